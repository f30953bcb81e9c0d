/*
 * Builds a title bar on top of an existing view, and the constructor wires it in a fixed order.
 * Subclasses say through getContent which layout goes into the left, center and right stubs. The
 * constructor looks up the fixed views, inflates each stub whose resource is non-zero and hands
 * the result to initLayoutView. It then calls initData and initListener. The default listener
 * finishes the activity when the back icon is tapped.
 */
package cn.fenvonix.dc.ui.titlebar;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.dc.R;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 抽象的TitleBar
 */
public abstract class BaseTitleBar<T> implements TitleBarView<T> {

	//热修复补丁入口
	public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
	protected TextView dc_title_tv;
	protected ImageView dc_back_iv;
	protected TextView dc_right_tv;
	protected View mView;
	protected Activity mActivity;

	protected int mLeftRes;
	protected int mCenterRes;
	protected int mRightRes;

	//viewStub
	protected View vs_layout;
	protected View vs_left_layout;
	protected View vs_right_layout;

	/**
	 * getContent runs before initView and before any subclass field initializers, so
	 * implementations must return constants and not rely on subclass state.
	 */
	public BaseTitleBar(Activity activity,View view){
		mView = view;
		mActivity = activity;
		mCenterRes = getContent(POS_CENTER);
		mLeftRes = getContent(POS_LEFT);
		mRightRes = getContent(POS_RIGHT);

		// Must run before the stub handling, since it fills vs_layout, vs_left_layout and
		// vs_right_layout from mView.
		initView();

		//for center
		if(mCenterRes!=0){
			// Only a ViewStub is inflated and replaced by its inflated view. A plain view at that
			// id, or null when mView was null or the id is absent, is passed to initLayoutView
			// unchanged.
			if(vs_layout!=null&&vs_layout instanceof ViewStub){
				((ViewStub)vs_layout).setLayoutResource(mCenterRes);
				vs_layout = ((ViewStub)vs_layout).inflate();
			}
			initLayoutView(POS_CENTER,vs_layout);
		}
		//for left
		if(mLeftRes!=0){
			if(vs_left_layout!=null&&vs_left_layout instanceof ViewStub){
				((ViewStub)vs_left_layout).setLayoutResource(mLeftRes);
				vs_left_layout = ((ViewStub)vs_left_layout).inflate();
			}
			initLayoutView(POS_LEFT,vs_left_layout);
		}
		//for right
		if(mRightRes!=0){
			if(vs_right_layout!=null&&vs_right_layout instanceof ViewStub){
				((ViewStub)vs_right_layout).setLayoutResource(mRightRes);
				vs_right_layout = ((ViewStub)vs_right_layout).inflate();
			}
			initLayoutView(POS_RIGHT,vs_right_layout);
		}

		// Called after all views are found or inflated, so subclasses can use them. These
		// overrides still run before the subclass's own field initializers.
		initData();

		initListener();
	}


	@Override
    public abstract void initLayoutView(int pos, View view);

	@Override
	public void initListener() {
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5128,new Class[0],Void.TYPE).isSupported){
			return;
		}
		if(dc_back_iv!=null){
			dc_back_iv.setOnClickListener(new View.OnClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;
				@Override
				public void onClick(View v) {
					if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,5130,new Class[]{View.class},Void.TYPE).isSupported){
						return;
					}
					// Clearing mActivity after finishing makes any further taps do nothing.
					if(mActivity!=null){
						mActivity.finish();
						mActivity = null;
					}
				}
			});
		}
	}

	public void initView() {
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5129,new Class[0],Void.TYPE).isSupported){
			return;
		}
		// With a null mView every view field stays null, and the null checks in this class then
		// skip their work.
		if(mView!=null){
			dc_title_tv = (TextView)mView.findViewById(R.id.dc_title_tv);
			dc_back_iv = (ImageView)mView.findViewById(R.id.dc_back_iv);
			dc_right_tv = (TextView)mView.findViewById(R.id.dc_right_tv);
			vs_left_layout = mView.findViewById(R.id.vs_left_layout);
			vs_right_layout = mView.findViewById(R.id.vs_right_layout);
			vs_layout = mView.findViewById(R.id.vs_layout);
		}
	}

	public void setTitle(String str) {
		if(PatchProxy.proxy(new Object[]{str},this,changeQuickRedirect,false,5127,new Class[]{String.class},Void.TYPE).isSupported){
			return;
		}
		if(dc_title_tv!=null){
			dc_title_tv.setText(str);
		}
	}
}
