/*
 * Collects visit and screen details through package-private setters and turns them into a
 * KeyValueStore of analytics request parameters. The account and a packed cookie value are always
 * added; screen size and color depth are added only when set. The screen and color fields start at
 * -1, meaning unknown, and are left out while still -1. Subclasses supply the values before
 * buildParams is called.
 */
package unnamed;

import com.taltavik.platform.KeyValueStore;

public abstract class AnalyticsData {
    private String account;
    private int sessionId;
    private long initialVisit;
    private long previousVisit;
    private long currentVisit;
    private int sessionCount;
    private int domainHash;
    private int screenWidth = -1;
    private int screenHeight = -1;
    private int colorDepth = -1;

    final void setAccount(String account) {
        this.account = account;
    }

    final void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    final void setDomainHash(int domainHash) {
        this.domainHash = domainHash;
    }

    final void setInitialVisit(long initialVisit) {
        this.initialVisit = initialVisit;
    }

    final void setPreviousVisit(long previousVisit) {
        this.previousVisit = previousVisit;
    }

    final void setCurrentVisit(long currentVisit) {
        this.currentVisit = currentVisit;
    }

    final void setSessionCount(int sessionCount) {
        this.sessionCount = sessionCount;
    }

    final void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    final void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    final void setColorDepth(int colorDepth) {
        this.colorDepth = colorDepth;
    }

    KeyValueStore buildParams() {
        KeyValueStore params;
        (params = new KeyValueStore()).put("utmac", this.account);
        // utmcc packs the __utma value, with its equals sign URL-encoded as %3D. It joins domain
        // hash, session id, initial, previous and current visit times and session count with dots
        // and ends with a semicolon.
        params.put("utmcc", new StringBuffer().append("__utma%3D").append(this.domainHash).append(".").append(this.sessionId).append(".").append(this.initialVisit).append(".").append(this.previousVisit).append(".").append(this.currentVisit).append(".").append(this.sessionCount).append(";").toString());
        // Both dimensions must be set; for example, 240 and 320 give "240x320".
        if (this.screenHeight != -1 && this.screenWidth != -1) {
            params.put("utmsr", this.screenWidth + "x" + this.screenHeight);
        }

        if (this.colorDepth != -1) {
            StringBuffer buffer = new StringBuffer();
            int bits;
            // colorDepth is a count of colors, turned here into bits per pixel: 65536 gives
            // "16-bit". Any count not listed, including 0, reports 32.
            switch(this.colorDepth) {
                case 2:
                    bits = 1;
                    break;
                case 4:
                    bits = 2;
                    break;
                case 16:
                    bits = 4;
                    break;
                case 256:
                    bits = 8;
                    break;
                case 65536:
                    bits = 16;
                    break;
                case 16777216:
                    bits = 24;
                    break;
                default:
                    bits = 32;
            }

            params.put("utmsc", buffer.append(bits).append("-bit").toString());
        }

        return params;
    }
}
