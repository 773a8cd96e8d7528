package model.core.events;

/**
 * Tells a unit how its drive goes: type 2 when it reaches a waypoint (still the first in its list),
 * type 3 when it has reached the last one.
 */
public class MoveEvent {

    private final int type;

    /**
     * Moveable.move sends only types 2 and 3.
     */
    public MoveEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
