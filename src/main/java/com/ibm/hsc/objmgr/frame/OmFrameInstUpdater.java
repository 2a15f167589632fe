/*
 * Reads frame data through the frame manager's command helper and writes it into properties of the
 * frame object. Each update method returns whether setProperty reported a change, so the caller
 * can decide whether to send a modified indication. update first handles the incomplete state 253,
 * then runs the frame type, frame number, optional state and user-defined name steps in that
 * order. updateFrameState also sets or clears the command manager's frame-number-change-pending
 * mode. updateBpcCapabilities queries capability bytes when the frame's capabilities allow it,
 * sets two flags on the frame manager and stores the raw bytes on the frame object.
 */
package com.ibm.hsc.objmgr.frame;

import com.ibm.hmc.common.sys.SysCapabilities;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.BpaFrameInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.objmgr.console.OmConsoleMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50Frame;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class OmFrameInstUpdater
{
    /**
     * Owning frame manager: it supplies the frame object, the command helper and manager, and the
     * flag setters.
     */
    private OmFrameMgr mFrameMgr = null;
    
    OmFrameInstUpdater(OmFrameMgr _frameMgr)
    {
        mFrameMgr = _frameMgr;
    }

    /**
     * update frame instance by getting data from bpc
     */
    boolean update(BpaFrameInfo _frameInfo, boolean _checkState) throws PIHscServerException, RException
    {
        // Collects the results of every step; each step still runs after an earlier one has
        // reported a change.
        boolean modifiedInt = false;
        
        // check current frame state
        UnsignedInt8 state = ((UnsignedInt8)mFrameMgr.getObject().getProperty(R50Frame.Index_State));
        
        // frame is in incomplete state
        if ( state.intValue() == 253 )
        {
            // In the incomplete state the interface capability is refreshed first. A result of 1
            // ends the update, returning true without touching any property; any other result
            // calls bpcIsReady before the regular steps.
            if ( mFrameMgr.updateInterfaceCapability() == 1 )
            {
                // don't proceed any further
                return true;
            } else
            {
                mFrameMgr.bpcIsReady();
            }
        }
        
        if ( updateFrameInfo(_frameInfo) )
        {
            modifiedInt = true;
        }
        
        if ( updateFrameNum() )
        {
            modifiedInt = true;
        }
        
        // only update frame state when requested by the caller
        if ( _checkState )
        {
            // Passing null makes updateFrameState query the state itself.
            if ( updateFrameState(null) )
            {
                modifiedInt = true;
            }
        }
        
        if ( updateUserDefName() )
        {
            modifiedInt = true;
        }
        
        return modifiedInt;
    }
    
    boolean updateFrameInfo(BpaFrameInfo _frameInfo) throws RException
    {
        return mFrameMgr.getObject().setProperty(R50Frame.Index_FrameType,
                _frameInfo.getFrameType());
    }
    
    boolean updateFrameNum() throws PIHscServerException, RException
    {
        // keeps the current frame number if the query fails; 0 only when none is stored yet
        UnsignedInt16 buff = new UnsignedInt16(0);
        
        try
        {
            // Throwable is caught so any failure of the query, runtime errors included, reaches
            // the stored-value check below.
            buff = mFrameMgr.getCmdHelper().getFrameNumber();
        } catch (Throwable e)
        {
            e.printStackTrace();
            if ( mFrameMgr.getObject().getProperty(R50Frame.Index_FrameNumber) != null )
                return false;
        }
        
        return mFrameMgr.getObject().setProperty(R50Frame.Index_FrameNumber,
                buff);
    }
    
    boolean updateFrameState(UnsignedInt8 _state) throws PIHscServerException, RException
    {
        UnsignedInt8 state = _state;
        
        if ( state == null )
        {
            // A null argument means the state is queried here; a caller that already holds a state
            // passes it in.
            state = mFrameMgr.getCmdHelper().getBpcState();
        }
        
        // state 16: frame number change pending
        if (state.intValue()==16)
        {
            // Each call sets or clears the pending mode to match the new state, so any state other
            // than 16 clears it.
            mFrameMgr.getCmdMgr().setFrameNumChangePendingState();
        }
        else
        { 
            mFrameMgr.getCmdMgr().unsetFrameNumChangePendingState();
        }
        
        // Stored after the pending mode is adjusted; the result reports only whether the stored
        // state changed.
        return mFrameMgr.getObject().setProperty(R50Frame.Index_State,
                state);
    }
    
    boolean updateUserDefName() throws PIHscServerException, RException
    {
        // The CEC name from the helper becomes the frame's user-defined name.
        String buff = mFrameMgr.getCmdHelper().getCecName();
        return mFrameMgr.getObject().setProperty(R50Frame.Index_UserDefinedName,
                buff);
    }
    
    boolean updateBpcCapabilities() throws PIHscServerException, RException
    {
        // Stays false on every early exit: no capabilities, command not supported, no reply, or no
        // frame object.
        boolean rVal = false;
        
        SysCapabilities sysCapabilities = mFrameMgr.getFspCapabilities(true, null);
        HMCLogger.log("JDOE: got sysCapabilities");
        
        
        if ( sysCapabilities != null )
        {
            // check to see if this command is supported
            if (sysCapabilities.isBPCCapabilitySupported())
            {
                HMCLogger.log("JDOE: BPCCapability command is supported, issuing GET_BPC_CAPABILITIES");
                
                FspCmdHelper cmdHelper =  mFrameMgr.getCmdHelper();
                OmConsoleMgr.getConsoleMgr();
                // The console's HmcCaps value is sent along with the capability query.
                UnsignedInt8[] bpcCapabilities = cmdHelper.getBpcCapabilities(OmConsoleMgr.HmcCaps);
                
                if (bpcCapabilities != null)
                {
                    HMCLogger.log("JDOE: printing bpcCapabilities array");
                    for (int i=0; i < bpcCapabilities.length; i++)
                    {
                        HMCLogger.log("bpcCapabilities["+ i + "] = " + bpcCapabilities[i]);
                    }
                } else
                {
                    HMCLogger.log("BPCCapabilities is null, returning false");
                    return rVal;
                }
                
                /**
                 * we have an array of bytes representing the bpc capabilities
                 *        byte 0 is going to check for Eclipz Frame
                 *        byte 1 is going to check for secondary Microcode support
                 */
                
                // byte 0
                // The bit value 0x80 represents whether this is an eclipz frame
                if ((bpcCapabilities[0].intValue() & (short) 0x80) == (short) 0x80)
                {
                    // Example: a first byte of 0xC0 has bit 0x80 set. Both flags here are only
                    // ever set to true, never cleared.
                    HMCLogger.log("JDOE - its an Eclipz Frame");
                    mFrameMgr.setEclipzFrame(true);
                }
                
                // byte 1
                // The bit value 0x40 represents whether the frame supports secondary microcode.
                if ((bpcCapabilities[1].intValue() & (short) 0x40) == (short) 0x40)
                {
                    HMCLogger.log("JDOE - secondary Microcode is supported");
                    // Bit 0x40 of the second byte is tested, so the reply needs at least two
                    // bytes.
                    mFrameMgr.setSecondaryMicrocodeSupported(true);
                }
                
                // This check runs after the flags are set on the frame manager, so they stay set
                // even when the bytes are not stored.
                RObject rObj = mFrameMgr.getObject();
                if (rObj == null)
                {
                    HMCLogger.log("JDOE: rObj is null");
                    HMCLogger.log("JDOE: not calling setProperty, returning false");
                    return rVal;
                } else
                {
                    HMCLogger.log("JDOE: rObj is not null, about to call setProperty");
                }
                
                // write the capability array to the frame object
                rVal = mFrameMgr.getObject().setProperty(R50Frame.Index_BpcCapability,
                        bpcCapabilities);
                
                HMCLogger.log("JDOE: rval of setProperty = " + rVal);
                
            } else
            {
                HMCLogger.log("JDOE: BPCCapability command is not supported");
            }
        }
        
        return rVal;
    }
}
