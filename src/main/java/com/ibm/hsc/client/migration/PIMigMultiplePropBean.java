/*
 * Keeps the per-partition migration property beans of a multi-partition migration, with two more
 * vectors that sort them into passed and failed groups and a redundant-PSP setting, all stored as
 * properties under the key array's names. Beans put into the main vector get this object as their
 * parent, while the passed and failed adders only append. The setters may store null, and each
 * adder then stores a new vector before appending. cloneForSource builds a new multiple bean whose
 * main list holds only the passed beans, and toString reports the passed and failed partition
 * names.
 */
package com.ibm.hsc.client.migration;

import java.util.Vector;

/**
 *  This bean is used in the migration functions to represent multiple
 *  MigPropBean(s) for a multiple Lpar migration.
 *  @see PIMigPropBean
 */

public class PIMigMultiplePropBean extends PIMigRootBean {
	public static final String MIG_PROP_BEANS = "MIG_PROP_BEANS";
	public static final String MIG_PROP_PASSED_BEANS = "MIG_PROP_PASSED_BEANS";
	public static final String MIG_PROP_FAILED_BEANS = "MIG_PROP_FAILED_BEANS";
	public static final String MIG_USE_REDUNDANT_PSP = "MIG_USE_REDUNDANT_PSP";

	/**
	 * These keys are handed to the superclass constructor; the four public constants are listed
	 * near the end so the accessors below read and write keys that are in this set.
	 */
	protected static final String[] MIG_MULTI_KEYS = {
		"MIG_PROP_SRC_CEC_MTMS", "MIG_PROP_DEST_CEC_MTMS", "MIG_PROP_ERROR_LIST", "MIG_PROP_DETAIL_ERROR_LIST",
		"MIG_PROP_WARNING_LIST", "MIG_PROP_SRC_MSP_BEAN", "MIG_PROP_DEST_MSP_BEAN", "MIG_PROP_SRC_SEL_MSP_NAME", "MIG_PROP_SRC_SEL_MSP_USR_DEF_NAME",
		"MIG_PROP_DEST_SEL_MSP_NAME", "MIG_PROP_DEST_SEL_MSP_USR_DEF_NAME", "MIG_PROP_SRC_SEL_MSP_IP", "MIG_PROP_DEST_SEL_MSP_IP",
		"MIG_PROP_SRC_SEL_VASI_SLOT_ID", "MIG_PROP_DEST_SEL_VASI_SLOT_ID", "MIG_PROP_MANAGER_BEAN",  "MIG_PROP_DEST_EXCEPTION", "MIG_PROP_WAIT_TIME",
		"MIG_PROP_SOURCE_HMC_IPADDRESS", "MIG_PROP_REMOTE_HMC_IPADDRESS", "MIG_PROP_TARGET_HMC_USER", "MIG_PROP_TARGET_HMC_PASSWORD", "MIG_PROP_TARGET_HMC_HOST_NAME",
		"MIG_PROP_SRC_LMB_SIZE", "MIG_PROP_RMT_MIG_SESSION_REQ_CAPS", "MIG_PROP_RMT_MIG_SESSION_FUNCTION", "MIG_PROP_RMT_MIG_SESSION_LOCALE", "MIG_PROP_FILEINFO_VERSION_LEVEL", 
		"MIG_PROP_FILEINFO_MODIFICATION_LEVEL", MIG_PROP_BEANS, MIG_PROP_PASSED_BEANS, MIG_PROP_FAILED_BEANS, MIG_USE_REDUNDANT_PSP, "MIG_PROP_STREAM_ID",
		"MIG_PROP_DETAIL_LEVEL"
	};

	/**
	 * Storing three empty vectors here means that, on a fresh bean, the adders find an existing
	 * vector instead of taking their null path.
	 */
	public PIMigMultiplePropBean() {
		super(MIG_MULTI_KEYS);
		//initialize vectors
		setProperty(MIG_PROP_BEANS,  new Vector());
		setProperty(MIG_PROP_PASSED_BEANS,  new Vector());
		setProperty(MIG_PROP_FAILED_BEANS,  new Vector());
	}


	/**
	 * The null branch covers a list that was cleared with setMigPropBeans(null); storing the new
	 * vector before appending keeps the added bean reachable through getMigPropBeans.
	 */
	public void addPIMigPropBean(PIMigPropBean migPropBean) {

		Vector<PIMigPropBean> migPropBeans = getMigPropBeans();

		if (migPropBeans == null) {
			migPropBeans = new Vector<PIMigPropBean>();
			setMigPropBeans(migPropBeans);
		}
		migPropBeans.add(migPropBean);
		migPropBean.setParent(this);
	}

	public Vector<PIMigPropBean> getMigPropBeans() {
		return (Vector<PIMigPropBean>)getProperty(MIG_PROP_BEANS);
	}

	public PIMigPropBean getMigPropBean(int idx) {
		Vector<PIMigPropBean> migPropBeans = getMigPropBeans();
		// size() < idx + 1 means idx is at or past the end, so a list of size 2 with idx 2 returns
		// null instead of throwing.
		if (migPropBeans == null || migPropBeans.size() < idx + 1)  return null;
		return migPropBeans.elementAt(idx);
	}

	public int getMigPropBeansSize() {
		Vector<PIMigPropBean> migPropBeans = getMigPropBeans();
		if (migPropBeans == null) return 0;
		return (migPropBeans.size());
	}

	/**
	 * The vector is stored as given, null included, and each non-null element is then reparented
	 * to this bean, so beans set in bulk end up like ones added one at a time.
	 */
	public void setMigPropBeans(Vector<PIMigPropBean> migPropBeans) {
		setProperty(MIG_PROP_BEANS, migPropBeans);
		if (migPropBeans == null || migPropBeans.size() <= 0) return;
		for(int i = 0; i < migPropBeans.size(); i++) {
			PIMigPropBean migPropBean = migPropBeans.elementAt(i);
			if (migPropBean != null) migPropBean.setParent(this);
		}
	}

	/**
	 * Unlike addPIMigPropBean, this does not set the parent or check for duplicates, so a bean can
	 * sit in both the main and passed lists.
	 */
	public void addMigPropPassedBean(PIMigPropBean migPropBean) {
		Vector<PIMigPropBean> migPropPassedBeans = getMigPropPassedBeans();
		if (migPropPassedBeans == null) {
			migPropPassedBeans = new Vector<PIMigPropBean>();
			setMigPropPassedBeans(migPropPassedBeans);
		}
		migPropPassedBeans.add(migPropBean);
	}

	public Vector<PIMigPropBean> getMigPropPassedBeans() {
		return (Vector<PIMigPropBean>)getProperty(MIG_PROP_PASSED_BEANS);
	}

	public PIMigPropBean getMigPropPassedBean(int idx) {
		Vector<PIMigPropBean> migPropPassedBeans = getMigPropPassedBeans();
		if (migPropPassedBeans == null || migPropPassedBeans.size() < idx + 1)  return null;
		return migPropPassedBeans.elementAt(idx);
	}

	public int getMigPropPassedBeansSize() {
		Vector<PIMigPropBean> migPropPassedBeans = getMigPropPassedBeans();
		if (migPropPassedBeans == null) return 0;
		return (migPropPassedBeans.size());
	}

	public void setMigPropPassedBeans(Vector<PIMigPropBean> migPropPassedBeans) {
		setProperty(MIG_PROP_PASSED_BEANS, migPropPassedBeans);
	}


	/**
	 * The bean is flagged as failed before it is listed; the main list is left unchanged, so the
	 * bean still appears there too.
	 */
	public void addMigPropFailedBean(PIMigPropBean migPropBean) {
		migPropBean.setFailedValidation(true);
		Vector<PIMigPropBean> migPropFailedBeans = getMigPropFailedBeans();
		if (migPropFailedBeans == null) {
			migPropFailedBeans = new Vector<PIMigPropBean>();
			setMigPropFailedBeans(migPropFailedBeans);
		}
		migPropFailedBeans.add(migPropBean);
	}

	public Vector<PIMigPropBean> getMigPropFailedBeans() {
		return (Vector<PIMigPropBean>)getProperty(MIG_PROP_FAILED_BEANS);
	}

	public PIMigPropBean getMigPropFailedBean(int idx) {
		Vector<PIMigPropBean> migPropFailedBeans = getMigPropFailedBeans();
		if (migPropFailedBeans == null || migPropFailedBeans.size() < idx + 1)  return null;
		return migPropFailedBeans.elementAt(idx);
	}

	public int getMigPropFailedBeansSize() {
		Vector<PIMigPropBean> migPropFailedBeans = getMigPropFailedBeans();
		if (migPropFailedBeans == null) return 0;
		return (migPropFailedBeans.size());
	}

	/**
	 * Creates a copy of this MigMultiplePropBean whose prop beans are built
	 * from the passed beans.
	 */

	public PIMigMultiplePropBean cloneForSource() {
		PIMigMultiplePropBean bean =  new PIMigMultiplePropBean();
		// After the inherited properties are copied, the main list is replaced by a new vector of
		// the passed beans. setMigPropBeans then points those same bean objects' parent at the
		// clone, and failed beans are left out.
		super.copy(bean,true);
		bean.setMigPropBeans(mergeBeans(getMigPropPassedBeans(), null));
		return bean;
	}
	/**
	 * Returns a new vector holding the beans of beans1 followed by those of beans2.
	 */
	public Vector<PIMigPropBean>mergeBeans(Vector<PIMigPropBean> beans1, Vector<PIMigPropBean> beans2) {
		// The result is always a new vector; null or empty inputs are skipped, so [a, b] merged
		// with null gives [a, b].
		Vector<PIMigPropBean> beansRet = new Vector<PIMigPropBean>();
		//copy beans1 into beansRet
		if (beans1 != null && beans1.size() > 0) {
			for(int i = 0; i < beans1.size(); i++)
				beansRet.addElement(beans1.elementAt(i));
		}
		//append beans2 to beansRet
		if (beans2 != null && beans2.size() > 0) {
			for(int i = 0; i < beans2.size(); i++)
				beansRet.addElement(beans2.elementAt(i));
		}
		return beansRet;
	}

	/**
	 * get value for useRedundantPsp
	 */

	public int getUseRedundantPsp() {
		// A property that was never set reads as 0; otherwise the stored Integer is unboxed.
		Integer value = (Integer)getProperty(MIG_USE_REDUNDANT_PSP);
		if (value == null) {
			return 0;
		} else {
			return value;
		}
	}

	/**
	 * set value for useRedundantPsp
	 */

	public void setUseRedundantPsp(int useRedundantPsp) {
		setProperty(MIG_USE_REDUNDANT_PSP, new Integer(useRedundantPsp));
	}




	public void setMigPropFailedBeans(Vector<PIMigPropBean> migPropFailedBeans) {
		setProperty(MIG_PROP_FAILED_BEANS, migPropFailedBeans);
	}

	private String getFailedLparIdStr() {
		String retStr = "Failed lpar names: ";
		int count = 0;
		Vector<PIMigPropBean> migPropFailedBeans = getMigPropFailedBeans();
		// For a null or empty list count stays 0, the text becomes "Failed lpar names: None" and
		// the loop is skipped; otherwise names are joined with ", ", so two beans A and B give
		// "Failed lpar names: A, B".
		if (migPropFailedBeans == null || migPropFailedBeans.size() == 0) count=0;
		else count = migPropFailedBeans.size();
		if (count == 0)	retStr = retStr + "None";
		else retStr = retStr +"";
		for (int n=0; n < count ; n++) {
			PIMigPropBean migPropFailedBean = migPropFailedBeans.elementAt(n);
			retStr = retStr + migPropFailedBean.getMigratingLparName();
			if (n < count -1) {
				retStr = retStr+", ";
			}
		}
		return retStr;
	}


	/**
	 * Builds the same text as the failed-name string, but from the passed list.
	 */
	private String getPassedLparIdStr() {
		String retStr = "Passed lpar names: ";
		int count = 0;
		Vector<PIMigPropBean> migPropPassedBeans = getMigPropPassedBeans();
		if (migPropPassedBeans == null || migPropPassedBeans.size() == 0) count=0;
		else count = migPropPassedBeans.size();
		if (count == 0)	retStr = retStr + "None";
		else retStr = retStr +"";
		for (int n=0; n < count ; n++) {
			PIMigPropBean migPropPassedBean = migPropPassedBeans.elementAt(n);

			retStr = retStr + migPropPassedBean.getMigratingLparName();
			if (n < count -1) {
				retStr = retStr+", ";
			}
		}
		return retStr;
	}

	/**
	 * The main list is printed with Vector's own toString, so each bean's text appears inside
	 * square brackets, or "null" if the list was cleared.
	 */
	public String toString() {
		return "PIMigMultiplePropBean: \n " + super.toString() + "------------------\n" +
		getMigPropBeans() + "\n-----------------------\n" + getPassedLparIdStr() + "\n" + getFailedLparIdStr() + "\n";
	}
}
