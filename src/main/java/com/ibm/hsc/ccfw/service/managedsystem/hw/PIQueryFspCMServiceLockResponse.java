package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryFspCMServiceLockResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryFspCMServiceLockResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryFspCMServiceLockResponseStatus;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This class encapsulates the response information obtained from executing the 'Query FSP CM Service Lock'
 * IBM i command.
 *
 */
public class PIQueryFspCMServiceLockResponse
implements QueryFspCMServiceLockResponse
{
    private PIQueryFspCMServiceLockResponseData responseData = null;
    private QueryFspCMServiceLockResponseStatus responseStatus = null;     

    static final PIQueryFspCMServiceLockResponse parse(PropertyBean propertyBean)  
    {                  	
       // FSP_RC must be present and a Short; a missing value causes a NullPointerException below
       // and another type a ClassCastException.
       Short rc = (Short)propertyBean.getProperty("FSP_RC");
       PIQueryFspCMServiceLockResponseStatus responseStatus = new PIQueryFspCMServiceLockResponseStatus(rc);
       PIQueryFspCMServiceLockResponseData responseData = null;

       // Response data is only present when the command succeeded
       if (rc.intValue() == 0)
       {
          // Data is parsed only for return code zero, so on any failure getResponseData returns
          // null.
          responseData = PIQueryFspCMServiceLockResponseData.parse(propertyBean);
       }
       return new PIQueryFspCMServiceLockResponse(responseStatus, responseData);  
    }
    /**
     * Create a new PIQueryFspCMServiceLockResponse object
     * @param responseStatus the status of the "Query FSP CM Service Lock" FSC command
     * @param responseData the data from the "Query FSP CM Service Lock" FSC command
     */
    public PIQueryFspCMServiceLockResponse(QueryFspCMServiceLockResponseStatus responseStatus,
                                           PIQueryFspCMServiceLockResponseData responseData)
    {
        this.responseStatus = responseStatus;
        this.responseData = responseData;
    }
    /*
     * (non-Javadoc)
     * @see com.ibm.hwmca.p.service.managedsystem.hw.QueryFspCMServiceLockResponse#getCommandName()
     */
    public FspCommandName getCommandName()
    {
        return QueryFspCMServiceLockResponse.COMMAND_NAME;
    }
    /*
     * (non-Javadoc)
     * @see com.ibm.hwmca.p.service.managedsystem.hw.QueryFspCMServiceLockResponse#getResponseData()
     */
    public QueryFspCMServiceLockResponseData getResponseData()
    {
        return this.responseData;
    }
    /*
     * (non-Javadoc)
     * @see com.ibm.hwmca.p.service.managedsystem.hw.QueryFspCMServiceLockResponse#getResponseStatus()
     */
    public QueryFspCMServiceLockResponseStatus getResponseStatus()
    {
        return this.responseStatus;
    }
    /* (non-Javadoc)
     * @see com.ibm.hwmca.p.service.managedsystem.hw.QueryFspCMServiceLockResponse#commandCompletedSuccessfully()
     */
    public boolean commandCompletedSuccessfully()
    {
        // Throws NullPointerException if the object was built with a null status.
        return this.responseStatus.commandCompletedSuccessfully();
    }
    /* (non-Javadoc)
     * @see com.ibm.hmc.common.trc.TraceObject#traceObjectAttributes()
     */
    public Map traceObjectAttributes()
    {
        // LinkedHashMap keeps status before data in trace output.
        Map objectDump = new LinkedHashMap();
        objectDump.put("responseStatus", this.responseStatus);
        objectDump.put("responseData", this.responseData);
        return objectDump;
    }
}
