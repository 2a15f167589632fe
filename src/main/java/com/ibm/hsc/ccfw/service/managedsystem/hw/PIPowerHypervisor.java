/*
 * Adapts the PowerHypervisor service-procedure operations to a CEC client. Each operation traces
 * its entry, makes one call on the PIHSCCECClient held by the instance, and turns the returned
 * data bean into a PI response object through that class's static parse. It then traces the exit
 * and returns the response. Instances come from create, which wraps a supplied client and derives
 * the MTMS from its data bean, or from getInstance, which builds a client from an MTMS and caches
 * one instance per MTMS in INSTANCE_MAP. Client failures are rethrown as FspCommandException after
 * an exception-exit trace.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hsc.ccfw.service.managedsystem.PIFspCommandException;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hsc.client.PIHCADevice;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.p.service.managedsystem.hw.AcquirePowerDomainServiceLockResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.AssignHCAResourcesResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.FruType;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandException;
import com.ibm.hwmca.p.service.managedsystem.hw.FspServiceActionType;
import com.ibm.hwmca.p.service.managedsystem.hw.GetHCADeviceResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.PowerHypervisor;
import com.ibm.hwmca.p.service.managedsystem.hw.ReleasePowerDomainServiceLockResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceProcedureBeginResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceProcedureEndResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceProcedureUpdateResponse;
import com.ibm.hwmca.xfw.service.PETrace;
import com.ibm.hwmca.xfw.service.TraceFormat;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Class PIPowerHypervisor provides processor-independent implementation of 
 * com.ibm.hwmca.p.service.managedsystem.hw.PowerHypervisor.
 */
public class PIPowerHypervisor implements PowerHypervisor
{
	// The owning hardware object's MTMS
	//
	private String strCecMtms = null;
	// The CEC client object
	//
	private PIHSCCECClient cecClient = null;
	
	// Instance map keyed by CEC MTMS
	//
	public static HashMap <String,PIPowerHypervisor> INSTANCE_MAP = 
		new HashMap <String,PIPowerHypervisor> ();
	
	// MCA Trace instance
	private PETrace				peTrace 		= null;


	/**
	 * Create a new instance for the given CEC client.
	 */
	public final static synchronized PIPowerHypervisor create( final PETrace peTraceIn,
	        final PIHSCCECClient cecClientIn )
            throws PIFspCommandException
    {
	    // Builds a new instance on every call and does not add it to INSTANCE_MAP, so a later
	    // getInstance for the same MTMS creates its own client instead of returning this one. Like
	    // getInstance, this method is synchronized on the class.
	    return( new PIPowerHypervisor( peTraceIn, cecClientIn ) );
    }
	
	
	/**
	 * Create an instance of this command utility.
	 */
	private PIPowerHypervisor( final PETrace peTraceIn, 
	                           final PIHSCCECClient cecClientIn )
	        throws PIFspCommandException
	{
	    // The null check comes before any field is set because getCecMtms dereferences the client
	    // straight away to read the MTMS.
	    if ( cecClientIn == null )
	    {
	        throw new PIFspCommandException
	            ( "The 'cecClient' input parameter must be a non-null value." );
	    }
	    
	    peTrace   = peTraceIn;
	    cecClient = cecClientIn;
	    // The MTMS is worked out once and kept, and traceObjectAttributes reports it. If the
	    // client's type-model or serial changes after construction, the stored value does not
	    // change with it.
	    strCecMtms = getCecMtms( cecClient );
	}

	
	/**
	 * Get the processor CEC MTMS from the CEC client object.
	 * @param cecClientIn the CEC client to query
	 * @return the MTMS string
	 * @throws PIFspCommandException 
	 */
	private String getCecMtms( final PIHSCCECClient cecClientIn )
	        throws PIFspCommandException
	{
	    StringBuffer mtms = null;
	    try {
	        String serTypeModel = null;
	        PICECDataBean cecData = cecClientIn.getCECDataBean( );
	        // StringTokenizer splits the type-model on its default whitespace delimiters. The
	        // first token is followed by '*', every later token by '/', and the serial goes last.
	        // For example, type-model "ABCD 123" with serial "XY7" gives "ABCD*" then "ABCD*123/"
	        // and finally "ABCD*123/XY7". A single token "ABCD" gives "ABCD*XY7", and an empty
	        // type-model leaves only the serial.
	        StringTokenizer modelSerial = new StringTokenizer( cecData.getTypeModel( ) );
	        serTypeModel = cecData.getSerial( );
	        int i = 0;
	        // construct the MTMS
            mtms = new StringBuffer ();
	        while ( modelSerial.hasMoreTokens() )
	        {
	            mtms.append( modelSerial.nextToken() );
	            if ( i == 0 )
	                mtms.append( "*" );
	            else
	                mtms.append( "/" );
	            i++;
	        }
	        mtms.append( serTypeModel );
	    } catch ( PIHscClientException hce ) {
	        // Only the client's checked exception is converted. Any other exception from the data
	        // bean leaves this method unchanged.
	        throw new PIFspCommandException( hce );
	    }
	    // A thrown client exception leaves before this return, so mtms is always built by the time
	    // it is read here.
	    return ( mtms.toString() );
	}
	
	
	
	/**
	 * Get the cached instance for the given MTMS, creating it on first use.
	 */
	public final static synchronized PIPowerHypervisor getInstance 
	    ( final PETrace peTraceIn, final String strCecMtmsIn )
	    throws PIFspCommandException
    {
        // The lookup and the insert both run under the class lock, so concurrent callers with the
        // same MTMS share one instance. On a hit, peTraceIn is ignored and the cached instance
        // keeps the trace of the first caller. A null MTMS gets past the lookup, because HashMap
        // allows null keys, and is then rejected by the constructor.
        PIPowerHypervisor cecCim = INSTANCE_MAP.get( strCecMtmsIn );
        if ( cecCim == null )
        {
            cecCim = new PIPowerHypervisor( peTraceIn, strCecMtmsIn );
            // The entry is stored only after the constructor succeeds. A failed client creation
            // therefore leaves no entry, and the next call for that MTMS tries again.
            INSTANCE_MAP.put( strCecMtmsIn, cecCim );
        }
        return ( cecCim );
    }
    
    
    /**
     * Builds the CEC client from the MTMS, the reverse of the client-based constructor. The
     * peTrace argument is stored as the trace of the cached instance.
     */
    private PIPowerHypervisor( final PETrace peTraceIn, final String strCecMtmsIn )
        throws PIFspCommandException
    {
        // The MTMS string is required because it is the only way this constructor obtains a
        // client.
        if ( strCecMtmsIn == null )
        {
            throw new PIFspCommandException
                ( "The 'strCecName' input parameter must be a non-null value." );
        }
        
        peTrace    = peTraceIn;
        strCecMtms = strCecMtmsIn;
        try {
            // The factory is asked for a client for the stored MTMS. Both a thrown client
            // exception and a null return count as failure, and in either case no instance
            // escapes.
            cecClient = 
                PIHSCClientObjectFactory.getInstance().createCECClient( strCecMtms, true );  
        } catch( PIHscClientException hce ) {
            throw new PIFspCommandException( hce );
        }
        if ( cecClient == null )
        {
            throw new PIFspCommandException
                ( "PICECConcurrentMaintenance ctor, unable to create PIHSCCECCIMClient (null returned)" );
        }	    
    }

    
	/**
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.PowerHypervisor#
	 * acquirePowerDomainServiceLock(FruType, String)
	 */
    public final synchronized AcquirePowerDomainServiceLockResponse 
        acquirePowerDomainServiceLock(final FruType fruTypeIn, 
            final String strPowerDomainLocationIn ) throws FspCommandException
    {
        // This entry trace records the location only. The lock and service-procedure methods are
        // synchronized on the instance, so calls through one instance run one at a time.
        // getHCADevice and assignHCAResources are not synchronized. Only PIHscClientException is
        // caught, so a runtime exception from a parse call leaves without the exception-exit
        // trace.
        this.peTrace.traceParameterizedMethodEntry( this, TraceFormat.SINGLE_LINE,
                "acquirePowerDomainServiceLock", 
                new String[] { "strPowerDomainLocation" },
                new Object[] { strPowerDomainLocationIn } );
        PIAcquirePowerDomainServiceLockResponse returnValue = null;
        PICmDataBean cmData = null;
        try {
            // The same location string goes to the client call and, together with the returned
            // bean, to the response parser.
            cmData = cecClient.acquirePowerDomainServiceLock
                ( strPowerDomainLocationIn);
            returnValue = PIAcquirePowerDomainServiceLockResponse.parse
                ( strPowerDomainLocationIn, cmData );
        } catch ( PIHscClientException hce ) {
            FspCommandException fce = new FspCommandException( hce );
            peTrace.traceMethodExceptionExit
                ( getClass(), "acquirePowerDomainServiceLock", fce);
            throw fce;
        }        
        peTrace.traceMethodExit
            ( this, TraceFormat.SINGLE_LINE, 
              "acquirePowerDomainServiceLock", returnValue );
        return ( (AcquirePowerDomainServiceLockResponse) returnValue );	    
    }

	
	/**
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.PowerHypervisor#
	 * releasePowerDomainServiceLock(String)
	 */
    public final synchronized ReleasePowerDomainServiceLockResponse 
        releasePowerDomainServiceLock( final String locationCode ) 
        throws FspCommandException
	{
        this.peTrace.traceParameterizedMethodEntry( this, TraceFormat.SINGLE_LINE,
                "releasePowerDomainServiceLock", 
                new String[] { "LocationCode" },
                new Object[] { locationCode } );
        PIReleasePowerDomainServiceLockResponse returnValue = null;
        PICmDataBean cmData = null;
        try {
            // The release is keyed by location code alone. As in acquirePowerDomainServiceLock,
            // that location also goes to the parser.
            cmData = cecClient.releasePowerDomainServiceLock(locationCode);
            returnValue = PIReleasePowerDomainServiceLockResponse.parse
                ( locationCode, cmData );
        } catch ( PIHscClientException hce ) {
            FspCommandException fce = new FspCommandException( hce );
            peTrace.traceMethodExceptionExit
                ( getClass(), "releasePowerDomainServiceLock", fce);
            throw fce;
        }        
        peTrace.traceMethodExit
            ( this, TraceFormat.SINGLE_LINE, 
              "releasePowerDomainServiceLock", returnValue );
        return ( (ReleasePowerDomainServiceLockResponse) returnValue );
	}

	
	/**
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.PowerHypervisor#
	 * serviceProcedureBegin(FruType)
	 */
	public synchronized ServiceProcedureBeginResponse 
	        serviceProcedureBegin( final FruType fruTypeIn ) 
            throws FspCommandException
    {
        PICmDataBean cmData = null;	    
        this.peTrace.traceParameterizedMethodEntry( this, TraceFormat.SINGLE_LINE,
                "serviceProcedureBegin", 
                new String[] { "fruType" },
                new Object[] { fruTypeIn } );
        PIServiceProcedureBeginResponse returnValue = null;
        try {
	        // A null fruTypeIn throws NullPointerException here, outside the catch, so it is
	        // neither wrapped nor traced as an exception exit.
	        cmData = cecClient.startService(fruTypeIn.getFruTypeId());        
	        returnValue = PIServiceProcedureBeginResponse.parse
	            ( cmData, fruTypeIn );
	    } catch ( PIHscClientException hce ) {
	        FspCommandException fce = new FspCommandException( hce );
	        peTrace.traceMethodExceptionExit(
                this.getClass(), "serviceProcedureBegin", fce );
            throw fce;
        }
        peTrace.traceMethodExit
            ( this, TraceFormat.SINGLE_LINE, 
              "serviceProcedureBegin", returnValue );
        return ( (ServiceProcedureBeginResponse) returnValue );
	}

	
	/**
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.PowerHypervisor#
	 * serviceProcedureBegin(FruType, FspServiceActionType, String)
	 */
	public synchronized ServiceProcedureBeginResponse 
	        serviceProcedureBegin( final FruType fruTypeIn, 
	            final FspServiceActionType serviceActionTypeIn, 
	            final String locationCodeIn )
            throws FspCommandException
    {
	    this.peTrace.traceParameterizedMethodEntry( this, TraceFormat.SINGLE_LINE,
                "serviceProcedureBegin", 
                new String[] { "fruType", "serviceActionType", "locationCode" },
                new Object[] { fruTypeIn, serviceActionTypeIn, locationCodeIn } );
        PIServiceProcedureBeginResponse returnValue = null;
	    PICmDataBean cmData = null;
	    try {
	        // This overload sends the numeric ids of the FRU type and service action type, plus
	        // the location code, to the three-argument startService. The response is still parsed
	        // from the bean and the FRU type only.
	        cmData = cecClient.startService( fruTypeIn.getFruTypeId(),
	                serviceActionTypeIn.getServiceActionTypeId(), locationCodeIn );
	        returnValue = PIServiceProcedureBeginResponse.parse(cmData, fruTypeIn );
	    } catch(PIHscClientException hce){
	        FspCommandException fce = new FspCommandException( hce );
            peTrace.traceMethodExceptionExit(
                this.getClass(), "serviceProcedureBegin", fce);
            throw fce;
	    }
		peTrace.traceMethodExit
	        ( this, TraceFormat.SINGLE_LINE, 
	          "serviceProcedureBegin", returnValue );
		return ( (ServiceProcedureBeginResponse) returnValue );
	}

	
	/*
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.PowerHypervisor#
	 * serviceProcedureUpdate(String, String)
	 */
	public synchronized ServiceProcedureUpdateResponse 
	        serviceProcedureUpdate( final String oldLocationCodeIn, 
	            final String newLocationCodeIn )
            throws FspCommandException
    {	    
	    this.peTrace.traceParameterizedMethodEntry( this, TraceFormat.SINGLE_LINE,
                "serviceProcedureUpdate", 
                new String[] { "oldLocationCode", "newLocationCode" },
                new Object[] { oldLocationCodeIn, newLocationCodeIn } );
	    PIServiceProcedureUpdateResponse returnValue = null;
		PICmDataBean cmData = null;
	    try {
	        // Both location codes go straight to updateService. This parser receives only the
	        // bean.
	        cmData = cecClient.updateService( oldLocationCodeIn, newLocationCodeIn );
	        returnValue = PIServiceProcedureUpdateResponse.parse( cmData );
        } catch(PIHscClientException hce){
            FspCommandException fce = new FspCommandException( hce );
            peTrace.traceMethodExceptionExit(
                this.getClass(), "serviceProcedureUpdate", fce);
            throw fce;
        }
		peTrace.traceMethodExit
	        ( this, TraceFormat.SINGLE_LINE, 
	          "serviceProcedureUpdate", returnValue );
	    return ( (ServiceProcedureUpdateResponse) returnValue );
	}

	
	/**
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.PowerHypervisor#
	 * serviceProcedureEnd(FruType)
	 */
	public synchronized ServiceProcedureEndResponse 
	        serviceProcedureEnd(FruType fruTypeIn) throws FspCommandException 
	{
	    this.peTrace.traceParameterizedMethodEntry( this, TraceFormat.SINGLE_LINE,
                "serviceProcedureEnd", 
                new String[] { "fruType" },
                new Object[] { fruTypeIn } );
        PIServiceProcedureEndResponse returnValue = null;
	    PICmDataBean cmData = null;
	    try {
	        // Uses stopService with the FRU type id, the counterpart of the startService call in
	        // the one-argument serviceProcedureBegin.
	        cmData = cecClient.stopService(fruTypeIn.getFruTypeId());
	        returnValue = PIServiceProcedureEndResponse.parse(cmData,fruTypeIn);
	    } catch(PIHscClientException hce){
            FspCommandException fce = new FspCommandException( hce );
            peTrace.traceMethodExceptionExit(
                this.getClass(), "serviceProcedureEnd", fce);
            throw fce;
        }
	    peTrace.traceMethodExit
	        ( this, TraceFormat.SINGLE_LINE, 
	          "serviceProcedureEnd", returnValue );
	    return ( (ServiceProcedureEndResponse) returnValue );
	}

	
	/**
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.PowerHypervisor#
	 * serviceProcedureEnd(FruType, FspServiceActionType, String)
	 */
	public synchronized ServiceProcedureEndResponse 
	        serviceProcedureEnd(FruType fruTypeIn, FspServiceActionType serviceActionTypeIn, String locationCodeIn) throws FspCommandException 
	{
	    // The entry trace records only the FRU type, not the service action type or the location
	    // code.
	    this.peTrace.traceParameterizedMethodEntry( this, TraceFormat.SINGLE_LINE,
	            "serviceProcedureEnd", 
	            new String[] { "fruType" },
	            new Object[] { fruTypeIn } );
	    PIServiceProcedureEndResponse returnValue = null;
	    PICmDataBean cmData = null;
	    try {
	        // This overload calls endService with the location code alone, a different client call
	        // from the stopService of the one-argument form. The FRU type is still handed to the
	        // parser.
	        cmData = cecClient.endService( locationCodeIn );
	        returnValue = PIServiceProcedureEndResponse.parse( cmData, fruTypeIn );
	    } catch(PIHscClientException hce){
	        FspCommandException fce = new FspCommandException( hce );
	        peTrace.traceMethodExceptionExit(
	            this.getClass(), "serviceProcedureEnd", fce);
	        throw fce;
	    }
	    peTrace.traceMethodExit
            ( this, TraceFormat.SINGLE_LINE, 
              "serviceProcedureEnd", returnValue );
        return ( (ServiceProcedureEndResponse) returnValue );
	}

	
	/**
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.PowerHypervisor#
	 * getHCADevice(String)
	 */
	public GetHCADeviceResponse getHCADevice( final String powerDomainLocationIn ) 
	        throws FspCommandException
	{
	    this.peTrace.traceParameterizedMethodEntry( this, TraceFormat.SINGLE_LINE,
                "getHCADevice", 
                new String[] { "powerDomainLocation" },
                new Object[] { powerDomainLocationIn } );
	    PIGetHCADeviceResponse returnValue = null;
		PICECDataBean cecDataBean = null;
		try { 
		    // The CEC data bean is fetched again on every call. The HCA device for the given
		    // power-domain location is taken from it and passed directly to the parser.
		    cecDataBean = cecClient.getCECDataBean();		
		    returnValue = PIGetHCADeviceResponse.parse
		        ( cecDataBean.getHCADevice(powerDomainLocationIn) );
		} catch (PIHscClientException hce) {
	        FspCommandException fce = new FspCommandException( hce );
	        peTrace.traceMethodExceptionExit(
	            this.getClass(), "getHCADevice", fce );
	        throw fce;
        }
		peTrace.traceMethodExit
	        ( this, TraceFormat.SINGLE_LINE, 
	          "getHCADevice", returnValue );
		return ( (GetHCADeviceResponse) returnValue );		
	}
	
	
	/**
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.PowerHypervisor#
	 * assignHCAResources(GetHCADeviceResponse, GetHCADeviceResponse)
	 */
	public AssignHCAResourcesResponse assignHCAResources(
	        GetHCADeviceResponse oldHCADeviceIn, 
	        GetHCADeviceResponse newHCADeviceIn ) throws FspCommandException 
	{
		this.peTrace.traceParameterizedMethodEntry( this, TraceFormat.SINGLE_LINE,
				"assignHCAResources", 
				new String[] { "oldHCADevice", "newHCADevice" },
				new Object[] { oldHCADeviceIn, newHCADeviceIn } );
		PIAssignHCAResourcesResponse returnValue = null;
		PIGetHCADeviceResponseData oldHCADevice = null;
		PIGetHCADeviceResponseData newHCADevice = null;
		PICmDataBean cmData = null;
		PIHCADevice devOld = null;
		PIHCADevice devNew = null;
		try { 
			// These casts need both responses to carry PIGetHCADeviceResponseData, as responses
			// returned by getHCADevice do. Any other data type fails with ClassCastException,
			// which this catch does not handle.
			oldHCADevice = (PIGetHCADeviceResponseData) oldHCADeviceIn.getResponseData();
			newHCADevice = (PIGetHCADeviceResponseData) newHCADeviceIn.getResponseData();
			devOld = oldHCADevice.getDevice();
			devNew = newHCADevice.getDevice();
			// The argument order is the new device first, then the old one.
			cmData = cecClient.assignHCAResources(devNew,devOld);
			returnValue = PIAssignHCAResourcesResponse.parse(cmData);
		} catch ( PIHscClientException hce ) {
	        FspCommandException fce = new FspCommandException( hce );
	        peTrace.traceMethodExceptionExit(
	            this.getClass(), "assignHCAResources", fce );
	        throw fce;
		}			
		peTrace.traceMethodExit
			( this, TraceFormat.SINGLE_LINE, 
			  "assignHCAResources", returnValue );
		return ( (AssignHCAResourcesResponse) returnValue );
	}


	/**
	 * Trace individual context attributes.
	 */
	public Map traceObjectAttributes()
	{
		// Only the MTMS is reported, and the LinkedHashMap keeps the keys in insertion order for
		// the trace output.
		Map attributes = new LinkedHashMap();
		attributes.put( "strCecMtms", strCecMtms );   
		return( attributes );
	}
}
