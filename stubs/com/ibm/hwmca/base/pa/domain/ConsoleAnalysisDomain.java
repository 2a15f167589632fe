/*
 * Stand-in for class ConsoleAnalysisDomain of the console's base problem analysis: the analysis
 * domain of this console itself, known to the domain manager under CAD_DOMAINID, that holds the
 * console's own system. A running console always has it, so it is made known as soon as its id is
 * first used.
 */
package com.ibm.hwmca.base.pa.domain;

import com.ibm.hwmca.base.pa.system.ConsoleSystem;
import com.ibm.hwmca.fw.domain.Domain;
import com.ibm.hwmca.fw.domain.DomainIdentifier;

public class ConsoleAnalysisDomain extends Domain
{
    public static final DomainIdentifier CAD_DOMAINID = new DomainIdentifier("CAD");

    static
    {
        new ConsoleAnalysisDomain().initialize();
    }

    private final ConsoleSystem consoleSystem = new ConsoleSystem();

    private ConsoleAnalysisDomain()
    {
        super(CAD_DOMAINID);
    }

    /** This console's own system. */
    public ConsoleSystem getConsoleSystem()
    {
        return consoleSystem;
    }
}
