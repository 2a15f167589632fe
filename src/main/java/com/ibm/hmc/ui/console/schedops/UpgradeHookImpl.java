/*
 * Rewrites object ids of two older managed-object classes into ids of their replacement classes,
 * and ids of any other class pass through unchanged. A static table, filled once when the class
 * loads, maps each old full class name to its replacement's package, class, creation class name
 * and the key properties to carry across. upgradeObjectId reads that table on each call.
 */
package com.ibm.hmc.ui.console.schedops;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.schedops.UpgradeHook;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;
import java.util.Map;

public class UpgradeHookImpl extends UpgradeHook {

	/*! < trace mask for information tracing		*/
	private static final String TRACE_MASKT  	= "XTIMUPHT";
	/*! < trace mask for flow tracing				*/
	private static final String TRACE_MASKF  	= "XTIMUPHF";	
	/*! < trace mask for debug tracing				*/
	private static final String TRACE_MASKD  	= "XTIMUPHD";

	private static HashMap map = new HashMap();
	static {


		map.put("com.ibm.hsc.ccfw.mom.PICec", new MapData("com.ibm.hmc.cv.mom", 
				"CvComputerSystem", "IBMHSC_ComputerSystem", "Name"));

		map.put("com.ibm.hsc.ccfw.mom.PILparImage", new MapData("com.ibm.hmc.cv.mom", 
				"CvPartition", "IBMHSC_Partition", "Name"));

	}

	private static class MapData {

		public String packageName;
		public String className;
		public String creationClassName;
		/**
		 * Space-separated list of key property names to copy from the old id; both table entries
		 * list only Name.
		 */
		public String propertyNames;

		public MapData(String packageName, String className, String creationClassName, 
				String propertyNames) {
			this.packageName = packageName;
			this.className = className;
			this.creationClassName = creationClassName;
			this.propertyNames = propertyNames;
		}
	}

	/*
	 * Maps an object id of an old managed object class to the id of its
	 * replacement class, carrying over the named key properties.
	 */
	public ObjectId upgradeObjectId(ObjectId in_objId)
	{
		Trace.trace(TRACE_MASKF, ">> upgradeObjectId() : " + in_objId);

		MapData mapData = (MapData) map.get(in_objId.getFullClassName().trim());
		if (mapData != null) {
			// The old keys must be read before in_objId is reassigned below, because afterwards it
			// refers to the new id.
			Map old_key = (Map)in_objId.getKeyProperties();

			in_objId =  new ObjectId(mapData.packageName,mapData.className);

			Map newkey = new HashMap();
			
			newkey.put("CreationClassName", mapData.creationClassName);

			String[] keynameArray = mapData.propertyNames.split(" ");
			if (keynameArray != null) {
				for (int i = 0; i < keynameArray.length; i++) {
					// For the partition entry, an old id with Name=X yields a CvPartition id with
					// keys CreationClassName=IBMHSC_Partition and Name=X. A name missing from the
					// old keys is stored with a null value.
					newkey.put(keynameArray[i], old_key.get(keynameArray[i]));
				}
			}
			in_objId.setKeyProperties(newkey);
		}

		Trace.trace(TRACE_MASKF, "<< upgradeObjectId() : " + in_objId);

		return in_objId;
	}

}
