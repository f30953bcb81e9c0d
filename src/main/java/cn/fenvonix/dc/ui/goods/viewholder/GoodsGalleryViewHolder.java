/*
 * Full-screen goods picture gallery, built on GalleryViewHolder and wrapped in a PullToRefresh
 * container. In initView, looping and autoplay are switched off on the banner. The container's
 * horizontal pull may begin only when the pager sits on its first or last page and cannot scroll
 * that way. Refresh is disabled. A load, when enabled, sets a RESULT_OK result and closes the
 * activity, while a tap on a picture or an item closes it without one. display loads each page's
 * image into a PhotoView with Glide, either from an IBanner cover URL or a plain string.
 */
package cn.fenvonix.dc.ui.goods.viewholder;

import android.app.Activity;
import android.support.v4.view.ViewCompat;
import android.view.View;

import cn.finalteam.galleryfinal.widget.zoonview.PhotoView;
import cn.finalteam.galleryfinal.widget.zoonview.PhotoViewAttacher;
import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.ui.goods.widget.GoodsLoadingLayout;
import cn.fenvonix.widget.banner.BannerLayout;
import cn.fenvonix.widget.banner.tools.IBanner;
import cn.fenvonix.widget.pullRefresh.IScrollAble;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;
import cn.fenvonix.widget.pullRefresh.PullToRefresh;

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GoodsGalleryViewHolder extends GalleryViewHolder implements PhotoViewAttacher.OnPhotoTapListener, OnLoadListener.Listener<View>, OnRefreshListener.Listener<View> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private PullToRefresh pullToRefresh;
    /**
     * Whether a pull at the end of the gallery counts as a load; it decides both the container
     * setting and the outcome of onLoad.
     */
    private boolean loadEnabled = false;//支持加载

    public GoodsGalleryViewHolder(BaseActivity activity, View itemView, boolean loadEnabled) {
        super(activity, itemView);
        this.loadEnabled = loadEnabled;
        // The container is set up in initView. If it already exists here, it is given the
        // constructor's value again now that the field holds that value.
        if (pullToRefresh != null) {
            pullToRefresh.setLoadEnabled(this.loadEnabled);
        }
    }

    public GoodsGalleryViewHolder(BaseActivity activity, View itemView, boolean showBottomLayout, boolean loadEnabled) {
        super(activity, itemView, showBottomLayout);
        this.loadEnabled = loadEnabled;
        if (pullToRefresh != null) {
            pullToRefresh.setLoadEnabled(this.loadEnabled);
        }
    }

    public static int getContentLayout(int dataType) {
        return R.layout.dc_item_goods_gallery;
    }

    /**
     * Runs the parent's view setup first, then finds the pull-to-refresh container and configures
     * scrolling, loading, refreshing and the banner.
     */
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2655, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        pullToRefresh = (PullToRefresh) findViewById(R.id.prs_view);

        //针对pullToRefresh 需要设置scrollListener
        pullToRefresh.setScroll(true);
        // Each edge check lets the pull gesture take over only when the pager can go no further.
        // The left check needs page 0 with no room to scroll left. The right check needs the last
        // page, for example page 4 of 5, with no room to scroll right.
        pullToRefresh.setScrollAbleListener(new IScrollAble() {
            @Override
            public boolean canScrollLeft(View view) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2661, new Class[]{View.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                } else {
                    return !ViewCompat.canScrollHorizontally(view, -1) && getBannerLayout().getViewPager().getCurrentItem() == 0;
                }
            }

            @Override
            public boolean canScrollRight(View view) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2662, new Class[]{View.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                } else {
                    // Only at the last page, that is, the last item of the pager adapter.
                    return !ViewCompat.canScrollHorizontally(view, 1) && getBannerLayout().getViewPager().getCurrentItem() == getBannerLayout().getViewPager().getAdapter().getCount() - 1;
                }
            }
        });

        //设置是否可加载更多
        pullToRefresh.setLoadEnabled(loadEnabled);
        //设置加载view
        pullToRefresh.setLoadingLayout(new GoodsLoadingLayout(getActivity()));
        //设置不可刷新
        pullToRefresh.setRefreshEnable(false);
        //设置Listener
        pullToRefresh.setOnRefreshListener(this);
        pullToRefresh.setOnLoadListener(this);

        //配置banner
        //取消循环
        if (getBannerLayout() != null) {
            // Looping and autoplay are both switched off. The edge checks above compare the
            // current item with the pager's first and last positions.
            getBannerLayout().setLoop(false);
        }

        //autoplay
        if (getBannerLayout() != null) {
            getBannerLayout().setAutoPlay(false);
        }
    }

    /**
     * Overridden with an empty body, so this gallery makes no height change to the banner here.
     */
    @Override
    public void setGalleryH(BannerLayout bannerLayout, int h) {

    }

    /**
     * Binds page position's PhotoView: viewTarget runs first, then this holder becomes the tap
     * listener and Glide loads the image. An IBanner supplies its cover URL and a String is loaded
     * as is; any other data type leaves the image unloaded.
     */
    @Override
    public void display(int position, View itemView, Object data) {
        if (PatchProxy.proxy(new Object[]{position, itemView, data}, this, changeQuickRedirect, false, 2657, new Class[]{Integer.TYPE, View.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (itemView != null) {
            PhotoView imageView = (PhotoView) itemView.findViewById(R.id.pv_view);
            viewTarget(position, imageView, true);
            if (imageView != null) {
                imageView.setOnPhotoTapListener(this);
                if (data instanceof IBanner) {
                    Glide.with(getContext()).load(((IBanner) data).getCover_url()).into(imageView);
                } else if (data instanceof String) {
                    Glide.with(getContext()).load((String) data).into(imageView);
                }
            }
        }
    }

    /**
     * A tap on a gallery item closes the screen without setting a result.
     */
    @Override
    public void onItemClick(View imageView, int position) {
        if (PatchProxy.proxy(new Object[]{imageView, position}, this, changeQuickRedirect, false, 2656, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //点击item时退出
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * A tap on the zoomable photo closes the screen the same way as an item tap.
     */
    @Override
    public void onPhotoTap(View view, float v, float v1) {
        if (PatchProxy.proxy(new Object[]{view, new Float(v), new Float(v1)}, this, changeQuickRedirect, false, 2658, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //点击view 时退出界面
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Always completes the load on the refresher first. When loading is enabled, it then sets
     * RESULT_OK on the activity and finishes it, so the caller can tell this exit apart from a
     * tap.
     */
    @Override
    public void onLoad(OnLoadListener<View> refresher) {
        if (PatchProxy.proxy(new Object[]{refresher}, this, changeQuickRedirect, false, 2660, new Class[]{OnLoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        //进行加载更多
        if (loadEnabled) {
            refresher.onLoadComplete();
            //返回加载成功标志
            getActivity().setResult(Activity.RESULT_OK);
            //退出当前界面
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            refresher.onLoadComplete();
        }
    }

    /**
     * Refresh is disabled in initView; if it is still triggered, it is completed at once with no
     * other effect.
     */
    @Override
    public void onRefresh(OnRefreshListener<View> refresher) {
        if (PatchProxy.proxy(new Object[]{refresher}, this, changeQuickRedirect, false, 2659, new Class[]{OnRefreshListener.class}, Void.TYPE).isSupported) {
            return;
        }
        //不进行刷新
        refresher.onRefreshComplete();
    }
}
