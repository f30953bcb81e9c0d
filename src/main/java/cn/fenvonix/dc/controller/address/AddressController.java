/*
 * Supplies province, city and area lists to an address picker through the AddressListener
 * callbacks, loading each level with one lazily built AddressPresenter. Each provide call replaces
 * the presenter's request and view and then starts it, so while an earlier level is still pending
 * the new start returns false. Lists go to the picker's callback, while the AddressResultListener
 * hears of each step and of the selection result kept in one AddressResultBean. Call reset before
 * running another selection on the same controller.
 */
package cn.fenvonix.dc.controller.address;

import cn.fenvonix.dc.bean.address.AddressBean;
import cn.fenvonix.dc.controller.address.AddressContract.AddressPresenter;
import cn.fenvonix.dc.controller.address.AddressContract.AddressView;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.request.address.AddressAreaRequest;
import cn.fenvonix.widget.address.AddressListener;
import cn.fenvonix.widget.address.AddressModel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <b>功能描述：</b>地址选择控制<br/>
 * <b>使用说明：</b>地址选择控制<br/>
 * 要多次调用 AddressController，要使用reset。<br/>
 */

public class AddressController implements AddressListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private AddressResultListener listener;
    /**
     * One result object is reused across all levels and selections. reset clears the status and
     * the three ids but leaves lastId as it was.
     */
    private AddressResultBean resultBean;

    private AddressPresenter presenter;


    public AddressController(AddressResultListener listener){
        this.listener = listener;
        resultBean = new AddressResultBean();
    }

    /**
     * Creates the presenter on first use and returns the same instance afterwards, so reset and
     * every load act on one presenter.
     */
    public AddressPresenter getAddressPresenter(){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},this, changeQuickRedirect, false, 926, new Class[]{},AddressPresenter.class);
        if(result.isSupported){
            return (AddressPresenter)result.result;
        }
        if(presenter == null){
            presenter = new AddressPresenter();
        }
        return presenter;
    }

    /**
     * Requests the children of areaId and routes the outcome: lists go to the picker callback, and
     * the listener gets onAddressOnceResult(areaId, lastId). flag marks the level whose successful
     * load also ends the selection with STATUS_SUCCESS, and only provideAreas passes true.
     */
    private void loadAddresses(final String areaId, final String lastId, final AddressCallback<AddressModel> callback, final boolean flag){
        if(PatchProxy.proxy(new Object[]{areaId, lastId, callback, new Byte(flag?(byte)1:(byte)0)},this, changeQuickRedirect, false, 930, new Class[]{String.class, String.class, AddressCallback.class, boolean.class},void.class).isSupported){
            return;
        }
        getAddressPresenter().setModel(new AddressAreaRequest(areaId));
        // A new anonymous view for each load captures this load's areaId, lastId, callback and
        // flag. Setting it before start makes the presenter report to this load and not to an
        // earlier one.
        getAddressPresenter().setView(new AddressView() {

            @Override
            public void error(AddressPresenter addressPresenter, String s) {
                if(PatchProxy.proxy(new Object[]{addressPresenter, s},this, changeQuickRedirect, false, 931, new Class[]{AddressPresenter.class, String.class},void.class).isSupported){
                    return;
                }
                // On a failed request the picker callback is not called and the status is left
                // unchanged, so the listener receives whatever status the bean holds, STATUS_FAIL
                // after construction or reset.
                if(listener != null){
                    resultBean.setLastId(areaId);
                    listener.onAddressOnceResult(areaId,lastId);
                    listener.onAddressResult(resultBean);
                }
            }

            @Override
            public boolean loading(PresenterContract.Presenter presenter, boolean b) {
                // Returning false ignores the presenter's loading changes, so address loads show
                // no progress through this view.
                return false;
            }

            @Override
            public void success(AddressPresenter addressPresenter, AddressBean addressBean) {
                if(PatchProxy.proxy(new Object[]{addressPresenter, addressBean},this, changeQuickRedirect, false, 932, new Class[]{AddressPresenter.class, AddressBean.class},void.class).isSupported){
                    return;
                }
                // A missing or empty list is treated as the end of the hierarchy: the picker gets
                // null and the listener gets the result without STATUS_SUCCESS being set, at any
                // level.
                if(addressBean == null || addressBean.getData() == null || addressBean.getData().size() <= 0){
                    callback.send(null);
                    if(listener != null){
                        listener.onAddressOnceResult(areaId,lastId);
                        listener.onAddressResult(resultBean);
                    }
                    return;
                }
                if(listener != null){
                    listener.onAddressOnceResult(areaId,lastId);
                    resultBean.setLastId(areaId);
                    // Only the area level ends the selection on success. provideCities loads with
                    // flag false, so for that level the listener sees the step but not
                    // onAddressResult.
                    if(flag){
                        if(resultBean != null){
                            resultBean.setStatus(AddressResultBean.STATUS_SUCCESS);
                        }
                        listener.onAddressResult(resultBean);
                    }
                }
                callback.send(addressBean.getData());
            }
        });
        getAddressPresenter().start();
    }

    @Override
    public void provideAreas(int id, AddressCallback<AddressModel> callback) {
        if(PatchProxy.proxy(new Object[]{new Integer(id), callback},this, changeQuickRedirect, false, 929, new Class[]{int.class, AddressCallback.class},void.class).isSupported){
            return;
        }
        // The lastId passed is read before the next line overwrites it. For example, once the city
        // list for id 11 has loaded, provideAreas(1101) passes "11" and then stores "1101".
        loadAddresses(id + "",resultBean.getLastId(), callback,true);
        resultBean.setLastId(id + "");
    }

    @Override
    public void provideCities(int id, AddressCallback<AddressModel> callback) {
        if(PatchProxy.proxy(new Object[]{new Integer(id), callback},this, changeQuickRedirect, false, 928, new Class[]{int.class, AddressCallback.class},void.class).isSupported){
            return;
        }
        String lastId = resultBean.getLastId();
        // The province id is the only picked id recorded here; cityId and areaId are only ever
        // cleared, in reset.
        resultBean.setProvinceId(id + "");
        loadAddresses(id + "",lastId, callback, false);
    }

    @Override
    public void provideProvinces(AddressCallback<AddressModel> callback) {
        if(PatchProxy.proxy(new Object[]{callback},this, changeQuickRedirect, false, 927, new Class[]{AddressCallback.class},void.class).isSupported){
            return;
        }
        // Provinces are the children of area id "0", and the empty lastId marks the top level.
        // lastId then becomes "0" for the city request.
        loadAddresses("0","", callback, false);
        resultBean.setLastId("0");
    }

    /**
     * 重置选择结果
     */
    public void reset() {
        if(PatchProxy.proxy(new Object[]{},this, changeQuickRedirect, false, 925, new Class[]{},void.class).isSupported){
            return;
        }
        // Cancelling also hides loading and clears the shared DateRange in PresenterContract2. The
        // bean then returns to STATUS_FAIL with empty ids, while lastId is kept.
        if(getAddressPresenter() != null){
            getAddressPresenter().cancel();
        }
        resultBean.setStatus(AddressResultBean.STATUS_FAIL);
        resultBean.setAreaId("");
        resultBean.setCityId("");
        resultBean.setProvinceId("");
    }
}
