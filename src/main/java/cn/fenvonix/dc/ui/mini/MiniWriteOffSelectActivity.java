/*
 * Shown after a mini-program member card is scanned, this screen lets the user pick card write-off
 * or stamp handling. It reads MiniData from the intent and lists the two actions, which are built
 * from string resources. On a tap it starts MiniCardDetailActivity or
 * MiniStampVerificationActivity with the same MiniData and then finishes. If the extra is missing,
 * it shows a toast and closes before any view is set up.
 */
package cn.fenvonix.dc.ui.mini;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.mini.MiniData;
import cn.fenvonix.dc.bean.mini.MiniSelectData;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.ui.mini.stamp.verification.MiniStampVerificationActivity;
import cn.fenvonix.dc.ui.mini.verification.MiniCardDetailActivity;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描小程序会员卡后选择操作：卡券核销，或印章奖励/扣减
 */
public class MiniWriteOffSelectActivity extends DCBaseActivity {

    /**
     * Action codes stored in MiniSelectData. open treats any code other than ACTION_CARD_WRITE_OFF
     * as the stamp action.
     */
    public static final int ACTION_CARD_WRITE_OFF = 1;
    public static final int ACTION_STAMP = 2;

    /**
     * Intent extra key; start and initView must use the same key.
     */
    private static final String MINI_DATA = "miniData";

    private MiniData miniData;
    /**
     * Filled once in initView, in display order: card write-off first, stamp second. The adapter
     * and the click listener index into it by position.
     */
    private final List<MiniSelectData> actions = new ArrayList<>();

    public static void start(Activity activity, MiniData miniData) {
        Intent intent = new Intent(activity, MiniWriteOffSelectActivity.class);
        // MiniData travels as a Serializable extra and is read back with getSerializableExtra.
        intent.putExtra(MINI_DATA, miniData);
        activity.startActivity(intent);
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_mini_write_off_select;
    }

    @Override
    public void initView() {
        miniData = (MiniData) getIntent().getSerializableExtra(MINI_DATA);
        // The return after finish stops the title bar and list from being built for a screen that
        // has no data.
        if (miniData == null) {
            ToastHelper.showToast(this, "数据异常", ToastHelper.WRONG);
            finish();
            return;
        }
        TextTitleBar titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
        titleBar.setTitle(getString(R.string.dc_mini_select_title));
        actions.add(action(getString(R.string.dc_mini_select_card), ACTION_CARD_WRITE_OFF));
        actions.add(action(getString(R.string.dc_mini_select_stamp), ACTION_STAMP));
        ListView listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return actions.size();
            }

            @Override
            public Object getItem(int position) {
                return actions.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled row when one is given. The root of dc_item_mini_select must
                // be a TextView, or the cast fails.
                TextView view = (TextView) (convertView != null ? convertView
                        : LayoutInflater.from(parent.getContext()).inflate(R.layout.dc_item_mini_select, parent, false));
                view.setText(actions.get(position).getTitle());
                return view;
            }
        });
        // The position maps straight onto actions because no header views are added to this list.
        listView.setOnItemClickListener((parent, view, position, id) -> open(actions.get(position)));
    }

    private static MiniSelectData action(String title, int type) {
        MiniSelectData data = new MiniSelectData();
        data.setTitle(title);
        data.setActionType(type);
        return data;
    }

    private void open(MiniSelectData action) {
        Context context = this;
        // For example, tapping the second row yields action type 2 and goes to the stamp screen
        // through the else branch.
        if (action.getActionType() == ACTION_CARD_WRITE_OFF) {
            MiniCardDetailActivity.start(context, miniData);
        } else {
            MiniStampVerificationActivity.start(context, miniData);
        }
        // Finishing after starting the next screen means pressing back there skips this selection
        // screen.
        finish();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }
}
