package cn.fenvonix.dc.controller.address;

import java.util.List;

/**
 * Receives the areas of one level; null when the area has no lower level.
 */
public interface AddressCallback<T> {

    void send(List<T> data);
}
