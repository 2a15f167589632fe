package com.ibm.p2v.viewer.util;

import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.properties.SystemPlanViewerProps;
import com.ibm.p2v.viewer.table.TableSortSpec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * @(#) Preferences.java
 * Class to hold preferences for this web app, stored in a properties file
 * on the server.
 */
public class Preferences {

	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";
	/*
	 * Preferences bound to the current thread
	 */
	private static ThreadLocal ThreadPrefs = new ThreadLocal();
	private static final String SessionTag = "Preferences";
	private static final String SortSpecPrefix = "TSpec-";
	private static final String ShowCmtProp = "ShowComments";
	private static final String TextRepProp = "TextReport";
	
	private static HashMap PrefsStore = new HashMap();
	private boolean needSave = false;
	private File propsFile;
	private boolean showComments = false;
	private boolean showCommentsInit = false;
	private boolean showTextReport = false;
	private HashMap tableSortSpecs = new HashMap();
	
	private Preferences(String pathName) {
		propsFile =  new File(pathName);
		
		if (propsFile.exists() && propsFile.isFile() && propsFile.canRead()) {
			//attempt to load properties
			Properties props = null;
			try {
				props = new Properties();
				InputStream is = new FileInputStream(propsFile);
				props.load(is);
				is.close();
				// showCommentsInit keeps the value as loaded from the file; showComments starts
				// from it but can later change per session without being saved.
				showComments = (showCommentsInit = props.getProperty(ShowCmtProp, "no").equals("yes"));
				showTextReport = props.getProperty(TextRepProp, "no").equals("yes");
				for (Iterator iter = props.keySet().iterator(); iter.hasNext(); ) {
					String key = (String) iter.next();
					// Every key starting with "TSpec-" holds one encoded table sort spec, stored
					// under the table name that follows the prefix; savePreferences writes the
					// same shape back.
					if (key.startsWith(SortSpecPrefix)) {
						String specName = key.substring(SortSpecPrefix.length());
						tableSortSpecs.put(specName,
								TableSortSpec.FromEncodedSpec(specName, props.getProperty(key)));
					}
				}
			}
			catch (IOException iox) {
				//could not read the properties file
				Logging.exception(2, iox);
			}
		}
	}
	
	
	/**
	 * Return whether comments are shown in this session.
	 */
	public boolean showComments() {
		if (Logging.isLoggable(2)) {
			Logging.exit(this, "showComments", new Boolean(showComments), 2);
		}
		return showComments;
	}
	
	/**
	 * Return saved status used to init this session for showComments
	 */
	public boolean showCommentsSaved() {
		if (Logging.isLoggable(2)) {
			Logging.exit(this, "showCommentsSaved", new Boolean(showCommentsInit), 2);
		}
		return showCommentsInit;
	}
	
	/**
	 * Set whether comments are shown in this session; this is not saved.
	 */
	public synchronized void showComments(boolean showing) {
		if (Logging.isLoggable(2)) {
			Logging.entry(this, "showComments", new Boolean(showing), 2);
		}
		this.showComments = showing;
	}
	
	/**
	 * Set the saved showComments status, marking these Preferences as dirty
	 * if it changes.
	 */
	public synchronized void showCommentsSaved(boolean showing) {
		if (Logging.isLoggable(2)) {
			Logging.entry(this, "showCommentsSaved", new Boolean(showing), 2);
		}
		// The flag is only ever raised here, so setting the same value again does not undo an
		// earlier pending change.
		needSave |= this.showCommentsInit != showing;
		this.showCommentsInit = showing;
	}
	
	/**
	 * Return whether the text report is shown.
	 */
	public boolean textReport() {
		if (Logging.isLoggable(2)) {
			Logging.entry(this, "textReport", new Boolean(showTextReport), 2);
		}
		return showTextReport;
	}
	
	/**
	 * Set whether the text report is shown, marking these Preferences as dirty
	 * if it changes.
	 */
	public synchronized void textReport(boolean showing) {
		if (Logging.isLoggable(2)) {
			Logging.entry(this, "textReport", new Boolean(showing), 2);
		}
		needSave |= this.showTextReport != showing;
		this.showTextReport = showing;
	}
	/**
	 * Add a sort column to the sort spec of the given table, creating the spec
	 * if needed.
	 * @param tableName name of table to set sort order for as specified in jsp
	 * @param columnName name of column to sort by
	 * @param forward sort order true is forward/asc, false is reverse/desc
	 */
	public synchronized void tableSortOrder(String tableName, String columnName, boolean forward) {
		if (Logging.isLoggable(2)) {
			Logging.entry(this, "tableSortOrder", new Object[]{tableName, columnName, new Boolean(forward)}, 2);
		}
		TableSortSpec spec =(TableSortSpec) tableSortSpecs.get(tableName);
		if (spec == null) {
			spec = new TableSortSpec(tableName);
			tableSortSpecs.put(tableName, spec);
		}
		spec.addColumn(columnName, forward);
		// Adding a column always marks the preferences dirty, even when the column was already in
		// the spec.
		needSave = true;
		if (Logging.isLoggable(2)) {
			Logging.exit(this, "tableSortOrder", null, 2);
		}
	}
	
	public synchronized void tableDisplayUnitImg(String tableName, boolean displayImg) {
		if (Logging.isLoggable(2)) {
			Logging.entry(this, "tableDisplayUnitImg", new Object[]{tableName, new Boolean(displayImg)}, 2);
		}
		TableSortSpec spec =(TableSortSpec) tableSortSpecs.get(tableName);
		if (spec == null) {
			spec = new TableSortSpec(tableName);
			tableSortSpecs.put(tableName, spec);
		}
		spec.setExpandUnitImage(displayImg);
		needSave = true;
		if (Logging.isLoggable(2)) {
			Logging.exit(this, "tableDisplayUnitImg", null, 2);
		}
	}
	
	public TableSortSpec tableSortSpec(String tableName) {
		if (Logging.isLoggable(2)) {
			Logging.entry(this, "tableSortSpec", tableName, 2);
			Logging.exit(this, "tableSortSpec", tableSortSpecs.get(tableName), 2);
		}
		return (TableSortSpec) tableSortSpecs.get(tableName);
	}
	
	public synchronized void tableSortOrderRemove(String tableName) {
		if (Logging.isLoggable(2)) {
			Logging.entry(this, "tableSortOrderRemove", tableName, 2);
		}
		// Removing a table that has no spec leaves the dirty flag as it was.
		needSave |= tableSortSpecs.containsKey(tableName);
		tableSortSpecs.remove(tableName);
	}
	
	/**
	 * Save Preferences if necessary.
	 */
	public synchronized void savePreferences() {
		if (Logging.isLoggable(2)) {
			Logging.entry(this, "savePreferences", 2);
		}
		if (!needSave) return;
		try {
			Properties props = new Properties();
			// Only "yes" values are written; a missing key loads as "no", so false needs no entry.
			if (showCommentsInit) {
				props.setProperty(ShowCmtProp, "yes");
			}
			if (showTextReport) {
				props.setProperty(TextRepProp,"yes");
			}
			for (Iterator iter = tableSortSpecs.values().iterator(); iter.hasNext(); ) {
				TableSortSpec spec = (TableSortSpec) iter.next();
				props.setProperty(SortSpecPrefix + spec.groupName(), spec.encodeSpec());
			}
			// The file is rewritten from scratch, so any keys that are not read back into this
			// object are lost on save.
			OutputStream os = new FileOutputStream(propsFile);
			props.store(os, "Preferences for System Plan Viewer");
			os.close();
		}
		catch (IOException iox) {
			Logging.exception(2, iox);
		}
		// The flag is cleared even when writing failed, so a failed save is not retried until
		// something changes again.
		needSave = false;
		if (Logging.isLoggable(2)) {
			Logging.exit(this, "savePreferences", null, 2);
		}
	}
	
	public static void InitThread(HttpServletRequest request) {
		if (Logging.isLoggable(2)) {
			Logging.entry(Preferences.class, "InitThread", request, 2);
		}
		// Each request thread must call this before ForThread, which otherwise returns null or
		// whatever was set by an earlier request on a pooled thread.
		ThreadPrefs.set(GetPreferencesForRequest(request));
	}
	
	public static Preferences ForThread() {
		if (Logging.isLoggable(2)) {
			Logging.exit(Preferences.class, "ForThread", ThreadPrefs.get(), 2);}
		return (Preferences) ThreadPrefs.get();
	}
	/**
	 * 1)	Check the session for Preferences already attached to it.
	 * 2)	Otherwise look up (or create) the Preferences for the properties
	 *     file path and attach them to the session.
	 */
	public static synchronized Preferences GetPreferencesForRequest(HttpServletRequest request) {
		if (Logging.isLoggable(2)) {
			Logging.entry(Preferences.class, "GetPreferencesForRequest", request, 2);
		}
		HttpSession session = request.getSession();
		// Sessions that share a properties path share one Preferences object through PrefsStore,
		// so changes to saved settings made in one session are seen by all of them.
		Preferences prefs = (Preferences) session.getAttribute(SessionTag);
		if (prefs == null) {
			String path = GetPropsPath(request);
			prefs = (Preferences) PrefsStore.get(path);
			if (prefs == null) {
				prefs = new Preferences(path);
				PrefsStore.put(path, prefs);
			}
			session.setAttribute(SessionTag, prefs);
		}
		if (Logging.isLoggable(2)) {
			Logging.exit(Preferences.class, "GetPreferencesForRequest", prefs, 2);
		}
		return prefs;
	}
	
	private static synchronized String GetPropsPath(HttpServletRequest request) {
		if (Logging.isLoggable(2)) {
			Logging.entry(Preferences.class, "GetPropsPath", request, 2);
		}
		
    //obtain instance of SystemPlanViewerProps
    SystemPlanViewerProps pvProps = SystemPlanViewerProps. getInstance();
    //obtain calling application name (result not used)
	pvProps.getCallingApplication();
	
	String folderPath = null;
	String path = pvProps.getPreferencesFile(request);
	File file;
	if (path != null) {
		file = new File(path);
		//get the folder part of the path, without the file name
		int sep = path.lastIndexOf("/");
		// Both separators are checked so both Unix and Windows paths work; for "C:\\a/b\\p.props"
		// the last one, at "\\p", wins.
		if (path.lastIndexOf("\\") > sep) {
			sep = path.lastIndexOf("\\");
		}
	
	    // A bare file name or a path whose only separator is at index 0 leaves folderPath null, so
	    // no folder check is done and the path is used as given.
	    if (sep > 0) {
	       folderPath = path.substring(0,sep);
	    }
	}
	else {
		//write to tempdir instead
		File file_ = new File(System.getProperty("java.io.tmpdir"));
	    folderPath = file_.toString(); 
		file = new File(file_,"SystemPlanViewer.properties");
	}
	if(folderPath != null){
    	 //make sure it exists
	     File fileFolder = new File(folderPath);
     
		   if (!fileFolder.exists()){
		      //fileFolder does not exist so create it
			    boolean createdFolder = fileFolder.mkdirs();
			    // If the folder can neither be found nor created, the file falls back to
			    // SystemPlanViewer.properties in the working directory.
			    if(!createdFolder){
				    //folder can't be created so just write to current directory
				    file = null;
			    }
		    }else if(!fileFolder.isDirectory()){
			    //path is not a directory so just write to current directory
			    file = null;
		     }
        }
		    
     if(file == null){
       file = new File("SystemPlanViewer.properties");
     }
		    
	    if (Logging.isLoggable(2)) {
			Logging.exit(Preferences.class, "GetPropsPath", file.getAbsolutePath(), 2);
		 }
	    
		// An absolute path is returned so the same file always maps to the same PrefsStore key,
		// whatever form the configured path took.
		return file.getAbsolutePath();
	}
}
