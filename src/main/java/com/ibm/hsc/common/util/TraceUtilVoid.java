package com.ibm.hsc.common.util;

/**
 * The return value passed to TraceUtil.traceMethod for a method that returns nothing, so that no
 * return value is traced. Only the one INSTANCE exists.
 */
public final class TraceUtilVoid {

    public static final TraceUtilVoid INSTANCE = new TraceUtilVoid();

    private TraceUtilVoid() {
    }

    public String toString() {
        return "void";
    }
}
