/*
 * Groups console-level adapter calls: frame IPL, console rebuild, feature-support queries, a
 * disconnect of all connections and power saving mode. Each method names one adapter method and
 * sends it through the shared CvMethodRouter to the object of the stored console client. Only
 * initializeFrames reads an output map. The support queries turn the router's return value into a
 * boolean.
 */
package com.ibm.hmc.idp.console;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.AbstractList;
import java.util.HashMap;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class is used to put frame initialization and other console tasks together
 */
public class IdpConsoleTasks 
{
    /**
     * Static, so each new instance replaces the client that every instance uses.
     */
    private static IdpConsoleClient s_client;

    public IdpConsoleTasks(IdpConsoleClient client)
    {
        s_client = client;
    }

    /**
           * See <code>initializeFrames(String[] systemList)</code>
           */
    public String[] initializeFrames() throws PIHscClientException
    {
        // Passes a one-element list holding "All_Systems" in place of individual system names.
        return initializeFrames(new String[] { "All_Systems" });
    }
    
    public String[] initializeFrames(String p_systemList[]) throws PIHscClientException
    {
        HashMap p_inargs  = new HashMap();
        HashMap p_outargs = new HashMap();

        // The mode is always 1, built from the string "1".
        p_inargs.put("mode", new UnsignedInt8("1"));
        p_inargs.put("systemList", p_systemList);

        String failureList[];
        
        CvMethodRouter.getMethodRouter().callAdapterMethod(s_client.getObjectId(), 
                                             "genesisIPL", 
                                             p_inargs,
                                             p_outargs);

        // The adapter's "failureList" vector is copied into a String array. An empty vector yields
        // an empty array, meaning no system failed.
        Vector failureListVector = (Vector)p_outargs.get("failureList");
        failureList = (String[])failureListVector.toArray(new String[failureListVector.size()]);
        
        return failureList;
    }
    
        
    public void rebuildConsole() throws PIHscClientException
    {
        CvMethodRouter.getMethodRouter().callAdapterMethod(s_client.getObjectId(), 
                                             "rebuildConsole", 
                                             null,
                                             null);
    }
    
    public boolean isLparMigrationSupported()
    throws PIHscClientException
    {
        Object rc;

        rc = CvMethodRouter.getMethodRouter().callAdapterMethod(s_client.getObjectId(), 
                                                                "SupportLparMigration",
												                null,
												                null);
        // Reads the return value as UnsignedInt8: only 1 gives true, and any other value gives
        // false.
        return ((UnsignedInt8)rc).intValue() == 1;

    }
    public boolean isBSRSupported()
    throws PIHscClientException
    {

        Object rc;

        rc = CvMethodRouter.getMethodRouter().callAdapterMethod(s_client.getObjectId(),
                                             "SupportBsr",
                                             null,
                                             null);
        // Here the return value is cast to Integer, not UnsignedInt8; again only 1 means
        // supported.
        return ((Integer)rc).intValue() == 1;
    }
    
    
    public void disableSurveillance()
    throws PIHscClientException
    {

        CvMethodRouter.getMethodRouter().callAdapterMethod(s_client.getObjectId(),
                                             "TempraryDisconnAllConnections",
                                             null,
                                             null);
    }
    
    
    /**
     * Sets the power saving mode of the given systems.
     */
    public void setCecPowerSavingMode(AbstractList p_stringList, UnsignedInt8 p_mode)
    throws PIHscClientException
    {
        HashMap p_inargs = new HashMap();
        HashMap p_outargs = new HashMap();


        // Copies the list into a String array for the adapter. Any element that is not a String
        // makes toArray throw ArrayStoreException.
        String[] systemList = (String [])p_stringList.toArray(new String[p_stringList.size()]);

        p_inargs.put("systemList", systemList);
        p_inargs.put("mode",p_mode);

        CvMethodRouter.getMethodRouter().callAdapterMethod(
            s_client.getObjectId(),
            "SetPowerSavingMode",
            p_inargs,
            p_outargs);
    }
}
