/*
 * Checks that the route registry maps the guide key to the GuideActivity class name and matches
 * keys by value rather than by reference. It also checks that an unknown key and the guide's group
 * both come back as an empty string.
 */
package cn.fenvonix.dc.ui.utils.route;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RouteRegistryTest {
    @Test
    public void guideRouteResolvesToTheGuideScreen() {
        RouteRegistry registry = RouteRegistry.getInstance();
        assertEquals("cn.fenvonix.dc.GuideActivity", registry.getPath(GuideRoute.DC_ACTIVITY_GUIDEACIIVITY));
        // A key built at run time finds the same route.
        assertEquals("cn.fenvonix.dc.GuideActivity", registry.getPath(new String("guide")));
        assertEquals("", registry.getGroup("guide"));
        assertEquals("", registry.getPath("unknown"));
    }
}
