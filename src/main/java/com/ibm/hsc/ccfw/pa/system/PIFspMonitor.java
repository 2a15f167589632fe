/*
 * Tracks the live CEC and BPC FSP systems and turns HSC events about them into PEL retrievals,
 * dump log entries, power-domain membership changes and domain synchronization. start fills the
 * shared systemSet and communication map under setLock, then subscribes the event handler built in
 * the constructor. hscEventOccured picks the handling from the event object's CIM class and the
 * event type: 301 for PELs, 302 for dumps, 311 for a disconnected peer. Frame and computer-system
 * events are first resolved to an FSP, usually by matching it against systemSet, so events for
 * those classes match nothing until start has run. remoteSystemStateChanged reacts to CEC
 * communication changes, and log chooses how each kind of event is written.
 */
package com.ibm.hsc.ccfw.pa.system;

import com.ibm.hsc.ccfw.pa.domain.PowerAnalysisDomain;
import com.ibm.hsc.ccfw.pa.event.PIDumpEvent;
import com.ibm.hsc.ccfw.pa.event.PelRetrievalThread;
import com.ibm.hsc.ccfw.pa.util.PAHscEventHandler;
import com.ibm.hsc.ccfw.pa.util.PAHscEventListener;
import com.ibm.hsc.indication.client.HSCEvent;
import com.ibm.hsc.rep.client.RClientObject;
import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.domain.Domain;
import com.ibm.hwmca.fw.domain.DomainManager;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.log.LogAttributes;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.msgsvc.PartitionedMessage;
import com.ibm.hwmca.p.pa.event.PelDataEvent;
import com.ibm.hwmca.xfw.pa.event.DistributedDataEvent;
import com.ibm.hwmca.xfw.pa.system.RemoteMachineSystem;
import com.ibm.hwmca.xfw.pa.system.RemoteMachineSystemMonitor;
import com.ibm.hwmca.xfw.pa.system.RemoteSystem;
import com.ibm.hwmca.xfw.pa.system.RemoteSystemStateEvent;
import com.ibm.hwmca.xfw.pa.system.RemoteSystemStateListener;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.UnsignedInt8;

public class PIFspMonitor extends RemoteMachineSystemMonitor
	implements PAHscEventListener, RemoteSystemStateListener
{
	private static final String	TRACE_MASKT			= "PPAFSPMT";
	private static final String	TRACE_MASKF			= "PPAFSPMF";
	private static final String	TRACE_MASKD			= "PPAFSPMD";

	public static final String	CLASS_NAME			= PIFspMonitor.class.getName();

	/**
	 * Map key returned by getMonitorCfgMapKey for this monitor's configuration.
	 */
	private static final String	MONITOR_CFGMAP_KEY	= "PIFspMonitorCfgMap"; //$NON-NLS-1$

	/**
	 * Built in the constructor with this monitor as listener and given its subscriptions in start;
	 * events it delivers arrive in hscEventOccured.
	 */
	private PAHscEventHandler heHandler = null ;

	private static final String	CAGE_CIM_CLASS		= "IBMHSC_Cage";
	/**
	 * Positions inside the Vector carried as the old object of a type 301 PEL event: element 0 is
	 * the PEL ID and element 1 is the location code.
	 */
	private static final int	PEL_EVENT_LOGID_IDX	= 0;
	private static final int	PEL_EVENT_LOCCODE_IDX	= 1;
	private static final String	NAME_PROPERTY			= "Name";
	private static final String CAGE_TYPE_PROPERTY		= "CageType";


	/**
	 * Creates a new PIFspMonitor.
	 * @param	config		monitor configuration
	 **/
	public PIFspMonitor( Map config )
	{
		super( config );

		Trace.trace("PPAFSPMT", "-> PIFspMonitor.PIFspMonitor(Map)");

		// Passing this registers the monitor as the listener, so subscribed events reach
		// hscEventOccured.
		heHandler  = PAHscEventHandler.buildHandler( this, config ) ;
		
		Trace.trace("PPAFSPMT", "<- PIFspMonitor.PIFspMonitor()");
	}

	// *******************************************************************************
	// **                       RemoteMachineSystemMonitor                          **
	// *******************************************************************************
	/**
	 * Returns monitor configuration key.
	 * @return		String
	 **/
	protected String getMonitorCfgMapKey()
	{
		Trace.trace("PPAFSPMF", "<> PIFspMonitor.getMonitorCfgMapKey(): returns " + MONITOR_CFGMAP_KEY);
		return MONITOR_CFGMAP_KEY;
	}

	//---------------------------------------------------------------------//
	/**
	 * Starts the PIFspMonitor
	 * <p>
	 **/
	@SuppressWarnings( "unchecked" )
	public void start()
	{

		Trace.trace("PPAFSPMT", "-> PIFspMonitor.start()");

		// Only live BPC and CEC FSPs are tracked; these sets become the systemSet that incoming
		// events are matched against.
		Set	bpcs		= rsm.getLiveSystems( PIBpcFsp.class );
		Set	cecs		= rsm.getLiveSystems( PICecFsp.class );

		Set	changed	= null;

		synchronized( setLock )
		{
			systemSet	= new HashSet();
			systemSet.addAll( bpcs );
			systemSet.addAll( cecs );

			// create the system to connection map
			buildCommunicationMap( systemSet );

			// The copy is taken while setLock is held, so synchronizeSystems below works on a
			// snapshot even if systemSet changes after the lock is released.
			changed	= (Set)((HashSet)systemSet).clone();
		}

		// queue the system list to be sent out
		synchronizeSystems( changed );


		// subscribe for events on computer systems, frames and cages

		Trace.trace("PPAFSPMF", "subscribe for events from IBMHsc_FRAME too");

		// Types 301, 302 and 311 go to PEL, dump and peer-disconnect handling in hscEventOccured;
		// frames are subscribed for the same three types.
		heHandler.addSubscription(301,    "IBMHSC_ComputerSystem");
		heHandler.addSubscription(302,    "IBMHSC_ComputerSystem");
		heHandler.addSubscription(311,    "IBMHSC_ComputerSystem");

		heHandler.addSubscription(301 ,   "IBMHSC_Frame") ;
		heHandler.addSubscription(302 ,   "IBMHSC_Frame") ;
		heHandler.addSubscription(311 ,   "IBMHSC_Frame") ;


		// Cage events go to handleCage whatever their type, because hscEventOccured dispatches
		// them by class alone.
		heHandler.addSubscription( 1, CAGE_CIM_CLASS );


		Trace.trace("PPAFSPMT", "<- PIFspMonitor.start()");
	}

	//---------------------------------------------------------------------//
	/**
	 * Handles an input HSCEvent <code>RemoteSystemStateEvent</code>.
	 *
	 * @param	evt		the input <code>RemoteSystemStateEvent</code>
	 **/
	@Override
	public void remoteSystemStateChanged( RemoteSystemStateEvent evt )
	{
		Trace.trace("PPAFSPMT", "-> PIFspMonitor.remoteSystemStateChanged(" + evt + ")");

		RemoteSystem	system		= evt.getRemoteSystem();

		boolean	couldCommunicate;

		// Lets handle only FSPs
		if( !( system instanceof PIFsp ))
			return;

		synchronized( setLock )
		{
			couldCommunicate = false;

			if( system instanceof PICecFsp && evt.getState() == "Change")
			{
				// The stored flag for this CEC is read before the superclass is notified, so the
				// comparison below uses the value held on entry; it stays false for BPCs and for
				// other states.
				couldCommunicate	= (Boolean) communicationMap.get(system.getUniqueKey()); 
			}

			Trace.trace("PPAFSPMF", " remoteSystemStateChanged "+ system.getMTMS() +" couldCommunicate "+ (couldCommunicate) );

			// notify client or whoever is listening
			super.remoteSystemStateChanged( evt );

			// if the communication state of a CEC changed then act on it
			if( system instanceof PICecFsp && evt.getState() == "Change")
			{
				// A CEC that could not communicate but now can restarts synchronization of its
				// power domain, if one exists.
				if( !couldCommunicate && system.canCommunicate())
				{
					// We are connected again, we can tell peers to sync up.
					PowerAnalysisDomain domain = (PowerAnalysisDomain)(new PowerAnalysisDomain()).getDomain(((PICecFsp)system));
					if( domain != null )
					{
						domain.beginSynchronization() ;
					}
					
				}
				else if( couldCommunicate && system.canCommunicate() == false )
				{

					Trace.trace("PPAFSPMF", " we could communicate, but now we can't");
					// if this is the primary domain then make some noise
					PowerAnalysisDomain domain = (PowerAnalysisDomain)(new PowerAnalysisDomain()).getDomain(((PICecFsp)system));
					if( domain != null )
					{

						Trace.trace("PPAFSPMF", " the domain for this cec("+ system.getMTMS()+" is "+domain.getDomainId().getDID());

						// indexOf accepts the CEC when its MTMS appears anywhere inside the domain
						// ID, and the domain must also be primary; only then are peers told the
						// primary is gone.
						if ((domain.getDomainId().getDID().indexOf(system.getMTMS()) != -1) && domain.isPrimary())
						{
							// domain is primary broadcast to peers that this CEC is gone 
							try
							{
								Trace.trace("PPAFSPMF", " broadcast to primary_gone");
								domain.broadcastMessage(new PartitionedMessage( domain.getDomainMessageId(), "PART_DAD_PRIME_GONE", "" ));
							}
							catch (HException e)
							{
								Trace.trace("PPAFSPMF", "Attempted to tell peers Prime has gone away " + e);
								Trace.trace("PPAFSPMF", e);
							}
							// The primary is cleared even when the broadcast throws, since the
							// exception is only traced.
							domain.setPrimary( null );
						}

					}
				}

			}

		}
		Trace.trace("PPAFSPMT", "<- PIFspMonitor.remoteSystemStateChanged()");
	}

	//------------------------------------------------------------------------
	/**
	 * Handles an input <code>HSCEvent</code>.
	 *
	 * @param	evt		the input <code>HSCEvent</code>.
	 */
	@Override
	public void hscEventOccured( HSCEvent evt )
	{
		Trace.trace("PPAFSPMT", "-> PIFspMonitor.hscEventOccured(" + evt + ")");

		Trace.trace("PPAFSPMF", "key: " + evt.getEventKey());

		Trace.trace("PPAFSPMF", "type: " + evt.getEventType());


		int et = evt.getEventType();

		PIFsp inputFsp = null ;

		try
		{
			// A null or non-RClientObject new object throws here and lands in the outer catch,
			// which drops the event.
			RClientObject newObj = (RClientObject) evt.getNewRObject();
			PIFsp cecWithDump = null;

			if( newObj.getClassName().equals("IBMHSC_Frame"))
			{
				// the case for this is an FSP PEL, we'll grab the BPH name here
			    String	bphName	= (String)newObj.getProperty( NAME_PROPERTY );

				PIBpa bph	= new PIBpa( bphName );
			    String	bphName2;

				// For a frame, the BPC is found from the location code, which type 301 carries at
				// index 1 of the old Vector and type 302 carries as the old object itself; every
				// other type, 311 included, stops here.
				if (et == 301)
				{
					// PEL event. In this case the location code is in the old object
					String locationCode = 
			    		(String)((Vector)(evt.getOldRObject())).
		    			elementAt(PEL_EVENT_LOCCODE_IDX);

					bphName2 = locationCode; 
				}
				else if (et == 302 )
				{
					// the old object is the location code itself
					bphName2	= (String)evt.getOldRObject() ;
				}
				else
				{
					Trace.trace("PPAFSPMF", "unknown event type - ignored");
					Trace.trace("PPAFSPMT", "<- PIFspMonitor.hscEventOccured()");
					return;
				}

				// Resolves the BPC FSP of the frame by location code; a null result makes the
				// traces below throw, and the outer catch then drops the event.
				inputFsp = bph.getBpc(bphName2);

				Trace.trace("PPAFSPMF", "inputFsp from getBpc = " + inputFsp);

				Trace.trace("PPAFSPMF", "systemName = " + inputFsp.getCIMSystemName() + " mtms " + inputFsp.getMTMS());
			}

			else if( newObj.getClassName().equals("IBMHSC_ComputerSystem"))
			{
				// the case for this is a CEC Dump	

				String	cecName	= (String)newObj.getProperty( NAME_PROPERTY );

				// A dump names its FSP by location code; a non-null code other than PRIMARY is
				// used directly, while PRIMARY or null must still match an FSP in systemSet.
				if( et == 302 )
				{
					String locationCode = (String) evt.getOldRObject();

					inputFsp = new PICecFsp(cecName, locationCode);

					// a non-primary FSP is used as is, without matching it against the known systems
					if( locationCode != null && !locationCode.equals("PRIMARY"))
					{
						cecWithDump = inputFsp ;
					}
					
					Trace.trace("PPAFSPMF", "inputFsp for CEC dump = " + inputFsp);

					Trace.trace("PPAFSPMF", "systemName = " + inputFsp.getCIMSystemName() + " mtms " + inputFsp.getMTMS());

					Trace.trace("PPAFSPMF", "locationCode = " + locationCode);
					
				}
				else
				{
					// match against the primary FSP of the CEC
					String primary = "PRIMARY";
					// Other computer-system events, such as 301 or 311, are matched against the
					// CEC's primary FSP.
					inputFsp = new PICecFsp(cecName, primary);

				}
			}
			else if( newObj.getClassName().equals(CAGE_CIM_CLASS ))
			{
				// the case for this is an Cage event, we'll handle that here.

				handleCage( newObj );

				Trace.trace("PPAFSPMT", "<- PIFspMonitor.hscEventOccured()");
				return;
			}
			else
			{
				Trace.trace("PPAFSPMF", 
				"Non-FSP event discarded: " + newObj.getClassName());
				Trace.trace("PPAFSPMT", "<- PIFspMonitor.hscEventOccured()");
				return;
			}

			Trace.trace("PPAFSPMF", "event received from FSP: " + inputFsp.getUniqueCIMKey());

			// Set only for a dump on a non-primary CEC FSP; otherwise the search below must find
			// the FSP.
			PIFsp fsp = cecWithDump ;

			if(fsp == null )
			{
				synchronized(setLock)
				{
					// Linear search by equals; fsp is reset to null after each miss, so it is
					// non-null after the loop only when a match was found.
					for (Iterator i = systemSet.iterator(); i.hasNext();)
					{
						fsp = (PIFsp) i.next();
						if (fsp.equals(inputFsp))
						{
							break;
						}
						fsp = null;
					}
				}
			}
			
			if (fsp == null)
			{
				Trace.trace("PPAFSPMF", "fsp == null, Event from unrecognized system - ignored");

				Trace.trace("PPAFSPMT", "<- PIFspMonitor.hscEventOccured()");
				return;
			}

			// Type 301 reads the PEL ID from index 0 of the old Vector; a non-Long value throws
			// and is caught below.
			if (et == 301)
			{
				// The case for this is a PEL. The PEL ID is in the old object.
				Long pelId = (Long) ((Vector) evt.getOldRObject()).elementAt(PEL_EVENT_LOGID_IDX);

				Trace.trace("PPAFSPMF", "event old (PEL ID): " + Long.toString(pelId.longValue(),16));

				handlePELNotificationEvent(fsp, pelId);
			}	
			else if ( et == 302)
			{
				handleDumpNotificationEvent(fsp);
			}
			else if ( et == 311)
			{
				Trace.trace("PPAFSPMF", "A peer has been permanently disconnected from an FSP ");
				Trace.trace("PPAFSPMF", evt.getNewRObject().toString());
				Trace.trace("PPAFSPMF", evt.getOldRObject().toString());
				handlePeerGone(evt, fsp);
			}
			else
			{
				Trace.trace("PPAFSPMF", "unknown event type - ignored");
				Trace.trace("PPAFSPMT", "<- PIFspMonitor.hscEventOccured()");
				return;
			}
		}

		catch (Exception e)
		{
			Trace.trace("PPAFSPMT", "caught exception - event ignored");
			   
			Trace.trace("PPAFSPMT", e);
		}

		Trace.trace("PPAFSPMT", "<- PIFspMonitor.hscEventOccured()");
	}

	// Handles a console that has been permanently disconnected from an FSP by
	// querying for dumps on both sides of the FSP.
	private void handlePeerGone( HSCEvent evt, PIFsp fsp )
	{
		Trace.trace("PPAFSPMF", "-> PIFspMonitor.handlePeerGone(" + evt +  ", " + fsp + ")" );
		Trace.trace("PPAFSPMT", "client_disconnect evt evtObjectType=" + evt.getObjectType());

		// Only a disconnected console, shown by an old object of CIM class IBMHSC_Console,
		// triggers the dump queries; anything else just returns.
		if( evt.getOldRObject() instanceof CIMInstance ) 
		{
                	Trace.trace("PPAFSPMT", " oldRObject " + ((CIMInstance)evt.getOldRObject()).getClassName());
		}

		if( ((evt.getOldRObject() instanceof CIMInstance ) &&
			((CIMInstance)evt.getOldRObject()).getClassName().equals("IBMHSC_Console")) )
		{
			if( fsp instanceof PICecFsp )
			{
				Trace.trace("PPAFSPMF", "CEC fsp dump notification primary & secondary");

				((PICecFsp)fsp).setLocationCode("PRIMARY");
				handleDumpNotificationEvent(fsp);

				((PICecFsp)fsp).setLocationCode("SECONDARY");
				handleDumpNotificationEvent(fsp);

				// find the domains that monitor this CEC
				@SuppressWarnings("unchecked")
				Set<Domain> domainSet	= DomainManager.getDomainManager().getDomains();
				// Domains are checked by exact ID match or by doesMonitor; for a matching primary
				// domain only a trace is written, and nothing is changed for other domains.
				for( Domain domain : domainSet )
				{
					if(  domain instanceof PowerAnalysisDomain )
					{
						if( (((PowerAnalysisDomain)domain).getDomainId().getDID().equals(fsp.getMTMS())) ||
							((PowerAnalysisDomain)domain).doesMonitor(fsp.getMTMS()))
						{
							if( ((PowerAnalysisDomain)domain).isPrimary() )
							{
								// nothing to change for a primary domain besides the dump queries above
								Trace.trace("PPAFSPMF", "The domain monitors " + ((PowerAnalysisDomain)domain).getDomainId().getDID() + " and has had " + evt.getOldRObject().toString() + " permamently disconnected. We are primary, " +
								" so this doesn't change anything for us " +
								"other querying for dumps that this peer may have initiated " );
							}

						}
					}
				}

			}
			else if( fsp instanceof PIBpcFsp ) 
			{ 
				Trace.trace("PPAFSPMF", "BPC fsp dump notification side A & side B");
				((PIBpcFsp)fsp).setLocationCode("SIDE_A");
				handleDumpNotificationEvent(fsp);

				((PIBpcFsp)fsp).setLocationCode("SIDE_B");
				handleDumpNotificationEvent(fsp);
			}
			else
			{
				Trace.trace("PPAFSPMF", "not a CEC or BPC, don't know what to do now");
			}

		}

		Trace.trace("PPAFSPMF", "<- PIFspMonitor.handlePeerGone()");
	}

	@SuppressWarnings( "unused" )
	private PowerAnalysisDomain getDomainForFsp(PIFsp fsp)
	{
		Trace.trace("PPAFSPMF", "-> PIFspMonitor.getDomainForFsp(" + fsp + ")" );
		PowerAnalysisDomain domain = new PowerAnalysisDomain();

		if( domain != null )
		{
			Trace.trace("PPAFSPMF", "<- PIFspMonitor.getDomainForFsp()");
			return (PowerAnalysisDomain)domain.getDomain(fsp);
		}

		Trace.trace("PPAFSPMF", "<- PIFspMonitor.getDomainForFsp(): returns null");
		return null;
	}

	private PASystem getDisconnectedSystem( HSCEvent evt )
	{
    	// Returns null for any event without inspecting it.
    	Trace.trace("PPAFSPMF", "<> PIFspMonitor.getDisconnectedSystem(" + evt + "): " +
    			"always returns null");
    	return null;
	}

	private PASystem primaryForFsp( PIFsp fsp )
	{
    	// Returns null for any FSP.
    	Trace.trace("PPAFSPMF", "<> PIFspMonitor.primaryForFsp(" + fsp + "): " +
    			"always returns null");
    	return null;
	}

	/**
	 * Queues the retrieval of the FSP PEL associated with the specified PEL ID.
	 *
	 * @param fsp
	 * @param pelId
	 */
	protected void handlePELNotificationEvent(PIFsp fsp, Long pelId)
	{
		Trace.trace("PPAFSPMF", "-> PIFspMonitor.handlePELNotificationEvent(" + fsp + ", " + pelId + ")");

		// get FSP pel (LEID) and log it

		try
		{
			// Retrieval is queued on the shared PEL retrieval thread along with this monitor; an
			// HException from queueing is only traced, so the PEL is not retrieved.
			PelRetrievalThread.getPelRetrievalThread().queueFspLeid(fsp, this, pelId);
		}
		catch (HException he)
		{
			Trace.trace("PPAFSPMF", he);
		}
		Trace.trace("PPAFSPMF", "<- PIFspMonitor.handlePELNotificationEvent()");
	}

	protected void handleDumpNotificationEvent(PIFsp fsp)
	{
		Trace.trace("PPAFSPMF", "-> PIFspMonitor.handleDumpNotificationEvent(" + fsp + ")");

		// The dump event goes through log below, which takes the PIDumpEvent branch and writes the
		// system out as XML.
		PIDumpEvent dumpEvent = new PIDumpEvent(fsp);
		dumpEvent.setSystem(fsp);

		Trace.trace("PPAFSPMF", "logging dump notification");
		log(dumpEvent);

		Trace.trace("PPAFSPMF", "<- PIFspMonitor.handleDumpNotificationEvent()");
	}

	/**
	 * Adds the CECs of the frame that holds a CEC cage to the power domain
	 * of that frame.
	 *
	 * @param cimEvent
	 */
	private void handleCage(RClientObject cimEvent)
	{
		Trace.trace("PPAFSPMF", "-> PIFspMonitor.handleCage(" + cimEvent + ")");

		int cageType = 0; 
		  
		try
		{
			 
			// CageType must be an UnsignedInt8; a missing property or another type throws and ends
			// handling without changing any domain.
			cageType = ((UnsignedInt8)cimEvent.getProperty(CAGE_TYPE_PROPERTY)).intValue();

			Trace.trace("PPAFSPMF", CAGE_TYPE_PROPERTY + "=" + cageType);

		}
		 
		catch (Exception e)
		{
			Trace.trace("PPAFSPMT", "Exception caught obtaining CIM '" + CAGE_TYPE_PROPERTY + "' attribute");
			Trace.trace("PPAFSPMT", e);

			Trace.trace("PPAFSPMF", "<- PIFspMonitor.handleCage()");
			return;
		}


		switch (cageType)
		{
			// cage types 16 to 18 are CEC cages
			case 16:
			case 17:
			case 18:
			{
				Object obj;
				String name;

				try
				{
					obj = cimEvent.getProperty(NAME_PROPERTY);

					name = (String) obj;

					Trace.trace("PPAFSPMF", NAME_PROPERTY + "=" + name);
				}
				catch (Exception e)
				{
					Trace.trace("PPAFSPMT", "Exception caught obtaining CIM '" + NAME_PROPERTY + "' attribute");
					Trace.trace("PPAFSPMT", e);

					Trace.trace("PPAFSPMF", "<- PIFspMonitor.handleCage()");

					return;
				}

				// the MTMS of the frame follows the '*' in the cage name;
				// find the matching PIBpa among the live systems
				int pos = name.indexOf("*");

				String bphMtms = name.substring(pos + 1);

				PIBpa bph = null;

				boolean found = false;

				Set bphs = rsm.getLiveSystems(PIBpa.class);

				Iterator bphIt = null;

				if( bphs != null ) 
				{
					bphIt = bphs.iterator();
				}

				// Stops at the first live frame with an equal MTMS, leaving it in bph; a null set
				// or no match ends handling.
				while ( bphIt != null && bphIt.hasNext() && !(found)) 
				{
					bph = (PIBpa) bphIt.next();

					found = (bph.getMTMS().equals(bphMtms));
				}
				if( found==false)
				{
					Trace.trace("PPAFSPMF", "No PIBpa match found");

					Trace.trace("PPAFSPMF", "<- PIFspMonitor.handleCage()");
					return;
				}
				
				// associate the CECs housed in this frame
				bph.associateEncapsulatedCecs();

				boolean changed = false;

				// The power domain is looked up by the frame's MTMS, so each CEC of the frame
				// joins the frame's domain.
				PowerAnalysisDomain domain = (PowerAnalysisDomain)(new PowerAnalysisDomain()).getDomain(bphMtms);
				if (domain == null)
				{
					Trace.trace("PPAFSPMF", "No power domain found?");
					Trace.trace("PPAFSPMF", "<- PIFspMonitor.handleCage()");
					return;
				}
				
				Iterator it = bph.getAssociatedCECs().iterator();

				PICecFsp cec = null;

				Set systems = domain.getMonitoredRemoteMachineSystems();

				RemoteMachineSystem remoteSystem = null;

				boolean remainsTheSame = false;

				// Each associated CEC is compared by equals with every system the domain already
				// monitors, and only CECs absent from that set are added.
				while (it.hasNext()) 
				{
					cec = (PICecFsp)it.next();

					Iterator rsit = systems.iterator();

					remainsTheSame = false;

					// skip CECs the domain already monitors
					while (rsit.hasNext() && !(remainsTheSame)) 
					{
						remoteSystem = (RemoteMachineSystem) rsit.next();

						remainsTheSame = remoteSystem.equals(cec);
					}

					if (!remainsTheSame)
					{

						Trace.trace("PPAFSPMF", "Associating [" + cec.getUniqueCIMKey() + "] with domain [" + domain.getDomainId().getDID()+"]");

						domain.addMonitoredRemoteMachineSystem(cec);

						changed = true;
					}

				}

				// Synchronization starts once, after all additions, and only if at least one CEC
				// was added.
				if (changed)
				{
					domain.beginSynchronization();
				}

			}
			break;

			default:
			{
				Trace.trace("PPAFSPMF", "non-CEC cage");
			}
		}

		Trace.trace("PPAFSPMF", "<- PIFspMonitor.handleCage()");
	}

	//-----------------------------------------------------------------------
	/*
	 * Logs a distributed data event.
	 * 
	 * @param evt
	 */
	@Override
	public void log( DistributedDataEvent evt )
	{
		Trace.trace("PPAFSPMT", "-> PIFspMonitor.log(" + evt + ")");

		if( evt instanceof PelDataEvent )
		{
			String refcode = ((PelDataEvent) evt).getRefcode();
			
			Trace.trace("PPAFSPMF", "PIFspMonitor.log(): refcode = " + refcode);
			
			// special case refcodes are also logged to the component log file
			if ((refcode!=null) && (refcode.equals("B1763321") ||
			     refcode.equals("B1763435") ||
			    (refcode.startsWith("B") && (refcode.endsWith("E504") || refcode.endsWith("E540")))))
			{
				Trace.trace("PPAFSPMF", "A PEL data event with a refcode of BxxxE504, BxxxE540, " +
					" B1763321, or B1763435 was found.");
				Trace.trace("PPAFSPMF", "Handling these special case refcodes by logging to both the main " +
			         "and the component log file, iqyypell.log.");

				// Bit 0x8000 of the error action flags chooses the level: flags 0x8400 give 0x8000
				// and log as an error, while 0x0400 give 0 and log as info.
				if( (((PelDataEvent) evt).getErrorActionFlags() & 0x8000) !=
					0x8000 )
				{
					Trace.trace("PPAFSPMF", "ServiceActionFlag not on for pel, log as INFO " +
						Integer.toString(((PelDataEvent) evt).getErrorActionFlags(),16));
					// Special-case PELs pass explicit log attributes along with the "pell" name,
					// so they also reach the component log named in the trace above.
					log(evt, evt.getSystem(), new LogAttributes(false, true, false, false, false, (short) 16384), "pell");
				}
				else
				{
					Trace.trace("PPAFSPMF", "ServiceActionFlag is set for pel, log event as ERROR " +
						Integer.toString(((PelDataEvent) evt).getErrorActionFlags(),16));
					log(evt, evt.getSystem(), new LogAttributes(true, true, false, false, true, (short) 16384), "pell");
				}
			}
			else
			{
				Trace.trace("PPAFSPMF", "The PEL data event was found, but it's not a special case refcode");

				if( (((PelDataEvent) evt).getErrorActionFlags() & 0x8000) !=
					0x8000)
				{
					Trace.trace("PPAFSPMF", "ServiceActionFlag not on for pel, log as INFO " +
						Integer.toString(((PelDataEvent) evt).getErrorActionFlags(),16));
					log(evt, evt.getSystem(), LogAttributes.INFO_LOG);
				}
				else
				{
					Trace.trace("PPAFSPMF", "ServiceActionFlag is set for pel, log event as ERROR " +
						Integer.toString(((PelDataEvent) evt).getErrorActionFlags(),16));
					log(evt, evt.getSystem(), LogAttributes.ERROR_LOG);
				}
			}
		}
		else if ( evt instanceof PIDumpEvent)
		{
			// log dump events directly with the system as XML

			Log l = new Log(
				(byte) 96,
				(byte) 5,
				(short)0,
				"FSPDump FSPM",
				null, null, null, null);

			StringBuffer sb = new StringBuffer();

			XMLHelper.outToXML(evt.getSystem(), sb, evt.getSystem().getClass());

			l.add((byte) 4, sb.toString());

			l.log(LogAttributes.ERROR_LOG);
		}
		else
		{
			// Every other distributed data event is logged at error level against its system.
			log(evt, evt.getSystem(), LogAttributes.ERROR_LOG);
		}

		Trace.trace("PPAFSPMT", "<- PIFspMonitor.log()");
	}
}
