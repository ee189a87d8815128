// Stand-in for the Nokia UI API com.nokia.mid.ui.DeviceControl (device API, not served by any registry)
package com.nokia.mid.ui;

public class DeviceControl {
    // last level set per light number
    private static int[] levels = new int[8];

    public static void setLights(int num, int level) {
        levels[num] = level;
    }

    public static int getLights(int num) {
        return levels[num];
    }
}
