package com.ibm.hsc.common.util;

/**
 * This class is used to save information about the Partition.
 * 
 */

public class PartitionInfo {

    /**
     * Fields are set only in the constructor; there are no setters.
     */
    private String  name        = null;
    private String  userName    = null;
    private boolean isRunning   = false;
    
    public PartitionInfo(String partitionName, boolean running, String usersName) {
        
        this.name = partitionName;
        this.isRunning = running;
        this.userName = usersName;
    }
    
    public String getName() {

        return this.name;
    }
    
    public String getUserName() {
        return this.userName;
    }
      
    public boolean getIsRunning() {
        return this.isRunning;
    }
    
    // Returns the part of the string before the first '*', or null if there is none
    public static String getSlotId(String lpar) {
        
        
        int starPos = 0;
        String slotId = null;
        if(lpar != null) {
            // 0x2a is '*'. For "12*lp1" the result is "12", a leading '*' gives "", and no '*'
            // gives null.
            starPos = lpar.indexOf(0x2a);
            if( starPos != -1 )
            {
                slotId = lpar.substring( 0, starPos );
            }
        }
        return slotId;
        
    }
    
     /**
     * To String returns a readable representation of the object
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        
    // Null fields print as the literal "null".
    StringBuffer buf = new StringBuffer();
    
    buf.append("(");
    
    buf.append("name = ");
    if( this.name != null ) {
        buf.append( this.name );
    } else {
        buf.append( "null" );
    }
    
    buf.append(", ");    
    buf.append("isRunning = ");
    buf.append(this.isRunning);
    buf.append(", ");

    buf.append("userName = ");
    if( this.userName != null) {
        buf.append( this.userName );
    } else {
        buf.append( "null");
    }
    
    buf.append(")");
    
    return buf.toString();
    
    }

}
