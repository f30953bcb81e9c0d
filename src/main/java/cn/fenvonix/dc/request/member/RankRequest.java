/*
 * Posts the filter, sort and paging of one store ranking page and parses the answer as
 * MemberNumberRankingBean. The key constants keep the form field names in one place for addParams.
 */
package cn.fenvonix.dc.request.member;

import cn.fenvonix.dc.bean.member.MemberNumberRankingBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * 会员数排名: stores ranked by member rate for a quarter (date yyyyQ), one page at a time.
 */
public class RankRequest extends BaseRequest<MemberNumberRankingBean> {

    private static final String RANKTYPE_KEY = "rank_type";
    private static final String DATE_KEY = "date";
    private static final String SORTFIELD_KEY = "sort_field";
    private static final String SORTORDER_KEY = "sort_order";
    private static final String PAGEINDEX_KEY = "page_index";
    private static final String PAGESIZE_KEY = "page_size";

    /**
     * All six values are posted as strings exactly as given, so the date, sort order and page
     * numbers must already be in the form the server reads.
     */
    public void addParams(String rankType, String date, String sortField, String sortOrder, String pageIndex, String pageSize) {
        addPostParams(RANKTYPE_KEY, rankType);
        addPostParams(DATE_KEY, date);
        addPostParams(SORTFIELD_KEY, sortField);
        addPostParams(SORTORDER_KEY, sortOrder);
        addPostParams(PAGEINDEX_KEY, pageIndex);
        addPostParams(PAGESIZE_KEY, pageSize);
    }

    @Override
    public Class<MemberNumberRankingBean> getClazz() {
        return MemberNumberRankingBean.class;
    }

    @Override
    public String getServer() {
        return "https://rm.retail-data.example/member/data/scale_rank";
    }
}
