/*
 * Empty Serializable type with no fields or methods; it only marks a type.
 */
package cn.fenvonix.dc.bean.base;

import java.io.Serializable;

public class Data implements Serializable {
}
