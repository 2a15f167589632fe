/*
 * Hardware table that appends a collapsible system image below the table. The image name comes
 * from its HardwareMetaDataI, and the expand flag comes from the thread's stored sort preferences
 * for this group.
 */
package com.ibm.p2v.viewer.table.hardware;

import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.table.Table;
import com.ibm.p2v.viewer.table.TableSortSpec;
import com.ibm.p2v.viewer.util.MRI;
import com.ibm.p2v.viewer.util.Preferences;

public class HardwareTable extends Table {

	public final static String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

	//------------------------------------------------------------------------------------------
	public HardwareTable(HardwareMetaDataI metaData) {
		super(metaData);
	}
	
	//------------------------------------------------------------------------------------------
	/**
	 * Returns the expanding/collapsing system image.
	 *
	 * @return	The HTML, or null if there is no image. 
	 * 
	 * @see		Table#getPostTableHTML()
	 */
	public String getPostTableHTML() {
		if (Logging.isLoggable(2)) Logging.entry(this,"getPostTableHTML",2);
		String retHTML = null;
		String imageName = ((HardwareMetaDataI)_metaData).getImageName();
		boolean expand = true;
		// Without a stored sort spec for the group, the image starts expanded.
		TableSortSpec sort = Preferences.ForThread().tableSortSpec(getGroupName());
		if (sort != null) {
			expand = sort.expandUnitImage();
		}
		// No image name means no extra HTML, and null is returned.
		if (imageName != null) {
			// Show an expand/collapse button next to the 'Expand System Image' link
			
			String displayStyle = "display:block";
			String imgSrc = "\"img/common/minus.gif\"";
			// The collapsed state hides the div and shows the plus icon; the expanded state shows
			// the minus icon.
			if (!expand) {
				displayStyle = "display:none";
				imgSrc = "\"img/common/plus.gif\"";
			}
			// The link calls the page script toggleHardwareImage with this element and the group
			// name; the image name and group name are inserted into the markup as given.
			retHTML = "<a onmouseover=\"this.style.cursor = 'pointer';\" "
					+          "onClick=\"toggleHardwareImage(this, '" + getGroupName() + "'); return false;\" " 
					+          "style=\"text-decoration:none\">"
					+  "<img src=" + imgSrc + " border=\"0\"/>"
					+  "<font color=\"#336699\"><b>" + MRI.s("ExpSystImg") + "</b></font>"
					+		"</a>"
					+	 "<div style='" + displayStyle + "'>"
					+		"<table border=\"0\">"
					+			"<tr bgcolor=\"#FFFFFF\">"
					+				"<td bgcolor=\"#FFFFFF\">"
					+			"<td><img src=\"" + imageName + "\">"
					+				"</td>"
					+		"</tr>"
					+		"</table>"
					+	"</div>";
		}
		if (Logging.isLoggable(2)) Logging.exit(this,"getPostTableHTML", retHTML, 2);
		return retHTML;
	}

}
