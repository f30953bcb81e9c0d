/*
 * Turns one product's GoodsBean into the ordered list of section beans that make up the goods
 * detail page, and acts as the detail piece (type 1) when results are merged. getList builds that
 * list once from data by calling the generate methods in a fixed order. Each generate method
 * appends at most one section to the shared list and skips it when a needed field is missing; some
 * first write derived values back into the GoodsBean. setData and setMergeData store the bean and
 * then call getList, so assigning data triggers the build. The transport, config and after-sale
 * beans are only held here for GoodsMergeBean to read.
 */
package cn.fenvonix.dc.bean.goods;

import android.text.TextUtils;

import cn.fenvonix.dc.bean.base.ISection;
import cn.fenvonix.dc.bridge.core.concurrency.IMergeData;
import cn.fenvonix.dc.ui.goods.utils.GoodsSkuUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailBean extends GoodsDetailBaseBean implements IMergeData{
    /**
     * Type code returned by getType; GoodsMergeBean.setMergeData routes type 1 to its detail
     * handling.
     */
    public static final int MERGE_TYPE_GOODS_DETAIL = 1;
    /**
     * Patch hook passed to every PatchProxy.proxy call in this class; when a loaded patch supports
     * a call, the patch's result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The product being shown; every generate method reads from it, and price and SKU generation
     * also write derived fields back into it.
     */
    private GoodsBean data;
    /**
     * Pieces stored here by GoodsMergeBean, including while it waits for the detail result;
     * transient keeps them out of any serialized form.
     */
    private transient GoodsTransportBean transportBean;
    private transient GoodsConfigBean configBean;
    private transient GoodsAfterSaleBean afterSaleBean;

    /**
     * Adds the delivery section with no checks, so it appears for every product, null or not.
     */
    public void generateGoodsDelivery(List<ISection> dataList, GoodsBean goodsBean) {
        if (PatchProxy.proxy(new Object[]{dataList, goodsBean}, this, changeQuickRedirect, false, 681,
                new Class[]{List.class, GoodsBean.class}, void.class).isSupported) {
            return;
        }
        GoodsDeliveryBean deliveryBean = new GoodsDeliveryBean();
        deliveryBean.setGoodsBean(goodsBean);
        dataList.add(deliveryBean);
    }

    /**
     * Adds the description section only when the product has a non-empty short name; a null
     * product or empty name leaves the list unchanged.
     */
    public void generateGoodsDesc(List<ISection> dataList, GoodsBean goodsBean) {
        if (PatchProxy.proxy(new Object[]{dataList, goodsBean}, this, changeQuickRedirect, false, 677,
                new Class[]{List.class, GoodsBean.class}, void.class).isSupported) {
            return;
        }
      if (goodsBean == null || TextUtils.isEmpty(goodsBean.getShort_name())){
            return;
      }
        GoodsDescBean descBean = new GoodsDescBean();
        descBean.setGoodsBean(goodsBean);
        dataList.add(descBean);
    }

    /**
     * Always adds the freight section. It drops its line when range_integral is empty, the same
     * condition under which generateGoodsScore adds nothing, so freight loses its line when no
     * score section will follow it; with a null goodsBean the flag keeps its default.
     */
    public void generateGoodsFreight(List<ISection> dataList, GoodsBean goodsBean) {
        if (PatchProxy.proxy(new Object[]{dataList, goodsBean}, this, changeQuickRedirect, false, 682,
                new Class[]{List.class, GoodsBean.class}, void.class).isSupported) {
            return;
        }
        GoodsFreightBean freightBean = new GoodsFreightBean();
      if (goodsBean != null && TextUtils.isEmpty(goodsBean.getRange_integral())){
           freightBean.setHasLine(false);
      }
        freightBean.setGoodsBean(goodsBean);
        dataList.add(freightBean);
    }

    /**
     * Always adds the gallery section; a null goodsBean is simply not attached, and the images are
     * gathered later by GoodsGalleryBean.getList from the product's SKUs.
     */
    public void generateGoodsGallery(List<ISection> dataList, GoodsBean goodsBean) {
        if (PatchProxy.proxy(new Object[]{dataList, goodsBean}, this, changeQuickRedirect, false, 673,
                new Class[]{List.class, GoodsBean.class}, void.class).isSupported) {
            return;
        }
        GoodsGalleryBean galleryBean = new GoodsGalleryBean();
      if (goodsBean != null){
          galleryBean.setGoodsBean(goodsBean);
      }
        dataList.add(galleryBean);
    }

    /**
     * Adds a divider section with no product attached; getList uses it twice, after the
     * description and at the end.
     */
    public void generateGoodsLine(List<ISection> dataList) {
        if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 678,
                new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        GoodsLineBean lineBean = new GoodsLineBean();
        dataList.add(lineBean);
    }

    /**
     * Adds the name section unconditionally, passing goodsBean through even when null.
     */
    public void generateGoodsName(List<ISection> dataList, GoodsBean goodsBean) {
        if (PatchProxy.proxy(new Object[]{dataList, goodsBean}, this, changeQuickRedirect, false, 675,
                new Class[]{List.class, GoodsBean.class}, void.class).isSupported) {
            return;
        }
        GoodsNameBean nameBean = new GoodsNameBean();
        nameBean.setGoodsBean(goodsBean);
        dataList.add(nameBean);
    }

    /**
     * Always adds the price section. For a non-null product it first rebuilds product_price_prom
     * from scratch: a type 0 entry holding range_price, a type 1 entry holding a market price,
     * then every product_prom entry. Example: one SKU and two product promotions give a list of
     * four.
     */
    public void generateGoodsPrice(List<ISection> dataList, GoodsBean goodsBean) {
        if (PatchProxy.proxy(new Object[]{dataList, goodsBean}, this, changeQuickRedirect, false, 676,
                new Class[]{List.class, GoodsBean.class}, void.class).isSupported) {
            return;
        }
        GoodsPriceBean priceBean = new GoodsPriceBean();
      if (goodsBean != null){
          List<PromotionBean> product_price_prom = new ArrayList<>();
          PromotionBean promotionBean = new PromotionBean();
          promotionBean.setProm_title(goodsBean.getRange_price());
          promotionBean.setType(0);
          product_price_prom.add(promotionBean);
          PromotionBean promotionBean2 = new PromotionBean();
          promotionBean2.setType(1);
          // Only with exactly one SKU is there a single market price to show; with zero or several
          // SKUs the title is an empty string.
          promotionBean2.setProm_title(goodsBean.getSkus() != null && goodsBean.getSkus().size() == 1 ? goodsBean.getSkus().get(0).getMarket_price() : "");

          product_price_prom.add(promotionBean2);

          if (goodsBean.getProduct_prom() != null) {
              product_price_prom.addAll(goodsBean.getProduct_prom());
          }
          goodsBean.setProduct_price_prom(product_price_prom);
      }
        priceBean.setGoodsBean(goodsBean);
        dataList.add(priceBean);
    }

    /**
     * Adds the promotion section only when order_prom has at least one entry; a null product or a
     * null or empty list skips it.
     */
    public void generateGoodsPromotion(List<ISection> dataList, GoodsBean goodsBean) {
        if (PatchProxy.proxy(new Object[]{dataList, goodsBean}, this, changeQuickRedirect, false, 679,
                new Class[]{List.class, GoodsBean.class}, void.class).isSupported) {
            return;
        }
      if (goodsBean == null || goodsBean.getOrder_prom() == null || goodsBean.getOrder_prom().size() <= 0){
           return;
      }
        GoodsPromotionBean goodsPromotionBean = new GoodsPromotionBean();
        goodsPromotionBean.setGoodsBean(goodsBean);
        dataList.add(goodsPromotionBean);
    }

    /**
     * Adds the score section only when range_integral is non-empty, the mirror of the check in
     * generateGoodsFreight.
     */
    public void generateGoodsScore(List<ISection> dataList, GoodsBean goodsBean) {
        if (PatchProxy.proxy(new Object[]{dataList, goodsBean}, this, changeQuickRedirect, false, 683,
                new Class[]{List.class, GoodsBean.class}, void.class).isSupported) {
            return;
        }
      if (goodsBean == null || TextUtils.isEmpty(goodsBean.getRange_integral())){
          return;
      }
        GoodsScoreBean scoreBean = new GoodsScoreBean();
        scoreBean.setGoodsBean(goodsBean);
        dataList.add(scoreBean);
    }

    /**
     * Skips products without attributes; otherwise prepares the SKU state on goodsBean before
     * adding the SKU section.
     */
    public void generateGoodsSku(List<ISection> dataList, GoodsBean goodsBean) {
        if (PatchProxy.proxy(new Object[]{dataList, goodsBean}, this, changeQuickRedirect, false, 680,
                new Class[]{List.class, GoodsBean.class}, void.class).isSupported) {
            return;
        }
      if (goodsBean == null || goodsBean.getAttributes() == null || goodsBean.getAttributes().size() <= 0){
          return;
      }
        GoodsSkuBean goodsSkuBean = new GoodsSkuBean();
        if (goodsBean.getAttributes() != null && goodsBean.getAttributes().size() > 0) {
            // Joins attribute names with ';', e.g. Color and Size give "Color;Size", and calls
            // toList on each attribute with its name and values.
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < goodsBean.getAttributes().size(); i++) {
                stringBuilder.append(goodsBean.getAttributes().get(i).getAttr_name());
                goodsBean.getAttributes().get(i).toList(goodsBean.getAttributes().get(i).getAttr_name(), goodsBean.getAttributes().get(i).getAttr_vals());
                if (i != goodsBean.getAttributes().size() - 1) {
                    stringBuilder.append(";");
                }

            }
            goodsBean.setSku_value(stringBuilder.toString());
        }
        goodsBean.setSkuMap(GoodsSkuUtils.toSkuMultiKeyHashMap(goodsBean));
        // With exactly one SKU there is nothing to choose, so that SKU is preselected: the
        // selecting and selected fields both point at it.
        if (goodsBean != null && goodsBean.getSkus() != null && goodsBean.getSkus().size() == 1) {
            // sku_value is overwritten with the SKU's attribute values joined with no separator,
            // while selectingSku gets name:value pairs joined by ';'. Example: Color=Red and
            // Size=L give "RedL" and "Color:Red;Size:L". If the SKU has no attrs, sku_value keeps
            // the name list and the tag strings are empty.
            StringBuilder selectingSku = new StringBuilder();
            if (goodsBean.getSkus().get(0).getAttrs() != null && goodsBean.getSkus().get(0).getAttrs().size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < goodsBean.getSkus().get(0).getAttrs().size(); i++) {
                    stringBuilder.append(goodsBean.getSkus().get(0).getAttrs().get(i).getAttr_val());
                    selectingSku.append(goodsBean.getSkus().get(0).getAttrs().get(i).getAttr_name());
                    selectingSku.append(":");
                    selectingSku.append(goodsBean.getSkus().get(0).getAttrs().get(i).getAttr_val());
                    if (i != goodsBean.getSkus().get(0).getAttrs().size() - 1) {
                        selectingSku.append(";");
                    }
                }
                goodsBean.setSku_value(stringBuilder.toString());

            }
            goodsBean.setSkuTagSelecting(selectingSku.toString());
            goodsBean.setSkuTagSelected(selectingSku.toString());
            goodsBean.setSku_value_selected(GoodsSkuUtils.getFilterSelectedValue(selectingSku.toString(), ""));
            goodsBean.setSelectingSku(goodsBean.getSkus().get(0));
            goodsBean.setSelectedSku(goodsBean.getSkus().get(0));
        }
        goodsSkuBean.setGoodsBean(goodsBean);
        dataList.add(goodsSkuBean);
    }

    /**
     * Adds the tag section only when the product has store info.
     */
    public void generateGoodsTag(List<ISection> dataList, GoodsBean goodsBean) {
        if (PatchProxy.proxy(new Object[]{dataList, goodsBean}, this, changeQuickRedirect, false, 674,
                new Class[]{List.class, GoodsBean.class}, void.class).isSupported) {
            return;
        }
      if (goodsBean == null || goodsBean.getStore_info() == null){
          return;
      }
        GoodsTagBean tagBean = new GoodsTagBean();
        tagBean.setGoodsBean(goodsBean);
        dataList.add(tagBean);
    }

    /**
     * Builds the web section from three links in order: type 2 with long_desc, type 3 with the
     * config info list, and type 2 with the after-sale description, the last two being values
     * GoodsMergeBean copies into the GoodsBean. goodsBean is dereferenced without a null check, so
     * it must be non-null.
     */
    public void generateGoodsWeb(List<ISection> dataList, GoodsBean goodsBean) {
        if (PatchProxy.proxy(new Object[]{dataList, goodsBean}, this, changeQuickRedirect, false, 684,
                new Class[]{List.class, GoodsBean.class}, void.class).isSupported) {
            return;
        }
        GoodsWebBean webBean = new GoodsWebBean();

        List<GoodsLinkBean> goodsLinkBeans = new ArrayList<>();

        GoodsLinkBean goodsLinkBeanDetail = new GoodsLinkBean();
        goodsLinkBeanDetail.setType(2);
        goodsLinkBeanDetail.setUrl(goodsBean.getLong_desc());
        goodsLinkBeans.add(goodsLinkBeanDetail);

        GoodsLinkBean goodsLinkBeanConfig = new GoodsLinkBean();
        goodsLinkBeanConfig.setType(3);
        goodsLinkBeanConfig.setDataList(goodsBean.getConfigInfos());
        goodsLinkBeans.add(goodsLinkBeanConfig);

        GoodsLinkBean goodsLinkBeanService = new GoodsLinkBean();
        goodsLinkBeanService.setType(2);
        goodsLinkBeanService.setUrl(goodsBean.getAfterSaleDesc());
        goodsLinkBeans.add(goodsLinkBeanService);

        webBean.setDataList(goodsLinkBeans);
        webBean.setGoodsBean(goodsBean);
        dataList.add(webBean);
    }

    public GoodsAfterSaleBean getAfterSaleBean() {
        return afterSaleBean;
    }

    public GoodsConfigBean getConfigBean() {
        return configBean;
    }

    public GoodsBean getData() {
        return data;
    }

    /**
     * Builds the section list only when none is stored yet; once stored, later calls, including
     * those made by setData and setMergeData, return it unchanged even if data has since been
     * replaced.
     */
    @Override
    public List<ISection> getList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 670,
                new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (getDataList() == null) {
            List<ISection> dataList = new ArrayList<>();

            generateGoodsGallery(dataList, data);
            generateGoodsTag(dataList, data);
            generateGoodsName(dataList, data);
            generateGoodsPrice(dataList, data);
            generateGoodsDesc(dataList, data);
            generateGoodsLine(dataList);
            generateGoodsPromotion(dataList, data);
            generateGoodsSku(dataList, data);
            generateGoodsDelivery(dataList, data);
            generateGoodsFreight(dataList, data);
            generateGoodsScore(dataList, data);
            generateGoodsLine(dataList);
            setDataList(dataList);
        }
        return getDataList();
    }

    /**
     * Hands the raw product bean to the merge code, not this wrapper.
     */
    @Override
    public GoodsBean getMergeData() {
        return data;
    }

    public GoodsTransportBean getTransportBean() {
        return transportBean;
    }

    @Override
    public int getType() {
        return MERGE_TYPE_GOODS_DETAIL;
    }

    public void setAfterSaleBean(GoodsAfterSaleBean afterSaleBean) {
        this.afterSaleBean = afterSaleBean;
    }

    public void setConfigBean(GoodsConfigBean configBean) {
        this.configBean = configBean;
    }

    /**
     * Stores the product and immediately builds the section list, so fields set on the product
     * afterwards do not add or remove sections already chosen.
     */
    public void setData(GoodsBean data) {
        if (PatchProxy.proxy(new Object[]{ data }, this, changeQuickRedirect, false, 672,
                new Class[]{GoodsBean.class}, void.class).isSupported) {
            return;
        }
        this.data = data;
        getList();
    }

    /**
     * Merge entry point: casts to GoodsBean, so any other type throws ClassCastException, then
     * builds the list as setData does.
     */
    @Override
    public void setMergeData(Object data) {
        if (PatchProxy.proxy(new Object[]{ data }, this, changeQuickRedirect, false, 671,
                new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        this.data = (GoodsBean) data;
        getList();
    }

    public void setTransportBean(GoodsTransportBean transportBean) {
        this.transportBean = transportBean;
    }
}
