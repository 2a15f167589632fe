/*
 * Finds the other end of virtual adapter links in the system's client adapters table. The server
 * lookup reads the entry stored under "<partition id>*<sysName>" and splits its value at '*' into
 * a server partition id and an adapter id. The client lookup scans for entries whose value equals
 * "<partition id>*<sysName>" and splits each matching key the same way. Each lookup has an
 * overload taking CIM arguments, which reads sysName from the first input parameter.
 * GlobalConfig.callMethodsWithValues picks both how that input is read and whether outputs are
 * bare CIMValues or named CIMProperties.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbemcfg.GlobalConfig;

/**
 * Looks up the server and client sides of virtual adapters of a partition.
 *
 */
public class PIVirtualSCSISerialUtils {

	
	/**
	 * @param path a CIM object path for the lpar
	 * @param lparKey lpar id * adapterslot id
	 * @param sys the sys mgr that owns this lpar
	 * @param ch handle to the cimom
	 * @param namespace name of the name space
	 * @param inParams input params
	 * @param outParams output params
	 */
	public static void getServerAdapterData(
	CIMObjectPath path,
	String lparKey,
	OmCecMgr sys,
	CIMOMHandle ch,
	String namespace, java.util.Vector inParams, java.util.Vector outParams) {
		
		String sysName = null;
		// Input arrives either as a bare CIMValue or wrapped in a CIMProperty, depending on this
		// global flag.
		if (GlobalConfig.callMethodsWithValues)
		{
			sysName = (String) ((CIMValue)inParams.elementAt(0)).getValue();
		}
		else
		{
			sysName = (String) ((CIMProperty) inParams.elementAt(0)).getValue().getValue();
		}
	
		getServerAdapterData(lparKey, sysName, sys, outParams);
	}
	
	public static void getServerAdapterData(String lparKey, String sysName, OmCecMgr sys,  java.util.Vector outParams) {
		
		// Key "5*3" gives client partition "5" and adapter "3"; a key without '*' makes substring
		// throw.
		int pos = lparKey.indexOf('*');
		
		String clientLparId = lparKey.substring(0,pos);
		
		String clientAdapterId = lparKey.substring(pos + 1);
		
		Hashtable myClientTable = sys.getClientAdaptersTable();
		
		String temp = clientLparId + '*' + sysName;
		
		// A null table, a missing entry or an empty value all fall through to the default output
		// below.
		if (myClientTable != null)
		{
			String serverIDs = (String)myClientTable.get(temp);
			
			if ((serverIDs != null) && (serverIDs.length() > 0))
			{
				// The stored value is split at its first '*'; a value without one would make
				// substring throw.
				pos = serverIDs.indexOf('*');

				String serverLparId = serverIDs.substring(0,pos);
				
				String serverAdapterId = serverIDs.substring(pos + 1);
				OmLparMgr lparMgr = null;
				String name = null;
				
				// This placeholder is kept when no manager is found or the lookup fails.
				name = "$$Not$$Set$$";
				
				try
				{
					// The manager key joins the server partition id with the adapter id taken from
					// the input key.
					lparMgr = sys.getLparMgr(serverLparId + '*' + clientAdapterId);
					
					if (lparMgr != null)
					{
						name = (String) lparMgr.getObject().getProperty("UserDefinedName");						

					}
					
				}
				catch (Throwable t)
				{
					// Any failure while reading the name is printed and swallowed, so the ids are
					// still returned.
					t.printStackTrace();
				}
				// setSize(3) fixes the output to three slots in the order server partition id,
				// name, adapter id.
				outParams.setSize(3);
				if (GlobalConfig.callMethodsWithValues)
				{
					outParams.setElementAt(new CIMValue(new UnsignedInt16(serverLparId)), 0);
					outParams.setElementAt(new CIMValue(name), 1);
					outParams.setElementAt(new CIMValue(new UnsignedInt16(serverAdapterId)), 2);
				}
				else
				{
					outParams.setElementAt(new CIMProperty("ServerLparID",new CIMValue(new UnsignedInt16(serverLparId))), 0);
					outParams.setElementAt(new CIMProperty("ServerLparUserDefName", new CIMValue(name)), 1);
					outParams.setElementAt(new CIMProperty("ServerAdapterID", new CIMValue(new UnsignedInt16(serverAdapterId))), 2);
				}
				HMCLogger.log("outParams = " + outParams);
				// Returning here keeps the found values from being overwritten by the defaults.
				return;
			}
		}
		outParams.setSize(3);
		if (GlobalConfig.callMethodsWithValues)
		{
			// Ids of -1 and a single-space name mark that no server entry matched.
			outParams.setElementAt(new CIMValue(new UnsignedInt16(-1)), 0);
			outParams.setElementAt(new CIMValue(" "), 1);
			outParams.setElementAt(new CIMValue(new UnsignedInt16(-1)), 2);
		}
		else
		{
			outParams.setElementAt(new CIMProperty("ServerLparID", new CIMValue(new UnsignedInt16(-1))), 0);
			outParams.setElementAt(new CIMProperty("ServerLparUserDefName", new CIMValue(" ")), 1);
			outParams.setElementAt(new CIMProperty("ServerAdapterID", new CIMValue(new UnsignedInt16(-1))), 2);
		}
	}

	
	
	/**
	 * @param path a CIM object path for the lpar
	 * @param lparKey lpar id * adapterslot id
	 * @param sys the sys mgr that owns this lpar
	 * @param ch handle to the cimom
	 * @param namespace name of the name space
	 * @param inParams input params
	 * @param outParams output params
	 */
	public static void getClientAdapterData(
	CIMObjectPath path,
	String lparKey,
	OmCecMgr sys,
	CIMOMHandle ch,
	String namespace, java.util.Vector inParams, java.util.Vector outParams) {
    	
		String sysName = null;
		if (GlobalConfig.callMethodsWithValues)
		{
			sysName = (String) ((CIMValue)inParams.elementAt(0)).getValue();
		}
		else
		{
			sysName = (String) ((CIMProperty) inParams.elementAt(0)).getValue().getValue();
		}
	
		getClientAdapterData(lparKey, sysName, sys, outParams);
	}
	
	public static void getClientAdapterData(String lparKey, String sysName, OmCecMgr sys,  java.util.Vector outParams) {
		// The input key is split like the server lookup's key, here as server partition id and
		// adapter id.
		int pos = lparKey.indexOf('*');
		
		String serverLparId = lparKey.substring(0,pos);
		
		String serverAdapterId = lparKey.substring(pos + 1);
		
		Hashtable clientAdaptersTbl = sys.getClientAdaptersTable();
		
		HMCLogger.log("\n\nattention, ***CLIENT*** table is: " + clientAdaptersTbl);
		
		Vector clientLparIds = new Vector();
		
		Vector clientLparNames = new Vector();
		
		Vector clientAdapterIds = new Vector();
		
		// Both parts are trimmed before comparison, while table values are compared as stored.
		String temp = serverLparId.trim() + '*' + sysName.trim();
		
		HMCLogger.log("GetClientAdapterData: the serverKey is: " + temp);
		
		// For an empty table outParams is left unchanged and only a log line is written.
		if (clientAdaptersTbl.size() > 0)
		{
			Set allKeys = clientAdaptersTbl.keySet();
			
			String key = null;
			Object keyVal = null;
	
			// Every entry whose value equals temp adds one element to each of the three vectors,
			// so index i in all three describes the same client; the order follows Hashtable
			// iteration.
			for(Iterator it = allKeys.iterator(); it.hasNext(); ) 
			{
				key = (String)it.next();
				
				keyVal = clientAdaptersTbl.get(key);
				
				if (temp.equals(keyVal))
				{
					pos = key.indexOf('*');
					
					String clientLparId = key.substring(0,pos);
					
					String clientAdapterId = key.substring(pos + 1);
					OmLparMgr lparMgr = null;
					String name = null;
					
					name = "$$Not$$Set$$";
					
					try
					{
						// The manager key joins the client partition id with the adapter id from
						// the input key.
						lparMgr = sys.getLparMgr(clientLparId + '*' + serverAdapterId);
						
						if (lparMgr != null)
						{
							name = (String) lparMgr.getObject().getProperty("UserDefinedName");						
	
						}
						
					}
					catch (Throwable t)
					{
						t.printStackTrace();
					}
					
					clientLparIds.add(new UnsignedInt16(clientLparId));
					
					clientLparNames.add(name);
					
					clientAdapterIds.add(new UnsignedInt16(clientAdapterId));
					
				}
			}
			// The three arrays are appended after any entries outParams already holds; a non-empty
			// table with no match still appends three empty arrays.
			if (GlobalConfig.callMethodsWithValues)
			{
				outParams.add(new CIMValue(clientLparIds,new CIMDataType(CIMDataType.UINT16_ARRAY)));
				outParams.add(new CIMValue(clientLparNames,new CIMDataType(CIMDataType.STRING_ARRAY)));
				outParams.add(new CIMValue(clientAdapterIds,new CIMDataType(CIMDataType.UINT16_ARRAY)));
			}
			else
			{
				outParams.add(new CIMProperty("clientLparID", new CIMValue(clientLparIds,new CIMDataType(CIMDataType.UINT16_ARRAY))));
				outParams.add(new CIMProperty("clientLparUserDefName", new CIMValue(clientLparNames,new CIMDataType(CIMDataType.STRING_ARRAY))));
				outParams.add(new CIMProperty("clientAdapterID",new CIMValue(clientAdapterIds,new CIMDataType(CIMDataType.UINT16_ARRAY))));
			}
		}
		else
		{
			HMCLogger.log(" PIVirtualSCSISerialUtils.getClientAdapterData(): the clientAdapters table is empty!");
		}
	}
}
