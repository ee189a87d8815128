package unnamed;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.ResourceLoader;

import javax.microedition.lcdui.Graphics;

// The tiled map: one short per cell. Negative cells are terrain, positive ones are objects and markers
// (GameActions.dispatchAction), 17-24 are the chasers' route, 50 is the spawn cell.
public class Config {
    public static final int GROUND = -1; // surface, drawn with foregroundTile
    public static final int FILL = -2; // under the surface, drawn with backgroundTile

    public static int tileSize;
    public static int tilesWide;
    public static int tilesHigh;

    public float cameraX;
    public float cameraY;
    public float scrollY; // vertical scroll of this frame
    public Bitmap foregroundTile;
    public Bitmap backgroundTile;
    private short[][] grid;
    private int spawnColumn;

    public Config(int columns, int rows) {
        tilesWide = columns;
        tilesHigh = rows;
    }

    public void loadMap(String path) {
        grid = ResourceLoader.loadShortGrid(path, tilesWide, tilesHigh);
    }

    public void prepare() {
        Bitmap[] tiles;
        if (GamePlayView.currentLevel == 706) {
            tiles = GameBitmaps.ruinsTileImages;
        } else if (GamePlayView.currentLevel == 704) {
            tiles = GameBitmaps.beachTileImages;
        } else if (GamePlayView.currentLevel == 707) {
            tiles = GameBitmaps.nightTiles;
        } else {
            tiles = GameBitmaps.jungleTileImages;
        }
        tileSize = tiles[0].getWidth();
        if (tiles.length == 28) {
            foregroundTile = tiles[17];
            backgroundTile = tiles[24];
        } else {
            foregroundTile = tiles[12];
            backgroundTile = tiles[17];
        }
        int count = 0;
        for (int col = 0; col < tilesWide; col++) {
            for (int row = 0; row < tilesHigh; row++) {
                if (grid[row][col] >= 17 && grid[row][col] <= 24) {
                    GamePlayView.gameObjects[count++] = new TileHit(col, row, new Vec2(col * tileSize, row * tileSize), grid[row][col]);
                }
            }
        }
        spawnColumn = 0;
    }

    public Vec2 createSpawnPoint(int x, int y, int width, int height, int id) {
        for (int col = x / tileSize; col < (x + width) / tileSize && col < tilesWide; col++) {
            for (int row = y / tileSize; row < (y + height) / tileSize && row < tilesHigh; row++) {
                if (grid[row][col] == id) {
                    return new Vec2(col * tileSize, row * tileSize);
                }
            }
        }
        return null;
    }

    public int getMapCounter(int id) {
        int count = 0;
        for (int row = 0; row < tilesHigh; row++) {
            for (int col = 0; col < tilesWide; col++) {
                if (grid[row][col] == id) {
                    count++;
                }
            }
        }
        return count;
    }

    public void reset() {
        cameraX = 0.0f;
        cameraY = 0.0f;
        scrollY = 0.0f;
        spawnColumn = 0;
    }

    // Spawns the objects of the columns entering at the right edge (at the camera before this frame's scroll,
    // which the objects apply themselves), then moves the camera.
    public void update(float dx) {
        while (spawnColumn < tilesWide && spawnColumn * tileSize < cameraX + dx + Screen.width) {
            for (int row = 0; row < tilesHigh; row++) {
                if (grid[row][spawnColumn] > 0) {
                    GameActions.dispatchAction(grid[row][spawnColumn], (int) (spawnColumn * tileSize - cameraX), (int) (row * tileSize - cameraY));
                }
            }
            spawnColumn++;
        }
        cameraX += dx;
        float y = cameraY + scrollY;
        if (y > tilesHigh * tileSize - Screen.height) {
            y = tilesHigh * tileSize - Screen.height;
        }
        if (y < 0.0f) {
            y = 0.0f;
        }
        scrollY = y - cameraY;
        cameraY = y;
    }

    public void render(Graphics g, int width, int height) {
        for (int row = (int) cameraY / tileSize; row <= ((int) cameraY + height) / tileSize && row < tilesHigh; row++) {
            for (int col = (int) cameraX / tileSize; col <= ((int) cameraX + width) / tileSize && col < tilesWide; col++) {
                if (grid[row][col] == GROUND) {
                    Bitmap.draw(g, foregroundTile, col * tileSize - cameraX, row * tileSize - cameraY);
                } else if (grid[row][col] == FILL) {
                    Bitmap.draw(g, backgroundTile, col * tileSize - cameraX, row * tileSize - cameraY);
                }
            }
        }
    }

    // The terrain cell at a screen point, or null.
    public SpriteFrame findTile(float x, float y, boolean flag) {
        float worldX = x + cameraX;
        float worldY = y + cameraY;
        if (worldX < 0.0f || worldY < 0.0f) {
            return null;
        }
        int col = (int) worldX / tileSize;
        int row = (int) worldY / tileSize;
        if (col >= tilesWide || row >= tilesHigh || grid[row][col] >= 0) {
            return null;
        }
        SpriteFrame frame = new SpriteFrame();
        frame.tileId = grid[row][col];
        frame.position.x = col * tileSize - cameraX;
        frame.position.y = row * tileSize - cameraY;
        return frame;
    }

    public SpriteFrame findTile(Vec2 point, boolean flag) {
        return findTile(point.x, point.y, flag);
    }

    public SpriteFrame findTile(Vec2[] points, boolean flag) {
        for (int i = 0; i < points.length; i++) {
            SpriteFrame frame = findTile(points[i].x, points[i].y, flag);
            if (frame != null) {
                return frame;
            }
        }
        return null;
    }

    // Objects (TileInfo.entity set) are stood on at their bounds' top; terrain at the cell's top.
    public boolean isTileOnTop(int id) {
        return id > 0;
    }

    // Object types that are not solid: the power-ups.
    public boolean isIgnoredType(int drawMode) {
        return drawMode >= 25 && drawMode <= 29;
    }
}
