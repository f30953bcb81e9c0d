/*
 * Member overview request with no parameters of its own, parsed into MemberMainBean, whose charts
 * MemberMainBeanRequest builds off the main thread.
 */
package cn.fenvonix.dc.request.member;

import cn.fenvonix.dc.bean.member.MemberMainBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * 会员概况: the store's member counts and ranking, new and active members by day, category spending.
 */
public class MemberMainRequest extends BaseRequest<MemberMainBean> {

    @Override
    public Class<MemberMainBean> getClazz() {
        return MemberMainBean.class;
    }

    @Override
    public String getServer() {
        return "https://rm.retail-data.example/member/data";
    }
}
