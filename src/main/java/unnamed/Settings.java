/*
 * Holds a duration in milliseconds and a retry count, which the three-argument constructor sets
 * together.
 */
package unnamed;

public final class Settings {
    public int durationMs;
    public int retryCount;

    public Settings() {
    }

    public Settings(int duration, int retries, long delay) {
        this.durationMs = duration;
        this.retryCount = retries;
    }
}
