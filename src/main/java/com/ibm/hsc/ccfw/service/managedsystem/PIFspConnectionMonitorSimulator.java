/*
 * Stands in for the FSP connection monitor in tests, serving addresses and location codes from
 * fields set by the constructor. When built with the failover flag, the current addresses keep the
 * fields' initial string while the last-known addresses take the given values, and both connected
 * queries return false. Each wait method sleeps a fixed five seconds and, during failover, copies
 * one FSP's address and location code over the other's. waitForRedundantFspsToConnect runs the
 * primary wait before the secondary one. Connection-state queries and listener registration throw
 * UnsupportedOperationException.
 */
package com.ibm.hsc.ccfw.service.managedsystem;

import com.ibm.hwmca.p.service.managedsystem.fru.FspConnectionMonitor;
import com.ibm.hwmca.p.service.managedsystem.hw.ConnectionState;
import com.ibm.hwmca.p.service.managedsystem.hw.ConnectionStateChangeListener;
import com.ibm.hwmca.p.service.managedsystem.hw.FspRole;

public class PIFspConnectionMonitorSimulator 
        implements FspConnectionMonitor {

    //
    // Instance data for this class.
    //   

    private String strPrimaryIpAddress = "xxx.xxx.xxx.xxx";
    /**
     * The constructor never sets the location codes; only the wait methods overwrite them, and
     * only during failover.
     */
    private String strLastKnownPrimaryIpAddress = "xxx.xxx.xxx.xxx";
    private String strPrimaryLocationCode = "Uxxxx.xxx.xxxxxxx-XX-XX";
    private String strLastKnownPrimaryLocationCode = "Uxxxx.xxx.xxxxxxx-XX-XX";
    
    private String strSecondaryIpAddress = "xxx.xxx.xxx.xxx";
    private String strLastKnownSecondaryIpAddress = "xxx.xxx.xxx.xxx";
    private String strSecondaryLocationCode = "Uxxxx.xxx.xxxxxxx-XX-XX";
    private String strLastKnownSecondaryLocationCode = "Uxxxx.xxx.xxxxxxx-XX-XX";
    
    /**
     * Package-private and set only by the constructor. They decide what the wait methods return,
     * while the is...Connected queries ignore them.
     */
    boolean bPrimaryIsConnected;
    boolean bSecondaryIsConnected;
    
    // bExecutingFailover is only used for test purpose. It is
    // used to alert simulator that failover is in progress.
    private boolean bExecutingFailover = false;
    
    
    //
    // Class constructors for this class.
    //
    
    public PIFspConnectionMonitorSimulator( boolean bPrimaryConnected, String lastKnownPrimaryIp,
                                            boolean bSecondaryConnected, String lastKnownSecondaryIp,
                                            boolean executingFailover ) {
        bPrimaryIsConnected = bPrimaryConnected;
        bSecondaryIsConnected = bSecondaryConnected;
        // During failover the current addresses keep their initial string, and only the last-known
        // addresses take the arguments.
        strPrimaryIpAddress = ( executingFailover ) ? "xxx.xxx.xxx.xxx" : lastKnownPrimaryIp;
        strSecondaryIpAddress = ( executingFailover ) ? "xxx.xxx.xxx.xxx" : lastKnownSecondaryIp;
        strLastKnownPrimaryIpAddress = lastKnownPrimaryIp;
        strLastKnownSecondaryIpAddress = lastKnownSecondaryIp;
        
        bExecutingFailover = executingFailover;
    }


    //
    // Instance methods for this class.
    //   

    public boolean isPrimaryFspConnected() {    
        // Reports connected unless a failover is being simulated, whatever bPrimaryIsConnected
        // holds; the secondary query below works the same way.
        return !bExecutingFailover;
    }
    
    public boolean isSecondaryFspConnected() {
        return !bExecutingFailover;
    }
    
    public String getPrimaryFspIpAddress() {
        return strPrimaryIpAddress;
    }
    
    public String getLastKnownPrimaryFspIpAddress() {
        return strLastKnownPrimaryIpAddress;
    }
    
    public String getLastKnownPrimaryLocationCode() {
        return strLastKnownPrimaryLocationCode;
    }
    
    public String getPrimaryFspLocationCode() {
        return strPrimaryLocationCode;
    }
    
    public String getSecondaryFspIpAddress() {
        return strSecondaryIpAddress;
    }
    
    public String getLastKnownSecondaryFspIpAddress() {
        return strLastKnownSecondaryIpAddress;
    }
    public String getLastKnownSecondaryLocationCode() {
        return strLastKnownSecondaryLocationCode;
    }
    
    public String getSecondaryFspLocationCode() {
        return strSecondaryLocationCode;
    }

    public boolean waitForPrimaryFspToConnect( long lMillisecondsToWait ) {
        // During a simulated failover the secondary's address and
        // location code take over the primary role.
        
        try {
            // Always sleeps five seconds and never reads lMillisecondsToWait; an interrupt only
            // ends the sleep early.
            Thread.sleep(5000);
        }
        catch (InterruptedException e) {
            // Simulator will ignore interrupted exceptions
        }
        
        if ( bPrimaryIsConnected && bExecutingFailover) {
            strPrimaryIpAddress = strSecondaryIpAddress;
            
            // Runs after the line above, so the last-known primary address also takes the
            // secondary's address.
            strLastKnownPrimaryIpAddress = strPrimaryIpAddress;
            strPrimaryLocationCode = strSecondaryLocationCode;
            strLastKnownPrimaryLocationCode = strLastKnownSecondaryLocationCode;    
        }
        return bPrimaryIsConnected;
    }
    
    public boolean waitForSecondaryFspToConnect( long lMillisecondsToWait ) {
        try {
            Thread.sleep(5000);
        }
        catch (InterruptedException e) {
            // Simulator will ignore interrupted exceptions
        }
        
        if ( bSecondaryIsConnected && bExecutingFailover) {
            // If the primary wait already ran during failover, the primary's fields hold the
            // secondary's values, so both FSPs end up with the same address and location code.
            strSecondaryIpAddress = strPrimaryIpAddress;
            strLastKnownSecondaryIpAddress = strPrimaryIpAddress;
            strSecondaryLocationCode = strPrimaryLocationCode;
            strLastKnownSecondaryLocationCode = strPrimaryLocationCode;
        }
        return bSecondaryIsConnected;
    }
    
    public boolean waitForRedundantFspsToConnect( long lMillisecondsToWait ) {
        // The secondary wait runs only when the primary reports connected. A full call therefore
        // takes ten seconds, and a disconnected primary returns false after five.
        boolean bReturnValue = waitForPrimaryFspToConnect( lMillisecondsToWait );
        if ( bReturnValue ) {
            bReturnValue = waitForSecondaryFspToConnect( lMillisecondsToWait );
        }
        return bReturnValue;
    }

    /**
     * This method and the remaining ones always throw UnsupportedOperationException, so callers
     * using this monitor must not ask for connection states or register listeners.
     */
    public ConnectionState waitForPrimaryConnectionState(ConnectionState[] connectionStates, long lMillisecondsToWait) {
        throw new UnsupportedOperationException("PIFspConnectionMonitorSimulator.waitForPrimaryConnectionState(ConnectionState[] connectionStates, long lMillisecondsToWait) not yet supported.");
    }
    
    public ConnectionState waitForSecondaryConnectionState(ConnectionState[] connectionStates, long lMillisecondsToWait) {
        throw new UnsupportedOperationException("PIFspConnectionMonitorSimulator.waitForSecondaryConnectionState(ConnectionState[] connectionStates, long lMillisecondsToWait) not yet supported.");
    }

    public ConnectionState getPrimaryConnectionState() {
        throw new UnsupportedOperationException("PIFspConnectionMonitorSimulator.getPrimaryConnectionState() not yet supported.");
    }
    
    public ConnectionState getSecondaryConnectionState() {
        throw new UnsupportedOperationException("PIFspConnectionMonitorSimulator.getSecondaryConnectionState() not yet supported.");
    }

    public void addListener(FspRole fspRole, ConnectionStateChangeListener listener) {
        throw new UnsupportedOperationException("The 'addListener' method is not yet supported.");
    }

    public void removeListener(FspRole fspRole, ConnectionStateChangeListener listener) {
        throw new UnsupportedOperationException("The 'removeListener' method is not yet supported.");
    }
}
