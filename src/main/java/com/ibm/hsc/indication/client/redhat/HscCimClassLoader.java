package com.ibm.hsc.indication.client.redhat;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.Hashtable;

//
//custom classloader
//
public class HscCimClassLoader extends URLClassLoader {

	private Hashtable mLoadedClasses = new Hashtable();
	
	HscCimClassLoader(URL[] urls) {
		super(urls);
	}

	/**
	 * Classes under org.snia and the convertor are looked up in this loader's URLs first.
	 * Everything else, including HscCimInstConvertorIntf, goes to the parent, which is what lets
	 * the convertor be cast to that interface.
	 */
	public Class loadClass(String className) throws ClassNotFoundException {
        /*
		 * use this custom classloader to load redhat cim related classes, 
         * only classes whose package name start with "org.snia" or whose 
         * class name is "com.ibm.hsc.indication.client.redhatcomp.HscCimInstConvertor"
         */
		if(className.startsWith("org.snia") || className.equals("com.ibm.hsc.indication.client.redhatcomp.HscCimInstConvertor" )) {
			// Cached because one loader cannot define the same class twice.
			Class loadedClass = (Class) mLoadedClasses.get(className);
			
			if(loadedClass != null)
			{
				return loadedClass;
			}
			
			loadedClass =  super.findClass(className);
			

			if(loadedClass != null) {
				System.err.println("found class for " + className );

				super.resolveClass(loadedClass); //resolve current Class object
				
				mLoadedClasses.put(className,loadedClass);
				
				return loadedClass;
			}
			else
			{
				System.err.println("cannot find class for " + className );

			}
		}
		
		System.err.println("use super class to load " + className );

		return super.loadClass(className);
	}
}
