/*
 * Carries the same nine string fields and two filled constructors as RequestLtaItemPojo. The
 * three-argument constructor sets only the traveller's name, age and relationship. The
 * six-argument constructor sets only the journey's source, destination, mode, distance, class and
 * amount. Whichever group is not passed stays null until a setter fills it. No field is parsed, so
 * numeric-looking values such as the age, distance and amount remain text.
 */
package com.telteza.commonActivities.pojo;

public class RequestTravelDetailsLtaItemPojo {
    private String mTravellerName;
    private String mTravellerAge;
    private String mRelationShipWithTraveller;

    /**
     * The journey fields start here; the three-argument constructor leaves all six of them null.
     */
    private String mSourcePlace;
    private String mDestinationPlace;
    private String mModeOfTransport;
    private String mDistanceInKm;
    private String mClass;
    private String mAmount;

    public RequestTravelDetailsLtaItemPojo() {
        super();
    }

    /**
     * Chosen when three String arguments are passed; all journey fields stay null.
     */
    public RequestTravelDetailsLtaItemPojo(String travellerName, String travellerAge, String relationShipWithTraveller) {
        this();
        this.mTravellerName = travellerName;
        this.mTravellerAge = travellerAge;
        this.mRelationShipWithTraveller = relationShipWithTraveller;
    }

    /**
     * Chosen when six String arguments are passed; the traveller name, age and relationship stay
     * null.
     */
    public RequestTravelDetailsLtaItemPojo(String sourcePlace, String destinationPlace, String modeOfTransport, String distanceInKm, String aClass, String amount) {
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
