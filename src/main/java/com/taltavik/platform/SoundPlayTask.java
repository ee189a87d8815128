/*
 * Runnable that starts a sound's player; success clears the loaded flag, while a thrown exception
 * leads to one reload and replay.
 */
package com.taltavik.platform;

final class SoundPlayTask implements Runnable {
    private final SoundPlayer sound;

    SoundPlayTask(SoundPlayer sound) {
        this.sound = sound;
    }

    public final void run() {
        try {
            sound.player.start();
            sound.loaded = false;
            return;
        } catch (Exception ex) {
            String message = new StringBuffer().append("errorSoundPlay->Sound:").append(ex).toString();
            System.out.println(message);
            // With loaded false, it reloads, sets the flag and replays; a failure while the flag
            // is set only clears it, so retrying stops.
            if (!sound.loaded) {
                SoundPlayer.reload(sound);
                sound.loaded = true;
                sound.playAsync();
                return;
            }
            sound.loaded = false;
            return;
        }
    }
}
