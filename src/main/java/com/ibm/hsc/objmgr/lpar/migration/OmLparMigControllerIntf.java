package com.ibm.hsc.objmgr.lpar.migration;

import com.ibm.hsc.client.migration.PIMigMultiplePropBean;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.rep.RException;

public interface OmLparMigControllerIntf {
    /**
     * Default string for the destination MSP selection, used when none is given.
     */
    public static final String DEF_DEST_MSP_SELECTION_STR = "########";

    /**
     * Validates several migrations in one request; operation is passed on unchanged from the
     * container.
     */
    public Object validateMigration(PIMigMultiplePropBean prop, int operation) throws RException, PIHscServerException;

    public Object validateMigration(PIMigPropBean prop, int operation) throws RException, PIHscServerException;

    /**
     * Perform migration
     * 
     * @param prop
     * @return
     * @throws RException
     * @throws PIHscServerException
     */
    public Object migrate(PIMigPropBean prop) throws RException, PIHscServerException;

    /**
     * First phase of a dual scope migration
     * 
     * @param prop
     * @return
     * @throws RException
     * @throws PIHscServerException
     */
    public Object prepareMigration(PIMigPropBean prop) throws RException, PIHscServerException;

    /**
     * Last phase of a dual scope migration
     * 
     * @param prop
     * @return
     * @throws RException
     * @throws PIHscServerException
     */
    public Object finishMigration(PIMigPropBean prop) throws RException, PIHscServerException;

    /**
     * Stopping/abort an on-going migration
     * 
     * @param prop
     * @return
     * @throws RException
     * @throws PIHscServerException
     */
    public Object abortMigration(PIMigPropBean prop) throws RException, PIHscServerException;

    /**
     * Pick up a migration at the right state
     * 
     * @param bean
     * @throws RException
     * @throws PIHscServerException
     */
    public Object recoverMigration(OmLparMigRecoverBase bean) throws RException, PIHscServerException;

    /**
     * Pick up a migration at the right state
     * 
     * @param prop
     * @return
     * @throws RException
     * @throws PIHscServerException
     */
    public Object recoverMigration(PIMigPropBean prop) throws RException, PIHscServerException;

    /**
     * Notify that MSPs on the other side lost connection
     * 
     * @param lostConnMsps
     * @return
     * @throws RException
     * @throws PIHscServerException
     */
    public int[] otherSideMspLostConn(int[] lostConnMsps) throws RException, PIHscServerException;

    /**
     * Set actual destination controller
     * 
     * @param destController
     */
    public void setDestController(OmLparMigControllerIntf destController);
}
