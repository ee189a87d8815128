/*
 * Runnable that starts a music player, and if starting throws, reloads the music and replays it,
 * using the loaded flag to limit retries.
 */
package com.taltavik.platform;

final class MusicPlayTask implements Runnable {
    private final MusicPlayer music;

    MusicPlayTask(MusicPlayer music) {
        this.music = music;
    }

    public final void run() {
        try {
            music.player.start();
            music.loaded = false;
        } catch (Exception e) {
            String message = new StringBuffer().append("errorMusicPlay->Music:").append(e).toString();
            System.out.println(message);
            // With loaded false, it reloads, sets the flag and replays; a failure while the flag
            // is set clears it and stops.
            if (!music.loaded) {
                MusicPlayer.reload(music);
                music.loaded = true;
                music.playAsync();
            } else {
                music.loaded = false;
            }
        }
    }
}
