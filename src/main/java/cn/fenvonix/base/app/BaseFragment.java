/*
 * Supplies a Fragment base that passes its lifecycle callbacks, view lookup, loading indicator and
 * per-fragment data to a replaceable FragmentLifecycle, by default a FragmentLayoutHelper bound to
 * this fragment. Permission requests and their results go through a PermissionHelper built in the
 * constructor. Each method that calls PatchProxy.proxy returns the patch's result and skips the
 * rest of its body when the call is reported as supported. Otherwise the callbacks run the
 * Fragment super method first and then the delegate, skipping the delegate when setLifeCycle has
 * set it to null.
 */
package cn.fenvonix.base.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.base.activity.PermissionHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public abstract class BaseFragment extends Fragment implements
		ViewInitializer, PermissionHelper.PermissionListener {
	/**
	 * Built in the constructor with this fragment as owner; it is used both to request permissions
	 * and to receive their results, and onDestroy nulls its three callbacks.
	 */
	private PermissionHelper permissionHelper;
	/**
	 * Static, so every instance shares it; it is handed to each PatchProxy.proxy call in this
	 * class to decide whether a patch takes over that method.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Starts as a FragmentLayoutHelper holding this fragment; setLifeCycle may replace it or set
	 * it to null, which is why every use checks for null.
	 */
	private FragmentLifecycle lifeCycle = new FragmentLayoutHelper(this);

	/**
	 * Written only by setTag; starts null.
	 */
	protected Object mJTag = null;

	private boolean enabled = true;

	/**
	 * The helper is built here, so it exists before any lifecycle callback or permission request.
	 */
	public BaseFragment() {
		this.permissionHelper = new PermissionHelper(this);
	}

	/**
	 * Searches under getView(), so the delegate's view is searched when the delegate has one;
	 * returns null when getView() yields no view.
	 */
	public View findViewById(int layoutId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(layoutId)}, this, changeQuickRedirect, false, 157, new Class[]{int.class}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		View view = getView();
		return view != null ? view.findViewById(layoutId) : view;
	}

	/**
	 * 获取当前Fragment的Data
	 *
	 * @return 对象
	 */
	public Serializable getData() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 160, new Class[0], Serializable.class);
		if (result.isSupported) {
			return (Serializable) result.result;
		}
		// Reads the delegate's unkeyed value, the one setData(Serializable) writes; null when
		// there is no delegate.
		return lifeCycle != null ? lifeCycle.getData() : null;
	}

	/**
	 * 获取当前Fragment中key对应的Data
	 *
	 * @return 对象
	 */
	public Serializable getData(String key) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 161, new Class[]{String.class}, Serializable.class);
		if (result.isSupported) {
			return (Serializable) result.result;
		}
		// Keyed counterpart of setData(obj, key); note that the setter takes the key as its second
		// argument.
		return lifeCycle != null ? lifeCycle.getData(key) : null;
	}

	/**
	 * May return null after setLifeCycle(null).
	 */
	public FragmentLifecycle getLifeCycle() {
		return lifeCycle;
	}

	@Override
	public View getView() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 155, new Class[0], View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		// The delegate's view takes priority; the Fragment's own view is returned only when the
		// delegate is null or returns null, and findViewById relies on this order.
		if (lifeCycle != null && lifeCycle.getView(this) != null)
			return lifeCycle.getView(this);
		return super.getView();
	}

	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 146, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		// Only the super call runs here; the delegate's onActivityCreated is called from onCreate
		// instead.
		super.onActivityCreated(savedInstanceState);
	}

	public void onAttach(Activity activity) {
		if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 143, new Class[]{Activity.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onAttach(activity);
		// The delegate is told after the Fragment has handled the attach, and it receives both the
		// fragment and the activity.
		if (lifeCycle != null)
			lifeCycle.onAttach(this, activity);
	}

	public void onCreate(@Nullable Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 145, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		// The delegate's onActivityCreated is called at fragment creation with this fragment and
		// the same saved state.
		if (lifeCycle != null)
			lifeCycle.onActivityCreated(this, savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 147, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		// The super result is thrown away; the view comes from the delegate, and with no delegate
		// null is returned, which Fragment treats as having no view.
		super.onCreateView(inflater, container, savedInstanceState);
		return lifeCycle != null ? lifeCycle.onCreateView(this, inflater, container, savedInstanceState) : null;
	}

	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 154, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onDestroy();
		// Order matters: super first, then the delegate with the current activity, then the
		// helper's listener and both result callbacks are set to null so it holds no references to
		// them.
		if (lifeCycle != null)
			lifeCycle.onActivityDestroyed(getActivity());
		permissionHelper.setPermissionListener(null);
		permissionHelper.setPermissionOnceResult(null);
		permissionHelper.setPermissionResult(null);
	}

	public void onDestroyView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 153, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onDestroyView();
		if (lifeCycle != null)
			lifeCycle.onDestroyView(this);
	}

	public void onDetach() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 144, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onDetach();
		if (lifeCycle != null)
			lifeCycle.onDetach(this);
	}

	public void onPause() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 150, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onPause();
		// Pause, resume, start, stop and save-state pass the activity, not the fragment, to the
		// delegate's activity-named callbacks.
		if (lifeCycle != null)
			lifeCycle.onActivityPaused(getActivity());
	}

	/**
	 * Empty by default; subclasses override it to act on permission outcomes.
	 */
	public void onPermissionsResult(int requestCode, String permissions[], int grantResults[]) {
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 142, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
			return;
		}
		// The helper processes the result before Fragment's own handling runs.
		permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	public void onResume() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 149, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onResume();
		if (lifeCycle != null)
			lifeCycle.onActivityResumed(getActivity());
	}

	public void onSaveInstanceState(Bundle outState) {
		if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 152, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onSaveInstanceState(outState);
		if (lifeCycle != null)
			lifeCycle.onActivitySaveInstanceState(getActivity(), outState);
	}

	public void onStart() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 148, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onStart();
		if (lifeCycle != null)
			lifeCycle.onActivityStarted(getActivity());
	}

	public void onStop() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 151, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onStop();
		if (lifeCycle != null)
			lifeCycle.onActivityStopped(getActivity());
	}

	public boolean requestPermissions(@NonNull Context context, @NonNull String permissions[], @IntRange(from = 0L) int requestCode) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, permissions, new Integer(requestCode)}, this, changeQuickRedirect, false, 140, new Class[]{Context.class, String[].class, Integer.TYPE}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		// The context argument is not passed on; the helper is given this fragment, and its
		// boolean is returned unchanged.
		return permissionHelper.requestPermissions(this, permissions, requestCode);
	}

	public boolean requestPermissions(@NonNull Context context, @NonNull String permissions[], @IntRange(from = 0L) int requestCode, PermissionHelper.PermissionListener listener) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, permissions, new Integer(requestCode), listener}, this, changeQuickRedirect, false, 141, new Class[]{Context.class, String[].class, Integer.TYPE, PermissionHelper.PermissionListener.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		// Same as the overload above, but with a listener supplied for this request only.
		return permissionHelper.requestPermissions(this, permissions, requestCode, listener);
	}

	/**
	 * 设置当前Fragment的Data
	 *
	 * @param obj 对象
	 */
	public void setData(Serializable obj) {
		if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 159, new Class[]{Serializable.class}, Void.TYPE).isSupported) {
			return;
		}
		// The value is dropped without notice when there is no delegate.
		if (lifeCycle != null)
			lifeCycle.setData(obj);
	}

	/**
	 * 设置当前Fragment的Data
	 *
	 * @param obj 对象
	 */
	public void setData(Serializable obj, String key) {
		if (PatchProxy.proxy(new Object[]{obj, key}, this, changeQuickRedirect, false, 158, new Class[]{Serializable.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (lifeCycle != null)
			lifeCycle.setData(obj, key);
	}

	/**
	 * Passing null turns off all delegation: getData returns null, setData and showLoading do
	 * nothing, and onCreateView returns null.
	 */
	public void setLifeCycle(FragmentLifecycle lifeCycle) {
		this.lifeCycle = lifeCycle;
	}

	/**
	 * Stores the tag only in mJTag.
	 */
	public void setTag(Object tag) {
		mJTag = tag;
	}

	public void showLoading(boolean isDismiss, String msg) {
		// The boolean goes into the argument array as a Byte of 1 or 0, with Boolean.TYPE declared
		// as its type; when no patch applies, the call goes to the delegate.
		if (PatchProxy.proxy(new Object[]{new Byte(isDismiss ? (byte) 1 : (byte) 0), msg}, this, changeQuickRedirect, false, 156, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (lifeCycle != null)
			lifeCycle.showLoading(isDismiss, msg);
	}
}
