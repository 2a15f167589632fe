/*
 * Stand-in for class PBCommonPostInfoCenterIsolateQuery10 of the common service framework, a TextAndRadiobuttonGroupDataBean of the service framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.service.panel;

public class PBCommonPostInfoCenterIsolateQuery10 extends com.ibm.hwmca.fw.service.panel.TextAndRadiobuttonGroupDataBean
{

}
