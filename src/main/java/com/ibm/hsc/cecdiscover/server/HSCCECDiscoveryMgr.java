package com.ibm.hsc.cecdiscover.server;

import com.ibm.hsc.common.util.CommandMonitor;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.objmgr.console.OmConsoleMgr;

import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

/**
 * This class discoveres new CECs on the subnet, and adds them to the hardware
 * server if they are not already inband PAS or CEC hardware server managed.
 */
public class HSCCECDiscoveryMgr extends Thread
{
    /** isSP validator process */
    public static final String FSP_VALIDATOR = "/opt/hsc/bin/isSP ";
    /** hardware server hmc properties file */
    public static final String HMC_PROPERTIES = "/opt/hsc/data/hmc.properties";
    /** Removed file. List of IP addresses excluded from discovery.*/
    public static final String REMOVED_FILE = "/opt/hsc/data/.hmc/.removed";

    private HSCDiscoverFileHandler discoverHandler = new HSCDiscoverFileHandler();

    public static HSCCECDiscoveryMgr mInstance = null;

    private HSCCECDiscoveryMgr()
    {
        // The constructor starts the worker thread itself. If init throws, no thread is started,
        // yet getInstance still caches this instance.
        try
        {
            discoverHandler.init();
            debug("Starting Discovery...");
            start(); // start the thread that does the work.
        }
        catch (Throwable t)
        {
            t.printStackTrace(System.out);
            HSCLogUtils.serverLog(t, HSCLogUtils._IndicationClassLogInfo);
        }
    }

    /**
     * Get an instance of a CECDiscoveryMgr.
     * @return the CECDiscoveryMgr instance.
     */
    synchronized public static HSCCECDiscoveryMgr getInstance()
    {
        // Only the first call constructs the instance and starts the thread. Later calls return
        // the same instance.
        if (null == mInstance )
        {
            mInstance = new HSCCECDiscoveryMgr();
        }
        return mInstance;
    }

    /**
     * Run the thread that adds new cecs automatically to the list of
     * managed systems on the hardware srv
     */
    @Override
    public void run()
    {
        long minutesToMilli = 60 * 1000L;
        /* default Dicovery Server Sleep time in minutes */
        long defaultDiscoveryServerSleepTime = 1;
        HashMap hashMapIPsAdded = new HashMap();
        HashMap hashMapManagedSysips = new HashMap();
        HashMap hashMapRemovedips = new HashMap();
        // The default is 1 minute, which is 60000 ms.
        long duration = defaultDiscoveryServerSleepTime * minutesToMilli;//ms
        FileInputStream hmcPropFileStream = null;
        Properties prop = null;
        String ipToAdd = null;
        String sleepDuration = null;

        int iSysType;
        try
        {
            // Find the duration to sleep from the hmc.properties file
            hmcPropFileStream = new FileInputStream(HMC_PROPERTIES);
            prop = new Properties();
            prop.load(hmcPropFileStream);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // If hmc.properties cannot be read, prop may be null or empty. In either case the
        // one-minute default stays in force.
        sleepDuration = (prop != null)
            ? prop.getProperty("CecDiscoverServerSleepDurationInSec") : null;

        if (sleepDuration != null)
        {
            // The property is given in seconds, so "30" gives a sleep of 30000 ms. A value that is
            // not a number throws here, outside the loop, and ends the thread before any discovery
            // is done.
            duration = new Long(sleepDuration).longValue() * 1000L;
        }

        // loop forever
        while (true)
        {
            try
            {
                // A hashmap of all the IP address collected from the dhcp
                // leases file making sure that they still have leases
                hashMapIPsAdded = discoverHandler.getHashMapIPsAdded();

                //If leases are found check if the IP address is to be discovered
                if (hashMapIPsAdded.size() > 0)
                {
                    // The map is rebuilt on each pass, so systems that are no longer managed do
                    // not keep holding back their addresses.
                    hashMapManagedSysips = new HashMap();

                    // All managed system ip addresses known to the console manager
                    String[] cecIPNames = OmConsoleMgr.getConsoleMgr().getAllManagedSysIps();
                    // Place the ip addresses into a hashmap for easy checking.
                    for (int iCount = 0; iCount < cecIPNames.length; iCount++)
                    {
                        // The addresses are trimmed so that map lookups match the lease keys even
                        // when there is surrounding whitespace.
                        String ip = cecIPNames[iCount].trim();
                        hashMapManagedSysips.put( ip, ip );
                    }
                    //Get the Removed IP address to be excluded from Discovery
                    hashMapRemovedips = discoverHandler.getRemovedIPs();

                    // Log a trace statement with the results of the above
                    // activities.
                    for (Iterator iter = hashMapIPsAdded.keySet().iterator(); iter.hasNext();)
                    {
                        String ip = (String) iter.next();
                        System.out.println("Marlow :: leasedIP - " + ip);
                    }
                    for (Iterator iter = hashMapManagedSysips.keySet().iterator(); iter.hasNext();)
                    {
                        String ip = (String) iter.next();
                        System.out.println("Marlow :: managedIP - " + ip);
                    }
                    for (Iterator iter = hashMapRemovedips.keySet().iterator(); iter.hasNext();)
                    {
                        String ip = (String) iter.next();
                        System.out.println("Marlow :: removedIP - " + ip);
                    }

                    // Remove all address that are not candidates for discovery
                    for (Iterator iter = hashMapManagedSysips.keySet().iterator(); iter.hasNext();)
                    {
                        String ip = (String) iter.next();
                        hashMapIPsAdded.remove(ip);
                    }

                    // Addresses listed in the removed file are also dropped, so a system removed
                    // through removeIp is not discovered again on the next pass.
                    for (Iterator iter = hashMapRemovedips.keySet().iterator(); iter.hasNext();)
                    {
                        String ip = (String) iter.next();
                        hashMapIPsAdded.remove(ip);
                    }

                    // hashMapIPsAdded at this point contains system ipaddresses
                    // that are to be added to the managed system list
                    for (Iterator iter = hashMapIPsAdded.keySet().iterator(); iter.hasNext(); )
                    {
                        ipToAdd = (String) iter.next();
                        // One isSP run is made for each candidate on every pass. A candidate that
                        // is neither managed nor removed but is not an FSP, BPC or IB is probed
                        // again each cycle.
                        iSysType = isFSP(ipToAdd);
                        System.out.println("Marlow :: ipToAdd = " + ipToAdd);
                        System.out.println("Marlow :: sysType = " + iSysType);

                        if (iSysType == 0)
                        {
                            // new fsp ip is now in the DHCP leases file. Add it
                            debug("New IP " + ipToAdd + " (FSP) has been added");
                            addIPToHdwrSvr(ipToAdd);
                        }
                        else if (iSysType == 1)
                        {
                            // new bpc ip is now in the DHCP leases file. Add it
                            debug("New IP " + ipToAdd + " (BPC) has been added");
                            addBPAToHdwrSvr(ipToAdd);
                        }
                        else if (iSysType == 2)
                        {
                            // new ib ip is now in the DHCP leases file. Add it
                            debug("New IP " + ipToAdd + " (IB) has been added");
                            addIBToHdwrSvr(ipToAdd);
                        }
                        else
                        {
                            debug("New IP " + ipToAdd + " was not added");
                        }
                    } // end for
                }//end if leases found
            }
            catch (Throwable oops)
            {
                oops.printStackTrace();
                HSCLogUtils.serverLog(oops, HSCLogUtils._IndicationClassLogInfo);
            }
            finally
            {
                try
                {
                    // The sleep is in finally, so a failed pass still waits the full duration.
                    // This keeps the loop from spinning when a pass throws every time.
                    sleep(duration);
                }
                catch (Throwable ignore)
                {
                }
            }
        }
    }
    /**
     * Log a message to the console.
     * @param theMessage - message to be logged.
     */
    private void debug(String theMessage)
    {
        System.out.println("DIS."+theMessage);
    }

    /**
     * Run isSP to determine whether this system is an FSP, a BPC or an IB.
     * @return 0 for FSP, 1 for BPC, 2 for IB, -1 otherwise.
     */
    private  int isFSP(String ipToAdd) throws Throwable
    {
        CommandMonitor cm = null;
        int result = -1;
        // The address is appended to a command line, so only hex digits, '.' and ':' are let
        // through. Anything else, such as spaces or shell characters, gets -1 without running
        // isSP.
        if (!isIpLiteral(ipToAdd))
        {
            debug("IP " + ipToAdd + " is not a valid IP address");
            return -1;
        }
        String cmd = new String(FSP_VALIDATOR + ipToAdd);

        cm = new CommandMonitor();
        // isSP's exit codes are remapped here: 2 becomes 0 (FSP), 1 stays 1 (BPC), 3 becomes 2
        // (IB). Every other code, including zero and negative values, gives -1. The returned value
        // is also the system type passed to addSys, so keep the two mappings in step.
        result = cm.exec(cmd, OmConsoleMgr.CecDiscoverCommandTimeoutInSec * 1000);
        if (result > 0)
        {
            if ( result == 2)
            {
                debug("IP " + ipToAdd + " is a CEC FSP");
                return 0;
            }
            else if ( result == 1)
            {
                debug("IP " + ipToAdd + " is a BPC FSP");
                return 1;
            }
            else if ( result == 3)
            {
                debug("IP " + ipToAdd + " is a IB");
                return 2;
            }
            else
            {
                debug("IP is not a CEC/BPC/IB type");
                return -1;
            }
        }
        else
        {
            return -1;
        }
    }

    /**
     * Check that the given string consists only of IPv4/IPv6 address characters.
     */
    private static boolean isIpLiteral(String ip)
    {
        // Null or empty input is rejected. The check covers characters only, so a string like
        // "::::" or "999.1" passes and is left for isSP to judge.
        if (ip == null || ip.length() == 0)
        {
            return false;
        }
        for (int i = 0; i < ip.length(); i++)
        {
            char c = ip.charAt(i);
            boolean ok = (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f')
                || (c >= 'A' && c <= 'F') || c == '.' || c == ':';
            if (!ok)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Tell the hardware server to add the server on the specified ip
     * address.
     */
    private void addIPToHdwrSvr(String ipToAdd) throws Throwable
    {
        OmConsoleMgr.getConsoleMgr().addSys(ipToAdd, null, 0);
    }

    /**
     * Tell the hardware server to add the server on the specified ip
     * address.
     */
    private void addBPAToHdwrSvr(String ipToAdd) throws Throwable
    {
        OmConsoleMgr.getConsoleMgr().addSys(ipToAdd, null, 1);
    }

    /**
     * Tell the hardware server to add the Inband PAS server on the specified ip
     */
    private void addIBToHdwrSvr(String ipToAdd) throws Throwable
    {
        OmConsoleMgr.getConsoleMgr().addSys(ipToAdd, null, 2);
    }


    /**
     * Check whether the given IP address is one of the discovered DHCP IP addresses
     * @return boolean TRUE/FALSE
     * @param ipAdd - String containing the IP address
     */
    private boolean isDhcpIp(String ipAdd)
    {
        try
        {
            Vector ipsAdded = discoverHandler.getIPsAdded();

            // A null or empty list means no DHCP address is known, so the answer is false.
            if (ipsAdded == null || ipsAdded.size() < 1)
            {
                return false;
            }
            for (int i = 0; i < ipsAdded.size(); i++)
            {
                if (ipAdd.equals((String) ipsAdded.elementAt(i)))
                {
                    return true;
                }
            }
            return false;
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            return false;
        }
    }



    /**
     * Add the specified ipname to the removed file.
     * @param ipName - string containing the IP address or host name
     */
    public void removeIp(String ipName)
    {
        System.out.println("Entering addToRemoveFile...");
        System.out.println("looking up cec mgr with ip = " + ipName);
        InetAddress netAdd = null;
        String hnName = "-";
        String ipAdd = "-";


        // Check the incoming IP name and check whether it is the IP address or name
        if (ipName != null)
        {
            try
            {
                // A host name or an address string is accepted. The removed file keeps the
                // resolved address and the host name on one line.
                netAdd = InetAddress.getByName(ipName);
                ipAdd = netAdd.getHostAddress();
                hnName = netAdd.getHostName();
                System.out.println("(converted) hostName = " + hnName
                                   + " ipAddr = " + ipAdd);
            }
            catch (Throwable ex1)
            {
                ex1.printStackTrace();
            }
        }//end if IPName != null
        // Only addresses found in the DHCP leases get written to the removed file. If lookup
        // failed, ipAdd is still "-", which fails this check, and nothing is written.
        if (!isDhcpIp(ipAdd))
        {
            return;
        }
        RandomAccessFile raFile = null;
        String rmLn = "";
        try
        {
            raFile = new RandomAccessFile(REMOVED_FILE, "rw");
            // Seek to the end of the file
            raFile.seek(raFile.length());
            rmLn = ipAdd + " " + hnName + "\n";
            System.out.println("writing following line to "
                               + "rm file:  >" + rmLn + "<");
            raFile.writeBytes(rmLn);
        }
        catch (Throwable oops)
        {
            oops.printStackTrace();
        }
        finally
        {
            try
            {
                // If the file could not be opened, raFile is null. The NullPointerException that
                // follows is swallowed here.
                raFile.close();
            }
            catch (Throwable ignore)
            {
            }
        }
        System.out.println("Exiting addToRemoveFile...");
    }

    /**
     * Returns false both when the file is absent and when the delete fails.
     */
    public boolean deleteRemovedFile() throws SecurityException
    {
        File file = new File(REMOVED_FILE);
        boolean sucess = false;

        // Check to see if the file exist before we try to delete it.
        if (file.exists())
        {
            sucess = file.delete();
        }

        return sucess;
    }

    /**
     * Get an instance of this class.
     * @param args - command line parms. not used.
     */
    static final public void main(String[] args)
    {
        // Creating the instance is enough, because the constructor starts the non-daemon discovery
        // thread, which keeps the JVM running.
        HSCCECDiscoveryMgr.getInstance();
    }
}
