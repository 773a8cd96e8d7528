package simulation.editor;

import static java.awt.event.KeyEvent.*;
import static java.awt.event.MouseEvent.*;
import static org.junit.jupiter.api.Assertions.*;
import static simulation.TestSimulation.*;
import static simulation.core.pathfinding.SimulationAStarAlgorithm.*;

import java.awt.Point;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import model.core.Square;
import model.core.texture.TexturePlane;

import simulation.buildings.Shrubbery;
import simulation.core.pathfinding.SimulationAStarAlgorithm;

/**
 * The Grass, Grass2, Road and Railway tools worked by mouse, and the path search they rest on.
 */
class EditorToolsTest {

    /**
     * A single shrub is shared by every square and test. It is made on first use.
     */
    private static Shrubbery shrub;

    @BeforeEach
    void clear() {
        clearArea(2, 2, 22, 22);
    }

    @AfterEach
    void restore() {
        chooseTool("Deselect");
        // With Deselect chosen, this click drops any selection left by the test.
        click(square(2, 2), BUTTON1);
        clearArea(2, 2, 22, 22);
        // As the editor opened: squares that are not road are blocked.
        onEdt(() -> forRegion(s -> s.getPathingInfo().setBlocked(true)));
    }

    @Test
    void roadToolLaysAnLShapedRoadAroundBuildings() {
        // Buildings fill the inside of the bend: the only shortest way runs along y = 4, then x = 7.
        onEdt(() -> {
            for (int x = 4; x <= 6; x++) {
                for (int y = 5; y <= 7; y++) {
                    square(x, y).setBuilding(shrub());
                }
            }
        });
        lay("Road", square(4, 4), square(7, 7));
        // The run along y = 4 is road_straight and the run along x = 7 is road_straight_mirror.
        // The bend at (7, 4) is the corner.
        for (int i = 0; i < 3; i++) {
            assertEquals("road_straight", name(4 + i, 4));
            assertEquals("road_straight_mirror", name(7, 5 + i));
        }
        assertEquals("road_corner_mirror", name(7, 4));
        assertNone(Square::isHighlighted);
    }

    @Test
    void railLaidAcrossARoadBecomesTheCrossing() {
        // The road runs along y = 12 and the rail along x = 12, so they cross at (12, 12).
        lay("Road", square(10, 12), square(16, 12));
        lay("Railway", square(12, 10), square(12, 14));
        assertEquals("railway_road_straight", name(12, 12));
        assertEquals("railway_straight", name(12, 11));
        assertEquals("road_straight", name(11, 12));
        // Turned the other way: road along y, rail along x.
        lay("Road", square(20, 15), square(20, 19));
        lay("Railway", square(18, 17), square(22, 17));
        assertEquals("railway_road_straight_mirror", name(20, 17));
        assertEquals("railway_straight_mirror", name(19, 17));
    }

    @Test
    void rightClickOrAnotherToolCancelsTheRoad() {
        Square a = square(3, 8);
        Square b = square(9, 8);
        chooseTool("Road");
        click(a, BUTTON1);
        moveTo(b);
        awaitPreview(b);
        // A right click cancels the road being laid.
        click(b, BUTTON3);
        assertNone(Square::isHighlighted);
        // The next left click starts a new road, and a second one without moving ends it; neither
        // paves the cancelled one.
        click(b, BUTTON1);
        click(b, BUTTON1);
        assertNone(s -> s.getTexture().getName().contains("road"));
        click(b, BUTTON1);
        moveTo(a);
        awaitPreview(a);
        chooseTool("Grass");
        assertNone(Square::isHighlighted);
        // Chosen again, the tool starts afresh.
        chooseTool("Road");
        click(a, BUTTON1);
        // A preview to the new end shows that the road tool started again from a.
        moveTo(square(3, 11));
        awaitPreview(square(3, 11));
    }

    @Test
    void grassToolsRetextureAndReshapeNeighbouringRoad() {
        lay("Road", square(3, 18), square(7, 18));
        lay("Road", square(5, 16), square(5, 18));
        // Where the second road meets the first, the square is the T split.
        assertEquals("road_t_split", name(5, 18));
        chooseTool("Grass2");
        // Removing the left arm at (4, 18) leaves a corner. Removing the upper arm at (5, 17) then
        // leaves a straight road.
        click(square(4, 18), BUTTON1);
        assertEquals("Test_2", name(4, 18));
        // Grass carries no road any more, so it is blocked again.
        assertTrue(onEdt(() -> square(4, 18).getPathingInfo().isBlocked()));
        assertEquals("road_corner", name(5, 18));
        chooseTool("Grass");
        click(square(5, 17), BUTTON1);
        assertEquals("Test", name(5, 17));
        assertEquals("road_straight", name(5, 18));
    }

    @Test
    void squareUnderCursorFoundAfterPanning() {
        Point offset = onEdt(() -> start().getGame().getPlayfieldGrid().getDrawOffset());
        // getDrawOffset returns the live point that the keys move, so the assert below reads the
        // change through offset. A copy is kept to put it back.
        Point before = new Point(offset);
        try {
            // (64, 32) is two squares along x: a look-up that forgot the offset lands elsewhere.
            key(KEY_PRESSED, VK_LEFT);
            key(KEY_PRESSED, VK_LEFT);
            key(KEY_PRESSED, VK_UP);
            // Each press moves the offset 32 pixels: two lefts add 64 to x, and one up adds 32 to
            // y.
            assertEquals(new Point(before.x + 64, before.y + 32), offset);
            Square s = square(12, 12);
            Point c = onEdt(s::getDrawCenter);
            // Just inside each corner of the diamond, where the neighbours' diamonds begin.
            for (int[] d : new int[][] {{-29, 0}, {29, 0}, {0, -13}, {0, 13}}) {
                mouse(MOUSE_MOVED, new Point(c.x + d[0], c.y + d[1]), NOBUTTON);
                assertSame(s, onEdt(() -> start().getGame().getSelectedSquare()));
            }
            chooseTool("Grass2");
            // A click at the square's right corner still hits this square.
            clickAt(new Point(c.x + 29, c.y), BUTTON1);
            assertEquals("Test_2", name(12, 12));
        } finally {
            // The map is shared, so the pan is undone even when an assert fails.
            onEdt(() -> offset.setLocation(before));
        }
    }

    @Test
    void pathSearchAdmitsOnlyWhatEachModeAllows() {
        // A square may fail one rule: b a building, k blocked, r no road, l no rail.
        int[] modes = {1, 2, 3, 4, MODE_JUST_ROADS, MODE_JUST_RAILWAY};
        String[] refuses = {"b", "k", "", "bk", "r", "l"};
        List<Point> direct = List.of(new Point(4, 20), new Point(5, 20));
        List<Point> around = List.of(new Point(3, 21), new Point(4, 21), new Point(5, 21), new Point(5, 20));
        onEdt(() -> {
            // From (3, 20) to (5, 20): straight through (4, 20), or around by y = 21; y = 19 fails all.
            for (int x = 3; x <= 5; x++) {
                // Squares along y = 19 fail every rule, so the only detour is along y = 21.
                failing(square(x, 19), "bkrl");
                failing(square(x, 20), "");
                failing(square(x, 21), "");
            }
            for (int m = 0; m < modes.length; m++) {
                for (String rule : new String[] {"b", "k", "r", "l"}) {
                    failing(square(4, 20), rule);
                    // Paths leave out the start square and end on the goal. They move only along x
                    // or y.
                    assertEquals(refuses[m].contains(rule) ? around : direct, path(modes[m]), modes[m] + " " + rule);
                }
            }
            // Walled in by squares that fail every rule, the end can't be reached.
            failing(square(4, 20), "bkrl");
            failing(square(5, 21), "bkrl");
            failing(square(6, 20), "bkrl");
            for (int mode : modes) {
                // Mode 3 refuses nothing, so it still goes straight. Every other mode finds no
                // path and returns null.
                assertEquals(mode == 3 ? direct : null, path(mode), "mode " + mode);
            }
        });
    }

    private static List<Point> path(int mode) {
        return new SimulationAStarAlgorithm(start().getGame().getPlayfieldGrid(), square(3, 20), square(5, 20), mode).findPath();
    }

    /** Makes the square fail exactly those rules and pass the others. */
    private static void failing(Square s, String rules) {
        s.setBuilding(rules.contains("b") ? shrub() : null);
        s.getPathingInfo().setBlocked(rules.contains("k"));
        // Failing both r and l gives plain grass. Failing only r gives rail without road, and
        // failing only l gives road without rail. Passing both gives the crossing.
        String texture = rules.contains("r") ? (rules.contains("l") ? "Test" : "railway_straight")
                : (rules.contains("l") ? "road_straight" : "railway_road_straight");
        s.setTexture(new TexturePlane(texture, s));
    }

    private static Shrubbery shrub() {
        // Stands on no square of its own, so it is never drawn; it only marks squares as built on.
        shrub = shrub != null ? shrub : new Shrubbery(null, Shrubbery.BUSH_SMALL);
        return shrub;
    }

    private static String name(int x, int y) {
        return onEdt(() -> square(x, y).getTexture().getName());
    }

    private static void forRegion(Consumer<Square> c) {
        // This is the same region that clearArea resets.
        for (int x = 2; x <= 22; x++) {
            for (int y = 2; y <= 22; y++) {
                c.accept(square(x, y));
            }
        }
    }

    private static void assertNone(Predicate<Square> p) {
        onEdt(() -> forRegion(s -> assertFalse(p.test(s), s.toString())));
    }
}
