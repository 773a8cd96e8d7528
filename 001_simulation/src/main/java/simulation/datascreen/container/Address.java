package simulation.datascreen.container;

/**
 * A postal address of a container's destination or a load's start or end.
 */
public class Address {

    private final String address;
    private final String houseNumber;
    /**
     * Stored as given; see getAppendum.
     */
    private final String appendum;
    private final String zipCode;
    private final String city;
    private final String country;

    /**
     * Nothing is checked here, so any part may be null or empty.
     */
    public Address(String address, String houseNumber, String appendum, String zipCode, String city, String country) {
        this.address = address;
        this.houseNumber = houseNumber;
        this.appendum = appendum;
        this.zipCode = zipCode;
        this.city = city;
        this.country = country;
    }

    public String getAddress() {
        return address;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    /**
     * The addition to the house number, such as "b" in 135b.
     */
    public String getAppendum() {
        return appendum;
    }

    /**
     * The zip code is kept as a string, so leading zeros and letters survive.
     */
    public String getZipCode() {
        return zipCode;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }
}
