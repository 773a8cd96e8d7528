/*
 * Checks particles and zoom through the live simulation. Pressing F on a selected truck starts or
 * stops a fire effect and switches the game state, effects spawn particles on a fixed cadence, and
 * wheel notches step the playfield zoom, scaling hub range and unit positions. Each test places a
 * truck with the Truck tool on a freshly laid road row and selects it. Time is advanced by calling
 * the update loop's tick directly inside onEdt instead of waiting for the timer. restore resets
 * the state, puts out the fire and clears the selection; the zoom test undoes its zoom and offset
 * in a finally block.
 */
package simulation.particles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static simulation.TestSimulation.chooseTool;
import static simulation.TestSimulation.click;
import static simulation.TestSimulation.onEdt;
import static simulation.TestSimulation.square;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import controller.game.Game;
import model.core.DoublePoint;
import model.core.Square;
import model.core.particles.AbstractParticle;
import model.core.particles.ParticleEffect;
import model.core.texture.TexturePlane;

import simulation.Simulation;
import simulation.TestSimulation;
import simulation.buildings.PermanentHub;
import simulation.units.Truck;
import variables.GeneralStatic;

/**
 * Fire on a selected truck with F, the particle rules beneath it, the state F sets, and the wheel's zoom.
 */
class FireAndZoomTest {

    private Simulation window;
    private Game game;
    /**
     * Stays null in a test that places no truck, which restore checks before putting a fire out.
     */
    private Truck truck;

    @BeforeEach
    void setUp() {
        window = TestSimulation.start();
        game = window.getGame();
        TestSimulation.clearArea(75, 40, 97, 60);
    }

    @AfterEach
    void restore() {
        // F can leave the game in the particles-only state, so it is set back to running for the
        // next test.
        GeneralStatic.setGameState(GeneralStatic.STATE_RUNNING);
        // A failed test must not leave a fire burning.
        if (truck != null) {
            onEdt(() -> truck.setOnFire(false));
        }
        chooseTool("Deselect");
        click(square(96, 59), MouseEvent.BUTTON1);
    }

    @Test
    void fSetsASelectedTruckOnFireWithRisingFadingFlamesAndASecondFPutsItOut() {
        selectedTruckOnRoad(42);
        pressF();
        assertTrue(truck.isOnFire());
        // The fire is taken as the newest effect in the game's list.
        ParticleEffect fire = onEdt(() -> game.getParticleEffects().getLast());
        assertTrue(fire instanceof FireEffect);
        AbstractParticle flame = onEdt(() -> {
            // Ticks one at a time, at most 31, until the first flame exists.
            for (int i = 0; i < 31 && flames(fire).isEmpty(); i++) {
                run(1);
            }
            AbstractParticle f = flames(fire).iterator().next();
            double y = f.getPixelLocation().y;
            run(99);
            assertTrue(f.getPixelLocation().y < y, "flames rise");
            // Opacity tracks the lifespan percentage exactly.
            assertEquals(f.getLifespanPercentage(), f.getOpacity(), "fades");
            return f;
        });
        pressF();
        assertFalse(truck.isOnFire());
        onEdt(() -> {
            // Once put out, the effect leaves the game's effect list but its flames stay.
            assertFalse(game.getParticleEffects().contains(fire));
            Set<AbstractParticle> before = flames(fire);
            // Young flames neither die nor spawn extras: only the effect could add any.
            run(60);
            assertEquals(before, flames(fire), "no new flames");
            // The flame is about 160 ticks old and lives 900 to 1099.
            run(690);
            assertTrue(game.getParticles().contains(flame));
            // After 690 more ticks the flame is about 850 old, under the 900 minimum, so it is
            // still alive. Another 250 take it to about 1100, past the 1099 maximum.
            run(250);
            assertFalse(game.getParticles().contains(flame));
        });
    }

    @Test
    void inJustParticlesADrivingTruckStandsStillWhileParticlesGoOn() {
        selectedTruckOnRoad(46);
        // A right click on (90, 46) further along the road gives the truck waypoints to drive.
        click(square(90, 46), MouseEvent.BUTTON3);
        assertFalse(truck.getWaypoints().isEmpty());
        onEdt(() -> {
            double x = truck.getPixelLocation().x;
            run(10);
            assertNotEquals(x, truck.getPixelLocation().x, "drives while running");
        });
        pressF();
        assertEquals(GeneralStatic.STATE_JUST_PARTICLES, GeneralStatic.getGameState());
        ParticleEffect fire = onEdt(() -> game.getParticleEffects().getLast());
        onEdt(() -> {
            Point at = truck.getPixelLocation().toPoint();
            int waypoints = truck.getWaypoints().size();
            // 31 ticks, the most the first test allowed before a flame appears.
            run(31);
            AbstractParticle f = flames(fire).iterator().next();
            double y = f.getPixelLocation().y;
            run(30);
            assertTrue(f.getPixelLocation().y < y, "particles still move");
            // Neither the position nor the waypoint count changes while the particles keep
            // ticking.
            assertEquals(at, truck.getPixelLocation().toPoint());
            assertEquals(waypoints, truck.getWaypoints().size());
        });
    }

    @Test
    void wheelZoomScalesHubRangeAndUnitLocationAndStopsAt101And103() {
        selectedTruckOnRoad(52);
        chooseTool("Permanent Hub");
        Square hubSquare = square(85, 53);
        click(hubSquare, MouseEvent.BUTTON1);
        PermanentHub hub = (PermanentHub) hubSquare.getBuilding();
        // Copied so the finally block can put the draw offset back.
        Point offset = new Point(game.getPlayfieldGrid().getDrawOffset());
        DoublePoint at = new DoublePoint(truck.getPixelLocation().x, truck.getPixelLocation().y);
        Square under = truck.getSquare();
        try {
            assertEquals(250, hub.getScanRange());
            // One forward notch lowers the level by one, from 103 to 102.
            wheel(1);
            assertEquals(102, game.getPlayfieldGrid().getCurrentZoomLevel());
            // Range and unit pixels scale by 24/32 at level 102: 250 × 24 / 32 = 187.5; at 101 the
            // factor is 16/32, giving 125.
            assertEquals(187.5, hub.getScanRange());
            assertEquals(at.x * 24 / 32, truck.getPixelLocation().x, 1e-9);
            assertEquals(at.y * 24 / 32, truck.getPixelLocation().y, 1e-9);
            assertSame(under, truck.getSquare());
            // Two notches from 102 would go past 101, but the level stops there.
            wheel(2);
            assertEquals(101, game.getPlayfieldGrid().getCurrentZoomLevel());
            assertEquals(125, hub.getScanRange());
            // Three notches back from 101 would go past 103 but stop there, so range and location
            // return to their starting values.
            wheel(-3);
            assertEquals(103, game.getPlayfieldGrid().getCurrentZoomLevel());
            assertEquals(250, hub.getScanRange(), 1e-9);
            assertEquals(at.x, truck.getPixelLocation().x, 1e-9);
        } finally {
            // From any level the test can reach, two backward notches end at 103, since the level
            // stops there.
            wheel(-2);
            onEdt(() -> game.getPlayfieldGrid().getDrawOffset().setLocation(offset));
        }
    }

    @Test
    void effectsSpawnTheirCountEachIntervalAndEndAfterTheirLifespan() {
        onEdt(() -> {
            DoublePoint at = DoublePoint.fromPoint(square(90, 57).getCenter());
            // No add call follows; the effects and their particles are read straight from the
            // game's lists.
            FireEffect fire = new FireEffect(at);
            SmokeEffect smoke = new SmokeEffect(new DoublePoint(at.x, at.y));
            smoke.setLifespan(25);
            run(9);
            assertEquals(0, flames(smoke).size());
            // Smoke's first puff comes on tick 10: none after 9 ticks, one after 10.
            run(1);
            assertEquals(1, flames(smoke).size());
            AbstractParticle puff = flames(smoke).iterator().next();
            double y = puff.getPixelLocation().y;
            run(15);
            assertTrue(puff.getPixelLocation().y < y, "smoke rises");
            // By tick 25 the smoke has spawned a second puff, on tick 20, and has ended.
            assertEquals(2, flames(smoke).size());
            assertFalse(game.getParticleEffects().contains(smoke), "ended after its lifespan");
            assertEquals(0, flames(fire).size());
            run(4);
            assertEquals(0, flames(fire).size());
            // Fire's first two flames come on tick 30 and two more by tick 60, while the ended
            // smoke stays at two.
            run(1);
            assertEquals(2, flames(fire).size());
            run(30);
            assertEquals(2, flames(smoke).size());
            assertEquals(4, flames(fire).size());
            // Stops the fire and removes both effects' particles so they do not tick on in later
            // tests.
            fire.destroyEffect();
            game.getParticles().removeIf(p -> p.getParticleEffect() == fire || p.getParticleEffect() == smoke);
        });
    }

    /** A truck placed with the Truck tool on a road along row y, then selected by a click. */
    private void selectedTruckOnRoad(int y) {
        onEdt(() -> {
            for (int x = 78; x <= 92; x++) {
                Square s = square(x, y);
                s.setTexture(new TexturePlane("road_straight", s));
            }
        });
        chooseTool("Truck");
        click(square(80, y), MouseEvent.BUTTON1);
        truck = onEdt(() -> (Truck) game.getMoveableObjects().getLast());
        // The second click on the same square is what the assert below relies on to select the
        // truck.
        click(square(80, y), MouseEvent.BUTTON1);
        assertTrue(game.getSelectedUnits().contains(truck));
    }

    private void pressF() {
        TestSimulation.key(KeyEvent.KEY_PRESSED, KeyEvent.VK_F);
    }

    /** That many wheel notches, an event each, as a user turns it. */
    private void wheel(int notches) {
        for (int i = 0; i < Math.abs(notches); i++) {
            // signum gives one unit of rotation per event in the notches' direction; the loop
            // count comes from abs, so zero sends nothing.
            onEdt(() -> window.getCanvas().dispatchEvent(new MouseWheelEvent(window.getCanvas(), MouseEvent.MOUSE_WHEEL,
                    System.currentTimeMillis(), 0, 400, 300, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, Integer.signum(notches))));
        }
    }

    /** Ticks on the event thread already held, so the loop's own timer adds none in between. */
    private void run(int ticks) {
        for (int i = 0; i < ticks; i++) {
            game.getUpdateLoop().tick();
        }
    }

    /**
     * Matched by effect identity and collected as a set so tests compare membership, not order.
     */
    private Set<AbstractParticle> flames(ParticleEffect effect) {
        return game.getParticles().stream().filter(p -> p.getParticleEffect() == effect).collect(Collectors.toSet());
    }
}
