/*
 * Builds and drives the header of a shop page shown in a RecyclerView. attach inflates the header
 * into a FooterViewAdapter, then initView and initListener bind its views and two sort areas.
 * updateView loads the banner and logo images, shop name, goods count and scrolling notices. Sort
 * state lives in sortType: taps on the sort areas switch it, restyle both labels and report it
 * through SortTypeChooseListener, while setSort applies a value without reporting it. updateView,
 * setSort, setVisible and onClick read views that only attach binds.
 */
package cn.fenvonix.dc.ui.shoppe.holder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.shoppe.ShoppeShopBean;
import cn.fenvonix.dc.ui.goods.SearchGoodsActivity;
import cn.fenvonix.widget.BaseImageView;
import cn.fenvonix.widget.ScrollBanner;
import cn.fenvonix.widget.pullRefresh.log.FooterViewAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店页面的顶部
 */

public class ShopHeadHolder implements View.OnClickListener {
    /**
     * Robust patch hook; each method that calls PatchProxy returns at once when the proxy reports
     * the call as handled.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sort codes sent to the listener and accepted by setSort. The first area has only a
     * descending state; the second toggles between descending and ascending.
     */
    public final static int DESCENDING_ONE = 1;
    public final static int DESCENDING_TWO = 3;
    public final static int ASCENDING_TWO = 4;

    /**
     * Starts as DESCENDING_ONE, so the first sort area is the initial choice.
     */
    private int sortType = DESCENDING_ONE;
    protected Context mContext;
    private BaseImageView bgImage;
    private ImageView logoImage, upDown2Iv;
    private TextView nameTv, goodsNoTv, upDown1Tv, upDown2Tv;
    private ScrollBanner scrollBanner;
    private RelativeLayout bannerLayout, bgLayout;
    private LinearLayout upDown1Layout, upDown2Layout;
    private SortTypeChooseListener sortListener;
    private View itemView;
    /**
     * Label colors for the selected and the unselected sort area, read once in the constructor.
     */
    private ColorStateList selectedColor, normalColor;


    public ShopHeadHolder(BaseActivity activity) {
        this.mContext = activity;
        selectedColor = mContext.getResources().getColorStateList(R.color.dc_light_red);
        normalColor = mContext.getResources().getColorStateList(R.color.dc_colorBlack);
    }

    public static int getContentView() {
        return R.layout.dc_shoppe_item_shop_head;
    }

    /**
     * Only a FooterViewAdapter is handled; with any other adapter, or none, nothing is inflated or
     * bound.
     */
    public void attach(RecyclerView recyclerView) {
        if (PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 5117, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }

        if (null == recyclerView) {
            return;
        }

        if (recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof FooterViewAdapter) {
            FooterViewAdapter adapter = (FooterViewAdapter) recyclerView.getAdapter();
            // A header is inflated only when the adapter has none, so a second attach on the same
            // holder rebinds to its existing itemView instead of adding another header.
            if(adapter.getHeaderViewsCount() == 0){
                itemView = LayoutInflater.from(mContext).inflate(getContentView(), null, true);
                adapter.addHeaderView(itemView);
            }

            initView();
            initListener();
        }
    }


    public View getmItemView() {
        return itemView;
    }

    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5122, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null checks let this run before the sort areas are bound, in which case no listener
        // is set.
        if (upDown1Layout != null) {
            upDown1Layout.setOnClickListener(this);
        }
        if (upDown2Layout != null) {
            upDown2Layout.setOnClickListener(this);
        }
    }

    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5116, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bgImage = (BaseImageView) itemView.findViewById(R.id.dc_shop_bg_iv);
        logoImage = (ImageView) itemView.findViewById(R.id.dc_shop_logo_iv);
        nameTv = (TextView) itemView.findViewById(R.id.dc_shop_name_tv);
        goodsNoTv = (TextView) itemView.findViewById(R.id.dc_shop_goods_no_tv);
        scrollBanner = (ScrollBanner) itemView.findViewById(R.id.dc_shop_sb);
        bannerLayout = (RelativeLayout) itemView.findViewById(R.id.dc_shop_sb_rl);

        upDown1Layout = (LinearLayout) itemView.findViewById(R.id.dc_up_down_ll1);
        upDown2Layout = (LinearLayout) itemView.findViewById(R.id.dc_up_down_ll2);
        upDown1Tv = (TextView) itemView.findViewById(R.id.dc_up_down_tv1);
        upDown2Tv = (TextView) itemView.findViewById(R.id.dc_up_down_tv2);
        upDown2Iv = (ImageView) itemView.findViewById(R.id.dc_up_down_iv2);

        bgLayout = (RelativeLayout) itemView.findViewById(R.id.dc_shoppe_item_shop_bg);
        bgImage.setRatio(0.25);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5118, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.dc_up_down_ll1:
                // Tapping the first area while it is already active returns early, so the listener
                // is not told about a repeated choice.
                if (sortType != DESCENDING_ONE) {
                    sortType = DESCENDING_ONE;
                    // The second area's arrow goes back to its neutral icon because that area is
                    // no longer the active sort.
                    upDown2Iv.setImageResource(R.mipmap.dc_icon_sorting_arrow_default);
                    if (selectedColor != null) {
                        upDown1Tv.setTextColor(selectedColor);
                    }
                    if (normalColor != null) {
                        upDown2Tv.setTextColor(normalColor);
                    }
                } else {
                    return;
                }
                break;
            case R.id.dc_up_down_ll2:
                // The second area toggles between two states. From DESCENDING_TWO it moves to
                // ASCENDING_TWO; from DESCENDING_ONE or ASCENDING_TWO it moves to DESCENDING_TWO.
                // The first tap on it therefore always sorts descending.
                if (sortType == DESCENDING_TWO) {
                    sortType = ASCENDING_TWO;
                    upDown2Iv.setImageResource(R.mipmap.dc_icon_sorting_arrow_up);
                } else {
                    sortType = DESCENDING_TWO;
                    upDown2Iv.setImageResource(R.mipmap.dc_icon_sorting_arrow_down);
                }
                if (selectedColor != null) {
                    upDown2Tv.setTextColor(selectedColor);
                }
                if (normalColor != null) {
                    upDown1Tv.setTextColor(normalColor);
                }
                break;
            default:
                return;
        }
        // Reached after a change on the first area or any tap on the second; the listener must be
        // set before the user can tap.
        sortListener.OnSortTypeChoose(sortType);
    }

    public void setGone() {
    }

    /**
     * 点击排序的监听器
     */
    public interface SortTypeChooseListener {
        void OnSortTypeChoose(int sort);
    }

    public void setOnSortTypeChooseListener(SortTypeChooseListener listener) {
        sortListener = listener;
    }

    /**
     * Sets the state without calling the listener. A value other than the three codes changes only
     * sortType and leaves the labels and arrow as they were.
     */
    public void setSort(int sort) {
        if (PatchProxy.proxy(new Object[]{sort}, this, changeQuickRedirect, false, 5119, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        sortType = sort;
        if (sort == DESCENDING_ONE) {
            upDown2Iv.setImageResource(R.mipmap.dc_icon_sorting_arrow_default);
            if (selectedColor != null) {
                upDown1Tv.setTextColor(selectedColor);
            }
            if (normalColor != null) {
                upDown2Tv.setTextColor(normalColor);
            }
        }
        if (sort == DESCENDING_TWO) {
            upDown2Iv.setImageResource(R.mipmap.dc_icon_sorting_arrow_down);
            if (selectedColor != null) {
                upDown2Tv.setTextColor(selectedColor);
            }
            if (normalColor != null) {
                upDown1Tv.setTextColor(normalColor);
            }
        }
        if (sort == ASCENDING_TWO) {
            upDown2Iv.setImageResource(R.mipmap.dc_icon_sorting_arrow_up);
            if (selectedColor != null) {
                upDown2Tv.setTextColor(selectedColor);
            }
            if (normalColor != null) {
                upDown1Tv.setTextColor(normalColor);
            }
        }

    }

    /**
     * Shows the background and banner areas; needs initView to have bound them.
     */
    public void setVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5123, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bgLayout.setVisibility(View.VISIBLE);
        bannerLayout.setVisibility(View.VISIBLE);
    }

    public void stopScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5121, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when the banner was never bound.
        if (scrollBanner != null) {
            scrollBanner.stopScroll();
        }
    }

    public void updateView(final ShoppeShopBean shopBean) {
        if (PatchProxy.proxy(new Object[]{shopBean}, this, changeQuickRedirect, false, 5120, new Class[]{ShoppeShopBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Everything depends on getData(); when it is null the header keeps its earlier content.
        // The banner picture is loaded as a Bitmap for bgImage, and a default picture is used if
        // loading fails.
        if (shopBean.getData() != null) {
            Glide.with(mContext).load(shopBean.getData().getBanner_img_url())
                    .asBitmap().into(new SimpleTarget<Bitmap>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    if (PatchProxy.proxy(new Object[]{e, errorDrawable}, this, changeQuickRedirect, false, 5125, new Class[]{Exception.class, Drawable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    bgImage.setBackgroundResource(R.mipmap.dc_ptr_store_default_diagram);
                }

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (PatchProxy.proxy(new Object[]{resource, glideAnimation}, this, changeQuickRedirect, false, 5124, new Class[]{Bitmap.class, GlideAnimation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Drawable drawable = new BitmapDrawable(resource);
                    // The bitmap becomes the view's background rather than its image content.
                    bgImage.setBackgroundDrawable(drawable);
                }
            });
            Glide.with(mContext).load(shopBean.getData().getLogo_img_url()).into(logoImage);
            nameTv.setText(shopBean.getData().getShop_name());
            goodsNoTv.setText(mContext.getString(R.string.dc_all_goods) + shopBean.getData().getProduct_num());

            // The notice bar is shown here and hidden again below when there are no notices. Its
            // "more" control is always hidden and its title icon is set to the notice icon.
            bannerLayout.setVisibility(View.VISIBLE);
            scrollBanner.getTv_more().setVisibility(View.GONE);
            scrollBanner.getIv_title().setImageResource(R.mipmap.dc_icon_notice);
            if (shopBean.getData().getNotices() != null && shopBean.getData().getNotices().size() > 0) {
                List<ScrollBanner.BannerItem> notices = new ArrayList<ScrollBanner.BannerItem>();
                for (int i = 0; i < shopBean.getData().getNotices().size(); i++) {
                    // BannerItem is an inner class of ScrollBanner, so each item is created
                    // through the banner instance; items here carry text only.
                    ScrollBanner.BannerItem item = scrollBanner.new BannerItem();
                    item.bannerImg = null;
                    item.bannerText = shopBean.getData().getNotices().get(i).getTitle();
                    notices.add(item);
                }
                scrollBanner.setList(notices);
                // A single notice is shown with startShow instead of startScroll.
                if (notices.size() == 1) {
                    scrollBanner.startShow();
                } else {
                    scrollBanner.startScroll();
                }
                scrollBanner.setCallback(new ScrollBanner.BannerCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onMore() {
                    }

                    @Override
                    public void onPosition(int position) {
                        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 5126, new Class[]{int.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Reads the tapped notice from the captured shopBean, so position must
                        // index the same notice list the banner items were built from. The
                        // notice's id and title are passed to SearchGoodsActivity with TYPE_PROM.
                        SearchGoodsActivity.start(mContext, SearchGoodsActivity.TYPE_PROM,
                                shopBean.getData().getNotices().get(position).getId(),
                                shopBean.getData().getNotices().get(position).getTitle());
                    }
                });
            } else {
                bannerLayout.setVisibility(View.GONE);
            }
        }
    }

}
