/*
 * Defines the "guide" route key, annotated with the guide activity's path.
 */
package cn.fenvonix.dc.ui.utils.route;

import cn.velvetec.annotation.route.Route;
import cn.velvetec.b.RouteTable;

public class GuideRoute extends RouteTable {
	@Route(path = "cn.fenvonix.dc.GuideActivity")
	public static final String DC_ACTIVITY_GUIDEACIIVITY = "guide";
}
