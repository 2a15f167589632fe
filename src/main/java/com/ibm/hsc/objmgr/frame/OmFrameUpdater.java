/*
 * Drives frame refreshes and turns their results into modified indications. Each update method
 * clones the frame object first, runs steps of OmFrameInstUpdater, and OmFrameCageUpdater for cage
 * data. On any Throwable it sets the frame state to 253 through setToIncomplete. The clone is
 * passed to sendModifiedIndication so listeners get the prior values. update refreshes
 * capabilities and state, then frame info and cages unless the state is 16; updateFrameState
 * reruns update when a changed state leaves 16.
 */
package com.ibm.hsc.objmgr.frame;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.fsp.cmdhelpers.BpaFrameInfo;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50Frame;

import org.snia.wbem.cim.UnsignedInt8;

public class OmFrameUpdater
{
    private OmFrameMgr mFrameMgr = null;
    /**
     * Both helpers share mFrameMgr, so they read and write the same frame object.
     */
    private OmFrameInstUpdater mInstUpdater = null;
    private OmFrameCageUpdater mCageUpdater = null;
    
    OmFrameUpdater(OmFrameMgr _frameMgr)
    {
        mFrameMgr = _frameMgr;
        mInstUpdater = new OmFrameInstUpdater(mFrameMgr);
        mCageUpdater = new OmFrameCageUpdater(mFrameMgr);
    }
    
    /**
     * update frame instance and frame cage instances
     * with data retrieved from the bpc
     */
    void update()
    {
        boolean modifiedIndFlag = false;
        RObject previousFrameObject = null;
        
        try
        {
            // Taken before any step, so the single indication at the end compares against the
            // object as it was at the start.
            previousFrameObject = (RObject)mFrameMgr.getObject().clone();
            
            // update bpc capabilities first
            if (mInstUpdater.updateBpcCapabilities())
            {
                modifiedIndFlag = true;
            }

            // update frame instance
            if (mInstUpdater.updateFrameState(null))
            {
                modifiedIndFlag = true;
            }

            UnsignedInt8 frameState = null;
            // A failure to read the state is only logged; a null state lets the full refresh run.
            try
            {
                frameState = (UnsignedInt8)mFrameMgr.getObject().getProperty(R50Frame.Index_State); 
            } catch ( Throwable e )
            {
                e.printStackTrace();
            }
            
            // skip the rest while a frame number change is pending
            if ( frameState == null || 
                    frameState.intValue() != 16 )
            {
                // One report feeds both the frame instance and its cages.
                BpaFrameInfo frameInfo = mFrameMgr.getCmdHelper().getFrameInfo();

                HMCLogger.log("update frame inst");

                // false: the state was already refreshed above, so update skips its own state
                // step.
                if ( mInstUpdater.update(frameInfo, false) )
                {
                    modifiedIndFlag = true;
                }

                HMCLogger.log("update cage info");
                // Cage changes send their own indications and do not set the modified flag.
                mCageUpdater.update(frameInfo);
            }
            
        } catch (Throwable e)
        {
            e.printStackTrace();
            
            // A failure in any step marks the frame incomplete, and the steps after it do not run.
            if ( setToIncomplete() )
            {
                modifiedIndFlag = true;
            }
        }
        
        if ( modifiedIndFlag )
        {
            HMCLogger.log("send modified indication");
            mFrameMgr.sendModifiedIndication(previousFrameObject);
        }
    }
    
    void updateFrameInfo(BpaFrameInfo _frameInfo)
    {
        RObject previousFrameObject = null;
        
        try
        {
            previousFrameObject = (RObject)mFrameMgr.getObject().clone();
            
            BpaFrameInfo frameInfo = _frameInfo;
            // A null argument means the frame info is queried here.
            if ( frameInfo == null )
            {
                frameInfo =  mFrameMgr.getCmdHelper().getFrameInfo();
            }
            
            // This indication is sent before the cage pass, so a cage failure afterwards can lead
            // to a second indication from the catch block.
            if ( mInstUpdater.updateFrameInfo(frameInfo) )
            {
                mFrameMgr.sendModifiedIndication(previousFrameObject);
            }
        
            // update frame cage info
            mCageUpdater.update(frameInfo);
        } catch (Throwable e)
        {
            e.printStackTrace();
            
            if ( setToIncomplete() )
            {
                mFrameMgr.sendModifiedIndication(previousFrameObject);
            }
        }
    }
    
    void updateFrameState(UnsignedInt8 _frameState)
    {
        RObject previousFrameObject = (RObject)mFrameMgr.getObject().clone();
        UnsignedInt8 previousState = null;
        
        try
        {
            // Read from the clone, so this is the state before the update.
            previousState = (UnsignedInt8)previousFrameObject.getProperty(R50Frame.Index_State);
        } catch ( Throwable e ) 
        {
            e.printStackTrace();
        }
        
        try
        {
            if ( mInstUpdater.updateFrameState(_frameState) )
            {
                mFrameMgr.sendModifiedIndication(previousFrameObject);
                
                // if a frame number change was pending,
                // refresh the entire frame
                if ( previousState != null && 
                        previousState.intValue() == 16 )
                {
                    // A change out of state 16 triggers a full refresh, since update skipped frame
                    // info and cages while that state was stored.
                    update();
                }
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
            if ( setToIncomplete() )
            {
                mFrameMgr.sendModifiedIndication(previousFrameObject);
            }
        }
    }
    
    void updateFrameNum()
    {
        RObject previousFrameObject = (RObject)mFrameMgr.getObject().clone();
        
        try
        {
            if ( mInstUpdater.updateFrameNum() )
            {
                mFrameMgr.sendModifiedIndication(previousFrameObject);
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
            
            if ( setToIncomplete() )
            {
                mFrameMgr.sendModifiedIndication(previousFrameObject);
            }
        }
    }
    
    void updateUserDefName()
    {
        RObject previousFrameObject = (RObject)mFrameMgr.getObject().clone();
        
        try
        {
            if ( mInstUpdater.updateUserDefName() )
            {
                mFrameMgr.sendModifiedIndication(previousFrameObject);
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
            if ( setToIncomplete() )
            {
                mFrameMgr.sendModifiedIndication(previousFrameObject);
            }
        }
    }
    
    boolean setToIncomplete()
    {
        boolean modifiedIndFlag = false;

        try
        {
            // Writes 253, the value OmFrameInstUpdater.update checks for; returns false when
            // setProperty reports no change or throws.
            if ( mFrameMgr.getObject().setProperty(R50Frame.Index_State,
                    new UnsignedInt8((short) 253)) )
            {
                modifiedIndFlag = true;
            }
        } catch (Throwable e)
        {
            modifiedIndFlag = false;
            e.printStackTrace();
        }
        
        return modifiedIndFlag;
    }
}
