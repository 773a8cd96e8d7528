package model.core.tree;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import model.core.PlayfieldGrid;
import model.core.Square;

/**
 * The index that turns a pixel into a square: each node covers a block of squares and knows the
 * pixel bounds of their diamonds, so a look-up only tests the diamonds of one leaf's squares.
 */
public class TriangleTree {

    /** How many levels the tree may split; LaunchGame sets it from the grid's width. */
    public static int MAX_DEPTH = 8;

    private final PlayfieldGrid grid;
    // The block of squares this node covers: x in [x0, x1), y in [y0, y1).
    private final int x0;
    private final int y0;
    private final int x1;
    private final int y1;
    private TriangleTree first;
    private TriangleTree second;

    public TriangleTree(PlayfieldGrid grid, int x0, int y0, int x1, int y1, int depth) {
        this.grid = grid;
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
        // A node is a leaf at the depth limit or when its block is at most one square on each
        // side.
        if (depth >= MAX_DEPTH || (x1 - x0 <= 1 && y1 - y0 <= 1)) {
            return;
        }
        // Halve the longer side, so the blocks stay near square.
        if (x1 - x0 >= y1 - y0) {
            // For x0 = 0 and x1 = 5, mid is 2, giving the blocks [0, 2) and [2, 5).
            int mid = (x0 + x1) / 2;
            first = new TriangleTree(grid, x0, y0, mid, y1, depth + 1);
            second = new TriangleTree(grid, mid, y0, x1, y1, depth + 1);
        } else {
            int mid = (y0 + y1) / 2;
            first = new TriangleTree(grid, x0, y0, x1, mid, depth + 1);
            second = new TriangleTree(grid, x0, mid, x1, y1, depth + 1);
        }
    }

    /**
     * The world pixel bounds of this block. They are worked out from the grid on each call, so
     * they follow the zoom level.
     */
    private Rectangle getBounds() {
        int w = grid.getSquareWidth();
        int h = grid.getSquareHeight();
        // These corner squares give the extreme pixels only if pixel x grows with grid x and falls
        // with grid y, while pixel y grows with both.
        int left = grid.translateGridToPixel(x0, y1 - 1).x - w / 2;
        int right = grid.translateGridToPixel(x1 - 1, y0).x + w / 2;
        int top = grid.translateGridToPixel(x0, y0).y;
        int bottom = grid.translateGridToPixel(x1 - 1, y1 - 1).y + h;
        // One pixel is added to each size because Rectangle.contains leaves out the right and
        // bottom edges.
        return new Rectangle(left, top, right - left + 1, bottom - top + 1);
    }

    /**
     * The square whose diamond holds the world pixel, or null.
     */
    public Square find(int px, int py) {
        // An empty block matches nothing. The bounds test prunes whole subtrees before any diamond
        // is tested.
        if (x1 <= x0 || y1 <= y0 || !getBounds().contains(px, py)) {
            return null;
        }
        if (first != null) {
            Square s = first.find(px, py);
            // Siblings' bounds overlap, so a miss in first still needs second. The two children
            // are always both set or both null.
            return s != null ? s : second.find(px, py);
        }
        for (int x = x0; x < x1; x++) {
            for (int y = y0; y < y1; y++) {
                if (grid.diamondContains(x, y, px, py)) {
                    return grid.getSquares()[x][y];
                }
            }
        }
        return null;
    }

    /**
     * Outlines every node's bounds on the screen.
     */
    public void draw(Graphics g, Point offset) {
        // Bounds are in world pixels; adding the offset gives screen pixels.
        Rectangle r = getBounds();
        g.setColor(Color.MAGENTA);
        g.drawRect(r.x + offset.x, r.y + offset.y, r.width, r.height);
        if (first != null) {
            first.draw(g, offset);
            second.draw(g, offset);
        }
    }
}
