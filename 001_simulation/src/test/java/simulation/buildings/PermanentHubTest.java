package simulation.buildings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static simulation.TestSimulation.chooseTool;
import static simulation.TestSimulation.click;
import static simulation.TestSimulation.key;
import static simulation.TestSimulation.lay;
import static simulation.TestSimulation.onEdt;
import static simulation.TestSimulation.square;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import model.core.DoublePoint;
import model.core.Square;
import model.core.texture.MoveableTextureCollection;
import model.core.texture.TextureManager;

import simulation.Simulation;
import simulation.TestSimulation;
import simulation.datascreen.container.Container;
import simulation.datascreen.ui.DataScreen;
import simulation.events.HubChangeEvent;
import simulation.units.Truck;
import simulation.utils.HubConnection;

/**
 * Permanent hubs placed by mouse beside a road scan passing trucks, gather their containers and
 * are joined and parted with Shift-clicks.
 */
class PermanentHubTest {

    /**
     * The shared program. The map area 40..60 on both axes belongs to this test class.
     */
    private final Simulation window = TestSimulation.start();
    // Everything this test adds to the shared game, taken out again afterwards.
    private final List<Object> own = new ArrayList<Object>();

    /**
     * A truck that notes every hub event it gets: state, hub square, whether that hub has the
     * truck in range at that moment, and whether the event names this truck.
     */
    private static final class RecordingTruck extends Truck {
        final List<String> events = new ArrayList<String>();

        RecordingTruck(Square s) {
            super(DoublePoint.fromPoint(s.getCenter()), 1, textures("Truck"), textures("TruckFull"));
        }

        @Override
        public void onChange(HubChangeEvent e) {
            super.onChange(e);
            // For example "201 <square> true true": the event code, the hub's square, whether the
            // hub has this truck in range, and whether the event names this truck.
            events.add(e.getState() + " " + e.getHub().getSquare() + " "
                    + e.getHub().getInRangeMoveables().contains(this) + " " + (e.getMoveable() == this));
        }
    }

    private static MoveableTextureCollection textures(String name) {
        return (MoveableTextureCollection) TextureManager.getInstance().getCollection(name);
    }

    @BeforeEach
    void clear() {
        TestSimulation.clearArea(40, 40, 60, 60);
    }

    @AfterEach
    void leaveAsFound() {
        // Shift is released first, so the deselecting click is not a Shift-click that would link
        // or unlink hubs.
        key(KeyEvent.KEY_RELEASED, KeyEvent.VK_SHIFT);
        // A plain left click on empty ground deselects whatever is selected.
        click(square(41, 41), MouseEvent.BUTTON1);
        // Leaves no tool that would place something on the next test's clicks.
        chooseTool("Deselect");
        onEdt(() -> {
            // Only objects this test added are removed. Other tests' objects stay.
            window.getGame().getBuildingList().removeAll(own);
            window.getGame().getMoveableObjects().removeAll(own);
        });
        TestSimulation.clearArea(40, 40, 60, 60);
    }

    private PermanentHub placeHub(Square s) {
        chooseTool("Permanent Hub");
        click(s, MouseEvent.BUTTON1);
        // This is null if the click placed no hub there.
        PermanentHub hub = (PermanentHub) onEdt(s::getBuilding);
        own.add(hub);
        return hub;
    }

    @Test
    void aTruckDrivingThroughTheRangeIsReportedAndItsContainerListedOnTheHub() {
        lay("Road", square(42, 50), square(58, 50));
        PermanentHub hub = placeHub(square(50, 51));
        RecordingTruck truck = onEdt(() -> new RecordingTruck(square(42, 50)));
        own.add(truck);
        Container container = new Container("HUB7", 1, 2, 3, 4, 5, null);
        onEdt(() -> truck.addContainer(container));
        // Parked at the road's start, eight squares from the hub, the truck gets no event in these
        // ticks.
        TestSimulation.ticks(5);
        assertEquals(List.of(), truck.events);

        // Sent as a user does: select the truck, right-click the far end of the road.
        click(square(42, 50), MouseEvent.BUTTON1);
        click(square(58, 50), MouseEvent.BUTTON3);
        // The right click gives the truck its waypoints at once.
        assertFalse(onEdt(() -> truck.getWaypoints().isEmpty()));
        awaitArrival(truck);
        assertEquals(square(58, 50), onEdt(truck::getSquare));
        // One 201 on the way in, one 202 on the way out, none while it stays in range.
        String at = " " + square(50, 51) + " ";
        // The truck is in range when 201 arrives and out of range when 202 arrives.
        assertEquals(List.of("201" + at + "true true", "202" + at + "false true"), truck.events);

        // Driven back through the range, the truck is reported again, but its container is
        // gathered once.
        click(square(58, 50), MouseEvent.BUTTON1);
        click(square(42, 50), MouseEvent.BUTTON3);
        awaitArrival(truck);
        // The trip back adds exactly one 201 and one 202.
        assertEquals(4, truck.events.size());

        click(square(50, 51), MouseEvent.BUTTON1);
        DataScreen screen = window.getDataScreen();
        assertTrue(hub.isSelected());
        // The container is listed once, although the truck passed twice.
        assertEquals(List.of(container), screen.getContainersList());
        assertFalse(screen.canAddContainer);
        assertFalse(screen.canAddLoad);
    }

    /** Runs the loop until the truck has no waypoints left, or 2000 ticks have passed. */
    private static void awaitArrival(Truck truck) {
        // Runs 20 rounds of 100 ticks and stops at the first round after which no waypoints
        // remain.
        for (int i = 0; i < 20 && !onEdt(() -> truck.getWaypoints().isEmpty()); i++) {
            TestSimulation.ticks(100);
        }
    }

    @Test
    void aShiftClickJoinsTwoHubsAndAShiftClickFromTheOtherHubPartsThem() {
        // Both hubs sit one row below the road, eight squares apart.
        lay("Road", square(44, 56), square(56, 56));
        PermanentHub hub1 = placeHub(square(46, 57));
        PermanentHub hub2 = placeHub(square(54, 57));
        // Made in the other order: the link is the same whichever hub comes first.
        HubConnection link = new HubConnection(hub2, hub1);

        click(square(46, 57), MouseEvent.BUTTON1);
        // Shift stays held until it is released below.
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_SHIFT);
        // A Shift-click on the selected hub itself links nothing.
        click(square(46, 57), MouseEvent.BUTTON1);
        assertEquals(List.of(), hub1.getConnections());
        click(square(54, 57), MouseEvent.BUTTON1);
        // Both hubs hold the one link.
        assertEquals(List.of(link), hub1.getConnections());
        assertEquals(List.of(link), hub2.getConnections());
        // With Shift held the click does not change the selection.
        assertTrue(hub1.isSelected());
        assertFalse(hub2.isSelected());

        key(KeyEvent.KEY_RELEASED, KeyEvent.VK_SHIFT);
        // Without Shift, the click moves the selection to hub2.
        click(square(54, 57), MouseEvent.BUTTON1);
        assertTrue(hub2.isSelected());
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_SHIFT);
        // A Shift-click on an already linked hub removes the link from both hubs.
        click(square(46, 57), MouseEvent.BUTTON1);
        assertEquals(List.of(), hub1.getConnections());
        assertEquals(List.of(), hub2.getConnections());
    }
}
