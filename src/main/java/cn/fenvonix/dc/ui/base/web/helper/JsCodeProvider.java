package cn.fenvonix.dc.ui.base.web.helper;

/**
 * Supplies the script that sets up a page's side of a JS bridge object.
 */
public interface JsCodeProvider {

    /** The script to run in the page for the bridge object registered under bridgeName. */
    String getJsCode(String bridgeName);
}
