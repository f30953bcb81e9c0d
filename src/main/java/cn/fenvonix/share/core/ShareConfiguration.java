/*
 * Bundles the share settings: the QQ and Sina app ids, the Sina redirect URL, the WeChat id, the
 * image downloader and a default share image resource. Builder collects the values through chained
 * setters, and build copies them into a new instance through the private constructor. The
 * configuration itself has only getters. Strings and the downloader left unset stay null, and the
 * image id stays 0.
 */
package cn.fenvonix.share.core;

import android.content.Context;

import cn.fenvonix.share.image.ImageDownloader;

/**
 * 分享配置：各平台的 app id、图片下载器与默认分享图
 */
public class ShareConfiguration {

    private Context context;
    private String qqAppId;
    private String sinaAppId;
    private String sinaRedirectUrl;
    private String weChatId;
    private ImageDownloader imageDownloader;
    /**
     * Drawable resource id; it stays 0 when defaultShareImage is never called.
     */
    private int defaultShareImage;

    private ShareConfiguration(Builder builder) {
        context = builder.context;
        qqAppId = builder.qqAppId;
        sinaAppId = builder.sinaAppId;
        sinaRedirectUrl = builder.sinaRedirectUrl;
        weChatId = builder.weChatId;
        imageDownloader = builder.imageDownloader;
        defaultShareImage = builder.defaultShareImage;
    }

    public Context getContext() {
        return context;
    }

    public int getDefaultShareImage() {
        return defaultShareImage;
    }

    public ImageDownloader getImageDownloader() {
        return imageDownloader;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public String getSinaAppId() {
        return sinaAppId;
    }

    public String getSinaRedirectUrl() {
        return sinaRedirectUrl;
    }

    public String getWeChatId() {
        return weChatId;
    }

    public static class Builder {
        private Context context;
        private String qqAppId;
        private String sinaAppId;
        private String sinaRedirectUrl;
        private String weChatId;
        private ImageDownloader imageDownloader;
        private int defaultShareImage;

        /**
         * Keeps the application context rather than the one passed in, so the configuration does
         * not hold on to an activity. A null context throws NullPointerException here.
         */
        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder Qq(String appId) {
            this.qqAppId = appId;
            return this;
        }

        /**
         * The Sina key and redirect URL are set together; the key is stored as sinaAppId.
         */
        public Builder sina(String appKey, String redirectUrl) {
            this.sinaAppId = appKey;
            this.sinaRedirectUrl = redirectUrl;
            return this;
        }

        public Builder weChat(String appId) {
            this.weChatId = appId;
            return this;
        }

        public Builder imageDownloader(ImageDownloader imageDownloader) {
            this.imageDownloader = imageDownloader;
            return this;
        }

        public Builder defaultShareImage(int resId) {
            this.defaultShareImage = resId;
            return this;
        }

        /**
         * Each call makes a new configuration from the builder's current values, so the builder
         * can be changed and built again.
         */
        public ShareConfiguration build() {
            return new ShareConfiguration(this);
        }
    }
}
