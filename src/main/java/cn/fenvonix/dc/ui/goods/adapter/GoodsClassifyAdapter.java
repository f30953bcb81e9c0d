/*
 * Renders one classification group as a section of a sectioned RecyclerView: a header with the
 * group name and a look-all entry, followed by one grid cell per child category. The group is
 * fixed at construction. getContentItemsTotal tells the section how many cells follow the header,
 * and the bind methods read the same categories list by position. Clicks on the header or on a
 * cell go to OnClassifyClickListener with the id and name of the group or of the child. Cell
 * margins are set in code from the position's parity, laid out for two cells per row.
 */
package cn.fenvonix.dc.ui.goods.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.goods.GoodsClassifyBean;
import cn.fenvonix.widget.recyclerView.section.Section;
import cn.fenvonix.widget.recyclerView.section.SectionParameters;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class GoodsClassifyAdapter extends Section {
    /**
     * Static redirect passed to every PatchProxy.proxy call in this class and in its click
     * listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Group shown by this section; when null the section has no cells and the header is left
     * unbound.
     */
    private GoodsClassifyBean.GoodsClassify classify;
    private OnClassifyClickListener onClassifyClickListener;

    public GoodsClassifyAdapter(GoodsClassifyBean.GoodsClassify classify) {
        // The section inflates its cells and header from these two layouts, and the holders below
        // look up ids that must exist in them.
        super(SectionParameters.builder().itemResourceId(R.layout.dc_goods_classify_item).headerResourceId(R.layout.dc_goods_classify_head).build());
        this.classify = classify;
    }

    /**
     * 适配屏幕分辨率
     */
    public int dp2px(Context context, float dipValue) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Float(dipValue)}, this, changeQuickRedirect, false, 2522, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) return (Integer) patchProxyResult.result;
        // Converts density-independent pixels to pixels using the display density and truncates
        // toward zero; at density 2.0, 10dp gives 20, and at 1.75, 10dp gives 17.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    @Override
    public int getContentItemsTotal() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2517, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) return (Integer) patchProxyResult.result;
        // A null group or a null or empty categories list gives zero cells, so only the header is
        // shown.
        return classify != null && classify.getCategories() != null ? classify.getCategories().size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2521, new Class[]{View.class}, RecyclerView.ViewHolder.class);
        if (patchProxyResult.isSupported) return (RecyclerView.ViewHolder) patchProxyResult.result;
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2518, new Class[]{View.class}, RecyclerView.ViewHolder.class);
        if (patchProxyResult.isSupported) return (RecyclerView.ViewHolder) patchProxyResult.result;
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 2520, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast relies on getHeaderViewHolder having created this holder.
        HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
        if (classify != null) {
            viewHolder.titleView.setText(classify.getName());
            // With children, the header shows the look-all text without a line or icon; without
            // any, it shows an empty label, a visible line and an end drawable instead.
            if (classify.getCategories() != null && classify.getCategories().size() > 0) {
                viewHolder.allView.setText(viewHolder.allView.getContext().getString(R.string.dc_goods_classify_look_all));
                viewHolder.lineView.setVisibility(View.GONE);
                viewHolder.allView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                viewHolder.allView.setText("");
                viewHolder.lineView.setVisibility(View.VISIBLE);
                viewHolder.allView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.dc_icon_extension_gray, 0);
            }

            // The listener covers the whole header row and reads the group's id and name at click
            // time.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2524, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (onClassifyClickListener != null) {
                        onClassifyClickListener.onLookAllTypeClick(classify.getId(), classify.getName());
                    }
                }
            });
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 2519, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        // Held in a final local so the click listener below can capture it.
        final List<GoodsClassifyBean.GoodsClassify> categories = classify != null ? classify.getCategories() : null;
        if (categories != null) {
            itemViewHolder.contentView.setVisibility(View.VISIBLE);
            // position indexes categories directly, so it is the cell's index within this section
            // and must stay below getContentItemsTotal.
            itemViewHolder.contentView.setText(categories.get(position).getName());
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2523, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (onClassifyClickListener != null) {
                        // Reports the child category's id and name, not the group's.
                        onClassifyClickListener.onItemClick(categories.get(position).getId(), categories.get(position).getName());
                    }
                }
            });
        } else {
            // Without categories the text is hidden and any click listener left from the holder's
            // previous binding is removed.
            itemViewHolder.contentView.setVisibility(View.GONE);
            itemViewHolder.itemView.setOnClickListener(null);
        }

        ViewGroup.LayoutParams params = itemViewHolder.itemView.getLayoutParams();
        // The cast requires a GridLayoutManager on the RecyclerView; other layout params throw
        // ClassCastException.
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) params;
        Context context = itemViewHolder.itemView.getContext();

        // Even positions, the left column, get a 10dp left margin; odd positions, the right
        // column, get 10dp on both sides. Positions 0 and 1 form the first row and get no top
        // margin, later rows get 10dp. For example, position 2 gets 10dp left and top, and
        // position 3 gets 10dp left, top and right.
        if (position % 2 == 0) {
            if (position <= 1) {
                lp.setMargins(dp2px(context, 10), 0, 0, 0);
            } else {
                lp.setMargins(dp2px(context, 10), dp2px(context, 10), 0, 0);
            }
        } else {
            if (position <= 1) {
                lp.setMargins(dp2px(context, 10), 0, dp2px(context, 10), 0);
            } else {
                lp.setMargins(dp2px(context, 10), dp2px(context, 10), dp2px(context, 10), 0);
            }
        }
        // Setting the params again makes the view lay itself out with the changed margins.
        itemViewHolder.itemView.setLayoutParams(lp);
    }

    public void setOnClassifyClickListener(OnClassifyClickListener onClassifyClickListener) {
        this.onClassifyClickListener = onClassifyClickListener;
    }

    /**
     * Holds the title, look-all text and divider views looked up from the header layout.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView allView;
        private View lineView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title_tv);
            allView = (TextView) itemView.findViewById(R.id.all_tv);
            lineView = itemView.findViewById(R.id.line_view);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView contentView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.content_tv);
        }
    }

    /**
     * onItemClick receives a child category, while onLookAllTypeClick receives the group shown in
     * the header.
     */
    public interface OnClassifyClickListener {
        void onItemClick(int id, String name);  //分类ID 和分类名称

        void onLookAllTypeClick(int id, String name);
    }

}
