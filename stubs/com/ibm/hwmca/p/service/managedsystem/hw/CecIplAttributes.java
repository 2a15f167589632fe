/*
 * Stand-in for class CecIplAttributes of the service processor (FSP) command layer of a managed system: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public class CecIplAttributes
{

    public static CecIplAttributes valueOf(int code)
    {
        throw new UnsupportedOperationException("CecIplAttributes.valueOf is not provided by the stand-in");
    }
}
