/*
 * Drives a header bar that holds a calendar icon, a date label, an optional "active" label and a
 * container layout. The header is either bound from a view given to the two-argument constructor
 * or inflated fresh and added to a ListView by attach. Both paths end in bindViews and then
 * bindClickListener, so the view fields stay null until one of them runs, and the setters need
 * that first. Clicking the icon calls the registered listener, which must be set beforehand.
 * setTimeTv(Date, Date) shows either a single day or a start-end range.
 */
package cn.fenvonix.dc.ui.data.view;

import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.timechoice.date.DateUtils2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Date;

/**
 * 选择日期
 */
public class CalendarChooseView implements View.OnClickListener{

	   public static ChangeQuickRedirect changeQuickRedirect;

	protected FragmentActivity mContext;
	private ImageView timeIcon;
	private TextView timeTv;
	private TextView activeTv;
	private View headerView;
	private OnCalenderChooseListener listener;
	
	private LinearLayout calendarChooseLayout;
	/**
	 * No views are bound here, so attach must run before any setter or updateView is called.
	 */
	public CalendarChooseView(FragmentActivity context) {
		this.mContext = context;
	}
	public CalendarChooseView(FragmentActivity context, View headerView){
		this.mContext = context;
		this.headerView = headerView;
		bindViews(headerView);
		bindClickListener();
	}
	/**
	 * 绑定点击事件
	 */
	private void bindClickListener() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2407, new Class[]{}, Void.TYPE).isSupported){
			return;
		}
		// The icon is null when the header layout lacks that id, and then clicks are simply never
		// wired.
		if (timeIcon!=null){
			timeIcon.setOnClickListener(this);
		}
	}
	/**
	 * 绑定控件
	 * @param view
	 */
	private void bindViews(View view) {
		if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2406, new Class[]{View.class}, Void.TYPE).isSupported){
			return;
		}
		timeIcon = (ImageView) view.findViewById(R.id.iv_time);
		timeTv = (TextView) view.findViewById(R.id.tv_date);
		activeTv = (TextView) view.findViewById(R.id.tv_active);
		calendarChooseLayout = (LinearLayout)view.findViewById(R.id.ll_calendar_choose);
	}
	/**
	 * 获取操作栏的View
	 * @return
	 */
	public static int getContentView() {
		return R.layout.dc_item_calendar_choose;
	}

	/**
	 * 附着到listview上
	 * @param listView
	 * 兼容4.4以下版本
	 */
public void attach(ListView listView){
		if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 2398, new Class[]{ListView.class}, Void.TYPE).isSupported){
			return;
		}
    	if (listView!=null){
    		//分割线不显示
    		listView.setHeaderDividersEnabled(false);
            // Moves the list selection to the first item after the header views.
            listView.setSelectionAfterHeaderView();
         // 先判断 headerView 是否 用了，并且被添加给了 listView 了，如果都满足，清除
    		if (headerView != null && listView.getHeaderViewsCount() > 0) {  
	            listView.removeHeaderView(headerView);
	        }
    		// A new header is inflated on every call and replaces the field, so any view given to
    		// the constructor is no longer used afterwards.
    		headerView = LayoutInflater.from(mContext).inflate(getContentView(), null, true);
    		
    		//4.4版本以上采用
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
			{
				// From KitKat on, a header may be added while an adapter is already set, so the
				// adapter is left in place.
				listView.addHeaderView(headerView);
				listView.setHeaderDividersEnabled(false);
			}
			else if(listView instanceof ExpandableListView)
			{
				// Before KitKat, a ListView rejects addHeaderView once an adapter is set. The
				// adapter is therefore removed, the header is added, and the same adapter is
				// restored. The expandable list needs its own branch because its setAdapter takes
				// an ExpandableListAdapter.
				ExpandableListView expandableListView = (ExpandableListView)listView;
				final ExpandableListAdapter adapter = expandableListView.getExpandableListAdapter();
				expandableListView.setAdapter((ExpandableListAdapter)null);
				listView.addHeaderView(headerView);
				listView.setHeaderDividersEnabled(false);
				expandableListView.setAdapter(adapter);
			}else
			{
				final ListAdapter adapter = listView.getAdapter();
				listView.setAdapter(null);
				listView.addHeaderView(headerView);
				listView.setHeaderDividersEnabled(false);
				listView.setAdapter(adapter);
			}
    		//绑定控件
			bindViews(headerView);
    		//绑定点击事件
    		bindClickListener();
    	}
    	
    }
	/**
	 * Removes the header whenever the list has headers, whether or not it is on screen. A null
	 * header or list does nothing.
	 */
	public void detach(ListView listView){
		if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 2399, new Class[]{ListView.class}, Void.TYPE).isSupported){
			return;
		}
        // 先判断 headerView 是否 用了，并且被添加给了 listView 了，如果都满足，清除  
        if (headerView != null && listView != null) {
            if (listView.getHeaderViewsCount() > 0) {
               listView.removeHeaderView(headerView);
            }  
        }  
    }
    
	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2400, new Class[]{View.class}, Void.TYPE).isSupported){
			return;
		}
		// Only clicks on the icon are handled, and the listener must already be set.
		if (timeIcon==v){
			listener.OnCalenderChoose();
		}
		
	}
	
	public interface OnCalenderChooseListener{
		public void OnCalenderChoose();
	}

	public void setVisibility(boolean visibility){
		if (PatchProxy.proxy(new Object[]{new Byte(visibility ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2401, new Class[]{boolean.class}, Void.TYPE).isSupported){
			return;
		}
		// Shows or removes only the container layout, not the whole header.
		if (visibility){
			calendarChooseLayout.setVisibility(View.VISIBLE);
		}else{
			calendarChooseLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * 设置时间
	 * @param timeValue
	 */
	public void setTime(String timeValue){
		if (PatchProxy.proxy(new Object[]{timeValue}, this, changeQuickRedirect, false, 2404, new Class[]{String.class}, Void.TYPE).isSupported){
			return;
		}
		timeTv.setText(timeValue);
	}
	/**
	 * 设置活跃文案
	 * @param timeValue
	 */
	public void setActive(String timeValue){
		if (PatchProxy.proxy(new Object[]{timeValue}, this, changeQuickRedirect, false, 2403, new Class[]{String.class}, Void.TYPE).isSupported){
			return;
		}
		activeTv.setText(timeValue);
	}
	
	  
	public void updateView(Boolean isActive, String activeValue) {
		if (PatchProxy.proxy(new Object[]{isActive, activeValue}, this, changeQuickRedirect, false, 2402, new Class[]{Boolean.class, String.class}, Void.TYPE).isSupported){
			return;
		}
		// isActive is unboxed here, so it must not be null. When it is false, the label is hidden
		// but its old text is kept.
		if (isActive){
			activeTv.setVisibility(View.VISIBLE);
			setActive(activeValue);
		}else{
			activeTv.setVisibility(View.GONE);
		}
		
	}
    
public void setOnCalenderChooseListener(OnCalenderChooseListener listener){
    	this.listener = listener;
    }
	public void setTimeTv(String date) {
		if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 2408, new Class[]{String.class}, Void.TYPE).isSupported){
			return;
		}
		timeTv.setText(date);
		
	}
	/**
	 * 设置时间
	 * @param startDate1
	 * @param endDate1
	 */
	public void setTimeTv(Date startDate1, Date endDate1) {
		if (PatchProxy.proxy(new Object[]{startDate1, endDate1}, this, changeQuickRedirect, false, 2405, new Class[]{Date.class, Date.class}, Void.TYPE).isSupported){
			return;
		}
		// Same calendar day: only the start is shown. Different days: "start-end". Null start with
		// an end: "-end". Both null: the label is cleared. Time of day is ignored.
		String time1 = "";
		String time2 = "";
		if (startDate1!=null){
			time1 = DateUtils2.getStringForDateYMD(startDate1);
		}
			 // The comparison uses the deprecated local year, month and day fields, so two moments
			 // on the same local day count as one day.
			 if (endDate1!=null && (startDate1==null || (startDate1.getYear()!=endDate1.getYear()) || (startDate1.getMonth()!=endDate1.getMonth()) || (startDate1.getDate()!=endDate1.getDate()))){
				time2 = DateUtils2.getStringForDateYMD(endDate1);
				time1 = time1 + "-" + time2;
			}
		timeTv.setText(time1);
		
	}
    
}
