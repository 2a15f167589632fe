package com.ibm.hsc.client.migration;

import com.ibm.hsc.client.PIDataBean;
import com.ibm.hsc.common.util.CSVRecord;

/**
 * The shared processor pools a migrating partition can use on the destination system, one
 * entry per pool (id and name), with at most one pool marked as selected. A selected pool
 * may carry id -1 when only its name is known, or a null name when only its id is known.
 */
public class PIMigProcPoolPropBean extends PIDataBean {

	private static final String KEY_PROC_POOL_ID = "shared_proc_pool_id";
	private static final String KEY_PROC_POOL_NAME = "shared_proc_pool_name";
	private static final String KEY_PROC_POOL_SELECTED = "shared_proc_pool_selected";

	/** The keys printed by lslparmigr -r procpool: the ids and names of all pools. */
	private static final String KEY_CLI_PROC_POOL_IDS = "shared_proc_pool_ids";
	private static final String KEY_CLI_PROC_POOL_NAMES = "shared_proc_pool_names";

	private static final String[] CLI_KEYS = new String[] {
		KEY_CLI_PROC_POOL_IDS,
		KEY_CLI_PROC_POOL_NAMES,
	};

	/** All keys of one pool entry. */
	private static final String[] MIG_PROC_POOL_KEYS = new String[] {
		KEY_PROC_POOL_ID,
		KEY_PROC_POOL_NAME,
		KEY_PROC_POOL_SELECTED,
	};

	/**
	 * Create an empty bean, holding no pool.
	 */
	public PIMigProcPoolPropBean() {
		super(MIG_PROC_POOL_KEYS);
	}

	/**
	 * Get the keys of the cli data bean.
	 * @return The keys for the cli data bean.
	 */
	public static String[] getCLIKeys() {
		return CLI_KEYS.clone();
	}

	/**
	 * Adds a pool, not selected.
	 */
	public void addProcPool(int poolId, String poolName) {
		addProcPool(poolId, poolName, false);
	}

	/**
	 * Adds a pool at the end of the list. When it is added as selected, any pool selected
	 * before is no longer selected.
	 */
	public void addProcPool(int poolId, String poolName, boolean selected) {
		int i = size();
		if (selected) {
			clearSelection();
		}
		setProperty(KEY_PROC_POOL_ID, new Integer(poolId), i);
		setProperty(KEY_PROC_POOL_NAME, poolName, i);
		setProperty(KEY_PROC_POOL_SELECTED, Boolean.valueOf(selected), i);
	}

	/**
	 * @return the id of pool i, -1 if it has none
	 */
	public int getProcPoolId(int i) {
		Integer id = (Integer) getProperty(KEY_PROC_POOL_ID, i);
		if (id == null) return -1;
		return id.intValue();
	}

	public String getProcPoolName(int i) {
		return (String) getProperty(KEY_PROC_POOL_NAME, i);
	}

	private boolean isSelected(int i) {
		return Boolean.TRUE.equals(getProperty(KEY_PROC_POOL_SELECTED, i));
	}

	/**
	 * Leaves no pool selected.
	 */
	public void clearSelection() {
		for (int i = 0; i < size(); i++) {
			setProperty(KEY_PROC_POOL_SELECTED, Boolean.FALSE, i);
		}
	}

	/**
	 * Selects the pool with the given id.
	 * @return false, leaving the selection as it was, if no pool has that id
	 */
	public boolean selectProcPool(int poolId) {
		for (int i = 0; i < size(); i++) {
			if (getProcPoolId(i) == poolId) {
				clearSelection();
				setProperty(KEY_PROC_POOL_SELECTED, Boolean.TRUE, i);
				return true;
			}
		}
		return false;
	}

	/**
	 * Selects the pool with the given name.
	 * @return false, leaving the selection as it was, if no pool has that name
	 */
	public boolean selectProcPool(String poolName) {
		for (int i = 0; i < size(); i++) {
			if (poolName != null && poolName.equals(getProcPoolName(i))) {
				clearSelection();
				setProperty(KEY_PROC_POOL_SELECTED, Boolean.TRUE, i);
				return true;
			}
		}
		return false;
	}

	/**
	 * Selects the pool with the given id and name. A pool known only by its name (id -1) or
	 * only by its id (no name) that agrees with them takes both; if none agrees, the pool is
	 * added as selected.
	 */
	public void selectProcPool(int poolId, String poolName) {
		for (int i = 0; i < size(); i++) {
			int id = getProcPoolId(i);
			String name = getProcPoolName(i);
			if ((id == poolId || id == -1) && (name == null || name.equals(poolName))) {
				clearSelection();
				setProperty(KEY_PROC_POOL_ID, new Integer(poolId), i);
				setProperty(KEY_PROC_POOL_NAME, poolName, i);
				setProperty(KEY_PROC_POOL_SELECTED, Boolean.TRUE, i);
				return;
			}
		}
		addProcPool(poolId, poolName, true);
	}

	/**
	 * @return the id of the selected pool, -1 if no pool is selected
	 */
	public int getSelectedPoolId() {
		for (int i = 0; i < size(); i++) {
			if (isSelected(i)) {
				return getProcPoolId(i);
			}
		}
		return -1;
	}

	/**
	 * @return the name of the selected pool, null if no pool is selected
	 */
	public String getSelectedPoolName() {
		for (int i = 0; i < size(); i++) {
			if (isSelected(i)) {
				return getProcPoolName(i);
			}
		}
		return null;
	}

	public String toString() {
		String retStr = "PIMigProcPoolPropBean size: " + size() + "\n";
		for (int i = 0; i < size(); i++) {
			retStr += "PIMigProcPoolPropBean inst" + "[" + i + "]: id=" + getProcPoolId(i)
					+ " name=" + getProcPoolName(i) + " selected=" + isSelected(i) + "\n";
		}
		return retStr;
	}

	/**
	 * Get a string representation of the cli keys: the ids and the names of all pools, each
	 * as one list.
	 */
	@Override
	public String toString(String[] keys, boolean filter, String separator) {
		CSVRecord csvRecord = new CSVRecord(true, separator);
		for (int k = 0; k < keys.length; k++) {
			String key = keys[k];
			if (KEY_CLI_PROC_POOL_IDS.equals(key)) {
				CSVRecord ids = new CSVRecord(true, ",");
				for (int i = 0; i < size(); i++) {
					ids.add(Integer.toString(getProcPoolId(i)));
				}
				CSVRecord.append(csvRecord, key, ids.toString(), filter);
			} else if (KEY_CLI_PROC_POOL_NAMES.equals(key)) {
				CSVRecord names = new CSVRecord(true, ",");
				for (int i = 0; i < size(); i++) {
					names.add(getProcPoolName(i));
				}
				CSVRecord.append(csvRecord, key, names.toString(), filter);
			}
		}
		return csvRecord.toString();
	}
}
