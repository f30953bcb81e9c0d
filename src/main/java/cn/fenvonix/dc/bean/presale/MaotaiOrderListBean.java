/*
 * Paged order list read straight from the answer's top level rather than from a data object: the
 * page number, a next-page flag and the orders themselves.
 */
package cn.fenvonix.dc.bean.presale;

import cn.fenvonix.dc.bean.base.BaseBean;

import java.util.List;

/**
 * 茅台（到家）订单列表
 */
public class MaotaiOrderListBean extends BaseBean {

    private int pageNum;
    /** 1 还有下一页，0 没有 */
    private int hasNext;
    private List<MaotaiDetailItem> list;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * Compare with 1; a missing key parses as 0 and so reads as no more pages.
     */
    public int getHasNext() {
        return hasNext;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    public List<MaotaiDetailItem> getList() {
        return list;
    }

    public void setList(List<MaotaiDetailItem> list) {
        this.list = list;
    }
}
