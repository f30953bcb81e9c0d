/*
 * Supplies a base presenter that registers itself as the model's callback and forwards results to
 * its view, hiding the loading state before each success or error. start shows loading and then
 * starts the model; reset cancels the model and hides loading.
 */
package cn.fenvonix.base.mvp;

public interface PresenterContract extends MvpBase {

    class BasePresenter<V extends PresenterView, R extends Model.ResponseValues>
            implements Presenter<Model, V>, Model.Callback<R, Model> {

        protected Model mModel;

        private V view;

        @Override
        public void setModel(Model model) {
            // Registering this presenter as the callback is what routes the model's success and
            // error back here; a null model is stored without registering.
            mModel = model;
            if (mModel != null) {
                mModel.setCallback(this);
            }
        }

        @Override
        public Model getModel() {
            return mModel;
        }

        @Override
        public void setView(V v) {
            view = v;
        }

        @Override
        public V getView() {
            return view;
        }

        @Override
        public boolean start() {
            if (getView() != null) {
                getView().loading(true);
            }
            // Returns false when there is no model, or when the model reports it did not start.
            return getModel() != null && getModel().start();
        }

        @Override
        public void reset() {
            if (getModel() != null) {
                getModel().cancel();
            }
            if (getView() != null) {
                getView().loading(false);
            }
        }

        @Override
        public void finalize() throws Throwable {
        }

        @Override
        public void success(Model model, R r) {
            if (getView() != null) {
                getView().loading(false);
                getView().success(this, r);
            }
        }

        @Override
        public void error(Model model, String msg) {
            if (getView() != null) {
                getView().loading(false);
                getView().error(this, msg);
            }
        }
    }

    interface PresenterView<P extends BasePresenter, R extends Model.ResponseValues>
            extends ViewBase {

        void success(P presenter, R data);

        void error(P presenter, String msg);

        boolean loading(boolean show);
    }
}
