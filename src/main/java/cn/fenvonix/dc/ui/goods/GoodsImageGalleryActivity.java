/*
 * Launch helpers for the goods image gallery screen. All three start overloads end in
 * putGalleryExtras, which packs the image list, the first position to show and a "more" flag into
 * the Intent, and each launch uses startActivityForResult with ACTIVITY_REQUEST_CODE so the caller
 * can tell the returning result apart. The activity's own setup hooks are empty.
 */
package cn.fenvonix.dc.ui.goods;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.widget.banner.tools.IBanner;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class GoodsImageGalleryActivity extends DCBaseActivity {
    /**
     * Request code attached to every gallery launch; callers compare it in onActivityResult to
     * recognise the gallery's result.
     */
    public static final int ACTIVITY_REQUEST_CODE = 1;

    public static void start(Activity context, ArrayList<IBanner> imageGroup, int firstShowPosition) {
        if (PatchProxy.proxy(new Object[]{context, imageGroup, new Integer(firstShowPosition)}, null, changeQuickRedirect, true, 2493, new Class[]{Activity.class,
                ArrayList.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // This short form always treats the images as Parcelable IBanner items and turns off the
        // "more" option.
        start(context, imageGroup, firstShowPosition, false, false);
    }

    public static void start(Fragment fragment, ArrayList<?> imageGroup, int firstShowPosition,
                             boolean isStringData, boolean needMore) {
        if (PatchProxy.proxy(new Object[]{fragment, imageGroup, new Integer(firstShowPosition), new Byte(isStringData ? (byte) 1 : (byte) 0), new Byte(needMore ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2494, new Class[]{Fragment.class,
                ArrayList.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The Intent is built from the fragment's context, so the fragment needs to be attached
        // when this is called.
        Intent starter = new Intent(fragment.getContext(), GoodsImageGalleryActivity.class);
        putGalleryExtras(starter, imageGroup, firstShowPosition, isStringData, needMore);
        // Launching through the fragment rather than its activity lets that fragment receive the
        // result in its own onActivityResult.
        fragment.startActivityForResult(starter, ACTIVITY_REQUEST_CODE);
    }

    public static void start(Activity context, ArrayList<?> imageGroup, int firstShowPosition,
                             boolean isStringData, boolean needMore) {
        if (PatchProxy.proxy(new Object[]{context, imageGroup, new Integer(firstShowPosition), new Byte(isStringData ? (byte) 1 : (byte) 0), new Byte(needMore ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2495, new Class[]{Activity.class,
                ArrayList.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        Intent starter = new Intent(context, GoodsImageGalleryActivity.class);
        putGalleryExtras(starter, imageGroup, firstShowPosition, isStringData, needMore);
        context.startActivityForResult(starter, ACTIVITY_REQUEST_CODE);
    }

    private static void putGalleryExtras(Intent starter, ArrayList<?> apiGoodsGalleries, int position,
                                         boolean isStringData, boolean needMore) {
        if (PatchProxy.proxy(new Object[]{starter, apiGoodsGalleries, new Integer(position), new Byte(isStringData ? (byte) 1 : (byte) 0), new Byte(needMore ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2496, new Class[]{Intent.class,
                ArrayList.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // isStringData chooses the extra key and the list type: true needs String elements under
        // GOODS_GALLERY_DATA_STR, false needs Parcelable elements under GOODS_GALLERY_DATA. The
        // raw cast skips the element type check, so the caller must pass elements that match the
        // flag.
        if (isStringData) {
            starter.putStringArrayListExtra("GOODS_GALLERY_DATA_STR", (ArrayList) apiGoodsGalleries);
        } else {
            starter.putParcelableArrayListExtra("GOODS_GALLERY_DATA", (ArrayList) apiGoodsGalleries);
        }
        // Position and flag are always written, so a reader gets both even when the list is empty.
        starter.putExtra("GOODS_GALLERY_POS", position);
        starter.putExtra("GOODS_GALLERY_MORE", needMore);
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_goods_gallery;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
