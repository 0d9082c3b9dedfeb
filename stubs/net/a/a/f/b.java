/*
 * Stand-in for the parse tree of the template engine that template/Processor uses. It knows the
 * tags the app's pages use: {{ name.key }}, {% for x in list %}...{% endfor %} and
 * {% if name %}...{% else %}...{% endif %}.
 */
package net.a.a.f;

import java.util.ArrayList;
import java.util.List;

public class b {
	public static final int TEXT = 0, VARIABLE = 1, FOR = 2, IF = 3;

	public int type;
	/** The text of a TEXT node, the name of a VARIABLE, the tested name of an IF, the list of a FOR. */
	public String value;
	/** The loop variable of a FOR. */
	public String loopName;
	public List<b> children = new ArrayList<b>();
	public List<b> elseChildren = new ArrayList<b>();

	private b(int type, String value) {
		this.type = type;
		this.value = value;
	}

	/** Parses a template into a root node whose children are its parts. */
	public static b parse(String source) throws Exception {
		b root = new b(TEXT, null);
		List<b> stack = new ArrayList<b>();
		stack.add(root);
		List<b> target = root.children;
		int pos = 0;
		while (pos < source.length()) {
			int var = source.indexOf("{{", pos);
			int tag = source.indexOf("{%", pos);
			int next = var < 0 ? tag : (tag < 0 ? var : Math.min(var, tag));
			if (next < 0) {
				target.add(new b(TEXT, source.substring(pos)));
				break;
			}
			if (next > pos)
				target.add(new b(TEXT, source.substring(pos, next)));
			boolean isVar = next == var;
			int end = source.indexOf(isVar ? "}}" : "%}", next);
			if (end < 0)
				throw new Exception("Unclosed tag at " + next);
			String body = source.substring(next + 2, end).trim();
			pos = end + 2;
			if (isVar) {
				target.add(new b(VARIABLE, body));
				continue;
			}
			String[] words = body.split("\\s+");
			b top = stack.get(stack.size() - 1);
			if (words[0].equals("for") && words.length == 4 && words[2].equals("in")) {
				b loop = new b(FOR, words[3]);
				loop.loopName = words[1];
				target.add(loop);
				stack.add(loop);
				target = loop.children;
			} else if (words[0].equals("if") && words.length == 2) {
				b test = new b(IF, words[1]);
				target.add(test);
				stack.add(test);
				target = test.children;
			} else if (words[0].equals("else") && top.type == IF) {
				target = top.elseChildren;
			} else if ((words[0].equals("endfor") && top.type == FOR)
					|| (words[0].equals("endif") && top.type == IF)) {
				stack.remove(stack.size() - 1);
				target = stack.get(stack.size() - 1).children;
			} else {
				throw new Exception("Unknown tag: " + body);
			}
		}
		if (stack.size() > 1)
			throw new Exception("Unclosed block: " + stack.get(stack.size() - 1).value);
		return root;
	}
}
