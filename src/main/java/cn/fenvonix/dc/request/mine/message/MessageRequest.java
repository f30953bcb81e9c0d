/*
 * Parses the list as a MsgBean. Paging is optional: if addParams is skipped, no page fields are
 * sent at all.
 */
package cn.fenvonix.dc.request.mine.message;

import cn.fenvonix.dc.bean.mine.msg.MsgBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * 消息列表: the user's messages, newest first; a page of them (index from 0) when asked for.
 */
public class MessageRequest extends BaseRequest<MsgBean> {

    /**
     * Both numbers are sent as decimal strings; for example, page 2 of size 20 gives page_index=2
     * and page_size=20.
     */
    public void addParams(int pageIndex, int pageSize) {
        addPostParams("page_index", String.valueOf(pageIndex));
        addPostParams("page_size", String.valueOf(pageSize));
    }

    @Override
    public Class<MsgBean> getClazz() {
        return MsgBean.class;
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/mess";
    }
}
