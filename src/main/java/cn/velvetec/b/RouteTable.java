package cn.velvetec.b;

/**
 * Base of the route tables: a subclass holds route-key constants marked with
 * {@link cn.velvetec.annotation.route.Route}; its connector (the class of the same name ending in
 * "Connector", or the one RouteProcessor writes) maps each key to its path and group.
 */
public class RouteTable {
}
