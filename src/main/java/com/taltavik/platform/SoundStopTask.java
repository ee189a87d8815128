package com.taltavik.platform;

final class SoundStopTask implements Runnable {
    private final SoundPlayer sound;

    SoundStopTask(SoundPlayer sound) {
        this.sound = sound;
    }

    public final void run() {
        try {
            if (sound.player.getState() == 400) {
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
