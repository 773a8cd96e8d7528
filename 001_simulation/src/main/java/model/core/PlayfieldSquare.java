package model.core;

/**
 * A square of a PlayfieldGrid.
 */
public class PlayfieldSquare extends Square {

    /**
     * The kind of square PlayfieldGrid makes unless a subclass overrides createSquare.
     */
    public PlayfieldSquare(PlayfieldGrid grid, int gridX, int gridY) {
        super(grid, gridX, gridY);
    }
}
