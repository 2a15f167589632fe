/*
 * Reads an XML file of levels and collects the text found under each level element's ecnumber
 * children into a list of strings. The constructor parses the file with MCFFileParser and hands
 * the resulting DOM to traverse. traverse steps from the document to its root element, recurses
 * through levels elements and reads the ecnumber children of each level element. getLevels returns
 * that list in document order.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.base.updates.MCFFileParser;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WebLevelsInformation implements  PIUpdateErrorIds,
                                                         PIUpdateDefines {

     private static final String         TRACE_MASKT = "XUPDWLIT";
     private static final String         TRACE_MASKF = "XUPDWLIF";
     private static final String         TRACE_MASKD = "XUPDWLID";

     /**
      * Filled only by traverse, during construction; each entry is one raw node value, untrimmed.
      */
     private ArrayList levels;
     /*
      *-------------------------------------------------------------------
      * W E B   L E V E L S   I N F O R M A T I O N   D O T   J A V A
      *-------------------------------------------------------------------
      */

     /**
      * Constructor
      *
      * @param file the XML file listing the levels.
      */
     public WebLevelsInformation(File file) {

          Trace.trace( TRACE_MASKT, "-> WebLevelsInformation()" );

          String fileName = file.getName();
          String filePath = file.getPath();

          // Created before parsing, so getLevels returns an empty list rather than null when the
          // file yields no values.
          this.levels = new ArrayList();

          try {
               MCFFileParser parser = new MCFFileParser (filePath);
               Document document = parser.getDocument();
               traverse(document);
          }
          catch  (Exception e) {
               new PIUpdateException((short) -1992, e);
          }

          Trace.trace( TRACE_MASKT, "<- WebLevelsInformation()" );
     }

     public ArrayList getLevels() {
          Trace.trace(TRACE_MASKT, "<> WebLevelsInformation.getLevels()");
          // Returns the internal list itself, so a caller's changes to it are seen by this object.
          return this.levels;
     }

     private void traverse(Node node) throws HException {

          Trace.trace( TRACE_MASKT, "-> WebLevelsInformation.traverse()" );

          short type = node.getNodeType();
          String s = "";

          // A root element named anything other than levels or level adds nothing to the list.
          if ( type == Node.DOCUMENT_NODE) {
               traverse ( ( (Document) node ).getDocumentElement() );
          }
          else if ( type == Node.ELEMENT_NODE ) {

               String nodeName = node.getNodeName();
               // Non-element children such as whitespace text reach neither branch and are
               // ignored.
               if ( nodeName.equals( "levels" ) ) {
                    NodeList children = node.getChildNodes();
                    int len = children.getLength();
                    for (int i = 0; i < len; i++) {
                         traverse(children.item(i));
                    }
               }
               else if ( nodeName.equals( "level" ) ) {
                    NodeList children = node.getChildNodes();
                    int len = children.getLength();
                    for (int i = 0; i < len; i++) {
                         Node child = children.item(i);
                         // Only direct ecnumber children are read, and the name match is
                         // case-sensitive.
                         if( child.getNodeName().equals("ecnumber") ) {
                              NodeList ecNums = child.getChildNodes();
                              int ecNumLength = ecNums.getLength();
                              for (int j = 0; j < ecNumLength; j++) {
                                   // Element children give null and are skipped, while text, CDATA
                                   // and comment children give their content. An ecnumber with one
                                   // text child adds one entry; text split by a comment adds
                                   // three.
                                   String sValue = ecNums.item(j).getNodeValue();
                                   if (sValue != null) {
                                        this.levels.add(sValue);
                                   }
                              }
                         }
                    }
               }
          }
          Trace.trace( TRACE_MASKT, "<- WebLevelsInformation.traverse()" );
     }
}
