/*
 * Answers discovery questions about network addresses from three local files: the DHCP server's
 * leases file, a list of removed addresses and the network configuration file. readDHCPLeases
 * tokenizes the leases file with the help of getNextToken and skipToCloseBrace, and returns the
 * addresses whose lease is active now; getIPsAdded and getHashMapIPsAdded wrap that result in a
 * Vector or a map. isRemovedIP, getRemovedIPs and getNonDiscoverList each reread the
 * removed-addresses file on every call. isRemovedIP and getRemovedIPs turn hostnames into
 * addresses through convertHostnameToIP when a line gives no address. isConfiguredIP checks an
 * address against the configuration file in the same way.
 */
package com.ibm.hsc.cecdiscover.server;

import com.ibm.hsc.client.PIHMCStringDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HSCLogUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.net.InetAddress;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

public class HSCDiscoverFileHandler
{
    /**
     * FSP_STR, BPA_STR and IB_STR are the first-column tags that isConfiguredIP accepts in the
     * configuration file; lines with any other tag are skipped.
     */
    public static final String FSP_STR = "FSP";

    public static final String BPA_STR = "BPC";

    public static final String IB_STR = "IBSW";

    /**
     * Read by isConfiguredIP, which uses lines holding a tag, an address or hostname, and an
     * optional second address or hostname.
     */
    public static final String HMC_NET_CONFIG = "/opt/hsc/data/HmcNetConfig";

    /**
     * Placeholder for an empty column. In the removed-addresses file it marks a missing address or
     * hostname, and isConfiguredIP ignores a third column that starts with it.
     */
    public static final String NONE_STR = "-";

    /**
     * Each line holds an address, then a hostname, separated by spaces. isRemovedIP with update
     * set rewrites this file without the lines it matched.
     */
    public static final String REMOVED_FILE = "/opt/hsc/data/.hmc/.removed";

    /**
     * Parsed by readDHCPLeases; when the file does not exist, the lease lookups return nothing
     * rather than failing.
     */
    private static final String DHCP_LEASES_FILE = "/var/lib/dhcp/db/dhcpd.leases";

    /**
     * Keywords compared case-insensitively against tokens of the leases file.
     */
    private static final String LEASE_STR = "lease";
    private static final String FAILOVER_STR = "failover";
    private static final String GROUP_STR = "group";
    private static final String SUBGROUP_STR = "subgroup";
    private static final String HOST_STR = "host";
    private static final String OPEN_BRACE_STR = "{";
    private static final String CLOSE_BRACE_STR = "}";
    private static final String STARTS_STR = "starts";
    private static final String ENDS_STR = "ends";
    private static final String ABANDONED_STR = "abandoned";

    /**
     * Keys under which getNonDiscoverList stores each line's address and hostname in its data
     * beans.
     */
    public static final String KEY_IP_ADDRESS = "ipaddr";
    public static final String KEY_HOSTNAME = "hostname";

    private String[] ipLeases;

    /**
     * Writes to standard output with a fixed prefix; it is called only when closing a stream
     * fails.
     */
    private void debug(String msg)
    {
        System.out.println("DIS." + msg);
    }

    /**
     * Copies the active lease addresses into a Vector in the order readDHCPLeases kept them. The
     * Vector is empty when the leases file is missing or has no active lease, because
     * readDHCPLeases then returns null.
     */
    public Vector getIPsAdded() 
        throws Throwable
    {
        Vector retIPs = new Vector();
        PIHMCStringDataBean sDataBean = null;
        int returnStatus = 0;
        String[] leases = readDHCPLeases();
        if (null != leases) {
            for (int i = 0; i < leases.length; i++) {
                retIPs.add(leases[i]);
            }
        }
        return retIPs;
    }
    
    /**
     * Maps each active lease address, trimmed, to itself so callers can test membership by key. A
     * missing file or no active lease gives an empty map, while a malformed or unreadable leases
     * file raises PIHscClientException.
     */
    public HashMap<String,String> getHashMapIPsAdded()
        throws PIHscClientException
    {
       HashMap<String,String> hmap = new HashMap<String,String>();
       String[] leases = readDHCPLeases();
       if (null != leases)
       {
          for (int i = 0; i < leases.length; i++) 
          {
             hmap.put(leases[i].trim(),leases[i].trim());
          }
       }
       return hmap;
    }
            
    public String[] getIPLeases()
    {
        return ipLeases;
    }

    /**
     * Treats only status 1, a match, as removed. Status 0 (no match or no file) and status 2 (an
     * I/O error) both give false, and the file is not rewritten because update is false.
     */
    public boolean isRemovedIP(String ipaddr)
    {
        if (isRemovedIP(ipaddr, false) == 1) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Builds one data bean per line of the removed-addresses file, with the first column under
     * KEY_IP_ADDRESS and the second under KEY_HOSTNAME. Hostnames are not resolved, and "-" is
     * stored as it stands. A missing or unreadable file is logged, and the Vector returned holds
     * only the beans built before the failure.
     */
    public Vector getNonDiscoverList(String[] keysSupported)
    {
        Vector removedIPs = new Vector();
        File fileObj = new File(REMOVED_FILE);
        FileInputStream inStream = null;
        int availableBytes = 0;
        try
        {
            inStream = new FileInputStream(fileObj);
            availableBytes = inStream.available();
            // The whole file is read into one buffer sized from available() and decoded with the
            // platform charset. Splitting on newlines drops empty lines.
            byte[] byteBuf = new byte[availableBytes];
            inStream.read(byteBuf);
            String targetString = new String(byteBuf);
            String ipAddr = null;
            String hostName = null;
            PIHMCStringDataBean sDataBean = null;
            StringTokenizer tokenLines = new StringTokenizer(targetString,"\n");
            for (String line = null;tokenLines.hasMoreTokens();)
            {
                sDataBean = new PIHMCStringDataBean(keysSupported);
                line = (tokenLines.nextToken()).trim();
                if (line != null) {
                    StringTokenizer tokenItems = new StringTokenizer(line," ");
                    if (tokenItems.hasMoreTokens())
                    {
                        ipAddr = tokenItems.nextToken();
                    }
                    if (tokenItems.hasMoreTokens())
                    {
                        hostName = tokenItems.nextToken();
                    }
                    sDataBean.setKeyValue(KEY_IP_ADDRESS,ipAddr);
                    sDataBean.setKeyValue(KEY_HOSTNAME,hostName);
                    removedIPs.add(sDataBean);
                    // hostName is cleared after each line so that a line with only an address gets
                    // a null hostname instead of the previous line's.
                    hostName = null;
                }
            }
        }
        catch (Throwable th)
        {
            th.printStackTrace(System.out);
            HSCLogUtils.serverLog(th,HSCLogUtils._IndicationClassLogInfo);
        } finally
        {
            if (inStream != null)
            {
                try
                {
                    inStream.close();
                }
                catch (IOException ioe)
                {
                    debug("failed to close the file input stream");
                }
            }
        }
        return removedIPs;
    }


    /**
     * Returns 1 when a line of the removed-addresses file names ipaddr, 0 when no line does or the
     * file does not exist, and 2 when reading, rewriting or closing fails. A line matches on its
     * first column. When that column is "-", it matches on the address its hostname resolves to; a
     * hostname that does not resolve gives an empty string and does not match. With update set,
     * the file is rewritten without the matching lines, so a match is consumed.
     */
    public int isRemovedIP(String ipaddr, boolean update)
    {
        File fileObj = new File(REMOVED_FILE);
        FileInputStream inStream = null;
        BufferedWriter fileWriter = null;
        int availableBytes = 0;
        boolean discoveredIP = false;
        int returnStatus = 0;
        if (!fileObj.exists())
        {
            return returnStatus;
        }
        try
        {

            inStream = new FileInputStream(fileObj);
            availableBytes = inStream.available();
            byte[] byteBuf = new byte[availableBytes];
            inStream.read(byteBuf);
            String targetString = new String(byteBuf);
            String ipAddr = null;
            String hostName = null;
            String line = null;
            StringTokenizer tokenLines = new StringTokenizer(targetString,"\n");
            // Collects each non-matching line, trimmed and ended with a newline, as the content
            // written back when update is set.
            StringBuffer sb = new StringBuffer();
            while (tokenLines.hasMoreTokens())
            {
                line = tokenLines.nextToken();
                if (line != null)
                {
                    line = line.trim();
                    StringTokenizer tokenItems = new StringTokenizer(line," ");
                    if (tokenItems.hasMoreTokens())
                    {
                        ipAddr = tokenItems.nextToken();
                    }
                    if (tokenItems.hasMoreTokens())
                    {
                        hostName = tokenItems.nextToken();
                    }

                    if (ipAddr != null && !ipAddr.equals(NONE_STR))
                    {
                        if (ipAddr.equals(ipaddr))
                        {
                            discoveredIP = true;
                            returnStatus = 1;
                        }
                    }
                    else if (hostName != null && !hostName.equals(NONE_STR))
                    {
                        ipAddr = convertHostnameToIP(hostName);
                        if (ipAddr.equals(ipaddr))
                        {
                            discoveredIP = true;
                            returnStatus = 1;
                        }
                    }

                    if (!discoveredIP)
                    {
                        sb.append(line);
                        sb.append('\n');
                    }
                    discoveredIP = false;
                }
            }
            if (update)
            {
                // The input is closed first so the file is not held open while it is deleted and
                // recreated under the same path. The finally block closes it again, which
                // FileInputStream allows.
                inStream.close();
                // delete the file and rewrite it
                if (fileObj.exists())
                {
                    fileObj.delete();
                }
                File removedBackupFile = new File(REMOVED_FILE);
                fileWriter = new BufferedWriter(new FileWriter(
                    removedBackupFile));
                fileWriter.write(sb.toString());
            }
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace(System.out);
            HSCLogUtils.serverLog(ioe,HSCLogUtils._IndicationClassLogInfo);
            // Here and in the close failures below, a status of 1 that was already set is
            // overwritten with 2, so an error outranks a match.
            returnStatus = 2;
        }
        catch (SecurityException se)
        {
            se.printStackTrace(System.out);
            HSCLogUtils.serverLog(se,HSCLogUtils._IndicationClassLogInfo);
            returnStatus = 2;
        }
        finally
        {
            if (inStream != null)
            {
                try
                {
                    inStream.close();
                }
                catch (IOException ioe)
                {
                    debug("failed to close the file input stream");
                    returnStatus = 2;
                }
            }
            if (fileWriter != null)
            {
                try
                {
                    fileWriter.close();
                }
                catch (IOException ioe)
                {
                    debug("failed to close the buffered writer");
                    returnStatus = 2;
                }
            }
        }
        return returnStatus;
    }

    /**
     * Returns the removed addresses as a map from each address to itself. A line whose first
     * column is "-" or absent is keyed by the address its hostname resolves to. Such a line is
     * dropped when its hostname is also "-", absent or unresolvable. A missing file gives an empty
     * map, and I/O failures are logged and return what was collected so far.
     */
    public HashMap<String, String> getRemovedIPs()
    {
        File fileObj = new File(REMOVED_FILE);
        HashMap<String, String> ips = new HashMap<String, String>();
        BufferedReader inStrReader = null;
        if (!fileObj.exists())
        {
            return ips;
        }
        try
        {
            inStrReader = new BufferedReader(new FileReader(fileObj));
            // ready() stays true while unread characters remain, so each pass gets a non-null
            // line. A blank line yields no tokens and is passed over through the null ip below.
            while (inStrReader.ready())
            {
                StringTokenizer st = new StringTokenizer(inStrReader
                    .readLine()," ");
                String ip = null;
                String hostName = null;
                try
                {
                    ip = st.nextToken().trim();
                    hostName = st.nextToken().trim();
                }
                catch (Exception e) {}
                if (ip == null || ip.equalsIgnoreCase(NONE_STR))
                {
                    if (hostName != null 
                        && !hostName.equalsIgnoreCase(NONE_STR))
                    {
                        ip = convertHostnameToIP(hostName);
                        if (!ip.equals("")) {
                            ips.put(ip,ip);
                        }
                    }

                    continue;
                }
                ips.put(ip,ip);
            }
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace(System.out);
            HSCLogUtils.serverLog(ioe,HSCLogUtils._IndicationClassLogInfo);
        }
        catch (SecurityException se)
        {
            se.printStackTrace(System.out);
            HSCLogUtils.serverLog(se,HSCLogUtils._IndicationClassLogInfo);
        }
        finally
        {
            if (inStrReader != null)
            {
                try
                {
                    inStrReader.close();
                }
                catch (IOException ioe)
                {
                    debug("failed to close the file input stream");
                }
            }

        }

        return ips;
    }

    public boolean isConfiguredIP(String ipaddr)
    {
        File fileObj = new File(HMC_NET_CONFIG);
        FileInputStream inStream = null;
        int availableBytes = 0;
        try
        {
            if (fileObj.exists())
            {
                inStream = new FileInputStream(fileObj);
                availableBytes = inStream.available();
                byte[] byteBuf = new byte[availableBytes];
                inStream.read(byteBuf);
                String targetString = new String(byteBuf);
                String ip = null;
                String line = null;
                StringTokenizer tokenLines = new StringTokenizer(targetString,
                    "\n");
                for (String sLine = null;tokenLines.hasMoreTokens();)
                {
                    line = tokenLines.nextToken();
                    line = line.trim();
                    if (line != null)
                    {
                        StringTokenizer fTokenizer = new StringTokenizer(line,
                            " ");
                        String temp = null;
                        if (fTokenizer.hasMoreTokens())
                        {
                            temp = fTokenizer.nextToken();
                            // A blank line or a line holding only a tag falls through without
                            // matching, because the checks below need a further token.
                            if (!temp.trim().equals(HSCDiscoverFileHandler.FSP_STR)
                                && !temp.trim().equals(
                                    HSCDiscoverFileHandler.BPA_STR)
                                && !temp.trim().equals(
                                    HSCDiscoverFileHandler.IB_STR)) {
                                continue;
                            }
                        }

                        if (fTokenizer.hasMoreTokens())
                        {
                            ip = fTokenizer.nextToken();
                            // Only values whose first dot-separated part is not a number are
                            // resolved. A name that does not resolve becomes an empty string and
                            // cannot match.
                            if (!verifyIP(ip)) {
                                ip = convertHostnameToIP(ip);
                            }
                            if (ip.equals(ipaddr)) {
                                // Returning from inside the try still runs the finally block,
                                // which closes the stream.
                                return true;
                            }
                            if (fTokenizer.hasMoreTokens())
                            {
                                String bpb = fTokenizer.nextToken();
                                if (bpb != null
                                    && !bpb.trim().substring(0,1).equals(
                                        NONE_STR))
                                {
                                    if (!verifyIP(bpb)) {
                                        bpb = convertHostnameToIP(bpb);
                                    }
                                    if (bpb.equals(ipaddr)) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                } // End of the for loop
            }
        }
        catch (Throwable th)
        {
            th.printStackTrace(System.out);
            HSCLogUtils.serverLog(th,HSCLogUtils._IndicationClassLogInfo);
        }
        finally
        {
            if (inStream != null)
            {
                try
                {
                    inStream.close();
                }
                catch (IOException ioe)
                {
                    debug("failed to close the file input stream");
                }
            }
        }

        return false;
    }

    /**
     * Returns at once; no method here depends on it having been called.
     */
    public void init()
        throws Throwable
    {
        return;
    }

    /**
     * Returns the text form of the address InetAddress finds for hostname; an address literal is
     * parsed without a name lookup. Any failure, including an unknown host, yields an empty
     * string, which the callers' equals checks treat as no match.
     */
    private String convertHostnameToIP(String hostname)
    {
        InetAddress[] addrs = null;
        InetAddress addr = null;
        String ipAddress = null;
        try
        {
            ipAddress = InetAddress.getByName(hostname).getHostAddress();
        }
        catch (Throwable t)
        {
            ipAddress = new String();
        }
        return ipAddress;
    }

    private boolean verifyIP(String ipaddress)
        throws Throwable
    {
        String ipAddress = null;
        StringTokenizer tokenizer = new StringTokenizer(ipaddress,".");
        try
        {
            if (tokenizer.hasMoreTokens())
            {
                ipAddress = tokenizer.nextToken();
                // parse the first item 
                // if it is not of the correct type then it will exception out
                Integer.parseInt(ipAddress);
            }
            else
            {
                return false;
            }
        }
        catch (Throwable t)
        {
            return false;
        }
        return true;
    }

    /**
     * Returns the addresses of leases that are active now, or null when the file is missing or no
     * lease is active. Each lease block is scanned for its starts and ends times and an abandoned
     * flag. A lease counts only if it is not abandoned, started before now and ends after now. A
     * missing brace, an early end of file or an unparsable time raises FILE_INVALID; read errors
     * raise IO_EXCEPTION.
     */
    private String[] readDHCPLeases() 
        throws PIHscClientException
    {
        String token = null;
        Date startsAtDate = null;
        Date endsAtDate = null;
        Date currentDate = new Date();
        // Each lease time gets " UTC" appended before parsing, so the z in this pattern makes the
        // time read as UTC.
        SimpleDateFormat simpDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss z");
        int index = 0;
        ArrayList activeLeases = new ArrayList();
        String[] ipLeases = null;
        int isAbandoned = 0;
        File fileObj = new File(DHCP_LEASES_FILE);
        if (!fileObj.exists()) {
            return null;
        }
        FileInputStream inStream = null;
        try {
            inStream = new FileInputStream(DHCP_LEASES_FILE);
            StreamTokenizer streamTokenizer = 
                new StreamTokenizer(new InputStreamReader(inStream));
            streamTokenizer.ordinaryChars(33,255);
            streamTokenizer.wordChars(33,255);
            streamTokenizer.commentChar('#');
            while (streamTokenizer.nextToken() != 
                StreamTokenizer.TT_EOF)
            {
                // Because every non-blank character is a word character and line ends are not
                // reported, each token here is a word and sval is set.
                if (streamTokenizer.sval.equalsIgnoreCase(LEASE_STR)) {
                    String leaseIP = getNextToken(streamTokenizer);
                    // The token after the address must be a standalone "{"; anything else rejects
                    // the file as FILE_INVALID.
                    if (getNextToken(streamTokenizer).equalsIgnoreCase(OPEN_BRACE_STR)) {
                        // lease state is tracked per lease block
                        startsAtDate = null;
                        endsAtDate = null;
                        isAbandoned = 0;
                        token = getNextToken(streamTokenizer);
                        while (!token.equalsIgnoreCase(CLOSE_BRACE_STR)) {
                            try {
                                // A trailing semicolon is stripped so that "abandoned;" equals its
                                // keyword. Tokens of other statements are passed over one at a
                                // time.
                                if (token.endsWith(";")) {
                                    token = token.substring(0,(token
                                        .length() - 1));
                                }
                                if (token.equalsIgnoreCase(ABANDONED_STR)) {
                                    isAbandoned = 1;
                                    token = getNextToken(streamTokenizer);
                                }
                                else if (token.equalsIgnoreCase(STARTS_STR)) {
                                    // A starts statement reads as the keyword, a weekday number, a
                                    // yyyy/MM/dd date and an HH:mm:ss time ending in a semicolon.
                                    // The weekday is skipped, and the date and time are joined
                                    // with a space and stripped of the semicolon before parsing.
                                    token = getNextToken(streamTokenizer);
                                    token = getNextToken(streamTokenizer);
                                    token += (" " + getNextToken(streamTokenizer));
                                    if (token.endsWith(";")) {
                                        token = token.substring(0,token
                                            .length() - 1);
                                    }
                                    startsAtDate = simpDate.parse(token + " UTC");
                                    token = getNextToken(streamTokenizer);
                                }
                                else if (token.equalsIgnoreCase(ENDS_STR)) {
                                    // Same layout and parsing as the starts statement above.
                                    token = getNextToken(streamTokenizer);
                                    token = getNextToken(streamTokenizer);
                                    token += (" " + getNextToken(streamTokenizer));
                                    if (token.endsWith(";")) {
                                        token = token.substring(0,token
                                            .length() - 1);
                                    }
                                    endsAtDate = simpDate.parse(token + " UTC");
                                    token = getNextToken(streamTokenizer);
                                }
                                else if (token.equalsIgnoreCase(OPEN_BRACE_STR)) {
                                    // A nested block inside the lease is skipped whole, together
                                    // with any blocks inside it.
                                    skipToCloseBrace(streamTokenizer);
                                    token = getNextToken(streamTokenizer);
                                }
                                else {
                                    token = getNextToken(streamTokenizer);
                                }
                            }
                            catch (ParseException pe)
                            {
                                String[] args = 
                                         new String[] { DHCP_LEASES_FILE };
                                throw new PIHscClientException("8016",
                                    "PIHscCmdLineBundle",
                                    "FILE_INVALID",args,
                                           null);
                            }
                        }
                        // A later block for the same address overrides an earlier one. An active
                        // block adds the address once, and an inactive block removes it if an
                        // earlier block had added it. Example: an address with an active block
                        // followed by an abandoned one is not returned.
                        index = activeLeases.indexOf(leaseIP);
                        if ((isAbandoned == 0) && (startsAtDate != null)
                            && (startsAtDate.before(currentDate))
                            && (endsAtDate != null)
                            && (endsAtDate.after(currentDate))) 
                        {
                            if (index == -1) {
                                activeLeases.add(leaseIP);
                            }
                        } 
                        else if (index != -1) {
                            activeLeases.remove(index);
                        }

                    } 
                    else {
                        String[] args = 
                                 new String[] { DHCP_LEASES_FILE };
                        throw new PIHscClientException("8016",
                            "PIHscCmdLineBundle",
                            "FILE_INVALID", args,
                                   null);
                    }
                }
                else {
                    // Any top-level block other than "lease" (failover, group, host and so on) is
                    // skipped by reading up to its opening brace and then past its matching
                    // closing brace; a top-level statement without braces ends at its semicolon.
                    token = streamTokenizer.sval;
                    // Example: "authoring-byte-order little-endian;" stops at its last token,
                    // while "failover peer x state {" stops at the brace.
                    while (!token.endsWith(";")
                        && !token.equalsIgnoreCase(OPEN_BRACE_STR)) {
                        token = getNextToken(streamTokenizer);
                    }
                    if (token.equalsIgnoreCase(OPEN_BRACE_STR)) {
                        skipToCloseBrace(streamTokenizer);
                    }
                }
            }
        }
        catch (IOException ie) {
            String[] args = 
                     new String[] { DHCP_LEASES_FILE };
            throw new PIHscClientException("8016",
                "PIHscCmdLineBundle",
                "IO_EXCEPTION", args,null);
        }
        finally {
            if (null != inStream) {
                try {
                    inStream.close();
                }
                catch (IOException ioe) {}
            }
        }
        // An empty list gives null rather than an empty array; the callers check for null.
        if (!activeLeases.isEmpty()) {
            ipLeases = (String[])activeLeases.toArray(new String[0]);
        }

        return ipLeases;
    }

    /**
     * Returns the next token, which must be a word. End of file or any other token type raises
     * FILE_INVALID, so loops waiting for "}" stop on a truncated file instead of running forever.
     */
    private String getNextToken(StreamTokenizer streamTokenizer) 
        throws IOException,PIHscClientException
    {
        int tokenType = streamTokenizer.nextToken();
        if (tokenType != StreamTokenizer.TT_WORD) {
            String[] args = 
                     new String[] { DHCP_LEASES_FILE };
            throw new PIHscClientException("8016",
                "PIHscCmdLineBundle",
                "FILE_INVALID", args,
                       null);
        }

        return streamTokenizer.sval;
    }

    /**
     * Consumes tokens up to and including the "}" that matches a "{" the caller has already read.
     * Each nested "{" is handled by recursion, so an inner closing brace is not taken for the
     * outer one. A brace counts only as a separate token.
     */
    private void skipToCloseBrace(StreamTokenizer streamTokenizer)
        throws IOException,PIHscClientException
    {
        boolean closeBraceFound = false;
        String token = null;
        while (!closeBraceFound) {
            token = getNextToken(streamTokenizer);
            if (token.equalsIgnoreCase(CLOSE_BRACE_STR)) {
                closeBraceFound = true;
            }
            else if (token.equalsIgnoreCase(OPEN_BRACE_STR)) {
                skipToCloseBrace(streamTokenizer);
            }

        }
    }

}
