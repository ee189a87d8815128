package unnamed;

//grid cell, position and id of a tile
final class TileHit {
    public int col;
    public int row;
    public Vec2 position;
    public int tileId;

    public TileHit(int col, int row, Vec2 position, int tileId) {
        this.col = col;
        this.row = row;
        this.position = position;
        this.tileId = tileId;
    }
}
