package model.core;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.LinkedList;

import model.core.buildings.Building;
import model.core.events.ZoomChangeEvent;
import model.core.moveable.Moveable;
import model.core.texture.TexturePlane;
import model.core.tree.TriangleTree;

import view.EngineWindow;

/**
 * The isometric map: it turns grid coordinates into pixels and back, draws the squares and holds
 * the zoom level and the draw offset (screen = world + offset).
 */
public class PlayfieldGrid extends Grid {

    private boolean drawGrid = false;
    private boolean drawTree = false;
    /**
     * 103 is the large zoom: 64-pixel-wide squares.
     */
    private int currentZoomLevel = 103;
    private final Point drawOffset = new Point(0, 0);
    // Built on the first look-up, after LaunchGame has set TriangleTree.MAX_DEPTH.
    private TriangleTree tree;

    public PlayfieldGrid(int sizeX, int sizeY) {
        super(sizeX, sizeY);
        for (int x = 0; x < sizeX; x++) {
            for (int y = 0; y < sizeY; y++) {
                getSquares()[x][y] = createSquare(x, y);
            }
        }
    }

    /**
     * Makes the square at (x, y); subclasses give their own kind of square.
     */
    protected Square createSquare(int x, int y) {
        return new PlayfieldSquare(this, x, y);
    }

    /**
     * The width of a square's diamond at a zoom level: 101 small, 102 medium, 103 large. The
     * height is always half of it.
     */
    public static int getSquareWidth(int zoomLevel) {
        // Any level other than 101 or 102 falls back to the large size.
        switch (zoomLevel) {
            case 101:
                return 32;
            case 102:
                return 48;
            default:
                return 64;
        }
    }

    public int getSquareWidth() {
        return getSquareWidth(currentZoomLevel);
    }

    public int getSquareHeight() {
        return getSquareWidth() / 2;
    }

    public void setDrawGrid(boolean drawGrid) {
        this.drawGrid = drawGrid;
    }

    public void setDrawTree(boolean drawTree) {
        this.drawTree = drawTree;
    }

    public int getCurrentZoomLevel() {
        return currentZoomLevel;
    }

    /**
     * Changes the zoom level; on a real change every building and unit gets onZoomChange with the
     * ratio of the new square size to the old.
     */
    public void setCurrentZoomLevel(int zoomLevel) {
        int oldWidth = getSquareWidth();
        currentZoomLevel = zoomLevel;
        // From 103 to 101 the factor is 32 / 64 = 0.5; from 101 to 103 it is 2.
        double factor = (double) getSquareWidth() / oldWidth;
        // No events when the size stays the same (for example 103 to an unknown level, both 64
        // wide), or before a window and game exist.
        if (factor == 1 || EngineWindow.getInstance() == null || EngineWindow.getInstance().getGame() == null) {
            return;
        }
        ZoomChangeEvent event = new ZoomChangeEvent(factor, factor);
        // Copies, so a handler may construct buildings or units while the lists are walked.
        for (Building b : new LinkedList<Building>(EngineWindow.getInstance().getGame().getBuildingList())) {
            b.onZoomChange(event);
        }
        for (Moveable m : new LinkedList<Moveable>(EngineWindow.getInstance().getGame().getMoveableObjects())) {
            m.onZoomChange(event);
        }
    }

    /**
     * The square at those grid coordinates, or null outside the grid.
     */
    public Square getSquareFromPoint(Point p) {
        // Checked here because the array would throw on an index outside it.
        if (p.x < 0 || p.y < 0 || p.x >= getGridSizeX() || p.y >= getGridSizeY()) {
            return null;
        }
        return getSquares()[p.x][p.y];
    }

    /**
     * The world pixel of the top corner of square (gx, gy). The whole map is shifted right by
     * sizeY half-widths so that no pixel x is negative.
     */
    public Point translateGridToPixel(int gx, int gy) {
        int w = getSquareWidth();
        int h = getSquareHeight();
        // On a 10 by 10 grid at width 64, square (0, 0) has its top at (320, 0) and square (0, 9)
        // at (32, 288). The left corner of (0, 9) is thus at x 0. The multiply comes before the
        // divide, and w is even, so nothing is lost to rounding.
        return new Point((gx - gy + getGridSizeY()) * w / 2, (gx + gy) * h / 2);
    }

    /**
     * The grid point of the square whose diamond holds this world pixel, or null outside the grid.
     */
    public Point translatePixelToGrid(int px, int py) {
        if (tree == null) {
            tree = new TriangleTree(this, 0, 0, getGridSizeX(), getGridSizeY(), 0);
        }
        Square s = tree.find(px, py);
        return s == null ? null : new Point(s.getGridX(), s.getGridY());
    }

    /**
     * Whether the world pixel lies in the diamond of square (gx, gy).
     */
    public boolean diamondContains(int gx, int gy, double px, double py) {
        Point top = translateGridToPixel(gx, gy);
        double halfW = getSquareWidth() / 2.0;
        double halfH = getSquareHeight() / 2.0;
        // The diamond's centre is halfH below its top corner. At width 64, a pixel 16 right of and
        // 8 below the centre gives 0.5 + 0.5 = 1: on the edge and counted inside. A pixel on a
        // shared edge therefore belongs to both squares.
        return Math.abs(px - top.x) / halfW + Math.abs(py - top.y - halfH) / halfH <= 1;
    }

    /**
     * The offset from world to screen pixels; the arrow keys move it to pan the map.
     */
    public Point getDrawOffset() {
        // The live Point, not a copy: changing it pans every later draw at once.
        return drawOffset;
    }

    /**
     * Draws the squares that lie on a screen of that size: texture, highlight and outline.
     */
    public void draw(Graphics g, int screenWidth, int screenHeight) {
        int w = getSquareWidth();
        int h = getSquareHeight();
        for (int x = 0; x < getGridSizeX(); x++) {
            for (int y = 0; y < getGridSizeY(); y++) {
                Point top = translateGridToPixel(x, y);
                top.translate(drawOffset.x, drawOffset.y);
                // Skips a square whose diamond lies wholly off the screen. Its box spans top.x ± w
                // / 2 across and top.y to top.y + h down.
                if (top.x + w / 2 < 0 || top.x - w / 2 > screenWidth || top.y + h < 0 || top.y > screenHeight) {
                    continue;
                }
                Square s = getSquares()[x][y];
                TexturePlane texture = s.getTexture();
                if (texture != null) {
                    texture.draw(g, currentZoomLevel);
                }
                if (s.isHighlighted()) {
                    // Alpha 120 of 255, so the texture still shows through the highlight.
                    g.setColor(new Color(255, 255, 0, 120));
                    // Corners in order: top, right, bottom, left.
                    g.fillPolygon(new int[]{top.x, top.x + w / 2, top.x, top.x - w / 2},
                            new int[]{top.y, top.y + h / 2, top.y + h, top.y + h / 2}, 4);
                }
            }
        }
        if (drawGrid) {
            // The outlines of all squares form two families of straight lines across the map, far
            // cheaper to draw as such than as a diamond per square.
            g.setColor(new Color(60, 90, 40));
            // Lines of constant x run from (x, 0) to (x, sizeY). Using <= draws sizeX + 1 of them,
            // so the far edge is drawn too; the loop below does the same for y.
            for (int x = 0; x <= getGridSizeX(); x++) {
                Point from = translateGridToPixel(x, 0);
                Point to = translateGridToPixel(x, getGridSizeY());
                g.drawLine(from.x + drawOffset.x, from.y + drawOffset.y, to.x + drawOffset.x, to.y + drawOffset.y);
            }
            for (int y = 0; y <= getGridSizeY(); y++) {
                Point from = translateGridToPixel(0, y);
                Point to = translateGridToPixel(getGridSizeX(), y);
                g.drawLine(from.x + drawOffset.x, from.y + drawOffset.y, to.x + drawOffset.x, to.y + drawOffset.y);
            }
        }
        // The tree exists only after a first pixel look-up.
        if (drawTree && tree != null) {
            tree.draw(g, drawOffset);
        }
    }
}
