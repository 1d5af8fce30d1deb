/*
 * Lays out the launcher panel without moving anything: the panel asks for Theme.PREFERRED_SIZE as
 * both preferred and minimum size, and each child is resized to its preferred size while keeping
 * whatever location it was given.
 */
package app.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * Absolute layout for the launcher's panel: each child keeps its location and gets its
 * preferred size.
 */
public final class PanelLayout implements LayoutManager {

    @Override
    public void addLayoutComponent(String name, Component comp) {
    }

    @Override
    public void removeLayoutComponent(Component comp) {
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        // A new copy each time, so a caller changing the result leaves the shared constant intact.
        return new Dimension(Theme.PREFERRED_SIZE);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    @Override
    public void layoutContainer(Container parent) {
        for (Component child : parent.getComponents()) {
            child.setSize(child.getPreferredSize());
        }
    }
}
