package simulation.buildings;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.geom.Ellipse2D;
import java.util.LinkedList;

import model.core.Square;
import model.core.events.SelectEvent;
import model.core.events.ZoomChangeEvent;
import model.core.moveable.Moveable;
import model.core.texture.TextureManager;

import simulation.Simulation;
import simulation.datascreen.container.Container;
import simulation.datascreen.ui.DataScreen;
import simulation.events.HubChangeEvent;
import simulation.units.SimulationMoveable;
import simulation.utils.HubChangeListener;
import simulation.utils.HubConnection;

import variables.KeyStatic;

import view.EngineWindow;

/**
 * A permanent hub that units can connect to.
 */
public class PermanentHub extends PlaceLimitBuilding implements
		HubChangeListener
{

	public static PermanentHub PREVIEW_PERMANENT_HUB = null;

	/**
	 * The shared preview instance is built with a null square; pulse and getInRangeMoveables
	 * treat a null square or preview flag as "nothing to do", and mayPlace asks about the square
	 * it is given.
	 */
	static
	{
		PREVIEW_PERMANENT_HUB = new PermanentHub(null);
		PREVIEW_PERMANENT_HUB.setCanSelect(false);
		PREVIEW_PERMANENT_HUB.setPreview(true);

	}

	private LinkedList<HubConnection> connections = new LinkedList<HubConnection>();
	private LinkedList<Moveable> previousInRangeMoveables = new LinkedList<Moveable>();
	private LinkedList<Container> containers = new LinkedList<Container>();

	public double scanRange = 0;

	public Point drawConnectionTarget = null;

	private DataScreen tempScreen;

	public Point getDrawConnectionTarget() {
		return drawConnectionTarget;
	}

	public void setDrawConnectionTarget(Point drawConnectionTarget) {
		this.drawConnectionTarget = drawConnectionTarget;
	}

	/**
	 * Return the connections of this hub.
	 * 
	 * @return the connections of this hub.
	 */
	public LinkedList<HubConnection> getConnections()
	{
		return connections;
	}

	public double getScanRange()
	{
		return scanRange;
	}

	public void setScanRange(double scanRange)
	{
		this.scanRange = scanRange;
	}

	/**
	 * Return the ellipse which the hub can scan.
	 * 
	 * @return the ellipse which the hub can scan.
	 */
	public Ellipse2D getRangeEllipse()
	{
		Point center = this.getSquare().getCenter();

		// The ellipse is twice as wide as it is tall, so its top-left corner sits half the width
		// left and a quarter of the width up from the centre. With scanRange 250 and centre (400,
		// 300), the box starts at (275, 238) and is 250 by 125.
		center.setLocation((int) (center.x - scanRange / 2),
				(int) (center.y - scanRange / 4));

		return new Ellipse2D.Double(center.x, center.y, scanRange, scanRange / 2);
	}

	/**
	 * Returns all Moveables found in range.
	 * 
	 * @return all Moveables found in range, or an empty list for the preview.
	 */
	public LinkedList<Moveable> getInRangeMoveables()
	{
		LinkedList<Moveable> list = new LinkedList<Moveable>();
		if (this.isPreview())
		{	
			return list;
		}
		
		Ellipse2D e = this.getRangeEllipse();
		for (Moveable m : EngineWindow.getInstance().getGame().getMoveableObjects())
		{
			if (e.contains(m.getPixelLocation().toPoint()))
			{
				list.add(m);
			}
		}

		return list;
	}

	/**
	 * Check if any Moveables have entered or left the scan range of this Hub.
	 */
	public void pulse()
	{

		// Nothing to do without a square or for the preview.
		if (this.getSquare() == null || this.isPreview())
		{
			return;
		}

		LinkedList<Moveable> list = this.getInRangeMoveables();

		// The clone keeps list intact so it can both yield the newcomers and become the next
		// previousInRangeMoveables; removing from list directly would lose units that stayed in
		// range.
		LinkedList<Moveable> addedUnits = (LinkedList<Moveable>) list.clone();
		addedUnits.removeAll(previousInRangeMoveables);

		// Notify the moveables that have newly entered the range.
		for (Moveable m : addedUnits)
		{
			if (m instanceof SimulationMoveable)
			{
				SimulationMoveable sm = (SimulationMoveable) m;

				// Notify the moveable that this hub is now able to scan for it.
				// Also notify the hub itself of the change.
				HubChangeEvent ev = new HubChangeEvent(this, sm, HubChangeEvent.STATE_IN_RANGE);
				sm.onChange(ev);
				this.onChange(ev);
			}
		}

		// Seek the difference in the old list compared to the new list.
		// This shows the moveables that were previously in range, and have gone
		// away.
		previousInRangeMoveables.removeAll(list);

		// Notify the moveables that have left the range.
		for (Moveable m : previousInRangeMoveables)
		{
			if (m instanceof SimulationMoveable)
			{
				SimulationMoveable sm = (SimulationMoveable) m;

				// Notify the moveable that this hub is no longer able to scan
				// for it. Also notify the hub itself of the change.
				HubChangeEvent ev = new HubChangeEvent(this, sm, HubChangeEvent.STATE_OUT_OF_RANGE);
				sm.onChange(ev);
				this.onChange(ev);
			}
		}

		// Only the current scan is kept, so a unit leaving and re-entering between pulses is
		// reported again with 201.
		previousInRangeMoveables = list;
	}

	/**
	 * Determines whether the building may be placed, i.e. whether the given
	 * square touches a road or railway.
	 * 
	 * @param s
	 *            the square on which the PermanentHub will be placed.
	 * @return whether its ok to place a PermanentHub here.
	 */
	public boolean mayPlace(Square s)
	{
		Square[][] squares = EngineWindow.getInstance().getGame().getPlayfieldGrid()
				.getSquares();

		// Check for null
		if (s == null)
		{
			return false;
		}

		int gridX = s.getGridX();
		int gridY = s.getGridY();

		// Check the four neighbouring squares for roads or railway tracks.
		if (gridX > 0
				&& (squares[gridX - 1][gridY].getTexture().getName().contains("road")
				|| squares[gridX - 1][gridY].getTexture().getName().contains("railway")))
		{
			return true;
		}
		if (gridY > 0
				&& (squares[gridX][gridY - 1].getTexture().getName().contains("road")
				|| squares[gridX][gridY - 1].getTexture().getName().contains("railway")))
		{
			return true;
		}
		// Upper bounds are checked against the array lengths so the neighbour lookups never index
		// past the grid edge; squares[0].length assumes every column has the same height.
		if (gridX + 1 != squares.length
				&& (squares[gridX + 1][gridY].getTexture().getName().contains("road")
				|| squares[gridX + 1][gridY].getTexture().getName().contains("railway")))
		{
			return true;
		}
		if (gridY + 1 != squares[0].length
				&& (squares[gridX][gridY + 1].getTexture().getName().contains("road")
				|| squares[gridX][gridY + 1].getTexture().getName().contains("railway")))
		{
			return true;
		}
		return false;
	}

	@Override
	public void draw(Graphics g)
	{

		if (!this.doDraw())
		{
			return;
		}

		Point drawCenter = this.getSquare().getDrawCenter();

		if (this.isSelected() || this.isMouseOver())
		{

			// The top left corner of the range oval.
			drawCenter.setLocation(
					(int) (drawCenter.x - scanRange / 2),
					(int) (drawCenter.y - scanRange / 4));

			// Paint the scan range in a semi transparent red.
			g.setColor(new Color(255, 0, 0, 66));
			g.fillOval(drawCenter.x, drawCenter.y, (int) scanRange,
					(int) (scanRange / 2));

			g.setColor(Color.RED);
			g.drawOval(drawCenter.x, drawCenter.y, (int) scanRange,
					(int) (scanRange / 2));

			if (isSelected())
			{
				// While shift is held only the pending connection line to the drag target is
				// drawn; otherwise the existing connections are shown.
				if (KeyStatic.SHIFT_HELD)
				{
					if (!this.isMouseOver() && this.getDrawConnectionTarget() != null)
					{
						g.setColor(Color.RED);
						g.drawLine(
								this.getSquare().getDrawCenter().x,
								this.getSquare().getDrawCenter().y,
								this.getDrawConnectionTarget().x,
								this.getDrawConnectionTarget().y);
					}
				}
				else
				{
					for (HubConnection hubConnection : this.getConnections())
					{
						g.setColor(Color.RED);
						g.drawLine(
								hubConnection.getHub1().getSquare()
										.getDrawCenter().x,
								hubConnection.getHub1().getSquare()
										.getDrawCenter().y,
								hubConnection.getHub2().getSquare()
										.getDrawCenter().x,
								hubConnection.getHub2().getSquare()
										.getDrawCenter().y);
					}
				}
			}
		}

		// Blue lines to every unit in range are drawn whenever the hub is drawn, not only when
		// selected; the preview draws none because its in-range list is empty.
		for (Moveable m : this.getInRangeMoveables())
		{
			g.setColor(new Color(0, 0, 255, 200));
			g.drawLine(
					this.getSquare().getDrawCenter().x,
					this.getSquare().getDrawCenter().y,
					(int) m.getDrawBoundingBox().getCenterX(),
					(int) m.getDrawBoundingBox().getCenterY());
		}

		super.draw(g);
	}

	/**
	 * (De)selects this hub.
	 * 
	 * @param event
	 *            the select event.
	 */
	@Override
	public void onSelect(SelectEvent event)
	{
		if (event.isSelected())
		{
			// If the list is null, a new one is made and the call repeats once, so the screen
			// always gets a list.
			if (containers != null)
			{
				// Hub data is shown through the shared data screen with the containers gathered
				// from units that entered its range.
				tempScreen.showScreen(false, false, -1, null);

				this.tempScreen.addContainers(containers);
			}
			else
			{
				containers = new LinkedList<Container>();
				onSelect(event);
			}
		}
		else
		{
			this.tempScreen.clearAll();
		}
	}

	public void onZoomChange(ZoomChangeEvent event)
	{
		super.onZoomChange(event);
		// Also scale scanrange.
		scanRange *= event.getyFactor();
	}

	public PermanentHub(Square square)
	{
		super(square, TextureManager.getInstance().getBuildingTextureCollection(
				"Node"), 1, 1);
		// Standard scan range is 250 pixels.
		this.setScanRange(250);
		// The window must already be a Simulation when any hub is created, including the static
		// preview, or this cast fails.
		tempScreen = ((Simulation) EngineWindow.getInstance()).getDataScreen();
	}

	public void onChange(HubChangeEvent event)
	{
		if (event.getState() == HubChangeEvent.STATE_IN_RANGE)
		{
			// A unit that comes back is scanned again; only containers not yet gathered are added.
			for (Container c : event.getMoveable().getContainers())
			{
				if (!containers.contains(c))
				{
					containers.add(c);
				}
			}
		}
	}

}
