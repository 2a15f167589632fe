package com.ibm.p2v.viewer.util;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.parser.Driver;
import com.ibm.p2v.viewer.csdmlbeans.hardware.ExpansionUnit;
import com.ibm.p2v.viewer.csdmlbeans.hardware.SystemUnit;
import com.ibm.p2v.viewer.csdmlbeans.product.Product;
import com.ibm.p2v.viewer.log.Logging;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.Part;

/**
 * Helpers of the servlet and the reports.
 */
public class Util
{
	/**
	 * Parses the plan file uploaded with a multipart request into the viewer's beans. The file's
	 * name without its extension becomes the session's plan name.
	 */
	public static DataStore getDataStore(HttpServletRequest request) throws Exception
	{
		if (Logging.isLoggable(2))
			Logging.entry(Util.class, "getDataStore", request, 2);
		Part file = null;
		for (Iterator it = request.getParts().iterator(); it.hasNext(); ) {
			Part part = (Part) it.next();
			if (part.getSubmittedFileName() != null) {
				file = part;
				break;
			}
		}
		if (file == null)
			throw new IllegalArgumentException("The request holds no plan file");

		String planName = file.getSubmittedFileName();
		int slash = Math.max(planName.lastIndexOf('/'), planName.lastIndexOf('\\'));
		planName = planName.substring(slash + 1);
		int dot = planName.lastIndexOf('.');
		if (dot > 0)
			planName = planName.substring(0, dot);

		Driver driver = new Driver();
		InputStream in = file.getInputStream();
		try {
			driver.parseCSDMLFile(in, "com.ibm.p2v.viewer.csdmlbeans");
		}
		finally {
			in.close();
		}
		request.getSession().setAttribute("plan", planName);
		DataStore ds = driver.getDataStore();
		if (Logging.isLoggable(2))
			Logging.exit(Util.class, "getDataStore", ds, 2);
		return ds;
	}

	/**
	 * The name of the expansion unit that a product stands for, or null when the product is not an
	 * expansion unit's (it refers to a system unit, or to no expansion unit).
	 */
	public static String getExpUnitName(Product product)
	{
		String name = null;
		List refs = product.getReferences_Device_Logical();
		for (int i = 0; refs != null && i < refs.size(); i++) {
			Object obj = ((Reference) refs.get(i)).get_systemObject();
			if (obj instanceof SystemUnit)
				return null;
			if (name == null && obj instanceof ExpansionUnit)
				name = HardwareUtils.getUnitPreferedName((ExpansionUnit) obj);
		}
		return name;
	}

	/**
	 * The query string without the parameter name (every occurrence); an empty string for no
	 * query.
	 */
	public static String CleanQueryString(String query, String name)
	{
		if (query == null)
			return "";
		StringBuffer sb = new StringBuffer();
		String[] params = query.split("&");
		for (int i = 0; i < params.length; i++) {
			String param = params[i];
			if (param.length() == 0 || param.equals(name) || param.startsWith(name + "="))
				continue;
			if (sb.length() > 0)
				sb.append('&');
			sb.append(param);
		}
		return sb.toString();
	}
}
