/*
 * Request values that carry a page index and size, which ListPresenter writes into them before
 * each start of its model.
 */
package cn.fenvonix.base.mvp;

public class PageRequestValues implements Model.RequestValues {

    private int pageIndex;

    private int pageSize;

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
