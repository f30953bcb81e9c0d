/*
 * Shows one presale order as a recycler list and drives its pick-up flow: scanning the logistics
 * code of each bottle, verifying the order with the server, and printing receipts on a Bluetooth
 * printer. initView reads the order number and verify flag from the intent and loads the detail.
 * buildDetailList turns the detail into typed rows; getContentView and getViewHolder map each row
 * type to a layout and a holder. Scan rows feed onClick, which validates them and then either
 * prints the sign copy or submits verification. Activity fields share the flow state (orderDetail,
 * orderStatus, canVerify, verifyRequired, reprinted, pendingScanItem), so call order matters.
 */
package cn.fenvonix.dc.ui.presale;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.fenvonix.base.activity.PermissionHelper;
import cn.fenvonix.base.holder.AttachableViewHolder;
import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpHandler;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.base.ISection;
import cn.fenvonix.dc.bean.presale.MaotaiDetailItem;
import cn.fenvonix.dc.bean.presale.MaotaiLogisticsBean;
import cn.fenvonix.dc.bean.presale.MaotaiOrderDetailBean;
import cn.fenvonix.dc.bean.presale.MaotaiPrintBean;
import cn.fenvonix.dc.bean.presale.MaotaiReceiptPrinter;
import cn.fenvonix.dc.bean.presale.MaotaiSignPrintBean;
import cn.fenvonix.dc.bean.presale.MaotaiSignReceiptPrinter;
import cn.fenvonix.dc.bridge.app.DCBaseRecyclerActivity;
import cn.fenvonix.dc.request.presale.MaotaiIdentityRequest;
import cn.fenvonix.dc.request.presale.MaotaiOrderDetailRequest;
import cn.fenvonix.dc.request.presale.MaotaiPrintRequest;
import cn.fenvonix.dc.request.presale.MaotaiSaveMemberConfigRequest;
import cn.fenvonix.dc.request.presale.MaotaiVerifyRequest;
import cn.fenvonix.dc.ui.aftersales.dialog.AftersaleHintsDialog;
import cn.fenvonix.dc.ui.mine.CommonAlertDialog;
import cn.fenvonix.dc.ui.mine.pintuan.DetailsActivity;
import cn.fenvonix.dc.ui.order.SearchDeviceActivity;
import cn.fenvonix.dc.ui.presale.viewholder.DetailHolderGroup;
import cn.fenvonix.dc.ui.scan.ScanActivity;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.westore.thbtlib.print.BtPrintManager;
import cn.fenvonix.westore.thbtlib.print.PrintCommands;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 茅台订单详情
 */
public class MaotaiOrderDetailActivity extends DCBaseRecyclerActivity<ISection, AttachableViewHolder> implements View.OnClickListener, BtPrintManager.PrintConnectListener {
    /**
     * Created in initView only when a pull view exists; switches the page between its error and
     * has-data states after the detail and print requests.
     */
    private StateViewManager pageStateView;
    /**
     * Read from the ORDER_NO extra; the detail is only requested when it is non-empty, and it is
     * also sent with the print and member-config requests.
     */
    private String orderNo;
    /**
     * Read from the ORDER_CAN_VERIFY extra, default false. It decides whether scan rows are
     * editable and whether the confirm-info dialog opens. A successful verify sets it to false, so
     * the reload that follows builds a read-only list.
     */
    private boolean canVerify;
    /**
     * Replaced by the server status in buildDetailList; onClick compares it with the
     * STATUS_FINISHED and STATUS_PICK_UP strings to choose what the primary button does.
     */
    private String orderStatus = "1013";
    /**
     * Detail from the last successful load; null until then. The print, verify and click paths
     * read it directly.
     */
    private MaotaiDetailItem orderDetail;
    /**
     * Print data cached by requestPrintData, so later reprints of a finished order skip the
     * request.
     */
    private MaotaiPrintBean printBean;
    /**
     * Primary button; setButtonText only changes this one, and its label follows verifyRequired.
     */
    private TextView primaryButton;
    /**
     * Secondary button, which always prints the sign copy; only the finished-status branch makes
     * it visible.
     */
    private TextView secondaryButton;
    /**
     * In pick-up state, true means the primary button asks for confirmation and submits
     * verification; false means it prints the sign copy. Starts false, so the first press prints.
     * printReceipt(true) sets it to true, showPrompt sets it back to false after a failed verify,
     * and a finished order sets it to true.
     */
    private boolean verifyRequired;
    /**
     * Built lazily on the first sign print. Customer and order fields are filled only then; the
     * code lists are overwritten on every call.
     */
    private MaotaiSignReceiptPrinter signPrintHelper;
    /**
     * Chooses the header label of a print job. It starts as !canVerify and becomes true after the
     * first customer receipt is queued, so every later job carries the reprint label.
     */
    private boolean reprinted;
    /**
     * Request code for the scanner; onActivityResult matches it through its literal case 900.
     */
    final int requestCode = 900;
    /**
     * Scan row waiting for a scanner result. It is set just before ScanActivity starts, and the
     * logistics confirm dialog writes into it in onActivityResult.
     */
    private DetailHolderGroup.ScanItemWrap pendingScanItem;
    /**
     * Built on the first click of the QR-status row and reused on later clicks, together with its
     * select listener.
     */
    private SelectScanResultDialog scanResultDialog;

    /**
     * Left-pads to two digits, e.g. 3 gives "03" and 12 stays "12"; used for the month in the date
     * picker bound.
     */
    private String padTwoDigits(int number) {
        if (number < 10) {
            return "0" + number;
        }

        return String.valueOf(number);
    }

    /**
     * Masks every ID-card-shaped match inside the text; everything else passes through unchanged.
     * Null or empty input gives "".
     */
    private String maskIdCard(String idCard) {
        //身份证号码脱敏
        if (TextUtils.isEmpty(idCard)) return "";
        // Six digits, a 19 or 20 century, two year digits, a month 01-12, a day 01-31, three
        // digits and a check character that is a digit, X or x: exactly 18 characters per match.
        String IDStr = "(\\d{6})(19|20)(\\d{2})(1[0-2]|0[1-9])(0[1-9]|[1-2][0-9]|3[0-1])(\\d{3})(\\d|X|x)";
        Pattern p = Pattern.compile(IDStr);
        Matcher m = p.matcher(idCard);
        StringBuffer sb = new StringBuffer();
        try {
            // find walks each match left to right, and appendReplacement copies the unmatched text
            // before it into sb.
            while (m.find()) {
                String data = m.group();
                int length = data.length();
                // 拼装替换内容
                if (length >= 9) {
                    // A match here is always 18 characters long, so head is 6. The inner pattern
                    // keeps the first 6 and the last 4 characters and puts eight asterisks in
                    // place of the middle 8, so the length stays 18.
                    int head = length < 12 ? 3 : 6;
                    String replacement = data.replaceAll("(.{" + head + "})(.*)(.{4})", "$1********$3");
                    m.appendReplacement(sb, replacement);
                } else {
                    m.appendReplacement(sb, data);
                }
            }
            // 添加末尾不匹配部分
            m.appendTail(sb);
        } catch (Exception e) {
            // On an exception the method returns whatever sb holds so far.
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 获取详情数据
     */
    private void requestOrderDetail() {
        // Used by initView, the pull-to-refresh handler and a successful verify. Every path ends
        // the refresh spinner first.
        MaotaiOrderDetailRequest request = new MaotaiOrderDetailRequest(orderNo);
        request.setCallback(new HttpHandler<MaotaiOrderDetailRequest, MaotaiOrderDetailBean>() {
            @Override
            public void onFailure(MaotaiOrderDetailRequest maotaiOrderDetailRequest, ErrorException e) {
                getPullView().onRefreshComplete();
                pageStateView.showError();
            }

            @Override
            public void onResponse(MaotaiOrderDetailRequest maotaiOrderDetailRequest, HttpResponse<MaotaiOrderDetailBean> maotaiOrderDetailBeanHttpResponse) {
                getPullView().onRefreshComplete();
                if (maotaiOrderDetailBeanHttpResponse == null || maotaiOrderDetailBeanHttpResponse.getEntity() == null) {
                    pageStateView.showError();
                } else {
                    // A response with a body but a non-success code is shown as a page error plus
                    // the server message.
                    if (maotaiOrderDetailBeanHttpResponse.getEntity().getCode() != BaseBean.REQ_SUCCESS) {
                        pageStateView.showError();
                        ToastHelper.showToast(MaotaiOrderDetailActivity.this, maotaiOrderDetailBeanHttpResponse.getEntity().getMessage(), ToastHelper.WRONG);
                    } else {
                        pageStateView.showHasData();
                        // Only a successful response rebuilds the list and resets the bottom
                        // buttons.
                        buildDetailList(maotaiOrderDetailBeanHttpResponse.getEntity());
                    }
                }
            }
        });
        request.start();
    }

    /**
     * Sets the label and visibility of the primary button only.
     */
    private void setButtonText(int visibility, String text) {
        primaryButton.setText(text);
        primaryButton.setVisibility(visibility);
    }

    /**
     * Masks a name while keeping its length. Two characters keep the first, e.g. "AB" gives "A*".
     * Longer names keep the first and last, with one asterisk per inner character, e.g. "ABCD"
     * gives "A**D". A single character is returned as is; null or empty gives "".
     */
    private String maskName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String newName = "";
        String regStr = "(.)(.*)(.)";
        int nameLength = name.length();
        if (nameLength == 2) {
            regStr = "(.)(.*)";
            newName += "$1*";
        } else if (nameLength > 2) {
            String mask = "";
            // Builds nameLength - 2 asterisks; for a length of 5 this runs three times and gives
            // "***".
            for (int i = 0; i < nameLength - 2; i++) {
                mask = String.format("*%s", mask);
            }
            newName += "$1" + mask + "$3";
        } else {
            return name;
        }
        return name.replaceAll(regStr, newName);
    }

    /**
     * 处理详情数据结构，构造列表用的数据结构
     *
     * @param maotaiOrderDetailBean
     */
    private void buildDetailList(MaotaiOrderDetailBean maotaiOrderDetailBean) {
        // The row order built here is the display order. Each row's getListItemType value picks
        // its layout in getContentView and its holder in getViewHolder.
        List<ISection> list = new ArrayList<>();
        orderDetail = maotaiOrderDetailBean.getData();
        // Kept in a field because onClick branches on it, not on orderDetail.
        orderStatus = orderDetail.getOrderStatus();

        // Status header, type 1. The status name fills both title and description.
        list.add(new DetailHolderGroup.TitleDescPair(orderDetail.getOrderStatusName(), orderDetail.getOrderStatusName()) {
            @Override
            public int getListItemType() {
                return 1;
            }
        });
        list.add(new DetailHolderGroup.TitleDescPair("手机号", orderDetail.getMobPhoneNum()) {
            @Override
            public int getListItemType() {
                return 2;
            }
        });
        list.add(new DetailHolderGroup.TitleDescPair("姓名", maskName(orderDetail.getConsignee())) {
            @Override
            public int getListItemType() {
                return 2;
            }
        });
        list.add(new DetailHolderGroup.TitleDescPair("身份证号", maskIdCard(orderDetail.getIdCard())) {
            @Override
            public int getListItemType() {
                return 2;
            }
        });
        if (!TextUtils.isEmpty(orderDetail.getArrivalTime())) {
            list.add(new DetailHolderGroup.TitleDescPair("预约提货时间", orderDetail.getArrivalTime()) {
                @Override
                public int getListItemType() {
                    return 2;
                }
            });
        }
        if (!TextUtils.isEmpty(orderDetail.getMemberCardLevelName())) {
            list.add(new DetailHolderGroup.TitleDescPair("会员卡等级", orderDetail.getMemberCardLevelName()) {
                @Override
                public int getListItemType() {
                    return 2;
                }
            });
        }

        // The QR-status row (type 10) is clickable unless the customer has already scanned. Status
        // 1 reads scanned and is locked, status 2 reads refused, and any other value leaves the
        // text empty.
        if (orderDetail.isShowConsumerLinkCodeFlag()) {
            String statusName = "";
            boolean canClick = false;
            switch (orderDetail.getConsumerLinkCodeStatus()) {
                case 1:
                    statusName = "顾客已扫描";
                    canClick = false;
                    break;
                case 2:
                    statusName = "顾客已拒绝";
                    canClick = true;
                    break;
                default:
                    statusName = "";
                    canClick = true;
                    break;
            }
            DetailHolderGroup.ClickRightWrap showQrCodeWrap = new DetailHolderGroup.ClickRightWrap("展示小天二维码", statusName) {
                @Override
                public int getListItemType() {
                    return 10;
                }
            };
            showQrCodeWrap.setCanClick(canClick);
            list.add(showQrCodeWrap);
        }

        // QR-code row, type 11, added only when the server sends a link code.
        if (!TextUtils.isEmpty(orderDetail.getConsumerLinkCode())) {
            list.add(new DetailHolderGroup.TitleDescPair("请向顾客展示小天二维码", orderDetail.getConsumerLinkCode()) {
                @Override
                public int getListItemType() {
                    return 11;
                }
            });
        }
        // Address row (type 3) and shop row (type 4). Both take the store name; only the address
        // row has a description.
        list.add(new DetailHolderGroup.TitleDescPair(orderDetail.getStoreName(), orderDetail.getAddress()) {
            @Override
            public int getListItemType() {
                return 3;
            }
        });
        list.add(new DetailHolderGroup.TitleDescPair(orderDetail.getStoreName(), "") {
            @Override
            public int getListItemType() {
                return 4;
            }
        });

        // A null goods list counts as zero goods, so the loop is skipped and only the fixed rows
        // are shown.
        int goodCount = orderDetail.getOrderButlerItemResList() == null ? 0 : orderDetail.getOrderButlerItemResList().size();
        for (int i = 0; i < goodCount; i++) {
            // Each goods row (type 5) is followed by its own tip rows and one scan row per unit
            // sold.
            list.add(new DetailHolderGroup.GoodsWrap(orderDetail.getOrderButlerItemResList().get(i)) {
                @Override
                public int getListItemType() {
                    return 5;
                }
            });
            // Editable rows appear only when verification is allowed and the order waits for
            // pick-up. For example, goods with saleNum 2 and 1 give 5, 9, 6, 6, 5, 9, 6, plus a
            // type 12 row after each 9 when SKU tips exist.
            if (canVerify && TextUtils.equals(orderDetail.getOrderStatus(), String.valueOf(MaotaiOrderListActivity.STATUS_PICK_UP))) {
                list.add(new DetailHolderGroup.TitleDescPair("请每瓶开盒，开盒、开盒扫描物流码！", "") {
                    @Override
                    public int getListItemType() {
                        return 9;
                    }
                });
                if (!TextUtils.isEmpty(orderDetail.getOrderSkuMsgTips())) {
                    list.add(new DetailHolderGroup.TitleDescPair(orderDetail.getOrderSkuMsgTips(), "") {
                        @Override
                        public int getListItemType() {
                            return 12;
                        }
                    });
                }
                // One editable scan row per unit sold. Row j is prefilled from the j-th server
                // product entry when one exists, but the bottle fields are left for the scan
                // dialog to fill.
                for (int j = 0; j < orderDetail.getOrderButlerItemResList().get(i).getSaleNum(); j++) {
                    DetailHolderGroup.ScanItemWrap item = new DetailHolderGroup.ScanItemWrap("茅台物流码", "") {
                        @Override
                        public int getListItemType() {
                            return 6;
                        }
                    }.setSkuId(orderDetail.getOrderButlerItemResList().get(i).getSkuId());
                    if (orderDetail.getOrderButlerItemResList().get(i).getProdInfoResList() != null
                            && orderDetail.getOrderButlerItemResList().get(i).getProdInfoResList().size() > j) {
                        item.setDesc(orderDetail.getOrderButlerItemResList().get(i).getProdInfoResList().get(j).getItemIdentity());
                        item.setBatch(orderDetail.getOrderButlerItemResList().get(i).getProdInfoResList().get(j).getProdBatch());
                        item.setDate(orderDetail.getOrderButlerItemResList().get(i).getProdInfoResList().get(j).getProdDate());
                    }

                    // pos and maxCount give each row its place among the units of its SKU, e.g.
                    // rows 0 and 1 of 2.
                    item.setEditAble(true);
                    item.setPos(j);
                    item.setMaxCount(orderDetail.getOrderButlerItemResList().get(i).getSaleNum());
                    list.add(item);
                }
            } else {
                // Read-only branch: the same one-row-per-unit layout, which also shows the bottle
                // identity and bottle code from the server.
                for (int j = 0; j < orderDetail.getOrderButlerItemResList().get(i).getSaleNum(); j++) {
                    DetailHolderGroup.ScanItemWrap item = new DetailHolderGroup.ScanItemWrap("茅台物流码", "") {
                        @Override
                        public int getListItemType() {
                            return 6;
                        }
                    }.setSkuId(orderDetail.getOrderButlerItemResList().get(i).getSkuId());
                    if (orderDetail.getOrderButlerItemResList().get(i).getProdInfoResList() != null
                            && orderDetail.getOrderButlerItemResList().get(i).getProdInfoResList().size() > j) {
                        item.setDesc(orderDetail.getOrderButlerItemResList().get(i).getProdInfoResList().get(j).getItemIdentity());
                        item.setBatch(orderDetail.getOrderButlerItemResList().get(i).getProdInfoResList().get(j).getProdBatch());
                        item.setDate(orderDetail.getOrderButlerItemResList().get(i).getProdInfoResList().get(j).getProdDate());
                        item.setBottleItemIdentity(orderDetail.getOrderButlerItemResList().get(i).getProdInfoResList().get(j).getBottleItemIdentity());
                        item.setBottleNum(orderDetail.getOrderButlerItemResList().get(i).getProdInfoResList().get(j).getBottleCode());
                    }
                    item.setEditAble(false);
                    item.setPos(j);
                    item.setMaxCount(orderDetail.getOrderButlerItemResList().get(i).getSaleNum());
                    list.add(item);
                }
            }
        }
        // The order-info rows (type 7) always close the list. Because of this, goods and scan rows
        // always have a next row for the spacing lookups in initView.
        list.add(new DetailHolderGroup.TitleDescPair("订单编号", orderDetail.getOrderNo()) {
            @Override
            public int getListItemType() {
                return 7;
            }
        }.setTopMargin(15));
        list.add(new DetailHolderGroup.TitleDescPair("下单时间", orderDetail.getOrderTime()) {
            @Override
            public int getListItemType() {
                return 7;
            }
        });
        if (!TextUtils.isEmpty(orderDetail.getPayTime()))
            list.add(new DetailHolderGroup.TitleDescPair("支付时间", orderDetail.getPayTime()) {
                @Override
                public int getListItemType() {
                    return 7;
                }
            });
        list.add(new DetailHolderGroup.TitleDescPair("备注　　", orderDetail.getCustomerRemark()) {
            @Override
            public int getListItemType() {
                return 7;
            }
        }.setBottomMargin(15));
        // The list must be set before the buttons below, because onClick later reads these rows
        // back through getListData.
        setListData(list);
        // 设置底部按钮
        if (TextUtils.equals(orderDetail.getOrderStatus(), String.valueOf(MaotaiOrderListActivity.STATUS_FINISHED))) {
            verifyRequired = true;
            setButtonText(View.VISIBLE, "重印小票");
            secondaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setText("重印签收联");
        } else if (canVerify && TextUtils.equals(orderDetail.getOrderStatus(), String.valueOf(MaotaiOrderListActivity.STATUS_PICK_UP))) {
            // 可核验时弹出顾客信息确认框
            ConfirmInfoDialog.generateInstance(orderDetail.getConsignee(),
                    orderDetail.getMobPhoneNum(),
                    orderDetail.getIdCard()).show(getSupportFragmentManager(), ConfirmInfoDialog.class.getName());
            // The first press prints the sign copy; after that print, the label becomes the verify
            // confirmation.
            setButtonText(View.VISIBLE, verifyRequired ? "确认核验" : "打印签收联");
            secondaryButton.setText("打印签收联");
        } else {
            // Any other status hides the primary button, so onClick receives no primary press.
            setButtonText(View.GONE, "");
        }
    }

    /**
     * Shared by the scan, button and feedback holders; their row actions call back into the
     * activity through it.
     */
    private DetailHolderGroup.ItemActionListener itemActionListener = new DetailHolderGroup.ItemActionListener() {
        @Override
        public void bottomAction() {

        }

        @Override
        public void startDate(final DetailHolderGroup.ScanItemWrap scanItemObj) {
            datePickerDialog = new DateSelectDialog(MaotaiOrderDetailActivity.this);
            datePickerDialog.setIsLoop(false);
            datePickerDialog.setOnEnterListener(new DateSelectDialog.OnEnterListener() {
                @Override
                public void onEnter(String date) {
                    scanItemObj.setDate(date);
                    notifyDataSetChanged();
                }
            });
            datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
            Calendar calendar = Calendar.getInstance();
            // The month is zero-padded through padTwoDigits, while the day of month is appended as
            // is, so day 5 stays "5".
            String currentDate = calendar.get(Calendar.YEAR) + "-" + padTwoDigits(calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE);
            datePickerDialog.show("2010-01-01", currentDate, scanItemObj.getDate());
        }

        @Override
        public void startScan(DetailHolderGroup.ScanItemWrap scanItemObj) {
            startScan2(scanItemObj);
        }

        @Override
        public void clicked(final DetailHolderGroup.ClickRightWrap clickRightWrap) {
            if (scanResultDialog == null) {
                ArrayList<String> strings = new ArrayList<>();
                strings.add("顾客已扫描");
                strings.add("顾客已拒绝");
                scanResultDialog = SelectScanResultDialog.generateInstance(strings);
                if (!TextUtils.isEmpty(clickRightWrap.getDesc())) {
                    // Preselects the option matching the current text. indexOf returns -1 for text
                    // that is not one of the options.
                    scanResultDialog.setSelectIndex(strings.indexOf(clickRightWrap.getDesc()));
                }
                scanResultDialog.setOnSelectListener(new SelectScanResultDialog.OnOptionSelectListener() {
                    @Override
                    public void onSelected(final String obj, final int index) {
                        scanResultDialog.dismiss();
                        // The server status is the option index plus one: option 0 sends "1" and
                        // option 1 sends "2", matching cases 1 and 2 in buildDetailList.
                        MaotaiSaveMemberConfigRequest request = new MaotaiSaveMemberConfigRequest((index + 1) + "", orderNo);
                        request.setCallback(new HttpHandler<MaotaiSaveMemberConfigRequest, BaseBean>(){

                            @Override
                            public void onFailure(MaotaiSaveMemberConfigRequest maotaiSaveMemberConfigRequest, ErrorException e) {
                                ToastHelper.showToast(MaotaiOrderDetailActivity.this, "哎哟出错了，再次一次吧", ToastHelper.WRONG);
                            }

                            @Override
                            public void onResponse(MaotaiSaveMemberConfigRequest maotaiSaveMemberConfigRequest, HttpResponse<BaseBean> baseBeanHttpResponse) {
                                if (baseBeanHttpResponse != null && baseBeanHttpResponse.getEntity() != null) {
                                    if (baseBeanHttpResponse.getEntity().getCode() == BaseBean.REQ_SUCCESS) {
                                        // The row text changes only after the server accepts, so a
                                        // failed save leaves the old status shown.
                                        clickRightWrap.setDesc(obj);
                                        notifyDataSetChanged();
                                    } else {
                                        ToastHelper.showToast(MaotaiOrderDetailActivity.this, baseBeanHttpResponse.getEntity().getMessage(), ToastHelper.WRONG);
                                    }

                                }

                            }
                        });
                        request.start();
                    }
                });
            }
            scanResultDialog.show(getSupportFragmentManager(), "mSelectScanResultDialog");
        }
    };

    private DateSelectDialog datePickerDialog;

    /**
     * Asks for camera and storage access, then opens the scanner for the given row. A true return
     * from requestPermissions starts the scan at once; otherwise the listener starts it when the
     * result arrives.
     */
    private void startScan2(final DetailHolderGroup.ScanItemWrap scanItemObj) {
        boolean authorized = requestPermissions(this, new String[]{
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 1, new PermissionHelper.PermissionListener() {
            @Override
            public void onPermissionsResult(int permissionRequestCode, String[] permissions, int[] grantResults) {
                boolean granted = true;
                // A null result array counts as granted; any single denial shows a toast and
                // cancels the scan.
                if (grantResults != null) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            granted = false;
                        }
                    }
                }
                if (!granted) {
                    ToastHelper.showToast(MaotaiOrderDetailActivity.this, getString(R.string.dc_auth_needed), ToastHelper.WRONG);
                    return;
                }

                // Must be set before the scanner opens, because onActivityResult writes the
                // scanned code into this row.
                pendingScanItem = scanItemObj;
                ScanActivity.startActivityForResult(MaotaiOrderDetailActivity.this, requestCode);
            }
        });

        if (authorized) {
            pendingScanItem = scanItemObj;
            ScanActivity.startActivityForResult(MaotaiOrderDetailActivity.this, requestCode);
        }
    }

    /**
     * 打印签收联，初始化打印请求数据
     *
     * @param desc1
     * @param desc2
     */
    private void prepareSignPrint(String desc1, String desc2) {
        // On the first call the bean is built from orderDetail. The data object is attached before
        // the remaining setters run, and because the same object reference is passed, those later
        // values still reach the bean.
        if (signPrintHelper == null) {
            signPrintHelper = new MaotaiSignReceiptPrinter();
            MaotaiSignPrintBean bean = new MaotaiSignPrintBean();
            MaotaiSignPrintBean.DataSignBean data = new MaotaiSignPrintBean.DataSignBean();
            data.setIdNo(orderDetail.getIdCard());
            data.setName(orderDetail.getConsignee());
            data.setPhone(orderDetail.getMobPhoneNum());
            bean.setData(data);
            signPrintHelper.setPrintBean(bean);

            data.setStoreCode(orderDetail.getStoreName());
            data.setPayName(orderDetail.getPayName());
            data.setTotalPayAmount(orderDetail.getTotalPayAmount());
            data.setMemberVipCardNo(orderDetail.getMemberVipCardNo());
            data.setRealAmount(orderDetail.getRealAmount());
            data.setSerialNo(orderDetail.getSerialNo());
            data.setOrderButlerDetailResList(orderDetail.getOrderButlerItemResList());
        }

        // Runs on every call, so reprints pick up the latest code lists.
        MaotaiSignPrintBean.DataSignBean data = signPrintHelper.getPrintBean().getData();
        // Callers build the lists as "、A、B", with a leading separator; removing the first one
        // gives "A、B". An empty string stays empty.
        desc1 = desc1.replaceFirst("、", "");
        desc2 = desc2.replaceFirst("、", "");
        data.setItemIdentitys(desc1);
        data.setBottleItemIdentities(desc2);
    }

    /**
     * 提交核验操作
     *
     * @param verifyCode
     * @param prodInfoList
     */
    private void submitVerify(final String verifyCode, final Map<String, List<MaotaiDetailItem.ProdInfoResItem>> prodInfoList) {
        // Sends the verify code with the product rows grouped by SKU, one request entry per map
        // key. The HashMap sets the entry order.
        MaotaiVerifyRequest.RequestParams requestParams = new MaotaiVerifyRequest.RequestParams();
        requestParams.setVerifyCode(verifyCode);
        int goodCount = orderDetail.getOrderButlerItemResList() == null ? 0 : orderDetail.getOrderButlerItemResList().size();
        // goodCount only sizes the list; the number of entries comes from the map keys.
        List<MaotaiVerifyRequest.OrderButlerItemIdentityReqList> orderButlerItemResList = new ArrayList<>(goodCount);
        MaotaiVerifyRequest.OrderButlerItemIdentityReqList orderButlerItemIdentityReqList;
        for (String skuId : prodInfoList.keySet()
                ) {
            orderButlerItemIdentityReqList = new MaotaiVerifyRequest.OrderButlerItemIdentityReqList();
            orderButlerItemIdentityReqList.setSkuId(skuId);
            orderButlerItemIdentityReqList.setProdInfoList(prodInfoList.get(skuId));
            orderButlerItemResList.add(orderButlerItemIdentityReqList);
        }
        requestParams.setOrderButlerItemIdentityReqList(orderButlerItemResList);
        MaotaiVerifyRequest request = new MaotaiVerifyRequest(requestParams);
        request.setCallback(new HttpHandler<MaotaiVerifyRequest, BaseBean>() {
            @Override
            public void onFailure(MaotaiVerifyRequest maotaiVerifyRequest, ErrorException e) {

            }

            @Override
            public void onResponse(MaotaiVerifyRequest maotaiVerifyRequest, HttpResponse<BaseBean> baseBeanHttpResponse) {
                if (baseBeanHttpResponse != null && baseBeanHttpResponse.getEntity() != null) {
                    if (baseBeanHttpResponse.getEntity().getCode() == BaseBean.REQ_SUCCESS) {
                        ToastHelper.showToast(MaotaiOrderDetailActivity.this, baseBeanHttpResponse.getEntity().getMessage(), ToastHelper.PROMPT);
                        // After a successful verify, canVerify is turned off, the detail is
                        // reloaded as a read-only list, and the print data is fetched. Its success
                        // handler prints the customer receipt right away.
                        canVerify = false;
                        requestOrderDetail();
                        requestPrintData();
                    } else {
                        // A rejected verify goes back to the print-first state through showPrompt.
                        // A transport failure shows nothing, because onFailure is empty.
                        showPrompt(baseBeanHttpResponse.getEntity().getMessage());
                    }

                }

            }
        });
        request.start();
    }

    /**
     * 打印
     *
     * @param pickUpReceipt 是否打印签收联
     */
    private void printReceipt(boolean pickUpReceipt) {
        // Without a connected printer nothing is printed and the device search screen opens.
        // verifyRequired and the button label stay unchanged in that case.
        boolean connected = BtPrintManager.getQueue().isConnect();
        if (connected) {
            List<byte[]> data;
            if (pickUpReceipt) {
                // signPrintHelper must already hold data; every caller in onClick runs
                // prepareSignPrint before printReceipt(true).
                data = signPrintHelper.getData(this);
                // Printing the sign copy moves the pick-up flow to its verify step.
                verifyRequired = true;
                if (canVerify) {
                    setButtonText(View.VISIBLE, "确认核验");
                }
            } else {
                // The customer receipt is built from printBean, which requestPrintData or an
                // earlier fetch must have filled.
                MaotaiReceiptPrinter printHelper = new MaotaiReceiptPrinter();
                printHelper.setPrintBean(printBean);
                data = printHelper.getData(this);
            }
            try {
                byte[] bytes;
                if (reprinted) {
                    // Each insert goes in at index 0, so the job finally starts with left
                    // alignment, the label bytes, the two print commands, and then the receipt
                    // body.
                    data.add(0, PrintCommands.print);
                    data.add(0, PrintCommands.print);
                    // The printer text is GBK-encoded; the exception path is reached only if that
                    // charset is unavailable.
                    bytes = "重印联".getBytes("gbk");
                } else {
                    data.add(0, PrintCommands.print);
                    data.add(0, PrintCommands.print);

                    // On a first print the sign copy carries the file-copy label and the customer
                    // receipt carries the customer-copy label.
                    String alias = pickUpReceipt ? "留底联" : "顾客联";
                    bytes = alias.getBytes("gbk");
                }
                data.add(0, bytes);
                data.add(0, PrintCommands.left);
                // Only customer receipts set reprinted, so the sign copy can be printed as a first
                // copy until a customer receipt has been queued.
                if (!pickUpReceipt) {
                    reprinted = true;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // This activity is the connect listener, so print failures come back through
            // onPrintConnectMessage.
            BtPrintManager.getQueue().add(this, data, this);
        } else {
            SearchDeviceActivity.start(this);
        }
    }

    /**
     * 获取打印数据
     */
    private void requestPrintData() {
        // Fetches the receipt data and prints the customer receipt as soon as it arrives. It is
        // called after a successful verify and from the reprint button when nothing is cached.
        MaotaiPrintRequest request = new MaotaiPrintRequest(orderNo);
        request.setCallback(new HttpHandler<MaotaiPrintRequest, MaotaiPrintBean>() {
            @Override
            public void onFailure(MaotaiPrintRequest maotaiPrintRequest, ErrorException e) {
                ToastHelper.showToast(MaotaiOrderDetailActivity.this, e.getMessage(), ToastHelper.WRONG);
            }

            @Override
            public void onResponse(MaotaiPrintRequest maotaiPrintRequest, HttpResponse<MaotaiPrintBean> maotaiPrintBeanHttpResponse) {
                // A missing or failed response switches the whole page to its error state, even
                // though the detail itself loaded.
                if (maotaiPrintBeanHttpResponse == null || maotaiPrintBeanHttpResponse.getEntity() == null) {
                    pageStateView.showError();
                } else {
                    if (maotaiPrintBeanHttpResponse.getEntity().getCode() != BaseBean.REQ_SUCCESS) {
                        pageStateView.showError();
                        ToastHelper.showToast(MaotaiOrderDetailActivity.this, maotaiPrintBeanHttpResponse.getEntity().getMessage(), ToastHelper.WRONG);
                    } else {
                        printBean = maotaiPrintBeanHttpResponse.getEntity();
                        printReceipt(false);
                    }
                }
            }
        });
        request.start();
    }

    /**
     * Returns the pick-up flow to its print step before showing the server message. The next press
     * then prints the sign copy again, and the press after that asks to verify.
     */
    private void showPrompt(String message) {
        verifyRequired = false;
        setButtonText(View.VISIBLE, "打印签收联");
        AftersaleHintsDialog dialog = new AftersaleHintsDialog(this);
        dialog.setmImageId(R.mipmap.dc_ptr_prompt);
        dialog.setmTitleString(R.string.dc_reminder);
        dialog.setContent(message);
        dialog.setmOkBuString(R.string.dc_got_it);
        // Only dismisses the dialog; nothing else changes when the notice is closed.
        dialog.setmClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 外部预启动界面
     *
     * @param context
     * @param orderNo
     */
    public static void start(Context context, String orderNo) {
        Intent intent = new Intent(context, MaotaiOrderDetailActivity.class);
        intent.putExtra("ORDER_NO", orderNo);
        context.startActivity(intent);
    }

    /**
     * 外部预启动界面
     *
     * @param context
     * @param orderNo
     */
    public static void start(Context context, String orderNo, boolean canVerify) {
        Intent intent = new Intent(context, MaotaiOrderDetailActivity.class);
        intent.putExtra("ORDER_NO", orderNo);
        intent.putExtra("ORDER_CAN_VERIFY", canVerify);
        context.startActivity(intent);
    }

    @Override
    public int getContent() {
        // Activity layout, which holds the title bar, the pull list and both bottom buttons looked
        // up in initView.
        return R.layout.dc_activity_pintuan_details;
    }

    @Override
    public int getContentView(int viewType) {
        // Row types 2 and 10 share the table layout, and types 9 and 12 share the tips layout; any
        // unknown type returns 0.
        switch (viewType) {
            case 1:
                return R.layout.dc_pintuan_details1;
            case 2:
                return R.layout.dc_pintuan_details_table;
            case 3:
                return R.layout.dc_pintuan_details_address;
            case 4:
                return R.layout.dc_pintuan_details_shop;
            case 5:
                return R.layout.dc_pintuan_details_goods;
            case 6:
                return R.layout.dc_presale_scan_item;
            case 7:
                return R.layout.dc_pintuan_details_order;
            case 8:
                return R.layout.dc_pintuan_details_button;
            case 9:
                return R.layout.dc_presale_tips_item;
            case 10:
                return R.layout.dc_pintuan_details_table;
            case 11:
                return R.layout.dc_presale_qrcode_item;
            case 12:
                return R.layout.dc_presale_tips_item;
            default:
                return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each row supplies its own type; the superclass value is used only for a null row.
        if (getListData() != null && getListData().get(position) != null) {
            return getListData().get(position).getListItemType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public AttachableViewHolder getViewHolder(View view, int viewType) {
        // Only scan rows (6), button rows (8) and QR-status rows (10) get the action listener. An
        // unknown type returns null.
        AttachableViewHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new DetailHolderGroup.StateHolder(this, view);
                break;
            case 2:
                holder = new DetailHolderGroup.TableHolder(this, view);
                break;
            case 3:
                holder = new DetailHolderGroup.AddressHolder(this, view);
                break;
            case 4:
                holder = new DetailHolderGroup.ShopHolder(this, view);
                break;
            case 5:
                holder = new DetailHolderGroup.GoodsHolder(this, view);
                break;
            case 6:
                DetailHolderGroup.ScanItemHolder scanItemHolder = new DetailHolderGroup.ScanItemHolder(this, view);
                scanItemHolder.setActionListener(itemActionListener);
                holder = scanItemHolder;
                break;
            case 7:
                holder = new DetailHolderGroup.OrderHolder(this, view);
                break;
            case 8:
                DetailHolderGroup.ButtonHolder buttonHolder = new DetailHolderGroup.ButtonHolder(this, view);
                buttonHolder.setActionListener(itemActionListener);
                holder = buttonHolder;
                break;
            case 9:
                holder = new DetailHolderGroup.TipsHolder(this, view);
                break;
            case 10:
                DetailHolderGroup.FeedbackHolder feedbackHolder = new DetailHolderGroup.FeedbackHolder(this, view);
                feedbackHolder.setActionListener(itemActionListener);
                holder = feedbackHolder;
                break;
            case 11:
                holder = new DetailHolderGroup.QrCodeHolder(this, view);
                break;
            case 12:
                holder = new DetailHolderGroup.TipsHolder(this, view);
                break;
        }
        return holder;
    }

    @Override
    public void updateViewAndData(int position, ISection section, AttachableViewHolder holder) {
        // Each holder renders its own row; the activity adds nothing per position.
        holder.update(section);
    }

    @Override
    public void initView() {
        super.initView();
        orderNo = getIntent().getStringExtra("ORDER_NO");
        canVerify = getIntent().getBooleanExtra("ORDER_CAN_VERIFY", false);
        // When opened without verify rights, the first customer receipt is already labelled as a
        // reprint.
        reprinted = !canVerify;

        TextTitleBar titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
        titleBar.setTitle("订单详情");

        primaryButton = (TextView) findViewById(R.id.bt_confirm);
        secondaryButton = (TextView) findViewById(R.id.bt_confirm_2);
        // Hidden until buildDetailList decides the label from the loaded status.
        primaryButton.setVisibility(View.GONE);
        primaryButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);

        if (getPullView() != null) {
            pageStateView = new StateViewManager(this, getPullView());
            // Pull-to-refresh reloads the detail; paging is turned off because the detail is a
            // single page.
            getPullView().setRefreshEnable(true);
            getPullView().setLoadEnabled(false);
            RecyclerView recyclerView = (RecyclerView) getPullView().getPullView();
            recyclerView.addItemDecoration(new DetailsActivity.DividerItemDecoration2(this, DividerItemDecoration.VERTICAL) {

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Sets only spacing. Address and shop rows get a top gap; table and status
                    // rows get a divider-height gap below.
                    int position = parent.getChildAdapterPosition(view);

                    if (parent.getChildViewHolder(view) instanceof DetailHolderGroup.AddressHolder
                            || parent.getChildViewHolder(view) instanceof DetailHolderGroup.ShopHolder) {
                        outRect.top = (int) getResources().getDimension(R.dimen.dc_dimen_2x_20);
                    } else if (parent.getChildViewHolder(view) instanceof DetailHolderGroup.GoodsHolder) {
                        // A goods row sits close to the scan or tip rows that follow it, and gets
                        // the larger gap before anything else. The next row always exists because
                        // order-info rows close the list.
                        if (getListData().get(position + 1).getListItemType() == 6
                                || getListData().get(position + 1).getListItemType() == 9) {
                            outRect.bottom = getDividerHeight();
                        } else {
                            outRect.bottom = (int) getResources().getDimension(R.dimen.dc_dimen_2x_20);
                        }
                    } else if (parent.getChildViewHolder(view) instanceof DetailHolderGroup.TableHolder
                            || parent.getChildViewHolder(view) instanceof DetailHolderGroup.StateHolder) {
                        outRect.bottom = getDividerHeight();
                    } else if (parent.getChildViewHolder(view) instanceof DetailHolderGroup.ScanItemHolder) {
                        // Scan rows of one run sit close together; the last one in a run gets the
                        // larger gap.
                        if (getListData().get(position + 1).getListItemType() == 6) {
                            outRect.bottom = getDividerHeight();
                        } else {
                            outRect.bottom = (int) getResources().getDimension(R.dimen.dc_dimen_2x_20);
                        }
                    } else if (parent.getChildViewHolder(view) instanceof DetailHolderGroup.TipsHolder) {
                        // Only the SKU tip row (type 12) gets space below; the type 9 tip row
                        // keeps none.
                        if (getListData().get(position).getListItemType() == 12) {
                            outRect.bottom = getDividerHeight();
                        }
                    }
                }

                @Override
                public boolean needDivider(RecyclerView parent, View view) {
                    return false;
                }
            });
        }
        // Without an order number no request is made, and the list stays empty.
        if (!TextUtils.isEmpty(orderNo)) {
            requestOrderDetail();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan with code 900 is handled; cancelled scans and other codes are
        // ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 900:
                    String scanResult = data.getStringExtra("scan_result");
                    // Looks up the scanned code on the server before anything is written to the
                    // row.
                    MaotaiIdentityRequest request = new MaotaiIdentityRequest(scanResult);
                    request.setCallback(new HttpHandler<MaotaiIdentityRequest, MaotaiLogisticsBean>() {


                        @Override
                        public void onFailure(MaotaiIdentityRequest maotaiIdentityRequest, ErrorException e) {
                            // Failures without a message pass silently.
                            if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                                ToastHelper.showToast(MaotaiOrderDetailActivity.this, e.getMessage(), ToastHelper.WRONG);
                            }
                        }

                        @Override
                        public void onResponse(MaotaiIdentityRequest maotaiPrintRequest, HttpResponse<MaotaiLogisticsBean> maotaiLogisticsBeanHttpResponse) {
                            if (maotaiLogisticsBeanHttpResponse != null && maotaiLogisticsBeanHttpResponse.getEntity() != null) {
                                if (maotaiLogisticsBeanHttpResponse.getEntity().getCode() == BaseBean.REQ_SUCCESS) {
                                    // The confirm dialog is prefilled with the server's code,
                                    // batch and date plus the order's SKU tips. Confirming writes
                                    // the five fields into the row waiting for the scan and
                                    // redraws the list.
                                    new ConfirmLogisticsDialog().setBatch(maotaiLogisticsBeanHttpResponse.getEntity().getData().getProdBatch()).setCode(maotaiLogisticsBeanHttpResponse.getEntity().getData().getItemIdentity()).setDate(maotaiLogisticsBeanHttpResponse.getEntity().getData().getProdDate())
                                            .setSkuMsgTips(orderDetail.getOrderSkuMsgTips())
                                            .setListener(new ConfirmLogisticsDialog.ActionListener() {
                                                @Override
                                                public void action(String code, String bottleItemIdentity, String date, String batch, String bottleNum) {
                                                    pendingScanItem.setDesc(code);
                                                    pendingScanItem.setBottleItemIdentity(bottleItemIdentity);
                                                    pendingScanItem.setBatch(batch);
                                                    pendingScanItem.setDate(date);
                                                    pendingScanItem.setBottleNum(bottleNum);
                                                    notifyDataSetChanged();
                                                }
                                            }).show(getSupportFragmentManager(), ConfirmInfoDialog.class.getName());
                                } else {
                                    ToastHelper.showToast(MaotaiOrderDetailActivity.this, maotaiLogisticsBeanHttpResponse.getEntity().getMessage(), ToastHelper.WRONG);
                                }
                            }
                        }
                    });
                    request.start();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The primary button acts by status: a finished order reprints the customer receipt, while
        // a pick-up order validates the scan rows and then prints or verifies.
        if (v.getId() == R.id.bt_confirm) {
            if (TextUtils.equals(String.valueOf(MaotaiOrderListActivity.STATUS_FINISHED), orderStatus)) {
                // Uses the cached print data when present. Otherwise the fetch prints on success.
                if (printBean != null) {
                    printReceipt(false);
                    return;
                } else {
                    requestPrintData();
                    return;
                }
            } else if (TextUtils.equals(String.valueOf(MaotaiOrderListActivity.STATUS_PICK_UP), orderStatus)) {
                // Holds the validated product rows per SKU, in the order the scan rows appear.
                Map<String, List<MaotaiDetailItem.ProdInfoResItem>> prodInfoList = new HashMap<>();

                String desc1 = "";
                String desc2 = "";
                List<ISection> listData = getListData();
                // Stops at the first invalid scan row with a toast, so nothing is printed or
                // submitted unless every row passes.
                for (ISection section : listData
                        ) {
                    if (section.getListItemType() == 6) {
                        DetailHolderGroup.ScanItemWrap item = (DetailHolderGroup.ScanItemWrap) section;
                        String itemIdentity = item.getDesc();
                        String bottleNum = item.getBottleNum();
                        String errorInfo = "";

                        if (TextUtils.isEmpty(itemIdentity)) {
                            errorInfo = "请扫描完茅台物流码";
                        } else if (TextUtils.isEmpty(item.getBatch())) {
                            errorInfo = "请填生产批次";
                        } else if (!Pattern.compile("^[0-9]{4}[-][0-9]{3}").matcher(item.getBatch()).matches()) {
                            errorInfo = "生产批次格式错误";
                        } else if (TextUtils.isEmpty(bottleNum)) {
                            errorInfo = "请填瓶码";
                        } else if (!Pattern.compile("^[A-Z]{2}[0-9]{5}").matcher(bottleNum).matches()) {
                            errorInfo = "瓶码格式错误";
                        }

                        if (TextUtils.isEmpty(errorInfo)) {
                            List<MaotaiDetailItem.ProdInfoResItem> prodInfoResItems = prodInfoList.get(item.getSkuId());
                            if (prodInfoResItems == null) {
                                prodInfoResItems = new ArrayList<>();
                                prodInfoList.put(item.getSkuId(), prodInfoResItems);
                            }
                            MaotaiDetailItem.ProdInfoResItem prodInfoResItem = new MaotaiDetailItem.ProdInfoResItem();
                            prodInfoResItem.setItemIdentity(item.getDesc());
                            prodInfoResItem.setProdBatch(item.getBatch());
                            prodInfoResItem.setBottleItemIdentity(item.getBottleItemIdentity());
                            prodInfoResItem.setProdDate(item.getDate());
                            prodInfoResItem.setBottleCode(item.getBottleNum());
                            prodInfoResItems.add(prodInfoResItem);

                            // Builds lists of the form "、A、B"; prepareSignPrint removes the
                            // leading separator.
                            desc1 = String.format("%s、%s", desc1, itemIdentity);
                            desc2 = String.format("%s、%s", desc2, item.getBottleItemIdentity());
                        } else {
                            ToastHelper.showToast(this, errorInfo, ToastHelper.WRONG);
                            return;
                        }
                    }
                }
                // Writes the grouped rows back onto each goods item; an SKU with no scan rows gets
                // null.
                for (MaotaiDetailItem.OrderButlerItem item : orderDetail.getOrderButlerItemResList()
                        ) {
                    item.setProdInfoResList(prodInfoList.get(item.getSkuId()));
                }
                // The verify step asks for confirmation first; the verify request starts only
                // after OK is pressed.
                if (verifyRequired) {
                    final CommonAlertDialog dialog = new CommonAlertDialog(this);
                    dialog.setContent(R.string.dc_confirm_verify);
                    dialog.setOnCancelButtonChlickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                        }
                    });

                    dialog.setOnOKButtonChlickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            submitVerify(orderDetail.getVerifyCode(), prodInfoList);
                        }
                    });

                    dialog.show();
                    return;
                } else {
                    // Print step: prepares the sign copy and falls through to printReceipt(true)
                    // below.
                    prepareSignPrint(desc1, desc2);
                }
            } else {
                return;
            }
        } else if (v.getId() == R.id.bt_confirm_2) {
            // The secondary button prints the sign copy from whatever the scan rows currently
            // hold, without validating them.
            String desc1 = "";
            String desc2 = "";
            List<ISection> listData = getListData();
            for (ISection section : listData
                    ) {
                if (section.getListItemType() == 6) {
                    DetailHolderGroup.ScanItemWrap item = (DetailHolderGroup.ScanItemWrap) section;
                    desc1 = String.format("%s、%s", desc1, item.getDesc());
                    desc2 = String.format("%s、%s", desc2, item.getBottleItemIdentity());
                }
            }
            prepareSignPrint(desc1, desc2);
        } else {
            return;
        }
        // Reached only after prepareSignPrint, from either button.
        printReceipt(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void onRefresh(OnRefreshListener<RecyclerView> refreshView) {
        // Pull-to-refresh reloads the detail, which also rebuilds the rows and resets the buttons.
        requestOrderDetail();
    }

    @Override
    public void onLoad(OnLoadListener<RecyclerView> refreshView) {

    }

    /**
     * Receives print-job state for every job queued in printReceipt; its only visible effect is
     * the failure toast.
     */
    @Override
    public void onPrintConnectMessage(int state, int message) {
        // STATE_LOST disconnects the printer and reports failure. Any other state reports failure
        // only when message is MSG_PRINT_FAILED.
        if (state == BtPrintManager.STATE_LOST) {
            BtPrintManager.getQueue().disconnect();
        } else if (message != BtPrintManager.MSG_PRINT_FAILED) {
            return;
        }
        ToastHelper.showToast(this, "打印失败!", ToastHelper.WRONG);
    }
}
