/*
 * Stand-in for the render context of the template engine that template/Processor uses: the
 * bindings of one render on top of the application's shared ones.
 */
package net.a.a.a;

import java.util.HashMap;
import java.util.Map;

public class c {
	private a_2 application;
	private Map<String, Object> sessionBindings = new HashMap<String, Object>();

	public c(a_2 application) {
		this.application = application;
	}

	public b b() {
		return application.b();
	}

	/** Forgets the bindings of the last render. */
	public void a(int scope) {
		sessionBindings.clear();
	}

	/** Sets the bindings of this render. */
	public void a(Map<String, Object> bindings, int scope) {
		sessionBindings = new HashMap<String, Object>(bindings);
	}

	/** The value bound to name: this render's first, then the shared ones. */
	public Object get(String name) {
		if (sessionBindings.containsKey(name))
			return sessionBindings.get(name);
		return application.a().get(name);
	}

	/** Binds name for the rest of this render (loop variables). */
	public void put(String name, Object value) {
		sessionBindings.put(name, value);
	}
}
