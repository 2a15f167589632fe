/*
 * Writes a plain-text Fibre Channel report for one product, or for every product of a system,
 * depending on whether the "id" parameter names a System object. More than one product is sorted
 * with ProductComparator. Each product gets a header from its machine type and model, or from an
 * expansion unit name, followed by per-partition FC tables and a totals table. Tables are cached
 * in the session's TableStore under ids built from the product and a suffix, and a
 * ProductConverter builds them only when they are missing.
 */
package com.ibm.p2v.viewer.textreport;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.SystemObject;
import com.ibm.p2v.viewer.csdmlbeans.product.Product;
import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.session.DataStoreContainerFactory;
import com.ibm.p2v.viewer.table.Table;
import com.ibm.p2v.viewer.tag.TableTag;
import com.ibm.p2v.viewer.util.MRI;
import com.ibm.p2v.viewer.util.ProductComparator;
import com.ibm.p2v.viewer.util.TableStore;
import com.ibm.p2v.viewer.util.TextTableUtil;
import com.ibm.p2v.viewer.util.Util;
import com.ibm.p2v.viewer.util.converter.ProductConverter;
import com.ibm.p2v.viewer.util.converter.UtilsConverter;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A servlet which creates a text view of a specified product, containing property and system tables 
 *
 */
public class ProductsText extends HttpServlet
{
	public static final String COPYRIGHT = "(C)Copyright Example Corp. 2007"; //$NON-NLS-1$

	/**
	 * Process the HTTP Get request
	 */
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		if (Logging.isLoggable(2))
			Logging.entry(this, "doGet", new Object[] {request, response}, 2); //$NON-NLS-1$

		try
		{
			DataStore dataStore = null;

			// All ids below, including those used in table ids, refer to objects in this request's
			// data store.
			dataStore = DataStoreContainerFactory.getDataStoreContainer().getDataStore(request);

			
			PrintWriter out  = response.getWriter();

			TableStore tableStore = TableStore.getInstance(request.getSession());

			String systemID = request.getParameter("id");
			
			List products = new ArrayList();
			Product product = null;
			SystemObject sysObj = dataStore.getSystemObject(systemID);
			com.ibm.p2v.viewer.csdmlbeans.system.System sys = null;

			boolean isSystem = false;
			// For any other category, the object is cast to Product and its parent to System; a
			// failing cast is wrapped into a ServletException by the catch below.
			if (sysObj.getCategory() == com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY)
			{
				sys = (com.ibm.p2v.viewer.csdmlbeans.system.System)sysObj;
				isSystem = true;
			}
			else
			{
				sys = (com.ibm.p2v.viewer.csdmlbeans.system.System)((Product)sysObj).getParent();
			}

			if (isSystem)
			{
				// Get the list of products for this system
				products = sys.getChildren_Product();
				out.println(TextTableUtil.createSectionHeader(sys.getPropValue_name()));
			}
			else
			{
				product = (Product) dataStore.getSystemObject(systemID);
				products.add(product);
				
				// The suffix is ": type_model", for example ": A_B" for type A and model B. It is
				// used only when both values are non-null, and a non-null expansion unit name
				// replaces it.
				String mt = "";
				if (product.getPropValue_machine_type() != null && product.getPropValue_model()!= null)
					mt = ": " + product.getPropValue_machine_type() + "_" + product.getPropValue_model();

				String expUnit = Util.getExpUnitName(product);
				if (expUnit!=null)
				{
					mt = ": " + Util.getExpUnitName(product);
				}
				out.println(TextTableUtil.createSectionHeader(MRI.s("Product")+ mt)); 
			}

			// Sorting is done only when there are at least two products.
			if (products != null && products.size() > 1)
				Collections.sort(products, ProductComparator.getInstance());
			
			out.println();

			// Build the product information for each product
			for (int prodIdx = 0; products != null && prodIdx < products.size(); prodIdx++)
			{
				product = (Product) products.get(prodIdx);
				ProductConverter pBuild = new ProductConverter(product);

				// Create a subsection for a particular product
				if (isSystem)
				{
					String mt = "";
					if (product.getPropValue_machine_type() != null && product.getPropValue_model()!= null)
						mt = ": " + product.getPropValue_machine_type() + "_" + product.getPropValue_model();

					String expUnit = Util.getExpUnitName(product);
					if (expUnit!=null)
					{
						mt = ": " + Util.getExpUnitName(product);
					}
					out.println(TextTableUtil.createSubsectionHeader(MRI.s("Product") + mt)); 
				}

				// Create the Product Fibre channel Table by partition
				List FCTableList = null;
				String FCTablePartitionsID = com.ibm.p2v.viewer.util.converter.UtilsConverter.TableID(dataStore, product, "fcByPartition"); //$NON-NLS-1$
				// Per-partition tables are stored under the base id followed by 0, 1, 2 and so on.
				// The lookup stops at the first missing index, checking at most 20: if indices 0
				// and 1 are present and 2 is absent, two tables are reused.
				for(int tblIdx = 0; tblIdx < 20; tblIdx++)
				{
					Table tbl = tableStore.getTable(FCTablePartitionsID+tblIdx);
					if (tbl == null)
						break;
					if (FCTableList == null)
						FCTableList = new ArrayList();
					FCTableList.add(tbl);
				}
				// Conversion runs only when index 0 is missing, and it stores each resulting table
				// at its list position so the scan above finds it again.
				if ( FCTableList == null)
				{
					FCTableList = pBuild.convertPartitionFC();
					for (int tblIdx = 0; FCTableList != null && tblIdx < FCTableList.size(); tblIdx++)
					{
						Table tbl = (Table) FCTableList.get(tblIdx);
						tableStore.addTable(FCTablePartitionsID+tblIdx, tbl);
					}
				}
				// A null result from convertPartitionFC prints no per-partition tables.
				for (int tblIdx = 0; FCTableList != null && tblIdx < FCTableList.size(); tblIdx++)
					TableTag.createTextTable(request, response, FCTablePartitionsID+tblIdx);


				// Create the Product Fibre Channel Total Table
				Table FCTotalsTab = null;
				String FCTotalsTabID = com.ibm.p2v.viewer.util.converter.UtilsConverter.TableID(dataStore, product, "fcTotals"); //$NON-NLS-1$
				FCTotalsTab =tableStore.getTable(FCTotalsTabID);
				// The totals table is converted and stored only when the lookup returns null, and
				// it is printed after all per-partition tables.
				if ( FCTotalsTab == null)
				{
					FCTotalsTab = pBuild.convertParts();
					tableStore.addTable(FCTotalsTabID, FCTotalsTab);
				}
				TableTag.createTextTable(request, response, FCTotalsTabID);
			}
			
			
		}
		catch (Throwable th)
		{
			if (Logging.isLoggable(0))
				Logging.exception(0, th);
			// Every failure, checked or not, reaches the container as a ServletException after
			// being logged at level 0.
			throw new ServletException(th);
		}

		if (Logging.isLoggable(2))
			Logging.exit(this, "doGet", null, 2); //$NON-NLS-1$
	}
	
	/**
	 * Process the HTTP Post request
	 */
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		// POST requests are served by doGet.
		if (Logging.isLoggable(2))
			Logging.entry(this, "doPost", new Object[] {request, response}, 2); //$NON-NLS-1$

		doGet(request, response);
	}
}
