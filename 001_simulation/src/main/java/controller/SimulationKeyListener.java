/*
 * Toggles fire on the selected units when F is pressed. The constructor registers the listener on
 * the engine window. Each F press flips the on-fire flag of every selected SimulationMoveable and
 * then switches to the particles-only game state.
 */
package controller;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import model.core.moveable.Moveable;

import simulation.units.SimulationMoveable;

import variables.GeneralStatic;

import view.EngineWindow;

/**
 * KeyListener for the simulation program
 */
public class SimulationKeyListener implements KeyListener {

    public SimulationKeyListener() {
        EngineWindow.getInstance().addKeyListener(this);
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_F) {

            for (Moveable m : EngineWindow.getInstance().getGame().getSelectedUnits()) {
                if (m instanceof SimulationMoveable) {
                    SimulationMoveable sm = (SimulationMoveable) m;
                    // Flipping the flag rather than setting it lets the same key both start and
                    // stop the fire.
                    sm.setOnFire(!sm.isOnFire());
                }
            }
            GeneralStatic.setGameState(GeneralStatic.STATE_JUST_PARTICLES);
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

}
