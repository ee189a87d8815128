/*
 * Stops the music player if it is currently playing. It is a Runnable so it can run on another
 * thread, and any failure from the player is printed rather than thrown.
 */
package com.taltavik.platform;

import javax.microedition.media.Player;

final class MusicStopTask implements Runnable {
    private final MusicPlayer music;

    MusicStopTask(MusicPlayer music) {
        this.music = music;
    }

    public final void run() {
        try {
            if (music.player.getState() == Player.STARTED) {
                music.player.stop();
            }
        } catch (Exception e) {
            String message = new StringBuffer().append("errorMusicStop->Music:").append(e).toString();
            System.out.println(message);
        }
    }
}
