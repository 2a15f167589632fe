/*
 * Stand-in for class PBisBPJConnected of the platform repair and service procedures (FRUs, enclosures, procedure panels), a TextAndRadiobuttonGroupDataBean of the service framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.bpa.panel;

public class PBisBPJConnected extends com.ibm.hwmca.fw.service.panel.TextAndRadiobuttonGroupDataBean
{
}
