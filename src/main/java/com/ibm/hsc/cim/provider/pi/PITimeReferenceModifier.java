/*
 * Changes a partition's time reference attribute. The vector overload pulls a single UnsignedInt8
 * out of the method parameters and passes it to the second overload. The second overload compares
 * that value with the TimeRefAttribute on the partition's CIM instance. Only if the value differs
 * does it send the command through the CEC's command helper, update the save-area partition
 * profile and the partition object, and send an indication holding both the old and new object.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.indication.server.HSCEventIndicationMgr;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.nvram.PIHMCSaveArea;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbemcfg.GlobalConfig;

public class PITimeReferenceModifier
{
  /**
   * Key for the time setting inside the save-area partition info profile Hashtable.
   */
  private static final String TIME_SYNC = "TimeSyncAttribute";

  public PITimeReferenceModifier()
  {
  }

  public static void changeTimeReferenceAttribute(CIMOMHandle cimom, CIMObjectPath cop, Vector params, OmCecMgr mgr, String cecName)
    throws PIHscServerException
  {
    int parmLength = 0;
    UnsignedInt8 timeRef = null;
    if (params != null)
    {
      parmLength = params.size();
    }
    // A null or empty vector gives 1580, reporting the actual count and "1+" as the expected
    // count.
    if (parmLength < 1)
    {
      throw new PIHscServerException("1580", new String[] { String.valueOf(parmLength), "1+" }, null);
    }

    try
    {
      CIMValue val = null;
      // GlobalConfig.callMethodsWithValues decides whether the first element is a bare CIMValue or
      // a CIMProperty wrapping one.
      if (GlobalConfig.callMethodsWithValues) val = (CIMValue)params.firstElement(); else {
        val = ((CIMProperty)params.firstElement()).getValue();
      }

      timeRef = (UnsignedInt8)val.getValue();

      HMCLogger.log("PITimeReferenceModifier.timeRef = " + timeRef);
    }
    catch (Throwable t) {
      HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
      // Any cast or null failure during extraction becomes 01FC; the cause is logged but not
      // attached.
      throw new PIHscServerException("01FC", null);
    }

    changeTimeReferenceAttribute(cimom, cop, timeRef, mgr, cecName);
  }

  public static void changeTimeReferenceAttribute(CIMOMHandle cimom, CIMObjectPath cop, UnsignedInt8 timeRefNew, OmCecMgr mgr, String cecName)
    throws PIHscServerException
  {
    CIMInstance lparInst = null;
    String lparName = "";
    UnsignedInt16 lparID = null;
    boolean changeAttr = true;

    UnsignedInt8 timeRefOld = new UnsignedInt8((short)0);
    CIMProperty cp = null;
    OmLparMgr lparMgr = null;
    RObject lparObject = null;

    try
    {
      CIMClass temp = cimom.getClass(cop, false);

      lparInst = CimomWrapper.getInstance(cimom, cop, temp, false);
    }
    catch (CIMException e)
    {
      // A CIMException during the class or instance lookup is treated the same as a missing
      // instance and gives 2916.
      lparInst = null;
    }
    if (lparInst == null) {
      throw new PIHscServerException("2916", null);
    }

    cp = lparInst.getProperty("UserDefinedName");
    lparName = (String)cp.getValue().getValue();

    cp = lparInst.getProperty("TimeRefAttribute");
    CIMValue cv = cp.getValue();
    // If the stored value is null, timeRefOld keeps its default of 0. A request for 0 then counts
    // as unchanged, so nothing is sent.
    if (cv != null) {
      timeRefOld = (UnsignedInt8)cv.getValue();
    }
    if ((timeRefOld != null) && (timeRefOld.equals(timeRefNew)))
    {
      changeAttr = false;
    }
    HMCLogger.log("TIME_REFERENCE: timeRefOld=" + timeRefOld + ",timeRefNew=" + timeRefNew);
    if (changeAttr == true)
    {
      cp = lparInst.getProperty("Name");
      String nam = (String)cp.getValue().getValue();
      // Name must have the form "<id>*...": "5*X" gives partition ID 5. A Name without '*' makes
      // substring throw.
      lparID = new UnsignedInt16(Integer.parseInt(nam.substring(0, nam.indexOf('*'))));

      nam.substring(nam.indexOf('*') + 1);
      HMCLogger.log("lparInst = " + lparInst);

      try
      {
        // The manager key is rebuilt from the ID and mgr.getCecName(), not from the cecName
        // argument.
        lparMgr = mgr.getLparMgr(lparID + "*" + mgr.getCecName());
      } catch (RException re) {
        throw new PIHscServerException("2916", null);
      }

      lparObject = lparMgr.getObject();
      // The clone is taken before any change, so the indication can carry both the before and
      // after states.
      RObject oldLparObject = (RObject)lparObject.clone();

      if (changeAttr == true) {
        // The command is sent before the save area is touched. A later save-area or indication
        // failure surfaces as 07CD, but the command has already been sent.
        mgr.getCmdHelper().setTimeReferenceAttribute(lparID, timeRefNew);
      }
      try
      {
        PIHMCSaveArea hmca = mgr.getSaveArea();
        Hashtable ui8 = new Hashtable();
        ui8.put("TimeSyncAttribute", timeRefNew);
        Hashtable tempHash = null;
        try {
          tempHash = hmca.getPartitionInfoProfile(lparID.intValue());
        } catch (Throwable t) {
          HSCLogUtils.serverLog(t, HSCLogUtils._LPARClassLogInfo);
        }
        // If reading the profile failed, the failure is only logged, and neither the save-area
        // write nor the indication happens. Otherwise the save area is written only when its
        // stored value is missing or differs, and the indication is sent in both cases.
        if (tempHash != null) {
          UnsignedInt8 tempUI8 = (UnsignedInt8)tempHash.get("TimeSyncAttribute");
          if (tempUI8 != null) {
            if (!tempUI8.equals(timeRefNew)) {
              hmca.setPartitionInfoProfile(lparID.intValue(), ui8);
              lparObject.setProperty("TimeRefAttribute", timeRefNew);
            }
          }
          else {
            hmca.setPartitionInfoProfile(lparID.intValue(), ui8);
            lparObject.setProperty("TimeRefAttribute", timeRefNew);
          }
          HSCEventIndicationMgr.getInstance().sendIndication(4, lparObject, oldLparObject);
        }
      }
      catch (Throwable e)
      {
        throw new PIHscServerException("07CD", new String[] { lparName }, e);
      }
    }
  }
}
