/*
 * Reads and writes a managed system's platform IPL parameters through an FspCmdHelper, converting
 * between CIM method argument vectors and FspCecPlatformIplParms objects. The getters ask the
 * helper for the parameters of one location or IPL type, then either convert them to a property
 * bean or unpack them into twenty output slots. The setters fill a new FspCecPlatformIplParms with
 * only the supplied fields and build a 32-bit mask naming those fields, then hand both to the
 * helper. GetOriginalPlatformIplSide first derives a location code from the object name and
 * queries the FSP only when its capability bytes show support. The Vector methods rely on fixed
 * argument positions agreed with their caller.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.FSPCmdMgr;
import com.ibm.hsc.fsp.cmdhelpers.FspCecPlatformIplParms;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.frame.OmFrameMgr;
import com.ibm.hsc.objmgr.sys.OmSysMgr;
import com.ibm.hsc.propertybean.PIIplPropertyBean;

import java.util.BitSet;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcfg.GlobalConfig;

public class PIPlatformIplFunctions
{
    /**
     * Trace component mask passed with every entry trace this class writes.
     */
    private static final String TRACE_MASK = "apcshscT";
    /**
     * Read once when the class loads, from the global WBEM configuration. When true, output slots
     * carry bare CIMValue objects; otherwise they carry named CIMProperty wrappers.
     */
    private static final boolean CALL_BY_VALUE = GlobalConfig.callMethodsWithValues;

    /**
     * Returns the parameters for the given IPL type as a property bean, and any
     * PIHscServerException from the helper reaches the caller.
     */
    protected static PIIplPropertyBean getPlatformIplParameters(FspCmdHelper cmdHelper,
            String iplType) throws PIHscServerException
    {
        FspCecPlatformIplParms parms = cmdHelper.getPlatformIplParameters(iplType);
        return parms.convertToPropertyBean();
    }

    protected static void getPlatformIplParameters(FspCmdHelper cmdHelper,
            Vector outParams, Vector inParams) throws PIHscServerException
    {
        if (tracing(Trace.LEVEL))
        {
            trace(TRACE_MASK, "-> PIPlatformIplParmsMethProv.getPlatformIplParameters");
        }

        // Get input parameters
        CIMProperty cp = (CIMProperty)inParams.elementAt(0);
        // Slot 0 of inParams must be a CIMProperty holding the location code string, and it is
        // read as a property whatever CALL_BY_VALUE says.
        CIMValue cimValue = cp.getValue();
        String locCode = (String)cimValue.getValue();

        // One helper call fetches every field, and the rest of the method only copies values out
        // of parms.
        FspCecPlatformIplParms parms = cmdHelper.getPlatformIplParameters(locCode);

        UnsignedInt8 currIplSide = parms.getCurrIplSide();
        UnsignedInt8 nextIplSide = parms.getNextIplSide();

        UnsignedInt16 currCecIplAttributes = parms.getCurrCecIplAttributes();
        UnsignedInt16 currFspBootAttributes = parms.getCurrFspBootAttributes();

        // Return output parameters
        outParams.setSize(20);
        // The layout is fixed at twenty slots, 0 to 19, and both branches must keep the same
        // order: current and next keylock, IPL side and OS IPL mode; then current speed and
        // override, next speed and override; then CEC attributes, major and minor type, hypervisor
        // state pair, LPAR boot mode pair, and FSP boot attributes, major and minor type.
        if (CALL_BY_VALUE)
        {
            outParams.setElementAt(new CIMValue(parms.getCurrKeylockPos(), new CIMDataType(CIMDataType.UINT8)), 0);
            outParams.setElementAt(new CIMValue(parms.getNextKeylockPos(), new CIMDataType(CIMDataType.UINT8)), 1);
            outParams.setElementAt(new CIMValue(currIplSide, new CIMDataType(CIMDataType.UINT8)), 2);
            outParams.setElementAt(new CIMValue(nextIplSide, new CIMDataType(CIMDataType.UINT8)), 3);
            outParams.setElementAt(new CIMValue(parms.getCurrFspmOsIplMode(), new CIMDataType(CIMDataType.UINT8)), 4);
            outParams.setElementAt(new CIMValue(parms.getNextFspmOsIplMode(), new CIMDataType(CIMDataType.UINT8)), 5);
            outParams.setElementAt(new CIMValue(parms.getCurrIplSpeed(), new CIMDataType(CIMDataType.UINT8)), 6);
            outParams.setElementAt(new CIMValue(parms.getCurrIplSpeedOverride(), new CIMDataType(CIMDataType.UINT8)), 7);
            outParams.setElementAt(new CIMValue(parms.getNextIplSpeed(), new CIMDataType(CIMDataType.UINT8)), 8);
            outParams.setElementAt(new CIMValue(parms.getNextIplSpeedOverride(), new CIMDataType(CIMDataType.UINT8)), 9);
            // Only the two attribute fields, slots 10 and 17, are typed UINT16, and every other
            // slot is UINT8.
            outParams.setElementAt(new CIMValue(currCecIplAttributes, new CIMDataType(CIMDataType.UINT16)), 10);
            outParams.setElementAt(new CIMValue(parms.getCurrCecIplMajorType(), new CIMDataType(CIMDataType.UINT8)), 11);
            outParams.setElementAt(new CIMValue(parms.getCurrCecIplMinorType(), new CIMDataType(CIMDataType.UINT8)), 12);
            outParams.setElementAt(new CIMValue(parms.getCurrHypervisorIplState(), new CIMDataType(CIMDataType.UINT8)), 13);
            outParams.setElementAt(new CIMValue(parms.getNextHypervisorIplState(), new CIMDataType(CIMDataType.UINT8)), 14);
            outParams.setElementAt(new CIMValue(parms.getCurrFspmLparBootMode(), new CIMDataType(CIMDataType.UINT8)), 15);
            outParams.setElementAt(new CIMValue(parms.getNextFspmLparBootMode(), new CIMDataType(CIMDataType.UINT8)), 16);
            outParams.setElementAt(new CIMValue(currFspBootAttributes, new CIMDataType(CIMDataType.UINT16)), 17);
            outParams.setElementAt(new CIMValue(parms.getCurrFspBootMajorType(), new CIMDataType(CIMDataType.UINT8)), 18);
            outParams.setElementAt(new CIMValue(parms.getCurrFspBootMinorType(), new CIMDataType(CIMDataType.UINT8)), 19);
        }
        else
        {
            // Same values and order as the by-value branch, each wrapped in a CIMProperty whose
            // name identifies the slot.
            outParams.setElementAt(new CIMProperty("CurrKeylockPos", new CIMValue(parms.getCurrKeylockPos(), new CIMDataType(CIMDataType.UINT8))), 0);
            outParams.setElementAt(new CIMProperty("NextKeylockPos", new CIMValue(parms.getNextKeylockPos(), new CIMDataType(CIMDataType.UINT8))), 1);
            outParams.setElementAt(new CIMProperty("CurrIplSide", new CIMValue(currIplSide, new CIMDataType(CIMDataType.UINT8))), 2);
            outParams.setElementAt(new CIMProperty("NextIplSide", new CIMValue(nextIplSide, new CIMDataType(CIMDataType.UINT8))), 3);
            outParams.setElementAt(new CIMProperty("CurrFspmOsIplMode", new CIMValue(parms.getCurrFspmOsIplMode(), new CIMDataType(CIMDataType.UINT8))), 4);
            outParams.setElementAt(new CIMProperty("NextFspmOsIplMode", new CIMValue(parms.getNextFspmOsIplMode(), new CIMDataType(CIMDataType.UINT8))), 5);
            outParams.setElementAt(new CIMProperty("CurrIplSpeed", new CIMValue(parms.getCurrIplSpeed(), new CIMDataType(CIMDataType.UINT8))), 6);
            outParams.setElementAt(new CIMProperty("CurrIplSpeedOverride", new CIMValue(parms.getCurrIplSpeedOverride(), new CIMDataType(CIMDataType.UINT8))), 7);
            outParams.setElementAt(new CIMProperty("NextIplSpeed", new CIMValue(parms.getNextIplSpeed(), new CIMDataType(CIMDataType.UINT8))), 8);
            outParams.setElementAt(new CIMProperty("NextIplSpeedOverride", new CIMValue(parms.getNextIplSpeedOverride(), new CIMDataType(CIMDataType.UINT8))), 9);
            outParams.setElementAt(new CIMProperty("CurrCecIplAttributes", new CIMValue(currCecIplAttributes, new CIMDataType(CIMDataType.UINT16))), 10);
            outParams.setElementAt(new CIMProperty("CurrCecIplMajorType", new CIMValue(parms.getCurrCecIplMajorType(), new CIMDataType(CIMDataType.UINT8))), 11);
            outParams.setElementAt(new CIMProperty("CurrCecIplMinorType", new CIMValue(parms.getCurrCecIplMinorType(), new CIMDataType(CIMDataType.UINT8))), 12);
            outParams.setElementAt(new CIMProperty("CurrHypervisorIplState", new CIMValue(parms.getCurrHypervisorIplState(), new CIMDataType(CIMDataType.UINT8))), 13);
            outParams.setElementAt(new CIMProperty("NextHypervisorIplState", new CIMValue(parms.getNextHypervisorIplState(), new CIMDataType(CIMDataType.UINT8))), 14);
            outParams.setElementAt(new CIMProperty("CurrFspmLparBootMode", new CIMValue(parms.getCurrFspmLparBootMode(), new CIMDataType(CIMDataType.UINT8))), 15);
            outParams.setElementAt(new CIMProperty("NextFspmLparBootMode", new CIMValue(parms.getNextFspmLparBootMode(), new CIMDataType(CIMDataType.UINT8))), 16);
            outParams.setElementAt(new CIMProperty("CurrFspBootAttributes", new CIMValue(currFspBootAttributes, new CIMDataType(CIMDataType.UINT16))), 17);
            outParams.setElementAt(new CIMProperty("CurrFspBootMajorType", new CIMValue(parms.getCurrFspBootMajorType(), new CIMDataType(CIMDataType.UINT8))), 18);
            outParams.setElementAt(new CIMProperty("CurrFspBootMinorType", new CIMValue(parms.getCurrFspBootMinorType(), new CIMDataType(CIMDataType.UINT8))), 19);
        }
    }

    /**
     * Applies only the fields passed as non-null: each one is copied into a new parms object and
     * sets its own mask bit. For example, passing just nextKeylockPos and nextIplSpeed gives
     * 0x80000000 | 0x8000000 = 0x88000000. The mask goes with parms and iplType to the helper to
     * mark which fields were filled.
     */
    protected static void setPlatformIplParameters(FspCmdHelper cmdHelper, FSPCmdMgr cmdMgr,
            String iplType, UnsignedInt8 nextKeylockPos,
            UnsignedInt8 nextHypervisorIplState, UnsignedInt8 nextIplSide,
            UnsignedInt8 nextIplSpeed, UnsignedInt8 nextIplSpeedOv,
            UnsignedInt8 nextFspmOsIplMode, UnsignedInt8 nextFspmLPARBootMode) throws PIHscServerException
    {
        int mask = 0;
        HMCLogger.log("setPlatformIplParameters ->");
        
        FspCecPlatformIplParms parms = new FspCecPlatformIplParms(cmdMgr);
        if (null != nextKeylockPos)
        {
            parms.setNextKeylockPos(nextKeylockPos);
            // Bits used here: keylock 0x80000000, IPL side 0x20000000, OS IPL mode 0x10000000,
            // speed 0x8000000, speed override 0x4000000, hypervisor state 0x2000000, LPAR boot
            // mode 0x1000000. 0x40000000 is never set.
            mask |= 0x80000000;
        }
        if (null != nextHypervisorIplState)
        {
            parms.setNextHypervisorIplState(nextHypervisorIplState);
            mask |= 0x2000000;
        }
        if (null != nextIplSide)
        {
            parms.setNextIplSide(nextIplSide);
            mask |= 0x20000000;
        }
        if (null != nextIplSpeed)
        {
            parms.setNextIplSpeed(nextIplSpeed);
            mask |= 0x8000000;
        }
        if (null != nextIplSpeedOv)
        {
            parms.setNextIplSpeedOverride(nextIplSpeedOv);
            mask |= 0x4000000;
        }
        if (null != nextFspmOsIplMode)
        {
            parms.setNextFspmOsIplMode(nextFspmOsIplMode);
            mask |= 0x10000000;
        }
        if (null != nextFspmLPARBootMode)
        {
            parms.setNextFspmLparBootMode(nextFspmLPARBootMode);
            mask |= 0x1000000;
        }
       
        HMCLogger.log("mask: 0x" + Integer.toHexString(mask));
        // When every argument is null, nothing is sent to the FSP and the method returns without
        // writing the exit log line.
        if (0 == mask)
        {
            return;
        }
        
        HMCLogger.log("ipl: " + parms.toString());
        UnsignedInt32 parmMask = new UnsignedInt32(mask);
        
        cmdHelper.setPlatformIplParameters(parms, parmMask, iplType);
        HMCLogger.log("setPlatformIplParameters <-");
    }

    /**
     * Vector form of the setter. Slot 0 holds an UnsignedInt32 mask, slots 1 to 7 hold candidate
     * values and an optional slot 8 holds a location code. Only the value slots whose mask bit is
     * set are read, so inParams need reach only those. The mask is forwarded as received rather
     * than rebuilt from the fields actually set.
     */
    protected static void setPlatformIplParameters(FspCmdHelper cmdHelper, FSPCmdMgr cmdMgr,
            Vector inParams) throws PIHscServerException
    {
    	HMCLogger.log("setPlatformIplParameters(),inParams=" + inParams.toString());
        if (tracing(Trace.LEVEL))
        {
            trace(TRACE_MASK, "-> PIPlatformIplParmsMethProv.setPlatformIplParameters");
        }

        UnsignedInt32 inputMask = null;

        try
        {
            // Get input parameters
            CIMProperty cp = (CIMProperty)inParams.elementAt(0);
            CIMValue cimValue = cp.getValue();
            inputMask = (UnsignedInt32)cimValue.getValue();

            FspCecPlatformIplParms parms = new FspCecPlatformIplParms(cmdMgr);

            // The mask's int value becomes bytes and then a BitSet, and bits 31 and 29 down to 24
            // are tested. Bit 30 is never checked.
            BitSet bitSet = ByteUtilities.byteArrayToBitSet(ByteUtilities.intToByteArray(inputMask.intValue()));

            UnsignedInt8 keylockPos = null;
            UnsignedInt8 iplSide = null;
            UnsignedInt8 fspmOsIplMode = null;
            UnsignedInt8 iplSpeed = null;
            UnsignedInt8 iplSpeedOverride = null;
            UnsignedInt8 hypervisorIplState = null;
            UnsignedInt8 fspmLparBootMode = null;
            // Each tested bit maps to one fixed slot: 31 keylock at 1, 29 IPL side at 2, 28 OS IPL
            // mode at 3, 27 speed at 4, 26 speed override at 5, 25 hypervisor state at 6, 24 LPAR
            // boot mode at 7. The local copies only feed parms.
            if (bitSet.get(31))
            {
                cp = (CIMProperty)inParams.elementAt(1);
                cimValue = cp.getValue();
                keylockPos = (UnsignedInt8)cimValue.getValue();
                parms.setNextKeylockPos(keylockPos);
            }
            if (bitSet.get(29))
            {
                cp = (CIMProperty)inParams.elementAt(2);
                cimValue = cp.getValue();
                iplSide = (UnsignedInt8)cimValue.getValue();
                parms.setNextIplSide(iplSide);
            }
            if (bitSet.get(28))
            {
                cp = (CIMProperty)inParams.elementAt(3);
                cimValue = cp.getValue();
                fspmOsIplMode = (UnsignedInt8)cimValue.getValue();
                parms.setNextFspmOsIplMode(fspmOsIplMode);
            }
            if (bitSet.get(27))
            {
                cp = (CIMProperty)inParams.elementAt(4);
                cimValue = cp.getValue();
                iplSpeed = (UnsignedInt8)cimValue.getValue();
                parms.setNextIplSpeed(iplSpeed);
            }
            if (bitSet.get(26))
            {
                cp = (CIMProperty)inParams.elementAt(5);
                cimValue = cp.getValue();
                iplSpeedOverride = (UnsignedInt8)cimValue.getValue();
                parms.setNextIplSpeedOverride(iplSpeedOverride);
            }
            if (bitSet.get(25))
            {
                cp = (CIMProperty)inParams.elementAt(6);
                cimValue = cp.getValue();
                hypervisorIplState = (UnsignedInt8)cimValue.getValue();
                parms.setNextHypervisorIplState(hypervisorIplState);
            }
            if (bitSet.get(24))
            {
                cp = (CIMProperty)inParams.elementAt(7);
                cimValue = cp.getValue();
                fspmLparBootMode = (UnsignedInt8)cimValue.getValue();
                parms.setNextFspmLparBootMode(fspmLparBootMode);
            }

            // The location defaults to PRIMARY. Only a vector of exactly nine elements overrides
            // it; any other size keeps the default.
            String locCode = "PRIMARY";
            if (inParams.size() == 9)
            {
                cp = (CIMProperty)inParams.elementAt(8);
                cimValue = cp.getValue();
                locCode = (String)cimValue.getValue();
            }
            HMCLogger.log("side="+locCode);
            
            // inputMask is passed as received, so any bits outside those tested above still reach
            // the helper.
            cmdHelper.setPlatformIplParameters(parms, inputMask, locCode);
        }
        catch (PIHscCmdMgrException e)
        {
            // Only command-manager failures are caught here, and the stack trace is printed only
            // when the trace level is 3 or more.
            if (tracing())
            {
                HMCLogger.log("PIPlatformIplParmsMethProv.setPlatformIplParameters *** Error ***");
                e.printStackTrace();
            }

            // The alreadyLogged flag keeps the server log from recording the same exception more
            // than once as it is rethrown.
            if (!e.alreadyLogged())
            {
                HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
                e.setAlreadyLogged(true);
            }

            // Translate the FspCmdMgrException into a PIHscServerException
            throw new PIHscServerException("0203", new String[] {Integer.toString(e.getStatus())}, e);
        }
    }

    private static void trace(String traceMask, String message)
    {
        Trace.trace(traceMask, message);
    }

    /**
     * Fixed threshold: true when the global trace level is 3 or higher.
     */
    private static boolean tracing()
    {
        return 3 <= Trace.LEVEL;
    }

    /**
     * True when level is at or below the global trace level. Callers in this class pass
     * Trace.LEVEL itself, so their entry traces are always written.
     */
    private static boolean tracing(int level)
    {
        return level <= Trace.LEVEL;
    }
    
    /**
     * Fills one output slot with the helper's original IPL side for the derived location, or 255
     * when that cannot be obtained. Slot 0 of inParams holds the object name, as a bare CIMValue
     * or as a CIMProperty depending on CALL_BY_VALUE. A CEC and a frame derive the location code
     * differently; for any other manager type, locCode stays null and is passed on as null.
     */
    protected static void  GetOriginalPlatformIplSide(OmSysMgr omSysMgr, Vector outParams, Vector inParams) throws PIHscServerException
    {
        if (tracing(Trace.LEVEL))
        {
            trace(TRACE_MASK, "-> PIPlatformIplParmsMethProv.GetOriginalPlatformIplSide");
        }

        // Get input parameters
        String objName = null;        
        if (CALL_BY_VALUE) {                
            CIMValue cimValue = (CIMValue)inParams.elementAt(0);
            objName = (String)cimValue.getValue();

        } else {
             CIMProperty cp = (CIMProperty)inParams.elementAt(0);
             CIMValue cimValue = cp.getValue();
             objName = (String)cimValue.getValue();
        }       
        String locCode = null;
        if(omSysMgr instanceof OmCecMgr)
        {
        	HMCLogger.log("Is a CEC object ");
            locCode = FlashUtils.sendLocCode(objName);
        }
        else if(omSysMgr instanceof OmFrameMgr)
        {
        	HMCLogger.log("Is a Frame object ");
        	locCode = FlashUtils.getBpaLocCode(objName);
        	
        }
        
        HMCLogger.log("The locCode is :" + locCode);
               
        // The helper comes from the manager passed in, so this method needs nothing else from its
        // caller.
        FspCmdHelper cmdHelper = omSysMgr.getCmdHelper();
        // 255 stays as the result whenever the capability check fails or anything below throws.
        UnsignedInt8 OriginalFspside = new UnsignedInt8((short)255);
       
        try
        {
        	
	        // Support is read from the capability bytes: the lowest bit of the eighth byte, index
	        // 7, is tested. A null or shorter array counts as unsupported.
	        UnsignedInt8[] intercap = cmdHelper.getInterfaceCapabilities(locCode);
	        
	        //if bit 63 is set the getOriginalPlatformIplSide is supported on that FSP.
	        if ((null != intercap) 
	            && (intercap.length > 7) 
	            && ((intercap[7].intValue() & 1) != 0))
	        {
	            OriginalFspside = cmdHelper.getOriginalPlatformIplSide(locCode);         
	        }
	        else 
	        {
	            HMCLogger.log("bit 63 is not set, FSP does not support getOriginalPlatformIplSide");
	        }  
        }
        
        catch(Exception e)
        {
        	// Every exception, runtime ones included, is caught and only printed, so outParams is
        	// still filled with the default instead of the call failing.
        	e.printStackTrace();
        	
        }
        
        // Return output parameters
        outParams.setSize(1);
        // A single output slot: a bare value, or a property named fspSide when not calling by
        // value.
        if (CALL_BY_VALUE) {         
            outParams.setElementAt(new CIMValue(OriginalFspside), 0);
                    
        } else {
            outParams.setElementAt(new CIMProperty("fspSide", new CIMValue(OriginalFspside)), 0);
        }


    }
}
