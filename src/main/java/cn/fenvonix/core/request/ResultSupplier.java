/*
 * Supplies a request's result directly, with no arguments.
 */
package cn.fenvonix.core.request;

public interface ResultSupplier<T> {
    T run();
}
