package simulation.utils;

import simulation.events.HubChangeEvent;

/**
 * Told when a unit enters (201) or leaves (202) a permanent hub's range.
 */
public interface HubChangeListener {

    /**
     * One method serves both changes; the event tells which one happened.
     */
    void onChange(HubChangeEvent event);
}
