/*
 * Stand-in for the console framework's problem-analysis domain: a named set of systems analysed
 * together. A domain is known to the DomainManager from initialize() until remove().
 */
package com.ibm.hwmca.fw.domain;

public class Domain
{
    private DomainIdentifier domainId;

    public Domain()
    {
    }

    public Domain(DomainIdentifier domainId)
    {
        this.domainId = domainId;
    }

    public DomainIdentifier getDomainId()
    {
        return domainId;
    }

    public void setDomainId(DomainIdentifier domainId)
    {
        this.domainId = domainId;
    }

    /** Makes the domain known to the domain manager under its id. */
    public void initialize()
    {
        DomainManager.getDomainManager().add(this);
    }

    /** The domain manager forgets the domain. */
    public void remove()
    {
        DomainManager.getDomainManager().remove(this);
    }

    public String toString()
    {
        return getClass().getName() + "[" + domainId + "]";
    }
}
