package com.ibm.hsc.iw;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.util.LocalizableText;

/**
  * Instances of this class are for managing the information for a WizardTask panel.
  * This information is used by the WizardBean to display/handle the sections of the
  * WizardTasks.
  */
public class WizardTaskPanel
{
    /** Trace identifier for debug trace */
    private static final String TRACE_MASKD = "JIWZWTPD";

    /** Trace identifier for fine level trace */
    private static final String TRACE_MASKF = "JIWZWTPF";

    /** Trace identifier for trace */
    private static final String TRACE_MASKT = "JIWZWTPT";

    // Resource name for the AUIML that is used to display the task panels.
    private String resourceName = null;

    // Name of the data group to use to display this task panel.
    private String dataGroup = null;

    // Name of the task panel class to use to handle bean operations.
    private String beanClassName = null;

    // Text that extends the WizardTask title.
    private LocalizableText titleBarExt = null;
    
    // Determines if the "Next" button is enabled on this panel.
    private boolean nextButtonEnabled = false;
    
    /**
     * Constructs a WizardTaskPanel.
     * 
     * @param resourceName Specifies the name of the resource to use when displaying this panel.
     * @param dataGroup Specifies the name of the data group to use to display this panel.
     * @param beanClassName Specifies the name of the panel class to use to handle this panel's beans.
     */
    public WizardTaskPanel(String resourceName, String dataGroup, String beanClassName)
    { // Constructor WizardTaskPanel(String, String, String)
        // With no title extension given, the Next button defaults to enabled through the
        // four-argument constructor.
        this(resourceName, dataGroup, beanClassName, null);
    } // Constructor WizardTaskPanel(String, String, String)

    /**
     * Constructs a WizardTaskPanel.
     * 
     * @param resourceName Specifies the name of the resource to use when displaying this panel.
     * @param dataGroup Specifies the name of the data group to use to display this panel.
     * @param beanClassName Specifies the name of the panel class to use to handle this panel's beans.
     * @param titleBarExt Specifies the text to extend the WizardTask title with on this panel.
     */
    public WizardTaskPanel(String resourceName, String dataGroup, String beanClassName, LocalizableText titleBarExt)
    { // Constructor WizardTaskPanel(String, String, String, LocalizableText)
        // Next is enabled by default here; only the five-argument form can turn it off, even
        // though the field starts out as false.
        this(resourceName, dataGroup, beanClassName, titleBarExt, true);
    } // Constructor WizardTaskPanel(String, String, String, LocalizableText)

    /**
     * Constructs a WizardTaskPanel.
     * 
     * @param resourceName Specifies the name of the resource to use when displaying this panel.
     * @param dataGroup Specifies the name of the data group to use to display this panel.
     * @param beanClassName Specifies the name of the panel class to use to handle this panel's beans.
     * @param titleBarExt Specifies the text to extend the WizardTask title with on this panel.
     * @param nextButtonEnabled Specifies if the "Next" button is enabled on this panel.
     */
    public WizardTaskPanel(String resourceName, String dataGroup, String beanClassName, LocalizableText titleBarExt, boolean nextButtonEnabled)
    { // Constructor WizardTaskPanel(String, String, String, LocalizableText, boolean)
        // All values are stored as given; nulls are accepted and show up as "null" in toString.
        this.resourceName = resourceName;
        this.dataGroup = dataGroup;
        this.beanClassName = beanClassName;
        this.titleBarExt = titleBarExt;
        this.nextButtonEnabled = nextButtonEnabled;
    } // Constructor WizardTaskPanel(String, String, String, LocalizableText, boolean)

    /**
     * Main for execution
     *
     * @param args Arguments
     */
    public static void main(String[] args)
    { // Method main()

        // Builds the argument string only at debug trace level 3 or higher.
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
     * Returns the AUIML resource name for this task panel.
     *
     * @return String Name of the AUIML resource to use to display this panel
     */
    public String getAUIMLResourceName()
    { // Method getAUIMLResourceName()
        return resourceName;
    } // Method getAUIMLResourceName()
    
    /**
     * Returns the data group name for this task panel.
     *
     * @return String Name of the data group to use to display this panel
     */
    public String getDataGroup()
    { // Method getDataGroup()
        return dataGroup;
    } // Method getDataGroup()

    /**
     * Returns this task panel's bean class name.
     *
     * @return String Name of the bean class used to handle this panel
     */
    public String getBeanClassName()
    { // Method getBeanClassName()
        return beanClassName;
    } // Method getBeanClassName()

    /**
     * Returns the LocalizableText object which is used to extend this task panel's title.
     *
     * @return LocalizableText Used to extend the title
     */
    public LocalizableText getTitleBarExt()
    { // Method getTitleBarExt()
        return titleBarExt;
    } // Method getTitleBarExt()
    
    /**
     * Returns if the "Next" button is enabled on this panel.
     * 
     * @return boolean true if the "Next" button is enabled on this panel, false if it is not.
     */
    public boolean getNextButtonEnabled()
    { // Method getNextButtonEnabled()
        return nextButtonEnabled;
    } // Method getNextButtonEnabled()

    /**
     * Returns the attributes in a String buffer.
     *
     * @return the attributes in a String buffer.
     */
    public String toString()
    { // Method toString()
        // The output uses one "name = value" pair per field, and null fields print as "null".
        StringBuffer stringBufferToReturn = null;

        stringBufferToReturn = new StringBuffer();
        
        stringBufferToReturn.append("(resourceName = "); stringBufferToReturn.append(resourceName);
        stringBufferToReturn.append(", ");
        stringBufferToReturn.append("dataGroup = "); stringBufferToReturn.append(dataGroup);
        stringBufferToReturn.append(", ");
        stringBufferToReturn.append("beanClassName = "); stringBufferToReturn.append(beanClassName);
        stringBufferToReturn.append(", ");
        // titleBarExt is appended through its own toString, or as "null" when it is unset.
        stringBufferToReturn.append("titleBarExt = "); stringBufferToReturn.append(titleBarExt);
        stringBufferToReturn.append(", ");
        stringBufferToReturn.append("nextButtonEnabled = "); stringBufferToReturn.append(nextButtonEnabled);
        stringBufferToReturn.append(")");

        return stringBufferToReturn.toString();
    } // Method toString()
}
