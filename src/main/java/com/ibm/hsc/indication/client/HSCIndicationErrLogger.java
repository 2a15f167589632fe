package com.ibm.hsc.indication.client;

/**
 * Logs the failures of the event indication client.
 */
public interface HSCIndicationErrLogger {

    public void logException(Throwable e);
}
