package com.taltavik.platform;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class SoundPlayer {
    private static int instanceCount = 0;
    public Player player;
    private String fileName;
    private int loopCount;
    public boolean loaded;
    private int volume;
    private VolumeControl volumeControl = null;

    /**
     * Counts how many WAV players for fileName can be held at once, trying up to 20. It stops at
     * the first error whose text contains "maximum". Other failures are skipped, so the result is
     * the number that loaded, at most 20.
     */
    public static int countMaxPlayers(String fileName) {
        Player[] players = new Player[20];
        int maxPlayers = 0;

        for (int i = 0; i < players.length; i++) {
            try {
                players[i] = Manager.createPlayer(
                        SoundPlayer.class
                                .getResourceAsStream(fileName),
                        "audio/x-wav");
                players[i].realize();
                players[i].prefetch();
                maxPlayers++;
            } catch (Exception ex) {
                // Detection relies on the exception text, compared in lower case.
                if (ex.toString().toLowerCase().indexOf("maximum") != -1) {
                    break;
                }
            }
        }

        // Every player that was created is released, including ones whose realize or prefetch
        // failed.
        for (int i = 0; i < players.length; i++) {
            if (players[i] != null) {
                players[i].deallocate();
                players[i].close();
                players[i] = null;
            }
        }

        return maxPlayers;
    }

    /**
     * On load failure this throws instead of returning. The throwable passes through unchecked.
     */
    public SoundPlayer(int volume, String fileName, int loopCount) {
        try {
            this.volume = volume;
            this.fileName = fileName;
            this.loopCount = loopCount;
            loaded = false;

            if (!loadPlayer(volume, fileName, loopCount)) {
                throw new Exception(
                        new StringBuffer().append("Can't load sound-> ").append(fileName).toString());
            }

            String message = new StringBuffer().append(fileName).append(" loaded.").toString();
            System.out.println(message);
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    private boolean loadPlayer(int volume, String fileName, int loopCount) {
        try {
            String fileSuffix;
            String mimeType;

            // Same selection as MusicPlayer: "wav" names are used as is; otherwise the first
            // supported of WMA, M4A or AAC adds its suffix.
            if (fileName.endsWith("wav")) {
                fileSuffix = "";
                mimeType = "audio/x-wav";
            } else if (isContentTypeSupported("audio/x-ms-wma")) {
                fileSuffix = ".wma";
                mimeType = "audio/x-ms-wma";
            } else if (isContentTypeSupported("audio/m4a")) {
                fileSuffix = ".aac";
                mimeType = "audio/m4a";
            } else if (isContentTypeSupported("audio/aac")) {
                fileSuffix = ".aac";
                mimeType = "audio/aac";
            } else {
                return false;
            }

            player = Manager.createPlayer(
                    SoundPlayer.class
                            .getResourceAsStream(
                                    new StringBuffer().append(fileName).append(fileSuffix).toString()),
                    mimeType);

            player.setLoopCount(loopCount);
            player.realize();

            volumeControl = (VolumeControl) player.getControl("VolumeControl");

            if (volumeControl != null) {
                volumeControl.setLevel(volume);
            }

            player.prefetch();
            // The control is only needed to set the level, so the field is cleared and holds
            // nothing between loads.
            volumeControl = null;
            instanceCount++;

            return true;
        } catch (Exception e) {
            String message = new StringBuffer()
                    .append("errorSoundLoad->Sound:")
                    .append(e)
                    .toString();
            System.out.println(message);
            return false;
        }
    }

    public final boolean unload() {
        try {
            if (player != null) {
                if (player.getState() == Player.STARTED) {
                    player.stop();
                }

                player.deallocate();
                player.close();
                player = null;
                System.gc();
            }

            instanceCount--;
            return true;
        } catch (Exception e) {
            String message = new StringBuffer()
                    .append("errorSoundUnload->Sound:")
                    .append(e)
                    .toString();
            System.out.println(message);
            return false;
        }
    }

    public final void playAsync() {
        Thread thread = new Thread(new SoundPlayTask(this));
        thread.start();
    }

    public final void stopAsync() {
        Thread thread = new Thread(new SoundStopTask(this));
        thread.start();
    }

    private static boolean isContentTypeSupported(String contentType) {
        String[] supportedTypes = Manager.getSupportedContentTypes(null);

        for (int i = 0; i < supportedTypes.length; i++) {
            if (contentType.trim()
                    .equalsIgnoreCase(supportedTypes[i].trim())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Only STARTED counts; a prefetched or stopped player reports false.
     */
    public final boolean isPlaying() {
        return player.getState() == Player.STARTED;
    }

    /**
     * Rebuilds from the stored settings. A failed load is only logged here.
     */
    static void reload(SoundPlayer player) {
        player.unload();
        player.loadPlayer(player.volume, player.fileName, player.loopCount);
    }

    // Throws the given throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The unchecked cast lets checked exceptions leave a constructor that declares none.
        throw (T) thrown;
    }
}
