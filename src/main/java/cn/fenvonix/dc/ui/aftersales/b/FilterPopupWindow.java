/*
 * A drop-down filter panel with two tabs (wait and processed) and six status toggle buttons, whose
 * choices are stored in the caller's selectedStates list. The constructor inflates the layout,
 * routes every click to onClick and calls refreshStatus. refreshStatus labels the buttons from
 * filterStatus for the current tab and loads each button's tag from selectedStates. Toggling and
 * Reset change only the button tags and backgrounds. Complete copies the current tab's tags back
 * into selectedStates through saveStatus, passes the list and the tab to the FilterDoneListener,
 * then dismisses. showPopupWindow and dismiss show and hide an optional mask view together with
 * the panel.
 */
package cn.fenvonix.dc.ui.aftersales.b;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.aftersale.AftersaleOrderListBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class FilterPopupWindow extends PopupWindow implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View contentView;
    private Activity activity;
    private TextView waitTab;
    private TextView processedTab;
    private LinearLayout tabLayout;
    private View waitIndicator;
    private View processedIndicator;
    private TextView statusTitle;
    private TextView status1Button;
    private TextView status2Button;
    private TextView status3Button;
    private TextView status4Button;
    private TextView status5Button;
    private TextView status6Button;
    private TextView resetButton;
    private TextView completeButton;
    /**
     * Set through setOnPopupClickListener before the user can press Complete, because onClick
     * calls it directly.
     */
    private FilterDoneListener doneListener;
    /**
     * 0 selects the wait tab and 1 the processed tab; refreshStatus binds no buttons for any other
     * value.
     */
    private int tabType;
    private AftersaleOrderListBean.FilterStatus filterStatus;
    /**
     * Shared with the caller and written in place. Wait statuses occupy indices 0 to wait size
     * minus one, and processed statuses follow at wait size plus the button index. Its size must
     * cover both lists, or the get and set calls throw IndexOutOfBoundsException.
     */
    private ArrayList<Boolean> selectedStates;
    /**
     * May be null, in which case setMaskVisible does nothing.
     */
    private View maskView;

    public FilterPopupWindow(Activity activity, int type, View mask, ArrayList<Boolean> status, AftersaleOrderListBean.FilterStatus filter) {
        this.tabType = type;
        this.maskView = mask;
        this.activity = activity;
        this.selectedStates = status;
        this.filterStatus = filter;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dc_aftersale_order_screen_popup, null);
        // 设置弹窗的宽度和高度
        int h = activity.getWindowManager().getDefaultDisplay().getHeight();
        int w = activity.getWindowManager().getDefaultDisplay().getWidth();
        this.setContentView(contentView);
        // Width is the full display width in pixels, while the height follows the content.
        this.setWidth(w);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, so touches outside the panel can close it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
        this.setBackgroundDrawable(dw);
        // 设置popWindow的显示和消失动画
        this.setAnimationStyle(R.style.DCAnimationPreview);
        // The tab and status views are looked up once here; onClick identifies them by resource
        // id.
        waitTab = (TextView) contentView.findViewById(R.id.dc_tab_tv0);
        processedTab = (TextView) contentView.findViewById(R.id.dc_tab_tv1);
        tabLayout = (LinearLayout) contentView.findViewById(R.id.dc_tab_ll2);
        waitIndicator = contentView.findViewById(R.id.dc_tab_view0);
        processedIndicator = contentView.findViewById(R.id.dc_tab_view1);
        statusTitle = (TextView) contentView.findViewById(R.id.dc_status_tv);
        status1Button = (TextView) contentView.findViewById(R.id.dc_status_tv1);
        status2Button = (TextView) contentView.findViewById(R.id.dc_status_tv2);
        status3Button = (TextView) contentView.findViewById(R.id.dc_status_tv3);
        status4Button = (TextView) contentView.findViewById(R.id.dc_status_tv4);
        status5Button = (TextView) contentView.findViewById(R.id.dc_status_tv5);
        status6Button = (TextView) contentView.findViewById(R.id.dc_status_tv6);
        resetButton = (TextView) contentView.findViewById(R.id.dc_Reset_tv);
        completeButton = (TextView) contentView.findViewById(R.id.dc_complete_tv);

        waitTab.setOnClickListener(this);
        processedTab.setOnClickListener(this);
        tabLayout.setOnClickListener(this);

        status1Button.setOnClickListener(this);
        status2Button.setOnClickListener(this);
        status3Button.setOnClickListener(this);
        status4Button.setOnClickListener(this);
        status5Button.setOnClickListener(this);
        status6Button.setOnClickListener(this);

        // Each tag holds that button's pending selected flag as a Boolean. It starts false here,
        // and refreshStatus overwrites it from selectedStates for the visible tab.
        status1Button.setTag(false);
        status2Button.setTag(false);
        status3Button.setTag(false);
        status4Button.setTag(false);
        status5Button.setTag(false);
        status6Button.setTag(false);

        resetButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        // Must run after the findViewById calls above, because binding reads those fields.
        refreshStatus();
    }

    private void refreshStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1742, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        switch (tabType) {
            case 0:
                waitIndicator.setVisibility(View.VISIBLE);
                processedIndicator.setVisibility(View.INVISIBLE);
                statusTitle.setText(activity.getString(R.string.dc_to_be_treated_status));
                break;
            case 1:
                waitIndicator.setVisibility(View.INVISIBLE);
                processedIndicator.setVisibility(View.VISIBLE);
                statusTitle.setText(activity.getString(R.string.dc_already_handled_status));
                break;
            // For an unknown tab value the method returns before binding, so the buttons keep
            // whatever labels and tags they already had.
            default:
                return;
        }
        // The buttons map in order to indices 0 through 5 of the current tab's status list;
        // entries beyond the sixth are not shown.
        bindStatus(status1Button, 0, tabType);
        bindStatus(status2Button, 1, tabType);
        bindStatus(status3Button, 2, tabType);
        bindStatus(status4Button, 3, tabType);
        bindStatus(status5Button, 4, tabType);
        bindStatus(status6Button, 5, tabType);
    }

    private void toggleStatus(TextView textView) {
        if (PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 1746, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Flips the pending flag in the tag and swaps the background to match; selectedStates is
        // not touched until Complete.
        if ((Boolean) textView.getTag()) {
            textView.setTag(false);
            textView.setBackgroundResource(R.drawable.dc_button_light_white_bg);
        } else {
            textView.setTag(true);
            textView.setBackgroundResource(R.drawable.dc_button_bg);
        }
    }

    private void bindStatus(TextView textView, int index, int type) {
        if (PatchProxy.proxy(new Object[]{textView, new Integer(index), new Integer(type)}, this, changeQuickRedirect, false, 1743, new Class[]{TextView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any type other than 0 is treated as the processed tab.
        if (type == 0) {
            // Only buttons with a matching status entry are shown. The others fall through, are
            // made invisible and keep their previous tag.
            if (filterStatus.getWait().size() > index) {
                textView.setVisibility(View.VISIBLE);
                textView.setTag(selectedStates.get(index));
                textView.setText(filterStatus.getWait().get(index).getStatus_name());
                if (selectedStates.get(index)) {
                    textView.setBackgroundResource(R.drawable.dc_button_bg);
                } else {
                    textView.setBackgroundResource(R.drawable.dc_button_light_white_bg);
                }
                return;
            }
        } else {
            if (filterStatus.getProcessed().size() > index) {
                textView.setVisibility(View.VISIBLE);
                // Example: with four wait statuses, the second processed button (index 1) reads
                // selectedStates index 5.
                textView.setTag(selectedStates.get(filterStatus.getWait().size() + index));
                textView.setText(filterStatus.getProcessed().get(index).getStatus_name());
                if (selectedStates.get(filterStatus.getWait().size() + index)) {
                    textView.setBackgroundResource(R.drawable.dc_button_bg);
                } else {
                    textView.setBackgroundResource(R.drawable.dc_button_light_white_bg);

                }
                return;
            }
        }
        textView.setVisibility(View.INVISIBLE);
    }

    private void saveStatus(List<AftersaleOrderListBean.Status> filterStatus, TextView textView, int index, int type) {
        if (PatchProxy.proxy(new Object[]{filterStatus, textView, new Integer(index), new Integer(type)}, this, changeQuickRedirect, false, 1744, new Class[]{List.class, TextView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Bounds come from the field this.filterStatus, so buttons past the end of the tab's list
        // are not written back.
        if (type == 0) {
            if (index < this.filterStatus.getWait().size()) {
                selectedStates.set(index, (Boolean) textView.getTag());
            }
        } else {
            if (index < this.filterStatus.getProcessed().size()) {
                // Uses the same offset as bindStatus, since processed entries sit after all wait
                // entries.
                selectedStates.set(this.filterStatus.getWait().size() + index, (Boolean) textView.getTag());
            }
        }
    }

    private void setMaskVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1749, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (maskView != null) {
            if (visible) {
                maskView.setVisibility(View.VISIBLE);
                return;
            } else {
                maskView.setVisibility(View.GONE);
                return;
            }
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1748, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hiding the mask here keeps it in step with the panel however the panel closes, whether
        // by Complete, by an outside touch or by a second showPopupWindow call.
        super.dismiss();
        setMaskVisible(false);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1745, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.dc_tab_tv0:
                // Clicking the tab already shown does nothing. Switching tabs reloads the labels
                // and tags from selectedStates, which discards toggles that were not completed.
                if (tabType != 0) {
                    tabType = 0;
                } else {
                    return;
                }
                refreshStatus();
                return;

            case R.id.dc_tab_tv1:
                if (tabType != 1) {
                    tabType = 1;
                } else {
                    return;
                }
                refreshStatus();
                return;
            // A click on the tab row itself breaks out of the switch and dismisses the window.
            case R.id.dc_tab_ll2:
                break;
            case R.id.dc_status_tv1:
                toggleStatus(status1Button);
                return;
            case R.id.dc_status_tv2:
                toggleStatus(status2Button);
                return;
            case R.id.dc_status_tv3:
                toggleStatus(status3Button);
                return;
            case R.id.dc_status_tv4:
                toggleStatus(status4Button);
                return;
            case R.id.dc_status_tv5:
                toggleStatus(status5Button);
                return;
            case R.id.dc_status_tv6:
                toggleStatus(status6Button);
                return;
            case R.id.dc_Reset_tv:

                // Only buttons currently selected need their background reset, and afterwards
                // every tag is cleared. selectedStates stays unchanged until Complete is pressed,
                // and the window stays open.
                if ((Boolean) status1Button.getTag()) {
                    status1Button.setBackgroundResource(R.drawable.dc_button_light_white_bg);
                }
                if ((Boolean) status2Button.getTag()) {
                    status2Button.setBackgroundResource(R.drawable.dc_button_light_white_bg);
                }
                if ((Boolean) status3Button.getTag()) {
                    status3Button.setBackgroundResource(R.drawable.dc_button_light_white_bg);
                }
                if ((Boolean) status4Button.getTag()) {
                    status4Button.setBackgroundResource(R.drawable.dc_button_light_white_bg);
                }
                if ((Boolean) status5Button.getTag()) {
                    status5Button.setBackgroundResource(R.drawable.dc_button_light_white_bg);
                }
                if ((Boolean) status6Button.getTag()) {
                    status6Button.setBackgroundResource(R.drawable.dc_button_light_white_bg);
                }
                status1Button.setTag(false);
                status2Button.setTag(false);
                status3Button.setTag(false);
                status4Button.setTag(false);
                status5Button.setTag(false);
                status6Button.setTag(false);


                return;
            case R.id.dc_complete_tv:
                // Only the tab on screen is saved; the other tab's entries in selectedStates keep
                // their earlier values.
                if (tabType == 0) {
                    saveStatus(filterStatus.getWait(), status1Button, 0, tabType);
                    saveStatus(filterStatus.getWait(), status2Button, 1, tabType);
                    saveStatus(filterStatus.getWait(), status3Button, 2, tabType);
                    saveStatus(filterStatus.getWait(), status4Button, 3, tabType);
                    saveStatus(filterStatus.getWait(), status5Button, 4, tabType);
                    saveStatus(filterStatus.getWait(), status6Button, 5, tabType);
                } else if (tabType == 1) {
                    saveStatus(filterStatus.getProcessed(), status1Button, 0, tabType);
                    saveStatus(filterStatus.getProcessed(), status2Button, 1, tabType);
                    saveStatus(filterStatus.getProcessed(), status3Button, 2, tabType);
                    saveStatus(filterStatus.getProcessed(), status4Button, 3, tabType);
                    saveStatus(filterStatus.getProcessed(), status5Button, 4, tabType);
                    saveStatus(filterStatus.getProcessed(), status6Button, 5, tabType);
                }
                // The listener receives the same list object that was passed to the constructor,
                // now updated.
                doneListener.onClickDone(selectedStates, tabType);
                break;
            default:
                return;
        }
        dismiss();
    }

    public void setOnPopupClickListener(FilterDoneListener listener) {
        this.doneListener = listener;
    }

    public void showPopupWindow(View parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 1747, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Calling this while the window is showing closes it instead.
        if (!this.isShowing()) {
            setMaskVisible(true);
            // 设置背景为白色
            contentView.setBackgroundColor(Color.parseColor("#ffffffff"));
            // Drops the panel below parent after the mask has been made visible.
            this.showAsDropDown(parent);
        } else {
            this.dismiss();
        }
    }

    public interface FilterDoneListener {
        void onClickDone(ArrayList<Boolean> status, int tabType);
    }
}
