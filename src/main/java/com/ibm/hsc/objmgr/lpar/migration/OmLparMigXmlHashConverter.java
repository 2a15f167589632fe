package com.ibm.hsc.objmgr.lpar.migration;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigSchemaConstants;

import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Converts between a DOM tree and nested Hashtables. Attributes and data elements become String
 * values, other child elements become nested Hashtables, and repeating elements become Vectors of
 * Hashtables.
 */
public class OmLparMigXmlHashConverter implements PIMigSchemaConstants {	
	public PrintWriter out;
	public Hashtable mHashtable;	
	public Vector mRepeatingElements;
	public Vector mDataElements;	
	
	public OmLparMigXmlHashConverter() {
		OutputStreamWriter os;
		// Writes to standard output; close() closes this writer and so System.out with it.
		os = new OutputStreamWriter(System.out);
		out = new PrintWriter(os);
	}
											
	public void close() {
		out.close();
	}
	
	public void setRepeatingElements(Vector repeatingElements){
		mRepeatingElements = repeatingElements;
	}
	
	/**
	 * A null array leaves the current list as it is instead of clearing it.
	 */
	public void setRepeatingElements(String[] repeatingElements){
		Vector retVec = null;
		if(repeatingElements != null) {
			retVec = new Vector();
			for(int i=0; i<repeatingElements.length; i++){
				retVec.add(repeatingElements[i]);		
			}
			mRepeatingElements = retVec;
		}
	}

	public Vector getRepeatingElements(){
		return mRepeatingElements;
	}
	
	// the following three funcs are as the above
	public void setDataElements(Vector dataElements){
		mDataElements = dataElements;
	}
	
	public void setDataElements(String[] dataElements){
		Vector retVec = null;
		if(dataElements != null) {
			retVec = new Vector();
			for(int i=0; i<dataElements.length; i++)
				retVec.add(dataElements[i]);		
			mDataElements = retVec;
		}
	}
	
	public Vector getDataElements(){
		return mDataElements;
	}
	
	/**
	 * Converts only the first child of doc, so when a Document is passed that is its root element
	 * and the root's own name is not stored.
	 */
	public void createHashtable(Node doc) {	
		Hashtable retHash = null;		
		Node tmpNode = doc.getFirstChild();
		retHash = createHash(tmpNode);				
		mHashtable = retHash;
	}
	
	public Hashtable getHash() {
		return mHashtable;
	}
	
	/**
	 * Attributes and child entries share one key space, so a child element with the same name as
	 * an attribute replaces the attribute's value.
	 */
	private Hashtable createHash(Node tmpNode) {
		HMCLogger.log("-> Entering OmLparMigXmlHashConverter.createHash");
		Hashtable retHash = new Hashtable();		
		switch (tmpNode.getNodeType()) {
			case Node.ELEMENT_NODE: {
				NamedNodeMap attrs;
				String data;
				Element element = (Element)tmpNode;
				attrs = element.getAttributes();
				if(attrs.getLength() > 0) {
					String nodeName;
					String nodeValue;
					Node attr;
					for(int i=0; i<attrs.getLength(); i++) {
						attr = attrs.item(i);
						nodeName = attr.getNodeName();
						nodeValue = attr.getNodeValue();
						retHash.put(nodeName, nodeValue);
					}
				}
				// need to get the first child
				tmpNode = element.getFirstChild();
		
				while(tmpNode != null) {
					// if it is in the Vector consisting of data nodes
					// which have values but no attributes then don't put the 
					// node name in the hashtable but put the value instead
					// and these datanodes cannot be present as repeating elements
					Vector dataElemsVec = getDataElements();
					String nodeName = tmpNode.getNodeName();
					// the value of a data node is held in its first child, a TEXT_NODE
					if(dataElemsVec != null && !dataElemsVec.isEmpty() && dataElemsVec.contains(nodeName)
							&& tmpNode.getFirstChild() != null
							&& tmpNode.getFirstChild().getNodeType() == Node.TEXT_NODE)
					{					
						data  = ((Text)tmpNode.getFirstChild()).getData().trim();
						retHash.put(tmpNode.getNodeName(), data);
					}
					else if(tmpNode.getNodeType() == Node.ELEMENT_NODE) {
						Vector repVector = getRepeatingElements();						
						if(repVector == null || repVector.isEmpty() || !repVector.contains(nodeName)) {							
							retHash.put(tmpNode.getNodeName(), createHash(tmpNode));
						}
						else						
							retHash.put(tmpNode.getNodeName(), createVector(tmpNode));
					}
					// skip TEXT_NODEs and further siblings of the same name,
					// so only the next distinct ELEMENT_NODE is processed
					Node prevNode = tmpNode;
					tmpNode = tmpNode.getNextSibling();
					// Names are compared by reference (==), which works only because DOM
					// implementations usually intern these names; an equal but separate string
					// would not be matched.
					while(tmpNode != null && tmpNode.getNodeName() == "#text"){
						tmpNode = tmpNode.getNextSibling();
					}					
					// Siblings with the same name that come one after another are skipped here,
					// because createVector has already collected them. Only the first one is kept
					// for a non-repeating element.
					while(tmpNode != null && tmpNode.getNodeName() == prevNode.getNodeName()){
						tmpNode = tmpNode.getNextSibling();
						while(tmpNode != null && tmpNode.getNodeName() == "#text"){
							tmpNode = tmpNode.getNextSibling();
						}						
					}					
				}
				break;
			}
			default: System.err.println("Ignoring node: " + tmpNode.getClass().getName());
		}	
		HMCLogger.log("<- Exiting OmLparMigXmlHashConverter.createHash");
		return retHash;
	}
									
	private Vector createVector(Node tmpNode) {
		Vector retVec = new Vector();	
		Hashtable tmpHash = new Hashtable();
		Element element = (Element)tmpNode;
		String nodeName = tmpNode.getNodeName();
		Node node = tmpNode;
		// Collects each following sibling with the same name, stepping over text nodes in between;
		// the run stops at the first element with a different name.
		while(node != null && node.getNodeName() == nodeName){
			tmpHash = createHash(node);
			retVec.add(tmpHash);
			System.out.println("retVec = " + retVec);
			
			// skip the TEXT_NODEs between the ELEMENT_NODEs
			node = node.getNextSibling();
			while(node != null && node.getNodeName() == "#text"){
				node = node.getNextSibling();
			}		
		}
		
		return retVec;
	}
	
	/**
	 * Returns null if the builder cannot be created, and all failures are only printed.
	 */
	public Document createDOMDoc(Hashtable clientPropHashtable) {
		HMCLogger.log("-> Entering OmLparMigXmlHashConverter.DOMDoc");
		Document rootDoc = null;
		// Step 1: create a DocumentBuilderFactory
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();	
		try {
			// Step 2: create a DocumentBuilder
			DocumentBuilder db = dbf.newDocumentBuilder();
	
			// Step 3: create a new XML document
			Document doc = db.newDocument();		
			// root element of the document
			Element rootElem = doc.createElement("Migration");	
			doc.appendChild(rootElem);
			rootDoc = appendHashElementsToDomDoc(rootElem, clientPropHashtable, doc);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		HMCLogger.log("<- Exiting OmLparMigXmlHashConverter.DOMDoc");
		return rootDoc;
	}
	
	public Document appendHashElementsToDomDoc(Element rootElement, Hashtable clientPropHashtable, Document rootDoc) {
		HMCLogger.log("-> Entering OmLparMigXmlHashConverter.appendHashElementsToDomDoc");
		Element currTmpElem;
		// alternate way of iterating over a hashtable
		Set allElements = clientPropHashtable.keySet();
			
		// go over all the root elements
		if(allElements == null || (allElements.size() == 0))
			return rootDoc;
			
		//each element of the set is a String key
		Object currKey, currValue;
		String currStrKey;
		// Hashtable iteration order is unspecified, so the order of elements and attributes in the
		// output can differ from the input.
		for(Iterator it=allElements.iterator(); it.hasNext();) {
			currKey = it.next();
			currStrKey = (String)currKey;
			currValue = clientPropHashtable.get(currKey);
			
			// nested hashtable
			if(currValue instanceof Hashtable) {
				currTmpElem = rootDoc.createElement(currStrKey);
				rootElement.appendChild(currTmpElem);
				rootDoc = appendHashElementsToDomDoc(currTmpElem, (Hashtable)currValue, rootDoc);
			}
			// vector: one element per entry, appended to rootElement
			else if(currValue instanceof Vector) {
				currTmpElem = rootDoc.createElement(currStrKey);
				rootElement.appendChild(currTmpElem);
				// The first entry goes into currTmpElem, and the further entries become new
				// siblings under rootElement, so a Vector of three makes three elements with the
				// same name.
				rootDoc = appendVectorElementsToDomDoc(rootElement, currTmpElem, 
														(Vector)currValue, rootDoc);
			}
			else {
				// in order to have data elements which do not have attributes
				// but have values to be associated with elements
				// else for other element types push them as attributes
				Vector dataElemsVec = getDataElements();
				if(dataElemsVec != null && !dataElemsVec.isEmpty() && dataElemsVec.contains(currStrKey))
				{					
					currTmpElem = rootDoc.createElement(currStrKey);
					rootElement.appendChild(currTmpElem);
					Text txt = rootDoc.createTextNode((String) currValue);
					currTmpElem.appendChild(txt);
				}
				else
					rootElement.setAttribute(currStrKey, (String)currValue);
			}			
		}	
		HMCLogger.log("<- Exiting OmLparMigXmlHashConverter.appendHashElementsToDomDoc");
		return rootDoc;
	}		
	
	public Document appendVectorElementsToDomDoc(Element oldElement, Element currTmpElem, 
														Vector clientPropVector, Document rootDoc) {
		HMCLogger.log("-> Entering OmLparMigXmlHashConverter.appendVectorElementsToDomDoc");
		if(clientPropVector == null) return rootDoc;
		for(int i=0; i<clientPropVector.size(); i++) {
			//since it is always a hash in the vector
			rootDoc = appendHashElementsToDomDoc(currTmpElem, (Hashtable)clientPropVector.elementAt(i), rootDoc);

			// Created on every pass but appended only when another entry follows, so no empty
			// trailing element is added.
			Element nextElement = rootDoc.createElement(currTmpElem.getTagName());
	
			// iff there are more elements in the vector then make the following call to append
			if(i+1 != clientPropVector.size()) {			
				oldElement.appendChild(nextElement);
				currTmpElem = nextElement;
			}
		}
		HMCLogger.log("<- Exiting OmLparMigXmlHashConverter.appendVectorElementsToDomDoc");
		return rootDoc;
	}
	
	public String getStringFromXmlDocument(Document rootDoc) {
		HMCLogger.log("-> Entering OmLparMigXmlHashConverter.getStringFromXmlDocument");
		String s = null;
		try {
		// print using DOMSource and StreamResult to String
			DOMSource source = new DOMSource(rootDoc);                                                                        
			java.io.StringWriter writer = new java.io.StringWriter();
			StreamResult result = new StreamResult(writer);                                                                   
			TransformerFactory tf = TransformerFactory.newInstance();                                          
			Transformer transformer = tf.newTransformer();                                                              
			transformer.transform(source, result);                
			s = writer.toString();
		} catch (TransformerException te) {
			te.printStackTrace();
			return null;
		}
		HMCLogger.log("<- Exiting OmLparMigXmlHashConverter.getStringFromXmlDocument");
		return s;
	}
}
