/*
 * Stand-in for the interpreter of the template engine that template/Processor uses: renders a
 * parse tree with the bindings of a render context.
 */
package net.a.a.c;

import net.a.a.f.b;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

public class c {
	private net.a.a.a.c context;
	private String file;

	public c(net.a.a.a.c context) {
		this.context = context;
	}

	/** The template file being rendered, named in errors. */
	public void d(String file) {
		this.file = file;
	}

	public void c() {
	}

	/** Renders the tree. */
	public String a(b root) throws Exception {
		StringBuilder out = new StringBuilder();
		render(root.children, out);
		return out.toString();
	}

	private void render(Iterable<b> nodes, StringBuilder out) throws Exception {
		for (b node : nodes) {
			if (node.type == b.TEXT) {
				out.append(node.value);
			} else if (node.type == b.VARIABLE) {
				Object value = resolve(node.value);
				if (value != null)
					out.append(value);
			} else if (node.type == b.IF) {
				render(isTrue(resolve(node.value)) ? node.children : node.elseChildren, out);
			} else {
				Object list = resolve(node.value);
				if (list instanceof Collection) {
					Object saved = context.get(node.loopName);
					for (Object item : (Collection<?>) list) {
						context.put(node.loopName, item);
						render(node.children, out);
					}
					context.put(node.loopName, saved);
				} else if (list != null) {
					throw new Exception(file + ": " + node.value + " is not a list");
				}
			}
		}
	}

	/** The value of a dotted name: map keys or public fields after the first part. */
	private Object resolve(String name) throws Exception {
		String[] parts = name.split("\\.");
		Object value = context.get(parts[0]);
		for (int i = 1; i < parts.length && value != null; i++) {
			if (value instanceof Map) {
				value = ((Map<?, ?>) value).get(parts[i]);
			} else {
				Field field = value.getClass().getField(parts[i]);
				value = field.get(value);
			}
		}
		return value;
	}

	private static boolean isTrue(Object value) {
		if (value == null || Boolean.FALSE.equals(value))
			return false;
		if (value instanceof Collection)
			return !((Collection<?>) value).isEmpty();
		return value.toString().length() > 0;
	}
}
