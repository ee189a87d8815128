import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

// Writes the level grids (/maps/...) that unnamed.Config loads: rows*columns values, row-major, each followed by ','.
// Run at generate-resources as: java MapGen.java <outdir>
// Coding (see unnamed.Config): -1 ground surface, -2 ground fill, 17 chasers' route, 50 spawn, 49 finish,
// 31 coin, 30 diamond, 48 tutorial page, 79 survival theme switch, other positive ids are GameActions objects.
public class MapGen {
    // level number -> theme id, columns, rows (AudioState.unlockQueue, GamePlayView.getMapConfig)
    static final int[][] LEVELS = {
        {708, 300, 15}, {703, 800, 15}, {703, 800, 20}, {703, 800, 30}, {703, 800, 25},
        {701, 1000, 22}, {701, 1000, 25}, {701, 1000, 20}, {703, 800, 20}, {707, 1000, 20},
        {703, 800, 25}, {703, 1000, 27}, {703, 1000, 25}, {707, 800, 25}, {707, 800, 25},
        {707, 1000, 20}, {706, 1200, 25}, {706, 800, 40}, {706, 1200, 25}, {706, 1200, 25},
        {706, 1200, 25}, {706, 1500, 30}, {701, 1000, 22}, {704, 1500, 30}, {703, 1000, 15},
        {704, 1500, 30}, {706, 1000, 25}, {706, 1000, 35}, {706, 1000, 22}, {706, 1000, 22},
        {706, 1200, 35}, {706, 1200, 27}, {707, 1000, 20}, {707, 1000, 20}, {706, 1200, 25},
        {706, 1200, 25}, {701, 1000, 25}, {703, 1200, 25}, {703, 1500, 15}, {706, 1500, 30},
        {706, 1000, 22}, {706, 1500, 25}, {707, 800, 25}, {701, 1000, 20}, {704, 1500, 15},
        {704, 1500, 30}, {704, 1500, 25}, {704, 1500, 30}, {704, 1500, 15}, {704, 1500, 15},
        {704, 1500, 15}, {704, 1500, 15}, {704, 1500, 15}, {704, 1500, 15}, {703, 800, 25},
        {706, 1000, 25}, {707, 800, 25}, {704, 1500, 25}, {703, 1000, 15}, {703, 1200, 25},
    };

    public static void main(String[] args) throws IOException {
        for (int level = 1; level <= LEVELS.length; level++) {
            int theme = LEVELS[level - 1][0];
            String path = theme == 708 ? "maps/jungle/tutorial.dat" : "maps/" + folder(theme) + "/" + level + ".dat";
            write(new File(args[0], path), level(theme, LEVELS[level - 1][1], LEVELS[level - 1][2], true));
        }
        write(new File(args[0], "maps/survival.dat"), level(709, 4000, 40, false));
    }

    static String folder(int theme) {
        switch (theme) {
            case 701: return "rain";
            case 704: return "beach";
            case 706: return "village";
            case 707: return "night";
            default: return "jungle";
        }
    }

    // obstacles loaded for the theme (GameBitmaps): two to jump over and one to climb
    static int[] obstacles(int theme) {
        switch (theme) {
            case 704: return new int[] {4, 58, 55};
            case 706: return new int[] {11, 13, 47};
            case 707: return new int[] {2, 9, 10};
            default: return new int[] {2, 14, 3};
        }
    }

    static short[][] level(int theme, int cols, int rows, boolean finish) {
        short[][] grid = new short[rows][cols];
        int floor = rows - 3; // the row the player and the chasers run in
        for (int col = 0; col < cols; col++) {
            grid[rows - 2][col] = -1;
            grid[rows - 1][col] = -2;
            if (col % 4 == 0) {
                grid[floor][col] = 17;
            }
        }
        grid[floor][2] = 50;
        int[] obstacle = obstacles(theme);
        int n = 0;
        for (int col = 24; col + 40 <= cols - 24; col += 40) {
            grid[floor][col + 5] = 31;
            grid[floor][col + 6] = 31;
            grid[floor][col + 7] = 31;
            grid[floor][col + 14] = (short) obstacle[n % 3];
            grid[floor][col + 21] = 30;
            grid[floor][col + 30] = (short) obstacle[(n + 1) % 3];
            n++;
        }
        if (theme == 708) {
            int[] pages = {10, 40, 70, 100, 140, 180, 220, 260};
            for (int i = 0; i < pages.length; i++) {
                grid[floor - 2][pages[i]] = 48;
            }
        }
        if (theme == 709) {
            for (int i = 1; i <= 5; i++) {
                grid[floor - 2][i * cols / 6] = 79;
            }
        }
        if (finish) {
            grid[floor][cols - 19] = 49;
        }
        return grid;
    }

    static void write(File file, short[][] grid) throws IOException {
        file.getParentFile().mkdirs();
        StringBuilder text = new StringBuilder();
        for (int row = 0; row < grid.length; row++) {
            for (int col = 0; col < grid[row].length; col++) {
                text.append(grid[row][col]).append(',');
            }
        }
        FileWriter out = new FileWriter(file);
        out.write(text.toString());
        out.close();
    }
}
