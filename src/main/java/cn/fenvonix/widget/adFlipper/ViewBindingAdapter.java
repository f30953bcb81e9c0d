/*
 * Binds a list of items to rows of one layout by reading named fields reflectively and handing
 * each value to a subclass's setViewValue. getView inflates a row once and stores a ViewHolder
 * holding the views for viewIds in its tag. On every call, the holder pairs viewIds[i] with
 * fieldNames[i], fetches that field from the item at pos and calls setViewValue. With no field
 * names, each view receives the whole item.
 */
package cn.fenvonix.widget.adFlipper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class ViewBindingAdapter<T> extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<T> items;
    private int layoutId;
    private String[] fieldNames;
    private int[] viewIds;
    private LayoutInflater inflater;

    /**
     * Called once per bound view with its id and row. val is cast unchecked, so for a named field
     * it is that field's value whatever T is, and null when the field is missing. The returned
     * boolean is not read here.
     */
    public abstract boolean setViewValue(View view, T val, int id, int pos);

    /**
     * fieldNames and ids are parallel arrays: fieldNames[i] supplies the value for the view
     * ids[i].
     */
    public ViewBindingAdapter(Context context, List<T> list, int layoutId, String[] fieldNames, int[] ids) {
        this.items = list;
        this.layoutId = layoutId;
        this.fieldNames = fieldNames;
        this.viewIds = ids;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6484, new Class[0], Integer.TYPE);
        return proxyResult.isSupported ? (Integer)proxyResult.result : this.items.size();
    }

    public Object getItem(int pos) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pos}, this, changeQuickRedirect, false, 6485, new Class[]{Integer.TYPE}, Object.class);
        return proxyResult.isSupported ? proxyResult.result : this.items.get(pos);
    }

    public long getItemId(int pos) {
        // The row position doubles as the id.
        return (long)pos;
    }

    public View getView(int pos, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pos, convertView, parent}, this, changeQuickRedirect, false, 6486, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View)proxyResult.result;
        } else {
            ViewHolder viewHolder = null;
            // Only freshly inflated rows look up their child views; a recycled row reuses the
            // holder from its tag, so findViewById runs once per row view.
            if (convertView == null) {
                convertView = this.inflater.inflate(this.layoutId, parent, false);
                viewHolder = new ViewHolder(convertView,pos);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }

            if (viewHolder != null) {
                viewHolder.processView(convertView, pos);
            }
            return convertView;
        }
    }

    class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        List<View> views = new ArrayList();
        List<Object> values = new ArrayList();

        /**
         * pos is not used; the holder depends only on the layout, so it stays valid when the row
         * is rebound to another position.
         */
        public ViewHolder(View convertView, int pos) {
            views.clear();
            values.clear();
            if (viewIds!= null && viewIds.length > 0) {
                for(int i = 0; i < viewIds.length; ++i) {
                    View view = convertView.findViewById(viewIds[i]);
                    views.add(view);
                }
            }

        }

        public Field getField(Class cls, String fieldName) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cls, fieldName}, this, changeQuickRedirect, false, 6488, new Class[]{Class.class, String.class}, Field.class);
            if (proxyResult.isSupported) {
                return (Field)proxyResult.result;
            } else {
                try {
                    // getDeclaredField sees only fields declared on the item's own runtime class,
                    // not inherited ones; a missing name yields null.
                    Field f = cls.getDeclaredField(fieldName);
                    f.setAccessible(true);
                    return f;
                } catch (NoSuchFieldException e) {
                    return null;
                }
            }
        }

        public Object getValue(Field field, Object obj) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{field, obj}, this, changeQuickRedirect, false, 6489, new Class[]{Field.class, Object.class}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            } else {
                try {
                    // A null field, as from a missing name, gives null instead of throwing.
                    return field == null ? null : field.get(obj);
                } catch (IllegalAccessException e) {
                    return null;
                }
            }
        }

        public void processView(View convertView, int pos) {
            if (!PatchProxy.proxy(new Object[]{convertView, pos}, this, changeQuickRedirect, false, 6487, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                if (viewIds!= null && viewIds.length > 0) {
                    for(int i = 0; i < viewIds.length; ++i) {
                        View view = (View)views.get(i);
                        // When fieldNames is non-empty, views past its length or with a null name
                        // are skipped. For example, three ids with names {"title", null} bind only
                        // the first view.
                        if (fieldNames!= null && i < fieldNames.length && fieldNames[i] != null) {
                            // The field is looked up again for every view on every bind.
                            Field field = this.getField((items.get(pos)).getClass(), fieldNames[i]);
                            setViewValue(view, (T) this.getValue(field, items.get(pos)), viewIds[i], pos);
                        } else if (fieldNames== null || fieldNames.length == 0) {
                            setViewValue(view, (T) items.get(pos), viewIds[i], pos);
                        }
                    }
                }

            }
        }
    }
}
