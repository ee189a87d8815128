/*
 * Forwards multipoint touch events from the platform's MultipointTouch singleton to the static
 * pointer handlers of Screen. The constructor registers this object as a listener, so unregister
 * must be called to stop delivery.
 */
package unnamed;

import com.nokia.mid.ui.multipointtouch.MultipointTouch;
import com.nokia.mid.ui.multipointtouch.MultipointTouchListener;
import com.taltavik.platform.GameMIDlet;

class MultiTouchHandler extends MultiTouchHandler2 implements MultipointTouchListener {
    private MultipointTouch touch;

    MultiTouchHandler() {
        this.touch = MultipointTouch.getInstance();
        this.touch.addMultipointTouchListener(this);
    }

    public final void unregister() {
        this.touch.removeMultipointTouchListener(this);
    }

    /**
     * For each changed pointer, the state and coordinates are read: state 1 goes to
     * pointerPressed, 2 to pointerReleased and 3 to pointerDragged. Any other state is ignored.
     */
    public void pointersChanged(int[] pointerIds) {
        int index = 0;

        while(true) {
            if (index < pointerIds.length) {
                int pointerId = pointerIds[index];
                int state = MultipointTouch.getState(pointerId);
                int x = MultipointTouch.getX(pointerId);
                int y = MultipointTouch.getY(pointerId);
                switch(state) {
                    case 1:
                        Screen.pointerPressed(pointerId, x, y);
                        break;
                    case 2:
                        Screen.pointerReleased(pointerId, x, y);
                        break;
                    case 3:
                        Screen.pointerDragged(pointerId, x, y);
                }

                ++index;
                continue;
            }

            return;
        }
    }
}
