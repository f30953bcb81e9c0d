/*
 * Thin host for the goods detail screen, whose content comes from layout dc_activity_goods and the
 * fragment it contains with id frag_goods_detail. start passes the goods id under INTENT_GOODS_ID,
 * onActivityResult forwards results to that fragment, and onClick opens a SKU dialog; the setup
 * hooks are empty, so the activity holds no state of its own.
 */
package cn.fenvonix.dc.ui.goods;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.fenvonix.base.app.BaseFragment;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.ui.goods.dialog.SkuDialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GoodsDetailActivity extends DCBaseActivity {
    /**
     * Extra key that start writes the goods id under; code that reads the id must use the same
     * key.
     */
    public static final String INTENT_GOODS_ID = "goods_id";
    public static void start(Context context, String goodsId) {
        if (PatchProxy.proxy(new Object[]{context, goodsId}, null, changeQuickRedirect, true, 2489, new Class[]{Context.class,
                String.class}, Void.TYPE).isSupported) {
            return;
        }

        Intent starter = new Intent(context, GoodsDetailActivity.class);
        // The id is written even when null or empty, unlike the merchant id in the category
        // screen.
        starter.putExtra(INTENT_GOODS_ID, goodsId);
        context.startActivity(starter);
    }
    @Override
    public int getContent() {
        return R.layout.dc_activity_goods;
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 2491, new Class[]{Integer.TYPE,
                Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        // The fragment can be null if the layout does not hold it or it is not yet attached, so
        // results are dropped then; the lookup runs once for the check and again for the call.
        if (getGoodsDetailFragment() != null) {
            getGoodsDetailFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2490, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Any click that reaches this method opens a new SkuDialog under the tag "goods",
        // whichever view was tapped.
        new SkuDialog().show(getSupportFragmentManager(),"goods");
    }

    private BaseFragment getGoodsDetailFragment() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2492, new Class[0], BaseFragment.class);
        if (result.isSupported) {
            return (BaseFragment) result.result;
        }

        // Found by container id, then cast to BaseFragment, so the fragment placed there must
        // extend it.
        return (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.frag_goods_detail);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
