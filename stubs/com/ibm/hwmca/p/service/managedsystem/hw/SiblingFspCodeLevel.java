/*
 * Stand-in for class SiblingFspCodeLevel of the service processor (FSP) command layer of a managed system: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public class SiblingFspCodeLevel
{

    public static SiblingFspCodeLevel valueOf(int code)
    {
        throw new UnsupportedOperationException("SiblingFspCodeLevel.valueOf is not provided by the stand-in");
    }
}
