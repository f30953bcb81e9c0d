/*
 * CalendarPresenter acts as the view for a PromCalendarPresenter and keeps the loaded
 * promotion-calendar list in a static map, so every instance shares one cached copy. A call to
 * getCalendarDataList with a listener either answers at once from that cache or starts one
 * request; the success, error and empty callbacks then clear the loading flag and notify the most
 * recently set listener. Callers always get shallow copies of the cached list, never the list
 * itself.
 */
package cn.fenvonix.dc.controller.sale.calendar;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.bean.data.DataCalendarBean;
import cn.fenvonix.dc.bean.data.DataPromCalendarBean;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.coupon.PromCalendarContract;
import cn.fenvonix.dc.request.data.DataPromCalendarRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarPresenter implements PromCalendarContract.PromCalendarView {

    public interface CalendarListener {
        void onPromCalendar(List<DataCalendarBean> dataCalendarBeanList);
    }

    private BaseActivity activity;

    private final static String CACHE_KEY = "cache";

    /**
     * Static and keyed by a single constant, so at most one calendar list exists per process and
     * clearAll on any instance empties it for all of them.
     */
    private static final Map<String, List<DataCalendarBean>> calendarCache = new HashMap<>();

    private PromCalendarContract.PromCalendarPresenter presenter = new PromCalendarContract.PromCalendarPresenter();

    private CalendarListener listener;

    /**
     * Per instance, so it only prevents the same presenter from starting a second request; two
     * instances can each start one while the shared cache is empty.
     */
    private boolean loadingInProgress = false;

    private boolean showLoading;

    public CalendarPresenter(boolean showLoading) {
        this.showLoading = showLoading;
    }

    /**
     * Returns null for null input, which callers read as nothing loaded; the copy is shallow, so
     * the list can be changed freely but the beans themselves are shared.
     */
    private List<DataCalendarBean> copyList(List<DataCalendarBean> brother) {
        List<DataCalendarBean> result = null;
        if (brother != null) {
            result = new ArrayList<>();
            result.addAll(brother);
        }
        return result;
    }

    /**
     * Clears the cached list object before dropping the map entry, so any caller still holding
     * that exact reference sees it empty; copies handed out earlier are unaffected.
     */
    public void clearAll() {
        if (calendarCache != null) {
            List<DataCalendarBean> list = calendarCache.get(CACHE_KEY);
            if (list != null) {
                list.clear();
            }
            calendarCache.clear();
        }
        this.setActivity(null);
    }

    public List<DataCalendarBean> getCalendarDataList() {
        return copyList(calendarCache.get(CACHE_KEY));
    }

    /**
     * The listener is replaced on every call, so only the latest caller is notified when a pending
     * request finishes.
     */
    public List<DataCalendarBean> getCalendarDataList(CalendarListener listener) {
        this.listener = listener;

        List<DataCalendarBean> list = calendarCache.get(CACHE_KEY);

        // A cached null from an earlier success with no data also lands here and triggers a fresh
        // request.
        if (list == null) { //如果为null

            if (!loadingInProgress) { //网络没有正在执行

                // The flag is set before clearAll and requestData so that a re-entrant call cannot
                // start a second request.
                loadingInProgress = true;   //有去请求的任务
                //有请求的任务，先清空
                clearAll();
                //请求数据
                requestData();
            }

        } else { //返回copy的list
            if (this.listener != null) {
                this.listener.onPromCalendar(copyList(list));
            }
        }
        // Before the first load completes this returns null, and the data arrives only through the
        // listener.
        return copyList(list);
    }

    /**
     * 请求促销中数据
     */
    private void requestData() {
        // The view and a new request model are set before each start, so one presenter instance
        // can be reused across requests.
        presenter.setView(this);
        presenter.setModel(new DataPromCalendarRequest());
        presenter.start();
    }

    @Override
    public void success(PromCalendarContract.PromCalendarPresenter Presrnter, DataPromCalendarBean dataPromotionBean) {
        // Cleared on every outcome, so the next call with an empty cache can request again.
        loadingInProgress = false;
        if (dataPromotionBean != null) {
            // Stores the bean's own list reference; the listener and later readers get copies,
            // while the cache keeps the original.
            calendarCache.put(CACHE_KEY, dataPromotionBean.getData());
            if (listener != null) {
                listener.onPromCalendar(copyList(dataPromotionBean.getData()));
            }
        } else if (listener != null) {
            listener.onPromCalendar(null);
        }
        // Each outcome drops the activity, so a caller wanting the loading indicator must call
        // setActivity again before the next request.
        activity = null;
    }

    @Override
    public void error(PromCalendarContract.PromCalendarPresenter calendarPresrnter, String message) {
        loadingInProgress = false;
        if (listener != null) {
            listener.onPromCalendar(null);
        }
        activity = null;
    }

    @Override
    public void empty(PromCalendarContract.PromCalendarPresenter calendarPresrnter, String message) {
        loadingInProgress = false;
        if (listener != null) {
            listener.onPromCalendar(null);
        }
        activity = null;
    }


    @Override
    public boolean loading(PresenterContract.Presenter Presenter, boolean isLoading) {
        // The indicator is shown only when both an activity is set and showLoading is true;
        // otherwise the call is ignored.
        if (activity != null && showLoading) {
            activity.showLoading(isLoading, "");
        }
        return false;
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }
}
