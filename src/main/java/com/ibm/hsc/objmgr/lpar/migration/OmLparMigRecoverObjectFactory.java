/*
 * Builds a recovery object for an interrupted partition migration by finding or assembling a
 * progress bean, then choosing a destination-side or source-side recovery object. The choice
 * depends on whether this cec's system name matches the bean's destination or source mtms. One
 * entry point starts from a partition manager: it reads the live migration state and looks up a
 * stored bean, falling back to one built from firmware correlation data. The other starts from a
 * prop bean for a whole cec and tries several candidate partitions in turn. Both run checkPhyp
 * first.
 */
package com.ibm.hsc.objmgr.lpar.migration;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigProgressBean;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.FspMigCorrelation;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;

import java.util.Vector;

/**
 * A single shared instance serves every caller; the only fields are the static instance and
 * constants, so calls keep no per-call state.
 */
public class OmLparMigRecoverObjectFactory {
	private static OmLparMigRecoverObjectFactory mInst = null;
	/**
	 * Direction codes for findProgBeanByLparName: IS_TARGET skips the read by source name,
	 * IS_SOURCE skips the read by destination name, and IS_SOURCE_UNKNOWN tries both.
	 */
	private static final int IS_TARGET = 0;
	private static final int IS_SOURCE = 1;
	private static final int IS_SOURCE_UNKNOWN = 2;
	
	/**
	 * Created lazily; synchronized so two threads calling at the same time cannot both create an
	 * instance.
	 */
	public static synchronized OmLparMigRecoverObjectFactory getInstance(){
		if(mInst==null){
			mInst = new OmLparMigRecoverObjectFactory();
		}
		return mInst;
	}
	
	/**
	 * Reads the live migration state, looks up a bean with no stream id filter, and hands a usable
	 * bean to the bean-based overload with preMigSetup false.
	 */
	public OmLparMigRecoverBase createRecoverObject(OmLparMgr lparMgr, OmLparMigControllerContainer container, boolean sync) throws PIHscServerException, RException{
		checkPhyp(lparMgr.getCecMgr());
		int migState = getMigState(lparMgr);
		PIMigProgressBean progBean = null;
		progBean = getMigProgBean(lparMgr, migState, null, null, sync);
		// When nothing is found, getMigProgBean hands back an empty bean rather than null, so size
		// 0 or a missing stream id both mean there is nothing to recover.
		if(progBean==null || progBean.size()==0 || progBean.getStreamId()==null){
			// no usable prog bean; only clear the suspension flag
			if(sync &&
		       migState!=9){
				lparMgr.getCecMgr().getCmdHelper().clearSuspensionEnableMode(lparMgr.getLparIndexUint16());
			}
			return null;
		}
		return createRecoverObject(lparMgr, container, progBean, false, sync);
	}
	
	/**
	 * The destination mtms is tested first, so if both sides name this cec a destination recovery
	 * object is made; null means this cec is on neither side.
	 */
	public OmLparMigRecoverBase createRecoverObject(OmLparMgr lparMgr, OmLparMigControllerContainer container,PIMigProgressBean progBean, boolean preMigSetup, boolean isMigMonitorController) throws PIHscServerException, RException{
		// simple check and determine if obj is created from target or source
		String cecMtms = lparMgr.getCecMgr().getSysName();
		HMCLogger.log("create recover object by prog bean "+cecMtms);
		HMCLogger.log("progBean.getDestCecMtms() "+progBean.getDestCecMtms());
		HMCLogger.log("progBean.getSrcCecMtms() "+progBean.getSrcCecMtms());
		
		if(progBean.getDestCecMtms()!=null && cecMtms.equals(progBean.getDestCecMtms())){
			return new OmLparMigDestRecover(lparMgr, container, progBean, preMigSetup, isMigMonitorController);
		}else{
			if(progBean.getSrcCecMtms() != null && cecMtms.equals(progBean.getSrcCecMtms())){
				return new OmLparMigSrcRecover(lparMgr, container, progBean, preMigSetup, isMigMonitorController);
			}else{
				return null;
			}
		}
	}
	
	/**
	 * Tries one partition with the prop bean: names already in excludedLpars are skipped, and a
	 * failed merge adds the name so later attempts skip it too.
	 */
	private OmLparMigRecoverBase createRecoverObject(OmLparMgr lparMgr, PIMigPropBean propBean, OmLparMigControllerContainer container, boolean preMigSetup, boolean isMigMonitorController, Vector excludedLpars) throws PIHscServerException, RException {
		if (lparMgr == null) return null;
		if (excludedLpars != null && excludedLpars.size() > 0) {
			if (excludedLpars.indexOf(lparMgr.getLparName()) != -1) 
				return null;
		}
		// Passing -1 makes getMigProgBean read the state itself, and the prop bean's stream id
		// filters the lookup.
		PIMigProgressBean progBean = getMigProgBean(lparMgr, -1, null, propBean.getMigStreamId(), isMigMonitorController);
		progBean = mergeWithPropBean(progBean, propBean);
		if (progBean != null)
			return createRecoverObject(lparMgr, container, progBean, preMigSetup, isMigMonitorController);
		excludedLpars.addElement(lparMgr.getLparName());
		return null;
	}
	
	/**
	 * Candidates are tried in order: the partition with the destination user-defined name, then
	 * the partition at the destination id, then a bean built from the prop bean for a partition
	 * whose stored bean lacked a stream id. The first non-null result is returned.
	 */
	public OmLparMigRecoverBase createRecoverObject(OmCecMgr cecMgr, OmLparMigControllerContainer container,PIMigPropBean progBean, boolean preMigSetup, boolean isMigMonitorController) throws PIHscServerException, RException {
		HMCLogger.log("create recover from propbean: " + progBean);
		checkPhyp(cecMgr);
		// Shared across all attempts so no partition is retried through the prop-bean path.
		Vector excludedLpars = new Vector();
		OmLparMgr mgrWithNoStreamId = null;
		
		String usrDefName = progBean.getDestLparUserDefinedName();
		if (usrDefName != null) {
			OmLparMgr lparMgr = cecMgr.getLparMgrByUsrDefName(usrDefName);
			if (lparMgr != null) {
				OmLparMigRecoverBase res = createRecoverObject(lparMgr, progBean, container, preMigSetup, isMigMonitorController, excludedLpars);
				if (res != null) 
					return res;	
				else
					HMCLogger.log("create recover from propbean for lpar " + lparMgr.getLparName() + " failed");
			} else {
				HMCLogger.log("cannot find the lpar mgr for user defined name: " + usrDefName);
			}
			if (lparMgr != null && mgrWithNoStreamId != null && lparMgr != mgrWithNoStreamId) {
				HMCLogger.log("defLparMgr " + mgrWithNoStreamId.getLparName() + " not equal to lparMgr " + lparMgr.getLparName());
				mgrWithNoStreamId = null;
			}
		}
		int destLparId = progBean.getDestLparId();
		int idFromMigrationProcess = -1;
		String lparName = progBean.getMigratingLparName();
		if (lparName != null) {
			try {
				// The migrating name has the form id*mtms, so "7*SYS" gives 7; without a "*" the
				// substring call throws, and the catch leaves -1.
				idFromMigrationProcess = Integer.parseInt(lparName.substring(0, lparName.indexOf("*")));		
			} catch (Throwable t) { t.printStackTrace(); }
		}
		// The parsed id replaces the destination id only when the mtms after "*" is this cec's
		// name. For example, "7*SYS" on cec SYS with destination id 3 makes destLparId 7.
		if (idFromMigrationProcess != -1 && idFromMigrationProcess != destLparId) {
			// the part after the "*" separator is the cec mtms
			String cec = lparName.substring(lparName.indexOf("*") + 1);
			if (cec != null && cecMgr.getSysName().equals(cec)) 
				destLparId = idFromMigrationProcess;
		}
		if (destLparId != -1) {
			OmLparMgr destLparMgr = cecMgr.getLparMgr(destLparId);
			if ( destLparMgr != null) {
				PIMigProgressBean destProgBean = getMigProgBean(destLparMgr, -1, null, progBean.getMigStreamId(), isMigMonitorController);
				// A bean with entries and a stream id is merged and used. One with entries but no
				// stream id is remembered as the last-resort candidate. Anything else is only
				// logged.
				if (destProgBean != null && destProgBean.size() > 0 && destProgBean.getStreamId() != null) {
					destProgBean = mergeWithPropBean(destProgBean, progBean);
					if (destProgBean != null) {
						OmLparMigRecoverBase res = createRecoverObject(destLparMgr, container, destProgBean, preMigSetup, isMigMonitorController);
						if (res != null) 
							return res;		
						else
							HMCLogger.log("create recover object by lpar mgr and prog bean failed");
					}
				} else if (destProgBean != null && destProgBean.size() > 0 && destProgBean.getStreamId() == null) {
					HMCLogger.log("got the prog bean and stream id is empty");
					mgrWithNoStreamId = destLparMgr;
				} else {
					HMCLogger.log("prog bean is null or empty");
				}
				excludedLpars.addElement(destLparMgr.getLparName());
				OmLparMigRecoverBase res = createRecoverObject(destLparMgr, progBean, container, preMigSetup, isMigMonitorController, excludedLpars);
				if (res != null) 
					return res;
				else 
					HMCLogger.log("create recover object by lpar mgr and prop bean failed");
			} else {
				HMCLogger.log("cannot find lpar mgr for dest lpar id " + progBean.getDestLparId());
			}
		} else {
			HMCLogger.log("destlparId is -1");
		}
		// Last resort: the prop bean supplies the progress data for the partition whose stored
		// bean had no stream id.
		if (mgrWithNoStreamId != null) {
			PIMigProgressBean localBean = buildProgBeanFromPropBean(mgrWithNoStreamId, progBean);
			if (localBean != null) 
				return createRecoverObject(mgrWithNoStreamId, container, localBean, preMigSetup, isMigMonitorController);
		}
		return null;
	}
	
	/**
	 * Checks a stored bean against the prop bean and fills its gaps; any mismatch, or an empty
	 * bean or one without a stream id, yields null.
	 */
	private PIMigProgressBean mergeWithPropBean(PIMigProgressBean progBean,
			PIMigPropBean propBean) {
		if (progBean == null || progBean.size() == 0 || progBean.getStreamId() == null) 
			return null;
		if (!(propBean.getSrcCecMtms().endsWith(progBean.getSrcCecMtms()))) {  
			HMCLogger.log("src mtms doesn't match. progBean: " + progBean.getSrcCecMtms());
			return null;
		}
		progBean.setSrcCecMtms(propBean.getSrcCecMtms());
		if (!propBean.getMigratingLparName().equals(""+progBean.getSrcLparId()+"*"+progBean.getSrcCecMtms())) {
			HMCLogger.log("src lpar name doesn't match progBean: " + progBean.getSrcLparId());
			return null;
		}
		if (propBean.getDestCecMtms() != null && !propBean.getDestCecMtms().equals(progBean.getDestCecMtms())) {
			HMCLogger.log("dest mtms doesn't match. progBean: " + progBean.getDestCecMtms());
			return null;
		} else {
			// A differing destination id rejects the bean unless the bean's id is -1; in that case
			// the prop bean's id is taken instead.
			if (propBean.getDestLparId() != -1 && propBean.getDestLparId() != progBean.getDestLparId()) {
				if (progBean.getDestLparId() != -1) {
					HMCLogger.log("dest lpar id doesn't match. progBean: " + progBean.getDestLparId());
					return null;
				} else {
					// means it's dest lpar id is -1
					HMCLogger.log("dest lpar id in prog bean is -1");
					progBean.setDestLparId(propBean.getDestLparId());
				}
			}
			// The vscsi bean and vswitch map come from the prop bean only when the stored bean has
			// none, so stored data wins.
			if (progBean.getVscsiBean() == null) 
				progBean.setVscsiBean(propBean.getVscsiBean());
			if (progBean.getNewVSwitchMap() == null) 
				progBean.setNewVSwitchMap(propBean.getNewVSwitchMap());		
			// -1 is what getMigState returns when the read fails, so neither -1 nor 9 overwrites
			// the stored source state.
			if (propBean.getSrcMigState() != 9 &&
			    propBean.getSrcMigState() != -1) 
				progBean.setSrcMigState(propBean.getSrcMigState());
			// Status only moves forward: stored 2 with prop phase 4 becomes 4, while phase 1
			// leaves 2.
			if (propBean.getMigPhase() > progBean.getStatus()) 
				progBean.setStatus(propBean.getMigPhase());			
		}
		return progBean;
	}

	/**
	 * The local partition is taken as the destination: mtms and id come from this cec, and its
	 * state is read live.
	 */
	private PIMigProgressBean buildProgBeanFromPropBean(OmLparMgr lparMgr, PIMigPropBean propBean) throws PIHscServerException, RException {
		PIMigProgressBean progBean = PIMigProgressBean.newInstance();
		progBean.setMigrationType(propBean.getMigrationType());
		progBean.setStatus(propBean.getMigPhase());
		progBean.setDestMigState(getMigState(lparMgr));
		progBean.setDestCecMtms(lparMgr.getCecMgr().getSysName());
		progBean.setDestLparId(lparMgr.getLparIndex());
		if (propBean.getDestSelMspName() != null) 
			progBean.setDestMspId(Integer.parseInt(propBean.getDestSelMspName().substring(0, propBean.getDestSelMspName().indexOf("*"))));
		progBean.setSrcCecMtms(propBean.getSrcCecMtms());
		if (propBean.getVscsiBean() != null) 
			progBean.setVscsiBean(propBean.getVscsiBean());
		progBean.setSrcMigState(propBean.getSrcMigState());
		return progBean;
		
	}

	/**
	 * A migState of -1 means the state is read here, and correlation data is fetched unless the
	 * state is 9 or data was passed in.
	 */
	private PIMigProgressBean getMigProgBean(OmLparMgr lparMgr, int migState, FspMigCorrelation fspMigCorrData, String streamId, boolean sync) throws PIHscServerException, RException {
		PIMigProgressBean progBean = null;
		
		if(migState == -1){
			migState = getMigState(lparMgr);
		}
		
		if(migState != 9 && fspMigCorrData == null){
			fspMigCorrData = getCorrelationData(lparMgr);
		}
		
		int direction = IS_SOURCE_UNKNOWN;
		
		if(migState == 9){
			progBean = findProgBeanByLparName(direction, streamId, lparMgr.getLparName(), "A2C2");
		} else {
			// With no correlation data the direction is unknown, so both source-name and
			// destination-name lookups are tried.
			if (fspMigCorrData == null || fspMigCorrData.isEmpty()) {
				progBean = findProgBeanByLparName(direction, streamId, lparMgr.getLparName(), "A2C3");
			} else {
				// The stream id comes from correlation data; a different caller-given id returns
				// null, the one case where no empty bean comes back.
				if (streamId == null) {
					streamId = fspMigCorrData.getStreamId().toString();
				} else if (!streamId.equals(fspMigCorrData.getStreamId().toString())) {
					HMCLogger.log("stream id not equal " + streamId + ", " + fspMigCorrData.getStreamId());
					return null;
				}
				// The correlation data's isSource flag picks which single lookup is made.
				progBean = findProgBeanByLparName(fspMigCorrData.isSource() ? IS_SOURCE : IS_TARGET, streamId, lparMgr.getLparName(), "A2C3");
			}	
		}
		// When no stored bean exists, one is built from non-empty correlation data.
		if (progBean == null && fspMigCorrData != null && !fspMigCorrData.isEmpty()) {
			progBean = buildProgBeanFromCorrelationData(lparMgr, fspMigCorrData, migState);				
		}

		if (progBean == null) {
			// nothing found; hand back an empty prog bean
			progBean = PIMigProgressBean.newInstance();
		} else {

			// The bean's side flags are set when the partition name equals id*mtms for that side.
			// Only a source match sets the source state, while the destination state is
			// overwritten for any found bean.
			if (progBean.getSrcCecMtms() != null && lparMgr.getLparName().equals(""+progBean.getSrcLparId()+"*"+progBean.getSrcCecMtms())) {
				progBean.setSrcBeanMigState();
				progBean.setSrcMigState(migState);
			}
			if (progBean.getDestCecMtms() != null && lparMgr.getLparName().equals(""+progBean.getDestLparId()+"*"+progBean.getDestCecMtms())) {
				progBean.setDestBeanMigState();
			}
			progBean.setDestMigState(migState);
		
		}
		
		return progBean;
	}
	
	/**
	 * Reads by stream id with the partition name first as source name, then as destination name,
	 * skipping whichever the direction rules out.
	 */
	protected PIMigProgressBean findProgBeanByLparName(int direction, String streamId, String lparName, String command) throws PIHscServerException{
		HMCLogger.log("findProgBeanByLparName: " + lparName + " from: " + direction);
		PIMigProgressBean progBean = null;
		if (direction != IS_TARGET)
		    progBean = PIMigProgressBean.read(streamId, lparName, null);
		if(progBean == null && direction != IS_SOURCE){
		    progBean = PIMigProgressBean.read(streamId, null, lparName);
	    }
		return progBean;
	}
	
	/**
	 * Active correlation gives migration type 0, otherwise 2; isSource decides which side the
	 * local partition fills.
	 */
	private PIMigProgressBean buildProgBeanFromCorrelationData(OmLparMgr lparMgr, FspMigCorrelation fspMigCorrData, int migState){
		HMCLogger.log("build progbaen from corralation data");
		PIMigProgressBean progBean = new PIMigProgressBean();
		
		progBean.setStreamId(fspMigCorrData.getStreamId().toString());
		progBean.setStatus(fspMigCorrData.getMigStatus());
		if(fspMigCorrData.isActive()){
			progBean.setMigrationType(0);
		}else{
			progBean.setMigrationType(2);
		}
		
		if(fspMigCorrData.isSource()){
			setSrcData(progBean, lparMgr, fspMigCorrData, migState);
		}else{
			setDestData(progBean, lparMgr, fspMigCorrData, migState);
		}
		return progBean;
	}
	
	/**
	 * The local partition fills the source side and correlation data fills the destination. The
	 * other side's serial becomes a system name when a cec manager is known for it, and otherwise
	 * the serial itself is stored as mtms.
	 */
	protected void setSrcData(PIMigProgressBean progressBean, OmLparMgr lparMgr, 
			FspMigCorrelation fspMigCorrData, int migState){
		progressBean.setSrcMigState(migState);
		progressBean.setSrcCecMtms(lparMgr.getCecMgr().getSysName());
		progressBean.setSrcLparId(lparMgr.getLparIndex());
		progressBean.setSrcMspId(fspMigCorrData.getMspId().intValue());
		
		String otherCecSerial = fspMigCorrData.getOtherSideCecSerial();
		HMCLogger.log("otherCecSerial="+otherCecSerial);
		OmCecMgr otherCecMgr = OmCecMgr.getCecMgrFromSerial(otherCecSerial);
		if(otherCecMgr!=null){
			progressBean.setDestCecMtms(otherCecMgr.getSysName());
		}else{
			progressBean.setDestCecMtms(otherCecSerial);
		}
		progressBean.setDestLparId(fspMigCorrData.getOtherSideLparId().intValue());
	}
	
	/**
	 * Mirror of setSrcData with the local partition on the destination side and correlation data
	 * supplying the source.
	 */
	protected void setDestData(PIMigProgressBean progressBean, OmLparMgr lparMgr, 
			FspMigCorrelation fspMigCorrData, int migState){
		progressBean.setDestMigState(migState);
		progressBean.setDestCecMtms(lparMgr.getCecMgr().getSysName());
		progressBean.setDestLparId(lparMgr.getLparIndex());
		progressBean.setSrcMspId(fspMigCorrData.getMspId().intValue());
		
		String otherCecSerial = fspMigCorrData.getOtherSideCecSerial();
		HMCLogger.log("otherCecSerial="+otherCecSerial);
		OmCecMgr otherCecMgr = OmCecMgr.getCecMgrFromSerial(otherCecSerial);
		if(otherCecMgr!=null){
			progressBean.setSrcCecMtms(otherCecMgr.getSysName());
		}else{
			progressBean.setSrcCecMtms(otherCecSerial);
		}
		progressBean.setSrcLparId(fspMigCorrData.getOtherSideLparId().intValue());
	}
	
	/**
	 * Any exception is printed and -1 returned, so callers see -1 both as "unreadable" and, in
	 * getMigProgBean, as "read it now".
	 */
	public static int getMigState(OmLparMgr lparMgr) throws PIHscServerException{
		try{
			return lparMgr.getCecMgr().getCmdHelper().getLparMigState(lparMgr.getLparIndexUint16()).getMigState().intValue();
		}catch(Exception e){
			e.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * The result may be null or empty; getMigProgBean checks both before using it.
	 */
	protected static FspMigCorrelation getCorrelationData(OmLparMgr lparMgr) throws PIHscServerException{
		return lparMgr.getCecMgr().getCmdHelper().getMigCorrelationData(lparMgr.getLparIndexUint16());
	}
	
	/**
	 * Both checks must pass before any recovery: the hypervisor must be running, and the cec must
	 * support inactive or active migration. Each error carries the cec's system name.
	 */
	protected void checkPhyp(OmCecMgr cecObj) throws RException, PIHscServerException {
		// ********************************* do not allow if phyp is not running ********************************
		if (!cecObj.isHypervisorRunning()) {
			HMCLogger.log("The cec " + cecObj.getSysName() + " is not up.");
			PIHscServerException e = new PIHscServerException("A228", new String[]{cecObj.getSysName()}, null);
			throw e;			
		}

		// *********************** cannot continue if it supports neither active nor inactive lpar migration *********************
		if(!(cecObj.isInactiveLparMigrSupported() || cecObj.isActiveLparMigrSupported())){
			HMCLogger.log("Phyp doesn't have the right capabilities for migration.");
			throw new PIHscServerException("029A",new String[]{cecObj.getSysName()},null);
		}
	}
}
