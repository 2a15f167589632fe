/*
 * Stand-in for class FixpackListRequestBody of the platform services: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.rsf;

public class FixpackListRequestBody
{

    public void initializeMachineInformation()
    {
        throw new UnsupportedOperationException("FixpackListRequestBody.initializeMachineInformation is not provided by the stand-in");
    }

    public void putAttribute(String name, String value)
    {
        throw new UnsupportedOperationException("FixpackListRequestBody.putAttribute is not provided by the stand-in");
    }
}
