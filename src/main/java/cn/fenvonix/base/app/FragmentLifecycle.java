package cn.fenvonix.base.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Each method mirrors a support Fragment callback with the fragment passed first, so one
 * implementation can serve more than one fragment. Through BundleDataHost it also receives
 * activity lifecycle callbacks.
 */
public interface FragmentLifecycle extends BundleDataHost {

    /**
     * Support v4 Fragment's OnAttach
     *
     * @param fragment
     * @param activity
     */
    void onAttach(Fragment fragment, Activity activity);

    /**
     * Support v4 Fragment's OnCreateView
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @param fragment
     * @return
     */
    View onCreateView(Fragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Support v4 Fragment's OnActivityCreated
     *
     * @param fragment
     * @param savedInstanceState
     */
    void onActivityCreated(Fragment fragment, Bundle savedInstanceState);

    /**
     * Support v4 Fragment's OnDestroyView
     *
     * @param fragment
     */
    void onDestroyView(Fragment fragment);

    /**
     * Support v4 Fragment's OnDetach
     *
     * @param fragment
     */
    void onDetach(Fragment fragment);

    /**
     * Not a Fragment callback; gives the view held for the given fragment.
     */
    View getView(Fragment fragment);
}
