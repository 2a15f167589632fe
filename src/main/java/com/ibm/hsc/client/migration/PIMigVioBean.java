/*
 * Holds per-instance virtual I/O server data for a migration on top of PropertyBean's keyed,
 * indexed property storage, where each accessor reads or writes one key at instance index i. For
 * each instance it keeps the source server's name pair, adapter id and description, a list of
 * candidate destination names with a parallel list of user-defined names, and the selected
 * destination pair. resolveLparNames walks every instance and rewrites those name pairs through
 * resolver objects. Subclasses supply the key list through the constructor.
 */
package com.ibm.hsc.client.migration;

import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.rep.RException;

import java.util.Vector;

public class PIMigVioBean extends PropertyBean {
	/**
	 * Each key string is both the constant's name and its value; the subclass PIMigVlanBean lists
	 * all eight of them in its key array.
	 */
	public static final String MIG_VIO_DEST_VIOS_NAMES = "MIG_VIO_DEST_VIOS_NAMES";
	public static final String MIG_VIO_DEST_VIOS_USR_DEF_NAMES = "MIG_VIO_DEST_VIOS_USR_DEF_NAMES";
	public static final String MIG_VIO_SEL_DEST_VIOS_NAME = "MIG_VIO_SEL_DEST_VIOS_NAME";
	public static final String MIG_VIO_SEL_DEST_VIOS_USR_DEF_NAME = "MIG_VIO_SEL_DEST_VIOS_USR_DEF_NAME";
	public static final String MIG_VIO_SRC_VIOS_DESC = "MIG_VIO_SRC_VIOS_DESC";
	public static final String MIG_VIO_SRC_VIOS_PAR_NAME = "MIG_VIO_SRC_VIOS_PAR_NAME";
	public static final String MIG_VIO_SRC_VIOS_PAR_USR_DEF_NAME = "MIG_VIO_SRC_VIOS_PAR_USR_DEF_NAME";
	public static final String MIG_VIO_SRC_SERVER_ID = "MIG_VIO_SRC_SERVER_ID";
	
	/**
	 * keyNames is passed straight to PropertyBean; subclasses pass their full key list here.
	 */
	public PIMigVioBean(String[] keyNames){
		super(keyNames);
	}
	
		
	/**
	 * Copies the four destination fields (both candidate lists and the selected pair) from
	 * instance hIndex of phyVioBean into instance pIndex of this bean. The source name pair,
	 * adapter id and description of instance pIndex are left untouched.
	 */
	protected void mergeSingleInst(PIMigVscsiBean phyVioBean, int pIndex, int hIndex) {
		setDestViosParNames(phyVioBean.getDestVioParNames(hIndex), pIndex);
		setDestViosParUsrDefNames(phyVioBean.getDestVioParUsrDefNames(hIndex), pIndex);
		setSelDestViosParName(phyVioBean.getSelDestViosParName(hIndex), pIndex);
		setSelDestViosParUsrDefName(phyVioBean.getSelDestViosParUsrDefName(hIndex), pIndex);
	}
	
	public void setSrcViosParName(String srcVioParName, int i){
		setProperty(MIG_VIO_SRC_VIOS_PAR_NAME, srcVioParName, i);
	}
	
	public void setSrcViosParUsrDefName(String srcViosParUsrDefName, int i){
		setProperty(MIG_VIO_SRC_VIOS_PAR_USR_DEF_NAME, srcViosParUsrDefName, i);
	}
	public void setSrcServerAdapterId(String srcServerAdapterId, int i){
		setProperty(MIG_VIO_SRC_SERVER_ID, srcServerAdapterId, i);
	}
	public void setDestViosParNames(Vector destVioParName, int i){
		setProperty(MIG_VIO_DEST_VIOS_NAMES, destVioParName, i);
	}
	public void setDestViosParUsrDefNames(Vector destVioParUsrDefName, int i){
		setProperty(MIG_VIO_DEST_VIOS_USR_DEF_NAMES, destVioParUsrDefName, i);
	}
	public void setSelDestViosParName(String selDestViosParName, int i){
		setProperty(MIG_VIO_SEL_DEST_VIOS_NAME, selDestViosParName, i);
	}
	public void setSelDestViosParUsrDefName(String selDestViosParUsrDefName, int i){
		setProperty(MIG_VIO_SEL_DEST_VIOS_USR_DEF_NAME, selDestViosParUsrDefName, i);
	}
	public void setSrcViosDesc(String srcViosDesc, int i){
		setProperty(MIG_VIO_SRC_VIOS_DESC, srcViosDesc, i);
	}
	
	
	
	public Vector getDestVioParNames(int i){
		return (Vector)getProperty(MIG_VIO_DEST_VIOS_NAMES, i);
	}
	public Vector getDestVioParUsrDefNames(int i){
		return (Vector)getProperty(MIG_VIO_DEST_VIOS_USR_DEF_NAMES, i);
	}
	public String getSelDestViosParName(int i){
		return (String)getProperty(MIG_VIO_SEL_DEST_VIOS_NAME, i);
	}
	public String getSelDestViosParUsrDefName(int i){
		return (String)getProperty(MIG_VIO_SEL_DEST_VIOS_USR_DEF_NAME, i);
	}
	
	public String getSrcViosDesc(int i){
		return (String)getProperty(MIG_VIO_SRC_VIOS_DESC, i);
	}
	
	
	/**
	 * Counts candidates from the names list only; a missing list counts as 0, so loops bounded by
	 * this count do nothing.
	 */
	public int getDestVioParNum(int i){
		Vector destVioParNames = (Vector)getProperty(MIG_VIO_DEST_VIOS_NAMES, i);
		if(destVioParNames == null) return 0;
		return destVioParNames.size();
	}
	
	/**
	 * Returns candidate j of instance i, or null when instance i has no list; a j outside
	 * 0..size-1 makes Vector.elementAt throw ArrayIndexOutOfBoundsException.
	 */
	public String getDestVioPar(int i, int j){
		Vector destVioParNames = (Vector)getProperty(MIG_VIO_DEST_VIOS_NAMES, i);
		if(destVioParNames == null) return null;
		return (String)destVioParNames.elementAt(j);
		
	}
	
	/**
	 * Same lookup on the user-defined names list; index j here pairs with the same j in
	 * getDestVioPar.
	 */
	public String getDestVioParUsrDefName(int i, int j){
		Vector destVioParUsrDefNames = (Vector)getProperty(MIG_VIO_DEST_VIOS_USR_DEF_NAMES, i);
		if(destVioParUsrDefNames == null) return null;
		return (String)destVioParUsrDefNames.elementAt(j);
		
	}
	
	/**
	 * Appends one candidate to both parallel lists in the same call, so that position j in the
	 * names list and in the user-defined names list describe the same server. A list missing for
	 * instance i is created empty and stored before the append.
	 */
	public void addDestVioPar(int i, String destVioParName, String destVioParUsrDefName){
		Vector destViosParNames = (Vector)getProperty(MIG_VIO_DEST_VIOS_NAMES, i);
		if(destViosParNames == null) {
			destViosParNames = new Vector();
			setDestViosParNames(destViosParNames, i);
		}
		destViosParNames.addElement(destVioParName);
		
		Vector destViosParUsrDefNames = (Vector)getProperty(MIG_VIO_DEST_VIOS_USR_DEF_NAMES, i);
		if(destViosParUsrDefNames == null) {
			destViosParUsrDefNames = new Vector();
			setDestViosParUsrDefNames(destViosParUsrDefNames, i);
		}
		destViosParUsrDefNames.addElement(destVioParUsrDefName);
	}
	
	public String getSrcViosParName(int i){
		return (String)getProperty(MIG_VIO_SRC_VIOS_PAR_NAME, i);
	}
	
	public String getSrcViosParUsrDefName(int i){
		return (String)getProperty(MIG_VIO_SRC_VIOS_PAR_USR_DEF_NAME, i);
	}
	
	public String getSrcServerAdapterId(int i){
		return (String)getProperty(MIG_VIO_SRC_SERVER_ID, i);
	}
	
	/**
	 * Passes every name pair of every instance through a resolver: the selected destination pair
	 * and each candidate pair go to destLparNameResolver, and the source pair goes to
	 * srcLparNameResolver. Each pair travels as a two-element array, with element 0 the name and
	 * element 1 the user-defined name. The results are read back from that same array, so the
	 * resolver must write its answer into the array it is given. An exception from either resolver
	 * ends the loop, leaving earlier instances already rewritten.
	 */
	public void resolveLparNames(PIMigLparNameResolver srcLparNameResolver, PIMigLparNameResolver destLparNameResolver) throws PIHscServerException, RException {

		for(int i = 0; i < size(); i++) {
			
		    // The same array carries the destination pair and later the source pair of this
		    // instance.
		    String[] nameIdPair = new String[2];
		    
		    nameIdPair[0] = getSelDestViosParName(i);
		    nameIdPair[1] = getSelDestViosParUsrDefName(i);
		    
		    destLparNameResolver.resolveLparNames(nameIdPair);
		    
		    setSelDestViosParName(nameIdPair[0], i);
		    setSelDestViosParUsrDefName(nameIdPair[1], i);
		    
		    Vector destVioParNames = getDestVioParNames(i);
		    Vector destVioParUsrDefNames = getDestVioParUsrDefNames(i);
		    
		    if(destVioParNames != null || destVioParUsrDefNames != null) {
		    	// -1 marks "no size known yet"; the smaller of both sizes is used
		    	int num = -1;
		    	if(destVioParNames != null) num = destVioParNames.size();
		    	if(destVioParUsrDefNames != null && (num == -1||num > destVioParUsrDefNames.size())) num = destVioParUsrDefNames.size();
		    	// Example: 3 names and 2 user-defined names give num 2, so the third name is never
		    	// resolved. Results go back through setElementAt, changing the returned lists in
		    	// place without calling a setter.
		    	for(int j = 0; j < num; j++){
		    		String[] idNamePair = new String[2];
		    		idNamePair[0] = (String)destVioParNames.elementAt(j);
		    		idNamePair[1] = (String)destVioParUsrDefNames.elementAt(j);
		    		destLparNameResolver.resolveLparNames(idNamePair);
		    		destVioParNames.setElementAt(idNamePair[0],j);
		    		destVioParUsrDefNames.setElementAt(idNamePair[1],j);
		    	}
		    }
		    
		    // The source pair is resolved last and with the source-side resolver, after all
		    // destination pairs of this instance.
		    nameIdPair[0] = getSrcViosParName(i);
		    nameIdPair[1] = getSrcViosParUsrDefName(i);
		    
		    srcLparNameResolver.resolveLparNames(nameIdPair);
		    
		    setSrcViosParName(nameIdPair[0], i);
		    setSrcViosParUsrDefName(nameIdPair[1], i);
		    
		}
		
	}
	
	/**
	 * Builds a multi-line dump of instance i, one field per line, with one indexed name line and
	 * one user-defined name line for each candidate.
	 */
	public String toString(int i) {
		String retStr = "Src vios par name: " + getSrcViosParName(i) + "\n";
		retStr += "Src vios par usr def name: " + getSrcViosParUsrDefName(i) + "\n";
		retStr += "Src vio server adapter id: " + getSrcServerAdapterId(i) + "\n";
		retStr += "Possible dest VIOS par num: " + getDestVioParNum(i) + "\n";
		for(int j = 0; j < getDestVioParNum(i); j++) {
			retStr += "Possible desc VIOS name" + "["+j+"]: " + getDestVioPar(i,j) + "\n";
			retStr += "Possible desc VIOS usr def name" + "["+j+"]: " + getDestVioParUsrDefName(i,j) + "\n";
		}
		
		retStr += "Sel dest vio par name: " + getSelDestViosParName(i) + "\n";
		return retStr;
		
	}
	
}
