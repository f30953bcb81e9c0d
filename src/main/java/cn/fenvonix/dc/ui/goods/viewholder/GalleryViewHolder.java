/*
 * Shows a goods item's images in a square banner with a circle indicator, and opens a full-screen
 * gallery at the tapped position. On bind, the selected SKU's images replace the goods images when
 * the SKU has at least one. The chosen list goes to update(List), which resets the indicator and
 * banner data only when a different list arrives. The banner calls back into display to load each
 * page with Glide, and into onItemClick, which passes the current list to the gallery activity.
 */
package cn.fenvonix.dc.ui.goods.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.goods.GoodsGalleryBean;
import cn.fenvonix.dc.ui.goods.GoodsImageGalleryActivity;
import cn.fenvonix.widget.CircleIndicator;
import cn.fenvonix.widget.banner.BannerLayout;
import cn.fenvonix.widget.banner.tools.IBanner;
import cn.fenvonix.widget.banner.tools.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品图片banner区
 *
 */

public class GalleryViewHolder extends GoodsItemViewHolder<GoodsGalleryBean> implements
        ImageLoader, BannerLayout.OnItemClickListener {

    /**
     * Last list handed to the banner. update compares it by reference to avoid resetting identical
     * data, and it is passed to the gallery on tap.
     */
    private List<?> images;

    private BannerLayout banner;

    private CircleIndicator indicator;

    private GalleryImageTarget viewTarget;

    public GalleryViewHolder(BaseActivity activity, View item) {
        super(activity, item);
    }

    public GalleryViewHolder(BaseActivity activity, View item, boolean alive) {
        super(activity, item, alive);
    }

    @Override
    public int getContent() {
        return getContentLayout(0);
    }

    public static int getContentLayout(int type) {
        return R.layout.dc_goods_item_gallery;
    }

    @Override
    public void update(GoodsGalleryBean goodsDetailBean) {

        // Only a non-null goods bean triggers a refresh; otherwise the banner keeps its previous
        // images.
        if (goodsDetailBean.getGoodsBean() != null) {

            List<String> list = goodsDetailBean.getGoodsBean().getImages();

            // An empty SKU image list does not count. For example, a SKU with zero images shows
            // the product's own images.
            if (goodsDetailBean.getGoodsBean().getSelectedSku() != null
                    && goodsDetailBean.getGoodsBean().getSelectedSku().getImages() != null
                    && goodsDetailBean.getGoodsBean().getSelectedSku().getImages().size() > 0){
                list = goodsDetailBean.getGoodsBean().getSelectedSku().getImages();
            }

            update(list);
        }
    }

    @Override
    public void initView() {
        banner = (BannerLayout) findViewById(R.id.goods_item_gallery);// 商品轮播图
        indicator = (CircleIndicator) findViewById(R.id.ci_view);
        // Makes the banner square at the full screen width, so a 1080 px wide screen gives 1080 by
        // 1080.
        setGalleryH(banner, getContext().getResources().getDisplayMetrics().widthPixels);

    }

    @Override
    public void initListener() {
        if (banner != null) {
            banner.setImageLoader(this);
            banner.setOnItemClickListener(this);
        }
    }

    @Override
    public void initData() {
        // Links the indicator to the banner's pager so its dots follow the page.
        if (indicator != null) {
            indicator.setViewPager(banner.getViewPager());
        }
    }

    /**
     * 设置图片的高度
     *
     * @param bannerLayout
     */
    public void setGalleryH(BannerLayout bannerLayout, int h) {
        // Views without layout params get new ones. Either way, width and height are both forced
        // to h.
        ViewGroup.LayoutParams vlp = bannerLayout.getLayoutParams();
        if (vlp == null) {
            vlp = new ViewGroup.LayoutParams(h, h);
        }
        vlp.width = h;
        vlp.height = h;
        bannerLayout.setLayoutParams(vlp);
    }

    @Override
    public void display(int position, View view, Object object) {
        if (view != null) {
            // Hook called before each load. It does nothing here.
            viewTarget(position, view, false);

            // Items are loaded from an IBanner's cover URL or from a plain string. Any other type
            // leaves the view untouched, and the view must be an ImageView for the cast.
            if (object instanceof IBanner) {
                Glide.with(getContext()).load(((IBanner) object).getCover_url()).into((ImageView) view);
            } else if (object instanceof String) {
                Glide.with(getContext()).load((String) object).into((ImageView) view);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Passes the list shown in the banner and the tapped page index. The list must be an
        // ArrayList for the cast to succeed.
        GoodsImageGalleryActivity.start(getActivity(), (ArrayList) images, position, true, false);

    }

    public void viewTarget(int position, View view, boolean isVertical) {

    }

    /**
     * A different list is stored, sizes the indicator and replaces the banner data. When the same
     * list object comes back, only the notify at the end takes effect, so in-place edits to that
     * list still reach the banner.
     */
    public void update(List<?> p_images) {

        if (images != p_images) {
            images = p_images;

            if (images != null && indicator != null) {
                indicator.setMaxSize(images.size());
            }

            if (banner != null) {
                banner.setData(images);
            }
        } else {
            if (images == null || images.size() == p_images.size()) {// 如果只是初始状态更新
                images = p_images;
            } else {
                images = p_images;
                if (images != null && indicator != null) {
                    indicator.setMaxSize(images.size());
                }

                if (banner != null) {
                    banner.setData(images);
                }
            }

        }

        // Runs on every call, so the banner redraws even when its data was not replaced.
        if (banner != null)
            banner.notifyDataSetChanged();


    }

    public BannerLayout getBannerLayout() {
        return banner;
    }

    /**
     * Moves the banner's pager to page pos. It does nothing when the banner or its pager is
     * missing.
     */
    public void setPos(int pos) {
        if (banner != null && banner.getViewPager() != null) {
            banner.getViewPager().setCurrentItem(pos);
        }
    }

    /**
     * Glide target that switches the scale type with the load state: CENTER for start, placeholder
     * and error, and FIT_XY for a loaded image, unless keepScale is set.
     */
    class GalleryImageTarget extends ViewTarget<ImageView, GlideDrawable> {

        private ImageView imageView;

        private boolean keepScale = false;

        public GalleryImageTarget(ImageView imageView, boolean keepScale) {
            super(imageView);

            this.imageView = imageView;

            this.keepScale = keepScale;
        }

        /**
         * Changes only the view the callbacks draw into. The view given to the ViewTarget
         * constructor stays Glide's target.
         */
        public void setViewTarget(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            super.onLoadCleared(placeholder);
            // Puts the placeholder back when Glide clears the load.
            this.imageView.setImageDrawable(placeholder);
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            if (!keepScale) {
                this.imageView.setScaleType(ImageView.ScaleType.CENTER);
            }
            this.imageView.setImageDrawable(errorDrawable);
        }

        @Override
        public void onLoadStarted(Drawable placeholderDrawable) {
            super.onLoadStarted(placeholderDrawable);
            if (!keepScale) {
                this.imageView.setScaleType(ImageView.ScaleType.CENTER);
            }
            this.imageView.setImageDrawable(placeholderDrawable);
        }

        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
            if (!keepScale) {
                this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            this.imageView.setImageDrawable(resource);
        }

        @Override
        public void onStart() {
            if (!keepScale) {
                this.imageView.setScaleType(ImageView.ScaleType.CENTER);
            }
            // On start the fixed placeholder resource is shown, centred unless keepScale is set.
            this.imageView.setImageResource(R.mipmap.dc_ptr_shop_xiaotian);
        }

    }

    public GalleryImageTarget getViewTarget() {
        return viewTarget;
    }

    public void setViewTarget(GalleryImageTarget viewTarget) {
        this.viewTarget = viewTarget;
    }

}
