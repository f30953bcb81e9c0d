/*
 * Describes one description page by its type, with url and dataList as alternative payloads.
 * Nothing here ties the payload to the type, so a reader checks type first and expects the other
 * field to be null.
 */
package cn.fenvonix.dc.bean.goods;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the goods description: type 2 carries a url, type 3 the config list.
 */
public class GoodsLinkBean implements Serializable {

    private int type;
    private String url;
    private List<GoodsConfigBean.DataBean> dataList;

    public List<GoodsConfigBean.DataBean> getDataList() {
        return dataList;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setDataList(List<GoodsConfigBean.DataBean> dataList) {
        this.dataList = dataList;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
