package com.ibm.hsc.client;

import com.ibm.hsc.common.util.PropertyBean;

/**
 * Represents data from a SysConn collection.
 */
public class PISysConnStatusBean extends PropertyBean {

    public static final String PROP_MTMS = "PROP_MTMS";
    public static final String PROP_LOC_CODE = "PROP_LOC_CODE";
    public static final String PROP_CONN_STATE = "PROP_CONN_STATE";
    public static final String PROP_ERR_REASON = "PROP_ERR_REASON";
    public static final String PROP_IP_ADDR = "PROP_IP_ADDR";

    public static final String PROP_CMD_FAILED = "PROP_CMD_FAILED";

    /**
     * Every property is indexed by connection, so one bean holds many connections side by side,
     * one per index.
     */
    protected static final String[] SYS_CONN_STATUS_KEYS = {PROP_MTMS, PROP_LOC_CODE, PROP_CONN_STATE, PROP_ERR_REASON, PROP_IP_ADDR, PROP_CMD_FAILED};

    /**
     * Default constructor.
     */
    public PISysConnStatusBean() {
        super(SYS_CONN_STATUS_KEYS);
    }

    /**
     * Lets subclasses supply their own key list, which should still include these keys for the
     * accessors to work.
     */
    protected PISysConnStatusBean(String[] props) {
        super(props);
    }

    /**
     * Add connectivity information for a system.
     *
     * @param mtms MTMS of system
     * @param locationCode Location code of the connection
     * @param connectionState The Connection state of the system.
     * @param failureReason String describing failure
     * @param remoteIP IP address of the connection
     * @param connection  Array index of this new entry
     */
    public void addConn(String mtms, String locationCode, int connectionState, String failureReason, String remoteIP, int connection) {
        // All fields of one connection share the same index, so callers must pass a distinct index
        // for each connection.
        setProperty(PROP_MTMS, mtms, connection);
        setProperty(PROP_LOC_CODE, locationCode, connection);
        setProperty(PROP_CONN_STATE, new Integer(connectionState), connection);
        // A null reason leaves the slot unset, so getErrReason returns null for it.
        if (failureReason != null) {
            setProperty(PROP_ERR_REASON, failureReason, connection);
        }
        setProperty(PROP_IP_ADDR, remoteIP, connection);
    }

    /**
     * Record that a particular command failed.
     *
     * @param cmdId Command that failed
     * @param connection Array index of the entry
     */
    public void setCmdFailed(int cmdId, int connection) {
        // Only the presence of a value matters to isCmdFailed. The command id itself is not
        // interpreted here.
        setProperty(PROP_CMD_FAILED, new Integer(cmdId), connection);
    }

    /**
     * Determine if a command failed.
     *
     * @param connection  Array index of the entry
     */
    public boolean isCmdFailed(int connection) {
        return getProperty(PROP_CMD_FAILED, connection) != null;
    }

    /**
     * Returns true if the system is connected
     * and no command failed.
     *
     * @param connection Array index of the entry
     * @return true if connected
     */
    public boolean isWellConnected(int connection) {
        // connection state 0 means connected
        return getConnState(connection) == 0 && ! isCmdFailed(connection);
    }

    /**
     * Get the MTMS of this system.
     *
     * @return mtms
     */
    public String getMtms(int connection) {
        return (String)getProperty(PROP_MTMS, connection);
    }

    /**
     * Get the location code of this connection.
     *
     * @return location code
     */
    public String getLocCode(int connection) {
        return (String)getProperty(PROP_LOC_CODE, connection);
    }

    /**
     * Get the connectivity state of this system.
     * @param connection Array index of the entry
     * @return connection state
     */
    public int getConnState(int connection) {
        // Throws NullPointerException if addConn was never called for this index.
        return ((Integer)getProperty(PROP_CONN_STATE, connection)).intValue();
    }

    /**
     * Get the reason for a connection failure for this system.
     *
     * @param connection Array index of the entry
     * @return description string
     */
    public String getErrReason(int connection) {
        return (String)getProperty(PROP_ERR_REASON, connection);
    }

    /**
     * Get the ip address of this connection.
     *
     * @param connection Array index of the entry
     * @return ip address
     */
    public String getIpAddr(int connection) {
        return (String)getProperty(PROP_IP_ADDR, connection);
    }

}
