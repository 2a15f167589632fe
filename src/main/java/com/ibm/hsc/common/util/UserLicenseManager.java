/*
 * Shows a user license agreement in a Swing window and reports the choice only through the process
 * exit status: 0 for Agree, 1 for Do Not Agree or for closing the window. mainImpl picks a
 * locale-specific HTML resource, loads it into a read-only editor pane inside a scroll pane, and
 * chains keyboard focus between that pane and the two buttons. If loading fails, an error dialog
 * is shown instead, and its cancel listener, this object's actionPerformed, exits with status 0.
 */
package com.ibm.hsc.common.util;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

//**************************************************************************
//   This class manages the User License html pane.
//
//   Class
//   ------
//   UserLicenseManager
//
//**************************************************************************
public class UserLicenseManager implements TaskActionListener
{

    public UserLicenseManager()
    {
        super();
    }

    /**
     * Set only by mainImpl; htmlpane stays null if building the editor pane fails.
     */
    private JEditorPane     htmlpane   = null;
    private JScrollPane     scrollpane = null;
    public void mainImpl()
    {
        String filename = null;
        URL     docpath  = null;

        try
        {
            Locale locale = Locale.getDefault();

            // Only these three locales use the full language_country folder, and all others use
            // the language code alone. For example, fr_CA resolves to
            // /user_license/fr/UserLicense.html, while zh_TW resolves to
            // /user_license/zh_TW/UserLicense.html.
            if(locale.toString().equals("zh_CN") ||
               locale.toString().equals("zh_TW") || 
               locale.toString().equals("pt_BR") )
	            filename = "/user_license/"+ locale.toString() + "/UserLicense.html";
            else
	            filename = "/user_license/"+ locale.getLanguage() + "/UserLicense.html";
	                 	
            
            // The leading slash makes the name absolute on the class path. getResource returns
            // null rather than throwing when the file is missing, so that case shows up when the
            // editor pane is built.
            docpath = UserLicenseManager.this.getClass().getResource(filename);
        }
        catch (Exception e)
        {
            String errMsg = null;
            String title    = HSCResourceBundleUtil.getMessage("UserLicenseBundle", "MISSING_REQUIRED_FILE_TITLE", "Missing Required File");
            String msgpart1 = HSCResourceBundleUtil.getMessage("UserLicenseBundle", "MISSING_REQUIRED_FILE", "Missing Required file: ");
            // Uses the resolved URL's path when one was obtained and otherwise the requested name.
            if(docpath != null)
            	errMsg = msgpart1+docpath.getFile();
            else
            	errMsg = msgpart1+filename;
            	
            showErrorPanel(title, errMsg);
            return;
        }

        try
        {
            // The anonymous subclass keeps keyboard focus off the HTML document, leaving the
            // scroll pane as the focus stop for the license text.
            htmlpane = new JEditorPane(docpath){

              // This is to prevent focus from going to 
              //  the html document.
              public boolean isManagingFocus()
              {
                  return false;
              }

              // This is to prevent focus from going to 
              //  the html document.  After the text
              //  area loses focus, the next component
              //  in the traversal list will receive focus.
              public boolean isFocusTraversable()  
              {
                return false;
              }
            };
        }
        catch (IOException ioe)
        {
            String errMsg = null;
            String title    = HSCResourceBundleUtil.getMessage("UserLicenseBundle", "MISSING_REQUIRED_FILE_TITLE", "Missing Required File");
            String msgpart1 = HSCResourceBundleUtil.getMessage("UserLicenseBundle", "MISSING_REQUIRED_FILE", "Missing Required file: ");
            if(docpath != null)
            	errMsg = msgpart1+docpath.getFile();
            else
            	errMsg = msgpart1+filename;
            	         	
            showErrorPanel(title, errMsg);
            return;
        }
			
        // The link listener uses this local copy rather than the field, so activated links always
        // load into this pane.
        final JEditorPane finalPane = htmlpane;
        htmlpane.setEditable(false);
        htmlpane.addHyperlinkListener(new HyperlinkListener()
        {
            public void hyperlinkUpdate(HyperlinkEvent hle)
            {
                try
                {
                    // Only clicks (ACTIVATED) load the target page into the same pane, and hover
                    // enter and exit events are ignored.
                    if (hle.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
                        finalPane.setPage(hle.getURL());
                }
                catch (IOException ioe)
                {
                    HMCLogger.info("acomutlL", "IOException: ", ioe);
                }
            }
        });


        JFrame imrLicenseFrame = new JFrame(HSCResourceBundleUtil.getMessage("UserLicenseBundle", "LICENSE_AGREEMENT_TITLE","User License Agreement"));
        JPanel panel = new JPanel(new BorderLayout());

        // Closing the window counts as refusal, because aWindowMonitor exits with status 1.
        imrLicenseFrame.addWindowListener(new aWindowMonitor());

        JTextArea usageInfo = new JTextArea(HSCResourceBundleUtil.getMessage("UserLicenseBundle", "LICENSE_USAGE_INFO","\n\n\tUsage of the Console is subject to the terms and conditions \n\tof the following agreement.\n\n"));
        JTextArea licenseInfo = new JTextArea(HSCResourceBundleUtil.getMessage("UserLicenseBundle", "LICENSE_ACCEPT_INFO","\n\n\tIf you accept the terms of this agreement, select 'Agree.'  \n\tOtherwise, select 'Do Not Agree.'  If you do not accept \n\tthe terms of this agreement, you will be logged out.\n\n"));

        usageInfo.setOpaque(false);
        usageInfo.setLineWrap(true);
        usageInfo.setEditable(false);
			
        licenseInfo.setOpaque(false);
        licenseInfo.setLineWrap(true);
        licenseInfo.setEditable(false);
        licenseInfo.setWrapStyleWord(true);


        // This is to allow focus to go to the license text.
        scrollpane = new JScrollPane(htmlpane) {
                public boolean isFocusTraversable() {return true;}
        };

        panel.add(usageInfo,"North");
        panel.add(scrollpane,"Center");
        panel.add(licenseInfo,"South");
        imrLicenseFrame.getContentPane().add(panel,"Center");


        JButton agree = new JButton(HSCResourceBundleUtil.getMessage("UserLicenseBundle", "LICENSE_ACCEPT","Agree"));
        JButton notagree = new JButton(
                  HSCResourceBundleUtil.getMessage
                      ("UserLicenseBundle", "LICENSE_DONT_ACCEPT","Do Not Agree"));

        // The focus order cycles through the scroll pane, Agree, Do Not Agree and back to the
        // scroll pane.
        scrollpane.setNextFocusableComponent(agree);
        agree.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
            // The exit status is the only result this program gives its caller, and 0 means
            // accepted.
            System.exit(0);
          }
        });
        agree.setNextFocusableComponent(notagree);
			
        notagree.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
 	        // if not agreed, exit with status 1
            System.exit(1);
          }
        });
        notagree.setNextFocusableComponent(scrollpane);
			

        JPanel buttonPanel = new JPanel();
        buttonPanel.add(agree);
        buttonPanel.add(notagree);

        imrLicenseFrame.getContentPane().add(buttonPanel,"South");
        // The frame is not packed; the license text fills the centre space left by the two text
        // areas and the button row.
        imrLicenseFrame.setSize(600,500);
        imrLicenseFrame.setVisible(true);
		
    }
    
    public static void main(String[] args) 
    {
	    UserLicenseManager aul = new UserLicenseManager();

	    if (aul != null)
                aul.mainImpl();       
    }
    
    public class aWindowMonitor extends WindowAdapter {

        /**
         * Hides and disposes the window, then exits with status 1, the same result as Do Not
         * Agree.
         */
        public void windowClosing(WindowEvent e) {
            Window w = e.getWindow();
            w.setVisible(false);
            w.dispose();
            System.exit(1);
        }
    }
    
    //TaskActionListener method
    public void actionPerformed(TaskActionEvent e)
    {
        // Registered as the error dialog's cancel listener in showErrorPanel, so dismissing the
        // missing-file error ends the program with status 0.
        System.exit(0);
    }

    private void showErrorPanel(String titleText, String messageText)
    {
        try
        {
            // Any failure while building or showing the dialog is only logged, and since mainImpl
            // has already returned, no license frame is created.
            HSCErrorMessage hscErrorMessage = new HSCErrorMessage();
            hscErrorMessage.load();
            
            hscErrorMessage.setErrorDialog(messageText);
            
            DataBean [] dataBeans = {hscErrorMessage};
			AuimlAdapter adapter = new AuimlAdapter("com.ibm.hsc.auiml.databeans.common.ErrorAuiml",
													"HSCError",
													dataBeans,
													null);
            adapter.setCaptionText("HSCError", titleText);
            adapter.addCancelListener(this);
            adapter.showIt();
        }
        catch (Throwable t)
        {
            HMCLogger.info("acomutlL", "Exception: ", t);
        }
    }
    
}
