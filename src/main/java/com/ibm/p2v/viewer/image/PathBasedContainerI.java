package com.ibm.p2v.viewer.image;

/**
 * Gives the path, relative to the web application, of the image with the given index for the
 * calling application's image set.
 */
public interface PathBasedContainerI
{
    public String getPath(int img_i) throws Exception;
}
