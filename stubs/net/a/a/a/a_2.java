/*
 * Stand-in for the application object of the template engine that template/Processor uses: holds
 * the configuration and the bindings shared by every render, and parses template files.
 */
package net.a.a.a;


import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class a_2 {
	private b configuration;
	private Map<String, Object> globalBindings = new HashMap<String, Object>();

	public a_2(String workspace) {
		configuration = new b(workspace);
	}

	/** The bindings shared by every render. */
	public Map<String, Object> a() {
		return globalBindings;
	}

	public void a(Map<String, Object> bindings) {
		globalBindings = bindings;
	}

	public b b() {
		return configuration;
	}

	/** Reads the template file fullName in the given encoding and parses it. */
	public net.a.a.f.b a(String fullName, String encoding) throws Exception {
		InputStream in = new FileInputStream(fullName);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1)
				out.write(buffer, 0, n);
			return net.a.a.f.b.parse(out.toString(encoding));
		} finally {
			in.close();
		}
	}
}
