package model.core;

import java.awt.Point;

import model.core.buildings.Building;
import model.core.pathfinding.AStarInfo;
import model.core.texture.TexturePlane;

/**
 * One diamond of the playfield: its ground texture, the building on it and its pathing info.
 */
public abstract class Square {

    private final PlayfieldGrid grid;
    private final int gridX;
    private final int gridY;
    private TexturePlane texture;
    private Building building;
    private AStarInfo pathingInfo;
    /**
     * Volatile, so a change made on another thread shows in the next paint.
     */
    private volatile boolean highlighted;

    protected Square(PlayfieldGrid grid, int gridX, int gridY) {
        this.grid = grid;
        this.gridX = gridX;
        this.gridY = gridY;
    }

    public int getGridX() {
        return gridX;
    }

    public int getGridY() {
        return gridY;
    }

    public TexturePlane getTexture() {
        return texture;
    }

    public void setTexture(TexturePlane texture) {
        this.texture = texture;
    }

    public Building getBuilding() {
        return building;
    }

    /**
     * Puts the building on every square of its footprint, with this square as its anchor, so path
     * searches and placement checks see the whole building.
     */
    public void setBuilding(Building building) {
        // A null clears this square alone; each square of a footprint needs its own call.
        if (building == null) {
            this.building = null;
            return;
        }
        // The footprint leaves out squares past the grid's edge, so a building at the edge is set
        // on fewer squares.
        for (Square s : building.getFootprint(this)) {
            s.building = building;
        }
    }

    public AStarInfo getPathingInfo() {
        return pathingInfo;
    }

    public void setPathingInfo(AStarInfo pathingInfo) {
        this.pathingInfo = pathingInfo;
    }

    /**
     * The top corner of the diamond in world pixels.
     */
    public Point getPixelLocation() {
        // Recomputed on each call, so it always follows the current zoom.
        return grid.translateGridToPixel(gridX, gridY);
    }

    /**
     * The centre of the diamond in world pixels; a new Point each call, so callers may move it.
     */
    public Point getCenter() {
        Point p = getPixelLocation();
        // At zoom 103 the height is 32, so the centre lies 16 pixels below the top corner.
        p.y += grid.getSquareHeight() / 2;
        return p;
    }

    /**
     * The centre of the diamond on the screen.
     */
    public Point getDrawCenter() {
        Point p = getCenter();
        p.translate(grid.getDrawOffset().x, grid.getDrawOffset().y);
        return p;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    @Override
    public String toString() {
        return "Square (" + gridX + ", " + gridY + ")";
    }
}
