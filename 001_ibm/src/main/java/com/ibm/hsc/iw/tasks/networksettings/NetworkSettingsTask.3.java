package com.ibm.hsc.iw.tasks.networksettings;

/**
 * NetworkSettingsTask.
 * This class represents the task that will permit the user to configure the LAN interfaces
 * associated with the SE and then eventually connect the SE to the network.
 */
public class NetworkSettingsTask implements com.ibm.hsc.iw.WizardTaskInterface, NetworkSettingsConstants 
{
   /**
    * Identifies this class in every AusMicrocodeLog entry written below. Each entry also carries
    * its own short code, so the failing state can be told apart in the log.
    */
   static com.ibm.hwmca.fw.log.ClassLogInfo LOG_INFO = new com.ibm.hwmca.fw.log.ClassLogInfo((byte)0xA8,(byte)0x7E,"NetSetTask");

   /**
    * Holds the panel beans shared by the whole task (1, 2, 6, 10, 11DNS, 12Suffix).
    */
   private com.ibm.hsc.iw.tasks.networksettings.NetworkSettingsMainObject m_oNetworkSettingsMainObject;
   /**
    * Wizard state that selects the switch branch. Values used here are 0 (beginning), 1 to 16, 50
    * (IPv6) and 999 (end).
    */
   private int m_iCurrentState;
   /**
    * Every transition in backButtonHit sets this to the same value as m_iCurrentState, so after a
    * successful back step the two always match.
    */
   private int m_iPreviousState;
   /**
    * Holds the beans for the adapter being configured (3, 4, 5, 25, firewall, IPv6). States 3, 4,
    * 5, 6, 9, 10 and 50 dereference it, so it must be set before the wizard reaches those states.
    */
   private com.ibm.hsc.iw.tasks.networksettings.NetworkSettingsLANAdapterObject m_oCurrentLANAdapterObject;

   // backButtonHit
   @Override
   public java.lang.Object backButtonHit(java.io.Serializable data)
   {

      // Stays null when the state cannot back up (0, 999, unknown) or when the incoming bean does
      // not match the state. In those cases neither state field changes, so the caller gets null
      // and the wizard position is kept.
      com.ibm.hsc.iw.WizardTaskBean retObj = null; // Object to return

      //  Show Trace message
      if (1 <= com.ibm.hsc.common.util.Trace.LEVEL)
         com.ibm.hsc.common.util.Trace.trace("JNWSNSTT", "<->NetworkSettingsTask backButtonHit called");

      // State processing
      if (2 <= com.ibm.hsc.common.util.Trace.LEVEL)
         com.ibm.hsc.common.util.Trace.trace("JNWSNSTF",
                                             "-- NetworkSettingsTask.backButtonHit() entering state processing for: " + m_iCurrentState);

      // Check the bean...
      switch(m_iCurrentState)
      {

         // State 0 is the first step, so there is nothing to go back to. The request is logged
         // with the bean name, and null is returned.
         case 0:

            if (2 <= com.ibm.hsc.common.util.Trace.LEVEL)
               com.ibm.hsc.common.util.Trace.trace("JNWSNSTF",
                                                   "--NetworkSettingsTask backButtonHit: STATE IS NETWORK_SETTINGS_BEGINNING");

            // We could be in one of the Configure IP interface tasks but we can't back up any farther.
            new com.ibm.hsc.common.util.AusMicrocodeLog(
               LOG_INFO, (short)0x0019,
               new java.lang.Exception(((com.ibm.hwmca.fw.tasklet.PanelBean)data).getBeanName())).writeEntry(null);

            break;

         case 1:

            // Assert that the incoming data is the right bean (used to determine we got here from my own Bean)
            if (checkToken((com.ibm.hwmca.fw.tasklet.PanelBean)data, "NetworkSettings1Bean") == false)
            {
               if (2 <= com.ibm.hsc.common.util.Trace.LEVEL)
                  com.ibm.hsc.common.util.Trace.trace("JNWSNSTF",
                                                      "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

               new com.ibm.hsc.common.util.AusMicrocodeLog(
                  LOG_INFO, (short)0x0020,
                  new java.lang.Exception(((com.ibm.hwmca.fw.tasklet.PanelBean)data).getBeanName())).writeEntry(null);

               break;  // Finish up and return null
            }

            // The panel's values are saved before the state changes, so values entered on a panel
            // are not lost when the user backs out of it. The same order holds in every case.
            m_oNetworkSettingsMainObject.getNetworkSettings1Bean().updateBean((NetworkSettings1Bean)data);

            // Is the API alreay associated with a LAN Interface?
            if (isAnyConfigured())
            {
               // Yes, an IP address is specified.  LAN Interface entry block 10a.

               // Set the next state and return
               m_iCurrentState = 14;
               m_iPreviousState = 14;

               // Return the bean to display
               retObj = new
                  com.ibm.hsc.iw.tasks.networksettings.NetworkSettings10Bean(
                  m_oNetworkSettingsMainObject.getNetworkSettings10Bean());
            }
            else
            {
               // No, an IP address is not associated with the API.  *** Continue with block 2.

               // Set the next state and return
               m_iCurrentState = 2;
               m_iPreviousState = 2;

               // Return the bean to display
               retObj = new
                  com.ibm.hsc.iw.tasks.networksettings.NetworkSettings2Bean(
                  m_oNetworkSettingsMainObject.getNetworkSettings2Bean());
            }

            // Without this break, control would run into the state 2 handling with the wrong bean
            // cast.
            break; // out of the switch

         case 2:

            // Assert that the incoming data is the right bean (used to determine we got here from my own Bean)
            if (checkToken((com.ibm.hwmca.fw.tasklet.PanelBean)data, "NetworkSettings2Bean") == false)
            {
               if (2 <= com.ibm.hsc.common.util.Trace.LEVEL)
                  com.ibm.hsc.common.util.Trace.trace("JNWSNSTF",
                                                      "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

               new com.ibm.hsc.common.util.AusMicrocodeLog(
                  LOG_INFO, (short)0x0021,
                  new java.lang.Exception(((com.ibm.hwmca.fw.tasklet.PanelBean)data).getBeanName())).writeEntry(null);

               break;  // Finish up and return null
            }

            m_oNetworkSettingsMainObject.getNetworkSettings2Bean().updateBean((NetworkSettings2Bean)data);

            // Set the next state and return
            m_iCurrentState = 2;
            m_iPreviousState = 2;

            // Return the bean to display
            retObj = new
               com.ibm.hsc.iw.tasks.networksettings.NetworkSettings2Bean(
               m_oNetworkSettingsMainObject.getNetworkSettings2Bean());
            
            break;  // out of the switch
         
         case 3:

            // Assert that the incoming data is the right bean (used to determine we got here from my own Bean)
            if (checkToken((com.ibm.hwmca.fw.tasklet.PanelBean)data, "NetworkSettings25Bean") == false)
            {
               if (2 <= com.ibm.hsc.common.util.Trace.LEVEL)
                  com.ibm.hsc.common.util.Trace.trace("JNWSNSTF",
                                                      "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

               new com.ibm.hsc.common.util.AusMicrocodeLog(
                  LOG_INFO, (short)0x0022,
                  new java.lang.Exception(((com.ibm.hwmca.fw.tasklet.PanelBean)data).getBeanName())).writeEntry(null);

               break;  // Finish up and return null
            }

            // Panel 25 belongs to the current adapter, not to the main object. That is why it is
            // updated through m_oCurrentLANAdapterObject.
            m_oCurrentLANAdapterObject.getNetworkSettings25Bean().updateBean((NetworkSettings25Bean)data);

            // Is the API alreay associated with a LAN Interface?
            if (isAnyConfigured())
            {
               // Yes, an IP address is specified.  LAN Interface entry block 10a.

               // Set the next state and return
               m_iCurrentState = 14;
               m_iPreviousState = 14;

               // Return the bean to display
               retObj = new
                  com.ibm.hsc.iw.tasks.networksettings.NetworkSettings10Bean(
                  m_oNetworkSettingsMainObject.getNetworkSettings10Bean());
            }
            else
            {
               // No, an IP address is not associated with the API.  *** Continue with block 2.

               // Set the next state and return
               m_iCurrentState = 2;
               m_iPreviousState = 2;

               // Return the bean to display
               retObj = new
                  com.ibm.hsc.iw.tasks.networksettings.NetworkSettings2Bean(
                  m_oNetworkSettingsMainObject.getNetworkSettings2Bean());
            }

            break; // out of the switch
            
         case 4:

            // Assert that the incoming data is the right bean (used to determine we got here from my own Bean)
            if (checkToken((com.ibm.hwmca.fw.tasklet.PanelBean)data, "NetworkSettings3Bean") == false)
            {
               if (2 <= com.ibm.hsc.common.util.Trace.LEVEL)
                  com.ibm.hsc.common.util.Trace.trace("JNWSNSTF",
                                                      "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

               new com.ibm.hsc.common.util.AusMicrocodeLog(
                  LOG_INFO, (short)0x0023,
                  new java.lang.Exception(((com.ibm.hwmca.fw.tasklet.PanelBean)data).getBeanName())).writeEntry(null);

               break;  // Finish up and return null
            }

            m_oCurrentLANAdapterObject.getNetworkSettings3Bean().updateBean((NetworkSettings3Bean)data);

            // Only adapter type 2 has the extra panel 25 step, so backing up from panel 3 returns
            // to it (state 3). Every other type skips it and uses the same configured/not
            // configured choice as state 1.
            if (m_oCurrentLANAdapterObject.getLANAdapterType() == 2 )
            {
              // Set the next state
              m_iCurrentState = 3;
              m_iPreviousState = 3;

              // Return the bean to display
              retObj = new
                 com.ibm.hsc.iw.tasks.networksettings.NetworkSettings25Bean(
                 m_oCurrentLANAdapterObject.getNetworkSettings25Bean());
            }
            else
            {
               // Is the API alreay associated with a LAN Interface?
               if (isAnyConfigured())
               {
                  // Yes, an IP address is specified.  LAN Interface entry block 10a.

                  // Set the next state and return
                  m_iCurrentState = 14;
                  m_iPreviousState = 14;

                  // Return the bean to display
                  retObj = new
                     com.ibm.hsc.iw.tasks.networksettings.NetworkSettings10Bean(
                     m_oNetworkSettingsMainObject.getNetworkSettings10Bean());
               }
               else
               {
                  // No, an IP address is not associated with the API.  *** Continue with block 2.

                  // Set the next state and return
                  m_iCurrentState = 2;
                  m_iPreviousState = 2;

                  // Return the bean to display
                  retObj = new
                     com.ibm.hsc.iw.tasks.networksettings.NetworkSettings2Bean(
                     m_oNetworkSettingsMainObject.getNetworkSettings2Bean());
               }

            }

            break; // out of the switch
            
         case 5:

            // Assert that the incoming data is the right bean (used to determine we got here from my own Bean)
            if (checkToken((com.ibm.hwmca.fw.tasklet.PanelBean)data, "NetworkSettings4Bean") == false) 
            {
               if (2 <= com.ibm.hsc.common.util.Trace.LEVEL)
                  com.ibm.hsc.common.util.Trace.trace("JNWSNSTF",
                                                      "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

               new com.ibm.hsc.common.util.AusMicrocodeLog(
                  LOG_INFO, (short)0x0024,
                  new java.lang.Exception(((com.ibm.hwmca.fw.tasklet.PanelBean)data).getBeanName())).writeEntry(null);

               break;  // Finish up and return null
            }

            m_oCurrentLANAdapterObject.getNetworkSettings4Bean().updateBean((NetworkSettings4Bean)data);

            // Set the next state
            m_iCurrentState = 4;
            m_iPreviousState = 4;

            // Return the bean to display
            retObj = new
               com.ibm.hsc.iw.tasks.networksettings.NetworkSettings3Bean(
               m_oCurrentLANAdapterObject.getNetworkSettings3Bean());
            
            break; // out of the switch
            
         case 6:

            // Assert that the incoming data is the right bean (used to determine we got here from my own Bean)
            if (checkToken((com.ibm.hwmca.fw.tasklet.PanelBean)data, "NetworkSettings5Bean") == false)
            {
               if (2 <= com.ibm.hsc.common.util.Trace.LEVEL)
                  com.ibm.hsc.common.util.Trace.trace("JNWSNSTF",
                                                      "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

               new com.ibm.hsc.common.util.AusMicrocodeLog(
                  LOG_INFO, (short)0x0025,
                  new java.lang.Exception(((com.ibm.hwmca.fw.tasklet.PanelBean)data).getBeanName())).writeEntry(null);

               break;  // Finish up and return null
            }

            m_oCurrentLANAdapterObject.getNetworkSettings5Bean().updateBean((NetworkSettings5Bean)data);

            // A private interface is not expected to reach panel 5. If it does, backing up returns
            // to panel 4 (state 5) instead of panel 3 (state 4), and a trace line records the
            // event.
            if (m_oCurrentLANAdapterObject.getNetworkSettings3Bean().isPrivateIf())
            {
               // This should never happen; the interface should be open.
               if (2 <= com.ibm.hsc.common.util.Trace.LEVEL)
                  com.ibm.hsc.common.util.Trace.trace("JNWSNSTF",
                                                      "--We should never have got here since the interface should be open.");

               m_iCurrentState = 5;
               m_iPreviousState = 5;

               // Return the bean to display
               retObj = new
                  com.ibm.hsc.iw.tasks.networksettings.NetworkSettings4Bean(
                  m_oCurrentLANAdapterObject.getNetworkSettings4Bean());
            }
            else
            {
               // Set the next state
               m_iCurrentState = 4;
               m_iPreviousState = 4;

               // Return the bean to display
               retObj = new
                  com.ibm.hsc.iw.tasks.networksettings.NetworkSettings3Bean(
                  m_oCurrentLANAdapterObject.getNetworkSettings3Bean());
            }
            
            break; // out of the switch
            
         case 7:

            // There is no break after this log entry, so state 7 falls through into case 8. It
            // runs the same NetworkSettings6Bean check and goes back to state 1, with the extra
            // 0x0026 entry written first.
            new com.ibm.hsc.common.util.AusMicrocodeLog(
               LOG_INFO, (short)0x0026,
               new java.lang.Exception(((com.ibm.hwmca.fw.tasklet.PanelBean)data).getBeanName())).writeEntry(null);

         case 8:

            // Assert that the incoming data is the right bean (used to determine we got here from my own Bean)
            if (checkToken((com.ibm.hwmca.fw.tasklet.PanelBean)data, "NetworkSettings6Bean") == false)
            {
               if (2 <= com.ibm.hsc.common.util.Trace.LEVEL)
                  com.ibm.hsc.common.util.Trace.trace("JNWSNSTF",
                                                      "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

               new com.ibm.hsc.common.util.AusMicrocodeLog(
                  LOG_INFO, (short)0x0027,
                  new java.lang.Exception(((com.ibm.hwmca.fw.tasklet.PanelBean)data).getBeanName())).writeEntry(null);

               break;  // Finish up and return null
            }

            // Panel 6 is in the main object, and backing up from it returns to panel 1 (state 1).
            m_oNetworkSettingsMainObject.getNetworkSettings6Bean().updateBean((NetworkSettings6Bean)data);

            // Set the last successful state
            m_iCurrentState = 1;
            m_iPreviousState = 1;
            
            // Return the bean to display
            retObj = new
               com.ibm.hsc.iw.tasks.networksettings.NetworkSettings1Bean(
               m_oNetworkSettingsMainObject.getNetworkSettings1Bean());
            
            break; // out of the switch
            
         case 9:

            // Assert that the incoming data is the right bean (used to determine we got here from my own Bean)
            if (checkToken((com.ibm.hwmca.fw.tasklet.PanelBean)data, "NetworkSettings9Firewall1Bean") == false)
            {
               if (2 <= com.ibm.hsc.common.util.Trace.LEVEL)
                  com.ibm.hsc.common.util.Trace.trace("JNWSNSTF",
                                                      "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

               new com.ibm.hsc.common.util.AusMicrocodeLog(
                  LOG_INFO, (short)0x0028,
                  new java.lang.Exception(((com.ibm.hwmca.fw.tasklet.PanelBean)data).getBeanName())).writeEntry(null);

               break;  // Finish up and return null
            }

            m_oCurrentLANAdapterObject.getNetworkSettings9Firewall1Bean().updateBean(
               (NetworkSettings9Firewall1Bean)data);

            // Set the next state
            m_iCurrentState = 50;
            m_iPreviousState = 50;

            // Return the bean to display
            retObj = new
               com.ibm.hsc.iw.tasks.networksettings.NetworkSettingsIPv6Bean(
               m_oCurrentLANAdapterObject.getNetworkSettingsIPv6Bean());
            
            break; // out of the switch
            
         case 10:

            // Assert that the incoming data is the right bean (used to determine we got here from my own Bean)
            if (checkToken((com.ibm.hwmca.fw.tasklet.PanelBean)data, "NetworkSettings9Firewall2Bean") == false)
            {
               if (2 <= com.ibm.hsc.common.util.Trace.LEVEL)
                  com.ibm.hsc.common.util.Trace.trace("JNWSNSTF",
                                                      "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

               new com.ibm.hsc.common.util.AusMicrocodeLog(
                  LOG_INFO, (short)0x0029,
                  new java.lang.Exception(((com.ibm.hwmca.fw.tasklet.PanelBean)data).getBeanName())).writeEntry(null);

               break;  // Finish up and return null
            }

            m_oCurrentLANAdapterObject.getNetworkSettings9Firewall2Bean().updateBean(
               (NetworkSettings9Firewall2Bean)data);

            // Set the next state
            m_iCurrentState = 9;
            m_iPreviousState = 9;

            // Return the bean to display
            retObj = new
               com.ibm.hsc.iw.tasks.networksettings.NetworkSettings9Firewall1Bean(
               m_oCurrentLANAdapterObject.getNetworkSettings9Firewall1Bean());
            
            break; // out of the switch
            
         case 11:

            // There is no break after this log entry, so state 11 falls through into case 14. It
            // runs the NetworkSettings10Bean check and stays at state 14, with the extra 0x0030
            // entry written first.
            new com.ibm.hsc.common.util.AusMicrocodeLog(LOG_INFO, (short)0x0030,
               new java.lang.Exception(((com.ibm.hwmca.fw.tasklet.PanelBean)data).getBeanName())).writeEntry(null);

         case 14:

            // Assert that the incoming data is the right bean (used to determine we got here from my own Bean)
            if (checkToken((com.ibm.hwmca.fw.tasklet.PanelBean)data, "NetworkSettings10Bean") == false)
            {
               if (2 <= com.ibm.hsc.common.util.Trace.LEVEL)
                  com.ibm.hsc.common.util.Trace.trace("JNWSNSTF",
                                                      "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

               new com.ibm.hsc.common.util.AusMicrocodeLog(
                  LOG_INFO, (short)0x0031,
                  new java.lang.Exception(((com.ibm.hwmca.fw.tasklet.PanelBean)data).getBeanName())).writeEntry(null);

               break;  // Finish up and return null
            }

            m_oNetworkSettingsMainObject.getNetworkSettings10Bean().updateBean((NetworkSettings10Bean)data);
            
            // Set the next state
            m_iCurrentState = 14;
            m_iPreviousState = 14;

            // Return the bean to display
            retObj = new
               com.ibm.hsc.iw.tasks.networksettings.NetworkSettings10Bean(
               m_oNetworkSettingsMainObject.getNetworkSettings10Bean());

            break; // out of the switch

         case 15:

            // Assert that the incoming data is the right bean (used to determine we got here from my own Bean)
            if (checkToken((com.ibm.hwmca.fw.tasklet.PanelBean)data, "NetworkSettings11DNSBean") == false) 
            {
               if (2 <= com.ibm.hsc.common.util.Trace.LEVEL)
                  com.ibm.hsc.common.util.Trace.trace("JNWSNSTF",
                                                      "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

               new com.ibm.hsc.common.util.AusMicrocodeLog(
                  LOG_INFO, (short)0x0032,
                  new java.lang.Exception(((com.ibm.hwmca.fw.tasklet.PanelBean)data).getBeanName())).writeEntry(null);

               break;  // Finish up and return null
            }

            m_oNetworkSettingsMainObject.getNetworkSettings11DNSBean().updateBean((NetworkSettings11DNSBean)data);

            // Set the next state
            m_iCurrentState = 8;
            m_iPreviousState = 8;

            // Return the bean to display
            retObj = new
               com.ibm.hsc.iw.tasks.networksettings.NetworkSettings6Bean(
               m_oNetworkSettingsMainObject.getNetworkSettings6Bean());
            
            break; // out of the switch

         case 16:

            // Assert that the incoming data is the right bean (used to determine we got here from my own Bean)
            if (checkToken((com.ibm.hwmca.fw.tasklet.PanelBean)data, "NetworkSettings12SuffixBean") == false)
            {
               if (2 <= com.ibm.hsc.common.util.Trace.LEVEL)
                  com.ibm.hsc.common.util.Trace.trace("JNWSNSTF",
                                                      "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

               new com.ibm.hsc.common.util.AusMicrocodeLog(
                  LOG_INFO, (short)0x0033,
                  new java.lang.Exception(((com.ibm.hwmca.fw.tasklet.PanelBean)data).getBeanName())).writeEntry(null);

               break;  // Finish up and return null
            }

            m_oNetworkSettingsMainObject.getNetworkSettings12SuffixBean().updateBean(
               (NetworkSettings12SuffixBean)data);

            // Set the next state (DNS bean)
            m_iCurrentState = 15;      
            m_iPreviousState = 15;

            // Return the bean to display
            retObj = new
               com.ibm.hsc.iw.tasks.networksettings.NetworkSettings11DNSBean(
               m_oNetworkSettingsMainObject.getNetworkSettings11DNSBean());
            
            break; // out of the switch
         
         case 50:

            // Assert that the incoming data is the right bean (used to determine we got here from my own Bean)
            if (checkToken((com.ibm.hwmca.fw.tasklet.PanelBean)data, "NetworkSettingsIPv6Bean") == false)
            {
               if (2 <= com.ibm.hsc.common.util.Trace.LEVEL)
                  com.ibm.hsc.common.util.Trace.trace("JNWSNSTF",
                                                      "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

               new com.ibm.hsc.common.util.AusMicrocodeLog(
                  LOG_INFO, (short)0x0025,
                  new java.lang.Exception(((com.ibm.hwmca.fw.tasklet.PanelBean)data).getBeanName())).writeEntry(null);

               break; // Finish up and return null
            }

            m_oCurrentLANAdapterObject.getNetworkSettingsIPv6Bean().updateBean((NetworkSettingsIPv6Bean)data);

            // Set the next state
            m_iCurrentState = 6;
            m_iPreviousState = 6;

            // Return the bean to display
            retObj = new
               com.ibm.hsc.iw.tasks.networksettings.NetworkSettings5Bean(
               m_oCurrentLANAdapterObject.getNetworkSettings5Bean());

            break; // out of the switch
         
         // State 999 is the end of the wizard and cannot be undone. The request is only logged.
         case 999:
            if (2 <= com.ibm.hsc.common.util.Trace.LEVEL)
               com.ibm.hsc.common.util.Trace.trace("JNWSNSTF",
                                                   "--NetworkSettingsTask backButtonHit: STATE IS NETWORK_SETTINGS_END");

            // We can't back up from the end state.
            new com.ibm.hsc.common.util.AusMicrocodeLog(
               LOG_INFO, (short)0x0034,
               new java.lang.Exception(((com.ibm.hwmca.fw.tasklet.PanelBean)data).getBeanName())).writeEntry(null);

            break; // out of the switch
            
         // Any state value not listed above is logged with the bean name, and null is returned.
         // The trace shows m_iPreviousState, which matches m_iCurrentState after every successful
         // transition.
         default:
            if (2 <= com.ibm.hsc.common.util.Trace.LEVEL)
               com.ibm.hsc.common.util.Trace.trace("JNWSNSTF",
                                                   "--NetworkSettingsTask backButtonHit: STATE IS " + "default " +
                                                   m_iPreviousState);

            // Unknown state, log java exception
            new com.ibm.hsc.common.util.AusMicrocodeLog(
               LOG_INFO, (short)0x0035,
               new java.lang.Exception(((com.ibm.hwmca.fw.tasklet.PanelBean)data).getBeanName())).writeEntry(null);

            break;

      }  // switch (m_iCurrentState)

      return(retObj);

   }  // backButtonHit

}  // NetworkSettingsTask
