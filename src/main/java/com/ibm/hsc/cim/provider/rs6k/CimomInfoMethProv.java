/*
 * Answers CIM method calls that report which namespaces accept a given version string, plus a
 * task-usage listing, and returns a status code as an UnsignedInt8 while placing results in the
 * output vector. A static table maps each namespace name to the versions it accepts. invokeMethod
 * looks the caller's version up there, starts the result list with _HMC_VERSION and appends each
 * matching name. GlobalConfig.callMethodsWithValues decides whether inputs and outputs are bare
 * CIMValues or named CIMProperties, and main drives invokeMethod from the command line.
 */
package com.ibm.hsc.cim.provider.rs6k;

import com.ibm.hmc.logger.HMCLogger;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbem.provider.MethodProvider;
import org.snia.wbemcfg.GlobalConfig;

public class CimomInfoMethProv implements MethodProvider  {

	/**
	 * Number of nsTable rows the matching loops visit; a row added to nsTable is ignored unless
	 * this grows with it.
	 */
	private  static final int TB_SIZE=1;
	/**
	 * Each row is {namespace name, namespace type}: the name keys versionLists and is what gets
	 * returned, and only getCurrentNameSpaces compares the type.
	 */
	private static final String[][] nsTable = {{"ibmhscS1_0", "POWER5"}};
	private static Hashtable versionLists = new Hashtable();
	/**
	 * Runs after nsTable is set, because static initializers run in textual order, so
	 * nsTable[0][0] is ready to use as the key.
	 */
	static /* initialize versionLists */
	{
		Vector v = new Vector(5);
		v.add("V4R5.0");
		v.add("V5R1.0");
		v.add("V5R1.1");
		v.add("V5R2.0");
		v.add("V5R2.1");
		v.add("V6R1.0");
		v.add("V6R1.1");
		v.add("V6R1.2");
		v.add("V6R1.3");
		v.add("V7R3.1.0.0");
		v.add("V7R3.1.0.1");
		v.add("V7R3.2.0.0");
		v.add("V7R3.2.0.1");
		v.add("V7R3.3.0.0");
		v.add("V7R3.3.0.1");
		v.add("V7R3.3.0.2");
		v.add("V7R3.4.0.0");
		v.add("V7R3.4.0.2");
		v.add("V7R3.4.0.3");
		
		versionLists.put(nsTable[0][0], v);
	}

	public static final short SUCCESSFUL = 0;
	/**
	 * Substituted for the input "_Current_HMC" and put first in result lists; it is also in the
	 * version list, so "_Current_HMC" matches ibmhscS1_0.
	 */
	public static final String _HMC_VERSION = "V7R3.4.0.3";
	public static final short TASK_FAILED = 1;
	public static final short INVALID_TASK = 2;
	public static final short INVALID_PARAMS=3;
	/**
	 * Both are set by initialize, and cleanup dereferences _ip, so initialize must come first;
	 * invokeMethod uses neither.
	 */
	private ProviderCIMOMHandle _pch = null;
	private InstanceProvider _ip = null;

	public void initialize(CIMOMHandle allqr) throws CIMException {
		_pch = (ProviderCIMOMHandle)allqr;
		_ip = _pch.getInternalProvider();
	}

	@Override
	public void cleanup() throws CIMException {
		_ip.cleanup();
	}
	
	/**
	 * Status codes are 0 success, 1 no namespace matched, 2 unknown action and 3 wrong task name.
	 * Any Throwable, such as a missing input, a non-String value or a null version, is printed and
	 * becomes CIMException "CIM_ERR_INVALID_QUERY".
	 */
	@Override
	public CIMValue invokeMethod(CIMObjectPath cop, String actionPerformed,Vector vi, Vector vo) throws CIMException
	{
		try {

			Vector vTasks = new Vector();
			vTasks.add("\nTask(s) List and Usage Format: \n");
			vTasks.add("  executeTask(<taskName:\"listTask\">, <inParams:NONE>, <outParams:Vector of Strings>)\n");

			if(actionPerformed.equalsIgnoreCase("executeTask")) {
				/*outputs*/
				vo.clear();
				// vo is already cleared at this point, so a wrong task name returns 3 with no
				// output.
				if (GlobalConfig.callMethodsWithValues) {
					String taskName = (String) ((CIMValue)vi.get(0)).getValue();
					if(!taskName.equalsIgnoreCase("listTask")) {
						return  new CIMValue(new UnsignedInt8(INVALID_PARAMS));
					}	
					vo.add(new CIMValue(vTasks, new CIMDataType(CIMDataType.STRING_ARRAY)));
				} else {
					String taskName = (String) ((CIMProperty)vi.get(0)).getValue().getValue();
					if(!taskName.equalsIgnoreCase("listTask")) {
						return  new CIMValue(new UnsignedInt8(INVALID_PARAMS));
					}	
					vo.add(new CIMProperty("results", new CIMValue(vTasks, new CIMDataType(CIMDataType.STRING_ARRAY))));
				}
			} else if(actionPerformed.equalsIgnoreCase("getCompatibleNameSpaces")) {
				Vector versionList = null;
				Vector matchNameSpaces = new Vector();
				String version = null;

				if (GlobalConfig.callMethodsWithValues) {
					version = (String) ((CIMValue) vi.firstElement()).getValue();
				} else {
					version = (String) ((CIMProperty) vi.firstElement()).getValue().getValue();
				}

				// Only this action maps "_Current_HMC"; getCurrentNameSpaces compares the literal
				// string.
				if(version.equalsIgnoreCase("_Current_HMC")) {
					version = _HMC_VERSION;
				}

				// Seeding the list with _HMC_VERSION means that a size of 1 below signals that no
				// namespace matched.
				matchNameSpaces.add(_HMC_VERSION);

				for(int i=0; i<TB_SIZE; i++) {
					versionList = (Vector) versionLists.get(nsTable[i][0]);
					
					if((versionList != null) && (versionList.contains(version)))
							matchNameSpaces.add(nsTable[i][0]);
				}
                
				// Construct return values
				vo.clear();
				if (GlobalConfig.callMethodsWithValues) {
					vo.add(new CIMValue(matchNameSpaces, new CIMDataType(CIMDataType.STRING_ARRAY)));
				} else {
					vo.add(new CIMProperty("NameSpaceList", new CIMValue(matchNameSpaces, new CIMDataType(CIMDataType.STRING_ARRAY))));
				}

				if(matchNameSpaces.size() <= 1) { // No match
					return  new CIMValue(new UnsignedInt8(TASK_FAILED));
				}
	
			} else if(actionPerformed.equalsIgnoreCase("getCurrentNameSpaces")) {
				Vector versionList = null;
				Vector matchNameSpaces = new Vector();
				String hmcVersion = null;
				String nsType = null;

				if (GlobalConfig.callMethodsWithValues) {
					hmcVersion = (String) ((CIMValue)vi.firstElement()).getValue();
					nsType = (String) ((CIMValue)vi.get(1)).getValue(); 
				} else {
					hmcVersion = (String) ((CIMProperty)vi.firstElement()).getValue().getValue();
					nsType = (String) ((CIMProperty)vi.get(1)).getValue().getValue(); 
				}
				
				// Matching logic ******************************

				if ((hmcVersion == null) || (nsType == null)) {
					// With either input null the list stays empty, so the size check below returns
					// 1.
					;
				} else {
					matchNameSpaces.add(_HMC_VERSION);

					for(int i=0; i<TB_SIZE; i++) {
						versionList = (Vector) versionLists.get(nsTable[i][0]);
						
						if ((versionList != null) && 
							(versionList.contains(hmcVersion)) &&
							(nsTable[i][1].equalsIgnoreCase(nsType)) ) {
							matchNameSpaces.add(nsTable[i][0]);
						}
					}
				}

				// Construct return values
				vo.clear();
				if (GlobalConfig.callMethodsWithValues) {
					vo.add(new CIMValue(matchNameSpaces,new CIMDataType(CIMDataType.STRING_ARRAY)));
				} else {
					vo.add(new CIMProperty("NameSpaceList", new CIMValue(matchNameSpaces,new CIMDataType(CIMDataType.STRING_ARRAY))));
				}

				if(matchNameSpaces.size() <= 1) { // No match
					return  new CIMValue(new UnsignedInt8(TASK_FAILED));
				}
			} else {
				// Unknown action names return 2 and leave vo untouched.
				return  new CIMValue(new UnsignedInt8(INVALID_TASK));
			}
		} catch(Throwable tb) {
			tb.printStackTrace();
			throw new CIMException("CIM_ERR_INVALID_QUERY");
		} /* end try */
    /* return success */
		return new CIMValue(new UnsignedInt8(SUCCESSFUL));
	}

	/**
	 * Command-line driver that wraps one or two argument strings in the form invokeMethod expects;
	 * it compares the action name case-sensitively, skips initialize because invokeMethod does not
	 * use the handle, and ignores any other argument pattern.
	 */
	public static void main(String[] args) throws CIMException {
		Vector inParams = new Vector();
		Vector outParams = new Vector();
		CIMObjectPath cop = new CIMObjectPath();
		CimomInfoMethProv pe = new CimomInfoMethProv();
		CIMValue v = null;
		if((args.length==2) && (args[0].equals("getCompatibleNameSpaces"))) {
			if (GlobalConfig.callMethodsWithValues) {
				inParams.add(new CIMValue(args[1]));
			} else {
				inParams.add(new CIMProperty("HmcVersion", new CIMValue(args[1])));
			}
			v = pe.invokeMethod(cop, args[0], inParams, outParams);
			HMCLogger.log("\nRET= " + v+"\nVI ="+inParams + "\nVO ="+outParams+"\n");
		} else if((args.length==3) && (args[0].equals("getCurrentNameSpaces"))) {
			if (GlobalConfig.callMethodsWithValues) {
				inParams.add(new CIMValue(args[1]));
				inParams.add(new CIMValue(args[2]));
			} else {
				inParams.add(new CIMProperty("HmcVersion", new CIMValue(args[1])));
				inParams.add(new CIMProperty("NameSpaceType", new CIMValue(args[2])));
			}
			v = pe.invokeMethod(cop, args[0], inParams, outParams);
			HMCLogger.log("\nRET= " + v+"\nVI ="+inParams + "\nVO ="+outParams+"\n");
		}
	} 
}
