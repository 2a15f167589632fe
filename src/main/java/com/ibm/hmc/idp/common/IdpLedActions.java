/*
 * Sends indicator (LED) requests for the managed object named by the client's ObjectId, each one
 * routed through the CvMethodRouter singleton by adapter method name. The query methods read
 * parallel Vectors from the output map, turn each UnsignedInt8 into an Integer, and pack the
 * results into PILEDDataBean objects. Some return one bean holding whole arrays; others return one
 * bean per location code. The setters build input maps of UnsignedInt8 values and pass a null
 * output map, since nothing is read back. The class is abstract with a protected constructor, so
 * it is used through subclasses.
 */
package com.ibm.hmc.idp.common;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpClient;
import com.ibm.hsc.client.PILEDDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.HashMap;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt8;

public abstract class IdpLedActions 
{
    public static final byte INDICATOR_OFF = (byte)0x0;
    public static final byte INDICATOR_ON = (byte)0x1;
    /**
     * As a signed byte 0xff holds -1, while UnsignedInt8.intValue() reports values from 0 to 255,
     * so a comparison against the converted Integers needs the byte masked with 0xff.
     */
    public static final byte INDICATOR_UNKNOWN = (byte)0xff;
    public static final int INDICATOR_TYPE_SYSTEM = 0;
    public static final int INDICATOR_TYPE_ENCLOSURE = 1;
    public static final int INDICATOR_TYPE_SINGLE = 2;
    
    /**
     * Set once by the constructor; every adapter call below targets m_client.getObjectId().
     */
    protected IdpClient m_client;
    
    protected IdpLedActions(IdpClient client)
    {
        m_client = client;
    }
    
    /**
     * Calls GetAllLocCodeInfo and copies five output Vectors into one bean, keeping the adapter's
     * order. No lengths are compared, so any alignment between the arrays is exactly what the
     * adapter returned, and a missing key throws NullPointerException at size().
     */
    public PILEDDataBean getLocationCodeInfo()
                                                throws PIHscClientException
    {
    	
        // The call takes no parameters, so a null input map is passed instead of an empty one.
        HashMap inParms = null;
        HashMap outParms = new HashMap();
        
        CvMethodRouter mr = CvMethodRouter.getMethodRouter();
        mr.callAdapterMethod(m_client.getObjectId(), "GetAllLocCodeInfo", inParms, outParms);
        PILEDDataBean beanObj = new PILEDDataBean();
        
        Vector enclosures = (Vector)outParms.get("EnclosureMap");
        // Passing a String[] of the right size makes toArray return a typed array; a non-String
        // element would throw ArrayStoreException.
        String[] enclosureArr = (String[])enclosures.toArray(new String[enclosures.size()]);
        beanObj.setEnclosures(enclosureArr);
        
        Vector LocationCodes = (Vector)outParms.get("LocCodeList");
        String[] LocationCodesArr = (String[])LocationCodes.toArray(new String[LocationCodes.size()]);
        beanObj.setLocationCodes(LocationCodesArr);
        
        Vector CCIN = (Vector)outParms.get("FRUTypeList");
        String[] CCINArr = (String[])CCIN.toArray(new String[CCIN.size()]);
        beanObj.setCCINs(CCINArr);
        
        Vector LEDStatus = (Vector)outParms.get("ResourceStatusList");
        Integer[] LEDStatusArr = new Integer[LEDStatus.size()];
        for(int i=0; i<LEDStatus.size(); i++) {
        	// Converts each UnsignedInt8 to Integer; for example, a state of 1 becomes Integer 1,
        	// which matches INDICATOR_ON.
        	LEDStatusArr[i] = new Integer(((org.snia.wbem.cim.UnsignedInt8)LEDStatus.get(i)).intValue());
        }
        beanObj.setLEDStatus(LEDStatusArr);
        
        Vector LEDStates = (Vector)outParms.get("IndicatorStateList");
        Integer[] LEDStatesArr = new Integer[LEDStates.size()];
        for(int i=0; i<LEDStates.size(); i++) {
        	LEDStatesArr[i] = new Integer(((org.snia.wbem.cim.UnsignedInt8)LEDStates.get(i)).intValue());
        }
        beanObj.setLEDStates(LEDStatesArr);
        
        return beanObj;
    }
    
	/**
	 * Queries only the given location codes. The caller's array is both sent and stored in the
	 * bean as is, no enclosures are set, and status is read from "StatusList" rather than
	 * "ResourceStatusList".
	 */
	public PILEDDataBean getLocationCodeInfo(String[] locCodes) 
												throws PIHscClientException
	{
		HashMap inParms;
		HashMap outParms;
		inParms = new HashMap();
		outParms = new HashMap();
		CvMethodRouter mr = CvMethodRouter.getMethodRouter();
		// The codes go in as a raw String[], whereas getIdentifyLEDStates wraps them in a Vector.
		inParms.put("LocationCodeList", locCodes);
		mr.callAdapterMethod(m_client.getObjectId(), "GetLocationCodeInfo", inParms, outParms);
		PILEDDataBean beanObj = new PILEDDataBean();
		 
        beanObj.setLocationCodes(locCodes);
        
        Vector CCIN = (Vector)outParms.get("FRUTypeList");
        String[] CCINArr = (String[])CCIN.toArray(new String[CCIN.size()]);
        beanObj.setCCINs(CCINArr);
        
        Vector LEDStatus = (Vector)outParms.get("StatusList");
        Integer[] LEDStatusArr = new Integer[LEDStatus.size()];
        for(int i=0; i<LEDStatus.size(); i++) {
        	LEDStatusArr[i] = new Integer(((org.snia.wbem.cim.UnsignedInt8)LEDStatus.get(i)).intValue());
        }
        beanObj.setLEDStatus(LEDStatusArr);
        
        Vector LEDStates = (Vector)outParms.get("IndicatorStateList");
        Integer[] LEDStatesArr = new Integer[LEDStates.size()];
        for(int i=0; i<LEDStates.size(); i++) {
        	LEDStatesArr[i] = new Integer(((org.snia.wbem.cim.UnsignedInt8)LEDStates.get(i)).intValue());
        }
        beanObj.setLEDStates(LEDStatesArr);
        
        return beanObj;
	}
    
    /**
     * Same packing as the no-argument getLocationCodeInfo, but from GetEnclosureList, so location
     * codes come from "EnclosureLocCodeList" and no enclosure map is set.
     */
    public PILEDDataBean getEnclosureLEDInfo()
                                                    throws PIHscClientException
    {
    	
        HashMap inParms = null;
        HashMap outParms = new HashMap();
        
        CvMethodRouter mr = CvMethodRouter.getMethodRouter();
        mr.callAdapterMethod(m_client.getObjectId(), "GetEnclosureList", inParms, outParms);
        PILEDDataBean beanObj = new PILEDDataBean();
        
        Vector LocationCodes = (Vector)outParms.get("EnclosureLocCodeList");
        String[] LocationCodesArr = (String[])LocationCodes.toArray(new String[LocationCodes.size()]);
        beanObj.setLocationCodes(LocationCodesArr);
        
        Vector CCIN = (Vector)outParms.get("FRUTypeList");
        String[] CCINArr = (String[])CCIN.toArray(new String[CCIN.size()]);
        beanObj.setCCINs(CCINArr);
        
        Vector LEDStatus = (Vector)outParms.get("ResourceStatusList");
        Integer[] LEDStatusArr = new Integer[LEDStatus.size()];
        for(int i=0; i<LEDStatus.size(); i++) {
        	LEDStatusArr[i] = new Integer(((org.snia.wbem.cim.UnsignedInt8)LEDStatus.get(i)).intValue());
        }
        beanObj.setLEDStatus(LEDStatusArr);
        
        Vector LEDStates = (Vector)outParms.get("IndicatorStateList");
        Integer[] LEDStatesArr = new Integer[LEDStates.size()];
        for(int i=0; i<LEDStates.size(); i++) {
        	LEDStatesArr[i] = new Integer(((org.snia.wbem.cim.UnsignedInt8)LEDStates.get(i)).intValue());
        }
        beanObj.setLEDStates(LEDStatesArr);
        
        return beanObj;
    }
    
    /**
     * Builds one bean per location code under the enclosure, each holding one-element arrays; for
     * example, three codes yield three beans. The loop runs for the size of LocCodeList and
     * indexes the other three Vectors with the same i, so a shorter Vector throws
     * ArrayIndexOutOfBoundsException.
     */
    public Vector getIdentifyLEDUnderEnclosure(String Enclosure)
                                                                throws PIHscClientException
    {
        HashMap inParms = new HashMap();
        HashMap outParms = new HashMap();

        inParms.put("Enclosure", Enclosure);

        CvMethodRouter mr = CvMethodRouter.getMethodRouter();
        mr.callAdapterMethod(m_client.getObjectId(), "GetEnclosureLocationCodeInfo", 
                             inParms, outParms);
        Vector PILEDDataBeanVector = new Vector(); 
        Vector LocationCodes = (Vector)outParms.get("LocCodeList");
        Vector CCIN = (Vector)outParms.get("FRUTypeList");
        Vector LEDStatus = (Vector)outParms.get("ResourceStatusList");
        Vector LEDStates = (Vector)outParms.get("IndicatorStateList");
        for (int i=0;i<LocationCodes.size();i++) {
			PILEDDataBean beanObj = new PILEDDataBean();
			
			String[] LocationCodesArr = new String[1];
			LocationCodesArr[0] = (String)LocationCodes.get(i);			
			beanObj.setLocationCodes(LocationCodesArr);
			
			String[] CCINArr = new String[1];
	        CCINArr[0] = (String)CCIN.get(i);					
	        beanObj.setCCINs(CCINArr);
	        
	        Integer[] LEDStatusArr = new Integer[1];
        	LEDStatusArr[0] = new Integer(((org.snia.wbem.cim.UnsignedInt8)LEDStatus.get(i)).intValue());
	        beanObj.setLEDStatus(LEDStatusArr);
	        
	        Integer[] LEDStatesArr = new Integer[1];
	        LEDStatesArr[0] = new Integer(((org.snia.wbem.cim.UnsignedInt8)LEDStates.get(i)).intValue());
	        beanObj.setLEDStates(LEDStatesArr);
	        
	        PILEDDataBeanVector.add(beanObj);
        }
        return PILEDDataBeanVector;
    }
   
    /**
     * The three arrays are parallel and are all sent; each Integer is narrowed with shortValue()
     * before it is wrapped as an UnsignedInt8. LEDStates and requestTypes must be non-null, or the
     * loops throw.
     */
    public void setIdentifyLEDStates(String[] locCodes, Integer[] LEDStates, Integer[] requestTypes) 
    																										throws PIHscClientException
    {
        HashMap inParms = new HashMap();
        
        inParms.put("LocCodeList", locCodes);
        
        Vector LEDStatesVector = new Vector(); 
        for (int i=0;i<LEDStates.length;i++) {
        	LEDStatesVector.add(new UnsignedInt8(LEDStates[i].shortValue()));
        }
        inParms.put("IndicatorStateList", LEDStatesVector);
        
        Vector RequestTypeVector = new Vector(); 
        for (int i=0;i<requestTypes.length;i++) {
        	RequestTypeVector.add(new UnsignedInt8(requestTypes[i].shortValue()));
        }
        inParms.put("RequestTypeList", RequestTypeVector);

        CvMethodRouter mr = CvMethodRouter.getMethodRouter();
        // Fire-and-forget: a null output map, so any adapter result is ignored and failures
        // surface only as PIHscClientException.
        mr.callAdapterMethod(m_client.getObjectId(), "SetIdentifyIndicatorStates", inParms, null);
    }
   
    /**
     * Returns one bean per requested code, each pairing locCodes[i] with IndicatorStateList
     * element i, so the adapter must return at least as many states as codes were sent.
     */
    public Vector getIdentifyLEDStates(String[] locCodes) 
    																										throws PIHscClientException
    {
        HashMap inParms = new HashMap();
        HashMap outParms = new HashMap();
               
        Vector locCodesVector = new Vector(); 
        for (int i=0;i<locCodes.length;i++) {
        	locCodesVector.add(locCodes[i]);
        }
        inParms.put("LocCodeList", locCodesVector);

        CvMethodRouter mr = CvMethodRouter.getMethodRouter();
        mr.callAdapterMethod(m_client.getObjectId(), "GetIdentifyIndicatorStates", inParms, outParms);
        
        Vector PILEDDataBeanVector = new Vector();
        Vector LEDStates = (Vector)outParms.get("IndicatorStateList");
        for (int i=0;i<locCodes.length;i++) {
			PILEDDataBean beanObj = new PILEDDataBean();
			
			String[] LocationCodesArr = new String[1];
			LocationCodesArr[0] = locCodes[i];			
			beanObj.setLocationCodes(LocationCodesArr);
			
	        Integer[] LEDStatesArr = new Integer[1];
	        LEDStatesArr[0] = new Integer(((org.snia.wbem.cim.UnsignedInt8)LEDStates.get(i)).intValue());
	        beanObj.setLEDStates(LEDStatesArr);
	        
	        PILEDDataBeanVector.add(beanObj);
        }
        return PILEDDataBeanVector;
    }
    
	public PILEDDataBean getSALEDInfo(String ledName)
                                                     throws PIHscClientException
    {
		// The name is mapped to its numeric id through PILEDDataBean, and the (short) cast below
		// narrows that id to fit UnsignedInt8.
		int ledValue = PILEDDataBean.getSALedValue(ledName);
        HashMap inParms = new HashMap();
        HashMap outParms = new HashMap();
        
        inParms.put("LedId", new org.snia.wbem.cim.UnsignedInt8((short) ledValue));
        CvMethodRouter mr = CvMethodRouter.getMethodRouter();
        mr.callAdapterMethod(m_client.getObjectId(), "GetPlatformSALed", inParms, outParms);
        PILEDDataBean beanObj = new PILEDDataBean();
        // If the adapter omits "LedState", intValue() below throws NullPointerException.
        UnsignedInt8 LEDState = (UnsignedInt8)outParms.get("LedState");
        Integer[] LEDStatesArr = new Integer[1];
    	LEDStatesArr[0] = new Integer(LEDState.intValue());
        // Only the state array is filled; location codes, CCINs and status stay unset.
        beanObj.setLEDStates(LEDStatesArr);        
        
        return beanObj;
    }
	
	/**
	 * Unlike getSALEDInfo, this takes the numeric LED id directly rather than a name.
	 */
	public void setSALEDInfo(short ledId, short LedState)
	    																									throws PIHscClientException
	{
	    HashMap inParms = new HashMap();

	    CvMethodRouter mr = CvMethodRouter.getMethodRouter();
	    inParms.put("LedId", new org.snia.wbem.cim.UnsignedInt8(ledId));
	    inParms.put("LedState", new org.snia.wbem.cim.UnsignedInt8(LedState));
	    mr.callAdapterMethod(m_client.getObjectId(), "SetPlatformSALed", inParms, null);
	}

	/**
	 * Takes no parameters and returns nothing, so both maps are null.
	 */
	public void lampTest() throws PIHscClientException {
		CvMethodRouter mr = CvMethodRouter.getMethodRouter();
		mr.callAdapterMethod(m_client.getObjectId(), "LampTest", null, null);
	}
}
