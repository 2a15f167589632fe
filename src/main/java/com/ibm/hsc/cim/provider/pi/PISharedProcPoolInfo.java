/*
 * Reads and updates the shared processor pool settings of one managed system reached through an
 * OmCecMgr. setPoolInformation decodes a data bean from the first method argument, checks the
 * system state, takes a CEC lock and passes the bean to validateAndSendCommand. That method checks
 * each entry against system limits and the pool objects, sends capacity changes to the FSP through
 * the command helper, and records them and any rename in the save area. getPoolInformation takes a
 * CEC lock, selects pools by id, by name or all of them, and encodes them into a bean added to the
 * output arguments. Both public methods store the lock helper in a shared field and release it in
 * a finally block.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PISharedProcessorPoolDataBean;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspSharedProcPool;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.cec.OmSharedProcPoolUtils;
import com.ibm.hsc.objmgr.nvram.PIHMCSaveArea;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import com.ibm.hsc.rep.v50.R50SharedProcPool;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcfg.GlobalConfig;

/**
 * This class handles getting and setting the shared processor pool data
 * of a managed system. This class interacts with 
 * OmCecMgr and FspCmdHelper class for setting the attributes
 * of shared processor pool  in FSP. 
 */
public class PISharedProcPoolInfo
{
	/**
	 * Upper bound on pool name length, checked by validatePoolName against the untrimmed name.
	 */
	private static int SHARED_PROC_POOL_NAME_MAX_LENGTH = 15; 
	
	private OmCecMgr m_cecMgr = null;
	private FspCmdHelper mCmdHelper=null;
	/**
	 * Set by each getCecLock call and unlocked in the finally block of the public method that took
	 * the lock.
	 */
	private FspLockHelper m_fspLockHelper = null;
	/**
	 * Cached once by the constructor and used to record pool renames; updateSaveArea fetches the
	 * save area from the manager again instead of using this field.
	 */
	private PIHMCSaveArea  m_saveArea;
	
	/**
	 * Pulls the command helper and save area from the given manager once, so cecMgr must be
	 * non-null and already hold both.
	 */
	public PISharedProcPoolInfo (OmCecMgr cecMgr)
	{
		m_cecMgr = cecMgr;
		mCmdHelper = m_cecMgr.getCmdHelper ();
		m_saveArea = m_cecMgr.getSaveArea();
	}
	
	/**
	 * It processes the arguments passed to it and updates shared proc pool information
	 * of the corresponding ManagedHost. This method interacts with the ObjMgr Level 
	 * objects to push updates to the FSP and updates the same in the Save Area.
	 *   
	 * @param paramValues					--> Arguments to the setProcessorPoolData method
	 * @return								--> CIMValue with the result of method invocation
	 * @throws PIHscServerException		- Any processing failure by the method
	 * @throws RException  					- Unexpected runtime error
	 */
	public CIMValue setPoolInformation (Vector paramValues)
    throws PIHscServerException, RException
    {
        // The first parameter carries the whole request as a string that the bean decodes into one
        // entry per pool to change.
        PISharedProcessorPoolDataBean spbean =
            (PISharedProcessorPoolDataBean)PISharedProcessorPoolDataBean.decode(
                (String)getProperty(paramValues,0));
        
        // Only states 1, 8 and 17 are accepted; any other state fails with 9010 before any lock is
        // taken.
        int state = ((UnsignedInt8)m_cecMgr.getObject().getProperty(R50ComputerSystem.Index_State)).intValue();               
        
        if((state != 1 &&
            state != 8 &&
        	state != 17) )
        {
            throw new PIHscServerException ("9010");
        }
        
        
        try
        {
        	// Lock type 64 is taken before validation, so every check and FSP command below runs
        	// under the CEC lock, and the finally block releases it even when validation throws.
        	getCecLock (64);
        	validateAndSendCommand (spbean);        	
        }
        finally
        {
        	if (m_fspLockHelper != null)
        		m_fspLockHelper.unlock ();
        }
                    
        // Success always returns 0; every failure reaches the caller as an exception instead.
        return new CIMValue(new UnsignedInt8((short)0));
    }
    
	/** 
	 * This method validates the current attribute values and updates the system state in FSP
	 * as well as in the Save Area.
	 * @param spbean			--> SharedProcessorPoolDataBean
	 * @throws PIHscServerException
	 * @throws RException
	 */
	void validateAndSendCommand (PISharedProcessorPoolDataBean spbean)
	throws PIHscServerException, RException
	{
	    // Pool objects associated through 103, used only to check that a new name is not already
	    // taken.
	    Vector poolArray = m_cecMgr.getObject().associators(103);
	    OmSharedProcPoolUtils poolUtils = m_cecMgr.getSharedProcPoolUtils();
	    if (null == poolUtils){
	        throw new PIHscServerException("3604", new String[]{}, null);
	    }
	    UnsignedInt32 maxProcUnits = (UnsignedInt32)m_cecMgr.getProperty(R50ComputerSystem.Index_MaxSysProcUnitsCapacity);
	    if (null == maxProcUnits){
	        throw new PIHscServerException("3604", new String[]{}, null);
	    }
	    // Pool ids must be below this count; it bounds the id check and the highest id named in
	    // the 3605 message.
	    short maxPools = ((UnsignedInt8)m_cecMgr.getProperty(R50ComputerSystem.Index_MaxProcPools)).shortValue();
	    UnsignedInt8 spbeanId = null;
	    RObject poolObj = null;
	    String spbeanName = null;
	    UnsignedInt32 resProcUnits = null; // 2 decimals
	    UnsignedInt32 maxProcUnits2 = null; // 2 decimals
	    String newPoolName = null;
	    
	    HMCLogger.log("Number of beans sent :"+spbean.size());
	    for (int i=0; i<spbean.size(); i++){
	        spbeanId = spbean.getSharedProcPoolId(i);
	        spbeanName = spbean.getSharedProcPoolName(i);
	        resProcUnits = spbean.getPendReservedProcUnits(i);
	        maxProcUnits2 = spbean.getMaxProcUnits(i);
	        newPoolName = spbean.getNewPoolName(i);
	        HMCLogger.log("Pend Reserved = "+resProcUnits);
	        // Each entry must identify its pool by id, by name or both; an entry with neither
	        // fails with 3606.
	        if (spbeanId == null && spbeanName == null){
	            throw new PIHscServerException("3606", new String[]{}, null);
	        }
	        if (spbeanId != null){
	            // Ids are zero based, so the message reports maxPools-1 as the highest valid id,
	            // for example 63 when maxPools is 64.
	            if (spbeanId.shortValue() >= maxPools){
	                throw new PIHscServerException("3605", new String[]{String.valueOf(maxPools-1)}, null);
	            }
	            // When an id is given, the current name is looked up from it and any name sent
	            // with the entry is replaced. After this block both the id and the current name
	            // are known, which the rename comparison below relies on.
	            spbeanName = poolUtils.getSharedProcPoolName(spbeanId);
	            if (null == spbeanName){
	                throw new PIHscServerException("3607", new String[]{}, null);
	            }
	        }
	        else{
	            spbeanId = poolUtils.getSharedProcPoolId(spbeanName);
	            if (null == spbeanId){
	                throw new PIHscServerException("3607", new String[]{spbeanName}, null);
	            }
	        }
	        // Pool 0 accepts no capacity values and no rename; sending its current name as the new
	        // name is allowed because nothing changes.
	        if (spbeanId.shortValue() == 0){
	            if (resProcUnits != null){
	                throw new PIHscServerException("3609", new String[]{}, null);
	            }
	            if (maxProcUnits2 != null){
	                throw new PIHscServerException("360A", new String[]{}, null);
	            }
	            if (newPoolName != null){
	                if (!spbeanName.equals(newPoolName)){
	                    throw new PIHscServerException("3628", new String[]{}, null);
	                }
	            }
	        }
	        poolObj = poolUtils.getPoolObject(spbeanId);
	        // A rename is validated only when the new name differs from the current one, so
	        // resending the same name never fails the uniqueness check.
	        if (newPoolName != null){
	            if (!spbeanName.equals(newPoolName)){
	                //pool name changing
	                if (!validateNewPoolName(newPoolName, poolArray)){
	                    throw new PIHscServerException("360B", new String[]{newPoolName}, null);
	                }
	            }
	        }
	        // capacities are only sent for non-default pools and when at least one value is given
	        if ((spbeanId.shortValue() != 0) && ((maxProcUnits2 != null) || (resProcUnits != null))){
	            // An omitted maximum is filled from the pool's current value so the reserved check
	            // and the FSP command always receive both capacities.
	            if (maxProcUnits2 == null){
	                // get the current value
	                maxProcUnits2 = (UnsignedInt32)poolObj.getProperty(R50SharedProcPool.Index_MaxPoolCapacity);
	                if (null == maxProcUnits2){
	                    throw new PIHscServerException("3604", new String[]{}, null);
	                }
	            }
	            else{
	                // Values are hundredths of a processor unit, so the limit is shown in whole
	                // units: a system maximum of 1600 is reported as 16.
	                if (maxProcUnits2.longValue() > maxProcUnits.longValue()){
	                    String limit = String.valueOf((maxProcUnits.longValue())/100);
	                    throw new PIHscServerException("360C", new String[]{limit}, null);
	                }
	                // A sent maximum must be a whole number of processor units: 300 passes, 250
	                // fails with 3629.
	                if ((maxProcUnits2.longValue()%100) != 0){
	                    throw new PIHscServerException("3629", new String[]{}, null);
	                }
	            }
	            if (resProcUnits == null){
	                // get the current value
	                resProcUnits = (UnsignedInt32)poolObj.getProperty(R50SharedProcPool.Index_PendReservedPoolCapacity); 
	                if (null == resProcUnits){
	                    throw new PIHscServerException("3604", new String[]{}, null);
	                }
	            }
	            else{
	                // A nonzero reserved value must stay below the maximum: with a maximum of 200,
	                // a reserved value of 200 fails and 0 passes.
	                if ((resProcUnits.longValue() != 0) && (resProcUnits.longValue() >= maxProcUnits2.longValue())){
	                    throw new PIHscServerException("360D", new String[]{}, null);
	                }  	        	
	            }
	            // A maximum of 0 is refused while the pool still has objects associated through
	            // 127.
	            if (maxProcUnits2.longValue() == 0){
	                Vector triplets = poolObj.associators(127);
	                if (triplets != null && !triplets.isEmpty()){
	                    throw new PIHscServerException("3614", new String[]{}, null);
	                }
	            }
	            // Pending reservations already in the pool plus the new reserved value must fit in
	            // the maximum. For example, a sum of 100 and a reserved value of 250 against a
	            // maximum of 300 gives 350, which fails with 360E.
	            long totalPendingRes = poolUtils.getSumPendLparOfSharedProcPool(spbeanId); 
	            if ( (totalPendingRes + resProcUnits.longValue()) >maxProcUnits2.longValue()){
	                throw new PIHscServerException("360E", new String[]{}, null);	    	
	            }
	            FspSharedProcPool procPool = 
	                new FspSharedProcPool (spbeanId,resProcUnits,maxProcUnits2);
	            // The FSP command is sent before the save area is updated, so the save area is
	            // written only after the command returns without throwing.
	            mCmdHelper.setSharedProcPoolInfo(procPool);
	            
	            updateSaveArea(poolUtils, newPoolName, procPool);
	        }
	        // A rename is written to the save area and the pool object after any capacity change.
	        // When no capacity is sent, this is the only update, and no FSP command is issued.
	        if (newPoolName != null) { 
	            // if changing ...
	            if (!spbeanName.equals(newPoolName)){
	                // the name is changed in the save area
	                m_saveArea.setSharedProcPoolName(spbeanId, newPoolName);
	                poolObj.setProperty(R50SharedProcPool.Index_SharedProcPoolName, newPoolName);
	            }
	        }
	    }
	}
	/**
	 * Passes true to setSharedProcPoolNames when the save area holds no pool entries yet, then
	 * writes the pool's capacities and optional new name as a system info profile.
	 */
	private void updateSaveArea(
	        OmSharedProcPoolUtils poolUtils, String newName, FspSharedProcPool procPool )
	throws RException, PIHscServerException, PIHscCmdMgrException
	{
	    HMCLogger.log("OmCecProcPoolUpdater.update()--->>>updateSaveArea");
	    PIHMCSaveArea saveArea = m_cecMgr.getSaveArea();
	    poolUtils.setSharedProcPoolNames(0 == saveArea.getSharedProcPoolCount());
	    saveArea.setSystemInfoProfile(
	            fspSharedProcPool2Hashtable(procPool, newName));
	    HMCLogger.log("OmCecProcPoolUpdater.update()---<<<updateSaveArea");    
	}
	
    /**
     * Builds the nested table {"SharedProcPool": {poolId: {"SharedProcPoolName", "MaxProcUnits",
     * "ResProcUnits"}}}, leaving out any key whose value is null.
     */
    private Hashtable fspSharedProcPool2Hashtable(FspSharedProcPool fspSharedProcPool, String newPoolName)
    {
        Hashtable spp = new Hashtable();
        Hashtable spps = new Hashtable();
        spp.put("SharedProcPool", spps);
        
        Hashtable sps = new Hashtable();
        if (null != newPoolName)
            sps.put("SharedProcPoolName", newPoolName);
        if (null != fspSharedProcPool)
        {
            if (null != fspSharedProcPool.getMaxCapacity())
            {
                sps.put("MaxProcUnits", fspSharedProcPool.getMaxCapacity());
            }
            if (null != fspSharedProcPool.getPendReservedCapacity())
            {
                sps.put("ResProcUnits", fspSharedProcPool.getPendReservedCapacity());
            }
        }
        spps.put(fspSharedProcPool.getSharedProcPoolId(), sps); 
        return spp;
    }
        
    /**
     * Gets the value of a method parameter, which is either a CIMValue
     * or a CIMProperty.
     * 
     * @param	v			vector of method parameters
     * @param 	parametrIndex		index of parameter for which value is to be returned
     * @return	Object			value of the parameter.(down casting necessary)
     */
    private Object getProperty( Vector v, int parametrIndex )
    {
        
        // Each parameter arrives either as a bare CIMValue or as a CIMProperty wrapping one, and
        // both are unwrapped to the raw value. Any other element type fails with a
        // ClassCastException.
        Object ret = v.elementAt(parametrIndex);
        
        if(ret instanceof CIMValue)
        {
            ret = ((CIMValue)ret).getValue();
        }
        else
            { ret = ((CIMProperty)ret).getValue().getValue();}
        
        return ret;
    }
   
	
  /**
   * Builds a new lock helper for the given lock type and stores it in the shared field before
   * locking this system's object, so the caller's finally block can release it.
   */
  private void getCecLock (int lockType) 
	throws RException
    {
    	m_fspLockHelper = new FspLockHelper (m_cecMgr.getFspLockMgr (), lockType);
        HMCLogger.log ("VSPP: Obtaining CEC Lock");
        m_fspLockHelper.addCecLock (m_cecMgr.getObject ().getObjectId ());	
    }
    
    /**
     * Parameters are a vector of id strings, a vector of names and a Boolean. The ids are read
     * under lock type 0, and the encoded bean is added to outArgs.
     */
    public CIMValue getPoolInformation (Vector paramValues, Vector outArgs)
    throws PIHscServerException, RException
    {
        
        Vector spps = null;
        RObject obj = null;
        PISharedProcessorPoolDataBean beans = new PISharedProcessorPoolDataBean();
        
        try
        {
            getCecLock (0);
	        
	        // input parameters
	        Vector vids = null;
	        Vector vnames = null;
	        Boolean bIgnoreSystem = null;
	        
            String [] spIds = null;
            String [] spNames = null;
            int [] spIdsInt = null;
            
            vids = (Vector )getProperty(paramValues, 0);
            spIds = (String [] ) vids.toArray(new String[vids.size()]);
            
            vnames = (Vector )getProperty(paramValues, 1);
            spNames = (String [] ) vnames.toArray(new String[vnames.size()]);
            
            bIgnoreSystem = (Boolean)getProperty(paramValues, 2);
            
            spIdsInt = new int [spIds.length];
            
            // Each id string must parse as a decimal int; otherwise Integer.parseInt throws
            // NumberFormatException before any pool is read.
            for (int i=0; i< spIds.length; i++)
            	spIdsInt [i] = Integer.parseInt (spIds [i]);
            
	        for(int a=0; a<spNames.length; a++)
	        {
	            spNames[a] = spNames[a].trim();
	        }
	        
	        // Empty id or name lists become null, which later means "not given" both in
	        // validateGetParams and in the selection below.
	        if(spIdsInt.length == 0)
	        {
	            spIdsInt = null;
	        }
	        if(spNames.length == 0)
	        {
	            spNames = null;
	        }
	        
	       
	        obj =  m_cecMgr.getObject ();
	        spps = obj.associators(103);
	        
	        
	        Hashtable h = new Hashtable();
	        
	        if (spps == null)
	        	throw new PIHscServerException ("360F", new String[]{}, null);
	        
	        for(int i =0;i<spps.size();i++)
	        {
	        	obj = (RObject) spps.elementAt(i);
	            // Pools are indexed by their UnsignedInt8 id so that the loops below can look them
	            // up by number.
	            h.put ((UnsignedInt8) obj.getProperty (R50SharedProcPool.Index_SharedProcPoolId), obj);
	        }
	       
	        //are passed pools ids/names are valid ??
	        validateGetParams(spIdsInt,spNames,spps);
	        
	        // With no ids and no names, every id from 0 to the pool count minus one is looked up
	        // in turn.
	        if((spIdsInt == null)&&(spNames == null))
	        {
	            //if both pool ids and names sent are null then that means get all the pools one by one
	            
	            for(int i =0;i<spps.size();i++)
	            {
	              obj = (RObject)h.get(new UnsignedInt8((short) i));
	              addBean(beans,obj,bIgnoreSystem);
	            } 
	        }
	        else if(spIdsInt != null)
	        {
	            
	            // Ids take precedence when both lists are given, and each listed id adds one bean,
	            // so a repeated id is added twice.
	            for (int i =0; i< spIdsInt.length; i++)
	            {
	                HMCLogger.log("PoolId ="+spIdsInt[i]);
	                obj =  (RObject)h.get(new UnsignedInt8((short)spIdsInt[i]));
	                addBean(beans,obj,bIgnoreSystem);
	            }	            
	        }
	        else
	        {
	            
	            // Name selection walks pools in id order and adds each pool at most once, because
	            // the inner loop breaks at the first matching name.
	            for(int i =0; i<spps.size();i++)
	            {
	                obj =  (RObject)h.get(new UnsignedInt8((short) i));
	                String name = (String)obj.getProperty(R50SharedProcPool.Index_SharedProcPoolName);
	                for(int j=0;j<spNames.length;j++)
	                {
	                    if(name.equals(spNames[j]))
	                    {
	                        addBean(beans,obj,bIgnoreSystem);
	                        break;
	                    }
	                }
	                	                
	            }

	        }
        }
        finally
        {
        	if (m_fspLockHelper != null)
        		m_fspLockHelper.unlock ();
        }
        
        // The configuration flag decides whether the encoded bean is returned as a bare value or
        // wrapped in a property named sharedProcPoolBean, both with data type 29.
        if (GlobalConfig.callMethodsWithValues)
        	outArgs.add (new CIMValue(beans.encode(), new CIMDataType (29)));
        else
	        outArgs.add (new CIMProperty("sharedProcPoolBean",new CIMValue
	        		(beans.encode (), new CIMDataType (29))));
            
        return new CIMValue(new UnsignedInt8 ((short) 0));
        
    }
    
    /**
     * With bIgnoreSystem true every pool is added; otherwise pools whose maximum capacity is 0 are
     * skipped. In both cases the objects associated through 127 are added with the pool.
     */
    private void addBean(PISharedProcessorPoolDataBean beans,RObject obj,
                            Boolean bIgnoreSystem)throws RException
    {
        Vector triplets = null;
        triplets = obj.associators(127);
        if (bIgnoreSystem.booleanValue())
        {
        	beans.add(obj,triplets);
        }
        else
        {
	        UnsignedInt32 maxUnits = (UnsignedInt32)obj.getProperty(R50SharedProcPool.Index_MaxPoolCapacity);
	        HMCLogger.log("PISharedProcPoolInfo.addBean : Max Pool capacity :"+maxUnits.longValue());  
	        if(maxUnits.longValue() != 0)
	        {
	            beans.add(obj,triplets);
	        }
        }
    }
    
    /**
     * Checks ids against the system's pool limit and names against the known pools, throwing on
     * the first failure. When both lists are null, nothing is checked.
     */
    void validateGetParams(int[] spIdsInt,String[] spNames,Vector spps)throws PIHscServerException, RException
    {
    	OmSharedProcPoolUtils helper = m_cecMgr.getSharedProcPoolUtils ();
        
        short maxProcPoolsSupported = 0;
        RObject cecObj = null;
        cecObj = m_cecMgr.getObject();
        UnsignedInt8 temp = (UnsignedInt8)cecObj.getProperty(R50ComputerSystem.Index_MaxProcPools);
        maxProcPoolsSupported = temp.shortValue();
        
	    if(spIdsInt!= null )
	    {
	    	int numOfPools = spIdsInt.length;
	        // An id list must hold between 1 and the supported pool count; with a limit of 4, a
	        // list of five ids fails with 3610.
	        if(numOfPools <=0 || numOfPools > maxProcPoolsSupported)
	        {
	        	throw new PIHscServerException("3610",new String[]{Integer.toString(maxProcPoolsSupported)},null);
	        }
	        for(int indx = 0; indx < spIdsInt.length; indx ++)
	        {
	            // Each id must lie in [0, limit): with a limit of 4, ids 0 and 3 pass and 4 fails
	            // with 3611.
	            if(spIdsInt[indx] < 0 || spIdsInt[indx] >= maxProcPoolsSupported)
	            {
	                throw new PIHscServerException("3611",new String[]{Integer.toString(spIdsInt[indx])},null);
	            }
	        }
	    }
	    if(spNames != null)
	    {
	        for(int indx = 0; indx < spNames.length; indx ++)
	        {
	            // Names must match a pool exactly, as given after trimming; the first unknown name
	            // fails with 3607.
	            UnsignedInt8 id = helper.getSharedProcPoolId(spNames[indx]);
	            if( id == null)
	            {
	                	throw new PIHscServerException("3607",new String[]{spNames[indx]},null);
	            }
	        }
	    }
	    
	    
	}
    
    /**
     * Validates the pool name. Must be minimum 1 and maximum 15 characters
     * and must pass the user defined name validation.
     * 
     * @param newName
     * @throws PIHscServerException
     */
    private void validatePoolName(
            String newName
    ) throws PIHscServerException
    {
        // A null or all-blank name fails with 05A0. Length is measured on the untrimmed name, so a
        // 16-character name fails with 059F even if it ends in spaces.
        if (newName == null) {
        	throw new PIHscServerException("05A0");
        }
        // make sure the name is not be null or empty space
        if (newName.trim().length() < 1)
        	throw new PIHscServerException("05A0");
        if (newName.length() > SHARED_PROC_POOL_NAME_MAX_LENGTH)
        	throw new PIHscServerException("059F", 
        			new String [] {newName, String.valueOf (SHARED_PROC_POOL_NAME_MAX_LENGTH)}, null);
        PIHscProviderUtils.validateUserDefName(newName);
    }

    /**
     * Get newName index in table of names
     * 
     * @param newName
     * @param allPoolObj
     * @return the pool id using the name, or -1 if none
     * @throws RException
     * @throws PIHscServerException 
     */
    private byte getPoolNameIndex(String newName, Vector allPoolObj)
    throws PIHscServerException, RException
    {
        // Starts at -1 and is replaced by the id of the first pool whose name equals newName
        // exactly, case included.
        byte retValue = -1;
        RObject iobj = null;
        for (int i = 0; i < allPoolObj.size(); i++)
        {
            iobj = (RObject)allPoolObj.elementAt(i);
            String name = (String)iobj
                .getProperty(R50SharedProcPool.Index_SharedProcPoolName);
            if (newName.equals(name))
            {
                retValue = ((UnsignedInt8)iobj
                    .getProperty(R50SharedProcPool.Index_SharedProcPoolId)).byteValue();
                break;
            }
        }
        return retValue;
    }

    /**
     * Validate a new name
     * 
     * @param newName 
     * @param poolArray
     * @return true if the name is valid and not used by another pool
     * @throws PIHscServerException
     * @throws RException
     */
    private boolean validateNewPoolName(String newName,Vector poolArray) 
        throws PIHscServerException, RException
    {
        // Format errors are thrown by validatePoolName; only a name already used by a pool in
        // poolArray makes this return false, which the caller reports as 360B.
        validatePoolName(newName);
        // make sure no others are using this name
        if (-1 == getPoolNameIndex(newName, poolArray)){
        	return true;
        }
        else
        {
        	return false;
        }
        
    }
        
}
