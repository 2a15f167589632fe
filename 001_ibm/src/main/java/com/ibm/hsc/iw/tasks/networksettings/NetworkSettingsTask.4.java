package com.ibm.hsc.iw.tasks.networksettings;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardTaskInterface;
import com.ibm.hsc.iw.WizardTaskPanel;
import com.ibm.hsc.iw.WizardTaskState;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;

/**
 * Wizard task for the network settings. Back navigation decides which bean and panel
 * to return to based on the current state.
 */
public class NetworkSettingsTask
  implements WizardTaskInterface, NetworkSettingsConstants
{
  // Log and trace

  static ClassLogInfo         LOG_INFO = new ClassLogInfo((byte)-88, (byte)126, "NetSetTask");


  // Members

  private NetworkSettingsMainObject      m_oNetworkSettingsMainObject;
  private int                            m_iPreviousState;

  private int                            m_iCurrentState;
  private NetworkSettingsLANAdapterObject m_oCurrentLANAdapterObject;


  /**
   * Back was hit and caused this panel to be loaded. It is possible to enter this panel from another panel besides the
   * previous panel. If the bean or the panel does not match the current state, a new bean is built from the stored
   * settings.
   *
   * @param oWizardTaskState
   * The panels current state.
   *
   * @return
   * The resulting bean based on the entrance panel and back.
   */
  @Override
  public Object backedIntoPanel(WizardTaskState oWizardTaskState)
    {
    if (1 <= Trace.LEVEL)
      Trace.trace("JNWSNSTT", "<->NetworkSettingsTask backedIntoPanel called");

    Object oBean = oWizardTaskState.getToken();

    Object oResultBean = null;

    WizardTaskPanel oOldPanel = oWizardTaskState.getNextPanel();

    // States 0, 7 and default leave oResultBean null unless a later step sets it; only states 1-6,
    // 8-11, 14-16, 50 and 999 always return a bean.
    switch (m_iCurrentState)
      {
      // In the beginning state nothing is returned; the bean name is logged and oResultBean stays
      // null.
      case 0:

        if (2 <= Trace.LEVEL)
          Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE IS NETWORK_SETTINGS_BEGINNING");

        // This and the other log calls dereference oBean as a PanelBean, so a null or
        // non-PanelBean token throws here rather than being rebuilt.
        new AusMicrocodeLog(LOG_INFO, (short)54, new Exception(((PanelBean)(oBean)).getBeanName())).writeEntry(null);

        break;

      case 1:

        if (!checkToken((PanelBean)oBean, "NetworkSettings1Bean"))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)55, new Exception(((PanelBean)(oBean)).getBeanName())).writeEntry(null);


            // A mismatched bean is never reused; a new bean is built from the copy held by the
            // main object, so the user's stored values come back.
            oResultBean = new NetworkSettings1Bean(m_oNetworkSettingsMainObject.getNetworkSettings1Bean());
            break;
          }

        // The panel check runs only after the bean check passes; when both fail, only the bean
        // mismatch is logged (code 55), not the panel one.
        if (!checkPanel(oOldPanel,
          new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings1", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings1Bean")))
          {
            if (1 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "->NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");
            // oOldPanel comes from getNextPanel(), so a null next panel throws here when the panel
            // check fails.
            new AusMicrocodeLog(LOG_INFO, (short)83, new Exception(oOldPanel.getDataGroup())).writeEntry(null);


            oResultBean = new NetworkSettings1Bean(m_oNetworkSettingsMainObject.getNetworkSettings1Bean());
            break;
          }

        // Bean and panel both match the state, so the bean the user left is returned as is,
        // keeping any unsaved edits.
        oResultBean = oBean;

        break;

      case 2:

        if (!checkToken((PanelBean)oBean, "NetworkSettings2Bean"))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)56, new Exception(((PanelBean)(oBean)).getBeanName())).writeEntry(null);


            oResultBean = new NetworkSettings2Bean(m_oNetworkSettingsMainObject.getNetworkSettings2Bean());
            break;
          }

        // The panel is compared by resource bundle, data group and bean class name; all three must
        // agree with what this state expects.
        if (!checkPanel(oOldPanel, new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings2",
            "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings2Bean")))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)84, new Exception(oOldPanel.getDataGroup())).writeEntry(null);

            oResultBean = new NetworkSettings2Bean(m_oNetworkSettingsMainObject.getNetworkSettings2Bean());
            break;
          }

        ((NetworkSettings2Bean)oBean).setBackedIntoPanel(true);

        // Only the 2 and 10 beans are flagged as backed into; the flag is set only when the
        // incoming bean is reused, never on a rebuilt bean.
        oResultBean = oBean;

        break;

      case 3:

        if (!checkToken((PanelBean)oBean, "NetworkSettings25Bean"))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)57, new Exception(((PanelBean)(oBean)).getBeanName())).writeEntry(null);



            // From state 3 on, per-adapter beans are rebuilt from m_oCurrentLANAdapterObject, so
            // that object must be set before back navigation reaches these states.
            oResultBean = new NetworkSettings25Bean(m_oCurrentLANAdapterObject.getNetworkSettings25Bean());
            break;
          }

        if (!checkPanel(oOldPanel, new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings2_5", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings25Bean")))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)85, new Exception(oOldPanel.getDataGroup())).writeEntry(null);

            oResultBean = new NetworkSettings25Bean(m_oCurrentLANAdapterObject.getNetworkSettings25Bean());
            break;
          }

        oResultBean = oBean;

        break;

      case 4:

        if (!checkToken((PanelBean)oBean, "NetworkSettings3Bean"))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)64, new Exception(((PanelBean)(oBean)).getBeanName())).writeEntry(null);

            oResultBean = new NetworkSettings3Bean(m_oCurrentLANAdapterObject.getNetworkSettings3Bean());
            break;
          }

        if (!checkPanel(oOldPanel,
          new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings3", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings3Bean")))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)86, new Exception(oOldPanel.getDataGroup())).writeEntry(null);

            oResultBean = new NetworkSettings3Bean(m_oCurrentLANAdapterObject.getNetworkSettings3Bean());
            break;
          }

        oResultBean = oBean;

        break;

      case 5:

        if (!checkToken((PanelBean)oBean, "NetworkSettings4Bean"))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)65, new Exception(((PanelBean)(oBean)).getBeanName())).writeEntry(null);

            oResultBean = new NetworkSettings4Bean(m_oCurrentLANAdapterObject.getNetworkSettings4Bean());
            break;
          }

        if (!checkPanel(oOldPanel,
          new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings4", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings4Bean")))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)87, new Exception(oOldPanel.getDataGroup())).writeEntry(null);

            oResultBean = new NetworkSettings4Bean(m_oCurrentLANAdapterObject.getNetworkSettings4Bean());
            break;
          }

        oResultBean = oBean;

        break;

      case 6:

        if (!checkToken((PanelBean)oBean, "NetworkSettings5Bean"))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)66, new Exception(((PanelBean)(oBean)).getBeanName())).writeEntry(null);

            oResultBean = new NetworkSettings5Bean(m_oCurrentLANAdapterObject.getNetworkSettings5Bean());
            break;
          }

        if (!checkPanel(oOldPanel,
          new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings5", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings5Bean")))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)88, new Exception(oOldPanel.getDataGroup())).writeEntry(null);


            oResultBean = new NetworkSettings5Bean(m_oCurrentLANAdapterObject.getNetworkSettings5Bean());
            break;
          }

        oResultBean = oBean;

        break;

      case 7:
        // State 7 only logs the entry and then runs the state 8 checks, so both states return a
        // NetworkSettings6Bean.
        new AusMicrocodeLog(LOG_INFO, (short)67, new Exception(((PanelBean)(oBean)).getBeanName())).writeEntry(null);

        // falls through to the gateway panel handling
      case 8:

        if (!checkToken((PanelBean)oBean, "NetworkSettings6Bean"))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");
            new AusMicrocodeLog(LOG_INFO, (short)68, new Exception(((PanelBean)(oBean)).getBeanName())).writeEntry(null);


            // The gateway bean is global, so it is rebuilt from the main object rather than from
            // the current adapter.
            oResultBean = new NetworkSettings6Bean(m_oNetworkSettingsMainObject.getNetworkSettings6Bean());
            break;
          }

        // The gateway panel lives in its own bundle, NetworkSettingsNewGateway, unlike most
        // panels, which use NetworkSettings.
        if (!checkPanel(oOldPanel,
          new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettingsNewGateway", "network_settings6", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings6Bean")))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");
            new AusMicrocodeLog(LOG_INFO, (short)89, new Exception(oOldPanel.getDataGroup())).writeEntry(null);


            oResultBean = new NetworkSettings6Bean(m_oNetworkSettingsMainObject.getNetworkSettings6Bean());
            break;
          }

        oResultBean = oBean;

        break;


      case 9:

        if (!checkToken((PanelBean)oBean, "NetworkSettings9Firewall1Bean"))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)69, new Exception(((PanelBean)(oBean)).getBeanName())).writeEntry(null);


            oResultBean = new NetworkSettings9Firewall1Bean(m_oCurrentLANAdapterObject.getNetworkSettings9Firewall1Bean());
            break;
          }

        if (!checkPanel(oOldPanel,
          new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings9_firewall1",
          "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings9Firewall1Bean")))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)96, new Exception(oOldPanel.getDataGroup())).writeEntry(null);


            oResultBean = new NetworkSettings9Firewall1Bean(m_oCurrentLANAdapterObject.getNetworkSettings9Firewall1Bean());
            break;
          }

        oResultBean = oBean;

        break;

      case 10:

        if (!checkToken((PanelBean)oBean, "NetworkSettings9Firewall2Bean"))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)70, new Exception(((PanelBean)(oBean)).getBeanName())).writeEntry(null);

            oResultBean = new NetworkSettings9Firewall2Bean(m_oCurrentLANAdapterObject.getNetworkSettings9Firewall2Bean());
            break;
          }

        if (!checkPanel(oOldPanel,
          new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings9_firewall2",
          "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings9Firewall2Bean")))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)97, new Exception(oOldPanel.getDataGroup())).writeEntry(null);


            oResultBean = new NetworkSettings9Firewall2Bean(m_oCurrentLANAdapterObject.getNetworkSettings9Firewall2Bean());
            break;
          }

        oResultBean = oBean;

        break;

      case 11:

        if (!checkToken((PanelBean)oBean, "NetworkSettings9FirewallModalBean"))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)71, new Exception(((PanelBean)(oBean)).getBeanName())).writeEntry(null);


            // The modal firewall bean has no stored copy; a mismatch yields a fresh empty bean,
            // and any modal input is lost.
            oResultBean = new NetworkSettings9FirewallModalBean();
            break;
          }

        if (!checkPanel(oOldPanel,
          new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings9_firewall_modal",
          "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings9FirewallModalBean")))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)98, new Exception(oOldPanel.getDataGroup())).writeEntry(null);

            oResultBean = new NetworkSettings9FirewallModalBean();
            break;
          }

        oResultBean = oBean;

        break;


      // States 12 and 13 have no case and fall to default, which logs and returns null.
      case 14:

        if (!checkToken((PanelBean)oBean, "NetworkSettings10Bean"))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)72, new Exception(((PanelBean)(oBean)).getBeanName())).writeEntry(null);

            oResultBean = new NetworkSettings10Bean(m_oNetworkSettingsMainObject.getNetworkSettings10Bean());
            break;
          }

        if (!checkPanel(oOldPanel,
          new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings10", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings10Bean")))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)99, new Exception(oOldPanel.getDataGroup())).writeEntry(null);

            oResultBean = new NetworkSettings10Bean(m_oNetworkSettingsMainObject.getNetworkSettings10Bean());
            break;
          }

        ((NetworkSettings10Bean)oBean).setBackedIntoPanel(true);

        oResultBean = oBean;

        break;

      case 15:

        if (!checkToken((PanelBean)oBean, "NetworkSettings11DNSBean"))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)73, new Exception(((PanelBean)(oBean)).getBeanName())).writeEntry(null);

            oResultBean = new NetworkSettings11DNSBean(m_oNetworkSettingsMainObject.getNetworkSettings11DNSBean());
            break;
          }

        // The DNS panel is checked against the NetworkSettingsNewDNS bundle; the resumed end-state
        // branch uses the same bundle.
        if (!checkPanel(oOldPanel, new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettingsNewDNS", "network_settings11_DNS",
          "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings11DNSBean")))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)100, new Exception(oOldPanel.getDataGroup())).writeEntry(null);

            oResultBean = new NetworkSettings11DNSBean(m_oNetworkSettingsMainObject.getNetworkSettings11DNSBean());
            break;
          }

        oResultBean = oBean;

        break;

      case 16:

        if (!checkToken((PanelBean)oBean, "NetworkSettings12SuffixBean"))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)80, new Exception(((PanelBean)(oBean)).getBeanName())).writeEntry(null);

            oResultBean = new NetworkSettings12SuffixBean(m_oNetworkSettingsMainObject.getNetworkSettings12SuffixBean());
            break;
          }

        if (!checkPanel(oOldPanel, new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings12_suffix",
          "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings12SuffixBean")))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)101, new Exception(oOldPanel.getDataGroup())).writeEntry(null);

            oResultBean = new NetworkSettings12SuffixBean(m_oNetworkSettingsMainObject.getNetworkSettings12SuffixBean());
            break;
          }

        oResultBean = oBean;

        break;


      // IPv6 state 50 uses the same bean-mismatch log code 66 as state 6, so log entries alone
      // cannot tell these two apart.
      case 50:

        if (!checkToken((PanelBean)oBean, "NetworkSettingsIPv6Bean"))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

              new AusMicrocodeLog(LOG_INFO, (short)66, new Exception(((PanelBean)oBean).getBeanName())).writeEntry(null);

            oResultBean = new NetworkSettingsIPv6Bean (m_oCurrentLANAdapterObject.getNetworkSettingsIPv6Bean());
            break;
          }

        if (!checkPanel(oOldPanel,
          new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "IPv6Panel", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettingsIPv6Bean")))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)136, new Exception(oOldPanel.getDataGroup())).writeEntry(null);

            oResultBean = new NetworkSettingsIPv6Bean (m_oCurrentLANAdapterObject.getNetworkSettingsIPv6Bean());
            break;
          }

        oResultBean = oBean;

        break;

      case 999:

        if (2 <= Trace.LEVEL)
          Trace.trace("JNWSNSTF", "--NetworkSettingsTask backedIntoPanel: STATE IS NETWORK_SETTINGS_END");


        // In the end state the bean name alone picks the state to resume; checks run in order 2,
        // 10, 11DNS, 12Suffix, and the first match wins.
        if (checkToken((PanelBean)oBean, "NetworkSettings2Bean" ))
          {
            if (!checkPanel(oOldPanel, new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings2",
              "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings2Bean")))
              {
                if (2 <= Trace.LEVEL)
                  Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");

                new AusMicrocodeLog(LOG_INFO, (short)102, new Exception(oOldPanel.getDataGroup())).writeEntry(null);

                oResultBean = new NetworkSettings2Bean(m_oNetworkSettingsMainObject.getNetworkSettings2Bean());
              }
            else
              {
                ((NetworkSettings2Bean)oBean).setBackedIntoPanel(true);

                oResultBean = oBean;
              }

            // Both current and previous state are reset so that later navigation continues from
            // the resumed panel, not from the end state.
            m_iCurrentState = 2;

            m_iPreviousState = 2;

            break;
          }

        if (checkToken((PanelBean)oBean, "NetworkSettings10Bean"))
          {
            // This branch mirrors state 14: the bean is either rebuilt from the main object or
            // flagged as backed into and reused.
            if (!checkPanel(oOldPanel, new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings10",
              "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings10Bean")))
              {
                if (2 <= Trace.LEVEL)
                  Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");

                new AusMicrocodeLog(LOG_INFO, (short)103, new Exception(oOldPanel.getDataGroup())).writeEntry(null);

                oResultBean = new NetworkSettings10Bean(m_oNetworkSettingsMainObject.getNetworkSettings10Bean());
              }
            else
              {
                ((NetworkSettings10Bean)oBean).setBackedIntoPanel(true);

                oResultBean = oBean;
              }

            m_iCurrentState = 14;

            m_iPreviousState = 14;

            break;
          }

        if (checkToken((PanelBean)oBean, "NetworkSettings11DNSBean"))
          {
            // DNS and suffix beans carry no backed-into flag; when the panel matches, the incoming
            // bean is returned unchanged.
            if (!checkPanel(oOldPanel, new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettingsNewDNS", "network_settings11_DNS",
              "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings11DNSBean")))
              {
                if (2 <= Trace.LEVEL)
                  Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");

                new AusMicrocodeLog(LOG_INFO, (short)121, new Exception(oOldPanel.getDataGroup())).writeEntry(null);

                oResultBean = new NetworkSettings11DNSBean(m_oNetworkSettingsMainObject.getNetworkSettings11DNSBean());
              }
            else
              oResultBean = oBean;

            m_iCurrentState = 15;

            m_iPreviousState = 15;

            break;
          }

        if (checkToken((PanelBean)oBean, "NetworkSettings12SuffixBean"))
          {
            if (!checkPanel(oOldPanel, new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings12_suffix",
              "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings12SuffixBean")))
              {
                if (2 <= Trace.LEVEL)
                  Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");

                new AusMicrocodeLog(LOG_INFO, (short)128, new Exception(oOldPanel.getDataGroup())).writeEntry(null);

                oResultBean = new NetworkSettings12SuffixBean(m_oNetworkSettingsMainObject.getNetworkSettings12SuffixBean());
              }
            else
              oResultBean = oBean;

            m_iCurrentState = 16;

            m_iPreviousState = 16;

            break;
          }

        // No known bean matched in the end state: the incoming bean is returned unchanged and
        // state falls back to 2, so a bean of any other type is handed back as is.
        if (2 <= Trace.LEVEL)
          Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");

        new AusMicrocodeLog(LOG_INFO, (short)81, new Exception(((PanelBean)(oBean)).getBeanName())).writeEntry(null);

        oResultBean = oBean;

        m_iCurrentState = 2;

        m_iPreviousState = 2;

        break;

      // Unknown states only trace and log; the result is null and the state is left as it is.
      default:

        if (2 <= Trace.LEVEL)
          Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE IS default " + m_iCurrentState);


        if (2 <= Trace.LEVEL)
          Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE IS default bean is " + ((PanelBean)oBean).getBeanName());

        new AusMicrocodeLog(LOG_INFO, (short)82, new Exception(((PanelBean)(oBean)).getBeanName())).writeEntry(null);


        break;
      }

    // The result may be null, in states 0, 7 via 8 never (state 8 always sets it), and default;
    // callers must be able to handle a null bean.
    return oResultBean;
    }

  }
