/*
 * Tests ConfigEntry as read from a saved account map and EntryListCellRenderer drawing a
 * ListEntry. cell renders an entry whose icon is a solid 32-pixel square in one known colour, so
 * pixel checks can tell icon pixels from badge and gap pixels; image pulls the rendered label's
 * icon back out as a BufferedImage.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.jupiter.api.Test;

class AccountsTest {

    private static final Color ICON = new Color(10, 200, 30);

    private final JList<ListEntry> list = new JList<>();
    private final EntryListCellRenderer renderer = new EntryListCellRenderer();

    private JLabel cell(ConfigEntry account, boolean selected) {
        Image icon = ControlsTest.square(32, 32, ICON);
        return (JLabel) renderer.getListCellRendererComponent(list, new ListEntry(account, icon), 0, selected, false);
    }

    private static BufferedImage image(JLabel label) {
        return (BufferedImage) ((ImageIcon) label.getIcon()).getImage();
    }

    @Test
    void configEntryReadsTheSavedAccount() {
        ConfigEntry entry = new ConfigEntry(new AccountData(Map.of("name", "Steve", "uuid", "0f1e-22", "isMicrosoft", true)));
        assertEquals("Steve", entry.getName());
        assertEquals("0f1e-22", entry.getUuid());
        // isMojang is absent from the map, so it reads false.
        assertFalse(entry.isMojang());
        assertTrue(entry.isMicrosoft());
        String text = entry.toString();
        // toString must mention all four fields, false for the missing Mojang flag and true for
        // Microsoft.
        assertTrue(text.contains("Steve") && text.contains("0f1e-22") && text.contains("false") && text.contains("true"), text);
        assertTrue(new ConfigEntry(new AccountData(Map.of("name", "Alex", "uuid", "1", "isMojang", true))).isMojang());
    }

    @Test
    void rendererShowsTheNameBesideTheIconAndTheListBackground() {
        // A transparent list background, so the asserted colour can only come from the renderer
        // setting Palette.listBackground.
        list.setBackground(new Color(0, 0, 0, 0));
        JLabel label = cell(new ConfigEntry("Steve", "1", false, false), false);
        assertEquals("Steve", label.getText());
        assertEquals(Palette.listBackground, label.getBackground());
        // The 32-pixel icon is drawn at 16 by 16.
        assertEquals(16, label.getIcon().getIconWidth());
        assertEquals(16, label.getIcon().getIconHeight());

        // A selected cell takes the list's selection background instead.
        assertEquals(list.getSelectionBackground(), cell(new ConfigEntry("Steve", "1", false, false), true).getBackground());
    }

    @Test
    void eachFlagAddsTheBadgeOfItsKind() {
        BufferedImage microsoft = image(cell(new ConfigEntry("a", "1", false, true), false));
        BufferedImage mojang = image(cell(new ConfigEntry("b", "2", true, false), false));
        for (BufferedImage badge : new BufferedImage[] {microsoft, mojang}) {
            // 35 wide is the 16-pixel icon, a 3-pixel gap and a 16-pixel badge: x=8 falls in the
            // icon, x=17 in the transparent gap, and x=27 (19 + 8) in the badge, matching the
            // badge image's own pixel (8,8).
            assertEquals(35, badge.getWidth());
            assertEquals(16, badge.getHeight());
            assertEquals(ICON.getRGB(), badge.getRGB(8, 8));
            assertEquals(0, badge.getRGB(17, 8));
        }
        BufferedImage microsoftBadge = (BufferedImage) ImageCache.getImage("microsoft-icon.png");
        BufferedImage mojangBadge = (BufferedImage) ImageCache.getImage("mojang-icon.png");
        assertEquals(microsoftBadge.getRGB(8, 8), microsoft.getRGB(27, 8));
        assertEquals(mojangBadge.getRGB(8, 8), mojang.getRGB(27, 8));
    }

    @Test
    void aNullValueLeavesTheDefaultCell() {
        // A null value yields an empty label with no icon rather than an exception.
        JLabel label = (JLabel) renderer.getListCellRendererComponent(list, null, 0, false, false);
        assertEquals("", label.getText());
        assertNull(label.getIcon());
    }
}
