/*
 * Stand-in for interface RemoteServiceData of the platform services: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.remsrv;

public interface RemoteServiceData
{

    java.util.Map getEnablement();

    void setEnablement(java.util.Map a0);
}
