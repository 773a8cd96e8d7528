/*
 * While shift is held and a permanent hub is selected, each mouse move updates the point the hub's
 * pending connection line is drawn to. The constructor attaches the listener to the engine canvas.
 */
package controller;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.LinkedList;

import model.core.buildings.Building;

import simulation.buildings.PermanentHub;

import variables.KeyStatic;

import view.EngineWindow;

public class SimulationMouseMotionListener implements MouseMotionListener {

    public SimulationMouseMotionListener() {
        EngineWindow.getInstance().getCanvas().addMouseMotionListener(this);
    }

    @Override
    public void mouseDragged(MouseEvent e) {

    }

    @Override
    public void mouseMoved(MouseEvent e) {
        if (KeyStatic.SHIFT_HELD) {
            Building selectedBuilding = EngineWindow.getInstance().getGame().getSelectedBuilding();
            if (selectedBuilding != null && selectedBuilding instanceof PermanentHub) {
                PermanentHub hub = (PermanentHub) selectedBuilding;
                LinkedList<Building> buildingList = EngineWindow.getInstance().getGame().getBuildingList();
                boolean foundTarget = false;
                // Each hovered building overwrites the target with its draw center, so the last
                // hovered one in list order wins; if none is hovered, the line follows the raw
                // mouse point.
                for (Building b : buildingList) {
                    if (b.isMouseOver()) {
                        hub.setDrawConnectionTarget(b.getDrawCenter().toPoint());
                        foundTarget = true;
                    }
                }
                if (!foundTarget) {
                    hub.setDrawConnectionTarget(e.getPoint());
                }
            }
        }
    }
}
