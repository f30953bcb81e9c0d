/*
 * Logs in, opens PersonalAcitvity and checks the four info fields once the backend answer is
 * bound. It then walks the avatar change end to end: the head row opens FragmentPhoneDialog, and
 * its album entry starts the gallery picker. The picker's own content request is answered with a
 * generated PNG served through the shadow content resolver. The test waits until the session
 * user's avatar is set, then checks that the backend's user record and MineArea's upload record
 * both match that path. NATIVE graphics mode lets the bitmap really be drawn and compressed.
 */
package cn.fenvonix.dc.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.StubBackend;
import cn.finalteam.galleryfinal.PhotoSelectActivity;
import stubserver.Data;
import stubserver.area.MineArea;

/** Personal info from /my/info; a new avatar picked, uploaded and set. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalTest {

    @Rule
    public StubBackend backend = new StubBackend();

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void infoShownAndAvatarPickedUploadedAndSet() throws Exception {
        StubBackend.login("lisi");
        DCApplication.getInstance().initThird();
        PersonalAcitvity personal = Robolectric.buildActivity(PersonalAcitvity.class).setup().get();
        // Only the name is awaited; the other three fields are asserted right after, on the
        // assumption that they are bound from the same response.
        StubBackend.await(() -> "李四".equals(text(personal, R.id.dc_personal_name_tv)));
        assertEquals("化妆品部", text(personal, R.id.dc_personal_department_tv));
        assertEquals("化妆品专柜", text(personal, R.id.dc_personal_shoppe_tv));
        assertEquals("G0101-01", text(personal, R.id.dc_personal_role_tv));

        // the album through the photo-picker stand-in, which asks Android for one image
        personal.findViewById(R.id.dc_personal_head_rl).performClick();
        // Idling the main looper lets the dialog fragment's show transaction run, so
        // findFragmentByTag can find it under its class-name tag.
        ShadowLooper.idleMainLooper();
        FragmentPhoneDialog dialog = (FragmentPhoneDialog) personal.getSupportFragmentManager()
                .findFragmentByTag(FragmentPhoneDialog.class.getName());
        dialog.getView().findViewById(R.id.dc_phone_album_tv).performClick();
        // The album click starts the picker through the application context, so the intent is read
        // from the application's shadow, not the activity's.
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The picker activity is built from that intent by hand, because Robolectric records
        // started activities but does not launch them.
        PhotoSelectActivity select = Robolectric.buildActivity(PhotoSelectActivity.class, picker).setup().get();
        ShadowActivity.IntentForResult asked = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());

        // A solid red 40x40 ARGB bitmap compressed as PNG gives real image bytes to whatever
        // decodes the picked image.
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/12");
        // Registering the bytes under this URI makes opening it through the content resolver
        // return the PNG.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // Delivering RESULT_OK with the URI as data answers the picker's GET_CONTENT request as
        // though one image had been chosen.
        shadowOf(select).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(uri));

        // uploaded, then the avatar update: the session's and the backend's user both change
        StubBackend.await(() -> !"".equals(DCApplication.getInstance().getEntity().getUser().getAvatar()));
        String avatar = DCApplication.getInstance().getEntity().getUser().getAvatar();
        // The session copy and the backend's login record must hold the same value, which shows
        // the update reached the backend and not only the session.
        assertEquals(avatar, Data.find("login", "users", "account", "lisi").getString("avatar"));
        // The part from /avatar/ onward is the key looked up in MineArea. If the avatar lacked
        // that segment, indexOf would return -1 and substring would throw.
        assertNotNull(MineArea.uploaded(avatar.substring(avatar.indexOf("/avatar/"))));
    }
}
