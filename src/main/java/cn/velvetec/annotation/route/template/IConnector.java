/*
 * Declares the lookup a connector offers for the keys of one route table.
 */
package cn.velvetec.annotation.route.template;

/**
 * Connects the route keys of one route table (target) to their paths and groups; returns "" for a
 * key the table doesn't hold.
 */
public interface IConnector {
    String getPath(Object target, String key);

    String getGroup(Object target, String key);
}
