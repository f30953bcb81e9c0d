/*
 * A value holder filled once through the constructor and read through getters. No field changes
 * afterwards, and any field may be null because the constructor checks nothing.
 */
package cn.fenvonix.share.widget;

/**
 * What is shared: title, text, image url and the link.
 */
public class ShareModel {

    private String title;
    private String text;
    private String imageUrl;
    private String url;

    public ShareModel(String title, String text, String imageUrl, String url) {
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
