/*
 * Stand-in for interface DefaultSelectableConcurrencyFru of the common service framework: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.xfw.service.managedsystem.fru;

public interface DefaultSelectableConcurrencyFru
{

    boolean isConcurrent();

    Object setConcurrent(boolean concurrent);
}
