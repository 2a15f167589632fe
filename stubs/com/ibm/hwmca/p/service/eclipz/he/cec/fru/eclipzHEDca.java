/*
 * Stand-in for interface eclipzHEDca of the platform repair and service procedures (FRUs, enclosures, procedure panels): the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.eclipz.he.cec.fru;

public interface eclipzHEDca
{
}
