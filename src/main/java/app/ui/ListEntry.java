package app.ui;

import java.awt.Image;

import lombok.Value;

/**
 * One row of the account list: the account and its image.
 */
@Value
public class ListEntry {
    ConfigEntry item;
    Image icon;
}
