/*
 * Holds a response payload as a chain of serializable holders: the outer bean wraps a Data, which
 * wraps an OnlineTicket carrying the string fields closeSpeedy and notReturnsGoods. Callers read
 * through getData().getOnlineTicket(), and each link stays null until its setter is called.
 * toString first asks the Robust PatchProxy for a replacement result and otherwise falls back to
 * BaseBean's toString.
 */
package cn.fenvonix.dc.bean.aftersale;

import cn.fenvonix.dc.bean.base.BaseBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class AftersaleOrderShowDescBean extends BaseBean {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // When the proxy result reports isSupported, its result is cast to String and returned in
        // place of the normal body; otherwise control falls through to the BaseBean toString
        // below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 651, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return super.toString();
    }


    public static class Data  implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;
        private OnlineTicket onlineTicket;

        public OnlineTicket getOnlineTicket() {
            return onlineTicket;
        }

        public void setOnlineTicket(OnlineTicket onlineTicket) {
            this.onlineTicket = onlineTicket;
        }


    }
    public static class OnlineTicket  implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;
        private String closeSpeedy;
        private String notReturnsGoods;

        public String getCloseSpeedy() {
            return closeSpeedy;
        }

        public void setCloseSpeedy(String closeSpeedy) {
            this.closeSpeedy = closeSpeedy;
        }

        public String getNotReturnsGoods() {
            return notReturnsGoods;
        }

        public void setNotReturnsGoods(String notReturnsGoods) {
            this.notReturnsGoods = notReturnsGoods;
        }

    }
}
