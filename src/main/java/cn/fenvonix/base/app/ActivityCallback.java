package cn.fenvonix.base.app;

/**
 * Implementations are told apart by getIdentifier(); onActivityCallback receives a callback and an
 * untyped payload.
 */
public interface ActivityCallback {

    /**
     * callback identifier
     * <p>
     * ActivityCallback interface implementations
     *
     * @return callback identifier
     */
    String getIdentifier();

    /**
     * on Activity Callback
     *
     * @param activityCallback
     * @param object
     */
    void onActivityCallback(ActivityCallback activityCallback, Object object);
}
