package com.main;

import com.project.utils.activation.Activation;
import com.sun.net.httpserver.HttpServer;
import standin.ServerStandIn;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import static org.junit.jupiter.api.Assertions.fail;

/**
 * Runs the program as a user does, in this JVM, under the X display of the test run: the server
 * stand-in on the port the tests point server.url and ocr.url at, the office stand-in in its own
 * JVM, and MyMain.main on a thread of its own. Everything the program prints is kept in out.
 */
public class Harness {
    public static final StringBuffer out = new StringBuffer();
    public static final List<String> officeClicks = new ArrayList<>();
    public static HttpServer server;
    static Process office;

    static {
        PrintStream console = System.out;
        System.setOut(new PrintStream(new java.io.OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                console.write(b, off, len);
                out.append(new String(b, off, len, java.nio.charset.StandardCharsets.UTF_8));
            }
        }, true));
        Runtime.getRuntime().addShutdownHook(new Thread(Harness::stopOffice));
    }

    /** A clean working folder; with configLines, config_info holds them and the user is logged in. */
    public static void freshConfig(String... configLines) throws Exception {
        try {
            deleteTree("resource");
        } catch (java.nio.file.NoSuchFileException ignored) {
        }
        if (configLines.length > 0) {
            Files.createDirectories(Paths.get("resource/config"));
            Files.write(Paths.get("resource/config/config_info"), Arrays.asList(configLines));
            Files.write(Paths.get("resource/config/config_login"),
                    Arrays.asList(Activation.encrypt("13800000000", "YOUR_SECRET_KEY_")));
        }
    }

    public static void deleteTree(String folder) throws java.io.IOException {
        try (Stream<Path> files = Files.walk(Paths.get(folder))) {
            files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
    }

    public static String[] loggedIn(String... more) {
        List<String> lines = new ArrayList<>(Arrays.asList(">>officeFlag>>true", ">>loginStatus>>true"));
        lines.addAll(Arrays.asList(more));
        return lines.toArray(new String[0]);
    }

    /** Starts the office stand-in showing the tree of the edition, with or without the template. */
    public static void startOffice(String edition, boolean template) throws Exception {
        String tree = new File("../classes/resource/CST/for" + edition + "/ConceptualSubordinateTree1920_1080_125%.txt").getAbsolutePath();
        List<String> command = new ArrayList<>(Arrays.asList("java", "-Dfile.encoding=UTF-8", "-cp",
                System.getProperty("java.class.path"), "standin.OfficeWindow", "Document1 - " + edition.split("[0-9]")[0], tree));
        if (!template) {
            command.add("notemplate");
        }
        office = new ProcessBuilder(command).redirectErrorStream(true).start();
        Thread reader = new Thread(() -> {
            try (BufferedReader lines = new BufferedReader(new InputStreamReader(office.getInputStream()))) {
                for (String line; (line = lines.readLine()) != null; ) {
                    if (line.startsWith("click ")) {
                        officeClicks.add(line);
                    }
                }
            } catch (Exception ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        Thread.sleep(3000);
    }

    public static void stopOffice() {
        if (office != null) {
            office.destroy();
        }
    }

    /** Starts the server stand-in and the program, and waits until it takes questions. */
    public static void startServer() throws Exception {
        if (server == null) {
            server = ServerStandIn.start(18080);
        }
    }

    public static void startProgram() throws Exception {
        startServer();
        Thread program = new Thread(() -> MyMain.main(new String[0]), "program");
        program.setDaemon(true);
        program.start();
        waitUntil(() -> MyMain.operationPanel != null && MyMain.chatHandler.isShowing(), 60);
        Thread.sleep(1000);
    }

    /** Types the question as the Enter key hands it on. */
    public static int ask(String question) throws Exception {
        int mark = out.length();
        for (int tries = 0; tries < 20 && out.indexOf(question + "  12354kk0006666", mark) < 0; tries++) {
            SwingUtilities.invokeAndWait(() -> MainFrame.outputArea.setText(question));
            Thread.sleep(1000);
        }
        return mark;
    }

    /** Asks, and waits until the path is shown and the mouse hook of the guide is installed. */
    public static int guide(String question, String path) throws Exception {
        Object hook = PathGuide.mouseHook;
        int mark = ask(question);
        awaitGuide(hook, path, mark);
        return mark;
    }

    public static void awaitGuide(Object hook, String path, int mark) throws Exception {
        waitFor(path, mark);
        waitUntil(() -> PathGuide.mouseHook != hook, 20);
        Thread.sleep(200);
    }

    /** Clicks the restart button and waits until the guide windows are gone. */
    public static void restart() throws Exception {
        Window button = showing(com.project.utils.frame.RestartButtonFrame.class).get(0);
        click(button.getX() + 10, button.getY() + 10, 1);
        waitUntil(() -> showing(com.project.utils.frame.RestartButtonFrame.class).isEmpty(), 10);
    }

    public static void waitFor(String text, int mark) throws Exception {
        waitUntil(() -> out.indexOf(text, mark) >= 0, 30);
    }

    public static void waitUntil(BooleanSupplier condition, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out; program printed:\n" + out.substring(Math.max(0, out.length() - 3000)));
            }
            Thread.sleep(100);
        }
    }

    /** A real click, held 50 ms, with button 1 (left) or 3 (right). */
    public static void click(int x, int y, int button) throws Exception {
        xdotool("mousemove", x + "", y + "", "mousedown", button + "", "sleep", "0.05", "mouseup", button + "");
        Thread.sleep(300);
    }

    public static void xdotool(String... args) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList(args));
        command.add(0, "xdotool");
        new ProcessBuilder(command).inheritIO().start().waitFor();
    }

    /** Clicks the middle of a concept-tree button. */
    public static void clickNode(String name, int button) throws Exception {
        int[] box = MyMain.conceptTree.findByName(name, MyMain.conceptTree.getRoots()).getCoord();
        click((box[0] + box[2]) / 2, (box[1] + box[3]) / 2, button);
    }

    public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses the button with this text in any showing window, as a click on it does. */
    public static void press(String text) throws Exception {
        AbstractButton[] button = new AbstractButton[1];
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && button[0] == null) {
                    button[0] = find(window, AbstractButton.class, b -> text.equals(b.getText()));
                }
            }
        });
        if (button[0] == null) {
            fail("no button " + text);
        }
        SwingUtilities.invokeLater(button[0]::doClick);
        SwingUtilities.invokeAndWait(() -> { });
    }

    public static List<Window> showing(Class<?> type) {
        List<Window> windows = new ArrayList<>();
        for (Window window : Window.getWindows()) {
            if (type.isInstance(window) && window.isShowing()) {
                windows.add(window);
            }
        }
        return windows;
    }
}
