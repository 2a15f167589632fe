package com.ibm.hsc.objmgr.lpar.migration;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.client.migration.PIMigPropBeanConverter;
import com.ibm.hsc.client.migration.PIMigRootBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Converts a migration bean to and from the XML document two consoles exchange for a remote
 * migration (the "Migration" document). The bean is turned into the document's tree of tables
 * by PIMigPropBeanConverter, and the tables into XML by OmLparMigXmlHashConverter, and back.
 */
public class OmLparMigXmlPropBeanConverter {

	/**
	 * The elements that can repeat under one parent: the converters read each of them as a
	 * Vector of tables.
	 */
	private static final String[] REPEATING_ELEMENTS = { "Message", "Parm", "MspInfo", "IpInfo",
			"TargteIpInfo", "PossibleTargetVios", "SharedMemPool", "VirSCSIAdapters",
			"VirtualEthernetAdapter", "VirtualFibreChannelAdapter",
			"VirtualFibreChannelAdapterInfo", "VirtualScsiAdapter", "VirtualScsiAdapterInfo",
			"VlanInfo" };

	private OmLparMigXmlPropBeanConverter() {
	}

	/**
	 * Writes the bean as XML into the file, replacing what it held.
	 */
	public static void migPropBeanToXmlFile(PIMigRootBean migBean, String xmlFile)
			throws PIHscServerException {
		migPropBeanToXmlFileString(migBean, xmlFile);
	}

	/**
	 * @param xmlFile when not null, the XML is also written into this file
	 * @return the bean as an XML string
	 */
	public static String migPropBeanToXmlFileString(PIMigRootBean migBean, String xmlFile)
			throws PIHscServerException {
		HMCLogger.log("-> Entering OmLparMigXmlPropBeanConverter.migPropBeanToXmlFileString");
		if (!(migBean instanceof PIMigPropBean)) {
			// the document has a layout for one partition's bean only
			HMCLogger.log("OmLparMigXmlPropBeanConverter: no XML layout for " + migBean);
			throw new PIHscServerException("A200");
		}

		Hashtable ivmHash = new Hashtable();
		new PIMigPropBeanConverter().updateIVMHash(ivmHash, (PIMigPropBean) migBean);

		OmLparMigXmlHashConverter hashConverter = new OmLparMigXmlHashConverter();
		hashConverter.setRepeatingElements(REPEATING_ELEMENTS);
		Document doc = hashConverter.createDOMDoc(ivmHash);
		String xml = (doc == null) ? null : hashConverter.getStringFromXmlDocument(doc);
		if (xml == null) {
			throw new PIHscServerException("A200");
		}

		if (xmlFile != null) {
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(xmlFile);
				fos.write(xml.getBytes("UTF-8"));
			} catch (IOException e) {
				e.printStackTrace();
				throw new PIHscServerException("A200");
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
					}
				}
			}
			HMCLogger.log("OmLparMigXmlPropBeanConverter: bean written to " + xmlFile);
		}
		HMCLogger.log("<- Exiting OmLparMigXmlPropBeanConverter.migPropBeanToXmlFileString");
		return xml;
	}

	/**
	 * Reads the bean from the XML in the file. Whatever comes before the first '<' (the status
	 * byte the migrremote command writes ahead of its reply) is skipped.
	 */
	public static PIMigRootBean xmlFileToMigPropBean(String xmlFile) throws PIHscServerException {
		HMCLogger.log("-> Entering OmLparMigXmlPropBeanConverter.xmlFileToMigPropBean: " + xmlFile);
		Document doc = null;
		FileInputStream fis = null;
		try {
			File file = new File(xmlFile);
			byte[] buffer = new byte[(int) file.length()];
			fis = new FileInputStream(file);
			int off = 0;
			int n;
			while (off < buffer.length && (n = fis.read(buffer, off, buffer.length - off)) != -1) {
				off += n;
			}
			int start = 0;
			while (start < off && buffer[start] != '<') {
				start++;
			}
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbf.setXIncludeAware(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			doc = db.parse(new ByteArrayInputStream(buffer, start, off - start));
		} catch (Exception e) {
			e.printStackTrace();
			throw new PIHscServerException("A200");
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}

		OmLparMigXmlHashConverter hashConverter = new OmLparMigXmlHashConverter();
		hashConverter.setRepeatingElements(REPEATING_ELEMENTS);
		hashConverter.createHashtable(doc);
		PIMigPropBean propBean = new PIMigPropBeanConverter().getPIMigPropBean(hashConverter.getHash());
		HMCLogger.log("<- Exiting OmLparMigXmlPropBeanConverter.xmlFileToMigPropBean");
		return propBean;
	}
}
