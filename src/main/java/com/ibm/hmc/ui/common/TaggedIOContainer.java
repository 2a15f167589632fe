package com.ibm.hmc.ui.common;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.profile.createprofile.LHEAEntry;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PIVirtualSlotDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of a data structure for TaggedIO data intended to be used for
 *   things like Console and LoadSource lists.
 *
 * Usage:
 *   <ul>
 *     <li>Setting up - call one of the set<i>XYZ</i> methods as applicable.</li>
 *     <li>To get all relevant data - call one of the get<i>XYZ</i> methods.</li>
 *     <li>To use the data as UI components - call the appropriate get<i>XYZ</i>
 *       methods.</li>
 *   </ul>
 *
 */
public final class TaggedIOContainer {

    /**
     * Keys for the bean lists. The casts below expect IO and IO_DESIRED to hold PIIOSlotDataBean,
     * VIO to hold PIVirtualSlotDataBean and HEA to hold LHEAEntry.
     */
    public static enum IOType {
        IO, VIO, HEA, IO_DESIRED;
    }

    /**
     * Roles a resource can be tagged for. setTag and clearTag map them in this order onto bits 0
     * to 4 of m_taggedIOInfoBits.
     */
    public static enum TaggedIOType {
        LOAD_SOURCE, ALT_LOAD_SOURCE, CONSOLE, ALT_CONSOLE, ECS;
    }

    // I18N Strings
    private final String HMC = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
            "HMC_TITLE");
    /**
     * Used both as the displayed "None" text and as the marker stored in m_currentTags for a
     * cleared tag, so input equal to it always means "no tag".
     */
    private final String NONE = HSCResourceBundleUtil.getMessage("CECBundle", "NONE");
    private final String VIO_DESC = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle",
            "CLIENT_SCSI_ADAPTER");
    private final String LHEA_DESC = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle",
            "LHEA_DESC");
    private final String PORT_DESC = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle",
            "LHEA_PORT_DESC");

    //
    // HashMap<IOType,list<Beans>> used to store all bean types
    //   include IO_DESIRED in this list
    //
    private final Map<IOType, List<Object>> m_taggedIOMap = new HashMap<IOType, List<Object>>();
    //
    // Map<TaggedIOType, Object> used to maintain current settings
    //
    private final Map<TaggedIOType, Object> m_currentTags = new HashMap<TaggedIOType, Object>();
    /**
     * Fixed console choices (only the HMC entry) that are listed ahead of the LHEA and IO entries.
     */
    private final List<ValueDescriptor> m_consoleTypes = new ArrayList<ValueDescriptor>();

    // Bits for create profile
    private final BitSet m_taggedIOInfoBits = new BitSet(6);
    /**
     * One shared "None" descriptor, placed first in every list that offers None.
     */
    private final ValueDescriptor m_none;
    private List<PIIOSlotDataBean> ioSlotDataBeans;

    /**
     * Constructor
     */
    public TaggedIOContainer() {
        // The message fields are initialized before the constructor body runs, so NONE and HMC are
        // already available here.
        m_none = new ValueDescriptor(NONE, NONE);

        buildConsoleTypes();
        // Gives every role an initial tag and bit, so getTag returns NONE or HMC instead of null
        // right after construction.
        setTags();
    }

    /**
     * Method to add a new bean to the list, if list is not created, it will be
     *  created for you.
     *
     * @param type
     *            - e.g. TaggedIOContainer.IO (or another IOType)
     * @param bean
     *            - a bean representing the IO resource
     */
    public void add(IOType type, Object bean) {
        get(type).add(bean);
    }

    /**
     * Add a new bean list to the list container, replacing an existing list if
     *   necessary.
     *
     * @param type
     *            - e.g. TaggedIOContainer.IO (or another IOType)
     * @param beans
     *            - a list of beans representing the IO resource.
     *
     * <b>Recommended only if you know that you should eliminate all previous
     *   data.  Otherwise use <code>add(type, bean)</code> to add each bean.</b>
     */
    public void updateAll(IOType type, List<Object> beans) {
        // The caller's list is stored as is, so later add and remove calls change that same list
        // object.
        m_taggedIOMap.put(type, beans);
    }

    /**
     * Remove a bean from a list
     *
     * @param type
     *            - e.g. TaggedIOContainer.IO (or another IOType)
     * @param bean
     *            - a bean reference (not a copy) of a bean representing the
     *              IO resource.
     */
    public void remove(IOType type, Object bean) {
        // Creates an empty list for the type if none exists yet, so removing from an unknown type
        // never meets a null list.
        List<Object> beanList = get(type);
        int index = beanList.indexOf(bean);

        beanList.remove(index);
    }

    /**
     * Remove a list from the list container
     *
     * @param type
     *            - e.g. TaggedIOContainer.IO (or another IOType)
     */
    public void removeAll(IOType type) {
        m_taggedIOMap.remove(type);
    }

    /**
     * Set the container to an initial default (empty) state.
     */
    public void clear() {
        m_taggedIOMap.clear();
        m_currentTags.clear();
        m_taggedIOInfoBits.clear();
    }

    /**
     * Get a list representing an IO resource type.
     *
     * @param type
     *            - e.g. TaggedIOContainer.IO (or another IOType)
     * @return List<Object> stored for the type specified; an empty list is
     *          created and stored if none exists yet.
     */
    public List<Object> get(IOType type) {
        List<Object> list;

        // Lookup has a side effect: asking for a missing type stores a new empty list, which also
        // grows m_taggedIOMap.
        if (m_taggedIOMap.containsKey(type)) {
            list = m_taggedIOMap.get(type);
        } else {
            list = new ArrayList<Object>();
            updateAll(type, list);
        }

        return list;
    }

    /**
     * Get all load source related values in a List of <code>ValueDescriptor</code>
     *   objects.
     */
    public List<ValueDescriptor> getLoadSourceDescriptorsList() {

        List<Object> list = this.get(IOType.VIO);
        // The capacity is only a sizing hint and does not limit how many entries can be added.
        List<ValueDescriptor> descrList = new ArrayList<ValueDescriptor>(m_taggedIOMap.size() + 1);

        // None comes first so it is the first choice offered.
        descrList.add(m_none);
        descrList.addAll(makeIODescriptors(true));

        // Each VIO entry uses the slot number in decimal as its value. For slot 5 the value is "5"
        // and the name is VIO_DESC followed by "Slot 5" (the fallback pattern).
        for (Object partialBean : list) {

            PIVirtualSlotDataBean bean = (PIVirtualSlotDataBean) partialBean;

            String value = bean.getSlotNumber().toString();
            String temp = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle",
                    "SLOT", "Slot {0}", new String[] { value });
            String name = VIO_DESC + " " + temp;
            ValueDescriptor descr = new ValueDescriptor(value, name);
            descr.setUserObject(bean);
            descrList.add(descr);
        }

        return descrList;

    }

    /**
     * Get all alternate load source values in a List of <code>ValueDescriptor</code>
     *   objects.  Current population includes None, IO, IO_DESIRED and VIO from the data.
     */
    public List<ValueDescriptor> getAlternateLoadSourceDescriptorsList() {

        List<Object> list = this.get(IOType.VIO);
        List<ValueDescriptor> descrList = new ArrayList<ValueDescriptor>(m_taggedIOMap.size() + 1);

        descrList.add(m_none);
        descrList.addAll(makeIODescriptors(true));
        // Unlike the primary list, this one also offers desired IO slots, placed after the
        // assigned IO slots.
        descrList.addAll(makeIODescriptors(false));

        for (Object partialBean : list) {

            PIVirtualSlotDataBean bean = (PIVirtualSlotDataBean) partialBean;

            String value = bean.getSlotNumber().toString();
            String temp = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle",
                    "SLOT", "Slot {0}", new String[] { value });
            String name = VIO_DESC + " " + temp;
            ValueDescriptor descr = new ValueDescriptor(value, name);
            descr.setUserObject(bean);
            descrList.add(descr);
        }

        return descrList;

    }

    /**
     * Get all console connection values in a List of <code>ValueDescriptor</code>
     *   objects.
     *
     */
    public List<ValueDescriptor> getConsoleDescriptorsList() {
        List<ValueDescriptor> descrList = new ArrayList<ValueDescriptor>();

        // The order is HMC, then LHEA ports, then IO slots. No None entry is offered for the
        // primary console.
        descrList.addAll(m_consoleTypes);
        descrList.addAll(makeLHEADescriptors());
        descrList.addAll(makeIODescriptors(true));

        return descrList;

    }

    /**
     * Get all alternate console connection values in a List of <code>ValueDescriptor</code>
     *   objects.  Current population includes None and IO from the data.
     *
     */
    public List<ValueDescriptor> getAlternateConsoleDescriptorsList() {

        List<ValueDescriptor> descrList = new ArrayList<ValueDescriptor>(m_taggedIOMap.size() + 1);

        descrList.add(m_none);
        descrList.addAll(makeIODescriptors(true));

        return descrList;

    }

    /**
     * Get all ECS values in a List of <code>ValueDescriptor</code>
     *   objects.  Current population includes none and IO from the data.
     *
     */
    public List<ValueDescriptor> getEcsDescriptorsList() {
        // ECS offers exactly the same choices as the alternate console.
        return getAlternateConsoleDescriptorsList();
    }

    /**
     * Get all load source related values
     */
    public ValueDescriptor[] getLoadSourceDescriptors() {
        List<ValueDescriptor> l = this.getLoadSourceDescriptorsList();
        return l.toArray(new ValueDescriptor[l.size()]);
    }

    /**
     * Get all alternate load source related values
     */
    public ValueDescriptor[] getAlternateLoadSourceDescriptors() {
        List<ValueDescriptor> l = this.getAlternateLoadSourceDescriptorsList();
        return l.toArray(new ValueDescriptor[l.size()]);
    }

    /**
     * Get all console related values
     */
    public ValueDescriptor[] getConsoleDescriptors() {
        List<ValueDescriptor> l = this.getConsoleDescriptorsList();
        return l.toArray(new ValueDescriptor[l.size()]);
    }

    /**
     * Get all alternate console related values
     */
    public ValueDescriptor[] getAlternateConsoleDescriptors() {
        List<ValueDescriptor> l = this.getAlternateConsoleDescriptorsList();
        return l.toArray(new ValueDescriptor[l.size()]);
    }

    /**
     * Get all ecs related values
     */
    public ValueDescriptor[] getEcsDescriptors() {
        return this.getAlternateConsoleDescriptors();
    }

    /**
     * Get the object currently tagged with the TaggedIOType specified.
     *
     * @param type
     *            - the purpose for which the slot is used
     * @return Object - bean associated with the TaggedIOType specified,
     *           will return the NONE string if "None" is currently set.
     */
    public Object getTag(TaggedIOType type) {

        // Returns NONE for a cleared role and HMC or a bean otherwise. After clear() the map is
        // empty, so null comes back until the role is set again.
        return m_currentTags.get(type);

    }

    /**
     * Maps a descriptor value back to a tag. The value may be NONE, HMC, a decimal DRC index of an
     * IO slot or LHEA port, or a VIO slot number. If nothing matches, the current tag is left
     * unchanged.
     */
    public void setTagByDRCorSlotorPort(TaggedIOType type, String input) {

        HMCLogger.info(
                "GUI_SERVER",
                "IOCNTNER",
                "setTagByDRCorSlotorPort desc: " + input);

        //
        // First we test for NONE or HMC
        //
        if (input.equals(NONE)) {
            clearTag(type);
            return;
        }
        // HMC is accepted only for CONSOLE. For any other role the text fails to parse below, and
        // the tag is cleared.
        if (input.equals(HMC) && type.equals(TaggedIOType.CONSOLE)) {
            setTag(type, HMC);
            return;
        }

        try {
            //
            // First assume it is VIO_DESC, IO or LHEA Port
            //
            int dec = Integer.parseInt(input);

            // Numbers of 0xFFFF (65535) or more are treated as DRC indexes, and smaller ones as
            // VIO slot numbers. "5" selects VIO slot 5, and "65536" is matched against the IO and
            // LHEA DRC indexes.
            if (dec >= 0xFFFF) {
                //
                // This looks like a drcIndex value, so check
                // IO or LHEA
                //
                for (PIIOSlotDataBean ioBean : (List<PIIOSlotDataBean>) (List<?>) get(IOType.IO)) {

                    int ioDrc;

                    try {
                        // IO slot DRC indexes are compared as decimal strings. A bean whose index
                        // does not parse is skipped.
                        ioDrc = Integer.parseInt(ioBean.getDrcIndex());

                        if (ioDrc == dec) {
                            setTag(type, ioBean);
                            break;
                        }

                    } catch (NumberFormatException ne) {
                        ne.printStackTrace();
                    }

                }

                // The LHEA loop runs even after an IO match, so a matching LHEA port replaces the
                // IO tag.
                for (LHEAEntry lheaEntry : (List<LHEAEntry>) (List<?>) get(IOType.HEA)) {
                    int lheaDrc;
                    try {
                        // LHEA DRC indexes are held in hex, so "10000" becomes 65536 and matches
                        // the decimal value produced by makeLHEADescriptors.
                        lheaDrc = Integer.valueOf(lheaEntry.getLogicalPortDrcIndex(), 16);

                        if (lheaDrc == dec) {
                            setTag(type, lheaEntry);
                            break;
                        }

                    } catch (NumberFormatException ne) {
                        ne.printStackTrace();
                    }

                }

            } else {

                // Just check value as VIO Slot
                //
                for (PIVirtualSlotDataBean vioBean : (List<PIVirtualSlotDataBean>) (List<?>) get(IOType.VIO)) {

                    // There is no break here, so if several VIO slots share the number, the last
                    // one in the list ends up tagged.
                    if (vioBean.getSlotNumber().intValue() == dec) {
                        setTag(type, vioBean);
                    }

                }
            }

        } catch (NumberFormatException ne) {
            // Input that is not a number clears the tag.
            ne.printStackTrace();
            clearTag(type);
            return;
        }
    }

    /**
     * Set the tag on the bean for the TaggedIOType specified
     *
     * @param type
     *            - the purpose for which the slot is used
     * @param bean
     *            - bean associated with the TaggedIOType specified
     */
    public void setTag(TaggedIOType type, Object bean) {

        // NONE is routed to clearTag, so the role's bit is reset to false rather than set by the
        // type checks below.
        if (bean.equals(NONE)) {
            //
            // clearTag will set the proper tag and the bitSet setting so we are done
            //
            clearTag(type);
            return;
        }

        m_currentTags.put(type, bean);

        //
        // Fix taggedIOInfo bits
        //
        if (type == TaggedIOType.LOAD_SOURCE) {
            // Bit 0 is true when the load source is anything other than a physical IO slot, for
            // example a virtual slot.
            m_taggedIOInfoBits.set(0, !(bean instanceof PIIOSlotDataBean));
        } else if (type == TaggedIOType.ALT_LOAD_SOURCE) {
            m_taggedIOInfoBits.set(1, !(bean instanceof PIIOSlotDataBean));
        } else if (type == TaggedIOType.CONSOLE) {
            HMCLogger.info(
                    "GUI_SERVER",
                    "IOCNTNER",
                    "setTag bean: " + bean);

            // Bit is set unless the console is an IO slot or an LHEA port
            if (bean.equals(HMC)) {
                m_taggedIOInfoBits.set(2, false);
            }

            // This if/else decides bit 2 whatever the HMC check above did.
            if (bean instanceof PIIOSlotDataBean || bean instanceof LHEAEntry) {
                m_taggedIOInfoBits.set(2, false);
            } else {
                m_taggedIOInfoBits.set(2, true);
            }

            HMCLogger.info(
                    "GUI_SERVER",
                    "IOCNTNER",
                    "setTag m_taggedIOInfoBits: " + m_taggedIOInfoBits);

        } else if (type == TaggedIOType.ALT_CONSOLE) {

            // Bit 3 follows the same rule as bits 0 and 1: true unless the tag is a physical IO
            // slot.
            m_taggedIOInfoBits.set(3, !(bean instanceof PIIOSlotDataBean));

        } else if (type == TaggedIOType.ECS) {
            HMCLogger.info(
                    "GUI_SERVER",
                    "IOCNTNER",
                    "setTag Bean ofr ECS: " + bean);

            // Bit 4 is false for a physical IO slot or an LHEA port and true for anything else.
            if (bean instanceof PIIOSlotDataBean || bean instanceof LHEAEntry) {
                m_taggedIOInfoBits.set(4, false);
            } else {
                m_taggedIOInfoBits.set(4, true);
            }
        }

    }

    /**
     * Clear the tag on the TaggedIOType specified
     *
     * @param type
     *            - the purpose for which the slot is used
     */
    public void clearTag(TaggedIOType type) {

        // Stores NONE instead of removing the entry, so getTag reports "None" rather than null.
        m_currentTags.put(type, NONE);

        if (type == TaggedIOType.LOAD_SOURCE) {
            m_taggedIOInfoBits.set(0, false);
        } else if (type == TaggedIOType.ALT_LOAD_SOURCE) {
            m_taggedIOInfoBits.set(1, false);
        } else if (type == TaggedIOType.CONSOLE) {
            m_taggedIOInfoBits.set(2, false);
        } else if (type == TaggedIOType.ALT_CONSOLE) {
            m_taggedIOInfoBits.set(3, false);
        } else if (type == TaggedIOType.ECS) {
            m_taggedIOInfoBits.set(4, false);
        }

    }

    /**
     * Get the lists wrapped up in a <code>List<Boolean></code> Object
     *
     */
    public Boolean[] getTaggedIOInfo() {

        // Always returns exactly six values, one for each of bits 0 to 5. This class never sets
        // bit 5, so that value stays false.
        List<Boolean> bitListInt = new ArrayList<Boolean>(m_taggedIOInfoBits.size());

        for (int i = 0; i < 6; i++) {
            bitListInt.add(m_taggedIOInfoBits.get(i) ? Boolean.TRUE : Boolean.FALSE);
        }

        HMCLogger.info(
                "GUI_SERVER",
                "IOCNTNER",
                "getTaggedIOInfo() bits: " + bitListInt);
        List<Boolean> bitList = bitListInt;

        return bitList.toArray(new Boolean[bitList.size()]);

    }

    /**
     * Returns the drcIndex associate with the enum (by determining what is
     * currently taggoed for that enum type), primarily used to get the drcIndex
     * for slots: LOAD_SOURCE, ALT_LOAD_SOURCE, CONSOLE, ALT_CONSOLE, ECS
     *
     * @param taggedType
     *            - the enum
     * @return long - the drcIndex associated with hte type specified
     */
    public long getDrcIndex(TaggedIOType taggedType) {
        // Virtual slots give their slot number, IO slots their decimal DRC index and LHEA ports
        // their hex DRC index converted, so "10000" gives 65536. HMC gives 1. A null or unparsable
        // index, or NONE, gives 0.
        Object tag = getTag(taggedType);

        if (tag instanceof PIVirtualSlotDataBean) {
            return ((PIVirtualSlotDataBean) tag).getSlotNumber().longValue();
        } else if (tag instanceof PIIOSlotDataBean) {
            String drcIndex = ((PIIOSlotDataBean) tag).getDrcIndex();
            try {
                if (drcIndex == null) {
                    return 0;
                } else {
                    return Long.parseLong(drcIndex);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        } else if (tag instanceof LHEAEntry) {
            String drcIndex = ((LHEAEntry) tag).getLogicalPortDrcIndex();
            try {
                if (drcIndex == null) {
                    return 0;
                } else {
                    return (Integer.valueOf(drcIndex, 16)).longValue();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (HMC.equals(tag)) {
            return 1L;
        }
        return 0;
    }

    /**
     * toString method for debugging
     *
     */
    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();

        buf.append("TaggedIOContainer m_currentTags: ");
        buf.append(m_currentTags);
        buf.append("    ");
        buf.append("m_taggedIOInfoBits: ");
        buf.append(m_taggedIOInfoBits);

        return buf.toString();
    }

    // Fixed console types offered ahead of the LHEA and IO entries
    private void buildConsoleTypes() {
        m_consoleTypes.add(new ValueDescriptor(HMC, HMC));

    }

    // Method to set up the bitset data.  This need to be invoked on instantiation
    private void setTags() {
        // Runs after buildConsoleTypes. Every role starts as NONE except the console, which starts
        // as HMC.
        this.setTag(TaggedIOType.LOAD_SOURCE, NONE);
        this.setTag(TaggedIOType.ALT_LOAD_SOURCE, NONE);
        this.setTag(TaggedIOType.CONSOLE, HMC);
        this.setTag(TaggedIOType.ALT_CONSOLE, NONE);
        this.setTag(TaggedIOType.ECS, NONE);
    }

    /**
     * true reads the assigned IO list, false the desired IO list. The value is the DRC index
     * string exactly as stored, which setTagByDRCorSlotorPort parses as decimal.
     */
    private List<ValueDescriptor> makeIODescriptors(boolean assigned) {
        List<Object> list =
                this.get(assigned ? TaggedIOContainer.IOType.IO : TaggedIOContainer.IOType.IO_DESIRED);
        List<ValueDescriptor> descrList = new ArrayList<ValueDescriptor>(list.size());

        for (Object partialBean : list) {

            PIIOSlotDataBean bean = (PIIOSlotDataBean) partialBean;

            String value = bean.getDrcIndex();
            String name = bean.getDrcName() + " " + bean.getBestKnownDescription();
            ValueDescriptor descr = new ValueDescriptor(value, name);
            descrList.add(descr);
        }

        return descrList;

    }

    private List<ValueDescriptor> makeLHEADescriptors() {
        List<Object> list = this.get(TaggedIOContainer.IOType.HEA);
        List<ValueDescriptor> descrList = new ArrayList<ValueDescriptor>(list.size());

        for (Object partialBean : list) {

            LHEAEntry bean = (LHEAEntry) partialBean;

            // LHEA DRC Index is stored in hex, but should be displayed in decimal
            String value = Integer.valueOf(bean.getLogicalPortDrcIndex(), 16).toString();
            String temp = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "LHEA_PORT_DESC",
                    "Logical Port {0}", new Object[] { bean.getLogicalPortId() });
            String name = LHEA_DESC + ": " + bean.getPhysicalLocation() + " (" + temp + ")";
            ValueDescriptor descr = new ValueDescriptor(value, name);
            descrList.add(descr);
        }

        return descrList;

    }

    /**
     * Sets I/O slot data for container.
     *
     * @param ioSlotDataBeans
     */
    public void setFullSystemIoSlots(List<PIIOSlotDataBean> ioSlotDataBeans) {
        this.ioSlotDataBeans = ioSlotDataBeans;
    }

    /**
     * Replaces the IO list with a copy of the full system I/O slots.
     *
     * @param isFullSystemProfile
     *            - not used
     */
    public void setFullSystemProfile(boolean isFullSystemProfile) {
        // The IO list becomes a copy, so add and remove on IO leave the full-system list
        // untouched. setFullSystemIoSlots must first have supplied a non-null list.
        List<Object> list = new ArrayList<Object>(ioSlotDataBeans.size());
        list.addAll(ioSlotDataBeans);

        this.updateAll(TaggedIOContainer.IOType.IO, list);
    }

}
