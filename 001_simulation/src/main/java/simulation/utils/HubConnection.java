package simulation.utils;

import simulation.buildings.PermanentHub;

/**
 * A link between two permanent hubs. It is the same link whichever hub comes first, so either hub
 * can find and remove it.
 */
public class HubConnection {

    private final PermanentHub hub1;
    private final PermanentHub hub2;

    public HubConnection(PermanentHub hub1, PermanentHub hub2) {
        this.hub1 = hub1;
        this.hub2 = hub2;
    }

    public PermanentHub getHub1() {
        return hub1;
    }

    public PermanentHub getHub2() {
        return hub2;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HubConnection)) {
            return false;
        }
        HubConnection other = (HubConnection) o;
        // Hubs are compared by identity, matching the identityHashCode used for the hash.
        return (hub1 == other.hub1 && hub2 == other.hub2) || (hub1 == other.hub2 && hub2 == other.hub1);
    }

    @Override
    public int hashCode() {
        // A sum does not depend on the order.
        return System.identityHashCode(hub1) + System.identityHashCode(hub2);
    }
}
