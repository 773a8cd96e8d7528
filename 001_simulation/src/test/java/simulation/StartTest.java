/*
 * Checks what one start of the shared program leaves behind. The loading bar has reached 100,
 * every square carries one of the two test textures, and the buildings include at least one
 * Shrubbery. The editor holds each named tool, and its tool window is showing. The grid and the
 * building list are read inside onEdt, so those checks run on the Swing event thread and not on
 * the test thread.
 */
package simulation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import model.core.Square;
import model.core.buildings.Building;

import simulation.buildings.Shrubbery;
import wofje.editor.Tool;

/**
 * The program started through Simulation, as main does, has loaded and drawn its map.
 */
@Order(1)
class StartTest {

    @Test
    void startLoadsTheMapAndOpensTheEditor() {
        Simulation window = TestSimulation.start();
        // Read after start returns and the loading screen is hidden; 100 is where onStart leaves
        // the bar.
        assertEquals(100, window.getCanvas().getLoadingScreen().getProgressBar().getValue());
        TestSimulation.onEdt(() -> {
            // The counter lives inside the lambda because a lambda cannot change a captured local
            // variable.
            int shrubbery = 0;
            for (Square[] column : window.getGame().getPlayfieldGrid().getSquares()) {
                for (Square s : column) {
                    String name = s.getTexture().getName();
                    // The texture's name doubles as the failure message, so a wrong square is
                    // shown by what it holds.
                    assertTrue(name.equals("Test") || name.equals("Test_2"), name);
                }
            }
            for (Building b : window.getGame().getBuildingList()) {
                if (b instanceof Shrubbery) {
                    shrubbery++;
                }
            }
            assertTrue(shrubbery > 0);
        });
        String[] names = {"Deselect", "Grass", "Grass2", "Road", "Railway", "Truck", "Train", "Depot", "Permanent Hub"};
        for (String name : names) {
            // findToolByName answers null for an unknown name, and the name given to assertNotNull
            // tells which tool is missing.
            Tool tool = window.getEditorLogic().findToolByName(name);
            assertNotNull(tool, name);
        }
        assertTrue(window.getEditorLogic().getFrame().isShowing());
    }
}
