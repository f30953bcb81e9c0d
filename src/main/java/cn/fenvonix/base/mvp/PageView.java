/*
 * View side of paging: ListPresenter calls data for non-empty pages or later empty pages, and
 * empty when page 0 returns nothing.
 */
package cn.fenvonix.base.mvp;

public interface PageView<P extends ListPresenter, R extends PageResponse>
        extends PresenterContract.PresenterView<P, R> {

    void data(P presenter, R data, boolean hasMore);

    void empty(P presenter, R data);

    void error(P presenter, String msg);

    @Override
    boolean loading(boolean show);

    void success(P presenter, R data);
}
