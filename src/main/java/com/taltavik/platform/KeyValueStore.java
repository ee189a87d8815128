/*
 * Wraps a raw Hashtable: get and put delegate to it, while getValues and getKeys copy its current
 * contents into new arrays.
 */
package com.taltavik.platform;

import java.util.Enumeration;
import java.util.Hashtable;

public final class KeyValueStore {
    public Hashtable table;

    public KeyValueStore() {
        table = new Hashtable();
    }

    public final Object get(Object key) {
        return table.get(key);
    }

    public final void put(Object key, Object value) {
        // Hashtable throws NullPointerException for a null key or value.
        table.put(key, value);
    }

    public final Object[] getValues() {
        Enumeration res = table.elements();
        int i = 0;
        // The array is sized from the entry count, so an empty table gives an empty array; order
        // follows the enumeration, not insertion.
        Object[] arrRes = new Object[table.size()];
        while (res.hasMoreElements()) {
            arrRes[i++] = res.nextElement();
        }
        return arrRes;
    }

    public final Object[] getKeys() {
        Enumeration res = table.keys();
        int i = 0;
        Object[] arrRes = new Object[table.size()];
        while (res.hasMoreElements()) {
            arrRes[i++] = res.nextElement();
        }
        return arrRes;
    }
}
