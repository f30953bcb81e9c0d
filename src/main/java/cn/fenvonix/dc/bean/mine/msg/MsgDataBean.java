/*
 * Holds one message for the list and its detail page, and also serves as a TitledItem row. The
 * type and status ints decide how a message is shown, photo with width and height serves picture
 * messages, and config is set only for after-sale messages. The title flag is local display state,
 * true from construction and separate from the message data.
 */
package cn.fenvonix.dc.bean.mine.msg;

import cn.fenvonix.dc.bean.kpi.adapter.TitledItem;

import java.io.Serializable;

/**
 * 消息: type 1 text, 2 picture (photo with its width and height); status 0 unread, 1 read,
 * 2 deleted; detail is the page opened by the message detail; config names the after-sale ticket
 * of an after-sale message (type "61"). The KPI home's message row lists it as a TitledItem.
 */
public class MsgDataBean implements Serializable, TitledItem {

    /**
     * Starts true, so every message shows a title until setHasTitle(false) is called; as a
     * non-transient field it is serialized with the message.
     */
    private boolean isHasTitle = true;

    private String id;
    private String name;
    private String content;
    private String datetime;
    private String detail;
    private String photo;
    /**
     * Size of the photo, 0 when absent, so a ratio such as width / height must guard against a
     * zero height.
     */
    private int width;
    private int height;
    private int type;
    /**
     * Defaults to 0, the unread value, when absent.
     */
    private int status;
    /**
     * Null for messages without a config; check it before reading type or orderId.
     */
    private Config config;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    @Override
    public boolean isHasTitle() {
        return isHasTitle;
    }

    @Override
    public void setHasTitle(boolean hasTitle) {
        isHasTitle = hasTitle;
    }

    public static class Config implements Serializable {
        /**
         * A string, unlike the message's int type, so the after-sale check compares text such as
         * "61" with equals.
         */
        private String type;
        private String orderId;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
