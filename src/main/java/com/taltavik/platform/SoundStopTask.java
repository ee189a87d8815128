/*
 * Stops a sound effect's player when it is in the STARTED state. It is a Runnable for use off the
 * calling thread, and failures are printed to the console rather than thrown.
 */
package com.taltavik.platform;

import javax.microedition.media.Player;

final class SoundStopTask implements Runnable {
    private final SoundPlayer sound;

    SoundStopTask(SoundPlayer sound) {
        this.sound = sound;
    }

    public final void run() {
        try {
            if (sound.player.getState() == Player.STARTED) {
                sound.player.stop();
            }
            return;
        } catch (Exception e) {
            String message = new StringBuffer().append("errorSoundStop->Sound:").append(e).toString();
            System.out.println(message);
            return;
        }
    }
}
