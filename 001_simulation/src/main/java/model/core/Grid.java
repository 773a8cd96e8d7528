/*
 * Stores a fixed array of squares indexed [x][y] and reads both grid sizes from that array's
 * dimensions.
 */
package model.core;

/**
 * A rectangle of squares, indexed [x][y].
 */
public abstract class Grid {

    private final Square[][] squares;

    protected Grid(int sizeX, int sizeY) {
        squares = new Square[sizeX][sizeY];
    }

    public Square[][] getSquares() {
        return squares;
    }

    public int getGridSizeX() {
        return squares.length;
    }

    public int getGridSizeY() {
        // With zero columns there is no squares[0] to read, so the y size is zero.
        return squares.length == 0 ? 0 : squares[0].length;
    }
}
