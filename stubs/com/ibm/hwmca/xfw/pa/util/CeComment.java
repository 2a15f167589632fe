/*
 * Stand-in for interface CeComment of the common problem-analysis framework: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.xfw.pa.util;

public interface CeComment
{

    Object getCeComment();

    long getCeCommentTimeStamp();

    Object getCeName();
}
