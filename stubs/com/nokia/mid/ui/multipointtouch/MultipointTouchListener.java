// Stand-in for the Nokia UI API com.nokia.mid.ui.multipointtouch.MultipointTouchListener (device API, not served by any registry)
package com.nokia.mid.ui.multipointtouch;

public interface MultipointTouchListener {
    void pointersChanged(int[] pointerIds);
}
