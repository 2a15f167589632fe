package com.ibm.hsc.common.exceptions;

import com.ibm.hsc.common.util.CmdExtendedErrorList;
import com.ibm.hsc.common.util.HardwareServerMessage;

import java.util.Vector;

/**
 * <p>
 * Description: The Server Control specific exception for Network Command
 * failures. Thes Exception class is used to indicate errors which can occur
 * during a Hardware Server command due to invalid parameter input.
 * 
 */
public class PISystemException extends PIHscServerException {

    /**
     * This constant variable indicates a Extended_Error status event for the
     * hardware server.
     */
    private static final int EXTENDED_ERROR = 33006;

    /**
     * This constant variable indicates a Hardware Server specific error. The
     * error may consist of an Extended Error code.
     */
    private static final int HS_ERROR = -1;

    /**
     * This String indicates a message indicating the command that failed.
     */
    private String m_message = null;

    /**
     * This int indicates the status code for the error returned by the
     * Hardware Server.
     */
    private int m_status = 0;

    /**
     * This CmdExtendedErrorList object indicates the extended error information
     * related to the m_status.
     */
    private CmdExtendedErrorList m_eError = null;

    /**
     * This variable indicates specific secondar status data related to the
     * error. The data may be specific CmdExtendedErrorList or object defined
     * data for the error status.
     */
    private Object m_secondaryStatusData = null;

    /**
     * This HardwareServerMessage object indicates information related to the
     * error retrieved during command processing. It may be a specific status
     * error related to processing.
     */
    private HardwareServerMessage m_hsMessage = null;

    /**
     * Every constructor that takes a command uses message "1400", with the command and a status or
     * error text as its two arguments.
     */
    public PISystemException(String command, int status) {
        super("1400", new String[] { command, "" + status }, null);
        m_message = command;
        m_status = status;
    }

    /**
     * PISystemException constructor
     * 
     * @param command
     * @param eError -
     *            Extended Error list of reason codes from Hardware Server
     */
    public PISystemException(String command, CmdExtendedErrorList eError) {
        // A null eError throws on toString before the status is set.
        super("1400", new String[] { command, eError.toString() }, null);
        // The extended-error status makes isExtendedError true for this constructor.
        m_status = EXTENDED_ERROR;
        m_message = command;
        m_eError = eError;
    }

    /**
     * PISystemException constructor
     * 
     * @param command
     * @param msg -
     *            Hardware Server message carrying the error code
     */
    public PISystemException(String command, HardwareServerMessage msg) {
        // HS_ERROR (-1) marks a Hardware Server error whose code is kept in m_hsMessage.
        super("1400", new String[] { command, msg.getErrorCode() + "" }, null);
        m_status = HS_ERROR;
        m_message = command;
        m_hsMessage = msg;
    }

    /**
     * PISystemException constructor
     * 
     * @param exId, -
     *            the string representation of the exception id (security,
     *            datamodel, decryption, base64, etc...)
     * @param args, -
     *            the array of string arguments that needs to be applied to the
     *            message
     * @parm dmm, defined problem
     * @param eError -
     *            Extended Error list of reason codes from Hardware Server
     */
    public PISystemException(String exId, String[] args, String dmm, CmdExtendedErrorList eError) {
        super(exId, args, null);
        // The status follows from whether extended errors are given: EXTENDED_ERROR when present,
        // HS_ERROR otherwise.
        if (eError != null) {
            m_status = EXTENDED_ERROR;
        } else {
            m_status = HS_ERROR;
        }
        // Here the command message field holds dmm rather than a command name.
        m_message = dmm;
        m_eError = eError;
    }

    /**
     * Indicates that the problem is with Extended errors.
     * 
     * @return boolean
     */
    public boolean isExtendedError() {
        return (m_status == EXTENDED_ERROR);
    }

    /**
     * Indicates that the problem is with a Hardware Server Error or specific
     * Hardware Server error like Extended Error.
     * 
     * @return boolean
     */
    public boolean isHsError() {
        return (m_status == HS_ERROR);
    }

    /**
     * Get CommmandMessage.
     * 
     * @return String command message
     */
    public String getCommandMessage() {
        return m_message;
    }

    /**
     * Get status regarding the error event.
     * 
     * @return int
     */
    public int getStatus() {
        return m_status;
    }

    /**
     * Set the status with a specified integer value used to indicate a error
     * status event has occurred during a command.
     *
     * @param status -
     *            integer error status event value
     */
    public void setStatus(int status) {
        // Setting the status changes what isExtendedError and isHsError return, while m_eError and
        // m_hsMessage are left as they were.
        m_status = status;
    }

    /**
     * Get ExtendedError.
     * 
     * @return CmdExtendedErrorList
     */
    public CmdExtendedErrorList getExtendedError() {
        return m_eError;
    }

    /**
     * This method will set secondary status data related to the error which
     * occurred.
     * 
     * @param reasonData, -
     *            the object defined with secondary status data regarding the
     *            error event.
     */
    public void setSecondaryStatusData(Object reasonData) {
        m_secondaryStatusData = reasonData;
    }

    /**
     * This method will retrieve the secondary status data related to the error.
     * 
     * @return Object, - the specific data associated with extended error status
     *         information
     */
    public Object getSecondaryStatusData() {
        return m_secondaryStatusData;
    }

    /**
     * This method will retrieve the HS Error code associated with command
     * processing failure. The command originally used to send data to the
     * library may have succeeded, its possible that a HS error code was
     * generated as a result of a some error occurring during the processing.
     * 
     * @return int, - the error code that may have occurred.
     */
    public int getHsErrorCode() {
        // Returns 0 unless the exception was built from a HardwareServerMessage.
        if (m_hsMessage != null) {
            return m_hsMessage.getErrorCode();
        } else {
            return 0;
        }
    }

    /**
     * Constructors taking a bundle name, exception id and parameter list
     */
    public PISystemException(String bText, String hscExId, Vector inParms) {
        // Status stays 0 in these constructors, so both isExtendedError and isHsError return
        // false.
        super(bText, hscExId, inParms, null);
    }

    public PISystemException(String bName, String hscExId, Vector parms, Throwable t) {
        super(bName, hscExId, parms, t);
    }
}
