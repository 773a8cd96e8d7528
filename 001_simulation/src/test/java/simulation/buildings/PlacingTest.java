/*
 * Drives the editor on the shared program the way a user does, through tool choices, mouse moves
 * and clicks, then checks the buildings, previews, selected tool and selection. Each test works
 * only in the squares x 40..60, y 2..22. setUp clears that block and snapshots the building and
 * unit lists, and tearDown removes whatever was added since then and clears the block again. A
 * depot covers three by three squares, reaching up and left from the hovered square.
 */
package simulation.buildings;

import static org.junit.jupiter.api.Assertions.*;
import static simulation.TestSimulation.*;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.LinkedList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import controller.game.Game;
import model.core.DoublePoint;
import model.core.Square;
import model.core.buildings.Building;
import model.core.moveable.Moveable;
import model.core.texture.MoveableTextureCollection;
import model.core.texture.TextureManager;
import model.core.texture.TexturePlane;
import simulation.Simulation;
import simulation.units.Truck;

/**
 * Placing depots and hubs with the editor's tools, and selecting by click and drag, on squares
 * x 40..60, y 2..22.
 */
class PlacingTest {

    /**
     * The exact message that clickExpectingMessage must return when a hub is refused.
     */
    private static final String REFUSED = "Je kan een permanent hub alleen naast een weg of spoor plaatsen!";

    /**
     * start launches the program only on its first call, so every test class shares one window and
     * one game.
     */
    private final Simulation window = start();
    private final Game game = window.getGame();
    /**
     * Copies of the lists as setUp found them; tearDown keeps exactly these, plus any preview
     * building.
     */
    private LinkedList<Building> buildings;
    private LinkedList<Moveable> units;

    @BeforeEach
    void setUp() {
        clearArea(40, 2, 60, 22);
        buildings = onEdt(() -> new LinkedList<Building>(game.getBuildingList()));
        units = onEdt(() -> new LinkedList<Moveable>(game.getMoveableObjects()));
    }

    @AfterEach
    void tearDown() {
        // Deselect comes first, so the cleanup click places nothing; a plain left click on an
        // empty square of the test area then clears the selection.
        chooseTool("Deselect");
        click(square(60, 22), MouseEvent.BUTTON1);
        // Take away what the test added, so no other test finds it; the shared previews stay.
        onEdt(() -> {
            // Preview buildings are shared across tests and stay even when they are missing from
            // the snapshot.
            game.getBuildingList().removeIf(b -> !buildings.contains(b) && !b.isPreview());
            game.getMoveableObjects().removeIf(m -> !units.contains(m));
        });
        clearArea(40, 2, 60, 22);
    }

    private String toolName() {
        // getSelectedTool answers null until a tool is chosen, so each test chooses one before
        // asking.
        return onEdt(() -> window.getEditorLogic().getFrame().getSelectedTool().getToolName());
    }

    /** Paves a row the way the Road tool does: straight pieces, then the editor's own pass. */
    private void road(int x0, int x1, int y) {
        onEdt(() -> {
            for (int x = x0; x <= x1; x++) {
                square(x, y).setTexture(new TexturePlane("road_straight", square(x, y)));
            }
            window.getEditorLogic().fixRoadTextures();
        });
    }

    private Shrubbery shrub(int x, int y) {
        return onEdt(() -> {
            // Put straight onto its square, with no tool, to serve as an obstacle for the placing
            // checks.
            Shrubbery b = new Shrubbery(square(x, y), 1);
            square(x, y).setBuilding(b);
            return b;
        });
    }

    @Test
    void depotToolPlacesAWarehouseByMouse() {
        shrub(55, 15);
        Square a = square(50, 12);
        chooseTool("Depot");
        moveTo(a);
        // With the Depot tool chosen, the preview follows the hovered square, which anchors the
        // footprint.
        assertSame(a, Warehouse.PREVIEW_WAREHOUSE.getSquare());
        // The footprint anchored here would cover the shrub: the preview stays where it was.
        moveTo(square(55, 15));
        assertSame(a, Warehouse.PREVIEW_WAREHOUSE.getSquare());
        // A click there places nothing and leaves the tool as it was.
        click(square(55, 15), MouseEvent.BUTTON1);
        assertTrue(square(55, 15).getBuilding() instanceof Shrubbery);
        assertEquals("Depot", toolName());
        click(a, MouseEvent.BUTTON1);
        Building depot = a.getBuilding();
        assertTrue(depot instanceof Warehouse && !depot.isPreview());
        // Anchored at (50,12), the depot fills x 48..50, y 10..12, the same building on all nine
        // squares; the ring x 47 and 51, y 9 and 13 stays empty.
        for (int x = 47; x <= 51; x++) {
            for (int y = 9; y <= 13; y++) {
                boolean inside = x >= 48 && x <= 50 && y >= 10 && y <= 12;
                assertEquals(inside ? depot : null, square(x, y).getBuilding(), x + "," + y);
            }
        }
        // A successful placement empties the preview and switches back to Deselect, unlike the
        // refused click above.
        assertNull(Warehouse.PREVIEW_WAREHOUSE.getSquare());
        assertEquals("Deselect", toolName());
        // The far corner of the footprint selects it too.
        click(square(48, 10), MouseEvent.BUTTON1);
        assertSame(depot, game.getSelectedBuilding());
    }

    @Test
    void rightClickCancelsThePreview() {
        chooseTool("Depot");
        moveTo(square(45, 6));
        assertSame(square(45, 6), Warehouse.PREVIEW_WAREHOUSE.getSquare());
        click(square(45, 6), MouseEvent.BUTTON3);
        assertNull(Warehouse.PREVIEW_WAREHOUSE.getSquare());
        assertNull(square(45, 6).getBuilding());
        assertEquals("Deselect", toolName());
    }

    @Test
    void hubIsPlacedBesideARoadAndRefusedAwayFromOne() {
        road(44, 48, 16);
        // Chosen with the cursor already on the square, so no move shows a preview before the click.
        moveTo(square(46, 17));
        chooseTool("Permanent Hub");
        click(square(46, 17), MouseEvent.BUTTON1);
        Building hub = square(46, 17).getBuilding();
        assertTrue(hub instanceof PermanentHub && !hub.isPreview());
        assertEquals("Deselect", toolName());
        chooseTool("Permanent Hub");
        // (46,19) is two rows below the road at y 16, so no side touches it; the refusal shows a
        // dialog and keeps the hub tool chosen.
        assertEquals(REFUSED, clickExpectingMessage(square(46, 19)));
        assertNull(square(46, 19).getBuilding());
        assertEquals("Permanent Hub", toolName());
        // Beside the road but built on: no hub is put over the shrub.
        shrub(47, 17);
        // (47,17) lies beside the road, so only the shrub keeps the hub off it.
        click(square(47, 17), MouseEvent.BUTTON1);
        assertTrue(square(47, 17).getBuilding() instanceof Shrubbery);
    }

    @Test
    void canPlaceNeedsTheFootprintInsideTheGridAndFree() {
        Warehouse w = Warehouse.PREVIEW_WAREHOUSE;
        shrub(45, 10);
        onEdt(() -> {
            // Footprint x-2..x, y-2..y: (1,50) and (50,1) reach column or row -1 and (0,0) reaches
            // both, while (50,4) covers 48..50, 2..4, all free.
            assertFalse(w.canPlace(null));
            assertFalse(w.canPlace(square(1, 50)));
            assertFalse(w.canPlace(square(50, 1)));
            assertFalse(w.canPlace(square(0, 0)));
            assertTrue(w.canPlace(square(50, 4)));
            // The shrub at (45,10) lies inside the footprints anchored at (45,10) and (47,12);
            // (48,12) starts at column 46 and (47,13) at row 11, so both miss it.
            assertFalse(w.canPlace(square(45, 10)));
            assertFalse(w.canPlace(square(47, 12)));
            assertTrue(w.canPlace(square(48, 12)));
            assertTrue(w.canPlace(square(47, 13)));
            assertFalse(PermanentHub.PREVIEW_PERMANENT_HUB.canPlace(square(45, 10)));
        });
    }

    @Test
    void mayPlaceNeedsARoadOrRailwayOnASide() {
        road(50, 52, 6);
        onEdt(() -> square(42, 10).setTexture(new TexturePlane("railway_straight", square(42, 10))));
        chooseTool("Permanent Hub");
        // The road runs x 50..52 at y 6 and the rail sits at (42,10). The squares beside are
        // below, above, the left end, the right end and below the rail. The diagonals (49,5) and
        // (53,7) and the squares two rows off fail, so only squares sharing an edge count.
        int[][] beside = {{51, 7}, {51, 5}, {49, 6}, {53, 6}, {42, 11}};
        int[][] away = {{49, 5}, {51, 8}, {53, 7}, {42, 12}};
        for (int[] p : beside) {
            assertTrue(hubMayPlace(p[0], p[1]), p[0] + "," + p[1]);
        }
        for (int[] p : away) {
            assertFalse(hubMayPlace(p[0], p[1]), p[0] + "," + p[1]);
        }
    }

    /** Hovers with the hub tool, so the preview is there, and asks it as the click does. */
    private boolean hubMayPlace(int x, int y) {
        moveTo(square(x, y));
        return onEdt(() -> PermanentHub.PREVIEW_PERMANENT_HUB.mayPlace(square(x, y)));
    }

    @Test
    void clickSelectsAHubButNeverAShrubbery() {
        // Put onto the square directly, so no road is needed beside it.
        PermanentHub hub = onEdt(() -> new PermanentHub(square(44, 8)));
        onEdt(() -> square(44, 8).setBuilding(hub));
        shrub(47, 8);
        click(square(44, 8), MouseEvent.BUTTON1);
        assertSame(hub, game.getSelectedBuilding());
        assertTrue(hub.isSelected());
        // Clicking the shrubbery selects nothing and also drops the hub's selection.
        click(square(47, 8), MouseEvent.BUTTON1);
        assertNull(game.getSelectedBuilding());
        assertFalse(hub.isSelected());
    }

    @Test
    void leftDragSelectsTheUnitsInside() {
        Truck t1 = truck(48, 12);
        Truck t2 = truck(52, 12);
        Point p1 = onEdt(square(48, 12)::getDrawCenter);
        Point p2 = onEdt(square(52, 12)::getDrawCenter);
        // A box 20 pixels wide around the first truck's center holds only that truck; the second
        // drag stretches past the second truck and takes both.
        drag(new Point(p1.x - 10, p1.y - 10), new Point(p1.x + 10, p1.y + 10));
        assertEquals(java.util.List.of(t1), game.getSelectedUnits());
        drag(new Point(p1.x - 10, p1.y - 10), new Point(p2.x + 10, p2.y + 10));
        assertTrue(game.getSelectedUnits().containsAll(java.util.List.of(t1, t2)));
        assertEquals(2, game.getSelectedUnits().size());
    }

    private Truck truck(int x, int y) {
        return onEdt(() -> {
            MoveableTextureCollection c = (MoveableTextureCollection) TextureManager.getInstance().getCollection("Truck");
            return new Truck(DoublePoint.fromPoint(square(x, y).getCenter()), 1, c, c);
        });
    }
}
