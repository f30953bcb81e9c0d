/*
 * Renders one KPI list item for a category's sales over a period: total, year-on-year change,
 * share, order count, average order price, top brand and subcategory, a target line and a line
 * chart. updateView takes the first DataBean of the item's data, and the monthMode flag decides
 * whether the pamt or gamt fields and the first or second chart series are drawn; two tab labels
 * flip that flag and redraw. Extras on the hosting Activity's intent (start_date, data_month,
 * categ_code, data_category) decide the date label, the title's visibility and where taps lead. A
 * CalendarPicker reports month choices back through onCalendarChoose, which either re-queries in
 * place or opens a new category screen.
 */
package cn.fenvonix.dc.ui.kpi.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.nodes.CategBean;
import cn.fenvonix.dc.bean.kpi.nodes.CategRankBean;
import cn.fenvonix.dc.bean.kpi.nodes.DataBean;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.ui.data.DataCategActivity;
import cn.fenvonix.dc.ui.data.DataClassRankActivity;
import cn.fenvonix.dc.ui.data.DataGroupRankActivity;
import cn.fenvonix.dc.ui.utils.MoneyUtils;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;
import cn.fenvonix.dc.ui.utils.format.ViewFormatter;
import cn.fenvonix.widget.chart.LineChartView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Description : 分类月份切换
 */
public class CategMonthViewHolder extends KpiBaseViewHolder implements
		View.OnClickListener, CalendarViewHolder.OnCalendarChoose {

	/**
	 * Handed to the PatchProxy check that opens most methods below; when that check reports
	 * isSupported, the method returns at once and skips its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private TextView dateText;
	private ImageView timeIcon;
	private TextView monthPamtText;
	private TextView monthGamtText;
	private TextView targetText;
	private LineChartView lineChart;
	private TextView tokenText;
	private TextView pamtText;
	private TextView pamtUnitText;
	private TextView compText;
	private TextView compUnitText;
	private TextView percText;
	private TextView percUnitText;
	private TextView odcCountText;
	private TextView odcCountUnitText;
	private TextView odcPriceText;
	private TextView odcPriceUnitText;
	private TextView scategText;
	private TextView brandText;
	private TextView categTitleText;
	private TextView noDataText;
	private ViewGroup dataContainer;
	private LinearLayout smallClassLayout;
	private View brandView;
	private LinearLayout middleClassLayout;
	private ViewGroup calendarChooseContainer;
	/**
	 * First element of the list last given to updateUI, or null when that list was empty; the
	 * click and calendar handlers read and change it, so they act on whatever item was drawn last.
	 */
	private DataBean dataBean;
	/**
	 * True shows the pamt figures with the first chart series, false the gamt figures with the "1"
	 * series; it survives updateView calls, so a rebound item keeps the tab last chosen.
	 */
	private boolean monthMode = true;

	/**
	 * Shared date-range block, refreshed with the same DataBean at the end of both show methods.
	 */
	private DateRangeViewHolder summaryView;
	private KpiAdapterBean.KpiItem kpiItem;

	private CalendarPicker calendarHolder;

	/**
	 * initView must run before initListener, which registers clicks on the views it found; the
	 * calendar picker is built on the same ll_calendar_choose container that initView stores.
	 */
	public CategMonthViewHolder(Context context, View contentView) {
		super(context, contentView);
		summaryView = new DateRangeViewHolder(context);
		initView(contentView);
		calendarHolder = new CalendarPicker(context, contentView.findViewById(R.id.ll_calendar_choose));
		calendarHolder.setOnCalendarChooseListener(this);
		initListener();
	}

	public static int getContentView() {
		return R.layout.dc_data_item_categ_month;
	}

	@Override
	public void initView(View contentView) {
		if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 3111, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		super.initView(contentView);
		dateText = (TextView) contentView.findViewById(R.id.tv_date);
		timeIcon = (ImageView) contentView.findViewById(R.id.iv_time);
		monthPamtText = (TextView) contentView.findViewById(R.id.tv_month_pamt);
		monthGamtText = (TextView) contentView.findViewById(R.id.tv_month_gamt);
		targetText = (TextView) contentView.findViewById(R.id.tv_target);
		lineChart = (LineChartView) contentView.findViewById(R.id.lcv_view);
		tokenText = (TextView) contentView.findViewById(R.id.tv_token);
		pamtText = (TextView) contentView.findViewById(R.id.tv_pamt);
		pamtUnitText = (TextView) contentView.findViewById(R.id.tv_pamt_unit);
		compText = (TextView) contentView.findViewById(R.id.tv_comp);
		compUnitText = (TextView) contentView.findViewById(R.id.tv_comp_unit);
		percText = (TextView) contentView.findViewById(R.id.tv_perc);
		percUnitText = (TextView) contentView.findViewById(R.id.tv_perc_unit);
		odcCountText = (TextView) contentView.findViewById(R.id.tv_odc_count);
		odcCountUnitText = (TextView) contentView
				.findViewById(R.id.tv_odc_count_unit);
		odcPriceText = (TextView) contentView.findViewById(R.id.tv_odc_price);
		odcPriceUnitText = (TextView) contentView
				.findViewById(R.id.tv_odc_price_unit);
		scategText = (TextView) contentView.findViewById(R.id.tv_scateg);
		brandText = (TextView) contentView.findViewById(R.id.tv_brand);
		categTitleText = (TextView) contentView.findViewById(R.id.tv_categ_title);
		noDataText = (TextView) contentView.findViewById(R.id.tv_no_data);
		dataContainer = (ViewGroup) contentView.findViewById(R.id.ll_data);
		smallClassLayout = (LinearLayout) contentView.findViewById(R.id.dc_small_class_ll);
		// Looks up tv_brand again, so this is the same view as brandText; hiding it in
		// initListener hides the brand text itself.
		brandView = contentView.findViewById(R.id.tv_brand);
		middleClassLayout = (LinearLayout) contentView.findViewById(R.id.dc_middle_class_ll);
		calendarChooseContainer = (ViewGroup) contentView.findViewById(R.id.ll_calendar_choose);
	}

	@Override
	public void initListener() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3112, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.initListener();
		monthPamtText.setOnClickListener(this);
		monthGamtText.setOnClickListener(this);
		// Without a route, the row is hidden and its text gets no click listener, so the matching
		// onClick branch cannot fire; either missing route also hides the brand view.
		if(DCApplication.getInstance().hasRoutes("dc.data.prom.class")){
			scategText.setOnClickListener(this);
		}else{
			smallClassLayout.setVisibility(View.GONE);
			brandView.setVisibility(View.GONE);
		}

		if(DCApplication.getInstance().hasRoutes("dc.data.prom.shoppe")){
			brandText.setOnClickListener(this);
		}else{
			middleClassLayout.setVisibility(View.GONE);
			brandView.setVisibility(View.GONE);
		}
		// Tapping the chart leads to onClick's lineChart branch, which acts only outside month
		// type.
		lineChart.setOnClickListener(this);
	}

	@Override
	public void updateView(KpiAdapterBean.KpiItem kpiItem) {
		if (PatchProxy.proxy(new Object[]{kpiItem}, this, changeQuickRedirect, false, 3113, new Class[]{KpiAdapterBean.KpiItem.class}, Void.TYPE).isSupported) {
			return;
		}
		this.kpiItem = kpiItem;
		// Unchecked cast; the rest of the class treats the item's data as a list whose first
		// element is the one to show.
		List<DataBean> data = (List<DataBean>) kpiItem.getData();
		updateUI(data);
		// The picker gets the item only after the views are redrawn.
		calendarHolder.setKpiAdapterBean(kpiItem);
	}

	private void updateUI(List<DataBean> list) {
		if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 3115, new Class[]{List.class}, Void.TYPE).isSupported) {
			return;
		}
		// The data_month extra defaults to false, and stays false when the Activity has no intent.
		boolean monthType = false;
		if(((Activity)getContext()).getIntent()!=null){
			monthType = ((Activity)getContext()).getIntent().getBooleanExtra("data_month", false);
		}
		// Outside month type the calendar strip gets a white background.
		if (calendarChooseContainer != null && !monthType) {
			calendarChooseContainer.setBackgroundColor(getContext().getResources().getColor(R.color.dc_white));
		}
		// 日的话显示标题
		if(monthType){
			if(categTitleText!=null) categTitleText.setVisibility(View.GONE);
		}else{
			if(categTitleText!=null) categTitleText.setVisibility(View.VISIBLE);
		}
		// When the layout has no calendar container, dataBean keeps its previous value and nothing
		// is redrawn; only the no-data visibility below is updated.
		if (calendarChooseContainer != null) {

			if(list != null && list.size() > 0) {
				dataBean = list.get(0);
				// A null first element leaves the views as they were, and updateDataVisibility
				// then shows the no-data text.
				if (dataBean != null) {
					if (monthMode) {
						showPamtData(dataBean);
					} else {
						showGamtData(dataBean);
					}
				}
			}else{
				dataBean = null;
				clearViews();
			}
		}
		updateDataVisibility(dataBean);
	}

	private void updateDataVisibility(DataBean dataBean) {
		if (PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, 3114, new Class[]{DataBean.class}, Void.TYPE).isSupported) {
			return;
		}
		// The no-data text is shown whenever there is no bean or its everyday list is null or
		// empty, even if figures were filled in above.
		if (dataBean == null || dataBean.getEveryday()==null || dataBean.getEveryday().size()<=0) {
			if(noDataText!=null) noDataText.setVisibility(View.VISIBLE);
			if(dataContainer!=null) dataContainer.setVisibility(View.GONE);
		} else {
			if(noDataText!=null) noDataText.setVisibility(View.GONE);
			if(dataContainer!=null) dataContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Blanks the texts that the show methods set only conditionally, so a previous item's brand or
	 * category name cannot linger; the chart stays hidden until updateLineChart makes it visible
	 * again. Unit texts, order texts and the date label are not cleared here.
	 */
	private void clearViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3118, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		brandText.setText("");
		scategText.setText("");
		lineChart.setVisibility(View.INVISIBLE);
		targetText.setText("");
		pamtText.setText("");
		compText.setText("");
		percText.setText("");
		lineChart.setAxisChartData(null);
		lineChart.setLineChartData(null);
	}

	private void showPamtData(DataBean dataBean) {
		if (PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, 3116, new Class[]{DataBean.class}, Void.TYPE).isSupported) {
			return;
		}
		// Clearing first means an empty brand or category name below leaves its text blank rather
		// than stale.
		clearViews();

		// 销售总额
		ViewFormatter.setUIFormateForCurrency(pamtText, pamtUnitText, dataBean.getPamt());
		// 同比涨幅
		ViewFormatter.setUIFormateForCurrency(compText, compUnitText, dataBean.getComp_pamt());
		// 占销售比
		ViewFormatter.setUIFormateForPercent(tokenText, percText,
				percUnitText, dataBean.getPamt_perc());
		// The date label prefers the start_date extra, then the bean's prom_start_date; if both
		// are empty, dateText keeps its old text. Either value is read as yyyy-MM-dd, so a month
		// of 03 shows as the year followed by 年03月.
		String month = ((Activity)getContext()).getIntent().getStringExtra("start_date");
		((Activity)getContext()).getIntent().getStringExtra("end_date");
		if (TextUtils.isEmpty(month)) {
			if(!TextUtils.isEmpty(dataBean.getProm_start_date())){
				month = dataBean.getProm_start_date();
                month = DateUtil.changeDateFormat(month, "yyyy-MM-dd", "yyyy年MM月");
				dateText.setText(month);
			}
		}else {

            month = DateUtil.changeDateFormat(month, "yyyy-MM-dd", "yyyy年MM月");
			dateText.setText(month);
		}
		// 订单总数
		ViewFormatter.setUIFormateForCurrency(odcCountText, odcCountUnitText, dataBean.getOdc());
		// 客单价
		ViewFormatter.setUIFormateForCurrency(odcPriceText, odcPriceUnitText, dataBean.getOdc_price());
		// 最畅销的品牌
        if(dataBean.getBrand_rank()!=null && dataBean.getBrand_rank().size()>0){
            // Only the first ranking entry is used, cast to CategRankBean; its name is prefixed
            // with the dc_no_one string.
            String brandName = ((CategRankBean) dataBean.getBrand_rank().get(0)).getBrand_name();
            if(!TextUtils.isEmpty(brandName)){
                brandText.setText(getContext().getString(R.string.dc_no_one)+brandName);
            }
        }
		// 最畅销的分类
		if(dataBean.getScateg_rank()!=null &&dataBean.getScateg_rank().size()>0){
            String categoryName = ((CategRankBean) dataBean.getScateg_rank().get(0)).getCateg_name();
            if(!TextUtils.isEmpty(categoryName)){
                scategText.setText(getContext().getString(R.string.dc_no_one)+categoryName);
            }
		}
		// 销售额目标
		targetText.setText(String.format(getContext().getResources().getString(R.string.dc_sale_target), NumberFormatter.getNumberUnitStr(MoneyUtils.toDouble(dataBean.getPamt_target()), getContext())));
		// 更新共用view
		summaryView.update(dataBean, getItemView());

		// Drawn last, because clearViews above hid the chart and emptied its data.
		updateLineChart(dataBean);
	}

	private void updateLineChart(DataBean dataBean){
		if (PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, 3119, new Class[]{DataBean.class}, Void.TYPE).isSupported) {
			return;
		}
		lineChart.setVisibility(View.VISIBLE);
		// The axis and line data always come as a pair from the same series, so the two never mix.
		if(monthMode) {
			lineChart.setAxisChartData(dataBean.getAxisChartData());
			lineChart.setLineChartData(dataBean.getLineChartData());
		}else{
			lineChart.setAxisChartData(dataBean.getAxisChartData1());
			lineChart.setLineChartData(dataBean.getLineChartData1());
		}
	}



	/**
	 * Same steps as showPamtData, but the total, change, share and target come from the gamt
	 * fields, and the date label is set before the figures.
	 */
	private void showGamtData(DataBean dataBean) {
		if (PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, 3117, new Class[]{DataBean.class}, Void.TYPE).isSupported) {
			return;
		}
		clearViews();

		String month = ((Activity)getContext()).getIntent().getStringExtra("start_date");
		((Activity)getContext()).getIntent().getStringExtra("end_date");
		if (TextUtils.isEmpty(month)) {
			if(!TextUtils.isEmpty(dataBean.getProm_start_date())){
				month = dataBean.getProm_start_date();
                month = DateUtil.changeDateFormat(month, "yyyy-MM-dd", "yyyy年MM月");
				dateText.setText(month);
			}
		}else {

            month = DateUtil.changeDateFormat(month, "yyyy-MM-dd", "yyyy年MM月");
			dateText.setText(month);
		}

		// 销售总额
		ViewFormatter.setUIFormateForCurrency(pamtText, pamtUnitText, dataBean.getGamt());
		// 同比涨幅
		ViewFormatter.setUIFormateForCurrency(compText, compUnitText, dataBean.getComp_gamt());
		// 占销售比
		ViewFormatter.setUIFormateForPercent(tokenText, percText,
				percUnitText, dataBean.getGamt_perc());
		// 订单总数
		ViewFormatter.setUIFormateForCurrency(odcCountText, odcCountUnitText, dataBean.getOdc());
		// 客单价
		ViewFormatter.setUIFormateForCurrency(odcPriceText, odcPriceUnitText, dataBean.getOdc_price());
		// 最畅销的品牌
		if(dataBean.getBrand_rank()!=null && dataBean.getBrand_rank().size()>0){
			String brandName = ((CategRankBean) dataBean.getBrand_rank().get(0)).getBrand_name();
			if(!TextUtils.isEmpty(brandName)){
				brandText.setText(getContext().getString(R.string.dc_no_one)+brandName);
			}
		}
		// 最畅销的分类
		if(dataBean.getScateg_rank()!=null && dataBean.getScateg_rank().size()>0){
			String categoryName = ((CategRankBean) dataBean.getScateg_rank().get(0)).getCateg_name();
			if(!TextUtils.isEmpty(categoryName)){
				scategText.setText(getContext().getString(R.string.dc_no_one)+categoryName);
			}
		}
		// 销售额目标
		targetText.setText(String.format(getContext().getResources().getString(R.string.dc_sale_target), NumberFormatter.getNumberUnitStr(MoneyUtils.toDouble(dataBean.getGamt_target()), getContext())));
		// 更新共用view
		summaryView.update(dataBean, getItemView());
		updateLineChart(dataBean);
	}

	@Override
	public int getType() {
		return 16;
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3120, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// Each tab swaps the yellow and transparent indicator under the two labels, redraws the
		// current bean, passes the new mode to the host activity through setData and then asks the
		// adapter to refresh.
		if (v.getId() == R.id.tv_month_pamt) {
			monthMode = true;
			monthGamtText.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, getContext().getResources().getDrawable(R.drawable.dc_icon_rect_transparent));
			monthPamtText.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, getContext().getResources().getDrawable(R.drawable.dc_icon_rect_yellow));
			showPamtData(dataBean);
			((DCBaseActivity)getContext()).setData(monthMode);
			notifyAdapter();

		} else if (v.getId() == R.id.tv_month_gamt) {
			monthMode = false;
			monthGamtText.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, getContext().getResources().getDrawable(R.drawable.dc_icon_rect_yellow));
			monthPamtText.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, getContext().getResources().getDrawable(R.drawable.dc_icon_rect_transparent));
			showGamtData(dataBean);
			((DCBaseActivity)getContext()).setData(monthMode);
			notifyAdapter();
		} else if (v.getId() == R.id.tv_scateg) {
			String categCode = ((Activity)getContext()).getIntent().getStringExtra("categ_code");
			// Opens the small-class ranking for the shown bean's date range, filtered by the
			// intent's categ_code.
			DataClassRankActivity.start(getContext(), DataClassRankActivity.DATA_CLASS_SMALL, dataBean.getProm_start_date(), dataBean.getProm_end_date(), categCode, false);
		
		} else if(v.getId() == R.id.tv_brand){
			String categCode = ((Activity)getContext()).getIntent().getStringExtra("categ_code");
			// Opens the group ranking for the same bean dates and category code.
			DataGroupRankActivity.start(getContext(), dataBean.getProm_start_date(),dataBean.getProm_end_date(), categCode,false);
		} else if(v == lineChart){
			boolean monthType = false;
			if(((Activity)getContext()).getIntent()!=null) {
				monthType = ((Activity) getContext()).getIntent().getBooleanExtra("data_month", false);
			}else {
				monthType = false;
			}
			if(!monthType) {
				String start = ((Activity) getContext()).getIntent().getStringExtra("start_date");
				String end = ((Activity) getContext()).getIntent().getStringExtra("end_date");
				ArrayList<CategBean> allDatas = ((Activity) getContext()).getIntent().getParcelableArrayListExtra("data_category");
				String categCode = ((Activity) getContext()).getIntent().getStringExtra("categ_code");
				DataCategActivity.start(getContext(), allDatas, true, start, end, categCode);
			}

		}

	}



	@Override
	public void onCalendarChoose(CalendarViewHolder.OnCalendarChoose.TYPE_CALENDAR_CHOOSE calendarType, String date) {
		if (PatchProxy.proxy(new Object[]{calendarType, date}, this, changeQuickRedirect, false, 3121, new Class[]{CalendarViewHolder.OnCalendarChoose.TYPE_CALENDAR_CHOOSE.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Only month choices are handled; other calendar types are ignored.
		if (calendarType == CalendarViewHolder.OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_MONTH) {
			ArrayList<CategBean> allDatas = ((Activity) getContext()).getIntent().getParcelableArrayListExtra("data_category");
			String categCode = ((Activity) getContext()).getIntent().getStringExtra("categ_code");
			// Finds the month's length: day 1 is set, then roll moves back one day without
			// changing the month, so it wraps to the last day. For a 30-day month maxDay is 30,
			// and the range becomes date-01 to date-30.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(DateUtil.parse(date, "yyyy-MM"));
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.roll(Calendar.DATE, -1);
			int maxDay = calendar.get(Calendar.DAY_OF_MONTH);
			// At adapter position 9 the item updates in place: it relabels the date, rewrites the
			// bean's range and asks the host DataCategActivity to reload.
			if ( kpiItem.getPosition() == 9 ) {
				String monthText = DateUtil.changeDateFormat(date, "yyyy-MM","yyyy年MM月");
				dateText.setText(monthText);
				dataBean.setProm_start_date(date+"-01");
				dataBean.setProm_end_date(date+"-"+maxDay);
				((DataCategActivity) getContext()).sendRequest(date+"-01", date+"-"+maxDay);
			} else {
				// Any other position opens a new category screen for the chosen month, with the
				// intent's category list and code.
				DataCategActivity.start(getContext(), allDatas, true, date+"-01", date + "-"
						+ maxDay, categCode);
			}
		}
	}
}
