package com.ibm.hsc.client.rmc;

import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtInt32;
import com.ibm.rsct.util.CtString;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.websm.diagnostics.IDebug;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;

/**The action parameters are built from mt, ms, lpar, cmd, lang, debug and xml.
 * mt represents the Machine Type of the frame, ms represents the Machine Serial number, lpar represents the lpar, 
 * cmd represents the viosmgr command to be run, lang represents the language of the user's session, 
 * and debug is a level of service debug tracing.

These are the viosmgr commands built by this class: 

Case 1: TYPE = EXCH
FUNCTION = EXCHANGE_CAPABILITIES

viosmgr -t exch -f capabilities -m HMC_Caps [-v]

Case 2: TYPE = VRM: FUNCTION = STREAM_COUNT

viosmgr -t vrm -f stream_count -s drcname [-v] [-d detail]

Case 3: TYPE = VRM
FUNCTION = CREATE_PAGING_DEVICE

viosmgr -t vrm -f create_paging_device -p poolId -i streamId [-r redundancy]
-n Name -s storageType [-m Size] [-u] [-d detail]

where
-u 	disable storage validation
-m Size 	only passed for storage type vg

Case 4: TYPE = VRM
FUNCTION = UPDATE_PAGING_DEVICE

viosmgr -t vrm -f update_paging_device -i streamId [-r redundancy] [-s drcname] [-d detail]

Case 5: TYPE = VRM
FUNCTION = REMOVE_PAGING_DEVICE

viosmgr -t vrm -f remove_paging_device -i streamId [-d detail]

Case 6: TYPE = VRM
FUNCTION = REMOVE_ALL_PAGING_DEVICES

viosmgr -t vrm -f remove_all_paging_devices -p poolId [-d detail]

Case 7: TYPE = VRM
FUNCTION = ACTIVATE_PAGING_DEVICE

viosmgr -t vrm -f activate_paging_device -i streamId -s drcname -T os_type
[-l client_lp_id] [-d detail]

Case 8: TYPE = VRM
FUNCTION = DEACTIVATE_PAGING_DEVICE

viosmgr -t vrm -f deactivate_paging_device -i streamId [-d detail]

Case 9: TYPE = VRM
FUNCTION = QUERY_PAGING_DEVICE

viosmgr -t vrm -f query_paging_device
[-i streamId | -p poolId [-m min-size] [-M max-size] [-r redundancy] [-S state]]
[-d detail] [-b]

Case 11: TYPE = VRM
FUNCTION = QUERY_STORAGE

viosmgr -t vrm -f query_storage
[-n name | [-r redundancy] [-s storageType] [-m min-size] [-M max-size]] [-d detail]

Case 12: TYPE = VRM
FUNCTION = QUERY_COMMON_BLOCK_DEVICE

viosmgr -t vrm -f query_common_block_storage [-c] [-P]

Case 13: TYPE = VRM
FUNCTION = CREATE_PAGING_POOL

viosmgr -t vrm -f create_paging_pool -p poolId [-v volGroupId] [-d detail]

Case 14: TYPE = VRM
FUNCTION = QUERY_PAGING_POOL

viosmgr -t vrm -f query_paging_pool -p poolId [-d detail]

 *
 */
public class RmcPspCommand
{
	
   private int m_cmdType;
   private String m_userLocale = "C";
   private boolean m_needAsync = false;
   private String m_mt = null;
   private String m_ms = null;
   private String m_lpar = null;
   private String m_lpId = "";
   private String m_viosmgrCmd = "";
   private String m_lang = "";
   private String m_xml = "";
   private int m_dbgLvl = 0;
   private int m_waitTime = 0;
   private boolean m_cleanUp = false; 
   private int m_detail = -1;
   private boolean m_count = false;
   private UnsignedInt32 m_minSize;
   private UnsignedInt32 m_maxSize;
   private String m_storageType = "";
   private String m_state = "";
   private String m_redundancy = "";
   private int m_poolId = 0;
   private String m_streamId;
   private String m_drcName = "";
   private String m_deviceName = "";
   private int m_size = 0;
   private boolean m_verbose = false;
   private boolean m_volumeGroup = false;
   private int m_smpLparId = 0;
   private String m_hmcCapability = "";
   private String m_volGroupId = "";
   private String m_osType = null;
   private String m_clientLparID = null;
   private boolean m_getBlockDevice = false;
   private boolean m_getPagingDevice = false;
   private boolean m_validate = true;
   
   /* Constants used to refer to the IN parameters */
 
   private final int OPCODE = 0;
   private final int IN_VMGR_MT = 0;
   private final int IN_VMGR_MS = 1;
   private final int IN_VMGR_LPAR  = 2;
   private final int IN_VMGR_CMD = 3;
   private final int IN_VMGR_LANG = 4;
   private final int IN_VMGR_DBGLVL = 5;
   private final int IN_VMGR_XML = 6;
   
   private final String VIOSMGR_CMD = "viosmgr";
   
   /* Command types accepted by buildRmcCommand */
   
   protected static final int PSPMGR_EXCHANGE_CAPS = 1;
   protected static final int GET_STREAM_COUNT = 2;
   protected static final int CREATE_PAGING_DEVICE = 3;
   protected static final int UPDATE_PAGING_DEVICE = 4;
   protected static final int REMOVE_PAGING_DEVICE = 5;
   protected static final int REMOVE_ALL_PAGING_DEVICES = 6;
   protected static final int ACTIVATE_PAGING_DEVICE = 7;
   protected static final int DEACTIVATE_PAGING_DEVICE = 8;
   protected static final int QUERY_PAGING_DEVICE = 9;
   protected static final int QUERY_STORAGE = 11;
   protected static final int QUERY_COMMON_BLOCK_DEVICE = 12;
   protected static final int CREATE_PAGING_POOL = 13;
   protected static final int QUERY_PAGING_POOL = 14;
   
   
   protected static final int VIOSMGR = 4;
   public static final String PHYSICAL_VOLUME = "pv";
   public static final String LOGICAL_VOLUME = "lv";
   public static final String VOLUME_GROUP = "vg";
   public static final String ACTIVE_STATE = "active";
   public static final String INACTIVE_STATE = "inactive";
   public static final String REDUNDANCY_YES = "yes";
   public static final String REDUNDANCY_NO = "no";
   public static final String DEFAULT_TYPE = "default";
   
   protected void setLpId(String lpId)
   {
	   m_lpId = lpId;
   }
   
   protected void setVerbose(boolean verbose)
   {
	   m_verbose = verbose; 
   }
   
   protected void setSize(int size)
   {
	   m_size = size;
   }
   protected void setMinSize(UnsignedInt32 minSize)
   {
	   m_minSize = minSize;
   }
   
   protected void setMaxSize(UnsignedInt32 maxSize)
   {
	   m_maxSize = maxSize;
   }
   
   protected void setVolumeGroup(boolean volumeGroup)
   {
	   m_volumeGroup = volumeGroup; 
   }
   
   protected void setCount(boolean count)
   {
	   m_count = count; 
   }
   protected void setSMPId(int smpLparId)
   {
	   m_smpLparId = smpLparId; 
   }
   protected void setXml(String xml)
   {
	   m_xml = xml; 
   }
   
   protected void setVolumeGroupId(String volGroupId)
   {
	   m_volGroupId = volGroupId; 
   }
   
   public void setViosMgrCmd(String viosmgrCmd)
   {
	   m_viosmgrCmd =  viosmgrCmd;
   }
   
   protected int getCmdType()
   {
	   return m_cmdType;
   }
   
   protected String getViosMgrCmd()
   {
	   return m_viosmgrCmd;
   }
   
   protected RmcPspCommand()
   {
	   m_detail = -1;
	   m_userLocale = "C";
   }
   
   
   public RmcPspCommand(int detail, String userLocale)
   {
	   m_detail = detail;
	   if( userLocale != null  && userLocale.length() > 0) m_userLocale = userLocale;   
   }
   
   protected void setCmdType(int cmdType) throws PIHscServerException
   {
	   if(cmdType != VIOSMGR)
	   {
		   String[] params = new String[1];
	   	   params[0] = "command type "+cmdType;
		   System.out.println("Illegal Viosmgr command type");
		   throw new PIHscServerException("297E",params,null);		   
	   }
	   m_cmdType = cmdType;   
   }
   
   protected void setHmcCapability(String hmcCapability) throws PIHscServerException
   {
	   if(hmcCapability == null)
	   {
		   String[] params = new String[1];
	   	   params[0] = "HMC capabilities is null ";
		   throw new PIHscServerException("297E",params,null);		   
	   }
	   m_hmcCapability = hmcCapability;   
   }
   
   protected void setStorageType(String storageType) throws PIHscServerException
   {
	   if(!isValidStorage(storageType))
	   {
		   String[] params = new String[1];
	   	   params[0] = "Invalid Storage type"+storageType;
		   throw new PIHscServerException("297E",params,null);		      		   
	   }
	   m_storageType = storageType;   
   }
   
   public static boolean isValidStorage(String s) 
   {
	   boolean retVal = false;
	   if(s != null && (s.equals(RmcPspCommand.PHYSICAL_VOLUME) || s.equals(RmcPspCommand.LOGICAL_VOLUME) || s.equals(RmcPspCommand.VOLUME_GROUP)))
		   retVal = true;
	   return retVal;
   }
   
   public static boolean isValidRedundancy(String s) {
		
		boolean retVal = false;
		if(s != null && (s.equals(RmcPspCommand.REDUNDANCY_YES) || s.equals(RmcPspCommand.REDUNDANCY_NO)))
			   retVal = true;
		return retVal;		
	}
   protected void setRedundancy(String redundancy) throws PIHscServerException
   {
	    if(!isValidRedundancy(redundancy))
	    {
		   String[] params = new String[1];
	   	   params[0] = "Invalid Redundancy type "+redundancy;
		   throw new PIHscServerException("297E",params,null);
	    }
	    m_redundancy = redundancy;
   }
   
   protected void setState(String state) throws PIHscServerException
   {
	  if(state == null || !(state.equals(RmcPspCommand.ACTIVE_STATE)||state.equals(RmcPspCommand.INACTIVE_STATE)))
	  {
		  String[] params = new String[1];
	   	  params[0] = "Invalid State value "+state;
		  throw new PIHscServerException("297E",params,null);  
	  }
	  m_state = state;
   }
   public void setDrcName(String drcName) throws PIHscServerException
   {
	   if(drcName == null || drcName.length() == 0)
	   {
		   String[] params = new String[1];
		   params[0] = "Drc name is null";
		   throw new PIHscServerException("297E",params,null);
	   }
	   m_drcName = drcName;
   }
   
   public void setOsType(String osType) throws PIHscServerException
   {
	   if(osType == null || osType.length() == 0)
	   {
		   String[] params = new String[1];
		   params[0] = "Invalid OS Type "+osType;
		   throw new PIHscServerException("297E",params,null);
	   }
	   m_osType = osType;
   }
  
   public void setClientLparID(String clientLparID)
   {
	   m_clientLparID = clientLparID;
   }
   public void setDeviceName(String deviceName) throws PIHscServerException
   {
	   if(deviceName == null || deviceName.length() == 0)
	   {
		   String[] params = new String[1];
		   params[0] = "Device name is null";
		   throw new PIHscServerException("297E",params,null);
	   }
	   m_deviceName = deviceName;
   }
   
   public void setPoolId(int poolId) throws PIHscServerException
   {
	   if(poolId < 0)
	   {
		   String[] params = new String[1];
		   params[0] = "Pool id is negative "+poolId;
		   System.out.println("The pool id passed was "+poolId);
		   throw new PIHscServerException("297E",params,null);
	   }
	   m_poolId = poolId;
   }
   public void setStreamId(UnsignedInt64 streamId) throws PIHscServerException
   {
	   if(streamId == null )
	   {
		   String[] params = new String[1];
		   params[0] = "Stream id is null";
		   throw new PIHscServerException("297E",params,null);
	   }
	   m_streamId = streamId.toString();
   }
   
   public void setGetBlockDevice(boolean getBlockDevice)
   {
	   m_getBlockDevice = getBlockDevice;
   }
   
   public void setGetPagingDevice(boolean getPagingDevice)
   {
	   m_getPagingDevice = getPagingDevice;
   }
   
   public void setValidate(boolean validate)  // false disables storage validation for the create command (-u)
   {
	   m_validate = validate;
   }

   public void parseLpar(String lpar) throws PIHscServerException 
   {
	   String cec = null;
	   String[] params = new String[1];
	   if (lpar == null || lpar.length() <= 3) 
	   {
		   params[0] = "lpar "+lpar;
		   throw new PIHscServerException("2971",params,null);
	   }
      	
	   String lp = lpar.substring(0,lpar.indexOf('*'));
	   cec   = lpar.substring(lpar.indexOf('*')+1);
	   String mt = cec.substring(0,cec.indexOf('*'));
	   String ms = cec.substring(cec.indexOf('*')+1);
	         
	   m_lpar = lp;
	   m_mt = mt;
	   m_ms = ms;
   
   
   if (m_lpar == null || m_lpar.length() <= 0 || m_mt == null || m_mt.length() <= 0 || m_ms == null || m_ms.length() <= 0) 
   {		 
	   params[0] = "lpar "+lpar;
	   throw new PIHscServerException("2971",params,null);
   }
   }
   
   public CtStructuredData initActionParams()
   {
	   CtStructuredData inParams = null;
	   CtDataType[] data = null;
	        
	   data = new CtDataType[7];
	   inParams = new CtStructuredData(data);
	   inParams.setData(IN_VMGR_MT, new CtString(m_mt) ); 
	   inParams.setData(IN_VMGR_MS, new CtString(m_ms) );
	   inParams.setData(IN_VMGR_LPAR, new CtString(m_lpar));
	   inParams.setData(IN_VMGR_CMD, new CtString(m_viosmgrCmd));
	   inParams.setData(IN_VMGR_LANG, new CtString(m_lang));
	   inParams.setData(IN_VMGR_DBGLVL, new CtInt32(m_dbgLvl));
	   inParams.setData(IN_VMGR_XML, new CtString(m_xml));
	   TRC("inParams="+inParams);
	   return inParams;
   }

   protected void buildRmcCommand(int cmdType) throws PIHscServerException {

	  m_cmdType = VIOSMGR;
	  String retCmd = VIOSMGR_CMD;

	  switch (cmdType) {
	  case PSPMGR_EXCHANGE_CAPS:
		retCmd += " -t exch -f capabilities ";
		retCmd += " -m " + m_hmcCapability;
		if(m_verbose) retCmd += " -v ";
		break;
	  case GET_STREAM_COUNT:
		retCmd += " -t vrm -f stream_count ";
		retCmd += " -s " + m_drcName;
		if(m_verbose) retCmd += " -v ";
		if(m_detail > -1) retCmd += " -d " + m_detail;
		break;
		
	  case CREATE_PAGING_DEVICE:
		retCmd += " -t vrm -f create_paging_device ";
		retCmd += " -p " + m_poolId;
		retCmd += " -i " + m_streamId;
		if (m_redundancy != null && m_redundancy.length() > 0)
			retCmd += " -r " + m_redundancy;
		
		retCmd += " -n " + m_deviceName;
		retCmd += " -s " + m_storageType;
		if(m_storageType.equals(VOLUME_GROUP))
			retCmd += " -m " + m_size;
		if(!m_validate)
			retCmd += " -u";
		if(m_detail > -1)
			retCmd += " -d " + m_detail;
		
		break;
	  case UPDATE_PAGING_DEVICE:
		retCmd += " -t vrm -f update_paging_device ";
		retCmd += " -i " + m_streamId;
		if(m_redundancy.length() > 0) retCmd += " -r " + m_redundancy;
		if(m_drcName.length() > 0) retCmd += " -s " + m_drcName;
		if(m_detail > -1) retCmd += " -d " + m_detail;
		break;
	  case REMOVE_PAGING_DEVICE:
		retCmd += " -t vrm -f remove_paging_device ";
		retCmd += " -i " + m_streamId;
		if(m_detail > -1) retCmd += " -d " + m_detail;
		break;
	  case REMOVE_ALL_PAGING_DEVICES:
		retCmd += " -t vrm -f remove_all_paging_devices ";
		retCmd += " -p " + m_poolId;
		if(m_detail > -1) retCmd += " -d " + m_detail;
		break;
	  case ACTIVATE_PAGING_DEVICE:
	                
	       retCmd += " -t vrm -f activate_paging_device ";
	       retCmd += " -i " + m_streamId ;
	       retCmd += " -s " + m_drcName;
	       retCmd += " -T " + m_osType;
   	       
	       if (m_clientLparID != null)
	    	   retCmd += " -l " + m_clientLparID;
	       
	       if (m_detail > -1) 
	    	   retCmd += " -d " + m_detail;
	       break;
	                
	  case DEACTIVATE_PAGING_DEVICE:
		retCmd += " -t vrm -f deactivate_paging_device ";
		retCmd += " -i " + m_streamId;
		if(m_detail > -1) retCmd += " -d " + m_detail;
		break;
	  case QUERY_PAGING_DEVICE:
		retCmd += " -t vrm -f query_paging_device ";
                
           if(m_streamId != null)
           {
                retCmd += " -i " + m_streamId;
           }
           else
           {
                retCmd += " -p " + m_poolId;
                if(m_minSize != null) retCmd += " -m " + m_minSize;
                if(m_maxSize != null) retCmd += " -M " + m_maxSize;
                if(m_redundancy.length() > 0) retCmd += " -r " + m_redundancy;
                if(m_state.length() > 0) retCmd += " -S " + m_state;
           }
           if(m_detail > -1) retCmd += " -d " + m_detail;
           if(m_getBlockDevice) retCmd += " -b";
           
           break;
	  case QUERY_COMMON_BLOCK_DEVICE:
		retCmd += " -t vrm -f query_common_block_storage ";
		if(m_count)
		{
			retCmd += " -c ";
		}
		if(m_getPagingDevice)
		{
			retCmd += " -P ";
		}
		
		break;
	  case CREATE_PAGING_POOL:
		  retCmd += " -t vrm -f create_paging_pool ";
			retCmd += " -p " + m_poolId;
			if(m_volGroupId != null && m_volGroupId.length() > 0){
					System.out.println("The value of the volume group id is "+m_volGroupId);
			    	retCmd += " -v " + m_volGroupId;
			}
			if(m_detail > -1)retCmd += " -d " + m_detail;
			break;
	  case QUERY_PAGING_POOL:
		  retCmd += " -t vrm -f query_paging_pool ";
			retCmd += " -p " + m_poolId;
			if(m_detail > -1)retCmd += " -d " + m_detail;
			break;
	  case QUERY_STORAGE:
		retCmd += " -t vrm -f query_storage ";
		if(m_deviceName != null && m_deviceName.length() >  0)
		{
		    retCmd += " -n " + m_deviceName;
		}
		else
		{
			if(m_redundancy.length() > 0) retCmd += " -r " + m_redundancy;
		    if(m_storageType.length() > 0) retCmd += " -s " + m_storageType;
		    if(m_minSize != null) retCmd += " -m " + m_minSize;
		    if(m_maxSize != null) retCmd += " -M " + m_maxSize;
		}
		if(m_detail > -1) retCmd += " -d " + m_detail;
		break;

	  default:
		String[] params = new String[1];
		params[0] = "command type "+cmdType;
		throw new PIHscServerException("297E",params,null);
	  }
	                
	  TRC("buildPspCommand result="+retCmd);
      m_viosmgrCmd = retCmd;
   }
   
   private static void DBG(String s)
   {
	   if (IDebug.enabled)
		   System.out.println(s);
   }
   
   private static void TRC(String s)
   {
	   System.out.println(s);
   }
  	
}
