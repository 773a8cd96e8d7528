package model.core.pathfinding;

import java.awt.Point;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.PriorityQueue;

import model.core.Grid;
import model.core.Square;

/**
 * A* search over the grid in steps left, up, right and down. A step is allowed when the current
 * square's pathing info admits the neighbour in the search's mode. All search state lives in this
 * object, so several searches may run at once.
 */
public class AStarAlgorithm {

    private static final int[][] STEPS = {{-1, 0}, {0, -1}, {1, 0}, {0, 1}};

    private final Grid grid;
    private final Square start;
    private final Square end;
    private final int mode;

    public AStarAlgorithm(Grid grid, Square start, Square end, int mode) {
        this.grid = grid;
        this.start = start;
        this.end = end;
        this.mode = mode;
    }

    /**
     * The shortest path as grid points, from the square after start up to and including end; null
     * when end can't be reached.
     */
    public LinkedList<Point> findPath() {
        Map<Square, Integer> costs = new HashMap<Square, Integer>();
        Map<Square, Square> cameFrom = new HashMap<Square, Square>();
        // Ordered by cost plus the Manhattan distance left, which never overestimates with
        // four-way steps, so the first time end is taken the path is shortest.
        PriorityQueue<Square> open = new PriorityQueue<Square>((a, b) ->
                Integer.compare(costs.get(a) + distance(a), costs.get(b) + distance(b)));
        costs.put(start, 0);
        open.add(start);
        while (!open.isEmpty()) {
            Square current = open.poll();
            // This is an identity test, so end must be the very Square object held by the grid.
            if (current == end) {
                LinkedList<Point> path = new LinkedList<Point>();
                // The walk back stops before start, so start is left out of the path. When start
                // is end, the list is empty rather than null.
                for (Square s = end; s != start; s = cameFrom.get(s)) {
                    path.addFirst(new Point(s.getGridX(), s.getGridY()));
                }
                return path;
            }
            for (int[] step : STEPS) {
                int x = current.getGridX() + step[0];
                int y = current.getGridY() + step[1];
                // Squares off the grid are skipped before the array look-up.
                if (x < 0 || y < 0 || x >= grid.getGridSizeX() || y >= grid.getGridSizeY()) {
                    continue;
                }
                Square next = grid.getSquares()[x][y];
                int cost = costs.get(current) + 1;
                Integer known = costs.get(next);
                // The current square's info judges the neighbour, so whether a step is allowed may
                // depend on which side it comes from. It is only asked when the cost would
                // improve.
                if ((known == null || cost < known) && current.getPathingInfo().shouldAdd(next, mode)) {
                    // Remove before changing the cost, so the queue never holds a stale order.
                    open.remove(next);
                    costs.put(next, cost);
                    cameFrom.put(next, current);
                    open.add(next);
                }
            }
        }
        // Null means unreachable. An empty list means the search already stood on end.
        return null;
    }

    /**
     * From (2,3) to (5,1) this gives 3 + 2 = 5.
     */
    private int distance(Square s) {
        return Math.abs(s.getGridX() - end.getGridX()) + Math.abs(s.getGridY() - end.getGridY());
    }
}
