/*
 * Stand-in for the console framework's loader of task definitions from a tower's plug-in file.
 * Each <task> element names its task in <key> and the classes of objects it may target in the
 * <class> elements of its <acceptabletype> elements (the same elements the access-control
 * mapping reads from the file); add() makes a Task of each (with no targets it needs none) and
 * puts it in the object manager's inventory, the first definition of a name winning. A file
 * that cannot be read is reported in the trace and defines nothing.
 */
package com.ibm.hwmca.fw.util;

import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.Task;
import com.ibm.hwmca.fw.ui.UIInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TaskDefinitionXML
{
    private static final String TRACE_ID = "TASKDEFT";
    private static final List<String> defined = new ArrayList<String>();

    public static void add(String fileName)
    {
        Document doc;
        try
        {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setFeature("http://xml.org/sax/features/external-general-entities", false);
            f.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            doc = f.newDocumentBuilder().parse(new File(fileName));
        }
        catch (Exception e)
        {
            Trace.trace(TRACE_ID, "TaskDefinitionXML.add(" + fileName + "): " + e);
            return;
        }
        NodeList tasks = doc.getElementsByTagName("task");
        for (int i = 0; i < tasks.getLength(); i++)
        {
            Element t = (Element) tasks.item(i);
            NodeList keys = t.getElementsByTagName("key");
            if (keys.getLength() == 0)
                continue;
            String name = keys.item(0).getTextContent().trim();
            List<String> classes = new ArrayList<String>();
            NodeList types = t.getElementsByTagName("acceptabletype");
            for (int j = 0; j < types.getLength(); j++)
            {
                NodeList cs = ((Element) types.item(j)).getElementsByTagName("class");
                for (int k = 0; k < cs.getLength(); k++)
                    classes.add(cs.item(k).getTextContent().trim());
            }
            synchronized (defined)
            {
                if (defined.contains(name))
                    continue;
                defined.add(name);
            }
            Task task = new Task(name, new UIInfo(new LocalizableText(name), new LocalizableText(name)));
            if (classes.isEmpty())
                task.setTargetRequired(false);
            else
            {
                task.setPromptForTargets(true);
                task.addPermittedObjects(classes);
            }
            ManagedObjectManager.getManagedObjectManager().add(task);
        }
    }
}
