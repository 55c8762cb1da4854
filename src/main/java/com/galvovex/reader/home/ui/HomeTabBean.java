/*
 * Holds one user-centre menu entry, with a getter and setter for each shown field. HomeMenuAdapter
 * draws each entry from getIconId as an image resource and from getName as its text.
 */
package com.galvovex.reader.home.ui;

/**
 * One entry of the user-centre menu: name, icon, whether it is shown and its place in the order.
 */
public class HomeTabBean {
    private String name;
    private int iconId;
    private String iconName;
    private boolean visible;
    private int order;
    /**
     * Both iconName and deletable have only setters here; every field starts at its Java default.
     */
    private boolean deletable;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }
}
