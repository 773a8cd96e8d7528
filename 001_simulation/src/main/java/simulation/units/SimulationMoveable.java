/*
 * Base for units that carry containers, can burn and can report which hubs contain them. Burning
 * is a toggle: setOnFire(true) creates one FireEffect at the draw location, and draw then moves it
 * to the unit's pixel location each time it runs. setOnFire(false) destroys the effect and drops
 * the reference. Container storage is left to subclasses through three abstract methods, and
 * getHubs rescans the game's building list on each call.
 */
package simulation.units;

import java.awt.Graphics;
import java.util.LinkedList;

import model.core.DoublePoint;
import model.core.buildings.Building;
import model.core.moveable.RoadVehicle;
import model.core.particles.ParticleEffect;

import simulation.buildings.PermanentHub;
import simulation.datascreen.container.Container;
import simulation.particles.FireEffect;
import simulation.utils.HubChangeListener;

import view.EngineWindow;

public abstract class SimulationMoveable extends RoadVehicle implements HubChangeListener{
    
    //**************************************************************************
    //* Fields
    //**************************************************************************
    
    private boolean onFire = false;
    /**
     * Non-null exactly while onFire is true, which draw depends on.
     */
    private ParticleEffect fireEffect;
    
    private LinkedList<Container> containers = new LinkedList<Container>();
    
    public abstract LinkedList<Container> getContainers();
    public abstract void removeContainer(Container container);
    public abstract void addContainer(Container container);
    
    //**************************************************************************
    //* Getters and Setters
    //**************************************************************************
    
    public boolean isOnFire() {
        return onFire;
    }

    private ParticleEffect getFireEffect() {
        return fireEffect;
    }

    private void setFireEffect(ParticleEffect fireEffect) {
        this.fireEffect = fireEffect;
    }
    
    /**
     * Returns all the hubs in range, the unit is located in
     * @return LinkedList of the hubs in range
     */
    public LinkedList<PermanentHub> getHubs() {
        // iterate buildings and collect the PermanentHubs in range
        LinkedList<Building> buildingList = EngineWindow.getInstance().getGame().getBuildingList();
        LinkedList<PermanentHub> hubList = new LinkedList<PermanentHub>();
        for (Building b : buildingList) {
            if (b instanceof PermanentHub) {
                PermanentHub hub = (PermanentHub) b;
                if (!hub.isPreview()) { // ghost image check
                    // A hub counts when its range ellipse contains the unit's pixel location. With
                    // overlapping ranges, each matching hub is listed once, in building-list
                    // order.
                    if (hub.getRangeEllipse().contains(getPixelLocation().toPoint())) {
                        hubList.add(hub);
                    }
                }
            }
        }
        
        return hubList;
    }
    
    //**************************************************************************
    //* Override Methods
    //**************************************************************************
    
    @Override
    public void draw(Graphics g) {
        super.draw(g);
        
        // Runs after super.draw so the fire follows the unit on every draw.
        if (isOnFire())
            getFireEffect().setPixelLocation(getPixelLocation());
    }
    
    public void setOnFire(boolean onFire) {
        if (onFire) {
            // Creating the effect only when it is absent keeps repeated setOnFire(true) calls from
            // stacking effects.
            if (getFireEffect() == null)
                setFireEffect(new FireEffect(DoublePoint.fromPoint(this.getDrawPixelLocation())));
        } else {
            if (getFireEffect() != null)
                getFireEffect().destroyEffect();
            // Dropping the reference lets a later setOnFire(true) build a fresh effect.
            setFireEffect(null);
        }
        this.onFire = onFire;
    }
}
