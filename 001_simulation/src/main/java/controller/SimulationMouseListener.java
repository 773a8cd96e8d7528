/*
 * Lets the user connect or disconnect permanent hubs with shift-click. The constructor attaches
 * the listener to the engine canvas. Each press while shift is held checks every building under
 * the mouse against the selected hub. A hovered hub other than the selected one gets a
 * HubConnection added to, or removed from, the connection lists of both hubs, so the two lists
 * change together.
 */
package controller;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.LinkedList;

import model.core.buildings.Building;

import simulation.buildings.PermanentHub;
import simulation.utils.HubConnection;

import variables.KeyStatic;

import view.EngineWindow;

public class SimulationMouseListener implements MouseListener {

    public SimulationMouseListener() {
        EngineWindow.getInstance().getCanvas().addMouseListener(this);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (KeyStatic.SHIFT_HELD) {
            Building selectedBuilding = EngineWindow.getInstance().getGame().getSelectedBuilding();
            // instanceof also rejects a null selection, so with no hub selected the press does
            // nothing.
            if (selectedBuilding instanceof PermanentHub) {
                PermanentHub hub = (PermanentHub) selectedBuilding;
                LinkedList<Building> buildingList = EngineWindow.getInstance().getGame().getBuildingList();
                for (Building b : buildingList) {
                    if (b instanceof PermanentHub) {
                        if (b.isMouseOver()) {
                            PermanentHub currentHub = (PermanentHub) b;
                            if (currentHub.equals(hub)) {
                                continue;
                            }

                            // Toggle the connection between the selected hub and the hovered hub
                            LinkedList<HubConnection> connections = hub.getConnections();
                            HubConnection tempConnection = new HubConnection(hub, currentHub);
                            // tempConnection is always a fresh object, so an existing connection
                            // can only be found through HubConnection.equals. The removal below
                            // relies on the same equality.
                            if (!connections.contains(tempConnection)) {
                                connections.add(tempConnection);
                                currentHub.getConnections().add(tempConnection);
                            } else {
                                connections.remove(tempConnection);
                                currentHub.getConnections().remove(tempConnection);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

}
