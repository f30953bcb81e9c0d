/*
 * Gives base-module code the app's resource ids under the same nested names R uses, so it writes
 * AppResources.layout.base_loading where app code writes R.layout.base_loading. Every constant is
 * copied straight from the app R, so renaming or removing a resource there breaks the build here
 * until this list is changed to match.
 */
package cn.fenvonix.base;

import cn.fenvonix.dc.R;

/**
 * Resource ids of the base module. Its resources are merged into the app, so each id is the
 * app R's id of the same name.
 */
public final class AppResources {

    /**
     * View ids; an id here only finds a view inside a layout that declares an element with that
     * id.
     */
    public static final class id {
        public static final int ethide = R.id.ethide;
        public static final int fl_content = R.id.fl_content;
        public static final int linearContent = R.id.linearContent;
        public static final int ptr_list = R.id.ptr_list;
        public static final int rlv = R.id.rlv;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_confirm = R.id.tv_confirm;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_dialog_title = R.id.tv_dialog_title;
        public static final int tv_loading = R.id.tv_loading;
        public static final int vMid = R.id.vMid;
        public static final int vs_loading = R.id.vs_loading;
    }

    /**
     * Layout ids for inflating; a layout added to the base module needs its line here as well as
     * its resource file.
     */
    public static final class layout {
        public static final int base_content = R.layout.base_content;
        public static final int base_dialog_common = R.layout.base_dialog_common;
        public static final int base_exlistview = R.layout.base_exlistview;
        public static final int base_fragment_dialog_custom = R.layout.base_fragment_dialog_custom;
        public static final int base_listview = R.layout.base_listview;
        public static final int base_loading = R.layout.base_loading;
        public static final int base_recyclerview = R.layout.base_recyclerview;
        public static final int base_slidelistview = R.layout.base_slidelistview;
    }

    public static final class drawable {
        public static final int base_list_item_selector = R.drawable.base_list_item_selector;
    }

    /**
     * Lower-case style and capitalized Style are two distinct nested classes because Java names
     * are case-sensitive; this one holds the dialog theme.
     */
    public static final class style {
        public static final int base_DialogTheme = R.style.base_DialogTheme;
    }

    /** Window animations of BaseDialogFragment. */
    public static final class Style {
        public static final int Base_Style_Dialog_Up = R.style.Base_Style_Dialog_Up;
        public static final int Base_Style_Dialog_Down = R.style.Base_Style_Dialog_Down;
        public static final int Base_Style_Dialog_Zoom = R.style.Base_Style_Dialog_Zoom;
    }
}
