/*
 * Checks and applies Host Ethernet Adapter changes through the CEC manager: a physical port's
 * settings and a port group's pending MCS value. Each public method reads a bean from the string
 * inside the first parameter and looks up the adapter's repository object. It rejects an adapter
 * whose state is 0 and tests the requested values against the adapter's per-slot arrays or allowed
 * values. Only then does it send the command through mCecMgr's command helper. Rejections are
 * PIHscServerException instances with a message code, and the private check methods hold the
 * speed, duplex and packet size rules.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIHEAPhyPortBean;
import com.ibm.hsc.client.PIHEAPortGroupBean;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.CmdExtendedError;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.objmgr.OmHEAUtils;
import com.ibm.hsc.objmgr.cec.OmCecHEAUpdater;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50HEA;
import com.ibm.hsc.rep.v50.R50HEALogicalPort;

import java.util.ArrayList;
import java.util.Vector;

import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;

public class PIHEASetMProv
{
	 /**
	  * Supplies the CEC name and the command helper that both setters use, and is also handed to
	  * mHEAUtils and to each OmCecHEAUpdater.
	  */
	 private OmCecMgr mCecMgr = null;
     private ProviderCIMOMHandle m_cimomHandle = null;
     private CIMObjectPath m_cop = null;
     private OmHEAUtils mHEAUtils = null;
     /**
      * Kept on the instance rather than made per call; setPendingMCSValue hands it to
      * checkForPendMCSVal and then reads it only through contains and toString, so its contents
      * persist between calls on the same object.
      */
     Vector allowedMcsVec = new Vector();
     
     
     /**
      * Flag strings compared with the result of checkForPendMCSVal: NOT_ALLOWED rejects with 0679,
      * WARNING applies the value and then throws 067A, and any other flag applies it and refreshes
      * the port group list.
      */
     private static final String WARNING = "WARNING";
     private static final String NOT_ALLOWED = "NOT_ALLOWED";
     private static final String NO_WARNING = "NO_WARNING";
             
     /**
      * Speed code 0 means auto; the pairing rule in setPhysicalPortConfiguration treats duplex 0
      * the same way.
      */
     private static final int AUTO = 0;

     /**
      * Port type codes as read from R50HEA.Index_PortType; checkForSpeed rejects every speed for
      * any other type.
      */
     private static final int PORT_TYPE_1G = 0;
     private static final int PORT_TYPE_10G = 1;
     
     private static final int SPEED_10MBPS = 1;
	  private static final int SPEED_100MBPS = 2;
	  private static final int SPEED_1000MBPS = 3;
	  private static final int SPEED_10000MBPS = 4;
	  
	  private static final int HALF_DUPLEX = 1;
	  
	  
	  
        /**
         * Combined with the 0x40000000 flag this gives 1073741824 | 536 = 1073742360, the one
         * extended error code that setPhysicalPortConfiguration maps to message 0689.
         */
        private final int INVALID_HEA_SEA = 536;
        
        
        
        
        /**
         * Keeps the manager, handle and path, and builds an OmHEAUtils on the same manager so
         * repository lookups and commands address the same system.
         */
        protected PIHEASetMProv(OmCecMgr CecMgr,ProviderCIMOMHandle cimhandle,CIMObjectPath cop )
        {
              mCecMgr = CecMgr;
              m_cimomHandle = cimhandle;
              m_cop = cop;
              mHEAUtils = new OmHEAUtils(CecMgr);
        }
        /**
         * Fills every field the request leaves null from the adapter's current value at the
         * matching slot, validates only what was supplied, then sends all eight values in one
         * command. It returns UnsignedInt8 0 on success and throws on any rule failure.
         */
        public CIMValue setPhysicalPortConfiguration(Vector params,String userInput) throws PIHscServerException, PIHscCmdMgrException, RException
        {
        	HMCLogger.log("Update HEA Physical Port Configuration");
            CIMValue cv;
             
             // The first parameter may arrive wrapped in a CIMProperty or as the CIMValue itself;
             // both end as a CIMValue holding the encoded bean string.
             Object obj1=params.get(0);//port_config
             
             
             if(obj1 instanceof CIMProperty)
             {
                  CIMProperty port_config = (CIMProperty)obj1;
                  obj1=port_config.getValue();
             }
             // Each flag turns false when its value comes from the adapter instead of the request,
             // so unchanged settings are not re-validated.
             boolean speedCheck = true;
             boolean duplexCheck = true;
             boolean pktSizeCheck = true;
             
             
             
             PIHEAPhyPortBean obj2 = (PIHEAPhyPortBean)PIHEAPhyPortBean.decode((String)((CIMValue)obj1).getValue());
            
             String adapterId= (String)obj2.getProperty("adapter_id");
     		   UnsignedInt8 portGroupId = (UnsignedInt8)obj2.getProperty("port_group");
               UnsignedInt8 physPortId = (UnsignedInt8)obj2.getProperty("phys_port_id");
               
               UnsignedInt16 pktSize = (UnsignedInt16)obj2.getProperty("max_recv_packet_size");
               UnsignedInt16 promiscLparId = (UnsignedInt16)obj2.getProperty("promisc_lpar_id");
               String promiscLparName = (String)obj2.getProperty("promisc_lpar_name");
               
               UnsignedInt8 speed1 = (UnsignedInt8)obj2.getProperty("config_conn_speed");
               UnsignedInt8 duplex1 = (UnsignedInt8)obj2.getProperty("config_duplex");
               UnsignedInt8 flowControl1 = (UnsignedInt8)obj2.getProperty("config_flow_control");
               
               System.out.println("speed 1 -->"+speed1+"  duplex 1 -->"+duplex1);
       		  // The adapter id is hex text, so "1A" gives a DRC index of 26; text with non-hex
       		  // characters, or a value above 7FFFFFFF, throws NumberFormatException.
       		  int i=Integer.parseInt(adapterId,16);
       		  UnsignedInt32 drcIndex = new UnsignedInt32(i);
       		  mCecMgr.getHEADrcIndexTable();
       		  
              RObject mHEAObject = mHEAUtils.getHEARObject(adapterId);
           // Adapter State
             
             if(((UnsignedInt8)mHEAObject.getProperty(R50HEA.Index_AdapterState)).shortValue() == 0)
             {
             	// reject when the adapter state is 0
             	PIHscServerException pe1 = new PIHscServerException("0670",new String[]{adapterId.toString()},null);
             	throw pe1;
             }
           
           // get portGroupIds of HEA Adapter
             
              UnsignedInt8[] portGroupIds = (UnsignedInt8[])mHEAObject.getProperty(R50HEA.Index_PortGroupIDs);
              // This list and the physical port list are parallel: position n in each describes
              // the same slot, and that position indexes every per-slot array read below.
              Vector portGroupsIds = mHEAUtils.convertArrayToVector(portGroupIds,8);
        // get physicalPortId of HEA Adapter
              
              UnsignedInt8[] physicalPortIds = (UnsignedInt8[])mHEAObject.getProperty(R50HEA.Index_PhysicalPortIDs);
              Vector physicalPortIds1 = mHEAUtils.convertArrayToVector(physicalPortIds,8);
              // find the slot whose physical port and port group both match the request
              int index =0; int k =0;
              // For example, with port ids [0,1,0,1] and group ids [0,0,1,1], a request for port 0
              // in group 1 tries position 0 (group 0), moves k to 1, finds position 2, where the
              // group matches, and stops there.
              while(index!=-1)
              {
            	 index = physicalPortIds1.indexOf(physPortId,k);
            	 if(portGroupId.shortValue() == ((UnsignedInt8)portGroupsIds.elementAt(index)).shortValue())
            		 break;
            	 k = index + 1;
               }
              
              UnsignedInt16 promiscIds =null;
              // Neither id nor name given: the slot's current promiscuous partition id is resent
              // unchanged.
              if(promiscLparId==null && promiscLparName==null)
            	  {
           		  UnsignedInt16[] promiscLParIds = (UnsignedInt16[])mHEAObject.getProperty(R50HEA.Index_PromiscLPARIDs);
           		  promiscIds = promiscLParIds[index];
            	  }
              else 
              {
            	  
            	  // An id takes precedence over a name: it is turned into the internal partition
            	  // name and then parsed back below, so both inputs reach the command in the same
            	  // form.
            	  if (promiscLparId != null)
            	  {
            	  String partition = LparUtils.createPartitionInternalName(mCecMgr.getCecName(), promiscLparId.toString());
            	   promiscLparName=partition;

            	  }
            	   // the internal partition name starts with the partition id, followed by '*'
            	   String subStr = promiscLparName.substring(0,promiscLparName.indexOf('*'));
            	   promiscIds = new UnsignedInt16(Integer.parseInt(subStr));
            	  }
            //check for speed
            	if(speed1==null){
            		UnsignedInt8[] speed = (UnsignedInt8[])mHEAObject.getProperty(R50HEA.Index_ConfigSpeed);
            		speed1=speed[index]; speedCheck=false;}
            	else{
            	  UnsignedInt8[] portType = (UnsignedInt8[])mHEAObject.getProperty(R50HEA.Index_PortType);
            	  if (!checkForSpeed(portType[index], speed1))
            	  {
            	    PIHscServerException pe1 = new PIHscServerException("0674",new String[] {physPortId.toString(), portGroupId.toString(), speed1.toString()},null);
            	    throw pe1;
            	  }
            	}
            	// check for Duplex
            	
            	
            	if(duplex1 ==null ) {
            		UnsignedInt8[] duplex = (UnsignedInt8[])mHEAObject.getProperty(R50HEA.Index_ConfigDuplex);
            		duplex1 = duplex[index]; duplexCheck=false; }
           
            	// Both duplex rules run when either speed or duplex was supplied, using the stored
            	// value for the other. Speed 3 with duplex 0 fails the pairing rule with 067D,
            	// speed 0 with duplex 0 passes, and speed 4 with duplex 1 fails checkForDuplex
            	// with 0675.
            	if(duplexCheck || speedCheck)
            	{
            		System.out.println("speed -->"+speed1+"  duplex -->"+duplex1);
            	// auto speed and auto duplex have to be set together
            	if((speed1.intValue()==0 || duplex1.intValue()==0) && (speed1.intValue() !=0 || duplex1.intValue() != 0))
            	{
            	   PIHscServerException pe1 = new PIHscServerException("067D",new String[] {physPortId.toString(), portGroupId.toString()},null);
            	   throw pe1;
            	  }
            
            	if(!checkForDuplex(speed1,duplex1))
            	{
            	  PIHscServerException pe1 = new PIHscServerException("0675",new String[] {physPortId.toString(), portGroupId.toString()},null);
            	    throw pe1;
            	 }
            	
            	}
            	
            	
            	// check for flow control
            	 if (flowControl1 == null)
            	 {
            		 UnsignedInt8[] N = (UnsignedInt8[])mHEAObject.getProperty(R50HEA.Index_ConfigFlowControl);
            		 flowControl1 = N[index];
            	 }

            	 //check for packet size
            	if (pktSize == null)
            	{
            	 UnsignedInt16[] ps = (UnsignedInt16[])mHEAObject.getProperty(R50HEA.Index_MaxRcvPktSize);
            	  pktSize = ps[index];
            	  pktSizeCheck = false;
            	}
            	
            	// A supplied speed or packet size runs the packet size rule against the final
            	// pair, so a stored 9000-byte size still blocks a new speed code of 1 or 2.
            	if(speedCheck || pktSizeCheck)
            	{
            		if (!checkForPacketSize(speed1,pktSize))
            		{
            			PIHscServerException pe1= new PIHscServerException("0676",new String[] {physPortId.toString(), portGroupId.toString()},null);
            			throw pe1;
            	  }
            	}
            	
            	
            	try{
            		// Sends the final values, whether taken from the request or from the adapter,
            		// in one command addressed by the DRC index.
            		mCecMgr.getCmdHelper().setPhysicalPortConfiguration(drcIndex,portGroupId,physPortId,pktSize,promiscIds,speed1,duplex1,flowControl1);
            	}
            	catch (PIHscCmdMgrException e) {
            		System.out.println("BBB");
                  	 if (e.isExtendedError()) {
                  		  
                           CmdExtendedError errors[] = e.getExtendedError().getErrorArray();
                           if (errors != null && errors.length > 0
                                   ) {

                               // Only the first entry of the extended error array is examined.
                               long errCode = errors[0].extractErrorCode();
                               System.out.println("errCode-->"+errCode);
                               // 0x40000000 is the PHYP extended error flag
                               System.out.println("PIHscConstants.PHYP_EXT_ERR_ERROR |INVALID_HEA_SEA"+
                            		   (0x40000000 |INVALID_HEA_SEA));
                               // Only this one extended error code is turned into a specific
                               // exception; any other command failure, including one without
                               // extended errors, is rethrown unchanged below.
                               if (errCode == (0x40000000 |
                                       INVALID_HEA_SEA)) {
                            	   
                            	   HMCLogger.log(" errCode = "+errCode);
                            	   
                                    		   
                                   PIHscServerException pe1= new PIHscServerException(
                                           "0689", 
                                           new String[] {promiscIds.toString(),physPortId.toString(),portGroupId.toString()},null);
                                   throw pe1;
                                 }

                           }

                         }
                  	 // Any failure not matched above reaches the caller unchanged.
                  	 throw e;
            	}
            	
            	
            	
            	// The updater is built but not kept, and no update method is called on it in this
            	// path.
            	new OmCecHEAUpdater(mCecMgr);
            	System.out.println("Teo- Calling the HEA update method");
            							   
            	 cv =  new  CIMValue(new UnsignedInt8((short)0));
            	 return cv;
            	 
            	 				
            	 }	
         
              
        /**
         * Returns false only for a 9000-byte packet size at speed code 1 or 2; every other pair,
         * including 9000 at speed 0 (auto), passes.
         */
        private boolean checkForPacketSize(UnsignedInt8 speed, UnsignedInt16 pktSize)
        {
         	 int speedNew = speed.intValue();
         	 int pktSizeNew = pktSize.intValue();
         	 boolean ret = true;
         	 if (pktSizeNew == new Integer("9000").intValue())
         	 {
         	 if((speedNew ==SPEED_10MBPS)  || (speedNew ==SPEED_100MBPS) ) ret = false;
         	 }

         	 return ret;
        }
         	 
         	 
        /**
         * Returns false only for half duplex (1) at speed code 3 or 4; full duplex and lower
         * speeds pass.
         */
        private boolean checkForDuplex(UnsignedInt8 speed, UnsignedInt8 duplex)
        {
        	 int speedNew = speed.intValue();
         	 int duplexNew = duplex.intValue();
         	 boolean ret = true;
         	if(duplexNew ==HALF_DUPLEX )
         	{
         	 if((speedNew ==SPEED_1000MBPS) || (speedNew ==SPEED_10000MBPS) )ret=false;
         	}

         	return ret;
        }
        /**
         * Port type 0 accepts speed codes 0 to 3, and port type 1 accepts 0 and 4; for example,
         * type 1 with speed 3 returns false, as does any unknown port type.
         */
        private boolean checkForSpeed(UnsignedInt8 portType, UnsignedInt8 speed)
        {
        	 int portTypeNew = portType.intValue();
         	 int speedNew = speed.intValue();
         	 boolean ret = false;
         	 if (portTypeNew == PORT_TYPE_1G)
         	 {
         	 if((speedNew ==SPEED_10MBPS) || (speedNew ==SPEED_100MBPS) || (speedNew ==SPEED_1000MBPS) || (speedNew ==AUTO))
         	 {
         	   ret = true;
         	 }
         	 }
         	 
         	 else if (portTypeNew == PORT_TYPE_10G)
         	 {
         	 if((speedNew ==SPEED_10000MBPS) || (speedNew ==AUTO))
         	 {
         	   ret = true;
             }
         	 }
         	 return ret;
        	
        }
        /**
         * Walks the objects associated with the adapter under 113 and checks the first reference
         * under 113 of each. It returns true at the first one whose logical port is assigned to
         * the given physical port and whose associators(121) result is non-null; an empty list
         * gives false.
         */
        private boolean checkForPromiscLParId(RObject mHEAObject, UnsignedInt8 physicalPort) throws RException
        {
        	Vector lParList = mHEAObject.associators(113);
        
        	for (int i = 0; i < lParList.size(); i++)
        	{
        		RObject lParObj = (RObject)lParList.elementAt(i);

        		RObject logicalPort = (RObject) (lParObj.references(113).elementAt(0));
        		if ((((UnsignedInt8)logicalPort.getProperty(R50HEALogicalPort.Index_AssignedPhysicalPort)).shortValue()) == (physicalPort.shortValue()))
        		{
        			Vector AssElem = lParObj.associators(121);
        			if(AssElem != null ){
        				return true;
        			}
        		}
        	}

        	return false;
        }
        /**
         * Validates a port group's pending MCS value against the allowed set and the flag from
         * checkForPendMCSVal, sends it, and logs a system event for success (2348) or failure
         * (2349). With the WARNING flag it throws 067A after the value has already been set;
         * otherwise it refreshes the port group list and returns UnsignedInt8 0.
         */
        public CIMValue setPendingMCSValue(Vector ValueObjectList) throws PIHscServerException,PIHscCmdMgrException,RException
        {
             HMCLogger.log("Update HEA Port Group Pending MCS value");  
            CIMValue cv;
            
            Object obj1=ValueObjectList.get(0);
            
            
            if(obj1 instanceof CIMProperty)
            {
                 CIMProperty port_config = (CIMProperty)obj1;
                 obj1=port_config.getValue();
            }
            
            PIHEAPortGroupBean obj2 = (PIHEAPortGroupBean)PIHEAPortGroupBean.decode((String)((CIMValue) obj1).getValue());
            
            String adapterId = (String)obj2.getProperty("adapter_id");
		    UnsignedInt8 portGroupId = (UnsignedInt8)obj2.getProperty("port_group");
		    UnsignedInt16 pendMCSVal = (UnsignedInt16) obj2.getProperty("pend_port_group_mcs_value");
		    System.out.println("portGroupId-->"+portGroupId+"-->pendMCSVal-->"+pendMCSVal);
	           
		   // Same hex parsing as setPhysicalPortConfiguration; "1A" gives DRC index 26.
		   int i=Integer.parseInt(adapterId,16);
		    UnsignedInt32 drcIndex = new UnsignedInt32(i);
		    
		    RObject mHEAObject;
			try {
				// Looked up by DRC index here; a repository failure is printed and rethrown
				// unchanged.
				mHEAObject = mHEAUtils.getHEARObject(drcIndex);
			}
			catch (RException e) {
				e.printStackTrace();
				System.out.println("HEA : Repository Error: cannot get the instance of RObject "
			            + "Drc Index :"+drcIndex.toString());
				throw e;
			}
			
			
			if(mHEAObject==null){PIHscServerException pe1= new PIHscServerException("065F",new String[]{adapterId},null); throw pe1;}
			
			if(((UnsignedInt8)mHEAObject.getProperty(R50HEA.Index_AdapterState)).shortValue() == 0)
            {
            	// reject when the adapter state is 0
            	PIHscServerException pe1 = new PIHscServerException("0670",new String[]{adapterId.toString()},null);
            	throw pe1;
            }
            
            
            
            UnsignedInt8[] portGroupIds = (UnsignedInt8[])mHEAObject.getProperty(R50HEA.Index_PortGroupIDs);
	         // The converted vector is not kept; only the flag check below uses the port group.
	         mHEAUtils.convertArrayToVector(portGroupIds,8);
	        
            // allowedMcsVec is handed over with the request, and its contents are tested right
            // after this call.
            String mcs_flag = mHEAUtils.checkForPendMCSVal(mHEAObject,portGroupId,pendMCSVal,allowedMcsVec);
            System.out.println("allowedMcsVec-->"+allowedMcsVec.toString());
            System.out.println("pendMCSVal-->"+pendMCSVal);
            // The allowed-value check runs before the flag check, so a value outside the list gets
            // 067F even when the flag would be NOT_ALLOWED.
            if(!allowedMcsVec.contains(pendMCSVal))
            {
                String s = allowedMcsVec.toString();
                PIHscServerException pe1 = new PIHscServerException("067F",new String[] {portGroupId.toString(),pendMCSVal.toString(),s},null);
                throw pe1;
            }
            
		   System.out.println("robin11111 mcs_flag-->"+mcs_flag);  
		   if(mcs_flag.equals(NOT_ALLOWED))
		   {
              PIHscServerException pe1 = new PIHscServerException("0679",new String[] {adapterId,portGroupId.toString(),pendMCSVal.toString()},null);
              throw pe1;
		   	}
        
    	// Built before the command so that both the success and the failure event carry the same
    	// four values: MCS value, port group, HEA location code and CEC name.
    	String sysLogParms[] = new String[4];
    	String sysLogMessage = "";
    	sysLogParms[0] = pendMCSVal.toString();
    	sysLogParms[1] = portGroupId.toString();
        sysLogParms[2] = mHEAUtils.getHEALocationCode(mHEAObject);
    	sysLogParms[3] = mCecMgr.getCecName();
		   
		   try
		        {
			   mCecMgr.getCmdHelper().setPendMCSVal(drcIndex,portGroupId,pendMCSVal);
		         
           sysLogMessage = "PendingMCSValue" + sysLogParms[0] + "has been set for port group"+ sysLogParms[1] +"belonging to HEA location code" 
           + sysLogParms[2] +"on managed system"+sysLogParms[3];
           HMCLogger.log("Pending MSC value has been set sucessfully");
           HSCLogUtils.logSystemEventExtractUserName(
                        (short) 2348,
                        sysLogMessage, sysLogParms);

			   
			}
			catch(PIHscCmdMgrException e)
			{
	            sysLogMessage = "PendingMCSValue" + sysLogParms[0] + "failed to set for port group"+ sysLogParms[1] +"belonging to HEA location code" 
	            + sysLogParms[2] +"on managed system"+sysLogParms[3];
	            HMCLogger.log("Failed to set Pending MSC value ");
                // The failure is logged as event 2349 and then rethrown, so no updater work
                // follows a failed command.
                HSCLogUtils.logSystemEventExtractUserName(
                        (short) 2349,
                        sysLogMessage, sysLogParms);
				throw e;

			}
    		  // The command has already succeeded here; 067A reports the warning to the caller,
    		  // and updatePortGroupList is not called in this branch.
    		  if (mcs_flag.equals(WARNING))
            	{
    			         
    			  OmCecHEAUpdater mHEAUpdateObj = new OmCecHEAUpdater(mCecMgr);
            	  ArrayList impactedHeas1 = new ArrayList();
            	  impactedHeas1.add(drcIndex);
            	  System.out.println("Teo- Calling the HEA update method");
            	  String []warningparms = new String[2];
	        	  warningparms[0] = portGroupId.toString();
	        	  warningparms[1] = pendMCSVal.toString();
	        	  PIHscServerException pe1 = new PIHscServerException("067A",warningparms,null);
	        	  
	        	  throw pe1;
	        	  
	        	  
            	}
    			else 
    			{
    				
    			  // Only this branch refreshes the cached port group list for the adapter's DRC
    			  // index after the change.
    			  OmCecHEAUpdater mHEAUpdateObj = new OmCecHEAUpdater(mCecMgr);
    							   
    				cv =  new  CIMValue(new UnsignedInt8((short)0));
    				System.out.println("Teo- Calling the HEA update method");
    				mHEAUpdateObj.updatePortGroupList(drcIndex,portGroupId);
    				return cv;
    			}
        	   
           }
 

}
