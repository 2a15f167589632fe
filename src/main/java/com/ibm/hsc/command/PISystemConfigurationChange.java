package com.ibm.hsc.command;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.common.lpar.LparTypeUtils;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactoryInterface;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.idp.client.PIHSCSysProfClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIFrameDataBean;
import com.ibm.hsc.client.PIHCADevice;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PISysProfDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.common.util.PIHscUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class PISystemConfigurationChange extends CommandImpl
{
   private static final String PARTITION_NAME_ATTR = "lpar_name";
   // private fields set by mapParameters
   private String m_resourceType;
   private String m_managedSystem;
   private String m_filename;
   private String m_inputData;
   private String m_frame;
   private Vector m_input;
   
   // private fields used by the request
   private String m_partName = null;
   private String m_partID = null;
   private String m_sysProfName = null;
   private String m_partProfName = null;
   private PIHSCCECClient m_CECClient = null;
   private PIHSCFrameClient m_FrameClient = null;
   private PICECDataBean m_cecBean = null;
   private String m_intSysName = null;

   private String m_delimiter = ","; //$NON-NLS-1$

   // the name of the command
   private String m_commandName = null;

   // private fields for output and sequence number
   private HashMap m_inputParameters;
   private PrintStream m_out;
   private boolean m_writeStatus;

   private PIHSCClientObjectFactoryInterface s_factory_interface = null;
   
   // static hashmap defining the valid parameters
   private static PIHSCClientObjectFactory s_factory = PIHSCClientObjectFactory.getInstance();
   private static HashMap s_validParms = new HashMap();
   static
   {
      // managed system and resource type
      s_validParms.put("-m", null); //$NON-NLS-1$
      s_validParms.put("-r", null); //$NON-NLS-1$

      // For frame
      s_validParms.put("-e", null); //$NON-NLS-1$

      // input file or input data
      s_validParms.put("-f", null); //$NON-NLS-1$
      s_validParms.put("-i", null); //$NON-NLS-1$

      // deprecated syntax
      s_validParms.put("-n", null); //$NON-NLS-1$
      s_validParms.put("-p", null); //$NON-NLS-1$
   }

   /**
    * construct the command impl with the clients related to
    * change commands.
    *
    * @param frameClient frame client
    * @param cecClient CEC client
    * @param out out stream
    * @param writeStatus sequence
    */
   private PISystemConfigurationChange(PIHSCFrameClient frameClient, PIHSCCECClient cecClient, PrintStream out, boolean writeStatus)
   {
      super();
      m_CECClient=cecClient;
      m_FrameClient=frameClient;
      m_out=out;
      m_writeStatus=writeStatus;

      if (m_CECClient != null)
      {
         m_intSysName = m_CECClient.getIntName();
      }

   }

   /**
    * load the frame class BeanObject from the corresponding parsed parameters
    *
    * @param frameBean - Frame configuration class to be set
    * @param param - Name of the attribute
    * @param value - Value of the attribute
    * 
    * @exception PIHscClientException - If an exception occurs. Including incomplete information provided.
    */
   private void setFrameData(PIFrameDataBean frameBean, String param, String value)
                                              throws PIHscClientException
   {
      boolean isValueValid = false;

      try
      {
         if("new_name".equals(param)) //$NON-NLS-1$
         {
            frameBean.setUserDefinedName(value);
         }
         else if("frame_num".equals(param)) //$NON-NLS-1$
         {
            int frameNum = Integer.parseInt(value);
            // Only 1 through 65535 are accepted, which keeps the number inside the UnsignedInt16
            // range. A non-numeric value raises NumberFormatException, and the catch block reports
            // it as an invalid value.
            if(frameNum <= 0 || frameNum >= 65536)
            {
               isValueValid = true;
            }
            else
            {
               frameBean.setFrameNumber(new UnsignedInt16(value));
            }
         }
         else if("frame_time".equals(param)) //$NON-NLS-1$
         {
             if (!PIHscUtil.isValidTime(value, "/ :")) //$NON-NLS-1$
             {
                String values[] = new String[1];
                values[0] = "frame_time" + "=" + value; //$NON-NLS-1$
                throw new PIHscClientException("8000", //$NON-NLS-1$
                                               "PIHscCmdLineBundle", //$NON-NLS-1$
                                               "INVALID_SYS_TIME_FORMAT", //$NON-NLS-1$
                                               values, null);
             }    
             // The value is trimmed only after isValidTime has checked it, so the format check
             // sees the original text and the bean receives the trimmed text.
             value=value.trim();  // strip leading and trailing blanks after valid format checks         
             frameBean.setFrameTime(value);
         }
         else if("power_on_side_a".equals(param)) //$NON-NLS-1$
         {
            // Check to see which type of power on policy was specified
            if("perm".equals(value.toLowerCase())) //$NON-NLS-1$
            {
               frameBean.setPlatformNextIplSideA(new UnsignedInt8((short)0));
            }
            else if("temp".equals(value.toLowerCase())) //$NON-NLS-1$
            {
               frameBean.setPlatformNextIplSideA(new UnsignedInt8((short)1));
            }
            else
               isValueValid = true;
         }
         else if("power_on_side_b".equals(param)) //$NON-NLS-1$
         {
            // Check to see which type of power on policy was specified
            if("perm".equals(value.toLowerCase())) //$NON-NLS-1$
            {
               frameBean.setPlatformNextIplSideB(new UnsignedInt8((short)0));
            }
            else if("temp".equals(value.toLowerCase())) //$NON-NLS-1$
            {
               frameBean.setPlatformNextIplSideB(new UnsignedInt8((short)1));
            }
            else
               isValueValid = true;
         }
         else
         {
            String values[] = new String[1];
            values[0] = param;
            throw new PIHscClientException("8000", //$NON-NLS-1$
                                           "PIHscCmdLineBundle", //$NON-NLS-1$
                                           "INVALID_ATTRIBUTE", //$NON-NLS-1$
                                           values, null);
         }
      }
      catch(NumberFormatException ex)
      {
         // A NumberFormatException here comes from parseInt or the UnsignedInt16 constructor. It
         // is reported the same way as any other rejected value, as param=value under
         // INVALID_ATTRIBUTE_VALUE.
         isValueValid = true;
      }

      if(isValueValid)
      {
         String attrError[] = new String[1];
         attrError[0] = param + "=" + value; //$NON-NLS-1$

         throw new PIHscClientException("8000", //$NON-NLS-1$
                                        "PIHscCmdLineBundle", //$NON-NLS-1$
                                        "INVALID_ATTRIBUTE_VALUE", //$NON-NLS-1$
                                        attrError, null);
      }
   }

   /**
    * load the system class BeanObject from the corresponding parsed parameters
    *
    * @param sysBean - system configuration class to be set
    * @param param - name of the attribute
    * @param value - value of the attribute
    * 
    * @exception PIHscClientException - If an exception occurs. Including incomplete information provided.
    */
   private void setSysData(PICECDataBean sysBean, String param, String value)
                                              throws PIHscClientException
   {

      boolean isValueValid = false;

      try
      {
         if("new_name".equals(param)) //$NON-NLS-1$
         {
            sysBean.setUserDefinedName(value);
         }
         else if("power_off_policy".equals(param)) //$NON-NLS-1$
         {
            Boolean off_policy = PIHMCCommandUtils.decodeBoolean(value);
            if(off_policy != null)
               sysBean.setPowerOffPolicy(off_policy);
            else
               isValueValid = true;
         }
         else if("service_lpar_id".equals(param)) //$NON-NLS-1$
         {
            // The word "none" maps to 65535, the same value validateSysData treats as "no service
            // partition". Numeric text is passed straight into UnsignedInt16.
            if("none".equals(value.toLowerCase())) //$NON-NLS-1$
               sysBean.setServicePartition(new UnsignedInt16(65535));
            else
               sysBean.setServicePartition(new UnsignedInt16(value));
         }
         else if("service_lpar_name".equals(param)) //$NON-NLS-1$
         {
            sysBean.setServicePartitionName(value);
         }
         else if("power_on_side".equals(param)) //$NON-NLS-1$
         {
            // Check to see which type of power on policy was specified
            if("perm".equals(value.toLowerCase())) //$NON-NLS-1$
            {
               sysBean.setPlatformNextIplSide(new UnsignedInt8((short)0));
            }
            else if("temp".equals(value.toLowerCase())) //$NON-NLS-1$
            {
               sysBean.setPlatformNextIplSide(new UnsignedInt8((short)1));
            }
            else
               isValueValid = true;
         }
         else if("power_on_speed".equals(param)) //$NON-NLS-1$
         {
            // Check to see which type of power on speed was specified
            if("slow".equals(value.toLowerCase())) //$NON-NLS-1$
            {
               sysBean.setPlatformNextIplSpeed(new UnsignedInt8((short)16));
            }
            else if("fast".equals(value.toLowerCase())) //$NON-NLS-1$
            {
               sysBean.setPlatformNextIplSpeed(new UnsignedInt8((short)255));
            }
            else
               isValueValid = true;
         }
         else if("power_on_speed_override".equals(param)) //$NON-NLS-1$
         {
            // Check to see which type of power on speed override was specified
            if("none".equals(value.toLowerCase())) //$NON-NLS-1$
            {
               sysBean.setPlatformNextIplSpeedOverride(new UnsignedInt8((short)0));
            }
            else if("slow".equals(value.toLowerCase())) //$NON-NLS-1$
            {
               sysBean.setPlatformNextIplSpeedOverride(new UnsignedInt8((short)16));
            }
            else if("fast".equals(value.toLowerCase())) //$NON-NLS-1$
            {
               sysBean.setPlatformNextIplSpeedOverride(new UnsignedInt8((short)255));
            }
            else
               isValueValid = true;
         }
         else if("sys_time".equals(param)) //$NON-NLS-1$
         {
            if (!PIHscUtil.isValidTime(value, "/ :")) //$NON-NLS-1$
            {
               String values[] = new String[1];
               values[0] = "sys_time" + "=" + value; //$NON-NLS-1$
               throw new PIHscClientException("8000", //$NON-NLS-1$
                                              "PIHscCmdLineBundle", //$NON-NLS-1$
                                              "INVALID_SYS_TIME_FORMAT", //$NON-NLS-1$
                                              values, null);
            }
            // setCecTimestamp returns false when it cannot apply the value. That result is
            // inverted so a rejected timestamp is reported as an invalid attribute value.
            isValueValid = ! sysBean.setCecTimestamp(value, "/ :"); //$NON-NLS-1$
         }
         else if ( "sp_failover_enabled".equals(param)) //$NON-NLS-1$
         {
        	 // Sanity checking for this attribute
        	 // Possible values:
        	 // 0 - treated as 2
        	 // 1 - true
        	 // 2 - false
        	 // Anything else is invalid
        	 if (value != null && value.equals("0")) { //$NON-NLS-1$
        		 // sp_failover_enabled=0 is stored as 2, so only 1 and 2 ever reach the bean. Any
        		 // other value, including an empty one, is rejected.
        		 value = "2"; //$NON-NLS-1$
        	 }
        	 // Set the value if it is now 1 or 2
        	 if (value != null && (value.equals("1") || value.equals("2"))) { //$NON-NLS-1$ //$NON-NLS-2$
        		 sysBean.setFspFailoverEnabled(new UnsignedInt8(value));
        	 }
        	 else {
        		 isValueValid = true;
        	 }
         }
         else if("power_on_option".equals(param)) //$NON-NLS-1$
         {
             isValueValid = ! sysBean.setPlatformNextHypervisorIplState(value);
         }
         else if("addr_broadcast_perf_policy".equals(param)) //$NON-NLS-1$
         {
        	 isValueValid = ! sysBean.setNextAddrBroadcastPerformancePolicy(value);
         }
         else if( "max_lpars_per_hca".equals(param)) //$NON-NLS-1$
         {
        	 sysBean.setPendMaxLparsPerHca(new UnsignedInt16(value));
         }
         else
         {
            String values[] = new String[1];
            values[0] = param;
            throw new PIHscClientException("8000", //$NON-NLS-1$
                                           "PIHscCmdLineBundle", //$NON-NLS-1$
                                           "INVALID_ATTRIBUTE", //$NON-NLS-1$
                                           values, null);
         }
      }
      catch(NumberFormatException ex)
      {
         isValueValid = true;
      }

      if(isValueValid)
      {
         String attrError[] = new String[1];
         attrError[0] = param + "=" + value; //$NON-NLS-1$

         throw new PIHscClientException("8000", //$NON-NLS-1$
                                        "PIHscCmdLineBundle", //$NON-NLS-1$
                                        "INVALID_ATTRIBUTE_VALUE", //$NON-NLS-1$
                                        attrError, null);
      }
   }

   /**
    * validate sysBean params
    * @param sysBean
    * @throws PIHscClientException
    */
   private void validateSysData( PICECDataBean sysBean)
      throws PIHscClientException
   {
      // need to validate the date
      String timestamp = sysBean.getCecTimestamp();

      UnsignedInt16 svcPartID = sysBean.getServicePartition();
      String svcPartName = sysBean.getServicePartitionName();
      if(timestamp != null && !PIHscUtil.isValidTime(timestamp,"/ :")) //$NON-NLS-1$
      {
         String values[] = new String[1];
         values[0] = "sys_time" + "=" + timestamp; //$NON-NLS-1$
         throw new PIHscClientException("8000", //$NON-NLS-1$
                                        "PIHscCmdLineBundle", //$NON-NLS-1$
                                        "INVALID_SYS_TIME_FORMAT", //$NON-NLS-1$
                                        values, null);
      }

      /* now validate the service partition if it was set */
      if (svcPartID != null && svcPartID.intValue() != 65535 )
      {
         String partName = m_CECClient.getLparName(svcPartID);
         if( partName == null )
         {
            String values[] = new String[1];
            values[0] = "service_lpar_id"; //$NON-NLS-1$
            throw new PIHscClientException("8000", //$NON-NLS-1$
                                           "HSCExceptionBundle", //$NON-NLS-1$
                                           "8013", //$NON-NLS-1$
                                           values, null);
          }
         else if( svcPartName != null && !partName.equals(svcPartName))
         {
             String values[] = new String[2];
             values[0] = svcPartID.toString();
             values[1] = svcPartName;
             throw new PIHscClientException("8000", //$NON-NLS-1$
                                            "PIHscCmdLineBundle", //$NON-NLS-1$
                                            "PARTITION_ID_NAME_MISMATCH", //$NON-NLS-1$
                                            values, null);
         }

       }
       else if( svcPartName != null )
       {
           // User has just given us the partition name,
           // so now find the id for this partition
           Vector partitionIDNames = m_CECClient.getPartitionNames();
           String currID = null;
           for(int i = 0; i < partitionIDNames.size(); i++)
           {
               String[] partIDName = (String[])partitionIDNames.get(i);
               if( svcPartName.equals(partIDName[1]))
               {
                   currID = partIDName[0];
                   break;
               }
           }
           if( currID == null)
           {
               String values[] = new String[1];
               values[0] = "service_lpar_name"; //$NON-NLS-1$
               throw new PIHscClientException("8000", //$NON-NLS-1$
                       							  "HSCExceptionBundle", //$NON-NLS-1$
                       							  "8013", //$NON-NLS-1$
                       							  values, null);
           }
           // The partition list holds {qualifiedId, name} pairs. getPartitionSlotId reduces the
           // qualified id to the numeric slot, which becomes the service partition. The service
           // partition is resolved by name only when no id, or the 65535 "none" id, was given.
           svcPartID = new UnsignedInt16(PILPARDataBean.getPartitionSlotId(currID));
           sysBean.setServicePartition(svcPartID);
       }
   }

   /**
    * process frame configuration change operation
    *
    * @throws PIHscClientException
    */
   private void doFrameChange()
      throws PIHscClientException
   {
      // Holds the new values of the frame
      PIFrameDataBean frameBean = new PIFrameDataBean();

      // only the first input line is used for a frame
      String line = (String)m_input.get(0);

      // Parse the line to split attr1=value1,attr2=value2
      CSVRecord record = new CSVRecord(line, true, m_delimiter);

      for (String curAttr : (Iterable<String>) record)
      {
         int index = curAttr.indexOf("=");  //$NON-NLS-1$
         if (index == -1)
         {
            // Invalid attribute, exit
            throw new PIHscClientException("8000", //$NON-NLS-1$
                                           "PIHscCmdLineBundle", //$NON-NLS-1$
                                           "INVALID_CFG_DATA", //$NON-NLS-1$
                                           null, null);
         }

         String attr = curAttr.substring(0, index);
         String value = curAttr.substring(index+1);

         if (attr.length() == 0 || value.length() == 0)
         {
            // Invalid attribute, exit
            throw new PIHscClientException("8000", //$NON-NLS-1$
                                           "PIHscCmdLineBundle", //$NON-NLS-1$
                                           "INVALID_CFG_DATA", //$NON-NLS-1$
                                           null, null);
         }
         setFrameData(frameBean, attr, value);
      }

      // update the data
      m_FrameClient.setFrameDataBean(frameBean);
   }
   
   /**
    * process system configuration change operation
    *
    * @throws PIHscClientException
    */
   private void doSystemChange()
      throws PIHscClientException
   {
      // Holds the new values of the system
      PICECDataBean sysBean = new PICECDataBean();

      // only the first input line is used for a system
      String line = (String)m_input.get(0);

      // Parse the line to split attr1=value1,attr2=value2
      CSVRecord record = new CSVRecord(line, true, m_delimiter);
      for (String curAttr : (Iterable<String>) record)
      {
         int index = curAttr.indexOf("=");  //$NON-NLS-1$
         if (index == -1)
         {
               // Invalid attribute, exit
               throw new PIHscClientException("8000", //$NON-NLS-1$
                                              "PIHscCmdLineBundle", //$NON-NLS-1$
                                              "INVALID_CFG_DATA", //$NON-NLS-1$
                                              null, null);
          }

          String attr = curAttr.substring(0, index);
          String value = curAttr.substring(index+1);

          if (attr.length() == 0 || value.length() == 0)
          {
               // Invalid attribute, exit
               throw new PIHscClientException("8000", //$NON-NLS-1$
                                              "PIHscCmdLineBundle", //$NON-NLS-1$
                                              "INVALID_CFG_DATA", //$NON-NLS-1$
                                              null, null);
           }
           setSysData(sysBean, attr, value);
      }

      // validate the system data bean
      validateSysData( sysBean );

      // change the system configuration
      m_CECClient.setCECDataBean(sysBean);
   }
   
   /**
    * validate the partition data and specifically to verify
    * if the attributes that can be set are cec capability based or there is a dependency
    * of having an attribute to be set to a specific value before another attribute
    * @param partBean
    * @param client
    * @throws PIHscClientException
    */
   private void validatePartitionData ( PILPARDataBean partBean, PIHSCLPARClient client )
   throws PIHscClientException
   {
      PILPARDataBean partConfigBean = null;
      
      UnsignedInt16 clusterID = partBean.getClusterID();
      UnsignedInt8 iplSource = partBean.getIplSource();
      UnsignedInt8 msp = partBean.getMsp();
      UnsignedInt8 tRef = partBean.getTimeReference();
      UnsignedInt16 lAvaiPriority = partBean.getPartitionAvailabilityPriority();
   	  String errorMessage = null;
  	  String attributeInError = ""; //$NON-NLS-1$

  	  UnsignedInt8 EerrRe = partBean.getElectErrReporting();
   	  // 65535 means "none" and is not range-checked. Any other work group id must not exceed
   	  // 32767.
   	  if ( clusterID != null && clusterID.intValue() != 65535 && errorMessage == null )
   	  {
   		  System.out.println(" The work_group_id is "+clusterID); //$NON-NLS-1$
   		  if ( clusterID.intValue() > 32767 )
   		  	errorMessage = "work_group_id" + "=" + clusterID; //$NON-NLS-1$
   	  }
   	  if ( errorMessage != null )
      {
         String attrError[] = new String[1];
         attrError[0] = errorMessage;
         throw new PIHscClientException("8000", //$NON-NLS-1$
                 "PIHscCmdLineBundle", //$NON-NLS-1$
                 "INVALID_ATTRIBUTE_VALUE", //$NON-NLS-1$
                 attrError, null);
      }

      // The resource_config data is fetched only when ipl_source, msp or electronic_err_reporting
      // was set. The three checks below dereference partConfigBean, so each must stay guarded by
      // the same non-null test that triggered the fetch.
      if ((iplSource != null) || (msp != null) || (EerrRe != null))
      {
         partConfigBean = client.getLPARDataBean(new String[]{"resource_config"});
      }
      
      //ipl_source attribute is only valid for an i5/OS partition
      if ( iplSource != null )
      {
   	      if ( partConfigBean.isRPA() )
   	      {
   	         String values[] = new String[1];
		     values[0] = "ipl_source"; //$NON-NLS-1$
     	     throw new PIHscClientException("8000", //$NON-NLS-1$
	                "PIHscCmdLineBundle", //$NON-NLS-1$
	                "ATTR_ONLY_VALID_FOR_OS400", //$NON-NLS-1$
	                 values, null);
     	  }
       }      
      //electronic_err_reporting attribute is only valid for an i5/OS partition
      if ( EerrRe != null )
      {
	      if ( !partConfigBean.isOS400() )
	      {
		     String values[] = new String[1];
		     values[0] = "electronic_err_reporting"; //$NON-NLS-1$
		     throw new PIHscClientException("8000", //$NON-NLS-1$
               "PIHscCmdLineBundle", //$NON-NLS-1$
               "ATTR_ONLY_VALID_FOR_OS400", //$NON-NLS-1$
                values, null);
		  }
      }      
      // msp and time_ref attribute are only supported on cecs that
      // have active lpar mobility capability
      if( !m_cecBean.isActiveLparMigrSupported() )
      {
    	  if ( msp != null )
    	      attributeInError = "msp"; //$NON-NLS-1$
    	  if ( tRef != null )
    		  attributeInError += ", " + "time_ref"; //$NON-NLS-1$ //$NON-NLS-2$
    	  if ( attributeInError.length() > 0 )
    	  {
    		  // When only time_ref is set, the list begins with the separator. Stripping the first
    		  // two characters leaves the bare name, for example ", time_ref" becomes "time_ref".
    		  if ( attributeInError.startsWith(", ") ) //$NON-NLS-1$
    		      attributeInError = attributeInError.substring(2,attributeInError.length());
    		  
    		  String values[] = new String[1];
    		  values[0] = attributeInError;
    		  throw new PIHscClientException("8000", //$NON-NLS-1$
    				 "PIHscCmdLineBundle", //$NON-NLS-1$
    				 "ATTR_ONLY_VALID_WHEN_ACTIVE_LPAR_MIG_CAPABLE", //$NON-NLS-1$
    				 values, null);
    	  }
      }

      //msp attribute is only valid for VIOS partitions
      if ( msp != null)
      {
	      if ( !partConfigBean.isRPAIOServer() )
	      {
		     String values[] = new String[1];
		     values[0] = "msp"; //$NON-NLS-1$
		     throw new PIHscClientException("8000", //$NON-NLS-1$
                 "PIHscCmdLineBundle", //$NON-NLS-1$
                 "ATTR_ONLY_VALID_FOR_VIOS", //$NON-NLS-1$
                 values, null);
		  }
      }
     
      // partition availability priority is only supported 
      // CEC that are capable of supporting PAP and EER
      if ((!m_cecBean.isPAPAndEERSupported()) &&
    		  lAvaiPriority != null )
      {
    	  String values[] = new String[1];
    	  values[0] = "lpar_avail_priority"; //$NON-NLS-1$
          throw new PIHscClientException("8000", //$NON-NLS-1$
      			 "PIHscCmdLineBundle", //$NON-NLS-1$
      			 "ATTR_ONLY_VALID_WHEN_PARTITION_AVAIL_PRIORITY_CAPABLE", //$NON-NLS-1$
                    values, null);
      }
   }
   
   /**
    * process configuration change for a partition
    * 
    * @throws PIHscClientException
    */
   private void doPartitionChange()
      throws PIHscClientException
   {
      for (int i = 0; i < m_input.size(); i++)
      {
         // create a new PILPARDataBean for each input line
         PILPARDataBean partBean = new PILPARDataBean();

         // Parse each line to split attr1=value1,attr2=value2
         String line = (String)m_input.get(i);
         CSVRecord record = new CSVRecord(line, true, m_delimiter);

         // For each input line required for partition(s)
         Iterator iter = record.iterator();
         String partName = ""; //$NON-NLS-1$

         while (iter.hasNext())
         {
            boolean isValValid = false;
            String curAttr = (String)iter.next();

            int index = curAttr.indexOf("=");  //$NON-NLS-1$
            if (index == -1)
            {
               // Invalid attribute, exit
               throw new PIHscClientException("8000", //$NON-NLS-1$
                                              "PIHscCmdLineBundle", //$NON-NLS-1$
                                              "INVALID_CFG_DATA", //$NON-NLS-1$
                                              null, null);
            }

            String attr = curAttr.substring(0, index);
            String value = curAttr.substring(index+1);

            if (attr.length() == 0 || value.length() == 0)
            {
               // Invalid attribute, exit
               throw new PIHscClientException("8000", //$NON-NLS-1$
                                              "PIHscCmdLineBundle", //$NON-NLS-1$
                                              "INVALID_CFG_DATA", //$NON-NLS-1$
                                              null, null);
            }

            if("lpar_id".equals(attr)) //$NON-NLS-1$
            {
               m_partID = value;
            }
            else if("name".equals(attr)) //$NON-NLS-1$
            {
               m_partName = value;
            }
            else if("new_name".equals(attr)) //$NON-NLS-1$
            {
               partBean.setUserDefinedName(value);
            }
            else if ("default_profile".equals(attr)) //$NON-NLS-1$
            {
                partBean.setDefaultProfile(value);
            }
            else if ("electronic_err_reporting".equals(attr)) //$NON-NLS-1$
            {
                // Check to see which type of boolean policy was specified
                Boolean eer = PIHMCCommandUtils.decodeBoolean(value);
                if(eer != null)
                {
                   // The accepted boolean text is stored directly as UnsignedInt8, so the value
                   // must also be numeric. Text that decodeBoolean accepts but that is not a
                   // number raises NumberFormatException, and the partition loop has no handler
                   // for it.
                   partBean.setElectErrReporting(new UnsignedInt8(value));
                }
                else
                {
                   isValValid = true;
                }
            }            
            else if ("work_group_id".equals(attr)) //$NON-NLS-1$
            {
            	System.out.println(" The work group id entered is "+value); //$NON-NLS-1$
            	if ( "none".equals(value.toLowerCase()) ) //$NON-NLS-1$
            		partBean.setClusterID(new UnsignedInt16(65535));
            	else
	           	{
	            	try {
		               	System.out.println(" Setting the work group id entered to "+value); //$NON-NLS-1$
		                partBean.setClusterID(new UnsignedInt16(value));
	            	}
		            catch(NumberFormatException ex)
		            {
		          	   isValValid = true;
		            }
	            }
            }
            else if("ipl_source".equals(attr)) //$NON-NLS-1$
            {
               UnsignedInt8 ipl = PIHMCCommandUtils.decodeIplSourceString(value);
               if(ipl != null)
                  partBean.setIplSource(ipl);
               else
                  isValValid = true;
            }
            else if("shared_proc_pool_util_auth".equals(attr)) //$NON-NLS-1$
            {
               // Check to see, which type of boolean policy was specified
               Boolean sppUtilAuth = PIHMCCommandUtils.decodeBoolean(value);
               if(sppUtilAuth != null)
               {
                  partBean.setSharedPoolUtilizationAuthority(new UnsignedInt8(value));
               }
               else
               {
                  isValValid = true;
               }
            
            }
            else if ("allow_perf_collection".equals(attr)) //$NON-NLS-1$
            {
               // Check to see, which type of boolean policy was specified
               Boolean perfCollAuth = PIHMCCommandUtils.decodeBoolean(value);
               if(perfCollAuth != null)
               {
                  // allow_perf_collection writes through the same setter as
                  // shared_proc_pool_util_auth. If both appear on one line, the later attribute
                  // wins.
                  partBean.setSharedPoolUtilizationAuthority(new UnsignedInt8(value));
               }
               else
               {
                  isValValid = true;
               }
            }
            else if( "msp".equals(attr)) //$NON-NLS-1$
            {
                // Check to see, which type of boolean policy was specified
                Boolean msp = PIHMCCommandUtils.decodeBoolean(value);
                if(msp != null)
                {
                   partBean.setMsp(new UnsignedInt8(value));
                }
                else
                {
                   isValValid = true;
                }
             }
             else if( "time_ref".equals(attr)) //$NON-NLS-1$
             {
                 // Check to see, which type of boolean policy was specified
                 Boolean tRef = PIHMCCommandUtils.decodeBoolean(value);
                 if(tRef != null)
                 {
                    partBean.setTimeReference(new UnsignedInt8(value));
                 }
                 else
                 {
                    isValValid = true;
                 }
              }
            else if( "lpar_avail_priority".equals(attr)) //$NON-NLS-1$
            {
                partBean.setPartitionAvailabilityPriority(value);
             }
             else
            {
               String values[] = new String[1];
               values[0] = attr;
               throw new PIHscClientException("8000", //$NON-NLS-1$
                                              "PIHscCmdLineBundle", //$NON-NLS-1$
                                              "INVALID_ATTRIBUTE", //$NON-NLS-1$
                                              values, null);
            }

            if(isValValid)
            {
               String values[] = new String[1];
               values[0] = curAttr;
               throw new PIHscClientException("8000", //$NON-NLS-1$
                                              "PIHscCmdLineBundle", //$NON-NLS-1$
                                              "INVALID_ATTRIBUTE_VALUE", //$NON-NLS-1$
                                              values, null);
            }
         } // attribute loop

         // check that a partition was identified
         if (m_partID==null && m_partName==null)
         {
            String values[] = new String[1];
            values[0] = "name | lpar_id"; //$NON-NLS-1$
            throw new PIHscClientException("8000", //$NON-NLS-1$
                                           "PIHscCmdLineBundle", //$NON-NLS-1$
                                           "REQUIRED_ATTRIBUTE_ERROR", //$NON-NLS-1$
                                           values, null);
         }

         // can't identify partition by both name and id!
         if ( m_partID != null && m_partName != null)
         {
            String values[] = new String[1];
            values[0] = "name, lpar_id"; //$NON-NLS-1$
            throw new PIHscClientException("8000", //$NON-NLS-1$
                                           "PIHscCmdLineBundle", //$NON-NLS-1$
                                           "MUTUALLY_EXCLUSIVE_ATTRIBUTES", //$NON-NLS-1$
                                           values, null);
         }

         // Get the partition client
         PIHSCLPARClient partClient = null;
         if ( m_partName != null)
            partClient = s_factory.createLPARClient(m_managedSystem, m_partName, false);
         else
            partClient = s_factory.createLPARClient(m_managedSystem, m_partID, true);

         validatePartitionData ( partBean, partClient );

         // Save data to partition
         PILPARDataBean tempBean = partClient.getLPARDataBean();
         // Name and hosting partitions are copied from the current partition when not given, so
         // the write carries them unchanged rather than as nulls.
         if(partBean.getUserDefinedName() == null)
            partBean.setUserDefinedName(tempBean.getUserDefinedName());
         if(partBean.getHostingPartitions() == null)
        	 partBean.setHostingPartitions(tempBean.getHostingPartitions());
         // The bean is keyed by the client's internal name, whichever form the partition was
         // identified by.
         partBean.setInternalName( partClient.getIntName());
         partClient.setLPARDataBean(partBean);

         // just in case we have more than one partition in the csv file
         m_partName = null;
         m_partID = null;
      } // Line loop

   }


   /**
    * process configuration change operation for a partition profile
    *
    * @throws PIHscClientException
    */
   private void doProfileChange()
      throws PIHscClientException
   {
      String partID = null;
      String partName = null;
      PIHSCLPARClient partClient = null;
      // for each input line to create or update a profile
      for (int i = 0; i < m_input.size(); i++)
      {
         // create a new PILPARProfileDataBean for each input line
         PILPARProfileDataBean profBean = new PILPARProfileDataBean();
         // Six tagged-I/O slots are preallocated as nulls before attributes are parsed. The
         // setters called for this profile bean, and the later merge, may fill these slots.
         profBean.setTaggedIOInfo(new Boolean[6]);

         // Parse each line to split attr1=value1,attr2=value2
         String line = (String)m_input.get(i);
         CSVRecord record = new CSVRecord(line, true, m_delimiter);

         // For each input line required for update
         Iterator iter = record.iterator();
         Vector attrList = new Vector();

         while (iter.hasNext())
         {
            String curAttr = (String)iter.next();

            int index = curAttr.indexOf("=");  //$NON-NLS-1$
            if (index == -1)
            {
               // Invalid attribute, exit
               throw new PIHscClientException("8000", //$NON-NLS-1$
                                              "PIHscCmdLineBundle", //$NON-NLS-1$
                                              "INVALID_CFG_DATA", //$NON-NLS-1$
                                              null, null);
            }

            String attr = curAttr.substring(0, index);
            String value = curAttr.substring(index+1);

            if (attr.length() == 0 || value.length() == 0)
            {
               // Invalid attribute, exit
               throw new PIHscClientException("8000", //$NON-NLS-1$
                                              "PIHscCmdLineBundle", //$NON-NLS-1$
                                              "INVALID_CFG_DATA", //$NON-NLS-1$
                                              null, null);
            }

            if("name".equals(attr)) //$NON-NLS-1$
            {
                m_partProfName = value;
                profBean.setName(value);
            }
            else if("new_name".equals(attr)) //$NON-NLS-1$
            {
                profBean.setNewName(value);
            }
            else if (PARTITION_NAME_ATTR.equals(attr))
            {
                partName = value;
            }
            else if ("lpar_id".equals(attr)) //$NON-NLS-1$
            {
                // The lpar id is turned into a qualified id by appending "*" and the internal
                // system name. For example, lpar_id=3 on system X becomes "3*X". createLPARClient
                // is then called with true to mark the value as an id rather than a name.
                partID = value + "*" + m_intSysName; //$NON-NLS-1$
            }
            else if("hca_adapters".equals(attr)) //$NON-NLS-1$
            {
               profBean.setHCAAdapters(PIHCADevice.convertHCAAsgmntList(value));
            }
            else if("hca_adapters+".equals(attr)) //$NON-NLS-1$
            {
               if(value.equals("none")) //$NON-NLS-1$
                  PIProfCommandUtils.throwHCAException("2402", value); //$NON-NLS-1$
               profBean.setHCAAdaptersAdd(PIHCADevice.convertHCAAsgmntList(value));
            }
            else if("hca_adapters-".equals(attr)) //$NON-NLS-1$
            {
               if(value.equals("none")) //$NON-NLS-1$
                  PIProfCommandUtils.throwHCAException("2402", value); //$NON-NLS-1$
               profBean.setHCAAdaptersDel(PIHCADevice.convertHCAAsgmntList(value));
            }
            else if("all_resources".equals(attr)) //$NON-NLS-1$
            {
               // Unsupported attribute
               String values[] = new String[1];
               values[0] = attr;
               throw new PIHscClientException("8000", //$NON-NLS-1$
                                              "PIHscCmdLineBundle", //$NON-NLS-1$
                                              "INVALID_ATTRIBUTE", //$NON-NLS-1$
                                              values, null);
            }
            else
            {
               // attempt to set the profile attribute with given name and value
               PIProfCommandUtils.setProfBean(profBean, attr, value, m_intSysName, m_CECClient, 1);
               //collect attributes for full system validation
               attrList.add(attr);
            }
         } // attribute loop

         if(m_partProfName == null)
         {
            String values[] = new String[1];
            values[0] = "name"; //$NON-NLS-1$
            throw new PIHscClientException("8000", //$NON-NLS-1$
                                           "PIHscCmdLineBundle", //$NON-NLS-1$
                                           "REQUIRED_ATTRIBUTE_ERROR", //$NON-NLS-1$
                                           values, null);
         }

         if(partID == null && partName == null)
         {
            String values[] = new String[1];
            values[0] = "lpar_name | lpar_id"; //$NON-NLS-1$
            throw new PIHscClientException("8000", //$NON-NLS-1$
                                           "PIHscCmdLineBundle", //$NON-NLS-1$
                                           "REQUIRED_ATTRIBUTE_ERROR", //$NON-NLS-1$
                                           values, null);
         }
         if(partID != null && partName != null)
         {
            // can't identify partition by both name and id!
                String values[] = new String[1];
                values[0] = "lpar_name, lpar_id"; //$NON-NLS-1$
                throw new PIHscClientException("8000", //$NON-NLS-1$
                                                "PIHscCmdLineBundle", //$NON-NLS-1$
                                                "MUTUALLY_EXCLUSIVE_ATTRIBUTES", //$NON-NLS-1$
                                                values, null);
         }

         // Get the partition client
         if ( s_factory_interface == null )
         {
            if ( partID != null )
               partClient = s_factory.createLPARClient(m_managedSystem, partID, true);
            else
               partClient = s_factory.createLPARClient(m_managedSystem, partName, false);
         }
         else
         {
            if ( partID != null )
               partClient = s_factory_interface.createLPARClient(m_managedSystem, partID, true);
            else
               partClient = s_factory_interface.createLPARClient(m_managedSystem, partName, false);
         }
         Vector profNames = new Vector();
         profNames.add(m_partProfName);
         Vector profileDataBeans = partClient.getProfileDataBeans(null,profNames);

         // The profile must already exist. This command only changes profiles, so a missing
         // profile is reported as 800F.
         if(0 == profileDataBeans.size())
         {
            String values[] = new String[1];
            values[0] = m_partProfName;
            throw new PIHscClientException("8000", //$NON-NLS-1$
                                           "HSCExceptionBundle", //$NON-NLS-1$
                                           "800F", //$NON-NLS-1$
                                           values, null);
         }

         PILPARProfileDataBean partProfBean = (PILPARProfileDataBean) profileDataBeans.get(0);
         /* validate the attributes allowed for a full system profile */
         if(partProfBean.getProfileType().intValue() == 1)
         {
             PIProfCommandUtils.validateFullSysAttrs(attrList);
         }
         
         PILPARDataBean partConfigBean = partClient.getLPARDataBean(new String[]{"resource_config"});
         int os_type = LparTypeUtils.getOsType(partConfigBean.getDefinitionState());
         
         profBean.setOsType(os_type);
         
         // merge with the existing profile and validate
         PIProfCommandUtils.mergeProfInfo(profBean, partProfBean, m_CECClient);
         PIProfCommandUtils.advValidateProfile(profBean, m_CECClient);
         
		 // The lpar id is copied from the existing profile, and the lpar name is set to the
		 // client's internal name. The profile is therefore written back to the partition it was
		 // loaded from.
		 profBean.setLparId(partProfBean.getLparId());
		 
		 profBean.setLparName(partClient.getIntName());
         
         partClient.setLPARProfileDataBean(profBean);
         // just in case we have more than one profile in the csv file
         m_partProfName = null;
         partName = null;
         partID = null;
      } // Line loop
   }

   /**
    * load system profile bean fields
    *
    * @param sysProfBean sysProf bean to be loaded
    * @param attr attribute name
    * @param value attribute value
    * @throws PIHscClientException
    */
   private void setSysProfData(final PISysProfDataBean sysProfBean,
                       final String attr,
                       final String value)
      throws PIHscClientException
   {
      if("name".equals(attr)) //$NON-NLS-1$
      {
          m_sysProfName = value;
      }
      else if("new_name".equals(attr)) //$NON-NLS-1$
      {
          sysProfBean.setName(value);
      }
      else if("lpar_ids".equals(attr)) //$NON-NLS-1$
      {
          sysProfBean.setPartIDs(PIHMCCommandUtils.parseList(value, m_delimiter));
      }
      else if("lpar_ids+".equals(attr)) //$NON-NLS-1$
      {
          sysProfBean.setPartIDsAdd(PIHMCCommandUtils.parseList(value, m_delimiter));
      }
      else if("lpar_ids-".equals(attr)) //$NON-NLS-1$
      {
          sysProfBean.setPartIDsDel(PIHMCCommandUtils.parseList(value, m_delimiter));
      }
      else if( "lpar_names".equals(attr)) //$NON-NLS-1$
      {
         sysProfBean.setPartNames(PIHMCCommandUtils.parseList(value, m_delimiter));
      }
      else if( "lpar_names+".equals(attr)) //$NON-NLS-1$
      {
         sysProfBean.setPartNamesAdd(PIHMCCommandUtils.parseList(value, m_delimiter));
      }
      else if( "lpar_names-".equals(attr)) //$NON-NLS-1$
      {
         sysProfBean.setPartNamesDel(PIHMCCommandUtils.parseList(value, m_delimiter));
      }
      else if( "profile_names".equals(attr) ) //$NON-NLS-1$
      {
         sysProfBean.setProfNames(PIHMCCommandUtils.parseList(value, m_delimiter));
      }
      else if( "profile_names+".equals(attr)) //$NON-NLS-1$
      {
         sysProfBean.setProfNamesAdd(PIHMCCommandUtils.parseList(value, m_delimiter));
      }
      else if( "profile_names-".equals(attr) ) //$NON-NLS-1$
      {
         sysProfBean.setProfNamesDel(PIHMCCommandUtils.parseList(value, m_delimiter));
      }
      else
      {
         String values[] = new String[1];
         values[0] = attr;
         throw new PIHscClientException("8000", //$NON-NLS-1$
                                        "PIHscCmdLineBundle", //$NON-NLS-1$
                                        "INVALID_ATTRIBUTE", //$NON-NLS-1$
                                        values, null);
      }

   }

   private void validateSysProfData(PISysProfDataBean sysProfBean)
      throws PIHscClientException
   {
      // verify attributes
      // (name) is required
      // lpar_ids, lpar_names, (lpar_ids+,lpar_names+,lpar_ids-,lpar_names-) are mutually exclusive
      // lpar_ids, lpar_names or each +,- are mutually exclusive
      // profile_name or each +,- are mutually exclusive
      // make sure there are no duplicate partitions

      String[] partIDs = sysProfBean.getPartIDs();
      String[] partIDsAdd = sysProfBean.getPartIDsAdd();
      String[] partIDsDel = sysProfBean.getPartIDsDel();
      String[] partNames = sysProfBean.getPartNames();
      String[] partNamesAdd = sysProfBean.getPartNamesAdd();
      String[] partNamesDel = sysProfBean.getPartNamesDel();
      String[] profNames = sysProfBean.getProfNames();
      String[] profNamesAdd = sysProfBean.getProfNamesAdd();
      String[] profNamesDel = sysProfBean.getProfNamesDel();

      boolean ids_exist;
      boolean names_exist;
      
      // (name) is required
      if(m_sysProfName == null)
      {
          String values[] = new String[1];
          values[0] = "name"; //$NON-NLS-1$
          throw new PIHscClientException("8000", //$NON-NLS-1$
                                    "PIHscCmdLineBundle", //$NON-NLS-1$
                                    "REQUIRED_ATTRIBUTE_ERROR", //$NON-NLS-1$
                                    values, null);
      }

      // lpar_ids, lpar_names, (lpar_ids+,lpar_names+,lpar_ids-,lpar_names-) are mutually exclusive
      ids_exist = partIDs != null || partIDsAdd != null || partIDsDel != null;
      names_exist = partNames != null || partNamesAdd != null || partNamesDel != null;

      if(ids_exist && names_exist)
      {
          String values[] = new String[1];
          values[0] = "lpar_ids, lpar_names"; //$NON-NLS-1$
          throw new PIHscClientException("8000", //$NON-NLS-1$
                                         "PIHscCmdLineBundle", //$NON-NLS-1$
                                         "MUTUALLY_EXCLUSIVE_ATTRIBUTES", //$NON-NLS-1$
                                         values, null);
      }

      // names given, you can't add or delete at the same time
      if(partNames != null && (partNamesAdd != null || partNamesDel != null) )
      {
          String values[] = new String[1];
          values[0] = "lpar_names"; //$NON-NLS-1$
          throw new PIHscClientException("8000", //$NON-NLS-1$
                                   "PIHscCmdLineBundle", //$NON-NLS-1$
                                   "ATTRIBUTE_OPERATOR_COLLISION", //$NON-NLS-1$
                                   values, null);
      }
      // ids given, you can't add or delete at the same time
      if(partIDs != null && (partIDsAdd != null || partIDsDel != null) )
      {
          String values[] = new String[1];
          values[0] = "lpar_ids"; //$NON-NLS-1$
          throw new PIHscClientException("8000", //$NON-NLS-1$
                                   "PIHscCmdLineBundle", //$NON-NLS-1$
                                   "ATTRIBUTE_OPERATOR_COLLISION", //$NON-NLS-1$
                                   values, null);
      }

      // profile_name cannot be specified with an add or delete
      if(profNames != null && (profNamesAdd != null || profNamesDel != null) )
      {
          String values[] = new String[1];
          values[0] = "profile_names"; //$NON-NLS-1$
          throw new PIHscClientException("8000", //$NON-NLS-1$
                                         "PIHscCmdLineBundle", //$NON-NLS-1$
                                         "ATTRIBUTE_OPERATOR_COLLISION", //$NON-NLS-1$
                                         values, null);
      }

      // now do a bit of validation if lists supplied
      String[] partLst = ids_exist ? partIDs : partNames;
      String[] partLstA = ids_exist ? partIDsAdd : partNamesAdd;
      String[] partLstD = ids_exist ? partIDsDel : partNamesDel;

      // if profiles supplied for base list make sure the lengths match

      if((profNames != null && partLst != null && profNames.length != partLst.length)
      || (profNamesAdd != null && partLstA != null && profNamesAdd.length != partLstA.length)
      || (profNamesDel != null && partLstD != null && profNamesDel.length != partLstD.length)

      // but if partition lists, supplied have to give same number of profiles as well!
      || (profNames == null && partLst != null)
      || (profNamesAdd == null && partLstA != null)
      || (profNamesDel == null && partLstD != null) )
      {
         String values[] = new String[1];
         values[0] = m_sysProfName;
         throw new PIHscClientException("8000", //$NON-NLS-1$
                                        "PIHscCmdLineBundle", //$NON-NLS-1$
                                        "INVALID_SYSPROF_LIST_LENGTHS", //$NON-NLS-1$
                                        values, null);
      }
      // make sure we don't have duplicate partitions in a list
      if(partLst != null)
      {
         // Duplicates are found with a pairwise scan, which is O(n²) and exact, case-sensitive
         // string comparison.
         for(int i = 0; i < partLst.length; i++)
         {
            for(int j = i+1; j < partLst.length; j++)
            {
               if(partLst[i].equals(partLst[j]))
               {
                  String values[] = new String[1];
                  values[0] = m_sysProfName;
                  throw new PIHscClientException("8000", //$NON-NLS-1$
                                                 "PIHscCmdLineBundle", //$NON-NLS-1$
                                                 "DUPLICATE_PARTITIONS", //$NON-NLS-1$
                                                 values, null);
               }
            }
         }
      }
      if(partLstA != null)
      {
         for(int i = 0; i < partLstA.length; i++)
         {
            for(int j = i+1; j < partLstA.length; j++)
            {
               if(partLstA[i].equals(partLstA[j]))
               {
                  String values[] = new String[1];
                  values[0] = m_sysProfName;
                  throw new PIHscClientException("8000", //$NON-NLS-1$
                                                 "PIHscCmdLineBundle", //$NON-NLS-1$
                                                 "DUPLICATE_PARTITIONS", //$NON-NLS-1$
                                                 values, null);
               }
            }
         }
      }
      if(partLstD != null)
      {
         for(int i = 0; i < partLstD.length; i++)
         {
            for(int j = i+1; j < partLstD.length; j++)
            {
               if(partLstD[i].equals(partLstD[j]))
               {
                  String values[] = new String[1];
                  values[0] = m_sysProfName;
                  throw new PIHscClientException("8000", //$NON-NLS-1$
                                                 "PIHscCmdLineBundle", //$NON-NLS-1$
                                                 "DUPLICATE_PARTITIONS", //$NON-NLS-1$
                                                 values, null);
               }
            }
         }
      }
   }


   /**
    * process system profile modify operation
    * @throws PIHscClientException
    */
   private void doSysProfChange()
      throws PIHscClientException
   {
      PIHSCSysProfClient sysProfClient = null;

      // for each input line to create or update a profile
      for (int i = 0; i < m_input.size(); i++)
      {
          PISysProfDataBean sysProfBean = new PISysProfDataBean();

          // Parse each line to split attr1=value1,attr2=value2
          String line = (String)m_input.get(i);
          CSVRecord record = new CSVRecord(line, true, m_delimiter);

          for (String curAttr : (Iterable<String>) record)
          {
              int index = curAttr.indexOf("=");  //$NON-NLS-1$
              if (index == -1)
              {
                  // Invalid attribute, exit
                  throw new PIHscClientException("8000", //$NON-NLS-1$
                                                 "PIHscCmdLineBundle", //$NON-NLS-1$
                                                 "INVALID_CFG_DATA", //$NON-NLS-1$
                                                 null, null);
               }

               String attr = curAttr.substring(0, index);
               String value = curAttr.substring(index+1);

               if (attr.length() == 0 || value.length() == 0)
               {
                  // Invalid attribute, exit
                  throw new PIHscClientException("8000", //$NON-NLS-1$
                                                 "PIHscCmdLineBundle", //$NON-NLS-1$
                                                 "INVALID_CFG_DATA", //$NON-NLS-1$
                                                 null, null);
               }

               setSysProfData(sysProfBean, attr, value);
            }
            validateSysProfData(sysProfBean);
            // get the client from the root factory and make change
            sysProfClient = s_factory.createSysProfClient(m_CECClient, m_sysProfName);

            // A null client means the named system profile could not be resolved. That is reported
            // as error 8010 naming the profile.
            if(sysProfClient == null)
            {
                String values[] = new String[1];
                values[0] = m_sysProfName;
                throw new PIHscClientException("8000", //$NON-NLS-1$
                                               "HSCExceptionBundle", //$NON-NLS-1$
                                               "8010", //$NON-NLS-1$
                                               values, null);
            }
            sysProfClient.changeSysProf(sysProfBean);
            // just in case we have more than one profile in the csv file
            m_sysProfName = null;
         } // Line loop
   }

   /**
    * verify the parameters, the authority and the system state,
    * then perform the change for the requested resource type
    *
    * @exception PIHscClientException
    */
   private void performCommand() throws PIHscClientException
   {
       // verify required parameters are on the request
       checkParameters();

       // check authorization before attempting to perform command
       if(!ciCheckPermit(getCurrentUser(), WUISUBSYS, m_commandName, m_inputParameters))
       {
          throw new PIHscClientException("350B", "AcaMessages", "350B"); //ACA_350B
       }

       // verify system state
       if (m_CECClient != null)
       {
          // Only the state and capability data are fetched. The partition checks read the
          // migration, PAP and EER capability flags from this bean.
          m_cecBean = m_CECClient.getCECDataBean( new String[]{"state", "hyp_lpconfig_capabilities"});
          int state = m_cecBean.getCecState().intValue();
          // A sys change requires a connected system that is not waiting for authorization. frame
          // and sysprof additionally reject the recovery and incomplete states.
          if("sys".equals(m_resourceType)) //$NON-NLS-1$
          {
            // Check for bad system states
            if(!CecState.isConnected(state) ||
               CecState.isAuthorizationRequired(state))
            {
               String[] values = new String[1];
               values[0] = m_cecBean.getCECStateString();
               throw new PIHscClientException("8000", //$NON-NLS-1$
                     "HSCCIMExceptionBundle", //$NON-NLS-1$
                     "0237", //$NON-NLS-1$
                     values,
                     null);
            }
          }
          else if("lpar".equals(m_resourceType) || //$NON-NLS-1$
                        "prof".equals(m_resourceType)) //$NON-NLS-1$
          {
              // For lpar and prof changes the system must be running, with state 17 accepted as an
              // extra exception to that rule. Any other state aborts with error 9010 before any
              // input line is applied.
              if(state != 17 &&
                 !CecState.isRunning(state))
              {
                  throw new PIHscClientException("8000", //$NON-NLS-1$
                         "HSCCIMExceptionBundle", //$NON-NLS-1$
                         "9010",
                         null,
                         null);
              }
          }
          else
          {
            // Check for bad system states
            if(!CecState.isConnected(state) ||
               CecState.isAuthorizationRequired(state))
            {
               String[] values = new String[1];
               values[0] = m_cecBean.getCECStateString();
               throw new PIHscClientException("8000", //$NON-NLS-1$
                      "HSCCIMExceptionBundle", //$NON-NLS-1$
                      "0237", //$NON-NLS-1$
                      values,
                      null);
            }
            else if(CecState.isRecovery(state)||
                    CecState.isIncomplete(state))
            {
               String[] values = new String[1];
               values[0] = m_cecBean.getCECStateString();
               throw new PIHscClientException("8000", //$NON-NLS-1$
                      "HSCCIMExceptionBundle", //$NON-NLS-1$
                      "0239", //$NON-NLS-1$
                      values,
                      null);
            }
         
          }

       }

       // check for system resource type
       if("sys".equals(m_resourceType)) //$NON-NLS-1$
       {
          doSystemChange();
       }
        // check for partition resource type
        else if ("lpar".equals(m_resourceType)) //$NON-NLS-1$
        {
            doPartitionChange();
        }
        // check for profile resource type
        else if ("prof".equals(m_resourceType)) //$NON-NLS-1$
        {
            doProfileChange();
        }
        // check for frame resource type
        else if ("frame".equals(m_resourceType)) //$NON-NLS-1$
        {
            doFrameChange();
        }
        // system profile type
        else
        {
            doSysProfChange();
        }
   }

   /**
    * Verify required parameters were set. Also, we check that
    * -m and -e are only used with the matching resource type
    *
    * @exception PIHscClientException
    */
   private void checkParameters() throws PIHscClientException
   {
       // First parameter needs to be an object type, so parse that
       String error = ""; //$NON-NLS-1$
       // The resource type is checked first. The missing -f or -i error is appended to this one,
       // so a single message can list every missing parameter.
       if(m_resourceType==null || (!"sys".equals(m_resourceType) && //$NON-NLS-1$
                          !"lpar".equals(m_resourceType) && //$NON-NLS-1$
                          !"prof".equals(m_resourceType) && //$NON-NLS-1$
                          !"frame".equals(m_resourceType) && //$NON-NLS-1$
                          !"sysprof".equals(m_resourceType))) //$NON-NLS-1$
       {
          error = "-r"; //$NON-NLS-1$
       }


       // if parms not set, add to error set and return, can't perform any other
       // checks if primary parms aren't set

       if((m_filename==null || m_filename.length()==0) &&
          (m_inputData==null || m_inputData.length()==0))
       {
         error += ", " + "-f" + " | " + "-i"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
       }

       // Check for any required parms missing
       if(error.length() > 0)
       {
           // When -r is valid, the accumulated text starts with the ", " separator. That separator
           // is dropped so the message reads "-f | -i".
           if(error.startsWith(", ")) //$NON-NLS-1$
           {
              error = error.substring(2, error.length());
           }

           String[] values = new String[1];
           values[0] = error;
           throw new PIHscClientException("8000", //$NON-NLS-1$
                                          "PIHscCmdLineBundle", //$NON-NLS-1$
                                          "REQUIRED_PARMS_ERROR", //$NON-NLS-1$
                                          values, null);
       }

       // Check for input lines.
       if((m_input == null) || (m_input.size()==0))
       {
           String[] values = new String[1];
           values[0] = m_filename;
           throw new PIHscClientException("8000", //$NON-NLS-1$
                                          "PIHscCmdLineBundle", //$NON-NLS-1$
                                          "FILE_NOT_FOUND", //$NON-NLS-1$
                                          values, null);
       }

       // If resource type is frame, do not accept -m (CEC name)
       if ("frame".equals(m_resourceType) //$NON-NLS-1$
           && (m_managedSystem != null))
       {
          String[] values = { "-m", //$NON-NLS-1$
                              m_resourceType };
          throw new PIHscClientException("8000", //$NON-NLS-1$
                                         "PIHscCmdLineBundle", //$NON-NLS-1$
                                         "INVALID_PARM_FOR_RESOURCE", //$NON-NLS-1$
                                         values, null);
       }
       
       // If resource type is not frame, do not accept -e (frame name)
       if (!"frame".equals(m_resourceType) //$NON-NLS-1$
           && (m_frame != null))
       {
          String[] values = { "-e", //$NON-NLS-1$
                              m_resourceType };
          throw new PIHscClientException("8000", //$NON-NLS-1$
                                         "PIHscCmdLineBundle", //$NON-NLS-1$
                                         "INVALID_PARM_FOR_RESOURCE", //$NON-NLS-1$
                                         values, null);
       }
   }



   /**
    * map the parsed input parameters to the command fields
    *
    * @param parsedParameters HashMap - command parameters
    * @exception PIHscClientException
    */
   private void mapParameters(HashMap parsedParameters) throws PIHscClientException
   {
       // save the map in case we need it later for security
       m_inputParameters = parsedParameters;

       // Get all the options
       m_managedSystem = (String)parsedParameters.get("-m"); //$NON-NLS-1$
       m_resourceType = (String)parsedParameters.get("-r"); //$NON-NLS-1$
       m_filename = (String)parsedParameters.get("-f"); //$NON-NLS-1$
       m_inputData = (String)parsedParameters.get("-i"); //$NON-NLS-1$
       m_frame = (String)parsedParameters.get("-e"); //$NON-NLS-1$

       // Verify -f and -i aren't supplied together
       if(m_inputData != null && m_filename != null)
       {
           String[] values = new String[1];
           values[0] = "[-f | -i]"; //$NON-NLS-1$
           throw new PIHscClientException("8000", //$NON-NLS-1$
                                          "PIHscCmdLineBundle", //$NON-NLS-1$
                                          "MUTUALLY_EXCLUSIVE_PARMS", //$NON-NLS-1$
                                          values, null);
       }

       // Get lines from inputdata or file as vector
       m_input = new Vector();

       // Add data from inputData if provided
       if(m_inputData != null)
       {
          m_input.add(m_inputData);
       }
       // Else get lines from file provided
       else if(m_filename != null)
       {
          try
          {
            m_input = PIHMCCommandUtils.readInputFile(m_filename);
          }
          catch(FileNotFoundException ex)
          {
            String[] values = new String[1];
            values[0] = m_filename;
            throw new PIHscClientException("8000", //$NON-NLS-1$
                                           "PIHscCmdLineBundle", //$NON-NLS-1$
                                           "FILE_NOT_FOUND", //$NON-NLS-1$
                                           values, null);
          }
          catch(IOException ex)
          {
            String[] values = new String[1];
            values[0] = m_filename;
            throw new PIHscClientException("8000", //$NON-NLS-1$
                                           "HSCExceptionBundle", //$NON-NLS-1$
                                           "800E", //$NON-NLS-1$
                                           values, null);
          }
       }

       // last thing before caller attempts to perform command is to
       // verify that replaced command parameters are not used.
       handleDeprecatedSyntax(parsedParameters);

   }

   private void handleDeprecatedSyntax(HashMap parsedParameters) throws PIHscClientException
   {
       // chsyscfg deprecated stuff
       String attrError = (String)parsedParameters.get("-n"); //$NON-NLS-1$
       if ( attrError != null )
       {
          throw new PIHscClientException("8000", //$NON-NLS-1$
                                         "PIHscCmdLineBundle", //$NON-NLS-1$
                                         "DEPRECATED_CHSYSCFG_N_PARM", //$NON-NLS-1$
                                         null, null);
       }
       attrError = (String)parsedParameters.get("-p"); //$NON-NLS-1$
       if ( attrError != null )
       {
          throw new PIHscClientException("8000", //$NON-NLS-1$
                                         "PIHscCmdLineBundle", //$NON-NLS-1$
                                         "DEPRECATED_CHSYSCFG_P_PARM", //$NON-NLS-1$
                                         null, null);
       }

   }

   /**
    * print help for hmc command
    *
    * @param serverWriter - print stream for output
    * @param writeStat - whether to write the status character
    */
   public static void printHelp(PrintStream serverWriter, boolean writeStat)
   {
      if (writeStat)
      {
         // For help output, the status character is written as a zero char before the usage text.
         char rc = 0;
         serverWriter.print(rc);
      }

      // Print usage information to the server writer
      serverWriter.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", //$NON-NLS-1$
                                            "CHSYSCFG_HELP")); //$NON-NLS-1$

      // attr help line 1
      serverWriter.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", //$NON-NLS-1$
                                            "CHSYSCFG_ATTR_HELP_34")); //$NON-NLS-1$
   }

   /**
    * thin client interface which preserves the cli syntax. call method to pass in command parameters
    *
    * @param frameClient Object
    * @param cecClient Object
    * @param command String[]
    * @param serverWriter output stream
    * @param writeStat sequence number
    * @return int
    */
   public static int callCommandFromRouter(PIHSCFrameClient frameClient, PIHSCCECClient cecClient,
		                                   String command[], PrintStream serverWriter, boolean writeStat)
   {
      //used by router, only call to perform command
      int rc = 0;
      // The local copy of writeStat tracks whether a status character still has to be written.
      // Each catch block prints 0x01 and clears it, so the closing 0x00 is printed only when no
      // exception reached this method. Exactly one status character is written per call whenever
      // writeStat is true.
      boolean localWriteStatus = writeStat;

      CommandImpl.getArgCount(command);

      // convert the input to a valid List of parameters
      List parameters = new ArrayList(command.length);

      // create the config change command object
      PISystemConfigurationChange cmdImpl = new PISystemConfigurationChange(frameClient,cecClient, serverWriter, localWriteStatus);
      //save the command name in case it is needed for authority
      cmdImpl.m_commandName = command[0];

      try
      {
         for (int i = 1; i<command.length; i++)
         {
            parameters.add(command[i]);
         }
         // Get all the options
         HashMap parsedName = PIHMCCommandUtils.parseParameters(parameters, s_validParms);
         // initialize all member requested
         cmdImpl.mapParameters(parsedName);
         // Execute the command
         cmdImpl.performCommand();
      }
      catch (PIHscClientException hscce)
      {
         String serverOutput = hscce.getMessage();
         String msg = ""; //$NON-NLS-1$
         String argArray[] = new String[1];


         if (localWriteStatus)
         {
            // 0x01 is written as the status character before any error text, so the receiver sees
            // the status ahead of the messages.
            char status = 0x01;
            serverWriter.print(status);
            localWriteStatus = false;
         }
         hscce.printStackTrace(System.out);
         if ("8000".equals(hscce.getHscExId())) //$NON-NLS-1$
         {
            // 8000 errors are regular command errors.
            serverWriter.println(serverOutput);
         }
         else if ("350B".equals(hscce.getHscExId())) //$NON-NLS-1$
         {
            // ACA_350B authority error
            serverWriter.println(serverOutput);
         }
         else
         {
            // The context message is printed only when the identifying field is non-null. For
            // example, a failure before -m was parsed prints only the exception text.
            if ("sys".equals(cmdImpl.m_resourceType)) //$NON-NLS-1$
            {
               argArray[0] = cmdImpl.m_managedSystem;
               msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", //$NON-NLS-1$
                                         "CHANGE_SYSTEM_ERROR", msg, argArray); //$NON-NLS-1$
            }
            else if("lpar".equals(cmdImpl.m_resourceType)) //$NON-NLS-1$
            {
               if (cmdImpl.m_partName != null)
               {
                  argArray[0] = cmdImpl.m_partName;
                  msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", //$NON-NLS-1$
                                            "CHANGE_PARTITION_NAME_ERROR", msg, argArray); //$NON-NLS-1$
               }
               else
               {
                  argArray[0] = cmdImpl.m_partID;
                  msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", //$NON-NLS-1$
                                            "CHANGE_PARTITION_ID_ERROR", msg, argArray); //$NON-NLS-1$
               }
            }
            else if("prof".equals(cmdImpl.m_resourceType)) //$NON-NLS-1$
            {
               argArray[0] = cmdImpl.m_partProfName;
               msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", //$NON-NLS-1$
                                         "CHANGE_PROF_ERROR", msg, argArray); //$NON-NLS-1$
            }
            else if ("frame".equals(cmdImpl.m_resourceType)) //$NON-NLS-1$
            {
               argArray[0] = cmdImpl.m_frame;
               msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", //$NON-NLS-1$
                     "CHANGE_FRAME_ERROR", msg, argArray); //$NON-NLS-1$
            }
            else
            {
               argArray[0] = cmdImpl.m_sysProfName;
               msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", //$NON-NLS-1$
                                         "CHANGE_SYS_PROF_ERROR", msg, argArray); //$NON-NLS-1$
            }

            // check if message was successfully retrieved
            if (argArray[0] != null)
            {
               serverWriter.println(msg);
            }

            serverOutput = hscce.getMessage();
            // If the exception has no message, the generic 8016 text is substituted so the user
            // always sees an error line.
            if (serverOutput == null || serverOutput.length() == 0)
            {
               serverOutput = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", //$NON-NLS-1$
                                               "8016"); //$NON-NLS-1$
            }
            serverWriter.println(serverOutput);
         }
         rc = 1;
      }
      catch (RuntimeException rte)
      {
         // NULL POINTER or Array Index OOB
         String serverOutput = ""; //$NON-NLS-1$
         String msg = ""; //$NON-NLS-1$
         String argArray[] = new String[1];

         if (localWriteStatus)
         {
            char status = 0x01;
            serverWriter.print(status);
            localWriteStatus = false;
         }
         rte.printStackTrace(System.out);
         // A RuntimeException is reported with the same resource context followed by the generic
         // 8016 text. It always returns rc 1, the same as a checked failure.
         if ("sys".equals(cmdImpl.m_resourceType)) //$NON-NLS-1$
         {
            argArray[0] = cmdImpl.m_managedSystem;
            msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", //$NON-NLS-1$
                                         "CHANGE_SYSTEM_ERROR", msg, argArray); //$NON-NLS-1$
         }
         else if("lpar".equals(cmdImpl.m_resourceType)) //$NON-NLS-1$
         {
            if (cmdImpl.m_partName != null)
            {
               argArray[0] = cmdImpl.m_partName;
               msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", //$NON-NLS-1$
                                         "CHANGE_PARTITION_NAME_ERROR", msg, argArray); //$NON-NLS-1$
            }
            else
            {
               argArray[0] = cmdImpl.m_partID;
               msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", //$NON-NLS-1$
                                         "CHANGE_PARTITION_ID_ERROR", msg, argArray); //$NON-NLS-1$
            }
         }
         else if("prof".equals(cmdImpl.m_resourceType)) //$NON-NLS-1$
         {
            argArray[0] = cmdImpl.m_partProfName;
            msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", //$NON-NLS-1$
                                      "CHANGE_PROF_ERROR", msg, argArray); //$NON-NLS-1$
         }
         else if ("frame".equals(cmdImpl.m_resourceType)) //$NON-NLS-1$
         {
            argArray[0] = cmdImpl.m_frame;
            msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", //$NON-NLS-1$
                  "CHANGE_FRAME_ERROR", msg, argArray); //$NON-NLS-1$
         }
         else
         {
            argArray[0] = cmdImpl.m_sysProfName;
            msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", //$NON-NLS-1$
                                      "CHANGE_SYS_PROF_ERROR", msg, argArray); //$NON-NLS-1$
         }

         // check if message was successfully retrieved
         if (argArray[0] != null)
         {
           serverWriter.println(msg);
         }

         msg = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", //$NON-NLS-1$
                                   "8016"); //$NON-NLS-1$
         serverWriter.println(msg);
         rc = 1;
      }

      if (localWriteStatus)
      {
         char status = 0x00;
         serverWriter.print(status);
      }
      return rc;
   }


}
