/*
 * Resolves GuideRoute keys for the router: getGroup answers "" for every key, and getPath maps
 * only the guide key to the activity path.
 */
package cn.fenvonix.dc.ui.utils.route;

import cn.velvetec.annotation.route.template.IConnector;

import com.meituan.robust.ChangeQuickRedirect;

public class GuideRouteConnector implements IConnector {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public String getGroup(Object o, String group) {
		GuideRoute cable = (GuideRoute)o;
		if(group == cable.DC_ACTIVITY_GUIDEACIIVITY){ return "";}
		return "";
	}

	@Override
	public String getPath(Object o, String group) {
		GuideRoute cable = (GuideRoute)o;
		// The match uses ==, which compares references, so only the constant's own string instance
		// yields the path.
		if(group == cable.DC_ACTIVITY_GUIDEACIIVITY){ return "cn.fenvonix.dc.GuideActivity";}
		return "";
	}
}
