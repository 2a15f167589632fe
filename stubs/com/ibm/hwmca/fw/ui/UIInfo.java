/*
 * Stand-in for the console framework's UI information of an object or task: its name and
 * caption texts, image, object type name and the UI actions offered on it.
 */
package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.ArrayList;
import java.util.List;

public class UIInfo implements java.io.Serializable
{
    private LocalizableText name;
    private LocalizableText caption;
    private String imageURL;
    private String helpURL;
    private LocalizableText objectTypeName;
    private final List<DisplayChildrenUIAction> actions = new ArrayList<DisplayChildrenUIAction>();

    public UIInfo(LocalizableText name, LocalizableText caption)
    {
        this.name = name;
        this.caption = caption;
    }

    public UIInfo(LocalizableText name, LocalizableText caption, String imageURL)
    {
        this(name, caption);
        this.imageURL = imageURL;
    }

    public UIInfo(LocalizableText name, LocalizableText caption, String imageURL, String helpURL, LocalizableText objectTypeName)
    {
        this(name, caption, imageURL);
        this.helpURL = helpURL;
        this.objectTypeName = objectTypeName;
    }

    public String getName() { return name == null ? null : name.toString(); }
    public String getCaption() { return caption == null ? null : caption.toString(); }
    public LocalizableText getUnlocalizedCaption() { return caption; }

    public void setImageURL(String imageURL) { this.imageURL = imageURL; }

    public LocalizableText getObjectTypeName() { return objectTypeName; }
    public void setObjectTypeName(LocalizableText objectTypeName) { this.objectTypeName = objectTypeName; }

    public void addUIAction(DisplayChildrenUIAction action) { actions.add(action); }
}
