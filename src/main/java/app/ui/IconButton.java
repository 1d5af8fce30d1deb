/*
 * Provides a flat, borderless Swing button whose background follows hover, press and enabled state
 * and which draws a centred image icon. The constructor installs ButtonUI for painting and
 * ButtonMouseListener for the flags. Each change to the flags, the enabled state or the base
 * colour goes through updateBackground, which derives the shown colour from backgroundColor.
 */
package app.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JButton;
import javax.swing.border.EmptyBorder;

import lombok.NonNull;

public final class IconButton extends JButton {

    private Image iconImage, scaledIcon;

    private boolean hover, active, fitIcon;

    /**
     * Base colour set by the caller; the displayed background is derived from it in
     * updateBackground.
     */
    private Color backgroundColor;

    public void setBackgroundColor(@NonNull Color backgroundColor) {
        this.backgroundColor = backgroundColor;

        if(backgroundColor.getAlpha() != 255) setOpaque(false);
        updateBackground();
    }


    public IconButton(String text) {
        super(text);
        backgroundColor = Palette.buttonBackground;
        fitIcon = true;
        super.setBackground(backgroundColor);
        super.setForeground(Palette.buttonForeground);
        super.setBorder(new EmptyBorder(0, 0, 0, 0));
        super.setUI(new ButtonUI(this));
        addMouseListener(new ButtonMouseListener(this));
    }

    public Image getIconImage() {
        return iconImage;
    }

    public void setIconImage(Image iconImage) {
        this.iconImage = iconImage;
        this.scaledIcon = null;
    }

    public void setFitIcon(boolean fitIcon) {
        this.fitIcon = fitIcon;
    }

    @Override
    public void setEnabled(boolean b) {
        super.setEnabled(b);
        updateBackground();
    }

    void updateBackground() {
        if(!isEnabled()) {
            // A disabled button shows the average of the RGB channels as grey and keeps the alpha,
            // so (200, 100, 0) becomes (100, 100, 100).
            int avg = (backgroundColor.getRed() + backgroundColor.getGreen() + backgroundColor.getBlue()) / 3;
            super.setBackground(new Color(avg, avg, avg, backgroundColor.getAlpha()));
            return;
        }
        if(active || hover) {
            // Hover or press brightens the colour; a translucent colour also gets 1.4 times its
            // alpha, capped at 255, so alpha 100 becomes 140.
            if(backgroundColor.getAlpha() != 255) {
                Color c = backgroundColor.brighter();
                c = new Color(
                        c.getRed(),
                        c.getGreen(),
                        c.getBlue(),
                        (int) Math.min(255, c.getAlpha() * 1.4)
                );
                super.setBackground(c);
            } else super.setBackground(backgroundColor.brighter());
        } else super.setBackground(backgroundColor);
    }

    void setHover(boolean hover) {
        this.hover = hover;
    }

    void setActive(boolean active) {
        this.active = active;
    }

    void drawIcon(Graphics g) {
        drawScaledIcon(g);
    }

    private void drawScaledIcon(Graphics g) {
        Image icon = iconImage;
        int width, height;
        boolean setScaledIcon = !fitIcon;
        if (fitIcon) {
            double max = 0.9;
            // Fit mode uses 90% of the shorter side and keeps the image's aspect ratio; a 200x50
            // button with a 64x32 image gives height 45 and width 90.
            if (getWidth() > getHeight()) {
                height = (int) (getHeight() * max);
                width = (int) (icon.getWidth(null) / ((double) icon.getHeight(null)) * height);
            } else {
                width = (int) (getWidth() * max);
                height = (int) (icon.getHeight(null) / ((double) icon.getWidth(null)) * width);
            }
            // The scaled copy is rebuilt only when the target size changes, so repaints at the
            // same size reuse it.
            if(scaledIcon == null || scaledIcon.getWidth(null) != width || scaledIcon.getHeight(null) != height) {
                setScaledIcon = true;
            }
        } else {
            width = icon.getWidth(null);
            height = icon.getHeight(null);
        }
        if(setScaledIcon) {
            if(!fitIcon) scaledIcon = icon;
            else scaledIcon = icon.getScaledInstance(width, height, Image.SCALE_SMOOTH);
        }
        // Centres the icon, whether it is scaled or drawn at its own size.
        g.drawImage(scaledIcon, (getWidth() - width) / 2, (getHeight() - height) / 2, null);
    }

}
