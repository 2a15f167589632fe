package com.ibm.hsc.cim.provider.pi.vios;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A two level map of the rows a VIOS command returns: each row is kept under its key (the first
 * column of the command output, e.g. the device name) and holds the row's fields by column name.
 * Rows keep the order in which they were added. The map travels inside a VIOSCommandResponse, so
 * it and the values put in it must be serializable.
 */
public class VIOS2DHashMap implements Serializable {

    private static final long serialVersionUID = 1L;

    private LinkedHashMap<String, HashMap> rows = new LinkedHashMap<String, HashMap>();

    public VIOS2DHashMap() {
    }

    /**
     * Sets one field of a row, creating the row if it is not there yet.
     */
    public void put(String key, String field, Object value) {
        HashMap row = rows.get(key);
        if (row == null) {
            row = new HashMap();
            rows.put(key, row);
        }
        row.put(field, value);
    }

    /**
     * One field of a row, or null when the row or the field is not there.
     */
    public Object get(String key, String field) {
        HashMap row = rows.get(key);
        if (row == null) {
            return null;
        }
        return row.get(field);
    }

    /**
     * All the fields of a row, or null when there is no such row.
     */
    public HashMap getAll(String key) {
        return rows.get(key);
    }

    /**
     * Puts a whole row under the key, in place of any row there.
     */
    public void insert(String key, HashMap row) {
        rows.put(key, row);
    }

    /**
     * Puts a whole row under the key. With replace false the fields are added to the row already
     * there (fields it already has keep their values); with no row there yet a copy is put.
     */
    public void insert(String key, HashMap row, boolean replace) {
        HashMap current = rows.get(key);
        if (replace || current == null) {
            rows.put(key, replace ? row : new HashMap(row));
            return;
        }
        addFields(current, row, false);
    }

    /**
     * The first row. The row stays in the map, so a second call gives the same row again. Null
     * when the map is empty.
     */
    public HashMap pop() {
        Iterator<HashMap> it = rows.values().iterator();
        return it.hasNext() ? it.next() : null;
    }

    /**
     * The number of rows.
     */
    public int getLength() {
        return rows.size();
    }

    public boolean isEmpty() {
        return rows.isEmpty();
    }

    /**
     * Whether there is a row under the key.
     */
    public boolean contains(String key) {
        return rows.containsKey(key);
    }

    /**
     * Iterates the rows as Map.Entry: the key is the row key, the value the row's HashMap.
     */
    public Iterator iterator() {
        return rows.entrySet().iterator();
    }

    /**
     * A new map with the rows whose field holds the value (compared with equals; a null value
     * matches rows where the field is null or missing). The rows are shared, not copied.
     */
    public VIOS2DHashMap filter(String field, Object value) {
        VIOS2DHashMap result = new VIOS2DHashMap();
        for (Map.Entry<String, HashMap> e : rows.entrySet()) {
            Object v = e.getValue().get(field);
            if (value == null ? v == null : value.equals(v)) {
                result.rows.put(e.getKey(), e.getValue());
            }
        }
        return result;
    }

    /**
     * Adds to each row of this map the fields of the row under the same key in the other map.
     * Rows only the other map has are not added. Fields this map has already get the other's
     * values.
     */
    public void left_join(VIOS2DHashMap other) {
        left_join(other, true);
    }

    /**
     * As left_join(other); with overwrite false the fields this map already has keep their
     * values and only the missing ones are added.
     */
    public void left_join(VIOS2DHashMap other, boolean overwrite) {
        if (other == null) {
            return;
        }
        for (Map.Entry<String, HashMap> e : rows.entrySet()) {
            HashMap o = other.rows.get(e.getKey());
            if (o != null) {
                addFields(e.getValue(), o, overwrite);
            }
        }
    }

    /**
     * A new map with a copy of each row of this map, to which the fields of the first row of the
     * other map whose otherField holds the same value as the row's field are added. Rows with no
     * match keep only their own fields. With overwrite false the fields a row already has keep
     * their values.
     */
    public VIOS2DHashMap left_join(String field, VIOS2DHashMap other, String otherField, boolean overwrite) {
        VIOS2DHashMap result = new VIOS2DHashMap();
        for (Map.Entry<String, HashMap> e : rows.entrySet()) {
            HashMap row = new HashMap(e.getValue());
            Object value = row.get(field);
            if (value != null && other != null) {
                for (HashMap o : other.rows.values()) {
                    if (value.equals(o.get(otherField))) {
                        addFields(row, o, overwrite);
                        break;
                    }
                }
            }
            result.rows.put(e.getKey(), row);
        }
        return result;
    }

    /**
     * Takes the row under the key out of the map and gives it back, or null when there is none.
     */
    public HashMap remove(String key) {
        return rows.remove(key);
    }

    /**
     * Adds all rows of the other map: a row this map lacks is added, a row it has gets the other
     * row's fields, which replace the values already there.
     */
    public void merge(VIOS2DHashMap other) {
        merge(other, true);
    }

    /**
     * As merge(other); with overwrite false the fields a row already has keep their values.
     */
    public void merge(VIOS2DHashMap other, boolean overwrite) {
        if (other == null) {
            return;
        }
        for (Map.Entry<String, HashMap> e : other.rows.entrySet()) {
            HashMap current = rows.get(e.getKey());
            if (current == null) {
                rows.put(e.getKey(), new HashMap(e.getValue()));
            } else {
                addFields(current, e.getValue(), overwrite);
            }
        }
    }

    private static void addFields(HashMap target, HashMap source, boolean overwrite) {
        Iterator it = source.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry f = (Map.Entry) it.next();
            if (overwrite || !target.containsKey(f.getKey())) {
                target.put(f.getKey(), f.getValue());
            }
        }
    }

    @Override
    public String toString() {
        return rows.toString();
    }
}
