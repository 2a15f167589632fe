package com.ibm.hsc.client;

import com.ibm.hsc.client.migration.PIMigMspBean;
import com.ibm.hsc.client.migration.PIMigMspMatchBean;
import com.ibm.hsc.common.util.CSVRecord;

/**
 * Data Bean holding a source MSP and its matching destination MSPs.
 */
public class PILparMigrMspDataBean extends PIMigMspBean {
    /**
     * These keys exist only for CLI output; getAllKeys gives the parent's keys instead.
     */
    private static final String KEY_SOURCE_MSP_NAME = "source_msp_name";
    private static final String KEY_SOURCE_MSP_ID = "source_msp_id";
    private static final String KEY_DEST_MSP_NAMES = "dest_msp_names";
    private static final String KEY_DEST_MSP_IDS = "dest_msp_ids";
    private static final String KEY_IPADDR_MAPPINGS = "ipaddr_mappings";
    /** The data bean keys used by cli. */
    private static final String [] CLI_KEYS = new String [] {
            KEY_SOURCE_MSP_NAME,
            KEY_SOURCE_MSP_ID,
            KEY_DEST_MSP_NAMES,
            KEY_DEST_MSP_IDS,
            KEY_IPADDR_MAPPINGS,
    };
    
	/**
	 * This holds the part of the source MSP internal name before "*"; it stays null in the empty
	 * constructor.
	 */
	private String m_sourceMspId;
	
	/*
	 *  The other data members are fetched or calculated and stored here 
	 */
	private String[] m_destMspNames;     
	/**
	 * The three arrays are parallel, with index i in each describing the same destination match.
	 */
	private String[] m_destMspIds;
	private String[] m_ipaddrMappings;
	
	/**
	 * Create an empty bean
	 */
	public PILparMigrMspDataBean() {
		// In an empty bean the arrays stay null, so their getters and toString for those keys
		// throw.
		super();
	}
	
	/**
	 * Create a bean from one entry of another MSP bean
	 * 
	 * @param bean the source bean
	 * @param layoutIndex the entry of the source bean
	 */
	public PILparMigrMspDataBean(PIMigMspBean bean, int layoutIndex) {
		super();
		  
		// The source entry is copied into entry 0, which is the only entry this bean uses.
		String mspVa = bean.getMspName(layoutIndex);
		this.setMspName(mspVa, 0);
		// The name must contain "*", otherwise substring(0, -1) throws.
		this.m_sourceMspId = mspVa.substring(0, mspVa.indexOf("*"));
		
		this.setMspUsrDefName(bean.getMspUsrDefName(layoutIndex), 0);
		this.setPhypAttr(bean.getPhypAttr(layoutIndex), 0);
		this.setRmcAttr(bean.getRmcAttr(layoutIndex), 0);
		this.setMspMatchBean(bean.getMspMatchBean(layoutIndex), 0);
		this.setVasiSlots(bean.getVasiSlots(layoutIndex), 0);
		
		/*
		 *  Put the source MSPs matches to potential destination MSP(s) into 
		 *  their arrays.
		 */
		 PIMigMspMatchBean mspMatchBean = this.getMspMatchBean(0);
		 // With no match bean the arrays are empty, and toString prints "none" or omits the value.
		 int numMatchingDestMsps = 0; // If there is no match bean, we have nothing.
		 if (mspMatchBean != null) {
			 numMatchingDestMsps = mspMatchBean.size();
		 }
		 
		 // Allocates memory to hold info 
		 m_destMspNames = new String[numMatchingDestMsps];     
		 m_destMspIds = new String[numMatchingDestMsps];
		 m_ipaddrMappings = new String[numMatchingDestMsps];
		 
		 // Populates arrays. 
		int i;
		for (i = 0; i < numMatchingDestMsps; i++) {
			// This format gives six fields joined by "/": source IP, source interface, remote ID,
			// remote name, remote IP, remote interface.
			final String mapping_noIpAddrAttr = "%s/%s/%s/%s/%s/%s";	

			m_destMspNames[i] = mspMatchBean.getRemoteMspUserDefinedName(i);
			
			String remoteMspName = null;
			remoteMspName = mspMatchBean.getRemoteMspName(i); // contains KKK*VVV
			// The remote name must contain "*", just like the source name.
			m_destMspIds[i] = remoteMspName.substring(0,remoteMspName.indexOf("*"));

			String sourceintIpAddress = mspMatchBean.getIpAddress(i);
			String sourceintIface = null;
			String sourceExtMspIds = null;
			String sourceExtMspNames = null;
			String sourceExtMspIps = null;
			String sourceExtMspIfaces = null;
			{
				// Only the first IP interface of the source entry is used, and it is the same for
				// every match; with no interfaces it is "".
				final String extMspIds = 
					bean.getIpInterfaces(layoutIndex) != null ?
					(String)bean.getIpInterfaces(layoutIndex).get(0) 
					: "";

				sourceintIface = extMspIds;
			

			// This gives the same value as m_destMspIds[i].
			sourceExtMspIds = mspMatchBean.getRemoteMspName(i).substring(0,
					remoteMspName.indexOf("*")); // for each match
			// remoteMspName contains KKK*VVV
			sourceExtMspNames = mspMatchBean.getRemoteMspUserDefinedName(i);
			sourceExtMspIps = mspMatchBean.getRemoteIpAddr(i);
			sourceExtMspIfaces = mspMatchBean.getRemoteIpInterface(i);
			}

			// Null fields are printed by String.format as "null".
			m_ipaddrMappings[i] = String.format(mapping_noIpAddrAttr, 
					sourceintIpAddress, sourceintIface,
					sourceExtMspIds, sourceExtMspNames,
					sourceExtMspIps, sourceExtMspIfaces); 

		}			
	}	
		
	public String[] getAllKeys() {
		return MIG_MSP_KEYS.clone();
	}

	// == Bean familiar methods == ////////////////////////////////////////////
	public static String [] getCLIKeys() {
	   return CLI_KEYS.clone();
	} // getCLIKeys

	public String getSourceMspName() {
		return this.getMspUsrDefName(0);
	}
	public String getSourceMspId() {
		return m_sourceMspId;
	}
	public String[] getDestMspNames() {
		return m_destMspNames.clone();
	}
	public String[] getDestMspIds() {
		return m_destMspIds.clone();
	}
	public String[] getIpaddrMappings() {
		return m_ipaddrMappings.clone();
	}

	// = overrides = //////////////////////////////////////////////
    /**
     * Get a string representation of specified keys of the CLI data bean.
     * @param filter true if your want to filter some property.
     * @return The string representation of this data bean in a csv format.
     */
    @Override
    public String toString(String keys[], boolean filter, String separator) {
    	CSVRecord cvsRecord = new CSVRecord(true, separator);
    	
    	for (int i = 0; i < keys.length; i++) {
    		String key = keys[i];
    		if (KEY_SOURCE_MSP_NAME.equals(key)) {
    			// Expect to have only 1 
    		    CSVRecord.append(cvsRecord, key, this.getMspUsrDefName(0), filter);
    		} else if (KEY_SOURCE_MSP_ID.equals(key)) {
    			// Expect to have only 1 
    		    CSVRecord.append(cvsRecord, key, m_sourceMspId, filter);
    		} else if (KEY_DEST_MSP_NAMES.equals(key)) {
    			// With no destinations the name field is printed empty, and left out when
    			// filtering; IDs and mappings print "none" instead.
    			if (m_destMspNames.length == 0) {
        			if (!filter) {
        				CSVRecord.append(cvsRecord, key, (String)null, filter);
        			}
    			} else {
    				// The list is joined with commas into one value, then placed in the outer
    				// record, which uses the caller's separator.
    				CSVRecord sub = new CSVRecord(true, ",");
            		for (int i1 = 0; i1 < m_destMspNames.length; i1++) {
            		    sub.add(m_destMspNames[i1]);
            		}
                	CSVRecord.append(cvsRecord, key, sub.toString(), filter);
    			}
    		} else if (KEY_DEST_MSP_IDS.equals(key)) {
    			if (m_destMspIds.length == 0) {
    				CSVRecord.append(cvsRecord, key, "none", filter);
    			} else {
    				CSVRecord sub = new CSVRecord(true, ",");
            		for (int i1 = 0; i1 < m_destMspIds.length; i1++) {
                		sub.add(m_destMspIds[i1]);
            		}
                	CSVRecord.append(cvsRecord, key, sub.toString(), filter);
    			}
    		} else if (KEY_IPADDR_MAPPINGS.equals(key)) {
    			if (m_ipaddrMappings.length == 0) {
    				CSVRecord.append(cvsRecord, key, "none", filter);
    			} else {
    				CSVRecord sub = new CSVRecord(true, ",");
            		for (int i1 = 0; i1 < m_ipaddrMappings.length; i1++) {
                		sub.add(m_ipaddrMappings[i1]);
            		}
                	CSVRecord.append(cvsRecord, key, sub.toString(), filter);
    			}
    		} 
    	}
        return cvsRecord.toString();
    }

	
}
