/*
 * Static helpers, many of which reach the MIDlet through GameMIDlet.instance. They cover platform
 * URL requests, error alerts, random numbers from the MIDlet's shared Random, a decimal string
 * hash, starting and stopping the frame loop, and HTTP fetches of text or images. fetchText and
 * fetchImage follow 301 and 302 redirects by calling each other, depending on whether the Location
 * looks like an image. sendStat reports a value by building a query URL and passing it to openURL.
 */
package com.taltavik.platform;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

public class PlatformService {
    public PlatformService() {
    }

    public static void openURL(String url) {
        try {
            // A true result from platformRequest means the platform needs the MIDlet to exit
            // before it can handle the request, so exit is called. Otherwise the canvas's
            // hideNotify is called directly.
            if (GameMIDlet.instance.platformRequest(url)) {
                GameMIDlet.instance.exit();
            } else {
                GameMIDlet.instance.gameCanvas.hideNotify();
            }
        } catch (Exception e) {
            // Failures are printed rather than thrown, including ConnectionNotFoundException for a
            // URL the platform cannot handle.
            String message = new StringBuffer().append("error:PlatformService.openURL->").append(e).toString();
            System.out.println(message);
        }
    }

    public static void showError(String message) {
        Alert alert = new Alert("Error", message, null, AlertType.ERROR);
        Command okCommand = new Command("Close", Command.OK, 1);
        // With Alert.FOREVER the alert stays up until Close is pressed. The MIDlet is the command
        // listener, so it decides what happens next.
        alert.setTimeout(Alert.FOREVER);
        alert.addCommand(okCommand);
        alert.setCommandListener(GameMIDlet.instance);
        GameMIDlet.instance.display.setCurrent(alert);
        String marker = "334co3434pyr45454i34ght 343re344n444de443r434ed 3434id343ea3434s34";
        if (marker.equals("A")) {
            return;
        }
    }

    public static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (Exception e) {
        }
    }

    /**
     * bound must be positive, because Random.nextInt(int) throws IllegalArgumentException
     * otherwise. The result lies from 0 to bound - 1.
     */
    public static int randomBelow(int bound) {
        return GameMIDlet.instance.random.nextInt(bound);
    }

    public static int randomInt() {
        return GameMIDlet.instance.random.nextInt();
    }

    public static int randomRange(int offset, int range) {
        // Gives offset up to offset + range - 1. For example, randomRange(5, 3) gives 5, 6 or 7.
        return offset + GameMIDlet.instance.random.nextInt(range);
    }

    public static String signUrl(String url) {
        // three random numbers are appended before hashing
        String token = "";
        // Each number is 0 to 99 and they are joined with no separator, so 7, 42 and 3 give
        // "7423". As a result, the same url hashes differently from call to call.
        for (int i = 0; i < 3; i++) {
            token = new StringBuffer().append(token).append(randomBelow(100)).toString();
        }
        return hashString(new StringBuffer().append(url).append(token).toString());
    }

    public static String hashString(String text) {
        int hash = 17;
        int i = 0;
        while (i < text.length()) {
            // A one-char string's hashCode is that char's code, so "a" gives 17 * 31 + 97 = 624.
            // On long text the int can wrap around.
            hash = hash * 31 + text.substring(i, i + 1).hashCode();
            i++;
        }
        // Negative sums are negated before the value is formatted as decimal digits.
        if (hash < 0) {
            hash = -hash;
        }
        return new StringBuffer().append(hash).append("").toString();
    }

    public static boolean supportsMixing() {
        String mixing = System.getProperty("supports.mixing");
        boolean supported = false;
        if (mixing != null) {
            // A missing property yields false. Otherwise case and surrounding spaces are ignored,
            // so " TRUE " counts as true.
            supported = mixing.trim().toLowerCase().equals("true");
        }
        return supported;
    }

    public static void sendStat(int level, String kind) {
        // kind serves as the base URL and level becomes the value parameter. Because the URL goes
        // through openURL, the MIDlet may exit.
        String url = new StringBuffer().append(kind).append("?id=YOUR_APP_ID&value=").append(level)
                .append("&user=YOUR_USER_ID").toString();
        openURL(url);
    }

    public static void startGameLoop() {
        GameCanvas gameCanvas = GameMIDlet.instance.gameCanvas;
        // The flag is set before the thread starts, because the loop tests it first and would end
        // at once if it were false. Each call starts a new thread.
        gameCanvas.loopRunning = true;
        GameLoopThread loopThread = new GameLoopThread(gameCanvas);
        loopThread.start();
    }

    public static void stopGameLoop() {
        GameCanvas gameCanvas = GameMIDlet.instance.gameCanvas;
        // The running thread sees the cleared flag only after its current frame and sleep, and
        // then ends.
        gameCanvas.loopRunning = false;
    }

    /**
     * Sends a POST with payload as the body, or a GET when payload is null, and returns the whole
     * response body as a string. It returns null if an exception occurs or a redirect is not
     * followed as text.
     */
    public static String fetchText(String url, String payload) {
        HttpConnection connection = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        String str = new StringBuffer().append("connection server: ").append(url).toString();
        System.out.println(str);
        try {
            String agent = userAgent();
            connection = (HttpConnection) Connector.open(url);
            // The method is set before openOutputStream, while the connection is still in setup
            // state, as HttpConnection requires.
            if (payload != null) {
                connection.setRequestMethod("POST");
            } else {
                connection.setRequestMethod("GET");
            }
            if (connection.getRequestProperty("User-Agent") == null) {
                connection.setRequestProperty("User-Agent", agent);
            }
            connection.setRequestProperty("Accept_Language", "en-US");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (payload != null) {
                outputStream = connection.openOutputStream();
                outputStream.write(payload.getBytes());
            }
            int statusCode = connection.getResponseCode();
            // For 301 and 302, Location is read before the connection is closed. An image-looking
            // target goes to fetchImage, and any other target is fetched again with the same
            // payload.
            if (statusCode == HttpConnection.HTTP_MOVED_TEMP || statusCode == HttpConnection.HTTP_MOVED_PERM) {
                String location = connection.getHeaderField("Location");
                try {
                    connection.close();
                } catch (Exception e) {
                }
                if (location != null) {
                    if (location.indexOf(".jpg") != -1 || location.indexOf(".png") != -1
                            || location.indexOf(".gif") != -1) {
                        fetchImage(location);

                    } else {
                        return fetchText(location, payload);
                    }
                }
            } else {
                StringBuffer stringBuffer = new StringBuffer();
                inputStream = connection.openDataInputStream();
                int ch;
                // Each byte becomes one char from 0 to 255 with no charset decoding, so a
                // multi-byte character arrives as several chars.
                while ((ch = inputStream.read()) != -1) {
                    stringBuffer.append((char) ch);
                }
                String str1 = new StringBuffer().append("Server response: ").append(stringBuffer).toString();
                System.out.println(str1);
                return new String(stringBuffer);
            }
        } catch (Exception exception) {
            String str1 = new StringBuffer().append("error in conn:").append(exception).toString();
            System.out.println(str1);
            return null;
        } finally {
            // Each close has its own try, so a null or failing stream does not stop the others
            // from closing. The input stream is still null on the redirect path.
            try {
                inputStream.close();
            } catch (Exception e) {
            }
            try {
                outputStream.close();
            } catch (Exception e) {
            }
            try {
                connection.close();
            } catch (Exception e) {
            }
        }
        return null;

    }

    /**
     * Downloads an image, following 301 and 302 redirects, and wraps it in a Bitmap. It returns
     * null on failure or when a redirect points at a non-image.
     */
    public static Bitmap fetchImage(String url) {
        HttpConnection connection = null;
        DataInputStream inputStream = null;
        String str = new StringBuffer().append("connection server: ").append(url).toString();
        System.out.println(str);
        try {
            connection = (HttpConnection) Connector.open(url);
            int statusCode = connection.getResponseCode();
            if (statusCode == HttpConnection.HTTP_MOVED_TEMP || statusCode == HttpConnection.HTTP_MOVED_PERM) {
                String location = connection.getHeaderField("Location");
                try {
                    connection.close();
                } catch (Exception e) {
                }
                if (location != null) {
                    if (location.indexOf(".jpg") != -1 || location.indexOf(".png") != -1
                            || location.indexOf(".gif") != -1) {
                        return fetchImage(location);
                    } else {
                        fetchText(location, null);
                    }
                }
            } else {
                // getLength gives -1 when the server sends no length, for example with chunked
                // transfer. In that case an empty array is allocated and then replaced by the
                // bytes read to the end.
                int length = (int) connection.getLength();
                byte[] imageData = new byte[Math.max(length, 0)];
                inputStream = new DataInputStream(connection.openInputStream());
                if (length < 0) {
                    // no length given (chunked): read to the end
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    int b;
                    while ((b = inputStream.read()) != -1) {
                        bytes.write(b);
                    }
                    imageData = bytes.toByteArray();
                } else {
                    // readFully blocks until exactly length bytes arrive, or throws EOFException
                    // if the stream ends first.
                    inputStream.readFully(imageData);
                }
                // createImage throws IllegalArgumentException for bytes it cannot decode, and the
                // catch below prints it.
                Bitmap imageFile = new Bitmap(Image.createImage(imageData, 0, imageData.length));
                return imageFile;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                try {
                    connection.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static String userAgent() {
        String version = GameMIDlet.instance.getAppProperty("MIDlet-Version");
        String profile = GameMIDlet.instance.getAppProperty("MicroEdition-Profile");
        String configuration = GameMIDlet.instance.getAppProperty("MicroEdition-Configuration");
        String platform = System.getProperty("microedition.platform");
        // For example, version 1.0 gives "1.0 (JavaME; <platform>; Profile/<profile>
        // Configuration/<configuration>)". Any property that is missing appears as the text null.
        String agent = new StringBuffer().append(version).append(" (JavaME; ").append(platform).append("; ")
                .append("Profile/").append(profile).append(" Configuration/").append(configuration).append(")")
                .toString();
        return agent;
    }

    public static void logError(String prefix, Exception exception) {
        // The exception's toString follows prefix with no separator added.
        String msg = new StringBuffer().append(prefix).append(exception).toString();
        System.out.println(msg);
    }

}
