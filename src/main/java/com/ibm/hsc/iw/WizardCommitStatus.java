package com.ibm.hsc.iw;

import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.Serializable;

/**
  * <p>A class that defines zero, one or more messages, such as those required
  * 	to be displayed to the user upon completing the commit processing that was
  * 	requested.</p>
  * <p>The messages are {@link HSCLocalizableMsg} objects and the implementation
  * 	provides a way to indicate when a reboot is required or not and the overall
  * 	success or failure status for the request.</p>
  *
  *
  */
public class WizardCommitStatus implements Serializable {

    /**
     * Fragment of the Java naming convention for trace and debug patterns for
     * calling the Trace.trace() for the HSC component.<BR>
     * For PD = Public Final static String TRACE_MASK=JPDPCVLC<BR>
     * For PR = Package static String TRACE_MASK=JPRPCVLC<BR>
     * For JC = Java Class protected static String TRACE_MASK=JJCPCVLC<BR>
     */
    private static final String TRACE_MASKT = "JIWZWCST";
    private static final String TRACE_MASKD = "JIWZWCSD";
    private static final String TRACE_MASKF = "JIWZWCSF";

	/**
	 * <code>description</code> is a holder for task descriptive information 
	 *   about the messages that follow.
	 */
	private LocalizableText description;

    /**
     * <code>success</code> is an indicator of whether the associated status
     *   object represents a successful outcome of the wizard operation or not.  A <code>null</code>
     *   value <i>might</i> be permissible depending on where in the wizard processing
     *   the object is being used.
     */
    private Boolean success;

    /**
     * <code>messages</code> is an array of {@link HSCLocalizableMsg} objects that might
     *   be used in a variety of ways in a wizard operation.  The messages are
     *     planned to be used in wizard-style "briefing" panels, "reporting" panels 
     *     and as the status in confirmation dialogs.
     */
    private HSCLocalizableMsg[] messages;

    /**
     * <code>rebootRequired</code> indicates whether the wizard operation completing
     *   would require a reboot of the HMC.
     */
    private boolean rebootRequired;

	/**
	 * Indicates whether the status event requires re-login
	 */
	private boolean reLogonRequired;

	/**
	* Creates a <code>CommitStatus</code> object initialized with the success indictor, the
	* 	localizable message[s] contained in the <code>messages</code> array.
	*
	*@param  success   Boolean option success/fail indicator.
	*@param  messages  Either an array of zero or more {@link HSCLocalizableMsg} objects or
	*      a <code>null</code>.
	*/
	public WizardCommitStatus(boolean success, HSCLocalizableMsg[] messages) {
			// No description and no reboot are needed; reLogonRequired defaults to false further
			// down the constructor chain.
			this(Boolean.valueOf(success), messages, null, false);
	}

	/**
	 * Creates a <code>CommitStatus</code> object initialized with the success indictor, the
	 * 	localizable message[s] contained in the <code>messages</code> array, and a boolean
	 * 	flag indicating whether or not a reboot is required.
	 *
	 *@param  success   Boolean option success/fail indicator.
	 *@param  messages  Either an array of zero or more {@link HSCLocalizableMsg} objects or
	 *      a <code>null</code>.
	 *@param  rebootRequired    A boolean used as an indicator for whether a system reboot
	 *      is required for the operation corresponding to this status object to complete.
	 */
	public WizardCommitStatus(boolean success, HSCLocalizableMsg[] messages,
							  boolean rebootRequired) {
			this(Boolean.valueOf(success), messages, null, rebootRequired);
	}

    /**
     * Creates a <code>CommitStatus</code> object initialized with the success indictor, the
     * 	localizable message[s] contained in the <code>messages</code> array, and a boolean
     * 	flag indicating whether or not a reboot is required.
     *
     * @param description	automatically produced localized description
     * @param success   Boolean option success/fail indicator.
     * @param messages  Either an array of zero or more {@link HSCLocalizableMsg} objects or
     *      a <code>null</code>.
     * @param rebootRequired    A boolean used as an indicator for whether a system reboot
     *      is required for the operation corresponding to this status object to complete.
     */
    WizardCommitStatus(Boolean success, HSCLocalizableMsg[] messages,
    				   LocalizableText description,
                       boolean rebootRequired) {
		this(success, messages, description, rebootRequired, false);
    }

	public WizardCommitStatus(boolean success, HSCLocalizableMsg[] messages,
				 LocalizableText description, boolean rebootRequired, boolean reLogonRequired)  {
		this(Boolean.valueOf(success), messages, description, rebootRequired, reLogonRequired);
	}

	/**
	 * Stores the array and text objects as passed, without copying them, so later changes made by
	 * the caller are visible through this object.
	 */
	private WizardCommitStatus(Boolean success, HSCLocalizableMsg[] messages,
				 LocalizableText description, boolean rebootRequired, boolean reLogonRequired)  {
		this.success = success;
		this.messages = messages;
		this.description = description;
		this.rebootRequired = rebootRequired;
		this.reLogonRequired = reLogonRequired;
	}

	/**
     * <p>Creates a new commit status object as a clone of the status object
     *   that is passed in as a parameter.
     * <p>This new status obtains clones of the object data such the subsequent
     *   changes to the localizable messages are not reflected in this new status
     *   and vice versa.
     *
     *@param  statusToClone   The commit status object to be cloned.
     */
    WizardCommitStatus(WizardCommitStatus statusToClone) {
	    Boolean success;
	    HSCLocalizableMsg[] messages;
	    LocalizableText description;
	    // Unboxing and reboxing keeps a null success as null instead of throwing.
	    success = statusToClone.success != null ? Boolean.valueOf(
		      statusToClone.success.booleanValue()) : null;
	    if (statusToClone.messages != null) {
		// A shallow copy: the array is new, but the message objects in it are shared with the
		// source.
		messages = new HSCLocalizableMsg[statusToClone.messages.length];
		System.arraycopy(statusToClone.messages, 0, messages, 0,
		    messages.length);
	    } else {
		messages = null;
	    }
	    if (statusToClone.description != null) {
		final Object[] substitutionData1 =
		    statusToClone.description.getSubstitutionData();
		Object[] sub;
		if (substitutionData1 == null) {
		    sub = null;
		} else {
		    // The description is rebuilt with a new substitution array, but the substitution
		    // objects themselves are shared.
		    sub = new Object[substitutionData1.length];
		    System.arraycopy(substitutionData1, 0, sub, 0, sub.length);
		}
		description =
		    new LocalizableText(statusToClone.description.getResourceBundleName(),
					statusToClone.description.getKey(), sub);
	    } else {
		description = null;
	    }
	    this.success = success;
	    this.messages = messages;
	    this.description = description;
	    this.rebootRequired = statusToClone.rebootRequired;
	    this.reLogonRequired = statusToClone.reLogonRequired;
    }

    /**
     * Test program for development purposes. Traces the arguments.
     *
     */
    public static void main(String[] args) {
        // Trace parameters if debugging enabled
        if (Trace.LEVEL >= 3) {
            StringBuffer buffer = new StringBuffer();

            for (int i = 0; i < args.length; i++) {
                buffer.append(' ');
                buffer.append(args[i]);
            }
            Trace.trace(TRACE_MASKD, "main() called with the following parameters :" + buffer.toString());
       }
    }

    /**
     * Returns the value of the success boolean.
     *
     */
    Boolean getSuccess() {
        return this.success;
    }

    /**
     * Sets the success boolean to the specifed boolean.
     *
     */
    void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * (package private) Returns the value of the boolean
     *   associated with this operation status to determine if the commit operation completed
     *   in such a way that a system reboot is required before the new settings are
     *   fully applied.
     *
     */
    boolean isRebootRequired() {
        return this.rebootRequired;
    }

	/**
	 * Returns <code>true<code> if a reLogon is required to make the commit
	 * (and any preceding prepares) meaningful.
	 */
	boolean isReLogonRequired() {return this.reLogonRequired;}

    /**
     * Returns the <code>messages</code> contained in this <code>CommitStatus</code> object.
     *
     */
    HSCLocalizableMsg[] getMessages() {
		return this.messages;
	}

    /**
     * Sets the <code>messages</code> contained in this <code>CommitStatus</code> object.
     *
     */
    void setMessages(HSCLocalizableMsg[] messages) {
		this.messages = messages;
	}

    /**
     * Returns the <code>description</code> contained in this <code>CommitStatus</code> object.
     *
     */
    LocalizableText getDescription() {
		return this.description;
	}

    /**
     * Sets the <code>description</code> contained in this <code>CommitStatus</code> object.
     *
     */
    void setDescription(LocalizableText description) {
		this.description = description;
	}

    /**
     * Returns a brief string representation of this object.
     *
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("(description = ");
        buffer.append(this.description);
        buffer.append(", success = ");
        buffer.append(this.success != null ? this.success.toString() : "null");
        buffer.append(", rebootRequired = ");
        buffer.append(this.rebootRequired);
		buffer.append(", reLogonRequired = ");
		buffer.append(this.reLogonRequired);
        buffer.append(", messages = [");
		if (this.messages != null) {
			for (int i = 0; i < this.messages.length; i++) {
				if (i > 0) {
					buffer.append(", ");
				}
				buffer.append(this.messages[i] != null ? this.messages[i].toString() :
						"null");
			}
		}
        buffer.append("])");
        return buffer.toString();
    }

	/**
	 *	Provide a quick way to update this status object using the
	 *		data contained in the status object passed in.
     *
     * @param	statusToSet		The status object to use for updating this one.
     *
     * @exception IllegalArgumentException	Occurs if a null paramenter is passed.
	 */
	void set(WizardCommitStatus statusToSet) throws IllegalArgumentException {
		// The message says statusToClone although the parameter is statusToSet.
		if (statusToSet == null)
			throw new IllegalArgumentException("statusToClone is null");

		Boolean success;
		HSCLocalizableMsg[] messages;
		LocalizableText description;

		// Everything is copied into locals first, so the fields are assigned only after all
		// copying has succeeded.
		success =
			statusToSet.success != null ? Boolean.valueOf(statusToSet.success.booleanValue()) : null;

		if (statusToSet.messages != null) {
			messages = new HSCLocalizableMsg[statusToSet.messages.length];
			System.arraycopy(statusToSet.messages, 0, messages, 0, messages.length);
		} else
			messages = null;

		if (statusToSet.description != null) {
			Object[] substitutionData1 =
				statusToSet.description.getSubstitutionData();
			Object[] sub;
			if (substitutionData1 == null)
				sub = null;
			else {
				sub = new Object[substitutionData1.length];
				System.arraycopy(substitutionData1, 0, sub, 0, sub.length);
			}
			description =
					new LocalizableText(statusToSet.description.getResourceBundleName(),
										statusToSet.description.getKey(), sub);
		} else
			description = null;


		// A zero-length messages array stays empty and is not turned into null.
		this.success = success;
		this.messages = messages;
		this.description = description;
		this.rebootRequired = statusToSet.rebootRequired;
		this.reLogonRequired = statusToSet.reLogonRequired;
	}

}
