/*
 * For each partition id in the first input parameter, gets virtual I/O connection records from the
 * CEC manager's command helper, formats each record as a slash-separated string and sorts it into
 * one of four lists by adapter type code. Any failure while collecting is rethrown as a
 * PIHscServerException. The lists are local to each call, so no state carries over between calls.
 * Once collection succeeds, outputParms is filled in place, either as bare values or as named
 * properties depending on a global setting.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.FspVioConnStatus;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcfg.GlobalConfig;

/**
 * Collects virtual I/O connection status for each requested partition and returns four
 * slash-separated string lists: VLAN, VSCSI, virtual serial and virtual FC.
 */
public class PIVIOConnStatus
{
  /**
   * Type codes are matched against the byte value of each record's adapter type, and any other
   * code falls to the default branch.
   */
  private static final byte VLAN_TYPE = 1;
  private static final byte VSCSI_TYPE = 2;
  private static final byte VSERIAL_TYPE = 3;
  private static final byte VFC_TYPE = 7;

  /**
   * These names are used only when results are returned as named properties rather than bare
   * values.
   */
  private static final String VLAN_ADAPTERS = "VLANAdapters";
  private static final String VSCSI_ADAPTERS = "VSCSIAdapters";
  private static final String VSERIAL_ADAPTERS = "VSerialAdapters";
  private static final String VFC_ADAPTERS = "VirtualFC";

  public PIVIOConnStatus()
  {
  }

  /**
   * The caller supplies outputParms and reads the results from it; it is filled only after every
   * partition has been processed without error.
   */
  public static void getVirtualIoConnStatus(Vector inputParms, Vector outputParms, OmCecMgr mgr)
    throws PIHscServerException
  {
    // Entries keep the order of the input partition ids, and within one partition the order the
    // command helper returned them.
    Vector vlan_adapters_vec = new Vector();
    Vector vscsi_adapters_vec = new Vector();
    Vector vserial_adapters_vec = new Vector();
    Vector vfc_adapters_vec = new Vector();

    CIMProperty cp = null;

    HMCLogger.log("enter getVirtualIoConnStatus");
    HMCLogger.log("inParams = " + inputParms);
    // The first input parameter must be a property whose value is a Vector of UnsignedInt16
    // partition ids; this is read outside the try, so bad input throws unwrapped.
    cp = (CIMProperty)inputParms.elementAt(0);
    Vector input_vec = (Vector)cp.getValue().getValue();
    try {
      // An empty id vector leaves all four lists empty and is not an error.
      for (int i = 0; i < input_vec.size(); i++) {
        UnsignedInt16 lparId = (UnsignedInt16)input_vec.elementAt(i);
        // One helper call per partition; if any partition fails, the lists built so far are
        // dropped and nothing is written to outputParms.
        Vector vioConnStatus_vec = mgr.getCmdHelper().getVioConnStatus(lparId);

        int size = vioConnStatus_vec.size();
        for (int j = 0; j < size; j++) {
          FspVioConnStatus fvcs = (FspVioConnStatus)vioConnStatus_vec.elementAt(j);

          UnsignedInt8 vioAdapterType = fvcs.getVioAdapterType();
          UnsignedInt8 vioa_status = fvcs.getConnStatus();
          UnsignedInt16 vioa_local_slot_num = fvcs.getVirSlotNum();
          UnsignedInt16 vioa_remote_lpar_id = null;
          UnsignedInt16 vioa_remote_slot_num = null;
          switch (vioAdapterType.byteValue()) {
          case VLAN_TYPE: {
            // VLAN entries have no remote end and use the form "lpar/status/slot", for example
            // "3/1/4".
            String vioAdapter = lparId.toString() + '/' + vioa_status.toString() + '/' + vioa_local_slot_num.toString();

            HMCLogger.log("vioAdapter = " + vioAdapter);
            vlan_adapters_vec.add(vioAdapter);
            break;
          }
          case VSCSI_TYPE:
          case VSERIAL_TYPE:
          case VFC_TYPE: {
            // Remote ids are read only for these three types, because only they have a remote end.
            vioa_remote_lpar_id = fvcs.getRemoteLparId();
            vioa_remote_slot_num = fvcs.getRemoteVirSlotNum();
            // Entries with a remote end use "lpar/status/slot/remoteLpar/remoteSlot", for example
            // "3/1/4/1/12".
            String vioAdapter = lparId.toString() + '/' + vioa_status.toString() + '/' + vioa_local_slot_num.toString() + '/' + vioa_remote_lpar_id.toString() + '/' + vioa_remote_slot_num.toString();

            HMCLogger.log("vioAdapter = " + vioAdapter);
            // The three types share one format, so the type is checked again to pick the target
            // list.
            if (vioAdapterType.byteValue() == VSCSI_TYPE) {
              vscsi_adapters_vec.add(vioAdapter);
            }
            else if (vioAdapterType.byteValue() == VSERIAL_TYPE) {
              vserial_adapters_vec.add(vioAdapter);
            }
            else if (vioAdapterType.byteValue() == VFC_TYPE) {
              vfc_adapters_vec.add(vioAdapter);
            }
            break;
          }
          default:
            // Unknown adapter types are logged and skipped, not reported as errors.
            HMCLogger.log("unknown VIO Adapter Type: " + vioAdapterType);
            HMCLogger.log("skipping it");
          }

        }

      }

    }
    catch (Throwable e)
    {
      HMCLogger.log("getVirtualIoConnStatus: failed to get VIO connection status information");
      HMCLogger.log("caught exception: " + e);
      // Catching Throwable also wraps runtime failures, such as a ClassCastException from an
      // unexpected element, as message id "2979" with the original as cause, while a
      // PIHscServerException is rethrown unchanged.
      if (!(e instanceof PIHscServerException))
      {
        e = new PIHscServerException("2979", e);
      }

      throw ((PIHscServerException)e);
    }
    HMCLogger.log("vlanAdapterVec = " + vlan_adapters_vec);
    HMCLogger.log("vscsiAdapterVec = " + vscsi_adapters_vec);
    HMCLogger.log("vserialAdapterVec = " + vserial_adapters_vec);
    HMCLogger.log("vFCAdapterVec = " + vfc_adapters_vec);

    // The output always holds four entries in a fixed order, even when a list is empty, so callers
    // can read them by position.
    outputParms.setSize(4);
    // Both branches write the same lists at the same positions: 0 VLAN, 1 VSCSI, 2 serial, 3 FC.
    if (GlobalConfig.callMethodsWithValues) {
      outputParms.setElementAt(new CIMValue(vlan_adapters_vec, new CIMDataType(CIMDataType.STRING_ARRAY)), 0);

      outputParms.setElementAt(new CIMValue(vscsi_adapters_vec, new CIMDataType(CIMDataType.STRING_ARRAY)), 1);

      outputParms.setElementAt(new CIMValue(vserial_adapters_vec, new CIMDataType(CIMDataType.STRING_ARRAY)), 2);

      outputParms.setElementAt(new CIMValue(vfc_adapters_vec, new CIMDataType(CIMDataType.STRING_ARRAY)), 3);
    }
    else
    {
      outputParms.setElementAt(new CIMProperty(VLAN_ADAPTERS, new CIMValue(vlan_adapters_vec, new CIMDataType(CIMDataType.STRING_ARRAY))), 0);

      outputParms.setElementAt(new CIMProperty(VSCSI_ADAPTERS, new CIMValue(vscsi_adapters_vec, new CIMDataType(CIMDataType.STRING_ARRAY))), 1);

      outputParms.setElementAt(new CIMProperty(VSERIAL_ADAPTERS, new CIMValue(vserial_adapters_vec, new CIMDataType(CIMDataType.STRING_ARRAY))), 2);

      outputParms.setElementAt(new CIMProperty(VFC_ADAPTERS, new CIMValue(vfc_adapters_vec, new CIMDataType(CIMDataType.STRING_ARRAY))), 3);
    }

    HMCLogger.log("********************************exit getVIOClientBackingInfo");
  }
}
