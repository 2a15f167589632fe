package com.ibm.hsc.command;
import com.ibm.hmc.idp.client.MemPoolClient;
import com.ibm.hmc.idp.client.PIHSCDlparClient;
import com.ibm.hsc.client.MemDeviceDataBean;
import com.ibm.hsc.client.MemPoolDataBean;
import com.ibm.hsc.client.ReleasePartitionBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CSVRecord;
import java.util.ArrayList;
import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class PIHardwareConfigurationChange extends CommandImpl
{
    private String              m_operation;            // "a", "s", "r", "m"
    private String              m_sourcePartitionName;
    private String              m_sourcePartitionID;
    private String              m_attrs;
    private String              m_device;
    
    // attributes for processors
    private int m_procQuantity = 0;
    private long m_procUnitsQuantity = 0L;
    
    
    private String              m_delimiter;

    private int NO_PROCS = -1;
    private long NO_PROC_UNITS = -1L;
    private PIHSCDlparClient    m_DlparClient = null;
    
    // HSC client object for the target of a move operation
    private PIHSCDlparClient    m_target = null;
    
    // HSC client object for the memory pool operation
    private MemPoolClient       m_memPoolClient = null;
    private String              assertStatus = "";
    
    /**
     * Checks a paging VIOS change for a set operation against the pool's current paging servers.
     * attr picks the comparison: names are compared as given, and IDs are compared as the decimal
     * strings of the current IDs. Only the first two values in the list are read. If more than one
     * rule matches, the last key set wins, and a single exception is thrown at the end.
     */
    private void validateNewPspListAction (String attr, String value, MemPoolDataBean currentBean) throws PIHscClientException
    {
        String key = null;
        String tokenInMsg = "";
        
        ArrayList currentPspList = new ArrayList();
        ArrayList newPspList = new ArrayList();
        if (attr.startsWith("paging_vios_names"))
        {
            if (currentBean.getPsp1Name() != null) currentPspList.add(currentBean.getPsp1Name());
            if (currentBean.getPsp2Name() != null) currentPspList.add(currentBean.getPsp2Name());
        }
        else
        {
            if (currentBean.getPsp1ID() != null) currentPspList.add(currentBean.getPsp1ID().toString());
            if (currentBean.getPsp2ID() != null) currentPspList.add(currentBean.getPsp2ID().toString());
        }
        
        // An empty list leaves newPspList empty, and any length other than 1 or 2 keeps just the
        // first value. In the "+" branch below, newPspList.get(0) would then fail on an empty
        // list.
        String[] valuesArr = PIHMCCommandUtils.parseList (value, ",");
        if (valuesArr.length > 0) newPspList.add(valuesArr[0]);
        if (valuesArr.length == 2) newPspList.add(valuesArr[1]);
        
        // replacing the whole list: reject an unchanged list or one sharing no server with the current list
        if (attr.equals("paging_vios_names") ||
                attr.equals("paging_vios_ids"))
        {
            // For a full replacement, every case is rejected unless at least one server is shared
            // and the list actually changes. A single unchanged server gives A420, both servers
            // unchanged in either order give A46D, and no shared server gives A493.
            if (currentPspList.size() == 1 && newPspList.size() == 1)
                if (currentPspList.contains(newPspList.get(0)))
                {
                    tokenInMsg = (String)currentPspList.get(0);
                    key = "A420";
                }
            if (currentPspList.size() == 1 && newPspList.size() == 2)
                if (!newPspList.contains(currentPspList.get(0)))
                {
                    key = "A493";
                }
            if (currentPspList.size() == 2 && newPspList.size() == 1)
                if (!currentPspList.contains(newPspList.get(0)))
                {
                    key = "A493";
                }
            if (currentPspList.size() == 2 && newPspList.size() == 2)
                if (!currentPspList.contains(newPspList.get(0)) &&
                        !currentPspList.contains(newPspList.get(1)))
                {
                    key = "A493";
                }
            if (currentPspList.size() == 2 && newPspList.size() == 2)
                if (currentPspList.contains(newPspList.get(0)) &&
                        currentPspList.contains(newPspList.get(1)))
                {
                    tokenInMsg = (String)currentPspList.get(0)+","+
                    (String)currentPspList.get(1);
                    key = "A46D";
                }
        }
        
        if (attr.equals("paging_vios_names+") ||
                attr.equals("paging_vios_ids+"))
        { 
            // Adding a server that is already present gives A461; otherwise, adding to a pool that
            // already has two servers gives A460.
            if (currentPspList.size() > 0 && currentPspList.contains(newPspList.get(0)))
            {
                tokenInMsg = (String)newPspList.get(0);
                key = "A461";
            }
            else if (currentPspList.size() == 2)
                key = "A460";
        }
        
        if (attr.equals("paging_vios_names-") ||
                attr.equals("paging_vios_ids-"))
        {
            // Removal is checked only when exactly one name is given. A pool with a single server
            // cannot lose it (A462), and a name that is not present gives A463.
            if (newPspList.size() == 1)
            {
                if (currentPspList.size() == 1)
                    key = "A462";
                else if (!currentPspList.contains(newPspList.get(0)))
                {
                    tokenInMsg = (String)newPspList.get(0);
                    key = "A463";
                }
            }
            
        }
        
        if (key != null)
        {
            // For A46D the token lists both current servers, wrapped in parentheses: "a,b" becomes
            // "(a,b)".
            if (key.equals("A46D"))
                tokenInMsg = "("+tokenInMsg+")";
            
            String[] tokens = {tokenInMsg};
            throw new PIHscClientException
            ("8000",
                    "HSCCIMExceptionBundle",
                    key,
                    tokens,
                    null);
        }
    }
  
    /**
     * Runs the memory pool command for m_operation. "r" deletes pool "0"; "a" and "s" parse
     * m_attrs into a new MemPoolDataBean and then create or modify the pool. Any other operation
     * code falls into the set path.
     */
    private void doMemPoolOperation () throws PIHscClientException
    {
        if (m_operation.equals("r"))
        {
            // phy server delete mem pool
            m_memPoolClient.deleteMemPool ("0", true);
        }
        else
        {
            MemPoolDataBean memPool = new MemPoolDataBean();
            
            boolean isInvalid = false;
            boolean isInvalidValue = false;
            
            // flags to check for duplicate definitions of the same attribute
            String poolMemFlag = null;
            String poolMemMaxFlag = null;
            String psNameFlag = null;
            String psIDFlag = null;
            
            // Temp list to store the preferred paging list
            String prevPagingList = null;
            String prevPagingLine = null;
            
            MemPoolDataBean currentBean = null;
            
            // Only "s" loads the current pool. The "+" and "-" attributes are accepted only under
            // "s" because they read currentBean, which stays null for "a". Under "a" they fall
            // through to INVALID_ATTRIBUTE.
            if (m_operation.equals("s"))
            {
                currentBean = getCurrentPoolBean();
            }
            
            // The pool ID is always 0, the same fixed "0" passed to every m_memPoolClient call in
            // this class.
            memPool.setMemPoolID (new UnsignedInt8((short)0));
            
            CSVRecord cr = new CSVRecord (m_attrs, true, m_delimiter);
            for (String attr : (Iterable<String>) cr)
            {
                int index = attr.indexOf ("=");
                // Every entry must be name=value. Only the first "=" splits the entry, so a value
                // may itself contain "=".
                if (index == -1)
                {
                    throw new PIHscClientException
                    ("8000",
                            "PIHscCmdLineBundle",
                            "INVALID_CFG_DATA",
                            null,
                            null);
                }
                String attrName = attr.substring (0, index);
                String attrValue = attr.substring (index + 1);
                
                if (attrName.length() == 0 ||
                        attrValue.length() == 0)
                {
                    throw new PIHscClientException
                    ("8000",
                            "PIHscCmdLineBundle",
                            "INVALID_CFG_DATA",
                            null,
                            null);
                }
                
                /*
                 * pool_mem
                 */
                if ("pool_mem".equals (attrName))
                {
                    try
                    {
                        UnsignedInt32 poolMemValue = new UnsignedInt32 (attrValue);
                        // The flag is set only after the number parses. Each flag lets
                        // validateOneAttrOperator reject a second pool_mem, pool_mem+ or pool_mem-
                        // in one command.
                        poolMemFlag = validateOneAttrOperator (attrName, poolMemFlag, "pool_mem");
                        validateMemoryMultipleofRegion (poolMemValue, "pool_mem");
                        memPool.setPendMemPoolSize (poolMemValue);
                    }
                    catch (NumberFormatException nfe)
                    {
                        isInvalidValue = true;
                    }
                }
               
                /*
                 * pool_mem+/-
                 */
                else if ("pool_mem+".equals (attrName) &&
                        m_operation.equals ("s"))
                {
                    try
                    {
                        UnsignedInt32 poolMemValue = new UnsignedInt32 (attrValue);
                        poolMemFlag = validateOneAttrOperator (attrName, poolMemFlag, "pool_mem");
                        validateMemoryMultipleofRegion (poolMemValue, "pool_mem");
                        // validateMemoryPoolSize applies the "+" or "-" delta to the current pool
                        // value and returns the resulting absolute size. That total, not the
                        // delta, is what goes into the bean.
                        long value = validateMemoryPoolSize (poolMemValue, "pool_mem", "+", currentBean);
                        memPool.setPendMemPoolSize (new UnsignedInt32(value));
                    }
                    catch (NumberFormatException nfe)
                    {
                        isInvalidValue = true;
                    }
                }
                else if ("pool_mem-".equals (attrName) &&
                        m_operation.equals ("s"))
                {
                    try
                    {
                        UnsignedInt32 poolMemValue = new UnsignedInt32 (attrValue);
                        poolMemFlag = validateOneAttrOperator (attrName, poolMemFlag, "pool_mem");
                        validateMemoryMultipleofRegion (poolMemValue, "pool_mem");
                        long value = validateMemoryPoolSize (poolMemValue, "pool_mem", "-", currentBean);
                        memPool.setPendMemPoolSize (new UnsignedInt32(value));
                    }
                    catch (NumberFormatException nfe)
                    {
                        isInvalidValue = true;
                    }
                }
                
                /*
                 * max_pool_mem
                 */
                else if ("max_pool_mem".equals(attrName))
	           	{
                	try
	              	{
                		UnsignedInt32 maxPoolMemValue = new UnsignedInt32 (attrValue);
                		poolMemMaxFlag = validateOneAttrOperator (attrName, poolMemMaxFlag, "max_pool_mem");
                		validateMemoryMultipleofRegion (maxPoolMemValue, "max_pool_mem");
                		memPool.setPendMemPoolMaxSize (maxPoolMemValue);
	              	}
	              	catch (NumberFormatException nfe)
	              	{
	                  	isInvalidValue = true;
	             	}
                }
                /*
                 * max_pool_mem+/-
                 */
                else if ("max_pool_mem+".equals(attrName) &&
                        m_operation.equals ("s"))
                {
                    try
                    {
                        UnsignedInt32 maxPoolMemValue = new UnsignedInt32(attrValue);
                        poolMemMaxFlag = validateOneAttrOperator (attrName, poolMemMaxFlag, "max_pool_mem");
                        validateMemoryMultipleofRegion (maxPoolMemValue, "max_pool_mem");
                        long value = validateMemoryPoolSize (maxPoolMemValue, "max_pool_mem", "+", currentBean);
                        memPool.setPendMemPoolMaxSize (new UnsignedInt32(value));
                    }
                    catch (NumberFormatException nfe)
                   	{
                       	isInvalidValue = true;
                   	}
                }
                else if ("max_pool_mem-".equals(attrName) &&
                        m_operation.equals ("s"))
                {
                    try
                    {
                        UnsignedInt32 maxPoolMemValue = new UnsignedInt32(attrValue);
                        poolMemMaxFlag = validateOneAttrOperator (attrName, poolMemMaxFlag, "max_pool_mem");
                        validateMemoryMultipleofRegion (maxPoolMemValue, "max_pool_mem");
                        long value = validateMemoryPoolSize (maxPoolMemValue, "max_pool_mem", "-", currentBean);
                        memPool.setPendMemPoolMaxSize (new UnsignedInt32(value));
                    }
                    catch (NumberFormatException nfe)
                   	{
                       	isInvalidValue = true;
                   	}
                }
                /*
                 * paging_vios_names
                 */
                else if ("paging_vios_names".equals (attrName))
                {
                    psNameFlag = validateOneAttrOperator (attrName, 
                            psNameFlag, "paging_vios_names");
                    // The assignment replaces isInvalidValue, but any earlier invalid value has
                    // already thrown at the end of its own iteration, so no error is lost.
                    isInvalidValue = validatePSPValue(attrName, attrValue); 
                    if (!isInvalidValue)
                    {
                        String[] valuesArr = PIHMCCommandUtils.parseList (attrValue, ",");
                        // Two servers require redundancy support; this check runs before the bean
                        // is touched so an unsupported request fails early.
                        if (valuesArr.length == 2) validateRedundancyCapable();
                        
                        memPool.setPsp1Name (valuesArr[0]);
                        if (valuesArr.length == 2)
                        {
                            memPool.setPsp2Name (valuesArr[1]);
                        }
                        
                        prevPagingLine = attrName;
                        prevPagingList = attrValue;
                    }
                }
                /*
                 * paging_vios_names+
                 */
                else if ("paging_vios_names+".equals(attrName) &&
                        m_operation.equals ("s"))
                {
                    // A "+" always produces two servers, so the redundancy check is unconditional
                    // here.
                    validateRedundancyCapable();
                    
                    psNameFlag = validateOneAttrOperator (
                            attrName, psNameFlag, 
                            "paging_vios_names");
                    isInvalidValue = validatePSPValue(attrName, attrValue); 
                    if (!isInvalidValue)
                    {
                        // one already exists
                        if (currentBean.getPsp1Name() == null)
                        {
                            memPool.setPsp1Name (attrValue);
                            memPool.setPsp2Name (currentBean.getPsp2Name());
                        }
                        else
                        {
                            memPool.setPsp1Name (currentBean.getPsp1Name());
                            memPool.setPsp2Name (attrValue);
                        }
                        
                        prevPagingLine = attrName;
                        prevPagingList = attrValue;
                    }
                }
                // paging_vios_names-
                else if ("paging_vios_names-".equals(attrName) &&
                        m_operation.equals ("s"))
                {
                    psNameFlag = validateOneAttrOperator (
                            attrName, psNameFlag, 
                            "paging_vios_names");
                    isInvalidValue = validatePSPValue(attrName, attrValue); 
                    if (!isInvalidValue)
                    {
                        // The value is compared only with slot 1; any other value clears slot 2,
                        // trusting validateNewPspListAction to reject a name that is not present.
                        // getPsp1Name() must be non-null here, or this throws a
                        // NullPointerException.
                        if (currentBean.getPsp1Name().equals (attrValue))
                        {
                            memPool.setPsp1Name (null);
                            memPool.setPsp2Name(currentBean.getPsp2Name());
                        }
                        else
                        {
                            memPool.setPsp1Name (currentBean.getPsp1Name());
                            memPool.setPsp2Name (null);
                        }
                        
                        prevPagingLine = attrName;
                        prevPagingList = attrValue;
                    }
                }
                /*
                 * paging_vios_ids
                 */
                else if ("paging_vios_ids".equals (attrName))
                {
                    psIDFlag = validateOneAttrOperator (attrName, 
                            psIDFlag, "paging_vios_ids");
                    isInvalidValue = validatePSPValue(attrName, attrValue); 
                    if (!isInvalidValue)
                    {
                        String[] valuesArr = PIHMCCommandUtils.parseList (attrValue, ",");
                        if (valuesArr.length == 2) validateRedundancyCapable();
                        
                        try
                        {
                            memPool.setPsp1ID (new UnsignedInt16(valuesArr[0]));
                            if (valuesArr.length == 2)
                            {
                                memPool.setPsp2ID (new UnsignedInt16(valuesArr[1]));
                            }
                            
                            prevPagingLine = attrName;
                            prevPagingList = attrValue;
                        }
                        catch (NumberFormatException nfe)
                        {
                            isInvalidValue = true;
                        }
                    }
                }
                /*
                 * paging_vios_ids+
                 */
                else if ("paging_vios_ids+".equals(attrName) &&
                        m_operation.equals ("s"))
                {
                    validateRedundancyCapable();
                    
                    psIDFlag = validateOneAttrOperator (
                            attrName, psIDFlag, 
                            "paging_vios_ids");
                    isInvalidValue = validatePSPValue(attrName, attrValue); 
                    if (!isInvalidValue)
                    {
                        try
                        {
                            // one already exists
                            if (currentBean.getPsp1ID() == null)
                            {
                                memPool.setPsp1ID (new UnsignedInt16(attrValue));
                                memPool.setPsp2ID (currentBean.getPsp2ID());
                            }
                            else
                            {
                                memPool.setPsp1ID (currentBean.getPsp1ID());
                                memPool.setPsp2ID (new UnsignedInt16(attrValue));
                            }
                            
                            prevPagingLine = attrName;
                            prevPagingList = attrValue;
                        }
                        catch (NumberFormatException nfe)
                        {
                            isInvalidValue = true;
                        }
                    }
                }
                else if ("paging_vios_ids-".equals(attrName) &&
                        m_operation.equals ("s"))
                {
                    psIDFlag = validateOneAttrOperator (
                            attrName, psIDFlag, 
                            "paging_vios_ids");
                    isInvalidValue = validatePSPValue(attrName, attrValue); 
                    if (!isInvalidValue)
                    {
                        try
                        {
                            // This compares the decimal form of slot 1's ID with the value as
                            // typed, so "05" does not match an ID of 5 and slot 2 is cleared
                            // instead.
                            if (currentBean.getPsp1ID().toString().equals (attrValue)) // 1 exists, 1 must be removed
                            {
                                memPool.setPsp1ID (null);
                                memPool.setPsp2ID (currentBean.getPsp2ID());
                            }
                            else
                            {
                                memPool.setPsp1ID (currentBean.getPsp1ID());
                                memPool.setPsp2ID (null);
                            }
                            
                            prevPagingLine = attrName;
                            prevPagingList = attrValue;
                        }
                        catch (NumberFormatException nfe)
                        {
                            isInvalidValue = true;
                        }
                    }
                }
                else
                {
                    isInvalid = true;
                }
                
                // An error is raised at the end of the same iteration, so no later attribute is
                // applied once one fails.
                if (isInvalid)
                {
                    String[] tokens = {attrName};
                    throw new PIHscClientException
                    ("8000",
                            "PIHscCmdLineBundle",
                            "INVALID_ATTRIBUTE",
                            tokens,
                            null);
                }
                else if (isInvalidValue)
                {
                    String[] tokens = {attrName+"="+attrValue};
                    throw new PIHscClientException
                    ("8000",
                            "PIHscCmdLineBundle",
                            "INVALID_ATTRIBUTE_VALUE",
                            tokens,
                            null);
                }
            }
            
            // Check for mutually exclusive attributes
            if (psNameFlag != null && psIDFlag != null)
            {
                String [] tokens = { "paging_vios_names, paging_vios_ids" };
                throw new PIHscClientException
                ("8000",
                        "PIHscCmdLineBundle",
                        "MUTUALLY_EXCLUSIVE_ATTRIBUTES",
                        tokens,
                        null);
            }
            // Check for paging vio server list.
            if ((currentBean != null) && (prevPagingLine != null) && (prevPagingList != null))
            {
                validateNewPspListAction (prevPagingLine, prevPagingList, currentBean);
            }
            
            if (m_operation.equals ("a"))
            {
                finishMemPoolAddOperation (memPool);
            }
            else
            {
                finishMemPoolSetOperation (memPool, currentBean);
            }
        }
    }
    
    /**
     * Requires pool_mem, max_pool_mem and at least one paging server, then creates the pool. The
     * ", " prefix is stripped, so a missing list reads "max_pool_mem, paging_vios_names |
     * paging_vios_ids" rather than starting with a comma.
     */
    private void finishMemPoolAddOperation (MemPoolDataBean memPool) throws PIHscClientException
    {
        String missingAttrs = "";
        
        if (memPool.getPendMemPoolSize() == null)
            missingAttrs += "pool_mem";
        
        if (memPool.getPendMemPoolMaxSize() == null)
            missingAttrs += ", max_pool_mem";
        
        if (memPool.getPsp1Name() == null && memPool.getPsp1ID() == null)
            missingAttrs += ", paging_vios_names | paging_vios_ids";
       
        if (missingAttrs.length() > 0)
        {
            if (missingAttrs.startsWith(", "))
                missingAttrs = missingAttrs.substring(2, missingAttrs.length());
                
            String[] tokens = {missingAttrs};
            throw new PIHscClientException
            ("8000",
                    "PIHscCmdLineBundle",
                    "REQUIRED_ATTRIBUTE_ERROR",
                    tokens,
                    null);
        } 
        else 
        {
            ReleasePartitionBean releaseBean = m_memPoolClient.createMemPool (memPool);
            // A non-null result means the pool was not created; it names the partitions that must
            // be shut down to free the required memory.
            if (releaseBean != null)
	        {
	            // throw exception that partitions will have to be shutdown to release memory to allow for the creation of the mempool
	            StringBuffer shutdownNameList = new StringBuffer();
	            for (int i=0; i<releaseBean.size(); i++)
	            {
	                if (i != 0)
	                shutdownNameList.append(", ");
	                shutdownNameList.append(releaseBean.getLparDataBean(i).getUserDefinedName());
	            }
	             String[] tokens = {releaseBean.getMemoryRequired().toString(),shutdownNameList.toString()};
	             throw new PIHscClientException
		            ("8000",
	                    "HSCExceptionBundle",
	                    "8020",
	                    tokens,
	                    null);
	        }
        }
    }
    
    /**
     * Applies a set operation. The size change goes first, because a non-null release result
     * throws before any paging server change is made. Paging servers are then changed by comparing
     * the current and new lists. assertStatus records which path ran, for example "a-ab" when
     * going from a to a,b. Combinations that none of the branches cover change nothing.
     */
    private void finishMemPoolSetOperation (MemPoolDataBean memPool, MemPoolDataBean currentBean) throws PIHscClientException
    {
    	ReleasePartitionBean releaseBean = null;
        if ((memPool.getPendMemPoolSize() != null) || ( memPool.getPendMemPoolMaxSize() != null))
        {
        	releaseBean = m_memPoolClient.modifyMemPoolSize (memPool);
        	if ( releaseBean != null){
	            // throw exception that partitions will have to be shutdown to release memory to allow for the change of the mempool
	            StringBuffer shutdownNameList = new StringBuffer();
	            for (int i=0; i<releaseBean.size(); i++)
	            {
	                if (i != 0){
	                shutdownNameList.append(", ");
	                }
	            	shutdownNameList.append(releaseBean.getLparDataBean(i).getUserDefinedName());
	            }
		        String[] tokens = {releaseBean.getMemoryRequired().toString(),shutdownNameList.toString()};
		        // Memory type 0 selects message 801B; any other type selects 801C. Both messages
		        // take the same tokens.
		        if (releaseBean.getMemoryType().shortValue() == 0)
		        {	
		        	throw new PIHscClientException
		            ("8000",
		                    "HSCExceptionBundle",
		                    "801B",
		                    tokens,
		                    null);
		        }
		        else
		        {
		        	throw new PIHscClientException
		            ("8000",
		                    "HSCExceptionBundle",
		                    "801C",
		                    tokens,
		                    null);
		        }
            	
            } 
        }
        
        if (memPool.getPsp1Name() == null &&
           memPool.getPsp1ID() == null &&
           memPool.getPsp2Name() == null &&
           memPool.getPsp2ID() == null)
        {
           assertStatus = "noPspChg";
        } 
        else
        {
            boolean idOption = false; 
            ArrayList currentPspList = new ArrayList();
            ArrayList newPspList = new ArrayList();
            
            // compare by IDs when IDs were given, by names otherwise
            if ((memPool.getPsp1Name() == null && memPool.getPsp1ID() != null) ||
                    (memPool.getPsp2Name() == null && memPool.getPsp2ID() != null))
            {
                idOption = true;
                if (currentBean.getPsp1ID() != null) currentPspList.add(currentBean.getPsp1ID().toString());
                if (currentBean.getPsp2ID() != null) currentPspList.add(currentBean.getPsp2ID().toString());
                if (memPool.getPsp1ID() != null) newPspList.add(memPool.getPsp1ID().toString());
                if (memPool.getPsp2ID() != null) newPspList.add(memPool.getPsp2ID().toString());
            }
            else
            {
                if (currentBean.getPsp1Name() != null) currentPspList.add(currentBean.getPsp1Name());
                if (currentBean.getPsp2Name() != null) currentPspList.add(currentBean.getPsp2Name().toString());
                if (memPool.getPsp1Name() != null) newPspList.add(memPool.getPsp1Name().toString());
                if (memPool.getPsp2Name() != null) newPspList.add(memPool.getPsp2Name().toString());
            }
            if (currentPspList.size() == 1 && newPspList.size() == 2)
            {
                if (newPspList.contains(currentPspList.get(0)))
                {
                    for (int i = 0;  i< newPspList.size(); i++)
                    {
                        if (!currentPspList.get(0).equals(newPspList.get(i)))
                        {
                           m_memPoolClient.addPsp ((String)newPspList.get(i),
                                                   idOption, "0",
                                                   true);
                           assertStatus = "a-ab";
                        }
                    }
                }
            }
            else if (currentPspList.size() == 2 && newPspList.size() == 1)
            {
                if (currentPspList.contains(newPspList.get(0)))
                {
                    for (int i = 0; i< currentPspList.size(); i++)
                    {
                        if ( !newPspList.get(0).equals(currentPspList.get(i)))
                        {
                            m_memPoolClient.removePsp ((String)currentPspList.get(i),
                                                       idOption,"0",
                                                       true);
                            assertStatus = "aba-";
                        }
                    }
                }
            }
            else if (currentPspList.size() == 1 && newPspList.size() == 1)
            {
                if (!currentPspList.get(0).equals(newPspList.get(0)))
                {
                    m_memPoolClient.modifyPsp ((String)newPspList.get(0),
                                                idOption, "0",
                                                true);
                    assertStatus = "a-b-";
                }
            }
            else if (currentPspList.size() == 2 && newPspList.size() == 2)
            {
                // For each current server that is not kept, every new server not already present
                // replaces it. With a,b changed to c,d, that means four modifyPsp calls: a to c, a
                // to d, b to c and b to d.
                for (int i=0; i< currentPspList.size();i++)
                {
                    if (!newPspList.contains(currentPspList.get(i)))
                    {
                        for (int j=0; j<newPspList.size(); j++)
                        {
                            if (!currentPspList.contains(newPspList.get(j)))
                            {
                            	m_memPoolClient.modifyPsp((String)currentPspList.get(i), 
                            			idOption, 
                            			(String)newPspList.get(j), 
                            			idOption, 
                            			"0", 
                            			true,
                                        null);
                                assertStatus = "abac";
                            }
                         }
                     }
                 }
             }
        }                        
    }
    
    
    /**
     * Adds or removes the single paging device m_device for pool "0". The partition is named by
     * m_sourcePartitionName when set; otherwise it is named by m_sourcePartitionID, which must
     * then parse as an UnsignedInt16. Any operation other than "a" or "r" does nothing.
     */
    private void doMemPoolPagingDeviceOperation () throws PIHscClientException
    {
        MemDeviceDataBean devices = new MemDeviceDataBean();
        if (m_sourcePartitionName != null) 
            devices.addDevice (m_device, m_sourcePartitionName);
        else 
            devices.addDevice (m_device, new UnsignedInt16(m_sourcePartitionID));
        
        if (m_operation.equals("a"))
            m_memPoolClient.addPagingDevices ("0", true, devices);
        else if (m_operation.equals("r"))
            m_memPoolClient.removePagingDevices("0", true, devices);
    }
    
    /**
     * Checks the requested processor quantities against the current processor mode of the source
     * partition and, for a move, the target partition. Quantities still equal to NO_PROCS or
     * NO_PROC_UNITS count as not given. The method returns normally when the request is accepted
     * and throws otherwise.
     */
    private void validateCpuQuantity(String operation) throws PIHscClientException
    {
        String[] tokens = null;
        
        Hashtable sourceAttrValue = null;
        Hashtable targetAttrValue = null;
        
        sourceAttrValue = m_DlparClient.getProcessorData();
        if ("m".equals(operation))
        {
            // The target's data is fetched only for "m"; on every other operation targetAttrValue
            // stays null and is never read.
            targetAttrValue = m_target.getProcessorData();
        }
        
        // This unboxing throws a NullPointerException if the processor data has no "CurProcMode"
        // entry. The same holds for the target lookup in the move branch.
        short sourceProcMode = (Short)sourceAttrValue.get("CurProcMode");
        System.out.println("TRACE: source proc mode:" + sourceProcMode);
        
        if ("a".equals(operation) || "r".equals(operation))
        {
            // make sure used did not specify proc units for a ded lpar
            if(((short)255 == sourceProcMode) && m_procUnitsQuantity != NO_PROC_UNITS)
            {
                System.out.println("IN VALIDATE: value passed in for procunits - invalid parameter");
                throw new PIHscClientException
                ("8000",
                        "PIDLPARBundle",
                        "DLPAR_ADD_OR_REMOVE_PROCUNITS_ON_DED_LPAR",
                        tokens,
                        null);
            }
            System.out.println("IN VALIDATE: successful check for ADD and REMOVE");
        }
        else
        {
            //move
            short destProcMode = (Short)targetAttrValue.get("CurProcMode");
            System.out.println("TRACE: dest procMode:" + destProcMode);
                
            // Moving from a virtual to a ded partition is not allowed
            if ((short)255 == destProcMode)
            {
                // A virtual source moving into a dedicated target may give only procunits. A plain
                // processor count is rejected, and procunits below one whole unit are rejected
                // too.
                if ((short)255 != sourceProcMode)      
                {
                    // check for procs quantity  is it just proc quantity (a.k.a. ded lpar) 
                    // alternatively check if user did not pass in proc units for a ded lpar
                    // this is an error move from virtual to ded
                    if (m_procQuantity != NO_PROCS)
                    {
                        throw new PIHscClientException
                        ("8000",
                                "PIDLPARBundle",
                                "DLPAR_VIRTUAL_TO_DEDICATED_ERROR",
                                tokens,
                                null);
                    }
                    
                    // check for add like validation for proc units transfer (moving from virtual to dedicated)
                    else
                    {
                        //Not valid to have fractional
                       if (m_procUnitsQuantity < 100L)
                       {
                            throw new PIHscClientException
                            ("2919",
                                "PIDLPARBundle",
                                "DLPAR_FRACTIONAL_PROCUNITS_ERROR",
                                tokens,
                                null);
                        }
                       else
                       //Also check that procunits is a whole number
                       {
                           // m_procUnitsQuantity is in hundredths of a processor unit here, as the
                           // 100L threshold above shows: 250 gives proc_units 2, with the 50
                           // hundredths dropped by the integer division.
                           int proc_units = (int)(m_procUnitsQuantity / 100L);
                            // proc_units is an int, so proc_units % 1 is always 0 and this branch
                            // never throws; the integer division above has already dropped any
                            // fraction of m_procUnitsQuantity.
                            if (proc_units % 1 != 0)
                            {
                                throw new PIHscClientException
                                ("2919",
                                 "PIDLPARBundle",
                                 "DLPAR_FRACTIONAL_PROCUNITS_ERROR",
                                 tokens,
                                 null);
                            }
                        }
                    }
                }
                // moving from ded to ded, make sure user did not pass in procunits
                else if (sourceProcMode == (short)255)
                {
                    if (m_procUnitsQuantity != NO_PROC_UNITS)
                    {
                        System.out.println("IN VALIDATE: value passed in for procunits for ded to ded - invalid parameter");
                        throw new PIHscClientException
                        ("8000",
                                "PIDLPARBundle",
                                "DLPAR_ADD_OR_REMOVE_PROCUNITS_ON_DED_LPAR",
                                tokens,
                                null);
                    }
                }
            }
            else
            // destination is not dedicated: a dedicated source must not be given procunits
            {
                // When the target is virtual, a dedicated source must still be given only a
                // processor count, as in the add and remove case.
                if (sourceProcMode == (short)255 &&
                    m_procUnitsQuantity != NO_PROC_UNITS)
                {
                    throw new PIHscClientException
                    ("8000",
                            "PIDLPARBundle",
                            "DLPAR_ADD_OR_REMOVE_PROCUNITS_ON_DED_LPAR",
                            tokens,
                            null);
                }
            }
        
            System.out.println("IN VALIDATE: successful check for MOVE");
        }
    } // end validateCpuQuantity
}
