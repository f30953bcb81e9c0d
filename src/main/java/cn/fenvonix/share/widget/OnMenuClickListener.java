/*
 * ShareWidget calls this after closing its sheet, passing the tapped item.
 */
package cn.fenvonix.share.widget;

/**
 * Called with the share menu item the user tapped.
 */
public interface OnMenuClickListener {

    void click(ShareMenuItem item);
}
