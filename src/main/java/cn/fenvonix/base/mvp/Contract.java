package cn.fenvonix.base.mvp;

/**
 * Marker types of the MVP layers.
 */
public interface Contract {

    /** Data that a model hands to its presenter. */
    interface Model {
    }
}
