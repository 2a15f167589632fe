package com.ibm.hsc.client.migration;

import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.rep.RException;

import java.util.Vector;

/**
 * This bean will track mapping of remote msp_names to the IP address and
 * interface used in the TBS
 *
 *  @see PIMigPropBean
 *  @see PIMigMultiplePropBean
 *  @see PIMigLparBean
 */

public class PIMigMspMatchBean extends PropertyBean {

	public static final String MIG_MSP_MATCH_REMOTE_MSP_NAME = "MIG_MSP_MATCH_REMOTE_MSP_NAME";
	public static final String MIG_MSP_MATCH_REMOTE_MSP_USER_DEF_NAME = "MIG_MSP_MATCH_REMOTE_MSP_USER_DEF_NAME";
	public static final String MIG_MSP_MATCH_IP_ADDR = "MIG_MSP_MATCH_IP_ADDR";
	public static final String MIG_MSP_MATCH_REMOTE_IP_ADDR = "MIG_MSP_MATCH_REMOTE_IP_ADDR";
	public static final String MIG_MSP_MATCH_VASI_SLOT_ID = "MIG_MSP_MATCH_VASI_SLOT_ID";
	public static final String MIG_MSP_CAN_COMMUNICATE_BOTH_WAYS = "MIG_MSP_CAN_COMMUNICATE_BOTH_WAYS";
	public static final String MIG_MSP_REMOTE_VASI_SLOT_IDS = " MIG_MSP_REMOTE_VASI_SLOT_IDS";
	public static final String MIG_MSP_MATCH_REMOTE_IP_INTERF = "MIG_MSP_MATCH_REMOTE_IP_INTERF";

	private static final String MIG_MSP_MATCH_KEYS[] = {
	MIG_MSP_MATCH_REMOTE_MSP_NAME,MIG_MSP_MATCH_REMOTE_MSP_USER_DEF_NAME,MIG_MSP_MATCH_IP_ADDR,
	MIG_MSP_MATCH_REMOTE_IP_ADDR,MIG_MSP_MATCH_REMOTE_IP_INTERF,MIG_MSP_MATCH_VASI_SLOT_ID,MIG_MSP_CAN_COMMUNICATE_BOTH_WAYS,MIG_MSP_REMOTE_VASI_SLOT_IDS
	};


	public PIMigMspMatchBean() {
		super(MIG_MSP_MATCH_KEYS);
	}

	/**
	 * Adds a match entry with an empty remote interface.
	 *
	 * @param remoteMspName Remote msp name
	 * @param remoteMspUserDefName Remote msp user defined name
	 * @param ipAddress	Local msp ip address
	 * @param remoteIpAddr Remote local msp ip address
	 * @param vasiSlotId Vasi user assigns for this Msp
	 */
	public void addMatchMsp(String remoteMspName, String remoteMspUserDefName, String ipAddress, String remoteIpAddr, int vasiSlotId) {

		// The remote interface is stored as an empty string, not null.
		addMatchMsp( remoteMspName, remoteMspUserDefName, ipAddress, remoteIpAddr, "", vasiSlotId );

	}

	/**
	 * Adds a match entry at the end of this bean.
	 *
	 * @param remoteMspName Remote msp name
	 * @param remoteMspUserDefName Remote msp user defined name
	 * @param ipAddress	Local msp ip address
	 * @param remoteIpAddr Remote local msp ip address
	 * @param remoteIpInterface The remote interface associated with this address
	 * @param vasiSlotId Vasi user assigns for this Msp
	 */
	public void addMatchMsp(String remoteMspName, String remoteMspUserDefName, String ipAddress, String remoteIpAddr, String remoteIpInterface, int vasiSlotId) {

		// The new entry always goes at index size(). The two-way flag starts false and the remote
		// slot vector starts empty.
		int idx = size(); 
		setProperty(MIG_MSP_MATCH_REMOTE_MSP_NAME, remoteMspName, idx);
		setProperty(MIG_MSP_MATCH_REMOTE_MSP_USER_DEF_NAME, remoteMspUserDefName, idx);
		setProperty(MIG_MSP_MATCH_IP_ADDR, ipAddress, idx);
		setProperty(MIG_MSP_MATCH_REMOTE_IP_ADDR, remoteIpAddr, idx);
		setProperty(MIG_MSP_MATCH_REMOTE_IP_INTERF, remoteIpInterface, idx);
		setProperty(MIG_MSP_MATCH_VASI_SLOT_ID, new Integer(vasiSlotId), idx);
		setProperty(MIG_MSP_CAN_COMMUNICATE_BOTH_WAYS, Boolean.FALSE,idx);
		// Each entry gets its own vector, so addRemoteVasiSlot changes only this entry.
		setProperty( MIG_MSP_REMOTE_VASI_SLOT_IDS, new Vector(), idx);

	}

	public void setVasiSlotId(int vasiSlotId, int idx) {
		setProperty(MIG_MSP_MATCH_VASI_SLOT_ID, new Integer(vasiSlotId), idx);
	}

	private void setRemoteMspName(String name, int idx) {
		setProperty(MIG_MSP_MATCH_REMOTE_MSP_NAME, name, idx);
	}

	private void setRemoteMspUsrDefName(String name, int idx) {
		setProperty(MIG_MSP_MATCH_REMOTE_MSP_USER_DEF_NAME, name, idx);
	}

	public String getRemoteMspName(int idx) {
		return (String)getProperty(MIG_MSP_MATCH_REMOTE_MSP_NAME, idx);
	}

	public String getRemoteMspUserDefinedName(int idx) {
		return (String)getProperty(MIG_MSP_MATCH_REMOTE_MSP_USER_DEF_NAME, idx);
	}

	public String getIpAddress(int idx) {
		return (String)getProperty(MIG_MSP_MATCH_IP_ADDR, idx);
	}

	public String getRemoteIpAddr(int idx) {
		return (String)getProperty(MIG_MSP_MATCH_REMOTE_IP_ADDR, idx);
	}

	public String getRemoteIpInterface(int idx) {
		return (String)getProperty(MIG_MSP_MATCH_REMOTE_IP_INTERF, idx);
	}

	public int getVasiSlotId(int idx) {
		// Throws if no slot id was stored at this index.
		return ((Integer)getProperty(MIG_MSP_MATCH_VASI_SLOT_ID, idx)).intValue();
	}

	public boolean getCanCommunicateBothWays(int idx) {
		return ((Boolean)getProperty(MIG_MSP_CAN_COMMUNICATE_BOTH_WAYS, idx)).booleanValue();
	}

	public void setCanCommunicateBothWays(boolean canCommunicateBothWays, int idx) {
		setProperty(MIG_MSP_CAN_COMMUNICATE_BOTH_WAYS, new Boolean( canCommunicateBothWays ), idx );
	}
	/**
	 * Returns an array of remote vasi slot ids that other PowerVM Editions can use to
	 * communicate with this address.
	 * An uninitializased pointer or an an empty vector(i.e. if the pointer was initialized ) returns null.
	 * Only returns the remote slots if the address is valid.
	 */
	public Vector getRemoteVasiSlotIds(int idx, PIMigMspBean mspBeanArray) {

		// A null or empty msp array, or an entry with no local IP address, gives null rather than
		// an empty vector.
		if ( mspBeanArray == null ) return null;

		if ( mspBeanArray.size() == 0 ) return null;

		String ipAddress = getIpAddress(idx);

		if ( ipAddress == null ) return null;

		Vector vasiSlots = new Vector();
		for( int k = 0; k < mspBeanArray.size(); ++k ) {

			// check msp name
			if ( getRemoteMspName(idx).equals( mspBeanArray.getMspName(k) ) ) {

				PIMigMspMatchBean mspMatchBean = mspBeanArray.getMspMatchBean(k);

				// A matching peer with no match bean, or an empty one, ends the search with null,
				// even if an earlier peer already added slot ids.
				if ( mspMatchBean == null ) return null;
				if ( mspMatchBean.size() == 0 ) return null;

				for( int m = 0; m < mspMatchBean.size(); ++m ) {

					String remoteIpAddr = mspMatchBean.getRemoteIpAddr( m );

					if( remoteIpAddr != null && remoteIpAddr.equals( ipAddress )){

						vasiSlots.addElement( new Integer( mspMatchBean.getVasiSlotId( m ) ));
					}
				}

			}
		}

		// An empty result becomes null, so callers test for null rather than for an empty vector.
		if(vasiSlots.size() == 0) return null;

		return vasiSlots;
	}

	/**
	 * Resolves any lpar names whose user defined names need to be resolved.
	 *
	 * @param rep Representative for which to resolve lpar names
	 * @param nameResolver The resolver.
	 * @exception RException
	 * @exception PIHscServerException
	 */
	public void resolveLparNames(PIMigLparNameResolver rep, PIMigLparNameResolver nameResolver) throws RException, PIHscServerException{

		for (int i=0; i < size(); i++) {
			// The resolver gets a two-element array of name and user-defined name and writes any
			// change back into it. Both values are then stored again.
			String[] resolvedValues = new String[]{getRemoteMspName(i), getRemoteMspUserDefinedName(i)};
			nameResolver.resolveLparNames(resolvedValues);
			setRemoteMspName(resolvedValues[0],i);
			setRemoteMspUsrDefName(resolvedValues[1],i);
		}
	}

	public String toString() {

		String val = "mig msp match bean, size: " + size() + "\n";
		for(int i = 0; i<size(); i++) {
			val = val + "msp match bean inst[" + i + "]: " + toString(i);
			// A newline separates entries, with none after the last one.
			if(i+1 < size()) val = val + "\n";
		}
		return val;
	}

	public String toString(int idx) {

		StringBuilder val = new StringBuilder();
		val.append("remote msp name: " + getRemoteMspName(idx) + "\n");
		val.append("remote msp usr def name: " + getRemoteMspUserDefinedName(idx) + "\n");
		val.append("ip address: " + getIpAddress(idx) + "\n");
		val.append("remote ip address: " + getRemoteIpAddr(idx) + "\n");
		val.append("remote ip interface: " + getRemoteIpInterface(idx) + "\n");
		val.append("vasi slot id: " + getVasiSlotId(idx));
		return val.toString();
	}


	/**
	 * Helper method to verify that the remote msp name matches a local vasi slot id.
	 * A null paramter will allow any value
	 * @return True if all parameters match otherwise false
	 * @param remoteMspName The name of the remote msp
	 * @param ipAddress The ipAddress of the local interface
	 * @param remoteIpAddr The remoteIpAddress
	 * @param vasiSlotId The vasi slot Id
	 */
	public boolean checkMatchedIp (
			String remoteMspName, String ipAddress, String remoteIpAddr, int vasiSlotId) {

		if ( size() < 1 ) return false;

		for( int i = 0; i < size(); ++ i ) {
			// A null string or a vasiSlotId of -1 matches any value. The first entry that matches
			// on all four fields returns true.
			if(       (remoteMspName == null || remoteMspName.equals(getRemoteMspName(i)))
					&& (ipAddress == null || ipAddress.equals(getIpAddress(i)))
					&& (remoteIpAddr == null || remoteIpAddr.equals(getRemoteIpAddr(i)))
					&& (vasiSlotId == -1 || vasiSlotId == getVasiSlotId(i))
			) return true;
		}

		return false;
	}

	/**
	 * Returns a pointer to vasi slot ids that other PowerVM Editions can use to
	 * communicate with this address.
	 * A null pointer will be interpretted as an uninitialized pointer and an
	 * an empty vector will be interpretted as one that was destroyed.
	 */
	public Vector getRemoteVasiSlotIds(int idx) {
		// Returns the stored vector itself, so changes made through it change this bean.
		return (Vector)getProperty(MIG_MSP_REMOTE_VASI_SLOT_IDS, idx);
	}

	private void addRemoteVasiSlot(int vasiSlotId, int idx) {
		getRemoteVasiSlotIds(idx).addElement(new Integer(vasiSlotId));
	}

	/**
	 * Sets the two direction flag on any matches that can communicate in both directions
	 * @param mspName
	 * @param mspBeanArray
	 */
	public void setTwoWayCommunications(String mspName, PIMigMspBean mspBeanArray) {

		for(int i = 0; i < size(); i++) {
			String remoteMspName = getRemoteMspName(i);

			for(int k = 0; k < mspBeanArray.size(); k++) {

				// Peers whose isValid result is not 0 are skipped.
				if(mspBeanArray.isValid(k)!=0) continue;

				if( remoteMspName.equals(mspBeanArray.getMspName(k) )) {

					PIMigMspMatchBean mspMatchBean = mspBeanArray.getMspMatchBean(k);

					for(int m = 0; m < mspMatchBean.size(); m++) {

						// The link is two-way only when the peer's entry points back at mspName
						// and the local and remote addresses are swapped. For example, local A to
						// remote B here must be matched by local B to remote A there.
						if(		   mspName.equals(mspMatchBean.getRemoteMspName( m ))
								&& getIpAddress(i).equals(mspMatchBean.getRemoteIpAddr( m ))
								&& getRemoteIpAddr(i).equals(mspMatchBean.getIpAddress( m ))){

							//update the m vasi slot
							addRemoteVasiSlot(mspMatchBean.getVasiSlotId( m ), i);
							// Each two-way match adds the peer's slot id to this entry's vector.
							// Running this again on the same entry adds the same ids a second
							// time.
							setCanCommunicateBothWays(true, i);
						}
					}
				}
			}
		}
	}

	/**
	 * Locates the msp match bean and sets the two direction services bit.
	 * @return false if a matching bean is not located.
	 */
	public boolean locateTwoWayMatchedBean(String mspName, String ipAddress, String remoteIpAddress)
	{
		boolean updated = false;
		if(size() < 1) return false;

		for(int i = 0; i < size(); i++) {

			// A null argument matches any value. Every matching entry is flagged, not just the
			// first.
			if(       (mspName == null || mspName.equals(getRemoteMspName(i)))
					&& (ipAddress == null || ipAddress.equals(getIpAddress(i)))
					&& (remoteIpAddress == null || remoteIpAddress.equals(getRemoteIpAddr(i)))) {

				setCanCommunicateBothWays(true,i);
				updated = true;
			}
		}
		return updated;
	}
}
