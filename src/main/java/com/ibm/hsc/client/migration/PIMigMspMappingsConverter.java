/*
 * Converts MSP mapping data in both directions between the IVM hashtable's "MspMappings" entry and
 * a PIMigMspBean. getMspMappings reads the "MspInfo" and "PossibleTargetVios" vectors: addMspInfo
 * adds each source MSP and its IP addresses to the bean and records which target vios keys each IP
 * refers to, and addPossibleTargetVios then adds match rows only for target vios that some source
 * IP refers to, so those two calls must run in that order. updateIVMHash goes the other way,
 * building a new "MspMappings" table from the bean. LPAR and MSP names have the form "id*MTMS",
 * and the id is recovered by cutting at the first "*". The key, IP-index and vios mappings keep
 * growing across calls on one instance, while the three target-match collections are cleared after
 * each updateIVMHash.
 */
package com.ibm.hsc.client.migration;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Holds per-instance lookup tables filled while reading and writing, so one instance belongs to
 * one pair of source and destination CECs.
 */
public class PIMigMspMappingsConverter extends PIMigObjectConverter {

    /* Each source msp's target vios keys.
     *  Key: the ID of the selected target vios
     *  Value: an ip set of msp
     */
    private Hashtable   m_tarViosKeysMapping = new Hashtable();

    /* Each source msp IP address's index */
    private Hashtable   m_srcIpIndexMapping = new Hashtable();

    /* Vios mapping.
     * Key: source msp ID
     * Value: a set a remote msp ID
     */
    private Hashtable   m_viosMapping = new Hashtable();

    /* Target possible msps which have match sources msp. */
    private Set         m_tarMatchMsps = new HashSet();

    /* Target possible msps's ip addresses . */
    private Set         m_tarMatchMspIps = new HashSet();

    /* Target possible msp's ip info. mapping.
     * Key: target msp name
     * Value: msp IP info Hashtable
     */
    private Hashtable   m_tarMatchMspIpInfoMapping = new Hashtable();

    /* Source CEC MTMS */
    private String      m_srcCecMTMS;

    /* Destination CEC MTMS */
    private String      m_destCecMTMS;

    /* Selected source MSP information */
    private String      m_selSrcMspName;
    /**
     * Set by addMspInfo from the preferred source IP; if several IPs are preferred, the last one
     * read wins.
     */
    private String      m_selSrcMspIp;

    /* Selected destination MSP information */
    private String      m_selDestMspName;
    /**
     * Set by setSelDestMspInfo to the first IP of the matched target vios; stays null if no
     * preferred key matches a vios with IP entries.
     */
    private String      m_selDestMspIp;

    /*************************************************************************
     * @param  srcCECMTMS String
     * @param  destCECMTMS String
     *************************************************************************/
    public PIMigMspMappingsConverter(String srcCECMTMS, String destCECMTMS) {
        // Each MTMS becomes the suffix after "*" in the names built by getLparName and
        // getTargetLparName, e.g. source LPAR 7 becomes "7*" plus srcCECMTMS.
        m_srcCecMTMS = srcCECMTMS;
        m_destCecMTMS = destCECMTMS;
    }

    /*************************************************************************
     * Get MSP mapping information
     * @param  ivmHash - IVM root hashtable
     * @return <CODE>PIMigMspBean</CODE>
     * @throws <CODE>PIHscServerException</CODE>
     *************************************************************************/
    public PIMigMspBean getMspMappings(Hashtable ivmHash)
                    throws PIHscServerException {

        // An empty bean is returned rather than null when there is nothing to convert, so callers
        // can always call size() on it.
        PIMigMspBean mspBean = new PIMigMspBean();

        Hashtable migState = (Hashtable)ivmHash.get("MspMappings");
        // With no "MspMappings" entry, neither helper runs and no instance state changes.
        if (migState == null) {
            return mspBean;
        }
        
        // Get MSP Information
        Vector mspInfo = (Vector)migState.get("MspInfo");
        // Get Possible Target Vios Information
        Vector possibleTargetVios = (Vector)migState.get("PossibleTargetVios");

        // Must run first: it fills m_tarViosKeysMapping and m_srcIpIndexMapping, which
        // addPossibleTargetVios reads through hasMatchSrcMSP and addMatchMSP.
        addMspInfo(mspInfo, possibleTargetVios, mspBean);

        // Adds match rows to the MSP entries just created, using the source IP indexes recorded
        // above.
        addPossibleTargetVios(possibleTargetVios, mspBean);

        return mspBean;
    }

    /*************************************************************************
     * Update the IVM hashtable using the PI MSP mapping information.<br>
     * @param  ivmHash Hashtable The IVM hashtable.
     * @param  mspBean PIMigMspBean
     * @param  selDestMspName String
     * @param  selDestMspIp String
     *************************************************************************/
    public void updateIVMHash(Hashtable ivmHash, PIMigMspBean mspBean,
                              String selDestMspName, String selDestMspIp)
                              throws PIHscServerException {

        // Add migrate element
        addMspMappingsElement(ivmHash, mspBean, selDestMspName, selDestMspIp);

        // Clearing these lets the next write start its de-duplication of target MSPs and IPs from
        // empty; m_viosMapping and the read-side tables are left as they are.
        m_tarMatchMsps.clear();
        m_tarMatchMspIps.clear();
        m_tarMatchMspIpInfoMapping.clear();
    }

    /**
     * Destination (selected) MSP name.
     */
    public String getSelDestMspName() {
        // Null until a preferred source IP has been read and matched to a target vios.
        return m_selDestMspName;
    }

    /**
     * Destination (selected) MSP IP address.
     */
    public String getSelDestMspIp() {
        return m_selDestMspIp;
    }

    /**
     *  Selected source MSP information
     */
    public String getSelSrcMspName() {
        return m_selSrcMspName;
    }

    /**
     * Null until addMspInfo meets an IP whose preferred_mapping is "true".
     */
    public String getSelSrcMspIp() {
        return m_selSrcMspIp;
    }

    //+ Private Section
    private void addMatchMSP(PIMigMspBean mspBean, String vios_id, String userDefinedName, 
                             String key, Vector tarIPInfo) {

        // Callers check hasMatchSrcMSP first, so the key is numeric and has a non-empty IP set
        // here.
        Set srcIps = null;

        // Iterate source IP addresses
        srcIps = (Set)m_tarViosKeysMapping.get(Integer.valueOf(key));
        for (Iterator iter = srcIps.iterator(); iter.hasNext();) {
            String ipAddr = (String)iter.next();
            // Every IP in the set was stored in m_srcIpIndexMapping in the same addMspInfo pass,
            // so the lookup finds the position of the source MSP that owns it.
            int srcIpIndex = ((Integer)m_srcIpIndexMapping.get(ipAddr)).intValue();

            // Iterator target IP addresses.
            int len = (tarIPInfo == null) ? 0 : tarIPInfo.size();
            // Adds one match per pair of source IP and target IP. For example, two source IPs that
            // refer to key 3 and a target vios with three IPs give six addMatchMsp calls, all
            // named vios_id plus "*" and the destination MTMS.
            for (int jter = 0; jter < len; jter++) {
                Hashtable tarIpInfo = (Hashtable)tarIPInfo.get(jter);
                String tarIpAddr = (String)tarIpInfo.get("ip_address");
                String tarInterface = (String)tarIpInfo.get("interface");
                mspBean.addMatchMsp(getTargetLparName(vios_id),
                                    userDefinedName, ipAddr,
                                    tarIpAddr,
                                    tarInterface,
                                    -1, srcIpIndex);
            }
        }
    }

    private void addMspInfo(Vector mspInfo, Vector possibleTargetVios,
                            PIMigMspBean mspBean) throws PIHscServerException {

        // A null vector gives zero passes, so the bean stays empty.
        int len = (mspInfo == null) ? 0 : mspInfo.size();

        for (int iter = 0; iter < len; iter++) {
            Hashtable msp = (Hashtable)mspInfo.elementAt(iter);

            // Empty entries are skipped without adding to the bean, so index values stay equal to
            // bean positions.
            if (msp.size() == 0) {
                continue;
            }

            // Get IP information
            Vector ipInfo = (Vector)msp.get("IpInfo");

            // Add source MSP
            // Source LPAR Name
            String srcLparName = getLparName(msp, m_srcCecMTMS);
            // MSP source LPAR Type
            String srcLparType = "";
            // default Status
            int status = 1;
            // Set Index
            int index = mspBean.size();
            // index was read from mspBean.size() before this add, so the third MSP added gets
            // index 2, and its IPs and matches are attached with that number.
            mspBean.addMsp(srcLparName, srcLparType, status, 1);

            // Add source MSP IP Addreses
            int jLen = (ipInfo == null) ? 0 : ipInfo.size();
            for (int jter = 0; jter < jLen; jter++) {
                Hashtable ipAddressInfo = (Hashtable)ipInfo.elementAt(jter);
                String ipAddress = (String)ipAddressInfo.get("ip_address");
                String interfaceName = (String)ipAddressInfo.get("interface");
                String strPreferred = (String)ipAddressInfo.get("preferred_mapping");
                // A missing value means not preferred; Boolean.valueOf accepts "true" in any case
                // and treats any other text as false.
                boolean preferred = (strPreferred == null) ? false : Boolean.valueOf(strPreferred).booleanValue();

                // Each preferred IP re-runs the destination search, so with several preferred IPs
                // the last match found overwrites the earlier one.
                if (preferred == true) {
                    m_selSrcMspName = srcLparName;
                    m_selSrcMspIp = ipAddress;
                    HMCLogger.log("addMspInfo() <> m_selSrcMspName = " + m_selSrcMspName +
                                  ", m_selSrcMspIp = " + m_selSrcMspIp);
                    setSelDestMspInfo(getTargetViosKeys(ipAddressInfo), possibleTargetVios);
                }
                // The IP is added whether or not it is preferred, and is placed under the MSP at
                // position index.
                mspBean.addIpAddress(ipAddress, interfaceName, preferred, index);

                // Create the source MSP IP addresses index mapping 
                m_srcIpIndexMapping.put(ipAddress, index);

                // Create mapping (IP address <-> vios key)
                Integer[] keys = getTargetViosKeys(ipAddressInfo);
                // Records this IP under each target vios key it lists, which is what
                // hasMatchSrcMSP later checks.
                addTarViosKeys(srcLparName, keys, ipAddress);
            }
        }
    }

    /**
     * Keys are tried in the order listed. For each key the whole vios vector is scanned, and the
     * first vios that matches and has at least one target IP sets both selected fields and ends
     * the search.
     */
    private void setSelDestMspInfo(Integer[] tarViosKeys, Vector possibleTargetVios) {
        int len_keys = (tarViosKeys == null) ? 0 : tarViosKeys.length;
        int len_viosInfo = (possibleTargetVios == null) ? 0 : possibleTargetVios.size();
        Integer tarKey = null;
        String keyStr = null;
        String destViosId = "";
        String destViosIdStr = "";
        String destLparName = "";
        String destIP = "";
        
        for (int iter = 0; iter < len_keys; iter++) {
             tarKey = tarViosKeys[iter];
             // Keys are compared as decimal strings, so a vios "key" of "05" does not match the
             // parsed key 5.
             keyStr = tarKey.toString();
             HMCLogger.log("setSelDestMspInfo() <> iter = " + iter + ", tarViosKeyStr = " + keyStr);
             for (int jter = 0; jter < len_viosInfo; jter++) {
                 Hashtable viosInfo = (Hashtable)possibleTargetVios.elementAt(jter);
                 String viosKey = (String)viosInfo.get("key");
                 HMCLogger.log("setSelDestMspInfo() <> jter = " + jter + ", keyStr = " + viosKey);

                 if ((viosKey != null) && viosKey.equals(keyStr)) {
                     destViosId = (String)viosInfo.get("vios_id");// Dest LPAR ID
                     destViosIdStr = destViosId;
                     HMCLogger.log("setSelDestMspInfo() <> destViosIdStr = " + destViosIdStr);
                     destLparName = getTargetLparName(destViosId);
                     m_selDestMspName = destLparName;
                     // "TargteIpInfo" is the spelling used both here and by addTargetIpInfoElement
                     // when writing, so the read and write paths match.
                     Vector targetIPInfo = (Vector)viosInfo.get("TargteIpInfo");

                     int len_ip = (targetIPInfo == null) ? 0 : targetIPInfo.size();
                     HMCLogger.log("setSelDestMspInfo() <> targetIPCount = " + len_ip);
                     if (len_ip > 0) {
                         // Only the first target IP is used as the selected destination IP.
                         Hashtable targetIPAddressInfo = (Hashtable)targetIPInfo.elementAt(0);// just get the first IP address
                         destIP = (String)targetIPAddressInfo.get("ip_address");
                         m_selDestMspIp = destIP;
                         HMCLogger.log("setSelDestMspInfo() <- m_selDestMspName = " + m_selDestMspName +
                                       ", m_selDestMspIp = " + m_selDestMspIp);
                         // Returning here stops the search; without it a later key could overwrite
                         // the selection.
                         return;
                     }
                     // A matched vios with no IPs still sets the destination name, but the IP
                     // keeps its earlier value and the search goes on.
                     HMCLogger.log("setSelDestMspInfo() <> m_selDestMspName = " + m_selDestMspName +
                                   ", m_selDestMspIp = " + m_selDestMspIp);
                 }
             }
        }
    }

    /**
     * Runs after addMspInfo; any vios whose key no source IP refers to is left out of the bean.
     */
    private void addPossibleTargetVios(Vector possibleTargetVios, PIMigMspBean mspBean) {

        int len = (possibleTargetVios == null) ? 0 : possibleTargetVios.size();

        for (int iter = 0; iter < len; iter++) {
            Hashtable vios = (Hashtable)possibleTargetVios.elementAt(iter);

            Vector tarIPInfo = (Vector)vios.get("TargteIpInfo");
            String vios_id = (String)vios.get("vios_id");
            String userDefinedName = (String)vios.get("vios_name");
            String key = (String)vios.get("key");

            // A null key, or a key with no recorded source IPs, gives no match rows for that vios.
            if (hasMatchSrcMSP(key)) {
                addMatchMSP(mspBean, vios_id, userDefinedName, key, tarIPInfo);
            }
        }
    }

    /**
     * For each key the IP is added to that key's set, which is created on first use. An IP listing
     * keys 3 and 4 ends up in both sets, and the set ignores repeats.
     */
    private void addTarViosKeys(String mspName, Integer[] tarViosKeys, String ipAddress) {
        if ((tarViosKeys == null) || (tarViosKeys.length == 0)) {
            return;
        }

        Set ipSet = null;
        Integer tarKey = null;

        for (int iter = 0; iter < tarViosKeys.length; iter++) {
            tarKey = tarViosKeys[iter];
            ipSet = (Set)m_tarViosKeysMapping.get(tarKey);

            if (ipSet == null) {
                ipSet = new HashSet();
                m_tarViosKeysMapping.put(tarKey, ipSet);
            }

            ipSet.add(ipAddress);
        }
    }

    private String getLparName(Hashtable mspInfo, String mtms) {
        String lparId = (String)mspInfo.get("source_lpar_id");

        // A missing source_lpar_id gives the text "null" before the "*".
        return lparId + "*" + mtms;
    }

    /**
     * Mirrors getLparName with the destination MTMS, so getMspId can read the vios id back out.
     */
    private String getTargetLparName(String vios_id) {
        return vios_id + "*" + m_destCecMTMS;
    }

    /**
     * Parses a comma-separated list such as "3,12" into [3, 12]; a null or empty value gives null,
     * and callers treat null as no keys.
     */
    private Integer[] getTargetViosKeys(Hashtable info) {
        Integer[] keys = null;

        String keysStr = (String)info.get("target_vios_keys");
        StringTokenizer tokens = (keysStr == null) ? null : new StringTokenizer(keysStr, ",");

        // A string of only commas yields zero tokens and is treated like a missing value.
        if ((keysStr == null) || (tokens.countTokens() == 0)) {
            return keys;
        }
        // Counted before any token is taken, because countTokens only counts the tokens still
        // left.
        int len = tokens.countTokens();
        keys = new Integer[len];
        String key = null;

        for (int iter = 0; iter < len; iter++) {
            key = tokens.nextToken();
            // A token with spaces or letters, such as " 3", makes Integer.valueOf throw
            // NumberFormatException, which propagates to the caller.
            keys[iter] = Integer.valueOf(key);
        }
        return keys;
    }

    private void getPossibleTargetVios(Vector paVios, PIMigPropBean ivmBean)
                                       throws PIHscServerException {

        int size = paVios.size();

        for (int iter = 0; iter < size; iter++) {
            Hashtable vios = (Hashtable)paVios.elementAt(iter);
            Vector ipList = (Vector)vios.get("TargteIpInfo");
            String vios_id = (String)vios.get("vios_id");
            String userDefinedName = (String)vios.get("vios_name");

            String possibleTarget = (String)vios.get("key");
            for (int jter = 0; jter < ipList.size(); jter++) {
                Hashtable possibleIP = (Hashtable)ipList.elementAt(jter);
                String ipAddr = (String)possibleIP.get("ip_address");
                String interf = (String)possibleIP.get("interface");
            }
        }
    }

    /**
     * Numeric keys are looked up as Integer, matching how addTarViosKeys stored them; a
     * non-numeric key throws NumberFormatException.
     */
    private boolean hasMatchSrcMSP(String key) {
        boolean match = false;
        if (key != null) {
            Set srcIPs = (Set)m_tarViosKeysMapping.get(Integer.valueOf(key));
            match = ((srcIPs == null) || srcIPs.isEmpty()) ? false : true;
        }
        return match;
    }

    private void addMspMappingsElement(Hashtable ivmHash, PIMigMspBean mspMappingsBean,
                                       String selDestMspName, String selDestMspIp)
                                       throws PIHscServerException {

        Hashtable mspMappings = new Hashtable();
        // Replaces any existing "MspMappings" entry, so the hashtable reflects only the bean.
        ivmHash.put("MspMappings", mspMappings);

        // Fills m_viosMapping from the bean before the output elements are built.
        createMappingTable(mspMappingsBean);

        addMspInfoElement(mspMappings, mspMappingsBean, selDestMspName, selDestMspIp);
    }

    private boolean isDestMspSelected(String selDestMspName, String selDestMspIp) {
        // Both name and IP must be non-null and non-empty; otherwise every remote match is written
        // out unfiltered.
        return ((selDestMspName != null) && (selDestMspName.length() != 0) &&
                (selDestMspIp != null) && (selDestMspIp.length() != 0));
    }

    private void addMspInfoElement(Hashtable mspMappings,
                                   PIMigMspBean mspMappingsBean,
                                   String selDestMspName,
                                   String selDestMspIp)
                                   throws PIHscServerException {
        
        Vector mspInfoVect = new Vector();
        mspMappings.put("MspInfo", mspInfoVect);

        int iterMppingsBean = (mspMappingsBean == null) ? 0 : mspMappingsBean.size();
        Hashtable mspInfo = null;
        Integer mspId= null;
        String ipAddr = "";
        String ipInterface = "";
        Boolean preferred = false;

        boolean preferredFound = false; 

        boolean destMspSelected = isDestMspSelected(selDestMspName, selDestMspIp);
        HMCLogger.log("addMspInfoElement() selDestMspName = " + selDestMspName + 
                        ", selDestMspIp = " + selDestMspIp + ", isDestMspSelected = " + destMspSelected);

        // Iterate Source MSP information
        for (int iter = 0; iter < iterMppingsBean; iter++) {
             // Reset for each source MSP, so the filter in addPossibleTargetViosElement only looks
             // at this MSP's own IPs.
             preferredFound = false;
             mspInfo = new Hashtable();
             mspInfoVect.add(mspInfo);
             // Bean MSP names must contain "*" with a numeric prefix; the id written out drops the
             // MTMS suffix.
             mspId = getMspId(mspMappingsBean.getMspName(iter));
             mspInfo.put("source_lpar_id", mspId.toString());

             // Add IP information
             Vector ipList = new Vector();
             mspInfo.put("IpInfo", ipList);
             Vector ipAddrs = mspMappingsBean.getIpAddresses(iter);
             Vector ipInterfaces = mspMappingsBean.getIpInterfaces(iter);
             Vector preferreds = mspMappingsBean.getPreferredMapping(iter);

             // Iterate IP information
             for (int jter = 0; jter < ((ipAddrs == null) ? 0 : ipAddrs.size()); jter++) {
                 Hashtable ipInfo = new Hashtable();
                 ipList.add(ipInfo);

                 ipAddr = (String)ipAddrs.get(jter);
                 ipInterface = (String)ipInterfaces.get(jter);
                 preferred = (Boolean)preferreds.get(jter);
                 // Unboxes the Boolean, so the bean must hold a non-null value for every IP.
                 if (preferred) {
                     preferredFound = true;
                 }

                 PIMigMspMatchBean mspMatchBean = mspMappingsBean.getMspMatchBean(iter);
                 // Rebuilds the comma-separated target_vios_keys that getTargetViosKeys parses on
                 // the read side.
                 String tarViosKey = getMatchViosKeys(mspMatchBean, ipAddr);

                 // Add IP Info.
                 setPropHash(ipInfo, "ip_address", ipAddr);
                 setPropHash(ipInfo, "interface", ipInterface);
                 setPropHash(ipInfo, "preferred_mapping", preferred.toString());
                 setPropHash(ipInfo, "target_vios_keys", tarViosKey);
             }

             PIMigMspMatchBean matchBean = mspMappingsBean.getMspMatchBean(iter);
             // Called once per source MSP, and each call appends to the single
             // "PossibleTargetVios" vector in mspMappings.
             addPossibleTargetViosElement(mspMappings, matchBean, selDestMspName, selDestMspIp, preferredFound);
        }

        mspMappings.put("MspInfo", mspInfoVect);
    }

    private void addPossibleTargetViosElement(Hashtable mspMappings, PIMigMspMatchBean matchBean,
                                              String selDestMspName, String selDestMspIp, boolean preferredFound)
                                                   throws PIHscServerException {

        HMCLogger.log("addPossibleTargetViosElement() <> selDestMspName = " + selDestMspName + ", selDestMspIp = " + selDestMspIp + ", hasPreffered = " + preferredFound);

        // The first call creates the vector and later calls reuse it, so targets from all source
        // MSPs share one list.
        Vector paTargetVios = (Vector)mspMappings.get("PossibleTargetVios");
        if (paTargetVios == null) {
            paTargetVios = new Vector();
        }
        mspMappings.put("PossibleTargetVios", paTargetVios);

        Hashtable targetMsp = null;
        String targetVios = "";
        String rmtMspName = "";
        String rmtMspUsedDefinedName = "";
        String rmtMspIpAddr = "";
        String rmtMspIpInterface = "";

        boolean destMspSelected = isDestMspSelected(selDestMspName, selDestMspIp);
        // A null match bean means no target entries for this source MSP.
        int iterMatchBean = (matchBean == null) ? 0 : matchBean.size();
        for (int iter = 0; iter < iterMatchBean; iter++) {
            rmtMspName = matchBean.getRemoteMspName(iter);
            rmtMspIpAddr = matchBean.getRemoteIpAddr(iter);
            HMCLogger.log("addPossibleTargetViosElement() <> iter = " + iter + ", rmtMspName = " + rmtMspName + ", rmtMspIpAddr = " + rmtMspIpAddr);

            // With a destination selected, only the match whose name and IP both equal the
            // selection is kept, and only for a source MSP that has a preferred IP; without a
            // selection every match is written.
            if (destMspSelected) {
                if (!((selDestMspName.equals(rmtMspName)) && 
                              selDestMspIp.equals(rmtMspIpAddr) && preferredFound)) {
                    HMCLogger.log("addPossibleTargetViosElement() <> ignore rmt msp, rmtMspName = " + rmtMspName + ", rmtMspIpAddr = " + rmtMspIpAddr);
                    continue;
                }
            }
            // The first sighting of a remote MSP creates its element, and later sightings, even
            // from other source MSPs, only add IPs to that element.
            if (!m_tarMatchMsps.contains(rmtMspName)) {
                m_tarMatchMsps.add(rmtMspName);
                targetMsp = new Hashtable();
                m_tarMatchMspIpInfoMapping.put(rmtMspName, targetMsp);

                paTargetVios.add(targetMsp);

                // Add Target msp info.
                targetVios = getMspIdStr(rmtMspName);
                rmtMspUsedDefinedName = matchBean.getRemoteMspUserDefinedName(iter);
                rmtMspIpInterface = matchBean.getRemoteIpInterface(iter);
                // Both vios_id and key get the id before "*", e.g. "9*MTMS" gives "9", which the
                // read side compares against target_vios_keys.
                setPropHash(targetMsp, "vios_id", targetVios);
                setPropHash(targetMsp, "vios_name", rmtMspUsedDefinedName);
                setPropHash(targetMsp, "key", targetVios);
                addTargetIpInfoElement(targetMsp, rmtMspIpAddr, rmtMspIpInterface);
            } else {
                // Uses the element stored on first sighting; the interface comes from this match
                // row.
                addTargetIpInfoElement((Hashtable)m_tarMatchMspIpInfoMapping.get(rmtMspName),
                                        rmtMspIpAddr, matchBean.getRemoteIpInterface(iter));
            }
        }
    }

    /* Add TargetIpInfo element */
    private void addTargetIpInfoElement(Hashtable targetMsp, String rmtMspIpAddr, String rmtMspIpInterface)
                                            throws PIHscServerException {
        // The vector is created before the duplicate check, so every target element gets a
        // TargteIpInfo entry, possibly empty.
        Vector ipInfoVect = (Vector)targetMsp.get("TargteIpInfo");

        if (ipInfoVect == null) {
            ipInfoVect = new Vector();
            targetMsp.put("TargteIpInfo", ipInfoVect);
        }

        // The seen-IP set is shared by all targets in this write, so an IP already written under
        // one target is not repeated under another.
        if (m_tarMatchMspIps.contains(rmtMspIpAddr)) {
            return;
        }

        Hashtable targetIpInfo = new Hashtable();
        ipInfoVect.add(targetIpInfo);

        m_tarMatchMspIps.add(rmtMspIpAddr);

        setPropHash(targetIpInfo, "ip_address", rmtMspIpAddr);
        setPropHash(targetIpInfo, "interface", rmtMspIpInterface);
    }

    /**
     *  Add vios mapping
     */
    private void addViosMapping(Integer sourceMspId, Integer remoteMspId) {
        // Gives each source MSP id a set of remote MSP ids; repeated pairs are stored once.
        Set idSet = (Set)m_viosMapping.get(sourceMspId);
        if (idSet == null) {
            idSet = new HashSet();
            m_viosMapping.put(sourceMspId, idSet);
        }
        idSet.add(remoteMspId);
    }

    private void createMappingTable(PIMigMspBean mspMappingsBean) {
        int len = (mspMappingsBean == null) ? 0 : mspMappingsBean.size();
        Integer srcMspId = null;
        Integer rmtMspId = null;
        PIMigMspMatchBean matchBean = null;
        int iterBean = 0;

        // Walks every match row of every source MSP, turning both names into numeric ids through
        // getMspId.
        for (int iter = 0; iter < len; iter++) {
             srcMspId = getMspId(mspMappingsBean.getMspName(iter));
             matchBean = mspMappingsBean.getMspMatchBean(iter);

             iterBean = (matchBean == null) ? 0 : matchBean.size();

             for (int jter = 0; jter < iterBean; jter++) {
                  rmtMspId = getMspId(matchBean.getRemoteMspName(jter));
                  addViosMapping(srcMspId, rmtMspId);
             }
        }
    }

    private Integer getMspId(String mspName) {
        // Takes the text before the first "*" as a decimal id, e.g. "12*MTMS" gives 12; a name
        // without "*" makes substring throw.
        return Integer.valueOf(mspName.substring(0, mspName.indexOf("*")));
    }

    private String getMspIdStr(String mspName) {
        return mspName.substring(0, mspName.indexOf("*"));
    }

    private String getMatchViosKeys(PIMigMspMatchBean matchBean, String ipAddr) {
        String keys = "";
        int len = (matchBean == null) ? 0 : matchBean.size();

        String curIpAddr = null;

        // A set, so a remote MSP matched to the same IP more than once gives one key.
        Set matchRmtMsps = new HashSet();
        for (int iter = 0; iter < len; iter++) {
             curIpAddr = matchBean.getIpAddress(iter);

             if (ipAddr.equals(curIpAddr)) {
                 matchRmtMsps.add(matchBean.getRemoteMspName(iter));
             }
        }

        String mspName = null;
        String mspId = null;
        // HashSet order is not fixed, so remote names "4*X" and "9*X" can give either "4,9" or
        // "9,4".
        for (Iterator iter = matchRmtMsps.iterator(); iter.hasNext();) {
             mspName = (String)iter.next();
             mspId = getMspIdStr(mspName);

             // Commas go only between ids, so one id gives "4" and no match gives an empty string.
             if (keys.length() == 0) {
                 keys = keys + mspId;
             } else {
                 keys = keys + "," + mspId;
             }
        }

        return keys;
    }
}
