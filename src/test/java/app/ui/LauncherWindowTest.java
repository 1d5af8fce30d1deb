/*
 * Drives the launcher window, Context, through synthetic input on the event thread. Each test gets
 * a fresh visible window at (100, 100) from open, and close disposes it afterwards. The mouse
 * helper dispatches one event to the content panel and reads the window location inside the same
 * event-thread task, so the returned point already reflects that event. The tests also check
 * window size, painting and close-corner clicks, and BuildStamp's parsing of build properties.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LauncherWindowTest {

    private Context window;
    private DraggablePanel panel;

    @BeforeEach
    void open() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            window = new Context();
            window.setLocation(100, 100);
            window.setVisible(true);
            panel = (DraggablePanel) window.getContentPane();
        });
    }

    @AfterEach
    void close() throws Exception {
        SwingUtilities.invokeAndWait(window::dispose);
    }

    private Point mouse(int id, int x, int y) throws Exception {
        AtomicReference<Point> location = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            // Only drag events carry BUTTON1_DOWN_MASK, so they look like left-button drags;
            // presses and clicks are sent with no modifiers and a click count of 1.
            panel.dispatchEvent(new MouseEvent(panel, id, System.currentTimeMillis(),
                    id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.BUTTON1_DOWN_MASK : 0, x, y, 1, false, MouseEvent.BUTTON1));
            location.set(window.getLocation());
        });
        return location.get();
    }

    @Test
    void opensAtLauncherSizeWithBackgroundAndVersionText() throws Exception {
        assertTrue(window.isUndecorated());
        assertEquals(Theme.PREFERRED_SIZE, window.getSize());
        // The panel is painted into an offscreen ARGB image, so pixels can be compared without
        // reading the screen.
        BufferedImage shot = new BufferedImage(window.getWidth(), window.getHeight(), BufferedImage.TYPE_INT_ARGB);
        SwingUtilities.invokeAndWait(() -> panel.paint(shot.getGraphics()));
        BufferedImage background = (BufferedImage) ImageCache.getImage("background.png");
        // Pixel (400, 200) is expected to be plain background, with nothing drawn over it.
        assertEquals(background.getRGB(400, 200), shot.getRGB(400, 200));
        int textPixels = 0;
        // This scans the leftmost 200 columns of the bottom 14 rows; more than 20 pixels that
        // differ from the background mean the version text was drawn there.
        for (int x = 0; x < 200; x++) {
            for (int y = shot.getHeight() - 14; y < shot.getHeight(); y++) {
                if (shot.getRGB(x, y) != background.getRGB(x, y)) {
                    textPixels++;
                }
            }
        }
        assertTrue(textPixels > 20, "version text at the lower left");
    }

    @Test
    void dragFromTheTopMovesTheWindowAndALowerPressDoesNot() throws Exception {
        // A press at y = 50 followed by a drag to (330, 70) must move the window by the same (+30,
        // +20) offset.
        Point start = mouse(MouseEvent.MOUSE_PRESSED, 300, 50);
        assertEquals(new Point(start.x + 30, start.y + 20), mouse(MouseEvent.MOUSE_DRAGGED, 330, 70));

        // A press at y = 200 lies outside the drag area, so the later drag must leave the window
        // where it was.
        Point before = mouse(MouseEvent.MOUSE_PRESSED, 300, 200);
        assertEquals(before, mouse(MouseEvent.MOUSE_DRAGGED, 350, 260));
    }

    @Test
    void clickInTheTopRightCornerClosesTheLauncher() throws Exception {
        int width = panel.getWidth();
        // The close area must include (width-5, 5) but neither (width-21, 5) nor (width-5, 20), so
        // only these two misses keep the window displayable.
        mouse(MouseEvent.MOUSE_CLICKED, width - 21, 5);
        mouse(MouseEvent.MOUSE_CLICKED, width - 5, 20);
        assertTrue(window.isDisplayable());
        mouse(MouseEvent.MOUSE_CLICKED, width - 5, 5);
        assertFalse(window.isDisplayable());
    }

    @Test
    void buildStampParsesItsPropertiesAndFailsOnAMissingKey() throws Exception {
        // The date offset +0300, written without a colon, must parse to +03:00, and a trailing Z
        // must parse as UTC.
        BuildStamp stamp = new BuildStamp(stream("build=42\ndate=2024-05-01T10:20:30+0300\n"));
        assertEquals(42, stamp.getCount());
        assertEquals(OffsetDateTime.of(2024, 5, 1, 10, 20, 30, 0, ZoneOffset.ofHours(3)), stamp.getTimestamp());
        assertEquals(ZoneOffset.UTC, new BuildStamp(stream("build=1\ndate=2024-05-01T10:20:30Z")).getTimestamp().getOffset());
        // The two stamps differ in both build number and date offset, and their formatted values
        // are expected to differ too.
        assertNotEquals(stamp.formatValues(), new BuildStamp(stream("build=43\ndate=2024-05-01T10:20:30Z")).formatValues());

        // A missing build key is expected to give NumberFormatException and a missing date key
        // NullPointerException, so callers have to handle both.
        assertThrows(NumberFormatException.class, () -> new BuildStamp(stream("date=2024-05-01T10:20:30Z")));
        assertThrows(NullPointerException.class, () -> new BuildStamp(stream("build=1")));
    }

    private static ByteArrayInputStream stream(String text) {
        // The fixture text is plain ASCII, so the ISO-8859-1 bytes hold exactly these characters.
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.ISO_8859_1));
    }
}
