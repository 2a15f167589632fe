/*
 * Stand-in for class PBCSMAssignDHCP of the platform repair and service procedures (FRUs, enclosures, procedure panels), a CommonDataBean of the service framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.cec.panel;

public class PBCSMAssignDHCP extends com.ibm.hwmca.fw.service.panel.CommonDataBean
{
}
