/*
 * A TimerTask adapter that forwards each firing of the timer to the static GameTimer.tick, passing
 * the GameTimer it was built with.
 */
package unnamed;

import java.util.TimerTask;

final class TimerCallback extends TimerTask
{
    private final GameTimer target;
    
    TimerCallback(final GameTimer target) {
        this.target = target;
        System.currentTimeMillis();
    }
    
    public final void run() {
        GameTimer.tick(this.target);
        System.currentTimeMillis();
    }
}
