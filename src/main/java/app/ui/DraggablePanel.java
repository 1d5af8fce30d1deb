/*
 * A Swing panel that paints a cached image with a one-line text stamp near its lower-left corner,
 * lets the user move its Context by dragging near the top, and reports clicks in a small top-right
 * hotspot. One anonymous MouseAdapter serves both button and motion events, so the press handler
 * records the state that the drag handler reads.
 */
package app.ui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JPanel;

import lombok.NonNull;

public final class DraggablePanel extends JPanel {

    private final Context parent;
    private static final String text;

    static {
        // Built once when the class loads and shared by every instance: formatted build values, a
        // two-character prefix, the date part of the build timestamp and a one-character suffix.
        text = BuildStamp.instance.formatValues()+readPrefix()+BuildStamp.instance.getTimestamp().toLocalDate()+readSuffix();
    }

    public DraggablePanel(@NonNull Context parent) {
        // A null parent fails here with a specific message before any listener captures it.
        if (parent == null) {
            throw new NullPointerException(readMessage());
        }
        this.parent = parent;
        setPreferredSize(Theme.PREFERRED_SIZE);
        setLayout(new PanelLayout());
        MouseAdapter mouseAdapter = new MouseAdapter() {
            private int startX;
            private int startY;
            private boolean pressed;
            @Override
            public void mousePressed(MouseEvent e) {
                // only presses in the top 95 pixels start a drag
                pressed = e.getY() < 95;
                // The press point stays fixed in this panel's coordinates, and each drag event is
                // measured against it rather than against the previous event; pressing at (10, 40)
                // and dragging to (15, 42) shifts the parent by (5, 2).
                startX=e.getX();
                startY=e.getY();
            }
            @Override
            public void mouseDragged(MouseEvent e) {
                // A drag that began at y 95 or lower leaves the parent where it is.
                if (!pressed) return;
                int deltaX = e.getX() - startX;
                int deltaY = e.getY() - startY;
                parent.setLocation(new Point(
                        parent.getX() + deltaX, parent.getY() + deltaY));
            }
            @Override
            public void mouseClicked(MouseEvent e) {
                // clicks in the 20x20 area at the top-right corner
                if (e.getX() >= getWidth()-20
                        &&
                        e.getX() < getWidth()
                        &&
                        e.getY() >= 0
                        &&
                        e.getY() < 20) {
                    parent.onCornerButtonClicked();
                }
            }
        };
        addMouseListener(mouseAdapter);
        addMouseMotionListener(mouseAdapter);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        g2d.drawImage (
                ImageCache.getImage (
                        readLabel()),
                0, 0, null);
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2d.setFont(parent.getBaseFont().deriveFont(10F));
        g2d.setColor(Theme.TEXT_COLOR);
        // The text starts 3 pixels from the left, with its baseline 3 pixels above the bottom
        // edge.
        g2d.drawString(text, 3, getHeight() - 3);
    }

    /**
     * The single long unpacks to 8 bytes, and only the first 2 become the string, decoded with the
     * platform default charset.
     */
    private static String readPrefix() { return new String(Arrays.copyOf(un(new long[]{6511411915507545477L}, 6511411915507539365L), 2), 0, 2); }

    private static String readSuffix() { return new String(Arrays.copyOf(un(new long[]{-3675972979736602759L}, -3675972979736602800L), 1), 0, 1); }

    /**
     * Five longs unpack to 40 bytes, and the first 37 form the exception message.
     */
    private static String readMessage() { return new String(Arrays.copyOf(un(new long[]{6155170690895605846L, 6354174719266468181L, 5782223223112826630L, 5702361128188391754L, 4344842396689596166L}, 4344842585064870182L), 37), 0, 37); }

    private static String readLabel() { return new String(Arrays.copyOf(un(new long[]{8383069189390716411L, 88295225552455927L}, 88338493318933657L), 14), 0, 14); }

    // XORs each long with the key and unpacks it into 8 little-endian bytes
    private static byte[] un(long[] a, long k) { byte[] o = new byte[a.length * 8]; for (int i = 0; i < a.length; i++) for (int b = 0; b < 8; b++) o[i * 8 + b] = (byte) (((a[i] ^ k) >> (b * 8)) & 0xFF); return o; }

}
