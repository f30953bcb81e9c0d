/*
 * Sends annotation-processor log messages to a javax Messager, tagging each with a fixed prefix
 * and a bracketed owner label. Each logging method drops the call when the owner is null, and
 * print drops it when no Messager was given.
 */
package cn.velvetec.compiler.log;

import javax.annotation.processing.Messager;
import javax.tools.Diagnostic;

public class CompilerLogger {
    private static final String PREFIX = "::compiler";
    private static final String OPEN_BRACKET = "   [";
    private static final String CLOSE_BRACKET = "]   ";

    private Messager messager = null;

    public CompilerLogger(Messager messager) {
        this.messager = messager;
    }

    /**
     * Builds one "    at frame" line per element, each ending in a newline; an empty array yields
     * an empty string.
     */
    private String formatStackTrace(StackTraceElement[] stackTrace) {
        StringBuilder sb = new StringBuilder();

        for (StackTraceElement element : stackTrace) {
            sb.append("    at ").append(element.toString());
            sb.append("\n");
        }
        return sb.toString();
    }

    private void print(Diagnostic.Kind kind, String owner, String message) {
        if (messager != null) {
            // For example, owner "Gen" and message "done" print "::compiler   [Gen]   done".
            messager.printMessage(kind,
                    PREFIX + OPEN_BRACKET + owner + CLOSE_BRACKET + message);
        }
    }

    /**
     * Debug output goes out as Diagnostic.Kind.OTHER.
     */
    public void d(String owner, String message) {
        if (owner != null) {
            print(Diagnostic.Kind.OTHER, owner, message);
        }
    }

    public void e(String owner, String message) {
        if (owner != null) {
            print(Diagnostic.Kind.ERROR, owner, message);
        }
    }

    /**
     * Only the stack frames are reported, not the exception's class or message.
     */
    public void e(String owner, Throwable e) {
        if (owner != null) {
            print(Diagnostic.Kind.ERROR, owner, formatStackTrace(e.getStackTrace()));
        }
    }

    public void i(String owner, String message) {
        if (owner != null) {
            print(Diagnostic.Kind.NOTE, owner, message);
        }
    }

    public void w(String owner, String message) {
        if (owner != null) {
            print(Diagnostic.Kind.WARNING, owner, message);
        }
    }
}
