/*
 * Hosts one ListView, always looked up by the id R.id.list whenever the activity's content
 * changes, and forwards its item clicks to onListItemClick for subclasses to override. The list is
 * created on demand: setListAdapter, getListView and onRestoreInstanceState call ensureListView,
 * which inflates dc_activity_store_list only while no list is attached yet, and the resulting
 * onContentChanged call then picks up the list and its optional empty view. Once content has been
 * set one time, each later content change re-attaches the stored adapter to the newly found list.
 * MappingAdapter fills each row by reading named fields of the row's item through reflection and
 * passing every value to the subclass's setViewValue.
 */
package cn.fenvonix.dc.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.fenvonix.common.log.Logger;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class ListAdapterActivity extends DCBaseActivity {
    /**
     * Passed to every PatchProxy.proxy call in this class; when the proxy reports a call as
     * supported, the method skips its own body and returns the proxy's result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept so onContentChanged can hand the same adapter to a replacement ListView after a later
     * setContentView.
     */
    protected ListAdapter mAdapter;

    protected ListView mList;


    /**
     * Created with the activity, so it posts to the thread that constructs the activity; used only
     * to defer focusRunnable and cleared in onDestroy.
     */
    private Handler handler = new Handler();

    /**
     * False until the first onContentChanged completes; after that it tells onContentChanged to
     * re-attach mAdapter to the new list.
     */
    private boolean contentSet = false;

    /**
     * Posted rather than run inline, so the list announces it can take focus only after
     * onContentChanged has returned and the new content is in place.
     */
    private Runnable focusRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1803, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            mList.focusableViewAvailable(mList);
        }
    };

    /**
     * This method will be called when an item in the list is selected.
     * Subclasses should override. Subclasses can call
     * getListView().getItemAtPosition(position) if they need to access the
     * data associated with the selected item.
     *
     * @param l        The ListView where the click happened
     * @param v        The view that was clicked within the ListView
     * @param position The position of the view in the list
     * @param id       The row id of the item that was clicked
     */
    public void onListItemClick(ListView l, View v, int position, long id) {
    }

    /**
     * Provide the adapter for the list view.
     */
    public void setListAdapter(ListAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 1797, new Class[]{ListAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // ensureListView may call setContentView, whose onContentChanged re-enters this method
        // with the old mAdapter once contentSet is true; the lock is reentrant, so this does not
        // block, and the new adapter is applied after that inner call returns.
        synchronized (this) {
            ensureListView();
            mAdapter = adapter;
            mList.setAdapter(adapter);
        }
    }

    /**
     * Set the currently selected list item to the specified
     * position with the adapter's data
     */
    public void setSelection(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 1798, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike getListView this does not create the list, so content must already have been set
        // before it is called.
        mList.setSelection(position);
    }

    /**
     * Get the position of the currently selected list item.
     */
    public int getSelectedItemPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1799, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        return mList.getSelectedItemPosition();
    }

    /**
     * Get the row ID of the currently selected list item.
     */
    public long getSelectedItemId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1800, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (long) result.result;
        }
        return mList.getSelectedItemId();
    }

    /**
     * Get the activity's list view widget.
     */
    public ListView getListView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1801, new Class[0], ListView.class);
        if (result.isSupported) {
            return (ListView) result.result;
        }
        // Gives callers a list even before any content was set, by inflating the default layout on
        // first use.
        ensureListView();
        return mList;
    }

    /**
     * Get the ListAdapter associated with this activity's ListView.
     */
    public ListAdapter getListAdapter() {
        return mAdapter;
    }

    /**
     * Assigns mList only indirectly: setContentView triggers onContentChanged, which does the
     * lookup, so a later call finds mList set and returns early.
     */
    private void ensureListView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1802, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mList != null) {
            return;
        }
        setContentView(R.layout.dc_activity_store_list);
    }

    @Override
    public void onContentChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1796, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onContentChanged();
        // The empty view is optional; when it is present, the list shows it in place of the rows
        // while the adapter has no items.
        View empty = findViewById(R.id.empty);
        mList = (ListView) findViewById(R.id.list);
        if (mList == null) {
            // Any layout passed to setContentView for this activity must contain a ListView with
            // id R.id.list, or the content change fails here.
            throw new RuntimeException("Your content must have a ListView whose id attribute is 'R.id.list'");
        }
        if (empty != null) {
            mList.setEmptyView(empty);
        }
        mList.setOnItemClickListener(itemClickListener);
        // Skipped on the first content change, when there is no earlier list to carry an adapter
        // over from; on later changes the new list gets the adapter the old one had.
        if (contentSet) {
            setListAdapter(mAdapter);
        }
        handler.post(focusRunnable);
        contentSet = true;
    }


    /**
     * Created as a field, so it already exists by the time the first onContentChanged attaches it.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            if (PatchProxy.proxy(new Object[]{parent, v, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 1804, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The cast holds because this listener is set only on mList, which is a ListView.
            onListItemClick((ListView) parent, v, position, id);
        }

    };

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1795, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Drops a focus post that has not run yet, so focusRunnable does not touch the list after
        // the activity is destroyed.
        handler.removeCallbacks(focusRunnable);
        super.onDestroy();
    }

    /**
     * Makes sure the list view exists before the saved state is restored.
     */
    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 1794, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs before super, so a missing list is inflated before the base class restores saved
        // state into the view hierarchy.
        ensureListView();
        super.onRestoreInstanceState(bundle);
    }

    /**
     * Binds item fields to row views by index: from[i] names a field of the item and to[i] is the
     * id of the view that shows it. For example, with from {"name","price"} and to {A, B}, the row
     * at position 3 reads item 3's name and price fields and calls setViewValue(viewA, name, A, 3)
     * and then setViewValue(viewB, price, B, 3).
     */
    public abstract static class MappingAdapter<T> extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<T> items;
        private int layoutId;


        private int[] toIds;
        private String[] fromKeys;

        private LayoutInflater inflater;

        public MappingAdapter(Context context, List<T> items, int layoutId, String[] from, int[] to) {
            this.items = items;
            this.layoutId = layoutId;
            this.fromKeys = from;
            this.toIds = to;
            // The inflater is taken once from the given context and reused for every new row view.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Called once for each mapped view on every getView; value is null when the field is
         * missing, cannot be read, or holds null.
         */
        public abstract boolean setViewValue(View view, Object value, int resId, int position);

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1805, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (int) result.result;
            }
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1806, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions, so they follow an item only as long as its index stays
            // the same.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 1807, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            ItemHolder itemHolder = null;
            // A new row is inflated without attaching it to the parent, as an adapter row must be,
            // and its holder is kept in the view's tag. A recycled row reuses that holder, so the
            // findViewById lookups run once per row view rather than once per bind.
            if (convertView == null) {
                convertView = inflater.inflate(layoutId, parent, false);
                itemHolder = new ItemHolder(convertView, position);
                convertView.setTag(itemHolder);
            } else {
                itemHolder = (ItemHolder) convertView.getTag();
            }

            Logger.debug("tomreed", "convertView address:" + convertView);
            Logger.debug("tomreed", "pos:" + position);

            // The holder is missing only if a recycled view carries no tag; such a row is returned
            // as it is, without being filled.
            if (itemHolder != null)
                itemHolder.processView(convertView, position);

            return convertView;
        }

        /**
         * views is parallel to toIds: index i holds the row's view for toIds[i], or null when the
         * layout has no view with that id.
         */
        class ItemHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            List<View> views = new ArrayList<>();
            List<Object> values = new ArrayList<>();


            public ItemHolder(View view, int position) {
                views.clear();
                values.clear();

                if (toIds != null && toIds.length > 0) {
                    for (int i = 0; i < toIds.length; i++) {
                        View v = view.findViewById(toIds[i]);
                        views.add(v);
                    }
                }

            }

            /**
             * Looks only at fields declared on the exact runtime class, not inherited ones, and
             * makes private fields readable; returns null when no field has that name.
             */
            public Field getField(Class cls, String name) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{cls, name}, this, changeQuickRedirect, false, 1809, new Class[]{Class.class, String.class}, Field.class);
                if (result.isSupported) {
                    return (Field) result.result;
                }
                try {
                    Field field = cls.getDeclaredField(name);
                    field.setAccessible(true);
                    return field;
                } catch (NoSuchFieldException e) {
                }
                return null;

            }

            /**
             * Returns null both for a null field and for a failed read, so setViewValue cannot
             * tell these cases apart from a field that holds null.
             */
            public Object getValue(Field field, Object object) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{field, object}, this, changeQuickRedirect, false, 1810, new Class[]{Field.class, Object.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                if (field == null) {
                    return null;
                }
                try {
                    return field.get(object);
                } catch (IllegalAccessException e) {
                }
                return null;
            }

            public void processView(View view, int position) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 1808, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Entries with no matching from key, because fromKeys is shorter or has a null
                // there, are skipped, so a recycled row keeps whatever that view showed before.
                if (toIds != null && toIds.length > 0) {
                    for (int i = 0; i < toIds.length; i++) {
                        View v = views.get(i);
                        if (fromKeys != null && i < fromKeys.length && fromKeys[i] != null) {
                            // The field is looked up again on every bind, using the class of the
                            // item at this position, so items of different classes in one list
                            // each resolve their own field.
                            Field field = getField(items.get(position).getClass(), fromKeys[i]);
                            Object value = getValue(field, items.get(position));
                            setViewValue(v, value, toIds[i], position);
                        }
                    }
                }
            }


        }
    }
}
