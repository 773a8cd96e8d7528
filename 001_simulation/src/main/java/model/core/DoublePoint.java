package model.core;

import java.awt.Point;

/**
 * A point with double coordinates, for locations that move by fractions of a pixel.
 */
public class DoublePoint {

    public double x;
    public double y;

    public DoublePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public static DoublePoint fromPoint(Point p) {
        // Point holds ints, so the copy is exact.
        return new DoublePoint(p.x, p.y);
    }

    public Point toPoint() {
        // The casts truncate toward zero: (-0.5, 1.9) becomes (0, 1).
        return new Point((int) x, (int) y);
    }
}
