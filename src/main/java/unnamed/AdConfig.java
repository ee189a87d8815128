/*
 * Parses an ad description into string fields and keeps the raw text in xml. Format 1 reads
 * XML-like tags, each taken from the first opening and first closing tag found in the whole text;
 * list tags hold a count and numbered items. Format 2 reads JSON-like text by finding quoted keys
 * with indexOf. It fixes the display options, takes the beacon and the image or text from the
 * render section, and takes the click URL from the action section. Any other format leaves every
 * field but xml unset. The Bitmap fields are not filled here.
 */
package unnamed;

import com.taltavik.platform.Bitmap;

public final class AdConfig {
    String id;
    Bitmap bannerImage;
    String type;
    String isMandatory;
    String adType;
    String clickText;
    String skipText;
    String clickWait;
    /**
     * Format 1 sets this to one string per numbered item, or to null when the beaconList tag is
     * absent; format 2 sets it to a one-element array holding the notify value.
     */
    String[] beaconList;
    String isResize;
    String keepAspectRatio;
    String rotation;
    String scale;
    String showFullScreen;
    String flipButtons;
    String action;
    String imgUrl;
    String title;
    String text;
    String actionType;
    String clickUrl;
    Bitmap positiveImage;
    Bitmap negativeImage;
    String bgColor;
    String textColor;
    String positiveText;
    String negativeText;
    String positiveButtonImgUrl;
    String negativeButtonImgUrl;
    String xml;

    /**
     * Source is stored as it is; for format 1 or 2 it is searched with indexOf, so it must not be
     * null there.
     */
    public AdConfig(String source, int format) {
        this.xml = source;
        if (format == 1) {
            this.id = extractTag(source, "<id>", "</id>");
            this.type = extractTag(source, "<type>", "</type>");
            this.isMandatory = extractTag(source, "<isMandatory>", "</isMandatory>");
            this.adType = extractTag(source, "<adType>", "</adType>");
            this.clickText = extractTag(source, "<clickText>", "</clickText>");
            this.skipText = extractTag(source, "<skipText>", "</skipText>");
            this.clickWait = extractTag(source, "<clickWait>", "</clickWait>");
            this.beaconList = this.extractTagList(source, "<beaconList>", "</beaconList>");
            this.isResize = extractTag(source, "<isResize>", "</isResize>");
            // The tag name differs from the field name here, as with isFlipButtons and actionT
            // below.
            this.keepAspectRatio = extractTag(source, "<isMaintainAspectRatio>", "</isMaintainAspectRatio>");
            this.rotation = extractTag(source, "<rotation>", "</rotation>");
            this.scale = extractTag(source, "<scale>", "</scale>");
            this.showFullScreen = extractTag(source, "<showFullScreen>", "</showFullScreen>");
            this.flipButtons = extractTag(source, "<isFlipButtons>", "</isFlipButtons>");
            this.action = extractTag(source, "<action>", "</action>");
            this.actionType = extractTag(source, "<actionT>", "</actionT>");
            this.clickUrl = extractTag(source, "<clickUrl>", "</clickUrl>");
            this.imgUrl = extractTag(source, "<imgUrl>", "</imgUrl>");
            this.text = extractTag(source, "<text>", "</text>");
            this.positiveText = extractTag(source, "<positiveText>", "</positiveText>");
            this.negativeText = extractTag(source, "<negativeText>", "</negativeText>");
            this.bgColor = extractTag(source, "<bgColor>", "</bgColor>");
            this.textColor = extractTag(source, "<textColor>", "</textColor>");
            this.positiveButtonImgUrl = extractTag(source, "<positiveButtonImgUrl>", "</positiveButtonImgUrl>");
            this.negativeButtonImgUrl = extractTag(source, "<negativeButtonImgUrl>", "</negativeButtonImgUrl>");
            this.title = extractTag(source, "<title>", "</title>");
            this.extractTagList(source, "<clickUrlList>", "</clickUrlList>");
            this.extractTagList(source, "<imgUrlList>", "</imgUrlList>");
            this.extractTagList(source, "<textList>", "</textList>");
            extractTag(source, "<callNumber>", "</callNumber>");
            extractTag(source, "<webViewUrl>", "</webViewUrl>");
            extractTag(source, "<freeCoinCount>", "</freeCoinCount>");
        } else if (format == 2) {
            this.type = "ad";
            this.clickText = "Go";
            this.skipText = "Skip";
            // The display options are not read from the source in this format; they get fixed
            // string values, such as a wait of 5000, stored as text like the format 1 fields.
            this.clickWait = "5000";
            this.isResize = "false";
            this.keepAspectRatio = "false";
            this.rotation = "0";
            this.scale = "1";
            this.showFullScreen = "false";
            this.flipButtons = "false";
            this.action = "0";
            this.actionType = "0";
            // For the beacon, find "render" and then the next "notify" after it. Adding 8 skips
            // the eight characters of the quoted key, so the next quote opens the value and end is
            // its closing quote.
            int pos = source.indexOf("\"render\"");
            pos = source.indexOf("\"notify\"", pos);
            int beaconStart = source.indexOf("\"", pos + 8);
            int end = source.indexOf("\"", beaconStart + 1);
            String[] beacons = new String[1];
            this.beaconList = beacons;
            this.beaconList[0] = source.substring(beaconStart + 1, end);
            pos = source.indexOf("\"render\"");
            pos = source.indexOf("\"type\"", pos);
            // 6 is the length of the quoted key "type"; the value between the next two quotes
            // picks adType: "image" gives banner and "text" gives text.
            int typeStart = source.indexOf("\"", pos + 6);
            String renderType;
            if ((renderType = source.substring(typeStart + 1, source.indexOf("\"", typeStart + 1))).equals("image")) {
                this.adType = "banner";
            } else if (renderType.equals("text")) {
                this.adType = "text";
            }

            if (this.adType.equals("banner")) {
                // For a banner, the first quoted "data" value after "render" is the image URL; 6
                // skips the quoted key.
                pos = source.indexOf("\"render\"");
                pos = source.indexOf("\"data\"", pos);
                pos = source.indexOf("\"", pos + 6);
                end = source.indexOf("\"", pos + 1);
                this.imgUrl = source.substring(pos + 1, end);
            }

            // The click URL is the first "data" value after the first "action" key, read the same
            // way.
            pos = source.indexOf("\"action\"");
            pos = source.indexOf("\"data\"", pos);
            pos = source.indexOf("\"", pos + 6);
            end = source.indexOf("\"", pos + 1);
            this.clickUrl = source.substring(pos + 1, end);
            // For text ads, the render "data" value holds the ad text instead of an image URL.
            if (this.adType.equals("text")) {
                pos = source.indexOf("\"render\"");
                pos = source.indexOf("\"data\"", pos);
                pos = source.indexOf("\"", pos + 6);
                end = source.indexOf("\"", pos + 1);
                this.text = source.substring(pos + 1, end);
            }

        }
    }

    /**
     * Returns the text between openTag and closeTag, or null if either is missing; both are
     * searched from index 0. For "<id>7</id>", start is 0, the body starts at 0 + 4 = 4 and end is
     * 5, giving "7".
     */
    private static String extractTag(String source, String openTag, String closeTag) {
        int start = source.indexOf(openTag);
        int end;
        return start != -1 && (end = source.indexOf(closeTag)) != -1 ? source.substring(start + openTag.length(), end) : null;
    }

    /**
     * Reads a block whose body holds a <count> tag and items tagged <1>, <2> and so on, so a count
     * of 2 returns the texts of <1> and <2>. A missing block returns null; a missing count tag
     * passes null to Integer.parseInt, which throws NumberFormatException.
     */
    private String[] extractTagList(String source, String openTag, String closeTag) {
        int start = source.indexOf(openTag);
        int end;
        if (start != -1 && (end = source.indexOf(closeTag)) != -1) {
            String content = source.substring(start + openTag.length(), end);
            int count = Integer.parseInt(extractTag(content, "<count>", "</count>"));
            // every listed item needs its own tag inside the content
            count = Math.max(0, Math.min(count, content.length()));
            // A negative count has become 0 here, which gives an empty array.
            String[] items = new String[count];

            for(int i = 1; i <= count; ++i) {
                items[i - 1] = extractTag(content, "<" + i + ">", "</" + i + ">");
            }

            return items;
        } else {
            return null;
        }
    }

}
