/*
 * Switches on antialiasing for a Graphics2D before shapes are drawn on it.
 */
package app.ui;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

public final class PaintUtil {

    public static void prepare(Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    }

    private PaintUtil() {
    }
}
