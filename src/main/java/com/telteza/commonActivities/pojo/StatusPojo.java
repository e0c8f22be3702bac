/*
 * Holds one request's details as plain String fields, filled either all at once through the long
 * constructor or field by field through setters, and read back through the matching getters. No
 * method validates, converts or derives anything: each getter returns exactly what was last
 * stored, and null until something is. Five fields sit outside the constructor and can only be set
 * afterwards, so code that builds an instance and then reads those must call their setters first.
 * Instances are mutable and unsynchronized, so sharing one across threads needs outside
 * coordination.
 */
package com.telteza.commonActivities.pojo;

/**
 * Equality and hashing come from Object, so two instances with identical field values are still
 * unequal and act as distinct map keys.
 */
public class StatusPojo {

    /**
     * Every field is a String with default null; numbers, dates and flags alike are kept as text,
     * so callers parse them and handle null or malformed text themselves.
     */
    private String mReqNo;
    private String mEmpCode;
    private String mEmpName;
    private String mGrade;
    private String mDesignation;
    private String mMobileNo;
    private String mExtNo;
    private String mUnit;
    private String mPlant;
    private String mDepartment;
    private String mRequestlettertype;
    private String mReasonforrequest;
    private String mPendingFor;
    private String mStatus;
    private String mServiceNo;
    /**
     * Day counts such as this one and mDaysToServe are text; a value like "30" must be parsed by
     * the reader, and nothing here checks that it is numeric or non-negative.
     */
    private String mTotalDays;
    private String mDaysToServe;
    private String mFeedback;
    private String mComment1;
    /**
     * Dates are stored in whatever format the caller supplies; no format is enforced, so comparing
     * or sorting them as strings only orders correctly if every writer uses the same sortable
     * layout.
     */
    private String mRequestDate;
    private String mCompleteDate;
    private String mRequestType;
    private String mSelectType;
    private String mAttendanceType;
    private String mSubType;
    private String mPayrollType;
    private String mAdministrationType;
    private String mRetiralsBenefitsType;
    private String mRequester;
    private String mLeadTime;
    private String mResolution;
    private String mloginEmpCode;
    private String mNameOfApplication;
    private String mScreenShot;
    /**
     * From here to mRecoveryMonth the fields are not constructor parameters; after the long
     * constructor they are still null.
     */
    private String mNextStatus;
    private String mESSID;
    private String mSuggestion;
    private  String mPolicyName;
    private  String mRecoveryMonth;

    /**
     * Leaves all 39 fields null; pair it with setters for only the values a caller needs.
     */
    public StatusPojo() {
    }

    /**
     * Assigns 34 fields in declaration order from mReqNo to mScreenShot. Because every parameter
     * is a String, passing two arguments in swapped order still compiles and silently stores each
     * in the other's field, so calls must match this order exactly. Nulls are stored as given.
     */
    public StatusPojo(String mReqNo, String mEmpCode, String mEmpName, String mGrade, String mDesignation, String mMobileNo, String mExtNo, String mUnit, String mPlant, String mDepartment, String mRequestlettertype, String mReasonforrequest, String mPendingFor, String mStatus, String mServiceNo, String mTotalDays, String mDaysToServe, String mFeedback, String mComment1, String mRequestDate, String mCompleteDate, String mRequestType, String mSelectType, String mAttendanceType, String mSubType, String mPayrollType, String mAdministrationType, String mRetiralsBenefitsType, String mRequester, String mLeadTime, String mResolution, String mloginEmpCode, String mNameOfApplication, String mScreenShot) {
        this.mReqNo = mReqNo;
        this.mEmpCode = mEmpCode;
        this.mEmpName = mEmpName;
        this.mGrade = mGrade;
        this.mDesignation = mDesignation;
        this.mMobileNo = mMobileNo;
        this.mExtNo = mExtNo;
        this.mUnit = mUnit;
        this.mPlant = mPlant;
        this.mDepartment = mDepartment;
        this.mRequestlettertype = mRequestlettertype;
        this.mReasonforrequest = mReasonforrequest;
        this.mPendingFor = mPendingFor;
        this.mStatus = mStatus;
        this.mServiceNo = mServiceNo;
        this.mTotalDays = mTotalDays;
        this.mDaysToServe = mDaysToServe;
        this.mFeedback = mFeedback;
        this.mComment1 = mComment1;
        this.mRequestDate = mRequestDate;
        this.mCompleteDate = mCompleteDate;
        this.mRequestType = mRequestType;
        this.mSelectType = mSelectType;
        this.mAttendanceType = mAttendanceType;
        this.mSubType = mSubType;
        this.mPayrollType = mPayrollType;
        this.mAdministrationType = mAdministrationType;
        this.mRetiralsBenefitsType = mRetiralsBenefitsType;
        this.mRequester = mRequester;
        this.mLeadTime = mLeadTime;
        this.mResolution = mResolution;
        this.mloginEmpCode = mloginEmpCode;
        this.mNameOfApplication = mNameOfApplication;
        this.mScreenShot = mScreenShot;
    }

    /**
     * Accessors follow a getm/setm naming pattern with the field name kept as written, so the
     * prefix m stays lower case after get and set.
     */
    public String getmReqNo() {
        return mReqNo;
    }

    /**
     * Setters overwrite unconditionally; setting null clears the value, and no check is made for
     * empty or duplicate values.
     */
    public void setmReqNo(String mReqNo) {
        this.mReqNo = mReqNo;
    }

    public String getmEmpCode() {
        return mEmpCode;
    }

    public void setmEmpCode(String mEmpCode) {
        this.mEmpCode = mEmpCode;
    }

    public String getmEmpName() {
        return mEmpName;
    }

    public void setmEmpName(String mEmpName) {
        this.mEmpName = mEmpName;
    }

    public String getmGrade() {
        return mGrade;
    }

    public void setmGrade(String mGrade) {
        this.mGrade = mGrade;
    }

    public String getmDesignation() {
        return mDesignation;
    }

    public void setmDesignation(String mDesignation) {
        this.mDesignation = mDesignation;
    }

    public String getmMobileNo() {
        return mMobileNo;
    }

    public void setmMobileNo(String mMobileNo) {
        this.mMobileNo = mMobileNo;
    }

    public String getmExtNo() {
        return mExtNo;
    }

    public void setmExtNo(String mExtNo) {
        this.mExtNo = mExtNo;
    }

    public String getmUnit() {
        return mUnit;
    }

    public void setmUnit(String mUnit) {
        this.mUnit = mUnit;
    }

    public String getmPlant() {
        return mPlant;
    }

    public void setmPlant(String mPlant) {
        this.mPlant = mPlant;
    }

    public String getmDepartment() {
        return mDepartment;
    }

    public void setmDepartment(String mDepartment) {
        this.mDepartment = mDepartment;
    }

    public String getmRequestlettertype() {
        return mRequestlettertype;
    }

    public void setmRequestlettertype(String mRequestlettertype) {
        this.mRequestlettertype = mRequestlettertype;
    }

    public String getmReasonforrequest() {
        return mReasonforrequest;
    }

    public void setmReasonforrequest(String mReasonforrequest) {
        this.mReasonforrequest = mReasonforrequest;
    }

    public String getmPendingFor() {
        return mPendingFor;
    }

    public void setmPendingFor(String mPendingFor) {
        this.mPendingFor = mPendingFor;
    }

    public String getmStatus() {
        return mStatus;
    }

    public void setmStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getmServiceNo() {
        return mServiceNo;
    }

    public void setmServiceNo(String mServiceNo) {
        this.mServiceNo = mServiceNo;
    }

    /**
     * Returns the text as stored, so a caller doing arithmetic must parse it and decide what to do
     * on null or non-numeric text.
     */
    public String getmTotalDays() {
        return mTotalDays;
    }

    public void setmTotalDays(String mTotalDays) {
        this.mTotalDays = mTotalDays;
    }

    public String getmDaysToServe() {
        return mDaysToServe;
    }

    public void setmDaysToServe(String mDaysToServe) {
        this.mDaysToServe = mDaysToServe;
    }

    public String getmFeedback() {
        return mFeedback;
    }

    public void setmFeedback(String mFeedback) {
        this.mFeedback = mFeedback;
    }

    public String getmComment1() {
        return mComment1;
    }

    public void setmComment1(String mComment1) {
        this.mComment1 = mComment1;
    }

    public String getmRequestDate() {
        return mRequestDate;
    }

    public void setmRequestDate(String mRequestDate) {
        this.mRequestDate = mRequestDate;
    }

    public String getmCompleteDate() {
        return mCompleteDate;
    }

    public void setmCompleteDate(String mCompleteDate) {
        this.mCompleteDate = mCompleteDate;
    }

    public String getmRequestType() {
        return mRequestType;
    }

    public void setmRequestType(String mRequestType) {
        this.mRequestType = mRequestType;
    }

    public String getmSelectType() {
        return mSelectType;
    }

    public void setmSelectType(String mSelectType) {
        this.mSelectType = mSelectType;
    }

    public String getmAttendanceType() {
        return mAttendanceType;
    }

    public void setmAttendanceType(String mAttendanceType) {
        this.mAttendanceType = mAttendanceType;
    }

    public String getmSubType() {
        return mSubType;
    }

    public void setmSubType(String mSubType) {
        this.mSubType = mSubType;
    }

    public String getmPayrollType() {
        return mPayrollType;
    }

    public void setmPayrollType(String mPayrollType) {
        this.mPayrollType = mPayrollType;
    }

    public String getmAdministrationType() {
        return mAdministrationType;
    }

    public void setmAdministrationType(String mAdministrationType) {
        this.mAdministrationType = mAdministrationType;
    }

    public String getmRetiralsBenefitsType() {
        return mRetiralsBenefitsType;
    }

    public void setmRetiralsBenefitsType(String mRetiralsBenefitsType) {
        this.mRetiralsBenefitsType = mRetiralsBenefitsType;
    }

    public String getmRequester() {
        return mRequester;
    }

    public void setmRequester(String mRequester) {
        this.mRequester = mRequester;
    }

    /**
     * Like the day counts, lead time is text with no unit or format imposed here.
     */
    public String getmLeadTime() {
        return mLeadTime;
    }

    public void setmLeadTime(String mLeadTime) {
        this.mLeadTime = mLeadTime;
    }

    public String getmResolution() {
        return mResolution;
    }

    public void setmResolution(String mResolution) {
        this.mResolution = mResolution;
    }

    /**
     * This pair breaks the naming pattern: the accessors are getMloginEmpCode and
     * setMloginEmpCode, with a capital M, because the field itself starts with a lower-case ml.
     */
    public String getMloginEmpCode() {
        return mloginEmpCode;
    }

    public void setMloginEmpCode(String mloginEmpCode) {
        this.mloginEmpCode = mloginEmpCode;
    }

    public String getmNameOfApplication() {
        return mNameOfApplication;
    }

    public void setmNameOfApplication(String mNameOfApplication) {
        this.mNameOfApplication = mNameOfApplication;
    }

    /**
     * Holds whatever text form the caller chose for the screenshot; nothing here encodes, decodes
     * or sizes it.
     */
    public String getmScreenShot() {
        return mScreenShot;
    }

    public void setmScreenShot(String mScreenShot) {
        this.mScreenShot = mScreenShot;
    }

    /**
     * Null after either constructor until setmNextStatus is called.
     */
    public String getmNextStatus() {
        return mNextStatus;
    }

    /**
     * Only way to populate this field, since no constructor takes it; the same holds for the
     * setters below.
     */
    public void setmNextStatus(String mNextStatus) {
        this.mNextStatus = mNextStatus;
    }

    public String getmESSID() {
        return mESSID;
    }

    public void setmESSID(String mESSID) {
        this.mESSID = mESSID;
    }

    public String getmSuggestion() {
        return mSuggestion;
    }

    public void setmSuggestion(String mSuggestion) {
        this.mSuggestion = mSuggestion;
    }

    public String getmPolicyName() {
        return mPolicyName;
    }

    public void setmPolicyName(String mPolicyName) {
        this.mPolicyName = mPolicyName;
    }

    public String getmRecoveryMonth() {
        return mRecoveryMonth;
    }

    /**
     * Last of the setters that no constructor covers; an instance built by the long constructor
     * has a null recovery month until this runs.
     */
    public void setmRecoveryMonth(String mRecoveryMonth) {
        this.mRecoveryMonth = mRecoveryMonth;
    }
}
