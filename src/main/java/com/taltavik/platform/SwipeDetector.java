/*
 * Turns touch points into one swipe event. addPoint records timestamped positions, and repeated
 * checkSwipe calls compare the oldest point kept in the 400 ms window with the newest. A swipe is
 * reported to Screen.handleSwipe when the larger axis moves more than a sixth of the canvas width,
 * after which the buffer empties and fired blocks further swipes.
 */
package com.taltavik.platform;

import unnamed.Screen;

public final class SwipeDetector {
    public SwipeDetector() {
        points = new int[1100][2];
        times = new long[1100];
        startIndex = 0;
        lastIndex = -1;
        lastTime = 0L;
    }

    public final void addPoint(int x, int y) {
        // Points in the same millisecond as the previous point are dropped. Because a reset sets
        // lastTime to 0, the next point always gets through.
        if (System.currentTimeMillis() - lastTime < 1L) {
            return;
        }
        lastIndex++;
        points[lastIndex][0] = x;
        points[lastIndex][1] = y;
        times[lastIndex] = lastTime = System.currentTimeMillis();
    }

    public final void checkSwipe() {
        if (fired) {
            return;
        }
        if (lastIndex == -1) {
            return;
        }
        // only points from the last 400 ms count towards the swipe
        if (times[startIndex] != 0L && System.currentTimeMillis() - times[startIndex] > 400L) {
            // Only one stale point is dropped per call, and if none remain the buffer is emptied.
            startIndex++;
            if (startIndex > lastIndex) {
                startIndex = 0;
                lastIndex = -1;
                return;
            }
        }
        // dx is start minus end, so a drag from x 200 to x 150 gives dx 50. On a 240 px canvas
        // that passes the threshold of 40 and sends 118.
        int dx = points[startIndex][0] - points[lastIndex][0];
        int dy = points[startIndex][1] - points[lastIndex][1];
        if (Math.abs(dx) > Math.abs(dy)) {
            if (Math.abs(dx) > swipeThreshold) {
                if (dx > 0) {
                    Screen.handleSwipe(118);
                    fired = true;
                    startIndex = 0;
                    lastIndex = -1;
                    lastTime = 0L;
                    return;
                }
                Screen.handleSwipe(119);
                fired = true;
                startIndex = 0;
                lastIndex = -1;
                lastTime = 0L;
                return;
            }
        } else if (Math.abs(dy) > swipeThreshold) {
            if (dy > 0) {
                Screen.handleSwipe(120);
                fired = true;
                startIndex = 0;
                lastIndex = -1;
                lastTime = 0L;
                return;
            }
            Screen.handleSwipe(121);
            fired = true;
            startIndex = 0;
            lastIndex = -1;
            lastTime = 0L;
        }
    }

    /**
     * Evaluated before the constructor body runs, so GameMIDlet.instance.gameCanvas must already
     * exist.
     */
    private int swipeThreshold = GameMIDlet.instance.gameCanvas.getWidth() / 6;
    int[][] points;
    long[] times;
    int startIndex;
    int lastIndex;
    long lastTime;
    boolean fired = false;
}
