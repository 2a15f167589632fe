package com.ibm.hsc.objmgr.lpar.migration.ffj;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigProgressBean;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.client.migration.PIMigVscsiBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.FspMigCorrelation;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;

/**
 * OmLparMigLogger: This class is for logging status for the partition migration.
 * 
 * If one or more errors occur during the migration, then the logging information
 * can be retrieved by HSC from the origin CEC and be reported.
 * 
 * This logger is restricted for LPM only, and handles all the works regarding accessing the transaction files in HSC.
 *
 */
public class OmLparMigLogger
{
	UnsignedInt64 mStreamId;
	byte[] mStreamIdBytes; 
	OmLparMgr mSrcLparMgr;
	OmLparMgr mDestLparMgr;
	int mMigType;
	PIMigVscsiBean mVscsiBean;
	PIMigProgressBean mProgressBean;
	private byte[] mSrcCorrelationData = null;
	private byte[] mDestCorrelationData = null;
	private String mDestCecName = null;
	private UnsignedInt16 mSrcMspId = null;
	private UnsignedInt16 mDestMspId = null;

	//Migration runtime steps
	public static final int MIG_STEP_BEGIN = 0;		
	public static final int MIG_STEP_ENABLE_SRC_SUSP = 1;
	public static final int MIG_STEP_GARD_SRC_VIOS = 2;
	public static final int MIG_STEP_GARD_DEST_VIOS = 3;
	public static final int MIG_STEP_CHECKING = 4;
	public static final int MIG_STEP_CREATE_DEST_PARTITION = 5;
	public static final int MIG_STEP_CFG_VSCSI_ADAPTER = 6;
	public static final int MIG_STEP_ENABLE_DEST_SUSP = 7;
	public static final int MIG_STEP_COPY_PROFILE = 8;
	public static final int MIG_STEP_CREATE_DEST_PROFILE = 9;
	public static final int MIG_STEP_SET_DEST_DEF_PROF = 10;
	public static final int MIG_STEP_SET_DEST_ACT_PROF = 11;
	public static final int MIG_STEP_ADD_VSCSI_ADAPTER = 12;
	public static final int MIG_STEP_DLPAR_ADD_VSCSI_ADAPTER = 13;
	public static final int MIG_STEP_TRANS_PAR_DATA = 14;
	public static final int MIG_STEP_START_DEST_MSP = 15;
	public static final int MIG_STEP_START_SRC_MSP = 16;
	public static final int MIG_STEP_PREPARE_MIG= 17;
	public static final int MIG_STEP_ABORT_SRC_MSP = 18;
	public static final int MIG_STEP_SUSP_SRC = 19;
	/**
	 * Shares value 17 with MIG_STEP_PREPARE_MIG, so the two steps cannot be told apart in the
	 * saved status.
	 */
	public static final int MIG_STEP_END_DEST_MSP = 17;
	public static final int MIG_STEP_QUERY_DEST_VSCSI = 20;
	public static final int MIG_STEP_QUERY_SRC_VSCSI = 21;
	public static final int MIG_STEP_CLEAR_SRC_SUSP = 22;
	public static final int MIG_STEP_CLEAR_DEST_SUSP = 23;
	public static final int MIG_STEP_DLPAR_RM_VSCSI_ADAPTER = 24;
	public static final int MIG_STEP_RM_VSCSI_ADAPTER = 25;
	public static final int MIG_STEP_CHG_DEST_VIOS_PROFILE = 26;
	public static final int MIG_STEP_CHG_SRC_VIOS_PROFILE = 27;
	public static final int MIG_STEP_RM_SRC_PROF = 28;
	public static final int MIG_STEP_RM_SRC_PAR = 29;
	
	
	/**
	 * Side selectors for clearCorrelationData: BOTH passes both tests there.
	 */
	private static final int MIG_SIDE_SRC = 0;
	private static final int MIG_SIDE_DEST = 1;
	private static final int MIG_SIDE_BOTH = 2;
	
	
	public OmLparMigLogger(UnsignedInt64 streamId, byte[] streamIdBytes, OmLparMgr srcLparMgr, PIMigPropBean propBean)
		throws PIHscServerException
	{
		// Kept so source correlation data can name the destination CEC before the destination
		// partition exists.
		mDestCecName = propBean.getDestCecMtms();	//This is in case we need it, otherwise we wait till inside migration to get it
		mStreamIdBytes = streamIdBytes;
		mStreamId = streamId;
		mSrcLparMgr = srcLparMgr;
		mDestLparMgr = null;
		mMigType = propBean.getMigrationType();
    	mVscsiBean = propBean.getVscsiBean();
		    	
    	mProgressBean = new PIMigProgressBean();
    	mProgressBean.setStreamId(mStreamId.toString());
    	mProgressBean.setSrcCecMtms(mSrcLparMgr.getCecMgr().getSysName());
    	mProgressBean.setSrcLparId(mSrcLparMgr.getLparIndex());
    	mProgressBean.setDestCecMtms(propBean.getDestCecMtms());
    	mProgressBean.setVscsiBean(mVscsiBean);
    	mProgressBean.setDestLparId(propBean.getDestLparId());
    	mProgressBean.setMigrationType(propBean.getMigrationType());
    	
    	String mspStr = propBean.getSrcSelMspName();	//make sure there is one
    	if (mspStr != null){
    		// The selected MSP name is expected as the numeric id followed by "*"; without "*"
    		// substring throws, and a non-number makes parseInt throw.
    		mspStr = mspStr.substring(0, mspStr.indexOf("*"));
    		int id = Integer.parseInt(mspStr);
    		mProgressBean.setSrcMspId(id);
    	}
    	mspStr = propBean.getDestSelMspName();	//make sure there is one
    	if (mspStr != null){
    		mspStr = mspStr.substring(0, mspStr.indexOf("*"));
    		int id = Integer.parseInt(mspStr);
    		mProgressBean.setDestMspId(id);
    	}
    	
    	mProgressBean.setStatus(MIG_STEP_BEGIN);
    	
    	// The transaction file is written at construction, so a record exists with status BEGIN
    	// before any step runs.
    	saveFile();

	}
	
	
	/**
	 * Save the contents of the transaction file.
	 * @throws PIHscServerException
	 */
	public void saveFile() throws PIHscServerException
	{
			
		try {
			HMCLogger.log("saving transaction file");
			mProgressBean.write();
		} catch (Exception e) {
			e.printStackTrace();
			// Any write failure is reported as a server exception with code A200, so callers stop
			// the step.
			throw new PIHscServerException("A200", null);
		}
			
	}

			
			
	/**
	 * Set the destination side lpar manager, as it may not be available when the transaction is open.
	 * Also, build the destination correlation data.
	 */

	public void setDestLparMgr(OmLparMgr lparMgr){
		mDestLparMgr = lparMgr;
		mProgressBean.setDestLparId(mDestLparMgr.getLparIndex());
		// Passing true rebuilds the source data so it carries the real destination CEC and
		// partition id instead of the 0xffff placeholder.
		buildCorrelationData(true);						//build the real one
	}
	
	/**
	 * Set the MSP ids for use in the correlation data
	 */
	public void setMspIds(int srcMspId, int destMspId){
		mSrcMspId = new UnsignedInt16(srcMspId);
		mDestMspId = new UnsignedInt16(destMspId);
		
		mProgressBean.setSrcMspId(srcMspId); 
		mProgressBean.setDestMspId(destMspId);
		// Existing buffers get the MSP id patched in place; buildCorrelationData(false) then
		// creates only buffers that are still null.
		if (mSrcCorrelationData != null){
			FspMigCorrelation.setMspId(srcMspId, mSrcCorrelationData);
		}
		if (mDestCorrelationData != null){
			FspMigCorrelation.setMspId(destMspId, mDestCorrelationData);
		}
		buildCorrelationData(false);
	}
	
	public void setSrcMigState(int state) throws PIHscServerException{
		if (mProgressBean.setSrcMigState(state)){
			saveFile();
		}
	}
	
	public void setDestMigState(int state) throws PIHscServerException{
		if (mProgressBean.setDestMigState(state)){
			saveFile();
		}
	}

	/**
	 * Store the status of migration in the transaction file and in the
	 * correlation data of the partitions.
	 * 
	 *    0: Begin
	 *    1: Enable Source MSP Suspension
	 *    2: Gard Source VIOS IO 
	 *    3: Gard Destination VIOS IO
	 * 	  4: Checking
	 *    5: Create Destination Partition
	 *    6: Configure VSCSI Adapter
	 *    7: Enable Destination MSP Suspension
	 *    8: Copy Profile
	 *    9: Create Destination profile
	 *   10: Set Destination MSP profile as Default
	 *   11: Set Destination MSP profile as Activated
	 *   12: Add VSCSI Adapter
	 *   13: Add VSCSI Adapter Dynamically
	 *   14: Transfer Partition Data
	 *   15: Start Destination MSP
	 *   16: Start Source MSP
	 *   17: Prepare Migration / End Destination MSP
	 *   18: Abort Source MSP
	 *   19: Suspend Source
	 *   20: Query Destination MSP VSCSI
	 *   21: Query Source MSP VSCSI
	 *   22: Clear Source MSP Suspension
	 *   23: Clear Destination MSP Suspension
	 *   24: Dynamically Remove VSCSI Adapter
	 *   25: Remove VSCSI Adapter
	 *   26: Change VSCSI Adapter on Destination VIOS
	 *   27: Change VSCSI Adapter on Source VIOS
	 *   28: Remove Source MSP profile 
	 *   29: Remove Source MSP
	 *   
	 * @param status
	 * @throws PIHscServerException
	 */
	public void migrationLog(int status) throws PIHscServerException
	{
		setCorrelationData(status);							//save state to correlation data and transaction file
	}
	
	/**
	 * Clear all migration log data.
	 */
	public void migrationClose() throws PIHscServerException
	{
		try {							//we drop our data here
			String destLparName = null;
			if (mDestLparMgr != null) destLparName = mDestLparMgr.getLparName();
			// The transaction file is deleted before correlation data is cleared; any failure is
			// rethrown as A200.
			PIMigProgressBean.delete(mStreamId.toString(), mSrcLparMgr.getLparName(), destLparName);
			clearCorrelationData(MIG_SIDE_BOTH);
		} catch (Exception e) {
			e.printStackTrace();
			throw new PIHscServerException("A200", null);
		}
	}
	
	/**
	 * Clear the correlation data of the given side(s).
	 * @param lparSide
	 */
	private void clearCorrelationData(int lparSide) throws PIHscServerException
	{
		// Each side is cleared separately and its failures are only printed, so a failure on one
		// side still lets the other be cleared.
		if (lparSide != MIG_SIDE_DEST)
		{
			try{
				// Clear the correlation data for the original MSP
				mSrcLparMgr.getCecMgr().getCmdHelper().clearMigCorrelationData(mSrcLparMgr.getLparIndexUint16());
			}catch(Throwable t){
				t.printStackTrace();
			}
		}

		if (lparSide != MIG_SIDE_SRC)
		{
			try{
				if (mDestLparMgr != null){
					// Clear the correlation data for the new creation MSP
					mDestLparMgr.getCecMgr().getCmdHelper().clearMigCorrelationData(mDestLparMgr.getLparIndexUint16());
				}
			}catch(Throwable t){
				t.printStackTrace();
			}
		}
	}
	
	/**
	 * Update the correlation data / transaction file after we move to another step.
	 * @param step
	 */
	private void setCorrelationData(int step) throws PIHscServerException
	{
		mProgressBean.setStatus(step);
		saveFile();
		
		// Built lazily so logging a step before setMspIds or setDestLparMgr still has source data
		// to update.
		if (mSrcCorrelationData == null){
			buildCorrelationData(false);
		}

		// The file is saved before the correlation data is pushed, so the file already has the
		// step if the push throws.
		mSrcCorrelationData = FspMigCorrelation.setStatus(step, mSrcCorrelationData);
		mSrcLparMgr.getCecMgr().getCmdHelper().setMigCorrelationData(mSrcLparMgr.getLparIndexUint16(), mSrcCorrelationData);
		
		// Destination data is sent only once the destination partition is known; before that only
		// the source carries the step.
		if (mDestLparMgr != null){
			mDestCorrelationData = FspMigCorrelation.setStatus(step, mDestCorrelationData);
			mDestLparMgr.getCecMgr().getCmdHelper().setMigCorrelationData(mDestLparMgr.getLparIndexUint16(), mDestCorrelationData);
		}
	}
	
	/**
	 * Set/Update correlation data
	 */
	private void buildCorrelationData(boolean everything)
	{
		// Migration type 0 is treated as live; every other type is built as not live.
		boolean isLive =  (mMigType == 0);
		if (mSrcCorrelationData == null || everything == true){
			// Without a destination partition yet, the destination
			// partition id is unknown (0xffff).
			if (mDestLparMgr != null)
				mSrcCorrelationData = FspMigCorrelation.buildCorrelationData(true, isLive, mStreamIdBytes, 
						mDestLparMgr.getCecMgr().getSysName(), mDestLparMgr.getLparIndex(), mSrcMspId);
			else
				mSrcCorrelationData = FspMigCorrelation.buildCorrelationData(true, isLive, mStreamIdBytes, 
						mDestCecName, 0xffff, mSrcMspId);
				
		}
		// Destination data is built only once; later calls never rebuild it, so only setMspIds
		// patches its MSP id.
		if (mDestCorrelationData == null){
			mDestCorrelationData = FspMigCorrelation.buildCorrelationData(false, isLive, mStreamIdBytes,
					mSrcLparMgr.getCecMgr().getSysName(), mSrcLparMgr.getLparIndex(), mDestMspId);
		}
	}
}
