/*
 * Registers a single instance with NetworkSettingsChangedManager and reacts to network settings
 * changes. For each interface, it compares the reported IP with the last IP recorded for that MAC
 * in s_oldIPs. For each changed interface, it builds a table of console name, old IP, new IP and
 * MAC, and hands it with the console object to HSCEventIndicationMgr as a type 661 event. A MAC
 * seen for the first time counts as changed and reports an empty old IP. Exceptions are printed
 * and swallowed, so a failure never reaches the caller.
 */
package com.ibm.hsc.indication.server;

import com.ibm.hsc.objmgr.console.OmConsoleMgr;
import com.ibm.hsc.rep.RObject;
import com.ibm.hwmca.base.settings.network.NetworkInfo;
import com.ibm.hwmca.base.settings.network.NetworkInterfaceInformation;
import com.ibm.hwmca.fw.settings.network.NetworkSettingsChangedEvent;
import com.ibm.hwmca.fw.settings.network.NetworkSettingsChangedEventListener;
import com.ibm.hwmca.fw.settings.network.NetworkSettingsChangedManager;

import java.sql.Time;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * This class is used to handle Network Settings Changed events.
 */
public class NWChangeListener
extends Thread
implements NetworkSettingsChangedEventListener
{
	/**
	 * Keyed by MAC string with IP strings as values; static, so the mapping persists across events
	 * and instances.
	 */
	static Hashtable s_oldIPs = new Hashtable();// store the old MAC-IP mapping

	private static NWChangeListener mInstance = null;
	/**
	 * Set true when registration starts and reset to false if it throws.
	 */
	private static boolean mInitDone = false;
	
	public NWChangeListener() {
		IN("NWChangeListener");
	}
	
	public static boolean isInitDone(){
		return mInitDone;
	}
	
	
	/**
	 * To keep Singleton
	 */
	public static synchronized NWChangeListener getInstance() {
		IN("NWChangeListener.getInstance " + mInstance );
		if ( mInstance == null ) {
			mInstance = new NWChangeListener();
			mInstance.init();
		}
		return mInstance;
	}

	
	/**
	 * This is the method that will be executed when 
	 * the NetworkSettingChanged Event occurs.
	 */
	public void networkSettingsChanged(NetworkSettingsChangedEvent nwev) 
	{
		IN("networkSettingsChanged =" + nwev);
		try {
			if (nwev == null){
				WARN("Invalid NetworkSettingsChangedEvent nwev!");
				return;
			}
			
			OmConsoleMgr cm = OmConsoleMgr.getConsoleMgr();
			if (cm == null) {
				WARN("Can't get OmConsoleMgr!");
				return ;
			}
			String conName = null;
			RObject con =cm.getObject();
			if ( con != null){
				conName = (String)con.getProperty("Name");
			}
			
			NetworkInfo ninfo = nwev.getNetworkInfo();
			if (ninfo == null){
				WARN("Event NetworkInfo is empty!");
				return;
			}
			
			TRC("ComputerDescription="+ninfo.getComputerDescription());
			TRC("ComputerName="+ninfo.getComputerName());
			TRC("HostNames="+ninfo.getHostsNames());
			TRC("HostAddresses="+ninfo.getHostsAddresses());
			TRC("DomainName="+ninfo.getDomainName());
			TRC("ConsoleName ="+conName);
			
			String subType ="";
			String itemMAC = null;
			String itemIP  = null;
			
			List intlist = nwev.getNetworkInterfaceInformation();
			// An event with no interface list ends here without calling OUT.
			if ( intlist == null || intlist.size() ==0) return;
			else{
				Iterator iter = intlist.iterator();
				while(iter != null && iter.hasNext() ){
					NetworkInterfaceInformation item =
						(NetworkInterfaceInformation)iter.next();
					
					//Check if the IP is different than the one had before
					if ( item != null && item.getIpAddress() != null ) { 
						// Example: the first event for MAC m with IP a sends old "" and new a,
						// then stores m→a. A later event with a again sends nothing, and a change
						// to b sends old a and new b.
						if ( isIPModified(item) ) {
							itemMAC = item.getMacAddress();
							itemIP = item.getIpAddr();
							String oldIP = (String)s_oldIPs.get(itemMAC);
							// Empty strings stand in for nulls because Hashtable rejects null
							// values.
							if ( oldIP == null ) oldIP="";
							if ( itemIP== null ) itemIP="";
							if ( itemMAC == null ) itemMAC ="";
							if ( conName == null ) conName ="";
							
							Hashtable ods = new Hashtable(4);
							ods.put("ComputerSystemName",conName);
							ods.put("OldIPAddress",oldIP);
							ods.put("IPAddress",itemIP);
							ods.put("MACAddress",itemMAC);
							
							sendEvent(ods);
							
							//Save new mapping
							s_oldIPs.put(itemMAC,itemIP);

						}//end compare
					}
				}//end loop
			}
		} catch (Throwable t) {
			ERROR("networkSettingsChanged - Getting exception!");
			t.printStackTrace();
		}
		OUT("networkSettingsChanged =" + nwev);
	}
	
  
	/**
	 * for test only
	 */
	public void generateTestIPChange(String ip, String oip){
		// Sends fixed console, old-IP and MAC values with the given new IP through the same path
		// as a real change.
		System.out.println("->> generateTestIPChange newIp="+ip);
		try{
			Hashtable ods = new Hashtable(5);
			ods.put("ComputerSystemName","ABC-123*456789");
			ods.put("OldIPAddress","203.0.113.10");
			ods.put("MACAddress","0000A1B2C3D4");
			ods.put("IPAddress",ip);
			sendEvent(ods);
		 }catch(Throwable t){
			 ERROR("Get Exception!");
			 t.printStackTrace();
		 }
	}
	
  
	/**
	 * Only obtains the singleton, which registers it on first use, and logs start and finish
	 * times; running it on its own thread keeps registration off the caller's thread.
	 */
	public void run(){
		IN("NWChangeListener.run");
		Time stime = new Time(System.currentTimeMillis());
		System.out.println("Str time="+stime.toString());
		 Time ftime = null;
		 NWChangeListener nwl=NWChangeListener.getInstance();
		 ftime = new Time(System.currentTimeMillis());
		 OUT("NWChangeListener.run time="+ftime.toString());
 }
  
  
	/**
	 * Add this class as the listener.
	 */
	private void init() {
		try {
			mInitDone = true;
			IN("NWChangeListener.init(). Getting NetworkChangedManager");
			NetworkSettingsChangedManager nwmgr = NetworkSettingsChangedManager.getNetworkSettingsChangedManager();
			// Runs inside getInstance, after mInstance has been assigned.
			nwmgr.addNetworkSettingsChangedEventListener(mInstance);
			TRC("After getting NWSettingChangedManager nwmgr="+nwmgr.toString());
		} catch (Throwable t) {		 
			TRC("ERROR: Get Exception. No listeners registered");
			t.printStackTrace();
			mInitDone = false;
			mInstance = null;
		}
		OUT("NWChangeListener.init() mInitDone="+mInitDone);
	}
	
	/**
	 * Check if IP is changed.
	 */
	private boolean isIPModified(NetworkInterfaceInformation item ) {
		IN("isIPModified item="+item);
		boolean result = false;
		String MAC = item.getMacAddress();
		String ip = item.getIpAddr();
		//Check if already saved old ip
		String oip = (String)s_oldIPs.get(MAC);
		// A MAC never stored, or stored with a different IP, counts as modified; a null current IP
		// against a stored value also counts.
		if ( oip == null || !oip.equals(ip) ){
			result = true;
		}
		return result;
	}
	

	/**
	 * The table travels as the old object and the console object as the new object; any failure is
	 * printed and swallowed, so the interface loop continues.
	 */
	private void sendEvent( Hashtable oldObj ){
		IN("sendEvent oldObj="+oldObj);
		try{
			// 661: modification event
			HSCEventIndicationMgr.getInstance().handleEvent(
					661,
					"IBMHSC_Console",
					oldObj,
					OmConsoleMgr.getConsoleMgr().getObject(),
					System.currentTimeMillis());
		}catch(Throwable t){
			ERROR("Get Exception!");
			t.printStackTrace();
		}
}
	  
	/**
	 * Logging helpers print to standard output with a fixed prefix per level.
	 */
	private static void TRC(String msg ){System.out.println("NW_EVENT: "+msg);};
	private static void IN(String msg) {System.out.println("NW_EVENT: ->> "+msg);};
	private static void OUT(String msg){System.out.println("NW_EVENT: <<- "+msg);};
	private static void ERROR(String msg){System.out.println("NW_EVENT ERROR: "+msg);};
	private static void WARN(String msg ){System.out.println("NW_EVENT WARN: "+msg);};
	  
}
