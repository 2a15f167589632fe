package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.pi.cec.VSwitchProv;
import com.ibm.hsc.client.PIVirtualEthernetDataBean;
import com.ibm.hsc.client.PIVirtualSCSIAdapterDataBean;
import com.ibm.hsc.client.PIVirtualSCSIDataBean;
import com.ibm.hsc.client.PIVirtualSerialDataBean;
import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.NumberComparator;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcfg.GlobalConfig;

/**
 * CIM method provider that reports a partition's virtual serial, Ethernet, SCSI and Fibre Channel
 * slots as encoded data beans; the public entry points reset m_lparMgr on each call, so one
 * instance serves one request at a time.
 */
public class PILparVirtualIOMethProv extends PIHscMProviderBase {
	
	private static final String CLASS_NAME = "PILparVirtualIOMethProv";
	private OmCecMgr m_cecMgr;
	private OmLparMgr m_lparMgr;
	
	private static final String LS_MAP_COMMAND = "ioscli lsmap -fmt : -field backing lun bdphysloc -plc "; 
	
	private void debug(String str)
	{
		HMCLogger.log(CLASS_NAME + ": " + str);
	};
	
	public PILparVirtualIOMethProv()
	{
	}
	
	public PILparVirtualIOMethProv(OmCecMgr cecMgr, OmLparMgr lparMgr)
	{
		m_cecMgr = cecMgr;
		m_lparMgr = lparMgr;
	}

	
	/**
	 * Input 0 is the list of slot names to include; an empty list returns every virtual serial
	 * slot. Throws "2916" when the object path does not resolve to a partition.
	 */
	public CIMValue GetVirtualSerialDataBeans(CIMObjectPath objectPath, OmCecMgr cecMgr, Vector inParms, Vector outParms) throws RException, PIHscServerException
	{
		Vector slotNames;
		// The same input arrives as a bare CIMValue or wrapped in a CIMProperty depending on the
		// global setting, so both shapes must be unwrapped.
		if(GlobalConfig.callMethodsWithValues)
		{
			slotNames = (Vector)((CIMValue)inParms.elementAt(0)).getValue();
		}else {
			slotNames = (Vector)((CIMProperty) inParms.elementAt(0)).getValue().getValue();
		}
		Vector encodedDataBeans = new Vector();
		// Both managers are set before the helpers run, since getSerialConnectionData reads
		// m_cecMgr to look up server partitions.
		m_lparMgr = cecMgr.getLparMgr(objectPath);
		m_cecMgr = cecMgr;
		if(null == m_lparMgr)
		{
			HMCLogger.log("partition COP: "+objectPath.toString());
			throw new PIHscServerException("2916");
		}
		getVirtualSerialDataBeans(slotNames, true, true, encodedDataBeans);
		// Data type 29 is used for every encoded bean list this class returns.
		outParms.add(new CIMProperty("encodedDataBeans", new CIMValue(encodedDataBeans, new CIMDataType(CIMDataType.STRING_ARRAY))));
		return goodResponse();
	}
	
	/**
	 * Slot names "0" and "1" select the default serial adapters when the caller gives no filter.
	 */
	private static final List sDefaultSlots = new ArrayList();
	static
	{
		sDefaultSlots.add("0");
		sDefaultSlots.add("1");
	}
	
	/**
	 * Relies on m_lparMgr and m_cecMgr already being set, through the two-argument constructor or
	 * an earlier request.
	 */
	public void getDefaultVirtualSerialDataBeans(boolean bConnData, boolean encode, List outDataBeans ) throws RException
	{
		getVirtualSerialDataBeans(sDefaultSlots, bConnData, encode, outDataBeans);
	}
	
	/**
	 * With encode true the list gets each bean's encoded form, otherwise the bean objects
	 * themselves.
	 */
	protected void getVirtualSerialDataBeans(List slotNames, boolean bConnData, boolean encode, List outDataBeans) throws RException
	{
		debug("getVirtualSerialDataBeans ->");
		for(Iterator it=getVirtualSerialDataBean(slotNames, bConnData).iterator(); it.hasNext();)
		{
			PIVirtualSerialDataBean bean = (PIVirtualSerialDataBean)it.next();
			if(encode)
				outDataBeans.add(bean.encode());
			else
				outDataBeans.add(bean);
		}
	}
	
	/**
	 * A null adapter list from the partition gives an empty result rather than an error.
	 */
	public ArrayList getVirtualSerialDataBean(List slotNames, boolean bConnData) throws RException
	{
		String lparName = m_lparMgr.getLparName();
		String hmcLparName = m_lparMgr.getUserDefinedName(); 
		ArrayList retVec = new ArrayList();
		//	get Adapter IDs 
		Vector vSP = m_lparMgr.getVirtualSerialRObjects();
		
		if(vSP != null)
		{
			RObject curVSPObj;
			debug("virt ser size: "+vSP.size());
		
			for (int vSPIndex =0; vSPIndex < vSP.size(); vSPIndex++ ) 
			{				
				curVSPObj = (RObject) vSP.get(vSPIndex);
				String adapterName = (String) curVSPObj.getProperty("Name");
				//if slotnames filter was passed in, filter by those slot names
				boolean filtered = false;
				// A slot passes only when its Name matches one of the given names exactly; with
				// names "0" and "1", adapter "2" is skipped.
				if(0 < slotNames.size())
				{
					filtered = true;
					for(int i=0; i<slotNames.size(); i++)
					{
						String slotName = (String)slotNames.get(i);
						if(adapterName.equals(slotName))
							filtered = false;
					}
				}
				
				//skip if this type isn't in our filter list
				if(filtered)
					continue;

				PIVirtualSerialDataBean dataBean = new PIVirtualSerialDataBean(lparName, hmcLparName, curVSPObj);
				if(bConnData)
				{
					getSerialConnectionData(adapterName, curVSPObj, dataBean);
				}
				retVec.add(dataBean);
			}
		}
		
		return retVec;
	}
	
	/**
	 * Fills in the server partition ID, name and slot for one serial adapter, which stay null or
	 * "" when no partner is defined.
	 */
	private void getSerialConnectionData(String adapterName, RObject curVSPObj, PIVirtualSerialDataBean dataBean) throws RException
	{
		String serverLparName = "";
		UnsignedInt16 siServerLparID = null;
		UnsignedInt16 usiServerSlotNumber = null;

		//	get Remote Slot Number, get the RLparID from the RRemoteLparObject, 
		UnsignedInt8 siDeviceAttribute = (UnsignedInt8) curVSPObj.getProperty("DeviceAttribute");
		
		// For a client adapter the partner is found through the server side; otherwise the
		// adapter's own remote fields describe it.
		if(PIVirtualSerialDataBean.isClientAdapter(siDeviceAttribute))
		{
			Vector adapterVec = new Vector();

			//	if client, call PIVirtualSCSISerialUtils to get server lparName, ID, slot number
			HMCLogger.log("virtual serial client adapter");
			// adapterVec comes back holding server ID, server name and server slot at indexes 0, 1
			// and 2.
			PIVirtualSCSISerialUtils.getServerAdapterData( m_lparMgr.getLparName(), adapterName, m_cecMgr, adapterVec);
			if(GlobalConfig.callMethodsWithValues)
			{
				siServerLparID = (UnsignedInt16) ((CIMValue)adapterVec.elementAt(0)).getValue();
				serverLparName = (String)((CIMValue)adapterVec.elementAt(1)).getValue();// serverLparName
				usiServerSlotNumber = (UnsignedInt16) ((CIMValue)adapterVec.elementAt(2)).getValue();

			}else {
				siServerLparID = (UnsignedInt16) ((CIMProperty)adapterVec.elementAt(0)).getValue().getValue();
				serverLparName = (String)((CIMProperty)adapterVec.elementAt(1)).getValue().getValue();// serverLparName
				usiServerSlotNumber = (UnsignedInt16) ((CIMProperty)adapterVec.elementAt(2)).getValue().getValue();
			}
			//if no adapter or server so name = "$$Not$$Set$$" then put in ""
			if("$$Not$$Set$$".equals(serverLparName))
			{
				serverLparName = "";
			}

		} else {
			// get lpar ID of server
			siServerLparID = (UnsignedInt16) curVSPObj.getProperty("RemoteLparID"); 
			// 65535 counts as no partner here, just like null, and leaves the name as "".
			if ((siServerLparID != null) && (siServerLparID.intValue() !=  65535)) {//Remote ID may be null if we have not defined a partner
				//		get server LparMgr, get the server Lpar Name
				OmLparMgr serverLparMgr = m_cecMgr.getLparMgr(siServerLparID.intValue());
				if(serverLparMgr != null)
					serverLparName = serverLparMgr.getUserDefinedName();
				else
					serverLparName = null;		//lpar name is null so the ID/slot indicates a "Any Any" partition
			}
			// get server slot number
			usiServerSlotNumber = (UnsignedInt16) curVSPObj.getProperty("RemoteSlotID");
			
		}
		
		HMCLogger.log("virtual server lparID: "+siServerLparID+" name: "+serverLparName+" slot: "+usiServerSlotNumber);
		dataBean.setServerPartitionID(siServerLparID);
		dataBean.setServerPartitionName(serverLparName);
		dataBean.setServerSlotNumber(usiServerSlotNumber);
	}
	
	/**
	 * Returns the encoded Ethernet beans of one partition, ordered by slot number; throws "2916"
	 * for an unknown partition.
	 */
	public CIMValue GetVirtualEthernetDataBeans(CIMObjectPath objectPath,
			OmCecMgr cecMgr, Vector inParms, Vector outParms) throws RException, PIHscServerException, CIMException, DirectoryException
	{
		debug("GetVirtualEthernetDataBeans ->");
		
		m_lparMgr = cecMgr.getLparMgr(objectPath);
		boolean bVswitchSupported = cecMgr.isVirtualEthernetSwitchSupported();
		
		VSwitchProv vSwitchProv = null;
		if (bVswitchSupported)
		{
			// Built only when the system supports virtual switches; getVirtualEthDataBean
			// dereferences it only in that case.
			vSwitchProv = new VSwitchProv( cecMgr, null);
		}	
		
		if(null == m_lparMgr){
			HMCLogger.log("partition COP: "+objectPath.toString());
			throw new PIHscServerException("2916");
		}
		Vector dataBeans = getVirtualEthDataBean(vSwitchProv,bVswitchSupported,m_lparMgr);
		
		Vector encodedDataBeans = new Vector();
		for ( int i = 0; i < dataBeans.size(); i++ )
		{
			String encodeString = ((PIVirtualEthernetDataBean) dataBeans.get(i)).encode();
			encodedDataBeans.add(encodeString);
		}
		
		outParms.add(new CIMProperty("PIVirtualEthernetDataBeans", new CIMValue( encodedDataBeans, new CIMDataType(CIMDataType.STRING_ARRAY) )));
		
		debug("GetVirtualEthernetDataBeans <-");
		return goodResponse();
	}
	
	// get Ethernet Data Bean from Back end 
	public static Vector getVirtualEthDataBean( VSwitchProv vSwitchProv, boolean bVswitchSupported, OmLparMgr lparMgr) throws RException   
	{
		String sLparName = lparMgr.getLparName();
		String sHmcLparName = lparMgr.getUserDefinedName();

		// new TreeMap with numeric comparison as we sort adapters by slot number
		TreeMap vEthernetBeans = new TreeMap(new NumberComparator());
		String vSwitchName = "";
			
		//	get adapters from the RLpar object
		Vector vEthernet = lparMgr.getVirtualEthernetRObjects();
		for(int i=0; i<vEthernet.size(); i++)
		{
			RObject curVEthObj = (RObject) vEthernet.get(i);
			// Association 144 yields the adapter's VLAN entries, whose Name parses as a VLAN ID.
			Vector pvidAdaptersObjs = curVEthObj.associators(144);

			TreeSet pvidAdapters = new TreeSet(new NumberComparator());//make it a set as we shouldn't have any duplicates (and for sorting)
			if(null != pvidAdaptersObjs)
			{
				UnsignedInt16 curPvid = (UnsignedInt16) curVEthObj.getProperty("PVlanID");
				//Pvid adapter(s)
				for(int j=0; j<pvidAdaptersObjs.size(); j++){
					RObject curObj = (RObject) pvidAdaptersObjs.get(j);
					UnsignedInt16 curVId = new UnsignedInt16(((String)curObj.getProperty("Name")));
					// The port VLAN is left out, so the array holds only the extra VLANs, sorted
					// numerically and without repeats.
					if(null == curPvid || !curVId.equals(curPvid))//if no pvid info or this pvid != current then add
						pvidAdapters.add(curVId);
				}
	
			}
			
			UnsignedInt16[] pvidAdaptersArr = (UnsignedInt16[]) pvidAdapters.toArray(new UnsignedInt16[pvidAdapters.size()]);
			
			//get Switch name from our Vswitch List
			Object vSwitchIdObj = curVEthObj.getProperty("vSwitchID");
			
			if (bVswitchSupported)
			{
				if(null != vSwitchIdObj)
				{
					vSwitchName = vSwitchProv.getVSwitchId2Name((UnsignedInt8) vSwitchIdObj);
				} else
				{
												
					// A missing switch ID is looked up as switch 0.
					vSwitchName = vSwitchProv.getVSwitchId2Name(new UnsignedInt8((short)0));
				}
				
			} else
			{
				// if vSwitch is not supported, just write the default name
				vSwitchName = "ETHERNET0";
			}
			
			//create vEth dataBean
			PIVirtualEthernetDataBean newVEthEnetDB = new PIVirtualEthernetDataBean(curVEthObj, sLparName, sHmcLparName, isTrunkAdapter(curVEthObj), pvidAdaptersArr, vSwitchName);
			// add it to our sorted map
			vEthernetBeans.put(newVEthEnetDB.getSlotNumber(), newVEthEnetDB);
		}
	
			return new Vector(vEthernetBeans.values());
	}
	
	/**
	 * An adapter is a trunk adapter when association 145 returns at least one object.
	 */
	private static boolean isTrunkAdapter(RObject curVEthObj) throws RException
	{
		Vector trunkAdptrs = curVEthObj.associators(145);
			
			//if no adapter list
		if(null == trunkAdptrs || 0 == trunkAdptrs.size())
		{
			return false;//not a trunk adapter
		}
		
		return true;
	}
	
	/**
	 * Input 0 holds the slot name filter and input 1 a page mask; only mask bit 16 is tested, and
	 * it enables the backing device lookup.
	 */
	public CIMValue GetVirtualSCSIDataBeans(CIMObjectPath objectPath, OmCecMgr cecMgr, Vector inParms, Vector outParms) throws RException, PIHscServerException
	{
		Vector slotNames;
		int pageFilter;
		if(GlobalConfig.callMethodsWithValues)
		{
			slotNames = (Vector)((CIMValue)inParms.elementAt(0)).getValue();
			pageFilter = ((UnsignedInt32)((CIMValue)inParms.elementAt(1)).getValue()).intValue();
		}else {
			slotNames = (Vector)((CIMProperty) inParms.elementAt(0)).getValue().getValue();
			pageFilter = ((UnsignedInt32)((CIMProperty) inParms.elementAt(1)).getValue().getValue()).intValue();
		}
		
		Vector encodedDataBeans = new Vector();
		m_lparMgr = cecMgr.getLparMgr(objectPath);
		if(null == m_lparMgr)
		{
			HMCLogger.log("partition COP: "+objectPath.toString());
			throw new PIHscServerException("2916");
		}
		ArrayList dbaVirtualScsis = getVirtualSCSIDatabean(cecMgr, slotNames, pageFilter, m_lparMgr);
		for (Iterator it=dbaVirtualScsis.iterator(); it.hasNext();)
		{
			PIVirtualSCSIDataBean curDBA = (PIVirtualSCSIDataBean)it.next();
			encodedDataBeans.add(curDBA.encode());
		}
		
		outParms.add(new CIMProperty("encodedDataBeans", new CIMValue(encodedDataBeans, new CIMDataType(CIMDataType.STRING_ARRAY))));
		return goodResponse();
	}
	
	/**
	 * Builds one bean per virtual SCSI slot that passes the filter; an empty filter keeps all
	 * slots.
	 */
	public static ArrayList getVirtualSCSIDatabean(OmCecMgr cecMgr, Vector slotNames, int pageFilter, OmLparMgr lparMgr) throws RException
	{
		ArrayList dataBeans = new ArrayList();
		String lparName = lparMgr.getLparName();
		String hmcLparName = lparMgr.getUserDefinedName();
		Vector curVS;

		//	get Adapter IDs 
		curVS = lparMgr.getVirtualSCSIRObjects();
		
		RObject curVS_RObject;
	
		for (int vsIndex =0; vsIndex < curVS.size(); vsIndex++ ) 
		{						
			curVS_RObject = (RObject) curVS.get(vsIndex);
			
			String adapterName = (String) curVS_RObject.getProperty("Name");
			//if slotnames filter was passed in, filter by those slot names
			boolean filtered = false;
			if(0 < slotNames.size())
			{
				filtered = true;
				for(int i=0; i<slotNames.size(); i++)
				{
					String slotName = (String)slotNames.get(i);
					if(adapterName.equals(slotName))
						filtered = false;
				}
			}
			
			//skip if this type isn't in our filter list
			if(filtered)
				continue;
			
			PIVirtualSCSIDataBean dataBean = new PIVirtualSCSIDataBean(curVS_RObject, lparName, hmcLparName);
			String serverLparName = "";
							
			UnsignedInt16 siServerLparID = null;
			UnsignedInt16 usiServerSlotNumber = null;
							
			//	get Remote Slot Number, get the RLparID from the RRemoteLparObject, 
			UnsignedInt8 siDeviceAttribute = (UnsignedInt8) curVS_RObject.getProperty("DeviceAttribute");
			// A missing DeviceAttribute counts as a server adapter here, unlike the serial path,
			// which passes it straight to isClientAdapter.
			if(null != siDeviceAttribute && PIVirtualSCSIDataBean.isClientAdapter(siDeviceAttribute))
			{	
				Vector adapterVec = new Vector();

				//	if client, call PIVirtualSCSISerialUtils to get server lparName, ID, slot number
				PIVirtualSCSISerialUtils.getServerAdapterData(lparName, adapterName, cecMgr, adapterVec);
				if(GlobalConfig.callMethodsWithValues)
				{
					siServerLparID = (UnsignedInt16) ((CIMValue)adapterVec.elementAt(0)).getValue();
					serverLparName = (String)((CIMValue)adapterVec.elementAt(1)).getValue();// serverLparName
					usiServerSlotNumber = (UnsignedInt16) ((CIMValue)adapterVec.elementAt(2)).getValue();
				}else {
					siServerLparID = (UnsignedInt16) ((CIMProperty)adapterVec.elementAt(0)).getValue().getValue();
					serverLparName = (String)((CIMProperty)adapterVec.elementAt(1)).getValue().getValue();// serverLparName
					usiServerSlotNumber = (UnsignedInt16) ((CIMProperty)adapterVec.elementAt(2)).getValue().getValue();
				}
				//if no adapter or server so name = "$$Not$$Set$$" then put in ""
				if(null != serverLparName)
				{
					if("$$Not$$Set$$".equals(serverLparName))
					{
						serverLparName = "";
					}
				}

			} else {
				// get lpar ID of server
				siServerLparID = (UnsignedInt16) curVS_RObject.getProperty("RemoteLparID"); 
				// A remote ID of 65535 or null means no partner, and leaves serverLparName as "".
				if ((siServerLparID != null)&& (!(siServerLparID.equals(new UnsignedInt16( 65535))))) {//Remote ID may be null if we have not defined a partner
					//		get server LparMgr, get the server Lpar Name
					OmLparMgr serverLparMgr = cecMgr.getLparMgr(siServerLparID.intValue());
					if(serverLparMgr != null)
					{
						serverLparName = serverLparMgr.getUserDefinedName();
					}
					else
					{
						// we d't have ID of the server lpar ==> "Any" partition
						serverLparName = null;
					}
						
				}
				// get server slot number
				usiServerSlotNumber = (UnsignedInt16) curVS_RObject.getProperty("RemoteSlotID");
				
			}

			dataBean.setServerPartitionID(siServerLparID);
			dataBean.setServerPartitionName(serverLparName);
			dataBean.setServerSlotNumber(usiServerSlotNumber);
			

			// The backing device query runs a command on the partition, so it happens only when
			// bit 16 is set, the partition is active and it is an I/O server.
			if(PIVirtualSCSIDataBean.isMaskSet(pageFilter, 16))
			{
				
				//call this logic only if this page is required!
				if (lparMgr.isThisLparActive()){

					if(lparMgr.isRpaIoServer()){
						String drcIndex = (String) curVS_RObject.getProperty("DrcName");
						HMCLogger.log("virtialSCSI: The backing devices mask was set. Retrieving info");

						try 
						{

							// The lsmap field list fixes the order backing, LUN, physical
							// location, separated by ":", which parseVirtualScsiData reads back as
							// triples.
							String lsMapResult = PIIOServer.sendIOServerCommand(lparName, LS_MAP_COMMAND + drcIndex);

							if(lsMapResult != null){
								Vector backingDevices = parseVirtualScsiData(lsMapResult);
								dataBean.setBackingDevices(backingDevices);
							}

						} catch (PIHscServerException e) {
							HMCLogger.log("virtialSCSI: error retrieving backing devices");
							e.printStackTrace();
						}
						
					}
				}

				
			} else {
				HMCLogger.log("virtialSCSI: The backing devices mask was not set- did not retieve");	
			}
								
			dataBeans.add(dataBean);
		}
		
		return dataBeans;

	}
	
	/**
	 * Reads the ":"-separated lsmap output three tokens at a time; leftover tokens short of a
	 * triple are dropped. Input "hd1:0x8100:U78" gives one bean for device hd1, LUN 0x8100 and
	 * location U78.
	 */
	private static Vector parseVirtualScsiData(String lsMapResult)
	{
		
		Vector backingDevices = new Vector();
		
		StringTokenizer tokenSet = new StringTokenizer(lsMapResult,":");
		
		// each entry is a triple of backing device, LUN and backing device location
		while(tokenSet.hasMoreElements() && tokenSet.countTokens() >= 3)
		{
			
			String backingDevice = tokenSet.nextToken();
			
			backingDevice = backingDevice.trim();
			
			String lunLoc =  tokenSet.nextToken();
			
			lunLoc = lunLoc.trim();
			
			String backingDeviceLoc = tokenSet.nextToken();
			
			backingDeviceLoc = backingDeviceLoc.trim();
			
			// A triple is kept when any of its three fields is non-empty after trimming.
			if((backingDevice != null && !backingDevice.equals("")) || (lunLoc != null  && !lunLoc.equals("")) || (backingDeviceLoc != null  && !backingDeviceLoc.equals("")))
			{
				PIVirtualSCSIAdapterDataBean backingDeviceBean = new PIVirtualSCSIAdapterDataBean(backingDeviceLoc,
					backingDevice, lunLoc);
				HMCLogger.log("PILparVirtualIOMethProv: "+ backingDeviceBean.toString());
				backingDevices.add(backingDeviceBean);
			}
			else
			{
				HMCLogger.log("The backing device is null or empty");
			}
			
		}
		return backingDevices;
	}
	

	
	/**
	 * This method retrieves the PI Virtual Fibre Channel data beans for 
	 * the Virtual Fibre Channel slots of the lpar passed in.
	 * 
	 * @param objectPath - The lpar to query.
	 * @param cecMgr - The cec that the lpar belongs to.
	 * @param inParms - The list of Virtual Fibre Channel slots to query. 
	 * @param outParms - The Virtual Fibre Channel data beans.  
	 * @return - Good CIM Value.
	 */
	public CIMValue getVFCDataBeans(CIMObjectPath objectPath, OmCecMgr cecMgr, Vector inParms, Vector outParms) throws RException, PIHscServerException
	{
		Vector slotNames;
		if(GlobalConfig.callMethodsWithValues)
		{
			slotNames = (Vector)((CIMValue)inParms.elementAt(0)).getValue();
		} else {
			slotNames = (Vector)((CIMProperty) inParms.elementAt(0)).getValue().getValue();
		}
		
		m_lparMgr = cecMgr.getLparMgr(objectPath);
		
		Vector encodedBeans = new Vector();
		if(null == m_lparMgr)
		{
			HMCLogger.log("partition COP: "+objectPath.toString());
			throw new PIHscServerException("2916");
		}
		PICECInfoRetriever infoRetriever = new PICECInfoRetriever(cecMgr);
		// As in the other entry points, a null partition manager is rejected before use here.
		encodedBeans = infoRetriever.getLparVFCDataBean(slotNames, m_lparMgr,m_lparMgr.getObject());
		outParms.add(new CIMProperty("encodedDataBeans", new CIMValue(encodedBeans, new CIMDataType(CIMDataType.STRING_ARRAY))));
		return goodResponse();
	}
}
