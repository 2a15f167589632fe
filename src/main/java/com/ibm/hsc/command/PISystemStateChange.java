package com.ibm.hsc.command;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactoryInterface;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.idp.client.PIHSCSysProfClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.ReleasePartitionBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt8;

public class PISystemStateChange extends CommandImpl {
    private String m_resourceType;

    private String m_managedSystem;

    private String m_frame;

    private String m_operation;

    private String m_resourceName;

    private String m_partitionID;

    private String m_actProfName;

    private String m_bootMode;

    private String m_keylockSetting;

    private String m_validate;

    private String m_continue;

    private String m_immed;

    private String m_reboot;

    private UnsignedInt8 m_hpt = null;

    private String m_iplSrc;

    private String m_nonRedundantTrunk = null;

    private String m_force;

    private static HashMap s_validParms = new HashMap();

    private static PIHSCClientObjectFactory s_factory = null;

    private PIHSCClientObjectFactoryInterface m_factory_interface = null;

    private PIHSCCECClient m_CECClient = null;

    private PIHSCFrameClient m_FrameClient = null;

    private PICECDataBean m_cecBean = null;

    private static final String CHANGE_KEYLOCK_OPERATION = "chkey";

    private static final String ON_OPERATION = "on";

    private static final String ON_STANDBY_OPERATION = "onstandby";

    private static final String ON_SYSPROF_OPERATION = "onsysprof";

    private static final String ON_HWDISC_OPERATION = "onhwdisc";

    private static final String OFF_OPERATION = "off";

    private static final String RESET_OPERATION = "dumprestart";

    private static final String REBUILD_OPERATION = "rebuild";

    private static final String RECOVER_OPERATION = "recover";

    private static final String SHUTDOWN_OPERATION = "shutdown";

    private static final String OS_SHUTDOWN_OPERATION = "osshutdown";

    private static final String DST_ON_OPERATION = "dston";

    private static final String RETRY_OPERATION = "retrydump";

    private static final String REMOTE_DST_OFF_OPERATION = "remotedstoff";

    private static final String REMOTE_DST_ON_OPERATION = "remotedston";

    private static final String IOP_RESET_OPERATION = "iopreset";

    private static final String IOP_DUMP_OPERATION = "iopdump";

    private static final String CLEAR_IO_TABLE_OPERATION = "cleariotable";

    private static final String UNOWNED_IO_OFF_OPERATION = "unownediooff";

    private static final String FSP_FAILOVER_OPERATION = "spfailover";

    private static final String CONSOLE_SERVICE_OPERATION = "consoleservice";

    private PrintStream m_out;

    private boolean m_writeStatus;

    private String m_commandName = null;

    private HashMap m_inputParameters;

    static {
        s_validParms.put("-r", null);
        s_validParms.put("-m", null);
        s_validParms.put("-o", null);
        s_validParms.put("-n", null);
        s_validParms.put("--id", null);
        s_validParms.put("-f", null);
        s_validParms.put("-b", null);
        s_validParms.put("-k", null);
        s_validParms.put("--test", null);
        s_validParms.put("--continue", null);
        s_validParms.put("--immed", null);
        s_validParms.put("--restart", null);
        s_validParms.put("-i", null);
        s_validParms.put("--hptratioexp", null);
        s_validParms.put("-e", null);
        s_validParms.put("--allownonredundanttrunk", null);
        s_validParms.put("--force", null);
        s_factory = PIHSCClientObjectFactory.getInstance();
    }

    private PISystemStateChange(PIHSCFrameClient frameClient, PIHSCCECClient cecClient, PrintStream in, boolean outStatus) {
        m_FrameClient = frameClient;
        m_CECClient = cecClient;
        m_out = in;
        m_writeStatus = outStatus;
    }

    /**
	 * This function is used to handle system related operation
	 */
    private void doSystemOperations() throws PIHscClientException {
        if (ON_OPERATION.equals(m_operation)) {
            if (m_keylockSetting != null) {
                doChangeSysKeylock();
            }
            m_CECClient.powerOnWithOptions(2, "NoSysProf", false, false);
        } else if (ON_STANDBY_OPERATION.equals(m_operation)) {
            m_CECClient.powerOnWithOptions(1, "NoSysProf", false, false);
        } else if (ON_SYSPROF_OPERATION.equals(m_operation)) {
            if (m_keylockSetting != null) {
                doChangeSysKeylock();
            }
            m_CECClient.powerOnWithOptions(3, m_actProfName, false, false);
        } else if (ON_HWDISC_OPERATION.equals(m_operation)) {
            if (!m_cecBean.isIORCapable()) {
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "IO_REPORTING_NOT_SUPPORTED", null, null);
            }
            m_CECClient.powerOnWithOptions(4, "NoSysProf", false, false);
        } else if (OFF_OPERATION.equals(m_operation)) {
            if (m_immed != null) {
                if (m_reboot != null) {
                    m_CECClient.reIPL();
                } else {
                    // do fast_power_off
                    m_CECClient.fastPowerOff();
                }
            } else {
                m_CECClient.powerOff();
            }
        } else if (REBUILD_OPERATION.equals(m_operation)) {
            m_CECClient.rebuild();
        } else if (RECOVER_OPERATION.equals(m_operation)) {
            doRecoverOperation();
        } else if (CHANGE_KEYLOCK_OPERATION.equals(m_operation)) {
            doChangeSysKeylock();
        } else if (CLEAR_IO_TABLE_OPERATION.equals(m_operation)) {
            if (m_CECClient.clearIotable() != 0) {
                throw new PIHscClientException((String) null);
            }
        } else if (FSP_FAILOVER_OPERATION.equals(m_operation)) {
            m_CECClient.administrativeFailover();
        }

    }

    /**
	 * This function is used to handle frame related operation
	 */
    private void doFrameOperations() throws PIHscClientException {
        if (m_frame == null) {
            return;
        }

        if (REBUILD_OPERATION.equals(m_operation)) {
            m_FrameClient.rebuild();
        } else if (UNOWNED_IO_OFF_OPERATION.equals(m_operation)) {
            m_FrameClient.powerOffUnownedDrawers();
        }

    }

    /**
	 * This function is used for executing cli command : chsyststate -r sys -o
	 * recover
	 */
    private void doRecoverOperation() throws PIHscClientException {
        // build the backup file path of default configuration
        // it will be /var/hsc/profiles/<managed system name>/backupFile
        Vector vec = new Vector();
        String mIntName = m_CECClient.getIntName();
        String sysName = mIntName.substring(mIntName.indexOf("*") + 1, mIntName.length());
        vec.add("/var/hsc/profiles/" + sysName + "/" + "backupFile");

        /*
		 * use profileDataOps() with the recover operation (6) to recover the
		 * default configuration
		 */
        m_CECClient.profileDataOps((short) 6, vec);
    }

    /**
	 * This function is used to change system keylock
	 */
    private void doChangeSysKeylock() throws PIHscClientException {
        UnsignedInt8 keylockPos;

        if ("norm".equals(m_keylockSetting)) {
            keylockPos = new UnsignedInt8((short) 4);
        } else {
            keylockPos = new UnsignedInt8((short) 2);
        }
        PICECDataBean cecDataBean = new PICECDataBean();
        cecDataBean.setPlatformNextKeylockPos(keylockPos);
        m_CECClient.setCECDataBean(cecDataBean);
    }

    /**
	 * This function is used to handle lpar operation
	 */
    private void doPartitionOperations() throws PIHscClientException {
        PIHSCLPARClient lParClient = null;

        if (m_factory_interface == null) {
            if (m_resourceName != null) {
                lParClient = s_factory.createLPARClient(m_managedSystem, m_resourceName, false);
            } else {
                lParClient = s_factory.createLPARClient(m_managedSystem, m_partitionID, true);
            }
        } else {
            if (m_resourceName != null) {
                lParClient = m_factory_interface.createLPARClient(m_managedSystem, m_resourceName, false);
            } else {
                lParClient = m_factory_interface.createLPARClient(m_managedSystem, m_partitionID, true);
            }
        }

        if (lParClient == null) {
            if (m_resourceName != null) {
                String[] paramsArray = { m_resourceName };
                throw new PIHscClientException("8000", "HSCExceptionBundle", "8012", paramsArray, null);
            } else {
                String[] paramsArray = { m_partitionID };
                throw new PIHscClientException("8000", "HSCExceptionBundle", "8011", paramsArray, null);
            }
        }

        if (ON_OPERATION.equals(m_operation)) {
            UnsignedInt8 keylockPos = new UnsignedInt8((short) 0xFF);
            UnsignedInt8 iplSrc = new UnsignedInt8((short) 0xFF);
            UnsignedInt8 bootMode = new UnsignedInt8((short) 0xFF);
            short bypassRedundantSlot = 0;
            short force = 0;

            if (m_keylockSetting != null) {
                if ("norm".equals(m_keylockSetting)) {
                    keylockPos = new UnsignedInt8((short) 4);
                } else {
                    keylockPos = new UnsignedInt8((short) 2);
                }
            }

            if (m_iplSrc != null) {
                iplSrc = PIHMCCommandUtils.decodeIplSourceString(m_iplSrc);
            }

            if (m_bootMode != null) {
                bootMode = PIHMCCommandUtils.decodeBootModeString(m_bootMode);
            }
            // power on flags: bit 0 allows a non-redundant trunk, bit 1 forces the power on
            if (m_nonRedundantTrunk != null) {
                bypassRedundantSlot = (short) (bypassRedundantSlot | 1);
            } else {
                bypassRedundantSlot = (short) (bypassRedundantSlot | 0);
            }

            if (m_force != null) {
                force = (short) (bypassRedundantSlot | 2);
            } else {
                force = (short) (bypassRedundantSlot | 0);
            }
            // do LPAR power on
            ReleasePartitionBean releasePartitionBean = lParClient.powerOn(m_actProfName, bootMode, iplSrc, keylockPos, m_hpt, new UnsignedInt8(force));

            if (releasePartitionBean != null) {
                StringBuffer lpars = new StringBuffer();
                for (int i = 0; i < releasePartitionBean.size(); i++) {
                    if (i != 0) {
                        lpars.append(", ");
                    }
                    lpars.append(releasePartitionBean.getLparDataBean(i).getUserDefinedName());
                }

                String[] paramsList = new String[2];
                paramsList[0] = releasePartitionBean.getMemoryRequired().toString();
                paramsList[1] = lpars.toString();
                if (releasePartitionBean.getMemoryType().shortValue() == 0) {
                    throw new PIHscClientException("8000", "HSCExceptionBundle", "8019", paramsList, null);
                } else {
                    throw new PIHscClientException("8000", "HSCExceptionBundle", "801A", paramsList, null);
                }

            }

        } else if (OS_SHUTDOWN_OPERATION.equals(m_operation)) {
            if (m_immed != null) {
                if (m_reboot != null) {
                    lParClient.osShutdown(true, true);
                } else {
                    lParClient.osShutdown(true, false);
                }
            } else {
                if (m_reboot != null) {
                    lParClient.osShutdown(false, true);
                } else {
                    lParClient.osShutdown(false, false);
                }
            }
        } else if (SHUTDOWN_OPERATION.equals(m_operation)) {
            if (m_immed != null) {
                if (m_reboot != null) {
                    lParClient.reIPL();
                } else {
                    lParClient.emergencyPowerOff();
                }
            } else {
                if (m_reboot != null) {
                    lParClient.dumpToLoad("0");
                } else {
                    lParClient.powerOff();
                }
            }
        } else if (DST_ON_OPERATION.equals(m_operation)) {
            lParClient.forceDST();
        } else if (RESET_OPERATION.equals(m_operation)) {
            lParClient.dumpToLoad("0");
        } else if (RETRY_OPERATION.equals(m_operation)) {
            lParClient.retryMSDIPL();
        } else if (REMOTE_DST_OFF_OPERATION.equals(m_operation)) {
            lParClient.enableDST("0");
        } else if (REMOTE_DST_ON_OPERATION.equals(m_operation)) {
            lParClient.enableDST("1");
        } else if (IOP_RESET_OPERATION.equals(m_operation)) {
            lParClient.diskIOP("0");
        } else if (IOP_DUMP_OPERATION.equals(m_operation)) {
            lParClient.dumpToLoad("1");
        } else if (CHANGE_KEYLOCK_OPERATION.equals(m_operation)) {
            doChangePartitionKeylock(lParClient);
        } else if (CONSOLE_SERVICE_OPERATION.equals(m_operation)) {
            lParClient.enableDST("0");
            lParClient.forceDST();
        }

    }

    /**
	 * This function is used to change lpar keylock
	 */
    private void doChangePartitionKeylock(PIHSCLPARClient lParClient) throws PIHscClientException {
        PILPARDataBean lParDataBean = null;
        UnsignedInt8 keylockPos;

        if ("norm".equals(m_keylockSetting)) {
            keylockPos = new UnsignedInt8((short) 4);
        } else {
            keylockPos = new UnsignedInt8((short) 2);
        }

        lParDataBean = new PILPARDataBean();
        lParDataBean.setKeylock(keylockPos);
        lParClient.setLPARDataBean(lParDataBean);
    }

    /**
	 * This function is used to change lpar IPL source
	 */
    private void doChangePartitionIPLSrc(PIHSCLPARClient lParClient) throws PIHscClientException {
        PILPARDataBean lParDataBean = null;
        UnsignedInt8 iplSrc = PIHMCCommandUtils.decodeIplSourceString(m_iplSrc);

        lParDataBean = new PILPARDataBean();
        lParDataBean.setIplSource(iplSrc);
        lParClient.setLPARDataBean(lParDataBean);
    }

    /**
	 * This function is used to handle system profile operation
	 */
    private void doSysProfOperations() throws PIHscClientException {
        PIHSCSysProfClient sysProfClient = s_factory.createSysProfClient(m_CECClient, m_resourceName);

        if (sysProfClient == null) {
            String[] paramsArray = { m_resourceName };
            throw new PIHscClientException("8000", "HSCExceptionBundle", "8010", paramsArray, null);
        }

        if (m_operation != null) {

            boolean status = sysProfClient.activateSysProf(m_continue == null, (m_validate != null));

            if (!status) {
                String message = sysProfClient.getValidationMsg();

                if (m_writeStatus) {
                    m_out.print('\u0001');
                    m_writeStatus = false;
                }
                m_out.println(message);
            }
        } else {

            boolean status = sysProfClient.validateSysProf();

            if (!status) {
                String message = sysProfClient.getValidationMsg();

                if (m_writeStatus) {
                    m_out.print('\u0001');
                    m_writeStatus = false;
                }
                m_out.println(message);
            } else {
                String message = sysProfClient.getValidationMsg();
                if (m_writeStatus) {
                    m_out.print('\0');
                    m_writeStatus = false;
                }
                m_out.println(message);
            }
        }
    }

    private void performCommand() throws PIHscClientException {
        if (m_CECClient != null) {
            // query CEC attributes.
            String[] attrNames = { "state", "mfg_default_config" };
            m_cecBean = m_CECClient.getCECDataBean(attrNames);
        }
        checkParameters();
        if (!ciCheckPermit(getCurrentUser(), CommandImpl.WUISUBSYS, m_commandName, m_inputParameters)) {
            throw new PIHscClientException("350B", "AcaMessages", "350B");
        }

        if (m_CECClient != null) {
            int curCecState = m_cecBean.getCecState().intValue();

            if ("lpar".equals(m_resourceType)) {
                if (ON_OPERATION.equals(m_operation) || CHANGE_KEYLOCK_OPERATION.equals(m_operation)) {
                    if (curCecState != 17 && !CecState.isRunning(curCecState)) {
                        throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "9010", null, null);
                    }
                } else {
                    if (!CecState.isRunning(curCecState)) {
                        throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "0238", null, null);
                    }
                }
            } else if ("sysprof".equals(m_resourceType)) {
                if (curCecState != 17 && !CecState.isRunning(curCecState)) {
                    throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "9010", null, null);
                }
            } else if (RECOVER_OPERATION.equals(m_operation)) {
                if (curCecState != 251) {
                    String[] paramsArray = { m_cecBean.getCECStateString() };
                    throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "0239", paramsArray, null);
                }
            } else if (FSP_FAILOVER_OPERATION.equals(m_operation)) {
                if (!CecState.isConnected(curCecState) || CecState.isAuthorizationRequired(curCecState)) {
                    String[] paramsArray = { m_cecBean.getCECStateString() };
                    throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "0237", paramsArray, null);
                }
            }
        }
        if ("sys".equals(m_resourceType)) {
            doSystemOperations();
        } else if ("lpar".equals(m_resourceType)) {
            doPartitionOperations();
        } else if ("frame".equals(m_resourceType)) {
            doFrameOperations();
        } else {
            doSysProfOperations();
        }
        if (m_writeStatus) {
            m_writeStatus = false;
            m_out.print('\0');
        }
    }

    private void checkParameters() throws PIHscClientException {
        String paramsList = "";

        /*
		 * Make sure that a resource type was actually specified
		 */
        if (m_resourceType == null || (!"sys".equals(m_resourceType) && !"frame".equals(m_resourceType) && !"lpar".equals(m_resourceType) && !"sysprof".equals(m_resourceType))) {
            String[] paramsArray = { "-r" };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", paramsArray, null);
        }

        /*
		 * Make sure that an operations was specified
		 */
        if (!"sysprof".equals(m_resourceType) && (m_operation == null || !isValidOperation(m_operation, m_resourceType))) {
            String[] paramsArray = { "-o" };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", paramsArray, null);
        }

        /*
		 * Make sure that -m is not present when resource type is frame
		 */
        if ("frame".equals(m_resourceType) && (m_managedSystem != null)) {
            String[] paramsArray = { "-m", m_resourceType };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_FOR_RESOURCE", paramsArray, null);
        }
        /*
		 * Make sure that if -e parm is present resource type is frame
		 */
        if (!"frame".equals(m_resourceType) && (m_frame != null)) {
            String[] paramsArray = { "-e", m_resourceType };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_FOR_RESOURCE", paramsArray, null);
        }

        // Make sure that all required parameters were set
        if ("sys".equals(m_resourceType)) {
            if (ON_SYSPROF_OPERATION.equals(m_operation) && (m_actProfName == null || m_actProfName.length() == 0)) {
                paramsList = paramsList + ", -f";
            }
            if (CHANGE_KEYLOCK_OPERATION.equals(m_operation) && m_keylockSetting == null) {
                paramsList = paramsList + ", -k";
            }
        } else if ("lpar".equals(m_resourceType)) {
            if ((m_resourceName == null || m_resourceName.length() == 0) && (m_partitionID == null || m_partitionID.length() == 0)) {
                paramsList = paramsList + ", -n | --id";
            }
            if (ON_OPERATION.equals(m_operation) && (m_actProfName == null || m_actProfName.length() == 0) && !m_cecBean.isMfgDefaultConfig()) {
                paramsList = paramsList + ", -f";
            }
            if (CHANGE_KEYLOCK_OPERATION.equals(m_operation) && m_keylockSetting == null) {
                paramsList = paramsList + ", -k";
            }
        } else if ("sysprof".equals(m_resourceType)) {
            if (m_resourceName == null || m_resourceName.length() == 0) {
                paramsList = paramsList + ", -n";
            }
            if (m_operation == null && m_validate == null) {
                paramsList = paramsList + ", -o | --test";
            }
            if (m_operation != null && !isValidOperation(m_operation, m_resourceType)) {
                paramsList = paramsList + ", -o";
            }
        }

        if (paramsList.length() > 0) {
            if (paramsList.startsWith(", ")) {
                paramsList = paramsList.substring(2, paramsList.length());
            }

            String[] paramsArray = { paramsList };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", paramsArray, null);
        }

        // Make sure that all mutually exclusive parameters were not set
        String exclusiveParamsList = "";
        if ("lpar".equals(m_resourceType)) {
            if ((m_resourceName != null) && (m_partitionID != null)) {
                exclusiveParamsList = "[-n | --id]";
            }
        }

        if (exclusiveParamsList.length() > 0) {
            String[] paramsArray = { exclusiveParamsList };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_PARMS", paramsArray, null);
        }

        // Make sure that none of the parameters that were set are not valid for
        // the type of resource
        // that the command is being run against
        String invalidParamsList = "";

        if ("lpar".equals(m_resourceType) == false) {
            if (m_partitionID != null) {
                invalidParamsList = invalidParamsList + ", --id";
            }
        }
        if ("sysprof".equals(m_resourceType) == false) {
            if (m_validate != null) {
                invalidParamsList = invalidParamsList + ", --test";
            }
            if (m_continue != null) {
                invalidParamsList = invalidParamsList + ", --continue";
            }
        }

        if (("lpar".equals(m_resourceType) == false) && ("sysprof".equals(m_resourceType) == false)) {
            if (m_resourceName != null) {
                invalidParamsList = invalidParamsList + ", -n";
            }
        }

        if (invalidParamsList.length() > 0) {
            if (invalidParamsList.startsWith(", ")) {
                invalidParamsList = invalidParamsList.substring(2, invalidParamsList.length());
            }

            String[] paramsArray = { invalidParamsList, m_resourceType };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_FOR_RESOURCE", paramsArray, null);
        }

        String unsupportedParamsList = "";
        if ("sysprof".equals(m_resourceType) || (!("sys".equals(m_resourceType) && ON_SYSPROF_OPERATION.equals(m_operation)) && !("lpar".equals(m_resourceType) && ON_OPERATION.equals(m_operation)))) {
            if (m_actProfName != null) {
                unsupportedParamsList = unsupportedParamsList + ", -f";
            }
        }
        if (!(("sys".equals(m_resourceType) || "lpar".equals(m_resourceType)) && ON_OPERATION.equals(m_operation))) {
            if (m_bootMode != null) {
                unsupportedParamsList = unsupportedParamsList + ", -b";
            }
        }
        if (!("lpar".equals(m_resourceType) && ON_OPERATION.equals(m_operation))) {
            if (m_hpt != null) {
                unsupportedParamsList = unsupportedParamsList + ", --hptratioexp";
            }
        }
        if (!("lpar".equals(m_resourceType) && ON_OPERATION.equals(m_operation))) {
            if (m_nonRedundantTrunk != null) {
                unsupportedParamsList = unsupportedParamsList + ", --allownonredundanttrunk";
            }
        }
        if (!(("sys".equals(m_resourceType) || "lpar".equals(m_resourceType)) && (OFF_OPERATION.equals(m_operation) || SHUTDOWN_OPERATION.equals(m_operation) || OS_SHUTDOWN_OPERATION.equals(m_operation)))) {
            if (m_immed != null) {
                unsupportedParamsList = unsupportedParamsList + ", --immed";
            }
            if (m_reboot != null) {
                unsupportedParamsList = unsupportedParamsList + ", --restart";
            }
        }
        if (("sysprof".equals(m_resourceType) || "frame".equals(m_resourceType)) || !(ON_OPERATION.equals(m_operation) || ON_SYSPROF_OPERATION.equals(m_operation) || CHANGE_KEYLOCK_OPERATION.equals(m_operation))) {
            if (m_keylockSetting != null) {
                unsupportedParamsList = unsupportedParamsList + ", -k";
            }
        }
        if (("sysprof".equals(m_resourceType) || "frame".equals(m_resourceType)) || !(ON_OPERATION.equals(m_operation))) {
            if (m_iplSrc != null) {
                unsupportedParamsList = unsupportedParamsList + ", -i";
            }
        }
        if ((!"sysprof".equals(m_resourceType) && (m_continue != null))) {
            unsupportedParamsList = unsupportedParamsList + ", --continue";
        } else if (m_operation == null && m_continue != null) {
            unsupportedParamsList = unsupportedParamsList + ", --continue";
        }

        if (!("lpar".equals(m_resourceType)) && (ON_OPERATION.equals(m_operation))) {
            if (m_force != null) {
                unsupportedParamsList = unsupportedParamsList + ", --force";
            }
        }

        if (unsupportedParamsList.length() > 0) {
            if (unsupportedParamsList.startsWith(", ")) {
                unsupportedParamsList = unsupportedParamsList.substring(2, unsupportedParamsList.length());
            }

            String[] paramsArray = { unsupportedParamsList };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM", paramsArray, null);
        }

        // if the system resource type is being changed to the off state, make
        // sure the --immed parameter was
        // set whenever the --restart parameter is used
        if ("sys".equals(m_resourceType) && m_immed == null && m_reboot != null) {
            String[] paramsArray = { "--restart", "--immed" };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "COMMAND_LINE_ERROR_ONLY_WITH", paramsArray, null);
        }

        if (m_keylockSetting != null) {
            if ("norm".equals(m_keylockSetting) || "manual".equals(m_keylockSetting)) {

            } else {
                String[] paramsArray = { "-k" };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", paramsArray, null);
            }
        }

        if (m_iplSrc != null) {
            if ("a".equals(m_iplSrc) || "b".equals(m_iplSrc) || "c".equals(m_iplSrc) || "d".equals(m_iplSrc)) {
            } else {
                String[] paramsArray = { "-i" };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", paramsArray, null);
            }
        }
    }

    private boolean isValidOperation(String operation, String resourceType) {
        boolean result = false;

        if ("sys".equals(resourceType)) {
            if (ON_OPERATION.equals(operation) || ON_STANDBY_OPERATION.equals(operation) || ON_SYSPROF_OPERATION.equals(operation) || OFF_OPERATION.equals(operation) || REBUILD_OPERATION.equals(operation) || RECOVER_OPERATION.equals(operation) || CHANGE_KEYLOCK_OPERATION.equals(operation) || CLEAR_IO_TABLE_OPERATION.equals(operation) || FSP_FAILOVER_OPERATION.equals(operation) || ON_HWDISC_OPERATION.equals(operation)) {
                result = true;
            }
        } else if ("frame".equals(resourceType)) {
            if (REBUILD_OPERATION.equals(operation) || UNOWNED_IO_OFF_OPERATION.equals(operation)) {
                result = true;
            }
        } else if ("lpar".equals(resourceType)) {
            if (ON_OPERATION.equals(operation) || DST_ON_OPERATION.equals(operation) || IOP_RESET_OPERATION.equals(operation) || IOP_DUMP_OPERATION.equals(operation) || RESET_OPERATION.equals(operation) || RETRY_OPERATION.equals(operation) || REMOTE_DST_OFF_OPERATION.equals(operation) || REMOTE_DST_ON_OPERATION.equals(operation) || CONSOLE_SERVICE_OPERATION.equals(operation) || OS_SHUTDOWN_OPERATION.equals(operation) || SHUTDOWN_OPERATION.equals(operation) || CHANGE_KEYLOCK_OPERATION.equals(operation)) {
                result = true;
            }
        } else {
            if (ON_OPERATION.equals(operation)) {
                result = true;
            }
        }

        return result;
    }

    private void mapParameters(HashMap inputParameters) throws PIHscClientException {
        m_inputParameters = inputParameters;

        m_resourceType = (String) inputParameters.get("-r");
        m_managedSystem = (String) inputParameters.get("-m");
        m_operation = (String) inputParameters.get("-o");
        m_resourceName = (String) inputParameters.get("-n");
        m_partitionID = (String) inputParameters.get("--id");
        m_actProfName = (String) inputParameters.get("-f");
        m_bootMode = (String) inputParameters.get("-b");
        m_keylockSetting = (String) inputParameters.get("-k");
        m_validate = (String) inputParameters.get("--test");
        m_continue = (String) inputParameters.get("--continue");
        m_immed = (String) inputParameters.get("--immed");
        m_reboot = (String) inputParameters.get("--restart");
        m_iplSrc = (String) inputParameters.get("-i");
        m_force = (String) inputParameters.get("--force");
        String hptStr = (String) inputParameters.get("--hptratioexp");
        m_frame = (String) inputParameters.get("-e");
        m_nonRedundantTrunk = (String) inputParameters.get("--allownonredundanttrunk");

        if (hptStr != null) {
            try {
                m_hpt = new UnsignedInt8(hptStr);
            } catch (NumberFormatException nfe) {
                String[] paramsArray = { "--hptratioexp" };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", paramsArray, null);
            }
        }
        handleDeprecatedSyntax(inputParameters);
    }

    private void handleDeprecatedSyntax(HashMap inputParameters) throws PIHscClientException {
        if ("sys".equals(m_resourceType) && m_resourceName != null) {
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "DEPRECATED_CHSYSSTATE_N_SYS_PARM", null, null);
        }
        if ("lpar".equals(m_resourceType) && OFF_OPERATION.equals(m_operation)) {
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "DEPRECATED_CHSYSSTATE_OFF_LPAR_OPERATION", null, null);
        }
    }

    /**
	 * Print the help message for the CLI command
	 */
    public static void printHelp(PrintStream out, boolean writeStatus) {
        if (writeStatus) {
            out.print('\0');
        }
        out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "CHSYSSTATE_HELP"));
    }

    public static int callCommandFromRouter(PIHSCFrameClient frameClient, PIHSCCECClient cecClient, String[] cmdArgs, PrintStream in, boolean writeStatus) {
        int result = 0;

        List list = new ArrayList(cmdArgs.length);

        PISystemStateChange chsyststate = new PISystemStateChange(frameClient, cecClient, in, writeStatus);
        chsyststate.m_commandName = cmdArgs[0];

        try {
            for (int i = 1; i < cmdArgs.length; i++) {
                list.add(cmdArgs[i]);
            }
            HashMap inputParameters = PIHMCCommandUtils.parseParameters(list, s_validParms);
            chsyststate.mapParameters(inputParameters);
            chsyststate.performCommand();
        } catch (PIHscClientException pihe) {
            if (writeStatus) {
                in.print('\u0001');
            }
            pihe.printStackTrace(System.out);

            if ("8000".equals(pihe.getHscExId())) {
                in.println(pihe.getMessage());
            } else if ("350B".equals(pihe.getHscExId())) {
                in.println(pihe.getMessage());
            } else {
                String excMsg = pihe.getMessage();
                if (excMsg == null || excMsg.length() == 0) {
                    excMsg = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");
                }
                in.println(excMsg);
            }
            result = 1;
        } catch (Throwable t) {
            if (writeStatus) {
                in.print('\u0001');
            }
            t.printStackTrace(System.out);
            in.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016"));

            result = 1;
        }

        return result;
    }

}
