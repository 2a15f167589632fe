package com.ibm.hmc.cv.mom;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hwmca.fw.task.UserContext;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Class holding information about a listener viewer that registered specific property with specific user context.
 */
public class CvListenerInfo {

    /** The name of the property monitored in this listener viewer. */
    private String mPropName;

    /** The user context with which this listener viewer is registered. */
    private UserContext mUserContext;

    /** The listener registered in this listener viewer. */
    private PropertyChangeListener mListener;
    
    /** static tracing variables */
    private static final String TRACE_MASKT = "CVMOMLIT";
    private static final String TRACE_MASKF = "CVMOMLIF";
    private static final String TRACE_MASKD = "CVMOMLID";
    
    /**
     * The constructor used to creates this listener info object with specified property name, user context and 
     * PropertyChange listener.
     * @param aPropName The specified property name.
     * @param aContext The specified user context.
     * @param aListener The specified PropertyChange listener.
     */
    public CvListenerInfo(String aPropName, UserContext aContext, PropertyChangeListener aListener) {
        // Any of the fields may be null; equals treats two nulls as a match for that field.
        mPropName = aPropName;
        mUserContext = aContext;
        mListener = aListener;
    }
    
    /**
     * Compares this object with the specified object for equality. Returns true if the recipient is 
     * considered to be a same with this listener info object.
     * @param obj The object to be compared with this listener info object for equality.
     * @return True if the recipient is considered to be a same with this listener info object; 
     *          false otherwise. 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        boolean result = false;
        
        if (obj instanceof CvListenerInfo) {
            String propName = ((CvListenerInfo)obj).getPropertyName();
            PropertyChangeListener listener = ((CvListenerInfo)obj).getListener();
            UserContext context = ((CvListenerInfo)obj).getUserContext();
            
            String myProp = getPropertyName();
            PropertyChangeListener myListener = getListener();
            UserContext myContext = getUserContext();
            
            // Two infos are equal only when property name, listener and context all match, each
            // compared by null-or-equals.
            result = ((myProp == null && propName == null) || (myProp != null && myProp.equals(propName))) && 
                        ((myListener == null && listener == null) || (myListener != null && myListener.equals(listener))) && 
                        ((myContext == null && context == null) || (myContext != null && myContext.equals(context)));
        }
        
        return result;
    }

    /**
     * Returns the PropertyChange lister in this Listener Info object.
     * @return The PropertyChange lister in this Listener Info object.
     */
    public PropertyChangeListener getListener() {
        return mListener;
    }

    /**
     * Returns the property name registered in this Listener Info object.
     * @return The property name registered in this Listener Info object.
     */
    public String getPropertyName() {
        return mPropName;
    }

    /**
     * Returns the user Context in this Listener Info object.
     * @return The user Context in this Listener Info object.
     */
    public UserContext getUserContext() {
        return mUserContext;
    }

    /**
     * Returns the hash code for this Listener Info object.
     * @return hash code for this Listener Info object.
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // The hash comes from toString, which joins the same three fields that equals compares.
        // Objects that are equal therefore hash alike, provided the listener and context produce
        // consistent toString output.
        return this.toString().hashCode();
    }

    /**
     * This considers an event is applicable if the property name related with the event matches to the
     * property name with which the corresponding listener registers. 
     * @param aEvent A specified PropertyChange event.
     * @return True if the event is applicable; false if not.
     */
    public boolean isApplicable(PropertyChangeEvent aEvent) {
        String methodName = "isApplicable";
        boolean isApplicable = false;
        if(aEvent == null){
            logInfo(TRACE_MASKD,  
                    methodName,
                    null, 
                    "The specified property change event is null, just return false.");
            return isApplicable;
        }
        String myProp = getPropertyName();
        // A null registered property acts as a wildcard and accepts events for every property
        // name, including events whose own name is null.
        if (myProp == null || myProp.equals(aEvent.getPropertyName())) {
            logInfo(TRACE_MASKT,
                    methodName,
                    null,
                    "returns true for RegisteredPropertyName = " + myProp +
                    " event Property Name = " + aEvent.getPropertyName() );
            isApplicable = true;
        } 

        return isApplicable;
    }

    /**
     * Gets the string representation of this listener info object.
     * @return The string representation of this listener info object.
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuffer buf = new StringBuffer(this.getClass().getName());
        buf.append("[");
        buf.append("propertyName=").append(getPropertyName());
        buf.append(", listener=").append(getListener());
        buf.append(", userContext=").append(getUserContext());
        buf.append("]");
        
        return buf.toString();
    }    

    /**
     * Method to log information trace messages.
     * 
     * @param aTraceMask
     * @param aCallingMethod
     * @param aDetail unused
     * @param aMessage
     */
    private void logInfo(String aTraceMask, String aCallingMethod, String aDetail,
            String aMessage) {
        // aDetail is ignored; only the mask and message are logged.
        HMCLogger.info(aTraceMask, this.getClass().getName() + "." + aCallingMethod + "() " + aMessage);
    }
}
