/*
 * Shows license agreements in Swing windows and records the user's answer. The constructor runs
 * init once. It checks marker files, or the client-mode flag, to decide which of two agreements is
 * still pending, and loads the matching localized HTML. hmcMachineLicense and partitionLicense
 * then build frames around those panes. A shared ActionListener and window monitor flip the
 * accepted flags, run external commands to create or remove license files, and dispose the frames.
 * In client mode no frame is needed: callers read the page path and message texts through the
 * getters.
 */
package com.ibm.hsc.common.util;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.servlet.pmod.PmDataBean;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class LicenseManager implements PmDataBean
{

   /**
    * Holds the machine-level agreement; it is built only when that agreement is still pending.
    */
   private  JEditorPane         htmlpane          = null;
   private  JScrollPane         scrollpane        = null;     
   /**
    * Holds the partition agreement; it is built only in the non-client branch of init.
    */
   private  JEditorPane         htmlpane2         = null;
   private  JScrollPane         scrollpane2       = null;   
   private  JScrollPane         scrollpane3       = null;   
   /**
    * Both "not accepted" flags are fixed in init and are never changed after that. The action
    * listener updates the _…Accepted flags instead.
    */
   private  boolean             machineLicenseNotAccepted     = false;
   private  boolean             licenseNotAccepted = false;
   
   private boolean              _hmcLicenseAccepted = false;
   private boolean              _partitionLicenseAccepted = false;
   private JButton              _acceptLicense    = null;
   private JButton              _declineLicense   = null;
   private JButton              _acceptHMCLicense    = null;
   private JButton              _declineHMCLicense   = null;

   private JFrame               _licenseFrame = null;
   private JFrame               _machineLicenseFrame = null;
   /**
    * A null argument becomes TRUE in init. TRUE means declining runs the removal command; FALSE
    * selects client mode.
    */
   private Boolean              _shutdownIfLicenseDeclined = null;
   private String               _licenseAcceptedFile = null; 
   private ActionListener       _licenseActionListener = null;
   private WindowAdapter        _partitionLicenseWindowAdapter = null;

   /**
    * True exactly when _shutdownIfLicenseDeclined is FALSE. In that mode no marker files are read.
    */
   private boolean              handlingClientCase = false;

   public static final String   PARTITION_LICENSE_FILE_NAME = "HSC_License.html";
   public static final String   DEFAULT_PARTITION_LICENSE_LOCALE_PATH = "/license/en_US/HSC_License.html";
   private Locale                _clientLocale = null;


   private String   licenseURL       = null;
   private String   licenseTitle     = null;
   private String   licenseText1     = null;
   private String   licenseText2     = null;
   private String   licenseText3     = null;
   private String   licenseAccept    = null;
   private String   licenseDecline   = null;
   private String   licenseFooter    = null;

   /**
    * These sizes are used by partitionLicense and exposed through getters. hmcMachineLicense
    * hard-codes the same 580 by 680.
    */
   private int      licenseWidth     = 580;
   private int      licenseHeight    = 680;

   public LicenseManager(Boolean shutdownIfLicenseDeclined, String licenseAcceptedFile, ActionListener actionlistener) throws IOException
   {
      init(shutdownIfLicenseDeclined, licenseAcceptedFile, actionlistener, null);
   }

   public LicenseManager(Boolean shutdownIfLicenseDeclined, String licenseAcceptedFile, ActionListener actionlistener, Locale locale) throws IOException
   {
     init(shutdownIfLicenseDeclined, licenseAcceptedFile, actionlistener, locale);   
   }

   private void init(Boolean shutdownIfLicenseDeclined, String licenseAcceptedFile, ActionListener actionlistener, Locale locale) throws IOException
   {     
       // Save off the client's locale data
       _clientLocale = locale;

      // The Boolean is unboxed in later comparisons, so the null check must come first.
      _shutdownIfLicenseDeclined = shutdownIfLicenseDeclined;
      if (_shutdownIfLicenseDeclined == null){
         _shutdownIfLicenseDeclined = new Boolean(true);
      }

      if (_shutdownIfLicenseDeclined == true){
         handlingClientCase = false;
      } else {
         handlingClientCase = true;
      }
      
      
      // A caller-supplied listener replaces the built-in one entirely. Its handling of the accept
      // and decline buttons is then up to the caller.
      if (actionlistener == null)
      {
         _licenseActionListener = new LicenseActionListener();
      }
      else
      {
         _licenseActionListener = actionlistener;
      }
      
      _licenseAcceptedFile = licenseAcceptedFile;  
      if (_licenseAcceptedFile == null)
      {
          // If no path is given, partition acceptance is tracked in a fixed marker file in the
          // data directory.
          _licenseAcceptedFile = "/opt/hsc/data/" + ".machine_license_accepted";
      }

      // In client mode the machine agreement counts as accepted and the partition agreement as
      // pending, so only the partition page is prepared.
      if (handlingClientCase == true)
      {
         machineLicenseNotAccepted = false;
         licenseNotAccepted = true;
      }
      else
      {
         try
         {
            // Machine acceptance always depends on a fixed marker file, independent of
            // licenseAcceptedFile. Any error while checking counts as not accepted.
            machineLicenseNotAccepted = !(new File("/opt/hsc/data/" + ".license_accepted")).exists();
         }
         catch (Throwable e)
         {
             machineLicenseNotAccepted = true;
         }
         
         try
         {
            licenseNotAccepted = !(new File(_licenseAcceptedFile)).exists();
         }
         catch (Throwable e)
         {
             licenseNotAccepted = true;
         }        
      }

      // These start as the inverse of the pending flags. The action listener sets them to true on
      // accept, and the window monitor reads them on close.
      _hmcLicenseAccepted = !machineLicenseNotAccepted;
      _partitionLicenseAccepted = !licenseNotAccepted;  
      
      URL url=null;  
      URL url2=null;

      // The language comes from the JVM default locale. For example, zh_TW keeps the full string
      // "zh_TW", while fr_FR reduces to "fr", giving /license/fr/HSC_License.html.
      Locale clientLocale        = Locale.getDefault();
      String DEFAULT_LICENSE_LOCALE = "en_US";
      String licenseLang = null;
      
      String clientLocaleString = clientLocale.toString();

      // Standard Java Locale has no notion of a script, 
      // but allows the generic zh language, with four country codes 
      // allowed, to specify different languages.  

      if ((clientLocaleString.equals(("pt_BR"))) || // Brazillian Portuguese
         (clientLocaleString.equals(("zh_CN"))) || // Chinese (PRC)
         (clientLocaleString.equals(("zh_HK"))) || // Chinese (Hong Kong) 
         (clientLocaleString.equals(("zh_SG"))) || // Chinese (Singapore) 
         (clientLocaleString.equals(("zh_TW"))) )  // Chinese (Taiwan)
      {
         // The local is not just the language, meaning the above naming scheme is correct.
         licenseLang = clientLocaleString;
      }
      else
      {
         // Just set the locale to the language for now.
         licenseLang = clientLocale.getLanguage();
      }

      // getResource returns null rather than throwing for a missing resource. The fallback to the
      // English page therefore happens in the IOException handler below, when the JEditorPane
      // constructor fails.
      if (machineLicenseNotAccepted)
      {
         try {
           String localePath = "/license/"+licenseLang+"/HSC_License.html";
           url = this.getClass().getResource(localePath);
         } catch (Exception e) {
           url = this.getClass().getResource(DEFAULT_PARTITION_LICENSE_LOCALE_PATH);
         }
         
         try
         {
            // This pane reports itself as neither focus-managing nor focus-traversable, so Tab
            // moves focus past it. Its enclosing scroll pane takes focus instead.
            htmlpane = new JEditorPane(url)
            {
               public boolean isManagingFocus()
               {
                  return false;
               }
               public boolean isFocusTraversable()   
               {
                  return false;
               }
            };
         }
         catch(IOException ioe)
         {
            try
            { 
               url = this.getClass().getResource(DEFAULT_PARTITION_LICENSE_LOCALE_PATH);
               htmlpane  = new JEditorPane(url);
            }
            catch(IOException ioe2)
            { 
               // If even the default English page cannot be loaded, the whole JVM exits with
               // status 1.
               System.exit(1); 
            }
         } 
   
          // The anonymous listener needs an effectively final reference to the pane.
          final JEditorPane finalPane = htmlpane;
          htmlpane.setEditable(false);
          
          // An activated link is loaded into the same read-only pane. Load failures are logged,
          // and the current page stays.
          htmlpane.addHyperlinkListener(new HyperlinkListener()
          {
             public void hyperlinkUpdate(HyperlinkEvent e)
             {
                try
                {
                   if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
                   {
                      finalPane.setPage(e.getURL());
                   }
                }
                catch (IOException io)
                {
                   HMCLogger.info("acomutlL", "IOException: ", io);
                }
             }}
          );
      }

      if (licenseNotAccepted)
      {
         if (handlingClientCase == true)
         {
            // Client mode only checks that the file exists under the web content root. The
            // context-relative path, for example /license/fr/HSC_License.html, is kept for
            // getLicenseURL.
            String contextRootDir     = "/opt/ccfw/www";
            String contextRootfileURL = null;
            boolean fileExists         = false;
            try{

              contextRootfileURL = "/license/" + licenseLang + "/"+PARTITION_LICENSE_FILE_NAME;
              fileExists = (new File(contextRootDir+contextRootfileURL)).exists();
              if (!fileExists)
              {
                  contextRootfileURL = "/license/" + licenseLang + "/"+PARTITION_LICENSE_FILE_NAME;
                  fileExists = (new File(contextRootDir+contextRootfileURL)).exists();
                  if (!fileExists)
                  {
                     //  Fallback to the desired standard default, if the files aren't found.
                     contextRootfileURL = DEFAULT_PARTITION_LICENSE_LOCALE_PATH;
                     fileExists = (new File(contextRootDir+contextRootfileURL)).exists();
                  }
              }
            }
            catch(Exception e2){
              // do nothing, will be handle below.
            }

            // Finding no localized or default file aborts construction with an IOException, so no
            // LicenseManager is returned.
            if (fileExists)
            {
               // Use the context-relative path of this file name.
               licenseURL = contextRootfileURL;

               // Now record the license page's display data.
               initPartitionMessages();
            }
            else
            {
              throw new IOException("Failed to find " + PARTITION_LICENSE_FILE_NAME);
            }
         }
         else
         {
            // In non-client mode the page is read from the classpath, with the same null-resource
            // fallback and exit behavior as the machine pane.
            try
            {
                String localePath = "/license/"+licenseLang+"/"+PARTITION_LICENSE_FILE_NAME;
                url2 = this.getClass().getResource(localePath);
            }
            catch(Exception e3)
            {
               String localePath = "/license/"+licenseLang+"/"+PARTITION_LICENSE_FILE_NAME;
               System.err.println("Failed to open "+localePath);
               url2 = null;
            }

            try
            {
               htmlpane2 = new JEditorPane(url2)
               {
                  public boolean isManagingFocus()
                  {
                     return false;
                  }
                  public boolean isFocusTraversable()   
                  {
                     return false;
                  }
               };
            }
            catch(IOException ioe)
            {
               try
               {
                  url2 = this.getClass().getResource(DEFAULT_PARTITION_LICENSE_LOCALE_PATH);
                  htmlpane2  = new JEditorPane(url2);
               }
               catch(IOException e)
               {
                  System.exit(1); 
               }
            }    
            
            final JEditorPane finalPane2 = htmlpane2;
            htmlpane2.setEditable(false);
            htmlpane2.addHyperlinkListener(new HyperlinkListener() {
               public void hyperlinkUpdate(HyperlinkEvent e) {
                  try {
                     if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                        finalPane2.setPage(e.getURL());
                     }
                  } catch (IOException io) {
                     HMCLogger.info("acomutlL", "IOException: ", io);
                  }
               }
            });
         }
      }
   }

   /**
    * Buttons register the listener when their frame is built, so this setter only affects frames
    * created after the call.
    */
   public void setLicenseActionListener(ActionListener actionlistener) {
      _licenseActionListener = actionlistener;
   }

   /**
    * Builds and shows the machine agreement frame. The pending check is made first, so if the
    * agreement was already accepted, _machineLicenseFrame stays null.
    */
   public void hmcMachineLicense()
   {
      if (machineLicenseNotAccepted == false){
         return;
      }

      _machineLicenseFrame = new JFrame(HSCResourceBundleUtil.getMessage("HSCCommonBundle", "LICENSE_AGREEMENT_TITLE", "Hardware Management Console License Agreement"));
      JPanel mainPanel = new JPanel(new BorderLayout());
      _machineLicenseFrame.addWindowListener(new aWindowMonitor());

      // The north text joins two bundle messages. The second one has a built-in default for when
      // the key is missing.
      JTextArea licensePanelNorth = new JTextArea(
            HSCResourceBundleUtil.getMessage("LicenseBundle", "HMC_LICENSE_TEXT") +
            HSCResourceBundleUtil.getMessage("LicenseBundle", "MORE_LICENSE_TEXT", "To view the Example Corp License Agreement for Machine Code in various languages,"+
                     "\ngo to http://vendor-support.example/servers/support/machine_warranties/machine_code.html"));
      licensePanelNorth.setEditable(false);
      licensePanelNorth.setMargin(new Insets(5, 15, 5, 15));
      
      JTextArea licensePanelSouth = new JTextArea(HSCResourceBundleUtil.getMessage("HSCCommonBundle", "LICENSE_ACCEPT_INFO"));
      licensePanelSouth.setEditable(false);
      
      licensePanelNorth.setOpaque(false);
      licensePanelNorth.setLineWrap(true);
      licensePanelNorth.setWrapStyleWord(true);
      
      licensePanelSouth.setOpaque(false);
      licensePanelSouth.setLineWrap(true);
      licensePanelSouth.setWrapStyleWord(true);
      
      // Unlike the pane inside it, the scroll pane accepts focus, so the keyboard can scroll the
      // agreement.
      scrollpane     = new JScrollPane(htmlpane)
      {
         public boolean isFocusTraversable()
         {
            return true;
         }
      };
      
      mainPanel.add(licensePanelNorth,BorderLayout.NORTH);
      mainPanel.add(scrollpane,BorderLayout.CENTER);
      mainPanel.add(licensePanelSouth,BorderLayout.SOUTH);
      _machineLicenseFrame.getContentPane().add(mainPanel,BorderLayout.CENTER);          

      _acceptHMCLicense = new JButton(HSCResourceBundleUtil.getMessage("HSCCommonBundle", "LICENSE_ACCEPT", "Accept"));
      _acceptHMCLicense.setMnemonic(KeyEvent.VK_A);  
      
      // Focus cycles from the scroll pane to Accept, then to Decline, and back to the scroll pane.
      scrollpane.setNextFocusableComponent(_acceptHMCLicense);
      _declineHMCLicense = new JButton(HSCResourceBundleUtil.getMessage("HSCCommonBundle", "LICENSE_DONT_ACCEPT", "Do Not Accept"));         
      _declineHMCLicense.setMnemonic(KeyEvent.VK_D);  

      _declineHMCLicense.setNextFocusableComponent(scrollpane);
      _acceptHMCLicense.setNextFocusableComponent(_declineHMCLicense);         

      // Both buttons share one listener, which tells them apart by comparing the event source with
      // these fields.
      _acceptHMCLicense.addActionListener(_licenseActionListener);
      _acceptHMCLicense.addFocusListener(new LicenseButtonFocusListener());
      _declineHMCLicense.addActionListener(_licenseActionListener);
      _declineHMCLicense.addFocusListener(new LicenseButtonFocusListener());
      
      JPanel subpanel = new JPanel();
      subpanel.add(_acceptHMCLicense);
      subpanel.add(_declineHMCLicense);
      _machineLicenseFrame.getContentPane().add(subpanel,BorderLayout.SOUTH);

      // Enter starts on Accept. The focus listener then moves the default button to whichever of
      // the two buttons has focus.
      _machineLicenseFrame.getRootPane().setDefaultButton(_acceptHMCLicense);
      _machineLicenseFrame.setSize(580,680);
      _machineLicenseFrame.setVisible(true);             
      scrollpane.requestFocus();
   }
   
   
   /**
    * Builds and shows the partition agreement frame. It is skipped only when the agreement is
    * accepted and shutdown mode is on, so in client mode it is always shown.
    */
   public void partitionLicense()
   {
      if ((licenseNotAccepted == false) && (_shutdownIfLicenseDeclined == true))
      {
         return;
      }

      // Message texts are reloaded here because the footer depends on the shutdown flag and the
      // constructor does not always load them.
      initPartitionMessages();
      _licenseFrame = new JFrame(licenseTitle);
      JPanel mainPanel = new JPanel(new BorderLayout());
      _licenseFrame.addWindowListener(new aWindowMonitor());
      // The optional extra adapter must be set before this call; a later set does not reach this
      // frame.
      if (null != _partitionLicenseWindowAdapter)
      {
         _licenseFrame.addWindowListener(_partitionLicenseWindowAdapter);
      }

      JTextArea licensePanelNorth = new JTextArea(licenseText1);
      licensePanelNorth.setEditable(false);
      licensePanelNorth.setMargin(new Insets(5, 15, 5, 15));
      
      licensePanelNorth.setOpaque(false);
      licensePanelNorth.setLineWrap(true);
      licensePanelNorth.setWrapStyleWord(true);
      
      JTextArea licensePanelNorthSub = null;
      licensePanelNorthSub = new JTextArea(licenseText2);
      licensePanelNorthSub.setEditable(false);
      licensePanelNorthSub.setMargin(new Insets(5, 15, 5, 15));
      
      licensePanelNorthSub.setOpaque(false);
      licensePanelNorthSub.setLineWrap(true);
      licensePanelNorthSub.setWrapStyleWord(true);
      
      // deriveFont with Font.BOLD and 10 gives a bold 10-point version of the default text-area
      // font.
      licensePanelNorthSub.setFont(licensePanelNorthSub.getFont().deriveFont(Font.BOLD,10));
      
      JTextArea licensePanelSouth = null; 
      licensePanelSouth = new JTextArea(licenseText3);
      licensePanelSouth.setEditable(false);
      licensePanelSouth.setMargin(new Insets(5, 15, 5, 15));
      
      licensePanelSouth.setOpaque(false);
      licensePanelSouth.setLineWrap(true);
      licensePanelSouth.setWrapStyleWord(true);
      
      // The font is derived from the sub area's font, so the third-party text uses the same bold
      // 10-point style.
      licensePanelSouth.setFont(licensePanelNorthSub.getFont().deriveFont(Font.BOLD,10)); 
      
      JPanel licensePanelTop = null;
      licensePanelTop = new JPanel(new BorderLayout());
      licensePanelTop.add(licensePanelNorth,BorderLayout.NORTH);
      licensePanelTop.add(licensePanelNorthSub,BorderLayout.CENTER);  

      JScrollPane scroll_licensePanelTop = new JScrollPane(licensePanelTop)
      {
         public boolean isFocusTraversable(){ return true;}
      };
      
      scrollpane2 = new JScrollPane(htmlpane2)
      {
         public boolean isFocusTraversable(){return true;}
      };

      // Focus cycles: top text, agreement page, third-party text, Accept, Decline, then back to
      // the top text.
      scroll_licensePanelTop.setNextFocusableComponent(scrollpane2);
      
      _acceptLicense = new JButton(licenseAccept);
      _acceptLicense.addActionListener(_licenseActionListener);
      JLabel licenseConfirm = null;
         
      _declineLicense = new JButton(licenseDecline);
      _declineLicense.setMnemonic(KeyEvent.VK_D);  

      _declineLicense.setNextFocusableComponent(scroll_licensePanelTop);
      _acceptLicense.setNextFocusableComponent(_declineLicense);

      _acceptLicense.addFocusListener(new LicenseButtonFocusListener());
      _declineLicense.addActionListener(_licenseActionListener);
      _declineLicense.addFocusListener(new LicenseButtonFocusListener());

      JPanel licensePanelBottom = new JPanel(new BorderLayout());      
      JTextArea licensePanelBottomNorth = new JTextArea(licenseFooter);
      licensePanelBottomNorth.setEditable(false);
      licensePanelBottomNorth.setOpaque(false);
      licensePanelBottomNorth.setLineWrap(true);
      licensePanelBottomNorth.setWrapStyleWord(true);

      JPanel scroll_licensePanelSouth = null; 
      scroll_licensePanelSouth = new JPanel(new BorderLayout());
      scroll_licensePanelSouth.add(licensePanelSouth, BorderLayout.NORTH);
      scrollpane3 = new JScrollPane(scroll_licensePanelSouth)
      { 
         public boolean isFocusTraversable()
         {
            return true;
         }
      };

      JPanel scroll_licensePanelSouth1 = null;
      scroll_licensePanelSouth1 = new JPanel(new BorderLayout());
      scroll_licensePanelSouth1.add(scrollpane3,BorderLayout.CENTER);   
      mainPanel.add(scrollpane2,BorderLayout.CENTER);  
      
      licensePanelBottom.add(licensePanelBottomNorth,BorderLayout.NORTH);
      scrollpane2.setNextFocusableComponent(scrollpane3); 
      scrollpane3.setNextFocusableComponent(_acceptLicense);

      JPanel subpanel = new JPanel();      
      subpanel.add(_acceptLicense);
      _acceptLicense.setMnemonic(KeyEvent.VK_A);
      subpanel.add(_declineLicense);            
      licensePanelBottom.add(subpanel,BorderLayout.SOUTH);
      
      // A 4-by-1 GridLayout gives four rows of equal height. From top to bottom they are the
      // warning text, the agreement page, the third-party text, and the footer with the buttons.
      _licenseFrame.getContentPane().setLayout(new GridLayout(4,1));
      _licenseFrame.getContentPane().add(scroll_licensePanelTop);
      _licenseFrame.getContentPane().add(mainPanel);
      _licenseFrame.getContentPane().add(scroll_licensePanelSouth1);  
      _licenseFrame.getContentPane().add(licensePanelBottom);

      // Enter starts on Accept, as in the machine frame.
      _licenseFrame.getRootPane().setDefaultButton(_acceptLicense);
      _licenseFrame.setSize(licenseWidth,licenseHeight);
      _licenseFrame.setVisible(true);             
      scroll_licensePanelTop.requestFocus();
   }

   /**
    * Stores an extra window listener that partitionLicense attaches to the frame it creates next.
    */
   public void setPartitionLicenseWindowAdapter(WindowAdapter windowAdapter)
   {
      _partitionLicenseWindowAdapter = windowAdapter;
   }

   public boolean machineLicenseNotAccepted()
   {
       return machineLicenseNotAccepted;
   }  
   
   /**
    * Returns null until partitionLicense has built the buttons.
    */
   public JButton getAcceptButton()
   {
      return _acceptLicense;
   }
   
   public JButton getDeclineButton()
   {
      return _declineLicense;
   }  
   
   /**
    * Requires a prior hmcMachineLicense call that actually built the frame; otherwise the field is
    * null.
    */
   public void disposeHMCLicensePanel()
   {
      _machineLicenseFrame.dispose();
   }  
   
   /**
    * Requires a prior partitionLicense call that actually built the frame.
    */
   public void disposeLicensePanel()
   {
      _licenseFrame.dispose();
   }     

   /**
    * Attached to both frames. Closing either one hides and disposes it, whatever was chosen.
    */
   public class aWindowMonitor extends WindowAdapter
   {
      public void windowClosing(WindowEvent we){
         Window oWindow = we.getWindow();
         oWindow.setVisible(false);
         oWindow.dispose();       
         // The removal command runs only in shutdown mode and only when neither agreement has been
         // accepted. For example, closing the machine frame unanswered, while the partition
         // agreement is also pending, runs it.
         if ((_hmcLicenseAccepted == false) && (_partitionLicenseAccepted == false) && (_shutdownIfLicenseDeclined == true)){
            try {
               Command.exec("/opt/hsc/bin/rmlicense");
            }
            catch(CommandException e)
            {
               HMCLogger.info("acomutlL", "CommandException: ", e);
            }
         }
      }
   }
   
   /**
    * Makes the default button follow keyboard focus, so Enter activates whichever Accept or
    * Decline button is focused.
    */
   public class LicenseButtonFocusListener implements FocusListener
   {
      public LicenseButtonFocusListener()
      {
         super();        
      }
          
      public void focusGained(FocusEvent focusEvent)
      {
         Component component = (Component) focusEvent.getSource();
         if (component == _acceptLicense)
         {
            _licenseFrame.getRootPane().setDefaultButton(_acceptLicense);
         }
         else if (component == _acceptHMCLicense)
         {
            _machineLicenseFrame.getRootPane().setDefaultButton(_acceptHMCLicense);
         }         
         else if (component == _declineLicense)
         {
            _licenseFrame.getRootPane().setDefaultButton(_declineLicense);
         }
         else if (component == _declineHMCLicense)
         {
            _machineLicenseFrame.getRootPane().setDefaultButton(_declineHMCLicense);
         }
      }

      /**
       * Losing focus leaves the current default button in place.
       */
      public void focusLost(FocusEvent focusEvent)
      {
         
      }
   }   
   
   
   /**
    * The built-in handler for all four buttons. It records acceptance, runs the external commands,
    * and disposes the owning frame.
    */
   public class LicenseActionListener implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      {
         JComponent eventSource = (JComponent)(e.getSource());
         if (eventSource == _acceptLicense){
            _partitionLicenseAccepted = true;
            // In client mode accepting only sets the flag, with no marker file written, and closes
            // the frame.
            if (_shutdownIfLicenseDeclined == true){
               this._registerLicense(_licenseAcceptedFile);
            }
            _licenseFrame.dispose();            
         }
         else if (eventSource == _declineLicense){
            _licenseFrame.dispose();
            // Declining the partition agreement runs the removal command only in shutdown mode.
            if (_shutdownIfLicenseDeclined == true){               
               this._shutdownHMC();
            }
         }
         else if (eventSource == _declineHMCLicense){
            // Declining the machine agreement runs the removal command regardless of the shutdown
            // flag.
            _machineLicenseFrame.dispose();
            this._shutdownHMC();
         }
         else if (eventSource == _acceptHMCLicense){
             _hmcLicenseAccepted = true;
            // Machine acceptance is written to the fixed marker file that init checks on later
            // runs.
            _registerLicense("/opt/hsc/data/.license_accepted");  // Machine Level
            _machineLicenseFrame.dispose();
          }    
      }
      
      /**
       * Runs the external license-removal command. A failure is only logged, and the dialog is
       * already disposed.
       */
      private void _shutdownHMC()
      {
         try {
            Command.exec("/opt/hsc/bin/rmlicense");
         }
         catch(CommandException ce1)
         {
            HMCLogger.info("acomutlL", "CommandException: ", ce1);
         }
      }
      
      private void _registerLicense(String licensePath)
      {
         try 
         {
            String[] args = 
            { 
                 "createLicenseFile",
                  licensePath                 
            };
            // The marker file is created by an external command given the path as its argument. A
            // failure is logged, and the flag stays true in memory.
            Command.exec("/opt/hsc/bin/createLicenseFile "+ licensePath);
         }
         catch(CommandException ce)
         {
            HMCLogger.info("acomutlL", "CommandException: ", ce);
         }
      }      
   }    

   /**
    * Loads all partition-page texts from the bundles, with inline defaults for some keys. Only the
    * footer depends on the mode.
    */
   private void initPartitionMessages()
   {
      
      licenseTitle = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "LICENSE_AGREEMENT_TITLE", "Hardware Management Console License Agreement");
      licenseText1 = HSCResourceBundleUtil.getMessage("LicenseBundle", "MANAGED_SYSTEM_LICENSE_WARN");
      licenseText2= HSCResourceBundleUtil.getMessage("LicenseBundle", "MACHINE_CODE_LICENSE_TEXT") +
              HSCResourceBundleUtil.getMessage("LicenseBundle", "MORE_LICENSE_TEXT", "To view the Example Corp License Agreement for Machine Code in various languages," +
                      "\ngo to http://vendor-support.example/servers/support/machine_warranties/machine_code.html");
      licenseText3 = HSCResourceBundleUtil.getMessage("LicenseBundle", "THIRD_PARTY_LICENSE_TEXT");
      licenseAccept = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "LICENSE_ACCEPT", "Accept");
      licenseDecline = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "LICENSE_DONT_ACCEPT", "Do Not Accept");
      // In shutdown mode the footer gives accept information. In client mode it uses a message
      // about not accepting.
      if (_shutdownIfLicenseDeclined == true) {
         licenseFooter = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "LICENSE_ACCEPT_INFO");
      } else {
          licenseFooter = HSCResourceBundleUtil.getMessage("LicenseBundle", "DONOT_ACCEPT_TERMINATE");
       }
   }


   /**
    * Set only in client mode, once the license file has been found; otherwise null.
    */
   public String getLicenseURL() {
      return licenseURL;
   }

   public String getLicenseTitle() {
      return licenseTitle;
   }

   /**
    * Joins the warning text and the machine-code text with a newline.
    */
   public String getLicenseText1() {
      return licenseText1 + "\n" +  licenseText2;
   }
       
   public String getLicenseText3() {
      return licenseText3;
   }

   public String getLicenseFooter() {
      return licenseFooter;
   }

   public String getLicenseAccept() {
      return licenseAccept;
   }

   public String getLicenseDecline() {
      return licenseDecline;
   }

   public int getLicenseWidth() {
      return licenseWidth;
   }

   public int getLicenseHeight() {
      return licenseHeight;
   }

   public void setLicenseText1(String s) {
   }

   
   /**
    * The first argument picks the marker file and which frame to show; at least one argument is
    * required. The Boolean TRUE selects shutdown mode. If construction throws, mgr remains null.
    */
   public static void main(String args[])
   {     
      LicenseManager mgr = null;
      if (args[0].equals("machine")) {
         try{
            mgr = new LicenseManager(new Boolean(true), "/opt/hsc/data/" + ".machine_license_accepted",(ActionListener) null);
         } catch(IOException ioe) {}
         mgr.partitionLicense();
      } else {
         try{
            mgr = new LicenseManager(new Boolean(true), "/opt/hsc/data/" + ".license_accepted",(ActionListener) null);
         } catch(IOException ioe) {}
         mgr.hmcMachineLicense();
      }
   }
}
