package simulation.buildings;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.geom.Ellipse2D;
import java.util.LinkedList;

import model.core.Square;
import model.core.events.SelectEvent;
import model.core.events.ZoomChangeEvent;
import model.core.moveable.Moveable;
import model.core.texture.TextureManager;

import simulation.Simulation;
import simulation.datascreen.container.Container;
import simulation.datascreen.ui.DataScreen;
import simulation.events.HubChangeEvent;
import simulation.units.SimulationMoveable;
import simulation.utils.HubChangeListener;
import simulation.utils.HubConnection;

import variables.KeyStatic;

import view.EngineWindow;

public class PermanentHub extends PlaceLimitBuilding implements HubChangeListener {
    //the preview permanent hub, not selectable and marked as preview
    public static PermanentHub PREVIEW_PERMANENT_HUB = null;
    static {
        PREVIEW_PERMANENT_HUB = new PermanentHub(null);
        PREVIEW_PERMANENT_HUB.setCanSelect(false);
        PREVIEW_PERMANENT_HUB.setPreview(true);
    }

    //the connections between hubs
    private LinkedList<HubConnection> connections = new LinkedList<>();
    //the previous inrange moveables, used for comparasion with current ones
    private LinkedList<Moveable> previousInRangeMoveables = new LinkedList<>();
    //the list of containers contained by this hub
    private LinkedList<Container> containers = new LinkedList<>();

    //the range in which this hub can scan for objects
    public double scanRange = 0;
    //the target for drawing a connextion
    public Point drawConnectionTarget = null;
    //the data screen the containers are shown on when this hub is selected
    private DataScreen tempScreen;


    public Point getDrawConnectionTarget() {
        return drawConnectionTarget;
    }

    public void setDrawConnectionTarget(Point drawConnectionTarget) {
        this.drawConnectionTarget = drawConnectionTarget;
    }

    public LinkedList<HubConnection> getConnections() {
        return connections;
    }

    public double getScanRange() {
        return scanRange;
    }

    public void setScanRange(double scanRange) {
        this.scanRange = scanRange;
    }

    //get the ellipse this hub can scan
    public Ellipse2D getRangeEllipse(){
        // getCenter is mutated below, so this relies on it returning a fresh Point and not the
        // square's own.
        Point center = getSquare().getCenter();
        // The ellipse is scanRange wide and half as tall, with its top-left corner shifted so the
        // square's center sits in the middle, e.g. range 250 at center (400,300) gives corner
        // (275,237) and size 250x125.
        center.setLocation((int)(center.x - (scanRange/2)),(int)(center.y - (scanRange/4)));
        return new Ellipse2D.Double(center.x, center.y, scanRange, scanRange/2);
    }

    //get all moveables within this hubs range
    public LinkedList<Moveable> getInRangeMoveables() {

        LinkedList<Moveable> list = new LinkedList<>();

        // The preview hub is never on the field, so it reports nothing in range and raises no
        // events.
        if(isPreview())
            return list;

        Ellipse2D e = getRangeEllipse();

        for(Moveable m : EngineWindow.getInstance().getGame().getMoveableObjects()){
            if(e.contains(m.getPixelLocation().toPoint()))
                list.add(m);
        }
        return list;
    }

    //notifies moveables entering or leaving the range of this hub
    public void pulse() {
        // An unplaced hub has no center to scan from.
        if(this.getSquare() == null || this.isPreview())
            return;

        //call the hub change event method on newly added moveables into range
        LinkedList<Moveable> list = getInRangeMoveables();
        // Work on a copy so removeAll on addedUnits leaves the current in-range list intact; it
        // becomes previousInRangeMoveables at the end.
        LinkedList<Moveable> addedUnits = (LinkedList<Moveable>) list.clone();
        // Whatever is in range now but was not at the last pulse counts as newly entered; only
        // SimulationMoveables receive the 201 (entered) event below.
        addedUnits.removeAll(previousInRangeMoveables);
        for(Moveable m : addedUnits){
            if(m instanceof SimulationMoveable){
                SimulationMoveable sm = (SimulationMoveable) m;
                HubChangeEvent ev = new HubChangeEvent(this,sm, 201);
                sm.onChange(ev);
                onChange(ev);
            }
        }

        //call the hub change event method on moveables removed from range
        previousInRangeMoveables.removeAll(list);
        for(Moveable m : previousInRangeMoveables){
            if(m instanceof SimulationMoveable){
                SimulationMoveable sm = (SimulationMoveable) m;
                // State 202 marks leaving range; onChange on this hub only acts on 201, so
                // containers gathered earlier are not removed here.
                HubChangeEvent ev = new HubChangeEvent(this,sm, 202);
                sm.onChange(ev);
                onChange(ev);
            }
        }

        // Store this pulse's list so the next pulse diffs against it; entry and exit are each
        // reported once per transition, not on every pulse.
        previousInRangeMoveables = list;
    }

    public boolean mayPlace(Square s) {
        Square square[][] = EngineWindow.getInstance().getGame().getPlayfieldGrid().getSquares();
        // A hub that is not on a square can never be placed.
        if(getSquare() == null)
            return false;
        int gridX = getSquare().getGridX();
        int gridY = getSquare().getGridY();
        //check if any of the neighbouring squares is a connection square
        if(gridX > 0 && (square[gridX - 1][gridY].getTexture().getName().contains("road") || square[gridX - 1][gridY].getTexture().getName().contains("railway")))
            return true;
        if(gridY > 0 && (square[gridX][gridY - 1].getTexture().getName().contains("road") || square[gridX][gridY - 1].getTexture().getName().contains("railway")))
            return true;
        if(gridX + 1 != square.length && (square[gridX + 1][gridY].getTexture().getName().contains("road") || square[gridX + 1][gridY].getTexture().getName().contains("railway")))
            return true;
        if(gridY + 1 != square[0].length && (square[gridX][gridY + 1].getTexture().getName().contains("road") || square[gridX][gridY + 1].getTexture().getName().contains("railway")))
            return true;
        return false;
    }

    @Override
    public void draw(Graphics g) {
        if(!doDraw())
            return;

        //draw the scan rang if this hub is selected or hovered
        Point drawCenter = getSquare().getDrawCenter();

        if(isSelected() || isMouseOver()){
            // Same offset as getRangeEllipse so the drawn oval matches the scanned area.
            drawCenter.setLocation((int)(drawCenter.x - (scanRange/2)),(int)(drawCenter.y - (scanRange/4)));
            g.setColor(new Color(255, 0, 0, 66));
            g.fillOval((int)drawCenter.x, (int)drawCenter.y, (int)scanRange, (int)(scanRange/2));
            g.setColor(Color.RED);
            g.drawOval((int)drawCenter.x, (int)drawCenter.y, (int)scanRange, (int)(scanRange/2));

            //while shift is held draw the connection being made, otherwise draw the existing hub connections
            if(isSelected()){
                if(KeyStatic.SHIFT_HELD){
                    // No connection line is drawn while the pointer is still over this hub.
                    if(!isMouseOver()){
                        if(getDrawConnectionTarget() != null){
                            g.setColor(Color.RED);
                            g.drawLine(getSquare().getDrawCenter().x,getSquare().getDrawCenter().y,getDrawConnectionTarget().x,getDrawConnectionTarget().y);
                        }
                    }
                }
                else{
                    for(HubConnection hubConnection : getConnections()){
                        g.setColor(Color.RED);
                        g.drawLine(hubConnection.getHub1().getSquare().getDrawCenter().x,hubConnection.getHub1().getSquare().getDrawCenter().y,hubConnection.getHub2().getSquare().getDrawCenter().x,hubConnection.getHub2().getSquare().getDrawCenter().y);
                    }
                }
            }
        }

        //draw a blue line towards all moveables currently in range of the hub
        for(Moveable m : getInRangeMoveables()){
            g.setColor(new Color(0,0,255,200));
            g.drawLine(getSquare().getDrawCenter().x,getSquare().getDrawCenter().y,(int)m.getDrawBoundingBox().getCenterX(),(int)m.getDrawBoundingBox().getCenterY());
        }


        super.draw(g);
    }

    public void onSelect(SelectEvent event) {
        //add all containers to the data screen
        if(event.isSelected()){
            // If the list is null, a new one is made and the call repeats once, so the screen
            // always gets a list.
            if(containers != null){
                // The data screen is the one captured when the hub was constructed.
                tempScreen.showScreen(false,false,-1,null);
                tempScreen.addContainers(containers);
            }
            else {
                containers = new LinkedList<>();
                onSelect(event);
            }
        }
    }


    @Override
    public void onZoomChange(ZoomChangeEvent event){
        super.onZoomChange(event);
        // Only the vertical factor scales the range, so width and height of the ellipse keep their
        // 2:1 ratio.
        scanRange *= event.getyFactor();
    }

    public PermanentHub(Square square) {
        super(square, TextureManager.getInstance().getBuildingTextureCollection("Node"), 1 , 1);
        // Default scan width in pixels at the starting zoom.
        setScanRange(250);
        EngineWindow engineWindow = EngineWindow.getInstance();
        // Requires the window instance to be a Simulation; constructing a hub in any other window
        // throws ClassCastException.
        tempScreen = ((Simulation)engineWindow).getDataScreen();
    }

    @Override
    public void onChange(HubChangeEvent event) {
        //if a moveable came into range add its containers to the container list
        if(event.getState() == 201){
            // Containers are appended each time a moveable enters, so one that re-enters adds its
            // containers again.
            containers.addAll(event.getMoveable().getContainers());
        }
    }
}
