/*
 * An eagerly created singleton router whose private constructor hands a GuideRoute to the
 * inherited addCable, so every getInstance caller shares that one instance.
 */
package cn.fenvonix.dc.ui.utils.route;

import cn.velvetec.b.Router;

import com.meituan.robust.ChangeQuickRedirect;

public class RouteRegistry extends Router {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static RouteRegistry instance = new RouteRegistry();
	private RouteRegistry(){
		this.addCable(new GuideRoute());
		}

		public static RouteRegistry getInstance(){
			return instance;
		}
}
