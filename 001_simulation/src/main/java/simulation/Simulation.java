/*
 * Builds the simulation's window: the data screen and editor logic are made first, then the key,
 * mouse and motion listeners, and main starts the engine with a LaunchGame wrapping an UpdateGame.
 */
package simulation;

import controller.SimulationKeyListener;
import controller.SimulationMouseListener;
import controller.SimulationMouseMotionListener;

import simulation.datascreen.ui.DataScreen;
import simulation.editor.EditorLogic;

import view.EngineWindow;

/**
 * The simulation's window and its start.
 */
public class Simulation extends EngineWindow {

    private final DataScreen dataScreen;
    private final EditorLogic editorLogic;

    public Simulation() {
        dataScreen = new DataScreen();
        editorLogic = new EditorLogic();
        // The listeners register themselves with the window and its canvas.
        new SimulationKeyListener();
        new SimulationMouseListener();
        new SimulationMouseMotionListener();
    }

    public EditorLogic getEditorLogic() {
        return editorLogic;
    }

    public DataScreen getDataScreen() {
        return dataScreen;
    }

    public static void main(String[] args) {
        // The constructor has finished before startGame runs, so every listener exists when the
        // game starts.
        new Simulation().startGame(new LaunchGame(new UpdateGame(1)));
    }
}
