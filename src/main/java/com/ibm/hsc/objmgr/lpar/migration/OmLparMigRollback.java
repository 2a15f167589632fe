/*
 * Recovers a partition migration that stopped partway, either by finishing it on one side or by
 * rolling it back. A constructor first resolves the progress bean, found by stream id or partition
 * name or, in force mode, built from the partition's correlation data; it also records this side's
 * migration state and whether this side is the source. recover then runs internalRecover and
 * deletes the stored bean. For a both-side recovery, internalRecover first builds and recovers a
 * second instance for the partner partition, which shares the bean and the detail list. It then
 * looks up an action in a state table keyed by both sides' states and runs it while holding a Lock
 * and an FspLockHelper CEC lock. The force flag turns most failures into entries in the shared
 * detail list instead of exceptions.
 */
package com.ibm.hsc.objmgr.lpar.migration;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigProgressBean;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.client.migration.PIMigVscsiBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.FspMigCorrelation;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.lock.Lock;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.lpar.dlpar.OmLparVioDlparAct;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50Partition;
import com.ibm.hsc.rep.v50.R50VirtualSCSI;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

public class OmLparMigRollback {
	/**
	 * Recover type set by the partner constructor: only this side is recovered, and no partner
	 * instance is created.
	 */
	private static final int ROLLBACK_TYPE_ONE_SIDE =0;
	public static final int ROLLBACK_TYPE_BOTH_SIDE =1;
	/**
	 * Values for the from argument of the public constructor. They limit which name lookups
	 * findProgBeanByLparName tries and, when no bean is found, set mIsSource; UNKNOWN leaves
	 * mIsSource at its default of false.
	 */
	public static final int ROLLBACK_FROM_SRC =0;
	public static final int ROLLBACK_FROM_DEST =1;
	public static final int ROLLBACK_FROM_UNKNOWN =2;
	
	// info about the migration requested
	private PIMigProgressBean mProgBean=null;
	
	// determine if the call is made by auto recover
	// need to relay back more detail info
	private boolean mAutoRecover=false;
	
	/**
	 * Manager of the partition being recovered; every FSP command and the CEC that gets locked
	 * come from it.
	 */
	private OmLparMgr mLparMgr=null;
	
	// if true, this lpar mgr is for source lpar
	// if false, this lpar mgr is for dest lpar
	private boolean mIsSource;
	
	// if the prog bean is created based on correlation data
	private boolean mProgBeanFromCorrData=false;
	
	// my migration state
	private int mMigState=-1;

	// the other side migration state
	private int mOtherMigState=-1;
	
	// determine if we can use force mode
	// if true, we try to recover as much as we can and report all the errors to client
	private boolean mForce=false;
	
	/**
	 * Created lazily by getRmcCmdHelper and reused for all later RMC calls of this instance.
	 */
	private OmLparMigRmcCmdHelper mRmcCmdHelper=null;
	
	// detailed info list for partial success scenario
	private Vector mDetailedInfoList=null;
	
	/**
	 * Only BOTH_SIDE makes internalRecover recover the partner first. The auto constructor always
	 * sets BOTH_SIDE, and the partner constructor always sets ONE_SIDE.
	 */
	private int mRecoverType=ROLLBACK_TYPE_ONE_SIDE;

	/**
	 * Actions read from the recover act tables. internalRecover turns CHECK_STATUS,
	 * NO_ACTION_LATER and WAIT_FOR_ABORT into other actions; NO_ACTION, NO_ACTION_COMP and any
	 * other leftover value fall to the branch that only finalizes and clears.
	 */
	private static final int RECOVER_ROLLBACK=0;
	private static final int RECOVER_KEEP_GOING=1;
	private static final int RECOVER_NO_ACTION=2;
	private static final int RECOVER_CHECK_STATUS=3;
	private static final int RECOVER_INVALID=4;
	private static final int RECOVER_NO_ACTION_COMP=5;
	private static final int RECOVER_NO_ACTION_ABORT=6;
	private static final int RECOVER_NO_ACTION_LATER=7;
	
	/**
	 * internalRecover handles WAIT_FOR_ABORT exactly like NO_ACTION_LATER: an error without force,
	 * and a forced abort, cleanup or rollback with it.
	 */
	private static final int RECOVER_WAIT_FOR_ABORT=8;
	
	// FSP migration states, in the order of the rows and columns of the recover act tables
	private static final int[] MIG_STATES= {
		9, 
		10, 
		12, 
		13, 
		14, 
		15, 
		16, 
		-1
	};
	
	// The diagram in rows represents the acts that this partition
	// should take depending on its partner migstate
	private static final int[][] RECOVER_ACTS_SRC= {
		{RECOVER_CHECK_STATUS, RECOVER_NO_ACTION, RECOVER_NO_ACTION, RECOVER_NO_ACTION, RECOVER_NO_ACTION, RECOVER_WAIT_FOR_ABORT, RECOVER_KEEP_GOING, RECOVER_CHECK_STATUS},
		{RECOVER_NO_ACTION_ABORT, RECOVER_NO_ACTION_ABORT, RECOVER_NO_ACTION_ABORT, RECOVER_INVALID, RECOVER_INVALID, RECOVER_INVALID, RECOVER_KEEP_GOING, RECOVER_CHECK_STATUS},
		{RECOVER_NO_ACTION_ABORT, RECOVER_NO_ACTION_ABORT, RECOVER_NO_ACTION_ABORT, RECOVER_NO_ACTION_ABORT, RECOVER_NO_ACTION_ABORT, RECOVER_NO_ACTION_ABORT, RECOVER_KEEP_GOING, RECOVER_NO_ACTION_ABORT},
		{RECOVER_WAIT_FOR_ABORT, RECOVER_NO_ACTION_LATER, RECOVER_NO_ACTION_ABORT, RECOVER_WAIT_FOR_ABORT, RECOVER_WAIT_FOR_ABORT, RECOVER_WAIT_FOR_ABORT, RECOVER_KEEP_GOING, RECOVER_NO_ACTION_ABORT},
		{RECOVER_WAIT_FOR_ABORT, RECOVER_NO_ACTION_LATER, RECOVER_NO_ACTION_ABORT, RECOVER_NO_ACTION_LATER, RECOVER_NO_ACTION_LATER, RECOVER_NO_ACTION_LATER, RECOVER_KEEP_GOING, RECOVER_NO_ACTION_ABORT},
		{RECOVER_CHECK_STATUS, RECOVER_NO_ACTION_LATER, RECOVER_CHECK_STATUS, RECOVER_NO_ACTION_LATER, RECOVER_NO_ACTION_LATER, RECOVER_NO_ACTION_LATER, RECOVER_NO_ACTION_LATER, RECOVER_NO_ACTION_ABORT},
		{RECOVER_KEEP_GOING, RECOVER_NO_ACTION_LATER, RECOVER_NO_ACTION_ABORT, RECOVER_NO_ACTION_LATER, RECOVER_NO_ACTION_LATER, RECOVER_NO_ACTION_LATER, RECOVER_KEEP_GOING, RECOVER_NO_ACTION},
		{RECOVER_INVALID, RECOVER_INVALID, RECOVER_INVALID, RECOVER_INVALID, RECOVER_INVALID, RECOVER_INVALID, RECOVER_INVALID, RECOVER_INVALID}
	};

	// The diagram in rows represents the acts that this partition
	// should take depending on its partner migstate
	private static final int[][] RECOVER_ACTS_DEST= {
		{RECOVER_CHECK_STATUS, RECOVER_CHECK_STATUS, RECOVER_CHECK_STATUS, RECOVER_CHECK_STATUS, RECOVER_CHECK_STATUS, RECOVER_CHECK_STATUS, RECOVER_KEEP_GOING, RECOVER_NO_ACTION},
		{RECOVER_ROLLBACK, RECOVER_ROLLBACK, RECOVER_ROLLBACK, RECOVER_NO_ACTION_LATER, RECOVER_NO_ACTION_LATER, RECOVER_NO_ACTION_LATER, RECOVER_NO_ACTION_LATER, RECOVER_ROLLBACK},
		{RECOVER_ROLLBACK, RECOVER_ROLLBACK, RECOVER_ROLLBACK, RECOVER_ROLLBACK, RECOVER_ROLLBACK, RECOVER_NO_ACTION_LATER, RECOVER_ROLLBACK, RECOVER_ROLLBACK},
		{RECOVER_WAIT_FOR_ABORT, RECOVER_WAIT_FOR_ABORT, RECOVER_WAIT_FOR_ABORT, RECOVER_WAIT_FOR_ABORT, RECOVER_WAIT_FOR_ABORT, RECOVER_WAIT_FOR_ABORT, RECOVER_WAIT_FOR_ABORT, RECOVER_WAIT_FOR_ABORT},
		{RECOVER_WAIT_FOR_ABORT, RECOVER_WAIT_FOR_ABORT, RECOVER_WAIT_FOR_ABORT, RECOVER_WAIT_FOR_ABORT, RECOVER_WAIT_FOR_ABORT, RECOVER_WAIT_FOR_ABORT, RECOVER_WAIT_FOR_ABORT, RECOVER_WAIT_FOR_ABORT},
		{RECOVER_CHECK_STATUS, RECOVER_WAIT_FOR_ABORT, RECOVER_ROLLBACK, RECOVER_INVALID, RECOVER_NO_ACTION_LATER, RECOVER_NO_ACTION_LATER, RECOVER_INVALID, RECOVER_ROLLBACK},
		{RECOVER_KEEP_GOING, RECOVER_WAIT_FOR_ABORT, RECOVER_KEEP_GOING, RECOVER_WAIT_FOR_ABORT, RECOVER_WAIT_FOR_ABORT, RECOVER_WAIT_FOR_ABORT, RECOVER_KEEP_GOING, RECOVER_KEEP_GOING},
		{RECOVER_INVALID, RECOVER_INVALID, RECOVER_INVALID, RECOVER_INVALID, RECOVER_INVALID, RECOVER_INVALID, RECOVER_INVALID, RECOVER_INVALID}
	};

	
	/**
	 * Package-private constructor for automatic recovery. The partition is taken as the source,
	 * and the bean is read by stream id alone, so mProgBean stays null when no bean exists for
	 * that id. Setting mAutoRecover makes internalRecover wrap its errors in A2E8 and, when there
	 * is no bean, do a hypervisor-only abort and clear instead of throwing.
	 */
	OmLparMigRollback(OmLparMgr lparMgr,
					UnsignedInt64 streamId) throws PIHscServerException, RException
	{
		HMCLogger.log("Starts auto migration recover:" + lparMgr.getLparName());
		mAutoRecover=true;
		mDetailedInfoList=new Vector();
		
		mLparMgr = lparMgr;
		// this must be for source lpar
		mIsSource=true;
		mForce = false;
		mRecoverType=ROLLBACK_TYPE_BOTH_SIDE;
		
		HMCLogger.log("create prog bean from prop bean");
		// phyp must exist, capabilities must be right before creating progbean
		checkPhyp();
		// mMigState is still -1 here, so getMigState queries the FSP; if that query fails the
		// state stays -1.
		mMigState = getMigState();
		mProgBean = PIMigProgressBean.read(streamId.toString(), null, null);
	}
	
	// from is one of the above rollback from
	public OmLparMigRollback(OmLparMgr lparMgr,
					boolean force,
					int rollBackType,
					int from) throws PIHscServerException, RException
	{
		// Resolves the bean in one of three ways: by partition name in state 9, where correlation
		// data is not read; by partition name when the correlation data is null or empty;
		// otherwise by the correlation stream id, falling back with force to a bean built from the
		// correlation data.
		HMCLogger.log("migration rollback for " + lparMgr.getLparName()+" rollbacktype: "+rollBackType+" force: "+force+" from: "+from);
		mLparMgr = lparMgr;
		mForce = force;
		mRecoverType=rollBackType;
		mDetailedInfoList=new Vector();
		
		// phyp must exist, capabilities must be right before creating progbean
		checkPhyp();

		// The existence of the prog bean determines if this is our partition
		// Then is our partition a source partition?
		// need to check it only after prog bean is found
		mMigState= getMigState();
		// In state 9, A29E is recorded first; the name lookup then also records A2C2 if it finds
		// nothing.
		if (mMigState==9)
		{
			addDetailInfo("A29E",new String[] {mLparMgr.getLparName()});
			HMCLogger.log("Mig mode is 0x09, cannot get the correlation data");
			findProgBeanByLparName(from,"A2C2");
		}
		else
		{
			// get info from correlation data
			FspMigCorrelation correlationData = getCorrelationData();
			if(correlationData==null || correlationData.isEmpty()){
				HMCLogger.log("Correlation data is null or empty, try to get the prog bean based on lpar name");
				findProgBeanByLparName(from,"A2C3");
			}
			else {
				UnsignedInt64 streamId = correlationData.getStreamId();
				HMCLogger.log("try to get prog bean with streamId " + streamId);
				mProgBean = PIMigProgressBean.read(streamId.toString(), null, null);
				// Without force a stored bean is required. With force a temporary bean is built
				// and flagged, so the partner instance can later write its own MSP id and state
				// into it.
				if (mProgBean == null) {
					if (!mForce) {
						throw new PIHscServerException("A2C4");
					}

					buildProgBeanFromCorrelationData(correlationData, mMigState);
				}
			}	
		}

		// The bean decides the side by comparing this CEC's system name with the source MTMS. For
		// a bean built from correlation data this matches its isSource flag, because the builder
		// writes this CEC's name into the matching side. Only without a bean does from decide.
		if (mProgBean!=null)
			mIsSource = mLparMgr.getCecMgr().getSysName().equals( mProgBean.getSrcCecMtms() );
		else // from can be source, dest or unknown
		if (from!=ROLLBACK_FROM_UNKNOWN)
			mIsSource = (from==ROLLBACK_FROM_SRC);
	}
	
	// constructor used by the rollback on the other side
	private OmLparMigRollback(OmLparMgr lparMgr, 	// this should be lparmgr of the other side
									PIMigProgressBean progBean, // mProgBean
									int fromMigState, // mMigState of the this side
									boolean isSource, // mIsSource is the correct value when creating this rollback obj
									Vector detailInfoList, // mDetailInfoList
									boolean force, // mForce
									boolean progBeanFromCorrDat
									) throws PIHscServerException, RException
	{
		// Builds the partner's instance from the caller's bean, detail list, force flag and
		// correlation flag, with isSource already inverted. The caller's state becomes
		// mOtherMigState, and the partner's own state is queried here. When the bean was built
		// from correlation data, the partner's MSP id and state go into the partner's half of the
		// shared bean, so the caller's later getRecoverAct sees them.
		HMCLogger.log("create rollback obj for the other side");

		mLparMgr=lparMgr;
		mProgBeanFromCorrData= progBeanFromCorrDat;
		mProgBean = progBean;
		
		// the migstate of this side (parameter passed in) will be the migstate of the other side (this side)
		mOtherMigState = fromMigState;				
		
		mIsSource =isSource; 
		
		// need to init mMigState. 
		checkPhyp();
		mMigState = getMigState();
		
		mDetailedInfoList = detailInfoList;
		
		if (mProgBeanFromCorrData && mMigState!=9)
		{
			FspMigCorrelation correlationData = getCorrelationData();
			if(correlationData!=null && !correlationData.isEmpty())
			{
				if (mIsSource)
				{
					mProgBean.setSrcMspId(correlationData.getMspId().intValue());
					mProgBean.setSrcMigState(mMigState);
				}
				else
				{
					mProgBean.setDestMspId(correlationData.getMspId().intValue());
					mProgBean.setDestMigState(mMigState);
				}
			}
		}
		
		mForce = force;	
		// One side only, so the partner's internalRecover never recurses back to the caller.
		mRecoverType=ROLLBACK_TYPE_ONE_SIDE;
	}
	
	/**
	 * Reads the bean by this partition's name as source, then as destination. from limits the
	 * reads: ROLLBACK_FROM_SRC tries only the source read, and ROLLBACK_FROM_DEST tries only the
	 * destination read. If neither read finds a bean, the given error code is added to the detail
	 * list rather than thrown.
	 */
	private void findProgBeanByLparName(int from, String errorCodeIfNotFound) throws PIHscServerException{
		HMCLogger.log("findProgBeanByLparName: "+mLparMgr.getLparName()+" from: "+from);
		if (from!=ROLLBACK_FROM_DEST)
		{
			mProgBean = PIMigProgressBean.read(null, mLparMgr.getLparName(), null);
		}
		if (mProgBean==null && from!=ROLLBACK_FROM_SRC)
		{
			mProgBean = PIMigProgressBean.read(null, null, mLparMgr.getLparName());
		}
		if (mProgBean==null){
			addDetailInfo(errorCodeIfNotFound, null);		
		}
	}
	
	/**
	 * Builds a bean from what the correlation data and this partition's manager give: stream id,
	 * status, migration type (0 when active, otherwise 2), and this side's state, MTMS, partition
	 * id and MSP id, plus the partner's CEC and partition id. The partner's state and MSP id are
	 * not set here; the partner constructor fills them in.
	 */
	private void buildProgBeanFromCorrelationData(FspMigCorrelation correlationData, int migState)
	{
		HMCLogger.log("build progbaen from corralation data");
		mIsSource = correlationData.isSource();
		mProgBean = new PIMigProgressBean();	
		mProgBeanFromCorrData=true;

		mProgBean.setStreamId(correlationData.getStreamId().toString());
		mProgBean.setStatus(correlationData.getMigStatus()); 
		if (correlationData.isActive())
			mProgBean.setMigrationType(0);
		else
			mProgBean.setMigrationType(2);
		
		String cecMtms ;
		String otherCecSerial;
		OmCecMgr cecMgr;
		if (mIsSource)
		{
			mProgBean.setSrcMigState(migState); 				// since correlationData may not have the mig state
			mProgBean.setSrcCecMtms(mLparMgr.getCecMgr().getSysName()); 	
			mProgBean.setSrcLparId(mLparMgr.getLparIndex()); 	// not the correlation data
			mProgBean.setSrcMspId(correlationData.getMspId().intValue());
			otherCecSerial = correlationData.getOtherSideCecSerial();
			// An unmanaged partner CEC has no cec mgr, so its serial stands in for the partner mtms.
			cecMgr = OmCecMgr.getCecMgrFromSerial(otherCecSerial);
			HMCLogger.log("otherCecSerial="+otherCecSerial);
			cecMtms = (cecMgr!=null) ? cecMgr.getSysName() : otherCecSerial;	
			mProgBean.setDestCecMtms(cecMtms);	 
			mProgBean.setDestLparId(correlationData.getOtherSideLparId().intValue());			
		}
		else
		{
			mProgBean.setDestMigState(migState); 				// since correlationData may not have the mig state
			mProgBean.setDestCecMtms(mLparMgr.getCecMgr().getSysName());
			mProgBean.setDestLparId(mLparMgr.getLparIndex()); 	// not the correlation data
			mProgBean.setDestMspId(correlationData.getMspId().intValue());
			otherCecSerial = correlationData.getOtherSideCecSerial();
			cecMgr = OmCecMgr.getCecMgrFromSerial(otherCecSerial);
			HMCLogger.log("otherCecSerial="+otherCecSerial);
			cecMtms = (cecMgr!=null) ? cecMgr.getSysName() : otherCecSerial;
			mProgBean.setSrcCecMtms(cecMtms);
			mProgBean.setSrcLparId(correlationData.getOtherSideLparId().intValue());	// the other side id		
		}
	}
	
	/**
	 * Hypervisor-only recovery with no tables and no locks. It aborts the suspension, clears it
	 * with the 5-second wait, then clears the correlation data.
	 */
	public void phypOnlyRollback() throws PIHscServerException, RException
	{
		finalizeSuspension(false);
		clearSuspension(true);
		clearCorrelationData();
	}
	
	/**
	 * Encodes the message id and arguments into an NLS string and appends it to the detail list.
	 * The partner instance shares this list, so both sides' entries end up in one place.
	 */
	private void addDetailInfo(String exceptionId, String[] args)
	{
		String msg = HSCResourceBundleUtil.encodeNLSMsg(
				"HSCCIMExceptionBundle",
				exceptionId, 
				null, 
				args);
		mDetailedInfoList.addElement(msg);
	}
	
	/**
	 * Wraps recover's detail list into a new PIMigPropBean for the caller.
	 */
	public PIMigPropBean recoverMigration() throws PIHscServerException, RException
	{
		PIMigPropBean mpTopBean = new PIMigPropBean();
		mpTopBean.setDetailErrorList(recover());
		return mpTopBean;
	}
	
	// return detail error list if it is a partial success scenario. if it is all success, return empty
	public Vector recover() throws PIHscServerException, RException{
		// Runs the recovery, then deletes the stored bean keyed by stream id and both partition
		// names. If the delete fails, the error is only printed and the detail list is still
		// returned. If internalRecover throws, the bean is not deleted.
		Vector detailErrorList = internalRecover();
		try{
			HMCLogger.log("delete the progress bean");
			String streamId= null; 
			String srcPartCecName= null;
			String destPartCecName= null;
			// The partner's name is built from the bean as id*MTMS; for example, destination id 5
			// on CEC X gives "5*X". This side's name always comes from the manager, and with no
			// bean only this side's name is passed.
			if (mProgBean!=null){
				streamId = mProgBean.getStreamId();
				// overwrite it with the lpar mgr info, 
				// this info should be reflecting what the client send in.
				if (mIsSource)
					destPartCecName =mProgBean.getDestLparId()+"*"+mProgBean.getDestCecMtms();
				else
					srcPartCecName =mProgBean.getSrcLparId()+"*"+mProgBean.getSrcCecMtms();
			}
			if (mIsSource)
				srcPartCecName = mLparMgr.getLparName();
			else
				destPartCecName = mLparMgr.getLparName();
			PIMigProgressBean.delete(streamId, srcPartCecName, destPartCecName);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return detailErrorList;		
	}
	
	/**
	 * With no bean, it throws A2CE unless force or auto recover is set; in that case it records
	 * A2A7 and does a hypervisor-only abort and clear. With a bean, it recovers the partner first
	 * for a both-side recovery, which also sets mOtherMigState, then picks and runs this side's
	 * action.
	 */
	private Vector internalRecover() throws PIHscServerException, RException
	{
		if (mProgBean==null)
		{
			HMCLogger.log("mAutoRecover: "+mAutoRecover);
			if ((!mForce) && (!mAutoRecover)){
				throw new PIHscServerException("A2CE");
			}else{
				addDetailInfo("A2A7",new String[] {mLparMgr.getLparName()});
				finalizeSuspension(false);
				clearSuspension(true);
				return mDetailedInfoList;
			}
		}
		else
		{
			HMCLogger.log("mStatus: "+mProgBean.getStatus());
			Lock lock=null;	// HMC lock
			FspLockHelper lockHelper=null;
			OmLparMgr otherSideLparMgr=null;
			
			if (mRecoverType==ROLLBACK_TYPE_BOTH_SIDE)
			{
				otherSideLparMgr = getOtherSideLparMgr();
				// A null manager leaves mOtherMigState at -1; this happens in force mode, or when
				// the partner partition is missing below status 7. getRecoverAct may replace that
				// -1 with a saved bean state.
				if (otherSideLparMgr!=null)
				{
					// The partner shares the bean and the detail list. It must be constructed
					// before getRecoverAct runs, because that method reads the partner's state and
					// any bean fields the partner wrote.
					OmLparMigRollback otherMigRollback = new OmLparMigRollback(otherSideLparMgr, 
																				mProgBean, 
																				mMigState, 
																				!mIsSource,
																				mDetailedInfoList,
																				mForce,
																				mProgBeanFromCorrData);
					// The partner queried its own state in its constructor, so getMigState returns
					// that cached value.
					mOtherMigState = otherMigRollback.getMigState();
					HMCLogger.log("the other side mig state: "+mOtherMigState);
					otherMigRollback.internalRecover();
					HMCLogger.log("finished recover the other side");
				}
				else
					HMCLogger.log("cannot get the other side lparmgr");
			}
			
			int recoverAct = getRecoverAct();
			HMCLogger.log("recoverAct: "+recoverAct);
			
			// RECOVER_INVALID fails the recovery even in force mode; auto recover wraps the A238
			// text inside A2E8.
			if (recoverAct==RECOVER_INVALID)
			{
				HMCLogger.log("Invalid migration state combination. migState: "+mMigState+" otherMigState: "+mOtherMigState);
				if (!mAutoRecover){
					throw new PIHscServerException("A238");
				}else{
					String errMsg = HSCResourceBundleUtil.encodeNLSMsg(
							"HSCCIMExceptionBundle",
							"A238");
					throw new PIHscServerException("A2E8",new String[] {errMsg},null);
				}
			}
			
			// Abort is in progress, the recovery should not start
			if (recoverAct==RECOVER_NO_ACTION_LATER || recoverAct==RECOVER_WAIT_FOR_ABORT)
			{
				// Without force, these states mean the migration is still moving, so the caller
				// must retry later. With force, the suspension is aborted first, and the action
				// becomes a cleanup on the source or a rollback on the destination.
				if (!mForce) {
					HMCLogger.log("recoverAct is 7, need to recover later");
					HMCLogger.log("Migration still in progress. cannot recover. Redo the recover later.");
					if (!mAutoRecover)
						throw new PIHscServerException("A239");
					else
					{
					    // auto recover: give a msg to client, cim indicates use recover again in a while
						String errMsg = HSCResourceBundleUtil.encodeNLSMsg(
								"HSCCIMExceptionBundle",
								"A239");
						throw new PIHscServerException("A2E8",new String[] {errMsg},null);
					}
				}
				else{
					finalizeSuspension(false);
					
					if (mIsSource)
						recoverAct = RECOVER_NO_ACTION_ABORT;
					else
						recoverAct = RECOVER_ROLLBACK;
					
				}
			}
			// Need to lock the CEC now. Phyp only recover operations do not need to lock
			String cecSysname =  mLparMgr.getCecMgr().getCecName();
			// The lock helper is created before the try so the finally can release whatever was
			// taken. Both locks stay held for the whole action.
			lockHelper= new FspLockHelper(mLparMgr.getCecMgr().getFspLockMgr(), 64);
			try
			{
				// The Lock for this CEC's system name is taken first and the FSP CEC lock second;
				// the finally releases them in reverse order.
				lock = Lock.getInstance("root/ibmhscS1_0",mLparMgr.getCecMgr().getSysName());
				lock.lock(4);
				HMCLogger.log("OmLparMigRollback: recover - lock HMC for "+cecSysname);
				
				mLparMgr.getCecMgr().getFspLockMgr();
				lockHelper.addCecLock(mLparMgr.getCecMgr().getObject().getObjectId());
				lockHelper.lock();
				HMCLogger.log("OmLparMigRollback: recover - lock fsp "+cecSysname);
									
				// A status above 17 means keep going; otherwise the source takes no action and the
				// destination rolls back. For example, status 20 on the destination gives
				// KEEP_GOING, and status 15 gives ROLLBACK.
				if (recoverAct==RECOVER_CHECK_STATUS)
				{
					if (mProgBean.getStatus()>17 )
						recoverAct = RECOVER_KEEP_GOING;
					else
					if (mIsSource)
						recoverAct = RECOVER_NO_ACTION;
					else
						recoverAct = RECOVER_ROLLBACK;
						
					HMCLogger.log("change recoverAct to "+recoverAct);
				}
				
				// KEEP_GOING passes true to finalizeSuspension. The source then tears down its
				// VIOS adapters and deletes its partition, while the destination adds its adapters
				// to the VIOS profiles and keeps its partition.
				if (recoverAct==RECOVER_KEEP_GOING)
				{
					HMCLogger.log("migration cannot be reverted at this point.");
					finalizeSuspension(true);
					if (mIsSource)
					{
						HMCLogger.log("source keep going");
						addDetailInfo("A2A5",new String[] {mLparMgr.getLparName()});
						sourceKeepGoing();
					}
					else
					{
						addDetailInfo("A2A6",new String[] {mLparMgr.getLparName()});
						destKeepGoing();
					}
				}
				else
				if (recoverAct==RECOVER_ROLLBACK || recoverAct==RECOVER_NO_ACTION_ABORT )
				{
					// Aborts the suspension, then either deletes this side's partition through
					// rollbackOneSide or, for NO_ACTION_ABORT, only queries and clears the
					// suspension and the correlation data.
					finalizeSuspension(false);
					if (recoverAct==RECOVER_ROLLBACK)
						rollbackOneSide();
					else
					{
						clearSuspensionWithMigQuery();
						clearCorrelationData();
					}
				}
				else
				{
					// Any remaining action, such as NO_ACTION, aborts the suspension and then
					// clears it and the correlation data.
					finalizeSuspension(false);
					clearSuspensionWithMigQuery();
					clearCorrelationData();
				}
			}
			finally
			{
				// The nested finally makes the Lock release run even if the FSP unlock throws.
				try{
				if (lockHelper!=null){
					lockHelper.unlock();
					HMCLogger.log("OmLparMigRollback: recover - unlock fsp "+cecSysname);
				}
				}
				finally{
				if (lock!=null)
				{
					lock.unlock();
					HMCLogger.log("OmLparMigRollback: recover - unlock HMC for "+cecSysname);
				}
				}
			}
			// Returns the shared list, so it includes entries added by the partner.
			return mDetailedInfoList;
		}
	}

	
	private int getRecoverAct()
	{
		HMCLogger.log("isSource: "+mIsSource+" mMigState: "+mMigState+" mOtherMigState: "+mOtherMigState
				+ " srcMigState: " + mProgBean.getSrcMigState() + " destMigState: " + mProgBean.getDestMigState());
		
		// After the swap below, destLparMigState holds this side's saved state and srcLparMigState
		// holds the partner's, for either side, despite the names.
		int srcLparMigState = mProgBean.getSrcMigState();
		int destLparMigState = mProgBean.getDestMigState();
		if (mIsSource)
		{
			srcLparMigState = mProgBean.getDestMigState();
			destLparMigState = mProgBean.getSrcMigState();
		}
		
		// fall back to the states saved in the prog bean when the live state is unavailable
		int migState = mMigState;
		int otherMigState = mOtherMigState;
		// Only saved states 10, 12 and 16 replace a live one. For example, a source with live
		// state -1 and saved source state 12 looks up the row for 12; with saved state 13 it stays
		// -1 and lands in the last row, which is all RECOVER_INVALID.
		if (mMigState==9 || mMigState ==-1 )
		{
			if (destLparMigState==10 ||
				destLparMigState==12 ||
				destLparMigState==16)
			{
				migState = destLparMigState;
			}
		}
		// When the other side's live state is 9 or -1, the partner state saved in the prog bean
		// is used instead, under the same rule.
		if (mOtherMigState==9 || mOtherMigState ==-1)
		{
			if (srcLparMigState==10 || 
				srcLparMigState==12 ||
				srcLparMigState==16)
			{
				otherMigState = srcLparMigState;
			}
		}

		return getRecoverAct(migState,otherMigState, mIsSource);
	}


	/**
	 * A pair is valid only if neither table marks it invalid: the source table with migState1 as
	 * this side, and the destination table with migStat2 as this side. For example, (10, 14) reads
	 * RECOVER_INVALID from the source table, so the pair is rejected.
	 */
	public static boolean isValidCombination(int migState1, int migStat2)
	{
		int act1 = getRecoverAct(migState1,migStat2, true);
		if (act1 == RECOVER_INVALID)
			return false;

		int act2 = getRecoverAct(migStat2,migState1, false);
		if (act2 == RECOVER_INVALID)
			return false;

		return true;
	}

	/**
	 * Looks up the table for this side: the row is this side's state and the column is the
	 * partner's, both as indexes into MIG_STATES, and any state not in MIG_STATES gives
	 * RECOVER_INVALID. For example, a destination in 10 with a source in 16 reads row 1, column 6
	 * of RECOVER_ACTS_DEST, which is RECOVER_NO_ACTION_LATER.
	 */
	public static int getRecoverAct(int migState,
									int otherMigState,
									boolean isSrc)
	{
		int migStateNdx = getMigStateNdx(migState);
		int otherMigStateNdx = getMigStateNdx(otherMigState);
		
		if (migStateNdx==-1 || otherMigStateNdx==-1 )
			return RECOVER_INVALID;

		int[][] recoverActs= RECOVER_ACTS_DEST;
		if (isSrc)
			recoverActs= RECOVER_ACTS_SRC;
		return recoverActs[migStateNdx][otherMigStateNdx];
	}
	
	
	// returns the index of the state in MIG_STATES, or -1 if it is not there
	private static int getMigStateNdx(int migState)
	{
		for(int i=0;i<MIG_STATES.length;i++){
			if (MIG_STATES[i]==migState)
				return i;
		}
		return -1;
	}
	
	
	/**
	 * Reads this partition's correlation data through the CEC command helper. A failure is printed
	 * and becomes A200, except in state 9, where null is returned.
	 */
	private FspMigCorrelation getCorrelationData() throws PIHscServerException
	{
		try{
			return mLparMgr.getCecMgr().getCmdHelper().getMigCorrelationData( mLparMgr.getLparIndexUint16());
		}
		catch(Exception e){
			e.printStackTrace();
			if (mMigState!=9)
				throw new PIHscServerException("A200");
		}
		return null;
	}
		
	/**
	 * MTMS of the partner's CEC, taken from the bean; null makes getOtherSideLparMgr throw A2C7.
	 */
	private String getOtherSideMtms(){
		if (mIsSource)
			return mProgBean.getDestCecMtms();
		else
			return mProgBean.getSrcCecMtms();
	}
	
	/**
	 * Builds the partner name as id*MTMS. A destination id of 65535 gives null, while the source
	 * id is used without that check.
	 */
	private String getOtherSideLparName(){
		if (mIsSource){
			int partId = mProgBean.getDestLparId();
			if (partId!=65535)
				return partId+"*"+mProgBean.getDestCecMtms();
			else
			{
				HMCLogger.log("the dest lpar id in prog bean is 0xFFFF");
				return null;
			}
		}
		else
			return mProgBean.getSrcLparId()+"*"+mProgBean.getSrcCecMtms();
	}
	
	/**
	 * Missing MTMS or name always throws. A missing CEC manager, or a partner hypervisor that is
	 * not running, throws without force; with force it is recorded and null is returned. A missing
	 * partner partition throws only without force and at status 7 or more; otherwise it is
	 * recorded and null is returned.
	 */
	private OmLparMgr getOtherSideLparMgr() throws PIHscServerException, RException
	{
		String otherCecMtms = getOtherSideMtms();
		if (otherCecMtms==null){
			throw new PIHscServerException("A2C7",null,null);
		}
		
		String otherLparName = getOtherSideLparName();
		if (otherLparName==null){
			throw new PIHscServerException("A2C8",null,null);
		}
		
		HMCLogger.log("rollback try to get other side info. other lpar name: "+otherLparName);
		OmCecMgr otherCecMgr = OmCecMgr.getCecMgr(otherCecMtms);
		if (otherCecMgr==null)
		{
			if (!mForce)
				throw new PIHscServerException("A2C5",new String[] {otherCecMtms},null);
			else 
			{
				addDetailInfo("A2C6",new String[] {otherCecMtms});
				return null;
			}
		}

		if (!otherCecMgr.isHypervisorRunning())
		{
			HMCLogger.log("The cec " + otherCecMgr.getSysName() + " is not up.");
			if (!mForce)
				throw new PIHscServerException("A228", new String[] {otherCecMgr.getSysName()},null);
			else
			{
				addDetailInfo("A228",new String[] {otherCecMgr.getSysName()});
				return null;
			}
		}
		else
		{
			HMCLogger.log("found other side cec mgr");
			OmLparMgr otherLparMgr = otherCecMgr.getLparMgr(otherLparName);
			if (otherLparMgr==null){
				if (!mForce && mProgBean.getStatus()>=7)
					throw new PIHscServerException("A2A2",new String[] {otherLparName,otherCecMtms},null);
				else 
				{
					addDetailInfo("A2A2",new String[] {otherLparName,otherCecMtms});
					return null;
				}
			}
			else
			{
				HMCLogger.log("found other side lparmgr");
				return otherLparMgr;
			}
		}
	}	
	
	/**
	 * Throws A228 if this CEC's hypervisor is not running, or 029A if it supports neither active
	 * nor inactive migration; supporting one of the two is enough.
	 */
	private void checkPhyp() throws RException, PIHscServerException
	{
		OmCecMgr cecMgr = mLparMgr.getCecMgr();

		if (!cecMgr.isHypervisorRunning())
		{
			HMCLogger.log("The cec " + cecMgr.getSysName() + " is not up.");
			throw new PIHscServerException("A228", new String[] {cecMgr.getSysName()},null);
		}
		else
		if (!cecMgr.isInactiveLparMigrSupported() && !cecMgr.isActiveLparMigrSupported())
		{
			HMCLogger.log("Phyp doesn't have the right capabilities for migration.");
			throw new PIHscServerException("029A",new String[] {cecMgr.getSysName()},null);			
		}					
	}
	
	/**
	 * Skipped in force mode and in state 9. Otherwise a VIOS whose partition state is not 2 throws
	 * A23C, and a running VIOS must report DLPARCapabilities with bit 0x80 set, or A23D is thrown.
	 */
	private void checkVios(OmLparMgr viosMgr) throws PIHscServerException, RException
	{
		if (!mForce && 
			mMigState!=9)
		{
			UnsignedInt8 partState = (UnsignedInt8) viosMgr.getProperty(R50Partition.Index_PartitionState);
			if (partState.intValue()!= 2){
				if (!mForce)
				{
					HMCLogger.log("The vios "+viosMgr.getLparName()+" is not up. Use force option");
					throw new PIHscServerException("A23C",new String[] {viosMgr.getLparName()},null);			
				}
			}
			else
			{
				UnsignedInt32 rmcCap = (UnsignedInt32)viosMgr.getProperty("DLPARCapabilities");
				if (rmcCap==null)
				{
					HMCLogger.log("Prop DLPARCapabilities for "+viosMgr.getLparName()+" is null");
					throw new PIHscServerException("A23D",new String[] {viosMgr.getLparName()},null);			
				}
				else
				{
					HMCLogger.log("vios "+viosMgr.getLparName()+" rmc cap: "+rmcCap);
					if ( (rmcCap.intValue() & 0x80)==0)
					{
						HMCLogger.log("The vios "+viosMgr.getLparName()+" doesn't have right rmc capabilities.");
						throw new PIHscServerException("A23D",new String[] {viosMgr.getLparName()},null);			
					}
				}
			}
		}
	}
	
	/**
	 * Source side of KEEP_GOING. It queries migration on the source VIOS partitions, groups the
	 * remote slot ids of this partition's virtual SCSI adapters by VIOS name, and removes each
	 * live server adapter through RMC and the slot config. It then drops them from the VIOS active
	 * profile, clears suspension, closes the vterm and deletes the partition.
	 */
	private void sourceKeepGoing() throws PIHscServerException, RException
	{
		srcQueryMigration();
		
		// find all the source vios
		Hashtable vioLparNames = new Hashtable();
		Vector srcVscsis = mLparMgr.getObject().associators(132);
		if (srcVscsis!=null && srcVscsis.size()>0)
		{
			for(int i=0;i<srcVscsis.size();i++)
			{
				RObject virtualSCSI = (RObject)srcVscsis.elementAt(i);
				UnsignedInt16 vioLparId =  (UnsignedInt16)virtualSCSI.getProperty(R50VirtualSCSI.Index_RemoteLparID);
				// The VIOS name is built as remote partition id*CEC name; for example, remote
				// partition 2 on CEC X gives "2*X".
				String vioLparName = 	vioLparId+"*"+mLparMgr.getCecMgr().getCecName();
				
				UnsignedInt16 id =  (UnsignedInt16)virtualSCSI.getProperty(R50VirtualSCSI.Index_RemoteSlotID);
				Vector scsiIds = (Vector) vioLparNames.get(vioLparName);
				if (scsiIds==null)
					scsiIds = new Vector();
				scsiIds.add(id);	// adapter id on source vio server
				vioLparNames.put(vioLparName, scsiIds);					
			}
		}
		
		Enumeration enu = vioLparNames.keys();
		while(enu.hasMoreElements())
		{
			String vioLparName = (String)enu.nextElement();
			Vector scsiIds=(Vector)vioLparNames.get(vioLparName);
			OmLparMgr vios = mLparMgr.getCecMgr().getLparMgr(vioLparName);
			if (vios!=null)
			{
				checkVios( vios);
				
				OmLparMigProfUtils vioMigUtils = new OmLparMigProfUtils(vios);

				// remove the vscsi adapters from vio active profile
				OmLparVioDlparAct dlparAct = new OmLparVioDlparAct(vios);				
				for(int i=0;i<scsiIds.size();i++)
				{
					UnsignedInt16 id = (UnsignedInt16)scsiIds.elementAt(i);					
					// Object id of the server adapter on the VIOS, keyed by its slot id and the
					// VIOS name.
					RObjectId vioScsiOId = new RObjectId("root/ibmhscS1_0",61);
					vioScsiOId.setKeyValue(R50VirtualSCSI.Key_CreationClassName,"IBMHSC_VirtualSCSI");
					vioScsiOId.setKeyValue(R50VirtualSCSI.Key_Name , id.toString());
					vioScsiOId.setKeyValue(R50VirtualSCSI.Key_SystemCreationClassName,"IBMHSC_Partition");
					vioScsiOId.setKeyValue(R50VirtualSCSI.Key_SystemName,vioLparName);
					RObject vioScsi =vioScsiOId.getObject();
					if(vioScsi!=null)
					{
						UnsignedInt16 clientAdapterId = (UnsignedInt16) 
									vioScsi.getProperty(R50VirtualSCSI.Index_RemoteLparID);
						// A server adapter whose remote partition id is 65535 is dropped from
						// scsiIds, and i is stepped back so the next element is not skipped.
						if (clientAdapterId.intValue()==65535)
						{
							scsiIds.remove(i);
							i--;
						}
						else
						{					
							String adapterSlotString = (String) vioScsi.getProperty( R50VirtualSCSI.Index_DrcName );
							
							UnsignedInt8 vioState=vios.getLparState();
							// Only a VIOS in state 2 whose migration query succeeds gets the clear
							// and the slot revert; a failed query skips the adapter without a
							// record. A VIOS not in state 2 throws A2AB without force, or records
							// A2AA with force.
							if(vioState !=null && vioState.intValue() ==2)
							{
								if (getRmcCmdHelper().queryMigration(vios, mProgBean.getStreamIdUint64()))
								{
									// issue remove command to vio
									HMCLogger.log("clear adapters");
									getRmcCmdHelper().clearAdapter(vios, adapterSlotString);
									// remove the vscsi adapters from RM
									dlparAct.revertTheSetSlotConfig( id);										
								}
							}
							else
							if (!mForce)
								throw new PIHscServerException("A2AB",new String[] {vios.getLparName()},null);
							else
							{
								addDetailInfo("A2AA",new String[] {vios.getLparName()});
							}
						}
					}
					else
					{
						HMCLogger.log("the slot object for "+id+" is null, skip it");
					}
				}				
				
				// update the profile file on vios
				vioMigUtils.removeVscsiAdaptersFromActiveProfile(scsiIds);
			}
			else
			{
				HMCLogger.log("cannot find the lpar mgr for vios "+vioLparName);
			}
		}
		
		// Suspension is cleared with the 5-second wait before the vterm is closed and the
		// partition is deleted.
		clearSuspension(true);
		mLparMgr.closeVterm();
		mLparMgr.deleteLparWithPhypDeletion( true);
	}
	
	/**
	 * Queries migration on this side's VIOS partitions, waits 5 seconds, then clears suspension
	 * without clearSuspension's own extra wait.
	 */
	private void clearSuspensionWithMigQuery() throws PIHscServerException, RException{
		if(mIsSource)
			srcQueryMigration();
		else
			destQueryMigration();
		
		// should wait between query and clear
		try{
			Thread.currentThread().sleep(5000);
		}
		catch(Throwable t){
		}
		clearSuspension(false);
	}
	
	/**
	 * Skipped at status 30 or more. Otherwise it queries migration once per distinct source VIOS
	 * found through this partition's virtual SCSI associators. Without force, a failed query
	 * throws A23E, and a VIOS with no manager is skipped.
	 */
	private void srcQueryMigration() throws PIHscServerException, RException
	{
		if (mProgBean.getStatus()>=30)
		{
			HMCLogger.log("Ne need to do src query migration mProgBean.getStatus(): "+mProgBean.getStatus());
		}
		else
		{
			HMCLogger.log("srcQueryMigration");
			// find all the source vio
			Vector vioLparNames = new Vector();	
			Vector srcVios = mLparMgr.getObject().associators(132);
			if (srcVios!=null && srcVios.size()>0)
			{
				HMCLogger.log("src vioserver num: "+srcVios.size());
				OmCecMgr cecMgr = mLparMgr.getCecMgr();
				for(int i=0;i<srcVios.size();i++)
				{
					RObject srcVio = (RObject)srcVios.elementAt(i);
					UnsignedInt16 vioLparId =  (UnsignedInt16)srcVio.getProperty(R50VirtualSCSI.Index_RemoteLparID);
					String vioLparName =  vioLparId+"*"+mLparMgr.getCecMgr().getCecName();
					if ( vioLparNames.indexOf(vioLparName)==-1){
						vioLparNames.addElement(vioLparName);
						
						OmLparMgr vios = cecMgr.getLparMgr(vioLparName);
						if (vios!=null )
						{
							if (!getRmcCmdHelper().queryMigration(vios, mProgBean.getStreamIdUint64()) && !mForce){
								HMCLogger.log("Src query migration for lpar "+vioLparName+" failed");
								throw new PIHscServerException("A23E",new String[] {vioLparName},null);
							}
						}
					}
				}		
			}
		}
	}
	
	/**
	 * Skipped at status 26 or more, or when the bean has no vscsi bean. Otherwise it queries
	 * migration once per distinct destination VIOS named in the vscsi bean, throwing A23F on
	 * failure without force.
	 */
	private void destQueryMigration() throws PIHscServerException, RException{
		HMCLogger.log("destQueryMigration");
		if (mProgBean.getStatus()>=26)
		{
			HMCLogger.log("Ne need to do dest query migration mProgBean.getStatus(): "+mProgBean.getStatus());
		}
		else
		{
			PIMigVscsiBean vscsiBean = mProgBean.getVscsiBean();
			if (vscsiBean==null)
			{
				HMCLogger.log("no vscsi bean, just return");
			}
			else
			{
				Vector vioLparNames = new Vector();
				HMCLogger.log("has vscsi bean, use it, vscsiBean size: "+vscsiBean.size());
				OmCecMgr cecMgr = mLparMgr.getCecMgr();
				for(int i=0;i<vscsiBean.size();i++){
					String vioLparName = vscsiBean.getSelDestViosParName(i);
					if (vioLparNames.indexOf(vioLparName)==-1){
						vioLparNames.addElement(vioLparName);
						
						OmLparMgr vios = cecMgr.getLparMgr(vioLparName);
						if (vios!=null )
						{
							if (!getRmcCmdHelper().queryMigration(	vios, mProgBean.getStreamIdUint64()) && !mForce){
								HMCLogger.log("Dest query migration for lpar "+vioLparName+" failed");
								throw new PIHscServerException("A23F",new String[] {vioLparName},null);
							}
						}
					}
				}		
			}
		}		
	}

	/**
	 * Destination side of KEEP_GOING. It collects server slot ids and VIOS managers with
	 * checkVscsi and groups them by VIOS, then adds the matching client adapters to each VIOS's
	 * active profile. Finally it clears suspension and correlation data and refreshes the
	 * partition.
	 */
	private void destKeepGoing() throws PIHscServerException, RException
	{		
		Vector viosScsiIds = new Vector();
		Vector viosMgrs = new Vector();
		checkVscsi(mLparMgr, viosScsiIds,viosMgrs);
			
		// organize all the vscsi ids by vios lpar mgr
		Hashtable viosMgrGroupBy = new Hashtable();
		// checkVscsi fills both vectors in step, so index i pairs a slot id with its VIOS; the
		// managers serve as Hashtable keys.
		for(int i=0;i<viosScsiIds.size();i++){
			UnsignedInt16 viosScsiId = (UnsignedInt16)viosScsiIds.elementAt(i);
			OmLparMgr viosMgr = (OmLparMgr) viosMgrs.elementAt(i);
			Vector viosScsiIds2 = (Vector) viosMgrGroupBy.get(viosMgr);
			if (viosScsiIds2==null)
				viosScsiIds2 = new Vector();
			viosScsiIds2.add( viosScsiId);
			viosMgrGroupBy.put(viosMgr, viosScsiIds2);
		}
		
		// create all the mappings
		Enumeration enu = viosMgrGroupBy.keys();
		while(enu.hasMoreElements())
		{
			OmLparMgr viosMgr= (OmLparMgr) enu.nextElement();
			checkVios(viosMgr);
			
			Vector scsiIds= (Vector) viosMgrGroupBy.get(viosMgr);

			// query migration might fail
			UnsignedInt8 partState = viosMgr.getLparState();
			// The query result is ignored, and a VIOS not in state 2 is not queried at all; the
			// profile update still runs for it.
			if(partState !=null && partState.intValue() ==2)
				getRmcCmdHelper().queryMigration(
					viosMgr, mProgBean.getStreamIdUint64());	
			
			Vector clientLparIds = new Vector();
			Vector clientVscsiIds = new Vector();
			// For each server slot id, every client adapter of this partition whose remote slot
			// matches adds this partition's id and its own client slot. For example, server slot
			// 20 matched by client adapter 4 adds the pair (this id, 4).
			for(int i=0;i<scsiIds.size();i++){
				UnsignedInt16 scsiId = (UnsignedInt16) scsiIds.elementAt(i);
				Vector vios = mLparMgr.getObject().associators(132);
				if (vios!=null && vios.size()>0)
				{
					for(int k=0;k<vios.size();k++){
						RObject virtualSCSI = (RObject)vios.elementAt(k);
						UnsignedInt16 viosScsiId =  (UnsignedInt16)virtualSCSI.getProperty(R50VirtualSCSI.Index_RemoteSlotID);
						String clientVscsiIdStr =  (String)virtualSCSI.getProperty(R50VirtualSCSI.Index_Name);
						UnsignedInt16 clientVscsiId = new UnsignedInt16(clientVscsiIdStr);
						if (viosScsiId.equals(scsiId)){
							clientLparIds.add(new UnsignedInt16(mLparMgr.getLparIndex()));
							clientVscsiIds.add(clientVscsiId);
						}
					}
				}
			}
			OmLparMigProfUtils migUtils = new OmLparMigProfUtils(viosMgr);
			migUtils.addVscsiAdaptersToActiveProfile(clientLparIds, clientVscsiIds, scsiIds);
		}
		
		// Suspension is cleared without the 5-second wait, and no separate migration query runs
		// before the clear.
		clearSuspension(false);	
		clearCorrelationData();		
		mLparMgr.updateLparAll();
	}
	
	/**
	 * At status 10 or more the VIOS adapters are removed first, and at status 7 or more suspension
	 * is cleared with the wait; below 7 neither runs. The partition is then deleted, and an
	 * RException becomes 2521. For example, status 8 clears suspension but skips the adapter
	 * rollback.
	 */
	private void rollbackOneSide() throws PIHscServerException{
		HMCLogger.log("rollback one side");
		try{
			
			// remove the vscsi adapters from RM
			if (mProgBean.getStatus()>=7 )	
			{							
				if (mProgBean.getStatus()>=10){
					rollbackVscsi();
				}
				
				clearSuspension(true);	
			}else{
				HMCLogger.log("mProgBean.getStatus() "+mProgBean.getStatus()+" < MIG_STEP_DLPAR_ADD_VSCSI_ADAPTER.");
			}

			mLparMgr.deleteLparWithPhypDeletion( true);			
		}
		catch(RException e){
			e.printStackTrace();
			throw new PIHscServerException("2521", null);
		}		
	}
	
	/**
	 * For each server slot and VIOS from checkVscsi, it checks the VIOS and queries migration if
	 * the VIOS is in state 2, then reverts the slot config. A VIOS not in state 2 throws A2A9
	 * without force or records A2A8, and with force the revert still runs.
	 */
	private void rollbackVscsi() throws PIHscServerException, RException
	{
		HMCLogger.log("rollbackVscsi");
		Vector destVscsiVec = new Vector();
		Vector destViosMgrVec = new Vector();
		
		checkVscsi(mLparMgr, destVscsiVec,destViosMgrVec);
		HMCLogger.log("destVscsiVec.size(): "+destVscsiVec);
		HMCLogger.log("destViosMgrVec.size(): "+destViosMgrVec);
		
		for(int i=0;i<destVscsiVec.size();i++){
			UnsignedInt16 adapterId = (UnsignedInt16)destVscsiVec.elementAt(i);
			OmLparMgr viosMgr = (OmLparMgr) destViosMgrVec.elementAt(i);
			if (viosMgr!=null)
			{
				checkVios(viosMgr);
				
				UnsignedInt8 partState = viosMgr.getLparState();
				if(partState !=null && partState.intValue() ==2)
					getRmcCmdHelper().queryMigration(
						viosMgr, mProgBean.getStreamIdUint64());
				else{
					if (!mForce)
						throw new PIHscServerException("A2A9",new String[] {viosMgr.getLparName()},null);
					else
						addDetailInfo("A2A8",new String[] {viosMgr.getLparName()});
				}
				
				// remove the adapter "from the target VIOS" shall take care of everything
				OmLparVioDlparAct act= new OmLparVioDlparAct(viosMgr);
				act.revertTheSetSlotConfig( adapterId); 
			}
			else
				HMCLogger.log("cannot find dest vioserver for "+adapterId);
		}
	}
			
	/*
	 * Note: caller needs to deal with exception only
	 * 		 - if some of the op succeed, some of them failed.
	 */
	public void checkVscsi(OmLparMgr shellLparMgr, Vector destVscsiVec, Vector destViosMgrVec) throws PIHscServerException
	{
		// Fills the two vectors in step with server slot ids and their VIOS managers. Without a
		// vscsi bean, it scans every VIOS on the partition's CEC for adapters whose remote
		// partition id is this partition. With one, it takes the saved destination adapter ids and
		// VIOS names, skipping ids already listed. A missing VIOS throws A202 without force and is
		// skipped with force.
		HMCLogger.log("checkVscsi on shell partition: "+shellLparMgr.getLparName());
		try{
			PIMigVscsiBean vscsiBean = mProgBean.getVscsiBean();
			if (vscsiBean==null)
			{
				HMCLogger.log("cannot find saved prop bean. Try our best guess");
				Hashtable vioLparMgrs = shellLparMgr.getCecMgr().getLparMgrHash();
				Enumeration enu = vioLparMgrs.keys();
				while(enu.hasMoreElements())
				{
					String vioLparName = (String)enu.nextElement();
					OmLparMgr vios = (OmLparMgr)vioLparMgrs.get(vioLparName);
					if (!vios.isVios())
						continue;
					
					HMCLogger.log("found vios: "+vioLparName);
					Vector viosVscsi = vios.getObject().associators(132);
					if (viosVscsi!=null && viosVscsi.size()>0)
					{
						for(int k=0;k<viosVscsi.size();k++){
							RObject virtualSCSI = (RObject)viosVscsi.elementAt(k);
							UnsignedInt16 tmp =  (UnsignedInt16)virtualSCSI.getProperty(R50VirtualSCSI.Index_RemoteLparID);
							if (tmp.intValue()==shellLparMgr.getLparIndex())
							{
								String viosScsiIdStr =  (String)virtualSCSI.getProperty(R50VirtualSCSI.Index_Name);
								UnsignedInt16 viosScsiId = new UnsignedInt16(viosScsiIdStr);
								HMCLogger.log("found the matching vio server, server slot id is "+viosScsiId);
								destVscsiVec.add(viosScsiId);
								destViosMgrVec.add(vios);
							}
						}
					}
				}
			}
			else
			{
				HMCLogger.log("has vscsi bean, use it to recover, vscsiBean size: "+vscsiBean.size());
				for(int i=0;i<vscsiBean.size(); i++)
				{
					String adapterIdStr = vscsiBean.getDestSvrAdapterId(i);
					String destViosName = vscsiBean.getSelDestViosParName(i);
					UnsignedInt16 adapterId = new UnsignedInt16(adapterIdStr);
					// skip duplicate dest vscsi adapter ids
					if (destVscsiVec.contains(adapterId)){
						continue;
					}
					
					OmLparMgr viosMgr = shellLparMgr.getCecMgr().getLparMgr(destViosName);
					if (viosMgr==null)
					{
						HMCLogger.log("cannot find the dest vio server "+destViosName);
						if (!mForce)
							throw new PIHscServerException("A202",null);
					}
					else
					{
						destVscsiVec.add(adapterId);
						destViosMgrVec.add(viosMgr);
					}
				}
			}
		}
		catch(RException e){
			e.printStackTrace();
			throw new PIHscServerException("2521", null);
		}
	}
	
	/**
	 * Failures are printed and ignored, so callers continue after a failed clear.
	 */
	private void clearCorrelationData() throws PIHscServerException
	{
		try{
			mLparMgr.getCecMgr().getCmdHelper().clearMigCorrelationData(mLparMgr.getLparIndexUint16());
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return ;
	}	
		
	/**
	 * Returns the cached state when it is set; otherwise it queries the FSP and returns -1 on any
	 * failure. The result is not cached here; the constructors store it in mMigState.
	 */
	public int getMigState() throws PIHscServerException
	{
		if (mMigState!=-1) return mMigState;
		try{
			return mLparMgr.getCecMgr().getCmdHelper().getLparMigState(mLparMgr.getLparIndexUint16()).getMigState().intValue();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return -1;
	}
	
	
	/**
	 * States 10, 13, 14 and 15 get the final mode command with 1 to proceed or 255 to abort, and
	 * its errors are printed and ignored. A destination of an active migration in state 12 or 16
	 * instead ends the migration through the MSP; any other state does nothing.
	 */
	public void finalizeSuspension(boolean keepGoing) throws PIHscServerException, RException
	{
		if (mMigState==10||
			mMigState==13||
			mMigState==14||
			mMigState==15)
		{
			try{
				UnsignedInt8 keepGoingInt = new UnsignedInt8((short)
					(keepGoing? 1:	// proceed migration
								255		// abort
					));
				mLparMgr.getCecMgr().getCmdHelper().setFinalParMigMode(mLparMgr.getLparIndexUint16(), keepGoingInt);
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		else
		{
			if ((mMigState==16 ||
				 mMigState==12) 
				&&  !mIsSource && mProgBean.isActive()){  
				endDestMigration();
			}
		}
	}
	
	/**
	 * Builds the MSP partition name from the destination MSP id and this CEC, and sends
	 * end-migration through RMC only if that MSP is in state 2. An MSP id of -1 instead waits 90
	 * seconds.
	 */
	private void endDestMigration() throws PIHscServerException, RException
	{
		int mspId = mProgBean.getDestMspId();
		if (mspId!=-1)
		{
			OmCecMgr destCecMgr = mLparMgr.getCecMgr();
			String mspLparName = mspId+"*"+destCecMgr.getSysName();
			OmLparMgr mspLparMgr = destCecMgr.getLparMgr(mspLparName);
			if (mspLparMgr!=null)
			{
				UnsignedInt8 mspState = (UnsignedInt8) mspLparMgr.getProperty(R50Partition.Index_PartitionState);
				if (mspState.intValue()==2)
				{
					getRmcCmdHelper().endMigration(	mspLparMgr, 
														mProgBean.getStreamIdUint64(),
														mLparMgr);
				}
				else
					HMCLogger.log("msp "+mspLparName+" is not running");
			}
			else
				HMCLogger.log("cannot find lparmgr for msp "+mspLparName);
		}
		else{ 
			HMCLogger.log("dest msp id is -1 sleep for 90 sec");
			try{
				Thread.currentThread().sleep(90000);
			}
			catch(Throwable t){
			}
		}
	}
	
	/**
	 * This function calls the clearSuspensionEnableMode command
	 * 
	 * @throws PIHscServerException
	 */
	public void clearSuspension(boolean keepSuspensionSource) throws PIHscServerException
	{		
		// still need to clear even if it is migration abort
		HMCLogger.log("clear suspension");
		
		// State 9 skips the clear. With keepSuspensionSource the clear is preceded by a 5-second
		// wait, and an exception from clearSuspensionEnableMode is not caught here.
		if (mMigState!=9)
		{
			HMCLogger.log("Waiting for 15 sec before clear");
			if(keepSuspensionSource){
				try{
					Thread.currentThread().sleep(5000);
				}
				catch(Throwable t){
				}
			}
			
			mLparMgr.getCecMgr().getCmdHelper().clearSuspensionEnableMode(mLparMgr.getLparIndexUint16());//clear migration mode
		}	
		else
			HMCLogger.log(" mMigState is invalid");
	}
	
	/**
	 * Creates the helper on first use and caches it; an HSCException becomes A243 naming this CEC.
	 */
	private OmLparMigRmcCmdHelper getRmcCmdHelper() throws PIHscServerException{
		if (mRmcCmdHelper!=null)
			return mRmcCmdHelper;
		else
		try{
			mRmcCmdHelper = new OmLparMigRmcCmdHelper(null, 5, true);			
		}
		catch(HSCException e){
			e.printStackTrace();
			HMCLogger.log("Cannot get the rmc client for cec "+mLparMgr.getCecMgr().getSysName());
			throw new PIHscServerException("A243",new String[] {mLparMgr.getCecMgr().getSysName()},null);	
		}
		
		return mRmcCmdHelper;
	}
}
