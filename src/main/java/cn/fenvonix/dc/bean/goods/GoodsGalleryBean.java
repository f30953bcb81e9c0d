/*
 * Gallery section of the detail page: it flattens the image URLs of every SKU of its product into
 * UrlData banner items and caches them. getList calls collectImages on first use, and UrlData
 * exposes each URL as the banner cover and can be passed through a Parcel.
 */
package cn.fenvonix.dc.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.fenvonix.widget.banner.tools.IBanner;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品广告位
 */

public class GoodsGalleryBean extends GoodsBaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached banner list; stays null until getList gets a non-null SKU list, so a product without
     * SKUs is scanned again on each call.
     */
    private List<IBanner> mImageUrls;

    /**
     * Returns null for a null list; otherwise returns a list, possibly empty, skipping null SKUs,
     * null image lists and empty URLs. Example: SKUs with images [a.jpg, ""] and [b.jpg] give two
     * items in that order.
     */
    private List<IBanner> collectImages(List<SkuBean> list){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ list }, this, changeQuickRedirect, false, 686,
                new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<IBanner> images = null;
        if(list != null){
            images = new ArrayList<>();
            for(int i = 0;i < list.size();i++){
                SkuBean skuBean = list.get(i);
                if(skuBean != null && skuBean.getImages() != null){
                    for(int j = 0;j < skuBean.getImages().size();j++){
                        String url = skuBean.getImages().get(j);
                        if(!TextUtils.isEmpty(url)){
                            UrlData urlData = new UrlData();
                            urlData.setUrl(url);
                            images.add(urlData);
                        }
                    }
                }
            }
        }
        return images;
    }

    @Override
    public int getListItemType() {
        return 0;
    }

    /**
     * Reads the SKUs through getGoodsBean(), so a goods bean must be attached before the first
     * call.
     */
    public List<IBanner> getList(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 685,
                new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if(mImageUrls == null){
            mImageUrls = collectImages(getGoodsBean().getSkus());
        }
        return mImageUrls;
    }

    /**
     * Banner item wrapping one image URL; content travels with the URL through a Parcel.
     */
    public static class UrlData implements IBanner, Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String url,content;

        public UrlData(){

        }

        @Override
        public String getCover_url() {
            return url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Reads the fields in the same order writeToParcel writes them, url then content; changing
         * one order without the other swaps the values.
         */
        private UrlData(Parcel in) {
            url = in.readString();
            content = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{ dest, flags }, this, changeQuickRedirect, false, 687,
                    new Class[]{Parcel.class, int.class}, void.class).isSupported) {
                return;
            }
            dest.writeString(url);
            dest.writeString(content);
        }

        /**
         * Required by Parcelable to rebuild UrlData instances from a Parcel.
         */
        public static final Parcelable.Creator<UrlData> CREATOR = new Parcelable.Creator<UrlData>() {
            @Override
            public UrlData createFromParcel(Parcel in) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{ in }, this, changeQuickRedirect, false, 688,
                        new Class[]{Parcel.class}, UrlData.class);
                if (result.isSupported) {
                    return (UrlData) result.result;
                }
                return new UrlData(in);
            }

            @Override
            public UrlData[] newArray(int size) {
                return new UrlData[size];
            }
        };
    }
}
