package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;

/**
*
* Helper class for FSP partition configuration commands.
* This class encapsulates the HSC fsp interface requests and responses.
*
*/
public class FspLparConfig
{
    /**
     * Lazily created, with no synchronization around the null check.
     */
    private static FspLparConfig mInst;
    private static final String GET_LPAR_CONFIGURATION_IMAGE_BLOCK = "GET_LPAR_CONFIGURATION_IMAGE_BLOCK";
    private static final String BLOCK = "BLOCK";

    private static final String CLEAR_LPAR_CONFIGURATION = "CLEAR_LPAR_CONFIGURATION";


    /**
     * Returns the shared instance.
     */
    public static FspLparConfig getInstance()
    {

        if (mInst == null) {
            mInst = new FspLparConfig();
        }
        return mInst;
    }

    private FspLparConfig()
    {
    }

    /**
     * Gets the partition configuration block from the FSP.
     * Uses the handle returned from a previous configuration image size request.
     *
     * @return an array of bytes (configuration image)
     *
     * @throws PIHscServerException
     * @throws PIHscCmdMgrException
     */
    byte [] getLparConfigurationBlockCmd(FSPCmdMgr fspcmdmgr, UnsignedInt64 handle, UnsignedInt16 blockNum)
        throws PIHscServerException, PIHscCmdMgrException {

        Hashtable htable = null; 
        
        htable = fspcmdmgr.doPhypCommand(GET_LPAR_CONFIGURATION_IMAGE_BLOCK, new String[]{handle.toString(), blockNum.toString()});

        return (byte[])htable.get(BLOCK);
    }

    /**
     * This command retrieves the partition configuration image from the server.
     * The command writes the retrieved configuration to a file which can be used
     * by the caller.
     *
     * @param maxRetry
     * @param filename
     *
     * @throws PIHscServerException
     * @throws PIHscCmdMgrException
     */
    void getLparConfigurationImage(FSPCmdMgr fspcmdmgr, int maxRetry, String filename)
    		throws PIHscServerException ,PIHscCmdMgrException, IOException {
    	
    	int i;
    	FspConfigImageSize fspConfigImageSize;
    	boolean done = false;
    	int tries = 0;
    	FileOutputStream outstream = null;
    	try {
    		outstream = new FileOutputStream(filename);
        	// There are up to maxRetry + 1 attempts. Each attempt asks for the image size again,
        	// so it uses a fresh handle and block count.
        	while (!done && tries <= maxRetry) {
        		fspConfigImageSize = null;
       			fspConfigImageSize  = new FspConfigImageSize().getLparConfigurationImageSizeCmd(fspcmdmgr);
        		int numblks = fspConfigImageSize.getNumberOfBlocks().intValue();
    			// go write out all the blocks
    			try {
    				for (i = 0; i < numblks; ++i) {
    					byte [] blk = getLparConfigurationBlockCmd(fspcmdmgr, 
                                                       fspConfigImageSize.getHandle(), new UnsignedInt16(i));
    					outstream.write(blk);
    				}
    			} catch (PIHscCmdMgrException e) {
    				// reading a block can fail, so query the image size
    				// again and retry; give up and rethrow once the
    				// retries are used up.
					e.printStackTrace();
					tries++;
					if (!done && tries <= maxRetry) {
						outstream.close();
						outstream = new FileOutputStream(filename);
						continue;
					}
					throw e;
    			} // end try/catch
    			// Reached only when every block of this attempt was read and written.
    			done = true;
    		} // end while (!done)
    	} finally {
    		// The stream is closed on every path, including after a rethrown exception.
    		if (outstream != null) {
    			outstream.close();
    		}
    	}
    }


    /**
     * Clears the partition configuration of the server.
     *
     * @throws PIHscServerException
     * @throws PIHscCmdMgrException
     */
    void clearLparConfigurationCmd(FSPCmdMgr fspcmdmgr)
        throws PIHscServerException, PIHscCmdMgrException {
    	
    	// Sends the command with null arguments, since it takes none.
    	fspcmdmgr.doPhypCommand(CLEAR_LPAR_CONFIGURATION, null);
    }

}
