/*
 * Drives paged loading. Before each start it copies the current page index and size into paged
 * request values and shows loading. After a successful response it either passes the page to the
 * view, advancing the index while more pages remain, or reports an empty result on the first page.
 * reset sets the index back to 0, so the next start fetches the first page.
 */
package cn.fenvonix.base.mvp;

public class ListPresenter<V extends PageView, R extends PageResponse>
        extends PresenterContract.BasePresenter<V, R> {

    private int pageIndex;

    private int pageSize;

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public boolean start() {
        boolean start = false;
        if (getModel() != null) {
            Model.RequestValues rqv = getModel().getRequestValues();
            preparePaging(rqv);
            start = getModel().start();
            updateLoading(rqv, start);
        }
        return start;
    }

    private void preparePaging(Model.RequestValues rqv) {
        if (rqv != null) {
            if (rqv instanceof PageRequestValues) {
                // Paged requests show loading only when fetching page 0; non-paged requests always
                // show it.
                if (pageIndex == 0 && getView() != null) {
                    getView().loading(true);
                }
                PageRequestValues rv = (PageRequestValues) rqv;
                rv.setPageIndex(pageIndex);
                rv.setPageSize(pageSize);
            } else {
                if (getView() != null) {
                    getView().loading(true);
                }
            }
        }
    }

    private void updateLoading(Model.RequestValues rqv, boolean start) {
        // A request that did not start has its loading state hidden here.
        if (!start) {
            if (getView() != null) {
                getView().loading(false);
            }
        }
    }

    @Override
    public void reset() {
        pageIndex = 0;
    }

    @Override
    public void success(Model model, R r) {
        super.success(model, r);
        if (getView() != null) {
            // Example: a first page of 10 items with hasNext true shows the data and moves
            // pageIndex from 0 to 1. An empty list at pageIndex 0 is reported as empty; at a later
            // page it is reported as data with no more pages.
            if (r != null && r.getList() != null && r.getList().size() > 0) {
                getView().data(this, r, r.hasNext());
                if (r.hasNext()) {
                    pageIndex++;
                }
            } else if (pageIndex == 0) {
                getView().empty(this, r);
            } else {
                getView().data(this, r, false);
            }
        }
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
