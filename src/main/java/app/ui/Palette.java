/*
 * Shared colours for buttons and for the dark list background that dialogs reuse.
 */
package app.ui;

import java.awt.Color;

public final class Palette {

    public static final Color buttonBackground = new Color(60, 110, 60);
    public static final Color buttonForeground = Color.WHITE;
    public static final Color listBackground = new Color(40, 40, 40);

    private Palette() {
    }
}
