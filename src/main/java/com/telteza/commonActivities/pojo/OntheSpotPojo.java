/*
 * A mutable data holder that keeps three unrelated groups of request data: a call-log record, an
 * ask-query approval record, and a multi-stage approval and payment record that can optionally
 * carry nominee, pending and applicant details. Each constructor fills exactly one group. Fields
 * outside that group stay null, or 0 for ints, until a setter writes them. Every accessor reads or
 * writes its field directly, with no validation, conversion or copying, so whatever a caller
 * stores is exactly what the next reader gets back. Most flags are Boolean wrappers and can be
 * null.
 */
package com.telteza.commonActivities.pojo;

/**
 * There is no no-argument constructor, so every instance comes from one of the four constructors
 * below and starts with only its own group populated; the setters are the only way to change state
 * afterwards.
 */
public class OntheSpotPojo {
    /**
     * Ask-query approval group: set only by the 20-parameter constructor or by its setters; under
     * the other constructors these stay null and the int request number stays 0.
     */
    private String mAskQueryApprovalStatus;
    /**
     * Held as an int, unlike mRaiseCallLogReqNo, which is a String; a value of 0 cannot be told
     * apart from a request number that was never set.
     */
    private int mAskQueryApprovalReqNo;
    /**
     * The flags use the Boolean wrapper, so each has three states: TRUE, FALSE and null when
     * unset; unboxing a null flag into a primitive boolean throws NullPointerException.
     */
    private Boolean IsAskQueryApprovalSolved;
    private Boolean IsAskQueryApprovalForwarded;
    private Boolean IsAskQueryApprovalNotFeasible;
    /**
     * The Yes, No and TBD flags are independent fields; nothing in this class keeps at most one of
     * them TRUE, so any such rule lives outside it.
     */
    private Boolean IsAskQueryApprovalPayrollInputYes;
    private Boolean IsAskQueryApprovalPayrollInputNo;
    private Boolean IsAskQueryApprovalPayrollInputTBD;
    /**
     * The payroll month and the By and On values are free text; no format is parsed or checked
     * here.
     */
    private String mAskQueryApprovalPayrollMonth;
    private String mAskQueryApprovalHRComment;
    private String mAskQueryApprovalHRBy;
    private String mAskQueryApprovalHROn;
    /**
     * These IR-prefixed values and the Resolved flag are stored apart from the HR-stage values
     * above; writing one set leaves the other unchanged.
     */
    private Boolean IsAskQueryApprovalResolved;
    private Boolean IsAskQueryApprovalIRNotFeasible;
    private Boolean IsAskQueryApprovalIRPayrollInputYes;
    private Boolean IsAskQueryApprovalIRPayrollInputNo;
    private String mAskQueryApprovalIRPayrollMonth;
    private String mAskQueryApprovalIRComment;
    private String mAskQueryApprovalIROn;
    private String mAskQueryApprovalIRBy;

    /**
     * Call-log group: set only by the 12-parameter constructor or by its setters; here the request
     * number is text rather than an int.
     */
    private String mRaiseCallLogReqNo;
    private String mRaiseCallLogStatus;
    /**
     * Wrapper flags, null until set, so callers that branch on them need a null check or a
     * comparison against Boolean.TRUE.
     */
    private Boolean mRaiseCallLogHRIsResolved;
    private Boolean mRaiseCallLogHRIsForwarded;
    private Boolean mRaiseCallLogReqITIsResolved;
    private Boolean mRaiseCallLogRNotFeasible;
    private String mRaiseCallLogITComment;
    private String mRaiseCallLogHRComment;
    /**
     * Completion and approval times are kept as the strings passed in; nothing converts or orders
     * them.
     */
    private String mRaiseCallLogCompleteOn;
    private String mRaiseCallLogCompleteBy;
    private String mRaiseCallLogApproveOn;
    private String mRaiseCallLogApproveBy;


    /**
     * Approval record group: filled by both the 32-parameter and the 45-parameter constructors;
     * under the first two constructors these stay null or 0.
     */
    private String EmpCode;
    /**
     * Amount and AmountPaid are Strings, so no arithmetic or comparison happens here; a value such
     * as "1500.00" is stored exactly as given, and any parsing falls to the reader.
     */
    private String Amount;
    private String Description;
    private String Role;
    /**
     * Two int status codes stored exactly as passed; the class never relates them or checks their
     * range, and both stay 0 when the object comes from the call-log or ask-query constructor.
     */
    private int LastStatus;
    private int NextStatus;
    /**
     * Each of the HOD, Manager2, FAA and HR stages has an Approve flag, a Reject flag, and
     * comment, By and On texts; nothing ties the two flags together, so both can be TRUE, or both
     * null, at once.
     */
    private Boolean HODApprove;
    private Boolean HODReject;
    private String HODComment;
    private String HODBy;
    private String HODOn;
    private Boolean Manager2Approve;
    private Boolean Manager2Reject;
    private String Manager2Comment;
    private String Manager2By;
    private String Manager2On;
    private Boolean FAAApprove;
    private Boolean FAAReject;
    private String FAAComment;
    private String FAABy;
    private String FAAOn;
    private Boolean HRApprove;
    private Boolean HRReject;
    private String HRComment;
    private String HRBy;
    private String HROn;
    /**
     * The Finance stage has only comment, By and On texts; unlike the stages above, it carries no
     * approve or reject flag.
     */
    private String FinanceComment;
    private String FinanceBy;
    private String FinanceOn;
    /**
     * The payment date is held as text rather than as a date type, so its format is whatever the
     * caller supplied.
     */
    private String PaymentDate;
    private String AmountPaid;
    /**
     * Int identifier of the approval record; it is 0 when the object came from the call-log or
     * ask-query constructor.
     */
    private int ReqId;
    /**
     * The nominee, pending and applicant fields from here on are set only by the 45-parameter
     * constructor or by their setters; the 32-parameter constructor leaves them null.
     */
    private String NomineeEmpName;
    private String NomineeEmpCode;
    private String NomineeGrade;
    private String NomineeDepartment;
    private String Month_of_EOM;
    private String NomineeDesignation;
    private String Designation;
    private String PendingFor;
    /**
     * This Status text is separate from the int LastStatus and NextStatus and from the
     * group-specific status strings; the class keeps no link among them.
     */
    private String Status;
    private String PendingForEmpCode;
    private String Appln_Type;
    private String EmpName;
    private String Department;

    /**
     * Builds a call-log record by assigning the 12 arguments to the matching call-log fields and
     * nothing else. Several parameters in a row share a type, so swapping two arguments, such as
     * the two HR flags, still compiles and stores each value in the wrong field.
     */
    public OntheSpotPojo(String mRaiseCallLogReqNo, String mRaiseCallLogStatus, Boolean mRaiseCallLogHRIsResolved,
                         Boolean mRaiseCallLogHRIsForwarded, Boolean mRaiseCallLogReqITIsResolved,
                         Boolean mRaiseCallLogRNotFeasible, String mRaiseCallLogITComment,
                         String mRaiseCallLogHRComment, String mRaiseCallLogCompleteOn,
                         String mRaiseCallLogCompleteBy, String mRaiseCallLogApproveOn,
                         String mRaiseCallLogApproveBy ) {
        this.mRaiseCallLogReqNo = mRaiseCallLogReqNo;
        this.mRaiseCallLogStatus = mRaiseCallLogStatus;
        this.mRaiseCallLogHRIsResolved = mRaiseCallLogHRIsResolved;
        this.mRaiseCallLogHRIsForwarded = mRaiseCallLogHRIsForwarded;
        this.mRaiseCallLogReqITIsResolved = mRaiseCallLogReqITIsResolved;
        this.mRaiseCallLogRNotFeasible = mRaiseCallLogRNotFeasible;
        this.mRaiseCallLogITComment = mRaiseCallLogITComment;
        this.mRaiseCallLogHRComment = mRaiseCallLogHRComment;
        this.mRaiseCallLogCompleteOn = mRaiseCallLogCompleteOn;
        this.mRaiseCallLogCompleteBy = mRaiseCallLogCompleteBy;
        this.mRaiseCallLogApproveOn = mRaiseCallLogApproveOn;
        this.mRaiseCallLogApproveBy = mRaiseCallLogApproveBy;
    }

    /**
     * Builds an ask-query approval record. Overloads are told apart by parameter count and types,
     * so this 20-parameter form never clashes with the 12-parameter one. Arguments must follow the
     * declared order exactly, because adjacent Boolean and String parameters cannot catch a swap.
     */
    public OntheSpotPojo(String mAskQueryApprovalStatus, int mAskQueryApprovalReqNo,
                         Boolean askQueryApprovalSolved, Boolean askQueryApprovalForwarded,
                         Boolean askQueryApprovalNotFeasible,
                         Boolean askQueryApprovalPayrollInputYes,
                         Boolean askQueryApprovalPayrollInputNo,
                         Boolean askQueryApprovalPayrollInputTBD,
                         String mAskQueryApprovalPayrollMonth, String mAskQueryApprovalHRComment,
                         String mAskQueryApprovalHRBy, String mAskQueryApprovalHROn,
                         Boolean askQueryApprovalResolved, Boolean askQueryApprovalIRNotFeasible,
                         Boolean askQueryApprovalIRPayrollInputYes,
                         Boolean askQueryApprovalIRPayrollInputNo,
                         String mAskQueryApprovalIRPayrollMonth,
                         String mAskQueryApprovalIRComment, String mAskQueryApprovalIROn,
                         String mAskQueryApprovalIRBy) {
        this.mAskQueryApprovalStatus = mAskQueryApprovalStatus;
        this.mAskQueryApprovalReqNo = mAskQueryApprovalReqNo;
        // The parameters lack the Is prefix, so these bare names refer to the fields without
        // needing a this qualifier.
        IsAskQueryApprovalSolved = askQueryApprovalSolved;
        IsAskQueryApprovalForwarded = askQueryApprovalForwarded;
        IsAskQueryApprovalNotFeasible = askQueryApprovalNotFeasible;
        IsAskQueryApprovalPayrollInputYes = askQueryApprovalPayrollInputYes;
        IsAskQueryApprovalPayrollInputNo = askQueryApprovalPayrollInputNo;
        IsAskQueryApprovalPayrollInputTBD = askQueryApprovalPayrollInputTBD;
        this.mAskQueryApprovalPayrollMonth = mAskQueryApprovalPayrollMonth;
        this.mAskQueryApprovalHRComment = mAskQueryApprovalHRComment;
        this.mAskQueryApprovalHRBy = mAskQueryApprovalHRBy;
        this.mAskQueryApprovalHROn = mAskQueryApprovalHROn;
        IsAskQueryApprovalResolved = askQueryApprovalResolved;
        IsAskQueryApprovalIRNotFeasible = askQueryApprovalIRNotFeasible;
        IsAskQueryApprovalIRPayrollInputYes = askQueryApprovalIRPayrollInputYes;
        IsAskQueryApprovalIRPayrollInputNo = askQueryApprovalIRPayrollInputNo;
        this.mAskQueryApprovalIRPayrollMonth = mAskQueryApprovalIRPayrollMonth;
        this.mAskQueryApprovalIRComment = mAskQueryApprovalIRComment;
        this.mAskQueryApprovalIROn = mAskQueryApprovalIROn;
        this.mAskQueryApprovalIRBy = mAskQueryApprovalIRBy;
    }

    /**
     * Builds an approval record without nominee, pending or applicant details; those fields remain
     * null until their setters run.
     */
    public OntheSpotPojo(String EmpCode, String Amount, String Description, String Role, int LastStatus, int NextStatus, Boolean HODApprove,
                         Boolean HODReject, String HODComment, String HODBy, String HODOn, Boolean Manager2Approve, Boolean Manager2Reject,
                         String Manager2Comment, String Manager2By, String Manager2On, Boolean FAAApprove,
                         Boolean FAAReject, String FAAComment, String FAABy, String FAAOn,
                         Boolean HRApprove, Boolean HRReject, String HRComment, String HRBy,
                         String HROn, String FinanceComment, String FinanceBy, String FinanceOn,
                         String PaymentDate, String AmountPaid, int ReqId) {
        this.EmpCode = EmpCode;
        this.Amount = Amount;
        this.Description = Description;
        this.Role = Role;
        this.LastStatus = LastStatus;
        this.NextStatus = NextStatus;
        this.HODApprove = HODApprove;
        this.HODReject = HODReject;
        this.HODComment = HODComment;
        this.HODBy = HODBy;
        this.HODOn = HODOn;
        this.Manager2Approve = Manager2Approve;
        this.Manager2Reject = Manager2Reject;
        this.Manager2Comment = Manager2Comment;
        this.Manager2By = Manager2By;
        this.Manager2On = Manager2On;
        this.FAAApprove = FAAApprove;
        this.FAAReject = FAAReject;
        this.FAAComment = FAAComment;
        this.FAABy = FAABy;
        this.FAAOn = FAAOn;
        this.HRApprove = HRApprove;
        this.HRReject = HRReject;
        this.HRComment = HRComment;
        this.HRBy = HRBy;
        this.HROn = HROn;
        this.FinanceComment = FinanceComment;
        this.FinanceBy = FinanceBy;
        this.FinanceOn = FinanceOn;
        this.PaymentDate = PaymentDate;
        this.AmountPaid = AmountPaid;
        this.ReqId = ReqId;
    }

    /**
     * Takes the same leading parameters as the 32-parameter form, in the same order, followed by
     * 13 nominee, pending and applicant values. The first assignments repeat the shorter
     * constructor's body instead of calling it, so a field added to one constructor must be added
     * to the other by hand.
     */
    public OntheSpotPojo(String EmpCode, String Amount, String Description, String Role, int LastStatus, int NextStatus, Boolean HODApprove,
                         Boolean HODReject, String HODComment, String HODBy, String HODOn, Boolean Manager2Approve, Boolean Manager2Reject,
                         String Manager2Comment, String Manager2By, String Manager2On, Boolean FAAApprove,
                         Boolean FAAReject, String FAAComment, String FAABy, String FAAOn,
                         Boolean HRApprove, Boolean HRReject, String HRComment, String HRBy,
                         String HROn, String FinanceComment, String FinanceBy, String FinanceOn,
                         String PaymentDate, String AmountPaid, int ReqId,
                         String NomineeEmpName, String NomineeEmpCode, String NomineeGrade, String NomineeDepartment,
                         String Month_of_EOM, String NomineeDesignation, String Designation,
                         String PendingFor, String Status, String PendingForEmpCode,
                         String Appln_Type, String EmpName, String Department) {
        this.EmpCode = EmpCode;
        this.Amount = Amount;
        this.Description = Description;
        this.Role = Role;
        this.LastStatus = LastStatus;
        this.NextStatus = NextStatus;
        this.HODApprove = HODApprove;
        this.HODReject = HODReject;
        this.HODComment = HODComment;
        this.HODBy = HODBy;
        this.HODOn = HODOn;
        this.Manager2Approve = Manager2Approve;
        this.Manager2Reject = Manager2Reject;
        this.Manager2Comment = Manager2Comment;
        this.Manager2By = Manager2By;
        this.Manager2On = Manager2On;
        this.FAAApprove = FAAApprove;
        this.FAAReject = FAAReject;
        this.FAAComment = FAAComment;
        this.FAABy = FAABy;
        this.FAAOn = FAAOn;
        this.HRApprove = HRApprove;
        this.HRReject = HRReject;
        this.HRComment = HRComment;
        this.HRBy = HRBy;
        this.HROn = HROn;
        this.FinanceComment = FinanceComment;
        this.FinanceBy = FinanceBy;
        this.FinanceOn = FinanceOn;
        this.PaymentDate = PaymentDate;
        this.AmountPaid = AmountPaid;
        this.ReqId = ReqId;
        // The extra values begin here; every assignment above matches the shorter constructor line
        // for line.
        this.NomineeEmpName = NomineeEmpName;
        this.NomineeEmpCode = NomineeEmpCode;
        this.NomineeGrade = NomineeGrade;
        this.NomineeDepartment = NomineeDepartment;
        this.Month_of_EOM = Month_of_EOM;
        this.NomineeDesignation = NomineeDesignation;
        this.Designation = Designation;
        this.PendingFor = PendingFor;
        this.Status = Status;
        this.PendingForEmpCode = PendingForEmpCode;
        this.Appln_Type = Appln_Type;
        this.EmpName = EmpName;
        this.Department = Department;
    }

    /**
     * Accessors read and write fields directly: nothing is copied or null-checked, so a setter
     * accepts null and a getter may return it.
     */
    public String getEmpCode() {
        return EmpCode;
    }

    public void setEmpCode(String empCode) {
        EmpCode = empCode;
    }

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
     * Returns 0 when the object was built by a constructor that does not set this field and no
     * setter has run since.
     */
    public int getLastStatus() {
        return LastStatus;
    }

    public void setLastStatus(int lastStatus) {
        LastStatus = lastStatus;
    }

    public int getNextStatus() {
        return NextStatus;
    }

    public void setNextStatus(int nextStatus) {
        NextStatus = nextStatus;
    }

    /**
     * Returns the wrapper unchanged, so the result can be null; getHODApprove further down reads
     * the same field.
     */
    public Boolean isHODApprove() {
        return HODApprove;
    }

    public void setHODApprove(Boolean HODApprove) {
        this.HODApprove = HODApprove;
    }

    /**
     * Like the approve flag, this can be null, and getHODReject returns the same value.
     */
    public Boolean isHODReject() {
        return HODReject;
    }

    public void setHODReject(Boolean HODReject) {
        this.HODReject = HODReject;
    }

    public String getHODComment() {
        return HODComment;
    }

    public void setHODComment(String HODComment) {
        this.HODComment = HODComment;
    }

    public String getHODBy() {
        return HODBy;
    }

    public void setHODBy(String HODBy) {
        this.HODBy = HODBy;
    }

    public String getHODOn() {
        return HODOn;
    }

    public void setHODOn(String HODOn) {
        this.HODOn = HODOn;
    }

    /**
     * Each stage flag has both an is-form and a get-form getter; both read one field, so a setter
     * call is seen through either name.
     */
    public Boolean isManager2Approve() {
        return Manager2Approve;
    }

    public void setManager2Approve(Boolean manager2Approve) {
        Manager2Approve = manager2Approve;
    }

    public Boolean isManager2Reject() {
        return Manager2Reject;
    }

    public void setManager2Reject(Boolean manager2Reject) {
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

    public Boolean isFAAApprove() {
        return FAAApprove;
    }

    public void setFAAApprove(Boolean FAAApprove) {
        this.FAAApprove = FAAApprove;
    }

    public Boolean isFAAReject() {
        return FAAReject;
    }

    public void setFAAReject(Boolean FAAReject) {
        this.FAAReject = FAAReject;
    }

    public String getFAAComment() {
        return FAAComment;
    }

    public void setFAAComment(String FAAComment) {
        this.FAAComment = FAAComment;
    }

    public String getFAABy() {
        return FAABy;
    }

    public void setFAABy(String FAABy) {
        this.FAABy = FAABy;
    }

    public String getFAAOn() {
        return FAAOn;
    }

    public void setFAAOn(String FAAOn) {
        this.FAAOn = FAAOn;
    }

    /**
     * The HR flags follow the same pattern: both getter names share one field, and either may
     * return null.
     */
    public Boolean isHRApprove() {
        return HRApprove;
    }

    public void setHRApprove(Boolean HRApprove) {
        this.HRApprove = HRApprove;
    }

    public Boolean isHRReject() {
        return HRReject;
    }

    public void setHRReject(Boolean HRReject) {
        this.HRReject = HRReject;
    }

    public String getHRComment() {
        return HRComment;
    }

    public void setHRComment(String HRComment) {
        this.HRComment = HRComment;
    }

    public String getHRBy() {
        return HRBy;
    }

    public void setHRBy(String HRBy) {
        this.HRBy = HRBy;
    }

    public String getHROn() {
        return HROn;
    }

    public void setHROn(String HROn) {
        this.HROn = HROn;
    }

    /**
     * The Finance accessors cover only text fields, matching the missing flag fields for that
     * stage.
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

    /**
     * Returns the stored string as is; callers that need a date must parse it themselves.
     */
    public String getPaymentDate() {
        return PaymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        PaymentDate = paymentDate;
    }

    public String getAmountPaid() {
        return AmountPaid;
    }

    public void setAmountPaid(String amountPaid) {
        AmountPaid = amountPaid;
    }

    /**
     * Returns 0 for objects built by the first two constructors, unless this setter has been
     * called.
     */
    public int getReqId() {
        return ReqId;
    }

    public void setReqId(int reqId) {
        ReqId = reqId;
    }

    /**
     * These get-prefixed getters duplicate the is-prefixed ones above, field for field, and return
     * the same Boolean wrappers, null included.
     */
    public Boolean getHODApprove() {
        return HODApprove;
    }

    public Boolean getHODReject() {
        return HODReject;
    }

    public Boolean getManager2Approve() {
        return Manager2Approve;
    }

    public Boolean getManager2Reject() {
        return Manager2Reject;
    }

    public Boolean getFAAApprove() {
        return FAAApprove;
    }

    public Boolean getFAAReject() {
        return FAAReject;
    }

    public Boolean getHRApprove() {
        return HRApprove;
    }

    public Boolean getHRReject() {
        return HRReject;
    }

    /**
     * The nominee accessors return null unless the 45-parameter constructor or the matching setter
     * supplied a value.
     */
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
     * The accessor names keep the field's underscores, as in getMonth_of_EOM and getAppln_Type
     * below.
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

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public String getPendingFor() {
        return PendingFor;
    }

    public void setPendingFor(String pendingFor) {
        PendingFor = pendingFor;
    }

    /**
     * This String status does not depend on getLastStatus or getNextStatus; setting one does not
     * change the others.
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

    public String getAppln_Type() {
        return Appln_Type;
    }

    public void setAppln_Type(String appln_Type) {
        Appln_Type = appln_Type;
    }

    public String getEmpName() {
        return EmpName;
    }

    public void setEmpName(String empName) {
        EmpName = empName;
    }

    public String getDepartment() {
        return Department;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    /**
     * The ask-query accessors keep the m prefix in their names (getm...), while the Boolean ones
     * drop the Is prefix, so getAskQueryApprovalSolved reads IsAskQueryApprovalSolved.
     */
    public String getmAskQueryApprovalStatus() {
        return mAskQueryApprovalStatus;
    }

    public void setmAskQueryApprovalStatus(String mAskQueryApprovalStatus) {
        this.mAskQueryApprovalStatus = mAskQueryApprovalStatus;
    }

    /**
     * Returns 0 when the object was not built by the ask-query constructor and no setter has run.
     */
    public int getmAskQueryApprovalReqNo() {
        return mAskQueryApprovalReqNo;
    }

    public void setmAskQueryApprovalReqNo(int mAskQueryApprovalReqNo) {
        this.mAskQueryApprovalReqNo = mAskQueryApprovalReqNo;
    }

    /**
     * Returns null for objects from any other constructor until the setter below writes a value.
     */
    public Boolean getAskQueryApprovalSolved() {
        return IsAskQueryApprovalSolved;
    }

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

    /**
     * The TBD flag is read and written on its own, with no effect on the Yes and No flags.
     */
    public Boolean getAskQueryApprovalPayrollInputTBD() {
        return IsAskQueryApprovalPayrollInputTBD;
    }

    public void setAskQueryApprovalPayrollInputTBD(Boolean askQueryApprovalPayrollInputTBD) {
        IsAskQueryApprovalPayrollInputTBD = askQueryApprovalPayrollInputTBD;
    }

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
     * Resolved is a separate field from Solved above; setting one leaves the other as it was.
     */
    public Boolean getAskQueryApprovalResolved() {
        return IsAskQueryApprovalResolved;
    }

    public void setAskQueryApprovalResolved(Boolean askQueryApprovalResolved) {
        IsAskQueryApprovalResolved = askQueryApprovalResolved;
    }

    /**
     * The IR-prefixed accessors work on their own fields, so values written here never show
     * through the HR-stage getters.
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
     * The call-log accessors keep the full m-prefixed field name, including the Is inside names
     * such as getmRaiseCallLogHRIsResolved.
     */
    public String getmRaiseCallLogReqNo() {
        return mRaiseCallLogReqNo;
    }

    public void setmRaiseCallLogReqNo(String mRaiseCallLogReqNo) {
        this.mRaiseCallLogReqNo = mRaiseCallLogReqNo;
    }

    public String getmRaiseCallLogStatus() {
        return mRaiseCallLogStatus;
    }

    public void setmRaiseCallLogStatus(String mRaiseCallLogStatus) {
        this.mRaiseCallLogStatus = mRaiseCallLogStatus;
    }

    /**
     * Can return null, because the call-log flags are wrappers and only the call-log constructor
     * or these setters fill them.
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

    public Boolean getmRaiseCallLogRNotFeasible() {
        return mRaiseCallLogRNotFeasible;
    }

    public void setmRaiseCallLogRNotFeasible(Boolean mRaiseCallLogRNotFeasible) {
        this.mRaiseCallLogRNotFeasible = mRaiseCallLogRNotFeasible;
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
     * Completion and approval times come back as the stored text, with no parsing or ordering.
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

    /**
     * Like every setter in the class, this overwrites the field without any check, and accepts
     * null.
     */
    public void setmRaiseCallLogApproveBy(String mRaiseCallLogApproveBy) {
        this.mRaiseCallLogApproveBy = mRaiseCallLogApproveBy;
    }
}
