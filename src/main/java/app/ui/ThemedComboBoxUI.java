/*
 * Restyles a Swing combo box by removing the arrow button, painting the current value and the
 * popup cells in the combo box's own background and foreground, and drawing a tinted icon over the
 * right end. paint runs the base painting first, then draws an image from ImageCache that
 * IconTinter has tinted with the foreground color. getMinimumSize widens the display size by a
 * square as tall as the inner height to make room for the icon. Two strings are rebuilt at call
 * time by decode, from packed long words XORed with a key.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Arrays;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * Combo box UI that paints the current value and the list cells with the
 * combo box's own colors and draws an icon tinted with the foreground color
 * in place of the arrow button.
 */
public final class ThemedComboBoxUI extends BasicComboBoxUI {

    // Skip default arrow button; we render our own
    @Override
    protected JButton createArrowButton() { return null; }

    // Custom renderer that explicitly sets background and foreground per cell
    @Override
    protected ListCellRenderer<Object> createRenderer() {
        // Each call returns this same renderer; the base call sets text and selection colors,
        // which are then overwritten with the combo box colors, so selected rows look like
        // unselected ones.
        return new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(
                    JList<?> list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                setBackground(comboBox.getBackground());
                setForeground(comboBox.getForeground());
                // Every cell gets a fresh empty border of 5 top, 10 left, 5 bottom and 2 right
                // pixels, replacing the border the base call set.
                setBorder(new EmptyBorder(5, 10, 5, 2));
                return this;
            }
        };
    }

    @Override
    public void paintCurrentValue(Graphics g, Rectangle bounds, boolean hasFocus) {
        // Index -1 asks the renderer for the combo box's own display rather than a popup row.
        ListCellRenderer renderer = comboBox.getRenderer();
        Component comp;
        if (hasFocus && !isPopupVisible(comboBox)) {
            comp = renderer.getListCellRendererComponent(
                listBox, comboBox.getSelectedItem(), -1, true, false);
        } else {
            comp = renderer.getListCellRendererComponent(
                listBox, comboBox.getSelectedItem(), -1, false, false);
            comp.setBackground(UIManager.getColor(colorKey()));
        }
        // These calls run after either branch, so the combo box font and colors override both the
        // selected styling and the UIManager background.
        comp.setFont(comboBox.getFont());
        comp.setForeground(comboBox.getForeground());
        comp.setBackground(comboBox.getBackground());

        // Panel renderers are validated before painting so their child layout is current.
        boolean shouldValidate = (comp instanceof JPanel);
        int x = bounds.x, y = bounds.y;
        int w = bounds.width, h = bounds.height;
        // When padding is set it shrinks the box; bounds 0,0,100,20 with padding 2 on every side
        // becomes 2,2,96,16.
        if (padding != null) {
            x += padding.left;
            y += padding.top;
            w -= (padding.left + padding.right);
            h -= (padding.top + padding.bottom);
        }
        currentValuePane.paintComponent(g, comp, comboBox, x, y, w, h, shouldValidate);
    }

    @Override
    protected Rectangle rectangleForCurrentValue() {
        // The result is the whole component minus its insets, and no room is taken out for the
        // icon; 120x24 with insets of 2 gives 2,2,116,20.
        int width  = comboBox.getWidth();
        int height = comboBox.getHeight();
        Insets insets = getInsets();
        int left = insets.left;
        int top  = insets.top;
        int horizontalInsets = insets.left + insets.right;
        int verticalInsets   = insets.top  + insets.bottom;
        width  -= horizontalInsets;
        height -= verticalInsets;
        return new Rectangle(left, top, width, height);
    }

    @Override
    public void paintCurrentValueBackground(Graphics g, Rectangle bounds, boolean hasFocus) {
        // The old color is restored so later painting with this Graphics does not use the combo
        // box background.
        Color oldColor = g.getColor();
        g.setColor(comboBox.getBackground());
        g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
        g.setColor(oldColor);
    }

    /**
     * decode returns 24 bytes for three words, and the copy keeps the first 19.
     */
    private static String colorKey() {
        long[] words = new long[3];
        words[0] = 2516552284850401205L;
        words[1] = 3887085849455141592L;
        words[2] = 6522290431026114179L;
        byte[] bytes = Arrays.copyOf(decode(words, 6522290431027953910L), 19);
        return new String(bytes, 0, 19);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        // The base painting runs first so the icon lands on top of it.
        super.paint(g, c);
        // Tint the icon with the component's foreground color
        Insets insets = c.getInsets();
        Image icon = IconTinter.tint(
            ImageCache.getImage(iconResource()),
            c.getForeground()
        );
        Graphics2D g2d = (Graphics2D) g;
        // The icon square's side equals the inner height and sits at the right inset edge; with
        // 120x24 and insets of 2 the inner area is 116x20, the square starts at 98, and a 16-wide
        // icon gets x = 100.
        int componentWidth = c.getWidth();
        componentWidth -= insets.left;
        componentWidth -= insets.right;
        int componentHeight = c.getHeight();
        componentHeight -= insets.top;
        componentHeight -= insets.bottom;
        // Center the icon in a square area at the right edge
        int x = insets.left + (componentWidth - componentHeight) + ((componentHeight - icon.getWidth(null)) / 2);
        // Vertical centering uses the full height, so with height 24 a 16-tall icon gets y = 4.
        int y = c.getHeight();
        y -= icon.getHeight(null);
        y /= 2;
        g2d.drawImage(icon, x, y, null);
    }

    /**
     * This uses the same scheme as colorKey but keeps 21 of the 24 bytes, and the result is the
     * key passed to ImageCache.
     */
    private static String iconResource() {
        long[] words = new long[3];
        words[0] = -533422889055393550L;
        words[1] = -605487127323122756L;
        words[2] = -9153701768531072513L;
        byte[] bytes = Arrays.copyOf(decode(words, -9153701645691451503L), 21);
        return new String(bytes, 0, 21);
    }

    // XORs each word with the key and unpacks it into bytes, low byte first
    private static byte[] decode(long[] words, long key) {
        byte[] bytes = new byte[words.length * 8];
        for (int i = 0; i < words.length; i++) {
            for (int j = 0; j < 8; j++) {
                // Shifting by j*8 and masking with 0xff takes byte j of the XORed word, so j = 1
                // takes bits 8 to 15.
                bytes[i * 8 + j] = (byte) (int) ((words[i] ^ key) >> j * 8 & 0xffL);
            }
        }
        return bytes;
    }

    @Override
    public Dimension getMinimumSize(JComponent c) {
        // A copy is returned so callers can't change the cached size.
        if (!isMinimumSizeDirty) {
            return new Dimension(cachedMinimumSize);
        }
        Dimension size = getDisplaySize();
        Insets insets = getInsets();
        size.height += insets.top + insets.bottom;
        // Reserve a square area for the icon next to the value
        double innerHeight = size.getHeight() - insets.top;
        // Subtracting top and then bottom leaves the inner height, so display 80x20 with insets of
        // 2 gives height 24 and width 80 + 4 + 20 = 104.
        size.width = (int) (size.width + (insets.left + insets.right + (innerHeight - insets.bottom)));

        // Caching the result and clearing the flag skips this work until the flag is set again.
        cachedMinimumSize.setSize(size.width, size.height);
        isMinimumSizeDirty = false;

        return new Dimension(size);
    }

}
