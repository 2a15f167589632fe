package com.ibm.hsc.command;

import com.ibm.hmc.client.platform.HmcLocale;
import com.ibm.hmc.client.process.ProcessHandler;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIHMCStringDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CIMUtils;
import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.common.util.GeneralUtil;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.ldap.PILdapClient;
import com.ibm.hwmca.base.settings.network.NetworkInfo;
import com.ibm.hwmca.base.settings.network.NetworkInterfaceInformation;
import com.ibm.hwmca.base.settings.network.NetworkSettings;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StreamTokenizer;
import java.net.InetAddress;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

/**
* Handles the lshmc command.
*/
public class HMCList extends CommandImpl{

	
	protected static final String TRACE_MASKT = "LISTHMCT";
	protected static final String TRACE_MASKF = "LISTHMCF";
	protected static final String TRACE_MASKD = "LISTHMCD";        
	protected static final boolean SHOW_STACK_TRACE = false;
	
	private static final String HOSTNAME_FORMAT    		= "hostname";
	private static final String DOMAIN_FORMAT      		= "domain";
	private static final String NAMESERVER_FORMAT  		= "nameserver";
	private static final String DOMAINSUFFIX_FORMAT		= "domainsuffix";
	private static final String GATEWAY_FORMAT			= "gateway";
	private static final String IPADDR_FORMAT      		= "ipaddr";
	private static final String IPADDRLPAR_FORMAT  		= "ipaddrlpar";
	private static final String NETMASK_FORMAT	   		= "networkmask";
	private static final String SLIPADDR_FORMAT	   		= "slipipaddr";
	private static final String SLIPNETMASK_FORMAT 		= "slipnetmask";
	private static final String NETMASKLPAR_FORMAT 		= "networkmasklpar"; 
	private static final String DHCP_CLIENTS_FORMAT		= "clients";
	private static final String IPV6ADDRLPAR_FORMAT		= "ipv6addrlpar";
	
    private static final String[] validNetwork = 
    		{
    			HOSTNAME_FORMAT, 	DOMAIN_FORMAT, 		IPADDR_FORMAT,  	NETMASK_FORMAT, 	GATEWAY_FORMAT, 
    			NAMESERVER_FORMAT, 	DOMAINSUFFIX_FORMAT, SLIPADDR_FORMAT,	SLIPNETMASK_FORMAT, 
    			IPADDRLPAR_FORMAT, 	NETMASKLPAR_FORMAT,	DHCP_CLIENTS_FORMAT, IPV6ADDRLPAR_FORMAT
    		};
    
    private static final String IPV4ADDR_FORMAT   = "ipv4addr_";
    private static final String IPV4MASK_FORMAT   = "ipv4netmask_";
    private static final String IPV4DHCP_FORMAT   = "ipv4dhcp_";
    private static final String IPV6ADDR_FORMAT   = "ipv6addr_";
    private static final String IPV6AUTO_FORMAT   = "ipv6auto_";
    private static final String IPV6PRIV_FORMAT   = "ipv6privacy_";
    private static final String IPV6DHCP_FORMAT   = "ipv6dhcp_";
    private static final String LPARCOMM_FORMAT   = "lparcomm_";
    private static final String SPEED_FORMAT      = "speed_";
    private static final String DUPLEX_FORMAT     = "duplex_";
    private static final String TSO_FORMAT        = "tso_";
    
    private static final String SSH_FORMAT       = "ssh";
    private static final String XNTP_FORMAT      = "xntp";
    private static final String XNTPSERVER_FORMAT = "xntpserver";
    private static final String SYSLOGSERVER_FORMAT = "syslogserver";
    private static final String NETBOOT_FORMAT	    = "netboot";
    private static final String ALTDSKBOOT_FORMAT	= "altdiskboot";
    
	private static final String KERBEROS_FORMAT   = "kerberos";
	private static final String LDAP_ENABLED	  = "ldap";
	private static final String DEFAULTREALM_FORMAT = "kerberos_default_realm";
	private static final String REALMKDC_FORMAT     = "kerberos_realm_kdc";
	private static final String KRBCLOCKSKEW_FORMAT = "kerberos_clockskew";
	private static final String KRBTICKETLIFETIME_FORMAT = "kerberos_ticket_lifetime";
	private static final String KRBKEYFILEPRESENT_FORMAT = "kerberos_keyfile_present";
    
    private static final String REMOTEWEB_FORMAT = "remotewebui";
    private static final String SSHPROTOCOL_FORMAT = "sshprotocol";
    private static final String[] validRemote = 
    		{
    			SSH_FORMAT, SSHPROTOCOL_FORMAT, REMOTEWEB_FORMAT,  XNTP_FORMAT,  XNTPSERVER_FORMAT, 
    			SYSLOGSERVER_FORMAT,  NETBOOT_FORMAT, ALTDSKBOOT_FORMAT, LDAP_ENABLED, KERBEROS_FORMAT,
    			DEFAULTREALM_FORMAT, REALMKDC_FORMAT, KRBCLOCKSKEW_FORMAT, KRBTICKETLIFETIME_FORMAT,
    			KRBKEYFILEPRESENT_FORMAT
    		};
    
    private static final String VERSION_FORMAT = "version";
    private static final String BASE_VERSION_FORMAT = "base_version";
    private static final String[] validVersion = { VERSION_FORMAT, BASE_VERSION_FORMAT };
    
    private static final String VPD_FORMAT = "vpd";
    private static final String[] validVPD = { VPD_FORMAT };
    
    private static final String BIOS_FORMAT = "bios";
    private static final String[] validBIOS = { BIOS_FORMAT };
    
    private static final String GRAPHIC_FORMAT = "graphicdriver";
	private static final String[] validX = { GRAPHIC_FORMAT };
    
    private static final String TYPE_FORMAT = "type";
    private static final String[] validType = { TYPE_FORMAT };
    
    private static final String LOCALE_FORMAT = "locale";
    private static final String[] validLocale = { LOCALE_FORMAT };
    
    private static final String LOCALES_FORMAT = "locales";
    private static final String[] validLocales = { LOCALES_FORMAT };
    
    private static final String[] validRegatta = 
    		{
    			HOSTNAME_FORMAT,  DOMAIN_FORMAT,  IPADDR_FORMAT, NETMASK_FORMAT,  GATEWAY_FORMAT, 
    			NAMESERVER_FORMAT, DOMAINSUFFIX_FORMAT, IPADDRLPAR_FORMAT,  NETMASKLPAR_FORMAT, DHCP_CLIENTS_FORMAT, 
    			SSH_FORMAT
    		};
    
	private static final String  DHCP_LEASES_FILE = "/var/lib/dhcp/db/dhcpd.leases";
	private static final String  SLIP_CFG_FILE    = "/etc/sysconfig/network/ifcfg-sl0";
	private static final String  LEASE_STR        = "lease";
	private static final String  OPEN_BRACE_STR   = "{";
	private static final String  CLOSE_BRACE_STR  = "}";
	private static final String  STARTS_STR       = "starts";
	private static final String  ENDS_STR         = "ends";
	private static final String  ABANDONED_STR    = "abandoned";
	private static final String  ON_STR           = "on";
	private static final String  OFF_STR          = "off";
	
	private boolean showNetwork;
	private boolean showVPD;
	private boolean showBIOS;
	private boolean showVersion;
	private boolean showRemote;
	private boolean showHmcType;
	private boolean showCurLocale;
	private boolean showAllLocale;
	private boolean showCurrX;
	private boolean showAllX;

    private String[] validKeys;
    private String[] actualKeys;
    private Vector taskletOutput;

	private static final int NUM_VALID_PARMS = 12;
	
	private static final String SYSLOG_FILE = "/etc/syslog.conf";
    private static final String SYSLOG_DELIM = "@";
    private static final String SYSLOG_ENDER = " ";
	
	private final HashMap m_validParms = new HashMap(NUM_VALID_PARMS*2 + 1,.5f);
	private boolean m_writeStatus;
	private boolean m_header;
	private String m_delimiter;
	private String m_format;
	private String m_commandName = null;
	private HashMap m_inputParameters;

    private static final String HSC_SCRIPT = "/opt/hsc/bin/hsc"; 
    private static final String XNTP_SERVER_SCRIPT = "/opt/hsc/bin/getNTPServers";
    private static final String KERBEROS_SETTINGS = "KerberosSettings";

    NetworkInfo networkInfo = null;
    List ifs = null;
    int numIFs = 0;

    public HMCList(){
    	
    }

	private HMCList(PIHSCCECClient client, boolean writeStatus) {
		
		m_writeStatus = writeStatus;
		m_header = false;
		m_delimiter = ",";
		m_format = null;
		
		m_validParms.put(HMCCommandUtils.NETWORK_PARAM, null);
		m_validParms.put(HMCCommandUtils.REMOTE_PARAM,  null);
		m_validParms.put(HMCCommandUtils.HMC_VERSION_PARAM, null);
		m_validParms.put(HMCCommandUtils.VPD_PARAM, null);
		m_validParms.put(HMCCommandUtils.BIOS_PARAM, null);
		m_validParms.put("-F", null);
		m_validParms.put("--header", null);
		m_validParms.put(HMCCommandUtils.TYPE_PARAM,  null);
		m_validParms.put("-l",  null);
		m_validParms.put("-L",  null);
		m_validParms.put("-g",  null);
		m_validParms.put("-G",  null);
	}
	
	private String[] readSyslogFile()
	{
		String[] serverArray = {""};
		String currentLine = new String();
		String serverName = new String();
		ArrayList serverList = new ArrayList();
		
		String[] serverAddresses = serverArray;
		int lineCount = 0;
		int numServers = 0; 
		BufferedReader buffReader;
		try 
		{
		 buffReader = 
			new BufferedReader( new FileReader(SYSLOG_FILE) );
		
		 String line = buffReader.readLine();
		
		 while(line != null) 
		 {
			int indexOfDelim = line.indexOf(SYSLOG_DELIM);
			
			if (indexOfDelim != -1) 
			{
				
				line = line.substring(indexOfDelim + 1);
				int indexOfEnd = line.indexOf(SYSLOG_ENDER);
				if ((indexOfEnd != -1) && (indexOfEnd != 0))
				{
					//Have located an IP address with following text
					serverName = line.substring(0, indexOfEnd);
					serverList.add(serverName);
				}
				else if ((indexOfEnd == -1) && (line.length() != 0))
				{
					//Have located an IP address with no following text
					serverName = line;
					serverList.add(serverName);
				}
			}
			
			int offSet = line.indexOf(SYSLOG_DELIM);
			
			if (offSet != -1) 
			{
				//Begin location for next @ located
				line = line.substring(offSet);
			}
			else
			{
				line = buffReader.readLine(); //to the next line in the file
			}
		}		
		serverAddresses = (String[]) serverList.toArray(new String[0]);
		buffReader.close(); 
		}
		catch (IOException e) 
		{
		 HMCLogger.log( "IOE exception - syslog.conf not be found at address:" 
					+ SYSLOG_FILE );
		
	
		}
		
		return(serverAddresses);
	}

	
	/**
	 * Returns the next token.
	 * Throws a PIHscClientException if the token is not a word.
	 * 
	 * @param st
	 * @return
	 * @throws IOException
	 * @throws PIHscClientException
	 */
	public String getNextToken(StreamTokenizer st) throws IOException, PIHscClientException 
	{
		String rc = null;
		int token = st.nextToken();
		if(token != StreamTokenizer.TT_WORD) {
			String[] subsVal = {DHCP_LEASES_FILE};
			throw new PIHscClientException("8016", "PIHscCmdLineBundle", "FILE_INVALID", subsVal, null);
		}
		rc = st.sval;
		
		return rc;
	}
	
	/**
	 * Reads through the characters until the "}" is found.
	 * If an "{" is found then skipToCloseBrace is called recursively.
	 *  
	 * @param st
	 * @throws IOException
	 * @throws PIHscClientException
	 */
	public void skipToCloseBrace(StreamTokenizer st) throws IOException, PIHscClientException {
		boolean isDone = false;
		while(!isDone) {
			String token = getNextToken(st);
			if(token.equalsIgnoreCase(CLOSE_BRACE_STR)) {
				isDone = true;
			} else if(token.equalsIgnoreCase(OPEN_BRACE_STR)) {
				skipToCloseBrace(st);
			}
		}
	}
	
	/**
	 * Returns the IP addresses of the active clients managed by DHCP
	 */
	public String[] readDHCPLeases() throws PIHscClientException 
	{
		String leaseAddr = null;
		String datePart = null;
		String timePart = null;
		String timezonePart = null;
		String ats = null;
		String ds = null;
		String closeBrace = null;
		Date now = new Date();
		SimpleDateFormat dateParser = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss z");
		String utc = " UTC";
		int dsIndex = 0; 
		ArrayList clientIPList = new ArrayList();

		// gets addresses from array list
		String[] clientIpAddr = null; 

		// There is no configured DHCP client
		File dhcpLeasesFile = new File(DHCP_LEASES_FILE);
		if(!dhcpLeasesFile.exists()) {
			return clientIpAddr;
		}
		
		FileInputStream is = null;
		try {
		   is = new FileInputStream(DHCP_LEASES_FILE);
		   StreamTokenizer st = new StreamTokenizer(new InputStreamReader(is));
		
		   st.ordinaryChars(33, 255); // 33-255 need to be parsed as words.
		   st.wordChars(33, 255);
		   st.commentChar('#');
		
		   while(st.nextToken() != StreamTokenizer.TT_EOF) 
		   {
			  if(st.sval.equalsIgnoreCase(LEASE_STR)) 
			  {
				leaseAddr = getNextToken(st);
					
				String token = getNextToken(st);
			
				if(!token.equalsIgnoreCase(OPEN_BRACE_STR)) 
				{
					String[] subsVal = {DHCP_LEASES_FILE};
					throw new PIHscClientException("8016", "PIHscCmdLineBundle", "FILE_INVALID", subsVal, null);
				}
				
					Date startDate = null;
					Date endDate = null;
					boolean abandoned = false;
					
					token = getNextToken(st);
					
										
					while(!token.equalsIgnoreCase(CLOSE_BRACE_STR)) 
					{
						try 
						{
							if(token.endsWith(";")) 
							{
								token = token.substring(0, token.length() - 1);
							}
							
							if(token.equalsIgnoreCase(ABANDONED_STR)) 
							{
								abandoned = true;
							} 
							else if(token.equalsIgnoreCase(STARTS_STR)) 
							{
								ats = getNextToken(st); // Next one is the day of week (0/1 - Sun/Mon - we don't need that)
								datePart = getNextToken(st);
								timePart = getNextToken(st);
								timezonePart = datePart + " " + timePart;
								
								if(timezonePart.endsWith(";")) {
									timezonePart = timezonePart.substring(0, timezonePart.length() - 1);
								}
								timezonePart = timezonePart + utc;
								startDate = dateParser.parse(timezonePart);
								
								
							} 
							else if(token.equalsIgnoreCase(ENDS_STR)) 
							{
								ats = getNextToken(st); // Next one is the day of week (0/1 - Sun/Mon - we don't need that)
								datePart = getNextToken(st);
								timePart = getNextToken(st);
								timezonePart = datePart + " " + timePart;
								if(timezonePart.endsWith(";")) {
									timezonePart = timezonePart.substring(0, timezonePart.length() - 1);
								}
								timezonePart = timezonePart + utc;
								endDate = dateParser.parse(timezonePart);
								
								
							} else if(token.equalsIgnoreCase(OPEN_BRACE_STR)) {
								skipToCloseBrace(st);
							}
							
							token = getNextToken(st);
							
							
							
						} 
						catch(ParseException pe) 
						{
							String[] subsVal = {DHCP_LEASES_FILE};
							throw new PIHscClientException("8016", "PIHscCmdLineBundle", "FILE_INVALID", subsVal, null);
						}
                   	}
					
					// Exam if we have an ip we need to add / delete.
					dsIndex = clientIPList.indexOf(leaseAddr);
					
					if((abandoned == false) && (startDate != null) && startDate.before(now) && (endDate != null) && endDate.after(now)) 
					{
						if(dsIndex == -1) {
							clientIPList.add(leaseAddr);
						}
					} 
					else 
					{
					   if(dsIndex != -1) 
					   {
						   clientIPList.remove(dsIndex);
					   }
					}
			  } 
			  else 
			  {
				   // Skip to just beyond the "rbind {" of the next token		
			   	   String token = getNextToken(st);
				   while(!token.equalsIgnoreCase(OPEN_BRACE_STR)) {
					  token = getNextToken(st);
				   }
				   // Skip to the end of the rbind section.
				   skipToCloseBrace(st);
			   }
		   }
		} catch(IOException ioe) {
			   String[] subsVal = {DHCP_LEASES_FILE};
			   throw new PIHscClientException("8016", "PIHscCmdLineBundle", "IO_EXCEPTION", subsVal, null);
		} finally {
			if(null != is) {
				try {
					is.close();
				} catch(IOException ioe) {
				}
			}
		}
		
		// Create an array of client IP addresses
		if(clientIPList.isEmpty() == false) 
		{
			clientIpAddr = (String []) clientIPList.toArray(new String[0]);
		}
		
		return(clientIpAddr);
	}
	

	/** If the network flag is given, gathers the network settings.
	 *  If the remote flag is given, gathers the remote access settings.
	 *  The other flags gather the VPD, version, BIOS, HMC type, locale
	 *  and graphic driver data.
	 *                    
	 * @see com.ibm.hsc.command.CommandImpl#performCommand()
	 */
	public void performCommand() throws Exception {
		String sshValueStr = "";
		String sshProtocolValueStr = "";
		String remoteWebUIValueStr = "";
		String xntpValueStr = "";
		String xntpServersArrayFlattenStr = "";
		String netbootValueStr = "";
		String altdiskbootValueStr = ""; 
		String syslogArrayFlattenStr = "";
	    String kerberosValue = "";
        String[] realmkdcValueArray = null;
	    String krbClockskewValue = "";
	    String krbTicketLifetimeValue = "";
        Properties properties = null; 
        String[] xntpServerArray = { "" };
        String[] domainSuffixArray = { "" };
        String[] ipArray   = { "" };
        String[] maskArray = { "" };
   String dethcpDnsDomain = "";
   String krbKeyfilePresValue = "";
   File hmcTypeFile = null;
   CSVRecord realmkdcRecord = null;
		Properties hmcProperty =  null;
		String[] serverAddresses;
		String[] serversArray = { "" };
		String[] lparIpArray = { "" };
		String[] maskLparArray = { "" };
		String[] networkIf = { " " };
		
		/*
		 * ipArrayList and maskArrayList hold the partition communication interface
		 * addresses, followed by those of the non-private interfaces.
		 */
		ArrayList ipArrayList = new ArrayList();
		ArrayList maskArrayList = new ArrayList();
		ArrayList nonPrivateIpArrayList = new ArrayList();
		ArrayList nonPrivateMaskArrayList = new ArrayList();
		
		String[] ipv6OneIfArray = { " " };
		/** Array 2-Dimensional arrays containing all of the ipv6 addresses.
		 *  Dimension 1 - network interface
		 *  Dimension 2 - index within the array of addresses for that interface
		 */
		String[][] ipv6AddressArray = { {" "} };

		ArrayList lparIpv6ArrayList = new ArrayList();
		ArrayList nonPrivateIpv6ArrayList = new ArrayList();
		
		String[] ipv6PartitionCommArray = { "" };
		String[] dhcpArray = { " " };
		String[] ipv6dhcpArray	    = { " " };
		String[] ipv6PrivacyExtArray = { " " };
		String[] ipv6AutoconfigArray = { " " };
		String[] ipv6PartArray = { " " };
		String[] speedArray = { " " };
		String[] duplexArray = { " " };
		String[] tsoArray  = { " " };
		String[] commaArray  = {""};
		boolean seenOne = false;
		String enabledStr = "enable";
		String disabledStr = "disable";
		
		PIHscUtil.initHscUtil(3);
		taskletOutput = new Vector();
		
		/*
		 * First, make sure the user has the necessary authority to run this command	
		 */
		String user = getCurrentUser();
		if (!ciCheckPermit (user, CommandImpl.WUISUBSYS, m_commandName, m_inputParameters) ){
			throw new PIHscClientException("350B", "AcaMessages", "350B");
		}
		
		if(showNetwork) {
			/*
			 * Get the necessary values and stick them in a data bean. 
			 */
			String hostName = networkInfo.getComputerName();
			String domainName = networkInfo.getDomainName();
			String gatewayName = networkInfo.getDefaultGateway();		
			String[] nameServers = networkInfo.getDNSServers();
			if ((nameServers == null) || (nameServers.length == 0) ) {
				nameServers = commaArray;
			}
			
			String[] domainSuffixes = networkInfo.getDomainSuffixes();
			if ((domainSuffixes == null) || (domainSuffixes.length == 0) ) {
				domainSuffixes = commaArray;
			}

			if( (numIFs > 0) ) {
				ipArray = new String[numIFs];
				maskArray = new String[numIFs];
				networkIf = new String[numIFs];
				ipv6AddressArray = new String[numIFs][];
				dhcpArray = new String[numIFs];
				ipv6AutoconfigArray = new String[numIFs];
				ipv6PrivacyExtArray = new String[numIFs];
				ipv6dhcpArray = new String[numIFs];
				ipv6PartArray = new String[numIFs];
				speedArray    = new String[numIFs];
				duplexArray   = new String[numIFs];
				tsoArray      = new String[numIFs];

				// Get the list of IP addresses and subnet masks.
				NetworkInterfaceInformation cardInfo = null;
				
				for(int i = 0; i < ifs.size(); i++) {
					cardInfo = (NetworkInterfaceInformation)ifs.get(i);
					networkIf[i] = cardInfo.getIfname();
					
					/*
					 * Collect the IPv4 addresses of the partition communication
					 * and non-private interfaces, skipping loopback and unset addresses.
					 */
					InetAddress nicAddr = cardInfo.getIpAddress();
					ipArray[i] = nicAddr.getHostAddress();
					maskArray[i] = cardInfo.getNetworkMask().getHostAddress();
					if( !nicAddr.isLoopbackAddress()){
	                    if( !ipArray[i].equals("0.0.0.0") ) { 	
		                    if( cardInfo.isPartitionCommunication() ) {
		                    	ipArrayList.add(ipArray[i]);
		                    	maskArrayList.add(maskArray[i]);
		                    }
		                    else if( !cardInfo.isPrivateIf() ) {
		                    	nonPrivateIpArrayList.add(ipArray[i]);
		                    	nonPrivateMaskArrayList.add(maskArray[i]);
		                    } 
	                    }                   
					}
					String[] tmpipv6Array = { "" };
					ArrayList ipv6AddressesList = cardInfo.getIPv6Addresses();
					/*
					 * If this card has IPV6 addresses, collect all of them with
					 * their prefix lengths.
					 */
					int numv6Addr = ipv6AddressesList.size();
					if( (numv6Addr > 0)) {
						tmpipv6Array = new String[numv6Addr];
						ArrayList prefixLengthList = cardInfo.getPrefixLengths();
						for (int k = 0; k<numv6Addr; k++) {
							InetAddress nicAddr6 = (InetAddress)ipv6AddressesList.get(k);
							String tmpAddrStr = nicAddr6.getHostAddress();
							Integer prefixLengthObj = (Integer)prefixLengthList.get(k);
							tmpipv6Array[k] = tmpAddrStr + "/" + prefixLengthObj.toString();
							if( !nicAddr6.isLoopbackAddress()){	                
			                    if( cardInfo.isPartitionCommunication() ) {
			                    	lparIpv6ArrayList.add(tmpAddrStr);
			                    }
			                    else if( !cardInfo.isPrivateIf() ) {
			                    	nonPrivateIpv6ArrayList.add(tmpAddrStr);
			                    } 
							}                   
						}
						ipv6AddressArray[i] = tmpipv6Array;                    
					}
					else {
						ipv6AddressArray[i] = tmpipv6Array;
					}
							
					dhcpArray[i] = cardInfo.isDhcpClient() ? ON_STR : OFF_STR;
				    ipv6AutoconfigArray[i] = cardInfo.isIPv6AutoconfigEnabled() ? ON_STR : OFF_STR;
				    ipv6PrivacyExtArray[i] = cardInfo.isIPv6PrivacyExtEnabled() ? ON_STR : OFF_STR;
				    ipv6dhcpArray[i] = cardInfo.isDhcpv6Client() ? ON_STR: OFF_STR;
					ipv6PartArray[i] = cardInfo.isPartitionCommunication() ? ON_STR : OFF_STR;
					
					// The media speed index selects the speed and duplex names.
					int speedtmp = Integer.parseInt(cardInfo.getMediaSpeed());
					speedArray[i] = HMCModify.SPEED_PARAMS[speedtmp];
					duplexArray[i] = HMCModify.DUPLEX_PARAMS[speedtmp];
					tsoArray[i] = getTsoValue(networkIf[i]);
					
				}
				
			}
			/*
			 * Partition communication addresses come first, followed by
			 * those of the non-private interfaces.
			 */
			ipArrayList.addAll(nonPrivateIpArrayList);
			maskArrayList.addAll(nonPrivateMaskArrayList);
			if (ipArrayList.size() > 0) {
				lparIpArray = (String[]) ipArrayList.toArray(new String[0]);
				maskLparArray = (String[]) maskArrayList.toArray(new String[0]);
			}
			lparIpv6ArrayList.addAll(nonPrivateIpv6ArrayList);
			if (lparIpv6ArrayList.size() > 0) {
				ipv6PartitionCommArray = (String [])lparIpv6ArrayList.toArray(new String[0]);
			}

	        String[]	nfsClients = readDHCPLeases();
	        if ( nfsClients == null ) 
	        	nfsClients = commaArray;

			String[] slIpValueArray = getSlipInfoFromSlipConfigFile();
			PIHMCStringDataBean data = new PIHMCStringDataBean(validKeys);	
			data.setKeyValue(HOSTNAME_FORMAT, hostName);
			data.setKeyValue(IPADDR_FORMAT, HMCCommandUtils.flattenArray(ipArray, numIFs));
			data.setKeyValue(NETMASK_FORMAT, HMCCommandUtils.flattenArray(maskArray, numIFs));
			data.setKeyValue(GATEWAY_FORMAT, gatewayName);
			data.setKeyValue(DOMAIN_FORMAT, domainName);
			data.setKeyValue(NAMESERVER_FORMAT, HMCCommandUtils.flattenArray(nameServers, nameServers.length));
			data.setKeyValue(DOMAINSUFFIX_FORMAT, HMCCommandUtils.flattenArray(domainSuffixes, domainSuffixes.length));
			data.setKeyValue(SLIPADDR_FORMAT, slIpValueArray[0]);
			data.setKeyValue(SLIPNETMASK_FORMAT, slIpValueArray[1]);
			data.setKeyValue(IPADDRLPAR_FORMAT, HMCCommandUtils.flattenArray(lparIpArray, lparIpArray.length));
			data.setKeyValue(NETMASKLPAR_FORMAT, HMCCommandUtils.flattenArray(maskLparArray, maskLparArray.length));
			data.setKeyValue(DHCP_CLIENTS_FORMAT, HMCCommandUtils.flattenArray(nfsClients, nfsClients.length));
			data.setKeyValue(IPV6ADDRLPAR_FORMAT, HMCCommandUtils.flattenArray(ipv6PartitionCommArray, ipv6PartitionCommArray.length));
			
			/*
			 * Need a key for each network interface card configured
			 */
			for(int i = 0; i < numIFs; i++) {
				data.setKeyValue(IPV4ADDR_FORMAT + networkIf[i], ipArray[i]);
				data.setKeyValue(IPV4MASK_FORMAT + networkIf[i], maskArray[i]);
				data.setKeyValue(IPV4DHCP_FORMAT + networkIf[i], dhcpArray[i]);
				data.setKeyValue(IPV6ADDR_FORMAT + networkIf[i], HMCCommandUtils.flattenArray(ipv6AddressArray[i], ipv6AddressArray[i].length));
				data.setKeyValue(IPV6AUTO_FORMAT + networkIf[i], ipv6AutoconfigArray[i]);
				data.setKeyValue(IPV6PRIV_FORMAT + networkIf[i], ipv6PrivacyExtArray[i]);
				data.setKeyValue(IPV6DHCP_FORMAT + networkIf[i], ipv6dhcpArray[i]);
				data.setKeyValue(LPARCOMM_FORMAT + networkIf[i], ipv6PartArray[i]);
				data.setKeyValue(SPEED_FORMAT + networkIf[i], speedArray[i]);
				data.setKeyValue(DUPLEX_FORMAT + networkIf[i], duplexArray[i]);
				data.setKeyValue(TSO_FORMAT + networkIf[i], tsoArray[i]);
			}
			
			
			/*
			 * Add it to our Vector for processing later on. 
			 */
			taskletOutput.addElement(data);
		} // End showNetwork
		
		
		if(showRemote) {
			/*
			 * Gather the remote access settings
			 */
			CommandResult caResult = null;
			Boolean[] value = new Boolean[1]; 
			
			value[0] = GeneralUtil.sshEnabled();
			if(value[0].booleanValue()){
				sshValueStr = enabledStr;
			}
			else{
				sshValueStr = disabledStr;
			}
			if(_isServiceRunning(XNTP_FORMAT)) {
				xntpValueStr = enabledStr;
			}
			else {
				xntpValueStr = disabledStr;
			}
			// Dummy value for first iteration
			serverAddresses = serversArray; 
			
			// Call method that reads syslog.conf file.  It will always return an array, although it may be an empty array.
			serverAddresses = readSyslogFile();
			int numSyslogServers = serverAddresses.length;
			
			// Query the SSH protocol setting; "2,1" and "1,2" are reported as "all"
			try{
				caResult = Command.execAsRoot("changessh query");
				if(caResult.getExitValue() == 0) {
					sshProtocolValueStr = caResult.getStdOut();
				} 
				if (sshProtocolValueStr.equals("2,1") || sshProtocolValueStr.equals("1,2")){
					sshProtocolValueStr = "all";
				}
			} 
			catch (Exception e) {
				if(caResult != null) {
					throw new HSCException(caResult.getStdErr());
				} else {
					throw new HSCException(e.getMessage());
				}
			}
			
			// Query the remote web UI setting
			try{
				caResult = Command.execAsRoot("updateRemoteweb query");
				if(caResult.getExitValue() == 0) {
					remoteWebUIValueStr = enabledStr;
				} 
				else{
					remoteWebUIValueStr = disabledStr;
				}
			} 
			catch (Exception e) {
				if(caResult != null) {
					throw new HSCException(caResult.getStdErr());
				} else {
					throw new HSCException(e.getMessage());
				}
			}
			
			// Query the NTP servers
			int numXntpServers = 0;
			int numRealmkdcLines = 0;
			int start = 0;
			int stop = 0;
			String svrList = null; // String of xntp servers delimited by "|"
			String xntpServer = null;
			
			try {
				xntpServerArray = serversArray; 
				
				caResult = Command.execAsRoot("getNTPServers");
				
				if(caResult.getExitValue() == 0) {
					svrList = caResult.getStdOut();
				}
	
				if(svrList != null) {
					
					// Count the number of ntp servers.
					numXntpServers = 0;
					stop = 0;
					
					while( (stop = svrList.indexOf('|', stop)) != -1) {
						stop++;
						numXntpServers++;
					}

					xntpServerArray = new String[numXntpServers];
					
					// Pull out the ntp server names
					int i = 0;
					start = 0;
					stop = 0;
					while( (stop = svrList.indexOf('|', stop)) != -1) {
						xntpServer = svrList.substring(start, stop);
						xntpServerArray[i] = xntpServer;
						stop++; 					// skip over the '|'
						start = stop;
						i++;
					}				
				}
			} 
			catch (Exception e) {
				if(caResult != null) {
					throw new HSCException(caResult.getStdErr());
				} else {
					throw new HSCException(e.getMessage());
				}
			}
			
			boolean netbootEnable = _isServiceRunning(NETBOOT_FORMAT);
			if (netbootEnable) {
				netbootValueStr = enabledStr;
			} 
			else {
				netbootValueStr = disabledStr;
			}

			boolean altdiskbootEnable = _isServiceRunning(ALTDSKBOOT_FORMAT);
			if (altdiskbootEnable) {
				altdiskbootValueStr = enabledStr;
			}
			else {
				altdiskbootValueStr = disabledStr;
			}

			// Raw output of the kerberos query; null when the query did not succeed
			String kerberosQueryOutput = null;
			String ldapValueStr;
			try {

				caResult = Command.execAsRoot( new String[]
												{
												  KERBEROS_SETTINGS,
												  "query", 
												  KERBEROS_FORMAT 
												});
				
				if(caResult.getExitValue() == 0) {
					kerberosQueryOutput = caResult.getStdOut();
					if( kerberosQueryOutput != null )
					{
						if ( kerberosQueryOutput.equals(enabledStr) ) {
							kerberosValue = enabledStr;
						}
						else {
							kerberosValue = disabledStr;
						}
					}
				}
				
				// LDAP Configuration
				if( PILdapClient.isLdapConfigured() ) {
					ldapValueStr = enabledStr;
				}
				else {
					ldapValueStr = disabledStr;
				}
			} catch (Exception e) {
				if(caResult != null) {
					throw new HSCException(caResult.getStdErr());
				} else {
					throw new HSCException(e.getMessage());
				}
			}
			
			if ( kerberosQueryOutput != null ) {
				try {
					caResult = Command.execAsRoot( new String[]
													{
													  KERBEROS_SETTINGS,
													  "query", 
													  "defaultrealm" 
													});
					if(caResult.getExitValue() == 0) {
						dethcpDnsDomain = new String(caResult.getStdOut());
					}
					
					caResult = Command.execAsRoot( new String[]
													{
													  KERBEROS_SETTINGS,
													  "query", 
													  "clockskew" 
													});
					if(caResult.getExitValue() == 0) {
						krbClockskewValue = new String(caResult.getStdOut());
					}
					
					caResult = Command.execAsRoot( new String[]
													{
													  KERBEROS_SETTINGS,
													  "query", 
													  "ticketlifetime" 
													});
					if(caResult.getExitValue() == 0) {
						krbTicketLifetimeValue = new String(caResult.getStdOut());
					}
					
					caResult = Command.execAsRoot( new String[]
													{
													  KERBEROS_SETTINGS,
													  "query", 
  													  "verify_ap_req_nofail" 
													});
					if(caResult.getExitValue() == 0) {
						String tmpStr = new String(caResult.getStdOut());
						if( tmpStr.equals("true") ) {
							krbKeyfilePresValue = new String("1");
						}
						else if( tmpStr.equals("false") ) {
							krbKeyfilePresValue = new String("0");
						}
					}
					
					realmkdcRecord = new CSVRecord(true, ",");
					caResult = Command.execAsRoot( new String[]
													{
													  KERBEROS_SETTINGS,
													  "query", 
													  "realmkdc" 
													});
					if(caResult.getExitValue() == 0) {
						String tmpStr = new String(caResult.getStdOut());
						if(tmpStr != null) {

							// Count the number of lines containing realmkdc data.
							numRealmkdcLines = 0;
							stop = 0;
							
							while( (stop = tmpStr.indexOf('\n', stop)) != -1) {
								stop++;
								numRealmkdcLines++;
							}

							realmkdcValueArray = new String[numRealmkdcLines];
							
							// Pull out the realmkdc lines
							int i = 0;
							start = 0;
							stop = 0;
							while( (stop = tmpStr.indexOf('\n', stop)) != -1) {
								xntpServer = tmpStr.substring(start, stop);
								realmkdcValueArray[i] = xntpServer;
								stop++; 					// skip over the '\n'
								start = stop;
								i++;
							}				
						}
						int numRealmkdcEntries = realmkdcValueArray.length;
						CSVRecord realmRecordDetail = null;
						CSVRecord realmRecordKDC = null;
						String realmStr = null;
					    /*
					     * Each realm line (RLM:<realm>) is followed by the
					     * KDC lines (KDC:<kdc>) of that realm.
					     */
				        for( int k = numRealmkdcEntries, idx = 0; k > 0; k--, idx++ ) {
				        	realmStr = realmkdcValueArray[idx];
				        	if ( realmStr.substring(0, 4).equals("RLM:") ) {
				        		if( realmRecordDetail != null ) {
				        			CSVRecord.append(realmRecordDetail, REALMKDC_FORMAT, realmRecordKDC.toString(), false); 
				        			CSVRecord.append(realmkdcRecord, REALMKDC_FORMAT, realmRecordDetail.toString(), false);
				        			realmRecordKDC = null;
				        		}
				        		realmRecordDetail = new CSVRecord(true, "/");
					        	CSVRecord.append(realmRecordDetail, REALMKDC_FORMAT, realmStr.substring(4), false); 
				        	}
				        	else if ( realmStr.substring(0, 4).equals("KDC:") ) {
				        		if( realmRecordKDC == null ) {
				        			realmRecordKDC = new CSVRecord(true, ",");
				        		}
				        		CSVRecord.append(realmRecordKDC, REALMKDC_FORMAT, realmStr.substring(4), false);
				        	}
			        		if ( k == 1) {
			        			CSVRecord.append(realmRecordDetail, REALMKDC_FORMAT, realmRecordKDC.toString(), false); 
			        			CSVRecord.append(realmkdcRecord, REALMKDC_FORMAT, realmRecordDetail.toString(), false);
			        		}
			        	}
					}
				} catch (Exception e) {
					if(caResult != null) {
						throw new HSCException(caResult.getStdErr());
					} else {
						throw new HSCException(e.getMessage());
					}
				}
				
			}

			PIHMCStringDataBean data = new PIHMCStringDataBean(validKeys);
			data.setKeyValue(SSH_FORMAT, sshValueStr);
			data.setKeyValue(SSHPROTOCOL_FORMAT, sshProtocolValueStr);
			data.setKeyValue(REMOTEWEB_FORMAT, remoteWebUIValueStr);
			data.setKeyValue(XNTP_FORMAT, xntpValueStr);
			data.setKeyValue(XNTPSERVER_FORMAT, HMCCommandUtils.flattenArray(xntpServerArray, numXntpServers));

			data.setKeyValue(SYSLOGSERVER_FORMAT, HMCCommandUtils.flattenArray(serverAddresses,
					numSyslogServers));

			data.setKeyValue(NETBOOT_FORMAT, netbootValueStr);
			data.setKeyValue(ALTDSKBOOT_FORMAT, altdiskbootValueStr);
			data.setKeyValue(KERBEROS_FORMAT, kerberosValue);
			data.setKeyValue(LDAP_ENABLED, ldapValueStr);
			data.setKeyValue(DEFAULTREALM_FORMAT, dethcpDnsDomain);
			data.setKeyValue(REALMKDC_FORMAT, realmkdcRecord == null ? "" : realmkdcRecord.toString());
			data.setKeyValue(KRBCLOCKSKEW_FORMAT, krbClockskewValue);
			data.setKeyValue(KRBTICKETLIFETIME_FORMAT, krbTicketLifetimeValue);
			data.setKeyValue(KRBKEYFILEPRESENT_FORMAT, krbKeyfilePresValue);

			/*
			 * Add it to our Vector for processing later on. 
			 */
			taskletOutput.addElement(data);
		} // End show remote
		
		if(showVPD) {
			String vpdStr = null;
			try {
				vpdStr = CIMUtils.getVPD();
			}
			catch(Exception e) {
				throw new HSCException(e);
			}
			/*
			 * Get the necessary values and stick them in a data bean. 
			 */
			PIHMCStringDataBean data = new PIHMCStringDataBean(validKeys);	
			data.setKeyValue(VPD_FORMAT, vpdStr);
			
			/*
			 * Add it to our Vector for processing later on. 
			 */
			taskletOutput.addElement(data);
		} // End show VPD
		
		if(showVersion) {
			String versionValue = null;
			CommandResult caResult = null;
			PIHMCStringDataBean data = null;
			
			try{
				caResult = Command.exec(new String[]
				          {
				              HSC_SCRIPT,
				              VERSION_FORMAT 
				          });

				if(caResult.getExitValue() == 0) {
					data = new PIHMCStringDataBean(validKeys);
					versionValue = caResult.getStdOut();
					data.setKeyValue(VERSION_FORMAT, versionValue);
				}
				
				caResult = Command.exec(new String[]
		         {
		             HSC_SCRIPT,
		             BASE_VERSION_FORMAT 
		         });

				if(caResult.getExitValue() == 0) {
					if (data == null) {
						data = new PIHMCStringDataBean(validKeys);
					}
					versionValue = caResult.getStdOut();
					data.setKeyValue(BASE_VERSION_FORMAT, versionValue);
				}
				
				if (data == null) {
					throw new Exception("PIHMCStringDataBean is null");
				}

				/*
				 * Add it to our Vector for processing later on. 
				 */
				taskletOutput.addElement(data);
			}
			catch(Exception e) {
				if(caResult != null) {
					throw new HSCException(caResult.getStdErr());
				} else {
					throw new HSCException(e.getMessage());
				}
			}
		} // End Show Version
		

		if(showBIOS) {
			String biosStr = null;
			Process p = null;
			PIHMCStringDataBean data = null;
			String stdErr = null;
			
			p = Runtime.getRuntime().exec("/opt/hsc/bin/SystemSettings bios view");

			ProcessHandler ph = new ProcessHandler(p);

			if(ph.getExitValue() == 0) {
				data = new PIHMCStringDataBean(validKeys);
				biosStr = ph.getStdOut();
				data.setKeyValue(BIOS_FORMAT, biosStr);
				taskletOutput.addElement(data);
			}
			else if (ph.getStdErr() != null)
			{
				throw new HSCException(ph.getStdErr());
			}

		} // End Show BIOS

		
		if(showHmcType) {
			hmcTypeFile = new File("/opt/hsc/data/hmcType.properties");
			properties = new Properties();
			String hmcType = "UNKNOWN";
			
			try {
				properties.load(new FileInputStream(hmcTypeFile));
				hmcType = properties.getProperty("HMCTYPE", "UNKNOWN");
			} catch(IOException ioe) {
				hmcType = "UNKNOWN";
			}
			
			PIHMCStringDataBean data = new PIHMCStringDataBean(validKeys);
			data.setKeyValue(TYPE_FORMAT, hmcType);
			
			/*
			 * Add it to our Vector for processing later on. 
			 */
			taskletOutput.addElement(data);
		} // End show HMC type information
	
		
		if(showCurLocale) {
			String currLocale = HmcLocale.getCurrLocale();
			
			/*
			 * Get the necessary values and stick them in a data bean. 
			 */
			PIHMCStringDataBean data = new PIHMCStringDataBean(validKeys);	
			data.setKeyValue(LOCALE_FORMAT, currLocale);      
			
			/*
			 * Add it to our Vector for processing later on. 
			 */
			taskletOutput.addElement(data);
		} // End show Current Locale
		
		if(showAllLocale) {
			//get the list of installed languages
			 HMCLogger.log("HMCList:getLocaleList");	
			 ArrayList localeList = null;
			 
			/*
			 * Get the necessary values and stick them in a data bean. 
			 */
			PIHMCStringDataBean data = new PIHMCStringDataBean(validKeys);
			HMCLogger.log("HMCList:calling HmcLocale.getUnparsedLocaleList()");
			data.setKeyValue(LOCALES_FORMAT, HmcLocale.getUnparsedLocaleList() );			
		
			/*
			 * Add it to our Vector for processing later on. 
			 */
			taskletOutput.addElement(data);
		} // End AllLocale	
		
		/*
		 * now process current X graphic driver if needed
		 */
		if(showCurrX) 
		{
			String xDriverStr = null;
			Process px = null;
			PIHMCStringDataBean data = null;

			px = Runtime.getRuntime().exec("/opt/hsc/bin/SystemSettings graphic view showcurr");

			ProcessHandler phx = new ProcessHandler(px);

			if(phx.getExitValue() == 0) 
			{
				data = new PIHMCStringDataBean(validKeys);
				xDriverStr = phx.getStdOut();
				data.setKeyValue(GRAPHIC_FORMAT, xDriverStr);
				taskletOutput.addElement(data);
			} 
			else if (phx.getStdErr() != null)
			{
				throw new HSCException(phx.getStdErr());
			}

		}
		/*
		 * now process all X graphic drivers if needed
		 */
		if(showAllX) 
		{
			String xDriverStr = null;
			Process px = null;
			PIHMCStringDataBean data = null;

			px = Runtime.getRuntime().exec("/opt/hsc/bin/SystemSettings graphic view showall");

			ProcessHandler phx = new ProcessHandler(px);

			if(phx.getExitValue() == 0) 
			{
				data = new PIHMCStringDataBean(validKeys);
				xDriverStr = phx.getStdOut();
				data.setKeyValue(GRAPHIC_FORMAT, xDriverStr);
				taskletOutput.addElement(data);
				} 
			else if (phx.getStdErr() != null)
			{
				throw new HSCException(phx.getStdErr());
			}
		}	
	}
	
	private String[] getSlipInfoFromSlipConfigFile()
	{
		String[] slInfoStrArray = new String[2];
		String line = null;
		try{
			BufferedReader buffReader = new BufferedReader(new FileReader(SLIP_CFG_FILE));
			while((line = buffReader.readLine()) != null){
				if( line.startsWith("IPADDR")){
					slInfoStrArray[0] = line.substring(line.indexOf("'")+1, line.length()-1);
				}
				else if( line.startsWith("NETMASK")){
					slInfoStrArray[1] = line.substring(line.indexOf("'")+1, line.length()-1);
				}
			}
		}
		catch(FileNotFoundException f){
			System.out.println("FileNotFound exception in reading slip config file");
			f.printStackTrace();
		}
		catch(IOException ef){
			System.out.println("IOexception in reading slip config file");
			ef.printStackTrace();
		}
		return slInfoStrArray;
	}

	/**
     * Validate the parsed parameters and set up what to show and which
     * keys are valid for output.
     */
	public void mapParameters(HashMap inputParameters) throws PIHscClientException {
		String remoteParm = null;
		String networkParm = null;
		String versionParm = null;
		String vpdParm = null;
		/*
		 * Track how many parameters are found.  This is used
		 * for error checking to make sure mutually exclusive parms aren't supplied.
		 */
		int numParms = 0;
		
		String parmStr = "";
		
		showNetwork = false;
		showRemote = false;
		showVPD = false;
		showBIOS = false;
		showVersion = false;
		showHmcType = false;
		showCurLocale=false;
		showAllLocale=false;
		showCurrX=false;
		showAllX=false;
		
		m_inputParameters = inputParameters;
		
		/*
		 * Cycle through the parms and set the appropriate fields.
		 */
		remoteParm = (String)inputParameters.get(HMCCommandUtils.REMOTE_PARAM);
		vpdParm = (String)inputParameters.get(HMCCommandUtils.VPD_PARAM);
		networkParm = (String)inputParameters.get(HMCCommandUtils.NETWORK_PARAM);
		versionParm = (String)inputParameters.get(HMCCommandUtils.HMC_VERSION_PARAM);
		m_format = (String)inputParameters.get(HMCCommandUtils.FORMAT_PARAM);
		String header = (String)inputParameters.get("--header");
		String type = (String)inputParameters.get(HMCCommandUtils.TYPE_PARAM);
		String bios = (String)inputParameters.get(HMCCommandUtils.BIOS_PARAM);
		String curLocale = (String)inputParameters.get("-l");
		String allLocale = (String)inputParameters.get("-L");
		String currGraphic = (String)inputParameters.get("-g");
		String allGraphic = (String)inputParameters.get("-G");
		
		if(networkParm != null) {
			if(networkParm.length() > 0) {
				String[] subsVals = {HMCCommandUtils.NETWORK_PARAM};
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_VALUE", subsVals, null);
			}
			showNetwork = true;
			
			/*
			 * Setup the array of valid keys for handling of the -F format=
			 * parameter.
			 */
			ArrayList validKeyList = new ArrayList(Arrays.asList(validNetwork));
			
			/*
			 * Refresh all of the network information 
			 */
			networkInfo = NetworkSettings.getNetworkSettings().getNetworkInfo();
			ifs = NetworkSettings.getNetworkSettings().getNetworkInterfaceInfo();
			numIFs = ifs.size();
			
			if( numIFs > 0 ) {
				for(int i = 0; i < numIFs; i++) {
					String formatStr = null;
					NetworkInterfaceInformation cardInfo = null;
					cardInfo = (NetworkInterfaceInformation)ifs.get(i);
					
					formatStr = new String(IPV4ADDR_FORMAT + cardInfo.getIfname());
					validKeyList.add(formatStr);
					
					formatStr = new String(IPV4MASK_FORMAT + cardInfo.getIfname());
					validKeyList.add(formatStr);
					
					formatStr = new String(IPV4DHCP_FORMAT + cardInfo.getIfname());
					validKeyList.add(formatStr);
					
					formatStr = new String(IPV6ADDR_FORMAT + cardInfo.getIfname());
					validKeyList.add(formatStr);
					
					formatStr = new String(IPV6AUTO_FORMAT + cardInfo.getIfname());
					validKeyList.add(formatStr);			

					formatStr = new String(IPV6PRIV_FORMAT + cardInfo.getIfname());
					validKeyList.add(formatStr);
					
					formatStr = new String(IPV6DHCP_FORMAT + cardInfo.getIfname());
					validKeyList.add(formatStr);
					
					formatStr = new String(LPARCOMM_FORMAT + cardInfo.getIfname());
					validKeyList.add(formatStr);
					
					//Add speed and duplex parameters
					formatStr = new String(SPEED_FORMAT + cardInfo.getIfname());
					validKeyList.add(formatStr);
					
					formatStr = new String(DUPLEX_FORMAT + cardInfo.getIfname());
					validKeyList.add(formatStr);
					
					formatStr = new String(TSO_FORMAT + cardInfo.getIfname());
					validKeyList.add(formatStr);
				}

			}
			validKeys = (String[]) validKeyList.toArray(new String[0]);
			
			
			if(numParms != 0) {
				parmStr = parmStr + ", ";
			}
			parmStr = parmStr + HMCCommandUtils.NETWORK_PARAM;
			numParms++;
		}
		
		if(vpdParm != null) {
			if(vpdParm.length() > 0) {
				String[] subsVals = {HMCCommandUtils.VPD_PARAM};
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_VALUE", subsVals, null);
			}
			
			showVPD = true;
			validKeys = validVPD;
			if(numParms != 0) {
				parmStr = parmStr + ", ";
			}
			parmStr = parmStr + HMCCommandUtils.VPD_PARAM;
			numParms++;
		}
		
		
		if(curLocale != null) {
			if(curLocale.length() > 0) {
				String[] subsVals = {"-l"};
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_VALUE", subsVals, null);
			}
			
			showCurLocale = true;
			validKeys = validLocale;
			if(numParms != 0) {
				parmStr = parmStr + ", ";
			}
			parmStr = parmStr + "-l";
			numParms++;
		}
		
		if(allLocale != null) {
			if(allLocale.length() > 0) {
				String[] subsVals = {"-L"};
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_VALUE", subsVals, null);
			}
			
			showAllLocale = true;
			validKeys = validLocales;
			if(numParms != 0) {
				parmStr = parmStr + ", ";
			}
			parmStr = parmStr + "-L";
			numParms++;
		}
		
		if(remoteParm != null) {
			if(remoteParm.length() > 0) {
				String[] subsVals = {HMCCommandUtils.REMOTE_PARAM};
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_VALUE", subsVals, null);
			}
			
			showRemote = true;
			validKeys = validRemote;
			if(numParms != 0) {
				parmStr = parmStr + ", ";
			}
			parmStr = parmStr + HMCCommandUtils.REMOTE_PARAM;
			numParms++;
		}
		
		if(bios != null) {
			if(bios.length() > 0) {
				String[] subsVals = {HMCCommandUtils.BIOS_PARAM};
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_VALUE", subsVals, null);
			}
			
			showBIOS = true;
			validKeys = validBIOS;
			if(numParms != 0) {
				parmStr = parmStr + ", ";
			}
			parmStr = parmStr + HMCCommandUtils.BIOS_PARAM;
			numParms++;
		}

		if(versionParm != null) {
			if(versionParm.length() > 0) {
				String[] subsVals = {HMCCommandUtils.HMC_VERSION_PARAM};
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_VALUE", subsVals, null);
			}
			
			showVersion = true;
			validKeys = validVersion;
			if(numParms != 0) {
				parmStr = parmStr + ", ";
			}
			parmStr = parmStr + HMCCommandUtils.HMC_VERSION_PARAM;
			numParms++;
		}
		
	    if(currGraphic != null) 
	    {
			if(currGraphic.length() > 0) 
			{
				String[] subsVals = {"-g"};
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", 
													   "INVALID_PARM_VALUE", subsVals, null);
			}
			
			showCurrX = true;
			validKeys = validX;

			if (numParms != 0) 
			{
				parmStr = parmStr + ", ";
			}

			parmStr = parmStr + "-g";
			numParms++;
	    }
		
	    if(allGraphic != null) 
	    {
			if(allGraphic.length() > 0) 
			{
				String[] subsVals = {"-G"};
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", 
													   "INVALID_PARM_VALUE", subsVals, null);
			} 
			
			showAllX = true;
			validKeys = validX;
			
			if(numParms != 0) 
			{
				parmStr = parmStr + ", ";
			}

			parmStr = parmStr + "-G";
			numParms++;
	    }	
		
		
		if(type != null) {
			if(type.length() > 0) {
				String[] subsVals = {HMCCommandUtils.TYPE_PARAM};
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_VALUE", subsVals, null);
			}
			
			showHmcType = true;
			validKeys = validType;
			if(numParms != 0) {
				parmStr = parmStr + ", ";
			}
			parmStr = parmStr + HMCCommandUtils.TYPE_PARAM;
			numParms++;
		}
		
		if(numParms == 0) {
			String[] subsVals = {HMCCommandUtils.NETWORK_PARAM + ", " + HMCCommandUtils.VPD_PARAM + ", "
					+ HMCCommandUtils.HMC_VERSION_PARAM + ", " + HMCCommandUtils.REMOTE_PARAM};
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", subsVals, null);
		} 
		else if(numParms > 1) 
		{
			/*
			 * The only time we allow more than one parameter is for the network
			 * and remote parameters together with a format.  Otherwise, mutually exclusive.
			 */
			if ( (numParms != 2 ) || ( !showNetwork || !showRemote) ||
					m_format == null )
			{
				String[] subsVals = {parmStr};
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_PARMS", subsVals, null);
			}
			else
			{
			// both network and remote were specified, along with a format
			validKeys = validRegatta;
			}
		}
		
		/*
		 * If the format parm exists, then we need to check it for validity
		 */		
		if(m_format != null && m_format.length() > 0) {
			boolean singleCharacterAllowed = true;
			/*
			 * First find out what the delim string is -- this method takes
			 * care of the delimited and proper formatting discovery scenarios.
			 */
			m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, validKeys, validKeys.length);
			if(m_delimiter.length() == 0) {
				singleCharacterAllowed = false;
				m_delimiter = ",";
			}
			
			/*
			 * Then make sure it's all valid.  If not an exception will be thrown.
			 */
			actualKeys = PICmdOutputUtils.checkKeys(validKeys, m_format, m_delimiter);
			if (singleCharacterAllowed == false)
			{
				if (    (actualKeys[0].equals(IPADDR_FORMAT))       
			         || (actualKeys[0].equals(NETMASK_FORMAT))     
		             || (actualKeys[0].equals(NAMESERVER_FORMAT))  
		             || (actualKeys[0].equals(DOMAINSUFFIX_FORMAT))
		             || (actualKeys[0].equals(IPADDRLPAR_FORMAT))  
		             || (actualKeys[0].equals(NETMASKLPAR_FORMAT)) 
		             || (actualKeys[0].equals(DHCP_CLIENTS_FORMAT)) )
				{	
					m_delimiter = ";";
				}
			}
		}
		else{
			actualKeys = validKeys;
		}
		
		/*
		 * If the header is present, then we need to make sure the format is also 
		 * Can't have one without the other.
		 */
		if(header != null) {
			if(m_format == null) {
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_HEADER_PARM", null, null);
			} else {
				if(header.trim().length() != 0) {
					String[] subsVals = {"--header"};
					throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_VALUE", subsVals, null);
				}
				m_header = true;
			}
		}
	}
	
	/** 
	 * Print the collected data beans to the out PrintStream.
	 * 
	 * @param rc
	 * @param out
	 */
	public void printResults(int rc, PrintStream out){
		/* 
		 * Use the common utility class to print the results
		 */
		PICmdOutputUtils.printResults(out, m_writeStatus, taskletOutput.elements(), 
				actualKeys, m_delimiter, m_header, (m_format == null));
		
	}
	
    /**
     * prints the help information accoring to the LOCALE specified.
     * @param out - PrintStream to print to
     * @param writeStatus - indicates whether or not to send the 
     * status. A return code of 0 and the help information will be 
     * sent is writeStatus is true.  
     */
    public static void printHelp(PrintStream out, boolean writeStatus){
    	logInfo(TRACE_MASKT, null, "printHelp", 
    			"-> out = " + out + ", status = " + writeStatus);
    	
        if(writeStatus){
            out.print('\0');
        }

        out.println(HSCResourceBundleUtil.getMessage(
            "PIHscCmdLineBundle", "LSHMC_HELP"));

        logInfo(TRACE_MASKT, null, "printHelp", "<-");
    }

	/**
	    * The main entry point for calling the command from the command line.
	    *
	    * @param cecClient
	    * @param argsv
	    * @param out           PrintStream where output is written
	    * @param writeStatus   If this value is true, the first byte written to out will be the
	    *                      statusCode, otherwise it won't be written at all.
	    * @return the int return code for the command:  0 for success, 1 for error
	    */
	    public static int callCommandFromRouter(PIHSCCECClient cecClient, String[] argsv, PrintStream out, 
	    										boolean writeStatus) {
	    	int argsc = getArgCount(argsv);
	    	logInfo(TRACE_MASKT, null, "callCommandFromRouter",
					"-> cecClient = " + cecClient + ", argc = " + argsc
					+ ", out = " + out + ", status = " + writeStatus);
	    	
	        /**
	         *  return value
	         */
	        int rc = 0;

	        List l = new ArrayList(argsv.length);    
	        
	        
	        HMCList command = new HMCList(cecClient, writeStatus);
	        
	    	try {
	    		
	    		/*
	    		 * Save the command name for authority checks later on 
	    		 */
	    		command.m_commandName = argsv[0];
	    		
	    		/*
	    		 * Next, strip off the first argument (the command itself)
	    		 */
	    		for (int ix=1; ix < argsv.length; ix++) {
	    			l.add(argsv[ix]);
	    		}
	        
	    		command.mapParameters(PIHMCCommandUtils.parseParameters(l, command.m_validParms));
	    		command.performCommand();
	    		command.printResults(rc, out);
	        
			}
	        catch (PIHscClientException hce) 
			{
	            if (writeStatus) {
	                out.print('\u0001');
	            }

	            if ("8000".equals(hce.getHscExId())) {
	            	out.println(hce.getMessage());
				} 
				else if ("350B".equals(hce.getHscExId())) {
	                out.println(hce.getMessage());
				} 
				else {
					hce.printStackTrace();
					
					String msg = hce.getMessage();
					if (msg == null) {
	                    msg = HSCResourceBundleUtil.getMessage(
	                        "PIHscCmdLineBundle", "COMMAND_LINE_ERROR");
					}
	                out.println(msg);
				}

		        rc = 1;
	        }
	        catch (Exception e) {
	            if (writeStatus) {
	                out.print('\u0001');
	            }

	            e.printStackTrace(out);

	            String message = e.getMessage();

	            if (message == null) {
	                message = HSCResourceBundleUtil.getMessage(
	                    "PIHscCmdLineBundle", "COMMAND_LINE_ERROR");
	            }

	            out.println(message);
	            rc = 1;
	        }

	        logInfo(TRACE_MASKT, null, "callCommandFromRouter",
	        		"<- (rc=" + rc + ")");
	        
	        return rc;
	    }

	private boolean _isServiceRunning(String service) {
		 Runtime rt = Runtime.getRuntime();
		 ProcessHandler ph = null;
		boolean running = false;

		    try {	    	
		    	  if(service.equals(XNTP_FORMAT)){
		              ph = new ProcessHandler(rt.exec("/opt/hsc/bin/SystemSettings xntp view"));
		    	  } else if(service.equals(NETBOOT_FORMAT)){
		    		  ph = new ProcessHandler(rt.exec("/opt/hsc/bin/SystemSettings netboot view"));
		  		  }  else if (service.equals(ALTDSKBOOT_FORMAT)){
		  			  ph = new ProcessHandler(rt.exec("/opt/hsc/bin/SystemSettings altdiskboot view"));
		  		  }
		   
		      if(ph != null){
		      		if(ph.getExitValue() == 0){
		    	  		running = true;
		      		} 
		      }
		      
		    }
		    catch(IOException i){
		    	i.printStackTrace(System.out);
		    	String str = i.getMessage();
		    	System.out.println(str);
		    }
		    catch( InterruptedException ie ) {
		    	ie.printStackTrace(System.out);
		    	String str = ie.getMessage();
		    	System.out.println(str);
		    }
		    
		    return running;
	  }

	private String getTsoValue(String ifName) throws HSCException	
	{
		String command; 
		command = "/opt/hsc/bin/getInterfaceTSO ";
		String tsoValue = "";
		CommandResult caResult = null;
		
		try {
				
			caResult = Command.exec(command + ifName);
			if(caResult.getExitValue() == 0) {
				String tmpValue = caResult.getStdOut();
				if (tmpValue != null) {
					tsoValue = tmpValue.trim();
				} else {
					tsoValue = "";
				}
				
			}
		} catch (Exception e) {
			if(caResult != null) {
				throw new HSCException(caResult.getStdErr());
			} else {
				throw new HSCException(e.getMessage());
			}
		}
		return(tsoValue);
	}
}
