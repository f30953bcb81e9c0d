/*
 * Parsed page of stamp records: data wraps one page, whose list holds the records and whose
 * hasNextPage says whether another page can be asked for. Each record names an item, tells reward
 * from deduction by itemType and keeps the id that is used to load its details.
 */
package cn.fenvonix.dc.bean.mini;

import cn.fenvonix.dc.bean.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 印章记录（分页）
 */
public class MiniStampRecordBean extends BaseBean {

    private MiniStampRecordEntity data;

    public MiniStampRecordEntity getData() {
        return data;
    }

    public void setData(MiniStampRecordEntity data) {
        this.data = data;
    }

    public static class MiniStampRecordEntity implements Serializable {
        private List<RecordItemEntity> list;
        /**
         * A primitive, so an answer without this key reads as false and paging stops after the
         * current page.
         */
        private boolean hasNextPage;

        /**
         * Null when the answer has no list key, so check for null as well as for an empty list.
         */
        public List<RecordItemEntity> getList() {
            return list;
        }

        public void setList(List<RecordItemEntity> list) {
            this.list = list;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }
    }

    /**
     * 一条记录：itemType 为奖励或扣减，activityId 用于查询明细
     */
    public static class RecordItemEntity implements Serializable {
        private String activityId;
        private String itemName;
        /**
         * An int code that defaults to 0 when the key is missing, so a record without a type reads
         * as code 0.
         */
        private int itemType;
        /**
         * Kept as the server's text; nothing here parses it.
         */
        private String recordTime;

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getRecordTime() {
            return recordTime;
        }

        public void setRecordTime(String recordTime) {
            this.recordTime = recordTime;
        }
    }
}
