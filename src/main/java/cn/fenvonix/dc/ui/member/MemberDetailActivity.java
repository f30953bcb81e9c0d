/*
 * Shows one member's profile, category spending and quick-return switch, and refreshes them from
 * the server. start puts the card number, date type and stat date into the intent. initData reads
 * them back, creates the detail presenter lazily and sends a MemberDetailRequest; the same
 * presenter()/sendRequest pair runs again on pull-to-refresh and after a quick-return change. The
 * detail presenter reports through success, empty and error, which stop the refresh spinner and
 * switch the StateViewManager, and bindDetail fills the views on success. Tapping the quick-return
 * switch sends a SetQuickReturnRequest through a second presenter, whose callbacks show a toast
 * and then reload the detail.
 */
package cn.fenvonix.dc.ui.member;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.member.MemberDetailBean;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.bridge.widget.pullRefresh.tools.DCRefreshUtils;
import cn.fenvonix.dc.controller.aftersale.RequestContract;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.callback.MemberDetailController;
import cn.fenvonix.dc.request.aftersale.SetQuickReturnRequest;
import cn.fenvonix.dc.request.member.MemberDetailRequest;
import cn.fenvonix.dc.ui.aftersales.AftersaleQuickReturnLogActivity;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.PercentageFanChart;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;
import cn.fenvonix.widget.pullRefresh.PullToRefreshScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员详情
 */
public class MemberDetailActivity extends DCBaseActivity implements RequestContract.RequestView,
        MemberDetailController.MemberDetailView,OnRefreshListener.Listener<ScrollView>{
    /**
     * Patch redirect checked by every PatchProxy.proxy call in this class, including the calls
     * inside the anonymous callbacks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextTitleBar titleBar = null;
    private TextView memberNameTv;
    private TextView memberCodeTv;
    private TextView memberShopTv;
    private TextView memberPhoneTv;
    private TextView memberScoreTv;
    private TextView memberIsHljTv;
    private TextView memberHljTimeTv;
    private TextView memberStoreTimeTv;
    private TextView categoryConsumptionTv;
    private TextView categoryOrderTv;
    private TextView categoryConsumptionTimeTv;
    private TextView cardLevelTv;

    private TextView lookLogTv;
    private PercentageFanChart fanChart;

    /**
     * Query parameters for MemberDetailRequest. They start empty, but initData overwrites them
     * with the intent extras, which are null when an extra is absent.
     */
    private String cardNo = "";
    private String dateType = "";
    private String statDate = "";
    /**
     * Switches the refresh view between data, empty and error states. It is created in
     * initRefresh, so it stays null until initView has run, and the callbacks check for that.
     */
    protected StateViewManager mStateViewMgr;
    private PullToRefreshScrollView refreshView;
    /**
     * MVP
     * 详情
     */
    protected PresenterContract2.Presenter mPresenter = null;
    /**
     * 快速退货
     */
    private ImageView quickRefundCb;
    private LinearLayout quickReturnLayout;
    private RelativeLayout lookLogLayout;
    /**
     * Presenter for the quick-return switch. Each tap replaces it with a new one, so onDestroy
     * cancels only the most recent.
     */
    protected PresenterContract2.Presenter mSetQuickReturnPresenter = null;

    /**
     * Maps card levels 1 to 4 to the ordinary, silver, gold and platinum labels; any other level,
     * such as 0 or 5, yields an empty string and leaves the card level view blank.
     */
    private String getCardLevelName(int level) {
        // When a patch handles this call, its String result is returned instead of the mapping
        // below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 3352, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (level == 1) {//普通
            return getString(R.string.dc_card_level_ordinary);
        } else if (level == 2) {//银卡
            return getString(R.string.dc_card_level_silver);
        } else if (level == 3) {//金卡
            return getString(R.string.dc_card_level_gold);
        } else if (level == 4) {//白金卡
            return getString(R.string.dc_card_level_Platinum);
        } else {
            return "";
        }
    }

    /**
     * 初始化刷新
     */
    private void initRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3350,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only pull-down refresh is used: load-more is off, and onRefresh on this activity reloads
        // the detail.
        refreshView.setLoadEnabled(false);
        refreshView.setRefreshEnable(true);
        refreshView.setOnRefreshListener(this);
        // Built around refreshView, so initRefresh must run after refreshView is looked up in
        // initView.
        mStateViewMgr = new StateViewManager(this, refreshView);
    }

    /**
     * 绑定数据
     * @param bean
     */
    private void bindDetail(final MemberDetailBean bean) {
        // Fills the screen from one successful detail reply: profile fields, category totals, the
        // category fan chart and the quick-return section, in that order.
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 3353,
                new Class[]{MemberDetailBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Profile fields are bound only when data is present; success passes only beans whose data
        // is non-null.
        final MemberDetailBean.Data data = bean.getData();
        if (data != null) {
            // A sex code of F or M becomes a bracketed label appended to the name; any other code
            // leaves the name without a suffix.
            String sex = "";
            if (data.getSex().equals("F")) {
                sex = "(" + getString(R.string.dc_female) + ")";
            } else if (data.getSex().equals("M")) {
                sex = "(" + getString(R.string.dc_male) + ")";
            }
            memberNameTv.setText(data.getMemb_name() + sex);
            memberCodeTv.setText("NO." + data.getCard_no());
            memberShopTv.setText(data.getStore_name());
            memberPhoneTv.setText(data.getMobile());
            // The score text is the NumberFormatter.subZeroAndDot form of the score, followed by
            // the score unit string.
            memberScoreTv.setText(NumberFormatter.subZeroAndDot("" + data.getCurr_score()) + getString(R.string.dc_member_score));
            // Only the exact value Y shows yes; any other value shows no.
            memberIsHljTv.setText(getString(data.getRainbow_member().equals("Y") ? R.string.dc_yes : R.string.dc_no));
            memberHljTimeTv.setText(data.getCreat_date_rainbow());
            memberStoreTimeTv.setText(data.getOpen_card_date());
            cardLevelTv.setText(getCardLevelName(data.getCard_level()));
        }
        // Category totals are optional. When they are absent, the three category views keep
        // whatever text they had before.
        if (bean.getCateg_total() != null) {
            categoryConsumptionTv.setText(NumberFormatter.getNumberUnitStr(bean.getCateg_total().getPamt(), getApplicationContext()));
            categoryOrderTv.setText(String.format(getString(R.string.dc_member_detail_order_no), bean.getCateg_total().getOd_count()));
            categoryConsumptionTimeTv.setText(NumberFormatter.getDateStr(bean.getCateg_total().getStart_date(),
                    bean.getCateg_total().getEnd_date(), getApplicationContext()));
        }

        // The fan chart takes at most six segments from categ_data. With no categories, the chart
        // and its divider line are hidden.
        if (bean.getCateg_data() != null && bean.getCateg_data().size() > 0) {
            fanChart.setVisibility(View.VISIBLE);
            final List<PercentageFanChart.Segment> array = new ArrayList<>();
            float data1Sum = 0;
            // Example: with 8 categories dateSize stays 6. With 4 it becomes 4, and no Other
            // segment is made because i never reaches 5.
            int dateSize = 6;
            if (bean.getCateg_data().size() < 6) {
                dateSize = bean.getCateg_data().size();
            }
            for (int i = 0; i < dateSize; i++) {
                // Declared final so the Glide callback can attach its icon to this same segment
                // object after loading.
                final PercentageFanChart.Segment segment = new PercentageFanChart.Segment();
                // The sixth segment is labelled Other and gets whatever percentage the first five
                // left: 30+20+15+10+5 = 80 gives 20. Categories after the sixth are not drawn.
                if (i == 5) {
                    segment.setPercent(100 - data1Sum);
                    segment.setText(getString(R.string.dc_other));
                    // Its icon is the sixth category's pic with a fixed prefix added, while the
                    // other segments load pic as given.
                    Glide.with(this).
                            load("https://rm.example" + bean.getCateg_data().get(i).getPic()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap subBitamp, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (PatchProxy.proxy(new Object[]{subBitamp, glideAnimation}, this, changeQuickRedirect, false, 3365,
                                    new Class[]{Bitmap.class, GlideAnimation.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The bitmap is wrapped with bounds equal to its own size so the
                            // drawable has an area to draw in. The shared list is then passed to
                            // the chart again so the newly loaded icon appears.
                            Drawable np = new BitmapDrawable(subBitamp);
                            np.setBounds(new Rect(0, 0, np.getIntrinsicWidth(), np.getIntrinsicHeight()));
                            segment.setDrawable(np);
                            fanChart.setData(array);
                        }
                    });
                } else {
                    // pamt_perc is treated as a fraction, so 0.3 becomes a 30 percent segment; the
                    // same amount is added to data1Sum for the Other remainder.
                    segment.setPercent((bean.getCateg_data().get(i).getPamt_perc()) * 100);
                    segment.setText(bean.getCateg_data().get(i).getCateg_name());
                    data1Sum += (float) (bean.getCateg_data().get(i).getPamt_perc()) * 100;
                    Glide.with(this).
                            load(bean.getCateg_data().get(i).getPic()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap subBitamp, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (PatchProxy.proxy(new Object[]{subBitamp, glideAnimation}, this, changeQuickRedirect, false, 3366,
                                    new Class[]{Bitmap.class, GlideAnimation.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Same icon handling as the Other segment: size the drawable, attach
                            // it, then redraw the chart from the shared list.
                            Drawable np = new BitmapDrawable(subBitamp);
                            np.setBounds(new Rect(0, 0, np.getIntrinsicWidth(), np.getIntrinsicHeight()));
                            segment.setDrawable(np);
                            fanChart.setData(array);
                        }
                    });

                }
                array.add(segment);
            }
            // The chart is drawn at once with texts and percentages; the callbacks add icons as
            // they load.
            fanChart.setData(array);

        } else {
            findViewById(R.id.dc_line).setVisibility(View.GONE);
            fanChart.setVisibility(View.GONE);
        }

        // The quick-return section is shown only for the values 1 (on) and 2 (off); any other
        // value hides it.
        if(!TextUtils.isEmpty(bean.getData().getIs_quick_return()) && ("1".equals(bean.getData().getIs_quick_return())
                || "2".equals(bean.getData().getIs_quick_return()))){
            quickReturnLayout.setVisibility(View.VISIBLE);
            if("1".equals(bean.getData().getIs_quick_return())){
                quickRefundCb.setImageResource(R.mipmap.dc_bt_switch_on);
                // The tag holds the current switch state, which the click handler reads.
                quickRefundCb.setTag(true);
            }else {
                quickRefundCb.setImageResource(R.mipmap.dc_bt_switch_off);
                quickRefundCb.setTag(false);
            }
            quickRefundCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3367,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Taps do nothing unless DCApplication reports the dc.member.setquickreturn
                    // route. Otherwise a fresh presenter sends the request, and its success
                    // callback reloads the detail so the switch is redrawn from the server value.
                    if (DCApplication.getInstance().hasRoutes("dc.member.setquickreturn")) {
                        mSetQuickReturnPresenter = new RequestContract.RequestPresenter();
                        mSetQuickReturnPresenter.setView(MemberDetailActivity.this);
                        SetQuickReturnRequest request = new SetQuickReturnRequest();
                        // The request asks for the opposite state: on (tag true) sends 2 and off
                        // sends 1, using the same 1/2 codes read above.
                        if((Boolean)quickRefundCb.getTag() == true){
                            request.addParams(bean.getData().getCard_no(),"2","","0");
                        }else {
                            request.addParams(bean.getData().getCard_no(),"1","","0");
                        }
                        mSetQuickReturnPresenter.setModel(request);
                        mSetQuickReturnPresenter.start();
                    }
                }
            });

            // The log entry needs both the same route and show_quick_return_log equal to 1.
            // Tapping it opens the quick-return log for this card.
            if(DCApplication.getInstance().hasRoutes("dc.member.setquickreturn")
                    && "1".equals(bean.getData().getShow_quick_return_log())){
                lookLogLayout.setVisibility(View.VISIBLE);
                lookLogLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3368,
                                new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        AftersaleQuickReturnLogActivity.start(MemberDetailActivity.this,bean.getData().getCard_no());
                    }
                });
            }else {
                lookLogLayout.setVisibility(View.GONE);
            }
        }else{
            quickReturnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 停止刷新
     */
    private void stopRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3364,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Guarded so that a call made before initView has found refreshView does nothing.
        if (refreshView != null) {
            refreshView.onRefreshComplete();
        }
    }

    /**
     * The intent extra keys here must match the ones initData reads back.
     */
    public static void start(Context context, String cardNo, String dateType, String statDate) {
        if (PatchProxy.proxy(new Object[]{context, cardNo, dateType, statDate},
                null, changeQuickRedirect, true, 3347,
                new Class[]{Context.class, String.class, String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }

        Intent intent = new Intent(context, MemberDetailActivity.class);
        intent.putExtra("cardNo", cardNo);
        intent.putExtra("dateType", dateType);
        intent.putExtra("statDate", statDate);
        context.startActivity(intent);
    }

    /**
     * The quick-return request returned nothing: only a prompt toast is shown, and the screen
     * state is left unchanged.
     */
    @Override
    public void empty(RequestContract.RequestPresenter p, String msg) {
        if (PatchProxy.proxy(new Object[]{p, msg}, this, changeQuickRedirect, false, 3361,
                new Class[]{RequestContract.RequestPresenter.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        ToastHelper.showToast(this,msg, ToastHelper.PROMPT);
    }

    /**
     * The detail request returned nothing: the spinner stops and the empty state is shown.
     */
    @Override
    public void empty(MemberDetailController.MemberDetailPresenter p, String msg) {
        if (PatchProxy.proxy(new Object[]{p, msg}, this, changeQuickRedirect, false, 3358,
                new Class[]{MemberDetailController.MemberDetailPresenter.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        stopRefresh();
        if (mStateViewMgr != null) {
            mStateViewMgr.showEmpty();
        }
    }

    /**
     * A quick-return failure is shown as an error toast. No reload follows, so the switch keeps
     * its old image.
     */
    @Override
    public void error(RequestContract.RequestPresenter p, String msg) {
        if (PatchProxy.proxy(new Object[]{p, msg}, this, changeQuickRedirect, false, 3360,
                new Class[]{RequestContract.RequestPresenter.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        ToastHelper.showToast(this,msg, ToastHelper.WRONG);
    }

    /**
     * A detail failure stops the spinner and shows the error state.
     */
    @Override
    public void error(MemberDetailController.MemberDetailPresenter p, String msg) {
        if (PatchProxy.proxy(new Object[]{p, msg}, this,
                changeQuickRedirect, false, 3357,
                new Class[]{MemberDetailController.MemberDetailPresenter.class,
                        String.class}, Void.TYPE).isSupported) {
            return;
        }
        stopRefresh();
        if (mStateViewMgr != null) {
            mStateViewMgr.showError();
        }
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_member_detail;
    }

    /**
     * Returns null until presenter() has run; sendRequest then sends nothing, which is why callers
     * call presenter() first.
     */
    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }



    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3348,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The extras are read before the request is sent because sendRequest uses cardNo, dateType
        // and statDate.
        Intent intent = getIntent();
        if (intent != null) {
            cardNo = intent.getStringExtra("cardNo");
            dateType = intent.getStringExtra("dateType");
            statDate = intent.getStringExtra("statDate");
        }
        // titleBar comes from initView, so initView must run before initData.
        titleBar.setTitle(getString(R.string.dc_member_detail));
        presenter();
        sendRequest();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3349,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
        memberNameTv = (TextView) findViewById(R.id.dc_memder_name_tv);
        memberCodeTv = (TextView) findViewById(R.id.dc_memder_code_tv);
        memberShopTv = (TextView) findViewById(R.id.dc_memder_shop_tv);
        memberPhoneTv = (TextView) findViewById(R.id.dc_member_phone_tv);
        memberScoreTv = (TextView) findViewById(R.id.dc_member_score_tv);
        memberIsHljTv = (TextView) findViewById(R.id.dc_member_is_hlj_tv);
        memberHljTimeTv = (TextView) findViewById(R.id.dc_member_hlj_time_tv);
        memberStoreTimeTv = (TextView) findViewById(R.id.dc_member_store_time_tv);
        categoryConsumptionTv = (TextView) findViewById(R.id.dc_category_consumption_tv);
        categoryOrderTv = (TextView) findViewById(R.id.dc_category_order_tv);
        categoryConsumptionTimeTv = (TextView) findViewById(R.id.dc_category_consumption_time_tv);
        cardLevelTv = (TextView) findViewById(R.id.card_level_tv);

        lookLogTv = (TextView)findViewById(R.id.dc_look_log_tv);
        refreshView = (PullToRefreshScrollView) findViewById(R.id.prs_view);
        // Adds the header layout to the pull-to-refresh view before initRefresh configures it.
        DCRefreshUtils.addHeaderLayout(refreshView);
        fanChart = (PercentageFanChart) findViewById(R.id.arc);

        quickRefundCb = (ImageView)findViewById(R.id.dc_quick_refund_cb);
        quickReturnLayout = (LinearLayout)findViewById(R.id.dc_quick_return_ll);
        lookLogLayout = (RelativeLayout)findViewById(R.id.dc_look_log_rl);
        // Runs last because it needs the refreshView found above.
        initRefresh();
    }

    @Override
    public boolean loading(PresenterContract.Presenter p, boolean loading) {
        // The boolean is boxed as a Byte for the patch hook, and a patch's result is unboxed and
        // returned.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{p, new Byte(loading ? (byte)1:(byte)0)},
                this, changeQuickRedirect, false, 3356,
                new Class[]{PresenterContract.Presenter.class, Boolean.TYPE},
                Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Passes the loading flag to showLoading with an empty message and always returns false.
        showLoading(loading,"");
        return false;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3351,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both presenters are cancelled after the base teardown. The quick-return presenter is
        // null when the switch was never tapped.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.cancel();
        }
        if(mSetQuickReturnPresenter != null){
            mSetQuickReturnPresenter.cancel();
        }
    }

    @Override
    public void onRefresh(OnRefreshListener<ScrollView> refreshView) {
        if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 3363,
                new Class[]{OnRefreshListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A pull reuses the existing detail presenter and sends the request again with the same
        // card and dates.
        presenter();
        sendRequest();
    }

    /**
     * 初始化 Presenter
     *
     * @return Presenter
     */
    public PresenterContract2.Presenter presenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3354,
                new Class[0], PresenterContract2.Presenter.class);
        if (result.isSupported) {
            return (PresenterContract2.Presenter) result.result;
        }
        // Created once and then reused, so later calls, refreshes and reloads all share the same
        // presenter.
        if (mPresenter == null) {
            mPresenter = new MemberDetailController.MemberDetailPresenter();
            mPresenter.setView(this);
        }
        return mPresenter;
    }

    /**
     * 发送请求
     */
    public void sendRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3355,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PresenterContract2.Presenter request = getPresenter();
        if (request != null) {
            // A new MemberDetailRequest is built each time and set as the presenter's model before
            // start.
            MemberDetailRequest request1 = new MemberDetailRequest();
            request1.addParams(cardNo, dateType, statDate);
            request.setModel(request1);
            request.start();
        }
    }

    @Override
    public void success(RequestContract.RequestPresenter p, BaseBean result) {
        if (PatchProxy.proxy(new Object[]{p, result}, this,
                changeQuickRedirect, false, 3362,
                new Class[]{RequestContract.RequestPresenter.class,
                        BaseBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A reply with a non-success code is shown as a prompt. Either way the detail is requested
        // again so the screen reflects the server's switch state.
        if(((BaseBean) result).getCode() != BaseBean.REQ_SUCCESS){
            ToastHelper.showToast(this,((BaseBean) result).getMessage(), ToastHelper.PROMPT);
        }

        presenter();
        sendRequest();
    }

    @Override
    public void success(MemberDetailController.MemberDetailPresenter p,
                        MemberDetailBean result) {
        if (PatchProxy.proxy(new Object[]{p, result}, this,
                changeQuickRedirect, false, 3359,
                new Class[]{MemberDetailController.MemberDetailPresenter.class,
                        MemberDetailBean.class}, Void.TYPE).isSupported) {
            return;
        }
        stopRefresh();
        // Only a bean with the success code and non-null data is bound; a null bean, another code
        // or missing data shows the empty state.
        if (result != null && result.getCode() == BaseBean.REQ_SUCCESS && result.getData() != null) {
            if (mStateViewMgr != null) {
                mStateViewMgr.showHasData();
            }
            bindDetail(result);
        } else {
            if (mStateViewMgr != null) {
                mStateViewMgr.showEmpty();
            }
        }
    }
}
