/*
 * Stand-in for interface FdtAsyncEventResponse of the bulk power controller (BPC) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw.bpc;

public interface FdtAsyncEventResponse
{

    boolean canceled();

    void endProgress();

    com.ibm.hwmca.p.service.managedsystem.hw.bpc.FdtAsyncEventResponseData getResponseData();

    com.ibm.hwmca.p.service.managedsystem.hw.bpc.FdtAsyncEventResponseStatus getResponseStatus();

    void setFspCommandException(com.ibm.hwmca.p.service.managedsystem.hw.FspCommandException fspCommandException);

    void setResponseData(com.ibm.hwmca.p.service.managedsystem.hw.bpc.FdtAsyncEventResponseData responseData);

    void setResponseStatus(com.ibm.hwmca.p.service.managedsystem.hw.bpc.FdtAsyncEventResponseStatus responseStatus);

    void startProgress();
}
