/*
 * Holds the server endpoint addresses and the key names that the app's network code shares, all as
 * constants on one interface. Most endpoints are built by joining strings onto BASE_PATH, or onto
 * LOGINPATH, which is BASE_PATH plus "api/". Moving the server therefore means editing BASE_PATH
 * alone, apart from the policy viewer strings and LOCALHOSTPATH, which stand on their own. Many
 * URLs end in "?Param=" and expect the caller to append a value, then add further pairs with
 * COMMON_AND and COMMON_EQUALSTO. The later fields are plain key strings for maps, headers and
 * JSON bodies. Every field except PACKAGE_NAME is a compile-time constant and is inlined into
 * callers; PACKAGE_NAME is computed when the interface is initialized.
 */
package com.telteza.commonActivities.Interface;

import com.telteza.commonActivities.application.App;

public interface WebServices {

    /** =========================================== URLs ===========================*/

      public static final String BASE_PATH = "https://hr-portal.example:8051/";



    /** Login Web Services Path*/
    public static final String LOGINPATH = BASE_PATH+"api/";//LOGINPATH
    /**
     * Ends with a slash, so a caller only appends the image file name, for example IMAGEPATH +
     * "x.jpg" gives BASE_PATH + "Imagesss/EmpImages/x.jpg".
     */
    public static final String IMAGEPATH = BASE_PATH+"Imagesss/EmpImages/";

    /** Image uPload and download file path */
    public static final String FESTIVALIMAGES = BASE_PATH+"UploadedFiles/FestivalImages/festival.gif";
    /**
     * This and FESTIVALIMAGES point at complete files, so they are used as they stand, with
     * nothing appended.
     */
    public static final String REFERRALIMAGE = BASE_PATH+"UploadedFiles/FestivalImages/referralimage.gif";


     /** Download the request files & eSuggestion */
     public static final String DOWANLOADREQUESTFILES = BASE_PATH+"UploadedFiles/";
    /** Download the queries files */
    public static final String DOWANLOADASKQUERIESFILES = BASE_PATH+"UploadedFiles/Queries";
    /** Download the eSuggestion files */
    public static final String DOWANLOADESUGGESTIONFILES = BASE_PATH+"UploadedFiles/eSuggestions";
    /** Download the suggestion files */
    public static final String DOWANLOADGIVEUSSUGEESTIONFILES = BASE_PATH+"UploadedFiles/Suggestions";
    /** Download the call log files */
    public static final String DOWANLOADRAISECALLLOGFILES = BASE_PATH+"UploadedFiles/CallLogs/";

    /** HR policy viewer */
    public static final String JAIPURHRPOLICY = "http://policy-viewer.example:7055/ViewerJS3U/web/viewer.html";
    /**
     * Neither policy viewer address builds on BASE_PATH, so changing BASE_PATH leaves both
     * unchanged.
     */
    public static final String PUNEHRPOLICY = "http://203.0.113.66:7055/ViewerJS3/web/viewer.html";





    /** ================File download==========================*/
    public static final String FILE_BASE_URL = BASE_PATH;
    /**
     * FILE_BASE_URL and TEST_FILE_BASE_URL hold the same value as BASE_PATH, so choosing one over
     * the other changes nothing while BASE_PATH stays as it is.
     */
    public static final String TEST_FILE_BASE_URL = BASE_PATH;
    /**
     * The fileName value already starts with "UploadedFiles/", so the caller appends only the rest
     * of the relative path. Example: DOWNLOADFILE + "a.pdf" asks for UploadedFiles/a.pdf.
     */
    public static final String DOWNLOADFILE = FILE_BASE_URL + "api/AskHRAPI/DownloadFile?fileName=UploadedFiles/";


    /**
     * Sits under the eSeparation folder at the server root rather than under "api/", so it is a
     * direct file path, not an API call.
     */
    public static final String DOWNLOADESEPERATIONFILE = BASE_PATH+"eSeparation/UploadedFiles/";




    /** File upload  */
    public static final String FILE_UPLOAD_URL = BASE_PATH+"api/AskHRAPI/UploadFile";


    /** ===================================================== Authentication urls ======================================*/
    public static final String URL_USERLOGIN = LOGINPATH+ "AccountsAPI/CheckMobileNo";
    /**
     * This login URL, the CheckMobileNo one above and the nonGalaxy one below end without "?", so
     * any parameters added to them must start with "?", not COMMON_AND.
     */
    public static final String URL_GALAXYUSERLOGIN = LOGINPATH+ "AccountsAPI/loginpro";
    public static final String URL_NOGALAXYUSERLOGIN = LOGINPATH+ "AccountsAPI/nonGalaxylogin";
    /**
     * The caller appends the mobile value, and any other pairs (for example the OTP key below)
     * with COMMON_AND. Resolves to BASE_PATH + "api/AccountsAPI/VerifyOTP?Mobile=" + value.
     */
    public static final String URL_VERIFYOTP = LOGINPATH+ "AccountsAPI/VerifyOTP?Mobile=";
    /**
     * Like every "?empcode=" URL here, the employee code is appended directly; nothing in this
     * interface URL-encodes it.
     */
    public static final String URL_NOTIFICATIONCOUNT = LOGINPATH+ "AskHRAPI/NotificationCount?empcode=";
    /**
     * Takes no query string.
     */
    public static final String URL_GETAPPLICATIONLIST = LOGINPATH+ "AskHRAPI/ApplicationList";



    /** Token url */
    public static final String GETTOKEN_URL =  BASE_PATH+ "token";

    /** Here are all the inernal and common options url's */
    public static final String COMMONFORVERSIONANDSEARCH = BASE_PATH+ "api/empInfo/";

    /**
     * Lives under "api/Email/" rather than the AskHRAPI controller that most of the other
     * endpoints here use.
     */
    public static final String URL_SHAREPOSITION = LOGINPATH+ "Email/sendEmail?ToEmail=";


    /** common to provide and AND adn EQUAL sign */
    public static final String COMMON_AND = "&";
    /**
     * Joins a key to its value. Example: URL_DROPCV + name + COMMON_AND + MOBILENUMBER +
     * COMMON_EQUALSTO + number. Values containing "&", "=" or spaces must be encoded first, or the
     * query string splits in the wrong places.
     */
    public static final String COMMON_EQUALSTO = "=";







    /** Here using the file Upload Web Service */
    public static final String URL_DROPCV = LOGINPATH+ "AskHRAPI/SubmitDropCV?Name=";
    /**
     * This and the handbook URL below are fixed lookups with no query string.
     */
    public static final String URL_GETBANKNAMELIST = LOGINPATH+ "AskHRAPI/GetBankList";

    public static final String URL_GETPDFLINK = LOGINPATH+ "AskHRAPI/GetEmployeeHandbook";


    /** Give eSuggeston rest url's */
    public static final String URL_GETDEPARTMENTLIST = LOGINPATH+ "AskHRAPI/GetDepartmentList?empcode=";
    /**
     * Checks the status of the employee's own eSuggestions; the submit URL below starts its query
     * with SuggestionType, so the remaining fields follow as "&key=value" pairs.
     */
    public static final String URL_ESUGGESTIONSTATUS = LOGINPATH+ "AskHRAPI/GeteSuggestionCheckStatus?empcode=";
    public static final String URL_SUBMITESUGGESTION = LOGINPATH+ "AskHRAPI/SubmiteSuggestion?SuggestionType=";


    /** Here are all the Ask For Queries urls */
    public static final String URL_NEWQUEYREQUEST = LOGINPATH+ "AskHRAPI/SubmitQuery?Category=";
    /**
     * The self list returns the caller's own queries, while GetQueryList on the next line serves
     * the approver's view; both take the employee code.
     */
    public static final String URL_ASKQUERIESSTATUS = LOGINPATH+ "AskHRAPI/GetQueriesSelfList?empcode=";
    public static final String URL_GETQUERYAPPROVALLIST = LOGINPATH+ "AskHRAPI/GetQueryList?empcode=";
    /**
     * Takes its payload as a single "model" query value, so the caller must serialize and encode
     * the whole object before appending it.
     */
    public static final String URL_ASKQUERIESAPPROVAL = LOGINPATH+ "AskHRAPI/UpdateQuery?model=";




    /** Here are the all the Ask For Request urls */
    public static final String URL_SENDBOOKREQUEST = LOGINPATH+ "AskHRAPI/SubmitLibrary?listbook=";
    /**
     * Each Submit URL in this block names the first query key in the string itself; the caller
     * appends that value first and every later field with COMMON_AND.
     */
    public static final String URL_SENDDATAREQUEST = LOGINPATH+ "AskHRAPI/SubmitDataCard?Type=";
    public static final String URL_SENDICARDREQUEST = LOGINPATH+ "AskHRAPI/SubmitICard?reason=";
    public static final String URL_SENDEDUCATIONALREQUEST = LOGINPATH+ "AskHRAPI/SubmitEducationalQualification?Type=";
    public static final String URL_SENDEMPLOYEELETTERREQUEST = LOGINPATH+ "AskHRAPI/SubmitEmploymentLetter?PerEmail=";
    /**
     * The request number comes first in the query, so it must already be known when bank details
     * are updated.
     */
    public static final String URL_UPDATEBNAKDETAILSREQUEST = LOGINPATH+ "AskHRAPI/UpdateBankDetailsRequest?ReqNo=";
    public static final String URL_SALARYADVANCEREQUEST = LOGINPATH+ "AskHRAPI/SubmitSalaryAdvance?EmpStatus=";

    /**
     * The first key is vpfcontrirange, so the contribution range is appended before any other
     * field.
     */
    public static final String URL_SUBMITVPFREQUEST = LOGINPATH+ "AskHRAPI/SubmitVPF?vpfcontrirange=";
    public static final String URL_COMPANYLOANREQUEST = LOGINPATH+ "AskHRAPI/SubmitCompanyLoan?EmpStatus=";





    public static final String URL_SENDSTTAIONARYREQUEST = LOGINPATH+ "AskHRAPI/SubmitStationary?Type=";
    /**
     * The stationery type list takes no parameters.
     */
    public static final String URL_GETSTTAIONARYTYPE = LOGINPATH+ "AskHRAPI/GetStationaryList";

    public static final String URL_SENDVISITINGCARDREQUEST = LOGINPATH+ "AskHRAPI/SubmitVisitingCard?Type=";

    public static final String URL_SENDSAFETYSHOESAPPRONREQUEST = LOGINPATH+ "AskHRAPI/SubmitSafetyShoes?reasonfor=";


    /**
     * Lists the employee's own AskHR requests, separate from the approver list further down.
     */
    public static final String URL_ASKHRSTATUS = LOGINPATH+ "AskHRAPI/GetRequestSelfList?empcode=";



    /** get enlisted ask hr approval */
    public static final String URL_GETASKHRAPPROVALLIST = LOGINPATH+ "AskHRAPI/GetRequestList?empcode=";
    /**
     * Each Update URL in this block takes the request number first, matching the REQNUMBER key
     * "ReqNo" defined later.
     */
    public static final String URL_SUBMITSTATIONARYAPPROVAL = LOGINPATH+ "AskHRAPI/UpdateStationary?ReqNo=";
    public static final String URL_SUBMITSUGGESTIONAPPROVAL = LOGINPATH+ "AskHRAPI/UpdateSuggestion?ReqNo=";
    public static final String URL_SUBMITEMPLOYEMENTLETTERAPPRVAL = LOGINPATH+ "AskHRAPI/UpdateEmploymentLetter?ReqNo=";
    public static final String URL_SUBMITUPDATEEDUCATIONAPPRVAL = LOGINPATH+ "AskHRAPI/UpdateEducation?ReqNo=";
    public static final String URL_SUBMITVISITINGCARDAPPRVAL = LOGINPATH+ "AskHRAPI/UpdateVisitingCard?ReqNo=";
    public static final String URL_SUBMITICARDAPPRVAL = LOGINPATH+ "AskHRAPI/UpdateICard?ReqNo=";
    public static final String URL_SUBMITSAFETYSHOESAPPRVAL = LOGINPATH+ "AskHRAPI/UpdateSafetyShoes?ReqNo=";
    public static final String URL_SUBMITLIBRARYAPPRVAL = LOGINPATH+ "AskHRAPI/UpdateLibrary?ReqNo=";
    /**
     * The SIM and data card approval uses the UpdateDataCard endpoint, which is the update side of
     * the SubmitDataCard URL above.
     */
    public static final String URL_SUBMITSIMANDDATACARDAPPRVAL = LOGINPATH+ "AskHRAPI/UpdateDataCard?ReqNo=";







    /**
     * User details api call */
    public static final String URL_GETEMPLOYEESALLDETAILS =  BASE_PATH+ "api/AskHRAPI/GetEmpDetailsList?Empcode=";




    /**
     * Transport route change */
    public static final String URL_SUBMITROUTECHANGEREQUEST = LOGINPATH+ "AskHRAPI/SubmitRouteChange?newroute=";
    /**
     * Route list lookup with no parameters.
     */
    public static final String URL_GETTRANSPORTROUTELIST = LOGINPATH+ "AskHRAPI/GetNewRouteList";
    public static final String URL_SUBMITRAISECALLLOG = LOGINPATH+ "AskHRAPI/SubmitCallLog?ApplicationName=";
    /**
     * The same endpoint as the line above without the query part, so a caller adding a parameter
     * here must begin with "?".
     */
    public static final String URL_SUBMITRAISECALLLOGNEW = LOGINPATH+ "AskHRAPI/SubmitCallLog";
    public static final String URL_GETCALLLOGAPPROVALLIST = LOGINPATH+ "AskHRAPI/GetCallLoglist?empcode=";
    /**
     * The three eSuggestion approval stages here (suggestion, HOD, review meeting) are separate
     * endpoints, each keyed by RequestId rather than ReqNo.
     */
    public static final String URL_SENDESUGGESTIONAPPROVAL = LOGINPATH+ "AskHRAPI/UpdateeSuggestion?RequestId=";
    public static final String URL_SENDESUGGESTIONHODAPPROVAL = LOGINPATH+ "AskHRAPI/UpdateHOD?RequestId=";
    public static final String URL_SENDESUGGESTIONSTAGETWOAPPROVAL = LOGINPATH+ "AskHRAPI/UpdateReviewMeeting?RequestId=";
    /**
     * Like UpdateQuery, it takes the whole payload as one encoded "model" value.
     */
    public static final String URL_RAISECALLLOGAPPROVAL = LOGINPATH+ "AskHRAPI/UpdateCallLog?model=";
    public static final String URL_RAISECALLLOGSTATUS = LOGINPATH+ "AskHRAPI/GetCallLogSelfList?empcode=";
    /**
     * Submits through a single "model" query value; the two URLs after it read status and the
     * approval list by employee code.
     */
    public static final String URL_SUBMITEONTHESPOTRECOGNITION = LOGINPATH+ "AskHRAPI/SubmitOntheSpotRec?model=";
    public static final String URL_ONTHESPOTSTATUS = LOGINPATH+ "AskHRAPI/GetOntheSpotRecCheckStatus?empcode=";
    public static final String URL_ONTHESPOTRECOGNAPPROVAL = LOGINPATH+ "AskHRAPI/GetOntheSpotRecApproval?empcode=";
    public static final String URL_SUGGESTIONSTATUS = LOGINPATH+ "AskHRAPI/GetSuggestionSelfList?empcode=";
    /**
     * Despite its name this reads a list (GetSuggestionlist); it does not submit.
     */
    public static final String URL_SUBMITESUGGESTIONAPPROVAL = LOGINPATH+ "AskHRAPI/GetSuggestionlist?empcode=";
    /**
     * Reads the eSuggestion approval list by employee code.
     */
    public static final String URL_SUBMITEESUGGESTIONAPPROVAL = LOGINPATH+ "AskHRAPI/GeteSuggestionApproval?empcode=";


    /**
     * Both job applications start their query with PositionID, the same text as the POSITIONID key
     * further down.
     */
    public static final String URL_SUBMITIIJPREQUEST = LOGINPATH+ "AskHRAPI/SubmitIJP?PositionID=";
    public static final String URL_SUBMITIREFERREQUEST = LOGINPATH+ "AskHRAPI/SubmitiRefer?PositionID=";


    /**
     * Returns positions for both referral and internal job postings in one call.
     */
    public static final String URL_GETVACANCYLIST = LOGINPATH+ "AskHRAPI/GetPositioni_ReferIJP?empcode=";


    /** Send birthday wishes */
    public static final String URL_SENDBIRTHDAYWISH = LOGINPATH+ "AskHRAPI/SubmitBirthdayWishes?Message=";


    /** Get the current users wishes */
    public static final String URL_GETBIRTHDAYLIST = LOGINPATH+ "AskHRAPI/ToDayBirthday?empcode=";
    /**
     * This and the next two URLs feed the celebrations lists; all take the viewer's employee code.
     */
    public static final String URL_GETAWARDEELIST = LOGINPATH+ "AskHRAPI/GetAllAwardee?empcode=";
    public static final String URL_GETNEWJOINERSLIST = LOGINPATH+ "AskHRAPI/GetAllNewJoiningsNewJoinings?empcode=";
    public static final String URL_GETBDAYWISHESLIST = LOGINPATH+ "AskHRAPI/GetAllBirthdayWishes?empcode=";


    /** DET Employee Seperation */
    public static final String DETTESTPATH = BASE_PATH+ "api/";
    /**
     * DETTESTPATH resolves to the same string as LOGINPATH, and TESTPATH to the same string as
     * PATH further down.
     */
    public static final String TESTPATH = BASE_PATH+ "api/AskHRAPI/";
    /**
     * Uses "EmpCode" with capital letters in the query, matching the EMPLOYEECODE key below rather
     * than the "empcode" used elsewhere.
     */
    public static final String URL_GETDETEMPINFO = DETTESTPATH+ "DETSeparationAPI/GetDETEmpInfo?EmpCode=";
    public static final String URL_GETPENDINGREQUESTDETRESIGN = DETTESTPATH+ "DETSeparationAPI/GetPendingRequests?EmpCode=";
    /**
     * No query string, so the update data cannot be added with COMMON_AND alone.
     */
    public static final String URL_UPDATEDETRESIGNREQUEST = DETTESTPATH+ "DETSeparationAPI/UpdateSeparationRequest";

    public static final String URL_SUBMITFEEDBACK = LOGINPATH+ "AskHRAPI/SubmitFeedback?empcode=";

    /**
     * Not built from BASE_PATH, so it keeps pointing at its own host whatever BASE_PATH holds.
     */
    public static final String LOCALHOSTPATH = "http://203.0.113.53:63098/api/";

    public static final String URL_UPDATEMARRIAGEGIFTREQUEST = LOGINPATH+ "AskHRAPI/UpdateMarriageGiftRequest?ReqNo=";
    public static final String URL_GETBOOKSLIST = LOGINPATH+ "AskHRAPI/GetBookList?category=";
    public static final String URL_UPDATETRANSPORTROUTECHANGEREQUEST = LOGINPATH+ "AskHRAPI/UpdateTransportRouteRequest?ReqNo=";
    public static final String URL_UPDATEVPFREQUEST =LOGINPATH+ "AskHRAPI/UpdateVPFRequest?ReqNo=";
    /**
     * Goes through the same DownloadFile endpoint as DOWNLOADFILE, but with the Mediclaim folder
     * as the path prefix; the caller appends the file name.
     */
    public static final String URL_EMEDICLIAMCARD =LOGINPATH+ "AskHRAPI/DownloadFile?fileName=wwwroot/Mediclaim/";
    public static final String URL_GIVESUGGESTION = LOGINPATH+ "AskHRAPI/SubmitSuggestion?Category=";

    /**
     * Shares the empInfo/Get path with the next line; only the query key differs.
     * COMMONFORVERSIONANDSEARCH + "Get?version=" equals URL_GETFLAGDATA.
     */
    public static final String URL_GETEMPLOYEEDATA = BASE_PATH+ "api/empInfo/Get?EmpName=";
    public static final String URL_GETFLAGDATA = BASE_PATH+ "api/empInfo/Get?version=";

    /**
     * PATH is the AskHRAPI controller prefix with nothing after it, so callers add the action name
     * and any query themselves.
     */
    public static final String PATH = BASE_PATH+ "api/AskHRAPI/";




    /** ===================================================== USED FOR SEARCH TABBBAR ======================================*/
    public static final String EMPCODE          = "empcode";
    /**
     * Differs from REQUESTEDEMPCODE ("requestempcode") only in the case of the first letter; where
     * key names are compared by exact case, these two constants are not interchangeable.
     */
    public static final String REQUESTEMPCODE   = "Requestempcode";
    public static final String STATUS           = "Status";



    /** ===================================================== USED FOR AUTHECATION ======================================*/

    /** header Variables*/
    public static final String ACITIVTYSUGGESTION                   = "ActivitySuggestion";// ActivitySuggestion
    /**
     * The key constants from here on hold the exact text shown in their trailing comments, so a
     * key can be renamed in Java without touching the sent text.
     */
    public static final String HORIZONTALSUGGESTION                   = "HorizontalSuggestion";// HorizontalSuggestion
    public static final String APPLICATIONNAME                   = "ApplicationName";//ApplicationName
    public static final String APPRECIATION                   = "Appreciation";//Appreciation
    /**
     * Spelled "SubmitedBy", while DETSUBMITTEDBY below holds "SubmittedBy"; each endpoint expects
     * one of the two spellings.
     */
    public static final String SUBMITTEDBY                    ="SubmitedBy";//SubmitedBy
    public static final String PHONENUMBER                     ="phonenumber";//phonenumber
    public static final String CANDIDATENAME               ="CandidateName";//CandidateName
    public static final String GALAXYID                 ="GalaxyID";//GalaxyID
    public static final String HODS                  ="HODs";//HODs
    /**
     * Two roles in the suggestion flow, HODs and Leader, are named by separate keys.
     */
    public static final String LEADER                  ="Leader";//Leader



    /**footer Variables*/
    public static final String UNIVERSITY                    ="University";//University
    public static final String PERMANENTADDRESS              ="PermanentAddress";//PermanentAddress
    public static final String ADDRESS                       ="address";//address
    public static final String INSTITUTENAME                 ="institutename";//institutename
    /**
     * The value is spelled "AdditinalInfo"; matching a field name depends on this exact text.
     */
    public static final String ADDITIONALINFO                ="AdditinalInfo";//AdditinalInfo
    /**
     * Capital "Date", unlike DATE1 ("date"); pick the one whose case matches the field being read
     * or sent.
     */
    public static final String DATE                          ="Date";//Date
    /**
     * Lower-case "comment", while COMMENTSIMDATA holds "Comment".
     */
    public static final String COMMENT                       ="comment";//comment
    public static final String QUERY                         ="Query";//Query
    public static final String TYPE                          ="Type";//Type
    public static final String FEEDBACK                       ="Feedback";//Feedback
    public static final String REASONFORREQUEST               ="reasonforrequest";//reasonforrequest
    /**
     * Holds the status a request moves to next.
     */
    public static final String NEXTSTATUS               ="NextStatus";//NextStatus



     /** ===================================================== USED FOR APPLICATION LIST ======================================*/
     public static final String ITEM             = "item";


    /** ===================================================== USED FOR TYPE ======================================*/
    public static final String BANKACCOUNTNO                = "bankAccountNo";
    /**
     * A second copy of the account number, kept under its own key for confirmation.
     */
    public static final String CONFBANKACCOUNTNO             ="ConfbankAccountNo";
    public static final String IFSCCODE                      ="IfscCode";
    /**
     * This block holds the bank detail keys; the account number, its confirmation, the IFSC code
     * and the bank name each have a separate key.
     */
    public static final String BANKNAME                      ="bankName";




     /** ===================================================== USED FOR BIRTHDAY LIST ======================================*/
     public static final String FILENAME1             = "filename";
     /**
      * FILENAME ("fileName"), FILENAME1 ("filename") and SUGGESTIONFILENAME ("FileName") differ
      * only in case, so the right one depends on the field name the data uses.
      */
     public static final String FILENAME              = "fileName";



     /** ===================================================== USED FOR REQUEST LIST ======================================*/
    public static final String REVIEWID             = "ReviewID";
    /**
     * Same text as the query key in the Update URLs above.
     */
    public static final String REQNUMBER           ="ReqNo";
    public static final String COMPLETED            ="Completed";
    public static final String COMPLETEDON            ="CompletedOn";
    public static final String SHOESNO               ="shoesno";
    /**
     * Used together with SHOESNO for the safety shoes and apron request.
     */
    public static final String APPRONSIZE            ="appronsize";
    public static final String REVIEWLEADER          ="ReviewLeader";
    public static final String REVIEWSTATUS               ="ReviewStatus";


    public static final String REQUESTFOR             = "requestFor";
    public static final String REQUESTLETTERTYPE           ="requestlettertype";
    /**
     * Lower-case variant of REQUESTEMPCODE.
     */
    public static final String REQUESTEDEMPCODE            ="requestempcode";
    public static final String OTHERREASON            ="otherreason";

    public static final String NAMEOFOTHEREMP            ="NameOfOtherEmp";
    public static final String OTHEREMPCODE            ="Otherempcode";
    /**
     * The constant's own name mixes cases, but its value is lower-case "officialreason".
     */
    public static final String OfficialREASON            ="officialreason";

    public static final String HRCOMMENT            ="HRComment";
    /**
     * Holds "Approve", the same text as APPROVE below; the two constants can be swapped without
     * any change in what is sent.
     */
    public static final String APPROVEORREJECT            ="Approve";



    public static final String AMOUNT            ="Amount";
    public static final String SUGGESTION            ="Suggestion";
    public static final String INSTALLMENT            ="Installment";
    /**
     * The key text is the generic "Reason", not a loan-specific name, and differs from REASON
     * ("reason") only in case.
     */
    public static final String LOANREASON             = "Reason";


    /**
     * Same word as HRCOMMENT with different letter case ("HrComment" vs "HRComment").
     */
    public static final String HRCOMMENT1            ="HrComment";



    public static final String EXPERIENCE             = "Experience";
    public static final String FUNCTIONS              = "Function";
    /**
     * Combines with FUNCTIONS ("Function") to hold function and department as separate fields.
     */
    public static final String FUNCTIONDEPARTMENT     = "FunctionDepartment";


    /**
     * The value is spelled "isundersinged".
     */
    public static final String ISUNDERSINGED     = "isundersinged";
    public static final String EDUCATION     = "education";
    public static final String SDACOMMENT     = "SDAComment";
    public static final String OVERALLCOMMENT     = "OverallComment";
    public static final String ASSIGNITNO     = "AssignITNo";


    /**
     * Paired with ASSIGNITNO; the yes and no choices are two separate keys, not one key holding
     * two values.
     */
    public static final String ASSIGNITYES     = "AssignITYes";




    public static final String NOTICEPERIOD     = "NoticePeriod";
    public static final String REASON     = "reason";
    /**
     * Names the area a suggestion belongs to, next to the SUGGESTION key above.
     */
    public static final String SUGGESTIONBELONGSTO     = "SuggestionBelongsTo";

    /** ===================================================== USED FOR no follow up ======================================*/
    public static final String NOTFEASIBLE     = "NotFeasible";
    /**
     * NOTFEASIBLE and FEASIBLE are separate keys, used together with APPROVE and HODSTATUS for the
     * follow-up outcome.
     */
    public static final String FEASIBLE     = "Feasible";
    public static final String APPROVE     = "Approve";
    /**
     * Holds the HOD's status as its own key, separate from STATUS.
     */
    public static final String HODSTATUS     = "HODStatus";



     /** ===================================================== USED FOR DETAILS REQUEST LIST ======================================*/
    public static final String RELEIVINGDATE            ="ReleivingDate";
    /**
     * Spelled "SubmittedBy", unlike SUBMITTEDBY ("SubmitedBy").
     */
    public static final String DETSUBMITTEDBY            ="SubmittedBy";
    public static final String GRADE            ="Grade";
    public static final String TIMELINES            ="Timelines";
    public static final String ACTUALRESIGNDATE            ="ActualResignDate";

    /**
     * Begins with a capital "AS", unlike the other date keys here.
     */
    public static final String ASPERPOLICYRESIGNDATE            ="ASperPolicyResignDate";
    public static final String EXPECTEDRESIGNDATE            ="ExpectedResignDate";
    public static final String ISCLOSE            ="IsClose";
    /**
     * Capital "Comment", unlike COMMENT.
     */
    public static final String COMMENTSIMDATA            ="Comment";




     /** ===================================================== USED FOR GRADELIST ======================================*/
     public static final String GRADELISTFORDET            = "DET,DET-1,DET-2";
     /**
      * Comma-separated with no spaces between entries, and "Tech Trainee" contains a space, so it
      * must be split on commas only. The three entries of GRADELISTFORDET also appear here in the
      * same order.
      */
     public static final String GRADELIST             ="L1,L2,L3,L4,T,T1,T2,Tech Trainee,Trainee,DET,DET-1,DET-2,Operator";




     /** ===================================================== USED FOR COMMON ======================================*/
    public static final String EMAILID              ="Emailid";


     /** ===================================================== USED FOR ASKHR REQUEST ======================================*/
    public static final String DATE1               ="date";
    /**
     * Lower-case "date", unlike DATE; the following keys cover the savings, loan surety and
     * marriage fields.
     */
    public static final String MONTH               ="Month";
    public static final String SAVING              ="Saving";
    public static final String ISSUEDATE              ="IssueDate";
    public static final String SURETYONE              ="Surety1";
    public static final String SURETYTWO              ="Surety2";
    public static final String DATEOFMARRIAGE              ="dateofmarriage";
    public static final String WORKINGOFSAVINGS              ="WorkingOfSaving";
    public static final String ELIGIBILITY              ="Eligibility";
    /**
     * Value is "ReceiverBy" and pairs with SENDERBY ("SenderBy").
     */
    public static final String RECIEVEDBY              ="ReceiverBy";
    public static final String SENDERBY              ="SenderBy";
    /**
     * Same text as the EmpCode query key in the DET separation URLs.
     */
    public static final String EMPLOYEECODE              ="EmpCode";




    public static final String EMPLOYEESTATUS           ="Employee_Status";



    /**
     * Key for the OTP value sent with the VerifyOTP request.
     */
    public static final String OTP           ="OTP";
    public static final String ISAUTHORISED                ="isauthorised";
    public static final String ISHODOFFLINE                ="ishodoffline";
    /**
     * Holds "Role"; ISAUTHORISED and ISHODOFFLINE just above are separate keys.
     */
    public static final String ROLE                   ="Role";

    public static final String SELECTEDNOMINEEEMPCODE = "NomineeEmpCode";

    /**
     * The constant name says "selected date", but the key text is "dateofreturn".
     */
    public static final String SELECTEDDATE = "dateofreturn";

    public static final String RESIGNATIONCONTENT = "ResignationContent";
    /**
     * Holds "IsRedirect", which sits next to RESIGNATIONCONTENT in this group.
     */
    public static final String ISREDIRECT = "IsRedirect";

    public static final String SUGGESTIONFILENAME     = "FileName";
    public static final String SUGGESTIONBENEFITS     = "BenefitSuggestion";
    /**
     * Together with SUGGESTIONBENEFITS, keeps the benefit and the implementation of a suggestion
     * under separate keys.
     */
    public static final String SUGGESTIONIMPLEMENTATION     = "ImplementSuggestion";

    public static final String EFECTIVEFROM           ="effectivefrom";
    /**
     * Pairs with EDUCATION ("education") and EFECTIVEFROM for the education update request.
     */
    public static final String EDUCATIONTYPE           ="educationtype";



    /** ===================================================== USED FOR CONGRATULATION ======================================*/
    public static final String CONGRATULATIONMAIL = "CongratulationMail";

    public static final String COMPANYLOANAMOUNT = "CompanyLoanAmount";
    public static final String GROSSSALARY = "GrossSalary";
    public static final String RECOVERYAPPLICABLE = "RecoveryApplicable";
    public static final String RECOVERYMONTH = "RecoveryMonth";
    public static final String TRAININGDURATION = "TrainingDuration";
    public static final String SALARYADVANCEAMOUNT = "SalaryAdvAmount";
    /**
     * Closes a run of amount and schedule keys for the loan, salary advance and distribution
     * requests.
     */
    public static final String DISTIBUTEDQUANTITY = "DistributedQuantity";

    public static final String EMP_PHONENUMER = "02000000000";


    /** ===================================================== USED FOR LOGIN ======================================*/
    public static final String MOBILENUMBER = "MobileNo";
    /**
     * Same text as the first query key of the IJP and iRefer URLs.
     */
    public static final String POSITIONID = "PositionID";

    /** Package name of the running application */
    public static final String PACKAGE_NAME = App.getContext().getPackageName();

}
