/*
 * Stand-in for interface RemoteServiceManager of the platform services: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.remsrv;

public interface RemoteServiceManager
{

    com.ibm.hwmca.p.remsrv.RemoteServiceData getRemoteServiceData();

    com.ibm.hwmca.p.remsrv.RemoteServiceManager getRemoteServiceManager();

    void setRemoteServiceData(com.ibm.hwmca.p.remsrv.RemoteServiceData a0);
}
