// Stand-in for the Nokia UI API com.nokia.mid.ui.multipointtouch.MultipointTouch (device API, not served by any registry)
package com.nokia.mid.ui.multipointtouch;

import java.util.Vector;

public class MultipointTouch {
    private static MultipointTouch instance = new MultipointTouch();

    // per pointer id: 1 pressed, 2 released, 3 dragged
    private static int[] states = new int[10];
    private static int[] xs = new int[10];
    private static int[] ys = new int[10];

    private Vector listeners = new Vector();

    private MultipointTouch() {
    }

    public static MultipointTouch getInstance() {
        return instance;
    }

    public void addMultipointTouchListener(MultipointTouchListener listener) {
        listeners.addElement(listener);
    }

    public void removeMultipointTouchListener(MultipointTouchListener listener) {
        listeners.removeElement(listener);
    }

    public static int getState(int pointerId) {
        return states[pointerId];
    }

    public static int getX(int pointerId) {
        return xs[pointerId];
    }

    public static int getY(int pointerId) {
        return ys[pointerId];
    }

    // Sets a pointer's state; firePointersChanged then tells the listeners.
    public static void setPointer(int pointerId, int state, int x, int y) {
        states[pointerId] = state;
        xs[pointerId] = x;
        ys[pointerId] = y;
    }

    public void firePointersChanged(int[] pointerIds) {
        for (int i = 0; i < listeners.size(); i++) {
            ((MultipointTouchListener) listeners.elementAt(i)).pointersChanged(pointerIds);
        }
    }
}
