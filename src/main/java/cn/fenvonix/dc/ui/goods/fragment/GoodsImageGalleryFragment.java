/*
 * Full-screen image browser started with intent extras: either a list of image URL strings or a
 * parcelable list of banners, a starting position, and a flag for the gallery holder. initData
 * reads all four extras, preselects a cancelled result, creates the holder lazily, fills it with
 * the URL list when present and otherwise with the banners, then jumps to the start position. The
 * view and listener hooks do nothing.
 */
package cn.fenvonix.dc.ui.goods.fragment;

import android.app.Activity;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.bridge.app.DCBaseFragment;
import cn.fenvonix.dc.ui.goods.viewholder.GalleryViewHolder;
import cn.fenvonix.dc.ui.goods.viewholder.GoodsGalleryViewHolder;
import cn.fenvonix.widget.banner.tools.IBanner;

import java.util.List;

/**
 * 图片浏览
 */
public class GoodsImageGalleryFragment extends DCBaseFragment {

    /**
     * Intent extra keys: URL strings, parcelable banners, starting index, and the flag passed to
     * the gallery holder.
     */
    public static final String GOODS_GALLERY_DATA_STR = "GOODS_GALLERY_DATA_STR";
    public static final String GOODS_GALLERY_DATA = "GOODS_GALLERY_DATA";
    public static final String GOODS_GALLERY_POS  = "GOODS_GALLERY_POS";
    public static final String GOODS_GALLERY_MORE  = "GOODS_GALLERY_MORE";

    private List<String> imageUrls;

    private List<IBanner> bannerList;

    private boolean hasMore = false;
    /**
     * 上一个界面传过来的图片位置
     */
    private int position = 0;

    private GoodsGalleryViewHolder galleryViewHolder;

    /**
     * The holder takes hasMore at creation, so it must first be created after initData has read
     * that extra, as it is here.
     */
    private GalleryViewHolder getGalleryViewHolder() {
        if (galleryViewHolder == null) {
            galleryViewHolder = new GoodsGalleryViewHolder((BaseActivity) getActivity(), getView(), hasMore);
        }
        return galleryViewHolder;
    }

    @Override
    public int getContent() {
        return GoodsGalleryViewHolder.getContentLayout(0);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        imageUrls = getActivity().getIntent().getStringArrayListExtra(GOODS_GALLERY_DATA_STR);
        bannerList = (List) getActivity().getIntent().getParcelableArrayListExtra(GOODS_GALLERY_DATA);
        position = getActivity().getIntent().getIntExtra(GOODS_GALLERY_POS, 0);
        hasMore = getActivity().getIntent().getBooleanExtra(GOODS_GALLERY_MORE,false);

        // The caller sees a cancel unless a result is set later.
        getActivity().setResult(Activity.RESULT_CANCELED);

        // When both lists are supplied, the URL strings win and the banners are ignored.
        if (imageUrls != null) {
            getGalleryViewHolder().update(imageUrls);
        } else if (bannerList != null) {
            getGalleryViewHolder().update(bannerList);
        }
        // Applied after update so the index refers to the list just loaded; it defaults to 0 when
        // the extra is missing.
        galleryViewHolder.setPos(position);

    }
}
