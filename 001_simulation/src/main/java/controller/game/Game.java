package controller.game;

import java.util.LinkedList;

import model.core.PlayfieldGrid;
import model.core.Square;
import model.core.buildings.Building;
import model.core.moveable.Moveable;
import model.core.particles.AbstractParticle;
import model.core.particles.ParticleEffect;

/**
 * A game on the engine: its grid, everything on it and what the user has selected.
 */
public abstract class Game {

    /**
     * Fixed for the game's lifetime; every tick and repaint comes from this loop.
     */
    private final GameUpdateLoop updateLoop;
    private PlayfieldGrid playfieldGrid;
    /**
     * Building and Moveable constructors add themselves to these lists, and the update loop walks
     * copies of them. A step may therefore add entries without breaking the walk.
     */
    private final LinkedList<Building> buildingList = new LinkedList<Building>();
    private final LinkedList<Moveable> moveableObjects = new LinkedList<Moveable>();
    /**
     * Kept in step by Moveable.setSelected, which never adds a unit that is already in the list.
     */
    private final LinkedList<Moveable> selectedUnits = new LinkedList<Moveable>();
    private final LinkedList<ParticleEffect> particleEffects = new LinkedList<ParticleEffect>();
    /**
     * Each particle adds itself on construction and removes itself on the tick its lifespan runs
     * out.
     */
    private final LinkedList<AbstractParticle> particles = new LinkedList<AbstractParticle>();
    /**
     * Building.setSelected clears this only when the deselected building is the one held here.
     */
    private Building selectedBuilding;
    /**
     * Volatile, so a write on one thread is seen by the painting on another.
     */
    private volatile Square selectedSquare;

    public Game(GameUpdateLoop updateLoop) {
        this.updateLoop = updateLoop;
    }

    /**
     * Sets the game up; runs once, while the loading screen shows.
     */
    public abstract void onStart();

    /**
     * Called after everything else is drawn, each frame.
     */
    public abstract void onDraw();

    public GameUpdateLoop getUpdateLoop() {
        return updateLoop;
    }

    public PlayfieldGrid getPlayfieldGrid() {
        return playfieldGrid;
    }

    public void setPlayfieldGrid(PlayfieldGrid playfieldGrid) {
        this.playfieldGrid = playfieldGrid;
    }

    /**
     * Every building constructed, previews too.
     */
    public LinkedList<Building> getBuildingList() {
        return buildingList;
    }

    /**
     * Every unit constructed.
     */
    public LinkedList<Moveable> getMoveableObjects() {
        return moveableObjects;
    }

    public LinkedList<Moveable> getSelectedUnits() {
        return selectedUnits;
    }

    public LinkedList<ParticleEffect> getParticleEffects() {
        return particleEffects;
    }

    public LinkedList<AbstractParticle> getParticles() {
        return particles;
    }

    public Building getSelectedBuilding() {
        return selectedBuilding;
    }

    public void setSelectedBuilding(Building selectedBuilding) {
        this.selectedBuilding = selectedBuilding;
    }

    /**
     * The square under the mouse cursor, or null when the cursor is off the grid.
     */
    public Square getSelectedSquare() {
        return selectedSquare;
    }

    public void setSelectedSquare(Square selectedSquare) {
        this.selectedSquare = selectedSquare;
    }
}
