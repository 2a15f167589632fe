/*
 * Routes CIM instance and association requests either to the repository handler from
 * RCimUtils.getInstance(), for paths it recognizes, or to a ProviderCIMOMHandle. On the handle
 * route, the "provider" class qualifier decides whether the internal provider or the handle itself
 * serves the call. For the five managed resource classes in mrTypes, when an access plugin is
 * configured, enumeration and the CEC-to-partition association calls are narrowed to the resources
 * in the logged-in user's assignment list. Under the SNIA setting, association queries are
 * answered by enumerating the whole association class and matching its reference keys against the
 * source path with sameObjectPath. The rest are small helpers that read and change CIM property
 * values and compare object paths by their keys.
 */
package com.ibm.hsc.cim.provider.rs6k;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.exceptions.HSCCIMException;
import com.ibm.hsc.common.util.PIHmcAccessUtils;
import com.ibm.hsc.rep.RCimUtils;
import com.ibm.hsc.security.HscLoginModule;

import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMQualifier;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbem.provider20.AssociatorProvider;
import org.snia.wbemcfg.GlobalConfig;

/**
 * Every member is static and every field is a constant, so calls share no mutable state of their
 * own. The only shared state is whatever sits behind RCimUtils.getInstance() and the handles
 * callers pass in.
 */
public class CimomWrapper {

    /**
     * Fixed to "SNIA", so each dispatch method takes its SNIA branch. The "WEBM" branches run only
     * if this value is changed.
     */
    private static final String cimmomType = "SNIA";

    /**
     * Name of the class qualifier whose presence sends a call straight to the internal provider
     * instead of back through the CIMOM handle.
     */
    private static final String PROV_QLFR = "provider";

    /**
     * Marker searched for inside lpar assignment entries. An entry that carries it grants every
     * partition of its parent computer system, so the code expands it through the
     * IBMHSC_CompSysPartition association instead of fetching the one partition the entry names.
     */
    private static final String All_Lpar_Tag = "|ALL_PARTITIONS*";

    /**
     * The Java literal "\\" is a single backslash character.
     */
    public static final String objPathStr = "\\";

    public static final String defaultNameSpace = "root/ibmhscV3_2";

    /**
     * The index order matters. getAssignedInstances switches on the position (0 to 4) returned by
     * getAccessMrTypeIndex, and the association methods compare against mrTypes[0], so reordering
     * or inserting entries changes which filter applies to which class.
     */
    public static final String[] mrTypes = { "IBMHSC_ComputerSystem", "IBMHSC_Partition", "IBMHSC_SystemProfile",
            "IBMHSC_LparProfile", "IBMHSC_Frame" };

    /**
     * These four codes choose what associateOP adds for each matching association: the far-end
     * instance, the far-end path, the association instance or the association's path. Any other
     * value makes it throw.
     */
    private static final int GET_ASSOCIATORS = 1;

    private static final int GET_ASSOC_NAMES = 2;

    private static final int GET_REFERENCES = 3;

    private static final int GET_REF_NAMES = 4;

    /**
     * @param objectPath
     * @return index of the object's class in mrTypes, or -1
     */
    public static int getAccessMrTypeIndex(CIMObjectPath objectPath) {
        // Matching ignores case, so an object name of "ibmhsc_partition" gives 1. A null path, a
        // null object name or an unlisted class gives -1, which callers use to skip access
        // filtering.
        int index = -1;
        if(objectPath == null) {
            return index;
        }
        String objectName = objectPath.getObjectName();
        if(objectName == null) {
            return index;
        }
        for(int i = 0; i < mrTypes.length; i++) {
            if(mrTypes[i].equalsIgnoreCase(objectName)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 
     * 
     * Creates an instance
     * 
     * @param ch
     *            CIMOMHandle
     * @param cop
     *            CIMObjectPath
     * @param ci
     *            CIMInstance
     * @return CIMObjectPath
     * @throws CIMException
     */
    public static CIMObjectPath createInstance(CIMOMHandle ch, CIMObjectPath cop, CIMInstance ci) throws CIMException {
        // Paths the repository handler recognizes are served entirely by it and never reach the
        // provider logic below.
        if(RCimUtils.getInstance().isRObject(cop)) {
            return RCimUtils.getInstance().createInstance(ch, cop, ci);
        }
        CIMObjectPath ret = null;
        // The cast assumes every non-repository caller passes a ProviderCIMOMHandle; any other
        // handle throws ClassCastException here.
        ProviderCIMOMHandle pch = (ProviderCIMOMHandle) ch;
        InstanceProvider p = pch.getInternalProvider();
        if(cimmomType.equalsIgnoreCase("WEBM")) {
            ret = p.createInstance(cop, ci);
        }
        // Classes with the provider qualifier are created by the internal provider; all others are
        // sent back through the handle.
        if(cimmomType.equalsIgnoreCase("SNIA")) {
            // _getQualifier swallows lookup failures and returns null, so a class whose definition
            // cannot be read is routed through the handle.
            CIMQualifier qual = _getQualifier(pch, cop, PROV_QLFR);
            if(qual != null) {
                ret = p.createInstance(cop, ci);
            } else {
                ret = pch.createInstance(cop, ci);
            }
        }

        return ret;
    }

    /**
     * 
     * 
     * Deletes an instance
     * 
     * @param ch
     *            CIMOMHandle
     * @param cop
     *            CIMObjectPath
     * @throws CIMException
     */
    public static void deleteInstance(CIMOMHandle ch, CIMObjectPath cop) throws CIMException {
        // The early return stops a repository delete from also being attempted on the provider
        // side.
        if(RCimUtils.getInstance().isRObject(cop)) {
            RCimUtils.getInstance().deleteInstance(ch, cop);
            return;
        }
        ProviderCIMOMHandle pch = (ProviderCIMOMHandle) ch;
        InstanceProvider p = pch.getInternalProvider();
        if(cimmomType.equalsIgnoreCase("WEBM")) {
            p.deleteInstance(cop);
        }
        if(cimmomType.equalsIgnoreCase("SNIA")) {
            // Same qualifier rule as createInstance: a qualifier found means the internal
            // provider, none means the handle.
            CIMQualifier qual = _getQualifier(pch, cop, PROV_QLFR);
            if(qual != null) {
                p.deleteInstance(cop);
            } else {
                pch.deleteInstance(cop);
            }
        }

        return;

    }

    /**
     * 
     * 
     * Sets an instance
     * 
     * @param ch
     *            CIMOMHandle
     * @param cop
     *            CIMObjectPath
     * @param ci
     *            CIMInstance
     * @throws CIMException
     */
    public static void setInstance(CIMOMHandle ch, CIMObjectPath cop, CIMInstance ci) throws CIMException {
        if(RCimUtils.getInstance().isRObject(cop)) {
            RCimUtils.getInstance().setInstance(ch, cop, ci);
            return;
        }
        ProviderCIMOMHandle pch = (ProviderCIMOMHandle) ch;
        InstanceProvider p = pch.getInternalProvider();
        if(cimmomType.equalsIgnoreCase("WEBM")) {
            p.setInstance(cop, ci);
        }
        if(cimmomType.equalsIgnoreCase("SNIA")) {
            // Without the provider qualifier the instance is written back through the handle,
            // which receives the same path and instance.
            CIMQualifier qual = _getQualifier(pch, cop, PROV_QLFR);
            if(qual != null) {
                p.setInstance(cop, ci);
            } else {
                pch.setInstance(cop, ci);
            }
        }

        return;

    }

    /**
     * 
     * 
     * Gets an instance
     * 
     * @param ch
     *            CIMOMHandle
     * @param cop
     *            CIMObjectPath
     * @param cc
     *            CIMClass
     * @param localOnly
     *            boolean
     * @return CIMInstance
     * @throws CIMException
     */
    public static CIMInstance getInstance(CIMOMHandle ch, CIMObjectPath cop, CIMClass cc, boolean localOnly)
            throws CIMException {

        // The repository lookup uses only the path; cc and localOnly are not passed on in this
        // branch.
        if(RCimUtils.getInstance().isRObject(cop)) {
            return RCimUtils.getInstance().getInstance(ch, cop);
        }
        CIMInstance ret = null;
        ProviderCIMOMHandle pch = (ProviderCIMOMHandle) ch;
        InstanceProvider p = pch.getInternalProvider();
        if(cimmomType.equalsIgnoreCase("WEBM")) {
            ret = p.getInstance(cop, cc, localOnly);
        }
        if(cimmomType.equalsIgnoreCase("SNIA")) {
            CIMQualifier qual = _getQualifier(pch, cop, PROV_QLFR);
            if(qual != null) {
                ret = p.getInstance(cop, cc, localOnly);
            } else {
                // The handle call takes no class argument, so cc only matters when the internal
                // provider serves the request.
                ret = pch.getInstance(cop, localOnly);
            }
        }

        return ret;
    }

    /**
     * 
     * 
     * Copy all instances in a source vector to the target vector
     * 
     * @param src
     *            Vector - the source vector
     * @param tar
     *            Vector - the target vector
     * @returns int - Number of instance copied
     */
    static int copyFoundInstances(Vector src, Vector tar) {
        // A null or empty src leaves tar untouched and returns 0. A non-empty src needs a non-null
        // tar. Elements are appended by reference in src order, and the returned count equals
        // src.size().
        if(src != null && src.size() > 0) {
            int ii = 0;
            for(ii = 0; ii < src.size(); ii++) {
                tar.add(src.get(ii));
            }
            return ii;
        }
        return 0;
    }

    /**
     * 
     * Get all CEC's from a list of ACA assignments
     * 
     * @param: acaAssign[] - ACA assignment list
     * @param: isCecOp - true to return CEC ObjectPath's, false to return CEC ids
     * @returns: Vector - A list of CEC ObjectPath's or CEC ids
     */
    static Vector getCecIdsFromAssignment(String[] acaAssign, boolean isCecOp) {
        String inst_id = null;
        Vector ids = new Vector();
        Vector ret = new Vector();
        // Only two kinds of entry count: "cec" entries name a computer system directly, and "lpar"
        // entries are mapped to their parent computer system's id. Entries with any other prefix,
        // such as "frame", are ignored. The ids list removes duplicates, so "cec1", a partition
        // whose parent id is "cec1", and "cec1" again yield one id and at most one path.
        for(int ii = 0; ii < acaAssign.length; ii++) {
            if(acaAssign[ii].startsWith("cec") && !ids.contains(acaAssign[ii])) {
                inst_id = acaAssign[ii];
                ids.add(inst_id);
                CIMObjectPath cecOP = PIHmcAccessUtils.getCOPFromInternalResInstId(inst_id);
                // The id is recorded even when its path cannot be resolved, so the id list
                // returned when isCecOp is false can hold more entries than the path list.
                if(cecOP != null) {
                    ret.add(cecOP);
                }
            } else if(acaAssign[ii].startsWith("lpar")) {
                inst_id = acaAssign[ii];
                CIMObjectPath lparOp = PIHmcAccessUtils.getCOPFromInternalResInstId(inst_id);
                if(lparOp != null) {
                    // The parent lookup runs only when the lpar path resolves; an lpar entry that
                    // does not resolve contributes nothing.
                    inst_id = PIHmcAccessUtils.getInternalParentResInstId(lparOp, "IBMHSC_ComputerSystem");
                    if(!ids.contains(inst_id)) {
                        ids.add(inst_id);
                        CIMObjectPath cecOP = PIHmcAccessUtils.getCOPFromInternalResInstId(inst_id);
                        if(cecOP != null) {
                            ret.add(cecOP);
                        }
                    }
                }
            }
        }
        // isCecOp only chooses which of the two lists built above is returned.
        if(isCecOp) {
            return ret;
        }
        return ids;
    }//--- End of getCecIdsFromAssignment

    /**
     * 
     * Get all user assigned instance based on a class path name.
     * 
     * @param ch
     *            CIMOMHandle
     * @param cop
     *            CIMObjectPath
     * @param recursive
     *            boolean
     * @param cc
     *            CIMClass
     * @param acaAssign
     *            String[] - A array of ACA assignment
     * @param mode
     *            int - 0: list object paths, 1: list CIM instances
     * @throws CIMException
     * @return Vector
     */
    static Vector getAssignedInstances(CIMOMHandle ch, CIMObjectPath cop, boolean recursive, CIMClass cc,
            String acaAssign[], int mode) throws CIMException {
        CIMInstance ci = null;
        CIMObjectPath rcop = null;//-- association class path
        CIMObjectPath ciOP = null;//-- internal path
        Vector ret = new Vector();
        Vector ids = null;
        // The class index picks the branch. A class outside mrTypes (-1) falls to default and
        // gives an empty Vector. A mode other than 0 or 1 adds nothing in any branch, because
        // every add and association call is guarded by one of those two values.
        int type = getAccessMrTypeIndex(cop);
        CIMObjectPath prvop = null;//-- partition association path
        switch (type) {
        case 0://-- IBMHSC_ComputerSystem
            ids = getCecIdsFromAssignment(acaAssign, true);
            if(mode == 0) {
                // In path mode the resolved CEC paths are returned as they are, without the
                // existence check that mode 1 makes by fetching each instance.
                copyFoundInstances(ids, ret);
            } else if(mode == 1) {
                for(int jj = 0; jj < ids.size(); jj++) {
                    ciOP = (CIMObjectPath) ids.get(jj);
                    if(ciOP == null) {
                        continue;
                    }
                    // The instance-mode fetch goes through the repository handler, and a null
                    // result drops that CEC from the answer.
                    ci = RCimUtils.getInstance().getInstance(ch, ciOP);
                    if(ci != null) {
                        ret.add(ci);
                    }
                }
            }
            break;
        case 1://-- IBMHSC_Partition
            for(int ii = 0; ii < acaAssign.length; ii++) {
                ids = null;
                ciOP = null;
                if(acaAssign[ii].startsWith("lpar")) {
                    ciOP = PIHmcAccessUtils.getCOPFromInternalResInstId(acaAssign[ii]);
                    //-- handle special case where all partitions on a CEC turned on
                    if(acaAssign[ii].indexOf(All_Lpar_Tag) > 0) {
                        CIMObjectPath cecOP0 = PIHmcAccessUtils.getParentCIMObjectPath(ciOP,
                                "IBMHSC_ComputerSystem");
                        // Association class path in the request's namespace. Asking for its
                        // associators from the parent CEC path yields all partitions of that CEC.
                        prvop = new CIMObjectPath("IBMHSC_CompSysPartition", cop.getNameSpace());
                        if(mode == 0) {
                            ids = RCimUtils.getInstance().associatorNames(ch, prvop, cecOP0);
                        } else if(mode == 1) {
                            ids = RCimUtils.getInstance().associators(ch, prvop, cecOP0);
                        }
                        // copyFoundInstances tolerates a null ids, which is what remains when mode
                        // is neither 0 nor 1.
                        copyFoundInstances(ids, ret);
                    } else {
                        if(ciOP == null) {
                            continue;
                        }
                        // The instance is fetched in both modes, so a partition that no longer
                        // resolves is left out even when only paths are wanted.
                        ci = RCimUtils.getInstance().getInstance(ch, ciOP);
                        if(ci == null) {
                            continue;
                        }
                        if(mode == 0) {
                            ret.add(ciOP);
                        } else if(mode == 1) {
                            ret.add(ci);
                        }
                    }
                }
            }
            break;
        case 2://-- IBMHSC_SystemProfile
            // System profiles are reached from each assigned CEC, whether named directly or
            // through one of its partitions, over the IBMHSC_CompSysProfile association.
            rcop = new CIMObjectPath("IBMHSC_CompSysProfile", cop.getNameSpace());
            Vector cecOps = getCecIdsFromAssignment(acaAssign, true);
            for(int jj = 0; jj < cecOps.size(); jj++) {
                ciOP = (CIMObjectPath) cecOps.get(jj);
                if(ciOP == null) {
                    continue;
                }
                if(mode == 0) {
                    ids = RCimUtils.getInstance().associatorNames(ch, rcop, ciOP);
                } else if(mode == 1) {
                    ids = RCimUtils.getInstance().associators(ch, rcop, ciOP);
                }
                copyFoundInstances(ids, ret);
            }
            break;
        case 3://-- IBMHSC_LparProfile
            // Partition profiles are reached from partitions over IBMHSC_PartitionProfile. prvop
            // is used first to expand an all-partitions entry into its partition paths.
            rcop = new CIMObjectPath("IBMHSC_PartitionProfile", cop.getNameSpace());
            prvop = new CIMObjectPath("IBMHSC_CompSysPartition", cop.getNameSpace());
            for(int ii = 0; ii < acaAssign.length; ii++) {
                ciOP = null;
                ids = null;
                if(acaAssign[ii].startsWith("lpar")) {
                    ciOP = PIHmcAccessUtils.getCOPFromInternalResInstId(acaAssign[ii]);
                    //-- handle special case where all partitions on a CEC turned on
                    if(acaAssign[ii].indexOf(All_Lpar_Tag) > 0) {
                        CIMObjectPath cecOP0 = PIHmcAccessUtils.getParentCIMObjectPath(ciOP,
                                "IBMHSC_ComputerSystem");
                        // The expansion always asks for names, whatever the mode, because the
                        // partitions serve only as association sources here.
                        Vector lparOps = RCimUtils.getInstance().associatorNames(ch, prvop, cecOP0);
                        if(lparOps == null || lparOps.size() <= 0) {
                            continue;
                        }
                        for(int jj = 0; jj < lparOps.size(); jj++) {
                            ciOP = (CIMObjectPath) lparOps.get(jj);
                            if(ciOP != null) {
                                if(mode == 0) {
                                    ids = RCimUtils.getInstance().associatorNames(ch, rcop, ciOP);
                                } else if(mode == 1) {
                                    ids = RCimUtils.getInstance().associators(ch, rcop, ciOP);
                                }
                            }
                            copyFoundInstances(ids, ret);
                        }
                    } else {
                        if(ciOP == null) {
                            continue;
                        }
                        if(mode == 0) {
                            ids = RCimUtils.getInstance().associatorNames(ch, rcop, ciOP);
                        } else if(mode == 1) {
                            ids = RCimUtils.getInstance().associators(ch, rcop, ciOP);
                        }
                        copyFoundInstances(ids, ret);
                    }
                }
            }
            break;
        case 4://-- IBMHSC_Frame
            //-- look those frame resources in the list
            for(int ii = 0; ii < acaAssign.length; ii++) {
                // Frame entries are treated like single partitions: resolved, then fetched, and
                // dropped if either step gives null.
                if(!acaAssign[ii].startsWith("frame")) {
                    continue;
                }
                ciOP = PIHmcAccessUtils.getCOPFromInternalResInstId(acaAssign[ii]);
                if(ciOP == null) {
                    continue;
                }
                ci = RCimUtils.getInstance().getInstance(ch, ciOP);
                if(ci == null) {
                    continue;
                }
                if(mode == 0) {
                    ret.add(ciOP);
                } else if(mode == 1) {
                    ret.add(ci);
                }
            }
            break;
        default:
            break;
        }
        return ret;
    }//-- End of getAssignedInstances
        
    /**
     * 
     * Enumerates the instances of a class
     * 
     * @param ch
     *            CIMOMHandle
     * @param cop
     *            CIMObjectPath
     * @param deep
     *            boolean
     * @param cc
     *            CIMClass
     * @return Vector
     * @throws CIMException
     */
    public static Vector enumInstances(CIMOMHandle ch, CIMObjectPath cop, boolean deep, CIMClass cc) throws CIMException {
        // Filtering applies only when an access plugin is configured and cop names one of mrTypes.
        // The assignment array must have at least one entry. A first entry equal to "ALL:" in any
        // case means no restriction, and the call falls through to normal enumeration.
        if(GlobalConfig.pluginAccessModule != null && getAccessMrTypeIndex(cop) >= 0) {
            String userName = PIHmcAccessUtils.getUserNameFromPrincipal();
            String[] acaAssign = HscLoginModule.getAcaClientHandle().GetUserAssignment(userName, 11);
            if(!acaAssign[0].equalsIgnoreCase("ALL:")) {
                // The filtered result holds object paths (mode 0); the overload that takes
                // localOnly asks for instances (mode 1) instead.
                return getAssignedInstances(ch, cop, deep, cc, acaAssign, 0);
            }
        }

        //-- return object
        Vector ret = null;
        // The access check above runs before this repository test, so repository classes listed in
        // mrTypes are still filtered by assignment.
        if(RCimUtils.getInstance().isRObject(cop)) {
            return RCimUtils.getInstance().enumInstances(ch, cop, deep, 5);
        }
        ProviderCIMOMHandle pch = (ProviderCIMOMHandle) ch;
        InstanceProvider p = pch.getInternalProvider();
        if(cimmomType.equalsIgnoreCase("WEBM")) {
            ret = p.enumInstances(cop, deep, cc);
        }
        if(cimmomType.equalsIgnoreCase("SNIA")) {
            CIMQualifier qual = _getQualifier(pch, cop, PROV_QLFR);
            if(qual != null) {
                ret = p.enumInstances(cop, deep, cc);
            } else {
                // The handle returns an Enumeration, which is drained into a Vector so both routes
                // return the same type. A null Enumeration leaves ret null, so callers can get
                // null rather than an empty Vector.
                Enumeration e = pch.enumInstances(cop, deep);
                if(e != null) {
                    ret = new Vector();
                    while (e.hasMoreElements()) {
                        ret.add(e.nextElement());
                    }
                }
            }
        }

        return ret;
    }
    
    /**
     * Routes like the four-argument overload, but its filtered result holds CIMInstances and
     * localOnly is passed on to the provider and the handle. The association methods below use
     * this overload for their in-memory matching.
     */
    public static Vector enumInstances(CIMOMHandle ch, CIMObjectPath cop, boolean deep, CIMClass cc, boolean localOnly)
                throws CIMException {
        if(GlobalConfig.pluginAccessModule != null && getAccessMrTypeIndex(cop) >= 0) {
            String userName = PIHmcAccessUtils.getUserNameFromPrincipal();
            String[] acaAssign = HscLoginModule.getAcaClientHandle().GetUserAssignment(userName, 11);
            if(!acaAssign[0].equalsIgnoreCase("ALL:")) {
                return getAssignedInstances(ch, cop, deep, cc, acaAssign, 1);
            }
        }
        //-- return object
        if(RCimUtils.getInstance().isRObject(cop)) {
            return RCimUtils.getInstance().enumInstances(ch, cop, deep, 4);
        }
        Vector ret = null;
        ProviderCIMOMHandle pch = (ProviderCIMOMHandle) ch;
        InstanceProvider p = pch.getInternalProvider();

        if(cimmomType.equalsIgnoreCase("WEBM")) {
            ret = p.enumInstances(cop, deep, cc, localOnly);
        }
        if(cimmomType.equalsIgnoreCase("SNIA")) {
            CIMQualifier qual = _getQualifier(pch, cop, PROV_QLFR);
            if(qual != null) {
                ret = p.enumInstances(cop, deep, cc, localOnly);
            } else {
                Enumeration e = pch.enumInstances(cop, deep, localOnly);
                if(e != null) {
                    ret = new Vector();
                    while (e.hasMoreElements()) {
                        ret.add(e.nextElement());
                    }
                }
            }
        }

        return ret;
    }

    /**
     * 
     * Executes a query to get all the instances satisfying the valid query
     * statement
     * 
     * @param ch
     *            CIMOMHandle
     * @param cop
     *            CIMObjectPath
     * @param query
     *            String the query string (must parse)
     * @param flags
     *            int instance flags for query
     * @return Vector A unique list of CIMObject paths for the found
     *         <tt> CIMObjects</tt>
     * @exception CIMException
     * 
     * 
     */
    public static Vector execQuery(CIMOMHandle ch, CIMObjectPath cop, String query, int flags, CIMClass cc)
            throws CIMException {
        Vector ret = null;
        // Repository paths are logged and rejected with CIM_ERR_NOT_SUPPORTED before any provider
        // work is done.
        if(RCimUtils.getInstance().isRObject(cop)) {
            HMCLogger.log("CimomWrapper.execQuery not supported for repository objects");
            throw new HSCCIMException("CIM_ERR_NOT_SUPPORTED");
        }
        ProviderCIMOMHandle pch = (ProviderCIMOMHandle) ch;
        InstanceProvider p = pch.getInternalProvider();
        ret = new Vector();
        if(cimmomType.equalsIgnoreCase("WEBM")) {
            ret = p.execQuery(cop, query, flags, cc);
        }
        if(cimmomType.equalsIgnoreCase("SNIA")) {
        }

        return ret;
    }

    /**
     * Get lpar instance/op from a cop that has the lpar ACA name in the list
     * 
     * @param ch
     * @param cop
     * @param acaAssign
     * @param mode 0: object paths, 1: instances
     * @return Vector instance/cop
     */
    static Vector getAssociatedLpar(CIMOMHandle ch, CIMObjectPath cop, String[] acaAssign, int mode)
            throws CIMException {
        Vector ret = new Vector();
        // A null path yields an empty Vector rather than an error.
        if(cop == null) {
            return ret;
        }
        CIMObjectPath opLpar = null;
        CIMInstance ci = null;
        CIMObjectPath ciOP = null;//-- internal path
        Vector ids = null;
        // A path with no keys is treated as a class-level request, and every lpar entry counts. A
        // keyed path limits the entries to those containing the value of its "Name" key.
        Vector keys = cop.getKeys();
        if(keys == null) {
            for(int ii = 0; ii < acaAssign.length; ii++) {
                if(acaAssign[ii].startsWith("lpar")) {
                    ciOP = PIHmcAccessUtils.getCOPFromInternalResInstId(acaAssign[ii]);
                    //-- handle special case where all partitions on a CEC turned on
                    if(acaAssign[ii].indexOf(All_Lpar_Tag) > 0) {
                        CIMObjectPath cecOP0 = PIHmcAccessUtils.getParentCIMObjectPath(ciOP,
                                "IBMHSC_ComputerSystem");
                        opLpar = new CIMObjectPath("IBMHSC_CompSysPartition", cop.getNameSpace());
                        if(mode == 0) {
                            ids = RCimUtils.getInstance().associatorNames(ch, opLpar, cecOP0);
                        } else if(mode == 1) {
                            ids = RCimUtils.getInstance().associators(ch, opLpar, cecOP0);
                        }

                        copyFoundInstances(ids, ret);
                    } else {
                        if(ciOP == null) {
                            continue;
                        }
                        ci = RCimUtils.getInstance().getInstance(ch, ciOP);
                        if(ci == null) {
                            continue;
                        }
                        if(mode == 0) {
                            ret.add(ciOP);
                        } else if(mode == 1) {
                            ret.add(ci);
                        }
                    }
                }
            }
        } else {
            // A keyed path without a "Name" key returns an empty Vector.
            String lparName = PIHmcAccessUtils.getPropValueFromKeys(keys, "Name");
            if(lparName == null) {//-- invalid path
                return ret;
            }

            opLpar = new CIMObjectPath("IBMHSC_CompSysPartition", cop.getNameSpace());
            for(int ii = 0; ii < acaAssign.length; ii++) {
                // The match is a substring test, not equality: any lpar entry that contains the
                // name somewhere after its first character qualifies.
                if(acaAssign[ii].startsWith("lpar") && acaAssign[ii].indexOf(lparName) > 0) {
                    //-- handle special case where all partitions on a CEC turned on
                    if(acaAssign[ii].indexOf(All_Lpar_Tag) > 0) {
                        // Expanded as in getAssignedInstances: all partitions reached from the
                        // parent CEC over IBMHSC_CompSysPartition.
                        ciOP = PIHmcAccessUtils.getCOPFromInternalResInstId(acaAssign[ii]);
                        CIMObjectPath cecOP0 = PIHmcAccessUtils.getParentCIMObjectPath(ciOP,
                                "IBMHSC_ComputerSystem");
                        if(mode == 0) {
                            ids = RCimUtils.getInstance().associatorNames(ch, opLpar, cecOP0);
                        } else if(mode == 1) {
                            ids = RCimUtils.getInstance().associators(ch, opLpar, cecOP0);
                        }

                        copyFoundInstances(ids, ret);
                    } else {
                        ciOP = PIHmcAccessUtils.getCOPFromInternalResInstId(acaAssign[ii]);
                        if(ciOP == null) {
                            continue;
                        }
                        ci = RCimUtils.getInstance().getInstance(ch, ciOP);
                        if(ci == null) {
                            continue;
                        }
                        if(mode == 0) {
                            ret.add(ciOP);
                        } else if(mode == 1) {
                            ret.add(ci);
                        }
                    }
                }
            }
        }
        return ret;
    }//-- End of getAssociatedLpar

    /**
     * 
     * 
     * Enumerates the association instances associated with a particular path
     * 
     * @param ch
     *            CIMOMHandle
     * @param cop
     *            CIMObjectPath
     * @param resultCop
     *            CIMObjectPath
     * @param assocClass
     *            String
     * @param role
     *            String
     * @param resultRole
     *            String
     * @return Vector - of CIMObjectPaths
     * @throws CIMException
     */
    public static Vector associatorNames(CIMOMHandle ch, CIMObjectPath cop, CIMObjectPath resultCop, String assocClass,
            String role, String resultRole) throws CIMException {
        // Filtering applies only to the IBMHSC_CompSysPartition association queried from a
        // computer system path (a resultCop of class mrTypes[0]); every other association query is
        // unfiltered. resultCop and cop are dereferenced here, so they must be non-null whenever
        // the plugin is configured.
        if(GlobalConfig.pluginAccessModule != null
                && mrTypes[0].equalsIgnoreCase(resultCop.getObjectName())
                && "IBMHSC_CompSysPartition".equalsIgnoreCase(cop.getObjectName())) {
            String userName = PIHmcAccessUtils.getUserNameFromPrincipal();
            String[] acaAssign = HscLoginModule.getAcaClientHandle().GetUserAssignment(userName, 11);
            if(!acaAssign[0].equalsIgnoreCase("ALL:")) {
                // The restricted answer comes from the user's assignment alone, and assocClass,
                // role and resultRole are not applied to it.
                return getAssociatedLpar(ch, resultCop, acaAssign, 0);
            }
        }
        Vector ret = null;
        if(RCimUtils.getInstance().isRObject(cop)) {
            return RCimUtils.getInstance().associatorNames(ch, cop, resultCop);
        }
        ret = new Vector();
        ProviderCIMOMHandle pch = (ProviderCIMOMHandle) ch;
        // The cast requires the internal provider to implement AssociatorProvider as well as
        // InstanceProvider.
        AssociatorProvider p = (AssociatorProvider) pch.getInternalProvider();
        if(cimmomType.equalsIgnoreCase("WEBM")) {
            ret = p.associatorNames(cop, resultCop, assocClass, role, resultRole);
        } else if(cimmomType.equalsIgnoreCase("SNIA")) {
            //get the right instance
            Vector vect = enumInstances(ch, cop, false, ch.getClass(cop, false), false);
            if(vect != null && vect.size() != 0) {
                for(int i = 0; i < vect.size(); i++) {
                    CIMInstance ci = (CIMInstance) vect.elementAt(i);
                    // With no role given, every key property of the association instance is
                    // examined for an object-path value.
                    if(role == null || role.trim().length() == 0) {
                        //sort out which one is out source object path and which one is related object path
                        Vector v = ci.getKeyValuePairs();
                        CIMObjectPath myObj = null;
                        CIMObjectPath objInChassis = null;
                        if(v != null && v.size() != 0) {
                            for(int j = 0; j < v.size(); j++) {
                                CIMProperty put = (CIMProperty) v.elementAt(j);
                                CIMValue cv = null;
                                CIMObjectPath co = null;
                                // Keys that are not object paths fail the cast with
                                // ClassCastException and are skipped, so only reference keys take
                                // part.
                                try {
                                    cv = put.getValue();
                                    co = (CIMObjectPath) cv.getValue();
                                } catch(ClassCastException cce) {
                                    continue;
                                }
                                // A reference equal to resultCop by key comparison marks the
                                // instance as touching it, and every other reference becomes the
                                // candidate far end. With more than two references, the last
                                // non-matching one is kept.
                                if(sameObjectPath(co, resultCop)) {
                                    myObj = co;
                                } else {
                                    objInChassis = co;
                                }
                            }
                            // Both ends are needed: an association that does not touch resultCop,
                            // or whose references all match it, adds nothing.
                            if(myObj != null && objInChassis != null) {
                                ret.add(objInChassis);
                            }
                        }
                    } else {
                        //compare the role property with the reference one
                        CIMProperty cp = ci.getProperty(role);
                        CIMValue cv = null;
                        CIMObjectPath roleCop = null;
                        if(cp != null) {
                            try {
                                cv = cp.getValue();
                                roleCop = (CIMObjectPath) cv.getValue();
                            } catch(NullPointerException npe) {
                                continue;
                            }
                            if(CimomWrapper.sameObjectPath(roleCop, resultCop)) {
                                //check resultRole
                                if(resultRole == null || resultRole.length() <= 0) {
                                    Vector v = ci.getKeyValuePairs();
                                    CIMObjectPath objInChassis = null;
                                    if(v == null || v.size() == 0) {
                                        continue;
                                    }
                                    //this is to get the result role
                                    for(int j = 0; j < v.size(); j++) {
                                        CIMProperty put = (CIMProperty) v.elementAt(j);
                                        CIMValue cv1 = null;
                                        CIMObjectPath co = null;
                                        try {
                                            cv1 = put.getValue();
                                            co = (CIMObjectPath) cv1.getValue();
                                        } catch(ClassCastException cce) {
                                            continue;
                                        }
                                        if(!sameObjectPath(co, resultCop)) {
                                            objInChassis = co;
                                        }
                                    }
                                    if(objInChassis != null) {
                                        ret.add(objInChassis);
                                    }
                                } else {
                                    // A named resultRole is read directly, which assumes every
                                    // matching instance has that property and that it holds an
                                    // object path.
                                    CIMProperty rcp = ci.getProperty(resultRole);
                                    CIMValue rcv = rcp.getValue();
                                    CIMObjectPath rcop = (CIMObjectPath) rcv.getValue();
                                    ret.add(rcop);
                                }
                            }
                        }
                    }
                }
            }
        }

        return ret;
    }//-- end of associatorNames

    /**
     * 
     * 
     * Enumerates the association instances associated with a particular path
     * without checking the access for logon user
     * 
     * @param ch
     *            CIMOMHandle
     * @param cop
     *            CIMObjectPath
     * @param resultCop
     *            CIMObjectPath
     * @param assocClass
     *            String
     * @param role
     *            String
     * @param resultRole
     *            String
     * @return Vector - of CIMObjectPaths
     * @throws CIMException
     */
    public static Vector associatorNamesWithOutAccessChk(CIMOMHandle ch, CIMObjectPath cop, CIMObjectPath resultCop,
            String assocClass, String role, String resultRole) throws CIMException {
        // Same matching as associatorNames, minus the user-assignment check on the
        // CEC-to-partition association.
        Vector ret = null;
        if(RCimUtils.getInstance().isRObject(cop)) {
            return RCimUtils.getInstance().associatorNames(ch, cop, resultCop);
        }
        ret = new Vector();
        ProviderCIMOMHandle pch = (ProviderCIMOMHandle) ch;
        AssociatorProvider p = (AssociatorProvider) pch.getInternalProvider();
        if(cimmomType.equalsIgnoreCase("WEBM")) {
            ret = p.associatorNames(cop, resultCop, assocClass, role, resultRole);
        } else if(cimmomType.equalsIgnoreCase("SNIA")) {
            //get the right instance
            Vector vect = enumInstances(ch, cop, false, ch.getClass(cop, false), false);

            if(vect != null && vect.size() != 0) {
                for(int i = 0; i < vect.size(); i++) {
                    CIMInstance ci = (CIMInstance) vect.elementAt(i);
                    if(role == null || role.trim().length() == 0) {
                        //sort out which one is out source object path and which one is related object path
                        Vector v = ci.getKeyValuePairs();
                        CIMObjectPath myObj = null;
                        CIMObjectPath objInChassis = null;
                        if(v != null && v.size() != 0) {
                            for(int j = 0; j < v.size(); j++) {
                                CIMProperty put = (CIMProperty) v.elementAt(j);
                                CIMValue cv = null;
                                CIMObjectPath co = null;
                                try {
                                    cv = put.getValue();
                                    co = (CIMObjectPath) cv.getValue();
                                } catch(ClassCastException cce) {
                                    continue;
                                }
                                if(sameObjectPath(co, resultCop)) {
                                    myObj = co;
                                } else {
                                    objInChassis = co;
                                }
                            }
                            if(myObj != null && objInChassis != null) {
                                ret.add(objInChassis);
                            }
                        }
                    } else {
                        //compare the role property with the reference one
                        CIMProperty cp = ci.getProperty(role);
                        CIMValue cv = null;
                        CIMObjectPath roleCop = null;
                        if(cp != null) {
                            try {
                                cv = cp.getValue();
                                roleCop = (CIMObjectPath) cv.getValue();
                            } catch(NullPointerException npe) {
                                continue;
                            }
                            // A role property equal to resultCop, compared by keys only, selects
                            // the instance; the far end then comes from resultRole or from the key
                            // scan below.
                            if(CimomWrapper.sameObjectPath(roleCop, resultCop)) {
                                //check resultRole
                                if(resultRole == null || resultRole.length() <= 0) {
                                    Vector v = ci.getKeyValuePairs();
                                    CIMObjectPath objInChassis = null;
                                    if(v == null || v.size() == 0) {
                                        continue;
                                    }
                                    //this is to get the result role
                                    for(int j = 0; j < v.size(); j++) {
                                        CIMProperty put = (CIMProperty) v.elementAt(j);
                                        CIMValue cv1 = null;
                                        CIMObjectPath co = null;
                                        try {
                                            cv1 = put.getValue();
                                            co = (CIMObjectPath) cv1.getValue();
                                        } catch(ClassCastException cce) {
                                            continue;
                                        }
                                        if(!sameObjectPath(co, resultCop)) {
                                            objInChassis = co;
                                        }
                                    }
                                    if(objInChassis != null) {
                                        ret.add(objInChassis);
                                    }
                                } else {
                                    CIMProperty rcp = ci.getProperty(resultRole);
                                    CIMValue rcv = rcp.getValue();
                                    CIMObjectPath rcop = (CIMObjectPath) rcv.getValue();
                                    ret.add(rcop);
                                }
                            }
                        }
                    }
                }
            }
        }

        return ret;
    }//-- end of associatorNamesWithOutAccessChk

    /* 
     * 
     * Enumerates the association instance names associated with a particular path 
     * 
     * @param ch                CIMOMHandle
     * @param cop               CIMObjectPath
     * @param resultCop         CIMObjectPath
     * @param refProperty       String 
    * @return                   Vector - of CIMObjectPaths 
     * @throws CIMException 
     */
    public static Vector referenceNames(CIMOMHandle ch, CIMObjectPath cop, CIMObjectPath resultCop, String refProperty)
            throws CIMException {
        // On the SNIA route, reference names are rebuilt as paths from cop's class name, cop's
        // namespace and each matching association instance's key properties.
        Vector ret = null;
        if(RCimUtils.getInstance().isRObject(cop)) {
            return RCimUtils.getInstance().referenceNames(ch, cop, resultCop);
        }
        ret = new Vector();

        ProviderCIMOMHandle pch = (ProviderCIMOMHandle) ch;
        AssociatorProvider p = (AssociatorProvider) pch.getInternalProvider();

        if(cimmomType.equalsIgnoreCase("WEBM")) {
            ret = p.referenceNames(cop, resultCop, refProperty);
        } else if(cimmomType.equalsIgnoreCase("SNIA")) {
            //get the right instance
            Vector vect = enumInstances(ch, cop, false, ch.getClass(cop, false), false);
            String nameSpace = cop.getNameSpace();
            if(vect != null && vect.size() != 0) {
                for(int i = 0; i < vect.size(); i++) {
                    CIMInstance ci = (CIMInstance) vect.elementAt(i);
                    if(refProperty == null || refProperty.trim().length() == 0) {
                        Vector v = ci.getKeyValuePairs();
                        CIMObjectPath myObj = null;
                        if(v != null && v.size() != 0) {
                            for(int j = 0; j < v.size(); j++) {
                                CIMProperty put = (CIMProperty) v.elementAt(j);
                                CIMValue cv = null;
                                CIMObjectPath co = null;
                                try {
                                    cv = put.getValue();
                                    co = (CIMObjectPath) cv.getValue();
                                } catch(ClassCastException cce) {
                                    continue;
                                }
                                // The first key matching resultCop adds one path and ends the
                                // scan, so each association instance is listed at most once even
                                // when several keys match.
                                if(sameObjectPath(co, resultCop)) {
                                    myObj = co;
                                    //found resultcop, break this loop
                                    CIMObjectPath cop1 = new CIMObjectPath(cop.getObjectName(), nameSpace);
                                    cop1.setKeys(ci.getKeyValuePairs());
                                    ret.add(cop1);
                                    break;
                                } else {
                                    continue;
                                }
                            }
                        }
                    } else {
                        //compare the role property with the restultCop
                        CIMProperty cp = ci.getProperty(refProperty);
                        CIMValue cv = null;
                        if(cp != null) {
                            CIMObjectPath roleCop = null;
                            try {
                                cv = cp.getValue();
                                roleCop = (CIMObjectPath) cv.getValue();
                            } catch(NullPointerException npe) {
                                continue;
                            }
                            // With a reference property named, only that property decides, and the
                            // path is built the same way as in the role-less branch.
                            if(CimomWrapper.sameObjectPath(roleCop, resultCop)) {
                                CIMObjectPath cop1 = new CIMObjectPath(cop.getObjectName(), nameSpace);
                                cop1.setKeys(ci.getKeyValuePairs());
                                ret.add(cop1);
                            }
                        }
                    }
                }
            }
        }

        return ret;
    }//-- End of referenceNames

    /* 
     * 
     * Enumerates the instances associated with a particular path 
     * 
     * @param ch                CIMOMHandle
     * @param cop               CIMObjectPath
     * @param resultCop         CIMObjectPath
     * @param role              String
     * @param resultRole        String
    * @return                   Vector - of CIMInstances 
     * @throws CIMException 
     */
    public static Vector associators(CIMOMHandle ch, CIMObjectPath cop, CIMObjectPath resultCop, String assocClass,
            String role, String resultRole, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList)
            throws CIMException {
        // Same filter as associatorNames, but getAssociatedLpar is asked for instances (mode 1)
        // instead of paths.
        if(GlobalConfig.pluginAccessModule != null
                && mrTypes[0].equalsIgnoreCase(resultCop.getObjectName())
                && "IBMHSC_CompSysPartition".equalsIgnoreCase(cop.getObjectName())) {
            String userName = PIHmcAccessUtils.getUserNameFromPrincipal();
            String[] acaAssign = HscLoginModule.getAcaClientHandle().GetUserAssignment(userName, 11);
            if(!acaAssign[0].equalsIgnoreCase("ALL:")) {

                return getAssociatedLpar(ch, resultCop, acaAssign, 1);
            }
        }

        Vector ret = null;
        if(RCimUtils.getInstance().isRObject(cop)) {
            return RCimUtils.getInstance().associators(ch, cop, resultCop);
        }
        ret = new Vector();

        ProviderCIMOMHandle pch = (ProviderCIMOMHandle) ch;
        AssociatorProvider p = (AssociatorProvider) pch.getInternalProvider();

        if(cimmomType.equalsIgnoreCase("WEBM")) {
            ret = p.associators(cop, resultCop, assocClass, role, resultRole, includeQualifiers, includeClassOrigin,
                    propertyList);
        } else if(cimmomType.equalsIgnoreCase("SNIA")) {
            //get the right instance
            Vector vect = enumInstances(ch, cop, false, ch.getClass(cop, false), false);

            if(vect != null && vect.size() != 0) {
                for(int i = 0; i < vect.size(); i++) {
                    CIMInstance ci = (CIMInstance) vect.elementAt(i);
                    if(role == null || role.trim().length() == 0) {
                        Vector v = ci.getKeyValuePairs();
                        CIMObjectPath myObj = null;
                        CIMObjectPath objInChassis = null;
                        if(v != null && v.size() != 0) {
                            for(int j = 0; j < v.size(); j++) {
                                CIMProperty put = (CIMProperty) v.elementAt(j);
                                CIMValue cv = null;
                                CIMObjectPath co = null;
                                try {
                                    cv = put.getValue();
                                    co = (CIMObjectPath) cv.getValue();
                                } catch(ClassCastException cce) {
                                    continue;
                                }
                                if(sameObjectPath(co, resultCop)) {
                                    myObj = co;
                                } else {
                                    objInChassis = co;
                                }
                            }
                            if(myObj != null && objInChassis != null) {
                                // The far end is fetched through this class's getInstance, so both
                                // repository and provider objects resolve. ci is reused to hold
                                // the result, which is added even if null.
                                ci = getInstance(ch, objInChassis, ch.getClass(objInChassis, false), false);
                                ret.add(ci);
                            }
                        }
                    } else {
                        //compare the role property with the reference one
                        CIMProperty cp = ci.getProperty(role);
                        CIMObjectPath roleCop = null;
                        if(cp != null) {
                            try {
                                CIMValue cv = cp.getValue();
                                roleCop = (CIMObjectPath) cv.getValue();
                            } catch(NullPointerException npe) {
                                continue;
                            }
                            if(CimomWrapper.sameObjectPath(roleCop, resultCop)) {
                                //check resultRole
                                if(resultRole == null || resultRole.length() <= 0) {
                                    Vector v = ci.getKeyValuePairs();
                                    CIMObjectPath objInChassis = null;
                                    if(v == null || v.size() == 0) {
                                        continue;
                                    }
                                    //this is to get the result role

                                    for(int j = 0; j < v.size(); j++) {
                                        CIMProperty put = (CIMProperty) v.elementAt(j);
                                        CIMValue cv1 = null;
                                        CIMObjectPath co = null;
                                        try {
                                            cv1 = put.getValue();
                                            co = (CIMObjectPath) cv1.getValue();
                                        } catch(ClassCastException cce) {
                                            continue;
                                        }
                                        if(!sameObjectPath(co, resultCop)) {
                                            objInChassis = co;
                                        }
                                    }
                                    if(objInChassis != null) {
                                        ci = getInstance(ch, objInChassis, ch.getClass(objInChassis, false), false);
                                        ret.add(ci);
                                    }
                                } else {
                                    // resultRole must name an object-path property present on the
                                    // matching instance; its target is fetched and added.
                                    CIMProperty rcp = ci.getProperty(resultRole);
                                    CIMValue rcv = rcp.getValue();
                                    CIMObjectPath rcop = (CIMObjectPath) rcv.getValue();

                                    ci = getInstance(ch, rcop, ch.getClass(rcop, false), false);
                                    ret.add(ci);
                                }
                            }
                        }
                    }
                }
            }
        }

        return ret;
    }//-- end of associators

    /* 
     * 
     * Enumerates the instances associated with a particular path 
     * without checking the access for logon user
     * 
     * @param ch                CIMOMHandle
     * @param cop               CIMObjectPath
     * @param resultCop         CIMObjectPath
     * @param role              String
     * @param resultRole        String
    * @return                   Vector - of CIMInstances 
     * @throws CIMException 
     */
    public static Vector associatorsWithoutAccessChk(CIMOMHandle ch, CIMObjectPath cop, CIMObjectPath resultCop,
            String assocClass, String role, String resultRole, boolean includeQualifiers, boolean includeClassOrigin,
            String[] propertyList) throws CIMException {
        // Same matching and instance fetching as associators, with no assignment check before the
        // repository test.
        Vector ret = null;
        if(RCimUtils.getInstance().isRObject(cop)) {
            return RCimUtils.getInstance().associators(ch, cop, resultCop);
        }
        ret = new Vector();

        ProviderCIMOMHandle pch = (ProviderCIMOMHandle) ch;
        AssociatorProvider p = (AssociatorProvider) pch.getInternalProvider();

        if(cimmomType.equalsIgnoreCase("WEBM")) {
            ret = p.associators(cop, resultCop, assocClass, role, resultRole, includeQualifiers, includeClassOrigin,
                    propertyList);
        } else if(cimmomType.equalsIgnoreCase("SNIA")) {
            //get the right instance
            Vector vect = enumInstances(ch, cop, false, ch.getClass(cop, false), false);

            if(vect != null && vect.size() != 0) {
                for(int i = 0; i < vect.size(); i++) {
                    CIMInstance ci = (CIMInstance) vect.elementAt(i);
                    if(role == null || role.trim().length() == 0) {
                        Vector v = ci.getKeyValuePairs();
                        CIMObjectPath myObj = null;
                        CIMObjectPath objInChassis = null;
                        if(v != null && v.size() != 0) {
                            for(int j = 0; j < v.size(); j++) {
                                CIMProperty put = (CIMProperty) v.elementAt(j);
                                CIMValue cv = null;
                                CIMObjectPath co = null;
                                try {
                                    cv = put.getValue();
                                    co = (CIMObjectPath) cv.getValue();
                                } catch(ClassCastException cce) {
                                    continue;
                                }
                                if(sameObjectPath(co, resultCop)) {
                                    myObj = co;
                                } else {
                                    objInChassis = co;
                                }
                            }
                            if(myObj != null && objInChassis != null) {
                                // The far-end path found by the key scan is turned into a full
                                // instance with its own class definition before being added.
                                ci = getInstance(ch, objInChassis, ch.getClass(objInChassis, false), false);
                                ret.add(ci);
                            }
                        }
                    } else {
                        //compare the role property with the reference one
                        CIMProperty cp = ci.getProperty(role);
                        CIMObjectPath roleCop = null;
                        if(cp != null) {
                            try {
                                CIMValue cv = cp.getValue();
                                roleCop = (CIMObjectPath) cv.getValue();
                            } catch(NullPointerException npe) {
                                continue;
                            }
                            if(CimomWrapper.sameObjectPath(roleCop, resultCop)) {
                                //check resultRole
                                if(resultRole == null || resultRole.length() <= 0) {
                                    Vector v = ci.getKeyValuePairs();
                                    CIMObjectPath objInChassis = null;
                                    if(v == null || v.size() == 0) {
                                        continue;
                                    }
                                    //this is to get the result role

                                    for(int j = 0; j < v.size(); j++) {
                                        CIMProperty put = (CIMProperty) v.elementAt(j);
                                        CIMValue cv1 = null;
                                        CIMObjectPath co = null;
                                        try {
                                            cv1 = put.getValue();
                                            co = (CIMObjectPath) cv1.getValue();
                                        } catch(ClassCastException cce) {
                                            continue;
                                        }
                                        if(!sameObjectPath(co, resultCop)) {
                                            objInChassis = co;
                                        }
                                    }
                                    if(objInChassis != null) {
                                        ci = getInstance(ch, objInChassis, ch.getClass(objInChassis, false), false);
                                        ret.add(ci);
                                    }
                                } else {
                                    CIMProperty rcp = ci.getProperty(resultRole);
                                    CIMValue rcv = rcp.getValue();
                                    CIMObjectPath rcop = (CIMObjectPath) rcv.getValue();

                                    ci = getInstance(ch, rcop, ch.getClass(rcop, false), false);
                                    ret.add(ci);
                                }
                            }
                        }
                    }
                }
            }

        }

        return ret;
    }//-- end of associatorsWithoutAccessChk

    /* 
     * 
     * Enumerates the association instances that reference a particular path 
     * 
     * @param ch                CIMOMHandle
     * @param cop               CIMObjectPath
     * @param resultCop         CIMObjectPath
     * @param role              String (property name)
     * @return                  Vector - of CIMInstances
     * @throws CIMException 
     */
    public static Vector references(CIMOMHandle ch, CIMObjectPath cop, CIMObjectPath resultCop, String role,
            boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList) throws CIMException {
        Vector ret = null;
        // resultCop is dereferenced before the repository test, so it must be non-null on both
        // routes.
        String nameSpace = resultCop.getNameSpace();
        if(RCimUtils.getInstance().isRObject(cop)) {
            return RCimUtils.getInstance().references(ch, cop, resultCop);
        }
        ret = new Vector();

        ProviderCIMOMHandle pch = (ProviderCIMOMHandle) ch;
        AssociatorProvider p = (AssociatorProvider) pch.getInternalProvider();

        if(cimmomType.equalsIgnoreCase("WEBM")) {
            ret = p.references(cop, resultCop, role, includeQualifiers, includeClassOrigin, propertyList);
        } else if(cimmomType.equalsIgnoreCase("SNIA")) {
            //get the right instance
            Vector vect = enumInstances(ch, cop, false, ch.getClass(cop, false), false);

            if(vect != null && vect.size() != 0) {
                for(int i = 0; i < vect.size(); i++) {
                    CIMInstance ci = (CIMInstance) vect.elementAt(i);
                    if(role == null || role.trim().length() == 0) {
                        Vector v = ci.getKeyValuePairs();
                        CIMObjectPath myObj = null;
                        if(v != null && v.size() != 0) {
                            for(int j = 0; j < v.size(); j++) {
                                CIMProperty put = (CIMProperty) v.elementAt(j);
                                CIMValue cv = null;
                                CIMObjectPath co = null;
                                try {
                                    cv = put.getValue();
                                    co = (CIMObjectPath) cv.getValue();
                                } catch(ClassCastException cce) {
                                    continue;
                                }
                                // The association instance itself is returned, not its far end,
                                // and the scan stops at the first matching key so the instance is
                                // added once.
                                if(sameObjectPath(co, resultCop)) {
                                    myObj = co;
                                    //found resultcop, break this loop
                                    ret.add(ci);
                                    break;
                                } else {
                                    continue;
                                }
                            }
                        }
                    } else {
                        //compare the role property with the reference one
                        CIMProperty cp = ci.getProperty(role);
                        CIMObjectPath roleCop = null;
                        if(cp != null) {
                            try {
                                CIMValue cv = cp.getValue();
                                roleCop = (CIMObjectPath) cv.getValue();
                            } catch(NullPointerException npe) {
                                continue;
                            }
                            // With a role, the instance is kept only when that property's path
                            // matches resultCop by keys.
                            if(CimomWrapper.sameObjectPath(roleCop, resultCop)) {
                                ret.add(ci);
                            }
                        }
                    }
                }
            }
        }

        return ret;
    }//-- End of references

    /* 
    * 
    * Enumerate the association instance  associated with a particular path 
    * using direct access 
    * 
    * @param ch                ProviderCIMOMHandle
    * @param cop1              CIMObjectPath
    * @param cop2             CIMObjectPath (may be null)
    * @param role               String
     * @param deep              boolean
     * @param localOnly         boolean
     * @param propertyList String[]
    * @param mode               int - Enumeration or names
    * @return                  Vector - of CIMInstances
     * @throws CIMException  
     */
    private static Vector associateOP(ProviderCIMOMHandle ch, CIMObjectPath cop1, CIMObjectPath cop2, String assocClass,
            String role, boolean deep, boolean localOnly, String[] propertyList, int mode) throws CIMException {
        CIMInstance ci = null;
        CIMInstance ti = null;
        CIMObjectPath top = null;
        // This two-slot array is reused across instances and cleared at the start of each one.
        CIMProperty[] props = new CIMProperty[2];
        Vector ret = new Vector();
        InstanceProvider p = ch.getInternalProvider();
        // A null from the provider makes the method return null, which callers can tell apart from
        // an empty Vector meaning nothing matched.
        Vector ids = p.enumInstances(cop1, true, ((CIMOMHandle) ch).getClass(cop1, true), true);
        if(ids == null)
            return null;
        for(int jj = 0; jj < ids.size(); jj++) {

            ci = (CIMInstance) ids.elementAt(jj);
            Vector vcp = ci.getProperties();

            if(vcp == null || vcp.size() <= 0)
                continue;

            //- Get the first two reference properties -------------------------------------------
            int idx = 0;
            props[0] = null;
            props[1] = null;
            // Properties are stored into the current slot until two reference-typed ones have been
            // found; a non-reference property is overwritten by the next property stored.
            for(int ii = 0; ii < vcp.size(); ii++) {
                props[idx] = (CIMProperty) vcp.elementAt(ii);

                if(props[idx].getType().isReferenceType()) {
                    if(++idx >= 2)
                        break;
                }

            }
            // Instances that leave either slot empty are skipped.
            if(props[0] == null || props[1] == null)
                continue;

            //-- get the association side ------------------
            if(props[0].getValue().getValue().equals(cop2))
                top = (CIMObjectPath) props[1].getValue().getValue();
            else if(props[1].getValue().getValue().equals(cop2))
                top = (CIMObjectPath) props[0].getValue().getValue();
            else
                top = null;

            // The sides are compared with equals rather than sameObjectPath, and an association
            // that matches cop2 on neither side is skipped.
            if(top == null)
                continue;
            switch (mode) {
            case GET_ASSOC_NAMES:
                ret.add(top);
                break;

            case GET_ASSOCIATORS:
                //-- add instance from internal path
                ti = p.getInstance(top, ((CIMOMHandle) ch).getClass(top, true), true);
                if(ti != null)
                    ret.add(ti);
                break;

            case GET_REF_NAMES:
                // The reference path is built from the association class name and the instance's
                // key pairs, with no namespace.
                ret.add(new CIMObjectPath(cop1.getObjectName(), ci.getKeyValuePairs()));
                break;

            case GET_REFERENCES:
                ret.add(ci);
                break;
            default:
                // An unknown mode throws only when some association matches; if none matches, an
                // empty Vector is returned without error.
                HMCLogger.log("The invalid mode is " + mode);

                throw new HSCCIMException("CIM_ERR_INVALID_PARAMETER");

            }//-- End mode switch
        }//-- End of for loop

        if(ret != null) {
            return ret;
        }

        return null;
    }//-- End of associateOP

    /**
     * getQualifier
     * 
     * @param ch
     *            CIMOMHandle
     * @param cop
     *            CIMObjectPath
     * @param val
     *            String
     * @return CIMQualifier
     */
    private static CIMQualifier _getQualifier(CIMOMHandle ch, CIMObjectPath cop, String val) {
        //- get the qualifier type -------------------------------------
        CIMQualifier qual = null;
        try {
            // The qualifier is read from the class definition. The instanceof test fails only for
            // a null class, which leaves qual null.
            CIMClass cc = ch.getClass(cop, true);
            if(cc instanceof CIMClass) {
                qual = cc.getQualifier(val);
            }
        } catch(CIMException ce) {
            //--continue if there were no qualifier type
            HMCLogger
                    .log(" Could not find the class or qualifier.\n" + ce.getMessage());
            // A class that cannot be read is logged and treated as having no qualifier, so callers
            // fall back to the handle route.
            qual = null;
        }

        return qual;

    }

    /**
     * On interrupt it prints the stack trace and returns early without rethrowing, so the caller
     * cannot tell that the sleep was cut short.
     */
    public static void ssleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch(InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares only key properties: object names and namespaces are not examined, so two paths of
     * different classes with equal keys count as the same. Two nulls are equal, and a single null
     * is not.
     */
    public static boolean sameObjectPath(CIMObjectPath op1, CIMObjectPath op2) {

        if(op1 == null || op2 == null) {
            if(op1 == null && op2 == null) {
                return true;
            }
            return false;
        }
        java.util.Vector keys1 = op1.getKeys();
        java.util.Vector keys2 = op2.getKeys();

        // Equal key counts, together with looking up each of op2's keys by name in op1, make the
        // comparison symmetric for paths whose key names are distinct.
        if(keys1.size() != keys2.size()) {
            return false;
        }

        // Keyed by property name, so if op1 repeats a key name only its last value is kept.
        java.util.Hashtable hash1 = new java.util.Hashtable();
        java.util.Hashtable hash2 = new java.util.Hashtable();

        int ii;
        for(ii = 0; ii < keys1.size(); ii++) {
            CIMProperty put1 = (CIMProperty) keys1.elementAt(ii);
            hash1.put(put1.getName(), put1.getValue());
        }

        for(ii = 0; ii < keys2.size(); ii++) {
            CIMProperty put2 = (CIMProperty) keys2.elementAt(ii);

            // A key name of op2 that is absent from op1 gives a null v1, which fails the test
            // unless op2's value is null too.
            CIMValue v1 = (CIMValue) hash1.get(put2.getName());
            CIMValue v2 = put2.getValue();

            if(v1 == null && v2 != null || v1 != null && v2 == null) {
                return false;
            }
            if(v1 == null && v2 == null) {
                continue;
            }
            Object o1 = null;
            Object o2 = null;
            if(v1 != null)
                o1 = v1.getValue();
            if(v2 != null)
                o2 = v2.getValue();

            if(o1 == null && o2 != null || o1 != null && o2 == null) {
                return false;
            }
            if(o1 == null && o2 == null)
                continue;
            if(o1 != null && o2 != null) {
                Class c1 = o1.getClass();
                Class c2 = o2.getClass();
                // Values of different runtime classes fall back to comparing their string forms:
                // Integer 5 and String "5" both give "5" and match. Any Throwable from toString
                // counts as a mismatch.
                if(!c1.getName().equals(c2.getName())) {
                    try {
                        if(o1.toString().equals(o2.toString()))//values of different classes compared by string form
                        {
                            continue;
                        }
                        return false;
                    } catch(Throwable t) {
                        return false;
                    }
                }
                // Reference-valued keys are compared recursively, so nested paths are also judged
                // by their keys alone.
                if(c1.getName().equalsIgnoreCase("org.snia.wbem.cim.CIMObjectPath")) {
                    if(false == sameObjectPath((CIMObjectPath) o1, (CIMObjectPath) o2)) // compare ObjectPaths
                    {
                        return false;
                    }

                } else if(!o1.equals(o2)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static Object getProperty(CIMInstance ci, String propName) {

        Object ret = null;

        // The property must exist, because a missing one throws NullPointerException on the next
        // line; getInstPropValue is the variant that tolerates it. A null CIMValue gives null.
        CIMProperty cp = ci.getProperty(propName);

        CIMValue cv = cp.getValue();

        if(cv != null)
            ret = cv.getValue();

        return ret;
    }

    //return true if newValue != PropertyValue, else return false
    public static boolean setProperty(CIMInstance ci, String propName, Object newValue) throws CIMException {

        // Passes a null data type, so the CIMValue is built from newValue alone.
        return setProperty(ci, propName, newValue, null);
    }

    public static boolean setProperty(CIMInstance ci, String propName, Object newValue, CIMDataType dataType)
            throws CIMException {

        // The property must exist. Unchanged cases return false without writing: values equal
        // under equals, or both null, where a null CIMValue counts as null. For example, a current
        // Integer 3 with a new Integer 3 returns false; a new 4 is written and returns true.
        CIMProperty cp = ci.getProperty(propName);
        CIMValue cv = cp.getValue();
        Object value;

        if(cv != null) {
            value = cv.getValue();
            if(value != null) {
                if(value.equals(newValue)) {
                    return false;
                }
            } else if(newValue == null) {
                return false;
            }
        } else if(newValue == null) {
            return false;
        }
        // The explicit data type is used only when given; otherwise the single-argument CIMValue
        // constructor is used.
        if(dataType == null) {
            ci.setProperty(propName, new CIMValue(newValue));
        } else {
            ci.setProperty(propName, new CIMValue(newValue, dataType));
        }

        return true;
    }

    public static boolean setPropertyString(CIMInstance ci, String propName, String newValueStr) throws CIMException {
        boolean ret = false;

        CIMProperty cp = ci.getProperty(propName);
        CIMValue cv = cp.getValue();
        String value;

        if(cv != null) {
            // The cast assumes a String-valued property, and any other value type throws
            // ClassCastException. The comparison ignores case, so "On" replacing "on" returns
            // false and is not stored.
            value = (String) cv.getValue();
            if(value != null) {
                if(value.equalsIgnoreCase(newValueStr))
                    return false;
            } else if(newValueStr == null) {
                return false;
            }
        } else if(newValueStr == null) {
            return false;
        }

        CIMValue newCV = new CIMValue(newValueStr);
        ci.setProperty(propName, newCV);

        ret = true;
        return ret;
    }

    //return true if newValue != PropertyValue, else return false
    public static boolean setPropertyCIMValue(CIMInstance ci, String propName, CIMValue newCV) throws CIMException {
        boolean ret = false;

        CIMProperty cp = ci.getProperty(propName);
        CIMValue cv = cp.getValue();

        if(cv != null) {
            // Whole CIMValues are compared with equals. A null current value is always
            // overwritten, even when newCV is null, and the method then returns true.
            if(cv.equals(newCV))
                return false;
        }
        ci.setProperty(propName, newCV);

        ret = true;
        return ret;
    }

    public static Object getKeyFromOp(CIMObjectPath cop, String keyName) {
        // Key names must match exactly, including case, and the first match wins. A missing key
        // gives null, and cop must have a non-null key list.
        Vector keys = cop.getKeys();
        for(int i = 0; i < keys.size(); i++) {
            CIMProperty key = (CIMProperty) keys.elementAt(i);
            if(key.getName().equals(keyName)) {
                return key.getValue().getValue();
            }
        }
        return null;
    }

    /**
     * A missing property or a null CIMValue gives null instead of throwing.
     */
    public static Object getInstPropValue(CIMInstance ci, String pKey) {
        CIMProperty cp = ci.getProperty(pKey);
        if(cp == null)
            return null;
        CIMValue cv = cp.getValue();
        if(cv == null)
            return null;
        return cv.getValue();

    }
}//-- End of CimomWrapper class
