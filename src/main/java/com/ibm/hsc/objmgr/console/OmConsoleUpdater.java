/*
 * Builds and refreshes the console's object instance and its linked objects in the
 * "root/ibmhscS1_0" namespace, and assembles a VPD text block along the way. createConsoleInst
 * registers the console object keyed by the manager's id. updateConsoleInst takes the manager's
 * current object, sets version and capability properties, and stores the VPD text built by
 * getVpdStr. getVpdStr threads one string through the chassis, motherboard, memory, OS and network
 * helpers in a fixed order. Most helpers find an associated object by association number, or
 * create and link one, then set its properties and append a tagged line; each catches its own
 * errors and returns the string unchanged.
 */
package com.ibm.hsc.objmgr.console;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.HSCVPD;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50CIM_Card;
import com.ibm.hsc.rep.v50.R50CIM_Chassis;
import com.ibm.hsc.rep.v50.R50CIM_ComputerSystemPackage;
import com.ibm.hsc.rep.v50.R50CIM_OperatingSystem;
import com.ibm.hsc.rep.v50.R50Console;
import com.ibm.hsc.rep.v50.R50LparManagement;
import com.ibm.hsc.rep.v50.R50Memory;
import com.ibm.hsc.rep.v50.R50NetworkSetting;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;

/**
* This class uses to update the hmc information.
*/

public class OmConsoleUpdater
{
	private OmConsoleMgr mConsoleMgr = null;
	/**
	 * Replaced on every updateConsoleInst call; the helpers read it without a null check, so they
	 * only work after that assignment.
	 */
	private HSCVPD mVpd  = null;

	OmConsoleUpdater(OmConsoleMgr consoleMgr)
	{
		mConsoleMgr = consoleMgr;
	
	}
		
	
	/**
	 * Any failure, including in addInstance, is swallowed and yields null, so callers must check
	 * the result.
	 */
	RObject createConsoleInst()
	{
		RObject consoleInst = null;
		try 
		{	
			String consoleName = mConsoleMgr.getHmcId();
			RObjectId consoleId = new RObjectId("root/ibmhscS1_0", 31);
			consoleId.setKeyValue(R50Console.Key_CreationClassName, "IBMHSC_Console");
			consoleId.setKeyValue(R50Console.Key_Name, consoleName);
			consoleInst = new RObject(consoleId);
			consoleInst.addInstance();
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			consoleInst = null;
		}
	
		return consoleInst;	
	}
	
	
	void updateConsoleInst()
	{
				try
				{
					// Works on the manager's current object, not on the value returned by
					// createConsoleInst; the Name read here keys every child instance created
					// below.
					RObject  consoleInst = mConsoleMgr.getObject();
					String consoleName = (String)consoleInst.getProperty("Name");
		
					consoleInst.setProperty(R50Console.Index_HMCVersion,getHmcVersion());
					HMCLogger.log("OmConsole getHmcVersion = " + getHmcVersion());
					consoleInst.setProperty(R50Console.Index_IOConcurrentCap,OmConsoleMgr.HmcConcMaintCaps);
					
					//  update the VPD stuff
					mVpd = new HSCVPD();
					// mVpd is assigned just above because getVpdStr and every helper it calls read
					// it.
					consoleInst.setProperty(R50Console.Index_VPD, getVpdStr(consoleName));
				}
				catch (Throwable e)
				{
					e.printStackTrace();
					HSCLogUtils.serverLog(e,HSCLogUtils._ConsoleClassLogInfo);
				}		
	}
	
	
	private String getVpdStr(String consoleName)
	{
		String vpdStr = "*FC ????????\n*DS Hardware Management Console\n";
		// The call order fixes the order of tagged lines: TM, SE and MN from the chassis, then PN,
		// SZ, OS and finally NA.
		vpdStr = updateChassisInst(vpdStr);
		vpdStr = updateMotherBoardInst(vpdStr);
		vpdStr = updateMemInst(consoleName, vpdStr); 
		vpdStr = updateOSInst(consoleName, vpdStr); 
		InetAddress host = null;
		try
		{
			// If the local host cannot be resolved, the NA line and network object are skipped,
			// but LparManagement is still ensured below.
			host = InetAddress.getLocalHost();
			HMCLogger.log("host: "+host);
			vpdStr = updateNetworkSettingInst(consoleName, host, vpdStr);			
		}
		catch(Throwable  e)
		{
			e.printStackTrace();
		}
		// Adds nothing to the string; it only makes sure the LparManagement object exists and is
		// linked.
		updateLparManagementInst(consoleName);
		
		HMCLogger.log(">>>>>>>>>>>>>>>>>>>>>>>> VPD = "+vpdStr);
		return vpdStr;
	}
	
	
	private String updateMotherBoardInst(String vpdStr )
	{
		try
		{
			
			// Without VPD no card object is created and no PN line is added.
			if (!mVpd.isVPDPresent())
			{
				return vpdStr;
			}
			
			// get the console association
			Vector assRObjs = mConsoleMgr.getObject().associators(70); 
			RObject cardInstance = null;
			if (assRObjs !=null && assRObjs.size() > 0)
			{
				for(int i=0; i< assRObjs.size(); i ++)
				{
					RObject mRObj = (RObject) assRObjs.elementAt(i);
					// Association 70 also returns the chassis (class 1), so matching class 0, the
					// class this method creates below, picks out the card.
					if (mRObj.getClassId() == 0)
					{
						cardInstance = mRObj;
						break;
					}			
				}
		
			}
			if (cardInstance == null) // the card does not exist
			{
				RObjectId cardInstanceId = new RObjectId("root/ibmhscS1_0", 0);
				cardInstanceId.setKeyValue(R50CIM_Card.Key_CreationClassName, "CIM_Card");
				cardInstanceId.setKeyValue(R50CIM_Card.Key_Tag,mVpd.getHSCMotherboard());
				cardInstance = new RObject(cardInstanceId);
				cardInstance.addInstance();
				// Linking through association 70 lets the loop above find this card on the next
				// run, so it is not created twice.
				cardInstance.addAssociation(70, mConsoleMgr.getObjectId());
			}
			//update the card
			String  modifiedStr = vpdStr.concat("*PN ").concat(mVpd.getHSCMotherboard()).concat("\n");
			// A new card gets the motherboard value as both Tag and serial number; a reused card
			// has only its serial number rewritten.
			cardInstance.setProperty(R50CIM_Card.Index_SerialNumber, mVpd.getHSCMotherboard());
			return modifiedStr;
		}	
	
		catch(Throwable e)
		{
			e.printStackTrace();
			HSCLogUtils.serverLog(e,HSCLogUtils._ConsoleClassLogInfo);
		}
		return vpdStr;
	}
	
	
	
	private String updateChassisInst(String vpdStr )
	{
		try
		{	

			if (!mVpd.isVPDPresent())
			{
				return vpdStr;
				
			}
			String model = mVpd.getHSCModel();
			String serial = mVpd.getHSCSerialNumber();
			
			
			
			String FC = model;
			String platformGUID = mVpd.getHSCPlatformGUID();
			String TM;
			// Example: model "ABCD123" has no dash and is at least four characters long, so TM
			// becomes "ABCD-123"; "AB1" and "AB-12" stay unchanged.
			if ( model.indexOf('-') == -1 )
			{
				if ( model.length() < 4 )
					TM = model;
				else
					TM = model.substring( 0, 4 ) + "-" + model.substring( 4 );
			}
			else
			{
				TM = model;
			}
			
			// get chassis association
			Vector assRObjects =  mConsoleMgr.getObject().associators(70);
			RObject chassisInstance =null;
			if (assRObjects !=null && assRObjects.size()>0)
			{
				for(int i=0; i< assRObjects.size(); i++)
				{
					RObject rObj = (RObject)assRObjects.elementAt(i);
					if (rObj.getClassId() == 1)
					{
						chassisInstance = rObj;
						break;
					}					
				}
			}
			
			if (chassisInstance ==null)
			{
				RObjectId chassisInstanceId = new RObjectId("root/ibmhscS1_0",1);
				chassisInstanceId.setKeyValue(R50CIM_Chassis.Key_CreationClassName,"CIM_Chassis");
				// The tag joins model and serial with an asterisk, such as "ABCD123*XYZ".
				chassisInstanceId.setKeyValue(R50CIM_Chassis.Key_Tag,model.concat("*").concat(serial));
				chassisInstance = new RObject(chassisInstanceId);
				chassisInstance.addInstance();
				chassisInstance.addAssociation(70, mConsoleMgr.getObjectId());
				// add platform guid
				RObjectId cspId =  new RObjectId("root/ibmhscS1_0", 70);
				cspId.setKeyValue(R50CIM_ComputerSystemPackage.Key_Antecedent,chassisInstanceId);
				cspId.setKeyValue(R50CIM_ComputerSystemPackage.Key_Dependent,mConsoleMgr.getObjectId());
				RObject cspInstance = cspId.getObject();
				cspInstance.setProperty(R50CIM_ComputerSystemPackage.Index_PlatformGUID,platformGUID);
			}
			
			String  modifiedStr = vpdStr.concat("*TM ").concat(TM).concat("\n").
								concat("*SE ").concat(serial).concat("\n").
								concat("*MN IBM").concat("\n");								
			// The manufacturer is the same fixed text as the MN line, so the property and the VPD
			// agree.
			chassisInstance.setProperty(R50CIM_Chassis.Index_Manufacturer,"IBM");
			chassisInstance.setProperty(R50CIM_Chassis.Index_Model,model);
			chassisInstance.setProperty(R50CIM_Chassis.Index_SerialNumber,serial);
						
			return modifiedStr;
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			return vpdStr;
		}
	}
	
	
	private String updateNetworkSettingInst(String consoleName ,InetAddress host , String vpdStr)
	{
		try
		{
			RObject  instance =null;
	
			
			// Only the first associated object is used; when none exists, one keyed by
			// "ClientNetwork" is created and linked.
			Vector assObjs = mConsoleMgr.getObject().associators(142); 
			if (assObjs == null || assObjs.size() < 1)
			{
				RObjectId id = new RObjectId("root/ibmhscS1_0",48);
				id.setKeyValue(R50NetworkSetting.Key_ComputerSystemCreationClassName, "IBMHSC_Console");
				id.setKeyValue(R50NetworkSetting.Key_ComputerSystemName,consoleName);
				id.setKeyValue(R50NetworkSetting.Key_SettingID,"ClientNetwork");
				instance = new RObject(id);
				instance.addInstance();
				instance.addAssociation(142,mConsoleMgr.getObjectId());
			}
			else
			{
				instance = (RObject)assObjs.elementAt(0);
			}
			
			// The same host address feeds both the NA line and the IPAddress property.
			String  modifiedStr = vpdStr.concat("*NA ").concat(host.getHostAddress()).concat("\n");
			instance.setProperty(R50NetworkSetting.Index_Hostname, host.getHostName());
			instance.setProperty(R50NetworkSetting.Index_IPAddress, host.getHostAddress());
			
			return modifiedStr;
		}
	
		catch(Throwable e)
		{
			HSCLogUtils.serverLog(e,HSCLogUtils._ConsoleClassLogInfo);
			
		}	
		return vpdStr;
	}
	
	

	private void updateLparManagementInst(String consoleName)
	{
	
		try
		{
			Vector assObjs = mConsoleMgr.getObject().associators(107); 
			// An existing object is left untouched; this only creates and links one when none is
			// associated.
			if (assObjs == null || assObjs.size() < 1)
			{
				RObjectId id = new RObjectId("root/ibmhscS1_0",44);
				id.setKeyValue(R50LparManagement.Key_SystemCreationClassName, "IBMHSC_Console");
				id.setKeyValue(R50LparManagement.Key_SystemName,consoleName);
				id.setKeyValue(R50LparManagement.Key_CreationClassName,"IBMHSC_LparManagement");
				id.setKeyValue(R50LparManagement.Key_Name,"LparManagement");
				RObject  instance = new RObject(id);
				instance.addInstance();
				instance.addAssociation(107,mConsoleMgr.getObjectId());
			}	
		}
	
		catch(Throwable e)
		{
			e.printStackTrace();
			HSCLogUtils.serverLog(e,HSCLogUtils._ConsoleClassLogInfo);
		}	
		
	}
	
	
	private String updateOSInst(String consoleName  , String vpdStr)
	{
		try
		{
			RObject  instance =null;
	
			
			Vector assObjs = mConsoleMgr.getObject().associators(80); 
			if (assObjs == null || assObjs.size() < 1)
			{
				RObjectId id = new RObjectId("root/ibmhscS1_0",11);
				id.setKeyValue(R50CIM_OperatingSystem.Key_CSCreationClassName, "IBMHSC_Console");
				id.setKeyValue(R50CIM_OperatingSystem.Key_CSName,consoleName);
				id.setKeyValue(R50CIM_OperatingSystem.Key_CreationClassName,"CIM_OperatingSystem");
				id.setKeyValue(R50CIM_OperatingSystem.Key_Name,"OS0");
				instance = new RObject(id);
				instance.addInstance();
				instance.addAssociation(80,mConsoleMgr.getObjectId());
			}
			else
			{
				instance = (RObject)assObjs.elementAt(0);
			}
			
			// The OS line is fixed text, while the version property below comes from the JVM's
			// os.version property.
			String  modifiedStr = vpdStr.concat("*OS ").concat("Embedded Operating Systems").concat("\n");
			
			instance.setProperty(R50CIM_OperatingSystem.Index_Version,System.getProperty("os.version"));
			instance.setProperty(R50CIM_OperatingSystem.Index_OSType,new UnsignedInt16(36));
			return modifiedStr;
		}
	
		catch(Throwable e)
		{
			e.printStackTrace();
			HSCLogUtils.serverLog(e,HSCLogUtils._ConsoleClassLogInfo);
			
		}	
		
		return vpdStr;
	}
	
	
	
	private String updateMemInst(String consoleName  , String vpdStr)
	{
		try
		{
			RObject  instance =null;
			
			Vector assObjs = mConsoleMgr.getObject().associators(98); 
			if (assObjs == null|| assObjs.size() < 1)
			{
				RObjectId id = new RObjectId("root/ibmhscS1_0",47);
				id.setKeyValue(R50Memory.Key_SystemCreationClassName, "IBMHSC_Console");
				id.setKeyValue(R50Memory.Key_SystemName,consoleName);
				id.setKeyValue(R50Memory.Key_CreationClassName,"IBMHSC_Memory");
				id.setKeyValue(R50Memory.Key_DeviceID,"MEM0");
				instance = new RObject(id);
				instance.addInstance();
				instance.addAssociation(98, mConsoleMgr.getObjectId());
			}
			else
			{
				instance = (RObject)assObjs.elementAt(0);
			}
			
			String modifiedStr = vpdStr;
			String totalMem = null;
			
			// Both branches append an SZ line. With VPD present, its total memory is preferred,
			// and the system query is used only when that value is null or blank.
			if (mVpd.isVPDPresent())
			{
				modifiedStr = modifiedStr.concat("*SZ ");
				totalMem = mVpd.getHSCTotalMemory();
				if (totalMem == null || totalMem.trim().length() ==0)
				{
					totalMem = getTotalMem();
				}
				modifiedStr = modifiedStr.concat(totalMem).concat("\n");
				
			}
			else
			{
				modifiedStr = modifiedStr.concat("*SZ ");
				totalMem = getTotalMem();
				modifiedStr = modifiedStr.concat(totalMem).concat("\n");
			}
			
			if (totalMem != null)
			{
				// totalMem must be a plain decimal number of bytes, since the UnsignedInt64
				// constructor would throw otherwise. That exception is caught below, and the
				// unchanged vpdStr is then returned without the *SZ line.
				instance.setProperty(R50Memory.Index_TotalMemory,new UnsignedInt64(totalMem));
			}
			return modifiedStr;
		}
	
		catch(Throwable e)
		{
			e.printStackTrace();
			HSCLogUtils.serverLog(e,HSCLogUtils._ConsoleClassLogInfo);
		}	
		return vpdStr;
		
	}
	
	
	private String getTotalMem()
	{
		try
		{
			// get the mem size
			boolean isAIX = false;
			// Only an exact os.name of "AIX" selects prtconf; every other value runs free.
			if ("AIX".equals (System.getProperty ("os.name")) ) 
			{
				isAIX = true;
			}

			Runtime run = Runtime.getRuntime();
			Process p=null;
			if (isAIX == false)
			{
				p = run.exec("free -bto");
			}
			else
			{
				p = run.exec("/usr/sbin/prtconf -m");
			}


			// Waits for the command to exit before reading its output; the second waitFor then
			// returns at once.
			p.waitFor();
			InputStream ins = p.getInputStream();
			BufferedReader in =new BufferedReader(new InputStreamReader(ins));
			ArrayList<Object> vect = new ArrayList<Object>();        
			String line = "";
			while( (line= in.readLine())!=null)
			{
				vect.add(line);
			}

			p.waitFor();
			p.destroy();
			in.close();

			String[] content = new String[vect.size()];
			vect.toArray(content);

			// Each output line is split on spaces, tabs and newlines.
			StringTokenizer line_st[] = new StringTokenizer[content.length];
			for (int i=0; i<content.length; i++)
			{   
				line_st[i] = new StringTokenizer(content[i]," \t\n");   

			}

			if (isAIX == true)
			{

				// Memory Size:     2048 MB
				for (int i=0; i<line_st.length; i++)
				{
					// Example: "Memory Size: 2048 MB" gives tokens Memory, Size: and 2048. The
					// value is taken as megabytes, so 2048*1024*1024 returns "2147483648".
					String Memory = line_st[i].nextToken(); // Memory
					String Size = line_st[i].nextToken(); // Size:
					String SizeValue = line_st[i].nextToken();  // value

					if ("Memory".equalsIgnoreCase(Memory)  && "Size:".equalsIgnoreCase(Size) &&
							SizeValue != null  )
					{

						return Long.toString(Long.parseLong(SizeValue)*1024*1024);
					}
				}


			}
			else
			{
				// find the column of "total" in the header line
				int index =0;

				// Counts header tokens before "total"; with a header of "total used free ...",
				// index stays 0.
				while (line_st[0].hasMoreTokens())
				{
					String text = line_st[0].nextToken();
					if (text.equalsIgnoreCase("total"))
					{
						break;
					}
					else
					{
						index ++;
					}
				}

				// Data rows start below the header and carry a leading label, so the wanted value
				// is token index+1. Example: "Mem: 8388608000 ..." returns "8388608000", while
				// rows whose first token is not "Mem:" are skipped at j == 0.
				for (int i=1; i<line_st.length; i++)
				{
					for (int j=0; j<=index+1; j++)
					{
						String value = line_st[i].nextToken();
						if ( j == 0 && !value.equalsIgnoreCase("Mem:") )
							break;
						if ( j == index+1)
						{
							return value;
						}
					}
				}
				// end of index search

			}
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			HSCLogUtils.serverLog(e,HSCLogUtils._ConsoleClassLogInfo);
		}
		// Returned when no line matched or anything failed, so updateMemInst then writes "*SZ 0"
		// and a total memory of 0.
		return "0";
	
	}
	
	private String getHmcVersion()
	{
		// A fixed string, used for both the HMCVersion property and the log line.
		return "V7R3.4.0.3";
	}
	
}
