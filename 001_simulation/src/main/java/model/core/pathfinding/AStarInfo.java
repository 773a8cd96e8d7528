package model.core.pathfinding;

import model.core.Square;

/**
 * A square's pathing data: whether it is blocked, and which neighbours a search may step onto.
 */
public abstract class AStarInfo {

    // The square this info belongs to.
    private final Square owner;
    /**
     * A new square starts unblocked.
     */
    private boolean blocked = false;

    public AStarInfo(Square owner) {
        this.owner = owner;
    }

    public boolean isBlocked() {
        return blocked;
    }

    /**
     * This only stores the flag. Whether a search avoids the square is up to shouldAdd.
     */
    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    /**
     * Whether neighbour s may join a search in that mode.
     */
    protected abstract boolean shouldAdd(Square s, int mode);
}
