/*
 * Keeps a list of path strings and expands them when the save list is requested. A directory
 * becomes the absolute paths of every file beneath it, an existing file becomes its absolute path,
 * and anything else is passed through as written. The list lives in the inherited _files field,
 * which each constructor creates before adding to it, so the other methods can assume it is
 * non-null. Both completion callbacks do nothing, so the returned list is all this class
 * contributes.
 */
package com.ibm.hmc.common.upgrade;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

public class SaveupgradeFile extends SaveupgradeObject
{

    /**
     * Constructor for SaveupgradeFile.
     */
    public SaveupgradeFile()
    {
        super();
        this._files = new Vector<String>();
    }

    /**
     * Constructor for SaveupgradeFile.
     */
    public SaveupgradeFile(String file)
    {
        super();
        this._files = new Vector<String>();
        this._files.addElement(file);
    }


    /**
     * Constructor for SaveupgradeFile.
     */
    public SaveupgradeFile(String[] files)
    {
        super();
        this._files = new Vector<String>();
        this._files.addAll(Arrays.asList(files));
    }

    /**
     * addFile
     * @param file
     */
    public void addFile(String file)
    {
        this._files.addElement(file);
    }

    /**
     * removeFile
     * @param file
     */
    public void removeFile(String file)
    {
        // The break stops at the first equal entry, so a path added twice is still listed once
        // afterwards.
        for(int i=0;i<_files.size();i++)
        {
            if(((String)_files.get(i)).equals(file))
            {
                _files.remove(i);
                break;
            }
        }
    }

    /**
     * getSaveupgradeList
     * 
     * @see com.ibm.hmc.common.upgrade.SaveupgradeObject#getSaveupgradeList()
     */
    public String[] getSaveupgradeList()
    {
        Vector<String> ret = new Vector<String>(_files.size());
        for (int i = 0; i < _files.size(); i++)
        {
            try
            {
                File f = new File((String)_files.get(i));
                // Directories are replaced by the files found under them and are never listed
                // themselves. Example: a directory holding a.txt and sub/b.txt, followed by a
                // missing path x, gives both files' absolute paths and then x unchanged.
                if (f.isDirectory())
                {
                    recurseDir(f, ret);
                }
                else if (f.exists())
                {
                    ret.addElement(f.getAbsolutePath());
                }
                else
                {
                    ret.addElement((String)_files.get(i));
                }

            }
            catch (Exception e)
            {
                // A path that throws while being resolved is still kept as written, so no
                // requested entry drops out of the result.
                ret.addElement((String)_files.get(i));
            }
        }
        // When nothing is collected, as with an empty list or only empty directories, the result
        // is null rather than an empty array.
        if (ret.size() == 0)
        {
            return null;
        }
        return ret.toArray(new String[ret.size()]);
    }

    /**
     * saveupgradeComplete
     * 
     * @see com.ibm.hmc.common.upgrade.SaveupgradeObject#saveupgradeComplete()
     */
    public void saveupgradeComplete()
    {
        // Nothing to do.
    }

    /**
     * restoreComplete
     * 
     * @see com.ibm.hmc.common.upgrade.SaveupgradeObject#restoreComplete()
     */
    public void restoreComplete()
    {
        // Nothing to do.
    }

    /**
     * isPattern
     * @param file
     * @return boolean
     */
    private boolean isPattern(String file)
    {

        //
        // Check for '*'.
        //
        int i = 0;
        int index;
        // A '*' or '?' is a wildcard unless a backslash comes right before it, so "a*" returns
        // true and "a\*" returns false.
        while ((index = file.indexOf('*', i)) != -1)
        {
            if (index == 0)
            {
                return true;
            }
            else if (file.charAt(index - 1) != '\\')
            {
                return true;
            }
            else
            {
                i = index + 1;
            }
        }

        //
        // Check for '?'
        //
        i = 0;
        while ((index = file.indexOf('?', i)) != -1)
        {
            if (index == 0)
            {
                return true;
            }
            else if (file.charAt(index - 1) != '\\')
            {
                return true;
            }
            else
            {
                i = index + 1;
            }
        }
        return false;

    }

    /**
    * Recurse a directory structure to find all files in the tree.
    * 
    * @param dir The directory to find all files within.
    * @param fileList The list the absolute paths of the found files are added to.
    */
    private void recurseDir(File dir, Vector fileList)
    {
        File[] files = dir.listFiles();
        // listFiles gives null when the directory cannot be read, and that directory then
        // contributes nothing to the list.
        if (files == null)
            return;
        for (int i = 0; i < files.length; i++)
        {
            if (files[i].isDirectory())
            {
                recurseDir(files[i], fileList);
            }
            else
            {
                fileList.add(files[i].getAbsolutePath());
            }
        }
    }

}
