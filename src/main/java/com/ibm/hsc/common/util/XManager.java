package com.ibm.hsc.common.util;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * XManager Network Error Notification
 *
 *
 *		XManager shows a window giving a visual notification of a network
 *		error detected by the HMC.  The end-user can press "OK" or close the
 *		window to terminate XManager.
 *
 *		This class is intended to be used for network error notification ONLY.
 *
 */
public class XManager
{
	/**
	 * The trivial constructor
	 */
	public XManager()
	{
	}

   // Exits the program when the window is closed

   @SuppressWarnings("serial")
   public class aWindowMonitor extends WindowAdapter
   {
      /**
       * Closing the window ends the whole JVM. This is not just a dispose of the frame.
       */
      public void windowClosing( WindowEvent e )
      {
         Window theWin = e.getWindow();
         theWin.setVisible( false );
         theWin.dispose();
         System.exit(0);
      }
   }

   /**
    *   Constructs all of the elements of the window and displays it.
    */
   public void mainImpl()
   {

      @SuppressWarnings("serial")
      JFrame frame =
		new JFrame(
			HSCResourceBundleUtil.getMessage("HSCCommonBundle","ERROR_NET_TITLE","Network Error"))
		{

			// Centers the frame on the screen before showing it
			@Override
         	public void setVisible( boolean value )
	         {
	            // Centering uses the current size. mainImpl calls setSize before setVisible, so
	            // the 400x200 frame is placed in the middle of the screen. For example, a 1024x768
	            // screen gives the location (312, 284).
	            Dimension d = getToolkit().getScreenSize();
	            Dimension dw = getSize();
	            setLocation((d.width / 2) - (dw.width / 2),(d.height / 2) - (dw.height / 2));
	            super.setVisible( value );
	         }
		};

      frame.addWindowListener( new aWindowMonitor() );

      JPanel critica = new JPanel();
      JLabel imageLabel = null;

      try
      {
        imageLabel = new JLabel();
        Toolkit toolKit=Toolkit.getDefaultToolkit();
	    String iconName="/opt/hsc/com/ibm/hsc/auiml/databeans/images/msg_critical.gif";
        // getImage loads the image lazily, so a missing file does not throw. In that case the
        // label just shows no icon, and the catch is only reached by other failures.
        Image image=toolKit.getImage(iconName);
        ImageIcon icon = new ImageIcon(image);
        imageLabel.setIcon(icon);
        critica.add(imageLabel);
      }
      catch( Throwable ex )
      {
         // The window is shown without the icon

      }

      // Compute appropriate locale for message...
      Locale l = Locale.getDefault();
      // Falls back to English if no default locale is returned.
      if(l==null)
         l = Locale.ENGLISH;

      // Obtain the NLS-epecific message... (The original throwback:)
      // +-------------------------------------------------------------+
      // | An error was detected using the current HMC's network       |
      // | configuration.  A duplicate IP address and system hostname  |
      // | may be the cause of this problem.  Verify this system's     |
      // | network settings via the 'Customize Network Settings' task.  |
      // |  This HMC's network interface has been temporarily disabled  |
      // | and the hostname set to'localhost.localdomain'.              |
      // +--------------------------------------------------------------+

	  MultiLineTextLabel TL = new MultiLineTextLabel(340,l);

      // The English text is the fallback used when the bundle has no ERROR_NET_1.
      TL.setText(HSCResourceBundleUtil.getMessage("HSCCommonBundle","ERROR_NET_1",
         					"An error was detected using the current HMC's "+
							"network configuration.  A duplicate IP address "+
							"and system hostname may be the cause of this problem.  Verify this "+
							"system's network settings via the 'Customize Network Settings' task.  "+
							"This HMC's network interface has been temporarily disabled and the "+
							"hostname set to 'localhost.localdomain'."));

      JPanel message = new JPanel();
	  message.add(TL);

      // Create the OK-button:
      JButton okButton = new JButton(HSCResourceBundleUtil.getMessage("HSCCommonBundle","OK","Ok"));
	  okButton.addActionListener(
		    new ActionListener()
                {
                     public void actionPerformed(ActionEvent e)
                     {
                        // OK ends the JVM just as closing the window does.
                        System.exit(0);
                     }
                 }
		    );
	  JPanel buttonPanel = new JPanel();
	  buttonPanel.add(okButton);

      // Compose the full informative window.
      frame.getContentPane().add( critica , BorderLayout.WEST );
      frame.getContentPane().add( message , BorderLayout.CENTER );
      frame.getContentPane().add( buttonPanel , BorderLayout.SOUTH );
      // The size must be set before setVisible, because the overridden setVisible centers the
      // frame using getSize().
      frame.setSize( 400 , 200 );
      frame.setVisible( true );
   }

   /**
    * Main implementation - display a dandy panel
    */
   public static void main( String[] args )
   {
      XManager notifyGUI = new XManager();
      notifyGUI.mainImpl();
   }
}
