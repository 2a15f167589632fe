package com.ibm.inventory;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PISharedProcessorPoolDataBean;
import com.ibm.hsc.command.PISystemPlanUtils;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.ProcessorPool;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.SharedProcessorPool;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt32;

public class VSPPComponent {

	private PIHSCCECClient m_CECClient;
	private SysUtil m_su = null;
	
	/**
	 * This fallback is used for reserved and maximum counts when the CEC reports no value.
	 */
	public static final Float DEFAULT_POOL_ATTRIBUTE_VALUE = new Float(0);
	
	/**
	 * Profile pool IDs are accepted only in the range 0 to 63, that is 0 <= id < 64.
	 */
	public static final int MAX_SHARED_PROC_POOLS = 64;

	public static final int DEFAULT_POOL_ID = 0;
	
	/**
	 * Shared pool objects keyed by Integer pool ID; this is filled by setProcessorPools and read
	 * by setPartitionProfiles.
	 */
	private Hashtable sppSysObjs = null;
	/**
	 * LPAR name mapped to the SharedProcessorPool object of the pool that listed it; if two pools
	 * list the same LPAR, the later pool replaces the earlier entry.
	 */
	private Hashtable lparToSPP = null;
	
	public VSPPComponent(PIHSCCECClient cecClient, SysUtil sysUtil) {
		SystemUtilities.pushTrace();
		m_CECClient = cecClient;
		m_su = sysUtil;
		
		sppSysObjs = new Hashtable();
		lparToSPP = new Hashtable();
		
		SystemUtilities.popTrace();
	}
	
	/**
	 * Adds the shared processor pools and their partition profile
	 * references to the datastore when the CEC supports shared
	 * processor pools.
	 */
	public void doGroupCapped(DataStore m_des) throws PIHscClientException {
		SystemUtilities.pushTrace();
		
		// First check if shared proc pools are supported.
		boolean isSharedProcPoolSupported = isSharedProcPoolSupported();
		
		if (isSharedProcPoolSupported) {
			SystemUtilities.addTrace("Shared Processor Pool Suppored");
			// Pools must be created before profiles are handled, because setPartitionProfiles
			// resolves its references through the two caches that this call fills.
			setProcessorPools(m_des);		
			setPartitionProfiles(m_des);	
		}
		else {
			SystemUtilities.addTrace("Shared Processor Pool Not Supported");
		}		
		
		SystemUtilities.popTrace();
	}

	/**
	 * Sets shared processor pool data on the datastore collected from the HSC.
	 * @param m_des
	 * @throws PIHscClientException 
	 */
	private void setProcessorPools(DataStore m_des) 
		throws PIHscClientException {
		
		SystemUtilities.pushTrace();
		
		PISharedProcessorPoolDataBean sppView = null;
		// The result is dereferenced right after _helper, so a null bean throws
		// NullPointerException here.
		sppView = m_CECClient.getSharedProcPool().getSharedProcPoolConfig( null, null, false );
		_helper(sppView);
		SystemUtilities.addTrace("Bean size:" + sppView.size() + " " + sppView.toString());
		
		// Now get a handle to the "System" object on the datastore
		// Expected these system objects to have a single entry.
		com.ibm.p2v.viewer.csdmlbeans.system.System system = (com.ibm.p2v.viewer.csdmlbeans.system.System)m_des.getSystemObjects(com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY, com.ibm.p2v.viewer.csdmlbeans.system.System.TYPE).get(0);
		// get(0) requires at least one System object; with none, this throws rather than skipping
		// pool creation.
		ProcessorPool ppool = system.getChild_ProcessorPool();
		
		for (int ii=0; ii<sppView.size(); ++ii) {
			// For each proc pool we create an object in the data store.
			
			Integer pool_id = new Integer(sppView.getSharedProcPoolId(ii).intValue());
			String pool_name = sppView.getSharedProcPoolName(ii);
			
			UnsignedInt32 ri = sppView.getCurrReservedProcUnits(ii);
			Float reserved = null;
			if(ri != null) {
				// convert the value reported in hundredths to proc units.
				reserved = new Float(ri.floatValue()/100.0);
			}
			else {
				reserved = DEFAULT_POOL_ATTRIBUTE_VALUE;
			}
			
			Float allocated = null;
			UnsignedInt32 mi = sppView.getMaxProcUnits(ii);
			if(mi != null) {
				// convert the value reported in hundredths to proc units.
				allocated = new Float(mi.floatValue()/100.0);
			}
			else {
				allocated = DEFAULT_POOL_ATTRIBUTE_VALUE;
			}
			
			SystemUtilities.addTrace("PoolID:" + pool_id + " Name:" + pool_name + " Reserved:" + reserved + " Maximum:" + allocated);
			
			try {
				
				// create the shared proc pool object
				SharedProcessorPool sppool = new SharedProcessorPool(m_des);
				
				sppool.setPropValue_pool_id(pool_id);
				sppool.setPropValue_name(pool_name);
				sppool.setPropValue_reserved_count(reserved);
				sppool.setPropValue_maximum_count(allocated);
				
				// Shared proc pools have a reference to the processor pools object.
				sppool.setReference_ProcessorPool_proc_pool(ppool);
				
				// Shared proc pools are contained by the system.
				system.addChild_SharedProcessorPool(sppool);
				
				// Cache this pool for use by the partition profile processing.
				sppSysObjs.put(pool_id, sppool);
				
				SystemUtilities.addTrace("Added SPP " + pool_id.toString() + " as child to System: " + system.getID());
				
				// Map each LPAR of this pool to the shared processor pool
				// object we just created.
				
				String[] lparNames = sppView.getLparNames(ii);
				if(lparNames != null) 
					for(int idx=0; idx<lparNames.length; ++idx) {
						String lparName = lparNames[idx];
						lparToSPP.put(lparName, sppool);
					}
			}
			catch(ValidationException v) {
			    SystemUtilities.addTrace("ValidationException: " + v.getMessage());
		            SystemUtilities.printExptnStack ( v, new String[] { "CSDML_FILE_MKSYSPLAN_VSPP_SHARED_PROC_POOL", "CSDML_FILE_MKSYSPLAN_SYSUTIL" }, "CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED", null );
			}
			
		}
		
		SystemUtilities.popTrace();		
		
	}

	
	/**
	 * Sets LPAR to Shared Processor Pool association data on the 
	 * datastore collected from the HSC.
	 * 
	 * First we get the LPAR profiles from the CEC. With the profile
	 * and the lparName we can check if the profile is a shared,
	 * capped profile and which pool it belongs to.
	 * 
	 * @param m_des
	 * @throws PIHscClientException 
	 */
	private void setPartitionProfiles(DataStore m_des) throws PIHscClientException {
		
		SystemUtilities.pushTrace();
		
		try {
			// First collect the shared, capped profiles from the server
			// and map each LPAR and profile name to its pool ID so we can
			// easily look up a given profile of a given LPAR.
			
			SystemUtilities.addTrace("Getting profile names on CEC.");
			Hashtable lparNameToPool = new Hashtable();
			Vector profiles = null;
			// An empty name array together with true is passed to fetch the profile beans; a null
			// result skips straight to the datastore pass.
			profiles = m_CECClient.getLPARProfileDataBeans( new String[]{}, true, null );
			
			if( profiles != null ) {
				
				SystemUtilities.addTrace(profiles.size() + " profiles returned.");
				
				for(int ii=0; ii<profiles.size(); ++ii) {
					
					PILPARProfileDataBean prof = (PILPARProfileDataBean)profiles.elementAt(ii);
					_helper(prof);
					
					if (prof.isProcModeShared() && prof.isSharingModeCapped()) {
						// Profile in use; get some details about it.
						String prof_name = prof.getName();
						String pool_name = prof.getSharedProcPoolName();
						
						// Prefer the pool ID of the pool that reported this LPAR;
						// otherwise fall back to the pool ID of the profile.
						Integer pool_id = null;
						
						// The LPAR's pool, as reported by the pool query, takes precedence over
						// the pool ID stored in the profile.
						if(lparToSPP.containsKey(prof.getLparName())) {
							pool_id = ((SharedProcessorPool)lparToSPP.get(prof.getLparName())).getPropValue_pool_id();
							SystemUtilities.addTrace("using lpar poolid.");
						}
						else {
							// This throws NullPointerException if the profile reports no pool ID
							// and the LPAR was not seen in the pool query.
							pool_id = new Integer(prof.getSharedProcPoolId().intValue());
							SystemUtilities.addTrace("using prof poolid.");
						}
						
						SystemUtilities.addTrace("prof_name=" + prof_name + ",pool_id=" + pool_id + ",pool_name=" + pool_name);
						
						// An out-of-range ID leaves the profile unmapped, so it later gets no pool
						// reference.
						if(pool_id.intValue() >= 0  && pool_id.intValue() < MAX_SHARED_PROC_POOLS) {
							// Adding the profile to the lparNameToPool hashtable.
							// this is so that it can be looked up later in this method
							// when we iterate over all the partition profile system objects 
							// in the datastore.
							lparNameToPool.put(prof.getLparName() + '-' + prof_name, pool_id);
							SystemUtilities.addTrace("Adding to profNameToPoolId map: [" + prof_name + "," + pool_id + "]");
						}						
					}
					else {
						SystemUtilities.addTrace("prof=" + prof.getName() + " isProcModeShared=" + prof.isProcModeShared() + " isSharingModeCapped=" + prof.isSharingModeCapped());
					}
				}
			}
							
			// Now, go through each PartitionProfile created in the ES datastore,
			// and look up its name in the list of profile names returned from above.
			// If we get a hit, then add the right shared proc pool to it.
		
			SystemUtilities.addTrace("Getting list of profiles from the datastore.");
			List psobjs = m_des.getSystemObjects(PartitionProfile.CATEGORY, "PartitionProfile");
			if( psobjs == null ) {
				SystemUtilities.addTrace("list of profiles is NULL.");
			}
			else {
				
				SystemUtilities.addTrace("There are " + psobjs.size() + " PartitionProfiles on the datastore.");
				
				for( int ii=0; ii<psobjs.size(); ++ii) {
					// For each profile returned from the ES Datastore...
					PartitionProfile pprof = (PartitionProfile)psobjs.get(ii);
					String prof_name = pprof.getPropValue_name();
					String prof_key = ((Partition)pprof.getParent()).getPropValue_name() + '-' + prof_name;
					
					// Check if the profile from the datastore was earlier
					// returned from the HSC; from the server polling.
					if(lparNameToPool.containsKey(prof_key)) {
						// Get the pool ID from the joining table (sort of)
						Integer pool_id = (Integer)lparNameToPool.get(prof_key);
						
						// Pool IDs are compared as Integer keys, which works because both maps
						// store Integer values built from int.
						if(sppSysObjs.containsKey(pool_id)) {
							// Add the data store object associated with this pool to the profile.
							pprof.addReference_SharedProcessorPool_shared_proc_pool((SharedProcessorPool)sppSysObjs.get(pool_id));
							SystemUtilities.addTrace("Added SPP " + pool_id + " as reference to profile " + prof_name + ".");
						}
						else {
							// The pool was not returned by the pool query; so it was
							// never created in the data store.
							SystemUtilities.addTrace("Profile [" + prof_name + "] wants to reference a SPP with ID [" + pool_id + "] " +
													"but this SPP has not been reported by the CEC so it hasn't been created in the datastore.");
						}						 
							
					}
					else {
						// The Name was not present in the list so nothing to do.
						SystemUtilities.addTrace("Datastore returned a profile [" + prof_name + "] that was not reported by " +
											     "the CEC when building the profNameToPoolId table." );
					}
				}
			}
		} 
		catch(PIHscClientException p) {
			SystemUtilities.addTrace("PIHscClientException occured.");
			SystemUtilities.addTrace(p.toString());
			SystemUtilities.printExptnStack( p, new String[] { "CSDML_FILE_MKSYSPLAN_VSPP_PARTPROF_REF", "CSDML_FILE_MKSYSPLAN_SYSUTIL" }, "CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED", null );
		}
		SystemUtilities.popTrace();
	}
		
	private boolean isSharedProcPoolSupported() {
		
		SystemUtilities.pushTrace();
		boolean retval = false;
		
		try {
			retval = m_CECClient.getCECDataBean().isSharedProcPoolSupported();
		}
		catch(PIHscClientException p) {
			SystemUtilities.addTrace("Exception occured.");
		}
		
		SystemUtilities.popTrace("returning: " + retval);
		return retval;
	}
	
	
	public static boolean isSharedProcPoolSupported(PIHSCCECClient cecClient) {
		
		if ( PISystemPlanUtils.isTracing() ) PISystemPlanUtils.cliPushTrace("static");

		boolean retval = false;
		
		try {
			retval = cecClient.getCECDataBean().isSharedProcPoolSupported();
		}
		catch(PIHscClientException p) {
			if ( PISystemPlanUtils.isTracing() ) PISystemPlanUtils.cliAddTrace("static Exception occured.");
		}
		
		if ( PISystemPlanUtils.isTracing() ) PISystemPlanUtils.cliPopTrace("static returning: " + retval);
		return retval;
	}	
	
	private void _helper(PropertyBean pb) {
		SystemUtilities.pushTrace("VSPPDBG: _helper");
		
		if(pb == null) {
			SystemUtilities.popTrace("VSPPDBG: _helper");
			return;
		}
			
		// Property Beans have keys and values so print them all out.
		SystemUtilities.addTrace("VSPPDBG: bean size=" + pb.size());
		
		// This assumes keys() returns a Vector of Strings; each key is traced for every row index
		// up to size().
		for(Enumeration ee=pb.keys().elements(); ee.hasMoreElements(); ) {
			String ekey = (String)ee.nextElement();
			
			for(int ii=0; ii<pb.size(); ++ii) {
				SystemUtilities.addTrace("VSPPDBG: " + ekey + "[" + ii + "]=" + pb.getProperty(ekey, ii));
			}
		}
		SystemUtilities.popTrace("VSPPDBG: _helper");
	}
	
	
	public static void cleanupProfs(DataStore des) {
		
		SystemUtilities.pushTrace("692296 0SK");
		try {
			
			List profs = des.getSystemObjects(PartitionProfile.CATEGORY, "PartitionProfile");
			if(profs != null) {
				
				SystemUtilities.addTrace("692296 0SK Found " + profs.size() + " PartitionProfiles");
				
				for(int ii=0; ii<profs.size(); ++ii) {
					PartitionProfile prof = (PartitionProfile)profs.get(ii);
					// Profiles that use all resources have their shared pool references removed.
					if(prof.getPropValue_all_resources()) {
						prof.removeAllReferences(SharedProcessorPool.CATEGORY, "SharedProcessorPool");
						SystemUtilities.addTrace("692296 0SK Removing references for prof=" + prof.getPropValue_name());
					}
				}
			}
		}
		catch(Exception e) {
			SystemUtilities.addTrace("692296 0SK " + e.getMessage());
			SystemUtilities.printCleanExptnStack(e);
		}
		SystemUtilities.popTrace("692296 0SK");
	}
}
