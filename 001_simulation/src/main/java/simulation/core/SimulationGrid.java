package simulation.core;

import model.core.PlayfieldGrid;
import model.core.Square;

/**
 * The simulation's map; its squares are SimulationSquares, which search with the simulation's
 * path modes.
 */
public class SimulationGrid extends PlayfieldGrid {

    public SimulationGrid(int sizeX, int sizeY) {
        super(sizeX, sizeY);
    }

    @Override
    protected Square createSquare(int x, int y) {
        return new SimulationSquare(this, x, y);
    }
}
