/*
 * Describes one cargo consignment. It holds an ID, an integer weight, an allowed temperature
 * range, a danger class, start and end addresses, a start date, a departure office and packaging,
 * with optional humidity and air pressure. The two constructors differ only in whether humidity
 * and air pressure are supplied; with the shorter one they stay 0. Each field has a plain getter
 * and setter except the start date, which is stored as a Date but read back as formatted text.
 * Container holds these in its load list.
 */
package simulation.datascreen.container;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Load {

	private int loadID;
	private int weight;
	/**
	 * Nothing here compares the two bounds, so both are kept exactly as passed.
	 */
	private double maximumTemperature;
	private double minimumTemperature;

	/**
	 * Nothing rejects null here; DangerCode.get returns null for an unmatched byte, and such a
	 * result would be stored as is.
	 */
	private DangerCode code; 
	private Address endDestination;
	private Address startDestination;
	private Date startDate;
	private String officeOfDeparture;
	
	private double humidity=0;
	private double airPressure=0;
	/**
	 * Both constructors assign packaging, so this empty default is always overwritten.
	 */
	private String packaging="";
	
	/* Konstruktory */	

	public Load(int loadID, int weight, double maximumTemperature, double minimumTemperature, DangerCode code, 
				Address endDestination, Address startDestination, Date startDate, String officeOfDeparture, String packaging) 
	{
		this.loadID = loadID;
		this.weight = weight;
		this.maximumTemperature = maximumTemperature;
		this.minimumTemperature = minimumTemperature;
		this.code = code;
		this.endDestination = endDestination;
		this.startDestination = startDestination;
		this.startDate = startDate;
		this.officeOfDeparture = officeOfDeparture;
		this.packaging = packaging;
	}

	public Load(int loadID, int weight, double maximumTemperature, double minimumTemperature, DangerCode code, 
			Address endDestination, Address startDestination, Date startDate, String officeOfDeparture, 
			double humidity, double airPressure, String packaging) 
	{
		this.loadID = loadID;
		this.weight = weight;
		this.maximumTemperature = maximumTemperature;
		this.minimumTemperature = minimumTemperature;
		this.code = code;
		this.endDestination = endDestination;
		this.startDestination = startDestination;
		this.startDate = startDate;
		this.officeOfDeparture = officeOfDeparture;
		this.humidity = humidity;
		this.airPressure = airPressure;
		this.packaging = packaging;
	}

	public String getPackaging() {
		return packaging;
	}

	public void setPackaging(String packaging) {
		this.packaging = packaging;
	}

	public int getLoadID() {
		return loadID;
	}

	public void setLoadID(int loadID) {
		this.loadID = loadID;
	}

	public double getAirPressure() {
		return airPressure;
	}

	public void setAirPressure(double airPressure) {
		this.airPressure = airPressure;
	}

	public DangerCode getCode() {
		return code;
	}

	public void setCode(DangerCode code) {
		this.code = code;
	}

	public Address getEndDestination() {
		return endDestination;
	}

	public void setEndDestination(Address endDestination) {
		this.endDestination = endDestination;
	}

	public double getHumidity() {
		return humidity;
	}

	public void setHumidity(double humidity) {
		this.humidity = humidity;
	}

	public double getMaximumTemperature() {
		return maximumTemperature;
	}

	public void setMaximumTemperature(double maximumTemperature) {
		this.maximumTemperature = maximumTemperature;
	}

	public double getMinimumTemperature() {
		return minimumTemperature;
	}

	public void setMinimumTemperature(double minimumTemperature) {
		this.minimumTemperature = minimumTemperature;
	}

	public String getOfficeOfDeparture() {
		return officeOfDeparture;
	}

	public void setOfficeOfDeparture(String officeOfDeparture) {
		this.officeOfDeparture = officeOfDeparture;
	}

	public String getStartDate() {
		// Uses a two-digit day, a two-digit month and a four-digit year joined by hyphens, in the
		// default time zone. A new formatter is built on each call, so calls share no formatter
		// state.
		DateFormat df=new SimpleDateFormat("dd-MM-yyyy");
	    return df.format(startDate);
	}

	/**
	 * Only text comes back from getStartDate, so the Date set here cannot be read back as a Date.
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Address getStartDestination() {
		return startDestination;
	}

	public void setStartDestination(Address startDestination) {
		this.startDestination = startDestination;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}
	
	@Override
	public String toString(){
		// Shows only the numeric ID.
		return "" + loadID;
	}
	
}
