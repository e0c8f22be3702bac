/*
 * A mutable data holder that carries one record's values between the code that fills it and the
 * code that reads it back. Each private field has at most one getter and one setter. The getter
 * returns the field as stored, and the setter overwrites it; none of them validate, convert or
 * trim. Fields do not depend on each other, so setting one never changes another, even where two
 * names differ only by an "m" prefix. Until a setter is called, reference fields read as null,
 * primitive booleans as false and ints as 0, so callers must tolerate those defaults.
 */
package com.telteza.commonActivities.pojo;

import org.json.JSONArray;

/**
 * No constructor is declared, so only the implicit no-argument constructor exists and every field
 * starts at its Java default. Instances are mutable and no method synchronizes, so sharing one
 * across threads needs coordination outside this class.
 */
public class WishesPojo {
    /**
     * These String fields start as null and the getters hand back exactly what was set, including
     * empty strings. Values that look like dates or flags (mBdate, mJoiningDate, mBdayIsReceived,
     * mIsManager) are plain text with no parsing, so comparisons must use string equality rather
     * than date or boolean logic.
     */
    private String mWisherEmpCode,mWisherName,mWishMessage,mWIsherImage,
            mNextStatus,mAnnouncementTitle,mAnnouncementDetails,mAnnouncementDate,
            mLocation,mJoineePosition,mNewJoineeName,mName,mEmpCode,mNewJoineeId,mJoineePlant,mJoineeLocation,mNewJoineeIMage,mBdayImage,
            mAwardeeImage,mNewsTitle,mBdayName,mBdate,mReason,mStarPerformerName,mNameOfPosition,mPlantName,mJoiningDate,mCategory,mAwardName,
            mBdayEmpCode,mBdayIsReceived,mPlant,mIjpOrIrefer,mRole,mGalaxyId,mIsManager,mIsHOD,mNotificationCountTaskName,
            mIjpOrIreferPositionId,mIjpOrIreferGrade,mIjpOrIreferDepartment,mIjpOrIreferCompCode,mIjpOrIreferLocation,
            mIjpOrIreferJobDescrptionPurpose,mIjpOrIreferJobDescriptionResponses,mIjpOrIreferJobDescriptionQualification,mIjpOrIreferJonDescriptionPerChar,
            mIjpOrIreferShowLocation,mLastStatus;

    /**
     * Boolean wrappers rather than primitives, so each flag has three states: null before any
     * setter call, then true or false. Callers that auto-unbox a null into boolean get a
     * NullPointerException. Their getters drop the "Is" prefix, so getAskQueryApprovalSolved reads
     * IsAskQueryApprovalSolved.
     */
    private Boolean IsAskQueryApprovalSolved,IsAskQueryApprovalForwarded,IsAskQueryApprovalNotFeasible,IsAskQueryApprovalPayrollInputYes,IsAskQueryApprovalPayrollInputNo,IsAskQueryApprovalPayrollInputTBD,IsAskQueryApprovalResolved,IsAskQueryApprovalIRNotFeasible,IsAskQueryApprovalIRPayrollInputYes,IsAskQueryApprovalIRPayrollInputNo;
    /**
     * Text companions to the flags above, split into IR-prefixed and HR-prefixed sets that are
     * stored separately. Writing mAskQueryApprovalHRComment leaves mAskQueryApprovalIRComment
     * untouched. Month and "On" values stay raw strings.
     */
    private String mAskQueryApprovalIRBy,mAskQueryApprovalIROn,mAskQueryApprovalIRComment,mAskQueryApprovalIRPayrollMonth,mAskQueryApprovalStatus,mAskQueryApprovalHRBy,mAskQueryApprovalHROn,mAskQueryApprovalHRComment,mAskQueryApprovalPayrollMonth,mAskQueryApprovalAttachment,mAskQueryApprovalSuggestion;
    /**
     * Primitive ints default to 0, so a getter returning 0 cannot show whether the setter was
     * never called or was called with 0.
     */
    private int mNotificationCount, mAskQueryApprovalReqNo;

    private Boolean mRaiseCallLogHRIsForwarded,mRaiseCallLogHRIsResolved,mRaiseCallLogReqITIsResolved,mRaiseCallLogRNotFeasible;
    /**
     * Free-text and timestamp strings for the call-log flags. Approve and Complete values are
     * separate fields, so each by/on pair is set and read independently.
     */
    private String mRaiseCallLogAttachment,mRaiseCallLogHRComment,mRaiseCallLogITComment,mRaiseCallLogCompleteOn,mRaiseCallLogCompleteBy,
            mRaiseCallLogApproveBy,mRaiseCallLogApproveOn,mRaiseCallLogQueries;
    /**
     * These fields start with "me", so their generated accessors capitalise it to
     * getMe.../setMe..., which differs from the getm... spelling used elsewhere.
     */
    private String meSuggestionApprovalNextStatus,meSuggestionApprovalFileName,meSuggestionApprovalESSID,meSuggestionApprovalSubmottedOn;


    /**
     * mReviewID and mReview_ID are two distinct fields with their own accessors. A value set
     * through one is never visible through the other.
     */
    private String mPolicyLocation,mPolicyLocationUrL,mEmpName,mSuperVisorName,mEmpDepartment,mSelectApplType,mSearchEmpCode,mReviewID,mReviewType,mPendingFor,mPendingForEmpCode,mIsInForm,mHistorySubmitedBy,
                    mHistoryManagerBy,mHistoryHODBy,mHistoryHRBy,mHistoryPADBy,mReview_ID,mEmployee_Status,mIsExist;

    private String mOnTheSpotEmpName,mOnTheSpotEmpDepartment,mOnTheSpotEmpQuery,mCallLogIssue,mCallLogNameOfApplication,mCallLogScreenshot;
    /**
     * Kept apart from the Query Approval block declared further down, so setting
     * mQueryApprovalQuery does not fill any of those fields.
     */
    private String mQueryApprovalQuery;
    /**
     * Yes/No answers are held as two separate strings (mIsAbscondingYes, mIsAbscondingNo), and
     * both can be set at once. mFromDate/mToDate and mIFromDate/mIToDate are two unrelated ranges,
     * and neither is checked for order.
     */
    private String mIsUnderline,mIsAbscondingYes,mIsAbscondingNo,mFromDate,mToDate,mFromAllEmployee,mIFromDate,mIToDate,mISMandatoryNoDue;
    /**
     * A general company code stored separately from mAskHrApprovalCompCode, mQueryApprovalCompCode
     * and mIjpOrIreferCompCode.
     */
    private String mCompCode;

    /**
     * No-due state as a string, read back unchanged by getmNoDueStatus.
     */
    private String mNoDueStatus;

    /**
     * Two independent strings, so nothing here ensures that only one of the self and other request
     * values is filled.
     */
    private String mSelfRequest,mOtherRequest;

    /**
     * Many of these come in plain/Actual pairs (mResignDate/mActualResignDate,
     * mHODFinalReleivingDate/mActualHODFinalReleivingDate) that are separate storage. A caller
     * that sets one must set the other itself if both are read. mStatus and mDisplayStatus are
     * also independent.
     */
    private String mResignDate,mNoticePeriod,mNewRoute,mContribution,mEffectiveForm,mDataTransferTo,mDataTransferToName,
            mASperPolicyResignDate,mResignationContent,mFileName,mActualResignDate,mActualHODFinalReleivingDate,
            mActualManagerExpectedReleivingDate,mActualDateOfJoining,mExpectedResignDate,mDateOfJoining,mStatus,mDisplayStatus,mSubmitedBy,mSubmitedOn,mManagerEmpCode,
            mManagerName,mManagerId,mHODEmpCode,mHODName,mHODId,mPlantHRId,mPlantHRDeptCode,mManagerSignoffcheck,mManagerExpectedReleivingDate,
            mManagerSignoffOn,mManagerComment,mHODFinalReleivingDate,mEmailRedirectedTo,mEmailRedirectedTo2,mNewReportingManagerForReportees,mNewReportingManagerForReportees2,
            mHODSignoff,mHODSignoffOn,mHODComment,mSeparationRequestType,mHRDateOfReleving,mHRDateOfCheckOut,
            mNotify,mHROn,mHRComment,mLeftDate,mPADOn,mPADComment,mManagerReleivingDate,mHRReleivingDate;

    /**
     * Bank and account values are strings, so leading zeros in an account number survive a set/get
     * round trip. mDateDiff is stored, not computed from any date field here.
     */
    private String mOtherReason,mBankNameNew,mAccNoNew,mIFSCCodeNew,mNameOfSpouse,mDateDiff,mDoneInductionFeedback,mDoneStayInterview,mBirthDate,mEmailId,mPerEmail,
                mGrade,mDepartment,mDesignation;

    // Ask HR Approval
    private String mAskHrApprovalStatus,mAskHrApprovalReqId,mAskHrApprovalEmpCode,mAskHrApprovalEmpName,mAskHrApprovalGrade,mAskHrApprovalCompCode,mAskHrApprovalDesignation,
            mAskHrApprovalMobNo,mAskHrApprovalExtnNo,mAskHrApprovalUnit,mAskHrApprovalPlant,mAskHrApprovalDepartment,mAskHrApprovalRequestlettertype,
            mAskHrApprovalReasonforrequest,mAskHrApprovalPendingFor,mAskHrApprovalServiceNo,mAskHrApprovalTotalDays,mAskHrApprovalDaysToServe,mAskHrApprovalFeedback,
            mAskHrApprovalComment,mAskHrApprovalRequestDate,mAskHrApprovalCompleteDate,mAskHrApprovalRequestType,mAskHrApprovalNextStatus;

    // Query Approval
    private String  mQueryApprovalStatus,mQueryApprovalReqId,mQueryApprovalEmpCode,mQueryApprovalEmpName,mQueryApprovalGrade,mQueryApprovalCompCode,mQueryApprovalDesignation,
            mQueryApprovalMobNo,mQueryApprovalExtnNo,mQueryApprovalUnit,mQueryApprovalPlant,mQueryApprovalDepartment,mQueryApprovalRequestlettertype,
            mQueryApprovalReasonforrequest,mQueryApprovalPendingFor,mQueryApprovalServiceNo,mQueryApprovalTotalDays,mQueryApprovalDaysToServe,mQueryApprovalFeedback,
            mQueryApprovalComment1,mQueryApprovalRequestDate,mQueryApprovalCompleteDate,mQueryApprovalRequestType,mQueryApprovalSelectType,mQueryApprovalAttendanceType,mQueryApprovalSubType,mQueryApprovalPayrollType,
            mQueryApprovalAdministrationType,mQueryApprovalRetiralsBenefitsType,mQueryApprovalRequester,mQueryApprovalLeadTime,mQueryApprovalResolution,mQueryApprovalloginEmpCode;

    // Ask HR Approval
    private String mAskHrApprovalEducationQualification,mAskHrApprovalCertification,mAskHrApprovalCertification1,mAskHrApprovalEducationQualification1,mAskHrApprovalEducationType,
            mAskHrApprovalIsAuthorisedYes,mAskHrApprovalIsAuthorisedNo,mAskHrApprovalInstituteName,mAskHrApprovalUniversity,
            mAskHrApprovalAttachment,mAskHrApprovalComments,mAskHrApprovalApprove,mAskHrApprovalReject,mAskHrApprovalProgramDuration,mAskHrApprovalUpdatedQualification,mAskHrApprovalHRComment;

    /**
     * Size values for the Ask HR Approval group, declared outside both blocks above but accessed
     * the same way as the rest of that group.
     */
    private String mAskHrApprovalShoesNo,mAskHrApprovalAppronSize;

    /**
     * The m-prefixed setters name their parameter exactly like the field, so the "this." qualifier
     * is what makes them assign the field. Without it the parameter would be assigned to itself
     * and the field would stay null.
     */
    public String getmNewJoineeName() {
        return mNewJoineeName;
    }

    public void setmNewJoineeName(String mNewJoineeName) {
        this.mNewJoineeName = mNewJoineeName;
    }

    public String getmJoineePosition() {
        return mJoineePosition;
    }

    public void setmJoineePosition(String mJoineePosition) {
        this.mJoineePosition = mJoineePosition;
    }

    public String getmWisherName() {
        return mWisherName;
    }

    public void setmWisherName(String mWisherName) {
        this.mWisherName = mWisherName;
    }

    public String getmWishMessage() {
        return mWishMessage;
    }

    public void setmWishMessage(String mWishMessage) {
        this.mWishMessage = mWishMessage;
    }

    /**
     * The accessor keeps the field's mixed capitalisation (mWIsherImage), so callers must use
     * getmWIsherImage exactly. It is a different member from getmNewJoineeIMage and
     * getmAwardeeImage.
     */
    public String getmWIsherImage() {
        return mWIsherImage;
    }

    public void setmWIsherImage(String mWIsherImage) {
        this.mWIsherImage = mWIsherImage;
    }

    public String getmNameOfPosition() {
        return mNameOfPosition;
    }

    public void setmNameOfPosition(String mNameOfPosition) {
        this.mNameOfPosition = mNameOfPosition;
    }

    public String getmPlantName() {
        return mPlantName;
    }

    public void setmPlantName(String mPlantName) {
        this.mPlantName = mPlantName;
    }

    public String getmJoiningDate() {
        return mJoiningDate;
    }

    public void setmJoiningDate(String mJoiningDate) {
        this.mJoiningDate = mJoiningDate;
    }

    public String getmBdayName() {
        return mBdayName;
    }

    public void setmBdayName(String mBdayName) {
        this.mBdayName = mBdayName;
    }

    public String getmBdate() {
        return mBdate;
    }

    public void setmBdate(String mBdate) {
        this.mBdate = mBdate;
    }

    public String getmAnnouncementTitle() {
        return mAnnouncementTitle;
    }

    public void setmAnnouncementTitle(String mAnnouncementTitle) {
        this.mAnnouncementTitle = mAnnouncementTitle;
    }

    public String getmAnnouncementDetails() {
        return mAnnouncementDetails;
    }

    public void setmAnnouncementDetails(String mAnnouncementDetails) {
        this.mAnnouncementDetails = mAnnouncementDetails;
    }

    public String getmAnnouncementDate() {
        return mAnnouncementDate;
    }

    public void setmAnnouncementDate(String mAnnouncementDate) {
        this.mAnnouncementDate = mAnnouncementDate;
    }

    public String getmStarPerformerName() {
        return mStarPerformerName;
    }

    public void setmStarPerformerName(String mStarPerformerName) {
        this.mStarPerformerName = mStarPerformerName;
    }

    /**
     * Returns only mLocation; mJoineeLocation, mIjpOrIreferLocation, mPolicyLocation and
     * mAskHrApprovalPlant are each read through their own getters.
     */
    public String getmLocation() {
        return mLocation;
    }

    public void setmLocation(String mLocation) {
        this.mLocation = mLocation;
    }

    public String getmAwardName() {
        return mAwardName;
    }

    public void setmAwardName(String mAwardName) {
        this.mAwardName = mAwardName;
    }

    /**
     * A single string with no fixed set of values enforced here. Any text given to the setter is
     * returned unchanged.
     */
    public String getmIjpOrIrefer() {
        return mIjpOrIrefer;
    }

    public void setmIjpOrIrefer(String mIjpOrIrefer) {
        this.mIjpOrIrefer = mIjpOrIrefer;
    }

    public String getmBdayImage() {
        return mBdayImage;
    }

    public void setmBdayImage(String mBdayImage) {
        this.mBdayImage = mBdayImage;
    }

    public String getmIjpOrIreferPositionId() {
        return mIjpOrIreferPositionId;
    }

    public void setmIjpOrIreferPositionId(String mIjpOrIreferPositionId) {
        this.mIjpOrIreferPositionId = mIjpOrIreferPositionId;
    }

    public String getmIjpOrIreferGrade() {
        return mIjpOrIreferGrade;
    }

    public void setmIjpOrIreferGrade(String mIjpOrIreferGrade) {
        this.mIjpOrIreferGrade = mIjpOrIreferGrade;
    }

    public String getmIjpOrIreferDepartment() {
        return mIjpOrIreferDepartment;
    }

    public void setmIjpOrIreferDepartment(String mIjpOrIreferDepartment) {
        this.mIjpOrIreferDepartment = mIjpOrIreferDepartment;
    }

    public String getmIjpOrIreferCompCode() {
        return mIjpOrIreferCompCode;
    }

    public void setmIjpOrIreferCompCode(String mIjpOrIreferCompCode) {
        this.mIjpOrIreferCompCode = mIjpOrIreferCompCode;
    }

    public String getmIjpOrIreferLocation() {
        return mIjpOrIreferLocation;
    }

    public void setmIjpOrIreferLocation(String mIjpOrIreferLocation) {
        this.mIjpOrIreferLocation = mIjpOrIreferLocation;
    }

    public String getmIjpOrIreferJobDescrptionPurpose() {
        return mIjpOrIreferJobDescrptionPurpose;
    }

    public void setmIjpOrIreferJobDescrptionPurpose(String mIjpOrIreferJobDescrptionPurpose) {
        this.mIjpOrIreferJobDescrptionPurpose = mIjpOrIreferJobDescrptionPurpose;
    }

    public String getmIjpOrIreferJobDescriptionResponses() {
        return mIjpOrIreferJobDescriptionResponses;
    }

    public void setmIjpOrIreferJobDescriptionResponses(String mIjpOrIreferJobDescriptionResponses) {
        this.mIjpOrIreferJobDescriptionResponses = mIjpOrIreferJobDescriptionResponses;
    }

    public String getmIjpOrIreferJobDescriptionQualification() {
        return mIjpOrIreferJobDescriptionQualification;
    }

    public void setmIjpOrIreferJobDescriptionQualification(String mIjpOrIreferJobDescriptionQualification) {
        this.mIjpOrIreferJobDescriptionQualification = mIjpOrIreferJobDescriptionQualification;
    }

    public String getmIjpOrIreferJonDescriptionPerChar() {
        return mIjpOrIreferJonDescriptionPerChar;
    }

    public void setmIjpOrIreferJonDescriptionPerChar(String mIjpOrIreferJonDescriptionPerChar) {
        this.mIjpOrIreferJonDescriptionPerChar = mIjpOrIreferJonDescriptionPerChar;
    }

    /**
     * Stored separately from mIjpOrIreferLocation, so a posting can carry a location and a
     * different show-location value.
     */
    public String getmIjpOrIreferShowLocation() {
        return mIjpOrIreferShowLocation;
    }

    public void setmIjpOrIreferShowLocation(String mIjpOrIreferShowLocation) {
        this.mIjpOrIreferShowLocation = mIjpOrIreferShowLocation;
    }

    public String getmBdayEmpCode() {
        return mBdayEmpCode;
    }

    public void setmBdayEmpCode(String mBdayEmpCode) {
        this.mBdayEmpCode = mBdayEmpCode;
    }

    /**
     * A String, not a Boolean, so "true", "True" and "1" are all kept as given and comparing them
     * is left to the caller.
     */
    public String getmBdayIsReceived() {
        return mBdayIsReceived;
    }

    public void setmBdayIsReceived(String mBdayIsReceived) {
        this.mBdayIsReceived = mBdayIsReceived;
    }

    public String getmNewJoineeId() {
        return mNewJoineeId;
    }

    public void setmNewJoineeId(String mNewJoineeId) {
        this.mNewJoineeId = mNewJoineeId;
    }

    public String getmJoineePlant() {
        return mJoineePlant;
    }

    public void setmJoineePlant(String mJoineePlant) {
        this.mJoineePlant = mJoineePlant;
    }

    public String getmJoineeLocation() {
        return mJoineeLocation;
    }

    public void setmJoineeLocation(String mJoineeLocation) {
        this.mJoineeLocation = mJoineeLocation;
    }

    /**
     * The field name mixes case (mNewJoineeIMage), and this exact accessor name is the only way to
     * reach it.
     */
    public String getmNewJoineeIMage() {
        return mNewJoineeIMage;
    }

    public void setmNewJoineeIMage(String mNewJoineeIMage) {
        this.mNewJoineeIMage = mNewJoineeIMage;
    }

    public String getmAwardeeImage() {
        return mAwardeeImage;
    }

    public void setmAwardeeImage(String mAwardeeImage) {
        this.mAwardeeImage = mAwardeeImage;
    }

    public String getmWisherEmpCode() {
        return mWisherEmpCode;
    }

    public void setmWisherEmpCode(String mWisherEmpCode) {
        this.mWisherEmpCode = mWisherEmpCode;
    }

    /**
     * mName is separate from mEmpName, mWisherName, mBdayName and mNewJoineeName. Setting one
     * leaves the others null.
     */
    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmAskHrApprovalReqId() {
        return mAskHrApprovalReqId;
    }

    public void setmAskHrApprovalReqId(String mAskHrApprovalReqId) {
        this.mAskHrApprovalReqId = mAskHrApprovalReqId;
    }

    public String getmAskHrApprovalEmpCode() {
        return mAskHrApprovalEmpCode;
    }

    public void setmAskHrApprovalEmpCode(String mAskHrApprovalEmpCode) {
        this.mAskHrApprovalEmpCode = mAskHrApprovalEmpCode;
    }

    public String getmAskHrApprovalEmpName() {
        return mAskHrApprovalEmpName;
    }

    public void setmAskHrApprovalEmpName(String mAskHrApprovalEmpName) {
        this.mAskHrApprovalEmpName = mAskHrApprovalEmpName;
    }

    public String getmAskHrApprovalGrade() {
        return mAskHrApprovalGrade;
    }

    public void setmAskHrApprovalGrade(String mAskHrApprovalGrade) {
        this.mAskHrApprovalGrade = mAskHrApprovalGrade;
    }

    public String getmAskHrApprovalCompCode() {
        return mAskHrApprovalCompCode;
    }

    public void setmAskHrApprovalCompCode(String mAskHrApprovalCompCode) {
        this.mAskHrApprovalCompCode = mAskHrApprovalCompCode;
    }

    public String getmAskHrApprovalDesignation() {
        return mAskHrApprovalDesignation;
    }

    public void setmAskHrApprovalDesignation(String mAskHrApprovalDesignation) {
        this.mAskHrApprovalDesignation = mAskHrApprovalDesignation;
    }

    public String getmAskHrApprovalMobNo() {
        return mAskHrApprovalMobNo;
    }

    public void setmAskHrApprovalMobNo(String mAskHrApprovalMobNo) {
        this.mAskHrApprovalMobNo = mAskHrApprovalMobNo;
    }

    public String getmAskHrApprovalExtnNo() {
        return mAskHrApprovalExtnNo;
    }

    public void setmAskHrApprovalExtnNo(String mAskHrApprovalExtnNo) {
        this.mAskHrApprovalExtnNo = mAskHrApprovalExtnNo;
    }

    public String getmAskHrApprovalUnit() {
        return mAskHrApprovalUnit;
    }

    public void setmAskHrApprovalUnit(String mAskHrApprovalUnit) {
        this.mAskHrApprovalUnit = mAskHrApprovalUnit;
    }

    public String getmAskHrApprovalPlant() {
        return mAskHrApprovalPlant;
    }

    public void setmAskHrApprovalPlant(String mAskHrApprovalPlant) {
        this.mAskHrApprovalPlant = mAskHrApprovalPlant;
    }

    public String getmAskHrApprovalDepartment() {
        return mAskHrApprovalDepartment;
    }

    public void setmAskHrApprovalDepartment(String mAskHrApprovalDepartment) {
        this.mAskHrApprovalDepartment = mAskHrApprovalDepartment;
    }

    public String getmAskHrApprovalRequestlettertype() {
        return mAskHrApprovalRequestlettertype;
    }

    public void setmAskHrApprovalRequestlettertype(String mAskHrApprovalRequestlettertype) {
        this.mAskHrApprovalRequestlettertype = mAskHrApprovalRequestlettertype;
    }

    public String getmAskHrApprovalReasonforrequest() {
        return mAskHrApprovalReasonforrequest;
    }

    public void setmAskHrApprovalReasonforrequest(String mAskHrApprovalReasonforrequest) {
        this.mAskHrApprovalReasonforrequest = mAskHrApprovalReasonforrequest;
    }

    public String getmAskHrApprovalPendingFor() {
        return mAskHrApprovalPendingFor;
    }

    public void setmAskHrApprovalPendingFor(String mAskHrApprovalPendingFor) {
        this.mAskHrApprovalPendingFor = mAskHrApprovalPendingFor;
    }

    /**
     * The Ask HR Approval status is independent of mStatus, Status and mQueryApprovalStatus, each
     * with its own getter.
     */
    public String getmAskHrApprovalStatus() {
        return mAskHrApprovalStatus;
    }

    public void setmAskHrApprovalStatus(String mAskHrApprovalStatus) {
        this.mAskHrApprovalStatus = mAskHrApprovalStatus;
    }

    public String getmAskHrApprovalServiceNo() {
        return mAskHrApprovalServiceNo;
    }

    public void setmAskHrApprovalServiceNo(String mAskHrApprovalServiceNo) {
        this.mAskHrApprovalServiceNo = mAskHrApprovalServiceNo;
    }

    /**
     * Day counts are strings, so adding mAskHrApprovalTotalDays and mAskHrApprovalDaysToServe
     * requires the caller to parse them first.
     */
    public String getmAskHrApprovalTotalDays() {
        return mAskHrApprovalTotalDays;
    }

    public void setmAskHrApprovalTotalDays(String mAskHrApprovalTotalDays) {
        this.mAskHrApprovalTotalDays = mAskHrApprovalTotalDays;
    }

    public String getmAskHrApprovalDaysToServe() {
        return mAskHrApprovalDaysToServe;
    }

    public void setmAskHrApprovalDaysToServe(String mAskHrApprovalDaysToServe) {
        this.mAskHrApprovalDaysToServe = mAskHrApprovalDaysToServe;
    }

    public String getmAskHrApprovalFeedback() {
        return mAskHrApprovalFeedback;
    }

    public void setmAskHrApprovalFeedback(String mAskHrApprovalFeedback) {
        this.mAskHrApprovalFeedback = mAskHrApprovalFeedback;
    }

    public String getmAskHrApprovalComment() {
        return mAskHrApprovalComment;
    }

    public void setmAskHrApprovalComment(String mAskHrApprovalComment) {
        this.mAskHrApprovalComment = mAskHrApprovalComment;
    }

    public String getmAskHrApprovalRequestDate() {
        return mAskHrApprovalRequestDate;
    }

    public void setmAskHrApprovalRequestDate(String mAskHrApprovalRequestDate) {
        this.mAskHrApprovalRequestDate = mAskHrApprovalRequestDate;
    }

    public String getmAskHrApprovalCompleteDate() {
        return mAskHrApprovalCompleteDate;
    }

    public void setmAskHrApprovalCompleteDate(String mAskHrApprovalCompleteDate) {
        this.mAskHrApprovalCompleteDate = mAskHrApprovalCompleteDate;
    }

    public String getmAskHrApprovalRequestType() {
        return mAskHrApprovalRequestType;
    }

    public void setmAskHrApprovalRequestType(String mAskHrApprovalRequestType) {
        this.mAskHrApprovalRequestType = mAskHrApprovalRequestType;
    }

    /**
     * The Query Approval block mirrors the Ask HR Approval fields name for name but is separate
     * storage. setmQueryApprovalReqId does not affect getmAskHrApprovalReqId.
     */
    public String getmQueryApprovalReqId() {
        return mQueryApprovalReqId;
    }

    public void setmQueryApprovalReqId(String mQueryApprovalReqId) {
        this.mQueryApprovalReqId = mQueryApprovalReqId;
    }

    public String getmQueryApprovalEmpCode() {
        return mQueryApprovalEmpCode;
    }

    public void setmQueryApprovalEmpCode(String mQueryApprovalEmpCode) {
        this.mQueryApprovalEmpCode = mQueryApprovalEmpCode;
    }

    public String getmQueryApprovalEmpName() {
        return mQueryApprovalEmpName;
    }

    public void setmQueryApprovalEmpName(String mQueryApprovalEmpName) {
        this.mQueryApprovalEmpName = mQueryApprovalEmpName;
    }

    public String getmQueryApprovalGrade() {
        return mQueryApprovalGrade;
    }

    public void setmQueryApprovalGrade(String mQueryApprovalGrade) {
        this.mQueryApprovalGrade = mQueryApprovalGrade;
    }

    public String getmQueryApprovalCompCode() {
        return mQueryApprovalCompCode;
    }

    public void setmQueryApprovalCompCode(String mQueryApprovalCompCode) {
        this.mQueryApprovalCompCode = mQueryApprovalCompCode;
    }

    public String getmQueryApprovalDesignation() {
        return mQueryApprovalDesignation;
    }

    public void setmQueryApprovalDesignation(String mQueryApprovalDesignation) {
        this.mQueryApprovalDesignation = mQueryApprovalDesignation;
    }

    public String getmQueryApprovalMobNo() {
        return mQueryApprovalMobNo;
    }

    public void setmQueryApprovalMobNo(String mQueryApprovalMobNo) {
        this.mQueryApprovalMobNo = mQueryApprovalMobNo;
    }

    public String getmQueryApprovalExtnNo() {
        return mQueryApprovalExtnNo;
    }

    public void setmQueryApprovalExtnNo(String mQueryApprovalExtnNo) {
        this.mQueryApprovalExtnNo = mQueryApprovalExtnNo;
    }

    public String getmQueryApprovalUnit() {
        return mQueryApprovalUnit;
    }

    public void setmQueryApprovalUnit(String mQueryApprovalUnit) {
        this.mQueryApprovalUnit = mQueryApprovalUnit;
    }

    public String getmQueryApprovalPlant() {
        return mQueryApprovalPlant;
    }

    public void setmQueryApprovalPlant(String mQueryApprovalPlant) {
        this.mQueryApprovalPlant = mQueryApprovalPlant;
    }

    public String getmQueryApprovalDepartment() {
        return mQueryApprovalDepartment;
    }

    public void setmQueryApprovalDepartment(String mQueryApprovalDepartment) {
        this.mQueryApprovalDepartment = mQueryApprovalDepartment;
    }

    public String getmQueryApprovalRequestlettertype() {
        return mQueryApprovalRequestlettertype;
    }

    public void setmQueryApprovalRequestlettertype(String mQueryApprovalRequestlettertype) {
        this.mQueryApprovalRequestlettertype = mQueryApprovalRequestlettertype;
    }

    public String getmQueryApprovalReasonforrequest() {
        return mQueryApprovalReasonforrequest;
    }

    public void setmQueryApprovalReasonforrequest(String mQueryApprovalReasonforrequest) {
        this.mQueryApprovalReasonforrequest = mQueryApprovalReasonforrequest;
    }

    public String getmQueryApprovalPendingFor() {
        return mQueryApprovalPendingFor;
    }

    public void setmQueryApprovalPendingFor(String mQueryApprovalPendingFor) {
        this.mQueryApprovalPendingFor = mQueryApprovalPendingFor;
    }

    public String getmQueryApprovalStatus() {
        return mQueryApprovalStatus;
    }

    public void setmQueryApprovalStatus(String mQueryApprovalStatus) {
        this.mQueryApprovalStatus = mQueryApprovalStatus;
    }

    public String getmQueryApprovalServiceNo() {
        return mQueryApprovalServiceNo;
    }

    public void setmQueryApprovalServiceNo(String mQueryApprovalServiceNo) {
        this.mQueryApprovalServiceNo = mQueryApprovalServiceNo;
    }

    public String getmQueryApprovalTotalDays() {
        return mQueryApprovalTotalDays;
    }

    public void setmQueryApprovalTotalDays(String mQueryApprovalTotalDays) {
        this.mQueryApprovalTotalDays = mQueryApprovalTotalDays;
    }

    public String getmQueryApprovalDaysToServe() {
        return mQueryApprovalDaysToServe;
    }

    public void setmQueryApprovalDaysToServe(String mQueryApprovalDaysToServe) {
        this.mQueryApprovalDaysToServe = mQueryApprovalDaysToServe;
    }

    public String getmQueryApprovalFeedback() {
        return mQueryApprovalFeedback;
    }

    public void setmQueryApprovalFeedback(String mQueryApprovalFeedback) {
        this.mQueryApprovalFeedback = mQueryApprovalFeedback;
    }

    /**
     * This block has only a Comment1 field (no plain mQueryApprovalComment), so the "1" suffix is
     * part of the accessor name callers must use.
     */
    public String getmQueryApprovalComment1() {
        return mQueryApprovalComment1;
    }

    public void setmQueryApprovalComment1(String mQueryApprovalComment1) {
        this.mQueryApprovalComment1 = mQueryApprovalComment1;
    }

    public String getmQueryApprovalRequestDate() {
        return mQueryApprovalRequestDate;
    }

    public void setmQueryApprovalRequestDate(String mQueryApprovalRequestDate) {
        this.mQueryApprovalRequestDate = mQueryApprovalRequestDate;
    }

    public String getmQueryApprovalCompleteDate() {
        return mQueryApprovalCompleteDate;
    }

    public void setmQueryApprovalCompleteDate(String mQueryApprovalCompleteDate) {
        this.mQueryApprovalCompleteDate = mQueryApprovalCompleteDate;
    }

    public String getmQueryApprovalRequestType() {
        return mQueryApprovalRequestType;
    }

    public void setmQueryApprovalRequestType(String mQueryApprovalRequestType) {
        this.mQueryApprovalRequestType = mQueryApprovalRequestType;
    }

    public String getmQueryApprovalSelectType() {
        return mQueryApprovalSelectType;
    }

    public void setmQueryApprovalSelectType(String mQueryApprovalSelectType) {
        this.mQueryApprovalSelectType = mQueryApprovalSelectType;
    }

    public String getmQueryApprovalAttendanceType() {
        return mQueryApprovalAttendanceType;
    }

    public void setmQueryApprovalAttendanceType(String mQueryApprovalAttendanceType) {
        this.mQueryApprovalAttendanceType = mQueryApprovalAttendanceType;
    }

    public String getmQueryApprovalSubType() {
        return mQueryApprovalSubType;
    }

    public void setmQueryApprovalSubType(String mQueryApprovalSubType) {
        this.mQueryApprovalSubType = mQueryApprovalSubType;
    }

    public String getmQueryApprovalPayrollType() {
        return mQueryApprovalPayrollType;
    }

    public void setmQueryApprovalPayrollType(String mQueryApprovalPayrollType) {
        this.mQueryApprovalPayrollType = mQueryApprovalPayrollType;
    }

    public String getmQueryApprovalAdministrationType() {
        return mQueryApprovalAdministrationType;
    }

    public void setmQueryApprovalAdministrationType(String mQueryApprovalAdministrationType) {
        this.mQueryApprovalAdministrationType = mQueryApprovalAdministrationType;
    }

    public String getmQueryApprovalRetiralsBenefitsType() {
        return mQueryApprovalRetiralsBenefitsType;
    }

    public void setmQueryApprovalRetiralsBenefitsType(String mQueryApprovalRetiralsBenefitsType) {
        this.mQueryApprovalRetiralsBenefitsType = mQueryApprovalRetiralsBenefitsType;
    }

    public String getmQueryApprovalRequester() {
        return mQueryApprovalRequester;
    }

    public void setmQueryApprovalRequester(String mQueryApprovalRequester) {
        this.mQueryApprovalRequester = mQueryApprovalRequester;
    }

    /**
     * Lead time is kept as text, with no unit or numeric check applied here.
     */
    public String getmQueryApprovalLeadTime() {
        return mQueryApprovalLeadTime;
    }

    public void setmQueryApprovalLeadTime(String mQueryApprovalLeadTime) {
        this.mQueryApprovalLeadTime = mQueryApprovalLeadTime;
    }

    public String getmQueryApprovalResolution() {
        return mQueryApprovalResolution;
    }

    public void setmQueryApprovalResolution(String mQueryApprovalResolution) {
        this.mQueryApprovalResolution = mQueryApprovalResolution;
    }

    /**
     * Holds a second employee code alongside mQueryApprovalEmpCode. The two are separate, so a
     * record can name both a requester and a logged-in employee.
     */
    public String getmQueryApprovalloginEmpCode() {
        return mQueryApprovalloginEmpCode;
    }

    public void setmQueryApprovalloginEmpCode(String mQueryApprovalloginEmpCode) {
        this.mQueryApprovalloginEmpCode = mQueryApprovalloginEmpCode;
    }

    public String getmAskHrApprovalNextStatus() {
        return mAskHrApprovalNextStatus;
    }

    public void setmAskHrApprovalNextStatus(String mAskHrApprovalNextStatus) {
        this.mAskHrApprovalNextStatus = mAskHrApprovalNextStatus;
    }

    public String getmAskHrApprovalEducationQualification() {
        return mAskHrApprovalEducationQualification;
    }

    public void setmAskHrApprovalEducationQualification(String mAskHrApprovalEducationQualification) {
        this.mAskHrApprovalEducationQualification = mAskHrApprovalEducationQualification;
    }

    public String getmAskHrApprovalCertification() {
        return mAskHrApprovalCertification;
    }

    public void setmAskHrApprovalCertification(String mAskHrApprovalCertification) {
        this.mAskHrApprovalCertification = mAskHrApprovalCertification;
    }

    /**
     * The "1"-suffixed qualification and certification fields are extra slots stored beside the
     * unsuffixed ones. Nothing copies values between them.
     */
    public String getmAskHrApprovalCertification1() {
        return mAskHrApprovalCertification1;
    }

    public void setmAskHrApprovalCertification1(String mAskHrApprovalCertification1) {
        this.mAskHrApprovalCertification1 = mAskHrApprovalCertification1;
    }

    public String getmAskHrApprovalEducationQualification1() {
        return mAskHrApprovalEducationQualification1;
    }

    public void setmAskHrApprovalEducationQualification1(String mAskHrApprovalEducationQualification1) {
        this.mAskHrApprovalEducationQualification1 = mAskHrApprovalEducationQualification1;
    }

    public String getmAskHrApprovalEducationType() {
        return mAskHrApprovalEducationType;
    }

    public void setmAskHrApprovalEducationType(String mAskHrApprovalEducationType) {
        this.mAskHrApprovalEducationType = mAskHrApprovalEducationType;
    }

    /**
     * Yes and No are two independent strings, so both can be set. Interpreting the pair is left to
     * the caller.
     */
    public String getmAskHrApprovalIsAuthorisedYes() {
        return mAskHrApprovalIsAuthorisedYes;
    }

    public void setmAskHrApprovalIsAuthorisedYes(String mAskHrApprovalIsAuthorisedYes) {
        this.mAskHrApprovalIsAuthorisedYes = mAskHrApprovalIsAuthorisedYes;
    }

    public String getmAskHrApprovalIsAuthorisedNo() {
        return mAskHrApprovalIsAuthorisedNo;
    }

    public void setmAskHrApprovalIsAuthorisedNo(String mAskHrApprovalIsAuthorisedNo) {
        this.mAskHrApprovalIsAuthorisedNo = mAskHrApprovalIsAuthorisedNo;
    }

    public String getmAskHrApprovalInstituteName() {
        return mAskHrApprovalInstituteName;
    }

    public void setmAskHrApprovalInstituteName(String mAskHrApprovalInstituteName) {
        this.mAskHrApprovalInstituteName = mAskHrApprovalInstituteName;
    }

    public String getmAskHrApprovalUniversity() {
        return mAskHrApprovalUniversity;
    }

    public void setmAskHrApprovalUniversity(String mAskHrApprovalUniversity) {
        this.mAskHrApprovalUniversity = mAskHrApprovalUniversity;
    }

    /**
     * Attachment is a string, so only whatever name or reference the caller supplies is kept, not
     * file contents.
     */
    public String getmAskHrApprovalAttachment() {
        return mAskHrApprovalAttachment;
    }

    public void setmAskHrApprovalAttachment(String mAskHrApprovalAttachment) {
        this.mAskHrApprovalAttachment = mAskHrApprovalAttachment;
    }

    public String getmAskHrApprovalComments() {
        return mAskHrApprovalComments;
    }

    public void setmAskHrApprovalComments(String mAskHrApprovalComments) {
        this.mAskHrApprovalComments = mAskHrApprovalComments;
    }

    public String getmAskHrApprovalApprove() {
        return mAskHrApprovalApprove;
    }

    public void setmAskHrApprovalApprove(String mAskHrApprovalApprove) {
        this.mAskHrApprovalApprove = mAskHrApprovalApprove;
    }

    public String getmAskHrApprovalReject() {
        return mAskHrApprovalReject;
    }

    public void setmAskHrApprovalReject(String mAskHrApprovalReject) {
        this.mAskHrApprovalReject = mAskHrApprovalReject;
    }

    public String getmAskHrApprovalUpdatedQualification() {
        return mAskHrApprovalUpdatedQualification;
    }

    public void setmAskHrApprovalUpdatedQualification(String mAskHrApprovalUpdatedQualification) {
        this.mAskHrApprovalUpdatedQualification = mAskHrApprovalUpdatedQualification;
    }

    public String getmAskHrApprovalHRComment() {
        return mAskHrApprovalHRComment;
    }

    public void setmAskHrApprovalHRComment(String mAskHrApprovalHRComment) {
        this.mAskHrApprovalHRComment = mAskHrApprovalHRComment;
    }

    public String getmAskHrApprovalProgramDuration() {
        return mAskHrApprovalProgramDuration;
    }

    public void setmAskHrApprovalProgramDuration(String mAskHrApprovalProgramDuration) {
        this.mAskHrApprovalProgramDuration = mAskHrApprovalProgramDuration;
    }

    public String getmQueryApprovalQuery() {
        return mQueryApprovalQuery;
    }

    public void setmQueryApprovalQuery(String mQueryApprovalQuery) {
        this.mQueryApprovalQuery = mQueryApprovalQuery;
    }

    public String getmCallLogNameOfApplication() {
        return mCallLogNameOfApplication;
    }

    public void setmCallLogNameOfApplication(String mCallLogNameOfApplication) {
        this.mCallLogNameOfApplication = mCallLogNameOfApplication;
    }

    /**
     * A string value only; no image data or decoding is involved.
     */
    public String getmCallLogScreenshot() {
        return mCallLogScreenshot;
    }

    public void setmCallLogScreenshot(String mCallLogScreenshot) {
        this.mCallLogScreenshot = mCallLogScreenshot;
    }

    /**
     * The capitalised "Me" in the accessor name comes from the field beginning with "me", so this
     * and the three following pairs use getMe/setMe.
     */
    public String getMeSuggestionApprovalNextStatus() {
        return meSuggestionApprovalNextStatus;
    }

    public void setMeSuggestionApprovalNextStatus(String meSuggestionApprovalNextStatus) {
        this.meSuggestionApprovalNextStatus = meSuggestionApprovalNextStatus;
    }

    public String getMeSuggestionApprovalFileName() {
        return meSuggestionApprovalFileName;
    }

    public void setMeSuggestionApprovalFileName(String meSuggestionApprovalFileName) {
        this.meSuggestionApprovalFileName = meSuggestionApprovalFileName;
    }

    public String getMeSuggestionApprovalESSID() {
        return meSuggestionApprovalESSID;
    }

    public void setMeSuggestionApprovalESSID(String meSuggestionApprovalESSID) {
        this.meSuggestionApprovalESSID = meSuggestionApprovalESSID;
    }

    public String getMeSuggestionApprovalSubmottedOn() {
        return meSuggestionApprovalSubmottedOn;
    }

    public void setMeSuggestionApprovalSubmottedOn(String meSuggestionApprovalSubmottedOn) {
        this.meSuggestionApprovalSubmottedOn = meSuggestionApprovalSubmottedOn;
    }

    /**
     * The on-the-spot fields are read back individually, with no link to mEmpName or
     * mEmpDepartment.
     */
    public String getmOnTheSpotEmpName() {
        return mOnTheSpotEmpName;
    }

    public void setmOnTheSpotEmpName(String mOnTheSpotEmpName) {
        this.mOnTheSpotEmpName = mOnTheSpotEmpName;
    }

    public String getmOnTheSpotEmpDepartment() {
        return mOnTheSpotEmpDepartment;
    }

    public void setmOnTheSpotEmpDepartment(String mOnTheSpotEmpDepartment) {
        this.mOnTheSpotEmpDepartment = mOnTheSpotEmpDepartment;
    }

    public String getmOnTheSpotEmpQuery() {
        return mOnTheSpotEmpQuery;
    }

    public void setmOnTheSpotEmpQuery(String mOnTheSpotEmpQuery) {
        this.mOnTheSpotEmpQuery = mOnTheSpotEmpQuery;
    }

    /**
     * A second naming scheme without the "m" prefix. Status, Designation, Role, PendingFor,
     * PendingForEmpCode and EmpCode each coexist with an m-prefixed field of similar name, and the
     * two are never synchronised.
     */
    private String EmpCode,Amount,Description,Role,Status,Designation,PendingFor,PendingForEmpCode,Appln_Type;
    private boolean HODApprove,HODReject;
    private String HODComment,HODBy,HODOn;

    /**
     * Same five-value shape as the HOD stage: two flags plus comment, by and on strings, all
     * independent.
     */
    private boolean Manager2Approve,Manager2Reject;
    private String Manager2Comment,Manager2By,Manager2On;

    /**
     * FAA stage values, stored and returned without any dependency on the HOD or Manager2 stages.
     */
    private boolean FAAApprove,FAAReject;
    private String FAAComment,FAABy,FAAOn;

    private boolean HRApprove,HRReject;
    private String HRComment,HRBy,HROn;

    /**
     * The finance stage has no approve/reject flags, only text. PaymentDate and AmountPaid are
     * strings with no link to Amount.
     */
    private String FinanceComment,FinanceBy,FinanceOn,PaymentDate,AmountPaid;

    /**
     * LastStatus and NextStatus are ints defaulting to 0, while the String mLastStatus and
     * mNextStatus are separate fields defaulting to null.
     */
    private int ReqId,LastStatus,NextStatus;

    public String getEmpCode() {
        return EmpCode;
    }

    /**
     * The parameter differs from the field by the case of its first letter, so there is no
     * shadowing and plain assignment works without "this.".
     */
    public void setEmpCode(String empCode) {
        EmpCode = empCode;
    }

    /**
     * Amount is text, so values like "1,200.50" are kept verbatim and any arithmetic needs the
     * caller to parse them.
     */
    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getRole() {
        return Role;
    }

    public void setRole(String role) {
        Role = role;
    }

    /**
     * Returns the int field, 0 until set. getmLastStatus returns the separate String field.
     */
    public int getLastStatus() {
        return LastStatus;
    }

    public void setLastStatus(int lastStatus) {
        LastStatus = lastStatus;
    }

    /**
     * Int next-status. Setting it leaves mNextStatus and mAskHrApprovalNextStatus unchanged.
     */
    public int getNextStatus() {
        return NextStatus;
    }

    public void setNextStatus(int nextStatus) {
        NextStatus = nextStatus;
    }

    /**
     * Uses the "is" prefix because the field is a primitive boolean, whereas the Boolean wrapper
     * fields use "get" accessors such as getAskQueryApprovalSolved.
     */
    public boolean isHODApprove() {
        return HODApprove;
    }

    /**
     * Assigns HODApprove only; HODReject is not cleared, so switching a decision means calling
     * both setters.
     */
    public void setHODApprove(boolean hODApprove) {
        HODApprove = hODApprove;
    }

    public boolean isHODReject() {
        return HODReject;
    }

    public void setHODReject(boolean hODReject) {
        HODReject = hODReject;
    }

    public String getHODComment() {
        return HODComment;
    }

    public void setHODComment(String hODComment) {
        HODComment = hODComment;
    }

    public String getHODBy() {
        return HODBy;
    }

    public void setHODBy(String hODBy) {
        HODBy = hODBy;
    }

    public String getHODOn() {
        return HODOn;
    }

    public void setHODOn(String hODOn) {
        HODOn = hODOn;
    }

    /**
     * Manager2 approval flag, false by default and independent of the HOD flags.
     */
    public boolean isManager2Approve() {
        return Manager2Approve;
    }

    public void setManager2Approve(boolean manager2Approve) {
        Manager2Approve = manager2Approve;
    }

    /**
     * Setting this true does not reset Manager2Approve, so both can read true if both setters are
     * called with true.
     */
    public boolean isManager2Reject() {
        return Manager2Reject;
    }

    public void setManager2Reject(boolean manager2Reject) {
        Manager2Reject = manager2Reject;
    }

    public String getManager2Comment() {
        return Manager2Comment;
    }

    public void setManager2Comment(String manager2Comment) {
        Manager2Comment = manager2Comment;
    }

    public String getManager2By() {
        return Manager2By;
    }

    public void setManager2By(String manager2By) {
        Manager2By = manager2By;
    }

    public String getManager2On() {
        return Manager2On;
    }

    public void setManager2On(String manager2On) {
        Manager2On = manager2On;
    }

    /**
     * FAA approval flag, default false.
     */
    public boolean isFAAApprove() {
        return FAAApprove;
    }

    public void setFAAApprove(boolean fAAApprove) {
        FAAApprove = fAAApprove;
    }

    /**
     * Reject flag for the FAA stage, set independently of FAAApprove.
     */
    public boolean isFAAReject() {
        return FAAReject;
    }

    public void setFAAReject(boolean fAAReject) {
        FAAReject = fAAReject;
    }

    public String getFAAComment() {
        return FAAComment;
    }

    public void setFAAComment(String fAAComment) {
        FAAComment = fAAComment;
    }

    public String getFAABy() {
        return FAABy;
    }

    public void setFAABy(String fAABy) {
        FAABy = fAABy;
    }

    public String getFAAOn() {
        return FAAOn;
    }

    public void setFAAOn(String fAAOn) {
        FAAOn = fAAOn;
    }

    /**
     * HR approval flag, independent of the String-typed mAskHrApprovalApprove.
     */
    public boolean isHRApprove() {
        return HRApprove;
    }

    public void setHRApprove(boolean hRApprove) {
        HRApprove = hRApprove;
    }

    public boolean isHRReject() {
        return HRReject;
    }

    public void setHRReject(boolean hRReject) {
        HRReject = hRReject;
    }

    public String getHRComment() {
        return HRComment;
    }

    public void setHRComment(String hRComment) {
        HRComment = hRComment;
    }

    public String getHRBy() {
        return HRBy;
    }

    public void setHRBy(String hRBy) {
        HRBy = hRBy;
    }

    public String getHROn() {
        return HROn;
    }

    public void setHROn(String hROn) {
        HROn = hROn;
    }

    /**
     * Finance comment text, set and read on its own with no stage flag attached.
     */
    public String getFinanceComment() {
        return FinanceComment;
    }

    public void setFinanceComment(String financeComment) {
        FinanceComment = financeComment;
    }

    public String getFinanceBy() {
        return FinanceBy;
    }

    public void setFinanceBy(String financeBy) {
        FinanceBy = financeBy;
    }

    public String getFinanceOn() {
        return FinanceOn;
    }

    public void setFinanceOn(String financeOn) {
        FinanceOn = financeOn;
    }

    public String getPaymentDate() {
        return PaymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        PaymentDate = paymentDate;
    }

    /**
     * AmountPaid is not compared with or derived from Amount. Both are returned exactly as set.
     */
    public String getAmountPaid() {
        return AmountPaid;
    }

    public void setAmountPaid(String amountPaid) {
        AmountPaid = amountPaid;
    }

    /**
     * Int request id defaulting to 0, unrelated to the String request ids of the Ask HR and Query
     * Approval groups.
     */
    public int getReqId() {
        return ReqId;
    }

    public void setReqId(int reqId) {
        ReqId = reqId;
    }

    public String getNomineeEmpName() {
        return NomineeEmpName;
    }

    public void setNomineeEmpName(String nomineeEmpName) {
        NomineeEmpName = nomineeEmpName;
    }

    public String getNomineeEmpCode() {
        return NomineeEmpCode;
    }

    public void setNomineeEmpCode(String nomineeEmpCode) {
        NomineeEmpCode = nomineeEmpCode;
    }

    public String getNomineeGrade() {
        return NomineeGrade;
    }

    public void setNomineeGrade(String nomineeGrade) {
        NomineeGrade = nomineeGrade;
    }

    public String getNomineeDepartment() {
        return NomineeDepartment;
    }

    public void setNomineeDepartment(String nomineeDepartment) {
        NomineeDepartment = nomineeDepartment;
    }

    /**
     * The underscore stays in both the field and accessor names, so callers must write
     * getMonth_of_EOM exactly.
     */
    public String getMonth_of_EOM() {
        return Month_of_EOM;
    }

    public void setMonth_of_EOM(String month_of_EOM) {
        Month_of_EOM = month_of_EOM;
    }

    public String getNomineeDesignation() {
        return NomineeDesignation;
    }

    public void setNomineeDesignation(String nomineeDesignation) {
        NomineeDesignation = nomineeDesignation;
    }

    /**
     * Designation is one of four designation fields (with mDesignation, mAskHrApprovalDesignation
     * and mQueryApprovalDesignation). Each is read only through its own getter.
     */
    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    /**
     * PendingFor is separate from mPendingFor and the PendingFor fields of the two approval
     * groups.
     */
    public String getPendingFor() {
        return PendingFor;
    }

    public void setPendingFor(String pendingFor) {
        PendingFor = pendingFor;
    }

    /**
     * Status is independent of mStatus, mDisplayStatus and the group-specific status strings.
     */
    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getPendingForEmpCode() {
        return PendingForEmpCode;
    }

    public void setPendingForEmpCode(String pendingForEmpCode) {
        PendingForEmpCode = pendingForEmpCode;
    }

    /**
     * Appln_Type is kept apart from mSelectApplType; no accessor copies between them.
     */
    public String getAppln_Type() {
        return Appln_Type;
    }

    public void setAppln_Type(String appln_Type) {
        Appln_Type = appln_Type;
    }

    /**
     * Declared after the accessors that use it. Java allows this because instance fields are in
     * scope throughout the class body.
     */
    private String NomineeEmpName,NomineeEmpCode,NomineeGrade,NomineeDepartment,Month_of_EOM,NomineeDesignation;

    public String getmAskQueryApprovalStatus() {
        return mAskQueryApprovalStatus;
    }

    public void setmAskQueryApprovalStatus(String mAskQueryApprovalStatus) {
        this.mAskQueryApprovalStatus = mAskQueryApprovalStatus;
    }

    /**
     * Int request number, 0 until set, held beside the Boolean flags of the same group.
     */
    public int getmAskQueryApprovalReqNo() {
        return mAskQueryApprovalReqNo;
    }

    public void setmAskQueryApprovalReqNo(int mAskQueryApprovalReqNo) {
        this.mAskQueryApprovalReqNo = mAskQueryApprovalReqNo;
    }

    /**
     * Returns the Boolean wrapper, which is null until the setter runs. Writing "if
     * (pojo.getAskQueryApprovalSolved())" with a null value throws NullPointerException on
     * unboxing.
     */
    public Boolean getAskQueryApprovalSolved() {
        return IsAskQueryApprovalSolved;
    }

    /**
     * Accepts null as well as true or false, so a caller can reset the flag to its unset state.
     */
    public void setAskQueryApprovalSolved(Boolean askQueryApprovalSolved) {
        IsAskQueryApprovalSolved = askQueryApprovalSolved;
    }

    public Boolean getAskQueryApprovalForwarded() {
        return IsAskQueryApprovalForwarded;
    }

    public void setAskQueryApprovalForwarded(Boolean askQueryApprovalForwarded) {
        IsAskQueryApprovalForwarded = askQueryApprovalForwarded;
    }

    public Boolean getAskQueryApprovalNotFeasible() {
        return IsAskQueryApprovalNotFeasible;
    }

    public void setAskQueryApprovalNotFeasible(Boolean askQueryApprovalNotFeasible) {
        IsAskQueryApprovalNotFeasible = askQueryApprovalNotFeasible;
    }

    /**
     * PayrollInputYes, PayrollInputNo and PayrollInputTBD are three separate flags. Setting one
     * does not clear the other two, so any combination can be stored.
     */
    public Boolean getAskQueryApprovalPayrollInputYes() {
        return IsAskQueryApprovalPayrollInputYes;
    }

    public void setAskQueryApprovalPayrollInputYes(Boolean askQueryApprovalPayrollInputYes) {
        IsAskQueryApprovalPayrollInputYes = askQueryApprovalPayrollInputYes;
    }

    public Boolean getAskQueryApprovalPayrollInputNo() {
        return IsAskQueryApprovalPayrollInputNo;
    }

    public void setAskQueryApprovalPayrollInputNo(Boolean askQueryApprovalPayrollInputNo) {
        IsAskQueryApprovalPayrollInputNo = askQueryApprovalPayrollInputNo;
    }

    public Boolean getAskQueryApprovalPayrollInputTBD() {
        return IsAskQueryApprovalPayrollInputTBD;
    }

    public void setAskQueryApprovalPayrollInputTBD(Boolean askQueryApprovalPayrollInputTBD) {
        IsAskQueryApprovalPayrollInputTBD = askQueryApprovalPayrollInputTBD;
    }

    /**
     * The payroll month is kept as the text given. mAskQueryApprovalIRPayrollMonth is a separate
     * value.
     */
    public String getmAskQueryApprovalPayrollMonth() {
        return mAskQueryApprovalPayrollMonth;
    }

    public void setmAskQueryApprovalPayrollMonth(String mAskQueryApprovalPayrollMonth) {
        this.mAskQueryApprovalPayrollMonth = mAskQueryApprovalPayrollMonth;
    }

    public String getmAskQueryApprovalHRComment() {
        return mAskQueryApprovalHRComment;
    }

    public void setmAskQueryApprovalHRComment(String mAskQueryApprovalHRComment) {
        this.mAskQueryApprovalHRComment = mAskQueryApprovalHRComment;
    }

    public String getmAskQueryApprovalHRBy() {
        return mAskQueryApprovalHRBy;
    }

    public void setmAskQueryApprovalHRBy(String mAskQueryApprovalHRBy) {
        this.mAskQueryApprovalHRBy = mAskQueryApprovalHRBy;
    }

    public String getmAskQueryApprovalHROn() {
        return mAskQueryApprovalHROn;
    }

    public void setmAskQueryApprovalHROn(String mAskQueryApprovalHROn) {
        this.mAskQueryApprovalHROn = mAskQueryApprovalHROn;
    }

    /**
     * Resolved and Solved are separate flags in this group, each with its own accessor.
     */
    public Boolean getAskQueryApprovalResolved() {
        return IsAskQueryApprovalResolved;
    }

    public void setAskQueryApprovalResolved(Boolean askQueryApprovalResolved) {
        IsAskQueryApprovalResolved = askQueryApprovalResolved;
    }

    /**
     * The IR-prefixed flags duplicate the NotFeasible and PayrollInput flags under different
     * fields, so IR and non-IR answers can differ on the same record.
     */
    public Boolean getAskQueryApprovalIRNotFeasible() {
        return IsAskQueryApprovalIRNotFeasible;
    }

    public void setAskQueryApprovalIRNotFeasible(Boolean askQueryApprovalIRNotFeasible) {
        IsAskQueryApprovalIRNotFeasible = askQueryApprovalIRNotFeasible;
    }

    public Boolean getAskQueryApprovalIRPayrollInputYes() {
        return IsAskQueryApprovalIRPayrollInputYes;
    }

    public void setAskQueryApprovalIRPayrollInputYes(Boolean askQueryApprovalIRPayrollInputYes) {
        IsAskQueryApprovalIRPayrollInputYes = askQueryApprovalIRPayrollInputYes;
    }

    public Boolean getAskQueryApprovalIRPayrollInputNo() {
        return IsAskQueryApprovalIRPayrollInputNo;
    }

    public void setAskQueryApprovalIRPayrollInputNo(Boolean askQueryApprovalIRPayrollInputNo) {
        IsAskQueryApprovalIRPayrollInputNo = askQueryApprovalIRPayrollInputNo;
    }

    /**
     * IR payroll month, independent of mAskQueryApprovalPayrollMonth.
     */
    public String getmAskQueryApprovalIRPayrollMonth() {
        return mAskQueryApprovalIRPayrollMonth;
    }

    public void setmAskQueryApprovalIRPayrollMonth(String mAskQueryApprovalIRPayrollMonth) {
        this.mAskQueryApprovalIRPayrollMonth = mAskQueryApprovalIRPayrollMonth;
    }

    public String getmAskQueryApprovalIRComment() {
        return mAskQueryApprovalIRComment;
    }

    public void setmAskQueryApprovalIRComment(String mAskQueryApprovalIRComment) {
        this.mAskQueryApprovalIRComment = mAskQueryApprovalIRComment;
    }

    public String getmAskQueryApprovalIROn() {
        return mAskQueryApprovalIROn;
    }

    public void setmAskQueryApprovalIROn(String mAskQueryApprovalIROn) {
        this.mAskQueryApprovalIROn = mAskQueryApprovalIROn;
    }

    public String getmAskQueryApprovalIRBy() {
        return mAskQueryApprovalIRBy;
    }

    public void setmAskQueryApprovalIRBy(String mAskQueryApprovalIRBy) {
        this.mAskQueryApprovalIRBy = mAskQueryApprovalIRBy;
    }

    /**
     * Boolean wrapper, null until set, so the same unboxing caution applies as for the AskQuery
     * flags.
     */
    public Boolean getmRaiseCallLogHRIsResolved() {
        return mRaiseCallLogHRIsResolved;
    }

    public void setmRaiseCallLogHRIsResolved(Boolean mRaiseCallLogHRIsResolved) {
        this.mRaiseCallLogHRIsResolved = mRaiseCallLogHRIsResolved;
    }

    public Boolean getmRaiseCallLogHRIsForwarded() {
        return mRaiseCallLogHRIsForwarded;
    }

    public void setmRaiseCallLogHRIsForwarded(Boolean mRaiseCallLogHRIsForwarded) {
        this.mRaiseCallLogHRIsForwarded = mRaiseCallLogHRIsForwarded;
    }

    public Boolean getmRaiseCallLogReqITIsResolved() {
        return mRaiseCallLogReqITIsResolved;
    }

    public void setmRaiseCallLogReqITIsResolved(Boolean mRaiseCallLogReqITIsResolved) {
        this.mRaiseCallLogReqITIsResolved = mRaiseCallLogReqITIsResolved;
    }

    /**
     * Reads mRaiseCallLogRNotFeasible, whose name has "RNot" rather than "IsNot". The accessor
     * name follows it exactly.
     */
    public Boolean getmRaiseCallLogRNotFeasible() {
        return mRaiseCallLogRNotFeasible;
    }

    public void setmRaiseCallLogRNotFeasible(Boolean mRaiseCallLogRNotFeasible) {
        this.mRaiseCallLogRNotFeasible = mRaiseCallLogRNotFeasible;
    }

    public String getmRaiseCallLogAttachment() {
        return mRaiseCallLogAttachment;
    }

    public void setmRaiseCallLogAttachment(String mRaiseCallLogAttachment) {
        this.mRaiseCallLogAttachment = mRaiseCallLogAttachment;
    }

    public String getmRaiseCallLogITComment() {
        return mRaiseCallLogITComment;
    }

    public void setmRaiseCallLogITComment(String mRaiseCallLogITComment) {
        this.mRaiseCallLogITComment = mRaiseCallLogITComment;
    }

    public String getmRaiseCallLogHRComment() {
        return mRaiseCallLogHRComment;
    }

    public void setmRaiseCallLogHRComment(String mRaiseCallLogHRComment) {
        this.mRaiseCallLogHRComment = mRaiseCallLogHRComment;
    }

    /**
     * Completion timestamp as text, separate from the approval timestamp read by
     * getmRaiseCallLogApproveOn.
     */
    public String getmRaiseCallLogCompleteOn() {
        return mRaiseCallLogCompleteOn;
    }

    public void setmRaiseCallLogCompleteOn(String mRaiseCallLogCompleteOn) {
        this.mRaiseCallLogCompleteOn = mRaiseCallLogCompleteOn;
    }

    public String getmRaiseCallLogCompleteBy() {
        return mRaiseCallLogCompleteBy;
    }

    public void setmRaiseCallLogCompleteBy(String mRaiseCallLogCompleteBy) {
        this.mRaiseCallLogCompleteBy = mRaiseCallLogCompleteBy;
    }

    public String getmRaiseCallLogApproveOn() {
        return mRaiseCallLogApproveOn;
    }

    public void setmRaiseCallLogApproveOn(String mRaiseCallLogApproveOn) {
        this.mRaiseCallLogApproveOn = mRaiseCallLogApproveOn;
    }

    public String getmRaiseCallLogApproveBy() {
        return mRaiseCallLogApproveBy;
    }

    public void setmRaiseCallLogApproveBy(String mRaiseCallLogApproveBy) {
        this.mRaiseCallLogApproveBy = mRaiseCallLogApproveBy;
    }

    public String getmNewsTitle() {
        return mNewsTitle;
    }

    public void setmNewsTitle(String mNewsTitle) {
        this.mNewsTitle = mNewsTitle;
    }

    public String getmNotificationCountTaskName() {
        return mNotificationCountTaskName;
    }

    public void setmNotificationCountTaskName(String mNotificationCountTaskName) {
        this.mNotificationCountTaskName = mNotificationCountTaskName;
    }

    /**
     * Int count defaulting to 0, paired by name with mNotificationCountTaskName but not tied to it
     * in code.
     */
    public int getmNotificationCount() {
        return mNotificationCount;
    }

    public void setmNotificationCount(int mNotificationCount) {
        this.mNotificationCount = mNotificationCount;
    }

    public String getmPolicyLocation() {
        return mPolicyLocation;
    }

    public void setmPolicyLocation(String mPolicyLocation) {
        this.mPolicyLocation = mPolicyLocation;
    }

    /**
     * The URL text is returned exactly as set, with no format check or parsing.
     */
    public String getmPolicyLocationUrL() {
        return mPolicyLocationUrL;
    }

    public void setmPolicyLocationUrL(String mPolicyLocationUrL) {
        this.mPolicyLocationUrL = mPolicyLocationUrL;
    }

    /**
     * The only non-scalar field, typed as the org.json JSONArray imported at the top.
     */
    private JSONArray stationaryList;

    /**
     * Returns the same JSONArray object that was stored, not a copy, so changes a caller makes to
     * the returned array are seen by later calls.
     */
    public JSONArray getStationaryList() {
        return stationaryList;
    }

    /**
     * Stores the caller's reference. Later changes to that array by the caller show through this
     * holder, and passing null clears the field.
     */
    public void setStationaryList(JSONArray stationaryList) {
        this.stationaryList = stationaryList;
    }

    /**
     * Queries text for the call-log group, independent of mCallLogIssue.
     */
    public String getmRaiseCallLogQueries() {
        return mRaiseCallLogQueries;
    }

    public void setmRaiseCallLogQueries(String mRaiseCallLogQueries) {
        this.mRaiseCallLogQueries = mRaiseCallLogQueries;
    }

    public String getmAskQueryApprovalAttachment() {
        return mAskQueryApprovalAttachment;
    }

    public void setmAskQueryApprovalAttachment(String mAskQueryApprovalAttachment) {
        this.mAskQueryApprovalAttachment = mAskQueryApprovalAttachment;
    }

    /**
     * Shoe number kept as text; no numeric range is enforced.
     */
    public String getmAskHrApprovalShoesNo() {
        return mAskHrApprovalShoesNo;
    }

    public void setmAskHrApprovalShoesNo(String mAskHrApprovalShoesNo) {
        this.mAskHrApprovalShoesNo = mAskHrApprovalShoesNo;
    }

    public String getmAskHrApprovalAppronSize() {
        return mAskHrApprovalAppronSize;
    }

    public void setmAskHrApprovalAppronSize(String mAskHrApprovalAppronSize) {
        this.mAskHrApprovalAppronSize = mAskHrApprovalAppronSize;
    }

    public String getmCallLogIssue() {
        return mCallLogIssue;
    }

    public void setmCallLogIssue(String mCallLogIssue) {
        this.mCallLogIssue = mCallLogIssue;
    }

    public String getmAskQueryApprovalSuggestion() {
        return mAskQueryApprovalSuggestion;
    }

    public void setmAskQueryApprovalSuggestion(String mAskQueryApprovalSuggestion) {
        this.mAskQueryApprovalSuggestion = mAskQueryApprovalSuggestion;
    }

    /**
     * mNewRoute is one of the separation-block strings, stored and read on its own.
     */
    public String getmNewRoute() {
        return mNewRoute;
    }

    public void setmNewRoute(String mNewRoute) {
        this.mNewRoute = mNewRoute;
    }

    public String getmOtherReason() {
        return mOtherReason;
    }

    public void setmOtherReason(String mOtherReason) {
        this.mOtherReason = mOtherReason;
    }

    public String getmBankNameNew() {
        return mBankNameNew;
    }

    public void setmBankNameNew(String mBankNameNew) {
        this.mBankNameNew = mBankNameNew;
    }

    public String getmReason() {
        return mReason;
    }

    public void setmReason(String mReason) {
        this.mReason = mReason;
    }

    /**
     * The account number is a String, so leading zeros and any formatting the caller passes are
     * preserved.
     */
    public String getmAccNoNew() {
        return mAccNoNew;
    }

    public void setmAccNoNew(String mAccNoNew) {
        this.mAccNoNew = mAccNoNew;
    }

    public String getmIFSCCodeNew() {
        return mIFSCCodeNew;
    }

    public void setmIFSCCodeNew(String mIFSCCodeNew) {
        this.mIFSCCodeNew = mIFSCCodeNew;
    }

    public String getmContribution() {
        return mContribution;
    }

    public void setmContribution(String mContribution) {
        this.mContribution = mContribution;
    }

    public String getmEffectiveForm() {
        return mEffectiveForm;
    }

    public void setmEffectiveForm(String mEffectiveForm) {
        this.mEffectiveForm = mEffectiveForm;
    }

    /**
     * A string flag; its meaning as true or false is decided by the caller comparing the text.
     */
    public String getmIsUnderline() {
        return mIsUnderline;
    }

    public void setmIsUnderline(String mIsUnderline) {
        this.mIsUnderline = mIsUnderline;
    }

    public String getmNameOfSpouse() {
        return mNameOfSpouse;
    }

    public void setmNameOfSpouse(String mNameOfSpouse) {
        this.mNameOfSpouse = mNameOfSpouse;
    }

    /**
     * The stored difference is whatever the caller put in. It is not recomputed from mFromDate,
     * mToDate or any other date.
     */
    public String getmDateDiff() {
        return mDateDiff;
    }

    public void setmDateDiff(String mDateDiff) {
        this.mDateDiff = mDateDiff;
    }

    public String getmDoneInductionFeedback() {
        return mDoneInductionFeedback;
    }

    public void setmDoneInductionFeedback(String mDoneInductionFeedback) {
        this.mDoneInductionFeedback = mDoneInductionFeedback;
    }

    public String getmDoneStayInterview() {
        return mDoneStayInterview;
    }

    public void setmDoneStayInterview(String mDoneStayInterview) {
        this.mDoneStayInterview = mDoneStayInterview;
    }

    public String getmRole() {
        return mRole;
    }

    public void setmRole(String mRole) {
        this.mRole = mRole;
    }

    /**
     * mGalaxyId is a plain string, returned without change.
     */
    public String getmGalaxyId() {
        return mGalaxyId;
    }

    public void setmGalaxyId(String mGalaxyId) {
        this.mGalaxyId = mGalaxyId;
    }

    /**
     * A flag held as text, so "Y", "true" and "1" are all distinct values here.
     */
    public String getmISMandatoryNoDue() {
        return mISMandatoryNoDue;
    }

    public void setmISMandatoryNoDue(String mISMandatoryNoDue) {
        this.mISMandatoryNoDue = mISMandatoryNoDue;
    }

    /**
     * mIFromDate and mIToDate form a range separate from mFromDate and mToDate, and their order is
     * not checked.
     */
    public String getmIFromDate() {
        return mIFromDate;
    }

    public void setmIFromDate(String mIFromDate) {
        this.mIFromDate = mIFromDate;
    }

    public String getmIToDate() {
        return mIToDate;
    }

    public void setmIToDate(String mIToDate) {
        this.mIToDate = mIToDate;
    }

    /**
     * Existence marker as a string, null until set.
     */
    public String getmIsExist() {
        return mIsExist;
    }

    public void setmIsExist(String mIsExist) {
        this.mIsExist = mIsExist;
    }

    public String getmSelectApplType() {
        return mSelectApplType;
    }

    public void setmSelectApplType(String mSelectApplType) {
        this.mSelectApplType = mSelectApplType;
    }

    public String getmSearchEmpCode() {
        return mSearchEmpCode;
    }

    public void setmSearchEmpCode(String mSearchEmpCode) {
        this.mSearchEmpCode = mSearchEmpCode;
    }

    /**
     * The Yes side of the absconding pair. Its No counterpart is not cleared when this is set.
     */
    public String getmIsAbscondingYes() {
        return mIsAbscondingYes;
    }

    public void setmIsAbscondingYes(String mIsAbscondingYes) {
        this.mIsAbscondingYes = mIsAbscondingYes;
    }

    public String getmIsAbscondingNo() {
        return mIsAbscondingNo;
    }

    public void setmIsAbscondingNo(String mIsAbscondingNo) {
        this.mIsAbscondingNo = mIsAbscondingNo;
    }

    public String getmFromDate() {
        return mFromDate;
    }

    public void setmFromDate(String mFromDate) {
        this.mFromDate = mFromDate;
    }

    public String getmToDate() {
        return mToDate;
    }

    public void setmToDate(String mToDate) {
        this.mToDate = mToDate;
    }

    /**
     * Text value, not a boolean, even though it sits with the date-range fields.
     */
    public String getmFromAllEmployee() {
        return mFromAllEmployee;
    }

    public void setmFromAllEmployee(String mFromAllEmployee) {
        this.mFromAllEmployee = mFromAllEmployee;
    }

    /**
     * mIsManager and mIsHOD are strings, so role checks depend on the exact text supplied.
     */
    public String getmIsManager() {
        return mIsManager;
    }

    public void setmIsManager(String mIsManager) {
        this.mIsManager = mIsManager;
    }

    public String getmIsHOD() {
        return mIsHOD;
    }

    public void setmIsHOD(String mIsHOD) {
        this.mIsHOD = mIsHOD;
    }

    /**
     * mSelfRequest and mOtherRequest are independent, and either or both may be set.
     */
    public String getmSelfRequest() {
        return mSelfRequest;
    }

    public void setmSelfRequest(String mSelfRequest) {
        this.mSelfRequest = mSelfRequest;
    }

    public String getmOtherRequest() {
        return mOtherRequest;
    }

    public void setmOtherRequest(String mOtherRequest) {
        this.mOtherRequest = mOtherRequest;
    }

    public String getmReviewID() {
        return mReviewID;
    }

    public void setmReviewID(String mReviewID) {
        this.mReviewID = mReviewID;
    }

    public String getmEmpName() {
        return mEmpName;
    }

    public void setmEmpName(String mEmpName) {
        this.mEmpName = mEmpName;
    }

    public String getmBirthDate() {
        return mBirthDate;
    }

    public void setmBirthDate(String mBirthDate) {
        this.mBirthDate = mBirthDate;
    }

    /**
     * mDateOfJoining, mActualDateOfJoining and mJoiningDate are three separate strings.
     */
    public String getmDateOfJoining() {
        return mDateOfJoining;
    }

    public void setmDateOfJoining(String mDateOfJoining) {
        this.mDateOfJoining = mDateOfJoining;
    }

    public String getmActualDateOfJoining() {
        return mActualDateOfJoining;
    }

    public void setmActualDateOfJoining(String mActualDateOfJoining) {
        this.mActualDateOfJoining = mActualDateOfJoining;
    }

    public String getmEmailId() {
        return mEmailId;
    }

    public void setmEmailId(String mEmailId) {
        this.mEmailId = mEmailId;
    }

    public String getmPerEmail() {
        return mPerEmail;
    }

    public void setmPerEmail(String mPerEmail) {
        this.mPerEmail = mPerEmail;
    }

    public String getmGrade() {
        return mGrade;
    }

    public void setmGrade(String mGrade) {
        this.mGrade = mGrade;
    }

    /**
     * Plant HR id and department code are set separately; neither is derived from mPlant.
     */
    public String getmPlantHRId() {
        return mPlantHRId;
    }

    public void setmPlantHRId(String mPlantHRId) {
        this.mPlantHRId = mPlantHRId;
    }

    public String getmPlantHRDeptCode() {
        return mPlantHRDeptCode;
    }

    public void setmPlantHRDeptCode(String mPlantHRDeptCode) {
        this.mPlantHRDeptCode = mPlantHRDeptCode;
    }

    public String getmCategory() {
        return mCategory;
    }

    public void setmCategory(String mCategory) {
        this.mCategory = mCategory;
    }

    public String getmDesignation() {
        return mDesignation;
    }

    public void setmDesignation(String mDesignation) {
        this.mDesignation = mDesignation;
    }

    public String getmDepartment() {
        return mDepartment;
    }

    public void setmDepartment(String mDepartment) {
        this.mDepartment = mDepartment;
    }

    public String getmPlant() {
        return mPlant;
    }

    public void setmPlant(String mPlant) {
        this.mPlant = mPlant;
    }

    public String getmCompCode() {
        return mCompCode;
    }

    public void setmCompCode(String mCompCode) {
        this.mCompCode = mCompCode;
    }

    /**
     * The manager is described by three separate fields (emp code, id, name). Setting one does not
     * fill the others.
     */
    public String getmManagerEmpCode() {
        return mManagerEmpCode;
    }

    public void setmManagerEmpCode(String mManagerEmpCode) {
        this.mManagerEmpCode = mManagerEmpCode;
    }

    public String getmManagerId() {
        return mManagerId;
    }

    public void setmManagerId(String mManagerId) {
        this.mManagerId = mManagerId;
    }

    public String getmManagerName() {
        return mManagerName;
    }

    public void setmManagerName(String mManagerName) {
        this.mManagerName = mManagerName;
    }

    public String getmHODEmpCode() {
        return mHODEmpCode;
    }

    public void setmHODEmpCode(String mHODEmpCode) {
        this.mHODEmpCode = mHODEmpCode;
    }

    public String getmHODName() {
        return mHODName;
    }

    public void setmHODName(String mHODName) {
        this.mHODName = mHODName;
    }

    public String getmHODId() {
        return mHODId;
    }

    public void setmHODId(String mHODId) {
        this.mHODId = mHODId;
    }

    /**
     * The resign date alongside mActualResignDate, mExpectedResignDate and mASperPolicyResignDate,
     * each kept as an independent string.
     */
    public String getmResignDate() {
        return mResignDate;
    }

    public void setmResignDate(String mResignDate) {
        this.mResignDate = mResignDate;
    }

    public String getmActualResignDate() {
        return mActualResignDate;
    }

    public void setmActualResignDate(String mActualResignDate) {
        this.mActualResignDate = mActualResignDate;
    }

    public String getmNoDueStatus() {
        return mNoDueStatus;
    }

    public void setmNoDueStatus(String mNoDueStatus) {
        this.mNoDueStatus = mNoDueStatus;
    }

    public String getmNoticePeriod() {
        return mNoticePeriod;
    }

    public void setmNoticePeriod(String mNoticePeriod) {
        this.mNoticePeriod = mNoticePeriod;
    }

    /**
     * The field name capitalises the S (mASperPolicyResignDate), and the accessor keeps that
     * spelling.
     */
    public String getmASperPolicyResignDate() {
        return mASperPolicyResignDate;
    }

    public void setmASperPolicyResignDate(String mASperPolicyResignDate) {
        this.mASperPolicyResignDate = mASperPolicyResignDate;
    }

    public String getmExpectedResignDate() {
        return mExpectedResignDate;
    }

    public void setmExpectedResignDate(String mExpectedResignDate) {
        this.mExpectedResignDate = mExpectedResignDate;
    }

    public String getmResignationContent() {
        return mResignationContent;
    }

    public void setmResignationContent(String mResignationContent) {
        this.mResignationContent = mResignationContent;
    }

    public String getmFileName() {
        return mFileName;
    }

    public void setmFileName(String mFileName) {
        this.mFileName = mFileName;
    }

    public String getmLastStatus() {
        return mLastStatus;
    }

    public void setmLastStatus(String mLastStatus) {
        this.mLastStatus = mLastStatus;
    }

    /**
     * String next status. The int NextStatus is the separate field read by getNextStatus.
     */
    public String getmNextStatus() {
        return mNextStatus;
    }

    public void setmNextStatus(String mNextStatus) {
        this.mNextStatus = mNextStatus;
    }

    /**
     * mStatus and mDisplayStatus (next getter) are set independently, so a display value is never
     * derived from the raw status here.
     */
    public String getmStatus() {
        return mStatus;
    }

    public void setmStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getmDisplayStatus() {
        return mDisplayStatus;
    }

    public void setmDisplayStatus(String mDisplayStatus) {
        this.mDisplayStatus = mDisplayStatus;
    }

    public String getmSubmitedBy() {
        return mSubmitedBy;
    }

    public void setmSubmitedBy(String mSubmitedBy) {
        this.mSubmitedBy = mSubmitedBy;
    }

    public String getmSubmitedOn() {
        return mSubmitedOn;
    }

    public void setmSubmitedOn(String mSubmitedOn) {
        this.mSubmitedOn = mSubmitedOn;
    }

    /**
     * Sign-off check held as text rather than a boolean.
     */
    public String getmManagerSignoffcheck() {
        return mManagerSignoffcheck;
    }

    public void setmManagerSignoffcheck(String mManagerSignoffcheck) {
        this.mManagerSignoffcheck = mManagerSignoffcheck;
    }

    public String getmManagerExpectedReleivingDate() {
        return mManagerExpectedReleivingDate;
    }

    public void setmManagerExpectedReleivingDate(String mManagerExpectedReleivingDate) {
        this.mManagerExpectedReleivingDate = mManagerExpectedReleivingDate;
    }

    public String getmActualManagerExpectedReleivingDate() {
        return mActualManagerExpectedReleivingDate;
    }

    public void setmActualManagerExpectedReleivingDate(String mActualManagerExpectedReleivingDate) {
        this.mActualManagerExpectedReleivingDate = mActualManagerExpectedReleivingDate;
    }

    public String getmManagerSignoffOn() {
        return mManagerSignoffOn;
    }

    public void setmManagerSignoffOn(String mManagerSignoffOn) {
        this.mManagerSignoffOn = mManagerSignoffOn;
    }

    public String getmManagerComment() {
        return mManagerComment;
    }

    public void setmManagerComment(String mManagerComment) {
        this.mManagerComment = mManagerComment;
    }

    /**
     * HOD final relieving date, independent of mActualHODFinalReleivingDate and mHRReleivingDate.
     */
    public String getmHODFinalReleivingDate() {
        return mHODFinalReleivingDate;
    }

    public void setmHODFinalReleivingDate(String mHODFinalReleivingDate) {
        this.mHODFinalReleivingDate = mHODFinalReleivingDate;
    }

    public String getmActualHODFinalReleivingDate() {
        return mActualHODFinalReleivingDate;
    }

    public void setmActualHODFinalReleivingDate(String mActualHODFinalReleivingDate) {
        this.mActualHODFinalReleivingDate = mActualHODFinalReleivingDate;
    }

    public String getmDataTransferTo() {
        return mDataTransferTo;
    }

    public void setmDataTransferTo(String mDataTransferTo) {
        this.mDataTransferTo = mDataTransferTo;
    }

    public String getmDataTransferToName() {
        return mDataTransferToName;
    }

    public void setmDataTransferToName(String mDataTransferToName) {
        this.mDataTransferToName = mDataTransferToName;
    }

    /**
     * Two redirect targets are kept (mEmailRedirectedTo and mEmailRedirectedTo2), each with its
     * own accessors.
     */
    public String getmEmailRedirectedTo() {
        return mEmailRedirectedTo;
    }

    public void setmEmailRedirectedTo(String mEmailRedirectedTo) {
        this.mEmailRedirectedTo = mEmailRedirectedTo;
    }

    public String getmNewReportingManagerForReportees() {
        return mNewReportingManagerForReportees;
    }

    public void setmNewReportingManagerForReportees(String mNewReportingManagerForReportees) {
        this.mNewReportingManagerForReportees = mNewReportingManagerForReportees;
    }

    public String getmEmailRedirectedTo2() {
        return mEmailRedirectedTo2;
    }

    public void setmEmailRedirectedTo2(String mEmailRedirectedTo2) {
        this.mEmailRedirectedTo2 = mEmailRedirectedTo2;
    }

    public String getmNewReportingManagerForReportees2() {
        return mNewReportingManagerForReportees2;
    }

    public void setmNewReportingManagerForReportees2(String mNewReportingManagerForReportees2) {
        this.mNewReportingManagerForReportees2 = mNewReportingManagerForReportees2;
    }

    public String getmHODSignoff() {
        return mHODSignoff;
    }

    public void setmHODSignoff(String mHODSignoff) {
        this.mHODSignoff = mHODSignoff;
    }

    public String getmHODSignoffOn() {
        return mHODSignoffOn;
    }

    public void setmHODSignoffOn(String mHODSignoffOn) {
        this.mHODSignoffOn = mHODSignoffOn;
    }

    /**
     * Reads mHODComment, not the unprefixed HODComment read by getHODComment.
     */
    public String getmHODComment() {
        return mHODComment;
    }

    public void setmHODComment(String mHODComment) {
        this.mHODComment = mHODComment;
    }

    public String getmSeparationRequestType() {
        return mSeparationRequestType;
    }

    public void setmSeparationRequestType(String mSeparationRequestType) {
        this.mSeparationRequestType = mSeparationRequestType;
    }

    /**
     * The HR relieving and check-out dates are separate strings, and neither is derived from the
     * other.
     */
    public String getmHRDateOfReleving() {
        return mHRDateOfReleving;
    }

    public void setmHRDateOfReleving(String mHRDateOfReleving) {
        this.mHRDateOfReleving = mHRDateOfReleving;
    }

    public String getmHRDateOfCheckOut() {
        return mHRDateOfCheckOut;
    }

    public void setmHRDateOfCheckOut(String mHRDateOfCheckOut) {
        this.mHRDateOfCheckOut = mHRDateOfCheckOut;
    }

    public String getmNotify() {
        return mNotify;
    }

    public void setmNotify(String mNotify) {
        this.mNotify = mNotify;
    }

    public String getmIsInForm() {
        return mIsInForm;
    }

    public void setmIsInForm(String mIsInForm) {
        this.mIsInForm = mIsInForm;
    }

    public String getmHROn() {
        return mHROn;
    }

    public void setmHROn(String mHROn) {
        this.mHROn = mHROn;
    }

    /**
     * mHRComment is distinct from HRComment and mAskHrApprovalHRComment.
     */
    public String getmHRComment() {
        return mHRComment;
    }

    public void setmHRComment(String mHRComment) {
        this.mHRComment = mHRComment;
    }

    /**
     * Left date as text, with no relation to the resign dates enforced here.
     */
    public String getmLeftDate() {
        return mLeftDate;
    }

    public void setmLeftDate(String mLeftDate) {
        this.mLeftDate = mLeftDate;
    }

    /**
     * mPADOn and mPADComment form their own pair, independent of the HR and HOD values.
     */
    public String getmPADOn() {
        return mPADOn;
    }

    public void setmPADOn(String mPADOn) {
        this.mPADOn = mPADOn;
    }

    public String getmPADComment() {
        return mPADComment;
    }

    public void setmPADComment(String mPADComment) {
        this.mPADComment = mPADComment;
    }

    /**
     * The history fields hold who acted at each step as separate strings. Nothing here fills them
     * from mSubmitedBy or the other "By" fields.
     */
    public String getmHistorySubmitedBy() {
        return mHistorySubmitedBy;
    }

    public void setmHistorySubmitedBy(String mHistorySubmitedBy) {
        this.mHistorySubmitedBy = mHistorySubmitedBy;
    }

    public String getmHistoryManagerBy() {
        return mHistoryManagerBy;
    }

    public void setmHistoryManagerBy(String mHistoryManagerBy) {
        this.mHistoryManagerBy = mHistoryManagerBy;
    }

    public String getmHistoryHODBy() {
        return mHistoryHODBy;
    }

    public void setmHistoryHODBy(String mHistoryHODBy) {
        this.mHistoryHODBy = mHistoryHODBy;
    }

    public String getmHistoryHRBy() {
        return mHistoryHRBy;
    }

    public void setmHistoryHRBy(String mHistoryHRBy) {
        this.mHistoryHRBy = mHistoryHRBy;
    }

    public String getmHistoryPADBy() {
        return mHistoryPADBy;
    }

    public void setmHistoryPADBy(String mHistoryPADBy) {
        this.mHistoryPADBy = mHistoryPADBy;
    }

    /**
     * The underscored review id, separate from mReviewID.
     */
    public String getmReview_ID() {
        return mReview_ID;
    }

    public void setmReview_ID(String mReview_ID) {
        this.mReview_ID = mReview_ID;
    }

    public String getmEmployee_Status() {
        return mEmployee_Status;
    }

    public void setmEmployee_Status(String mEmployee_Status) {
        this.mEmployee_Status = mEmployee_Status;
    }

    /**
     * Manager relieving date, one of several relieving-date strings in this class that are not
     * kept in step.
     */
    public String getmManagerReleivingDate() {
        return mManagerReleivingDate;
    }

    public void setmManagerReleivingDate(String mManagerReleivingDate) {
        this.mManagerReleivingDate = mManagerReleivingDate;
    }

    public String getmHRReleivingDate() {
        return mHRReleivingDate;
    }

    public void setmHRReleivingDate(String mHRReleivingDate) {
        this.mHRReleivingDate = mHRReleivingDate;
    }

    /**
     * Reads mEmpCode. EmpCode, mWisherEmpCode, mBdayEmpCode and mSearchEmpCode are other fields
     * with their own getters.
     */
    public String getmEmpCode() {
        return mEmpCode;
    }

    public void setmEmpCode(String mEmpCode) {
        this.mEmpCode = mEmpCode;
    }

    public String getmEmpDepartment() {
        return mEmpDepartment;
    }

    public void setmEmpDepartment(String mEmpDepartment) {
        this.mEmpDepartment = mEmpDepartment;
    }

    /**
     * Supervisor name kept apart from mManagerName.
     */
    public String getmSuperVisorName() {
        return mSuperVisorName;
    }

    public void setmSuperVisorName(String mSuperVisorName) {
        this.mSuperVisorName = mSuperVisorName;
    }

    public String getmPendingFor() {
        return mPendingFor;
    }

    public void setmPendingFor(String mPendingFor) {
        this.mPendingFor = mPendingFor;
    }

    public String getmReviewType() {
        return mReviewType;
    }

    public void setmReviewType(String mReviewType) {
        this.mReviewType = mReviewType;
    }

    /**
     * The m-prefixed pending-for code; the unprefixed PendingForEmpCode is read by
     * getPendingForEmpCode.
     */
    public String getmPendingForEmpCode() {
        return mPendingForEmpCode;
    }

    public void setmPendingForEmpCode(String mPendingForEmpCode) {
        this.mPendingForEmpCode = mPendingForEmpCode;
    }

}
