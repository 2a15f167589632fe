/*
 * Stand-in for the remote support facility's interface of the class, named when a request is
 * made, that is given the request's result when it completes.
 */
package com.ibm.hwmca.fw.rsf;

public interface RsfResultProcessor
{
    void rsfRequestCompleted(RsfRequest request, RsfResult result);
}
