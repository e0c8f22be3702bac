package com.telteza.commonActivities.pojo;

import android.graphics.drawable.Drawable;

public class SearchListPojo {

    private String mEmployeeName;
    private String mEmployeeId;
    private String mEmployeeDepartment;
    private String mEmployeeManager;
    private String mEmployeeMobileNumber;
    private String mEmployeeLandLineExtenstion;
    private String mEmployeeEmailId;
    private String mEmployeeBirthDate;

    /**
     * Image as text; the String constructor and setmEmployeeProfileImage fill it, and the Drawable
     * constructor leaves it null.
     */
    private String mEmployeeProfileImage;
    /**
     * Image as a loaded Drawable; only the Drawable constructor and setmEmployeeImage set it.
     */
    private Drawable mEmployeeImage;

    public SearchListPojo() {
        super();
    }

    /**
     * Overload resolution uses the compile-time type of the third argument. A bare null literal
     * there matches both constructors and fails to compile.
     */
    public SearchListPojo(String employeeName, String employeeId, String employeeProfileImage) {
        this();
        this.mEmployeeName = employeeName;
        this.mEmployeeId = employeeId;
        this.mEmployeeProfileImage = employeeProfileImage;
    }


    /**
     * Leaves mEmployeeProfileImage null, so callers reading the string image from such an object
     * get null.
     */
    public SearchListPojo(String employeeName, String employeeId, Drawable employeeImage) {
        this();
        this.mEmployeeName = employeeName;
        this.mEmployeeId = employeeId;
        this.mEmployeeImage = employeeImage;
    }


    public String getmEmployeeName() {
        return mEmployeeName;
    }

    public void setmEmployeeName(String mEmployeeName) {
        this.mEmployeeName = mEmployeeName;
    }

    public String getmEmployeeId() {
        return mEmployeeId;
    }

    public void setmEmployeeId(String mEmployeeId) {
        this.mEmployeeId = mEmployeeId;
    }

    public String getmEmployeeProfileImage() {
        return mEmployeeProfileImage;
    }

    /**
     * Writes the string profile-image field, not the Drawable field, whatever the parameter is
     * called.
     */
    public void setmEmployeeProfileImage(String mEmployeeImage) {
        this.mEmployeeProfileImage = mEmployeeImage;
    }

    public Drawable getmEmployeeImage() {
        return mEmployeeImage;
    }

    public void setmEmployeeImage(Drawable mEmployeeImage) {
        this.mEmployeeImage = mEmployeeImage;
    }


    public String getmEmployeeDepartment() {
        return mEmployeeDepartment;
    }

    public void setmEmployeeDepartment(String mEmployeeDepartment) {
        this.mEmployeeDepartment = mEmployeeDepartment;
    }

    public String getmEmployeeManager() {
        return mEmployeeManager;
    }

    public void setmEmployeeManager(String mEmployeeManager) {
        this.mEmployeeManager = mEmployeeManager;
    }

    public String getmEmployeeMobileNumber() {
        return mEmployeeMobileNumber;
    }

    public void setmEmployeeMobileNumber(String mEmployeeMobileNumber) {
        this.mEmployeeMobileNumber = mEmployeeMobileNumber;
    }

    public String getmEmployeeLandLineExtenstion() {
        return mEmployeeLandLineExtenstion;
    }

    public void setmEmployeeLandLineExtenstion(String mEmployeeLandLineExtenstion) {
        this.mEmployeeLandLineExtenstion = mEmployeeLandLineExtenstion;
    }

    public String getmEmployeeEmailId() {
        return mEmployeeEmailId;
    }

    public void setmEmployeeEmailId(String mEmployeeEmailId) {
        this.mEmployeeEmailId = mEmployeeEmailId;
    }

    public String getmEmployeeBirthDate() {
        return mEmployeeBirthDate;
    }

    public void setmEmployeeBirthDate(String mEmployeeBirthDate) {
        this.mEmployeeBirthDate = mEmployeeBirthDate;
    }


    /**
     * Returns null if the name was never set, so callers that show this text may receive null.
     */
    @Override
    public String toString() {
        return mEmployeeName;
    }

}
