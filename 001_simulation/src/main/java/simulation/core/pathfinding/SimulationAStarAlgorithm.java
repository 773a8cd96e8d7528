/*
 * Base A* search plus two mode codes that SimulationAStarInfo reads to restrict paths to squares
 * textured as road or railway.
 */
package simulation.core.pathfinding;

import model.core.Grid;
import model.core.Square;
import model.core.pathfinding.AStarAlgorithm;

public class SimulationAStarAlgorithm extends AStarAlgorithm {
	
	public static final int MODE_JUST_ROADS = 10;
	public static final int MODE_JUST_RAILWAY = 11;

	public SimulationAStarAlgorithm(Grid startGrid, Square startSquare, Square endSquare, int mode) {
		super(startGrid, startSquare, endSquare, mode);
	}

}
