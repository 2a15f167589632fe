/*
 * Holds the settings for one migration-related RMC request, turns a sub-command code into a
 * command-line string, and packs that string with the partition identity into a 15-slot structured
 * parameter block. Callers set the needed fields through the setters and parseLpar. They then call
 * buildRmcCommand, which also picks the command type. Only after that may they call
 * initActionParams, which reads m_cmdType, m_subCmd and m_migCmd. Calling initActionParams first
 * sends an empty command with opcode 0. Rejected input is reported by throwing
 * PIHscServerException.
 */
package com.ibm.hsc.client.rmc;

import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtInt32;
import com.ibm.rsct.util.CtInt64;
import com.ibm.rsct.util.CtString;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.websm.diagnostics.IDebug;

public class RmcCommand
{

	/**
	 * In FIND_DEVICES, 2 selects the veth device type and any other value selects vscsi.
	 */
	private int m_devType = 1;
	private int m_cmdType;
    private int m_subCmd = 0; // sub-command, one of the command constants below
    /**
     * Sent in the MGR_LANG slot for migmgr and migmover requests only.
     */
    private String m_userLocale = "C";

	private boolean m_needAsync = false;
	/**
	 * m_mt, m_ms and m_lpar are set only by parseLpar and stay null until then.
	 */
	private String m_mt = null;
	private String m_ms = null;
	private String m_lpar = null;
	private String m_hmcCap = "";
	private String m_drcName = "";
	/**
	 * "none" ends up in any stream-carrying command built before setStreamId is called.
	 */
	private String m_streamId = "none";
	private String m_lpId = "";//target lpid
	private String m_ipAddr = "";
    private String m_vlanId = "";
    private String m_vSwitchName = "";
	private String m_wwpn0 = "";
	private String m_wwpn1 = "";
    private String m_migCmd = "";
    private String m_devDescr = "";
	/**
	 * initActionParams ORs the high bit into this field for some sub-commands, and the bit then
	 * stays set for later calls.
	 */
	private int m_drmDebug = 0;
    /**
     * MIG_CHECK adds -w only when this is above 0, while MIG_PREPARE adds it when it is 0 or more,
     * so the default 0 is sent only by MIG_PREPARE.
     */
    private int m_waitTime = 0;
    /**
     * Sent as -n in MIG_PREPARE.
     */
    private int m_selfArpTime = 5;
    /**
     * When false, the lock commands get " -u" appended.
     */
    private boolean m_cleanUp = false;
    /**
     * Appended as -d to every built command except GET_MSP_IPS.
     */
    private int m_detail = 0;
    private boolean m_realTime = false;
	/**
	 * Sent as -t (suspend) and -s (survive) by the start commands; START_TARGET_MIG sends only -s.
	 */
	private int m_suspTrigger = 100;
	private int m_survTrigger = 100;
    /**
     * Sent as the -e value of START_SRC_MIG.
     */
    private int m_portId = 0;

    private String OPT_VSCSI = "vscsi";
    private String OPT_VETH  = "veth";

	//index for input parameter of rmc command
	private final int OPCODE = 0;
	/**
	 * Slots 8, 9 and 11 to 14 have no named index and keep the defaults set in initActionParams.
	 */
	private final int MGR_MT = 1;
	private final int MGR_MS = 2;
	private final int MGR_LPAR = 3;
	private final int MGR_CMD = 4;
	private final int MGR_DRMDBG = 6;
	private final int MGR_SUBCMD = 7;
	private final int MGR_LANG   = 10;
	private final int MGR_DEVDESC = 5;
	
	//index for input parameter of rmc command
	private final int MV_MT = 1;
	private final int MV_MS = 2;
	private final int MV_LPAR = 3;
	private final int MV_CMD = 4;
	private final int MV_DRMDBG = 6;
	private final int MV_LANG   = 10;
	private final int MV_STREAMID = 5;
	private final int MV_SUBCMD = 7;

	/**
	 * Sub-command codes for buildRmcCommand. The chosen code is stored in m_subCmd and sent in
	 * slot 7.
	 */
	protected final static int MIGMGR_EXCHANGE_CAPS = 1;
	
	protected final static int CLEAR_ADAPTER     = 2;
	protected final static int SET_ADAPTER       = 3;
	protected final static int GET_ADAPTER       = 4;

	protected final static int FIND_DEVICES      = 6;
	protected final static int LOCK_SRC_ADAPTER  = 7;
	protected final static int LOCK_TARGET_ADAPTER = 8;

	protected final static int TEST_MIG  = 10;
	protected final static int START_SRC_MIG  = 11;
	protected final static int START_TARGET_MIG = 12;
	protected final static int END_MIGRATION  = 13;
	protected final static int ABORT_MIG = 14;
	protected final static int SUSPENDABLE = 15;
	protected final static int MIG_STATS = 16;
	protected final static int MIGMOV_EXCHANGE_CAPS = 17;
	protected final static int QUERY_MIGRATION = 18;
    protected final static int GET_MSP_IPS = 19;

	protected final static int MIG_CHECK = 30;
	protected final static int MIG_PREPARE = 31;
	protected final static int GET_ADAPTER_VSWITCH = 32;
    protected final static int GET_ADAPTER_VFC = 33;    

	/**
	 * Command types sent as the opcode in slot 0. setCmdType accepts only the first two, so DRMGR
	 * can be set only through buildRmcCommand.
	 */
	protected final static int MIGMGR = 1;
	protected final static int MIGMOVER = 2;
	protected final static int DRMGR = 3;//drmgr

	protected void setLpId(String lpId)
	{
		m_lpId = lpId;
	}


    protected void setDrcName(String driName)
    {
    	m_drcName = driName;
    }
	
    protected void setVlanId(String vlanId)
    {
        m_vlanId = vlanId;
    }
	
    protected void setVSwitchName(String vSwitchName)
    {
        m_vSwitchName = vSwitchName;
    }
	
	protected void setWwpn0(String wwpn0)
	{
		m_wwpn0 = wwpn0;
	}
	
	protected void setWwpn1(String wwpn1)
	{
		m_wwpn1 = wwpn1;
	}

    protected void setDevType(int devType)
    {
        m_devType = devType;
    }

	
		
    protected void setCleanUp(boolean cleanUp)
    {
        m_cleanUp = cleanUp;
    }
	
    protected void setWaitTime(int waitTime)
    {
        m_waitTime = waitTime;
    }

    protected void setSelfArpTime(int selfarpTime)
    {
        m_selfArpTime = selfarpTime;
    }

	protected void setStreamId(String strmId)
	{
		m_streamId = strmId;
	}

    protected void setMigPort( int portId )
    {
        m_portId = portId;
    }
	
    protected int getCmdType()
    {
    	return m_cmdType;    	
    }

    protected String getMigCmd()
    {
    	return m_migCmd;    	
    }

    /**
     * Leaves the detail level at 0, so commands are built with "-d 0".
     */
    protected RmcCommand()
    {
        m_detail = 0;
        m_realTime = false;
        m_userLocale = "C"; // default En
    }
    
    protected RmcCommand( int detail, boolean realTime, String userLocale)
    {
        m_detail = detail;
        m_realTime = realTime;

        // A null or empty locale keeps the default "C".
        if( (null != userLocale) && (0 < userLocale.length()) )
           m_userLocale = userLocale;
    }

	/**
	 * Only null is rejected; an empty description is accepted.
	 */
	protected void setDevDescr(String devDescr) throws PIHscServerException
	{
		if(devDescr == null)
		{
			String[] args = new String[1];
			args[0] = "devDescr null";
			throw new PIHscServerException("2973", args, null);
		}
		
		m_devDescr = devDescr;			
	}
	
	
	protected void setIPAddr(String ipAddr) throws PIHscServerException
	{
		if(ipAddr == null || ipAddr.length() == 0)
		{
			String[] args = new String[1];
			args[0] = "IPAddress "+ipAddr;
			throw new PIHscServerException("2973", args, null);
		}

		m_ipAddr = ipAddr;			
	}
	
	
	protected void setHmcCap(String hmcCap) throws PIHscServerException
	{
		if(hmcCap == null || hmcCap.length() == 0)
		{
			String[] args = new String[1];
			args[0] = "hmccap "+hmcCap;
			throw new PIHscServerException("2973", args, null);
		}
		
		m_hmcCap = hmcCap;			
	}

	/**
	 * This check is the only one on m_cmdType; buildRmcCommand later overwrites it for every valid
	 * sub-command.
	 */
	protected void setCmdType(int type) throws PIHscServerException
	{
		if(type == MIGMGR || type == MIGMOVER)//1=migmgr,2=migmover
		{
			m_cmdType = type;
		}
		else
		{
			String[] args = new String[1];
			args[0] = "command type "+type;
			throw new PIHscServerException("2973", args, null);
		}
	}
	

	// expects "lpar*mt*ms"
	protected void parseLpar(String lp) throws PIHscServerException
	{
		String lpar = null;
		String mt = null;
		String ms = null;
		String[] args = new String[1];

		// Anything of three characters or fewer is rejected, since "a*b*c" (five characters) is
		// the shortest valid form.
		if(lp == null || lp.length() <= 3)
		{
			args[0] = "lpar " + lp;
			throw new PIHscServerException("2971", args, null);
		}
			
		// The split uses the first '*' and then the next one. For example, "5*9117*AB" gives lpar
		// "5", mt "9117" and ms "AB", and ms keeps any further '*' characters.
		lpar = lp.substring(0,lp.indexOf('*'));
		
		String rest = lp.substring(lp.indexOf('*')+1);
			
		mt = rest.substring(0,rest.indexOf('*'));
		ms = rest.substring(rest.indexOf('*')+1);
		
		// The fields are assigned before the emptiness check, so input rejected below still
		// replaces the previous values.
		m_lpar = lpar;
		m_mt = mt;
		m_ms = ms;
			
		if(m_lpar == null || m_lpar.length() == 0 ||							
				 m_mt == null || m_mt.length() == 0 ||
				 m_ms == null || m_ms.length() == 0 )
		{
			args[0] = "lpar " + lp;
			throw new PIHscServerException("2971", args, null);
		}			
	}


	/**
	 * Builds a fresh 15-slot block on each call and fills every slot with a typed default before
	 * the per-type overrides, so no slot is null when sent. Slots 8, 9, 11, 12, 13 and 14 always
	 * keep these defaults.
	 */
	protected CtStructuredData initActionParams()
	{
		CtStructuredData inParams = null;
		CtDataType[] data = null;
		String none = "";
		
		data = new CtDataType[15];
		inParams = new CtStructuredData(data);

		inParams.setData(OPCODE,new CtInt32(0));
		inParams.setData(MGR_MT,new CtString(none));
		inParams.setData(MGR_MS,new CtString(none));		
		inParams.setData(MGR_LPAR,new CtString(none));
		inParams.setData(MGR_CMD,new CtString(none));
		inParams.setData(MGR_DEVDESC,new CtString(none));
		inParams.setData(MGR_DRMDBG,new CtInt32(0));
		inParams.setData(MGR_SUBCMD,new CtInt32(0));
		
		inParams.setData(8,new CtInt32(0));
		inParams.setData(9,new CtInt32(0));
		inParams.setData(10,new CtInt32(0));

		inParams.setData(11,new CtInt64(0L));
		inParams.setData(12,new CtInt64(0L));
		inParams.setData(13,new CtString(none));
		inParams.setData(14,new CtString(none));
		
		
		// The opcode is the command type chosen by buildRmcCommand or setCmdType.
		inParams.setData(OPCODE, new CtInt32(m_cmdType));

		if(m_cmdType == DRMGR)
		{
			// For MIG_PREPARE the sign bit (0x80000000) is ORed into the debug word. The drmgr
			// branch sets neither MGR_LANG nor MGR_DEVDESC, so slot 10 stays CtInt32(0) and slot 5
			// stays empty.
			if(m_subCmd == MIG_PREPARE)
			  m_drmDebug = m_drmDebug|0x80000000;

			inParams.setData(MGR_MT,new CtString(m_mt));
			inParams.setData(MGR_MS,new CtString(m_ms));		
			inParams.setData(MGR_LPAR,new CtString(m_lpar));
			inParams.setData(MGR_CMD,new CtString(m_migCmd));
			inParams.setData(MGR_DRMDBG,new CtInt32(m_drmDebug));
			inParams.setData(MGR_SUBCMD, new CtInt32(m_subCmd));
		}
		else if(m_cmdType == MIGMGR)
		{
			// migmgr is the only type that sends m_devDescr in slot 5.
			inParams.setData(MGR_MT,new CtString(m_mt));
			inParams.setData(MGR_MS,new CtString(m_ms));		
			inParams.setData(MGR_LPAR,new CtString(m_lpar));
			inParams.setData(MGR_CMD,new CtString(m_migCmd));
			inParams.setData(MGR_DEVDESC,new CtString(m_devDescr));
			inParams.setData(MGR_DRMDBG,new CtInt32(m_drmDebug));
			inParams.setData(MGR_SUBCMD, new CtInt32(m_subCmd));
			inParams.setData(MGR_LANG,new CtString(m_userLocale));
		}
		else if(m_cmdType == MIGMOVER)
		{
			inParams.setData(MGR_MT,new CtString(m_mt));
			inParams.setData(MGR_MS,new CtString(m_ms));		
			inParams.setData(MGR_LPAR,new CtString(m_lpar));
			inParams.setData(MGR_CMD,new CtString(m_migCmd));
			inParams.setData(MGR_SUBCMD, new CtInt32(m_subCmd));
			inParams.setData(MGR_LANG,new CtString(m_userLocale));

			// The two start sub-commands set the debug word's sign bit before it is written, so
			// the OR must come before the MGR_DRMDBG write just below.
			switch(m_subCmd)
			{
	    		case START_SRC_MIG:
	    		case START_TARGET_MIG:
	    			m_drmDebug = m_drmDebug|0x80000000;
	    		break;                  
			}

			inParams.setData(MGR_DRMDBG,new CtInt32(m_drmDebug));
			// For migmover, slot 5 carries the stream id instead of a device description.
			inParams.setData(MGR_DEVDESC,new CtString(m_streamId));
		}
		else
		{
			// An unknown type is only traced; the block is still returned with opcode m_cmdType
			// and default values.
			TRC("ERROR: Invalid cmdType in initActionParams="+m_cmdType);
		}

		TRC("inParams="+inParams);						           
		return inParams;
	}

	protected void buildRmcCommand( int cmd) throws PIHscServerException
	{
        String rmcCmd = "";
		m_subCmd = cmd;
        switch(cmd)
        {
        	case MIGMGR_EXCHANGE_CAPS:
        		m_cmdType = MIGMGR;//migmgr
				rmcCmd = "migmgr -f xchg_capabilities -c "+m_hmcCap;
				break;

            case CLEAR_ADAPTER:
        		m_cmdType = MIGMGR;//migmgr
        		rmcCmd = "migmgr -f clear_adapter -s " + m_drcName + " -t " + OPT_VSCSI;
				break;

        	case SET_ADAPTER:
        		m_cmdType = MIGMGR;//migmgr
				rmcCmd = "migmgr -f set_adapter ";
				rmcCmd += " -t " + OPT_VSCSI + " -s " + m_drcName; 
				break;

        	case GET_ADAPTER:
        		m_cmdType = MIGMGR;//migmgr
				rmcCmd = "migmgr -f get_adapter ";
                // A DRC name takes precedence over a VLAN id. With neither set, only "migmgr -f
                // get_adapter " plus the -d option is sent.
                if( (null != m_drcName) && (0 < m_drcName.length()) )
                {
        		   rmcCmd += " -t " + OPT_VSCSI + " -s " + m_drcName;
                }
                else
                {
                   if( (null != m_vlanId) && (0 < m_vlanId.length()) )
                   {
                       rmcCmd += " -t " + OPT_VETH + " -v " + m_vlanId;                      
                   }
                }
				break;                  

            case FIND_DEVICES:
        		m_cmdType = MIGMGR;//migmgr
                if(m_devType == 2)
                {
				   rmcCmd = "migmgr -f find_devices -t " + OPT_VETH;
                }
                else
                {
				   rmcCmd = "migmgr -f find_devices -t " + OPT_VSCSI;
                }
				break;

            case LOCK_SRC_ADAPTER:
        		m_cmdType = MIGMGR;//migmgr
				rmcCmd = "migmgr -f lock_source_adapter -s " + m_drcName  + " -i " + m_streamId + " -t " + OPT_VSCSI;
                // " -u" is added when clean-up was not requested.
                if(!m_cleanUp)
                {
                   rmcCmd += " -u";
                }
				break;

            case LOCK_TARGET_ADAPTER:
        		m_cmdType = MIGMGR;//migmgr
				rmcCmd = "migmgr -f lock_target_adapter -s "+ m_drcName + " -i " + m_streamId  + " -t " + OPT_VSCSI;
                if(!m_cleanUp)
                {
                   rmcCmd += " -u";
                }
				break;

            case TEST_MIG:
        		m_cmdType = MIGMOVER;//migmover
				rmcCmd = "migmover -m test -p " + m_ipAddr + " -v " + m_drcName;
				break;

            case START_SRC_MIG:
        		m_cmdType = MIGMOVER;//migmover
        		rmcCmd = "migmover -m src_start -e ";
				// The arguments are m_portId (-e), m_streamId (-i), m_lpId (-l), m_ipAddr (-p),
				// m_drcName (-v), m_hmcCap (-c) and then the two triggers.
				rmcCmd += m_portId + " -i " + m_streamId + " -l ";
			    rmcCmd += m_lpId  + " -p " + m_ipAddr  + " -v ";
        		rmcCmd += m_drcName + " -c " + m_hmcCap;
			    rmcCmd += " -t " + m_suspTrigger + " -s " + m_survTrigger;
				break;

            case START_TARGET_MIG:
        		m_cmdType = MIGMOVER;//migmover
				rmcCmd = "migmover -m dst_start -i "+m_streamId
                       + " -l " + m_lpId  + " -p " + m_ipAddr;
				rmcCmd += " -v " + m_drcName + " -c " + m_hmcCap
                        + " -s " + m_survTrigger;
				break;

            case END_MIGRATION:
        		m_cmdType = MIGMOVER;//migmover
        		rmcCmd = "migmover -m end -i " + m_streamId;
			    // The target lpid is optional for end and abort, and is added only when it is
			    // non-empty.
			    if( (null != m_lpId) && (0 < m_lpId.length()) ) 
                {
                   rmcCmd += " -l " + m_lpId;
                }
				break;

            case ABORT_MIG:
        		m_cmdType = MIGMOVER;//migmover
				rmcCmd = "migmover -m abort -i "+m_streamId;
			    if( (null != m_lpId) && (0 < m_lpId.length()) ) 
                {
			       rmcCmd += " -l "+ m_lpId;
                }
				break;

            case SUSPENDABLE:
        		m_cmdType = MIGMOVER;//migmover
				rmcCmd = "migmover -m suspendable -i "+ m_streamId  + " -l " + m_lpId;
				break;

            case MIG_STATS:
        		m_cmdType = MIGMOVER;//migmover
				rmcCmd = "migmover -m stats -i " + m_streamId + " -l "+ m_lpId;
				break;

            case MIGMOV_EXCHANGE_CAPS:
        		m_cmdType = MIGMOVER;//migmover
				rmcCmd = "migmover -m xchg_capabilities -c "+m_hmcCap;
				break;                  

			case QUERY_MIGRATION:
				m_cmdType = MIGMGR;//migmgr
		        rmcCmd = "migmgr -f query_migration  -i "+ m_streamId;
				break;

            case GET_MSP_IPS:
                m_cmdType = DRMGR;//drmgr
                // Requests comma-delimited fields, matching the comma split in
                // RmcCmdReturnData.getMspIps.
                rmcCmd = "ioscli lstcpip -interfaces -fmt ,";
				break;
            case MIG_CHECK:
        	//drmgr -m -c pmig -p check create command
        		m_cmdType = DRMGR;//drmgr
				rmcCmd = "drmgr -m -c pmig -p check";
				if( m_waitTime > 0 )
		            rmcCmd += " -w "+m_waitTime;
				break;
				
        	case MIG_PREPARE:
        	//drmgr -m -c pmig -p pre create command
        		m_cmdType = DRMGR;//drmgr
				rmcCmd = "drmgr -m -c pmig -p pre"; 
				rmcCmd += " -s "+m_streamId+" -t "+m_lpId+" -n "+m_selfArpTime;
				// With the default wait time of 0, this still appends " -w 0".
				if( m_waitTime >= 0)
				    rmcCmd += " -w "+m_waitTime;
				break;
				
			case GET_ADAPTER_VSWITCH:
        		m_cmdType = MIGMGR;//migmgr
				rmcCmd = "migmgr -f get_adapter ";

                if( (null != m_vlanId) && (0 < m_vlanId.length()) )
                {
                    rmcCmd += " -t " + OPT_VETH + " -v " + m_vlanId;                      
                    // The vswitch name is added only inside the VLAN branch, so it is ignored when
                    // no VLAN id is set.
                    if( (null != m_vSwitchName) && (0 < m_vSwitchName.length()) )
                    {
        		        rmcCmd += " -w " + m_vSwitchName;
                    }
                }
				break;  
				
			case GET_ADAPTER_VFC:
        		m_cmdType = MIGMGR;//migmgr
				rmcCmd = "migmgr -f get_adapter ";

                if( (null != m_drcName) && (0 < m_drcName.length()) )
                {
        		    // Both WWPNs are appended whenever a DRC name is set, even if they are still
        		    // empty.
        		    rmcCmd += " -t " + OPT_VSCSI + " -s " + m_drcName + " -w " + m_wwpn0 + " -W " + m_wwpn1;
                }

				break;  
				
            default:
        	    // Leaves m_migCmd as it was, but m_subCmd already holds the rejected code.
        	    throw new PIHscServerException("Invalid cmd="+cmd);
        }

        // The ioscli listing takes no -d option, so it gets no detail level.
        if( cmd != GET_MSP_IPS)
        {
            rmcCmd += " -d "+m_detail;
        }

		TRC("buildRmcCommand result="+rmcCmd);
		// Stored only after the switch succeeds, for initActionParams to send in the MGR_CMD slot.
		m_migCmd = rmcCmd;
	}
	
	
	/**
	 * prints a trace line to standard out when debugging is enabled
	 * @param str
	 */
	private static void DBG(String str)
	{
		if(IDebug.enabled == true)
		   System.out.println(str);
	}
	/**
	 * Prints every time, unlike DBG, which prints only when IDebug.enabled is true.
	 */
	private static void TRC(String str)
	{
		   System.out.println(str);
	}
	
}
