// Stand-in for the panel toolkit's base descriptor: an element's name, display title, image and
// the caller's own object behind it.
package com.ibm.ui.framework;

public abstract class AbstractDescriptor {
    private String name;
    private String title;
    private String imageSrc;
    private Object userObject;

    protected AbstractDescriptor(String name, String title) {
        this.name = name;
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    public Object getUserObject() {
        return userObject;
    }

    public void setUserObject(Object userObject) {
        this.userObject = userObject;
    }

    public String toString() {
        return title;
    }
}
