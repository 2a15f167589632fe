package com.ibm.hmc.idp.cec;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCIOClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIIOBusDataBean;
import com.ibm.hsc.client.PIIODrawerDataBean;
import com.ibm.hsc.client.PIIOPoolDataBean;
import com.ibm.hsc.client.PIIORSlotBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.PIIODescriptionLookup;
import com.ibm.hsc.common.util.PropertyBean;

import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Builds I/O drawer, bus and slot beans for one CEC from adapter queries, narrowed by the filter
 * lists held here. The filter lists are owned by this object: every constructor and modifyFilters
 * copies the caller's arrays or collections, so later changes to them have no effect here.
 */
public class IdpCecIo implements PIHSCIOClient 
{
    /**
     * Shared zero-length array for the single-argument constructor; it adds nothing to the filter
     * lists, so every filter starts empty.
     */
    private static final String[] EMPTY_FILTER_LIST = new String[0];
    
    private PIHSCCECClient m_cecClient = null;
    private Collection m_drawerIDs;
    private Collection m_busIDs;
    private Collection m_slotIDs;
    private Collection m_lparNames;
    private Collection m_lparIDs;
    private Collection m_poolIDs;
    /**
     * Set by the three-argument modifyFilters so the next getIODrawerDataBeanHash rebuilds instead
     * of returning the cached hashtable; cleared again after each rebuild.
     */
    private boolean m_filterUpdate;
    /**
     * Drawer hashtable from the last rebuild, keyed by drawer ID. It stays null until the first
     * call to getIODrawerDataBeanHash.
     */
    private Hashtable m_dbHash;
        
    /**
     * Construct new IdpCecIo object.
     * 
     * @param cecClient PIHSCCECClient reference object for a CEC
     * @param drawerIDs set of drawer ID strings by which to filter database queries
     * @param busIDs set of bus ID strings by which to filter database queries
     * @param slotIDs set of slot ID strings by which to filter database queries
     * @param lparNames set of LPAR names strings by which to filter database queries
     * @param lparIDs set of LPAR ID strings by which to filter database queries
     * @param poolIDs set of pool ID strings by which to filter database queries
     */
    public IdpCecIo(PIHSCCECClient cecClient, String[] drawerIDs, String[] busIDs, String[] slotIDs, 
    		        String[] lparNames, String[] lparIDs, String[] poolIDs)
    {
        m_drawerIDs = new LinkedList();
        m_busIDs = new LinkedList();
        m_slotIDs = new LinkedList();
        m_lparNames = new LinkedList();
        m_lparIDs = new LinkedList();
        m_poolIDs = new LinkedList();
        m_cecClient = cecClient; 
        m_filterUpdate = false;        
        // A null array leaves its list empty, because convertArrayToCollection skips null input.
        convertArrayToCollection(m_drawerIDs, drawerIDs);
        convertArrayToCollection(m_busIDs, busIDs);
        convertArrayToCollection(m_slotIDs, slotIDs);
        convertArrayToCollection(m_lparNames, lparNames);
        convertArrayToCollection(m_lparIDs, lparIDs);
        convertArrayToCollection(m_poolIDs, poolIDs);
    }
    
    /**
     * Construct new IdpCecIo object.
     * 
     * @param cecClient PIHSCCECClient reference object for a CEC
     */
    public IdpCecIo(PIHSCCECClient cecClient)
    {
        this(cecClient, EMPTY_FILTER_LIST, EMPTY_FILTER_LIST, EMPTY_FILTER_LIST,
        		EMPTY_FILTER_LIST, EMPTY_FILTER_LIST, EMPTY_FILTER_LIST);
    }
    
    /**
     * Construct new IdpCecIo object.
     * 
     * @param cecClient PIHSCCECClient reference object for a CEC
     * @param drawerIDs set of drawer ID strings by which to filter database queries
     * @param busIDs set of bus ID strings by which to filter database queries
     * @param slotIDs set of slot ID strings by which to filter database queries
     * @param lparNames set of LPAR names strings by which to filter database queries
     * @param lparIDs set of LPAR ID strings by which to filter database queries
     * @param poolIDs set of pool ID strings by which to filter database queries
     */
    public IdpCecIo(PIHSCCECClient cecClient, Collection drawerIDs, Collection busIDs, Collection slotIDs,
    		        Collection lparNames, Collection lparIDs, Collection poolIDs)
    {
        m_drawerIDs = new LinkedList();
        m_busIDs = new LinkedList();
        m_slotIDs = new LinkedList();
        m_lparNames = new LinkedList();
        m_lparIDs = new LinkedList();
        m_poolIDs = new LinkedList();
        m_cecClient = cecClient; 
        // Unlike the array constructor, a null collection here throws NullPointerException from
        // addAll. m_filterUpdate is not set and keeps its default of false.
        m_drawerIDs.addAll(drawerIDs);
        m_busIDs.addAll(busIDs);
        m_slotIDs.addAll(slotIDs);
        m_lparNames.addAll(lparNames);
        m_lparIDs.addAll(lparIDs);
        m_poolIDs.addAll(poolIDs);
    }
        
    /**
     * Replace the filter IDs used for subsequent queries
     * 
     * @param drawerIDs set of drawer ID strings by which to filter database queries
     * @param busIDs set of bus ID strings by which to filter database queries
     * @param slotIDs set of slot ID strings by which to filter database queries
     */
    @Override
    public void modifyFilters(String[] drawerIDs, String[] busIDs, String[] slotIDs)
    {
        // Mark the cache stale before the lists change, so the next drawer hash query requeries
        // with the new filters.
        m_filterUpdate = true;
        m_drawerIDs.clear();
        m_busIDs.clear();
        m_slotIDs.clear();
        convertArrayToCollection(m_drawerIDs, drawerIDs);
        convertArrayToCollection(m_busIDs, busIDs);
        convertArrayToCollection(m_slotIDs, slotIDs);        
    }

    /**
     * Replace the filter IDs used for subsequent queries
     * 
     * @param drawerIDs set of drawer ID strings by which to filter database queries
     * @param busIDs set of bus ID strings by which to filter database queries
     * @param slotIDs set of slot ID strings by which to filter database queries
     */
    @Override
    public void modifyFilters(Collection drawerIDs, Collection busIDs, Collection slotIDs)
    {
        m_filterUpdate = true;
        m_drawerIDs.clear();
        m_busIDs.clear();
        m_slotIDs.clear();
        // A null collection throws NullPointerException here, after the old filters were already
        // cleared.
        m_drawerIDs.addAll(drawerIDs);
        m_busIDs.addAll(busIDs);
        m_slotIDs.addAll(slotIDs);
    }
        
    /**
     * Replace the filter IDs used for subsequent queries
     * 
     * @param drawerIDs set of drawer ID strings by which to filter database queries
     * @param busIDs set of bus ID strings by which to filter database queries
     * @param slotIDs set of slot ID strings by which to filter database queries
     * @param lparNames set of LPAR names strings by which to filter database queries
     * @param lparIDs set of LPAR ID strings by which to filter database queries
     * @param poolIDs set of pool ID strings by which to filter database queries
     */
    @Override
    public void modifyFilters(String[] drawerIDs, String[] busIDs, String[] slotIDs, 
    		                  String[] lparNames, String[] lparIDs, String[] poolIDs)
    {      
    	// Delegating marks the cache stale and replaces the drawer, bus and slot filters; only the
    	// LPAR and pool lists are handled below.
    	modifyFilters(drawerIDs, busIDs, slotIDs);
        m_lparIDs.clear();
        m_lparNames.clear();
        m_poolIDs.clear();
        convertArrayToCollection(m_lparNames, lparNames);
        convertArrayToCollection(m_lparIDs, lparIDs);
        convertArrayToCollection(m_poolIDs, poolIDs);
    }

    /**
     * Replace the filter IDs used for subsequent queries
     * 
     * @param drawerIDs set of drawer ID strings by which to filter database queries
     * @param busIDs set of bus ID strings by which to filter database queries
     * @param slotIDs set of slot ID strings by which to filter database queries
     * @param lparNames set of LPAR names strings by which to filter database queries
     * @param lparIDs set of LPAR ID strings by which to filter database queries
     * @param poolIDs set of pool ID strings by which to filter database queries
     */
    @Override
    public void modifyFilters(Collection drawerIDs, Collection busIDs, Collection slotIDs, 
    		                  Collection lparNames, Collection lparIDs, Collection poolIDs)
    {      
    	// Delegating to the three-collection form also sets m_filterUpdate, so a cached drawer
    	// hash is rebuilt.
    	modifyFilters(drawerIDs, busIDs, slotIDs);
        m_lparIDs.clear();
        m_lparNames.clear();
        m_poolIDs.clear();
        m_lparNames.addAll(lparNames);
        m_lparIDs.addAll(lparIDs);
        m_poolIDs.addAll(poolIDs);
    }
        
    /**
     * Find the IO drawer data beans.
     * 
     * @param refresh true if update
     * @return IO drawer data bean hashtable
     * @throws PIHscClientException thrown if query error occurs
     */
    @Override
    public Hashtable getIODrawerDataBeanHash(boolean refresh) throws PIHscClientException
    {
        // The cached hashtable is reused only when the caller does not ask for a refresh, no
        // filter has changed since the last build, and a build has already happened.
        if (!refresh && !m_filterUpdate && null != m_dbHash)
        {
            return m_dbHash;
        }
    
        Hashtable drawerHash = new Hashtable();
        PIIODrawerDataBean currentDrawer;
        PIIOBusDataBean currentBus;
        String currentDrawerID;
        String currentBusID;
        
        // query drawers, buses and slots
        Vector ioDrawerDataBeans = getIODrawerDataBeans();
        Vector ioBusDataBeans = getIOBusDataBeans();
        Vector ioSlotDataBeans = getIOSlotDataBeans();

        // collecting buses for each drawer and slots for each bus
        for (int i = 0; i < ioDrawerDataBeans.size(); i++)
        {
            currentDrawer = (PIIODrawerDataBean)(ioDrawerDataBeans.get(i));
            currentDrawerID = currentDrawer.getDrawerID();
            Hashtable busHash = new Hashtable();
            for (int j = 0; j < ioBusDataBeans.size(); j++)
            {
                currentBus = (PIIOBusDataBean)(ioBusDataBeans.get(j));
                // A bus with a blank drawer ID (" ") is kept only if drawerIDMatch accepts the
                // current drawer.
                if (currentBus.drawerIDMatch(currentDrawerID))
                {
                    currentBusID = currentBus.getBusID();
                    // get the slots for this bus
                    int numSlots = 0;
                    Hashtable slotHash = new Hashtable();
                    for (int k = 0; k < ioSlotDataBeans.size(); k++)
                    {
                        PIIOSlotDataBean currentSlot = (PIIOSlotDataBean)(ioSlotDataBeans.get(k));
                        if (currentSlot.busIDMatch(currentBusID))
                        {
                            numSlots++;
                            // Slots are keyed by DRC index, so two slots with the same index leave
                            // only the last one in the hash, while numSlots still counts both.
                            slotHash.put(currentSlot.getDrcIndex(), currentSlot);
                        }
                    }
                    // The count is stored separately from the slot hash. Example: three matching
                    // slots, two of them sharing a DRC index, give numSlots 3 but a hash of size
                    // 2.
                    currentBus.setNumSlots(new UnsignedInt16(numSlots));
                    currentBus.setSlots(slotHash);
                    // Buses with the same bus ID under one drawer overwrite each other; the last
                    // one read wins.
                    busHash.put(currentBus.getBusID(), currentBus);
                }
            }
            currentDrawer.setBuses(busHash);
            // Drawer IDs are location codes, so a repeated location code keeps only the last
            // drawer bean.
            drawerHash.put(currentDrawer.getDrawerID(), currentDrawer);
        }
    
        // Cache the result and clear the stale flag only after a full rebuild succeeds. If a query
        // throws, the old cache and flag stay as they were.
        m_dbHash = drawerHash;
        m_filterUpdate = false;
        return drawerHash;
    }
    
    /**
     * Find IO pool data beans, based on last set filters.
     * 
     * @param poolBeans bean collection reference (output)
     * @throws PIHscClientException thrown if query error occurs
     */
    @Override
    public void getIOPoolDataBeans(Collection poolBeans) throws PIHscClientException
    {
        Map requestParams = new HashMap();
        Map responseParams = new HashMap();

        // Copies are sent so the adapter call never holds the live filter lists.
        requestParams.put("LparIds", new Vector(m_lparIDs));
        requestParams.put("LparNames", new Vector(m_lparNames));
        requestParams.put("IoPoolFilter", new Vector(m_poolIDs));
        String serviceName = "GetIoPoolDataBeans";

        CvMethodRouter router = CvMethodRouter.getMethodRouter();
        router.callAdapterMethod(m_cecClient.getObjectId(), serviceName, requestParams, responseParams);

        // Each entry is one encoded bean string; a missing response key throws
        // NullPointerException on size().
        Vector dataBeanStrings = (Vector)(responseParams.get("EncodedDataBeans"));
        int limit = dataBeanStrings.size();
        for (int i = 0; i < limit; i++)
        {
            PIIOPoolDataBean iobean = (PIIOPoolDataBean)(PIIOPoolDataBean.decode((String)(dataBeanStrings.get(i))));            
            poolBeans.add(iobean);
        }
            
        return;
    }
    
    /**
     * Find the IO drawer data beans.
     * 
     * @return Vector of IO drawer data beans
     * @throws PIHscClientException thrown if query error occurs
     */
    @Override
    public Vector getIODrawerDataBeans() throws PIHscClientException
    {
        PIIODrawerDataBean currentDrawerDB;
        Vector ioDrawerDataBeans = new Vector();
        
        Map requestParams = new HashMap();
        Map responseParams = new HashMap();

        requestParams.put("DrawerLocs", new Vector(m_drawerIDs));
        String serviceName = "GetIODrawers";

        CvMethodRouter router = CvMethodRouter.getMethodRouter();
        router.callAdapterMethod(m_cecClient.getObjectId(), serviceName, requestParams, responseParams);

        Vector locCodes = (Vector)(responseParams.get("DrawerLocCode"));
        int limit = locCodes.size();
        for (int i = 0; i < limit; i++)
        {
            currentDrawerDB = new PIIODrawerDataBean();
            String locCode = (String)(locCodes.get(i));
            // Null or "%EMPTY%" entries are skipped, so the result can hold fewer beans than the
            // response has rows.
            if (locCode == null || locCode.equals("%EMPTY%"))
            {
                continue;
            }
            currentDrawerDB.setDrawerLocCode(locCode);
            currentDrawerDB.setDrawerID(locCode);
            currentDrawerDB.setDrawerType("");
            currentDrawerDB.setDrawerModel("");
            currentDrawerDB.setDrawerSerial("");
            ioDrawerDataBeans.add(currentDrawerDB);
        }
            
        return ioDrawerDataBeans;
    }
    
    /**
     * Find the IO bus data beans.
     * 
     * @return Vector of IO bus data beans
     * @throws PIHscClientException thrown if query error occurs
     */
    @Override
    public Vector getIOBusDataBeans() throws PIHscClientException
    {
        Vector ioBusDataBeans = new Vector();
        PIIOBusDataBean currentBusDB;
        
        Map requestParams = new HashMap();
        Map responseParams = new HashMap();

        requestParams.put("DrawerLocs", new Vector(m_drawerIDs));
        requestParams.put("BusIDs", new Vector(m_busIDs));
        String serviceName = "GetIOBuses";

        CvMethodRouter router = CvMethodRouter.getMethodRouter();
        router.callAdapterMethod(m_cecClient.getObjectId(), serviceName, requestParams, responseParams);

        Vector locCodes = (Vector)(responseParams.get("DrawerLocCode"));
        Vector busIds = (Vector)(responseParams.get("BusID"));
        Vector busBackplanLocs = (Vector)(responseParams.get("BusBackplanLoc"));
        Vector busDrcIndexes = (Vector)(responseParams.get("BusDRCIndex"));
        Vector drcNames = (Vector)(responseParams.get("BusDRCName"));
        int limit = locCodes.size();
        for (int i = 0; i < limit; i++)
        {
            currentBusDB = new PIIOBusDataBean();
            String locCode = (String)(locCodes.get(i));
            // Unlike drawer rows, bus rows without a drawer are kept, with a blank drawer ID.
            if (locCode == null || locCode.equals("%EMPTY%"))
            {
                currentBusDB.setDrawerLocCode(" ");
                currentBusDB.setDrawerID(" ");
            }
            else
            {
                currentBusDB.setDrawerLocCode(locCode);
                currentBusDB.setDrawerID(locCode);                
            }
            String param = (String)(busIds.get(i));
            // Only the drawer and backplane columns are checked for null here. A null bus ID, DRC
            // index or DRC name throws NullPointerException.
            if (!param.equals("%EMPTY%"))
            {
                currentBusDB.setBusID(param);
            }
            else 
            { 
                currentBusDB.setBusID(" "); // leave as blank
            }
            param = (String)(busBackplanLocs.get(i));
            if (param == null || param.equals("%EMPTY%"))
            {
                currentBusDB.setBusLocationCode(" ");
            }
            else 
            { 
                currentBusDB.setBusLocationCode(param); 
            }            
            param = (String)(busDrcIndexes.get(i));
            if (!param.equals("%EMPTY%"))
            {
                // A bad DRC index is logged and left unset, and the bus is still added.
                try 
                { 
                    currentBusDB.setBusDrcIndex(new UnsignedInt32(param));
                }
                catch (NumberFormatException nfe)
                {
                    System.out.println("invalid bus DRC index: " + param);
                    nfe.printStackTrace();
                }
            }            
            param = (String)(drcNames.get(i));
            if (!param.equals("%EMPTY%"))
            { 
                currentBusDB.setBusDrcName(param); 
            }            
            ioBusDataBeans.add(currentBusDB);
        }
        
        return ioBusDataBeans;
    }
    
    /**
     * Find the IO slot data beans.
     * 
     * @return Vector of IO slot data beans
     * @throws PIHscClientException thrown if query error occurs
     */
    @Override
    public Vector getIOSlotDataBeans() throws PIHscClientException
    {
        Vector ioSlotDataBeans = new Vector();
        PIIOSlotDataBean currentSlotDB;
        
        Map requestParams = new HashMap();
        Map responseParams = new HashMap();
        Vector lparFilters = null;
        Boolean isLparID = null;
        // LPAR names take precedence. When any name filter is set, the ID filter is not sent, and
        // isLparID tells the adapter how to read the list.
        if (0 < m_lparNames.size())
        {
            lparFilters = new Vector(m_lparNames);
            isLparID = Boolean.FALSE;
        }
        else
        {
            lparFilters = new Vector(m_lparIDs);
            isLparID = Boolean.TRUE;
        }
              
        requestParams.put("DrawerLocs", new Vector(m_drawerIDs));
        requestParams.put("BusIDs", new Vector(m_busIDs));
        requestParams.put("SlotDRCIndexes", new Vector(m_slotIDs));            
        requestParams.put("LparFilters", new Vector(lparFilters));
        requestParams.put("isLparID", isLparID);
        requestParams.put("IOPoolFilter", new Vector(m_poolIDs));
        String serviceName = "GetIOSlots";

        CvMethodRouter router = CvMethodRouter.getMethodRouter();
        router.callAdapterMethod(m_cecClient.getObjectId(), serviceName, requestParams, responseParams);
        
        // get CEC information to determine translation table
        PIIODescriptionLookup ioLookupTable = null;
        String[] cecAttrs = new String[1];
        cecAttrs[0] = "brand";
        PICECDataBean cecDataBean = null;
        // This makes a second remote query, only for the brand. A failure here throws before any
        // slot is built.
        cecDataBean = m_cecClient.getCECDataBean(cecAttrs);
        ioLookupTable = new PIIODescriptionLookup(cecDataBean.getBrand());
        
        Vector drawerLocs = (Vector)(responseParams.get("DrawerLoc"));
        Vector busIDs = (Vector)(responseParams.get("BusID"));
        Vector physLocs = (Vector)(responseParams.get("PhysLoc"));
        Vector drcIndexes = (Vector)(responseParams.get("DrcIndex"));
        Vector slotPoolIDs = (Vector)(responseParams.get("SlotIOPoolID"));
        Vector pciVenIDs = (Vector)(responseParams.get("PCIVenID"));
        Vector pciDevIDs = (Vector)(responseParams.get("PCIDeviceID"));
        Vector pciSubVenIDs = (Vector)(responseParams.get("PCISubVenID"));
        Vector pciSubDevIDs = (Vector)(responseParams.get("PCISubDeviceID"));
        Vector pciClasses = (Vector)(responseParams.get("PCIClass"));
        Vector pciRevIDs = (Vector)(responseParams.get("PCIRevID"));
        Vector busGroups = (Vector)(responseParams.get("BusGrouping"));
        Vector iopInfos = (Vector)(responseParams.get("IOPInfo"));
        Vector vpdOS400s = (Vector)(responseParams.get("HasOS400VPD"));
        Vector vpdTypes = (Vector)(responseParams.get("VPDType"));
        Vector vpdModels = (Vector)(responseParams.get("VPDModel"));
        Vector vpdSerials = (Vector)(responseParams.get("VPDSerial"));
        Vector featureCodesO = (Vector)(responseParams.get("FeatureCodeO"));
        Vector featureCodesL = (Vector)(responseParams.get("FeatureCodeL"));
        Vector featureCodesA = (Vector)(responseParams.get("FeatureCodeA"));
        Vector descKeys = (Vector)(responseParams.get("DescriptionKeys"));
        Vector ownerIDs = (Vector)(responseParams.get("OwnerID"));
        Vector ownerClasses = (Vector)(responseParams.get("OwnerClass"));
        Vector lparNames = (Vector)(responseParams.get("LPARName"));
        Vector lparIDs = (Vector)(responseParams.get("LPARID"));
        Vector parentDrcs = (Vector)(responseParams.get("ParentDRCIndex"));
        Vector drcNames = (Vector)(responseParams.get("DRCName"));
        Vector iorSlotVec = (Vector)(responseParams.get("IORSlot"));
        Vector slotAttributesVec = (Vector)(responseParams.get("RsrvdSlotAttr"));
        
        // The reserved slot attribute column is read here, but no value is used.
        if(slotAttributesVec != null && slotAttributesVec.size() > 0){
        	for (int i = 0; i < slotAttributesVec.size(); i++) {
        		String attrStr =(String) slotAttributesVec.get(i);
        	        
        	}
        }
        
        int limit = drawerLocs.size();
        
    	for (int i = 0; i < limit; i++){
            currentSlotDB = new PIIOSlotDataBean();
            String param = (String)(drawerLocs.get(i));
            if (param == null || param.equals("%EMPTY%"))
            {
                currentSlotDB.setDrawerLocCode(" ");
                currentSlotDB.setDrawerID(" ");
            }
            else
            {
                currentSlotDB.setDrawerLocCode(param);
                currentSlotDB.setDrawerID(param);
            }
            param = (String)(busIDs.get(i));
            if (!param.equals("%EMPTY%"))
            {
                currentSlotDB.setBusID(param);
            }
            else 
            { 
                currentSlotDB.setBusID(" "); // leave as blank
            }
            param = (String)(physLocs.get(i));
            if (param == null || param.equals("%EMPTY%"))
            {
                currentSlotDB.setLocation(" ");            	
            }
            else 
            {
            	currentSlotDB.setLocation(param);
            }
            param = (String)(pciVenIDs.get(i));
            if (!param.equals("%EMPTY%"))
            {
                // Numeric columns that fail to parse are logged and left unset; the slot is still
                // returned.
                try 
                { 
                    currentSlotDB.setPciVendorId(new UnsignedInt16(param));
                }
                catch (NumberFormatException nfe)
                {
                    System.out.println("invalid PCI Vendor ID: " + param);
                    nfe.printStackTrace();
                }
            }
            param = (String)(pciSubVenIDs.get(i));
            if (!param.equals("%EMPTY%"))
            {
                try 
                {
                    currentSlotDB.setPciSubsVendId(new UnsignedInt16(param));
                }
                catch (NumberFormatException nfe)
                {
                    System.out.println("invalid PCI Sub Vendor ID: " + param);
                    nfe.printStackTrace();                   
                }
            }
            param = (String)(pciDevIDs.get(i));
            if (!param.equals("%EMPTY%"))
            {
                try 
                { 
                    currentSlotDB.setPciDeviceId(new UnsignedInt16(param));
                }
                catch (NumberFormatException nfe)
                {
                    System.out.println("invalid PCI Device ID: " + param);
                    nfe.printStackTrace();                   
                }
            }
            param = (String)(pciSubDevIDs.get(i));
            if (!param.equals("%EMPTY%"))
            {
                try 
                { 
                    currentSlotDB.setPciSubsDevId(new UnsignedInt16(param));
                }
                catch (NumberFormatException nfe)
                {
                    System.out.println("invalid PCI Sub Device ID: " + param);
                    nfe.printStackTrace();                   
                }
            }
            param = (String)(pciClasses.get(i));
            if (!param.equals("%EMPTY%"))
            {
                try 
                { 
                    UnsignedInt16 intVal = new UnsignedInt16(param);
                    currentSlotDB.setPciClass(intVal);
                    // The class description is set only if the class code parses.
                    if (ioLookupTable != null) currentSlotDB.setPciClassInfo(ioLookupTable.lookupClassCode(intVal));
                }                 
                catch (NumberFormatException nfe)
                {
                    System.out.println("invalid PCI Class: " + param);
                    nfe.printStackTrace();
                }
            }
            param = (String)(pciRevIDs.get(i));
            if (!param.equals("%EMPTY%"))
            {
                try 
                { 
                    currentSlotDB.setPciRevisionId(new UnsignedInt8(param));
                }                 
                catch (NumberFormatException nfe)
                {
                    System.out.println("invalid PCI Rev ID: " + param);
                    nfe.printStackTrace();
                }
            }
            param = (String)(busGroups.get(i));
            if (!param.equals("%EMPTY%"))
            {
                try 
                { 
                    currentSlotDB.setBusGrouping(new UnsignedInt8(param));
                }                 
                catch (NumberFormatException nfe)
                {
                    System.out.println("invalid bus group: " + param);
                    nfe.printStackTrace();
                }
            }            
            param = (String)(drcIndexes.get(i));
            if (!param.equals("%EMPTY%"))
                { currentSlotDB.setDrcIndex(param); }
            param = (String)(drcNames.get(i));
            if (!param.equals("%EMPTY%"))
                { currentSlotDB.setDrcName(param); }
            param = (String)(ownerClasses.get(i));
            if (!param.equals("%EMPTY%"))
            {
                try 
                { 
                    currentSlotDB.setOwnerClass(new UnsignedInt8(param));
                }                 
                catch (NumberFormatException nfe)
                {
                    System.out.println("invalid owner class: " + param);
                    nfe.printStackTrace();
                }
            }
            param = (String)(ownerIDs.get(i));
            if (!param.equals("%EMPTY%"))
            {
                try 
                { 
                    currentSlotDB.setOwnerId(new UnsignedInt16(param));
                }                 
                catch (NumberFormatException nfe)
                {
                    System.out.println("invalid owner id: " + param);
                    nfe.printStackTrace();
                }
            }
            param = (String)(iopInfos.get(i));
            if (!param.equals("%EMPTY%"))
            {
                try 
                { 
                    // The 16-bit IOP info is turned into bytes and then into a bit set, so each
                    // flag can be tested by bit index.
                    currentSlotDB.setIopInfo(ByteUtilities.byteArrayToBitSet(
                            ByteUtilities.intToByteArray(
                                    ((new UnsignedInt16(param)).intValue()))));
                }                 
                catch (NumberFormatException nfe)
                {
                    System.out.println("invalid IOP info: " + param);
                    nfe.printStackTrace();
                }
            }
            param = (String)(vpdOS400s.get(i));
            if (!param.equals("%EMPTY%"))
            {
                try 
                { 
                    currentSlotDB.setHasOS400Vpd(new UnsignedInt8(param));
                }                 
                catch (NumberFormatException nfe)
                {
                    System.out.println("invalid OS400 VPD: " + param);
                    nfe.printStackTrace();
                }
            }
            boolean ccOK = false;
            boolean ccdOK = false;
            param = (String)(vpdTypes.get(i));
            if (!param.equals("%EMPTY%"))
            {
                currentSlotDB.setVpdType(param);
            }
            param = (String)(vpdModels.get(i));
            if (!param.equals("%EMPTY%"))
            {
                ccOK = true;
                currentSlotDB.setVpdModel(param);
            }
            param = (String)(vpdSerials.get(i));
            if (!param.equals("%EMPTY%"))
            {
                ccdOK = true;
                currentSlotDB.setVpdSerial(param);
            }
            // A CCIN description needs a model and a serial. The key is type-model, for example
            // "1234-001"; the type is read back from the bean even when it was "%EMPTY%" and never
            // set.
            if (ioLookupTable != null && ccOK && ccdOK)
            {
                currentSlotDB.setCcinDescription(ioLookupTable.lookupCCIN(currentSlotDB.getVpdType() + "-" + currentSlotDB.getVpdModel()));
            }
            String tmpString = null;
            Vector featureCodes = new Vector();
            tmpString = (String)(featureCodesO.get(i));
            if (!tmpString.equals("%EMPTY%"))
            {
                // Feature codes from the O, L and A columns are joined in that order. Each value
                // is split on any '%' or '$' character, because StringTokenizer treats each
                // delimiter character on its own.
                featureCodes.addAll(convertToVec(tmpString, "%$"));
            }
            tmpString = (String)(featureCodesL.get(i));
            if (!tmpString.equals("%EMPTY%"))
            {
                featureCodes.addAll(convertToVec(tmpString, "%$"));
            }
            tmpString = (String)(featureCodesA.get(i));
            if (!tmpString.equals("%EMPTY%"))
            {
                featureCodes.addAll(convertToVec(tmpString, "%$"));
            }
            if (null != featureCodes)
            {
                String[] strArray = 
                    ((String[])(featureCodes.toArray(
                            new String[featureCodes.size()])));
                UnsignedInt16[] intArray = 
                    new UnsignedInt16[strArray.length];
                for (int k = 0; k < intArray.length; k++)
                {
                    // This parse has no try block, so a non-numeric feature code throws
                    // NumberFormatException out of the whole method.
                    intArray[k] = new UnsignedInt16(strArray[k]);
                }
                // Always called, even when all three columns are "%EMPTY%"; in that case it sets a
                // zero-length array.
                currentSlotDB.setFeatureCodes(intArray);
            }
            Vector descriptionKeys = null;
            tmpString = (String)(descKeys.get(i));
            if (!tmpString.equals("%EMPTY%"))
            {                
                descriptionKeys = convertToVec(tmpString, "%$");
            }
            
            // Without descriptions, an empty array is set rather than leaving the field unset.
            if (ioLookupTable != null && descriptionKeys != null)
            {
                String[] strArray = new String[descriptionKeys.size()];
                for (int k = 0; k < descriptionKeys.size(); k++)
                {
                    strArray[k] = ioLookupTable.lookupDescription(((String)(descriptionKeys.elementAt(k))));
                }
                currentSlotDB.setFeatureCodeDescriptions(strArray);
            }
            else
            {
                currentSlotDB.setFeatureCodeDescriptions(new String[0]);
            }
            
            
            // set these slot attributes after all the inferred attributes are set
            param = (String)(slotPoolIDs.get(i));
            if (!param.equals("%EMPTY%"))
            {
                try 
                { 
                    currentSlotDB.setIoPool(new UnsignedInt16(param));
                }                 
                catch (NumberFormatException nfe)
                {
                    System.out.println("invalid pool id: " + param);
                    nfe.printStackTrace();
                }
            }
            else { currentSlotDB.setIoPool(new UnsignedInt16(65535)); }
            param = (String)(lparIDs.get(i));
            if (!param.equals("%EMPTY%"))
            {
                try 
                { 
                    currentSlotDB.setOwner(new UnsignedInt16(param));
                }                 
                catch (NumberFormatException nfe)
                {
                    System.out.println("invalid slot owner: " + param);
                    nfe.printStackTrace();
                }
            }
            else { currentSlotDB.setOwner(new UnsignedInt16(65535)); }
            param = (String)(lparNames.get(i));
            if (!param.equals("%EMPTY%"))
            { 
                currentSlotDB.setOwnerName(param); 
            }
            param = (String)(parentDrcs.get(i));
            if (!param.equals("%EMPTY%")) {
            	currentSlotDB.setParentDrcIndex(param); 
            }else {
            	// "0" marks a slot with no parent DRC index.
            	currentSlotDB.setParentDrcIndex("0");
            }
            
            // storing iorSlot data
            if(iorSlotVec != null && iorSlotVec.size() > 0){
            	param = (String)(iorSlotVec.get(i));
            	if(!param.equals("%EMPTY%"))
            		currentSlotDB.setSlotIorData((PIIORSlotBean) PropertyBean.decode(param));
            }         
            
            // storing slot attributes data
            
            param = (slotAttributesVec == null) ? "%EMPTY%" : (String)(slotAttributesVec.get(i));
            if (!param.equals("%EMPTY%"))
            {
                currentSlotDB.setRsrvdSlotAttr(param);
            }
            
            
            
            ioSlotDataBeans.add(currentSlotDB);
        }
        

        return ioSlotDataBeans;
    }
 
    // split a delimited string into its tokens
    private Vector convertToVec(String parseStr, String delim)
    {
        Vector result = new Vector();

        if (parseStr != null)
        {
            StringTokenizer st = new StringTokenizer(parseStr,
                    delim);

            while (st.hasMoreTokens())
            {
                result.add(st.nextToken());
            }
        }

        return result;
    }

    /**
     * Add the array elements to the collection, if the array is not null.
     * 
     */
    private void convertArrayToCollection(Collection coll, Object[] array)
    {
        // A null array is treated as an empty filter.
        if (null != array)
        {
            for (int i = 0; i < array.length; i++)
            {
                coll.add(array[i]);
            }
        }
    }    
}
