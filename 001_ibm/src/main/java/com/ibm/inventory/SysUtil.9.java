package com.ibm.inventory;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.command.PISystemPlanCreate;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.util.HexString;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapter;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterPhysicalPort;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.HostEthernetAdapterCapabilities;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.HostEthernetAdapterLogicalPort;
import com.ibm.p2v.viewer.csdmlbeans.software.OperatingSystem;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.OS400PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

public class SysUtil {

    // Host Ethernet adapter related member variables
    private HashMap hshHEADevices;
    private HashMap hshHEAPhysicalPorts;
    private HashMap hshBeanProfilesAndHsh;
    private HashMap hshLogPortMacAddress;

    private PrintStream m_out;
    private PIHSCCECClient m_CECClient = null;
    private HashMap    hshAllPartitions;

    private HashMap partitionProfileLHEAConsole;
    public Vector<Exception> vecExceptions;

    private DataStore m_dataStore;

    private boolean m_isCLITask = true;

    /**
     * Builds the host Ethernet adapter capabilities and logical ports of one profile from its two
     * raw strings. Both strings use "/" as separator, and either one may be absent.
     */
    private void setHEAForProfiles(PartitionProfile profile, String hea, String cap) throws PIHscClientException {
        SystemUtilities.pushTrace();
        SystemUtilities.addParamTrace("cap", cap);

            // Partition id and profile name are read once here because the console lookup key
            // below needs them for every port.
            Partition partition= (Partition)profile.getParent();
            String partitionSystemelement_id = partition.getPropValue_id().toString();
            String partitionProfileName = profile.getPropValue_name();
            try {
                // "unavailable", "null" and "none", in any case, all mean the profile has no
                // capabilities.
                if ( (cap != null) && !( "unavailable".equalsIgnoreCase(cap) ) && !( "null".equalsIgnoreCase(cap)) && !( "none".equalsIgnoreCase(cap) )) {
                    String capaStr[] = cap.split("/");
                    // Only strings with at most two slash-separated parts are processed: device
                    // id, then easy setting. Longer strings add no capabilities at all.
                    if (capaStr.length <= 2) {
                        HostEthernetAdapterCapabilities heaCapa = new HostEthernetAdapterCapabilities(this.m_dataStore);
                        SystemUtilities.addTrace("capability String=" + cap + "deviceID=" + capaStr[0]);
                        // An unknown device id leaves the capabilities without an adapter
                        // reference, but they are still attached below.
                        if (hshHEADevices.containsKey(capaStr[0])) {
                            SystemUtilities.addTrace("contains Key:" + capaStr[0]);
                            HostEthernetAdapter adapter = (HostEthernetAdapter)hshHEADevices.get(capaStr[0]);
                            heaCapa.setReference_HostEthernetAdapter(adapter, "Device:HostEthernetAdapter");
                        }
                        SystemUtilities.addTrace("setting reference from caps to profile:" + profile.getPropValue_name());
                        heaCapa.setReference_PartitionProfile(profile, profile.getType());
                        SystemUtilities.addTrace("easy setting:" + capaStr[1]);
                        // Easy settings 0 to 4 map to base minimum, low, medium, high and custom.
                        // Any other number, or a non-numeric value, is only traced and the setting
                        // stays unset.
                        if (DresIsNum(capaStr[1])) {
                            int easysetting = Integer.parseInt(capaStr[1]);
                            switch (easysetting) {
                            case 0:
                                heaCapa.setPropValue_easy_setting(HostEthernetAdapterCapabilities.EASY_SETTING_BASE_MINIMUM);
                                break;
                            case 1:
                                heaCapa.setPropValue_easy_setting(HostEthernetAdapterCapabilities.EASY_SETTING_LOW);
                                break;
                            case 2:
                                heaCapa.setPropValue_easy_setting(HostEthernetAdapterCapabilities.EASY_SETTING_MEDIUM);
                                break;
                            case 3:
                                heaCapa.setPropValue_easy_setting(HostEthernetAdapterCapabilities.EASY_SETTING_HIGH);
                                break;
                            case 4:
                                heaCapa.setPropValue_easy_setting(HostEthernetAdapterCapabilities.EASY_SETTING_CUSTOM);
                                if (easysetting == 4) {
                                    try {
                                        if ((capaStr.length > 2) && (DresIsNum(capaStr[2]))) {
                                            heaCapa.setPropValue_interruptible_event_queue(Integer.getInteger(capaStr[2]));
                                        }
                                        if ((capaStr.length > 3) && (DresIsNum(capaStr[3]))) {
                                            heaCapa.setPropValue_non_interruptible_event_queue(Integer.getInteger(capaStr[3]));
                                        }
                                        if ((capaStr.length > 4) && (DresIsNum(capaStr[4]))) {
                                            heaCapa.setPropValue_queue_pair(Integer.getInteger(capaStr[4]));
                                        }
                                        if ((capaStr.length > 5) && (DresIsNum(capaStr[5]))) {
                                            heaCapa.setPropValue_completion_queue(Integer.getInteger(capaStr[5]));
                                        }
                                        if ((capaStr.length > 6) && (DresIsNum(capaStr[6]))) {
                                            heaCapa.setPropValue_memory_regions(Integer.getInteger(capaStr[6]));
                                        }
                                    }
                                    catch (Exception eeasy) {
                                        displayErrorMessage(eeasy, m_out, this);
                                        SystemUtilities.addTrace("RTTE: custom easysetting problem");
                                        SystemUtilities.addTrace("RTTE |message:"+eeasy.getMessage()+"cause:"+eeasy.getCause()+"class:"+eeasy.getClass());
                                        SystemUtilities.printExptnStack(eeasy, m_dataStore);
                                    }
                                }
                                break;
                            default:
                                SystemUtilities.addTrace("unknown value for easy setting found="+easysetting);
                            }
                        }
                        else {
                            SystemUtilities.addTrace("easy setting not a number");
                        }
                        // now add capabilities to the partition owning the profile
                        ((Partition)profile.getParent()).addChild_HostEthernetAdapterCapabilities(heaCapa);
                    } // capability string with device id and easy setting
                } // any capability
                // The same absent markers as for capabilities apply to the logical port string.
                if ((hea != null) && !( "unavailable".equalsIgnoreCase(hea) ) && !( "null".equalsIgnoreCase(hea) ) && !( "none".equalsIgnoreCase(hea))) {
                    StringTokenizer strTok0 = null;
                    String heastrsplit[] = hea.split("/");
                // At least four parts are needed, but each logical port takes four tokens after
                // the device id. A string whose parts after the first are not a multiple of four
                // runs out of tokens, and the outer catch ends processing for this profile.
                if ((heastrsplit != null) && (heastrsplit.length >= 4)) {
                    strTok0 = new StringTokenizer(hea, "/");
                    int i = 0;
                    String phyPortStr = null, portGroupIDStr = null, logicIDStr=null;
                    // The first token is the adapter device id. Each pass of the loop then reads
                    // four tokens: port group, physical port, logical port id and the VLAN list.
                    // For "D/1/0/5/10,20" the physical key is "D-1-0" and the logical key is
                    // "D-1-5".
                    String devIDSplStr = strTok0.nextToken();
                    String str4;
                    while (strTok0.hasMoreTokens()) {
                        SystemUtilities.addTrace("in log port#"+i++);
                        portGroupIDStr = strTok0.nextToken();
                        phyPortStr = strTok0.nextToken();
                        logicIDStr = strTok0.nextToken();
                        str4 = strTok0.nextToken();
                        String logDeviceId= devIDSplStr; // store the original one in logDeviceID
                        SystemUtilities.addTrace("hea-DeviceID:"+devIDSplStr+" portGroupID:"+portGroupIDStr+" ppID:"+phyPortStr+" lgID:"+logicIDStr+" allowed VLANS:"+str4);
                        // valid logical port id ?
                        if ((logicIDStr != null) && DresIsNum(logicIDStr)) {
                            HostEthernetAdapterLogicalPort logicalPort = new HostEthernetAdapterLogicalPort(this.m_dataStore);
                            String strLogicPort[]= str4.split(",");
                            logicalPort.setPropValue_port_ID( new Integer(logicIDStr));
                            if (strLogicPort != null) {
                                SystemUtilities.addTrace("vlanIds[0]="+strLogicPort[0]);
                                // "all" allows every VLAN. Only the optional second entry is read,
                                // and only to pick up a device id above 1000.
                                if ("all".equalsIgnoreCase(strLogicPort[0])) {
                                    logicalPort.setPropValue_allowed_all_VLAN_ids((new Boolean(true)));
                                    // access by passed index may cause error , so safe-guard
                                    if ((strLogicPort.length>1) && (DresIsNum(strLogicPort[1]))) {
                                        Integer vlanID = new Integer(strLogicPort[1]);
                                        if (vlanID.intValue()>1000) {
                                            logDeviceId= vlanID.toString();
                                            SystemUtilities.addTrace("new deviceID="+logDeviceId);
                                        }
                                        // the VLAN id itself is not added to the port
                                    }
                                }
                                else {
                                    logicalPort.setPropValue_allowed_all_VLAN_ids((new Boolean(false)));
                                    // "none", ignoring case and surrounding blanks, leaves the
                                    // port with no allowed VLANs.
                                    if(!("none".equalsIgnoreCase(strLogicPort[0].trim()))) {
                                        for(int j=0;j<strLogicPort.length;j++) {
                                            SystemUtilities.addTrace("vlanIds[" +j+ "]:"+strLogicPort[j]);
                                            // non numeric VLAN ids are skipped
                                            if (DresIsNum(strLogicPort[j])) {
                                                Integer vlanID = new Integer(strLogicPort[j]);
                                                // Ids above 1000 are not allowed VLANs. They become
                                                // the device id used for the following ports.
                                                if (vlanID.intValue()>1000) {
                                                    logDeviceId= vlanID.toString();
                                                    SystemUtilities.addTrace("new deviceID=" + logDeviceId);
                                                }
                                                else {
                                                    SystemUtilities.addTrace("setting vlanid:" + vlanID);
                                                    logicalPort.addPropValue_allowed_VLAN_ids(vlanID);
                                                }
                                            }
                                        }
                                    }
                                }
                            } // vlanIDs
                            // linking between phys <-> logic port
                            String phyEthPortKey = devIDSplStr.trim() + '-' + portGroupIDStr.trim() + '-' + phyPortStr.trim();
                            SystemUtilities.addTrace("ppKey is="+phyEthPortKey);
                            // Without a matching physical port the logical port is still added,
                            // just without the physical reference.
                            if (hshHEAPhysicalPorts.containsKey(phyEthPortKey)) {
                                SystemUtilities.addTrace("ContainsKey phsyical port:"+phyEthPortKey);
                                HostEthernetAdapterPhysicalPort phyPort = (HostEthernetAdapterPhysicalPort)hshHEAPhysicalPorts.get(phyEthPortKey);
                                logicalPort.setReference_HostEthernetAdapterPhysicalPort(phyPort, "HostEthernetAdapterPhysicalPort");
                            }
                            // look up the MAC address of the logical port
                            String lprtKey = devIDSplStr.trim() + '-' + portGroupIDStr+'-' + logicIDStr.trim();
                            SystemUtilities.addTrace("665070 logicalPort: lprtKey="+lprtKey);
                            if (hshLogPortMacAddress.containsKey(lprtKey)) {
                                String macAddr = (String)hshLogPortMacAddress.get(lprtKey);
                                SystemUtilities.addTrace("665070 macAddress: "+macAddr);
                                // Empty MACs and the text "null" are not stored, so the port keeps
                                // no MAC address.
                                if ((macAddr != null) && (macAddr.length()!= 0) && ! ("null".equalsIgnoreCase(macAddr))) {
                                   logicalPort.setPropValue_macAddress(new HexString(macAddr));
                                }
                            }
                            // add the logical port to the partition profile
                            profile.addChild_HostEthernetAdapterLogicalPort(logicalPort);
                            // When a port's VLAN list holds an id above 1000, that value replaces
                            // the device id for every later logical port in the same string. It is
                            // not applied to the port just built.
                            devIDSplStr = logDeviceId;
                            // if this logical port is a console port, link it to the console profile
                            String lprtkey = partitionSystemelement_id  + '-' + partitionProfileName +'-' +lprtKey.toUpperCase();
                            SystemUtilities.addTrace("HEA logicalPort: look up  " + lprtkey + " for partition profile " + partitionProfileName);
                            if (partitionProfileLHEAConsole.containsKey(lprtkey))
                            {
                                OS400PartitionProfile logPartPfl = (OS400PartitionProfile)partitionProfileLHEAConsole.get(lprtkey);
                                SystemUtilities.addTrace("HEA logicalPort: this LHEA is CONSOLE " + lprtKey + " for partition profile " + logPartPfl.getPropValue_name());
                                logPartPfl.setReference_HostEthernetAdapterLogicalPort_console_slot_logical_port(logicalPort);
                            }

                        } // Logical_Port
                    } // iteration of heastr

                } // enough tokens for a logical port
                } // any logical port string
            }
            catch (Exception excp) {
                displayErrorMessage(excp, m_out, this);
                SystemUtilities.addTrace("****** setHEAForProfiles catch exception ");
                SystemUtilities.addTrace("RTTE |message:"+excp.getMessage()+"cause:"+excp.getCause()+"class:"+excp.getClass());
                SystemUtilities.printExptnStack(excp,new String[]{"CSDML_FILE_MKSYSPLAN_SU_SETHEAFORPROFILES",
                        "CSDML_FILE_MKSYSPLAN_SYSUTIL"},"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",this.m_dataStore);
            }
        SystemUtilities.popTrace();
    }

    /**
     * Runs setHEAForProfiles for every profile in hshBeanProfilesAndHsh, using that profile's
     * "lhea_logical_ports" and "lhea_capabilities" entries. A missing entry arrives as null and is
     * treated as absent.
     */
    public void processHEALogPorts() throws PIHscClientException {
      try {
        SystemUtilities.pushTrace();
        PartitionProfile pProfileBean = null;
        String heaStr, cap;
        Hashtable hshProfile = null;
        Iterator iterator = hshBeanProfilesAndHsh.keySet().iterator();
        while (iterator.hasNext()) {
            pProfileBean = (PartitionProfile) iterator.next();
            hshProfile = (Hashtable)hshBeanProfilesAndHsh.get(pProfileBean);
            heaStr = (String) hshProfile.get("lhea_logical_ports");
            SystemUtilities.addTrace("Prof HEA: heaStr="+ heaStr);
            cap = (String) hshProfile.get("lhea_capabilities");
            SystemUtilities.addTrace("Prof HEA: cap="+ cap);
            setHEAForProfiles(pProfileBean,heaStr,cap);
        }
        SystemUtilities.popTrace();
      } catch (Exception excp) {
        displayErrorMessage(excp, m_out, this);
        SystemUtilities.addTrace("******RTTE  processHEA logPorts catch exception ");
        SystemUtilities.addTrace("RTTE |message:"+excp.getMessage()+"cause:"+excp.getCause()+"class:"+excp.getClass());
        SystemUtilities.printExptnStack(excp,new String[]{"CSDML_FILE_MKSYSPLAN_SU_HEALOGPORTS",
            "CSDML_FILE_MKSYSPLAN_SYSUTIL"},"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",this.m_dataStore);
      }

    }

    /**
     * Returns true only for a non-empty string made entirely of digits. Signs, blanks and decimal
     * points give false, and null gives false.
     */
    public boolean DresIsNum(String str) throws PIHscClientException {
        SystemUtilities.pushTrace();
        SystemUtilities.addParamTrace("str", str);
        try {
            if ((str == null) || (str.length() == 0)) {
                SystemUtilities.popTrace("returning false");
                return false;
            }

            for (int i = 0; i < str.length(); i++) {
                if (!Character.isDigit(str.charAt(i))) {
                    SystemUtilities.popTrace("returning false");
                    return false;
                }
            }
            SystemUtilities.popTrace("returning true");
            return true;
        }
        catch (Exception e) {
            displayErrorMessage(e, m_out, this);
            SystemUtilities.addTrace("****** DresIsNum catch exception ");
            SystemUtilities.addTrace("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+"class:"+e.getClass());
            SystemUtilities.printExptnStack(e, this.m_dataStore);
        }
        SystemUtilities.popTrace("returning false");
        return false;
    }
    private OperatingSystem setOSValues(OperatingSystem osPlanCreateCmd, String StringOS) throws PIHscClientException
    {
        try {
            SystemUtilities.pushTrace();
            SystemUtilities.addParamTrace("StringOS", StringOS);
            // The OS string is split on single spaces. Three parts set description, version and
            // release, and four parts set the fix as well. Any other count leaves the bean
            // unchanged, so "AIX 7 1" sets description "AIX", version "7" and release "1".
            String osArray[] = StringOS.split(" ");
            SystemUtilities.addTrace("RPAOS osArray length="+osArray.length);
            if (osArray.length == 4) {
                SystemUtilities.addTrace("RPAOS osArray length=4");
                osPlanCreateCmd.setPropValue_description(osArray[0]);
                osPlanCreateCmd.setPropValue_version(osArray[1]);
                osPlanCreateCmd.setPropValue_release(osArray[2]);
                osPlanCreateCmd.setPropValue_fix(osArray[3]);
            }
            if (osArray.length == 3) {
                SystemUtilities.addTrace("RPAOS osArray length=3");
                osPlanCreateCmd.setPropValue_description(osArray[0]);
                osPlanCreateCmd.setPropValue_version(osArray[1]);
                osPlanCreateCmd.setPropValue_release(osArray[2]);
            }
        }
        catch (Exception e) {
            displayErrorMessage(e, m_out, this);
            SystemUtilities.printExptnStack(e, this.m_dataStore);
        }
        SystemUtilities.popTrace();
        return osPlanCreateCmd;
    }

    /**
     * Links the system bean to the service partition named by its id. A null id, or one missing
     * from hshAllPartitions, leaves the reference unset. The same bean is returned either way.
     */
    private com.ibm.p2v.viewer.csdmlbeans.system.System setServicePartition(PICECDataBean poBean,
            com.ibm.p2v.viewer.csdmlbeans.system.System sysBean) throws PIHscClientException {
        int serID = 0;
        try {
            SystemUtilities.pushTrace();
            String serName = poBean.getServicePartitionName();
            SystemUtilities.addTrace("serName=" + serName);
            UnsignedInt16 u16serID = poBean.getServicePartition();
            SystemUtilities.addTrace("u16serID=" + u16serID);
            if (u16serID != null) {
                serID = u16serID.intValue();
                SystemUtilities.addTrace("serID=" + serID);
                // hshAllPartitions is keyed by Integer partition id, so the lookup has to box the
                // id.
                if (hshAllPartitions.containsKey(new Integer(serID))) {
                    SystemUtilities.addTrace("hshContainsKey=" + serID);
                    sysBean.setReference_Partition_service((Partition)hshAllPartitions.get(new Integer(serID)));
                }
            }
        }
        catch (Exception e) {
            displayErrorMessage(e, m_out, this);
            SystemUtilities.printExptnStack(e, new String[]{"CSDML_FILE_MKSYSPLAN_SU_SETSERVICEPARTITIONREF",
                    "CSDML_FILE_MKSYSPLAN_SYSUTIL"},"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",this.m_dataStore);
        }
        SystemUtilities.popTrace();
        return sysBean;
    }

    /**
     * Keeps the first occurrence of each comma-separated code in its original order and drops "0"
     * entries and repeats. " 12,34, 12,0" becomes "12,34", and input with no valid codes gives "".
     * On failure, whatever was built so far is returned.
     */
    private String removeDuplicateFeatureCodes(String fcStr) throws PIHscClientException {
        SystemUtilities.pushTrace();
        StringTokenizer strTok0 = null;
        String singleNum = null;
        StringBuffer strBuf = new StringBuffer();
        boolean repeatIS = true;
        try {
            strTok0 = new StringTokenizer(fcStr, ",");
            // The set is used only for the membership test. The output order comes from the
            // buffer, not from the set's sorting.
            TreeSet lTreeSet = new TreeSet();
            while (strTok0.hasMoreTokens()) {
                singleNum = strTok0.nextToken().trim();
                if (!lTreeSet.contains(singleNum) && !singleNum.trim().equals("0")) {
                    lTreeSet.add(singleNum);
                    if (repeatIS) {
                        strBuf.append(singleNum);
                        repeatIS = false;
                    } else {
                        strBuf.append("," + singleNum);
                    }
                }
            }
        } catch (Exception excp) {
            displayErrorMessage(excp, m_out, this);
            SystemUtilities.addTrace("catch exception");
            SystemUtilities.printExptnStack(excp, this.m_dataStore);
        }
        SystemUtilities.popTrace("returning: " +strBuf.toString());
        return strBuf.toString();
    }

    /**
     * The parameter shadows the field of the same name, so the group capping works on the store
     * passed in.
     */
    private void setSharedProcessorPools(DataStore m_dataStore) throws PIHscClientException {
        SystemUtilities.pushTrace();
        try {
            // --------------------------------------
            // process shared pools based on VSPP
            // --------------------------------------
            VSPPComponent vsppComponent = new VSPPComponent(m_CECClient, this);
            vsppComponent.doGroupCapped(m_dataStore);

            }
            catch (Exception e) {
                displayErrorMessage(e, m_out, this);
                SystemUtilities.addTrace("exception VSPP "+e.toString());
                SystemUtilities.addTrace("exception VSPP "+e.getClass().toString());

                SystemUtilities.printExptnStack(e, this.m_dataStore);
            }
            SystemUtilities.popTrace();
    }
    /**
     * Reports each exception object at most once per SysUtil, by identity, and records it in
     * vecExceptions. Nothing happens when the exception, the stream or sysUtil is null.
     */
    public static void displayErrorMessage(Exception caughtExcp, PrintStream out, SysUtil sysUtil ) {
        SystemUtilities.pushTrace();
        try {
            String className = null;
            String methodName = null;
            int lineNumber = 0;
            int duplicateObjectIndex = -1;
            if ((caughtExcp != null) && (out != null) && (sysUtil != null)) {
            if ( ( sysUtil).vecExceptions == null) {
                sysUtil.vecExceptions = new Vector<Exception>();
            }
            for (Exception excp : sysUtil.vecExceptions) {
                // The check compares references, not equal messages. The same exception rethrown
                // through several catch blocks is reported only at its first catch.
                if ( excp == caughtExcp) {
                    duplicateObjectIndex = 1;
                    break;
                }
            }

            if (duplicateObjectIndex == -1) {
                StackTraceElement stack[] = caughtExcp.getStackTrace();

                // If a stack has been allocated continue
                if (stack != null && stack.length > 0) {
                    className = stack[0].getClassName();
                    methodName = stack[0].getMethodName();
                    lineNumber = stack[0].getLineNumber();
                    SystemUtilities.addTrace("655243 Exception Occurred in " + className + ":" + methodName + " Line:" + lineNumber);
                    SystemUtilities.addTrace("655243 Exception Occurred - Message: " + caughtExcp.getMessage() + " Cause: " + caughtExcp.getCause());
                    // no messages are written for exceptions raised in printExptnStack
                    if (!methodName.equalsIgnoreCase("printExptnStack")) {
                        // displaying location where the exception was caught
                        String str = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle",
                                "CSDML_FILE_MKSYSPLAN_EXCEPTION_OCCURRED_LOCATION", null, new String[] {className + ':' + methodName, Integer.toString(stack[0].getLineNumber())});

                        // Displaying exception message - cause
                        String str1 = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle",
                                "CSDML_FILE_MKSYSPLAN_EXCEPTION_OCCURRED_CAUSE", null,new String[] {caughtExcp.getMessage(), String.valueOf(caughtExcp.getCause())});
                        // displaying message
                        PISystemPlanCreate.writeMessage(out, str, sysUtil.m_isCLITask);
                        PISystemPlanCreate.writeMessage(out, str1, sysUtil.m_isCLITask);
                    }
                }
                // add the caught exception to vector
                sysUtil.vecExceptions.addElement(caughtExcp);
            }
            }
        }
        catch (Exception e) {
            // cannot enhance further on this exception
            SystemUtilities.addTrace("Exception Occured");
            SystemUtilities.printCleanExptnStack(e);
        }
        SystemUtilities.popTrace();
    }
    /**
     * Adds the other object's recorded exceptions to this one, skipping any already present by
     * identity. This keeps displayErrorMessage from reporting them again.
     */
    public void mergeExceptionVector(SysUtil sysUtilObject) {
          // nothing to merge
          if ((sysUtilObject == null) || (sysUtilObject.vecExceptions == null)) {
              return;
          }
          if (vecExceptions == null) {
              vecExceptions = new Vector<Exception>();
          }
          // An empty target list takes everything without duplicate checks. Repeats inside the
          // source list are therefore kept only in this case.
          if (vecExceptions.size() == 0) {
              vecExceptions.addAll(sysUtilObject.vecExceptions);
          }
          else {
              for (Exception newExcp : sysUtilObject.vecExceptions) {
                  boolean duplicateObjectIndex = false;
                  for (Exception excp : vecExceptions) {
                      if ( excp == newExcp) {
                          duplicateObjectIndex = true;
                          break;
                      }
                  }
                  // if not present add only then
                  if (!duplicateObjectIndex) {
                      vecExceptions.addElement(newExcp);
                  }
              }
          }
      }

  }
