/*
 * Stand-in for class DefaultFruFilter of the common service framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.service.managedsystem.fru;

public class DefaultFruFilter
{

    private java.util.Map userDataValue;

    public DefaultFruFilter(java.util.List learnedList)
    {
    }

    public void setUserData(java.util.Map userData)
    {
        userDataValue = userData;
    }
}
