package com.ibm.hsc.access.loadMod;

import com.ibm.hsc.access.common.AcaTrace;
import com.ibm.hsc.access.server.AcmTable;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * The abstract class AcmPermission defines the permission needed 
 * for each of the operation defined in the AcmOperation
 */
public abstract class AcmPermission {
	
	/**
	 * Subclasses may overwrite this; it prefixes setActionBits error messages.
	 */
	protected String m_className = null;
	
	/**
	 * The operation bits of a task for a mrType resource. 
	 */
	protected long[] m_taskBits = null;

	/**
	 * The resource type.
	 */
	protected String m_mrType = null;

	/**
	 * The options.
	 */
	protected String m_options = null;

	/**
	 * The length of the bit string of each task.
	 */
	public final static int lsize = 64;

	/**
	 * The number of tasks.
	 */
	protected int m_taskCount = 0;


	public static boolean containsResType(String resType) {
		return AcmTable.taskMapsContainsKey(resType);
	}

	/**
	 * Constructs a AcmPermission with the specified mrType, tasks and options.
	 *
	 * @param resType is the resource name
	 * @param action is the tasks on the mrType resource
	 * @param options is a string of an option
	 */
	public AcmPermission(String resType, String action, String options) {
		// Bad arguments are only traced; construction goes on, and m_taskBits stays null.
		Hashtable<String,String[]> taskTable = AcmTable.getTaskMaps();

		if (resType==null ||
				action==null ||
				taskTable.get(resType) == null)
			AcaTrace.ERR("AcmPermission.constructor: Invalid Parameters! "
						+ "mrType="+resType
						+ ", tasks="+action);
		m_className = "AcmPermission";
		m_mrType = resType;
		setActionBits(action);
		setOptions(options);
	}

	/**
	 * set specified tasks in Bit String. 
	 *
	 * @param tasks is a comma or space separated list of task names
	 */
	protected long[] setActionBits(String tasks) {
		Hashtable<String,String[]> taskTable = AcmTable.getTaskMaps();
		if (tasks==null || 
				m_mrType==null ||
				(taskTable.get(m_mrType) == null) ) {
			/*
			 ** non-existed resource name!!
			 */
			AcaTrace.ERR(m_className + ".setActionBits: Invalid tasks=(" +
						tasks + "), or wrong mrType=(" +
						m_mrType + ")!");
		} else {
			String[] name_list = taskTable.get(m_mrType);
			if ( name_list!=null ) {
				m_taskCount = name_list.length;
				// Array is allocated only once, so further calls add bits to the existing set.
				// Example: 70 tasks gives 70/64+1 = 2 longs.
				if (m_taskCount > 0 && m_taskBits==null)
					m_taskBits = new long[m_taskCount/lsize + 1];

				// Commas count as separators, so "a,b c" names three tasks.
				StringTokenizer token = new StringTokenizer(tasks.replace(',',' '));

				while (token.hasMoreTokens()) {
					String task = token.nextToken();
					/*
					 ** search task name in the sorted task list.
					 */
					int tindex = Arrays.binarySearch(name_list, task);
					if (tindex>=0 &&
							tindex<m_taskCount) /* task exists */
						m_taskBits[tindex/lsize] |= (1L<<(tindex%lsize));
					else
						AcaTrace.ERR(m_className +
									 ".setActionBits: Invalid task (" +
									 task + "), index=" + tindex);
				}
			}
		}
		return m_taskBits;
	}

	/**
	 * Set Options. 
	 *
	 * @param p is a string of an option
	 */
	public void setOptions(String p) {
		// Null keeps the existing options instead of clearing them.
		if ( p!=null )
			m_options = p;
	}

	/**
	 * Get className. 
	 *
	 * @return name of the class for debugging purpose
	 */
	public String getClassName() {
		return m_className;
	}

	/**
	 * Get tasks in Bit String. 
	 *
	 * @return bit string of the task
	 */
	public long[] getTaskBits()
	{
		return m_taskBits;
	}

	/**
	 * set specified mrType and tasks. 
	 *
	 * @param resType is the resource name
	 * @param actionNames is the tasks on the mrType resource
	 */

	public void setResourceTaskMap(String resType, String[] actionNames) {
		AcmTable.setResourceTaskMap(resType, actionNames);
	}

	public void setNoInstanceType(String resType) {
		AcmTable.setNoInstanceType(resType);
	}

	public static boolean supportNoInstanceType(String resType) {
		return AcmTable.supportNoInstanceType(resType);
	}

	/**
	 * Check if the input AcmPermission's action exists in this AcmPermission,
	 * if yes, return 1; otherwise, return 0
	 *
	 * @param p is the AcmPermission which will be compared with this AcmPermission
	 * @return 1 if the permission exists in this AcmPermission, 0 otherwise
	 */
	public int checkPermit(AcmPermission p)
	{
		int retValue = 0;
		long []taskBits;
		if (p == null)
			return retValue;
		
		taskBits = p.getTaskBits();
		// Both must be the same concrete class and type and have equal word counts; a null mrType
		// or null task bits here throws.
		if ( this.getClass().getName().equals(p.getClass().getName()) &&
				getMrType().equals(p.getMrType()) &&
				m_taskBits.length == taskBits.length    )
		{
			for (int i=0;i<m_taskBits.length; i++) {
				if (taskBits[i] != 0) {
					retValue = 1;
					// Subset test: every bit set in p must also be set in this permission.
					if (!((m_taskBits[i]&taskBits[i]) == taskBits[i])) {
						retValue = 0;
						break;
					}
				}
			}
		}

		AcaTrace.OUT("AcmPermission::checkPermit, retValue = "+retValue);
		return(retValue);
	}


	/**
	 * Get mrType in string. 
	 *
	 * @return resource name in string
	 */
	public String getMrType() {
		return( m_mrType );
	}

	/**
	 * Get tasks in string. 
	 *
	 * @return task string
	 */
	public String getTasks() {
		long[] b = m_taskBits;
		StringBuffer ret = new StringBuffer("");
		boolean firstOne = true;
		Hashtable<String,String[]> taskTable = AcmTable.getTaskMaps();

		if (m_mrType != null &&
				m_taskCount>0 &&
				taskTable.get(m_mrType) != null) {
			String []name_list = taskTable.get(m_mrType);
			if ( name_list!=null ) {
				for (int i=0; i<m_taskCount; i++) {
					int index_1 = i/lsize;
					long mask_1 = (1L<<(i%lsize));
					if ((b[index_1]&mask_1) != 0) {
						if ( firstOne ) {
							// Same as name_list[i], since index_1*lsize + i%lsize equals i.
							ret.append(name_list[index_1*lsize+(i%lsize)]);
							firstOne = false;
						} else {
							ret.append(",").append(name_list[index_1*lsize+(i%lsize)]);
						}
					}
				}
			}
		}
		ret.append("\n");
		return( ret.toString() );
	}

	/**
	 * Get ACE dump string. 
	 *
	 * @return ACE in string
	 */
	public String toString() {
		StringBuffer ret = new StringBuffer("  ");
		ret.append(getClassName()).append("   ");
		ret.append(getMrType()).append("   ");
		ret.append(getTasks());
		return( ret.toString() );
	}

	/**
	 * Get bit string. 
	 *
	 * @return bit string
	 */
	protected String getBitsString(int index) {
		StringBuffer ret = new StringBuffer();

		// An index outside the word range dumps all tasks, highest first; a valid index dumps that
		// one 64-bit word.
		if ( index<0 || index>(m_taskCount/lsize) ) {
			ret.append(m_mrType + " : ");
			for (int i=m_taskCount-1; i>=0; i--) {
				int index_1 = i/lsize;
				long mask_1 = (1L<<(i%lsize));

				if ((m_taskBits[index_1]&mask_1) != 0)
					ret.append("1");
				else
					ret.append("0");

				// A space after every 8 bits and a line break after every 64 in the full dump.
				if ( (i%8) == 0)
					ret.append(" ");

				if ( (i%64) == 0)
					ret.append("\n    ");
			}
		} else {
			long mask_1;
			for (int i=lsize-1; i>=0; i--) {
				mask_1 = (1L<<i);
				if ((m_taskBits[index]&mask_1) != 0)
					ret.append("1");
				else
					ret.append("0");

			}
		}
		return( ret.toString() );
	}
}
