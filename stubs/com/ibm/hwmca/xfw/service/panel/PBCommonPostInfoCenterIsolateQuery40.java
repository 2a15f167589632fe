/*
 * Stand-in for class PBCommonPostInfoCenterIsolateQuery40 of the common service framework, a TextTableAnd3ButtonGroupDataBean of the service framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.service.panel;

public class PBCommonPostInfoCenterIsolateQuery40 extends com.ibm.hwmca.fw.service.panel.TextTableAnd3ButtonGroupDataBean
{

    public PBCommonPostInfoCenterIsolateQuery40(java.util.Vector a0, java.util.Vector a1)
    {
    }
}
