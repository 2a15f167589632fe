/*
 * A PIDataBean holding migration details for partitions, keyed by the names in MIG_LPAR_INFO_KEYS.
 * Each property has two setters and two getters: one pair without an index and one pair that takes
 * an index. Each pair forwards to the matching getProperty or setProperty overload in the base
 * bean. Getters cast the stored object back to its CIM or wrapper type. Predicate methods turn raw
 * state codes and Boolean flags into plain booleans, and the long getters turn a missing value
 * into -1.
 */
package com.ibm.hsc.client.migration;

import com.ibm.hsc.client.PIDataBean;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class is a Java bean holding migration information about LPARs.
 * It extends the Java bean implementation, PIDataBean.
 * 
 * <li>MigrationState has the migration state property of the LPAR.</li>
 * <li>MigrationStatus has the migration status property of the LPAR.</li>
 */

public class PIMigLparInfoPropBean extends PIDataBean
{
    
    /**
     * Property keys; every accessor below reads or writes exactly one of these.
     */
    protected static final String KEY_LPAR_NAME = "name";
    protected static final String KEY_LPAR_ID = "lpar_id";
    protected static final String KEY_MIGRATION_STATE = "migration_state";
    protected static final String KEY_MIGRATION_LOST_CONN_STATE = "migration_lost_conn_state";
    protected static final String KEY_MIGRATION_TYPE = "migration_type";
    protected static final String KEY_CEC_NAME = "sys_name";
    protected static final String KEY_PARTNER_CEC_NAME = "partner_sys_name";
    protected static final String KEY_PARTNER_LPAR_ID = "partner_lpar_id";
    protected static final String KEY_MSP_NAME = "msp_name";
    protected static final String KEY_MSP_ID = "msp_id";
    protected static final String KEY_PARTNER_MSP_NAME = "partner_msp_name";
    protected static final String KEY_PARTNER_MSP_ID = "partner_msp_id";
    protected static final String KEY_THIS_SIDE_IS_SOURCE = "this_side_is_source";
    protected static final String KEY_STREAM_ID = "stream_id";
    protected static final String KEY_MIGRATION_STATUS = "migration_status";
    protected static final String KEY_BYTES_TRANSMITTED = "bytes_transmitted";
    protected static final String KEY_BYTES_REMAINING = "bytes_remaining";
   
    
    /**
     * Passed to the base constructor. A key missing from this list has no declared slot in the
     * bean.
     */
    protected static final String[] MIG_LPAR_INFO_KEYS =
    {
    	KEY_LPAR_NAME,
    	KEY_LPAR_ID,
    	KEY_MIGRATION_STATE,
    	KEY_MIGRATION_LOST_CONN_STATE,
    	KEY_MIGRATION_TYPE,
    	KEY_CEC_NAME,
    	KEY_PARTNER_CEC_NAME,
    	KEY_PARTNER_LPAR_ID,
    	KEY_MSP_NAME,
    	KEY_MSP_ID,
    	KEY_PARTNER_MSP_NAME,
    	KEY_PARTNER_MSP_ID,
    	KEY_THIS_SIDE_IS_SOURCE,
    	KEY_STREAM_ID,
    	KEY_MIGRATION_STATUS,
    	KEY_BYTES_TRANSMITTED,
    	KEY_BYTES_REMAINING,
    };

    /**
     * Registers the key list with PIDataBean before any accessor can run.
     */
    public PIMigLparInfoPropBean()
    {
        super(MIG_LPAR_INFO_KEYS);
    } // PIMigLparInfoPropBean
    
    /**
     * Accessor convention for this class: the overload without an index uses getProperty(key) or
     * setProperty(key, value), and the one with an index forwards the index as the last argument.
     */
    public void setLparUserDefName(String _name)
    {
        setProperty(KEY_LPAR_NAME, _name);
    } // setLparUserDefName
    
    public void setLparUserDefName(String _name, int _index)
    {
        setProperty(KEY_LPAR_NAME, _name, _index);
    } // setLparUserDefName
    
    public String getLparUserDefName()
    {
        return ( (String) getProperty(KEY_LPAR_NAME) );
    } // getLparUserDefName
    
    public String getLparUserDefName(int _index)
    {
        return ( (String) getProperty(KEY_LPAR_NAME, _index) );
    } // getLparUserDefName
 
    /**
     * IDs are kept as CIM UnsignedInt16 values. Storing any other type under this key makes
     * getLparId throw ClassCastException.
     */
    public void setLparId(UnsignedInt16 _id)
    {
        setProperty(KEY_LPAR_ID, _id);
    } // setLparId
    
    public void setLparId(UnsignedInt16 _id, int _index)
    {
        setProperty(KEY_LPAR_ID, _id, _index);
    } // setLparId
    
    public UnsignedInt16 getLparId()
    {
        return ( (UnsignedInt16) getProperty(KEY_LPAR_ID) );
    } // getLparId
    
    public UnsignedInt16 getLparId(int _index)
    {
        return ( (UnsignedInt16) getProperty(KEY_LPAR_ID, _index) );
    } // getLparId


    /**
     * The state is an UnsignedInt8 code. isLparMigrating is the only place here that interprets
     * it.
     */
    public void setMigrationState(UnsignedInt8 _migrationState)
    {
        setProperty(KEY_MIGRATION_STATE, _migrationState);
    } // setMigrationState
    
    public void setMigrationState(UnsignedInt8 _migrationState, int _index)
    {
        setProperty(KEY_MIGRATION_STATE, _migrationState, _index);
    } // setMigrationState
    
    public UnsignedInt8 getMigrationState()
    {
        return ( (UnsignedInt8) getProperty(KEY_MIGRATION_STATE) );
    } // getMigrationState
    
    public UnsignedInt8 getMigrationState(int _index)
    {
        return ( (UnsignedInt8) getProperty(KEY_MIGRATION_STATE, _index) );
    } // getMigrationState

    /**
     * Returns false when no state is stored, and true for any stored state other than 9, including
     * 0.
     */
    public boolean isLparMigrating()
    {
        UnsignedInt8 migState = (UnsignedInt8) getProperty(KEY_MIGRATION_STATE);

        if ( migState == null )
        {
        	return (false);
        }

        // state 9 means the LPAR is not migrating
        if ( migState.intValue() == 9 )
        {
        	return (false);
        }

        return(true);
    } // isLparMigrating
    
    /**
     * Indexed form of the check above with the same rule: null or 9 gives false, and everything
     * else gives true.
     */
    public boolean isLparMigrating(int _index)
    {
        UnsignedInt8 migState = (UnsignedInt8) getProperty(KEY_MIGRATION_STATE, _index);

        if ( migState == null )
        {
        	return (false);
        }

        // state 9 means the LPAR is not migrating
        if ( migState.intValue() == 9 )
        {
        	return (false);
        }

        return(true);
    } // isLparMigrating

    /**
     * The lost-connection state is a separate UnsignedInt8 code from the migration state.
     */
    public void setMigrationLostConnectionState(UnsignedInt8 _migrationLostConnectionState)
    {
        setProperty(KEY_MIGRATION_LOST_CONN_STATE, _migrationLostConnectionState);
    } // setMigrationLostConnectionState

    public void setMigrationLostConnectionState(UnsignedInt8 _migrationLostConnectionState, int _index)
    {
        setProperty(KEY_MIGRATION_LOST_CONN_STATE, _migrationLostConnectionState, _index);
    } // setMigrationLostConnectionState

    public UnsignedInt8 getMigrationLostConnectionState()
    {
        return ((UnsignedInt8) getProperty(KEY_MIGRATION_LOST_CONN_STATE));
    } // getMigrationLostConnectionState

    public UnsignedInt8 getMigrationLostConnectionState(int _index)
    {
        return ((UnsignedInt8) getProperty(KEY_MIGRATION_LOST_CONN_STATE, _index));
    } // getMigrationLostConnectionState


    /**
     * Returns true only when the stored value is exactly 255. A missing value, or any other code,
     * gives false.
     */
    public boolean isLostConnection()
    {
        UnsignedInt8 migLostConnState = (UnsignedInt8) getProperty(KEY_MIGRATION_LOST_CONN_STATE);

        if (migLostConnState == null)
        {
            return (false);
        }

        if (migLostConnState.intValue() == 255)
        {
            return (true);
        }

        return (false);
    } // isLostConnection
    
    /**
     * Indexed form of the same exact-match test on 255.
     */
    public boolean isLostConnection(int _index)
    {
        UnsignedInt8 migLostConnState = (UnsignedInt8) getProperty(KEY_MIGRATION_LOST_CONN_STATE, _index);

        if (migLostConnState == null)
        {
            return (false);
        }

        if (migLostConnState.intValue() == 255)
        {
            return (true);
        }

        return (false);
    } // isLostConnection

    /**
     * The flag is stored as a Boolean object. A null argument is handed to the base bean as is,
     * and the getter below then reports false.
     */
    public void setMigTypeActive(Boolean _isMigTypeActive)
    {
        setProperty(KEY_MIGRATION_TYPE, _isMigTypeActive);
    } // setMigTypeActive
    
    public void setMigTypeActive(Boolean _isMigTypeActive, int _index)
    {
        setProperty(KEY_MIGRATION_TYPE, _isMigTypeActive, _index);
    } // setMigTypeActive
    
    /**
     * A missing flag reads as false, so "not set" cannot be told apart from an explicit FALSE.
     * After the null check, the property is read a second time to unbox it.
     */
    public boolean isMigTypeActive()
    {
    	Boolean isMigTypeActive = (Boolean) getProperty(KEY_MIGRATION_TYPE);

        if ( isMigTypeActive == null )
        {
            return(false);
        }

        return ((Boolean) getProperty(KEY_MIGRATION_TYPE)).booleanValue();
    } // isMigTypeActive
    
    /**
     * Indexed form: the same null-to-false rule and the same second read.
     */
    public boolean isMigTypeActive(int _index)
    {
    	Boolean isMigTypeActive = (Boolean) getProperty(KEY_MIGRATION_TYPE, _index);

        if ( isMigTypeActive == null )
        {
            return(false);
        }

        return ((Boolean) getProperty(KEY_MIGRATION_TYPE, _index)).booleanValue();
    } // isMigTypeActive
    
    
    /**
     * Plain String properties follow; their getters return whatever the base bean holds, which is
     * null when nothing was set.
     */
    public void setCecName(String _name)
    {
        setProperty(KEY_CEC_NAME, _name);
    } // setCecName
    
    public void setCecName(String _name, int _index)
    {
        setProperty(KEY_CEC_NAME, _name, _index);
    } // setCecName
    
    public String getCecName()
    {
        return ( (String) getProperty(KEY_CEC_NAME) );
    } // getCecName
    
    public String getCecName(int _index)
    {
        return ( (String) getProperty(KEY_CEC_NAME, _index) );
    } // getCecName

    public void setPartnerCecName(String _name)
    {
        setProperty(KEY_PARTNER_CEC_NAME, _name);
    } // setPartnerCecName
    
    public void setPartnerCecName(String _name, int _index)
    {
        setProperty(KEY_PARTNER_CEC_NAME, _name, _index);
    } // setPartnerCecName
    
    public String getPartnerCecName()
    {
        return ( (String) getProperty(KEY_PARTNER_CEC_NAME) );
    } // getPartnerCecName
    
    public String getPartnerCecName(int _index)
    {
        return ( (String) getProperty(KEY_PARTNER_CEC_NAME, _index) );
    } // getPartnerCecName

    /**
     * The partner IDs use the same UnsignedInt16 type as getLparId, so the values can be compared
     * directly.
     */
    public void setPartnerLparId(UnsignedInt16 _id)
    {
        setProperty(KEY_PARTNER_LPAR_ID, _id);
    } // setPartnerLparId
    
    public void setPartnerLparId(UnsignedInt16 _id, int _index)
    {
        setProperty(KEY_PARTNER_LPAR_ID, _id, _index);
    } // setPartnerLparId
    
    public UnsignedInt16 getPartnerLparId()
    {
        return ( (UnsignedInt16) getProperty(KEY_PARTNER_LPAR_ID) );
    } // getPartnerLparId
    
    public UnsignedInt16 getPartnerLparId(int _index)
    {
        return ( (UnsignedInt16) getProperty(KEY_PARTNER_LPAR_ID, _index) );
    } // getPartnerLparId

    /**
     * The MSP name and ID pairs below repeat the same String and UnsignedInt16 pattern, both for
     * this side and for the partner side.
     */
    public void setMspUserDefName(String _name)
    {
        setProperty(KEY_MSP_NAME, _name);
    } // setMspUserDefName
    
    public void setMspUserDefName(String _name, int _index)
    {
        setProperty(KEY_MSP_NAME, _name, _index);
    } // setMspUserDefName
    
    public String getMspUserDefName()
    {
        return ( (String) getProperty(KEY_MSP_NAME) );
    } // getMspUserDefName
    
    public String getMspUserDefName(int _index)
    {
        return ( (String) getProperty(KEY_MSP_NAME, _index) );
    } // getMspUserDefName

    public void setMspId(UnsignedInt16 _id)
    {
        setProperty(KEY_MSP_ID, _id);
    } // setMspId
    
    public void setMspId(UnsignedInt16 _id, int _index)
    {
        setProperty(KEY_MSP_ID, _id, _index);
    } // setMspId
    
    public UnsignedInt16 getMspId()
    {
        return ( (UnsignedInt16) getProperty(KEY_MSP_ID) );
    } // getMspId
    
    public UnsignedInt16 getMspId(int _index)
    {
        return ( (UnsignedInt16) getProperty(KEY_MSP_ID, _index) );
    } // getMspId

    public void setPartnerMspUserDefName(String _name)
    {
        setProperty(KEY_PARTNER_MSP_NAME, _name);
    } // setPartnerMspUserDefName
    
    public void setPartnerMspUserDefName(String _name, int _index)
    {
        setProperty(KEY_PARTNER_MSP_NAME, _name, _index);
    } // setPartnerMspUserDefName
    
    public String getPartnerMspUserDefName()
    {
        return ( (String) getProperty(KEY_PARTNER_MSP_NAME) );
    } // getPartnerMspUserDefName
    
    public String getPartnerMspUserDefName(int _index)
    {
        return ( (String) getProperty(KEY_PARTNER_MSP_NAME, _index) );
    } // getPartnerMspUserDefName

    
    /**
     * The partner MSP ID is stored separately from KEY_MSP_ID. Setting one does not touch the
     * other.
     */
    public void setPartnerMspId(UnsignedInt16 _id)
    {
        setProperty(KEY_PARTNER_MSP_ID, _id);
    } // setPartnerMspId
    
    public void setPartnerMspId(UnsignedInt16 _id, int _index)
    {
        setProperty(KEY_PARTNER_MSP_ID, _id, _index);
    } // setPartnerMspId
    
    public UnsignedInt16 getPartnerMspId()
    {
        return ( (UnsignedInt16) getProperty(KEY_PARTNER_MSP_ID) );
    } // getPartnerMspId
    
    public UnsignedInt16 getPartnerMspId(int _index)
    {
        return ( (UnsignedInt16) getProperty(KEY_PARTNER_MSP_ID, _index) );
    } // getPartnerMspId
    
    /**
     * Stores the flag that isSourcePartition reads.
     */
    public void setThisSideSrc(Boolean _thisSide)
    {
        setProperty(KEY_THIS_SIDE_IS_SOURCE, _thisSide);
    } // setThisSideSrc
    
    public void setThisSideSrc(Boolean _thisSide, int _index)
    {
        setProperty(KEY_THIS_SIDE_IS_SOURCE, _thisSide, _index);
    } // setThisSideSrc
    
    /**
     * As with isMigTypeActive, a missing flag gives false, so a caller cannot tell an unknown side
     * from one explicitly marked FALSE.
     */
    public boolean isSourcePartition()
    {
    	Boolean thisSide = (Boolean) getProperty(KEY_THIS_SIDE_IS_SOURCE);

        if ( thisSide == null )
        {
            return(false);
        }

        return ((Boolean) getProperty(KEY_THIS_SIDE_IS_SOURCE)).booleanValue();
    } // isSourcePartition
    
    /**
     * Indexed form of the same default-to-false read.
     */
    public boolean isSourcePartition(int _index)
    {
    	Boolean thisSide = (Boolean) getProperty(KEY_THIS_SIDE_IS_SOURCE, _index);

        if ( thisSide == null )
        {
            return(false);
        }

        return ((Boolean) getProperty(KEY_THIS_SIDE_IS_SOURCE, _index)).booleanValue();
    } // isSourcePartition
    
    
    /**
     * The stream ID is an UnsignedInt64 and is stored and returned unchanged, with no sentinel for
     * a missing value; the getter returns null.
     */
    public void setStreamId(UnsignedInt64 _streamId)
    {
        setProperty(KEY_STREAM_ID, _streamId);
    } // setStreamId
    
    public void setStreamId(UnsignedInt64 _streamId, int _index)
    {
        setProperty(KEY_STREAM_ID, _streamId, _index);
    } // setStreamId
    
    public UnsignedInt64 getStreamId()
    {
        return ( (UnsignedInt64) getProperty(KEY_STREAM_ID) );
    } // getStreamId
    
    public UnsignedInt64 getStreamId(int _index)
    {
        return ( (UnsignedInt64) getProperty(KEY_STREAM_ID, _index) );
    } // getStreamId
    
    
    /**
     * The status is an UnsignedInt8 code like the migration state, but no predicate here
     * interprets it; callers read the raw value.
     */
    public void setMigrationStatus(UnsignedInt8 _status)
    {
        setProperty(KEY_MIGRATION_STATUS, _status);
    } // setMigrationStatus
    
    public void setMigrationStatus(UnsignedInt8 _status, int _index)
    {
        setProperty(KEY_MIGRATION_STATUS, _status, _index);
    } // setMigrationStatus
    
    public UnsignedInt8 getMigrationStatus()
    {
        return ( (UnsignedInt8) getProperty(KEY_MIGRATION_STATUS) );
    } // getMigrationStatus
    
    public UnsignedInt8 getMigrationStatus(int _index)
    {
        return ( (UnsignedInt8) getProperty(KEY_MIGRATION_STATUS, _index) );
    } // getMigrationStatus
    
    
    /**
     * The byte counters are boxed Long values so their getters can detect "not set".
     */
    public void setBytesTransmitted(Long _bytes)
    {
        setProperty(KEY_BYTES_TRANSMITTED, _bytes);
    } // setBytesTransmitted
    
    public void setBytesTransmitted(Long _bytes, int _index)
    {
        setProperty(KEY_BYTES_TRANSMITTED, _bytes, _index);
    } // setBytesTransmitted
    
    /**
     * Returns -1 when no value is stored. Because a real count is 0 or more, callers can test for
     * a negative result to tell "unknown" from zero bytes.
     */
    public long getBytesTransmitted()
    {
    	Long bytes = (Long) getProperty(KEY_BYTES_TRANSMITTED);
    	
    	if ( bytes == null )
    	{
    		return ( -1L );
    	}
    	
        return ( bytes.longValue() );
    } // getBytesTransmitted
    
    /**
     * Indexed form of the same -1 default.
     */
    public long getBytesTransmitted(int _index)
    {
    	Long bytes = (Long) getProperty(KEY_BYTES_TRANSMITTED, _index);
    	
    	if ( bytes == null )
    	{
    		return ( -1L );
    	}
    	
        return ( bytes.longValue() );
    } // getBytesTransmitted
    
    
    /**
     * Stores the second counter, read back by the two getBytesRemaining methods.
     */
    public void setBytesRemaining(Long _bytes)
    {
        setProperty(KEY_BYTES_REMAINING, _bytes);
    } // setBytesRemaining
    
    public void setBytesRemaining(Long _bytes, int _index)
    {
        setProperty(KEY_BYTES_REMAINING, _bytes, _index);
    } // setBytesRemaining
    
    /**
     * Same -1 convention as getBytesTransmitted, so both counters can be checked the same way.
     */
    public long getBytesRemaining()
    {
    	Long bytes = (Long) getProperty(KEY_BYTES_REMAINING);
    	
    	if ( bytes == null )
    	{
    		return ( -1L );
    	}
    	
        return ( bytes.longValue() );
    } // getBytesRemaining
    
    /**
     * Indexed form of the remaining-bytes read with the -1 default.
     */
    public long getBytesRemaining(int _index)
    {
    	Long bytes = (Long) getProperty(KEY_BYTES_REMAINING, _index);
    	
    	if ( bytes == null )
    	{
    		return ( -1L );
    	}
    	
        return ( bytes.longValue() );
    } // getBytesRemaining
    
    
    /**
     * Overrides the base-class formatter. This version returns an empty string whatever keys,
     * index flag or line ending are passed in.
     */
    @Override
	public String toString(String[] _keys, boolean index, String eol)
	{
		return ("");
	} // toString

} // PIMigLparInfoPropBean
