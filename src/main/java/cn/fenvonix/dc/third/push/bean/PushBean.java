/*
 * Process-wide holder for the single pending push. parseMsg fills it and sets isShow, and
 * processMsg reads type, d and id, then clears isShow. The string constants match the raw type
 * field of the payload, and the int constants are the stored type values.
 */
package cn.fenvonix.dc.third.push.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class PushBean
        implements Serializable {
    public static final String TYPE_MESSAGE_STR = "2";
    public static final String TYPE_NORMAL_STR = "1";
    public static final String TYPE_AFERSALE_STR = "61";
    public static final int TYPE_MESSAGE = 2;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_AFERSALE = 97;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly behind a private constructor, so every caller shares the same state, and a
     * newer parsed push overwrites one still pending.
     */
    private static final PushBean instance = new PushBean();
    private String content;
    private String d;
    private String id;
    private boolean isShow;
    /**
     * Starts as TYPE_NORMAL, for which processMsg has no case.
     */
    private int type = 1;

    private PushBean() {
    }

    public static PushBean getInstance() {
        return instance;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }
}
