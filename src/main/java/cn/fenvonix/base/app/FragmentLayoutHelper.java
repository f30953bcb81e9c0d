/*
 * Carries out the FragmentLifecycle hooks so that each helper builds one content view and keeps
 * it. The first onActivityCreated inflates the delegate's layout, wraps it in a base container
 * that has a loading stub and a content frame, then calls the delegate's initView, initListener
 * and initData in that order. onDestroyView removes the kept view from its parent, and
 * onActivityStarted adds it back to that remembered parent. The helper also stores Serializable
 * values in the host activity's intent and shows or hides a loading overlay that locks the content
 * frame.
 */
package cn.fenvonix.base.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import cn.fenvonix.base.AppResources;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * {@link FragmentLifecycle}的实现类
 *
 */
public class FragmentLayoutHelper implements FragmentLifecycle {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only when detachView actually removed the view from a parent; onActivityStarted clears
     * it when it reattaches.
     */
    private boolean shouldReattach = false;
    /**
     * parent is the container recorded at the last detach. contentFrame comes from generateLayout,
     * and showLoading uses it unconditionally.
     */
    private ViewGroup parent, contentFrame;
    /**
     * Starts as the vs_loading stub and is replaced by the inflated view the first time loading is
     * shown.
     */
    private View loadingView;
    /**
     * Built once, on the first onActivityCreated; later lifecycle passes reuse it as it is.
     */
    protected View mView;
    /**
     * Set in onAttach, or lazily from the fragment, and cleared in onActivityDestroyed; after that
     * getData returns null and setData does nothing.
     */
    protected Activity mActivity;
    private ViewInitializer delegate;

    public FragmentLayoutHelper(ViewInitializer delegate) {
        this.delegate = delegate;
    }

    /**
     * Records the current parent before removing the view so onActivityStarted can put it back in
     * the same container.
     */
    private void detachView() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 169, new Class[0], Void.TYPE).isSupported)
            return;

        try {
            if (mView != null) {
                parent = (ViewGroup) mView.getParent();
                if (parent != null) {
                    shouldReattach = true;
                    parent.removeView(mView);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Needs mActivity to be set. If the base layout has no fl_content frame, the child is not
     * added, yet the wrapper is still returned.
     */
    public View generateLayout(View child) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 168, new Class[]{View.class}, View.class);
        if (result.isSupported)
            return (View) result.result;

        View mainView = mActivity.getLayoutInflater().inflate(AppResources.layout.base_content, null);
        if (mainView != null) {
            loadingView = mainView.findViewById(AppResources.id.vs_loading);
            contentFrame = (ViewGroup) mainView.findViewById(AppResources.id.fl_content);
            if (contentFrame != null)
                contentFrame.addView(child);
            return mainView;
        }
        return child;
    }

    @Override
    public Serializable getData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 173, new Class[0], Serializable.class);
        if (result.isSupported)
            return (Serializable) result.result;

        // Uses the same fixed key as setData(Serializable), so the two calls form a pair.
        return getData("cn.fenvonix");
    }

    @Override
    public Serializable getData(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 174, new Class[]{String.class}, Serializable.class);
        if (result.isSupported)
            return (Serializable) result.result;

        // Stays null when there is no activity, no intent, or no extra under the key.
        Serializable data = null;
        if (mActivity != null) {
            Intent intent = mActivity.getIntent();
            if (intent != null)
                data = intent.getSerializableExtra(key);
        }
        return data;
    }

    @Override
    public View getView(Fragment fragment) {
        return mView;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(Fragment fragment, Bundle savedInstanceState) {
        if(PatchProxy.proxy(new Object[]{fragment, savedInstanceState}, this, changeQuickRedirect, false, 163, new Class[]{Fragment.class, Bundle.class}, Void.TYPE).isSupported)
            return;

        // This guard makes setup run once per helper. A later call after the view is recreated
        // skips inflation and the delegate's init steps.
        if (mView == null) {
            if (mActivity == null)
                mActivity = fragment.getActivity();

            mView = mActivity.getLayoutInflater().inflate(delegate.getContent(), null);

            // The delegate's layout becomes the child of the wrapper, and mView now points at the
            // wrapper.
            mView = generateLayout(mView);// 生成可隐藏的视图

            // The init steps run only after mView holds the wrapped layout, so lookups made during
            // them can find it.
            delegate.initView();
            delegate.initListener();
            delegate.initData();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if(PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 166, new Class[]{Activity.class}, Void.TYPE).isSupported)
            return;

        // Hides the overlay and unlocks the frame before the activity reference is dropped.
        showLoading(false, "");
        mActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if(PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 164, new Class[]{Activity.class}, Void.TYPE).isSupported)
            return;

        try {
            // 如果重新依附并且已经调用分离（表示重现组装视图）
            if (shouldReattach && mView != null && mView.getParent() == null) {
                shouldReattach = false;
                if (parent != null) {
                    // Re-adds the kept view as the last child of the remembered parent.
                    parent.removeView(mView);
                    parent.addView(mView);
                } else {
                    ViewGroup parent = (ViewGroup) mView.getParent();
                    if (parent == null)
                        return;
                    parent.removeView(mView);
                    parent.addView(mView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onAttach(Fragment fragment, Activity activity) {
        if(PatchProxy.proxy(new Object[]{fragment, activity}, this, changeQuickRedirect, false, 162, new Class[]{Fragment.class, Activity.class}, Void.TYPE).isSupported)
            return;

        try {
            // Stored here for later inflation and for the intent-backed data calls.
            this.mActivity = activity;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(Fragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return mView;
    }

    @Override
    public void onDestroyView(Fragment fragment) {
        if(PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 165, new Class[]{Fragment.class}, Void.TYPE).isSupported)
            return;

        detachView();
    }

    @Override
    public void onDetach(Fragment fragment) {
        if(PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 167, new Class[]{Fragment.class}, Void.TYPE).isSupported)
            return;

        // 清空Fragment的子FragmentManager
        try {
            // Reflection sets the support Fragment's private child manager field to null. A
            // missing field or refused access is rethrown as a RuntimeException, so this depends
            // on that field name existing in the support library being used.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(fragment, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void setData(Serializable data) {
        if(PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 172, new Class[]{Serializable.class}, Void.TYPE).isSupported)
            return;

        setData(data, "cn.fenvonix");
    }

    @Override
    public void setData(Serializable data, String key) {
        if(PatchProxy.proxy(new Object[]{data, key}, this, changeQuickRedirect, false, 171, new Class[]{Serializable.class, String.class}, Void.TYPE).isSupported)
            return;

        // Without an activity the value is dropped. A missing intent is created and set on the
        // activity first, so the value is kept.
        if (mActivity != null) {
            Intent intent = mActivity.getIntent();
            if (intent == null) {
                intent = new Intent();
                mActivity.setIntent(intent);
            }
            intent.putExtra(key, data);
        }
    }

    @Override
    public void showLoading(boolean show, final String text) {
        if(PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0), text}, this, changeQuickRedirect, false, 170, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported)
            return;

        // On the first show the stub is inflated and loadingView is replaced by the result; later
        // shows only make it visible again. Hiding always re-enables the frame, even if nothing
        // was shown.
        if (show) {
            if (loadingView != null) {
                if (loadingView instanceof ViewStub) {
                    ((ViewStub) loadingView).setOnInflateListener(new ViewStub.OnInflateListener() {
                        @Override
                        public void onInflate(ViewStub stub, View inflated) {
                            if(PatchProxy.proxy(new Object[]{stub, inflated}, this, changeQuickRedirect, false, 175, new Class[]{ViewStub.class, View.class}, Void.TYPE).isSupported)
                                return;

                            // loadingView still refers to the stub here, so look up the text in the inflated view
                            TextView loading = (TextView) inflated.findViewById(AppResources.id.tv_loading);
                            if (loading != null)
                                loading.setText(text);
                        }
                    });
                    // The text is set in the inflate listener because the text view exists only
                    // after inflation.
                    loadingView = ((ViewStub) loadingView).inflate();
                } else {
                    loadingView.setVisibility(View.VISIBLE);

                    TextView loading = (TextView) loadingView.findViewById(AppResources.id.tv_loading);
                    if (loading != null)
                        loading.setText(text);
                }

                // Disables the content frame and asks its parents not to intercept touches while
                // loading is shown; this runs only when a loading view exists.
                contentFrame.setEnabled(false);
                contentFrame.requestDisallowInterceptTouchEvent(true);
            }
        } else {
            contentFrame.setEnabled(true);
            contentFrame.requestDisallowInterceptTouchEvent(false);
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }
    }
}
