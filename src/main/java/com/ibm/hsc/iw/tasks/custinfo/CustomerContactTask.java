/*
 * Runs a three-panel wizard that collects administrator contact details, the administrator's
 * mailing address and the system's location and modem number, then stores them through
 * CustomerInfoManager. init builds one CustomerContactInit that all later handlers share. It holds
 * a fresh CustomerContactState, the user's locale, the current CustomerInfoData and localized
 * country and subdivision lists. Each next or back press puts the incoming state into that shared
 * object, and the active panel name picks which save method copies bean fields into
 * CustomerInfoData and which panel follows. commit fills the system address from the admin address
 * when asked, then hands the data to the manager. init must run first, since every other handler
 * reads custContactInit.
 */
package com.ibm.hsc.iw.tasks.custinfo;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardBaseTask;
import com.ibm.hsc.iw.WizardCommitStatus;
import com.ibm.hsc.iw.WizardFrame;
import com.ibm.hsc.iw.WizardTaskException;
import com.ibm.hsc.iw.WizardTaskPanel;
import com.ibm.hsc.iw.WizardTaskState;
import com.ibm.hwmca.base.custinfo.CustomerInfoData;
import com.ibm.hwmca.base.custinfo.CustomerInfoManager;
import com.ibm.hwmca.fw.rcs.conndata.ConnectionInfoManager;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;

import java.io.Serializable;
import java.util.Locale;

public class CustomerContactTask extends WizardBaseTask
    implements CustomerContactConstants
{

    /**
     * Trace masks by detail: MASKT marks method entry and exit at level 1 or more, MASKF notes
     * unusual paths at level 2 or more, and MASKD gives detail at level 3 or more.
     */
    private static final String TRACE_MASKT = "JIWZCCTT";
    private static final String TRACE_MASKD = "JIWZCCTD";
    private static final String TRACE_MASKF = "JIWZCCTF";
    /**
     * Shared wizard data, null until init runs; next and back replace its state with the one the
     * panel passes in, so the save methods always read the latest bean values.
     */
    private CustomerContactInit custContactInit;

    public CustomerContactTask()
    {
        if(Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<->CustomerContactTask()");
    }

    /**
     * Only traces its arguments at level 3 or more and does nothing else; for args {"a","b"} the
     * joined text is " a b", each argument led by a space.
     */
    public static void main(String args[])
    {
        if(Trace.LEVEL >= 3)
        {
            StringBuffer stringbuffer = new StringBuffer();
            for(int i = 0; i < args.length; i++)
            {
                stringbuffer.append(' ');
                stringbuffer.append(args[i]);
            }

            Trace.trace(TRACE_MASKD, (new StringBuffer("main() called with the following parameters :")).append(stringbuffer.toString()).toString());
        }
    }

    public LocalizableText getDescription()
    {
        if(Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<->getDescription()");
        return new LocalizableText("com.ibm.hsc.common.bundles.CustomerContactText", "TASK_DESCRIPTION");
    }

    public WizardTaskState init(WizardFrame wizardframe)
    {
        if(Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, (new StringBuffer("<->init(")).append(wizardframe).append(")").toString());
        CustomerInfoManager customerinfomanager = CustomerInfoManager.getCustomerInfoManager();
        Locale locale = UserContext.getCurrentUserContext().getLocale();
        // A null locale from the user context falls back to the JVM default, so the country and
        // subdivision lists below always get a locale.
        if(locale == null)
        {
            locale = Locale.getDefault();
            if(2 <= Trace.LEVEL)
                Trace.trace(TRACE_MASKF, "locale from UserContext is null, using JVM default");
        }
        ConnectionInfoManager connectioninfomanager = ConnectionInfoManager.getConnectionInfoManager();
        // The country and subdivision lists are fetched for the chosen locale, so the address
        // panels show names in the user's language.
        custContactInit = new CustomerContactInit(new CustomerContactState(), locale, customerinfomanager.getCustomerInfo(), connectioninfomanager.getDisplayableCountries(locale), connectioninfomanager.getDisplayableSubdivisions(locale));
        if(2 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKF, customerinfomanager.getCustomerInfo().toString());
        // Opens on customer_contact1, bound to AdministratorBean1; the same custContactInit goes
        // with every panel returned later.
        return new WizardTaskState(new WizardTaskPanel("com.ibm.hsc.iw.tasks.custinfo.res.CustomerContact", "customer_contact1", "com.ibm.hsc.iw.tasks.custinfo.AdministratorBean1", new LocalizableText("com.ibm.hsc.common.bundles.CustomerContactText", "TITLE_BAR_EXT")), custContactInit);
    }

    public void exit()
    {
    }

    public WizardTaskState nextButtonHit(Serializable serializable)
        throws WizardTaskException
    {
        if(Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<->nextButtonHit()");
        // A state of another type throws ClassCastException, and a null active panel name makes
        // the equals checks below throw NullPointerException.
        CustomerContactState customercontactstate = (CustomerContactState)serializable;
        // Must come before the save calls, which read the beans from the state held in
        // custContactInit.
        custContactInit.setCustomerContactState(customercontactstate);
        // Panel 1 saves the contact fields and moves to customer_contact2, bound to
        // AdministratorBean2.
        if(customercontactstate.getActivePanelName().equals("customer_contact1"))
        {
            if(Trace.LEVEL >= 3)
                Trace.trace(TRACE_MASKD, "nextButtonHit() - Panel 1");
            saveAdminBean1(custContactInit);
            customercontactstate.setActivePanelName("customer_contact2");
            return new WizardTaskState(new WizardTaskPanel("com.ibm.hsc.iw.tasks.custinfo.res.CustomerContact", "customer_contact2", "com.ibm.hsc.iw.tasks.custinfo.AdministratorBean2", new LocalizableText("com.ibm.hsc.common.bundles.CustomerContactText", "TITLE_BAR_EXT")), custContactInit);
        }
        // Panel 2 saves the admin address and moves to customer_contact3, bound to SystemBean.
        if(customercontactstate.getActivePanelName().equals("customer_contact2"))
        {
            if(Trace.LEVEL >= 3)
                Trace.trace(TRACE_MASKD, "nextButtonHit() - Panel 2");
            saveAdminBean2(custContactInit);
            customercontactstate.setActivePanelName("customer_contact3");
            return new WizardTaskState(new WizardTaskPanel("com.ibm.hsc.iw.tasks.custinfo.res.CustomerContact", "customer_contact3", "com.ibm.hsc.iw.tasks.custinfo.SystemBean", new LocalizableText("com.ibm.hsc.common.bundles.CustomerContactText", "TITLE_BAR_EXT")), custContactInit);
        } else
        {
            // Any other name, customer_contact3 included, saves the system data and ends the panel
            // sequence.
            if(Trace.LEVEL >= 3)
                Trace.trace(TRACE_MASKD, "nextButtonHit() - Panel 3");
            saveSystemBean(custContactInit);
            // The empty name marks that the last panel is done; backedIntoPanel maps this name
            // back to customer_contact3.
            customercontactstate.setActivePanelName("");
            // A null panel means no further page; the data reaches the manager only later in
            // commit.
            return new WizardTaskState(null, custContactInit);
        }
    }

    /**
     * Saves the current panel's edits so they survive going back; it does not change the active
     * panel name, which backedIntoPanel does afterwards.
     */
    public Object backButtonHit(Serializable serializable)
    {
        if(Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-->backButtonHit()");
        CustomerContactState customercontactstate = (CustomerContactState)serializable;
        custContactInit.setCustomerContactState(customercontactstate);
        if(customercontactstate.getActivePanelName().equals("customer_contact1"))
            saveAdminBean1(custContactInit);
        else
        if(customercontactstate.getActivePanelName().equals("customer_contact2"))
            saveAdminBean2(custContactInit);
        else
        if(customercontactstate.getActivePanelName().equals("customer_contact3"))
        {
            saveSystemBean(custContactInit);
        } else
        {
            // A name outside the three panels is traced and written to the microcode log; no data
            // is saved then.
            if(2 <= Trace.LEVEL)
                Trace.trace(TRACE_MASKF, "backButtonHit with Dummy panel. Should not happen.");
            (new AusMicrocodeLog(LOG_INFO_TASK, (short)3)).writeEntry(null);
        }
        if(Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<--backButtonHit()");
        return custContactInit;
    }

    /**
     * Steps the active panel name back by one using the state stored by the last next or back
     * press: 3 becomes 2 and 2 becomes 1, while panel 1 stays put and is logged.
     */
    public Object backedIntoPanel(WizardTaskState wizardtaskstate)
    {
        if(Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-->backedIntoPanel()");
        CustomerContactState customercontactstate = custContactInit.getCustomerContactState();
        // Any unknown name, such as "" after the final next, is treated as past the end and goes
        // back to customer_contact3.
        if(customercontactstate.getActivePanelName().equals("customer_contact1"))
        {
            if(2 <= Trace.LEVEL)
                Trace.trace(TRACE_MASKF, "backedIntoPanel with panel 1. Should not happen.");
            (new AusMicrocodeLog(LOG_INFO_TASK, (short)4)).writeEntry(null);
        } else
        if(customercontactstate.getActivePanelName().equals("customer_contact2"))
            customercontactstate.setActivePanelName("customer_contact1");
        else
        if(customercontactstate.getActivePanelName().equals("customer_contact3"))
            customercontactstate.setActivePanelName("customer_contact2");
        else
            customercontactstate.setActivePanelName("customer_contact3");
        if(Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<--backedIntoPanel()");
        return custContactInit;
    }

    /**
     * Returns one text that describes the coming commit; the state looked up from obj is not used.
     */
    public LocalizableText[] prepareToCommit(Object obj)
    {
        if(Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-->prepareToCommit()");
        ((CustomerContactInit)obj).getCustomerContactState();
        LocalizableText alocalizabletext[] = new LocalizableText[1];
        alocalizabletext[0] = new LocalizableText("com.ibm.hsc.common.bundles.CustomerContactText", "COMMIT_DESCRIPTION");
        if(Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<--prepareToCommit()");
        return alocalizabletext;
    }

    /**
     * Reads the data from the custContactInit field, not from obj, and reports success as true
     * with one information message, 0500, which has no inserts since aobj is null.
     */
    public WizardCommitStatus commit(Object obj)
    {
        CustomerContactInit customercontactinit = (CustomerContactInit)obj;
        if(Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-->commit()");
        customercontactinit.getCustomerContactState();
        Object obj1 = null;
        Object aobj[] = null;
        HSCLocalizableMsg ahsclocalizablemsg[] = new HSCLocalizableMsg[1];
        setCustomerContactInfo();
        ahsclocalizablemsg[0] = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "0500", aobj);
        if(Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<--commit()");
        return new WizardCommitStatus(true, ahsclocalizablemsg);
    }

    /**
     * Copies the seven contact fields of AdministratorBean1 into CustomerInfoData; obj must be a
     * CustomerContactInit whose state is already set.
     */
    public void saveAdminBean1(Object obj)
    {
        CustomerContactInit customercontactinit = (CustomerContactInit)obj;
        if(Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-->saveAdminBean1()");
        CustomerContactState customercontactstate = customercontactinit.getCustomerContactState();
        CustomerInfoData customerinfodata = customercontactinit.getCustomerInfoData();
        AdministratorBean1 administratorbean1 = customercontactstate.getAdminBean1();
        customerinfodata.setAdminCompany(administratorbean1.getCompanyName());
        customerinfodata.setAdminName(administratorbean1.getAdministratorName());
        customerinfodata.setAdminEmail(administratorbean1.getEmailAddress());
        customerinfodata.setAdminPhone(administratorbean1.getPhoneNumber());
        customerinfodata.setAdminAltPhone(administratorbean1.getAlternatePhoneNumber());
        customerinfodata.setAdminFax(administratorbean1.getFaxNumber());
        customerinfodata.setAdminAltFax(administratorbean1.getAlternateFaxNumber());
        if(Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<--saveAdminBean1()");
    }

    /**
     * Copies the admin mailing address from AdministratorBean2 into CustomerInfoData.
     */
    public void saveAdminBean2(Object obj)
    {
        CustomerContactInit customercontactinit = (CustomerContactInit)obj;
        if(Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-->saveAdminBean2()");
        CustomerContactState customercontactstate = customercontactinit.getCustomerContactState();
        CustomerInfoData customerinfodata = customercontactinit.getCustomerInfoData();
        AdministratorBean2 administratorbean2 = customercontactstate.getAdminBean2();
        customerinfodata.setAdminStreetAddr(administratorbean2.getStreetAddress());
        customerinfodata.setAdminStreetAddr2(administratorbean2.getStreetAddress2());
        customerinfodata.setAdminCity(administratorbean2.getCityLocality());
        customerinfodata.setAdminCountryCode(administratorbean2.getCountryCode());
        customerinfodata.setAdminSubdivisionCode(administratorbean2.getSubdivisionCode());
        if(3 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKD, (new StringBuffer(" saveAdminBean2() CountryCode: ")).append(administratorbean2.getCountryCode()).append(" SubdivisionCode: ").append(administratorbean2.getSubdivisionCode()).toString());
        customerinfodata.setAdminPostalCode(administratorbean2.getPostalCode());
        if(Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<--saveAdminBean2()");
    }

    /**
     * Records whether the system shares the admin address; only when it does not are the system
     * address fields copied here, while the modem number is copied in both cases.
     */
    public void saveSystemBean(Object obj)
    {
        CustomerContactInit customercontactinit = (CustomerContactInit)obj;
        if(Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-->saveSystemBean()");
        CustomerContactState customercontactstate = customercontactinit.getCustomerContactState();
        CustomerInfoData customerinfodata = customercontactinit.getCustomerInfoData();
        SystemBean systembean = customercontactstate.getSystemBean();
        customerinfodata.setSystemUseAdminAddr(systembean.isUseAdminMailingAddress());
        // When the flag is set the system address is left as is here and is filled from the admin
        // address in setCustomerContactInfo at commit.
        if(!customerinfodata.isSystemUseAdminAddr())
        {
            customerinfodata.setSystemStreetAddr(systembean.getStreetAddress());
            customerinfodata.setSystemStreetAddr2(systembean.getStreetAddress2());
            customerinfodata.setSystemCity(systembean.getCityLocality());
            customerinfodata.setSystemCountryCode(systembean.getCountryCode());
            customerinfodata.setSystemSubdivisionCode(systembean.getSubdivisionCode());
            customerinfodata.setSystemPostalCode(systembean.getPostalCode());
        }
        customerinfodata.setSystemModemNumber(systembean.getModemNumber());
        if(Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<--saveSystemBean()");
    }

    /**
     * Settles the shared-address flag and stores the data; because the copy happens at commit,
     * admin address edits made after the flag was set still reach the system address.
     */
    private void setCustomerContactInfo()
    {
        if(Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-->setCustomerContactInfo()");
        CustomerInfoManager customerinfomanager = CustomerInfoManager.getCustomerInfoManager();
        CustomerInfoData customerinfodata = custContactInit.getCustomerInfoData();
        if(customerinfodata.isSystemUseAdminAddr())
        {
            customerinfodata.setSystemStreetAddr(customerinfodata.getAdminStreetAddr());
            customerinfodata.setSystemStreetAddr2(customerinfodata.getAdminStreetAddr2());
            customerinfodata.setSystemCity(customerinfodata.getAdminCity());
            customerinfodata.setSystemCountryCode(customerinfodata.getAdminCountryCode());
            customerinfodata.setSystemSubdivisionCode(customerinfodata.getAdminSubdivisionCode());
            customerinfodata.setSystemPostalCode(customerinfodata.getAdminPostalCode());
        }
        // Hands the finished CustomerInfoData to the manager, the same manager that supplied the
        // starting data in init.
        customerinfomanager.setCustomerInfo(customerinfodata);
        if(Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<--setCustomerContactInfo()");
    }
}
