package com.ibm.hsc.command;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCDlparClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.ui.common.hostethernet.HeaUtils;
import com.ibm.hsc.client.PIHEALogPortBean;
import com.ibm.hsc.client.PIHEAPhyPortBean;
import com.ibm.hsc.client.PIHEAPortGroupBean;
import com.ibm.hsc.client.PILHEABean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CSVRecord;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class PIHardwareConfigurationChange extends CommandImpl
{
	  /** The name of the managed system */
	   private String        m_managedSystem;
	  /** The name of the partition that moves hardware OUT from  */
	  private  String        m_sourcePartitionName;
	  /** The ID of the partition that moves hardware OUT from  */
	  private  String        m_sourcePartitionID;
	  
	  /** The name of the partition that moves hardware IN to  */
	  private String        m_targetPartitionName;   
	  
	  /**Easy setting field String */
	  private String m_easySettingFieldStr=null;
	  
	  /** The ID of the partition that moves hardware IN to  */
	  private String        m_targetPartitionID;  
	  
	  /** HEA slot location code*/
	  private String m_slotLocCode;
	  
	  /** HEA port group id*/
	  private String m_portGroupId;
	  
	  /** HEA physical port id*/
	  private String m_phyPortId;
	  
	  /** HEA logical port id*/
	  private String m_logPortId;
	  
	  /** HEA attributes to be configured*/
	  private String m_attrs;
	  
	  /**
	   * The timeout and detail level are passed unchanged to each DLPAR add, move and remove call.
	   */
	  private int          m_timeout = 5;
	  private short        m_detailLevel = 1;
	  private boolean      m_noRMCConnection=false;
	  
	  /** HEA attribute data */
	  private Vector m_attrData;
	  
	  /** delimiter for HEA attribute data */
	  private String m_delimiter;

	  private PIHSCCECClient      m_CECClient = null;
	  private PIHSCDlparClient    m_DlparClient = null;
	  private PIHSCDlparClient   m_target = null;
	  private HeaUtils m_HEAClient = null;
	  /** the factory that creates the client objects */
	  private static PIHSCClientObjectFactory  s_factory;
	  
	  /**
	   * validate HEA data
	   * 
	   * @param attrMap Hash having HEA attribute values
	   * @param lhea_found true if lhea is present
	   * @param cfgRecord the configuration data record
	   * @param delim the delimiter
	   * @return false if an easy setting below 5 was given, true otherwise
	   * @throws PIHscClientException if an error occurs 
	   */
	  private boolean validateHEAData(HashMap attrMap,boolean lhea_found,CSVRecord cfgRecord,String delim)
	    throws PIHscClientException
	  {
	  
	    String lheaCap = null;

	    boolean easySettings  = true;
	    String[] cap_toks = null; 
	    String temp=null;
	    String temp1=""; 
	    Iterator itr = cfgRecord.iterator();
	    for (; itr.hasNext(); )
	    {
	      // Every attribute must have the form name=value, split at the first "=", with both sides
	      // non-empty.
	      int j = 0;
	      temp="";
	      String one_attr = (String) itr.next();
	      int index = one_attr.indexOf("=");
	      if (index == -1)
	      {
	        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
	      }

	      String attr_name = one_attr.substring(0, index);
	      String attr_value = one_attr.substring(index+1);

	      // check that no null values are present
	      if ( (attr_name.length() == 0) || (attr_value.length() ==0) ) 
	      {
	        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
	      }

          // Validate the vlan id list.
	      if ( attr_name.equals("vlan_id_list") ) 
	      {
	        String[] vlanIdArray = null;
	        vlanIdArray = attr_value.split(",");
	        PIHEALogPortBean.validateVlanIds(vlanIdArray,"vlan_id_list");
	        // "none" as the first entry is stored as an empty string. doAddHEA then adds no VLAN
	        // ids for it, which is different from the attribute being absent (null).
	        if ( vlanIdArray[0].equals("none") ) 
	        {
	          attr_value = "";
	        }
	        attrMap.put("vlan_id_list", attr_value);
	      }
	      else if ( attr_name.equals("lhea_capabilities") ) 
	      {
	        // A partition that already has an LHEA on this adapter may not be given capabilities
	        // again. The error names it by name when a name was supplied, otherwise by ID.
	        if (lhea_found)
	        {            
        		if ( m_sourcePartitionName != null ) 
        		{
        			String[] tokens = {m_sourcePartitionName, m_slotLocCode};
        			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "LHEA_CAPABILITIES_ALREADY_ASSIGNED_NAME", tokens, null);
        		} 
        		else 
        		{
        			String[] tokens = {m_sourcePartitionID, m_slotLocCode};
        			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "LHEA_CAPABILITIES_ALREADY_ASSIGNED_ID", tokens, null);            
        		}
	        }
		    cap_toks = attr_value.split("/"); 
		    // String.split drops trailing empty strings, so an input such as "/" produces zero
		    // tokens.
		    if(  cap_toks.length == 0) 
		    {
		    	String[] tokens = { m_slotLocCode, one_attr};
		    	throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MISSING_LHEA_CAPABILITY_VALUE", tokens, null);
		    }
		    
		    m_easySettingFieldStr=cap_toks[0];		    
		    try 
		    {
		    	temp=cap_toks[0];  
		    	// The easy setting must parse as an integer from 0 to 5; the message tokens
		    	// advertise "0 - 4" plus 5 separately. Both this parse and the one on the next
		    	// check can throw, and either failure is reported as an alphanumeric error naming
		    	// the raw token.
		    	if( Integer.parseInt(temp) > 5 ||  Integer.parseInt(temp) < 0 ) 
		    	{
		    		String[] tokens = {m_slotLocCode, cap_toks[0], "0 - 4", Integer.toString(5)};
		    		throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_LHEA_EASY_SETTING", tokens, null);  
		    	}
		    	 
		      	// Any easy setting below 5 clears the flag for the whole record, and that value is
		      	// what the method returns. Only 5 keeps the flag true.
		      	if( Integer.parseInt(temp) < 5 ) 
		      	{
		      		easySettings =  false;
		      	}
		    } 
		    catch(NumberFormatException nfe) 
		    {
		    	String[] tokens = {attr_name,temp};
		    	throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_LHEA_CAPABILITIES_ALPHA_NUMERIC", tokens, null);  
		    }  
		    lheaCap="";
		    temp1="";
		      
		    // Settings 0-4 must stand alone, for example "3". Setting 5 needs at least five more
		    // values, for example "5/1/2/3/4/5". A value of "3/1" or "5/1/2" is rejected here.
		    if ( (easySettings == false && cap_toks.length > 1) || 
		    	(easySettings == true && cap_toks.length < 6)  ) 
		    {      
		    	String[] tokens = {attr_name}; 	
		    	throw new PIHscClientException("8000", "PIHscCmdLineBundle",
		    									"INVALID_LHEA_CAPABILITIES_FOR_EASY_SETTINGS", tokens, null);   		  
		    } 
		    // The loop starts at 1 because token 0 is the easy setting. Token positions above 5
		    // are rejected, so setting 5 takes exactly five extra values.
		    for( j =1; j< cap_toks.length; j++) 
		    {
		      temp=cap_toks[j];       
		      temp1=cap_toks[j];
		      if( j > 5 ) 
		      {
		    	  String[] tokens = {attr_name}; 
		    	  throw new PIHscClientException("8000", "PIHscCmdLineBundle", "EXTRA_PARAMETERS_IN_LHEA", tokens, null);         	  
		      }
		      else
		      {
		      	try 
		      	{
		      		if( Integer.parseInt(temp) < 0  ) 
		      		{
		      			String[] tokens = {attr_name}; 
		      			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "NEGATIVE_LHEA_VALUE", tokens, null);     
		      		}
		      	} 
		      	catch(NumberFormatException nfe) 
		      	{
		      		String[] tokens = {attr_name, temp1}; 
		      	  	throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_LHEA_CAPABILITIES_ALPHA_NUMERIC", tokens, null);  
		      	}  
		      	// Each value is added with a leading delimiter. With delim ":", "5/1/2/3/4/5"
		      	// builds ":1:2:3:4:5".
		      	lheaCap= lheaCap + delim + temp;		        
		      }        
		    }
		    // build lhea capabilities list
		    //  <slot>::<lparName>:<lparId>:<easySetting>:<lheaCapabilities>
		    if( lheaCap.startsWith(delim)) 
		    {
		    	attrMap.put("lhea_capabilities",
		    			m_slotLocCode + delim + "" + delim 
		    			+ m_sourcePartitionName+delim+m_sourcePartitionID + 
		    			delim + m_easySettingFieldStr+lheaCap);  
		    } 
		    else 
		    {
		    	attrMap.put("lhea_capabilities", 
		    			m_slotLocCode + delim + "" + delim 
			    			+ m_sourcePartitionName + delim + m_sourcePartitionID+ 
			    			delim + m_easySettingFieldStr + delim + lheaCap);    
		    }
	      } 
	      else 
	      {
	        // Only vlan_id_list and lhea_capabilities are accepted here. A repeated attribute
	        // overwrites the earlier map entry.
	        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ATTRIBUTE",
	            new String[]{attr_name}, null);
	      }
	    }
	    
	    return easySettings;
	  }


    /**
     * performs moving HEA port
     * 
     * @throws PIHscClientException if an error occurs 
     */
	private void doMoveHEA() throws PIHscClientException
	{
          ArrayList targetLHEA1 = null;
          // prepare logical port
          PIHEALogPortBean logPort = new PIHEALogPortBean (
              m_slotLocCode,m_portGroupId,m_target.getIntName(),
              m_sourcePartitionID,m_logPortId);          
          
          // validate the logical port
          PIHEALogPortBean phyPort = validateHEAIDs(logPort,false);
          
          // A true result means the target partition already has a logical port on this physical
          // port in the port group, and the move is refused.
          if (validateHEAPhysicalID(phyPort,m_target.getUserDefinedName()))
          {
              String[] toks1 = {phyPort.getPhysicalPortId(),
                  m_portGroupId,m_slotLocCode};    
              throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                  "CANNOT_ASSINGE_PHYSICAL_PORT_ID_ONCEAGAIN", toks1, null);
          }
          if (phyPort.getLparId() == null)
          {
              String[] toks1={m_logPortId,m_slotLocCode,m_portGroupId};
              throw new PIHscClientException(
                  "8000", "PIHscCmdLineBundle", "LOGICAL_PORT_ID_NOT_ASSIGNED", toks1, null);
          }      
          
          // The port must belong to the source partition. The check compares IDs when an ID was
          // given, otherwise names.
          if (m_sourcePartitionID != null)
          {
              if (!phyPort.getLparId().equals(m_sourcePartitionID))
              {
                 String[] toks1={m_logPortId,m_slotLocCode,phyPort.getLparId(),m_portGroupId};
                 throw new PIHscClientException(
                      "8000", "PIHscCmdLineBundle", "LOGICAL_PORT_ID_ASSIGNED", toks1, null);                 
              }
          }
          else
          {
              if (!phyPort.getLparName().equals(m_sourcePartitionName))
              {
                 String[] toks1={m_logPortId,m_slotLocCode,phyPort.getLparId(),m_portGroupId};
                 throw new PIHscClientException(
                      "8000", "PIHscCmdLineBundle", "LOGICAL_PORT_ID_ASSIGNED", toks1, null);                 
              }
          }
          // The target is looked up by ID when no target name was given. The final boolean tells
          // the lookup which form was passed.
          if (m_targetPartitionName == null)
          {
                targetLHEA1 =m_HEAClient.getLHEALogicalInfo(
                    new String[]{m_slotLocCode},new String[]{m_targetPartitionID},true);
          }
          else
          {
                targetLHEA1 =m_HEAClient.getLHEALogicalInfo(
                    new String[]{m_slotLocCode},new String[]{m_targetPartitionName},false);
          }
          PILHEABean targetLHEA = null;
          // If the target has no LHEA on this adapter yet, a new bean is built from the target
          // client's internal name.
          if (targetLHEA1.size() != 0)
          {
        	  targetLHEA = (PILHEABean)targetLHEA1.get(0); 
          }
          else
          {
              targetLHEA = new PILHEABean(m_target.getIntName());
          }
          PIHEALogPortBean logPorts [] = {phyPort};
          // The moved port is the bean found on the system, not the one built from the command
          // arguments.
          m_DlparClient.moveLogicalPorts(logPorts,targetLHEA,m_noRMCConnection,m_timeout,m_detailLevel);
    }
    
    /**
     * performs HEA setting
     * 
     * @throws PIHscClientException if an error occurs 
     */
    private void doSetHEA() throws PIHscClientException
	{
        String logicalPortId = "";
        String attr_name = null;
        String attr_value = null;
        CSVRecord cfgRecord = new CSVRecord(m_attrs,true,m_delimiter);
        
        Iterator itr = cfgRecord.iterator();
        // The mode is chosen by which port id was given. Neither id means port group attributes,
        // and a physical id takes precedence over a logical one.
        if (m_phyPortId == null && m_logPortId == null)
        {
            PIHEAPortGroupBean portGroupBean = new PIHEAPortGroupBean(m_slotLocCode,m_portGroupId);
            for (; itr.hasNext(); )
            {
                String one_attr = (String) itr.next();
                int index = one_attr.indexOf("=");
                if (index == -1)
                {
                  throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
                }

                attr_name = one_attr.substring(0, index);
                attr_value = one_attr.substring(index+1);

                // check that no null values are present
                if ( (attr_name.length() == 0) || (attr_value.length() ==0) ) 
                {
                  throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
                }
                
                // check the attribute names 
                if ("pend_port_group_mcs_value".equals(attr_name))
                {
                    portGroupBean.setPendPortGroupMcsValue(attr_value);
                }
                else
                {
                    String[] toks = {attr_name,"pend_port_group_mcs_value"};
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                    		"INVALID_ATTRIBUTE_FOR_PORT_GROUP", toks, null);
                }
             
            }
            m_CECClient.setHEAPortGroupInfo(portGroupBean);
        }
        else if (m_phyPortId != null)
        {
            PIHEAPhyPortBean portBean = new PIHEAPhyPortBean();
            portBean.setHeaId(m_slotLocCode);
            portBean.setPortGroupId(m_portGroupId);
            portBean.setPhyPortId(m_phyPortId);
            boolean described = false;
            boolean idd = false;

            for (; itr.hasNext(); )
            {
                String one_attr = (String) itr.next();
                int index = one_attr.indexOf("=");
                if (index == -1)
                {
                  throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
                }

                attr_name = one_attr.substring(0, index);
                attr_value = one_attr.substring(index+1);

                // check that no null values are present
                if ( (attr_name.length() == 0) || (attr_value.length() ==0) ) 
                {
                  throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
                }
                if ("conn_speed".equals(attr_name))
                {
                    portBean.setConfigConnSpeed(attr_value);
                }
                else if ("duplex".equals(attr_name))
                {
                    portBean.setConfigDuplex(attr_value);
                }
                else if ("flow_control".equals(attr_name))
                {
                    portBean.setFlowControl(attr_value);
                }
                else if ("max_recv_packet_size".equals(attr_name))
                {
                    portBean.setMaxRecvPacketSize(attr_value);
                }
                else if ("promisc_lpar_name".equals(attr_name))
                {
                    PIHSCLPARClient m_lpar;
                	// promisc_lpar_name and promisc_lpar_id are mutually exclusive, whichever
                	// comes first in the record.
                	if (idd)
                    {
                		String[] s1={"[promisc_lpar_name | promisc_lpar_id]"};
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_PARMS", s1, null);
                    }
                    described = true;
                    logicalPortId = attr_value;

                    // create the parition client
                    m_lpar = s_factory.createLPARClient(m_managedSystem, logicalPortId, false); 
                    if (m_lpar == null)
                    {
                        String tokens[]={logicalPortId};
                        throw new PIHscClientException("8000", "HSCExceptionBundle", "8012", tokens, null);
                    
                    }
                    portBean.setPromiscLparName(attr_value);
                    // The ID is stored along with the name, so the physical port bean carries
                    // both.
                    portBean.setPromiscLparIds(m_lpar.getLPARDataBean(new String[]{"lpar_id"}).getLparID());
                    
                }
                else if ("promisc_lpar_id".equals(attr_name))
                {
                    if (described)
                    {
                        String[] s1={"[promisc_lpar_name | promisc_lpar_id]"};
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_PARMS", s1, null);
                    }
                    idd = true;
                    portBean.setPromiscLparIds(attr_value);
                }
                else
                {
                    String[] toks2 = {attr_name};
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ATTRIBUTE", toks2, null);
                }
             
            }
            m_CECClient.setHEAPhysicalPortInfo(portBean);
        }
        else
        {
            PIHEALogPortBean portBean = new PIHEALogPortBean();
            portBean.setHeaId(m_slotLocCode);
            
            portBean.setPortGroupId(m_portGroupId);
            portBean.setLogicalPortId(m_logPortId);
            if (m_sourcePartitionName != null)
            {
                portBean.setLparName(m_sourcePartitionName);
            }
            else
            {
                portBean.setLparID(m_sourcePartitionID);
            }
            for (; itr.hasNext(); )
            {
                String one_attr = (String) itr.next();
                int index = one_attr.indexOf("=");
                if (index == -1)
                {
                  throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
                }

                attr_name = one_attr.substring(0, index);
                attr_value = one_attr.substring(index+1);

                // check that no null values are present
                if ( (attr_name.length() == 0) || (attr_value.length() ==0) ) 
                {
                  throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
                }
                if ("vlan_id_list".equals(attr_name))
                {
                    portBean.setVlanIds(PIHMCCommandUtils.parseList(attr_value,","));
                }
                else
                {
                    String[] toks2 = {attr_name};
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ATTRIBUTE", toks2, null);
                }
            }
            m_CECClient.setHEALogicalPortInfo(portBean);
        }
    }
    
	/**
	 * performs adding HEA port
	 * 
	 * @throws PIHscClientException if an error occurs 
	 */
	private void doAddHEA() throws PIHscClientException
	{
          HashMap attrMap = null;
          
          String vlandIdString = null;
          String[] vlanIdArray = null;
	      PILHEABean lheaInfo = null;
	      String lheaCapabilitiesString = null;
	      String delim=":";
	      boolean easySettings=false;
	      boolean lheaPresent = true;

	      attrMap = new HashMap();
	      PILHEABean lheaBean = null;
	      
	      attrMap.put("vlan_id_list", null);
	      attrMap.put("lhea_capabilities",null);
	      
	      //Prepare a logical port to use in addLogicalPorts
	      PIHEALogPortBean logPort= new PIHEALogPortBean 
	          (m_slotLocCode,m_portGroupId,m_DlparClient.getIntName(),m_sourcePartitionID,m_logPortId);
	      logPort.setPhysicalPortId(m_phyPortId);
	      // The true flag makes the lookup also require the physical port to exist in the port
	      // group. It throws if the slot, group, physical port or logical port is not found.
	      validateHEAIDs(logPort,true);
	      if (validateHEAPhysicalID(logPort,m_DlparClient.getUserDefinedName()))
	      {
	          String[] toks1 = {m_phyPortId,m_portGroupId,m_slotLocCode};    
	          throw new PIHscClientException("8000", "PIHscCmdLineBundle", "CANNOT_ASSINGE_PHYSICAL_PORT_ID_ONCEAGAIN", toks1, null);
	      }
	      // whether the source partition already has an LHEA on this adapter
	      boolean lheaFound = isLHEApresent();
	      
	      // Only the first attribute record is used, and it may be absent.
	      if(m_attrData.size() > 0) {  
	          CSVRecord cfgRecord = new CSVRecord((String)m_attrData.get(0),true,m_delimiter);
	        easySettings = validateHEAData(attrMap, lheaFound, cfgRecord,delim);
	        lheaCapabilitiesString = (String)attrMap.get("lhea_capabilities"); 
	        vlandIdString = (String) attrMap.get("vlan_id_list");
	      }
	      
	      // When no capabilities were given and the partition has no LHEA yet, a default with easy
	      // setting 0 and empty values is built, and lheaPresent is set to false.
	      if( (lheaCapabilitiesString == null || lheaCapabilitiesString.length() == 0) && !lheaFound ) 
	      {
	    	  lheaPresent = false;
	    	  // default capabilities: <slot>::<lparName>:<lparId>:0:::::
	    	  lheaCapabilitiesString= m_slotLocCode + 
		      						  delim + "" +
		      						  delim  + m_sourcePartitionName+delim+m_sourcePartitionID + delim + 
		      						  Integer.toString(0) + delim + "" + delim + "" + delim + "" + delim + "" + delim + "";
	      }
	      // an empty vlan_id_list sets no vlan ids on the logical port
	      if ( vlandIdString == null ) {
	        vlanIdArray = null;
	      } else {
	        vlanIdArray = vlandIdString.split(",");
	        // If none is specified then there is no vlan id list
	      	  	if( vlanIdArray.length > 0  && vlanIdArray[0].length() != 0 ) {	  
	      		  logPort.setVlanIds(vlanIdArray);
	      	  	}
	      }
	      //Add logicalport
	      
	      if( lheaCapabilitiesString != null )  { 
		      if( !lheaFound ) 
		      {	      
		    	  lheaInfo = new PILHEABean(lheaCapabilitiesString,delim,easySettings,lheaPresent);
		    	  PILHEABean[] lheas = {lheaInfo};
		    	  PIHEALogPortBean logPorts [] = {logPort};
		    	  m_DlparClient.addLogicalPorts(logPorts,lheas,m_noRMCConnection,m_timeout,m_detailLevel);
		      }
		      else
		      {          
		    	  PIHEALogPortBean logPorts [] = {logPort};
		    	  PILHEABean[] lheas = {lheaBean};
		    	  m_DlparClient.addLogicalPorts(logPorts,lheas,m_noRMCConnection,m_timeout,m_detailLevel);
		      }
	      }
	      else 
	      {          
	    	  PIHEALogPortBean logPorts [] = {logPort};
	    	  PILHEABean[] lheas = {lheaBean};
	    	  m_DlparClient.addLogicalPorts(logPorts,lheas,m_noRMCConnection,m_timeout,m_detailLevel);
	      }
	}    
	
	/**
	 * Checks whether the source partition, looked up by name if one was given, otherwise by ID,
	 * already has an LHEA on this slot.
	 */
	private boolean isLHEApresent() throws PIHscClientException
	{
	      ArrayList lheaInfo = null;
	      if (m_sourcePartitionName == null)
	      {
	    	  lheaInfo=m_HEAClient.getLHEALogicalInfo(
                 new String[]{m_slotLocCode},new String[]{m_sourcePartitionID},true);
	      }
	      else
	      {
	    	  lheaInfo = m_HEAClient.getLHEALogicalInfo(
                new String[]{m_slotLocCode},new String[]{m_sourcePartitionName},false);
	      }
	      if (lheaInfo.size() > 0)
	      {
	          return true;
	      }
	      return false;
	}
	
	/**
	 * performs removing HEA port
	 * 
	 * @throws PIHscClientException if an error occurs 
	 */

	private void doRemoveHEA() throws PIHscClientException
	{
	    PIHEALogPortBean logPort= new PIHEALogPortBean 
          (m_slotLocCode,m_portGroupId,m_DlparClient.getIntName(),
          		m_sourcePartitionID,m_logPortId);
	    PIHEALogPortBean phyPort = validateHEAIDs(logPort,false);
        // A null LPAR id means the logical port is not assigned to any partition. That is checked
        // before ownership so the equals calls below have a value to compare.
        if (phyPort.getLparId() == null)
        {
        	String[] toks1={m_logPortId,m_slotLocCode,m_portGroupId};        	
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "LOGICAL_PORT_ID_NOT_ASSIGNED", toks1, null);
        }      
        
        if (m_sourcePartitionID != null)
        {
            if (!phyPort.getLparId().equals(m_sourcePartitionID))
            {
               String[] toks1={m_logPortId,m_slotLocCode,phyPort.getLparId(),m_portGroupId};
               throw new PIHscClientException("8000", "PIHscCmdLineBundle", "LOGICAL_PORT_ID_ASSIGNED", toks1, null);                 
            }
        }
        else
        {
            if (!phyPort.getLparName().equals(m_sourcePartitionName))
            {
               String[] toks1={m_logPortId,m_slotLocCode,phyPort.getLparId(),m_portGroupId};
               throw new PIHscClientException("8000", "PIHscCmdLineBundle", "LOGICAL_PORT_ID_ASSIGNED", toks1, null);                 
            }
        }	    
	    PIHEALogPortBean logPorts [] = {logPort};
	    m_DlparClient.removeLogicalPorts(logPorts,m_noRMCConnection,m_timeout,m_detailLevel);
	}
	
	/**
	 * Scans every logical port on the system for a match on slot, port group and logical port id,
	 * and, when phyPort is true, physical port id as well. It returns the matched bean from the
	 * system, which carries its partition and physical port.
	 */
	private PIHEALogPortBean validateHEAIDs(PIHEALogPortBean logPort,boolean phyPort) throws PIHscClientException
	{
	      ArrayList heaPorts = m_CECClient.getHEALogicalPortInfo(null, null, null, true);
	      PIHEALogPortBean heaLogPort;
	      PIHEAPhyPortBean heaPhysicalPort;
	      ArrayList heaPhysicalPorts;
	      boolean heaFound = false;
	      boolean portGroupFound = false;
	      boolean physicalPortFound = false;
	      int i,j;
	      // An empty list means the managed system has no HEA at all.
	      if (heaPorts.size() == 0)
	      {
	          String[] toks2 = {m_managedSystem};
	          throw new PIHscClientException("8000", "PIHscCmdLineBundle", "NO_HEA", toks2, null);
	      }
	      for (i = 0; i < heaPorts.size();i++)
	      {
	          heaLogPort = (PIHEALogPortBean)heaPorts.get(i);
	          
	          if (logPort.getHeaId().equals(heaLogPort.getHeaId()))
	          {
	              heaFound = true;
	              if (logPort.getPortGroupId().equals(heaLogPort.getPortGroupId()))
	              {
	                  portGroupFound = true;
	                  if (phyPort)
	                  {
	                      heaPhysicalPorts = m_CECClient.getHEAPhysicalPortInfo(new String[]{heaLogPort.getHeaId()},
	                          new String[]{heaLogPort.getPortGroupId()});
	                      for (j = 0; j < heaPhysicalPorts.size();j++)
	                      {
	                          heaPhysicalPort = (PIHEAPhyPortBean)heaPhysicalPorts.get(j); 
	                          if (logPort.getPhysicalPortId().equals(heaPhysicalPort.getPhyPortId()))
	                          {
	                              physicalPortFound = true;
	                              if (logPort.getLogicalPortId().equals(heaLogPort.getLogicalPortId()))
	                              {
	                                  return heaLogPort;
	                              } 
	                          }
	                      }
	                  }
	                  else
	                  {
	                      if (logPort.getLogicalPortId().equals(heaLogPort.getLogicalPortId()))
	                      {
	                          return heaLogPort;
	                      }
	                  } 
	              }
	          } 
	      }
	      // Errors go from the most general miss to the most specific. When everything else
	      // matched, the logical port id is the one reported as missing.
	      if (!heaFound)
	      {
	          String[] toks1 = {m_slotLocCode,m_managedSystem};
	          throw new PIHscClientException("8000", "PIHscCmdLineBundle", "HEAID_NOT_ASSIGNED", toks1, null);
	      }
	      else if (!portGroupFound)
	      {
	          String[] toks5 = {m_portGroupId,m_slotLocCode};
	          throw new PIHscClientException("8000", "PIHscCmdLineBundle", "PORT_GROUP_ID_NOT_IN__THIS_HEA", toks5, null);
	      }
	      else if ((!physicalPortFound)&&phyPort)
	      {
	          String[] toks6 = {m_phyPortId,m_portGroupId,m_slotLocCode};
	          throw new PIHscClientException("8000", "PIHscCmdLineBundle", "PHYS_PORT_ID_NOT_IN_THIS_PORT_GROUP", toks6, null);
	          
	      }
	      else
	      {
	          String[] toks8 = {m_logPortId,m_portGroupId,m_slotLocCode};
	          throw new PIHscClientException("8000", "PIHscCmdLineBundle", "LOGICAL_PORT_ID_NOT_PRESENT", toks8, null);
	      }
	      
	}
	
	/**
	 * Returns true if the given partition already has a logical port in this slot and port group
	 * on the same physical port.
	 */
	private boolean validateHEAPhysicalID(PIHEALogPortBean logPort,String lpar) throws PIHscClientException
	{
        ArrayList heaPorts = null;
        PIHEALogPortBean heaPort =null;
        heaPorts =m_CECClient.getHEALogicalPortInfo(new String[]{logPort.getHeaId()}, 
                        new String[]{lpar}, 
                        new String[]{logPort.getPortGroupId()},
                        false);
        int i;
        for (i = 0; i < heaPorts.size(); i++)
        {
            heaPort = (PIHEALogPortBean)heaPorts.get(i);
            if (heaPort.getPhysicalPortId().equals(logPort.getPhysicalPortId()))
            {
                return true;
            }
        }
        return false;
	}
    
 }
