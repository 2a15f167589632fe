/*
 * Stand-in for class PBSqHReplaceDCAJumper20 of the platform repair and service procedures (FRUs, enclosures, procedure panels): properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.cec.sqh.panel;

public class PBSqHReplaceDCAJumper20
{
}
