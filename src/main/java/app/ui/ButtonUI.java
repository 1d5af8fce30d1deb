/*
 * Paints an IconButton by filling its background when needed, letting the basic button UI draw
 * text and border, and then drawing any icon image.
 */
package app.ui;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicButtonUI;

public class ButtonUI extends BasicButtonUI {

    private final IconButton owner;

    public ButtonUI(IconButton owner) {
        this.owner = owner;
    }

    @Override
    public void update(Graphics g, JComponent c) {
        // Opaque and translucent buttons get their background filled first
        if (owner.isOpaque() || owner.getBackground().getAlpha() != 255) {
            g.setColor(c.getBackground());
            g.fillRect(0, 0, c.getWidth(), c.getHeight());
        }
        // The icon is drawn last, so it sits on top of the text and background.
        paint(g, c);
        if(owner.getIconImage() != null) {
            owner.drawIcon(g);
        }
    }

}
