package com.ibm.hsc.fsp;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HardwareServerMessage;
import com.ibm.hsc.fsp.cmdhelpers.FspCecInterfaceImplLimits;
import com.ibm.hsc.fsp.cmdhelpers.FspQueryData;
import com.ibm.hsc.objmgr.frame.OmFrameMgr;
import com.ibm.hsc.objmgr.sys.OmSysMgr;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Command manager of one managed system (a CEC or a frame). The system is reached through one
 * or more service processor connections (primary and secondary FSP, or the two BPA sides of a
 * frame), each one a ManagedSysConn on its own vport of the hardware server. The command helpers
 * send FSP, hypervisor and BPA commands through this class; it picks the connection a command
 * goes to and keeps the connections in step with the query data the hardware server reports.
 */
public class FSPCmdMgr {

	/** send types: to the current connection, to one by location code, to every connected one */
	private static final int SEND_TO_CURRENT_CONN = 0;
	private static final int SEND_TO_SINGLE_BY_LOC_CODE = 1;
	private static final int SEND_TO_ALL_CONNECTED = 3;
	private static final int SEND_TO_EVERY_CONN = 4;

	/** connection states (see OmSysMgr) */
	private static final int LINE_UP = 0;
	private static final int LINE_DOWN = 32768;
	private static final int CEC_PASSWORD_CHANGE_PENDING = 11;
	private static final int CEC_AUTHENTICATION_FAILED = 32773;
	private static final int CEC_INCOMPATIBLE = 32775;
	private static final int PRESTANDBY = 32777;
	private static final int PERMANENTLY_DISCONNECTED_STATE = 65534;

	/** system states the connection state stands for (see OmCecStateChangeAct, CecStateText) */
	private static final short SYS_STATE_AVAILABLE = 4;
	private static final short SYS_STATE_PENDING = 14;
	private static final short SYS_STATE_FRAME_NUM_CHANGE_PENDING = 16;
	private static final short SYS_STATE_FAILED_AUTH = 241;
	private static final short SYS_STATE_PENDING_AUTH = 242;
	private static final short SYS_STATE_INCOMPATIBLE = 250;
	private static final short SYS_STATE_NO_CONN = 254;

	/** command state of a line-up connection whose hypervisor is not running yet */
	private static final int CMD_STATE_PHYP_NOT_READY = 5;

	private OmSysMgr mSysMgr;

	/** vport (Integer) to ManagedSysConn */
	private Hashtable mConns = new Hashtable();

	private boolean mPhypReady = false;
	private boolean mFrameNumChangePending = false;
	private FspCecInterfaceImplLimits mInterfaceLimits = null;

	public FSPCmdMgr(OmSysMgr sysMgr) {
		mSysMgr = sysMgr;
	}

	public OmSysMgr getOmSysMgr() {
		return mSysMgr;
	}

	public String getSysName() {
		return mSysMgr.getSysName();
	}

	/**
	 * True for a CEC's service processor, false for a frame's BPA.
	 */
	public boolean isFsp() {
		return !(mSysMgr instanceof OmFrameMgr);
	}

	// ---------------------------------------------------------------- connections

	/**
	 * Applies the query data the hardware server reported for one vport (the first four bytes of
	 * vportBytes): creates the connection for a new vport, updates an existing one, and drops it
	 * when the hardware server reports it permanently disconnected. Returns false when the
	 * connection asks for the update to wait.
	 */
	public boolean updateQueryData(FspQueryData queryData, byte[] vportBytes) {
		int vport = HardwareServerMessage.bytesToUInt(vportBytes, 0);
		Integer key = new Integer(vport);
		int connState = queryData.getCmdServerConnState().intValue();
		HMCLogger.log("FSPCmdMgr " + getSysName() + " update vport " + vport + " state " + connState);

		ManagedSysConn conn = (ManagedSysConn) mConns.get(key);
		if (connState == PERMANENTLY_DISCONNECTED_STATE) {
			if (conn != null) {
				conn.close();
				mConns.remove(key);
			}
			mInterfaceLimits = null;
			return true;
		}

		if (conn == null) {
			try {
				conn = new ManagedSysConn(this, vport, getAsyncListener(), mSysMgr, queryData);
			} catch (PIHscCmdMgrException e) {
				e.printStackTrace();
				return true;
			}
			mConns.put(key, conn);
			registerAsync(vport);
			mInterfaceLimits = null;
			return true;
		}

		boolean done = conn.updateData(queryData);
		if (!conn.isConnected()) {
			mInterfaceLimits = null;
		}
		return done;
	}

	private AsyncEventListener getAsyncListener() {
		try {
			return mSysMgr.getAsyncListener();
		} catch (Throwable t) {
			// the async handler is created after this manager
			return null;
		}
	}

	/**
	 * Registers the system's async event listener with the hardware server for the vport.
	 */
	private void registerAsync(int vport) {
		AsyncEventListener listener = getAsyncListener();
		if (listener == null) {
			return;
		}
		try {
			listener.initialize(vport, isFsp());
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Query data (FspQueryData) of every connection by vport (Integer).
	 */
	public Hashtable getAllConnInfo() {
		Hashtable info = new Hashtable();
		Enumeration e = mConns.keys();
		while (e.hasMoreElements()) {
			Object vport = e.nextElement();
			ManagedSysConn conn = (ManagedSysConn) mConns.get(vport);
			if (conn != null && conn.getQueryData() != null) {
				info.put(vport, conn.getQueryData());
			}
		}
		return info;
	}

	/**
	 * The connection commands go to by default: the connected primary, else a connected one that
	 * is not the secondary, else any connected one. Null when none is connected.
	 */
	private ManagedSysConn getCurrentConn() {
		ManagedSysConn notSecondary = null;
		ManagedSysConn any = null;
		Enumeration e = mConns.elements();
		while (e.hasMoreElements()) {
			ManagedSysConn conn = (ManagedSysConn) e.nextElement();
			if (!conn.isConnected()) {
				continue;
			}
			if (conn.isPrimary()) {
				return conn;
			}
			if (notSecondary == null && conn.isNotSecondary()) {
				notSecondary = conn;
			}
			if (any == null) {
				any = conn;
			}
		}
		return notSecondary != null ? notSecondary : any;
	}

	/**
	 * The current connection, or when none is connected the one that is not the secondary, or any.
	 */
	private ManagedSysConn getMainConn() {
		ManagedSysConn conn = getCurrentConn();
		if (conn != null) {
			return conn;
		}
		Enumeration e = mConns.elements();
		while (e.hasMoreElements()) {
			ManagedSysConn c = (ManagedSysConn) e.nextElement();
			if (conn == null || c.isNotSecondary()) {
				conn = c;
			}
		}
		return conn;
	}

	private ManagedSysConn getConnByLocCode(String locCode) {
		Enumeration e = mConns.elements();
		while (e.hasMoreElements()) {
			ManagedSysConn conn = (ManagedSysConn) e.nextElement();
			if (conn.getQueryData() != null && locCode.equals(conn.getLocCode())) {
				return conn;
			}
		}
		return null;
	}

	private ManagedSysConn getConnByQueryData(FspQueryData queryData) {
		Enumeration e = mConns.elements();
		while (e.hasMoreElements()) {
			ManagedSysConn conn = (ManagedSysConn) e.nextElement();
			if (conn.getQueryData() == queryData) {
				return conn;
			}
		}
		return getMainConn();
	}

	/**
	 * Vport of the current connection, -1 when no connection is up.
	 */
	public int getVport() {
		ManagedSysConn conn = getCurrentConn();
		return conn == null ? -1 : conn.getVport();
	}

	/**
	 * Connection state of the main connection, LINE_DOWN when there is none.
	 */
	public int getConnState() {
		ManagedSysConn conn = getMainConn();
		return conn == null ? LINE_DOWN : conn.getConnState();
	}

	/**
	 * Query data of the main connection, null when there is none.
	 */
	public FspQueryData getQueryData() {
		ManagedSysConn conn = getMainConn();
		return conn == null ? null : conn.getQueryData();
	}

	/**
	 * The system state the connection state stands for: 4 when commands can be sent (16 for a
	 * frame whose frame number change is pending), 14 while the connection is being set up, 241
	 * and 242 for failed and pending authentication, 250 for a version mismatch and 254 for no
	 * connection (also prestandby, where only prestandby commands run).
	 */
	public short getSysState() {
		int connState = getConnState();
		switch (connState) {
		case LINE_UP:
			return mFrameNumChangePending ? SYS_STATE_FRAME_NUM_CHANGE_PENDING : SYS_STATE_AVAILABLE;
		case 1: case 2: case 4: case 8: case 16: case 32:
			return SYS_STATE_PENDING;
		case CEC_PASSWORD_CHANGE_PENDING:
			return SYS_STATE_PENDING_AUTH;
		case CEC_AUTHENTICATION_FAILED:
			return SYS_STATE_FAILED_AUTH;
		case CEC_INCOMPATIBLE:
			return SYS_STATE_INCOMPATIBLE;
		default:
			return SYS_STATE_NO_CONN;
		}
	}

	/**
	 * State of the command path: 0 when the connection is up and the hypervisor is ready, 5 when
	 * the connection is up but the hypervisor is not, otherwise the connection state.
	 */
	public int getCmdState() {
		int connState = getConnState();
		if (connState == LINE_UP && !mPhypReady) {
			return CMD_STATE_PHYP_NOT_READY;
		}
		return connState;
	}

	public void setPhypReady(boolean ready) {
		mPhypReady = ready;
	}

	public void setFrameNumChangePendingState() {
		mFrameNumChangePending = true;
	}

	public void unsetFrameNumChangePendingState() {
		mFrameNumChangePending = false;
	}

	public String getIPAddr() {
		ManagedSysConn conn = getMainConn();
		return conn == null ? null : conn.getIpAddr();
	}

	public String getSPVersion() {
		ManagedSysConn conn = getMainConn();
		return conn == null ? null : conn.getSPVersion();
	}

	public String getLocationCodeByVport(int vport) {
		ManagedSysConn conn = (ManagedSysConn) mConns.get(new Integer(vport));
		return (conn == null || conn.getQueryData() == null) ? null : conn.getLocCode();
	}

	/**
	 * Location codes of the connections that are up.
	 */
	public Vector getConnectedLocCodes() {
		Vector codes = new Vector();
		Enumeration e = mConns.elements();
		while (e.hasMoreElements()) {
			ManagedSysConn conn = (ManagedSysConn) e.nextElement();
			if (conn.isConnected()) {
				codes.addElement(conn.getLocCode());
			}
		}
		return codes;
	}

	/**
	 * IP addresses of all connections.
	 */
	public Vector getAllIpAddrs() {
		Vector ips = new Vector();
		Enumeration e = mConns.elements();
		while (e.hasMoreElements()) {
			ManagedSysConn conn = (ManagedSysConn) e.nextElement();
			if (conn.getQueryData() != null) {
				ips.addElement(conn.getIpAddr());
			}
		}
		return ips;
	}

	/**
	 * True if one of the connections goes to this IP address.
	 */
	public boolean isConnIp(String ip) {
		return ip != null && getAllIpAddrs().contains(ip);
	}

	/**
	 * True once no connection is left.
	 */
	public boolean isClosed() {
		return mConns.isEmpty();
	}

	/**
	 * Closes every connection; the waiting commands are woken. With removeAll the system is
	 * going away (its async listener is not told of further vports either).
	 */
	public void close(boolean removeAll) {
		HMCLogger.log("close cmd mgr of " + getSysName() + " removeAll " + removeAll);
		Enumeration e = mConns.elements();
		while (e.hasMoreElements()) {
			((ManagedSysConn) e.nextElement()).close();
		}
		mConns.clear();
		mInterfaceLimits = null;
		mPhypReady = false;
	}

	/**
	 * Called when new query data for a vport arrives while the previous one is still being
	 * handled: a connection that was up and is reported down now is disabled at once, so the
	 * commands waiting on it are woken. Returns true when the system has no connection up any
	 * more.
	 */
	public boolean handlePossibleLostConn(int vport, int connState, long changeNumber) {
		ManagedSysConn conn = (ManagedSysConn) mConns.get(new Integer(vport));
		if (conn == null || !conn.isConnected() || conn.isConnected(connState)) {
			return false;
		}
		HMCLogger.log("lost conn on vport " + vport + " state " + connState);
		conn.getQueryData().setMissedLostConn();
		conn.disable(2, changeNumber);
		mInterfaceLimits = null;
		return getCurrentConn() == null;
	}

	/**
	 * Asks the connection that holds the query data whether its service processor is still in
	 * prestandby.
	 */
	public boolean checkPrestandby(FspQueryData queryData) throws PIHscServerException {
		ManagedSysConn conn = getConnByQueryData(queryData);
		if (conn == null) {
			return false;
		}
		try {
			return conn.checkPrestandby(queryData);
		} catch (PIHscCmdMgrException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Interface capabilities of the connection with the location code (the current one for null).
	 */
	public UnsignedInt8[] getInterfaceCapabilities(String locCode) throws PIHscServerException, PIHscCmdMgrException {
		ManagedSysConn conn = (locCode == null) ? getCurrentConn() : getConnByLocCode(locCode);
		if (conn == null) {
			throw new PIHscCmdMgrException("0252", new String[] {"INTERFACE_CAPABILITIES"}, null);
		}
		return conn.getInterfaceCapabilities();
	}

	/**
	 * Implementation limits of the service processor interface, queried once per connection.
	 */
	public FspCecInterfaceImplLimits getInterfaceLimits() throws PIHscServerException {
		if (mInterfaceLimits == null) {
			FspCecInterfaceImplLimits limits = new FspCecInterfaceImplLimits(this);
			limits.getInterfaceImplLimitsCmd();
			mInterfaceLimits = limits;
		}
		return mInterfaceLimits;
	}

	// ---------------------------------------------------------------- commands

	public Hashtable doFSPCommand(String cmd) throws PIHscCmdMgrException {
		return doFSPCommand(cmd, (String[]) null, 0);
	}

	public Hashtable doFSPCommand(String cmd, String[] args) throws PIHscCmdMgrException {
		return doFSPCommand(cmd, args, 0);
	}

	public Hashtable doFSPCommand(String cmd, int timeout) throws PIHscCmdMgrException {
		return doFSPCommand(cmd, (String[]) null, timeout);
	}

	public Hashtable doFSPCommand(String cmd, String[] args, int timeout) throws PIHscCmdMgrException {
		return doFSPCommand(cmd, args, timeout, null, SEND_TO_CURRENT_CONN, null);
	}

	/**
	 * Sends the command to the connection with the location code (the current one for null).
	 */
	public Hashtable doFSPCommand(String cmd, String[] args, String locCode) throws PIHscCmdMgrException {
		return doFSPCommand(cmd, args, 0, null, SEND_TO_SINGLE_BY_LOC_CODE, locCode);
	}

	public Hashtable doFSPCommand(String cmd, String locCode, int timeout) throws PIHscCmdMgrException {
		return doFSPCommand(cmd, null, timeout, null, SEND_TO_SINGLE_BY_LOC_CODE, locCode);
	}

	/**
	 * @param payload the command's data bytes (byte[]); null for none
	 * @param sendType 0 current connection, 1 the one with the location code target, 3 and 4
	 *                 every connection that is up
	 * @param target the location code for send type 1
	 */
	public Hashtable doFSPCommand(String cmd, String[] args, int timeout, Object payload, int sendType,
			String target) throws PIHscCmdMgrException {
		return runCmd(cmd, args, timeout, (byte[]) payload, sendType, target, false);
	}

	public Hashtable doBPACommand(String cmd, String[] args, int timeout) throws PIHscCmdMgrException {
		return doBPACommand(cmd, args, timeout, SEND_TO_CURRENT_CONN, null);
	}

	/**
	 * A BPA command; without a timeout the BPA default timeout applies.
	 */
	public Hashtable doBPACommand(String cmd, String[] args, int timeout, int sendType, String target)
			throws PIHscCmdMgrException {
		if (timeout == 0) {
			timeout = ManagedSysConn.getBpaTimeoutValue();
		}
		return runCmd(cmd, args, timeout, null, sendType, target, false);
	}

	/**
	 * A command that a service processor in prestandby also takes.
	 */
	public Hashtable doPrestandbyCommand(String cmd, String[] args, int timeout, String locCode)
			throws PIHscCmdMgrException {
		return doPrestandbyCommand(cmd, args, timeout, locCode,
				locCode == null ? SEND_TO_CURRENT_CONN : SEND_TO_SINGLE_BY_LOC_CODE);
	}

	public Hashtable doPrestandbyCommand(String cmd, String[] args, int timeout, String locCode, int sendType)
			throws PIHscCmdMgrException {
		return runCmd(cmd, args, timeout, null, sendType, locCode, true);
	}

	public Hashtable doPhypCommand(String cmd, String[] args) throws PIHscCmdMgrException {
		return doPhypCommand(cmd, args, 0, null, null, null, null, null);
	}

	public Hashtable doPhypCommand(String cmd, String[] args, UnsignedInt32 ioSlotDrcNdx) throws PIHscCmdMgrException {
		return doPhypCommand(cmd, args, 0, null, ioSlotDrcNdx, null, null, null);
	}

	/**
	 * A hypervisor command, sent through the current connection. The ids of the resources it
	 * names go into the message of an extended error the hypervisor returns.
	 */
	public Hashtable doPhypCommand(String cmd, String[] args, int timeout, byte[] payload,
			UnsignedInt32 ioSlotDrcNdx, UnsignedInt16 sniAdapterId, UnsignedInt16 rioBusNum,
			UnsignedInt16 vioSlotNum) throws PIHscCmdMgrException {
		try {
			return runCmd(cmd, args, timeout, payload, SEND_TO_CURRENT_CONN, null, false);
		} catch (PIHscCmdMgrException e) {
			PhypExtErrHelper helper = PhypExtErrHelper.getInstance();
			Hashtable inParams = helper.getInParams(mSysMgr, ioSlotDrcNdx, sniAdapterId, rioBusNum, vioSlotNum);
			throw helper.convertException(mSysMgr, inParams, e);
		}
	}

	/**
	 * A hardware server command for the connection on the vport (the current one for null).
	 */
	public HardwareServerMessage doHardwareServerCmd(String cmd, FSPCMCustomHWSMessage message, byte[] payload,
			int timeout, Integer vport) throws PIHscCmdMgrException {
		ManagedSysConn conn = (vport == null) ? getMainConn() : (ManagedSysConn) mConns.get(vport);
		if (conn == null) {
			throw new PIHscCmdMgrException("0252", new String[] {cmd}, null);
		}
		return conn.doHardwareServerCmd(cmd, message, payload, timeout);
	}

	public int genCmdId() {
		return FSPCMIdGenerator.getInstance().genCmdId();
	}

	/**
	 * Sends a group of commands through the current connection; returns the command ids that got
	 * no response in time.
	 */
	public int[] doGroupCmd(Vector cmdList, String groupName, String cmdName, int[] cmdIds,
			FSPCMRespHdlr handler, int timeout) throws PIHscCmdMgrException {
		ManagedSysConn conn = getCurrentConn();
		if (conn == null) {
			throw new PIHscCmdMgrException("0252", new String[] {groupName}, null);
		}
		return conn.doGroupCmd(cmdList, groupName, cmdName, cmdIds, handler, timeout);
	}

	public String getHypPipeAsychCmd(int cmdId) {
		Enumeration e = mConns.elements();
		while (e.hasMoreElements()) {
			try {
				return ((ManagedSysConn) e.nextElement()).getHypPipeAsychCmd(cmdId);
			} catch (Throwable t) {
				// the command id is not in this connection's table
			}
		}
		return null;
	}

	/**
	 * Hands the response of a group command to the connection that sent it.
	 */
	public int processGroupResponse(byte[] result, int cmdId) {
		Enumeration e = mConns.elements();
		while (e.hasMoreElements()) {
			if (((ManagedSysConn) e.nextElement()).processGroupResponse(result, cmdId) == ManagedSysConn.FSP_CM_SUCCESS) {
				return ManagedSysConn.FSP_CM_SUCCESS;
			}
		}
		return ManagedSysConn.FSP_CM_NOT_IN_TABLE;
	}

	public int processLparGroupResponse(byte[] result, int cmdId) {
		Enumeration e = mConns.elements();
		while (e.hasMoreElements()) {
			if (((ManagedSysConn) e.nextElement()).processLparGroupResponse(result, cmdId) == ManagedSysConn.FSP_CM_SUCCESS) {
				return ManagedSysConn.FSP_CM_SUCCESS;
			}
		}
		return ManagedSysConn.FSP_CM_NOT_IN_TABLE;
	}

	/**
	 * Picks the connections for the send type and runs the command on them. For send types 3 and 4
	 * the first response is returned; the command fails only when it failed on all of them.
	 */
	private Hashtable runCmd(String cmd, String[] args, int timeout, byte[] payload, int sendType,
			String target, boolean prestandby) throws PIHscCmdMgrException {
		if (sendType == SEND_TO_ALL_CONNECTED || sendType == SEND_TO_EVERY_CONN) {
			Hashtable result = null;
			PIHscCmdMgrException failure = null;
			boolean sent = false;
			Enumeration e = mConns.elements();
			while (e.hasMoreElements()) {
				ManagedSysConn conn = (ManagedSysConn) e.nextElement();
				if (!canRun(conn, prestandby)) {
					continue;
				}
				sent = true;
				try {
					Hashtable out = conn.internalRunCmd(cmd, args, timeout, payload);
					if (result == null) {
						result = out;
					}
				} catch (PIHscCmdMgrException ex) {
					if (failure == null) {
						failure = ex;
					}
				}
			}
			if (!sent) {
				throw new PIHscCmdMgrException("0252", new String[] {cmd}, null);
			}
			if (result == null && failure != null) {
				throw failure;
			}
			return result;
		}

		ManagedSysConn conn;
		if (sendType == SEND_TO_SINGLE_BY_LOC_CODE && target != null) {
			conn = getConnByLocCode(target);
		} else if (prestandby) {
			conn = getMainConn();
		} else {
			conn = getCurrentConn();
		}
		if (conn == null || !canRun(conn, prestandby)) {
			throw new PIHscCmdMgrException("0252", new String[] {cmd}, null);
		}
		return conn.internalRunCmd(cmd, args, timeout, payload);
	}

	/**
	 * A connection takes commands when it is up; in prestandby only prestandby commands.
	 */
	private boolean canRun(ManagedSysConn conn, boolean prestandby) {
		if (conn.getQueryData() == null || !conn.isConnected()) {
			return false;
		}
		return prestandby || conn.getConnState() != PRESTANDBY;
	}
}
