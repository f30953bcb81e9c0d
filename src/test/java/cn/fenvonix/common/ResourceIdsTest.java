/*
 * Checks under Robolectric that every public int constant of several resource-id holder classes
 * names a resource of the expected type. The resource's entry name must equal the constant's field
 * name, and one colour id must resolve to opaque white.
 */
package cn.fenvonix.common;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ids that the code hard-codes as numbers name the resources of the same name (public.xml). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceIdsTest {

    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void hardCodedIdsResolveToTheirResources() throws Exception {
        check(ResourceIds.Color2.class, "color");
        check(ResourceIds.Dimen.class, "dimen");
        check(ResourceIds.String.class, "string");
        check(ResourceIds.Style.class, "style");
        check(cn.fenvonix.core.AppResources.StringResources.class, "string");
        check(cn.fenvonix.westore.thbtlib.AppResources.StringIds.class, "string");
        assertEquals(0xFFFFFFFF, res.getColor(ResourceIds.Color2.white, null));
    }

    private void check(Class<?> holder, String type) throws Exception {
        for (Field f : holder.getFields()) {
            // f.getInt(null) requires each public field to be static and readable as an int; any
            // other field fails the test here.
            int id = f.getInt(null);
            // Comparing type/entry strings, with the field name as the message, shows both halves
            // when an id points to the wrong kind or name, for example a dimen id listed under
            // String.
            assertEquals(f.getName(), type + "/" + f.getName(), res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
        }
    }
}
