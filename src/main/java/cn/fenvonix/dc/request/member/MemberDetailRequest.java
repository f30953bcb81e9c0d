/*
 * Request for one member's detail, answered as MemberDetailBean, with its three parameters set
 * through addParams before the request starts.
 */
package cn.fenvonix.dc.request.member;

import cn.fenvonix.dc.bean.member.MemberDetailBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * 会员详情: one member's profile and spending for a period (date_type, stat_date).
 */
public class MemberDetailRequest extends BaseRequest<MemberDetailBean> {

    private static final String CARDNO_KEY = "card_no";
    private static final String DATETYPE_KEY = "date_type";
    private static final String STATDATE_KEY = "stat_date";

    /**
     * The card number picks the member; date_type and stat_date pick the period the spending
     * figures cover, and all three are posted as given.
     */
    public void addParams(String cardNo, String dateType, String statDate) {
        addPostParams(CARDNO_KEY, cardNo);
        addPostParams(DATETYPE_KEY, dateType);
        addPostParams(STATDATE_KEY, statDate);
    }

    @Override
    public Class<MemberDetailBean> getClazz() {
        return MemberDetailBean.class;
    }

    @Override
    public String getServer() {
        return "https://rm.retail-data.example/data/member/detail";
    }
}
