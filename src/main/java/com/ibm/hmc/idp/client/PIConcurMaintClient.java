package com.ibm.hmc.idp.client;

import com.ibm.hsc.client.PIHCADevice;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PropertyBean;

import org.snia.wbem.cim.UnsignedInt32;

/**
 * Concurrent maintenance client.
 * The operations here are stubs: capability checks report no support and
 * all other operations return an empty property bean.
 */
public class PIConcurMaintClient
{
	/**
	 * Every stub below returns a new bean built from this single placeholder key, so callers
	 * cannot tell one operation's result from another by its keys.
	 */
	private static final String[]	DUMMY_KEYS	= { "empty" };

	/**
	 * Checks to see if there is support for dynamic allocation +
	 * resources operations on logical partitions.
	 *
	 * @return a short indicating the possible allocation operations.
	 * Zero (0) indicates no support.
	 */
	public static short resourceAllocationSupported( PIHSCCECClient cecClient )
	throws PIHscClientException {
		// Callers treating a nonzero value as some allocation support will always see none,
		// whatever cecClient is passed.
		return (short)0;
	}

	/**
	 * Memory assignment; does nothing here.
	 * @param profile Id of the logical partition that would receive the memory.
	 * @param delta The amount of memory to transfer into the logical partition.
	 * @return an empty PropertyBean.
	 */
	public static PropertyBean assignMemResources(String profile, int delta, PIHSCCECClient cecClient ) throws PIHscClientException {
		// The profile, delta and cecClient are ignored; nothing is sent and no exception is
		// raised, so a caller cannot detect that no memory moved.
		return new PropertyBean( PIConcurMaintClient.DUMMY_KEYS );
	}

	/**
	 * Processor assignment; does nothing here.
	 * @param profile Id of the logical partition that would receive the processors.
	 * @param procType The type of shared Processor.
	 * @param defVPShare The desired percentage for processing units
	 * @param defVP The desired number of processors.
	 * @param sharedProcessorPool Pool number of shared processor pool.
	 * @return an empty PropertyBean.
	 */
	public static PropertyBean assignProcessorResources(String profile, short procType, long defVPShare, int defVP, int sharedProcessorPool, PIHSCCECClient cecClient ) throws PIHscClientException {
		// All processor arguments are ignored, including out-of-range pool numbers or shares; the
		// result is the same placeholder bean every time.
		return new PropertyBean( PIConcurMaintClient.DUMMY_KEYS );
	}

	/**
	 * I/O resource assignment; does nothing here.
	 * @param profile Id of the logical partition that would receive the IO resources.
	 * @param physicalLocCodes The physical location code(s) of the planned I/O resource.
	 * @return an empty PropertyBean.
	 */
	public static PropertyBean assignIOResources(String profile, String[] physicalLocCodes, PIHSCCECClient cecClient ) throws PIHscClientException {
		// A null or empty location code array is accepted without a check, since the array is
		// never read.
		return new PropertyBean( PIConcurMaintClient.DUMMY_KEYS );
	}

	/**
	 * Saving the current partition configuration to a profile; does nothing here.
	 * @param partition Id of the logical partition.
	 * @param profile Id of the System Profile.
	 * @return an empty PropertyBean.
	 */
	public static PropertyBean saveCurrentConfigToProfile(String partition, String profile, PIHSCCECClient cecClient ) throws PIHscClientException {
		// No configuration is written; the profile keeps whatever it held before this call.
		return new PropertyBean( PIConcurMaintClient.DUMMY_KEYS );
	}

	/**
	 *
	 * @param CallingStackType The calling stack type.
	 * @param FruCount The count of FRUs.
	 * @param FruPositions The FRU positions.
	 * @return an empty PropertyBean.
	 */
	public static PropertyBean DisplayServiceEffect( int CallingStackType, int FruCount, String FruPositions, PIHSCCECClient cecClient ) throws PIHscClientException {
		// The FRU count and positions are never compared, so mismatched values raise no error.
		return new PropertyBean( PIConcurMaintClient.DUMMY_KEYS );
	}

	public static PropertyBean QueryServiceLock( PIHSCCECClient cecClient ) throws PIHscClientException {
		return new PropertyBean( PIConcurMaintClient.DUMMY_KEYS );
	}

	/**
	 * The password is not checked or stored; any value, including null, produces the same
	 * placeholder bean.
	 */
	public static PropertyBean SetServiceLock( int function, String password, PIHSCCECClient cecClient ) throws PIHscClientException {
		return new PropertyBean( PIConcurMaintClient.DUMMY_KEYS );
	}

	public static PropertyBean SystemLevelDeactivate( int function, String FruPositions, PIHSCCECClient cecClient ) throws PIHscClientException {
		return new PropertyBean( PIConcurMaintClient.DUMMY_KEYS );
	}

	public static PropertyBean FRULevelDeactivate( int function, String FruPositions, PIHSCCECClient cecClient ) throws PIHscClientException {
		return new PropertyBean( PIConcurMaintClient.DUMMY_KEYS );
	}

	public static PropertyBean FRULevelActivate( int function, String FruPositions, PIHSCCECClient cecClient ) throws PIHscClientException {
		return new PropertyBean( PIConcurMaintClient.DUMMY_KEYS );
	}

	public static PropertyBean FRULevelActivateV2( int function, String FruPositions, short deviceType, PIHSCCECClient cecClient ) throws PIHscClientException {
		return new PropertyBean( PIConcurMaintClient.DUMMY_KEYS );
	}
		
	public static PropertyBean activateFsp( String location, PIHSCCECClient cecClient ) throws PIHscClientException {
		return new PropertyBean( PIConcurMaintClient.DUMMY_KEYS );
	}
	
	public static PropertyBean deactivateFsp( String location, PIHSCCECClient cecClient ) throws PIHscClientException {
		return new PropertyBean( PIConcurMaintClient.DUMMY_KEYS );
	}
	
	public static PropertyBean cleanupFsp(String fruLocation, PIHSCCECClient cecClient ) throws PIHscClientException {
		return new PropertyBean( PIConcurMaintClient.DUMMY_KEYS );
	}
	
	public static boolean isNonConcurrentOperationSupported (PIHSCCECClient cecClient) throws PIHscClientException {
		// Always false, so callers gating non-concurrent steps on this never proceed to them.
		return (false);
	}
	
	public static PropertyBean setSupplementalLock (PIHSCCECClient cecClient) throws PIHscClientException {
		return new PropertyBean( PIConcurMaintClient.DUMMY_KEYS );
	}

	/**
	 * A null lockId is accepted because it is never read.
	 */
	public static PropertyBean clearSupplementalLock (UnsignedInt32 lockId, PIHSCCECClient cecClient) throws PIHscClientException {
		return new PropertyBean( PIConcurMaintClient.DUMMY_KEYS );
	}

	public static PropertyBean SystemLevelActivate( int function, String servicePassword, PIHSCCECClient cecClient ) throws PIHscClientException {
		return new PropertyBean( PIConcurMaintClient.DUMMY_KEYS );
	}

	/**
	 * The lock status argument may be null; it is not unboxed, so no NullPointerException occurs
	 * here.
	 */
	public static PropertyBean ResetServiceLock( int function, String servicePassword, Boolean serviceLockStatus, PIHSCCECClient cecClient ) throws PIHscClientException {
		return new PropertyBean( PIConcurMaintClient.DUMMY_KEYS );
	}
	
	public static PropertyBean RestoreNodeResource( int function, int graphNodeNumber, PIHSCCECClient cecClient ) throws PIHscClientException {
		return new PropertyBean( PIConcurMaintClient.DUMMY_KEYS );
	}

	public static PropertyBean VaryOnResources( int servicePartitionId, Integer[] vpd, PIHSCCECClient cecClient ) throws PIHscClientException {
		return new PropertyBean( PIConcurMaintClient.DUMMY_KEYS );
	}

	public static PropertyBean SlotReservation( int type, int slotnum, String physloc, PIHSCCECClient cecClient )	throws PIHscClientException	{
		return new PropertyBean( PIConcurMaintClient.DUMMY_KEYS );
	}
	
	/**
	 * Always false regardless of the CEC, which lets callers skip every operation in this class
	 * before calling it.
	 */
	public static boolean isCmCapabilitySupported( PIHSCCECClient cecClient ) throws PIHscClientException {
		return false;
	}
	
	/**
	 * Neither HCA device is read, so null targets or sources are accepted.
	 */
	public static PropertyBean AssignHCAResources( PIHCADevice hcaTarget, PIHCADevice hcaSource, PIHSCCECClient cecClient )	throws PIHscClientException	{
		return new PropertyBean( PIConcurMaintClient.DUMMY_KEYS );
	}
}
