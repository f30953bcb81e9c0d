/*
 * Holds the member-count ranking response through plain accessors. Self extends Rank and adds
 * nothing, so the own entry and the list rows carry the same four text fields and can go through
 * the same display code. Each response holds a single page, and the place, rate and period are
 * never parsed here.
 */
package cn.fenvonix.dc.bean.member;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.base.Pagination;

import java.io.Serializable;
import java.util.List;

/**
 * 会员数排名: the own store's place (self), one page of the store ranking (rank) and whether more
 * pages follow (pagination.has_next).
 */
public class MemberNumberRankingBean extends BaseBean {
    private Self self;
    private List<Rank> rank;
    /**
     * Null when absent; check it before asking for has_next.
     */
    private Pagination pagination;

    public Self getSelf() {
        return self;
    }

    public void setSelf(Self self) {
        this.self = self;
    }

    public List<Rank> getRank() {
        return rank;
    }

    public void setRank(List<Rank> rank) {
        this.rank = rank;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    /**
     * One store of the ranking: its place, name, member rate and the period.
     */
    public static class Rank implements Serializable {
        /**
         * The place is text, so sorting it as strings puts "10" before "2"; parse it to an int
         * before ordering.
         */
        private String rank;
        private String mall_name;
        /**
         * Rate kept as received text, with no parsing or range check.
         */
        private String rate;
        private String time;

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getMall_name() {
            return mall_name;
        }

        public void setMall_name(String mall_name) {
            this.mall_name = mall_name;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * The signed-in user's own store in the ranking.
     */
    public static class Self extends Rank {
    }
}
