/*
 * Holds the granted route keys as a plain array; getRoutes returns that same array, so changing
 * its elements changes the bean, and it is null until set.
 */
package cn.fenvonix.dc.bean.mine;

import cn.fenvonix.dc.bean.base.BaseBean;

/**
 * 授权结果: the route keys the user may open (DCApplication.hasRoutes). Kept encrypted in
 * files/grant.dat.
 */
public class GrantBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String[] routes;

    public String[] getRoutes() {
        return routes;
    }

    public void setRoutes(String[] routes) {
        this.routes = routes;
    }
}
