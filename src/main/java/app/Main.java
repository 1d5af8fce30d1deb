/*
 * Starts the program by opening the launcher window on Swing's event thread.
 */
package app;

import javax.swing.SwingUtilities;

import app.ui.Context;

public final class Main {
    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> new Context().setVisible(true));
    }
}
