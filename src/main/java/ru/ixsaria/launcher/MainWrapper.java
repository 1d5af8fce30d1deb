/*
 * Entry point that passes its command-line arguments unchanged to app.Main.main.
 */
package ru.ixsaria.launcher;

import app.Main;

public final class MainWrapper {
    public static void main(String[] args) {
        Main.main(args);
    }
}
