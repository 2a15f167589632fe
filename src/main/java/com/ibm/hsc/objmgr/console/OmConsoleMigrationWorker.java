/*
 * Runs the destination side of a remote partition migration in three phases on one thread:
 * validateMigration, then prepareMigration followed by migrate, then finishMigration, all on the
 * controller set through setOtherController. After each phase it sets a volatile completion flag
 * and calls notifyAll on itself. Before the second and third phases it sleeps up to 600000 ms (10
 * minutes) with mIsSleeping true. An interrupt ends that wait and lets the phase run, while a full
 * sleep sets mHasTimedOut, records an "A22E" exception and skips the phase. The controller, input
 * bean and check flags must be set before start.
 */
package com.ibm.hsc.objmgr.console;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.lpar.migration.OmLparMigDestController;
import com.ibm.hsc.objmgr.lpar.migration.OmLparMigSrcRmtController;
import com.ibm.hsc.rep.RException;

/**
 * Lpar Migration Worker Thread
 */
public class OmConsoleMigrationWorker extends Thread
{
	/**
	 * The completion flags are set once, in order, and never reset; volatile lets other threads
	 * read them without the lock.
	 */
	private volatile boolean mFinishedQueryMspInfoTask    = false;
	private volatile boolean mFinishedPrepareMigrateTask  = false;
	private volatile boolean mFinishedCleanupTask         = false;
	private OmLparMigSrcRmtController mRemoteSrcController = null;
	private OmLparMigDestController mDestController = null;
	private String mMigFunction  = null;
	private PIMigPropBean mInputMigPropBean      = null;
	/**
	 * Holds the result of the latest phase call that returned.
	 */
	private PIMigPropBean mOutputMigPropBean     = null;
	/**
	 * Holds only the latest failure; a later phase's failure replaces an earlier one.
	 */
	private Exception mRunException = null;
	private int mCheckFlags;
    private volatile boolean mIsWorking = false;
    private volatile boolean mIsSleeping = false;
    
    private volatile boolean mHasTimedOut = false;

	public boolean isPrepareMigrateTaskComplete()
	{
		return mFinishedPrepareMigrateTask;
	}  // end of isPrepareMigrateTaskComplete(void)

	public boolean isQueryMspInfoTaskComplete()
	{
		return mFinishedQueryMspInfoTask;
	}

	public boolean isCleanupTaskComplete()
	{
		return mFinishedCleanupTask;
	}

	public void setMigrationFunction(String migFunction)
	{
		mMigFunction = migFunction;
	}

	public void setCheckFlags(int jCheckFlags)
	{
		mCheckFlags = jCheckFlags;
	}  // end of setCheckFlags(int)

	public void setInputMigPropBean(PIMigPropBean mpb)
	{
		mInputMigPropBean = mpb;
	}  // end of setInputMigPropBean(PIMigPropBean)

	public PIMigPropBean getOutputMigPropBean()
	{
		return mOutputMigPropBean;
	}  // end of getOutputMigPropBean(void)

	public void setRunException(Exception re)
	{
		mRunException = re;
	}  // end of setRunException(Exception)

	public Exception getRunException()
	{
		return mRunException;
	}  // end of getRunException(void)

	public void clearRunException()
	{
	    mRunException = null;
	}  // end of clearRunException

    /**
     * Describes only the latest wait, since each wait clears the flag before sleeping.
     */
    public boolean hasTimedOut() 
    {
        return mHasTimedOut;
    }
    
    public boolean isWorking() 
    {
        return mIsWorking;
    }

    public boolean isSleeping()
    {
        return mIsSleeping;
    }
	
	public void setOtherController(OmLparMigDestController ctrler)
	{
		mDestController = ctrler;
	}  // end of setOtherController(OmLparMigDestController)	

	/**
	 * A failed validation is recorded but does not stop the later phases.
	 */
	public synchronized void run()
	{
	    HMCLogger.log( "-> Entering OmConsoleMigrationWorker.run" );
	    mHasTimedOut = false;
	    mIsSleeping = false;
	    
		synchronized( this )
		{
	    	//
	    	// Perform Remote Validate Migrate
	    	//
	    	try
	    	{
	    	    mOutputMigPropBean = (PIMigPropBean)mDestController.validateMigration(
	    						  	mInputMigPropBean, mCheckFlags);
	    	}
	    	catch ( Exception re )
	    	{
	    	    re.printStackTrace();
	    	    
	    		// PIHscServerException and RException are kept as thrown. Any other exception,
	    		// such as a NullPointerException when no controller was set, is replaced by a
	    		// PIHscServerException built with "A200". The later phases apply the same rule.
	    		if ( ( re instanceof PIHscServerException ) || 
	    			 ( re instanceof RException ) )
	    		{
	    			setRunException( re );
	    		}
	    		else
	    		{
	    			PIHscServerException hcse = new PIHscServerException( 
	    					"A200" );
	    			setRunException( hcse );
	    		} 
	    	}
	    	
        	mFinishedQueryMspInfoTask = true;
        	this.notifyAll();	    	
	    	    	    	
		    //
		    // Perform Remote Prepare Migrate
		    //
		    try
		    {
			    // mIsSleeping is true only during this sleep. An interrupt already pending when
			    // the sleep starts ends it at once, so an answer that arrives during validation is
			    // not lost.
			    this.mIsSleeping = true;
		        mHasTimedOut = false;
		        Thread.currentThread();
		        
		        // wait for the source side; an interrupt means it has answered
                Thread.sleep(600000);
                
                System.out.println("Command never came back from source HMC/IVM.");
                System.out.println("The migration worker thread timed out! Remote " +
                    "migration must roll back.");
                mHasTimedOut = true;
		        this.mIsSleeping = false;
                
                PIHscServerException hcse = new PIHscServerException( "A22E" );
        		setRunException( hcse );
                
		    }
		    catch (InterruptedException timeNotify)
		    {
		        this.mIsSleeping = false;
		        mHasTimedOut = false;
		        System.out.println("Command came back from source HMC/IVM - continue with migration");
		    }
		    
		    // Skipped after a timeout; the prepared bean feeds only migrate, whose result becomes
		    // the output.
		    if (!mHasTimedOut)
		    {
		    	try
		    	{
		    		PIMigPropBean prepPropBean = (PIMigPropBean)
		    			mDestController.prepareMigration(mInputMigPropBean);
		    		mOutputMigPropBean = (PIMigPropBean)
		    			mDestController.migrate(prepPropBean);
		    	}
		    	catch ( Exception re )
		    	{
		    	    re.printStackTrace();
		    	    
		    		if ( ( re instanceof PIHscServerException ) || 
		    			 ( re instanceof RException ) )
		    		{
		    			setRunException( re );
		    		}
		    		else
		    		{
		    			PIHscServerException hcse = new PIHscServerException( 
		    					"A200" );
		    			setRunException( hcse );
		    		}  
		    	}

		    }
	    	// Set even when the wait timed out or the phase failed, so waiters always see this
	    	// phase end.
	    	mFinishedPrepareMigrateTask = true;
	    	this.notifyAll();

		    //
		    // Perform Remote Cleanup Migrate
		    //
		    try
		    {
			    this.mIsSleeping = true;
		        // Clearing the flag here means a timeout in the earlier wait does not skip
		        // cleanup: an interrupt now still runs finishMigration.
		        mHasTimedOut = false;
		        Thread.currentThread();
		        
		        // wait for the source side; an interrupt means it has answered
                Thread.sleep(600000);
                
                System.out.println("Command never came back from source HMC/IVM.");
                System.out.println("The migration worker thread timed out! Remote " +
                    "migration must roll back.");
                mHasTimedOut = true;
		        this.mIsSleeping = false;
                
                PIHscServerException hcse = new PIHscServerException( "A22E" );
        		setRunException( hcse );
                
		    }
		    catch (InterruptedException timeNotify)
		    {
		        this.mIsSleeping = false;
		        mHasTimedOut = false;
		        System.out.println("Command came back from source HMC/IVM - continue with cleanup");
		    }
		    
		    if (!mHasTimedOut)
		    {
			    try
			    {
			    	// Cleanup is given the input bean, not the migrate result.
			    	mOutputMigPropBean = (PIMigPropBean)
			    		mDestController.finishMigration(mInputMigPropBean);
			    }
			    catch ( Exception re )
			    {
			        re.printStackTrace();
			        
			    	if ( ( re instanceof PIHscServerException ) || 
			    		 ( re instanceof RException ) )
			    	{
			    		setRunException( re );
			    	}
			    	else
			    	{
			    		PIHscServerException hcse = new PIHscServerException( 
			    				"A200" );
			    		setRunException( hcse );
			    	}
			    }
		    }

		    this.mFinishedCleanupTask = true;
	        
	        this.notifyAll();
		}  // end of synchronized(this)
	    	    
	    HMCLogger.log( "<- Exiting OmConsoleMigrationWorker.run" );
	}  // end of run method

	// Constructor
	public OmConsoleMigrationWorker()
	{
		super();
	}  // end of constructor
 
}  // end of class OmConsoleMigrationWorker
