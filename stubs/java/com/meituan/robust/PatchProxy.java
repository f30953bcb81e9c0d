/*
 * Stand-in for the Robust hot-fix runtime (com.meituan.robust). A method asks whether a patch
 * redirects it; with a null redirect (no patch loaded) the answer is "not supported" and the
 * original code runs.
 */
package com.meituan.robust;

public class PatchProxy {

    public static PatchProxyResult proxy(Object[] params, Object current, ChangeQuickRedirect redirect,
                                         boolean isStatic, int methodNumber, Class[] paramsClass, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (isSupport(params, current, redirect, isStatic, methodNumber, paramsClass, returnType)) {
            result.isSupported = true;
            result.result = accessDispatch(params, current, redirect, isStatic, methodNumber, paramsClass, returnType);
        }
        return result;
    }

    public static boolean isSupport(Object[] params, Object current, ChangeQuickRedirect redirect,
                                    boolean isStatic, int methodNumber, Class[] paramsClass, Class returnType) {
        return redirect != null && redirect.isSupport(methodName(current, isStatic, methodNumber), params);
    }

    public static Object accessDispatch(Object[] params, Object current, ChangeQuickRedirect redirect,
                                        boolean isStatic, int methodNumber, Class[] paramsClass, Class returnType) {
        return redirect == null ? null : redirect.accessDispatch(methodName(current, isStatic, methodNumber), params);
    }

    public static void accessDispatchVoid(Object[] params, Object current, ChangeQuickRedirect redirect,
                                          boolean isStatic, int methodNumber, Class[] paramsClass, Class returnType) {
        accessDispatch(params, current, redirect, isStatic, methodNumber, paramsClass, returnType);
    }

    private static String methodName(Object current, boolean isStatic, int methodNumber) {
        return (isStatic ? "static:" : "") + methodNumber;
    }
}
