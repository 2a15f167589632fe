package com.ibm.p2v.viewer.util.converter;

import com.ibm.p2v.csdml.data.AuditLog;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.data.SystemObject;
import com.ibm.p2v.viewer.csdmlbeans.annotation.Annotation;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Backplane;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Card;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Drive;
import com.ibm.p2v.viewer.csdmlbeans.hardware.EthernetPort;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterPhysicalPort;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Slot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.HostEthernetAdapterLogicalPort;
import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.properties.SystemPlanViewerProps;
import com.ibm.p2v.viewer.table.TableRow;
import com.ibm.p2v.viewer.util.HardwareUtils;
import com.ibm.p2v.viewer.util.MRI;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public abstract class UtilsConverter {
    public static final String COPYRIGHT = "(C)Copyright Example Corp. 2007";

    /**
     * TableID - generates a formated unique table row id
     *
     * @param  parent - the parent object
     * @param  obj - the object that is currently being processed
     * @param  suffix - additional data to make the id unique
     * @return String - the unique row id
     */
    public static String TableID(Object parent, SystemObject obj, String suffix) {
        // Every logging call is guarded at level 2, so the argument arrays are only built when
        // tracing is on.
        if (Logging.isLoggable(2)) Logging.entry(UtilsConverter.class, "TableID", new Object[] { parent, obj, suffix }, 2);
        String retval = "";
        if (parent!=null)
            retval += parent.hashCode() + "-";
        if (obj!=null)
        {
        	try
        	{
        		// Numeric IDs are normalized through int parsing, so "007" contributes "7". For
        		// example, a parent hash of 42, ID "007" and suffix "a" give "42-7-a".
        		retval += Integer.parseInt(obj.getID())+"-";
        	}
        	catch (NumberFormatException nfe)
        	{
        		// If the objects ID cannot be parsed to int then just copy it in.
        		retval += obj.getID()+"-";
        	}
        }
        retval += suffix;
        if (Logging.isLoggable(2)) Logging.exit(UtilsConverter.class, "TableID", retval, 2);
        return retval;
    }

    public static String YesNo(Boolean bool) {
        if (Logging.isLoggable(2)) Logging.entry(UtilsConverter.class, "YesNo", bool, 2);
        // A null Boolean is shown as "no".
        String retval = (bool == null || !bool.booleanValue()) ? MRI.s("no") : MRI.s("yes");
        if (Logging.isLoggable(2)) Logging.exit(UtilsConverter.class, "YesNo", retval, 2);
        return retval;
    }

    public static String StringOrNbsp(String str) {
        if (Logging.isLoggable(2)) Logging.entry(UtilsConverter.class, "StringOrNbsp", str, 2);
        // "&nbsp;" keeps an empty HTML table cell rendered with its borders.
        String retval = (str != null) ? str : "&nbsp;";
        if (Logging.isLoggable(2)) Logging.exit(UtilsConverter.class, "StringOrNbsp", retval, 2);
        return retval;
    }

    /**
     * PadNum - pads a number out into a String with a specified length.
     *
     * @param  long number - the number to trun into a padded String.
     * @param  int width - the size the number should.
     * @return String - the String representation of the number.
     */
    public static String PadNum(long num, int width) {
        if (Logging.isLoggable(2)) Logging.entry(UtilsConverter.class, "PadNum", new Object[] { new Long(num), new Integer(width) }, 2);
        String str = Long.toString(num);
        // Zeros are only added, never removed. For example, PadNum(7, 2) gives "07", while
        // PadNum(123, 2) stays "123".
        while (str.length() < width)
            str = "0" + str;
        if (Logging.isLoggable(2)) Logging.exit(UtilsConverter.class, "PadNum", str, 2);
        return str;
    }

    /**
     * SortableSlot - prepends the slot label, with its number part zero padded,
     * as a comment to the label to make sorting possible
     *
     * @param  String str - the label of the slot
     * @return String - the formated string, or null if str is null
     */
    public static String SortableSlot(String str) {
        if (Logging.isLoggable(2)) Logging.entry(UtilsConverter.class, "SortableSlot", new Object[] { str }, 2);
        if (str == null)
            return null;
        int num_begin;
        for (num_begin = 0; num_begin < str.length(); num_begin++)
            if (Character.isDigit(str.charAt(num_begin)))
                break;
        String retval = str.substring(0, num_begin);
        // Everything from the first digit to the end must parse as an int. A label with no digit
        // keeps its whole text as the prefix and gets no number part.
        if (num_begin < str.length())
            retval = retval + PadNum(Integer.parseInt(str.substring(num_begin)), 2);
        // The padded label is wrapped in an HTML comment ahead of the visible text, so a plain
        // string sort orders slots by number while the page still shows the original label. For
        // example, "C3" becomes "<!--C03-->C3" and sorts before "<!--C10-->C10".
        retval = "<!--" + retval + "-->" + str;
        if (Logging.isLoggable(2)) Logging.exit(UtilsConverter.class, "SortableSlot", retval, 2);
        return retval;
    }

    /**
     * Size - formats a size followed by its (localized, if available) unit label
     *
     * @param  Integer size - the size value
     * @param  String units - the units of the size
     * @return String - the formated string, or null if size is null
     */
    public static String Size(Integer size, String units) {
        if (Logging.isLoggable(2)) Logging.entry(UtilsConverter.class, "Size", new Object[] { size, units }, 2);
        if (size == null)
            return null;
        long sizeInBytes = size.longValue();
        try
        {
            // units must not be null. Unit names are matched case-sensitively, and any other unit
            // leaves the value as given.
            if (units.equals("KB")) sizeInBytes *= 1024l; else
                if (units.equals("MB")) sizeInBytes *= 1024l*1024l; else
                if (units.equals("GB")) sizeInBytes *= 1024l*1024l*1024l; else
                if (units.equals("TB")) sizeInBytes *= 1024l*1024l*1024l*1024l;
        }
        catch (ArithmeticException o)
        {
            sizeInBytes = Long.MAX_VALUE;
        }
        // The label is looked up under a key such as "Metric_MB". If no such key exists, the raw
        // unit text is used. The returned text always shows the size as passed, in its own units.
        String mriResolveUnits = "Metric_" + units;
        String unitsConv = (MRI.keyExists(mriResolveUnits)) ? MRI.s(mriResolveUnits) : units;
        String retval = size.toString() + " " + unitsConv;
        if (Logging.isLoggable(2)) Logging.exit(UtilsConverter.class, "Size", retval, 2);
        return retval;
    }

    /**
     * LocationCode
     *
     * @param  Slot slot - the Slot object
     * @return String value of the Location Code
     */
    public static String LocationCode(Slot slot) {
        if (Logging.isLoggable(2)) Logging.entry(UtilsConverter.class, "LocationCode", slot, 2);
        String retval = "";
        if (slot != null) {
            retval = slot.getPropValue_number();
            // The slot's parent is taken to be a Backplane, and the Backplane's parent a Unit. A
            // full result reads "unitName|backplaneName-slotNumber". A missing level just leaves
            // that prefix off.
            Backplane bp = (Backplane)slot.getParent();
            if (bp != null) {
                retval = bp.getPropValue_name() + "-" + retval;
                Unit unit = (Unit)bp.getParent();
                if (unit != null)
                	retval = HardwareUtils.getUnitPreferedName(unit) + "|" + retval;
            }
        }
        if (Logging.isLoggable(2)) Logging.exit(UtilsConverter.class, "LocationCode", retval, 2);
        return retval;
    }

    /**
     * LocationCode specific to Card - call other LocationCode() with Card.Slot parent
     *
     * @param  Card card - the Card object
     * @return String value of the Location Code
     */
    public static String LocationCode(Card card)
    {
        if (Logging.isLoggable(2)) Logging.entry(UtilsConverter.class, "LocationCode", card, 2);
        String retval = "";
        if (card != null)
        {
            retval = LocationCode((Slot)card.getParent());
        }
        if (Logging.isLoggable(2)) Logging.exit(UtilsConverter.class, "LocationCode", retval, 2);
        return retval;
    }

    /**
     * LocationCode specific to Drive - call other LocationCode() with Drive.Slot parent
     *
     * @param  Drive drive - the Drive object
     * @return String value of the Location Code
     */
    public static String LocationCode(Drive drive)
    {
        if (Logging.isLoggable(2)) Logging.entry(UtilsConverter.class, "LocationCode", drive, 2);
        String retval = "";
        if (drive != null)
        {
            retval = LocationCode((Slot)drive.getParent());
        }
        if (Logging.isLoggable(2)) Logging.exit(UtilsConverter.class, "LocationCode", retval, 2);
        return retval;
    }

    /**
     * LocationCode specific to EthernetPort - call other LocationCode() with EthernetPort.Slot parent
     *
     * @param  EthernetPort ethernetPort - the EthernetPort object
     * @return String value of the Location Code
     */
    public static String LocationCode(EthernetPort ethernetPort)
    {
        if (Logging.isLoggable(2)) Logging.entry(UtilsConverter.class, "LocationCode", ethernetPort, 2);
        String retval = "";
        if (ethernetPort != null)
        {
            // The port's grandparent is taken to be its Slot. A non-empty port name adds "-T" plus
            // the name, for example "...-C3-T1".
            retval = LocationCode((Slot)ethernetPort.getParent().getParent());
            String portName = ethernetPort.getPropValue_portName();
            if (portName != null && portName.length() > 0)
                retval += "-"+"T"+portName;
        }
        if (Logging.isLoggable(2)) Logging.exit(UtilsConverter.class, "LocationCode", retval, 2);
        return retval;
    }

    /**
     * LocationCode specific to EthernetPort - follow reference, then call other LocationCode() with EthernetPort.Slot parent
     *
     * @param  logicalToPhysicalEthernetPort
     * @return String value of the Location Code
     */
    public static String LocationCode(com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort logicalToPhysicalEthernetPort)
    {
        if (Logging.isLoggable(2)) Logging.entry(UtilsConverter.class, "LocationCode", logicalToPhysicalEthernetPort, 2);
        if (logicalToPhysicalEthernetPort != null) {
            // A logical port with no referenced physical port yields an empty string rather than
            // null.
            EthernetPort ethernetPort = logicalToPhysicalEthernetPort.getReference_EthernetPort_physicalPort();
            if (ethernetPort != null) {
                Logging.exit(UtilsConverter.class, "LocationCode", LocationCode(ethernetPort), 2);
                return LocationCode(ethernetPort);
            }
        }
        if (Logging.isLoggable(2)) Logging.exit(UtilsConverter.class, "LocationCode", "", 2);
        return "";
    }

    /**
     * LocationCode specific to HostEthernetAdapterPhysicalPort - call other LocationCode() with the Slot
     * three levels above the port
     *
     * @param  HostEthernetAdapterPhysicalPort ethernetPort - the physical port object
     * @return String value of the Location Code
     */
    public static String LocationCode(HostEthernetAdapterPhysicalPort ethernetPort)
    {
        if (Logging.isLoggable(2)) Logging.entry(UtilsConverter.class, "LocationCode", ethernetPort, 2);
        String retval = "";
        if (ethernetPort != null)
        {
        	SystemObject parentWD = ethernetPort.getParent();
            // The Slot sits three parent levels above a host ethernet adapter physical port.
            retval = LocationCode((Slot)ethernetPort.getParent().getParent().getParent());
        }
        if (Logging.isLoggable(2)) Logging.exit(UtilsConverter.class, "LocationCode", retval, 2);
        return retval;
    }

    /**
     * LocationCode specific to HostEthernetAdapterLogicalPort - follow reference, then call other LocationCode() with HostEthernetAdapterPhysicalPort
     *
     * @param  logicalHostEthernetAdaptorPort
     * @return String value of the Location Code
     */
    public static String LocationCode(HostEthernetAdapterLogicalPort logicalHostEthernetAdaptorPort)
    {
        if (Logging.isLoggable(2)) Logging.entry(UtilsConverter.class, "LocationCode", logicalHostEthernetAdaptorPort, 2);
        if (logicalHostEthernetAdaptorPort != null) {
            // A logical host ethernet adapter port with no referenced physical port yields an
            // empty string.
            HostEthernetAdapterPhysicalPort hostEthernetAdaptor = logicalHostEthernetAdaptorPort.getReference_HostEthernetAdapterPhysicalPort();
            if (hostEthernetAdaptor!= null) {
                Logging.exit(UtilsConverter.class, "LocationCode", LocationCode(hostEthernetAdaptor), 2);
                return LocationCode(hostEthernetAdaptor);
            }
        }
        if (Logging.isLoggable(2)) Logging.exit(UtilsConverter.class, "LocationCode", "", 2);
        return "";
    }

    /**
     * IsDescendant
     *
     * @param  SystemObject child
     * @param  SystemObject parent
     * @return whether child is a descendant of any generation of parent
     */
    public static boolean IsDescendant(SystemObject child, SystemObject parent) {
        if (Logging.isLoggable(2)) Logging.entry(UtilsConverter.class, "IsDescendant", new Object[] { child, parent }, 2);
        SystemObject cur = child;
        while (cur != null) {
            // Identity is compared, not equality, and the child itself counts as its own
            // descendant. A null child always gives false.
            if (cur == parent) {
                Logging.exit(UtilsConverter.class, "IsDescendant", new Boolean(true), 2);
                return true;
            }
            cur = cur.getParent();
        }
        if (Logging.isLoggable(2)) Logging.exit(UtilsConverter.class, "IsDescendant", new Boolean(false), 2);
        return false;
    }

    public static SystemObject GetReferencingObject(SystemObject obj, Class type) {
        if (Logging.isLoggable(2)) Logging.entry(UtilsConverter.class, "GetReferencingObject", new Object[] { obj, type }, 2);
        // obj must not be null. The first referrer of the requested type, in reverse-reference
        // order, is returned. If there is none, the result is null.
        List refs = obj.getReverseRefs();

        Iterator it = (refs != null) ? refs.iterator() : null;
        while ((it != null) && (it.hasNext()))
        {
            Reference ref = (Reference)it.next();
            SystemObject referer = ref.get_systemObject();
            if (type.isInstance(referer))
            {
                Logging.exit(UtilsConverter.class, "GetReferencingObject", referer, 2);
                return referer;
            }

        }
        if (Logging.isLoggable(2)) Logging.exit(UtilsConverter.class, "GetReferencingObject", null, 2);
        return null;
    }

    public static void AttachAnnotations(TableRow row, SystemObject obj) {
        if (Logging.isLoggable(2)) Logging.entry(UtilsConverter.class, "AttachAnnotations", new Object[] { row, obj }, 2);
        // Only annotation references are read. Null or empty comments are skipped, so the row
        // gains one comment per non-empty annotation.
        List annotations = obj.getReverseRefs(Annotation.CATEGORY, Annotation.TYPE);

        Iterator it = (annotations != null) ? annotations.iterator() : null;
        while ((it != null) && (it.hasNext()))
        {
            Reference ref = (Reference)it.next();
            SystemObject annotation = ref.get_systemObject();
            String val = ((Annotation)annotation).getPropValue_comment();
            if ((val != null) && (val.length() > 0))
                row.addComment(val);
        }
        if (Logging.isLoggable(2)) Logging.exit(UtilsConverter.class, "AttachAnnotations", null, 2);
    }

    /**
     * Removes duplicate values from a delimited list and re-creates the list
     *
     * @param  String type - The string to parse
     * @param  String delimiter - The delimiter used to split the list and to re-build it
     * @return String - The re-created delimited list without duplicates.
     */
    public static String removeDuplicates(String type, String delimiter) {
        // The delimiter is a regular expression. The TreeSet both removes duplicates after
        // trimming and sorts the values. Items are rejoined with the delimiter plus two spaces.
        // For example, "b,a, b" with "," gives "a,  b".
        String strings[] = type.split(delimiter);
        java.util.TreeSet hs = new java.util.TreeSet();
        String result = "";

        for (int j = 0; strings != null && j < strings.length; j++) {
            hs.add(strings[j].trim());
        }
        Object resultArr[] = hs.toArray();
        for (int k = 0; resultArr != null && k < resultArr.length; k++) {
           if (k != 0)
               result = result + delimiter + "  ";
           result = result + resultArr[k];
        }
        return result;
    }

    /**
     * validForDeployment - returns a message if the system is not valid for deployment,
     * null otherwise
     */
    static public String validForDeployment(com.ibm.p2v.viewer.csdmlbeans.system.System sys, DataStore ds)
    {

        String token = null;

        boolean sptLast = lastTouchedBySPT(ds);
        boolean validHardware = sys.getPropValue_valid_hardware();
        boolean validVirtual = sys.getPropValue_valid_virtual();
        // A message is returned when the plan was last saved by the System Planning Tool and
        // either the hardware or the virtual part is not valid, or when it was saved elsewhere and
        // the virtual part is not valid. For example, sptLast true, valid hardware true and valid
        // virtual false gives the message; sptLast false, valid hardware false and valid virtual
        // true gives null.
        if (!(((validHardware && validVirtual) || !sptLast) && ((validVirtual) || sptLast)))
                token = MRI.s("SystValidDeploy");

        return token;

    }

    /**
     * lastTouchedByInfo - String[] containing appName, appVersion and timestamp
     *                     for the last changes to the system object.
     *
     * @param  DataStore dataStore - The datastore representing the system being viewed
     * @return String[] - information about the last change; the entries are null
     *                    if the system has no audit log
     */
    static public String[] lastTouchedByInfo(DataStore dataStore) {
        return lastTouchedByInfo(dataStore, null);
    }

    static public String[] lastTouchedByInfo(DataStore dataStore, HttpServletRequest request) {

        AuditLog logs[] = dataStore.getAuditLogArray();
        String value[] = new String[3];
        String currDate = null;
        Long currTime = null;
        Long lastTime = null;
        DateFormat df = null;

        // With a request, the date is formatted in the client's locale. Otherwise the default
        // locale is used.
        if (request != null)
            df = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, request.getLocale());
        else
            df = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL);

        for (int j = 0; logs != null && j < logs.length; j++) {

            String dateString = null;

            // An entry without an application date is dated with the current time.
            if (logs[j].getApplicationDate() == null) {
                currTime = new Long(System.currentTimeMillis());
            } else {
                currTime = new Long(logs[j].getApplicationDate());
            }
            dateString = df.format(new Date(currTime.longValue()));

            // The entry with the latest time is kept. On a tie, the earlier entry stays. With no
            // audit logs, all three entries remain null.
            if (lastTime == null || lastTime.longValue() < currTime.longValue()) {
                lastTime = currTime;
                currDate = dateString;
                value[0] = logs[j].getApplicationName();
                value[1] = logs[j].getApplicationVersion();
                if (currDate != null) {
                    value[2] = currDate.toString();
                } else {
                    value[2] = "";
                }
            }
        }
        return value;
    }

    /**
     * lastTouchedBySPT - true if system objects values were last changed by SPT
     *
     * @param  DataStore dataStore - The datastore representing the system being viewed
     * @return boolean - true if system objects values were changed by SPT or false otherwise
     */
    static public boolean lastTouchedBySPT(DataStore dataStore) {

        boolean value = false;

        String[] lastTouchedByInfo = lastTouchedByInfo(dataStore);

        // If lastTouchedByInfo is not null
        //    check if objects were last modified by the SPT.
        if (lastTouchedByInfo == null)
            value = false;
        else if ("IBM System Planning Tool".equals(lastTouchedByInfo[0]))
            value = true;

        return value;
    }

    /**
     * inSPT - true if viewer is launched within SPT
     *         false otherwise
     * @return boolean - true if viewer is launched within SPT
     *                 - false otherwise
     */
    static public boolean inSPT() {
            SystemPlanViewerProps sptp = SystemPlanViewerProps.getInstance();
            String app = sptp.getCallingApplication();
            // getCallingApplication must return a non-null value, and the match is exact and
            // case-sensitive.
            return app.equals("SPT");
    }

    /**
     * getComments(Unit unit) - Get the List of comments for the unit
     *
     * @param  Unit unit - the unit whose annotations are read
     * @return List - values are String objects
     */
    public static List getComments(Unit unit) {
        List comments = new ArrayList();
        // This uses the same filter as AttachAnnotations. The result is an empty list, never null,
        // when the unit has no comments.
        List annotations = unit.getReverseRefs(Annotation.CATEGORY, Annotation.TYPE);

        Iterator it = (annotations != null) ? annotations.iterator() : null;
        while ((it != null) && (it.hasNext()))
        {
            Reference ref = (Reference)it.next();
            SystemObject annotation = ref.get_systemObject();
            String val = ((Annotation)annotation).getPropValue_comment();
            if ((val != null) && (val.length() > 0))
                comments.add(val);
        }
        return comments;
    }
}
