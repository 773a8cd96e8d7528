package model.core.moveable;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.LinkedList;

import model.core.DoublePoint;
import model.core.PlayfieldGrid;
import model.core.Square;
import model.core.events.MoveEvent;
import model.core.events.SelectEvent;
import model.core.events.ZoomChangeEvent;
import model.core.texture.MoveableTextureCollection;

import view.EngineWindow;

/**
 * A unit that drives from square to square along its waypoints. Its location is its centre in
 * world pixels.
 */
public abstract class Moveable {

    /**
     * World pixels; the screen position adds the grid's draw offset.
     */
    private DoublePoint pixelLocation = new DoublePoint(0, 0);
    private int speed = 1;
    private MoveableTextureCollection moveableTextureCollection;
    private int pathfindingMode = 0;
    /**
     * setWaypoints keeps the list it is given, and move removes reached points from that same
     * list.
     */
    private LinkedList<Point> waypoints = new LinkedList<Point>();
    private int moveState = 0;
    private boolean selected = false;
    // The grid point the unit drives from towards its first waypoint; the step between the two
    // gives the move state.
    private Point lastGridPoint;

    public Moveable() {
        // Registers itself, so a game must be set on the window before any unit is made.
        EngineWindow.getInstance().getGame().getMoveableObjects().add(this);
    }

    public DoublePoint getPixelLocation() {
        return pixelLocation;
    }

    public void setPixelLocation(DoublePoint pixelLocation) {
        this.pixelLocation = pixelLocation;
    }

    /**
     * The unit's centre on the screen.
     */
    public Point getDrawPixelLocation() {
        Point offset = getGrid().getDrawOffset();
        // The location is truncated before the offset is added.
        return new Point((int) pixelLocation.x + offset.x, (int) pixelLocation.y + offset.y);
    }

    /**
     * The screen rectangle of the unit's image.
     */
    public Rectangle getDrawBoundingBox() {
        Point p = getDrawPixelLocation();
        // A unit without textures gets a 16 by 16 box.
        int w = 16;
        int h = 16;
        if (moveableTextureCollection != null) {
            BufferedImage image = moveableTextureCollection.getImage(moveState, getGrid().getCurrentZoomLevel());
            w = image.getWidth();
            h = image.getHeight();
        }
        // Centred on the location; an odd width of 15 starts at p.x - 7.
        return new Rectangle(p.x - w / 2, p.y - h / 2, w, h);
    }

    /**
     * Pixels a tick.
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setMoveableTextureCollection(MoveableTextureCollection moveableTextureCollection) {
        this.moveableTextureCollection = moveableTextureCollection;
    }

    /**
     * The mode of the path searches for this unit's move orders.
     */
    public int getPathfindingMode() {
        return pathfindingMode;
    }

    public void setPathfindingMode(int pathfindingMode) {
        this.pathfindingMode = pathfindingMode;
    }

    public LinkedList<Point> getWaypoints() {
        return waypoints;
    }

    /**
     * Grid points to drive to, in order; the unit starts from the square it stands on.
     */
    public void setWaypoints(LinkedList<Point> waypoints) {
        this.waypoints = waypoints;
        Square s = getSquare();
        // Off the grid this is null, and the move state then stays unchanged until the first
        // waypoint is reached.
        lastGridPoint = s == null ? null : new Point(s.getGridX(), s.getGridY());
    }

    public int getMoveState() {
        return moveState;
    }

    public void setMoveState(int moveState) {
        this.moveState = moveState;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Sets the flag, keeps the game's selected units in step, then tells the unit.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        LinkedList<Moveable> selectedUnits = EngineWindow.getInstance().getGame().getSelectedUnits();
        // The contains check keeps a unit in the list once; a deselect removes that one entry.
        if (selected && !selectedUnits.contains(this)) {
            selectedUnits.add(this);
        } else if (!selected) {
            selectedUnits.remove(this);
        }
        onSelect(new SelectEvent(selected));
    }

    /**
     * The square under the unit, or null off the grid.
     */
    public Square getSquare() {
        PlayfieldGrid grid = getGrid();
        // The location is truncated to whole pixels for the look-up.
        Point p = grid.translatePixelToGrid((int) pixelLocation.x, (int) pixelLocation.y);
        return p == null ? null : grid.getSquares()[p.x][p.y];
    }

    /**
     * One tick of driving: a step of speed pixels towards the centre of the first waypoint. On
     * arrival the unit gets MoveEvent 2 while the waypoint is still first, then it is dropped; after
     * the last one the unit gets MoveEvent 3.
     */
    public void move() {
        if (waypoints.isEmpty()) {
            return;
        }
        PlayfieldGrid grid = getGrid();
        Point next = waypoints.getFirst();
        Square target = grid.getSquareFromPoint(next);
        // A waypoint off the grid is dropped with no event, and the unit does not move this tick.
        if (target == null) {
            waypoints.removeFirst();
            return;
        }
        if (lastGridPoint != null) {
            // The heading comes from the last reached point to the next. A diagonal step resolves
            // in the order of updateMoveState: (1, -1) gives 0 and (1, 1) gives 1.
            updateMoveState(next.x - lastGridPoint.x, next.y - lastGridPoint.y);
        }
        Point center = target.getCenter();
        double dx = center.x - pixelLocation.x;
        double dy = center.y - pixelLocation.y;
        double distance = Math.sqrt(dx * dx + dy * dy);
        // With dx 30, dy 40 (distance 50) and speed 2, the unit moves (1.2, 1.6).
        if (distance > speed) {
            pixelLocation.x += dx / distance * speed;
            pixelLocation.y += dy / distance * speed;
            return;
        }
        // Within one step it lands exactly on the centre and never overshoots. A speed of 0
        // arrives only when the unit already stands on the centre.
        pixelLocation.x = center.x;
        pixelLocation.y = center.y;
        // Sent while the reached point is still first, so the handler can read it from
        // getWaypoints.
        onMove(new MoveEvent(2));
        // onMove may have handed this unit a new list (a train's wagon does); only the reached
        // waypoint is dropped from the list it was in.
        if (!waypoints.isEmpty() && waypoints.getFirst() == next) {
            waypoints.removeFirst();
        }
        // The reached point becomes the start of the next leg's heading.
        lastGridPoint = next;
        if (waypoints.isEmpty()) {
            // Sent once, on the tick the list empties; after that, move returns at once until new
            // waypoints come.
            onMove(new MoveEvent(3));
        }
    }

    /**
     * 0 = y-1 (right-top), 1 = x+1 (right-bottom), 2 = x-1 (left-top), 3 = y+1 (left-bottom).
     */
    private void updateMoveState(int stepX, int stepY) {
        // A zero step, the same point twice, leaves the move state as it was.
        if (stepY < 0) {
            moveState = 0;
        } else if (stepX > 0) {
            moveState = 1;
        } else if (stepX < 0) {
            moveState = 2;
        } else if (stepY > 0) {
            moveState = 3;
        }
    }

    /**
     * Draws the image of the move state, and a ring under the unit while it is selected.
     */
    public void draw(Graphics g) {
        Rectangle box = getDrawBoundingBox();
        if (selected) {
            g.setColor(Color.GREEN);
            // The ring sits under the lower half of the image, 2 pixels wider on each side.
            g.drawOval(box.x - 2, box.y + box.height / 2, box.width + 4, box.height / 2 + 2);
        }
        if (moveableTextureCollection != null) {
            g.drawImage(moveableTextureCollection.getImage(moveState, getGrid().getCurrentZoomLevel()), box.x, box.y, null);
        }
    }

    public void onMove(MoveEvent event) {
    }

    public abstract void onSelect(SelectEvent event);

    /**
     * World pixels grow with the squares, so the location scales with the zoom.
     */
    public void onZoomChange(ZoomChangeEvent event) {
        // translateGridToPixel scales every pixel with the square width from (0, 0), so scaling
        // about the origin keeps the unit on the same spot of the map. At zoom 103 to 101, (320,
        // 160) becomes (160, 80).
        pixelLocation.x *= event.getxFactor();
        pixelLocation.y *= event.getyFactor();
    }

    protected PlayfieldGrid getGrid() {
        return EngineWindow.getInstance().getGame().getPlayfieldGrid();
    }
}
