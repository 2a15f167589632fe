/*
 * Serves the console's CIM methods: invokeMethodImpl matches the method name and either answers
 * directly through the console, CEC, utilization and hosts managers or hands off to a helper in
 * this class. Genesis power on runs genesisIPL, then buildPowerOnList or
 * buildPowerOnListFromFrames, which fill frame and CEC resource-id lists of the form
 * type:namespace|id|class, then doGenesisPowerOn, which powers frames before CECs and records each
 * failure as code:resid. LPAR shutdown runs lparShutdown, then mapLpars (authorization, grouping
 * per CEC, lock list), then lparPowerOff or osShutDown under a group lock, joining result fields
 * with SHUTDOWN_DELIMITER. Most inputs are unwrapped as CIMValue or CIMProperty according to
 * CALL_BY_VALUE.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.pi.cec.PowerManagement;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.client.PIConnectionDataBean;
import com.ibm.hsc.client.UtilizationConfigBean;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.PIHmcAccessUtils;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.lock.GroupLock;
import com.ibm.hsc.lock.Lock;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.console.OmConsoleMgr;
import com.ibm.hsc.objmgr.console.OmHostsInfo;
import com.ibm.hsc.objmgr.frame.OmFrameMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.sys.OmSysMgr;
import com.ibm.hsc.objmgr.utilization.UtilizationConfig;
import com.ibm.hsc.objmgr.utilization.UtilizationDataCollection;
import com.ibm.hsc.rep.RCimUtils;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.provider.MethodProvider;
import org.snia.wbemcfg.GlobalConfig;

public class PIConsoleMethProv extends PIHscMProviderBase implements
		MethodProvider {
	/**
	 * When this is the first entry of a system list, genesisIPL and setIpTable act on all systems
	 * and ignore the rest of the list; it is compared case-insensitively.
	 */
	private final static String CMTD_ALL_SYSTEMS = "All_Systems";
	/**
	 * These class names form the last field of resource ids (type:namespace|id|class) and decide
	 * which key parsing getMtms and getCageID apply.
	 */
	private final static String CMTD_FRAME = "IBMHSC_Frame";
	private final static String CMTD_CEC = "IBMHSC_ComputerSystem";
	private final static String CMTD_CAGE = "IBMHSC_Cage";
	private final static String CMTD_FRAMECAGE = "IBMHSC_FrameCage";
	private final static String CMTD_CEC_RESID = "cec";

	/**
	 * Property names read from frame and cage objects and instances while building power-on lists.
	 */
	private final static String PR_FRAME_TYPE = "FrameType";
	private final static String PR_CAGE_TYPE = "CageType";
	private final static String PR_CAGE_MTMS = "CageMtms";

	private final static String CMTD_POWERON_FAILED = "01FD";
	private final static String CMTD_BPA_POWERON_FAILED = "3078";
	private final static String CMTD_PUSHIP_FAILED = "3082";

	/**
	 * Read once at class load; when true the in and out vectors hold bare CIMValue objects,
	 * otherwise each element is a CIMProperty wrapping the value.
	 */
	private static final boolean CALL_BY_VALUE = GlobalConfig.callMethodsWithValues;
	private static final String CLASS_NAME = "PIConsoleMethProv";
	/**
	 * Separator between the fields of lparShutdown result and error strings; public so callers can
	 * split them.
	 */
	public static final String SHUTDOWN_DELIMITER = ":~#!+?:";

	@Override
	public CIMValue invokeMethodImpl(CIMObjectPath cop, String method_name,
			Vector in, Vector out) throws PIHscServerException, CIMException {

		// AddManagedSystem is logged without its input vector, which carries a password; every
		// other method logs its inputs.
		if ("AddManagedSystem".equals(method_name))
			HMCLogger.log("Console Method: " + method_name);
		else
			HMCLogger.log("Console Method: " + method_name + "\n" + in);

		// Names are tested one after another and the first match returns; some compare
		// case-sensitively (GetCECs, the utilization names) while others such as lparShutdown and
		// genesisIPL use equalsIgnoreCase.
		try {
			if ("GetCECs".equals(method_name)) {
				return (new PISysInfo(m_CimomHandle)).getCECs(in, out);
			}

			if ("SupportLparMigration".equals(method_name)) {
				// Answers 1 when the console manager reports support, otherwise 0; SupportBsr
				// below follows the same pattern.
				UnsignedInt8 ui = new UnsignedInt8((short) 0);
				if (OmConsoleMgr.getConsoleMgr().supportLparMigration()) {
					ui = new UnsignedInt8((short) 1);
				}
				return new CIMValue(ui);
			}

			if ("SupportBsr".equals(method_name)) {
				UnsignedInt8 ui = new UnsignedInt8((short) 0);
				if (OmConsoleMgr.getConsoleMgr().supportBsr()) {
					ui = new UnsignedInt8((short) 1);
				}
				return new CIMValue(ui);
			}

			if ("TempraryDisconnAllConnections".equals(method_name)) {
				OmConsoleMgr.getConsoleMgr().reboot();
				return new CIMValue(new UnsignedInt8((short) 0));
			}

			if ("GetCECsNonBlocking".equals(method_name)) {
				return (new PISysInfo(m_CimomHandle)).getCECsNonBlocking(in,
						out);
			}
			
			if("GetCecListData".equalsIgnoreCase(method_name)) {
				return (new PISysInfo(m_CimomHandle)).getCecListData(in, out);
			}

			if ("lparShutdown".equalsIgnoreCase(method_name)) {
				return lparShutdown(in, out);
			}

			if ("genesisIPL".equalsIgnoreCase(method_name)) {
				return (genesisIPL(cop.getNameSpace(), in, out));
			}

			if ("setIpTable".equalsIgnoreCase(method_name)) {
				return (setIpTable(cop.getNameSpace(), in, out));
			}

			if ("getManagedResIDs".equalsIgnoreCase(method_name)) {
				return (getManagedResourceIDs(cop.getNameSpace(), in, out));
			}

			if ("getDigestOfClassProps".equalsIgnoreCase(method_name)) {
				return (getDigestOfClassProps());
			}

			if ("rebuildConsole".equalsIgnoreCase(method_name)) {
				return (rebuildConsole());
			}

			if ("getHmcMode".equalsIgnoreCase(method_name)) {
				return (getHmcMode());
			}

			
			// ===========================Utilization=========================================
			if (method_name.equals("UtilizationHmcEvent")) {
				// Inputs are command, offset and length in that order; the two forms differ only
				// in how each element is unwrapped.
				UnsignedInt8 command;
				UnsignedInt64 offset;
				UnsignedInt64 length;
				if (CALL_BY_VALUE) {
					command = (UnsignedInt8) ((CIMValue) in.get(0)).getValue();
					offset = (UnsignedInt64) ((CIMValue) in.get(1)).getValue();
					length = (UnsignedInt64) ((CIMValue) in.get(2)).getValue();
				} else {
					command = (UnsignedInt8) ((CIMProperty) in.get(0))
							.getValue().getValue();
					offset = (UnsignedInt64) ((CIMProperty) in.get(1))
							.getValue().getValue();
					length = (UnsignedInt64) ((CIMProperty) in.get(2))
							.getValue().getValue();
				}

				OmConsoleMgr.getConsoleMgr().UtilizationHmcEvent(command,
						offset, length);

				return new CIMValue(new UnsignedInt8((short) 0));
			}

			if (method_name.equals("CollectUtilData")) {
				String cecName;
				UnsignedInt8 data;
				if (CALL_BY_VALUE) {
					data = (UnsignedInt8) ((CIMValue) in.get(0)).getValue();
				} else {
					data = (UnsignedInt8) ((CIMProperty) in.get(0)).getValue()
							.getValue();
				}

				// Applies the request to every CEC key in the CEC manager hash: data 4 runs
				// checkSampling, any other value is passed to Sampling. With no CECs nothing runs
				// and 0 is still returned.
				for (Enumeration enu = OmCecMgr.getCecMgrHash().keys(); enu
						.hasMoreElements();) {
					cecName = (String) enu.nextElement();
					UtilizationDataCollection instance = UtilizationDataCollection
							.getInstance(cecName);
					if (data.intValue() == 4) {
						instance.checkSampling(cecName);
					} else {
						instance.Sampling(data);
					}
				}

				return new CIMValue(new UnsignedInt8((short) 0));
			}

			if (method_name.equals("UtilizationChange")) {
				UnsignedInt32 freq;
				String cecName;
				if (CALL_BY_VALUE) {
					freq = (UnsignedInt32) ((CIMValue) in.get(0)).getValue();
					cecName = (String) ((CIMValue) in.get(1)).getValue();
				} else {
					freq = (UnsignedInt32) ((CIMProperty) in.get(0)).getValue()
							.getValue();
					cecName = (String) ((CIMProperty) in.get(1)).getValue()
							.getValue();
				}
				// The string ~NULL+^VALUE~ marks an absent CEC name, so the frequency goes to the
				// one-argument overload; any other value is passed as the CEC name.
				if (cecName.equals("~NULL+^VALUE~")) {
					OmConsoleMgr.getConsoleMgr().UtilizationChange(freq);
				} else {
					OmConsoleMgr.getConsoleMgr().UtilizationChange(freq,
							cecName);
				}

				return new CIMValue(new UnsignedInt8((short) 0));
			}

			if (method_name.equals("UtilizationQueryConfig")) {
				String cecMtms;
				if (CALL_BY_VALUE) {
					cecMtms = (String) ((CIMValue) in.get(0)).getValue();
				} else {
					cecMtms = (String) ((CIMProperty) in.get(0)).getValue()
							.getValue();
				}
				// The bean from either overload is encoded into one string and returned in the out
				// property configBeanString, with 0 as the return value.
				UtilizationConfigBean configbean = null;
				if (cecMtms.equals("~NULL+^VALUE~")) {
					configbean = UtilizationConfig.getInstance().queryConfig();
				} else {
					configbean = UtilizationConfig.getInstance().queryConfig(
							cecMtms);
				}
				String configBeanString = configbean.encode();
				out.add(new CIMProperty("configBeanString", new CIMValue(
						configBeanString)));
				return new CIMValue(new UnsignedInt8((short) 0));
			}

			if (method_name.equals("UtilizationRemove")) {
				String cecMtms;
				if (CALL_BY_VALUE) {
					cecMtms = (String) ((CIMValue) in.get(0)).getValue();
				} else {
					cecMtms = (String) ((CIMProperty) in.get(0)).getValue()
							.getValue();
				}
				// Same sentinel rule as UtilizationChange: the no-argument overload is used for
				// the sentinel, the one-argument overload for a real value; UtilizationPurge below
				// does likewise.
				if (cecMtms.equals("~NULL+^VALUE~")) {
					OmConsoleMgr.getConsoleMgr().UtilizationRemove();
				} else {
					OmConsoleMgr.getConsoleMgr().UtilizationRemove(cecMtms);
				}
				return new CIMValue(new UnsignedInt8((short) 0));
			}

			if (method_name.equals("UtilizationPurge")) {
				String cecMtms;
				if (CALL_BY_VALUE) {
					cecMtms = (String) ((CIMValue) in.get(0)).getValue();
				} else {
					cecMtms = (String) ((CIMProperty) in.get(0)).getValue()
							.getValue();
				}
				if (cecMtms.equals("~NULL+^VALUE~")) {
					OmConsoleMgr.getConsoleMgr().UtilizationPurge();
				} else {
					OmConsoleMgr.getConsoleMgr().UtilizationPurge(cecMtms);
				}
				return new CIMValue(new UnsignedInt8((short) 0));
			}

			if ("resyncPassword".equalsIgnoreCase(method_name)) {
				// Return codes: 1 when no name arrives, 2 when no system manager exists for it,
				// else whatever resyncPassword on that manager returns; the code becomes an
				// UnsignedInt8 built from its decimal string, so 2 becomes "2".
				String sysName = (String) paramValue(in, 0);

				HMCLogger.log("Sys name is " + sysName);
				int retVal = 0;

				if (sysName != null) {
					OmSysMgr smgr = OmSysMgr.getSysMgr(sysName);
					if (smgr != null) {
						retVal = smgr.resyncPassword();
					} else {
						retVal = 2;
						HMCLogger.log("cannot find sys mgr for " + sysName);
					}
				} // sysName != null
				else {
					retVal = 1;
					HMCLogger.log("sysName is null");
				}

				return new CIMValue(new UnsignedInt8(retVal + ""));
			}

			if ("AddManagedSystem".equals(method_name)) {
				return addManagedSystem(in);
			}

			if ("DeleteCEC".equals(method_name)) {
				return deleteManagedSystem(in);
			}

			if ("GetConnectionData".equals(method_name)) {
				return getConnectionData(out);
			}

			if ("GetServiceEvents".equals(method_name)) {
				// The result code from PIServiceEvents is returned the same way, through its
				// decimal string.
				int result = PIServiceEvents.getServiceEvents(in, out);
				return new CIMValue(new UnsignedInt8(result + ""));
			}

			if ("SetPowerSavingMode".equals(method_name)) {
				// Needs at least two inputs, read as CIMProperty elements regardless of
				// CALL_BY_VALUE: first a Vector, then an UnsignedInt8, both passed to
				// setPowerSaving.
				if (in.size() < 2)
					throw new PIHscServerException("01FC", null);
				PowerManagement.setPowerSaving((Vector) ((CIMProperty) in.elementAt(0))
						.getValue().getValue(), (UnsignedInt8) ((CIMProperty) in
						.elementAt(1)).getValue().getValue());
				return new CIMValue(new UnsignedInt8((short)0));
			}
		} 
		catch (Throwable t) {
			
			// Every failure inside the dispatch lands here: a PIHscServerException is rethrown
			// unchanged so its id reaches the caller, while anything else, including CIMException
			// and runtime errors, is wrapped with id 1585.
			t.printStackTrace();
			if (t instanceof PIHscServerException)
				throw (PIHscServerException) t;
			throw new PIHscServerException("1585", t);
		}
		// Reached only when no name matched; it is raised outside the try, so it is not rewrapped
		// as 1585.
		throw new PIHscServerException("1581", new String[] { method_name },
				null);
	}

	// ServerCIM method implementations
	/**
	 * Powers on the selected frames and CECs, or all of them; no lock is
	 * taken here.
	 * 
	 * @param ns
	 *            namespace
	 * @param in
	 *            mode and system list
	 * @param out
	 *            receives the failure list
	 */
	protected CIMValue genesisIPL(String ns, Vector in, Vector out)
			throws PIHscServerException, CIMException {
		// mode selects the targets: 1 frames and CECs, 2 frames only, 3 CECs only, as the switch
		// below shows.
		int mode;
		Vector frameList = new Vector();
		Vector cecList = new Vector();
		Vector frames;
		Vector failureList = new Vector();
		// The failure list is placed in out before any power on runs, as a bare value or as the
		// failureList property.
		if (CALL_BY_VALUE) {
			mode = ((UnsignedInt8) ((CIMValue) in.get(0)).getValue()).intValue();
			frames = (Vector) ((CIMValue) in.get(1)).getValue();
			out.add(new CIMValue(failureList, new CIMDataType(CIMDataType.STRING_ARRAY)));
		} else {
			mode = ((UnsignedInt8) ((CIMProperty) in.get(0)).getValue()
					.getValue()).intValue();
			frames = (Vector) ((CIMProperty) in.get(1)).getValue().getValue();
			out.add(new CIMProperty("failureList", new CIMValue(failureList,
					new CIMDataType(CIMDataType.STRING_ARRAY))));
		}

		HMCLogger.log(" genesisIPL :\n  mode=" + mode + "  systemList="
				+ frames);

		// parameter validation
		if (mode < 1 || (frames == null)) {
			throw new PIHscServerException("1581",
					new String[] { "parameter is not valid" }, null);
		}
		// An empty list or All_Systems first means all frames in the namespace; a mode above 3
		// then returns badResponse without powering anything.
		if (frames.size() == 0 || CMTD_ALL_SYSTEMS.equalsIgnoreCase((String) frames.get(0))) {
			switch (mode) {
			case 1: // frames and cecs
				buildPowerOnList(ns, null, frameList, cecList);
				break;
			case 2: // frames only
				buildPowerOnList(ns, null, frameList, null);
				break;
			case 3: // cec only
				buildPowerOnList(ns, null, null, cecList);
				break;
			default:
				return badResponse();
			}
		} else {
			// With named frames, mode 3 passes no frame list and mode 2 no CEC list; any other
			// mode fills both, so for example mode 7 behaves like mode 1 on this path.
			buildPowerOnListFromFrames(ns, frames, mode == 3 ? null
					: frameList, mode == 2 ? null : cecList);
		}

		// do genesis power on
		return doGenesisPowerOn(frameList, cecList, failureList);
	}

	/**
	 * Pushes the hosts information down to the selected CECs, or all of
	 * them; no lock is taken here.
	 * 
	 * @param ns
	 *            namespace
	 * @param in
	 *            system list
	 * @param out
	 *            receives the failure list
	 */
	protected CIMValue setIpTable(String ns, Vector in, Vector out)
			throws PIHscServerException, CIMException {

		/*****************************************************************************/
		// path is ignored. use namespace for access internal resource id
		/*****************************************************************************/
		Vector frameList;
		// Passed as setHostsInfoFile's log argument; being true, the zero-hosts check there is
		// skipped, since this method checks it first.
		boolean performCheck = true;
		Vector failureList = new Vector();
		if (CALL_BY_VALUE) {
			frameList = (Vector) ((CIMValue) in.get(0)).getValue();
			out.add(new CIMValue(failureList, new CIMDataType(CIMDataType.STRING_ARRAY)));
		} else {
			frameList = (Vector) ((CIMProperty) in.get(0)).getValue()
					.getValue();
			out.add(new CIMProperty("failureList", new CIMValue(failureList,
					new CIMDataType(CIMDataType.STRING_ARRAY))));
		}

		HMCLogger.log("CMTD setIpTable: systemList=" + frameList + "\n vOut="
				+ out);

		// Order matters: disabled hosts info returns 127, zero hosts returns success, and only
		// then is a null list rejected, so a null list with no hosts still succeeds.
		if (!OmHostsInfo.isEnabled()) {
			return new CIMValue(new UnsignedInt8("127"));
		}

		if (OmHostsInfo.howManyHosts() == 0) {
			return goodResponse();
		}

		if (frameList == null) {
			throw new PIHscServerException("1581",
					new String[] { "parameter is not valid" }, null);
		}

		int rc = 0;
		// The entries go to setHostsInfoFile as CEC resource ids; rc 0 maps to success, while 1
		// (no CECs found) and -3 (some push failed) both become badResponse.
		if (frameList.size() == 0 || CMTD_ALL_SYSTEMS.equalsIgnoreCase((String) frameList.get(0))) {
			rc = setHostsInfoFile(ns, null, failureList, performCheck);
		} else {
			rc = setHostsInfoFile(ns, frameList, failureList, performCheck);
		}

		if (rc == 0) {
			return goodResponse();
		}

		return badResponse();
	}

	public CIMValue getManagedResourceIDs(String namespace, Vector params,
			Vector results) throws PIHscServerException, CIMException {

		return goodResponse();
	}

	public CIMValue getDigestOfClassProps() throws PIHscServerException,
			CIMException {

		// The digest is computed over this fixed namespace, not the namespace of the request path.
		String ns = "root/ibmhscS1_0";

		String digest = RCimUtils.getInstance().digestOfClassProperties(
				m_CimomHandle, ns);
		// A null digest is replaced by the sentinel string, so the caller receives a string value
		// in every case.
		digest = (digest == null ? "~NULL+^VALUE~" : digest);

		return new CIMValue(digest);
	}

	private CIMValue rebuildConsole() throws PIHscServerException {

		OmConsoleMgr.getConsoleMgr().rebuildConsole();

		return goodResponse();
	}

	private CIMValue getHmcMode() {

		// The long mode is wrapped as UnsignedInt32 for the CIM return value.
		long mode = OmConsoleMgr.getConsoleMgr().getHmcMode();
		return new CIMValue(new UnsignedInt32(mode));
	}

	/* private methods */
	/**
	 * Collects the resource ids of the given frames and of the CECs in
	 * their cages.
	 * 
	 * @param frameList
	 *            frame names
	 * @param cageList
	 *            receives the frame resource ids
	 * @param cecList
	 *            receives the CEC resource ids
	 */
	private void buildPowerOnListFromFrames(String ns,
			Vector<String> frameList, Vector cageList, Vector cecList) {
		// A null frame list adds nothing. Each name is looked up as a system manager and cast to
		// OmFrameMgr, so every name must belong to a frame.
		if (frameList != null) {
			for (int i = 0; i < frameList.size(); i++) {
				String frameno = frameList.get(i);
				OmFrameMgr fmgr = (OmFrameMgr) OmSysMgr.getSysMgr(frameno);
				// build frame list
				try {
					// Only frame types 0 through 4 add a frame id; if reading the type raises
					// RException, the frame id is skipped but its cages are still scanned below.
					UnsignedInt8 ftype = (UnsignedInt8) fmgr
							.getProperty(PR_FRAME_TYPE);
					int ft = ftype.intValue();

					if (ft >= 0 && ft < 5) {
						// add frame
						String resid = "frame:" + ns + "|" + frameno + "|"
								+ CMTD_FRAME;
						// Ids follow type:namespace|id|class, e.g. frame:ns1|F1|IBMHSC_Frame,
						// which getToken parses back; the contains checks keep each id once.
						if (cageList != null) {
							if (!cageList.contains(resid)) {
								cageList.add(resid);
							}
						}
					}
				} catch (RException re) {
					re.printStackTrace();
				}

				// collect CECs from frameList
				if (cecList != null) {
					// The frame manager fills the cage list; only cage types 16 through 18
					// contribute a CEC id, keyed by the cage's CageMtms, and a cage that raises
					// RException is skipped without stopping the rest.
					LinkedList cageObjList = new LinkedList();
					fmgr.getCageObjectList(cageObjList);

					for (int j = 0; j < cageObjList.size(); j++) {
						try {
							RObject rmgr = (RObject) cageObjList.get(j);
							String mtms = (String) rmgr
									.getProperty(PR_CAGE_MTMS);
							UnsignedInt8 ctype = (UnsignedInt8) rmgr
									.getProperty(PR_CAGE_TYPE);
							int ct = ctype.intValue();
							if (ct >= 16 && ct <= 18) {
								String cecobj = "cec:" + ns + "|" + mtms + "|"
										+ CMTD_CEC;
								if (!cecList.contains(cecobj))
									cecList.add(cecobj);
							}
						} catch (RException re) {
							re.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * Builds the frame and CEC lists, from the given resource ids or from
	 * all frames in the namespace.
	 * 
	 * @param cmtdParas
	 *            resource ids, or null for all systems
	 * @param f
	 *            receives the frame resource ids
	 * @param c
	 *            receives the CEC resource ids
	 */
	void buildPowerOnList(String ns, Vector cmtdParas, Vector f, Vector c)
			throws PIHscServerException, CIMException {
		// With explicit ids, f must be non-null if any frame id is given and c if any CEC id is
		// given; ids whose class field is neither are dropped.
		int sizeOfCmtdParas = 0;
		if (cmtdParas != null) {
			for (int i = 0; i < cmtdParas.size(); i++) {
				// resid format: type:ns|id|classname
				String resid = (String) cmtdParas.get(i);
				// Token 3 is the class field, e.g. IBMHSC_Frame for frame:ns1|F1|IBMHSC_Frame; a
				// malformed id gives null and matches neither class.
				String classname = getToken(resid, 3);

				if (CMTD_FRAME.equalsIgnoreCase(classname) && !f.contains(resid)) {
					f.add(resid);
				} else if (CMTD_CEC.equalsIgnoreCase(classname) && !c.contains(resid)) {
					c.add(resid);
				}
			}
		} else {
			// All_Systems
			CIMObjectPath cmtdCop = new CIMObjectPath(CMTD_FRAME, ns);
			// For all systems, the frame object paths of the namespace are enumerated and each
			// instance is fetched to read its FrameType; no frames leaves both lists unchanged.
			CIMClass fcc = m_CimomHandle.getClass(cmtdCop, false);

			Vector frames = CimomWrapper.enumInstances(m_CimomHandle, cmtdCop,
					false, fcc);

			if (frames == null || frames.size() <= 0) {
				return;
			}
			for (int i = 0; i < frames.size(); i++) {
				CIMObjectPath fcop = (CIMObjectPath) frames.get(i);
				// get instance
				CIMInstance frameins = CimomWrapper.getInstance(
						m_CimomHandle, fcop, fcc, false);

				if (frameins != null) {
					// ignore conventional frame
					int ftype = 0;
					// An unreadable FrameType skips the whole frame, its CECs included.
					try {
						ftype = ((UnsignedInt8) frameins
								.getProperty(PR_FRAME_TYPE).getValue()
								.getValue()).intValue();
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}

					// Same 0 to 4 frame-type filter as buildPowerOnListFromFrames; a null f or c
					// skips that half, which is how modes 2 and 3 take effect.
					if (ftype >= 0 && ftype < 5) {

						// include frame itself
						if (f != null) {
							String resid = PIHmcAccessUtils
									.getInternalResInstId(fcop);
							if (!f.contains(resid)) {
								f.add(resid);
								HMCLogger.log(" Add a Frame=" + resid);
							}
						}
						// collect CECs from frameList
						if (c != null) {
							// get all contained CECs
							CIMObjectPath collectedFcecCop = new CIMObjectPath(
									CMTD_FRAMECAGE, ns);
							// Cages come from the IBMHSC_FrameCage association of this frame;
							// types 16 to 18 give ids such as cec:ns1|M1*S1|IBMHSC_ComputerSystem,
							// and an unreadable cage instance is skipped.
							Vector cecs = CimomWrapper.associators(
									m_CimomHandle, collectedFcecCop, fcop,
									null, null, null, false, false, null);
							if (cecs != null)
								for (int j = 0; j < cecs.size(); j++) {
									try {
										CIMInstance ins = (CIMInstance) cecs
												.get(j);
										int ctype = ((UnsignedInt8) ins
														.getProperty(
																PR_CAGE_TYPE)
														.getValue()
														.getValue())
												.intValue();
										if (ctype >= 16 && ctype <= 18) {
											// add CEC
											String mtms = (String) ins
													.getProperty(PR_CAGE_MTMS)
													.getValue().getValue();
											String cecname = "cec:" + ns + "|"
													+ mtms + "|" + CMTD_CEC;
											if (!c.contains(cecname)) {
												c.add(cecname);
												HMCLogger
														.log(" Add a CEC="
																+ cecname);
											}
										}
									} catch (Exception cu) {
										cu.printStackTrace();
										continue;
									}
								}// for all CECs
						}
					}
				}
			}
		}

		HMCLogger.log("cecList: \n" + c + "\nframeList: \n" + f);
	}

	/**
	 * doGenesisPowerOn
	 * 
	 * @param frameList
	 * @param cecList
	 * @param failureList
	 */
	private CIMValue doGenesisPowerOn(Vector frameList, Vector cecList, Vector failureList)
			throws PIHscServerException, CIMException {

		int failedCount = 0;

		int ret = 0;

		/***************************************************************************************************/
		// (1) Frame power On
		/***************************************************************************************************/
		String reStr = null;
		String capre = null;
		String capre2 = null;
		// All frames are processed before any CEC. reStr is reset for each item, so an exception
		// id from one item never labels the next.
		if (frameList != null)
			for (int i = 0; i < frameList.size(); i++) {
				ret = 0; // normal
				try {
					reStr = null;
					ret = 0;
					String resstr = (String) frameList.get(i);
					// Token 2 of the resource id, e.g. F1 in frame:ns1|F1|IBMHSC_Frame, is the key
					// used to find the frame manager.
					String mtms = getToken(resstr, 2);

					CIMObjectPath frame = PIHmcAccessUtils
							.getCOPFromInternalResInstId(resstr);

					CIMClass fcc = m_CimomHandle.getClass(frame, false);
					// get frame instance
					CIMInstance frameins = CimomWrapper
							.getInstance(m_CimomHandle, frame, fcc, false);

					UnsignedInt8 state = ((UnsignedInt8) (CimomWrapper
							.getProperty(frameins, "State")));

					/***********************************************************************************/
					// frame states 1 to 3: power on the unowned cages, otherwise fail
					/***********************************************************************************/
					HMCLogger.log("CMTD frame state: " + state.intValue());
					// Only states 1 to 3 attempt powerOnUnownedCage; any other state, or a failure
					// to read it, counts as a failure.
					if (state.intValue() > 0 && state.intValue() < 4)
					{
						ret = powerOnUnownedCage(mtms);
					} else {
						ret = -1;
					}

				} catch (Exception ce) {
					ret = -1;

					ce.printStackTrace();
					if (ce instanceof PIHscServerException) {
						reStr = ((PIHscServerException) ce).getHscExId();
					}
				}

				// A failure is recorded as code:resid, the code being the thrown exception's id
				// when there is one, else 3078; e.g. frame:ns1|F1|IBMHSC_Frame in state 5 gives
				// 3078:frame:ns1|F1|IBMHSC_Frame, and the loop moves on.
				if (ret != 0) {
					if (frameList.get(i) != null) {
						failedCount++;
						String hscExId = (reStr != null ? reStr
								+ ":" + (String) frameList.get(i) : "3078"
								+ ":" + (String) frameList.get(i));
						failureList.add(hscExId);
						ret = 0;
					}
				}
			}

		/***********************************************************************************************************/
		// (2) CEC power On
		/***********************************************************************************************************/

		if (cecList != null)
			for (int i = 0; i < cecList.size(); i++) {
				ret = 0; // normal
				CIMObjectPath cop;
				try {
					reStr = null;
					cop = PIHmcAccessUtils.getCOPFromInternalResInstId((String) cecList
							.get(i));
					// A non-zero return from powerOnCec, or any exception, marks the CEC failed;
					// the default code in its entry is 01FD.
					ret = powerOnCec(cop);
				} catch (Exception e) {
					ret = -2;

					e.printStackTrace();
					if (e instanceof PIHscServerException) {
						reStr = ((PIHscServerException) e).getHscExId();
					}
				}

				if (ret != 0) {
					if (cecList.get(i) != null) {
						failedCount++;
						String hscExId = (reStr != null ? reStr
								+ ":" + (String) cecList.get(i) : "01FD"
								+ ":" + (String) cecList.get(i));
						failureList.add(hscExId);
						ret = 0;
					}
				}
			}

		// build return value
		if (failureList.size() > 0) {
			HMCLogger.log(" genesisIPL Failed: " + failureList);
			return badResponse();
		}

		return goodResponse();
	}

	/**
	 * 
	 * @param resid
	 * @param token_id
	 * @return if empty String, return null
	 */
	protected static String getToken(String resid, int token_id) {
		// The id must be exactly type:keys with one colon and keys of exactly three |-separated
		// fields, otherwise null is returned; a namespace containing ':' or '|' therefore cannot
		// be parsed.
		StringTokenizer st_top = new StringTokenizer(resid, ":");
		if (st_top.countTokens() != 2)
			return null;

		String classname = st_top.nextToken();
		String keys = st_top.nextToken();

		StringTokenizer st_keys = new StringTokenizer(keys, "|");

		if (st_keys.countTokens() != 3)
			return null;

		if (token_id < 0 || token_id > 3)
			return null;

		String re_str = null;

		// Cases fall through so each skips the fields before the one wanted: for
		// frame:ns1|F1|IBMHSC_Frame, 0 gives frame, 1 ns1, 2 F1 and 3 IBMHSC_Frame.
		switch (token_id) {
		case 3:
			st_keys.nextToken();
		case 2:
			st_keys.nextToken();
		case 1:
			re_str = st_keys.nextToken();
			break;
		case 0:
			re_str = classname;
		}

		return re_str;
	}

	/**
	 * assume different class has different key properties
	 * 
	 * @param cop
	 * @return
	 */
	protected static String getMtms(CIMObjectPath cop) {
		if (cop == null)
			return null;

		String mtms = null;
		String keyValue = null;
		Vector keys = cop.getKeys();
		if (keys == null || keys.size() <= 0)
			return null;

		String objname = cop.getObjectName();

		// For CEC and frame paths the Name key is returned whole; a path without a Name key, or of
		// another class, gives null.
		if (CMTD_CEC.equalsIgnoreCase(objname)
				|| CMTD_FRAME.equalsIgnoreCase(objname)) {
			for (int i = 0; i < keys.size(); i++) {
				CIMProperty p = (CIMProperty) keys.get(i);
				if (p.getName().equalsIgnoreCase("Name")) {
					keyValue = (String) p.getValue().getValue();
					return keyValue;
				}
			}
		} else if (CMTD_CAGE.equalsIgnoreCase(objname)) {
			for (int i = 0; i < keys.size(); i++) {
				CIMProperty p = (CIMProperty) keys.get(i);
				if (p.getName().equalsIgnoreCase("Name")) {
					keyValue = (String) p.getValue().getValue();
					// mtms follows the first '*'
					mtms = keyValue.substring(keyValue.indexOf("*") + 1);
					return mtms;
				}
			}
		}

		return null;
	}

	/**
	 * assume different class has different key properties
	 * 
	 * @param cop
	 * @return
	 */
	protected static String getCageID(CIMObjectPath cop) {
		if (cop == null)
			return null;

		String cageid = null;
		String keyValue = null;
		Vector keys = cop.getKeys();
		if (keys == null || keys.size() <= 0)
			return null;

		String objname = cop.getObjectName();

		if (CMTD_CAGE.equalsIgnoreCase(objname)) {
			for (int i = 0; i < keys.size(); i++) {
				CIMProperty p = (CIMProperty) keys.get(i);
				if (p.getName().equalsIgnoreCase("Name")) {
					keyValue = (String) p.getValue().getValue();
					// cage id precedes the first '*'
					cageid = keyValue.substring(0, keyValue.indexOf("*"));
					return cageid;
				}
			}
		}

		return null;
	}

	/**
	 * invoke powerOnWithOption method on the input cec-cop
	 * 
	 * @param cop
	 * @return
	 * @throws PIHscServerException
	 */
	protected int powerOnCec(CIMObjectPath cop) throws PIHscServerException,
			CIMException {

		CIMValue value = null;
		Vector inval = new Vector();
		Vector outval = new Vector();

		// The CEC manager is looked up by the Name key of the path.
		String mtms = getMtms(cop);
		OmCecMgr cmgr = OmCecMgr.getCecMgr(mtms);

		CECMultiCommandsOperation cmdops = new CECMultiCommandsOperation(cmgr);
		cmdops.setCimomHandle(m_CimomHandle);
		cmdops.setCop(cop);
		// default op and sysprofile
		UnsignedInt8 op = new UnsignedInt8((short) 1);

		String sysprof = "nonSysProfile";
		/*
		 * powerOnWithOptions(Vector vIn, Vector vOut, Object obj)
		 * vIn=action,SysProfileName,StopOnError,ValidateSysProfile
		 */

		if (CALL_BY_VALUE) {
			inval.add(new CIMValue(op));
			inval.add(new CIMValue(sysprof));
			// always stop on error
			inval.add(CIMValue.TRUE);
			inval.add(CIMValue.FALSE);
		} else {
			inval.add(new CIMProperty("Action", new CIMValue(op)));
			inval.add(new CIMProperty("SysProfName", new CIMValue(sysprof)));
			inval.add(new CIMProperty("StopOnError", CIMValue.TRUE));
			inval.add(new CIMProperty("ValidateSysProfile", CIMValue.FALSE));
		}

		HMCLogger.log("IPL CEC: " + cop);

		// The CEC lock is taken before the power on and handed to powerOnWithOptions; finally
		// releases it on every path, the rethrow included.
		FspLockHelper flh = new FspLockHelper(cmgr.getFspLockMgr(), 0);
		try {
			flh.addCecLock(cmgr.getObjectId());
			flh.lock();

			value = cmdops.powerOnWithOptions(inval, outval, flh);

			HMCLogger.log("IPL CEC: " + cop + "   RET_VALUE=" + value);

			// Returns the method's UnsignedInt8 code; other exceptions become 255, which
			// doGenesisPowerOn treats as failure, while server exceptions propagate so their id is
			// recorded.
			return ((UnsignedInt8) value.getValue()).intValue();
		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof PIHscServerException)
				throw (PIHscServerException) e;

			return 255;
		} finally {
			flh.unlock();
		}
	}

	/**
	 * powerOnCage
	 * locks the frame for the duration of the power on
	 * 
	 * @param framemgr
	 * @param cageid
	 * @return
	 * @throws PIHscServerException
	 * @throws CIMException
	 */
	protected int powerOnCage(OmFrameMgr framemgr, String cageid)
			throws PIHscServerException, CIMException {
		int code = 0;

		// lockFrame and unlockFrame bracket the command, with unlock in finally so it runs when
		// the command throws; 0 is returned whenever no exception escapes.
		try {
			framemgr.lockFrame();
			framemgr.getCmdHelper().powerOnCage(new UnsignedInt8(cageid));
		} catch (PIHscCmdMgrException e) {
			e.printStackTrace();
			throw e;
		} finally {
			framemgr.unlockFrame();
		}

		return code;
	}

	protected int powerOnCage(CIMObjectPath cop) throws PIHscServerException,
			CIMException {
		String mtms = getMtms(cop);
		String cageid = getCageID(cop);
		HMCLogger.log("IPL CAGE: " + mtms + " " + cageid);

		// The frame manager is found by the mtms part of the cage key, so the cage's frame must be
		// registered under that value.
		OmFrameMgr framemgr = (OmFrameMgr) OmSysMgr.getSysMgr(mtms);

		return powerOnCage(framemgr, cageid);
	}

	/**
	 * powerOnUnownedCage
	 * 
	 * @param framemgr
	 * @return
	 * @throws PIHscServerException
	 * @throws CIMException
	 */
	protected int powerOnUnownedCage(OmFrameMgr framemgr)
			throws PIHscServerException, CIMException {
		int code = 0;

		try {
			// Same bracketing as powerOnCage: the frame stays locked for the whole unowned-cage
			// power on.
			framemgr.lockFrame();
			framemgr.getCmdHelper().powerOnUnownedCage();
		} catch (PIHscCmdMgrException e) {
			e.printStackTrace();
			throw e;
		} finally {
			framemgr.unlockFrame();
		}

		return code;
	}

	protected int powerOnUnownedCage(String frameMtms) throws PIHscServerException,
			CIMException {
		// A missing frame manager ends in an exception, which doGenesisPowerOn records as a
		// failure for that frame.
		OmFrameMgr framemgr = (OmFrameMgr) OmSysMgr.getSysMgr(frameMtms);
		HMCLogger.log("IPL unowned CAGE: " + frameMtms);
		return (powerOnUnownedCage(framemgr));

	}

	/**
	 * Pushes the hosts information file down to the given CECs, or to all
	 * CECs in the namespace when cecList is null.
	 * 
	 * @param namespace
	 * @param cecList
	 *            CEC resource ids, or null for all
	 * @param failureList
	 *            receives the failed CECs
	 * @param log
	 *            when false, return 127 if there are no hosts
	 * @return 0 on success, 1 if no CECs, -3 if any CEC failed
	 * @throws CIMException
	 */
	protected int setHostsInfoFile(String namespace, Vector cecList,
			Vector failureList, boolean log) throws CIMException {
		/*****************************************************************************/
		// path is ignored. use namespace for access internal resource id
		/*****************************************************************************/
		int rc = 64;

		CIMObjectPath cecCop;
		Vector cecCops = null;

		HMCLogger.log(" CMTD 21: " + cecList + "  " + failureList);

		// Only with log false is the zero-hosts case answered here, with 0x7f (127).
		if (!log)
			if (OmHostsInfo.howManyHosts() == 0)
				return 0x7f; // reason code of zero hosts

		// how many CECs need sync?
		if (cecList == null) { // all
			CIMObjectPath scecCop = new CIMObjectPath(CMTD_CEC, namespace);
			CIMClass scecCC = m_CimomHandle.getClass(scecCop, false);

			cecCops = CimomWrapper.enumInstances(m_CimomHandle, scecCop, false,
					scecCC);
		} else { // selected
			cecCops = new Vector();

			for (int i = 0; i < cecList.size(); i++) {
				cecCop = PIHmcAccessUtils
						.getCOPFromInternalResInstId((String) cecList.get(i));

				if (cecCop != null && !cecCops.contains(cecCop))
					cecCops.add(cecCop);
			}
		}

		// No CECs to update gives 1, before the hosts package is built.
		if (cecCops == null || cecCops.size() == 0)
			return 1;

		HMCLogger.log("setHostsInfoFile: cecList=\n" + cecCops);

		// The package vector holds the file size as a Long at index 0 and the file bytes at index
		// 1.
		Vector vect = OmHostsInfo.buildFilePackage();
		long filesize = ((Long) vect.get(0)).longValue();

		byte[] infofile = (byte[]) vect.get(1);

		// The caller's list is cleared so it holds only this run's failures.
		failureList.clear();

		for (int i = 0; i < cecCops.size(); i++) {
			cecCop = (CIMObjectPath) cecCops.get(i);

			OmCecMgr cmgr = OmCecMgr.getCecMgr(getMtms(cecCop));
			// A failed push does not stop the loop; each non-zero rc adds 3082: followed by that
			// CEC's internal resource id.
			rc = cmgr.pushDownBpcIpInfo(infofile, filesize);

			if (rc != 0) {
				failureList.add("3082:"
						+ PIHmcAccessUtils.getInternalResInstId(cecCop));
			}

		} // for

		// Any failure gives -3, otherwise 0.
		if (failureList.size() > 0) {
			HMCLogger.log(" setHostsInfo: failed CECs = " + failureList);
			return -3;
		}

		return 0;
	}

	/**
	 * lparShutdown - PI function that shuts down the named lpars on a cec
	 * 
	 * @param params
	 *            - method parameters passed in: the operation (Delayed or
	 *            Immediate power off, Normal or OSShutdownImmd OS shutdown),
	 *            the restart flag and the lpar list
	 * @param results
	 *            - the results of the shutdown: successfully shutdown
	 *            partitions, failed partitions and errors. Note: the results
	 *            format is the following: CEC userdef name : LPAR id : LPAR
	 *            user def name
	 * 
	 * @return CIMValue - return status of method
	 * 
	 * @throws PIHscServerException
	 */
	protected CIMValue lparShutdown(Vector params, Vector results)
			throws PIHscServerException {

		HMCLogger.log("lparShutdown: ->");

		String option = "";
		Vector lpars = new Vector();
		boolean restart = false;

		// check input params
		if (3 == params.size()) {
			for (int m = 0; m < params.size(); m++) {
				CIMValue val = null;
				if (CALL_BY_VALUE) {
					val = (CIMValue) params.get(m);
				} else {
					val = ((CIMProperty) params.get(m)).getValue();
				}

				switch (m) {
				case 0:
					option = (String) val.getValue();
					HMCLogger.log("shutdown op: " + option);
					break;
				case 1:
					restart = ((Boolean) val.getValue()).booleanValue();
					HMCLogger.log("restart: " + restart);
					break;
				case 2:
					lpars = (Vector) val.getValue();
					HMCLogger.log("shutdown lpars: " + lpars);
					break;
				}
			}
		} else {
			HMCLogger.log("invalid input parameters");
			throw new PIHscServerException("01FB", null);
		}

		Vector success_result = new Vector();
		Vector failed_result = new Vector();
		Vector error_results = new Vector();

		GroupLock lock = null;

		try {
			// begin building request information
			Vector lockList = new Vector();
			// mapLpars filters and groups the names and collects one lock per accepted lpar;
			// unauthorized names are dropped without any result entry.
			HashMap lparCollection = mapLpars(lpars, failed_result,
					error_results, lockList);

			// get lock list
			lock = GroupLock.create(lockList);
			lock.lock(2);

			// Delayed and Immediate power the partitions off; Normal and OSShutdownImmd shut the
			// OS down, the latter with the immediate flag set. Any other option throws 01FC, and
			// the lock is still released.
			if (option.equals("Delayed") || option.equals("Immediate")) {
				// LPAR immediate power off OR delayed power Off
				lparPowerOff(option, lparCollection, success_result,
						failed_result, error_results);
			} else if (option.equals("Normal")) {
				// OS shutdown
				osShutDown(false, restart, lparCollection, success_result,
						failed_result, error_results);
			} else if (option.equals("OSShutdownImmd")) {
				// OS Immediate shutdown
				osShutDown(true, restart, lparCollection, success_result,
						failed_result, error_results);
			} else {
				HMCLogger.log("ERROR: invalid shutdown operation: " + option);
				throw new PIHscServerException("01FC", null);

			}

			// Results go out as the properties success, failures and errors regardless of
			// CALL_BY_VALUE, and only when the option was valid.
			results.add(new CIMProperty("success", new CIMValue(success_result,
					new CIMDataType(CIMDataType.STRING_ARRAY))));
			results.add(new CIMProperty("failures", new CIMValue(failed_result,
					new CIMDataType(CIMDataType.STRING_ARRAY))));
			results.add(new CIMProperty("errors", new CIMValue(error_results,
					new CIMDataType(CIMDataType.STRING_ARRAY))));
		} finally {
			if (null != lock)
				try {
					// Unlock failures are ignored so the method's own result or exception stands.
					lock.unlock();
				} catch (PIHscServerException ex) {
				}

			HMCLogger.log("lparShutdown: <-");
		}

		// Per-partition failures do not change the return value; they are reported only through
		// the result lists.
		return goodResponse();
	}

	/**
	 * This routine aligns the lpar names specified by the user by their
	 * associated cecs
	 * 
	 * @param lparNames
	 *            - list of lpar names <partition id>*<cec mtms>
	 * @param failedLpars
	 *            collector of failed lpars
	 * @param errors
	 *            collector of errors
	 * @param lockList
	 *            collector of locks to take
	 * 
	 * @return
	 *         map of cec mtms to its lpar names
	 */
	private HashMap mapLpars(Vector lparNames, Vector failedLpars, Vector errors,
			Vector lockList) {
		HashMap lparCollection = new HashMap();
		Vector authMtmsList = PIHmcAccessUtils.getAssignedMtmsList("lpar");
		HMCLogger.log("auth mtms list: " + authMtmsList.toString());

		for (int l = 0; l < lparNames.size(); l++) {
			String lparDisplay = (String) lparNames.get(l);

			HMCLogger.log("lpar: " + lparDisplay);

			// Names are id*mtms; everything after the first '*' is the CEC key, so 3*M1*S1 gives
			// CEC M1*S1 and partition id 3.
			String cecMtms = lparDisplay.substring(lparDisplay.indexOf('*') + 1);

			// Access is granted by the entry ALL:, by the exact lpar name, or by ALL_PARTITIONS*
			// plus the CEC key; anything else is skipped and only logged.
			if (!authMtmsList.contains("ALL:")
					&& !authMtmsList.contains(lparDisplay)
					&& !authMtmsList.contains("ALL_PARTITIONS*" + cecMtms)) {
				HMCLogger.log("unauthorized access: " + lparDisplay);
				continue;
			}

			OmCecMgr cecMgr = OmCecMgr.getCecMgr(cecMtms);

			// An unknown CEC adds a 0228 error and marks the lpar failed, and no lock is requested
			// for it.
			if (null == cecMgr) {
				HMCLogger.log("cec: " + cecMtms + ": not found");
				PIHscServerException ex = new PIHscServerException("0228", null);
				String resString = lparDisplay + SHUTDOWN_DELIMITER
						+ ex.toString();
				errors.add(resString);
				failedLpars.add(lparDisplay);
				continue;
			}

			HMCLogger.log("add new entry lpar: " + lparDisplay);

			// Lpars are grouped per CEC key, keeping input order within each CEC; duplicate names
			// are not removed.
			LinkedList lparList = (LinkedList) lparCollection.get(cecMtms);

			if (null == lparList) {
				lparList = new LinkedList();
				lparCollection.put(cecMtms, lparList);
			}

			lparList.add(lparDisplay);

			// One lock per partition, named by the CEC's name and the partition id before the
			// first '*'.
			Lock lock = Lock.getInstance("root/ibmhscS1_0",
					cecMgr.getCecName(),
					lparDisplay.substring(0, lparDisplay.indexOf('*')));
			lockList.add(lock);
		}

		for (Iterator it = lparCollection.keySet().iterator(); it.hasNext();) {
			String cecMtms = (String) it.next();
			LinkedList lparList = (LinkedList) lparCollection.get(cecMtms);
			HMCLogger.log("cec: " + cecMtms + "  list: " + lparList.toString());
		}

		return lparCollection;
	}

	/**
	 * This routine powers off the named lpars
	 * 
	 * @param opParm
	 *            - operation Delayed or Immediate
	 * 
	 * @param lparCollection
	 *            - cec/lpar list map
	 * @param success
	 *            - collector of successful lpars
	 * @param failedLpars
	 *            - collector of failed lpars
	 * @param errors
	 *            - collector of errors
	 */

	private void lparPowerOff(String opParm, HashMap lparCollection,
			Vector success, Vector failedLpars, Vector errors) {

		HMCLogger.log("lparPowerOff: ->");
		for (Iterator it = lparCollection.keySet().iterator(); it.hasNext();) {
			String cecMtms = (String) it.next();
			String cecUserName = "";
			// The CEC is looked up again here; if its UserDefinedName cannot be read, results
			// carry an empty CEC name.
			OmCecMgr cecMgr = OmCecMgr.getCecMgr(cecMtms);

			if (null != cecMgr)
				try {
					cecUserName = (String) cecMgr
							.getProperty("UserDefinedName");
				} catch (RException nullException) {
				}

			LinkedList lparList = (LinkedList) lparCollection.get(cecMtms);

			for (int j = 0; j < lparList.size(); j++) {
				String lparName = (String) lparList.get(j);
				String resString = lparName;

				if (null == cecMgr) {
					HMCLogger.log("cec not found - lpar: " + lparName);
					failedLpars.add(resString);
					PIHscServerException ex = new PIHscServerException("0228",
							null);
					errors.add(lparName + SHUTDOWN_DELIMITER + ex.toString());
					failedLpars.add(resString);
					continue;
				}

				HMCLogger.log("cec: " + cecMtms + "  lpar: " + lparName);

				OmLparMgr lparMgr = null;
				FspLockHelper flh = null;

				try {
					// A missing lpar manager records 2916 and moves on; the finally below still
					// runs but finds no lock helper.
					lparMgr = cecMgr.getLparMgr(lparName);

					if (null == lparMgr) {
						PIHscServerException ex = new PIHscServerException(
								"2916", null);
						errors.add(lparName + SHUTDOWN_DELIMITER
								+ ex.toString());
						failedLpars.add(resString);
						continue;
					}

					try {
						// A migration lock on the partition is held around the power off; if it
						// cannot be had the lpar fails with A203, and a repository error here
						// becomes 2521, which the outer catch records as an error.
						flh = new FspLockHelper(cecMgr.getFspLockMgr(), 0);

						flh.addMigrationLock(lparMgr.getObject()
								.getObjectId());
						flh.lock(0, 1);
					} catch (PIHscServerException e) {
						e.printStackTrace();
						PIHscServerException ex = new PIHscServerException(
								"A203", null);
						errors.add(lparName + SHUTDOWN_DELIMITER
								+ ex.toString());
						failedLpars.add(resString);
						continue;
					} catch (RException re) {
						re.printStackTrace();
						throw new PIHscServerException("2521", null, null);
					}

					// get friendly lpar name - userdef:hostname
					String lparUserDef = lparMgr.getUserDefinedName();
					String lparHostName = lparMgr.getLparName();
					// The name from getLparName must contain '*'; only the part before it, the
					// partition id, is kept.
					lparHostName = lparHostName.substring(0, lparHostName
							.indexOf('*'));
					// resString: CEC userdef name : LPAR id : LPAR user def
					// name
					resString = cecUserName + SHUTDOWN_DELIMITER + lparHostName
							+ SHUTDOWN_DELIMITER + lparUserDef;

					// switch based on the type of lpar power off operation
					if (opParm.equals("Delayed"))
						PIVirtualPanelFunctions.powerOffPartition(lparName,
								cecMgr);
					else if (opParm.equals("Immediate"))
						PIVirtualPanelFunctions.pushVirtualPanelFunc(cecMgr,
								lparName, "8");

					success.add(resString);
				} catch (RException re) {
					HMCLogger.log("repository exception: " + lparName + ": "
							+ re.getMessage());
					PIHscServerException ex = new PIHscServerException("2916",
							null);
					errors.add(lparName + SHUTDOWN_DELIMITER + ex.toString());
					failedLpars.add(resString);
				} catch (PIHscServerException e) {
					HMCLogger.log("power off partition failed: " + lparName);
					e.printStackTrace();
					failedLpars.add(resString);
					errors.add(lparName + SHUTDOWN_DELIMITER + e.toString());
				} finally {
					// The migration lock is released for each lpar whatever the outcome; unlock
					// errors are only printed.
					if (flh != null) {
						try {
							flh.unlock();
						} catch (PIHscServerException se) {
							se.printStackTrace();
						}
					}
				}
			}
		}

		HMCLogger.log("lparPowerOff: <-");
	}

	/**
	 * This routine shuts down the OSs on the named lpars
	 * 
	 * @param opParm
	 *            - operation immediate OS shutdown or normal OS shutdown
	 * 
	 * @param restart
	 *            - reboot the partition after shutdown
	 * 
	 * @param lparCollection
	 *            - cec/lpar list map
	 * @param success
	 *            - collector of successful lpars
	 * @param failedLpars
	 *            - collector of failed lpars
	 * @param errors
	 *            - collector of errors
	 */
	private void osShutDown(boolean opParm, boolean restart,
			HashMap lparCollection, Vector success, Vector failedLpars,
			Vector errors) {

		HMCLogger.log("osShutDown: ->");
		for (Iterator it = lparCollection.keySet().iterator(); it.hasNext();) {
			String cecMtms = (String) it.next();
			String cecUserName = "";
			OmCecMgr cecMgr = OmCecMgr.getCecMgr(cecMtms);

			if (null != cecMgr)
				try {
					cecUserName = (String) cecMgr
							.getProperty("UserDefinedName");
				} catch (RException nullException) {
				} 

			LinkedList lparList = (LinkedList) lparCollection.get(cecMtms);

			for (int j = 0; j < lparList.size(); j++) {
				String lparName = (String) lparList.get(j);
				String resString = lparName;

				if (null == cecMgr) {
					HMCLogger.log("cec not found - lpar: " + lparName);
					failedLpars.add(resString);
					PIHscServerException ex = new PIHscServerException("0228",
							null);
					errors.add(lparName + SHUTDOWN_DELIMITER + ex.toString());
					failedLpars.add(resString);
					continue;
				}

				HMCLogger.log("osShutDown: cec: " + cecMtms + "  lpar: "
						+ lparName);

				OmLparMgr lparMgr = null;
				FspLockHelper flh = null;

				try {
					// Lookup and locking match lparPowerOff: a missing manager gives 2916, a lock
					// failure A203, and a repository failure while locking 2521.
					lparMgr = cecMgr.getLparMgr(lparName);
					if (null == lparMgr) {
						PIHscServerException ex = new PIHscServerException(
								"2916", null);
						errors.add(lparName + SHUTDOWN_DELIMITER
								+ ex.toString());
						failedLpars.add(resString);
						continue;
					}

					try {
						flh = new FspLockHelper(cecMgr.getFspLockMgr(), 0);

						flh.addMigrationLock(lparMgr.getObject()
								.getObjectId());
						flh.lock(0, 1);
					}catch (PIHscServerException e) {
						e.printStackTrace();
						PIHscServerException ex = new PIHscServerException(
								"A203", null);
						errors.add(lparName + SHUTDOWN_DELIMITER
								+ ex.toString());
						failedLpars.add(resString);
						continue;
					} catch (RException re) {
						re.printStackTrace();
						throw new PIHscServerException("2521", null, null);
					}

					// get friendly lpar name - userdef:hostname
					String lparUserDef = lparMgr.getUserDefinedName();
					String lparHostName = lparMgr.getLparName();
					lparHostName = lparHostName.substring(0, lparHostName
							.indexOf('*'));
					// resString: CEC userdef name : LPAR id : LPAR user def
					// name
					resString = cecUserName + SHUTDOWN_DELIMITER + lparHostName
							+ SHUTDOWN_DELIMITER + lparUserDef;

					// shutdown the OS on the lpar
					Hashtable retVals = PIOSShutdownReboot.rmcOsShutdown(
							cecMgr, lparMgr, opParm, restart);

					// handle basic RMC errors
					Integer rc = (Integer) retVals.get("Rc");
					Integer cmdrc = (Integer) retVals.get("CmdRc");
					String stdout = (String) retVals.get("Stdout");

					int nrc = 0;
					if (null != rc)
						nrc = rc.intValue();
					if (0 != nrc) {
						failedLpars.add(resString);
						continue;
					}

					nrc = 0;
					if (null != cmdrc)
						nrc = cmdrc.intValue();
					if (0 != nrc) {
						failedLpars.add(resString);
						continue;
					}

					// success
					success.add(resString);
				} catch (RException re) {
					HMCLogger.log("repository exception: " + lparName + ": "
							+ re.getMessage());
					PIHscServerException ex = new PIHscServerException("2916",
							null);
					errors.add(lparName + SHUTDOWN_DELIMITER + ex.toString());
					failedLpars.add(resString);
				} catch (PIHscServerException e) {
					e.printStackTrace();
					errors.add(lparName + SHUTDOWN_DELIMITER + e.toString());
					failedLpars.add(resString);
				} catch (java.lang.RuntimeException rte) {
					rte.printStackTrace();
					failedLpars.add(resString);
				} finally {
					if (flh != null) {
						try {
							flh.unlock();
						} catch (PIHscServerException e) {
							e.printStackTrace();
						}
					}
				}

			}
		}
		HMCLogger.log("osShutDown: <-");
	}


	private CIMValue addManagedSystem(Vector in) throws PIHscServerException {
		String ipAddr;
		UnsignedInt8 sysType;
		String password;

		// Inputs in order: address, system type, password; the sentinel ~NULL+^VALUE~ as password
		// becomes null.
		ipAddr = (String) paramValue(in, 0);
		sysType = (UnsignedInt8) paramValue(in, 1);
		password = (String) paramValue(in, 2);
		password = ("~NULL+^VALUE~".equals(password) ? null
				: password);

		// The log shows only whether a password was supplied, never its text.
		HMCLogger.log("input param:ip:" + ipAddr + "  system type:" + sysType
				+ "  password: "
				+ (null == password ? "null" : "SUPPLIED"));

		// Failures of addSys arrive as exceptions; a normal return is reported as success.
		OmConsoleMgr.getConsoleMgr().addSys(ipAddr, password, sysType.intValue());

		return goodResponse();
	}

	/**
	 * Unwraps element i according to CALL_BY_VALUE; i must lie within the vector.
	 */
	private static Object paramValue(Vector in, int i) {
		return CALL_BY_VALUE ? ((CIMValue) in.elementAt(i)).getValue()
				: ((CIMProperty) in.elementAt(i)).getValue().getValue();
	}

	private CIMValue deleteManagedSystem(Vector in) throws PIHscServerException {

		String sysName;
		String ip;
		UnsignedInt8 removeFlag;

		// Reads three CIMProperty elements in order, name, address and remove flag, regardless of
		// CALL_BY_VALUE.
		sysName = (String) ((CIMProperty) in.elementAt(0)).getValue().getValue();
		ip = (String) ((CIMProperty) in.elementAt(1)).getValue().getValue();
		removeFlag = (UnsignedInt8) ((CIMProperty) in.elementAt(2)).getValue()
				.getValue();

		// A null or sentinel name or address is passed on as null.
		sysName = (sysName == null
				|| sysName.equals("~NULL+^VALUE~") ? null
				: sysName);
		ip = (ip == null || ip.equals("~NULL+^VALUE~") ? null
				: ip);

		HMCLogger.log("In delete or reset CEC ");
		HMCLogger.log("Sys name is " + sysName);
		HMCLogger.log("ipaddr is " + ip);
		HMCLogger.log("remove flag is " + removeFlag.shortValue());

		// The remove flag is narrowed to a byte; the boolean from removeSys picks goodResponse or
		// badResponse.
		boolean retVal = OmConsoleMgr.getConsoleMgr().removeSys(sysName, ip,
				(byte) (removeFlag.shortValue()));

		HMCLogger.log("Delete CEC RET VAL " + retVal);

		return (retVal ? goodResponse() : badResponse());
	}

	private CIMValue getConnectionData(Vector out) throws RException,
			PIHscServerException {
		LinkedList connNodes = OmConsoleMgr.getConsoleMgr()
				.getConnectionObject();

		Vector encodedData = new Vector();
		PIConnectionDataBean cdb;

		// Each connection bean is encoded to a string in the manager's order; no connections gives
		// an empty connectionData array.
		for (int i = 0; i < connNodes.size(); i++) {
			cdb = (PIConnectionDataBean) connNodes.get(i);
			encodedData.add(cdb.encode());
		}

		out.add(new CIMProperty("connectionData", new CIMValue(encodedData,
				new CIMDataType(CIMDataType.STRING_ARRAY))));

		return goodResponse();
	}

}
