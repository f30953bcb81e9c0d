/*
 * Member search that posts one keyword through addParams and parses the matches into
 * MemberListBean; the constructor adds nothing, so call addParams before starting.
 */
package cn.fenvonix.dc.request.member;

import cn.fenvonix.dc.bean.member.MemberListBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * 会员搜索: members whose card number, phone or name matches the keyword.
 */
public class MemberListRequest extends BaseRequest<MemberListBean> {

    private static final String KEYWORD_KEY = "keyword";

    public void addParams(String keyword) {
        addPostParams(KEYWORD_KEY, keyword);
    }

    @Override
    public Class<MemberListBean> getClazz() {
        return MemberListBean.class;
    }

    @Override
    public String getServer() {
        return "https://rm.retail-data.example/data/member/search";
    }
}
