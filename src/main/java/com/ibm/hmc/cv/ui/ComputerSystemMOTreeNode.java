package com.ibm.hmc.cv.ui;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hwmca.fw.cim.UnsignedInt32;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.ShortIdManager;
import com.ibm.hwmca.p.pa.problem.ReferenceCodeDescriptionTask;
import com.ibm.hwmca.ui.bonsai.config.ResourcesNodeConfigBean;
import com.ibm.hwmca.ui.bonsai.earth.BonsaiTreeNode;
import com.ibm.hwmca.ui.bonsai.earth.ResourceMOTreeNode;
import com.ibm.hwmca.ui.bonsai.servlet.ControllerServlet;
import com.ibm.hwmca.ui.bonsai.servlet.util.TaskUrl;
import com.ibm.hwmca.ui.bonsai.servlet.util.UserObject;
import com.ibm.hwmca.ui.bonsai.table.MemNumberTableCellBean;
import com.ibm.hwmca.ui.bonsai.table.ReferenceCodeTableCellBean;
import com.ibm.hwmca.ui.bonsai.table.StatusAndAttentionLEDTableCellBean;
import com.ibm.hwmca.ui.bonsai.table.TableRowPropertyMap;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Tree node for computer systems that renders status, reference code and memory columns itself,
 * replacing the generic column rendering.
 */
public class ComputerSystemMOTreeNode extends ResourceMOTreeNode implements AttentionLEDSupport, MergedTreeNodeProperties {
    private static final String TRACE_MASKT = "CVUITRET";
    private static final String TRACE_MASKF = "CVUITREF";
    private static final String TRACE_MASKD = "CVUITRED";
    private static final Set SUPPORTED_PROPERTIES;
    private static final byte URL_UNSET = (byte) 0;
    private static final byte URL_TRUE = (byte) 1;
    private static final byte URL_FALSE = (byte) 2;
    /**
     * Shared by all nodes and keyed by reference code string; the weak map lets unused entries be
     * dropped, and all access is synchronized.
     */
    private static Map<String, TaskUrl> refCodeUrlCache;
    private Set colProperties;
    /**
     * Tri-state cache for whether reference code links are offered; it stays URL_UNSET until the
     * RefCodeTaskSupport property can be resolved.
     */
    private byte provideRefCodeUrl = URL_UNSET;

    static {
        SUPPORTED_PROPERTIES = new HashSet(6);
        SUPPORTED_PROPERTIES.add("UI-Status");
        SUPPORTED_PROPERTIES.add("OpPanelValue");
        SUPPORTED_PROPERTIES.add("Merged-RefCode");
        SUPPORTED_PROPERTIES.add("CurAvailMem");
        SUPPORTED_PROPERTIES.add("ConfigurableMem");
        SUPPORTED_PROPERTIES.add("PermLicensedMem");
        refCodeUrlCache = Collections.synchronizedMap(new WeakHashMap());
    }

    protected ComputerSystemMOTreeNode(ComputerSystemMOTreeNode node, BonsaiTreeNode parent) {
        this(node, parent, node.getXMLKey() + "-" + node.getShortId());
    }

    protected ComputerSystemMOTreeNode(ComputerSystemMOTreeNode node, BonsaiTreeNode parent, String xmlKey) {
        super(node, parent, xmlKey);
        this.colProperties = node.colProperties;
        this.provideRefCodeUrl = node.provideRefCodeUrl;
    }

    public ComputerSystemMOTreeNode(ResourcesNodeConfigBean resourAnnotationcesConfiguration, String managedName,
            byte visibility, List columnOrder, Set attributes, Set associations, int[] attributeOrder,
            boolean breakOnSelect, BonsaiTreeNode parent, String filterType, Set filters) {
        this(resourAnnotationcesConfiguration, managedName, visibility, columnOrder, attributes, associations,
                attributeOrder, breakOnSelect, parent, filterType, filters,
                resourAnnotationcesConfiguration.getKey() + "-" + managedName);
    }

    public ComputerSystemMOTreeNode(ResourcesNodeConfigBean resourAnnotationcesConfiguration, String managedName,
            byte visibility, List columnOrder, Set attributes, Set associations, int[] attributeOrder,
            boolean breakOnSelect, BonsaiTreeNode parent, String filterType, Set filters, String xmlKey) {
        super(resourAnnotationcesConfiguration, managedName, visibility, columnOrder, attributes, associations,
                attributeOrder, breakOnSelect, parent, filterType, filters, xmlKey);
        // Each supported property that removeColumn reports as removed is rendered by this class
        // instead of by the superclass.
        this.colProperties = new HashSet(3);
        Object value = null;
        for (String prop : (Set<String>) SUPPORTED_PROPERTIES) {
            if (removeColumn(prop)) {
                this.colProperties.add(prop);
            }
        }
    }

    @Override
    public boolean hasAttentionLEDs() {
        return hasAttentionLEDs(getPropertiesMap());
    }

    protected boolean hasAttentionLEDs(Map currentProps) {
        if (currentProps == null) {
            return false;
        }
        // Assumes AttentionLED was cached whenever properties exist; a missing entry throws
        // NullPointerException on unboxing.
        return ((Boolean) currentProps.get("AttentionLED")).booleanValue();
    }

    public LocalizableText getReferenceCode() {
        return getReferenceCode(getPropertiesMap());
    }

    protected LocalizableText getReferenceCode(Map currentProps) {
        if (currentProps == null) {
            return new LocalizableText("");
        }
        return (LocalizableText) currentProps.get("OpPanelValue");
    }

    private String extractRefCode(String referenceCode) {
        if (referenceCode.equals("")) {
            return referenceCode;
        }
        // Keeps only the text after the last space, so "Code A1B2" yields "A1B2"; text with no
        // space is returned whole.
        return referenceCode.substring(referenceCode.lastIndexOf(" ") + 1);
    }

    public String getReferenceCodeUrl(String referenceCode) {
        // The lookup is retried on each call until it succeeds, because setProvideRefCodeUrl
        // leaves the flag unset when the node is invalid or the property is missing.
        if (this.provideRefCodeUrl == URL_UNSET) {
            setProvideRefCodeUrl();
        }
        switch (this.provideRefCodeUrl) {
            case URL_UNSET:
                return null;
            case URL_TRUE:
                if (referenceCode == null || referenceCode.equals("")) {
                    return null;
                }
                // The URL is built and cached under the cache lock, so concurrent callers never
                // build or change the same TaskUrl at once.
                synchronized (refCodeUrlCache) {
                    boolean p5System = isP5System();
                    String cacheKey = p5System ? referenceCode + "\u0000P5" : referenceCode;
                    TaskUrl taskUrl = refCodeUrlCache.get(cacheKey);
                    if (taskUrl == null) {
                        ObjectId taskOID = ReferenceCodeDescriptionTask.getTaskObjectId();
                        if (taskOID != null) {
                            String taskSID = ShortIdManager.getShortIdManager().add(taskOID);
                            if (taskSID != null) {
                                taskUrl = new TaskUrl(taskSID, 1);
                                taskUrl.addMetaData("refCode", referenceCode);
                                if (p5System) {
                                    taskUrl.addMetaData("VERSION_FLAG", "P5");
                                }
                                // A URL is cached only when the task short id could be obtained;
                                // otherwise the next call tries again.
                                refCodeUrlCache.put(cacheKey, taskUrl);
                            }
                        }
                    }
                    if (taskUrl == null) {
                        return null;
                    }
                    // P5 and non-P5 systems use separate cached TaskUrls, so VERSION_FLAG is only
                    // present on URLs built for P5 systems.
                    return taskUrl.toString();
                }
            case URL_FALSE:
                return null;
            default:
                throw new IllegalStateException(
                        "The provideRefCodeUrl member is set to an unsupported value (this indicates a bug)!");
        }
    }

    private boolean isP5System() {
        Boolean value = Boolean.FALSE;
        Map props = getPropertiesMap();
        if (props != null) {
            Boolean p5Flag = (Boolean) props.get("RefCodeTaskSupportP5");
            if (p5Flag != null && p5Flag.booleanValue()) {
                return true;
            }
        }
        return false;
    }

    private void setProvideRefCodeUrl() {
        if (isValid()) {
            Map cachedProperties = getPropertiesMap();
            if (cachedProperties == null) {
                return;
            }
            Map sidHolder;
            Boolean rcTaskSupport = (Boolean) cachedProperties.get("RefCodeTaskSupport");
            // Falls back to a direct read when the property is absent from the node cache, then
            // stores the result so later calls avoid the read.
            if (rcTaskSupport == null) {
                Set<String> keys = Collections.singleton(getShortId());
                sidHolder = ControllerServlet.getUIObjectsReader().getProperties(keys,
                        Collections.singleton("RefCodeTaskSupport"));
                Map props = (Map) sidHolder.get(getShortId());
                if (props == null) {
                    return;
                }
                rcTaskSupport = (Boolean) props.get("RefCodeTaskSupport");
                if (rcTaskSupport == null) {
                    return;
                }
                cachedProperties.put("RefCodeTaskSupport", rcTaskSupport);
            }
            byte b = rcTaskSupport.booleanValue() ? URL_TRUE : URL_FALSE;
            this.provideRefCodeUrl = b;
        }
    }

    @Override
    protected Set getColumns() {
        Set availableProperties = super.getColumns();
        availableProperties.addAll(this.colProperties);
        return availableProperties;
    }

    @Override
    protected Set getPropertiesToCache(Set columns) {
        Set propsToCache = super.getPropertiesToCache(columns);
        // The merged status column carries the attention LED, so the separate attention properties
        // are no longer fetched.
        if (propsToCache.contains("UI-Status")) {
            propsToCache.remove("UI-AttnTaskShortId");
            propsToCache.remove("UI-AttentionsExist");
            propsToCache.add("AttentionLED");
        }
        // Merged-RefCode is a display column only; its value comes from OpPanelValue, which needs
        // RefCodeTaskSupport to decide whether to link.
        if (propsToCache.remove("Merged-RefCode")) {
            propsToCache.add("OpPanelValue");
        }
        if (propsToCache.contains("OpPanelValue")) {
            propsToCache.add("RefCodeTaskSupport");
        }
        return propsToCache;
    }

    @Override
    public synchronized TableRowPropertyMap getTableProperties(UserObject user) {
        TableRowPropertyMap map = super.getTableProperties(user);
        Map cachedProperties = getPropertiesMap();
        Map<String, Object> addToMap = null;
        for (String column : (Set<String>) this.colProperties) {
            Object value;
            if (column.equals("UI-Status")) {
                value = new StatusAndAttentionLEDTableCellBean(getShortId(), getStatus(cachedProperties).toString(user
                        .getLocale()), isStatusAcceptable(cachedProperties), hasAttentionLEDs(cachedProperties), null,
                        getClassTypeShortId(), getSupportedStatus());
                map.put(column, value);
            } else if (column.equals("OpPanelValue") || column.equals("Merged-RefCode")) {
                // Reference code text is trimmed before the last token is taken as the link key.
                String refCode = getReferenceCode(cachedProperties).toString(user.getLocale()).trim();
                value = new ReferenceCodeTableCellBean(refCode, getReferenceCodeUrl(extractRefCode(refCode)));
                map.put(column, value);
            } else if (column.equals("CurAvailMem") || column.equals("ConfigurableMem")
                    || column.equals("PermLicensedMem")) {
                // Zero is the default when nothing is cached; a cached map without the column
                // yields null.
                Object temp = new UnsignedInt32(0L);
                if (cachedProperties != null) {
                    temp = (Number) cachedProperties.get(column);
                }
                value = new MemNumberTableCellBean((Number) temp);
                map.put(column, value);
            }
        }
        return map;
    }

    public synchronized BonsaiTreeNode getCopy(BonsaiTreeNode parent, boolean copyChildren) {
        ComputerSystemMOTreeNode copy = new ComputerSystemMOTreeNode(this, parent);
        if (copyChildren) {
            copy.copyChildren(this);
        }
        return copy;
    }

    protected synchronized String getDefaultTaskShortId(Map cachedProperties) {
        HMCLogger.info("CVUITRET", "ComputerSystemMOTreeNode.getDefaultTaskShortId ->");
        Set availableProperties = getColumns();
        HMCLogger.info("CVUITRET", "columns = " + availableProperties);
        if (cachedProperties == null) {
            return null;
        }
        // Nodes showing ActivatedLevel open the update view task instead of the property-supplied
        // open task.
        if (availableProperties != null && availableProperties.contains("ActivatedLevel")) {
            return ShortIdManager.getShortIdManager().getShortId(CvComputerSystem.getUpdateViewOpenTaskObjectId());
        }
        return (String) cachedProperties.get("UI-OpenTaskShortId");
    }
}
