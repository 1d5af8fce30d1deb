/*
 * Tests ProcessOutputCapture, which collects a process's standard output and error into separate
 * line lists, and StartupHandler, which judges a captured JVM launch and shows a dialog for it.
 * Every capture is started, then awaitCompletion is called before any lines are read, so the
 * assertions see the finished output. The tests run the `sh` shell and the same Java runtime that
 * runs the tests, and the class-wide 60 second timeout bounds each test, including the dialog
 * polling loop.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

@Timeout(60)
class GameOutputTest {

    /**
     * Built from java.home, so the child JVM is the runtime running the tests and no PATH lookup
     * is involved.
     */
    private static final String JAVA = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";

    @TempDir
    Path temp;

    private static ProcessOutputCapture capture(String... command) throws Exception {
        // The getters are read only after awaitCompletion returns, so no line can arrive after the
        // test checks them.
        ProcessOutputCapture capture = new ProcessOutputCapture(new ProcessBuilder(command).start());
        capture.awaitCompletion();
        return capture;
    }

    @Test
    void keepsStdoutAndStderrLinesApart() throws Exception {
        // printf ends one line with CR LF and leaves "last" unterminated; the expected list shows
        // CR LF counts as one break and a final line without a newline is still kept.
        ProcessOutputCapture capture = capture("sh", "-c", "echo out one; echo err one >&2; printf 'out two\\r\\nlast'");
        assertEquals(List.of("out one", "out two", "last"), capture.getOutputLines());
        assertEquals(List.of("err one"), capture.getErrorLines());
        // containsLine matches substrings, and it searches both streams: "t tw" comes from stdout
        // and "rr o" from stderr.
        assertTrue(capture.containsLine("t tw"));
        assertTrue(capture.containsLine("rr o"));
        assertFalse(capture.containsLine("three"));
    }

    @Test
    void eachStreamIsReadOnItsOwn() throws Exception {
        // The process writes nothing to stdout, yet containsLine still finds the text, which
        // proves the stderr lines are searched.
        ProcessOutputCapture errorsOnly = capture("sh", "-c", "echo only >&2");
        assertEquals(List.of(), errorsOnly.getOutputLines());
        assertTrue(errorsOnly.containsLine("only"));
        ProcessOutputCapture outputOnly = capture("sh", "-c", "echo only");
        assertEquals(List.of(), outputOnly.getErrorLines());
        assertTrue(outputOnly.containsLine("only"));
    }

    @Test
    @Timeout(10)
    void aStreamThatKeepsFailingEndsItsReader() throws Exception {
        // Every read throws, so a reader that retried on IOException would never finish; the 10
        // second timeout turns such a loop into a failure.
        InputStream broken = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("Stream closed");
            }
        };
        // A hand-made Process supplies the streams directly, without launching anything; the
        // healthy error stream must still yield its line while the other reader stops.
        ProcessOutputCapture capture = new ProcessOutputCapture(new Process() {
            public OutputStream getOutputStream() { return OutputStream.nullOutputStream(); }
            public InputStream getInputStream() { return broken; }
            public InputStream getErrorStream() { return new ByteArrayInputStream("err\n".getBytes()); }
            public int waitFor() { return 0; }
            public int exitValue() { return 0; }
            public void destroy() { }
        });
        capture.awaitCompletion();
        assertEquals(List.of(), capture.getOutputLines());
        assertEquals(List.of("err"), capture.getErrorLines());
    }

    @Test
    void recognisesAJvmWithoutMemoryAndShowsTheDialog() throws Exception {
        StartupHandler handler = new StartupHandler();
        // The 900 GB initial and maximum heap makes the JVM fail at startup, and ErrorFile keeps
        // any crash log inside the temporary directory.
        Element game = new Element(capture(JAVA, "-Xms900g", "-Xmx900g",
                "-XX:ErrorFile=" + temp.resolve("hs_err.log"), "-version"));
        assertTrue(handler.accepts(game));

        AtomicReference<Context> window = new AtomicReference<>();
        // The Context window is built on the event thread, and the AtomicReference carries it back
        // to the test thread.
        SwingUtilities.invokeAndWait(() -> window.set(new Context()));
        assertSame(Result.HANDLED, handler.resolve(game, window.get(), new Options()));

        AtomicReference<MessageDialog> dialog = new AtomicReference<>();
        // The dialog may appear after resolve returns, so the test polls every 50 ms for a showing
        // MessageDialog owned by the window.
        while (dialog.get() == null) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> Arrays.stream(window.get().getOwnedWindows())
                    .filter(Window::isShowing).filter(MessageDialog.class::isInstance)
                    .forEach(w -> dialog.set((MessageDialog) w)));
        }
        assertFalse(dialog.get().getTitle().isEmpty());
        SwingUtilities.invokeAndWait(() -> {
            // Relies on the dialog layout: the content pane's second child is a container whose
            // first child is the close button, so changing that layout breaks this cast.
            IconButton close = (IconButton) ((java.awt.Container) dialog.get().getContentPane().getComponent(1)).getComponent(0);
            close.doClick();
        });
        assertFalse(dialog.get().isShowing());
        SwingUtilities.invokeAndWait(() -> window.get().dispose());
    }

    @Test
    void aJvmThatStartsIsNotAccepted() throws Exception {
        // A plain -version launch starts normally, so the handler must not claim it.
        assertFalse(new StartupHandler().accepts(new Element(capture(JAVA, "-version"))));
    }
}
