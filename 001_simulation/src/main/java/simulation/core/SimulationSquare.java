/*
 * Playfield square that, when built, installs simulation A* pathing info bound to itself for
 * neighbour filtering.
 */
package simulation.core;

import model.core.PlayfieldGrid;
import model.core.PlayfieldSquare;

import simulation.core.pathfinding.SimulationAStarInfo;

public class SimulationSquare extends PlayfieldSquare {

	public SimulationSquare(PlayfieldGrid grid, int gridX, int gridY) {
		super(grid, gridX, gridY);
		setPathingInfo(new SimulationAStarInfo(this));
	}

}
