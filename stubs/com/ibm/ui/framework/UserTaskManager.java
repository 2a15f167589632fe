// Stand-in for the panel toolkit's task manager, which shows a panel defined in AUIML and binds
// its elements to data beans. Plain: it renders nothing. It keeps each element's state the
// callers set and read (value, enabled, shown, caption, attributes, table rows and selection)
// and the listeners they register; invoke() loads the data beans as a panel does when it opens;
// fireAction() is the user's action on an element.
package com.ibm.ui.framework;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public class UserTaskManager {
    private final String panelName;
    private final Properties properties;
    private final String title;
    private final DataBean[] dataBeans;
    private final Locale locale;
    private final UserTaskManager parent;
    private StateMachine stateMachine;
    private boolean disposed;

    private final Map values = new HashMap();
    private final Map enabled = new HashMap();
    private final Map shown = new HashMap();
    private final Map captions = new HashMap();
    private final Map attributes = new HashMap();
    private final Map readOnly = new HashMap();
    private final Map mandatory = new HashMap();
    private final Map selected = new HashMap();
    private final Map captionImages = new HashMap();
    private final Map rows = new HashMap();
    private final Map selections = new HashMap();
    private final Map notifyComplete = new HashMap();
    private final Map notifySelection = new HashMap();
    private final List actionListeners = new ArrayList();
    private final List cancelListeners = new ArrayList();
    private final Map selectionListeners = new HashMap();
    private final Map completeListeners = new HashMap();

    public UserTaskManager(String panelName, Properties properties, String title, DataBean[] dataBeans,
            Locale locale, Object imagingTechnologyManager, ClassLoader loader) throws TaskManagerException {
        this(panelName, properties, title, dataBeans, locale, (UserTaskManager) null);
    }

    public UserTaskManager(String panelName, Properties properties, String title, DataBean[] dataBeans,
            Locale locale, UserTaskManager parent, ClassLoader loader) throws TaskManagerException {
        this(panelName, properties, title, dataBeans, locale, parent);
    }

    /** A panel whose AUIML definition is read from source. */
    public UserTaskManager(Reader source, String sourceName, Properties properties, String panelName,
            DataBean[] dataBeans, Locale locale, UserTaskManager parent) throws TaskManagerException {
        this(panelName, properties, panelName, dataBeans, locale, parent);
    }

    private UserTaskManager(String panelName, Properties properties, String title, DataBean[] dataBeans,
            Locale locale, UserTaskManager parent) {
        this.panelName = panelName;
        this.properties = properties == null ? new Properties() : properties;
        this.title = title;
        this.dataBeans = dataBeans == null ? new DataBean[0] : dataBeans;
        this.locale = locale != null ? locale : parent != null ? parent.getLocale() : Locale.getDefault();
        this.parent = parent;
    }

    public String getPanelName() {
        return panelName;
    }

    public String getTitle() {
        return title;
    }

    public Locale getLocale() {
        return locale;
    }

    public UserTaskManager getParent() {
        return parent;
    }

    public DataBean[] getDataObjects() {
        return dataBeans;
    }

    public void invoke() throws TaskManagerException {
        if (disposed) {
            throw new TaskManagerException("task manager " + panelName + " is disposed");
        }
        for (int i = 0; i < dataBeans.length; i++) {
            dataBeans[i].load();
        }
    }

    public void dispose() {
        disposed = true;
    }

    public boolean isDisposed() {
        return disposed;
    }

    public StateMachine getStateMachine() {
        return stateMachine;
    }

    public void setStateMachine(StateMachine stateMachine) {
        this.stateMachine = stateMachine;
    }

    // element state

    public String getValue(String element) {
        return (String) values.get(element);
    }

    public void setValue(String element, String value) {
        values.put(element, value);
    }

    public boolean isEnabled(String element) {
        return !Boolean.FALSE.equals(enabled.get(element));
    }

    public void setEnabled(String element, boolean on) {
        enabled.put(element, Boolean.valueOf(on));
    }

    public boolean isShown(String element) {
        return !Boolean.FALSE.equals(shown.get(element));
    }

    public void setShown(String element, boolean on) {
        shown.put(element, Boolean.valueOf(on));
    }

    public void setCaptionText(String element, String text) {
        captions.put(element, text);
    }

    public void setCaptionImageSrc(String element, String imageSource) {
        captionImages.put(element, imageSource);
    }

    public void setReadOnly(String element, boolean on) {
        readOnly.put(element, Boolean.valueOf(on));
    }

    public void setMandatory(String element, boolean on) {
        mandatory.put(element, Boolean.valueOf(on));
    }

    /** Checks or unchecks a check box or radio button. */
    public void setSelected(String element, boolean on) {
        selected.put(element, Boolean.valueOf(on));
    }

    public String getAttribute(String element, int attribute) {
        return (String) attributes.get(element + "#" + attribute);
    }

    public void setAttribute(String element, int attribute, String value) {
        attributes.put(element + "#" + attribute, value);
    }

    public void setNotifyComplete(String element, boolean on) {
        notifyComplete.put(element, Boolean.valueOf(on));
    }

    public void setNotifySelection(String element, boolean on) {
        notifySelection.put(element, Boolean.valueOf(on));
    }

    /** Elements are bound to the data beans, which the callers update directly: nothing to copy. */
    public void refreshElement(String element) {
    }

    public void refreshContainer(String container) {
    }

    public void refreshAllElements() {
    }

    public void storeElement(String element) {
    }

    /** The beans hold the elements' values already: each verifies them (IllegalUserDataException). */
    public void storeAllElements() {
        for (int i = 0; i < dataBeans.length; i++) {
            dataBeans[i].verifyChanges();
        }
    }

    public void ensureIndexIsVisible(String element, int index) {
    }

    // tables

    private List rowsOf(String table) {
        List l = (List) rows.get(table);
        if (l == null) {
            l = new ArrayList();
            rows.put(table, l);
        }
        return l;
    }

    public void addRow(String table, int index, ItemDescriptor[] row) {
        List l = rowsOf(table);
        l.add(index < 0 || index > l.size() ? l.size() : index, row);
    }

    public ItemDescriptor[] getRow(String table, int index) {
        return (ItemDescriptor[]) rowsOf(table).get(index);
    }

    public void setRow(String table, int index, ItemDescriptor[] row) {
        rowsOf(table).set(index, row);
    }

    public void removeRow(String table, int index) {
        rowsOf(table).remove(index);
    }

    public int[] getSelectedRows(String table) {
        int[] sel = (int[]) selections.get(table);
        return sel == null ? new int[0] : (int[]) sel.clone();
    }

    public void setSelectedRows(String table, int[] selected) {
        selections.put(table, selected == null ? null : selected.clone());
    }

    /** The names of the selected rows' first cells. */
    public String[] getSelectedElementNames(String table) {
        int[] sel = getSelectedRows(table);
        List l = rowsOf(table);
        String[] names = new String[sel.length];
        for (int i = 0; i < sel.length; i++) {
            ItemDescriptor[] row = sel[i] < l.size() ? (ItemDescriptor[]) l.get(sel[i]) : null;
            names[i] = row == null || row.length == 0 ? null : row[0].getName();
        }
        return names;
    }

    /** The first cells of the selected rows (entries) of a table, list or drop-down. */
    public AbstractDescriptor[] getSelectedElements(String element) {
        int[] sel = getSelectedRows(element);
        List l = rowsOf(element);
        List out = new ArrayList();
        for (int i = 0; i < sel.length; i++) {
            ItemDescriptor[] row = sel[i] < l.size() ? (ItemDescriptor[]) l.get(sel[i]) : null;
            if (row != null && row.length > 0)
                out.add(row[0]);
        }
        return (AbstractDescriptor[]) out.toArray(new AbstractDescriptor[out.size()]);
    }

    /** The panel's element state as its callers set it: values, states, captions and table rows. */
    public String toString() {
        StringBuilder sb = new StringBuilder(String.valueOf(panelName));
        append(sb, "value", values);
        append(sb, "enabled", enabled);
        append(sb, "shown", shown);
        append(sb, "readOnly", readOnly);
        append(sb, "mandatory", mandatory);
        append(sb, "selected", selected);
        append(sb, "caption", captions);
        for (java.util.Iterator i = new java.util.TreeMap(rows).entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            List l = (List) e.getValue();
            sb.append("\n  rows ").append(e.getKey()).append(':');
            for (int r = 0; r < l.size(); r++) {
                ItemDescriptor[] row = (ItemDescriptor[]) l.get(r);
                sb.append("\n    ");
                for (int c = 0; row != null && c < row.length; c++)
                    sb.append(c == 0 ? "" : " | ").append(row[c] == null ? "" : row[c].getTitle());
            }
        }
        return sb.toString();
    }

    private static void append(StringBuilder sb, String what, Map m) {
        for (java.util.Iterator i = new java.util.TreeMap(m).entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            sb.append("\n  ").append(what).append(' ').append(e.getKey()).append(" = ").append(e.getValue());
        }
    }

    // listeners

    /**
     * The user acts on an element (a button, a menu item): the action event, its command the
     * element's name, goes to the task action listeners and the data beans that take actions.
     */
    public void fireAction(String element) {
        TaskActionEvent event = new TaskActionEvent(this, element, element);
        List to = new ArrayList(actionListeners);
        for (int i = 0; i < dataBeans.length; i++) {
            if (dataBeans[i] instanceof TaskActionListener && !to.contains(dataBeans[i])) {
                to.add(dataBeans[i]);
            }
        }
        for (int i = 0; i < to.size(); i++) {
            ((TaskActionListener) to.get(i)).actionPerformed(event);
        }
    }

    public void addTaskActionListener(TaskActionListener listener) {
        actionListeners.add(listener);
    }

    public void addCancelListener(TaskActionListener listener) {
        cancelListeners.add(listener);
    }

    public void addTaskSelectionListener(TaskSelectionListener listener, String element) {
        selectionListeners.put(element, listener);
    }

    public void addTaskNotifyCompleteListener(TaskNotifyCompleteListener listener, String element) {
        completeListeners.put(element, listener);
    }
}
