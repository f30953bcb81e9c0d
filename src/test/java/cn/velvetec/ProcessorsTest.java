/*
 * Runs one annotation processor inside the system javac over a single source file written into a
 * temporary folder, then checks what it generated in the output folder. The route test loads the
 * compiled table and the generated connector through a class loader and queries them by key. The
 * autowired test reads the generated injector as text and checks that it was compiled too.
 */
package cn.velvetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.velvetec.annotation.route.template.IConnector;
import cn.velvetec.autowired.processor.AutowiredProcessor;
import cn.velvetec.route.processor.RouteProcessor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import javax.annotation.processing.Processor;
import javax.tools.JavaCompiler;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

/** Runs each processor through javac on a small annotated class. */
public class ProcessorsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Returns one folder that holds both the generated sources (-s) and all class files (-d). The
     * source goes under src/demo because every source passed in declares package demo.
     */
    private File compile(Processor processor, String name, String source) throws Exception {
        File src = new File(folder.getRoot(), "src/demo/" + name + ".java");
        src.getParentFile().mkdirs();
        Files.write(src.toPath(), source.getBytes(StandardCharsets.UTF_8));
        // newFolder fails if the folder already exists, so compile can run only once per test; the
        // rule gives each test a fresh root.
        File out = folder.newFolder("out");
        // Null on a runtime that ships no compiler, which would end the test with a
        // NullPointerException.
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        StandardJavaFileManager files = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8);
        // The test JVM's classpath lets javac resolve the annotation types and the interfaces that
        // the generated code implements.
        JavaCompiler.CompilationTask task = javac.getTask(null, files, null,
                Arrays.asList("-d", out.getPath(), "-s", out.getPath(), "-classpath", System.getProperty("java.class.path")),
                null, files.getJavaFileObjects(src));
        // Setting the processor here bypasses service discovery, so only this one runs.
        task.setProcessors(Collections.singletonList(processor));
        assertTrue("javac failed", task.call());
        return out;
    }

    @Test
    public void routeProcessorWritesAConnectorFromTheMarkedFields() throws Exception {
        File out = compile(new RouteProcessor(), "Table", "package demo;\n"
                + "import cn.velvetec.annotation.route.Route;\n"
                + "public class Table {\n"
                + "  @Route(path = \"demo.HomeActivity\", group = \"main\") public static final String HOME = \"home\";\n"
                + "  @Route(path = \"demo.ShopActivity\") public static final String SHOP = \"shop\";\n"
                + "}\n");
        assertTrue(new File(out, "demo/Table$$route$$Route.java").isFile());
        // The parent is the test's own loader, so IConnector is the same Class on both sides and
        // the cast below works.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{out.toURI().toURL()}, getClass().getClassLoader())) {
            Object table = loader.loadClass("demo.Table").getDeclaredConstructor().newInstance();
            IConnector connector = (IConnector) loader.loadClass("demo.Table$$route$$Route")
                    .getDeclaredConstructor().newInstance();
            assertEquals("demo.HomeActivity", connector.getPath(table, "home"));
            assertEquals("main", connector.getGroup(table, "home"));
            assertEquals("demo.ShopActivity", connector.getPath(table, "shop"));
            // SHOP's @Route sets no group, so the connector answers with an empty string.
            assertEquals("", connector.getGroup(table, "shop"));
            // A key that no field holds also gives an empty path.
            assertEquals("", connector.getPath(table, "other"));
        }
    }

    @Test
    public void autowiredProcessorWritesAnInjectorThatLooksUpEachField() throws Exception {
        File out = compile(new AutowiredProcessor(), "Screen", "package demo;\n"
                + "import cn.velvetec.annotation.viewInject.Autowired;\n"
                + "public class Screen {\n"
                + "  @Autowired(7) android.widget.TextView title;\n"
                + "  @Autowired(9) android.view.View button;\n"
                + "}\n");
        String injector = new String(Files.readAllBytes(new File(out, "demo/Screen$$viewInject$$Autowired.java").toPath()),
                StandardCharsets.UTF_8);
        assertTrue(injector, injector.contains("implements IInject"));
        // The message is the whole generated source, so a failure prints it. The ids 7 and 9 come
        // from the @Autowired values, and the casts use simple type names.
        assertTrue(injector, injector.contains("substitute.title = (TextView)view.findViewById(7);"));
        assertTrue(injector, injector.contains("substitute.button = (View)view.findViewById(9);"));
        // The class file shows that the generated source was also compiled in the same javac run.
        assertTrue(new File(out, "demo/Screen$$viewInject$$Autowired.class").isFile());
    }
}
