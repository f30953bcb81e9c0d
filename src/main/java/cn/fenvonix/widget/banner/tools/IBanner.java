/*
 * Lets any data class serve as a banner page by supplying its picture URL.
 */
package cn.fenvonix.widget.banner.tools;

/**
 * One page of a BannerLayout: the URL of its picture.
 */
public interface IBanner {
    String getCover_url();
}
