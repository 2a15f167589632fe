/*
 * Keeps per-run check progress and resource bookkeeping for one multiple-property bean. Six
 * one-way boolean flags record which source and destination MSP and CEC checks have run and
 * whether a CEC-level or MSP error was seen; no method clears them. One table maps each VIOS name
 * to a Vector of Integer slot numbers, which callers load with setViosSlots and then query, remove
 * from, or trim with trimAvailVioSlots. A second table holds a remaining-stream count per paging
 * key; addPagingDevStreamId lowers that count and records the stream id, so isStreamIdUsed can
 * later detect reuse of that id or its paired id.
 */
package com.ibm.hsc.client.migration;

import com.ibm.hmc.logger.HMCLogger;

import java.util.Hashtable;
import java.util.Vector;

public class PIMigMultiplePropBeanProcessingState {
	private PIMigMultiplePropBean mMigMultiPropBean;
	private boolean mHasCecLevelError;
	private boolean mHasMspError;
	private boolean mCheckedSrcMsp;
	private boolean mCheckedSrcCec;
	private boolean mCheckedDestMsp;
	private boolean mCheckedDestCec;
	/**
	 * Keys are VIOS name strings and values are Vectors of Integer slot numbers. Hashtable.put
	 * keeps the caller's Vector reference, so removals made here also change the Vector passed to
	 * setViosSlots.
	 */
	private Hashtable mAvailVioSlots;
	private Vector mUsedPageStreamIds;
	/**
	 * Maps a paging key to an Integer count. An absent key is reported as -1 by
	 * getAvailPspVasiSteams, so it can be told apart from a count of zero.
	 */
	private Hashtable mAvailPspStreams;
	/**
	 * This value is only stored and returned; no method here adds to it.
	 */
	private long mMemUsedByServerAdapters;

	public PIMigMultiplePropBeanProcessingState(PIMigMultiplePropBean mpb)
	{
		mMigMultiPropBean = mpb;
		mHasCecLevelError = false;
		mCheckedSrcMsp = false;
		mCheckedSrcCec = false;
		mCheckedDestMsp = false;
		mCheckedDestCec = false;
		mHasMspError = false;
		mAvailVioSlots = new Hashtable();
		mUsedPageStreamIds= new Vector();
		mAvailPspStreams=new Hashtable();
		mMemUsedByServerAdapters=0;
	}
	
	public boolean isCheckedSrcMsp() {
		return mCheckedSrcMsp;
	}
	public void setCheckedSrcMsp() {
		mCheckedSrcMsp = true;
	}

	public boolean isCheckedDestMsp() {
		return mCheckedDestMsp;
	}
	public void setCheckedDestMsp() {
		mCheckedDestMsp = true;
	}

	public boolean isCheckedSrcCec() {
		return mCheckedSrcCec;
	}
	public void setCheckedSrcCec() {
		mCheckedSrcCec = true;
	}

	public boolean isCheckedDestCec() {
		return mCheckedDestCec;
	}
	public void setCheckedDestCec() {
		mCheckedDestCec = true;
	}
	
	public PIMigMultiplePropBean getMultiPropBean() {
		return mMigMultiPropBean;
	}
	public boolean hasCecLevelError() {
		return mHasCecLevelError;
	}
	public void setCecLevelError() {
		mHasCecLevelError = true;
	}
	public boolean hasMspError() {
		return mHasMspError;
	}
	public void setMspError() {
		mHasMspError = true;
	}
	
	/**
	 * Replaces any list already stored for the key. A null Vector is rejected by Hashtable with a
	 * NullPointerException.
	 */
	public void setViosSlots(String parPropBeanKey, Vector parValSlots)
	{
		mAvailVioSlots.put(parPropBeanKey, parValSlots);
	}
	
	public boolean removeVioSlot(String parViosStr, int parValViosSlot)
	{
		Vector valLSlots;
	
		valLSlots = (Vector)mAvailVioSlots.get(parViosStr);
		if (valLSlots != null) {
			// The slot is boxed so that Vector.remove(Object) matches by equals instead of
			// treating the int as an index. The result is false when the VIOS has no list or the
			// slot is not in it.
			return valLSlots.remove(new Integer(parValViosSlot));
		}
		return false;
	}
	
	public boolean availSlotsFound(String parViosStr)
	{
		// Returns true whenever a list exists, even an empty one. isSlotAvailable and
		// getVioNumAvailSlots instead treat an empty list as having no slots.
		if ((Vector)mAvailVioSlots.get(parViosStr) == null) {
			return false;
		}
		return true;
	}
	
	public boolean isSlotAvailable(String parViosStr, int parViosSlot)
	{
		Vector valLSlots;
		int i;

		valLSlots = (Vector)mAvailVioSlots.get(parViosStr);
		if (valLSlots == null || valLSlots.size() < 1) {
			return false;
		}
		// Linear scan that skips null elements and compares by int value.
		for (i = 0; i < valLSlots.size(); ++i) {
			Integer valLViosSlot = (Integer)valLSlots.elementAt(i);
			if (valLViosSlot != null &&
			parViosSlot == valLViosSlot.intValue()) {
				return true;
			}
		}
		return false;
	}
	
	public void setAvailPspVasiSteams(String psp, int vasi)
	{
		mAvailPspStreams.put(psp, new Integer(vasi));
	}
	public int getAvailPspVasiSteams(String psp)
	{
		Integer vasiStreams = (Integer)mAvailPspStreams.get(psp);
		if(null==vasiStreams)
			return -1;
		else
			return vasiStreams.intValue();
	}
	public void addPagingDevStreamId(String psp, String streamId)
	{
		Integer vasiStreams = (Integer)mAvailPspStreams.get(psp);
		int streamNum = 0;
		// Lowers the stored count by one, e.g. 3 becomes 2. An unknown key is stored as 0, not -1.
		// The stream id is appended even when it is already in the list.
		if(null!=vasiStreams)
			streamNum = vasiStreams.intValue()-1;
		mAvailPspStreams.put(psp, new Integer(streamNum));
		mUsedPageStreamIds.addElement(streamId);
	}
	public boolean isStreamIdUsed(String streamId)
	{
		// A stream counts as used if either it or the id returned by
		// PIMigSharedMemDevBean.getOtherStreamId was added earlier.
		String otherStreamId = PIMigSharedMemDevBean.getOtherStreamId(streamId);
		for(int i=0; i<mUsedPageStreamIds.size(); i++)
		{
			if(streamId.equals((String)mUsedPageStreamIds.elementAt(i))
					|| otherStreamId.equals((String)mUsedPageStreamIds.elementAt(i)))
				return true;
		}
		return false;
	}
	public  long getMemUsedBySvrAdapters()
	{
		return mMemUsedByServerAdapters;
	}
	public  void setMemUsedBySvrAdapters(long mem)
	{
		mMemUsedByServerAdapters = mem;
	}

	public int getVioNumAvailSlots(String parViosStr)
	{
		Vector valLSlots;

		int returnval = -1;

		HMCLogger.log("Kai: PIMigMultiplePropBeanProcessingState.getVioNumAvailSlots --> ");
		HMCLogger.log("Kai: looking for the number of available slots for VIOS "+parViosStr);

		valLSlots = (Vector)mAvailVioSlots.get(parViosStr);
		// An empty list and a missing list both give -1, so this method never returns 0.
		if(valLSlots != null && valLSlots.size() >= 1)
		{
			returnval = valLSlots.size();
			HMCLogger.log("Kai: availableSlots list for this VIOS: "+valLSlots);
			HMCLogger.log("Kai: <-- PIMigMultiplePropBeanProcessingState.getVioNumAvailSlots: returning slots.size() = "+ valLSlots.size());
		}
		else{
			HMCLogger.log("Kai: <-- PIMigMultiplePropBeanProcessingState.getVioNumAvailSlots: returning -1, mAvailVioSlots.get("+parViosStr+") was empty or null.");
		}

		return returnval;
	}

	/**
	 * For each named destination VIOS, drops as many slots from the end of its available list as
	 * there are source-assigned client adapter ids. Unnamed entries are skipped. If more ids are
	 * assigned than slots are available, the list is left unchanged and only an error is logged.
	 */
	public void trimAvailVioSlots(PIMigDestViosBean destViosBean)
	{
		Vector slots;
		int startSlot;
		int slotNum;
		int currentVio;
		
		HMCLogger.log("Kai: PIMigMultiplePropBeanProcessingState.trimAvailVioSlots --> ");
		HMCLogger.log("Kai: destViosBean = "+destViosBean);
		HMCLogger.log("Kai: mAvailVioSlots at beginning of trimAvailVioSlots: "+mAvailVioSlots);
		
		for (currentVio = 0; currentVio < destViosBean.size(); ++currentVio)
		{
			String strDestVios = destViosBean.getDestViosName(currentVio);
			if (strDestVios == null)
				continue;

			HMCLogger.log("Kai: looking for the available slots list for vios "+strDestVios);
			slots = (Vector)mAvailVioSlots.get(strDestVios);

			if (slots != null){
				HMCLogger.log("Kai: available slots list for this VIOS: "+slots);

				slotNum = destViosBean.getSrcAssignedClientAdapterIds(currentVio).size();
				HMCLogger.log("Kai: assigned slots list for this VIOS: "+destViosBean.getSrcAssignedClientAdapterIds(currentVio));
				if (slots.size() >= slotNum) {
					startSlot = slots.size() - slotNum;
					int slotsOrigSize = slots.size();
				    HMCLogger.log("Kai: before removing elements from slots list.  slots = " + slots );
				    HMCLogger.log("Kai: before removing elements from slots list.  startSlot = " + startSlot );
				    HMCLogger.log("Kai: before removing elements from slots list.  slotsOrigSize = " + slotsOrigSize );
				    HMCLogger.log("Kai: About to remove "+slotNum+" slots from available slots list.  slots list: "+ slots);
					// Removal always happens at startSlot because each remove shifts the later
					// elements left. Example: [5,6,7,8] with 2 assigned gives startSlot 2; two
					// removals at index 2 leave [5,6].
					for (int i = startSlot; i < slotsOrigSize; ++i) {
						slots.remove(startSlot);
						HMCLogger.log("Kai: In loop. After removing a slot - slots list: "+ slots);
						}
					}
					else {
					// should not happen...
					HMCLogger.log("PIMigMultiplePropBeanProcessingState.trimAvailVioSlots: Error: assigned slots > avail slots!");
					HMCLogger.log("Available slots = "+slots.size() + "; Assigned slots = "+slotNum);
				}
				
			}
			
			// Hashtable rejects null values
			if (slots != null)
				mAvailVioSlots.put(strDestVios , slots);
			HMCLogger.log("Kai: mAvailVioSlots at end of trimAvailViosSlots: "+mAvailVioSlots);
			HMCLogger.log("Kai: <-- PIMigMultiplePropBeanProcessingState.trimAvailVioSlots ");
		}
	}
}
