/*
 * Percent-encodes a string for URLs. encode reads the microedition.encoding system property and
 * passes it to encodeWithCharset, which walks the string's bytes and escapes them through
 * toPercentHex. Instances only hold an index and a handler, which the static encoding path never
 * touches.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

public class UrlEncoder {

    public int index;
    public Vector2 handler;

    public static String encode(String url) {
        String encoding = System.getProperty("microedition.encoding");
        return encodeWithCharset(url, encoding);
    }

    private static String encodeWithCharset(String url, String encoding) {
        if (url == null) {
            throw new IllegalArgumentException("String must not be null");
        }
        // With the property unset, UTF-8 is used; an unsupported name falls back to the platform
        // default bytes.
        if (encoding == null) {
            encoding = "UTF-8";
        }
        ByteArrayInputStream bais = null;
        try {
            bais = new ByteArrayInputStream(url.getBytes(encoding));
        } catch (UnsupportedEncodingException e) {
            bais = new ByteArrayInputStream(url.getBytes());
        }
        int byteData = bais.read();
        StringBuffer buffer = new StringBuffer();
        while (byteData >= 0) {
            // ASCII letters, digits and the four marks . - * _ pass through unchanged.
            if ((byteData >= 97 && byteData <= 122) || (byteData >= 65 && byteData <= 90) || (byteData >= 48 && byteData <= 57) || byteData == 46 || byteData == 45 || byteData == 42 || byteData == 95) {
                buffer.append((char) byteData);
            } else if (byteData == 32) {
                buffer.append("%20");
            } else if (byteData < 128) {
                buffer.append(toPercentHex(byteData));
            } else if (byteData < 224) {
                buffer.append(toPercentHex(byteData));
                buffer.append(toPercentHex(bais.read()));
            } else if (byteData < 240) {
                buffer.append(toPercentHex(byteData));
                buffer.append(toPercentHex(bais.read()));
                buffer.append(toPercentHex(bais.read()));
            }
            byteData = bais.read();
        }
        return buffer.toString();
    }

    private static String toPercentHex(int byteVal) {
        StringBuffer temp = new StringBuffer();
        // Single-digit values are zero-padded, so 10 becomes "%0A" while 200 becomes "%C8".
        temp.append(byteVal < 16 ? "%0" : "%");
        String hex = Integer.toHexString(byteVal).toUpperCase();
        temp.append(hex);
        return temp.toString();
    }

    private UrlEncoder() {
    }

    public UrlEncoder(int index, Vector2 handler) {
        this.index = index;
        this.handler = handler;
    }
}
