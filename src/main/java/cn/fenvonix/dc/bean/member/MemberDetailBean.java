/*
 * Holds one member's detail response as a plain data tree. The outer bean extends BaseBean and
 * carries a list of Categ rows, one CategTotal summary and one Data profile. Each part is a static
 * nested Serializable class whose getters and setters store and return values as given. Nothing is
 * computed or checked, so unset object fields stay null and numeric ones stay zero. The only
 * behaviour is toString, which first offers the call to a Robust patch hook and otherwise builds
 * text from the list and the profile, then appends BaseBean's own text.
 */
package cn.fenvonix.dc.bean.member;

import cn.fenvonix.dc.bean.base.BaseBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

/**
 * 会员详情
 */
public class MemberDetailBean extends BaseBean {
    /**
     * Static Robust hot-patch hook shared by all instances and consulted first by toString; being
     * static, it is never part of an instance's serialized state.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Category rows in the order supplied; null until setCateg_data runs, and an empty list is
     * stored and returned as is.
     */
    private List<Categ> categ_data;
    /**
     * One summary object; stays null when never set.
     */
    private CategTotal categ_total;
    /**
     * Member profile; null until setData runs, so callers must check it before reading its fields.
     */
    private Data data;

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
     * bean.
     */
    public List<Categ> getCateg_data() {
        return this.categ_data;
    }

    public CategTotal getCateg_total() {
        return this.categ_total;
    }

    public Data getData() {
        return this.data;
    }

    /**
     * Keeps the caller's reference, so later edits the caller makes to that list show through
     * getCateg_data.
     */
    public void setCateg_data(List<Categ> categ_data) {
        this.categ_data = categ_data;
    }

    public void setCateg_total(CategTotal categ_total) {
        this.categ_total = categ_total;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Returns a patch-supplied string when a Robust patch handles the call; otherwise lists
     * categ_data and data, then appends BaseBean's own toString.
     */
    @Override
    public String toString() {
        // Empty argument and parameter-type arrays plus String.class match toString's signature,
        // which takes nothing and returns a String.
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[0];
        PatchProxyResult patchProxyResult = PatchProxy.proxy(args, this, redirect, false, 791, paramTypes, String.class);
        // When isSupported is true a patch took over, so its result is cast and returned and the
        // built-in text is skipped.
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // List.toString prints each Categ in turn, but Categ and Data keep Object's toString, so
        // each appears as its class name and hash code rather than its field values.
        return "MemberDetailBean{categ_data=" + this.categ_data + "data=" + this.data + "} " + super.toString();
    }

    /**
     * One category row; od_count is an int and pamt and pamt_perc are doubles, so a missing number
     * reads as 0 or 0.0, never null. No serialVersionUID is declared here or in the other nested
     * classes, so Java derives one from each class's structure, and adding, removing or retyping a
     * field breaks reading instances serialized earlier.
     */
    public static class Categ implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String categ_code;
        private String categ_name;
        private int od_count;
        private double pamt;
        /**
         * Held exactly as set, with no scaling, rounding or range check.
         */
        private double pamt_perc;
        private String pic;

        public String getCateg_code() {
            return this.categ_code;
        }

        public String getCateg_name() {
            return this.categ_name;
        }

        public int getOd_count() {
            return this.od_count;
        }

        public double getPamt() {
            return this.pamt;
        }

        public double getPamt_perc() {
            return this.pamt_perc;
        }

        public String getPic() {
            return this.pic;
        }

        public void setCateg_code(String categ_code) {
            this.categ_code = categ_code;
        }

        public void setCateg_name(String categ_name) {
            this.categ_name = categ_name;
        }

        public void setOd_count(int od_count) {
            this.od_count = od_count;
        }

        public void setPamt(double pamt) {
            this.pamt = pamt;
        }

        public void setPamt_perc(double pamt_perc) {
            this.pamt_perc = pamt_perc;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    /**
     * Totals for the response; start_date and end_date stay raw Strings, so no date format is
     * parsed or checked here and callers parse them themselves.
     */
    public static class CategTotal implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String end_date;
        /**
         * An int, like pamt's double below, so an unset value reads as 0.
         */
        private int od_count;
        private double pamt;
        private String start_date;

        public String getEnd_date() {
            return this.end_date;
        }

        public int getOd_count() {
            return this.od_count;
        }

        public double getPamt() {
            return this.pamt;
        }

        public String getStart_date() {
            return this.start_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public void setOd_count(int od_count) {
            this.od_count = od_count;
        }

        public void setPamt(double pamt) {
            this.pamt = pamt;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }
    }

    /**
     * Member profile of 26 fields. Most are Strings, including birthday, is_quick_return and
     * show_quick_return_log, so any date, flag or number they carry arrives unconverted and must
     * be parsed by the caller; only card_level, memb_status and plant_id are ints and curr_score
     * is a double.
     */
    public static class Data implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String addr;
        private String addr_line;
        private String birthday;
        /**
         * An int, so an unset value cannot be told apart from 0.
         */
        private int card_level;
        private String card_no;
        private String creat_date_rainbow;
        /**
         * A double, so 0.0 also stands for an unset value; binary doubles cannot hold most decimal
         * fractions exactly (0.1 is stored as a nearby value), so compare with a tolerance.
         */
        private double curr_score;
        private String frist_pay_date;
        private String is_quick_return;
        private String lase_consume_plant;
        private String last_pay_date;
        private String line_member;
        private String memb_age;
        private String memb_age_desc;
        private String memb_id;
        private String memb_name;
        private int memb_status;
        private String mobile;
        private String open_card_date;
        private String open_date;
        private int plant_id;
        private String rainbow_member;
        private String sex;
        private String show_quick_return_log;
        private String store_name;
        private String tran_date;

        public String getAddr() {
            return this.addr;
        }

        public String getAddr_line() {
            return this.addr_line;
        }

        public String getBirthday() {
            return this.birthday;
        }

        public int getCard_level() {
            return this.card_level;
        }

        public String getCard_no() {
            return this.card_no;
        }

        public String getCreat_date_rainbow() {
            return this.creat_date_rainbow;
        }

        public double getCurr_score() {
            return this.curr_score;
        }

        public String getFrist_pay_date() {
            return this.frist_pay_date;
        }

        /**
         * Returns the raw String; nothing here turns it into a boolean, so callers compare the
         * text themselves.
         */
        public String getIs_quick_return() {
            return this.is_quick_return;
        }

        public String getLase_consume_plant() {
            return this.lase_consume_plant;
        }

        public String getLast_pay_date() {
            return this.last_pay_date;
        }

        public String getLine_member() {
            return this.line_member;
        }

        public String getMemb_age() {
            return this.memb_age;
        }

        public String getMemb_age_desc() {
            return this.memb_age_desc;
        }

        public String getMemb_id() {
            return this.memb_id;
        }

        public String getMemb_name() {
            return this.memb_name;
        }

        public int getMemb_status() {
            return this.memb_status;
        }

        public String getMobile() {
            return this.mobile;
        }

        public String getOpen_card_date() {
            return this.open_card_date;
        }

        public String getOpen_date() {
            return this.open_date;
        }

        public int getPlant_id() {
            return this.plant_id;
        }

        public String getRainbow_member() {
            return this.rainbow_member;
        }

        public String getSex() {
            return this.sex;
        }

        public String getShow_quick_return_log() {
            return this.show_quick_return_log;
        }

        public String getStore_name() {
            return this.store_name;
        }

        public String getTran_date() {
            return this.tran_date;
        }

        /**
         * Like every setter in these classes, this stores its argument unchecked; null, empty or
         * malformed text is kept as given.
         */
        public void setAddr(String addr) {
            this.addr = addr;
        }

        public void setAddr_line(String addr_line) {
            this.addr_line = addr_line;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setCard_level(int card_level) {
            this.card_level = card_level;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public void setCreat_date_rainbow(String creat_date_rainbow) {
            this.creat_date_rainbow = creat_date_rainbow;
        }

        public void setCurr_score(double curr_score) {
            this.curr_score = curr_score;
        }

        public void setFrist_pay_date(String frist_pay_date) {
            this.frist_pay_date = frist_pay_date;
        }

        public void setIs_quick_return(String is_quick_return) {
            this.is_quick_return = is_quick_return;
        }

        public void setLase_consume_plant(String lase_consume_plant) {
            this.lase_consume_plant = lase_consume_plant;
        }

        public void setLast_pay_date(String last_pay_date) {
            this.last_pay_date = last_pay_date;
        }

        public void setLine_member(String line_member) {
            this.line_member = line_member;
        }

        public void setMemb_age(String memb_age) {
            this.memb_age = memb_age;
        }

        public void setMemb_age_desc(String memb_age_desc) {
            this.memb_age_desc = memb_age_desc;
        }

        public void setMemb_id(String memb_id) {
            this.memb_id = memb_id;
        }

        public void setMemb_name(String memb_name) {
            this.memb_name = memb_name;
        }

        public void setMemb_status(int memb_status) {
            this.memb_status = memb_status;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setOpen_card_date(String open_card_date) {
            this.open_card_date = open_card_date;
        }

        public void setOpen_date(String open_date) {
            this.open_date = open_date;
        }

        public void setPlant_id(int plant_id) {
            this.plant_id = plant_id;
        }

        public void setRainbow_member(String rainbow_member) {
            this.rainbow_member = rainbow_member;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setShow_quick_return_log(String show_quick_return_log) {
            this.show_quick_return_log = show_quick_return_log;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public void setTran_date(String tran_date) {
            this.tran_date = tran_date;
        }
    }
}
