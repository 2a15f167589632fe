/*
 * Stand-in for class PBSqHRemoveCECFSPCardWithPowerOff10 of the platform repair and service procedures (FRUs, enclosures, procedure panels), a TextAndWideGraphicDataBean of the service framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.cec.sqh.panel;

public class PBSqHRemoveCECFSPCardWithPowerOff10 extends com.ibm.hwmca.fw.service.panel.TextAndWideGraphicDataBean
{
}
