/*
 * Walks the app's launch path headlessly. It builds each started activity in turn, waits for its
 * texts to settle, prints them, performs the step a first-time user would take there, and follows
 * the next activity that step starts. act, waitForNext and settleAnswers all run the main looper
 * through settle, and the printing helpers share one recursive collect. The walk ends after
 * MAX_SCREENS screens, or when no activity starts within about five seconds.
 */
package cn.fenvonix.dc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Start example (README, "Commands"), not a test: starts the app as the launcher icon would (the
 * manifest's application and its MAIN/LAUNCHER activity), with the stub backend up, then follows
 * each screen that opens and prints the texts it shows. It acts as a first-time user: agrees to
 * the privacy terms, leaves the guide, and signs in as start.account (default zhangsan) with
 * start.password (default abc12345), the stub's data.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    /**
     * Bounds the walk so that screens which keep opening each other cannot keep the run going
     * forever.
     */
    private static final int MAX_SCREENS = 8;

    @Test
    public void start() throws Exception {
        // Must run before the first activity is built, because that activity's requests go to the
        // stub.
        startStubBackend();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // A null intent here ends the loop before any screen is built.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int n = 0; n < MAX_SCREENS && intent != null; n++) {
            // asSubclass makes a started component that is not an Activity fail here with
            // ClassCastException.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            // The stub's answers reach the screen through the main looper, so the screen is
            // printed only after its texts stop changing.
            settleAnswers(screen);
            print(screen);
            act(screen);
            // The next screen comes from the intent this screen started; null ends the walk.
            intent = waitForNext(screen);
        }
    }

    /** What a first-time user does on each screen of the start path. */
    private void act(Activity screen) {
        // Any dialog showing over the screen is confirmed before the screen's own step, and
        // whatever dialog follows it is printed.
        DialogFragment dialog = topDialog(screen);
        if (dialog != null && dialog.getView() != null) {
            click(dialog.getView(), "tv_confirm");
            settle();
            dialog = topDialog(screen);
            if (dialog != null && dialog.getView() != null) {
                print("dialog", dialog.getView());
            }
        }
        // Screens are matched by simple class name. Any other screen gets no step, so the walk
        // continues only if that screen starts the next activity by itself.
        String name = screen.getClass().getSimpleName();
        if (name.equals("GuideActivity")) {
            click(screen.getWindow().getDecorView(), "guide_ib_start");
        } else if (name.equals("LoginActivity")) {
            View root = screen.getWindow().getDecorView();
            type(root, "dc_user_name_edit", System.getProperty("start.account", "zhangsan"));
            type(root, "dc_password_edit", System.getProperty("start.password", "abc12345"));
            // The box is checked only if the layout has a CheckBox under that id; otherwise it is
            // skipped instead of failing.
            View agree = find(root, "cb_agree");
            if (agree instanceof CheckBox) {
                ((CheckBox) agree).setChecked(true);
            }
            click(root, "dc_login_bt");
        } else if (name.equals("NeedStorageActivity")) {
            click(screen.getWindow().getDecorView(), "dc_jump_tv");
        }
    }

    /**
     * Polls up to 100 times. Each round runs pending main-looper work, sleeps 50 ms of real time
     * so worker threads can answer, and advances the looper clock by 100 ms so delayed posts come
     * due. That adds up to about 5 s of wall time and 10 s of looper time.
     */
    private Intent waitForNext(Activity screen) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            settle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            // An intent without a component, such as a chooser, has already been taken from the
            // queue, so it is dropped and the waiting goes on.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        System.out.println("(no further screen)");
        return null;
    }

    /**
     * The server class is loaded by reflection, so this class compiles and runs in a build without
     * the stub server and just reports that it is absent.
     */
    private static void startStubBackend() {
        try {
            Class.forName("stubserver.StubServer").getMethod("start").invoke(null);
            System.out.println("stub backend: up");
        } catch (ClassNotFoundException e) {
            System.out.println("stub backend: not in this build");
        } catch (ReflectiveOperationException e) {
            // Any other reflective failure, including an exception thrown by start itself, aborts
            // the run.
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the screen's texts stop changing (the stub's answers arrived), at most 5 s. */
    private static void settleAnswers(Activity screen) throws InterruptedException {
        String last = null;
        // Stops once five snapshots in a row match the one before, or after 50 rounds of 100 ms.
        // The first round compares with null, so at least six rounds, about 0.6 s, always run.
        for (int i = 0, same = 0; i < 50 && same < 5; i++) {
            settle();
            StringBuilder now = new StringBuilder();
            collect(screen.getWindow().getDecorView(), now);
            same = now.toString().equals(last) ? same + 1 : 0;
            last = now.toString();
            Thread.sleep(100);
        }
    }

    private static void settle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the last added DialogFragment in the manager's list, or null for screens not built
     * on FragmentActivity.
     */
    private static DialogFragment topDialog(Activity screen) {
        if (!(screen instanceof FragmentActivity)) {
            return null;
        }
        DialogFragment found = null;
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.isAdded()) {
                found = (DialogFragment) f;
            }
        }
        return found;
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getName());
        print("screen", screen.getWindow().getDecorView());
        DialogFragment dialog = topDialog(screen);
        if (dialog != null && dialog.getView() != null) {
            print("dialog", dialog.getView());
        }
    }

    private static void print(String what, View root) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("  " + what + ":" + texts);
    }

    /**
     * Unlike ScreenText.of, this walks only attached children, so list rows outside the window are
     * not printed. It shows an empty field's hint in brackets, and v must not be null.
     */
    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence hint = ((TextView) v).getHint();
            if (t != null && t.length() > 0) {
                out.append("\n    ").append(t);
            } else if (hint != null && hint.length() > 0) {
                out.append("\n    [").append(hint).append(']');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    private static View find(View root, String idName) {
        // The id is looked up by name at run time and is 0 when the app has no such id. A renamed
        // view therefore turns the step into a silent no-op instead of a compile error.
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    /**
     * Clicks only a view found under that id, then runs the looper so the work the click posts
     * finishes before the next step.
     */
    private static void click(View root, String idName) {
        View v = find(root, idName);
        if (v != null) {
            v.performClick();
            settle();
        }
    }

    /**
     * Typing into a missing view, or into one that is not an EditText, does nothing.
     */
    private static void type(View root, String idName, String text) {
        View v = find(root, idName);
        if (v instanceof EditText) {
            ((EditText) v).setText(text);
        }
    }
}
