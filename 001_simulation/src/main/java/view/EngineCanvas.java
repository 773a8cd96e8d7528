package view;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.util.Comparator;
import java.util.LinkedList;

import javax.swing.JPanel;

import controller.game.Game;
import model.core.PlayfieldGrid;
import model.core.buildings.Building;
import model.core.moveable.Moveable;
import model.core.particles.AbstractParticle;

/**
 * The panel the map is drawn on: background, squares, buildings, units, particles, then the game's
 * own onDraw.
 */
public class EngineCanvas extends JPanel {

    private final LoadingScreen loadingScreen = new LoadingScreen();
    private final EngineInput input;

    EngineCanvas(EngineInput input) {
        this.input = input;
        // The grid layout centres the loading screen.
        setLayout(new GridBagLayout());
        add(loadingScreen);
        setBackground(Color.BLACK);
        // Key events then go to the window, where the engine's and the project's key listeners are.
        setFocusable(false);
    }

    public LoadingScreen getLoadingScreen() {
        return loadingScreen;
    }

    @Override
    protected void paintComponent(Graphics g) {
        // The super call fills the panel with the black background first, wiping the last frame.
        super.paintComponent(g);
        Game game = EngineWindow.getInstance().getGame();
        // Nothing of the map is drawn until onStart has finished and the loop runs.
        if (game == null || !game.getUpdateLoop().isRunning()) {
            return;
        }
        PlayfieldGrid grid = game.getPlayfieldGrid();
        Background background = EngineWindow.getInstance().getBackgroundImage();
        if (background != null) {
            background.draw(g, grid.getDrawOffset(), getWidth(), getHeight());
        }
        grid.draw(g, getWidth(), getHeight());

        // Buildings further back (a lower x + y of the anchor) are drawn first, so nearer ones
        // stand in front of them.
        LinkedList<Building> buildings = new LinkedList<Building>(game.getBuildingList());
        // A building without a square sorts as 0, among the furthest back. List.sort is stable, so
        // equal sums keep list order.
        buildings.sort(Comparator.comparingInt(b -> b.getSquare() == null ? 0 : b.getSquare().getGridX() + b.getSquare().getGridY()));
        for (Building b : buildings) {
            b.draw(g);
        }
        // Units come after buildings, so they always stand in front. EngineInput.select picks
        // units on the assumption that the last unit drawn lies on top.
        for (Moveable m : game.getMoveableObjects()) {
            m.draw(g);
        }
        LinkedList<AbstractParticle> particles = new LinkedList<AbstractParticle>(game.getParticles());
        // A lower z index is drawn first; equal indexes keep list order.
        particles.sort(Comparator.comparingInt(AbstractParticle::getZIndex));
        for (AbstractParticle p : particles) {
            p.draw(g);
        }
        // onDraw runs after the whole map, so it draws over it. The drag rectangle comes last,
        // over everything.
        game.onDraw();

        // The rectangle is already in screen pixels, so no offset is added.
        Rectangle drag = input.getDragRectangle();
        if (drag != null) {
            g.setColor(Color.GREEN);
            g.drawRect(drag.x, drag.y, drag.width, drag.height);
        }
    }
}
