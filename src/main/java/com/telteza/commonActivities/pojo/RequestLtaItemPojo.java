/*
 * Holds one row of a travel request, which can be either a traveller or a journey leg. Each of the
 * two filled constructors sets only one of these groups and leaves the other group's fields null.
 * Every value, including the age, distance and amount, is kept as text, so nothing is converted or
 * checked here. The setters can fill either group afterwards, so an object may end up holding
 * both.
 */
package com.telteza.commonActivities.pojo;

public class RequestLtaItemPojo {

    private String mTravellerName;
    private String mTravellerAge;
    private String mRelationShipWithTraveller;

    private String mSourcePlace;
    private String mDestinationPlace;
    private String mModeOfTransport;
    /**
     * Kept as a String; nothing here parses it, so non-numeric text is accepted.
     */
    private String mDistanceInKm;
    private String mClass;
    /**
     * Kept as a String and not derived from the distance or the class; the caller supplies it.
     */
    private String mAmount;

    public RequestLtaItemPojo() {
        super();
    }

    /**
     * Sets only the three traveller fields; the six journey fields stay null. Java picks this
     * overload because it takes three String arguments.
     */
    public RequestLtaItemPojo(String travellerName, String travellerAge, String relationShipWithTraveller) {
        this();
        this.mTravellerName = travellerName;
        this.mTravellerAge = travellerAge;
        this.mRelationShipWithTraveller = relationShipWithTraveller;
    }

    /**
     * Sets only the six journey fields; the traveller name, age and relationship stay null. Java
     * picks this overload because it takes six String arguments.
     */
    public RequestLtaItemPojo(String sourcePlace, String destinationPlace, String modeOfTransport, String distanceInKm, String aClass, String amount) {
        this();
        this.mSourcePlace = sourcePlace;
        this.mDestinationPlace = destinationPlace;
        this.mModeOfTransport = modeOfTransport;
        this.mDistanceInKm = distanceInKm;
        this.mClass = aClass;
        this.mAmount = amount;
    }


    public String getmTravellerName() {
        return mTravellerName;
    }

    public void setmTravellerName(String mTravellerName) {
        this.mTravellerName = mTravellerName;
    }

    public String getmTravellerAge() {
        return mTravellerAge;
    }

    public void setmTravellerAge(String mTravellerAge) {
        this.mTravellerAge = mTravellerAge;
    }

    public String getmRelationShipWithTraveller() {
        return mRelationShipWithTraveller;
    }

    public void setmRelationShipWithTraveller(String mRelationShipWithTraveller) {
        this.mRelationShipWithTraveller = mRelationShipWithTraveller;
    }

    public String getmSourcePlace() {
        return mSourcePlace;
    }

    public void setmSourcePlace(String mSourcePlace) {
        this.mSourcePlace = mSourcePlace;
    }

    public String getmDestinationPlace() {
        return mDestinationPlace;
    }

    public void setmDestinationPlace(String mDestinationPlace) {
        this.mDestinationPlace = mDestinationPlace;
    }

    public String getmModeOfTransport() {
        return mModeOfTransport;
    }

    public void setmModeOfTransport(String mModeOfTransport) {
        this.mModeOfTransport = mModeOfTransport;
    }

    public String getmDistanceInKm() {
        return mDistanceInKm;
    }

    public void setmDistanceInKm(String mDistanceInKm) {
        this.mDistanceInKm = mDistanceInKm;
    }

    public String getmClass() {
        return mClass;
    }

    public void setmClass(String mClass) {
        this.mClass = mClass;
    }

    public String getmAmount() {
        return mAmount;
    }

    public void setmAmount(String mAmount) {
        this.mAmount = mAmount;
    }
}
