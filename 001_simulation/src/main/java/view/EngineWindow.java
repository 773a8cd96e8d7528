package view;

import java.awt.Point;

import javax.swing.JFrame;

import controller.game.Game;
import model.core.PlayfieldGrid;

/**
 * The one window of the engine: it holds the canvas and the running game.
 */
public class EngineWindow extends JFrame {

    /**
     * Set by the constructor, so it is null until a window is built and then names the last window
     * built.
     */
    private static EngineWindow instance;

    private final EngineCanvas canvas;
    /**
     * Volatile, so threads other than the one that called startGame see the game once it is set.
     */
    private volatile Game game;
    private Background backgroundImage;

    public EngineWindow() {
        super("Container simulation");
        instance = this;
        EngineInput input = new EngineInput();
        canvas = new EngineCanvas(input);
        // The engine's listeners are added first, so they see each event before the project's.
        canvas.addMouseListener(input);
        canvas.addMouseMotionListener(input);
        canvas.addMouseWheelListener(input);
        addKeyListener(input);
        add(canvas);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setSize(1000, 700);
    }

    public static EngineWindow getInstance() {
        return instance;
    }

    public EngineCanvas getCanvas() {
        return canvas;
    }

    public Game getGame() {
        return game;
    }

    public void setBackgroundImage(Background backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    Background getBackgroundImage() {
        return backgroundImage;
    }

    /**
     * Shows the window with the loading screen, lets the game set itself up, then starts its loop.
     */
    public void startGame(Game game) {
        this.game = game;
        // The window is shown before onStart, so the loading screen is on screen while onStart
        // runs on this thread.
        setVisible(true);
        canvas.getLoadingScreen().setVisible(true);
        game.onStart();
        canvas.getLoadingScreen().setVisible(false);
        // Open on the middle of the map.
        PlayfieldGrid grid = game.getPlayfieldGrid();
        Point middle = grid.translateGridToPixel(grid.getGridSizeX() / 2, grid.getGridSizeY() / 2);
        // Done after setVisible, since the canvas has no size before the window is laid out. With
        // a canvas 980 wide and the middle square at pixel x 1600, the offset x is 490 - 1600 =
        // -1110.
        grid.getDrawOffset().setLocation(canvas.getWidth() / 2 - middle.x, canvas.getHeight() / 2 - middle.y);
        // Started last, once the map is placed and the loading screen is gone.
        game.getUpdateLoop().start();
    }
}
