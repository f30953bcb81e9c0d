/*
 * Default Model that only stores the request values and callback passed to it. getUrl returns
 * null, start returns false and cancel does nothing, so a presenter sees a request that did not
 * start.
 */
package cn.fenvonix.base.mvp;

public class BaseModel<Q extends Model.RequestValues, R extends Model.ResponseValues>
        implements Model<Q, R> {

    private Q requestValues;

    /**
     * Set by BasePresenter.setModel so that results reach the presenter.
     */
    private Callback<R, Model> callback;

    @Override
    public void setRequestValues(Q requestValues) {
        this.requestValues = requestValues;
    }

    @Override
    public Q getRequestValues() {
        return requestValues;
    }

    @Override
    public void setCallback(Callback<R, Model> callback) {
        this.callback = callback;
    }

    @Override
    public Callback<R, Model> getCallback() {
        return callback;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public boolean start() {
        return false;
    }

    @Override
    public void cancel() {
        /*ignore*/
    }

    @Override
    public void finalize() throws Throwable {
        /*ignore*/
    }
}
