package com.ibm.p2v.csdml.data;

/**
 * One entry of a plan's history: the application that wrote the plan (name, version, level,
 * description and date, the date as milliseconds since 1970 in a String), and the structure
 * validation definition (SVD) the plan follows (name, version, source version and URL).
 */
public class AuditLog
{
	private String _applicationName;
	private String _applicationVersion;
	private String _applicationLevel;
	private String _applicationDescription;
	private String _applicationDate;
	private String _structureValidationName;
	private String _structureValidationVersion;
	private String _structureValidationSourceVersion;
	private String _structureValidationURL;

	/** A new entry is dated now. */
	public AuditLog()
	{
		_applicationDate = Long.toString( java.lang.System.currentTimeMillis() );
	}

	public String getApplicationName() { return _applicationName; }
	public void setApplicationName( String name ) { _applicationName = name; }

	public String getApplicationVersion() { return _applicationVersion; }
	public void setApplicationVersion( String version ) { _applicationVersion = version; }

	public String getApplicationLevel() { return _applicationLevel; }
	public void setApplicationLevel( String level ) { _applicationLevel = level; }

	public String getApplicationDescription() { return _applicationDescription; }
	public void setApplicationDescription( String description ) { _applicationDescription = description; }

	/** @return the date of the entry in milliseconds since 1970, or null when it has none. */
	public String getApplicationDate() { return _applicationDate; }
	public void setApplicationDate( String date ) { _applicationDate = date; }

	public String getStructureValidationName() { return _structureValidationName; }
	public void setStructureValidationName( String name ) { _structureValidationName = name; }

	public String getStructureValidationVersion() { return _structureValidationVersion; }
	public void setStructureValidationVersion( String version ) { _structureValidationVersion = version; }
	public void setStructureValidationVersion( float version ) { _structureValidationVersion = Float.toString( version ); }

	public String getStructureValidationSourceVersion() { return _structureValidationSourceVersion; }
	public void setStructureValidationSourceVersion( String version ) { _structureValidationSourceVersion = version; }
	public void setStructureValidationSourceVersion( float version ) { _structureValidationSourceVersion = Float.toString( version ); }

	public String getStructureValidationURL() { return _structureValidationURL; }
	public void setStructureValidationURL( String url ) { _structureValidationURL = url; }
}
