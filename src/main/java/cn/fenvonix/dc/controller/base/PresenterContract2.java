/*
 * Presenter base for BaseRequest HTTP calls. The presenter registers itself as the request's
 * HttpHandler, starts the request, and maps the outcome to onSuccess or onError for subclasses.
 * Before starting, it reads start_date and end_date from the post parameters, expands them to full
 * yyyy-MM-dd days, and stores the pair in the shared DateRange singleton; cancel and failure clear
 * it again. A requesting flag and the view's loading indicator are reset on response, failure,
 * cancel or a start that does not begin. setModel must precede start.
 */
package cn.fenvonix.dc.controller.base;

import android.text.TextUtils;

import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpHandler;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.request.base.BaseRequest;
import cn.fenvonix.dc.ui.utils.DateRange;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;
import java.util.Date;

/**
 * <b>功能描述：</b>MVP模型协议类<br/>
 * <b>使用说明：</b>MVP模型协议类<br/>
 * <b>注意事项：</b>M指Model层类 V指View层类 Presenter指Presenter层的基础类<br/>
 */

public interface PresenterContract2 extends PresenterContract {

    public static interface BaseView extends PresenterView {

        /**
         * The parameter is qualified as PresenterContract.Presenter because the bare name inside
         * this interface would mean the nested PresenterContract2.Presenter.
         */
        public boolean loading(PresenterContract.Presenter presenter, boolean loading);
    }

    public static abstract class Presenter<E extends BaseBean,
            M extends BaseRequest<E>, V extends BaseView> implements HttpHandler<M, E>, PresenterContract.Presenter<M, V> {

        public static ChangeQuickRedirect changeQuickRedirect;

        private M model;
        private V view;

        /**
         * 请求状态
         */
        private boolean requesting;

        @Override
        public void cancel() {
            if(PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 969, new Class[0],void.class).isSupported){
                return;
            }

            requesting = false;
            showLoading(false);
            // Clearing DateRange undoes what start stored, so a cancelled request leaves no date
            // range behind.
            DateRange.getInstance().setDate("","");
            if (model != null) {
                model.cancel();
            }
        }

        @Override
        public M getModel() {
            return model;
        }

        @Override
        public V getView() {
            return view;
        }

        /**
         * True from a start that began until the matching response, failure or cancel; while it is
         * true, start refuses a second request.
         */
        public boolean isRequest() {
            return requesting;
        }

        public abstract void onError(M m, Exception e);

        @Override
        public void onFailure(final M m, ErrorException e) {
            if(PatchProxy.proxy(new Object[]{m, e},this, changeQuickRedirect, false, 970, new Class[]{BaseRequest.class, ErrorException.class},void.class).isSupported){
                return;
            }

            requesting = false;
            DateRange.getInstance().setDate("","");
            // Only the stack trace of the wrapped cause is printed, and only when there is one.
            if (e!= null && e instanceof ErrorException) {
                if(e.getException() != null) {
                    e.getException().printStackTrace();
                }
            }
            showLoading(false);
            // Only failure state 6 reaches onError, as a generic dc_data_error message wrapping
            // the original. Every other state is reported as a success with a response built from
            // nulls, so onSuccess implementations must handle an empty response.
            if (e.getState() == 6) {
                ErrorException ex = new ErrorException(DCApplication.getInstance().getString(R.string.dc_data_error));
                ex.wrapException(e);
                onError(m, ex);
            } else {
                onSuccess(m, HttpResponse.response(null, null));
            }
        }

        @Override
        public void onResponse(M m, HttpResponse<E> response) {
            if(PatchProxy.proxy(new Object[]{m, response},this, changeQuickRedirect, false, 971, new Class[]{BaseRequest.class, HttpResponse.class},void.class).isSupported){
                return;
            }

            requesting = false;
            showLoading(false);
            onSuccess(m, response);
        }

        public abstract void onSuccess(M m, HttpResponse<E> response);

        public void reset() {

        }

        public void setIsRequest(boolean requesting) {
            this.requesting = requesting;
        }

        @Override
        public void setModel(M model) {
            if(PatchProxy.proxy(new Object[]{model},this, changeQuickRedirect, false, 967, new Class[]{BaseRequest.class},void.class).isSupported){
                return;
            }

            this.model = model;
            if (this.model != null) {
                // Registering this presenter as the callback routes the request's outcome to
                // onResponse and onFailure. A null model is stored but not registered.
                this.model.setCallback(this);
            }
        }

        @Override
        public void setView(V view) {
            this.view = view;
        }

        public void showLoading(boolean show) {
            if(PatchProxy.proxy(new Object[]{new Byte(show?(byte)1:(byte)0)},this, changeQuickRedirect, false, 972, new Class[]{boolean.class},void.class).isSupported){
                return;
            }

            if (view != null) {
                view.loading(this, show);
            }
        }

        /**
         * Expands a period code into one boundary day in yyyy-MM-dd form, the first day when
         * isStartTime is true and the last otherwise. Four characters mean a year, which is
         * reformatted the same way for both bounds. Five characters mean a year plus a quarter
         * digit, seven a yyyy-MM month, and ten a full date returned as is. Empty input and any
         * other length give an empty string.
         */
        private String formatDate(String dateStr, boolean isStartTime){
            PatchProxyResult result = PatchProxy.proxy(new Object[]{dateStr, new Byte(isStartTime?(byte)1:(byte)0)},this, changeQuickRedirect, false, 973, new Class[]{String.class, boolean.class},String.class);
            if(result.isSupported){
                return (String)result.result;
            }

            if (TextUtils.isEmpty(dateStr)) {
                return "";
            }
            if (dateStr.length() == 4) {
                return DateUtil.changeDateFormat(dateStr, "yyyy", "yyyy-MM-dd");
            } else if (dateStr.length() == 5) {
                String temp = dateStr.substring(4, 5);
                if (temp.compareToIgnoreCase("1") == 0) {
                    if (isStartTime) {
                        return dateStr.substring(0, 4) + "-01" + "-01";
                    } else {
                        return dateStr.substring(0, 4) + "-03" + "-31";
                    }
                } else if (temp.compareToIgnoreCase("2") == 0) {
                    if (isStartTime) {
                        return dateStr.substring(0, 4) + "-04" + "-01";
                    } else {
                        return dateStr.substring(0, 4) + "-06" + "-30";
                    }
                } else if (temp.compareToIgnoreCase("3") == 0) {
                    if (isStartTime) {
                        return dateStr.substring(0, 4) + "-07" + "-01";
                    } else {
                        return dateStr.substring(0, 4) + "-09" + "-30";
                    }
                } else if (temp.compareToIgnoreCase("4") == 0) {
                    if (isStartTime) {
                        return dateStr.substring(0, 4) + "-10" + "-01";
                    } else {
                        return dateStr.substring(0, 4) + "-12" + "-31";
                    }
                }
                return temp;
            }
            if (dateStr.length() == 7) {
                if (!isStartTime) {
                    String tmp = DateUtil.changeDateFormat(dateStr, "yyyy-MM", "yyyy-MM-dd");
                    Date date = DateUtil.parse(tmp, "yyyy-MM-dd");
                    // For an end month, the day is set to 1 and then rolled back by one. Roll
                    // wraps within the month without changing it, so this lands on the month's
                    // last day; for example, yyyy-02 becomes yyyy-02-28 or yyyy-02-29 depending on
                    // the year.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    calendar.set(Calendar.DAY_OF_MONTH, 1);//从第一天开始
                    //再取一天就是本月最后一天了
                    calendar.roll(Calendar.DAY_OF_MONTH, -1);

                    return DateUtil.changeDateFormat(dateStr, "yyyy-MM", "yyyy-MM-" + calendar.get(Calendar.DATE));
                } else {
                    // A start month always begins on day 01, written as literal digits in the
                    // output pattern.
                    return DateUtil.changeDateFormat(dateStr, "yyyy-MM", "yyyy-MM-01");
                }
            }
            if (dateStr.length() == 10) {
                return dateStr;
            }
            return "";
        }

        @Override
        public boolean start() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 968, new Class[0],boolean.class);
            if(result.isSupported){
                return (Boolean)result.result;
            }

            boolean start = false;
            // A start while a request is pending returns false and leaves the stored date range
            // alone.
            if (!requesting) {
                requesting = true;
                if (model != null) {
                    showLoading(true);
                    // Only requests with post parameters set a date range; for the others
                    // DateRange keeps its previous value.
                    if (model.getPostParams() != null) {
                        String startTime = (String) model.getPostParams().get("start_date");
                        String endTime = (String) model.getPostParams().get("end_date");
                        // Missing or empty dates are passed on unformatted, so DateRange may
                        // receive null or empty values.
                        if (!TextUtils.isEmpty(startTime)) {
                            startTime = formatDate(startTime, true);
                        }
                        if (!TextUtils.isEmpty(endTime)) {
                            endTime = formatDate(endTime, false);
                        }
                        // The range is stored before model.start, so it is in place while the
                        // request runs. A successful response does not clear it.
                        DateRange.getInstance().setDate(startTime,endTime);
                    }
                    start = model.start();
                }
                // If there is no model or model.start returns false, the flag and the indicator
                // are rolled back so a retry can start.
                if (!start) {
                    showLoading(false);
                    requesting = false;
                }
            }
            return start;
        }

    }

}
