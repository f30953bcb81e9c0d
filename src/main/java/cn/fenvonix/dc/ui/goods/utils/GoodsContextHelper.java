/*
 * Returns the same fixed script whatever bridge name is asked for.
 */
package cn.fenvonix.dc.ui.goods.utils;

import android.content.Context;

import cn.fenvonix.dc.ui.base.web.helper.JsCodeProvider;

/**
 * Script for goods description pages: fits the pictures of the description into the page width.
 */
public class GoodsContextHelper implements JsCodeProvider {

    private Context context;

    public GoodsContextHelper(Context context) {
        this.context = context;
    }

    @Override
    public String getJsCode(String bridgeName) {
        // Caps every img at the page width with max-width 100% and sets height to auto so each
        // keeps its aspect ratio; the script carries its own javascript: prefix.
        return "javascript:(function(){var imgs=document.getElementsByTagName('img');"
                + "for(var i=0;i<imgs.length;i++){imgs[i].style.maxWidth='100%';imgs[i].style.height='auto';}})()";
    }
}
