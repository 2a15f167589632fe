/*
 * Caches one class-loader bundle per namespace name. Each bundle holds a class loader over that
 * namespace's jar URL plus a compatibility jar URL shared by all namespaces, and a convertor
 * instance loaded through that loader. The static initializer reads a properties file whose path
 * comes from a system property. getCimLoaderData returns null unless that file supplied
 * SniaCompatibleJarUrl. Otherwise it returns the cached entry for the namespace, or builds and
 * caches a new one from its per-namespace jar property.
 */
package com.ibm.hsc.indication.client.redhat;

import java.io.FileInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;

class HscCimLoaderData {

	private static Hashtable mLoaderInsts = new Hashtable();
	private String mNameSpace;
	private HscCimInstConvertorIntf mCimConvertor = null;
	private HscCimClassLoader mCimClassLoader = null;

	private String mSniajarUrl = null;

	// shared by all namespaces
	private static String mSniaCompjarUrl = null;

	private static Properties mCimProperties = null;

	static {
		try {

			String cimPropFileName = System.getProperty("com.ibm.hsc.indication.properties");
			if(cimPropFileName != null)
			{
				mCimProperties = new Properties();
				mCimProperties.load(new FileInputStream(cimPropFileName));
				mSniaCompjarUrl = (String) mCimProperties.get("SniaCompatibleJarUrl");
				if(mSniaCompjarUrl == null)
				{
					System.err.println("cannot find SniaCompatibleJarUrl");
				}
				else
				{
					System.out.println("mSniaCompjarUrl: " + mSniaCompjarUrl);
				}
			}
			else
			{
				System.err.println("cim propertity file name is null");
			}

		} catch (Throwable e) {
			// Any failure, including a missing properties file, is only printed. mSniaCompjarUrl
			// is assigned after a successful load, so it stays null and every later lookup returns
			// null.
			e.printStackTrace();
		}
	}

	static HscCimLoaderData getCimLoaderData(String nsName)
			throws MalformedURLException, ClassNotFoundException,
			InstantiationException, IllegalAccessException {

		if(mSniaCompjarUrl == null)
		{
			//no redhat sources
			return null;
		}
		HscCimLoaderData oRedHatCollector = (HscCimLoaderData) mLoaderInsts.get(nsName);

		if(oRedHatCollector != null)
			return oRedHatCollector;


		// substring(5) drops the first five characters, so "root/xyz" looks up
		// "SniaJarUrlFor_xyz". A name shorter than five characters throws here.
		String sniajarUrl = mCimProperties.getProperty("SniaJarUrlFor_" + nsName.substring(5));
		if( sniajarUrl == null )
		{
			System.out.println("Cannot find property: SniaJarUrlFor" + nsName.substring(5));
			return null;
		}
		System.out.println( "sniajarUrl: " + sniajarUrl );

		oRedHatCollector = new HscCimLoaderData(nsName, sniajarUrl);
		mLoaderInsts.put( nsName, oRedHatCollector);

		return oRedHatCollector;
	}

	private HscCimLoaderData(String nsName, String sniajarUrl)
			throws MalformedURLException, ClassNotFoundException,
			InstantiationException, IllegalAccessException {
		mNameSpace = nsName;
		mSniajarUrl = sniajarUrl;

		// The namespace jar is listed before the shared jar, so findClass searches it first.
		URL urls[] = { new URL(mSniajarUrl), new URL(mSniaCompjarUrl) }; 
		mCimClassLoader = new HscCimClassLoader(urls);

		// load and initiate redhatcomp classes
		mCimConvertor = (HscCimInstConvertorIntf) mCimClassLoader
				.loadClass("com.ibm.hsc.indication.client.redhatcomp.HscCimInstConvertor")
				.newInstance();
		// The convertor is given its namespace right after construction, before any caller can
		// obtain it through getCimInstConvertor.
		mCimConvertor.setNameSpace(mNameSpace);

	}

	HscCimInstConvertorIntf getCimInstConvertor() {
		return mCimConvertor;
	}
	
	HscCimClassLoader getCimClassLoader() {
		return mCimClassLoader;
	}

}
