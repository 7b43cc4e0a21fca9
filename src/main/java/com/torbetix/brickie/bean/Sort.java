/*
 * Holds one top-level expense category for display. It has a normal icon, a selected icon, a name
 * and a selection flag. Only the flag can change after construction.
 */
package com.torbetix.brickie.bean;

/**
 * 一级费用分类
 */

public class Sort {
    private int icon; //默认图标
    private int icon_ch; //选中图标
    private String name;
    /**
     * The only mutable field; it picks which of the two icons to show.
     */
    private boolean selected; //是否选中

    public Sort(int icon, int icon_ch, String name, boolean selected) {
        this.icon = icon;
        this.icon_ch = icon_ch;
        this.name = name;
        this.selected = selected;
    }

    public int getIcon() {
        return icon;
    }

    public int getIcon_ch() {
        return icon_ch;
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
