package com.ibm.hsc.command;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Runs commands typed as text, either from standard input or from a small Swing window, by
 * reflectively calling a static main(String[], boolean) on a named class.
 */
public class PICommandLineShell {
    
    private static PrintStream theOutputPrintStream = null;
    private StringBuffer theOutputStringBuffer = new StringBuffer();
    
    /**
     * @param theCommandLineMode true if running under the command line;
     *    false if running under a GUI
     */
    public PICommandLineShell( boolean theCommandLineMode )
    {
        // Replace System.out with a PrintStream which collects the output
        // for the output text area.
        if ( !theCommandLineMode ){
            // The anonymous stream overrides only print(String) and println(String), so those
            // calls land in theOutputStringBuffer; other print overloads and write calls still
            // reach the original System.out.
            theOutputPrintStream = new PrintStream( System.out ) {
                public void println( String theString ){
                    PICommandLineShell.this.theOutputStringBuffer.append( theString + "\n" );
                }
                public void print( String theString ){
                    PICommandLineShell.this.theOutputStringBuffer.append( theString );
                }
            };
            // Installed globally, so every later System.out.print(String) call in the process,
            // including those of invoked commands, feeds the buffer that the Go button drains.
            System.setOut( theOutputPrintStream );
        }
    }
    
    static final String ROUTER = "com.ibm.hsc.command.CmdLineRouter";
    static final String NOT_ROUTER = "com.";
    
    /**
     * An empty or all-whitespace command yields no tokens and does nothing. "exit" in any case
     * ends the process before any class lookup.
     */
    private void issueCommand( String theCommand ){
        // Parse and run the command
        StringTokenizer stringtokenizer = new StringTokenizer( theCommand );
        if( stringtokenizer.countTokens() > 0 ) {
            String first = stringtokenizer.nextToken();
            // if the command is exit, then exit
            if( "exit".equalsIgnoreCase( first ) )
                System.exit( 0 );
            // put the tokens into our argument vector
            String realtype = first;
            // A first token beginning with "com." is taken as the class to run; anything else goes
            // to ROUTER, with that token passed as the first argument.
            if( !first.startsWith( NOT_ROUTER ) )
                realtype = ROUTER;
            try
            {
                // Passing false loads the class without running its static initializers; any that
                // exist run later, when main is invoked.
                Class class1 = Class.forName( realtype, false, getClass().getClassLoader() );
                class1.getMethods();
                Class aclass[] = {
                    // parameter types of the main method
                    String[].class, Boolean.TYPE
                };
                // getMethod throws NoSuchMethodException rather than returning null, so the null
                // test after this call never fires.
                Method method = class1.getMethod( "main", aclass );
                if( method == null )
                    throw new NoSuchMethodException( "main" );
                Vector vector = new Vector(); // Will convert to array
                // add the command to the projected command line
                if( !first.startsWith( NOT_ROUTER ) )
                    vector.add( first );   // the command
                // The count is taken once before the loop; i is advanced inside the quote loop so
                // the outer loop stops after the same total number of tokens.
                int arglen = stringtokenizer.countTokens();
                for( int i = 0; i < arglen; i++ ){ // each argument
                    String arg = stringtokenizer.nextToken();
                    // add in all args following the '"'
                    if (arg.startsWith("\"")) {
                        // Joins tokens until one ends in a quote, with single spaces between them.
                        // For example, "a  b" becomes the argument a b, because runs of whitespace
                        // collapse into one space.
                        while (stringtokenizer.hasMoreTokens() &&
                            !arg.endsWith("\"")) {
                            String nextarg = stringtokenizer.nextToken();
                            arg = arg + " " + nextarg;
                            // A quoted token that never closes absorbs every remaining token, and
                            // its last character is still removed. A lone " token becomes an empty
                            // string, since substring(1, 0) would throw, so that input reaches the
                            // generic catch.
                            i++;
                        }
                        // strip the '"' from the front and back
                        arg = arg.substring(1, arg.length() - 1);
                    }
                    
                    vector.addElement( arg );
                }
                String astring[] = new String[vector.size()];
                vector.toArray( astring );
                // Invoke the 'main' method
                Object aobj[] = {
                    astring, Boolean.FALSE
                };
                // Both the argument array and Boolean.FALSE go to the static main. The receiver is
                // null, so main must be static.
                method.invoke( null, aobj );
            }
            catch( java.lang.ClassNotFoundException classnotfoundexception )
            {
                System.out.println( "No such class: " + realtype );
            }
            catch( NoSuchMethodException nosuchmethodexception )
            {
                System.out.println( "Class " + realtype + " does not have\n" +
                        "a 'main' method, and cannot be invoked" );
                System.out.println( nosuchmethodexception );
            }
            catch( SecurityException securityexception )
            {
                System.out.println( "An unknown security exception occurred trying\nto " +
                        "invoke class " + realtype + "." );
            }
            catch( Exception exception )
            {
                // This also catches InvocationTargetException wrapping anything thrown by the
                // command's main. printStackTrace writes to System.err, not to the GUI buffer.
                System.out.println( "An unknown error occured." );
                exception.printStackTrace();
            }
        } // end if executable command name
    }
    
    public void runShell() {
        InputStreamReader inputstreamreader = null;
        BufferedReader bufferedreader = null;
        
        String line;
        
        inputstreamreader = new InputStreamReader( System.in );
        bufferedreader = new BufferedReader( inputstreamreader );
        
        // print the greeting ...
        System.out.println( "HMC Command Line Shell -- DO NOT SHIP!!!" );
        System.out.print( "->" );
        
        // Get the input
        try{
            // Reads until end of input. Each line is run before the next prompt is printed.
            while( (line = bufferedreader.readLine()) != null )
            {
                this.issueCommand( line );
                System.out.print( "->" );
            }
        }catch(IOException theEx){
            theEx.printStackTrace();
            // A read failure ends the process with status 1.
            System.exit( 1 );
        }
    }
    
    /**
     * Every command's output is buffered by the constructor's System.out replacement and copied
     * into the text area once the command returns.
     */
    public void runGUI() {
        // Build the frame with a readonly JTextArea for the output
        final JFrame aFrame = new JFrame( "HMC Command Line GUI -- DO NOT SHIP!!!" );
        final JLabel aLabel = new JLabel( "<HTML><B>Enter the command, and hit 'Go' <P>" +
                "DO NOT SHIP!!!</B></HTML>" );
        final JComboBox commandComboBox = new JComboBox();
        commandComboBox.setEditable( true );
        final JTextArea theTextArea = new JTextArea();
        // Make a scroll pane and wrap it around the JTextArea
        final JScrollPane scrollPane = new JScrollPane( theTextArea );
        // By default, you can edit it, but we don't want that,
        // have to set explicitly to false.
        theTextArea.setEditable( false );
        // Have to tell the document to auto scroll so it moves with the
        // out put
        theTextArea.setAutoscrolls( true );
        final JButton goButton = new JButton( "Go" );
        
        goButton.addActionListener( new ActionListener(){
            public void actionPerformed( ActionEvent theEvent ){
                String command = (String)commandComboBox.getSelectedItem();
                if( command == null || command.length()  < 1 )
                    return;
                // The command runs on the event dispatch thread, so the window stays unresponsive
                // until it returns.
                PICommandLineShell.this.issueCommand( command );
                theTextArea.append( ">>===>" + command + "<<===<\n" );
                theTextArea.append( PICommandLineShell.this.theOutputStringBuffer.toString() );
                // Starts a fresh buffer so each Go press shows only the output of its own command.
                PICommandLineShell.this.theOutputStringBuffer = new StringBuffer();
                // The newest command goes to the top of the history, and duplicates are kept.
                commandComboBox.insertItemAt( command, 0 );
                commandComboBox.setSelectedItem( "" );
            }
        } );
        
        // Make a panel for the combobox label, the combobox and button
        // Start with a JPanel which has a border (for breathing room).
        JPanel topJPanel = new JPanel();
        topJPanel.setBorder( BorderFactory.createEmptyBorder( 0, 0, 10, 0 ) );
        // Use a border layout for the label, combo box and button
        topJPanel.setLayout( new BorderLayout() );
        topJPanel.add( aLabel, BorderLayout.NORTH );
        // put the combo box and button on the bottom
        Box hbox = Box.createHorizontalBox();
        hbox.add( commandComboBox );
        hbox.add( Box.createHorizontalStrut( 10 ) );
        hbox.add( goButton );
        topJPanel.add( hbox, BorderLayout.CENTER );
        
        // Put the label / combobox / button together
        JPanel theContentPanel = new JPanel();
        theContentPanel.setBorder( BorderFactory.createEmptyBorder( 5, 10, 10, 10 ) );
        theContentPanel.setLayout( new BorderLayout() );
        theContentPanel.add( topJPanel, BorderLayout.NORTH );
        theContentPanel.add( scrollPane, BorderLayout.CENTER );
        theContentPanel.setPreferredSize( new Dimension( 500, 400 ) );
        
        // Add them to the frame
        aFrame.getContentPane().add( theContentPanel, BorderLayout.CENTER );
        aFrame.addWindowListener( new WindowAdapter() {
            public void windowClosing( WindowEvent e ){
                System.exit( 0 );
            }
        } );
        // Sizes must be read after pack(); before that getSize() returns zero width and height.
        aFrame.pack();
        // Keep the combobox from stretching out.
        commandComboBox.setMaximumSize( commandComboBox.getSize() );
        commandComboBox.setPreferredSize( commandComboBox.getSize() );
        commandComboBox.setMinimumSize( commandComboBox.getSize() );
        
        
        aFrame.setVisible( true );
        // Pressing <enter> on the frame clicks the Go button.
        aFrame.addKeyListener( new KeyListener(){
            public void keyTyped( KeyEvent theEvent ){};
            public void keyPressed( KeyEvent theEvent ){};
            public void keyReleased( KeyEvent theEvent ){
                if( KeyEvent.VK_ENTER == theEvent.getKeyCode() ){
                    goButton.doClick();
                }
            }
        } );
    }
    
    public static void main( String[] theArgs )
    {
        boolean isCLMode = false;
        
        // Only a first argument of -cl, in any case, selects console mode; every other argument
        // list opens the GUI.
        if( theArgs.length > 0 && theArgs[0].equalsIgnoreCase( "-cl" ) )
            isCLMode = true;
        PICommandLineShell theShell = new PICommandLineShell( isCLMode );
        if( isCLMode ){
            theShell.runShell();
        }else{
            theShell.runGUI();
        }
    }
}
