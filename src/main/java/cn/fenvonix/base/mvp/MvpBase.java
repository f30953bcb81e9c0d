/*
 * Base presenter contract: a presenter pairs one model with one view and can start or reset it.
 */
package cn.fenvonix.base.mvp;

public interface MvpBase {

    interface Presenter<M extends Model, V extends ViewBase> {

        void setModel(M baseModel);

        M getModel();

        void setView(V v);

        V getView();

        boolean start();

        void reset();
    }

    interface ViewBase {

    }
}
