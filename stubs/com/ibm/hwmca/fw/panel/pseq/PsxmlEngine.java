/*
 * Stand-in for the console framework's engine that runs a panel sequence described in an XML
 * resource. This console has no panel sequencer: execute fails, naming the sequence; the context
 * keeps the properties the caller gave.
 */
package com.ibm.hwmca.fw.panel.pseq;

import java.util.Properties;

public class PsxmlEngine
{
    private final String resource;
    private final PsxmlContext context;

    PsxmlEngine(String resource, Properties properties)
    {
        this.resource = resource;
        this.context = new PsxmlContext(properties == null ? new Properties() : properties);
    }

    public void execute() throws Exception
    {
        throw new UnsupportedOperationException("panel sequence " + resource + " cannot be shown: no panel sequencer on this console");
    }

    public PsxmlContext getContext()
    {
        return context;
    }
}
