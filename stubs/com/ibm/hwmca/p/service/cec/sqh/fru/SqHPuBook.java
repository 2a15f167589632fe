/*
 * Stand-in for interface SqHPuBook of the platform repair and service procedures (FRUs, enclosures, procedure panels): the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.cec.sqh.fru;

public interface SqHPuBook
{
}
