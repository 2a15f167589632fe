/*
 * Keeps per-CEC HscInfo entries, each named by a DataTag. Create and set read ComputerSystemName,
 * DataTag and Data from the given instance, look up that CEC's OmCecMgr and let an
 * OmCecHscInfoUpdater push the change. Delete first reads the stored instance to learn which tag
 * to drop. Get and enumerate are passed straight to CimomWrapper over the CIMOM handle, and
 * queries go to an inner provider. The base class wraps every call except execQuery, which this
 * class overrides to call its Impl directly. Failures in the write paths are logged and rethrown
 * as PIHscServerException with an ID per operation.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.objmgr.cec.OmCecHscInfoUpdater;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.UnsignedInt16;

public class PIHscInfoInstProv extends PIHscIProviderBase
{
	
	//-------------------------------------------------------------------------------------------------
	protected String getLockingID(CIMObjectPath op, String methodName, Vector keyPropertyNames)
	throws PIHscServerException, CIMException
	{
		// The locking ID is op's ComputerSystemName key value, or null when op has no such key;
		// methodName and keyPropertyNames play no part.
		return getCecNameFromKeys(op);
	}
	
	//-------------------------------------------------------------------------------------------------
	//-------------------------------------------------------------------------------------------------
	//-------------------------------------------------------------------------------------------------
	//---- InstanceProvider APIs

	//### EnumInstancePath	
	public Vector enumInstancesPathImpl(CIMObjectPath op, boolean deep, 
	                                         CIMClass cimClass)
	throws PIHscServerException,
	       CIMException
	{
		// Returning null means the base class's three-argument enumInstances hands null back to
		// its caller; the localOnly listing goes through enumInstancesImpl instead.
		return null;
	}

	//-------------------------------------------------------------------------------------------------
	//-------------------------------------------------------------------------------------------------
	//-------------------------------------------------------------------------------------------------
	//---- AssociationProvider APIs

	//### Associators
	public Vector associatorsImpl(CIMObjectPath op, CIMObjectPath assocOP,
                                   String resultClass,
                                   java.lang.String role, String resultRole,
                                   boolean includeQualifiers,
                                   boolean includeClassOrigin,
                                   String[] propertyList)
		throws PIHscServerException,
	               CIMException
	{
		// None of the four association hooks looks anything up; each returns null, which the base
		// class passes on unchanged.
		return null;
	}

	//### AssociatorNames
	//-------------------------------------------------------------------------------------------------
	public Vector associatorNamesImpl(CIMObjectPath op,
			CIMObjectPath assocOP, String resultClassName, String role,
			String resultRole)
		throws PIHscServerException,
	                 CIMException
	{
		// associatorNames therefore yields null for any source path or role.
		return null;
	}

	//### References
	//-------------------------------------------------------------------------------------------------
	public Vector referencesImpl(CIMObjectPath op,
			CIMObjectPath assocOP, String resultClass,
			boolean includeQualifiers, boolean includeClassOrigin,
			String[] propertyList)
		throws PIHscServerException,
		       CIMException
	{
		// references likewise yields null whatever result class or property list is asked for.
		return null;
	}

	//### ReferenceNames
	//-------------------------------------------------------------------------------------------------
	public Vector referenceNamesImpl(CIMObjectPath op,
			CIMObjectPath assocOP, String resultClassName)
		throws PIHscServerException,
		       CIMException
	{
		// referenceNames completes the set of association hooks that all return null.
		return null;
	}
	
	//===========================================================================================================
	//===========================================================================================================
	//====================== wrappers ===========================================================================
	
	public static String getCecNameFromKeys(CIMObjectPath op) throws CIMException
	{
		// Scans op's keys in order and returns the value of the first one named
		// ComputerSystemName, or null if none matches; for keys CreationClassName and
		// ComputerSystemName="CEC1", the loop skips the first and returns "CEC1".
		String CecName = null;
		CIMProperty cimProperty = null;
		String keyName = null;

		Vector keyVector = op.getKeys();
		int keySize = keyVector.size();
		for(int index=0;  index<keySize; index++)
		{
			//---- find ComputerSystemName from the key.
			cimProperty = (CIMProperty)keyVector.elementAt(index);
			keyName = cimProperty.getName();
			// The match uses String.equals and is therefore case-sensitive, so a key named
			// computersystemname is not found.
			if(keyName.equals("ComputerSystemName"))
			{
				// The value is cast straight to String, so a key whose value is not a string ends
				// in ClassCastException.
				CecName = (String)(cimProperty.getValue().getValue());
				break;
			}
		}
		return CecName;
	}
	

	//===========================================================================================================
	//===========================================================================================================
	//===========================================================================================================

	public CIMObjectPath createInstanceImpl(CIMObjectPath op,
                                                CIMInstance ci)
		throws PIHscServerException
	{
		// Reads the CEC and tag from ci rather than from op, pushes the data through
		// OmCecHscInfoUpdater and, on success, returns op unchanged as the new instance's path.
		HMCLogger.log("ENTERING createInstanceImpl --> ");
		OmCecMgr omCecMgr = null;
		
		try
		{
		    //---- trace function entry
		    if (Trace.LEVEL >= 1) {
		        Trace.trace("aphihscT",
		                    "-> createInstance");
		    }


		    //---- some debugging code
		    if (Trace.LEVEL >= 2) {
				Trace.trace("aphihscF",
		                	"op = " +  op);
				Trace.trace("aphihscF",
			                "ci = " +  ci);
			}

			//### Get the data from the hscInfo instance
			String systemName =  (String)ci.getProperty("ComputerSystemName").getValue().getValue();

			// Any exception while reading ComputerSystemName or looking up the manager reaches the
			// outer catch and is wrapped with ID 1771.
			omCecMgr = OmCecMgr.getCecMgr(systemName);


			String dataTag =  (String)ci.getProperty("DataTag").getValue().getValue();
			// DataTag is read without a guard, but Data is not: any failure reading it is printed
			// and leaves data empty, and the tag is still pushed.
			String data = "";
			try
			{
				data = (String)ci.getProperty("Data").getValue().getValue();
			}
			catch (Throwable t)
			{
				t.printStackTrace();
			}
				    
		    //#### update CIMInstance data in omlib.
			int size = data.length();
			
	  	  UnsignedInt16 sizeByte =  new UnsignedInt16(size);
	
				// - push lib info
				OmCecHscInfoUpdater omCecHscInfoUpdater = new OmCecHscInfoUpdater(omCecMgr);
				// The updater is built on this CEC's manager, so the tag and data apply to that
				// CEC.
				omCecHscInfoUpdater.pushAndUpdateHscInfo(dataTag, data);
			
		}
		catch(Throwable t)
		{
			HSCLogUtils.serverLog(t, HSCLogUtils._HSCInfoClassLogInfo);
			// Server exceptions keep their own ID; anything else, including Errors because
			// Throwable is caught, is logged and then wrapped with ID 1771.
			if(t instanceof PIHscServerException)
			{
				throw (PIHscServerException)t;
			}
			else
			{
				throw new PIHscServerException("1771", t);
			}
		}
		finally
		{
		    //---- trace function exit
		    if (Trace.LEVEL >= 1) {
		        // The exit trace sits in finally, so it is written after both success and failure.
		        Trace.trace("aphihscT",
		                    "<- createInstance");
		    }
		}
		return op;
	}


	//-------------------------------------------------------------------------------------------------
	public void deleteInstanceImpl(CIMObjectPath op)
	throws PIHscServerException
	{
	    try
	    {
	        //---- trace function entry
	        if (Trace.LEVEL >= 1) {
	            Trace.trace("aphihscT",
	                        "-> deleteInstance");
	        }


	        //---- some debugging code
	        if (Trace.LEVEL >= 2) {
	            Trace.trace("aphihscF",
	                        "op = " +  op);
	        }

	        // The stored instance is fetched from the CIMOM with op as its path, using the
	        // IBMHSC_HscInfo class in m_Namespace; m_Namespace and m_CimomHandle are not declared
	        // in this class.
	        CIMClass hscInfoClass = m_CimomHandle.getClass(new CIMObjectPath("IBMHSC_HscInfo", m_Namespace),
					        false);
	        CIMInstance hscInfoInst =
	        			CimomWrapper.getInstance(m_CimomHandle, op, hscInfoClass, false);

	        if (Trace.LEVEL >= 2) {
	            Trace.trace("aphihscF",
	                        "hscInfoInst = " +  hscInfoInst);
	        }

	        //---- There's been no instance. We just don't do anything
	        if(hscInfoInst == null)
	        {
	        	// Deleting a path that has no stored instance does nothing and raises no error.
	        	return;
	        }

	      //====================================================================================
			OmCecMgr omCecMgr = null;


			//### Get the data from the hscInfo instance
			String systemName =  (String)hscInfoInst.getProperty("ComputerSystemName").getValue().getValue();

			// The CEC and tag come from the stored instance, not from op's keys.
			omCecMgr = OmCecMgr.getCecMgr(systemName);


			String dataTag =  (String)hscInfoInst.getProperty("DataTag").getValue().getValue();
		    
		    //delete it and push it.
			OmCecHscInfoUpdater omCecHscInfoUpdater = new OmCecHscInfoUpdater(omCecMgr);
			// The tag is dropped from the updater before pushHscInfo runs, as two calls, while
			// create and set do both steps in one pushAndUpdateHscInfo call.
			omCecHscInfoUpdater.deleteHscInfo(dataTag);
			omCecHscInfoUpdater.pushHscInfo();
		}
        catch(Throwable t)
        {
            HSCLogUtils.serverLog(t, HSCLogUtils._HSCInfoClassLogInfo);
            if(t instanceof PIHscServerException)
            {
            	throw (PIHscServerException)t;
            }
            else
            {
            	// Non-server failures in delete get ID 177F, separate from 1771 for create and
            	// 1772 for set.
            	throw new PIHscServerException("177F", t);
            }
        }
        finally
        {
            //---- trace function exit
            if (Trace.LEVEL >= 1) {
                Trace.trace("aphihscT",
                            "<- deleteInstance");
            }
        }

	}


	//-----------------------------------------------------------------
	public Vector enumInstancesImpl(CIMObjectPath op, boolean deep,
	                                     CIMClass cimClass)
	throws CIMException
	{
		return CimomWrapper.enumInstances(m_CimomHandle, op, deep, cimClass);
	}

	//-----------------------------------------------------------------
	public Vector enumInstancesImpl(CIMObjectPath op, boolean deep,
	                                     CIMClass cimClass, boolean localOnly)
	throws CIMException
	{
		// The localOnly listing, reached from the base class's enumInstances overload, is read
		// straight from the CIMOM through CimomWrapper with no HscInfo-specific filtering.
		return CimomWrapper.enumInstances(m_CimomHandle, op, deep, cimClass, localOnly);
	}
	    
	//-----------------------------------------------------------------
	public Vector execQuery(CIMObjectPath op, String query,
                                 int queryLanguage_unused, CIMClass cimClass)
	throws CIMException
	{
		// Overrides the base execQuery, so a query skips setting the namespace, the hasPermission
		// check, the lock and the exception translation, and goes straight to execQueryImpl.
		return execQueryImpl(op, query, queryLanguage_unused, cimClass);
	}

	//-----------------------------------------------------------------
	public Vector execQueryImpl(CIMObjectPath op, String query,
                                 int queryLanguage_unused, CIMClass cimClass)
		throws CIMException
	{
		// m_InnerIProvider is not declared in this class; the query, language value and class are
		// forwarded to it unchanged.
		return m_InnerIProvider.execQuery(op, query, queryLanguage_unused, cimClass);
	}


	//### GetInstance
	public CIMInstance getInstanceImpl(CIMObjectPath op, CIMClass cimClass,
                                        boolean localOnly)
	throws CIMException
	{

	    // Reads go to the CIMOM repository through CimomWrapper while the base getInstance holds
	    // its lock.
	    return (CimomWrapper.getInstance(m_CimomHandle, op, cimClass, localOnly));
	}

	//### SetInstance
	public void setInstanceImpl(CIMObjectPath op, CIMInstance ci)
	throws PIHscServerException
	{
		// Does the same steps as createInstanceImpl, but writes no HMCLogger entry line, returns
		// no path and wraps non-server failures with ID 1772.
		OmCecMgr omCecMgr = null;
		
		try
		{
		    //---- trace function entry
		    if (Trace.LEVEL >= 1) {
		        Trace.trace("aphihscT",
		                    "-> setInstance");
		    }


		    //---- some debugging code
		    if (Trace.LEVEL >= 2) {
				Trace.trace("aphihscF",
		                	"op = " +  op);
				Trace.trace("aphihscF",
			                "ci = " +  ci);
			}

			//### Get the data from the hscInfo instance
			String systemName =  (String)ci.getProperty("ComputerSystemName").getValue().getValue();

			omCecMgr = OmCecMgr.getCecMgr(systemName);


			String dataTag =  (String)ci.getProperty("DataTag").getValue().getValue();
			String data = "";
			try
			{
				// As in create, a failure reading Data is printed and the push goes ahead with
				// empty data.
				data = (String)ci.getProperty("Data").getValue().getValue();
			}
			catch (Throwable t)
			{
				t.printStackTrace();
			}
			
			OmCecHscInfoUpdater omCecHscInfoUpdater = new OmCecHscInfoUpdater(omCecMgr);
			// Set makes the same updater call as create, so both operations reach the CEC through
			// one push path.
			omCecHscInfoUpdater.pushAndUpdateHscInfo(dataTag, data);
				
		}
		catch(Throwable t)
		{
			HSCLogUtils.serverLog(t, HSCLogUtils._HSCInfoClassLogInfo);
			if(t instanceof PIHscServerException)
			{
				throw (PIHscServerException)t;
			}
			else
			{
				throw new PIHscServerException("1772", t);
			}
		}
		finally
		{
		    //---- trace function exit
		    if (Trace.LEVEL >= 1) {
		        Trace.trace("aphihscT",
		                    "<- setInstance");
		    }
		}
	    
	}
	
}
