// Stand-in for the panel toolkit's descriptor of one cell of a table or list: name and title.
package com.ibm.ui.framework;

public class ItemDescriptor extends AbstractDescriptor {
    public ItemDescriptor() {
        super(null, null);
    }

    public ItemDescriptor(String name, String title) {
        super(name, title);
    }

    public ItemDescriptor(String name, String title, String imageSrc) {
        super(name, title);
        setImageSrc(imageSrc);
    }
}
