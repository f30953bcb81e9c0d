/*
 * Paged member ranking answered as MemberNewActiveBean, with every parameter set through addParams
 * before the request starts.
 */
package cn.fenvonix.dc.request.member;

import cn.fenvonix.dc.bean.member.MemberNewActiveBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * 新增/活跃会员排名: stores ranked by new (1) or active (2) members for a month, quarter or year.
 */
public class ActiveRequest extends BaseRequest<MemberNewActiveBean> {

    private static final String TYPE_KEY = "type";
    private static final String DATETYPE_KEY = "date_type";
    private static final String DATE_KEY = "date";
    private static final String PAGEINDEX_KEY = "page_index";
    private static final String PAGESIZE_KEY = "page_size";

    /**
     * type is 1 for new and 2 for active members; page_index and page_size page through the
     * ranking, so each further page is fetched with a new index. All five values are posted as
     * strings unchanged.
     */
    public void addParams(String type, String dateType, String date, String pageIndex, String pageSize) {
        addPostParams(TYPE_KEY, type);
        addPostParams(DATETYPE_KEY, dateType);
        addPostParams(DATE_KEY, date);
        addPostParams(PAGEINDEX_KEY, pageIndex);
        addPostParams(PAGESIZE_KEY, pageSize);
    }

    @Override
    public Class<MemberNewActiveBean> getClazz() {
        return MemberNewActiveBean.class;
    }

    @Override
    public String getServer() {
        return "https://rm.retail-data.example/member/data/mall_rank";
    }
}
