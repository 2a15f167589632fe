/*
 * Stand-in for the service framework's procedure panel showing the results of a step on an element
 * (its location and description) with a group of three radio buttons to choose what follows.
 */
package com.ibm.hwmca.fw.service.panel;

public class ResultsAnd3ButtonGroupDataBean extends TextAndRadiobuttonGroupDataBean
{
    private String location;
    private String description;
    private String results;

    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    public String getResults() { return results; }
    public void setResults(String results) { this.results = results; }
}
