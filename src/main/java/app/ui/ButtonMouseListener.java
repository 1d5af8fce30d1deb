/*
 * Turns mouse enter, exit, press and release on an IconButton into its hover and active flags,
 * then has the button recompute its background after each change.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class ButtonMouseListener extends MouseAdapter {

    private final IconButton owner;

    public ButtonMouseListener(IconButton owner) {
        this.owner = owner;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        owner.setHover(true);
        owner.updateBackground();
    }

    @Override
    public void mouseExited(MouseEvent e) {
        owner.setHover(false);
        // Leaving the button also clears the pressed state, so a press dragged outside does not
        // stay highlighted.
        owner.setActive(false);
        owner.updateBackground();
    }

    @Override
    public void mousePressed(MouseEvent e) {
        owner.setActive(true);
        owner.updateBackground();
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        owner.setActive(false);
        owner.updateBackground();
    }

}
