package com.ibm.hsc.client.migration;

import com.ibm.hsc.client.PIDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscServerException;

import java.util.Locale;
import java.util.Vector;

/**
 * Base of the single (PIMigPropBean) and multiple (PIMigMultiplePropBean) migration property
 * beans. It keeps the properties both share, under the keys named below, and the three message
 * lists (errors, detail errors, warnings). Each list is a Vector of PIMigMsgBean; the String views
 * of a list give the NLS-encoded message strings.
 */
public class PIMigRootBean extends PIDataBean {

	static final long serialVersionUID = 1L;

	protected static final String MIG_PROP_SRC_CEC_MTMS = "MIG_PROP_SRC_CEC_MTMS";
	protected static final String MIG_PROP_DEST_CEC_MTMS = "MIG_PROP_DEST_CEC_MTMS";
	protected static final String MIG_PROP_ERROR_LIST = "MIG_PROP_ERROR_LIST";
	protected static final String MIG_PROP_DETAIL_ERROR_LIST = "MIG_PROP_DETAIL_ERROR_LIST";
	protected static final String MIG_PROP_WARNING_LIST = "MIG_PROP_WARNING_LIST";
	protected static final String MIG_PROP_SRC_MSP_BEAN = "MIG_PROP_SRC_MSP_BEAN";
	protected static final String MIG_PROP_DEST_MSP_BEAN = "MIG_PROP_DEST_MSP_BEAN";
	protected static final String MIG_PROP_SRC_SEL_MSP_NAME = "MIG_PROP_SRC_SEL_MSP_NAME";
	protected static final String MIG_PROP_SRC_SEL_MSP_USR_DEF_NAME = "MIG_PROP_SRC_SEL_MSP_USR_DEF_NAME";
	protected static final String MIG_PROP_DEST_SEL_MSP_NAME = "MIG_PROP_DEST_SEL_MSP_NAME";
	protected static final String MIG_PROP_DEST_SEL_MSP_USR_DEF_NAME = "MIG_PROP_DEST_SEL_MSP_USR_DEF_NAME";
	protected static final String MIG_PROP_SRC_SEL_MSP_IP = "MIG_PROP_SRC_SEL_MSP_IP";
	protected static final String MIG_PROP_DEST_SEL_MSP_IP = "MIG_PROP_DEST_SEL_MSP_IP";
	protected static final String MIG_PROP_SRC_SEL_VASI_SLOT_ID = "MIG_PROP_SRC_SEL_VASI_SLOT_ID";
	protected static final String MIG_PROP_DEST_SEL_VASI_SLOT_ID = "MIG_PROP_DEST_SEL_VASI_SLOT_ID";
	protected static final String MIG_PROP_MANAGER_BEAN = "MIG_PROP_MANAGER_BEAN";
	protected static final String MIG_PROP_DEST_EXCEPTION = "MIG_PROP_DEST_EXCEPTION";
	protected static final String MIG_PROP_WAIT_TIME = "MIG_PROP_WAIT_TIME";
	protected static final String MIG_PROP_SOURCE_HMC_IPADDRESS = "MIG_PROP_SOURCE_HMC_IPADDRESS";
	protected static final String MIG_PROP_REMOTE_HMC_IPADDRESS = "MIG_PROP_REMOTE_HMC_IPADDRESS";
	protected static final String MIG_PROP_TARGET_HMC_USER = "MIG_PROP_TARGET_HMC_USER";
	protected static final String MIG_PROP_TARGET_HMC_PASSWORD = "MIG_PROP_TARGET_HMC_PASSWORD";
	protected static final String MIG_PROP_TARGET_HMC_HOST_NAME = "MIG_PROP_TARGET_HMC_HOST_NAME";
	protected static final String MIG_PROP_ROOT_SRC_LMB_SIZE = "MIG_PROP_SRC_LMB_SIZE";
	protected static final String MIG_PROP_ROOT_RMT_MIG_SESSION_REQ_CAPS = "MIG_PROP_RMT_MIG_SESSION_REQ_CAPS";
	protected static final String MIG_PROP_ROOT_RMT_MIG_SESSION_FUNCTION = "MIG_PROP_RMT_MIG_SESSION_FUNCTION";
	protected static final String MIG_PROP_ROOT_RMT_MIG_SESSION_LOCALE = "MIG_PROP_RMT_MIG_SESSION_LOCALE";
	protected static final String MIG_PROP_ROOT_FILEINFO_VERSION_LEVEL = "MIG_PROP_FILEINFO_VERSION_LEVEL";
	protected static final String MIG_PROP_ROOT_FILEINFO_MODIFICATION_LEVEL = "MIG_PROP_FILEINFO_MODIFICATION_LEVEL";
	protected static final String MIG_PROP_STREAM_ID = "MIG_PROP_STREAM_ID";
	protected static final String MIG_PROP_ROOT_DETAIL_LEVEL = "MIG_PROP_DETAIL_LEVEL";

	/**
	 * The three message lists; copy takes them only when asked to.
	 */
	private static final String[] MIG_MSG_LIST_KEYS = { MIG_PROP_ERROR_LIST,
			MIG_PROP_DETAIL_ERROR_LIST, MIG_PROP_WARNING_LIST };

	/**
	 * The properties every migration bean holds, single or multiple: the ones copy takes.
	 */
	private static final String[] MIG_ROOT_KEYS = { MIG_PROP_SRC_CEC_MTMS,
			MIG_PROP_DEST_CEC_MTMS, MIG_PROP_SRC_MSP_BEAN, MIG_PROP_DEST_MSP_BEAN,
			MIG_PROP_SRC_SEL_MSP_NAME, MIG_PROP_SRC_SEL_MSP_USR_DEF_NAME,
			MIG_PROP_DEST_SEL_MSP_NAME, MIG_PROP_DEST_SEL_MSP_USR_DEF_NAME,
			MIG_PROP_SRC_SEL_MSP_IP, MIG_PROP_DEST_SEL_MSP_IP,
			MIG_PROP_SRC_SEL_VASI_SLOT_ID, MIG_PROP_DEST_SEL_VASI_SLOT_ID,
			MIG_PROP_MANAGER_BEAN, MIG_PROP_DEST_EXCEPTION, MIG_PROP_WAIT_TIME,
			MIG_PROP_SOURCE_HMC_IPADDRESS, MIG_PROP_REMOTE_HMC_IPADDRESS,
			MIG_PROP_TARGET_HMC_USER, MIG_PROP_TARGET_HMC_PASSWORD,
			MIG_PROP_TARGET_HMC_HOST_NAME, MIG_PROP_ROOT_SRC_LMB_SIZE,
			MIG_PROP_ROOT_RMT_MIG_SESSION_REQ_CAPS, MIG_PROP_ROOT_RMT_MIG_SESSION_FUNCTION,
			MIG_PROP_ROOT_RMT_MIG_SESSION_LOCALE, MIG_PROP_ROOT_FILEINFO_VERSION_LEVEL,
			MIG_PROP_ROOT_FILEINFO_MODIFICATION_LEVEL, MIG_PROP_STREAM_ID,
			MIG_PROP_ROOT_DETAIL_LEVEL };

	/**
	 * mergeMsgList selects the lists with these bits; -1 takes all three.
	 */
	public static final int MIG_MSG_ERRORS = 1;
	public static final int MIG_MSG_WARNINGS = 2;
	public static final int MIG_MSG_DETAIL_ERRORS = 4;

	/**
	 * The message ids of the migration code live in this bundle.
	 */
	private static final String MIG_MSG_BUNDLE = HSCResourceBundleUtil.HSCCIM_EXCEP_BUNDLE;

	/**
	 * The fields of an NLS-encoded message, as HSCResourceBundleUtil.encodeNLSMsg writes them:
	 * begin, bundle, arg, key, arg, default text, arg, count, (arg, value)..., arg, end.
	 */
	private static final String NLS_ENCODE_BEG = "HSC_SERVER_BEG_DELIMETER";
	private static final String NLS_ENCODE_ARG = "HSC_SERVER_ARG_DELIMETER";

	/**
	 * The error list put aside by hideErrorList. Both fields stay with this object only: a bean
	 * that was encoded and sent across is never hiding, so its errors are merged by the caller.
	 */
	private transient Vector mHiddenErrorList = null;
	private transient boolean mHidingMsg = false;

	public PIMigRootBean(String[] keys) {
		super(keys);
	}

	/**
	 * The CLI formats of the migration beans are written by their subclasses; the others give no
	 * record, as the neighbouring migration beans do.
	 */
	public String toString(String[] keys, boolean quotesRequired, String delimiter) {
		return "";
	}

	// ------------------------------------------------------------------
	// messages

	private Vector getMsgList(String key) {
		return (Vector) getProperty(key);
	}

	/**
	 * The list under key, created empty when none is there yet.
	 */
	private Vector msgListForAdd(String key) {
		Vector list = getMsgList(key);
		if (list == null) {
			list = new Vector();
			setProperty(key, list);
		}
		return list;
	}

	private PIMigMsgBean getMsgBean(String key, int i) {
		return (PIMigMsgBean) getMsgList(key).elementAt(i);
	}

	private int getMsgListSize(String key) {
		Vector list = getMsgList(key);
		return (list == null) ? 0 : list.size();
	}

	/**
	 * The encoded strings of a list, in order; an empty vector when the list is empty.
	 */
	private Vector getMsgStrings(String key) {
		Vector ret = new Vector();
		Vector list = getMsgList(key);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				ret.addElement(((PIMigMsgBean) list.elementAt(i)).getNlsEncodedMsgString());
			}
		}
		return ret;
	}

	/**
	 * Replaces a list by message beans built from the given message strings.
	 */
	private void setMsgStrings(String key, Vector msgs) {
		Vector list = new Vector();
		if (msgs != null) {
			for (int i = 0; i < msgs.size(); i++) {
				list.addElement(createMsgBean((String) msgs.elementAt(i)));
			}
		}
		setProperty(key, list);
	}

	/**
	 * A message bean for a message id of the given bundle and its parameters: the encoded string
	 * the console decodes for the user's locale, and the English text sent to other consoles.
	 */
	private static PIMigMsgBean createMsgBean(String bundle, String id, String[] parms) {
		PIMigMsgBean msgBean = new PIMigMsgBean();
		msgBean.setMessageId(id);
		msgBean.setMessageParms(parms);
		msgBean.setNlsEncodedMsgString(HSCResourceBundleUtil.encodeNLSMsg(bundle, id, null, parms));
		msgBean.setDefaultEnglishMessage(HSCResourceBundleUtil.getMessage(Locale.ENGLISH,
				bundle, id, "", parms, false));
		return msgBean;
	}

	/**
	 * A message bean for a message string. An NLS-encoded string gives its id, parameters and
	 * English text; any other string is kept as it is and is its own English text.
	 */
	private static PIMigMsgBean createMsgBean(String msg) {
		PIMigMsgBean msgBean = new PIMigMsgBean();
		msgBean.setNlsEncodedMsgString(msg);
		msgBean.setDefaultEnglishMessage(msg);

		if (msg == null || !msg.startsWith(NLS_ENCODE_BEG)) {
			return msgBean;
		}
		try {
			int start = NLS_ENCODE_BEG.length();
			String[] fields = new String[4];
			for (int f = 0; f < fields.length; f++) {
				int end = msg.indexOf(NLS_ENCODE_ARG, start);
				fields[f] = msg.substring(start, end);
				start = end + NLS_ENCODE_ARG.length();
			}
			int count = Integer.parseInt(fields[3]);
			String[] parms = null;
			if (count > 0) {
				parms = new String[count];
				for (int p = 0; p < count; p++) {
					int end = msg.indexOf(NLS_ENCODE_ARG, start);
					parms[p] = msg.substring(start, end);
					start = end + NLS_ENCODE_ARG.length();
				}
			}
			// an empty default text is encoded as a single space
			String defaultStr = fields[2].equals(" ") ? "" : fields[2];
			msgBean.setMessageId(fields[1]);
			msgBean.setMessageParms(parms);
			msgBean.setDefaultEnglishMessage(HSCResourceBundleUtil.getMessage(Locale.ENGLISH,
					fields[0], fields[1], defaultStr, parms, false));
		} catch (RuntimeException e) {
			// not in the encoded layout after all: kept as plain text
		}
		return msgBean;
	}

	public void addError(String msg) {
		msgListForAdd(MIG_PROP_ERROR_LIST).addElement(createMsgBean(msg));
	}

	/**
	 * The exception's message id and arguments, in the exception's bundle.
	 */
	public void addError(PIHscServerException e) {
		msgListForAdd(MIG_PROP_ERROR_LIST).addElement(
				createMsgBean(e.getBundleName(), e.getHscExId(), e.getArgs()));
	}

	public void addErrorUsingId(String id) {
		addErrorUsingId(id, null);
	}

	public void addErrorUsingId(String id, String[] parms) {
		msgListForAdd(MIG_PROP_ERROR_LIST).addElement(createMsgBean(MIG_MSG_BUNDLE, id, parms));
	}

	public void addDetailError(String msg) {
		msgListForAdd(MIG_PROP_DETAIL_ERROR_LIST).addElement(createMsgBean(msg));
	}

	public void addDetailErrorUsingId(String id, String[] parms) {
		msgListForAdd(MIG_PROP_DETAIL_ERROR_LIST).addElement(createMsgBean(MIG_MSG_BUNDLE, id, parms));
	}

	public void addWarning(String msg) {
		msgListForAdd(MIG_PROP_WARNING_LIST).addElement(createMsgBean(msg));
	}

	public void addWarningUsingId(String id) {
		addWarningUsingId(id, null);
	}

	public void addWarningUsingId(String id, String[] parms) {
		msgListForAdd(MIG_PROP_WARNING_LIST).addElement(createMsgBean(MIG_MSG_BUNDLE, id, parms));
	}

	/** @return the NLS-encoded error strings */
	public Vector getErrorList() {
		return getMsgStrings(MIG_PROP_ERROR_LIST);
	}

	/** @param errors NLS-encoded (or plain) message strings */
	public void setErrorList(Vector errors) {
		setMsgStrings(MIG_PROP_ERROR_LIST, errors);
	}

	public int getErrorListSize() {
		return getMsgListSize(MIG_PROP_ERROR_LIST);
	}

	public String getErrorString(int i) {
		return getMsgBean(MIG_PROP_ERROR_LIST, i).getNlsEncodedMsgString();
	}

	public String getErrorId(int i) {
		return getMsgBean(MIG_PROP_ERROR_LIST, i).getMessageId();
	}

	public String[] getErrorParms(int i) {
		return getMsgBean(MIG_PROP_ERROR_LIST, i).getMessageParms();
	}

	public String getErrorDefaultEnglishText(int i) {
		return getMsgBean(MIG_PROP_ERROR_LIST, i).getDefaultEnglishMessage();
	}

	public Vector getErrorMsgBeanList() {
		return getMsgList(MIG_PROP_ERROR_LIST);
	}

	public void setErrorMsgBeanList(Vector msgBeans) {
		setProperty(MIG_PROP_ERROR_LIST, msgBeans);
	}

	public Vector getDetailErrorList() {
		return getMsgStrings(MIG_PROP_DETAIL_ERROR_LIST);
	}

	public void setDetailErrorList(Vector detailErrors) {
		setMsgStrings(MIG_PROP_DETAIL_ERROR_LIST, detailErrors);
	}

	public int getDetailErrorListSize() {
		return getMsgListSize(MIG_PROP_DETAIL_ERROR_LIST);
	}

	public String getDetailErrorString(int i) {
		return getMsgBean(MIG_PROP_DETAIL_ERROR_LIST, i).getNlsEncodedMsgString();
	}

	public String getDetailErrorId(int i) {
		return getMsgBean(MIG_PROP_DETAIL_ERROR_LIST, i).getMessageId();
	}

	public String[] getDetailErrorParms(int i) {
		return getMsgBean(MIG_PROP_DETAIL_ERROR_LIST, i).getMessageParms();
	}

	public String getDetailErrorDefaultEnglishText(int i) {
		return getMsgBean(MIG_PROP_DETAIL_ERROR_LIST, i).getDefaultEnglishMessage();
	}

	public Vector getDetailErrorMsgBeanList() {
		return getMsgList(MIG_PROP_DETAIL_ERROR_LIST);
	}

	public void setDetailErrorMsgBeanList(Vector msgBeans) {
		setProperty(MIG_PROP_DETAIL_ERROR_LIST, msgBeans);
	}

	public Vector getWarningList() {
		return getMsgStrings(MIG_PROP_WARNING_LIST);
	}

	public int getWarningListSize() {
		return getMsgListSize(MIG_PROP_WARNING_LIST);
	}

	public String getWarningString(int i) {
		return getMsgBean(MIG_PROP_WARNING_LIST, i).getNlsEncodedMsgString();
	}

	public String getWarningId(int i) {
		return getMsgBean(MIG_PROP_WARNING_LIST, i).getMessageId();
	}

	public String[] getWarningParms(int i) {
		return getMsgBean(MIG_PROP_WARNING_LIST, i).getMessageParms();
	}

	public String getWarningDefaultEnglishText(int i) {
		return getMsgBean(MIG_PROP_WARNING_LIST, i).getDefaultEnglishMessage();
	}

	public Vector getWarningMsgBeanList() {
		return getMsgList(MIG_PROP_WARNING_LIST);
	}

	public void setWarningMsgBeanList(Vector msgBeans) {
		setProperty(MIG_PROP_WARNING_LIST, msgBeans);
	}

	/**
	 * Puts the error list aside, so the bean handed to the other side carries no errors of this
	 * side; recoverErrorList brings it back. Hiding twice keeps the first list aside.
	 */
	public void hideErrorList() {
		if (mHidingMsg) {
			return;
		}
		mHiddenErrorList = getMsgList(MIG_PROP_ERROR_LIST);
		setProperty(MIG_PROP_ERROR_LIST, new Vector());
		mHidingMsg = true;
	}

	public boolean isHidingMsg() {
		return mHidingMsg;
	}

	/**
	 * Brings the hidden errors back and keeps those added since they were hidden.
	 */
	public void recoverErrorList() {
		recoverErrorList(true);
	}

	/**
	 * Brings the hidden errors back. With keepNew the errors added while they were hidden follow
	 * them; without, they are dropped (the caller merges the other side's messages instead).
	 * Nothing changes when no list is hidden.
	 */
	public void recoverErrorList(boolean keepNew) {
		if (!mHidingMsg) {
			return;
		}
		Vector list = new Vector();
		if (mHiddenErrorList != null) {
			list.addAll(mHiddenErrorList);
		}
		Vector added = getMsgList(MIG_PROP_ERROR_LIST);
		if (keepNew && added != null) {
			list.addAll(added);
		}
		setProperty(MIG_PROP_ERROR_LIST, list);
		mHiddenErrorList = null;
		mHidingMsg = false;
	}

	/**
	 * Appends the other bean's messages of the lists selected by which (MIG_MSG_* bits, -1 for
	 * all) to this bean's lists; a message this bean already holds is not added twice.
	 */
	public void mergeMsgList(PIMigRootBean other, int which) {
		if (other == null || other == this) {
			return;
		}
		if ((which & MIG_MSG_ERRORS) != 0) {
			mergeMsgs(MIG_PROP_ERROR_LIST, other.getErrorMsgBeanList());
		}
		if ((which & MIG_MSG_WARNINGS) != 0) {
			mergeMsgs(MIG_PROP_WARNING_LIST, other.getWarningMsgBeanList());
		}
		if ((which & MIG_MSG_DETAIL_ERRORS) != 0) {
			mergeMsgs(MIG_PROP_DETAIL_ERROR_LIST, other.getDetailErrorMsgBeanList());
		}
	}

	private void mergeMsgs(String key, Vector otherMsgs) {
		if (otherMsgs == null || otherMsgs.isEmpty()) {
			return;
		}
		Vector list = msgListForAdd(key);
		for (int i = 0; i < otherMsgs.size(); i++) {
			PIMigMsgBean msgBean = (PIMigMsgBean) otherMsgs.elementAt(i);
			if (!containsMsg(list, msgBean.getNlsEncodedMsgString())) {
				list.addElement(msgBean);
			}
		}
	}

	private static boolean containsMsg(Vector list, String msg) {
		for (int i = 0; i < list.size(); i++) {
			String s = ((PIMigMsgBean) list.elementAt(i)).getNlsEncodedMsgString();
			if (s == null ? msg == null : s.equals(msg)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Copies the properties every migration bean holds into target; the message lists (as new
	 * lists of the same messages) only with copyMsgs. Sub-beans are shared, not copied.
	 */
	public void copy(PIMigRootBean target, boolean copyMsgs) {
		for (int i = 0; i < MIG_ROOT_KEYS.length; i++) {
			if (target.containsKey(MIG_ROOT_KEYS[i]) && containsKey(MIG_ROOT_KEYS[i])) {
				target.setProperty(MIG_ROOT_KEYS[i], getProperty(MIG_ROOT_KEYS[i]));
			}
		}
		if (copyMsgs) {
			for (int i = 0; i < MIG_MSG_LIST_KEYS.length; i++) {
				Vector list = getMsgList(MIG_MSG_LIST_KEYS[i]);
				target.setProperty(MIG_MSG_LIST_KEYS[i], (list == null) ? null : new Vector(list));
			}
		}
	}

	// ------------------------------------------------------------------
	// shared properties

	private int getIntProperty(String key) {
		Integer value = (Integer) getProperty(key);
		return (value == null) ? -1 : value.intValue();
	}

	public String getSrcCecMtms() {
		return (String) getProperty(MIG_PROP_SRC_CEC_MTMS);
	}

	public void setSrcCecMtms(String mtms) {
		setProperty(MIG_PROP_SRC_CEC_MTMS, mtms);
	}

	public String getDestCecMtms() {
		return (String) getProperty(MIG_PROP_DEST_CEC_MTMS);
	}

	public void setDestCecMtms(String mtms) {
		setProperty(MIG_PROP_DEST_CEC_MTMS, mtms);
	}

	public PIMigMspBean getSrcMspBean() {
		return (PIMigMspBean) getProperty(MIG_PROP_SRC_MSP_BEAN);
	}

	public void setSrcMspBean(PIMigMspBean srcMspBean) {
		setProperty(MIG_PROP_SRC_MSP_BEAN, srcMspBean);
	}

	public PIMigMspBean getDestMspBean() {
		return (PIMigMspBean) getProperty(MIG_PROP_DEST_MSP_BEAN);
	}

	public void setDestMspBean(PIMigMspBean destMspBean) {
		setProperty(MIG_PROP_DEST_MSP_BEAN, destMspBean);
	}

	/**
	 * Builds the source and destination MSP beans the active migration types need. Beans already
	 * there (read from a file or set by the caller) are kept.
	 */
	public void initMspBeans() {
		if (getSrcMspBean() == null) {
			setSrcMspBean(new PIMigMspBean());
		}
		if (getDestMspBean() == null) {
			setDestMspBean(new PIMigMspBean());
		}
	}

	public String getSrcSelMspName() {
		return (String) getProperty(MIG_PROP_SRC_SEL_MSP_NAME);
	}

	public void setSrcSelMspName(String mspName) {
		setProperty(MIG_PROP_SRC_SEL_MSP_NAME, mspName);
	}

	public String getSrcSelMspUsrDefName() {
		return (String) getProperty(MIG_PROP_SRC_SEL_MSP_USR_DEF_NAME);
	}

	public void setSrcSelMspUsrDefName(String mspUsrName) {
		setProperty(MIG_PROP_SRC_SEL_MSP_USR_DEF_NAME, mspUsrName);
	}

	public String getDestSelMspName() {
		return (String) getProperty(MIG_PROP_DEST_SEL_MSP_NAME);
	}

	public void setDestSelMspName(String mspName) {
		setProperty(MIG_PROP_DEST_SEL_MSP_NAME, mspName);
	}

	public String getDestSelMspUsrDefName() {
		return (String) getProperty(MIG_PROP_DEST_SEL_MSP_USR_DEF_NAME);
	}

	public void setDestSelMspUsrDefName(String mspUsrName) {
		setProperty(MIG_PROP_DEST_SEL_MSP_USR_DEF_NAME, mspUsrName);
	}

	public String getSrcSelMspIpAddr() {
		return (String) getProperty(MIG_PROP_SRC_SEL_MSP_IP);
	}

	public void setSrcSelMspIpAddr(String addr) {
		setProperty(MIG_PROP_SRC_SEL_MSP_IP, addr);
	}

	public String getDestSelMspIpAddr() {
		return (String) getProperty(MIG_PROP_DEST_SEL_MSP_IP);
	}

	public void setDestSelMspIpAddr(String addr) {
		setProperty(MIG_PROP_DEST_SEL_MSP_IP, addr);
	}

	/** @return -1 when no slot has been chosen */
	public int getSrcSelVasiSlotId() {
		return getIntProperty(MIG_PROP_SRC_SEL_VASI_SLOT_ID);
	}

	public void setSrcSelVasiSlotId(int slotId) {
		setProperty(MIG_PROP_SRC_SEL_VASI_SLOT_ID, new Integer(slotId));
	}

	/** @return -1 when no slot has been chosen */
	public int getDestSelVasiSlotId() {
		return getIntProperty(MIG_PROP_DEST_SEL_VASI_SLOT_ID);
	}

	public void setDestSelVasiSlotId(int slotId) {
		setProperty(MIG_PROP_DEST_SEL_VASI_SLOT_ID, new Integer(slotId));
	}

	public PIMigManagerBean getMigManagerBean() {
		return (PIMigManagerBean) getProperty(MIG_PROP_MANAGER_BEAN);
	}

	public void setMigManagerBean(PIMigManagerBean mngBn) {
		setProperty(MIG_PROP_MANAGER_BEAN, mngBn);
	}

	/**
	 * The exception the destination side ended with; null when it had none.
	 */
	public PIHscServerException getDestException() {
		return (PIHscServerException) getProperty(MIG_PROP_DEST_EXCEPTION);
	}

	public void setDestException(PIHscServerException e) {
		setProperty(MIG_PROP_DEST_EXCEPTION, e);
	}

	/** @return -1 when never set */
	public int getWaitTime() {
		return getIntProperty(MIG_PROP_WAIT_TIME);
	}

	public void setWaitTime(int waitTime) {
		setProperty(MIG_PROP_WAIT_TIME, new Integer(waitTime));
	}

	public String getSourceHmcIpAddress() {
		return (String) getProperty(MIG_PROP_SOURCE_HMC_IPADDRESS);
	}

	public void setSourceHmcIpAddress(String addr) {
		setProperty(MIG_PROP_SOURCE_HMC_IPADDRESS, addr);
	}

	public String getRemoteHmcIpAddress() {
		return (String) getProperty(MIG_PROP_REMOTE_HMC_IPADDRESS);
	}

	public void setRemoteHmcIpAddress(String addr) {
		setProperty(MIG_PROP_REMOTE_HMC_IPADDRESS, addr);
	}

	public String getRemoteHmcUserName() {
		return (String) getProperty(MIG_PROP_TARGET_HMC_USER);
	}

	public void setRemoteHmcUserName(String userName) {
		setProperty(MIG_PROP_TARGET_HMC_USER, userName);
	}

	public String getRemoteHmcUserPassword() {
		return (String) getProperty(MIG_PROP_TARGET_HMC_PASSWORD);
	}

	public void setRemoteHmcUserPassword(String userPassword) {
		setProperty(MIG_PROP_TARGET_HMC_PASSWORD, userPassword);
	}

	public String getRemoteHmcHostName() {
		return (String) getProperty(MIG_PROP_TARGET_HMC_HOST_NAME);
	}

	public void setRemoteHmcHostName(String hostName) {
		setProperty(MIG_PROP_TARGET_HMC_HOST_NAME, hostName);
	}

	/** @return -1 when never set */
	public int getSrcLmbSize() {
		return getIntProperty(MIG_PROP_ROOT_SRC_LMB_SIZE);
	}

	public void setSrcLmbSize(int lmbSize) {
		setProperty(MIG_PROP_ROOT_SRC_LMB_SIZE, new Integer(lmbSize));
	}

	/**
	 * @return the required capabilities of the remote session, comma separated; null when none
	 */
	public String getRmtMigSessionRequiredCaps() {
		return (String) getProperty(MIG_PROP_ROOT_RMT_MIG_SESSION_REQ_CAPS);
	}

	public void setRmtMigSessionRequiredCaps(String reqCaps) {
		setProperty(MIG_PROP_ROOT_RMT_MIG_SESSION_REQ_CAPS, reqCaps);
	}

	/**
	 * Only whole entries of the comma separated list match.
	 */
	public boolean findRmtMigSessionRequiredCap(String capName) {
		String reqCaps = getRmtMigSessionRequiredCaps();
		if (reqCaps == null) {
			return false;
		}
		return ("," + reqCaps + ",").indexOf("," + capName + ",") != -1;
	}

	/**
	 * Appends the capability to the list unless it is there already.
	 */
	public void addRmtMigSessionRequiredCap(String capName) {
		String reqCaps = getRmtMigSessionRequiredCaps();
		if (reqCaps == null) {
			setRmtMigSessionRequiredCaps(capName);
			return;
		}
		if (findRmtMigSessionRequiredCap(capName)) {
			return;
		}
		setRmtMigSessionRequiredCaps(reqCaps + "," + capName);
	}

	public String getRmtMigSessionFunction() {
		return (String) getProperty(MIG_PROP_ROOT_RMT_MIG_SESSION_FUNCTION);
	}

	public void setRmtMigSessionFunction(String function) {
		setProperty(MIG_PROP_ROOT_RMT_MIG_SESSION_FUNCTION, function);
	}

	public String getRmtMigSessionLocale() {
		return (String) getProperty(MIG_PROP_ROOT_RMT_MIG_SESSION_LOCALE);
	}

	public void setRmtMigSessionLocale(String locale) {
		setProperty(MIG_PROP_ROOT_RMT_MIG_SESSION_LOCALE, locale);
	}

	/** @return the file info version level; -1 when never set */
	public int getVersionLevel() {
		return getIntProperty(MIG_PROP_ROOT_FILEINFO_VERSION_LEVEL);
	}

	public void setVersionLevel(int level) {
		setProperty(MIG_PROP_ROOT_FILEINFO_VERSION_LEVEL, new Integer(level));
	}

	/** @return the file info modification level; -1 when never set */
	public int getModificationLevel() {
		return getIntProperty(MIG_PROP_ROOT_FILEINFO_MODIFICATION_LEVEL);
	}

	public void setModificationLevel(int level) {
		setProperty(MIG_PROP_ROOT_FILEINFO_MODIFICATION_LEVEL, new Integer(level));
	}

	public String getMigStreamId() {
		return (String) getProperty(MIG_PROP_STREAM_ID);
	}

	public void setMigStreamId(String streamId) {
		setProperty(MIG_PROP_STREAM_ID, streamId);
	}

	/** @return -1 when never set */
	public int getDetailLevel() {
		return getIntProperty(MIG_PROP_ROOT_DETAIL_LEVEL);
	}

	public void setDetailLevel(int detail) {
		setProperty(MIG_PROP_ROOT_DETAIL_LEVEL, new Integer(detail));
	}
}
