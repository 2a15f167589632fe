/*
 * Maps CIM object paths in the root/ibmhscS1_0 namespace to Lock objects for a CEC, a partition, a
 * frame, or a named sub-area of a CEC or partition. The public getters pull a name out of the
 * path's key properties through getCecName or getPartitionName. They then check the namespace
 * case-insensitively and pass a key built from the namespace and those names to Lock.getInstance.
 * Partition key values are split at the first '*' into the text before it and the text after it.
 * Each getter returns null when the namespace differs or no name is found, and the sub-lock
 * getters from a path also print a message to standard output.
 */
package com.ibm.hsc.common.util;

import com.ibm.hsc.lock.Lock;

import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;

public class PIHscLockUtils 
{

	/**
	 * The CEC name is resolved first, so getCecName runs even when the namespace check then fails;
	 * a null result means either a different namespace or a path whose class and keys yield no CEC
	 * name.
	 */
	public static Lock getCecLockInstance(CIMObjectPath objPath){
		
		String cecName = getCecName(objPath);
		
		Lock lock = null;
        // The namespace is compared ignoring case, but the key always uses the fixed literal, so
        // paths that differ only in namespace case get the same lock key.
        if (objPath.getNameSpace().equalsIgnoreCase("root/ibmhscS1_0"))
        {
            if (cecName != null)
            {
                lock = Lock.getInstance("root/ibmhscS1_0", cecName);
            }
        }
        
        return lock;
	}
	
	/**
	 * Picks the key property by object class: Name for IBMHSC_ComputerSystem and IBMHSC_Partition,
	 * PartitionName for IBMHSC_LparProfile, and SystemName for IBMHSC_SystemProfile. Any other
	 * class or a null key vector gives null. Each loop scans every key, so if a name repeats, the
	 * last match wins.
	 */
	private static String getCecName(CIMObjectPath objPath){
        objPath.getNameSpace();
        String objName = objPath.getObjectName();
        Vector keys = objPath.getKeys();
        String cecName = null;
        if (keys != null)
        {
            if (objName.equalsIgnoreCase("IBMHSC_ComputerSystem")) 
            {
                Enumeration e = keys.elements();
                while(e.hasMoreElements())
                {
                    CIMProperty key = (CIMProperty)e.nextElement();
                    if (key.getName().equalsIgnoreCase("Name"))
                    {
                        cecName = (String)key.getValue().getValue();
                    }
                }
            }
            else if (objName.equalsIgnoreCase("IBMHSC_Partition")) 
            {
                Enumeration e = keys.elements();
                while(e.hasMoreElements())
                {
                    CIMProperty key = (CIMProperty)e.nextElement();
                    if (key.getName().equalsIgnoreCase("Name"))
                    {
                    	String tmp = (String)key.getValue().getValue(); 
                        // Partition names have the form "lparId*cecName"; this keeps the text after
                        // the first '*', the CEC name, e.g. "1*A" gives "A". With no '*', indexOf is
                        // -1 and the whole string is kept.
                        cecName = tmp.substring(tmp.indexOf("*")+1);
                    }
                }
            }
            else if (objName.equalsIgnoreCase("IBMHSC_LparProfile")) 
            {
                Enumeration e = keys.elements();
                while(e.hasMoreElements())
                {
                    CIMProperty key = (CIMProperty)e.nextElement();
                    if (key.getName().equalsIgnoreCase("PartitionName"))
                    {
                    	String tmp = (String)key.getValue().getValue();
                        // Same split as for IBMHSC_Partition, applied to the PartitionName key,
                        // e.g. "3*B" gives "B".
                        cecName = tmp.substring(tmp.indexOf("*")+1);
                    }
                }
            }
            else if (objName.equalsIgnoreCase("IBMHSC_SystemProfile")) 
            {
                Enumeration e = keys.elements();
                while(e.hasMoreElements())
                {
                    CIMProperty key = (CIMProperty)e.nextElement();
                    if (key.getName().equalsIgnoreCase("SystemName"))
                    {
                        // System profiles carry the CEC name whole in SystemName, so no '*' split
                        // is applied.
                        cecName = (String)key.getValue().getValue();
                    }
                }
            }
        }       
        
        return cecName;
     
	}
	

	/**
	 * Returns the full, unsplit key value, Name for IBMHSC_Partition or PartitionName for
	 * IBMHSC_LparProfile; other classes or null keys give null, and the callers do the '*' split.
	 */
	private static String getPartitionName(CIMObjectPath objPath){
        objPath.getNameSpace();
        String objName = objPath.getObjectName();
        Vector keys = objPath.getKeys();
        String partName = null;
        if (keys != null)
        {
            if (objName.equalsIgnoreCase("IBMHSC_Partition")) 
            {
                Enumeration e = keys.elements();
                while(e.hasMoreElements())
                {
                    CIMProperty key = (CIMProperty)e.nextElement();
                    if (key.getName().equalsIgnoreCase("Name"))
                    {
                        partName = (String)key.getValue().getValue();
                    }
                }
            }
            else if (objName.equalsIgnoreCase("IBMHSC_LparProfile")) 
            {
                Enumeration e = keys.elements();
                while(e.hasMoreElements())
                {
                    CIMProperty key = (CIMProperty)e.nextElement();
                    if (key.getName().equalsIgnoreCase("PartitionName"))
                    {
                        partName = (String)key.getValue().getValue();
                    }
                }
            }
        }       
        
        return partName;
     
	}
	
	/**
	 * Checks the path and delegates to the String overload; unlike getCecLockInstance, it prints a
	 * message before returning null.
	 */
	public static Lock getCecSubLockInstance(CIMObjectPath objPath, int level){
		

		String cecName = getCecName(objPath);
		
		if (objPath.getNameSpace().equalsIgnoreCase("root/ibmhscS1_0"))
        {
			if (cecName != null)
			{
				return getCecSubLockInstance(cecName, level);
			}
        }	
		
		System.out.println("error name space or cec name");
		return null;
	}
	
	/**
	 * A null name gives null. The level is matched against PIHscLockPolicy CEC constants, each
	 * mapping to a fixed sub-name. An unmatched level prints a message but still requests a lock
	 * with subClassName left empty. For example, LOCK_LEVEL_CEC_MEM on "A" gives the key
	 * root/ibmhscS1_0, A, __cecMem__.
	 */
	public static Lock getCecSubLockInstance(String name, int level)
	{
		Lock lock = null;
		if (name != null)
		{
			String subClassName = "";
			switch (level)
			{
				case PIHscLockPolicy.LOCK_LEVEL_CEC_CMD:
					subClassName = "__cecCmd__";
					break;
				case PIHscLockPolicy.LOCK_LEVEL_CEC_INST:
					subClassName = "__cecInst__";
					break;
				case PIHscLockPolicy.LOCK_LEVEL_CEC_SAVE_AREA:
					subClassName = "__cecSave__";
					break;
				case PIHscLockPolicy.LOCK_LEVEL_CEC_MEM:
					subClassName = "__cecMem__";
					break;
				case PIHscLockPolicy.LOCK_LEVEL_CEC_CPU:
					subClassName = "__cecCpu__";
					break;
				case PIHscLockPolicy.LOCK_LEVEL_CEC_IO:
					subClassName = "__cecIo__";
					break;
				default:
					System.out.println("unknown cec subclass lock level");
			}

			lock = Lock.getInstance("root/ibmhscS1_0", name, subClassName);
		}
		
		return lock;
	}
	
	/**
	 * Returns null unless the namespace matches and getPartitionName found a value, so
	 * computer-system and system-profile paths never get a partition sub-lock here.
	 */
	public static Lock getPartitionSubLockInstance(CIMObjectPath objPath, int level)
	{
	

		String nameSpace = objPath.getNameSpace();
		String partName = null;
		String fullName = getPartitionName(objPath);
		String cecName = null;
		if (fullName != null)
		{
	        // Splits "lparId*cecName" at the first '*': cecName gets the partition id and partName
	        // the CEC name, e.g. "1*A" gives "1" and "A", so the lock key is CEC, then partition.
	        // A value without '*' makes indexOf -1 and substring(0,-1) throws.
	        int mark = fullName.indexOf("*");
	        cecName = fullName.substring(0,mark);
	        partName = fullName.substring(mark+1);
		}
		
		Lock lock = null;
		
        if (nameSpace.equalsIgnoreCase("root/ibmhscS1_0") && partName != null && cecName != null)
        {
		        		        
	        String subClassName = "";
			switch (level)
			{
				case PIHscLockPolicy.LOCK_LEVEL_PARTITION_INST:
					subClassName = "__lparInst__";
					break;
				case PIHscLockPolicy.LOCK_LEVEL_PARTITION_MEM:
					subClassName = "__lparMem__";
					break;
				case PIHscLockPolicy.LOCK_LEVEL_PARTITION_CPU:
					subClassName = "__lparCpu__";
					break;
				case PIHscLockPolicy.LOCK_LEVEL_PARTITION_IO:
					subClassName = "__lparIo__";
					break;
				default:
					System.out.println("unknown partition subclass lock level");
			}
			// Sub-lock key is namespace, CEC, partition id and sub-name; an unmatched level uses an
			// empty sub-name.
			lock = Lock.getInstance(new String[]{"root/ibmhscS1_0", partName, cecName, subClassName});
        }
		
		return lock;
	}
	
    /**
     * Uses the same '*' split as getPartitionSubLockInstance but passes three separate strings to
     * Lock.getInstance with no sub-name: the namespace, the text after '*' and the text before it,
     * e.g. "1*A" gives root/ibmhscS1_0, A, 1. A value without '*' throws here too.
     */
    public static Lock getPartitionLockInstance(CIMObjectPath objPath)
    {
        String nameSpace = objPath.getNameSpace();
        String partName = null;
        String fullName = getPartitionName(objPath);
        String cecName = null;
        if (fullName != null)
        {
            int mark = fullName.indexOf("*");
            cecName = fullName.substring(0,mark);
            partName = fullName.substring(mark+1);
        }
        
        Lock lock = null;
        
        if (nameSpace.equalsIgnoreCase("root/ibmhscS1_0") && partName != null && cecName != null)
        {
                                
            lock = Lock.getInstance("root/ibmhscS1_0", partName, cecName);
        }
        
        return lock;
    }
    
    /**
     * Reads the Name key only from IBMHSC_Frame paths; any other class or a null key vector leaves
     * frameName null and the result null. For example, Name "F1" gives the key root/ibmhscS1_0,
     * F1.
     */
    public static Lock getFrameLockInstance(CIMObjectPath objPath)
    {
        String nameSpace = objPath.getNameSpace();
        String objName = objPath.getObjectName();
        Vector keys = objPath.getKeys();
        String frameName = null;
        if (keys != null)
        {
            if (objName.equalsIgnoreCase("IBMHSC_Frame")) 
            {
                Enumeration e = keys.elements();
                while(e.hasMoreElements())
                {
                    CIMProperty key = (CIMProperty)e.nextElement();
                    if (key.getName().equalsIgnoreCase("Name"))
                    {
                        frameName = (String)key.getValue().getValue();
                    }
                }
            }
        }
        
        Lock lock = null;
        
        if (nameSpace.equalsIgnoreCase("root/ibmhscS1_0") && frameName != null)
        {
                                
            lock = Lock.getInstance("root/ibmhscS1_0", frameName);
        }
        
        return lock;
    }

	
}
