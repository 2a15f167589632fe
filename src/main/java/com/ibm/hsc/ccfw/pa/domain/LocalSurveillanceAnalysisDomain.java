package com.ibm.hsc.ccfw.pa.domain;

import com.ibm.hwmca.fw.domain.DomainIdentifier;
import com.ibm.hwmca.fw.domain.DomainManager;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.pa.event.LocalSurveillanceDomainAnalysisEvent;
import com.ibm.hwmca.xfw.pa.domain.DistributedAnalysisDomain;
import com.ibm.hwmca.xfw.pa.event.AnalysisDomainAnalysisEvent;

import java.util.HashSet;
import java.util.Set;

/**
 * <p>Title: LocalSurveillanceAnalysisDomain</p>
 * <p>Description: analysis domain for local surveillance analysis.</p>
 */
public class LocalSurveillanceAnalysisDomain extends SurveillanceAnalysisDomain {
	private static final String TRACE_MASKT = "PPALSADT";
	private static final String TRACE_MASKF = "PPALSADF";
	private static final String TRACE_MASKD = "PPALSADD";
	
    /**
     * Resolved at construction, so every instance, including the reflectively built one, queries
     * the HMC when created.
     */
    HMC hmc = HMC.getHMC();
    /**
     * Model, type and serial are concatenated with no separator, making the id unique to this
     * console.
     */
    String qualified = hmc.getBiosMachineModel()+hmc.getBiosMachineType()
        +hmc.getBiosMachineSerial();

	/**
	 * An instance field rather than static, since it depends on the HMC fields initialized above
	 * it.
	 */
	public final DomainIdentifier LSAD_DOMAINID =
        new DomainIdentifier("LSAD"+qualified);

    /**
     * Default constructor
     */
    public LocalSurveillanceAnalysisDomain() {
      Trace.trace(TRACE_MASKT, "<> LocalSurveillanceAnalysisDomain.LocalSurveillanceAnalysisDomain()");
    }

    /**
     * Constructor
     * 
     * @param domain
     */
    public LocalSurveillanceAnalysisDomain(DomainIdentifier domain) {
      super(domain);
      Trace.trace(TRACE_MASKT, "<> LocalSurveillanceAnalysisDomain.LocalSurveillanceAnalysisDomain("+domain+")");
    }

    /**
     * Creates the actual instances to do the work. For the domain there will be
     * only one instance. The instance will be created, then the superclass's
     * instantiateDomains is invoked to create the domain instances that have a
     * remote console system as an element of their monitored remote machine
     * systems set.
     * 
     * @return java.util.Set
     */
    @Override
    protected Set instantiateDomains() {
        Trace.trace(TRACE_MASKF, "-> LocalSurveillanceAnalysisDomain.instantiateDomains()");

        //build the LSAD instance and add it to the realInstanceSet
        realInstanceSet = new HashSet();
        try {
          Trace.trace(TRACE_MASKF, "building domain instance ["+LSAD_DOMAINID.getDID()+"]");
          // Built from the runtime class, so a subclass needs a public no-argument constructor.
          LocalSurveillanceAnalysisDomain instance = (LocalSurveillanceAnalysisDomain)getClass().newInstance();
          instance.setDomainId(LSAD_DOMAINID);
          realInstanceSet.add(instance);
        }
        catch (Exception e) {
          // On failure the returned set is empty, but super.instantiateDomains still runs.
          Trace.trace(TRACE_MASKF, "could not instantiate myself "+e);
          Trace.trace(TRACE_MASKF, e);
        }

        //invoke super's instantiateDomains method
        super.instantiateDomains();

        Trace.trace(TRACE_MASKF, "<- LocalSurveillanceAnalysisDomain.instantiateDomains()");
        return realInstanceSet;
    }

    /**
     * Returns the registered LSAD domain.
     * 
     * @param domainId
     * @return com.ibm.hwmca.xfw.pa.domain.DistributedAnalysisDomain
     */
    @Override
    public DistributedAnalysisDomain getDomain(String domainId) {
      Trace.trace(TRACE_MASKT, "<> LocalSurveillanceAnalysisDomain.getDomain("+domainId+")");
      // The argument is ignored; the lookup uses this console's LSAD id.
      return (DistributedAnalysisDomain)DomainManager.getDomainManager().get(
        LSAD_DOMAINID);
    }

    /**
     * Only the local console system is expected to participate
     * 
     * @return com.ibm.hwmca.fw.pa.system.PASystem
     */
    @Override
    public PASystem getPrimary() {
      // Always the local console, so no arbitration result is taken from participants.
      Trace.trace(TRACE_MASKT, "<> LocalSurveillanceAnalysisDomain.getPrimary(): returns "+localConsole);
      return localConsole;
    }

    /**
     * Creates a LocalSurveillanceDomainAnalysisEvent with the system to
     * analyze as the constructor argument and returns the created event
     * 
     * @param system
     * @return com.ibm.hwmca.xfw.pa.event.AnalysisDomainAnalysisEvent
     */
    public AnalysisDomainAnalysisEvent getSystemAnalysisEvent(Object system) {
      Trace.trace(TRACE_MASKT, "<> LocalSurveillanceAnalysisDomain.getSystemAnalysisEvent("+system+")");
      return new LocalSurveillanceDomainAnalysisEvent(system);
    }
}
