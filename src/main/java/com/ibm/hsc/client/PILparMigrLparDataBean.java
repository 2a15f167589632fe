package com.ibm.hsc.client;

import com.ibm.hsc.client.migration.PIMigLparInfoPropBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.CSVRecord;

import java.util.Locale;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * This class is a resource bean that keeps track of name/value pairs for migration.
 * It specifically deals with LPAR related properties.
 */
public class PILparMigrLparDataBean extends PIMigLparInfoPropBean
{

    // keys for the source and destination of a migration
    private static final String KEY_SOURCE_CEC_NAME = "source_sys_name"; //$NON-NLS-1$
    private static final String KEY_DEST_CEC_NAME = "dest_sys_name"; //$NON-NLS-1$
    private static final String KEY_SOURCE_LPAR_ID = "source_lpar_id"; //$NON-NLS-1$
    private static final String KEY_DEST_LPAR_ID = "dest_lpar_id"; //$NON-NLS-1$

    private static final String KEY_SOURCE_MSP_NAME = "source_msp_name"; //$NON-NLS-1$
    private static final String KEY_SOURCE_MSP_ID = "source_msp_id"; //$NON-NLS-1$
    private static final String KEY_DEST_MSP_NAME = "dest_msp_name"; //$NON-NLS-1$
    private static final String KEY_DEST_MSP_ID = "dest_msp_id"; //$NON-NLS-1$

    private static final String KEY_REMOTE_MANAGER = "remote_manager"; //$NON-NLS-1$
    private static final String KEY_REMOTE_USER = "remote_user"; //$NON-NLS-1$

	/**
	 * This is the CLI column order. The private source/destination keys are resolved from fields
	 * set in the copy constructor, not from the parent bean.
	 */
	private static final String[] CLI_KEYS = new String[] {
		"name", //$NON-NLS-1$
		"lpar_id", //$NON-NLS-1$
		"migration_state", //$NON-NLS-1$
		"migration_type", //$NON-NLS-1$
		KEY_SOURCE_CEC_NAME,
		KEY_DEST_CEC_NAME,
		KEY_SOURCE_LPAR_ID,
		KEY_DEST_LPAR_ID,
		KEY_SOURCE_MSP_NAME,
		KEY_SOURCE_MSP_ID,
		KEY_DEST_MSP_NAME,
		KEY_DEST_MSP_ID,
		KEY_REMOTE_MANAGER,
		KEY_REMOTE_USER,
		"bytes_transmitted", //$NON-NLS-1$
		"bytes_remaining" //$NON-NLS-1$
	};

	// values of the migration type
    public static final String ACTIVE_MIG_TYPE_STRING = "active"; //$NON-NLS-1$
	public static final String INACTIVE_MIG_TYPE_STRING = "inactive"; //$NON-NLS-1$

	// source and destination of the migration
	private String m_sourceCecName;
    private String m_destCecName;
    
    private UnsignedInt16 m_sourceLparId;
    private UnsignedInt16 m_destLparId;

    private String m_sourceMspName;
	private UnsignedInt16 m_sourceMspId;
	private String m_destMspName;
	private UnsignedInt16 m_destMspId;

	private String m_remoteManager;
	private String m_remoteUser;
	
	/**
	 * These stay 0 unless the copy constructor saw a migrating LPAR. toString prints them only
	 * when they are not -1, and only for a migrating, active LPAR.
	 */
	private long m_bytesTransmitted;
	private long m_bytesRemaining;

    /**
     * Constructor.
     */
    public PILparMigrLparDataBean()
    {
        super();
    }

    /**
     * Constructor.  Copy data from an existing bean for the specified migrating
	 * LPAR.
     */
    public PILparMigrLparDataBean( PIMigLparInfoPropBean migLparInfoPropBean )
    {
    	// Default to grabbing the first LPAR
    	this( migLparInfoPropBean, 0 );
	}

	/**
	 * Constructor.  Copy data from an existing bean for a single specified
	 * migrating LPAR.
	 *
	 * @param migLparInfoPropBean  Bean containing migrating LPARs.
	 * @param instanceNum  Identifies the LPAR in the bean to use.
	 */
	public PILparMigrLparDataBean(  PIMigLparInfoPropBean migLparInfoPropBean, int instanceNum )
	{
		super();
		
		// set the non-private fields
		setLparUserDefName( migLparInfoPropBean.getLparUserDefName( instanceNum ) );
		setLparId( migLparInfoPropBean.getLparId( instanceNum ) );
		setMigrationState( migLparInfoPropBean.getMigrationState( instanceNum ) );
		setMigrationLostConnectionState( migLparInfoPropBean.getMigrationLostConnectionState( instanceNum ) );
		// The copy is made for each instance so that this bean answers the parent's getters for
		// that one LPAR.
		setMigTypeActive( new Boolean( migLparInfoPropBean.isMigTypeActive( instanceNum ) ) );
		
		setCecName( migLparInfoPropBean.getCecName( instanceNum ) );
		setPartnerCecName( migLparInfoPropBean.getPartnerCecName( instanceNum ) );
		setPartnerLparId( migLparInfoPropBean.getPartnerLparId( instanceNum ) );
		
		setMspUserDefName( migLparInfoPropBean.getMspUserDefName( instanceNum ) );
		setMspId( migLparInfoPropBean.getMspId( instanceNum ) );
		setPartnerMspUserDefName( migLparInfoPropBean.getPartnerMspUserDefName( instanceNum ) );
		setPartnerMspId( migLparInfoPropBean.getPartnerMspId( instanceNum ) );
		
		// isSourcePartition drives the source/destination swap below and also which columns
		// toString puts in the header.
		setThisSideSrc( new Boolean( migLparInfoPropBean.isSourcePartition( instanceNum ) ) );
		setStreamId( migLparInfoPropBean.getStreamId( instanceNum ) );
		setMigrationStatus( migLparInfoPropBean.getMigrationStatus( instanceNum ) );

		// set the private fields
		if( migLparInfoPropBean.isLparMigrating(  instanceNum ) )
		{
			// Source and destination are defined by the migration, not by this side. On the
			// source, its own values are "source" and the partner's are "destination"; on the
			// destination side the roles swap.
			if( migLparInfoPropBean.isSourcePartition(  instanceNum ) )
			{
				// this partition is on the source
				this.m_sourceCecName = migLparInfoPropBean.getCecName( instanceNum );				
				this.m_destCecName = migLparInfoPropBean.getPartnerCecName( instanceNum );
				this.m_sourceLparId = migLparInfoPropBean.getLparId( instanceNum );
				this.m_destLparId = migLparInfoPropBean.getPartnerLparId( instanceNum );
				
				this.m_sourceMspName = migLparInfoPropBean.getMspUserDefName( instanceNum );
				this.m_sourceMspId = migLparInfoPropBean.getMspId( instanceNum );
				this.m_destMspName = migLparInfoPropBean.getPartnerMspUserDefName( instanceNum );
				this.m_destMspId = migLparInfoPropBean.getPartnerMspId( instanceNum );
			}
			else
			{
				// this partition is on the destination
				this.m_sourceCecName = migLparInfoPropBean.getPartnerCecName( instanceNum );				
				this.m_destCecName = migLparInfoPropBean.getCecName( instanceNum );
				this.m_sourceLparId = migLparInfoPropBean.getPartnerLparId( instanceNum );
				this.m_destLparId = migLparInfoPropBean.getLparId( instanceNum );
				
				this.m_sourceMspName = migLparInfoPropBean.getPartnerMspUserDefName( instanceNum );
				this.m_sourceMspId = migLparInfoPropBean.getPartnerMspId( instanceNum );
				this.m_destMspName = migLparInfoPropBean.getMspUserDefName( instanceNum );
				this.m_destMspId = migLparInfoPropBean.getMspId( instanceNum );
			}
			
			// Byte counters are copied only for a migrating LPAR. Otherwise they keep their
			// default of 0.
			this.m_bytesTransmitted = migLparInfoPropBean.getBytesTransmitted( instanceNum );
			this.m_bytesRemaining = migLparInfoPropBean.getBytesRemaining( instanceNum );
		}
	}


    /**
     * Get all keys of the migrating LPAR information.
     * @return An array of all the keys.
     */
    public String[] getAllKeys()
    {
        // This returns the shared array itself, with no copy, so callers must not modify it.
        return MIG_LPAR_INFO_KEYS;
    }
    
    /**
     * Get the keys as used by the CLI.
     */
    public static String[] getCLIKeys()
    {
        // This returns the static array directly. Any change made by a caller would alter the CLI
        // keys for every instance.
        return CLI_KEYS;
    }


    /**
     * Convert this bean to a CSV string value.
     *
     * @param ordered_keys List of keys identifying the order in which
     * 		the values should be output.
	 * @param as_column_headers if true, the keys are output as a header record
	 * 		instead of data values.
     * @param delimiter Value to use to delimit the fields, will typically be a comma.
     * @return A string containing the CSV formatted form of this bean.
     */
    @Override
    public String toString( String[] ordered_keys,
                            boolean	as_column_headers,
                            String	delimiter )
    {
        // Quoting guards values that contain the delimiter.
        CSVRecord rec = new CSVRecord( true, delimiter );	// add quotes around value if necessary

        // Check the value for each key, filtering as necessary.
        for (int i = 0; i < ordered_keys.length; i++) 
        {
            String key = ordered_keys[i];
            
			// Keys that match no branch add neither a header nor a value.
			if ("name".equals( key )) //$NON-NLS-1$
			{
				CSVRecord.append( rec, key, getLparUserDefName(), as_column_headers );
			}
			else if("lpar_id".equals( key )) //$NON-NLS-1$
			{
				CSVRecord.append( rec, key, getLparId(), as_column_headers );
			}
			// current state
			else if ("migration_state".equals( key )) //$NON-NLS-1$
			{
				// migration state
				CSVRecord.append( rec, key, getMigrationStateString(), as_column_headers );
			}
			else if("migration_type".equals( key )) //$NON-NLS-1$
			{
				// For data rows the column is always written. For headers it is written only when
				// this LPAR is migrating, so the header set depends on this bean's own state.
				if( !as_column_headers || isLparMigrating() )
				{
					if( isLparMigrating() )
					{
						// migration type (active or inactive)
						CSVRecord.append( rec, key, getMigrationTypeString(), as_column_headers );
					}
					else
					{
						// A non-migrating LPAR still gets an empty migration_type field in data
						// rows, so the column count matches the unfiltered key list.
						CSVRecord.append( rec, key, (String)null, as_column_headers );
					}
				}
			}

			else if (KEY_SOURCE_CEC_NAME.equals( key ))
			{
				// The && binds before ||. For headers, source_sys_name appears only when this LPAR
				// is migrating and this side is the destination, because on the source side the
				// source is the local system.
				if( !as_column_headers || isLparMigrating() && !isSourcePartition() )
				{
					CSVRecord.append( rec, key, m_sourceCecName, as_column_headers );
				}
			}
			else if (KEY_DEST_CEC_NAME.equals( key ))
			{
				// Likewise, dest_sys_name appears in headers only when this side is the source.
				if( !as_column_headers || isLparMigrating() && isSourcePartition() )
				{
					CSVRecord.append( rec, key, m_destCecName, as_column_headers );
				}
			}
			else if (KEY_SOURCE_LPAR_ID.equals( key ))
			{
				if( !as_column_headers || isLparMigrating() && !isSourcePartition() )
				{
					CSVRecord.append( rec, key, m_sourceLparId, as_column_headers );
				}
			}
			else if (KEY_DEST_LPAR_ID.equals( key ))
			{
				if( !as_column_headers || isLparMigrating() && isSourcePartition() )
				{
					CSVRecord.append( rec, key, m_destLparId, as_column_headers );
				}
			}
			else if (KEY_SOURCE_MSP_NAME.equals( key ))
			{
				// Don't show these for inactive migrations
				if( !as_column_headers || isLparMigrating() && isMigTypeActive() )
				{
					// In data rows a missing or inapplicable MSP name is written as an empty
					// string, so the column stays present.
					if( isLparMigrating() && isMigTypeActive() && m_sourceMspName != null )
					{
						CSVRecord.append( rec, key, m_sourceMspName, as_column_headers );
					}
					else
					{
						CSVRecord.append( rec, key, "", as_column_headers );
					}
				}
			}
			else if (KEY_SOURCE_MSP_ID.equals( key ))
			{
				// Don't show these for inactive migrations
				if( !as_column_headers || isLparMigrating() && isMigTypeActive() )
				{
					// A missing or inapplicable MSP ID is written as "unavailable", unlike the
					// names, which use an empty string.
					if( isLparMigrating() && isMigTypeActive() && m_sourceMspId != null )
					{
						CSVRecord.append( rec, key, m_sourceMspId, as_column_headers );
					}
					else
					{
						CSVRecord.append( rec, key, "unavailable", as_column_headers ); //$NON-NLS-1$
					}
				}
			}
			else if (KEY_DEST_MSP_NAME.equals( key ))
			{
				// Don't show these for inactive migrations
				if( !as_column_headers || isLparMigrating() && isMigTypeActive() )
				{
					if( isLparMigrating() && isMigTypeActive() && m_destMspName != null )
					{
						CSVRecord.append( rec, key, m_destMspName, as_column_headers );
					}
					else
					{
						CSVRecord.append( rec, key, "", as_column_headers );
					}
				}
			}
			else if (KEY_DEST_MSP_ID.equals( key ))
			{
				// Don't show these for inactive migrations
				if( !as_column_headers || isLparMigrating() && isMigTypeActive() )
				{
					if( isLparMigrating() && isMigTypeActive() && m_destMspId != null )
					{
						CSVRecord.append( rec, key, m_destMspId, as_column_headers );
					}
					else
					{
						CSVRecord.append( rec, key, "unavailable", as_column_headers ); //$NON-NLS-1$
					}
				}
			}
			
			
			else if ("sys_name".equals( key )) //$NON-NLS-1$
			{
				CSVRecord.append( rec, key, getCecName(), as_column_headers );
			}
			else if ("partner_sys_name".equals( key )) //$NON-NLS-1$
			{
				CSVRecord.append( rec, key, getPartnerCecName(), as_column_headers );
			}
			else if ("partner_lpar_id".equals( key )) //$NON-NLS-1$
			{
				CSVRecord.append( rec, key, getPartnerLparId(), as_column_headers );
			}
			
			
			else if ("msp_name".equals( key )) //$NON-NLS-1$
			{
				CSVRecord.append( rec, key, getMspUserDefName(), as_column_headers );
			}
			else if ("msp_id".equals( key )) //$NON-NLS-1$
			{
				CSVRecord.append( rec, key, getMspId(), as_column_headers );
			}
			else if ("partner_msp_name".equals( key )) //$NON-NLS-1$
			{
				CSVRecord.append( rec, key, getPartnerMspUserDefName(), as_column_headers );
			}
			else if ("partner_msp_id".equals( key )) //$NON-NLS-1$
			{
				CSVRecord.append( rec, key, getPartnerMspId(), as_column_headers );
			}
			else if ("stream_id".equals( key )) //$NON-NLS-1$
			{
				CSVRecord.append( rec, key, getStreamId(), as_column_headers );
			}
			else if ("migration_status".equals( key )) //$NON-NLS-1$
			{
				CSVRecord.append( rec, key, getMigrationStatus(), as_column_headers );
			}
			else if (KEY_REMOTE_MANAGER.equals( key ))
			{
				// The remote manager and user fields are never set in the shown constructors.
				// Their data value is therefore "unavailable" unless they are assigned elsewhere.
				if( !as_column_headers || isLparMigrating() && isMigTypeActive() )
				{
					if( isLparMigrating() && isMigTypeActive() && m_remoteManager != null )
					{
						CSVRecord.append( rec, key, m_remoteManager, as_column_headers );
					}
					else
					{
						CSVRecord.append( rec, key, "unavailable", as_column_headers ); //$NON-NLS-1$
					}
				}
			}
			else if (KEY_REMOTE_USER.equals( key ))
			{
				if( !as_column_headers || isLparMigrating() && isMigTypeActive() )
				{
					if( isLparMigrating() && isMigTypeActive() && m_remoteUser != null )
					{
						CSVRecord.append( rec, key, m_remoteUser, as_column_headers );
					}
					else
					{
						CSVRecord.append( rec, key, "unavailable", as_column_headers ); //$NON-NLS-1$
					}
				}
			}
			else if ("bytes_transmitted".equals( key )) //$NON-NLS-1$
			{
				if( !as_column_headers || isLparMigrating() && isMigTypeActive() )
				{
					// Here -1 marks an unknown count and writes nothing. Unlike the MSP fields, no
					// placeholder is added, so a data row can be one field short of its header.
					if( isLparMigrating() && isMigTypeActive() && m_bytesTransmitted != -1 )
					{
						CSVRecord.append( rec, key, m_bytesTransmitted, as_column_headers );
					}
				}
			}
			else if ("bytes_remaining".equals( key )) //$NON-NLS-1$
			{
				if( !as_column_headers || isLparMigrating() && isMigTypeActive() )
				{
					if( isLparMigrating() && isMigTypeActive() && m_bytesRemaining != -1 )
					{
						CSVRecord.append( rec, key, m_bytesRemaining, as_column_headers );
					}
				}
			}
			
        }

        // Return the record.
        return rec.toString();
    }


    /**
     * @return a human readable string representing the current migration state.
     */
    private String getMigrationStateString()
    {
        String migrationStateString = null;
        // A null state returns null rather than a placeholder string.
        if( getMigrationState() != null )
        {
            switch( getMigrationState().intValue() )
            {
                case 10:	// Enabled
                    migrationStateString = HSCResourceBundleUtil.getMessage( Locale.US,
                                            "PIHSCCommonBundle", "LPAR_MIG_STATE_ENABLED" ); //$NON-NLS-1$ //$NON-NLS-2$
                    break;
                case 12:	// Aborted
                    migrationStateString = HSCResourceBundleUtil.getMessage( Locale.US,
                                            "PIHSCCommonBundle", "LPAR_MIG_STATE_ABORTED" ); //$NON-NLS-1$ //$NON-NLS-2$
                    break;
                case 9:	// Not migrating
                    migrationStateString = HSCResourceBundleUtil.getMessage( Locale.US,
                                            "PIHSCCommonBundle", "LPAR_MIG_STATE_NOT_MIGRATING" ); //$NON-NLS-1$ //$NON-NLS-2$
                    break;
                // Codes 13, 14 and 15 all map to the same "migrating" message.
                case 13: // In progress
                case 14:
                case 15:
                    migrationStateString = HSCResourceBundleUtil.getMessage( Locale.US,
                                            "PIHSCCommonBundle", "LPAR_MIG_STATE_MIGRATING" ); //$NON-NLS-1$ //$NON-NLS-2$
                    break;
                case 16:	// Complete
                    migrationStateString = HSCResourceBundleUtil.getMessage( Locale.US,
                                            "PIHSCCommonBundle", "LPAR_MIG_STATE_COMPLETE" ); //$NON-NLS-1$ //$NON-NLS-2$
                    break;
                default:
                    // Unrecognized codes are printed as their numeric value, so a new state still
                    // produces output.
                    migrationStateString = getMigrationState().toString();
                    break;
            }

            // Since everything else besides NOT_MIGRATING is possible if isLostConnection is true,
            // we will just append it to the state string.
            if( getMigrationState().intValue() != 9 && isLostConnection() )
            {
                migrationStateString += HSCResourceBundleUtil.getMessage( Locale.US,
                        "PIHSCCommonBundle", "LPAR_MIG_STATE_LOST_CONNECTION" ); //$NON-NLS-1$ //$NON-NLS-2$
            }

        }
        return migrationStateString;
    }


    /**
     * @return a human readable string representing the migration type, either
	 * active, or inactive.
     */
    private String getMigrationTypeString()
    {
    	String migrationTypeString = null;
    	
    	// Anything that is not active reports as "inactive", including an LPAR that is not
    	// migrating. toString calls this only for a migrating LPAR.
    	if( isMigTypeActive() )
    	{
    		migrationTypeString = ACTIVE_MIG_TYPE_STRING;
		}
		else
		{
			migrationTypeString = INACTIVE_MIG_TYPE_STRING;
		}
    	
    	return migrationTypeString;
	}

}
