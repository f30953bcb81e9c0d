/*
 * Drives one list dialog through three levels of AddressController lookups. province and city
 * record how far the user has got: each tap fills the next empty one and asks the controller for
 * the level below. The controller answers through send, which refills the list. A tap at the third
 * level, or an empty answer after a pick, ends the choice through select, which hides the dialog
 * and tells the listener.
 */
package cn.fenvonix.dc.ui.goods.utils;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.widget.address.AddressListener;
import cn.fenvonix.dc.controller.address.AddressController;
import cn.fenvonix.dc.controller.address.AddressResultBean;
import cn.fenvonix.dc.controller.address.AddressResultListener;
import cn.fenvonix.widget.address.AddressModel;
import cn.fenvonix.widget.address.OnAddressSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 外送区域选择：省、市、区逐级选择，某一级没有下级时即选定，结果交给 OnAddressSelectedListener
 */
public class GoodsDeliveryPopup implements View.OnClickListener, AddressResultListener,
        AdapterView.OnItemClickListener, AddressListener.AddressCallback<AddressModel> {

    private BaseActivity activity;
    private OnAddressSelectedListener listener;
    private AddressController controller;
    private AlertDialog dialog;
    private ArrayAdapter<String> adapter;
    /**
     * Kept in the same order as the adapter's names, so a tapped position indexes both.
     */
    private final List<AddressModel> areas = new ArrayList<>();
    private AddressModel province;
    private AddressModel city;

    public GoodsDeliveryPopup(BaseActivity activity) {
        this.activity = activity;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        show();
    }

    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Each show starts over from the provinces and forgets any half-made earlier choice.
        province = null;
        city = null;
        areas.clear();
        if (controller == null) {
            controller = new AddressController(this);
        }
        controller.reset();
        // The dialog and its list are made once and reused by later shows.
        if (dialog == null) {
            ListView listView = new ListView(activity);
            adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            dialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.dc_goods_delivery_area_title)
                    .setView(listView)
                    .create();
        }
        adapter.clear();
        dialog.show();
        // The province names appear once the controller calls send.
        controller.provideProvinces(this);
    }

    public void hide() {
        if (controller != null) {
            controller.reset();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The areas of the level being chosen; null or empty when the last chosen area has none.
     */
    @Override
    public void send(List<AddressModel> data) {
        if (data == null || data.isEmpty()) {
            // An empty answer before any province is picked is ignored. For example, a city with
            // no districts gives select(province, city, null), and a province with no cities gives
            // select(province, null, null).
            if (province != null) {
                select(province, city, null);
            }
            return;
        }
        areas.clear();
        areas.addAll(data);
        adapter.clear();
        for (AddressModel model : data) {
            adapter.add(model.getName());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AddressModel model = areas.get(position);
        // The first of province and city that is still null tells which level this tap belongs to.
        if (province == null) {
            province = model;
            controller.provideCities(model.getId(), this);
        } else if (city == null) {
            city = model;
            controller.provideAreas(model.getId(), this);
        } else {
            select(province, city, model);
        }
    }

    private void select(AddressModel province, AddressModel city, AddressModel district) {
        // The dialog is hidden and the controller reset before the listener runs, so the listener
        // may call show again.
        hide();
        if (listener != null) {
            listener.onAddressSelected(province, city, district);
        }
    }

    @Override
    public void onAddressResult(AddressResultBean addressResultBean) {
    }

    @Override
    public void onAddressOnceResult(String current, String last) {
    }
}
