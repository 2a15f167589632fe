package com.ibm.hsc.client;

import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.client.migration.PIMigVfcBean;
import com.ibm.hsc.client.migration.PIMigVlanBean;
import com.ibm.hsc.client.migration.PIMigVscsiBean;
import com.ibm.hsc.common.util.CSVRecord;

/**
 * This class is a resource bean that formats the virtual I/O mappings of a
 * partition migration as name/value pairs.
 */
public class PILparMigrDataBean extends PIMigPropBean
{

    // constants for the MIGRATION_DATA_KEYS
    private static final String KEY_POSSIBLE_VSCSI_MAPPINGS = "possible_virtual_scsi_mappings"; //$NON-NLS-1$
    private static final String KEY_SUGGESTED_VSCSI_MAPPINGS = "suggested_virtual_scsi_mappings"; //$NON-NLS-1$
    private static final String KEY_POSSIBLE_FC_MAPPINGS = "possible_virtual_fc_mappings"; //$NON-NLS-1$
    private static final String KEY_SUGGESTED_FC_MAPPINGS = "suggested_virtual_fc_mappings"; //$NON-NLS-1$
    
    private static final String KEY_SLOT_NUMBER = "slot_num"; //$NON-NLS-1$
    private static final String KEY_VIOS_LPAR_NAME = "vios_lpar_name"; //$NON-NLS-1$
    private static final String KEY_VIOS_LPAR_ID = "vios_lpar_id"; //$NON-NLS-1$
    
    public static final int NUM_SCSI_MAPPINGS_ATTR_VALUES = 3;
    public static final String SCSI_MAPPINGS_FORMAT = "<" + KEY_SLOT_NUMBER + ">/<" + KEY_VIOS_LPAR_NAME + ">/<" + KEY_VIOS_LPAR_ID + ">"; //$NON-NLS-1$ //$NON-NLS-2$

    public static final int NUM_FC_MAPPINGS_ATTR_VALUES = 3;
    public static final String FC_MAPPINGS_FORMAT = "<" + KEY_SLOT_NUMBER + ">/<" + KEY_VIOS_LPAR_NAME + ">/<" + KEY_VIOS_LPAR_ID + ">"; //$NON-NLS-1$ //$NON-NLS-2$
    
    
    // the virtual I/O keys for CLI
    private static final String[] CLI_VIRTUAL_IO_KEYS =
        new String[] { KEY_POSSIBLE_VSCSI_MAPPINGS, 
                       KEY_SUGGESTED_VSCSI_MAPPINGS,
                       KEY_POSSIBLE_FC_MAPPINGS, 
                       KEY_SUGGESTED_FC_MAPPINGS
                     };
    
    
    /**
     * Constructor.
     */
    public PILparMigrDataBean()
    {
        super();
    }

    
    /**
     * Constructor.  Copy data from a PIMigPropBean.
     */
    public PILparMigrDataBean( PIMigPropBean migDataPropBean )
    {
        // Only the error list and the virtual I/O bean are copied from the source bean. Any other
        // state on migDataPropBean is not carried into this bean.
        setErrorList( migDataPropBean.getErrorList() );
        
        // the non-private fields
        setVscsiBean( migDataPropBean.getVscsiBean() );
    }
    
    
    /**
     * Get all keys for all the virtual I/O devices.
     * @return An array of all the keys.
     */
    public String[] getAllKeys()
    {
        // A copy is returned, so callers can reorder or edit the key list without changing the
        // shared MIG_PROP_KEYS.
        return MIG_PROP_KEYS.clone();
    }

    
    /**
     * Get the virtual I/O keys for CLI.
     * @return An array of all the keys.
     */
    public static String[] getCLIVirtualIOKeys()
    {
        // A copy is returned, so callers cannot change the static CLI key order that other
        // instances rely on.
        return CLI_VIRTUAL_IO_KEYS.clone();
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
        // Each mapping value is itself a comma-joined list of entries. Quoting keeps those inner
        // commas from being read as field breaks when the outer delimiter is also a comma.
        CSVRecord rec = new CSVRecord( true, delimiter );	// add quotes around value if necessary

        // Add the properties to the record.
        for (int i = 0; i < ordered_keys.length; i++) 
        {
            // Keys that do not match one of the four mapping keys are skipped silently. They add
            // neither a header nor a value, so the output can have fewer fields than ordered_keys.
            String key = ordered_keys[i];
            
            // Virtual I/O mappings
            if (KEY_POSSIBLE_VSCSI_MAPPINGS.equals( key )) 
            {
                CSVRecord.append( rec, key, getPossibleVirtualSCSIMappingsString(), 
                                  as_column_headers );
            }
            else if (KEY_SUGGESTED_VSCSI_MAPPINGS.equals( key ))
            {
                CSVRecord.append( rec, key, getSuggestedVirtualSCSIMappingsString(), 
                                  as_column_headers );
            }
            else if (KEY_POSSIBLE_FC_MAPPINGS.equals( key )) 
            {
                CSVRecord.append( rec, key, getPossibleVirtualFCMappingsString(), 
                                  as_column_headers );
            }
            else if (KEY_SUGGESTED_FC_MAPPINGS.equals( key ))
            {
                CSVRecord.append( rec, key, getSuggestedVirtualFCMappingsString(), 
                                  as_column_headers );
            }
        }

        // Return the record.
        return rec.toString();
    }


    /**
     * Get the possible virtual SCSI mappings string for this LPAR.
     * @return The possible virtual SCSI mappings string.
     */
    private String getPossibleVirtualSCSIMappingsString()
    {
        String mappingStr = "";
        // Entries in this record are joined with a fixed comma, whatever delimiter the caller
        // passed to toString.
        CSVRecord rec = new CSVRecord( true, "," );	// add quotes around value if necessary
        
        PIMigVscsiBean migVscsiBean = getVscsiBean();
        // A null bean is treated like an empty one, so the result is "none" instead of an
        // exception.
        int count = (migVscsiBean == null ? 0 : migVscsiBean.size());
        
        // Process all the rows of the bean
        if (count > 0)
        {
            for (int i = 0; i < count; i++) 
            {
                // process the SCSI entries only
                if (migVscsiBean.getVirAdapterType( i ) == 0) 
                {
                    String clientSlotNum = migVscsiBean.getSrcClientAdapterId( i );
                    // Each SCSI row can have zero or more candidate destinations, and every
                    // candidate becomes its own entry. A row with zero candidates adds nothing.
                    int numCandidates = migVscsiBean.getDestVioParNum( i );
                
                    // Get all candidates.
                    for (int j = 0; j < numCandidates; j++) 
                    {
                        String destVios = migVscsiBean.getDestVioPar( i, j );
                        // Each candidate string must contain '*'. The partition part is the text
                        // before the first '*', so "2*x" yields "2". Without a '*', indexOf
                        // returns -1 and substring throws.
                        String vioLparName = destVios.substring( 0, destVios.indexOf( '*' ) );
                        
                        // form the mapping string 
                        rec.add( getVirtualSCSIMappingString( clientSlotNum,
                                                              migVscsiBean.getDestVioParUsrDefName( i, j ),
                                                              vioLparName ) );
                    }
                }
            }
        
            // Quoting can make an individual entry look different from the raw slot/name/id text,
            // since any entry that holds a comma or quote is wrapped.
            mappingStr = rec.toString();
            
            // if no candidates, set to 'none'
            if (mappingStr.length() == 0)
                mappingStr = "none"; //$NON-NLS-1$
        }
        else
            mappingStr = "none"; //$NON-NLS-1$
        
        return mappingStr;
    }
    
    
    /**
     * Get the suggested virtual SCSI mappings string for this LPAR.
     * @return The suggested virtual SCSI mappings string.
     */
    private String getSuggestedVirtualSCSIMappingsString()
    {
        String mappingStr = "";
        CSVRecord rec = new CSVRecord( true, "," );	// add quotes around value if necessary
        
        PIMigVscsiBean migVscsiBean = getVscsiBean();
        // A null bean counts as zero rows, which yields "none".
        int count = (migVscsiBean == null ? 0 : migVscsiBean.size());
        
        // Process all the rows of the bean
        if (count > 0)
        {
            for (int i = 0; i < count; i++) 
            {
                // process the SCSI entries only
                if (migVscsiBean.getVirAdapterType( i ) == 0) 
                {
                    String clientSlotNum = migVscsiBean.getSrcClientAdapterId( i );

                    // A null selection means no destination was chosen for this adapter. The row
                    // is skipped, so the output can have fewer entries than SCSI rows.
                    String selectedDest = migVscsiBean.getSelDestViosParName( i );
                    
                    if (selectedDest != null)
                    {
                        // The selected destination must contain '*', just like the candidates.
                        // Only the text before it is compared and printed.
                        String vioLparName = selectedDest.substring( 0, selectedDest.indexOf( '*' ) );
                        
                        // get the UserDefName of the selected candidate
                        String vioParUsrDefName = "";
                        int numCandidates = migVscsiBean.getDestVioParNum( i );
                        
                        // Out of all possible candidates, find the one that matches the selected one
                        for (int j = 0; j < numCandidates; j++) 
                        {
                            String candidate = migVscsiBean.getDestVioPar( i, j );
                            candidate = candidate.substring( 0, selectedDest.indexOf( '*' ) );

                            if (candidate.equals( vioLparName ))
                            {
                                vioParUsrDefName = migVscsiBean.getDestVioParUsrDefName( i, j );
                            }
                        }
                        
                        // form the mapping string 
                        rec.add( getVirtualFCMappingString( clientSlotNum,
                                                            vioParUsrDefName,
                                                            vioLparName ) );
                    }                    
                }
            }
        
            mappingStr = rec.toString();
            
            // if no candidates, set to 'none'
            if (mappingStr.length() == 0)
                mappingStr = "none"; //$NON-NLS-1$;
        }
        else
            mappingStr = "none"; //$NON-NLS-1$;
        
        return mappingStr;
    }
    

    /**
     * Get the CLI String format of the virtual SCSI mapping string
     * @param clientSlotNum The client slot number
     * @param vioParUsrDefName The UserDefName of the VIOS partition
     * @param vioLparName The name of the VIOS partition
     * @return The CLI format of the virtual SCSI mapping string
     */
    private String getVirtualSCSIMappingString(String clientSlotNum, 
                                               String vioParUsrDefName, 
                                               String vioLparName)
    {
        // The three parts are joined with '/', giving slot/user-defined name/partition text. For
        // example, slot "4", name "vios1" and candidate "2*x" give "4/vios1/2".
        CSVRecord rec = new CSVRecord( true, "/" );	// add quotes around value if necessary
        rec.add( clientSlotNum );
        // A null user-defined name becomes an empty middle field, such as "4//2". This keeps three
        // fields in every entry, so positions never shift.
        if (vioParUsrDefName != null)
            rec.add( vioParUsrDefName );
        else
            rec.add( "" );
        rec.add( vioLparName );
        
        return rec.toString();
    }
    

    /**
     * Get the possible virtual FC mappings string for this LPAR.
     * @return The possible virtual FC mappings string.
     */
    private String getPossibleVirtualFCMappingsString()
    {
        String mappingStr = "";
        // As with SCSI, entries are joined with a fixed comma and quoted where needed.
        CSVRecord rec = new CSVRecord( true, "," );	// add quotes around value if necessary
        
        PIMigVfcBean migVscsiBean = getVscsiBean();
        // A null bean counts as zero rows, which yields "none".
        int count = (migVscsiBean == null ? 0 : migVscsiBean.size());
        
        // Process all the rows of the bean
        if (count > 0)
        {
            for (int i = 0; i < count; i++) 
            {
                // process the FC entries only
                if (migVscsiBean.getVirAdapterType( i ) == 1) 
                {
                    String clientSlotNum = migVscsiBean.getSrcClientAdapterId( i );
                    int numCandidates = migVscsiBean.getDestVioParNum( i );
                
                    // Get all candidates.
                    for (int j = 0; j < numCandidates; j++) 
                    {
                        String destVios = migVscsiBean.getDestVioPar( i, j );
                        // Each candidate must contain '*'. The text before it becomes the
                        // partition part of the entry.
                        String vioLparName = destVios.substring( 0, destVios.indexOf( '*' ) );
                        
                        // form the mapping string 
                        rec.add( getVirtualFCMappingString( clientSlotNum,
                                                            migVscsiBean.getDestVioParUsrDefName( i, j ),
                                                            vioLparName ) );
                    }
                }
            }
        
            mappingStr = rec.toString();
            
            // if no candidates, set to 'none'
            if (mappingStr.length() == 0)
                mappingStr = "none"; //$NON-NLS-1$
        }
        else
            mappingStr = "none"; //$NON-NLS-1$

        return mappingStr;
    }

    
    /**
     * Get the suggested virtual FC mappings string for this LPAR.
     * @return The suggested virtual FC mappings string.
     */
    private String getSuggestedVirtualFCMappingsString()
    {
        String mappingStr = "";
        CSVRecord rec = new CSVRecord( true, "," );	// add quotes around value if necessary
        
        PIMigVfcBean migVscsiBean = getVscsiBean();
        // A null bean counts as zero rows, which yields "none".
        int count = (migVscsiBean == null ? 0 : migVscsiBean.size());
        
        // Process all the rows of the bean
        if (count > 0)
        {
            for (int i = 0; i < count; i++) 
            {
                // process the FC entries only
                if (migVscsiBean.getVirAdapterType( i ) == 1) 
                {
                    String clientSlotNum = migVscsiBean.getSrcClientAdapterId( i );

                    // FC rows with no selected destination are left out of the suggested list.
                    String selectedDest = migVscsiBean.getSelDestViosParName( i );
                    
                    if (selectedDest != null)
                    {
                        String vioLparName = selectedDest.substring( 0, selectedDest.indexOf( '*' ) );
                        
                        // get the UserDefName of the selected candidate
                        String vioParUsrDefName = "";
                        int numCandidates = migVscsiBean.getDestVioParNum( i );
                        
                        // Out of all possible candidates, find the one that matches the selected one
                        for (int j = 0; j < numCandidates; j++) 
                        {
                            String candidate = migVscsiBean.getDestVioPar( i, j );
                            candidate = candidate.substring( 0, selectedDest.indexOf( '*' ) );

                            if (candidate.equals( vioLparName ))
                            {
                                vioParUsrDefName = migVscsiBean.getDestVioParUsrDefName( i, j );
                            }
                        }
                        
                        // form the mapping string 
                        rec.add( getVirtualFCMappingString( clientSlotNum,
                                                            vioParUsrDefName,
                                                            vioLparName ) );
                    }                    
                }
            }
        
            mappingStr = rec.toString();
            
            // if no candidates, set to 'none'            
            if (mappingStr.length() == 0)
                mappingStr = "none"; //$NON-NLS-1$;
        }
        else
            mappingStr = "none"; //$NON-NLS-1$;
        
        return mappingStr;
    }
    
    
    /**
     * Get the CLI String format of the virtual FC mapping string
     * @param clientSlotNum The client slot number
     * @param vioParUsrDefName The UserDefName of the VIOS partition
     * @param vioLparName The name of the VIOS partition
     * @return The CLI format of the virtual FC mapping string
     */
    private String getVirtualFCMappingString(String clientSlotNum, 
                                             String vioParUsrDefName, 
                                             String vioLparName)
    {
        // The output format is slot/user-defined name/partition text, the same layout as the SCSI
        // entries.
        CSVRecord rec = new CSVRecord( true, "/" );	// add quotes around value if necessary
        rec.add( clientSlotNum );
        // A null name still adds an empty field, so every entry keeps exactly three '/'-separated
        // parts.
        if (vioParUsrDefName != null)
            rec.add( vioParUsrDefName );
        else
            rec.add( "" );
        rec.add( vioLparName );
        
        return rec.toString();
    }


    /**
     * Get the possible VLAN mappings string for this LPAR.
     * @return The possible VLAN mappings string.
     */
    private String getPossibleVlanMappingsString()
    {
        String mappingStr = "";
        CSVRecord rec = new CSVRecord( true, "," );	// add quotes around value if necessary

        PIMigVlanBean migNetBean = getVlanBean();
        // A null VLAN bean counts as zero rows, which yields "none".
        int count = (migNetBean == null ? 0 : migNetBean.size());
        
        // Process all the rows of the bean
        if (count > 0)
        {
            // VLAN rows have no adapter-type filter. Every row's candidates are listed.
            for (int i = 0; i < count; i++) 
            {
                String vlanId = migNetBean.getVlanId( i );
                int numCandidates = migNetBean.getDestVioParNum( i );
                
                // Get all candidates.
                for (int j = 0; j < numCandidates; j++) 
                {
                    String destVios = migNetBean.getDestVioPar( i, j );
                    // Each candidate must contain '*'. Only the text before it is printed.
                    String vioLparName = destVios.substring( 0, destVios.indexOf( '*' ) );
                    
                    // form the mapping string
                    rec.add( getVlanMappingString( vlanId, 
                                                   migNetBean.getDestVioParUsrDefName( i, j ), 
                                                   vioLparName ) );
                }
            }
            
            mappingStr = rec.toString();
            
            // if no candidates, set to 'none'
            if (mappingStr.length() == 0)
                mappingStr = "none"; //$NON-NLS-1$;
        }
        else
            mappingStr = "none"; //$NON-NLS-1$;

        return mappingStr;
    }

    
    /**
     * Get the suggested VLAN mappings string for this LPAR.
     * @return The suggested VLAN mappings string.
     */
    private String getSuggestedVlanMappingsString()
    {
        String mappingStr = "";
        CSVRecord rec = new CSVRecord( true, "," );	// add quotes around value if necessary

        PIMigVlanBean migNetBean = getVlanBean();
        int count = (migNetBean == null ? 0 : migNetBean.size());
        
        // Process all the rows of the bean
        if (count > 0)
        {
            for (int i = 0; i < count; i++) 
            {
                String vlanId = migNetBean.getVlanId( i );
                // A null selection skips the row, so VLANs without a chosen destination do not
                // appear.
                String selected = migNetBean.getSelDestViosParName( i );
                
                if (selected != null)
                {
                    // The user-defined name comes straight from the selected-destination accessor,
                    // with no scan over the candidates.
                    String vioLparName = selected.substring( 0, selected.indexOf( '*' ) );
                    
                    // form the string
                    rec.add( getVlanMappingString( vlanId, 
                                                   migNetBean.getSelDestViosParUsrDefName( i ), 
                                                   vioLparName ) );                    
                }
            }
            
            mappingStr = rec.toString();
            
            // if no candidates, set to 'none'
            if (mappingStr.length() == 0)
                mappingStr = "none"; //$NON-NLS-1$;

        }
        else
            mappingStr = "none"; //$NON-NLS-1$;
        
        return mappingStr;
    }
    
    /**
     * Get the CLI String format of the VLAN mapping string
     * @param vlanId The VLAN ID
     * @param vioParUsrDefName The UserDefName of the VIOS partition
     * @param vioLparName The name of the VIOS partition
     * @return The CLI format of the VLAN mapping string
     */
    private String getVlanMappingString(String vlanId,
                                        String vioParUsrDefName, 
                                        String vioLparName)
    {
        // The entry layout is VLAN ID/user-defined name/partition text, and a null name leaves the
        // middle field empty.
        CSVRecord rec = new CSVRecord( true, "/" );	// add quotes around value if necessary
        rec.add( vlanId );
        if (vioParUsrDefName != null)
            rec.add( vioParUsrDefName );
        else
            rec.add( "" );
        rec.add( vioLparName );
        
        return rec.toString();
    }    

}
