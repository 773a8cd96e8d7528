package model.core.buildings;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.LinkedList;

import model.core.DoublePoint;
import model.core.PlayfieldGrid;
import model.core.Square;
import model.core.events.SelectEvent;
import model.core.events.ZoomChangeEvent;
import model.core.texture.BuildingTextureCollection;

import view.EngineWindow;

/**
 * Something standing on a block of width by height squares. The anchor square is the footprint's
 * bottom-right corner: the footprint reaches back width - 1 squares in x and height - 1 in y.
 */
public abstract class Building {

    /**
     * Null while the building stands on no square; such a building is not drawn.
     */
    private Square square;
    private final BuildingTextureCollection textureCollection;
    private final int width;
    private final int height;
    private boolean preview = false;
    private boolean canSelect = true;
    private boolean selected = false;

    public Building(Square square, BuildingTextureCollection textureCollection, int width, int height) {
        this.square = square;
        this.textureCollection = textureCollection;
        this.width = width;
        this.height = height;
        // Registers itself, so a game must be set on the window before any building, preview or
        // not, is made.
        EngineWindow.getInstance().getGame().getBuildingList().add(this);
    }

    public Square getSquare() {
        return square;
    }

    public void setSquare(Square square) {
        this.square = square;
    }

    public boolean isPreview() {
        return preview;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public boolean canSelect() {
        return canSelect;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Sets the flag and the game's selected building first, then tells the building, so onSelect
     * already sees itself selected.
     */
    public void setSelected(boolean selected) {
        // Only a deselect of the held building clears it, so deselecting another building keeps
        // the current selection.
        this.selected = selected;
        if (selected) {
            EngineWindow.getInstance().getGame().setSelectedBuilding(this);
        } else if (EngineWindow.getInstance().getGame().getSelectedBuilding() == this) {
            EngineWindow.getInstance().getGame().setSelectedBuilding(null);
        }
        onSelect(new SelectEvent(selected));
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public BuildingTextureCollection getTextureCollection() {
        return textureCollection;
    }

    /**
     * The squares this building would cover with that anchor, leaving out those past the grid's
     * edge.
     */
    public LinkedList<Square> getFootprint(Square anchor) {
        LinkedList<Square> footprint = new LinkedList<Square>();
        Square[][] squares = EngineWindow.getInstance().getGame().getPlayfieldGrid().getSquares();
        // A 2 by 3 building anchored at (5, 5) covers x 4..5 and y 3..5: six squares.
        for (int x = anchor.getGridX() - width + 1; x <= anchor.getGridX(); x++) {
            for (int y = anchor.getGridY() - height + 1; y <= anchor.getGridY(); y++) {
                // Anchored at (0, 0), a 2 by 2 building keeps only square (0, 0). A width or
                // height of 0 gives an empty list.
                if (x >= 0 && y >= 0 && x < squares.length && y < squares[x].length) {
                    footprint.add(squares[x][y]);
                }
            }
        }
        return footprint;
    }

    /**
     * Whether the square under the mouse cursor is part of this building.
     */
    public boolean isMouseOver() {
        Square hovered = EngineWindow.getInstance().getGame().getSelectedSquare();
        // False when the building stands nowhere or the cursor is off the grid.
        return square != null && hovered != null && getFootprint(square).contains(hovered);
    }

    /**
     * Only a building that stands on a square is drawn.
     */
    public boolean doDraw() {
        return square != null;
    }

    /**
     * The centre of the footprint on the screen.
     */
    public DoublePoint getDrawCenter() {
        PlayfieldGrid grid = EngineWindow.getInstance().getGame().getPlayfieldGrid();
        Point anchor = square.getDrawCenter();
        // The footprint's middle lies (width - 1) / 2 and (height - 1) / 2 squares back from the
        // anchor; a step in x moves half a square right and down, a step in y left and down.
        double backX = (width - 1) / 2.0;
        double backY = (height - 1) / 2.0;
        // For a 2 by 2 building at zoom 103, backX = backY = 0.5. The x stays put and y rises by 1
        // * 32 / 2 = 16, which is the top corner of the anchor, where the four squares meet.
        return new DoublePoint(anchor.x - (backX - backY) * grid.getSquareWidth() / 2,
                anchor.y - (backX + backY) * grid.getSquareHeight() / 2);
    }

    /**
     * Draws the image standing on the footprint's bottom corner, and an outline while selected.
     */
    public void draw(Graphics g) {
        if (!doDraw()) {
            return;
        }
        PlayfieldGrid grid = EngineWindow.getInstance().getGame().getPlayfieldGrid();
        DoublePoint center = getDrawCenter();
        // The bottom corner of the anchor's diamond, the lowest point of the footprint on the
        // screen.
        int bottom = square.getDrawCenter().y + grid.getSquareHeight() / 2;
        if (textureCollection != null) {
            BufferedImage image = textureCollection.getImage(grid.getCurrentZoomLevel());
            // Centred across on the footprint, with its lower edge on that bottom corner.
            g.drawImage(image, (int) center.x - image.getWidth() / 2, bottom - image.getHeight(), null);
        }
        if (selected) {
            // A footprint spans (width + height) half-squares across. For 2 by 2 at width 64,
            // halfW = 4 * 64 / 4 = 64 and halfH = 32, so the outline is 128 by 64.
            int halfW = (width + height) * grid.getSquareWidth() / 4;
            int halfH = (width + height) * grid.getSquareHeight() / 4;
            int cx = (int) center.x;
            int cy = (int) center.y;
            g.setColor(Color.YELLOW);
            g.drawPolygon(new int[]{cx, cx + halfW, cx, cx - halfW}, new int[]{cy - halfH, cy, cy + halfH, cy}, 4);
        }
    }

    /**
     * Called after the flag and the game's selection are updated.
     */
    public abstract void onSelect(SelectEvent event);

    /**
     * A building is drawn from its squares, which follow the zoom by themselves; subclasses scale
     * what they keep in pixels.
     */
    public void onZoomChange(ZoomChangeEvent event) {
    }
}
