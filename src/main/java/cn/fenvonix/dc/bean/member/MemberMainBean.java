/*
 * Holds the member home response: MemberMainBean wraps one MemberMainData, which groups four
 * sections, namely MemberCateg with its MemberCategItem list, MemberDigit, and the MemberActive
 * and MemberNew series. MemberActive, MemberNew and MemberDigit extend DataBean as well as
 * implementing Serializable, so they also carry whatever DataBean declares. The nested classes
 * only store and return values; none computes a total or checks that a section's total agrees with
 * its list. toString routes through a Robust patch hook before printing data and BaseBean's text.
 */
package cn.fenvonix.dc.bean.member;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.kpi.nodes.DataBean;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class MemberMainBean extends BaseBean {
    /**
     * Static Robust hook consulted by toString; not part of any instance's serialized state.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until setData runs, so callers reaching into sections should check each level.
     */
    private MemberMainData data;

    public MemberMainData getData() {
        return this.data;
    }

    public void setData(MemberMainData data) {
        this.data = data;
    }

    /**
     * Lets an installed Robust patch supply the text; otherwise prints data, which shows as
     * MemberMainData's class name and hash code because that class keeps Object's toString, then
     * BaseBean's text.
     */
    @Override
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[0];
        PatchProxyResult patchProxyResult = PatchProxy.proxy(args, this, redirect, false, 793, paramTypes, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return "MemberMainBean{data=" + this.data + "} " + super.toString();
    }

    /**
     * Same shape as MemberNew: a list of HourBean points and an int total, stored independently,
     * so nothing here keeps total in step with the list's size or contents.
     */
    public static class MemberActive extends DataBean implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<HourBean> list;
        private int total;

        public List<HourBean> getList() {
            return this.list;
        }

        public int getTotal() {
            return this.total;
        }

        public void setList(List<HourBean> list) {
            this.list = list;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /**
     * Category section: start_date and end_date stay raw Strings, total_amount is a float and
     * total_return_patr an int; per-item values live in list and are not summed into total_amount
     * here.
     */
    public static class MemberCateg implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String end_date;
        private List<MemberCategItem> list;
        private String start_date;
        /**
         * A float keeps about seven significant digits, so an amount such as 12345678.9 is held as
         * 12345679.0.
         */
        private float total_amount;
        private int total_return_patr;

        public String getEnd_date() {
            return this.end_date;
        }

        public List<MemberCategItem> getList() {
            return this.list;
        }

        public String getStart_date() {
            return this.start_date;
        }

        public float getTotal_amount() {
            return this.total_amount;
        }

        public int getTotal_return_patr() {
            return this.total_return_patr;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public void setList(List<MemberCategItem> list) {
            this.list = list;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public void setTotal_amount(float total_amount) {
            this.total_amount = total_amount;
        }

        public void setTotal_return_patr(int total_return_patr) {
            this.total_return_patr = total_return_patr;
        }
    }

    /**
     * One category entry: num and rate are floats stored as given, with no scaling of rate or
     * check against num, and pic is a raw String.
     */
    public static class MemberCategItem implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String name;
        private float num;
        private String pic;
        private float rate;

        public String getName() {
            return this.name;
        }

        public float getNum() {
            return this.num;
        }

        public String getPic() {
            return this.pic;
        }

        public float getRate() {
            return this.rate;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(float num) {
            this.num = num;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setRate(float rate) {
            this.rate = rate;
        }
    }

    /**
     * Summary figures: conversion_rate is a float held as received, not recomputed from
     * member_hlj_total and member_total; mall_ranking is an int, so an unset ranking reads as 0.
     */
    public static class MemberDigit extends DataBean implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private float conversion_rate;
        private String mall_id;
        private String mall_name;
        private int mall_ranking;
        private int member_hlj_total;
        private int member_total;

        public float getConversion_rate() {
            return this.conversion_rate;
        }

        public String getMall_id() {
            return this.mall_id;
        }

        public String getMall_name() {
            return this.mall_name;
        }

        public int getMall_ranking() {
            return this.mall_ranking;
        }

        public int getMember_hlj_total() {
            return this.member_hlj_total;
        }

        public int getMember_total() {
            return this.member_total;
        }

        public void setConversion_rate(float conversion_rate) {
            this.conversion_rate = conversion_rate;
        }

        public void setMall_id(String mall_id) {
            this.mall_id = mall_id;
        }

        public void setMall_name(String mall_name) {
            this.mall_name = mall_name;
        }

        public void setMall_ranking(int mall_ranking) {
            this.mall_ranking = mall_ranking;
        }

        public void setMember_hlj_total(int member_hlj_total) {
            this.member_hlj_total = member_hlj_total;
        }

        public void setMember_total(int member_total) {
            this.member_total = member_total;
        }
    }

    /**
     * Container of the four sections; any section left unset is null, so each getter's result
     * needs a null check before use.
     */
    public static class MemberMainData implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private MemberCateg categ;
        private MemberActive member_active;
        private MemberDigit member_digit;
        private MemberNew member_new;

        public MemberCateg getCateg() {
            return this.categ;
        }

        public MemberActive getMember_active() {
            return this.member_active;
        }

        public MemberDigit getMember_digit() {
            return this.member_digit;
        }

        public MemberNew getMember_new() {
            return this.member_new;
        }

        public void setCateg(MemberCateg categ) {
            this.categ = categ;
        }

        public void setMember_active(MemberActive member_active) {
            this.member_active = member_active;
        }

        public void setMember_digit(MemberDigit member_digit) {
            this.member_digit = member_digit;
        }

        public void setMember_new(MemberNew member_new) {
            this.member_new = member_new;
        }
    }

    /**
     * Mirrors MemberActive field for field but is a separate type, so code that treats both alike
     * must handle each class.
     */
    public static class MemberNew extends DataBean implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<HourBean> list;
        private int total;

        public List<HourBean> getList() {
            return this.list;
        }

        public int getTotal() {
            return this.total;
        }

        public void setList(List<HourBean> list) {
            this.list = list;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
