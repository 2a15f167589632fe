/*
 * Implements the CustomizableData contract for Kerberos and NTP settings. getSaveableData gathers
 * local settings into a HashMap by running query commands, reading the keytab file and parsing the
 * realm/KDC text into a realm-to-hosts LinkedHashMap. restoreData applies such a map from another
 * system. It first captures the local settings, removes each local KDC host, then adds the
 * source's realms and hosts, modifies default realm, clock skew and ticket lifetime, writes the
 * keytab and brings the NTP server list into line with the source. triggerAutoReplication bumps
 * this data set's level through DataRepApp only when replication is enabled.
 */
package com.ibm.hsc.client.datarep;

import com.ibm.hsc.command.HMCModify;
import com.ibm.hwmca.base.saverest.CustomizableData;
import com.ibm.hwmca.base.saverest.DataRepApp;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.Vector;

/** Serves as the logic for Data Replication of the Kerberos configuration
 * 
 */
public class KerbCfgRepMgr implements CustomizableData
{
    private static final String TRACE_MASKT = "KERBREPT";
    private static final String TRACE_MASKD = "KERBREPD";
    private static final String HMC_RELEASE = "hmcV7.330.0";
    /**
     * Key under which this data set is registered and bumped; it is the class's fully qualified
     * name.
     */
    private static String mCustomDataKey = KerbCfgRepMgr.class.getName();
    /**
     * Display name and description for this data set; both are built from the same bundle key.
     */
    private UIInfo             mUinfo;
    
    /**
     * Keys of the map built by getSaveableData and read by restoreData. Six of them (defaultrealm
     * through verify_ap_req_nofail) are also appended as the argument of the KerberosSettings
     * query, so their text must be what that command accepts.
     */
    public static final String LSHMC="lshmc-r_OUTPUT";
    public static final String REALM="defaultrealm";
    public static final String CLOCKSKEW="clockskew";
    public static final String TICKETLIFETIME="ticketlifetime"; 
    public static final String REALMKDC="realmkdc";
    public static final String KERBEROS="kerberos";  
    public static final String VERIFY_AP_REQ="verify_ap_req_nofail";
    public static final String KEYFILE_PRESENT="kerberos_keyfile_present";
    public static final String XNTP="xntp";
    public static final String XNTPSERVER="xntpserver";
    /**
     * Key for the parsed form of the REALMKDC text: realm name to a Vector of host strings, in the
     * order the realms appeared.
     */
    public static final String REALMKDC_MAP = "REALM_KDC_MAP";
    
    // krb5.keytab data
    public static final String KRB5_DATA="KRB5.KEYTAB_DATA";
    /**
     * Keytab path read on save and replaced on restore. Its raw bytes travel in the map under
     * KRB5_DATA as a ByteArrayOutputStream.
     */
    public static final String KRB5_FILE="/etc/krb5.keytab";
    
    
    /** Construct the KerbCfgRepMgr object
     */ 
    public KerbCfgRepMgr()
    {        
        TRC("<-> Constructor() DataKey="+mCustomDataKey);
        
        LocalizableText name = new LocalizableText(
                "com.ibm.hsc.common.bundles.PIHscCmdLineBundle",
                "KERBEROS_CONFIGURATION");
        LocalizableText description = new LocalizableText(
                "com.ibm.hsc.common.bundles.PIHscCmdLineBundle",
                "KERBEROS_CONFIGURATION");
        mUinfo = new UIInfo(name, description);
    }    
    
    public String getCustomDataKey()
    {        
        TRC("<-> getCustomDataKey ="+mCustomDataKey);
        return mCustomDataKey;
    }    
    
    public Serializable getSaveableData()
    {    
        TRC("->> getSaveableData()");
        // Each value is whatever _querySetting returns, so an entry can be null when its command
        // fails or throws.
        HashMap rawData = new HashMap();
        String key;
        String val;
                                        
        key = LSHMC;
        val = _querySetting(key);
        rawData.put(key,val);
        
        key = REALM;
        val = _querySetting(key);
        rawData.put(key,val);
        
        key  = CLOCKSKEW;
        val = _querySetting(key);
        rawData.put(key, val);
        
        key = TICKETLIFETIME;
        val = _querySetting(key);
        rawData.put(key,val);
        
        key = REALMKDC;
        val = _querySetting(key);
        rawData.put(key, val);
        
        key = KERBEROS;
        val = _querySetting(key);
        rawData.put(key, val);
        
        key = VERIFY_AP_REQ; 
        val = _querySetting(key);
        rawData.put(key,val);
        
        // KEYFILE_PRESENT
        //
        key = KEYFILE_PRESENT; 
        if(val.equals("true"))
        {
            // raw data
            //
            val = "1";
        }
        else
        {
            val = "0";
        }
        rawData.put(key,val);
        
        key = XNTP;
        val = _querySetting(key);
        rawData.put(key, val);
        
        key = XNTPSERVER;
        // Stored as a Vector of server names rather than a string; replicateSource casts this
        // entry back to Vector.
        rawData.put(key, getLocalXntpServers());
        
        // Adds KRB5_DATA only when the keytab exists, is readable and is read without an
        // IOException. Otherwise the key is absent and a restore leaves the target's keytab alone.
        readKrb5KeytabFile(rawData);

        // Parse raw realm/kdc data into a map
        //
        buildRealmKdcMap(rawData);        
        
        TRC("Kerb data=" + getMapString(rawData));
        TRC("<- getSaveableData");
        return rawData; 
    }

    

    
    public UIInfo getUIInfo()
    {
        return mUinfo;
    }

    
    /*
     *  Set all target customizable data. This method
     *  overwrite any customizable settings (maybe user 
     *  just changed this source one) in target system.
     * 
     * @see com.ibm.hwmca.base.saverest.CustomizableData#restoreData(java.io.Serializable)
     */
    public void restoreData(Serializable restoreData)
    {
        HashMap data = (HashMap)restoreData;
        TRC("->> restoreData() " + getMapString(data));
        
        try
        {
            // The local snapshot is taken before any change, so removeLocalKdc works from the
            // realm/KDC map as it stood before the restore.
            HashMap localData = (HashMap) getSaveableData();
                                  
            // Remove current local kdc info. and set source kdc info.
            //
            removeLocalKdc(localData);
            // Removal runs before adding, so a host listed on both systems is removed and then
            // added back rather than added twice.
            replicateSource(data);
        }
        catch(Throwable t)
        {
            TRC("restoreData for Kerberos failed!");
            t.printStackTrace();
        }
        TRC("<- restoreData()");
    }

    
    public void triggerAutoReplication()
    {
        TRC("-> triggerAutoReplication()");
        // When replication is disabled nothing is bumped, so the change stays local.
        if (!DataRepApp.getDataRepApp().isDataRepEnabled()) {
            TRC("<- triggerAutoReplication(). Data Rep Disabled.");
            return;
        }

        // Uses the same key getCustomDataKey reports, tying the level bump to this data set.
        DataRepApp.getDataRepApp().updateCustomDataLevel(
               getCustomDataKey());
        TRC("<- triggerAutoReplication()");
    }    

    
    /*
     * Apply the source kerberos and xntp settings to the local system
     */
    private static void replicateSource(HashMap data)
        throws CommandException
    {
        TRC("-> replicateSource()");
        String rawRealmKdc = (String)data.get(REALMKDC);
        // Without source realm/KDC text no step runs at all, including the keytab and NTP steps
        // further down.
        if(rawRealmKdc == null || rawRealmKdc.length()==0)
        {
            TRC("WARN: No realm from source!");
        }
        else
        {
            // add the kdc hosts of each source realm
            if(data.containsKey(REALMKDC_MAP) && 
                    data.get(REALMKDC_MAP) != null)
            {
                LinkedHashMap map = (LinkedHashMap)data.get(REALMKDC_MAP);
                // Realms and their hosts are added in reverse of source order. For {A=[a1,a2],
                // B=[b1]}, the adds run b1, a2, a1.
                String[] realms = (String[])map.keySet().toArray(new String[]{});
                String realm ="";
                Vector hosts;
                String host ="";
                for(int i=realms.length-1;i>=0;i--)
                {
                    realm = realms[i];
                    hosts = (Vector)map.get(realm);
                    for(int j=hosts.size()-1;j>=0;j--)
                    {
                        host = (String)hosts.get(j);
                        HMCModify.callCommandFromReplication(new String[]
                              {"chhmc", "-c","kerberos","-s","add",
                               "--realm",realm,"-h",host});
                    }
                }
            }// end of KERBEROS
            // One array serves all three modify calls. Only the option name and value at indexes 5
            // and 6 change between calls.
            String[] cmd = {"chhmc", "-c", "kerberos","-s","modify","",""};
                                        
            // defaultrealm
            //
            if(data.containsKey(REALM) && data.get(REALM)!=null)
            {
                cmd[5] = "--defaultrealm";
                cmd[6] = (String)data.get(REALM);
                HMCModify.callCommandFromReplication(cmd);
            }
            
            if(data.containsKey(CLOCKSKEW) && 
                    data.get(CLOCKSKEW)!=null)
            {
                cmd[5] = "--clockskew";
                cmd[6] = (String)data.get(CLOCKSKEW);
                HMCModify.callCommandFromReplication(cmd);
            }
            
            if(data.containsKey(TICKETLIFETIME) && 
                    data.get(TICKETLIFETIME)!= null)
            {
                cmd[5] = "--ticketlifetime";
                cmd[6] = (String)data.get(TICKETLIFETIME);
                HMCModify.callCommandFromReplication(cmd);
            }
                        

            // Called only inside this branch, so the keytab is replaced only when the source had
            // realm/KDC text.
            writeKrb5KeytabFile(data);
            if(data.containsKey(XNTP) && data.get(XNTP)!=null)
            {
                String[] xntpCmd = {"chhmc", "-c", "xntp", "-s", ""};
                // The source's XNTP value, "enable" or "disable" as derived by _querySetting,
                // becomes the state argument of the command.
                xntpCmd[4] = (String)data.get(XNTP);
                HMCModify.callCommandFromReplication(xntpCmd);
            }
            // xntpserver
            //
            if(data.containsKey(XNTPSERVER))
            {
                Vector srcList = (Vector)data.get(XNTPSERVER); 
                // The local list is fetched again here rather than taken from the earlier
                // snapshot, so the comparison uses the current local servers.
                Vector localList = getLocalXntpServers();
                
                String[] xntpCmd = {"chhmc", "-c", "xntp", "-s", "add","-h",""};                
                String server=null;
                
                // add "source" xntp to local
                // 
                for(int i=0;i<srcList.size();i++)
                {
                    server = (String)srcList.get(i);
                    
                    // server in src but NOT in local
                    if(server != null && server.length()!=0 && 
                       !localList.contains(server))
                    {                        
                        // Index 4 carries the action and index 6 the host. Both are written before
                        // every call because the removal loop below shares this array.
                        xntpCmd[4] = "add";
                        xntpCmd[6] = server;
                        HMCModify.callCommandFromReplication(xntpCmd);
                    }
                }      
                
                // remove "local" xntp server (NOT in source)
                //
                for(int i=0;i<localList.size();i++)
                {
                    server = (String)localList.get(i);
                    if(server != null && server.length()!=0 && 
                       !srcList.contains(server))
                    {                        
                        xntpCmd[4] = "remove";
                        xntpCmd[6] = server;
                        HMCModify.callCommandFromReplication(xntpCmd);
                    }
                }                                                
            }// end xntpserver                                            
            TRC("<- replicateSource");
        }
    }
    
    /*
     *  remove local kdc_realm info.
     */
    private static void removeLocalKdc(HashMap data)
        throws CommandException
    {
        TRC("-> removeLocalKdc");
        String rawRealmKdc = (String)data.get(REALMKDC);
        // Same guard as replicateSource: empty local realm/KDC text means nothing is removed.
        if(rawRealmKdc == null || rawRealmKdc.length()==0)
        {
            TRC("WARN: No local realm_kdc!");
        }
        else
        {            
            // remove the kdc hosts of each local realm
            if(data.containsKey(REALMKDC_MAP) && 
                    data.get(REALMKDC_MAP) != null)
            {
                LinkedHashMap map = (LinkedHashMap)data.get(REALMKDC_MAP);
                Set keys = map.keySet();
                String realm ="";
                Vector hosts;
                String host ="";
                // Realms are walked in map order, while each realm's hosts are removed last first.
                for(Iterator it=keys.iterator();it.hasNext();)
                {
                    realm = (String) it.next();
                    hosts = (Vector)map.get(realm);
                    for(int j=hosts.size()-1;j>=0;j--)
                    {
                        host = (String)hosts.get(j);
                        HMCModify.callCommandFromReplication(new String[]
                              {"chhmc", "-c","kerberos","-s","remove",
                               "--realm",realm,"-h",host});
                    }
                }
            }// end of KERBEROS
            TRC("<- removeLocalKdc");
        }
    }
    
    
    private static void buildRealmKdcMap(HashMap data)
    {
        TRC("-> buildRealmKdcMap");
        // The empty check covers the whole map, not the REALMKDC entry. That entry itself must be
        // non-null for the split below.
        if(data==null || data.size() ==0)
        {            
            DBG("No realmkdc data!");                        
        }
        else
        {
            String rawKdcValue = (String)data.get(REALMKDC);
            String[] lines = rawKdcValue.split("\n");
            
            LinkedHashMap realmkdcMap = new LinkedHashMap();
           
            String[] items;
            String line;
            String realm=null;
            Vector kdc = new Vector();
            String tmpStr;
            
            for(int i=0;i<lines.length;i++)
            {            
                line = lines[i];
                items = line.split(":");
                if(items.length < -2)
                {
                    DBG("WARN: Skip invalid KDC item!");
                    continue;
                }
                else
                {                                            
                    // items[0] is trimmed, so indented lines such as " KDC:host" still match their
                    // prefix.
                    tmpStr = items[0].trim();
                    if(tmpStr.equals("RLM"))
                    {
                        // next realm
                        
                        DBG("KDC realm="+realm+" hosts="+kdc);
                        // A RLM line starts a fresh Vector and stores it right away. Later KDC
                        // lines append to that same object, so they show up in the map without
                        // another put.
                        realm = items[1].trim();
                        kdc = new Vector();
                        realmkdcMap.put(realm, kdc);
                    }// end of RLM
                    else if(tmpStr.equals("KDC"))
                    {
                        // A KDC line with no host part adds nothing. KDC lines before any RLM line
                        // go into the initial Vector, which never enters the map.
                        if(items.length == 2)
                        {
                            kdc.add(items[1].trim());
                        }
                        else if(items.length >= 3)
                        {
                            // kdc server ip:port
                            //
                            kdc.add(items[1].trim() +":" +
                                    items[2].trim());
                        }                                
                    }// end of KDC
                    else
                    {
                        // should never happen
                        DBG("WARN: Invalid prefix!=[" + tmpStr + "]");
                    }                        
                } 
            }
            data.put(REALMKDC_MAP,realmkdcMap);
        }        
    }
    
    private static void readKrb5KeytabFile(HashMap data)
    {
        TRC("-> readKrb5KeytabFile");
        File f = null;
        try
        {
            f = new File(KRB5_FILE);
            // The length is taken before the exists check; File.length gives 0 for a missing file.
            // The int cast bounds the buffer size.
            int KEYTAB_SIZE = (int)f.length();
            TRC("readKrb5KeytabFile length="+KEYTAB_SIZE);
            
            if(!f.exists())
            {
                TRC("<> readKrb5KeytabFile not exist!");
                return;
            }
            else if(!f.canRead())
            {
                TRC("<> readKrb5KeytabFile cann't be read!");
                return;
            }
            byte[] buffer = new byte[KEYTAB_SIZE];
            FileInputStream fis = new FileInputStream(f);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(KEYTAB_SIZE);
            
            
            fis.read(buffer,0,KEYTAB_SIZE);
            bos.write(buffer,0,KEYTAB_SIZE);            
            fis.close();
            
            // save data
            data.put(KRB5_DATA, bos);
        }
        catch(IOException ioEx)
        {
            ioEx.printStackTrace();
        }
        TRC("<- readKrb5KeytabFile");
    }
    
    private static void writeKrb5KeytabFile(HashMap data)
    {
        TRC("-> writeKrb5KeytabFile " + getMapString(data));
       
        // If the source map has no keytab data, the local file is left as it is.
        if(!data.containsKey(KRB5_DATA))
        {
           TRC("<-  writeKrb5KeytabFile no /etc/krb5.keytab");
           return;
        }        
        
        try
        {
            File f = new File(KRB5_FILE);
            if(f.exists()) 
            {
                TRC("local kr5.keytab exists!");
		        String dateTag=new Date().toString();
		        // Date.toString contains spaces, and Runtime.exec(String) splits its command on
		        // whitespace. Replacing them with underscores keeps the backup name a single
		        // argument.
		        dateTag = dateTag.replace(' ','_');
		        String exec = "/bin/mv " + f.getAbsolutePath() + " " +
                            "/var/hsc/log/kr5.keytab" +"_"+
			                 dateTag;
                
                // The move is waited for, so it is done before the new file is written.
                Runtime.getRuntime().exec(exec).waitFor();
            }
            ByteArrayOutputStream bos = (ByteArrayOutputStream)data.get(KRB5_DATA);
            // FileOutputStream creates the file at the same path, which is free once the old file
            // has been moved aside.
            FileOutputStream fos = new FileOutputStream(f);
            
            DBG("writeKrb5KeytabFile length="+bos.size());
            fos.write(bos.toByteArray());
            fos.close();
        }
        catch(InterruptedException ie)
        {
            // Restores the interrupt status that the InterruptedException cleared. The new file is
            // not written in this case, since waitFor threw before the write.
            Thread.currentThread().interrupt();
            ie.printStackTrace();
        }
        catch(IOException ioEx)
        {
            ioEx.printStackTrace();
        }
        
        TRC("<- writeKrb5KeytabFile");
        return;
    }
    
    
    private static String _querySetting(String key)
    {        
        String value = null;
        try
        {            
            // The six Kerberos keys go to the KerberosSettings query with the key as its argument.
            // Its raw stdout is returned whatever the exit code.
            if((key.equals(REALM))||
               (key.equals(REALMKDC))||
               (key.equals(CLOCKSKEW))||
               (key.equals(TICKETLIFETIME))||
               (key.equals(KERBEROS))|| (key.equals(VERIFY_AP_REQ)))
                {
                    // Call Span utility to get Setting
                    //
                    String cmd = null;               
                                
                    cmd = "/opt/hsc/bin/KerberosSettings query " + key;
                    CommandResult cmdRc = Command.exec(cmd);
                    DBG(cmdRc);                
                    value = cmdRc.getStdOut();                                                        
                }
                else if(key.equals(XNTP))
                {
                    String cmd = "/opt/hsc/bin/SystemSettings xntp view";
                    CommandResult cmdRc = Command.exec(cmd);
                    DBG(cmdRc);
                    // Only the exit code counts here: 0 maps to "enable", anything else to
                    // "disable".
                    if(cmdRc.getExitValue() ==0)
                    {
                        value = "enable";
                    }
                    else
                    {
                        value = "disable";
                    }
                }// end XNTP
                else if(key.equals(LSHMC))
                {
                    String cmd = "/opt/hsc/bin/lshmc -r ";
                    CommandResult cmdRc = Command.exec(cmd);
                    DBG(cmdRc);
                    if(cmdRc.getExitValue() ==0)
                    {
                        // The output is wrapped in <<< and >>> markers. On a non-zero exit the
                        // value stays null.
                        value = "<<<"+cmdRc.getStdOut()+">>>";
                    }
                }// end LSHMC
                else
                {
                    TRC("Unknown attribute setting "+key);                    
                }
            }
            catch(Throwable t)
            {
                t.printStackTrace();
                TRC("_querySetting gets Exception! "+key);
            }        
            TRC("<- _querySetting attr="+key+" val="+value);
            return value;
        }
        
    
    private static String getXntpServer()
    {
        String xntpServer = "";
        try
        {
            CommandResult cmdRC = Command.exec("getNTPServers");
            if(cmdRC.getExitValue()==0)
            {
                xntpServer = cmdRC.getStdOut();
            }
            if(xntpServer == null)
            {
                xntpServer="";
            }
            // Turns the getNTPServers output into one comma-separated string: pipes become spaces,
            // the ends are trimmed, then spaces become commas. For example "a|b c" gives "a,b,c".
            xntpServer = xntpServer.replace('|',' ');
            xntpServer = xntpServer.trim();
            xntpServer = xntpServer.replace(' ',',');
        }
        catch(Throwable t)
        {
            TRC("WARN: getXntpServer exception");
            t.printStackTrace();
        }
        TRC("servers="+xntpServer);
        return xntpServer;
    }
    
    private static Vector getLocalXntpServers()
    {
        Vector xntpList = new Vector();
        
        try
        {
            String allServers = "";
            CommandResult cmdRC = Command.exec("getNTPServers");
            if(cmdRC.getExitValue()==0)
            {
                allServers = cmdRC.getStdOut();
            }
            if(allServers == null)
            {
                allServers="";
            }
            allServers = allServers.replace('|',' ');
            allServers = allServers.trim();
            allServers = allServers.replace(' ',',');
            
            TRC("Xntp list="+allServers);
            
            // Splitting drops empty pieces, so "a||b", which becomes "a,,b", yields [a, b]. Empty
            // output yields [""], which is skipped, giving an empty Vector.
            String[] servers = allServers.split(",");            
            if(servers != null && servers.length > 0)
            {
                for(int i=0;i<servers.length;i++)
                {
                    if(servers[i].length() != 0)
                    {
                        xntpList.add(servers[i]);
                    }
                }
            }        
        }
        catch(Throwable t)
        {
            // On failure the Vector is returned holding whatever was collected before the
            // exception.
            TRC("WARN: getXntpServer exception");
            t.printStackTrace();
        }
        TRC("<- getLocalXntpServers data="+xntpList);
        return xntpList;
    }
    
    private static void DBG(CommandResult cmdRc)
    {
        // Stdout and stderr are logged only for a non-zero exit; successful commands produce no
        // debug output.
        if(cmdRc.getExitValue() !=0)
        {
            DBG("CommandResult: " + cmdRc);
            if(cmdRc!=null)
            {
                DBG("stdOut: " + cmdRc.getStdOut());
                DBG("stdErr: " + cmdRc.getStdErr());
            }
        }
    }        
    
    
    private static String getMapString(HashMap data)
    {
        String mapStr = "";
        
        if(data != null && data.size()!=0)
        {
            // Works on a shallow clone so the keytab bytes can be left out of the log text without
            // removing them from the caller's map.
            HashMap clonedMap = (HashMap)data.clone();
            if(clonedMap.containsKey(KRB5_DATA))
            {
               clonedMap.remove(KRB5_DATA);
            }        
            mapStr = clonedMap.toString();
        }
        return mapStr;
    }
    
    private static void DBG(String msg)
    {
        // Each message goes both to the trace under the debug mask and to standard output.
        Trace.trace(TRACE_MASKD, msg);
        System.out.println("REP_KERB KerbCfgRepMgr: "+msg);
    }
    
    private static void TRC(String msg)
    {
        // Same as DBG but under the trace mask.
        Trace.trace(TRACE_MASKT, msg);
        System.out.println("REP_KERB KerbCfgRepMgr: "+msg);
    }
    

    private Serializable getTestData()
    {
        // Starts from the real local data, then overrides clock skew and the realm/KDC text and
        // parses that text again. The leading spaces in the sample lines are removed by the
        // parser's trim.
        HashMap testData = (HashMap)getSaveableData();
        testData.put(CLOCKSKEW,"199");        
        String testStr = "RLM:REALM1.EXAMPLE\n KDC:kdc1.realm1.example\n KDC:kdc2.realm1.example\n RLM:REALM2.EXAMPLE\n KDC:kdc1.realm2.example\n KDC:10.10.0.10:88\n";        
        testData.put(REALMKDC, testStr);
        buildRealmKdcMap(testData);
        
        TRC("<- getTestData");
        return testData;
    }
    
    /*
     * Debug only purpose 
     */
    public static void main(String[] args)
    {
        System.out.println("->> KerbCfgRepMgr.main");
        for(int i=0;i<args.length;i++)
        {
            System.out.println("args[i]"+args[i]);
        }
        int mode=0;
        if(args.length>=1)
        {
            // Mode 0, the default, restores the local data onto the local system. Mode 1 restores
            // the altered test data. Any other number only constructs the object.
            mode = Integer.parseInt(args[0]);
        }
        
        try
        {
            KerbCfgRepMgr m = new KerbCfgRepMgr();
            if(mode==0)
            {
                HashMap testData = (HashMap)m.getSaveableData();
                m.restoreData(testData);
            }
            else if(mode==1)
            {
                Serializable testData = m.getTestData();
                m.restoreData(testData);
            }
        }
        catch(Throwable t)
        {
            t.printStackTrace();
        }
    }
}
