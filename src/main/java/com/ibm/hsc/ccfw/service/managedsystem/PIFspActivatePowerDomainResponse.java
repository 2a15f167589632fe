/*
 * Turns the property bean returned for an activate-power-domain request into a command response,
 * then tracks the request's progress. Both parse overloads read "RC" into the response status and
 * "NUM_PROGRESS_CODES" into the response data, and keep the bean for getPropertyBean. While the
 * request runs, processSRC passes each progress code to the registered listeners. endProgress sets
 * the ended flag and swaps in a final status, and waitForCompletion polls that flag, so a waiter
 * sees true only after endProgress has run.
 */
package com.ibm.hsc.ccfw.service.managedsystem;

import com.ibm.hsc.common.util.PropertyBean;

import java.util.Iterator;
import java.util.Vector;

public class PIFspActivatePowerDomainResponse
        extends PIFspCommandResponse
        implements PIFspAsynchResponseWithProgressSrc {

    //
    // Instance data for this class.
    //

    private boolean bProgressEnded = false;
    /**
     * Listeners added by addProgressSRCListener and notified by processSRC in the order they were
     * added; a listener added twice is notified twice.
     */
    private Vector vSrcEventListeners = new Vector();
    private PIFspActivatePowerDomainResponseData activatePowerDomainResponseData = null;
    /**
     * Set only by the parse methods, so it stays null for a response built directly with the
     * public constructor.
     */
    private PropertyBean pbActivatePowerDomain = null;

    //
    // Factory methods and constructors for this class.
    //

    public static final PIFspActivatePowerDomainResponse parse(
            PIFspActivationReason activationReason,
            String progressCode,
            PropertyBean pbActivatePowerDomain) {
        
        // The cast throws ClassCastException if RC holds anything but a Short; a missing RC gives
        // a null reason code, which is passed on unchanged.
        Short reasonCode = (Short)pbActivatePowerDomain.getProperty("RC");
        

        PIFspCommandResponseStatus commandResponseStatus = 
                 new PIFspCommandResponseStatus("Activate Power Domain", reasonCode );

        // The progress-code count becomes the response data's callback info, under the same
        // Integer-cast rule as RC.
        Integer callBackInfo = (Integer)pbActivatePowerDomain.getProperty("NUM_PROGRESS_CODES");
        PIFspActivatePowerDomainResponseData activationResponseData = 
            new PIFspActivatePowerDomainResponseData( 
                          PIFspActivationType.FRU_LEVEL_ACTIVATION,
                          activationReason,
                          progressCode, callBackInfo );

        PIFspActivatePowerDomainResponse activatePowerDomainCmdResponse = 
            new PIFspActivatePowerDomainResponse( commandResponseStatus, activationResponseData  );
        
        activatePowerDomainCmdResponse.pbActivatePowerDomain = pbActivatePowerDomain;

        return activatePowerDomainCmdResponse;

    }


    /**
     * Works like the other overload but takes no activation reason, so the response data is built
     * through its reason-less constructor.
     */
    public static final PIFspActivatePowerDomainResponse parse( String progressCode, PropertyBean pbActivatePowerDomain ) {
        
        Short reasonCode = (Short)pbActivatePowerDomain.getProperty("RC");

        PIFspCommandResponseStatus commandResponseStatus = 
            new PIFspCommandResponseStatus( "Activate Power Domain", reasonCode );

        Integer callBackInfo = (Integer)pbActivatePowerDomain.getProperty("NUM_PROGRESS_CODES");

        PIFspActivatePowerDomainResponseData activationResponseData = 
            new PIFspActivatePowerDomainResponseData( 
                        PIFspActivationType.FRU_LEVEL_ACTIVATION,
                        progressCode, callBackInfo );

        PIFspActivatePowerDomainResponse activatePowerDomainCmdResponse = 
            new PIFspActivatePowerDomainResponse( commandResponseStatus, activationResponseData  );

        activatePowerDomainCmdResponse.pbActivatePowerDomain = pbActivatePowerDomain;

        return activatePowerDomainCmdResponse;

    }


    public PIFspActivatePowerDomainResponse(
            PIFspCommandResponseStatus commandResponseStatus, 
            PIFspActivatePowerDomainResponseData activatePowerDomainResponseData ) {
        super( commandResponseStatus );
        this.activatePowerDomainResponseData = activatePowerDomainResponseData;
    }
    
    
    public PIFspActivatePowerDomainResponseData getResponseData() {

        return this.activatePowerDomainResponseData;

    }


    //
    // Instance methods for the PIFspAsynchResponseWithProgressSrc interface.
    //

    public void addProgressSRCListener(PIFspAsynchResponseSrcListener srcListener) {

        this.vSrcEventListeners.add(srcListener);
    
    }
    
    
    /**
     * Returns true only if endProgress has run by the final check. A wait under 30 ms gives zero
     * passes, so the call returns the flag's current value at once; for example, 29 / 30 = 0.
     */
    public boolean waitForCompletion( int lMillisecondsToWait ) {

        boolean completed = false;

        boolean timedOut = false;
        // The loop runs at most one pass per 30 ms of the requested wait, and each pass sleeps 30
        // ms; e.g. 300 ms gives 10 passes of up to 30 ms each.
        int maxIterations = lMillisecondsToWait / 30;
        int pollIntervalInMilliseconds = 30;
        for( int i=0; !timedOut && (i < maxIterations); i++ ) {
            if( bProgressEnded ) {
                timedOut = true;
                completed = true;
            }
            else {
                try {
                    Thread.sleep( pollIntervalInMilliseconds );
                } catch( InterruptedException ex ) {
                    // An interrupt ends the wait early. Sleep clears the thread's interrupt status
                    // when it throws, and it is not set again here.
                    timedOut = true;
                }
            }
        }

        // Checked again after the loop, so an endProgress that arrives during the last sleep still
        // counts as completed.
        if( this.bProgressEnded ) {
            completed = true;
        }

        return completed;

    }


    //
    // Local instance methods.
    //


    protected void endProgress( Short rc ) {

        // Sets the flag that waitForCompletion polls, then replaces the status from parse with one
        // built from the final rc under the same operation name.
        bProgressEnded = true;
        super.setCommandResponseStatus( new PIFspCommandResponseStatus( "Activate Power Domain", rc ) );

    }
    
    
    protected void processSRC( int progressNum, int callbackNum, String srcCode, String afterCode ) {
        
        // Every listener receives the same event object. Listeners run one after another on the
        // caller's thread, and an exception from one stops the rest. Adding a listener during this
        // loop makes the Vector iterator throw ConcurrentModificationException.
        SrcEventObject srcEvent = 
            new SrcEventObject( this, progressNum, callbackNum, srcCode, afterCode );
        Iterator iter = vSrcEventListeners.iterator();
        PIFspAsynchResponseSrcListener nextListener = null;
        while( iter.hasNext() ) {
            nextListener = (PIFspAsynchResponseSrcListener)iter.next();
            nextListener.progressCodeChanged( srcEvent );
        }
        
    }

    public PropertyBean getPropertyBean() {
    	return pbActivatePowerDomain;
    }
}
