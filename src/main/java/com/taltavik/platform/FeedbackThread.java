/*
 * Runs the MIDlet's feedback submission on its own thread, so the caller returns at once.
 */
package com.taltavik.platform;

final class FeedbackThread extends Thread {
    private final GameMIDlet midlet;

    FeedbackThread(GameMIDlet midlet) {
        this.midlet = midlet;
    }

    public final void run() {
        midlet.submitFeedback();
    }
}
