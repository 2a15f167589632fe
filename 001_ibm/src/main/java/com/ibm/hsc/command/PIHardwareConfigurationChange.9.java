package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class PIHardwareConfigurationChange extends CommandImpl
{
   private String m_resourceType;
   
   private String m_managedSystem;
   private String m_operation;
   private String m_resourceSubType;
   private String m_sourcePartitionName;
   private String m_sourcePartitionID;
   private String m_targetPartitionName;
   private String m_targetPartitionID;
   private String m_slot;
   private String m_slotLocCode;
   private String m_portGroupId;
   private String m_phyPortId;
   private String m_logPortId;
   
   private String m_sharedProcPoolId;
   private String m_sharedProcPoolName;
   private String m_vSwitchName;
   private String m_vLan;
   
   private String m_attrs;
   private String m_device;
   private String m_entitledMem;
   private String m_forceFlag;
   
   private int m_memQuantity = 0;
   private int m_timeout = 5;
   private short m_detailLevel = 1;

   private HashMap m_parms;
   private Vector m_attrData;
   private int m_procQuantity = 0;
   private long m_procUnitsQuantity = 0;
   private int m_interactive = 0;

   private String m_delimiter;
   
   private int NO_PROCS = -1;
   private long NO_PROC_UNITS = -1;
   private int NO_INTERACTIVE = -1;
   
   private String m_commandName = null;
   
   private HashMap m_inputParameters;
   
   private PrintStream m_out;
   private boolean m_writeStatus;
	
   private static HashMap s_validParms = new HashMap();
		

   //check whether the operation is valid
   private boolean isValidOperation(String operation, String resourceType)
   {
      //default value is false
      boolean valid = false;

      if( ("proc".equals(resourceType)) || ("hea".equals(resourceType)) )
      {
         if("a".equals(operation)||"m".equals(operation)||"r".equals(operation)||"s".equals(operation))
         {
            valid = true;
         }
      }
      else if( ("mem".equals(resourceType)) )
      {
         if("a".equals(operation)||"m".equals(operation)||"r".equals(operation)||"rs".equals(operation)||"s".equals(operation)||"so".equals(operation))
         {
            valid = true;
         }
      }
      else if( ("virtualio".equals(resourceType)) || ("mempool".equals(resourceType)) )
      {
         if("a".equals(operation)||"r".equals(operation)||"s".equals(operation))
         {
            valid = true;
         }
      }
      else if( ("r1mem".equals(resourceType)) || ("r2mem".equals(resourceType)) )
      {
         if("a".equals(operation)||"r".equals(operation))
         {
            valid = true;
         }
      }
      else if (resourceType.equals("slot"))
      {
         if("a".equals(operation)||"m".equals(operation)||"r".equals(operation))
         {
            valid = true;
         }
      }
      else if (("procpool".equals(resourceType)))
      {
         if("s".equals(operation))
         {
            valid = true;
         }
      }
      else if (("io".equals(resourceType)))
      {
         if("a".equals(operation)||"m".equals(operation)||"r".equals(operation)||"s".equals(operation)||"c".equals(operation))
         {
             valid = true;
         }
      }
      
      return valid;
   }

   private boolean isValidResourceSubType(String resourceSubType, String resourceType, String operation)
   {
      //default value is false
      boolean valid  = false;
 
      if (("io".equals(resourceType)))
      {
          if ("s".equals(m_operation))
          {
              if (resourceSubType != null && ("taggedio".equals(resourceSubType) || "iopool".equals(resourceSubType) || "slot".equals(resourceSubType)))
              {
                  valid = true;
              }
          }
          else
          {
              if (resourceSubType == null || "slot".equals(resourceSubType))
              {
                  valid = true;
              }
          }
      }
      else if (("virtualio".equals(resourceType)))
      {
          if ("a".equals(m_operation) /* add vio */)
          {
              if ( resourceSubType != null &&
                   ( ("eth".equals(resourceSubType)) || ("scsi".equals(resourceSubType)) ||
                     ("serial".equals(resourceSubType)) || ("vasi".equals(resourceSubType)) ||
                     ("fc".equals(resourceSubType)) || ("vswitch".equals(resourceSubType))
                   )
                 )
              {
                  valid = true;
              }
          }
          else if ("r".equals(m_operation) /* remove vio */)
          {
              if ( resourceSubType == null ||
                   ( ("eth".equals(resourceSubType)) || ("scsi".equals(resourceSubType)) ||
                     ("serial".equals(resourceSubType)) || ("vasi".equals(resourceSubType)) ||
                     ("fc".equals(resourceSubType)) || ("vswitch".equals(resourceSubType))
                   )
                 )
              {
                  valid = true;
              }
          }
          else /* set vio */
          {
              if ( resourceSubType != null &&          
                   ( ("eth".equals(resourceSubType)) || ("hsl".equals(resourceSubType)) ||
                     ("virtualopti".equals(resourceSubType))
                   ) ||
                   ("vswitch".equals(resourceSubType))
                 )
              {
                  valid = true;
              }
          }
      }
      else if (("mempool".equals(resourceType)))
      {
          if ("a".equals(m_operation) || "r".equals(m_operation))
          {
              if (resourceSubType == null || "pgdev".equals(resourceSubType))
              {
                  valid = true;
              }
          }
          else if ("s".equals(m_operation))
          {
              if (resourceSubType == null || "pgdev".equals(resourceSubType))
              {
                  valid = true;
              }
          }
      }
      
      return valid;
   }

   private void mapParameters(HashMap inputParameters) throws PIHscClientException
   {
      String errorString = "";
      m_inputParameters = inputParameters;
      
      m_resourceType = (String)inputParameters.get("-r");
      m_managedSystem = (String)inputParameters.get("-m");
      m_operation = (String)inputParameters.get("-o");
      m_resourceSubType = (String)inputParameters.get("--rsubtype");

      m_sourcePartitionName = (String)inputParameters.get("-p");
      m_sourcePartitionID = (String)inputParameters.get("--id");
      m_targetPartitionName = (String)inputParameters.get("-t");
      m_targetPartitionID = (String)inputParameters.get("--tid");

      m_slot = (String)inputParameters.get("-s");
      m_slotLocCode = (String)inputParameters.get("-l");
      m_portGroupId = (String)inputParameters.get("-g");
      m_phyPortId = (String)inputParameters.get("--physport");
      m_logPortId = (String)inputParameters.get("--logport");
      
      m_attrs = (String)inputParameters.get("-a");
      
      m_forceFlag = (String)inputParameters.get("--force");
      
      m_sharedProcPoolId = (String)inputParameters.get("--poolid");
      m_sharedProcPoolName = (String)inputParameters.get("--poolname");

      m_vSwitchName = (String)inputParameters.get("--vswitch");
      m_vLan = (String)inputParameters.get("--vlan");
      m_device = (String)inputParameters.get("--device");
      m_entitledMem = (String)inputParameters.get("--entitled");
      
      
      String memQuantity = (String)inputParameters.get("-q");
      String timeout = (String)inputParameters.get("-w");
      String detail = (String)inputParameters.get("-d");

      String procQuantity = (String)inputParameters.get("--procs");
      String procUnitsQuantity = (String)inputParameters.get("--procunits");
      String interactive = (String)inputParameters.get("--5250cpwpercent");
      
      m_delimiter = ",";

      try
      {
          if (null != m_vLan)
          {
              UnsignedInt16 u16 = new UnsignedInt16(m_vLan);
          }
      } catch (NumberFormatException e) {
          errorString = "--vlan";
      }
      
      try
      {
          if (null != m_sharedProcPoolId)
          {
              UnsignedInt8 u8 = new UnsignedInt8(m_sharedProcPoolId);
          }
      } catch (NumberFormatException e) {
          errorString = "--poolid";
      }
      
      if( (m_slotLocCode != null) && (m_slotLocCode.length() != 0) )
      {
          try
          {
              long lng = Long.parseLong(m_slotLocCode, 16);
              String hexStr = new Long(lng).toString();
              if(!("hea".equals(m_resourceType)))
              {
                  UnsignedInt32 u32 = new UnsignedInt32(hexStr);
                  m_slotLocCode = u32.toString();                            
              }
          } catch (NumberFormatException e) {
          errorString = "-l";
          } 
      }
      
      if( (m_portGroupId != null) && (m_portGroupId.length() != 0) )
      {
          try
          {
              UnsignedInt8 u8 = new UnsignedInt8(m_portGroupId);
          } catch (NumberFormatException e) {
          errorString = "-g";
          } 
      }
      
      if( (m_phyPortId != null) && (m_phyPortId.length() != 0) )
      {
          try
          {
              UnsignedInt8 u8 = new UnsignedInt8(m_phyPortId);
          } catch (NumberFormatException e) {
          errorString = "--physport";
          } 
      }
      
      if( (m_logPortId != null) && (m_logPortId.length() != 0) )
      {
          try
          {
              UnsignedInt16 u16 = new UnsignedInt16(m_logPortId);
          } catch (NumberFormatException e) {
          errorString = "--logport";
          } 
      }
      
      if( (memQuantity != null) && (memQuantity.length() != 0) )
      {
         try
         {
            m_memQuantity = Integer.parseInt(memQuantity);
         } catch (NumberFormatException e) {
            errorString = "-q";
         }
      }
      
      if( (procQuantity != null) && (procQuantity.length() != 0) )
      {
         try
         {
            m_procQuantity = Integer.parseInt(procQuantity);
            if( m_procQuantity == 0 )
               m_procQuantity = NO_PROCS;   
         } catch (NumberFormatException e) {
            errorString = "--procs";
         }
      }
      else
      {
         m_procQuantity = NO_PROCS;
      }
      
      if( (procUnitsQuantity != null) && (procUnitsQuantity.length() != 0) )
      {
         try
         {
            m_procUnitsQuantity = PIHMCCommandUtils.decodeTwoDigitPrecisionValue(procUnitsQuantity);
            if( m_procUnitsQuantity == 0 )
               m_procUnitsQuantity = NO_PROC_UNITS;
         } catch (NumberFormatException e) {
            errorString = "--procunits";
         }
      } 
      else
      {
         m_procUnitsQuantity = NO_PROC_UNITS;
      }
      
      if( (interactive != null) && (interactive.length() != 0) )
      {
         try
         {
             m_interactive = (int)PIHMCCommandUtils.decodeTwoDigitPrecisionValue(interactive);
             if (m_interactive == 0)
                 m_interactive = NO_INTERACTIVE;
             if (m_interactive > 10000)
             {
                 // < 100.00%                 
                 String[] args = {"--5250cpwpercent",String.valueOf(100)};
                 throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_INTERACTIVE_PARM_VALUE", args, null);
             }
         } catch (NumberFormatException e) {
            errorString = "--5250cpwpercent";
         }
      }
      else
      {
         m_interactive = NO_INTERACTIVE;
      }
      
      if (timeout != null)
      {
         try
         {
            m_timeout = Integer.parseInt(timeout);
            if( m_timeout < 0 )
               errorString += ", -w";
         } catch (NumberFormatException e) {
            errorString += ", -w";
         }
      }
      
      if( (detail != null) && (detail.length() != 0) )
      {
         try
         {
            m_detailLevel = Short.parseShort(detail);
            if( m_detailLevel == 0 )
               m_detailLevel = 1;
            if( (m_detailLevel < 0) || (m_detailLevel > 5) )
               errorString += ", -d";
         } catch (NumberFormatException e) {
            errorString += ", -d";
         }
      }
      
      m_attrData = new Vector();
      
      if (m_attrs != null)
         m_attrData.add(m_attrs);
      
      if (errorString.length() > 0)
      {
         if(errorString.startsWith(", "))
            errorString = errorString.substring(2, errorString.length());
         
         String[] args = {errorString};
         throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", args, null);
      }
      
      handleDeprecatedSyntax(inputParameters);
   }
   
   
   private void handleDeprecatedSyntax(HashMap inputParameters) throws PIHscClientException
   {
      if("led".equals(m_resourceType))
      {
         throw new PIHscClientException("8000", "PIHscCmdLineBundle", "DEPRECATED_CHHWRES_LED_TYPE", null, null);
      }
      else if("slot".equals(m_resourceType))
      {
         throw new PIHscClientException("8000", "PIHscCmdLineBundle", "DEPRECATED_CHHWRES_SLOT_TYPE", null, null);
      }
      else if("cpu".equals(m_resourceType))
      {
         throw new PIHscClientException("8000", "PIHscCmdLineBundle", "DEPRECATED_CHHWRES_CPU_TYPE", null, null);
      }

      String i = (String)inputParameters.get("-i");
      if(i != null)
      {
         String[] args = {"-l"};
         throw new PIHscClientException("8000", "PIHscCmdLineBundle", "DEPRECATED_CHHWRES_I_PARM", args, null);
      }
   }

	public static void printHelp(PrintStream out, boolean status)
	{
		if(status)
			out.print('\0');
		
		out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "CHHWRES_HELP_34"));
		
		out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "CHHWRES_ATTR_HELP_34"));
	}

	public static int callCommandFromRouter(PIHSCCECClient cecClient, String[] input, PrintStream out, boolean writeStatus)
	{
		int rc = 0;
		
		List parmList = new ArrayList(input.length);
		
		PIHardwareConfigurationChange cc = new PIHardwareConfigurationChange(cecClient, out, writeStatus);
		
		cc.m_commandName = input[0];
		
		try
		{
		   for (int i = 1; i < input.length; ++i)
	         parmList.add(input[i]);
		   
		   cc.m_parms = PIHMCCommandUtils.parseParameters(parmList, s_validParms);
		   
		   cc.mapParameters(cc.m_parms);
		   cc.performCommand();
		   
		   if(cc.m_writeStatus)
         {
            cc.m_writeStatus = false;
            cc.m_out.print('\0');
         }
		   
		}
		catch (PIHscClientException bhe)
		{
		      if(cc.m_writeStatus)
			     out.print('\u0001');
		      
             // Print the stack trace.
             bhe.printStackTrace(System.out);

             // PIHscClientExceptions can provide detailed messages themselves. If so, use those.
            if ("8000".equals(bhe.getHscExId()))
            {
                out.println(bhe.getMessage());
            }
            else if ("350B".equals(bhe.getHscExId()))
            {
                out.println(bhe.getMessage());
            }
            else
            {
                String excMsg = bhe.getMessage();
                if ((excMsg == null) || (excMsg.length() == 0))
                {
                    excMsg = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");
                }

                out.println(excMsg);
            }
		   
			rc = 1;
		}
		catch(Exception e)
		{
		      if(cc.m_writeStatus)
			      out.print('\u0001');
             
		      // Print the stack trace.
		      e.printStackTrace(System.out);
		      
              out.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016"));

			rc = 1;
		}

		return rc;
	}

}
