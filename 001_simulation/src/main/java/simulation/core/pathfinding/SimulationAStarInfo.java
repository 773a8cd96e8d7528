package simulation.core.pathfinding;

import model.core.Square;
import model.core.pathfinding.AStarInfo;

public class SimulationAStarInfo extends AStarInfo {

	@Override
	protected boolean shouldAdd(Square s, int mode) {
		// Mode decides whether neighbour s may join the search. Any mode number not listed here
		// admits no square at all.
		switch (mode) {
		case(1) : {
			// only squares without a building
			if (s.getBuilding() == null) {
				return true;
			}
			break;
		}
		case(2) : {
			// only squares that are not blocked
			if (!s.getPathingInfo().isBlocked()) {
				return true;
			}
			break;
		}
		case(3) : {
			// every square
			return true;
		}
		case(4) : {
			// only squares that are neither blocked nor built on
			if (!s.getPathingInfo().isBlocked() && s.getBuilding() == null) {
				return true;
			}
			break;
		}
		case(SimulationAStarAlgorithm.MODE_JUST_ROADS) : {
			// A substring match, so any texture whose name contains "road" counts as road,
			// whatever else the name holds.
			if (s.getTexture().getName().contains("road")) {
				return true;
			}
			break;
		}
		case(SimulationAStarAlgorithm.MODE_JUST_RAILWAY) : {
			if (s.getTexture().getName().contains("railway")) {
				return true;
			}
			break;
		}
		default:
			break;
		}
		return false;
	}

	public SimulationAStarInfo(Square owner) {
		super(owner);
	}

}
