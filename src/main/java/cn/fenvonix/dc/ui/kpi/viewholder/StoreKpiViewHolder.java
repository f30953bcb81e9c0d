/*
 * Shows a store's KPI score, completion rate and progress bar, or an error message in their place,
 * and opens KpiDetailActivity from the KPI layout or the more button. updateView picks the
 * behaviour by the item's position: position 1 binds with the click listeners on, position 2
 * removes the listeners and hides the more button, and other positions bind nothing. bindItem
 * reads the first StoreBean and chooses between the KPI and empty containers by its kpi_emsg. It
 * fills the KPI container with formatScore and parseCompleteRate, and for position 2 it reads the
 * data_type extra of the hosting Activity's intent.
 */
package cn.fenvonix.dc.ui.kpi.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.nodes.StoreBean;
import cn.fenvonix.dc.ui.kpi.KpiDetailActivity;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;
import cn.fenvonix.widget.SpringProgressView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 门店KPI ViewHolder
 */
public class StoreKpiViewHolder extends KpiBaseViewHolder implements View.OnClickListener {

    /**
     * Read by the PatchProxy.proxy guard that opens each method below except the constructor,
     * getContentView and getType; when the guard reports isSupported, its result replaces the
     * method's own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private SpringProgressView progressView;
    private TextView scoreText;
    private TextView completeRateText;
    private Button moreButton;
    /**
     * Holds the last item given to updateView, including null or empty items.
     */
    private KpiAdapterBean.KpiItem item;
    private ViewGroup kpiContainer;
    private ViewGroup emptyContainer;
    private LinearLayout kpiLayout;
    private TextView emptyMessageText;

    /**
     * 默认构造器
     *
     * @param context context
     * @param v       view
     */
    public StoreKpiViewHolder(Context context, View v) {
        super(context, v);
        kpiContainer = (ViewGroup) v.findViewById(R.id.ll_kpi_layout);
        emptyContainer = (ViewGroup) v.findViewById(R.id.ll_kpi_empty);
        scoreText = (TextView) v.findViewById(R.id.tv_kpi_score);
        completeRateText = (TextView) v.findViewById(R.id.tv_complete_rate);
        progressView = (SpringProgressView) v.findViewById(R.id.pb_progress);
        moreButton = (Button) v.findViewById(R.id.bt_more);
        kpiLayout = (LinearLayout) v.findViewById(R.id.kpi_ll);
        emptyMessageText = (TextView) v.findViewById(R.id.tv_kpi_no_msg);
    }

    /**
     * 获取Item布局ID
     *
     * @return int
     */
    public static int getContentView() {
        return R.layout.dc_kpi_item_storekpi;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3266, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        if (null != kpiLayout)
            kpiLayout.setOnClickListener(this);
        // moreButton has no null check, so the layout must contain bt_more.
        moreButton.setOnClickListener(this);
    }

    /**
     * 移除相关事件监听器
     */
    public void unInitListener() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3267, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        if (null != kpiLayout)
            kpiLayout.setOnClickListener(null);
        moreButton.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3265, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        if (v == moreButton) {
            // The more button and the KPI layout open the same detail screen.
            KpiDetailActivity.start(getContext());
        } else if (v == kpiLayout) {
            KpiDetailActivity.start(getContext());
        }
    }

    @Override
    public void updateView(KpiAdapterBean.KpiItem kpiItem) {
        if (PatchProxy.proxy(new Object[]{kpiItem}, this, changeQuickRedirect, false, 3264, new Class[]{KpiAdapterBean.KpiItem.class}, Void.TYPE).isSupported) {
            return;
        }

        item = kpiItem;

        // Listeners are registered before the empty check, so even an empty item stays clickable.
        initListener();

        if (null == kpiItem || null == kpiItem.getData() || kpiItem.getData().size() <= 0)
            return;

        // Position 1 is the only case that keeps the listeners just registered.
        if (kpiItem.getPosition() == 1) {
            bindItem(kpiItem);
        } else if (kpiItem.getPosition() == 2) {
            unInitListener();

            bindItemAndHideMore(kpiItem);
        } else {
            // Positions other than 1 and 2 also skip showLine.
            return;
        }

        showLine(false);
    }

    /***
     * 绑定Item，显示KPI分数和完成情况
     *
     * @param kpiItem kpiItem
     */
    private void bindItem(KpiAdapterBean.KpiItem kpiItem) {
        if (PatchProxy.proxy(new Object[]{kpiItem}, this, changeQuickRedirect, false, 3268, new Class[]{KpiAdapterBean.KpiItem.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null first element binds nothing and leaves both containers as they were.
        StoreBean bean = (StoreBean) kpiItem.getData().get(0);
        if (null != bean) {

            // 如果错误信息为空
            if (TextUtils.isEmpty(bean.getKpi_emsg())) {

                emptyContainer.setVisibility(View.GONE);
                kpiContainer.setVisibility(View.VISIBLE);
                // 分数
                if (null != scoreText) {
                    scoreText.setText(formatScore(bean));
                }
                // 完成情况
                int progress = parseCompleteRate(bean);
                // Position 1 always uses the dc_kpi_complete_rate_last text. Position 2 picks the
                // text by data_type: "3" uses dc_kpi_complete_rate, "2" the season text and "1"
                // the year text, and any other type, including "", leaves the text unchanged.
                if (null != completeRateText) {
                    if (kpiItem.getPosition() == 1) {
                        completeRateText.setText(String.format(getContext()
                                .getString(R.string.dc_kpi_complete_rate_last), progress + "%"));
                    } else if (kpiItem.getPosition() == 2) {
                        String type = getDataType();
                        if (type.compareToIgnoreCase("3") == 0) {
                            completeRateText.setText(String.format(getContext()
                                    .getString(R.string.dc_kpi_complete_rate), progress + "%"));
                        } else if (type.compareToIgnoreCase("2") == 0) {
                            completeRateText.setText(String.format(getContext()
                                    .getString(R.string.dc_kpi_complete_rate_season), progress + "%"));
                        } else if (type.compareToIgnoreCase("1") == 0) {
                            completeRateText.setText(String.format(getContext()
                                    .getString(R.string.dc_kpi_complete_rate_year), progress + "%"));
                        }
                    }
                }
                // 进度图
                if (null != progressView) {
                    // A Drawable from getDrawable starts with empty bounds, so they are set to the
                    // image's intrinsic size before it is handed to the progress view.
                    Drawable d = getContext().getResources().getDrawable(R.mipmap.dc_icon_process);
                    d.setBounds(new Rect(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()));
                    progressView.setProgressIndicator(d);
                    // Passes 100 together with the whole percent from parseCompleteRate, for
                    // example 87 for a rate parsed as 87.4.
                    progressView.setData(100, progress);
                }
            } else {
                // 如果错误信息不为空
                emptyContainer.setVisibility(View.VISIBLE);
                kpiContainer.setVisibility(View.GONE);
                // Turns escaped two-character sequences into real breaks, so the text "No
                // data\nTry later" shows on two lines.
                String message = bean.getKpi_emsg().replace("\\n", "\n").replace("\\r", "\r");
                emptyMessageText.setText(message);

            }

        }
    }

    /**
     * 格式化完成情况
     *
     * @param bean KPI Bean
     * @return String
     */
    private String formatCompleteRate(StoreBean bean) {
        // Builds the rate text from the score field, not from complete_rate: a score of "92.7"
        // gives "92%" in dc_kpi_complete_rate, and a null or unparsable score gives "0%".
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 3271, new Class[]{StoreBean.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            int progress = 0;
            if (null != bean) {
                try {
                    progress = (int) Float.parseFloat(bean.getScore().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                    progress = 0;
                }
            }
            return String.format(getContext().getString(R.string.dc_kpi_complete_rate), progress + "%");
        }
    }

    /**
     * 在Item中隐藏更多按钮
     *
     * @param kpiItem kpiitem
     */
    private void bindItemAndHideMore(KpiAdapterBean.KpiItem kpiItem) {

        if (PatchProxy.proxy(new Object[]{kpiItem}, this, changeQuickRedirect, false, 3269, new Class[]{KpiAdapterBean.KpiItem.class}, Void.TYPE).isSupported) {
            return;
        }

        bindItem(kpiItem);

        // Hidden after bindItem, so the button goes whichever container bindItem showed.
        if (null != moreButton)
            moreButton.setVisibility(View.GONE);
    }

    /**
     * 取KPI数字分数
     *
     * @param bean KPI NODE
     * @return String
     */
    private String formatScore(StoreBean bean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 3270, new Class[]{StoreBean.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Cuts the score at its first dot without rounding: "87.9" gives "87", "95" stays
            // "95", ".5" gives "", and a null or empty score gives "".
            String result = "";
            if (null != bean) {
                String score = bean.getScore();

                if (!TextUtils.isEmpty(score)) {
                    int pos = score.indexOf(".");
                    result = 0 <= pos ? score.substring(0, pos) : score;
                }
            }

            return result;
        }
    }

    /**
     * 获取KPI Data type
     *
     * @return String
     */
    private String getDataType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3273, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Precondition: the holder's context must be an Activity, or this cast throws
            // ClassCastException. A missing intent or data_type extra yields "", which matches
            // none of the types bindItem checks.
            Activity activity = (Activity) getContext();
            String type = "";
            Intent itt = activity.getIntent();
            if (null != itt) {
                type = itt.getStringExtra("data_type");
                if (null == type)
                    type = "";
            }
            return type;
        }
    }

    private int parseCompleteRate(StoreBean bean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 3272, new Class[]{StoreBean.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            // The trimmed rate goes through NumberFormatter.getPercentageStr and the result is
            // parsed. Nothing clamps the value, so a percent below 0 or above 100 is returned as
            // it is.
            int progress = 0;
            if (null != bean) {
                try {
                    // The percent is cut to a whole one ("1.89" gives 1). Any exception, including
                    // one from a null rate, makes the progress 0.
                    progress = (int) Double.parseDouble(NumberFormatter.getPercentageStr(bean.getComplete_rate().trim()));
                } catch (Exception e) {
                    e.printStackTrace();
                    progress = 0;
                }
            }
            return progress;
        }
    }
}
