/*
 * Keeps the recorded state of one partition migration, identified by a stream id, and mirrors it
 * into migration correlation data on the source and destination systems. The constructor fills a
 * PIMigProgressBean from the migration properties and writes it at once. Setters then add the
 * destination partition, MSP ids and vSCSI bean as they become known. migrationLog writes each
 * status and, from status 3 up, pushes per-side correlation byte arrays through each system's
 * command helper. migrationClose deletes the saved progress and clears that data on both sides.
 */
package com.ibm.hsc.objmgr.lpar.migration;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigProgressBean;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.client.migration.PIMigVfcBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.FspMigCorrelation;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;

public class OmLparMigLogger
{
    private UnsignedInt64   mStreamId;
    /**
     * Raw form of the stream id, embedded in both correlation arrays when they are built.
     */
    private byte[]          mStreamIdBytes;
    /**
     * Parsed from the prefix of the migrating partition name before "*". It stays 0 when no name
     * is given.
     */
    private int             mSrcLparId;
    private int             mDestLparId;
    private int             mMigType;
    private int             mMigSide;
    private PIMigVfcBean    mVscsiBean;
    private PIMigProgressBean mProgressBean;

    private OmCecMgr        mSrcCecMgr = null;
    private OmCecMgr        mDestCecMgr = null;
    /**
     * Correlation bytes for the source side, pointing at the destination. They stay null until
     * buildCorrelationData runs, and are rebuilt when the destination changes.
     */
    private byte[]          mSrcCorrelationData = null;
    /**
     * Correlation bytes for the destination side, pointing back at the source partition. Once
     * built, only their MSP id and status change.
     */
    private byte[]          mDestCorrelationData = null;

    private String          mDestCecName = null;
    private String          mSrcCecName = null;
    private String          mSrcLparName = null;
    private String          mDestLparName = null;

    /**
     * Both MSP ids stay null until setMspIds, so correlation data built earlier carries null ids.
     */
    private UnsignedInt16   mSrcMspId = null;
    private UnsignedInt16   mDestMspId = null;

    // migration step identifiers
    public static final int MIG_STEP_BEGIN                      = 0;
    public static final int MIG_STEP_SRC_CHECKING               = 1;
    public static final int MIG_STEP_DEST_CHECKING              = 2;
    public static final int MIG_STEP_ENABLE_SRC_SUSP            = 3;
    public static final int MIG_STEP_GARD_SRC_VIOS              = 4;

    public static final int MIG_STEP_START_DEST_MIGRATION       = 5;
    public static final int MIG_STEP_GARD_DEST_VIOS             = 6;
    public static final int MIG_STEP_CREATE_DEST_PARTITION      = 7;
    public static final int MIG_STEP_CFG_VLAN_ADAPTER           = 8;
    public static final int MIG_STEP_CFG_VSCSI_ADAPTER          = 9;
    public static final int MIG_STEP_ENABLE_DEST_SUSP           = 10;
    public static final int MIG_STEP_COPY_PROFILE               = 11;
    public static final int MIG_STEP_CREATE_DEST_PROFILE        = 12;
    public static final int MIG_STEP_SET_DEST_DEF_PROF          = 13;
    public static final int MIG_STEP_SET_DEST_ACT_PROF          = 14;

    public static final int MIG_STEP_ADD_VSCSI_ADAPTER          = 15;
    public static final int MIG_STEP_DLPAR_ADD_VSCSI_ADAPTER    = 16;
    public static final int MIG_STEP_TRANS_PAR_DATA             = 17;
    public static final int MIG_STEP_START_DEST_MSP             = 18;
    public static final int MIG_STEP_START_SRC_MSP              = 19;
    public static final int MIG_STEP_PREPARE_MIG                = 20;
    public static final int MIG_STEP_ABORT_SRC_MSP              = 21;
    public static final int MIG_STEP_SUSP_SRC                   = 22;
    public static final int MIG_STEP_BEF_CLEANUP                = 23;

    public static final int MIG_STEP_END_DEST_MSP               = 25;
    public static final int MIG_STEP_QUERY_DEST_VSCSI           = 26;
    public static final int MIG_STEP_CHG_DEST_VIOS_PROFILE      = 27;
    public static final int MIG_STEP_CLEAR_DEST_SUSP            = 28;
    public static final int MIG_STEP_AFT_DEST_CLEANUP           = 29;

    public static final int MIG_STEP_QUERY_SRC_VSCSI            = 30;
    public static final int MIG_STEP_CHG_SRC_VIOS_PROFILE       = 31;
    public static final int MIG_STEP_DLPAR_RM_VSCSI_ADAPTER     = 32;
    public static final int MIG_STEP_RM_VSCSI_ADAPTER           = 33;
    public static final int MIG_STEP_CLEAR_SRC_SUSP             = 34;
    public static final int MIG_STEP_RM_SRC_PROF                = 35;
    public static final int MIG_STEP_RM_SRC_PAR                 = 36;


    // determine if logger is used on source, destination or both sides
    private static final int MIG_SIDE_SRC                       = 0;
    private static final int MIG_SIDE_DEST                      = 1;
    private static final int MIG_SIDE_BOTH                      = 2;

    // XML phase for each migration step
    private static final int[] mXmlPhases = new int[]
    {
        0,
        1, 1, 1, 1, 1,
        2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
        3, 3, 3, 3, 3,
        4, 4, 4, 4, 4,
        5, 5, 5, 5, 5, 5, 5,
    };

    /**
     * Has only six entries, so getBeanPhase accepts steps 0 to 5.
     */
    private static final int[] mBeanPhase = new int[]
    {
        0,
        3,
        5,
        18,
        17,
        27
    };

    public static int getXmlPhase(int step)
    {
        // The step is used directly as the index: step 0 gives phase 0, and steps 1 to 5 give
        // phase 1.
        return mXmlPhases[step];
    }

    public static int getBeanPhase(int step)
    {
        return mBeanPhase[step];
    }

    public OmLparMigLogger(UnsignedInt64 streamId, byte[] streamIdBytes,
                           PIMigPropBean pIMigProperty, OmCecMgr srcCecMgr,
                           OmCecMgr destCecMgr) throws PIHscServerException
    {
        mSrcCecMgr       = srcCecMgr;
        mDestCecMgr      = destCecMgr;
        mDestCecName     = pIMigProperty.getDestCecMtms();
        mSrcCecName      = pIMigProperty.getSrcCecMtms();
        mStreamIdBytes   = streamIdBytes;
        mStreamId        = streamId;

        mSrcLparName     = pIMigProperty.getMigratingLparName();
        if(mSrcLparName != null)
        {
            // The name must contain "*". For example, "12*sysA" yields partition id 12.
            mSrcLparId  = Integer.parseInt( mSrcLparName.substring(0, mSrcLparName.indexOf("*")));
        }
        // A destination id of -1 means the destination partition is not yet known. The destination
        // name then stays null, and the later correlation steps skip the destination side.
        if( pIMigProperty.getDestLparId() != -1)
        {
            mDestLparName    = pIMigProperty.getDestLparId() + "*" + mDestCecName;
            mDestLparId      = pIMigProperty.getDestLparId();
        }
        else
        {
           mDestLparId = -1;
        }
        mMigType         = pIMigProperty.getMigrationType();
        mVscsiBean       = pIMigProperty.getVscsiBean();

        mProgressBean = new PIMigProgressBean();
        
        mProgressBean.setStreamId(mStreamId.toString());
        mProgressBean.setSrcCecMtms( mSrcCecName );
        // Like the parse above, this one runs only when the migrating lpar name is set.
        if( mSrcLparName != null)
        {
        mProgressBean.setSrcLparId( Integer.parseInt( mSrcLparName.substring(0, mSrcLparName.indexOf("*"))));
        }
        if( pIMigProperty.getDestCecMtms() != null)
        {
        mProgressBean.setDestCecMtms( pIMigProperty.getDestCecMtms());
        }
        mProgressBean.setVscsiBean( mVscsiBean);
        mProgressBean.setDestLparId( pIMigProperty.getDestLparId());
        mProgressBean.setMigrationType( pIMigProperty.getMigrationType());

        String tempMspName = pIMigProperty.getSrcSelMspName();
        if(tempMspName != null)
        {
            // Accepts a bare number or a "number*name" form, so both "7" and "7*vios1" give MSP id
            // 7.
            int mspIdInt = tempMspName.indexOf("*") == -1 ? Integer.parseInt(tempMspName)
                    : Integer.parseInt(tempMspName.substring(0,tempMspName.indexOf("*")));
            mProgressBean.setSrcMspId( mspIdInt);
        }

        tempMspName = pIMigProperty.getDestSelMspName();
        if( tempMspName != null)
        {
            int mspIdInt = tempMspName.indexOf("*") == -1 ? Integer.parseInt(tempMspName)
                    : Integer.parseInt(tempMspName.substring(0,tempMspName.indexOf("*")));
            mProgressBean.setDestMspId( mspIdInt);
        }
        // Status 0 is below the correlation threshold of 3, so the first write only records the
        // progress file.
        mProgressBean.setStatus(0);
        saveFile();
    }


    public void saveFile() throws PIHscServerException
    {
        try
        {
            HMCLogger.log("saving transaction file");
            // Any failure, including one from write, is printed and turned into
            // PIHscServerException "A200". Callers see one error code whatever the cause.
            mProgressBean.write();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new PIHscServerException("A200");
        }
    }


    public void setDestLparMgr( OmLparMgr destLparMgr) throws PIHscServerException
    {
        HMCLogger.log("setting dest lpar mgr for " + destLparMgr.getLparName());
        // The destination system manager is replaced before the correlation data is rebuilt. After
        // that, migrationLog and clearCorrelationData talk to this partition's system.
        mDestCecMgr = destLparMgr.getCecMgr();
        mDestCecName = mDestCecMgr.getSysName();
        setDestLparInfo( destLparMgr.getCecMgr().getSysName(), destLparMgr.getLparIndex());
    }

    public void setDestLparInfo( String destCEC, int destLparID) throws PIHscServerException
    {
        // set dest lpar name and cec name
        mDestLparName = ""+destLparID + "*" + destCEC;
        mDestCecName = destCEC;
        mDestLparId = destLparID;

        mProgressBean.setDestCecMtms(destCEC);
        mProgressBean.setDestLparId(mDestLparId);

        // Passing true forces the source correlation bytes to be rebuilt, because they embed the
        // destination system and partition id that just changed. Nothing is saved here; the next
        // saveFile writes the bean.
        buildCorrelationData( true);
    }


    public void setVscsiBean(PIMigVfcBean vscsiBean)
    {
       mVscsiBean = vscsiBean;
       mProgressBean.setVscsiBean(vscsiBean); 
    }


    public void setMspIds(int srcMspId, int destMspId)
    {
        // The fields are set first because buildCorrelationData below reads them for any array
        // still null.
        mSrcMspId = new UnsignedInt16(srcMspId);
        mDestMspId = new UnsignedInt16(destMspId);

        mProgressBean.setSrcMspId(srcMspId);
        mProgressBean.setDestMspId(destMspId);

        // Arrays that already exist only get their MSP id patched, so their other contents stay as
        // built.
        if( mSrcCorrelationData != null)
        {
            FspMigCorrelation.setMspId( srcMspId, mSrcCorrelationData);
        }

        if( mDestCorrelationData != null)
        {
            FspMigCorrelation.setMspId( destMspId, mDestCorrelationData);
        }

        buildCorrelationData(false);
    }

    public void setSrcMigState( int migState) throws PIHscServerException
    {
       // The file is written only when the bean's setter returns true.
       if( mProgressBean.setSrcMigState(migState))
       {
           saveFile();
       }
    }


    public void setDestMigState( int migState) throws PIHscServerException
    {
       // Uses the bean's source-state setter, as setSrcMigState does.
       if( mProgressBean.setSrcMigState(migState))
       {
           saveFile();
       }
    }


    public void migrationLog( int status) throws PIHscServerException
    {
        setCorrelationData( status);
    }

    public void migrationClose() throws PIHscServerException
    {
        try
        {
            // The progress record is located by stream id and both partition names. The
            // destination name may be null when no destination was set.
            PIMigProgressBean.delete(mStreamId.toString(),mSrcLparName,mDestLparName);

            // clearCorrelationData catches its own failures, so only the delete can raise "A200"
            // here.
            clearCorrelationData();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new PIHscServerException("A200",null);
        }
    }





    private void clearCorrelationData() throws PIHscServerException
    {
        if (mSrcCecMgr != null)
        {
            try
            {
                // Each side is cleared in its own try block, so a failure on the source still lets
                // the destination clear run.
                mSrcCecMgr.getCmdHelper().clearMigCorrelationData(new UnsignedInt16(mSrcLparId));
            }
            catch (Throwable t)
            {
                t.printStackTrace();
            }
        }

        // A null destination name means the destination partition was never set or was reset by
        // clearDestLparMgr. In that case no destination id is known to clear.
        if (mDestCecMgr != null && mDestLparName != null )
        {
            try
            {
                mDestCecMgr.getCmdHelper().clearMigCorrelationData(new UnsignedInt16(mDestLparId));
            }
            catch (Throwable t)
            {
                t.printStackTrace();
            }
        }
    }

    private void setCorrelationData( int state) throws PIHscServerException
    {
        // The status is always saved to the progress file, even below 3, where nothing is sent to
        // the systems.
        mProgressBean.setStatus(state);
        saveFile();

        // From status 3 up, the status is also written into the correlation data held by each
        // side.
        if( state >= 3)
        {
            if( mSrcCorrelationData == null)
            {
                buildCorrelationData( false);
            }

            // The array returned by setStatus is kept, and that is what is sent to the system.
            mSrcCorrelationData = FspMigCorrelation.setStatus( state, mSrcCorrelationData);
            if( mSrcCecMgr != null)
            {
                mSrcCecMgr.getCmdHelper().setMigCorrelationData(
                        new UnsignedInt16(mSrcLparId), mSrcCorrelationData);
            }

            // The destination side is updated only when both its manager and its partition name
            // are known. A status logged before setDestLparInfo reaches only the source.
            if( mDestCecMgr != null && mDestLparName != null )
            {
                mDestCorrelationData = FspMigCorrelation.setStatus( state, mDestCorrelationData);
                mDestCecMgr.getCmdHelper().setMigCorrelationData(
                        new UnsignedInt16(mDestLparId), mDestCorrelationData);
            }
        }
    }

    private void buildCorrelationData(boolean clearSrcMspId)
    {
        // Migration type 0 counts as a normal migration; any other type sets the flag false.
        boolean normalMig = (mMigType==0);

        // The source bytes are built on first use, or rebuilt when the caller forces it after the
        // destination changes.
        if (mSrcCorrelationData == null || clearSrcMspId)
        {
            if (mDestLparName != null )
            {
                mSrcCorrelationData = FspMigCorrelation.buildCorrelationData(true, normalMig, mStreamIdBytes,
                        mDestCecName,mDestLparId, mSrcMspId);
            }
            else
            {
                // 0xFFFF is used as the destination partition id while the destination partition
                // is still unknown.
                mSrcCorrelationData = FspMigCorrelation.buildCorrelationData(true, normalMig, mStreamIdBytes,
                        mDestCecName,0xFFFF, mSrcMspId );
            }
        }
        // The destination bytes are built once and describe the source system and partition. Later
        // changes reach them only through setMspId and setStatus.
        if( mDestCorrelationData == null)
        {
            mDestCorrelationData = FspMigCorrelation.buildCorrelationData(false,normalMig, mStreamIdBytes,
                    mSrcCecName, mSrcLparId, mDestMspId );
        }
    }

    // Helpers
    public PIMigProgressBean getProgBean()
    {
        // Returns the live bean, so changes made through it persist only on the next saveFile.
        return mProgressBean;
    }

    public void clearDestLparMgr()
    {
        // After this, status updates and clearing skip the destination side. A forced rebuild of
        // the source bytes then targets partition 0xFFFF.
        mDestCecMgr = null;
        mDestLparName = null;

    }

    
}
