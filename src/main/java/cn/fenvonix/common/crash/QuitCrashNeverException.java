/*
 * Unchecked, so it can be thrown from any code on the looper without a throws clause.
 */
package cn.fenvonix.common.crash;

/**
 * Thrown on the main looper to leave the "crash never" loop of CrashHandler.
 */
public class QuitCrashNeverException extends RuntimeException {

    public QuitCrashNeverException(String message) {
        super(message);
    }
}
