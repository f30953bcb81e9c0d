/*
 * Shows a merchant's goods categories as a two-column grid of sections and sends taps on them to
 * the goods search screen. initData reads the optional merchant id from the launching Intent,
 * creates the fetcher presenter, registers this activity as its view and sends the first request;
 * the presenter answers through success, error, empty and loading. success and error use the state
 * layout and section adapter built in initView, so those must exist before the presenter replies.
 * success rebuilds every section from the new data, error offers a retry that sends the same
 * request again, and onDestroy cancels the presenter.
 */
package cn.fenvonix.dc.ui.goods;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.goods.GoodsClassifyBean;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.goods.GoodsClassify;
import cn.fenvonix.dc.request.goods.GoodsClassifyRequest;
import cn.fenvonix.dc.ui.goods.adapter.GoodsClassifyAdapter;
import cn.fenvonix.dc.ui.utils.state.StateController;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.recyclerView.section.SectionAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * @Package cn.fenvonix.dc.ui.goods
 * @Description :商品分类界面
 */
public class GoodsClassifyActivity extends DCBaseActivity implements View.OnClickListener,
        GoodsClassify.GoodsClassifyView,
        GoodsClassifyAdapter.OnClassifyClickListener {
    /** 分类列表 */
    private RecyclerView recyclerView;
    /** 状态布局 */
    private StateController stateLayout;
    /** 顶部全部商品 */
    private TextView allGoodsTv;
    /** 返回按钮 */
    private ImageView backIv;
    /** 分类列表适配器 */
    private SectionAdapter sectionAdapter;
    /**
     * Created and bound to this view in initData; requestData and the retry path call it directly,
     * so they assume initData has already run.
     */
    private GoodsClassify.GoodsClassifyFetcher presenter;
    /** 商户id */
    private String merchantId;

    /**
     * Adds the merchant id extra only when it is non-empty, so a null or "" id both arrive as a
     * missing extra, and initData then reads null.
     */
    public static void start(Activity context, String merchantId) {
        // If a patch is registered in changeQuickRedirect and claims this method, PatchProxy runs
        // it and the original body is skipped; the other guarded methods below follow the same
        // pattern and return the patched result where they have one.
        if (PatchProxy.proxy(new Object[]{context, merchantId}, null, changeQuickRedirect, true, 2474, new Class[]{Activity.class,
                String.class}, Void.TYPE).isSupported) {
            return;
        }

        Intent starter = new Intent(context, GoodsClassifyActivity.class);
        if (!TextUtils.isEmpty(merchantId)) {
            starter.putExtra("merchantId", merchantId);
        }
        context.startActivity(starter);
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_goods_classify;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2475, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // A missing Intent or a missing extra both leave merchantId null, and that null is what
        // requestData passes to the request.
        merchantId = getIntent() != null ? getIntent().getStringExtra("merchantId") : null;
        presenter = new GoodsClassify.GoodsClassifyFetcher();
        presenter.setView(this);
        requestData();
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2477, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        stateLayout = new StateController((View) findViewById(R.id.nested_view));
        backIv = (ImageView) findViewById(R.id.dc_back_iv);
        TextView titleTv = (TextView) findViewById(R.id.dc_title_tv);
        titleTv.setText(getString(R.string.dc_goods_classify));
        allGoodsTv = (TextView) findViewById(R.id.all_goods_tv);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        sectionAdapter = new SectionAdapter();
        // Two spans per row: headers take both, and category items take one each, so items pair up
        // side by side.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // A patched lookup supplies the span size itself; otherwise the header test below
                // decides.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 2487, new Class[]{int.class}, Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }

                // view type 0 marks a section header, which spans the full row
                if (sectionAdapter.getSectionItemViewType(i) == 0) {
                    return 2;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(sectionAdapter);
        // With nested scrolling off, the list does not pass its scroll events on as nested scrolls
        // to a parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2478, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        backIv.setOnClickListener(this);
        allGoodsTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2479, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Back closes this screen; "all goods" opens the search screen in TYPE_ALL mode with no
        // category, and any other id is ignored.
        switch (view.getId()) {
            case R.id.dc_back_iv: {
                finish();
                break;
            }
            case R.id.all_goods_tv: {
                SearchGoodsActivity.start(this, SearchGoodsActivity.TYPE_ALL);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2486, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDestroy();
        // presenter is only null if initData never ran, so the check stops a crash when the screen
        // is torn down early.
        if (this.presenter != null) {
            this.presenter.cancel();
        }
    }

    @Override
    public void onItemClick(int id, String name) {
        if (PatchProxy.proxy(new Object[]{new Integer(id), name}, this, changeQuickRedirect, false, 2480, new Class[]{Integer.TYPE,
                String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Opens the search screen filtered by the tapped category, with the numeric id passed as
        // text, for example 12 becomes "12", plus its display name.
        SearchGoodsActivity.start(this, SearchGoodsActivity.TYPE_CLASS, String.valueOf(id),
                name);
    }

    @Override
    public void onLookAllTypeClick(int id, String name) {
        if (PatchProxy.proxy(new Object[]{new Integer(id), name}, this, changeQuickRedirect, false, 2481, new Class[]{Integer.TYPE,
                String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Behaves exactly like onItemClick: "look at all" for a category opens the same filtered
        // search.
        SearchGoodsActivity.start(this, SearchGoodsActivity.TYPE_CLASS, String.valueOf(id),
                name);
    }

    @Override
    public void success(GoodsClassifyBean goodsClassifyBean) {
        if (PatchProxy.proxy(new Object[]{goodsClassifyBean}, this, changeQuickRedirect, false, 2482, new Class[]{GoodsClassifyBean.class},
                Void.TYPE).isSupported) {
            return;
        }

        // A null or empty list shows the empty state and leaves any existing sections untouched.
        List<GoodsClassifyBean.GoodsClassify> data = goodsClassifyBean.getData();
        if (data != null && data.size() > 0) {
            stateLayout.showHasData();
            // Clearing first means a retry or a repeated success replaces the sections instead of
            // adding them a second time.
            sectionAdapter.removeAllSections();
            for (GoodsClassifyBean.GoodsClassify goodsAdapter : data) {
                // Null categories are skipped, so if every entry is null the has-data state still
                // shows with no sections.
                if (goodsAdapter == null) {
                    continue;
                }
                GoodsClassifyAdapter adapter = new GoodsClassifyAdapter(goodsAdapter);
                adapter.setOnClassifyClickListener(this);
                sectionAdapter.addSection(adapter);
            }
            recyclerView.setVisibility(View.VISIBLE);
            // A single full refresh after all sections are added redraws the grid once.
            sectionAdapter.notifyDataSetChanged();
        } else {
            stateLayout.showEmpty();
        }
    }

    @Override
    public void error(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 2483, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The toast appears only for a non-empty message, but the error state with its retry
        // handler is always shown.
        if (!TextUtils.isEmpty(message)) {
            ToastHelper.showToast(this, message, ToastHelper.WRONG);
        }
        stateLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2488, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Retrying builds a fresh request with the current merchantId and starts the
                // presenter again.
                requestData();
            }
        });
    }

    @Override
    public void empty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2484, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        stateLayout.showEmpty();
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean isLoading) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{presenter, new Byte(isLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2485, new Class[]{PresenterContract.Presenter.class,
                Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // The loading indicator is shown or hidden with an empty label; false is returned every
        // time this body runs.
        showLoading(isLoading, "");
        return false;
    }

    /**
     * Each call builds a new GoodsClassifyRequest with the merchant id, which may be null, and
     * hands it to the presenter; the model is set before start so the presenter runs this request.
     */
    private void requestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2476, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        GoodsClassifyRequest request = new GoodsClassifyRequest();
        request.addParams(merchantId);
        presenter.setModel(request);
        presenter.start();
    }

    /**
     * Static slot read by every PatchProxy guard in this class; static methods pass it together
     * with a null instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
