/*
 * Singleton helper that compares two snapshots of an RClientObject and reports which property
 * values differ. One form returns a Hashtable that maps each changed property name to its new
 * value, and it can turn unsigned CIM integers into Java Short, Integer and Long. The other form
 * returns a Vector of PropertyChangeEvent holding both the new and the old value, with the object
 * id as the event source. Both walk the property names of the new object, or of the old one when
 * the new object is null, and the event form can instead be limited to a given set of names.
 */
package com.ibm.hsc.rep.client;

import java.beans.PropertyChangeEvent;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class RClientHelper {
    /**
     * Created lazily by getInstance, which is synchronized so that concurrent first calls share
     * one instance.
     */
    private static RClientHelper sHelper_ = null;

    private RClientHelper() {
    }

    public static synchronized RClientHelper getInstance() {
        if (sHelper_ == null) {
            sHelper_ = new RClientHelper();
        }
        return sHelper_;
    }

    /**
     * Throws, so the single instance cannot be duplicated by cloning.
     */
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    /**
     * Records new values only: a property is skipped when its new value is null, is an Error, or
     * equals the old value, so removed properties get no entry and a null newObj yields an empty
     * table.
     */
    public Hashtable getChangedProperties(RClientObject newObj, RClientObject oldObj, boolean convertUnsigned) {
        Hashtable changedProperties = new Hashtable();
        if( newObj == null && oldObj == null ) return changedProperties;    // quick exit

        Object value1 = null;
        Object value2 = null;
        Enumeration allPropertyNames = null;
        if( newObj != null ) allPropertyNames = newObj.getAllPropertyNames();
        else allPropertyNames = oldObj.getAllPropertyNames();

        while( allPropertyNames.hasMoreElements() ) {
            String propertyName = (String)allPropertyNames.nextElement();
            value1 = null;
            value2 = null;
            if( newObj != null ) value1 = newObj.getProperty(propertyName);
            if( oldObj != null ) value2 = oldObj.getProperty(propertyName);
            if( null == value1 && null == value2 ) continue;
            else {
                if( value1 instanceof Error ) continue;
                if( value1 == null ) continue;
                else if( value1.equals(value2) ) continue;
            }
            if( convertUnsigned ) {
                // Widens each unsigned type into the next larger signed Java type so that its full
                // range fits; for example, an UnsignedInt8 of 200 becomes Short 200, and an
                // UnsignedInt32 of 4000000000 becomes a Long.
                if( value1 instanceof UnsignedInt8 ) {
                    short val = ((UnsignedInt8)value1).shortValue();
                    changedProperties.put(propertyName, new Short(val));
                } else if( value1 instanceof UnsignedInt16 ) {
                    int val = ((UnsignedInt16)value1).intValue();
                    changedProperties.put(propertyName, new Integer(val));
                } else if( value1 instanceof UnsignedInt32 ) {
                    long val = ((UnsignedInt32)value1).longValue();
                    changedProperties.put(propertyName, new Long(val));
                } else changedProperties.put(propertyName, value1);
            } else changedProperties.put(propertyName, value1);
        }
        return changedProperties;
    }
    
    /**
     * When properties is non-null, only those names are checked, including names the objects lack;
     * otherwise every property name of newObj, or of oldObj if newObj is null, is checked.
     */
    public Vector getChangedProperties(Set properties, RClientObject newObj, RClientObject oldObj) {
        boolean isSameId = haveSameObjectId(newObj, oldObj);
        Vector result = new Vector();
        if( ! isSameId ) return result;     // quick exit. don't try to compare properties when objects have different ids.
        if( newObj == null && oldObj == null ) return result;    // quick exit

        Enumeration allPropertyNames = null;
        Object objectId = null;
        // The object id becomes the event source and is taken from whichever object is present.
        if( newObj != null ) objectId = newObj.getObjectId();
        else {
            if( oldObj != null ) objectId = oldObj.getObjectId();
            else objectId = "UNKNOWN";
        }
        if( properties != null ) {
            String propertyName = null;
            for( Iterator iter = properties.iterator(); iter.hasNext(); ) {
                propertyName = (String)iter.next();
                if( properties.contains(propertyName) ) addChangedProperty(objectId, propertyName, newObj, oldObj, result);
            }
        } else {
            if( newObj != null ) allPropertyNames = newObj.getAllPropertyNames();
            else allPropertyNames = oldObj.getAllPropertyNames();
            String propertyName = null;
            while( allPropertyNames.hasMoreElements() ) {
                propertyName = (String)allPropertyNames.nextElement();
                addChangedProperty(objectId, propertyName, newObj, oldObj, result);
            }
        }

        return result;
    }

    /**
     * When one side is missing, a non-null value on the other side is reported with null in the
     * missing slot; for example, a deleted object yields events whose new value is null and whose
     * old value is the last known value.
     */
    private void addChangedProperty(Object objectId, String propertyName, RClientObject newObj, RClientObject oldObj, Vector result) {
        Object propertyValueNew = null;
        Object propertyValueOld = null;
        Object propertyValue = null;
        if( newObj == null ) {
            propertyValue = oldObj.getProperty(propertyName);
            if( propertyValue != null ) {
                PropertyChangeEvent pce = new PropertyChangeEvent(objectId, propertyName, propertyValueNew, propertyValue);
                result.add(pce);
            }
        } else if( oldObj == null ) {
            propertyValue = newObj.getProperty(propertyName);
            if( propertyValue != null ) {
                PropertyChangeEvent pce = new PropertyChangeEvent(objectId, propertyName, propertyValue, propertyValueOld);
                result.add(pce);
            }
        } else {
            propertyValueNew = newObj.getProperty(propertyName);
            propertyValueOld = oldObj.getProperty(propertyName);
            addChangedPropertyValue(objectId, propertyName, propertyValueNew, propertyValueOld, result);
        }
    }

    /**
     * A change from null or to null counts as a change; two equal non-null values do not.
     */
    private void addChangedPropertyValue(Object objectId, String propertyName, Object newPropertyValue, Object oldPropertyValue, Vector result) {
        boolean isChanged = false;
        if( newPropertyValue == null && oldPropertyValue == null ) return;       // quick exit
        else if( newPropertyValue == null && oldPropertyValue != null ) {
            isChanged = true;
        } else if( newPropertyValue != null && oldPropertyValue == null ) {
            isChanged = true;
        } else if( newPropertyValue.equals(oldPropertyValue) ) {
            isChanged = false;
        } else isChanged = true;
        // Arrays use identity equals, so two separate arrays with the same elements, such as
        // {"a","b"} and {"a","b"}, first count as changed and are then reset here by comparing
        // them as lists.
        if( newPropertyValue instanceof Object[] && oldPropertyValue instanceof Object[] ) {
            List nl = Arrays.asList((Object[])newPropertyValue);
            List ol = Arrays.asList((Object[])oldPropertyValue);
            if( nl.equals(ol) ) isChanged = false;
        }
        if( isChanged ) {
            PropertyChangeEvent pce = new PropertyChangeEvent(objectId, propertyName, newPropertyValue, oldPropertyValue);
            result.add(pce);
        }
    }
    
    private boolean haveSameObjectId(RClientObject newObj, RClientObject oldObj) {
        // object ids are not compared; all objects are treated as the same
        return true;
    }

}
