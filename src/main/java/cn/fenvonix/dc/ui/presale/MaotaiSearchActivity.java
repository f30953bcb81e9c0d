/*
 * Provides an order search screen with a history-backed input field, a list of past search terms
 * and a container that receives a MaotaiOrderListFragment for the chosen keyword. initView wires
 * back and cancel to finish the screen, loads stored history for the field's tag into historyList,
 * and binds an inline adapter that reads that list directly. Submitting the field or tapping a
 * history row calls showSearchResult, which swaps in a keyword-filtered order list and hides the
 * history panel. Clearing history empties storage, the list and the panel together.
 */
package cn.fenvonix.dc.ui.presale;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.ui.mine.pintuan.db.HistoryDao;
import cn.fenvonix.dc.ui.mine.pintuan.db.HistoryEditText;

import java.util.ArrayList;
import java.util.List;

public class MaotaiSearchActivity extends BaseActivity {
    private RecyclerView resultList;
    private List<String> historyList=new ArrayList<>();
    private TextView cancelView;
    private ImageView backView;

    /**
     * Reads history rows for the tag through HistoryDao. An empty result clears historyList and
     * returns early; otherwise each row's text is appended to the list's current contents.
     */
    private void loadHistory(String tag) {
        SQLiteDatabase db = HistoryDao.getReadable(this);
        Cursor cursor = HistoryDao.queryByTag(db, tag);
        int total = cursor.getCount();
        if (total == 0) {
            historyList.clear();
            return;
        }
        while (cursor.moveToNext() && total > 0) {
            historyList.add(HistoryDao.getText(cursor));
        }
        cursor.close();
        db.close();
    }

    /**
     * Mirrors the keyword in the field, replaces the container with a list built by the keyword
     * factory, shows back instead of cancel and hides the history panel.
     */
    private void showSearchResult(String keyword) {
        findViewById(R.id.dc_del_search_record_iv).setVisibility(View.VISIBLE);
        ((HistoryEditText) findViewById(R.id.dc_search_et)).setText(keyword);
        MaotaiOrderListFragment fragment = MaotaiOrderListFragment.getInstance(keyword);
        getSupportFragmentManager().beginTransaction().replace(R.id.container,fragment).commit();
        backView.setVisibility(View.VISIBLE);
        cancelView.setVisibility(View.GONE);
        findViewById(R.id.ll_search_record).setVisibility(View.GONE);
    }

    public static void start(Context context) {
        Intent intent=new Intent(context,MaotaiSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContent() {
        return R.layout.dc_pintuan_search_result;
    }

    /**
     * Uses the focused view's window token; nothing happens when no view has focus.
     */
    public void hideSoftKeyboard() {
        View localView = getCurrentFocus();
        if (localView != null) {
            InputMethodManager manager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(localView.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }


    @Override
    public void initView() {
        backView = (ImageView) findViewById(R.id.dc_back_iv);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cancelView =(TextView) findViewById(R.id.dc_search_cancel_tv);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final HistoryEditText emailEdit = (HistoryEditText) findViewById(R.id.dc_search_et);
        emailEdit.setHint("订单编号／会员手机号");
        // The tag doubles as the history key passed to loadHistory.
        emailEdit.setTag("no_user_adapter_search");
        emailEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the action id matching the field's configured IME option triggers a search.
                // Returning false lets default editor handling continue.
                if (actionId == v.getImeOptions()) {
                    // The term is saved before history is reloaded; focus and keyboard are dropped
                    // before the results replace the history panel.
                    emailEdit.addCurrentTextToHistory();
                    loadHistory((String) emailEdit.getTag());
                    emailEdit.clearFocus();
                    hideSoftKeyboard();
                    showSearchResult(emailEdit.getCurrentText());
                }
                return false;
            }
        });
        loadHistory((String) emailEdit.getTag());
        // Hides the parent of the delete icon, i.e. the whole history header row, when no history
        // exists.
        if (historyList.isEmpty()) {
            ((View) findViewById(R.id.dc_del_search_record_iv).getParent()).setVisibility(View.GONE);
        }
        findViewById(R.id.dc_del_search_record_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailEdit.clearHistory();
                ((View) v.getParent()).setVisibility(View.GONE);
                historyList.clear();
                // resultList is assigned later in initView, but this click can only happen after
                // initView finishes, so the adapter exists by then.
                resultList.getAdapter().notifyDataSetChanged();
            }
        });

        resultList=(RecyclerView)findViewById(R.id.rv_search);
        // The adapter keeps no copy of historyList, so every change to that list needs a notify
        // call to appear.
        resultList.setAdapter(new RecyclerView.Adapter() {
            @Override
            public int getItemCount() {
                return historyList.size();
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(historyList.get(position));
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView textView = new TextView(parent.getContext());
                int versionCode = Build.VERSION.SDK_INT;
                // Below API 23 only the deprecated setTextAppearance that takes a Context exists;
                // 23 and above use the single-argument form.
                if (versionCode < 23) {
                    textView.setTextAppearance(parent.getContext(), R.style.THStyle_LightBlackText_Big);
                } else {
                    textView.setTextAppearance(R.style.THStyle_LightBlackText_Big);
                }
                textView.setGravity(Gravity.CENTER_VERTICAL);
                // Adds a 10dp left inset; the row height comes from a dimension resource, full
                // width.
                textView.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()), 0, 0, 0);
                textView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (int) parent.getResources().getDimension(R.dimen.dc_dimen_2x_80)));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the text from the tapped view itself, so recycled holders need no
                        // stored position.
                        showSearchResult(((TextView)v).getText().toString());
                    }
                });
                return new RecyclerView.ViewHolder(textView) {};
            }
        });
        resultList.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));

    }
}
