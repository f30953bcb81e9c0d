/*
 * Holds the id, title and icon copied from one visible menu item. The grid adapter returns this id
 * as the row id.
 */
package cn.fenvonix.share.widget;

import android.graphics.drawable.Drawable;

/**
 * One entry of the share menu, taken from the inflated menu resource.
 */
public class ShareMenuItem {

    private int id;
    private CharSequence title;
    private Drawable icon;

    public ShareMenuItem(int id, CharSequence title, Drawable icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public CharSequence getTitle() {
        return title;
    }
}
