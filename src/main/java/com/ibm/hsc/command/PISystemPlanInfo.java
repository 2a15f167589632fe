package com.ibm.hsc.command;

import java.io.Serializable;

/**
 * Stores the descriptive information of a system plan.
 * 
 */

public final class PISystemPlanInfo implements Serializable
{
    /**
     * Plan's name
     */
    private String name_;
    /**
     * Plan's date
     */
    private String date_;
    /**
     * Plan's description
     */
    private String description_;
    /**
     * Keys identifying the source for the plan 
     */
    private String source_;
    /**
     * String representation of the version 
     */
    private String version_;
    
    
    
    /**
     * Constructor
     * 
     * @param name The plan's name
     * @param date The plan date
     * @param description The plan's description
     * @param source Keys identifying the source for the plan
     * @param version String representation of the version
     */
    public PISystemPlanInfo(String name, String date, String description, String source, String version)
    {
        // The values are stored as given, without validation, so any of them may be null and the
        // getters then return null.
        name_ = name;
        date_ = date;
        description_ = description;
        source_ = source;
        version_ = version;
    }
    
    /**
     * @return the name of the plan
     */
    public String getName()
    {
        return name_;
    }
    
    /**
     * @return the date of the plan
     */
    public String getDate()
    {
        return date_;
    }
    
    /**
     * @return the description of the plan
     */
    public String getDescription()
    {
        return description_;
    }
    
    /**
     * @return keys identifying the source for the plan
     */
    public String getSource()
    {
        return source_;
    }
    
    /**
     * @return the version of the plan
     */
    public String getVersion()
    {
        return version_;
    }
}
