/*
 * Screen for searching group-buy orders by order number or member phone. On the editor action the
 * keyword is saved to history and the history list is reloaded. The keyboard is then hidden and a
 * ListFragment for the keyword replaces the container. Below the search box, a RecyclerView lists
 * past keywords read through HistoryDao under HISTORY_TAG, and tapping one runs the same search.
 * historyList is the state shared by loadHistory, the adapter and the clear button. Once results
 * are shown, the back arrow replaces the cancel text and the history panel is hidden.
 */
package cn.fenvonix.dc.ui.mine.pintuan;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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

/**
 * 拼团订单搜索：输入订单编号或手机号，结果为按关键字查询的订单列表，下方是搜索历史
 */
public class SearchResultActivity extends BaseActivity {

    /**
     * Placed on the edit text's tag and passed to HistoryDao.queryByTag. Only rows stored under
     * this value are read back here.
     */
    private static final String HISTORY_TAG = "pintuan_search";

    private RecyclerView historyView;
    /**
     * Backing list of the history adapter, newest first as ordered by queryByTag. It is refilled
     * in place so the adapter always keeps the same list reference.
     */
    private List<String> historyList = new ArrayList<>();
    private TextView cancelView;
    private ImageView backView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchResultActivity.class));
    }

    @Override
    public int getContent() {
        return R.layout.dc_pintuan_search_result;
    }

    /**
     * Clears historyList and refills it from the database. Each call opens its own readable
     * database and closes both the cursor and the database before returning.
     */
    private void loadHistory() {
        historyList.clear();
        SQLiteDatabase db = HistoryDao.getReadable(this);
        Cursor cursor = HistoryDao.queryByTag(db, HISTORY_TAG);
        while (cursor.moveToNext()) {
            historyList.add(HistoryDao.getText(cursor));
        }
        cursor.close();
        db.close();
    }

    /**
     * Writes the keyword back into the box, which matters on the history-tap path where the box
     * may hold other text. A new ListFragment replaces the container on every search, so earlier
     * results are discarded.
     */
    private void showSearchResult(String keyword) {
        ((HistoryEditText) findViewById(R.id.dc_search_et)).setText(keyword);
        ListFragment fragment = ListFragment.newInstance(keyword);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        // After a search the back arrow shows instead of the cancel text; both of them finish the
        // activity.
        backView.setVisibility(View.VISIBLE);
        cancelView.setVisibility(View.GONE);
        findViewById(R.id.ll_search_record).setVisibility(View.GONE);
    }

    /**
     * Uses the window token of whatever view currently has focus and does nothing if no view has
     * it. The caller clears the box's focus first, so focus may already have moved elsewhere.
     */
    private void hideSoftKeyboard() {
        View focused = getCurrentFocus();
        if (focused != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(focused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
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
        cancelView = (TextView) findViewById(R.id.dc_search_cancel_tv);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final HistoryEditText searchEdit = (HistoryEditText) findViewById(R.id.dc_search_et);
        searchEdit.setHint("订单编号／会员手机号");
        searchEdit.setTag(HISTORY_TAG);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Acts only when the reported action equals the IME option configured on the box.
                if (actionId == v.getImeOptions()) {
                    // Order matters: the keyword is stored before loadHistory so the reload
                    // includes it, and the search runs last.
                    searchEdit.addCurrentTextToHistory();
                    loadHistory();
                    searchEdit.clearFocus();
                    hideSoftKeyboard();
                    showSearchResult(searchEdit.getCurrentText());
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        // History is read once at startup. When it is empty, the delete icon's parent row is
        // hidden.
        loadHistory();
        if (historyList.isEmpty()) {
            ((View) findViewById(R.id.dc_del_search_record_iv).getParent()).setVisibility(View.GONE);
        }
        findViewById(R.id.dc_del_search_record_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored history through the edit text, hides the icon's row, and
                // empties the in-memory list so the RecyclerView shows nothing.
                searchEdit.clearHistory();
                ((View) v.getParent()).setVisibility(View.GONE);
                historyList.clear();
                historyView.getAdapter().notifyDataSetChanged();
            }
        });
        // historyView is assigned after the delete listener is created. The listener reads it only
        // on click, after initView has completed.
        historyView = (RecyclerView) findViewById(R.id.rv_search);
        historyView.setAdapter(new RecyclerView.Adapter() {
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
                // Rows are built in code as a full-width TextView, padded 10dp on the left, with a
                // height from dc_dimen_2x_80. The click reads the displayed text, so tapping a row
                // reruns the search for that keyword.
                TextView textView = new TextView(parent.getContext());
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                        getResources().getDisplayMetrics()), 0, 0, 0);
                textView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        (int) parent.getResources().getDimension(R.dimen.dc_dimen_2x_80)));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSearchResult(((TextView) v).getText().toString());
                    }
                });
                // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(textView) {
                };
            }
        });
        historyView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }
}
