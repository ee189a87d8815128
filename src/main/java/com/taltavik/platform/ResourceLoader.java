package com.taltavik.platform;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

// This class is looked up by its name to load resources.
public class ResourceLoader {

    public static String loadText(String path) {
        String resultText = "";
        if (!path.startsWith("/")) {
            path = new StringBuffer().append("/").append(path).toString();
        }
        try {
            Class cls = ResourceLoader.class;
            InputStream stream = cls.getResourceAsStream(path);
            InputStreamReader reader = new InputStreamReader(stream);
            char[] chars;
            while ((chars = readChunk(reader)) != null) {
                resultText = new StringBuffer().append(resultText).append(new String(chars)).toString();
            }
            reader.close();
        } catch (Exception ex) {
            System.out.println(ex);
            ex.printStackTrace();
            return null;
        }
        return resultText;
    }

    public static short[][] loadShortGrid(String path, int columns, int rows) {
        if (!path.startsWith("/")) {
            path = new StringBuffer().append("/").append(path).toString();
        }
        short[][] grid = new short[rows][columns];
        String number = "";
        try {
            Class cls = ResourceLoader.class;
            InputStream stream = cls.getResourceAsStream(path);
            InputStreamReader reader = new InputStreamReader(stream);
            char[] chars = readChunk(reader);
            int i = 0;
            for (int row = 0; row < rows; row++) {
                for (int col = 0; col < columns;) {
                    char ch = chars[i++];
                    if (i >= chars.length) {
                        i = 0;
                        chars = readChunk(reader);
                    }
                    if (ch == ',') {
                        grid[row][col] = Short.parseShort(number);
                        number = "";
                        col++;
                    } else {
                        number = new StringBuffer().append(number).append(ch).toString();

                    }
                }
            }
            reader.close();
        } catch (Exception error) {
            String str = new StringBuffer().append("Exception LoadResources:").append(error).toString();
            System.out.println(str);
            error.printStackTrace();
            return null;
        }
        return grid;
    }

    private static char[] readChunk(InputStreamReader reader) throws IOException {
        char[] buffer = new char[1000];
        int count = reader.read(buffer, 0, buffer.length);
        if (count == -1) {
            return null;
        }
        if (count < buffer.length) {
            char[] trimmed = new char[count];
            System.arraycopy(buffer, 0, trimmed, 0, count);
            return trimmed;
        }
        return buffer;
    }
}
