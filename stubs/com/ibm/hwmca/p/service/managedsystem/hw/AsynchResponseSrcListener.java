/*
 * Stand-in for listener interface AsynchResponseSrcListener of the service processor (FSP) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public interface AsynchResponseSrcListener
{

    void progressCodeChanged(com.ibm.hwmca.p.service.managedsystem.hw.SrcEventObject event);

    void startProgress();
}
