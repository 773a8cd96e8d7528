/*
 * Holds a shipping container's identifier, weights, dimensions, destination and a list of Load
 * entries. The load list and the weight figures are kept apart: adding or removing loads leaves
 * currentWeight untouched and is never checked against maximumWeight.
 */
package simulation.datascreen.container;

import java.util.LinkedList;

public class Container {

	private final String containerID;
	private double currentWeight;
	private double maximumWeight;
	private Dimensions dimensions;
	private Address destination;
	private LinkedList<Load> loads = new LinkedList<Load>();

	public Container(String bic, double weight, double maximumWeight, double length, double width, double height, Address dest) {
		super();

		// The three measurements are wrapped in a Dimensions object in length, width, height
		// order.
		dimensions = new Dimensions(length, width, height);
		containerID = bic;
		currentWeight = weight;
		this.maximumWeight = maximumWeight;
		destination = dest;

	}

	public String getContainerID() {
		return containerID;
	}
	
	public void addLoad(Load load)
	{
		loads.add(load);
	}
	
	public void removeLoad(Load load)
	{
		// LinkedList removes only the first equal element and does nothing if it is absent; Load
		// does not override equals, so the same instance must be passed.
		loads.remove(load);
	}
	
	public void removeAllLoads()
	{
		loads.clear();
	}
	
	
	
	/////////////////////////
	//     Get/Setters     //
	/////////////////////////

	public LinkedList<Load> getLoads() {
		// Returns the live list, so changes made through it alter this container's loads.
		return loads;
	}

	public double getCurrentWeight() {
		return currentWeight;
	}

	public void setCurrentWeight(double currentWeight) {
		this.currentWeight = currentWeight;
	}

	public Address getDestination() {
		return destination;
	}

	public void setDestination(Address destination) {
		this.destination = destination;
	}

	public Dimensions getDimensions() {
		return dimensions;
	}

	public void setDimensions(Dimensions dimensions) {
		this.dimensions = dimensions;
	}

	public double getMaximumWeight() {
		return maximumWeight;
	}

	public void setMaximumWeight(double maximumWeight) {
		this.maximumWeight = maximumWeight;
	}
	
	
	@Override
	public String toString(){
		// Concatenating with an empty string gives "null" instead of throwing when the ID is null.
		return "" + containerID;
	}

}
