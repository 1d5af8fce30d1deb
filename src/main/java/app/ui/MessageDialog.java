/*
 * Builds a message box on the launcher window: read-only, word-wrapped text in the window's base
 * font above one OK button, with every panel painted in the list background so the dialog matches
 * the launcher.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * A message on the launcher window, with a button that closes it. The constructor shows it.
 */
public final class MessageDialog extends JDialog {

    public MessageDialog(Context owner, String title, String message) {
        super(owner, title, true);
        JTextArea text = new JTextArea(message);
        text.setEditable(false);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        text.setColumns(40);
        text.setFont(owner.getBaseFont());
        text.setForeground(Theme.TEXT_COLOR);
        text.setBackground(Palette.listBackground);
        IconButton close = new IconButton("OK");
        close.setPreferredSize(new Dimension(80, 28));
        close.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.setBackground(Palette.listBackground);
        buttons.add(close);
        JPanel content = new JPanel(new BorderLayout(0, 10));
        content.setBorder(new EmptyBorder(12, 12, 12, 12));
        content.setBackground(Palette.listBackground);
        content.add(text, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(owner);
        // This must stay the last step: the dialog is modal (the true passed to super), so this
        // call blocks until the OK button or the window's close disposes it, and any code placed
        // after it would run only then.
        setVisible(true);
    }
}
