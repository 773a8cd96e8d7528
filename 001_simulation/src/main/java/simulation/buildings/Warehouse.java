/*
 * Warehouse is a 3x3 building that keeps a list of containers and shows it on the data screen
 * while selected. Each selection also tries to send a truck by road and a train by rail toward
 * another warehouse. It does this by finding a road or railway square next to its footprint,
 * running A* to such a square by another warehouse, and giving the first path found to the new
 * unit as waypoints. The container list shares state with the data screen, and addContainer keeps
 * at most one entry in it.
 */
package simulation.buildings;

import java.awt.Point;
import java.util.LinkedList;

import model.core.DoublePoint;
import model.core.Square;
import model.core.buildings.Building;
import model.core.events.SelectEvent;
import model.core.texture.BuildingTextureCollection;
import model.core.texture.MoveableTextureCollection;
import model.core.texture.TextureManager;

import simulation.Simulation;
import simulation.core.pathfinding.SimulationAStarAlgorithm;
import simulation.datascreen.container.Container;
import simulation.datascreen.ui.DataScreen;
import simulation.units.Train;
import simulation.units.Truck;

import view.EngineWindow;

/**
 * Warehouse building.
 */
public class Warehouse extends PlaceLimitBuilding
{

	/**
	 * Handed to the data screen on selection; addContainer keeps it at no more than one entry.
	 */
	public LinkedList<Container> containers = new LinkedList<Container>();

	public static Warehouse PREVIEW_WAREHOUSE = null;

	private DataScreen tempScreen;

	/**
	 * Built when the class loads, with a null square; it cannot be selected and is marked as a
	 * preview.
	 */
	static
	{
		PREVIEW_WAREHOUSE = new Warehouse(null);
		PREVIEW_WAREHOUSE.setCanSelect(false);
		PREVIEW_WAREHOUSE.setPreview(true);
	}

	/**
	 * Main constructor.
	 * 
	 * @param square
	 *            the square to place the Warehouse on.
	 */
	public Warehouse(Square square)
	{
		super(square, (BuildingTextureCollection) TextureManager.getInstance().getCollection(
				"Warehouse"), 3, 3);
		// The data screen is fetched once, so the engine window instance must already be a
		// Simulation when any Warehouse, the preview included, is constructed.
		tempScreen = ((Simulation) EngineWindow.getInstance()).getDataScreen();
	}

	public LinkedList<Container> getContainers()
	{
		return containers;
	}

	@Override
	public void onSelect(SelectEvent event)
	{
		if (event.isSelected())
		{
			// Both patrols run on every selection, before the screen is shown, and each may spawn
			// a vehicle.
			this.initiateRoadPatrol();
			this.initiateRailwayPatrol();
			
			System.out.println("lolz");
			
			tempScreen.showScreen(true, true, 3, this);
			
			tempScreen.addContainers(containers);
		}
		else if (!event.isSelected())
		{
			// On deselection the data screen is cleared.
			tempScreen.clearAll();
		}
	}

	/**
	 * Initiate a road patrol. Spawns a truck that drives towards another
	 * warehouse.
	 */
	public void initiateRoadPatrol()
	{
		// Null means no road touches the footprint, so nothing is spawned.
		Point nearbyRoadPoint = this.getNearbyRoadPoint();
		if (nearbyRoadPoint != null)
		{
			LinkedList<Building> buildings = EngineWindow.getInstance().getGame()
					.getBuildingList();

			LinkedList<Warehouse> warehouses = new LinkedList<Warehouse>();

			LinkedList<Point> path = new LinkedList<Point>();

			for (Building b : buildings)
			{
				// Candidates are found by texture name and then cast, so any building whose
				// texture name contains "Warehouse" must be a Warehouse.
				if (b.getTextureCollection().getTextureName()
						.contains("Warehouse") && !b.isSelected())
				{
					warehouses.add((Warehouse) b);
				}
			}

			for (Warehouse w : warehouses)
			{
				try
				{
					// Skips this warehouse itself and any warehouse without road access.
					if (w.getNearbyRoadPoint() == null || w == this)
					{
						continue;
					}
					Square s = EngineWindow.getInstance().getGame()
							.getPlayfieldGrid()
							.getSquareFromPoint(nearbyRoadPoint);
					Square s2 = EngineWindow.getInstance().getGame()
							.getPlayfieldGrid()
							.getSquareFromPoint(w.getNearbyRoadPoint());
					SimulationAStarAlgorithm aa = new SimulationAStarAlgorithm(
							EngineWindow.getInstance().getGame().getPlayfieldGrid(),
							s, s2, SimulationAStarAlgorithm.MODE_JUST_ROADS);

					// The first candidate that yields a non-null path ends the loop, so the target
					// is the earliest reachable warehouse in building-list order.
					path = aa.findPath();
					if (path == null)
					{
						continue;
					}
					else
					{
						break;
					}
				} catch (NullPointerException npe)
				{
					// A NullPointerException from any lookup for this candidate just moves on to
					// the next one.
					continue;
				}
			}

			// path starts as an empty list and holds the last findPath result. With no usable
			// candidate it stays empty and a truck is still spawned; if the last attempt returned
			// null, nothing is spawned.
			if (path != null)
			{
				Point newPoint = EngineWindow.getInstance().getGame()
						.getPlayfieldGrid()
						.getSquareFromPoint(nearbyRoadPoint).getPixelLocation();

				DoublePoint dp = DoublePoint.fromPoint(newPoint);
				// The spawn point is the road square's pixel location moved 16 pixels down.
				dp.y += 16;

				Truck t = new Truck(
						dp,
						1,
						(MoveableTextureCollection) TextureManager.getInstance().getCollection(
								"Truck"), (MoveableTextureCollection) TextureManager.getInstance()
								.getCollection("TruckFull"));

				t.setWaypoints(path);

			}

		}
	}

	/**
	 * Initiate a railway patrol. Spawns a train that rides towards another
	 * warehouse.
	 */
	public void initiateRailwayPatrol()
	{
		Point nearbyRailwayPoint = this.getNearbyRailwayPoint();
		if (nearbyRailwayPoint != null)
		{
			LinkedList<Building> buildings = EngineWindow.getInstance().getGame()
					.getBuildingList();

			LinkedList<Warehouse> warehouses = new LinkedList<Warehouse>();

			LinkedList<Point> path = new LinkedList<Point>();

			for (Building b : buildings)
			{
				if (b.getTextureCollection().getTextureName()
						.contains("Warehouse") && !b.isSelected())
				{
					warehouses.add((Warehouse) b);
				}
			}

			for (Warehouse w : warehouses)
			{
				try
				{
					// Same filtering as the road patrol, but for railway access.
					if (w.getNearbyRailwayPoint() == null || w == this)
					{
						continue;
					}
					Square s = EngineWindow.getInstance().getGame()
							.getPlayfieldGrid()
							.getSquareFromPoint(nearbyRailwayPoint);
					Square s2 = EngineWindow.getInstance().getGame()
							.getPlayfieldGrid()
							.getSquareFromPoint(w.getNearbyRailwayPoint());
					SimulationAStarAlgorithm aa = new SimulationAStarAlgorithm(
							EngineWindow.getInstance().getGame().getPlayfieldGrid(),
							s, s2, SimulationAStarAlgorithm.MODE_JUST_RAILWAY);

					// As with the road patrol, the first non-null railway path wins.
					path = aa.findPath();
					if (path == null)
					{
						continue;
					}
					else
					{
						break;
					}
				} catch (NullPointerException npe)
				{
					continue;
				}
			}

			if (path != null)
			{
				Point newPoint = EngineWindow.getInstance().getGame()
						.getPlayfieldGrid()
						.getSquareFromPoint(nearbyRailwayPoint)
						.getPixelLocation();

				DoublePoint dp = DoublePoint.fromPoint(newPoint);
				dp.y += 16;

				// The front car gets null in the slot where the back car below gets tF, and each
				// car is given its own railway grid point.
				Train tF = new Train(
						dp,
						1,
						(MoveableTextureCollection) TextureManager.getInstance().getCollection(
								"TrainFront"),
						null,
						nearbyRailwayPoint,
						(MoveableTextureCollection) TextureManager.getInstance().getCollection(
								"TrainMiddle"));

				// The back car is placed one grid row below the front car's railway point,
				// whatever the direction of the track.
				Point backRailwayPoint = new Point(nearbyRailwayPoint.x,
						nearbyRailwayPoint.y + 1);

				Point backPixelPoint = EngineWindow.getInstance().getGame()
						.getPlayfieldGrid()
						.getSquareFromPoint(backRailwayPoint).getPixelLocation();

				DoublePoint backDp = DoublePoint.fromPoint(backPixelPoint);
				backDp.y += 16;

				new Train(backDp, 1, (MoveableTextureCollection) TextureManager.getInstance()
						.getCollection("TrainBack"), tF,
						backRailwayPoint, (MoveableTextureCollection) TextureManager.getInstance()
								.getCollection("TrainMiddle"));

				// Waypoints go to the front car only, after the back car has been linked to it.
				tF.setWaypoints(path);

			}

		}
	}

	/**
	 * Get a point that this building touches and which is a road.
	 * 
	 * @return a point that this building touches and which is a road.
	 */
	public Point getNearbyRoadPoint()
	{
		// Offsets are subtracted from the building's square, so the footprint covers the 3x3 block
		// up and to the left of getSquare. For each footprint square, the neighbours are checked
		// left, up, right, down, and the first road found is returned. Example: with the square at
		// (10,10), the first check is (9,10).
		for (int x = 0; x < 3; x++)
		{
			for (int y = 0; y < 3; y++)
			{
				Square[][] squares = EngineWindow.getInstance().getGame()
						.getPlayfieldGrid().getSquares();

				int gridX = this.getSquare().getGridX()
						- x;
				int gridY = this.getSquare().getGridY()
						- y;
				if (gridX > 0
						&& squares[gridX - 1][gridY].getTexture().getName()
								.contains("road"))
				{
					// Returns grid coordinates, which callers pass straight to getSquareFromPoint.
					return new Point(gridX - 1, gridY);
				}
				else if (gridY > 0
						&& squares[gridX][gridY - 1].getTexture().getName()
								.contains("road"))
				{
					return new Point(gridX, gridY - 1);
				}
				else if (gridX + 1 != squares.length
						&& squares[gridX + 1][gridY].getTexture().getName()
								.contains("road"))
				{
					return new Point(gridX + 1, gridY);
				}
				else if (gridY + 1 != squares[0].length
						&& squares[gridX][gridY + 1].getTexture().getName()
								.contains("road"))
				{
					return new Point(gridX, gridY + 1);
				}
			}
		}
		return null;
	}

	/**
	 * Get a point that this building touches and which is a railway.
	 * 
	 * @return a point that this building touches and which is a railway.
	 */
	public Point getNearbyRailwayPoint()
	{
		// Same scan as getNearbyRoadPoint, matching texture names that contain "railway".
		for (int x = 0; x < 3; x++)
		{
			for (int y = 0; y < 3; y++)
			{
				Square[][] squares = EngineWindow.getInstance().getGame()
						.getPlayfieldGrid().getSquares();

				int gridX = this.getSquare().getGridX()
						- x;
				int gridY = this.getSquare().getGridY()
						- y;
				if (gridX > 0
						&& squares[gridX - 1][gridY].getTexture().getName()
								.contains("railway"))
				{
					return new Point(gridX - 1, gridY);
				}
				else if (gridY > 0
						&& squares[gridX][gridY - 1].getTexture().getName()
								.contains("railway"))
				{
					return new Point(gridX, gridY - 1);
				}
				else if (gridX + 1 != squares.length
						&& squares[gridX + 1][gridY].getTexture().getName()
								.contains("railway"))
				{
					return new Point(gridX + 1, gridY);
				}
				else if (gridY + 1 != squares[0].length
						&& squares[gridX][gridY + 1].getTexture().getName()
								.contains("railway"))
				{
					return new Point(gridX, gridY + 1);
				}
			}
		}
		return null;
	}

	/**
	 * Adds a new list entry for a container.
	 * 
	 * @param container the container.
	 */
	public void addContainer(Container container)
	{
		System.out.println("called");
        //If this happens, the list is newly created.
        if (containers == null)
        {
        	// A null list is recreated and the call repeats, so it lands in the empty-list branch.
        	containers = new LinkedList<Container>();
        	addContainer(container);
        }
        //If the list already exists, and there is nothing in it,
        //just add the container.
        else if (containers != null && containers.size() < 1)
        {
            // Only reached when the list is empty, so the container becomes its sole entry.
            containers.add(container);
        }
        //If the list exists and there is already a container in it,
        //remove the existing container and take its place instead.
        else 	
        {
        	// Clearing first makes the repeated call add to an empty list. Example: holding A,
        	// adding B leaves just [B].
        	this.containers.clear();
        	addContainer(container);
        }
	}
	
	/**
	 * Remove the given container from the list.
	 * 
	 * @param container the container.
	 */
	public void removeContainer(Container container)
	{
		if (containers != null && containers.size() > 0)
		{
			// Removes the first equal entry; a container not in the list leaves it unchanged.
			containers.remove(container);
		}
	}
}
