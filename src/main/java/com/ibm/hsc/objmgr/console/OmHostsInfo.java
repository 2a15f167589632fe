package com.ibm.hsc.objmgr.console;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.access.server.HmcCryptor;
import com.ibm.hsc.common.exceptions.PIHscServerException;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Keeps the table of BPC sides [A,B] with their IP address, ID, host name and password, and stores it in a file.
 *     Multi-byte values are stored high-order byte first.
 */
public class OmHostsInfo
{
	
	//
	// definitions
	//

	// version written in the file header
	public final static int OMHI_VERSION = 100;
	/**
	 * Set in import_flags to keep the password; otherwise it is reset to the default one
	 */
	public final static int OMHI_SETPWD = 0x00000001;

	
	//
	// Implementation
	//
	public  static final String charSet = "UTF-8";

	
	// Fixed size items within each object so that easy retrieve
	protected final static int MBYTES_SIZE = 60;
	protected final static int BPCIP = 4;
	protected final static int BPCID = 8;
	protected final static int BPCID_LENGTH = 16;
	protected final static int BPCID_MAX = 20;
	protected final static int BPCPWD = 28;
	protected final static int BPCPWD_LENGTH = 31;
	protected final static int BPCPWD_MAX  =  32;
	protected final static int HEADER_SIZE = 16;
	
	
	protected final static int BPCSN_START = 16;
	protected final static int BPCSN_END = 23;
	
	protected final static String OMHI_NULL = "$$No$Value$Set$$";
	protected final static String OMHI_DEFAULT_PWD = "YzcmilwL+Uw=";

	// file location
	protected static final String OMHI_DBG = "/var/hsc/log/.debug_omhi";
	
	
	protected static final String OMHI_PUSHIP = "PushBpaIpTableToFSP";
	protected static final String HSC_DBG = "/var/hsc/log/.DEBUG_HSC";
	protected static final String CHK_DHCPSVR = "/etc/init.d/dhcpd status";
	protected static final String HMCCFG_FILE = "/opt/hsc/data/hmc.properties";
	protected static String BPC_HOSTS_FILE = "/opt/hsc/data/bpcHosts";

	// the mapping of associated host and the pwd, it's a string for host, not decrypted
	protected static Hashtable s_bpcCache = new Hashtable();
	
	// The key value is "<num> * <BPC SN>" string
	protected static Hashtable s_bpcList = new Hashtable();
	
	
	protected static int  s_Enabled = 1;
	
	// used as the lock for the tables
	protected static Class thisClass = null;
	
	// if psw, hostname or ID is changed the time stamp shall be updated
	protected static long  modifyTime = 0 ;
	
	// how to encrypt the password
	protected static HmcCryptor s_crypt;

	static {
		FileInputStream  fis = null;
		try {
			Properties pmProps = new Properties();
			fis = new FileInputStream(OmHostsInfo.HMCCFG_FILE);
			pmProps.load(fis);
			// Closing here and nulling the stream keeps the catch block from closing it a second
			// time.
			fis.close();  fis =null;
			String temp = pmProps.getProperty(OmHostsInfo.OMHI_PUSHIP);
			if( temp != null )
			{
				// Only "disable" or "enable" change the flag; any other value or a missing file
				// leaves pushing enabled.
				if( temp.equalsIgnoreCase("disable") )
					s_Enabled = 0;
				else if( temp.equalsIgnoreCase("enable") )
					s_Enabled = 1;
			}

		} catch (Throwable e3){
			try {if( fis != null ) fis.close();} catch ( Throwable e) {}
			e3.printStackTrace();
		}
		try 	{
			// thisClass is the monitor for every table change; if this lookup failed, the
			// synchronized blocks would throw on a null lock.
			thisClass = Class.forName("com.ibm.hsc.objmgr.console.OmHostsInfo");
			s_crypt = HmcCryptor.getHmcCryptor();
		} catch ( Exception le ) {
			le.printStackTrace();
		}

		HMCLogger.log("OMHI: Get thisClass="+thisClass+" "+s_Enabled);
		// Loading runs in the static initializer, so the tables are filled before any public
		// method of the class is used.
		OmHostsInfo.loadBPCipList();

		File tstFile = new File(HSC_DBG);
		
		if( tstFile.exists()) 
			OmHostsInfo.dumpIpList();
	}
	
	public static boolean isDHCPsvrRunning()
	{
		 Process p = null;
		 int exitv = -1;
		 try 
		 {
		     p = Runtime.getRuntime().exec(CHK_DHCPSVR);
		     p.waitFor();
		     exitv = p.exitValue();
		 }
		 catch (Throwable t) 
		 {
		     if( p != null) p.destroy();
		     t.printStackTrace();
		 }
		 
		 // Any failure to run or wait for the command leaves exitv at -1, so only a clean zero
		 // exit counts as running.
		 return exitv == 0;
	}
	
	/**
	 * Reads one length-prefixed field of a record: a length byte, then that many bytes.
	 * @throws EOFException if the file ends before the length byte
	 */
	private static byte[] readField(FileInputStream fio) throws IOException
	{
		int len = fio.read();
		if (len < 0)
			throw new EOFException();
		byte field[] = new byte[len];
		fio.read(field);
		return field;
	}
	
	/**
	 * load the file to construct the table
	 * @return the number of entries loaded
	 */
	static int loadBPCipList ()
	{
		int retv = 0;
		
		FileInputStream fio = null;
		
		byte bdata[] = new byte[MBYTES_SIZE];
		byte headers[] = new byte[HEADER_SIZE/2];
		// The default locale is switched to US for the whole load and restored in every exit path,
		// including the early return below.
		Locale svLocale =  Locale.getDefault();
		Locale.setDefault(Locale.US);
		
		File tstFile = new File(BPC_HOSTS_FILE);
		if( tstFile.exists() == false )
		{
			HMCLogger.log("OMHI: No existing HostsInfo to be loaded.");
			Locale.setDefault(svLocale);
			return retv;
		}
		try 
		{
			fio = new FileInputStream(BPC_HOSTS_FILE);
			// The file header is 8 bytes: version, crypt scheme, host-entry count, ID-entry count,
			// each 2 bytes high byte first; version and scheme are read but not checked.
			fio.read(headers);
			int version = headers[0] << 8 & 0xff00 | headers[1] & 0xff;
			int selCrypyion = headers[2] << 8 & 0xff00 | headers[3] & 0xff;
			int numHosts = headers[4] << 8 & 0xff00 | headers[5] & 0xff;
			int numIDs = headers[6] << 8 & 0xff00 | headers[7] & 0xff;
			// Host-keyed entries come first, then ID-keyed ones, matching the order saveBPCipList
			// writes them; each record is 60 fixed bytes followed by three length-prefixed
			// strings.
			for(int i = 0; i < numHosts; i++)
			{
				fio.read(bdata);
				// Each string length is one unsigned byte, so the file only round-trips strings of
				// at most 255 bytes.
				byte pwdByt[] = readField(fio);
				byte pwdBkupByt[] = readField(fio);
				byte hosts[] = readField(fio);
				createBpcIpInfo(bdata, pwdByt, pwdBkupByt, hosts, false);
				retv ++;
			}
	
			for(int i = 0; i < numIDs; i++)
			{
				fio.read(bdata);
				byte pwdByt[] = readField(fio);
				byte pwdBkupByt[] = readField(fio);
				byte hosts[] = readField(fio);
				createBpcIpInfo(bdata, pwdByt, pwdBkupByt,  hosts, true);
				retv ++;
			}
			HMCLogger.log("OMHI: Finished loading the HostsInfo.");
			// On success modifyTime is bumped here and again in finally, so a full load adds 2 and
			// a failed one adds 1.
			modifyTime += 1;
		} 
		catch (EOFException eeof)
		{
			HMCLogger.log("OmHostsInfo: (loadIpList) file ended early.");
			eeof.printStackTrace();
		}
		catch (IOException eio2)
		{
			HMCLogger.log("OmHostsInfo: (loadIpList) IO failed.");
			eio2.printStackTrace();
		}
		finally 
		{
			modifyTime += 1;
			Locale.setDefault(svLocale);
			try
			{
				if( fio != null)
					fio.close();
			}
			catch (Exception e6)
			{
				HMCLogger.log("OmHostsInfo: (loadIpList) close file failed.");
				e6.printStackTrace();
			}
		}
		return retv;
	}

	
	/**
	 * Write it out to a file
	 * @throws PIHscServerException 
	 */
	static void saveBPCipList () throws PIHscServerException
	{
		FileOutputStream fos = null;
		byte headers[] = new byte[HEADER_SIZE/2];
		
		// With both tables empty the file is removed, so no old entries are loaded again.
		if(s_bpcList.size() <= 0 && s_bpcCache.size() <= 0){
			new File(BPC_HOSTS_FILE).delete();
			return;
		}
		Locale svLocale =  Locale.getDefault();
		Locale.setDefault(Locale.US);
		try 
		{
			// The file is rewritten in place from offset 0; a failure part way leaves a truncated
			// file that loadBPCipList reads until it runs short.
			fos = new FileOutputStream(BPC_HOSTS_FILE);
			headers[0] = OMHI_VERSION >> 8 &0xff;
			headers[1] = OMHI_VERSION & 0xff;
			int selCrypyion = HmcCryptor.getCurrentScheme();
			headers[2] = (byte) (selCrypyion >> 8 &0xff);  // the decription scheme
			headers[3] = (byte) (selCrypyion & 0xff);
			int numHosts =  OmHostsInfo.s_bpcCache.size();
			headers[4] = (byte) (numHosts >> 8 &0xff);
			headers[5] = (byte) (numHosts & 0xff);
			int numIDs =  OmHostsInfo.s_bpcList.size();
			headers[6] = (byte) (numIDs >> 8 &0xff);
			headers[7] = (byte) (numIDs & 0xff);
			fos.write(headers);
			
			Enumeration list = OmHostsInfo.s_bpcCache.elements();
			OmHostsInfo oneObj = null;
			while (list.hasMoreElements()) 
			{
				 oneObj = (OmHostsInfo) list.nextElement();
				 fos.write(oneObj.m_bytes);
				 // The prefix is the char count while the bytes that follow are UTF-8, so a
				 // non-ASCII string writes more bytes than its prefix says and breaks the next
				 // record on load.
				 fos.write((byte)oneObj.m_bpcPwd.length());
				 fos.write(oneObj.m_bpcPwd.getBytes(charSet));
				 fos.write((byte)oneObj.m_bpcPwdBkup.length());
				 fos.write(oneObj.m_bpcPwdBkup.getBytes(charSet));
				 fos.write((byte)oneObj.m_host.length());
				 fos.write(oneObj.m_host.getBytes(charSet));
			}
			
			list = OmHostsInfo.s_bpcList.elements();
			while (list.hasMoreElements()) 
			{
				oneObj = (OmHostsInfo) list.nextElement();
				fos.write(oneObj.m_bytes);
				fos.write((byte)oneObj.m_bpcPwd.length());
				fos.write(oneObj.m_bpcPwd.getBytes(charSet));
				fos.write((byte)oneObj.m_bpcPwdBkup.length());
				fos.write(oneObj.m_bpcPwdBkup.getBytes(charSet));
				fos.write((byte)oneObj.m_host.length());
				fos.write(oneObj.m_host.getBytes(charSet));
			}
		} 
		catch (IOException eio2)
		{
			eio2.printStackTrace();
			throw new PIHscServerException("3074");
		}
		finally
		{
			Locale.setDefault(svLocale);
			try {
				if( fos != null)
					fos.close();
			} catch (IOException e3) 
			{
				e3.printStackTrace();
				throw new PIHscServerException("3074");
			}
		}
	}

	static String encryptPassword (String pwd )
	{
		return s_crypt.cryptString(pwd, true);
	}

	
	protected static String decryptPassword (String pwd)
	{
		return s_crypt.cryptString(pwd, false);
	}
	
	protected static void createBpcIpInfo (byte[] bts, byte[] pwd, byte[] pwdbak, byte[] hosts, boolean dumpIt)
	{
		OmHostsInfo obj1 = new OmHostsInfo(bts, pwd, pwdbak, hosts);

		if( dumpIt == true)
		{
			// ID-keyed entries use "side*ID" from byte 0 and the full 16-char ID; host-keyed
			// entries use the exact host string.
			s_bpcList.put(OmHostsInfo.buildBpcKey(bts[0],  obj1.getBpcID(0)), obj1);
		}
		else
		{
			s_bpcCache.put(obj1.getBpcHost(),obj1);  // host name is case sensitive
		}
	}
	
	// create the bpc info object and put into the cache
	protected static OmHostsInfo addHostInfoObj(String host_, String pwd_)
	{
		OmHostsInfo obj2 = (OmHostsInfo) s_bpcCache.get(host_) ;
		if(obj2 != null )
		{
			if(pwd_ != null)
				obj2.setBpcPassword(pwd_);
		}
		else
		{
			// Host-only entries get side 0, IP 0 and the placeholder ID, so they are found only by
			// host name.
			obj2 = new OmHostsInfo((byte) 0, 0, OmHostsInfo.OMHI_NULL, pwd_,  host_);
			s_bpcCache.put(host_, obj2);
		}
		return obj2;
	}
	
	protected static  OmHostsInfo addHostInfoObj(byte num_, long ip_, String id_, String pwd_, String host_)
	{
		OmHostsInfo obj3 = null;
		String key = buildBpcKey(num_, id_);
		
			obj3 = (OmHostsInfo) s_bpcList.get(key) ;
			if(obj3 != null)
			{
				obj3.setBpcIp(ip_);
				obj3.setBpcPassword(pwd_);
				if( host_ != null && host_.length() > 0)
					obj3.m_host = host_;
			}
			else
			{
				obj3 = new OmHostsInfo(num_, ip_, id_, pwd_, host_);
				s_bpcList.put(key, obj3);
			}

		return obj3;
	}

	/**
	 * retrieve the info based on the BPC ID, the IP address or the host name
	 * @param number    query id 0-2, -1 by IP address or -2 by host name
	 * @param key
	 * @param copyIt		make a copy of the object instead of the reference
	 * @return the object found
	 */
	static OmHostsInfo getBpcHostsInfo(byte number,  String key, boolean copyIt)
	{
		OmHostsInfo oneObj = null;
			// Any non-negative number is used as a side; -1 scans the list under the lock and -2
			// reads the host cache, while other negatives find nothing.
			if (number >= 0)  // key is bpc ID
			{
				String listKey  = buildBpcKey(number, key);
				oneObj = (OmHostsInfo) s_bpcList.get(listKey) ;
			}
				else if (number == -1) 
				{ // key is IP address, not quite efficient
					// An IP that does not parse to four parts becomes 0 and matches any entry
					// whose stored IP is still 0.
					long ipnum =  OmHostsInfo.getLongValueOfIPstr(key);
					synchronized (OmHostsInfo.thisClass) 
					{
						Enumeration blist =OmHostsInfo.s_bpcList.keys();
						while( blist.hasMoreElements() ) 
						{
							OmHostsInfo tempObj = (OmHostsInfo) s_bpcList.get(blist.nextElement()) ;
							if(ipnum == tempObj.getBpcIPlong())
							{
								oneObj = tempObj;
								break;
							}
						}
					}
				}
				else if (number == -2) // host name
				{	

					oneObj = (OmHostsInfo) s_bpcCache.get(key) ;
				}
		
		if(copyIt && oneObj != null)
			return new OmHostsInfo(oneObj);
		
		return oneObj;
	}

	
	public static String buildBpcKey(byte number, String id)
	{
		return number + "*" + id;
	}
	
	
	public static boolean isEnabled()
	{
		return s_Enabled == 1;
	}
	
	public static int howManyHosts()
	{
		return s_bpcList.size();
	}

	
	/**
	 *  This is for  host info
	 * @param host
	 * @param pwd
	 * @return the object created
	 * @throws PIHscServerException
	 */
	public static OmHostsInfo createBpcIpInfo(String host, String pwd)  throws PIHscServerException
	{
		OmHostsInfo ret = null;
		if( host == null || host.length() <= 0 )
		{
			HMCLogger.log("OMHI create Err: host="+host);
			throw new PIHscServerException("3075");
		}

		// A null password is allowed and keeps the default or current one; an empty or
		// over-31-char password is rejected.
		if(pwd != null && ((pwd.length() <= 0) || (pwd.length() > BPCPWD_LENGTH)))
		{
			HMCLogger.log("OMHI create Err: host="+host);
			throw new PIHscServerException("3075");			
		}

		synchronized (OmHostsInfo.thisClass) 
		{
			ret = addHostInfoObj(host, pwd);
			saveBPCipList();
			}
		return ret;
	}

	/**
	 * this is for BPC Info, or for host info when fromBpc is false
	 * @return the object created
	 * @throws PIHscServerException
	 */
	public static OmHostsInfo createBpcIpInfo (byte number, long ipinfo, String id, String pwd,String host, boolean fromBpc)  throws PIHscServerException
	{
		OmHostsInfo ret = null;
		if(fromBpc)
		{
		// For BPC entries the side must be 1 or 2 and the ID exactly 16 chars; IP 0 is accepted
		// here but rejected by the string form.
		if( number < 1 || number > 2 || ipinfo < 0L || id == null || id.length() != BPCID_LENGTH 
				|| ( pwd != null && ((pwd.length() <= 0) || (pwd.length() > BPCPWD_LENGTH)) ))
		{
			HMCLogger.log("OMHI create Err: num="+number+" ip="+ipinfo+" ID="+id+" host="+host+" inList="+fromBpc);
			throw new PIHscServerException("3075");
		}

		synchronized (OmHostsInfo.thisClass) 
		{
			ret = addHostInfoObj(number, ipinfo, id, pwd, host);
			// check to see if the other side has the same password
			if( ret != null && pwd != null)
			{
				String otherKey;
				// Both sides of one BPC share an ID, so the password set on one side is also
				// copied to the other side.
				otherKey = buildBpcKey(number == 1 ? (byte) 2 : (byte) 1, id);
				OmHostsInfo temp = (OmHostsInfo) s_bpcList.get(otherKey) ;
				if(temp != null)
					temp.setBpcPassword(pwd);
			}
			saveBPCipList();
			}
		}
		else
		{
		if( ( pwd != null && ((pwd.length() <= 0) || (pwd.length() > BPCPWD_LENGTH)) )
				|| host == null || host.length() <= 0)
		{
			HMCLogger.log("OMHI create Err: host="+host);
			throw new PIHscServerException("3075");
		}

		synchronized (OmHostsInfo.thisClass) 
		{
			ret = addHostInfoObj(host, pwd);
			saveBPCipList();
			}
		}
		return ret;
	}

	/**
	 * this is for BPC Info with the IP address given as a string
	 * @return the object created
	 * @throws PIHscServerException
	 */
	public static OmHostsInfo createBpcIpInfo (byte number, String ipstr, String id, String pwd)  throws PIHscServerException
	{
		OmHostsInfo ret = null;
		long ipinfo;
		if( number < 1 || number > 2 || ipstr == null || (ipinfo = getLongValueOfIPstr(ipstr)) <= 0L
				|| id == null || id.length() != BPCID_LENGTH 
				|| ( pwd != null && ((pwd.length() <= 0) || (pwd.length() > BPCPWD_LENGTH)) ))
		{
			HMCLogger.log("OMHI create Err: num="+number+" ip="+ipstr+" ID="+id);
			throw new PIHscServerException("3075");
		}

		synchronized (OmHostsInfo.thisClass) 
		{
			ret = addHostInfoObj(number, ipinfo, id, pwd, null);
			// check to see if the other side has the same password
			if( ret != null && pwd != null)
			{
				String otherKey;
				otherKey = buildBpcKey(number == 1 ? (byte) 2 : (byte) 1, id);
				OmHostsInfo temp = (OmHostsInfo) s_bpcList.get(otherKey) ;
				if(temp != null)
					temp.setBpcPassword(pwd);
			}
			saveBPCipList();
			}
		return ret;
	}

	
	public static long getLongValueOfIPstr(String str)
	{
		long ret = 0;
		StringTokenizer st = new StringTokenizer(str,".");
		if(st.countTokens() != 4)
			return ret;
		else
		{
			long numb;
			for(int i = 0; i <4 ; i++)
			{
				numb = Long.parseLong(st.nextToken());
				ret = ret*256 + numb;
			}
		}
		
		return ret;
	}

	

	/**
	 * @param number  0-2: key is the BPC ID, -1: key is the IP address, -2: key is the host name
	 * @param key
	 * @return a copy of the object found
	 * @throws PIHscServerException 
	 */
	public static OmHostsInfo getBpcIpInfo (byte number,  String key)  throws PIHscServerException
	{
		return getBpcHostsInfo(number, key, true);
	}

	
	/**
	 * @param number 1, or 2
	 * @param bpcKey  the BPC ID
	 * @param host  the host name
	 * @param pwd  the target new password at 
 	 * @throws PIHscServerException
 	 */
	public static void setPassword(byte number,  String bpcKey,  String host, String pwd)  throws PIHscServerException
	{
		setPassword(number, bpcKey, host, pwd, "0.0.0.0");
	}

	
	
	public static void setPassword(byte number,  String bpcKey,  String host, String pwd, String ipstr) throws PIHscServerException
	{
		boolean saveIt = false;
		boolean usableObjFound = false;

		long newip = getLongValueOfIPstr(ipstr);
		
		HMCLogger.log("OMHI setPwd: num="+number+" ip="+ipstr+" ID="+bpcKey+" host="+host);
		// newip is never negative from the parser, so an unparseable ipstr gives 0 and simply
		// leaves the stored IP as it is.
		if (number < 1 || number > 2 || newip < 0 || bpcKey == null || bpcKey.length() != OmHostsInfo.BPCID_LENGTH
					|| host == null || host.length() <= 0 || (pwd == null ) || (pwd.length() <= 0) || (pwd.length() > OmHostsInfo.BPCPWD_LENGTH) 
				 )
		{
				throw new PIHscServerException("3075");
		}
		
		byte otherBpcNum = (byte) (number == (byte) 1 ? 2 : 1);
		
		synchronized (OmHostsInfo.thisClass) 
		{
			
			// locate the HandlerInfo first
			OmHostsInfo temp = OmHostsInfo.getBpcHostsInfo(number, bpcKey, false);
			if( temp != null)   // ID is found based on number=1-2
			{ 
				usableObjFound = true;
				// Compares ciphertexts, which only detects an unchanged password if encryption of
				// the same text always gives the same string.
				if( ! temp.m_bpcPwd.equals(OmHostsInfo.encryptPassword(pwd)) )   //  it's a new password
				{
					saveIt = true;
					temp.setBpcPassword ( pwd );			
				}
				if( newip > 0 &&  temp.getBpcIPlong() != newip)
				{
					temp.setBpcIp(newip);
					saveIt = true;
				}
				if( host != null && ! temp.m_host.equalsIgnoreCase(host))
				{
					temp.m_host = host;
					saveIt = true;
				}
			} 
			else if( OmHostsInfo.getBpcHostsInfo((byte) -2, host, false) != null)
			{  // No this bpc ID is defined, but this BPC HOST exists 
				// Either ID changes or single BPC, remove the old and add a new one
				OmHostsInfo.s_bpcCache.remove(host);
				
				OmHostsInfo.addHostInfoObj(number, newip, bpcKey, pwd, host);
				saveIt = true;
				usableObjFound = true;
			}

			if( usableObjFound)
			{
				// update the same password for the other side, if its BPC ID matches
				temp = OmHostsInfo.getBpcHostsInfo(otherBpcNum, bpcKey, false);
				if(temp != null)
				{
					if(  !temp.m_bpcPwd.equals(OmHostsInfo.encryptPassword(pwd)) )
					{
						temp.setBpcPassword ( pwd );
						saveIt = true;	
					}
				}
			}
			if( saveIt )
			{
				OmHostsInfo.saveBPCipList();
				modifyTime += 1; 
			}
			
		}

		return ;
	}
	

	/**
	 * Find the entry of this BPC side, by its ID, by the other side with the same IP, or by the host name,
	 * creating a new one if none is found, then update its number, ID, IP, host and password.
	 * @param number 1 or 2 only
	 * @param bpcID
	 * @param host
	 * @param newIP  Approved IP address
	 * @param import_flags
	 * @return true if the table was changed
	 * @throws PIHscServerException
	 */
	public static boolean setReady(byte number,  String bpcID, String host, String newIP, int import_flags)  throws PIHscServerException
	{
		String bpcKey;
		boolean needCopy = false;
		boolean rc = false;
		boolean needChangeID = false;
		boolean sideSwapped = false;
		OmHostsInfo sameSide = null;
		OmHostsInfo otherSide = null;
		
		HMCLogger.log("OMHI setReady: num="+number+"  ID="+bpcID+"  Host="+host+"  ip="+newIP);
		// only bpc side is approved to set this, 1-2, everything has to be valid
		if( (number < 1 || number > 2) || (bpcID == null || bpcID.length() != OmHostsInfo.BPCID_LENGTH
				|| (host == null )|| (newIP == null ) ))
		{
				throw new PIHscServerException("3075");
		}
		
		String otherkey = buildBpcKey(number == (byte) 1 ? (byte) 2 : (byte) 1, bpcID);  
		long newIp = OmHostsInfo.getLongValueOfIPstr(newIP);
		
		synchronized (OmHostsInfo.thisClass) 
		{
			// the ID is found in the list, check the IP magic
			bpcKey = buildBpcKey(number, bpcID);
			sameSide = OmHostsInfo.getBpcHostsInfo(number, bpcID, false);
			if( sameSide == null)
			{// the ID may not be defined and we need to change in this case
				// If the ID is stored under the other side with the same IP, that entry is moved
				// to this side rather than duplicated.
				sameSide = OmHostsInfo.getBpcHostsInfo(number == (byte) 1 ? (byte) 2 : (byte) 1, bpcID, false);
				if(sameSide != null && newIp == sameSide.getBpcIPlong())   // only the bpc number is wrong
				{
					sameSide.setBpcNumber(number);
					sideSwapped = true;
					needCopy = true;
				}
				else
				{
					// here means no same-side info is found, and either other-side doesn't exist or it has different IP
					// the host name may exists (from check ready) and before this, it has different id.
					
					sameSide = OmHostsInfo.getBpcHostsInfo((byte) -2, host, false);
					// the ID might be changed, we don't know but just create a new enrty
					if(sameSide == null)
					{
						HMCLogger.log( "OMHI setReady: not find, create a new one");
						sameSide = OmHostsInfo.addHostInfoObj(number, newIp, bpcID, null, host);
					}
					else
						OmHostsInfo.s_bpcCache.remove(host);
					needChangeID = true;
					needCopy = true;
				}
			}
			
			
				if( needChangeID && sameSide.getBpcNumber() != number)
				{
					sameSide.setBpcNumber(number);
					needCopy = true;
				}
				
					if( needChangeID && ! sameSide.getBpcID(0).equals(bpcID) )
					{
						{
							sameSide.setBpcID(bpcID);
						}
						needCopy = true;
					}
				
				
				if( newIp >0 && sameSide.getBpcIPlong() != newIp)
				{
					sameSide.setBpcIp(newIp);
					needCopy = true;
				}

				if( host != null && host.length() > 0 && !host.equalsIgnoreCase(sameSide.m_host))
				{
					sameSide.m_host = host;
					needCopy = true;
				}

				
				// Unless OMHI_SETPWD is set, both passwords are reset to the default, even when
				// nothing else changed.
				if( (import_flags&OMHI_SETPWD) == 0 )
				{
					if( !OmHostsInfo.OMHI_DEFAULT_PWD.equals(sameSide.m_bpcPwd) || !OmHostsInfo.OMHI_DEFAULT_PWD.equals(sameSide.m_bpcPwdBkup) )
						needCopy = true;
					sameSide.m_bpcPwd = OmHostsInfo.OMHI_DEFAULT_PWD;
					sameSide.m_bpcPwdBkup = sameSide.m_bpcPwd;
				}

				if(needChangeID)  // the password needs to be copied to the other bpc
				{
					// have to make sure that the two side use the same password if we changed 
					otherSide = (OmHostsInfo) OmHostsInfo.s_bpcList.get(otherkey);
					if(otherSide != null)
					{
						if( otherSide.m_bpcPwd.equals(sameSide.m_bpcPwd) == false )
						{
							// The other side gets the same password, decrypted then encrypted
							// again, so its old value moves to the backup.
							otherSide.setBpcPassword ( OmHostsInfo.decryptPassword(sameSide.m_bpcPwd) );
							needCopy = true;
						}
					}
					
				}
				
				
				if ( needCopy )
				{
					// When the side was swapped the entry is still under the other side's key, so
					// that key is removed before it is stored under this one.
					if( sideSwapped)
						OmHostsInfo.s_bpcList.remove(  otherkey);
					OmHostsInfo.s_bpcList.put( bpcKey, sameSide);
					OmHostsInfo.saveBPCipList();
					modifyTime += 1; 
				}
				rc = needCopy;

		}

		
		return rc;
	}
	
	/**
	 * This is for delete BPC from the table
	 * @param number 1-2, this is A or B  
	 * @param id
	 * @throws PIHscServerException
	 */
	
	public static void deleteBpcIpInfo(byte number,  String id)  throws PIHscServerException
	{	

			synchronized (OmHostsInfo.thisClass) 
			{
					OmHostsInfo.s_bpcList.remove(buildBpcKey(number, id)) ;
					OmHostsInfo.saveBPCipList();
			}
	}

	public static void deleteBpcIpInfo(String host, String id)  throws PIHscServerException
	{

			synchronized (OmHostsInfo.thisClass) 
			{
					OmHostsInfo.s_bpcCache.remove(host) ;
					OmHostsInfo.saveBPCipList();
			}
	}
	
	
	/**
	 * assemble the file table to send out to the OPM side
	 * fixed size header + one entry for each BPC in the list, each with the IpInfobytes and the decrypted PWD
	 * @return the modify time and the byte array, or null if the list is empty
	 */
	public static Vector buildFilePackage()
	{
		byte[] mybuf = null;
		
		synchronized (OmHostsInfo.thisClass) 
		{
			int fileLength = 0;
			int entries = 0;
			int num = OmHostsInfo.howManyHosts();
			// Only s_bpcList is packaged; host-only entries in s_bpcCache are never sent, and an
			// empty list yields null rather than an empty package.
			if( num <= 0 )
				return null;
			
			// version 1
			byte fixheader[] = {0,0,0,0,      0,1,  // length + version
					0,0,   // crypt, which is 0
					0,16,
					(byte)(num >> 8&0xff),(byte) (num &0xff),  // numList
					0,(byte)OmHostsInfo.MBYTES_SIZE,     // eachEntrySize
					0,0 };
			
			// The total is HEADER_SIZE plus MBYTES_SIZE per listed BPC; e.g. 3 entries give 16 +
			// 60*3 = 196 bytes, written big-endian into the first four header bytes.
			fileLength = OmHostsInfo.HEADER_SIZE +  OmHostsInfo.MBYTES_SIZE * num;
			fixheader[0] = (byte) ((fileLength >> 24) &0xff); 
			fixheader[1] = (byte) ((fileLength >> 16) &0xff); 
			fixheader[2] = (byte) ((fileLength >> 8) &0xff); 
			fixheader[3] = (byte) (fileLength &0xff);
			
			mybuf = new byte[fileLength];
			
			for(int k = 0; k < OmHostsInfo.HEADER_SIZE; k++)
				mybuf[k] = fixheader[k];
			
			Enumeration eh = OmHostsInfo.s_bpcList.elements();
			OmHostsInfo oneObj = null; 
			while (eh.hasMoreElements()) 
			{
				oneObj = (OmHostsInfo) eh.nextElement();
				byte[] bl1 = oneObj.getIpInfoBytes();
				// The table keeps sides as 1 or 2, but the package carries them as 0 or 1; this
				// works on a fresh array from getIpInfoBytes, so the stored entry is not changed.
				bl1[0]--;   // side number is sent as 0-1
				mybuf[OmHostsInfo.HEADER_SIZE + entries*OmHostsInfo.MBYTES_SIZE+0] = bl1[0];
				
				for(int k = 1; k < OmHostsInfo.BPCSN_START; k++)
					mybuf[OmHostsInfo.HEADER_SIZE + entries*OmHostsInfo.MBYTES_SIZE+k] = bl1[k];

				// SN only fills in up to 7 bytes
				for(int k = OmHostsInfo.BPCSN_START; k < OmHostsInfo.BPCSN_END; k++)
					mybuf[OmHostsInfo.HEADER_SIZE + entries*OmHostsInfo.MBYTES_SIZE+k] = bl1[k+1];  // skip 1 byte in SN offset

				// Byte 23 of every package entry is always zero, so the package never carries byte
				// 23 of the entry.
				mybuf[OmHostsInfo.HEADER_SIZE + entries*OmHostsInfo.MBYTES_SIZE+OmHostsInfo.BPCSN_END] = 0;   // zero out another byte
				for(int k = OmHostsInfo.BPCSN_END+1; k < OmHostsInfo.MBYTES_SIZE; k++ )
					mybuf[OmHostsInfo.HEADER_SIZE + entries*OmHostsInfo.MBYTES_SIZE+k] = bl1[k];
				
				entries ++;
			}

			Vector retv = new Vector();
			retv.addElement(new Long(modifyTime));  // the modify time comes first, then the package
			retv.addElement(mybuf);

			return retv;
		}
	}
	
	public static void dumpIpList()
	{

			HMCLogger.log("   OmHostsInfo list size = "+ OmHostsInfo.s_bpcList.size());
			
			Enumeration eh = OmHostsInfo.s_bpcList.elements();
			while (eh.hasMoreElements()) 
			{
				OmHostsInfo oneObj = (OmHostsInfo) eh.nextElement();
				HMCLogger.log(oneObj);
			}

			HMCLogger.log("   OmHostsInfo cache size = "+ OmHostsInfo.s_bpcCache.size());
			eh = OmHostsInfo.s_bpcCache.elements();
			while (eh.hasMoreElements()) 
			{
				OmHostsInfo oneObj = (OmHostsInfo) eh.nextElement();
				HMCLogger.log(oneObj);
			}
	}

	
	public static void printByteArray(byte[] b1, int start, int length)
	{
		HMCLogger.log("  === Byte Array. start="+start+"  length="+length);
		HMCLogger.log("   ");
		for(int k=start; k < start + length; k++)
		{
			HMCLogger.log(b1[k]+" ");
			if((k+1)%16 == 0)
				HMCLogger.log("\n   ");
		}
		HMCLogger.log();
	
	}

	private byte m_bytes[] = new byte[MBYTES_SIZE];
	
	
	private String m_bpcPwd = OMHI_NULL;
	private String m_bpcPwdBkup = OMHI_NULL;
	private String m_host = OMHI_NULL;

	// construct an object and put it to the list
	protected OmHostsInfo(byte number, long ipinfo, String id, String pwd, String host) {
		super();
		// note: byte 0: # ; 1->3: reserved
		m_bytes[0] = number;
		// Bytes 1..3 are always zero for new entries.
		m_bytes[1] = m_bytes[2] = m_bytes[3] = 0;
		m_bpcPwd = OMHI_DEFAULT_PWD;
		m_bpcPwdBkup = m_bpcPwd;   
		if(ipinfo >=  0)
			setBpcIp(ipinfo);
		if(id != null)
			setBpcID(id);
		if( pwd != null)
		{
			setBpcPassword(pwd);
		}
		if( host != null && host.length() > 0)
			m_host = host;
	}

	protected OmHostsInfo(byte[] data_,byte[] pwd_,byte[] pwdBkup_, byte[] hosts_) {
			super();
			for(int i =0; i< MBYTES_SIZE; i++)
				m_bytes[i] =data_[i];
			try 
			{
				m_bpcPwd = new String(pwd_, charSet);
				m_bpcPwdBkup = new String(pwdBkup_, charSet);
				m_host = new String(hosts_, charSet);
			} 
			catch (Exception e3) 
			{
				e3.printStackTrace();
				// Falls back to the platform charset if UTF-8 decoding throws.
				m_bpcPwd = new String(pwd_);
				m_bpcPwdBkup = new String(pwdBkup_);
				m_host = new String(hosts_);
			}
	}

	protected OmHostsInfo(OmHostsInfo rhs_) 
	{
			super();
			for(int i =0; i< MBYTES_SIZE; i++)
				m_bytes[i] = rhs_.m_bytes[i];
			m_bpcPwd = new String(rhs_.m_bpcPwd);
			m_bpcPwdBkup = new String(rhs_.m_bpcPwdBkup);
			m_host = new String(rhs_.m_host);
	}
	
	
	void setBpcNumber(byte num_)
	{
		m_bytes[0] = num_;
	}
	
	
	// assume IP network byte order, i.e. higher byte comes first
	void setBpcIp(long ipNumb_)
	{
		long octet0 = ipNumb_;
		
		// Only the low 32 bits of the value are stored, high byte first at BPCIP..BPCIP+3.
		m_bytes[BPCIP+3] = (byte)(octet0 &0xffL); 
		m_bytes[BPCIP+2] = (byte)((octet0>>8) &0xffL); 
		m_bytes[BPCIP+1] = (byte)((octet0>>16) &0xffL);
		m_bytes[BPCIP+0] = (byte)((octet0>>24) &0xffL);

	}

	void setBpcIp(String ipStr_) throws PIHscServerException
	{
		long ipLong;
		ipLong = OmHostsInfo.getLongValueOfIPstr(ipStr_);
			setBpcIp(ipLong);
		
	}
	
	
	void setBpcID(String newID_)
	{
			int k;
			int l1 = newID_.length();
			if(l1 > BPCID_LENGTH)
				l1 = BPCID_LENGTH;
			// Each char is cast straight to one byte, so the ID is only kept intact for characters
			// below 256.
			for(k=0; k<l1; k++)
				m_bytes[k+BPCID] = (byte) newID_.charAt(k);
			// Clears the rest of the ID field up to BPCPWD, so a shorter new ID leaves no bytes of
			// an older, longer one.
			for(k=k+BPCID; k<BPCPWD; k++)
				m_bytes[k] = 0;   // zero out the remaining part
	}
	
	
	byte[] getIpInfoBytes()
	{
		byte[] ret = new byte[MBYTES_SIZE];
		byte[] pwd = null;
		
		
		try 
		{
			// The package carries the plain password in bytes 28..59; if the decrypted bytes are
			// longer than 32, the copy below runs past the end of the array.
			pwd = decryptPassword(m_bpcPwd).getBytes(charSet);
		} 
		catch (Exception e3) 
		{
			e3.printStackTrace();
			pwd = decryptPassword(m_bpcPwd).getBytes();
		}

		int l1 = pwd.length;
		int k;
		for( k=0; k<BPCPWD; k++)
			ret[k] = m_bytes[k];
		for( k=0; k<l1; k++)  // copy the decrypted password
		{
			ret[k+BPCPWD] = pwd[k];
		}
		for( k=k+BPCPWD; k< MBYTES_SIZE; k++)  // pad the remaining part with 0
		{
			ret[k] = 0;
		}
		
		return ret;
		
	}
	
	protected void setBpcPassword(String pwd_)
	{
		if( pwd_ != null && pwd_.length() > 0 && pwd_.length() <= BPCPWD_LENGTH )
		{
			// The current value becomes the backup, so two updates in a row lose the oldest
			// password.
			m_bpcPwdBkup = m_bpcPwd;
			m_bpcPwd =  OmHostsInfo.encryptPassword(pwd_);
		}
	}

	
	public byte getBpcNumber()
	{
		return m_bytes[0];
	}
	
	public String getBpcHost()
	{return m_host;
	}
	

	// j selects the field: 0 - whole ID, 1..3 - parts of it
	public String getBpcID(int j)
	{
		switch ( j)
		{
		// The ID is read back from its 16 raw bytes, so one set from a shorter string carries
		// trailing zero chars and will not equal that string.
		case 0:return new String(m_bytes, BPCID, OmHostsInfo.BPCID_LENGTH);
		case 1:return new String(m_bytes, BPCID, 4);
		case 2:return new String(m_bytes, BPCID + 5, 3);
		case 3:return new String(m_bytes, BPCID + 10, 7);
		default:
			return null;
		}
	}
	
	public String getBpcIPstr()
	{ 
		int ad[] = new int[4];
		StringBuffer sb = new StringBuffer();
		
		for(int k=0; k<4; k++)
		{
			// Bytes are signed in Java, so 256 is added to get octets 0..255 for the dotted form.
			ad[k] = m_bytes[BPCIP + k];
			if(ad[k] < 0)
				ad[k] += 256;
		}
		sb.append(ad[0]).append(".");
		sb.append(ad[1]).append(".");
		sb.append(ad[2]).append(".");
		sb.append(ad[3]);
		
		return sb.toString() ;
	}

	public long getBpcIPlong()
	{ 
		long ret;
		
		// Each byte is shifted as a signed int, so the masks drop sign-extension; e.g. bytes
		// 203,0,113,20 give 0xCB007114 as a positive long.
		ret = (m_bytes[BPCIP+0] <<24 ) & 0xff000000L |
				(m_bytes[BPCIP+1] <<16 ) & 0x00ff0000L |
				(m_bytes[BPCIP+2] <<8 ) & 0x0000ff00L | (m_bytes[BPCIP+3] &0x000000ff)   ;
		
		return ret ;
	}

	
	public boolean isSameBPC(byte number, String bpcId)
	{
		if(number == 	m_bytes[0] &&  this.getBpcID(0).equals(bpcId))
			return true;
		else
			return false;
	}
	
	public String toString()
	{
		StringBuffer sb2 = new StringBuffer();
		
			sb2.append(m_bytes[0]).append(" IP=").append(this.getBpcIPstr()).append(" ID=").append(this.getBpcID(0)).append(" HOST=").append(this.m_host);
		
		sb2.append("  [ ").append(m_bpcPwd).append(" ").append(m_bpcPwdBkup).append("]");
		
		
		
		return sb2.toString();
	}


	
	//=======================================   for testing only
	public static void main(String[] args)
	{
		File omhiTestDebug = new File(OMHI_DBG);
		if( !omhiTestDebug.exists()) 
			return;
		
		byte num = 1;
		String ip1 = "100.100.0.001";
		String ip2 = "100.100.0.002";
		String ip3 = "100.100.0.003";
		int snseed =1010100;
		int pwseed = 9000000;

		String hwid = "F940-BPC*"; 
		String pwdseed = "pwdabcd";
		String testHosts[] = {"localhost", "myhost", "bpcSideA", "bpcSideB"};
		String sampIPs[] = {"222.222.222.222", "203.0.113.21"};
		
		  if (args[0].equals("0") )
		  {
			  HMCLogger.log("0-help, 1-create objects, 2-build package,\n3-dump, 4-setReady, 5-setPassword, 6-chkdhcp");
		  }
		  else if(args[0].equals("101") )
			{
					try {
						long ip_seed4 = getLongValueOfIPstr("203.0.113.20");
						
						createBpcIpInfo(num, ip1, hwid+snseed, pwdseed+snseed);
						createBpcIpInfo( num, ip2, hwid+(snseed-100), null);
						createBpcIpInfo(num, ip3, hwid+(snseed-110),  pwdseed+snseed);
						
						createBpcIpInfo( testHosts[0], pwdseed+(snseed-10));
						createBpcIpInfo( testHosts[1], pwdseed+(snseed-20));
						createBpcIpInfo( testHosts[2], pwdseed+(snseed-30));
						createBpcIpInfo( testHosts[3], null);
						
						
						for(int i=0;i<6;i++)
						{
							num = (byte)((num==1)? 2:1);
							snseed++;
							ip_seed4++;
							pwseed++;
							// i only runs to 5, so this branch is never taken.
							if(i==6) 
								createBpcIpInfo(num, ip_seed4, hwid+snseed, null, null, true);
							else{ 
								createBpcIpInfo(num, ip_seed4, hwid+snseed, pwdseed+pwseed, null, true);
								}

							if(snseed%2 ==1){
							num = (byte)((num==1)? 2:1);
							ip_seed4++;
							pwseed++;
							createBpcIpInfo(num, ip_seed4, hwid+snseed,  pwdseed+pwseed, null, true);
							}
						}
						
						dumpIpList();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
			} else if( args[0].equals("2") ) 
			{
				byte[] bufs = (byte[]) OmHostsInfo.buildFilePackage().elementAt(1);
				HMCLogger.log(" === dump the FilePackage. Bytes="+bufs.length);
				printByteArray( bufs, 0, bufs.length );
			} 
			else if( args[0].equals("3") ) 
			{
				dumpIpList();
			}
			else if( args[0].equals("4") ) 
			{
				try 
				{
					HMCLogger.log("  ---------- Query HOST Info ----------");
					HMCLogger.log("A="+getBpcIpInfo((byte)1,hwid+1010103));
					HMCLogger.log("B="+getBpcIpInfo((byte) 2, hwid+1010104));
					HMCLogger.log("D="+getBpcIpInfo((byte)-1, sampIPs[1]));
					HMCLogger.log("E="+getBpcIpInfo((byte)-1, "203.0.113.023"));
					HMCLogger.log("F="+getBpcIpInfo((byte)-1, "123.156.89.1"));

					
					HMCLogger.log("  ---------- setReady --------");
					HMCLogger.log("G setReady(): "+setReady( (byte)2, hwid+1010103, "youhost", sampIPs[0] ,0 ));
					dumpIpList();
					HMCLogger.log("          ---------------");

					HMCLogger.log("H setReady(): "+setReady( (byte)1, hwid+1010103, "myhost", "222.222.222.222" ,1));
					dumpIpList();
					HMCLogger.log("          ---------------");

					HMCLogger.log("I setReady(): "+setReady( (byte)2, hwid+2010109, "myhost", "123.124.125.126" ,0));
					dumpIpList();
					HMCLogger.log("          ---------------");

					HMCLogger.log("IX setReady(): "+setReady( (byte)1, hwid+1010101, "SingleBPC", "5.5.5.5" ,0));
					dumpIpList();

					HMCLogger.log("  ---------- Query again ----------");
					HMCLogger.log("J="+getBpcIpInfo((byte)1,hwid+1010105));
					HMCLogger.log("K="+getBpcIpInfo((byte)-1, "111.222.11.3"));
					HMCLogger.log("L="+getBpcIpInfo((byte)-2, testHosts[0]));
					HMCLogger.log("M="+getBpcIpInfo((byte)-2, testHosts[0]+".localdomain"));
					HMCLogger.log("N="+getBpcIpInfo((byte)2, hwid + 2010109));
					HMCLogger.log("O="+ getBpcIpInfo((byte)1,hwid+1010106));
					HMCLogger.log("P=" +getBpcIpInfo((byte)1,hwid+1010103));

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else if( args[0].equals("5") ) 
			{
				try 
				{
					HMCLogger.log(" --------- setPassword --------");
					setPassword((byte)1,  hwid+1010102, "oneBPC", "xyz98765","1.1.9.9");
					dumpIpList();
					HMCLogger.log("          ---------------");

					setPassword((byte)2,  "BPCS-IDE*9999911", "bpcSideB", "sideB","9.9.9.11");
					dumpIpList();
					HMCLogger.log("          ---------------");

					setPassword((byte)1,  "BPCS-IDE*9999910", "bpcSideA", "sideA","9.9.9.10");
					dumpIpList();
					HMCLogger.log("          ---------------");

					setPassword((byte)2,  hwid+1010101, "bpcSideA", "pwrg00d","5.5.5.5");
					dumpIpList();
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}

			else if( args[0].equals("6") ) 
			{
				HMCLogger.log("Check DHCPsvr status : "+isDHCPsvrRunning());
			}
			
	}
}
