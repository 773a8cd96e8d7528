package simulation;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import model.core.Square;
import model.core.texture.TexturePlane;

import view.EngineCanvas;
import view.EngineWindow;

/**
 * Starts the program once for the whole test run, as main does, and works it the way a user
 * does: events on the canvas and the window, on the Swing event thread.
 */
public final class TestSimulation {

    /**
     * There is one program for the whole run, so every test shares its map, game and editor.
     */
    private static Simulation window;

    private TestSimulation() {
    }

    /**
     * This is synchronized so that main runs only once, even when two threads start at the same
     * time. main must have built the window by the time it returns.
     */
    public static synchronized Simulation start() {
        if (window == null) {
            Simulation.main(new String[0]);
            window = (Simulation) EngineWindow.getInstance();
        }
        return window;
    }

    public static void onEdt(Runnable r) {
        onEdt(() -> {
            r.run();
            return null;
        });
    }

    /**
     * Runs c on the Swing event thread and waits for it. invokeAndWait throws if it is called from
     * that thread itself, so callers must not be on it.
     */
    public static <T> T onEdt(Callable<T> c) {
        AtomicReference<T> result = new AtomicReference<T>();
        AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result.set(c.call());
                } catch (Throwable e) {
                    failure.set(e);
                }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // A failed assertion is rethrown as it is, so it reports as a failure and not an error.
        if (failure.get() instanceof Error) {
            throw (Error) failure.get();
        }
        if (failure.get() != null) {
            // Checked exceptions from c are wrapped, because callers declare none.
            throw new RuntimeException(failure.get());
        }
        return result.get();
    }

    public static Square square(int x, int y) {
        // The squares are indexed [x][y]. A coordinate off the grid throws.
        return start().getGame().getPlayfieldGrid().getSquares()[x][y];
    }

    /**
     * Makes a block of squares plain ground with nothing on it, so each test owns its part of the
     * shared map.
     */
    public static void clearArea(int x0, int y0, int x1, int y1) {
        onEdt(() -> {
            for (int x = x0; x <= x1; x++) {
                for (int y = y0; y <= y1; y++) {
                    Square s = square(x, y);
                    // "Test" is one of the map's ground textures, as StartTest checks.
                    s.setTexture(new TexturePlane("Test", s));
                    s.setBuilding(null);
                    s.setHighlighted(false);
                }
            }
        });
    }

    /** Chooses the editor tool with that name, as its button does. */
    public static void chooseTool(String name) {
        onEdt(() -> start().getEditorLogic().getFrame().setSelectedTool(start().getEditorLogic().findToolByName(name)));
    }

    /** Lays road or rail as a user does: click, move, await the preview, click. */
    public static void lay(String tool, Square from, Square to) {
        chooseTool(tool);
        click(from, MouseEvent.BUTTON1);
        // The move makes the program search a preview path to the target square.
        moveTo(to);
        awaitPreview(to);
        click(to, MouseEvent.BUTTON1);
    }

    /** The preview path is searched on a thread of its own; waits until it reaches the square. */
    public static void awaitPreview(Square s) {
        // Polls every 10 ms for at most 5 seconds, and fails the test after that.
        long end = System.currentTimeMillis() + 5000;
        while (!s.isHighlighted()) {
            assertTrue(System.currentTimeMillis() < end, "no preview at " + s);
            LockSupport.parkNanos(10_000_000);
        }
        // The thread stores the path that the next click uses just after it highlights it.
        LockSupport.parkNanos(100_000_000);
    }

    /** Runs that many ticks of the update loop. */
    public static void ticks(int n) {
        // All n ticks run in one event-thread task, so no input event falls between them.
        onEdt(() -> {
            for (int i = 0; i < n; i++) {
                start().getGame().getUpdateLoop().tick();
            }
        });
    }

    private static EngineCanvas canvas() {
        return start().getCanvas();
    }

    public static void mouse(int id, Point p, int button) {
        onEdt(() -> {
            // Press, release and click carry the button's down mask, and a move carries no button
            // and no mask.
            int mask = button == MouseEvent.BUTTON3 ? MouseEvent.BUTTON3_DOWN_MASK : button == MouseEvent.BUTTON1 ? MouseEvent.BUTTON1_DOWN_MASK : 0;
            canvas().dispatchEvent(new MouseEvent(canvas(), id, System.currentTimeMillis(), id == MouseEvent.MOUSE_MOVED ? 0 : mask,
                    p.x, p.y, 1, false, id == MouseEvent.MOUSE_MOVED ? MouseEvent.NOBUTTON : button));
        });
    }

    /** Moves the mouse to the middle of the square on the screen. */
    public static void moveTo(Square s) {
        // The draw centre is read on the event thread, where the draw offset changes.
        mouse(MouseEvent.MOUSE_MOVED, onEdt(s::getDrawCenter), MouseEvent.NOBUTTON);
    }

    /** Moves to the square and clicks it with that button: press, release, click. */
    public static void click(Square s, int button) {
        // The move comes first so hover state matches the click point, as with a real pointer.
        moveTo(s);
        Point p = onEdt(s::getDrawCenter);
        mouse(MouseEvent.MOUSE_PRESSED, p, button);
        mouse(MouseEvent.MOUSE_RELEASED, p, button);
        mouse(MouseEvent.MOUSE_CLICKED, p, button);
    }

    /** A left drag from one screen point to another. */
    public static void drag(Point from, Point to) {
        mouse(MouseEvent.MOUSE_PRESSED, from, MouseEvent.BUTTON1);
        mouse(MouseEvent.MOUSE_DRAGGED, to, MouseEvent.BUTTON1);
        mouse(MouseEvent.MOUSE_RELEASED, to, MouseEvent.BUTTON1);
    }

    /** Clicks at a screen point without moving there first. */
    public static void clickAt(Point p, int button) {
        // The point need not be a square's centre.
        mouse(MouseEvent.MOUSE_MOVED, p, MouseEvent.NOBUTTON);
        mouse(MouseEvent.MOUSE_PRESSED, p, button);
        mouse(MouseEvent.MOUSE_RELEASED, p, button);
        mouse(MouseEvent.MOUSE_CLICKED, p, button);
    }

    /** Presses or releases a key in the engine window. */
    public static void key(int id, int keyCode) {
        onEdt(() -> {
            Simulation w = start();
            // Keys go to the window, where the engine's key listener is registered.
            w.dispatchEvent(new KeyEvent(w, id, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED));
        });
    }

    /**
     * Clicks a square where the program is expected to show a message dialog; answers the
     * dialog's message after closing it, or null when none showed within two seconds.
     */
    public static String clickExpectingMessage(Square s) {
        moveTo(s);
        Point p = onEdt(s::getDrawCenter);
        mouse(MouseEvent.MOUSE_PRESSED, p, MouseEvent.BUTTON1);
        mouse(MouseEvent.MOUSE_RELEASED, p, MouseEvent.BUTTON1);
        // The click runs later, because the modal dialog holds the event thread's caller.
        SwingUtilities.invokeLater(() -> canvas().dispatchEvent(new MouseEvent(canvas(), MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, p.x, p.y, 1, false, MouseEvent.BUTTON1)));
        // Polls every 20 ms for at most 2 seconds.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                // The first showing dialog is taken, whichever code opened it.
                if (w instanceof JDialog && w.isShowing()) {
                    JOptionPane pane = findPane((JDialog) w);
                    // Gives "" for a dialog that holds no option pane.
                    String message = pane == null ? "" : String.valueOf(pane.getMessage());
                    SwingUtilities.invokeLater(w::dispose);
                    // The empty task waits until the dispose has run and the click handler has
                    // returned, so the caller sees the state after the click.
                    onEdt(() -> { });
                    return message;
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // This also waits for the queued click to run when no dialog showed.
        onEdt(() -> { });
        return null;
    }

    /**
     * Searches depth first through every nested container.
     */
    private static JOptionPane findPane(java.awt.Container c) {
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof JOptionPane) {
                return (JOptionPane) child;
            }
            if (child instanceof java.awt.Container) {
                JOptionPane pane = findPane((java.awt.Container) child);
                if (pane != null) {
                    return pane;
                }
            }
        }
        return null;
    }
}
