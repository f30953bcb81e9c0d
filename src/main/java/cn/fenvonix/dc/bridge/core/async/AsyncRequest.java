/*
 * Runs a subclass's run() as a queued task that has no HTTP request behind it.
 */
package cn.fenvonix.dc.bridge.core.async;

import cn.fenvonix.core.Request;
import cn.fenvonix.core.request.BaseRequest;
import cn.fenvonix.core.request.TypedRequest;

/**
 * A local task: run() computes the value on a worker thread and the callback gets it on the main
 * thread. No network.
 */
public abstract class AsyncRequest<T> extends TypedRequest<T> {

    /**
     * One queue object shared by every async task.
     */
    private static final BaseRequest QUEUE = new BaseRequest();

    public boolean start() {
        return QUEUE.enqueue(this);
    }

    @Override
    public boolean isWait() {
        return false;
    }

    @Override
    public Request.RequestBuilder builder() {
        // Null, because a local task has no HTTP request to describe.
        return null;
    }
}
