package model.core.events;

/**
 * Tells buildings and units that the zoom changed; each factor is the new square size divided by
 * the old one.
 */
public class ZoomChangeEvent {

    private final double xFactor;
    private final double yFactor;

    /**
     * PlayfieldGrid sends the same factor for both. From zoom 101 to 103, each is 64 / 32 = 2.
     */
    public ZoomChangeEvent(double xFactor, double yFactor) {
        this.xFactor = xFactor;
        this.yFactor = yFactor;
    }

    public double getxFactor() {
        return xFactor;
    }

    public double getyFactor() {
        return yFactor;
    }
}
