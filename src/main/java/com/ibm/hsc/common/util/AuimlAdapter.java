package com.ibm.hsc.common.util;

import com.ibm.aui.UserContext;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Locale;
import java.util.Properties;

import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class AuimlAdapter extends UserTaskManager {

    /**
     * The class loader used by the shorter constructors that take none.
     */
    private static final ClassLoader m_classloader = AuimlAdapter.class.getClassLoader();
    
    static {
        // Runs once when the class loads, before any instance is built.
        setMetalLookAndFeel();
    }

    protected UserContext userContext = new UserContext("HMC");
    
    public AuimlAdapter(String uniqueId, String title, DataBean[] dataBeans)
            throws TaskManagerException
    {
        this(uniqueId, title, dataBeans, null);
    }
    

    public AuimlAdapter(String uniqueId, String title, DataBean[] dataBeans,
            UserTaskManager parentUserTaskManager)
            throws TaskManagerException
    {
        this(uniqueId, null, title, dataBeans, null, parentUserTaskManager,
                AuimlAdapter.m_classloader);
    }

    
    public AuimlAdapter(String uniqueId, String title, DataBean[] dataBeans,
            Object imagingTechnologyManager)
            throws TaskManagerException
    {
        this(uniqueId, null, title, dataBeans, null, imagingTechnologyManager,
                AuimlAdapter.m_classloader);
    }
    
    
    /**
     * @param uniqueId
     * @param properties
     * @param title
     * @param dataBeans
     * @param locale
     * @param imagingTechnologyManager
     *            pass null if imagingTechnologyManager does not exist
     * @param classloader
     * @throws TaskManagerException
     */
    public AuimlAdapter(String uniqueId, Properties properties, String title,
            DataBean[] dataBeans, Locale locale,
            Object imagingTechnologyManager, ClassLoader classloader)
    throws TaskManagerException {
        super(uniqueId, properties, title, dataBeans, (Locale) null,
                imagingTechnologyManager, classloader);
        // Runs after super completes, so each AuimlDataBeanAdapter is pointed at a fully built
        // manager.
        setUTM(dataBeans);
    }
    
    public AuimlAdapter(String uniqueId, Properties properties, String title,
            DataBean[] dataBeans, Locale locale,
            UserTaskManager parentUserTaskManager, ClassLoader classloader)
     throws TaskManagerException {
        super(uniqueId, properties, title, dataBeans, (Locale) null,
                parentUserTaskManager, classloader);
        setUTM(dataBeans);
    }
        
    /**
     * Beans that are not AuimlDataBeanAdapter are ignored. A null context or a null or empty array
     * changes nothing.
     */
    public void setUserContext ( DataBean[] dataBeans, UserContext uc ) {
        if (uc == null || dataBeans == null || dataBeans.length == 0)
        {
            return;
        }
        for (int i = 0; i < dataBeans.length; ++i)
        {
            if (dataBeans[i] instanceof AuimlDataBeanAdapter)
                ((AuimlDataBeanAdapter)dataBeans[i]).setUC(uc);
        }
    }
    
    public void setUTM ( DataBean[] dataBeans ) {
        if (dataBeans == null || dataBeans.length == 0)
        {
            return;
        }
        for (int i = 0; i < dataBeans.length; ++i)
        {
            if (dataBeans[i] instanceof AuimlDataBeanAdapter)
                ((AuimlDataBeanAdapter)dataBeans[i]).setUTM(this);
        }
    }
    
    public void init ( ) {};
    
    public void setUserContext(UserContext context) {
        this.userContext = context;
    }
    
    /**
     * Only the context is cleared. The task manager itself is released by dispose().
     */
    public void destroy ( ) {
        userContext = null;
    }

    public static void setMetalLookAndFeel() {
        // All of the AUI-ML tasks are built to the metal
        // look and feel specification.  Here we attempt
        // to set the UI Manager to a metal look and feel.
        System.setProperty( "com.ibm.auiml.DISABLELOOKANDFEELMANAGER", "true");

        // If this fails there will be no proper look and feel set and
        // the GUI will be shown differently.
        try {
            // Failure is swallowed, so the current look and feel remains in effect.
            UIManager.setLookAndFeel(
                new MetalLookAndFeel() );
        } catch (Exception e) { }
    }
    
    public UserTaskManager getUserTaskManager()
    {
        return this;
    }
    
    
    public void showIt()
    throws TaskManagerException
    {

        // invoke the task manager, which builds the GUI and shows the
        // task and sits there until the page stack is empty
        invoke();
    }

    @Override
    public void dispose () {

        super.dispose();
    }
  
}
