package com.galvovex.product.memberCenter.beans;

/**
 * One row of the font size picker: its label and whether it is the chosen one.
 */
public class FontSize {
    private String name;
    private boolean selected;

    public FontSize(String name) {
        this(name, false);
    }

    public FontSize(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
