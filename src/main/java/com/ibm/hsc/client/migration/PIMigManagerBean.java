/*
 * Holds one Boolean property, whether remote partition mobility is supported, and writes it as a
 * delimited record when its key is requested.
 */
package com.ibm.hsc.client.migration;

import com.ibm.hsc.client.PIDataBean;
import com.ibm.hsc.command.PIHMCCommandUtils;
import com.ibm.hsc.common.util.CSVRecord;

public class PIMigManagerBean extends PIDataBean
{

    public static final String KEY_REMOTE_MOBILITY_CAPABILITY = "remote_lpar_mobility_capable";

    public static final String[] MigManagerKeys = { KEY_REMOTE_MOBILITY_CAPABILITY };

    /**
     * Constructor.
     */
    public PIMigManagerBean()
    {
        super(MigManagerKeys);
    }

    public Boolean getRemoteMobilityCapability()
    {
        return (Boolean) this.getProperty(KEY_REMOTE_MOBILITY_CAPABILITY);
    }

    public void setRemoteMobilityCapability(Boolean remoteLparMobilityCapability)
    {
        this.setProperty(KEY_REMOTE_MOBILITY_CAPABILITY, remoteLparMobilityCapability);
    }

    @Override
    public String toString(String[] keys, boolean encodeText, String delimiter)
    {
        CSVRecord vio = new CSVRecord(true, delimiter);

        // Only the mobility key is written and any other key in the array is skipped, so an empty
        // or unrelated key list gives an empty record.
        for (int i = 0; i < keys.length; i++)
        {
            String key = keys[i];
            if (KEY_REMOTE_MOBILITY_CAPABILITY.equals(key))
            {
                // The Boolean goes through the command utility's converter before it is appended,
                // and encodeText is passed through to CSVRecord.
                CSVRecord.append(vio, key, PIHMCCommandUtils.convertBooleanToString(this.getRemoteMobilityCapability()),
                        encodeText);
            }
        }
        return vio.toString();
    }

}
