/*
 * Answers CIM method calls about one managed system (CEC). It reads the object manager's lpar
 * managers and the CIMOM's associations, then packs the results into out parameters. Most methods
 * read positional or named in parameters and gather data through PILparInfo.getAuthLparList,
 * CimomWrapper.associators or helper providers. They encode that data as strings, property beans
 * or parallel string arrays, and add it to outParms either as a bare CIMValue or as a named
 * CIMProperty, depending on GlobalConfig.callMethodsWithValues. The instance shares the CEC
 * manager, the object path, the CIMOM handle and the current method name across calls, and many
 * entry points overwrite m_method before any lpar lookup reads it. Every method returning a
 * CIMValue returns UINT8 0, so a failure reaches the caller only as an exception, unless the
 * method swallows it.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.common.lpar.LparTypeUtils;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.propertybean.cec.PIProfileMapPropertyBean;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.client.PIHCADevice;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PIIODataBean;
import com.ibm.hsc.client.PIVirtualFCDataBean;
import com.ibm.hmc.propertybean.cec.PSPRelationShip;
import com.ibm.hsc.cim.provider.pi.cec.VSwitchProv;
import com.ibm.hsc.cim.provider.pi.vio.VasiMethProv;
import java.util.List;
import org.snia.wbem.cim.UnsignedInt32;
import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.vrm.OmSharedMemPoolUtils;
import com.ibm.hsc.rep.v50.R50Partition;
import com.ibm.hsc.propertybean.PICecPropertyBean;
import com.ibm.hsc.rep.RCimUtils;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.client.RClientObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbemcfg.GlobalConfig;

public class PICECInfoRetriever
{
    /**
     * Action codes for getIOInfo. The action sets how deep the drawer, bus and slot walk goes and
     * which column set comes back. Action 1 stops at drawers and returns one column of location
     * codes. Action 2 descends to buses and returns five parallel columns. Action 3 descends to
     * slots and returns twenty-six parallel columns. Any other value still walks buses and slots,
     * because every action other than 1 and 2 takes the slot branch.
     */
    public final static int IODRAWER_ACTION =  1;
	public final static int IOBUS_ACTION =  2;
	public final static int IOSLOT_ACTION =  3;
    /**
     * Two-character separator between joined values. getLPARProfiles uses it between an lpar id
     * and its user defined name in the label string, and getIOInfo uses it between feature codes.
     * A reader must split on the whole "%$" string, not on either character alone.
     */
    public static final String SEPE="%$";
    public static final int MAX_CEC_IP_ADDRS = 2;
    /**
     * Trace masks handed to Trace.trace through trace(). LPAR_TRACE_MASK marks the lpar-level SNI
     * method and isOS400. CEC_TRACE_MASK marks the system-wide virtual I/O, SNI and HCA methods.
     */
    public static final String LPAR_TRACE_MASK = "aplphscT";
    public static final String CEC_TRACE_MASK = "apcshscT";
	/**
	 * State selectors for getOS400Lpars, getRPALpars and getVIOServers. The filters compare with
	 * equals, so any Integer holding 0 or 1 works, not only these two instances. RUNNING keeps
	 * lpars whose PartitionState is 2, and NOT_RUNNING keeps those whose PartitionState is 0. An
	 * lpar in any other PartitionState appears only when the caller passes null.
	 */
	public static final Integer RUNNING = new Integer(0);
	public static final Integer NOT_RUNNING = new Integer(1);
  
    /**
     * The CEC that every method works on. Either constructor sets it once. It resolves lpar
     * managers by id, by Name or by user defined name, supplies the CEC name for HCA lookups, and
     * provides the I/O bean, the SPCN loop status and the shared memory pool support flag.
     */
    private OmCecMgr m_cecMgr = null;
    /**
     * Handle passed to every CimomWrapper.associators call and to the helper providers. It stays
     * null after the one-argument constructor until setCimomHandle is called.
     */
    private ProviderCIMOMHandle m_cimomHandle = null;
    /**
     * Object path of the CEC. It is the source object of the drawer, SNI and HCA association
     * queries, and getAuthLparList and PIVirtualIOFunctions receive it.
     */
    private CIMObjectPath m_cop = null;
    /**
     * Name of the method being served. getAuthLparList and PIVirtualIOFunctions receive it.
     * Several entry points, such as getIOUnits, GetSystemVirtualEthernetInfo and the virtual I/O
     * data bean methods, do not assign it. Those calls pass on whatever the previous call left, or
     * null on a fresh instance, unless setMethodName was used.
     */
    private String m_method = null;

    /**
     * This constructor leaves the object path and CIMOM handle null until the setters are called.
     * The methods that use them need that done first.
     */
    protected PICECInfoRetriever(OmCecMgr cmgr)
    {
        m_cecMgr = cmgr;
    }

    /**
     * When no object path is given, it is derived from the CEC manager's object id, so m_cop is
     * never null after this constructor.
     */
    protected PICECInfoRetriever(OmCecMgr cmgr, CIMObjectPath cop,
            ProviderCIMOMHandle ch) throws RException, CIMException
    {
        m_cecMgr = cmgr;
        m_cimomHandle = ch;
        // A caller-supplied path is kept as given. Only a null path makes the constructor ask
        // RCimUtils for a path. A failure there propagates as RException or CIMException, and the
        // instance is not built.
        if (null == cop)
        {
            m_cop = RCimUtils.getInstance().getCIMObjectPath(cmgr.getObjectId());
        }
        else
        {
            m_cop = cop;
        }
    }

    /*
     * Returns the encoded extended CEC data bean for the CEC.
     * In parameter: UINT16 data level. Out parameter: encoded bean "propBean".
     */
    protected CIMValue getCECData(Vector inParms, Vector outParms)
    {
        m_method = "GetCECData";
        
        // Only the first in parameter is read. It may be a bare CIMValue or a CIMProperty, and the
        // code tests its type directly instead of consulting GlobalConfig.callMethodsWithValues. A
        // value that is not an UnsignedInt16 fails the cast with ClassCastException before
        // PISysInfo is built.
        Object parm = inParms.get(0);
        UnsignedInt16 indexVal = null;
        if (parm instanceof CIMValue)
        {
            indexVal = (UnsignedInt16) ((CIMValue) parm).getValue();
        }
        else
        {
            indexVal = (UnsignedInt16) ((CIMProperty) parm).getValue().getValue();
        }
        // PISysInfo gets the CIMOM handle, and getExtendedCecData gets the CEC manager and the
        // level as a plain int. The returned bean's encode() is the only data sent back.
        PISysInfo sysinfo = new PISysInfo(m_cimomHandle);
        PICecPropertyBean bean = sysinfo.getExtendedCecData(m_cecMgr, indexVal.intValue());
        
        // The encoded bean is always added as a named "propBean" CIMProperty. This method ignores
        // GlobalConfig.callMethodsWithValues, unlike the other methods that return property beans.
        CIMValue cv = new CIMValue(bean.encode(), new CIMDataType(CIMDataType.STRING));
        outParms.add(new CIMProperty("propBean", cv));
        
        return new CIMValue(new UnsignedInt8((short) 0));
    }

    /**
     * Returns the virtual ethernet information of the running RPA lpars and
     * Virtual I/O servers, encoded in a property bean.
     * @param outParms
     * @throws PIHscServerException
     */
    public CIMValue GetSystemVirtualEthernetInfo(Vector outParms) throws PIHscServerException
    {
    	trace(CEC_TRACE_MASK, "GetVLANInfo() <------");

        // The bean is declared with the single key VLANS. Whatever PIVirtualIOFunctions returns is
        // stored under it and encoded as a whole.
        PropertyBean propBean = new PropertyBean(new String[] {"VLANS"}); 
        // Both maps are keyed by lpar id, the text of Name before the first "*". Only their key
        // sets reach PIVirtualIOFunctions, so the "user defined name/Name" values are built and
        // then not used here.
        HashMap rpaHash = getRPALpars(PICECInfoRetriever.RUNNING);
        HashMap vioHash = getVIOServers(PICECInfoRetriever.RUNNING);
        PIVirtualIOFunctions pivio = new PIVirtualIOFunctions(m_cecMgr, m_cop, m_cimomHandle, m_method);
        // Only running RPA lpars and running VIO servers are passed in, by id.
        propBean.setProperty("VLANS", pivio.getSystemVirtualEthernetInfo(rpaHash.keySet(), vioHash.keySet()));
     
        // The encoded bean goes out either as a bare string value or as the named "propBean"
        // property. Callers in value mode find it by position, and callers in property mode find
        // it by that name.
        if (GlobalConfig.callMethodsWithValues)
            outParms.add(new CIMValue(propBean.encode(), new CIMDataType(CIMDataType.STRING)));
        else
            outParms.add(new CIMProperty("propBean", new CIMValue(propBean.encode(), new CIMDataType(CIMDataType.STRING))));
        trace(CEC_TRACE_MASK, "GetVLANInfo() ------>");
        return new CIMValue(new UnsignedInt8((short) 0));

    }
    
       
    public CIMValue GetSystemSCSIServerInfo(Vector outParms) throws PIHscServerException
    {
    	trace(CEC_TRACE_MASK, "GetVirtualIOServers() <------");
    
        PropertyBean prop = new PropertyBean(new String[] {
        				"RUNNING_LPARS", 
        				"INACTIVE_LPARS"});
        // Each call fetches the authorized lpar list again, so the running and inactive maps come
        // from two separate reads of the lpar managers.
        HashMap running_lpars = getVIOServers(PICECInfoRetriever.RUNNING);
        HashMap inactive_lpars = getVIOServers(PICECInfoRetriever.NOT_RUNNING);
        PIVirtualIOFunctions pivio = new PIVirtualIOFunctions(m_cecMgr, m_cop, m_cimomHandle, m_method);

        // With no running servers, the empty array is sent rather than calling out with an empty
        // set.
        PropertyBean[] running_scsi_servers = new PropertyBean[0];
        if(running_lpars.size()>0)
        	running_scsi_servers = pivio.getSCSIServerDeviceInfo(running_lpars.keySet(), null);
        prop.setProperty("RUNNING_LPARS", running_scsi_servers);        

        if(inactive_lpars.size()>0){
        	// Inactive server ids are sorted and stored in INACTIVE_LPARS at index positions
        	// 0..n-1.
        	String[] inactiveServerNames = (String[])inactive_lpars.keySet().toArray(new String[0]);
            Arrays.sort(inactiveServerNames);
        	
        	// The stored values are the lpar ids, which are the map keys. The "name/Name" strings
        	// are not stored, whatever the array is called. The sort is by String, so ids
        	// {"7","12","3"} land as "12" at 0, "3" at 1 and "7" at 2.
        	for(int i=0;i<inactiveServerNames.length;i++)
        		prop.setProperty("INACTIVE_LPARS", inactiveServerNames[i], i);
        }
        
        // When no VIO server is inactive, INACTIVE_LPARS is never set, and the bean is encoded
        // with that key unset. RUNNING_LPARS is always set, at worst to the empty array.
        if (GlobalConfig.callMethodsWithValues)         
            outParms.add(new CIMValue(prop.encode(), new CIMDataType(CIMDataType.STRING)));
        else
            outParms.add(new CIMProperty("propBean", new CIMValue(prop.encode(), new CIMDataType(CIMDataType.STRING))));
        trace(CEC_TRACE_MASK, "GetSCSIServerInfo() <-----");                                                
        return new CIMValue(new UnsignedInt8((short) 0));

    }


    /* 
     * Returns the OS400 and VIO server lpars as I/O servers and the RPA lpars
     * as I/O clients, encoded in a property bean.
     */
    public CIMValue GetVIOLpars(Vector outParms) throws PIHscServerException,RException
    {
        // IO_SERVERS receives the merged map from getOS400Lpars and getVIOServers, and IO_CLIENTS
        // receives the map from getRPALpars.
        PropertyBean prop = new PropertyBean(new String[] {
                    "IO_SERVERS",
                    "IO_CLIENTS"});
        // The name is assigned before the three lookups, so each getAuthLparList call made through
        // the helpers carries "GetVIOLpars".
        m_method = "GetVIOLpars";
        // TreeMaps return the lpars sorted by id string, so "10" sorts before "2".
        TreeMap ioHash = new TreeMap();
        TreeMap clHash = new TreeMap();
        HashMap lparHash=null;
        
        // Any failure while collecting is printed and swallowed. The maps then hold whatever was
        // gathered before it, and the method still returns success.
        try
        {
            // Passing null asks each helper for every lpar of its type, regardless of
            // PartitionState. A helper failure raises PIHscServerException, which the Throwable
            // handler below absorbs.
            lparHash = getOS400Lpars(null);
            HMCLogger.log("LparMap is OS400 :: "+lparHash);
            ioHash.putAll(lparHash);
            lparHash = getRPALpars(null);
            HMCLogger.log("LparMap is RPA :: "+lparHash);
            clHash.putAll(lparHash);
            lparHash = getVIOServers(null);
            HMCLogger.log("LparMap is VIO Servers :: "+lparHash);
            // VIO servers are merged into the same server map as the OS400 lpars. A VIO entry with
            // the same id replaces the OS400 entry.
            ioHash.putAll(lparHash);
        
        }
        catch(Throwable e)
        {
        	e.printStackTrace();
        }
        // Each map entry pairs an id with "user defined name/Name". For example, "3" maps to
        // "db/3*cecA" for an lpar with Name "3*cecA" and user defined name "db".
        prop.setProperty("IO_SERVERS", ioHash);
        prop.setProperty("IO_CLIENTS", clHash);
        HMCLogger.log("CECInfoRetriever ::: GetVIOLpars :::: ");
        HMCLogger.log("Servers are :: "+ioHash);
        HMCLogger.log("Client are :: "+clHash);
        
        if (GlobalConfig.callMethodsWithValues)
            outParms.add(new CIMValue(prop.encode(), new CIMDataType(CIMDataType.STRING)));
        else
            outParms.add(new CIMProperty("propBean", new CIMValue(prop.encode(), new CIMDataType(CIMDataType.STRING))));                                                        
        
        return new CIMValue(new UnsignedInt8((short) 0));

    }

    /*
     * OS400 lpars only. Returns a map of lpar id to "user defined name/name".
     * A null state returns all of them, otherwise only running or not running ones.
     */
    HashMap getOS400Lpars(Integer state) throws PIHscServerException
    {
        HashMap lparMap = new HashMap();
        try
        {
            // The list is requested with no id filter and the id flag true, the same form lparsOf
            // uses for "all authorized lpars". Filtering by type and state happens in the loop
            // below.
            LinkedList lpars = PILparInfo.getAuthLparList(m_cecMgr, m_cop, m_method, m_cimomHandle, null, true);               
           
            UnsignedInt8 defnState = null;
            UnsignedInt8 partnState = null;
            String lparName = null;

            OmLparMgr lparMgr = null;
            for (int i = 0; i < lpars.size(); i++)
            {
                lparMgr = (OmLparMgr) lpars.get(i);
                
                // Both properties are read as UnsignedInt8. An lpar missing either one is skipped,
                // with nothing logged.
                defnState = (UnsignedInt8) lparMgr.getProperty("DefinitionState");
                partnState = (UnsignedInt8) lparMgr.getProperty("PartitionState");

                if (null != defnState && null != partnState)
                {
                    int defn = defnState.intValue();
                    // Only DefinitionState 129 or 130 passes here. getRPALpars and getVIOServers
                    // run the same loop body with other values.
                    if(defn == 130 || 129==defn)
                    {
                    	// Name is expected in the "id*cec" form. The map key is the text before
                    	// the first "*", so "12*cecA" gives "12". A Name without "*" makes
                    	// substring throw StringIndexOutOfBoundsException, which the RException
                    	// handler below does not catch.
                    	lparName = (String)lparMgr.getProperty("Name");
            
                        // The value reads "user defined name/Name", for example "payroll/12*cecA".
                        // StringBuffer appends a null user defined name as the text "null".
                        StringBuffer nameBuffer = new StringBuffer();                
                        nameBuffer.append((String)lparMgr.getProperty("UserDefinedName"));
                        nameBuffer.append("/");
                        nameBuffer.append(lparName);
                        
                        // RUNNING.equals(null) is false, so a null state falls through to the last
                        // branch.
                        if(PICECInfoRetriever.RUNNING.equals(state) && 
                           (partnState.intValue() == 2))   
                        {
                            // Map keys are the id prefixes, so if two lpars share one prefix, put
                            // keeps whichever comes later in the list.
                            lparMap.put(lparName.substring(0, lparName.indexOf("*")), nameBuffer.toString());
               
                        }                                       
                        else if(PICECInfoRetriever.NOT_RUNNING.equals(state) && 
                         (partnState.intValue() == 0))    
                        { 
                            lparMap.put(lparName.substring(0, lparName.indexOf("*")), nameBuffer.toString());
               
                        }
                        else if(state==null)  
                        {
                            lparMap.put(lparName.substring(0, lparName.indexOf("*")), nameBuffer.toString());
               
                        }
                    }
                }
            }
        }
        catch (RException e)
        {
            // The RException is printed, written to the server log with the CEC log info, then
            // rethrown as PIHscServerException with code "2523" and the original as its cause.
            e.printStackTrace();
            HSCLogUtils.serverLog(e, (HSCLogUtils._CECClassLogInfo));
            throw new PIHscServerException(
                  "2523", null, e);        
           }
        return lparMap;

    }

    
    /*
     * RPA lpars only. Returns a map of lpar id to "user defined name/name".
     * A null state returns all of them, otherwise only running or not running ones.
     */
    HashMap getRPALpars(Integer state) throws PIHscServerException
    {
        HashMap lparMap = new HashMap();
        try
        {           
            // The call is the same as in getOS400Lpars. Every helper call fetches the full
            // authorized list afresh.
            LinkedList lpars = PILparInfo.getAuthLparList(m_cecMgr, m_cop, m_method, m_cimomHandle, null, true);               
           
            UnsignedInt8 defnState = null;
            UnsignedInt8 partnState = null;
            String lparName = null;

            OmLparMgr lparMgr = null;
            for (int i = 0; i < lpars.size(); i++)
            {
                lparMgr = (OmLparMgr) lpars.get(i);
                
                defnState = (UnsignedInt8) lparMgr.getProperty("DefinitionState");
                partnState = (UnsignedInt8) lparMgr.getProperty("PartitionState");
                
                if (null != defnState && null != partnState)
                {
                    int defn = defnState.intValue();
                    // DefinitionState 1 or 2 selects the lpars kept by this variant.
                    if(2 == defn || 1==defn)
                    {
                    	lparName = (String)lparMgr.getProperty("Name");
            
                        StringBuffer nameBuffer = new StringBuffer();                
                        nameBuffer.append((String)lparMgr.getProperty("UserDefinedName"));
                        nameBuffer.append("/");
                        nameBuffer.append(lparName);
                        // The three-way filter works as in getOS400Lpars. RUNNING keeps
                        // PartitionState 2, NOT_RUNNING keeps 0, and null keeps all. Any other
                        // Integer, such as 5, matches no branch and yields an empty map.
                        if(PICECInfoRetriever.RUNNING.equals(state) && 
                           (partnState.intValue() == 2))   
                        {                    		
                            lparMap.put(lparName.substring(0, lparName.indexOf("*")), nameBuffer.toString());               
                        }                                       
                        else if(PICECInfoRetriever.NOT_RUNNING.equals(state) && 
                         (partnState.intValue() == 0))    
                        {
                            lparMap.put(lparName.substring(0, lparName.indexOf("*")), nameBuffer.toString());               
                        }
                        else if(state==null)  
                        {
                            lparMap.put(lparName.substring(0, lparName.indexOf("*")), nameBuffer.toString());               
                        }
                    }
                }
            }
        }
        catch (RException e)
        {
            e.printStackTrace();
            HSCLogUtils.serverLog(e, (HSCLogUtils._CECClassLogInfo));
            throw new PIHscServerException(
                  "2523", null, e);        
           }
        return lparMap;
    }
    /*
     * VIO servers only. Returns a map of lpar id to "user defined name/name".
     * A null state returns all of them, otherwise only running or not running ones.
     */
    HashMap getVIOServers(Integer state) throws PIHscServerException
    {
    	
        HashMap lparMap = new HashMap();
        try
        {
            
            // The list is fetched per call. GetSystemSCSIServerInfo calls this twice, once for
            // RUNNING and once for NOT_RUNNING, so it fetches the list twice.
            LinkedList lpars = PILparInfo.getAuthLparList(m_cecMgr, m_cop, m_method, m_cimomHandle, null, true);               
            UnsignedInt8 defnState = null;
            UnsignedInt8 partnState = null;
            String lparName = null;
            OmLparMgr lparMgr = null;
            for (int i = 0; i < lpars.size(); i++)
            {
                lparMgr = (OmLparMgr) lpars.get(i);
                defnState = (UnsignedInt8) lparMgr.getProperty("DefinitionState");
                partnState = (UnsignedInt8) lparMgr.getProperty("PartitionState");
                if (null != defnState && null != partnState)
                {                	
                    int defn = defnState.intValue();
                    // DefinitionState 3 or 4 selects the lpars this variant returns.
                    if(defn==3 ||defn==4)
                    {

                    	lparName = (String)lparMgr.getProperty("Name");
                        StringBuffer nameBuffer = new StringBuffer();                
                        nameBuffer.append((String)lparMgr.getProperty("UserDefinedName"));
                        nameBuffer.append("/");
                        nameBuffer.append(lparName);                        
                                                
                        if(PICECInfoRetriever.RUNNING.equals(state) && 
                           (partnState.intValue() == 2))   
                        {                    		
                            // Example: with state RUNNING, an lpar with Name "4*cecA", user
                            // defined name "vios1" and PartitionState 2 is stored as "4" mapped to
                            // "vios1/4*cecA". The same lpar in PartitionState 0 is skipped.
                            lparMap.put(lparName.substring(0, lparName.indexOf("*")), nameBuffer.toString());               
                        }                                       
                        else if(PICECInfoRetriever.NOT_RUNNING.equals(state) && 
                         (partnState.intValue() == 0))    
                        {
                            lparMap.put(lparName.substring(0, lparName.indexOf("*")), nameBuffer.toString());               
                        }
                        else if(state==null)  
                        {
                            lparMap.put(lparName.substring(0, lparName.indexOf("*")), nameBuffer.toString());                        	
                        }                        
                    }                    
                }
            }
        }
        catch (RException e)
        {
            e.printStackTrace();
            HSCLogUtils.serverLog(e, (HSCLogUtils._CECClassLogInfo));
            throw new PIHscServerException(
                  "2523", null, e);        
           }
        return lparMap;
    }
    
    public CIMValue getLparNonBlockingDataBeans(Vector inParms, Vector outParms) throws PIHscServerException
    {
    	DBG("PICECInfoRetriever->getLparNonBlockingDataBeans");
        // The two entry points run the same body. They differ only in the trace text and in the
        // name that getAuthLparList receives through m_method.
        m_method = "GetLparNonBlockingDataBeans";
        getPartitionDataBeans(inParms, outParms);
    	return new CIMValue(new UnsignedInt8((short) 0));
    }

    
    public CIMValue getLparDataBeans(Vector inParms, Vector outParms) throws PIHscServerException
    {
    	DBG("PICECInfoRetriever->getLparDataBeans: read lock");
        // getPartitionDataBeans writes its result straight into outParms. This method only adds
        // the UINT8 0 return value.
        m_method = "GetLparDataBeans";
        getPartitionDataBeans(inParms, outParms);
    	return new CIMValue(new UnsignedInt8((short) 0));
    }

    /**
     * The in parameters are positional: 0 is the lpar id or name vector, 1 is the isID flag, and 2
     * is the UINT32 data level. Their form depends on GlobalConfig.callMethodsWithValues. One
     * encoded PILPARDataBean is returned per authorized lpar that matches.
     */
    private void getPartitionDataBeans(Vector inParms, Vector outParms) throws PIHscServerException
    {                          
        int dataLevel = 1;
        Vector idVec=null;
        boolean isID=true;
                
        // Index 0 must be a Vector, index 1 a Boolean and index 2 an UnsignedInt32. A wrong type
        // or a missing element throws ClassCastException or ArrayIndexOutOfBoundsException before
        // any lpar is looked up.
        if (GlobalConfig.callMethodsWithValues)
        {
            idVec = (Vector) ((CIMValue) inParms.elementAt(0)).getValue();
            isID = ((Boolean) ((CIMValue) inParms.elementAt(1)).getValue()).booleanValue();
            UnsignedInt32 level = (UnsignedInt32) ((CIMValue)inParms.elementAt(2)).getValue();
            dataLevel = level.intValue();
        }
        else
        {
            idVec = (Vector) ((CIMProperty) inParms.elementAt(0)).getValue().getValue();
            isID = ((Boolean) ((CIMProperty) inParms.elementAt(1)).getValue().getValue()).booleanValue();
            UnsignedInt32 level = (UnsignedInt32) ((CIMProperty)inParms.elementAt(2)).getValue().getValue();
            dataLevel = level.intValue();
        }                
                              
        Vector returnVec = new Vector();
        
        try
        {
            // idVec and isID go straight to getAuthLparList, which picks the lpars by id or by
            // name. Other calls in this class pass null with true to get every authorized lpar.
            LinkedList lpars = PILparInfo.getAuthLparList(m_cecMgr, m_cop, m_method, m_cimomHandle, idVec, isID);
            HMCLogger.log("PICECInfoRetriever->getPartitions: found match lpars: " + lpars.toString());

    
    		PIPartitionMethProv pp = new PIPartitionMethProv();
    
    		int level = dataLevel;
    		// The beans are returned in the order the authorized lpar list gives them.
    		for (int i = 0; i < lpars.size(); i++)
    		{
                OmLparMgr lMgr = (OmLparMgr) lpars.get(i);
                            		 
    			// Each bean is seeded from a client copy of the lpar's repository object and
    			// filled in place by getLparExtendedData at the requested level. Only after that
    			// is it encoded. Encoding before the fill would leave out the extended data.
    			RClientObject rc = lMgr.getObject().toRClientObject();
                PILPARDataBean partitionDataBean = new PILPARDataBean(rc);                     		
    			pp.getLparExtendedData(m_cecMgr, lMgr, level, partitionDataBean);
                returnVec.add(partitionDataBean.encode());
    		}         		                
        }
        catch (RException e)
        {
            HMCLogger.log("ERROR: RException: " + e.getMessage());
            e.printStackTrace();
            throw new PIHscServerException("2523", null, e);        
        }                   		
        // The encoded beans go out as one STRING_ARRAY, named LparDataBeans in property mode. If
        // no lpar matched, the array is empty and the call still succeeds.
        if (GlobalConfig.callMethodsWithValues)
        {
           outParms.add(new CIMValue(returnVec, new CIMDataType(CIMDataType.STRING_ARRAY)));
        }
        else
            outParms.add(new CIMProperty("LparDataBeans", new CIMValue(returnVec, new CIMDataType(CIMDataType.STRING_ARRAY))));
    }
    
    /**
     * Adds one profile map property bean (profile ids and names) per authorized lpar to outParms.
     * @return
     * @throws PIHscServerException
     */
    public CIMValue GetProfileList(Vector outParms) throws PIHscServerException,RException
    {
        m_method = "GetProfileList";
        // This lookup is not wrapped, so an RException from getAuthLparList reaches the caller
        // unchanged.
        LinkedList lpars = PILparInfo.getAuthLparList(m_cecMgr, m_cop, m_method, m_cimomHandle, null, true);               
        
        OmLparMgr lparMgr = null;
        for (int i = 0; i < lpars.size(); i++)
        {
            lparMgr = (OmLparMgr) lpars.get(i);

            // Each object id returned is dereferenced below and read for SettingID and
            // UserDefinedName.
            Vector profiles = lparMgr.getObject().associatorNames(120);
            PIProfileMapPropertyBean mPropBean = new PIProfileMapPropertyBean(lparMgr.getLparIndex(), lparMgr.getLparName());

            Enumeration keys = profiles.elements();
            
            while (keys.hasMoreElements())
            {   
                RObjectId itm = (RObjectId)keys.nextElement();
                RObject hprofile = itm.getObject();
                
                // SettingID is read as a String and parsed by new Integer. A non-numeric or null
                // value throws NumberFormatException, ending the whole call with no partial
                // output.
                mPropBean.addProfile(new Integer((String)hprofile.getProperty("SettingID")),(String)hprofile.getProperty("UserDefinedName"));
                 
            }
            // The property bean objects go into outParms as they are, not wrapped in CIMValue or
            // CIMProperty, and GlobalConfig.callMethodsWithValues is not consulted. outParms gains
            // one entry per authorized lpar, including lpars with no profiles.
            outParms.add(mPropBean);                    
        }
           
        return new CIMValue(new UnsignedInt8((short) 0));

    }

    /*
     * Returns the serialized profiles of the requested lpar (or of all lpars for
     * "%GET_ALL_PROF%"), whether each is the default profile, the id/name list of
     * all lpars, the lpar type flags and the unknown lpar and profile names.
     */
    public CIMValue getLPARProfiles(Vector inParms, Vector outParms) throws PIHscServerException,RException,CIMException
    {
        m_method = "GetLPARProfiles";
        // defaultProf runs parallel to profileInsts, and entry k is TRUE when profile k carries
        // the start profile's name.
        Vector defaultProf = new Vector();        
        String idsFieldStrings = "";
        boolean isOS400 = false;
        boolean isRPAIOServer = false;
        boolean isRPA = false;
        Vector wrongLpars = new Vector();        
        Vector wrongProfileList = new Vector();
        String lparNameVal = null;
        boolean idV = true;
        Vector profileFilter = null; 
        // Input 0 is an lpar id, a user defined name or the "%GET_ALL_PROF%" marker. Input 1 says
        // whether input 0 is an id. Input 2 is an optional list of profile names that filters the
        // result.
        if (GlobalConfig.callMethodsWithValues)
        {
            lparNameVal = (String) ((CIMValue)inParms.elementAt(0)).getValue();
            idV = ((Boolean) ((CIMValue)inParms.elementAt(1)).getValue()).booleanValue();
            profileFilter = (Vector) ((CIMValue)inParms.elementAt(2)).getValue();            
        }
        else
        {
            lparNameVal = (String) ((CIMProperty) inParms.elementAt(0)).getValue().getValue();
            idV = ((Boolean) ((CIMProperty) inParms.elementAt(1)).getValue().getValue()).booleanValue();
            profileFilter = (Vector) ((CIMProperty) inParms.elementAt(2)).getValue().getValue();
        }
               
        HMCLogger.log("PICECInfoRetriever->getLPARProfiles(): input params are:  lparName=" + lparNameVal + "; isID=" + idV);
        HMCLogger.log("PICECInfoRetriever->getLPARProfiles():profileFilter=" + profileFilter);
                    
        Vector profileInsts = new Vector();        
        
        // The authorized lpars are indexed by their "id*cec" Name. Hashtable iteration order is
        // unspecified, so the id/name label string and the order of returned profiles follow no
        // fixed sequence.
        Hashtable lparHash = new Hashtable();
        LinkedList authLpars = PILparInfo.getAuthLparList(m_cecMgr, m_cop, m_method, m_cimomHandle, null, true);
        for (int i = 0; i < authLpars.size(); i++)
        {
            OmLparMgr authLpar = (OmLparMgr) authLpars.get(i);
            lparHash.put((String) authLpar.getProperty("Name"), authLpar);
        }
        String startProfile = null;
        Vector profileNames = new Vector();
        // lparMgrs holds the selected lpars, keyed by Name. In get-all mode it holds every
        // authorized lpar, and otherwise at most one.
        Hashtable lparMgrs = new Hashtable();
        
        // A null lpar name skips the whole lookup. Every output is then empty or false, and
        // lparNameIDs is "%EMPTY%".
        if(lparNameVal!=null)
        {
            boolean lparFound = false;
            boolean getAll = false;
            // "%GET_ALL_PROF%" selects every authorized lpar and counts as found, so it never
            // appears in wrongLPARs.
            if("%GET_ALL_PROF%".equals(lparNameVal)){
                getAll=true;
                lparFound = true;
            }
            StringBuffer idLabels = new StringBuffer();
            
            Set keys = lparHash.keySet();
            Iterator iterKeys = keys.iterator();
            while(iterKeys.hasNext())
            {                
                String key = (String)iterKeys.next();
                
                OmLparMgr lpm = (OmLparMgr)lparHash.get(key);
                
                String varL = (String)lpm.getProperty("UserDefinedName");
                
                // The Name key must contain "*", because the lpar id is the text before it. For
                // example, "5*cecA" gives "5". Without a "*", substring throws.
                String idl = key.substring(0, key.indexOf("*"));
                
                String lpl = idl+SEPE+varL;
                
                // Example entry: id 5 with user name "db" adds "5%$db|". The labels are collected
                // for every lpar, whether or not it is selected.
                idLabels.append(lpl+"|");
                                                
                if(!getAll)
                {
                    // Only the first match is taken. The key is the id or the user defined name,
                    // depending on idV, and later lpars with the same user name are ignored.
                    // Hashtable key order is unspecified, so which duplicate wins is not fixed.
                    if(!lparFound)
                    {
                        // With idV true, input "5" matches the lpar whose Name starts "5*". With
                        // idV false, the input is compared with the user defined name using
                        // equals, so the match is case-sensitive.
                        String lp = (idV==true?idl:varL);
                        if(lparNameVal.equals(lp))
                        {   
                            lparMgrs.put(key, (OmLparMgr)lparHash.get(key));
                            lparFound = true; 
                        }                  
                    }
                    // In single-lpar mode, the loop keeps going only to finish the id/name labels.
                    continue;
                }
                lparMgrs.put(key, (OmLparMgr)lparHash.get(key));
            }
            
            idsFieldStrings = idLabels.toString();
            
            // In get-all mode lparFound is already true, so only an unmatched single id or name is
            // echoed back through wrongLPARs.
            if(!lparFound)
            {
                wrongLpars.add(lparNameVal);
            }
                
            if(lparMgrs.size()>0)
            {
                // Each selected lpar is processed in Hashtable order, and profiles from all of
                // them are appended to the same output vectors.
                Enumeration lparKeys = lparMgrs.keys();
                while(lparKeys.hasMoreElements())
                {
                    String key = (String)lparKeys.nextElement();
                    OmLparMgr profLpar = (OmLparMgr)lparMgrs.get(key);
                    UnsignedInt8 defnState = (UnsignedInt8)profLpar.getProperty("DefinitionState");
                    // These flags are overwritten for each lpar walked. With several lpars, as in
                    // the get-all case, they describe whichever lpar the Hashtable enumerates
                    // last.
                    isOS400 = LparTypeUtils.isPartitionType(defnState, 129);
                    isRPA = LparTypeUtils.isPartitionType(defnState, 1);
                    isRPAIOServer = LparTypeUtils.isPartitionType(defnState, 65);
                    
                    // The partition path is built from its Name and class name in the
                    // root/ibmhscS1_0 namespace. It is the source object of the profile
                    // association query below.
                    CIMObjectPath lparPath = new CIMObjectPath("IBMHSC_Partition", "root/ibmhscS1_0");
                    lparPath.addKey("Name", new CIMValue(key));
                    lparPath.addKey("CreationClassName", new CIMValue("IBMHSC_Partition"));
                    
                    // the profile the lpar starts with
                    Vector startProfiles = profLpar.getObject().associatorNames(98);
                    // Only the first associated object's UserDefinedName is taken. Profiles are
                    // later flagged as default by name equality, so any profile with that exact
                    // name is flagged.
                    if(startProfiles != null)
                    {
                        Enumeration startEnum = startProfiles.elements();
                        if(startEnum.hasMoreElements())
                        {
                            startProfile = (String)((RObjectId)startEnum.nextElement()).getObject().getProperty("UserDefinedName");
                        }
                    }
                    
                    CIMObjectPath profAssocPath = new CIMObjectPath("IBMHSC_PartitionProfile", "root/ibmhscS1_0");
                    // Profiles come back as full CIMInstances through IBMHSC_LparProfile, so they
                    // can be modified and serialized below.
                    Vector lparProfilesVec = CimomWrapper.associators(m_cimomHandle, profAssocPath, lparPath, "IBMHSC_LparProfile", "Antecedent", "Dependent", false, false, null);
                    if(vecHasMeat(lparProfilesVec))
                    {
                        for(int i=0;i<lparProfilesVec.size();i++)
                        {
                            CIMInstance profInst = (CIMInstance)lparProfilesVec.get(i);
                            if(profInst != null)
                            {
                                // The two default virtual serial entries are appended before
                                // serializing, so every returned profile carries them.
                                CIMInstance prof = addDefaultVirtualSerialAdapters(profInst);
                                String prfNm = (String)prof.getProperty("UserDefinedName").getValue().getValue();
                                // The name is recorded before the filter is applied, so the check
                                // for unknown filter names sees every profile, not only the
                                // returned ones.
                                profileNames.add(prfNm);
                                // An empty or null filter returns every profile.
                                if(vecHasMeat(profileFilter))
                                {
                                    if(!profileFilter.contains(prfNm))
                                        continue;
                                }
                                // The modified CIMInstance is converted into a repository object
                                // in the root/ibmhscS1_0 namespace before serialization.
                                RObject ro = RCimUtils.getInstance().createRObject("root/ibmhscS1_0", prof);
                                String profHex = null;
                                ByteArrayOutputStream bos = null;
                                ObjectOutputStream oos = null;
                                try
                                {
                                    bos = new ByteArrayOutputStream();
                                    oos = new ObjectOutputStream(bos);
                                    // The RObject is sent as hex text of its Java serialized form.
                                    // The client has to deserialize it with compatible classes.
                                    oos.writeObject(ro);
                                    // The hex text of the serialized bytes is what the client
                                    // receives as one profileInsts entry.
                                    profHex = ByteUtilities.toHexString(bos.toByteArray());
                                }
                                catch(IOException e)
                                {
                                    // A serialization failure is only printed. profHex stays null,
                                    // the profile is left out of the outputs, and nothing is added
                                    // to wrongProfiles for it.
                                    e.printStackTrace();
                                }
                                finally
                                {
                                    try
                                    {
                                        if(null != bos)
                                            bos.close();
                                        if(null != oos)
                                            oos.close();
                                    }
                                    catch(IOException e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                                // A profile that failed to serialize is left out of both
                                // profileInsts and defaultProf, which keeps the two aligned.
                                if(profHex != null && profHex.length() > 0)
                                {
                                    profileInsts.add(profHex);
                                    // A null startProfile makes equals return false, so an lpar
                                    // with no start profile on record has no profile flagged TRUE.
                                    if(prfNm.equals(startProfile))
                                        defaultProf.add(Boolean.TRUE);
                                    else
                                        defaultProf.add(Boolean.FALSE);
                                }
                            }
                        }
                        // profileNames grows across lpars. When several lpars are walked, a filter
                        // name counts as found if any earlier lpar had it. A name missing from
                        // several lpars is added once per lpar.
                        if(vecHasMeat(profileNames) && vecHasMeat(profileFilter))
                        {
                            // Example: filter ["A","X"] against profiles named ["A","B"] returns
                            // only profile A and adds "X" to wrongProfileList.
                            for(int i=0;i<profileFilter.size();i++)
                            {
                                String filterName = (String)profileFilter.get(i);
                                if(!profileNames.contains(filterName))
                                    wrongProfileList.add(filterName);
                            }
                        }
                    }
                }
            }
        }
        
        // An empty label string is sent as the "%EMPTY%" marker.
        if(idsFieldStrings.equals(""))
            idsFieldStrings = "%EMPTY%";
        
        // Eight outputs are sent in a fixed order. In value mode the client relies on position. In
        // property mode it relies on the names profileInsts, defaultProf, lparNameIDs, isOS400,
        // isRPAIOServer, isRPA, wrongLPARs and wrongProfiles.
        if (GlobalConfig.callMethodsWithValues)
        {
            outParms.add(new CIMValue(profileInsts, new CIMDataType(CIMDataType.STRING_ARRAY)));
            outParms.add(new CIMValue(defaultProf, new CIMDataType(CIMDataType.BOOLEAN_ARRAY)));                                            
            outParms.add(new CIMValue(idsFieldStrings, new CIMDataType(CIMDataType.STRING)));
            outParms.add(new CIMValue(Boolean.valueOf(isOS400), new CIMDataType(CIMDataType.BOOLEAN)));
            outParms.add(new CIMValue(Boolean.valueOf(isRPAIOServer), new CIMDataType(CIMDataType.BOOLEAN)));
            outParms.add(new CIMValue(Boolean.valueOf(isRPA), new CIMDataType(CIMDataType.BOOLEAN)));
            outParms.add(new CIMValue(wrongLpars, new CIMDataType(CIMDataType.STRING_ARRAY)));
            outParms.add(new CIMValue(wrongProfileList, new CIMDataType(CIMDataType.STRING_ARRAY)));
        }
        else
        {
            outParms.add(new CIMProperty("profileInsts",new CIMValue(profileInsts, new CIMDataType(CIMDataType.STRING_ARRAY))));
            outParms.add(new CIMProperty("defaultProf",new CIMValue(defaultProf, new CIMDataType(CIMDataType.BOOLEAN_ARRAY))));
            outParms.add(new CIMProperty("lparNameIDs",new CIMValue(idsFieldStrings, new CIMDataType(CIMDataType.STRING))));
            outParms.add(new CIMProperty("isOS400",new CIMValue(Boolean.valueOf(isOS400), new CIMDataType(CIMDataType.BOOLEAN))));
            outParms.add(new CIMProperty("isRPAIOServer",new CIMValue(Boolean.valueOf(isRPAIOServer), new CIMDataType(CIMDataType.BOOLEAN))));
            outParms.add(new CIMProperty("isRPA",new CIMValue(Boolean.valueOf(isRPA), new CIMDataType(CIMDataType.BOOLEAN))));
            outParms.add(new CIMProperty("wrongLPARs",new CIMValue(wrongLpars, new CIMDataType(CIMDataType.STRING_ARRAY))));
            outParms.add(new CIMProperty("wrongProfiles",new CIMValue(wrongProfileList, new CIMDataType(CIMDataType.STRING_ARRAY))));
        }        
        
        return new CIMValue(new UnsignedInt8((short) 0));

    }
    
    public CIMValue getIOUnits(Vector inParms, Vector outParms)
	throws PIHscServerException, RException, CIMException
    {
    	Vector idVec=null;
    	
        // Input 0 is a vector of drawer location codes. A null or empty vector selects every
        // drawer, and "%EMPTY%" selects drawers whose location is blank.
        if (GlobalConfig.callMethodsWithValues)
            idVec = (Vector) ((CIMValue) inParms.elementAt(0)).getValue();
        else
            idVec = (Vector) ((CIMProperty) inParms.elementAt(0)).getValue().getValue();
        
        HMCLogger.log("PICECInfoRetriever->getIOUnits(): input params are: \n" + idVec);

        // Only the drawer filter applies. The bus, slot, lpar and pool filters are null, and the
        // isID flag has no effect at drawer depth.
        Vector drawers = getIOInfo(PICECInfoRetriever.IODRAWER_ACTION, idVec, null, null, null, true, null);

        Vector drawerLocs = new Vector();
        // Only column 0, the drawer locations, exists for the drawer action.
        if(vecHasMeat(drawers))
        {
        	drawerLocs = (Vector)drawers.get(0);
        }

        if (GlobalConfig.callMethodsWithValues)
            outParms.add(new CIMValue(drawerLocs, new CIMDataType(CIMDataType.STRING_ARRAY)));
        else
            outParms.add(new CIMProperty("DrawerLocCode", new CIMValue(drawerLocs, new CIMDataType(CIMDataType.STRING_ARRAY))));

        return new CIMValue(new UnsignedInt8((short) 0));   	
    }    

    public CIMValue getIOBuses(Vector inParms, Vector outParms)
	throws PIHscServerException, RException, CIMException
    {
    	Vector drawerIdVec=null;
    	Vector busIdVec=null;

        m_method = "GetIOBuses";

        if (GlobalConfig.callMethodsWithValues)
        {
            // Input 0 filters drawers by location code, and input 1 filters buses by their
            // DeviceID string. Either one may be null or empty to accept all.
            drawerIdVec = (Vector) ((CIMValue) inParms.elementAt(0)).getValue();
            busIdVec = (Vector) ((CIMValue) inParms.elementAt(1)).getValue();
        }
        else
        {
            drawerIdVec = (Vector) ((CIMProperty) inParms.elementAt(0)).getValue().getValue();
            busIdVec = (Vector) ((CIMProperty) inParms.elementAt(1)).getValue().getValue();
        }
        
        HMCLogger.log("PICECInfoRetriever->getIOBus(): input params are: \n" + drawerIdVec + "\n" + busIdVec);

        

        Vector buses = getIOInfo(PICECInfoRetriever.IOBUS_ACTION, drawerIdVec, busIdVec, null, null, true, null);
        
        Vector drawerLocs = new Vector();
        Vector busIds = new Vector();
        Vector busLocs = new Vector();
        Vector busDRCIndexs = new Vector();
        Vector busDRCNames = new Vector();

        
        // When there are no buses, the five outputs are sent as empty vectors.
        if(vecHasMeat(buses))
        {
        	drawerLocs = (Vector)buses.get(0);
        	busIds = (Vector)buses.get(1);
        	busLocs = (Vector)buses.get(2);
        	busDRCIndexs = (Vector)buses.get(3);
        	busDRCNames = (Vector)buses.get(4);
        }
		
        
        // The five arrays are parallel, and entry k of each describes the same bus. The drawer
        // location is repeated for every bus in that drawer, so drawerLocs may hold duplicates.
        if (GlobalConfig.callMethodsWithValues)
        {
            outParms.add(new CIMValue(drawerLocs, new CIMDataType(CIMDataType.STRING_ARRAY)));
            outParms.add(new CIMValue(busIds, new CIMDataType(CIMDataType.STRING_ARRAY)));
            outParms.add(new CIMValue(busLocs, new CIMDataType(CIMDataType.STRING_ARRAY)));
            outParms.add(new CIMValue(busDRCIndexs, new CIMDataType(CIMDataType.STRING_ARRAY)));
            outParms.add(new CIMValue(busDRCNames, new CIMDataType(CIMDataType.STRING_ARRAY)));

        }
        else
        {
            outParms.add(new CIMProperty("DrawerLocCode", new CIMValue(drawerLocs, new CIMDataType(CIMDataType.STRING_ARRAY))));
            outParms.add(new CIMProperty("BusID", new CIMValue(busIds, new CIMDataType(CIMDataType.STRING_ARRAY))));
            outParms.add(new CIMProperty("BusBackplanLoc", new CIMValue(busLocs, new CIMDataType(CIMDataType.STRING_ARRAY))));
            outParms.add(new CIMProperty("BusDRCIndex", new CIMValue(busDRCIndexs, new CIMDataType(CIMDataType.STRING_ARRAY))));
            outParms.add(new CIMProperty("BusDRCName", new CIMValue(busDRCNames, new CIMDataType(CIMDataType.STRING_ARRAY))));
        }

    	return new CIMValue(new UnsignedInt8((short) 0));    	   	
    }    

    
    public CIMValue getIOSlots(Vector inParms, Vector outParms)
	throws PIHscServerException, RException, CIMException
    {
        Vector drawerIdVec=null;
        Vector busIdVec=null;
        Vector slotIdVec=null;
        Vector idVec=null;
        boolean isID=true;
        Vector poolIds=null;

        m_method = "GetIOSlots";

        // Six positional inputs: drawer locations, bus ids, slot ids, lpar ids or names, the isID
        // flag and failover pool ids. Elements 0 to 5 must all exist, or elementAt throws.
        if (GlobalConfig.callMethodsWithValues)
        {
        	drawerIdVec = (Vector) ((CIMValue) inParms.elementAt(0)).getValue();
        	busIdVec = (Vector) ((CIMValue) inParms.elementAt(1)).getValue();
        	slotIdVec = (Vector) ((CIMValue) inParms.elementAt(2)).getValue();
            idVec = (Vector) ((CIMValue) inParms.elementAt(3)).getValue();
            isID = ((Boolean) ((CIMValue) inParms.elementAt(4)).getValue()).booleanValue();
            poolIds = (Vector) ((CIMValue) inParms.elementAt(5)).getValue();
        }
        else
        {
        	drawerIdVec = (Vector) ((CIMProperty) inParms.elementAt(0)).getValue().getValue();
            busIdVec = (Vector) ((CIMProperty) inParms.elementAt(1)).getValue().getValue();
        	slotIdVec = (Vector) ((CIMProperty) inParms.elementAt(2)).getValue().getValue();
            idVec = (Vector) ((CIMProperty) inParms.elementAt(3)).getValue().getValue();
            isID = ((Boolean) ((CIMProperty) inParms.elementAt(4)).getValue().getValue()).booleanValue();
            poolIds = (Vector) ((CIMProperty) inParms.elementAt(5)).getValue().getValue();
        }
        
        HMCLogger.log("PICECInfoRetriever->getIOSlots(): input params are: \n" + drawerIdVec + "\n" + busIdVec + "\n" + slotIdVec + "\n" + idVec + "\n" + isID + "\n" + poolIds);
        
        Vector slots = getIOInfo(PICECInfoRetriever.IOSLOT_ACTION, drawerIdVec, busIdVec, slotIdVec, idVec, isID, poolIds);
        Vector drawerLocs = new Vector();
        Vector busIds = new Vector();
        Vector physLocs = new Vector();
        Vector drcIndexes = new Vector();
        Vector poolIdList = new Vector();
        Vector vendorIds = new Vector();
        Vector deviceIds = new Vector();
        Vector subvendorIds = new Vector();
        Vector subdeviceIds = new Vector();
        Vector pciClasses = new Vector();
        Vector revIds = new Vector();
        Vector busGroupings = new Vector();
        Vector iopinfos = new Vector();
        Vector hasOS400VPDs = new Vector();
        Vector vpdTypes = new Vector();
        Vector vpdModels = new Vector();
        Vector vpdSerialNums = new Vector();
        Vector featureCodeOs = new Vector();
        Vector featureCodeLs = new Vector();
        Vector featureCodeAs = new Vector();
        Vector curLockOwnerIds = new Vector();
        Vector curLockOwnerClasses = new Vector();
        Vector lparNames = new Vector();
        Vector lparIds = new Vector();
        Vector parentDRCIndexes = new Vector();
        Vector parentDRCNames = new Vector();
        
        // When there is no match, all twenty-six outputs are empty vectors rather than absent.
        if(vecHasMeat(slots))
        {
        	drawerLocs = (Vector)slots.get(0);
        	busIds = (Vector)slots.get(1);
        	physLocs = (Vector)slots.get(2);
        	drcIndexes = (Vector)slots.get(3);
        	poolIdList = (Vector)slots.get(4);
        	vendorIds = (Vector)slots.get(5);
        	deviceIds = (Vector)slots.get(6);
        	subvendorIds = (Vector)slots.get(7);
        	subdeviceIds = (Vector)slots.get(8);
        	pciClasses = (Vector)slots.get(9);
        	revIds = (Vector)slots.get(10);
        	busGroupings = (Vector)slots.get(11);
        	iopinfos = (Vector)slots.get(12);
        	hasOS400VPDs = (Vector)slots.get(13);
        	vpdTypes = (Vector)slots.get(14);
        	vpdModels = (Vector)slots.get(15);
        	vpdSerialNums = (Vector)slots.get(16);
        	featureCodeOs = (Vector)slots.get(17);
        	featureCodeLs = (Vector)slots.get(18);
        	featureCodeAs = (Vector)slots.get(19);
        	curLockOwnerIds = (Vector)slots.get(20);
        	curLockOwnerClasses = (Vector)slots.get(21);
        	lparNames = (Vector)slots.get(22);
        	lparIds = (Vector)slots.get(23);
        	parentDRCIndexes = (Vector)slots.get(24);
        	parentDRCNames = (Vector)slots.get(25);
        }
        
        // The outputs are positional. Sizing outParms to 26 lets each column be set at a fixed
        // index that matches the slot order from getIOInfo.
        outParms.setSize(26);
        
        // Entry k of all twenty-six arrays describes the same slot, so reordering any column
        // without the others would mismatch rows.
        if (GlobalConfig.callMethodsWithValues)
        {
            outParms.setElementAt(new CIMValue(drawerLocs, new CIMDataType(CIMDataType.STRING_ARRAY)), 0);
            outParms.setElementAt(new CIMValue(busIds, new CIMDataType(CIMDataType.STRING_ARRAY)), 1);
            outParms.setElementAt(new CIMValue(physLocs, new CIMDataType(CIMDataType.STRING_ARRAY)), 2);
            outParms.setElementAt(new CIMValue(drcIndexes, new CIMDataType(CIMDataType.STRING_ARRAY)), 3);
            outParms.setElementAt(new CIMValue(poolIdList, new CIMDataType(CIMDataType.STRING_ARRAY)), 4);
            outParms.setElementAt(new CIMValue(vendorIds, new CIMDataType(CIMDataType.UINT16_ARRAY)), 5);
            outParms.setElementAt(new CIMValue(deviceIds, new CIMDataType(CIMDataType.UINT16_ARRAY)), 6);
            outParms.setElementAt(new CIMValue(subvendorIds, new CIMDataType(CIMDataType.UINT16_ARRAY)), 7);
            outParms.setElementAt(new CIMValue(subdeviceIds, new CIMDataType(CIMDataType.UINT16_ARRAY)), 8);
            outParms.setElementAt(new CIMValue(pciClasses, new CIMDataType(CIMDataType.UINT16_ARRAY)), 9);
            outParms.setElementAt(new CIMValue(revIds, new CIMDataType(CIMDataType.UINT8_ARRAY)), 10);
            outParms.setElementAt(new CIMValue(busGroupings, new CIMDataType(CIMDataType.UINT8_ARRAY)), 11);
            outParms.setElementAt(new CIMValue(iopinfos, new CIMDataType(CIMDataType.UINT16_ARRAY)), 12);
            outParms.setElementAt(new CIMValue(hasOS400VPDs, new CIMDataType(CIMDataType.UINT8_ARRAY)), 13);
            outParms.setElementAt(new CIMValue(vpdTypes, new CIMDataType(CIMDataType.STRING_ARRAY)), 14);
            outParms.setElementAt(new CIMValue(vpdModels, new CIMDataType(CIMDataType.STRING_ARRAY)), 15);
            outParms.setElementAt(new CIMValue(vpdSerialNums, new CIMDataType(CIMDataType.STRING_ARRAY)), 16);
            outParms.setElementAt(new CIMValue(featureCodeOs, new CIMDataType(CIMDataType.STRING_ARRAY)), 17);
            outParms.setElementAt(new CIMValue(featureCodeLs, new CIMDataType(CIMDataType.STRING_ARRAY)), 18);
            outParms.setElementAt(new CIMValue(featureCodeAs, new CIMDataType(CIMDataType.STRING_ARRAY)), 19);
            outParms.setElementAt(new CIMValue(curLockOwnerIds, new CIMDataType(CIMDataType.STRING_ARRAY)), 20);
            outParms.setElementAt(new CIMValue(curLockOwnerClasses, new CIMDataType(CIMDataType.STRING_ARRAY)), 21);
            outParms.setElementAt(new CIMValue(lparNames, new CIMDataType(CIMDataType.STRING_ARRAY)), 22);
            outParms.setElementAt(new CIMValue(lparIds, new CIMDataType(CIMDataType.STRING_ARRAY)), 23);
            outParms.setElementAt(new CIMValue(parentDRCIndexes, new CIMDataType(CIMDataType.STRING_ARRAY)), 24);
            outParms.setElementAt(new CIMValue(parentDRCNames, new CIMDataType(CIMDataType.STRING_ARRAY)), 25);
        }
        else
        {
            // Property names here differ from those getIOBuses uses for the same data. For
            // example, DrawerLoc here is DrawerLocCode there.
            outParms.setElementAt(new CIMProperty("DrawerLoc", new CIMValue(drawerLocs, new CIMDataType(CIMDataType.STRING_ARRAY))), 0);
            outParms.setElementAt(new CIMProperty("BusID", new CIMValue(busIds, new CIMDataType(CIMDataType.STRING_ARRAY))), 1);
            outParms.setElementAt(new CIMProperty("PhysLoc", new CIMValue(physLocs, new CIMDataType(CIMDataType.STRING_ARRAY))), 2);
            outParms.setElementAt(new CIMProperty("DrcIndex", new CIMValue(drcIndexes, new CIMDataType(CIMDataType.STRING_ARRAY))), 3);
            outParms.setElementAt(new CIMProperty("SlotIOPoolID", new CIMValue(poolIdList, new CIMDataType(CIMDataType.STRING_ARRAY))), 4);
            outParms.setElementAt(new CIMProperty("PCIVenID", new CIMValue(vendorIds, new CIMDataType(CIMDataType.UINT16_ARRAY))), 5);
            outParms.setElementAt(new CIMProperty("PCIDeviceID", new CIMValue(deviceIds, new CIMDataType(CIMDataType.UINT16_ARRAY))), 6);
            outParms.setElementAt(new CIMProperty("PCISubVenID", new CIMValue(subvendorIds, new CIMDataType(CIMDataType.UINT16_ARRAY))), 7);
            outParms.setElementAt(new CIMProperty("PCISubDeviceID", new CIMValue(subdeviceIds, new CIMDataType(CIMDataType.UINT16_ARRAY))), 8);
            outParms.setElementAt(new CIMProperty("PCIClass", new CIMValue(pciClasses, new CIMDataType(CIMDataType.UINT16_ARRAY))), 9);
            outParms.setElementAt(new CIMProperty("PCIRevID", new CIMValue(revIds, new CIMDataType(CIMDataType.UINT8_ARRAY))), 10);
            outParms.setElementAt(new CIMProperty("BusGrouping", new CIMValue(busGroupings, new CIMDataType(CIMDataType.UINT8_ARRAY))), 11);
            outParms.setElementAt(new CIMProperty("IOPInfo", new CIMValue(iopinfos, new CIMDataType(CIMDataType.UINT16_ARRAY))), 12);
            outParms.setElementAt(new CIMProperty("HasOS400VPD", new CIMValue(hasOS400VPDs, new CIMDataType(CIMDataType.UINT8_ARRAY))), 13);
            outParms.setElementAt(new CIMProperty("VPDType", new CIMValue(vpdTypes, new CIMDataType(CIMDataType.STRING_ARRAY))), 14);
            outParms.setElementAt(new CIMProperty("VPDModel", new CIMValue(vpdModels, new CIMDataType(CIMDataType.STRING_ARRAY))), 15);
            outParms.setElementAt(new CIMProperty("VPDSerial", new CIMValue(vpdSerialNums, new CIMDataType(CIMDataType.STRING_ARRAY))), 16);
            outParms.setElementAt(new CIMProperty("FeatureCodeO", new CIMValue(featureCodeOs, new CIMDataType(CIMDataType.STRING_ARRAY))), 17);
            outParms.setElementAt(new CIMProperty("FeatureCodeL", new CIMValue(featureCodeLs, new CIMDataType(CIMDataType.STRING_ARRAY))), 18);
            outParms.setElementAt(new CIMProperty("FeatureCodeA", new CIMValue(featureCodeAs, new CIMDataType(CIMDataType.STRING_ARRAY))), 19);
            outParms.setElementAt(new CIMProperty("OwnerID", new CIMValue(curLockOwnerIds, new CIMDataType(CIMDataType.STRING_ARRAY))), 20);
            outParms.setElementAt(new CIMProperty("OwnerClass", new CIMValue(curLockOwnerClasses, new CIMDataType(CIMDataType.STRING_ARRAY))), 21);
            outParms.setElementAt(new CIMProperty("LPARName", new CIMValue(lparNames, new CIMDataType(CIMDataType.STRING_ARRAY))), 22);
            outParms.setElementAt(new CIMProperty("LPARID", new CIMValue(lparIds, new CIMDataType(CIMDataType.STRING_ARRAY))), 23);
            outParms.setElementAt(new CIMProperty("ParentDRCIndex", new CIMValue(parentDRCIndexes, new CIMDataType(CIMDataType.STRING_ARRAY))), 24);
            outParms.setElementAt(new CIMProperty("DRCName", new CIMValue(parentDRCNames, new CIMDataType(CIMDataType.STRING_ARRAY))), 25);
        }
    	return new CIMValue(new UnsignedInt8((short) 0));
    }    


    /*
     * Collects drawer, bus or slot information depending on action, filtered by
     * the given drawer locations, bus ids, slot ids, lpar ids/names and pool ids.
     */
    private Vector getIOInfo(int action, Vector drawerIdVec, Vector busIdVec, Vector slotIdVec, Vector idVec, boolean isID, Vector poolIds)
	throws CIMException
    {
        // retVal is used only for the drawer action. Bus and slot results are returned through
        // busValues or slotValues instead.
        Vector retVal = new Vector();
        
        Vector busValues = new Vector();
        Vector slotValues = new Vector();
        
        boolean hasDrawer = false;
        boolean hasBus = false;
        boolean hasSlot = false;
        
        Vector buses = null;
        Vector slots = null;
        CIMObjectPath cop = new CIMObjectPath("IBMHSC_IODrawer", "root/ibmhscS1_0");
        CIMObjectPath bcop = new CIMObjectPath("IBMHSC_PCIBus", "root/ibmhscS1_0");
        CIMObjectPath scop = new CIMObjectPath("IBMHSC_PCISlot", "root/ibmhscS1_0");
        
		try
        {

            // The walk starts from the CEC path m_cop and follows IBMHSC_UsingIODrawer to the
            // drawer instances.
            CIMObjectPath assocPath = new CIMObjectPath("IBMHSC_UsingIODrawer", "root/ibmhscS1_0");
            Vector v = CimomWrapper.associators(m_cimomHandle, assocPath, m_cop, "IBMHSC_IODrawer", "Antecedent", "Dependent", false, false, null);

            // With no drawers, or a null result, control falls through to the final return of an
            // empty Vector.
            if(v!=null && v.size()>0)
            {
            	// The column vectors are created once per call and shared by every drawer, so rows
            	// from all drawers accumulate in one set of columns.
            	Vector drawerLocs = new Vector();
                Vector b_drawerLocs = new Vector();
                Vector b_busIds = new Vector();
                Vector b_busLocs = new Vector();
                Vector b_busDRCIndexs = new Vector();
                Vector b_busDRCNames = new Vector();
                                
                Vector s_drawerLocs = new Vector();
                Vector s_busIds = new Vector();
                Vector s_physLocs = new Vector();
                Vector s_drcIndexes = new Vector();
                Vector s_poolIds = new Vector();
                Vector s_vendorIds = new Vector();
                Vector s_deviceIds = new Vector();
                Vector s_subvendorIds = new Vector();
                Vector s_subdeviceIds = new Vector();
                Vector s_pciClasses = new Vector();
                Vector s_revIds = new Vector();
                Vector s_busGroupings = new Vector();
                Vector s_iopinfos = new Vector();
                Vector s_hasOS400VPDs = new Vector();
                Vector s_vpdTypes = new Vector();
                Vector s_vpdModels = new Vector();
                Vector s_vpdSerialNums = new Vector();
                Vector s_featureCodeOs = new Vector();
                Vector s_featureCodeLs = new Vector();
                Vector s_featureCodeAs = new Vector();
                Vector s_curLockOwnerIds = new Vector();
                Vector s_curLockOwnerClasses = new Vector();
                Vector s_lparNames = new Vector();
                Vector s_lparIds = new Vector();
                Vector s_parentDRCIndexes = new Vector();
                Vector s_parentDRCNames = new Vector();

                for (int i = 0; i < v.size(); i++) 
                {
                    // Blank or missing text fields are reported as "%EMPTY%" so every column keeps
                    // one entry per row.
                    String sDrawerLocation = "%EMPTY%";
                    CIMInstance cvst = (CIMInstance)v.get(i);                    
                    // A whitespace-only code such as "   " counts as missing, because it is
                    // trimmed before the length test, and such a drawer is then reported and
                    // filtered as "%EMPTY%".
                    CIMValue cval = cvst.getProperty("LocationCode").getValue();
                    if(null != cval && null != cval.getValue() && ((String)cval.getValue()).trim().length() != 0)
                        sDrawerLocation = (String)cval.getValue();
                    
                    
                    // The drawer filter matches on location code. A drawer with no location is
                    // matched as "%EMPTY%".
                    if (drawerIdVec == null || drawerIdVec.size()<=0 ||
                        drawerIdVec.contains(sDrawerLocation))
                    {

                        // For the drawer action the walk stops here, so no bus or slot queries are
                        // issued.
                        if (action == PICECInfoRetriever.IODRAWER_ACTION)
                        {
                            hasDrawer = true;
                            if (sDrawerLocation != null)
                            {
                                drawerLocs.add(sDrawerLocation);
                            }
                            else
                            {
                                drawerLocs.add("%EMPTY%");
                            }
                        }
                        else
                        {
                            // A drawer path is built from CreationClassName and the drawer's Name
                            // value, then used to follow IBMHSC_IODrawerPCIBus to that drawer's
                            // buses.
                            CIMObjectPath drawerCop = new CIMObjectPath("IBMHSC_IODrawer", "root/ibmhscS1_0");
                            drawerCop.addKey("CreationClassName", new CIMValue("IBMHSC_IODrawer"));
                            String uniqdrawName = (String)cvst.getProperty("Name").getValue().getValue();
                            drawerCop.addKey("Name", new CIMValue(uniqdrawName));
                            
                            assocPath = new CIMObjectPath("IBMHSC_IODrawerPCIBus", "root/ibmhscS1_0");
                            buses = CimomWrapper.associators(m_cimomHandle, assocPath, drawerCop, "IBMHSC_PCIBus", "Antecedent", "Dependent", false, false, null);
                            
                            if(vecHasMeat(buses))
                            {
                                for(int a=0;a<buses.size();a++)
                                {
                                    CIMInstance bus = (CIMInstance)buses.get(a);

                                	// DeviceID must exist and hold a String. It serves both as the
                                	// bus filter key and as the value written to the BusID column.
                                	String busId = (String)bus.getProperty("DeviceID").getValue().getValue();

                                    // The bus filter compares bus DeviceID strings.
                                    if(!vecHasMeat(busIdVec) ||
                                        busIdVec.contains(busId))
                                    {
                                        if (action == PICECInfoRetriever.IOBUS_ACTION)
                                        {
                                            hasBus = true;
                                            // LocationCode and DrcName fall back to "%EMPTY%" when
                                            // null or blank. DrcIndex falls back only when null,
                                            // and is otherwise the decimal text of its UINT32, for
                                            // example "37".
                                            CIMValue val = bus.getProperty("LocationCode").getValue();
                                            String busLoc = "%EMPTY%";
                                            if(null != val && null != val.getValue() && ((String)val.getValue()).trim().length() != 0)
                                                busLoc = (String)val.getValue();
                                            
                                            String busDRCIndex = "%EMPTY%";
                                            val = bus.getProperty("DrcIndex").getValue();
                                            if(null != val && null != val.getValue())
                                            	busDRCIndex = ((UnsignedInt32)val.getValue()).toString();
                                            
                                            String busDRCName = "%EMPTY%";                                            
                                            val = bus.getProperty("DrcName").getValue();
                                            if(null != val && null != val.getValue() && ((String)val.getValue()).trim().length() != 0)
                                                busDRCName = (String)val.getValue();
                                                                                    
                                            // The five bus columns each gain exactly one entry per
                                            // accepted bus, which keeps them parallel.
                                            b_drawerLocs.add(sDrawerLocation);
                                            b_busIds.add(busId);
                                            b_busLocs.add(busLoc);
                                            b_busDRCIndexs.add(busDRCIndex);
                                            b_busDRCNames.add(busDRCName);                                                                                                       
                                        }
                                        else
                                        {
                                            hasSlot = true;
                                            
                                            // The bus path is rebuilt from the instance's class
                                            // name and keys, with the namespace set, so it can be
                                            // the source object of the slot association query.
                                            CIMObjectPath busPath = new CIMObjectPath(bus.getClassName(), bus.getKeyValuePairs());
                                            busPath.setNameSpace("root/ibmhscS1_0");

                                            CIMObjectPath acop = new CIMObjectPath("IBMHSC_SlotInBus", "root/ibmhscS1_0");
                                            slots = CimomWrapper.associators(m_cimomHandle, acop, busPath, "IBMHSC_PCISlot", "Antecedent", "Dependent", false, false, null);
                                            
                                        	Vector lparNamesOfParts = null;
                                            	
                                            if(vecHasMeat(slots))
                                            {
                                                for(int aj=0;aj<slots.size();aj++)
                                                {
                                                	CIMInstance slot = (CIMInstance)slots.get(aj);

                                                	// The slot DeviceID is the key the slot filter
                                                	// compares against, and it is also written to the
                                                	// DRC index column.
                                                	String slotId = (String)slot.getProperty("DeviceID").getValue().getValue();
                                                    if(!vecHasMeat(slotIdVec) ||
                                                            slotIdVec.contains(slotId))
                                                    {
                                                    	// Each candidate slot costs an association query
                                                    	// here. Accepted slots cost two more, for the
                                                    	// failover pool and the IOP group, so broad filters
                                                    	// multiply CIMOM calls.
                                                    	lparNamesOfParts = getLparnameIdFromSlot(slot);
                                                    	String lparUsername = "%EMPTY%";
                                                    	String lparId = "%EMPTY%";
                                                    	
                                                    	if(vecHasMeat(lparNamesOfParts))
                                                    	{
                                                    		// Position 0 is the lpar id and position 1 the user
                                                    		// defined name, as getLparnameIdFromSlot builds
                                                    		// them.
                                                    		lparId = (String)lparNamesOfParts.get(0);
                                                    		lparUsername = (String)lparNamesOfParts.get(1);
                                                    	}
                                                    		
                                                    	// isID chooses whether the lpar filter compares lpar
                                                    	// ids or user defined names. An unallocated slot has
                                                    	// both as "%EMPTY%", so it matches only when that
                                                    	// marker is in the filter or there is no filter.
                                                    	if(!vecHasMeat(idVec) ||
                                                    	   (isID ? idVec.contains(lparId) : idVec.contains(lparUsername)))
                                                    	{
                                                    		String poolId = getIOFaileOverPoolID(slot);
                                                    		// A slot that is not in a failover pool gets the
                                                    		// pool id "%EMPTY%". The pool filter can select it
                                                    		// by that marker.
                                                    		if(poolId==null)
                                                    			poolId = "%EMPTY%";
                                                    		if(!vecHasMeat(poolIds)||
                                                    		    poolIds.contains(poolId))
                                                    		{
                                                                // Every accepted slot must add exactly one value to
                                                                // each of the twenty-six s_ columns. If any of them
                                                                // is skipped, the rows shift against each other.
                                                                s_poolIds.add(poolId);
                                                                s_drawerLocs.add(sDrawerLocation);
                                                                s_busIds.add(busId);
                                                                String slotLoc = "%EMPTY%";
                                                                CIMValue val = slot.getProperty("SlotLocation").getValue();
                                                                if(null != val && null != val.getValue() && ((String)val.getValue()).trim().length() != 0)
                                                                    slotLoc = (String)val.getValue();
                                                                s_physLocs.add(slotLoc);                                                                
                                                                
                                                                // The slot DeviceID is returned as the DRC index
                                                                // column.
                                                                s_drcIndexes.add(slotId);                                                                

                                                                s_lparNames.add(lparUsername);
                                                                s_lparIds.add(lparId);
                                                                
                                                                // Numeric fields go out as decimal strings. For
                                                                // example, VendorID 42 becomes "42", and a null
                                                                // value becomes "%EMPTY%". Numbers have no blank
                                                                // test, unlike the text fields.
                                                                String vendorid = "%EMPTY%";
                                                                val = slot.getProperty("VendorID").getValue();                                                                
                                                                if(null != val && null != val.getValue())
                                                                	vendorid = ((UnsignedInt16)val.getValue()).toString();
                                                                s_vendorIds.add(vendorid);

                                                                String id = "%EMPTY%";
                                                                val = slot.getProperty("PCIDeviceID").getValue();                                                                
                                                                if(null != val && null != val.getValue())
                                                                	id = ((UnsignedInt16)val.getValue()).toString();
                                                                s_deviceIds.add(id);

                                                                String subvid = "%EMPTY%";
                                                                val = slot.getProperty("SubsystemVendorID").getValue();                                                                
                                                                if(null != val && null != val.getValue())
                                                                	subvid = ((UnsignedInt16)val.getValue()).toString();
                                                                s_subvendorIds.add(subvid);
                                                                
                                                                String subdid = "%EMPTY%";
                                                                val = slot.getProperty("SubsystemDeviceID").getValue();                                                                
                                                                if(null != val && null != val.getValue())
                                                                	subdid = ((UnsignedInt16)val.getValue()).toString();
                                                                s_subdeviceIds.add(subdid);

                                                                String pciClass = "%EMPTY%";
                                                                val = slot.getProperty("PCIClassCode").getValue();
                                                                if(null != val && null != val.getValue())
                                                                	pciClass = ((UnsignedInt16)val.getValue()).toString();
                                                                s_pciClasses.add(pciClass);
                                                                
                                                                String revId = "%EMPTY%";
                                                                val = slot.getProperty("RevisionID").getValue();                                                                
                                                                // RevisionID, BusGrouping, HasOS400VPD and
                                                                // CurLockOwnerClass are cast to UnsignedInt8, and
                                                                // the other numeric fields to UnsignedInt16. A
                                                                // property holding a different type throws
                                                                // ClassCastException and ends the walk.
                                                                if(null != val && null != val.getValue())
                                                                	revId = ((UnsignedInt8)val.getValue()).toString();
                                                                s_revIds.add(revId);

                                                                String buGroup = "%EMPTY%";                                                                
                                                                 val = slot.getProperty("BusGrouping").getValue();
                                                                 if(null != val && null != val.getValue())
                                                                	buGroup = ((UnsignedInt8)val.getValue()).toString();
                                                                 s_busGroupings.add(buGroup);
                                                                
                                                                String iopfail = "%EMPTY%";
                                                                val = slot.getProperty("IOPInfo").getValue();                                                                 
                                                                if(null != val && null != val.getValue())
                                                                	iopfail = ((UnsignedInt16)val.getValue()).toString();
                                                                 s_iopinfos.add(iopfail);
                                                                 
                                                                 String hasos400Vpd = "%EMPTY%";
                                                                 val = slot.getProperty("HasOS400VPD").getValue();                                                                 
                                                                 if(null != val && null != val.getValue())
                                                                	hasos400Vpd = ((UnsignedInt8)val.getValue()).toString();
                                                                 s_hasOS400VPDs.add(hasos400Vpd);

                                                                 // The VPD text fields use the same null-or-blank
                                                                 // test as the location codes.
                                                                 String vpdType = "%EMPTY%";
                                                                 val = slot.getProperty("VPDType").getValue();                                                                
                                                                 if(null != val && null != val.getValue() && ((String)val.getValue()).trim().length() != 0)
                                                                    vpdType = (String)val.getValue();
                                                                 s_vpdTypes.add(vpdType);

                                                                 String vpdModel = "%EMPTY%";
                                                                 val = slot.getProperty("VPDModel").getValue();                                                                 
                                                                 if(null != val && null != val.getValue() && ((String)val.getValue()).trim().length() != 0)
                                                                	 vpdModel = (String)val.getValue();
                                                                 s_vpdModels.add(vpdModel);

                                                                 String drcName = "%EMPTY%";
                                                                 val = slot.getProperty("DrcName").getValue();
                                                                 if(null != val && null != val.getValue() && ((String)val.getValue()).trim().length() != 0)
                                                                	 drcName = (String)val.getValue();
                                                                 // The slot's DrcName goes into the last column, the
                                                                 // one that getIOSlots returns as "DRCName".
                                                                 s_parentDRCNames.add(drcName);                                                                 
                                                                 

                                                                 String vpdSN = "%EMPTY%";
                                                                 val = slot.getProperty("VPDSerialNum").getValue();                                                                 
                                                                 if(null != val && null != val.getValue() && ((String)val.getValue()).trim().length() != 0)
                                                                	 vpdSN = (String)val.getValue();
                                                                 s_vpdSerialNums.add(vpdSN);
                                                                 
                                                                 String featureCodeO = "%EMPTY%";
                                                                 val = slot.getProperty("FeatureCodesO").getValue();                                                                 
                                                                 if(null != val && null != val.getValue())
                                                                 {
                                                                	 Vector v1 = (Vector)val.getValue();
                                                                	 if(vecHasMeat(v1))
                                                                	 {
                                                                         StringBuffer codes = new StringBuffer();
	                                                                     // The codes are joined with SEPE and nothing follows
	                                                                     // the last one. For example, ["A1","B2"] becomes
	                                                                     // "A1%$B2". An empty list stays "%EMPTY%".
	                                                                     for(int j=0;j<v1.size();j++)
	                                                                     {
                                                                            codes.append(v1.get(j));
	                                                                     
		                                                                     if(j<v1.size()-1)
		                                                                    	 codes.append(PICECInfoRetriever.SEPE);
	                                                                     }
                                                                         featureCodeO = codes.toString();
                                                                	 }
                                                                 }
                                                                 
                                                                 s_featureCodeOs.add(featureCodeO);

                                                                 // FeatureCodesL and FeatureCodesA are joined exactly
                                                                 // like FeatureCodesO. A single code such as ["X"]
                                                                 // becomes "X", with no separator.
                                                                 String featureCodeL = "%EMPTY%";
                                                                 val = slot.getProperty("FeatureCodesL").getValue();
                                                                 if(null != val && null != val.getValue())
                                                                 {
                                                                	 Vector v1 = (Vector)val.getValue();
                                                                	 if(vecHasMeat(v1))
                                                                	 {
                                                                         StringBuffer codes = new StringBuffer();
	                                                                     for(int j=0;j<v1.size();j++)
	                                                                     {
	                                                                    	 codes.append(v1.get(j));
	                                                                     
		                                                                     if(j<v1.size()-1)
	                                                                    	 codes.append(PICECInfoRetriever.SEPE);
	                                                                     }
                                                                         featureCodeL = codes.toString();
                                                                	 }
                                                                 }
                                                                 
                                                                 s_featureCodeLs.add(featureCodeL);

                                                                 String featureCodeA = "%EMPTY%";
                                                                 val = slot.getProperty("FeatureCodesA").getValue();
                                                                 if(null != val && null != val.getValue())
                                                                 {
                                                                	 Vector v1 = (Vector)val.getValue();
                                                                	 if(vecHasMeat(v1))
                                                                	 {
                                                                         StringBuffer codes = new StringBuffer();
	                                                                     for(int j=0;j<v1.size();j++)
	                                                                     {
	                                                                    	 codes.append(v1.get(j));
	                                                                     
		                                                                     if(j<v1.size()-1)
	                                                                    	 codes.append(PICECInfoRetriever.SEPE);
	                                                                     }
                                                                         featureCodeA = codes.toString();
                                                                	 }
                                                                 }
                                                                 
                                                                 s_featureCodeAs.add(featureCodeA);
                                                                 
                                                                 // The class is added before the id here, while
                                                                 // getIOSlots reads the id from column 20 and the
                                                                 // class from column 21. Each field has its own
                                                                 // vector, so only the position at which slotValues
                                                                 // places each vector matters, not the order of the
                                                                 // adds.
                                                                 String curLocClass = "%EMPTY%";
                                                                 val = slot.getProperty("CurLockOwnerClass").getValue();
                                                                 if(null != val && null != val.getValue()) 
                                                                	 curLocClass = ((UnsignedInt8)val.getValue()).toString();
                                                                 s_curLockOwnerClasses.add(curLocClass);                                                                 


                                                                 String curLocId = "%EMPTY%";
                                                                 val = slot.getProperty("CurLockOwnerId").getValue();                                                                 
                                                                 if(null != val && null != val.getValue()) 
                                                                	 curLocId = ((UnsignedInt16)val.getValue()).toString();
                                                                 s_curLockOwnerIds.add(curLocId);

                                                                 // The parent DRC index comes from the slot's IOP
                                                                 // group, and it is "0" when the slot has none, so
                                                                 // this column holds no nulls either.
                                                                 s_parentDRCIndexes.add(getParentDRCIndex(slot));
                                                    		}

                                                    	}
                                                    }
                                                }
                                            }
                                        }
                                        
                                    }
                                }       
                                
                                // These add the same column vectors again for each drawer that has
                                // buses. Callers read only the first five or twenty-six entries,
                                // which are the shared, cumulative columns.
                                if (hasBus)
                                {
                                    busValues.add(b_drawerLocs);
                                    busValues.add(b_busIds);
                                    busValues.add(b_busLocs);
                                    busValues.add(b_busDRCIndexs);
                                    busValues.add(b_busDRCNames);
                                }
                                if (hasSlot)
                                {
                                    slotValues.add(s_drawerLocs);
                                    slotValues.add(s_busIds);
                                    slotValues.add(s_physLocs);
                                    slotValues.add(s_drcIndexes);
                                    slotValues.add(s_poolIds);
                                    slotValues.add(s_vendorIds);
                                    slotValues.add(s_deviceIds);
                                    slotValues.add(s_subvendorIds);
                                    slotValues.add(s_subdeviceIds);
                                    slotValues.add(s_pciClasses);
                                    slotValues.add(s_revIds);
                                    slotValues.add(s_busGroupings);
                                    slotValues.add(s_iopinfos);
                                    slotValues.add(s_hasOS400VPDs);
                                    slotValues.add(s_vpdTypes);
                                    slotValues.add(s_vpdModels);
                                    slotValues.add(s_vpdSerialNums);
                                    slotValues.add(s_featureCodeOs);
                                    slotValues.add(s_featureCodeLs);
                                    slotValues.add(s_featureCodeAs);
                                    slotValues.add(s_curLockOwnerIds);
                                    slotValues.add(s_curLockOwnerClasses);
                                    slotValues.add(s_lparNames);
                                    slotValues.add(s_lparIds);
                                    slotValues.add(s_parentDRCIndexes);
                                    slotValues.add(s_parentDRCNames);
                                }
                            }
                        }
                    }
                }
                
                // Only one kind is ever collected per call, because the action picks a single
                // branch. The checks are in drawer, bus, slot order.
                if (hasDrawer)
                {
        			// The drawer result is a one-element vector that wraps drawerLocs, which
        			// getIOUnits reads at index 0.
        			retVal.add(drawerLocs);
                    return retVal;
                }
                else if (hasBus)
                {
                	return busValues;
                }
                else if(hasSlot)
                {
                	return slotValues;
                }
                
            }
            
        }
                
        catch(CIMException ce)
        {
            // The rethrow keeps the declared CIMException. Other exceptions are not caught at all.
            throw ce;
        }
        
    	// Reached when there is no drawer, or when the filters matched nothing at the requested
    	// depth. Callers then send empty arrays.
    	return new Vector();
    }
    
    public CIMObjectPath getCop()
    {
        return m_cop;
    }

    /**
     * Lets a caller set the name that getAuthLparList receives, for methods that do not assign
     * m_method themselves, such as getIOUnits and the data bean methods that use lparsOf.
     */
    public void setMethodName(String mthdNam)
    {
        m_method = mthdNam;
    }

    /**
     * Replacing the path redirects later drawer, SNI and HCA queries, and the getAuthLparList
     * calls, to that object.
     */
    public void setCop(CIMObjectPath cop)
    {
        m_cop = cop;
    }

    public ProviderCIMOMHandle getCimomHandle()
    {
        return m_cimomHandle;
    }

    /**
     * After the one-argument constructor, this must be set before any method that makes an
     * association query or builds a helper provider.
     */
    public void setCimomHandle(ProviderCIMOMHandle cimomHandle)
    {
        m_cimomHandle = cimomHandle;
    }

    /**
     * Returns the encoded SNI adapters allocated to the requested non-OS400 lpars.
     * @param inParms
     * @param outParms
     */
    public CIMValue getLparSNIDeviceInfo(Vector inParms, Vector outParms)
    throws CIMException,RException
    {
        trace(LPAR_TRACE_MASK, "-> PICECInfoRetriever." + "getLparSNIDeviceInfo ");
        m_method = "GetLparSNIDeviceInfo";

        ArrayList sniDevices=new ArrayList(0);
        
        Vector idVec=null;
        boolean idLbl=true;
                
        // Input 0 is the lpar id or name vector, and input 1 says whether its entries are ids.
        if (GlobalConfig.callMethodsWithValues)
        {
            idVec = (Vector) ((CIMValue) inParms.elementAt(0)).getValue();
            
            idLbl = ((Boolean) ((CIMValue) inParms.elementAt(1)).getValue()).booleanValue();
        }
        else
        {
            idVec = (Vector) ((CIMProperty) inParms.elementAt(0)).getValue().getValue();
            idLbl = ((Boolean) ((CIMProperty) inParms.elementAt(1)).getValue().getValue()).booleanValue();
        }
        
        String lparName=null;        
        LinkedList lparMgrList = null;
        OmLparMgr lMgr = null;
        CIMObjectPath lparPath = null;
        
        CIMObjectPath sniPath = new CIMObjectPath("IBMHSC_AllocatedSNIAdapter", "root/ibmhscS1_0");

        Vector sniAdapterInsts = null;

        
        // An RException from this lookup leaves the method unchanged, before outParms is touched.
        lparMgrList = PILparInfo.getAuthLparList(m_cecMgr, m_cop, m_method, m_cimomHandle, idVec, idLbl);               
        for (int i = 0; i < lparMgrList.size(); i++)
        {
            lMgr = (OmLparMgr)lparMgrList.get(i);
        	
            // OS400 lpars are left out of the SNI results.
            if(isOS400(lMgr))
                continue;
            
            // The "id*cec" Name is the key of the partition path. It is also passed to
            // getDevEncoding, which cuts the id from it.
            lparName = (String)lMgr.getProperty("Name");
            lparPath = new CIMObjectPath("IBMHSC_Partition", "root/ibmhscS1_0");
        	lparPath.addKey("Name", new CIMValue(lparName));
        	lparPath.addKey("CreationClassName", new CIMValue("IBMHSC_Partition"));
            // Adapters allocated to this lpar come back through IBMHSC_AllocatedSNIAdapter, with
            // the partition path as the source object.
            sniAdapterInsts = CimomWrapper.associators(m_cimomHandle, sniPath, lparPath, "IBMHSC_SNIAdapter", "GroupComponent", "PartComponent", false, false, null);
            

            if(sniAdapterInsts!=null && sniAdapterInsts.size()>0)
            {
            	CIMInstance sil = null;
                
                // Adapters are walked from last to first, so the output order is the reverse of
                // the associator order.
                for(int l = sniAdapterInsts.size()-1;l>=0;l--)
                {
                	sil = (CIMInstance)sniAdapterInsts.get(l);
                    
                    sniDevices.add(getDevEncoding(sil,lparName,(String)lMgr.getProperty("UserDefinedName")));
                }
            }
        	
        	
        }

        // setSize(1) truncates outParms to one element, and setElementAt then overwrites index 0.
        // Anything the caller placed there beforehand is lost.
        outParms.setSize(1);

        // An empty device list becomes an empty String array, not null.
        String[] sniDev = (String[])sniDevices.toArray(new String[sniDevices.size()]);

        if (GlobalConfig.callMethodsWithValues)
        {
            outParms.setElementAt(new CIMValue(sniDev, new CIMDataType(CIMDataType.STRING_ARRAY)), 0);            
        }
        else
        {
            outParms.setElementAt(new CIMProperty("sniDeviceList", new CIMValue(sniDev, new CIMDataType(CIMDataType.STRING_ARRAY))), 0);
        }
        trace(LPAR_TRACE_MASK, "<- PICECInfoRetriever." + "getLparSNIDeviceInfo ");
        return new CIMValue(new UnsignedInt8((short) 0));
    }


    /**
     * Returns the encoded SNI adapters of the CEC.
     * @param outParms
     */
    protected CIMValue getSNIDeviceInfo(Vector outParms)
    throws CIMException
    {
        trace(CEC_TRACE_MASK, " -> PICECInfoRetriever.getSNIDeviceInfo()");
        m_method = "GetSNIDeviceInfo";

        // The output shape matches getLparSNIDeviceInfo. This method covers every SNI adapter of
        // the CEC, including ones allocated to no partition, and no lpar filter applies.
        ArrayList sniList = getSNIList();

        outParms.setSize(1);

        String[] sniDev = (String[])sniList.toArray(new String[sniList.size()]);

        if (GlobalConfig.callMethodsWithValues)
        {
            outParms.setElementAt(new CIMValue(sniDev, new CIMDataType(CIMDataType.STRING_ARRAY)), 0);
        }
        else
        {
            outParms.setElementAt(new CIMProperty("sniDeviceList", new CIMValue(sniDev, new CIMDataType(CIMDataType.STRING_ARRAY))), 0);
        }
        trace(CEC_TRACE_MASK, " <- PICECInfoRetriever.getSNIDeviceInfo()");
        return new CIMValue(new UnsignedInt8((short) 0));
    }

    protected ArrayList getSNIList() throws CIMException
    {
        CIMObjectPath compSysPath = new CIMObjectPath("IBMHSC_CompSysSNIAdapter", "root/ibmhscS1_0");
        CIMObjectPath allocSNIPath = new CIMObjectPath("IBMHSC_AllocatedSNIAdapter", "root/ibmhscS1_0");

        // The CEC's adapters are found from m_cop through IBMHSC_CompSysSNIAdapter.
        Vector sniAdapterInsts = CimomWrapper.associators(m_cimomHandle, compSysPath, m_cop, "IBMHSC_SNIAdapter", "GroupComponent", "PartComponent", false, false, null);
        ArrayList sniDevices = new ArrayList();
        
        if(sniAdapterInsts.size()>0)
        {
        	CIMInstance sil = null;
        	CIMObjectPath sniPath = null;
            Vector parts = null;
            CIMInstance part = null;
            
            // Walked in reverse, like getLparSNIDeviceInfo. An adapter allocated to no partition
            // is still listed, with lpar id and user name "none".
            for(int l = sniAdapterInsts.size()-1;l>=0;l--)
            {
            	sil = (CIMInstance)sniAdapterInsts.get(l);
                // The adapter path is rebuilt from its class name and keys with the namespace set,
                // so it can be the source of the allocation query toward partitions.
                sniPath = new CIMObjectPath(sil.getClassName(),sil.getKeyValuePairs());
                sniPath.setNameSpace("root/ibmhscS1_0");
                
                parts = CimomWrapper.associators(m_cimomHandle, allocSNIPath, sniPath, "IBMHSC_Partition", "PartComponent", "GroupComponent", false, false, null);
                if(parts!=null && parts.size()>0)
                {
                	// Only the first partition returned for an adapter is reported.
                	part = (CIMInstance)parts.get(0);
                    sniDevices.add(getDevEncoding(sil,(String)part.getProperty("Name").getValue().getValue(),(String)part.getProperty("UserDefinedName").getValue().getValue()));
                }
                else
                {
                    // getDevEncoding turns the null name and user name into "none", giving a
                    // string such as "U1:12:P1-C2:0:none:none:".
                    sniDevices.add(getDevEncoding(sil,null,null));
                    
                }
            }
        }
        return sniDevices;        
    }
    /**
     * Returns the encoded HCA adapters of the CEC.
     * @param outParms
     */
    public CIMValue getHCADeviceInfo(Vector outParms) throws CIMException
    {
        DBG("--> PICECInfoRetriever.getHCADeviceInfo");
        m_method = "GetHCADeviceInfo";
        
        ArrayList hcaList = getHCAList();

        // The encoded strings are copied in list order into the Vector that becomes the
        // STRING_ARRAY value.
        Vector hcaDevices = new Vector(hcaList.size());
        
        Iterator iter = hcaList.iterator();
        while(iter.hasNext())
            hcaDevices.add(iter.next());
        
        // As with the SNI methods, outParms ends up holding this one element at index 0, and any
        // earlier contents are dropped.
        outParms.setSize(1);
        
        if (GlobalConfig.callMethodsWithValues)
        {
            outParms.setElementAt(new CIMValue(hcaDevices, new CIMDataType(CIMDataType.STRING_ARRAY)), 0);
        }
        else
        {
            outParms.setElementAt(new CIMProperty("hcaDeviceList", new CIMValue(hcaDevices, new CIMDataType(CIMDataType.STRING_ARRAY))), 0);
        }
        trace(CEC_TRACE_MASK, " <- PICECInfoRetriever.getHCADeviceInfo()");
        return new CIMValue(new UnsignedInt8((short) 0));    	
    }
    
    protected ArrayList getHCAList() throws CIMException
    {
        CIMObjectPath compSysPath = new CIMObjectPath("IBMHSC_CompSysHCAAdapter", "root/ibmhscS1_0");

        Vector hcaAdapterInsts = CimomWrapper.associators(m_cimomHandle, compSysPath, m_cop, "IBMHSC_HCAAdapter", "GroupComponent", "PartComponent", false, false, null);

        HMCLogger.log("HCA deviceInst size="+hcaAdapterInsts.size());  

        ArrayList hcaList = new ArrayList(hcaAdapterInsts.size());

        // Also walked in reverse, so the HCA list comes out in reverse associator order.
        for(int l = hcaAdapterInsts.size()-1;l>=0;l--)
        {
            // Each adapter instance becomes one eleven-field encoded string.
            hcaList.add(getHCAEncoding((CIMInstance)hcaAdapterInsts.get(l)));
        }
        
        return hcaList;        
    }

    
    /**
     * Builds the eleven-field HCA encoding handed to PIHCADevice.buildEncoding. The slot order is
     * 0 device id, 1 physical location, 2 HMC allocation flag, 3 assigned GUIDs, 4 unassigned
     * GUIDs, 5 assigned count, 6 unassigned count, 7 interface type, 8 ordering scheme, 9 lpar
     * allocations and 10 adapter state. Every slot is filled before encoding, and a field that has
     * no data becomes "none", "Unknown" or "0" rather than null.
     */
    private String getHCAEncoding(CIMInstance hcaInst)
    {
        DBG("--> PICECInfoRetrieve.getHCAEncoding");
        // The slots are filled out of index order: 0, 1, 2 and 10 first, then 9, 3, 5, 4, 6, 8 and
        // 7. All eleven are set before buildEncoding runs.
        String[] pbValues = new String[11];

        CIMProperty cap = null;
        String lparAllocs = null;
        String allocGuidList = "";
        String lparUniqueName ="";
        String deviceID = null;
        String phyLocCode = null;
        Vector guidList = null;
        Vector guidsUnassigned = new Vector();
        Vector listAssignedGuids = new Vector();
        OmLparMgr oLparMgr = null;
        
        // The DeviceID property itself must exist, because getProperty(...).getValue() is
        // dereferenced. Only the innermost value may be null, and slot 0 then reads "none".
        deviceID = (String)hcaInst.getProperty("DeviceID").getValue().getValue();
        pbValues[0]= (deviceID == null)? "none":deviceID;

        phyLocCode = (String)hcaInst.getProperty("PhyLocCode").getValue().getValue();
        // stateStr carries forward into the next two fields. If HMCAllocAllowed is missing, slot 2
        // repeats the location code. If AdapterState is missing, slot 10 repeats slot 2. It only
        // reads "Unknown" when the location code was also missing.
        String stateStr = (phyLocCode == null)? "none":phyLocCode;
        pbValues[1]= stateStr;

        // a missing state keeps the previously read value
        cap = hcaInst.getProperty("HMCAllocAllowed");
        if(cap!=null && cap.getValue()!=null)
            stateStr = ((UnsignedInt8)cap.getValue().getValue()).toString();                                                
        if(stateStr == null)
            stateStr = "Unknown";
        pbValues[2] = stateStr;

        cap = hcaInst.getProperty("AdapterState");
        if(cap!=null && cap.getValue()!=null)
            stateStr = ((UnsignedInt8)cap.getValue().getValue()).toString();                                                
        if(stateStr == null)
            stateStr = "Unknown";
        pbValues[10] = stateStr;
        

        // The three lists start empty. A property whose CIMValue holds null sets its list to null,
        // which sends the method to the null-data branch below.
        Vector vecLparID = new Vector();
        Vector vecGUID = new Vector();
        Vector vecResourceCap = new Vector();
        
        cap = hcaInst.getProperty("ListOfAssignedLPARIDs");
        if(cap!=null && cap.getValue()!=null)
            vecLparID = (Vector)cap.getValue().getValue();
        
        cap = hcaInst.getProperty("ListOfAssignedGUIDs");
        if(cap!=null && cap.getValue()!=null)
            vecGUID = (Vector)cap.getValue().getValue();
        
        cap = hcaInst.getProperty("ListOfResourceCaps");
        if(cap!=null && cap.getValue()!=null)
            vecResourceCap = (Vector)cap.getValue().getValue();
        
        // lparAllocs starts empty, so the null test for slot 9 comes down to a length test.
        lparAllocs = "";
        // All three assignment lists must be present and the same length, because entry i of each
        // one describes the same lpar. If they are not, no lpar is counted as assigned. Slots 3
        // and 5 then read "none" and 0, and slot 9 reads "none".
        if(vecLparID!=null && vecGUID!=null && vecResourceCap!=null)
        {
            if((vecLparID.size()==vecGUID.size()) && (vecLparID.size()==vecResourceCap.size()))
            {
                for(int i=0;i<vecLparID.size();i++)
                {
                    try
                    {
                        // Each id is converted with toString, so both numeric id values and plain
                        // strings produce the same lookup key.
                        String id = vecLparID.elementAt(i).toString();
                        
                        // The lpar manager is looked up by "<lpar id>*<cec name>", the same form
                        // as the partition Name property. For example, id 3 on a CEC named "cecA"
                        // becomes "3*cecA".
                        lparUniqueName = id+"*"+m_cecMgr.getCecName();
                        // If getLparMgr throws RException, that lpar is skipped entirely, and its
                        // GUID goes into neither the assigned nor the unassigned list.
                        oLparMgr = m_cecMgr.getLparMgr(lparUniqueName);
                        String guid = "Unknown";
                        String hca = "Unknown";

                        if(oLparMgr!=null)
                        {
                            String uniqueName = (String)oLparMgr.getProperty("UserDefinedName");
                            
                 
                            // The GUID of an inactive lpar counts as unassigned, even though the
                            // adapter still lists it against that lpar.
                            if(!oLparMgr.isThisLparActive())
                            {
                                guidsUnassigned.add(vecGUID.elementAt(i));
                                DBG("Skip lpar "+id+" NOT active, GUID="+vecGUID.elementAt(i));                                    
                            }
                            else
                            {
                                listAssignedGuids.add(vecGUID.elementAt(i));
                                // A comma goes in only when something is already there. If lpar 0
                                // is inactive and lpar 1 is active, the string starts with lpar 1
                                // and has no leading comma.
                                if(i>0&&lparAllocs.length()>0)
                                    lparAllocs+=",";
                                // Each allocation reads "id/user defined name/GUID/resource cap".
                                // For example, "3/web/0x1a/2", with entries separated by commas.
                                lparAllocs += id+"/" + uniqueName + "/" +
                                              vecGUID.elementAt(i).toString() + "/" + 
                                              vecResourceCap.elementAt(i).toString();
                            }
                        }
                        else
                        {
                            // no lpar manager: the lpar must have been deleted
                            DBG("WARN: lparMgr object == null. Lpar must have been deleted!");
                            
                            // A GUID whose lpar has no manager is moved to the unassigned list,
                            // just like one whose lpar is inactive.
                            guidsUnassigned.add(vecGUID.elementAt(i));
                        }
                    }
                    catch(RException e)
                    {
                        // go on with the next lpar
                        DBG("PICECInfoRetriever.getHCAEncoding::"+e);
                    }
                }
                
            }
            else
            {
                DBG("ERROR: Invalid HCA Info - GUIDs allocation");
            }
        }
        else
        {
            DBG("WARNING: Invalid HCA Lpar Info - null data");
        }
        // Example: lpars 3 and 5 active with GUIDs 0x1a and 0x1b and caps 2 and 4 give
        // "3/web/0x1a/2,5/db/0x1b/4".
        pbValues[9] = (lparAllocs == null || lparAllocs.length()==0) ? "none":lparAllocs;

        // listAssignedGuids holds only the GUIDs of active lpars that resolved, in list order.
        // Slot 3 is their comma-separated text, or "none".
        allocGuidList = (listAssignedGuids.size() == 0)? "none" : listAssignedGuids.toString();
        // The Vector's toString brackets are replaced and trimmed away. For example, "[a, b]"
        // becomes "a, b".
        allocGuidList = allocGuidList.replace('[',' ').replace(']',' ').trim();
        pbValues[3] = allocGuidList;
        pbValues[5] = "" + listAssignedGuids.size(); // Allocated GUID count
        
        // The GUIDs taken from inactive or missing lpars are appended to the instance's own
        // unassigned vector. That vector is the one returned by the property value, so the
        // instance sees the additions too. If the property has no value, the moved GUIDs are not
        // reported, and slot 6 reads 0.
        if(hcaInst.getProperty("ListOfUnAssignedGUIDs").getValue()!=null)
        {
            guidList = (Vector)hcaInst.getProperty("ListOfUnAssignedGUIDs").getValue().getValue();
            
            for(int i=0;i<guidsUnassigned.size();i++)
            {
                guidList.add(guidsUnassigned.get(i));
            }
        }
        // Example: two GUIDs are listed unassigned and one more comes from an inactive lpar, so
        // slot 6 becomes "3".
        int unassignedCount = (guidList == null)?0:guidList.size();

        // When ListOfUnAssignedGUIDs has no value, slot 4 reads "none" even if GUIDs were moved
        // from inactive or missing lpars.
        allocGuidList = (guidList == null)?"none":guidList.toString();
        allocGuidList = allocGuidList.replace('[',' ').replace(']',' ').trim();            
        pbValues[4] = allocGuidList;
        pbValues[6] = "" + unassignedCount;   // Unassigned GUID count
        DBG("UnassignedGUID="+allocGuidList);
        
        // a missing interface type keeps the ordering scheme value
        UnsignedInt8 uint = null;
        // A missing ordering scheme gives "0" in slot 8.
        if(hcaInst.getProperty("GUIDOrderingScheme").getValue()!=null)
            uint = (UnsignedInt8)(hcaInst.getProperty("GUIDOrderingScheme").getValue().getValue());
        pbValues[8] = (uint == null)? "0" : uint.toString();
        
        // uint is not reset between the two reads. If InterfaceType is missing, slot 7 repeats the
        // ordering scheme value from slot 8, and it only falls back to "0" when both are missing.
        if(hcaInst.getProperty("InterfaceType").getValue()!=null)
            uint = (UnsignedInt8)(hcaInst.getProperty("InterfaceType").getValue().getValue());
        pbValues[7] = (uint == null)? "0" : uint.toString();
                    
        DBG("Asgn Cnt ="+pbValues[5]);
        DBG("Asgn Lst ="+pbValues[3]);
        DBG("Asgn Lpars ="+pbValues[9]);
        DBG("UnAsgn Cnt ="+pbValues[6]);
        DBG("UnAsgn Lst ="+pbValues[4]);
        
        // The returned string is added unchanged to the HCA list by getHCAList.
        String hcaEncode = PIHCADevice.buildEncoding(pbValues);
        DBG("<-- getHCAEncoding ("+hcaEncode+")");
        return hcaEncode;
    }

    /**
     * Reads a property without throwing. A missing property or a missing CIMValue yields null,
     * which getDevEncoding then maps to "none".
     */
    private Object getCIMValue(CIMInstance ci, String key)
    {
        Object value = null;
        CIMProperty cip = null;
        CIMValue cv = null;

        cip = ci.getProperty(key);
        if(cip!=null)
        {
            cv = cip.getValue();
            if(cv!=null)
                value = cv.getValue();
        }
        return value;
    }    
    
    /**
     * Produces "deviceId:drcIndex:physicalLocation:networkId:lparId:userName:", always with a
     * trailing colon. Any missing field becomes "none". For example, "U1:12:P1-C2:0:3:web:". Any
     * Throwable stops the build, and whatever was appended so far is returned.
     */
    private String getDevEncoding(CIMInstance netInst,String lparName,String userName)
    {
        StringBuffer buf = null;
        String deviceID = null;
        UnsignedInt32 drcIndex = null;
        UnsignedInt8 netID = null;
        String lparPartId = null;
        String physLoc = null;
        
        buf = new StringBuffer();
        try
        {
            // The casts expect DeviceID and PhysicalLocation as Strings, DRCIndex as UnsignedInt32
            // and NetworkID as UnsignedInt8. A mismatched DRCIndex type, for instance, leaves the
            // result as just "U1:".
            deviceID = (String)getCIMValue(netInst, "DeviceID");
            buf.append(deviceID==null?"none":deviceID);
            buf.append(":");
            drcIndex = (UnsignedInt32)getCIMValue(netInst, "DRCIndex");
            buf.append(drcIndex==null?"none":drcIndex.toString());
            buf.append(":");


            physLoc = (String)getCIMValue(netInst, "PhysicalLocation");
            buf.append(physLoc==null?"none":physLoc);
            buf.append(":");
            netID = (UnsignedInt8)getCIMValue(netInst, "NetworkID");
            buf.append(netID==null?"none":netID.toString());
            buf.append(":");            

            // index starts at -1 and is assigned inside the condition only when lparName is
            // non-null, so a null name never reaches substring.
            int index = -1;
            // The lpar id is the part of the Name before the first "*". It is used only when at
            // least one character comes before the "*", so a null name, a name without "*" or a
            // name starting with "*" gives "none".
            if(lparName!=null&&(index=lparName.indexOf("*"))>0)
            {
                lparPartId = lparName.substring(0,index);                
                buf.append(lparPartId);
            }
            else
            {
                buf.append("none");
            }
            buf.append(":");
            buf.append(userName==null?"none":userName);
            buf.append(":");
        }
        catch(Throwable ex)
        {
            HMCLogger.log("PICECInfoRetriever...... &&&&& ***** &&&&& *****");
            ex.printStackTrace();
        }
        
        return buf.toString();
        
    }
 
    /**
     * A failure reading the OS type is traced and treated as not OS400, so that lpar stays in the
     * results.
     */
    /**
     * The encoded virtual fibre channel data beans of the partition's slots whose names (slot
     * numbers) are in slotNames, of all its slots when slotNames is null or empty.
     */
    protected Vector getLparVFCDataBean(Vector slotNames, OmLparMgr lparMgr, RObject lparObj)
        throws RException
    {
        Vector encoded = new Vector();
        Vector vfcs = lparMgr.getVirtualFCRObjects();
        for (int i = 0; i < vfcs.size(); i++)
        {
            RObject vfc = (RObject) vfcs.elementAt(i);
            // A slot is kept when the filter is null or empty or contains its Name property.
            // contains uses equals, so filter entries must have the same type as the Name values
            // to match.
            if (slotNames != null && !slotNames.isEmpty() && !slotNames.contains(vfc.getProperty("Name")))
            {
                continue;
            }
            // Each bean carries the adapter object together with the lpar's Name and user defined
            // name.
            encoded.add(new PIVirtualFCDataBean(vfc, lparMgr.getLparName(), lparMgr.getUserDefinedName()).encode());
        }
        return encoded;
    }

    /**
     * The managed system's virtual fibre channel data beans: in "slotFilter" (slot names),
     * "lparNames" (the partitions, by ID when "isID", else by user-defined name; all when empty);
     * out "encodedDataBeans".
     */
    public CIMValue getVFCDataBeans(Vector inParms, Vector outParms) throws PIHscServerException, RException
    {
        // inValue looks each input up by name first and falls back to position. Clients may send
        // named properties in any order, or bare values in this order.
        String[] slotFilter = (String[]) inValue(inParms, "slotFilter", 0);
        String[] lparNames = (String[]) inValue(inParms, "lparNames", 1);
        Boolean isID = (Boolean) inValue(inParms, "isID", 2);
        // A null slot filter stays null, and getLparVFCDataBean treats that as no filter. An empty
        // array gives an empty Vector and behaves the same.
        Vector slots = slotFilter == null ? null : new Vector(Arrays.asList(slotFilter));
        // A null isID makes lparsOf look lpars up by user defined name.
        Vector lpars = lparsOf(lparNames, isID);
        Vector encoded = new Vector();
        for (int i = 0; i < lpars.size(); i++)
        {
            OmLparMgr mgr = (OmLparMgr) lpars.elementAt(i);
            encoded.addAll(getLparVFCDataBean(slots, mgr, mgr.getObject()));
        }
        return answer(outParms, "encodedDataBeans", encoded);
    }

    /**
     * The managed system's virtual SCSI data beans: in "slotFilter", "mask" (the page filter),
     * "lparList", "m_isLparIDs"; out "encodedDataBeans".
     */
    public CIMValue getVirtualSCSIDataBean(OmCecMgr cecMgr, Vector inParms, Vector outParms)
        throws PIHscServerException, RException
    {
        String[] slotFilter = (String[]) inValue(inParms, "slotFilter", 0);
        // A missing mask is passed to the helper as 0.
        UnsignedInt32 mask = (UnsignedInt32) inValue(inParms, "mask", 1);
        Vector lpars = lparsOf((String[]) inValue(inParms, "lparList", 2), (Boolean) inValue(inParms, "m_isLparIDs", 3));
        // Unlike the VFC method, a null slot filter becomes an empty Vector here rather than null.
        Vector slots = slotFilter == null ? new Vector() : new Vector(Arrays.asList(slotFilter));
        Vector encoded = new Vector();
        for (int i = 0; i < lpars.size(); i++)
        {
            // lparsOf resolves the lpars through m_cecMgr, while each bean is built against the
            // cecMgr argument.
            ArrayList beans = PILparVirtualIOMethProv.getVirtualSCSIDatabean(cecMgr, slots,
                mask == null ? 0 : mask.intValue(), (OmLparMgr) lpars.elementAt(i));
            for (int j = 0; j < beans.size(); j++)
            {
                encoded.add(((PropertyBean) beans.get(j)).encode());
            }
        }
        return answer(outParms, "encodedDataBeans", encoded);
    }

    /**
     * The managed system's virtual ethernet data beans: in "lparList", "m_isLparIDs"; out
     * "PIVirtualEthernetDataBeans".
     */
    public CIMValue getVirtualEthernetDataBean(OmCecMgr cecMgr, Vector inParms, Vector outParms)
        throws PIHscServerException, RException, CIMException, DirectoryException
    {
        Vector lpars = lparsOf((String[]) inValue(inParms, "lparList", 0), (Boolean) inValue(inParms, "m_isLparIDs", 1));
        // A switch provider is created only when the CEC supports virtual ethernet switches and is
        // null otherwise. The support flag is passed to the helper along with it.
        boolean vswitch = cecMgr.isVirtualEthernetSwitchSupported();
        VSwitchProv vSwitchProv = vswitch ? new VSwitchProv(cecMgr, null) : null;
        Vector encoded = new Vector();
        for (int i = 0; i < lpars.size(); i++)
        {
            Vector beans = PILparVirtualIOMethProv.getVirtualEthDataBean(vSwitchProv, vswitch, (OmLparMgr) lpars.elementAt(i));
            for (int j = 0; j < beans.size(); j++)
            {
                encoded.add(((PropertyBean) beans.get(j)).encode());
            }
        }
        return answer(outParms, "PIVirtualEthernetDataBeans", encoded);
    }

    /**
     * The managed system's virtual serial data beans: in "slotFilter", "lparList",
     * "m_isLparIDs"; out "encodedDataBeans".
     */
    public CIMValue getVirtualSerialDataBean(OmCecMgr cecMgr, Vector inParms, Vector outParms)
        throws PIHscServerException, RException
    {
        String[] slotFilter = (String[]) inValue(inParms, "slotFilter", 0);
        Vector lpars = lparsOf((String[]) inValue(inParms, "lparList", 1), (Boolean) inValue(inParms, "m_isLparIDs", 2));
        List slots = slotFilter == null ? new ArrayList() : new ArrayList(Arrays.asList(slotFilter));
        Vector encoded = new Vector();
        for (int i = 0; i < lpars.size(); i++)
        {
            // A new provider per lpar appends that lpar's encoded beans directly to encoded. The
            // two true flags are passed through unchanged.
            new PILparVirtualIOMethProv(cecMgr, (OmLparMgr) lpars.elementAt(i)).getVirtualSerialDataBeans(slots, true, true, encoded);
        }
        return answer(outParms, "encodedDataBeans", encoded);
    }

    /**
     * The managed system's virtual VASI data beans: in "SlotFilter", "lparList", "m_isLparIDs";
     * out "VasiBeans".
     */
    public CIMValue getVirtualVasiDataBean(OmCecMgr cecMgr, Vector inParms, Vector outParms)
        throws PIHscServerException, RException
    {
        Object filter = inValue(inParms, "SlotFilter", 0);
        // The filter may arrive as a List or as a String array. Anything else, null included,
        // becomes an empty list. inValue matches the input name "SlotFilter" regardless of case.
        List slots = filter instanceof List ? (List) filter
            : filter instanceof String[] ? Arrays.asList((String[]) filter) : new ArrayList();
        Vector lpars = lparsOf((String[]) inValue(inParms, "lparList", 1), (Boolean) inValue(inParms, "m_isLparIDs", 2));
        VasiMethProv vasi = new VasiMethProv();
        Vector encoded = new Vector();
        for (int i = 0; i < lpars.size(); i++)
        {
            // A fresh list per lpar collects the property beans, which are then encoded in order.
            List beans = new ArrayList();
            vasi.getVasiDataBeans((OmLparMgr) lpars.elementAt(i), slots, beans);
            for (int j = 0; j < beans.size(); j++)
            {
                encoded.add(((PropertyBean) beans.get(j)).encode());
            }
        }
        return answer(outParms, "VasiBeans", encoded);
    }

    /**
     * For each paging service partition in "pspId", its running shared-memory dependents
     * (getDependentsList) as an encoded PSPRelationShip; out "pspRelationShip". A partition with
     * no dependents is left out.
     */
    public CIMValue getDependentPartitions(Vector inParms, Vector outParms) throws PIHscServerException, RException
    {
        Object ids = inValue(inParms, "pspId", 0);
        // pspId may be an UnsignedInt16 array or a Vector of UnsignedInt16. Any other form, null
        // included, gives no ids and an empty result.
        UnsignedInt16[] pspIds = ids instanceof UnsignedInt16[] ? (UnsignedInt16[]) ids
            : ids instanceof Vector ? (UnsignedInt16[]) ((Vector) ids).toArray(new UnsignedInt16[0]) : new UnsignedInt16[0];
        Vector encoded = new Vector();
        for (int i = 0; i < pspIds.length; i++)
        {
            // Ids with no lpar manager are skipped, and no error is reported for them.
            OmLparMgr psp = m_cecMgr.getLparMgr(pspIds[i].intValue());
            if (psp == null)
            {
                continue;
            }
            // getDependentsList looks the partition up again by its Name.
            ArrayList names = getDependentsList(psp.getLparName());
            if (names.isEmpty())
            {
                continue;
            }
            PSPRelationShip relation = new PSPRelationShip(psp.getUserDefinedName(), pspIds[i]);
            // The dependents list is replaced with a new empty one before filling, so the relation
            // holds only the dependents added below.
            relation.setDependents(new ArrayList());
            for (int j = 0; j < names.size(); j++)
            {
                // Dependents are resolved by user defined name. A name that no longer resolves is
                // dropped, so a relation can be encoded with fewer dependents than names were
                // found, even none.
                OmLparMgr dep = m_cecMgr.getLparMgrByUsrDefName((String) names.get(j));
                if (dep != null)
                {
                    relation.addDependent(new PILPARDataBean(dep.getObject().toRClientObject()));
                }
            }
            encoded.add(relation.encode());
        }
        return answer(outParms, "pspRelationShip", encoded);
    }

    /** The managed system's I/O data bean; out "propBean". */
    public CIMValue getIODataBean(Vector outParms) throws PIHscServerException, RException
    {
        return answerString(outParms, "propBean", m_cecMgr.getIODataBean().encode());
    }

    /**
     * Collects the I/O of the managed system's unassigned slots through an I/O resource collection
     * partition; out "encodedIODataBeanStr", empty when nothing was collected.
     */
    public CIMValue IORCollectionForAllUnassignedIO(Vector outParms) throws PIHscServerException, RException
    {
        PIIODataBean bean = m_cecMgr.IORCollectionForAllUnassignedIO();
        return answerString(outParms, "encodedIODataBeanStr", bean == null ? "" : bean.encode());
    }

    /** The status of the managed system's SPCN loop; out "spcnLoopStatus". */
    public CIMValue getSPCNLoopStatus(Vector outParms) throws PIHscServerException, RException
    {
        // The status from the CEC manager is sent unchanged as a UINT32, named spcnLoopStatus in
        // property mode.
        UnsignedInt32 status = m_cecMgr.getSPCNLoopStatus();
        if (GlobalConfig.callMethodsWithValues)
        {
            outParms.add(new CIMValue(status, new CIMDataType(CIMDataType.UINT32)));
        }
        else
        {
            outParms.add(new CIMProperty("spcnLoopStatus", new CIMValue(status, new CIMDataType(CIMDataType.UINT32))));
        }
        return new CIMValue(new UnsignedInt8((short) 0));
    }

    /**
     * Single-string counterpart of answer. It appends one element to outParms, named only in
     * property mode, and returns UINT8 0.
     */
    private static CIMValue answerString(Vector outParms, String name, String value)
    {
        if (GlobalConfig.callMethodsWithValues)
        {
            outParms.add(new CIMValue(value, new CIMDataType(CIMDataType.STRING)));
        }
        else
        {
            outParms.add(new CIMProperty(name, new CIMValue(value, new CIMDataType(CIMDataType.STRING))));
        }
        return new CIMValue(new UnsignedInt8((short) 0));
    }

    /**
     * The authorized partitions named (by ID when isID, else by user-defined name); all authorized
     * ones when none are named.
     */
    private Vector lparsOf(String[] names, Boolean isID) throws RException
    {
        Vector lpars = new Vector();
        // The full authorized list is fetched once. It serves both as the default result and as
        // the membership check for named lpars.
        LinkedList authLpars = PILparInfo.getAuthLparList(m_cecMgr, m_cop, m_method, m_cimomHandle, null, true);
        if (names == null || names.length == 0)
        {
            lpars.addAll(authLpars);
            return lpars;
        }
        for (int i = 0; i < names.length; i++)
        {
            // With isID true, names are trimmed and parsed as integers, so " 5 " finds lpar 5. A
            // non-numeric entry throws NumberFormatException, which is not caught.
            OmLparMgr mgr = (isID != null && isID.booleanValue())
                ? m_cecMgr.getLparMgr(Integer.parseInt(names[i].trim()))
                : m_cecMgr.getLparMgrByUsrDefName(names[i]);
            // An lpar that exists but is not authorized is dropped silently. A name given twice
            // adds the same manager twice.
            if (mgr != null && authLpars.contains(mgr))
            {
                lpars.add(mgr);
            }
        }
        return lpars;
    }

    private static CIMValue answer(Vector outParms, String name, Vector encoded)
    {
        // The Vector must hold only Strings. toArray into a String[] throws ArrayStoreException if
        // any element is something else.
        String[] beans = (String[]) encoded.toArray(new String[encoded.size()]);
        if (GlobalConfig.callMethodsWithValues)
        {
            outParms.add(new CIMValue(beans, new CIMDataType(CIMDataType.STRING_ARRAY)));
        }
        else
        {
            outParms.add(new CIMProperty(name, new CIMValue(beans, new CIMDataType(CIMDataType.STRING_ARRAY))));
        }
        return new CIMValue(new UnsignedInt8((short) 0));
    }

    /** The input of that name, else the index-th, as a bare value or a named property carries it. */
    private static Object inValue(Vector inParms, String name, int index)
    {
        if (inParms == null)
        {
            return null;
        }
        // A property whose name matches, ignoring case, wins over position. With inputs [isID,
        // lparNames] as named properties, asking for "lparNames" at index 1 finds the second
        // element by name. Asking for "slotFilter" at index 0 falls back to position 0, which is
        // the isID property.
        for (int i = 0; i < inParms.size(); i++)
        {
            Object o = inParms.elementAt(i);
            if (o instanceof CIMProperty && name.equalsIgnoreCase(((CIMProperty) o).getName()))
            {
                CIMValue v = ((CIMProperty) o).getValue();
                return v == null ? null : v.getValue();
            }
        }
        if (index >= inParms.size())
        {
            return null;
        }
        Object o = inParms.elementAt(index);
        // The element at the fallback position must be a CIMValue or a CIMProperty, or the cast
        // throws ClassCastException.
        CIMValue v = o instanceof CIMProperty ? ((CIMProperty) o).getValue() : (CIMValue) o;
        return v == null ? null : v.getValue();
    }

    /**
     * The user-defined names of the running shared-memory partitions that page through the
     * partition lparName, that is whose PSP usage names it as a paging service partition of the
     * memory pool; empty when there are none.
     */
    protected ArrayList getDependentsList(String lparName) throws PIHscServerException, RException
    {
        ArrayList dependents = new ArrayList();
        // lparName is the partition's Name. An unknown partition, or a CEC without shared memory
        // pool support, returns the empty list.
        OmLparMgr psp = m_cecMgr.getLparMgr(lparName);
        if (psp == null || !m_cecMgr.isSharedMemPoolsSupported())
        {
            return dependents;
        }
        UnsignedInt16 pspId = psp.getLparIndexUint16();
        // Every lpar manager of the CEC is checked, not only authorized ones, and the paging
        // partition itself is skipped.
        for (Iterator it = m_cecMgr.getLparMgrHash().values().iterator(); it.hasNext();)
        {
            OmLparMgr lpar = (OmLparMgr) it.next();
            if (lpar == psp || lpar.isThisLparNotActive())
            {
                continue;
            }
            // An lpar without a PSP usage value is not counted as a dependent.
            UnsignedInt8 usage = (UnsignedInt8) lpar.getObject().getProperty(R50Partition.Index_PSPUsage);
            if (usage == null)
            {
                continue;
            }
            // primary PSP at index 0, secondary at index 2
            Vector vios = OmSharedMemPoolUtils.convertPspUsageToViosLpar(m_cecMgr, usage);
            // equals compares pspId with the vector entries, so they must be UnsignedInt16 values
            // of the same id for a match.
            if (pspId.equals(vios.get(0)) || pspId.equals(vios.get(2)))
            {
                dependents.add(lpar.getUserDefinedName());
            }
        }
        return dependents;
    }

    private static boolean isOS400(OmLparMgr mgr)
    {
        try{
          // An lpar counts as OS400 here when getOsType returns 129. This is a different getter
          // from the DefinitionState test in getOS400Lpars.
          return (129 == mgr.getOsType());          
        }
        catch(PIHscServerException ce)
        {
            PICECInfoRetriever.trace(PICECInfoRetriever.LPAR_TRACE_MASK, "!!! PICECInfoRetriever.isOS400 " + ce);
        }
        return false;
    }
       
    static void trace(String mask, String msg) {
        // Messages are dropped below trace level 3, but the strings passed in are still built at
        // every call site.
        if (PICECInfoRetriever.tracing()) {
            Trace.trace(mask, msg);
        }
    }
    static void DBG(String msg) {
        // DBG writes through HMCLogger whatever the trace level is.
        HMCLogger.log(msg);
    }
    
    /**
     * Tracing is on from trace level 3 upward.
     */
    static boolean tracing() {
        return (3 <= Trace.LEVEL);
    }

    static boolean tracing(int level) {
        // True when the given level is at or below Trace.LEVEL. tracing() is the same test fixed
        // at level 3.
        return (level <= Trace.LEVEL);
    }

    private boolean vecHasMeat(Vector v)
    {
    	// True only for a non-null vector with at least one element. It is used as both the
    	// "filter given" and the "results present" test, so an empty filter means no filter.
    	if(v!=null&&v.size()>0)
    		return true;
    	else
    		return false;
    }
    
    /**
     * Returns the CollectionID of the slot's first failover pool, or null when the slot has none.
     */
    private String getIOFaileOverPoolID(CIMInstance slotInst)
	throws CIMException
    {
        // The slot path is rebuilt from the instance's class name and keys with the namespace set,
        // as in the other slot queries.
        CIMObjectPath slotPath = new CIMObjectPath(slotInst.getClassName(),slotInst.getKeyValuePairs());
        slotPath.setNameSpace("root/ibmhscS1_0");
        
        CIMObjectPath path = new CIMObjectPath("IBMHSC_SlotInIOFailOverPool", "root/ibmhscS1_0");
        Vector faileOverPools = CimomWrapper.associators(m_cimomHandle, path, slotPath, "IBMHSC_IOFailOverPool", "Antecedent", "Dependent", false, false, null);
        CIMValue csVal = null;
        CIMInstance fcInst = null;
        String collID = null;
        
    	if(vecHasMeat(faileOverPools))
    	{
    		fcInst = (CIMInstance)faileOverPools.get(0);
            csVal = fcInst.getProperty("CollectionID").getValue();
            
            // A null CollectionID value returns null, the same as a slot with no pool.
            if(csVal!=null && (collID = (String)csVal.getValue())!=null)
            {
                return collID;
            }        
    	}
    	return null;
    }

    /**
     * Returns the CollectionID of the slot's first IOP group. A slot with no group, or with a null
     * id, gives "0", so the column never holds null.
     */
    private String getParentDRCIndex(CIMInstance slotInst)
	throws CIMException
    {
        CIMObjectPath slotPath = new CIMObjectPath(slotInst.getClassName(),slotInst.getKeyValuePairs());
        slotPath.setNameSpace("root/ibmhscS1_0");
        
        CIMObjectPath path = new CIMObjectPath("IBMHSC_SlotInIOPGroup", "root/ibmhscS1_0");
        Vector iopGroups = CimomWrapper.associators(m_cimomHandle, path, slotPath, "IBMHSC_IOPGroup", "Antecedent", "Dependent", false, false, null);
        CIMValue csVal = null;
        CIMInstance grpInst = null;
        // collID starts at "0", but the assignment inside the test below can set it to null. The
        // final return therefore uses the literal "0" rather than collID.
        String collID = "0";
        
    	if(vecHasMeat(iopGroups))
    	{
    		grpInst = (CIMInstance)iopGroups.get(0);
            csVal = grpInst.getProperty("CollectionID").getValue();
            
            if(csVal!=null && (collID = (String)csVal.getValue())!=null)
            {
                return collID;
            }        
    	}
    	return "0";
    }
    
    
    /*
     * Returns the id and user defined name of the lpar owning the slot,
     * or an empty vector if the slot is not allocated.
     */
    private Vector getLparnameIdFromSlot(CIMInstance slotInst)
	throws CIMException
    {
        Vector v = new Vector();    	
        CIMObjectPath slotPath = new CIMObjectPath(slotInst.getClassName(),slotInst.getKeyValuePairs());
        slotPath.setNameSpace("root/ibmhscS1_0");
        
        CIMObjectPath path = new CIMObjectPath("IBMHSC_AllocatedSlot", "root/ibmhscS1_0");
        Vector lpars = CimomWrapper.associators(m_cimomHandle, path, slotPath, "IBMHSC_Partition", "Antecedent", "Dependent", false, false, null);
        CIMValue csVal = null;
        CIMInstance lparInst = null;
        String name = "%EMPTY%";
        String userName = "%EMPTY%";
        
    	if(vecHasMeat(lpars))
    	{
            lparInst = (CIMInstance)lpars.get(0);
            csVal = lparInst.getProperty("Name").getValue();
            
            // Name is cut at its first "*", so "7*cecA" gives "7". A Name without "*" throws
            // StringIndexOutOfBoundsException. A null Name value still adds two entries, both
            // "%EMPTY%".
            if(csVal!=null)
            {
                name = (String)csVal.getValue();
                name = name.substring(0,name.indexOf('*'));
                userName = (String)lparInst.getProperty("UserDefinedName").getValue().getValue();
            }
            // The vector gets two entries whenever any lpar is associated. Callers only test
            // whether it is empty before reading positions 0 and 1.
            v.add(name);
            v.add(userName);
    	}
    	return v;        
    }

    /**
     * Appends two fixed entries to each of the six virtual serial vectors, so the vectors stay the
     * same length as each other. Index k across them describes adapter k. If VirSerialAdapters has
     * no value, all six lists start empty, even when the others do have values. Otherwise, every
     * one of the other five properties must exist, or getProperty(...).getValue() fails.
     */
    private CIMInstance addDefaultVirtualSerialAdapters(CIMInstance prof)
    {
        CIMValue prop=prof.getProperty("VirSerialAdapters").getValue();

        Vector virSerialAdapters = null;
        Vector virSerialDeviceAttributes = null;
        Vector virSerialSupportHMCClients = null;
        Vector virSerialSlotReqDesAttribute = null;
        Vector virSerialServerLPARs = null;
        Vector virSerialServerSlotNum = null;
                
        if(prop==null)
        {
            virSerialAdapters = new Vector();            
            virSerialDeviceAttributes = new Vector();
            virSerialSupportHMCClients = new Vector();
            virSerialSlotReqDesAttribute = new Vector();
            virSerialServerLPARs = new Vector();
            virSerialServerSlotNum = new Vector();
        }
        else
        {
            // The vectors come straight from the instance's property values, and the code appends
            // to them before setting them back.
            virSerialAdapters = (Vector)prof.getProperty("VirSerialAdapters").getValue().getValue();            
            virSerialDeviceAttributes = (Vector)prof.getProperty("VirSerialDeviceAttributes").getValue().getValue();
            virSerialSupportHMCClients = (Vector)prof.getProperty("VirSerialSupportHMCClients").getValue().getValue();
            virSerialSlotReqDesAttribute = (Vector)prof.getProperty("VirSerialSlotReqDesAttribute").getValue().getValue();
            virSerialServerLPARs = (Vector)prof.getProperty("VirSerialServerLPARs").getValue().getValue();
            virSerialServerSlotNum = (Vector)prof.getProperty("VirSerialServerSlotNum").getValue().getValue();                        
        }
        
        // Each list is null-checked on its own, so a CIMValue holding null becomes an empty list
        // that still receives the two entries.
        if(virSerialAdapters==null)
            virSerialAdapters = new Vector();
          // The appended adapters are numbers 0 and 1, each with the fixed attribute values that
          // follow.
          virSerialAdapters.add(new UnsignedInt16(0));
          virSerialAdapters.add(new UnsignedInt16(1));
        prof.setProperty("VirSerialAdapters",
                            new CIMValue(virSerialAdapters, new CIMDataType(CIMDataType.UINT16_ARRAY)));
        if(virSerialDeviceAttributes==null)
            virSerialDeviceAttributes = new Vector();        
          // Example: a profile with serial adapters [2] and device attributes [3] ends with
          // adapters [2, 0, 1] and attributes [3, 1, 1].
          virSerialDeviceAttributes.add(new UnsignedInt8((short)1));
          virSerialDeviceAttributes.add(new UnsignedInt8((short)1));
        prof.setProperty("VirSerialDeviceAttributes",
                            new CIMValue(virSerialDeviceAttributes, new CIMDataType(CIMDataType.UINT8_ARRAY)));
        if(virSerialSupportHMCClients==null)
            virSerialSupportHMCClients = new Vector();        
          virSerialSupportHMCClients.add(new UnsignedInt8((short)1));
          virSerialSupportHMCClients.add(new UnsignedInt8((short)1));
        prof.setProperty("VirSerialSupportHMCClients",
                            new CIMValue(virSerialSupportHMCClients, new CIMDataType(CIMDataType.UINT8_ARRAY)));
        if(virSerialSlotReqDesAttribute==null)
            virSerialSlotReqDesAttribute = new Vector();        
          virSerialSlotReqDesAttribute.add("R");
          virSerialSlotReqDesAttribute.add("R");
        prof.setProperty("VirSerialSlotReqDesAttribute",
                            new CIMValue(virSerialSlotReqDesAttribute, new CIMDataType(CIMDataType.STRING_ARRAY)));
        
        if(virSerialServerLPARs==null)
            virSerialServerLPARs = new Vector();            
          // 65535 is the largest UINT16 value. It is used for both appended adapters in this field
          // and in the server slot field.
          virSerialServerLPARs.add(new UnsignedInt16(65535));
          virSerialServerLPARs.add(new UnsignedInt16(65535));
        prof.setProperty("VirSerialServerLPARs",
                            new CIMValue(virSerialServerLPARs, new CIMDataType(CIMDataType.UINT16_ARRAY)));
        if(virSerialServerSlotNum==null)
            virSerialServerSlotNum = new Vector();            
          virSerialServerSlotNum.add(new UnsignedInt16(65535));
          virSerialServerSlotNum.add(new UnsignedInt16(65535));
        prof.setProperty("VirSerialServerSlotNum",
                            new CIMValue(virSerialServerSlotNum, new CIMDataType(CIMDataType.UINT16_ARRAY)));
        
        // The same instance that was passed in is returned, now modified, so any other reference
        // to it sees the added entries.
        return prof;

    }
    

}
