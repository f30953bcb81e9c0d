/*
 * Declares a single start() step for startup control flow.
 */
package cn.fenvonix.base.startup;

/**
 * 启动控制流
 */

public interface Startable {
    void start();
}
