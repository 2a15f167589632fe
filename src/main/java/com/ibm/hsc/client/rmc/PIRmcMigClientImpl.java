package com.ibm.hsc.client.rmc;

import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.LparCmdRMSessionMgr;
import com.ibm.rsct.rmcjni.McClassActionRsp;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.rsct.util.CuException;
import com.ibm.websm.diagnostics.IDebug;

import java.util.Hashtable;
import java.util.StringTokenizer;

import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/*
 * Invokes the RMC commands used for LPAR migration.
 * 
 * All the public methods do the same thing:
 * - build RMC command string based on the input parameters
 * - invoke RMC class action
 * - build return properties bean
 */

public class PIRmcMigClientImpl implements PIHSCRMCClient {

	private boolean m_rTime = false; // Response time option
	private String m_userLoc = "C"; // userLocale
	private int m_detail = 0; // Detail_Level option, can be 0-5

	/**
	 * Default constructor
	 */
	protected PIRmcMigClientImpl() {
	}

	/**
	 * Constructor setting the detail level and response time options
	 * 
	 * @throws HSCException
	 *             if the detail level is invalid
	 */
	protected PIRmcMigClientImpl(int detail, boolean rtim) throws HSCException {
		// The validation error from setCmdMsgOption is wrapped so that the constructors declare
		// only HSCException.
		try {
			setCmdMsgOption(detail, rtim);
		} catch (PIHscServerException e) {
			throw new HSCException(e);
		}
	}

	/**
	 * Create a PIRmcMigClientImpl object with default options
	 * 
	 * @return PIRmcMigClientImpl
	 * @throws HSCException
	 */
	public static PIRmcMigClientImpl createInstance() throws HSCException {
		return new PIRmcMigClientImpl();
	}

	/**
	 * Create a PIHSCRMCClient object for rmc
	 * 
	 * @param detail
	 *            The level of details to include in the returned text messages.
	 * @param rtim
	 *            Specifies that the elapsed time for the command should be
	 *            included in the results.
	 * @return PIHSCRMCClient
	 * @throws HSCException
	 */
	public static PIRmcMigClientImpl createInstance(int detail, boolean rtim)
			throws HSCException {
		return new PIRmcMigClientImpl(detail, rtim);
	}

	/**
	 * buildPropBean. This is the method that checks and stores the result for output
	 * 
	 * @param response
	 *            McClassActionRsp[]
	 * @param rmcCmd
	 *            the command that was sent
	 * @return RmcCmdReturnData
	 * @throws PIHscServerException
	 *             if the response is invalid or no result bean could be built
	 */
	private RmcCmdReturnData buildPropBean(McClassActionRsp[] response,
			RmcCommand rmcCmd) throws PIHscServerException {
		CtStructuredData outParams = null;
		int cmdType = rmcCmd.getCmdType();
		RmcCmdReturnData returnDataBean = null;

		// Extract response. output will be stored on StrcturedData
		if (response != null) {
			// These lines only log. Any error reading the response fields is swallowed so that
			// logging can never stop the result from being decoded.
			try {
				DBG("getNodeName=" + response[0].getNodeName());
				DBG("getError=" + response[0].getError());
				DBG("getErrorMsg=" + response[0].getErrorMessage());
			} catch (Throwable t) {
			}
			// Only the first response and its first data element are read; any further entries are
			// ignored. An empty array here throws an index exception, which is not caught.
			CtStructuredData[] tmpArgOut = response[0].getData();

			if (tmpArgOut != null)
				outParams = tmpArgOut[0];

			if (outParams == null) {
				DBG("Throw Invalid outParams exception");
				throw new PIHscServerException("Invalid outParams..");
			}

			// Decode RMC results into the results bean
			DBG("outParams=" + outParams);
			try {
				DBG("outParams.element=" + outParams.getElementCount());

				// cmdType picks the bean class: 3 gives RmcCmdReturnData, 1 gives MigMgrReturnData
				// and 2 gives MigMoverReturnData. The public methods cast the result to one of
				// these subclasses, so the cmdType held by the command must match the cast, or a
				// ClassCastException follows.
				if (cmdType == 3) {
					returnDataBean = new RmcCmdReturnData(rmcCmd.getMigCmd(),
							outParams);
				} else if (cmdType == 1) {
					returnDataBean = new MigMgrReturnData(rmcCmd.getMigCmd(),
							outParams);
				} else if (cmdType == 2) {
					returnDataBean = new MigMoverReturnData(rmcCmd
							.getMigCmd(), outParams);
				} else {
					throw new PIHscServerException("Bad cmdType=" + cmdType);
				}
			} catch (Exception e) {
				System.out.println("ERROR!!!!");
				e.printStackTrace(System.out);
			}
			// Any failure while building the bean, including the bad cmdType exception thrown
			// above, is caught and printed, so it surfaces to the caller only as this generic
			// exception.
			if (returnDataBean == null) {
				throw new PIHscServerException(
						"buildPropertyBean. Bad returnBean...");
			}
			System.out.println("RmcDataBean=" + returnDataBean.toString());
			return returnDataBean;

		} else {
			// A null response is what invokeClassAction returns when the RMC call failed, so any
			// session or transport failure ends here as a server exception.
			DBG("Throw Invalid response exception");
			throw new PIHscServerException("Invalid response.");
		}

	}

	/**
	 * Invokes the specified RMC class action.
	 * 
	 * @param aMethod
	 *            RMC class name
	 * @param args
	 *            the command arguments
	 * @return McClassActionRsp[] if the command has been successfully
	 *         performed; null otherwise
	 */
	private McClassActionRsp[] invokeClassAction(String aMethod,
			CtStructuredData args) {

		// Stays null when the call throws. The error is printed and not rethrown, so callers see
		// the failure only through a null return.
		McClassActionRsp[] response = null;
		try {
			response = LparCmdRMSessionMgr.getLparCmdRMSession()
					.invokeAction(aMethod, null, args);

		} catch (CuException e) {
			e.printStackTrace();
			TRC("Get CuException");
		} catch (Exception e) {
			e.printStackTrace();
			TRC("Get Exception");
		}

		return response;
	}

	/**
	 * Sets verbosity and response time in command results
	 * 
	 * @param detail set verbosity level
	 * @param rtim set response time
	 * @throws PIHscServerException
	 */
	public void setCmdMsgOption(int detail, boolean rtim) throws PIHscServerException {
		// The detail level is checked first. If it is out of range, the exception leaves the
		// response time option unchanged.
		setCmdMsgOption(detail);
		setCmdMsgOption(rtim);
	}

	/**
	 * Sets verbosity level for returned messages
	 * 
	 * @param detail verbosity
	 * @throws PIHscServerException
	 */
	public void setCmdMsgOption(int detail) throws PIHscServerException {
		// Only 0 through 5 are accepted. Outside that range, message 2973 is raised with the
		// rejected value, formatted as "-d 7", and the current level is left unchanged.
		if (detail < 0 || detail > 5) {
			String parms[] = new String[1];
			parms[0] = "-d "+detail;
			throw new PIHscServerException("2973", parms, null);
		}
		m_detail = detail;
	}

	/**
	 * Sets response time in command results on/off
	 * 
	 * @param rtim response time
	 */
	public void setCmdMsgOption(boolean rtim) {
		m_rTime = rtim;
	}

	/** 
	 * Sets the user locale in case of return error messages.
	 * @param locale  the user locale
	 * @throws PIHscServerException
	 *    if locale is null or empty
	 */
	public void setUserLocale(String locale) throws PIHscServerException {
		if(locale == null || locale.length() == 0) {
			String parms[] = new String[1];
			parms[0] = "locale="+locale;
			throw new PIHscServerException("2973", parms, null);
		}
		m_userLoc = locale;
	}

	/**
	 * Exchange capabilities with SSP
	 * @param  cmdType if set to 1 (migmgr) then M1 is sent, otherwise M17 is sent
	 * @param  mtms  server mtms
	 * @param  hwck  HMC capabilities
	 * @return {@link RmcCmdReturnData} with the command result
	 * @throws PIHscServerException
	 *    if the response is invalid
	 */
	@Override
	public RmcCmdReturnData rmcExchangeCapabilities(int cmdType,String mtms, String hwck)
			throws PIHscServerException {

		// Every command starts from this client's current detail, response-time and locale
		// settings. Changing them later affects only commands built after the change.
		RmcCommand rmcCmd = new RmcCommand(m_detail, m_rTime, m_userLoc);
		rmcCmd.setCmdType(cmdType);

		rmcCmd.parseLpar(mtms);

		rmcCmd.setHmcCap(hwck);

		// cmdType selects both the command number built here (1 gives M1, anything else gives M17)
		// and the bean class chosen in buildPropBean.
		if(cmdType == 1) {
			rmcCmd.buildRmcCommand(1);
		}
		else {
			rmcCmd.buildRmcCommand(17);
		}

		McClassActionRsp[] response = invokeClassAction("PMigration", rmcCmd.initActionParams());
		return buildPropBean(response, rmcCmd);
	}

	/**
	 * Locks the source adapter (M7)
	 * @param  mtms  server mtms
	 * @param  drcName adapter drcName
	 * @param  streamId migration stream ID
	 * @param  cleanup clean up flag
	 * @return {@link MigMgrReturnData} with the command result
	 * @throws PIHscServerException
	 *    if the response is invalid
	 */
	public MigMgrReturnData rmcLockSourceAdapter(String mtms, String drcName, String streamId, boolean cleanup)
	throws PIHscServerException {
		RmcCommand rmcCmd = new RmcCommand(m_detail, m_rTime, m_userLoc);

		rmcCmd.parseLpar(mtms);
		rmcCmd.setDrcName(drcName);
		rmcCmd.setStreamId(streamId);
		rmcCmd.setCleanUp(cleanup);
		rmcCmd.buildRmcCommand(7);
		McClassActionRsp[] response = invokeClassAction("PMigration",
				rmcCmd.initActionParams());
		return (MigMgrReturnData)buildPropBean(response, rmcCmd);
	}

	/**
	 * Locks the target adapter (M8)
	 * @param  mtms  server mtms
	 * @param  drcName adapter drcName
	 * @param  streamId migration stream ID
	 * @param  cleanup clean up flag
	 * @return {@link MigMgrReturnData} with the command result
	 * @throws PIHscServerException
	 *    if the response is invalid
	 */
	public MigMgrReturnData rmcLockTargetAdapter(String mtms, String drcName, String streamId, boolean cleanup)
	throws PIHscServerException {
		RmcCommand rmcCmd = new RmcCommand(m_detail, m_rTime, m_userLoc);

		rmcCmd.parseLpar(mtms);
		rmcCmd.setDrcName(drcName);
		rmcCmd.setStreamId(streamId);
		rmcCmd.setCleanUp(cleanup);
		rmcCmd.buildRmcCommand(8);
		McClassActionRsp[] response = invokeClassAction("PMigration",
				rmcCmd.initActionParams());
		return (MigMgrReturnData)buildPropBean(response, rmcCmd);
	}

	/**
	 * Finds specific hardware device
	 * @param  mtms  server mtms
	 * @param  wwdn device description
	 * @param  deviceType device type
	 * @return {@link MigMgrReturnData} with the command result
	 */
	public MigMgrReturnData rmcFindDevices(String mtms, String wwdn, int deviceType)
	throws PIHscServerException {
		RmcCommand rmcCmd = new RmcCommand(m_detail, m_rTime, m_userLoc);

		rmcCmd.parseLpar(mtms);
		rmcCmd.setDevType(deviceType);
		rmcCmd.setDevDescr(wwdn);
		rmcCmd.buildRmcCommand(6);
		McClassActionRsp[] response = invokeClassAction("PMigration",
				rmcCmd.initActionParams());
		return (MigMgrReturnData)buildPropBean(response, rmcCmd);
	}

	/**
	 * Sets LParMigration adapter
	 * @param  mtms  server mtms
	 * @param  drcName target virtual adapter name
	 * @param  wwdn adapter description
	 * @return {@link MigMgrReturnData} with the command result
	 */
	public MigMgrReturnData rmcSetAdapter(String mtms, String drcName, String wwdn)
	throws PIHscServerException {
		RmcCommand rmcCmd = new RmcCommand(m_detail, m_rTime, m_userLoc);

		rmcCmd.parseLpar(mtms);
		rmcCmd.setDrcName(drcName);
		rmcCmd.setDevDescr(wwdn);
		rmcCmd.buildRmcCommand(3);

		McClassActionRsp[] response = invokeClassAction("PMigration",
				rmcCmd.initActionParams());
		return (MigMgrReturnData)buildPropBean(response, rmcCmd);
	}

	/**
	 * Gets an adapter for the LParMigration 
	 * @param  mtms  server mtms
	 * @param  drcName target virtual adapter name
	 * @param  vlanId VLAN ID
	 * @return {@link MigMgrReturnData} with the command result
	 */
	public MigMgrReturnData rmcGetAdapter(String mtms, String drcName, String vlanId)
	throws PIHscServerException {
		RmcCommand rmcCmd = new RmcCommand(m_detail, m_rTime, m_userLoc);

		rmcCmd.parseLpar(mtms);
		rmcCmd.setDrcName(drcName);
		rmcCmd.setVlanId(vlanId);
		rmcCmd.buildRmcCommand(4);
		McClassActionRsp[] response = invokeClassAction("PMigration",
				rmcCmd.initActionParams());
		return (MigMgrReturnData)buildPropBean(response, rmcCmd);
	}

	/**
	 * Gets an adapter for the LParMigration 
	 * @param  mtms  server mtms
	 * @param  drcName target virtual adapter name
	 * @param  vlanId VLAN ID
	 * @param vSwitchName virtual switch name
	 * @return {@link MigMgrReturnData} with the command result
	 */
	public MigMgrReturnData rmcGetAdapter(String mtms, String drcName, String vlanId, String vSwitchName)
	throws PIHscServerException {
		RmcCommand rmcCmd = new RmcCommand(m_detail, m_rTime, m_userLoc);

		rmcCmd.parseLpar(mtms);
		rmcCmd.setDrcName(drcName);
		rmcCmd.setVlanId(vlanId);
		rmcCmd.setVSwitchName(vSwitchName);
		rmcCmd.buildRmcCommand(32);
		McClassActionRsp[] response = invokeClassAction("PMigration",
				rmcCmd.initActionParams());
		return (MigMgrReturnData)buildPropBean(response, rmcCmd);
	}

	/**
	 * Gets an adapter by its wwpns
	 * @param  mtms  server mtms
	 * @param  drcName target virtual adapter name
	 * @param  vlanId VLAN ID
	 * @param wwpn0 first wwpn
	 * @param wwpn1 second wwpn
	 * @return {@link MigMgrReturnData} with the command result
	 */
	public MigMgrReturnData rmcGetAdapter(String mtms, String drcName, String vlanId, String wwpn0, String wwpn1) 
	throws PIHscServerException {
		RmcCommand rmcCmd = new RmcCommand(m_detail, m_rTime, m_userLoc);

		rmcCmd.parseLpar(mtms);
		rmcCmd.setDrcName(drcName);
		rmcCmd.setVlanId(vlanId);
		rmcCmd.setWwpn0(wwpn0);
		rmcCmd.setWwpn1(wwpn1);
		rmcCmd.buildRmcCommand(33);
		McClassActionRsp[] response = invokeClassAction("PMigration",
				rmcCmd.initActionParams());
		return (MigMgrReturnData)buildPropBean(response, rmcCmd);
	}

	/** Queries LPars to retrieve info about current migration (M18)
	 * @param  mtms  server mtms
	 * @param  streamId of a migration
	 * @return {@link MigMgrReturnData} with the command result
	 */
	public MigMgrReturnData rmcQueryMigration(String mtms, String streamId)	throws PIHscServerException {

		RmcCommand rmcCmd = new RmcCommand(m_detail, m_rTime, m_userLoc);

		rmcCmd.parseLpar(mtms);
		rmcCmd.setStreamId(streamId);
		rmcCmd.buildRmcCommand(18);
		McClassActionRsp[] response = invokeClassAction("PMigration",
				rmcCmd.initActionParams());
		return (MigMgrReturnData)buildPropBean(response, rmcCmd);
	}
	
	
	/** Performs migration checks
	 * @param  mtms  server mtms
	 * @param  waitTime How long HMC will wait for the reply info
	 * @return {@link RmcCmdReturnData} with the command result
	 */
	public RmcCmdReturnData rmcMigCheck(String mtms, int waitTime) throws PIHscServerException {

		RmcCommand rmcCmd = new RmcCommand(m_detail, m_rTime, m_userLoc);
		rmcCmd.parseLpar(mtms);
		rmcCmd.setWaitTime(waitTime);
		rmcCmd.buildRmcCommand(30);
		McClassActionRsp[] response = invokeClassAction("PMigration",
				rmcCmd.initActionParams());
		return buildPropBean(response, rmcCmd);
	}
	
	/** Performs migration prepare (validation) operation
	 * @param  mtms of the source SSP
	 * @param  lpId LParId of migrating LPar
	 * @param  streamId Migration stream ID
	 * @param  timeout How long HMC will wait for the reply info
	 * @return {@link RmcCmdReturnData} with the command result
	 */
	
	public RmcCmdReturnData rmcMigPrepare(String mtms, String lpId, String streamId, int timeout) throws PIHscServerException {

		RmcCommand rmcCmd = new RmcCommand(m_detail, m_rTime, m_userLoc);
		rmcCmd.parseLpar(mtms);
		rmcCmd.setLpId(lpId);
		rmcCmd.setStreamId(streamId);
		rmcCmd.setWaitTime(timeout);
		// The self-ARP time is always 5 for a prepare; callers cannot change it.
		rmcCmd.setSelfArpTime(5);
		rmcCmd.buildRmcCommand(31);
		McClassActionRsp[] response = invokeClassAction("PMigration",
				rmcCmd.initActionParams());
		return buildPropBean(response, rmcCmd);
	}

	/** Starts the migration on the source side
	 * @param  mtms of the source SSP
	 * @param  drcName  DRC name
	 * @param  hwck HMC capabilities
	 * @param  streamId stream ID
	 * @param  lpId logical partition ID 
	 * @param  ipAddr IP address of the host LPAR
	 * @param  migPort migration port
	 * @param  handler optional event handler, subscribed while the command runs
	 * @return MigMoverReturnData with the command result
	*/

	public MigMoverReturnData rmcStartMigSource(String mtms, String drcName, String hwck, 
			String streamId, String lpId, String ipAddr, int migPort, PIRmcEventHandler handler) throws PIHscServerException	
	{
		RmcCommand rmcCmd = new RmcCommand(m_detail, m_rTime, m_userLoc);

		rmcCmd.parseLpar(mtms);
		rmcCmd.setDrcName(drcName);
		rmcCmd.setStreamId(streamId);
		rmcCmd.setLpId(lpId);
		rmcCmd.setHmcCap(hwck);
		rmcCmd.setIPAddr(ipAddr);
		rmcCmd.setMigPort(migPort);
		rmcCmd.buildRmcCommand(11);
		CtStructuredData args = rmcCmd.initActionParams();

		// Subscribing before the action is invoked lets events sent while the command runs reach
		// the handler. With no handler the step is skipped, but the finally block below still
		// unsubscribes.
		if(handler != null) {
			// subscribe to the event
			String key = mtms;
			PIRmcEventMgr.getInstance().subscribeEvent(streamId, key, handler);
		}
		McClassActionRsp[] response;
		try {
			// The finally block makes sure the subscription for this stream and mtms is removed
			// even if the call throws, so no handler stays registered after the command ends.
			response = invokeClassAction("PMigration", args);
		} finally {
			// unsubscribe to the event
			String key = mtms;
			PIRmcEventMgr.getInstance().unsubscribeEvent(streamId, key);
		}

		// build ReturnDataBean
		return (MigMoverReturnData)buildPropBean(response, rmcCmd);
	}

	/** Starts the migration on the target side
	 * @param  mtms of the SSP
	 * @param  drcName  DRC name
	 * @param  hwck HMC capabilities
	 * @param  streamId stream ID
	 * @param  lpId logical partition ID 
	 * @param  ipAddr IP address of the host LPAR
	 * @param  handler event handler, subscribed while the command runs
	 * @return MigMoverReturnData with the command result
	 */

	public MigMoverReturnData rmcStartMigTarget(String mtms, String drcName, String hwck, String streamId,
			String lpId, String ipAddr, PIRmcEventHandler handler) throws PIHscServerException {
		RmcCommand rmcCmd = new RmcCommand(m_detail, m_rTime, m_userLoc);

		rmcCmd.parseLpar(mtms);
		rmcCmd.setDrcName(drcName);
		rmcCmd.setStreamId(streamId);
		rmcCmd.setLpId(lpId);
		rmcCmd.setHmcCap(hwck);
		rmcCmd.setIPAddr(ipAddr);
		rmcCmd.buildRmcCommand(12);
		CtStructuredData args = rmcCmd.initActionParams();
		
		// Subscribe to events	

		String key = mtms;
		// Unlike the source side, this subscribes unconditionally, so the handler is passed to the
		// event manager even when it is null.
		PIRmcEventMgr.getInstance().subscribeEvent(streamId, key, handler);

		McClassActionRsp[] response = null;
		try {
			// The unsubscribe in the finally block runs whether or not the call succeeds. The
			// response is decoded only after the subscription has been dropped.
			response = invokeClassAction("PMigration", args);
		} finally {
			// unsubscribe to events
			key = mtms;
			PIRmcEventMgr.getInstance().unsubscribeEvent(streamId,
					key);
		}

		// build ReturnDataBean
		return (MigMoverReturnData) buildPropBean(response, rmcCmd);
	}

	/** Ends a migration session
	 * @param  mtms of the SSP
	 * @param  streamId stream ID
	 * @param  lpId logical partition ID
	 * @return {@link MigMoverReturnData} with the command result
	 */
	public MigMoverReturnData rmcEndMigration(String mtms, String streamId, String lpId)	throws PIHscServerException {

		RmcCommand rmcCmd = new RmcCommand(m_detail, m_rTime, m_userLoc);

		rmcCmd.parseLpar(mtms);
		rmcCmd.setStreamId(streamId);
		rmcCmd.setLpId(lpId);
		rmcCmd.buildRmcCommand(13);
		McClassActionRsp[] response = invokeClassAction("PMigration",
				rmcCmd.initActionParams());
		return (MigMoverReturnData)buildPropBean(response, rmcCmd);
	}

	/** Aborts an active migration session
	 * @param  mtms of the SSP
	 * @param  streamId stream ID
	 * @param  lpId logical partition ID
	 * @return {@link MigMoverReturnData} with the command result
	 */

	public MigMoverReturnData rmcAbortMigration(String mtms, String streamId, String lpId)	throws PIHscServerException {

		RmcCommand rmcCmd = new RmcCommand(m_detail, m_rTime, m_userLoc);

		rmcCmd.parseLpar(mtms);
		rmcCmd.setStreamId(streamId);
		rmcCmd.setLpId(lpId);
		rmcCmd.buildRmcCommand(14);
		McClassActionRsp[] response = invokeClassAction("PMigration",
				rmcCmd.initActionParams());
		return (MigMoverReturnData)buildPropBean(response, rmcCmd);
	}


	
	/** Checks immediate suspendability for the session
	 * @param  mtms of the SSP
	 * @param  streamId stream ID
	 * @param  lpId logical partition ID
	 * @return {@link MigMoverReturnData} with the command result
	 */

	public MigMoverReturnData rmcSuspendable(String mtms, String streamId, String lpId)	throws PIHscServerException {

		RmcCommand rmcCmd = new RmcCommand(m_detail, m_rTime, m_userLoc);

		rmcCmd.parseLpar(mtms);
		rmcCmd.setStreamId(streamId);
		rmcCmd.setLpId(lpId);
		rmcCmd.buildRmcCommand(15);
		McClassActionRsp[] response = invokeClassAction("PMigration",
				rmcCmd.initActionParams());
		return (MigMoverReturnData)buildPropBean(response, rmcCmd);
	}
	
	
	/**Retrieves statistics for a particular stream-id or lpar-id.
	 * @param  mtms of the SSP
	 * @param  streamId stream ID
	 * @param  lpId logical partition ID
	 * @return {@link MigMoverReturnData} with the command result
	 */

	public MigMoverReturnData rmcMigStats(String mtms, String streamId, String lpId)throws PIHscServerException {

		RmcCommand rmcCmd = new RmcCommand(m_detail, m_rTime, m_userLoc);

		rmcCmd.parseLpar(mtms);
		rmcCmd.setStreamId(streamId);
		rmcCmd.setLpId(lpId);
		rmcCmd.buildRmcCommand(16);
		// RMC invocation
		McClassActionRsp[] response = invokeClassAction("PMigration",
				rmcCmd.initActionParams());
		return (MigMoverReturnData) buildPropBean(response, rmcCmd);
	}
		
	/**
	 * Performs RMC test migration against the given IP address.
	 * @param  mtms of the source SSP
	 * @param  ipaddr IP address of the testing host LPAR
	 * @param  drcName DRC name
	 * @return {@link MigMoverReturnData} data structure - contains the status
	 * @throws PIHscServerException
	 */
	public MigMoverReturnData rmcTestMigrationIP(String mtms, String ipaddr, String drcName)
	throws PIHscServerException {
		RmcCommand rmcCmd = new RmcCommand(m_detail, m_rTime, m_userLoc);

		rmcCmd.parseLpar(mtms);
		rmcCmd.setDrcName(drcName);
		rmcCmd.setIPAddr(ipaddr);
		rmcCmd.buildRmcCommand(10);

		McClassActionRsp[] response = invokeClassAction("PMigration",
				rmcCmd.initActionParams());
		return (MigMoverReturnData)buildPropBean(response, rmcCmd);
	}

	/* Tests the migration against the LPAR IP address of the test MTMS.
	 * @param  mtms of the source SSP
	 * @param  testMtms test MTMS
	 * @param  drcName DRC name
	 * @throws PIHscServerException
	 */	
	
	public MigMoverReturnData rmcTestMigration(String mtms, String testMtms, String drcName)
	throws PIHscServerException {
		// The IP of the test LPAR is looked up first. Its value, whatever it is, is passed
		// straight to the IP-based test.
		String ipAddr = PIHSCRMCClientImpl.rmcGetLparIP(testMtms);
		return rmcTestMigrationIP(mtms, ipAddr, drcName);
	}

	/**
	 * Clears a specified adapter
	 * @param  mtms of the SSP
	 * @param  drcName
	 * @throws PIHscServerException
	 */
	public MigMgrReturnData rmcClearAdapter(String mtms, String drcName)
	throws PIHscServerException {
		RmcCommand rmcCmd = new RmcCommand(m_detail, m_rTime, m_userLoc);
		// Here the DRC name is set before parseLpar, while the other commands call parseLpar
		// first.
		rmcCmd.setDrcName(drcName);
		rmcCmd.parseLpar(mtms);
		rmcCmd.buildRmcCommand(2);

		McClassActionRsp[] response = invokeClassAction("PMigration",
				rmcCmd.initActionParams());
		return (MigMgrReturnData)buildPropBean(response, rmcCmd);
	}

	/**
	 * getMspIpInfo
	 *
	 * @param mtms
	 * @return the MSP IP information of the command result
	 *
	 * @throws PIHscServerException
	 */
	public RmcCmdReturnData rmcGetMspIpInfo(String mtms)
	throws PIHscServerException {
		RmcCommand rmcCmd = new RmcCommand(m_detail, m_rTime, m_userLoc);

		rmcCmd.parseLpar(mtms);
		rmcCmd.buildRmcCommand(19);
		McClassActionRsp[] response = invokeClassAction("PMigration",
				rmcCmd.initActionParams());

		return buildPropBean(response, rmcCmd);
	}

	/**
	 * Debug tool
	 */
	private static void DBG(String s) {
		// Output appears only when IDebug.enabled is set, unlike TRC, which always prints.
		if (IDebug.enabled)
			System.out.println(s);
	}
	/**
	 * TestCase tools
	 */
	private static void TRC(String s) {
		System.out.println(s);
	}

	private static void T_HEADER(String s) {
		TRC("\n");
		TRC("======================================================");
		System.out.println("Testing " + s);
	}



	/** Not supported here; always returns null.
	 * @param  mtms_src - MTMS of the source server
	 * @param  cmd - command to be run
	 * @return null
	 * @throws HSCException
	 */

	public Hashtable rmcIOServerCmd(String mtms_src, String cmd) throws HSCException {
		return null;
	}

	/** Not supported here; does nothing.
	 * @param  mtms - MTMS of the server
	 * @throws HSCException
	 */

	public void runRMCSendCoDAsyncMsg(String mtms) throws HSCException	{

	}

	/** Not supported here; always returns null.
	 * @return null
	 * @throws HSCException
	 */

	public Hashtable runRMCConcMaintCommand(
			int version,
			String mtms,
			String dlpr,
			short action,
			String drcName,
			String devDescr,
			int devType)
	throws HSCException {
		return null;
	}

	/** Not supported here; always returns null.
	 * @return null
	 * @throws HSCException
	 */

	public Hashtable runRMCConcMaintCommand(
			int version,
			String mtms,
			String dlpr,
			short action,
			String drcName,
			String devDescr,
			int devType,
			String fabric)
	throws HSCException {
		return null;
	}

	/** Not supported here; always returns null.
	 * @return null
	 * @throws HSCException
	 */
	public Hashtable rmcShutdownOp(boolean shutdown, boolean reboot)
	throws HSCException {
		return null;

	}

	/** Not supported here; does nothing.
	 * @throws HSCRMCException
	 */
	public void rmcDLPARPHBOp(
			String  type,
			int operation,
			short rc,
			String msg)
	throws HSCRMCException {

	}

	/** Not supported here; always returns 1.
	 * @return 1
	 * @throws HSCRMCException
	 */
	public int  rmcDLPARCpuOp(
			int adds,
			long removes,
			int moves,
			int amount,
			short rc,
			String msg)
	throws HSCRMCException {
		return 1;
	}

	/** Not supported here; always returns 1.
	 * @return 1
	 * @throws HSCRMCException
	 */
	public int  rmcDLPAROp(
			int adds,
			int moves,
			short amount,
			String type,
			String[] list,
			String dnt)
	throws HSCRMCException {
		return 1;
	}
	
	/** Not supported here; always returns null.
	 * @param  dest_mtms - MTMS of the destination server
	 * @param  cmd - command to be run
	 * @return null
	 * @throws HSCRMCException
	 */
	public Hashtable rmcIOClientCmd(String dest_mtms, String cmd) throws HSCRMCException {
		return null;
	}
	
	/** 
	 * Returns the first token following the key in the data string, or "" if the key is absent.
	 * @param  key the key to look for
	 * @param  dataString the string to search
	 * */
	private static String getTestData(String key, String dataString) {

		// Returns the first whitespace-separated token after the first occurrence of key. For
		// example, key "_LPID=" in "_LPID=3 _IPADDR=x " gives "3". A missing key or null input
		// gives "".
		if (dataString == null || key == null) {
			return "";
		}
		if (dataString.indexOf(key) < 0) {
			return "";
		}
		String match1 = dataString.substring(dataString.indexOf(key)
				+ key.length());
		String result = match1;
		// If nothing follows the key, nextToken throws, the error is ignored, and the untrimmed
		// remainder is returned instead.
		try {
			StringTokenizer t2 = new StringTokenizer(match1);
			result = t2.nextToken();

			result = result.trim();
		} catch (Throwable e) {
		}
		System.out.println("getTestData ---->" + key + ":" + result);
		return result;
	}

	/**
	 * Main for testcase
	 * @param args
	 */
	public static void main(String[] args) {

		System.out.println("Testing RMC interface for Lpar Migration");
		try {
			PIRmcMigClientImpl client = PIRmcMigClientImpl.createInstance();

			String nextArg = "";
			// All arguments are joined with trailing spaces, so each key=value pair becomes a
			// separate token for getTestData.
			for (int i = 0; i < args.length; i++) {
				nextArg = nextArg + args[i] + " ";
			}

			String test = getTestData("_CMD_TEST=", nextArg);
			String dlpr = getTestData("_DRCNAME=", nextArg);
			String dlpr_get = getTestData("_GET_DRCNAME=",nextArg);
			String dlpr_untarget = getTestData("_SET_DRCNAME=",nextArg);
			String streamId = getTestData("_STREAMID=", nextArg);
			String mtms = getTestData("_MTMS=",nextArg);
			String mtms_src = getTestData("_MTMS_SRC=",nextArg);
			String mtms_dst = getTestData("_MTMS_DST=",nextArg);
			String test_mtms = getTestData("_TEST_MTMS=",nextArg);
			String hwckStr = getTestData("_HMCCAP=",nextArg);
			String vlanId  = getTestData("_VLANDID=",nextArg);
			String newDlpr = getTestData("_NEXT_TEST=",nextArg);
			String lpId = getTestData("_LPID=",nextArg);
			String ipAddr = getTestData("_IPADDR=",nextArg);
			String timeout = getTestData("_WAITTIME=",nextArg);


			String cmdListStr=
				"help, rmcGetMspIpInfo, check, prepare, query_migration,"+
				" exch_capabilities_mover, stats, suspendable, abort, end_migration,"+
				" dst_start, src_start, test_migration, test_migrationIP, lock_source_adapter,"+
				" lock_target_adapter, exch_capabilities_migmgr, get_adapter, find_devices_vsccs, find_devices_veth";
			String parmListStr =
				"_MTMS_SRC=, _MTMS=, _TEST_MTMS=, _CMD_TEST=, _STREAMID=, _NEXT_TEST=, _HMCCAP=,"+
				" _VLANDID=, _GET_DRCNAME=, _SET_DRCNAME=, _DRCNAME=, _LPID=, _IPADDR=";

			RmcCmdReturnData  retOp = null;
			MigMgrReturnData retOpM = null;
			MigMoverReturnData retOpMW = null;

			if(test.equals("help")) {
				T_HEADER("Help Messages");
				TRC("Available testcases="+ cmdListStr);
				TRC("");
				TRC("Valid Input="+parmListStr);
			}else if(test.equals("rmcGetMspIpInfo")) {
				T_HEADER("rmcGetMspIpInfo");
				TRC("Input Required: (1)mtms="+mtms);
				retOp = client.rmcGetMspIpInfo(mtms);
				TRC("\n>>> RESULT=");
				TRC("getMspIps()="+retOp.getMspIps());
				TRC("getMspMacAddresses()="+retOp.getMspMacAddresses());
				TRC("getMspIpsStatus()="+retOp.getMspIpsStatus());
			}else if(test.equals("exch_capabilities_migmgr")) {
				T_HEADER("rmcExchangeCapabilities hmc_cap="+hwckStr);
				TRC("Input Required: (1)mtms="+mtms+" (2)hmccap="+hwckStr);
				retOp = client.rmcExchangeCapabilities(1, mtms, hwckStr);
				TRC("\n>>> RESULT="+retOp);

			}else if(test.equals("get_adapter")) {
				T_HEADER("rmcGetAdapter");
				TRC("Input Required: (1)mtms_src="+mtms_src+" (2)get_drcname="+dlpr_get+" or (3)vlanid="+vlanId);
				retOpM = client.rmcGetAdapter(mtms_src, dlpr_get, vlanId);
				TRC("\n>>> GetAdapter RESULT="+retOpM);
				if(newDlpr.equals("set_adapter")) {
					T_HEADER("rmcSetAdapter");
					String devDescr = retOpM.getDeviceDescription();
					TRC("Input Required: (1)mtms_src="+mtms_src+" (2)set_drcname="+dlpr_untarget+" (3)devdescr...");
					// The follow-up command runs only when the returned device description is
					// longer than 20 characters; otherwise it is skipped without any message.
					if(null != devDescr && devDescr.length() > 20 ){
						retOpM = client.rmcSetAdapter(mtms_dst, dlpr_untarget, devDescr);
						TRC("\n>>> RESULT="+retOpM);
					}
				}else if(newDlpr.equals("find_devices_vsccs")) {
					String devDescr = retOpM.getDeviceDescription();
					if(null != devDescr && devDescr.length() > 20 ){
						T_HEADER("rmcFindDevices vsccs");
						TRC("Input Required: (1)mtms_src="+mtms_src+" (2)devdescr...");
						retOpM = client.rmcFindDevices(mtms_src, devDescr,1);
						TRC("\n>>> FindDevices vsccs RESULT="+retOpM);
					}
				}else if(newDlpr.equals("find_devices_veth")) {
					String devDescr = retOpM.getDeviceDescription();
					if((null != devDescr) && (devDescr.length() > 20)){
						T_HEADER("rmcFindDevices veth");
						TRC("Input Required: (1)mtms_dst="+mtms_dst+
								" (2)vlanid="+vlanId+" (3)devdescr...");
						retOpM = client.rmcFindDevices(mtms_dst, devDescr,2);
						TRC("\n>>> FindDevices veth RESULT="+retOpM);
					}
				} 
			}else if(test.equals("lock_source_adapter")) {
				T_HEADER("rmcSourceAdapter");
				TRC("Input Required: (1)mtms_src="+mtms_src+" (2)drcname="+dlpr+" or (3)vlanid="+vlanId);
				retOpM = client.rmcLockSourceAdapter(mtms_src,dlpr,vlanId,false);
				TRC("\n>>> RESULT="+retOpM);
			}else if(test.equals("lock_target_adapter")) {
				T_HEADER("rmcTargetAdapter");
				TRC("Input Required: (1)mtms_dst="+mtms_dst+" (2)drcname="+dlpr+" (3)streamid="+streamId);
				retOpM = client.rmcLockTargetAdapter(mtms_dst,dlpr,streamId,true);
				TRC("\n>>> RESULT="+retOpM);
			}else if(test.equals("test_migration")) {
				T_HEADER("rmcTestMigration");
				TRC("Input Required: (1)mtms="+mtms+" (2)test mtms="+test_mtms+" (3)drcname="+dlpr);
				retOpMW = client.rmcTestMigration(mtms, test_mtms, dlpr);
				TRC("MigState="+retOpMW.getMigState());
				TRC("\n>>> RESULT="+retOpMW);
			}else if(test.equals("test_migrationIP")) {
				T_HEADER("rmcTestMigrationIP");
				TRC("Input Required: (1)mtms="+mtms+" (2)ipaddr="+ipAddr+" (3)drcname="+dlpr);
				retOpMW = client.rmcTestMigrationIP(mtms, ipAddr, dlpr);
				TRC("\n>>> RESULT="+retOpMW);
			}else if(test.equals("src_start")) {
				T_HEADER("rmcStartMigSource");
				TRC("Input Required: (1)mtms="+mtms+" (2)drcname="+dlpr+" (3)streamid="+
						streamId+" (4)lpid="+ lpId+" (5)ipaddr="+ipAddr);
				retOpMW = client.rmcStartMigSource(mtms,dlpr,hwckStr,streamId,lpId,ipAddr,0,null);
				TRC("\n>>> RESULT="+retOpMW);
			}else if(test.equals("dst_start")) {
				T_HEADER("rmcStartMigTarget");
				TRC("Input Required: (1)mtms="+mtms_dst+" (2)drcname="+
						dlpr+" (3)hmccap="+hwckStr+" (4)streamid="+streamId+" (5)lpid="+lpId+
						" (6)ipaddr="+ipAddr);
				retOpMW = client.rmcStartMigTarget(mtms,dlpr,hwckStr,streamId,lpId,ipAddr,null);
				TRC("\n>>> RESULT="+retOpMW);
			}else if(test.equals("end_migration")) {
				T_HEADER("rmcEndMigration");
				TRC("Input Required: (1)mtms="+mtms_dst+" (2)streamid="+streamId+" (3)lpid="+lpId);
				retOpMW = client.rmcEndMigration(mtms, streamId, lpId);
				TRC("\n>>> RESULT="+retOpMW);
			}else if(test.equals("abort")) {
				T_HEADER("rmcAbortMigration");
				TRC("Input Required: (1)mtms="+mtms_dst+" (2)streamid="+streamId);
				retOpMW = client.rmcAbortMigration(mtms, streamId, lpId);
				TRC("\n>>> RESULT="+retOpMW);
			}else if(test.equals("suspendable")) {
				T_HEADER("rmcSuspendable");
				TRC("Input Required: (1)mtms="+mtms_dst+" (2)streamid="+streamId+" (3)lpid="+lpId);
				retOpMW = client.rmcSuspendable(mtms, streamId, lpId);
				TRC("\n>>> RESULT="+retOpMW);
			}else if(test.equals("stats")) {
				T_HEADER("rmcMigStats");
				TRC("Input Required: (1)mtms="+mtms_dst+" (2)streamid="+streamId+" (3)lpid="+lpId);
				retOpMW = client.rmcMigStats(mtms,streamId,lpId);
				TRC("\n>>> RESULT="+retOpMW);
			}else if(test.equals("exch_capabilities_mover")) {
				T_HEADER("rmcExchangeCapabilities -- migmover");
				TRC("Input Required: (1)mtms="+mtms+" (2)hmccap="+hwckStr);
				// The mover case always uses cmdType 2 with the source mtms and a fixed capability
				// string "8", ignoring _HMCCAP=.
				retOp = client.rmcExchangeCapabilities(2, mtms_src, "8");
				TRC("\n>>> RESULT="+retOp);
			}else if(test.equals("query_migration")) {
				T_HEADER("rmcQueryMigration streamId="+streamId);
				TRC("Input Required: (1)mtms="+mtms_dst+" (2)streamid="+streamId);
				retOpM = client.rmcQueryMigration(mtms_src,  streamId);
				TRC("\n>>> RESULT="+retOpM);
			}else if(test.equals("prepare")) { 
				T_HEADER("rmcMigPrepare=");
				TRC("Input Required: (1)mtms="+mtms+" lpId="+lpId+"sstreamId="+streamId+" waittime="+timeout);
				// parseInt throws if _WAITTIME= is missing, because getTestData then returns "".
				// The catch below only prints that error.
				retOp = client.rmcMigPrepare(mtms,  lpId,  streamId, Integer.parseInt(timeout));
				TRC("\n>>> RESULT="+retOp);
			}else if(test.equals("check")) { 
				T_HEADER("rmcMigCheck =");
				TRC("Input Required: (1)mtms="+mtms+" waittime="+timeout);
				retOp = client.rmcMigCheck(mtms,  Integer.parseInt(timeout));
				TRC("\n>>> RESULT="+retOp);
			}
			else {
				T_HEADER("ERROR.1: Unrecognized test " + test);
			}
		}catch(Throwable t){
			System.out.println("get HSCException...");
			t.printStackTrace(System.out);
		}
		// Exits explicitly, with status 0 even after a failure, so threads still open in the RMC
		// session cannot keep the JVM alive.
		System.exit(0);
	}

	/**
	 * rmcVrmDlparCommand
	 * Not supported here; does nothing.
	 *
	 * @param mtms The MTMS of the server
	 * @param add
	 * @param units
	 * @param weight
	 *
	 * @throws HSCRMCException
	 */
	@Override
	public void rmcVrmDlparCommand(String mtms, boolean add, UnsignedInt8 units,
			UnsignedInt64 weight) throws HSCRMCException, PIHscServerException 
	{	
	}


	/**
	 * queryVrmeUsage
	 * Not supported here; always returns null.
	 *
	 * @param mtms The MTMS of the server
	 * @param returnMapData
	 * @param returnResidentSetdata
	 * @return null
	 *
	 * @throws HSCRMCException
	 */
	@Override
	public VrmeCmdReturnData queryVrmeUsage(String mtms, boolean returnMapData, boolean returnResidentSetdata)
			throws HSCRMCException, PIHscServerException {
		return null;
	}

}
