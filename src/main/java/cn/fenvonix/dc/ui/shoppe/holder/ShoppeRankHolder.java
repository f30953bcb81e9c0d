/*
 * Shows two ranking positions for a store, the category rank and the rainbow rank, each as a NO.
 * label, and opens the full ranking screen for whichever block is tapped. update fills both labels
 * from a RankBean, or blanks them when the bean is null. initView must run before initListener,
 * because the listener step dereferences the layouts that initView looks up.
 */
package cn.fenvonix.dc.ui.shoppe.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.shoppe.ShoppeIndexBean;
import cn.fenvonix.dc.ui.shoppe.ShoppeRankingActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 排名Holder
 */
public class ShoppeRankHolder extends ShoppeBaseHolder<ShoppeIndexBean.RankBean> implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tappable blocks. onClick compares the clicked view with these references to choose the
     * ranking type.
     */
    private ViewGroup categoryLayout;
    private ViewGroup rainbowLayout;

    private TextView categoryRankTv;
    private TextView rainbowRankTv;

    public ShoppeRankHolder(BaseActivity activity, View root) {
        super(activity, root);
    }

    @Override
    public int getContent() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5084, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) return ((Integer) proxyResult.result).intValue();
        return getContentLayout();
    }

    public static int getContentLayout() {
        return R.layout.dc_shoppe_item_rank;
    }

    @Override
    public void initView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5085, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) return;
        categoryLayout = (ViewGroup) findViewById(R.id.ll_category_rank);
        rainbowLayout = (ViewGroup) findViewById(R.id.ll_th_rank);

        categoryRankTv = (TextView) findViewById(R.id.tv_category_rank);
        rainbowRankTv = (TextView) findViewById(R.id.tv_th_rank);
    }

    @Override
    public void initListener() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5086, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) return;
        rainbowLayout.setOnClickListener(this);
        categoryLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5087, new Class[]{View.class}, Void.TYPE);
        if (proxyResult.isSupported) return;
        // Views other than the two blocks are ignored.
        if (v == rainbowLayout) {
            ShoppeRankingActivity.start(getContext(), ShoppeRankingActivity.TYPE_RAINBOW);
        } else if (v == categoryLayout) {
            ShoppeRankingActivity.start(getContext(), ShoppeRankingActivity.TYPE_CATEG);
        }
    }

    /**
     * Prefixes the raw rank string with NO. and does not check it, so string concatenation shows a
     * null rank as NO.null. A missing TextView is skipped.
     */
    private void showCategoryRank(String rank) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rank}, this, changeQuickRedirect, false, 5081, new Class[]{String.class}, Void.TYPE);
        if (proxyResult.isSupported) return;
        if (categoryRankTv != null) {
            categoryRankTv.setText("NO." + rank);
        }
    }

    /**
     * Same formatting as showCategoryRank, applied to the rainbow rank.
     */
    private void showRainbowRank(String rank) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rank}, this, changeQuickRedirect, false, 5082, new Class[]{String.class}, Void.TYPE);
        if (proxyResult.isSupported) return;
        if (rainbowRankTv != null) {
            rainbowRankTv.setText("NO." + rank);
        }
    }

    @Override
    public void update(ShoppeIndexBean.RankBean rankBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rankBean}, this, changeQuickRedirect, false, 5080, new Class[]{ShoppeIndexBean.RankBean.class}, Void.TYPE);
        if (proxyResult.isSupported) return;
        // A present bean overwrites both labels. A null bean blanks them, so ranks from an earlier
        // bind do not stay on a reused view.
        if (rankBean != null) {
            showCategoryRank(rankBean.getCateg());
            showRainbowRank(rankBean.getRainbow());
        } else {
            clearRanks();
        }
    }

    /**
     * Sets both labels to empty text. The blocks stay visible and keep their click listeners.
     */
    private void clearRanks() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5083, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) return;
        if (categoryRankTv != null) {
            categoryRankTv.setText("");
        }
        if (rainbowRankTv != null) {
            rainbowRankTv.setText("");
        }
    }

}
