/*
 * Stand-in for the configuration of the template engine that template/Processor uses (a renamed
 * third-party engine that no registry serves): the template folder and the file encoding.
 */
package net.a.a.a;

public class b {
	private String encoding = "UTF-8";
	private String workspace;

	b(String workspace) {
		this.workspace = workspace;
	}

	/** The encoding templates are read in. */
	public String a() {
		return encoding;
	}

	/** The folder template names are relative to. */
	public String d() {
		return workspace;
	}
}
