package com.taltavik.platform;

import java.util.Vector;

public final class ObjectList extends Vector {

    public final boolean add(Object obj) {
        addElement(obj);
        return true;
    }

    public final Object get(int index) {
        return elementAt(index);
    }

    public final void clear() {
        removeAllElements();
    }
}
