/*
 * Holds the identity of a managed object: a class id, an optional key table and optional
 * user-defined and internal instance names. Fields are public and settable, and the constructors
 * leave unset ones null.
 */
package com.ibm.hsc.access.api;

import java.util.Hashtable;

	public class AcaObjectId {
		
		public String classId;
		public Hashtable keys;
		public String resInstUserDefinedName;
		public String resInstInternalID;
		
		public AcaObjectId(String classId) {	
			this.classId = classId;
		}
		
		public AcaObjectId(String classId, Hashtable keys) {
			this.classId = classId;
			this.keys = keys;
		}
		
		public AcaObjectId(String classId, Hashtable keys, 
										String resInstUserDefinedName, 
											String resInstInternalID) {
			this.classId = classId;
			this.keys = keys;
			this.resInstUserDefinedName = resInstUserDefinedName;
			this.resInstInternalID = resInstInternalID;
		}
		
		public String getClassId() {
			return this.classId;
		}
		
		public String getUserDefinedName() {
			return this.resInstUserDefinedName;
		}
		
		public String getInternalID() {
			return this.resInstInternalID;
		}
		
		/**
		 * Concatenates with no separator, internal ID first; a null part appears as "null", e.g.
		 * ID "7" with no name gives "7null".
		 */
		public String getBothInternalIDAndUserDefinedName() {
			return this.resInstInternalID + this.resInstUserDefinedName;
		}
		
		public void setUserDefinedName(String resInstUserDefinedName) {
			this.resInstUserDefinedName = resInstUserDefinedName;
		}
		
		public void setInternalID(String resInstInternalID) {
			this.resInstInternalID = resInstInternalID;
		}
		
		@Override
		public String toString() {
			// keys prints through Hashtable's own toString, and null fields appear as "null".
			return classId + " :: " + keys + " :: " + resInstUserDefinedName + " :: " + resInstInternalID;
		}
}
