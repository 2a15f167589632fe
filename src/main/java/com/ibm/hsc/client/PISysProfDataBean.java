/*
 * Holds a system profile as a keyed property bean: a name plus three parallel string arrays of
 * partition IDs, partition names and partition profile names, with + and - key variants for add
 * and delete lists. Instances are filled from a repository object's UserDefinedName, or built up
 * one partition at a time through addPartitionProfile, which looks up each partition ID through an
 * owned PILPARDataBean. The arrays are rendered as comma-joined text both for CSV output and for
 * the property map. setKeyMask reduces a requested key list to a flag mask that isMaskSet can
 * test.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.client.RClientObject;

import java.util.HashMap;
import java.util.HashSet;

public class PISysProfDataBean extends PIDataBean implements SystemPlanInterface {

    /**
     * Returns a new array on each call, so a caller that edits the result cannot change the shared
     * key list; a null list yields an empty array instead of null.
     */
    public static String[] getDefaultKeys() {
        if (null == s_defaultKeys) {
            return new String[0];
        } else {
            return s_defaultKeys.clone();
        }
    }

    /**
     * Follows the same copy-on-return rule as getDefaultKeys; this list adds the + and - variants
     * used for add and delete requests.
     */
    public static String[] getExtendedKeys() {
        if (null == s_extendedKeys) {
            return new String[0];
        } else {
            return s_extendedKeys.clone();
        }
    }

    public static final String NAME            = "name";
    public static final String NEW_NAME        = "new_name";
    public static final String PART_NAMES      = "lpar_names";
    public static final String PART_NAMES_ADD  = "lpar_names+";
    public static final String PART_NAMES_DEL  = "lpar_names-";
    public static final String PART_IDS        = "lpar_ids";
    public static final String PART_IDS_ADD    = "lpar_ids+";
    public static final String PART_IDS_DEL    = "lpar_ids-";
    public static final String PROF_NAMES      = "profile_names";
    public static final String PROF_NAMES_ADD  = "profile_names+";
    public static final String PROF_NAMES_DEL  = "profile_names-";

    /**
     * The default keys name only the stored state, without the add and delete variants.
     */
    private static String[] s_defaultKeys = { NAME, PART_NAMES, PART_IDS, PROF_NAMES };

    private static String[] s_extendedKeys =  { NAME, PART_NAMES, PART_NAMES_ADD, PART_NAMES_DEL, PART_IDS, PART_IDS_ADD, PART_IDS_DEL, PROF_NAMES, PROF_NAMES_ADD, PROF_NAMES_DEL };

    static public final int MASK_PARTITION_PROFILE = 0x01;

    /**
     * Used only by addPartitionProfile to turn an internal ID into the partition ID stored under
     * PART_IDS; created by the no-argument constructor, which every other constructor chains to.
     */
    PILPARDataBean m_PILPARDataBean = null;

    /**
     * Registers every extended key with the parent, so the + and - keys are valid properties as
     * well.
     */
    public PISysProfDataBean() {
        super(s_extendedKeys);
        m_PILPARDataBean = new PILPARDataBean();
    }

    public PISysProfDataBean(String name) {
        this();
        setName(name);
    }

    public PISysProfDataBean(RClientObject rObject) {
        this();
        populateFromRObject(rObject);
    }

    /**
     * Only the name is taken from the repository object; the partition and profile arrays keep
     * their current values. A non-String UserDefinedName fails the cast with ClassCastException,
     * and a missing one sets the name to null.
     */
    public void populateFromRObject(RClientObject rObject) {
        setName((String)rObject.getProperty("UserDefinedName"));
    }

    /**
     * Applies the same mapping as the client-object overload, for RObject instances, whose
     * property read may throw RException.
     */
    public void populateFromRObject(RObject rObject) throws RException {
        setName((String)rObject.getProperty("UserDefinedName"));
    }

    public String[] getAllKeys() { return getExtendedKeys(); }

    public String getName()                { return (String)  getProperty(NAME);           }
    public void    setName(String name)    { setProperty(NAME, name);                      }

    public String[] getPartNames()               {  return (String[]) getProperty(PART_NAMES);         }
    public void     setPartNames(String[] names) {        setProperty(PART_NAMES, names);              }
    public String[] getPartNamesAdd()            {  return (String[]) getProperty(PART_NAMES_ADD);     }
    public void     setPartNamesAdd(String[] names) {     setProperty(PART_NAMES_ADD, names);          }
    public String[] getPartNamesDel()            {  return (String[]) getProperty(PART_NAMES_DEL);     }
    public void     setPartNamesDel(String[] names) {     setProperty(PART_NAMES_DEL, names);          }

    public String[] getPartIDs()                {  return (String[]) getProperty(PART_IDS);            }
    public void     setPartIDs(String[] ids)    {        setProperty(PART_IDS, ids);                   }
    public String[] getPartIDsAdd()             {  return (String[]) getProperty(PART_IDS_ADD);        }
    public void     setPartIDsAdd(String[] ids) {     setProperty(PART_IDS_ADD, ids);                  }
    public String[] getPartIDsDel()             {  return (String[]) getProperty(PART_IDS_DEL);        }
    public void     setPartIDsDel(String[] ids) {     setProperty(PART_IDS_DEL, ids);                  }

    public String[] getProfNames()               {  return (String[]) getProperty(PROF_NAMES);         }
    public void     setProfNames(String[] names) {        setProperty(PROF_NAMES, names);              }
    public String[] getProfNamesAdd()            {  return (String[]) getProperty(PROF_NAMES_ADD);     }
    public void     setProfNamesAdd(String[] names) {     setProperty(PROF_NAMES_ADD, names);          }
    public String[] getProfNamesDel()            {  return (String[]) getProperty(PROF_NAMES_DEL);     }
    public void     setProfNamesDel(String[] names) {     setProperty(PROF_NAMES_DEL, names);          }

    /**
     * Each of the three stored-array keys maps to the same bit, so the mask is 0x01 if any of them
     * is requested and 0 otherwise; NAME and the + and - keys never set a bit. For example, {name,
     * profile_names} gives 0x01 and {name} gives 0. The result is also printed to standard error.
     */
    static public int setKeyMask(String[] keys) {
        HashSet keySet = new HashSet(keys.length*2);
        int mask = 0x0;

        for (int i = 0; i < keys.length; ++i) {
            keySet.add(keys[i]);
        }

        if (keySet.contains(PART_NAMES)) {
            mask |= MASK_PARTITION_PROFILE;
        }
        if (keySet.contains(PART_IDS)) {
            mask |= MASK_PARTITION_PROFILE;
        }
        if (keySet.contains(PROF_NAMES)) {
            mask |= MASK_PARTITION_PROFILE;
        }

        System.err.println("cec extended data mask: " + Integer.toHexString(mask));

        return mask;
    }

    /**
     * True when any bit of mask is also set in flags; for example,
     * isMaskSet(MASK_PARTITION_PROFILE, setKeyMask(keys)) tells whether any partition data was
     * asked for.
     */
    static public boolean isMaskSet(int mask, int flags) {
        return (0 != (flags & mask));
    }

    /**
     * Appends one entry to each of the three arrays, so index i in PART_IDS, PART_NAMES and
     * PROF_NAMES describes the same partition, as long as the arrays started at equal lengths.
     * Each array is replaced by a longer copy rather than grown in place, and a null or empty
     * array starts over as a single element. For example, IDs {a, b} become {a, b, x}, where x is
     * what getPartitionId returns for intID.
     */
    public void addPartitionProfile(String intID, String partitionName, String profileName) {
        String[] ids = getPartIDs();
        System.out.println("BMW: add: int: " + intID + " name: " + partitionName + " prof: " + profileName );
        String[] newIDs;
        if (ids != null && ids.length > 0) {
            newIDs = new String[ids.length + 1];
            for (int i = 0; i < ids.length; ++i) {
                newIDs[i] = ids[i];
            }
        } else {
            newIDs = new String[1];
        }
        newIDs[newIDs.length - 1] = m_PILPARDataBean.getPartitionId(intID);
        setPartIDs(newIDs);
        String[] names = getPartNames();
        String[] newNames;
        if (names != null && names.length > 0) {
            newNames = new String[names.length + 1];
            for (int i = 0; i < names.length; ++i) {
                newNames[i] = names[i];
            }
        } else {
            newNames = new String[1];
        }
        newNames[newNames.length - 1] = partitionName;
        setPartNames(newNames);
        String[] profiles = getProfNames();
        String[] newProfiles;
        if (profiles != null && profiles.length > 0) {
            newProfiles = new String[profiles.length + 1];
            for (int i = 0; i < profiles.length; ++i) {
                newProfiles[i] = profiles[i];
            }
        } else {
            newProfiles = new String[1];
        }
        newProfiles[newProfiles.length - 1] = profileName;
        setProfNames(newProfiles);
    }    

    /**
     * Joins with commas and no spaces, so {a, b, c} gives "a,b,c". A null or empty array gives the
     * empty string, and a null element appears as the text null.
     */
    private String arrayToString(String[] array) {

        StringBuffer sb = new StringBuffer();
        if (array != null) {
            for (int i = 0; i < array.length; ++i) {
                sb.append(array[i]);
                if (i < array.length - 1) {
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Emits fields only for NAME and the three stored arrays, in the order of saKeys; any other
     * key, including the + and - keys, is skipped. Arrays are flattened by arrayToString before
     * they reach CSVRecord.
     */
    public String toString(String[] saKeys, boolean bFilter, String sDelimeter) {
	CSVRecord csv = new CSVRecord(true, sDelimeter);
        for (int i = 0; i < saKeys.length; ++i) {
            String k = saKeys[i];
            if (NAME.equals(k)) {
                CSVRecord.append(csv, k, getProperty(NAME), bFilter);
            } else if (PART_NAMES.equals(k)) {
                CSVRecord.append(csv, k, arrayToString((String[]) getProperty(PART_NAMES)), bFilter);
            } else if (PART_IDS.equals(k)) {
                CSVRecord.append(csv, k, arrayToString((String[]) getProperty(PART_IDS)), bFilter);
            } else if (PROF_NAMES.equals(k)) {
                CSVRecord.append(csv, k, arrayToString((String[]) getProperty(PROF_NAMES)), bFilter);
            }
        }
	return csv.toString();
    }

    /**
     * Unlike toString, every key gets an entry here. The three stored arrays are flattened to
     * comma text, while all other keys, the + and - arrays included, are put in as the raw
     * property value.
     */
    public HashMap getPropertyHash(String[] saKeys) {
        HashMap map = new HashMap();
        for (int i = 0; i < saKeys.length; ++i) {
            String k = saKeys[i];
            if (PART_NAMES.equals(k)) {
                map.put(k, arrayToString((String[]) getProperty(PART_NAMES)));
            } else if (PART_IDS.equals(k)) {
                map.put(k, arrayToString((String[]) getProperty(PART_IDS)));
            } else if (PROF_NAMES.equals(k)) {
                map.put(k, arrayToString((String[]) getProperty(PROF_NAMES)));
            } else {
                map.put(k, getProperty(k));
            }
        }
        return map;
    }

    public HashMap getPropertyHash() {
        return getPropertyHash(getExtendedKeys());
    }

    /**
     * Makes a copy under the given name with this bean's partition and profile names.
     * @param name
     * @return PISysProfDataBean copy
     */
    public PISysProfDataBean getCopy(String name)  {
        // The copy gets the new name and this bean's partition and profile name arrays, but
        // PART_IDS and the + and - lists are left unset on it.
        PISysProfDataBean newSPDB = new PISysProfDataBean(name);
        newSPDB.setPartNames(this.getPartNames()) ;
        newSPDB.setProfNames(this.getProfNames()) ;
        return newSPDB;
    }
}
