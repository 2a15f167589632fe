/*
 * Keeps a static registry of provider sockets keyed by name, each opened to the local host on port
 * 8877 with a vport given by the caller. registerConnection must run first for a name. After that,
 * obtainSocket hands out that name's socket once its lock() call succeeds, recreateConnection
 * closes the entry and replaces it with a fresh socket on the same vport, and deleteSocket removes
 * the entry and closes it. All four methods share m_socketLockTable. Replacement happens while
 * holding its monitor, and obtainSocket re-reads entries under that monitor, so a retrying caller
 * picks up a replaced socket.
 */
package com.ibm.hsc.common.util;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;

import java.net.InetAddress;
import java.util.Hashtable;

/**
 * Manages all of the Providers connections to the Server Socket of the Servers.
 *  
 */
public abstract class ProviderHdwrSvrCommunication {

    /**
     * Maps each socket name to its PIHscProviderSocket; a name holds at most one entry, because
     * registerConnection rejects a name that is already present.
     */
    private static Hashtable m_socketLockTable = new Hashtable();

    static {
        // Runs once when the class is loaded and only emits a trace at trace level 3 or higher.
        if (Trace.LEVEL >= 3) {
            Trace.trace("apcshscD",
                    " ProviderHdwrSvrCommunication - static block being executed");
        }
    }

    /**
     * Adds the socketName to the socketLockTable hashtable. It stores the
     * PIHscProviderSocket under the key socketName. PIHscProviderSocket kind of
     * socket is made with the specified vport.
     * 
     * @param socketName
     * @param vport
     * @throws PIHscServerException
     */
    public static void registerConnection(String socketName, int vport)
            throws PIHscServerException {
        int connectionTry = 0;
        int maxTrys = 0;
        String DMH = new String();

        PIHscProviderSocket providerSocket = null;

        Trace.trace("apulhscT",
                " -> ProviderHdwrSvrCommunication- registerConnection");
        // A name can be registered only once; to replace its socket use recreateConnection, which
        // removes the entry first, or deleteSocket.
        if (m_socketLockTable.containsKey(socketName)) {
            Trace.trace("apulhscT",
                    " <- ProviderHdwrSvrCommunication- registerConnection");
            throw new PIHscServerException("138E", null); // connection
            // already exists
        }
        String hostname;
        try {
            // The socket always targets the local machine; if its host name cannot be resolved,
            // the error is logged and reported as 138F before any socket is made.
            hostname = InetAddress.getLocalHost().getHostName();
        } catch (Exception ex) {
            Trace.trace("apulhscT",
                    " <- ProviderHdwrSvrCommunication- registerConnection");
            HSCLogUtils.serverLog(ex, HSCLogUtils._HSCClassLogInfo);
            throw new PIHscServerException("138F", ex);
        }
        try {
            // create the provider socket so the connection can be recreated at
            // any time
            providerSocket = new PIHscProviderSocket(hostname, 8877);
            providerSocket.setSoTimeout(0);
            providerSocket.setVport(vport);
            // The entry is added only after the socket is built and configured, so a failure
            // leaves no entry for the name.
            m_socketLockTable.put(socketName, providerSocket);
        } catch (Exception ex) {
            HMCLogger.info("apulhscL", "Exception: ", ex);
            HSCLogUtils.serverLog(ex, HSCLogUtils._CECClassLogInfo);
            Trace.trace("apulhscT",
                    " <- ProviderHdwrSvrCommunication- registerConnection");
            // Closes a socket that was built but not stored, so a failed setup does not leave it
            // open; errors from this close are dropped so that the original exception is the one
            // reported as 1391.
            try {
                if (providerSocket != null) {
                    providerSocket.closeSocket();
                }
            } catch (Exception ex1) {
                // ignore
            }
            throw new PIHscServerException("1391", ex);
        }
        Trace
                .trace("apulhscT",
                        " <- ProviderHdwrSvrCommunication- registerConnection");
    } // END registerConnection

    /**
     * Returns the socket registered under socketName once its lock() call returns true, and throws
     * 1391 if the name is not registered.
     */
    public static PIHscProviderSocket obtainSocket(String socketName)
            throws PIHscServerException {
        boolean keeptrying = true;
        int wait = 1;
        PIHscProviderSocket providerSocket = null;
        Trace
                .trace("apulhscT",
                        " -> ProviderHdwrSvrCommunication-obtainSocket");
        if (Trace.LEVEL >= 3) {
            Trace.trace("apulhscD",
                    "Thread try to obtain lock", Thread.currentThread()
                            .getName());
        }
        if (!m_socketLockTable.containsKey(socketName)) {
            Trace
                    .trace("apulhscT",
                            " <- ProviderHdwrSvrCommunication-obtainSocket ");
            throw new PIHscServerException("1391", null); // connection
            // doesn't exist
        }
        // Hashtable's own methods lock this same object, so this read cannot interleave with the
        // remove and re-register done inside recreateConnection.
        synchronized (m_socketLockTable) {
            providerSocket = (PIHscProviderSocket) m_socketLockTable
                    .get(socketName);
            if (Trace.LEVEL >= 3) {
                Trace.trace("apulhscD",
                        "The socket is :", providerSocket.toString());
            }
        }

        // Retries until lock() succeeds. After each failure it calls releaseLock() and re-reads
        // the table, so if recreateConnection has swapped in a new socket, the next attempt locks
        // that one instead. There is no delay between attempts.
        while (keeptrying) {
            if (providerSocket.lock()) {
                keeptrying = false;
            } else {
                providerSocket.releaseLock();
                synchronized (m_socketLockTable) {
                    providerSocket = (PIHscProviderSocket) m_socketLockTable
                            .get(socketName);
                }
            }
        }

        if (Trace.LEVEL >= 3) {
            Trace.trace("apulhscD",
                    "The socket is :", providerSocket.toString());
        }
        if (providerSocket == null) {
            Trace
                    .trace("apulhscT",
                            " <- ProviderHdwrSvrCommunication-obtainSocket");
            throw new PIHscServerException("1392", null);
        }
        Trace.trace("apulhscT",
                " <- ProviderHdwrSvrCommunication-obtainSocket ");
        return providerSocket;
    }

    /**
     * Recreates the connection to the CEC.
     * 
     * @param socketName
     * @throws PIHscServerException
     */
    public static void recreateConnection(String socketName)
            throws PIHscServerException {
        Trace.trace("apulhscT",
                " ->  ProviderHdwrSvrCommunication-recreateConnection");
        PIHscProviderSocket providerSocket = null;

        // The close, remove and re-register sequence runs under the table's monitor, so
        // obtainSocket callers re-reading the entry see either the old socket or the new one.
        synchronized (m_socketLockTable) {
            providerSocket = (PIHscProviderSocket) m_socketLockTable
                    .get(socketName);
            if (providerSocket == null) {
                Trace.trace("apulhscT",
                        " <- ProviderHdwrSvrCommunication-recreateConnection ");
                throw new PIHscServerException("1391", null); // connection
                // doesn't exist
            }
            try {
                providerSocket.closeSocket();
                // drop the old entry so the connection can be registered again
                m_socketLockTable.remove(socketName);
                // Monitors are reentrant, so registerConnection can run while this monitor is
                // held; it builds a new socket with the old socket's vport.
                registerConnection(socketName, providerSocket.getVport());
            } catch (Exception ex) {
                Trace
                        .trace("apulhscT",
                                " <-  ProviderHdwrSvrCommunication-recreateConnection");
                HSCLogUtils.serverLog(ex, HSCLogUtils._HSCClassLogInfo);
                throw new PIHscServerException("1391", ex);
            }
        }
        Trace.trace("apulhscT",
                " <-  ProviderHdwrSvrCommunication-recreateConnection");
    }

    /**
     * Deletes the providerSocket for a given socket name.
     */
    public static void deleteSocket(String socketName)
            throws PIHscServerException {
        Trace.trace("apulhscT",
                " ->  ProviderHdwrSvrCommunication-deleteSocket");
        // An unknown name is an error here rather than being ignored.
        if (!m_socketLockTable.containsKey(socketName)) {
            Trace.trace("apulhscT",
                    " <-  ProviderHdwrSvrCommunication-deleteSocket");
            throw new PIHscServerException("1391", null); // connection
            // doesn't exist
        }
        synchronized (m_socketLockTable) {
            PIHscProviderSocket providerSocket = (PIHscProviderSocket) m_socketLockTable
                    .get(socketName);
            if (Trace.LEVEL >= 3) {
                Trace.trace("apulhscT",
                        " Delete - The socket is :", providerSocket.toString());
            }
            // The entry is removed before closing, so even if closeSocket fails the name is gone
            // and the error is only logged.
            m_socketLockTable.remove(socketName);
            try {
                providerSocket.closeSocket();
            } catch (Exception ex) {
                HSCLogUtils.serverLog(ex, HSCLogUtils._HSCClassLogInfo);
            }
        }
        Trace.trace("apulhscT",
                " <-  ProviderHdwrSvrCommunication-deleteSocket");
    }
}
