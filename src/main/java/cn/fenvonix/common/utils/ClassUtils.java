/*
 * Builds objects from class names given at run time.
 */
package cn.fenvonix.common.utils;

/**
 * Reflection helpers.
 */
public class ClassUtils {

    /**
     * A new instance of the named class through its public no-argument constructor, or null when
     * the class can't be found or built.
     */
    public static Object newInstance(String className) {
        try {
            // Class.newInstance also passes on any exception the constructor throws, checked or
            // not, and those are not caught here.
            return Class.forName(className).newInstance();
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }
}
