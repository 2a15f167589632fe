/*
 * Keeps a set of power analysis domains in step with the live systems and decides which console is
 * primary for each domain. instantiateDomains builds the first set. Each live PIBpa gets a domain
 * keyed by its MTMS. BPC and CEC FSPs are then attached to the domain of their BPA, and a CEC FSP
 * with no BPA gets a domain of its own. remoteMachineAdd and remoteMachineRemove keep that mapping
 * current as systems come and go. Arbitration uses ARBITRATION_LOCK on one CEC FSP of the domain:
 * acquireArbitrationLock, getArbitrationLockHolder and attemptToRecover all work through
 * getArbitrationLockSystem. When this console is set as primary, setPrimary queries each monitored
 * FSP for dumps and logs the ones it finds. The static buildingInitialDomains flag switches how
 * getDomain searches. The lockSystem and lockHolder fields carry the last lock lookup into
 * recovery and error logging.
 */
package com.ibm.hsc.ccfw.pa.domain;

import com.ibm.hmc.idp.client.HmcClient;
import com.ibm.hmc.idp.client.IdpClient;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCSysClient;
import com.ibm.hmc.idp.common.IdpSystem;
import com.ibm.hsc.ccfw.pa.event.PIDumpEvent;
import com.ibm.hsc.ccfw.pa.event.SurveillanceNotificationDataEvent;
import com.ibm.hsc.ccfw.pa.system.PIBpa;
import com.ibm.hsc.ccfw.pa.system.PIBpcFsp;
import com.ibm.hsc.ccfw.pa.system.PICecFsp;
import com.ibm.hsc.ccfw.pa.system.PIFsp;
import com.ibm.hsc.ccfw.pa.system.PIMachineSystem;
import com.ibm.hsc.client.PIHscInfoDataBean;
import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.base.pa.domain.ConsoleAnalysisDomain;
import com.ibm.hwmca.base.pa.system.ConsoleSystem;
import com.ibm.hwmca.base.pa.system.RemoteConsoleSystem;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.domain.DomainIdentifier;
import com.ibm.hwmca.fw.domain.DomainManager;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.log.LogAttributes;
import com.ibm.hwmca.fw.log.MicrocodeLogAttributes;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.pa.util.LockAcquisitionException;
import com.ibm.hwmca.fw.pa.util.LockHeldException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.pa.event.PowerDomainAnalysisEvent;
import com.ibm.hwmca.xfw.pa.domain.DistributedAnalysisDomain;
import com.ibm.hwmca.xfw.pa.event.AnalysisDomainAnalysisEvent;
import com.ibm.hwmca.xfw.pa.system.RemoteMachineSystem;
import com.ibm.hwmca.xfw.pa.system.RemoteSystemManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.snia.wbem.cim.UnsignedInt8;

/*******************************************************************************/
/*                                                                             */
/* PowerAnalysisDomain - An analysis domain responsible for analyzing          */
/* power case data                                                             */
/*                                                                             */
/*******************************************************************************/
public class PowerAnalysisDomain extends DistributedAnalysisDomain {

  // Tracing constants
  private static final String TRACE_MASKT = "PPAPWADT";
  private static final String TRACE_MASKF = "PPAPWADF";
  private static final String TRACE_MASKD = "PPAPWADD";

  // Message types
  private static final byte MTYPE_INFO = 0x03;
  /**
   * Message type for the log that logDumpsExist writes; MTYPE_INFO above is used by logPrimaryInfo
   * both for its Log and for the XML entry it adds.
   */
  private static final byte MTYPE_DATA = 0x05;

  // Error codes
  public static final short ERRID_6620 = 0x6620;
  /**
   * Failure ids chosen by attemptToRecover: ERRID_6620 when the lock is held by another console,
   * ERRID_6625 when no lock system exists. The log methods append the id in hex to "B303", so
   * 0x6620 gives refcode "B3036620".
   */
  public static final short ERRID_6625 = 0x6625;

  // --------------------------------------------------------------

  static boolean buildingInitialDomains = true;

  /**
   * Set only for a domain built for a BPA whose frame has no CEC. getArbitrationLockSystem falls
   * back to it when the domain monitors no CEC FSP at all.
   */
  protected PICecFsp owningCec = null;
  
  /**
   * Filled by getArbitrationLockHolder and read by logPrimaryError and logPrimaryInfo for endpoint
   * B. It stays null until a lock holder lookup has run on this instance.
   */
  protected PICecFsp lockSystem = null;
  /**
   * Last holder read from the lock system. attemptToRecover branches on whether it is null and,
   * after a successful acquire, overwrites it with this console's system.
   */
  protected PASystem lockHolder = null;


  /**
   * Used by instantiatePowerDomain, which sets the domain id and the monitored systems right after
   * construction.
   */
  public PowerAnalysisDomain()
  {
    Trace.trace(TRACE_MASKT, "<> PowerAnalysisDomain.PowerAnalysisDomain()");
  }

  
  public PowerAnalysisDomain(DomainIdentifier domainId)
  {
    super(domainId);
    
    Trace.trace(TRACE_MASKT, "<> PowerAnalysisDomain.PowerAnalysisDomain(" + domainId + ")");
  }

  
  /**
   * Runs three passes in a fixed order. BPA domains must exist before the BPC and CEC FSP passes,
   * because those passes find their domain by BPA MTMS through getDomain while
   * buildingInitialDomains is true. A failure for one FSP is traced and that FSP is skipped. An
   * exception escaping a pass ends the remaining passes, but the base class still runs and the
   * flag is still cleared.
   */
  protected Set instantiateDomains()
  {
    Trace.trace(TRACE_MASKF, "-> PowerAnalysisDomain.instantiateDomains()");

    PowerAnalysisDomain             newPwad;
    Iterator                        bpas;
    PIBpa                      bpa;
    Iterator                        fsps;
    PASystem newFsp;

    // A fresh set on each call; instantiatePowerDomain adds to it and getDomain scans it while the
    // flag is set.
    realInstanceSet = new HashSet();
    // Makes getDomain compare domain ids held in realInstanceSet, since the domains being built
    // here are not yet returned by the DomainManager.
    buildingInitialDomains = true;
    try
    {
      /*
       * Build unique domains for each 24" Frame BPA.
       */
      Trace.trace(TRACE_MASKF, "building unique domains for each 24 inch Frame-BPA");
      bpas = RemoteSystemManager.getRemoteSystemManager().getLiveSystems(PIBpa.class).iterator();
      newPwad = null;
      while (bpas.hasNext())
      {
        bpa = (PIBpa)bpas.next();
        // The domain id is the BPA's MTMS, which is what the later passes pass to getDomain.
        newPwad = instantiatePowerDomain(bpa);
        
        // A frame with a CEC needs no owning CEC, because its CEC FSPs join the domain in the
        // third pass and one of them becomes the lock system.
        if (!bpa.isCecInFrame() )
        {
        	Trace.trace(TRACE_MASKF, "got an IO only BPA Frame");
        	
        	// An I/O-only frame is arbitrated through the CEC that owns it.
        	PICecFsp owningCec = bpa.findOwningCec();
        	// Without an owning CEC, the domain has no lock system unless it later gains a CEC
        	// FSP, and getArbitrationLockSystem will throw LockAcquisitionException.
        	if ( owningCec != null)
        	{
        		Trace.trace(TRACE_MASKF, "found an owning CEC");
        		newPwad.addOwningCec(owningCec);
        	}
        	else
        	{
        		Trace.trace(TRACE_MASKF, "couldn't find an owning cec for the frame");
        	}
        		
        }
        else
        {
        	Trace.trace(TRACE_MASKF, "non I/O BPA");        	
        }
        
      }
      newPwad = null;

      /*
       * Add the known BPC FSP's to their corresponding domains.
       */
      
      Trace.trace(TRACE_MASKF, "add the known BPC FSP's to their corresponding BPA");
      fsps = RemoteSystemManager.getRemoteSystemManager().getLiveSystems(PIBpcFsp.class).iterator();
      newFsp = null;
      while (fsps.hasNext())
      {
          newFsp = (PIBpcFsp)fsps.next();
          
          // A BPC FSP with no encapsulating BPA has no domain to join, so it is left out entirely.
          if(((PIBpcFsp)newFsp).getEncapsulatingBpa() == null)
          {
        	  Trace.trace(TRACE_MASKF, " encapsulating bpa was null - continue");
        	  continue;
          }
          try
          {
              Trace.trace(TRACE_MASKF, "get the real domain for " + ((PIBpcFsp)newFsp).getEncapsulatingBpa().getMTMS());
              // The lookup compares domain ids to the BPA MTMS; a null result means the first pass
              // built no domain for that BPA.
              PowerAnalysisDomain realPwad = (PowerAnalysisDomain)getDomain(((PIBpcFsp)newFsp).getEncapsulatingBpa().getMTMS());
        
              if(realPwad == null)
              {
            	  Trace.trace(TRACE_MASKF, "couln't find the real domain ????");
            	  continue;
              }
              Trace.trace(TRACE_MASKF, "Associating [" + newFsp.getUniqueCIMKey() + "] with domain ["
                      + realPwad.getDomainId().getDID() + "]");
              
              // Each BPC FSP joins its BPA's domain next to the BPA itself, so doesMonitor later
              // answers for its MTMS too.
              realPwad.addMonitoredRemoteMachineSystem((PIBpcFsp)newFsp);
              
          }
          catch(Exception ex)
          {
              Trace.trace(TRACE_MASKF, "Exception caught - ignoring system");
              Trace.trace(TRACE_MASKF, ex);
          }
      }
      
      /*
       * Add the known CEC FSP's to their corresponding domains.
       */
      Trace.trace(TRACE_MASKF, "now hook the CEC FSPs to the BPA");
      Trace.trace(TRACE_MASKF, "xyz this is the test code");

      fsps = RemoteSystemManager.getRemoteSystemManager().getLiveSystems(PICecFsp.class).iterator();
      newFsp = null;
      while (fsps.hasNext())
      {
        newFsp = (PICecFsp)fsps.next();
    	Trace.trace(TRACE_MASKF, "working with CecFSP " + newFsp.getMTMS());
        // The associated BPA decides placement. With one, the CEC FSP joins that BPA's domain;
        // with none, it gets a standalone domain keyed by its own MTMS.
        PIBpa assoPIBpa = ((PIBpa.findAssociatedBPA((PICecFsp)newFsp)));

        if (assoPIBpa != null)
        {
        	try
        	{
             	// An exception here, such as one from the lookup, skips only this CEC FSP; the
             	// loop goes on with the rest.
             	PowerAnalysisDomain realPwad = (PowerAnalysisDomain)getDomain(assoPIBpa.getMTMS());
                if (realPwad != null)
                {
                	Trace.trace(TRACE_MASKF, "Associating [" + newFsp.getUniqueCIMKey() + "] with domain ["
                          + realPwad.getDomainId().getDID() + "]");
                    realPwad.addMonitoredRemoteMachineSystem((PICecFsp)newFsp);

                }
                else
                {
                	Trace.trace(TRACE_MASKF, "real domain null ????");

                }
        	}
        	catch(Exception ex)
            {
              Trace.trace(TRACE_MASKF, "Exception caught - ignoring system");
              Trace.trace(TRACE_MASKF, ex);
            }
        	

        }
        else
        {
        	// A standalone CEC domain monitors just this FSP, which therefore is also its
        	// arbitration lock system.
        	instantiatePowerDomain((PICecFsp)newFsp);
        }

      }
      newFsp = null;
      
    }
    catch (Exception e)
    {
      Trace.trace(TRACE_MASKF, "Exception caught building domains");
      Trace.trace(TRACE_MASKF, e);
    }

    /*
     * Let the base class instantiate its domains as well.
     */
    super.instantiateDomains();

    // Cleared only after the base class has run. From then on, getDomain searches the domains the
    // DomainManager returns for this class and matches on monitored systems rather than on ids.
    buildingInitialDomains = false;
    Trace.trace(TRACE_MASKF, "<- PowerAnalysisDomain.instantiateDomains()");
    return realInstanceSet;
  }
  
  /**
   * Dereferences the argument for tracing, so a null owning CEC throws here; the caller in
   * instantiateDomains checks for null first, and removeOwningCec is how the value is cleared.
   */
  public void addOwningCec(PICecFsp owningCec)
  {
      Trace.trace(TRACE_MASKT, "-> PowerAnalysisDomain.addOwningCec(" + owningCec + ")");
      Trace.trace(TRACE_MASKF, "setting owning cec as [" + owningCec.getMTMS() + "]");
      this.owningCec = owningCec;
      Trace.trace(TRACE_MASKT, "<- PowerAnalysisDomain.addOwningCec()");
  }
  
  public void removeOwningCec()
  {
      Trace.trace(TRACE_MASKT, "-> PowerAnalysisDomain.removeOwningCec()");
      this.owningCec =null;     
      Trace.trace(TRACE_MASKT, "<- PowerAnalysisDomain.removeOwningCec()");
  }
  
  public PICecFsp getOwningCec()
  {
      Trace.trace(TRACE_MASKT, "<> PowerAnalysisDomain.getOwningCec(): returns " + owningCec);
      return this.owningCec;        
  }

  
  /**
   * Creates a domain keyed by the system's MTMS, with that system as its only monitored member,
   * and records it in realInstanceSet. It does not initialize the domain: remoteMachineAdd calls
   * builderSetup and initialize itself, and instantiateDomains leaves that to the startup path.
   */
  protected PowerAnalysisDomain instantiatePowerDomain(PIMachineSystem rms)
  {
    Trace.trace(TRACE_MASKF, "-> PowerAnalysisDomain.instantiatePowerDomain(" + rms + ")");

    PowerAnalysisDomain newPwad;
    Set                 participants;

    Trace.trace(TRACE_MASKF, "building domain instance [" + rms.getMTMS() + "]");
    newPwad = new PowerAnalysisDomain();
    newPwad.setDomainId(new DomainIdentifier(rms.getMTMS()));

    participants = new HashSet();
    
    participants.add(rms);
    newPwad.setMonitoredRemoteMachineSystems(participants);

    // realInstanceSet is guarded by its own monitor, which getDomain and removePowerDomain also
    // take while they iterate it.
    synchronized (realInstanceSet)
    {
    	realInstanceSet.add(newPwad);
    }
    
    Trace.trace(TRACE_MASKF, "<- PowerAnalysisDomain.instantiatePowerDomain()");
    return newPwad;
  }
  
  /**
   * Matches by DomainIdentifier equality, drops each match from realInstanceSet, then calls
   * remove() on the domain. An id with no match changes nothing.
   */
  protected void removePowerDomain(DomainIdentifier domainId)
  {
      Trace.trace(TRACE_MASKF, "-> PowerAnalysisDomain.removePowerDomain(" + domainId + ")");
      
      PowerAnalysisDomain realPwad;
      
      synchronized(realInstanceSet)
      {
          for (Iterator pwads = realInstanceSet.iterator(); pwads.hasNext();)
          {
        	  realPwad = (PowerAnalysisDomain)pwads.next();
              
              if (realPwad.getDomainId().equals(domainId))
              {
                  Trace.trace(TRACE_MASKF, "removing domain instance [" + realPwad.getDomainId().getDID()
                          + "]");

                  // Removing through the iterator keeps the loop valid, and the loop keeps going,
                  // so every entry with that id is removed, not just the first.
                  pwads.remove();
                  realPwad.remove();
              }
          }
      }
      
      Trace.trace(TRACE_MASKF, "<- PowerAnalysisDomain.removePowerDomain()");      
  }
  
  
  /**
   * Two lookup modes. During initial building it compares domain ids to mtms, so only a BPA MTMS
   * or a standalone CEC FSP MTMS gives a hit. Afterwards it returns the first DomainManager domain
   * that monitors a system with that MTMS, so any member FSP's MTMS also works. Returns null on no
   * match, and also when ClassNotFoundException is caught.
   */
  public DistributedAnalysisDomain getDomain(String mtms)
  {
	  Trace.trace(TRACE_MASKT, "-> PowerAnalysisDomain.getDomain(" + mtms + ")");
	  
	  PowerAnalysisDomain realPwad = null;
	  
	  if (buildingInitialDomains)
	  {
		  Trace.trace(TRACE_MASKF, "buildingInitialDomains = true");

		  synchronized (realInstanceSet)
		  {
			  for (Iterator pwads = realInstanceSet.iterator(); pwads.hasNext();)
			  {
				  realPwad = (PowerAnalysisDomain)pwads.next();
				  Trace.trace(TRACE_MASKF ," getDomain:: buildDomain domain " + realPwad.getDomainId().getDID() + " mtms = " + mtms + " equals " + realPwad.getDomainId().getDID().equals(mtms) );

				  if (realPwad.getDomainId().getDID().equals(mtms))
				  {
					  Trace.trace(TRACE_MASKF, "realPwad.getDomainId().getDID().equals(mtms)");
					  Trace.trace(TRACE_MASKT, "<- PowerAnalysisDomain.getDomain(): returns " + realPwad);
					  return realPwad;
				  }
			  }
		  }
	  }
	  else
	  {
		  Trace.trace(TRACE_MASKF, "buildingInitialDomains = false");

		  try
		  {
			  // The class name used is the runtime class of this instance, so the search covers
			  // the domains the DomainManager keeps under that name.
			  Set domains = DomainManager.getDomainManager().getDomains(getClass().getName());
			  if (domains != null)
			  {
				  for (Iterator domainIterator = domains.iterator(); domainIterator.hasNext();)
				  {
					  realPwad = (PowerAnalysisDomain)domainIterator.next();
					  Trace.trace(TRACE_MASKF ," getDomain::  domain " + realPwad.getDomainId().getDID() + " mtms = " + mtms + " equals " + realPwad.getDomainId().getDID().equals(mtms) );
					  // Matches on membership: a domain built for a BPA also answers for each BPC
					  // or CEC FSP it monitors.
					  if (realPwad.doesMonitor(mtms))
					  {
						  Trace.trace(TRACE_MASKF, "realPwad.doesMonitor(mtms)");
						  Trace.trace(TRACE_MASKT, "<- PowerAnalysisDomain.getDomain(): returns " + realPwad);
						  return realPwad;
					  }
				  }
			  }
		  }
		  catch (ClassNotFoundException e)
		  {
			  Trace.trace(TRACE_MASKF, e);
		  }
	  }

	  Trace.trace(TRACE_MASKT, "<- PowerAnalysisDomain.getDomain(): returns null");
	  return null;
  }

  
  /**
   * Linear scan comparing each monitored system's MTMS with the argument by string equality. An
   * empty monitored set yields false.
   */
  public boolean doesMonitor(String mtms)
  {
    Trace.trace(TRACE_MASKT, "-> PowerAnalysisDomain.doesMonitor(" + mtms + ")");

    Iterator i;
    PASystem monSystem;

    for (i = getMonitoredRemoteMachineSystems().iterator(); i.hasNext();)
    {
      monSystem = (PASystem)i.next();
      Trace.trace(TRACE_MASKF ," doesMonitor::  monitored  " + monSystem.getMTMS() + " mtms = " + mtms + " equals " + monSystem.getMTMS().equals(mtms));

      if (monSystem.getMTMS().equals(mtms))
      {
        Trace.trace(TRACE_MASKT, "monSystem.getMTMS().equals(mtms)");
        Trace.trace(TRACE_MASKT, "<- PowerAnalysisDomain.doesMonitor(): returns true");
        return true;
      }
    }

    Trace.trace(TRACE_MASKT, "<- PowerAnalysisDomain.doesMonitor(): returns false");
    return false;
  }

  
  /**
   * Dispatches on the system type. A new BPA gets a fresh domain, takes in the live BPC FSPs it
   * encapsulates and its associated CEC FSPs, and is initialized. A BPC FSP joins its BPA's domain
   * if one exists. A CEC FSP joins its BPA's domain, or without a BPA reuses or creates a
   * standalone domain. Other types are ignored, and failures are traced rather than thrown.
   */
  protected void remoteMachineAdd(RemoteMachineSystem rms)
  {
    Trace.trace(TRACE_MASKF, "-> PowerAnalysisDomain.remoteMachineAdd(" + rms + ")");
    Trace.trace(TRACE_MASKF, "remoteMachineAdd: "+rms.getMTMS());
    
    PowerAnalysisDomain realPwad;
    PIBpa bpa;
    Iterator bpcFsps;
    PIBpcFsp bpcFsp;
    PIBpa encapBpa;
    Set            cecs;
    Iterator       iter;
    PICecFsp       cecFsp;

    realPwad = null;
    
    if (rms instanceof PIBpa)
    {
    	
      Trace.trace(TRACE_MASKF, "rms instanceof PIBpa");
      
      bpa = (PIBpa)rms;
      
      try
      {
    	  realPwad = instantiatePowerDomain(bpa);
    	  
          // builderSetup runs before any member is added, and initialize runs only after all
          // members are attached at the end of this branch.
          builderSetup(realPwad);

          // Add associated BPC FSP's to domain.
          bpcFsps = RemoteSystemManager.getRemoteSystemManager().getLiveSystems(new PIBpcFsp().getClass()).iterator();
          
          encapBpa = null;
          bpcFsp = null;
          while (bpcFsps.hasNext())
          {
              bpcFsp = (PIBpcFsp)bpcFsps.next();
              encapBpa = bpcFsp.getEncapsulatingBpa();
              if(encapBpa != null)
              { 
              
              // BPC FSPs are matched to this BPA by comparing MTMS strings, not by object
              // identity.
              if(encapBpa.getMTMS().equals(bpa.getMTMS()) )
              {
                  Trace.trace(TRACE_MASKF, "Associating [" + bpcFsp.getUniqueCIMKey() + "] with domain ["
                          + realPwad.getDomainId().getDID() + "]");

                  realPwad.addMonitoredRemoteMachineSystem(bpcFsp);
              }
              }}

          // Add associated CEC FSP's to domain.
          cecs = bpa.getAssociatedCECs();
          // A null or empty set of associated CECs leaves the domain with only the BPA and its BPC
          // FSPs.
          if (cecs != null && cecs.size() > 0)
          {
            iter = cecs.iterator();
            cecFsp = null;
            while (iter.hasNext())
            {
              cecFsp = (PICecFsp)iter.next();

              /*
               * Make sure the cec Fsp does not already belong to a domain.
               */
              removePowerDomain(new DomainIdentifier(cecFsp.getMTMS()));

              Trace.trace(TRACE_MASKF, "Associating [" + cecFsp.getUniqueCIMKey() + "] with domain ["
                      + realPwad.getDomainId().getDID() + "]");
              // Any standalone domain keyed by this CEC FSP's MTMS was removed just above, so the
              // FSP now belongs only to the BPA domain.
              realPwad.addMonitoredRemoteMachineSystem(cecFsp);
            }
          }
        

      	// Runs only after every member is attached; an exception before this point leaves the new
      	// domain in realInstanceSet without initialize having run.
      	realPwad.initialize();

      }
      catch(Exception ex)
      {
    	  Trace.trace(TRACE_MASKF, "Exception caught building domain");
          Trace.trace(TRACE_MASKF, ex);        	  
      }

    }
    else if (rms instanceof PIBpcFsp)
    {
      Trace.trace(TRACE_MASKF, "rms instanceof PIBpcFsp");

      bpcFsp = (PIBpcFsp)rms;

      // With no encapsulating BPA there is no domain to join, and the call ends after the exit
      // trace.
      encapBpa = bpcFsp.getEncapsulatingBpa();
      if(encapBpa != null)
      { 
    	  Trace.trace(TRACE_MASKF, "encapBpa != null");
    	  
      try
      {
          realPwad = (PowerAnalysisDomain)getDomain(encapBpa.getMTMS());

          // A null domain means its BPA has not been added yet. When the BPA arrives, the branch
          // above collects this BPC FSP from the live systems.
          if(realPwad == null)
          {
        	  Trace.trace(TRACE_MASKF, "No power domain found for [" + bpcFsp.getUniqueCIMKey()
                  + "] (no frame yet?).  Ignoring BPC.");
        	  Trace.trace(TRACE_MASKF, "<- PowerAnalysisDomain.remoteMachineAdd()");
              return;
          }

          Trace.trace(TRACE_MASKF, "Associating [" + bpcFsp.getUniqueCIMKey() + "] with domain ["
                  + realPwad.getDomainId().getDID() + "]");
          realPwad.addMonitoredRemoteMachineSystem(bpcFsp);
          
      }
      catch(Exception ex)
      {
          Trace.trace(TRACE_MASKF, "Exception caught - ignoring system");
          Trace.trace(TRACE_MASKF, ex);
      }
      }


    }
    else if (rms instanceof PICecFsp)
    {
      Trace.trace(TRACE_MASKF, "rms instanceof PICecFsp");

      cecFsp = (PICecFsp)rms;
      PIBpa assoPIBpa = ((PIBpa.findAssociatedBPA(cecFsp)));

      if (assoPIBpa != null)
      {
    	  Trace.trace(TRACE_MASKF, "bpa != null");
          
    	  try
          {
        	  realPwad = (PowerAnalysisDomain)getDomain(assoPIBpa.getMTMS());

              if (realPwad != null)
              {
            	  Trace.trace(TRACE_MASKF, "realPwad != null");
                  
                  // Skips a CEC FSP that is already a member, for example one attached when its
                  // BPA was added, so it is not added twice and synchronization is not restarted.
                  if(realPwad.getMonitoredRemoteMachineSystems().contains(cecFsp))
                  {
                	  Trace.trace(TRACE_MASKF, "No need to add [" + cecFsp.getUniqueCIMKey() + "] to domain ["
                              + realPwad.getDomainId().getDID() + "] it is already there");
                  }
                  else
                  { 
                  Trace.trace(TRACE_MASKF, "Associating [" + cecFsp.getUniqueCIMKey() + "] with domain ["
                          + realPwad.getDomainId().getDID() + "]");

                  realPwad.addMonitoredRemoteMachineSystem(cecFsp);

                  // Synchronization restarts after gaining a member only when the domain has no
                  // primary yet.
                  if(realPwad.getPrimary() == null)
                  {
                      realPwad.beginSynchronization();                 
                  }

                  }
              }
          }
          catch(Exception ex)
          {
              Trace.trace(TRACE_MASKF, "Exception caught - ignoring system");
              Trace.trace(TRACE_MASKF, ex);
          }
      	

      }
      else
      {
          Trace.trace(TRACE_MASKF, "bpa == null");

          try
          {
              // A hit means this CEC FSP already had its standalone domain, so only arbitration is
              // redone instead of building a new domain.
              realPwad = (PowerAnalysisDomain)getDomain(cecFsp);
              if (realPwad == null)
              {
            	  Trace.trace(TRACE_MASKF, "new domain is needed for [" + cecFsp.getUniqueCIMKey() + "]");

            	  // A new standalone domain keyed by this FSP's MTMS, set up and initialized in
            	  // the same order as a BPA domain.
            	  realPwad = instantiatePowerDomain(cecFsp);
                  builderSetup(realPwad);
            	  realPwad.initialize();
              }
              else
              {
            	  Trace.trace(TRACE_MASKF, "domain for [" + cecFsp.getUniqueCIMKey() + "] existed"
                      + " [" + realPwad.getDomainId().getDID() + "] existed, but need"
                      + " to redetermine primary since this is reconnection or add");
              
                  realPwad.beginSynchronization();                 
              
              }
          }
          catch (Exception e)
          {
        	  Trace.trace(TRACE_MASKF, "Exception caught building domain");
        	  Trace.trace(TRACE_MASKF, e);
          }
      }


    }
    Trace.trace(TRACE_MASKF, "<- PowerAnalysisDomain.remoteMachineAdd()");
  }
  
  
  /**
   * Mirrors remoteMachineAdd. Removing a BPA, or a CEC FSP with no BPA, removes the whole domain
   * keyed by that system's MTMS. A BPC FSP, or a CEC FSP with a BPA, is only detached from its
   * BPA's domain. Errors are traced and swallowed.
   */
  protected void remoteMachineRemove(RemoteMachineSystem rms)
  {
	  Trace.trace(TRACE_MASKF, "-> PowerAnalysisDomain.remoteMachineRemove(" + rms + ")");
	  Trace.trace(TRACE_MASKF, "remoteMachineRemove: "+rms.getMTMS());

	  PowerAnalysisDomain realPwad;
	  PIBpa bpa;
	  PIBpcFsp bpcFsp;
	  PICecFsp cecFsp;


	  realPwad = null;

	  if (rms instanceof PIBpa)
	  {
		  Trace.trace(TRACE_MASKF, "rms instanceof PIBpa");

	      bpa = (PIBpa)rms;
	      removePowerDomain(new DomainIdentifier(bpa.getMTMS()));
	  }
	  else if (rms instanceof PIBpcFsp)
	  {
		  Trace.trace(TRACE_MASKF, "rms instanceof PIBpcFsp");

		  bpcFsp = (PIBpcFsp)rms;


		  try
		  {
			  // If getEncapsulatingBpa returns null, the resulting NullPointerException lands in
			  // the catch below and the BPC FSP is ignored.
			  realPwad = (PowerAnalysisDomain)getDomain(bpcFsp.getEncapsulatingBpa().getMTMS());

			  if(realPwad == null)
			  {
		    	  Trace.trace(TRACE_MASKF, "No power domain found for [" + bpcFsp.getUniqueCIMKey()
		              + "] (no frame yet?).  Ignoring BPC.");
		    	  Trace.trace(TRACE_MASKF, "<- PowerAnalysisDomain.remoteMachineRemove()");
		          return;
			  }

		      Trace.trace(TRACE_MASKF, "Disassociating [" + bpcFsp.getUniqueCIMKey() + "] with domain ["
		              + realPwad.getDomainId().getDID() + "]");
		      realPwad.removeMonitoredRemoteMachineSystem(bpcFsp);
		  }
		  catch(Exception ex)
		  {
		      Trace.trace(TRACE_MASKF, "Exception caught - ignoring system");
		      Trace.trace(TRACE_MASKF, ex);
		  }


	  }
	  else if (rms instanceof PICecFsp)
	  {
		  Trace.trace(TRACE_MASKF, "rms instanceof PICecFsp");

		  cecFsp = (PICecFsp)rms;
		  PIBpa assoPIBpa = ((PIBpa.findAssociatedBPA(cecFsp)));

		  if (assoPIBpa != null)
		  {
	    	  Trace.trace(TRACE_MASKF, "bpa != null");
	          
	    	  try
	          {
	    		  // If the lookup returns null, the trace below throws and the catch turns that
	    		  // into a traced, ignored system.
	    		  realPwad = (PowerAnalysisDomain)getDomain(assoPIBpa.getMTMS());

	              Trace.trace(TRACE_MASKF, "Disassociating [" + cecFsp.getUniqueCIMKey() + "] with domain ["
	                      + realPwad.getDomainId().getDID() + "]");
	              realPwad.removeMonitoredRemoteMachineSystem(cecFsp);

	          }
	          catch(Exception ex)
	          {
	              Trace.trace(TRACE_MASKF, "Exception caught - ignoring system");
	              Trace.trace(TRACE_MASKF, ex);
	          }
	      	

		  }
		  else
		  {
		      Trace.trace(TRACE_MASKF, "bpa == null");

		      // A CEC FSP with no BPA owned a standalone domain keyed by its MTMS, so that domain
		      // is removed along with it.
		      removePowerDomain(new DomainIdentifier(cecFsp.getMTMS()));
		  }
	  }

	  Trace.trace(TRACE_MASKF, "<- PowerAnalysisDomain.remoteMachineRemove()");
  }

  
  /**
   * Ignores a console that is already a participant. Otherwise it registers the console with the
   * base class and starts primary synchronization if none is running and no primary is known. It
   * then synchronizes problem data with just the new console.
   */
  protected void remoteConsoleAdd(RemoteConsoleSystem rcs)
  {
    Trace.trace(TRACE_MASKF, "-> PowerAnalysisDomain.remoteConsoleAdd(" + rcs + ")");
    
    if (getParticipants().contains(rcs))
    {
    	Trace.trace(TRACE_MASKF, "getParticipants().contains(rcs), returning");

    	return;
    }
    
    super.remoteConsoleAdd(rcs);
    
    // The flag test and the call that starts synchronization happen together under synchDataLock,
    // so they cannot interleave with other code holding that lock.
    synchronized (synchDataLock)
    {
      if (!performingSynchronization && getPrimary() == null)
        beginSynchronization();
    }
    // Problem data is synchronized only with the added console, which is passed as a one-element
    // set.
    Set rcsCollection = new HashSet();
    rcsCollection.add(rcs);
    beginProblemDataSynchronization(rcsCollection);
    
    Trace.trace(TRACE_MASKF, "<- PowerAnalysisDomain.remoteConsoleAdd()");
  }

  
  /**
   * After the base class drops the console, a domain whose primary is now null restarts
   * synchronization to choose a new one.
   */
  protected void remoteConsoleRemove(RemoteConsoleSystem rcs)
  {
    Trace.trace(TRACE_MASKF, "-> PowerAnalysisDomain.remoteConsoleRemove(" + rcs + ")");
    
    super.remoteConsoleRemove(rcs);

    if (getPrimary() == null)
    	this.beginSynchronization();
    
    Trace.trace(TRACE_MASKF, "<- PowerAnalysisDomain.remoteConsoleRemove()");
  }

  
  /**
   * Handles no lock itself. It declares the local console primary and sends PART_DAD_PRIME_UPDATE
   * to every participant. A failed publish to one peer is traced and the loop continues with the
   * rest. attemptToRecover calls it once this console holds the lock or is already the recorded
   * holder.
   */
  public void beginPrimaryArbitration()
  {
    Trace.trace(TRACE_MASKT, "-> PowerAnalysisDomain.beginPrimaryArbitration()");
    
    Iterator       peers;
    RemoteConsoleSystem   peer;
    
    // Primary is set before peers are told, so the domain's own state changes even if every
    // publish fails.
    setPrimary(localConsole);

    Set peerSet = getParticipants();
    Trace.trace(TRACE_MASKF, "peerSet.size() = " + peerSet.size());

    peer = null;
    for (peers = peerSet.iterator(); peers.hasNext();)
    {
      peer = (RemoteConsoleSystem)peers.next();
      try
      {
        publishPrimaryData(peer, "PART_DAD_PRIME_UPDATE");
      }
      catch (Exception e)
      {
    	  Trace.trace(TRACE_MASKF, getDomainTrace("couldn't publish primary data to " + peer));
    	  Trace.trace(TRACE_MASKF, e);
      }
    }
    
    Trace.trace(TRACE_MASKT, "<- PowerAnalysisDomain.beginPrimaryArbitration()");
  }
  
  
  /**
   * Returns true when the primary is a ConsoleSystem, or when the HMC table from getConnectedHmcs
   * is empty. Otherwise it builds the primary's id as type + model + "*" + serial; type T, model M
   * and serial S give "TM*S". It accepts only if a connected HMC has exactly that id and a
   * connection_status other than 3.
   */
  protected boolean isPrimaryAcceptible()
  {
	  Trace.trace(TRACE_MASKF, "-> PowerAnalysisDomain.isPrimaryAcceptible()");
	  
	  Hashtable connectedHMCs;
	  Iterator iter;
	  Object key;
	  String thisHMC;
	  PIHscInfoDataBean peerInfo;
	  
	  connectedHMCs = getConnectedHmcs();
	  Trace.trace(TRACE_MASKF, "connectedHMCs.size() = " + connectedHMCs.size());
	  

	  // A ConsoleSystem primary is taken to be this console and is accepted without looking at the
	  // HMC table.
	  if (getPrimary() != null && (getPrimary() instanceof ConsoleSystem))
      {
		  Trace.trace(TRACE_MASKF, "we supposedly are primary, let's accept it and see where that takes us ");
		  Trace.trace(TRACE_MASKF, "<- PowerAnalysisDomain.isPrimaryAcceptible(): returns true");
	      return true;
      }
	  else if (connectedHMCs != null && !connectedHMCs.isEmpty()) 
	  {
 
		  for (iter = connectedHMCs.keySet().iterator(); iter.hasNext();)
          {   
			  // The expected id is rebuilt from the current primary on every pass.
			  thisHMC = "";
			  if (getPrimary() != null)
			  {
				  thisHMC = getPrimary().getMachineType()
						  + getPrimary().getMachineModel() + "*"
						  + getPrimary().getMachineSerial();
			  }
			  
              key = iter.next();
              peerInfo = (PIHscInfoDataBean)connectedHMCs.get(key);
              Trace.trace(TRACE_MASKF, " a connected  HMC " + peerInfo.getHmcId());
              Trace.trace(TRACE_MASKF, "   is this    HMC " + peerInfo.getThisHmcBool());
              Trace.trace(TRACE_MASKF, " connection state " + (peerInfo.getProperty("connection_status")) + " BTW PERMENANT_DISCONNECT = " + 3 );
              Trace.trace(TRACE_MASKF, "thisHMC ID = " + thisHMC );
              Trace.trace(TRACE_MASKF, " =======================================================");
              if(peerInfo.getHmcId().equals(thisHMC))
              {
            	  // 3 means the peer is permanently disconnected
            	  if(((UnsignedInt8)peerInfo.getProperty("connection_status")).intValue() != 3)
            	  {
            		  Trace.trace(TRACE_MASKF, "peer is primary and is not permanently disconnected");
            		  Trace.trace(TRACE_MASKF, "<- PowerAnalysisDomain.isPrimaryAcceptible(): returns true");
            		  
            		  return true;
            	  }
            	  
              }
        
          }
		  // Reached when no connected HMC carries the primary's id, or the only match is
		  // permanently disconnected.
		  Trace.trace(TRACE_MASKF, "peer is primary and is not connected.");
		  Trace.trace(TRACE_MASKF, "<- PowerAnalysisDomain.isPrimaryAcceptible(): returns false");
		  return false;
		  
	  }
	  
	  // An empty table, which getConnectedHmcs returns when the lock system or its client cannot
	  // be used, leaves the current primary accepted.
	  Trace.trace(TRACE_MASKF, "we are not primary but, could not determine what others are connected so accept what has been set ");
	  
	  Trace.trace(TRACE_MASKF, "<- PowerAnalysisDomain.isPrimaryAcceptible(): returns true");

		  return true;
}
  
  
  /**
   * Takes ARBITRATION_LOCK on the CEC FSP chosen by getArbitrationLockSystem, so the lock always
   * lives on the system that rule picks. No lock system surfaces as LockAcquisitionException; a
   * LockHeldException from acquireLock reaches attemptToRecover, which maps it to ERRID_6620.
   */
  protected void acquireArbitrationLock() throws LockAcquisitionException, LockHeldException
  {
	  Trace.trace(TRACE_MASKF, "-> PowerAnalysisDomain.acquireArbitrationLock()");
	  PICecFsp lockSystem = getArbitrationLockSystem();
	  Trace.trace(TRACE_MASKF, "lockSystem = " + lockSystem);
      lockSystem.acquireLock(PICecFsp.ARBITRATION_LOCK);

      Trace.trace(TRACE_MASKF, getDomainTrace("acquireArbitrationLock(): called acquireLock() on " + lockSystem.getMTMS()));
      Trace.trace(TRACE_MASKF, "<- PowerAnalysisDomain.acquireArbitrationLock()");
  }

  
  /**
   * Picks the lock system again by the same rule, so it reaches the system acquireArbitrationLock
   * used only while the domain's membership is unchanged.
   */
  protected void releaseArbitrationLock() throws LockAcquisitionException
  {
	  Trace.trace(TRACE_MASKF, "-> PowerAnalysisDomain.releaseArbitrationLock()");
	  PICecFsp lockSystem = getArbitrationLockSystem();
	  Trace.trace(TRACE_MASKF, "lockSystem = " + lockSystem);
      lockSystem.releaseLock(PICecFsp.ARBITRATION_LOCK);

      Trace.trace(TRACE_MASKF, getDomainTrace("releaseArbitrationLock(): called releaseLock() on " + lockSystem.getMTMS()));
      Trace.trace(TRACE_MASKF, "<- PowerAnalysisDomain.releaseArbitrationLock()");

  }


  /**
   * Reads the holder of ARBITRATION_LOCK and maps it to a console. The result is null if the lock
   * is unheld, the local console or a participating peer on an MTMS match, and otherwise a new
   * RemoteConsoleSystem. For that last case it tries to find the holder's name and IP address in
   * the HMC info returned by getHmcInfoFromPhyp. If that fails, it returns a console carrying only
   * type, model, serial and an MTMS-based name.
   */
  public PASystem getArbitrationLockHolder() throws LockAcquisitionException
  {
    Trace.trace(TRACE_MASKT, "-> PowerAnalysisDomain.getArbitrationLockHolder()");
    
    RemoteConsoleSystem       rcs;
    Iterator                  peers;
    RemoteConsoleSystem       peer;
    Hashtable                 connectedHMCs;
    Iterator                  iter;
    IdpSystem           rms;
    
    rms = null;
    // Assigns the field rather than a local, so logPrimaryError and logPrimaryInfo can later name
    // this system as endpoint B.
    lockSystem = getArbitrationLockSystem();
    Trace.trace(TRACE_MASKF, "lockSystem = " + lockSystem);
    
    // Kept in the field so attemptToRecover can tell an unheld lock from a held one.
    lockHolder = ((lockSystem).getLockHolder(PICecFsp.ARBITRATION_LOCK));
    
    if (lockHolder == null)
    {
      Trace.trace(TRACE_MASKF, getDomainTrace("getArbitrationLockHolder(): lockHolder == null"));
      Trace.trace(TRACE_MASKT, "<- PowerAnalysisDomain.getArbitrationLockHolder(): returns null");
      return null;
    }

    else if (lockHolder.getMTMS().equals(localConsole.getMTMS()))
    {
      Trace.trace(TRACE_MASKF, getDomainTrace("getArbitrationLockHolder(): returns local console "
              + localConsole.getMTMS()));
      Trace.trace(TRACE_MASKT, "<- PowerAnalysisDomain.getArbitrationLockHolder(): returns " + localConsole);
      return localConsole;
    }

    peer = null;
    for (peers = getParticipants().iterator(); peers.hasNext();)
    {
      peer = (RemoteConsoleSystem)peers.next();
      if (lockHolder.getMTMS().equals(peer.getMTMS()))
      {
        Trace.trace(TRACE_MASKF, getDomainTrace("getArbitrationLockHolder(): returns peer "
                + peer.getMTMS()));
        Trace.trace(TRACE_MASKT, "<- PowerAnalysisDomain.getArbitrationLockHolder(): returns " + peer);
        return peer;
      }
    }
    // Fallback console built from the holder's type, model and serial; it is returned when the HMC
    // info search below finds no match or fails.
    rcs = new RemoteConsoleSystem();
    rcs.setMachineType(lockHolder.getMachineType());
    rcs.setMachineModel(lockHolder.getMachineModel());
    rcs.setMachineSerial(lockHolder.getMachineSerial());

    rcs.setSystemName(rcs.getMTMS());
    
    
    HmcClient hmcClient = getSystemClient(lockSystem);
    
      
    // Only an IdpClient can back an IdpSystem. Any other client, or null from getSystemClient,
    // skips the search and the fallback is returned.
    if(hmcClient instanceof IdpClient)
    {
      rms = new IdpSystem((IdpClient)hmcClient);
    }
    
    if (rms != null)
    {
        try
        {
            // Look up the lock holder's address among the HMCs known to the hypervisor.
            connectedHMCs = rms.getHmcInfoFromPhyp();
            
            String key1;
            String value1= null;
            String ipAddr = null;
            String hallFn = null;
            for (iter = connectedHMCs.entrySet().iterator(); iter.hasNext();)
            {   
 
                Map.Entry thisEntry = (Map.Entry)iter.next();

                key1 = (String)thisEntry.getKey();
                value1 = (String)thisEntry.getValue();
                Trace.trace(TRACE_MASKF, " hmcInfo = " + key1 + " value = " + value1);   
                
                // Each info value is parsed for its HscName and HscIPAddr fields with getValueOf.
                hallFn = getValueOf(value1, "HscName");
                ipAddr = getValueOf(value1, "HscIPAddr");
                String peerHMC = lockHolder.getMachineType() + lockHolder.getMachineModel()
                + lockHolder.getMachineSerial();
                
          
                // Stars are stripped before matching. A name "TM*S" becomes "TMS", which contains
                // the holder's type + model + serial string.
                hallFn = hallFn.replaceAll("\\*",""); // get rid of stars
                if(hallFn.indexOf(peerHMC) != -1)// try to match up names
                {
                    Trace.trace(TRACE_MASKF, " this is our lockholder and it's ip address is = " + ipAddr);   

                    RemoteConsoleSystem rcs2 = new RemoteConsoleSystem();
                    rcs2.setMachineType(lockHolder.getMachineType());
                    rcs2.setMachineModel(lockHolder.getMachineModel());
                    rcs2.setMachineSerial(lockHolder.getMachineSerial());
                    rcs2.setSystemName(hallFn);
                    rcs2.addIPAddr(ipAddr);

                    // The console returned is built from rcs2, which carries both the matched name
                    // and the IP address.
                    rcs = new RemoteConsoleSystem(rcs2 );   
                    
                    StringBuffer xml = new StringBuffer();
                    // The XML form is produced only for the trace below.
                    XMLHelper.outToXML(rcs, xml, rcs.getClass());
                    Trace.trace(TRACE_MASKF, " with RE RCS = " + rcs.toString());
                    
                    Trace.traceLongMessage(TRACE_MASKF, "XMLd: " + xml.toString());
                    
                    Trace.trace(TRACE_MASKT, "<- PowerAnalysisDomain.getArbitrationLockHolder(): returns " + rcs);
                    return rcs;

                }
   
                thisEntry = null;
            }
        }
        catch(Exception ex)
        {
            // Any failure while fetching or parsing HMC info falls through to return the fallback
            // console.
            Trace.trace(TRACE_MASKF, "<-- couldn't build a client to check who's connected, I guess we will accept it: " + ex);   
            Trace.trace(TRACE_MASKF, ex);   
        }
    }

    Trace.trace(TRACE_MASKT, getDomainTrace("getArbitrationLockHolder(): returns unknown remote console "
            + rcs.getMTMS()));
    Trace.trace(TRACE_MASKT, "<- PowerAnalysisDomain.getArbitrationLockHolder(): returns " + rcs);
    return rcs;
  }
    
  /**
   * Returns the text between the first "=" after the first occurrence of token and the next ";".
   * For "HscName=ABC;X=1;", token HscName gives "ABC". A missing ";" after the "=" makes substring
   * throw, which getArbitrationLockHolder catches.
   */
  private String getValueOf(String pHYPinformation, String token)
  {
	  Trace.trace(TRACE_MASKF, "-> PowerAnalysisDomain.getValueOf(" + pHYPinformation + ", " + token + ")");
      
      String retVal = "";
      int startIx = pHYPinformation.indexOf("=", pHYPinformation.indexOf(token));
      
      int stopIx = pHYPinformation.indexOf(";", startIx + 1);
      
      String tok = pHYPinformation.substring(startIx + 1, stopIx);
       
      Trace.trace(TRACE_MASKF, "getToken (" + token + " ) from phypInformation value " + tok);
 
      Trace.trace(TRACE_MASKF, "<- PowerAnalysisDomain.getValueOf(): returns " + tok);
      return tok;
  }

  
  /**
   * Picks the monitored CEC FSP with the smallest machine serial by String.compareTo. The choice
   * therefore does not depend on set iteration order, except between equal serials. With no CEC
   * FSP it falls back to owningCec, and with neither it throws LockAcquisitionException.
   */
  protected PICecFsp getArbitrationLockSystem() throws LockAcquisitionException
  {
    Trace.trace(TRACE_MASKF, "-> PowerAnalysisDomain.getArbitrationLockSystem()");
    
    Set sysSet;
    Iterator sysIter;
    PASystem candidateSystem;
    PASystem lockSystem;
    String lockSerial;
    String candidateSerial;

    lockSystem = null;

    sysSet = getMonitoredRemoteMachineSystems();
    
    Trace.trace(TRACE_MASKF, "sysSet.size() = " + sysSet.size());

    for (sysIter = sysSet.iterator(); sysIter.hasNext();)
    {
      candidateSystem = (PASystem)sysIter.next();
      
      if (candidateSystem instanceof PICecFsp)
      {
    	  Trace.trace(TRACE_MASKF, "candidateSystem instanceof PICecFsp");
    	  
        if (lockSystem == null)
        {
        	Trace.trace(TRACE_MASKF, "lockSystem == null, setting it now");
            
        	lockSystem = candidateSystem;
        }
        else
        {
        	Trace.trace(TRACE_MASKF, "lockSystem != null, check for a better candidate system");
        	
          lockSerial = lockSystem.getMachineSerial();
          Trace.trace(TRACE_MASKF, "lockSerial = " + lockSerial);

          candidateSerial = candidateSystem.getMachineSerial();
          Trace.trace(TRACE_MASKF, "candidateSerial = " + candidateSerial);
          
          // compareTo is lexicographic, so serial "10" beats "9"; on equal serials the candidate
          // met first is kept.
          if (candidateSerial.compareTo(lockSerial) < 0)
          {
        	  Trace.trace(TRACE_MASKF, "found a better candidate system");
            
        	  lockSystem = candidateSystem;
          }
        }
      }
    }
    // if no CEC FSP was found, use the owning CEC as the lock system
    if(lockSystem == null )
    {     
    	Trace.trace(TRACE_MASKF, "lockSystem is still null, now see if there is an owning CEC MTMS");
    	  
        if (owningCec == null)
        {
        	Trace.trace(TRACE_MASKF, "owningCec == null");
        	
            Trace.trace(TRACE_MASKF, getDomainTrace("getArbitrationLockSystem(): (No lock system for domain)"));
            // attemptToRecover maps this exception to ERRID_6625, and getConnectedHmcs turns it
            // into an empty table.
            throw new LockAcquisitionException();
        }
        else
        {
        	Trace.trace(TRACE_MASKF, "owningCec != null");
        	
            Trace.trace(TRACE_MASKF, "This is an I/O Frame. The lock holder is ["+owningCec.getMTMS()+"]");
            lockSystem = owningCec;
        }
    }

    Trace.trace(TRACE_MASKF, getDomainTrace("getArbitrationLockSystem(): returning system "
            + lockSystem.getMTMS()));
    
    Trace.trace(TRACE_MASKF, "<- PowerAnalysisDomain.getArbitrationLockSystem(): returns " + lockSystem);

    // The cast holds because only PICecFsp candidates or owningCec are ever assigned to
    // lockSystem.
    return (PICecFsp)lockSystem;
  }


  protected boolean synchronizeProblemDataDuringInitialization()
  {
	  Trace.trace(TRACE_MASKF, "<> PowerAnalysisDomain.synchronizeProblemDataDuringInitialization(): always returns true");
	  return true;
  }

  
  /**
   * Every system analysis event for this domain is a PowerDomainAnalysisEvent that wraps the given
   * system.
   */
  public AnalysisDomainAnalysisEvent getSystemAnalysisEvent(Object system)
  {
	  Trace.trace(TRACE_MASKT, "<> PowerAnalysisDomain.getSystemAnalysisEvent(" + system + ")");
	  return new PowerDomainAnalysisEvent(system);
  }

  
  /**
   * Resolves the client used to talk to a system. A BPC FSP borrows the client of the CEC that
   * owns its encapsulating BPA, and a CEC FSP uses its own. Any other type, and any exception such
   * as a missing BPA or owning CEC, yields null.
   */
  public static HmcClient getSystemClient(PASystem _rms)
  {
    Trace.trace(TRACE_MASKT, "-> PowerAnalysisDomain.getSystemClient(" + _rms + ")");
    
    HmcClient sysClient = null;
    try
    {
    	PIBpcFsp bpcfsp = null;
        if (_rms instanceof PIBpcFsp)
        {
        	Trace.trace(TRACE_MASKF, "system instanceof PIBpcFsp");
        	
        	bpcfsp = (PIBpcFsp)_rms;
        	PICecFsp resSys = ((bpcfsp.getEncapsulatingBpa()).findOwningCec());
        	
        	sysClient = resSys.getClient();
        }
        else if (_rms instanceof PICecFsp)
        {
        	Trace.trace(TRACE_MASKF, "system instanceof PICecFsp");
        	
        	sysClient = (((PICecFsp)_rms).getClient());
        }
    }
    catch (Exception caughtException)
	{
		
	}

    Trace.trace(TRACE_MASKT, "<- PowerAnalysisDomain.getSystemClient(): returns " + sysClient);
    return sysClient;
  }

  
  /**
   * Tries to make this console primary after arbitration has failed. With no recorded holder it
   * takes the lock, records this console as holder and arbitrates; no lock system maps to
   * ERRID_6625 and a held lock to ERRID_6620. If this console is already the recorded holder, it
   * becomes primary directly; another holder maps to ERRID_6620. If there is still no primary,
   * 6620 is logged as an error and any other id, including 0, as info.
   */
  protected void attemptToRecover(Exception e)
  {
    Trace.trace(TRACE_MASKF, "-> PowerAnalysisDomain.attemptToRecover(" + e + ")");
    
    ConsoleAnalysisDomain cad;
    int errorID;


    // The console analysis domain's console system stands for this console, both when it is stored
    // as lock holder and when a holder is compared to it.
    cad = (ConsoleAnalysisDomain)DomainManager.getDomainManager().get(ConsoleAnalysisDomain.CAD_DOMAINID);

    errorID = 0;

    if (lockHolder == null)
    {
    	Trace.trace(TRACE_MASKF, "attemptToRecover(): lockHolder == null");
    	
      try
      {
    	  Trace.trace(TRACE_MASKF, "attemptToRecover(): There is no lock holder, so "
                + "we'll try to acquire it now.");
    	  
        acquireArbitrationLock();
        
        Trace.trace(TRACE_MASKF, "attemptToRecover(): We tried to acquire the "
                + "arbitration lock, so we should now be the lock holder.");

        // Recorded before arbitrating, so a later call finds this console as holder and takes the
        // else branch.
        lockHolder = cad.getConsoleSystem();
        
        Trace.trace(TRACE_MASKF, "attemptToRecover(): lockHolder = " + lockHolder);
        Trace.trace(TRACE_MASKF, "attemptToRecover(): we are now lock holder and "
                + "setting ourself to be primary");
        
        beginPrimaryArbitration();
      }
      catch (LockAcquisitionException laException)
      {
    	  Trace.trace(TRACE_MASKF, "could not determine lockSystem " + laException);
          Trace.trace(TRACE_MASKF, laException);
          errorID = PowerAnalysisDomain.ERRID_6625;
      }
      catch (LockHeldException lhException)
      {
    	  Trace.trace(TRACE_MASKF, "first it wasn't now it is locked " + lhException);
          Trace.trace(TRACE_MASKF, lhException);
          errorID = PowerAnalysisDomain.ERRID_6620;
      }
    }
    else
    {
    	Trace.trace(TRACE_MASKF, "attemptToRecover(): There is already a lock holder, " + lockHolder);
    	
      if (lockHolder.equals(cad.getConsoleSystem()))
      {
    	  Trace.trace(TRACE_MASKF, "attemptToRecover(): lockHolder.equals(cad.getConsoleSystem())");
      	
    	  Trace.trace(TRACE_MASKF, "attemptToRecover(): we are now lock holder and "
                + "we will set ourself to be primary");
        
        // Sets cad's console system as primary; beginPrimaryArbitration then sets the local
        // console and notifies the peers.
        setPrimary(cad.getConsoleSystem());
        
        beginPrimaryArbitration();
      }
      else
      {
    	  Trace.trace(TRACE_MASKF, "attemptToRecover(): !(lockHolder.equals(cad.getConsoleSystem()))");
      	
    	  errorID = PowerAnalysisDomain.ERRID_6620;
      }
    }

    if (getPrimary() == null)
    {
    	Trace.trace(TRACE_MASKF, "attemptToRecover(): getPrimary() == null");
    	
      // setPrimary(null) still runs the base setter, but skips the dump queries, which run only
      // for a ConsoleSystem.
      setPrimary(null);
      
      // Only a lock held elsewhere goes to the error path; ERRID_6625 and 0 go to the info log.
      if (errorID == ERRID_6620)
        logPrimaryError(errorID);
      else
        logPrimaryInfo(errorID);
    }
    
    Trace.trace(TRACE_MASKF, "<- PowerAnalysisDomain.attemptToRecover()");
  }

  
  /**
   * Builds a surveillance notification with this console as endpoint A and the cached lockSystem
   * as endpoint B, or this console again when none is cached. It uses a refcode of "B303" plus the
   * id in hex and message XPA8950 with the domain id and the connected HMC ids, then logs through
   * the event's own log().
   */
  private void logPrimaryError(int errorID)
  {
	  Trace.trace(TRACE_MASKF, "-> PowerAnalysisDomain.logPrimaryError(" + errorID + ")");
	  
	  SurveillanceNotificationDataEvent sndEvent;
	  
      ConsoleAnalysisDomain cad = (ConsoleAnalysisDomain)DomainManager.getDomainManager().get(ConsoleAnalysisDomain.CAD_DOMAINID);

      sndEvent = new SurveillanceNotificationDataEvent();
      sndEvent.setEndPointA(cad.getConsoleSystem());
      if (lockSystem != null)
        sndEvent.setEndPointB(lockSystem);
      else
        sndEvent.setEndPointB(cad.getConsoleSystem());
      sndEvent.setFailureReason(errorID);
      // Integer.toString with radix 16 gives lowercase hex digits, so ERRID_6625 gives "B3036625".
      sndEvent.setRefcode("B303" + Integer.toString(errorID, 16));
      
      
      String nameString = null;
      Hashtable connectedHMCs = getConnectedHmcs();
      nameString = getConnectedHMCsMTMSs(connectedHMCs);
      // A null or empty HMC id list is replaced by "none determined", so XPA8950 always gets two
      // tokens.
      if(nameString != null &&  !nameString.equals("") )
      {
    	  String[] tokens = { getDomainId().getDID(), nameString };
    	  sndEvent.setSvcEventText(new BaseMessageText("XPA8950", tokens));
      }
      else
      {
    	  String[] tokens = { getDomainId().getDID(), "none determined" };
    	  sndEvent.setSvcEventText(new BaseMessageText("XPA8950", tokens)); 
      }


      sndEvent.setTimeStamp(System.currentTimeMillis());
      
      sndEvent.log();
      
      Trace.trace(TRACE_MASKF, "<- PowerAnalysisDomain.logPrimaryError()");
  }
  
  /**
   * Builds the same event as logPrimaryError, but writes it to the microcode info log by hand. The
   * Log's text is the event's SRC plus endpoint B. The event's XML is added as an MTYPE_INFO
   * entry, and endpoint A's XML as a type 4 entry when there is any.
   */
  private void logPrimaryInfo(int errorID)
  {
      Trace.trace(TRACE_MASKF, "-> PowerAnalysisDomain.logPrimaryInfo(" + errorID + ")");
      
      SurveillanceNotificationDataEvent sndEvent;
      ConsoleAnalysisDomain cad = (ConsoleAnalysisDomain)DomainManager.getDomainManager().get(ConsoleAnalysisDomain.CAD_DOMAINID);

      sndEvent = new SurveillanceNotificationDataEvent();
      sndEvent.setEndPointA(cad.getConsoleSystem());
      if (lockSystem != null)
        sndEvent.setEndPointB(lockSystem);
      else
        sndEvent.setEndPointB(cad.getConsoleSystem());
      sndEvent.setFailureReason(errorID);
      sndEvent.setRefcode("B303" + Integer.toString(errorID, 16));

      // include the connected HMCs in the event text
      String nameString = null;
      Hashtable connectedHMCs = getConnectedHmcs();
      nameString = getConnectedHMCsMTMSs(connectedHMCs);
      if(nameString != null &&  !nameString.equals("") )
      {
    	  String[] tokens = { getDomainId().getDID(), nameString };
    	  sndEvent.setSvcEventText(new BaseMessageText("XPA8950", tokens));
      }
      else
      {
    	  String[] tokens = { getDomainId().getDID(), "none determined" };
    	  sndEvent.setSvcEventText(new BaseMessageText("XPA8950", tokens)); 
      }


      sndEvent.setTimeStamp(System.currentTimeMillis());
      
      // The Log is built after the event is complete, since its text reads the event's SRC and
      // endpoint B.
      Log  log = new Log((byte)96, MTYPE_INFO, (short)0, "PA Input", null, null, null,  sndEvent.getSRC()+" "+ sndEvent.getEndPointB());
      
      // add the event as XML
       StringBuffer xml = new StringBuffer();                  
       sndEvent.toXML(xml);
       log.add(MTYPE_INFO, xml.toString());
       
      // add endpoint A as additional data
       StringBuffer xml2 = new StringBuffer();
    
       if(sndEvent.getEndPointA() != null)
       {
    	   Trace.trace(TRACE_MASKF, "endPointA is not null = " + sndEvent.getEndPointA().toString() );
    	   XMLHelper.outToXML(sndEvent.getEndPointA(), xml2, sndEvent.getEndPointA().getClass());
       }

       // The endpoint A entry is added only when XML was produced, so a null endpoint adds
       // nothing.
       if(xml2.length() > 0)
       {
           log.add((byte)4, xml2.toString());
       }
       log.log(MicrocodeLogAttributes.INFO_LOG);
      
       
       
      Trace.trace(TRACE_MASKF, "<- PowerAnalysisDomain.logPrimaryInfo()");
  }
  
//returns a comma separated list of the connected HMCs MTMSs
  private String getConnectedHMCsMTMSs(Hashtable connectedHMCs)
  {
      // Joins every HMC id in the table's key order with ", "; ids A and B give "A, B". Connection
      // state is traced but not used to filter, and an empty table gives an empty string.
      Trace.trace(TRACE_MASKF, "-> PowerAnalysisDomain.getConnectedHMCsMTMSs(Hashtable connectedHMCs)");
 
      int cnt = 0;
      PIHscInfoDataBean peerInfo;

      StringBuffer hmcNames = new StringBuffer();
      
      for (Iterator iter = connectedHMCs.keySet().iterator(); iter.hasNext();)
      {   
          Object key = iter.next();
          peerInfo = (PIHscInfoDataBean)connectedHMCs.get(key);
          Trace.trace(TRACE_MASKF, " a connected  HMC " + peerInfo.getHmcId());
          Trace.trace(TRACE_MASKF, "   is this    HMC " + peerInfo.getThisHmcBool());
          Trace.trace(TRACE_MASKF, " connection state " + (peerInfo.getProperty("connection_status")) + " BTW PERMENANT_DISCONNECT = " + 3 );
         
          Trace.trace(TRACE_MASKF, " =======================================================");
          
          if (cnt > 0){
              hmcNames.append(", ");
          }
          hmcNames.append( peerInfo.getHmcId() );
          cnt++;    
      }
      Trace.trace(TRACE_MASKF, "<- PowerAnalysisDomain.getConnectedHMCsMTMSs()");

      return hmcNames.toString();
  }
  
  
  /**
   * Asks the arbitration lock system's client for HMC information when that client is a
   * PIHSCCECClient. With no lock system, any other kind of client, or an exception from the query,
   * it returns an empty Hashtable.
   */
  protected Hashtable getConnectedHmcs()
  {
    Trace.trace(TRACE_MASKF, "-> PowerAnalysisDomain.getConnectedHmcs()");

    Hashtable connectedHMCs = new Hashtable();
    PICecFsp theSystem = null;
    Trace.trace(TRACE_MASKF, "connectedHMCs.size() = " + connectedHMCs.size());
    try
    {

	    // A LockAcquisitionException here is caught below, leaving the empty table as the result.
	    theSystem = this.getArbitrationLockSystem();
        if(theSystem != null)
        {
            Trace.trace(TRACE_MASKF, "theSystem != null");
            
        	HmcClient hmcClient = getSystemClient((PASystem)theSystem);
        	

            if(hmcClient == null)
			{
            	Trace.trace(TRACE_MASKF, "getConnectedHmcs:: hmcClient =  null ");
        	}
            else
        	{
            	Trace.trace(TRACE_MASKF, "getConnectedHmcs:: hmcClient =  " + hmcClient.getClass().getName());
        	}
            
            if(hmcClient instanceof PIHSCCECClient)
            {
              
              try
              {
                  connectedHMCs = ((PIHSCCECClient)hmcClient).getHmcInformation();
              }    
              catch(Exception ex)
              {
            	  Trace.trace(TRACE_MASKF, "getConnectedHmcs:: could not getHmcInformation(): " + ex);
            	  Trace.trace(TRACE_MASKF, ex);
              }
            }

        }

    }
    catch(Exception ex)
    {
    	Trace.trace(TRACE_MASKF, "could not obtain Arbitration lock system : " + ex);
        Trace.trace(TRACE_MASKF, ex);
    }

    Trace.trace(TRACE_MASKF, "<- PowerAnalysisDomain.getConnectedHmcs(): returns " + connectedHMCs);
    return connectedHMCs;

  }

  
  /**
   * Always passes the value to the base setter first. When the new primary is a ConsoleSystem, it
   * checks each monitored CEC and BPC FSP for dumps and restores each FSP's location code
   * afterwards. An FSP with no sys client is skipped. An exception while getting a client ends the
   * whole scan early.
   */
  public void setPrimary(PASystem primaryConsole)
  {
	  Trace.trace(TRACE_MASKT, "-> PowerAnalysisDomain.setPrimary(" + primaryConsole + ")");
	  
	  super.setPrimary(primaryConsole);
	  PIHSCSysClient sysClient;
	  Iterator syses;
	  PASystem thisSystem;
	  String saveLocation;
	  
	  if (primaryConsole != null && (primaryConsole instanceof ConsoleSystem))
      {  
          Trace.trace(TRACE_MASKF, "PWAD::setPrimary with a console system this implies us ");

          Trace.trace(TRACE_MASKF, "PWAD::setPrimary kick off a queryDump so that dumps and events can be retrieved as a primary");

          Set sysSet = getMonitoredRemoteMachineSystems();
          
          thisSystem = null;

          for (syses = sysSet.iterator(); syses.hasNext();)
          {
              thisSystem = (PASystem)syses.next();
              Trace.trace(TRACE_MASKF, "iterating on domain " + getDomainId().getDID() + " rms = " + thisSystem.getMTMS());

             sysClient = null;
             try
              {
                  if (thisSystem instanceof PICecFsp)
                  {
                	  Trace.trace(TRACE_MASKF, "thisSystem instanceof PICecFsp");
                      
                	  sysClient = (((PICecFsp)thisSystem).getSysClient());
                  }
                  else if (thisSystem instanceof PIBpcFsp)
                  {
                	  Trace.trace(TRACE_MASKF, "thisSystem instanceof PIBpcFsp");
                      
                	  sysClient = (((PIBpcFsp)thisSystem).getSysClient());
                  }
              }
          	 catch(Exception ex)
          	 {
          		 Trace.trace(TRACE_MASKF, "exception acquire sysClient " + ex);
            	 Trace.trace(TRACE_MASKF, ex);
            	 Trace.trace(TRACE_MASKT, "<- PowerAnalysisDomain.setPrimary()");
          		 // Returning here leaves the FSPs later in the set unqueried, unlike a null
          		 // client, which only skips the one FSP.
          		 return;
          	 }
             
             if (sysClient == null)
             {
                 Trace.trace(TRACE_MASKF, " PWAD::setPrimary sysClient is null, no dump queries invoked.");

                 continue;
             }
             
              try
              {
                 String machine = thisSystem.getMOSystemName();
                  Trace.trace(TRACE_MASKF, "get the dump or dumps for " + machine);

                  if (thisSystem instanceof PICecFsp)
                  {
                	  Trace.trace(TRACE_MASKF, "thisSystem instanceof PICecFsp");
            
                      // The code is saved because queryCECLocations sets it to SECONDARY and then
                      // PRIMARY; without the restore, the FSP would keep PRIMARY.
                      saveLocation = ((PICecFsp)thisSystem).getLocationCode();
                      Trace.trace(TRACE_MASKF, "saveLocation = " + saveLocation);
                      
                      queryCECLocations(sysClient, (PICecFsp)thisSystem);
                      
                      ((PICecFsp)thisSystem).setLocationCode(saveLocation);

                  }
                  else if (thisSystem instanceof PIBpcFsp)
                  {
                	  Trace.trace(TRACE_MASKF, "thisSystem instanceof PIBpcFsp");
                      
                	  // Saved for the same reason: queryBpcFspSides leaves the code at SIDE_B
                	  // unless it is restored afterwards.
                	  saveLocation = ((PIBpcFsp)thisSystem).getLocationCode();
                      Trace.trace(TRACE_MASKF, "saveLocation = " + saveLocation);

                      queryBpcFspSides(sysClient, (PIBpcFsp)thisSystem);
                      
                      ((PIBpcFsp)thisSystem).setLocationCode(saveLocation);
                  }
                  else
                  {
                	  Trace.trace(TRACE_MASKF, "non-PICecFSP and non-PIBpcFsp, what is it? " + thisSystem.getClass().getName());
                      
                  }
              }
              catch(Exception ex)
              {
                  Trace.trace(TRACE_MASKF, "error query location for dump " + ex);
                  Trace.trace(TRACE_MASKF, ex);
              }

              

          } 

          
      }
      else
      {
    	  Trace.trace(TRACE_MASKF, "PWAD::setPrimary was set to something other than consoleSystem.");
          if (primaryConsole == null)
          {
        	  Trace.trace(TRACE_MASKF, "primaryConsole is null!");
              
          }
          else
        	  Trace.trace(TRACE_MASKF, "primaryConsole = " + primaryConsole);
      }

	  Trace.trace(TRACE_MASKT, "<- PowerAnalysisDomain.setPrimary()");
  }
  
  
  /**
   * Checks side A and then side B by setting the FSP's location code, which dumpsExist reads as
   * the side to query. Dumps on both sides are logged twice, once with each side's code.
   */
  private void queryBpcFspSides(PIHSCSysClient sysClient, PIBpcFsp bpcFsp)
  {
      Trace.trace(TRACE_MASKF, "-> PowerAnalysisDomain.queryBpcFspSides(" + sysClient + ", " + bpcFsp + ")");

      // check BPA Side A query
    	  bpcFsp.setLocationCode("SIDE_A");
    	  if(dumpsExist(sysClient, bpcFsp))
    	  {
        	  Trace.trace(TRACE_MASKF, "dumps exist on BPA side A, log this fact");
              
        	logDumpsExist(bpcFsp);
    	  }
    	  else
    	  {
        	  Trace.trace(TRACE_MASKF, "dumps don't exist on BPA side A.");

    	  }

    	  bpcFsp.setLocationCode("SIDE_B");
    	  if(dumpsExist(sysClient, bpcFsp))
    	  {
        	  Trace.trace(TRACE_MASKF, "dumps exist on BPA side B, log this fact");
              
        	  logDumpsExist(bpcFsp);
    	  }
    	  else
    	  {
        	  Trace.trace(TRACE_MASKF, "dumps don't exist on BPA side B.");

    	  }
      
      Trace.trace(TRACE_MASKF, "<- PowerAnalysisDomain.queryBpcFspSides()");
  }

  
  /**
   * Checks SECONDARY before PRIMARY through the location code and logs once for each location that
   * has dumps; the caller restores the original code.
   */
  private void queryCECLocations(PIHSCSysClient sysClient, PICecFsp cecFsp)
  {
      Trace.trace(TRACE_MASKF, "-> PowerAnalysisDomain.queryCECLocations(" + sysClient + ", " + cecFsp + ")");

      cecFsp.setLocationCode("SECONDARY");
      if(dumpsExist(sysClient, cecFsp))
      {
    	 Trace.trace(TRACE_MASKF, "dumps exist on secondary FSP, log this fact.");
  		
  		logDumpsExist(cecFsp);
      } 
      else
      {
    	  Trace.trace(TRACE_MASKF, "dumps don't exist secondary FSP.");
      }

      cecFsp.setLocationCode("PRIMARY");
      if(dumpsExist(sysClient, cecFsp))
      {
    	  Trace.trace(TRACE_MASKF, "dumps exist on primary FSP, log this fact.");
        
  		logDumpsExist(cecFsp);
      }
      else
      {
    	  Trace.trace(TRACE_MASKF, "dumps don't exist on primary FSP.");
      }
      
      Trace.trace(TRACE_MASKF, "<- PowerAnalysisDomain.queryCECLocations()");
  }
  
  
  /**
   * Writes an error log whose data entry is the system's XML, taken with the location code set at
   * that moment, so each entry records which side or location had dumps. The PIDumpEvent only
   * carries the system to the serializer.
   */
  private void logDumpsExist(PASystem system)
  {
	  Trace.trace(TRACE_MASKF, "-> PowerAnalysisDomain.logDumpsExist(" + system + ")");
	  Trace.trace(TRACE_MASKF, "Dumps exist log this fact for paSystem = " + system.getMTMS());
      Log  log = new Log((byte)96, MTYPE_DATA, (short)0,
              "FSPDump PWAD", null, null, null,  null);

		PIDumpEvent pIDumpEvent = new PIDumpEvent(this);
		pIDumpEvent.setSystem(system);   
	   
		StringBuffer xml = new StringBuffer();
		XMLHelper.outToXML(pIDumpEvent.getSystem(), xml, pIDumpEvent.getSystem().getClass());
		log.add((byte)4, xml.toString());

		log.log(LogAttributes.ERROR_LOG);
		
	  Trace.trace(TRACE_MASKF, "<- PowerAnalysisDomain.logDumpsExist()");
  }

  // Returns true if the FSP reports dumps at its current location code.
  protected static boolean dumpsExist(PIHSCSysClient sysClient, PIFsp fsp)
  {
	  // The side comes from the FSP's location code. Other FSP types, or an empty code, return
	  // false with no query. FW31-capable clients are asked for dump ownership with owner "any",
	  // others for new dumps. An exception also returns false; otherwise the result is whether the
	  // returned list is non-empty.
	  Trace.trace(TRACE_MASKF, "-> PowerAnalysisDomain.dumpsExist(" + sysClient + ", " + fsp + ")");
	    
	  boolean isDumpExist = false;
      ArrayList dumpList = new ArrayList();
      String side = "";
      if(fsp instanceof PICecFsp)
      {
    	  side = ((PICecFsp)fsp).getLocationCode();
      }
      else if(fsp instanceof PIBpcFsp)
      {
    	  side = ((PIBpcFsp)fsp).getLocationCode();
      }

      if(side.equals(""))
      {
    	  Trace.trace(TRACE_MASKF, "could not determine location");
    	  Trace.trace(TRACE_MASKF, "<- PowerAnalysisDomain.dumpsExist(): returns " + isDumpExist);
    	  return isDumpExist;
      }

      try
      {
          if(!sysClient.getCapabilities().isDumpeFW31Capable())
          {
        	  Trace.trace(TRACE_MASKF, "non-FW31 capable system, PIHSCSysClient.queryDumpNew() invoked for side = " + side);
        	  
             dumpList = sysClient.queryDumpNew(side);
          }
          else
          {
        	  Trace.trace(TRACE_MASKF, "FW31 capable system, PIHSCSysClient.queryDumpOwnership() invoked for side = " + side);
      
              dumpList = sysClient.queryDumpOwnership("any", side);
          }
      }
      catch(Exception ex)
      {
    	  Trace.trace(TRACE_MASKF, "some exception querying new dumps  " + ex);
          Trace.trace(TRACE_MASKF, ex);
          Trace.trace(TRACE_MASKF, "<- PowerAnalysisDomain.dumpsExist(): returns " + isDumpExist);
          return isDumpExist;
      }
      
      if(dumpList.size() > 0)
      {
          isDumpExist = true;
        
          
          Trace.trace(TRACE_MASKF, "There are " + dumpList.size() + " dumps on system location for side = " + side);
      }
      else
      {
          isDumpExist = false;
        
          
    	  Trace.trace(TRACE_MASKF, "no dumps on system location for side = " + side);
      }
      
      Trace.trace(TRACE_MASKF, "<- PowerAnalysisDomain.dumpsExist(): returns " + isDumpExist);
      return isDumpExist;
  }
}
