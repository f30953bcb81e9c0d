/*
 * Declares a field annotation that binds a route-key constant to a path and an optional group,
 * kept in class files for annotation processing.
 */
package cn.velvetec.annotation.route;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a route-key constant of a route table with the path (the target's class name) and group
 * it stands for. RouteProcessor turns the marked fields of a class into its IConnector.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.CLASS)
public @interface Route {
    String path();

    String group() default "";
}
