package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.PIHscLockPolicy;
import com.ibm.hsc.lock.Lockable;

import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbem.provider20.AssociatorProvider;

public abstract class PIHscProviderBase{

    protected ProviderCIMOMHandle m_CimomHandle = null;
    protected InstanceProvider m_InnerIProvider = null;
    protected AssociatorProvider m_InnerAProvider = null;
    protected String m_Namespace = null;

    /**
     * Called once when CIMOM upon Initialization of this object
     * 
     * @param handle : Cimom Handle
     * @exception CIMException on provider specific errors
     */
    public void initialize(CIMOMHandle handle) throws CIMException {
        HMCLogger.log("Initialize the HSCProviderBase ... " + this); 
        // The handle passed in must be a ProviderCIMOMHandle, or this cast fails.
        m_CimomHandle = (ProviderCIMOMHandle)handle;
        // Get the internal provider that was registered and call it
        m_InnerIProvider = m_CimomHandle.getInternalProvider();
        // The internal provider must also implement AssociatorProvider, or this cast throws
        // ClassCastException during initialization.
        m_InnerAProvider = (AssociatorProvider)m_InnerIProvider; 
    }
    
    /**
     * Called once when CIMOM is unloading the provider
     * 
     * @exception CIMException on provider specific errors
     */
    public void cleanup() throws CIMException {
        // Log a cleanup message
    	HMCLogger.log("In " + this.getClass().getName() + " cleanup");

    	// Call internal provider
    	m_InnerIProvider.cleanup();
    	
    	// Null out the members
    	m_InnerIProvider = null;
    	m_InnerAProvider = null;
    	m_CimomHandle = null;
    }
    
    /**
     * Returns permission status for the user requesting the provider to do any work.
     * 
     * <p>This is a tighten security call to let provider verify permission before
     * providing service.</p>
     * 
     * 
     * @return true if there is permission.
     */
    protected abstract boolean hasPermission();

    /**
     * Locks the CIM Object or instance path, as dictated by lock policy for the method, prior to invoking
     * enumerateInstances or method on Namespace and Classname.
     * 
     * @param methodName name of the method for which lock is needed.
     * @param op the CIM Object or Insatnce Path for which lock is needed.
     * @param inParams <code>Vector </code> of inParams
     * 
     * @return Lockable item for lock.
     * 
     */
    protected Lockable obtainLock(String methodName, CIMObjectPath op, Vector inParams) throws PIHscServerException, CIMException{
    	PIHscLockPolicy lockPolicy = PIHscLockPolicy.getPIHscLockPolicy(op.getObjectName());
        int lockType = lockPolicy.getLockType(methodName);
    	Lockable l = null;
    	// A lock type of -1 means the policy wants no lock for this method. In that case
    	// getLockable is not called and null is returned.
    	if(lockType != -1) {
    		l = getLockable(methodName, op, inParams);
    		// getLockable may return null. The caller then gets null back, which releaseLock
    		// accepts.
    		if(l != null) l.lock(lockType);
    	}
    	return l;
    }

    /**
     * Release the lock on CIM Object path implemented as a Lock object of Region Object.
     * 
     * @param l <code>Lockable </code> item returned by <see cref="ObtainLock">ObtainLock</see>. 
     * This could be a Lock object of Region Object instance.
     * 
     * @return void.
     * 
     */
    protected void releaseLock(Lockable l) {
        // A null Lockable is accepted so that the result of obtainLock can always be passed here.
        if(l == null) return;
        try{
    	l.unlock();
        }catch(PIHscServerException hscExc){
          hscExc.printStackTrace();
        }
    }

    /**
     * <p>Verify that the Cim Object Path setNamespace request is valid for use by 
     * the provider for all the methods we support</p>
     * 
     * @param op <code>CIMObjectPath</code> which has the namespace name
     */
    protected void setNameSpace(CIMObjectPath op) throws CIMException{
        // The first namespace seen is kept for the life of this provider. Later requests must name
        // the same namespace, ignoring case, or they fail with CIM_ERR_INVALID_NAMESPACE.
        if(m_Namespace != null) {
            if(m_Namespace.equalsIgnoreCase(op.getNameSpace()) == true) return;
            else throw new CIMException("CIM_ERR_INVALID_NAMESPACE");
        }

        // If the first path has a null namespace, nothing is fixed yet and the next call sets it.
        m_Namespace = op.getNameSpace();
    }

    /**
     * <p>
     * Gets a Lockable for request associated with the given method on the specified
     * class.
     * </p>
     * 
     * @param methodName Method name for request.
     * @param op CIM class to obtain lock on used for getting Cec instance or Partition instance from Cim Object path.
     * @param inParams <code>Vector </code> of input parameters to provider method.
     * 
     * @return the Lockable to obtain lock for given method, may be null.
     * 
     */
    protected abstract Lockable getLockable(String methodName, CIMObjectPath op, Vector inParams) throws PIHscServerException, CIMException;

}
