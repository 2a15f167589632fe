package com.ibm.hsc.ccfw.pa.event;

import com.ibm.hsc.common.util.CommandMonitor;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.pa.persist.PersistenceNotInitializedException;
import com.ibm.hwmca.fw.pa.persist.ProblemPersistenceException;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.util.CommonXMLParser;
import com.ibm.hwmca.fw.util.MalformedXMLException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.p.sa.ServiceAgentUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;

/* ****************************************************************************************************** */
/*                                                                                                        */
/* Name:        PIProblemNotifyScriptListener.java                                                        */
/*                                                                                                        */
/* Description: Runs configurable scripts in response to PIProblem related PropertyChangeEvents            */
/*                                                                                                        */
/*                                                                                                        */
/* ****************************************************************************************************** */

public class PIProblemNotifyScriptListener
                implements PropertyChangeListener {

    private static final String TRACE_MASKT = "PPANSLIT";
    private static final String TRACE_MASKF = "PPANSLIF";
    private static final String TRACE_MASKD = "PPANSLID";

    private static final String version     = "V.8.09.05";



    /**
     * Attribute names read from each notify_script element; an entry is kept only when all three
     * are present.
     */
    private static final String ATTRIBUTE_NAME   = "name";

    private static final String ATTRIBUTE_TYPE   = "type";

    private static final String ATTRIBUTE_FORMAT = "format";

    /**
     * The three accepted type values; they pick the script list in Scripts and, in propertyChange,
     * are mapped from the ProblemManager property names.
     */
    private static final String ATTRIBUTE_VALUE_OPEN   = "open";

    private static final String ATTRIBUTE_VALUE_CLOSE  = "close";

    private static final String ATTRIBUTE_VALUE_CHANGE = "change";

    private static final String ELEMENT_NAME_SCRIPT    = "notify_script";

    private static final String DFC_OEM_PROBLEM_DIR = "oemproblemdir";

    private static final String DFC_PA_CONFIG_DIR = "paconfig";

    /**
     * Cached directory for description files, filled lazily by getProblemFileDir and shared by all
     * instances because it is static.
     */
    private static String PROBLEM_FILE_DIR =  null;

    private static final String CONFIG_FILE_PREFIX = "notify_script";

    private static final String CONFIG_FILE_SUFFIX = ".xml";

    private static final int MAX_WORKER_IDLE = 1800 * 1000; // 30 minutes

    /**
     * Cap on pending invocations; queueInvocation throws once this many are waiting, and
     * propertyChange swallows that, so the event gets no scripts.
     */
    private static final int MAX_QUEUE_LOAD =  300;




    private static final class Script {
        public String scriptName = null;
        public String type       = null;
        public String format     = null;

        public Script(String scriptName, String type, String format) {
            this.scriptName = scriptName;
            this.type       = type;
            this.format     = format;
        }

        public String toString(){
            return "[Script: scriptName(" + scriptName + ") type(" + type + ") format(" + format + ")]";
        }
    }

    /**
     * Holds the configured scripts in three lists by type; addScript is reached only from the
     * constructor's parsing, so iterators later handed to the worker see lists that no longer
     * change.
     */
    private static final class Scripts {

        private ArrayList openScripts = new ArrayList();
        private ArrayList closeScripts = new ArrayList();
        private ArrayList changeScripts = new ArrayList();

        public void addScript(String scriptName, String type, String format) {
            Script script = new Script(scriptName, type, format);
            // A type other than open, close or change is dropped silently, so type="opened" leaves
            // that script unused.
            if (type.equals(ATTRIBUTE_VALUE_OPEN))
                openScripts.add(script);
            else
            if (type.equals(ATTRIBUTE_VALUE_CLOSE))
                closeScripts.add(script);
            else
            if (type.equals(ATTRIBUTE_VALUE_CHANGE))
                changeScripts.add(script);
        }

        /**
         * Returns a new iterator over the list for the type, or null if the type is not one of the
         * three values.
         */
        public Iterator getScripts(String type) {
            Iterator iter = null;
            if (type.equals(ATTRIBUTE_VALUE_OPEN))
                iter = openScripts.iterator();
            else
            if (type.equals(ATTRIBUTE_VALUE_CLOSE))
                iter = closeScripts.iterator();
            else
            if (type.equals(ATTRIBUTE_VALUE_CHANGE))
                iter = changeScripts.iterator();
            return iter;
        }

        /**
         * The constructor uses this to decide which ProblemManager properties to listen on.
         */
        public boolean isScriptPresent(String type) {
            return getScripts(type).hasNext();
        }
    }

    /**
     * Pairs the scripts to run with the description file they receive; the worker walks the
     * iterator once and then deletes the file.
     */
    private static final class ScriptInvocation {
        public Iterator scripts = null;
        public String inputFileName = null;

        public ScriptInvocation(Iterator scripts, String inputFileName) {
            this.scripts = scripts;
            this.inputFileName = inputFileName;
        }
    }

    private static final class NotifyScriptParser extends CommonXMLParser {

        private NotifyScriptParser()
            throws SAXNotRecognizedException, SAXNotSupportedException {
            super();
            Trace.trace(TRACE_MASKT,"<> NotifyScriptParser.c-tor");
        }

        /**
         * Parsing completes before any entry is added, so a file that fails to read or parse
         * contributes no scripts; the failure surfaces as MalformedXMLException, which the
         * constructor ignores so the other files still load.
         */
        static void parseXML(File file, Scripts scripts) throws MalformedXMLException {

            Trace.trace(TRACE_MASKT, "-> NotifyScriptParser.parseXML(" + file + ")");

            try {

                NotifyScriptParser parser = new NotifyScriptParser();

                parser.parse(new InputSource(new FileInputStream(file)));

                // getElementsByTagName matches at any depth, so notify_script elements need not be
                // direct children of the root.
                NodeList nodelist = parser.getDocument().getElementsByTagName(ELEMENT_NAME_SCRIPT);

                int ss = nodelist.getLength();

                for (int scriptCnt = 0; scriptCnt < ss; scriptCnt++) {
                    Node notifyScriptNode = nodelist.item(scriptCnt);
                    NamedNodeMap attributesNNM = notifyScriptNode.getAttributes();

                    if (attributesNNM != null) {
                        final int s = attributesNNM.getLength();

                        String scriptName = null;
                        String type       = null;
                        String format     = null;

                        // Attribute order does not matter and unrecognised attributes are ignored.
                        for (int i = 0; i < s; i++) {
                            Node node = attributesNNM.item(i);
                            if (node == null)
                                continue;
                            String name = node.getNodeName();
                            if (name.equals(ATTRIBUTE_NAME))
                                scriptName = node.getNodeValue();
                            else
                            if (name.equals(ATTRIBUTE_TYPE))
                                type = node.getNodeValue();
                            else
                            if (name.equals(ATTRIBUTE_FORMAT))
                                format = node.getNodeValue();
                        }

                        // For example an element with name="/x/run.sh" and type="open" but no
                        // format attribute is skipped.
                        if (scriptName != null && type != null && format != null)
                            scripts.addScript(scriptName, type, format);
                    }
                }
            }
            catch (IOException e) {
                throw new MalformedXMLException("IOException reading file");
            }
            catch (SAXParseException e) {
                throw new MalformedXMLException("SaxParseException!: " + CommonXMLParser.where(e));
            }
            catch (SAXException e) {
                throw new MalformedXMLException("SaxException!: " + e);
            }

            Trace.trace(TRACE_MASKT, "<- NotifyScriptParser.parseXML(" + file + ")");

        }
    }

    /**
     * Accepts names such as notify_script.xml or notify_script_local.xml; the directory argument
     * is not consulted.
     */
    private static final class ConfigFileFilter implements FilenameFilter {
        public boolean accept(File dir, String name) {
            return name.startsWith(CONFIG_FILE_PREFIX) &&
                   name.endsWith(CONFIG_FILE_SUFFIX);
        }
    }

    private Scripts scripts = new Scripts();

    /**
     * Pending ScriptInvocations, oldest first; read and written only under queueLock, together
     * with workerThread.
     */
    private ArrayList queue = new ArrayList();

    private Object queueLock = new Object();

    /**
     * Null while no worker runs; set in queueInvocation and cleared by the worker itself under
     * queueLock when it goes idle.
     */
    private RunScriptWorkerThread workerThread = null;

    private class RunScriptWorkerThread extends Thread {
        public void run() {
            while (true) {
                try {
                    ScriptInvocation invocation = null;

                    synchronized (queueLock) {
                        long waitTime = MAX_WORKER_IDLE;
                        long currTime;
                        // The remaining wait shrinks by the time actually spent, so a spurious
                        // wakeup or interrupt does not restart the idle period: waking after 10
                        // minutes with an empty queue leaves about 20 minutes. The waitTime > 0
                        // test matters too, since wait(0) would block with no timeout.
                        for (;queue.isEmpty() && waitTime > 0; waitTime -= (System.currentTimeMillis() - currTime)) {
                            currTime = System.currentTimeMillis();
                            try {
                                queueLock.wait(waitTime);
                            }
                            catch (InterruptedException e) {
                                ;
                            }
                        }

                        // Clearing workerThread while still holding queueLock means any later
                        // queueInvocation sees null and starts a fresh worker, so no queued item
                        // is left without one.
                        if (queue.isEmpty()) {
                            workerThread = null;
                            break;
                        }
                        else {
                            invocation = (ScriptInvocation)queue.remove(0);
                        }
                    }

                    // Scripts run outside the lock, so events can keep queuing while a script
                    // executes.
                    final Iterator s = invocation.scripts;
                    final String f = invocation.inputFileName;

                    while (s.hasNext()) {
                        Script script = (Script)s.next();
                        try {
                            // The command is the script path, " -f ", then the description file,
                            // for example "/x/run.sh -f <dir>close.42.<millis>.dat";
                            // Runtime.exec(String) splits it at whitespace into arguments.
                            Process p = Runtime.getRuntime().exec(script.scriptName + " -f " + f);
                            // Both output streams are handed off before waitFor; a child writing
                            // to a pipe nobody reads can block once the pipe buffer fills.
                            CommandMonitor.drain(p.getInputStream(), null);
                            CommandMonitor.drain(p.getErrorStream(), null);
                            boolean finished = false;
                            int i = -1;

                            // waitFor is retried after interrupts, so the next script for this
                            // invocation never starts while this one is still running.
                            while (!finished) {
                                try {
                                    i = p.waitFor();
                                    finished = true;
                                }
                                catch (InterruptedException e) {
                                    ;
                                }
                            }
                        }
                        catch (IOException e) {
                            // A script that cannot be started is skipped; the remaining scripts
                            // still run and the file is still deleted.
                            ;
                        }
                    }

                    //
                    //  Clean up - delete the input file
                    //
                    new File(f).delete();
                }
                catch (Throwable e) {
                    // ThreadDeath is rethrown so a stopped thread really ends; any other failure
                    // only abandons the current invocation and the loop goes on.
                    if (e instanceof ThreadDeath)
                        throw (ThreadDeath)e;
                    else {
                        continue;
                    }
                }
            }
        }
    }


    /**
     * Loads the script configuration and subscribes to ProblemManager; with no scripts at all the
     * listener is never registered and receives no events.
     */
    public PIProblemNotifyScriptListener() {
        Trace.trace(TRACE_MASKT, "--> PIProblemNotifyScriptListener.ctor");
        String configDirName = null;
        
        try {
            // If the configuration directory cannot be resolved, configDirName stays null and no
            // scripts load.
            configDirName = BaseFileControl.getFilePath(DFC_PA_CONFIG_DIR);
        } catch (HException e) {
            ;
        }
        
        if (configDirName != null) {
            File dir = new File(configDirName);
            // listFiles returns null when the path is not a readable directory, which the null
            // check below handles.
            File[] files = dir.listFiles(new ConfigFileFilter());
            
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    try {
                        NotifyScriptParser.parseXML(files[i], scripts);
                    }
                    catch (MalformedXMLException e) {
                        ;
                    }
                }
            }
        }
         
        try {
            ProblemManager problemManager = ProblemManager.getProblemManager();
            
            // Failing to obtain the ProblemManager leaves this listener unregistered without any
            // error reaching the caller.
            if (scripts.isScriptPresent(ATTRIBUTE_VALUE_OPEN))
                problemManager.addPropertyChangeListener("ProblemOpenProperty", this);
            
            if (scripts.isScriptPresent(ATTRIBUTE_VALUE_CLOSE))
                problemManager.addPropertyChangeListener("ProblemCloseProperty", this);
            
            if (scripts.isScriptPresent(ATTRIBUTE_VALUE_CHANGE))
                problemManager.addPropertyChangeListener("ProblemChangedProperty", this);
        }
        catch (PersistenceNotInitializedException e) {
            ;
        }
        catch (ProblemPersistenceException e) {
            ;
        }

        Trace.trace(TRACE_MASKT, "<-- PIProblemNotifyScriptListener.ctor");
    }

    public void propertyChange(PropertyChangeEvent evt) {
        Trace.trace(TRACE_MASKT, "--> PIProblemNotifyScriptListener.propertyChange() " + version);

        try {
            String property = evt.getPropertyName();

            // The problem is taken from the event's old value; events whose old value is not a
            // PIProblem, or whose property is none of the three, do nothing.
            if (evt.getOldValue() instanceof PIProblem) {
                PIProblem problem = (PIProblem)evt.getOldValue();
                String type = null;
                if ("ProblemOpenProperty".equals(property))
                    type = ATTRIBUTE_VALUE_OPEN;
                else
                if ("ProblemCloseProperty".equals(property))
                    type = ATTRIBUTE_VALUE_CLOSE;
                else
                if ("ProblemChangedProperty".equals(property))
                    type = ATTRIBUTE_VALUE_CHANGE;

                // The name joins directory, type, problem number and current milliseconds, for
                // example "<dir>open.42.<millis>.dat", so two events for one problem and type get
                // different files unless they fall in the same millisecond.
                if (type != null) {
                    //
                    //  Want to create a unique file name for the problem info
                    String inputFileName = getProblemFileDir() +
                                            type + "." +
                                            problem.getProblemNumber() + "." +
                                            Long.toString(System.currentTimeMillis()) + ".dat";

                    // The file must exist before queueing because the worker passes its path to
                    // the scripts and deletes it afterwards.
                    ServiceAgentUtils.buildProblemDescriptionFile(problem, inputFileName, type);
                    // Each event gets its own iterator from getScripts, so several queued
                    // invocations of the same type do not interfere.
                    queueInvocation(new ScriptInvocation(scripts.getScripts(type), inputFileName));
                }
            }
        }
        catch (Exception e) {
            // Every failure, including a full queue, is swallowed so the notification returns
            // normally to ProblemManager.
            ;
        }

        Trace.trace(TRACE_MASKT, "<-- PIProblemNotifyScriptListener.propertyChange()");
    }

    /**
     * The returned path is concatenated directly with the file name, which is why the fallback
     * ends with a separator; once a non-null value is stored, the lookup is not repeated.
     */
    private String getProblemFileDir() {
        if (PROBLEM_FILE_DIR != null)
            return PROBLEM_FILE_DIR ;
        else {
            try {
                PROBLEM_FILE_DIR = BaseFileControl.getFilePath(DFC_OEM_PROBLEM_DIR);
            }
            catch (HException e) {
                PROBLEM_FILE_DIR = "/opt/ccfw/data/oemproblem/";
            }

            return PROBLEM_FILE_DIR ;
        }
    }

    /**
     * The worker is started before the capacity check, and notifyAll wakes it from its idle wait
     * once the new invocation is on the queue.
     */
    private void queueInvocation(ScriptInvocation invocation) throws HException {
        synchronized (queueLock) {
            if (workerThread == null) {
                workerThread = new RunScriptWorkerThread();
                workerThread.setDaemon(true);
                workerThread.setName("RunScriptWorkerThread for PIProblemNotifyScriptListener");
                workerThread.start();
            }

            if (queue.size() >= MAX_QUEUE_LOAD) {
                throw new HException("Script invocation queue full");
            }
            else {
                queue.add(invocation);
                queueLock.notifyAll();
            }
        }
    }
}
