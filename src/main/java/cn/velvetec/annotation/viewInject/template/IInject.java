/*
 * Declares the per-class injector contract that fills marked view fields.
 */
package cn.velvetec.annotation.viewInject.template;

/**
 * Injector written by AutowiredProcessor for one class: sets its marked fields from the views.
 */
public interface IInject {
    void inject(Object target, OnFindViewById view);
}
