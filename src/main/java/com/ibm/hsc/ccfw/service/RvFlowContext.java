package com.ibm.hsc.ccfw.service;

import com.ibm.hwmca.fw.service.serviceaction.ServiceActionType;
import com.ibm.hwmca.xfw.service.TraceAware;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Class for RV Flow Context
 * 
 */
public class RvFlowContext implements TraceAware
{
    /**
     * Holds the current state; subclasses may replace it through the protected setters.
     */
    private RvFlowState rvFlowState = null;
    private RvFlowType  rvFlowType  = null;
    /**
     * Not set by the constructor, so it stays null until setRvFlowStepName is called.
     */
    private RvFlowStepName rvFlowStepName = null;
    private ServiceActionType serviceActionType = null;
    
    /**
     * constructor
     * 
     * @param rvFlowState
     * @param rvFlowType
     * @param serviceActionType
     */
    public RvFlowContext(RvFlowState rvFlowState,
                         RvFlowType rvFlowType,
                         ServiceActionType serviceActionType)
    {
        this.rvFlowState = rvFlowState;
        this.rvFlowType = rvFlowType;
        this.serviceActionType = serviceActionType;
    }
    
    /**
     * returns rvFlowState
     * @return RvFlowState
     */
    public final RvFlowState getRvFlowState()
    {
        return rvFlowState;
    }
    
    /**
     * returns rvFlowType
     * @return RvFlowType
     */
    public final RvFlowType getRvFlowType()
    {
        return rvFlowType;
    }

    /**
     * returns ServiceActionType
     * @return ServiceActionType
     */
    public final ServiceActionType getServiceActionType()
    {
        return serviceActionType;
    }
    
    /**
     * Get the RV flow step name.
     * @return the RV flow step name.
     */
    public RvFlowStepName getRvFlowStepName()
    {
        return rvFlowStepName;
    }

    /**
     * sets RvFlowState.
     * @param rvFlowState
     */
    protected final void setRvFlowState(RvFlowState rvFlowState)
    {
        this.rvFlowState = rvFlowState;
    }
    
    /**
     * sets RvFlowType.
     * @param rvFlowType
     */
    protected final void setRvFlowType(RvFlowType rvFlowType)
    {
        this.rvFlowType = rvFlowType;
    }
    
    /**
     * sets ServiceActionType.
     * @param serviceActionType
     */
    protected final void setServiceActionType(ServiceActionType serviceActionType)
    {
        this.serviceActionType = serviceActionType;
    }

    /**
     * Set the RV Flow step name
     * @param rvFlowStepName the RV flow step name
     */
    protected void setRvFlowStepName(RvFlowStepName rvFlowStepName)
    {
        this.rvFlowStepName = rvFlowStepName;
    }
    
    /**
     * Implementation of TraceAware interface
     */
    public Map traceObjectAttributes()
    {
        // LinkedHashMap keeps the insertion order below, so trace output always lists the
        // attributes in this order.
        Map attribs = new LinkedHashMap();
        
        // State, type and step name are put as objects and may be null; the step name is null
        // until it is set.
        attribs.put("rvFlowState", this.rvFlowState);
        attribs.put("rvFlowType", this.rvFlowType);
        attribs.put("rvFlowStepName", this.rvFlowStepName);
        // Calls toString on the action type, so this throws NullPointerException if the context
        // was built with a null type.
        attribs.put("serviceActionType", this.serviceActionType.toString());
        
        return attribs;
    }
}
