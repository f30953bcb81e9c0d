/*
 * Declares an empty class with no fields or methods.
 */
package com.tallalix.zxing.util;

public class EmptyMarker {


}
