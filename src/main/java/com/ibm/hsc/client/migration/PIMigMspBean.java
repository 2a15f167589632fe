/*
 * Keeps a table of mover service partitions for a migration, one indexed row per partition. Each
 * row holds its names, its PHYP and RMC capability codes and a nested match bean of destination
 * partitions. It also holds a map of VASI slot indexes to DRC names and three parallel vectors of
 * IP address, interface name and preferred flag. addMsp creates a row with empty nested
 * containers, and the add and set methods then fill it by row index. isValid reduces a row's
 * problems to one code, and getFirstValidMspNdx, setTwoWayMCommunications and the name-based
 * isValid build on it.
 */
package com.ibm.hsc.client.migration;

import com.ibm.hsc.client.PIDataBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.rep.RException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class PIMigMspBean extends PIDataBean
{
    // properties
    public static final String MIG_MSP_NAME               = "MIG_MSP_NAME";

    public static final String MIG_MSP_USR_DEF_NAME       = "MIG_MSP_USR_DEF_NAME";

    public static final String MIG_MSP_PHYP_ATTR          = "MIG_MSP_PHYP_ATTR";

    public static final String MIG_MSP_RMC_ATTR           = "MIG_MSP_RMC_ATTR";

    /**
     * Per-row PIMigMspMatchBean listing the destination partitions paired with this source row.
     */
    public static final String MIG_MSP_MATCH_BEAN         = "MIG_MSP_MATCH_BEAN";

    /**
     * Per-row Hashtable keyed by Integer VASI DRC index, with the DRC name as value.
     */
    public static final String MIG_MSP_VASI_SLOT_IDS      = "MIG_MSP_VASI_SLOT_IDS";

    /**
     * IP address, interface name and preferred flag are three Vectors per row that addIpAddress
     * keeps index-aligned, so position j in each describes the same address.
     */
    public static final String MIG_MSP_IP_ADDRESSES       = "MIG_MSP_IP_ADDRESSES";
    public static final String MIG_MSP_INTERFACE_NAME     = "MIG_MSP_INTERFACE_NAME";
    public static final String MIG_MSP_PREFERRED_MAPPING  = "MIG_MSP_PREFERRED_MAPPING";


    /**
     * Passed to the base constructor as the property keys; addMsp sets every one of them for each
     * new row.
     */
    protected static final String[] MIG_MSP_KEYS = { 
                                                        MIG_MSP_NAME,
                                                        MIG_MSP_USR_DEF_NAME,
                                                        MIG_MSP_PHYP_ATTR,
                                                        MIG_MSP_RMC_ATTR,
                                                        MIG_MSP_MATCH_BEAN,
                                                        MIG_MSP_VASI_SLOT_IDS,
                                                        MIG_MSP_IP_ADDRESSES,
                                                        MIG_MSP_INTERFACE_NAME,
                                                        MIG_MSP_PREFERRED_MAPPING
                                                    };


    // msp capable values
    public static final int MSP_NOT_CAPABLE               = 0;
    /**
     * Codes stored in the PHYP and RMC attributes. For PHYP, isValid rejects only NOT_CAPABLE, but
     * for RMC it rejects anything other than CAPABLE, so UNKNOWN fails only the RMC check.
     */
    public static final int MSP_CAPABLE                   = 1;
    public static final int MSP_CAPABLE_UNKNOWN           = 2;

    // msp validation identifiers
    public static final int MIG_MSP_SEL_VALID                       = 0;

    /**
     * Result codes of isValid; only MIG_MSP_SEL_VALID means the row can be used, and each other
     * code names the first check the row failed.
     */
    public static final int MIG_MSP_SEL_CANNOT_FIND_GIVEN_NAME      = 1;
    public static final int MIG_MSP_SEL_PHYP_INVALID                = 2;
    public static final int MIG_MSP_SEL_RMC_INVALID                 = 3;
    public static final int MIG_MSP_SEL_PHYP_AND_RMC_INVALID        = 4;
    public static final int MIG_MSP_SEL_NO_MATCH_DEST_MSP           = 5;
    public static final int MIG_MSP_SEL_NO_VASI_SLOT                = 6;
    public static final int MIG_MSP_SEL_GIVEN_NDX_OUT_OF_RANGE      = 7;


    public PIMigMspBean()
    {
        super(MIG_MSP_KEYS);
    }


    public void addMsp(String mspName, String mspUsrdefName, int mspCapPhyp, int mspCapRmc) 
    {
        // The new row's index is the current row count, so rows are numbered 0, 1, 2 in the order
        // they are added.
        int numEntries = size();

        // Writes a trace line to standard output for every row added.
        System.out.println("adding msp bean " + numEntries + " lparName: " + mspName + " lparUsrdefName: " + mspUsrdefName + " phpy attr: " + mspCapPhyp + " rmcAttr: " + mspCapRmc);

        setProperty(MIG_MSP_NAME, mspName, numEntries);
        setProperty(MIG_MSP_USR_DEF_NAME, mspUsrdefName, numEntries);
        // Capabilities are boxed as Integer; getPhypAttr and getRmcAttr cast back to Integer and
        // unbox.
        setProperty(MIG_MSP_PHYP_ATTR, new Integer(mspCapPhyp), numEntries); 
        setProperty(MIG_MSP_RMC_ATTR, new Integer(mspCapRmc), numEntries); 

        // create nested subtypes
        setProperty(MIG_MSP_MATCH_BEAN, new PIMigMspMatchBean(), numEntries);
        // Each row starts with its own empty containers, so addVasiSlotId and addIpAddress can
        // append to them without creating them first.
        setProperty(MIG_MSP_VASI_SLOT_IDS, new Hashtable(), numEntries);

        setProperty(MIG_MSP_IP_ADDRESSES, new Vector(), numEntries);
        setProperty(MIG_MSP_INTERFACE_NAME, new Vector(), numEntries);
        setProperty(MIG_MSP_PREFERRED_MAPPING, new Vector(), numEntries);
    }

    public void addMatchMsp(String destMspName, String destMspUsrDef, String mirrorDataIp1, String mirrorDataIp2, int mirrorDataIndex, int srcMspIndex) 
    {
        // Delegates to the match bean of source row srcMspIndex, which addMsp must already have
        // created.
        getMspMatchBean(srcMspIndex).addMatchMsp(destMspName, destMspUsrDef, mirrorDataIp1, mirrorDataIp2, mirrorDataIndex);
    }

    public void addMatchMsp(String destMspName, String destMspUsrDef, String mirrorDataIp1, String mirrorDataIp2, String dest, int mirrorDataIndex, int srcMspIndex) 
    {
        // Same as the overload above, but also passes dest through to the match bean.
        getMspMatchBean(srcMspIndex).addMatchMsp(destMspName, destMspUsrDef, mirrorDataIp1, mirrorDataIp2, dest, mirrorDataIndex);
    }


    public PIMigMspMatchBean getMspMatchBean(int numMsp)
    {
        return (PIMigMspMatchBean) getProperty(MIG_MSP_MATCH_BEAN, numMsp);
    }

    public void setMspMatchBean(PIMigMspMatchBean mspMatchBean, int mspNum)
    {
        setProperty(MIG_MSP_MATCH_BEAN, mspMatchBean, mspNum);
    }

    public void addVasiSlotId(int vasiDrcIndex, String vasiDrcName, int mspNum)
    {
        Hashtable vasis = (Hashtable) getProperty(MIG_MSP_VASI_SLOT_IDS, mspNum);
        // Adding a slot index that is already present replaces its DRC name, since a Hashtable
        // keeps one value per key.
        vasis.put(new Integer(vasiDrcIndex), vasiDrcName);
    }

    public void addIpAddress(String ipAddress, int mspNum)
    {
        // Records the address with an empty interface name and a preferred flag of false.
        addIpAddress(ipAddress, "", false, mspNum);
    }

    public void addIpAddress(String ipAddress, String ipInterface, boolean preferredMapping, int mspNum)
    {
        Vector ipAddresses = (Vector) getProperty(MIG_MSP_IP_ADDRESSES, mspNum);
        Vector ipInterfaces = (Vector) getProperty(MIG_MSP_INTERFACE_NAME, mspNum);
        Vector prefMappings = (Vector) getProperty(MIG_MSP_PREFERRED_MAPPING, mspNum);

        // All three vectors get one element on every call, which keeps them the same length for
        // the index-based readers below.
        ipAddresses.addElement(ipAddress);
        ipInterfaces.addElement(ipInterface);
        prefMappings.addElement(preferredMapping);
    }

    public Vector getIpAddresses(int mspNum)
    {
    	return (Vector) getProperty(MIG_MSP_IP_ADDRESSES, mspNum);
    }

    public String[] getIpAddressesAsArray(int mspNum)
    {
    	Vector vec = getIpAddresses(mspNum);
    	
    	// Returns an empty array rather than null when the row has no address vector or the vector
    	// is empty.
    	if ((vec == null) || (vec.size() < 1))
    		return new String[0];
    	
    	String[] addrs = new String[vec.size()];
    	// toArray fills the presized array in vector order.
    	return (String[]) vec.toArray(addrs);
    }

    
    public Vector getIpInterfaces(int mspNum)
    {
    	return (Vector) getProperty(MIG_MSP_INTERFACE_NAME, mspNum);
    }

    public Vector getPreferredMapping(int mspNum)
    {
    	return (Vector) getProperty(MIG_MSP_PREFERRED_MAPPING, mspNum);
    }

    public Hashtable getVasiSlots(int mspNum)
    {
        return (Hashtable) getProperty(MIG_MSP_VASI_SLOT_IDS, mspNum);
    }

    public void setVasiSlots(Hashtable vasi, int mspNum)
    {
        setProperty(MIG_MSP_VASI_SLOT_IDS, vasi, mspNum);
    }

    public Vector getVasiSlotIds(int mspNum)
    {
        Vector vasiSlotIds = new Vector();

        Hashtable vasis = (Hashtable) getProperty(MIG_MSP_VASI_SLOT_IDS, mspNum);

        // A null or empty slot table yields an empty vector, so callers such as isValid can test
        // its size without a null check.
        if ((vasis == null) || (vasis.size() < 1)) {
        	return vasiSlotIds;
        }

        // Keys come out in Hashtable enumeration order, which need not match insertion or numeric
        // order.
        Enumeration e = vasis.keys();
        while (e.hasMoreElements())
        {
            vasiSlotIds.addElement(e.nextElement());
        }
        return vasiSlotIds;
    }

    public String getVasiDrcName(int vasiSlotId, int mspNum)
    {
        Hashtable vasis = (Hashtable)getProperty(MIG_MSP_VASI_SLOT_IDS, mspNum);
        // Looks up the boxed slot index; an index not in the table gives null.
        return (String) vasis.get(new Integer(vasiSlotId));
    }


    public String getMspName(int mspNum) 
    {
        return (String) getProperty(MIG_MSP_NAME, mspNum);
    }

    public void setMspName(String name, int mspNum) 
    {
        setProperty(MIG_MSP_NAME, name, mspNum);
    }

    public String getMspUsrDefName(int mspNum) 
    {
        return (String) getProperty(MIG_MSP_USR_DEF_NAME, mspNum);
    }

    public void setMspUsrDefName(String name, int mspNum) 
    {
        setProperty(MIG_MSP_USR_DEF_NAME, name, mspNum);
    }

    public int getPhypAttr(int mspNum)
    {
        // Unboxes the stored Integer, so the row must have a PHYP value set; isLparMspInPhyp is
        // the check that tolerates null.
        return ((Integer)getProperty(MIG_MSP_PHYP_ATTR, mspNum)).intValue();
    }

    public void setPhypAttr(int attr, int mspNum)
    {
        setProperty(MIG_MSP_PHYP_ATTR, new Integer(attr), mspNum);
    }

    public boolean isLparMspInPhyp(int mspNum)
    {
        Integer phypMspAttr = (Integer)getProperty(MIG_MSP_PHYP_ATTR, mspNum);

        // A missing value counts as not capable, and only MSP_CAPABLE (1) returns true, so UNKNOWN
        // (2) returns false.
        if (phypMspAttr == null)
            return false;

        if (phypMspAttr.intValue() == MSP_CAPABLE)
            return true;

        return false;
    }


    public int getRmcAttr(int mspNum) 
    {
        return ((Integer) getProperty(MIG_MSP_RMC_ATTR, mspNum)).intValue();
    }

    public void setRmcAttr(int attr, int mspNum)
    {
        setProperty(MIG_MSP_RMC_ATTR, new Integer(attr), mspNum);
    }


    public boolean isLparMspInRmc(int mspNum)
    {
        // Same rule as the PHYP check: null or any value other than MSP_CAPABLE gives false.
        Integer attr = (Integer)getProperty(MIG_MSP_RMC_ATTR, mspNum);

        if (attr == null)
            return false;

        if (attr.intValue() == MSP_CAPABLE)
            return true;

        return false;
    }


    public void resolveLparNames(PIMigLparNameResolver lparResolver, PIMigLparNameResolver mspResolver) 
    throws RException, PIHscServerException
    {
        int numMsps = size();

        for (int k = 0; k < numMsps; k++)
        {
            // Both names go into one array that the resolver rewrites in place, and they are then
            // copied back; index 0 is the name and index 1 the user-defined name.
            String[] names = new String[] { getMspName(k), getMspUsrDefName(k ) };
            lparResolver.resolveLparNames(names);
            setMspName(names[0], k);
            setMspUsrDefName(names[1], k);

            // The row's destination partitions are then resolved through its match bean, which
            // receives both resolvers.
            getMspMatchBean(k).resolveLparNames(lparResolver, mspResolver);
        }

    }

    @Override
    public String toString() 
    {
        int numMsps = size();

        // A header with the row count comes first, followed by each row's text from toString(int).
        String sbuf = "PIMigMspBean size: " + numMsps + "\n";
        for (int k = 0; k < numMsps; k++)
        {
            sbuf += "PIMigMspBean inst[" + k + "]:" + "\n";
            sbuf += toString(k) + "\n";
        }
        return sbuf;
    }


    public String toString(int k) 
    {
        StringBuffer sbuf = new StringBuffer();

        // Each line reads one row property; the PHYP and RMC lines unbox, so the row must have
        // both set.
        sbuf.append("msp name: ").append(getMspName(k)).append(" \n");
        sbuf.append("msp usr def name: ").append(getMspUsrDefName(k)).append(" \n");
        sbuf.append("msp phyp attr: ").append(getPhypAttr(k)).append("\n");
        sbuf.append("msp rmc attr: ").append(getRmcAttr(k)).append("\n");

        sbuf.append("msp match bean: ").append(getMspMatchBean(k)).append("\n");
        sbuf.append("msp vasi slot ids: ").append(getVasiSlotIds(k)).append("\n");
        sbuf.append("msp src ip info: ").append("\n").append(getSrcIpInfo(k));

        return sbuf.toString();
    }

    private String getSrcIpInfo(int k) {
        StringBuffer sbuf = new StringBuffer();

        sbuf.append("    ").append("ip address: ");
        Vector ipAddresses = getIpAddresses(k);
        
        // The address count bounds all three loops below, which relies on the interface and
        // preferred vectors having the same length, as addIpAddress keeps them.
        int end = (ipAddresses == null) ? 0 : ipAddresses.size();
        for (int i = 0; i < end; i++) {
        	sbuf.append((String) ipAddresses.get(i));
        	// Separators go only between items, so addresses x and y print as "x, y".
        	if ((i+1) < end)
        		sbuf.append(", ");
        }
        sbuf.append("\n");

        sbuf.append("    ").append("ip interface: ");
        Vector ipInterfaces = getIpInterfaces(k);

        for (int i = 0; i < end; i++) {
        	sbuf.append((String) ipInterfaces.get(i));
        	if ((i+1) < end)
        		sbuf.append(", ");
        }
        sbuf.append("\n");

        sbuf.append("    ").append("preferred mapping: ");
        Vector preferredMappings = getPreferredMapping(k);

        for (int i = 0; i < end; i++) {
        	sbuf.append((Boolean) preferredMappings.get(i));
        	if ((i+1) < end)
        		sbuf.append(", ");
        }

        return sbuf.toString();
    }

    /**
     * Checks the first row whose name equals mspName and returns its isValid code; when no row
     * matches, the result is MIG_MSP_SEL_CANNOT_FIND_GIVEN_NAME.
     */
    public int isValid(String mspName) {
        for (int i = 0; i < size(); i++) {
            if (mspName.equals(getMspName(i))) {
                return isValid(i);
            }
        }

        return MIG_MSP_SEL_CANNOT_FIND_GIVEN_NAME;
    }

    public int isValid(int i) 
    {
        // An index outside 0..size()-1 is reported as a code and its row is not read.
        if (i < 0 || i >= size()) {
            return PIMigMspBean.MIG_MSP_SEL_GIVEN_NDX_OUT_OF_RANGE;
        }

        // Checks run in a fixed order and the first failure wins. For example, PHYP 0 with RMC 0
        // gives 4 and PHYP 0 with RMC 1 gives 2. PHYP 2 with RMC 0 gives 3, because PHYP UNKNOWN
        // passes both PHYP checks.
        if ((getPhypAttr(i) == PIMigMspBean.MSP_NOT_CAPABLE) &&
                (getRmcAttr(i) == PIMigMspBean.MSP_NOT_CAPABLE)) {
            return PIMigMspBean.MIG_MSP_SEL_PHYP_AND_RMC_INVALID;
        }

        if (getPhypAttr(i) == PIMigMspBean.MSP_NOT_CAPABLE) {
            return PIMigMspBean.MIG_MSP_SEL_PHYP_INVALID;
        }

        if (getRmcAttr(i) != PIMigMspBean.MSP_CAPABLE) {
            return PIMigMspBean.MIG_MSP_SEL_RMC_INVALID;
        }

        // Capability alone is not enough: a row also needs at least one VASI slot and then at
        // least one matched destination.
        if (getVasiSlotIds(i).size() < 1) {
            return PIMigMspBean.MIG_MSP_SEL_NO_VASI_SLOT;
        }

        if (getMspMatchBean(i).size() < 1) {
            return PIMigMspBean.MIG_MSP_SEL_NO_MATCH_DEST_MSP;
        }

        return PIMigMspBean.MIG_MSP_SEL_VALID;
    }

    /**
     * Returns the index of the first row with this name, or -1 when none matches.
     */
    public int getIndexByName(String mspName) {
        for (int i = 0; i < size(); i++) {
            if (getMspName(i).equals(mspName) ) {
                return i;
            }
        }

        return -1;
    }

    public boolean checkMatchedIp(String mspName, String ipName, String eth, int format, int mspNum) {
        PIMigMspMatchBean matchBean = getMspMatchBean(mspNum);
        
        // A row with no match bean has no matched IPs, so the result is false; otherwise the match
        // bean decides from the given name, address, interface and format.
        if (matchBean == null) {
            return false;
        }

        return matchBean.checkMatchedIp(mspName, ipName, eth, format);
    }

    /**
     * Scans rows in index order and returns the first whose isValid code is VALID, or -1 if no row
     * is valid.
     */
    public int getFirstValidMspNdx() {
        for (int i = 0; i < size(); i++) {
            int valid = isValid(i);
            if (valid == PIMigMspBean.MIG_MSP_SEL_VALID){
                return i;
            }
        }

        return -1;
    }

    // for each valid msp, let its match bean set up two-way communications with the given bean
    public void setTwoWayMCommunications(PIMigMspBean sourceMspBean) {
        for (int i = 0; i < size(); i++) {
            // Rows that fail isValid are skipped; each valid row hands its own name and
            // sourceMspBean to its match bean.
            if (isValid(i) == PIMigMspBean.MIG_MSP_SEL_VALID) {
                getMspMatchBean(i).setTwoWayCommunications(getMspName(i), sourceMspBean);
            }
        }
    }


	public boolean setPrefered(String name, String ipAddr) {
		// Applies the per-row update to each row in turn, so rows whose name differs have all
		// their preferred flags cleared; the per-row results are not collected.
		for (int i=0; i<size(); i++) {
			setPrefered(name, ipAddr, i);
		}
		
		return false;
	}


	private boolean setPrefered(String name, String ipAddr, int i) {
		boolean allValid = true;
		// A null name or address, or a name that is not this row's, still walks the addresses
		// below but sets every flag to false.
		if ((name == null) || !name.equals(getMspName(i)) || (ipAddr == null)) {
            allValid = false;
		}

		Vector vIpAddrs = getIpAddresses(i);
		// Rows with no addresses, or whose flag vector does not line up with the address vector,
		// are left untouched.
		if ((vIpAddrs == null) || (vIpAddrs.size() == 0)) {
            return false;
		}

		Vector vPrefMapping = getPreferredMapping(i);
		if ((vPrefMapping == null) || (vPrefMapping.size() == 0) || (vPrefMapping.size() != vIpAddrs.size())) {
            return false;
		}

		boolean prefMappingSet = false;

		// Only addresses equal to ipAddr become true. For example, for a row named a with
		// addresses [x, y], setPrefered("a", "y") leaves the flags [false, true] and returns true,
		// while for a row named b both flags become false.
		for (int j = 0; j < vIpAddrs.size(); j++) {
			if (allValid && ipAddr.equals((String) vIpAddrs.elementAt(j))) {
				vPrefMapping.setElementAt(new Boolean(true), j);
				prefMappingSet = true;
			} else {
				vPrefMapping.setElementAt(new Boolean(false), j);
			}
		}
		
		return prefMappingSet;
	}


	/**
	 * Produces no delimited output for this bean, whatever keys are requested.
	 */
	@Override
	public String toString(String[] keys, boolean encodeText, String delimiter) 
	{
		return "";
	}

}

// end class PIMigMspBean
