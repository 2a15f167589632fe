/*
 * Wraps a PropertyBean limited to the keys Status and Time, storing an int status and a long time
 * as boxed Integer and Long values that the getters unbox.
 */
package com.ibm.hsc.client.migration;

import com.ibm.hsc.common.util.PropertyBean;

/**
 * <p>PIMigStatusBean.java</p>
 * 
 * <p>PIMigStatusBean class holds migration progress status and time information.</p>
 */ 
class PIMigStatusBean extends PropertyBean {
    public static final String Status = "Status";
    public static final String Time = "Time";
    
    /**
     * Key list passed to the PropertyBean constructor; every accessor below uses one of these two
     * names.
     */
    public static final String[] MigStatusKeys = {
        Status,
        Time
    };
    
    /**
     * Private, so instances come only from newInstance.
     */
    private PIMigStatusBean() { super(MigStatusKeys); };
    
    public static PIMigStatusBean newInstance() {
        return new PIMigStatusBean();
    }

    public int getStatus() {
        // The cast expects an Integer, which setStatus stores; a value of another type throws
        // ClassCastException.
        return ((Integer)this.getProperty(Status)).intValue();
    }
    
    public int getStatus(int ix) {
        return ((Integer)this.getProperty(Status, ix)).intValue();
    }
    
    public long getTime() {
        // Likewise expects the Long that setTime stores.
        return ((Long)this.getProperty(Time)).longValue();
    }
    
    public long getTime(int ix) {
        return ((Long)this.getProperty(Time, ix)).longValue();
    }
    
    public void setStatus(int val) {
        this.setProperty(Status, new Integer(val));
    }
    
    /**
     * The indexed forms pass ix to PropertyBean unchanged.
     */
    public void setStatus(int val, int ix) {
        this.setProperty(Status, new Integer(val), ix);
    }
    
    public void setTime(long val) {
        this.setProperty(Time, new Long(val));
    }
    
    public void setTime(long val, int ix) {
        this.setProperty(Time, new Long(val), ix);
    }
    
}
