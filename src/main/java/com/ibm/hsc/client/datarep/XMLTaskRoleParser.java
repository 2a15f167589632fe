/*
 * Turns a <TaskRoles> XML string into a list of AcaRole objects, using SAX callbacks that fill in
 * one role at a time. parseXMLFormat creates a fresh handler and passes it the string's bytes.
 * startElement resets the text buffer and starts a new AcaRole at each taskrole. characters
 * collects text only while a recognised element is current, and endElement copies the trimmed text
 * into the current role. The role is added to the static result list when its taskrole closes, so
 * each call clears and reuses the list that earlier calls returned.
 */
package com.ibm.hsc.client.datarep;

import com.ibm.hsc.access.api.AcaRole;
import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.access.common.AcaTrace;
import com.ibm.hwmca.fw.util.Trace;

import java.io.ByteArrayInputStream;
import java.io.CharArrayWriter;
import java.util.ArrayList;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 *
 * This class contains logic to parse <TaskRoles> XML data.
 *
 */
class XMLTaskRoleParser extends DefaultHandler {

	/**
	 * Element names are compared with qName exactly, so matching is case-sensitive and a prefixed
	 * name such as "x:taskrole" is not recognised.
	 */
	private static final String TASKROLE = "taskrole";
	private static final String ROLENAME = "rolename";
	private static final String DESCRIPTION = "description";
	private static final String PARENT = "parent";
	private static final String SUBSYSTEM = "subsystem";
	private static final String SUBSYSTEM_NAME = "subsystem_name";
	private static final String TASKDETAILS = "taskdetails";
	private static final String RESOURCE = "resource";
	private static final String TASKS = "tasks";

	/**
	 * Holds the last recognised element opened and is never cleared, so text after that element
	 * closes is still collected until the next startElement resets the buffer.
	 */
	private String elementName = null;
	CharArrayWriter text = new CharArrayWriter();

	/**
	 * These keep the values read for the role in progress; subSystem and res carry over across
	 * sibling elements until tasks closes and uses them.
	 */
	String roleName = new String();
	String roleDesc = new String();
	String roleParent = new String();
	String subSystem = new String();
	String res = new String();

	/**
	 * Created only when a taskrole starts, so rolename, parent, description and tasks must appear
	 * inside a taskrole.
	 */
	AcaRole acaRole = null;

	/**
	 * One list shared by all calls and handler instances.
	 */
	private static ArrayList acaRolesList = null;

	/**
	 * This method parses <TaskRoles> XML data and converts it to list of ACA roles.
	 * 
	 * @param taskroledataXmlStr
	 *            <TaskRoles> XML data.
	 * @return ArrayList
	 */
	static ArrayList parseXMLFormat(String taskroledataXmlStr) {
		Trace.trace("XMLTRP", "-> XMLTaskRoleParser.parseXMLFormat:" + taskroledataXmlStr);
		// The caller gets the same list object from every call, and the next call empties it.
		if (acaRolesList == null) {
			acaRolesList = new ArrayList();
		} else {
			acaRolesList.clear();
		}
		XMLTaskRoleParser handler = new XMLTaskRoleParser(); // handler which handles the events that are invoked by the XML parser
		SAXParserFactory parserFactory = SAXParserFactory.newInstance();
		// getBytes encodes with the platform default charset; the parser then decodes the bytes by
		// the document's declared or default encoding.
		ByteArrayInputStream xmlData = new ByteArrayInputStream(taskroledataXmlStr.getBytes());
		try {
			parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			// parser does not support these features; keep its defaults
		}
		try {
			SAXParser saxParser = parserFactory.newSAXParser();
			saxParser.parse(xmlData, handler);
		} catch (Exception e) {
			Trace.trace("XMLTRP", "Exception in XMLTaskRoleParser.parseXMLFormat");
			e.printStackTrace(AcaTrace.getOutWriter());
		}
		Trace.trace("XMLTRP", "<- XMLTaskRoleParser.parseXMLFormat");
		return acaRolesList;
	}

	@Override
	public void characters(char[] buf, int offset, int len) throws SAXException {
		if (elementName != null) {
			// SAX may deliver one element's text in several chunks, so each chunk is appended
			// rather than replacing the buffer.
			if (elementName.equals(ROLENAME) || elementName.equals(TASKROLE) || elementName.equals(DESCRIPTION)
					|| elementName.equals(PARENT) || elementName.equals(SUBSYSTEM) || elementName.equals(SUBSYSTEM_NAME)
					|| elementName.equals(TASKDETAILS) || elementName.equals(RESOURCE) || elementName.equals(TASKS)) {
				text.write(buf, offset, len);
			}
		}
	}

	@Override
	public void endElement(String ns, String name, String qName) throws SAXException {

		// Relies on element order: subsystem_name and resource must close before the tasks element
		// that uses them.
		if (qName.equals(ROLENAME)) {
			roleName = getText();
			acaRole.setName(roleName);
		} else if (qName.equals(PARENT)) {
			roleParent = getText();
			acaRole.setParent(roleParent);
		} else if (qName.equals(DESCRIPTION)) {
			roleDesc = getText();
			// The literal text "null" leaves the description unset.
			if (!roleDesc.equals("null")) {
				acaRole.setDescription(roleDesc);
			}
		} else if (qName.equals(SUBSYSTEM_NAME)) {
			subSystem = getText();
		} else if (qName.equals(RESOURCE)) {
			res = getText();
		} else if (qName.equals(TASKS)) {
			// For "TaskA,TaskB" this gives a two-element Vector; pieces are not trimmed, so "A, B"
			// yields " B".
			String commaSep[] = getText().split(",");
			Vector tasksVec = AcaUtils.arrayToVector(commaSep);
			acaRole.setSubsystem(subSystem, res, tasksVec);
		} else if (qName.equals(TASKROLE)) {
			Trace.trace("XMLTRP", acaRole.getDump());
			acaRolesList.add(acaRole);
		}
	}

	@Override
	public void startElement(String ns, String name, String qName, Attributes atts) throws SAXException {

		// Resetting on every start tag keeps text from a previous element out of the next value.
		text.reset();

		if (qName.equals(ROLENAME) || qName.equals(TASKROLE) || qName.equals(DESCRIPTION) || qName.equals(PARENT)
				|| qName.equals(SUBSYSTEM) || qName.equals(SUBSYSTEM_NAME) || qName.equals(TASKDETAILS) || qName.equals(RESOURCE)
				|| qName.equals(TASKS)) {
			elementName = qName; // locate element
		}

		// Clears the carried values so nothing from the previous role leaks into the new one.
		if (qName.equals(TASKROLE)) {
			roleName = "";
			roleDesc = "";
			roleParent = "";
			subSystem = "";
			acaRole = new AcaRole();
		}
		// Each subsystem starts with an empty name and each taskdetails with an empty resource, so
		// a tasks element missing either is stored with "" for it.
		if (qName.equals(SUBSYSTEM)) {
			subSystem = "";
		}
		if (qName.equals(TASKDETAILS)) {
			res = "";
		}
	}

	private String getText() {
		return text.toString().trim();
	}
}
