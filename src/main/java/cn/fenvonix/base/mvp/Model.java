/*
 * Contract for a request: it holds request values and a callback, and start reports whether the
 * request began. Results arrive through Callback success or error.
 */
package cn.fenvonix.base.mvp;

public interface Model<Q extends Model.RequestValues, R extends Model.ResponseValues> {

    interface Callback<R extends ResponseValues, M extends Model> {

        void success(M model, R r);

        void error(M model, String msg);
    }

    void setRequestValues(Q requestValues);

    Q getRequestValues();

    void setCallback(Callback<R, Model> callback);

    Callback<R, Model> getCallback();

    String getUrl();

    boolean start();

    void cancel();

    interface RequestValues {

    }

    interface ResponseValues {

    }
}
