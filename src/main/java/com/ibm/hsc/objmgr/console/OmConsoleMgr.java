/*
 * Acts as a CIM server plugin and is created once, lazily, through getConsoleMgr. It owns the
 * console's command manager, its command helper, the hardware server socket and the console's
 * repository object. A static block loads tuning values and capability bytes from a properties
 * file. The calls must come in order: init starts the repository and API servers and builds the
 * console instance, then cimomSocketIsReady starts the hardware socket and sets the ready flag
 * that waitConsoleMgrReady blocks on. The remaining methods add and remove managed systems, cache
 * the console's addresses from a file and from lshmc, pass utilization requests to per-CEC
 * collectors and loggers, and match repository systems to hardware server query records to build
 * connection beans.
 */
package com.ibm.hsc.objmgr.console;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.api.server.ApiServer;
import com.ibm.hsc.cecdiscover.server.HSCCECDiscoveryMgr;
import com.ibm.hsc.cim.provider.pi.PIHscProviderConstants;
import com.ibm.hsc.client.PIConnectionDataBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.CommandMonitor;
import com.ibm.hsc.common.util.PIHmcAccessUtils;
import com.ibm.hsc.fsp.ConsoleCmdMgr;
import com.ibm.hsc.fsp.FspConnListener;
import com.ibm.hsc.fsp.HWSvrSocket;
import com.ibm.hsc.fsp.cmdhelpers.ConsoleCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspQueryData;
import com.ibm.hsc.indication.server.HSCEventIndicationMgr;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.frame.OmFrameMgr;
import com.ibm.hsc.objmgr.sys.OmSysMgr;
import com.ibm.hsc.objmgr.utilization.UtilizationDataCollection;
import com.ibm.hsc.objmgr.utilization.UtilizationDataLogger;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.server.RxServer;
import com.ibm.hsc.rep.v50.R50ComputerSystem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Properties;
import java.util.Vector;

import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbemcmd.cimom.CIMServer;
import org.snia.wbemcmd.cimom.PluginServices;

public class OmConsoleMgr implements PluginServices
{
	
	/**
	 * Singleton instance; getConsoleMgr creates it on first call and returns it afterwards.
	 */
	private static OmConsoleMgr mInst = null;

	/**
	 * Set by init; until then getCIMOMHandle returns null.
	 */
	private CIMServer mCimServer = null;

	/**
	 * Created in the constructor with the connection listener, but initialize is not called until
	 * cimomSocketIsReady.
	 */
	private HWSvrSocket mHWSvrSocket = null;

	private OmConsoleUpdater mConsoleUpdater = null;
	 
	private ConsoleCmdMgr mCmdMgr = null;
	
	private ConsoleCmdHelper mCmdHelper = null;
	
	/**
	 * Read from the hardware socket once in init and null before that; an id already set is kept.
	 */
	private String mHmcId = null;
	
	private OmConnListener mConnListener = null;
	
	/**
	 * Console repository object built in init; it stays null if init has not run or failed before
	 * it was created.
	 */
	private RObject mObject = null;
	
	/**
	 * -1 marks "not yet queried"; getHmcMode fills it from the command helper on first use.
	 */
	private long mHmcMode = -1;
	
	/**
	 * Seconds allowed for each lshmc address query; the two Force methods multiply it by 1000 to
	 * get milliseconds.
	 */
	public static int GettingIpAddrLparTimeoutInSec = 60;
	
	public static int NumOfHmcSupported = 1;
	
	public static UnsignedInt64 HmcConcMaintCaps = PIHscProviderConstants.IO_CONC_CAP_VALUE;

	// by default BSR is supported
	public static int bsrCaps = 1;
	
	public static boolean mFfjMigration = true;

	/**
	 * Capability bytes built in the static block, then narrowed by masks when some properties are
	 * absent; supportLparMigration, supportBsr and isIorSupported test bits of bytes 1 and 2.
	 */
	public static UnsignedInt8[] HmcCaps;
	
	/**
	 * Comma-joined address list cached by getHscAddIPsForce; the empty string means nothing has
	 * been cached yet, so the getter fetches it.
	 */
	private String mHscAddIPs = "";
	
	private String mHMCAddIPv6s = "";
	
	private OmConsoleMigOrchestrator mConsoleMigOrchestrator = null;
	
	public static int CecDiscoverCommandTimeoutInSec = 60;

    public static int DlparLockNumOfIoSlot = 28;

    public static int LparMigrationLockTimeoutInSec = 60;

	public static int IorCollectionTimeoutInSec = 120;

	/**
	 * Each property that is present replaces its default. When the migration timeout, BSR or
	 * donor-mode keys are absent, capability bits are cleared instead. Any Throwable, such as a
	 * missing file or a NumberFormatException, is printed and the block stops, leaving values set
	 * so far. HmcCaps is built before the file is opened, so a missing file keeps all default
	 * bytes with no bits cleared.
	 */
	static
	{
		try
		{
			HmcCaps = new UnsignedInt8[] { 
					new UnsignedInt8((short) 0xFD),
					new UnsignedInt8((short) 0x7F),
					new UnsignedInt8((short) 0xBB),
					new UnsignedInt8((short) 0x81),
					new UnsignedInt8((short) 0xF8) };

			Properties prop = new Properties();
			prop.load(new FileInputStream("/opt/hsc/data/hmc.properties"));

			String timeoutStr = prop.getProperty("GettingIpAddrLparTimeoutInSec");
			HMCLogger.log("GettingIpAddrLparTimeoutInSec is: " + timeoutStr);
			if (timeoutStr != null)
				GettingIpAddrLparTimeoutInSec = Integer.parseInt(timeoutStr);

			String numHmcSupportedStr = prop.getProperty("NumOfHmcSupported");
			HMCLogger.log("NumOfHmcSupported is: " + numHmcSupportedStr);
			if (numHmcSupportedStr != null)
				NumOfHmcSupported = Integer.parseInt(numHmcSupportedStr);
			
			String hmcConcMaintCapsStr = prop.getProperty("HmcConcMaintCaps");
			HMCLogger.log("The HMC I/O conc maint capabilities are:  " + hmcConcMaintCapsStr);
			if (hmcConcMaintCapsStr != null)
				HmcConcMaintCaps = new UnsignedInt64(hmcConcMaintCapsStr);
			
			String hmcCapsStr = prop.getProperty("HmcCaps");
			HMCLogger.log("The HMC capabilities are:  " + hmcCapsStr);
			if (hmcCapsStr != null)
				HmcCaps[0] = new UnsignedInt8(hmcCapsStr);
			
			timeoutStr = prop.getProperty("CecDiscoverCommandTimeoutInSec");
			HMCLogger.log("CecDiscoverCommandTimeoutInSec is: " + timeoutStr);
			if (timeoutStr != null)
				CecDiscoverCommandTimeoutInSec = Integer.parseInt(timeoutStr);

			String numOfSlotStr = prop.getProperty("DlparLockNumOfIoSlot");
			HMCLogger.log("DlparLockNumOfIoSlot is: " + numOfSlotStr);
			if (numOfSlotStr != null)
				DlparLockNumOfIoSlot = Integer.parseInt(numOfSlotStr);

			timeoutStr = prop.getProperty("IorCollectionTimeoutInSec");
			HMCLogger.log("IorCollectionTimeoutInSec is: " + timeoutStr);
			if (timeoutStr != null)
				IorCollectionTimeoutInSec = Integer.parseInt(timeoutStr);

			timeoutStr = prop.getProperty("LparMigrationLockTimeoutInSec");
			HMCLogger.log("LparMigrationLockTimeoutInSec is: " + timeoutStr);
			if (timeoutStr != null)
				LparMigrationLockTimeoutInSec = Integer.parseInt(timeoutStr);
			else
			{
				HMCLogger.log("turn off lpar migration support bits");

				// turn off migration related support bits
				int setval = HmcCaps[1].intValue() & 0x9F;
				// Masking with 0x9F clears the two bits (0x60) that supportLparMigration tests;
				// for example the default 0x7F becomes 0x1F, so that method then returns false.
				HmcCaps[1] = new UnsignedInt8((short) setval);
			}
			
			timeoutStr = prop.getProperty("HmcBsrCaps");
			HMCLogger.log("CS: HmcBsrCaps is: " + timeoutStr);
			if (timeoutStr != null)
				bsrCaps = Integer.parseInt(timeoutStr);
			else
			{
				HMCLogger.log("CS: BSR is not supported");
				// Masking with 0xEF clears bit 0x10, the one supportBsr tests; for example 0x7F
				// becomes 0x6F, or 0x1F becomes 0x0F if the migration bits were already cleared.
				int setval = HmcCaps[1].intValue() & 0xEF;
				HmcCaps[1] = new UnsignedInt8((short) setval);
				bsrCaps = 0;
			}
			
			//get SupportDonorMode caps
			String donorCaps = prop.getProperty("HmcSupportDonorMode");
			HMCLogger.log("CS: HmcSupportDonorMode is: " + donorCaps);
			if (donorCaps == null)
			{
				HMCLogger.log("CS: Donor mode is not supported");
				// Clears the top bit of byte 2: the default 0xBB becomes 0x3B, which still keeps
				// bit 0x20 that isIorSupported tests.
				int setval = HmcCaps[2].intValue() & 0x7F;
				HmcCaps[2] = new UnsignedInt8((short) setval);
			}
			timeoutStr = prop.getProperty("LparMigrationVersion");
			HMCLogger.log("LparMigrationVersion is: " + timeoutStr);
			
			if (timeoutStr == null)
			{
				HMCLogger.log("LparMigrationVersion is not defeined. Use FFJ as default");
			}
			else
			{
				// Any value other than exactly "FFJ", case included, turns FFJ migration off; a
				// missing key keeps the default of true.
				if (!timeoutStr.equals("FFJ"))
				{
					mFfjMigration = false;
					HMCLogger.log("Trun off ffj migration");
				}
			}

		} catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Synchronized so that concurrent first calls cannot create two instances.
	 */
	public static synchronized OmConsoleMgr getConsoleMgr()
	{
		if (mInst == null)
			mInst = new OmConsoleMgr();

		return mInst;
	}

	/**
	 * The command manager must exist before the helper that wraps it, and the listener before the
	 * socket that is created with it.
	 */
	private OmConsoleMgr()
	{
		mCmdMgr = new ConsoleCmdMgr(this);
		mCmdHelper = new ConsoleCmdHelper(mCmdMgr);
		mConnListener = new OmConnListener(this);
		mHWSvrSocket = HWSvrSocket.createInstance(mConnListener);
		HMCLogger.log("created console mgr");
	}

	private Object mConsoleReadyLock = new Object();
	private boolean mConsoleReady = false;
	/**
	 * Starts the repository and API servers, gets the HMC id, then creates and updates the console
	 * instance. Any failure is only printed, so later fields such as mConsoleUpdater and mObject
	 * may stay null.
	 */
	@Override
	public void init(CIMServer svr)
	{
		HMCLogger.log("calling init in consoleMgr");
		mCimServer = svr;
		try
		{
			RxServer.start(6060, 20);

			ApiServer.start(6061, 20);

			HMCLogger.log("started rep");

			if (mHmcId == null)
				mHmcId = mHWSvrSocket.getHmcId();

			HMCLogger.log("got hmcid " + mHmcId);

			mConsoleUpdater = new OmConsoleUpdater(this);
			// The instance must be created before updateConsoleInst can refresh it.
			mObject = mConsoleUpdater.createConsoleInst();
		    mConsoleUpdater.updateConsoleInst();

		    HMCLogger.log("created console inst");
		} catch (Throwable e)
		{
			e.printStackTrace();
		}
	}
	
	public RObject getObject()
	{
		return mObject;
	}
	
	/**
	 * Returns null when init has not created the object or when reading its id throws.
	 */
	public RObjectId getObjectId()
	{
		if (mObject != null)
		{
			try
			{
				return mObject.getObjectId();
			} catch (Throwable e)
			{
				e.printStackTrace();
			} 
		}
		return null;
	}
	
	/**
	 * Package-private; lets classes in this package, such as the connection listener, reinitialize
	 * the command manager.
	 */
	void reconnect()
	{
		mCmdMgr.reinitialize();
	}
	
	public String getHmcId()
	{
		return mHmcId;
	}
	
	public void hwSrvDisconnected(long clientId)
	{
	}
	
	public FspConnListener getFspListener()
	{
		return mConnListener;
	}

	/**
	 * The indication manager is created first, then the hardware socket is initialized, and CEC
	 * discovery starts only when the HMC mode is nonzero. The ready flag is set after the try
	 * block even if a step failed, so threads in waitConsoleMgrReady are always released.
	 */
	@Override
	public void cimomSocketIsReady()
	{
		HMCLogger.log("calling cimomSocketIsReady");
		try
		{
			HSCEventIndicationMgr.getInstance();
			HMCLogger.log("created indication server");
			
			mHWSvrSocket.initialize();
			HMCLogger.log("initialized hardware server, Hmc mode: " + getHmcMode());
			// getHmcMode may query the command helper here, after the socket has been initialized,
			// and caches the answer.
			if (getHmcMode() != 0)
			{
	            // Start the CEC discovery worker thread
	            HSCCECDiscoveryMgr.getInstance();
	            HMCLogger.log("starts HSCCECDiscoveryMgr");
			}
		} catch (Throwable e)
		{
			e.printStackTrace();
		}
		synchronized (mConsoleReadyLock)
		{
			mConsoleReady = true;
			mConsoleReadyLock.notifyAll();
		}
	}
	
	/**
	 * Returns null until init has set the CIM server, or when the lookup throws; the failure is
	 * only logged.
	 */
	public synchronized ProviderCIMOMHandle getCIMOMHandle(CIMObjectPath opPath)
	{
		ProviderCIMOMHandle proHandle = null;
		try
		{
			if (mCimServer != null)
				proHandle = (ProviderCIMOMHandle) CIMServer.getCIMOMHandle(opPath);

		} catch (Throwable e)
		{
			// ignored
			HMCLogger.log("GetCIMOMHandle failed. " + e);
		}

		return proHandle;
	}
	
	/**
	 * The loop rechecks the flag after each wakeup; an interrupt is swallowed and the thread goes
	 * on waiting until cimomSocketIsReady runs.
	 */
	public void waitConsoleMgrReady()
	{
		synchronized (mConsoleReadyLock)
		{
			while (!mConsoleReady)
			{
				try
				{
					mConsoleReadyLock.wait();
				} catch (InterruptedException e)
				{
				}
			}
		}
	}
	
	public boolean isConsoleMgrReady()
	{
		synchronized (mConsoleReadyLock)
		{
			return mConsoleReady;
		}
	}
	
	public boolean supportLparMigration()
	{
		// True if either of the two bits in 0x60 is set; after the static block clears them this
		// is false.
		return ((HmcCaps[1].intValue() & 0x60) != 0);
	}

	public boolean supportBsr()
	{
		return ((HmcCaps[1].intValue() & 0x10) != 0);
	}

	public boolean isIorSupported()
	{
		return ((HmcCaps[2].intValue() & 0x20) != 0);
	}

	public CIMServer getCimServer()
	{
		return mCimServer;
	}
	
	/**
	 * Lookup order: by IP if given; if a name is also given it must equal the found system's name,
	 * else 026A; with no IP, by system name, then by user-defined name. Both null gives 026F, an
	 * unknown IP gives 0269, and no match by name gives 026B. Example: IP null and name "prod"
	 * with no system named "prod" falls back to the user-defined-name lookup.
	 */
	public boolean removeSys(String SysName, String ipAddr, byte bType) throws PIHscServerException
    {
		OmSysMgr mgr = null;
        HMCLogger.log("rm sys sysName = " + SysName);
        HMCLogger.log("rm ipAddr = " + ipAddr);
        HMCLogger.log("rm type = " + bType);
        
        //verify client str and server str
        if ((SysName == null ) && (ipAddr == null ))
        {
        	HMCLogger.log("both ipAddr and SysName are null");
        	throw new PIHscServerException("026F", null, null);
        }
        
        if (ipAddr != null)
        {
        	mgr = OmSysMgr.getSysMgrByIP(ipAddr);
        	if(mgr == null)
        	{
        		HMCLogger.log("cannot find sysMgr by ip");
        		throw new PIHscServerException("0269", new String[]{ipAddr}, null);
        	}
        }
        
        if (mgr != null && SysName != null && !SysName.equals(mgr.getSysName()) )
        {
    		HMCLogger.log("invalid sys name and ip comb " + mgr.getSysName());
        	throw new PIHscServerException("026A", null, null);
        } else if (mgr == null && SysName != null)
        	mgr = OmSysMgr.getSysMgr(SysName);
        
        if (mgr == null) {
            mgr = OmSysMgr.getSysMgrByUserDefinedName(SysName);
            if (null == mgr) {
                HMCLogger.log("cannot find sysMgr by name");
                throw new PIHscServerException("026B", new String[]{SysName}, null);
            }
        }
        
        HMCLogger.log("calling delete sys all");
        return mgr.deleteSysAll(bType, ipAddr);
    }
	
    /**
     * For type 1 the BPC host info is created before the command runs and deleted again if the
     * command throws anything. Non-PIHscServerException failures are wrapped as 026C with the
     * system name.
     */
    public void addSys(String SysName, String ipAddr, int bType) throws PIHscServerException
    {
        // host info file related - add collections to HostInfo    
        if (bType == 1)
        {
        	OmHostsInfo.createBpcIpInfo(SysName,null);
        }
        
        try {
        	mCmdHelper.addSysCmd(SysName, ipAddr, bType);
        } catch (Throwable e)
        {
        	if (bType == 1)
        		OmHostsInfo.deleteBpcIpInfo(SysName, null);

        	if (e instanceof PIHscServerException)
        		throw (PIHscServerException) e;
        	else
        		throw new PIHscServerException("026C", new String[]{SysName}, e);
        }
    }
    
    /**
     * Refreshes the console instance and re-reads both address lists, replacing the caches before
     * the HSC info is pushed to the CECs.
     */
    public void rebuildConsole() throws PIHscServerException
    {
    	mConsoleUpdater.updateConsoleInst();
    	getHscAddIPsForce();
    	getHMCAddIPv6sForce();
    	OmCecMgr.pushHscInfo();
    }
    
    /**
     * Closes the indication server first, then asks the helper to temporarily disconnect all FSPs.
     */
    public void reboot() throws PIHscServerException
    {
    	HSCEventIndicationMgr.getInstance().close();
    	HMCLogger.log("after close indication server");
    	
    	mCmdHelper.tempDisconnAllFspsCmd();
    }
    
    public long getHmcMode()
    {
    	// If the helper itself returns -1, the value stays unset and the next call queries again.
    	if (mHmcMode == -1)
    	{
    		mHmcMode = mCmdHelper.getHmcMode();
    	}
    	
    	return mHmcMode;
    }
    
    public String getHscAddIPs() throws PIHscServerException
    {
    	// If the forced fetch finds nothing, the cache stays empty and every later call fetches
    	// again.
    	if (mHscAddIPs.equals("")) {
    		getHscAddIPsForce();
    	}
    	return mHscAddIPs;
    }
    
    public String getHMCAddIPv6s() throws PIHscServerException
    {
    	if (mHMCAddIPv6s.equals("")) {
    		getHMCAddIPv6sForce();
    	}
    	return mHMCAddIPv6s;
    }
    
    /**
     * Joins the trimmed lines of the address file and then the lines of lshmc output into one
     * comma-separated list; for example file lines "a","b" and command output "c" give "a,b,c". A
     * missing file is ignored, command output is read only when the exit code is 0, and the cache
     * is replaced only when the result is non-empty.
     */
    public String getHscAddIPsForce() throws PIHscServerException
    {
    	Process p = null;
    	BufferedReader in = null;
    	String line;
    	StringBuffer newHscAddIPs = new StringBuffer();
    	
    	// read HscAddIPs from file
        try
        {
            BufferedReader bufferedreader = new BufferedReader(new FileReader("/opt/hsc/data/HscAddIPs"));
            while((line = bufferedreader.readLine()) != null)  {
            	line=line.trim();
            	if(newHscAddIPs.length()>0) newHscAddIPs.append(",");
            	newHscAddIPs.append(line);
            }
            bufferedreader.close();
        }
        catch(IOException e) {}
        
    	// get HscAddIPs
        try {
	        String cmd = "lshmc -n -Fipaddrlpar";
	        CommandMonitor cmonitor = new CommandMonitor();
	        // The timeout is passed in milliseconds; 60 seconds becomes 60000.
	        int rc = cmonitor.exec(cmd, GettingIpAddrLparTimeoutInSec * 1000);
	        p = cmonitor.getProcess();

	        if (rc == 0)
	        {
	        	in = new BufferedReader(new InputStreamReader(p.getInputStream()));
		        try {
			        while ((line = in.readLine()) != null){
			        	line=line.trim();
			        	if(newHscAddIPs.length()>0) newHscAddIPs.append(",");
			        	newHscAddIPs.append(line);			        	
			        }
		        }
		        catch (IOException e2) {
		        	HMCLogger.log("error in reading ipaddr - ignored");
		        }
	            in.close();
	        }
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
        
		// return it and reset mHscAddIPs
		String newHscAddIps = newHscAddIPs.toString();
		if (!newHscAddIps.equals(""))
		{
			HMCLogger.log("new HscAddIPs=" + newHscAddIps);
			mHscAddIPs = newHscAddIps;
		}
		else
			HMCLogger.log("failure getting new HscAddIPs. Still use old value: " + mHscAddIPs);
		return mHscAddIPs;
    }

    /**
     * Works like getHscAddIPsForce with the IPv6 file and lshmc field, but strips double quotes
     * from the result before caching it; the logged value still shows them.
     */
    public String getHMCAddIPv6sForce() throws PIHscServerException
    {
    	Process p = null;
    	BufferedReader in = null;
    	String line;
    	StringBuffer newHMCAddIPv6s = new StringBuffer();

    	// read HMCAddIPv6s from file
        try
        {
            BufferedReader bufferedreader = new BufferedReader(new FileReader("/opt/hsc/data/HMCAddIPv6s"));
            while((line = bufferedreader.readLine()) != null)  {
            	line=line.trim();
            	if(newHMCAddIPv6s.length()>0) newHMCAddIPv6s.append(",");
            	newHMCAddIPv6s.append(line);
            }
            bufferedreader.close();
        }
        catch(IOException e) {}
        
        // get HMCAddIPv6s 
        try {
	        String cmd = "lshmc -n -F ipv6addrlpar";
	        CommandMonitor cmonitor = new CommandMonitor();
	        int rc = cmonitor.exec(cmd, GettingIpAddrLparTimeoutInSec * 1000);
	        p = cmonitor.getProcess();

	        if (rc == 0)
	        {
	        	in = new BufferedReader(new InputStreamReader(p.getInputStream()));
		        try {
			        while ((line = in.readLine()) != null){
			        	line=line.trim();
			        	if(newHMCAddIPv6s.length()>0) newHMCAddIPv6s.append(",");
			        	newHMCAddIPv6s.append(line);			        	
			        }
		        }
		        catch (IOException e2) {
		        	HMCLogger.log("error in reading ipv6addr - ignored");
		        }
	            in.close();
	        }
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
        
		// return it and reset mHMCAddIPv6s
		String newHMCAddIPv6sStr = newHMCAddIPv6s.toString();
		if (!newHMCAddIPv6sStr.equals(""))
		{
			HMCLogger.log("new HMCAddIPv6s=" + newHMCAddIPv6sStr);
			mHMCAddIPv6s = newHMCAddIPv6sStr.replaceAll("\"","");
		}
		else
			HMCLogger.log("failure getting new HMCAddIPv6s. Still use old value: " + mHMCAddIPv6s);
		return mHMCAddIPv6s;
    }

	/**
	 * Type 1 sends a state change with monitoring value 1, and type 2 a settings change with the
	 * interval and capabilities, to the collector of every CEC key in the manager table; any other
	 * type is only logged.
	 */
	public void UtilizationHmcEvent(UnsignedInt8 EventType, UnsignedInt64 Caps, UnsignedInt64 Interval) {
		final UnsignedInt8 HMCStatusChange = new UnsignedInt8((short)1);
		final UnsignedInt8 HMCCustomizationSettingsChange = new UnsignedInt8((short)2);

		final UnsignedInt8 Monitoring = new UnsignedInt8((short)1);
		
		// Get CECs
		Enumeration e = OmSysMgr.getCecMgrHash().keys();
		
		if(EventType.equals(HMCStatusChange)) {
    		while (e.hasMoreElements()) {
    			UtilizationDataCollection.getInstance((String)e.nextElement()).HmcStateChange(Monitoring, Interval);
    		}
    	} else if (EventType.equals(HMCCustomizationSettingsChange)){
    		while (e.hasMoreElements()) {
    			UtilizationDataCollection.getInstance((String)e.nextElement()).HmcConfigChange(Interval, Caps);
    		}
    	} else {
    		HMCLogger.log("UtilizationHmcEvent: error event type " + EventType);
    	}
	}

	// If a unknown CEC is passed, PIHscServerException is thrown.
	public void UtilizationChange(UnsignedInt32 Capabilities) throws java.io.IOException, PIHscServerException {
		// A null assignment list does nothing. "ALL:" covers every CEC, including those known only
		// by a log directory; otherwise each assigned entry is resolved by getUtilizationCecMTMS,
		// which throws 0228 for one it cannot match.
		Vector v = PIHmcAccessUtils.getAssignedMtmsList("cec");
		
		if(v!=null) {
			if (v.contains("ALL:")) {
				Vector s = getAllUtilizationCecs();
				Iterator t = s.iterator();
				while(t.hasNext()) UtilizationDataLogger.getInstance((String)t.next()).changeCapability(Capabilities.intValue());
			} else {
				Iterator t = v.iterator();
				while(t.hasNext())
					UtilizationDataLogger.getInstance(getUtilizationCecMTMS((String)t.next())).changeCapability(Capabilities.intValue());
			}
		}
	}

	// If a unknown CEC is passed, PIHscServerException is thrown.
	public void UtilizationChange(UnsignedInt32 Capabilities, String cec) throws java.io.IOException, PIHscServerException {
		Vector v = PIHmcAccessUtils.getAssignedMtmsList("cec");
		// The name is resolved before the access check, so an unknown CEC throws 0228 even when
		// the assignment list is null.
		String cecmtms = getUtilizationCecMTMS(cec);
		
		if(v!=null) {
			// A CEC that is not in the user's assignment list, when "ALL:" is also absent, gives
			// 1584.
			if(v.contains("ALL:") || v.contains(cecmtms) ) {
				UtilizationDataLogger.getInstance(cecmtms).changeCapability(Capabilities.intValue());
			} else {
				// Auth error
				throw new PIHscServerException("1584");
			}
		}
		
	}
	
	// If a unknown CEC is passed, PIHscServerException is thrown.
	// This method doesn't really remove CEC. It truncates the log.
	public void UtilizationRemove() throws PIHscServerException {
		// Same selection as the capability change above, but each chosen logger truncates its log.
		Vector v = PIHmcAccessUtils.getAssignedMtmsList("cec");
		
		if(v!=null) {
			if (v.contains("ALL:")) {
				Vector s = getAllUtilizationCecs();
				Iterator t = s.iterator();
				while(t.hasNext()) UtilizationDataLogger.getInstance((String)t.next()).truncateLog();
			} else {
				Iterator t = v.iterator();
				while(t.hasNext())
					UtilizationDataLogger.getInstance(getUtilizationCecMTMS((String)t.next())).truncateLog();
			}
		}
		
	}
	
	// If a unknown CEC is passed, PIHscServerException is thrown.
	// This method doesn't really remove CEC. It truncates the log.
	public void UtilizationRemove(String cec) throws PIHscServerException {
		// Same order as the single-CEC capability change: resolve first, then check access, with
		// 1584 when the CEC is not assigned.
		Vector v = PIHmcAccessUtils.getAssignedMtmsList("cec");
		String cecmtms = getUtilizationCecMTMS(cec);
		
		if(v!=null) {
			if(v.contains("ALL:") || v.contains(cecmtms) ) {
				UtilizationDataLogger.getInstance(cecmtms).truncateLog();
			} else {
				// Auth error
				throw new PIHscServerException("1584");
			}
		}
		
	}
	
	// Purge only the current CECs log.
	public void UtilizationPurge() throws java.io.IOException, PIHscServerException {
		// Get CECs
		Enumeration e = OmSysMgr.getCecMgrHash().keys();
		
		while(e.hasMoreElements()) UtilizationDataLogger.getInstance((String)e.nextElement()).purgeHourlyLog();

	}
	
	// Purge the snapshot log of the current CECs.
	public void UtilizationPurgeSnapshot() throws java.io.IOException, PIHscServerException {
		// Get CECs
		Enumeration e = OmSysMgr.getCecMgrHash().keys();
		
		while(e.hasMoreElements()) UtilizationDataLogger.getInstance((String)e.nextElement()).purgeSnapshotLog();

	}

	/**
	 * The marker "*SNAPSHOT*" purges snapshot logs of all current CECs; any other value purges the
	 * hourly log of that one resolved CEC.
	 */
	public void UtilizationPurge(String cec) throws java.io.IOException, PIHscServerException {
		if (cec.equals("*SNAPSHOT*"))
			UtilizationPurgeSnapshot();
		else
			UtilizationDataLogger.getInstance(getUtilizationCecMTMS(cec)).purgeHourlyLog();

	}

	/**
	 * Union of the current CEC keys and the entry names under the utilization directory, in that
	 * order and without duplicates; a missing directory makes list null and adds nothing.
	 */
	private Vector getAllUtilizationCecs() {
		Vector v = new Vector();
		int i;
		
		// Add CECs if enabled
		Enumeration e = OmSysMgr.getCecMgrHash().keys();
		while(e.hasMoreElements()) v.add((String)e.nextElement());
		
		File f = new File("/opt/hsc/data/utilization");
		String[] list = f.list();
		
		if(list != null) {
			for (i = 0; i < list.length; i++) {
				String listcec = list[i];
				if (!v.contains(listcec)) v.add(listcec);
			}
		}

		// All CECs
		return v;
	}

	/**
	 * Returns the CEC name of the first manager whose user-defined name or CEC name equals cec;
	 * for example "prod" as the user-defined name of CEC "X" gives "X". An RException on one
	 * manager is printed and the scan goes on. It then accepts an exact utilization directory
	 * entry name and otherwise throws 0228.
	 */
	private String getUtilizationCecMTMS(String cec) throws PIHscServerException {
		// Match with Name and UserDefinedName
		// If no match found, search through /opt/hsc/data/utilization.
		
		Enumeration e = OmSysMgr.getCecMgrHash().elements();
		
		while(e.hasMoreElements()) {
			OmCecMgr m = (OmCecMgr)e.nextElement();
			try {
				if (cec.equals((String)m.getProperty(R50ComputerSystem.Index_UserDefinedName)) || cec.equals(m.getCecName())) return m.getCecName();
			} catch (RException re) {
				re.printStackTrace();
			}
		}
		
		File f = new File("/opt/hsc/data/utilization");
		String[] list = f.list();
		
		if (list != null) {
			for (int i = 0; i < list.length; i++) {
				if (cec.equals(list[i])) return cec;
			}
		}
		
		throw new PIHscServerException("0228",null);
	}
	
	/**
	 * Delegates to a fresh query object using this console's command manager.
	 */
	public String[] getAllManagedSysIps() throws PIHscServerException
	{
	    FspQueryData myQueryData = new FspQueryData();
	    return myQueryData.getAllManagedSysIps(mCmdMgr);
	}
	
	/**
	 * Makes up to two passes. Each pass takes fresh FSP and BPC query data and matches CECs with
	 * type 0 and associator 92, and frames with type 1 and associator 110. A failed first pass
	 * sleeps 10 seconds. On the second pass isLastTry is true, so an unmatched system throws 7007
	 * instead of causing another retry.
	 */
	public LinkedList getConnectionObject() throws RException, PIHscServerException 
	{
	    LinkedList connList;
	    boolean rc;
	    int retry = 2;
	    while (retry > 0)
	    {
			FspQueryData fspQueryData = new FspQueryData();
			Vector myQueryData = fspQueryData.getAllFspQueryData(mCmdMgr);
		    connList = new LinkedList();
		    rc = getConnectionObject(connList, myQueryData, OmSysMgr.getCecMgrHash(), 0, 
					     92, retry==1);
		    // Frames are matched even when the CEC pass failed, and a frame failure also marks the
		    // pass failed.
		    if (!getConnectionObject(connList, new FspQueryData().getAllBpcQueryData(mCmdMgr), OmSysMgr.getFrameMgrHash(),
		    					1, 110, retry==1))
		    						rc = false;
		    if (rc)
		    {
		    	return connList;
			} else
			{
				retry--;
				try
				{
					Thread.currentThread().sleep(10000);	// sleep 10 sec
				}
				catch (Throwable t) {}
			}
	    }	
	    return null;
	}
	
	/**
	 * Returns true when there are no managers, with or without query data. With managers but no
	 * query data it throws 7007 on the last try; otherwise the loop finds no match and returns
	 * false, which forces a retry. It returns false at the first associated object that
	 * buildConnBean cannot match.
	 */
	private boolean getConnectionObject(AbstractList connList, Vector myQueryData,
				     Hashtable sysMgrHash, int bSystemType, 
				     int objectType, boolean isLastTry) 
							throws RException, PIHscServerException 
	{
		HMCLogger.log("getConnectionObject, type "+bSystemType);
	    if (((myQueryData==null) || (myQueryData.size()==0)) && 
		((sysMgrHash==null)||sysMgrHash.size()==0)){
			return true;
		}
		if (((myQueryData==null) || (myQueryData.size()==0))&&isLastTry){
	    	HMCLogger.log("the hdwr_svr conn list is null");
	    	throw new PIHscServerException("PIHscClientBundle", "7007",
	    			null, null);
		}
	
		if ((sysMgrHash==null)||(sysMgrHash.size()==0)){
	    	HMCLogger.log("the cim conn list is null");
	    	return true;
		}
		
		for (Enumeration e = sysMgrHash.elements(); e.hasMoreElements();)
	    {
		    OmSysMgr mgr= (OmSysMgr)e.nextElement();
		    Vector sysObjs= mgr.getObject().associators(objectType);
		    for (int i=0; i<sysObjs.size();i++){
				if (!buildConnBean((RObject)sysObjs.get(i), myQueryData, connList,
						   bSystemType, isLastTry))
				    return false;
		    }
	    }
		
		return true;
    }

    /**
     * A query record matches when its MTMS equals the object's SystemName and its IP equals
     * IPAddress. The matched record is removed, so each record serves at most one object, and two
     * objects with the same name and IP need two records.
     */
    private boolean buildConnBean(RObject sys, Vector myQueryData, 
				  AbstractList connList, int bSystemType,
				  boolean isLastTry) throws RException, PIHscServerException
    {
		boolean found = false;
		String sysname = (String) sys.getProperty("SystemName");
		String syscode = (String) sys.getProperty("LocationCode");
		String sysip = (String) sys.getProperty("IPAddress");
		for (int i=0; i< myQueryData.size();i++){
	    	FspQueryData qd = (FspQueryData)myQueryData.elementAt(i);
		    if ((qd.getMtms().equals(sysname)) &&
		    	(qd.getIpAddress().equals(sysip))){
			found = true;
			{
			    connList.add(new PIConnectionDataBean(sys, bSystemType));
			}
			// Removing during the loop is safe only because the break follows at once.
			myQueryData.remove(i);
			break;
		    }
		}
		// A miss returns false on early tries but throws 7007 on the last one, after logging name,
		// location code and IP.
		if (!found && isLastTry){
	    	HMCLogger.log("cannot find hdwr_svr conn info for "+sysname+", "+
			     syscode+", "+sysip);
	    	throw new PIHscServerException("PIHscClientBundle","7007",
	    			null, null);
		}
		return found;
    }
    
    /**
     * Scans every frame's cage objects and returns the frame's Name for the first cage whose
     * CageMtms matches, ignoring case. Returns null if there is no match, or at once if reading
     * any frame's Name throws. Errors on single cages, such as a missing CageMtms, are skipped.
     */
    public String getFrameMTMSfromMTMS(String cageMTMS) {
    	Enumeration it = OmSysMgr.getFrameMgrHash().elements();
    	OmFrameMgr mgr;
    	
    	while (it.hasMoreElements()) {
    		mgr = (OmFrameMgr)it.nextElement();
    		String frameMTMS;
    		try {
    			frameMTMS = (String)mgr.getProperty("Name");
    		}  catch (RException re) {
    			return null;
    		}
    		ArrayList list = new ArrayList();
    		mgr.getCageObjectList(list);

    		Iterator it2 = list.iterator();
    		RObject obj;
    		while(it2.hasNext()) {
    			try {
    				obj = (RObject)it2.next();
	    			if (((String)obj.getProperty("CageMtms")).equalsIgnoreCase(cageMTMS)) return frameMTMS;
    			} catch (Exception e) {}
    		}
    	}
    	
    	return null;
    }
	
	/**
	 * Synchronized lazy creation, so all callers share one orchestrator.
	 */
	public synchronized OmConsoleMigOrchestrator getConsoleMigOrchestrator() {
		if (mConsoleMigOrchestrator == null) {
			mConsoleMigOrchestrator = new OmConsoleMigOrchestrator(this);
		}
		return mConsoleMigOrchestrator;
	}
	
	public boolean isFFJ()
	{
		return mFfjMigration;
	}

	/**
	 * mFfjMigration is static, so this changes the value isFFJ returns for every caller and
	 * replaces what the static block read from the file.
	 */
	public void setFFJMigration(boolean ffjMigration)
	{
		HMCLogger.log("set migration code level to ffj: " + ffjMigration);
		mFfjMigration = ffjMigration;
	}

}
