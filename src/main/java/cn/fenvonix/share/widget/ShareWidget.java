/*
 * The constructor builds the sheet's content once: a GridView backed by MenuAdapter over the items
 * list, plus a cancel button. The grid is empty until inflateMenu fills items from a menu resource
 * and stores the listener. show and dismiss only toggle the dialog. Tapping a cell dismisses the
 * sheet and then calls the listener with the item at that position.
 */
package cn.fenvonix.share.widget;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.view.menu.MenuBuilder;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.share.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with the share channels of a menu resource laid out as a grid, and a cancel
 * button. A tap closes the sheet and reports the item.
 */
public class ShareWidget {

    private Context context;
    private BottomSheetDialog dialog;
    /**
     * Shared by the click handler and MenuAdapter, so a grid position indexes straight into this
     * list.
     */
    private final List<ShareMenuItem> items = new ArrayList<>();
    private OnMenuClickListener listener;
    private MenuAdapter adapter;

    public ShareWidget(Context context) {
        this.context = context;
        // Inflated with no parent; the dialog becomes its parent through setContentView.
        View content = LayoutInflater.from(context).inflate(R.layout.share_widget, null);
        GridView grid = (GridView) content.findViewById(R.id.share_grid);
        adapter = new MenuAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sheet closes before the listener runs. The listener field is read at tap
                // time, so a later inflateMenu changes who receives the taps.
                dismiss();
                if (listener != null) {
                    listener.click(items.get(position));
                }
            }
        });
        content.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(content);
    }

    /**
     * Replaces the items with those of the menu resource.
     */
    public void inflateMenu(int menuRes, OnMenuClickListener listener) {
        this.listener = listener;
        // MenuBuilder serves as the Menu that SupportMenuInflater fills from the XML.
        MenuBuilder menu = new MenuBuilder(context);
        new SupportMenuInflater(context).inflate(menuRes, menu);
        // Earlier items are cleared, so a second call replaces the list instead of adding to it.
        // Hidden items are skipped, so grid position i can differ from menu index i.
        items.clear();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible()) {
                items.add(new ShareMenuItem(item.getItemId(), item.getTitle(), item.getIcon()));
            }
        }
        // Makes the grid re-read items; without this, a grid already on screen would keep the old
        // entries.
        adapter.notifyDataSetChanged();
    }

    public void show() {
        // show and dismiss both check isShowing, so a repeated call does nothing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    private class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ShareMenuItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the menu item id, so the id passed to onItemClick equals ShareMenuItem.getId.
            return items.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused, and the icon and title are set on every call so no values
            // from the previous item remain.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.share_widget_item, parent, false);
            }
            ShareMenuItem item = items.get(position);
            ((ImageView) convertView.findViewById(R.id.share_item_icon)).setImageDrawable(item.getIcon());
            ((TextView) convertView.findViewById(R.id.share_item_title)).setText(item.getTitle());
            return convertView;
        }
    }
}
