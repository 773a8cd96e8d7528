package simulation.buildings;

import java.util.LinkedList;

import model.core.Square;
import model.core.buildings.Building;
import model.core.texture.BuildingTextureCollection;

/**
 * A building that may only be placed where its whole footprint is free.
 */
public abstract class PlaceLimitBuilding extends Building {

    /**
     * Width and height count squares, and the footprint must hold width x height of them.
     */
    public PlaceLimitBuilding(Square square, BuildingTextureCollection textureCollection, int width, int height) {
        super(square, textureCollection, width, height);
    }

    /**
     * Whether the footprint anchored at s lies inside the grid and holds no building.
     */
    public boolean canPlace(Square s) {
        // No square means no placement.
        if (s == null) {
            return false;
        }
        LinkedList<Square> footprint = getFootprint(s);
        // Squares past the grid's edge are left out of the footprint, so a short one sticks out.
        if (footprint.size() != getWidth() * getHeight()) {
            return false;
        }
        for (Square square : footprint) {
            // A building on any one footprint square blocks the whole placement.
            if (square.getBuilding() != null) {
                return false;
            }
        }
        return true;
    }
}
