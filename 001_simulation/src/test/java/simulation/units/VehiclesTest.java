package simulation.units;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static simulation.TestSimulation.chooseTool;
import static simulation.TestSimulation.click;
import static simulation.TestSimulation.clickExpectingMessage;
import static simulation.TestSimulation.onEdt;
import static simulation.TestSimulation.square;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import controller.game.Game;
import model.core.Square;
import model.core.moveable.Moveable;
import model.core.texture.TexturePlane;

import simulation.Simulation;
import simulation.TestSimulation;

/**
 * Trucks and trains: placed with the tools, sent out by a depot, moved by orders, driven by the loop.
 */
class VehiclesTest {

    // A step between square centres is about 36 pixels; units drive 1 pixel a tick.
    private static final int TICKS_PER_SQUARE = 36;

    private Simulation window;
    private Game game;
    private Set<Object> before;

    @BeforeEach
    void setUp() {
        // The snapshot is taken before clearing, so tear-down removes only the units and depots a
        // test adds.
        window = TestSimulation.start();
        game = window.getGame();
        before = onEdt(() -> {
            Set<Object> s = new HashSet<Object>(game.getMoveableObjects());
            s.addAll(game.getBuildingList());
            return s;
        });
        TestSimulation.clearArea(75, 2, 97, 25);
    }

    @AfterEach
    void tearDown() {
        chooseTool("Deselect");
        click(square(97, 25), MouseEvent.BUTTON1);
        // Units and depots made here would stay in the shared lists and could be picked by clicks.
        onEdt(() -> {
            game.getMoveableObjects().removeIf(m -> !before.contains(m));
            game.getBuildingList().removeIf(b -> !before.contains(b));
        });
        TestSimulation.clearArea(75, 2, 97, 25);
    }

    @Test
    void selectingADepotSendsATruckAndATrainToTheOtherDepot() {
        // Textures are set directly here, and the fix calls below then adjust them.
        lay("road_straight", 80, 7, 92, 7);
        lay("railway_straight", 80, 3, 92, 3);
        onEdt(() -> {
            window.getEditorLogic().fixRoadTextures();
            window.getEditorLogic().fixRailwayTextures();
        });
        placeDepot(80, 6);
        placeDepot(92, 6);
        int count = unitCount();
        click(square(79, 5), MouseEvent.BUTTON1);
        List<Moveable> spawned = newUnits(count);
        assertEquals(3, spawned.size());
        Moveable truck = spawned.get(0);
        Moveable front = spawned.get(1);
        Moveable rear = spawned.get(2);
        assertTrue(truck instanceof Truck && front instanceof Train && rear instanceof Train);
        // The truck starts on the road square by the selected depot and heads for the other one's.
        assertEquals(line(81, 7, 92, 7), onEdt(() -> new ArrayList<Point>(truck.getWaypoints())));
        // The truck's route is 12 steps, 81 to 92; two extra squares of ticks give the trains and
        // the truck room to arrive.
        TestSimulation.ticks(14 * TICKS_PER_SQUARE);
        onEdt(() -> {
            assertEquals(square(92, 7), truck.getSquare());
            assertTrue(truck.getWaypoints().isEmpty());
            assertEquals(square(92, 3), front.getSquare());
            // The rear car trails one square behind, on the square the front car came from.
            assertEquals(square(91, 3), rear.getSquare());
        });
    }

    @Test
    void truckAndTrainToolsPlaceOnlyOnTheirOwnWay() {
        lay("road_straight", 80, 20, 80, 20);
        // Rail along x: the back car must go beside the front car, not on the ground below it.
        lay("railway_straight", 84, 20, 85, 20);
        int count = unitCount();
        // Each refused on the other's way, so a check for "not plain ground" would not pass.
        chooseTool("Truck");
        assertEquals("Je mag een truck alleen plaatsen op een weg!", clickExpectingMessage(square(84, 20)));
        chooseTool("Train");
        assertEquals("Je mag een trein alleen plaatsen op een spoor", clickExpectingMessage(square(80, 20)));
        assertEquals(count, unitCount());

        // After a placement the tool falls back to Deselect, so the train tool has to be chosen
        // again.
        chooseTool("Truck");
        click(square(80, 20), MouseEvent.BUTTON1);
        assertEquals("Deselect", onEdt(() -> window.getEditorLogic().getFrame().getSelectedTool().getToolName()));
        chooseTool("Train");
        click(square(84, 20), MouseEvent.BUTTON1);
        List<Moveable> placed = newUnits(count);
        assertEquals(3, placed.size());
        onEdt(() -> {
            assertTrue(placed.get(0) instanceof Truck);
            assertEquals(square(80, 20), placed.get(0).getSquare());
            assertEquals(square(84, 20), placed.get(1).getSquare());
            assertEquals(square(85, 20), placed.get(2).getSquare());
            // Both cars face from the back car to the front one: x - 1.
            assertEquals(2, placed.get(1).getMoveState());
        });
    }

    @Test
    void moveOrderTakesTheTruckAlongTheRoadOnly() {
        // A U-shaped road: the target is 4 squares away straight across, 20 along the road, and
        // the drive takes all four step directions.
        lay("road_straight", 80, 10, 80, 16);
        lay("road_straight", 80, 16, 86, 16);
        lay("road_straight", 86, 10, 86, 16);
        lay("road_straight", 84, 10, 86, 10);
        onEdt(() -> window.getEditorLogic().fixRoadTextures());
        int count = unitCount();
        chooseTool("Truck");
        click(square(80, 10), MouseEvent.BUTTON1);
        Moveable truck = newUnits(count).get(0);
        // With the tool back on Deselect, this click selects the truck; the right click then
        // orders the move.
        click(square(80, 10), MouseEvent.BUTTON1);
        assertTrue(onEdt(() -> game.getSelectedUnits().contains(truck)));
        click(square(84, 10), MouseEvent.BUTTON3);

        List<Point> path = onEdt(() -> new ArrayList<Point>(truck.getWaypoints()));
        // 6 squares down the left leg, 6 across the bottom, 6 up the right leg and 2 back to x 84
        // make 20 waypoints.
        assertEquals(20, path.size());
        assertEquals(new Point(84, 10), path.get(19));
        // Each waypoint must be one orthogonal step from the one before, starting from the truck's
        // own square.
        Point last = new Point(80, 10);
        for (Point p : path) {
            assertEquals(1, Math.abs(p.x - last.x) + Math.abs(p.y - last.y), p.toString());
            assertTrue(square(p.x, p.y).getTexture().getName().contains("road"), p.toString());
            last = p;
        }

        // The ticks run inside a single EDT call, so the state is read after every tick with
        // nothing else in between.
        Set<Integer> seen = onEdt(() -> {
            Set<Integer> states = new HashSet<Integer>();
            // The cap of 25 squares' worth of ticks over a 20-square route keeps the loop bounded
            // if the truck stalls.
            for (int i = 0; i < 25 * TICKS_PER_SQUARE && !truck.getWaypoints().isEmpty(); i++) {
                game.getUpdateLoop().tick();
                // done counts the waypoints already reached, so 'from' is the last one reached and
                // 'to' is the current target.
                int done = path.size() - truck.getWaypoints().size();
                Point from = done == 0 ? new Point(80, 10) : path.get(done - 1);
                Point to = path.get(Math.min(done, path.size() - 1));
                Point c = truck.getSquare().getCenter();
                // Just on a centre the state still shows the step that led there.
                if (truck.getPixelLocation().x != c.x || truck.getPixelLocation().y != c.y) {
                    // States: 0 for y decreasing, 1 for x increasing, 2 for x decreasing and 3 for
                    // y increasing.
                    int expected = to.y < from.y ? 0 : to.x > from.x ? 1 : to.x < from.x ? 2 : 3;
                    assertEquals(expected, truck.getMoveState(), from + " -> " + to);
                    states.add(expected);
                }
            }
            return states;
        });
        // The U-shaped route makes all four states appear.
        assertEquals(4, seen.size());
        onEdt(() -> {
            assertEquals(square(84, 10), truck.getSquare());
            assertTrue(truck.getWaypoints().isEmpty());
        });
    }

    private void placeDepot(int x, int y) {
        chooseTool("Depot");
        click(square(x, y), MouseEvent.BUTTON1);
    }

    /** Gives the squares of a straight line that texture, as the road and railway tools pave. */
    private void lay(String texture, int x0, int y0, int x1, int y1) {
        onEdt(() -> {
            for (Point p : line(x0, y0, x1, y1)) {
                Square s = square(p.x, p.y);
                s.setTexture(new TexturePlane(texture, s));
            }
        });
    }

    /**
     * Inclusive at both ends, x outer and y inner, so it suits straight rows or columns; line(81,
     * 7, 92, 7) gives 12 points, and a start past its end gives none.
     */
    private static List<Point> line(int x0, int y0, int x1, int y1) {
        List<Point> points = new ArrayList<Point>();
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                points.add(new Point(x, y));
            }
        }
        return points;
    }

    private int unitCount() {
        return onEdt(() -> game.getMoveableObjects().size());
    }

    /**
     * This relies on new units being appended to the list, so those made after the count start at
     * index count.
     */
    private List<Moveable> newUnits(int count) {
        return onEdt(() -> new ArrayList<Moveable>(game.getMoveableObjects().subList(count, game.getMoveableObjects().size())));
    }
}
