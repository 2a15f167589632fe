package com.ibm.inventory;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Disk;
import com.ibm.p2v.viewer.csdmlbeans.hardware.FibreChannel;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterPhysicalPort;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Slot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.SystemUnit;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetInstallResource;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.HostEthernetAdapterLogicalPort;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.OSInstallResource;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.PhysicalVolume;
import com.ibm.p2v.viewer.csdmlbeans.software.VIOServer;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualLAN;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Builds a system plan's VIOS data (OS level, disks, physical volumes, Ethernet and FC ports,
 * install adapter) from HMC command output, writing beans into the DataStore held in dt and the
 * system in m_system.
 */
public final class ViosUtils
{
	private static String LEVEL_KEY = "level";
	private static String[] LDC_HDD_KEYS = new String[] {
		"diskname",
		"drcname",
		"size",
		"parentdrc"
	};
	private static String[] LDC_ETHERNET_KEYS = new String[] {
		"ethernet_port_name",
		"ethernet_port_parent"
	};
	private String managedSystemName;
	private com.ibm.p2v.viewer.csdmlbeans.system.System m_system;
	private DataStore dt = null;

	public static Vector lpar_netboot(String managedSystem, String partitionName, String profileName)
								throws PIHscClientException
	{
		log("ViosUtils::lpar_netboot()", 10, 1);
		Vector devices = new Vector();
		try
		{
			// Arguments are single quoted for the shell, embedded quotes escaped.
			String cmdstr = "/usr/hmcrbin/lpar_netboot -M -n -f -A --disk -i -t ent -c '"
					+ String.valueOf(partitionName).replace("'", "'\\''") + "'" + " "
					+ "'" + String.valueOf(profileName).replace("'", "'\\''") + "'" + " "
					+ "'" + String.valueOf(managedSystem).replace("'", "'\\''") + "'";
			log("ViosUtils::lpar_netboot() lpar_netboot command : " + cmdstr, 20, 3);

			String[] cmd = new String[3];
			cmd[0] = "/bin/sh";
			cmd[1] = "-c";
			cmd[2] = cmdstr;

			// A null result means a non-zero exit or a launch failure, and the caller receives
			// null rather than an exception.
			String cmdoutput = executeCLI(cmd);
			if (cmdoutput == null)
			{
				log("ViosUtils::lpar_netboot() lpar_netboot failed..", 20, 2);
				return null;
			}

			// Each non-comment output line is a colon separated device record.
			String[] lines = cmdoutput.split("\\n");
			for (int i = 0; i < lines.length; i++)
			{
				lines[i] = lines[i].trim();
				log("ViosUtils::lpar_netboot() Processing output line " + lines[i], 10, 3);
				if (!lines[i].startsWith("#"))
				{
					String[] fields = lines[i].split(":");
					log("ViosUtils::lpar_netboot() fields.length is " + fields.length, 10, 3);
					// Only "ent" and "disk" records are collected, and each needs at least six
					// fields before the core keys are set. A disk map can still be added with only
					// size or OS keys, or empty.
					if (fields[0].equals("ent"))
					{
						HashMap enthmap = new HashMap();
						if (fields.length > 5 && fields[1] != null)
						{
							enthmap.put("drc", fields[1]);
							enthmap.put("device_type", "ent");
							enthmap.put("macaddress", fields[2]);
							enthmap.put("ent_type", fields[5]);
							enthmap.put("ent_path", fields[3]);
							devices.add(enthmap);
						}
					}
					if (fields[0].equals("disk"))
					{
						HashMap diskhmap = new HashMap();
						if (fields.length > 5 && fields[1] != null)
						{
							diskhmap.put("disk_location_code", fields[1]);
							diskhmap.put("device_type", "disk");
							diskhmap.put("disk_full_path", fields[3]);
							diskhmap.put("disk_type", fields[5]);
						}
						if (fields.length > 6 && fields[6] != null)
						{
							diskhmap.put("disk_size", fields[6]);
						}
						if (fields.length > 7 && fields[7] != null)
						{
							diskhmap.put("disk_os", fields[7]);
						}
						if (fields.length > 8 && fields[8] != null)
						{
							diskhmap.put("disk_os_version", fields[8]);
						}
						devices.add(diskhmap);
					}
				}
			}
		}
		catch (Exception e)
		{
			log("ViosUtils::lpar_netboot() Exception Occured:" +
					"Failed to get netboot information for VIOS partition.", 20, 2);
			StackTraceElement[] stackarr = e.getStackTrace();
			for (int i = 0; i < stackarr.length; i++)
			{
				log("\n " + stackarr[i], 20, 3);
			}
			throw new PIHscClientException("8016",
							"PIHscCmdLineBundle",
							"COMMAND_LINE_ERROR", null);
		}
		log("ViosUtils::lpar_netboot()", 10, 2);
		return devices;
	}

	/**
	 * Output is gathered line by line with "\n" endings. Any non-zero exit, including one left at
	 * 1 when exec or the wait throws, returns null after the error stream is logged.
	 */
	public static String executeCLI(String CLI)
	{
		log("ViosUtils::executeCLI() cli : " + CLI, 10, 1);
		
		int ExitVal = 1;
		String resstr = new String();
		BufferedReader err = null;
		
		try 
		{
			Process p = Runtime.getRuntime().exec(CLI);
	
			DataInputStream in = new DataInputStream (p.getInputStream());
			DataInputStream errors = new DataInputStream(p.getErrorStream());
	
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			err = new BufferedReader(new InputStreamReader(errors));
	
			String line;
			
			// Stdout is drained before waitFor so a process that fills its output pipe can still
			// finish. Stderr is only read afterwards.
			while ((line = br.readLine()) != null)
			{
				resstr = resstr + line + "\n";
			}
	
			ExitVal = p.waitFor();
	
		} 
		catch (Exception e)
		{
		    log("ViosUtils::executeCLI() Exception Occured:" + e.getMessage(), 20, 3);
		    StackTraceElement[] stackarr = e.getStackTrace();
			for (int i = 0; i < stackarr.length; i++)
			{
				log("\n " + stackarr[i], 20, 3);
			}
		}   
	
		log("ViosUtils::executeCLI() Return Code is " + ExitVal, 10, 3);
		if (ExitVal != 0)
		{
			try
			{
				String line;
				// err is still null if exec threw. The resulting exception is caught and logged,
				// and null is still returned.
				while ((line = err.readLine()) != null)
				{
					log("ERRORSTREAM: " + line + "\n", 10, 3);
				}
			}
			catch (Exception e)
			{
			    log("ViosUtils::executeCLI() Exception in reading error stream ", 10, 3);
			    StackTraceElement[] stackarr = e.getStackTrace();
				for (int i = 0; i < stackarr.length; i++)
				{
					log("\n " + stackarr[i], 20, 3);
				}
			}
			
			log("ViosUtils::executeCLI() returning null", 10, 2);
			return null;
		}
		
		log("ViosUtils::executeCLI() resstr : " + resstr, 10, 2);
		return resstr;
	}

	/**
	 * Same as the string form, but the array is passed straight to exec without tokenizing. The
	 * log line reads CLI[2], so the array needs at least three elements.
	 */
	public static String executeCLI(String[] CLI)
	{
		log("ViosUtils::executeCLI() cli : " + CLI[2], 10, 1);
		
		int ExitVal = 1;
		String resstr = new String();
		BufferedReader err = null;
		
		try 
		{
			Process p = Runtime.getRuntime().exec(CLI);
	
			DataInputStream in = new DataInputStream (p.getInputStream());
			DataInputStream errors = new DataInputStream(p.getErrorStream());
	
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			err = new BufferedReader(new InputStreamReader(errors));
	
			String line;
			
			while ((line = br.readLine()) != null)
			{
				resstr = resstr + line + "\n";
			}
	
			ExitVal = p.waitFor();
	
		} 
		catch (Exception e)
		{
		    log("ViosUtils::executeCLI() Exception Occured:" + e.getMessage(), 20, 3);
		    StackTraceElement[] stackarr = e.getStackTrace();
			for (int i = 0; i < stackarr.length; i++)
			{
				log("\n " + stackarr[i], 20, 3);
			}
		}   
	
		log("ViosUtils::executeCLI() Return Code is " + ExitVal, 10, 3);
		if (ExitVal != 0)
		{
			try
			{
				String line;
				while ((line = err.readLine()) != null)
				{
					log("ERRORSTREAM: " + line + "\n", 10, 3);
				}
			}
			catch (Exception e)
			{
			    log("ViosUtils::executeCLI() Exception in reading error stream ", 10, 3);
			    StackTraceElement[] stackarr = e.getStackTrace();
				for (int i = 0; i < stackarr.length; i++)
				{
					log("\n " + stackarr[i], 20, 3);
				}
			}
			
			log("ViosUtils::executeCLI() returning null", 10, 2);
			return null;
		}
		
		log("ViosUtils::executeCLI() resstr : " + resstr, 10, 2);
		return resstr;
	}

	private FibreChannel findAndUpdateFibreChannelProperties(String loc_code,
								String dynamic_tracking,
								String error_recovery)
								throws PIHscClientException
	{
		log("ViosUtils::findAndUpdateFibreChannelProperties()  loc_code : " +	
							loc_code + " dynamic_tracking : " + dynamic_tracking +
							" error_recovery : " + error_recovery, 10, 1);

		try
		{
			String loc_to_search = loc_code;
			// A location code whose last dash part contains "T" names a port. It is cut back to
			// the adapter code, so "U789D.001.ABC-P1-C3-T1" becomes "U789D.001.ABC-P1-C3", the
			// form held as the slot's DRC name.
			String locarr[] = loc_code.split("-");
			if (locarr.length >= 4
					&& locarr[locarr.length - 1] != null
					&& locarr[locarr.length - 1].length() > 0
					&& locarr[locarr.length - 1].indexOf("T") >= 0)
			{
				loc_to_search = loc_code.substring(0, loc_code.lastIndexOf("-"));
			}
			log("ViosUtils::findAndUpdateFibreChannelProperties() loc_to_search : " + loc_to_search, 10, 3);
			
			// Returns the first adapter whose slot matches after its properties are set, or null
			// when none matches. Any failure becomes COMMAND_LINE_ERROR.
			List fcs = dt.getSystemObjects(FibreChannel.CATEGORY,
										"Device:Card:PCICard:FibreChannel");
			if (fcs != null && fcs.size() > 0)
			{
				for (int i = 0; i < fcs.size(); i ++)
				{
					FibreChannel fccard = (FibreChannel) fcs.get(i);
					// match the adapter by the DRC name of its slot.

					if (loc_to_search.equals(
							((Slot)fccard.getParent()).getPropValue_drc_name()))
					{
					    log("ViosUtils::findAndUpdateFibreChannelProperties() FC Adapter Found.", 10, 3);
						// Values other than ones containing "yes" or "no" leave dynamic tracking
						// unchanged. error_recovery is stored whatever its value, including null.
						if (dynamic_tracking.indexOf("yes") >= 0)
						{
							fccard.setPropValue_dynamic_tracking(new Boolean(true));
						}
						else if (dynamic_tracking.indexOf("no") >= 0)
						{
							fccard.setPropValue_dynamic_tracking(new Boolean(false));
						}
						fccard.setPropValue_error_recovery(error_recovery);
						log("ViosUtils::findAndUpdateFibreChannelProperties() fccard : " + fccard, 10, 2);
						return fccard;
					}
				}
			}
		}
		catch (Exception e)
		{
		    log("ViosUtils::findAndUpdateFibreChannelProperties() Exception Occured:" +
					"Failed to update fibre channel adapter informtaion.", 20, 2);
		    StackTraceElement[] stackarr = e.getStackTrace();
			for (int i = 0; i < stackarr.length; i++)
			{
				log("\n " + stackarr[i], 20, 3);
			}
				throw new PIHscClientException("8016",
							"PIHscCmdLineBundle",
							"COMMAND_LINE_ERROR", null);
		}
		
		log("ViosUtils::findAndUpdateFibreChannelProperties() returning null", 10, 2);
		return null;
	}

	private VIOServer setOSVIOS(DataStore dt,
				VIOServerPartitionProfile vpp)
				throws PIHscClientException
	{
		log("ViosUtils::setOSVIOS()", 10, 1);
		String vio = 
			((Partition)(Object)vpp.getParent()).getPropValue_name();
		try
		{
			// A null inventory yields a null VIOServer with nothing added.
			Vector alldevices = getALLVIOServerInventory(managedSystemName, vio);
			if (alldevices == null)
			{
			    log("ViosUtils::setOSVIOS() alldevices : " + alldevices, 10, 2);
				return null;
			}

			// Fixed positions in the inventory vector: index 5 holds the level map, 4 the disk
			// maps, 7 the physical Ethernet ports and 8 the FC ports. Reordering the inventory
			// breaks these casts.
			HashMap levelhmap = (HashMap)alldevices.get(5);
			log("ViosUtils::setOSVIOS() levelhmap : " + levelhmap, 10, 3);

			VIOServer vs = new VIOServer(dt);			
			// The new VIOServer is attached to the profile before it is filled, so it stays
			// attached even if a later step throws.
			vpp.setReference_VIOServer_OS(vs);
			
			String level = (String)levelhmap.get(LEVEL_KEY);
			String updates = null;
			String versionrelease = null;
			int dashindex = level.indexOf("-");
			if (dashindex > 0)
			{
				updates = level.substring(dashindex + 1);
				versionrelease = level.substring(0, dashindex);
			}
			
			if (versionrelease != null)
			{
				vs.setPropValue_level(versionrelease);
				vs.setPropValue_fix(updates);
			}
			else
			{
				vs.setPropValue_level(level);
			}
			OSInstallResource osis = new OSInstallResource(dt);
			osis.setPropValue_resourcename("VIOS");
			osis.setPropValue_resourcedescription("Generated by mksysplan");

			vs.setReference_OSInstallResource_InstallImageResource(osis);
			
			m_system.addChild_OSInstallResource(osis);
			
			Vector alldiskhmap = (Vector)alldevices.get(4);
			for (int i = 0; i < alldiskhmap.size(); i++)
			{
				HashMap diskhmap = (HashMap)alldiskhmap.get(i);

				String physicalvolumename = (String)diskhmap.get(LDC_HDD_KEYS[0]);
				String diskname = (String)diskhmap.get(LDC_HDD_KEYS[1]);
				String disksize = (String)diskhmap.get(LDC_HDD_KEYS[2]);
				String lunlocationcode = (String)diskhmap.get(LDC_HDD_KEYS[3]);

				Disk disk = null;

				log("ViosUtils::setOSVIOS() Updating Disk...", 10, 3);
				disk = findAndUpdateDisk(diskname,
									disksize, null,
									null, null,
									vpp.getID(),
									lunlocationcode);
				if (disk != null)
				{
					PhysicalVolume pv = findPhysicalVolume(disk);
					// An existing physical volume for the disk is reused, so rerunning the
					// inventory does not duplicate it.
					if (pv == null)
					{
						pv = new PhysicalVolume(dt);
						pv.setPropValue_name(physicalvolumename);
						pv.setReference_Disk_AssociatedDisk(disk);
						pv.setPropValue_size(disk.getPropValue_size());
						pv.setPropValue_size_metric(disk.getPropValue_size_metric());
						
						vs.addChild_PhysicalVolume(pv);
					}
					
					log("ViosUtils::setOSVIOS() Updating Disk DONE", 10, 3);
				}
				else
				{
					log("ViosUtils::setOSVIOS() Disk NOT added to datastore." +
							" Possibly DLPARed disk : " + diskname, 20, 3);
				}
				
			}

			// Map from DRC name to port, filled by the Ethernet updates and the HEA loop. It is
			// handed to setVIODevices and must be complete before that call.
			HashMap lan_ent = new HashMap();
			Vector phyethernet = (Vector)alldevices.get(7);
			for (int i = 0; i < phyethernet.size(); i++)
			{
				log("ViosUtils::setOSVIOS() Updating Ethernet Port", 10, 3);
				HashMap ethernetport = (HashMap)phyethernet.get(i);
				String ethernetportname = (String)ethernetport.get(LDC_ETHERNET_KEYS[0]);
				String ethernetportlocation = (String)ethernetport.get(LDC_ETHERNET_KEYS[1]);
				findAndUpdateEthernet(
					ethernetportname,
					null,
					vpp.getID(),
					ethernetportlocation,
					lan_ent);
				log("ViosUtils::setOSVIOS() Updating Ethernet Port DONE", 10, 3);
			}


			log("ViosUtils::setOSVIOS() Updating HEA Ethernet Ports", 10, 3);
			List lEthPortList = dt.getSystemObjects(
											HostEthernetAdapterPhysicalPort.CATEGORY,
											"HostEthernetAdapterPhysicalPort");
			if (lEthPortList != null)
			{
				for (int i = 0; i < lEthPortList.size(); i++)
				{
					HostEthernetAdapterPhysicalPort lpHEAPort = 
											(HostEthernetAdapterPhysicalPort)
											lEthPortList.get(i);
					String mac_address = null;
					if (lpHEAPort != null)
					{
						com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort
									lBacEthernetPort =
									lpHEAPort.getReference_EthernetPort_portAttributes();
						String loc_code = lBacEthernetPort.getPropValue_location_code();
						// The SystemUnit is four parents above the port. The key built here has
						// the same system-name-dash-location form used for DRC lookups, and it is
						// merged into lan_ent alongside the physical ports.
						String sysname = ((SystemUnit)(Object)lBacEthernetPort.getParent().getParent().getParent().getParent()).getPropValue_name();
						String drc_name = sysname + "-" + loc_code;
						log("ViosUtils::setOSVIOS() lp-HEA drc_name : " + drc_name, 10, 2);

						lan_ent.put(drc_name, lBacEthernetPort);
					}
				}
			}
			log("ViosUtils::setOSVIOS() Updating HEA Ethernet Ports DONE", 10, 3);


			Vector phyFCPort = (Vector)alldevices.get(8);
			for (int i = 0; i < phyFCPort.size(); i++)
			{
				log("ViosUtils::setOSVIOS() Updating FC adapter", 10, 3);
				HashMap fcport = (HashMap)phyFCPort.get(i);
				String loc_code = (String)fcport.get("FIBRE_CHANNEL_ADAPTER_PHYSICAL_LOCATION_CODE");
				String error_recovery = (String)fcport.get("error_recov");
				findAndUpdateFibreChannelProperties(loc_code,
								(String)fcport.get("dyn_track"),
								error_recovery);
				log("ViosUtils::setOSVIOS() Updating FC adapter DONE", 10, 3);
			}

			if (alldevices != null)
			{
				setVIODevices(dt, vpp, vs, alldevices, lan_ent);
			}
			setEthernetInstallResource(dt, vs, vpp);
			
			log("ViosUtils::setOSVIOS()", 10, 2);
			return vs;
		}
		catch (PIHscClientException pihse)
		{
		    log("ViosUtils::setOSVIOS() : " + pihse.getMessage(), 20, 2);
			throw pihse;
		}
		catch (Exception e)
		{
		    log("ViosUtils::setOSVIOS() Exception Occured:" +
					"Failed to update system plan with information" +
					" for VIOS partition.", 20, 2);
		    StackTraceElement[] stackarr = e.getStackTrace();
			for (int i = 0; i < stackarr.length; i++)
			{
				log("\n " + stackarr[i], 20, 3);
			}
			throw new PIHscClientException("8016",
							"PIHscCmdLineBundle",
							"COMMAND_LINE_ERROR", null);
		}
	}

	/**
	 * Sets at most one install resource. It returns quietly when the query fails or nothing
	 * matches.
	 */
	private void setEthernetInstallResource(DataStore dt,
					VIOServer vs, VIOServerPartitionProfile vpp) 
					throws PIHscClientException
	{
		log("ViosUtils::setEthernetInstallResource()", 10, 1);

		try
		{
		String vio = 
			((Partition)(Object)vpp.getParent()).getPropValue_name();
			
			String cmdstr = "ldc -query -dev hmc_connections";

			String cmdoutput = runVIOSQuery(managedSystemName, vio, cmdstr);
			if (cmdoutput == null)
			{
			    log("ViosUtils::setEthernetInstallResource() failed to get " +
						"HMC connections...", 20, 2);
				return;
			}

			Object vlan = null;

			Object heavlan = null;

			String[] cmdarr = cmdoutput.split("\\n");
			// The first output line carries the ldc return code before a colon. The remaining
			// lines are connection records.
			String[] rcstr = cmdarr[0].split(":");
			String rc = rcstr[0].trim();
			if (!rc.equals("0"))
			{
				log("ViosUtils::setEthernetInstallResource() ldc " +
						"failed...", 20, 2);
				return;
			}
			for (int i = 1; i < cmdarr.length; i++)
			{
				boolean skiploop = true;
				String line = cmdarr[i];
				
				// The limit of 20 keeps trailing empty fields, so hmclines[1] still exists for a
				// line like "U789...:". A line with no colon at all has no hmclines[1], and the
				// resulting exception becomes COMMAND_LINE_ERROR.
				String[] hmclines = line.split(":", 20);
				String[] ips = (hmclines[1]).split(",");
				
				if (ips != null)
				for (int l = 0; l < ips.length; l++)
				{
					String iptomatch = ips[l];
					iptomatch = iptomatch.trim();
					// The length checks keep a lone quote character from being stripped twice. A
					// bare "\"" is kept as it is rather than reduced to an empty string.
					if (iptomatch.startsWith("\"") && iptomatch.length() > 1)
					{
						iptomatch = iptomatch.substring(1);
					}
					if (iptomatch.endsWith("\"") && iptomatch.length() > 2)
					{
						iptomatch = iptomatch.substring(0, iptomatch.length() - 1);
					}
					log("ViosUtils::setEthernetInstallResource() iptomatch : " +
								iptomatch, 10, 3);
					
					// Only a connection that lists this host's own address is taken as the install
					// path. Every other HMC line is skipped.
					if (InetAddress.getLocalHost().getHostAddress().equals(iptomatch))
					{
						log("ViosUtils::setEthernetInstallResource() valid IP.", 10, 3);
						skiploop = false;
						break;
					}
					else
					{
						log("ViosUtils::setEthernetInstallResource() invalid IP.", 10, 3);
						skiploop = true;
					}
				}

				if (skiploop)
				{
					log("ViosUtils::setEthernetInstallResource() invalid Search", 10, 3);
					continue;
				}
				else
				{
					// Only a physical location code with at least three dash parts, starting with
					// "U", is looked up. Ports are tried in order as physical Ethernet, then
					// virtual LAN, then HEA logical port, and the first match ends the method.
					if (hmclines[0].startsWith("U") && hmclines[0].split("-").length >= 3)
					{

						log("ViosUtils::setEthernetInstallResource() create Ethernet Install Resource", 10, 3);

						com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort ep = findInstallEthernetByDRC(dt, hmclines[0]);
						if (ep != null)
						{
							EthernetInstallResource eir = new EthernetInstallResource(dt);
							eir.setReference_EthernetPort_associatedLanCardPort(ep);
							vs.setChild_EthernetInstallResource(eir);
							log("ViosUtils::setEthernetInstallResource() EthernetPort " +
									"based install resource set", 10, 2);
							return;
						}
						else
						{
							VirtualLAN vl = findInstallVirtualEthernetByDRC(dt, hmclines[0], vpp);
							if (vl != null)
							{
								EthernetInstallResource eir = new EthernetInstallResource(dt);
								eir.setReference_VirtualLAN_OSInstallEthernetVirtual(vl);
								vs.setChild_EthernetInstallResource(eir);
								log("ViosUtils::setEthernetInstallResource() Virtual Ethernet " +
										"port based install resource set", 10, 2);
								return;
							}
							else
							{
								HostEthernetAdapterLogicalPort hlp = findHEAInstallEthernetByDRC(dt, hmclines[0], vpp);
								if (hlp != null)
								{
									EthernetInstallResource eir = new EthernetInstallResource(dt);
									eir.setReference_HostEthernetAdapterLogicalPort_associatedLHEAPort(hlp);
									vs.setChild_EthernetInstallResource(eir);
									log("ViosUtils::setEthernetInstallResource() HostEthernetAdapterLogicalPort " +
											"based install resource set", 10, 2);
									return;
								}
							}
						}
					}
				}
			}
		}
		catch (PIHscClientException pihse)
		{
		    log("ViosUtils::setOSVIOS() : " + pihse.getMessage(), 20, 2);
			throw pihse;
		}
		catch (Exception e)
		{
		    log("ViosUtils::setEthernetInstallResource() Exception Occured:" +
					"Failed to set ethernet adapter used for VIOS install.", 20, 2);
		    StackTraceElement[] stackarr = e.getStackTrace();
			for (int i = 0; i < stackarr.length; i++)
			{
				log("\n " + stackarr[i], 20, 3);
			}
			throw new PIHscClientException("8016",
							"PIHscCmdLineBundle",
							"COMMAND_LINE_ERROR", null);
		}		
		
		log("ViosUtils::setEthernetInstallResource()", 10, 2);
	}
}
