/*
 * Stand-in for class CommonDataEvent of the common problem-analysis framework: the base of the data
 * events analysed for a system within a domain. Its incident pool id is the domain id and the
 * system's MTMS joined by '|'; extractDomainId reads the domain id back from such a pool id.
 */
package com.ibm.hwmca.xfw.pa.event;

import com.ibm.hwmca.fw.domain.DomainIdentifier;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent;
import com.ibm.hwmca.fw.pa.system.PASystem;

public class CommonDataEvent extends ProblemAnalysisEvent
{
    private static final long serialVersionUID = 1L;

    private DomainIdentifier domainId;
    private PASystem system;

    public DomainIdentifier getDomainId()
    {
        return domainId;
    }

    public void setDomainId(DomainIdentifier domainId)
    {
        this.domainId = domainId;
    }

    /** Sets the domain id given as its text. */
    public void setDomainId(String domainId)
    {
        setDomainId(new DomainIdentifier(domainId));
    }

    public PASystem getSystem()
    {
        return system;
    }

    public void setSystem(PASystem system)
    {
        this.system = system;
    }

    public String getIncidentPoolId()
    {
        return (domainId == null ? "" : domainId.getDID()) + "|" + (system == null ? "" : system.getMTMS());
    }

    /** The domain id of an incident pool id, or null if it has none. */
    public static DomainIdentifier extractDomainId(String incidentPoolId)
    {
        if (incidentPoolId == null)
            return null;
        int bar = incidentPoolId.lastIndexOf('|');
        return new DomainIdentifier(bar < 0 ? incidentPoolId : incidentPoolId.substring(0, bar));
    }
}
