/*
 * Stand-in for interface RVCommonUtilitiesFactory of the common service framework: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.xfw.service.utils;

public interface RVCommonUtilitiesFactory
{
}
