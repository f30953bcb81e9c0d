/*
 * A full-width drop-down popup lets the user pick one of three data categories, coded 1, 2 and 3.
 * It highlights the current choice in the light red color and hides each option whose route the
 * application does not hold. showPopupWindow toggles the popup: it shows it below a given view and
 * reveals the anchor view, or it dismisses it if it is already showing. Tapping an option other
 * than the current type stores that type and dismisses. Every dismiss then reports the type to the
 * listener and hides the anchor, so setOnClickListener must be called before the popup can close.
 */
package cn.fenvonix.dc.ui.data.popup;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PaymentTypePopup extends PopupWindow{

	/**
	 * Each method passes this hook to PatchProxy.proxy together with its own method number; when
	 * the proxy reports the call as supported, the method returns at once without running its own
	 * body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private Activity activity;
	private View contentView;
	/**
	 * The selected category, one of the POS_ values. It starts as the constructor argument,
	 * changes only through the option clicks, and is handed to the listener on every dismiss.
	 */
	private int type;
	private OnTypeSelectedListener listener;
	private View anchorView;
	public static final int POS_COUPON = 1;
	public static final int POS_RAINBOWHOME = 2;
	public static final int POS_PHONE = 3;
	public void showPopupWindow(View parent) {
		if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 2392, new Class[]{View.class}, Void.TYPE).isSupported){
			return;
		}
		// The same call both opens and closes the popup, so a second tap on the parent view closes
		// it.
		if (!this.isShowing()) {
			
			setAnchorVisibility(true);
			// 以下拉方式显示popupwindow
			contentView.setBackgroundColor(Color.parseColor("#ffffffff"));
			this.showAsDropDown(parent);
		} else {
			// Closing by toggle still runs the overridden dismiss, so the listener receives the
			// unchanged type.
			this.dismiss();
		}
	}
	
    @SuppressWarnings("deprecation")  
    public PaymentTypePopup(final Activity context,int type,  View anchor) {  
        this.type = type;
        this.activity = context;
        this.anchorView = anchor;
        View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dc_data_coupon_rainbowhome_phone_popup, null);  
        this.contentView = view;    
        int i = context.getWindowManager().getDefaultDisplay().getHeight();  
        // The display width becomes the popup width, so the popup spans the whole screen while its
        // height wraps the options.
        int j = context.getWindowManager().getDefaultDisplay().getWidth();  
        // 设置弹出窗体的View  
        this.setContentView(view);  
        // 设置弹出窗体的宽  
        this.setWidth(j);  
        // 设置弹出窗体的高  
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);  
        // 设置弹出窗体可点击  
        this.setFocusable(true);  
        // 点击外面关闭pop
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();  
        // 实例化一个透明的ColorDrawable  
        ColorDrawable dw = new ColorDrawable(0);   
        // 设置弹出窗体的背景  
        this.setBackgroundDrawable(dw);  

        //获得控件
        TextView storeTv = (TextView) view.findViewById(R.id.dc_order_store_tv);
        TextView phoneTv = (TextView) view.findViewById(R.id.dc_order_phone_tv);
        TextView overseasTv = (TextView) view.findViewById(R.id.dc_order_overseas_tv);
        final View line1 = (View) view.findViewById(R.id.dc_order_line1);
        final View line2 = (View) view.findViewById(R.id.dc_order_line2);
        ColorStateList colorStateList = context.getResources().getColorStateList(R.color.dc_light_red);
        // Only the option matching the initial type is highlighted, together with its divider.
        if (this.type == POS_COUPON && colorStateList!=null){
        	 storeTv.setTextColor(colorStateList);
        	 line1.setBackgroundResource(R.color.dc_light_red);
        }
        if (this.type == POS_RAINBOWHOME && colorStateList!=null){
        	 phoneTv.setTextColor(colorStateList);
        	 line2.setBackgroundResource(R.color.dc_light_red);
        }
        // This option gets only the text color, because no divider is colored for it.
        if (this.type == POS_PHONE && colorStateList!=null){
        	 overseasTv.setTextColor(colorStateList);

        }
        // 将所有的按钮注册点击事件
        storeTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2395, new Class[]{View.class}, Void.TYPE).isSupported){
					return;
				}
				// Tapping the option that is already selected does nothing and leaves the popup
				// open; any other option updates the type first, so dismiss reports the new value.
				if (PaymentTypePopup.this.type != POS_COUPON){
					 PaymentTypePopup.this.type = POS_COUPON;
					 dismiss();
				}
			
			}
		});
        phoneTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2396, new Class[]{View.class}, Void.TYPE).isSupported){
					return;
				}
				if (PaymentTypePopup.this.type != POS_RAINBOWHOME){
					PaymentTypePopup.this.type = POS_RAINBOWHOME;
					dismiss();
				}
			
			}
		});
        overseasTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2397, new Class[]{View.class}, Void.TYPE).isSupported){
					return;
				}
				if (PaymentTypePopup.this.type != POS_PHONE){
					PaymentTypePopup.this.type = POS_PHONE;
					dismiss();
				}
			
			}
		});
        
        // 判断各个按钮是否可见
        if(!DCApplication.getInstance().hasRoutes("dc.data.coupon")){
        	// The coupon option and its divider are hidden when the application lacks the
        	// "dc.data.coupon" route. The next two checks do the same for the other two options,
        	// and the last one hides only its text.
        	storeTv.setVisibility(View.GONE);
        	line1.setVisibility(View.GONE);
         }
         if(!DCApplication.getInstance().hasRoutes("dc.data.rainbowcn")){
        	 phoneTv.setVisibility(View.GONE);
        	 line2.setVisibility(View.GONE);
         }
         if(!DCApplication.getInstance().hasRoutes("dc.data.selfcashier")){
         	overseasTv.setVisibility(View.GONE);
         }
    }  
	/**
	 * A null anchor is ignored. Otherwise true makes it VISIBLE and false makes it GONE, not
	 * INVISIBLE, so it gives up its layout space.
	 */
	private void setAnchorVisibility(boolean visibale){
    	 if (PatchProxy.proxy(new Object[]{new Byte(visibale ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2394, new Class[]{boolean.class}, Void.TYPE).isSupported){
				return;
			}
    	if (anchorView!=null){
    		if (visibale){
    			anchorView.setVisibility(View.VISIBLE);
    		}else{
    			anchorView.setVisibility(View.GONE);
    		}
    	}
    }
    /**
     * The window closes first, then the listener is told the current type, then the anchor is
     * hidden. This also runs on outside touches, so receivers must tolerate getting the same type
     * again.
     */
    @Override
    public void dismiss() {
    	if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2393, new Class[]{}, Void.TYPE).isSupported){
			return;
		}
    	super.dismiss();
    	listener.onClick(type);
    	setAnchorVisibility(false);
    }
    public void setOnClickListener(OnTypeSelectedListener listener){
    	this.listener = listener;
    }
    /**
	 * 点击事件 
	 */
	
	public interface OnTypeSelectedListener{
		/**
		 * Receives the type held when the popup closed, which is one of the POS_ constants.
		 */
		public void onClick(int type);
	}
}
