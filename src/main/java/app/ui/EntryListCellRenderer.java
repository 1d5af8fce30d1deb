/*
 * Renders each list row as a label showing a ListEntry's item name, a 5-pixel left inset and the
 * entry's icon scaled to 16x16. When the item has an indicator, the icon and an on or off
 * indicator image are drawn into one combined image. The indicator image names are rebuilt at call
 * time from packed long constants by unpackBytes and looked up through ImageCache.
 */
package app.ui;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.border.EmptyBorder;

public final class EntryListCellRenderer extends DefaultListCellRenderer {
    @Override
    public Component getListCellRendererComponent(final JList<?> list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
        final JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        // Any background with alpha below 255 is replaced by Palette.listBackground.
        if (label.getBackground().getAlpha() != 255)
            label.setBackground(Palette.listBackground);

        // The cast throws ClassCastException for a non-ListEntry value; a null value skips all
        // customization and returns the superclass label as is.
        final var entry = (ListEntry) value;

        if (entry != null) {
            label.setText(entry.getItem().getName());
            label.setBorder(new EmptyBorder(0, 5, 0, 0));

            final var image = entry.getIcon().getScaledInstance(16, 16, Image.SCALE_FAST);

            if (entry.getItem().hasIndicator()) {
                Image indicator;
                if (entry.getItem().isIndicatorOn()) {
                    indicator = ImageCache.getImage(decodeDefaultName());
                } else {
                    indicator = ImageCache.getImage(decodeFallbackName());
                }

                // two 16px icons side by side, separated by a small gap
                final var gap = 3;

                // The width is 16 + 3 + 16 = 35 pixels; ARGB leaves the undrawn gap transparent.
                final var bimg = new BufferedImage(32 + gap, 16, BufferedImage.TYPE_INT_ARGB);

                final var g = bimg.getGraphics();

                g.drawImage(image, 0, 0, null);
                g.drawImage(indicator, 16 + gap, 0, null);

                g.dispose();

                label.setIcon(new ImageIcon(bimg));
            } else {
                label.setIcon(new ImageIcon(image));
            }
        }

        return label;
    }
    private static java.lang.String decodeDefaultName() {
        final long[] words = new long[3];

        words[0] = -6481822280154127628L;
        words[1] = -5743516715028240659L;
        words[2] = -4583393844710576905L;
        // Three words unpack to 24 bytes, of which only the first 18 form the name, decoded with
        // the platform default charset.
        return new String(Arrays.copyOf(unpackBytes(words, -4583393844710601831L), 18));
    }

    private static java.lang.String decodeFallbackName() {
        final long[] words = new long[2];

        words[0] = 407614998640799384L;
        words[1] = 7845880437042785942L;
        // Two words unpack to 16 bytes, of which only the first 15 form the name.
        return new String(Arrays.copyOf(unpackBytes(words, 7819731919933882869L), 15));
    }

    private static byte[] unpackBytes(final long[] words, final long key) {
        final var data = new byte[words.length * 8];

        for (var i = 0; i < words.length; i++) {
            final var word = words[i] ^ key;

            for (var j = 0; j < 8; j++) {
                // j = 0 takes bits 0 to 7, so each word's bytes come out least significant first;
                // the mask drops the sign bits that the arithmetic shift brings in.
                final var current = word >> (j * 8) & 255;

                data[i * 8 + j] = (byte) current;
            }
        }

        return data;
    }
}
