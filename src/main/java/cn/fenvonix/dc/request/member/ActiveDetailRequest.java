/*
 * Member detail request answered as MemberNewActiveDetailBean; the constructor adds nothing, so
 * addParams must run before the request starts.
 */
package cn.fenvonix.dc.request.member;

import cn.fenvonix.dc.bean.member.MemberNewActiveDetailBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * 新增/活跃会员明细: new or active members of the store by period (yyyy, yyyyQ or yyyy-MM).
 */
public class ActiveDetailRequest extends BaseRequest<MemberNewActiveDetailBean> {

    private static final String TYPE_KEY = "type";
    private static final String DATETYPE_KEY = "date_type";
    private static final String DATE_KEY = "date";

    /**
     * type chooses new or active members, date_type the kind of period and date the period itself
     * in the matching format; all three go out as strings unchanged.
     */
    public void addParams(String type, String dateType, String date) {
        addPostParams(TYPE_KEY, type);
        addPostParams(DATETYPE_KEY, dateType);
        addPostParams(DATE_KEY, date);
    }

    @Override
    public Class<MemberNewActiveDetailBean> getClazz() {
        return MemberNewActiveDetailBean.class;
    }

    @Override
    public String getServer() {
        return "https://rm.retail-data.example/member/data/mall_detail";
    }
}
