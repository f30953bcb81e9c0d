/*
 * Gathers, depth first, the trimmed non-empty texts of visible TextViews under a view, so tests
 * can compare a whole screen with a list of strings. For lists it asks the adapter for every row
 * instead of walking the attached children, so rows outside the visible area count too.
 */
package cn.fenvonix.dc;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * What a screen shows: the texts of the visible TextViews under a view, in order, with the rows
 * of its lists made by their adapters (every group and child of an expandable list).
 */
public final class ScreenText {

    private ScreenText() {
    }

    public static List<String> of(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden or gone view drops its whole subtree.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString().trim();
            if (!t.isEmpty()) {
                out.add(t);
            }
        }
        // ExpandableListView is also an AdapterView, so it is tested first. Each group is built as
        // expanded and is followed by all its children, with isLastChild set on the final child.
        if (v instanceof ExpandableListView && ((ExpandableListView) v).getExpandableListAdapter() != null) {
            ExpandableListView list = (ExpandableListView) v;
            ExpandableListAdapter a = list.getExpandableListAdapter();
            for (int g = 0; g < a.getGroupCount(); g++) {
                collect(a.getGroupView(g, true, null, list), out);
                for (int c = 0; c < a.getChildrenCount(g); c++) {
                    collect(a.getChildView(g, c, c == a.getChildrenCount(g) - 1, null, list), out);
                }
            }
        } else if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            Adapter a = ((AdapterView<?>) v).getAdapter();
            for (int i = 0; i < a.getCount(); i++) {
                // Rows are built fresh with no view to reuse, so no row shows another row's texts.
                collect(a.getView(i, null, (ViewGroup) v), out);
            }
        } else if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            RecyclerView list = (RecyclerView) v;
            @SuppressWarnings("unchecked")
            RecyclerView.Adapter<RecyclerView.ViewHolder> a = list.getAdapter();
            for (int i = 0; i < a.getItemCount(); i++) {
                // Creating and binding one holder per position bypasses the layout manager, which
                // would lay out only the rows that fit on screen.
                RecyclerView.ViewHolder holder = a.createViewHolder(list, a.getItemViewType(i));
                a.bindViewHolder(holder, i);
                collect(holder.itemView, out);
            }
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Reached only for plain containers, or for lists that have no adapter yet.
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
