package com.ibm.hsc.common.util;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.exceptions.HSCCIMException;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

public class HSCVPD {

	public HSCVPD() throws HSCCIMException {

		username = System.getProperty("user.name"); //$NON-NLS-1$

		osname = System.getProperty("os.name"); //$NON-NLS-1$
		
		// On AIX data comes from lsvpd (root) or prtconf; elsewhere non-root users read the cached
		// properties file, and only root reads BIOS memory and SMBIOS tables; the getters repeat
		// this split.
		if (osname.equals ("AIX")){ //$NON-NLS-1$
			if (!username.equals("root")){ //$NON-NLS-1$
				parseVPDforNonRoot();
			} else {
				parseVPD();
			}
		} else {
			if (!username.equals("root")){ //$NON-NLS-1$
				readVPDFromCache();
			} else {
				readVPD();
				// smbios and tables are set only on the non-AIX root path; the root getters call
				// smbios without a null check and depend on this.
				smbios = new HMCBios();
				tables = smbios.getTables();
			}
		}
	}

	public boolean isVPDPresent()
	{
		if (osname.equals ("AIX")){ //$NON-NLS-1$
			if (aixVPD != null){
				return true;
			}
			return false;
		}
		if (!username.equals("root")){ //$NON-NLS-1$
			if (cacheVPD != null){
				return true;
			}
			return false;
		}
		
		/*
		 * check for VPD table in memory -- return its existence
		 */
		if (VPDTable != null){
			return true;
		}

		// next check if smbios tables exist
		if (smbios.isSmbiosPresent()){
			return true;
		}

		// check on the result of GetVPD and return the proper value
		if (HSCVPD.runGetVPD("mtm")!= null){  //$NON-NLS-1$
			return true;
		}
		return false;
		
	}

	public static String runGetVPD( String type )
	{
		String line = null;
		Process proc = null ;
		Runtime rt = Runtime.getRuntime() ;
			
		try {
			
			if (type.equals("mtm")) { //$NON-NLS-1$
				proc = rt.exec("/opt/hmc/bin/GetVPD -v") ; //$NON-NLS-1$
			} else if (type.equals("sn")) { //$NON-NLS-1$
				proc = rt.exec("/opt/hmc/bin/GetVPD -s") ; //$NON-NLS-1$
			} else if (type.equals("bios")) { //$NON-NLS-1$
				
				proc = rt.exec("/opt/hmc/bin/GetVPD -b") ; //$NON-NLS-1$
			} else if (type.equals("uuid")) { //$NON-NLS-1$
				
				proc = rt.exec("/opt/hmc/bin/GetVPD -u") ; //$NON-NLS-1$
			}
			// An unrecognised type starts no process and returns null.
			if( null == proc ) {
				return null;
			}

			// Waiting before reading means a child that fills its output pipe can block forever;
			// only the first output line is returned.
			proc.waitFor();
			InputStreamReader reader = new InputStreamReader(proc.getInputStream());
			BufferedReader stdInput = new BufferedReader(reader);
			line = stdInput.readLine();
			
			reader.close();
			return line ;

		} catch ( Exception e ) {

			// Any failure, including a missing GetVPD binary, is logged and turns into null.
			HMCLogger.info("acomutlL", "Exception: ", e) ; //$NON-NLS-1$ //$NON-NLS-2$
			return null;
		}
	}
	
	/*
	 * Reads the VPD information from the cache properties file.
	 * The fields read are MODELTYPE, SERIALNUMBER, MOTHERBOARD, BIOS, UUID and HSCPRODUCT.
	 */
	public void readVPDFromCache()
	{
		FileInputStream is = null;
		try {
			is = new FileInputStream("/opt/hsc/data/hmcvpd.properties"); //$NON-NLS-1$
			cacheVPD = new Properties();
			// On any read failure cacheVPD becomes null, so the non-root getters report "Unknown".
			cacheVPD.load(is);
		} catch (IOException e) {

			cacheVPD =null;
		}
		finally{

			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					
					e.printStackTrace();
				}
			}
		}
		

	}

	public void parseVPD()
	{
		String line = null;
		String key, value;
		boolean found = false;
		
		try {
			Process proc = Runtime.getRuntime().exec ("/usr/sbin/lsvpd" ); //$NON-NLS-1$
	
			proc.waitFor();
			InputStreamReader reader = new InputStreamReader( proc.getInputStream());
			BufferedReader stdInput = new BufferedReader (reader);
			while ((line = stdInput.readLine()) != null)
			{
	
				if (line.equals("*DS System VPD") || line.equals("*DS System")) //$NON-NLS-1$ //$NON-NLS-2$
				{
					found = true;
				}
				else if (line.startsWith("*DS ") && (found == true)) //$NON-NLS-1$
				{
					// Only the first system section is kept; the next "*DS " header ends the scan.
					found = false;   //make sure to store off only the first *DS section
					break;
				}
	
				if (found == true)
				{
					// Lines in the section have a three-character key, a separator, then the
					// value; a line shorter than four characters throws and is caught below,
					// ending parsing with whatever was stored so far.
					key = line.substring(0, 3);
					value = line.substring(4, line.length());
					// Drops the dash after the first four characters of the model, so "1234-567"
					// becomes "1234567"; this assumes the value is at least five characters long,
					// and a shorter one throws and ends parsing.
					if (key.equals("*TM") && (value.charAt(4) == '-')) //$NON-NLS-1$
						value = value.substring(0, 4) + value.substring(5, value.length());
					if (aixVPD == null)
						aixVPD = new Hashtable();
					aixVPD.put(key, value);
				}
	
			}
			reader.close();
		} catch (Throwable t) {
			t.printStackTrace();
		}

	}

	public void parseVPDforNonRoot()
	{
		String line = null;
		String key = null, value = null;
		int pos;

		try {
			Process proc = Runtime.getRuntime().exec ("/usr/sbin/prtconf" ); //$NON-NLS-1$
	
			proc.waitFor();
			InputStreamReader reader = new InputStreamReader( proc.getInputStream());
			BufferedReader stdInput = new BufferedReader (reader);
			while ((line = stdInput.readLine()) != null)
			{
				key = null;
				value = null;
				if (line.startsWith("System Model: ")) //$NON-NLS-1$
				{
					// Without a comma the value starts after "System Model: ", whose colon is at
					// index 13.
					if ((pos = line.indexOf(',')) < 0)
						pos = 13;
					key = "*TM"; //$NON-NLS-1$
					value = line.substring(pos + 1, line.length());
					if (value.charAt(4) == '-')
						value = value.substring(0, 4) + value.substring(5, value.length());
				}
				else if (line.startsWith("Machine Serial Number: ")) //$NON-NLS-1$
				{
					key = "*SE"; //$NON-NLS-1$
					// 23 is the length of "Machine Serial Number: ", so the value is the rest of
					// the line.
					value = line.substring(23, line.length());
				}
				if (key != null)
				{
					if (aixVPD == null)
						aixVPD = new Hashtable();
					aixVPD.put(key, value);
				}
			}
			reader.close();
		} catch (Throwable t) {
			t.printStackTrace();
		}

	}
	
	public String getHSCMotherboard(){
		
		String result = null;
		
		if (osname.equals ("AIX")) { //$NON-NLS-1$
			result = "Unknown"; //$NON-NLS-1$
		} else {
			if (!username.equals("root")){ //$NON-NLS-1$
				if (cacheVPD!= null){
					result = cacheVPD.getProperty("MOTHERBOARD"); //$NON-NLS-1$
				}else{
					result = "Unknown"; //$NON-NLS-1$
				}
				
			} else {
				
				/*
				 * check for VPD table in memory -- use it
				 */
				if (VPDTable != null){
					if ((VPDTable != null) && (VPDTableLength >= 0x30)) {
						// Offset 0x17 + 6 = 0x1D, 11 bytes long, so this reads bytes 0x1D..0x27,
						// which stays inside the 0x30-byte minimum checked above.
						result = new String(VPDTable, 0x17 + 6, 0x0b);
						result = result.trim();
					} else {
						result = ""; //$NON-NLS-1$
					}
	
				} else{
					// next check if smbios tables exist - use them
					if (smbios.isSmbiosPresent() && tables != null) {
	
						// SMBIOS structure type 2: baseboard information
						int index = smbios.findNextStruct(-1, 2);
						if (index != -1) {
							int string1loc = tables[index + 7];
							result = smbios.getSmbiosString(index, string1loc);
							if ((result == null) || (result.length() == 0)) {
								result = "Unknown"; //$NON-NLS-1$
								//It's OK if the motherboard value isn't found
							} else {
								result = result.trim();
							}
						} else {
							result = "Unknown"; //$NON-NLS-1$
						}
					} else {
						// no smbios tables and no VPD table
						result = "Unknown"; //$NON-NLS-1$
					}
				}
	
			}
		}
		return result;

	}

	public String getHSCModel(){

		String result = null;
		
		if (osname.equals ("AIX")) { //$NON-NLS-1$
			if (aixVPD != null)
			{
				result = (String)aixVPD.get("*TM"); //$NON-NLS-1$
			}
			else {
				result = "Unknown"; //$NON-NLS-1$
			}
		} else {
			if (!username.equals("root")){ //$NON-NLS-1$
				if (cacheVPD != null){
					result = cacheVPD.getProperty("MODELTYPE"); //$NON-NLS-1$
					
				} else {
					result = "Unknown"; //$NON-NLS-1$
				}
			} else {
				/*
				 * check for VPD table in memory -- use it
				 */
				if (VPDTable != null){
					// Seven bytes at 0x28 (0x28..0x2E) hold the model; the text is not trimmed,
					// unlike the SMBIOS path.
					result = new String(VPDTable, 0x28, 7);
				} else {
	
					// next check if smbios tables exist
					if (smbios.isSmbiosPresent() && tables != null){
	
						// SMBIOS structure type 1: system information
						int index = smbios.findNextStruct(-1, 1);
						if (index != -1){
								int string1loc = tables[index + 5];
								result = smbios.getSmbiosString(index, string1loc);
								if ((result == null) || (result.length() == 0))
								{
									result = null;
								}
								else{
									result = result.trim();
								}
						}
						// When type 1 gives no model string, the first type 11 OEM string starting
						// with "Dell" is used instead.
						if (result == null){
							// fall back to the first OEM string (type 11) that starts with "Dell"
							index = smbios.findNextStruct(-1, 11);
							if (index != -1){
								// Offset 4 of the type 11 structure is the count of OEM strings,
								// read unsigned; strings are numbered from 1.
								int infoOEM = HSCVPD.MakeUCHAR(tables[index + 4]);
								for(int iOEMCounter = 1;iOEMCounter<=infoOEM;iOEMCounter++){
									String oem = smbios.getSmbiosString(index, iOEMCounter);
									if (oem != null){
										if (oem.startsWith("Dell")){ //$NON-NLS-1$
											result = oem.trim();
											break;
										}
									}
								}
							}
						}
					} else {
						// no usable smbios tables and no VPD table exists so check on the result of GetVPD
						result = HSCVPD.runGetVPD("mtm");//$NON-NLS-1$
					}
				}
			}
		}
		return result;

	}

	public String getHSCSerialNumber(){

		String result = null;
		
		if (osname.equals ("AIX")) { //$NON-NLS-1$
			if (aixVPD != null)
			{
				result = (String)aixVPD.get("*SE"); //$NON-NLS-1$
			}
			else {
				result = "Unknown"; //$NON-NLS-1$
			}
		} else {
			if (! username.equals("root")){ //$NON-NLS-1$
				if (cacheVPD != null){
					result = cacheVPD.getProperty("SERIALNUMBER"); //$NON-NLS-1$
					
				} else {
					result = "Unknown"; //$NON-NLS-1$
				}
			} else {
				/*
				 * check for VPD table in memory -- use it
				 */
				if (VPDTable!=null){
					// Seven bytes at 0x16 (0x16..0x1C) hold the serial number, untrimmed.
					result = new String(VPDTable, 0x16, 7);
				} else {
	
					// next check if smbios tables exist - use them
					if (smbios.isSmbiosPresent() && tables != null){
	
						// SMBIOS structure type 1: system information
						int index = smbios.findNextStruct(-1, 1);
	
						if (index != -1){
								int string1loc = tables[index + 7];
								result = smbios.getSmbiosString(index, string1loc);
								if ((result == null) || (result.length() == 0))
									result = null;
								else{
									result = result.trim();
								}
						}
	
						if (result == null){
							// SMBIOS structure type 3: system enclosure
							index = smbios.findNextStruct(-1, 3);
							if (index != -1){
	
								String temp = null;
								int string1loc = tables[index + 7];
								
							    temp = smbios.getSmbiosString(index, string1loc);
								// If the string at offset 7 of the enclosure structure is empty,
								// the one at offset 8 is tried.
								if ((temp == null) || (temp.length() == 0))
								{							
									string1loc = tables[index + 8];
									temp = smbios.getSmbiosString(index, string1loc);
								}
								if ((temp != null) && (temp.length() != 0))
								{
									result = temp.trim();
								}
							}
						}
					} else {
						// no usable smbios tables and no VPD table exists so check on the result of GetVPD
						result = HSCVPD.runGetVPD("sn");//$NON-NLS-1$
					}
				}
			}
		}
		return result;

	}

	public String getHSCPlatformGUID(){

		String result = null;
		
		if (osname.equals ("AIX")) { //$NON-NLS-1$
			result = executeCMD("/usr/lib/ncs/bin/uuid_gen"); //$NON-NLS-1$
		} else {
			if (! username.equals("root")){ //$NON-NLS-1$
				if (cacheVPD != null){
					result = cacheVPD.getProperty("UUID"); //$NON-NLS-1$
					
				} else {
					result = "Unknown"; //$NON-NLS-1$
				}
			} else {
				// smbios Tables
				if (smbios.isSmbiosPresent() && tables != null){
	
					smbios.length();
					// SMBIOS structure type 1: system information
					int index = smbios.findNextStruct(-1, 1);
	
					if (index != -1)
					{
						// the 16 UUID bytes start at offset 8, printed as hex
						StringBuffer templine = new StringBuffer();
						int i = 0;
						while (i < 16)
						{
							// Each UUID byte is widened unsigned and written as two hex digits, so
							// the result is always 32 characters; for example 0x0A gives "0a".
							int val = MakeUCHAR(tables[index + 8 + i]);
							// A value below 0x10 would print as one hex digit without this leading
							// zero, shifting every later byte.
							if ((val & 0xF0) == 0)
								templine.append("0" + Integer.toHexString(val)); //$NON-NLS-1$
							else
								templine.append(Integer.toHexString(val));
							i++;
						}
						result = templine.toString();
					}else {
						result = null;
					}
				} else {
					// no usable smbios tables so check on the result of GetVPD
	
					result = HSCVPD.runGetVPD("uuid");//$NON-NLS-1$
				}
			}
		}
		return result;
	}

	public String getHSCBIOS(){

		String result = null;
		
		if (osname.equals ("AIX")){ //$NON-NLS-1$
			result = executeCMD("/usr/bin/uname"); //$NON-NLS-1$
		} else{
			if (!username.equals("root")){ //$NON-NLS-1$
				if (cacheVPD != null){
					result = cacheVPD.getProperty("BIOS"); //$NON-NLS-1$
					
				} else {
					result = "Unknown"; //$NON-NLS-1$
				}
			} else {	
				/*
				 * check for VPD table in memory -- use it
				 */
	
				if (VPDTable != null){
						// Nine bytes at 0x0D (0x0D..0x15), the start of the checksummed range.
						result = new String(VPDTable, 0x0d, 9);
				} else {
					// next check if smbios tables exist - use them
					if (smbios.isSmbiosPresent() && tables != null){
	
						// SMBIOS structure type 0: BIOS information
						int index = smbios.findNextStruct(-1, 0);
						if (index != -1){
								int string1loc = tables[index + 5];
								result = smbios.getSmbiosString(index, string1loc);
								if ((result == null) || (result.length() == 0)) {
									result = null;
								}
								else{
									// take the text between "-[" and "]-", without its last "-" part
									int pos1 = result.indexOf("-["); //$NON-NLS-1$
									int pos2 = result.indexOf("]-"); //$NON-NLS-1$
									// The bracketed part is used only when both markers exist and
									// lie more than 9 characters apart; otherwise the whole
									// string, trimmed, is returned.
									if ((pos1 == -1) || (pos2 == -1) || ((pos2-pos1)<=9) || ((pos1+2) >= pos2)){
										result = result.trim();
									}else{
										String temp = result.substring(pos1+2,pos2);
										// The text after the last '-' inside the brackets is
										// dropped; for "-[ABCDEFG-12]-" the result is "ABCDEFG".
										int pos3 = temp.lastIndexOf('-');
										if (pos3 != -1){
											result = temp.substring(0,pos3);
										}else{
											result = temp;
										}
										result = result.trim();
									}
								}
	
						}else{
							result = null;
						}
					} else {
						// no usable smbios tables and no VPD table exists so check on the result of GetVPD
						result = HSCVPD.runGetVPD("bios");//$NON-NLS-1$
					}
				}
		   }
		}
		return result;
	}

	public String getHSCHostName() throws HSCCIMException{

		String result = null;
	
		InetAddress addr = null;
		try {
			addr = InetAddress.getLocalHost();
			result = addr.getHostName();
		} catch (UnknownHostException uhe) {
			throw new HSCCIMException("138F"); //$NON-NLS-1$
		}
		return result;
	}

	public String getHSCOSName(){
		String result = null;
		if (osname.equals ("AIX")) { //$NON-NLS-1$
			result = osname;
		} else {
			result = "Embedded Operating Systems"; //$NON-NLS-1$
		}
		return result;
	}

	public String getHSCOSArchitecture(){
		return System.getProperty("os.arch"); //$NON-NLS-1$
	}

	public String getHSCOSVersion(){
		return "2.0"; //$NON-NLS-1$
	}

	public String getHSCLanguage(){
		return Locale.getDefault().getLanguage();
	}

	public String getHSCLocale(){
		return Locale.getDefault().toString();
	}

	public String getHSCTotalMemory(){

		return ""; //$NON-NLS-1$

	}

	public String getHSCProductName() throws HSCCIMException{
		String mtms = null;
		String mts = null;
		String mt = null;

		ResourceBundle messages = null;
		if (osname.equals ("AIX")) { //$NON-NLS-1$
			return ""; //$NON-NLS-1$
		} else {
			if (! username.equals("root")){ //$NON-NLS-1$
				if (cacheVPD!= null){
					return cacheVPD.getProperty("HSCPRODUCT"); //$NON-NLS-1$
				}else{
					return "Unknown"; //$NON-NLS-1$
				}
			}else {

				try
				{
					messages = ResourceBundle.getBundle("com.ibm.hsc.common.bundles.IBMNames"); //$NON-NLS-1$
				}
				catch ( MissingResourceException e )
				{
					throw ( new HSCCIMException( "1393" ) ); //$NON-NLS-1$
				}

				// mt is the model; a null model returns "" as when no lookup matches, and a
				// model shorter than four characters throws from
				// substring.
				mts = getHSCModel();
				mt = mts;
				if (mt == null) {
					return ""; //$NON-NLS-1$
				}
				// mtms is computed here but none of the lookups below use it.
				if (smbios.isSmbiosPresent()){
					if (tables != null){
						// SMBIOS structure type 1: system information
						int index = smbios.findNextStruct(-1, 1);
						if (index != -1){
								int string1loc = tables[index + 5];
								mtms = smbios.getSmbiosString(index, string1loc);
								if ((mtms == null) || (mtms.length() == 0)) {
									mtms = null;
								}else{
									mtms = mtms.trim();
								}

						}else{
							mtms = null;
						}
					}else{
						mtms = null;
					}
				}
	
				// Lookups try the exact model, then the first four characters plus "-???", then
				// the same with a trailing space, then the model plus two spaces; "" is returned
				// when none match.
				try
				{
					return (messages.getString(mt).trim());
				}
				catch (MissingResourceException e)
				{
					try
					{
						return (messages.getString(mt.substring(0,4)+"-???").trim()); //$NON-NLS-1$
					}
					catch (MissingResourceException e1)
					{
						try
						{
							return (messages.getString(mt.substring(0,4)+"-??? ").trim()); //$NON-NLS-1$
						}
						catch (MissingResourceException e2){
							try
							{
								return (messages.getString(mt+"  ").trim()); //$NON-NLS-1$
							}
							catch (MissingResourceException e3){}
	
						}
					}
				}
	
				return ""; //$NON-NLS-1$
			}
		}
	}
	
	public byte[] getHSCVPD(){


        /*
        * check for VPD table in memory 
        */

        if (VPDTable != null){
                return VPDTable;
        }
        return null;
	}
	
	public long getHSCVPDLength(){

        return VPDTableLength;
	}
	



	private boolean readVPD() throws HSCCIMException {

		int length = 0x00;
		long i;
		byte cksum;


		int BIOS_SIZE = 128 * 1024;
		byte[] buf = new byte[BIOS_SIZE];
		int index = 0;


		try
		{
			// read 128K of BIOS memory starting at 0xE0000
			HMCPhysicalMem pmem = new HMCPhysicalMem();
			pmem.setAddress(0x000E0000);
			pmem.read(buf);
			pmem.close();

			boolean found = false;
			for (index = 0; index <= BIOS_SIZE - 48; index++)
			{
				// A candidate header is the byte run AA 55 56 50 44 at index; the loop bound
				// BIOS_SIZE - 48 keeps the checksum reads up to index + 0x2F inside buf.
				if ((buf[index] == (byte)(0xAA & 0xFF)) && (buf[index + 1] == (byte)(0x55 & 0xFF)) &&
					(buf[index + 2] == (byte)(0x56 & 0xFF)) && (buf[index + 3] == (byte)(0x50 & 0xFF)) && (buf[index + 4] == (byte)(0x44 & 0xFF)))
				{
					// bytes 0x0D..0x2F must sum to zero modulo 256
					cksum = 0;
					// The table length is the unsigned byte at offset 5, so it ranges 0..255; the
					// getters read fixed offsets up to 0x2F without checking this length, and the
					// copy below can run past buf when index + length exceeds 128K.
					length = HSCVPD.MakeUCHAR(buf[index + 5]);
					// Bytes 0x0D through 0x2F of the candidate are summed into a signed byte, so
					// the sum wraps modulo 256; a header is accepted only when that sum is zero,
					// otherwise scanning continues at the next byte.
					for (i = 0x0D; i < 0x30; i++)
						cksum += buf[index + (int)i];
					if (cksum == 0){
						found = true;
						break;
					}
				}
			}
			if (found){
				// VPDTable is set only when a header with a valid checksum is found; otherwise it
				// stays null and every getter falls back to SMBIOS and then GetVPD.
				VPDTableLength = length;
				VPDTable = new byte[length];
				
				for (int k = 0; k < length; k++) {
					VPDTable[k] = buf[index + k];

				}
				return true;
			}
			else{
				return false;
			}
		}
		catch(IOException e)
		{
			throw new HSCCIMException("1394"); //$NON-NLS-1$
		}
	}
	
	/**
	 * Widens a byte as unsigned; for example (byte)0xF0, which is -16, becomes 256 - 16 = 240.
	 */
	public static final int MakeUCHAR(byte b)
	{
		if (b < 0)
			return (256 + b);
		else
			return (b);
	}

	/*
	 * Returns the text between the first '[' and the first ']' of the model string,
	 * or, when there are no brackets, the part before the first '*'.
	 */

	public static String getHMCModelType(String modelStr){

		if (modelStr == null)
			return null;
		int pos1 = modelStr.indexOf('[');
		int pos2 = modelStr.indexOf(']');
		// For "x[8231]*ABC" this returns "8231"; a ']' before the '[' makes substring throw.
		if (pos1 > -1 && pos2 > -1){
			return modelStr.substring(pos1+1,pos2); //Index of element after pos1 to element until element before pos2
		}
		else if ((pos1 = modelStr.indexOf('*'))> -1){
			return modelStr.substring(0,pos1);
		}
		else {
			return null;
		}

	}

	public static String getHMCSerialNumber(String modelStr){
		if (modelStr == null)
			return null;
		int pos1 = modelStr.indexOf('*');
		if (pos1 > -1){
			// Everything after the first '*'; "8231*ABC" gives "ABC".
			return modelStr.substring(pos1+1);
		}
		else {
			return null;
		}
	}
	
	/**
	 * This method runs a command
	 * 
	 * @param cmd - Command to execute
	 * 
	 * @return strOut - String with output
	 */
	private String executeCMD(String cmd){
		
		CommandResult comobj = null;
		
		try
		{
			comobj = Command.exec(cmd);
		}
		catch (CommandException e)
		{
			e.printStackTrace();
			return null;
		}

		// Returns the whole standard output of the command, including any trailing newline.
		return comobj.getStdOut();
	
	}
	
	
	
   public static void main (String args[]) {
   try {
           HSCVPD vpdobj  = new HSCVPD();

           if (vpdobj.isVPDPresent())
           {
                   System.out.println("VPD Model:       " + vpdobj.getHSCModel() + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
                   System.out.println("VPD Serial No:   " + vpdobj.getHSCSerialNumber() + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
                   System.out.println("VPD UUID:        " + vpdobj.getHSCPlatformGUID() + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
                   System.out.println("VPD Motherboard: " + vpdobj.getHSCMotherboard() + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
                   System.out.println("VPD BIOS:        " + vpdobj.getHSCBIOS() + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
                   System.out.println("VPD Hostname:    " + vpdobj.getHSCHostName() + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
                   System.out.println("VPD OS Name:     " + vpdobj.getHSCOSName() + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
                   System.out.println("VPD OS Arch:     " + vpdobj.getHSCOSArchitecture() + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
                   System.out.println("VPD OS Version:  " + vpdobj.getHSCOSVersion() + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
                   System.out.println("VPD Language:    " + vpdobj.getHSCLanguage() + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
                   System.out.println("VPD Locale:      " + vpdobj.getHSCLocale() + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
                   System.out.println("VPD Memory:      " + vpdobj.getHSCTotalMemory() + " Kb\n"); //$NON-NLS-1$ //$NON-NLS-2$
                   System.out.println("VPD Product Name:" + vpdobj.getHSCProductName() + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
           }
   }
   catch(HSCCIMException e)
   {
           HMCLogger.info("acomutlL","HSCCIMException: ",e); //$NON-NLS-1$ //$NON-NLS-2$
   }
}
	
	/**
	 * Static, so entries parsed by one instance are seen and overwritten by every later instance
	 * on AIX.
	 */
	private static Hashtable aixVPD = null;
	private Properties cacheVPD = null;

	private HMCBios		 smbios;
	private byte[] tables = null;
	private byte[] VPDTable = null;
	private long VPDTableLength = 0;     	
	private String username = null;
	private String osname = null;

}
