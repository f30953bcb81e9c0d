/*
 * Stand-in for net.sourceforge.zbar.Config of the ZBar Android library (not usable on this JVM:
 * its served AAR only carries native code for Android devices). Only the constants the app names.
 */
package net.sourceforge.zbar;

public class Config {
    public static final int X_DENSITY = 0x100;
    public static final int Y_DENSITY = 0x101;
}
