package com.ibm.hsc.objmgr.cec;

import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.sysprof.OmSysProfMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * Brings the system profiles associated with this CEC into line with the cached profile list:
 * drops the ones absent from the cache, then updates or creates the rest.
 */
public class OmCecSysProfsUpdater {
	
	private OmCecMgr mCecMgr;
	
	public OmCecSysProfsUpdater( OmCecMgr cecMgr )
	{
		mCecMgr = cecMgr;
	}
	
	public void update() throws RException, PIHscServerException {

		mCecMgr.getCmdHelper();
		Vector<Hashtable> vSysProfs = null;

		// A null list means the cache holds no profiles, so every associated profile is deleted.
		// An empty but non-null list takes the normal path and deletes them one by one.
		vSysProfs = mCecMgr.getSaveArea().getAllSysProfilesFromCache();

		// If vSysProfs is null, we should delete all SystemProfiles
		if (vSysProfs == null) {
			mCecMgr.deleteSystemProfiles();
			return;
		}

		// Build a HashTable of all System Profiles
		Hashtable<Integer, Hashtable> profilesHash = new Hashtable<Integer, Hashtable>();
		for (int i = 0; i < vSysProfs.size(); i++) {
			@SuppressWarnings("unchecked")
			Hashtable<Object, Object> sysProfData = vSysProfs.elementAt(i);

			// Profiles are keyed by the numeric value of their "Name"; a repeated Name keeps only
			// the last entry in this table.
			int sysProfID = ((UnsignedInt16) (sysProfData.get("Name"))).intValue();
			profilesHash.put(new Integer(sysProfID), sysProfData);
		}

		// Compare existsing system profiles objects with the request
		// received
		Vector repProfs = mCecMgr.getObject().associators(100);
		if (repProfs != null) {
			// get associated system profiles
			for (Iterator iter = repProfs.iterator(); iter.hasNext();) {
				RObject aProf = (RObject) iter.next();
				// The repository keeps Name as a decimal string, so "7" matches the cached
				// UnsignedInt16 with value 7. A non-numeric Name throws NumberFormatException
				// here.
				Integer id = new Integer((String) aProf.getProperty("Name"));
				Hashtable profData = profilesHash.get(id);
				// if not found in incoming data, then delete object
				if (profData == null) {
					OmSysProfMgr sysProf = OmSysProfMgr.createSysProfMgr(mCecMgr, id.toString());
					sysProf.deleteSysProf();
				}
			}
		}
		// update or create objects for received data
		for (int i = 0; i < vSysProfs.size(); i++) {
			Hashtable sysProfData = vSysProfs.elementAt(i);
			String id = String.valueOf(((UnsignedInt16) (sysProfData.get("Name"))).intValue());
			OmSysProfMgr sysProfMgr = OmSysProfMgr.createSysProfMgr(mCecMgr, id);
			sysProfMgr.updateSysProf(sysProfData);
		}
	}
}
