/*
 * Holds the result of checking a document: a done flag, key/value rows in ItemList and a write-off
 * token, with plain getters and setters and no validation.
 */
package cn.fenvonix.dc.bean.mini;

import java.io.Serializable;
import java.util.List;

/**
 * 校验单据实体类
 * <p>
 * ClassName:MiniData<br>
 */
public class MiniData implements Serializable {

    /**
     * Boxed Boolean with three states: true, false, and null when never set. Unboxing a null into
     * a boolean throws NullPointerException.
     */
    private Boolean           done;
    private List<ItemList>    itemList;
    private String            writeOffToken;

    public Boolean getDone() {
        return done;
    }

    public List<ItemList> getItemList() {
        return itemList;
    }

    public String getWriteOffToken() {
        return writeOffToken;
    }

    public void setDone(Boolean done) {
        this.done = done;
    }

    public void setItemList(List<ItemList> itemList) {
        this.itemList = itemList;
    }

    public void setWriteOffToken(String writeOffToken) {
        this.writeOffToken = writeOffToken;
    }

    /**
     * One key/value row, with both parts as free text.
     */
    public static class ItemList implements Serializable {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
