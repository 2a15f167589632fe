package com.ibm.hsc.objmgr.cec;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.dir.fe.DirectoryManager;
import com.ibm.hsc.dir.impl.VNetworkFacade;
import com.ibm.hsc.fsp.cmdhelpers.FspVSwitchCmds;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.fsp.lockmgr.FspLockMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50VSwitch;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Keeps the repository VSwitch objects of one CEC in step with the switch list reported by the
 * pHyp, keyed by switch ID, and maintains their VLan ID lists.
 */
public class OmCecVSwitchUpdater
{
	private OmCecMgr mCecMgr;
	private static final String VSWITCH_ID = "VSWITCH_ID";
	private static final String VSWITCH_NAME = "VSWITCH_NAME";
	private String systemName = null;

	public OmCecVSwitchUpdater(OmCecMgr cecMgr)
	{
		mCecMgr = cecMgr;
		systemName = mCecMgr.getCecName();
	}

	/**
	 * Gets all information on the VSwitches from the pHyp, and if there are
	 * new ones, creates them in the repository. If there are ones that are in
	 * the repository but not on the pHyp, it removes them from the repository.
	 * 
	 * @return true if any VSwitch was created, updated or deleted
	 * @throws PIHscCmdMgrException
	 *             if something goes wrong with the CmdMgr
	 * @throws RException
	 *             if something goes wrong in repo land
	 */
	public boolean update() throws PIHscCmdMgrException, RException
	{
		boolean didSomething = false;
		HMCLogger.log(this.getClass().getName() + ".update() : Enter");
		
		Hashtable ret = null;
		
		/*
		 * The call to FspVSwitchCmds.getVSwitchInfo() calls the pHyp and
		 * returns the parsed reply.
		 */
		ret = FspVSwitchCmds.getVSwitchInfo(mCecMgr.getCmdMgr());
		
		// If getVSwitchInfo throws, its exception goes to the caller as it is, so ret is set here.
		Object[] eths = (Object[]) ret.get("VIRTUAL_ETHERNET_SWITCH_LIST");
		
		assert( null != eths ) && 1 <= eths.length;
		
		/* Both functions are always called: new Vswitches get repo objects
		 * and Vswitches no longer on the pHyp are removed. didSomething is
		 * true if either of them did anything.
		 */
		didSomething = setVSwitchObjects( eths ) |
					   deleteVSwitchObjects( eths );
		HMCLogger.log(this.getClass().getName() + ".update() : Leave");
		return didSomething;
		
	}
	
	/*
	 * This method takes a list of Vswitches we got from the pHyp. Any in the
	 * list that are not in the repository are added to it; the ones already
	 * there are updated.
	 */
	private boolean setVSwitchObjects( Object[] e ) throws RException
	{
		boolean didSomething = false;
		
		// The repository map is read once before the loop, so an ID listed twice by the pHyp is
		// created twice.
		HashMap currInRepo = getRepositoryVSwitchMap();
		for ( int i = 0; i < e.length; ++i )
		{
			Hashtable currH = (Hashtable) e[i];
			UnsignedInt8 id = (UnsignedInt8) currH.get( VSWITCH_ID );
			RObject virtualSwitch = (RObject)currInRepo.get(  id );
			String name = (String) currH.get( VSWITCH_NAME );
			if(  currInRepo.containsKey( id ) )
			{
				HMCLogger.log("ASYNC: VSwitch "+name+" exists; update it with "+name);
				updateVSwitch( virtualSwitch, systemName, name );
			}
			else
			{
				HMCLogger.log("ASYNC: VSwitch "+name+" doesn't exist; creating it with ID "+id);
				createNewVSwitch( systemName, id, name );
			}
			// Set for every listed switch, including plain updates, so this returns true whenever
			// the list is non-empty.
			didSomething = true;
		}
		return didSomething;
	}

	/*
	 * This method takes a list of Vswitches we got from the pHyp. If there are
	 * any in the repository that are not in the list, it removes them from
	 * the repository.
	 */
	private boolean deleteVSwitchObjects( Object[] e ) throws RException
	{
		boolean didSomething = false;

		// Read again here, so switches created by setVSwitchObjects are present; their IDs are
		// also on the pHyp list and stay.
		HashMap currInRepo = getRepositoryVSwitchMap();
		HashMap currOnPhyp = getPHypVSwitchMap( e );
		Set inRepo = currInRepo.keySet();
		Iterator iter = inRepo.iterator();
		while( iter.hasNext() )
		{
			UnsignedInt8 currInRepoId = (UnsignedInt8)iter.next();
			// Matching relies on UnsignedInt8 equality, because repository and pHyp keys are
			// separate objects.
			if( !currOnPhyp.containsKey(currInRepoId) )
			{
				RObject vswitch = (RObject)currInRepo.get(currInRepoId);
				vswitch.deleteInstance();
				didSomething = true;
			}
		}
		return didSomething;
	}

	/*
	 * This method just take the Object [] returned by the Process Command and
	 * puts it into a HashMap, where the key is the virtual switch ID and the
	 * value is just null.
	 */
	private HashMap getPHypVSwitchMap( Object[] e )
	{
		HashMap vSwitchHash = new HashMap();
		if( null == e || 0 == e.length )
			return vSwitchHash;
		
		for( int i = 0; i < e.length; ++i )
		{
			Hashtable currH = (Hashtable) e[i];
			UnsignedInt8 id = (UnsignedInt8) currH.get(VSWITCH_ID);
			// Only the key set is used; deleteVSwitchObjects checks membership with containsKey,
			// so a null value is enough.
			Object value = null;
			vSwitchHash.put(id, value);
		}
		
		return vSwitchHash;
	}
	
	
	/*
	 * Upon creation, a Virtual Switch will have no VLan IDs.
	 */
	private void createNewVSwitch( String systemName, 
								   UnsignedInt8 id, 
								   String name
								 ) throws RException
	{
		RObject vSwitch = new RObject("root/ibmhscS1_0", 57 );
		
		vSwitch.setProperty( R50VSwitch.Index_SystemName, systemName );
		vSwitch.setProperty( R50VSwitch.Index_vSwitchID, id );
		vSwitch.setProperty( R50VSwitch.Index_vSwitchName, name );
		// A new switch starts with an empty vector, so updateVLans and removeVLan find a non-null
		// list on it.
		vSwitch.setProperty( R50VSwitch.Index_vLanIDs, new Vector() );
		vSwitch.addInstance();
		// Association 91 is the one getRepositoryVSwitchMap reads; without it the switch would not
		// be found on the next pass and would be created again.
		vSwitch.addAssociation( 91, mCecMgr.getObjectId() );
	}
	
	/*
	 * This method updates an existing repository Object with a new name for 
	 * that Vswitch that we got from the pHyp. (This is also called in the
	 * same context as createNewVSwitch()).
	 */
	private void updateVSwitch( RObject vswitch,
								String systemName,
								String name 
								) throws RException 
	{
		assert( null != vswitch );
		assert( null != systemName );
		assert( null != name );
		// The switch ID is left unchanged, since it is the key used to match this object.
		vswitch.setProperty( R50VSwitch.Index_SystemName, systemName );
		vswitch.setProperty( R50VSwitch.Index_vSwitchName, name );
	}
	
	/*
	 * This method gets all the Vswitch repo objects and puts them into a
	 * HashMap, where the key is the Virtual Switch ID and the value is the
	 * actual repo Object.
	 */
	private HashMap<UnsignedInt8, RObject> getRepositoryVSwitchMap() throws RException
	{
		// Later switches with the same ID overwrite earlier ones, leaving one object per ID.
		HashMap vSwitchesInRepo = new HashMap();
		
		Vector conts = mCecMgr.getObject().associators(91);
		if( null == conts )
			return vSwitchesInRepo;
		
		Iterator e = conts.iterator();
		
		while( e.hasNext() )
		{
			RObject vswitch = (RObject) e.next();
			assert( null != vswitch );
			UnsignedInt8 id = (UnsignedInt8) vswitch.getProperty(R50VSwitch.Index_vSwitchID );
			assert( null != id );
			vSwitchesInRepo.put( id, vswitch );
		}
		
		return vSwitchesInRepo;
	}
	
	
	/**
	 * This method gets all the Vswitch repo Objects. Then it updates the one
	 * matching the first argument with what should be the new list of VLan
	 * IDs. Some things not very obvious about this method:
	 * 1. newVLans is a set of VLan IDs, fetched for the specific Vswitch
	 *        that corresponds to the first argument.
	 * 2. If the set is empty, then vSwitchId has NO VLans, and it updates
	 *    the repo Object with an empty set of VLanIDs
	 * 3. If it's not empty, it just adds the items to the original list.
	 *    We cannot just swap it out with a new set because a repo object
	 *    may have VLan IDs that aren't part of newVLans.
	 * @param vSwitchId
	 *            the VSwitch number
	 * @param newVLans
	 *            a set of UnsignedInt16 which are new VLans associated with
	 *            this switch
	 * @throws RException
	 *             if something goes wrong in repo land
	 */
	public void updateVLans( UnsignedInt8 vSwitchId, HashSet newVLans) throws RException
	{
		assert( null != vSwitchId );
		assert( null != newVLans );

		HashMap map = getRepositoryVSwitchMap();
		RObject vswitch = (RObject) map.get(vSwitchId);
		// An unknown switch ID is ignored.
		if( null == vswitch )
			return;
		Vector ids = (Vector) vswitch.getProperty( R50VSwitch.Index_vLanIDs );
		
		// An empty set clears every VLan; otherwise IDs are only added, never dropped. For
		// example, {1,2} merged with {2,5} gives {1,2,5}.
		if( 0 == newVLans.size() )
			ids.clear();
		else
		{
			Iterator i = newVLans.iterator();
			UnsignedInt16 elem = null;
			while( i.hasNext() )
			{
				elem = (UnsignedInt16) i.next();
				// Duplicate check keeps each VLan ID at most once in the vector.
				if( !ids.contains(elem) )
					ids.addElement(elem);
			}
		}
		
		// The edited vector is written back so the change is stored on the repository object.
		vswitch.setProperty( R50VSwitch.Index_vLanIDs, ids );
	}
	
	/**
	 * Finds a Vswitch by ID in the repository and, if it has the VLan ID
	 * specified here, removes that VLan.
	 */
	public void removeVLan( UnsignedInt8 vSwitchId, UnsignedInt16 vLanId) throws RException
	{
		assert( null != vSwitchId );
		assert( null != vLanId );
		
		HashMap map = getRepositoryVSwitchMap();
		
		RObject vswitch = (RObject) map.get(vSwitchId);
		Vector ids = null;
		// Does nothing when the switch or its VLan list is missing.
		if( null != vswitch && null != ( ids = (Vector) vswitch.getProperty( R50VSwitch.Index_vLanIDs ) ) )
		{
			if( ids.contains( vLanId ) )
			{
				// Vector.remove(Object) removes the first equal element, and the contains check
				// above ensures there is one.
				ids.remove(vLanId);
				vswitch.setProperty( R50VSwitch.Index_vLanIDs, ids );
			}
		}
	}
	
	private void updateDirectory()
	{
		try {
			FspLockMgr lockMgr = mCecMgr.getFspLockMgr();
			FspLockHelper lockH = new FspLockHelper(lockMgr, 64);
			DirectoryManager.getInstance(mCecMgr, lockH );
			
			VNetworkFacade f = new VNetworkFacade(mCecMgr);
			
			 HashMap repositoryVSwitchMap = getRepositoryVSwitchMap();
			 
			 int max = 16;
			 for( int i = 0; i < max; ++i )
			 {
				 // Integer keys are passed here while the map holds UnsignedInt8 keys, so these
				 // lookups hit only if those types compare as equal.
				 if( repositoryVSwitchMap.containsKey(i) )
				 {
					 RObject switchObj = (RObject)repositoryVSwitchMap.get(i);
					 f.setVSwitch( (UnsignedInt8)switchObj.getProperty( R50VSwitch.Index_vSwitchID ),
					   	(String)switchObj.getProperty(R50VSwitch.Index_vSwitchName ) );
				 }
			 }
		} catch (DirectoryException e) {
			e.printStackTrace();
		} catch (RException e) {
			e.printStackTrace();
		}
	}

}
