/*
 * Stand-in for class PBSF2RackInstallServiceProcessorAssembly90 of the platform repair and service procedures (FRUs, enclosures, procedure panels): properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.cec.sf2.panel;

public class PBSF2RackInstallServiceProcessorAssembly90
{
}
