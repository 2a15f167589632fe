package com.ibm.hsc.cim.provider.pi;

import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class is to change/get the dump master HMC for a CEC.
 */
public class PIDumpMasterHMCMethProv extends PIHscMProviderBase  {

	public static final int SUCCESSFUL =0;    	
	public static final int FAIL =-1; 
	private final String SET_MASTER_HMC = "setDumpMasterHMC";
	private final String GET_MASTER_HMC = "getDumpMasterHMC";

    /**
     * @see org.snia.wbem.cim.CIMMethodProvider#getLockingID(org.snia.wbem.cim.CIMObjectPath, java.lang.String, java.util.Vector)
     */
    public String getLockingID(CIMObjectPath objPath, String methodName,
            Vector inParameters) {
        // The locking id is the value of the Name key, or null if the path has no Name key.
        return _getObjectName(objPath);
    }

    private String _getObjectName(CIMObjectPath objPath) {
        String name = null;

        Vector keyValues = objPath.getKeys();
        int size = keyValues.size();
        // Only the first key named Name is used.
        for (int x = 0; x < size; x++) {
            CIMProperty key = (CIMProperty) keyValues.elementAt(x);
            if (key.getName().equals("Name")) {
                name = (String) key.getValue().getValue();
                break;
            }
        }
        
        return name;
    }
    /**
     * This method gets or sets the dump master HMC of the CEC.
     * 
     * @param objPath -
     *          The CIMObjectPath of the IBMHSC_ComputerSystem instance.
     * @param methodName -
     *          Indicates the operation being issued against the instance.
     *          Either getDumpMasterHMC or setDumpMasterHMC. 
     * @param inParams -
     *          Of type Vector, holds one parameter, which is an integer that 
     *          contains the node id. 	
     * @param outParams -
     *          Of type Vector, holds one parameter, which is the HMC's hostname.
     * @return CIMValue - The response that is returned to the client.
     *
     * @throws PIHscServerException
     */
    @Override
    public CIMValue invokeMethodImpl(CIMObjectPath objPath, String methodName, 
            Vector inParams, Vector outParams) throws PIHscServerException{

        // Default to failure.
        CIMValue retC = new CIMValue(new UnsignedInt8((short) 1));

        OmCecMgr theCec           = null;

        int theNodeID;


        try { 

            // Verify the class.
            String className = objPath.getObjectName();
            // Only IBMHSC_ComputerSystem paths are accepted; any other class fails with 1582.
            if (!className.equals("IBMHSC_ComputerSystem")) {
                String[] inserts = new String[] {objPath.toString()};
                throw new PIHscServerException("1582",inserts,null);
            }

            CIMClass cimClass           = new CIMClass("IBMHSC_ComputerSystem");
            CIMInstance cimInstance          =  CimomWrapper.getInstance(m_CimomHandle,
                                                        objPath,
                                                        cimClass,
                                                        false);
                                                        
            // If this system does not exist then throw an exception.
            if(cimInstance == null) {
                String[] inserts = new String[] {objPath.toString()};
                throw new PIHscServerException("1586",inserts,null);
            }
            

            // Get the CEC object.
            String cecName      = (String)cimInstance.getProperty("Name").getValue().getValue();
            // The CEC manager is found by the Name property of the fetched instance, not by the
            // object path keys.
            theCec                   = OmCecMgr.getCecMgr(cecName);               
            FspCmdHelper cmdHelper = theCec.getCmdHelper();

            // The CEC must be in state 1.
             UnsignedInt8 cecCurrentState = new UnsignedInt8((short)theCec.getCecState());
             // Any CEC state other than 1 is rejected with 0606, before a get or set is attempted.
             if(!cecCurrentState.equals(new UnsignedInt8((short)1))) {   
                throw new PIHscServerException("0606", null);
            }
            

            // Default to exceptionable error message.
            PIHscServerException ex = null; 

            // Try to issue the method commands.
            try {
                String hostname = null;

                // Determine the name of the Method being called.
                if (GET_MASTER_HMC.equals(methodName)) {

                    hostname = getDumpMasterHMC(theCec);

                } else if (SET_MASTER_HMC.equals(methodName)) {
                	
                	// The node id is read from the first input as an UnsignedInt8, so it can only
                	// be in the range 0 to 255.
                	theNodeID = ((UnsignedInt8) (((CIMProperty) (inParams.elementAt(0))).getValue().getValue())).intValue();

                    hostname = setDumpMasterHMC(theCec, theNodeID);   

                } else {

                    // Method is not supported. Throw exception.
                    String[] inserts = new String[] {methodName};
                    ex = new PIHscServerException("1581",inserts,null);
                    throw ex;

                }

                //If hostname is not null, successfully, otherwise failed.
                if (hostname != null) {
                	
                	retC = new CIMValue(new UnsignedInt8((short) SUCCESSFUL));
                
	            } else {
	            	
	            	retC = new CIMValue(new UnsignedInt8((short) 1));
	            }

                outParams.addElement(new CIMProperty("hmcID", new CIMValue(hostname, new CIMDataType(CIMDataType.STRING))));

            } catch (PIHscServerException e) {
                throw e;
            }
        } catch (PIHscServerException e) {
            throw e;
        } catch (Throwable t) {

            // Throw an exceptionable error mesage.
            throw new PIHscServerException("1773",null);
        } finally {

            if (1 <= Trace.LEVEL) { 
                Trace.trace("aphihscT","<- invokeMethod");
            }
        }

        // Return the CIMValue result.
        return retC;
    }

    /**
     * This method gets the dump master HMC.
     * 
     * @throws PIHscServerException
     */
    public String getDumpMasterHMC(OmCecMgr theCec) throws PIHscServerException{

    	String hostName = null;

        try{

            FspCmdHelper cmdHelper = theCec.getCmdHelper();
            hostName = cmdHelper.getMasterHMC();
            
        } catch (Throwable t) {
            // Any failure while reading the master HMC is wrapped as 0615.
            throw new PIHscServerException("0615", t);
        }
        return hostName;
    }
 
    /**
     * This method sets the dump master HMC.
     * 
     * @throws PIHscServerException
     */
    public String setDumpMasterHMC(OmCecMgr theCec, int theNodeId) throws PIHscServerException{

       String hostName = null;

        try{

            FspCmdHelper cmdHelper = theCec.getCmdHelper();     
            hostName = cmdHelper.setMasterHMC(theNodeId);
            
                    
        } catch (Throwable t) {
            // Any failure while setting the master HMC is wrapped as 0614. On success, the
            // hostname returned by the command helper is passed back to the caller.
            throw new PIHscServerException("0614", t);
        }
        return hostName;
    }       

}
