/*
 * Receives each step of an address selection as current and previous ids, and the selection result
 * when it ends.
 */
package cn.fenvonix.dc.controller.address;

/**
 * <b>功能描述：</b>地址选择监听<br/>
 * <b>使用说明：</b>地址选择监听<br/>
 * <b>注意事项：</b>地址选择监听<br/>
 */
public interface AddressResultListener {

    public void onAddressResult(AddressResultBean addressResultBean);

    public void onAddressOnceResult(String current, String last);

}
