/*
 * Holds per-adapter migration data for virtual SCSI and virtual fibre channel adapters as indexed
 * values, each read and written through a string key and an instance index using the inherited
 * property accessors. setSrcVscsiInfo starts an instance by setting the client slot id, optional
 * source server data, empty destination vectors and the VSCSI type. addDestVioPar then appends
 * each candidate destination partition together with its free-slot count, so the name and slot
 * vectors share positions. mergePIMigVscsiBean copies data from another bean into the instances
 * whose source client adapter id matches.
 */
package com.ibm.hsc.client.migration;

import java.util.Vector;

public class PIMigVscsiBean extends PIMigVioBean 
{
	public static final String MIG_VSCSI_SRC_CLIENT_ID = "MIG_VSCSI_SRC_CLIENT_ID";
	public static final String MIG_VSCSI_SRC_SERVER_REMOTE_PAR_ID = "MIG_VSCSI_SRC_SERVER_REMOTE_PAR_ID";
	public static final String MIG_VSCSI_DEST_SVR_ADAPTER_ID = "MIG_VSCSI_DEST_SVR_ADAPTER_ID";
	public static final String MIG_VSCSI_SRC_ACT_PROF_NAME = "MIG_VSCSI_SRC_ACT_PROF_NAME";
	public static final String MIG_VSCSI_DEST_ACT_PROF_NAME = "MIG_VSCSI_DEST_ACT_PROF_NAME";
	public static final String MIG_VSCSI_ADAPTER_TYPE = "MIG_VSCSI_ADAPTER_TYPE";
	
	public static final String MIG_VIO_DEST_VIOS_AVAILABLE_SLOTS = "MIG_VIO_DEST_VIOS_AVAILABLE_SLOTS";
	
	/**
	 * Values stored under MIG_VSCSI_ADAPTER_TYPE; getVirAdapterType reports -1 when no type has
	 * been stored for an index.
	 */
	public static final int ADAPTER_TYPE_VSCSI = 0;
	public static final int ADAPTER_TYPE_VFC = 1;
	
	/**
	 * Default key set, handed to the parent by the no-argument constructor; subclasses can supply
	 * their own keys through the other constructor.
	 */
	private static final String [] MIG_VSCSI_KEYS = {
		"MIG_VIO_DEST_VIOS_NAMES",
		"MIG_VIO_DEST_VIOS_USR_DEF_NAMES",
		MIG_VIO_DEST_VIOS_AVAILABLE_SLOTS,
		"MIG_VIO_SEL_DEST_VIOS_NAME",
		"MIG_VIO_SEL_DEST_VIOS_USR_DEF_NAME",
		"MIG_VIO_SRC_VIOS_DESC",
		"MIG_VIO_SRC_SERVER_ID",
		"MIG_VIO_SRC_VIOS_PAR_NAME",
		"MIG_VIO_SRC_VIOS_PAR_USR_DEF_NAME",
		MIG_VSCSI_SRC_CLIENT_ID,
		MIG_VSCSI_DEST_SVR_ADAPTER_ID,
		MIG_VSCSI_SRC_ACT_PROF_NAME,
		MIG_VSCSI_SRC_SERVER_REMOTE_PAR_ID,
		MIG_VSCSI_DEST_ACT_PROF_NAME,
		MIG_VSCSI_ADAPTER_TYPE,
	};
	
	
	public PIMigVscsiBean(String [] KEYS)
	{
		super(KEYS);
	}
	
	public PIMigVscsiBean()
	{
		super(MIG_VSCSI_KEYS);
	}

	/**
	 * Compares every index of this bean with every index of tgt, so n and m instances cost n*m
	 * comparisons, and each match is merged. If tgt repeats an id, one index is merged several
	 * times and the last match wins. A null or empty tgt leaves this bean unchanged.
	 */
	public void mergePIMigVscsiBean (PIMigVscsiBean tgt)
	{
		if (tgt == null || tgt.size() == 0) 
		{
			return;
		}
		String srcAdap = null;		
		for (int i=0; i<this.size(); i++)
		{
			// The id must be set for every index of this bean, because equals is called on it.
			srcAdap = getSrcClientAdapterId(i);
			for (int j=0; j<tgt.size(); j++)
			{
				if (srcAdap.equals(tgt.getSrcClientAdapterId(j)) ) 
				{
					mergeSingleInst (tgt, i, j);
				}
			}
		}
	}
	
	/**
	 * merge the values of the target bean to source bean at the give indexes.
	 * @param otherBean
	 * @param destInd
	 * @param srcInd
	 */
	@Override
	protected void mergeSingleInst (PIMigVscsiBean otherBean, int destInd, int srcInd)
	{
		// The parent merges the shared VIO fields first, then the destination server adapter id is
		// copied from otherBean at srcInd into this bean at destInd.
		super.mergeSingleInst(otherBean, destInd, srcInd);
		String tgtDestSvrAdId = otherBean.getDestSvrAdapterId(srcInd);
		this.setDestSvrAdapterId(tgtDestSvrAdId, destInd);
	}
	
	public void setAvailableStlots (Vector slots, int ind)
	{
		setProperty(MIG_VIO_DEST_VIOS_AVAILABLE_SLOTS, slots, ind);
	}
	
	public Vector getAvailableStlots (int ind)
	{
		return (Vector) getProperty (MIG_VIO_DEST_VIOS_AVAILABLE_SLOTS, ind);
	}
	
	/**
	 * get the available slot of a specified destination vio partition.
	 * @param ind
	 * @param destViosParInd
	 * @return -1 if no slot value is recorded for that partition.
	 */
	public int getAvailableStlotsForOneVios (int ind, int destViosParInd)
	{
		Vector slots = (Vector) getProperty (MIG_VIO_DEST_VIOS_AVAILABLE_SLOTS, ind);
		// Returns -1 both when no vector is stored and when the index is past its end; for
		// example, a vector of 2 counts gives -1 for index 2.
		if (slots == null || slots.size() <= destViosParInd)
		{
			return -1;
		}
		// Elements are Integer objects, as addDestVioPar stores them.
		return ((Integer)slots.elementAt(destViosParInd)).intValue();
	}
	
	/**
	 * add one more destination vio partition together with its available slot
	 * @param ind
	 * @param slotNum
	 */
	public void addDestVioPar (int ind, String destViosParName, String destViosParUsrDefName, int slotNum)
	{
		super.addDestVioPar(ind, destViosParName, destViosParUsrDefName);
		Vector slots = (Vector) getProperty (MIG_VIO_DEST_VIOS_AVAILABLE_SLOTS, ind);
		// The slot vector is created on first use, so the new count lands at the same position as
		// the partition the parent just appended.
		if (slots == null)
		{
			slots = new Vector();
			setAvailableStlots(slots, ind);
		}
		slots.addElement(new Integer(slotNum));
	}
	
	public void setSrcVscsiInfo (String srcClientAdapterId, 
							    String srcViosParName, 
							    String srcSvrAdapterId, 
							    int ind)
	{
		setProperty (MIG_VSCSI_SRC_CLIENT_ID, srcClientAdapterId, ind);
		
		// Null source server values are skipped, so any earlier values at this index stay in
		// place.
		if (srcSvrAdapterId != null) setSrcServerAdapterId (srcSvrAdapterId, ind);
		if (srcViosParName != null) setSrcViosParName(srcViosParName, ind);
	
		// Resets all three destination vectors to empty so that later addDestVioPar calls append
		// to them in step.
		setDestViosParNames(new Vector(), ind);
		setDestViosParUsrDefNames(new Vector(), ind);
		setAvailableStlots(new Vector(), ind);
		
		// Every instance starts as VSCSI; the converter overwrites the type for fibre channel
		// adapters.
		setVirAdapterType(ADAPTER_TYPE_VSCSI, ind);
	}
	
	public void setVirAdapterType (int type, int ind)
	{
		setProperty(MIG_VSCSI_ADAPTER_TYPE, new Integer(type), ind);
	}
	
	public int getVirAdapterType (int ind)
	{
		Integer type = (Integer)getProperty(MIG_VSCSI_ADAPTER_TYPE, ind);
		// -1 marks an index with no stored type.
		return type == null ? -1 : type.intValue();
	}
	
	public void setSrcSvrRmtClientId (int virtualSlotNumber, int ind)
	{
		setProperty(MIG_VSCSI_SRC_SERVER_REMOTE_PAR_ID, new Integer(virtualSlotNumber), ind);
	}	
	
	public int getSrcSvrRmtClientId (int ind)
	{
		Integer ret = (Integer) getProperty(MIG_VSCSI_SRC_SERVER_REMOTE_PAR_ID, ind);
		// -1 marks an index with no stored remote id.
		if (ret == null) return -1;
		return ret.intValue();
	}
	
	public void setDestSvrAdapterId (String destSvrAdapterId, int ind)	
	{
		setProperty (MIG_VSCSI_DEST_SVR_ADAPTER_ID, destSvrAdapterId, ind);
	}
	
	public String getSrcClientAdapterId (int ind)
	{
		return (String)this.getProperty(MIG_VSCSI_SRC_CLIENT_ID, ind);		
	}
	
	public void setSrcClientAdapterId (String id, int ind)
	{
		setProperty(MIG_VSCSI_SRC_CLIENT_ID, id, ind);
	}
	
	public String getDestSvrAdapterId (int ind)
	{
		return (String) this.getProperty (MIG_VSCSI_DEST_SVR_ADAPTER_ID, ind);		
	}
	
	@Override
	public String toString ()
	{
		// Prints the instance count, then each instance through toString(int).
		String str = "PIMigVscsiBean size: "+size();
		for (int i=0; i<size(); i++)
		{
			str += ("PIMigVscsiBean inst["+i+"]:"+toString(i));
		}
		return str;
	}
	
	@Override
	public String toString (int i)
	{
		String str = 
			"\n"+"\tSrc client adapter id: "+ getSrcClientAdapterId(i)+"\n"+
			"\tDest vio server adapter id: "+getDestSvrAdapterId(i)+"\n"+
			"\tSrc server remote par id: "+getSrcSvrRmtClientId(i)+"\n"+
			"\tAdapter type: "+getVirAdapterType(i)+"\n"+
			"\tSrc vios par name: "+ getSrcViosParName (i) + "\n" +
			"\tSrc vios par usr def name: "+ getSrcViosParUsrDefName (i) + "\n" +
			"\tSrc vio server adapter id: "+ getSrcServerAdapterId(i) + "\n" +			
			"\tPossible dest VIOS par num: " + getDestVioParNum(i) + "\n";
		// Slot counts shorter than the name list print as -1 through getAvailableStlotsForOneVios.
		for (int j=0; j<getDestVioParNum(i); j++)
		{
			str += "\t\tPossible dest VIOS name["+j+"]: " + getDestVioPar(i, j) + "\n";
			str += "\t\tPossible dest VIOS usr def name["+j+"]: " + getDestVioParUsrDefName(i, j) + "\n";
			str += "\t\tPossible dest VIOS num avail slots["+j+"]: " + getAvailableStlotsForOneVios(i, j) + "\n";
		}
		str += "\tSel dest vio par name: "+getSelDestViosParName(i)+"\n";
		str += "\tSelected Destination User Defined Partition Name:" + getSelDestViosParUsrDefName(i)+"\n";
		str += "\n";
		return str;
	}
}
