package com.taltavik.platform;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Wraps one Player that is realized and prefetched at construction.
 */
public class MusicPlayer {
    private static int instanceCount = 0; // track active instances
    public Player player;
    private String fileName;
    private int loopCount;
    public boolean loaded;
    private int volume;

    /**
     * On load failure this throws instead of leaving a half-built object. The throwable passes
     * through unchecked.
     */
    public MusicPlayer(int volume, String fileName, int loopCount) {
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

    /**
     * A name ending in "wav" is used as is. Otherwise the first supported type among WMA, M4A and
     * AAC picks the suffix: "/music/theme" becomes "/music/theme.wma". Returns false when no type
     * is supported or any step throws.
     */
    private boolean loadPlayer(int volume, String fileName, int loopCount) {
        try {
                String fileSuffix;
                String mimeType;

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
                    MusicPlayer.class
                            .getResourceAsStream(
                                    new StringBuffer().append(fileName).append(fileSuffix).toString()),
                    mimeType);

                player.setLoopCount(loopCount);
                // The VolumeControl is looked up only after realize. prefetch comes last so that
                // starting playback has little delay.
                player.realize();

                VolumeControl volumeControl = (VolumeControl) player.getControl("VolumeControl");

                if (volumeControl != null) {
                    volumeControl.setLevel(volume);
                }

                player.prefetch();
                instanceCount++;
                return true;
            } catch (Exception e) {
                String message = new StringBuffer()
                    .append("errorMusicLoad->Music:")
                    .append(e)
                    .toString();
                System.out.println(message);
                return false;
            }
        }

    /**
     * A started player is stopped before it is released. Afterwards player is null until reload.
     */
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
                    .append("errorMusicUnload->Music:")
                    .append(e)
                    .toString();
            System.out.println(message);
            return false;
        }
    }

    public final void playAsync() {
        Thread thread = new Thread(new MusicPlayTask(this));
        thread.start();
    }

    public final void stopAsync() {
        Thread thread = new Thread(new MusicStopTask(this));
        thread.start();
    }

    private static boolean isContentTypeSupported(String contentType) {
        String[] supportedTypes = Manager.getSupportedContentTypes(null);

        for (int i = 0; i < supportedTypes.length; i++) {
            // Types match ignoring case and surrounding spaces. The supported list is queried on
            // every call.
            if (contentType.trim().equalsIgnoreCase(supportedTypes[i].trim())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Rebuilds from the stored settings. A failed load is only logged here.
     */
    static void reload(MusicPlayer player) {
        player.unload();
        player.loadPlayer(player.volume, player.fileName, player.loopCount);
    }

    // Throws the given throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The unchecked cast lets checked exceptions leave a constructor that declares none. The
        // return type lets callers write "throw" for flow analysis.
        throw (T) thrown;
    }
}
