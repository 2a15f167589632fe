package com.ibm.hmc.idp.console;

import com.ibm.hmc.client.discovery.DiscoverManagedSystems;
import com.ibm.hmc.cv.mom.CvConsole;
import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.idp.cec.IdpCecObjects;
import com.ibm.hmc.idp.cec.IdpUtilization;
import com.ibm.hmc.idp.client.IdpClient;
import com.ibm.hmc.idp.client.PIHSCConsoleClient;
import com.ibm.hmc.idp.common.IdpSystem;
import com.ibm.hmc.propertybean.console.ManagedSystemBean;
import com.ibm.hsc.client.UtilizationConfigBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.util.AbstractList;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * This is the client for managing the console level objects.
 * <p>
 * Development Notes: Any changes made to this object which add client methods
 * need to have the same methods added to the component interface file:
 * {@link PIHSCConsoleClient}.
 * <p>
 * This class is a <em>singleton</em>. Only one instance of this object
 * can exist.
 */
public class IdpConsoleClient extends IdpClient implements PIHSCConsoleClient
{
    /** The instance of this singleton. */
    private static IdpConsoleClient s_client;
    /**
     * The helper objects are static and built together in getInstance(); the delegating methods
     * below need getInstance() to have run first.
     */
    private static IdpDiscovery s_discovery;
    private static IdpUtilization s_util;
    private static IdpConsoleTasks s_tasks;
    private static IdpConsolePassword s_passwd;
    private static IdpSystem s_system;
    private static IdpCecObjects s_cecObjects;

    
    /** The constructor. */
    private IdpConsoleClient(CvConsole p_consoleObject)
    {
        super(p_consoleObject, null);
    }

    
    /** Get the instance of this singleton object. Guaranteed to be not <em>null</em>. */
    public static synchronized IdpConsoleClient getInstance() throws PIHscClientException
    {
        // Creation is lazy and synchronized, so only one instance is ever built.
        if (null == s_client)
        {
            CvManagedObjectManager manager = CvManagedObjectManager.getManagedObjectManager();
            CvConsole console         = manager.getConsoleObject();
            
            // With no console object, no instance is built and a PIHscClientException with code
            // 251D is thrown.
            if (null == console) 
                throw new PIHscClientException("251D", "HSCCIMExceptionBundle", "251D");
            
            // s_client is assigned before the helpers are built, because they take it as their
            // client.
            s_client = new IdpConsoleClient(console);
            s_util = new IdpUtilization(s_client);
            s_tasks = new IdpConsoleTasks(s_client);
            s_system = new IdpSystem(s_client);
            s_discovery = new IdpDiscovery(s_client);
            s_cecObjects = new IdpCecObjects();
            s_passwd = new IdpConsolePassword(s_client);
        }
        return s_client;
    }



    // ----------------------------------- GENERAL -----------------------------------

    /** See PIHSCConsoleClient */
    public boolean supportBsr()
    throws PIHscClientException
    {
        return s_tasks.isBSRSupported();
    }
    
    /**
     * See PIHSCConsoleClient
     */
    public boolean supportLparMigration()
    throws PIHscClientException
    {
        return s_tasks.isLparMigrationSupported();
    }

    // ----------------------------------- CECs -----------------------------------

    /** See PIHSCConsoleClient */
    public Vector getCECs()
    {
        // Lists all CECs using default arguments.
        return s_cecObjects.getCecList(null, false, 0, false);
    }
    
    /** See PIHSCConsoleClient */
    public Vector getCecDataBeans(AbstractList p_objectList, String[] p_addtlPropertiesList)
    throws PIHscClientException
    {
        return s_cecObjects.getCecDataBeans(p_objectList, p_addtlPropertiesList);
    }
    
    
    

    // ----------------------------- SYSTEM LEVEL CALLS -----------------------------
    /**
     * Starts the IPL process on all frames.
     * Returns the list of systems that failed to initialize.
     */
    public String[] initializeFrames() throws PIHscClientException
    {
        return s_tasks.initializeFrames();
    }

    /**
     * see notes for initializeFrames
     * systemList is an array of system mtms to initialize. 
     */
    public String[] initializeFrames( String[] systemList ) throws PIHscClientException
    {
        return s_tasks.initializeFrames(systemList);
    }
        

    /**
     * rebuildConsole resyncs the Java console with the CIM subsystem
     */
    public void rebuildConsole() throws PIHscClientException
    {
        s_tasks.rebuildConsole();
    }


    public long getHmcMode() throws PIHscClientException
    {
        return s_system.getHmcMode();
    }

    public boolean isHmcInCluster() throws PIHscClientException
    {
        return s_system.isHmcInCluster();
    }
    
    public void addManagedSystem(
        String p_systemName, 
        short p_systemType, 
        String p_password)
    throws PIHscClientException
    {
        s_system.addManagedSystem(p_systemName, p_systemType, p_password);
    }
    
    /** Add a group of managed systems. Update the passed-in bean with the connection status of each */
    public void addManagedSystems(ManagedSystemBean p_managedSystemBean)
    {
        s_system.addManagedSystems(p_managedSystemBean);
    }


    public DiscoverManagedSystems discoverFrames(InetAddress starting_address, InetAddress ending_address)
    throws PIHscClientException
    {
        return s_discovery.discoverFrames(starting_address, ending_address);
    }
    

    public DiscoverManagedSystems discoverCecs(InetAddress starting_address, InetAddress ending_address)
    throws PIHscClientException
    {
        return s_discovery.discoverCecs(starting_address, ending_address);
    }
    
    public boolean deleteOrResetCec(String p_cecName, String p_ipAddress, short p_action)
        throws PIHscClientException
    {

        // The short action is widened to int for the remove flag; see the RESET and REMOVE
        // constants in IdpSystem.
        return s_system.removeOrResetManagedSystem(p_cecName, p_ipAddress, p_action);
    }
    
    public int resyncPassword(String p_cecName)
    throws PIHscClientException
    {
        return s_passwd.resyncPassword(p_cecName);
    }
    

    // ----------------------------- Utilization stuff -----------------------
    public void CollectUtilData(short p_newInterval) throws PIHscClientException
    {
        s_util.collectUtilData(p_newInterval);
    }

    public void UtilizationChange(int p_enable_flag, final String p_cec_mtms) throws PIHscClientException
    {
        s_util.changeUtilization(p_enable_flag,p_cec_mtms);
    }       
    
    public void UtilizationRemove(final String p_cec_mtms) throws PIHscClientException
    {
        s_util.removeUtilization(p_cec_mtms);
    }       
    
    public void UtilizationPurge(final String p_cec_mtms) throws PIHscClientException
    {
        s_util.purgeUtilization(p_cec_mtms);
    }
    
    public void UtilizationHmcEvent(final short p_eventType,
                                    final long p_numApps,
                                    final long p_resourceCount) throws PIHscClientException
    {
        s_util.hmcUtilizationEvent(p_eventType, p_numApps, p_resourceCount);
    }
    
    public UtilizationConfigBean UtilizationQueryConfig(String mtms) throws PIHscClientException
    {
        return s_util.queryConfigUtilization(mtms);
    }
    

    
    //-------------------------------------------------------------------------------------
    
    public void disableSurveillance()
    throws PIHscClientException
    {
        s_tasks.disableSurveillance();
    }
    
    
    /**
     * If the VPD property cannot be read, an empty string is returned instead of throwing.
     */
    public String getVpd()
    {
        try
        {
            return (String)m_momObject.getProperty("VPD");
        }
        catch (NoSuchMethodException e)
        {
            // just return an empty VPD
            return "";
        }
        catch (InvocationTargetException e)
        {
            // just return an empty VPD
            return "";
        }
    }
    
    
    
    public void setCecPowerSavingMode(AbstractList p_mtmsList, UnsignedInt8 p_mode)
    throws PIHscClientException
    {
        s_tasks.setCecPowerSavingMode(p_mtmsList, p_mode);  
    }

    
}//end of class IdpConsoleClient
