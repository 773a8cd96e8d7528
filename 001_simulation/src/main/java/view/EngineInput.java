/*
 * Turns mouse, wheel and key events into map actions: hover, click and box selection, move orders,
 * zoom and panning. The drag rectangle is the only state kept between events: mousePressed starts
 * it, mouseDragged extends it, mouseReleased reads and clears it, and the canvas draws it through
 * getDragRectangle. Besides recording the pressed button and Shift, the handlers ignore events
 * until the game's update loop is running.
 */
package view;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.LinkedList;

import controller.game.Game;
import model.core.PlayfieldGrid;
import model.core.Square;
import model.core.buildings.Building;
import model.core.moveable.Moveable;
import model.core.pathfinding.AStarAlgorithm;

import variables.KeyStatic;
import variables.MouseStatic;

/**
 * The engine's own input: hover, selection, move orders, zoom and panning.
 */
class EngineInput implements MouseListener, MouseMotionListener, MouseWheelListener, KeyListener {

    // Pixels the map moves for one press of an arrow key.
    private static final int PAN_STEP = 32;
    // A press and release further apart than this is a drag, not a click.
    private static final int DRAG_DISTANCE = 4;

    /**
     * Screen points of the current left-button drag; both are null when no drag is in progress.
     */
    private Point dragStart;
    private Point dragEnd;

    /**
     * The rectangle being dragged out on the screen, or null.
     */
    Rectangle getDragRectangle() {
        // A wobble of up to DRAG_DISTANCE pixels counts as a click: a press at (10,10) and a
        // release at (12,13) are about 3.6 apart, so no rectangle.
        if (dragStart == null || dragEnd == null || dragStart.distance(dragEnd) <= DRAG_DISTANCE) {
            return null;
        }
        return new Rectangle(Math.min(dragStart.x, dragEnd.x), Math.min(dragStart.y, dragEnd.y),
                Math.abs(dragEnd.x - dragStart.x), Math.abs(dragEnd.y - dragStart.y));
    }

    /**
     * The game, once onStart has finished; null before.
     */
    private Game runningGame() {
        Game game = EngineWindow.getInstance().getGame();
        return game != null && game.getUpdateLoop().isRunning() ? game : null;
    }

    private Square squareAt(Game game, Point screen) {
        PlayfieldGrid grid = game.getPlayfieldGrid();
        // Screen minus draw offset gives the world pixel; translatePixelToGrid answers null off
        // the map, and squareAt passes that null on.
        Point p = grid.translatePixelToGrid(screen.x - grid.getDrawOffset().x, screen.y - grid.getDrawOffset().y);
        return p == null ? null : grid.getSquares()[p.x][p.y];
    }

    @Override
    public void mousePressed(MouseEvent e) {
        MouseStatic.LAST_CLICKED_BUTTON = e.getButton();
        if (e.getButton() == MouseEvent.BUTTON1) {
            dragStart = e.getPoint();
            dragEnd = null;
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        Game game = runningGame();
        if (game == null) {
            return;
        }
        // With Shift held, a left release changes no selection here.
        if (e.getButton() == MouseEvent.BUTTON1 && !KeyStatic.SHIFT_HELD) {
            Rectangle drag = getDragRectangle();
            // Everything is deselected first, so a new click or box replaces the old selection
            // instead of adding to it.
            deselectAll(game);
            if (drag != null) {
                // Iterates a copy, so setSelected may change the game's lists without disturbing
                // the loop.
                for (Moveable m : new LinkedList<Moveable>(game.getMoveableObjects())) {
                    if (drag.contains(m.getDrawPixelLocation())) {
                        m.setSelected(true);
                    }
                }
            } else {
                select(game, e.getPoint());
            }
        } else if (e.getButton() == MouseEvent.BUTTON3 && !game.getSelectedUnits().isEmpty()) {
            // A right release outside the map gives a null square, which orderMove ignores.
            orderMove(game, squareAt(game, e.getPoint()));
        }
        dragStart = null;
        dragEnd = null;
    }

    private void deselectAll(Game game) {
        for (Moveable m : new LinkedList<Moveable>(game.getSelectedUnits())) {
            m.setSelected(false);
        }
        if (game.getSelectedBuilding() != null) {
            game.getSelectedBuilding().setSelected(false);
        }
    }

    /**
     * Selects the unit under the point, else the hovered building that can be selected.
     */
    private void select(Game game, Point screen) {
        LinkedList<Moveable> units = game.getMoveableObjects();
        // The last unit drawn lies on top.
        for (int i = units.size() - 1; i >= 0; i--) {
            if (units.get(i).getDrawBoundingBox().contains(screen)) {
                units.get(i).setSelected(true);
                return;
            }
        }
        // Units win over buildings; the first building that is selectable, not a preview and under
        // the mouse is chosen.
        for (Building b : new LinkedList<Building>(game.getBuildingList())) {
            if (b.canSelect() && !b.isPreview() && b.isMouseOver()) {
                b.setSelected(true);
                return;
            }
        }
    }

    /**
     * Sends each selected unit to the square along a path of its own pathfinding mode.
     */
    private void orderMove(Game game, Square target) {
        if (target == null) {
            return;
        }
        for (Moveable m : new LinkedList<Moveable>(game.getSelectedUnits())) {
            Square start = m.getSquare();
            if (start == null) {
                continue;
            }
            // Each unit gets its own search, because modes differ per unit and each AStarAlgorithm
            // holds its own state; an unreachable target gives null and leaves the unit's
            // waypoints as they were.
            LinkedList<Point> path = new AStarAlgorithm(game.getPlayfieldGrid(), start, target, m.getPathfindingMode()).findPath();
            if (path != null) {
                m.setWaypoints(path);
            }
        }
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        Game game = runningGame();
        if (game != null) {
            game.setSelectedSquare(squareAt(game, e.getPoint()));
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        // Swing sends dragged instead of moved events while a button is held, so hover is kept
        // current here too.
        mouseMoved(e);
        if (dragStart != null) {
            dragEnd = e.getPoint();
        }
    }

    /**
     * Zooms between levels 101 and 103, keeping the middle of the screen on the same spot.
     */
    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        Game game = runningGame();
        if (game == null) {
            return;
        }
        PlayfieldGrid grid = game.getPlayfieldGrid();
        int oldLevel = grid.getCurrentZoomLevel();
        // A negative wheel rotation raises the level, and the result is clamped to 101 through
        // 103.
        int newLevel = Math.max(101, Math.min(103, oldLevel - e.getWheelRotation()));
        if (newLevel == oldLevel) {
            return;
        }
        double factor = (double) PlayfieldGrid.getSquareWidth(newLevel) / PlayfieldGrid.getSquareWidth(oldLevel);
        int midX = e.getComponent().getWidth() / 2;
        int midY = e.getComponent().getHeight() / 2;
        Point offset = grid.getDrawOffset();
        // Keeps the world point under the screen's middle fixed: with middle 400, offset 100 and
        // factor 2, the point 300 pixels from the origin moves to 600, and the new offset 400 -
        // 300 * 2 = -200 puts it back at 400.
        offset.setLocation(midX - (midX - offset.x) * factor, midY - (midY - offset.y) * factor);
        grid.setCurrentZoomLevel(newLevel);
    }

    @Override
    public void keyPressed(KeyEvent e) {
        Game game = runningGame();
        // Shift is tracked before the game check, so its state is right from the first frame.
        if (e.getKeyCode() == KeyEvent.VK_SHIFT) {
            KeyStatic.SHIFT_HELD = true;
        }
        if (game == null) {
            return;
        }
        Point offset = game.getPlayfieldGrid().getDrawOffset();
        // Screen position is world position plus offset, so left and up raise the offset, sliding
        // the map right and down.
        switch (e.getKeyCode()) {
            case KeyEvent.VK_LEFT:
                offset.x += PAN_STEP;
                break;
            case KeyEvent.VK_RIGHT:
                offset.x -= PAN_STEP;
                break;
            case KeyEvent.VK_UP:
                offset.y += PAN_STEP;
                break;
            case KeyEvent.VK_DOWN:
                offset.y -= PAN_STEP;
                break;
            default:
                break;
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_SHIFT) {
            KeyStatic.SHIFT_HELD = false;
        }
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }
}
