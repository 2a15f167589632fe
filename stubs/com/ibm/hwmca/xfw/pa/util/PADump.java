/*
 * Stand-in for interface PADump of the common problem-analysis framework: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.xfw.pa.util;

public interface PADump
{

    java.util.Calendar[] getDumpDate();

    String[] getDumpName();

    String[] getDumpType();

    String[] getHMCContainingDump();

    String[] getOwningSystem();

    Integer[] getProblemNumber();

    String[] getRawDumpSize();
}
