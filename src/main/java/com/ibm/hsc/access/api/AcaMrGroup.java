/*
 * Holds a named resource group and renders it as nested tag text; the constructor stores a copy of
 * the caller's vector, and getXMLFormat builds its output from getName and getResources.
 */
package com.ibm.hsc.access.api;

import java.util.Vector;

public class AcaMrGroup {

    // The name of the group.
    private String m_name;
    
    // The names of the resources in the group.
    private Vector m_resources;

    private static final String RESOURCEROLE = "<resourcerole>";
    private static final String END_RESOURCEROLE = "</resourcerole>";
    private static final String NAME = "<name>";
    private static final String END_NAME = "</name>";
    private static final String RESOURCE = "<resource>";
    private static final String END_RESOURCE = "</resource>";
    
   	/**
   	 * Trims the caller's own vector, then keeps a shallow clone, so later adds or removes by the
   	 * caller do not change this group; a null vector throws.
   	 */
   	public AcaMrGroup(String name, Vector resources) {
   		resources.trimToSize();
   		m_name = name;
   		m_resources = (Vector)resources.clone();
   	}
   	
   	public String getName() {
   		return m_name;
   	}

	public int size() {
		return m_resources.size();
	}

   	public String[] getResources() {
   		
   		if(m_resources == null) {
   			return(null);
   		}
   		
   		AcaMrGroup.this.size();
   		
   		// An empty group yields null, not an empty array.
   		if( (m_resources == null) || (AcaMrGroup.this.size() == 0)) {
   			return(null);
   		}
		return (String[])m_resources.toArray(new String[0]);
   	}
   	
   	/**
   	 * E.g. name g1 with resources a and b gives
   	 * <resourcerole><name>g1</name><resource>a</resource><resource>b</resource></resourcerole>; an
   	 * empty group gets one empty resource element.
   	 */
   	public String getXMLFormat() {
		String retVal = null;
		StringBuffer temp = new StringBuffer();
		temp.append(RESOURCEROLE);
		temp.append(NAME).append(this.getName()).append(END_NAME);
		String[] resources = this.getResources();
		if(resources != null) {
			for(int i=0; i < resources.length; i++) {
				temp.append(RESOURCE).append(resources[i]).append(END_RESOURCE);
			}
		}
		else{
			temp.append(RESOURCE).append(END_RESOURCE);
		}
		temp.append(END_RESOURCEROLE);
		retVal = temp.toString();
		return retVal;
   	}
}
