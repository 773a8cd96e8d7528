/*
 * Implements the map editor: tools that paint grass, draw roads and railways along a pathfinding
 * preview, and place trucks, trains, depots and permanent hubs on grid squares. showEditor
 * attaches a click listener and a motion listener to the engine canvas, builds the tools and the
 * frame, and blocks pathfinding on every square that is not road. For roads and rails, the first
 * left click stores a start square. Each move onto a new square runs an A* search on a background
 * thread and highlights the path. The second left click paves the highlighted path, and
 * fixRoadTextures or fixRailwayTextures then picks each square's final shape from its four
 * neighbours. The fields firstClickedSquare, previousSquareList and lastUsedPreviewBuilding are
 * shared by the tool listeners, the mouse listeners and the search thread.
 */
package simulation.editor;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.LinkedList;

import javax.swing.JOptionPane;

import model.core.DoublePoint;
import model.core.Grid;
import model.core.PlayfieldGrid;
import model.core.Square;
import model.core.buildings.Building;
import model.core.texture.MoveableTextureCollection;
import model.core.texture.TextureManager;
import model.core.texture.TexturePlane;

import simulation.buildings.PermanentHub;
import simulation.buildings.Warehouse;
import simulation.core.pathfinding.SimulationAStarAlgorithm;
import simulation.units.Train;
import simulation.units.Truck;

import variables.MouseStatic;

import view.EngineWindow;

import wofje.editor.Editor;
import wofje.editor.Tool;

/**
 * Each tool reads and resets the single set of fields below, so at most one path and one building
 * preview are tracked at a time.
 */
@SuppressWarnings("serial")
public class EditorLogic extends Editor {

    /**
     * Start square of the road or railway being drawn, or null when no path is in progress. The
     * first left click sets it. The second left click, any other button, or deselecting the tool
     * clears it. The motion listener searches only while it is non-null.
     */
    private Square firstClickedSquare = null;
    /**
     * Square seen by the previous mouseMoved call, so work is done only when the hovered square
     * changes.
     */
    private Square previousTarget = null;
    /**
     * Points of the currently highlighted preview path, start square first, used as
     * getSquares()[x][y]. The search thread replaces the whole list; the tool listeners
     * unhighlight every entry and then clear it.
     */
    private LinkedList<Point> previousSquareList = new LinkedList<Point>();

    /**
     * Preview building currently following the mouse, kept so it can be hidden with
     * setSquare(null) on placement, deselection or right click; null when none is shown.
     */
    private Building lastUsedPreviewBuilding = null;

    /**
     * Each call adds another pair of listeners to the canvas, so calling it twice makes every
     * click and move be handled twice.
     */
    public void showEditor()
    {
        EngineWindow.getInstance().getCanvas().addMouseListener(new EditorMouseListener());
        EngineWindow.getInstance().getCanvas().addMouseMotionListener(new EditorMouseMotionListener());

        makeTools();
        makeFrame();

        Grid grid = EngineWindow.getInstance().getGame().getPlayfieldGrid();
        // The loops use the array's own lengths, so every square present in getSquares() is
        // visited.
        for (int i = 0; i < grid.getSquares().length; i++)
        {
            for (int j = 0; j < grid.getSquares()[i].length; j++)
            {
                Square s = grid.getSquares()[i][j];
                // Every square that is not road is blocked for pathfinding when the editor opens.
                // The texture passes unblock the squares they retexture, and the grass tools block
                // a square again.
                if (!s.getTexture().getName().contains("road"))
                {
                    s.getPathingInfo().setBlocked(true);
                }
            }
        }
    }

    /**
     * Recomputes the shape of every road square from its four neighbours and unblocks the square.
     * A neighbour counts when its texture name contains "road", which includes railway_road_
     * crossings. Every name this method assigns also contains "road", so updating squares in place
     * during the scan does not change what later squares see. Positions outside the grid count as
     * no road.
     */
    public void fixRoadTextures()
    {
        Grid grid = EngineWindow.getInstance().getGame().getPlayfieldGrid();
        for (int i = 0; i < grid.getGridSizeX(); i++)
        {
            for (int j = 0; j < grid.getGridSizeY(); j++)
            {
                Square s = grid.getSquares()[i][j];
                if (s.getTexture().getName().contains("road"))
                {
                    // Indexes 0 to 3 are left (x - 1), top (y - 1), right (x + 1) and bottom (y +
                    // 1).
                    boolean[] roadLocations = new boolean[4];
                    //Left
                    if (i - 1 >= 0 && grid.getSquares()[i - 1][j].getTexture().getName().contains("road")) roadLocations[0] = true;
                    //Top
                    if (j - 1 >= 0 && grid.getSquares()[i][j - 1].getTexture().getName().contains("road")) roadLocations[1] = true;
                    //Right
                    if (i + 1 < grid.getGridSizeX() && grid.getSquares()[i + 1][j].getTexture().getName().contains("road")) roadLocations[2] = true;
                    //Bottom
                    if (j + 1 < grid.getGridSizeY() && grid.getSquares()[i][j + 1].getTexture().getName().contains("road")) roadLocations[3] = true;

                    // name stays empty when no case matches, for example an isolated road square
                    // with zero road neighbours, which then keeps its texture and its blocked
                    // state.
                    int counter = 0;
                    String name = "";
                    for (int k = 0; k < roadLocations.length; k++)
                    {
                        if (roadLocations[k] == true) counter++;
                    }

                    switch (counter)
                    {
                        case 4:
                            name = "road_crossroad";
                            break;

                        // With three neighbours, the missing side picks the piece: road above,
                        // right and below but not left gives road_t_split_flip.
                        case 3:
                            if (!roadLocations[0]) name = "road_t_split_flip";
                            else if (!roadLocations[1]) name = "road_t_split_flip_mirror";
                            else if (!roadLocations[2]) name = "road_t_split_mirror";
                            else if (!roadLocations[3]) name = "road_t_split";
                            break;

                        // Corner pairs are tested before the two straight pairs; with exactly two
                        // neighbours only one pair can match, e.g. left and top give
                        // road_corner_flip_mirror.
                        case 2:
                            //Links -> Boven
                            if (roadLocations[0] && roadLocations[1]) name = "road_corner_flip_mirror";
                            //Boven -> Rechts
                            else if (roadLocations[1] && roadLocations[2]) name = "road_corner";
                            //Rechts -> Onder
                            else if (roadLocations[2] && roadLocations[3]) name = "road_corner_flip";
                            //Onder -> Links
                            else if (roadLocations[3] && roadLocations[0]) name = "road_corner_mirror";
                            //Links -> Rechts
                            else if (roadLocations[0] && roadLocations[2]) name = "road_straight";
                            //Boven -> Onder
                            else if (roadLocations[1] && roadLocations[3]) name = "road_straight_mirror";
                            break;

                        // A dead end takes the straight piece along its single neighbour: a
                        // neighbour to the left or right gives road_straight, one above or below
                        // gives road_straight_mirror.
                        case 1:
                            //Links || Rechts -> Rechtdoor
                            if (roadLocations[0] || roadLocations[2]) name = "road_straight";
                            //Boven || Onder -> Vlak
                            else if (roadLocations[1] || roadLocations[3]) name = "road_straight_mirror";
                            break;
                    }

                    if (!name.equals(""))
                    {
                        // A straight road on a rail square keeps the crossing by prefixing
                        // railway_, giving railway_road_straight or railway_road_straight_mirror.
                        if (name.contains("road_straight") && s.getTexture().getName().contains("railway"))
                        {
                            s.setTexture(new TexturePlane("railway_" + name, s));
                        } else
                        {
                            s.setTexture(new TexturePlane(name, s));
                        }
                        // Only squares that received a name become passable for pathfinding here.
                        s.getPathingInfo().setBlocked(false);
                    }
                }
            }
        }
    }

    /**
     * Same neighbour scan as fixRoadTextures, but a neighbour counts when its name contains
     * "railway", including railway_road_ crossings. Every name written here contains "railway", so
     * in-place updates do not affect later squares in the scan.
     */
    public void fixRailwayTextures()
    {
        Grid grid = EngineWindow.getInstance().getGame().getPlayfieldGrid();
        for (int i = 0; i < grid.getGridSizeX(); i++)
        {
            for (int j = 0; j < grid.getGridSizeY(); j++)
            {
                Square s = grid.getSquares()[i][j];
                if (s.getTexture().getName().contains("railway"))
                {
                    boolean[] railwayLocations = new boolean[4];
                    //Left
                    if (i - 1 >= 0 && grid.getSquares()[i - 1][j].getTexture().getName().contains("railway")) railwayLocations[0] = true;
                    //Top
                    if (j - 1 >= 0 && grid.getSquares()[i][j - 1].getTexture().getName().contains("railway")) railwayLocations[1] = true;
                    //Right
                    if (i + 1 < grid.getGridSizeX() && grid.getSquares()[i + 1][j].getTexture().getName().contains("railway")) railwayLocations[2] = true;
                    //Bottom
                    if (j + 1 < grid.getGridSizeY() && grid.getSquares()[i][j + 1].getTexture().getName().contains("railway")) railwayLocations[3] = true;

                    int counter = 0;
                    String name = "";
                    for (int k = 0; k < railwayLocations.length; k++)
                    {
                        if (railwayLocations[k] == true) counter++;
                    }

                    switch (counter)
                    {
                        case 4:
                            name = "railway_crossway";
                            break;

                        case 3:
                            // With three neighbours the missing side picks the split, e.g. no left
                            // neighbour gives railway_split_bottom_right.
                            if (!railwayLocations[0]) name = "railway_split_bottom_right";
                            else if (!railwayLocations[1]) name = "railway_split_bottom_left";
                            else if (!railwayLocations[2]) name = "railway_split_top_left";
                            else if (!railwayLocations[3]) name = "railway_split_top_right";
                            break;

                        case 2:
                            //Links -> Boven
                            if (railwayLocations[0] && railwayLocations[1]) name = "railway_corner_top";
                            //Boven -> Rechts
                            else if (railwayLocations[1] && railwayLocations[2]) name = "railway_corner_right";
                            //Rechts -> Onder
                            else if (railwayLocations[2] && railwayLocations[3]) name = "railway_corner_bottom";
                            //Onder -> Links
                            else if (railwayLocations[3] && railwayLocations[0]) name = "railway_corner_left";
                            //Links -> Rechts
                            else if (railwayLocations[0] && railwayLocations[2]) name = "railway_straight_mirror";
                            //Boven -> Onder
                            else if (railwayLocations[1] && railwayLocations[3]) name = "railway_straight";
                            break;

                        case 1:
                            //Links || Rechts -> Rechtdoor
                            if (railwayLocations[0] || railwayLocations[2]) name = "railway_straight_mirror";
                            //Boven || Onder -> Vlak
                            else if (railwayLocations[1] || railwayLocations[3]) name = "railway_straight";
                            break;
                    }

                    if (!name.equals(""))
                    {
                        // On a square that is also road, only the two straight results change the
                        // texture, to a railway_road_ crossing. For a corner, split or crossway
                        // the texture is left as it was, but the square is still unblocked below.
                        if (s.getTexture().getName().contains("road"))
                        {
                            if (name.equals("railway_straight"))
                            {
                                s.setTexture(new TexturePlane("railway_road_straight", s));
                            } else if (name.equals("railway_straight_mirror"))
                            {
                                s.setTexture(new TexturePlane("railway_road_straight_mirror", s));
                            }
                        } else
                        {
                            s.setTexture(new TexturePlane(name, s));
                        }
                        s.getPathingInfo().setBlocked(false);
                    }
                }
            }
        }
    }

    /**
     * Adds the tools in id order, 0 to 8. Their listeners take the clicked Square from the event
     * source, and the placement tools select Deselect, found by name, after placing.
     */
    public void makeTools()
    {
        Tool t = null;

        // Deselect does nothing on a click; the placement tools select it to end their own mode.
        t = new Tool(0, "Deselect");
        t.setTooltipString("Deselect");
        t.setActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                //Do nothing
            }
        });
        addTool(t);


        t = new Tool(1, "Grass");
        t.setTooltipString("Grass");
        t.setToolImage(TextureManager.getInstance().getTextureCollection("Test").getImage(102));
        t.setActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                // Painting happens only on a left click, as recorded in
                // MouseStatic.LAST_CLICKED_BUTTON; other buttons leave the square unchanged.
                if (MouseStatic.LAST_CLICKED_BUTTON == MouseEvent.BUTTON1)
                {
                    System.out.println("GrassTool: " + ae.getSource().toString());
                    Square s = (Square) ae.getSource();
                    s.setTexture(new TexturePlane("Test", s));
                    // Grass carries no road or rail, so it is blocked as when the editor opened.
                    s.getPathingInfo().setBlocked(true);
                    // Roads next to the painted square are recomputed so they lose their link to
                    // it.
                    fixRoadTextures();
                }
            }
        });
        addTool(t);

        // Works like Grass, using the Test_2 texture.
        t = new Tool(2, "Grass2");
        t.setTooltipString("Grass2");
        t.setToolImage(TextureManager.getInstance().getTextureCollection("Test_2").getImage(102));
        t.setActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                if (MouseStatic.LAST_CLICKED_BUTTON == MouseEvent.BUTTON1)
                {
                    System.out.println("Grass2Tool: " + ae.getSource().toString());
                    Square s = (Square) ae.getSource();
                    s.setTexture(new TexturePlane("Test_2", s));
                    s.getPathingInfo().setBlocked(true);
                    // fixRoadTextures rewrites only road squares, so the painted grass itself is
                    // kept.
                    fixRoadTextures();
                }
            }
        });
        addTool(t);

        // Draws in two clicks. The first stores firstClickedSquare; mouse moves then let the
        // motion listener highlight an A* path into previousSquareList; the second click paves
        // that path.
        t = new Tool(3, "Road");
        t.setTooltipString("Road");
        t.setToolImage(TextureManager.getInstance().getTextureCollection("road_straight").getImage(102));
        t.setActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                if (MouseStatic.LAST_CLICKED_BUTTON == MouseEvent.BUTTON1)
                {
                    System.out.println("RoadTool: " + ae.getSource().toString());
                    Square s = (Square) ae.getSource();
                    if (firstClickedSquare == null)
                    {
                        firstClickedSquare = s;
                    } else
                    {
                        Grid grid = EngineWindow.getInstance().getGame().getPlayfieldGrid();
                        // The second click paves the last previewed path, not a new path to this
                        // square; if the mouse never moved after the first click, the list is empty
                        // and nothing is paved.
                        for (int i = 0; i < previousSquareList.size(); i++)
                        {
                            // Each square first gets a plain straight placeholder. Its real shape
                            // depends on neighbours that may be paved later in the list, so
                            // fixRoadTextures chooses the shapes only after the whole path is
                            // road.
                            Square ss = grid.getSquares()[previousSquareList.get(i).x][previousSquareList.get(i).y];
                            if (ss.getTexture().getName().contains("railway"))
                            {
                                ss.setTexture(new TexturePlane("railway_road_straight", ss));
                            } else
                            {
                                ss.setTexture(new TexturePlane("road_straight", ss));
                            }
                            ss.setHighlighted(false);
                        }

                        previousSquareList.clear();
                        fixRoadTextures();
                        // Resetting the start ends the drawing, so the next left click begins a
                        // new path.
                        firstClickedSquare = null;
                    }
                } else
                {
                    // Any button other than the left one cancels the path being drawn and removes
                    // its highlight and the path itself, so a later click cannot pave it.
                    firstClickedSquare = null;
                    Grid grid = EngineWindow.getInstance().getGame().getPlayfieldGrid();
                    for (int i = 0; i < previousSquareList.size(); i++)
                    {
                        Square ss = grid.getSquares()[previousSquareList.get(i).x][previousSquareList.get(i).y];
                        ss.setHighlighted(false);
                    }
                    previousSquareList.clear();
                }
            }
        });
        // Switching away from the road tool cancels an unfinished path, like a non-left click, so
        // no highlight or start square carries over to the next tool.
        t.setOnDeselectActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                firstClickedSquare = null;
                Grid grid = EngineWindow.getInstance().getGame().getPlayfieldGrid();
                for (int i = 0; i < previousSquareList.size(); i++)
                {
                    Square ss = grid.getSquares()[previousSquareList.get(i).x][previousSquareList.get(i).y];
                    ss.setHighlighted(false);
                }
                previousSquareList.clear();
            }
        });
        addTool(t);

        // Same two-click flow as the road tool, but it paves with rail textures and reshapes the
        // squares with fixRailwayTextures.
        t = new Tool(4, "Railway");
        t.setTooltipString("Railway");
        t.setToolImage(TextureManager.getInstance().getTextureCollection("railway_straight").getImage(102));
        t.setActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                if (MouseStatic.LAST_CLICKED_BUTTON == MouseEvent.BUTTON1)
                {
                    System.out.println("RailwayTool: " + ae.getSource().toString());
                    Square s = (Square) ae.getSource();
                    if (firstClickedSquare == null)
                    {
                        firstClickedSquare = s;
                    } else
                    {
                        Grid grid = EngineWindow.getInstance().getGame().getPlayfieldGrid();
                        for (int i = 0; i < previousSquareList.size(); i++)
                        {
                            Square ss = grid.getSquares()[previousSquareList.get(i).x][previousSquareList.get(i).y];
                            // A square already carrying road becomes the railway_road_straight
                            // crossing; fixRailwayTextures then switches it only between the two
                            // straight crossing names.
                            if (ss.getTexture().getName().contains("road"))
                            {
                                ss.setTexture(new TexturePlane("railway_road_straight", ss));
                            } else
                            {
                                ss.setTexture(new TexturePlane("railway_straight", ss));
                            }
                            ss.setHighlighted(false);
                        }

                        previousSquareList.clear();
                        fixRailwayTextures();
                        firstClickedSquare = null;
                    }
                } else
                {
                    // A non-left click cancels the path, as in the road tool.
                    firstClickedSquare = null;
                    Grid grid = EngineWindow.getInstance().getGame().getPlayfieldGrid();
                    for (int i = 0; i < previousSquareList.size(); i++)
                    {
                        Square ss = grid.getSquares()[previousSquareList.get(i).x][previousSquareList.get(i).y];
                        ss.setHighlighted(false);
                    }
                    previousSquareList.clear();
                }

            }
        });
        // Switching away from the railway tool clears the start square and the highlighted path.
        t.setOnDeselectActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                firstClickedSquare = null;
                Grid grid = EngineWindow.getInstance().getGame().getPlayfieldGrid();
                for (int i = 0; i < previousSquareList.size(); i++)
                {
                    Square ss = grid.getSquares()[previousSquareList.get(i).x][previousSquareList.get(i).y];
                    ss.setHighlighted(false);
                }
                previousSquareList.clear();
            }
        });
        addTool(t);

        t = new Tool(5, "Truck");
        t.setTooltipString("Place a Truck");
        //TODO: Truck images in toolbar...
        t.setToolImage(null);
        // Unlike the path tools, this listener does not check the button, so it acts on every
        // click the mouse listener passes on.
        t.setActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent ae)
            {
                Square s = (Square) ae.getSource();
                // Only a square whose texture name contains "road" takes a truck, which includes
                // railway_road_ crossings. Otherwise a message dialog is shown and nothing is
                // placed.
                if (!s.getTexture().getName().contains("road"))
                {
                    JOptionPane.showMessageDialog(EngineWindow.getInstance(), "Je mag een truck alleen plaatsen op een weg!");
                    return;
                }
                Point p = s.getCenter();
                TextureManager manager = TextureManager.getInstance();
                MoveableTextureCollection truck = (MoveableTextureCollection) manager.getCollection("Truck");
                MoveableTextureCollection truckFull = (MoveableTextureCollection) manager.getCollection("TruckFull");
                DoublePoint dp = DoublePoint.fromPoint(p);
                // The truck starts at the pixel centre of the square; the created Truck is not
                // kept in this class.
                new Truck(dp, 1, truck, truckFull);
                // After one placement the Deselect tool is selected, so each further truck needs
                // the tool to be chosen again.
                getFrame().setSelectedTool(findToolByName("Deselect"));
            }

        });
        addTool(t);

        t = new Tool(6, "Train");
        t.setTooltipString("Place a Train");
        //TODO: Train image in toolbar
        t.setToolImage(null);
        t.setActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent ae)
            {
                Square s = (Square) ae.getSource();
                // The back car goes on a rail square beside the front car: the one a row below if
                // it is rail, else the first rail square of x - 1, x + 1 and y - 1. The index in
                // this order is also the move state of a train that came from that square.
                int[][] behind = {{0, 1}, {-1, 0}, {1, 0}, {0, -1}};
                PlayfieldGrid grid = EngineWindow.getInstance().getGame().getPlayfieldGrid();
                Square back = null;
                int moveState = 0;
                // The back == null test stops the loop at the first rail neighbour. For example,
                // with rail both below and to the left, the square below wins and moveState is 0.
                for (int i = 0; i < behind.length && back == null; i++)
                {
                    Square n = grid.getSquareFromPoint(new Point(s.getGridX() + behind[i][0], s.getGridY() + behind[i][1]));
                    if (n != null && n.getTexture().getName().contains("railway"))
                    {
                        back = n;
                        moveState = i;
                    }
                }
                // The neighbour search runs even when the clicked square is not rail; its result
                // is then ignored and the dialog is shown.
                if (!s.getTexture().getName().contains("railway") || back == null)
                {
                    JOptionPane.showMessageDialog(EngineWindow.getInstance(), "Je mag een trein alleen plaatsen op een spoor");
                    return;
                }
                Point pF = s.getCenter();
                // The front car is placed on the clicked square, the back car on the centre of
                // the rail square behind it.
                Point spF = new Point(s.getGridX(), s.getGridY());
                TextureManager manager = TextureManager.getInstance();
                MoveableTextureCollection trainFront = (MoveableTextureCollection) manager.getCollection("TrainFront");
                MoveableTextureCollection trainMiddle = (MoveableTextureCollection) manager.getCollection("TrainMiddle");
                MoveableTextureCollection trainBack = (MoveableTextureCollection) manager.getCollection("TrainBack");
                DoublePoint dpF = DoublePoint.fromPoint(pF);
                // The front car gets null as its fourth argument and the back car gets the front
                // car there. Both cars receive the same moveState and the middle collection.
                Train trainF = new Train(dpF, 1, trainFront, null, spF, trainMiddle);
                trainF.setMoveState(moveState);
                Point pB = back.getCenter();
                Point spB = new Point(back.getGridX(), back.getGridY());
                DoublePoint dpB = DoublePoint.fromPoint(pB);
                new Train(dpB, 1, trainBack, trainF, spB, trainMiddle).setMoveState(moveState);
                getFrame().setSelectedTool(findToolByName("Deselect"));
            }

        });
        addTool(t);

        // Type 3 is what the motion listener checks before moving the shared warehouse preview
        // under the mouse.
        t = new Tool(7, "Depot");
        t.setTooltipString("Place a depot");
        t.setToolImage(null);
        // Building placement tool type
        t.setType(3);
        t.setActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                Square s = (Square) ae.getSource();
                // A click where the footprint does not fit is ignored; the preview stays on the
                // last square where it fits.
                if (!Warehouse.PREVIEW_WAREHOUSE.canPlace(s)) return;
                // The preview is taken off its square before the real Warehouse is set, and
                // Deselect ends depot mode after a single placement.
                if (lastUsedPreviewBuilding != null)
                {
                    lastUsedPreviewBuilding.setSquare(null);
                }
                lastUsedPreviewBuilding = null;
                getFrame().setSelectedTool(findToolByName("Deselect"));
                s.setBuilding(new Warehouse(s));
            }
        });
        // Leaving the depot tool hides the preview if one is shown.
        t.setOnDeselectActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                if (lastUsedPreviewBuilding != null)
                {
                    lastUsedPreviewBuilding.setSquare(null);
                }
                lastUsedPreviewBuilding = null;
            }
        });
        addTool(t);

        t = new Tool(8, "Permanent Hub");
        t.setTooltipString("Place a permanent hub");
        t.setToolImage(null);
        // Building placement tool type
        t.setType(3);
        t.setActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                Square s = (Square) ae.getSource();
                // The shared preview asks about the clicked square, so a click before any hover
                // works too; a square that is built on is ignored, as the depot tool does.
                PermanentHub hub = PermanentHub.PREVIEW_PERMANENT_HUB;
                if (!hub.canPlace(s)) return;
                // Both checks are defined in PermanentHub. A square that passes canPlace but fails
                // mayPlace gets a message dialog, and the tool stays selected.
                if (hub.mayPlace(s))
                {
                    // The preview is hidden through the hub itself; lastUsedPreviewBuilding is
                    // left unchanged here.
                    hub.setSquare(null);
                    getFrame().setSelectedTool(findToolByName("Deselect"));
                    s.setBuilding(new PermanentHub(s));
                } else
                {
                    JOptionPane.showMessageDialog(EngineWindow.getInstance(), "Je kan een permanent hub alleen naast een weg of spoor plaatsen!");
                }
            }
        });
        // Leaving the hub tool hides whichever preview was last recorded.
        t.setOnDeselectActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                if (lastUsedPreviewBuilding != null)
                {
                    lastUsedPreviewBuilding.setSquare(null);
                }
                lastUsedPreviewBuilding = null;
            }
        });
        addTool(t);
    }

    /**
     * On each move onto a new square, starts at most one background path search for a road or
     * railway being drawn, and moves the building preview when a building tool is selected. Drags
     * are ignored.
     */
    public class EditorMouseMotionListener implements MouseMotionListener
    {
        /**
         * The last search thread started; a new one starts only after it has finished.
         */
        private Thread pathFinder = null;

        @Override
        public void mouseDragged(MouseEvent e)
        {
        }

        @Override
        public void mouseMoved(MouseEvent e)
        {
            Square target = EngineWindow.getInstance().getGame().getSelectedSquare();

            if (previousTarget != target)
            {
                if (firstClickedSquare != null && target != null)
                {
                    // While a search is still running, the move is dropped before previousTarget
                    // is updated. The next move event therefore tries again, even over the same
                    // square.
                    if (pathFinder != null)
                    {
                        if (pathFinder.isAlive())
                        {
                            return;
                        }
                    }

                    pathFinder = new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // The thread reads the selected square again instead of using the
                            // outer target, so it searches to where the mouse is when it runs.
                            Square target = EngineWindow.getInstance().getGame().getSelectedSquare();
                            Grid grid = EngineWindow.getInstance().getGame().getPlayfieldGrid();
                            // The search starts from firstClickedSquare as read once when the
                            // thread runs; a click or move off the grid that reset it, or the
                            // target, to null before this point ends the search.
                            Square start = firstClickedSquare;
                            if (start == null || target == null)
                            {
                                return;
                            }
                            // A null result leaves the old highlight and previousSquareList as
                            // they were.
                            LinkedList<Point> squares = new SimulationAStarAlgorithm(grid, start, target, 1).findPath();
                            if (squares == null)
                            {
                                return;
                            }
                            for (int i = 0; i < previousSquareList.size(); i++)
                            {
                                grid.getSquares()[previousSquareList.get(i).x][previousSquareList.get(i).y].setHighlighted(false);
                            }
                            // The start square is put at the front, so both the highlight and the
                            // later paving include the square of the first click.
                            squares.addFirst(new Point(start.getGridX(), start.getGridY()));
                            for (int i = 0; i < squares.size(); i++)
                            {
                                grid.getSquares()[squares.get(i).x][squares.get(i).y].setHighlighted(true);
                            }
                            // The road or railway tool paves this list on the next left click. The
                            // field is set on the search thread, while the tool listeners read and
                            // clear it on the event thread.
                            previousSquareList = squares;
                        }
                    });
                    pathFinder.start();

                }
                // With a type 3 tool, the tool name selects which preview follows the mouse. The
                // preview moves only onto squares where canPlace is true and otherwise stays where
                // it was.
                if (getFrame().getSelectedTool() != null)
                {
                    if (getFrame().getSelectedTool().getType() == 3)
                    {
                        if (getFrame().getSelectedTool().getToolName().contains("Depot"))
                        {
                            if (Warehouse.PREVIEW_WAREHOUSE.canPlace(target))
                            {
                                Warehouse.PREVIEW_WAREHOUSE.setSquare(target);
                                lastUsedPreviewBuilding = Warehouse.PREVIEW_WAREHOUSE;
                            }
                        } else if (getFrame().getSelectedTool().getToolName().contains("Permanent Hub"))
                        {
                            if (PermanentHub.PREVIEW_PERMANENT_HUB.canPlace(target))
                            {
                                PermanentHub.PREVIEW_PERMANENT_HUB.setSquare(target);
                                lastUsedPreviewBuilding = PermanentHub.PREVIEW_PERMANENT_HUB;
                            }
                        }
                    }
                }
            }
            // Recorded even when no search or preview ran, so a later event over the same square
            // does nothing.
            previousTarget = target;
        }
    }

    /**
     * Routes canvas clicks to the selected tool; only mouseClicked acts.
     */
    public class EditorMouseListener implements MouseListener
    {
        @Override
        public void mouseClicked(MouseEvent e)
        {
            // Clicks made before a game or grid exists are ignored.
            if (EngineWindow.getInstance().getGame() == null) return;
            PlayfieldGrid grid = EngineWindow.getInstance().getGame().getPlayfieldGrid();
            if (grid == null) return;

            // A right click while a preview is shown cancels the building tool rather than
            // reaching it: the preview is hidden and Deselect is selected.
            if (e.getButton() == MouseEvent.BUTTON3 && lastUsedPreviewBuilding != null)
            {
                lastUsedPreviewBuilding.setSquare(null);
                lastUsedPreviewBuilding = null;
                getFrame().setSelectedTool(findToolByName("Deselect"));
                return;
            }

            // The click position is shifted by the grid's draw offset before conversion to grid
            // coordinates; a null result drops the click.
            Point p = grid.translatePixelToGrid(e.getX() - grid.getDrawOffset().x, e.getY() - grid.getDrawOffset().y);

            if (p != null)
            {
                // clickedOnGrid receives the square; the tool listeners in makeTools read their
                // Square from the event source.
                clickedOnGrid(grid.getSquares()[p.x][p.y]);
            }
        }

        @Override
        public void mousePressed(MouseEvent e)
        {
        }

        @Override
        public void mouseReleased(MouseEvent e)
        {
        }

        @Override
        public void mouseEntered(MouseEvent e)
        {
        }

        @Override
        public void mouseExited(MouseEvent e)
        {
        }
    }
}
