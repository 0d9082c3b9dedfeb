/*
 * Renders a template string against a map of variables and returns the text. The constructor
 * builds one context from the application object and hands that same context to the interpreter.
 * Each render binds the map, or none, into the context and passes the prepared source to the
 * interpreter. It then builds a tree through the application object and evaluates it with the
 * interpreter. The Writer overloads only write the returned string. Common bindings go to the
 * application object, not to the per-call context.
 */
package com.renlafen.officeassistant.activity.fileexplorer.template;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

import net.a.a.a.a_2;
import net.a.a.a.b;
import net.a.a.a.c;
import net.a.a.a.f;

/**
 * 模板引擎处理器类
 */
public class Processor {

    protected a_2 application;

    protected c context;

    net.a.a.c.c interpreter;

    public Processor(
            a_2 application) {
        super();
        this.application = application;
        this.context = new c(application);

        this.interpreter = new net.a.a.c.c(context);
    }

    public b getConfiguration() {
        return this.context.b();
    }

    /**
     * The encoding comes from the context's configuration.
     */
    public String render(String templateString, Map<String, Object> map) {
        return render(templateString, map, context.b().a());
    }

    public String render(String templateString, Map<String, Object> map, String encoding) {
        // A null map still resets the context's bindings, using the same second argument as the
        // non-null path.
        if (map == null) {
            context.a(2);
        } else {
            context.a(map, 2);
        }
        String source = f.b(templateString, this.application.b().d());
        this.interpreter.d(source);
        try {
            this.interpreter.c();
            net.a.a.f.b ast = this.application.a(source, encoding);
            return interpreter.a(ast);
        } catch (Exception e) {
            throw sneakyThrow(new IOException(e.getMessage()));
        }
    }

    public void render(String input, Map<String, Object> map, Writer writer) throws IOException {
        writer.write(render(input, map));
    }

    public void render(String input, Map<String, Object> map, Writer writer, String encoding) throws IOException {
        writer.write(render(input, map, encoding));
    }

    public void setCommonBindings(Map<String, Object> commonBindings) {
        // A null map clears the application's common bindings instead of setting them.
        if (commonBindings == null) {
            this.application.a().clear();
        } else {
            this.application.a(commonBindings);
        }
    }

    // 抛出受检异常而无需在方法签名中声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the checked exception is thrown unchanged and the
        // declared return value is never produced.
        throw (T) thrown;
    }
}
