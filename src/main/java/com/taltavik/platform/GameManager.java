/*
 * Keeps an ordered list of arbitrary objects in a Vector, supporting append, lookup by index,
 * removal by equality or from the front, and clearing.
 */
package com.taltavik.platform;

import java.util.Vector;

public final class GameManager {
    private final Vector items = new Vector();

    public final void add(Object obj) {
        items.addElement(obj);
    }

    public final Object get(int index) {
        return items.elementAt(index);
    }

    /**
     * Vector removes only the first element equal to obj, and does nothing if none matches.
     */
    public final void remove(Object obj) {
        items.removeElement(obj);
    }

    // Always removes the first element; the index is ignored.
    public final void removeAt(int index) {
        items.removeElementAt(0);
    }

    public final void clear() {
        items.removeAllElements();
    }

    public final int size() {
        return items.size();
    }
}
