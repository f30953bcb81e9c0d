/*
 * Base activity that forwards each lifecycle step, after the framework's own handling, to a
 * replaceable BundleDataHost, and routes permission requests and their results through a
 * PermissionHelper. Loading display and Serializable data storage are delegated to the same host.
 * Each delegation to the host is skipped when the host has been set to null. Touches on the
 * activity can also dismiss the soft keyboard.
 */
package cn.fenvonix.base.app;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import cn.fenvonix.base.activity.PermissionHelper;

import java.io.Serializable;

/**
 *
 * @功能 公共Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity implements ActivityCallback,ViewInitializer, PermissionHelper.PermissionListener {

	/**
	 * Defaults to on, so touches hide the keyboard unless a subclass turns this off.
	 */
	private boolean keypadDispear = true;
	private BundleDataHost lifeCycle = new ActivityContent(this);
	private PermissionHelper permissionHelper = new PermissionHelper(this);

	/**
	 * 触摸时隐藏虚拟键盘
	 *
	 * @param disappear 为true的时候生效
	 */
	public void setKeypadDispear(boolean disappear) {
		keypadDispear = disappear;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These null checks, here and below, are needed because setLifeCycle accepts any host,
		// including null.
		if(lifeCycle != null) {
			lifeCycle.onActivityCreated(this,savedInstanceState);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// The helper sees the result before the framework's own handling runs.
		permissionHelper.onRequestPermissionsResult(requestCode,permissions,grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * 动态申请权限
	 * @param permissions 申请多个权限
	 * @param requestCode 请求码,可以区分那次请求了什么权限
	 */
	public  boolean requestPermissions(@NonNull Context context,@NonNull String[] permissions ,@IntRange(from = 0) final int requestCode){
		// The context argument is not passed on; this activity is used for the request.
		return permissionHelper.requestPermissions(this, permissions,requestCode);
	}
	@Override
	public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

	}

	/**
	 * 动态申请权限
	 * @param permissions 申请多个权限
	 * @param requestCode 请求码,可以区分那次请求了什么权限
	 * @param listener  权限监听器
	 */
	public  boolean requestPermissions(@NonNull Context context,@NonNull String[] permissions ,@IntRange(from = 0) final int requestCode, PermissionHelper.PermissionListener listener){
		return permissionHelper.requestPermissions(this, permissions,requestCode,listener);
	}
	@Override
	public void onStart() {
		super.onStart();
		if(lifeCycle != null) {
			lifeCycle.onActivityStarted(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(lifeCycle != null) {
			lifeCycle.onActivityResumed(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(lifeCycle != null) {
			lifeCycle.onActivityPaused(this);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if(lifeCycle != null) {
			lifeCycle.onActivityStopped(this);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(lifeCycle != null) {
			lifeCycle.onActivitySaveInstanceState(this, outState);
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		if(lifeCycle != null) {
			lifeCycle.onActivityDestroyed(this);
		}
		// Clears the helper's three callback slots so that none of them is kept past destruction.
		permissionHelper.setPermissionListener(null);
		permissionHelper.setPermissionOnceResult(null);
		permissionHelper.setPermissionResult(null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Applies only when some view holds focus and the flag is on. The keyboard is then hidden,
		// and the result of hiding it is returned in place of the default handling.
		if (getCurrentFocus()!=null && keypadDispear) {
			return ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), 0);
		}

		return super.onTouchEvent(event);
	}


	public void showLoading(boolean isLoad, String msg) {
		if(lifeCycle != null) {
			lifeCycle.showLoading(isLoad, msg);
		}
	}

	/**
	 * Returns null when no host is set.
	 */
	public Serializable getData() {
		return lifeCycle != null ? lifeCycle.getData() : null;
	}

	public Serializable getData(String key) {
		return lifeCycle != null ? lifeCycle.getData(key) : null;
	}

	public void setData(Serializable data) {
		if(lifeCycle != null) {
			lifeCycle.setData(data);
		}
	}
	public void setData(Serializable data, String key) {
		if(lifeCycle != null) {
			lifeCycle.setData(data, key);
		}
	}

	@Override
	public String getIdentifier() {
		// The class name followed by this object's toString text.
		return getClass().getName() + this;
	}

	@Override
	public void onActivityCallback(ActivityCallback callbackType, Object result) {
		// Any callback, whatever its type or result, simply finishes this activity.
		finish();
	}

	public BundleDataHost getLifeCycle() {
		return lifeCycle;
	}

	public void setLifeCycle(BundleDataHost hostManager){
		// A host set after onCreate receives only the lifecycle calls that come after it is set.
		this.lifeCycle = hostManager;
	}
}
