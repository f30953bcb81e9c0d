/*
 * Holds a member list response: the BaseBean subclass wraps a List of Member entries, each a
 * Serializable holder of four Strings with plain getters and setters. toString first lets a Robust
 * patch hook answer, then falls back to printing the list followed by BaseBean's text.
 */
package cn.fenvonix.dc.bean.member;

import cn.fenvonix.dc.bean.base.BaseBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class MemberListBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until setData is called; getData returns this same list, not a copy.
     */
    private List<Member> data;

    public List<Member> getData() {
        return this.data;
    }

    public void setData(List<Member> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[0];
        PatchProxyResult patchProxyResult = PatchProxy.proxy(args, this, redirect, false, 792, paramTypes, String.class);
        // When the patch result is supported, it replaces the built-in string below.
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return "MemberListBean{data=" + this.data + "} " + super.toString();
    }

    /**
     * Member keeps Object's toString, so the list prints each entry as class name and hash code.
     */
    public static class Member implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String card_no;
        private String memb_name;
        private String store_code;
        private String store_name;

        public String getCard_no() {
            return this.card_no;
        }

        public String getMemb_name() {
            return this.memb_name;
        }

        public String getStore_code() {
            return this.store_code;
        }

        public String getStore_name() {
            return this.store_name;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public void setMemb_name(String memb_name) {
            this.memb_name = memb_name;
        }

        public void setStore_code(String store_code) {
            this.store_code = store_code;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }
    }
}
