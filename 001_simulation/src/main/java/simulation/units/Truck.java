/*
 * Road unit that carries one container at a time and switches between an empty and a loaded
 * texture set to match. addContainer replaces whatever was loaded and shows the loaded set.
 * removeContainer returns to the empty set only when the given container was actually in the list.
 * Selecting the truck opens the shared data screen with its list, and move events of type 2 call
 * driveOnRightSideOfTheRoadBromateLolz.
 */
package simulation.units;

import java.util.LinkedList;

import model.core.DoublePoint;
import model.core.events.MoveEvent;
import model.core.events.SelectEvent;
import model.core.events.ZoomChangeEvent;
import model.core.texture.MoveableTextureCollection;

import simulation.Simulation;
import simulation.core.pathfinding.SimulationAStarAlgorithm;
import simulation.datascreen.container.Container;
import simulation.datascreen.ui.DataScreen;
import simulation.events.HubChangeEvent;

import view.EngineWindow;

/**
 * Truck.
 */
public class Truck extends SimulationMoveable {
    
    //**************************************************************************
    //* Instance Variables
    //**************************************************************************
    
    private LinkedList<Container> containers = new LinkedList<Container>();
    
    /**
     * Fetched once in the constructor by casting the engine window to Simulation, which throws
     * ClassCastException if the window is another type.
     */
    private DataScreen tempScreen;
    
    private MoveableTextureCollection truck;
    private MoveableTextureCollection truckFull;
    
    //**************************************************************************
    //* Methods
    //**************************************************************************
    
    /**
     * 
     * @param pixelLocation
     * @param speed
     * @param truck textures when empty
     * @param truckFull textures when loaded
     */
    public Truck(DoublePoint pixelLocation, int speed, MoveableTextureCollection truck,
            MoveableTextureCollection truckFull) {
        setPixelLocation(pixelLocation);
        setSpeed(speed);
        this.truck = truck;
        this.truckFull = truckFull;
        // Starts with the empty set; pathfinding is limited to roads.
        setMoveableTextureCollection(this.truck);
        setPathfindingMode(SimulationAStarAlgorithm.MODE_JUST_ROADS);
        
        tempScreen = ((Simulation) EngineWindow.getInstance()).getDataScreen();
    }
    
    //**************************************************************************
    //* Override Methods
    //**************************************************************************
    
    /**
     * Replaces the loaded container.
     * @param container 
     */
    public void addContainer(Container container) {
        // Clearing first means a later addContainer drops the earlier container, leaving exactly
        // one entry.
        containers.clear();
        containers.add(container);
        
        if (containers != null && containers.size() > 0) {
            setMoveableTextureCollection(truckFull);
        }
    }
    
    /**
     * 
     * @param container 
     */
    public void removeContainer(Container container) {
        if (containers != null && containers.size() > 0) {
            int size = containers.size();
            // remove drops the first equal element, and comparing sizes before and after tells
            // whether it was present. An unknown container, like an empty list, leaves the list
            // and textures unchanged.
            containers.remove(container);
            if (size != containers.size()) {
                setMoveableTextureCollection(truck);
            } 
        }
    }
    
    @Override
    public String toString() {
        return "Truck @ ( " + this.getSquare() + " )";
    }

    //**************************************************************************
    //* Event Handler
    //**************************************************************************

    @Override
    public void onZoomChange(ZoomChangeEvent event) {
        super.onZoomChange(event);
    }
    

    
    @Override
    public void onSelect(SelectEvent event) {
        
        // Deselection clears the data screen, as Train does.
        if (event.isSelected()) {
            
            // Passes 1 as the third argument where Train passes 2, and lists this truck's own
            // containers.
            tempScreen.showScreen(true, true, 1, this);
            tempScreen.addContainers(containers);
        } else {
            tempScreen.clearAll();
        }
    }
    
    @Override
    public void onMove(MoveEvent event) {
        // Only type 2 is handled; every other move event type is ignored.
        switch (event.getType()) {
            
            case 2:
                driveOnRightSideOfTheRoadBromateLolz();
                break;
                
        }
    }
    
    @Override
    public void onChange(HubChangeEvent event) {
        
        switch (event.getState()) {
    
        }
        
        
    }

    /**
     * Returns the list itself, so changes made through it bypass the texture switching in
     * addContainer and removeContainer.
     */
    public LinkedList<Container> getContainers() {
        return containers;
    }
}
