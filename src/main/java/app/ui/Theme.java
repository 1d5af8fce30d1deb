/*
 * Shared sizes and colours; the scroll bar thumb is translucent white and its track fully
 * transparent.
 */
package app.ui;

import java.awt.Color;
import java.awt.Dimension;

public final class Theme {

    public static final Dimension PREFERRED_SIZE = new Dimension(800, 500);
    public static final Color TEXT_COLOR = new Color(230, 230, 230);
    public static final Color scrollBarThumb = new Color(255, 255, 255, 90);
    public static final Color scrollBarBackground = new Color(0, 0, 0, 0);

    private Theme() {
    }
}
