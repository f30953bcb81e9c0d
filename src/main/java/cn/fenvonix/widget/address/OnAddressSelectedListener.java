/*
 * Callback that receives the final choice as three AddressModel values, one per level.
 */
package cn.fenvonix.widget.address;

/**
 * Told the chosen province, city and district once the picker closes; a level not reached is
 * null.
 */
public interface OnAddressSelectedListener {
    void onAddressSelected(AddressModel province, AddressModel city, AddressModel district);
}
