package cn.fenvonix.base.app;

import android.app.Application;

import java.io.Serializable;

/**
 * Bundle data holds and activity lifecycle
 */
public interface BundleDataHost extends Application.ActivityLifecycleCallbacks {

    /**
     * Default identifier used by getData() and setData(Serializable). Passing this same string as
     * an explicit identifier addresses the default entry.
     */
    String BUNDLE_DATA = "cn.fenvonix";

    /** get Default data */
    Serializable getData();

    /** get Data With data identifier */
    Serializable getData(String dataIdentifier);

    /**
     * set Data , default data identifier is {@link #BUNDLE_DATA}
     *
     * @param data Serializable Object
     */
    void setData(Serializable data);

    /**
     * set Data , with data identifier
     *
     * @param data           Serializable Object
     * @param dataIdentifier Data identifier
     */
    void setData(Serializable data, String dataIdentifier);

    /**
     * show Loading on host activity/fragment or something
     *
     * @param isShowing loading
     * @param message   show text
     */
    void showLoading(boolean isShowing, String message);
}
