/*
 * Resolves names given by the caller to RObjectId handles in the "root/ibmhscS1_0" namespace,
 * covering CECs, frames, partitions, LPAR profiles and system profiles. Each lookup first compares
 * the user-defined name, then falls back to a second identifying value and returns the first
 * match. Partition and system profile lookups start from a CEC id found by getCECObjectId, and
 * LPAR profile lookup chains CEC, then partition, then profile through associators. An RException
 * is printed and yields null, so null means either not found or failure. One stateless shared
 * instance is handed out by getInstance.
 */
package com.ibm.hsc.rep;

import com.ibm.hsc.rep.v50.R50ComputerSystem;
import com.ibm.hsc.rep.v50.R50Frame;
import com.ibm.hsc.rep.v50.R50LparProfile;
import com.ibm.hsc.rep.v50.R50Partition;
import com.ibm.hsc.rep.v50.R50SystemProfile;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public class R50QueryHelper {
	
	/**
	 * Lazily created shared instance, assigned only inside the synchronized getInstance, so
	 * concurrent first calls still create just one.
	 */
	private static R50QueryHelper sHelper = null;
	
	/**
	 * Private so getInstance is the only way to obtain an instance.
	 */
	private R50QueryHelper(){}
	public synchronized static R50QueryHelper getInstance(){
		if(sHelper==null){
			sHelper = new R50QueryHelper();
		}
		return sHelper;
	}
	
    // Looks the CEC up by user defined name first, then by key name.
    public RObjectId getCECObjectId(String cecName)
    {       
        // cecName must not be null: equals is called on it, and the NullPointerException that
        // would follow is not caught by the RException handler.
        try
        {       
               
                RNameSpace ns = RNameSpace.getInstance("root/ibmhscS1_0");
                 
                // enumerate CECs
                RClass cecClass = ns.getRClass(29);                
                
                // First pass loads full objects to read the user-defined name property; a null
                // property simply fails equals and the loop continues.
                for(java.util.Enumeration e = cecClass.enumObjects(); e.hasMoreElements();)
                {
                    RObject computerSystem = (RObject)e.nextElement();
                    if (cecName.equals((String)computerSystem.getProperty(R50ComputerSystem.Index_UserDefinedName)))
                    {
                        return(computerSystem.getObjectId());
                    }    
                }
                
                // Second pass enumerates ids only and reads the key value, so a CEC is still found
                // by its key name when its user-defined name differs.
                for(Enumeration e = cecClass.enumObjectIds(); e.hasMoreElements();)
                {
                        RObjectId oid = (RObjectId)e.nextElement();
                        String n = (String)oid.getKeyValue(R50ComputerSystem.Key_Name);
                        if (cecName.equals(n))
                        {
                                return(oid);
                        }       
                }                    
        }
        catch(RException e)
        {
                // Any RException, from the namespace or an enumeration, ends the search and falls
                // through to the same null as no match.
                System.out.println("ignore the RException...");
                e.printStackTrace();
        }
        return(null);
    }
    
    // Looks the frame up by user defined name first, then by key name.
    public RObjectId getFrameObjectId(String frameName)
    {       
        // Same two-pass search as getCECObjectId, but over the RClass numbered 32 and R50Frame
        // indexes.
        try
        {       
            RNameSpace ns = RNameSpace.getInstance("root/ibmhscS1_0");
             
            // enumerate frames
            RClass frameClass = ns.getRClass(32);                
            
            for(java.util.Enumeration e = frameClass.enumObjects(); e.hasMoreElements();)
            {
                RObject frame = (RObject)e.nextElement();
                if (frameName.equals((String)frame.getProperty(R50Frame.Index_UserDefinedName)))
                {
                    return(frame.getObjectId());
                }    
            }
            
            for(java.util.Enumeration e = frameClass.enumObjectIds(); e.hasMoreElements();)
            {
                    RObjectId oid = (RObjectId)e.nextElement();
                    String n = (String)oid.getKeyValue(R50Frame.Key_Name);
                    if (frameName.equals(n))
                    {
                            return(oid);
                    }       
            }                    
        }
        catch(RException e)
        {
                System.out.println("ignore the RException...");
                e.printStackTrace();
        }
        return(null);
    }

    public RObjectId getPartitionObjectId(String cecName, String partitionName){
    	// An unknown CEC name yields a null id, which the other overload turns into null.
    	return getPartitionObjectId(getCECObjectId(cecName), partitionName);
    }

    public RObjectId getPartitionObjectId(RObjectId cecId, String partitionName){
   	   	
    	// Lets callers chain lookups without their own null checks.
    	if ( cecId == null )
    		return (null);

    	try
			{
				
				 // associators
				 Vector v = cecId.getObject().associators(91);
				 // The associators(91) of the CEC object are the candidates; a null vector ends
				 // the search with null.
				 if ( v == null )
				    return (null);

				// search for partition with matching name
				// go through enumeration searching for desired partition

				for(Iterator i = v.iterator(); i.hasNext();)
				{
					RObject part = (RObject)i.next();
					if (partitionName.equals((String)part.getProperty(R50Partition.Index_UserDefinedName)))
					{
						return(part.getObjectId());
					}
				}

				// Runs only after the user-defined pass fails, so that pass wins: searching "p1"
				// where partition A has user-defined name "p1" and partition B has Name "p1"
				// returns A.
				for(Iterator i = v.iterator(); i.hasNext();)
				{
					RObject part = (RObject)i.next();
					if (partitionName.equals((String)part.getProperty(R50Partition.Index_Name)))
					{
						return(part.getObjectId());
					}
				}
			}
			catch (RException rx)
			{
				System.out.println("ignore the RException...");
				rx.printStackTrace();
			}    

			return (null);
    	
    }    
    
    public RObjectId getLparProfileObjectId(String cecName, String partitionName, String lparProfileName)
    {
    	// Resolves CEC and partition first; if either is unknown, null comes back before any
    	// profile search.
    	RObjectId lparId = getPartitionObjectId(cecName,partitionName);
    	if ( lparId == null )
    		return (null);
    	try
			{
				
				 // associators
				 Vector v = lparId.getObject().associators(120);
				 if ( v == null )
				    return (null);

				// search for lpar profile with matching name
				// go through enumeration searching for desired lpar profile

				for(Iterator i = v.iterator(); i.hasNext();)
				{
					RObject  profile = (RObject)i.next();
					if (lparProfileName.equals((String)profile.getProperty(R50LparProfile.Index_UserDefinedName)))
					{
						return(profile.getObjectId());
					}
				}

				for(Iterator i = v.iterator(); i.hasNext();)
				{
					RObject profile = (RObject)i.next();
					// The fallback compares the SettingID property rather than a name.
					if (lparProfileName.equals((String)profile.getProperty(R50LparProfile.Index_SettingID)))
					{
						return(profile.getObjectId());
					}
				}
			}
			catch (RException rx)
			{
				System.out.println("ignore the RException...");
				rx.printStackTrace();
			}    

			return (null);
  	
    }    

    public RObjectId getSystemProfileObjectId(String cecName, String systemProfileName){
    	// Same chaining as the partition overload: an unknown CEC name gives null.
    	return getSystemProfileObjectId(getCECObjectId(cecName), systemProfileName);
    }

    public RObjectId getSystemProfileObjectId(RObjectId cecId, String systemProfileName){
   	   	
    	if ( cecId == null )
    		return (null);

    	try
			{
				// associators
				Vector v = cecId.getObject().associators(92);
				
				 // The associators(92) of the CEC object are searched; null means no candidates.
				 if ( v == null )
				    return (null);

				// search for system profiles with matching name
				// go through enumeration searching for desired system profile 

				for(Iterator i = v.iterator(); i.hasNext();)
				{
					RObject profile = (RObject)i.next();
					if (systemProfileName.equals((String)profile.getProperty(R50SystemProfile.Index_UserDefinedName)))
					{
						return(profile.getObjectId());
					}
				}

				for(Iterator i = v.iterator(); i.hasNext();)
				{
					RObject profile = (RObject)i.next();
					// Fallback on the Name property, reached only when no user-defined name
					// matched.
					if (systemProfileName.equals((String)profile.getProperty(R50SystemProfile.Index_Name)))
					{
						return(profile.getObjectId());
					}
				}
			}
			catch (RException rx)
			{
				System.out.println("ignore the RException...");
				rx.printStackTrace();
			}    

			return (null);
    	
    }    

}
