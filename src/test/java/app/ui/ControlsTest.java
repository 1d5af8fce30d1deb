/*
 * Drives the custom controls offscreen and checks painted pixels. paint renders a component at its
 * current size into an ARGB image, so every test sizes the component first; square makes solid
 * images to serve as icons; mouse dispatches a left-button event at (5,5) so hover and press
 * states change without a screen.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.plaf.basic.BasicComboBoxUI;

import org.junit.jupiter.api.Test;

class ControlsTest {

    static BufferedImage paint(JComponent c) {
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        c.paint(g);
        g.dispose();
        return image;
    }

    static BufferedImage square(int width, int height, Color color) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        return image;
    }

    private static void mouse(IconButton button, int id) {
        button.dispatchEvent(new MouseEvent(button, id, 0L, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    void iconButtonBackgroundFollowsItsStateAndDrawsItsIconFitted() {
        IconButton button = new IconButton("");
        Color blue = new Color(20, 40, 200);
        button.setBackgroundColor(blue);
        assertEquals(blue, button.getBackground());
        // Entering and pressing both brighten the colour; exiting and releasing restore it.
        mouse(button, MouseEvent.MOUSE_ENTERED);
        assertEquals(blue.brighter(), button.getBackground());
        mouse(button, MouseEvent.MOUSE_EXITED);
        assertEquals(blue, button.getBackground());
        mouse(button, MouseEvent.MOUSE_PRESSED);
        assertEquals(blue.brighter(), button.getBackground());
        mouse(button, MouseEvent.MOUSE_RELEASED);
        assertEquals(blue, button.getBackground());

        button.setSize(200, 50);
        button.setIconImage(square(100, 100, Color.RED));
        BufferedImage shot = paint(button);
        // 90 % of 50 is 45, centred at (77, 2)
        assertEquals(Color.RED.getRGB(), shot.getRGB(77, 2));
        // The far corner: 77 + 45 - 1 = 121 and 2 + 45 - 1 = 46, so the fitted icon stays square
        // instead of stretching to the 200-pixel width.
        assertEquals(Color.RED.getRGB(), shot.getRGB(121, 46));
        // One pixel past each side, and just below, shows the background.
        assertEquals(blue.getRGB(), shot.getRGB(76, 25));
        assertEquals(blue.getRGB(), shot.getRGB(122, 25));
        assertEquals(blue.getRGB(), shot.getRGB(100, 47));
    }

    @Test
    void iconButtonGreysWhenDisabledAndRaisesTranslucentAlphaOnHover() {
        IconButton button = new IconButton("x");
        button.setBackgroundColor(new Color(200, 100, 0));
        button.setEnabled(false);
        // Disabled shows a fixed grey whatever colour was set.
        assertEquals(new Color(100, 100, 100), button.getBackground());

        IconButton glass = new IconButton("x");
        Color translucent = new Color(100, 100, 100, 100);
        glass.setBackgroundColor(translucent);
        // A background alpha below 255 makes the button non-opaque, so what lies behind it shows
        // through.
        assertFalse(glass.isOpaque());
        mouse(glass, MouseEvent.MOUSE_ENTERED);
        Color bright = translucent.brighter();
        // Hovered, alpha 100 becomes 140; after switching to alpha 200 while still hovered, the
        // background is fully opaque.
        assertEquals(new Color(bright.getRed(), bright.getGreen(), bright.getBlue(), 140), glass.getBackground());
        glass.setBackgroundColor(new Color(100, 100, 100, 200));
        assertEquals(255, glass.getBackground().getAlpha());
    }

    @Test
    void iconButtonDrawsAnUnfittedIconAtItsOwnSize() {
        IconButton button = new IconButton("");
        button.setBackgroundColor(Color.BLACK);
        button.setSize(200, 50);
        button.setFitIcon(false);
        button.setIconImage(square(10, 10, Color.RED));
        BufferedImage shot = paint(button);
        // Unfitted, the 10-pixel icon is centred at its own size: (200 - 10) / 2 = 95 to 104
        // across and (50 - 10) / 2 = 20 to 29 down, with black just past each edge.
        assertEquals(Color.RED.getRGB(), shot.getRGB(95, 20));
        assertEquals(Color.RED.getRGB(), shot.getRGB(104, 29));
        assertEquals(Color.BLACK.getRGB(), shot.getRGB(105, 29));
        assertEquals(Color.BLACK.getRGB(), shot.getRGB(104, 30));
    }

    @Test
    void thinScrollBarScrolls32PixelsWithoutArrowsAndPaintsOnlyItsThumb() {
        JList<String> list = new JList<>(new String[100]);
        list.setFixedCellHeight(20);
        JScrollPane pane = new JScrollPane(list);
        ThinScrollBar bar = new ThinScrollBar(ThinScrollBar.VERTICAL);
        pane.setVerticalScrollBar(bar);
        pane.setSize(200, 200);
        pane.doLayout();
        bar.setSize(10, 200);
        bar.doLayout();
        // One unit of scrolling is 32 pixels, whatever the list's 20-pixel row height.
        assertEquals(32, bar.getUnitIncrement(1));
        for (Component child : bar.getComponents()) {
            // Every child component has zero area, so only the track and thumb take space.
            assertEquals(0, child.getWidth() * child.getHeight());
        }

        BufferedImage shot = paint(bar);
        // At the top the thumb paints with the theme's translucent alpha; near the bottom, past
        // the thumb, alpha is 0 because the track is fully transparent.
        assertEquals(Theme.scrollBarThumb.getAlpha(), shot.getRGB(5, 2) >>> 24);
        assertEquals(0, shot.getRGB(5, 190) >>> 24);
    }

    @Test
    void themedComboBoxUsesItsOwnColoursAndATintedIconInsteadOfAnArrow() {
        JComboBox<String> combo = new JComboBox<>(new String[] {"first", "second"});
        ThemedComboBoxUI ui = new ThemedComboBoxUI();
        combo.setUI(ui);
        combo.setBackground(Color.DARK_GRAY);
        combo.setForeground(Color.ORANGE);
        for (Component child : combo.getComponents()) {
            // No child is a button, so no arrow button is shown.
            assertFalse(child instanceof JButton);
        }

        Component cell = combo.getRenderer().getListCellRendererComponent(new JList<>(), "first", 0, true, true);
        // The renderer uses the combo's own colours even for a selected, focused cell.
        assertEquals(Color.DARK_GRAY, cell.getBackground());
        assertEquals(Color.ORANGE, cell.getForeground());

        combo.setSize(150, 30);
        combo.doLayout();
        BufferedImage shot = paint(combo);
        // The icon drawn in the arrow's place is tinted with the foreground; its centre is 15
        // pixels in from the right, at mid-height.
        Color centre = new Color(shot.getRGB(150 - 15, 15), true);
        assertEquals(Color.ORANGE, centre);
        // Searches the left part for any foreground-coloured pixel, which only the rendered
        // value's text can supply.
        boolean valueText = false;
        for (int x = 5; x < 80 && !valueText; x++) {
            for (int y = 5; y < 25; y++) {
                valueText |= shot.getRGB(x, y) == Color.ORANGE.getRGB();
            }
        }
        assertTrue(valueText);

        JComboBox<String> plain = new JComboBox<>(new String[] {"first", "second"});
        plain.setUI(new BasicComboBoxUI());
        plain.setRenderer(combo.getRenderer());
        // Minimum width must equal that of a plain BasicComboBoxUI with the same renderer, so
        // replacing the arrow does not change how narrow the combo can be.
        assertEquals(plain.getMinimumSize().width, ui.getMinimumSize(combo).width);
    }
}
