package com.ibm.hsc.cim.provider.pi.cec;

import com.ibm.hsc.cim.provider.pi.PIHscMProviderBase;
import com.ibm.hsc.client.RioNodeDataBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.FspMMRioTopologyCmds;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * CIM Provider class for retrieving RIO topology information.
 *
 */
public class CmRioMethProv  extends PIHscMProviderBase {
    private static final org.snia.wbem.cim.CIMDataType CIM_UINT8 =
        new org.snia.wbem.cim.CIMDataType(1);
    private static final org.snia.wbem.cim.CIMDataType CIM_U8_ARRAY =
        new org.snia.wbem.cim.CIMDataType(21);
    private static final org.snia.wbem.cim.CIMDataType CIM_UINT32 =
        new org.snia.wbem.cim.CIMDataType(5);
    private static final org.snia.wbem.cim.CIMDataType CIM_U32_ARRAY =
            new org.snia.wbem.cim.CIMDataType(25);
    private static final org.snia.wbem.cim.CIMDataType CIM_STRING_ARRAY =
            new org.snia.wbem.cim.CIMDataType(29);


    private static final String MM_IO_HUB_LIST = "MM_IO_HUB_LIST";
    private static final String HUB_DRC_INDEX = "HUB_DRC_INDEX";
    private static final String HUB_TYPE = "HUB_TYPE";

    /**
     * Get all the IO hubs for p6 and p5 for the specified HUB_TYPE.
     * @param objRef CIM object reference
     * @param cecMgr the Cec manager object
     * @param inparmvec list of IN parameters
     * @param outparmvec  list of out parameters
     * @return the good response on success
     * @throws PIHscServerException on error that will be communicated back
     * @throws RException on error that will be communicated back
     */
    public CIMValue GetIOHubs(CIMObjectPath objRef, OmCecMgr cecMgr, Vector inparmvec, Vector outparmvec)
        throws PIHscServerException, RException {

    	CIMValue hubTypeProp = null;
        // Parameters arrive either as bare CIMValues or wrapped in CIMProperty, depending on the
        // global callMethodsWithValues setting; every method here must read and write both forms
        // the same way.
        if(org.snia.wbemcfg.GlobalConfig.callMethodsWithValues)
        	hubTypeProp = (CIMValue)inparmvec.elementAt(0);
        else
        	hubTypeProp = ((CIMProperty) inparmvec.elementAt(0)).getValue();

        
         //Value's getValue() returns a CIM Object type
        int hubType = ((UnsignedInt8)hubTypeProp.getValue()).intValue();

        Vector hubDRCIndices = new Vector();
        // P6 systems return hubs of any requested type; P5 systems are queried only for hub type
        // 0. For any other P5 request the FSP is not called and an empty DRCIndex array is still
        // returned as success.
        if (cecMgr.isP6System() || (hubType == 0 && cecMgr.isP5System())) {
	        Hashtable rioList = cecMgr.getCmdHelper().getIOHubs();
	        UnsignedInt16 status = (UnsignedInt16)rioList.get("RETURN_CODE");
	        // Any return code other than SUCCESS is reported as message 2522 with the command name
	        // and the raw status, so the caller sees the FSP code.
	        if (!status.equals(FspMMRioTopologyCmds.SUCCESS)) {
                throw new PIHscServerException("2522",
                    new String[] {"MM_GET_IO_HUBS", status.toString()}, null);
	        }
	        else {
	        	Object[] ioHubs = (Object[])rioList.get(MM_IO_HUB_LIST);

	            for (int current = 0; current < ioHubs.length; current++) {
	            	// check if this hub meets our hub type criteria
	            	Hashtable ioHub = (Hashtable)ioHubs[current];
	            	// Only hubs whose HUB_TYPE matches the request are kept; an empty hub list
	            	// yields an empty array, not an error.
	            	if (((UnsignedInt8) ioHub.get(HUB_TYPE)).intValue() == hubType) {
	            		hubDRCIndices.add((UnsignedInt32) ioHub.get(HUB_DRC_INDEX));
	                }
	            }
	         }
	    }

        // The out parameter is always added, even when no hubs matched, so callers can rely on
        // exactly one output entry.
        if(org.snia.wbemcfg.GlobalConfig.callMethodsWithValues)
        	outparmvec.add(new CIMValue(hubDRCIndices, CIM_U32_ARRAY));
        else
        	outparmvec.add(new CIMProperty("DRCIndex", new CIMValue(hubDRCIndices, CIM_U32_ARRAY)));
        return goodResponse();
    }


    private static final String MM_RIO_BUS_LIST = "MM_RIO_BUS_LIST";
    private static final String BUS_NUMBER = "BUS_NUMBER";
    private static final String BUS_TYPE = "BUS_TYPE";

    /**
     * This method will get the number and type of each RIO bus for the given bus number.
     *
     * @param objRef CIM object reference
     * @param cecMgr the Cec manager object
     * @param inparmvec list of IN parameters
     * @param outparmvec  list of out parameters
     * @return the good response on success
     * @throws PIHscServerException on error that will be communicated back
     */
    public CIMValue GetRioBuses(CIMObjectPath objRef, OmCecMgr cecMgr, Vector inparmvec, Vector outparmvec)
        throws PIHscServerException {

        CIMValue busNumProp = null;
        if(org.snia.wbemcfg.GlobalConfig.callMethodsWithValues)
        	busNumProp = (CIMValue)inparmvec.elementAt(0);
        else
        	busNumProp = ((CIMProperty) inparmvec.elementAt(0)).getValue();

        
         //Value's getValue() returns a CIM Object type
        UnsignedInt32 busNum = (UnsignedInt32)busNumProp.getValue();

        Hashtable rioBusList = cecMgr.getCmdHelper().getRioBuses(busNum);
        UnsignedInt16 status = (UnsignedInt16)rioBusList.get("RETURN_CODE");
        // On failure no out parameters are added before the exception is thrown.
        if (status.equals(FspMMRioTopologyCmds.SUCCESS)) {
            Object[] rioBuses = (Object[])rioBusList.get(MM_RIO_BUS_LIST);
            Vector busNumbers = new Vector();
            Vector busTypes = new Vector();
            // busNumbers and busTypes are filled in the same loop, so index i of each array
            // describes the same bus; keep them paired if the loop changes.
            for (int current = 0; current < rioBuses.length; current++) {
            	Hashtable rioBus = (Hashtable)rioBuses[current];
            	busNumbers.add((UnsignedInt32) rioBus.get(BUS_NUMBER));
            	busTypes.add((UnsignedInt8) rioBus.get(BUS_TYPE));
            }
            
            // Output order matters in value mode: bus numbers first, then bus types, because
            // positional values carry no names.
            if(org.snia.wbemcfg.GlobalConfig.callMethodsWithValues){
            	outparmvec.add(new CIMValue(busNumbers, CIM_U32_ARRAY));
            	outparmvec.add(new CIMValue(busTypes, CIM_U8_ARRAY));
            }
            else {
            	outparmvec.add(new CIMProperty("BusNumber", new CIMValue(busNumbers, CIM_U32_ARRAY)));
            	outparmvec.add(new CIMProperty("BusType", new CIMValue(busTypes, CIM_U8_ARRAY)));
            }
            return goodResponse();
        }
        else {
            throw new PIHscServerException("2522",
                new String[] {"MM_GET_RIO_BUSES", status.toString()}, null);
        }
    }

    /**
     * This method will get the RIO nodes for the given bus number, encoded as
     * RioNodeDataBean strings.
     *
     * @param objRef CIM object reference
     * @param cecMgr the Cec manager object
     * @param inparmvec list of IN parameters
     * @param outparmvec  list of out parameters
     * @return the good response on success
     * @throws PIHscServerException on error that will be communicated back
     */
    public CIMValue GetRioTopology(CIMObjectPath objRef, OmCecMgr cecMgr, Vector inparmvec, Vector outparmvec)
        throws PIHscServerException {

        CIMValue busNumProp = null;
        if(org.snia.wbemcfg.GlobalConfig.callMethodsWithValues)
        	busNumProp = (CIMValue)inparmvec.elementAt(0);
        else
        	busNumProp = ((CIMProperty) inparmvec.elementAt(0)).getValue();

        
         //Value's getValue() returns a CIM Object type
        UnsignedInt32 busNum = (UnsignedInt32)busNumProp.getValue();

        Hashtable rioNodesList = cecMgr.getCmdHelper().getRioTopology(busNum);
        Vector rioNodeBeans = new Vector();
        
        UnsignedInt16 status = (UnsignedInt16)rioNodesList.get("RETURN_CODE");
        if (status.equals(FspMMRioTopologyCmds.SUCCESS)) {
        	Object[] rioNodes = (Object[])rioNodesList.get("MM_RIO_NODE_LIST");

            for (int current = 0; current < rioNodes.length; current++) {
            	Hashtable rioNode = (Hashtable)rioNodes[current];
            	RioNodeDataBean rioNodeDataBean = new RioNodeDataBean(rioNode);
            	// Each node is returned as the string form produced by RioNodeDataBean.encode(),
            	// one string per node in the order the FSP listed them.
            	rioNodeBeans.add(rioNodeDataBean.encode());
            }
            
            // build our output
            CIMValue retValue = new CIMValue(rioNodeBeans, CIM_STRING_ARRAY);
            if(org.snia.wbemcfg.GlobalConfig.callMethodsWithValues)
            	outparmvec.add(retValue);
            else
            	outparmvec.add(new CIMProperty("RioNodeBeans", retValue));

            return goodResponse();
        }
        else {
            throw new PIHscServerException("2522",
                new String[] {"MM_GET_RIO_TOPOLOGY", status.toString()}, null);
        }
    }

    public CIMValue SetMultiHubMode(CIMObjectPath objRef, OmCecMgr cecMgr, Vector inparmvec, Vector outparmvec)
        throws PIHscServerException {

        CIMValue busNumProp = null;
        CIMValue hubModeProp = null;
        if(org.snia.wbemcfg.GlobalConfig.callMethodsWithValues) {
        	busNumProp = (CIMValue)inparmvec.elementAt(0);
        	hubModeProp = (CIMValue)inparmvec.elementAt(1);
        }
        else {
        	busNumProp = ((CIMProperty) inparmvec.elementAt(0)).getValue();
        	hubModeProp = ((CIMProperty) inparmvec.elementAt(1)).getValue();
        }
        
         //Value's getValue() returns a CIM Object type
        UnsignedInt32 busNum = (UnsignedInt32)busNumProp.getValue();
        UnsignedInt8 hubMode = (UnsignedInt8)hubModeProp.getValue();
        // check if hubMode is disabled (0) or enabled (1)

        if(hubMode.intValue() == 0 || hubMode.intValue() == 1)
        {
        	Hashtable response = cecMgr.getCmdHelper().setMultiHubMode(busNum, hubMode);
        	UnsignedInt16 status = (UnsignedInt16)response.get("RETURN_CODE");
        	if (status.equals(FspMMRioTopologyCmds.SUCCESS)) {
        		return goodResponse();
        	}
        	else {
        		throw new PIHscServerException("2522", new String[] { "MM_SET_MULTI_HUB_MODE",
        				status.toString() }, null);
        	}
        }
        
        else{
        	throw new PIHscServerException("1585", new Exception("setMultiHubMode()->Wrong set parameter"));
        }
        
    }

    private static final String HUB_MODE = "HUB_MODE";

    public CIMValue GetMultiHubMode(CIMObjectPath objRef, OmCecMgr cecMgr, Vector inparmvec, Vector outparmvec)
        throws PIHscServerException {

        CIMValue busNumProp = null;
        if(org.snia.wbemcfg.GlobalConfig.callMethodsWithValues)
        	busNumProp = (CIMValue)inparmvec.elementAt(0);
        else
        	busNumProp = ((CIMProperty) inparmvec.elementAt(0)).getValue();

        
         //Value's getValue() returns a CIM Object type
        UnsignedInt32 busNum = (UnsignedInt32)busNumProp.getValue();

        Hashtable MmDataList = cecMgr.getCmdHelper().getMultiHubMode(busNum);
        UnsignedInt16 status = (UnsignedInt16)MmDataList.get("RETURN_CODE");
        if (status.equals(FspMMRioTopologyCmds.SUCCESS)) {
            // HUB_MODE is passed through unchanged as a uint8; its value is not checked here.
            UnsignedInt8 mmData = (UnsignedInt8)MmDataList.get(HUB_MODE);
            if(org.snia.wbemcfg.GlobalConfig.callMethodsWithValues)
            	outparmvec.add(new CIMValue(mmData, CIM_UINT8));
            else
            	outparmvec.add(new CIMProperty("MultiHubMode", new CIMValue(mmData, CIM_UINT8)));
            return goodResponse();
        }
        else {
            throw new PIHscServerException("2522",
                new String[] {"MM_GET_MULTI_HUB_MODE", status.toString()}, null);
        }
    }
}
