package simulation.datascreen.container;

/**
 * The outer size of a container.
 */
public class Dimensions {

    private final double length;
    private final double width;
    private final double height;

    public Dimensions(double length, double width, double height) {
        this.length = length;
        this.width = width;
        this.height = height;
    }

    /**
     * Length x width x height, as the data screen shows it.
     */
    @Override
    public String toString() {
        // Doubles print in Java's form, for example "12.0 x 2.4 x 2.6". No unit is stored.
        return length + " x " + width + " x " + height;
    }
}
