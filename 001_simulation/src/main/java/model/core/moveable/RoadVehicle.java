package model.core.moveable;

import java.awt.Point;

/**
 * A unit that is drawn on the right-hand side of the road it drives on.
 */
public abstract class RoadVehicle extends Moveable {

    // The move state the right-hand shift was set for; -1 until the first waypoint is reached.
    private int laneState = -1;

    // The right-hand side of each move state's heading at zoom 103, in pixels: the heading (dx, dy)
    // turned a quarter clockwise on the screen is (-dy, dx).
    private static final int[][] RIGHT_SIDE = {{3, 6}, {-3, 6}, {3, -6}, {-3, -6}};

    /**
     * Moves the drawing to the right-hand side of the road for the current move state.
     */
    public void driveOnRightSideOfTheRoadBromateLolz() {
        // The shift stays fixed at this move state; later turns do not change it until this is
        // called again.
        laneState = getMoveState();
    }

    @Override
    public Point getDrawPixelLocation() {
        Point p = super.getDrawPixelLocation();
        // No shift until the first call.
        if (laneState >= 0) {
            // The shift grows and shrinks with the squares.
            double scale = getGrid().getSquareWidth() / 64.0;
            // At zoom 101 the scale is 0.5, so {3, 6} becomes (1, 3) after truncation.
            p.translate((int) (RIGHT_SIDE[laneState][0] * scale), (int) (RIGHT_SIDE[laneState][1] * scale));
        }
        return p;
    }
}
