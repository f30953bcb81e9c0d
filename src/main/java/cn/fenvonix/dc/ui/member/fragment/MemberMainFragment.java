/*
 * Shows a member statistics dashboard: a conversion-rate header, new and active member line
 * charts, and a category spending fan chart. initView binds the views and sets up pull-down
 * refresh, and initListener wires the clicks, each behind a route check. Every onResume and every
 * pull-down refresh calls presenter(), which creates the presenter once, and then sendRequest,
 * which starts it with a fresh MemberMainRequest. The presenter reports back through loading,
 * success, error and empty. Each of these stops the refresh spinner and switches the
 * StateViewManager, and success alone fills the views through showMemberData.
 */
package cn.fenvonix.dc.ui.member.fragment;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.member.MemberMainBean;
import cn.fenvonix.dc.bridge.app.DCBaseFragment;
import cn.fenvonix.dc.bridge.widget.pullRefresh.tools.DCRefreshUtils;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.callback.MemberMainController;
import cn.fenvonix.dc.request.member.MemberMainRequest;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.member.MemberActiveDetailActivity;
import cn.fenvonix.dc.ui.member.MemberNewDetailActivity;
import cn.fenvonix.dc.ui.member.MemberSearchActivity;
import cn.fenvonix.dc.ui.member.MembersNumberRankingActivity;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.PercentageFanChart;
import cn.fenvonix.widget.SpringProgressView;
import cn.fenvonix.widget.chart.LineChartView;
import cn.fenvonix.widget.pullRefresh.PullToRefreshScrollView;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as its own click listener for the search and header views, as the view the presenter
 * reports to, and as the pull-to-refresh listener.
 */
public class MemberMainFragment extends DCBaseFragment implements View.OnClickListener, MemberMainController.MemberMainView, OnRefreshListener.Listener<ScrollView> {

    private TextTitleBar titleBar = null;
    /**
     * Stays null until presenter() first runs in onResume or onRefresh; sendRequest does nothing
     * while it is null, and onDestroy cancels it only if it was created.
     */
    protected PresenterContract2.Presenter mPresenter = null;
    //会员数击败
    private TextView conversionRateText;
    //会员浏览人次
    private TextView memberHljTotalText;
    //会员总数
    private TextView memberAllText;
    //会员注册会员时间
    private TextView newMemberTimeText;
    //会员分类消费时间
    private TextView categoryTimeText;
    //排名
    private TextView rankText;
    //店铺名字
    private TextView shopNameText;
    //新会员当月
    private TextView newMemberMonthText;
    //分类消费金额
    private TextView categoryConsumptionText;
    //弹簧范围
    private SpringProgressView springProgressView;
    //新会员
    private LineChartView newMemberChart;
    //活跃会员
    private LineChartView activeMemberChart;
    //饼图
    private PercentageFanChart percentageFanChart;
    //刷新
    private PullToRefreshScrollView refreshScrollView;
    //排名布局
    private RelativeLayout memberRankLayout;
    //排名布局
    private LinearLayout memberMainHeadLayout;

    private ImageView listImageView;
    private LinearLayout listLayout;
    /**
     * Created at the end of initView around the scroll view, so the callbacks check it for null in
     * case they arrive before initView has run.
     */
    protected StateViewManager mStateViewMgr;

    @Override
    public int getContent() {
        return R.layout.dc_fragment_member_main;
    }

    @Override
    public void initView() {
        springProgressView = (SpringProgressView) findViewById(R.id.springProgressView);
        titleBar = new TextTitleBar(this.getActivity(), findViewById(R.id.dc_title_bar));
        memberRankLayout = (RelativeLayout) findViewById(R.id.dc_member_rank_rl);
        conversionRateText = (TextView) findViewById(R.id.dc_conversion_rate);
        memberHljTotalText = (TextView) findViewById(R.id.dc_member_hlj_tv);
        memberAllText = (TextView) findViewById(R.id.dc_member_all_tv);
        rankText = (TextView)findViewById(R.id.tv_rank);
        shopNameText =(TextView)findViewById(R.id.tv_shop_name);
        newMemberMonthText = (TextView) findViewById(R.id.dc_new_member_of_the_month_tv);
        newMemberTimeText = (TextView) findViewById(R.id.dc_new_member_time_tv);
        categoryConsumptionText = (TextView) findViewById(R.id.dc_category_consumption_tv);
        categoryTimeText = (TextView) findViewById(R.id.dc_category_consumption_time_tv);
        //饼图
        percentageFanChart = (PercentageFanChart) findViewById(R.id.arc);
        newMemberChart = (LineChartView) findViewById(R.id.lcv_view_new);
        activeMemberChart = (LineChartView) findViewById(R.id.lcv_view_active);
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.prs_view);
        // The refresh header is added before the listener and flags are set below, so the scroll
        // view is fully configured before the first pull.
        DCRefreshUtils.addHeaderLayout(refreshScrollView);

        memberMainHeadLayout = (LinearLayout)findViewById(R.id.dc_member_main_head_ll);

        listImageView = (ImageView)findViewById(R.id.dc_list_iv);
        listLayout = (LinearLayout)findViewById(R.id.dc_list_ll);
        // INVISIBLE rather than GONE, so the back icon still takes up its space in the title bar.
        findViewById(R.id.dc_back_iv).setVisibility(View.INVISIBLE);
        // Only pull-down refresh is used; load-more is switched off, because the page is a single
        // response with no pages.
        refreshScrollView.setLoadEnabled(false);
        refreshScrollView.setRefreshEnable(true);
        refreshScrollView.setOnRefreshListener(this);
        mStateViewMgr = new StateViewManager(getActivity(), refreshScrollView);

    }

    @Override
    public void initData() {
        titleBar.setTitle(getString(R.string.dc_member));
    }

    @Override
    public void initListener() {
        // The search entry is shown and made clickable only when the search route exists;
        // otherwise it is removed from the layout and gets no listener.
        if (DCApplication.getInstance().hasRoutes("dc.data.member.search")) {
            findViewById(R.id.dc_search_rl1).setVisibility(View.VISIBLE);
            findViewById(R.id.dc_search_rl1).setOnClickListener(this);
        } else {
            findViewById(R.id.dc_search_rl1).setVisibility(View.GONE);
        }

        memberMainHeadLayout.setOnClickListener(this);

        // The mall_rank route decides whether the new and active entries appear at all, while each
        // click also checks mall_detail when it happens. With mall_rank but no mall_detail, the
        // entries are visible but tapping them does nothing.
        if (DCApplication.getInstance().hasRoutes("dc.member.data.mall_rank")) {
            findViewById(R.id.dc_member_new_rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DCApplication.getInstance().hasRoutes("dc.member.data.mall_detail")) {
                        MemberNewDetailActivity.start(getActivity());
                    }
                }
            });

            findViewById(R.id.dc_member_active_rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DCApplication.getInstance().hasRoutes("dc.member.data.mall_detail")) {
                        MemberActiveDetailActivity.start(getActivity());
                    }
                }
            });

            newMemberChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DCApplication.getInstance().hasRoutes("dc.member.data.mall_detail")) {
                        MemberNewDetailActivity.start(getActivity());
                    }
                }
            });

            activeMemberChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DCApplication.getInstance().hasRoutes("dc.member.data.mall_detail")) {
                        MemberActiveDetailActivity.start(getActivity());
                    }
                }
            });
        } else {
            // Hides both summary rows and both charts; showMemberData checks the same route, so
            // they are never filled either.
            findViewById(R.id.dc_member_new_rl).setVisibility(View.GONE);
            findViewById(R.id.dc_member_active_rl).setVisibility(View.GONE);
            newMemberChart.setVisibility(View.GONE);
            activeMemberChart.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen always reloads the data. presenter()
        // must come first, because sendRequest reads the field through getPresenter and does
        // nothing while it is null.
        presenter();
        sendRequest();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dc_search_rl1) {
            MemberSearchActivity.start(getActivity());
        } else if (id == R.id.dc_member_main_head_ll) {//会员排名界面
            if(DCApplication.getInstance().hasRoutes("dc.member.data.scale_rank")){
                MembersNumberRankingActivity.start(getActivity());
            }
        }
    }

    /**
     * Creates the presenter lazily and attaches this fragment as its view once; later calls return
     * the same instance.
     */
    public PresenterContract2.Presenter presenter() {
        if (mPresenter == null) {
            mPresenter = new MemberMainController.MemberMainPresenter();
            mPresenter.setView(this);
        }
        return mPresenter;
    }

    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }

    /**
     * Builds a new request model for each call, so a refresh never reuses the previous request
     * object.
     */
    public void sendRequest() {
        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            presenter.setModel(new MemberMainRequest());
            presenter.start();
        }
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean loading) {
        // The shared loading indicator is shown or hidden with an empty message; false is returned
        // in every case.
        showLoading(loading, "");
        return false;
    }

    @Override
    public void success(MemberMainController.MemberMainPresenter presenter, MemberMainBean memberMainBean) {
        // The spinner is stopped before the checks, so it ends for both outcomes. isAdded is
        // required because showMemberData calls getResources and getString, which fail once the
        // fragment is detached. A null bean, null data or a detached fragment all lead to the
        // empty state.
        stopRefreshing();
        if (memberMainBean != null && memberMainBean.getData() != null && isAdded()) {
            if (mStateViewMgr != null) {
                mStateViewMgr.showHasData();
            }
            showMemberData(memberMainBean);
        } else {
            if (mStateViewMgr != null) {
                mStateViewMgr.showEmpty();
            }
        }

    }


    @Override
    public void error(MemberMainController.MemberMainPresenter presenter, String content) {
        // The error text in content is not shown; only the generic error state is.
        stopRefreshing();
        if (mStateViewMgr != null) {
            mStateViewMgr.showError();
        }
    }

    @Override
    public void empty(MemberMainController.MemberMainPresenter presenter, String content) {
        // Same handling as a missing payload in success: stop the spinner and show the empty
        // state, ignoring content.
        stopRefreshing();
        if (mStateViewMgr != null) {
            mStateViewMgr.showEmpty();
        }
    }


    /**
     * Null check covers callbacks that arrive before initView has bound the scroll view.
     */
    private void stopRefreshing() {
        if (refreshScrollView != null) {
            refreshScrollView.onRefreshComplete();
        }
    }

    /**
     * 数据显示
     *
     * @param memberMainBean
     */
    private void showMemberData(MemberMainBean memberMainBean) {


        // The header is filled only when member_digit and its mall id are both present; otherwise
        // the whole header is hidden rather than left with stale values.
        if (memberMainBean.getData().getMember_digit() != null && memberMainBean.getData().getMember_digit().getMall_id() != null) {
            memberMainHeadLayout.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.mipmap.dc_icon_process);
            drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
            springProgressView.setProgressIndicator(drawable);
            // The rate is a fraction scaled onto a 0..10000 range and truncated by the cast; for
            // example 0.87345 becomes 8734 of 10000.
            springProgressView.setData(10000, (int) (memberMainBean.getData().getMember_digit().getConversion_rate() * 10000));
            conversionRateText.setText(NumberFormatter.getPercentageStr(memberMainBean.getData().getMember_digit().getConversion_rate()));
            memberHljTotalText.setText(NumberFormatter.getTenThousand(memberMainBean.getData().getMember_digit().getMember_hlj_total()));
            memberAllText.setText(NumberFormatter.getTenThousand(memberMainBean.getData().getMember_digit().getMember_total()));
            // Concatenating with an empty string turns the ranking into text, so setText is not
            // handed an int, which it would read as a resource id.
            rankText.setText(""+memberMainBean.getData().getMember_digit().getMall_ranking());
            shopNameText.setText(memberMainBean.getData().getMember_digit().getMall_name());
        } else {
           memberMainHeadLayout.setVisibility(View.GONE);
        }


        if (DCApplication.getInstance().hasRoutes("dc.member.data.mall_rank")) {
            if (memberMainBean.getData().getMember_new() != null) {
                // With no member_new block, the month text keeps whatever an earlier response put
                // there.
                newMemberMonthText.setText(NumberFormatter.getNumberUnitStr(memberMainBean.getData().getMember_new().getTotal(), getActivity()));
            }
            updateCharts(memberMainBean);

            // The time label shows yesterday, one calendar day before now, formatted with the
            // localized pattern. On the first of a month it shows the last day of the previous
            // month.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getString(R.string.dc_year_month_day));
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -1);
            String date = simpleDateFormat.format(calendar.getTime());
            newMemberTimeText.setText(date);
        }

        // Year-month output format for the category period, built from a localized pattern.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getString(R.string.dc_year_month));

        // When the route is missing or there is no category data the whole block is hidden, and
        // a later response that carries category data shows it again.
        if (DCApplication.getInstance().hasRoutes("dc.member.data.categ") && memberMainBean.getData().getCateg() != null) {
            findViewById(R.id.dc_categ_ll).setVisibility(View.VISIBLE);
            // Start and end dates arrive as six-digit year-month strings and are parsed into
            // dates, then reformatted with the localized pattern as start-end.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMM");
            try {
                Date strDate = formatter.parse(memberMainBean.getData().getCateg().getStart_date());
                Date endDate = formatter.parse(memberMainBean.getData().getCateg().getEnd_date());
                categoryTimeText.setText(simpleDateFormat.format(strDate) + "-" + simpleDateFormat.format(endDate));
            } catch (ParseException e) {
                // an unparsable period leaves the time text unchanged
            }
            // Unlike the calls above, this uses getContext rather than getActivity for the unit
            // string.
            categoryConsumptionText.setText(NumberFormatter.getNumberUnitStr(memberMainBean.getData().getCateg().getTotal_amount(), getContext()));
            if (memberMainBean.getData().getCateg().getList() != null) {
                final List<PercentageFanChart.Segment> segments = new ArrayList<>();
                int i = 0;

                float temp = 0;
                // At most six segments are built: a list of nine items gives six, and a list of
                // four gives four.
                while (i < (memberMainBean.getData().getCateg().getList().size() < 6 ? memberMainBean.getData().getCateg().getList().size() : 6)) {
                    final PercentageFanChart.Segment segment = new PercentageFanChart.Segment();
                    // The sixth segment, index 5, stands in for everything beyond the first five.
                    // Its percent is 100 minus the sum of those five: with rates 0.3, 0.2, 0.15,
                    // 0.1 and 0.05, temp is 80 and this segment gets 20. It carries the localized
                    // "other" label, and its image path is prefixed with a fixed base address.
                    if (i == 5) {
                        segment.setPercent(100 - temp);
                        segment.setText(getString(R.string.dc_other));
                        Glide.with(getActivity()).load("https://media.example" + memberMainBean.getData().getCateg().getList().get(i).getPic()).asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                                // Glide delivers the bitmap asynchronously, after the loop has
                                // finished. The icon is set on the captured segment, and the whole
                                // shared list is passed to the chart again so it redraws with each
                                // icon as it arrives.
                                Drawable drawable = new BitmapDrawable(resource);
                                drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
                                segment.setDrawable(drawable);
                                percentageFanChart.setData(segments);
                            }
                        });

                    } else {
                        // Rates are fractions scaled to percent, and temp keeps the running total
                        // that the sixth segment subtracts from 100.
                        segment.setPercent(memberMainBean.getData().getCateg().getList().get(i).getRate() * 100);
                        segment.setText(memberMainBean.getData().getCateg().getList().get(i).getName());
                        temp = temp + memberMainBean.getData().getCateg().getList().get(i).getRate() * 100;
                        // Unlike the sixth segment, these items load their pic value as given,
                        // with no prefix.
                        Glide.with(getActivity()).load(memberMainBean.getData().getCateg().getList().get(i).getPic()).asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                                Drawable drawable = new BitmapDrawable(resource);
                                drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
                                segment.setDrawable(drawable);
                                percentageFanChart.setData(segments);
                            }

                        });

                    }

                    segments.add(segment);
                    i++;
                }
                // Draws the chart at once without icons; each image callback then sets the same
                // list again.
                percentageFanChart.setData(segments);

            }
        } else {
            // Hidden when the route is missing or there is no category block.
            findViewById(R.id.dc_categ_ll).setVisibility(View.GONE);
        }


    }

    /**
     * The active chart is updated only when member_new is also present, and each chart gets its
     * axis data before its line data. Missing blocks leave the previous chart contents in place.
     */
    private void updateCharts(MemberMainBean memberMainBean) {
        if (memberMainBean != null && memberMainBean.getData() != null && memberMainBean.getData().getMember_new() != null) {
            newMemberChart.setAxisChartData(memberMainBean.getData().getMember_new().getAxisChartData());
            newMemberChart.setLineChartData(memberMainBean.getData().getMember_new().getLineChartData());

            if (memberMainBean.getData().getMember_active() != null) {
                activeMemberChart.setAxisChartData(memberMainBean.getData().getMember_active().getAxisChartData());
                activeMemberChart.setLineChartData(memberMainBean.getData().getMember_active().getLineChartData());
            }
        }

    }

    @Override
    public void onRefresh(OnRefreshListener<ScrollView> refreshView) {
        presenter();
        sendRequest();
    }
}
