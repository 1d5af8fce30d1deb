/*
 * Loads images from the classpath root and recolours them into single-colour silhouettes.
 * createImage turns an absent resource into IllegalArgumentException and a read failure into
 * UncheckedIOException, so callers handle neither checked exception.
 */
package app.ui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;

import javax.imageio.ImageIO;

public final class IconTinter {

    /**
     * Reads the image of that name from the jar's resources.
     */
    public static Image createImage(String name) {
        URL url = IconTinter.class.getResource("/" + name);
        if (url == null) {
            throw new IllegalArgumentException("Missing image resource: " + name);
        }
        try {
            return ImageIO.read(url);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read image resource: " + name, e);
        }
    }

    /**
     * A copy of the image painted all in the colour, keeping each pixel's alpha.
     */
    public static Image tint(Image image, Color color) {
        BufferedImage copy = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = copy.createGraphics();
        g.drawImage(image, 0, 0, null);
        // Set only after the original is drawn, SrcIn makes the fill keep each pixel's alpha while
        // replacing its colour; a fully transparent pixel stays transparent.
        g.setComposite(AlphaComposite.SrcIn);
        g.setColor(color);
        g.fillRect(0, 0, copy.getWidth(), copy.getHeight());
        g.dispose();
        return copy;
    }

    private IconTinter() {
    }
}
