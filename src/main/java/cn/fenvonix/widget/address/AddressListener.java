/*
 * Lets the address picker load one level at a time: provinces first, then the cities of a chosen
 * province id, then the areas of a chosen city id.
 */
package cn.fenvonix.widget.address;

import java.util.List;

/**
 * Supplies the address picker with the nodes of each level. Each call answers through its
 * callback with the children, or null when the chosen node has none.
 */
public interface AddressListener {

    interface AddressCallback<T> {
        void send(List<T> data);
    }

    void provideProvinces(AddressCallback<AddressModel> callback);

    void provideCities(int provinceId, AddressCallback<AddressModel> callback);

    void provideAreas(int cityId, AddressCallback<AddressModel> callback);
}
