/*
 * Runs per-tick game logic: each update walks the game's building list and calls pulse on every
 * PermanentHub, leaving other buildings alone. ticksPerFrame is passed unchanged to
 * GameUpdateLoop.
 */
package simulation;

import controller.game.GameUpdateLoop;

import java.util.LinkedList;

import model.core.buildings.Building;

import simulation.buildings.PermanentHub;

import view.EngineWindow;

public class UpdateGame extends GameUpdateLoop {

    public UpdateGame(int ticksPerFrame) {
        super(ticksPerFrame);
    }

    @Override
    public void onUpdate() {
        LinkedList<Building> buildingList = EngineWindow.getInstance().getGame().getBuildingList();
        for (Building b : buildingList) {
            if (b instanceof PermanentHub) {
                PermanentHub hub = (PermanentHub) b;
                hub.pulse();
            }
        }

    }

}
