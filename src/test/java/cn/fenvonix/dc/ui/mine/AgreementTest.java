/*
 * Opens the terms screen, made visible, then collects every text on it and checks the screen title
 * and the first section's heading together with its body text.
 */
package cn.fenvonix.dc.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cn.fenvonix.dc.R;

/** The terms screen opens when started, with its titled sections. */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    /**
     * Collects TextView texts depth-first in child order; views of other kinds add nothing.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void opensWithTheTermsSections() {
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().visible().get();
        // Runs posted main-thread work so that the section rows are in the tree before anything is
        // read.
        ShadowLooper.idleMainLooper();
        List<String> shown = new ArrayList<>();
        texts(agreement.getWindow().getDecorView(), shown);
        assertTrue(shown.contains("使用协议及隐私条款"));
        // findViewById returns the first tv_title in the tree, which is the first section's
        // heading.
        TextView first = (TextView) agreement.findViewById(R.id.tv_title);
        assertEquals("一、协议条款的确认及接受", first.getText().toString());
        // The body is looked up within the heading's own row, so it belongs to the same section.
        View row = (View) first.getParent();
        assertTrue(((TextView) row.findViewById(R.id.tv_content)).getText().toString().contains("本协议在您与本公司间成立"));
    }
}
