/*
 * Stand-in for class FixpackDownloadRequestBody of the platform services: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.rsf;

public class FixpackDownloadRequestBody
{

    private java.util.List fixpackListValue;

    public void initializeMachineInformation()
    {
        throw new UnsupportedOperationException("FixpackDownloadRequestBody.initializeMachineInformation is not provided by the stand-in");
    }

    public void putAttribute(String name, String value)
    {
        throw new UnsupportedOperationException("FixpackDownloadRequestBody.putAttribute is not provided by the stand-in");
    }

    public void setFixpackList(java.util.List fixpackList)
    {
        fixpackListValue = fixpackList;
    }
}
