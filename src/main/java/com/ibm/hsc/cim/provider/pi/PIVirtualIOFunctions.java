/*
 * Gathers virtual SCSI and virtual Ethernet adapter data for the partitions of one managed system
 * and returns it as PropertyBean arrays: one bean per partition, holding a map of slot id to slot
 * bean, with an EXCEPTIONS bean placed first when one is built. Each query first loads repository
 * slot objects for the partitions involved into m_repLparSlotAssoc. It then asks PIVIOConnStatus
 * for the connection status list and parses it into slot beans seeded from the repository. Those
 * beans are enriched with lsmap output sent over RMC to virtual I/O server partitions, or with
 * client backing data from PIIOClient. Server-side results are then inverted, or matched by VLAN,
 * to give one partition's view, while client adapters and partition names stay cached per
 * instance.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.pi.cec.VSwitchProv;
import com.ibm.hsc.client.rmc.PIHSCRMCClientFactory;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;

public class PIVirtualIOFunctions
{
   public static final String RUNNING_LPARS      = "RUNNING_LPARS";
   public static final String INACTIVE_LPARS     = "INACTIVE_LPARS";
   /**
    * Key of the bean that carries a HashMap of partition id to the exception raised while that
    * partition was queried. Every method here that builds such a bean puts it first in the
    * returned array.
    */
   public static final String EXCEPTIONS         = "EXCEPTIONS";

   public static final String SERVERS            = "SERVERS";
   public static final String CLIENTS            = "CLIENTS";
   public static final String LPARID             = "LPARID";
   public static final String LPARNAME           = "LPAR_NAME";
   public static final String CLIENT_LPARID      = "CLIENT_LPARID";
   /**
    * Key under which each per-partition result bean stores its HashMap of slot id to slot
    * PropertyBean.
    */
   public static final String SLOTS              = "SLOTS";
   public static final String STATUS             = "STATUS";

   public static final String RUNTIME_STATE                = "RUNTIME_STATE";
   public static final String ACTIVE_REMOTE_SLOT           = "ACTIVE_REMOTE_SLOT";
   public static final String ACTIVE_REMOTE_SLOT_PHYLOC    = "ACTIVE_REMOTE_SLOT_PHYLOC";
   public static final String ACTIVE_REMOTE_SLOT_NAME      = "ACTIVE_REMOTE_SLOT_NAME";
   public static final String CLNT_BACKING_DEVICES         = "CLNT_BACKING_DEVICES";
   public static final String ACTIVE_REMOTE_LPARID         = "ACTIVE_REMOTE_LPARID";
   public static final String ACTIVE_REMOTE_LPARNAME       = "ACTIVE_REMOTE_LPARNAME";
   public static final String SLOT_ID            = "SLOT_ID";
   public static final String SLOT_NAME          = "SLOT_NAME";
   public static final String SLOT_PHYLOC        = "SLOT_PHYLOC";
   public static final String TARGET_DEVICE      = "TARGET_DEVICE";
   public static final String CONTROL_CHAN       = "CONTROL_CHAN";
   public static final String BACKING_DEVICE     = "BACKING_DEVICE";
   public static final String BACKING_DEVICE_PHYLOC = "BACKING_DEVICE_PHYLOC";
   public static final String LUN                = "LUN";

   public static final String VLANS              = "VLANS";
   public static final String VLAN               = "VLAN";
   public static final String TYPE               = "TYPE";
   public static final String SHARED_ADAPTER     = "SHARED_ADAPTER";

   public static final String DEVICES                       = "DEVICES";
   public static final String CLIENT_DEVICE                 = "CLIENT_DEVICE";
   public static final String HOSTING_LPARID                = "HOSTING_LPARID";
   public static final String HOSTING_LPARNAME              = "HOSTING_LPARNAME";
   public static final String HOSTING_LPARIDS               = "HOSTING_LPARIDS";
   public static final String HOSTING_LPARNAMES             = "HOSTING_LPARNAMES";
   public static final String BACKING_DEVICES               = "BACKING_DEVICES";
   public static final String BACKING_DEVICES_PHYLOCS       = "BACKIND_DEVICES_PHYLOCS";
   public static final String TARGET_DEVICES                = "TARGET_DEVICES";
   public static final String IS_REQUIRED                   = "IS_REQUIRED";
   public static final String CONFIGURED_REMOTE_SLOT        = "CONFIGURED_REMOTE_SLOT";
   public static final String CONFIGURED_REMOTE_LPARID      = "CONFIGURED_REMOTE_LPARID";
   public static final String CONFIGURED_REMOTE_LPARNAME    = "CONFIGURED_REMOTE_LPARNAME";
   public static final String REMOTE_SLOTS                  = "REMOTE_SLOTS";
   public static final String REMOTE_SLOTS_LOCATIONS        = "REMOTE_SLOTS_LOCATIONS";
   public static final String IEEE                          = "IEEE";
   public static final String VSWITCH_ID                    = "VSWITCH_ID";
   public static final String VSWITCH_NAME                  = "VSWITCH_NAME";
   public static final String TRUNK_ADAPTER                 = "TRUNK_ADAPTER";
   public static final String TRUNK_PRIORITY                = "TRUNK_PRIORITY";
   public static final String MAC_ADDRESS                   = "MAC_ADDRESS";
   public static final String PORT_VLAN_ID                  = "PORT_VLAN_ID";
   /**
    * parseDeviceList treats a connection status list whose first entry equals this value as
    * holding no devices.
    */
   public static final String NONE                          = "none";
   /**
    * STATUS values read from the connection status entries. getSCSIServerDeviceMappings resolves a
    * server slot against its client adapter only when STATUS equals ACTIVE.
    */
   public static final String ACTIVE                        = "1";
   public static final String NOT_ACTIVE                    = "0";
   public static final String SERVER_ADAPTER                = "SERVER_ADAPTER";
   public static final String CLIENT_ADAPTER                = "CLIENT_ADAPTER";
   public static final String DRC_NAME                      = "DRC_NAME";
   public static final String TOPOLOGY                      = "topology";
   public static final String TOPOLOGY_STR                  = "topologyStr";
   public static final String DEVICE_NAME                   = "device_name";

   /**
    * Property names of every virtual SCSI slot bean. initSCSIBean gives most of them defaults, and
    * the parsing and repository methods fill in the rest.
    */
   public static final String[] SCSI_SLOT_KEYS = new String[]{
      SLOT_ID,
      LPARID,
      LPARNAME,
      SLOT_NAME,
      SLOT_PHYLOC,
      RUNTIME_STATE,
      BACKING_DEVICE,
      BACKING_DEVICE_PHYLOC,
      IS_REQUIRED,
      CONFIGURED_REMOTE_SLOT,
      CONFIGURED_REMOTE_LPARID,
      CONFIGURED_REMOTE_LPARNAME,
      ACTIVE_REMOTE_SLOT,
      ACTIVE_REMOTE_SLOT_PHYLOC,
      ACTIVE_REMOTE_SLOT_NAME,
      ACTIVE_REMOTE_LPARID,
      ACTIVE_REMOTE_LPARNAME,
      CLNT_BACKING_DEVICES,         //AON returns this prop
      TARGET_DEVICE,
      CONTROL_CHAN,
      LUN,
      CLIENT_LPARID,
      TYPE,
      STATUS,
      DRC_NAME,
      TOPOLOGY,
      TOPOLOGY_STR
   };

   /**
    * Property names of every virtual Ethernet slot bean. Only getClientEthernetDevices fills the
    * plural, list-valued keys such as HOSTING_LPARIDS and REMOTE_SLOTS.
    */
   public static final String[] ETHER_SLOT_KEYS = new String[]{
      SLOT_ID,
      LPARID,
      LPARNAME,
      SLOT_NAME,
      SLOT_PHYLOC,
      RUNTIME_STATE,
      TARGET_DEVICE,
      CONTROL_CHAN,
      BACKING_DEVICE,
      BACKING_DEVICE_PHYLOC,
      IS_REQUIRED,
      HOSTING_LPARIDS,
      HOSTING_LPARNAMES,
      TARGET_DEVICES,
      BACKING_DEVICES,
      BACKING_DEVICES_PHYLOCS,
      REMOTE_SLOTS,
      REMOTE_SLOTS_LOCATIONS,
      STATUS,
      VLANS,
      TYPE,
      TRUNK_ADAPTER,
      TRUNK_PRIORITY,
      MAC_ADDRESS,
      PORT_VLAN_ID,
      IEEE,
      VSWITCH_ID,
      VSWITCH_NAME,
      DEVICE_NAME
   };
   
   public static final String CLASS = "|*| PIVirtualIOFunctions : ";
   /**
    * The adapter type selectors share values with the role constants below: SCSI and CLNT are both
    * 0, ETHERNET and SRV both 1, SERIAL and ALL both 2. Callers therefore pass CLNT or SRV where a
    * switch tests SCSI or ETHERNET; for example, getVIOConnStatus(ids, CLNT) takes the SCSI
    * branch.
    */
   public static final int SCSI  = 0;
   public static final int ETHERNET = 1;
   public static final int ALL   = 2;

   /**
    * Adapter role, written to a slot bean's TYPE as a decimal string: "1" for the server side and
    * "0" for the client side.
    */
   public static final int SRV   = 1;
   public static final int CLNT  = 0;
   public static final int SERIAL = 2;
   /**
    * DEV_DELIM separates devices in status and backing strings, ATTR_DELIM separates the fields of
    * one device, and PHYLOC_DELIM separates the parts of a location code.
    */
   private static final String DEV_DELIM  = new String(";");
   private static final String ATTR_DELIM = new String("/");
   private static final String CMD_DELIM  = ":";
   private static final String PHYLOC_DELIM = "-";
   private static final byte VLAN_TYPE         = 1;
   private static final byte VSCSI_TYPE        = 2;
   private static final byte VSERIAL_TYPE      = 3;
   /**
    * Field positions within one '/'-separated SCSI connection status entry, in the order
    * parseDeviceList reads them: partition id, status, slot id, remote partition id, remote slot
    * id.
    */
   private static final int LPARIDINDX          = 0;
   private static final int STATUSINDX          = 1;
   private static final int VSLOTINDX           = 2;
   private static final int REMOTE_LPARIDINDX   = 3;
   private static final int REMOTE_SLOTINDX     = 4;
   // Indices used to retrieve AON svsa information
   private static final int SCSISRV_VIRTUAL_ADATPER_INDX    = 0;
   private static final int SCSISRV_ADAPTER_PHYLOC_INDX     = 1;  
   private static final int SCSISRV_CLIENT_LPAR_INDX        = 2;
   private static final int SCSISRV_VIRT_TARGET_DEVICE_INDX = 3;
   private static final int SCSISRV_LUN_INDX                = 4;
   private static final int SCSISRV_BACKING_DEV_INDX        = 5;
   private static final int SCSISRV_BACKING_DEV_PHY_LOC     = 6;
   // Indices used to retrieve client scsi adapter information
   private static final int SCSICLNT_VIRTUAL_ADAPTER_INDX  = 0;
   private static final int SCSICLNT_ADATPER_PHYLOC_INDX   = 1;  
   private static final int SCSICLNT_BACKING_DEVICE        = 2;
   // Indices used to retrieve AON svea information
   private static final int ETHSRV_VIRTUAL_ADAPTER_INDX   = 0;
   private static final int ETHSRV_ADAPTER_PHYLOC_INDX    = 1;
   private static final int ETHSRV_SHARED_ADAPTER_INDX    = 2;
   private static final int ETHSRV_BACKING_DEVICE         = 3;
   private static final int ETHSRV_BACKING_DEV_PHYLOC     = 4;
   private static final int ETHCLNT_VIRTUAL_ADAPTER_INDX  = 0;
   private static final int ETHCLNT_ADAPTER_PHYLOC_INDX   = 1;
   // AON CLI commands
   private static final String LS_MAP="ioscli lsmap -all -field svsa physloc clientid vtd lun backing bdphysloc -fmt :";
   /**
    * Requests network mappings: one line per server Ethernet adapter with ':'-separated fields
    * svea, physloc, sea, backing and bdphysloc, which parseEthRmcResp reads at positions 0 to 4.
    */
   private static final String LS_MAP_ETH="ioscli lsmap -all -net -field svea physloc sea backing bdphysloc -fmt :";

   private HashMap m_SrvScsiDevMap   = new HashMap();
   /**
    * Cache of client SCSI adapters, mapping partition id to a HashMap of slot id to slot bean.
    * _getSCSIClntDeviceInfo fills it, and it lasts for the life of this instance.
    */
   private HashMap m_ClntScsiDevMap  = new HashMap();
   private String m_cecName          = null;
   /**
    * Cache of partition id to user-defined name, filled by getLparName.
    */
   private HashMap m_lparNames       = new HashMap();

   /**
    * getSCSIServerDeviceMappings sets this to true when no client filter is given; while it is
    * true, every active server slot is resolved against its client. Nothing in this class sets it
    * back to false.
    */
   private boolean m_getAllClnts     = false;
   private OmCecMgr m_cecMgr         = null;
    private ProviderCIMOMHandle m_cimomHandle = null;
    private CIMObjectPath m_cop = null;
    private String m_method = null;

   // Abstraction for all access to the management server model
   private PICECInfoRetriever m_infoRetriever = null;
   
   // Maps each LPAR id to a map of slot name -> repository slot object
   private HashMap m_repLparSlotAssoc    = null;
   
    /**
     * Reads the system name once from cecMgr, so cecMgr must be non-null. The same cop, handle and
     * method go to the info retriever, and _initLparDeviceAssociations later uses them to fetch
     * the authorised partition list.
     */
    public PIVirtualIOFunctions(OmCecMgr cecMgr, CIMObjectPath cop, ProviderCIMOMHandle cimomHandle,String method)
    {
        m_cecMgr = cecMgr;
        m_cecName = cecMgr.getCecName();
        m_cop = cop;
        m_method = method;
        m_cimomHandle = cimomHandle;
        m_infoRetriever = new PICECInfoRetriever(m_cecMgr);
        m_infoRetriever.setCop(m_cop);
        m_infoRetriever.setCimomHandle(m_cimomHandle);
        m_infoRetriever.setMethodName(m_method);
    }
    
   /**
    * Returns the cache map itself, so callers see entries that later lookups add.
    */
   public HashMap getClntDevMap()
   {
      return m_ClntScsiDevMap;
   }

   public HashMap getSrvDevMap()
   {
      return m_SrvScsiDevMap;
   }

   /**
    * When isClient is false, the running VIO servers are the partitions read and lparId acts as
    * the client filter; the matching server slots are then inverted into lparId's client-side
    * slots. When isClient is true, lparId itself is read with no filter, so each of its active
    * slots is resolved against its client. Throwables from the second block are printed and not
    * rethrown, so the method returns null if getSCSIServerDeviceInfo fails.
    */
   public PropertyBean[] getPartitionVirtualSCSIInfo(String lparId, boolean isClient) throws PIHscServerException
   {
      TRC("->> getPartitionVirtualSCSIInfo");
      Trace.trace("apcshscT", CLASS+"getPartitionVirtualSCSIInfo() <------");
      PropertyBean[] rsp = null;
      HashMap managedPartitions = null;
      Vector serverIds = new Vector();
      Vector clientIds = new Vector();

      if (isClient == false)
        serverIds.add(lparId);
      else
        clientIds.add(lparId);

      try
      {
         // Only the server case needs the VIO server list; for a client, managedPartitions stays
         // null.
         if (isClient == false)
            managedPartitions = m_infoRetriever.getVIOServers(PICECInfoRetriever.RUNNING);
      }
      catch (PIHscServerException pihe)
      {
         throw pihe; 
      }
      
      try
      {
         if (isClient == false)
         {
            // The argument order matters: the running VIO server ids are the partitions whose
            // slots are read, and the one-element serverIds vector is passed as the client filter.
            rsp = getSCSIServerDeviceInfo(managedPartitions.keySet(),serverIds);
            // Turns the per-VIO-server beans into one bean for lparId whose slots are the client
            // ends of the server slots connected to it.
            rsp = invertServerSCSIBeans(lparId,rsp);
         }
         else
            rsp = getSCSIServerDeviceInfo(clientIds,null);
         
         TopologyUtils.getVScsiTopology(m_cecMgr, rsp);
      }
      catch (Throwable t) {t.printStackTrace();}

      HMCLogger.log("Getting out of this getPartitionIfno...");
      Trace.trace("apcshscT", CLASS+"getPartitionVirtualSCSIInfo() ----->");
      return rsp;
   }

   /**
    * Returns property bean array of server side virtual scsi bindings
    */
   public PropertyBean[] getSCSIServerDeviceInfo(Collection serverIds,Collection clientPartitionIds) throws PIHscServerException
   {
      TRC("->>getSCSIServerDeviceInfo");
      Trace.trace("apcshscT", CLASS+"getSCSIServerDeviceInfo() <------");
      HashMap vioServMaps = new HashMap();
      PropertyBean[] bean = null;

      // Null arguments count as empty. An empty client filter later means that all clients are
      // resolved.
      if(serverIds == null) serverIds = new Vector();
      if(clientPartitionIds == null) clientPartitionIds = new Vector();

      // Only serverIds go to the connection status query. The combined list al, client ids first,
      // decides which partitions' repository slots get loaded.
      String[] ids = (String[]) serverIds.toArray(new String[serverIds.size()]);
      ArrayList al = new ArrayList();
      Iterator li = clientPartitionIds.iterator();

            while(li.hasNext())
            {
                  al.add((String)li.next());
            }

            li = serverIds.iterator();

            while(li.hasNext())
            {
                  al.add((String)li.next());
            }

      // Must run before parseDeviceList, because parseDeviceList seeds each slot bean from
      // m_repLparSlotAssoc, which this call replaces.
      _initLparDeviceAssociations(al,SCSI);

      String[] cmds=null;
      // Get the list of virtual adapters on the lparids that we want to return  
      try
      {
         // CLNT has the value 0, the same as SCSI, so this returns the SCSI entries of the
         // connection status output.
         cmds=getVIOConnStatus(ids,CLNT);
      }
      catch (PIHscServerException pihe)
      {
         throw (pihe);
      }
      catch (Throwable t)
      {
         PIHscServerException pihe = new PIHscServerException("2979", null, t);
         HSCLogUtils.serverLog(pihe, HSCLogUtils._CECClassLogInfo);
         throw (pihe);
      }

      try
      {  
         // With no entries, vioServMaps stays empty and the method returns an empty array.
         if(cmds!=null && cmds.length >0)
         {
            vioServMaps = parseDeviceList(cmds,CLNT);
            // Fills each slot bean in place from lsmap output; it may also add an EXCEPTIONS entry
            // to vioServMaps.
            getSCSIServerDeviceMappings(vioServMaps,clientPartitionIds);
         }
      }
      catch (Throwable t)
      {
         PIHscServerException pihe = new PIHscServerException("2979", null, t);
         HSCLogUtils.serverLog(pihe, HSCLogUtils._CECClassLogInfo);
         throw (pihe);
      }

      // The array is sized before the EXCEPTIONS entry is removed. When that entry exists it takes
      // index 0 and the partition beans fill index 1 onward; without it the size equals the
      // partition count. For example, two partitions plus an exceptions entry give an array of
      // three.
      bean = new PropertyBean[vioServMaps.size()];
      PropertyBean excPropBean = null;
      int index=0;
      if((excPropBean = (PropertyBean) vioServMaps.remove(EXCEPTIONS)) != null)
      {
         bean[0] = excPropBean;
         index = 1;
      }
      
      Iterator serverIt = vioServMaps.keySet().iterator();
      PropertyBean lparBean=null;
      String key = null;

      while(serverIt.hasNext())
      {
            key = (String)serverIt.next();
            // Each partition becomes one bean holding its id and its slot map. HashMap iteration
            // gives no fixed partition order.
            lparBean = new PropertyBean(new String[]{LPARID,SLOTS});
            lparBean.setProperty(LPARID,key);
            lparBean.setProperty(SLOTS,(HashMap)vioServMaps.get(key));
            bean[index++] = lparBean;
            TRC("lparId="+key+" bean="+lparBean);
      }

      Trace.trace("apcshscT", CLASS+"getSCSIServerDeviceInfo() ------>");
      TRC("<<- getSCSIServerDeviceInfo bean size="+bean.length);
      return bean;
   }

   /*
    * We have the assumption here that the server vscsi adapters will be added to the properties array in the order they appear
    * on the server side adapter, returned in the cmd array. And also, that each property bean, per each adapter must have its
    * perfect corresponding client adapter.
    */
   private void getSCSIServerDeviceMappings(HashMap deviceProps,Collection clientPartitionIds)
   {
      TRC("->> getSCSIServerDeviceMappings");
      String lparId = null;
      Iterator it = deviceProps.keySet().iterator();
      Hashtable stdoutTbl = null;
      String[] val = null;
      PropertyBean pBean = null;
      HashMap clientMaps = null;
      StringTokenizer st = null;
      String line = null;
      String stdOut = null;
      HashMap exceptions = new HashMap();
      String vScsiSlot = null;
      String phyLoc = null;
      String servBackingDevices = null;
      String vTargetDevices = null;
      String servBackingPhyLocs = null;
      String luns = null;
      String activeRemoteSlot = null;
      String activeRemoteLparId = null;
      PropertyBean activeRemoteBean = null;
      String status = null;

      // No client filter given: resolve all clients
      if(clientPartitionIds == null || clientPartitionIds.size() <= 0) m_getAllClnts = true;

      while(it.hasNext())
      {
         lparId = (String)it.next();
         clientMaps = (HashMap)deviceProps.get(lparId);
         
         try
         {
            // Asks each VIO server for all its SCSI mappings. A failure is recorded under that
            // server's id, and the server's beans keep only what the status list and repository
            // supplied.
            stdoutTbl = sendVIOCommand(lparId,LS_MAP);
         }
         catch (PIHscServerException pihe)
         {
                HMCLogger.log("Exception in SCSI Device Mappings..."+ pihe);
            exceptions.put(lparId,pihe);
            continue;
         }

         // Only standard output is parsed; missing or empty output leaves the server's beans
         // unchanged.
         stdOut = (String)stdoutTbl.get("Stdout");
                  if(stdOut != null && stdOut.length() > 0)
         {
                        st = new StringTokenizer(stdOut,"\n");

                        while(st.hasMoreTokens())
                  {
                    line = st.nextToken();
                              StringTokenizer st2 = new StringTokenizer(line,":");
                  
                        // The first seven fields go into fixed positions, with missing ones padded
                        // as empty strings, so a short line does not throw here. For example,
                        // 'a:b:3' gives val = {a, b, 3, "", "", "", ""}.
                        val = new String[7];

                  for(int i = 0; i < val.length;i++)
                  {
                     if(st2.hasMoreTokens())  val[i] = st2.nextToken();      
                     else                     val[i] = "";
                        }

                        phyLoc = val[1]; //svsa
                  // The slot id taken from the location code ties this lsmap line to the bean
                  // built from the status list. Lines for slots absent from that list are skipped.
                  vScsiSlot = _getVirtualSlotFromPhyLoc(phyLoc);
                        pBean = (PropertyBean) clientMaps.get(vScsiSlot);

                  if ( pBean == null )
                  {
                     //AON prop-rep consistency vs HMC cec-model maintaince
                     continue;
                  }

                  pBean.setProperty(SLOT_NAME,   val[0]);
                  pBean.setProperty(SLOT_PHYLOC, phyLoc); 
                  pBean.setProperty(CLIENT_LPARID, val[2]);
                  vTargetDevices    = val[3];
                  luns              = val[4];
                  servBackingDevices  = val[5];
                  servBackingPhyLocs  = val[6];

                        // Further mappings of the same adapter are appended comma separated
                        while(st2.hasMoreTokens())
                  {
                     // Each further group of up to four fields is appended, comma-separated, to
                     // target devices, LUNs, backing devices and locations, in that order. For a
                     // line of eleven fields, fields 7 to 10 become the second entries, so
                     // TARGET_DEVICE reads like 'v1,v2'.
                     vTargetDevices = vTargetDevices + "," + st2.nextToken();
                     if(st2.hasMoreTokens())
                           luns = luns + "," +  st2.nextToken();
                     if(st2.hasMoreTokens())
                           servBackingDevices = servBackingDevices + "," + st2.nextToken(); 
                           if(st2.hasMoreTokens())
                           servBackingPhyLocs = servBackingPhyLocs + "," + st2.nextToken(); 
                        }

                        pBean.setProperty(TARGET_DEVICE,        vTargetDevices);
                  pBean.setProperty(LUN,                  luns);
                  pBean.setProperty(BACKING_DEVICE,       servBackingDevices);
                  pBean.setProperty(BACKING_DEVICE_PHYLOC,  servBackingPhyLocs);
                  // Marks the bean as server side; TYPE becomes "1".
                  pBean.setProperty(TYPE,                 new Integer(SRV).toString());
                        
                        status=(String)pBean.getProperty(STATUS);
                        // Only active connections are resolved, and only when the remote slot and
                        // partition are known and the remote partition passes the client filter or
                        // all clients are wanted.
                        if(status != null && status.equals(ACTIVE))
                  {
                     activeRemoteSlot = (String)pBean.getProperty(ACTIVE_REMOTE_SLOT);
                     activeRemoteLparId = (String)pBean.getProperty(ACTIVE_REMOTE_LPARID);

                     if(activeRemoteSlot != null && activeRemoteLparId != null &&
                        (m_getAllClnts || clientPartitionIds.contains(activeRemoteLparId)))
                     {
                        try
                        {
                    HMCLogger.log("Dev Bean Before Client Call :: "+debugDevice(pBean));
                           // Looks up the client adapter through the per-instance cache and
                           // queries the client partition only on a miss. A null result leaves the
                           // client-side fields at their defaults.
                           activeRemoteBean = _getSCSIClntDeviceInfo(activeRemoteLparId,activeRemoteSlot);
                    HMCLogger.log("CLient Bean :: "+debugDevice(activeRemoteBean));
                           if (activeRemoteBean != null)
                     {
                              pBean.setProperty(ACTIVE_REMOTE_SLOT_NAME,(String)activeRemoteBean.getProperty(SLOT_NAME));
                              pBean.setProperty(ACTIVE_REMOTE_SLOT_PHYLOC, (String)activeRemoteBean.getProperty(SLOT_PHYLOC));
                              pBean.setProperty(CLNT_BACKING_DEVICES, (ArrayList)activeRemoteBean.getProperty(CLNT_BACKING_DEVICES));
                           }
                    HMCLogger.log("Dev Bean After Client Call :: "+debugDevice(pBean));
                        }
                        catch (Throwable t)
                        {
                           t.printStackTrace();
                           // A client failure is recorded under the client partition id and does
                           // not stop the remaining lines from being processed.
                           exceptions.put(activeRemoteLparId, t);
                        }
                     }
                     clientMaps.put(vScsiSlot,pBean);
                  }
            }

            deviceProps.put(lparId,clientMaps);
         }
      }

      // Exceptions go under the EXCEPTIONS key in the same map as the partition entries, which is
      // why getSCSIServerDeviceInfo removes that key before it builds partition beans.
      if (exceptions.size() > 0)
      {
         PropertyBean excPropBean = new PropertyBean(new String[]{EXCEPTIONS});
         excPropBean.setProperty(EXCEPTIONS,exceptions);
         deviceProps.put(EXCEPTIONS,excPropBean);
      }
   }

   /**
    * Example: 'U1-V2-C14-T1' splits into U1, V2, C14 and T1, and dropping the first character of
    * C14 gives '14'. A code with fewer than three parts throws ArrayIndexOutOfBoundsException, and
    * a null code throws NullPointerException.
    */
   public static String _getVirtualSlotFromPhyLoc(String phyLoc)
   {
      // Third "-" separated part is "C<slot>"
      return phyLoc.split(PHYLOC_DELIM,0)[2].substring(1).trim();
   }
   /**
    * Sends a command to the given partition to be executed by the vios,
    * using the Java RMC interface.
    * 
    * @param lparId partition to contact for vios information
    * @param command ioscli command to run
    * @return Hashtable of values returned by the RMC IOServerCmd call
    * @throws PIHscServerException
    */
   public Hashtable sendVIOCommand(String lparId,
                                   String command)
         throws PIHscServerException
   {
     Trace.trace("aplphscT", CLASS+" getVIOCommand() <----");
     Trace.trace("aplphscT", CLASS+" lparID = "+lparId+ "cmd = "+command);
     String lparName=null;
     Hashtable rh =null;
     // Partition managers and the RMC call address a partition as '<id>*<system name>'; id 3 on
     // system sysA gives '3*sysA'.
     lparName = lparId + "*" + m_cecName;
     Integer rc = null;
     Integer cmdRC = null;
     String stdout = null;
     String stderr = null;
     Trace.trace("aplphscT", CLASS+" cecName = "+m_cecName);
     Trace.trace("aplphscT", CLASS+" lparName = "+lparName);
     
           try
           {
                   // Creates a new RMC client on each call. The returned table carries Rc, CmdRc,
                   // Stdout and Stderr.
                   rh = PIHSCRMCClientFactory.getInstance(m_cecName).createRMCClient(lparId).rmcIOServerCmd(lparName, command);
               Trace.trace("aplphscT", CLASS+" RMC rhash : "+rh);
                       HMCLogger.log("RMC rhash == "+rh);
                       rc = (Integer)rh.get("Rc");
                       cmdRC = (Integer)rh.get("CmdRc");
                       stdout = (String)rh.get("Stdout"); /* stdout if IOServerCmd succeeded or nulll if IOServerCmd failed */
                       stderr = (String)rh.get("Stderr"); /* return stderr from ioscli (if there was any resulting from the cmd) or last ioscli stderr if IOServerCmd failed */
                       
                       // The transport code Rc is checked before the command's own exit code
                       // CmdRc, so a transport failure is reported even when CmdRc is also
                       // nonzero. If either Integer is missing from the table, the
                       // NullPointerException is handled by the catch below.
                       if(rc.intValue() != 0)
                           PIIOServer.throwServerException(rc,stdout,stderr,lparName);
                       else if(cmdRC.intValue() != 0)
                           PIIOServer.throwServerException(cmdRC,stdout,stderr,lparName);
           }
           catch ( Throwable t )
           {
         t.printStackTrace();
         HSCLogUtils.serverLog(t, HSCLogUtils._LparCmdRMSessionMgrClassLogInfo);

         // A PIHscServerException, including one raised just above, is logged and rethrown
         // unchanged. Any other throwable goes through PIIOServer.throwServerException with code
         // 2002 and its message as stderr.
         if ( t instanceof PIHscServerException )
         {
            HMCLogger.log("Get PIHscServerException from rmcIOServerCmd!\n");
              HMCLogger.log("Exception MSG="+t);
            throw ((PIHscServerException) t);
         }
         else
         {
            HMCLogger.log("Get Exception from rmcIOServerCmd!\n");
            HMCLogger.log("Exception msg="+t);
            PIIOServer.throwServerException(2002,"",t.getMessage(),lparName);
         }
           }
     // Reached with rh when neither check raised an exception; callers read "Stdout" from it.
     return rh;
   }

   /**
    * Parses the delimited connection status entries returned by getVIOConnStatus
    * into a HashMap of LPAR id -> (slot id -> slot PropertyBean).
    */
   private HashMap parseDeviceList(String[] cmdArray,int adapterType)
   {
      // An empty array, or one whose first entry is "none", yields an empty map.
      if ( (cmdArray.length > 0)  && !NONE.equals(cmdArray[0]) )
      {
         String[] val = null;
         HashMap vioServMaps = new HashMap(); // HashMap of the complete interaction...
         String vioServMapsKey = null; // the LPAR ID
         HashMap vioSrvMap = null;
         PropertyBean pBean = null;

         switch(adapterType)
         {
            case SCSI:
               for(int i = 0; i < cmdArray.length; i++)
               {
                  // For SCSI, an array entry may hold several devices separated by ';', each made
                  // of '/'-separated fields. For example, '3/1/5/7/2' yields a bean for slot 5 of
                  // partition 3 with status "1", connected to slot 2 of partition 7.
                  val = cmdArray[i].split(DEV_DELIM,0);   
        
                  for(int j=0;j<val.length;j++)
                  {
               // Extract the LPAR ID from the returned information
                     String[] val2  = val[j].split(ATTR_DELIM,0);
               vioServMapsKey = val2[0];
        
                     // Entries for the same partition collect in one slot map; a repeated slot id
                     // replaces the earlier bean.
                     if ( vioServMaps.containsKey(vioServMapsKey) == true )
                  { 
                     // Use whats already there...
                     vioSrvMap = (HashMap) vioServMaps.get(vioServMapsKey);
                  }
                     else{vioSrvMap = new HashMap(); }

               // Create a new property array
                     pBean = new PropertyBean(SCSI_SLOT_KEYS);
                  
                  initSCSIBean(pBean);
               pBean.setProperty(LPARID,vioServMapsKey);
               // getLparName caches lookups. A failure is printed and the default empty name is
               // kept.
               try{pBean.setProperty(LPARNAME,getLparName(vioServMapsKey));}catch(Throwable t){t.printStackTrace();}
               // Slot ID
                  pBean.setProperty(SLOT_ID,val2[2]);
                    pBean.setProperty(ACTIVE_REMOTE_LPARID,val2[3]);
                    try{pBean.setProperty(ACTIVE_REMOTE_LPARNAME,getLparName(val2[3]));}catch(Throwable t){t.printStackTrace();}
                 pBean.setProperty(ACTIVE_REMOTE_SLOT,val2[4]);
              pBean.setProperty(STATUS,val2[1]);
                      // Overlays repository data such as IS_REQUIRED and the configured remote
                      // side. This needs the slot map that _initLparDeviceAssociations loaded for
                      // this partition; without it the bean keeps its defaults.
                      _getSCSIRepProps(pBean, vioServMapsKey);
               vioSrvMap.put(val2[2],pBean);
                     vioServMaps.put(vioServMapsKey,vioSrvMap);
               debug("parseDeviceList :: slotBean >> \n"+pBean);
                  }
               }

               break;
            case ETHERNET:
               for(int i = 0; i < cmdArray.length; i++)
               {
                  // For Ethernet, each array entry is a single device, and only its partition id,
                  // status and slot id at positions 0, 1 and 2 are used.
                  val = cmdArray[i].split(ATTR_DELIM,0);
               vioServMapsKey = val[0];
              // Use whats already there...
              if ( vioServMaps.containsKey(vioServMapsKey) == true )
              {
                     vioSrvMap = (HashMap) vioServMaps.get(vioServMapsKey);      
              }
              else{vioSrvMap = new HashMap(); }

               // Create a new property array
               pBean = new PropertyBean(ETHER_SLOT_KEYS);
    
               initEthernetBean(pBean);
               
            pBean.setProperty(LPARID, val[0]);
                  try{pBean.setProperty(LPARNAME,getLparName(vioServMapsKey));}catch(Throwable t){t.printStackTrace();}
               // Slot ID
            pBean.setProperty(SLOT_ID,val[2]);
               pBean.setProperty(STATUS,val[1]);
                   // Fills port VLAN, VLAN list, switch, trunk and MAC properties from the
                   // repository slot with the same id. getClientEthernetDevices later matches on
                   // the VLAN list.
                   _getEthernetRepProps(pBean,vioServMapsKey);
            vioSrvMap.put(val[2],pBean);
                  vioServMaps.put(vioServMapsKey,vioSrvMap);
         }
         break;
         default:
            break;
        }
         return vioServMaps;
      }
      // No device information to map  
      else
      {
          return new HashMap();
      }     
   }
   
   /**
    * Sets the VLANS property of each slot bean in slotList to the VLANs
    * found on the partition's slots.
    * 
    * @param lparId
    * @param slotList slot name -> slot PropertyBean
    * @throws RException
    */
   public void getSlotVLANs(String lparId,HashMap slotList)  throws RException
   {
      Trace.trace("apcshscT", CLASS+"getSlotVLANS() <------");
      Vector list = null;
      PropertyBean pBean = null;
        RObject obj = null;
      String key = null;
      String vlanName = null;
      String lparName = null;
      lparName = lparId + "*" + m_cecName;

      // Looks up the manager by the '<id>*<system>' name. An unknown partition leaves slotList
      // unchanged.
      OmLparMgr lpmgr = m_cecMgr.getLparMgr(lparName);
      if (lpmgr != null) {
         // 130: LPAR -> slot association
         Vector slts = lpmgr.getObject().associators(130);
          if(slts != null && slts.size() > 0)
          {
             Enumeration elements = slts.elements();
             while(elements.hasMoreElements())
             {
                obj = (RObject)elements.nextElement();
                key = (String)obj.getProperty("Name");
                // Repository slots are matched to beans by their Name property, so slotList must
                // use the same keys. Slots with no bean in slotList are ignored.
                if((pBean = (PropertyBean)slotList.get(key)) != null)
                {
                   ArrayList vlans = new ArrayList();
                   // 144: slot -> VLAN association
                   list = obj.associators(144);
                   if(list != null && list.size() > 0)
                   {
                      Enumeration vlanList = list.elements();
                      while(vlanList.hasMoreElements())
                      {
                         RObject vlan = (RObject) vlanList.nextElement();
                         vlanName = (String) vlan.getProperty("Name");
                         if (vlanName != null)
                            vlans.add(vlanName);
                      }
                   }
                   // Each matched slot gets its own VLAN list holding only that slot's VLANs.
                   pBean.setProperty(VLANS, vlans);
                   slotList.put(key,pBean);
                }
             }
          }
         }
      Trace.trace("apcshscT", CLASS+"getSlotVLANS() ----->");   
   }

   /**
    * Returns the names of all VLANs found on the partition's slots.
    * @param lparId
    * @return the VLAN names
    * @throws RException
    */
   public String[] getSlotVLANs(final String lparId) throws RException
   {
      Trace.trace("apcshscT", CLASS+"getSlotVLANS() <------");
      Vector slotVector=null,vlanVector=null;
      ArrayList vlanList = new ArrayList();
      RObject slot = null,vlanObj = null;
      
      final String lparName = lparId + "*" + m_cecName;
      
      final OmLparMgr lpmgr = m_cecMgr.getLparMgr(lparName);

      // Unlike the overload above, every slot of the partition contributes, so a VLAN on two slots
      // appears twice in the result, and null names are added too. lparId must name a partition of
      // this system, since lpmgr is dereferenced directly.
      slotVector =lpmgr.getObject().associators(130);

      if((slotVector != null ) )
      {
         Enumeration elements = slotVector.elements(), vlanElements = null;

         while(elements.hasMoreElements())
         {
            slot = (RObject) elements.nextElement();      
            
            vlanVector = slot.associators(144);
            
            if(vlanVector != null)
            {
               vlanElements = vlanVector.elements();
               while(vlanElements.hasMoreElements())
               {
                  vlanObj = (RObject) vlanElements.nextElement();
                  vlanList.add((String)vlanObj.getProperty("Name"));
               }
            }
         }
      }
   
      Trace.trace("apcshscT", CLASS+"getSlotVLANS() ----->");
      return (String[]) vlanList.toArray(new String[vlanList.size()]);
   }

   /**
    * Returns property bean array of virtual ethernet information for the partition
    */
   public PropertyBean[] getPartitionVirtualEthernetInfo(String lparId, boolean isClient) throws PIHscServerException
   {
      TRC("->> getPartitionVirtualEthernetInfo");
      PropertyBean response[]=null;
      HashMap managedPartitions = null;
      Vector serverIds = new Vector();
      Vector clientIds = new Vector();

      if (isClient == false)
         serverIds.add(lparId);
      else
         clientIds.add(lparId);

      try
      {
         if (isClient == false)
            managedPartitions = m_infoRetriever.getVIOServers(PICECInfoRetriever.RUNNING);
      }
      catch (PIHscServerException pihe)
      {
         throw pihe; 
      }
         
      // In the server view, lparId's own adapters are read as client adapters and the running VIO
      // servers are queried with lsmap; getClientEthernetDevices then links lparId's slots to the
      // server slots that share a VLAN. In the client view, lparId itself is queried with lsmap
      // and its beans are returned as built.
      if (isClient == false)
      {
         response = getClientEthernetDevices(
                  getSystemVirtualEthernetInfo(serverIds,managedPartitions.keySet()),
                  lparId);   
      }
      else
      {
         response = getSystemVirtualEthernetInfo(null,clientIds);                
      }
      
      return response;
   }

   /**
    * Returns ethernet slot information for the given partitions.
    * @param serverIds
    * @param clientIds partitions queried through the lsmap command
    * @return
    */
   public PropertyBean[] getSystemVirtualEthernetInfo(Collection serverIds, Collection clientIds) throws PIHscServerException
   {
      TRC("->> getSystemVirtualEthernetInfo");
      Trace.trace("apcshscT", CLASS+"getSystemVirtualEthernetInfo () <------");
      if(serverIds == null) serverIds = new Vector(0);
      if(clientIds == null) clientIds = new Vector(0);

      ArrayList al    = new ArrayList();
      Iterator li     = serverIds.iterator();

      while(li.hasNext())
      {
            al.add((String)li.next());
      }

      li = clientIds.iterator();
      while(li.hasNext())
      {
            al.add((String)li.next());
      }

      // Loads repository slots for every partition involved, because parseDeviceList reads them
      // through _getEthernetRepProps.
      _initLparDeviceAssociations(al,ETHERNET);
      
      String[] cmdArray=null;
      String[] serverNames = (String[]) al.toArray(new String[al.size()]);
      Hashtable rhash = null;
      HashMap vioSrvMap =  null;
      PropertyBean pBean = null;
      ArrayList propBeans = new ArrayList();
      PropertyBean excPropBean = null;
      HashMap exceptions = new HashMap();
      Iterator it = null;
      String vioClnt = null;
      HashMap pSrvMap = null;

      try
      {
         // SRV has the value 1, the same as ETHERNET, so this returns the Ethernet entries of the
         // connection status output for all ids.
         cmdArray=getVIOConnStatus(serverNames,SRV);
      }
      catch (PIHscServerException pihe)
      {
         throw (pihe);
      }

      catch (Throwable t)
      {
         t.printStackTrace();
         PIHscServerException pihe = new PIHscServerException("2979", null, t);
         HSCLogUtils.serverLog(pihe, HSCLogUtils._CECClassLogInfo);
         throw (pihe);
      }
      
      // Builds a map of partition id to slot id to bean. Only partitions present in the status
      // output appear.
      pSrvMap = parseDeviceList(cmdArray,ETHERNET);
        it = pSrvMap.keySet().iterator();
      
        while(it.hasNext())
      {
         vioClnt = (String) it.next();
         vioSrvMap = (HashMap) pSrvMap.get(vioClnt);
         
         try
         {
            // Partitions in clientIds are read as server adapters through lsmap over RMC; all
            // others are read as client adapters through PIIOClient.
            if(clientIds.contains(vioClnt))
            {
              rhash = sendVIOCommand(vioClnt,LS_MAP_ETH);
              parseEthRmcResp((String)rhash.get("Stdout"),vioSrvMap,SRV,vioClnt);
            }
            else
               parseEthRmcResp(sendClntVIOCommand(vioClnt,ETHERNET),vioSrvMap,CLNT,vioClnt);
         }
         catch(PIHscServerException pihe)
         {
            // Only PIHscServerException failures reach the EXCEPTIONS bean; other throwables are
            // just printed. Either way the partition's bean is still added, holding what the
            // status list and repository supplied.
            exceptions.put(vioClnt,pihe);
            pihe.printStackTrace();
         }
         catch(Throwable t)
         {
            t.printStackTrace();
         }

         pBean = new PropertyBean(new String[]{LPARID,SLOTS});
         pBean.setProperty(LPARID,vioClnt);
         pBean.setProperty(SLOTS,vioSrvMap);
         propBeans.add(pBean);
        }
      
      if (exceptions.size() > 0)
      {
           excPropBean = new PropertyBean(new String[]{EXCEPTIONS});
           excPropBean.setProperty(EXCEPTIONS,exceptions);
           // The exceptions bean goes in ahead of the partition beans.
           propBeans.add(0,excPropBean);
      }

      Trace.trace("apcshscT", CLASS+"getSystemVLANInfo() ------>");
      HMCLogger.log("Gettting out of getSystemVlanInfo.....");   
      TRC("<<- getSystemVirtualEthernetInfo");
      return (PropertyBean[]) propBeans.toArray(new PropertyBean[propBeans.size()]);
   }

   // Retrieves the client backing device information for the given adapter type
   private String sendClntVIOCommand(String lparId, int adapterType) throws PIHscServerException
   {
    Vector vIn    = new Vector();
    Vector vOut   = new Vector();

    String BACKING_DEV_INFO = null;

    // Builds the CIM input arguments: adapterType as an unsigned 8-bit value and lparId as an
    // unsigned 16-bit value. For the values 0 to 2 used here, the byte and short casts leave the
    // number unchanged.
    vIn.add(new CIMProperty("adapterType", 
                            new CIMValue(new UnsignedInt8((short)((byte)adapterType)), 
                                         new CIMDataType(CIMDataType.UINT8))));
    vIn.add (new CIMProperty("lparId", 
                             new CIMValue(new UnsignedInt16(lparId), 
                                          new CIMDataType(CIMDataType.UINT16))));

    PIIOClient.getVIOClientBackingInfo(m_cecMgr,vIn,vOut);

    
    // The first output property holds the backing information string. With no output the method
    // returns null.
    if ( vOut.size() > 0 )
       BACKING_DEV_INFO = (String) ((CIMProperty)vOut.elementAt(0)).getValue().getValue();

    return BACKING_DEV_INFO;
   }

   /**
    * Parser for the Ethernet information as received from RMC
    * Reference Constants ETHER_SLOT_KEYS
    * 
    * @param current The information from RMC
    * @param vioSrvMap slot id -> slot PropertyBean, updated in place
    * @param ethType Server or client information
    * @param vioSrv The Virtual IO Server, queried for the control channel of server adapters
    */
   private void parseEthRmcResp(String current,HashMap vioSrvMap,int ethType,String vioSrv)
   {
         PropertyBean pBean = null;
         String[] val = null;
         String[] attrs = null;
         String line = null;
         
         try
         {
           // Null or empty input leaves vioSrvMap unchanged. The try encloses the whole loop, so
           // an exception on one entry stops parsing of every entry after it.
           if(current != null && current.length() > 0)
           {
              switch(ethType)
                {
                   case CLNT:
                      // Client backing data is ';'-separated adapters, each with a '/'-separated
                      // adapter name and location code. The slot id taken from the location
                      // selects the bean, and adapters without a bean are skipped.
                      val = current.split(DEV_DELIM);
                      for(int j = 0;j<val.length;j++)
                      {
                          attrs = val[j].split(ATTR_DELIM);
                          line = _getVirtualSlotFromPhyLoc(attrs[1]);
                          pBean = (PropertyBean) vioSrvMap.get(line);

                          if ( pBean == null )
                             continue;

                          pBean.setProperty(SLOT_NAME,attrs[0]);
                          pBean.setProperty(SLOT_PHYLOC,attrs[1]);
                          pBean.setProperty(TYPE,new Integer(CLNT).toString());

                          vioSrvMap.put(line,pBean);
                      }
                   break;
                   case SRV:
                         val = current.split("\n");
                         for(int j = 0;j<val.length;j++)
                         {
                              // The -1 limit keeps trailing empty fields, so a line such as
                              // 'a:b:c::' still yields five fields and attrs[3] and attrs[4]
                              // exist.
                              attrs = val[j].split(":", -1);

                              line = _getVirtualSlotFromPhyLoc(attrs[1]);
                              pBean = (PropertyBean) vioSrvMap.get(line);
                              
                              if ( pBean == null )
                                 continue;
                              // The shared adapter name in field 2 becomes TARGET_DEVICE. When it
                              // is present, a second lsdev command goes to the same VIO server to
                              // read its ctl_chan attribute; otherwise CONTROL_CHAN stays empty.
                              String controlProperty = attrs[2].trim();
                              
                              String controlChannel = "";
                              if(null !=controlProperty && !controlProperty.isEmpty())
                              {
                                    String command = "ioscli lsdev -dev " +controlProperty +" -attr ctl_chan";
                                    String response = (String)sendVIOCommand(vioSrv,command).get("Stdout");
                                    // response is the attribute name followed by its value
                                          StringTokenizer tokenizer = new StringTokenizer(response!=null?response:"");
                                       // With the output 'ctl_chan x1', the first token is skipped
                                       // and 'x1' is taken. Output with one token or none leaves
                                       // controlChannel empty.
                                       if (tokenizer.hasMoreTokens())
                                          tokenizer.nextToken();
                                       if (tokenizer.hasMoreTokens())
                                          controlChannel = tokenizer.nextToken();
                              }
                              pBean.setProperty(SLOT_NAME,attrs[0].trim());
                              pBean.setProperty(SLOT_PHYLOC,attrs[1].trim());
                              pBean.setProperty(TARGET_DEVICE,controlProperty);
                              pBean.setProperty(CONTROL_CHAN,controlChannel);
                              pBean.setProperty(BACKING_DEVICE,attrs[3]);
                              pBean.setProperty(BACKING_DEVICE_PHYLOC,attrs[4]);
                              // TYPE "1" marks a server-side adapter, matching SRV.
                              pBean.setProperty(TYPE,new Integer(1).toString());
                              vioSrvMap.put(line,pBean);
                         }
                   break;
                }
           }
         }

         catch(Throwable t)
         {
             t.printStackTrace();
         }
   }

   /**
    * Asks PIVIOConnStatus for the connection status of the given partitions and returns one output
    * list, chosen by adapterType: output element 0 for ETHERNET (or SRV), 1 for SCSI (or CLNT) and
    * 2 for SERIAL. Any other type, or no output at all, gives an empty array.
    */
   public String[] getVIOConnStatus(String[] lpars, int adapterType) throws PIHscServerException, Throwable
   {
      Trace.trace("apcshscT", CLASS + "getVIOConnStatus() ------>");

      Vector vec = new Vector(0);
      for(int i = 0;i<lpars.length;i++)
      {
           vec.add(new UnsignedInt16(lpars[i]));
        }

        Vector vIn  = new Vector();
      Vector vOut = new Vector();
        
        vIn.add(new CIMProperty("lparIds",new CIMValue(vec,new CIMDataType(CIMDataType.STRING_ARRAY))));

        try
      {
           // A PIHscServerException from the status query is logged and rethrown. Other throwables
           // pass to the caller, which is why the method declares Throwable.
           PIVIOConnStatus.getVirtualIoConnStatus(vIn,vOut,m_cecMgr);
      }
      catch (PIHscServerException pihe)
      {
          HSCLogUtils.serverLog(pihe, HSCLogUtils._CECClassLogInfo);
          pihe.printStackTrace();
          throw (pihe);
      }

        // With no output there is no connection data, so an empty list is returned.
        if ( vOut.size() == 0 )
           vec = new Vector();
        else
        {
           try
           {
              switch ( adapterType )
              {
                 case SCSI:
                    vec =  (Vector) ((CIMProperty)vOut.elementAt(1)).getValue().getValue();
                 break;
                 case ETHERNET:
                    vec =  (Vector) ((CIMProperty)vOut.elementAt(0)).getValue().getValue();
                 break;
                 case SERIAL:
                    vec =  (Vector) ((CIMProperty)vOut.elementAt(2)).getValue().getValue();
                 break;
                 default:
                    vec = new Vector();
                 break;
              }
           }
                catch( Throwable t ){ t.printStackTrace();}
        }
      // A null list yields an empty array.
      Trace.trace("apcshscT", CLASS + "getVIOConnStatus() ------>");
      return (vec != null ? (String[]) vec.toArray(new String[vec.size()]) : new String[0]);
   }

   /**
    * Returns the client bean for slot lparSlot of partition vioClnt, or null if the client reports
    * no such slot. A cache hit returns the cached bean. On a miss, the client's backing data is
    * fetched and parsed into the existing cached map for that partition, or a new one, so earlier
    * beans are reused and updated.
    */
   private PropertyBean _getSCSIClntDeviceInfo(String vioClnt, String lparSlot) throws Throwable
   {
      TRC("->> _getSCSIClntDeviceInfo lparId="+vioClnt+" lparSlot="+lparSlot);
      HashMap hMap = null;
      boolean containsKey = false;
      TRC("_getSCSIClntDeviceInfo.1 devMap="+m_ClntScsiDevMap);
      
      if (m_ClntScsiDevMap.containsKey(vioClnt))
      {
            hMap = (HashMap) m_ClntScsiDevMap.get(vioClnt);
            containsKey = true;

          if(hMap != null && hMap.containsKey(lparSlot))
          {
            return (PropertyBean) hMap.get(lparSlot);   
          }
       }

      if(containsKey == false || hMap == null)
           hMap = new HashMap();

      // CLNT equals SCSI, so parseSCSIDevString takes its SCSI branch. A null string from
      // sendClntVIOCommand raises NullPointerException there, which passes to the caller.
      parseSCSIDevString(sendClntVIOCommand(vioClnt,SCSI),hMap,vioClnt,CLNT);
      m_ClntScsiDevMap.put(vioClnt,hMap);
      return (PropertyBean) hMap.get(lparSlot);
   }

   /**
    * Parses ';'-separated client adapters whose '/'-separated fields are the adapter name, the
    * location code and then any number of backing devices, storing one bean per slot in hMap. For
    * 'a0/U1-V2-C4/d1/d2' it sets slot '4', SLOT_NAME 'a0' and CLNT_BACKING_DEVICES [d1, d2]. Any
    * type other than SCSI (value 0) does nothing.
    */
   public void parseSCSIDevString(String cmd, HashMap hMap, String vioClnt, int type) throws Throwable
   {
         String[] val = new String[0];
         PropertyBean pBean = null;
         String[] val2 = new String[0];
         String slot=null;
         ArrayList deviceDetails=null;
         String phyLoc=null;
         
         switch(type)
         {
            case SCSI:
                val = cmd.split(DEV_DELIM,0);   
                for(int i = 0; i < val.length;i++)
                {
                    val2 = val[i].split(ATTR_DELIM);
                    phyLoc = val2[SCSICLNT_ADATPER_PHYLOC_INDX];
                    slot=_getVirtualSlotFromPhyLoc(phyLoc);
                    // A new bean gets defaults and vioClnt's repository data. An existing bean is
                    // updated in place, and its backing device list is replaced rather than
                    // extended.
                    if(hMap.containsKey(slot) == false)
                    {
                     pBean = new PropertyBean(SCSI_SLOT_KEYS);
                            initSCSIBean(pBean);
                     _getSCSIRepProps(pBean,vioClnt);
                    }
                    else
                    {
                        pBean = (PropertyBean) hMap.get(slot);
                    }
                    pBean.setProperty(PIVirtualIOFunctions.SLOT_NAME,val2[SCSICLNT_VIRTUAL_ADAPTER_INDX]);

                    pBean.setProperty(SLOT_PHYLOC, phyLoc);
                    pBean.setProperty(SLOT_ID,slot);
                    // Remaining fields are the client backing devices
                    deviceDetails=new ArrayList();
                    for(int j=SCSICLNT_BACKING_DEVICE; j < val2.length; j++)
                {
                       deviceDetails.add(val2[j]);
            }
                    pBean.setProperty(CLNT_BACKING_DEVICES,deviceDetails);
                    hMap.put(slot,pBean);
                }
            break;
            default:
            break;
         }
   }
   
   /**
    * Returns a partition's user-defined name and caches each successful lookup. An unknown
    * partition returns an empty string that is not cached, so the next call looks it up again; a
    * repository error is printed and also returns an empty string.
    */
   public String getLparName(String lparId)
   {
      
      String rsp = "";
      try
      {
         if(m_lparNames.containsKey(lparId))
            return (String) m_lparNames.get(lparId);
      
         String lparName = lparId+"*"+m_cecName;
         
         OmLparMgr lMgr = m_cecMgr.getLparMgr(lparName);
      
         if(lMgr != null)
         {
         rsp = (String) lMgr.getProperty("UserDefinedName");
            m_lparNames.put(lparId,rsp);
         }
      }
      catch(RException e)
      { 
      e.printStackTrace();
      }
      return rsp;
   }

   /**
    * Handles the case of multiple VIO SCSI server adapters using the same
    * physical SCSI card. Iterates through each of the server beans, and every
    * slot whose active remote LPAR id is the target lparId is inverted into a
    * client side slot bean of that partition.
    */
   private PropertyBean[] invertServerSCSIBeans(String lparId, PropertyBean[] bean)
   {
      HashMap hMap = null;
      ArrayList al = new ArrayList();
      String aRemoteLparId = null;
      Iterator it = null;
      PropertyBean pBean = null;
      Vector keys = null;
      PropertyBean propBean2 = null;
      String aRemoteSlot = null;
      HashMap hMap2 = new HashMap();
      
      try
      {
         for(int i = 0; i < bean.length; i++)
         {
            pBean = bean[i];
            keys = pBean.keys();

            // An exceptions bean is moved to the front of the output.
            if(keys.contains(SLOTS)) hMap = (HashMap)pBean.getProperty(SLOTS);
            else if(keys.contains(EXCEPTIONS))
            {
               al.add(0,pBean);
               continue;
            }

            it = hMap.values().iterator();
            while(it.hasNext())
            {
               propBean2 = (PropertyBean)it.next();
               aRemoteLparId = (String) propBean2.getProperty(ACTIVE_REMOTE_LPARID);

              // Example: slot 5 of server partition 1, actively connected to slot 2 of lparId 7,
              // becomes a bean for slot 2 of partition 7 whose active remote side is slot 5 of
              // partition 1. Names and location codes swap the same way, while device, LUN, status
              // and state fields are copied.
              if(aRemoteLparId != null && aRemoteLparId.equals(lparId))
                {
                        pBean = new PropertyBean(SCSI_SLOT_KEYS);
                  initSCSIBean(pBean);
                      pBean.setProperty(LPARID,aRemoteLparId);
                        pBean.setProperty(ACTIVE_REMOTE_LPARID,propBean2.getProperty(LPARID));
                      pBean.setProperty(LPARNAME,propBean2.getProperty(ACTIVE_REMOTE_LPARNAME));
                        pBean.setProperty(ACTIVE_REMOTE_LPARNAME,propBean2.getProperty(LPARNAME));

                        aRemoteSlot = (String) propBean2.getProperty(ACTIVE_REMOTE_SLOT);
                        pBean.setProperty(SLOT_ID,aRemoteSlot);
                        pBean.setProperty(ACTIVE_REMOTE_SLOT,propBean2.getProperty(SLOT_ID));
                   pBean.setProperty(SLOT_NAME, propBean2.getProperty(ACTIVE_REMOTE_SLOT_NAME));
                      pBean.setProperty(ACTIVE_REMOTE_SLOT_NAME,propBean2.getProperty(SLOT_NAME));
                   pBean.setProperty(SLOT_PHYLOC,propBean2.getProperty(ACTIVE_REMOTE_SLOT_PHYLOC));
                        pBean.setProperty(ACTIVE_REMOTE_SLOT_PHYLOC,propBean2.getProperty(SLOT_PHYLOC));
                        pBean.setProperty(RUNTIME_STATE,propBean2.getProperty(RUNTIME_STATE));
                   pBean.setProperty(CLNT_BACKING_DEVICES,propBean2.getProperty(CLNT_BACKING_DEVICES));
                   pBean.setProperty(BACKING_DEVICE,propBean2.getProperty(BACKING_DEVICE));
                        pBean.setProperty(BACKING_DEVICE_PHYLOC, propBean2.getProperty(BACKING_DEVICE_PHYLOC));
                   pBean.setProperty(TARGET_DEVICE, propBean2.getProperty(TARGET_DEVICE));
                        pBean.setProperty(LUN, propBean2.getProperty(LUN));
                   pBean.setProperty(CLIENT_LPARID, propBean2.getProperty(CLIENT_LPARID));
                        pBean.setProperty(TYPE, new Integer(CLNT).toString());
                        pBean.setProperty(STATUS, propBean2.getProperty(STATUS));
                        // Repository data comes from lparId's own slot with the new slot id, and
                        // it replaces the copied RUNTIME_STATE when the repository has one. If
                        // lparId's slots were not loaded, this call changes nothing.
                        _getSCSIRepProps(pBean, lparId);
                // Keyed by the client slot id, so when two server slots name the same client slot
                // only the last one seen is kept.
                hMap2.put(aRemoteSlot,pBean);
                  }
               }
            }
      }
      catch(Throwable t)
      {
         t.printStackTrace();
      }

      // The output always ends with one bean for lparId; when no server slot matched, its slot map
      // is empty.
      pBean = new PropertyBean(new String [] {LPARID,SLOTS});
      pBean.setProperty(LPARID, lparId);
      pBean.setProperty(SLOTS, hMap2);
      al.add(pBean);
      return (PropertyBean[]) al.toArray(new PropertyBean[al.size()]);
   }
   
   /**
    * Builds the ethernet slot beans of lparId, adding to each slot the server
    * adapters that share one of its VLANs.
    * 
    * @param beans slot beans per partition, as returned by getSystemVirtualEthernetInfo
    * @param lparId
    * @return
    */
   private PropertyBean[] getClientEthernetDevices(PropertyBean[] beans,String lparId)
   {
      PropertyBean pBean = null;
      ArrayList al = new ArrayList();
      ArrayList hostingSlots = new ArrayList();
      ArrayList clientSlots = new ArrayList();
      Vector keys = null;
      ArrayList vlsn = null; 
      ArrayList v2 = null;
      boolean gotVSlot = false;
      HashMap entToBeans = new HashMap();
      HashMap resps = new HashMap();
      String strToMatch = null;

      try
      {
         for(int i = 0; i < beans.length;i++)
         {
            keys = beans[i].keys();
            if(keys.contains(LPARID))
            {
					String currentLpar = (String)beans[i].getProperty(LPARID);
					// Only the first bean for lparId supplies client slots. Every other partition
					// bean, including any later one for lparId, supplies hosting slots.
					if(gotVSlot == false && currentLpar.equals(lparId))
                {
             clientSlots.addAll(((HashMap) beans[i].getProperty(SLOTS)).values());
             gotVSlot = true;
                }
					else
					{
						hostingSlots.addAll(((HashMap)beans[i].getProperty(SLOTS)).values());
					}
            }
            else if(keys.contains(EXCEPTIONS))
            {
               HashMap exceptions = (HashMap)beans[i].getProperty(EXCEPTIONS);
               // An exceptions bean is kept, at the front, only when it holds at least one entry.
               if(exceptions != null && exceptions.size() > 0) al.add(0,beans[i]);
            }
         }
			
      // Group the server slots having a target device by VLAN
      Iterator it = hostingSlots.iterator();
      while(it.hasNext())
      {
				pBean = (PropertyBean) it.next();
				String servTarDev = (String)pBean.getProperty(TARGET_DEVICE);
				// Only hosting slots with a non-blank target device, set when lsmap matched a
				// shared adapter, are grouped. Each is listed under every VLAN it carries.
				if(servTarDev != null && !servTarDev.trim().equals(""))
				{
				if((vlsn = (ArrayList) pBean.getProperty(VLANS)) != null && vlsn.size() >= 0)
				{
					for(int j = 0; j < vlsn.size();j++)
             {
					 strToMatch = (String) vlsn.get(j);
					 if(entToBeans.containsKey(strToMatch) == false)
					 {
						v2 = new ArrayList();
						v2.add(pBean);
						entToBeans.put(strToMatch, v2);
                }
            else
            {
						v2 = (ArrayList) entToBeans.get(strToMatch);
						v2.add(pBean);
						entToBeans.put(strToMatch, v2);
            }
         }
					}	
				}
			}

         it = clientSlots.iterator();
         while(it.hasNext())
         {
				pBean = (PropertyBean)it.next();
				vlsn = (ArrayList)pBean.getProperty(VLANS);
            int i = 0;
				String currentSlot = (String)pBean.getProperty(SLOT_ID);
            if(vlsn != null && vlsn.size() > 0)
            {
					// A hosting slot is appended once for each VLAN it shares with the client
					// slot. For example, a client slot on VLANs 1 and 5, with hosting slot A on 5
					// and hosting slot B on 1 and 5, gets A once and B twice.
					for(i = 0; i < vlsn.size();i++)
               {
						String cVlsn = (String)vlsn.get(i);
						
                  if(entToBeans.containsKey(cVlsn))
                  {
                     Iterator hostingClients = ((ArrayList)entToBeans.get(cVlsn)).iterator();
                     while(hostingClients.hasNext())
                     {
										PropertyBean hostingBean = (PropertyBean)hostingClients.next();
										ArrayList a = null;
                        String servTarDev = null;

                        servTarDev=(String)hostingBean.getProperty(TARGET_DEVICE);
                        // initEthernetBean gives each bean its own lists, so appending in place
                        // changes only this client slot; the setProperty calls store the same list
                        // again.
                        a = (ArrayList)pBean.getProperty(TARGET_DEVICES);
                        a.add(servTarDev);
                        pBean.setProperty(TARGET_DEVICES, a);
                        a = (ArrayList)pBean.getProperty(HOSTING_LPARIDS);
                        a.add((String)hostingBean.getProperty(LPARID));
                        pBean.setProperty(HOSTING_LPARIDS,a);
                        a = (ArrayList)pBean.getProperty(HOSTING_LPARNAMES);
                        a.add((String)hostingBean.getProperty(LPARNAME));
                        pBean.setProperty(HOSTING_LPARNAMES,a);
                        a = (ArrayList)pBean.getProperty(BACKING_DEVICES);
                        a.add((String)hostingBean.getProperty(BACKING_DEVICE));
                        pBean.setProperty(BACKING_DEVICES, a);
                        a = (ArrayList)pBean.getProperty(BACKING_DEVICES_PHYLOCS);
                        a.add((String)hostingBean.getProperty(BACKING_DEVICE_PHYLOC));
                        pBean.setProperty(BACKING_DEVICES_PHYLOCS,a);
                        a = (ArrayList)pBean.getProperty(REMOTE_SLOTS);
                        a.add((String)hostingBean.getProperty(SLOT_NAME));
                        pBean.setProperty(REMOTE_SLOTS,a);
                        a = (ArrayList)pBean.getProperty(REMOTE_SLOTS_LOCATIONS);
                        a.add((String)hostingBean.getProperty(SLOT_PHYLOC));
                        pBean.setProperty(REMOTE_SLOTS_LOCATIONS,a);
                     }
                  }
					}
					// Only client slots with at least one VLAN go into the result, keyed by slot
					// id.
					resps.put(currentSlot,pBean);
            }   
         }
         pBean = new PropertyBean(new String[]{LPARID,SLOTS});
         pBean.setProperty(LPARID,lparId);
         pBean.setProperty(SLOTS,resps);
         al.add(pBean);
      }
      catch(Throwable t)
      {t.printStackTrace();}
      return (PropertyBean[])al.toArray(new PropertyBean[al.size()]);
   }

   public static void debug(String s)
   {
      HMCLogger.log("|*| PIVirtualIOFunctions."+s);
   }
     
   /**
    * Builds one 'key == value' line per property, in the bean's key order, and logs start and end
    * markers. A null bean throws NullPointerException.
    */
   public static String debugDevice(PropertyBean s)
   {
      debug("PropertyBean debug start\n");
      StringBuffer sBuff = new StringBuffer();
      Vector keys = null;
      String key = null;
      
      keys=s.keys();

      for(int i =0;i<keys.size();i++)
      {
         key = (String)keys.elementAt(i);
         sBuff.append(key+" == ");
         sBuff.append(s.getProperty(key)+"\n");
      }
      debug("PropertyBean debug done ......");
      return sBuff.toString();
   }

   /**
    * A null array gives an empty string.
    */
   public static String debugDevices(PropertyBean[] pB)
   {
      StringBuffer sBuff = new StringBuffer();
      for(int i =0;pB != null && i<pB.length;i++)
      {
         sBuff.append(debugDevice(pB[i]));
      }
      return sBuff.toString();
   }

   /**
    * Gives each SCSI key a default, "0" for numeric fields and "" for text, with a new empty list
    * for CLNT_BACKING_DEVICES, so later code can read and cast these properties without null
    * checks. DRC_NAME, TOPOLOGY and TOPOLOGY_STR get no default here.
    */
   private void initSCSIBean(PropertyBean bean)
   {
      bean.setProperty(SLOT_ID                   ,new String("0"));
    bean.setProperty(LPARID                    ,new String("0"));
    bean.setProperty(SLOT_NAME                 ,new String(""));
    bean.setProperty(SLOT_PHYLOC               ,new String(""));
    bean.setProperty(RUNTIME_STATE             ,new String("0"));
    bean.setProperty(BACKING_DEVICE            ,new String(""));
    bean.setProperty(BACKING_DEVICE_PHYLOC     ,new String(""));
    bean.setProperty(ACTIVE_REMOTE_SLOT        ,new String("0"));
    bean.setProperty(ACTIVE_REMOTE_SLOT_PHYLOC ,new String(""));
    bean.setProperty(ACTIVE_REMOTE_SLOT_NAME   ,new String(""));
    bean.setProperty(ACTIVE_REMOTE_LPARID      ,new String("0"));
    bean.setProperty(ACTIVE_REMOTE_LPARNAME    ,new String(""));
    bean.setProperty(CLNT_BACKING_DEVICES        ,new ArrayList());
    bean.setProperty(TARGET_DEVICE             ,new String(""));
    bean.setProperty(LUN                       ,new String(""));
    bean.setProperty(CLIENT_LPARID             ,new String(""));
    bean.setProperty(TYPE                      ,new String("0"));
    bean.setProperty(STATUS                    ,new String("0"));
    bean.setProperty(CONFIGURED_REMOTE_SLOT    ,new String("0"));
    bean.setProperty(CONFIGURED_REMOTE_LPARID  ,new String("0"));
    bean.setProperty(CONFIGURED_REMOTE_LPARNAME,new String(""));
    bean.setProperty(IS_REQUIRED               ,new String("false"));
   }

   /**
    * Gives each Ethernet key a default, and every list-valued key its own new ArrayList, which
    * getClientEthernetDevices relies on when it appends in place. CONTROL_CHAN and DEVICE_NAME get
    * no default here.
    */
   private void initEthernetBean(PropertyBean bean)
   {
      bean.setProperty(SLOT_ID                  , new String("0"));
      bean.setProperty(LPARID                   , new String("0"));
      bean.setProperty(SLOT_NAME                , new String(""));
      bean.setProperty(SLOT_PHYLOC              , new String(""));
      bean.setProperty(RUNTIME_STATE            , new String("0")); 
      bean.setProperty(TARGET_DEVICE            , new String(""));
      bean.setProperty(BACKING_DEVICE           , new String(""));
      bean.setProperty(BACKING_DEVICE_PHYLOC    , new String(""));
      bean.setProperty(IS_REQUIRED              , new String("false"));
      bean.setProperty(HOSTING_LPARIDS          , new ArrayList());
      bean.setProperty(HOSTING_LPARNAMES        , new ArrayList());
      bean.setProperty(TARGET_DEVICES           , new ArrayList());
      bean.setProperty(BACKING_DEVICES          , new ArrayList());
      bean.setProperty(BACKING_DEVICES_PHYLOCS  , new ArrayList());
      bean.setProperty(REMOTE_SLOTS             , new ArrayList());
      bean.setProperty(REMOTE_SLOTS_LOCATIONS   , new ArrayList());
      bean.setProperty(STATUS                   , new String("0"));
      bean.setProperty(VLANS                    , new ArrayList());
      bean.setProperty(TYPE                     , new String("0"));
      bean.setProperty(TRUNK_ADAPTER            , new String("0"));
      bean.setProperty(TRUNK_PRIORITY           , new String("0"));
      bean.setProperty(MAC_ADDRESS              , new String(""));
      bean.setProperty(PORT_VLAN_ID             , new String("0"));
      bean.setProperty(IEEE                     , new String("0"));
      bean.setProperty(VSWITCH_ID               , new String("0"));
      bean.setProperty(VSWITCH_NAME             , new String(""));
   }

   /**
    * Rebuilds m_repLparSlotAssoc as partition id to a map of slot Name to repository slot object,
    * for each authorised partition whose index is in ids. SCSI uses association 132 and every
    * other type 130. Each call discards the previous map, so it must come before the parsing that
    * reads it. A partition with no slots gets an empty map.
    */
   private void _initLparDeviceAssociations(Collection ids,int assocId) throws PIHscServerException
   {
      m_repLparSlotAssoc = new HashMap();
      LinkedList lparMgrs = null;
      OmLparMgr mgr = null;
      HashMap slotToPBeans = null;
      Vector lparSlots = null;
      RObject obj = null;
      String respId;
      int slts;
		
      // Repository association used to read the partition slots
      String keyName="Name";
      if(assocId ==  SCSI)
      {
      	slts = 132;
      	keyName="Name";
      }
      else
      {
      	slts = 130;
      	keyName="Name";
      }
				
		try
      {
      	// Only partitions on the authorised list are considered; any other id gets no repository
      	// slots.
      	lparMgrs = PILparInfo.getAuthLparList(m_cecMgr, m_cop,m_method, m_cimomHandle, null, true);
      	for(int i = 0; i < lparMgrs.size(); i++)
         {
         	mgr = (OmLparMgr) lparMgrs.get(i);
            // respId is the partition index as a decimal string, such as "7", matching the string
            // ids passed in.
            respId = new Integer(mgr.getLparIndex()).toString();
            
            if( ids.contains(respId))
            {
            	lparSlots = mgr.getObject().associators(slts);

            	slotToPBeans = new HashMap();
               
               if(lparSlots != null && lparSlots.size() > 0)
               {
                  Enumeration elements = lparSlots.elements();
						
                  while(elements.hasMoreElements())
                  {
                  	 obj =(RObject) elements.nextElement();
                       slotToPBeans.put(obj.getProperty(keyName),obj);
                  }
               }
               m_repLparSlotAssoc.put(respId,slotToPBeans);
            }  
      	}
      }
      catch(RException r)
      { r.printStackTrace(); }
   }
      
   /**
    * Copies settings from the repository slot whose Name equals the bean's SLOT_ID into the bean.
    * Nothing changes when the associations are empty, the partition was not loaded or the slot is
    * missing. Required defaults to "false" when absent, and RemoteSlotID and RemoteLparID give the
    * configured remote side, with the partition name looked up for the latter.
    */
   private void _getSCSIRepProps(PropertyBean pBean,String lparId)
   {
      RObject slot = null;
      Boolean req = null;
      UnsignedInt8 rs = null;
      UnsignedInt16 rLpar = null;
      
      if(m_repLparSlotAssoc == null || m_repLparSlotAssoc.size() <= 0)
         return;
      
      if( m_repLparSlotAssoc.containsKey(lparId) == true)
      {
         try
         {
            // Slots are keyed by their name, which is the slot id
            slot=(RObject) ((HashMap)m_repLparSlotAssoc.get(lparId)).get((String)pBean.getProperty(SLOT_ID));
      
            if(slot != null)
            {
            	Object o = slot.getProperty("Required");
               if(null != o)
               {
                  req = (Boolean)o;
                  pBean.setProperty(IS_REQUIRED,req.toString());
               }
               else
                  pBean.setProperty(IS_REQUIRED,"false");
      
               if((rLpar = (UnsignedInt16) slot.getProperty("RemoteSlotID")) != null)
                  pBean.setProperty(CONFIGURED_REMOTE_SLOT,rLpar.toString());
      
               if((rs = (UnsignedInt8) slot.getProperty("RuntimeState")) != null)
                  pBean.setProperty(RUNTIME_STATE,rs.toString());
      
               if((rLpar = (UnsignedInt16) slot.getProperty("RemoteLparID")) != null)
               {
                  pBean.setProperty(CONFIGURED_REMOTE_LPARID,rLpar.toString());
                  pBean.setProperty(CONFIGURED_REMOTE_LPARNAME,getLparName(rLpar.toString()));
               }
					
					String drcName = null;
					if((drcName=(String)slot.getProperty("DrcName")) != null)
					{
						pBean.setProperty(DRC_NAME, drcName);						
					}
            }
         }
         catch(RException e)
         {
      	  e.printStackTrace();
         }
         catch(Throwable t)
         {
            t.printStackTrace();
         }
      }
   }

   /**
    * Uses the same slot lookup as _getSCSIRepProps to fill the Ethernet properties. The VLAN list
    * starts with the port VLAN id, so PVlanID 10 with associated VLANs 10 and 20 gives [10, 20].
    */
   private void _getEthernetRepProps(PropertyBean pBean,String lparId)
   {
      RObject slot = null;
      Boolean req = null;
      UnsignedInt8 runtimeState = null;
      UnsignedInt16 portVlan = null;
      UnsignedInt8 vSwitch = null;
		String vswitchName = null;
      UnsignedInt8 isIEEE = null;
      Vector v = null;
      ArrayList vlans = new ArrayList();
      UnsignedInt8 trunkPriority = null;
      Enumeration elements = null;
 
      if(m_repLparSlotAssoc == null || m_repLparSlotAssoc.size() <= 0)
         return;
      
      if( m_repLparSlotAssoc.containsKey(lparId) == true)
      {
         try
         {
            // Slots are keyed by their name, which is the slot id
            slot=(RObject) ((HashMap)m_repLparSlotAssoc.get(lparId)).get((String)pBean.getProperty(SLOT_ID));

            if(slot != null)
            {
            	Object o = slot.getProperty("Required");
               if(null != o)
               {
                  req = (Boolean)o;
                  pBean.setProperty(IS_REQUIRED,req.toString());
               }
               else
                  pBean.setProperty(IS_REQUIRED,"false");

                  if((runtimeState = (UnsignedInt8) slot.getProperty("RuntimeState")) != null)
                     pBean.setProperty(RUNTIME_STATE,runtimeState.toString());
               
               if((portVlan = (UnsignedInt16) slot.getProperty("PVlanID")) != null)
               {
                  pBean.setProperty(PORT_VLAN_ID,portVlan.toString());
                  vlans.add(portVlan.toString());
               }

               if((vSwitch = (UnsignedInt8) slot.getProperty("vSwitchID")) != null)
               { 
                        pBean.setProperty(VSWITCH_ID,vSwitch.toString());
               }
				
               	try{
  				         // The switch name lookup is tried even when vSwitchID is absent. Any
  				         // Exception it raises is ignored, and VSWITCH_NAME keeps its default.
  				         vswitchName = (new VSwitchProv(m_cecMgr,null)).getVSwitchId2Name(vSwitch);
				}
				catch (Exception e) {}	
				if(vswitchName != null)
				{
					pBean.setProperty(VSWITCH_NAME, vswitchName);
				}	

               if((isIEEE = (UnsignedInt8) slot.getProperty("IsIEEE")) != null)
                  pBean.setProperty(IEEE,isIEEE.toString());

               // MAC_ADDRESS takes whatever the repository holds, possibly null, replacing the
               // default.
               pBean.setProperty(MAC_ADDRESS,slot.getProperty("MACAddress"));

               if((trunkPriority = (UnsignedInt8) slot.getProperty("TrunkPriority")) != null)
               {
                  pBean.setProperty(TRUNK_PRIORITY,trunkPriority.toString());
               }

               // 145: slot -> trunk adapter association
               v = slot.associatorNames(145);

               if(v != null && v.size() > 0)
               {
                  // TRUNK_ADAPTER is "1" when the slot has any association of this kind and "0"
                  // otherwise.
                  pBean.setProperty(TRUNK_ADAPTER, String.valueOf(1));
               }
               else
                  pBean.setProperty(TRUNK_ADAPTER, String.valueOf(0));

               // 144: slot -> VLAN association; the port VLAN is already listed
               v = slot.associators(144);
               if(v != null)
               {
                  RObject vlanObj = null;
                  String key = null;
                  elements = v.elements();
                  String pVid=(String)pBean.getProperty(PORT_VLAN_ID);
                  
                  while(elements.hasMoreElements())
                  {
                     vlanObj = (RObject) elements.nextElement();
                     key = (String)vlanObj.getProperty("Name");
                     // pVid is never null, because initEthernetBean sets PORT_VLAN_ID to "0". When
                     // the slot has no port VLAN, a VLAN named "0" is therefore skipped.
                     if(!pVid.equals(key))
                        vlans.add(key);
                  }
               }

               pBean.setProperty(VLANS,vlans);
          }
         }
         catch(RException e){e.printStackTrace();}
      }
   }

   /**
    * Writes to standard output, not to the trace or log used elsewhere in this class.
    */
   private void TRC(String s)
   {
      System.out.println(s);
  }
}
