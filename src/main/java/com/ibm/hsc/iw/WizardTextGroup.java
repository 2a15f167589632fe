package com.ibm.hsc.iw;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.Serializable;

/**
  * Instance of this class are used for the WizardBean instance to store the details
  * of one group of WizardBean text information.
  */
public class WizardTextGroup implements Serializable, WizardConstants
{
    /** Trace identifier for debug trace */
    private static final String TRACE_MASKD = "JIWZWTGD";

    /** Trace identifier for fine level trace */
    private static final String TRACE_MASKF = "JIWZWTGF";

    /** Trace identifier for trace */
    private static final String TRACE_MASKT = "JIWZWTGT";

    // The WizardTextGroup's label
    private LocalizableText groupBoxLabel;

    // The WizardTextGroup's text
    private LocalizableText[] texts;

    /**
     * Constructs a Wizard Task Panel text group.
     *
     * @param groupBoxLabel The text for the groupbox
     * @param texts The array of texts for the group box
     */
    public WizardTextGroup(LocalizableText groupBoxLabel, LocalizableText[] texts)
    { // Constructor WizardTextGroup(LocalizableText,LocalizableText[])
        // The array is stored by reference, so later changes to it by the caller show up in this
        // group.
        this.groupBoxLabel = groupBoxLabel;
        this.texts = texts;
    } // Constructor WizardTextGroup(LocalizableText,LocalizableText[])

    /**
     * Main for execution
     *
     * @param args Arguments
     */
    public static void main(String[] args)
    { // Method main()

        if(Trace.LEVEL >= 3)
        { // Tracing enabled
            StringBuffer args_StringBuffer = new StringBuffer();
            
            for (int i=0; i < args.length; i++)
            { // Loop
                args_StringBuffer.append(' '); args_StringBuffer.append(args[i]);
            } // Loop

            Trace.trace(TRACE_MASKD, "main() called with the following parameters :" + args_StringBuffer.toString());
        } // Tracing enabled

    } // Method main()

    /**
     * Returns the assigned group box label.
     *
     * @return LocalizableText Group box label text.
     */
    public LocalizableText getGroupBoxLabel()
    { // Method getGroupBoxLabel()
        return groupBoxLabel;
    } // Method getGroupBoxLabel()

    /**
     * Returns the text group
     *
     * @return LocalizableText[] The texts for this text group
     */
    public LocalizableText[] getTexts()
    { // Method getTexts()
        return texts;
    } // Method getTexts()

    /**
     * Returns the attributes in a String buffer.
     *
     * @return the attributes in a String buffer.
     */
    public String toString()
    { // Method toString()
        StringBuffer stringBufferToReturn = null;

        stringBufferToReturn = new StringBuffer();
        
        stringBufferToReturn.append("(groupBoxLabel = "); stringBufferToReturn.append(groupBoxLabel);
        stringBufferToReturn.append(", ");
        // An array does not override toString, so this prints the array's type and hash rather
        // than its texts.
        stringBufferToReturn.append("texts = "); stringBufferToReturn.append(texts);
        stringBufferToReturn.append(")");

        return stringBufferToReturn.toString();
    } // Method toString()
}
