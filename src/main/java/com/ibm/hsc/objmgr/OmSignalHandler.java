/*
 * Dispatches numbered diagnostic and maintenance signals for the managed-system object manager
 * through one static method, doSignal. Each case reads positional string arguments from signalData
 * and looks up a manager or client by CEC, partition or frame name. It then either toggles a
 * process-wide flag in another class or issues one command, logging what comes back. Most cases
 * catch every Throwable and print it, so the Integer at index 0 of the returned Vector stays 0
 * unless signal 220 sets it. runFillTest and addDummyObject support signal 301, which writes,
 * removes and re-reads filler objects in a CEC's directory.
 */
package com.ibm.hsc.objmgr;

import com.ibm.hmc.common.perf.Performance;
import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.cv.mom.CvObjectProvider;
import com.ibm.hmc.idp.cec.IdpCecIo;
import com.ibm.hmc.idp.cec.IdpConcMaint;
import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hmc.idp.client.IdpFrameClient;
import com.ibm.hmc.idp.client.IdpLparClient;
import com.ibm.hmc.idp.client.MemPoolClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.api.HmcPegasusApi;
import com.ibm.hsc.cim.provider.pi.PIServiceEvents;
import com.ibm.hsc.cim.provider.pi.PhypPipeUtils;
import com.ibm.hsc.client.MemDeviceDataBean;
import com.ibm.hsc.client.MemPoolDataBean;
import com.ibm.hsc.client.PIBpaAcdlInfoBeanV2;
import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hsc.client.PIFDTDataBean;
import com.ibm.hsc.client.PIFrameReturnBean;
import com.ibm.hsc.client.PIIOConcMaintDataBean;
import com.ibm.hsc.client.PIIODataBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PIMWUDataBean;
import com.ibm.hsc.client.PIPSNDataBean;
import com.ibm.hsc.client.PIQuerySysPropDataBean;
import com.ibm.hsc.client.PIRedundantFspInfoBean;
import com.ibm.hsc.client.ReleasePartitionBean;
import com.ibm.hsc.command.ControllerThread;
import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.HardwareServerMessage;
import com.ibm.hsc.common.util.HscCfgStatus;
import com.ibm.hsc.common.util.HscPrintStream;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.dir.be.PersistentBuffer;
import com.ibm.hsc.dir.fe.Directory;
import com.ibm.hsc.dir.fe.DirectoryManager;
import com.ibm.hsc.dir.fe.DirectoryObject;
import com.ibm.hsc.dir.fe.DirectoryUtil;
import com.ibm.hsc.dir.impl.DummyObject;
import com.ibm.hsc.dir.impl.VSwitchData;
import com.ibm.hsc.fsp.ConsoleCmdMgr;
import com.ibm.hsc.fsp.ManagedSysConn;
import com.ibm.hsc.fsp.cmdhelpers.FspCecTime;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspVFCInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspVirtualFCConfig;
import com.ibm.hsc.indication.server.HSCEventIndicationMgr;
import com.ibm.hsc.indication.server.NWChangeListener;
import com.ibm.hsc.indication.server.PMSEventListener;
import com.ibm.hsc.lock.Lock;
import com.ibm.hsc.lock.RequestQueue;
import com.ibm.hsc.objmgr.cec.OmCecIorIpl;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.console.OmConsoleMgr;
import com.ibm.hsc.objmgr.frame.OmFrameMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.lpar.ior.CSDMLMerger;
import com.ibm.hsc.objmgr.lpar.ior.FspIORSaveArea;
import com.ibm.hsc.objmgr.lpar.ior.HMCDirectory;
import com.ibm.hsc.objmgr.lpar.ior.OmLparIorAct;
import com.ibm.hsc.objmgr.lpar.ior.Section;
import com.ibm.hsc.objmgr.lpar.ior.TestSection;
import com.ibm.hsc.objmgr.lpar.migration.RmtCommandHandler;
import com.ibm.hsc.objmgr.sys.OmSysMgr;
import com.ibm.hsc.objmgr.utilization.UtilizationDataCollection;
import com.ibm.hsc.rep.RCimUtils;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RUtils;

import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;

/**
 * Every field and method here is static, so the class holds no per-call state. The flags the cases
 * switch on or off live in other classes and stay set after doSignal returns.
 */
public class OmSignalHandler {

    /**
     * Loaded once when the class is initialised, from a fixed path. Signals 1 and 2 record the
     * "cimServerLog" setting here as "on" or "off".
     */
    public static final HscCfgStatus cfgStatus = HscCfgStatus.getHscCfgStatus("/opt/hsc/data/cfgStatus");

    /**
     * Prefix for the filler objects that runFillTest creates; it appends the object index, so
     * index 3 becomes "DumyObject3".
     */
    static final String DUMY_OBJECT_NAME = "DumyObject";
    /**
     * Multiplier for the object sizes in signal 301; for example 100*kb is 102400 bytes.
     */
    static final int kb = 1024;
    /**
     * The op arrays in signal 301 are read in pairs of opcode then object index, and runFillTest
     * switches on these two codes. For example {ADD,0, REMOVE,0} adds object 0 and then removes
     * it.
     */
    static final int ADD = 11111;
    static final int REMOVE = 22222;

    /**
     * Arguments arrive as Strings at fixed positions, and each case casts and parses the elements
     * it needs. Runtime exceptions from parsing or indexing that happen outside a case's try block
     * leave this method; those inside are printed and swallowed. The returned Vector always holds
     * rc at index 0. Signal 16 also places an auth key at index 1.
     */
    public static Vector doSignal(int signal, String namespace, String internalCecName, Vector signalData) throws PIHscServerException {
        System.out.println("received signal: " + signal);
        // A null or empty namespace is replaced with a default before any case runs; only signals
        // 200 and 205 use it.
        if ((namespace == null) || (namespace.equals(""))) {
            namespace = "root/ibmhscS1_0";
        }

        int rc = 0;
        // The placeholder keeps slot 0 taken, so signal 16 can append its auth key at index 1. The
        // placeholder is overwritten with rc just before returning.
        Vector retValue = new Vector();    // if need more retVal, 
        // then should change return value to be propertybean
        retValue.add(new Integer(0));


        // There is no default branch, so an unknown signal number does nothing and returns a
        // Vector holding only 0.
        switch (signal) {

	        case 1 : { // trace log on
                // Tracing is turned on only when a HscPrintStream instance exists. In that case
                // both System.out and System.err are redirected to it and "on" is recorded; with
                // no instance nothing changes.
                HscPrintStream hps = HscPrintStream.getInstance();
                if (hps != null) {
                    hps.setTraceOn(null);
                    System.setOut(hps);
                    System.setErr(hps);
                    cfgStatus.setProperty("cimServerLog", "on");
                }
                break;
            }
	        case 2 : { // trace log off
                // Unlike signal 1, this records "off" in cfgStatus even when no HscPrintStream
                // instance exists.
                HscPrintStream hps = HscPrintStream.getInstance();
                if (hps != null) {
                    hps.setTraceOff();
                }
                cfgStatus.setProperty("cimServerLog", "off");

                break;
            }
	        case 3 : { // print indication manager status
                HSCEventIndicationMgr mgr = HSCEventIndicationMgr.getInstance();
                if (mgr != null) {
                    mgr.printStatus();
                }
                break;
            }
	        case 4 : {

				// Reads no arguments; the whole setup is left to
				// Performance.configurePerformanceMonitoring.
				Performance.configurePerformanceMonitoring();
                break;
            }
            case 6 : { // modify the managed system connection timeout
                // Element 0 must be a decimal string. Because there is no try block here, a
                // missing element or a bad number throws out of doSignal.
                ManagedSysConn.setTimeoutValue(Integer.parseInt((String) signalData.elementAt(0)));
                break;
            }
	        case 8 : {
                try {
                    // A failed console rebuild is only printed, and rc stays 0.
                    OmConsoleMgr.getConsoleMgr().rebuildConsole();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 10 : {
                // Signals 10 and 11 switch ConsoleCmdMgr detail printing on and off, and 13 and 14
                // do the same for complete message dumps.
                ConsoleCmdMgr.setPrintDetail(true);
                break;
            }
            case 11 : {
                ConsoleCmdMgr.setPrintDetail(false);
                break;
            }
            case 13 : {
                HardwareServerMessage.setCompleteDump(true);
                break;
            }
            case 14 : {
                HardwareServerMessage.setCompleteDump(false);
                break;
            }

            case 15 : {
                // signal 15 processing
                PMSEventListener pmsListener = PMSEventListener.getInstance();
                System.out.println("vector=" + signalData);
                String param01 = null;
                // Missing second and third arguments default to empty strings, so "IPChange" with
                // a single argument passes two empty strings to generateTestIPChange.
                String param02 = ""; // prevent null pointers
                String param03 = "";
                if ((signalData != null) && (signalData.size() > 0)) {
                    param01 = (String) signalData.get(0);
                }
                if ((signalData != null) && (signalData.size() > 1)) {
                    param02 = (String) signalData.get(1);
                }
                if ((signalData != null) && (signalData.size() > 2)) {
                    param03 = (String) signalData.get(2);
                }

                System.out.println("param01=" + param01);
                System.out.println("param02=" + param02);
                // "Open" and "Close" produce test service events. The if-chain below is separate,
                // so these two values also reach its final else and log "Unknown option".
                if (param01.equals("Open")) {
                    pmsListener.generateTestOpenSE();
                } else if (param01.equals("Close")) {
                    pmsListener.generateTestModifiedSE();
                }
                if (param01.equals("getAll")) {
                    PIServiceEvents.getServiceEvents();
                } else if (param01.equals("getInstance")) {
                    PMSEventListener.getInstance();
                } else if (param01.equals("IPChange")) {
                    NWChangeListener nwChangeListener = NWChangeListener.getInstance();
                    nwChangeListener.generateTestIPChange(param02, param03);
                } else {
                    System.out.println("Unknown option=" + param01);
                }
                break;
            }
	        case 16 : {
                // Expects four arguments: table, id, CIM server host and CIM server port. The id
                // string is parsed through UnsignedInt64 and narrowed to a long.
                String table = (String) signalData.get(0);
                long id = (new UnsignedInt64((String) signalData.get(1))).longValue();
                String cimServerHost = (String) signalData.get(2);
                String cimServerPort = (String) signalData.get(3);
                HSCEventIndicationMgr mgr = HSCEventIndicationMgr.getInstance();
                System.out.println("before calling get auth key");
                String authKey = mgr.getAuthKey(table, id, cimServerHost, cimServerPort);
                System.out.println("out of get auth key");
                // This is the only case that returns data beyond rc; the caller reads the key at
                // index 1.
                retValue.addElement(authKey);
                break;
            }
	        case 17 : {
                // Signals 17 to 22 form on/off pairs for the CvMethodRouter log flag, the
                // CvMethodRouter debug trace flag and the ControllerThread debug trace flag.
                CvMethodRouter.setLogFlag(true);
                break;
            }
	        case 18 : {
                CvMethodRouter.setLogFlag(false);
                break;
            }
	        case 19 : {
                CvMethodRouter.setDebugTraceFlag(true);
                break;
            }
            case 20 : {
                CvMethodRouter.setDebugTraceFlag(false);
                break;
            }
	        case 21 : {
                ControllerThread.setDebugTraceFlag(true);
                break;
            }
	        case 22 : {
                ControllerThread.setDebugTraceFlag(false);
                break;
            }
	        case 23 : {
                // For debug purpose; toggles dumping of the objects cached by CvMOM.
                try {
                    // 0 disables and 1 enables the CvObjectProvider cache dump. Any other number
                    // leaves the flag as it was, and parse errors are caught and printed.
                    int enable = Integer.parseInt((String) signalData.elementAt(0));
                    HMCLogger.log("signal 23, action = " + enable);
                    if (enable == 0) {
                        CvObjectProvider.s_enableCachObjDump = false;
                        HMCLogger.log("CvMOM cached obj dump disabled.");
                    } else if (enable == 1) {
                        CvObjectProvider.s_enableCachObjDump = true;
                        HMCLogger.log("CvMOM cached obj dump enabled.");
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                break;
            }
	        case 200 : { // dump the repository
                boolean dumpTSI = false;
                // Only "-t" as the first argument turns on the TSI part of the repository dump;
                // any other or missing argument dumps without it.
                if ((signalData.size() >= 1) && (((String) signalData.elementAt(0)).equals("-t"))) {
                    dumpTSI = true;
                }
                RUtils.dumpRep(namespace, dumpTSI);
                break;
            }
		case 202 : {
			HMCLogger.log("print lock queues");
			try {
				// Any failure while printing the lock queues is printed and does not change rc.
				RequestQueue.printAllQueues();
			} catch (Throwable t) {
				t.printStackTrace();
			}
			break;
		}
		case 205 : { // force unlock of the top running lock request
			// Missing arguments default to empty strings, so Lock.getInstance is always called
			// with a namespace, an internal name and a command string.
			String internalName = "";
			String command = "";
			if (signalData.size() >= 1) {
				internalName = (String) signalData.elementAt(0);
			}
			if (signalData.size() >= 2) {
				command = (String) signalData.elementAt(1);
			}
			Lock mgr = Lock.getInstance(namespace, internalName, command);
			HMCLogger.log("205: " + mgr);
			try {
				// Only the request at the top of that lock's running queue is force-unlocked.
				mgr.forceUnlockTopRunningRequest();
			} catch (Throwable t) {
				t.printStackTrace();
			}
			break;
		}
		case 206 : {
			if(signalData.size() < 1 ) {
				HMCLogger.log("rebuildCec: need to specify cec name");
				break;
			}
			// Element 0 is the CEC name whose FSP lock manager dumps every lock record it holds.
			String cecname = (String)signalData.elementAt(0);
			HMCLogger.log("dump fsp lock for: " + cecname);
			try {
				OmCecMgr.getCecMgr(cecname).getFspLockMgr().dumpAllFspLockRecords() ; 
			} catch (Throwable e) {
				e.printStackTrace();
			}
			break;
		}
		case 220 : { // query or set the trace level
			try {
				// Element 0 is either "query" or a new trace level. It is read inside the try, so
				// a missing argument is only printed.
				String newTLevel = (String) signalData.elementAt(0);
				HMCLogger.log("HSCSignalHandler:  newTLevel =  " + newTLevel);
				if ("query".equals(newTLevel)) {
					HMCLogger.log("HSCSignalHandler:  Query");
					// For a query, rc carries the current trace level back to the caller at index
					// 0 of the result.
					rc = Trace.getLEVEL(); 
				} else {
					HMCLogger.log("HSCSignalHandler:  calling setLevel " + newTLevel);
	            	rc = Trace.setLevel(newTLevel);
	            	// setLevel returning -1 becomes rc 51, and that level is not saved. Any other
	            	// result is returned as rc, and the new level is saved with persistTLevel.
	            	if (rc == -1) {
	            		rc = 51;
	            	} else {
	            		// persist the new trace level
			            Trace.persistTLevel(newTLevel);
	            	}
	            }
			} catch (Throwable e) {
				e.printStackTrace();
			}
			break;
		}
		case 232: {
			// The sampling value defaults to 1 when no argument is given. It is parsed outside the
			// try, so a non-numeric argument throws out of doSignal.
			short sampling = 1;
			if (signalData.size() >= 1) {
				sampling = Short.parseShort((String) signalData.elementAt(0));
			}
			HMCLogger.log("HSCSignalHandler:  signal 232 received");
			// One UtilizationDataCollection per CEC named in the manager table receives the same
			// sampling value, one CEC after another.
			Enumeration cecNames = OmSysMgr.getCecMgrHash().keys();
			while(cecNames.hasMoreElements()) {
				String cecName = (String) cecNames.nextElement();
				HMCLogger.log("HSCSignalHandler:  sampling cecName=" + cecName);
				UtilizationDataCollection collector = UtilizationDataCollection.getInstance(cecName);
				collector.Sampling(new UnsignedInt8(sampling));
			}
			break;
		}
		case 233: {
			if (signalData.size() < 1) {
				HMCLogger.log("IORActivate: need to specify the partition internal name");
				break;
			}
			String lpar = (String) signalData.elementAt(0);
			HMCLogger.log("IORActivate: " + lpar);
			// The CEC name is whatever follows the first '*' in the partition internal name, so
			// "lp1*cecA" gives "cecA". With no '*', indexOf returns -1 and the whole string is
			// used as the CEC name.
			String cec = lpar.substring(lpar.indexOf("*") + 1);
			try {
				OmLparMgr mgr = OmCecMgr.getCecMgr(cec).getLparMgr(lpar);
				// Activates the partition's profile through OmLparIorAct built from that
				// partition's manager.
				OmLparIorAct ior = new OmLparIorAct(mgr);
				ior.IORActivateLparProfile();
			} catch (Throwable t) {
				t.printStackTrace();
			}
			break;
		}
		case 234: {
			HMCLogger.log("KBELL: Signal 234"); 
			if (signalData.size() < 1) {
				HMCLogger.log("IORData Query: need to specify the cec name");
				break;
			}
			String cec = (String) signalData.elementAt(0);
			HMCLogger.log("IORDataBean query: " + cec);
			try {
				OmCecMgr cecMgr = OmCecMgr.getCecMgr(cec);
				// The bean is only logged; nothing else uses it.
				PIIODataBean ioDataBean = cecMgr.getIODataBean();
				HMCLogger.log("KBELL:GetIODataBean result:" + ioDataBean);
			} catch (Throwable t) {
				t.printStackTrace();
			}
			break;
		}
		case 235: {
			if (signalData.size() < 1) {
				HMCLogger.log("IdpCecIo GetIOSlotDataBean test: specify the cec name");
				break;
			}
			HMCLogger.log("KBELL:Signal 235");
			try {
				IdpCecClient idpCecClient = IdpCecClient.getInstance((String) signalData.elementAt(0), true);
				// The three empty arrays are passed as-is to getIOClient, and the result is cast
				// to IdpCecIo.
				IdpCecIo idpCecIo = (IdpCecIo) idpCecClient.getIOClient(new String[0], new String[0], new String[0]);
				Vector ioSlotDataBeans = idpCecIo.getIOSlotDataBeans();
				HMCLogger.log("KBELL:Finsihed getIOSlotDataBeans");
				// A null or empty result logs the same "empty" message; otherwise each slot bean
				// is logged in order.
				if ((ioSlotDataBeans != null) && (ioSlotDataBeans.size() > 0)) {
					HMCLogger.log("KBELL: there is some result");
					for (int i = 0; i < ioSlotDataBeans.size(); i++) {
						PIIOSlotDataBean ioSlotDataBean = (PIIOSlotDataBean) ioSlotDataBeans.elementAt(i);
						HMCLogger.log("KBELL: the bean:" + ioSlotDataBean);
					}
				} else {
					HMCLogger.log("KBELL:result is empty");
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}
			break;
		}
		case 236: {
			if (signalData.size() < 1) {
				HMCLogger.log("IOR FSP Save Area: CEC name was not specified");
				break;
			}
			String cec = (String) signalData.elementAt(0);
			HMCLogger.log("IOR FSP Save area: CEC: " + cec);
			try {
				OmCecMgr cecMgr = OmCecMgr.getCecMgr(cec);
				// The CSDML file at the fixed path is parsed first, and the parsed list is then
				// written into the CEC's FSP IOR save area.
				FspIORSaveArea ior = new FspIORSaveArea(cecMgr);
				CSDMLMerger merger = new CSDMLMerger();

				List data = merger.parseCSDMLFile("/var/hsc/ior/temp.csdml");

				ior.update(data);
			} catch (Throwable t) {
				t.printStackTrace();
			}
			break;
		}
		case 237: {
			if (signalData.size() < 2) {
				HMCLogger.log("IDP IOR Activate: need to specify LPAR and profile name");
				break;
			}
			String lpar = (String) signalData.elementAt(0);
			String profile = (String) signalData.elementAt(1);
			HMCLogger.log("IdpLparClient IOR Activate: " + lpar + profile);
			// Same CEC derivation as signal 233; element 1 names the profile passed to
			// IORCollection.
			String cec = lpar.substring(lpar.indexOf("*") + 1);
			try {
				IdpLparClient idpLparClient = IdpLparClient.getInstance(cec, lpar, true);
				PIIODataBean ioDataBean = idpLparClient.IORCollection(profile);
				HMCLogger.log("Printing the IODataBean");
				HMCLogger.log(ioDataBean.toString());
			} catch (Throwable t) {
				t.printStackTrace();
			}
			break;
		}
		case 238: {
			if (signalData.size() < 1) {
				HMCLogger.log("getIODataBean: need to specify CEC name");
				break;
			}
			String cec = (String) signalData.elementAt(0);
			HMCLogger.log("getIODataBean: " + cec);
			try {
				// Goes through the IDP client layer, whereas signal 234 asks OmCecMgr directly.
				IdpCecClient idpCecClient = IdpCecClient.getInstance(cec, true);
				PIIODataBean ioDataBean = idpCecClient.getIODataBean();
				HMCLogger.log("Printing the IODataBean");
				HMCLogger.log(ioDataBean.toString());
			} catch (Throwable t) {
				t.printStackTrace();
			}
			break;
		}
		case 239: {
			HMCLogger.log(" TESTING IOR partition for Unassigned IO");
			String cec = (String) signalData.elementAt(0);
			try {
				OmCecMgr cecMgr = OmCecMgr.getCecMgr(cec);
				// Collects IO data for all unassigned IO through OmCecMgr; signal 240 does the
				// same through IdpCecClient.
				PIIODataBean ioDataBean = cecMgr.IORCollectionForAllUnassignedIO();
				HMCLogger.log("Printing the IODataBean");
				HMCLogger.log(ioDataBean.toString());
			} catch (Throwable t) {
				t.printStackTrace();
			}
			break;
		}
		case 240: {
			if (signalData.size() < 1) {
				HMCLogger.log("IdpCecClient IOR UnassignedIO: need to specify CEC name");
				break;
			}
			String cec = (String) signalData.elementAt(0);
			HMCLogger.log("IdpCecClient IOR UnassignedIO: " + cec);
			try {
				IdpCecClient idpCecClient = IdpCecClient.getInstance(cec, true);
				PIIODataBean ioDataBean = idpCecClient.IORCollectionForAllUnassignedIO();
				HMCLogger.log("Printing the IODataBean");
				HMCLogger.log(ioDataBean.toString());
			} catch (Throwable t) {
				t.printStackTrace();
			}
			break;
		}
		case 241: {
			if (signalData.size() < 2) {
				HMCLogger.log("OmCecIorIpl Test: need to specify CEC name and IPL action");
				break;
			}
			String cec = (String) signalData.elementAt(0);
			// Element 1 is the IPL action as a decimal number. It is parsed before the try, so a
			// bad value throws out of doSignal.
			int iplAction = Integer.parseInt((String) signalData.elementAt(1));
			HMCLogger.log("OmCecIorIpl Test: " + cec + " IPL Action= " + iplAction);
			try {
				// An OmCecIorIpl is built for this CEC and action, and start() is called on it.
				OmCecMgr cecMgr = OmCecMgr.getCecMgr(cec);
				(new OmCecIorIpl(cecMgr, iplAction)).start();
			} catch (Throwable t) {
				t.printStackTrace();
			}
			break;
		}
		case 242 : { // reset MAC address base for all CECs, one CEC or one partition
			try {
				// No arguments resets the MAC address base for every CEC, one argument resets it
				// for that CEC, and two arguments reset it for one partition of that CEC.
				if (signalData.size() <= 0) {
					HMCLogger.log("reset mac address for all cecs");
					OmCecMgr.forceResetAllMacAddressBase();
				} else {
					String cecName = (String)signalData.elementAt(0);
					OmCecMgr cecMgr = OmCecMgr.getCecMgr(cecName);
					if (signalData.size() == 1) {
						HMCLogger.log("reset mac address for " + cecName);
						cecMgr.forceResetMacAddressBase();
					} else {
						String lparName = (String)signalData.elementAt(1);
						// Builds the internal name in the same "partition*cec" form that other
						// cases split, for example "lp1" and "cecA" give "lp1*cecA".
						String lparInternalName = lparName + '*' + cecName;
						HMCLogger.log("found cec mgr for " + cecName);
						OmLparMgr lparMgr = cecMgr.getLparMgr(lparInternalName);
						HMCLogger.log("found lpar mgr for " + lparInternalName);
						lparMgr.forceResetMacAddressBase();
					}					
				}
			} catch(Throwable t) {
				t.printStackTrace();
			}
			break;
		}
		case 245 : {
			HMCLogger.log("TRV: TESTING COD");
			try {
				if (signalData.size() <= 0) {
					HMCLogger.log("CEC IS NOT SPECIFIED");
				} else {
					String cecName = (String)signalData.elementAt(0);
					OmCecMgr cecMgr = OmCecMgr.getCecMgr(cecName);
					// Sends indication type 32, passing the CEC manager's object as both object
					// arguments.
					HSCEventIndicationMgr.getInstance().sendIndication(32,cecMgr.getObject(),cecMgr.getObject());
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}
			break;
		}
		case 246: {
			if (signalData.size() < 1) {
				HMCLogger.log("IOR FSP Save Area: CEC name was not specified");
				break;
			}
			String cec = (String) signalData.elementAt(0);
			HMCLogger.log("IOR FSP Save area: CEC: " + cec);
			try {
				OmCecMgr cecMgr = OmCecMgr.getCecMgr(cec);
				FspIORSaveArea ior = new FspIORSaveArea(cecMgr);

				// Reinitialises the save area that signal 236 fills from a CSDML file.
				ior.reInitSaveArea();
			} catch (Throwable t) {
				t.printStackTrace();
			}
			break;
		}
		case 247: { // roll back a partition migration
			// With fewer than two arguments this case does nothing and returns rc 0.
			if (signalData.size() >= 2) {
				Object part_id = null;
				boolean force = false;
				String cec = (String) signalData.elementAt(0);
				String lparName = (String) signalData.elementAt(1);
				if (signalData.size() > 2) {
					String tmp = (String) signalData.elementAt(2);
					if (tmp != null) {
						if (tmp.equals("f")) {
							force = true;
						}
					}
				}
				String lparInternalName = lparName + '*' + cec;
				try {
					OmCecMgr cecMgr = OmCecMgr.getCecMgr(cec);
					OmLparMgr lparMgr = cecMgr.getLparMgr(lparInternalName);
					System.out.println("LPM: rollback " + lparMgr.getLparName());
					// The migration state is read for the partition's index through the CEC
					// command helper and reduced to an int.
					int migState  = cecMgr.getCmdHelper().getLparMigState(lparMgr.getLparIndexUint16()).getMigState().intValue();
					// State 9 is only reported. Any other state clears suspension enable mode, and
					// states other than 12 and 16 also send the final migration mode first.
					if (migState  != 9) {
						if ((migState != 12) &&
							(migState != 16)) {
							// The disable value 255 is sent as the final migration mode before the
							// suspension mode is cleared.
							UnsignedInt8 disable = new UnsignedInt8((short)255);
							cecMgr.getCmdHelper().setFinalParMigMode( lparMgr.getLparIndexUint16(), disable);
						}
						cecMgr.getCmdHelper().clearSuspensionEnableMode(lparMgr.getLparIndexUint16());
					} else {
						System.out.println("mig state is mig invalid 0x09");
					}
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
			break;
		}
		case 248: {
			if (signalData.size() < 1) {
				HMCLogger.log("GetTimeOfDay: CEC name was not specified");
				break;
			}
			String cec = (String) signalData.elementAt(0);
			HMCLogger.log("GetTimeOfDay: CEC: " + cec);
			try {
				OmCecMgr cecMgr = OmCecMgr.getCecMgr(cec);
				FspCmdHelper cmdHelper = cecMgr.getCmdHelper();
				// The CEC name is passed both to find the manager and to getCecTimeOfDay itself.
				FspCecTime cecTime = cmdHelper.getCecTimeOfDay(cec);
				HMCLogger.log("CEC Time = " + cecTime);
			} catch (Throwable t) {
				t.printStackTrace();
			}
			break;
		}
		case 249: {
			if (signalData.size() < 1) {
				HMCLogger.log("DFROST: GetSysMgr hash: FrameName not specified");
				break;
			}
			
			String frame = (String)signalData.elementAt(0);
			try {
				OmSysMgr sysMgr = OmSysMgr.getSysMgr(frame);
				if(sysMgr != null) {
					// getSysMgr can return a manager that is not a frame; the cast then throws,
					// and the catch prints it.
					OmFrameMgr frameMgr = (OmFrameMgr)sysMgr;
					UnsignedInt64 tod = frameMgr.getTimeOfDay();
					// The time just read is written straight back, converted to a Long through its
					// string form, so the set path runs with the frame's current value.
					HMCLogger.log("DFROST: Frame time is : " + tod);
				
					//set the time to be the time that we just read
					frameMgr.setTimeOfDay(new Long(String.valueOf(tod)));
				}
				else
					HMCLogger.log("DFROST: Couldn't get a frame mgr with that frame name");
				
			}catch (Throwable t) {
				t.printStackTrace();
			}
			break;
		}
		case 250 : {
			System.out.println("KBELL:signal 250 -- get acdl status v1..............>>>");
			if (signalData.size() < 2) {
				HMCLogger.log("get ACSL status: need ");
				HMCLogger.log("to specify frame name and target.");
				break;
			}
			String frameName = (String) signalData.elementAt(0);
			String target = (String) signalData.elementAt(1);
			try {
				// Signals 250 to 254 share one pattern: element 0 names the frame for
				// IdpFrameClient, and element 1 is the target passed to a single query whose
				// result is logged.
				IdpFrameClient idpFrameClient = IdpFrameClient.getInstance(frameName, true);
				Hashtable acdlInfo = idpFrameClient.getACDLStatus(target);
				HMCLogger.log("Results:" + acdlInfo.toString());
			} catch (Throwable t) {
				t.printStackTrace();
			}
			break;
		}
		case 251 : {
			System.out.println("KBELL:Signal 248...query fru redundancy v1..........");
			if (signalData.size() < 2) {
				HMCLogger.log("get ACSL status: need ");
				HMCLogger.log("to specify frame name and target.");
				break;
			}
			String frameName = (String) signalData.elementAt(0);
			String target = (String) signalData.elementAt(1);
			try {
				IdpFrameClient idpFrameClient = IdpFrameClient.getInstance(frameName, true);
				// Returns the service effect as a Hashtable, which is logged whole.
				Hashtable servEffect = idpFrameClient.bpaDisplayServiceEffect(target);
				HMCLogger.log("Results:" + servEffect.toString());
			} catch (Throwable t) {
				t.printStackTrace();
			}
			break;
		}
		case 252: {
			System.out.println("KBELL:Signal 252---Check Frame Health");
			if (signalData.size() < 2) {
				HMCLogger.log("CheckFrameHealth: need ");
				HMCLogger.log("to specify frame name and target.");
				break;
			}
			String frameName = (String) signalData.elementAt(0);
			String target = (String) signalData.elementAt(1);
			try {
				IdpFrameClient idpFrameClient = IdpFrameClient.getInstance(frameName, true);
				// Health check for the given target; the returned bean is logged.
				PIFrameReturnBean frameReturnBean = idpFrameClient.checkFrameHealth(target);
				HMCLogger.log("Frame return bean:" + frameReturnBean.toString());
			} catch (Throwable t) {
				t.printStackTrace();
			}
			break;
		}
		case 253: {
			System.out.println("KBELL:signal 253 query acdl v2..............>>>");
			if (signalData.size() < 2) {
				HMCLogger.log("get ACSL status v2: need ");
				HMCLogger.log("to specify frame name and target.");
				break;
			}
			String frameName = (String) signalData.elementAt(0);
			String target = (String) signalData.elementAt(1);
			try {
				IdpFrameClient idpFrameClient = IdpFrameClient.getInstance(frameName, true);
				// Same query as signal 250, but the result comes back as a PIBpaAcdlInfoBeanV2
				// instead of a Hashtable.
				PIBpaAcdlInfoBeanV2 statusBeanV2 = idpFrameClient.getACDLStatusV2(target);
				HMCLogger.log("Results:" + statusBeanV2.toString());
			} catch (Throwable t) {
				t.printStackTrace();
			}
			break;
		}
		case 254: {
			System.out.println("KBELL:Signal 254---fru redundancy v2");
			if (signalData.size() < 2) {
				HMCLogger.log("fru redundancy v2: need ");
				HMCLogger.log("to specify frame name and target.");
				break;
			}
			String frameName = (String) signalData.elementAt(0);
			String target = (String) signalData.elementAt(1);
			try {
				IdpFrameClient idpFrameClient = IdpFrameClient.getInstance(frameName, true);
				// Same query as signal 251, but the result comes back as a PIFrameReturnBean.
				PIFrameReturnBean frameReturnBean = idpFrameClient.bpaDisplayServiceEffectV2(target);
				HMCLogger.log("Frame return bean:" + frameReturnBean.toString());
			} catch (Throwable t) {
				t.printStackTrace();
			}
			break;
		}
		case 255 : {
			HMCLogger.log("This signal tests adding a section to the HMC Directory");
			if (signalData.size() < 1) {
				HMCLogger.log("HMC Directory testing: CEC name was not specified");
				break;
			}
			String cec = (String) signalData.elementAt(0);
			HMCLogger.log("HMC Directory testing: CEC: " + cec);
			try {
				OmCecMgr cecMgr = OmCecMgr.getCecMgr(cec);
				// The directory is loaded before it is fetched, so getHMCDirectory returns the
				// directory read for this CEC.
				cecMgr.loadHMCDirectory(); 
				HMCDirectory hmcDir = cecMgr.getHMCDirectory();
				// Section id 10 uses the test eye catcher and maximum length, with compression on
				// using ZIP.
				TestSection secAux = new TestSection(new UnsignedInt16(10),new UnsignedInt32(2048L), TestSection.TEST_EYE_CATCHER, new UnsignedInt32(1L),TestSection.TEST_MAX_LENGTH,Section.COMPRESSION_ON,Section.ZIP,HMCDirectory.NONE);
				if (hmcDir.addSection(secAux)) {
					HMCLogger.log("Section added successfully");
				}
				HMCLogger.log("Trying to add the same section again");
				// Adding the same section a second time must return false; the log lines record
				// which outcome happened.
				if (hmcDir.addSection(secAux)) {
					HMCLogger.log("Error, able to add same section again");
				} else {
					HMCLogger.log("Success, unable to add same section");
				}
				// A second section with id 20 checks that two ids can exist side by side.
				TestSection sec = new TestSection(new UnsignedInt16(20),new UnsignedInt32(2048L), TestSection.TEST_EYE_CATCHER, new UnsignedInt32(1L),TestSection.TEST_MAX_LENGTH,Section.COMPRESSION_ON,Section.ZIP,HMCDirectory.NONE);
				if (hmcDir.addSection(sec)) {
					HMCLogger.log("Second Section added successfully");
				}
				HMCLogger.log("Testing getSectionById");
				if (hmcDir.getSectionById(10) != null) {
					HMCLogger.log("Section Found");
				}
				
				HMCLogger.log("Testing getSectionById");
				if (hmcDir.getSectionById(20) != null) {
					HMCLogger.log("second Section Found");
				}
				// After id 10 is removed, getSectionById(10) should return null; only a non-null
				// result is logged, as an error.
				if (hmcDir.removeSection(secAux)) {
					HMCLogger.log("Section removed successfully");
				}
				HMCLogger.log("Testing getSectionById");
				if (hmcDir.getSectionById(10) != null) {
					HMCLogger.log("Error, Section Found, even after removing it");
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}
			break;
		}
		case 256 : {
			HMCLogger.log("This signal tests clearing the HMC Directory");
			if (signalData.size() < 1) {
				HMCLogger.log("HMC Directory testing: CEC name was not specified");
				break;
			}
			String cec = (String) signalData.elementAt(0);
			HMCLogger.log("HMC Directory testing: CEC: " + cec);
			try {
				OmCecMgr cecMgr = OmCecMgr.getCecMgr(cec);
				cecMgr.loadHMCDirectory(); 
				HMCDirectory hmcDir = cecMgr.getHMCDirectory();
				// Clears the directory right after loading it for the named CEC.
				hmcDir.clearDirectory();
			} catch (Throwable t) {
				t.printStackTrace();
			}
			break;
		}
		case 257 : {
			HMCLogger.log("This signal tests the isEclipzFrame() call from the IDP layer");
			if (signalData.size() < 1) {
				HMCLogger.log("isEclipzFrame: needs frame name");
				break;
			}
			String cec = (String) signalData.elementAt(0);
			try {
			int eclipz;	
			IdpFrameClient idpFrameClient = IdpFrameClient.getInstance(cec, true);
			// The frame name from element 0 selects the IdpFrameClient, and the int result is
			// logged as returned.
			eclipz = idpFrameClient.isEclipzFrame();
			HMCLogger.log("isEclipzFrame = "+eclipz);
			} catch (Throwable t) {
				t.printStackTrace();
			}
			break;
			
		}
		case 258:
		{
			OmConsoleMgr cm = OmConsoleMgr.getConsoleMgr();
			
	        // Signals 258 and 259 set and clear the FFJ migration flag on the console manager.
	        cm.setFFJMigration(true);
	        break;
		}
		
		case 259:
		{
			OmConsoleMgr cm = OmConsoleMgr.getConsoleMgr();
			
	        cm.setFFJMigration(false);
	        break;	
		}
		
		case 260: {
			int slotNumber;
			// Needs CEC name, slot number and version in that order. They are read before the try,
			// so missing elements or a non-numeric slot throw out of doSignal.
			String cec = (String)signalData.elementAt(0);
			slotNumber=Integer.parseInt((String)signalData.elementAt(1));
			String ver = (String)signalData.elementAt(2);
		
			HMCLogger.log("Entering clearStaleIOSlot call"+cec);
			try {
				PICmDataBean bean; 
				// IdpConcMaint is obtained for the CEC client and asked to clear that slot at the
				// given version.
				bean=IdpConcMaint.getInstance(IdpCecClient.getInstance(cec, true)).clearStaleIOSlot(ver,slotNumber);
				HMCLogger.log("Printing the StaleBean");
				HMCLogger.log(bean.toString());
			} catch (Throwable e) {
				e.printStackTrace();
			}
			break;
		}
		case 261: {
			HMCLogger.log("DFROST: This signal tests the SET_LPAR_PSP_ATTRIBUTE cmd");
			if (signalData.size() < 1) {
				HMCLogger.log("DFROST: FFG HMC-PHyp cmd testing: Partition's internal name should be specified");
				break;
			}
			String lparInternalName = (String)signalData.elementAt(0);
			// Same "partition*cec" split as signal 233.
			String cec = lparInternalName.substring(lparInternalName.indexOf("*") + 1);
			try {
				OmCecMgr f_cecMgr = OmCecMgr.getCecMgr(cec);
				FspCmdHelper f_cmdHelper = f_cecMgr.getCmdHelper();
				OmLparMgr f_lparMgr = f_cecMgr.getLparMgr(lparInternalName);
				
				HMCLogger.log("DFROST: Invoking SET_LPAR_PSP_ATTRIBUTE cmd");
				// Sets the PSP attribute to 1 for the partition's index.
				f_cmdHelper.setLparPSPAttribute(f_lparMgr.getLparIndexUint16(), new UnsignedInt8("1"));
				HMCLogger.log("DFROST: SET_LPAR_PSP_ATTRIBUTE cmd done");
			
			} catch (Throwable e) {
				e.printStackTrace();
			}
			break;	
		}
		
		case 262: {
			HMCLogger.log("DFROST: This signal tests the GET_VRM_POOL_INFO cmd");
			if (signalData.size() < 1) {
				HMCLogger.log("DFROST: FFG HMC-PHyp cmd testing: CEC name should be specified");
				break;
			}
			String cec = (String)signalData.elementAt(0);
			try {
				OmCecMgr f_cecMgr = OmCecMgr.getCecMgr(cec);
				FspCmdHelper f_cmdHelper = f_cecMgr.getCmdHelper();
				
				HMCLogger.log("DFROST: Invoking GET_VRM_POOL_INFO cmd");
				
				// Asks for pool 0; the returned bean can describe several pools, indexed from 0 to
				// size() - 1.
				MemPoolDataBean memPoolDataBean = f_cmdHelper.getVRMPoolInfo(new UnsignedInt8("0"));
				
				if(memPoolDataBean.size() == 0)
					HMCLogger.log("empty memPoolDataBean, no VRM pools");
				else {
					HMCLogger.log("Number of VRM pools : " + memPoolDataBean.size());
					for(int i = 0; i < memPoolDataBean.size(); i++) {
						HMCLogger.log("PoolId = " + memPoolDataBean.getMemPoolID(i));
						HMCLogger.log("Current Size = " + memPoolDataBean.getCurrMemPoolSize(i));
						HMCLogger.log("Max Size = " + memPoolDataBean.getCurrMemPoolMaxSize(i));
						HMCLogger.log("PSP 1 = " + memPoolDataBean.getPsp1ID(i));
						HMCLogger.log("PSP 2 = " + memPoolDataBean.getPsp2ID(i));
					}
				}
				HMCLogger.log("DFROST: GET_VRM_POOL_INFO cmd done");
			} catch (Throwable e) {
				e.printStackTrace();
			}
			break;	
		}
		
		case 263: {
			HMCLogger.log("DFROST: This signal tests the SET_VRM_POOL_INFO cmd");
			if (signalData.size() < 1) {
				HMCLogger.log("DFROST: FFG HMC-PHyp cmd testing: CEC name should be specified, optionally a multiplier for LMB size");
				break;
			}
			String cec = (String)signalData.elementAt(0);
			int multiplier = 1;
			// The optional second argument multiplies the LMB size; missing or empty keeps
			// multiplier 1.
			String option = (signalData.size() > 1) ? (String)signalData.elementAt(1) : null;
			if((option != null)&&(!option.equals("")))
				multiplier = Integer.parseInt(option);
			
			int availableMemory;
			UnsignedInt32 poolSize;
			MemPoolDataBean memPoolDataBean;
			
			try {
				OmCecMgr f_cecMgr = OmCecMgr.getCecMgr(cec);
				FspCmdHelper f_cmdHelper = f_cecMgr.getCmdHelper();
				
				HMCLogger.log("DFROST: Invoking SET_VRM_POOL_INFO cmd");
				
				memPoolDataBean = new MemPoolDataBean();
				memPoolDataBean.setMemPoolID(new UnsignedInt8("0"));

				// The pool size is multiplier times the LMB size reported by the CEC manager, so
				// multiplier 4 with an LMB size of 256 gives 1024, and both pending size and
				// pending maximum get that value.
				poolSize = new UnsignedInt32(multiplier * f_cecMgr.getLMBSize());
				HMCLogger.log("DFROST: LMB Size = " +  poolSize);

				// Available memory is read only for the log and does not affect the request.
				availableMemory = f_cecMgr.getAvailableMemory();
				HMCLogger.log("DFROST: Available memory = " +  availableMemory);

				memPoolDataBean.setPendMemPoolSize(poolSize);
				memPoolDataBean.setPendMemPoolMaxSize(poolSize);
				memPoolDataBean.setPsp1ID(new UnsignedInt16(1));
				// Only PSP 1 is set; PSP 2 is sent as null.
				memPoolDataBean.setPsp2ID(null);
				
				f_cmdHelper.setVRMPoolInfo(memPoolDataBean);
				HMCLogger.log("DFROST: SET_VRM_POOL_INFO cmd done");
			} catch (Throwable e) {
				e.printStackTrace();
			}
			break;	
		}	
		
		case 264: {
			HMCLogger.log("DFROST: This signal tests the FIND_VRM_STRM_LPAR cmd");
			if (signalData.size() < 1) {
				HMCLogger.log("DFROST: FFG HMC-PHyp cmd testing: CEC name should be specified");
				break;
			}
			String cec = (String)signalData.elementAt(0);
			
			UnsignedInt16 lparId;
			long lStreamID;
			UnsignedInt64 streamID;

			try {
				OmCecMgr f_cecMgr = OmCecMgr.getCecMgr(cec);
				FspCmdHelper f_cmdHelper = f_cecMgr.getCmdHelper();

				// stream id built from the 0x4000 prefix, the pool id and the stream number
				lStreamID = 0x4000000000000000L | ((new UnsignedInt8("0").longValue()) << 7) | (0x00L & 0xffffffffffffL);
				// Pool id 0 shifted left by 7 and stream number 0 masked to 48 bits both add zero,
				// so lStreamID is 0x4000000000000000, or 4611686018427387904. That value goes to
				// UnsignedInt64 as a decimal string.
				streamID = new UnsignedInt64(Long.toString(lStreamID));

				HMCLogger.log("DFROST: Invoking FIND_VRM_STRM_LPAR cmd with streamID " +  streamID);

				// The partition id returned for that stream is logged as-is.
				lparId = f_cmdHelper.findVRMStrmLpar(streamID);

				HMCLogger.log("DFROST: FIND_VRM_STRM_LPAR returned : " + lparId);
				HMCLogger.log("DFROST: FIND_VRM_STRM_LPAR cmd done");
			} catch (Throwable e) {
				e.printStackTrace();
			}
			break;	
		}
		
		case 265: {
			HMCLogger.log("DFROST: This signal tests the LIST_VRM_PARTITIONS_IN_POOL cmd");
			if (signalData.size() < 1) {
				HMCLogger.log("DFROST: FFG HMC-PHyp cmd testing: CEC name should be specified");
				break;
			}
			String cec = (String)signalData.elementAt(0);
			
			UnsignedInt16[] lparIDs;
			
			try {
				OmCecMgr f_cecMgr = OmCecMgr.getCecMgr(cec);
				FspCmdHelper f_cmdHelper = f_cecMgr.getCmdHelper();

				HMCLogger.log("DFROST: Invoking LIST_VRM_PARTITIONS_IN_POOL  cmd");

				// Asks for the partitions in pool 0; a null result and an array are logged
				// differently.
				lparIDs = f_cmdHelper.listVRMPartitionsInPool(new UnsignedInt8("0"));
				
				if(lparIDs == null)
					HMCLogger.log("DFROST: LIST_VRM_PARTITIONS_IN_POOL returned null for lparIds");
				else {
					HMCLogger.log("DFROST: LIST_VRM_PARTITIONS_IN_POOL returned : " + lparIDs.length + " SMPs");
					for(int i = 0; i < lparIDs.length; i++)
						HMCLogger.log("DFROST: SMP : " + lparIDs[i]);
				}
				HMCLogger.log("DFROST: LIST_VRM_PARTITIONS_IN_POOL  cmd done");
			} catch (Throwable e) {
				e.printStackTrace();
			}
			break;	
		}
		
		case 266: {
			HMCLogger.log("DFROST: This signal tests the SET_PENDING_LPAR_MEMORY_V2 cmd");
			if (signalData.size() < 1) {
				HMCLogger.log("DFROST: FFG HMC-PHyp cmd testing: Partition's internal name should be specified");
				break;
			}
			String lparInternalName = (String)signalData.elementAt(0);
			String cec = lparInternalName.substring(lparInternalName.indexOf("*") + 1);
			try {
				OmCecMgr f_cecMgr = OmCecMgr.getCecMgr(cec);
				FspCmdHelper f_cmdHelper = f_cecMgr.getCmdHelper();
				OmLparMgr f_lparMgr = f_cecMgr.getLparMgr(lparInternalName);

				HMCLogger.log("DFROST: Invoking SET_PENDING_LPAR_MEMORY_V2 cmd");
				UnsignedInt8 DedicatedProc = new UnsignedInt8("0");
				UnsignedInt8 SharedProcMode = new UnsignedInt8("255");
				Long DesiredSharedMemory = new Long(4294967295L);
				Long MinimumSharedMemory = new Long(4294967295L);
				Long MaxiumSharedMemory = new Long(4294967295L);
				UnsignedInt32 MaxVirtualProcessors = new UnsignedInt32(0l);
				UnsignedInt8 MinimumEntitledCapacity = new UnsignedInt8("255");
				UnsignedInt8 MaximumEntitledCapacity = new UnsignedInt8("255");
				UnsignedInt8 DesiredEntitledCapacity = new UnsignedInt8("255");
				UnsignedInt64 MinimumVRMPoolMemoryCapacity = new UnsignedInt64(UnsignedInt64.MAX_VALUE);
				UnsignedInt64 DesiredVRMPoolMemoryCapacity = new UnsignedInt64(UnsignedInt64.MAX_VALUE);
				// Every value except the partition index is a fixed constant, so only the
				// partition named in element 0 varies between calls.
				f_cmdHelper.setPendingLparMemoryV2VRM(f_lparMgr.getLparIndexUint16(), DedicatedProc,
													  SharedProcMode, DesiredSharedMemory, MinimumSharedMemory,
													  MaxiumSharedMemory, MaxVirtualProcessors, MinimumEntitledCapacity,
													  MaximumEntitledCapacity, DesiredEntitledCapacity, MinimumVRMPoolMemoryCapacity,
													  DesiredVRMPoolMemoryCapacity);
				HMCLogger.log("DFROST: SET_PENDING_LPAR_MEMORY_V2  cmd done");
			} catch (Throwable e) {
				e.printStackTrace();
			}
			break;	
		}
		
		case 267: {
			HMCLogger.log("DFROST: This signal tests the SET_VASI_ADAPTER_INFO_V2 cmd");
			if (signalData.size() < 1) {
				HMCLogger.log("DFROST: FFG HMC-PHyp cmd testing: Partition's internal name should be specified");
				break;
			}
			String lparInternalName = (String)signalData.elementAt(0);
			String cec = lparInternalName.substring(lparInternalName.indexOf("*") + 1);

			try {
				OmCecMgr f_cecMgr = OmCecMgr.getCecMgr(cec);
				FspCmdHelper f_cmdHelper = f_cecMgr.getCmdHelper();

				// The CEC's maximum VASI stream count is converted to UnsignedInt16 and reused for
				// each slot below.
				UnsignedInt16 maxVasiStrms = new UnsignedInt16(f_cecMgr.getMaxNumberOfVasiStreams());
				HMCLogger.log("DFROST: maxVasiStrms = " + maxVasiStrms);

				UnsignedInt16 lparID = f_cecMgr.getLparMgr(lparInternalName).getLparIndexUint16();

				UnsignedInt8 membufVasi = new UnsignedInt8("2");

				HMCLogger.log("DFROST: Invoking SET_VASI_ADAPTER_INFO_V2 cmd for slots 3,4,5,6");

				// Sends the same stream count and value 2 for slots 3, 4, 5 and 6, four commands
				// in all; a failure stops the remaining slots.
				for(int i = 3; i <= 6; i++)
					f_cmdHelper.setVasiAdapterInfo_V2(lparID, new UnsignedInt16(i), maxVasiStrms, membufVasi);

				HMCLogger.log("DFROST: SET_VASI_ADAPTER_INFO_V2 cmd done");
			} catch (Throwable e) {
				e.printStackTrace();
			}
			break;	
		}
		
		case 268: {
			System.out.println("KBELL:Signal 268---isGetNodesWithCmEligibleDCAsSupported");
			if (signalData.size() < 1) {
				HMCLogger.log("specify cec name");
				break;
			}
			String cecName = (String) signalData.elementAt(0);
			try {
				IdpCecClient idpCecClient = IdpCecClient.getInstance(cecName, true);
				// The support check result is logged as a boolean.
				boolean supported = idpCecClient.isGetNodesWithCmEligibleDCAsSupported();
				HMCLogger.log("isGetNodesWithCmEligibleDCAsSupported = " +supported);
			}catch (Throwable t) {
				t.printStackTrace();
			}
			break;
		}
		case 269: {
			System.out.println("KBELL:Signal 269---GetNodesWithCmEligibleDCAs");
			if (signalData.size() < 1) {
				HMCLogger.log("pecify cec name");
				break;
			}
			String cecName = (String) signalData.elementAt(0);
			try {
				IdpCecClient idpCecClient = IdpCecClient.getInstance(cecName, true);
				// Each returned location code is logged with its index; a null array is logged
				// separately.
				String [] nodes = idpCecClient.getNodesWithCmEligibleDCAs();
				if(nodes != null) {
					for(int i=0; i<nodes.length; i++) {
						HMCLogger.log( "location code ["+i+"]=" + nodes[i]);
					}
				} else {
					HMCLogger.log("location codes is null");
				}
			}catch (Throwable t) {
				t.printStackTrace();
			}
			break;	
		}
		case 270: {
			System.out.println("KBELL:Signal 270---is set service power save mode supported");
			if (signalData.size() < 1) {
				HMCLogger.log("to specify frame name.");
				break;
			}
			String frameName = (String) signalData.elementAt(0);
			try {
				IdpFrameClient idpFrameClient = IdpFrameClient.getInstance(frameName, true);
			   // Element 0 is the frame name; the support flag is only logged.
			   boolean supported = idpFrameClient.isSetServicePowerSaveModeSupported();
			   HMCLogger.log("isSupported:" + supported);
			} catch (Throwable t) {
				t.printStackTrace();
			}		
			break;
		}
		case 271: {
			System.out.println("KBELL:Signal 271---set service power save mode");
			if (signalData.size() < 2) {
				HMCLogger.log("set service power save mode: need ");
				HMCLogger.log("to specify frame name and target.");
				break;
			}
			String frameName = (String) signalData.elementAt(0);
			String target = (String) signalData.elementAt(1);
			try {
				IdpFrameClient idpFrameClient = IdpFrameClient.getInstance(frameName, true);
				// Starts the mode change for the target; no result is read back.
				idpFrameClient.setServicePowerSaveMode(target);
				HMCLogger.log("Set service power save mode initiated.");
			} catch (Throwable t) {
				t.printStackTrace();
			}
			break;
		}	
		case 272: {
			HMCLogger.log("DFROST: This signal tests the CreatePool functionality");
			if (signalData.size() < 1) {
				HMCLogger.log("Requires CEC Name to be specified");
				break;
			}
			String cec = (String)signalData.elementAt(0);

			try {
				IdpCecClient idpCecClient = IdpCecClient.getInstance(cec, true);
				MemPoolClient client = idpCecClient.getMemPoolClient();

				// Display LMB size
				MemPoolDataBean data = new MemPoolDataBean();
				OmCecMgr cecMgr = OmCecMgr.getCecMgr(cec);
				// The new pool is sized at one LMB, and the same value is used for pending size
				// and pending maximum.
				UnsignedInt32 poolSize = new UnsignedInt32(cecMgr.getLMBSize());
				HMCLogger.log("LMB Size = " + poolSize);

				data.setMemPoolID(new UnsignedInt8("0"));
				data.setPendMemPoolSize(poolSize);
				data.setPendMemPoolMaxSize(poolSize);
				data.setPsp1ID(new UnsignedInt16(1));

				MemDeviceDataBean bean = new MemDeviceDataBean();
				// An empty MemDeviceDataBean is passed along with pool id 0 and PSP 1.
				client.createMemPool(data, bean);

			} catch (Throwable e) {
				e.printStackTrace();
			}
			break;	
		}	
		case 273: {
			HMCLogger.log("DFROST: This signal tests the DeleteVRMPool functionality");
			if (signalData.size() < 1) {
				HMCLogger.log("Requires CEC Name to be specified");
				break;
			}
			String cec = (String)signalData.elementAt(0);

			try {
				IdpCecClient idpCecClient = IdpCecClient.getInstance(cec, true);
				MemPoolClient client = idpCecClient.getMemPoolClient();

				OmCecMgr cecMgr = OmCecMgr.getCecMgr(cec);

				// Pool 0 is passed in its string form, with Boolean.TRUE as the second argument.
				client.deleteMemPool(new UnsignedInt8("0").toString(), Boolean.TRUE);

			} catch (Throwable e) {
				e.printStackTrace();
			}
			break;	
		}
		case 274: {
			HMCLogger.log("KBELL: this signal test the ModifyPoolSize function.");
			if (signalData.size() < 3) {
				HMCLogger.log("Requires CEC Name and pool size to be specified.");
				break;
			}
			String cec = (String)signalData.elementAt(0);
			String poolID = (String) signalData.elementAt(1);
			String memsize = (String) signalData.elementAt(2);
			// Pool id and memory size are parsed before the try, so non-numeric values throw out
			// of doSignal.
			Short pool = new Short(poolID);
			Long mem = new Long(memsize);
			UnsignedInt8 poolUI = new UnsignedInt8(pool.shortValue());
			UnsignedInt32 mmem = new UnsignedInt32(mem.longValue());

			try {
				IdpCecClient idpCecClient = IdpCecClient.getInstance(cec, true);
				MemPoolClient client = idpCecClient.getMemPoolClient();

				MemPoolDataBean data = new MemPoolDataBean();

				OmCecMgr cecMgr = OmCecMgr.getCecMgr(cec);
				// The bean sent carries pool id 0 and the parsed size as the pending pool size.
				data.setMemPoolID(new UnsignedInt8("0"));
				data.setPendMemPoolSize(mmem);

				ReleasePartitionBean releaseBean = null;
				// The ReleasePartitionBean returned by the resize is logged, and may be null.
				releaseBean = client.modifyMemPoolSize(data);
				HMCLogger.log("releaseBean = " + releaseBean);

			} catch (Throwable e) {
				e.printStackTrace();
			}
			break;	
		}
		case  275 : {
			HMCLogger.log("KBELL:signal 275: test cleanupStaleDevices function.");
			if (signalData.size() < 2) {
				HMCLogger.log("KBELL:Requires CEC Name and lpar Name");
				break;
			}
			String cecName = (String) signalData.elementAt(0);
			String lparName = (String) signalData.elementAt(1);
			// Timestamp 0 is passed with the partition name from element 1.
			UnsignedInt8 timeStamp = new UnsignedInt8((short) 0);
			
			try {
				IdpCecClient client = IdpCecClient.getInstance(cecName, true);
				MemPoolClient poolClient = client.getMemPoolClient();
				poolClient.cleanupStaleDevices(lparName, timeStamp);
			} catch (Throwable t) {
				t.printStackTrace();
			}
			// Logged after the try, so this message appears even when cleanup threw.
			HMCLogger.log("KBELL: finished cleaning stale devices");
			break;
		}

		case 299:
		{
			// set username of the hmc logon user
			String userName = (String)signalData.elementAt(0);
			// Needs the user name and a hardware enclosure id as elements 0 and 1, read before the
			// try.
			String hwEnclosureID = (String)signalData.elementAt(1);
			
			HMCLogger.log("userName: " + userName);
			try {
				HmcPegasusApi api = new HmcPegasusApi();
				Vector ret = null;
				PropertyBean propBean = null;
				
				// Each API call returns a Vector whose first element is a PropertyBean, and its
				// "ReturnCode" property is logged.
				ret = api.getHSCConsole(userName, 2);
				HMCLogger.log("api ret: " + ret);
				
				propBean = (PropertyBean)ret.elementAt(0);
				HMCLogger.log("api rc: " + propBean.getProperty("ReturnCode"));
				
				ret = api.getLparIoSlots(userName, hwEnclosureID, 2);
				propBean = (PropertyBean)ret.elementAt(0);
				HMCLogger.log("api rc: " + propBean.getProperty("ReturnCode"));
				
			} catch(Throwable t) {
				t.printStackTrace();
			}
			break;
		}
		case 300:
		{
			// Element 0 is the CEC name. A lookup failure is only printed, so cecMgr can still be
			// null below.
			String cecName = (String)signalData.elementAt(0);
			OmCecMgr cecMgr = null;
			try {
				cecMgr = OmCecMgr.getCecMgrByCecName(cecName);
			} catch(RException rex) {
				rex.printStackTrace();
			}
			
			
			// Zero out the Directory FSP file
			DirectoryManager dmgr = cecMgr.getDirMgr();
			// 4096*32*4 gives a 524288-byte buffer, and each byte is set to 0.
			ByteBuffer buf = ByteBuffer.allocate(4096*32*4);
			for (int i = 0; i < 4096*32*4; i++) {
				buf.put((byte)0);
			}
			
			try { 

				DirectoryUtil.log("HSC SIGNAL 300: CEC(" +cecName+ "): Clearing Directory FSP File (id=7, subid=1)...");
				// The directory's persistent file is opened, written from offset 0 with the zero
				// buffer, then closed.
				PersistentBuffer fspFile = dmgr.getDirectory().getFile();
				fspFile.open();
				fspFile.write(0, buf);
				fspFile.close();
			} catch (DirectoryException de) {
				de.printStackTrace();
			}

			break;
		}
		
		case 301:
		{
			String cecName = (String)signalData.elementAt(0);
			OmCecMgr cecMgr = null;
			try {
				cecMgr = OmCecMgr.getCecMgrByCecName(cecName);
			} catch(RException rex) {
				rex.printStackTrace();
			}
			try {
				DirectoryUtil.log("HSC SIGNAL 301: CEC("+cecName+"): Testing directory reorganization...");
				Directory directory = cecMgr.getDirMgr().getDirectory();
				// The file is opened before the first sync, and any DirectoryException from that
				// sync is logged and ignored.
				directory.getFile().open();
				try{
					directory.sync();
				} catch (DirectoryException de) {
					DirectoryUtil.log("HSC SIGNAL 301: CEC("+cecName+"): Ignoring exception: " + de);
				} 
		
				// Five command sets run in order; itemSizes[i] gives object sizes by index and
				// ops[i] the (opcode, index) pairs for set i.
				int numSets = 5;
				int[][] itemSizes = new int[numSets][];
				int[][] ops = new int[numSets][];
		
				// Set 0 adds objects 0, 1 and 2 of 100 KB, 100 KB and 10 KB.
				itemSizes[0] = new int[]{100*kb,100*kb,10*kb};
				ops[0] = new int[]{ADD,0, ADD,1, ADD,2};
		
				itemSizes[1] = new int[]{100*kb,100*kb,10*kb};
				// Set 1 removes object 1. runFillTest looks up a size for every op, so the size
				// array must still cover index 1.
				ops[1] = new int[]{REMOVE,1};
		
				// Set 2 adds a 50 KB object 3, and sucessExpected marks this set as allowed to
				// fail.
				itemSizes[2] = new int[]{100*kb,100*kb,10*kb, 50*kb};
				ops[2] = new int[]{ADD,3};
		
				// Sets 3 and 4 are filled by the loop below with random sizes.
				itemSizes[3] = new int[5];
				ops[3] = new int[10];
		
				itemSizes[4] = new int[5];
				ops[4] = new int[5];
		
				boolean erase = false;
				int removeIdx = 0;
				for (int i = 0; i < 5; i++) {     
					int[] row = itemSizes[3];
					// Sizes fall between 1 and 40960 bytes, since the random factor is below 1 and
					// the +1 keeps them above zero.
					row[i] = (int) (40 * Math.random() *kb + 1);
					ops[3][i*2] = ADD;
					ops[3][i*2+1] = i;
					// Set 4 reuses set 3's sizes. erase starts false, so removes are emitted at i
					// = 1 and i = 3, giving ops[4] = {REMOVE,1, REMOVE,3, 0}. runFillTest reads
					// 5/2 = 2 pairs, so the trailing 0 is never read.
					itemSizes[4][i] = row[i];
					// set 4 removes every second object added by set 3
					if (erase) {
						ops[4][removeIdx++] = REMOVE;
						ops[4][removeIdx++] = i;
						erase = false;
					} else {
						erase = true;
					}
				}

				// Indexed by set number; only set 2 may throw without stopping the run.
				boolean sucessExpected[] = {true, true, false, true, true};
        
				// An existing VSwitch object is required before the run; without one the case
				// stops with a DirectoryException.
				VSwitchData vData = (VSwitchData) directory.getObject("ms.cec.vio.vnet.VSwitch");
            
				if (null == vData) {
					throw new DirectoryException("Unexpected situation: VSwitch object is null");
				}
	
				// A fresh VSwitchData replaces the one read, and it is stored and synced before
				// the fill sets, so the final comparison has a known value.
				vData = new VSwitchData();
				
				HashMap vswitchElementAdapterMap = new HashMap();
				UnsignedInt8 key1 = new UnsignedInt8((short)1);
				vswitchElementAdapterMap.put(key1, "vs1");
	
				UnsignedInt8 key2 = new UnsignedInt8((short)2);
				vswitchElementAdapterMap.put(key2, "vs2");
	
				byte physElementAdapterID = 1;
				// Physical adapter id 1 maps UnsignedInt8 keys 1 and 2 to "vs1" and "vs2".
				vData.setData(physElementAdapterID, vswitchElementAdapterMap);
				directory.setObject(vData);
	        
				directory.sync();
		   
				// Each set calls runFillTest with its own sizes and ops, and the directory state
				// is dumped after every set that completes.
				for (int i = 0; i < numSets; i++) {     
					int[] objectSizes = itemSizes[i];
					int[] sequence = ops[i];
					try{
						System.out.println("Testing command set " + i);
						runFillTest(directory, objectSizes, sequence );
						directory.dumpState();
					} catch (DirectoryException ex) {
						// There will be certain runnign tests that will fail even when the system is working properly,
						// so we'll use a boolean flag. If this run was not supposed to fail and it did, throw exception to its top.
						if (sucessExpected[i]) {  
							// A failure in a set expected to succeed is rethrown. The outer catch
							// prints it, and the remaining sets and the VSwitch check are skipped.
							throw ex;
						}
					} 
				}
				
				// After all sets, the stored VSwitch object must still equal the one written
				// before the fill sets.
				if (!vData.equals((VSwitchData)directory.getObject("ms.cec.vio.vnet.VSwitch"))) {
					throw new DirectoryException("Unexpected situation: VSwitch object does not match!");
				}
	
			} catch (DirectoryException de) {
				de.printStackTrace();
			}
			
			break;
		}
		

		case 302:
			{
				System.out.println("Fill&Drain: FDT ");
				if (signalData.size() > 0) {
					// Element 0 selects the command type: 1 for the FDT tool, 2 for MWU within it,
					// 3 for system properties. Other values do nothing.
					int cmdType = Integer.parseInt((String)signalData.elementAt(0));
					HMCLogger.log("Fill&Drain ...... cmdType : "  + cmdType);

					// Element 1 is read before any per-type size check, so it must be present
					// whenever element 0 is.
					String target = (String)signalData.elementAt(1);

					if(cmdType == 1) {

						HMCLogger.log("Fill&Drain : getFDTCommand(ver,locode)....");

						// Type 1 needs four elements: type, frame target, version level and
						// location code.
						if (signalData.size() < 4) {
							HMCLogger.log("Fill&Drain... FDT: need ");
							HMCLogger.log("to specify frame name and target.");
							break;
						}


						String ver = (String) signalData.elementAt(2);
						String locode = (String) signalData.elementAt(3);

						int verLevel = Integer.parseInt(ver);
						try {
							IdpFrameClient idpFrameClient = IdpFrameClient.getInstance(target, true);
							PIFDTDataBean fdtDataBean = idpFrameClient.controlFDTool(verLevel, locode);
							HMCLogger.log("Frame return bean:" + fdtDataBean.toString());
						} catch (Throwable t) {
							t.printStackTrace();
						}

					}else if(cmdType == 2){
						HMCLogger.log("Fill&Drain : getMWUCommand(ver,lococde,pmupsp)... ");
						// Type 2 needs a fifth element, the pmupsp level, parsed as an int like
						// the version.
						if (signalData.size() < 5) {
							HMCLogger.log("Fill&Drain... MWU: need ");
							HMCLogger.log("to specify frame name and target.");
							break;
						}
						String ver = (String) signalData.elementAt(2);
						String locode = (String) signalData.elementAt(3);
						String pmupsp = (String)signalData.elementAt(4);
						int verLevel = Integer.parseInt(ver);
						int pmupspLevel =Integer.parseInt(pmupsp);							

						try {
							IdpFrameClient idpFrameClient = IdpFrameClient.getInstance(target, true);
							PIMWUDataBean mwuDataBean = idpFrameClient.controlMWUInFDTool(verLevel,locode,pmupspLevel);
							HMCLogger.log("Frame return bean:" + mwuDataBean.toString());
						} catch (Throwable t) {
							t.printStackTrace();
						}
					}else if(cmdType == 3){
						HMCLogger.log("Fill&Drain: getQuerySysProperties().... ");
						try {
							// For type 3 the target is used as a CEC name for IdpCecClient, not as
							// a frame.
							IdpCecClient idpCecClient = IdpCecClient.getInstance(target, true);
							PIQuerySysPropDataBean sysProperties = idpCecClient.querySystemProperties();							
							HMCLogger.log("Frame return bean:" + sysProperties.toString());
						}
						catch(Throwable t){
							t.printStackTrace();
						}
					}
				}else {
					HMCLogger.log(" Fill&Drain : parameters are not correct");
				}					
				break;
			}
		

		case 303 : 
			{
				 // Element 0 is the CEC name, read before the try.
				 String socci = (String) signalData.elementAt(0);
				System.out.println("ALLOCATE_WWPN_PAIR, QUERY_WWPN_INFO, SET_VIRTUAL_FIBRE_CHANNEL_CONFIGURATION, GET_VIRTUAL_FIBRE_CHANNEL_CONFIGURATION");

				System.out.println("the cec name is " +socci);
				try {
					OmCecMgr cecMgr = OmCecMgr.getCecMgrByCecName(socci);
					System.out.println("the cec manager is " + cecMgr );	
					
					// Runs in sequence: allocate a WWPN pair, query the prefix and remaining
					// count, then clear, set and read back one client slot and one server slot.
					// The allocated pair goes into the client configuration.
					FspCmdHelper f_cmdHelper= cecMgr.getCmdHelper();

					// send allocate wwpn pair CMD
					UnsignedInt64 wwpnPair[] = f_cmdHelper.allocateWWPNPair();


					System.out.println("the wwpn allocated are " + wwpnPair[0] + "   " + wwpnPair[1] );

					// send query wwpn info 
					FspVFCInfo vfcInfo = f_cmdHelper.queryWWPNInfo();

					// wwpn prefix
					UnsignedInt64 prefixInfo = vfcInfo.getWWPNPrefix();

					System.out.println("the prefix wwpn is" +prefixInfo );

					// num of remaining wwpn pairs.

					UnsignedInt32 numofWWPN = vfcInfo.getRemainingWWPNs();

					System.out.println("the remaining ones are" + numofWWPN );



					// set virtual  fibre channel cmd

					//Client

					FspVirtualFCConfig vfc = new FspVirtualFCConfig();					
					// Client configuration: remote partition 11, remote slot 12, device attribute
					// 0, priority 2, with the freshly allocated WWPNs.
					vfc.setRemoteLparId(new UnsignedInt16(11));
					vfc.setRemoteVirSlotNum(new UnsignedInt16(12));
					vfc.setVirtDeviceAttr(new UnsignedInt8((short)0));
					vfc.setPriorityFlag(new UnsignedInt8((short)2));
					vfc.setWWPN1(wwpnPair[0]);
					vfc.setWWPN2(wwpnPair[1]);


					FspVirtualFCConfig serVfc = new FspVirtualFCConfig();	

					// Server configuration: remote partition 16, remote slot 2, device attribute
					// 1, priority 1, with both WWPNs zero.
					serVfc.setRemoteLparId(new UnsignedInt16(16));
					serVfc.setRemoteVirSlotNum(new UnsignedInt16(2));
					serVfc.setVirtDeviceAttr(new UnsignedInt8((short)1));
					serVfc.setPriorityFlag(new UnsignedInt8((short)1));
					serVfc.setWWPN1(new UnsignedInt64("0"));
					serVfc.setWWPN2(new UnsignedInt64("0"));
					//clear adapter client

					System.out.println(" ormon CLEAR_VIRTUAL_IO_SLOT_CONFIGURATION_STATE send lp=6,sl=12");
					// Partition 6 slot 12 is cleared before the client configuration is set, then
					// read back with get and printed.
					f_cmdHelper.clearVirtualIoSlotConfiguration(new UnsignedInt16(6), new UnsignedInt16(12));
					System.out.println(" ormon CLEAR_VIRTUAL_IO_SLOT_CONFIGURATION_STATE done");
					System.out.println(" ormon send SET_VIRTUAL_FIBRE_CHANNEL_CONFIGURATION");
					f_cmdHelper.setVirtualFCConfigCmd(new UnsignedInt16(6),new UnsignedInt16(12),vfc);
					System.out.println(" ormon done SET_VIRTUAL_FIBRE_CHANNEL_CONFIGURATION");
					
					// use get to verify the results
					vfc = f_cmdHelper.getVirtualFCConfigCmd(new UnsignedInt16(6),new UnsignedInt16(12));

					System.out.println("getter for vfc cmd helper" + vfc);


					//send adapter 
					System.out.println(" ormon CLEAR_VIRTUAL_IO_SLOT_CONFIGURATION_STATE send lp=7,sl=15");
					// Partition 7 slot 15 takes the server configuration with the same clear, set
					// and read-back order.
					f_cmdHelper.clearVirtualIoSlotConfiguration(new UnsignedInt16(7), new UnsignedInt16(15));
					System.out.println(" ormon CLEAR_VIRTUAL_IO_SLOT_CONFIGURATION_STATE done");
					f_cmdHelper.setVirtualFCConfigCmd(new UnsignedInt16(7),new UnsignedInt16(15),serVfc);
					// use get to verify the results

					vfc = f_cmdHelper.getVirtualFCConfigCmd(new UnsignedInt16(7),new UnsignedInt16(15));

					System.out.println("getter for vfc cmd helper" + vfc);



				}
				catch(Throwable t){
					t.printStackTrace();
				}



				break;

			}

		case 304:{
			// Only queries the WWPN prefix and the remaining pair count; nothing is allocated.
			String socci = (String) signalData.elementAt(0);
			System.out.println("QUERY_WWPN_INFO - Query the wwpn info from PHYP");
			System.out.println("QUERY_WWPN_INFO the cec name is " +socci);   
			
			try {
			OmCecMgr cecMgr = OmCecMgr.getCecMgrByCecName(socci);
			System.out.println("the cec manager is " + cecMgr );


			FspCmdHelper f_cmdHelper= cecMgr.getCmdHelper();

			// send query wwpn info 
			FspVFCInfo vfcInfo = f_cmdHelper.queryWWPNInfo();

			// wwpn prefix
			UnsignedInt64 prefixInfo = vfcInfo.getWWPNPrefix();

			System.out.println("the prefix wwpn is" +prefixInfo );

			// num of remaining wwpn pairs.

			UnsignedInt32 numofWWPN = vfcInfo.getRemainingWWPNs();

			System.out.println("the remaining ones are" + numofWWPN );

			}
			catch(Throwable t){
				t.printStackTrace();
			}
			break;
		}
			

		case 305:{
            String socci = (String) signalData.elementAt(0);

			System.out.println("ALLOCATE_WWPN_PAIR - Retrieve wwpn pairs from PHYP");

			System.out.println("ALLOCATE_WWPN_PAIR the cec name is " +socci);
			
			try {
				// Allocates one pair and prints it in decimal and in hex.
				OmCecMgr cecMgr = OmCecMgr.getCecMgrByCecName(socci);
				System.out.println("the cec manager is " + cecMgr );


				FspCmdHelper f_cmdHelper= cecMgr.getCmdHelper();

				// wwpn pair allocated.
				UnsignedInt64 wwpnPair[] = f_cmdHelper.allocateWWPNPair();


				System.out.println("the wwpn allocated are" + wwpnPair[0] + "   " + wwpnPair[1] );
				
				// Long.toHexString prints the raw 64 bits as unsigned hex, so a long of -1 prints
				// as "ffffffffffffffff".
				System.out.println("the wwpn allocated are: hex wwpn1: " 
						+Long.toHexString(wwpnPair[0].longValue()) +", hex wwpn2:  " + Long.toHexString(wwpnPair[1].longValue()));		

			}
			catch (Throwable t) {
				t.printStackTrace();
			}
			break;
		}
		
		case 306:{
			
            String socci = (String) signalData.elementAt(0);
			String wwpn1 = null;
			String wwpn2 = null;
			String requiredVioAsc = null;
			String lparId = null;
			String slotId = null;
			String remLpId = null;
			String remSlotId = null;
			
			
			// Elements 1 to 4 are read before the try, so fewer than five arguments throw out of
			// doSignal. The two WWPNs at 5 and 6 are read inside it.
			lparId = (String) signalData.elementAt(1);
			slotId = (String) signalData.elementAt(2);
			remLpId = (String) signalData.elementAt(3);
			remSlotId = (String) signalData.elementAt(4);
			
			
			System.out.println("SET_VIRTUAL_FIBRE_CHANNEL_CONFIGURATION - Set a client");
			System.out.println("Usage: hscSignal <signalNum> CECName lpID slotID RemLpID RemSlotID");

			System.out.println("SET_VIRTUAL_FIBRE_CHANNEL_CONFIGURATION the cec name is " +socci);
			
			OmCecMgr cecMgr;

			try {
				cecMgr = OmCecMgr.getCecMgrByCecName(socci);
				FspCmdHelper f_cmdHelper = cecMgr.getCmdHelper();
				System.out.println("the cec manager is " + cecMgr );
				
				wwpn1 = (String) signalData.elementAt(5);
				wwpn2 = (String) signalData.elementAt(6);
					
				System.out.println("User entered wwpn1: " + wwpn1);
				System.out.println("User entered wwpn2: " + wwpn2);
				
				// WWPNs are parsed as base-16 strings, so "1f" becomes 31 before being wrapped in
				// UnsignedInt64.
				BigInteger bigIntWwpn1 = new BigInteger(wwpn1, 16);
				BigInteger bigIntWwpn2 = new BigInteger(wwpn2, 16);
				System.out.println("BigInteger: " +bigIntWwpn1.toString());
				
				System.out.println("BigInteger: " +bigIntWwpn1.toString());  
				
				UnsignedInt64 uiWwpn1 = new UnsignedInt64(bigIntWwpn1);
				System.out.println("UnsignedInt64 object from byte array1 : " +uiWwpn1);
				System.out.println("String value: " + uiWwpn1.toString());
				System.out.println("UnsignedInt64 to long value: " + uiWwpn1.longValue());
				
				UnsignedInt64 uiWwpn2 = new UnsignedInt64(bigIntWwpn2);
				System.out.println("UnsignedInt64 object from byte array1 : " +uiWwpn2);
				System.out.println("String value: " + uiWwpn2.toString());
				System.out.println("UnsignedInt64 to long value: " + uiWwpn2.longValue());
				
				// Hex of each value's byte array is printed only for checking; nothing below uses
				// it.
				String hex_str1 = ByteUtilities.toHexString(uiWwpn1.toByteArray());
				System.out.println("Hex for wwpn1: " +hex_str1);
				String hex_str2 = ByteUtilities.toHexString(uiWwpn2.toByteArray());	
				System.out.println("Hex for wwpn2" +hex_str2);
				
				UnsignedInt64[] wwpnPair = {uiWwpn1, uiWwpn2};
				FspVirtualFCConfig vfc = new FspVirtualFCConfig();					
				// Uses the same client attribute 0 and priority 2 as signal 303, but remote ids
				// and WWPNs come from the arguments.
				vfc.setRemoteLparId(new UnsignedInt16(remLpId));
				vfc.setRemoteVirSlotNum(new UnsignedInt16(remSlotId));
				vfc.setVirtDeviceAttr(new UnsignedInt8((short)0));
				vfc.setPriorityFlag(new UnsignedInt8((short)2));
				vfc.setWWPN1(wwpnPair[0]);
				vfc.setWWPN2(wwpnPair[1]);
				// The configuration goes to the partition and slot given in elements 1 and 2.
				f_cmdHelper.setVirtualFCConfigCmd(new UnsignedInt16(lparId),new UnsignedInt16(slotId),vfc);
			}
			catch(Throwable t){
				t.printStackTrace();
			}
			break;
		}
		case 307:{

			// All five arguments are read before the try, so missing ones throw out of doSignal.
			String socci = (String) signalData.elementAt(0);
			String lparId = (String) signalData.elementAt(1);
			String slotId = (String) signalData.elementAt(2);
			String remLpId = (String) signalData.elementAt(3);
			String remSlotId = (String) signalData.elementAt(4);

			
			System.out.println("SET_VIRTUAL_FIBRE_CHANNEL_CONFIGURATION - Set a server");
			System.out.println("Usage: hscSignal <signalNum> CECName lpID slotID RemLpID RemSlotID");
			
			System.out.println("CECName: " + socci + ", lpId: " +lparId + ", slotId: " + slotId + ", remLpId: " + remLpId + ", remSlotId: " + remSlotId);
			System.out.println("Usage: hscSignal <signalNum> CECName lpID slotID RemLpID RemSlotID");

			System.out.println("SET_VIRTUAL_FIBRE_CHANNEL_CONFIGURATION the cec name is " +socci);
			OmCecMgr cecMgr;

			try {
				cecMgr = OmCecMgr.getCecMgrByCecName(socci);

				FspCmdHelper f_cmdHelper = cecMgr.getCmdHelper();
				System.out.println("the cec manager is " + cecMgr );
				
				FspVirtualFCConfig serVfc = new FspVirtualFCConfig();	

				// Server configuration as in signal 303: attribute 1, priority 1 and zero WWPNs,
				// with remote ids taken from the arguments.
				serVfc.setRemoteLparId(new UnsignedInt16(remLpId));
				serVfc.setRemoteVirSlotNum(new UnsignedInt16(remSlotId));
				serVfc.setVirtDeviceAttr(new UnsignedInt8((short)1));
				serVfc.setPriorityFlag(new UnsignedInt8((short)1));
				serVfc.setWWPN1(new UnsignedInt64("0"));
				serVfc.setWWPN2(new UnsignedInt64("0"));

				f_cmdHelper.setVirtualFCConfigCmd(new UnsignedInt16(lparId),new UnsignedInt16(slotId),serVfc);
			}
			catch(Throwable t) {
				t.printStackTrace();
			}
		

			break;
		}
		case 308:{

			String socci = (String) signalData.elementAt(0);

			System.out.println("GET_VIRTUAL_FIBRE_CHANNEL_CONFIGURATION - Get a serverVFC adapter on AIX lpar 7 and slot 15");

			System.out.println("GET_VIRTUAL_FIBRE_CHANNEL_CONFIGURATION the cec name is " +socci);
			OmCecMgr cecMgr;

			try {
				cecMgr = OmCecMgr.getCecMgrByCecName(socci);

				FspCmdHelper f_cmdHelper = cecMgr.getCmdHelper();
				System.out.println("the cec manager is " + cecMgr );


				// Reads back partition 7 slot 15, the server slot that signal 303 sets.
				FspVirtualFCConfig vfc = f_cmdHelper.getVirtualFCConfigCmd(new UnsignedInt16(7),new UnsignedInt16(15));

				System.out.println("getter for vfc cmd helper: " + vfc);

			}
			catch(Throwable t) {
				t.printStackTrace();
			}
			

			break;

		}
		
		case 309:{

			String socci = (String) signalData.elementAt(0);

			System.out.println("GET_VIRTUAL_FIBRE_CHANNEL_CONFIGURATION - Get a ClientVFC adapter on AIX lpar 6 and slot 12");

			System.out.println("GET_VIRTUAL_FIBRE_CHANNEL_CONFIGURATION the cec name is " +socci);
			OmCecMgr cecMgr;

			try {
				cecMgr = OmCecMgr.getCecMgrByCecName(socci);

				FspCmdHelper f_cmdHelper = cecMgr.getCmdHelper();
				System.out.println("the cec manager is " + cecMgr );


				// Reads back partition 6 slot 12, the client slot that signal 303 sets.
				FspVirtualFCConfig vfc = f_cmdHelper.getVirtualFCConfigCmd(new UnsignedInt16(6),new UnsignedInt16(12));

				System.out.println("getter for vfc cmd helper: " + vfc);
			}
			catch (Throwable t) {
				t.printStackTrace();
			}
			
			break;
		}
		case 310:
		{
			
			String socci = (String) signalData.elementAt(0);
			System.out.println("Remove Virtual Slot ");
			String lid = (String) signalData.elementAt(1);
			String slot = (String) signalData.elementAt(2);
			OmCecMgr cecMgr;
			
			try {
				cecMgr = OmCecMgr.getCecMgrByCecName(socci);
			
				System.out.println("the cec manager is " + cecMgr );
				FspCmdHelper f_cmdHelper = cecMgr.getCmdHelper();
				// Clears the virtual slot given by partition id and slot number from elements 1
				// and 2.
				f_cmdHelper.clearVirtualIoSlotConfiguration(new UnsignedInt16(lid), new UnsignedInt16(slot));
				
				System.out.println("DELETE Success : Virtual adapter " + slot);
			}
			catch (Throwable t) {
				t.printStackTrace();
			}
			
								
			break;
		}
		case 311:
		{
			String frameName = (String) signalData.elementAt(0);
			try {
				IdpFrameClient idpFrameClient = IdpFrameClient.getInstance(frameName, true);
				// Only the count from getNumNDS is logged, not the whole bean.
				PIPSNDataBean psnDataB = idpFrameClient.collectPSNData();
				HMCLogger.log("NETV2 Testing: Frame return bean:" + psnDataB.getNumNDS());
			} catch (Throwable t) {
				t.printStackTrace();
			}			
			break;
		}
		case 312:
		{
			String socci = (String) signalData.elementAt(0);
			System.out.println("Get Redundant Fsp Info");
			try {
				// FileOutputStream on a path replaces any existing file, so each run leaves only
				// the latest bean text.
				PIRedundantFspInfoBean bean = IdpCecClient.getInstance(socci, true).getRedundantFspInfoExt();
				FileOutputStream fos = new FileOutputStream("/tmp/getRedundantFspInfo.txt");
				fos.write(bean.toString().getBytes());
			} catch (Throwable t) {
				System.out.println("There is some exception");
				t.printStackTrace();
			}		
			break;
		}
		case 313:
		{
			
			try {
			// Element 0 selects the IdpCecClient instance; the location and a numeric service type
			// are passed on to the service effect query.
			String cageType= (String)signalData.elementAt(0);
			String cageLocation = (String)signalData.elementAt(1);
			int serviceType = Integer.parseInt((String)signalData.elementAt(2));
			PIIOConcMaintDataBean bean = IdpCecClient.getInstance(cageType,true).displayHOTFRUServiceEffect(cageLocation,serviceType);
			System.out.println("Resulting Bean = " + bean);
			
			}
			catch(Throwable t) {
				System.out.println("There is some exception");
				t.printStackTrace();
			}
			break;
		}
		
		case 314: {
			try {
				
				String cecName = (String)signalData.elementAt(0);
				// Element 1 is parsed as an int and passed to exchangeCapabilities together with
				// the command helper.
				int bUse = Integer.parseInt((String)signalData.elementAt(1));
				HMCLogger.log("signal 314 cecName: " + cecName);
				OmCecMgr cec = OmCecMgr.getCecMgrByCecName(cecName);
				
				FspCmdHelper cmdHelper = cec.getCmdHelper();
				CIMObjectPath sysPath = RCimUtils.getInstance().getCIMObjectPath(cec.getObjectId());
				// The CIMOM handle is looked up from the CIM object path built for the CEC's
				// object id.
				ProviderCIMOMHandle proch = OmConsoleMgr.getConsoleMgr().getCIMOMHandle(sysPath);
				
				PhypPipeUtils phypUtils = new PhypPipeUtils(cec);
				Hashtable output = phypUtils.exchangeCapabilities(bUse, proch, cmdHelper);
				HMCLogger.log("signal out: " + output);
				HMCLogger.log("out 314  ");
			} catch (Throwable t) {
				t.printStackTrace();
			}
		
			break;
		}
		
		case 315: {
			try {
				
				String cecName = (String)signalData.elementAt(0);
				int lmbs = Integer.parseInt((String)signalData.elementAt(1));
				int poolid = Integer.parseInt((String)signalData.elementAt(2));
				int lmbssize = Integer.parseInt((String)signalData.elementAt(3));
				HMCLogger.log("signal 315 cecName: " + cecName);
				OmCecMgr cec = OmCecMgr.getCecMgrByCecName(cecName);
				
				FspCmdHelper cmdHelper = cec.getCmdHelper();
				CIMObjectPath sysPath = RCimUtils.getInstance().getCIMObjectPath(cec.getObjectId());
				ProviderCIMOMHandle proch = OmConsoleMgr.getConsoleMgr().getCIMOMHandle(sysPath);
				
				PhypPipeUtils phypUtils = new PhypPipeUtils(cec);
				// Takes the CEC name, LMB count, pool id and LMB size, and passes 5000 as the
				// second argument.
				Hashtable output = phypUtils.varyOnOffEntitledMemory(lmbs, 5000, poolid, lmbssize, proch, cmdHelper);
				HMCLogger.log("signal out: " + output);
				HMCLogger.log("out 315 ");
			} catch (Throwable t) {
				t.printStackTrace();
			}
		
			break;
		}
		
		case 316: {
			try {	
				String cecName = (String)signalData.elementAt(0);
				int poolid = Integer.parseInt((String)signalData.elementAt(1));
				HMCLogger.log("signal 316 cecName: " + cecName);
				OmCecMgr cec = OmCecMgr.getCecMgrByCecName(cecName);
				
				FspCmdHelper cmdHelper = cec.getCmdHelper();
				CIMObjectPath sysPath = RCimUtils.getInstance().getCIMObjectPath(cec.getObjectId());
				ProviderCIMOMHandle proch = OmConsoleMgr.getConsoleMgr().getCIMOMHandle(sysPath);
				
				PhypPipeUtils phypUtils = new PhypPipeUtils(cec);
				// Asks for the optimal configuration of the given pool, with false as the flag
				// argument.
				Hashtable output = phypUtils.getVRMOptimalConfig(poolid, false, proch, cmdHelper);
				HMCLogger.log("signal out: " + output);
				HMCLogger.log("out 316 ");
			} catch (Throwable t) {
				t.printStackTrace();
			}
		
			break;
		}
		
		case 317 : { // toggle cleanup of the remote LPM temporary IO file
			try {
				// 0 turns off cleanup of the remote migration temporary IO file and 1 turns it on;
				// other numbers leave the flag unchanged.
				int action = Integer.parseInt((String) signalData.elementAt(0));
				HMCLogger.log("signal 317, action = " + action);
				if (action == 0) {
					RmtCommandHandler.s_cleanTmpFile = false;
					HMCLogger.log("rmt LPM tmp io file cleanup disabled.");
				} else if (action == 1) {
					RmtCommandHandler.s_cleanTmpFile = true;
					HMCLogger.log("rmt LPM tmp io file cleanup enabled.");
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}
			break;
		}
		}


        // rc overwrites the placeholder at index 0, so callers always find the result code there.
        retValue.setElementAt(new Integer(rc), 0);

        return retValue;
    }

    /**
     * Runs one command set, then checks that every object added and not removed reads back equal
     * after a final sync. Expected contents start empty on each call, so objects from earlier sets
     * are not verified here. A size is looked up for each index before the opcode is checked, so
     * every index in the sequence must be valid for objectSizes.
     */
    private static void runFillTest(Directory directory, int[] objectSizes, int[] sequence) throws DirectoryException {

        int opcode;
        int objectId;
        int objectSize;
        int i;
        DummyObject aux;
        HashMap expectedContents = new HashMap();

        // Takes sequence.length/2 pairs; with an odd length the last element is ignored.
        for (i = 0; i < sequence.length/2; i++) {
            opcode = sequence[i*2];
            objectId = sequence[i*2+1];
            String objectName = DUMY_OBJECT_NAME + objectId;
            objectSize = objectSizes[objectId];

            switch(opcode) {
                case ADD:
                    // Adds a DummyObject to the directory, syncs, and returns it to compare
                    DirectoryUtil.log("SIGNAL TEST: Adding: IP=" + i + ": (" + objectId + ", " + objectName + ", " + objectSize + "...");
                    // Each added object must read back equal straight away; addDummyObject has
                    // already synced it.
                    aux = addDummyObject(directory, objectId, objectSize, objectName);
                    expectedContents.put(objectName,aux);
                    DummyObject obj = (DummyObject) directory.getObject(objectName);

                    if (!((DirectoryObject)expectedContents.get(objectName)).equals(obj)) {
                        throw new DirectoryException("Unexpected situation: Can't read object immediately after writing.");
                    }

                    break;
                case REMOVE:
                    DirectoryUtil.log("SIGNAL TEST: Removing: IP=" + i + ": (" + objectId + ", " + objectName + ", " + objectSize + "...");
                    // A removed name is dropped from the expectations so the final check does not
                    // look for it.
                    directory.removeObject(objectName);
                    expectedContents.remove(objectName);
                    break;
                // The assert fires only with assertions enabled; without them an unknown opcode is
                // skipped.
                default:
                    // unknown opcode; should not get here
                    assert false : "SIGNAL TEST: Unreachable code; opcode = " + opcode;
                    break;
            }
        }

        // Now test all objects are still as expected after test
        directory.sync();

        // After the closing sync, each object still expected must equal what the directory returns
        // under its name.
        for (String key : (Set<String>) expectedContents.keySet()) {
            DirectoryUtil.log("SIGNAL TEST: Verifying object " + key + "...");
            DirectoryObject expected = (DirectoryObject) expectedContents.get(key);
            DummyObject dobj = (DummyObject) directory.getObject(key);
            if ( !expected.equals(dobj)) {
                throw new DirectoryException("SIGNAL TEST: Can't read objects properly...looks like objects are overwriting each other");
            }
        }
    }


    /**
     * Builds a DummyObject from the index, length and name, stores it, and syncs before returning
     * the same instance, which runFillTest keeps as the expected value.
     */
    private static DummyObject addDummyObject(Directory directory, int seqNum, int length, String name) throws DirectoryException {

        DummyObject obj = new DummyObject(seqNum, length, name);
        directory.setObject(obj);
        // Syncing after each set means every add is written before the next operation runs.
        directory.sync();
        return obj;
    }
}
