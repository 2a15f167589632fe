/*
 * Stand-in for interface CommonPaFru of the common problem-analysis framework: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.xfw.pa.fru;

public interface CommonPaFru
{

    java.util.ArrayList getLocationList();

    Object getPartNumber();

    long getReplacedTimeStamp();

    Object getSerialNumber();
}
