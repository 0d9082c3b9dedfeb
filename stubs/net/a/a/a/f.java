/*
 * Stand-in for the resource manager of the template engine that template/Processor uses: turns a
 * template name into a file path.
 */
package net.a.a.a;

import java.io.File;

public class f {

	/** The full path of template: as given when absolute, else inside workspace. */
	public static String b(String template, String workspace) {
		if (new File(template).isAbsolute() || workspace == null)
			return template;
		return new File(workspace, template).getPath();
	}
}
