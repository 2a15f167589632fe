/*
 * Reads one update XML file at construction and reduces it, for a single target level, to a
 * disruptive flag, a fix-information text and a deferred-information text. The disruptive flag
 * comes from levels in the file name. The constructor builds a name prefix from the file name and
 * target level and stores a success message. It then hands the parsed document to traverse, which
 * walks from the document to fixpacks, to each fixpack whose name attribute starts with that
 * prefix, to its update children and on to their description_text children. traverse appends every
 * description line to the fix text, and for lines starting with a DEFERRED_KEYS entry it adds the
 * rest of the line plus the update name to the deferred text; the getters only return what the
 * constructor left.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.base.updates.MCFFileParser;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Offers no setters, so every value callers read is fixed once the constructor returns.
 */
public class CoverLetterInformation implements PIUpdateErrorIds, PIUpdateDefines
{

	
	
    /*****************************************************************************************
     * Static Final Attributes                                                               *
     *****************************************************************************************/
    /** Trace mask name **/
    private static final String TRACE_MASKT = "XUPDCLIT";
    private static final String TRACE_MASKF = "XUPDCLIF";
    private static final String TRACE_MASKD = "XUPDCLID";

    // these defined keys, are used to break text into the deferred information
    private static String[] DEFERRED_KEYS = { "DEFERRED and", "DEFERRED:", "DEFERRED :", "DEFERRED,","DEFERRED"};
    
	/*****************************************************************************************
	 * Private Attributes                                                                    *
	 *****************************************************************************************/
	private int level;			
	/**
	 * A new instance always starts true, so the constructor's first-time branch runs once per
	 * instance and stores the read-okay message before traverse appends to it.
	 */
	private boolean firsttime = true;
	/**
	 * True unless the file-name level check in the constructor clears it.
	 */
	private boolean disruptive;
	/**
	 * Holds the read-okay message followed by every description line, each ending in the platform
	 * line separator; after any exception inside the constructor's try block it holds only the
	 * read-failure message.
	 */
	private LocalizableText fixInformation;
	/**
	 * Grows by one entry per deferred description line: the text after the key, then the update
	 * name in parentheses and two HTML line breaks.
	 */
	private LocalizableText deferredInformation;
	
	/**
	 * Constructor
	 */
	public CoverLetterInformation(File xmlFile, int targetLevel, int systemLevel)
	{
        Trace.trace(TRACE_MASKT, "-> CoverLetterInformation()");
        
		level 		= targetLevel;
		String fileName  = xmlFile.getName();
		String filePath  = xmlFile.getPath(); 

		// Takes characters 12 to 14 of the name as a number, so 045 gives 45; this runs before the
		// try block, so a name shorter than 15 characters or non-digits there make the constructor
		// throw instead of storing the failure message.
		int targetIELevel 	= Integer.parseInt(fileName.substring(12,15));
		disruptive			= true;
		// Cleared only when targetIELevel <= systemLevel < targetLevel: with 45, 50 and 60 it
		// becomes false, while systemLevel 40 (below 45) or targetLevel 50 (not above 50) leave it
		// true.
		if (targetIELevel <= systemLevel && targetLevel > systemLevel) {
			disruptive = false;
		}
		
        try
        {
                // Both texts are replaced before the parser runs, so traverse has an object to
                // append to and the deferred text exists even when parsing fails.
                fixInformation 		= new LocalizableText("");
                deferredInformation = new LocalizableText("");
                MCFFileParser xmlParser = new MCFFileParser(filePath);			
                Document mcfDocument 	= xmlParser.getDocument();
                
                
                // Build check name from the file name prefix and the zero-padded target level
                String zeroesPadding = "000"+targetLevel;
                // Keeps the last three characters after prefixing zeroes: targetLevel 7 gives 0007
                // and then 007, 123 stays 123, and 1234 gives 234, so only the low three digits
                // take part.
                String targetLevelPad= zeroesPadding.substring(zeroesPadding.length()-3);
                String ieLevel = fileName.substring(0,8);
                // The trailing underscore stops a longer number from matching: with prefix
                // ABCDEFGH and level 7 the check string is ABCDEFGH007_, which matches a fixpack
                // named ABCDEFGH007_01 but not ABCDEFGH0071.
                String checkName =  ieLevel + targetLevelPad + "_";
              
                Trace.trace(TRACE_MASKT, " Check String is : "+checkName);
                
                if (firsttime) {
                    
                    Integer[] args = new Integer[1];
                    args[0] = new Integer(targetLevel);                    
                    // Stored before traverse runs, so collected description lines follow this
                    // message rather than replacing it.
                    fixInformation = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle","COVER_LETTER_READ_OKAY", args);
                    firsttime = false;
                }
                  
                traverse(mcfDocument,checkName);
               
        }
        
        catch(Exception e)
        {
            // The exception object is built with code -1992 and the cause but not thrown, so the
            // constructor returns normally and callers see the failure only through the fix text.
            new PIUpdateException((short) -1992,e);
            
            Integer[] args = new Integer[1];
            args[0] = new Integer(targetLevel);
            // Overwrites whatever the fix text held, including lines traverse appended before
            // failing; the deferred text is not reset and keeps any entries added before the
            // exception.
            fixInformation = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle","COVER_LETTER_READ_FAILURE", args);
                  	
        }
        Trace.trace(TRACE_MASKT, "<- CoverLetterInformation()");
	}
	
	public int getLevel() {
        Trace.trace(TRACE_MASKT, "<> getLevel()");
		return level;
	}
	public boolean getDisruptive() {
        Trace.trace(TRACE_MASKT, "<> getDisruptive()");
        return disruptive;
	}
	public LocalizableText getFixInformation(){
        Trace.trace(TRACE_MASKT, "<> getFixInformation()");
        return fixInformation;
	}
	public LocalizableText getDeferredInformation(){
        // Writes to standard output rather than through Trace like the other getters.
        System.out.println("<> getDeferredInformation()");
        return deferredInformation;
	}
	   /*****************************************************************************************
     * Private Methods                                                                       *
     *****************************************************************************************/

    /**
     * Parse the XML File 
     *
     * @param n     The XML node to visit
     * @param input The fixpack name prefix to match
     *
     * @exception HException
     *                Standard framework exception
     */
    private void traverse( Node n, String input) throws HException  
    {
    
        // Recurses only through the document node and fixpacks elements; a fixpack is handled in
        // place, so nodes off the document, fixpacks, fixpack, update, description_text chain are
        // ignored.
        Trace.trace(TRACE_MASKT, "-> traverse()");

        final short type = n.getNodeType();
        String systemName = "";
        String name  = "";
  
        if (type == Node.DOCUMENT_NODE) 
        {
            // Continues at the root element, so the root must itself be fixpacks or fixpack for
            // any text to be collected.
            traverse(((Document) n).getDocumentElement(), input);
        }  
        else if (type == Node.ELEMENT_NODE) 
        {          
            name = n.getNodeName();  
            // Every child is visited, but text, comment and other non-element nodes match neither
            // branch and are skipped.
            if ( name.equals("fixpacks")) {
                NodeList cNodeList = n.getChildNodes();

                for(int loop=0; loop < cNodeList.getLength(); loop++ ) {          
                    traverse(cNodeList.item(loop), input);
                }
            }
            else if (name.equals("fixpack")) {
                
                // Set per fixpack and not cleared per update, so an update without a name
                // attribute reuses the previous update's name in its deferred entries, or an empty
                // name if none came before.
                String  update_name = "";
                String  description_text = "";
                String comment_text = "";
                
                NamedNodeMap nnm = n.getAttributes(); 
                for( int i = 0; i < nnm.getLength(); i++ ) {    
                    Node attribute = nnm.item(i);
                    name = attribute.getNodeName();
                    String val = attribute.getNodeValue();
                    
                    // A plain prefix test, so several fixpacks can match and each adds its lines
                    // in document order.
                    if (name.equals("name") && val.startsWith(input)) {
                        
                        NodeList chList = n.getChildNodes();
                        
                        for( int j = 0; j < chList.getLength(); j++ ) {                           
                            Node cN = chList.item(j);
                            name = cN.getNodeName();

                            if (name.equals("update")) 
                            {
                                NamedNodeMap nnmUpd = cN.getAttributes(); 
                                
                                // getAttributes returns null for non-element nodes; the check
                                // keeps the loop from failing on one.
                                if (nnmUpd != null) {
                                     
                                    for (int k=0; k < nnmUpd.getLength(); k++) {
                                        
                                        Node attrNode = nnmUpd.item(k);
                                        String localName = attrNode.getNodeName();

                                        if (localName.equals("name")) {
                                            update_name = attrNode.getNodeValue();
                                        } 
                                    }
                                }

                            // Going deeper into update child nodes
                            	
                            NodeList cChList = cN.getChildNodes();
                            for( int k = 0; k < cChList.getLength(); k++ ) {

                                Node child = cChList.item(k);
                                name = child.getNodeName();

                                if (name.equals("description_text")) 
                                {
                                name  = child.getNodeValue();
                                child.getAttributes();
                                NodeList descChList = child.getChildNodes();

                                // A text child's node value is its text; a child whose value is
                                // null, such as a nested element, makes startsWith throw, which
                                // ends traverse and sends the constructor to its failure branch.
                                for( int l = 0; l < descChList.getLength(); l++ ) {

                                        Node ch = descChList.item(l);
                                        name = ch.getNodeName();
                                        String value = ch.getNodeValue();
                                        boolean  isDeferred = false;
                                        
                                        // if the value string begins with any of the deferred keys, pull it off, and then stick the rest of the line into deferredInformation
                                        for (int keyIndex=0;keyIndex < DEFERRED_KEYS.length && isDeferred == false;keyIndex++) {
                                            // Keys are tried in array order and the loop stops at
                                            // the first match, so DEFERRED and, DEFERRED: and the
                                            // other longer keys are stripped whole before the bare
                                            // DEFERRED can match; with update U1, the line
                                            // DEFERRED: reboot needed adds reboot needed
                                            // (U1)<br><br>.
                                            String key = DEFERRED_KEYS[keyIndex];
                                            
                                            if (value.startsWith(key)) {
                                                isDeferred = true;
                                                String newValue = deferredInformation.toString()+value.substring(key.length()).trim()+" ("+update_name+")<br><br>";
                                                deferredInformation = new LocalizableText(newValue);
                                            }
                                        }
                                        // Every line goes into the fix text unchanged, including
                                        // any DEFERRED key and whitespace-only text nodes, so
                                        // deferred lines appear in both texts.
                                        String newValue2 = fixInformation.toString()+value+System.getProperty("line.separator");
                                        fixInformation = new LocalizableText(newValue2);
                                 }  
                                }
                                }
                            }
                        }   
                    }
                }
            }
        	
			
        } // end of else if (type ==  ELEMENT Type

        Trace.trace(TRACE_MASKT, "<- traverse()");
    }

}
