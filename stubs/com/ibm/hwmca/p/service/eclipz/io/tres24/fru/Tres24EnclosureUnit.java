/*
 * Stand-in for interface Tres24EnclosureUnit of the platform repair and service procedures (FRUs, enclosures, procedure panels): the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.eclipz.io.tres24.fru;

public interface Tres24EnclosureUnit
{
}
