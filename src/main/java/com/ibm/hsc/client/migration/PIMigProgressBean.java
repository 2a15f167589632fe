/*
 * Records the progress of one partition migration (stream id, source and destination partition and
 * system strings, states, status) as a property bean that is stored with Java object serialization
 * in a file under PROGRESS_DIRECTORY. Each file name joins a source string, a destination string
 * and the stream id with "#". findFileName can therefore locate a file by stream id suffix, source
 * prefix or destination infix in the directory listing. write builds the name from the bean's own
 * fields, while read and delete take search strings from the caller. Most int getters return -1
 * when their property is unset.
 */
package com.ibm.hsc.client.migration;

import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.PropertyBean;

import java.util.Hashtable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.snia.wbem.cim.UnsignedInt64;

public class PIMigProgressBean extends PropertyBean {

	static final long serialVersionUID = 100L;
	/**
	 * Directory for every progress file; buildFileName puts it in front of the name, while the
	 * lookups return bare names that callers join to it.
	 */
	public static String PROGRESS_DIRECTORY = "/var/hsc/mig";

	// properties keys for the migration progress file
	public static final String StreamId = "StreamId";
	public static final String SrcCecMtms = "SrcCecMtms";
	public static final String SrcLparId = "SrcLparId";
	public static final String DestCecMtms = "DestCecMtms";
	public static final String DestLparId = "DestLparId";
	public static final String Status = "Status";
	public static final String DestCurrLparProfileName = "DestCurrLparProfileName";
	public static final String SrcMspId = "SrcMspId";
	public static final String DestMspId = "DestMspId";
	public static final String MigrationType = "MigrationType";

	public static final String VscsiBean = "VscsiBean";
	public static final String SrcMigState = "SrcMigState";
	public static final String DestMigState = "DestMigState";
	public static final String SrcBeanMigState = "SrcBeanMigState";
	public static final String DestBeanMigState = "DestBeanMigState";
	public static final String NewVSwitchMap = "NewVSwitchMap";

	// list of keys for the migration progress file
	public static final String[] MigProgKeys = { StreamId, SrcCecMtms,
			SrcLparId, DestCecMtms, DestLparId, DestCurrLparProfileName,
			VscsiBean, Status, SrcMspId, DestMspId, MigrationType,
			SrcMigState, DestMigState, SrcBeanMigState, DestBeanMigState,
			NewVSwitchMap };

	/**
	 * Hands the full key list to PropertyBean; every getter and setter below reads or writes one
	 * of these keys.
	 */
	public PIMigProgressBean() {
		super(MigProgKeys);
	}

	public static PIMigProgressBean newInstance() {
		return new PIMigProgressBean();
	}

	/**
	 * Parses the stored stream id string into an unsigned 64-bit value, and returns null when no
	 * stream id is set.
	 */
	public UnsignedInt64 getStreamIdUint64() {
		if ((String) getProperty(StreamId) != null) {
			return new UnsignedInt64((String) getProperty(StreamId));
		}
		return null;
	}

	public String getStreamId() {
		return (String) getProperty(StreamId);
	}

	public String getSrcCecMtms() {
		return (String) getProperty(SrcCecMtms);
	}

	/**
	 * No -1 fallback here: SrcLparId must be set before this is called, or unboxing the missing
	 * Integer throws NullPointerException; getDestLparId has the same rule.
	 */
	public int getSrcLparId() {
		return ((Integer) getProperty(SrcLparId)).intValue();
	}

	public String getDestCecMtms() {
		return (String) getProperty(DestCecMtms);
	}

	public int getDestLparId() {
		return ((Integer) getProperty(DestLparId)).intValue();
	}

	public String getDestCurrLparProfileName() {
		return (String) getProperty(DestCurrLparProfileName);
	}

	public PIMigVscsiBean getVscsiBean() {
		return (PIMigVscsiBean) getProperty(VscsiBean);
	}

	/**
	 * Returns -1 when the property is unset, so callers cannot tell an unset value from a stored
	 * -1.
	 */
	public int getStatus() {
		if (getProperty(Status) == null)
			return -1;

		return ((Integer) getProperty(Status)).intValue();
	}

	public int getSrcMspId() {
		if (getProperty(SrcMspId) == null)
			return -1;

		return ((Integer) getProperty(SrcMspId)).intValue();
	}

	public int getDestMspId() {
		if (getProperty(DestMspId) == null)
			return -1;

		return ((Integer) getProperty(DestMspId)).intValue();
	}

	public int getMigrationType() {
		if (getProperty(MigrationType) == null)
			return -1;

		return ((Integer) getProperty(MigrationType)).intValue();
	}

	public int getSrcMigState() {
		if (getProperty(SrcMigState) == null)
			return -1;

		return ((Integer) getProperty(SrcMigState)).intValue();
	}

	public int getDestMigState() {
		if (getProperty(DestMigState) == null)
			return -1;

		return ((Integer) getProperty(DestMigState)).intValue();
	}

	/**
	 * The state the bean held when it was read back, before the live state replaced it.
	 */
	public int getSrcBeanMigState() {
		if (getProperty(SrcBeanMigState) == null)
			return -1;

		return ((Integer) getProperty(SrcBeanMigState)).intValue();
	}

	public int getDestBeanMigState() {
		if (getProperty(DestBeanMigState) == null)
			return -1;

		return ((Integer) getProperty(DestBeanMigState)).intValue();
	}

	public Hashtable getNewVSwitchMap() {
		return (Hashtable) getProperty(NewVSwitchMap);
	}

	/* Set methods below */

	public void setSrcBeanMigState() {
		// Copies the current SrcMigState into SrcBeanMigState; when SrcMigState is unset, -1 is
		// stored.
		setProperty(SrcBeanMigState, new Integer(getSrcMigState()));
	}

	public void setDestBeanMigState() {
		setProperty(DestBeanMigState, new Integer(getDestMigState()));
	}

	public void setNewVSwitchMap(Hashtable map) {
		setProperty(NewVSwitchMap, map);
	}


	public void setStreamId(String streamId) {

		setProperty(StreamId, streamId);
	}

	public void setSrcCecMtms(String srcCecMtms) {

		setProperty(SrcCecMtms, srcCecMtms);
	}

	public void setSrcLparId(int srcLparId) {
		setProperty(SrcLparId, new Integer(srcLparId));
	}

	public void setDestCecMtms(String destCecMtms) {
		setProperty(DestCecMtms, destCecMtms);
	}

	public void setDestLparId(int destLparId) {
		setProperty(DestLparId, new Integer(destLparId));
	}

	public void setDestCurrLparProfileName(String destCurrLparProfileName) {
		setProperty(DestCurrLparProfileName, destCurrLparProfileName);
	}

	public void setVscsiBean(PIMigVscsiBean vscsi) {
		setProperty(VscsiBean, vscsi);
	}

	public void setStatus(int status) {
		setProperty(Status, new Integer(status));
	}

	public void setSrcMspId(int mspId) {
		setProperty(SrcMspId, new Integer(mspId));
	}

	public void setDestMspId(int mspId) {
		setProperty(DestMspId, new Integer(mspId));
	}

	public void setMigrationType(int type) {
		setProperty(MigrationType, new Integer(type));
	}

	/**
	 * The new state is always stored, and the result only reports a change: from unset (-1) to 3
	 * returns true, and storing 3 again returns false.
	 */
	public boolean setSrcMigState(int state) {
		int oldState = getSrcMigState();

		setProperty(SrcMigState, new Integer(state));
		if (oldState != state)
			return true;

		return false;
	}

	public boolean setDestMigState(int state) {
		int oldState = getDestMigState();

		setProperty(DestMigState, new Integer(state));
		if (oldState != state)
			return true;

		return false;
	}

	// writes this bean to the appropriate migration progress file
	public void write() throws PIHscServerException {
		// Without a stream id nothing is written and no exception is thrown; the caller only sees
		// the console message.
		String streamId = (String) getProperty(StreamId);
		if (streamId == null) {
			System.out.println("PIMigProgressBean error: no stream ID");
			return;
		}

		// make sure the migration progress file directory exists
		File migDir = new File(PROGRESS_DIRECTORY);
		if (!migDir.exists()) {
			System.out.println("creating the /var/hsc/mig dir");
			migDir.mkdirs();
		}

		// Both LPAR ids must be set, see getSrcLparId. Source id 5 on system "A", destination id 7
		// on "B" and stream "42" give PROGRESS_DIRECTORY + "/5*A#7*B#42".
		String srcStr = getSrcLparId() + "*" + getSrcCecMtms();
		String destStr = getDestLparId() + "*" + getDestCecMtms();

		String fileName = buildFileName(streamId, srcStr, destStr);

		System.out.println("prog bean file name: " + fileName);

		try {
			File migFile = new File(fileName);
			// overwrite the file, i.e. don't append
			FileOutputStream sink = new FileOutputStream(migFile, false);
			ObjectOutputStream out = new ObjectOutputStream(sink);

			// serialize this bean to the file
			out.writeObject(this);
			sink.close();

		} catch (Exception e) {
			// Any failure while opening or serializing is rethrown as PIHscServerException, with
			// the file name as its only argument.
			e.printStackTrace();
			String[] fileNameArray = new String[1];
			fileNameArray[0] = fileName;
			throw new PIHscServerException("A2C9", fileNameArray, null);
		}
	}

	public static PIMigProgressBean read(String streamId, String srcLparName,
			String destLparName) throws PIHscServerException {
		PIMigProgressBean pmb = null;

		System.out.println("streamId " + streamId + " srclparName "
				+ srcLparName + " destLparName " + destLparName);

		// The caller's strings must match the "id*system" form that write used, because
		// findFileName tests them against raw file names.
		String fileName = findFileName(streamId, srcLparName, destLparName);

		System.out.println("prog bean file name: " + fileName);

		try {
			if (fileName == null) {
				return pmb;
			} else {
				// findFileName returns a bare name from the directory listing, so the directory is
				// joined here; a file removed between listing and this check yields null.
				File migFile = new File(PROGRESS_DIRECTORY + "/" + fileName);
				if (!migFile.exists())
					return pmb;

				FileInputStream filein = new FileInputStream(migFile);
				ObjectInputStream in = new ObjectInputStream(filein);

				// reconstruct the progress bean
				pmb = (PIMigProgressBean) in.readObject();
			}
		} catch (Exception e) {
			e.printStackTrace();
			String[] fileNameArray = new String[1];
			fileNameArray[0] = fileName;
			throw new PIHscServerException("A2CA", fileNameArray, null);
		}

		return pmb;
	}

	/**
	 * True only for migration type 0; an unset type reads as -1 and counts as inactive.
	 */
	public boolean isActive() {
		int type = getMigrationType();
		if (type == 0)
			return true;

		return false;
	}

	public int getMspId(boolean src) {
		if (src)
			return getSrcMspId();
		else
			return getDestMspId();
	}

	/**
	 * Each non-null argument runs its own delete pass, so passing a stream id and a source name
	 * removes the files matching either one.
	 */
	public static void delete(String streamId, String srcLparName,
			String destLparName) throws PIHscServerException {
		if (streamId != null) {
			delete(streamId, 0);
		}

		if (srcLparName != null) {
			delete(srcLparName, 1);
		}

		if (destLparName != null) {
			delete(destLparName, 2);
		}
	}

	// removes every progress file matching the given name
	public static void delete(String name, int type) throws PIHscServerException {
		String streamId = null;
		String srcLparName = null;
		String destLparName = null;

		// Type codes 0, 1 and 2 select stream id, source and destination. Any other code leaves
		// all three null, and findFileName then returns null, so nothing is deleted.
		if (type == 0)
			streamId = name;
		if (type == 1)
			srcLparName = name;
		if (type == 2)
			destLparName = name;

		// Each pass deletes the first file findFileName reports, and the method returns once no
		// file matches.
		while (true) {
			String fileName = findFileName(streamId, srcLparName, destLparName);

			try {
				if (fileName != null) {
					File migFile = new File(PROGRESS_DIRECTORY + "/" + fileName);
					if (migFile.exists()) {
						migFile.delete();
					}
				} else {
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				String[] fn = new String[1];
				fn[0] = fileName;
				throw new PIHscServerException("A2CC", fn, null);
			}
		} // while
	}

	/**
	 * The result includes the directory, unlike findFileName, whose results are names within it.
	 */
	public static String buildFileName(String streamId, String srcLparName,
			String destLparName) {
		return PROGRESS_DIRECTORY + "/" + srcLparName + "#" + destLparName + "#"
				+ streamId;
	}

	public static String findFileName(String streamId, String srcLparName,
			String destLparName) throws PIHscServerException {
		try {
			String progFileDir = PROGRESS_DIRECTORY;
			File migDir = new File(PROGRESS_DIRECTORY);
			// get a list of all files in that directory
			String[] fileNames = migDir.list();

			// A missing directory (list returns null) or an empty one means no progress file
			// exists.
			if (fileNames == null || fileNames.length < 1)
				return null;

			// Only one criterion is used, in the order stream id, source, destination, even when
			// several are given.
			if (streamId != null) {
				// Suffix match on "#"+streamId: "5*A#7*B#42" matches "#42", but "5*A#7*B#142" does
				// not, because the "#" sets the boundary.
				return findFileName(fileNames, "#" + streamId, 0);
			}
			if (srcLparName != null) {
				srcLparName = srcLparName + "#";
				return findFileName(fileNames, srcLparName, 1);
			}
			if (destLparName != null) {
				// The destination is bracketed by "#" on both sides, so "#7*B#" matches the middle
				// field of "5*A#7*B#42".
				destLparName = "#" + destLparName + "#";
				return findFileName(fileNames, destLparName, 2);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Null criteria are replaced by the text "null" so the error message has three
			// arguments.
			String[] fn = new String[3];
			if (streamId == null)
				streamId = "null";
			fn[0] = streamId;
			if (srcLparName == null)
				srcLparName = "null";
			fn[1] = srcLparName;
			if (destLparName == null)
				destLparName = "null";
			fn[2] = destLparName;
			throw new PIHscServerException("A2CC", fn, null);
		}

		// Reached only when all three criteria are null.
		return null;
	}

	/**
	 * Returns the first listed name that ends with str (type 0), starts with it (type 1) or
	 * contains it (type 2); any other type finds nothing. File.list gives no guaranteed order, so
	 * when several files match, which one is returned is not fixed.
	 */
	private static String findFileName(String fileNames[], String str, int type) {
		int c = 0;

		if (fileNames == null) {
			System.out.println("fileNames is null");
			return null;
		}

		System.out.println("fileNames.length:" + fileNames.length);

		for (c = 0; c < fileNames.length; c++) {
			System.out.println("fileNames[" + c + "] " + fileNames[c]);
			if (type == 0) {
				if (fileNames[c].endsWith(str)) {
					return fileNames[c];
				}
			} else if (type == 1) {
				if (fileNames[c].startsWith(str)) {
					return fileNames[c];
				}
			} else if (type == 2) {
				if (fileNames[c].indexOf(str) != -1) {
					return fileNames[c];
				}
			}
		}

		return null;
	}

}
