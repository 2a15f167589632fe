/*
 * Stand-in for class FEDCFileDescriptor of the common problem-analysis framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.pa.fedc;

public class FEDCFileDescriptor
{
    public String name;
    public String type;
}
