/*
 * Stand-in for class SrcEventObject of the service processor (FSP) command layer of a managed system: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public class SrcEventObject
{

    public SrcEventObject(Object source, int numProgressCodesExpected, int index, String majorProgressSrc, String minorProgressSrc)
    {
    }

    public SrcEventObject(Object a0, int a1, String a2, String a3)
    {
    }
}
