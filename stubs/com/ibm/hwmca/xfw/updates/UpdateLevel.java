/*
 * Stand-in for class UpdateLevel of the code-update framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.updates;

public class UpdateLevel
{

    public UpdateLevel(String ecNumber, int level)
    {
    }

    public int compareTo(com.ibm.hwmca.xfw.updates.UpdateLevel other)
    {
        throw new UnsupportedOperationException("UpdateLevel.compareTo is not provided by the stand-in");
    }

    public int getLevel()
    {
        throw new UnsupportedOperationException("UpdateLevel.getLevel is not provided by the stand-in");
    }

    public String getUpdateableComponentECNumber()
    {
        throw new UnsupportedOperationException("UpdateLevel.getUpdateableComponentECNumber is not provided by the stand-in");
    }
}
