package com.ibm.hsc.common.util;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class represents a method call that received a remote error. Subclasses
 * should extend this class and add the necessary fields to define the
 * individual error code and any possible substitution variables that should be
 * included in the message from locale specific properties.
 */
public abstract class BaseException extends RemoteException {
    /**
     * Nested exception that was responsible for this exception
     */
    private Throwable  _nestedException;

    /**
     * Substitution variables for this exception. This array of objects
     * correctly typed as per a message format pattern will be included in the
     * String returned by getLocalizedMessage().
     */
    private Object[]   _substitutionVars;

    /* Trace masks go here */
    private final static String TRACE_MASKT = "JFBASEXT";

    private final static String TRACE_MASKF = "JFBASEXF";

    private final static String TRACE_MASKD = "JFBASEXD";

    /**
     * Constructs a BaseException with the specified detail message.
     * 
     * @param message
     *            - template that will be substituted, a Message Format pattern
     *            is suitable.
     */
    public BaseException(String message) {
        // Delegates to the full constructor, so every instance is traced the same way when the
        // trace level is 2 or higher.
        this(message, null, null);
    }

    /**
     * Constructs a BaseException with the specified detail message.
     * 
     * @param message
     *            - substitution template.
     * @param substitutionVars
     *            - the list of exceptions substitution variables
     */
    public BaseException(String message, Object[] substitutionVars) {
        this(message, substitutionVars, null);
    }

    /**
     * Constructs a BaseException with the specified nestedException.
     * 
     * @param message
     *            - template that will be substituted, a Message Format pattern
     *            is suitable.
     * @param nestedException
     *            - any exception thrown before getting to this point
     */
    public BaseException(String message, Throwable nestedException) {
        this(message, null, nestedException);
    }

    /**
     * Constructs a BaseException with all fields set
     * 
     * @param message
     *            - template that will be substituted, a Message Format pattern
     *            is suitable.
     * @param substitutionVars
     *            - the list of exceptions substitution variables
     * @param nestedException
     *            - any exception thrown before getting to this point
     */
    public BaseException(String message, Object[] substitutionVars, Throwable nestedException) {
        // The detail message is kept as given; it is both the resource bundle key and the fallback
        // format pattern.
        super(message);
        _substitutionVars = substitutionVars;
        _nestedException = nestedException;
        // toString() runs during construction, so an override in a subclass sees its own fields
        // still unassigned, because they are set only after this constructor returns.
        if (Trace.LEVEL >= 2) {
            Trace.trace(TRACE_MASKF, toString());
        }
    }

    /**
     * This returns the nested exception of this BaseException instance.
     * 
     * @return the nested exception, null if none.
     */
    public Throwable getNestedException() {
        return _nestedException;
    }

    /**
     * This returns the detail message of this BaseException instance,
     * formatted with the substitution variables.
     * 
     * @return the substituted message.
     */
    public String getSubstitutedMessage() {
        // Formats the raw detail message without any bundle lookup.
        return getSubstitutedMessage(getMessage());
    }

    /**
     * This returns the given message pattern formatted with the substitution
     * variables, or the pattern itself if there are none.
     * 
     * @param key
     *            - the message pattern to format.
     * @return the substituted message.
     */
    protected String getSubstitutedMessage(String key) {
        String substitutedMessage;
        // Null or empty variables skip MessageFormat entirely, so the pattern comes back
        // unchanged. For example, "Disk {0} failed" with {"sda"} gives "Disk sda failed", but with
        // no variables the braces stay in the text.
        if ((_substitutionVars != null) && (_substitutionVars.length > 0)) {
            substitutedMessage = MessageFormat.format(key, _substitutionVars);
        } else {
            substitutedMessage = key;
        }
        return substitutedMessage;
    }

    /**
     * This returns the localized, substituted message, using the
     * ResourceBundle returned by getResourceBundle().
     * 
     * @return the localized, substituted message, or the substituted detail
     *         message if the key is not found.
     */
    @Override
    public String getLocalizedMessage() {
        String localizedMessage;
        try {
            ResourceBundle rb = getResourceBundle();
            // The detail message is the key; the value found in the bundle becomes the pattern
            // that the variables are substituted into.
            String messageKey = rb.getString(getMessage());
            localizedMessage = getSubstitutedMessage(messageKey);
        } catch (MissingResourceException e) {
            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF, "Error in BaseException.getLocalizedMessage()");
                Trace.trace(TRACE_MASKF, "  could not find key [" + getMessage() + "] in resource bundle");
            }
            // fall back to the detail message if the key is not found
            localizedMessage = getSubstitutedMessage(getMessage());
        }
        return localizedMessage;
    }

    /**
     * This returns string representation of this BaseException instance.
     * 
     * @return string representation of this instance.
     */
    @Override
    public String toString() {
        StringBuffer buff = new StringBuffer(getClass().getName())
                .append("[")
                .append(",message=").append(getMessage());
        if (_nestedException != null) {
            // The nested exception's text follows the message directly, with no separator, inside
            // the brackets.
            buff.append(_nestedException.toString());
        }
        buff.append("]");
        return buff.toString();
    }

    /**
     * Returns the resource bundle to use when localizing.
     * 
     * @return a resource bundle configured for BaseException
     * @throws MissingResourceException
     */
    abstract protected ResourceBundle getResourceBundle() throws MissingResourceException;
}
