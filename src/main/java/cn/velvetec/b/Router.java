/*
 * Keeps route tables in insertion order, each paired with a connector found by reflection, and
 * answers key lookups by asking each connector in turn. A subclass registers tables through
 * addCable, and getPath and getGroup walk the same map, so the first table that knows a key wins
 * over later ones.
 */
package cn.velvetec.b;

import cn.velvetec.annotation.route.template.IConnector;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the route registries: holds route tables with their connectors and looks keys up in
 * them, in the order the tables were added.
 */
public class Router {
    /**
     * Keyed by the table instance itself; LinkedHashMap keeps registration order, which decides
     * which table answers when two hold the same key.
     */
    private final Map<Object, IConnector> cables = new LinkedHashMap<>();

    /**
     * Adds a route table. Its connector is the class named after it with "Connector" appended, or
     * else the one RouteProcessor generates (name + "$$route$$Route").
     */
    protected void addCable(Object cable) {
        String name = cable.getClass().getName();
        // The hand-written name is tried first, so it takes precedence over the generated one;
        // e.g. for table a.Foo, a.FooConnector beats a.Foo$$route$$Route.
        for (String connectorName : new String[]{name + "Connector", name + "$$route$$Route"}) {
            try {
                Class<?> type = Class.forName(connectorName, true, cable.getClass().getClassLoader());
                cables.put(cable, (IConnector) type.getDeclaredConstructor().newInstance());
                return;
            } catch (ReflectiveOperationException ignored) {
                // try the next name
            }
        }
        throw new IllegalArgumentException("no connector for route table " + name);
    }

    /** The path (target class name) of a route key; "" when no table holds it. */
    public String getPath(String key) {
        if (key == null) {
            return "";
        }
        // The connectors compare keys by reference, against the tables' (interned) constants.
        String interned = key.intern();
        for (Map.Entry<Object, IConnector> entry : cables.entrySet()) {
            String path = entry.getValue().getPath(entry.getKey(), interned);
            if (path != null && path.length() > 0) {
                return path;
            }
        }
        return "";
    }

    /** The group of a route key held by a table; "" otherwise. */
    public String getGroup(String key) {
        if (key == null) {
            return "";
        }
        String interned = key.intern();
        for (Map.Entry<Object, IConnector> entry : cables.entrySet()) {
            if (entry.getValue().getPath(entry.getKey(), interned).length() > 0) {
                return entry.getValue().getGroup(entry.getKey(), interned);
            }
        }
        return "";
    }
}
