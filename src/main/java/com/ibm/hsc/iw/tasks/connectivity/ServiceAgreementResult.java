/*
 * Holds one answer, whether the service agreement was accepted, fixed by the constructor and read
 * by a single getter; there is no setter to change it.
 */
package com.ibm.hsc.iw.tasks.connectivity;

import java.io.Serializable;

/**
 * Result of the service agreement pop-up: whether the agreement was accepted.
 **/
 
public class ServiceAgreementResult
	implements Serializable
{
    private static final String TRACE_MASKT = "JIWZSART";
    private static final String TRACE_MASKD = "JIWZSARD";
    private static final String TRACE_MASKF = "JIWZSARF";

    private boolean serviceAgreementAccepted;

    public ServiceAgreementResult(boolean acceptServiceAgreement) {
	serviceAgreementAccepted = acceptServiceAgreement;
    }

    public static void main(String[] args) {
    }

    /**
     * Returns true only when the constructor was given true.
     */
    public boolean getServiceAgreementAccept() {
	return serviceAgreementAccepted;
    }

}
