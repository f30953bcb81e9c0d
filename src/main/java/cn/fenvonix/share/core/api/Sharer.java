/*
 * Platform sharer contract: share a parameter object while reporting through a callback, and tear
 * down with onDestroy.
 */
package cn.fenvonix.share.core.api;

import cn.fenvonix.share.core.shareparam.BaseShareParam;

/**
 * share api
 *
 */
public interface Sharer {
    void onDestroy();
    void share(ShareCallback callback, BaseShareParam param);
}
