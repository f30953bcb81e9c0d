/*
 * Checks the privacy screens without a backend. PrivacyActivity's two rows start
 * PrivacyRightsActivity and a WebViewActivity with a url extra. PrivacyRightsActivity shows each
 * permission group's state and handles a tap according to that state. Permission state is driven
 * entirely through Robolectric shadows: granted permissions on the application and the
 * show-rationale flag on the package manager. Each branch of the row click is chosen by setting
 * these before the tap.
 */
package cn.fenvonix.dc.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.ui.base.WebViewActivity;

/** Privacy settings, and the phone-permission rows. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void privacyOpensThePermissionRowsAndTheClause() {
        // setup runs create, start and resume, so the rows' click listeners are attached before
        // the clicks.
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        privacy.findViewById(R.id.authorization_tips_item).performClick();
        assertEquals(PrivacyRightsActivity.class.getName(), shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
        privacy.findViewById(R.id.privacy_clause_item).performClick();
        // The clause row starts WebViewActivity and passes the page to load as the url extra.
        Intent clause = shadowOf(privacy).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), clause.getComponent().getClassName());
        assertEquals("https://uat-static-h5.example/terms/privacy.html", clause.getStringExtra("url"));
    }

    @Test
    public void rowsShowEachGroupsStateAndAskAgainOrOpenTheAppSettings() {
        // Granting CAMERA before setup makes the first state pass read camera as granted while
        // storage stays denied, giving one row of each kind.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<PrivacyRightsActivity> controller = Robolectric.buildActivity(PrivacyRightsActivity.class).setup();
        PrivacyRightsActivity rights = controller.get();
        assertEquals("已开启", text(rights, R.id.camera_set_tv));
        assertEquals("去设置", text(rights, R.id.album_set_tv));

        // a granted group goes to the app's settings page
        rights.findViewById(R.id.camera_item).performClick();
        // The package: scheme with this app's package name points the settings intent at this
        // app's details page.
        Intent settings = shadowOf(rights).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + rights.getPackageName(), settings.getDataString());

        // a denied group that Android lets the app ask again: asked; on return the row reads granted
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        // With the rationale flag set, the tap must request the permission rather than open
        // settings.
        rights.findViewById(R.id.album_item).performClick();
        // The request may carry more than one permission for the group, so only membership of
        // READ_EXTERNAL_STORAGE is asserted.
        ShadowActivity.PermissionsRequest asked = shadowOf(rights).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        // Granting every requested permission and clearing the rationale flag together reproduce
        // the user accepting the system dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, false);
        // No permission-result callback is delivered here, so the row can only refresh on resume;
        // cycling pause and resume is what must flip it.
        controller.pause().resume();
        assertEquals("已开启", text(rights, R.id.album_set_tv));
    }
}
