/*
 * Supplies the message section. generate ignores its input and always returns a list holding one
 * new MsgDataBean, while isExist gates the section on the "dc.mess" route and position 1.
 */
package cn.fenvonix.dc.bean.kpi.section;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.bean.kpi.KpiBean;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.adapter.TitledItem;
import cn.fenvonix.dc.bean.mine.msg.MsgDataBean;

import java.util.ArrayList;
import java.util.List;

public class MsgKpiGenerator extends KpiSection {

    @Override
    public List<? extends TitledItem> generate(KpiBean kpiBeanSrc) {
        return buildMsgList(new MsgDataBean());
    }

    @Override
    public KpiBean generate(KpiAdapterBean nodeBeanList) {
        return null;
    }

    /**
     * 判断数据是否存在
     *
     * @param kpiBeanSrc
     * @return true pos_1(消息)
     * false
     */
    public static boolean isExist(KpiBean kpiBeanSrc) {
        boolean hasMsgRoute = DCApplication.getInstance().hasRoutes("dc.mess");
        // True exactly when the message route is granted and the position is 1. kpiBeanSrc must not be null.
        return hasMsgRoute && kpiBeanSrc.getPosition() == 1;
    }

    /**
     * The argument is only null-checked, and the list receives another new MsgDataBean rather than
     * the argument. Since generate always passes a new instance, the result is always a
     * one-element list.
     */
    private List<MsgDataBean> buildMsgList(MsgDataBean msgDataBean) {
        List<MsgDataBean> dataBeenList = null;
        if (msgDataBean != null){
                dataBeenList = new ArrayList<MsgDataBean>();
                dataBeenList.add(new MsgDataBean());
        }
        return dataBeenList;
    }


}
