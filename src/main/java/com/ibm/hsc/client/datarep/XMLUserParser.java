/*
 * Turns a UserRepData XML string into a list of UserRepData objects through SAX callbacks on a
 * fresh handler. startElement resets the text buffer, replaces the static result list at the
 * UserRepData root and starts a new settings map at settings. characters gathers text for
 * recognised elements, and endElement writes each trimmed value into the current user. The user is
 * appended to the list when an element whose name ends in "user" closes. parseXMLFormat returns
 * whichever list the static field refers to after parsing.
 */
package com.ibm.hsc.client.datarep;

import com.ibm.hsc.access.common.AcaTrace;

import java.io.ByteArrayInputStream;
import java.io.CharArrayWriter;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class XMLUserParser extends DefaultHandler {

	private static final String USERREPDATA = "UserRepData";
	private static final String USER = "user";
	private static final String NAME = "name";
	private static final String DESCRIPTION = "description";
	private static final String GROUP = "group";
	private static final String USERTYPE = "usertype";
	private static final String AUTHENTICATION = "authentication";
	private static final String AUTHORIZATION = "authorization";
	private static final String PASSWORD = "password";
	private static final String KERBEROS_KEY = "kerberoskey";
	private static final String TASKROLE = "taskrole";
	private static final String RESOURCEROLE = "resourcerole";
	private static final String SETTINGS = "settings";
	private static final String SETTING_NAME = "settingName";
	private static final String VALUE_TYPE = "valuetype";
	private static final String VALUE = "value";

	private String elementName = null;
	CharArrayWriter text = new CharArrayWriter();
	/**
	 * A new map is created at each settings start; setUserSettings is handed that same map object,
	 * which later values keep filling until the next settings element.
	 */
	private HashMap settings = null;
	private String settingName = null;
	private String valueType = null;
	/**
	 * Created when a name element closes, not when user opens.
	 */
	private UserRepData user = null;
	/**
	 * Shared by all calls; the root element replaces it with a new list, so a list returned
	 * earlier is not cleared when that happens.
	 */
	private static ArrayList repUsers = null;

	static ArrayList parseXMLFormat(String userdataXmlStr) {
		XMLUserParser handler = new XMLUserParser(); // handler which handles the events that are invoked by the XML parser
		SAXParserFactory parserFactory = SAXParserFactory.newInstance();

		// Without a UserRepData root, this cleared list is the one filled and returned.
		if (repUsers == null) {
			repUsers = new ArrayList();
		} else {
			repUsers.clear();
		}
		try {
			parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			// parser does not support these features; keep its defaults
		}
		try {
			// getBytes encodes with the platform default charset before the parser decodes the
			// bytes.
			ByteArrayInputStream xmlData = new ByteArrayInputStream(userdataXmlStr.getBytes());
			SAXParser saxParser = parserFactory.newSAXParser();
			saxParser.parse(xmlData, handler);
		} catch (Exception e) {
			// Errors are only printed, and the list returned holds the users added before the
			// failure.
			e.printStackTrace(AcaTrace.getOutWriter());
		}
		return repUsers;
	}

	@Override
	public void startElement(String ns, String name, String qName, Attributes atts) throws SAXException {
		text.reset();
		if (qName.equals(USERREPDATA)) {
			elementName = qName;
			// Replacing the list here means the returned object differs from the one cleared at
			// the start of parseXMLFormat.
			repUsers = new ArrayList();
		}
		if (qName.equals(USER) || qName.equals(NAME) || qName.equals(DESCRIPTION) || qName.equals(GROUP)
				|| qName.equals(AUTHENTICATION) || qName.equals(AUTHORIZATION) || qName.equals(PASSWORD) || qName.equals(KERBEROS_KEY)
				|| qName.equals(TASKROLE) || qName.equals(RESOURCEROLE) || qName.equals(SETTING_NAME) || qName.equals(VALUE_TYPE)
				|| qName.equals(VALUE)) {
			elementName = qName; // locate element
		}
		// Each settings element starts an empty map, so settings from one user are not carried
		// into the next.
		if (qName.equals(SETTINGS)) { // Capture settings
			elementName = qName;
			settings = new HashMap();
		}
	}

	@Override
	public void characters(char[] buf, int offset, int len) throws SAXException {

		if (elementName != null) {
			// USER is matched with endsWith here, so any element name ending in "user" has its
			// text collected.
			if (elementName.endsWith(USER) || elementName.equals(NAME) || elementName.equals(DESCRIPTION) || elementName.equals(GROUP)
					|| elementName.equals(AUTHENTICATION) || elementName.equals(AUTHORIZATION) || elementName.equals(PASSWORD)
					|| elementName.equals(KERBEROS_KEY) || elementName.equals(TASKROLE) || elementName.equals(RESOURCEROLE)
					|| elementName.equals(SETTING_NAME) || elementName.equals(VALUE_TYPE) || elementName.equals(VALUE)) {
				text.write(buf, offset, len);
			}
		}
	}

	@Override
	public void endElement(String ns, String name, String qName) throws SAXException {

		// name must be the first field inside each user, because fields closing before it are
		// written to the previous user, or to a null user before the first name.
		if (qName.equals(NAME)) {
			user = new UserRepData();
			user.setUsername(getText());
		} else if (qName.equals(DESCRIPTION)) {
			user.setUserDescription(getText());

		} else if (qName.equals(GROUP)) {
			user.setUserGroup(getText());
		} else if (qName.equals(AUTHENTICATION)) {
			user.setAuthenticationType(getText());
		} else if (qName.equals(AUTHORIZATION)) {
			user.setAuthorizationType(getText());
		} else if (qName.equals(PASSWORD)) {
			user.setPassword(getText());
		} else if (qName.equals(KERBEROS_KEY)) {
			user.setKerberosKey(getText());
		} else if (qName.equals(TASKROLE)) {
			// "r1,r2" becomes {"r1","r2"}; pieces keep any surrounding spaces.
			String commaSep[] = getText().split(",");
			user.setTaskRoles(commaSep);
		} else if (qName.equals(RESOURCEROLE)) {
			String commaSep[] = getText().split(",");
			user.setResourceRoles(commaSep);
		} else if (qName.equals(SETTING_NAME)) {
			settingName = getText();
		} else if (qName.equals(VALUE_TYPE)) {
			valueType = getText();
		} else if (qName.equals(VALUE)) {
			// The key joins the latest settingName and valuetype, e.g. "theme" and "String" give
			// "theme,String"; settingName and valuetype must close before their value.
			settings.put(settingName + "," + valueType, getText());
			user.setUserSettings(settings);
		}
		// This check runs separately from the chain above; it is case-sensitive, so the
		// "UserRepData" root does not match.
		if (qName.endsWith(USER)) {
			repUsers.add(user);
		}
	}

	private String getText() {
		return text.toString().trim();
	}
}
