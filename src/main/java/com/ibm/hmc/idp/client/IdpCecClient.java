/*
 * Presents one managed computer system through the PIHSCCECClient interface by handing each call
 * to a task helper from the idp packages. The static getInstance factories turn a CEC id string or
 * an ObjectId into a CvComputerSystem, using CvObjectAdapter and CvManagedObjectManager and
 * failing with code 8018 or 8002, and then wrap that system. Each operation builds a new helper
 * such as IdpCecData, IdpCecPower, IdpConcMaint or IdpCecMigration, passes this client to it, and
 * returns the helper's result unchanged. The class has no instance fields, so calls share only
 * what the parent and the wrapped system hold. A few methods fill in fixed defaults: the "PRIMARY"
 * FSP side, a fixed LPAR profile attribute list, and optimization selectors 1 and 2. Three retired
 * signatures always throw.
 */
package com.ibm.hmc.idp.client;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.cv.mom.CvObjectAdapter;
import com.ibm.hmc.idp.cec.IdpCecAttributes;
import com.ibm.hmc.idp.cec.IdpCecData;
import com.ibm.hmc.idp.cec.IdpCecIo;
import com.ibm.hmc.idp.cec.IdpCecLed;
import com.ibm.hmc.idp.cec.IdpCecMigration;
import com.ibm.hmc.idp.cec.IdpCecPassword;
import com.ibm.hmc.idp.cec.IdpCecPel;
import com.ibm.hmc.idp.cec.IdpCecPower;
import com.ibm.hmc.idp.cec.IdpCecProfileData;
import com.ibm.hmc.idp.cec.IdpCecResources;
import com.ibm.hmc.idp.cec.IdpCecSpcn;
import com.ibm.hmc.idp.cec.IdpCecSrc;
import com.ibm.hmc.idp.cec.IdpCecStatus;
import com.ibm.hmc.idp.cec.IdpCecTasks;
import com.ibm.hmc.idp.cec.IdpCodActions;
import com.ibm.hmc.idp.cec.IdpConcMaint;
import com.ibm.hmc.idp.cec.IdpFodActions;
import com.ibm.hmc.idp.cec.IdpFspFailover;
import com.ibm.hmc.idp.cec.IdpFspSupplementalLocks;
import com.ibm.hmc.idp.cec.IdpIOConcMaint;
import com.ibm.hmc.idp.cec.IdpPhypFirmware;
import com.ibm.hmc.idp.cec.IdpRioTopology;
import com.ibm.hmc.idp.cec.IdpVNetwork;
import com.ibm.hmc.idp.common.IdpDumps;
import com.ibm.hmc.idp.common.IdpStorage;
import com.ibm.hmc.idp.common.IdpSystem;
import com.ibm.hmc.idp.hca.IdpHcaTasks;
import com.ibm.hmc.idp.hea.IdpHeaTasks;
import com.ibm.hmc.idp.lpar.IdpLparTasks;
import com.ibm.hmc.idp.mempool.IdpMemPoolTasks;
import com.ibm.hmc.idp.pool.IdpSharedProcPool;
import com.ibm.hmc.idp.sni.IdpSniTasks;
import com.ibm.hmc.idp.sysprof.IdpCecSystemProfile;
import com.ibm.hmc.idp.vio.IdpVioEthernet;
import com.ibm.hmc.idp.vio.IdpVioFibreChannel;
import com.ibm.hmc.idp.vio.IdpVioScsi;
import com.ibm.hmc.idp.vio.IdpVioSerial;
import com.ibm.hmc.idp.vio.IdpVioVasi;
import com.ibm.hmc.propertybean.cec.PIFirmwareUpdatePropertyBean;
import com.ibm.hmc.propertybean.cec.PIWlmClusterPropertyBean;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hsc.client.PIFspNetworkCfgBean;
import com.ibm.hsc.client.PIHCADevice;
import com.ibm.hsc.client.PIHEALogPortBean;
import com.ibm.hsc.client.PIHEAPhyPortBean;
import com.ibm.hsc.client.PIHEAPortGroupBean;
import com.ibm.hsc.client.PIIOConcMaintDataBean;
import com.ibm.hsc.client.PIIODataBean;
import com.ibm.hsc.client.PIIODrawerConfigIdDataBean;
import com.ibm.hsc.client.PIIOOS400RetCodes;
import com.ibm.hsc.client.PILEDDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PILparMigrSysDataBean;
import com.ibm.hsc.client.PIPowerFaultStatusRequestBean;
import com.ibm.hsc.client.PIQuerySysPropDataBean;
import com.ibm.hsc.client.PIRedundantFspInfoBean;
import com.ibm.hsc.client.PISysConnStatusBean;
import com.ibm.hsc.client.PISysProfDataBean;
import com.ibm.hsc.client.ReleasePartitionBean;
import com.ibm.hsc.client.SRCEntry;
import com.ibm.hsc.client.migration.PIMigMultiplePropBean;
import com.ibm.hsc.client.migration.PIMigSysInfoPropBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hwmca.fw.managed.ObjectId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Every helper below is built with this, so whatever IdpClient exposes about the wrapped system is
 * what each helper works against. Apart from methods, the only members this class adds are the two
 * timeout constants.
 */
public class IdpCecClient extends IdpClient implements PIHSCCECClient {

	/**
	 * A timeout of 0 asks the string-id factory overloads not to wait.
	 */
	public static final int NON_BLOCKING_TIMEOUT = 0;
	/**
	 * A timeout of -1 asks the factory overloads to wait without limit.
	 */
	public static final int INFINITE_TIMEOUT = -1;

	/**
	 * Only the static getInstance factories create clients. Every client wraps exactly one
	 * CvComputerSystem, and the parent is given no second object.
	 */
	private IdpCecClient(CvComputerSystem cecObj) {
		// The system reference goes to IdpClient unchanged. This constructor does not test it for
		// null, which is why the ObjectId factory makes its own null check before calling it.
		super(cecObj, null);
	}

	/**
	 * Non-blocking lookup with cecObjectExist false; strict is not forwarded.
	 */
	static public IdpCecClient getInstance(String strCecID, boolean strict)
			throws PIHscClientException {
		// For example, getInstance("x", true) reaches the four-argument overload as ("x", true, 0,
		// false), and then getInstance(ObjectId, 0, false) once the id resolves.
		return getInstance(strCecID, strict, NON_BLOCKING_TIMEOUT, false);
	}

	/**
	 * Same lookup, but it waits without limit.
	 */
	static public IdpCecClient getInstance(String strCecID, boolean strict,
			boolean cecObjectExist) throws PIHscClientException {
		// For example, getInstance("x", false, true) reaches the ObjectId factory as timeout -1
		// with cecObjectExist true. A failed lookup still throws 8018 before any waiting could
		// apply.
		return getInstance(strCecID, strict, INFINITE_TIMEOUT, cecObjectExist);
	}

	/**
	 * Resolves the CEC id string to a managed object id and then defers to the ObjectId factory.
	 * The predefinedCECOnly flag is accepted here but not passed on.
	 */
	static public IdpCecClient getInstance(String strCecID, boolean predefinedCECOnly,
			int timeout, boolean cecObjectExist) throws PIHscClientException {
		// Look up the CEC object id for the given CEC
		CvObjectAdapter CvObjectAdapterInstance = CvObjectAdapter.getInstance();

		// An unknown CEC id yields no object id. The caller gets error 8018, with the id supplied
		// as the message argument (null stays null).
		ObjectId cecObjectId = CvObjectAdapterInstance.getCECObjectId(strCecID);
		if (null == cecObjectId)
			throw new PIHscClientException("8018", "HSCExceptionBundle", "8018",
					new String[]{(strCecID == null) ? null : strCecID });

		// After resolution the string path shares the public ObjectId factory, so an id that the
		// adapter knows but the object manager no longer holds fails with 8002, not 8018.
		return getInstance(cecObjectId, timeout, cecObjectExist);

	}

	/**
	 * Wraps an already resolved system directly. There is no lookup and no 8002 check, so a null
	 * system reaches the parent constructor unchanged.
	 */
	public static IdpCecClient getInstance(CvComputerSystem sys) {
		// This overload and the ObjectId path end in the same private constructor, so the clients
		// they return differ only in which system they wrap.
		return new IdpCecClient(sys);
	}
	
	/**
	 * Uses timeout 0 and cecObjectExist false, the same values the string-id overload passes
	 * through NON_BLOCKING_TIMEOUT.
	 */
	public static IdpCecClient getInstance(ObjectId id) throws PIHscClientException {
		return getInstance(id, 0, false);
	}

	/**
	 * Passes -1 (the INFINITE_TIMEOUT value), and strict becomes cecObjectExist.
	 */
	public static IdpCecClient getInstance(ObjectId id, boolean strict)
			throws PIHscClientException {
		return getInstance(id, -1, strict);
	}

	/**
	 * Fetches the managed object for the id and wraps it in a new client. The cast assumes the id
	 * names a computer system; any other managed object type raises ClassCastException. The
	 * timeout and cecObjectExist arguments are not read in this body.
	 */
	public static IdpCecClient getInstance(ObjectId id, int timeout, boolean cecObjectExist)
			throws PIHscClientException
	{
		// The manager comes from its static accessor on each call. Casting a null result succeeds
		// in Java, so an unknown id still reaches the 8002 test and does not fail at the cast.
		CvComputerSystem tempCvComputerSystem = (CvComputerSystem) CvManagedObjectManager
		.getManagedObjectManager().get(id);
		// An id that the object manager does not know gives error 8002 rather than a client with
		// no system behind it.
		if (null == tempCvComputerSystem) {
			throw new PIHscClientException("8002", "HSCExceptionBundle", "8002");
		}
		// Each call returns a new client object, even for an id seen before. Comparing two clients
		// by identity therefore does not show whether they wrap the same system.
		return new IdpCecClient(tempCvComputerSystem);
	}

	
	/**
	 * An empty attribute array is passed rather than null, and the meaning of that choice is
	 * decided by IdpCecData.
	 */
	public PICECDataBean getCECDataBean() throws PIHscClientException {
        return new IdpCecData(this).getCECDataBean(new String[0]);
    }

    /**
     * The caller's names array goes to IdpCecData as given. Compare the no-argument overload,
     * which sends an empty array, and getPlatformIplParameters, which sends one or two fixed keys.
     */
    public PICECDataBean getCECDataBean(String[] astrAttribName)
        throws PIHscClientException
    {
    	IdpCecData data = new IdpCecData(this);
        return data.getCECDataBean(astrAttribName);
    }

    /**
     * Writes the bean through a new IdpCecData helper. This client keeps no state between calls,
     * so every operation starts from the wrapped system.
     */
    public void setCECDataBean(PICECDataBean cecdatabean)
        throws PIHscClientException
    {
  
    	IdpCecData data = new IdpCecData(this);
        data.setCECDataBean(cecdatabean);
    }

 
    /**
     * Both the attribute list and the extended attributes are left null.
     */
    public Vector getLPARDataBeans(String[] astrParNames, boolean flag)
        throws PIHscClientException
    {
        // Worked through both overloads, getLPARDataBeans(names, true) ends as
        // getLparDataBeans(names, null, true, -1, false, null, false) on a new IdpCecData.
        return getLPARDataBeans(astrParNames, null, flag);
    }

    /**
     * extendedAttributes is null and flag1 is false.
     */
    public Vector getLPARDataBeans(String astrParNames[], String astrAttribs[], boolean flag)
        throws PIHscClientException
    {
        return getLPARDataBeans(astrParNames, astrAttribs, flag, null, false);
    }

    
    /**
     * All LPAR data overloads end here. The fixed arguments -1 and false are always added between
     * the caller's flag and the extended attributes.
     */
    public Vector getLPARDataBeans(String[] astrParNames, String[] astrAttribs, boolean flag,
        String[] astrExtendedAttributes, boolean flag1)
        throws PIHscClientException
    {
        // The -1 and false are literals in this call, so no caller of this client can send other
        // values for those two parameters of IdpCecData.getLparDataBeans.
        IdpCecData data = new IdpCecData(this);
        return data.getLparDataBeans(astrParNames, astrAttribs, flag, -1, false,
            astrExtendedAttributes, flag1);
    }

  
    /**
     * The list goes through without a null or empty check. Its element type and meaning are
     * settled by IdpCecData.setLparAvailPriorities.
     */
    public void setLparAvailPriorities(List list)
        throws PIHscClientException
    {
    	IdpCecData data = new IdpCecData(this);
        data.setLparAvailPriorities(list);
    }

    /**
     * A single partition name is wrapped in a one-element array, so both forms follow the same
     * path.
     */
    public Vector getLPARProfileDataBeans(String strParname, boolean flag, Vector vector)
        throws PIHscClientException
    {
        // For example, ("p1", true, v) runs the array overload with {"p1"}, true and v. A null
        // name becomes a one-element array that holds null, not a null array.
        return getLPARProfileDataBeans(new String[] {
            strParname
        }, flag, vector);
    }

    /**
     * Always requests this fixed attribute set, which covers the virtual adapter kinds,
     * power-control names, work group and shared pool. A new attribute shows up for callers of
     * this overload only if it is added to this list.
     */
    public Vector getLPARProfileDataBeans(String[] astrParnames, boolean flag, Vector vector)
        throws PIHscClientException
    {
    	IdpCecData data = new IdpCecData(this);
        
        String[] attributes = (new String[]{
    		    "lpar_name",  "virtual_serial_adapters",
    	        "virtual_scsi_adapters",
    	        "virtual_eth_adapters", "power_ctrl_lpar_names", "work_group_id",
    	        "shared_proc_pool_name", "virtual_fc_adapters"
    	        });
        
        // The caller's flag and Vector are passed straight through. Whether the beans are added to
        // that Vector or returned in another one is decided by IdpCecData.
        return data.getLparProfileDataBeans(attributes, astrParnames, flag, vector);
    }

    /**
    * Gets lpar profile data beans
    *
    * @param  lparNames - lpar name
    * @return Vector    - PILPARProfileDataBean vector object
    * @exception PIHscClientException
    */
    public Vector getLparProfileDataBeans(String[] attribs, String[] lparNames, boolean bulkOp)
        throws PIHscClientException
    {
    	// Unlike the overload above, this one lets the caller pick the attributes. The fourth
    	// argument is always a new empty Vector, so the caller cannot supply an accumulator here.
    	IdpCecData data = new IdpCecData(this);
        return data.getLparProfileDataBeans(attribs, lparNames, bulkOp, new Vector());
    }

    /**
     * The id comes in as the CIM UnsignedInt16 type, the same type that getLparID returns, so a
     * result from one can be passed to the other without conversion.
     */
    public String getLparName(UnsignedInt16 usLparID)
        throws PIHscClientException
    {
    	IdpLparTasks tasks = new IdpLparTasks(this);
        return tasks.getLparName(usLparID);
    }

    /**
    * Get the partition id for partition name
    *
    * @param lparName name of the lpar
    * @return UnsignedInt16 partition id of the specified partition.
    * @exception PIHscClientException
    */
    public UnsignedInt16 getLparID(String lparName)
        throws PIHscClientException
    {
        
    	IdpLparTasks tasks = new IdpLparTasks(this);
        return tasks.getLparID(lparName);
    }

    public Vector getPartitionNames()
        throws PIHscClientException
    {
    	IdpLparTasks tasks = new IdpLparTasks(this);
        return tasks.getPartitionNames();
    }

    /**
     * Deletion is by partition name, and creation below takes both the partition bean and its
     * profile bean in one call. Each builds its own IdpLparTasks.
     */
    public void deletePartition(String strParName)
        throws PIHscClientException
    {
    	IdpLparTasks tasks = new IdpLparTasks(this);
        tasks.deletePartition(strParName);
    }
  
    public void createPartition(PILPARDataBean lpardatabean, PILPARProfileDataBean lparprofiledatabean)
        throws PIHscClientException
    {
    	IdpLparTasks tasks = new IdpLparTasks(this);
        tasks.createPartition(lpardatabean, lparprofiledatabean);
    }


    /**
     * The id array is forwarded unchanged, and the returned names array is built entirely by
     * IdpCecTasks.
     */
    public String[] getDependentSMPPartitions(UnsignedInt16[] ausIDs)
        throws PIHscClientException
    {
    	IdpCecTasks tasks = new IdpCecTasks(this);
        return tasks.getDependentSMPPartitions(ausIDs);
    }
 

    // Intentionally does nothing.
    public void bulkLparShutdown(String[] astrLPARNames)
			throws PIHscClientException {
	}

	/**
	 * This method and the following IdpCecTasks calls each build a new helper for a single call,
	 * and return its LinkedList, String or bean result as is.
	 */
	@Override
	public LinkedList getLparProfileMap() throws PIHscClientException {
		IdpCecTasks task = new IdpCecTasks(this);
		return task.getLparProfileMap();
	}

	@Override
	public String getProcessorFeatureCode() throws PIHscClientException {
		IdpCecTasks task = new IdpCecTasks(this);
		return task.getProcessorFeatureCode();
	}

	@Override
	public LinkedList getSystemIOPoolMembers() throws PIHscClientException {
		IdpCecTasks task = new IdpCecTasks(this);
		return task.getSystemIOPoolMembers();
	}

	/**
	 * No power-state check or confirmation happens in this method before the helper clears the
	 * configuration.
	 */
	@Override
	public void clearLPARConfiguration() throws PIHscClientException {
		IdpCecTasks task = new IdpCecTasks(this);
		task.clearLPARConfiguration();

	}

	@Override
	public String dumpLPARConfigImage() throws PIHscClientException {
		IdpCecTasks task = new IdpCecTasks(this);
		return task.dumpLPARConfigImage();
	}

	@Override
	public PIWlmClusterPropertyBean getLparsInClusters(String[] lparNames)
			throws PIHscClientException {
		IdpCecTasks task = new IdpCecTasks(this);
		return task.getLparsInClusters(lparNames);
	}

	/**
	 * The side arrives as a String and the helper returns an int. Any mapping between side names
	 * and values lives in IdpCecTasks.
	 */
	@Override
	public int getOriginalPlatformIplSide(String strFspSide)
			throws PIHscClientException {
		IdpCecTasks task = new IdpCecTasks(this);
		return task.getOriginalPlatformIplSide(strFspSide);
	}

	/**
	 * System profiles use IdpCecSystemProfile rather than IdpCecTasks. Creating and listing
	 * profiles use separate helper instances, so a list made right after a create comes from a
	 * fresh helper.
	 */
	@Override
	public void createSysProf(PISysProfDataBean sysProfBean)
			throws PIHscClientException {
		IdpCecSystemProfile sysprof = new IdpCecSystemProfile(this);

		sysprof.createSystemProfile(sysProfBean);

	}

	@Override
	public Vector getSysProfNames() throws PIHscClientException {
		IdpCecSystemProfile sysprof = new IdpCecSystemProfile(this);

		return sysprof.getSysProfNames();
	}

	/**
	 * Each power action builds its own IdpCecPower, so powerOff followed by powerOn shares no
	 * helper object. Any ordering between power actions is kept by the caller and the managed
	 * system, not by this client.
	 */
	@Override
	public void fastPowerOff() throws PIHscClientException {
		IdpCecPower power = new IdpCecPower(this);
		power.fastPowerOff();
	}

	@Override
	public void powerOff() throws PIHscClientException {
		IdpCecPower power = new IdpCecPower(this);
		power.powerOff();
	}

	@Override
	public void reIPL() throws PIHscClientException {
		IdpCecPower power = new IdpCecPower(this);
		power.reIPL();
	}

	@Override
	public void powerOn() throws PIHscClientException {
		IdpCecPower power = new IdpCecPower(this);
		power.powerOn();
	}

	/**
	 * The integer boot parameter keeps its historical str prefix. The Boolean options are
	 * forwarded as given, null included.
	 */
	@Override
	public void powerOnWithOptions(int strFirmwareBootParam, String strFspSide,
			Boolean isFirmwareBootRequired, Boolean isMinLparRequired)
			throws PIHscClientException {
		IdpCecPower power = new IdpCecPower(this);
		power.powerOnWithOptions(strFirmwareBootParam, strFspSide,
				isFirmwareBootRequired, isMinLparRequired);

	}

	/**
	 * rebuild, disconnectHMC and getConnectionStatus all use IdpCecStatus, but each through its
	 * own new instance.
	 */
	@Override
	public void rebuild() throws PIHscClientException {
		IdpCecStatus status = new IdpCecStatus(this);
		status.rebuild();
	}

	@Override
	public void disconnectHMC(String HmcID) throws PIHscClientException {
		IdpCecStatus status = new IdpCecStatus(this);
		status.disconnectHMC(HmcID);

	}

	@Override
	public PISysConnStatusBean getConnectionStatus()
			throws PIHscClientException {
		IdpCecStatus status = new IdpCecStatus(this);
		return status.getConnectionStatus();
	}

	/**
	 * The dump type int goes to IdpStorage unchanged. This is the only dump entry point here that
	 * uses IdpStorage instead of IdpDumps.
	 */
	@Override
	public void initFireHoseDump(int dumpType) throws PIHscClientException {

		IdpStorage storage = new IdpStorage(this);

		storage.initFireHoseDump(dumpType);
	}

	/**
	 * Dumps are always started on the "PRIMARY" FSP side; no secondary-side variant is shown.
	 */
	@Override
	public void initializeDump() throws PIHscClientException {
		IdpDumps dumps = new IdpDumps(this);
		dumps.initiateDump("PRIMARY");

	}

	/**
	 * The service processor dump also targets "PRIMARY", the same side as initializeDump.
	 */
	@Override
	public void initializeSPDump() throws PIHscClientException {
		IdpDumps dumps = new IdpDumps(this);

		dumps.initiateServiceProcessorDump("PRIMARY");

	}

	/**
	 * The query is fixed to the "PRIMARY" side, like initializeDump.
	 */
	@Override
	public String[] queryDump() throws PIHscClientException {
		IdpDumps dumps = new IdpDumps(this);
		return dumps.queryDump("PRIMARY");

	}

	/**
	 * The dump name is fetched from the "PRIMARY" side only.
	 */
	@Override
	public String getDump(String dumpName) throws PIHscClientException {
		IdpDumps dumps = new IdpDumps(this);
		return dumps.getDump(dumpName, "PRIMARY");
	}

	/**
	 * openPhypFile, writePhypFile and closePhypFile each build a separate IdpPhypFirmware. Nothing
	 * in this client carries an open file between them, so any such state is held by the helper
	 * class or the managed system, and the caller must pass the same name or path back.
	 */
	@Override
	public Hashtable openPhypFile(String fileName, Vector lparIDVector,
			Vector coreDump, Vector tracingInfo, Vector flagp, Vector flags,
			Vector flagr) throws PIHscClientException {
		IdpPhypFirmware openPhypFile = new IdpPhypFirmware(this);
		return openPhypFile.openPhypFile(fileName, lparIDVector, coreDump,
				tracingInfo, flagp, flags, flagr);
	}

	@Override
	public Vector writePhypFile(String filePath, Vector fileOffsetVect,
			Vector fileSizeVect, Vector fileDataVect, Vector flagList,
			Vector itemList) throws PIHscClientException {
		IdpPhypFirmware openPhypFile = new IdpPhypFirmware(this);

		return openPhypFile.writePhypFile(filePath, fileOffsetVect,
				fileSizeVect, fileDataVect, flagList, itemList);
	}

	@Override
	public Vector closePhypFile(String filePath, Vector closeFlagList,
			Vector systemTimeList, Vector itemList)
			throws PIHscClientException {
		IdpPhypFirmware openPhypFile = new IdpPhypFirmware(this);

		return openPhypFile.closePhypFile(filePath, closeFlagList,
				systemTimeList, itemList);
	}

    
	
    /**
     * The firmware status is read for the side the caller names. Unlike the dump and the
     * no-argument SRC calls, no "PRIMARY" default is applied here.
     */
    public PIFirmwareUpdatePropertyBean getFirmwareUpdateStatus(String strFspSide)
        throws PIHscClientException
    {
    	IdpPhypFirmware openPhypFile = new IdpPhypFirmware(this);

        return openPhypFile.getFirmwareUpdateStatus(strFspSide);
    }

    
    /**
     * startPos and timeout are passed unchanged to the firmware helper, which owns any range
     * checks.
     */
    public short startFirmwareUpdate(String filename, short startPos, int timeout)
        throws PIHscClientException
    {
    	// The helper's short result is returned unchanged, so callers read its meaning from
    	// IdpPhypFirmware.
    	IdpPhypFirmware openPhypFile = new IdpPhypFirmware(this);

        return openPhypFile.startFirmwareUpdate(filename, startPos, timeout);
    }

    /**
     * This goes through the IdpConcMaint factory, while the other maintenance calls build a new
     * IdpConcMaint each time. Either way, no instance is stored on this client.
     */
    public ConcurrentMaintenance getConcurrentMaintenanceObject() {
        return IdpConcMaint.getInstance(this);
    }

	/**
	 * This method and the following concurrent-maintenance methods each build a new IdpConcMaint
	 * and return its PICmDataBean. Arguments keep the order in which they are received, except in
	 * relocateBackupPSILink and updateServiceActionStatus further down.
	 */
	@Override
	public PICmDataBean fruLevelActivate(int fruCode, byte physicalLocation, byte logicalLocation,
			String locationCode) throws PIHscClientException {

		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.fruLevelActivate(fruCode, physicalLocation, logicalLocation, locationCode);
	}

	/**
	 * The V2 and V3 forms take different argument sets and call separate helper methods. They are
	 * not wrappers around fruLevelActivate.
	 */
	@Override
	public PICmDataBean fruLevelActivateV2(int fomFruCode, String fomLocCode,
			short capEnhancements) throws PIHscClientException {
		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.fruLevelActivateV2(fomFruCode, fomLocCode,
				capEnhancements);
	}

	@Override
	public PICmDataBean clearStaleIOSlot(String frulocationCode, int iofruCode)
			throws PIHscClientException {
		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.clearStaleIOSlot(frulocationCode, iofruCode);
	}

	@Override
	public PICmDataBean fruLevelActivateV3(int type, byte frame, byte option,
			String enclosureLocationCode, byte caps)
			throws PIHscClientException {
		IdpConcMaint concMaint = new IdpConcMaint(this);

		return concMaint.fruLevelActivateV3(type, frame, option,
				enclosureLocationCode, caps);
	}

	@Override
	public PICmDataBean fruLevelDeactivate(int type, byte frame, byte slot,
			String location) throws PIHscClientException {
		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.fruLevelDeactivate(type, frame, slot, location);
	}

	@Override
    public PICmDataBean fruLevelDeactivateV2(int fomFruCode, byte fomPhysicalLocation, byte fomLogicalLocation, String fomLocationCode) throws PIHscClientException {
        IdpConcMaint concMaint = new IdpConcMaint(this);
        return concMaint.fruLevelDeactivateV2(fomFruCode, fomPhysicalLocation, fomLogicalLocation, fomLocationCode);
    }
	
	/**
	 * A caller can test this before the fruLevel calls, but the client itself never checks it
	 * before forwarding them.
	 */
	@Override
	public boolean isCmCapabilitySupported() throws PIHscClientException {
		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.isCmCapabilitySupported();
	}

	/**
	 * Overload resolution sends an int type with a String location to IdpConcMaint here. The
	 * String and short overload further down goes to IdpIOConcMaint and returns a
	 * PIIOConcMaintDataBean.
	 */
	@Override
	public PICmDataBean systemLevelActivate(int type, String locationCode)
			throws PIHscClientException {
		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.systemLevelActivate(type, locationCode);
	}

	@Override
	public PICmDataBean systemLevelDeactivate(int type, String locationCode)
			throws PIHscClientException {
		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.systemLevelDeactivate(type, locationCode);
	}

	@Override
	public PICmDataBean configNetworkInterface(byte option,
			PIFspNetworkCfgBean networkCfg) throws PIHscClientException {
		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.configNetworkInterface(option, networkCfg);
	}

	@Override
	public PICmDataBean queryPlatformServiceActionSupport()
			throws PIHscClientException {
		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.queryPlatformServiceActionSupport();
	}

	@Override
	public PICmDataBean queryServiceActionReadiness(byte option)
			throws PIHscClientException {
		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.queryServiceActionReadiness(option);
	}

    public PICmDataBean queryServiceActionFruDependencies(int fomFruCode, byte fomPhysicalLocation, byte fomLogicalLocation, String fomLocationCode)
        throws PIHscClientException
    {
    	IdpConcMaint concMaint = new IdpConcMaint(this);
        return concMaint.queryServiceActionFruDependencies(fomFruCode, fomPhysicalLocation, fomLogicalLocation, fomLocationCode);
    }

	/**
	 * Acquire and release are separate calls with separate helper instances. Pairing each acquire
	 * with a release for the same location code is left to the caller.
	 */
	@Override
	public PICmDataBean acquirePowerDomainServiceLock(String strLocationCode)
			throws PIHscClientException {
		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.acquirePowerDomainServiceLock(strLocationCode);
	}

	@Override
	public PICmDataBean releasePowerDomainServiceLock(String strLocationCode)
			throws PIHscClientException {
		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.releasePowerDomainServiceLock(strLocationCode);
	}

	@Override
	public PICmDataBean setAnchorCardStatus(int fruCode, byte physicalLocation, byte logicalLocation,
			byte status, String locationCode) throws PIHscClientException {
		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.setAnchorCardStatus(fruCode, physicalLocation, logicalLocation, status, locationCode);
	}

	@Override
	public PICmDataBean queryServiceLock() throws PIHscClientException {
		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.queryServiceLock();
	}

	/**
	 * The one-argument and three-argument forms map to two helper overloads. This class fills in
	 * no default option or location code.
	 */
	@Override
	public PICmDataBean startService(int serviceType) throws PIHscClientException {
		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.startService(serviceType);
	}

	@Override
	public PICmDataBean startService(int serviceType, int option, String locationCode)
			throws PIHscClientException {
		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.startService(serviceType, option, locationCode);
	}

	/**
	 * updateService and endService identify a service by its id string, while startService and
	 * stopService take the int service type.
	 */
	@Override
	public PICmDataBean updateService(String serviceId, String status)
			throws PIHscClientException {
		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.updateService(serviceId, status);
	}

	@Override
	public PICmDataBean endService(String serviceId) throws PIHscClientException {
		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.endService(serviceId);
	}

	@Override
	public PICmDataBean stopService(int serviceType) throws PIHscClientException {
		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.stopService(serviceType);
	}

	@Override
	public PICmDataBean restoreNodeResource(int node, int option)
			throws PIHscClientException {
		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.restoreNodeResource(node, option);
	}

	@Override
	public PICmDataBean varyOnResources(int type, String[] resources)
			throws PIHscClientException {
		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.varyOnResources(type, resources);
	}

	@Override
	public PICmDataBean activateHotFRU(int type, String[] locationCodes)
			throws PIHscClientException {
		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.activateHotFRU(type, locationCodes);
	}

	/**
	 * The FSP activate, deactivate and cleanup calls return a plain PropertyBean, unlike the
	 * PICmDataBean returned by the other IdpConcMaint calls.
	 */
	@Override
	public PropertyBean activateFsp(String strFspId)
			throws PIHscClientException {

		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.activateFsp(strFspId);
	}

	@Override
	public PropertyBean deactivateFsp(String strFspId)
			throws PIHscClientException {

		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.deactivateFsp(strFspId);
	}

	@Override
	public PropertyBean cleanupFsp(String strFspId)
			throws PIHscClientException {
		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.cleanupFsp(strFspId);
	}

	@Override
	public boolean isNonConcurrentOperationSupported()
			throws PIHscClientException {
		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.isNonConcurrentOperationSupported();
	}

	/**
	 * The helper returns a short here rather than a boolean. The assign calls below do not consult
	 * it before forwarding.
	 */
	@Override
	public short resourceAllocationSupported() throws PIHscClientException {
		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.resourceAllocationSupported();
	}

	@Override
	public PICmDataBean assignHCAResources(PIHCADevice device, PIHCADevice device1)
			throws PIHscClientException {

		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.assignHCAResources(device, device1);
	}

	@Override
	public PICmDataBean assignMemResources(String lparID, int memory)
			throws PIHscClientException {
		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.assignMemResources(lparID, memory);
	}

	/**
	 * procUnits is a long and procs an int. Both are forwarded without conversion or range checks.
	 */
	@Override
	public PICmDataBean assignProcessorResources(String lparID, short procMode,
			long procUnits, int procs, int option) throws PIHscClientException {
		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.assignProcessorResources(lparID, procMode, procUnits, procs, option);
	}

	@Override
	public PICmDataBean assignIOResources(String lparID, String[] slots)
			throws PIHscClientException {
		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.assignIOResources(lparID, slots);
	}

	@Override
	public PICmDataBean saveCurrentConfigToProfile(String lparID,
			String lparProfile) throws PIHscClientException {
		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.saveCurrentConfigToProfile(lparID, lparProfile);
	}

    /**
     * IdpIOConcMaint is obtained through its factory on every call, not held in a field.
     */
    public PIIOOS400RetCodes[] startConcMaintSession()
        throws PIHscClientException
    {
        return IdpIOConcMaint.getInstance(this).startConcMaintSession();
    }

    public PIIOOS400RetCodes[] startConcMaintSession(String strFoundationId, short sFoundationType)
        throws PIHscClientException
    {
        return IdpIOConcMaint.getInstance(this).startConcMaintSession(strFoundationId, sFoundationType);
    }

    /**
     * The power-domain, service-lock, service-effect and HOT FRU calls in this group all use
     * IdpIOConcMaint and return a Hashtable or a PIIOConcMaintDataBean. They are separate from the
     * similarly named IdpConcMaint methods above.
     */
    public Hashtable getPowerDomainPowerState(String strPowerDomainType)
        throws PIHscClientException
    {
        return IdpIOConcMaint.getInstance(this).getPowerDomainPowerState(strPowerDomainType);
    }

    public PIPowerFaultStatusRequestBean getPowerFaultStatusRequest(String strPowerDomainID)
        throws PIHscClientException
    {
        return IdpIOConcMaint.getInstance(this).getPowerFaultStatusRequest(strPowerDomainID);
    }

    public Hashtable setServiceLock(String strPowerDomainType)
        throws PIHscClientException
    {
        return IdpIOConcMaint.getInstance(this).setServiceLock(strPowerDomainType);
    }

    public Hashtable resetServiceLock(String strPowerDomainType)
        throws PIHscClientException
    {
        return IdpIOConcMaint.getInstance(this).resetServiceLock(strPowerDomainType);
    }

    /**
     * This String and short displayServiceEffect goes to IdpIOConcMaint. The int and byte overload
     * further down uses IdpConcMaint instead.
     */
    public PIIOConcMaintDataBean displayServiceEffect(String strFoundationID, short usFoundationType)
        throws PIHscClientException
    {
        return IdpIOConcMaint.getInstance(this).displayServiceEffect(strFoundationID, usFoundationType);
    }

    public PIIOConcMaintDataBean displayHOTFRUServiceEffect(String strHardwareLocation, int iHardwareType)
        throws PIHscClientException
    {
        return IdpIOConcMaint.getInstance(this).displayHOTFRUServiceEffect(strHardwareLocation, iHardwareType);
    }

    public PIIOConcMaintDataBean systemLevelActivate(String strHardwareID, short sLocationInfo1)
        throws PIHscClientException
    {
        return IdpIOConcMaint.getInstance(this).systemLevelActivate(strHardwareID, sLocationInfo1);
    }

    public PIIOConcMaintDataBean systemLevelDeactivate(String strHardwareID, short sLocationInfo1)
        throws PIHscClientException
    {
        return IdpIOConcMaint.getInstance(this).systemLevelDeactivate(strHardwareID, sLocationInfo1);
    }

    public PIIOConcMaintDataBean deactivateHotFRU(String strHardwareID, int iHardwareType)
        throws PIHscClientException
    {
        return IdpIOConcMaint.getInstance(this).deactivateHotFRU(strHardwareID, iHardwareType);
    }

    /**
     * This single-String fruLevelActivate returns a Hashtable from IdpIOConcMaint. The int, byte,
     * byte and String form returns a PICmDataBean from IdpConcMaint, so the argument types decide
     * which helper runs.
     */
    public Hashtable fruLevelActivate(String strRecordLocationCode)
        throws PIHscClientException
    {
        return IdpIOConcMaint.getInstance(this).fruLevelActivate(strRecordLocationCode);
    }

    public Hashtable fruLevelDeactivate(String strRecordLocationCode)
        throws PIHscClientException
    {
        return IdpIOConcMaint.getInstance(this).fruLevelDeactivate(strRecordLocationCode);
    }


	/**
	 * Selector 2 in getOptiDataBean marks the virtual variant and selector 1 marks HSL. Swapping
	 * them would return the other data set without any error.
	 */
	@Override
	public Vector getVirtualOptiDataBean(String[] lparNames)throws PIHscClientException {
		IdpCecAttributes attr = new IdpCecAttributes(this);
		// A fresh empty Vector is the accumulator when the caller supplies none.
		return attr.getOptiDataBean(2, lparNames, new Vector());
	}

	/**
	 * The caller's Vector takes the place of the fresh one, so results can be gathered into a
	 * collection the caller already holds, depending on how getOptiDataBean uses it.
	 */
	@Override
	public Vector getVirtualOptiDataBean(String[] lparNames, Vector vector) throws PIHscClientException {
		IdpCecAttributes attr = new IdpCecAttributes(this);
		return attr.getOptiDataBean(2, lparNames, vector);
	}

	/**
	 * Selector 1 marks the HSL variant.
	 */
	@Override
	public Vector getHSLOptiDataBean(String[] lparNames)	throws PIHscClientException {
		IdpCecAttributes attr = new IdpCecAttributes(this);
		return attr.getOptiDataBean(1, lparNames, new Vector());
	}

	@Override
	public Vector getHSLOptiDataBean(String[] lparNames, Vector vector) throws PIHscClientException {
		IdpCecAttributes attr = new IdpCecAttributes(this);
		return attr.getOptiDataBean(1, lparNames, vector);
	}

	/**
	 * The CIM unsigned wrapper types go to IdpCecAttributes unchanged. They are not converted to
	 * Java primitives here.
	 */
	@Override
	public UnsignedInt16[] queryOptimalInteractiveRange(
			UnsignedInt32 usOptimalMemory) throws PIHscClientException {

		IdpCecAttributes attr = new IdpCecAttributes(this);
		return attr.queryOptimalInteractiveRange(usOptimalMemory);
	}

	@Override
	public UnsignedInt32 queryRequiredMinMemoryForMax(UnsignedInt8 memoryType,
			UnsignedInt32 maxMemory) throws PIHscClientException {
		IdpCecAttributes attr = new IdpCecAttributes(this);
		return attr.queryRequiredMinMemoryForMax(memoryType, maxMemory);
	}

	/**
	 * No format check is applied to the prefix before it is forwarded.
	 */
	@Override
	public void setVirtualEthernetMACAddressPrefix(String macPrefix)
			throws PIHscClientException {
		IdpCecAttributes attr = new IdpCecAttributes(this);
		attr.setVirtualEthernetMACAddressPrefix(macPrefix);
	}

	/**
	 * Both password calls return the helper's Hashtable as is. The password strings are only
	 * passed along and are never kept on this client.
	 */
	@Override
	public Hashtable platformPassword(String password) throws PIHscClientException {
		IdpCecPassword cecPassword = new IdpCecPassword(this);
		return cecPassword.platformPassword(password);
	}

	@Override
	public Hashtable setPassword(short passwordType, String oldPassword, String newPassword)
			throws PIHscClientException {
		IdpCecPassword cecPassword = new IdpCecPassword(this);
		return cecPassword.setPassword(passwordType, oldPassword, newPassword);
	}

	@Override
	public Hashtable getHmcInformation() throws PIHscClientException {
		IdpSystem sys = new IdpSystem(this);
		return sys.getHmcInformation();
	}

	/**
	 * The interface names and helper names differ: getAllPHYPHmcInfo maps to getHmcInfoFromPhyp,
	 * and getHmcsWithLock maps to getHmcLockInfo.
	 */
	@Override
	public Hashtable getAllPHYPHmcInfo() throws PIHscClientException {
		IdpSystem sys = new IdpSystem(this);
		return sys.getHmcInfoFromPhyp();
	}

	@Override
	public Vector getHmcsWithLock() throws PIHscClientException {
		IdpSystem sys = new IdpSystem(this);
		return sys.getHmcLockInfo();
	}

	/**
	 * encryptedPwd is forwarded exactly as received. No encoding or decoding happens in this
	 * method.
	 */
	@Override
	public void saveSystemCredential(String strUserName, String encryptedPwd)
			throws PIHscClientException {
		IdpSystem sys = new IdpSystem(this);
		sys.saveSystemCredential(strUserName, encryptedPwd);
	}

	@Override
	public String[] getSystemCredential() throws PIHscClientException {
		IdpSystem sys = new IdpSystem(this);
		return sys.getSystemCredential();
	}

	@Override
	public PILEDDataBean getEnclosureLEDInfo() throws PIHscClientException {
		IdpCecLed cecled = new IdpCecLed(this);
		return cecled.getEnclosureLEDInfo();
	}

	@Override
	public PILEDDataBean getSALEDInfo(String strPartNUM)
			throws PIHscClientException {
		IdpCecLed cecled = new IdpCecLed(this);
		return cecled.getSALEDInfo(strPartNUM);
	}

	/**
	 * getVirtualPartitionSALEDInfo maps to getPartitionSALEDInfo on IdpCecLed, and
	 * setVirtualPartitionSALEDStates below maps to setPartitionSALEDStates.
	 */
	@Override
	public PILEDDataBean getVirtualPartitionSALEDInfo(String[] strParNames,
			boolean blnDetailsFlag) throws PIHscClientException {
		IdpCecLed cecled = new IdpCecLed(this);
		return cecled.getPartitionSALEDInfo(strParNames, blnDetailsFlag);
	}

	/**
	 * The three arrays go to IdpCecLed unchanged. This method does not compare their lengths.
	 */
	@Override
	public void setIdentifyLEDStates(String[] strEnclLocCodes,
			Integer[] iStartLEDs, Integer[] iStopLEDs)
			throws PIHscClientException {

		IdpCecLed cecled = new IdpCecLed(this);
		cecled.setIdentifyLEDStates(strEnclLocCodes, iStartLEDs, iStopLEDs);
	}

	@Override
	public void setVirtualPartitionSALEDStates(String[] strParNames,
			Integer[] iRGALEDStates, boolean blnDetailsFlag)
			throws PIHscClientException {
		IdpCecLed cecled = new IdpCecLed(this);
		cecled.setPartitionSALEDStates(strParNames, iRGALEDStates,
				blnDetailsFlag);
	}

	@Override
	public void setSALEDState(short ledIndex, short ledState)
			throws PIHscClientException {
		IdpCecLed cecled = new IdpCecLed(this);
		cecled.setSALEDState(ledIndex, ledState);
	}

	@Override
	public void lampTest() throws PIHscClientException {
		IdpCecLed cecled = new IdpCecLed(this);
		cecled.lampTest();
	}

	/**
	 * getAllHardwareInfo is served by getLocationCodeInfo on IdpCecLed.
	 */
	@Override
	public PILEDDataBean getAllHardwareInfo() throws PIHscClientException {
		IdpCecLed cecled = new IdpCecLed(this);
		return cecled.getLocationCodeInfo();
	}

	@Override
	public Vector getIdentifyLEDUnderEnclosure(String strLocationCode)
			throws PIHscClientException {
		IdpCecLed cecled = new IdpCecLed(this);
		return cecled.getIdentifyLEDUnderEnclosure(strLocationCode);
	}

	@Override
	public short clearIotable() throws PIHscClientException {
		IdpCecSpcn cecspcn = new IdpCecSpcn(this);
		return cecspcn.clearIotable();
	}

	@Override
	public void clearInactive() throws PIHscClientException {
		IdpCecSpcn cecspcn = new IdpCecSpcn(this);
		cecspcn.clearInactive();
	}

	@Override
	public Vector removePlanar(String[] args) throws PIHscClientException {
		IdpCecSpcn cecspcn = new IdpCecSpcn(this);
		return cecspcn.removePlanar(args);
	}

	@Override
	public long getCECConfigId() throws PIHscClientException {
		IdpCecSpcn cecspcn = new IdpCecSpcn(this);
		return cecspcn.getCECConfigId();
	}

	/**
	 * getCECConfigIdCR is served by getCECConfigIdColdRepair on IdpCecSpcn. Both readers return
	 * the helper's long unchanged.
	 */
	@Override
	public long getCECConfigIdCR() throws PIHscClientException {
		IdpCecSpcn cecspcn = new IdpCecSpcn(this);
		return cecspcn.getCECConfigIdColdRepair();
	}

	/**
	 * Resets the config id. The WithoutReset variant below writes the id by another path.
	 */
	@Override
	public void setCECConfigId(long configId) throws PIHscClientException {
		IdpCecSpcn cecspcn = new IdpCecSpcn(this);
		cecspcn.setCECConfigId(configId);
	}

	@Override
	public void setCECConfigIdWithoutReset(long configId)
			throws PIHscClientException {
		IdpCecSpcn cecspcn = new IdpCecSpcn(this);
		cecspcn.setCECConfigIdWithoutReset(configId);

	}

	/**
	 * setIoDrawerMtms takes the location code first, whereas setIoDrawerConfigId below takes the
	 * id first and the location second. Each keeps its own order when forwarding.
	 */
	@Override
	public void setIoDrawerMtms(String locationCode, String machineType, String model,
			String serial) throws PIHscClientException {
		IdpCecSpcn cecspcn = new IdpCecSpcn(this);
		cecspcn.setIoDrawerMtms(locationCode, machineType, model, serial);
	}

	@Override
	public void setIoDrawerConfigId(int configId, String locationCode)
			throws PIHscClientException {
		IdpCecSpcn cecspcn = new IdpCecSpcn(this);

		cecspcn.setIoDrawerConfigId(configId, locationCode);
	}

    public PIIODrawerConfigIdDataBean[] getIoDrawerConfigIdAndMtms(String[] astrPhysicalLocationCodes)
        throws PIHscClientException
    {
        IdpCecSpcn cecspcn = new IdpCecSpcn(this);

        return cecspcn.getIoDrawerConfigIdAndMtms(astrPhysicalLocationCodes);
    }

	/**
	 * Without a side argument, the SRC is read from "PRIMARY".
	 */
	@Override
	public SRCEntry getCurrentSRCInfo() throws PIHscClientException {
		IdpCecSrc cecSrc = new IdpCecSrc(this);
		return cecSrc.getCurrentSRCInfo("PRIMARY");
	}

	@Override
	public SRCEntry getCurrentSRCInfo(String strFspSide)
			throws PIHscClientException {
		IdpCecSrc cecSrc = new IdpCecSrc(this);
		return cecSrc.getCurrentSRCInfo(strFspSide);
	}

	/**
	 * Without a side argument, "PRIMARY" is used, matching the single-SRC overload.
	 */
	@Override
	public Vector getMultipleSRCInfo(long startIndex, int count)
			throws PIHscClientException {
		// For example, getMultipleSRCInfo(0, 10) becomes getMultipleSRCInfo(0, 10, "PRIMARY") on a
		// new IdpCecSrc.
		IdpCecSrc cecSrc = new IdpCecSrc(this);
		return cecSrc.getMultipleSRCInfo(startIndex, count, "PRIMARY");
	}

	@Override
	public Vector getMultipleSRCInfo(long startIndex, int count, String strFspSide)
			throws PIHscClientException {
		IdpCecSrc cecSrc = new IdpCecSrc(this);
		return cecSrc.getMultipleSRCInfo(startIndex, count, strFspSide);
	}

	/**
	 * Each recover call has a matching getRecoverable query below that takes the same kind of
	 * Vector. This class does not run the query first, so a caller that wants to check
	 * recoverability has to call it.
	 */
	@Override
	public void recoverMemResources(Vector startLMBList)
			throws PIHscClientException {
		IdpCecResources cecResources = new IdpCecResources(this);
		cecResources.recoverMemResources(startLMBList);
	}

	@Override
	public void recoverCPUResources(Vector procList) throws PIHscClientException {
		IdpCecResources cecResources = new IdpCecResources(this);
		cecResources.recoverCPUResources(procList);
	}

	/**
	 * recoverIoResources takes two slot lists, whereas getRecoverableIOSlots takes one. Both
	 * vectors are forwarded in their given order.
	 */
	@Override
	public void recoverIoResources(Vector slotList, Vector slotList1)
			throws PIHscClientException {
		IdpCecResources cecResources = new IdpCecResources(this);
		cecResources.recoverIoResources(slotList, slotList1);
	}

	@Override
	public Vector getRecoverableMemory(Vector startLMBList)
			throws PIHscClientException {
		IdpCecResources cecResources = new IdpCecResources(this);
		return cecResources.getRecoverableMemory(startLMBList);
	}

	@Override
	public Vector getRecoverableCPU(Vector procList) throws PIHscClientException {
		IdpCecResources cecResources = new IdpCecResources(this);
		return cecResources.getRecoverableCPU(procList);
	}

	@Override
	public Vector getRecoverableIOSlots(Vector slotList)
			throws PIHscClientException {
		IdpCecResources cecResources = new IdpCecResources(this);
		return cecResources.getRecoverableIOSlots(slotList);
	}

	@Override
	public void setMMReservedSlot(UnsignedInt32 slot, UnsignedInt8 value)
			throws PIHscClientException {
		IdpCecResources cecResources = new IdpCecResources(this);
		cecResources.setMMReservedSlot(slot, value);

	}

	@Override
	public ArrayList getSNIDeviceInfo() throws PIHscClientException {
		IdpSniTasks sniTasks = new IdpSniTasks(this);
		return sniTasks.getSNIDeviceInfo();
	}

	@Override
	public HashMap getLparSNIDeviceInfo(String[] lparNames, boolean details)
			throws PIHscClientException {
		IdpSniTasks sniTasks = new IdpSniTasks(this);
		return sniTasks.getLparSNIDeviceInfo(lparNames, details);
	}

	@Override
	public ArrayList getHCADeviceInfo() throws PIHscClientException {
		IdpHcaTasks hcaTasks = new IdpHcaTasks(this);
		return hcaTasks.getHCADeviceInfo();
	}

	/**
	 * The HEA queries and setters each build a new IdpHeaTasks and forward their String arrays
	 * unchanged.
	 */
	@Override
	public ArrayList getHEAPhyDeviceInfo(String[] adapterIds)
			throws PIHscClientException {
		IdpHeaTasks heaTasks = new IdpHeaTasks(this);
		return heaTasks.getHEAPhyDeviceInfo(adapterIds);
	}

	@Override
	public ArrayList getHEAPortGroupInfo(String[] adapterIds, String[] portGroups)
			throws PIHscClientException {
		IdpHeaTasks heaTasks = new IdpHeaTasks(this);
		return heaTasks.getHEAPortGroupInfo(adapterIds, portGroups);
	}

	@Override
	public ArrayList getHEAPhysicalPortInfo(String[] adapterIds, String[] ports)
			throws PIHscClientException {
		IdpHeaTasks heaTasks = new IdpHeaTasks(this);
		return heaTasks.getHEAPhysicalPortInfo(adapterIds, ports);
	}

	@Override
	public ArrayList getLHEALogicalInfo(String[] lparNames, String[] adapterIds,
			boolean details) throws PIHscClientException {
		IdpHeaTasks heaTasks = new IdpHeaTasks(this);
		return heaTasks.getLHEALogicalInfo(lparNames, adapterIds, details);
	}

	@Override
	public ArrayList getHEALogicalPortInfo(String[] lparNames, String[] adapterIds,
			String[] ports, boolean details) throws PIHscClientException {
		IdpHeaTasks heaTasks = new IdpHeaTasks(this);
		return heaTasks.getHEALogicalPortInfo(lparNames, adapterIds, ports, details);
	}

	@Override
	public ArrayList getHEAPhysicalPortCounters(String[] adapterIds, String[] ports)
			throws PIHscClientException {
		IdpHeaTasks heaTasks = new IdpHeaTasks(this);
		return heaTasks.getHEAPhysicalPortCounters(adapterIds, ports);
	}

	@Override
	public ArrayList getRecoverableLHEAs(String[] lparNames, String[] adapterIds,
			boolean details) throws PIHscClientException {
		IdpHeaTasks heaTasks = new IdpHeaTasks(this);
		return heaTasks.getRecoverableLHEAs(lparNames, adapterIds, details);
	}

	@Override
	public ArrayList getHEARecoverableLogicalPorts(String[] lparNames,
			String[] adapterIds, String[] ports, boolean details)
			throws PIHscClientException {
		IdpHeaTasks heaTasks = new IdpHeaTasks(this);
		return heaTasks.getHEARecoverableLogicalPorts(lparNames, adapterIds, ports, details);
	}

	/**
	 * The five arrays keep their received order. The two adapter-id and lpar-id pairs are separate
	 * arguments, so swapping them changes which pair the helper reads first.
	 */
	@Override
	public void recoverHEAResources(String[] adapterIds, UnsignedInt16[] lparIds,
			String[] adapterIds1, UnsignedInt16[] lparIds1, UnsignedInt8[] ports)
			throws PIHscClientException {
		IdpHeaTasks heaTasks = new IdpHeaTasks(this);
		heaTasks.recoverHEAResources(adapterIds, lparIds, adapterIds1, lparIds1, ports);
	}

	@Override
	public void setHEAPhysicalPortInfo(PIHEAPhyPortBean phyPortBean)
			throws PIHscClientException {
		IdpHeaTasks heaTasks = new IdpHeaTasks(this);
		heaTasks.setHEAPhysicalPortInfo(phyPortBean);

	}

	@Override
	public void setHEAPortGroupInfo(PIHEAPortGroupBean portGroupBean)
			throws PIHscClientException {
		IdpHeaTasks heaTasks = new IdpHeaTasks(this);
		heaTasks.setHEAPortGroupInfo(portGroupBean);

	}

	@Override
	public void setHEALogicalPortInfo(PIHEALogPortBean logPortBean)
			throws PIHscClientException {
		IdpHeaTasks heaTasks = new IdpHeaTasks(this);
		heaTasks.setHEALogicalPortInfo(logPortBean);

	}

	/**
	 * The short operation code is read by IdpCecProfileData. The profile Vector is passed as is.
	 */
	@Override
	public void profileDataOps(short operation, Vector profiles)
			throws PIHscClientException {
		IdpCecProfileData cecProfileData = new IdpCecProfileData(this);
		cecProfileData.profileDataOps(operation, profiles);

	}

	/**
	 * Writes the bean through the same path as setCECDataBean, so IPL parameters and general CEC
	 * data share one setter.
	 */
	@Override
	public void setPlatformIplParameters(PICECDataBean cecDataBean)
			throws PIHscClientException {
		IdpCecData cecData = new IdpCecData(this);
		cecData.setCECDataBean(cecDataBean);
	}

	/**
	 * Reads the keylock setting. strFspSide must not be null, because equalsIgnoreCase is called
	 * on it.
	 */
	@Override
	public PICECDataBean getPlatformIplParameters(String strFspSide)
			throws PIHscClientException {
		
		IdpCecData cecData = new IdpCecData(this);
		
		// Both branches below assign attribNames, so the call at the end never receives null.
		String[] attribNames = null;
		// "SECONDARY" in any letter case also requests the secondary-FSP key. Every other value,
		// "PRIMARY" included, requests only the keylock attribute.
		if(strFspSide.equalsIgnoreCase("SECONDARY"))
		{
			// For example, "secondary" yields {"curr_sys_keylock", "KEY_SECONDARY_FSP"}, while
			// "Primary" yields only {"curr_sys_keylock"}.
			String[] tmp = (new String[]{"curr_sys_keylock", "KEY_SECONDARY_FSP"});
			attribNames = tmp;
		}
		else
		{
			String[] tmp = (new String[]{"curr_sys_keylock"});
			attribNames = tmp;
		}
		// Builds one bean holding only the attributes chosen above.
		return cecData.getCECDataBean( attribNames);
	}

	@Override
	public void administrativeFailover() throws PIHscClientException {
		IdpFspFailover fspFailOver = new IdpFspFailover(this);
		fspFailOver.administrativeFailover();
	}

	/**
	 * The NoLock form calls a separate helper method. How its locking differs is decided inside
	 * IdpFspFailover.
	 */
	@Override
	public void administrativeFailoverNoLock() throws PIHscClientException {
		IdpFspFailover fspFailOver = new IdpFspFailover(this);
		fspFailOver.administrativeFailoverNoLock();
	}

	@Override
	public void codeUpdateFailover() throws PIHscClientException {
		IdpFspFailover fspFailOver = new IdpFspFailover(this);
		fspFailOver.codeUpdateFailover();

	}

	/**
	 * getRedundantFspInfo returns a Hashtable and the Ext form returns a typed bean. Both come
	 * from the same helper class.
	 */
	@Override
	public Hashtable getRedundantFspInfo() throws PIHscClientException {
		
		IdpFspFailover fspFailOver = new IdpFspFailover(this);
		return fspFailOver.getRedundantFspInfo();
	}

	@Override
	public PIRedundantFspInfoBean getRedundantFspInfoExt()
			throws PIHscClientException {
		IdpFspFailover fspFailOver = new IdpFspFailover(this);
		return fspFailOver.getRedundantFspInfoExt();
	}

	/**
	 * The two int policies are forwarded in order, and neither is checked here.
	 */
	@Override
	public void setRedundantFspPolicy(int policy, int policy1)
			throws PIHscClientException {
		IdpFspFailover fspFailOver = new IdpFspFailover(this);
		fspFailOver.setRedundantFspPolicy(policy, policy1);

	}

	@Override
	public HashMap getVirtualSCSIServerInfo() throws PIHscClientException {
		IdpVioScsi scsi = new IdpVioScsi(this);
		return scsi.getVirtualSCSIServerInfo();
	}

	@Override
	public Vector getVFCDataBeansForCEC(String[] lparNames, String[] attribs,
			boolean details) throws PIHscClientException {
		
		IdpVioFibreChannel vfc = new IdpVioFibreChannel(this);
		return vfc.getVFCDataBeansForCEC(lparNames, attribs, details);
	}

	/**
	 * getVIOLpars is served by IdpVioScsi, the same helper as getVirtualSCSIServerInfo.
	 */
	@Override
	public HashMap getVIOLpars() throws PIHscClientException {
		IdpVioScsi scsi = new IdpVioScsi(this);
		return scsi.getVIOLpars();
	}

	/**
	 * In the three-list form, the last three id lists are passed as null.
	 */
	@Override
	public PIHSCIOClient getIOClient(String[] ids, String[] ids1, String[] ids2)
			throws PIHscClientException {
		return new IdpCecIo(this,ids, ids1, ids2,null, null,null);
	}

	/**
	 * The Collection form passes the same nulls as the array form above.
	 */
	@Override
	public PIHSCIOClient getIOClient(Collection ids, Collection ids1,
			Collection ids2) throws PIHscClientException {
		return new IdpCecIo(this,ids, ids1, ids2,null, null,null);
	}

	@Override
	public PIHSCIOClient getIOClient(String[] ids, String[] ids1,
			String[] ids2, String[] ids3, String[] ids4, String[] ids5)
			throws PIHscClientException {
		// With six lists, none is replaced by null. Each call creates a new IdpCecIo tied to this
		// CEC client.
		return new IdpCecIo(this,ids, ids1, ids2,ids3, ids4,ids5);
	}

	@Override
	public PIHSCIOClient getIOClient(Collection ids, Collection ids1,
			Collection ids2, Collection ids3, Collection ids4, Collection ids5)
			throws PIHscClientException {
		return new IdpCecIo(this,ids, ids1, ids2,ids3, ids4,ids5);
	}

    public PIMigSysInfoPropBean getSysMigInfo()
        throws PIHscClientException
    {
        
    	IdpCecMigration migration = new IdpCecMigration(this);
        return migration.getSysMigInfo();
    }

    /**
     * Always makes a fresh system call through getSysMigInfo and wraps the result; nothing is
     * cached.
     */
    public PILparMigrSysDataBean getSysMigrDataBean()
        throws PIHscClientException
    {
        return new PILparMigrSysDataBean(getSysMigInfo());
    }

    public Vector getMigrLparDataBeans(String astrParNames[], boolean flag)
        throws PIHscClientException
    {
    	
    	IdpCecMigration migration = new IdpCecMigration(this);
    	return migration.getMigrLparDataBeans(astrParNames, flag);
    }

    public PIMigMultiplePropBean validateMultiLpars(String strMigrationMode, UnsignedInt16 usMoverServiceParID, String strVio1_name, String strVio1_pw, String strVio1_ent, 
        String strVio2_name, Vector<Map> vtionlpars, String strValidateWin, String strLmbSize, UnsignedInt16 usLparIDTodelete, 
        UnsignedInt16 usLparIDTocleanTempPar)
        throws PIHscClientException
    {
    	// All eleven arguments reach IdpCecMigration in their declared order, strVio1_pw included.
    	// None is checked or altered in this method.
    	IdpCecMigration migration = new IdpCecMigration(this);
    	return migration.
    	validateMultiLpars(strMigrationMode, usMoverServiceParID, strVio1_name, strVio1_pw, strVio1_ent, 
        strVio2_name, vtionlpars, strValidateWin, strLmbSize, usLparIDTodelete, usLparIDTocleanTempPar);
    }

    /**
     * Both temporary-partition calls return ints straight from the helper. No count is cached
     * between them.
     */
    public int clearTempPartitions()
        throws PIHscClientException
    {
    	IdpCecMigration migration = new IdpCecMigration(this);
        return migration.clearTempPartitions();
    }

    public int getTempPartitionNumber()
        throws PIHscClientException
    {
    	IdpCecMigration migration = new IdpCecMigration(this);
        return migration.getTempPartitionNumber();
    }

	/**
	 * This is answered locally by LparUtils from the id string. It never contacts the managed
	 * system.
	 */
	@Override
	public short getPartitionSlotId(String strPartitionID) {
		return LparUtils.getPartitionSlotId(strPartitionID);
	}

	/**
	 * The returned object comes from IdpCodActions.getInstance tied to this client. Whether the
	 * same object comes back each time depends on that factory.
	 */
	@Override
	public CodObject getCodObject() {
		return IdpCodActions.getInstance(this);
	}


	@Override
	public PlatformEventLogObject getPelObject() {
		return IdpCecPel.getInstance(this);
	}
	
	@Override
	public FodObject getFodObject() {
		return IdpFodActions.getInstance(this);
	}

	@Override
	public FspSupplementalLocks getFspSupplementalLockObject() {
		// A new lock helper is created on each call, whereas the COD, PEL, FOD and RIO objects
		// come from their getInstance factories.
		return new IdpFspSupplementalLocks(this);
	}

	@Override
	public RioTopology getRioTopology() {
		return IdpRioTopology.getInstance(this);
	}

	@Override
	public PICmDataBean getNodeControllerConfig(byte node)
			throws PIHscClientException {
		
		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.getNodeControllerConfig(node);
	}

	/**
	 * This int and byte form goes to IdpConcMaint. A String and short overload further up goes to
	 * IdpIOConcMaint.
	 */
	@Override
	public PICmDataBean displayServiceEffect(int fruCode, byte option)
			throws PIHscClientException {
		
		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.displayServiceEffect(fruCode, option);
	}

	/**
	 * This signature is retired and always throws. The int/byte overload above is the one that
	 * reaches IdpConcMaint.
	 */
	@Override
	public PICmDataBean displayServiceEffect(short type, short option, String locationCode)
	throws PIHscClientException {
		// The exception carries only a message text, without the code and bundle arguments the
		// factories pass.
		throw new PIHscClientException("Obsolete SQUADRON Interface.");
	}

	/**
	 * Always throws. The String-typed setServiceLock overload goes to IdpIOConcMaint instead.
	 */
	@Override
	public PICmDataBean setServiceLock(int type, String locationCode)
			throws PIHscClientException {
		throw new PIHscClientException("Obsolete SQUADRON Interface.");
	}

	/**
	 * Always throws. The single-String resetServiceLock overload is the working path.
	 */
	@Override
	public PICmDataBean resetServiceLock(int type, String locationCode, Boolean force)
			throws PIHscClientException {
		throw new PIHscClientException("Obsolete SQUADRON Interface.");
	}

	/**
	 * releaseFSPServiceLock takes an extra option byte that acquireFSPServiceLock lacks. Apart
	 * from that, both forward their arguments in the order received.
	 */
	@Override
	public PICmDataBean releaseFSPServiceLock(byte physicalLocation, byte logicalLocation, byte option,
			int fruCode, String locationCode) throws PIHscClientException {
		
		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.releaseFSPServiceLock(physicalLocation, logicalLocation, option, fruCode, locationCode);
	}

	@Override
	public PICmDataBean acquireFSPServiceLock(byte physicalLocation, byte logicalLocation, int fruCode,
			String locationCode) throws PIHscClientException {
		
		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.acquireFSPServiceLock(physicalLocation, logicalLocation, fruCode, locationCode);
	}

	/**
	 * The callee takes the location bytes before fruCode, so the arguments are passed in a
	 * different order from this method's parameters. Keep this mapping if either signature
	 * changes.
	 */
	@Override
	public PICmDataBean relocateBackupPSILink(int fruCode, byte physicalLocation, byte logicalLocation,
			String locationCode) throws PIHscClientException {
		
		// The order here is physical location, logical location, fruCode, then location code.
		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.relocateBackupPSILink(physicalLocation, logicalLocation, fruCode, locationCode);
	}

	/**
	 * The arguments are reordered here too: locations come first and fruCode third, with status
	 * last.
	 */
	@Override
	public PICmDataBean updateServiceActionStatus(int fruCode, byte physicalLocation,
			byte logicalLocation, String locationCode, byte status) throws PIHscClientException {
		
		// The order here is physical location, logical location, fruCode, location code, then
		// status.
		IdpConcMaint concMaint = new IdpConcMaint(this);
		return concMaint.updateServiceActionStatus(physicalLocation, logicalLocation, fruCode, locationCode, status);
	}

	@Override
	public void setRmcKey(String key, String key1)
			throws PIHscClientException {
		
		// The two key strings go to IdpCecTasks in order.
		IdpCecTasks cmdTask = new IdpCecTasks(this);
		cmdTask.setRmcKey(key,key1);

	}

	/**
	 * This declares no checked exception, so any failure has to be reported through the returned
	 * map or as an unchecked exception.
	 */
	@Override
	public HashMap passThruIPMICmd(String command) {
		IdpCecTasks cmdTask = new IdpCecTasks(this);
		return cmdTask.passThruIPMICmd(command);
	}

	@Override
	public PIIODataBean getIODataBean() throws PIHscClientException {
		IdpCecData cmdTask = new IdpCecData(this);
		return cmdTask.getIODataBean();
	}

	@Override
	public PIIODataBean IORCollectionForAllUnassignedIO()
			throws PIHscClientException {
		IdpCecData cmdTask = new IdpCecData(this);
		return cmdTask.IORCollectionForAllUnassignedIO();
	}

	/**
	 * The helper returns an int, not a boolean, and that value is passed back unchanged.
	 */
	@Override
	public int isEClipzSystem() throws PIHscClientException {
		IdpCecData cmdTask = new IdpCecData(this);
		return cmdTask.isEClipzSystem();
	}

	@Override
	public SharedProcPool getSharedProcPool() {
		// The shared processor pool object comes from a factory, like the VNetwork and memory pool
		// clients below.
		return IdpSharedProcPool.getInstance(this);
	}

	@Override
	public String recoverRemote(String lparName, UnsignedInt16 lparId)
			throws PIHscClientException {
		// Each remote migration call takes the LPAR name and, except abortRemote, its
		// UnsignedInt16 id. The String results are whatever the helper returns.
		IdpCecMigration migration = new IdpCecMigration(this);
		return 	migration.recoverRemote(lparName,lparId);
	}

	@Override
	public void abortRemote(String lparName) throws PIHscClientException {
		IdpCecMigration migration = new IdpCecMigration(this);
		 migration.abortRemote(lparName);

	}

	@Override
	public String queryRemote(String lparName, UnsignedInt16 lparId)
			throws PIHscClientException {
		IdpCecMigration migration = new IdpCecMigration(this);
		return 	migration.queryRemote(lparName, lparId);
	}

	@Override
	public String remoteValidateOnly(String lparName, UnsignedInt16 lparId)
			throws PIHscClientException {
		IdpCecMigration migration = new IdpCecMigration(this);
		return 	migration.remoteValidateOnly(lparName, lparId);
	}

	@Override
	public String remoteValidateAndMigrate(String lparName, UnsignedInt16 lparId)
			throws PIHscClientException {
		IdpCecMigration migration = new IdpCecMigration(this);
		return 	migration.remoteValidateAndMigrate(lparName, lparId);
	}

	@Override
	public VNetwork getVNetwork() throws PIHscClientException {
		
		return 	IdpVNetwork.getInstance(this);
	}

	@Override
	public UnsignedInt32 getSPCNLoopStatus() throws PIHscClientException {
		IdpCecData cmdTask = new IdpCecData(this);
		return cmdTask.getSPCNLoopStatus();
	}

	@Override
	public ArrayList queryFSPInfo() throws PIHscClientException {
		IdpCecData cmdTask = new IdpCecData(this);
		return cmdTask.queryFSPInfo();
	}

	@Override
	public boolean isGetNodesWithCmEligibleDCAsSupported()
			throws PIHscClientException {
		
		// The support check and the node list are separate helper calls.
		// getNodesWithCmEligibleDCAs does not run the check first.
		IdpConcMaint cmdTask = new IdpConcMaint(this);
		return cmdTask.isGetNodesWithCmEligibleDCAsSupported();
	}

	@Override
	public String[] getNodesWithCmEligibleDCAs() throws PIHscClientException {
		IdpConcMaint cmdTask = new IdpConcMaint(this);
		return cmdTask.getNodesWithCmEligibleDCAs();
	}

	@Override
	public MemPoolClient getMemPoolClient() {
		return IdpMemPoolTasks.getInstance(this);
	}

	@Override
	public PIQuerySysPropDataBean querySystemProperties()
			throws PIHscClientException {
		// querySystemProperties maps to querySystemPropertiesCmd on IdpCecTasks.
		IdpCecTasks tasks = new IdpCecTasks(this);
		return tasks.querySystemPropertiesCmd();
	}

	/**
	 * The option value is interpreted by IdpCecResources; here it is only forwarded.
	 */
	@Override
	public ReleasePartitionBean ListMemoryReleasablePartitions(short option)
			throws PIHscClientException {
		IdpCecResources resources = new IdpCecResources(this);
		return resources.ListMemoryReleasablePartitions(option);
	}

	/**
	 * force is forwarded unchanged, and the long result comes straight from the helper.
	 */
	@Override
	public long ReleaseMemoryResource(ReleasePartitionBean releaseBean, boolean force)
			throws PIHscClientException {
		IdpCecResources resources = new IdpCecResources(this);
		return resources.ReleaseMemoryResource(releaseBean, force);
	}

	@Override
	public Iterator getVirtualSCSIDataBean(String[] strParNames, int slot,
			String[] strDeviceIDs, boolean blnDetails) throws PIHscClientException {
		// The slot int is forwarded unchanged, and the Iterator comes directly from IdpVioScsi.
		IdpVioScsi scsi = new IdpVioScsi(this);
		
		return scsi.getVirtualSCSIDataBean(strParNames, slot, strDeviceIDs, blnDetails);
	}

	/**
	 * Wraps the helper's list in an Enumeration. Changing the list while the caller is still
	 * enumerating makes that Enumeration fail.
	 */
	@Override
	public Enumeration getVirtualEthernetDataBeans(String[] strParNames,
			String[] strDeviceIDs, boolean blnDetails)
			throws PIHscClientException {
		
		IdpVioEthernet ethernet = new IdpVioEthernet(this);
		
		List alObjects1 = ethernet.getVirtualEthernetDataBean(strParNames, strDeviceIDs, blnDetails);
		
		
		// The Enumeration yields the list's elements in list order. An empty list gives an
		// Enumeration with no elements.
		return Collections.enumeration(alObjects1);
	}

	@Override
	public Vector getVirtualSerialDataBean(String[] strParNames, String[] strDeviceIDs,
			boolean blnDetails) throws PIHscClientException {
		// Serial data comes back as a Vector, unlike the Enumeration of the Ethernet form and the
		// Iterator of the SCSI and VASI forms.
		IdpVioSerial serial = new IdpVioSerial(this);
		return serial.getVirtualSerialDataBean(strParNames, strDeviceIDs, blnDetails);
	}

	/**
	 * Iterates over the list built by the public ArrayList variant, so both return the same beans.
	 */
	@Override
	public Iterator getVirtualVASIDataBeans(String[] strParNames,
			String[] strDeviceIDs, boolean blnDetails)
			throws PIHscClientException {
		return getArrayListVirtualVASIDataBeans(strParNames, strDeviceIDs, blnDetails).iterator();
	}
	
	/**
	 * Callers that need indexed access or size can use this list directly. Both this method and
	 * the Iterator form build a new IdpVioVasi.
	 */
	public ArrayList getArrayListVirtualVASIDataBeans(String[] strParNames,
	String[] strDeviceIDs, boolean blnDetails)throws PIHscClientException{
		IdpVioVasi vasi = new IdpVioVasi(this);
		return vasi.getVirtualVASIDataBean(strParNames, strDeviceIDs, blnDetails);
	}

}
