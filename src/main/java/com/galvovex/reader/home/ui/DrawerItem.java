/*
 * A plain holder for one menu entry. Several methods are second names for the same field: getTitle
 * returns name, isShown returns visible, hasNewData and setHasNewData read and write showData, and
 * getIconRes returns iconResId. Callers may use either name and see the same value.
 */
package com.galvovex.reader.home.ui;

/**
 * One entry of the drawer or the user-centre menu: its name, icon, whether it is shown, its place
 * in the order, and whether it carries the unread mark.
 */
public class DrawerItem {
    private String name;
    private int iconResId;
    private String iconName;
    private boolean visible;
    private int order;
    private boolean showData;
    /**
     * Set only through setDeletable; both constructors leave it false.
     */
    private boolean deletable;

    /**
     * Leaves every field at its default: null names, icon 0, hidden, order 0 and no dot.
     */
    public DrawerItem() {
    }

    public DrawerItem(String name, int iconResId, String iconName, boolean visible, int order, boolean showData) {
        this.name = name;
        this.iconResId = iconResId;
        this.iconName = iconName;
        this.visible = visible;
        this.order = order;
        this.showData = showData;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return name;
    }

    public int getIconResId() {
        return iconResId;
    }

    /**
     * Named setIconId but writes iconResId, the value getIconResId and getIconRes return.
     */
    public void setIconId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isShown() {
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

    public boolean isShowData() {
        return showData;
    }

    public void setShowData(boolean showData) {
        this.showData = showData;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    /** Whether the item shows its new-data dot (same as isShowData). */
    public boolean hasNewData() {
        return isShowData();
    }

    public void setHasNewData(boolean hasNewData) {
        setShowData(hasNewData);
    }

    public int getIconRes() {
        return getIconResId();
    }
}
