/*
 * Receives each page title that WebChromeHandler gets from the web view.
 */
package cn.fenvonix.dc.ui.base.web;

public interface TitleCallback {

    void onTitle(String title);
}
