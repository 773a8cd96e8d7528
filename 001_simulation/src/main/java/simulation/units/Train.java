/*
 * Models a train as a doubly linked chain of Train objects, one per wagon, whose head holds the
 * container list used by the container methods and onSelect. addContainer and removeContainer
 * recurse along child links to the last wagon. That wagon inserts or drops the wagon ahead of it
 * and steps onto a new grid square through a one-point waypoint list. On move events of type 2,
 * each wagon hands the square it just left to its child as that child's only waypoint. On type 3,
 * the last wagon copies its parent's move state.
 */
package simulation.units;

import java.awt.Point;
import java.util.LinkedList;

import model.core.DoublePoint;
import model.core.PlayfieldGrid;
import model.core.events.MoveEvent;
import model.core.events.SelectEvent;
import model.core.texture.MoveableTextureCollection;

import simulation.Simulation;
import simulation.core.pathfinding.SimulationAStarAlgorithm;
import simulation.datascreen.container.Container;
import simulation.datascreen.ui.DataScreen;
import simulation.events.HubChangeEvent;

import view.EngineWindow;

/**
 * Train.
 */
public class Train extends SimulationMoveable {
    
    
    /**
     * Neighbour links. hasParent and hasChild, not nullness, decide whether a link is followed,
     * since setParent(null) clears only the flag.
     */
    private Train parent;
    private Train child;
    
    private boolean hasParent;
    private boolean hasChild;
    /**
     * Cleared when removeContainerSwitch drops this wagon; after that, onMove ignores all events
     * for it.
     */
    private boolean exists = true;
    
    /**
     * Grid square this wagon occupies or is heading to. onMove sets it from the first waypoint and
     * passes the old value to the child.
     */
    private Point position;

    /**
     * Texture set given to every wagon that addContainerSwitch creates, used as both of the new
     * Train's texture arguments.
     */
    private MoveableTextureCollection containerTextures;
    /**
     * The container methods and onSelect use only the list of the current head.
     */
    private LinkedList<Container> containers = new LinkedList<Container>();
    private DataScreen tempScreen;
    
    /**
     * 
     * @param pixelLocation
     * @param speed
     * @param textures
     * @param parent
     * @param position
     * @param middleTrain textures used for added wagons
     */
    public Train(DoublePoint pixelLocation, int speed, MoveableTextureCollection textures, Train parent, Point position, MoveableTextureCollection middleTrain) {
        setPixelLocation(pixelLocation);
        this.position = position;
        this.containerTextures = middleTrain;
        setSpeed(speed);
        setMoveableTextureCollection(textures);
        // setChild then overwrites the given parent's child link with this wagon.
        // addContainerSwitch relies on this to splice a new wagon in after an existing one.
        setParent(parent);
        
        setChild();
        // Trains and trucks use different pathfinding modes (rails here, roads for trucks).
        setPathfindingMode(SimulationAStarAlgorithm.MODE_JUST_RAILWAY);

        // Casts the engine window to Simulation, so constructing a Train throws ClassCastException
        // when the window is not a Simulation.
        tempScreen = ((Simulation) EngineWindow.getInstance()).getDataScreen();
    }
    
    //**************************************************************************
    //* Getters & Setters
    //*
    
    /**
     * 
     * @param container 
     */
    public void addContainer(Container container) {
        
        //--- get last wagon
        if (hasChild) {
            // The recursion ends at the wagon with hasChild false, so any new wagon is spliced in
            // just ahead of the last one.
            child.addContainer(container);
        } else if (selectSuperParent().containers != null) {
            // selectSuperParent is called again after the switch, so the container goes into the
            // list of whichever train heads the chain at that point.
            addContainerSwitch();
            selectSuperParent().containers.add(container);
        } else {
            
            selectSuperParent().containers = new LinkedList<Container>();
            addContainerSwitch();
            selectSuperParent().containers.add(container);
        }
    }
    
    // inserts a new wagon at the current position and moves this one a square further, by move state
    private void addContainerSwitch() {
        // The cases differ only in the step direction: state 0 steps to y + 1, 1 to x - 1, 2 to x
        // + 1 and 3 to y - 1. Any other state changes nothing. Example: state 2 at (5, 7) builds a
        // wagon for square (5, 7) linked after the old parent and makes it this wagon's parent. It
        // then sends this wagon to (6, 7) as its only waypoint and new position.
        switch (this.getMoveState()) {
            case 0 :
                {
                 LinkedList<Point> newPos = new LinkedList<Point>();
                Point newP = new Point(this.position.x, this.position.y + 1);
                newPos.add(newP);
                setWaypoints(newPos);

                PlayfieldGrid pg = EngineWindow.getInstance().getGame().getPlayfieldGrid();
                // The new wagon's pixel location comes from this wagon's current square, read
                // before position is advanced, plus 16 on y.
                Point newTpM = pg.translateGridToPixel(this.position.x, this.position.y);

                DoublePoint newTdpM = DoublePoint.fromPoint(newTpM);
                newTdpM.y += 16;

                // Passing this.parent links the new wagon after the old parent and takes over its
                // child link. setParent and setChild below then put this wagon behind it.
                Train newTrainM = new Train(newTdpM, 1, this.containerTextures, this.parent, new Point(this.position.x, this.position.y), this.containerTextures);
                newTrainM.setMoveState(0);
                this.setParent(newTrainM);
                this.setChild();

                // Updating position last keeps the old square free for the new wagon; the waypoint
                // set above moves this wagon onto the next square.
                this.position = newP;
                }
            
            
                
            ;break;
            case 1 :
                {
                 LinkedList<Point> newPos = new LinkedList<Point>();
                Point newP = new Point(this.position.x - 1, this.position.y);
                newPos.add(newP);
                setWaypoints(newPos);

                PlayfieldGrid pg = EngineWindow.getInstance().getGame().getPlayfieldGrid();
                Point newTpM = pg.translateGridToPixel(this.position.x, this.position.y);

                DoublePoint newTdpM = DoublePoint.fromPoint(newTpM);
                newTdpM.y += 16;

                Train newTrainM = new Train(newTdpM, 1, this.containerTextures, this.parent, new Point(this.position.x, this.position.y), this.containerTextures);
                newTrainM.setMoveState(1);
                this.setParent(newTrainM);
                this.setChild();

                this.position = newP;
                }
                
            
            ;break;
            case 2 :
                {
                 LinkedList<Point> newPos = new LinkedList<Point>();
                Point newP = new Point(this.position.x + 1, this.position.y);
                newPos.add(newP);
                setWaypoints(newPos);

                PlayfieldGrid pg = EngineWindow.getInstance().getGame().getPlayfieldGrid();
                Point newTpM = pg.translateGridToPixel(this.position.x, this.position.y);

                DoublePoint newTdpM = DoublePoint.fromPoint(newTpM);
                newTdpM.y += 16;

                Train newTrainM = new Train(newTdpM, 1, this.containerTextures, this.parent, new Point(this.position.x, this.position.y), this.containerTextures);
                newTrainM.setMoveState(2);
                this.setParent(newTrainM);
                this.setChild();

                this.position = newP;
                }
                
                
            ;break;
            case 3 :
                {
                 LinkedList<Point> newPos = new LinkedList<Point>();
                Point newP = new Point(this.position.x, this.position.y - 1);
                newPos.add(newP);
                setWaypoints(newPos);

                PlayfieldGrid pg = EngineWindow.getInstance().getGame().getPlayfieldGrid();
                Point newTpM = pg.translateGridToPixel(this.position.x, this.position.y);

                DoublePoint newTdpM = DoublePoint.fromPoint(newTpM);
                newTdpM.y += 16;

                Train newTrainM = new Train(newTdpM, 1, this.containerTextures, this.parent, new Point(this.position.x, this.position.y), this.containerTextures);
                newTrainM.setMoveState(3);
                this.setParent(newTrainM);
                this.setChild();

                this.position = newP;
                }
            ;break;
            default :
            ;break;
        }
        
    }
    
    /**
     * 
     * @param container 
     */
    public void removeContainer(Container container) {
        
        //--- get last wagon
        if (hasChild) {
            // Recurses to the last wagon. Nothing happens when the front train's list is missing
            // or does not hold the container, so a wagon goes only with a container of this train.
            child.removeContainer(container);
        } else if (selectSuperParent().containers != null && selectSuperParent().containers.removeFirstOccurrence(container)) {
            removeContainerSwitch();
        }
    }
    
    // drops the wagon in front of this one and moves this one onto its square
    private void removeContainerSwitch() {
        // All four cases are identical, so the move state only decides whether anything happens,
        // and states outside 0 to 3 leave the chain unchanged. The method requires this.parent to
        // be set: this wagon is sent to the parent's square and takes it over as its position.
        switch (this.getMoveState()) {
            case 0 :
                {
                 LinkedList<Point> newPos = new LinkedList<Point>();
                Point newP = new Point(this.parent.position.x, this.parent.position.y);
                newPos.add(newP);
                setWaypoints(newPos);

                // setParent changes the link only for a non-null grandparent. With one,
                // this.parent.child below still refers to the wagon being dropped.
                this.setParent(this.parent.parent);
                // The dropped wagon is flagged as gone so its onMove ignores events, parked at
                // pixel (0, 0), stripped of waypoints and then unlinked. setChild makes this wagon
                // the grandparent's child.
                this.parent.child.exists = false;
                this.parent.child.setPixelLocation(new DoublePoint(0, 0));
                
                this.parent.child.getWaypoints().clear();
                
                this.parent.child = null;
                
                this.setChild();
                
                this.position = newP;
                }
                
                
            ;break;
            case 1 :
                {
                 LinkedList<Point> newPos = new LinkedList<Point>();
                Point newP = new Point(this.parent.position.x, this.parent.position.y);
                newPos.add(newP);
                setWaypoints(newPos);

                this.setParent(this.parent.parent);
                this.parent.child.exists = false;
                this.parent.child.setPixelLocation(new DoublePoint(0, 0));
                
                this.parent.child.getWaypoints().clear();
                
                this.parent.child = null;
                
                this.setChild(); 

                this.position = newP;
                }
                
            
            ;break;
            case 2 :
                {
                 LinkedList<Point> newPos = new LinkedList<Point>();
                Point newP = new Point(this.parent.position.x, this.parent.position.y);
                newPos.add(newP);
                setWaypoints(newPos);

                this.setParent(this.parent.parent);
                this.parent.child.exists = false;
                this.parent.child.setPixelLocation(new DoublePoint(0, 0));
                
                this.parent.child.getWaypoints().clear();
                
                this.parent.child = null;
                
                this.setChild();   

                this.position = newP;
                }
                
                
            ;break;
            case 3 :
                {
                 LinkedList<Point> newPos = new LinkedList<Point>();
                Point newP = new Point(this.parent.position.x, this.parent.position.y);
                newPos.add(newP);
                setWaypoints(newPos);

                this.setParent(this.parent.parent);
                this.parent.child.exists = false;
                this.parent.child.setPixelLocation(new DoublePoint(0, 0));
                
                this.parent.child.getWaypoints().clear();
                
                this.parent.child = null;
                
                this.setChild();   

                this.position = newP;
                }
            ;break;
            default :
            ;break;
        }
        
    }
    
    @Override
    public void setSelected(boolean selected) {
        // Forwarding recursively up the chain means selecting any wagon calls super.setSelected
        // only on the head.
        if (this.hasParent) {
            this.parent.setSelected(selected);
        } else {
            super.setSelected(selected);
        }
    }

    /**
     * Follows hasParent flags up to the wagon without a parent, so the walk takes time linear in
     * the chain length.
     */
    private Train selectSuperParent() {
        Train superParent = this;
        while (superParent.hasParent) {
            superParent = superParent.parent;
        }

        return superParent;
    }

    /**
     * 
     * @param parent 
     */
    private void setParent(Train parent) {
        if (parent != null) {
            this.parent = parent;
            this.hasParent = true;
        } else {
            this.hasParent = false;
        }
    }

    /**
     * Registers this train as the child of its parent.
     */
    private void setChild() {
        // Overwrites the parent's child link without touching the child it had before, so the
        // caller must keep the chain consistent.
        if (this.hasParent) {
            this.parent.child = this;
            this.parent.hasChild = true;
        }
    }
    
    @Override
    public String toString() {
        return "Train @ ( " + this.getSquare() + " )";
    }

    //**************************************************************************
    //* Event Handlers
    //**************************************************************************
    
    @Override
    public void onMove(MoveEvent event) {
            if (exists) {
        switch (event.getType()) {
            
            case 2:
                if (this.hasChild) {
                    LinkedList<Point> childs = new LinkedList<Point>();
                    Point pc = new Point(this.position.x, this.position.y);
                    // getFirst throws NoSuchElementException when the waypoint list is empty, so
                    // type 2 events assume at least one waypoint.
                    this.position = this.getWaypoints().getFirst();
                    if (pc.x == this.position.x && pc.y == this.position.y) {
                        // position unchanged, the child keeps its waypoints
                    } else {

                        childs.add(pc);
                        // Example: moving from (4, 4) to (5, 4) gives the child the single
                        // waypoint (4, 4), the square just left.
                        this.child.setWaypoints(childs);

                    }
                } else {
                    this.position = this.getWaypoints().getFirst();

                }
                break;
            case 3:
                if (!this.hasChild && this.hasParent) {
                    // The last wagon copies its parent's move state, and addContainerSwitch later
                    // relies on it; a front train without wagons keeps its own.
                    this.setMoveState(this.parent.getMoveState());
                }
                break;
                
            }
        }
    }
    
    @Override
    public void onSelect(SelectEvent event) {
        
         if (event.isSelected()) {
            // Reads the head's list, so selecting any wagon lists the whole train's containers.
            // The screen is shown with this wagon, passing 2 where Truck passes 1.
            if (selectSuperParent().containers != null) {
                tempScreen.showScreen(true, true, 2, this);
                tempScreen.addContainers(selectSuperParent().containers);
            } else {
                // Creates the missing list; the recursive call then finds it and shows the screen
                // with no containers, after which clearAll runs.
                selectSuperParent().containers = new LinkedList<Container>();
                onSelect(event);
                tempScreen.clearAll();
            }

        } else {
            tempScreen.clearAll();
        }
    }
    
    
    @Override
    public void onChange(HubChangeEvent event) {
        
        switch (event.getState()) {
    
        }
        
        
    }
    
    /**
     * Returns this object's own list. The container methods and onSelect work on the head's list,
     * which is this one only when called on the head.
     */
    public LinkedList<Container> getContainers() {
        return containers;
    }
}
