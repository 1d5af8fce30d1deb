package app.ui;

import java.awt.Font;

import javax.swing.JFrame;

/**
 * The launcher window: a frame without the system's title bar, moved and closed by its
 * {@link DraggablePanel}.
 */
public final class Context extends JFrame {

    private final Font baseFont = new Font(Font.SANS_SERIF, Font.PLAIN, 12);

    public Context() {
        setUndecorated(true);
        setResizable(false);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setContentPane(new DraggablePanel(this));
        pack();
        setLocationRelativeTo(null);
    }

    public Font getBaseFont() {
        return baseFont;
    }

    public void onCornerButtonClicked() {
        dispose();
    }
}
