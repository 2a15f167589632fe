// Stand-in for the panel toolkit's task manager, which shows a panel defined in AUIML and binds
// its elements to data beans. Plain: it renders nothing. It keeps each element's state the
// callers set and read (value, enabled, shown, caption, attributes, table rows and selection)
// and the listeners they register. invoke() shows the panel with its data beans as their callers
// loaded and set them, until it is disposed: there is no screen, so the panel is written on standard output (PANEL: its beans'
// getter values and the element state) and the user's lines are its input (INPUT: NAME=VALUE
// sets an element, a NAME alone is the action on it; at the end of input the panel is
// cancelled), the lines of the console's user for a task's thread, else standard input.
// fireAction() is the user's action on an element, typed() the value the user typed into one.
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
    private final Map selectedNames = new HashMap();
    private final Map notifyComplete = new HashMap();
    private final Map notifySelection = new HashMap();
    private final List actionListeners = new ArrayList();
    private final List cancelListeners = new ArrayList();
    private final Map selectionListeners = new HashMap();
    private final Map completeListeners = new HashMap();

    public UserTaskManager(String panelName, Properties properties, String title, DataBean[] dataBeans,
            Locale locale, Object imagingTechnologyManager, ClassLoader loader) throws TaskManagerException {
        this(panelName, properties, title, dataBeans, locale, null);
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
        say("PANEL   ", title + " of " + panelName + " " + describe(dataBeans) + "\n" + this);
        while (!disposed) {
            String line = com.ibm.hwmca.fw.task.TaskConnection.userLine();
            if (line == null) {
                TaskActionEvent cancel = new TaskActionEvent(this, title, "CANCEL");
                for (int i = 0; i < cancelListeners.size(); i++) {
                    ((TaskActionListener) cancelListeners.get(i)).actionPerformed(cancel);
                }
                dispose();
                break;
            }
            line = line.trim();
            int eq = line.indexOf('=');
            String name = (eq < 0 ? line : line.substring(0, eq)).trim();
            try {
                if (isOff(name)) {
                    say("INPUT   ", name + " is off (disabled or hidden)");
                } else if (eq < 0) {
                    fireAction(name);
                } else {
                    String value = line.substring(eq + 1);
                    setValue(name, value);
                    boolean set = false;
                    for (int i = 0; i < dataBeans.length && !set; i++) {
                        set = setProperty(dataBeans[i], name, value);
                    }
                    typed(name, value);
                }
            } catch (IllegalUserDataException e) {
                say("INPUT   ", "refused: " + e.getMessage()
                    + (e.getFailingElement() == null ? "" : " (" + e.getFailingElement() + ")"));
            } catch (RuntimeException e) {
                say("INPUT   ", line + " " + e);
            }
        }
    }

    /**
     * Whether the element is disabled or hidden, so the user can neither act on it nor type into
     * it (for NAMESelection: element NAME).
     */
    public boolean isOff(String element) {
        return !isEnabled(element) || !isShown(element) || element.endsWith("Selection")
            && element.length() > "Selection".length() && isOff(element.substring(0, element.length() - "Selection".length()));
    }

    private static void say(String id, String text) {
        System.out.println(id + " " + text);
    }

    /**
     * The user typed the value into the element (its bean property is set): the element's
     * input-complete listeners are told; for an element NAMESelection, the selection of NAME
     * becomes the typed rows (indexes of its rows, or their first cells' names) or element names
     * (comma-separated) and NAME's selection listeners are told.
     */
    public void typed(String element, String value) {
        List complete = (List) completeListeners.get(element);
        for (int i = 0; complete != null && i < complete.size(); i++) {
            ((TaskNotifyCompleteListener) complete.get(i)).taskCompleted(new TaskNotifyCompleteEvent(this, element, value));
        }
        if (!element.endsWith("Selection") || element.length() == "Selection".length()) {
            return;
        }
        String table = element.substring(0, element.length() - "Selection".length());
        List l = rowsOf(table);
        List indexes = new ArrayList();
        List names = new ArrayList();
        String[] items = value.trim().isEmpty() ? new String[0] : value.split(",");
        for (int i = 0; i < items.length; i++) {
            String item = items[i].trim();
            int row = -1;
            for (int r = 0; r < l.size() && row < 0; r++) {
                ItemDescriptor[] cells = (ItemDescriptor[]) l.get(r);
                if (cells != null && cells.length > 0 && item.equals(cells[0].getName())) {
                    row = r;
                }
            }
            if (row < 0 && item.matches("\\d{1,9}") && Integer.parseInt(item) < l.size()) {
                row = Integer.parseInt(item);
            }
            if (row >= 0) {
                indexes.add(Integer.valueOf(row));
            }
            names.add(item);
        }
        int[] rowsSelected = new int[indexes.size()];
        for (int i = 0; i < rowsSelected.length; i++) {
            rowsSelected[i] = ((Integer) indexes.get(i)).intValue();
        }
        setSelectedRows(table, rowsSelected);
        selectedNames.put(table, names.toArray(new String[names.size()]));
        List to = (List) selectionListeners.get(table);
        for (int i = 0; to != null && i < to.size(); i++) {
            ((TaskSelectionListener) to.get(i)).selectionChanged(new TaskSelectionEvent(this, table));
        }
    }

    /**
     * Sets the bean's property of that name (setNAME, any case) to the typed value (a list as
     * comma-separated values); false when the bean has no such property.
     */
    public static boolean setProperty(Object bean, String property, String value) {
        java.lang.reflect.Method setter = setter(bean, property);
        if (setter == null) {
            return false;
        }
        try {
            setter.invoke(bean, new Object[] {value(setter.getParameterTypes()[0], value)});
            return true;
        } catch (java.lang.reflect.InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalArgumentException(setter.toString(), e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(setter.toString(), e);
        }
    }

    /** The bean's setter of the property (setNAME, any case; the String one if there are several), or null. */
    public static java.lang.reflect.Method setter(Object bean, String property) {
        java.lang.reflect.Method setter = null;
        java.lang.reflect.Method[] ms = bean.getClass().getMethods();
        for (int i = 0; i < ms.length; i++) {
            if (ms[i].getName().equalsIgnoreCase("set" + property) && ms[i].getParameterTypes().length == 1
                && (setter == null || ms[i].getParameterTypes()[0] == String.class)) {
                setter = ms[i];
            }
        }
        return setter;
    }

    /** The value typed for a property of the type. */
    private static Object value(Class type, String text) {
        if (type.isArray()) {
            String[] items = text.isEmpty() ? new String[0] : text.split(",");
            Object a = java.lang.reflect.Array.newInstance(type.getComponentType(), items.length);
            for (int i = 0; i < items.length; i++) {
                java.lang.reflect.Array.set(a, i, value(type.getComponentType(), items[i].trim()));
            }
            return a;
        }
        if (type == String.class || type == Object.class) {
            return text;
        }
        if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(text.trim());
        }
        if (type == int.class || type == Integer.class) {
            return Integer.valueOf(text.trim());
        }
        if (type == long.class || type == Long.class) {
            return Long.valueOf(text.trim());
        }
        if (type == short.class || type == Short.class) {
            return Short.valueOf(text.trim());
        }
        if (type == double.class || type == Double.class) {
            return Double.valueOf(text.trim());
        }
        if (type == float.class || type == Float.class) {
            return Float.valueOf(text.trim());
        }
        throw new IllegalArgumentException("no value of " + type.getName() + " can be typed");
    }

    /** What the beans give their panel's elements: the values of their own getters. */
    private static String describe(DataBean[] beans) {
        if (beans.length == 0) {
            return "no bean";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < beans.length; i++) {
            sb.append(i == 0 ? "" : "\n").append(describe(beans[i]));
        }
        return sb.toString();
    }

    /**
     * What the bean gives its panel's elements: the values of its own public getters (not those
     * of the framework's panel bean it may extend).
     */
    public static String describe(DataBean bean) {
        if (bean == null) {
            return "no bean";
        }
        java.util.TreeMap values = new java.util.TreeMap();
        for (Class c = bean.getClass(); c != null && c != Object.class
            && !c.getName().equals("com.ibm.hwmca.fw.tasklet.PanelBean"); c = c.getSuperclass()) {
            java.lang.reflect.Method[] ms = c.getDeclaredMethods();
            for (int i = 0; i < ms.length; i++) {
                java.lang.reflect.Method mt = ms[i];
                String n = mt.getName();
                if (!java.lang.reflect.Modifier.isPublic(mt.getModifiers()) || java.lang.reflect.Modifier.isStatic(mt.getModifiers())
                    || mt.getParameterTypes().length != 0 || mt.getReturnType() == void.class
                    || !(n.startsWith("get") || n.startsWith("is")) || values.containsKey(n)) {
                    continue;
                }
                Object v;
                try {
                    v = mt.invoke(bean);
                } catch (Exception e) {
                    v = "(" + (e.getCause() != null ? e.getCause() : e) + ")";
                }
                if (v instanceof Object[]) {
                    v = java.util.Arrays.deepToString((Object[]) v);
                } else if (v != null && v.getClass().isArray()) {
                    StringBuilder a = new StringBuilder("[");
                    for (int j = 0; j < java.lang.reflect.Array.getLength(v); j++) {
                        a.append(j == 0 ? "" : ", ").append(java.lang.reflect.Array.get(v, j));
                    }
                    v = a.append(']').toString();
                }
                values.put(n, v);
            }
        }
        StringBuilder sb = new StringBuilder(bean.getClass().getName());
        for (java.util.Iterator i = values.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            sb.append("\n  ").append(e.getKey()).append("() = ").append(e.getValue());
        }
        return sb.toString();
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
        return sel == null ? new int[0] : sel.clone();
    }

    public void setSelectedRows(String table, int[] selected) {
        selections.put(table, selected == null ? null : selected.clone());
        selectedNames.remove(table);
    }

    /** The names of the selected rows' first cells; of an element without rows (a radio group), the names the user typed. */
    public String[] getSelectedElementNames(String table) {
        if (rowsOf(table).isEmpty() && selectedNames.containsKey(table)) {
            return ((String[]) selectedNames.get(table)).clone();
        }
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
        listeners(selectionListeners, element).add(listener);
    }

    public void addTaskNotifyCompleteListener(TaskNotifyCompleteListener listener, String element) {
        listeners(completeListeners, element).add(listener);
    }

    private static List listeners(Map of, String element) {
        List l = (List) of.get(element);
        if (l == null) {
            l = new ArrayList();
            of.put(element, l);
        }
        return l;
    }
}
