/*
 * Carries one notification that a SimulationMoveable's relation to a PermanentHub changed,
 * bundling the hub, the moveable and an int state code. The state is meant to be one of the two
 * STATE_ constants, but any int is accepted and stored as given, and toString turns it back into a
 * name. The constructor routes every value through the public setters, so the fields can also be
 * replaced after construction. Train and Truck receive these objects in their onChange handlers.
 */
package simulation.events;

import simulation.buildings.PermanentHub;
import simulation.units.SimulationMoveable;

/**
 * Event object to handle SimulationMovable enter/leave Hub Area
 *
 */
public class HubChangeEvent {
    
    //**************************************************************************
    //* Constants
    //**************************************************************************
    
    public static final int STATE_IN_RANGE = 201;
    /**
     * Both codes are non-zero, so a state left at the field's initial 0 prints as INVALID_STATE.
     */
    public static final int STATE_OUT_OF_RANGE = 202;
    
    //**************************************************************************
    //* Fields
    //**************************************************************************
    
    private PermanentHub hub = null;
    private SimulationMoveable moveable = null;
    private int state = 0;
    
    //**************************************************************************
    //* Getters and Setters
    //**************************************************************************
    
    public PermanentHub getHub() {
        return hub;
    }

    public void setHub(PermanentHub hub) {
        this.hub = hub;
    }

    public SimulationMoveable getMoveable() {
        return moveable;
    }

    public void setMoveable(SimulationMoveable moveable) {
        this.moveable = moveable;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
    
    //**************************************************************************
    //* Constructors
    //**************************************************************************
    
    public HubChangeEvent(PermanentHub hub, SimulationMoveable moveable, int state) {
        setHub(hub);
        setMoveable(moveable);
        setState(state);
    }
    
    //**************************************************************************
    //* Override-Methods for easier debugging
    //**************************************************************************
    
    @Override
    public String toString() {
        // Calls toString on hub and moveable directly, so formatting throws NullPointerException
        // when either is null.
        return new StringBuilder()
                .append("HubChangeEvent -> hub: ")
                    .append(getHub().toString())
                    .append(", ")
                .append("moveable ")
                    .append(getMoveable().toString())
                    .append(", ")
                .append("state ")
                    .append(stateToString(getState()))
                        .toString();
    }
    
    private static String stateToString(int state) {
        String result = "";
        
        // Example: 201 yields IN_RANGE and 202 yields OUT_OF_RANGE. 0 or any other code falls to
        // default and yields INVALID_STATE instead of throwing.
        switch(state) {
            case STATE_IN_RANGE:
                result = "IN_RANGE";
                break;
            case STATE_OUT_OF_RANGE:
                result = "OUT_OF_RANGE";
                break;
            default:
                result = "INVALID_STATE";
        }
        
        return result;
    }
    
}
