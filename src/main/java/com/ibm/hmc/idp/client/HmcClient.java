package com.ibm.hmc.idp.client;

import com.ibm.hsc.rep.client.RClientObject;
import com.ibm.hwmca.fw.managed.ObjectId;

/**
 * Common interface of the console clients (CEC, frame, system, partition, profile, console and
 * connection clients). Each client models one managed object and can name it and its parent.
 */
public interface HmcClient
{
    /**
     * Returns the id of the managed object this client models.
     */
    public ObjectId getObjectId();

    /**
     * Returns the client of the parent object, or null for a top-level client.
     */
    public HmcClient getParentObject();

    /**
     * Returns the internal name of the modelled object.
     */
    public String getIntName();

    /**
     * Returns the user defined name of the modelled object.
     */
    public String getUserDefinedName();

    /**
     * Returns the repository object of the modelled object.
     */
    public RClientObject getRClientObject();
}
