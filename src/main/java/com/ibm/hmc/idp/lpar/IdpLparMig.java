/*
 * Turns partition-migration requests for one LPAR into adapter calls. Each call is routed through
 * CvMethodRouter to the object id of the IdpLparClient given to the constructor, which is the only
 * state the class holds. The public validateAndMigrate and validateOnly overloads differ only in
 * the migration flag and in which optional fields they fill. Each of them builds a PIMigPropBean,
 * either in validateMigrate or in the Hashtable-based validateAndMigrate, and doMigration then
 * encodes the bean, calls "migratePartition" and decodes the bean that comes back. The query
 * methods send an input map, decode an encoded bean string from the output map and throw
 * PIHscClientException when decoding yields null. The Vector-returning queries also append the
 * bean's error list to a collection the caller passes in.
 */
package com.ibm.hmc.idp.lpar;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpLparClient;
import com.ibm.hmc.idp.common.IdpLparMigUtils;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PILparMigrDataBean;
import com.ibm.hsc.client.PILparMigrMspDataBean;
import com.ibm.hsc.client.migration.PIMigLparInfoPropBean;
import com.ibm.hsc.client.migration.PIMigMspBean;
import com.ibm.hsc.client.migration.PIMigProcPoolPropBean;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.client.migration.PIMigSharedMemLparBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

public class IdpLparMig {

	/**
	 * Gives the object id that every adapter call here is routed to, and the partition and parent
	 * internal names used to seed each new PIMigPropBean.
	 */
	private IdpLparClient mLparClient = null;
	
	/**
	 * Detail level sent as debugDetailLevel by the VIOS and MSP queries, since those callers
	 * supply no debug level of their own.
	 */
	private static final short DEFAULT_DETAIL_LEVEL = 1;
	
	public IdpLparMig(IdpLparClient aClient) {
		mLparClient = aClient;
	}

	/**
	 * Asks the adapter to abort this partition's migration through abortLparMigration; an output
	 * map is passed to the router but is never read, so the method returns nothing.
	 */
	public void abort(String remoteHmcIpAddr, String remoteHmcUserName) throws PIHscClientException
    {
		HashMap input = new HashMap();
		HashMap output = new HashMap();
		
		// Convert null strings to empty strings
		if(remoteHmcIpAddr == null) {
			remoteHmcIpAddr = new String(""); 
		}
		if(remoteHmcUserName == null) {
			remoteHmcUserName = new String(""); 
		}
		
		// Both remote keys are always present with a non-null String value, because of the
		// conversion above.
		input.put("remoteHmcIpAddr", remoteHmcIpAddr);
		input.put("remoteHmcUserName", remoteHmcUserName);
		
		CvMethodRouter.getMethodRouter().callAdapterMethod(mLparClient.getObjectId(), "abortLparMigration", input, output); 
    }
	
	/**
	 * Calls cleanupLparMigration with force autoboxed to a Boolean under forceFlag; unlike abort,
	 * it passes null for the output map.
	 */
	public void recover(boolean force, String remoteHmcIpAddr, String remoteHmcUserName)  throws PIHscClientException
    {
		HashMap input = new HashMap();
		
		// Convert null strings to empty strings
		if(remoteHmcIpAddr == null) {
			remoteHmcIpAddr = new String(""); 
		}
		if(remoteHmcUserName == null) {
			remoteHmcUserName = new String(""); 
		}
		
		input.put("forceFlag", force);
		input.put("remoteHmcIpAddr", remoteHmcIpAddr);
		input.put("remoteHmcUserName", remoteHmcUserName);
		
		CvMethodRouter.getMethodRouter().callAdapterMethod(mLparClient.getObjectId(), "cleanupLparMigration", input, null); 
    }
    
    /**
     * Validates and migrates the partition (migration flag 9).
     */
    public PIMigPropBean validateAndMigrate(String destCecName, 
					String newProfileName, 
					Map vscsiMappings,
			        Map vfcMappings,
                    String srcSelMspName,
                    String srcSelMspUsrDefName,
                    String destSelMspName,
                    String destSelMspUsrDefName,
                    String sppName,
                    String sppUsrDefName,
	                String remoteHmcIp,
	                String remoteHmcUserName,
	                UnsignedInt16 debugLevel,
                    UnsignedInt16 timeToWaitForCompletion )  throws PIHscClientException
    {
    	// Uses flag 9 and passes no shared-memory paging options, so validateMigrate fills those
    	// three arguments with null and adds no paging settings.
    	return validateMigrate( destCecName, 
    							newProfileName, 
    							vscsiMappings,
    							vfcMappings, 
    							srcSelMspName,
    							srcSelMspUsrDefName,
    							destSelMspName,
    							destSelMspUsrDefName,
    							sppName,
    							sppUsrDefName,
    							remoteHmcIp,
    							remoteHmcUserName,
    							debugLevel,
    							9,
    							timeToWaitForCompletion );
    }

    /**
     * Same as the overload above, but also forwards the paging choices; if any of the three is
     * non-null, validateMigrate attaches a PIMigSharedMemLparBean, and selPriPspId must parse as a
     * decimal int or NumberFormatException is thrown.
     */
    public PIMigPropBean validateAndMigrate(String destCecName, 
			String newProfileName, 
			Map vscsiMappings,
	        Map vfcMappings,
            String srcSelMspName,
            String srcSelMspUsrDefName,
            String destSelMspName,
            String destSelMspUsrDefName,
            String sppName,
            String sppUsrDefName,
            String remoteHmcIp,
            String remoteHmcUserName,
            UnsignedInt16 debugLevel,
            UnsignedInt16 timeToWaitForCompletion,
            UnsignedInt16 useRedundantPsp,
            String selPriPspUsrDefName,
            String selPriPspId )  throws PIHscClientException
    {
    	return validateMigrate( destCecName, 
	    						newProfileName, 
	    						vscsiMappings,
	    						vfcMappings, 
	    						srcSelMspName,
	    						srcSelMspUsrDefName,
	    						destSelMspName,
	    						destSelMspUsrDefName,
	    						sppName,
	    						sppUsrDefName,
	    						remoteHmcIp,
	    						remoteHmcUserName,
	    						debugLevel,
	    						9,
	    						timeToWaitForCompletion,
	    						useRedundantPsp, 
	    						selPriPspUsrDefName, 
	    						selPriPspId );
    }
    
    /**
     * Validation only, with a wait value of 0.
     */
    public PIMigPropBean validateOnly(String destCecName, 
			UnsignedInt16 debugLevel)  throws PIHscClientException
	{
		// Sets every optional argument to null and the wait to 0; e.g. validateOnly("cecB", lvl)
		// reaches validateMigrate with flag 8, no mappings, no MSP or pool selections, and empty
		// remote fields.
		return validateOnly(destCecName, 
						null, 
						null,
						null, 
						null,
						null,
						null,
						null,
						null,
						null,
						null,
						null,
						debugLevel,
						new UnsignedInt16(0) );
	}
    
	/**
	 * Like the two-argument form, but the caller chooses the wait value.
	 */
	public PIMigPropBean validateOnly(String destCecName, 
			UnsignedInt16 debugLevel,
            UnsignedInt16 timeToWaitForCompletion )  throws PIHscClientException
    {
    	return validateOnly(destCecName, 
								null, 	// newProfName 
								null,	// vscsiMappings 
								null,	// vfcMappings 
								null,	// srcSelMspName
								null,	// srcSelMspUsrDefName
								null,	// destSelMspName
								null,	// destSelMspUsrDefName
								null,	// sppName
								null,	// sppUsrDefName
								null,	// remoteHmcIpAddress
								null,	// remoteHmcUserName
								debugLevel,
								timeToWaitForCompletion );
    }
    
	/**
	 * Validation only (migration flag 8).
	 */
    public PIMigPropBean validateOnly(String destCecName, 
											String newProfileName, 
											Map vscsiMappings,
									        Map vfcMappings,
								            String srcSelMspName,
								            String srcSelMspUsrDefName,
								            String destSelMspName,
								            String destSelMspUsrDefName,
								            String sppName,
								            String sppUsrDefName,
								            String remoteHmcIpAddress,
								            String remoteHmcUserName,
								            UnsignedInt16 debugLevel,
											UnsignedInt16 timeToWaitForCompletion)  throws PIHscClientException
    {
		// Follows the same bean-building path as validateAndMigrate, so the two differ only in the
		// flag passed down; the caller gets the bean decoded from the adapter's reply.
		return validateMigrate( destCecName, 
				newProfileName, 
				vscsiMappings,
				vfcMappings, 
				srcSelMspName,
				srcSelMspUsrDefName,
				destSelMspName,
				destSelMspUsrDefName,
				sppName,
				sppUsrDefName,
				remoteHmcIpAddress,
				remoteHmcUserName,
				debugLevel,
				8,
				timeToWaitForCompletion );
    }

    /**
     * Validation counterpart of the seventeen-argument validateAndMigrate, identical except that
     * it passes flag 8.
     */
    public PIMigPropBean validateOnly(String destCecName, 
			String newProfileName, 
			Map vscsiMappings,
	        Map vfcMappings,
            String srcSelMspName,
            String srcSelMspUsrDefName,
            String destSelMspName,
            String destSelMspUsrDefName,
            String sppName,
            String sppUsrDefName,
            String remoteHmcIp,
            String remoteHmcUserName,
            UnsignedInt16 debugLevel,
            UnsignedInt16 timeToWaitForCompletion,
            UnsignedInt16 useRedundantPsp,
            String selPriPspUsrDefName,
            String selPriPspId )  throws PIHscClientException
    {
    	return validateMigrate( destCecName, 
	    						newProfileName, 
	    						vscsiMappings,
	    						vfcMappings, 
	    						srcSelMspName,
	    						srcSelMspUsrDefName,
	    						destSelMspName,
	    						destSelMspUsrDefName,
	    						sppName,
	    						sppUsrDefName,
	    						remoteHmcIp,
	    						remoteHmcUserName,
	    						debugLevel,
	    						8,
	    						timeToWaitForCompletion,
	    						useRedundantPsp, 
	    						selPriPspUsrDefName, 
	    						selPriPspId );
    }
    
    /**
     * Sends an empty input map to getSingleLparMigrationPartitionInfo; no target CEC or remote HMC
     * is given, and the reply is read from migInfoPropBeanString.
     */
    public PIMigLparInfoPropBean getLparMigInfo() throws PIHscClientException
    {
        // Define variables
        HashMap input = new HashMap();
        HashMap output = new HashMap();
        
        // Invoke the adapter method
        CvMethodRouter.getMethodRouter().callAdapterMethod(mLparClient.getObjectId(), 
        												   "getSingleLparMigrationPartitionInfo", 
        												   input, output);
           
        // The decoded object is cast to PIMigLparInfoPropBean, and a null result is turned into a
        // PIHscClientException below instead of being returned.
        PIMigLparInfoPropBean leafPropBean = (PIMigLparInfoPropBean) PIMigLparInfoPropBean.decode
        ((String)output.get("migInfoPropBeanString"));

        if (null == leafPropBean)
              throw new PIHscClientException("1585",
                                     "CIMExceptionBundle",
                                     "1585"
                                    );
      
        return leafPropBean;
        
    }

    /**
     * Queries getSingleLparMigrationViosInfo for the target CEC at the fixed detail level and
     * wraps the decoded bean in a PILparMigrDataBean; unlike getMspInfo, it does not inspect the
     * bean's error list.
     */
    public PILparMigrDataBean getViosInfo(String targetCecName, String remoteHmcIpAddr, String remoteHmcUserName) throws PIHscClientException
    {
        debug("target cec = " + targetCecName);
               
        // define variables
        HashMap input = new HashMap();
        HashMap output = new HashMap();
        
        // Convert null strings to empty strings
		if(remoteHmcIpAddr == null) {
			remoteHmcIpAddr = new String(""); 
		}
		if(remoteHmcUserName == null) {
			remoteHmcUserName = new String(""); 
		}
        
		// Add input
		input.put("debugDetailLevel", new UnsignedInt16(DEFAULT_DETAIL_LEVEL));
		input.put("targetCecName", targetCecName);
		input.put("remoteHmcIpAddr", remoteHmcIpAddr);
		input.put("remoteHmcUserName", remoteHmcUserName);
		
         // Invoke the adapter method
		CvMethodRouter.getMethodRouter().callAdapterMethod(mLparClient.getObjectId(),
														   "getSingleLparMigrationViosInfo", 
														   input, output);

		// The reply key migPropBeanString is shared by the VIOS, MSP, SPP and shared-memory
		// queries.
		PIMigPropBean migPropBean = (PIMigPropBean)
		  PIMigPropBean.decode((String)output.get("migPropBeanString"));

		if (null == migPropBean)
			  throw new PIHscClientException("1585",
			                         "CIMExceptionBundle",
			                         "1585"
			                        );

	return new PILparMigrDataBean(migPropBean);
    }
    
    /**
     * Returns one PILparMigrMspDataBean per eligible source MSP and appends the adapter's errors
     * to errorList, which must be non-null and modifiable because addAll runs on it every time.
     */
    public Vector getMspInfo(String targetCecName, String remoteHmcIpAddr, String remoteHmcUserName, Collection errorList) throws PIHscClientException
    {
        Vector data = new Vector();
        
        debug("target cec = " + targetCecName);
        
        // define variables
        HashMap input = new HashMap();
        HashMap output = new HashMap();
        
        // Convert null strings to empty strings
		if(remoteHmcIpAddr == null) {
			remoteHmcIpAddr = new String(""); 
		}
		if(remoteHmcUserName == null) {
			remoteHmcUserName = new String(""); 
		}
        
		// Add input
		input.put("debugDetailLevel", new UnsignedInt16(DEFAULT_DETAIL_LEVEL));
		input.put("targetCecName", targetCecName);
		input.put("remoteHmcIpAddr", remoteHmcIpAddr);
		input.put("remoteHmcUserName", remoteHmcUserName);
		
         // Invoke the adapter method
		CvMethodRouter.getMethodRouter().callAdapterMethod(mLparClient.getObjectId(), 
														   "getSingleLparMigrationMspInfo", 
														   input, output);

		PIMigPropBean migPropBean = (PIMigPropBean)
		  PIMigPropBean.decode((String)output.get("migPropBeanString"));

		if (null == migPropBean)
			  throw new PIHscClientException("1585",
			                         "CIMExceptionBundle",
			                         "1585"
			                        );

		Vector errors = migPropBean.getErrorList();
	
		// MSPs are collected only when no errors came back; with errors, the Vector is empty and
		// the reasons are only in errorList.
		if (errors.size() == 0) {
	    	PIMigMspBean srcMspBean = migPropBean.getSrcMspBean();
	    	// A missing source MSP bean counts as zero MSPs, so the loop is skipped instead of
	    	// dereferencing null.
	    	int numMsps = (srcMspBean == null) ? 0 : srcMspBean.size();
	    	for (int i = 0; i < numMsps; i++) {
                // An index is kept only when both isLparMspInPhyp and isLparMspInRmc are true;
                // e.g. with three MSPs where only index 1 passes both, the Vector holds one bean
                // built from (srcMspBean, 1).
                if(srcMspBean.isLparMspInPhyp(i) && srcMspBean.isLparMspInRmc(i))
                    data.add(new PILparMigrMspDataBean(srcMspBean, i));
	    	}
	    }
	    
		// Errors are appended, not replaced, so a collection reused across calls gathers errors
		// from each query.
		errorList.addAll(errors);
		return data;
	}
    
	/**
	 * Same request as getMspInfo but without a debug detail level, sent to
	 * getSingleLparMigrationSPPInfo; the result holds at most one element.
	 */
	public Vector getSPPInfo(String targetCecName, String remoteHmcIpAddr, String remoteHmcUserName, Collection errorList) throws PIHscClientException
	{
		Vector data = new Vector();
		
		debug("target cec = " + targetCecName);
		
		// define variables
		HashMap input = new HashMap();
		HashMap output = new HashMap();
	    
	    // Convert null strings to empty strings
		if(remoteHmcIpAddr == null) {
			remoteHmcIpAddr = new String(""); 
		}
		if(remoteHmcUserName == null) {
			remoteHmcUserName = new String(""); 
		}
		
		// Add input
		input.put("targetCecName", targetCecName);
		input.put("remoteHmcIpAddr", remoteHmcIpAddr);
		input.put("remoteHmcUserName", remoteHmcUserName);
	        
		// Invoke the adapter method
		CvMethodRouter.getMethodRouter().callAdapterMethod(mLparClient.getObjectId(),
														   "getSingleLparMigrationSPPInfo", 
														   input, output);
		
		PIMigPropBean migPropBean = (PIMigPropBean)
	      PIMigPropBean.decode((String)output.get("migPropBeanString"));
	
		if (null == migPropBean)
			  throw new PIHscClientException("1585",
			                         "CIMExceptionBundle",
			                         "1585"
			                        );
			
		Vector errors = migPropBean.getErrorList();
		
		// On success the single element is whatever getSPPBean returns, added without a null
		// check; with errors nothing is added.
		if (errors.size() == 0) {                    	
			data.add(migPropBean.getSPPBean());
	    }
	    
		errorList.addAll(errors);
		return data;
	}

	/**
	 * Shared-memory pool query; besides the usual target and remote fields, it forwards
	 * useRedundantPsp under useRedundancy exactly as given.
	 */
	public Vector getSharedMemPoolInfo(String targetCecName, String remoteHmcIpAddr, String remoteHmcUserName, UnsignedInt16 useRedundantPsp, Collection errorList) throws PIHscClientException
	{
		Vector data = new Vector();
		
		debug("target cec = " + targetCecName);
		
		// define variables
		HashMap input = new HashMap();
		HashMap output = new HashMap();
	    
	    // Convert null strings to empty strings
		if(remoteHmcIpAddr == null) {
			remoteHmcIpAddr = new String(""); 
		}
		if(remoteHmcUserName == null) {
			remoteHmcUserName = new String(""); 
		}
		
		// Add input
		input.put("targetCecName", targetCecName);
		input.put("remoteHmcIpAddr", remoteHmcIpAddr);
		input.put("remoteHmcUserName", remoteHmcUserName);
		// Only the remote strings are normalized, so a null useRedundantPsp is put into the map as
		// a null value.
		input.put("useRedundancy", useRedundantPsp);
		
		// Invoke the adapter method
		CvMethodRouter.getMethodRouter().callAdapterMethod(mLparClient.getObjectId(),
														   "getSingleLparMigrationSMPInfo", 
														   input, output);
		PIMigPropBean migPropBean = (PIMigPropBean)
	      PIMigPropBean.decode((String)output.get("migPropBeanString"));
	
		if (null == migPropBean)
			  throw new PIHscClientException("1585",
			                         "CIMExceptionBundle",
			                         "1585"
			                        );
			
		Vector errors = migPropBean.getErrorList();
	            
		// On success the Vector is empty when the decoded bean has no shared-memory part, and
		// otherwise holds that part.
		if (errors.size() == 0) {                    	
			PIMigSharedMemLparBean pool = migPropBean.getSharedMemLparBean();
			if(pool!=null)
				data.add(pool);
		} else {
			// On errors, still hand back an empty shared memory bean
			data.add(new PIMigSharedMemLparBean());
		}
	    
		errorList.addAll(errors);
		return data;
	}
    
    /**
     * Public entry that takes migFlag from the caller instead of fixing it at 8 or 9; it passes
     * null for all three paging options.
     */
    public PIMigPropBean validateAndMigrate(String destCecName, 
							String newProfileName, 
							Hashtable vscsiMappings,
							Hashtable vfcMappings, 
							String srcSelMspName,
							String destSelMspName,
							int migFlag,
							String remoteHmcIp,
							String remoteHmcUserName,
							UnsignedInt16 debugLevel,
	                        UnsignedInt16 timeToWaitForCompletion)  throws PIHscClientException
    {
    	return validateAndMigrate(destCecName, 
								newProfileName,
								vscsiMappings, 
								vfcMappings,
								srcSelMspName,
								destSelMspName,
								migFlag,
								remoteHmcIp,
								remoteHmcUserName,
								debugLevel,
	                            timeToWaitForCompletion, 
	                            null, 
	                            null, 
	                            null);
	}
    
    /**
     * Builds the request itself instead of going through validateMigrate: it sets only the MSP
     * ids, never the user-defined MSP names or a shared processor pool, and then hands off to
     * doMigration.
     */
    public PIMigPropBean validateAndMigrate(String destCecName, 
			String newProfileName, 
			Hashtable vscsiMappings,
			Hashtable vfcMappings, 
			String srcSelMspName,
			String destSelMspName,
			int migFlag,
			String remoteHmcIp,
			String remoteHmcUserName,
			UnsignedInt16 debugLevel,
            UnsignedInt16 timeToWaitForCompletion,
            UnsignedInt16 useRedundantPsp,
            String selPriPspUsrDefName,
            String selPriPspId)  throws PIHscClientException
	{
    	debug("target cec = " + destCecName);
    	debug("migration type = " + migFlag);
    	debug("redundant Page Vios = " + useRedundantPsp);
    	debug("primary Page Name = " + selPriPspUsrDefName);
    	debug("primary Page Id = " + selPriPspId);
    	
		// Seeded with this partition's internal name, the parent's internal name, the destination
		// CEC and migFlag; the bean is encoded for the adapter only later, in doMigration.
		PIMigPropBean migPropBean =
			new PIMigPropBean(mLparClient.getIntName(), 
							  null, 
							  mLparClient.getParentObject().getIntName(), 
							  destCecName, 
							  -1,
							  migFlag);
            
		debug("profile name = " + newProfileName);
	    migPropBean.setNewProfName(newProfileName);
	    
	    IdpLparMigUtils utils = IdpLparMigUtils.getInstance();
	    
	    // Adapters are added only for a non-null, non-empty map; an empty map is just logged.
	    if (vscsiMappings != null) {
            debug("SCSI mappings = " + vscsiMappings.size());
            if (vscsiMappings.size() > 0) {
    		    utils.addVscsiAdapters(migPropBean.getVscsiBean(), vscsiMappings, destCecName);
            }
	    }
	    
	    if (vfcMappings != null) {
            debug("FC mappings = " + vfcMappings.size());
            if (vfcMappings.size() > 0) {
    		    // The virtual FC mappings go into the same bean returned by getVscsiBean as the
    		    // SCSI mappings.
    		    utils.addVfcAdapters(migPropBean.getVscsiBean(), vfcMappings, destCecName);
            }
	    }
	    
	    PIMigSharedMemLparBean smp = migPropBean.getSharedMemLparBean();
	    // A shared-memory bean is created only when the request has none and at least one paging
	    // option was given, so smp is non-null whenever any of the three guarded setters below
	    // runs.
	    if(smp == null && ( (useRedundantPsp!=null) || (selPriPspUsrDefName!=null) || (selPriPspId!=null) ) ) {
	    	smp = new PIMigSharedMemLparBean();
	    	migPropBean.setSharedMemLparBean(smp);
	    }
	    if(useRedundantPsp!=null) {
	    	// The UnsignedInt16 is converted by IdpLparMigUtils.getUseRedundantPspValue before it
	    	// is stored.
	    	smp.setUseRedundantPsp(utils.getUseRedundantPspValue(useRedundantPsp));
	    }
	    if(selPriPspUsrDefName!=null) {
	    	smp.setSelPriPspUsrDefName(selPriPspUsrDefName);
	    }
	    if(selPriPspId!=null) {
	    	// selPriPspId must be a decimal integer string: "2" stores 2, while "abc" throws
	    	// NumberFormatException before any adapter call.
	    	smp.setSelPriPspId(Integer.parseInt(selPriPspId));
	    }
	    
        migPropBean.setSrcSelMspName(srcSelMspName);
        migPropBean.setDestSelMspName(destSelMspName);
        
        // The remote fields are normalized last, so the encoded bean always carries non-null
        // strings for them.
        if(remoteHmcIp == null) {
        	remoteHmcIp = new String(""); 
  		}
  		if(remoteHmcUserName == null) {
  			remoteHmcUserName = new String(""); 
  		}
        migPropBean.setRemoteHmcIpAddress(remoteHmcIp);
        migPropBean.setRemoteHmcUserName(remoteHmcUserName);

        return doMigration(migPropBean, debugLevel, timeToWaitForCompletion);
	}
    
    /**
     * Helper methods
     */
	private PIMigPropBean validateMigrate(String destCecName, 
											String newProfileName, 
											Map vscsiMappings,
									        Map vfcMappings,
								            String srcSelMspName,
								            String srcSelMspUsrDefName,
								            String destSelMspName,
								            String destSelMspUsrDefName,
								            String sppName,
								            String sppUsrDefName,
								            String remoteHmcIpAddress,
								            String remoteHmcUserName,
								            UnsignedInt16 debugLevel,
											int migFlag,
											UnsignedInt16 timeToWaitForCompletion )
							  throws PIHscClientException
	{
		// Forwards every argument and adds null for useRedundantPsp, selPriPspUsrDefName and
		// selPriPspId; this is the path taken by the public overloads that have no paging
		// arguments.
		return validateMigrate( destCecName, 
			    				newProfileName, 
			    				vscsiMappings,
			    				vfcMappings, 
			    				srcSelMspName,
			    				srcSelMspUsrDefName,
			    				destSelMspName,
			    				destSelMspUsrDefName,
			    				sppName,
			    				sppUsrDefName,
			    				remoteHmcIpAddress,
			    				remoteHmcUserName,
			    				debugLevel,
			    				migFlag,
			    				timeToWaitForCompletion,
			    				null,
			    				null,
			    				null );
	}
	
	/**
	 * Main builder for the Map-based overloads: it logs the client and every selection, then fills
	 * the bean with the profile, adapter mappings, paging options, shared processor pool, MSP ids
	 * and names, and remote fields before calling doMigration.
	 */
	private PIMigPropBean validateMigrate(String destCecName, 
	            String newProfileName, 
	            Map vscsiMappings,
	            Map vfcMappings,
	            String srcSelMspName,
	            String srcSelMspUsrDefName,
	            String destSelMspName,
	            String destSelMspUsrDefName,
	            String sppName,
	            String sppUsrDefName,
	            String remoteHmcIpAddress,
	            String remoteHmcUserName,
	            UnsignedInt16 debugLevel,
				int migFlag,
				UnsignedInt16 timeToWaitForCompletion,
				UnsignedInt16 useRedundantPsp,
				String selPriPspUsrDefName,
				String selPriPspId)
		  throws PIHscClientException
	{
		if (mLparClient == null) {
			debug("mLparClient is null");
		}
		else {
			debug("mLparClient.getIntName(): " + mLparClient.getIntName());
			debug("mLparClient.getParentObject(): " + mLparClient.getParentObject());
			debug("mLparClient.getParentObject().getIntName(): " + mLparClient.getParentObject().getIntName());
		}
		
		debug("target cec = " + destCecName);
		debug("migration type = " + migFlag);
		debug("source MSP ID = " + srcSelMspName);
		debug("source MSP name = " + srcSelMspUsrDefName);
		debug("target MSP ID = " + destSelMspName);
		debug("target MSP name = " + destSelMspUsrDefName);
		debug("target SPP Id = " + sppName);
		debug("target SPP Name = " + sppUsrDefName);
		debug("redundant Page Vios = " + useRedundantPsp);
		debug("primary Page Name = " + selPriPspUsrDefName);
		debug("primary Page Id = " + selPriPspId);
		PIMigPropBean migPropBean =
			new PIMigPropBean(mLparClient.getIntName(), 
							  null, 
							  mLparClient.getParentObject().getIntName(), 
							  destCecName, 
							  -1,
							  migFlag);
      
		debug("profile name = " + newProfileName);
		migPropBean.setNewProfName(newProfileName);
		
		IdpLparMigUtils utils = IdpLparMigUtils.getInstance();
		
		// As in the Hashtable builder, an empty or null mapping adds no adapters.
		if (vscsiMappings != null) {
            debug("num SCSI mappings = " + vscsiMappings.size());
            if (vscsiMappings.size() > 0) {
    		    utils.addVscsiAdapters(migPropBean.getVscsiBean(), vscsiMappings, destCecName);
            }
		}
		
		if (vfcMappings != null) {
            debug("num FC mappings = " + vfcMappings.size());
            if (vfcMappings.size() > 0) {
    		    utils.addVfcAdapters(migPropBean.getVscsiBean(), vfcMappings, destCecName);
            }
		}
		
	    PIMigSharedMemLparBean smp = migPropBean.getSharedMemLparBean();
	    if(smp == null && ( (useRedundantPsp!=null) || (selPriPspUsrDefName!=null) || (selPriPspId!=null) ) ) {
	    	smp = new PIMigSharedMemLparBean();
	    	migPropBean.setSharedMemLparBean(smp);
	    }
	    if(useRedundantPsp!=null) {
	    	smp.setUseRedundantPsp(utils.getUseRedundantPspValue(useRedundantPsp));
	    }
	    if(selPriPspUsrDefName!=null) {
	    	smp.setSelPriPspUsrDefName(selPriPspUsrDefName);
	    }
	    if(selPriPspId!=null) {
	    	smp.setSelPriPspId(Integer.parseInt(selPriPspId));
	    }
	    
		// A pool entry is added when either the id or the name is given; e.g. sppName "3" with no
		// name adds pool 3, while sppName null with sppUsrDefName "pool1" adds id -1 with that
		// name.
		if( (sppName != null) || (sppUsrDefName != null) ) {
			PIMigProcPoolPropBean spp = migPropBean.getSPPBean();
			int spp_id = -1;
			if(sppName != null) {
				// sppName must be a decimal integer string, otherwise NumberFormatException is
				// thrown.
				spp_id = new Integer(sppName).intValue();
			}
			spp.addProcPool(spp_id, sppUsrDefName, true);
			// Set back the modified SPP bean
			migPropBean.setSPPBean(spp);
		}
		
		// Both the MSP ids and their user-defined names are passed to the setters unchanged,
		// including nulls.
		migPropBean.setSrcSelMspName(srcSelMspName);
		migPropBean.setSrcSelMspUsrDefName(srcSelMspUsrDefName);
		migPropBean.setDestSelMspName(destSelMspName);
		migPropBean.setDestSelMspUsrDefName(destSelMspUsrDefName);
		
		if(remoteHmcIpAddress == null) {
			remoteHmcIpAddress = new String(""); 
		}
		if(remoteHmcUserName == null) {
			remoteHmcUserName = new String(""); 
		}
		migPropBean.setRemoteHmcIpAddress(remoteHmcIpAddress);
		migPropBean.setRemoteHmcUserName(remoteHmcUserName);
		
		// Only the remote fields are normalized to empty strings; every other null selection goes
		// into the bean as is.
		return doMigration(migPropBean, debugLevel, timeToWaitForCompletion);
	}
    
    /**
     * Encodes the filled bean with the debug level and wait value, calls migratePartition, and
     * returns the bean decoded from migPropBeanStringToClient, so callers get the adapter's reply
     * rather than the bean they built.
     */
    private PIMigPropBean doMigration(PIMigPropBean migPropBean, UnsignedInt16 debugDetailLevel, UnsignedInt16 timeToWaitForCompletion) throws PIHscClientException {
	    // define variables
    	HashMap input = new HashMap();
        HashMap output = new HashMap();
        
        // Add input
        input.put("migPropBeanStringFromClient", migPropBean.encode());
        debug("detail level = " + debugDetailLevel);
        // The debug level and wait value are put into the map as given, null included.
        input.put("migDebugDetailLevel", debugDetailLevel);
        input.put("migWaitVal", timeToWaitForCompletion);
       	    
		// Invoke the adapter method
        CvMethodRouter.getMethodRouter().callAdapterMethod(mLparClient.getObjectId(), 
        												   "migratePartition", 
        												   input, output);
        
        // A null decode result becomes a PIHscClientException, so the method never returns null.
        PIMigPropBean newMigPropBean = (PIMigPropBean)
        PIMigPropBean.decode((String)output.get("migPropBeanStringToClient"));
           
        if (null == newMigPropBean)
              throw new PIHscClientException("1585",
                                     "CIMExceptionBundle",
                                     "1585"
                                    );
      
        return newMigPropBean;
	}

    private static void debug(Object aMessage)
    {
        // Every message is sent to HMCLogger.log with the IBMHSC_Partition prefix.
        HMCLogger.log("IBMHSC_Partition: " + aMessage);
    }
}
