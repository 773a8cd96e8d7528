/*
 * Drives the running simulation through its tools and Swing widgets to check how the data screen
 * and the Creator's forms add and remove containers and loads on a truck, a train and a depot.
 * Each test lays road or rail, places a unit with its tool, selects it with a click and then fills
 * in forms, which are found as showing, untitled frames. Helpers walk the component tree to find a
 * label and then the next widget of a given type. setUp records the units and buildings that
 * already exist, and tearDown deletes everything else, so tests can share one map. Every Swing
 * access is wrapped in onEdt.
 */
package simulation.datascreen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static simulation.TestSimulation.chooseTool;
import static simulation.TestSimulation.clearArea;
import static simulation.TestSimulation.onEdt;
import static simulation.TestSimulation.square;
import static simulation.TestSimulation.start;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import model.core.moveable.Moveable;
import model.core.texture.MoveableTextureCollection;
import model.core.texture.TextureManager;
import model.core.texture.TexturePlane;

import simulation.TestSimulation;
import simulation.units.Train;
import simulation.units.Truck;

/**
 * The data screen and the Creator's forms: containers with a load on a truck, a train and a depot.
 */
class DataScreenTest {

    /**
     * Units and buildings that existed before the test. They are held as plain Objects so one list
     * can serve both of tearDown's removeIf calls.
     */
    private final List<Object> before = new ArrayList<>();

    @BeforeEach
    void setUp() {
        clearArea(2, 40, 22, 60);
        // The non-short-circuit | makes both addAll calls run. With || the buildings would go
        // unrecorded whenever moveables were added, and tearDown would then delete them.
        onEdt(() -> before.addAll(start().getGame().getMoveableObjects())
                | before.addAll(start().getGame().getBuildingList()));
    }

    @AfterEach
    void tearDown() {
        // A refused form stays open.
        forms().forEach(w -> onEdt(w::dispose));
        // Choosing Deselect and clicking a corner square drops the current selection, so the next
        // test starts with an empty data screen.
        chooseTool("Deselect");
        click(2, 60);
        // The units and the depot made here go: the map is shared.
        onEdt(() -> start().getGame().getMoveableObjects().removeIf(m -> !before.contains(m))
                | start().getGame().getBuildingList().removeIf(b -> !before.contains(b)));
        // A second clear removes the road, rail and depot textures laid here.
        clearArea(2, 40, 22, 60);
    }

    @Test
    void truckWithAContainerLooksFullAndShowsTheLoadsAddresses() {
        // Trucks go on road at (5, 42) and trains on rail at (5, 47). Both tiles sit inside the
        // cleared area.
        Moveable truck = place("Truck", "road_straight", 42);
        addContainer(42);
        // image() and drawn() each reduce to one pixel colour, so equality means the truck is
        // drawn with the full-truck texture.
        assertEquals(image("TruckFull"), drawn(truck));
        onEdt(() -> list(0).setSelectedIndex(0));
        // Finds the first text field after an "Address" label that itself follows the
        // "Destination" label.
        assertEquals("Havenweg 135b", text("Destination", "Address"));
        // The first commit gave Load the two addresses swapped.
        assertEquals("Beginstraat 135b", text("Starting address", "Address"));
        assertEquals("Eindlaan 135b", text("Ending address", "Address"));
        // Index 0 is the container list's Remove button and index 1 is the load list's.
        press(screen(), "Remove", 0);
        assertEquals(0, size(0));
        assertEquals(image("Truck"), drawn(truck));
        // With no container left to select, adding a load opens no form.
        press(screen(), "Add", 1);
        assertEquals(List.of(), forms());
    }

    @Test
    void trainGainsAWagonPerContainerAndLosesItOnRemove() {
        // A freshly placed train counts as two Train objects on the map; each container adds one
        // more.
        place("Train", "railway_straight", 47);
        assertEquals(2, wagons());
        addContainer(47);
        assertEquals(3, wagons());
        onEdt(() -> list(0).setSelectedIndex(0));
        press(screen(), "Remove", 0);
        assertEquals(2, wagons());
    }

    @Test
    void removingATrucksContainerWithATrainAlsoSelectedKeepsTheTrainsWagon() {
        Truck truck = (Truck) place("Truck", "road_straight", 42);
        addContainer(42);
        place("Train", "railway_straight", 47);
        addContainer(47);
        assertEquals(3, wagons());
        // A left drag over both selects them together, and the screen lists both containers.
        Point a = onEdt(square(5, 42)::getDrawCenter);
        Point b = onEdt(square(5, 48)::getDrawCenter);
        // The corners put each draw centre 10 pixels inside the rectangle when (5, 48) is drawn to
        // the left of and below (5, 42).
        TestSimulation.drag(new Point(b.x - 10, a.y - 10), new Point(a.x + 10, b.y + 10));
        assertEquals(2, size(0));
        // The truck's container is looked up in the screen's list by identity rather than assumed
        // to come first.
        onEdt(() -> list(0).setSelectedIndex(start().getDataScreen().getContainersList().indexOf(truck.getContainers().getFirst())));
        press(screen(), "Remove", 0);
        assertEquals(3, wagons(), "the train lost a wagon for the truck's container");
        // After the first removal only the train's container is left, now at index 0.
        onEdt(() -> list(0).setSelectedIndex(0));
        press(screen(), "Remove", 0);
        assertEquals(2, wagons());
    }

    @Test
    void containerFormRefusesAContainerWhoseLengthIsNotANumber() {
        place("Truck", "road_straight", 42);
        // "long" cannot be read as a length, so no container is saved and the form stays open.
        addContainer(42, "long");
        assertEquals(0, size(0), "a container of length \"long\" was added");
        assertEquals(1, forms().size());
    }

    @Test
    void depotListsItsContainerWhenSelectedAgain() {
        chooseTool("Depot");
        // The depot stands on (5, 58), and addContainer clicks that same square to select it.
        click(5, 58);
        addContainer(58);
        // Selecting it anew lists what the depot holds.
        click(4, 57);
        assertEquals(1, size(0));
    }

    @Test
    void loadFormAddsALoadAndRemoveTakesItOff() {
        place("Truck", "road_straight", 42);
        addContainer(42);
        saveLoad("77");
        // Two loads: the one the container form saved and the one just added.
        assertEquals(2, loads());
        onEdt(() -> list(1).setSelectedIndex(1));
        assertEquals("77", text("Load ID"));
        assertEquals("Laadkade 135b", text("Starting address", "Address"));
        assertEquals("Losplein 135b", text("Ending address", "Address"));
        press(screen(), "Remove", 1);
        assertEquals(1, loads());
        // The load left first in the list after the new one is removed.
        assertEquals("264335423", onEdt(() -> list(1).getModel().getElementAt(0).toString()));
    }

    @Test
    void loadFormRefusesALoadWhoseIdIsNotAWholeNumber() {
        place("Truck", "road_straight", 42);
        addContainer(42);
        saveLoad("12.5");
        assertEquals(1, loads(), "a load with ID 12.5 was added");
    }

    @Test
    void truckSelectedAfterATrainListsOnlyItsOwnContainers() {
        place("Train", "railway_straight", 47);
        addContainer(47);
        place("Truck", "road_straight", 42);
        // Clicking the truck replaces the train as the selection.
        click(5, 42);
        assertEquals(0, size(0), "the train's container is listed for the truck");
    }

    private static Component screen() {
        return start().getDataScreen();
    }

    private static void click(int x, int y) {
        // Button 1 is the left mouse button.
        TestSimulation.click(square(x, y), 1);
    }

    /** Lays road or rail on (5, y) and (5, y + 1), and places the unit there with its tool. */
    private static Moveable place(String unit, String texture, int y) {
        for (int i = 0; i < 2; i++) {
            var s = square(5, y + i);
            // s is declared inside the loop body so the lambda captures an effectively final
            // square.
            onEdt(() -> s.setTexture(new TexturePlane(texture, s)));
        }
        chooseTool(unit);
        click(5, y);
        // The newest moveable is taken to be the unit just placed.
        return onEdt(() -> start().getGame().getMoveableObjects().getLast());
    }

    /** Train cars made here on the map: a removed wagon is moved off it. */
    private long wagons() {
        // The before filter leaves out units from earlier setup. A removed wagon still exists but
        // has a null square, so it drops out of the count.
        return onEdt(() -> start().getGame().getMoveableObjects().stream()
                .filter(m -> m instanceof Train && !before.contains(m) && m.getSquare() != null).count());
    }

    /** Selects the unit on (5, y) and adds a container with a load by the form. */
    private static void addContainer(int y) {
        // "3" is read as a valid length.
        addContainer(y, "3");
    }

    private static void addContainer(int y, String length) {
        click(5, y);
        press(screen(), "Add", 0);
        // Only the form just opened is an untitled frame, so it is at index 0.
        Window form = forms().get(0);
        onEdt(() -> after(form, JTextField.class, "Length").setText(length));
        address(form, "Destination", "Havenweg");
        address(form, "Starting address", "Beginstraat");
        address(form, "Ending address", "Eindlaan");
        press(form, "Save container", 0);
    }

    /** Adds a load with that ID to the first container through the load form. */
    private static void saveLoad(String id) {
        onEdt(() -> list(0).setSelectedIndex(0));
        press(screen(), "Add", 1);
        Window form = forms().get(0);
        onEdt(() -> after(form, JTextField.class, "Load ID").setText(id));
        address(form, "Starting address", "Laadkade");
        address(form, "Ending address", "Losplein");
        press(form, "Save load", 0);
    }

    private static void address(Window form, String label, String street) {
        // Each address button opens an Add Address section; its Street field is the first text
        // field after both labels.
        onEdt(() -> after(form, JButton.class, label).doClick());
        onEdt(() -> after(form, JTextField.class, "Add Address", "Street").setText(street));
        // Text is matched exactly, so "Save" never picks "Save container" or "Save load".
        press(form, "Save", 0);
    }

    private static int loads() {
        // Clearing first makes setSelectedIndex(0) a real change even if 0 was already selected,
        // so the load list is refilled from the container.
        onEdt(() -> list(0).clearSelection());
        onEdt(() -> list(0).setSelectedIndex(0));
        return size(1);
    }

    private static int size(int list) {
        return onEdt(() -> list(list).getModel().getSize());
    }

    private static String text(String... labels) {
        return onEdt(() -> after(screen(), JTextField.class, labels).getText());
    }

    /** The colour drawn just above the unit's centre: each image is one flat colour. */
    private static int drawn(Moveable m) {
        BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        var p = onEdt(m::getDrawPixelLocation);
        var g = image.getGraphics();
        // Shifting by minus the unit's location and plus 4 in y puts the point 4 pixels above the
        // unit onto the canvas's single pixel (0, 0).
        g.translate(-p.x, 4 - p.y);
        onEdt(() -> m.draw(g));
        return image.getRGB(0, 0);
    }

    private static int image(String name) {
        var collection = (MoveableTextureCollection) TextureManager.getInstance().getCollection(name);
        // Reads pixel (14, 6) of image (0, 103); any pixel would do because each image is one flat
        // colour.
        return collection.getImage(0, 103).getRGB(14, 6);
    }

    private static Stream<Component> all(Component c) {
        // Depth-first and pre-order: each component comes before its children, so "after" means
        // later in this order.
        return Stream.concat(Stream.of(c),
                c instanceof Container k ? Stream.of(k.getComponents()).flatMap(DataScreenTest::all) : Stream.empty());
    }

    /** The first component of the type after the labels, each label after the one before. */
    private static <T> T after(Component root, Class<T> type, String... labels) {
        Stream<Component> s = all(root);
        for (String label : labels) {
            // dropWhile keeps the stream from the matching label onward, so each label is searched
            // for only after the previous one. The label itself stays in the stream but fails the
            // type filter.
            s = s.dropWhile(c -> !(c instanceof JLabel l && label.equals(l.getText())));
        }
        // get() throws when nothing matches, which fails the test.
        return s.filter(type::isInstance).map(type::cast).findFirst().get();
    }

    private static void press(Component root, String text, int nth) {
        // skip(nth) selects the nth button, counting from 0, among buttons with exactly this text
        // in tree order.
        onEdt(() -> all(root).filter(c -> c instanceof JButton b && text.equals(b.getText())).skip(nth)
                .map(JButton.class::cast).findFirst().get().doClick());
    }

    private static JList<?> list(int nth) {
        // In tree order, list 0 holds containers and list 1 holds loads.
        return (JList<?>) all(screen()).filter(JList.class::isInstance).skip(nth).findFirst().get();
    }

    /** The Creator's open forms: each is a new frame, the only ones with no title. */
    private static List<Window> forms() {
        // Only showing frames count, so a disposed form drops out.
        return onEdt(() -> Stream.of(Window.getWindows())
                .filter(w -> w.isShowing() && w instanceof Frame f && f.getTitle().isEmpty()).toList());
    }
}
