/*
 * Declares an empty public class with no fields, constructors or methods of its own.
 */
package cn.fenvonix.common.cache.api;

public class CacheBase {
}
