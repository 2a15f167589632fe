package com.ibm.hsc.objmgr.nvram;

import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.dir.be.LocalFile;
import com.ibm.hsc.dir.be.PersistentBuffer;
import com.ibm.hsc.dir.be.SaveAreaFspFile;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * The console's save area of a managed system: the system information, the partitions (name and
 * type), each partition's information profile, the partition profiles with the default and
 * activated one of each partition, and the system profiles. It is kept in the service
 * processor's file "HMCSaveArea" (file id 7, sub id 0) and mirrored in the local copy
 * /var/hsc/profiles/&lt;cec id&gt;/backupFile, which backups copy and restores read.
 *
 * The image starts with a 12-byte header (eye catcher, update count, data length) followed by
 * the tables. Every change is written through to the service processor and the local copy;
 * the "FromCache" readers answer from memory, the others read the service processor first.
 */
public class PIHMCSaveArea {

    /** Size of the save area; a backup file larger than this is no save area image. */
    public static final int NVRAM_SIZE = 512 * 1024;

    private static final int EYE_CATCHER = 0x48534156;   // "HSAV"
    private static final int HEADER_LENGTH = 12;
    private static final String PROFILE_DIR = "/var/hsc/profiles/";
    private static final String MIRROR_FILE = "backupFile";

    /** Partition number under which system profiles are checked for duplicated names. */
    private static final int SYSTEM_PROFILE_PARTITION = 0;

    /**
     * The tables of the save area.
     */
    private static class Tables implements Serializable {
        private static final long serialVersionUID = 1L;
        int updateCount = 0;
        Hashtable systemInfo = new Hashtable();
        /** lpar id -> Vector { name (String), type (Short) } */
        Hashtable partitionInfo = new Hashtable();
        /** lpar id -> partition information profile */
        Hashtable partitionInfoProfile = new Hashtable();
        /** setting id -> profile properties */
        Hashtable lparProfiles = new Hashtable();
        /** setting id -> lpar id */
        Hashtable profilePartition = new Hashtable();
        /** setting id -> change count of the profile */
        Hashtable profileVersion = new Hashtable();
        /** lpar id -> setting id */
        Hashtable defaultProfile = new Hashtable();
        Hashtable activatedProfile = new Hashtable();
        /** setting id -> fast activation flag */
        Hashtable fastActivation = new Hashtable();
        /** system profile id -> properties */
        Hashtable sysProfiles = new Hashtable();
    }

    private String mCecId;
    private OmCecMgr mCecMgr;
    private PersistentBuffer mNvram;
    private Tables mTables = new Tables();
    /** change count of each profile when this save area last handed it out */
    private Hashtable mReadVersion = new Hashtable();

    public PIHMCSaveArea(OmCecMgr cecMgr, String fspVersion, FspLockHelper lh) throws PIHscServerException {
        this(cecIdOf(cecMgr.getCecName()), new SaveAreaFspFile(cecMgr) {});
        mCecMgr = cecMgr;
        rebuildNVRAM(fspVersion, lh);
    }

    /**
     * A save area over the given buffer, mirrored in the cec's local copy.
     */
    PIHMCSaveArea(String cecId, PersistentBuffer nvram) {
        mCecId = cecId;
        mNvram = nvram;
    }

    public static PIHMCSaveArea getPIHMCSaveAreaInstance(String cecName) {
        OmCecMgr mgr = OmCecMgr.getCecMgr(cecName);
        return (mgr == null) ? null : mgr.getSaveArea();
    }

    private static String cecIdOf(String cecName) {
        return cecName.substring(cecName.indexOf("*") + 1);
    }

    private File getMirrorFile() {
        return new File(PROFILE_DIR + mCecId + "/" + MIRROR_FILE);
    }

    // ---------------------------------------------------------------- image

    private static byte[] toImage(Tables t) throws PIHscServerException {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(t);
            oos.close();
            byte[] data = bos.toByteArray();
            if (data.length + HEADER_LENGTH > NVRAM_SIZE) {
                throw new PIHscServerException("119A");
            }
            ByteBuffer image = ByteBuffer.allocate(HEADER_LENGTH + data.length);
            image.putInt(EYE_CATCHER).putInt(t.updateCount).putInt(data.length).put(data);
            return image.array();
        } catch (IOException e) {
            throw new PIHscServerException("119A", null, e);
        }
    }

    /**
     * The tables of an image; empty tables for an image that was never written, null for one
     * that is no save area.
     */
    private static Tables fromImage(byte[] image) {
        ByteBuffer header = ByteBuffer.wrap(image);
        if (image.length < HEADER_LENGTH || header.getInt() != EYE_CATCHER) {
            boolean blank = true;
            for (int i = 0; i < Math.min(image.length, HEADER_LENGTH); i++) {
                blank &= (image[i] == 0);
            }
            return blank ? new Tables() : null;
        }
        header.getInt();
        int length = header.getInt();
        if (length < 0 || length > image.length - HEADER_LENGTH) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(
                    new ByteArrayInputStream(image, HEADER_LENGTH, length));
            return (Tables) ois.readObject();
        } catch (Exception e) {
            HMCLogger.log("PIHMCSaveArea: unreadable save area image: " + e);
            return null;
        }
    }

    private byte[] readNvram() throws PIHscServerException {
        boolean open = false;
        try {
            mNvram.open((short) 1);
            open = true;
            ByteBuffer header = mNvram.read(0, HEADER_LENGTH);
            byte[] head = new byte[HEADER_LENGTH];
            header.get(head);
            ByteBuffer hb = ByteBuffer.wrap(head);
            if (hb.getInt() != EYE_CATCHER) {
                return head;
            }
            hb.getInt();
            int length = hb.getInt();
            if (length < 0 || length > NVRAM_SIZE - HEADER_LENGTH) {
                return head;
            }
            byte[] image = new byte[HEADER_LENGTH + length];
            System.arraycopy(head, 0, image, 0, HEADER_LENGTH);
            if (length > 0) {
                mNvram.read(HEADER_LENGTH, length).get(image, HEADER_LENGTH, length);
            }
            return image;
        } catch (DirectoryException e) {
            throw new PIHscServerException("0005", null, e);
        } finally {
            if (open) {
                try {
                    mNvram.close((short) 128);
                } catch (DirectoryException e) {
                    HMCLogger.log("PIHMCSaveArea: close failed: " + e);
                }
            }
        }
    }

    private void writeMirror(byte[] image) throws PIHscServerException {
        try {
            LocalFile mirror = new LocalFile(getMirrorFile().getPath(), (byte) 2, NVRAM_SIZE);
            mirror.open();
            try {
                mirror.write(0, ByteBuffer.wrap(image));
            } finally {
                mirror.close();
            }
        } catch (DirectoryException e) {
            throw new PIHscServerException("119A", null, e);
        }
    }

    /**
     * Writes the tables to the service processor and to the local copy.
     */
    private synchronized void store() throws PIHscServerException {
        mTables.updateCount++;
        byte[] image = toImage(mTables);
        boolean open = false;
        try {
            mNvram.open((short) 2);
            open = true;
            mNvram.write(0, ByteBuffer.wrap(image));
        } catch (DirectoryException e) {
            throw new PIHscServerException("0005", null, e);
        } finally {
            if (open) {
                try {
                    mNvram.close((short) 1);
                } catch (DirectoryException e) {
                    HMCLogger.log("PIHMCSaveArea: close failed: " + e);
                }
            }
        }
        writeMirror(image);
    }

    /**
     * Reads the tables from the service processor.
     */
    private synchronized void load() throws PIHscServerException {
        byte[] image = readNvram();
        Tables t = fromImage(image);
        if (t == null) {
            throw new PIHscServerException("0005", null);
        }
        mTables = t;
    }

    /**
     * Reads the save area again from the service processor and refreshes the local copy.
     *
     * @return whether the save area changed since it was last read or written here
     */
    public synchronized boolean rebuildNVRAM(String fspVersion, FspLockHelper lh) throws PIHscServerException {
        int before = mTables.updateCount;
        Tables old = mTables;
        load();
        writeMirror(toImage(mTables));
        return old == null || before != mTables.updateCount;
    }

    /**
     * Clears the save area.
     */
    public synchronized void initialize() throws PIHscServerException {
        mTables = new Tables();
        mReadVersion.clear();
        store();
    }

    private static Tables readImageFile(File file) throws PIHscServerException {
        if (file.length() > NVRAM_SIZE) {
            throw new PIHscServerException("119F", new String[] { file.getPath(), String.valueOf(file.length()) }, null);
        }
        byte[] image = new byte[(int) file.length()];
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                int off = 0;
                while (off < image.length) {
                    int n = in.read(image, off, image.length - off);
                    if (n < 0) {
                        break;
                    }
                    off += n;
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new PIHscServerException("119A", null, e);
        }
        Tables t = fromImage(image);
        if (t == null) {
            throw new PIHscServerException("119F", new String[] { file.getPath(), String.valueOf(file.length()) }, null);
        }
        return t;
    }

    /**
     * Replaces the save area with the image in the given local file (a backup) and writes it to
     * the service processor.
     */
    public synchronized PIHMCSaveArea buildNVRAMFromLocalCopy(File file, boolean writeNvram, boolean writeMirror)
            throws PIHscServerException {
        Tables t = readImageFile(file);
        t.updateCount = mTables.updateCount;
        mTables = t;
        mReadVersion.clear();
        if (writeNvram) {
            store();
        } else if (writeMirror) {
            writeMirror(toImage(mTables));
        }
        return this;
    }

    /**
     * Merges a backup with the current save area (its local copy). Priority 2 lets the backup's
     * entries win, any other priority the current ones.
     */
    public synchronized PIHMCSaveArea priorityRestore(File currentCopy, File backup, int priorityType,
            FspLockHelper lh) throws PIHscServerException {
        Tables current = currentCopy.exists() ? readImageFile(currentCopy) : mTables;
        Tables saved = readImageFile(backup);
        Tables base = (priorityType == 2) ? current : saved;
        Tables top = (priorityType == 2) ? saved : current;
        base.systemInfo.putAll(top.systemInfo);
        base.partitionInfo.putAll(top.partitionInfo);
        base.partitionInfoProfile.putAll(top.partitionInfoProfile);
        // a profile of the winning side replaces the one of the same partition and name
        for (Enumeration e = top.lparProfiles.keys(); e.hasMoreElements();) {
            Integer id = (Integer) e.nextElement();
            Hashtable prof = (Hashtable) top.lparProfiles.get(id);
            Integer lpar = (Integer) top.profilePartition.get(id);
            Integer same = findProfile(base, lpar.intValue(), (String) prof.get("UserDefinedName"));
            if (base.lparProfiles.containsKey(id) && !id.equals(same)) {
                int free = 1;
                while (base.lparProfiles.containsKey(Integer.valueOf(free))
                        || top.lparProfiles.containsKey(Integer.valueOf(free))) {
                    free++;
                }
                Integer moved = Integer.valueOf(free);
                Hashtable other = (Hashtable) base.lparProfiles.remove(id);
                other.put("SettingID", String.valueOf(free));
                base.lparProfiles.put(moved, other);
                base.profilePartition.put(moved, base.profilePartition.remove(id));
                Object version = base.profileVersion.remove(id);
                if (version != null) {
                    base.profileVersion.put(moved, version);
                }
                moveReferences(base, id, moved);
            }
            if (same != null && !same.equals(id)) {
                moveReferences(base, same, id);
                removeProfile(base, same.intValue());
            }
            base.lparProfiles.put(id, prof);
            base.profilePartition.put(id, lpar);
            base.profileVersion.put(id, top.profileVersion.containsKey(id) ? top.profileVersion.get(id) : Integer.valueOf(0));
        }
        base.defaultProfile.putAll(top.defaultProfile);
        base.activatedProfile.putAll(top.activatedProfile);
        base.fastActivation.putAll(top.fastActivation);
        base.sysProfiles.putAll(top.sysProfiles);
        base.updateCount = mTables.updateCount;
        mTables = base;
        mReadVersion.clear();
        store();
        return this;
    }

    // ---------------------------------------------------------------- system information

    public synchronized void setSystemInfoProfile(Hashtable info) throws PIHscServerException {
        load();
        mergeInto(mTables.systemInfo, info);
        store();
    }

    /**
     * Puts the entries of from into to; a table value merges into the table already there.
     */
    private static void mergeInto(Hashtable to, Hashtable from) {
        for (Iterator it = from.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            Object old = to.get(entry.getKey());
            if (old instanceof Hashtable && entry.getValue() instanceof Hashtable) {
                mergeInto((Hashtable) old, (Hashtable) entry.getValue());
            } else {
                to.put(entry.getKey(), copy(entry.getValue()));
            }
        }
    }

    private static Object copy(Object o) {
        if (o instanceof Hashtable) {
            Hashtable c = new Hashtable();
            mergeInto(c, (Hashtable) o);
            return c;
        }
        if (o instanceof Vector) {
            return ((Vector) o).clone();
        }
        return o;
    }

    private Hashtable getSharedProcPools() {
        Hashtable pools = (Hashtable) mTables.systemInfo.get("SharedProcPool");
        return (pools == null) ? new Hashtable() : pools;
    }

    public synchronized short getSharedProcPoolCount() {
        return (short) getSharedProcPools().size();
    }

    public synchronized void setSharedProcPoolName(UnsignedInt8 poolId, String name) throws PIHscServerException {
        Hashtable pool = new Hashtable();
        pool.put("SharedProcPoolName", name);
        Hashtable pools = new Hashtable();
        pools.put(poolId, pool);
        Hashtable info = new Hashtable();
        info.put("SharedProcPool", pools);
        setSystemInfoProfile(info);
    }

    /**
     * The names of the shared processor pools, by pool id.
     */
    public synchronized HashMap getAllSharedProcPoolNames() {
        HashMap names = new HashMap();
        Hashtable pools = getSharedProcPools();
        for (Enumeration e = pools.keys(); e.hasMoreElements();) {
            Object id = e.nextElement();
            Object name = ((Hashtable) pools.get(id)).get("SharedProcPoolName");
            if (name != null) {
                names.put(id, name);
            }
        }
        return names;
    }

    /**
     * Three entries for each shared processor pool, by pool id: the id, the maximum processing
     * units and the reserved processing units.
     */
    public synchronized long[] getAllSharedProcPoolDataFrmCache() {
        TreeMap sorted = new TreeMap();
        Hashtable pools = getSharedProcPools();
        for (Enumeration e = pools.keys(); e.hasMoreElements();) {
            Object id = e.nextElement();
            sorted.put(Long.valueOf(((Number) id).longValue()), pools.get(id));
        }
        long[] data = new long[sorted.size() * 3];
        int i = 0;
        for (Iterator it = sorted.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            Hashtable pool = (Hashtable) entry.getValue();
            data[i++] = ((Long) entry.getKey()).longValue();
            data[i++] = numberOf(pool.get("MaxProcUnits"));
            data[i++] = numberOf(pool.get("ResProcUnits"));
        }
        return data;
    }

    private static long numberOf(Object o) {
        return (o instanceof Number) ? ((Number) o).longValue() : 0L;
    }

    public synchronized String getVirtEthernetMacAddrPrefix() {
        return (String) mTables.systemInfo.get("VirtEthernetMacAddrPrefix");
    }

    public synchronized void setVirtEthernetMacAddrPrefix(String prefix) throws PIHscServerException {
        load();
        mTables.systemInfo.put("VirtEthernetMacAddrPrefix", prefix);
        store();
    }

    /**
     * The system's credential: its id, then its password, as far as the save area holds them.
     */
    public synchronized Vector getSystemCredentialInfo() throws PIHscServerException {
        load();
        Vector info = new Vector();
        Object credId = mTables.systemInfo.get("CredID");
        Object credPwd = mTables.systemInfo.get("CredPwd");
        if (credId != null) {
            info.add(credId);
            if (credPwd != null) {
                info.add(credPwd);
            }
        }
        return info;
    }

    // ---------------------------------------------------------------- partitions

    public synchronized Vector getPartitionInfo(int lparId) throws PIHscServerException {
        load();
        Vector info = (Vector) mTables.partitionInfo.get(Integer.valueOf(lparId));
        return (info == null) ? null : (Vector) info.clone();
    }

    public synchronized void setPartitionInfo(int lparId, String name, short type) throws PIHscServerException {
        load();
        Vector info = new Vector();
        info.add(name);
        info.add(Short.valueOf(type));
        mTables.partitionInfo.put(Integer.valueOf(lparId), info);
        store();
    }

    /**
     * Defines a partition anew: its name and type, with no partition information profile left.
     */
    public synchronized void setLparGetPipRmPip(int lparId, String name, byte flags) throws PIHscServerException {
        load();
        mTables.partitionInfoProfile.remove(Integer.valueOf(lparId));
        Vector info = new Vector();
        info.add(name);
        info.add(Short.valueOf((short) (flags & 0xff)));
        mTables.partitionInfo.put(Integer.valueOf(lparId), info);
        store();
    }

    public synchronized int getPartitionOsType(int lparId) {
        Vector info = (Vector) mTables.partitionInfo.get(Integer.valueOf(lparId));
        return (info == null) ? 0 : ((Short) info.elementAt(1)).intValue();
    }

    /**
     * The partition names by slot (index lpar id - 1); an undefined slot has null.
     */
    public synchronized String[] getAllPartitionNamesFromCache() {
        int slots = 0;
        if (mCecMgr != null) {
            try {
                slots = mCecMgr.getCmdHelper().getNumberOfLparSlots().intValue();
            } catch (Throwable t) {
                HMCLogger.log("PIHMCSaveArea: number of partition slots unknown: " + t);
            }
        }
        for (Enumeration e = mTables.partitionInfo.keys(); e.hasMoreElements();) {
            slots = Math.max(slots, ((Integer) e.nextElement()).intValue());
        }
        String[] names = new String[slots];
        for (Enumeration e = mTables.partitionInfo.keys(); e.hasMoreElements();) {
            Integer id = (Integer) e.nextElement();
            if (id.intValue() >= 1) {
                names[id.intValue() - 1] = (String) ((Vector) mTables.partitionInfo.get(id)).elementAt(0);
            }
        }
        return names;
    }

    public synchronized String[] getAllPartitionNames() throws PIHscServerException {
        load();
        return getAllPartitionNamesFromCache();
    }

    public synchronized Hashtable getPartitionInfoProfile(int lparId) throws PIHscServerException {
        load();
        return getPartitionInfoProfileFromCache(lparId);
    }

    public synchronized Hashtable getPartitionInfoProfileFromCache(int lparId) {
        Hashtable pip = (Hashtable) mTables.partitionInfoProfile.get(Integer.valueOf(lparId));
        return (pip == null) ? null : (Hashtable) copy(pip);
    }

    public synchronized void setPartitionInfoProfile(int lparId, Hashtable pip) throws PIHscServerException {
        load();
        Hashtable old = (Hashtable) mTables.partitionInfoProfile.get(Integer.valueOf(lparId));
        if (old == null) {
            old = new Hashtable();
            mTables.partitionInfoProfile.put(Integer.valueOf(lparId), old);
        }
        mergeInto(old, pip);
        store();
    }

    /**
     * Puts the given values into the partition's information profile.
     */
    public synchronized void getNsetPip(int lparId, Hashtable values) throws PIHscServerException {
        load();
        setPartitionInfoProfile(lparId, values);
    }

    /**
     * Removes the partition, its information profile and its profiles.
     */
    public synchronized void removeLPARFromSaveArea(int lparId, int type, String name) throws PIHscServerException {
        load();
        removeProfilesAt(lparId);
        mTables.partitionInfo.remove(Integer.valueOf(lparId));
        mTables.partitionInfoProfile.remove(Integer.valueOf(lparId));
        store();
    }

    public synchronized void deleteProfilesAtPartition(int lparId) throws PIHscServerException {
        load();
        removeProfilesAt(lparId);
        store();
    }

    private void removeProfilesAt(int lparId) {
        Vector ids = profileIdsAt(mTables, lparId);
        for (int i = 0; i < ids.size(); i++) {
            removeProfile(mTables, ((Integer) ids.elementAt(i)).intValue());
        }
        mTables.defaultProfile.remove(Integer.valueOf(lparId));
        mTables.activatedProfile.remove(Integer.valueOf(lparId));
    }

    // ---------------------------------------------------------------- partition profiles

    private static Vector profileIdsAt(Tables t, int lparId) {
        TreeMap sorted = new TreeMap();
        for (Enumeration e = t.profilePartition.keys(); e.hasMoreElements();) {
            Integer id = (Integer) e.nextElement();
            if (((Integer) t.profilePartition.get(id)).intValue() == lparId) {
                sorted.put(id, id);
            }
        }
        return new Vector(sorted.keySet());
    }

    private static Integer findProfile(Tables t, int lparId, String name) {
        if (lparId == SYSTEM_PROFILE_PARTITION) {
            for (Enumeration e = t.sysProfiles.keys(); e.hasMoreElements();) {
                Integer id = (Integer) e.nextElement();
                if (name != null && name.equals(((Hashtable) t.sysProfiles.get(id)).get("UserDefinedName"))) {
                    return id;
                }
            }
            return null;
        }
        Vector ids = profileIdsAt(t, lparId);
        for (int i = 0; i < ids.size(); i++) {
            Hashtable prof = (Hashtable) t.lparProfiles.get(ids.elementAt(i));
            if (name != null && name.equals(prof.get("UserDefinedName"))) {
                return (Integer) ids.elementAt(i);
            }
        }
        return null;
    }

    private static void removeProfile(Tables t, int settingId) {
        Integer id = Integer.valueOf(settingId);
        Integer lpar = (Integer) t.profilePartition.remove(id);
        t.lparProfiles.remove(id);
        t.profileVersion.remove(id);
        t.fastActivation.remove(id);
        if (lpar != null) {
            if (id.equals(t.defaultProfile.get(lpar))) {
                t.defaultProfile.remove(lpar);
            }
            if (id.equals(t.activatedProfile.get(lpar))) {
                t.activatedProfile.remove(lpar);
            }
        }
        for (Enumeration e = t.sysProfiles.elements(); e.hasMoreElements();) {
            Vector list = (Vector) ((Hashtable) e.nextElement()).get("ProfileList");
            if (list != null) {
                list.remove(id);
            }
        }
    }

    /**
     * Points the default, activated, fast activation and system profile references from one
     * setting id to another.
     */
    private static void moveReferences(Tables t, Integer from, Integer to) {
        Hashtable[] refs = { t.defaultProfile, t.activatedProfile };
        for (int i = 0; i < refs.length; i++) {
            for (Iterator it = refs[i].entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                if (from.equals(entry.getValue())) {
                    entry.setValue(to);
                }
            }
        }
        if (t.fastActivation.containsKey(from)) {
            t.fastActivation.put(to, t.fastActivation.remove(from));
        }
        for (Enumeration e = t.sysProfiles.elements(); e.hasMoreElements();) {
            Vector list = (Vector) ((Hashtable) e.nextElement()).get("ProfileList");
            int idx;
            while (list != null && (idx = list.indexOf(from)) >= 0) {
                list.set(idx, to);
            }
        }
    }

    /**
     * Whether the partition has a profile of that name; partition 0 checks the system profiles.
     */
    public synchronized boolean isDuplicatedAtPartition(int lparId, String name) {
        return findProfile(mTables, lparId, name) != null;
    }

    /**
     * Stores a new profile of the partition under the next free setting id and answers the id.
     */
    public synchronized int createLPARProfile(int lparId, String name, Hashtable props) throws PIHscServerException {
        load();
        int settingId = 1;
        while (mTables.lparProfiles.containsKey(Integer.valueOf(settingId))) {
            settingId++;
        }
        Hashtable prof = (Hashtable) copy(props);
        prof.put("SettingID", String.valueOf(settingId));
        prof.put("UserDefinedName", name);
        Integer id = Integer.valueOf(settingId);
        mTables.lparProfiles.put(id, prof);
        mTables.profilePartition.put(id, Integer.valueOf(lparId));
        mTables.profileVersion.put(id, Integer.valueOf(0));
        store();
        return settingId;
    }

    /**
     * Replaces the properties of a stored profile; newName, when given, renames it.
     */
    public synchronized void saveLPARProfile(String name, int settingId, Hashtable props, String newName)
            throws PIHscServerException {
        load();
        Integer id = Integer.valueOf(settingId);
        if (!mTables.lparProfiles.containsKey(id)) {
            throw new PIHscServerException("0005", null);
        }
        Hashtable prof = (Hashtable) copy(props);
        prof.put("SettingID", String.valueOf(settingId));
        prof.put("UserDefinedName", (newName != null) ? newName : name);
        mTables.lparProfiles.put(id, prof);
        Integer version = (Integer) mTables.profileVersion.get(id);
        mTables.profileVersion.put(id, Integer.valueOf((version == null) ? 1 : version.intValue() + 1));
        store();
    }

    /**
     * Saves the profile only if nobody changed it since this save area last handed it out.
     *
     * @return whether it was saved
     */
    public synchronized boolean saveLparProfileIfSameVersion(String name, int settingId, Hashtable props, String newName)
            throws PIHscServerException {
        load();
        Integer id = Integer.valueOf(settingId);
        Object read = mReadVersion.get(id);
        if (read == null || !read.equals(mTables.profileVersion.get(id))) {
            HMCLogger.log("PIHMCSaveArea: profile " + settingId + " changed since it was read, not saved");
            return false;
        }
        saveLPARProfile(name, settingId, props, newName);
        return true;
    }

    /**
     * Saves the profile and answers it with its isDefault and isActivated flags.
     */
    public synchronized Hashtable saveNgetLparProfile(String name, short settingId, Hashtable props, String newName)
            throws PIHscServerException {
        saveLPARProfile(name, settingId, props, newName);
        return profileWithFlags(Integer.valueOf(settingId));
    }

    private Hashtable profileWithFlags(Integer id) {
        Hashtable prof = (Hashtable) mTables.lparProfiles.get(id);
        if (prof == null) {
            return null;
        }
        mReadVersion.put(id, mTables.profileVersion.get(id));
        Hashtable result = (Hashtable) copy(prof);
        Integer lpar = (Integer) mTables.profilePartition.get(id);
        result.put("isDefault", Boolean.valueOf(id.equals(mTables.defaultProfile.get(lpar))));
        result.put("isActivated", Boolean.valueOf(id.equals(mTables.activatedProfile.get(lpar))));
        return result;
    }

    public synchronized Hashtable getLPARProfile(int settingId) throws PIHscServerException {
        load();
        return profileWithFlags(Integer.valueOf(settingId));
    }

    /**
     * The profiles of a partition, each with its isDefault and isActivated flags.
     */
    public synchronized Vector getLPARProfilesAtPartitionFromCache(int lparId) {
        Vector ids = profileIdsAt(mTables, lparId);
        Vector profiles = new Vector();
        for (int i = 0; i < ids.size(); i++) {
            profiles.add(profileWithFlags((Integer) ids.elementAt(i)));
        }
        return profiles;
    }

    public synchronized void removeLPARProfile(int settingId) throws PIHscServerException {
        load();
        removeProfile(mTables, settingId);
        store();
    }

    private Integer partitionOf(int settingId) throws PIHscServerException {
        Integer lpar = (Integer) mTables.profilePartition.get(Integer.valueOf(settingId));
        if (lpar == null) {
            throw new PIHscServerException("0005", null);
        }
        return lpar;
    }

    public synchronized void setDefaultLPARProfile(int lparId, int settingId) throws PIHscServerException {
        load();
        partitionOf(settingId);
        mTables.defaultProfile.put(Integer.valueOf(lparId), Integer.valueOf(settingId));
        store();
    }

    public synchronized Hashtable getDefaultLPARProfile(int lparId) throws PIHscServerException {
        load();
        Integer id = (Integer) mTables.defaultProfile.get(Integer.valueOf(lparId));
        return (id == null) ? null : profileWithFlags(id);
    }

    public synchronized void setActivatedLPARProfile(int lparId, int settingId) throws PIHscServerException {
        load();
        partitionOf(settingId);
        mTables.activatedProfile.put(Integer.valueOf(lparId), Integer.valueOf(settingId));
        store();
    }

    public synchronized Hashtable getActivatedLPARProfile(int lparId) throws PIHscServerException {
        load();
        Integer id = (Integer) mTables.activatedProfile.get(Integer.valueOf(lparId));
        return (id == null) ? null : profileWithFlags(id);
    }

    public synchronized void setFastActivation(Integer settingId, boolean fast) throws PIHscServerException {
        load();
        partitionOf(settingId.intValue());
        mTables.fastActivation.put(settingId, Boolean.valueOf(fast));
        store();
    }

    // ---------------------------------------------------------------- system profiles

    /**
     * Stores a new system profile under the next free id and answers the id.
     */
    public synchronized int createSysProfile(String name, Hashtable data) throws PIHscServerException {
        load();
        int sysProfId = 1;
        while (mTables.sysProfiles.containsKey(Integer.valueOf(sysProfId))) {
            sysProfId++;
        }
        Hashtable prof = (Hashtable) copy(data);
        prof.put("Name", new UnsignedInt16(sysProfId));
        prof.put("UserDefinedName", name);
        if (!prof.containsKey("ProfileList")) {
            prof.put("ProfileList", new Vector());
        }
        mTables.sysProfiles.put(Integer.valueOf(sysProfId), prof);
        store();
        return sysProfId;
    }

    public synchronized void saveSysProfile(int sysProfId, Hashtable data, String name) throws PIHscServerException {
        load();
        Hashtable prof = (Hashtable) copy(data);
        prof.put("Name", new UnsignedInt16(sysProfId));
        prof.put("UserDefinedName", name);
        if (!prof.containsKey("ProfileList")) {
            prof.put("ProfileList", new Vector());
        }
        mTables.sysProfiles.put(Integer.valueOf(sysProfId), prof);
        store();
    }

    public synchronized Hashtable getSysProfile(int sysProfId) throws PIHscServerException {
        load();
        Hashtable prof = (Hashtable) mTables.sysProfiles.get(Integer.valueOf(sysProfId));
        return (prof == null) ? null : (Hashtable) copy(prof);
    }

    public synchronized Vector getAllSysProfilesFromCache() {
        TreeMap sorted = new TreeMap(mTables.sysProfiles);
        Vector all = new Vector();
        for (Iterator it = sorted.values().iterator(); it.hasNext();) {
            all.add(copy(it.next()));
        }
        return all;
    }

    public synchronized void removeSysProfile(int sysProfId) throws PIHscServerException {
        load();
        mTables.sysProfiles.remove(Integer.valueOf(sysProfId));
        store();
    }

    public synchronized void deleteLparProfileFromSysProfile(int sysProfId, int settingId) throws PIHscServerException {
        load();
        Hashtable prof = (Hashtable) mTables.sysProfiles.get(Integer.valueOf(sysProfId));
        if (prof != null && prof.get("ProfileList") != null) {
            ((Vector) prof.get("ProfileList")).remove(Integer.valueOf(settingId));
            store();
        }
    }

    public synchronized String toString() {
        return "PIHMCSaveArea[" + mCecId + ": update " + mTables.updateCount
                + ", partitions " + mTables.partitionInfo.keySet()
                + ", profiles " + mTables.lparProfiles.size()
                + ", system profiles " + mTables.sysProfiles.size()
                + ", shared processor pools " + getSharedProcPools().size() + "]";
    }
}
