/*
 * Drives the canvas at its target frame rate until loopRunning is cleared. Each pass repaints the
 * canvas, waits for the paint to finish, and then sleeps for whatever time is left in the frame.
 */
package com.taltavik.platform;

final class GameLoopThread extends Thread {
    private final GameCanvas canvas;

    GameLoopThread(GameCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        // Read once when the thread starts. For example, 25 fps gives 40 ms, and a targetFps of 0
        // throws ArithmeticException.
        int frameTime = 1000 / canvas.targetFps;
        while (canvas.loopRunning) {
            long currentTimeMillis = System.currentTimeMillis();
            canvas.repaint();
            canvas.serviceRepaints();
            long delay;
            // A 36 ms frame in a 40 ms budget leaves 4 ms, which is at most 5, so the thread
            // sleeps 10 ms instead and other threads always get time.
            if ((delay = frameTime - (System.currentTimeMillis() - currentTimeMillis)) <= 5L) {
                delay = 10L;
            }
            try {
                Thread.sleep(delay);
            } catch (Exception e) {
            }
        }
    }
}
