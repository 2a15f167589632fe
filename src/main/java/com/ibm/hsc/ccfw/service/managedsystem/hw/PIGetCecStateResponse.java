package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.common.util.TraceUtil;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.GetCecStateResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.GetCecStateResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.GetCecStateResponseStatus;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Pairs a CEC state response status with its response data. Both are stored as given and may be
 * null.
 */
public class PIGetCecStateResponse 
    implements GetCecStateResponse
{
    /** The "serialVersionUID" class variable of type 'long' specifies the "Serializable" 
     *  version UID for this class. */
    private static final long serialVersionUID = -47142365683263615L;

    private GetCecStateResponseData responseData = null;
    private PIGetCecStateResponseStatus responseStatus = null;
    
    /**
     * No null checks are made here. commandCompletedSuccessfully will throw NullPointerException
     * if responseStatus is null.
     */
    public PIGetCecStateResponse(PIGetCecStateResponseStatus responseStatus, GetCecStateResponseData responseData) 
    {
        this.responseStatus = responseStatus;
        this.responseData = responseData;
    }

    
	/**
	 * @return responseStatus
	 */
	@Override
	public GetCecStateResponseStatus getResponseStatus()
	{
		return this.responseStatus;
	}


	/**
	 * Returns the response data contained in this command response.
	 * <p>
	 * @return a <code>GetCecStateResponseData</code> class instance that specifies the 
	 *         response data contained in this command response.
	 * <p>
	 */
	@Override
	public GetCecStateResponseData getResponseData() 
	{
		return this.responseData;
	}
    

    /**
     * Determine whether the command completed successfully.
     * <p>
     * @return boolean {@code true} if the command completed successfully; {@code false} if the command did not complete successfully.
     * <p>
     */
    @Override
    public boolean commandCompletedSuccessfully() {
    	return this.responseStatus.commandCompletedSuccessfully();
    }


    /**
     * Returns the command name for this HMC to FSP command and response object.
     * <p>
     * @return A <code>FspCommandName</code> class instance that specifies 
     *         the command name for this HMC to FSP command and response object.
     * <p>
     */
    public FspCommandName getCommandName() 
    {
        // Returns the interface constant, not a stored value, so every instance reports the same
        // command name.
        return GetCecStateResponse.COMMAND_NAME;
    }    
  

    /**
  	 *	Compares the given object to this one to determine equality, returns <b>true </b>
  	 *	if the argument is a <code>GetCecStateResponse</code> with equal response data 
  	 *	and response status.<p>
     *
     * <table border="0" >
     *    <tr><td><b> Parameters:</b></td></tr>
     *   <tr><td>obj - the reference object with which to compare.
     *                   </td></tr>
     *   <tr><td><b> Returns:</b></td></tr>
     *   <tr><td>true is the specified object is equals to this object<br>
     *   			false otherwise
     *   			</td></tr>
     * 
     * </table>
     */
    @Override
    public boolean equals(Object obj) {
  		boolean isEqual =  false;
  		// Accepts any GetCecStateResponse implementation, not only this class. Data is compared
  		// first, and status is checked only when the data match.
  		if (obj != null && obj instanceof GetCecStateResponse) {
  			GetCecStateResponseData other = ((GetCecStateResponse)obj).getResponseData();
  			// Two null data fields count as equal; a null on one side only makes the objects
  			// unequal.
  			if (this.responseData == null) {
  				isEqual = other == null;
  			} else {
  				isEqual = this.responseData.equals(other);
  			}
  			if (isEqual) {
      			GetCecStateResponseStatus otherResponse = ((GetCecStateResponse)obj).getResponseStatus();
      			if (this.responseStatus == null) {
      				isEqual = otherResponse == null;
      			} else {
      				isEqual = this.responseStatus.equals(otherResponse);
      			}
  			}
  		}
  		return isEqual;
  	}

  	
	/**
	 *	Generate a hashcode for this object based on the object's instance data
	 * 	
	 *	@return returns an integer which is related to the state of this object
	 */
  	@Override
	public int hashCode() {
		// The hash is derived from the trace string, so it stays consistent with equals only when
		// the fields' toString output is stable.
		return toString().hashCode();
	}
    public String toString() {
    	Map traceMap = this.traceObjectAttributes();
		// Entries appear in the map's insertion order: status first, then data.
		return TraceUtil.getTraceUtil().buildTraceLineFromArray("PIGetCecStateResponse=", traceMap.entrySet().toArray(new Map.Entry[0]));
	}

    public Map traceObjectAttributes() {
		Map traceMap = new LinkedHashMap();		
		traceMap.put("responseStatus", this.responseStatus);
		traceMap.put("responseData", this.responseData);
		return traceMap;
	}

}
