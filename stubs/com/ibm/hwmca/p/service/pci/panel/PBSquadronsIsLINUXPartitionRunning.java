/*
 * Stand-in for class PBSquadronsIsLINUXPartitionRunning of the platform repair and service procedures (FRUs, enclosures, procedure panels), a TextAndRadiobuttonGroupDataBean of the service framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.pci.panel;

public class PBSquadronsIsLINUXPartitionRunning extends com.ibm.hwmca.fw.service.panel.TextAndRadiobuttonGroupDataBean
{
}
