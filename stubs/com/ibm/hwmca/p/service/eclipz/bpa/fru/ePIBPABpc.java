/*
 * Stand-in for interface ePIBPABpc of the platform repair and service procedures (FRUs, enclosures, procedure panels): the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.eclipz.bpa.fru;

public interface ePIBPABpc
{

    Object getSide();
}
