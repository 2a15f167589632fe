/*
 * Base metadata for hardware tables. It picks an XML layout template for a Unit and uses it to set
 * the table's default row order and image. The constructor first lets the subclass create column
 * headers, then resolves the template name from the unit's machine type and model or its feature
 * codes. It parses the template with the subclass's SAX handler and installs a TableRowComparator
 * over the handler's row order. The static MTMMap and SF2ProcFeatures tables feed the name lookup.
 */
package com.ibm.p2v.viewer.table.hardware;

import com.ibm.p2v.viewer.csdmlbeans.hardware.Backplane;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;
import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.table.TableRowComparator;
import com.ibm.p2v.viewer.table.metadata.VanillaMetaData;

import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public abstract class HardwareMetaData extends VanillaMetaData implements HardwareMetaDataI {
	
	public final static String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

	/**
	 * Both hooks run inside this class's constructor, before subclass field initializers have
	 * executed, so they must not rely on subclass fields set at declaration.
	 */
	abstract protected void createColumnHeaders();
	abstract protected HardwareTemplateHandlerI getTemplateHandler();
	
	private String		_imageName = null;

	//--- Constructors --------------------------------------------------------------------
	public HardwareMetaData(Unit unit, String unitID, String groupName) {
		super(unitID, groupName);

		createColumnHeaders();
		
		// Any failure here, including a malformed template, is printed and swallowed, leaving no
		// comparator installed by this constructor and the image name null.
		try {
			XMLReader parser = SAXParserFactory.newInstance().newSAXParser().getXMLReader();

			String templateName = FindXMLNameForUnit(unit);
			// A name without a leading slash resolves relative to the package of the concrete
			// runtime class.
			InputStream ins = this.getClass().getResourceAsStream(templateName);
			if (ins != null) {
				HardwareTemplateHandlerI handler = getTemplateHandler();
				parser.setContentHandler(handler);
				parser.parse(new InputSource(ins));
				HardwareRowOrder rowOrder = handler.getRowOrder();
				setDefaultComparator(new TableRowComparator(rowOrder));
				_imageName = handler.getImageName();
			}

		}
		catch (Exception exc) {
			exc.printStackTrace();
		}
	}
	
	//--- HardwareMetaDataI interface -------------------------------------------------------------
	
	//----------------------------------------------------------------------------
	// getImageName()
	//----------------------------------------------------------------------------
	public String getImageName() {
		if (Logging.isLoggable(3)) Logging.exit(this,"getImageName",_imageName,3);
		return _imageName;
	}
	
	//------------------------------------------------------------------------------------
	// FindXMLNameForUnit()  -- Static
	//   Given a <Unit> node, it will find the name of the definition XML template to use
	//   to layout the hardware.
	//
	private static HashMap MTMMap = new HashMap();
	private static HashSet SF2ProcFeatures = new HashSet();
	static {
		SF2ProcFeatures.add("8950");
		SF2ProcFeatures.add("8951");
		SF2ProcFeatures.add("8952");
		SF2ProcFeatures.add("8953");
		SF2ProcFeatures.add("8954");
		SF2ProcFeatures.add("8955");
		SF2ProcFeatures.add("8972");
	}

	static {
		// Maps a type, or type_model, to another type whose template file is reused for it.
		MTMMap.put("9123_710", "9110_510");
		MTMMap.put("9113_550", "9406_550");
		MTMMap.put("9124_720", "9406_550");
		MTMMap.put("9117_570", "9406_570");
		MTMMap.put("9116_561", "9406_570");
		MTMMap.put("9117_MMA", "9412_675");
		MTMMap.put("9406_MMA", "9412_675");
		MTMMap.put("9406_675", "9412_675");
		MTMMap.put("8234_EMA", "9412_675");
		MTMMap.put("5294", "5094");
		MTMMap.put("8294", "5094");
		MTMMap.put("9194", "5094");
		MTMMap.put("5079", "5074");
		MTMMap.put("0588", "5088");
		MTMMap.put("0595", "5095");
		MTMMap.put("5296", "5096");
		MTMMap.put("7311_D10", "5790");
		MTMMap.put("7311_D11", "5790");
		MTMMap.put("7314_G30", "5796");
		MTMMap.put("7040_61D", "5791");
		MTMMap.put("5798", "5797");
		MTMMap.put("7031_T24", "7031_D24");
		MTMMap.put("5787", "5786");
		MTMMap.put("7041_SD1", "5886");
		MTMMap.put("9409_E8A", "8204_E8A");
		MTMMap.put("9407_M15", "8203_E4A");
		MTMMap.put("9408_M25", "8203_E4A");
	}

	private static String FindXMLNameForUnit(Unit unit) {
		String machineTypeXml = null;
		String mtm = unit.getPropValue_machine_type();
		List featureCodes = unit.getPropValues_featureCode();
		String unitName = unit.getPropValue_name();
		String machineType = null;

		
		// Key choice: machine type plus model, so "9117" and "MMA" give "9117_MMA", which MTMMap
		// turns into "9412_675.xml". Without a machine type the last feature code is used, and
		// with neither the result is null.
		if (mtm != null) {
			machineType = mtm + "_" + unit.getPropValue_model();
		}
		else
		if (featureCodes != null && featureCodes.size() > 0) {
			machineType = (String)featureCodes.get(featureCodes.size() - 1);
		}
		else {
			return null;
		}
		
		machineTypeXml = (String)MTMMap.get(machineType);
		// Unmapped keys use their own name as the template.
		if (machineTypeXml == null) machineTypeXml = machineType;
		
		// Handle special cases where more information is needed from the Unit (like the name) to figure
		// out which image to use.
		if (machineType.equals("5097")) {
			// The number after "5097." in the unit name picks the template: "5097.3-x" parses 3,
			// which is odd, giving 5094; even numbers, unparsable text or other names give 5074.
			machineTypeXml = "5074";
			if (unitName != null && unitName.startsWith("5097.")) {
				int dash = unitName.indexOf('-');
				if (dash == -1) dash = unitName.length();
				try {
					int machineNum = Integer.parseInt(unitName.substring(5, dash));
					if ((machineNum % 2) == 1) {
						machineTypeXml = "5094";
					}
				}
				catch (NumberFormatException exc) {
					// Do nothing
				}
			}
		}
		else
		if (machineType.equals("9405_520") || machineType.equals("9406_520") ||
			machineType.equals("9407_515") || machineType.equals("9406_525")) {
			// The parent is cast to the system bean to read its processor feature.
			String procFeature = ((com.ibm.p2v.viewer.csdmlbeans.system.System)unit.getParent()).getPropValue_processor_feature();
			// A feature listed in SF2ProcFeatures selects 9111_520. With no feature, a name
			// starting "U787A." also selects it, except for 9407_515 and 9406_525. Everything else
			// gets 9131_52A.
			if ((procFeature != null && SF2ProcFeatures.contains(procFeature)) ||
				(procFeature == null && unitName.startsWith("U787A.") && !machineType.equals("9407_515") && !machineType.equals("9406_525"))) {
			machineTypeXml = "9111_520";
			}
			else {
				machineTypeXml = "9131_52A";
			}
		}
		else if (machineType.equals("8204_E8A") ||
				 machineType.equals("9409_E8A") ||
				 machineType.equals("8203_E4A") ||
				 machineType.equals("9407_M15") ||
				 machineType.equals("9408_M25")) {
			boolean is8204 = machineType.equals("8204_E8A") || machineType.equals("9409_E8A");
			// Each backplane with feature codes overwrites the choice, so the last such backplane
			// wins. Code 8346 without 8341 or 8345 selects the _8 variant. If no backplane has
			// codes, the MTMMap result stands.
			List br = unit.getChildren_Backplane();
			for (int i=0 ; br != null && i<br.size() ; i++) {
				Backplane backplane = (Backplane) br.get(i);
				List br_pCodes = backplane.getPropValues_featureCode();
				if (br_pCodes != null) {
					if (br_pCodes.contains("8341") || br_pCodes.contains("8345")) {
						machineTypeXml = (is8204)?"8204_E8A":"8203_E4A";
					}
					else if (br_pCodes.contains("8346")) {
						machineTypeXml = (is8204)?"8204_E8A_8":"8203_E4A_8";
					}
					else {
						machineTypeXml = (is8204)?"8204_E8A":"8203_E4A";
					}
				}
			}
		}
		
		return machineTypeXml + ".xml";
	}
}
