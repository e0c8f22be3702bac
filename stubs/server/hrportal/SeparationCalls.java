// Stands in for the HR portal server's calls of eSeperation: DET resignation, its status and approval (see HrPortalServer).
// A resignation is kept as a record (TaskName "eSeperation") pending first with the employee's manager ("Waiting for
// Manager Signoff"), then with the HOD as plant HR ("Waiting for Plant HR Discussion"), then "Approved". Its letter is
// served from /eSeparation/UploadedFiles/<FileName without spaces>.
package hrportal;

import static hrportal.HrPortalServer.refused;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class SeparationCalls {
    static final String TASK = "eSeperation", MANAGER_STEP = "Waiting for Manager Signoff", HR_STEP = "Waiting for Plant HR Discussion";
    /** The portal's "not yet" timestamp. */
    static final String NEVER = "0001-01-01T00:00:00";
    /** Every key of GetDETEmpInfo's DETEmpInfo, in the order the status screen reads them. */
    static final String[] INFO_KEYS = ("DateDiff doneInductionFeedback doneStayInterview Role GalaxyId ISMandatoryNoDue IFromDate IToDate"
            + " IsExist SelectApplType SearchEmpCode IsAbscondingYes IsAbscondingNo FromDate ToDate FromAllEmployee IsManager IsHOD SelfRequest"
            + " OtherRequest ReviewID EmpCode EmpName BirthDate DateOfJoining ActualDateOfJoining EmailId PerEmail Grade PlantHRId PlantHRDeptCode"
            + " Category Designation Department Plant CompCode ManagerEmpCode ManagerId ManagerName HODEmpCode HODName HODId ResignDate"
            + " ActualResignDate NoDueStatus NoticePeriod ASperPolicyResignDate ExpectedResignDate ResignationContent FileName LastStatus"
            + " NextStatus Status DisplayStatus SubmitedBy SubmitedOn ManagerSignoffcheck ManagerExpectedReleivingDate"
            + " ActualManagerExpectedReleivingDate ManagerSignoffOn ManagerComment HODFinalReleivingDate ActualHODFinalReleivingDate"
            + " DataTransferTo DataTransferToName EmailRedirectedTo NewReportingManagerForReportees EmailRedirectedTo2"
            + " NewReportingManagerForReportees2 HODSignoff HODSignoffOn HODComment SeparationRequestType HRDateOfReleving HRDateOfCheckOut"
            + " Notify IsInForm HROn HRComment LeftDate PADOn PADComment HistorySubmitedBy HistoryManagerBy HistoryHODBy HistoryHRBy"
            + " HistoryPADBy Review_ID Employee_Status ManagerReleivingDate HRReleivingDate").split(" ");

    private SeparationCalls() {
    }

    static void register(HrPortalServer portal) throws IOException {
        String api = "/api/detseparationapi/";
        portal.routes.put(api + "submitseparationrequest", (exchange, params, caller) -> {
            Map<String, String> employee = portal.employees.get(String.valueOf(params.get("EmpCode")).trim());
            if (employee == null || open(portal, employee.get("EmpCode")) != null) {
                HrPortalServer.reply(exchange, 200, HrPortalServer.map("status", "failed",
                        "params", employee == null ? "Employee not found" : "Separation request already exists"));
                return;
            }
            Map<String, String> fields = new LinkedHashMap<>();
            for (String key : new String[] {"SubmittedBy", "NoticePeriod", "ASperPolicyResignDate", "ExpectedResignDate", "ResignationContent", "FileName"}) {
                fields.put(key, String.valueOf(params.getOrDefault(key, "")));
            }
            fields.put("DisplayStatus", MANAGER_STEP);
            fields.put("SubmitedOn", iso(new Date()));
            Map<String, String> record = portal.submit(TASK, employee.get("EmpCode"), fields);
            if (params.containsKey("Files") && !record.get("FileName").isEmpty()) {
                byte[] letter = params.get("Files").getBytes(StandardCharsets.ISO_8859_1);
                portal.routes.put("/eseparation/uploadedfiles/" + record.get("FileName").replace(" ", "").toLowerCase(),
                        (download, p, c) -> HrPortalServer.send(download, 200, "application/octet-stream", letter));
            }
            HrPortalServer.reply(exchange, 200, HrPortalServer.map("status", "Success", "params", "Request submit successfully"));
        });
        portal.routes.put(api + "getdetempinfo", (exchange, params, caller) -> {
            Map<String, String> employee = portal.employees.get(String.valueOf(params.get("EmpCode")).trim());
            if (refused(exchange, caller)) {
                return;
            }
            if (employee == null) {
                HrPortalServer.reply(exchange, 200, HrPortalServer.map("status", "failed", "Message", "Employee not found"));
                return;
            }
            HrPortalServer.reply(exchange, 200, HrPortalServer.map("status", "Success", "Message", "GetDETEmpInfo",
                    "DETEmpInfo", info(portal, employee, latest(portal, employee.get("EmpCode")))));
        });
        portal.routes.put(api + "getpendingrequests", (exchange, params, caller) -> {
            if (refused(exchange, caller)) {
                return;
            }
            List<Object> rows = new ArrayList<>();
            for (Map<String, String> r : portal.records) {
                if (TASK.equals(r.get("TaskName")) && "Pending".equals(r.get("Status")) && r.get("Approver").equals(String.valueOf(params.get("EmpCode")).trim())) {
                    Map<String, String> e = portal.employees.get(r.get("EmpCode"));
                    rows.add(HrPortalServer.map("EmpCode", e.get("EmpCode"), "EmpName", e.get("DisplayName"), "EmpDepartment", e.get("DeptCode"),
                            "SuperVisorName", name(portal, e.get("Manager")), "PendingFor", name(portal, r.get("Approver")),
                            "Status", r.get("DisplayStatus"), "Review_ID", r.get("ReqNo"), "ReviewType", "Resignation",
                            "PendingForEmpCode", r.get("Approver"), "Plant", e.get("Unit"), "CompCode", e.get("CompCode"), "LeftDate", "",
                            "ManagerReleivingDate", r.getOrDefault("ManagerReleivingDate", ""), "HRReleivingDate", r.getOrDefault("HRReleivingDate", "")));
                }
            }
            HrPortalServer.reply(exchange, 200, HrPortalServer.map("status", "Success", "Message", "GetPendingRequests", "PendingRequest", rows));
        });
        portal.routes.put(api + "updateseparationrequest", (exchange, params, caller) -> {
            Map<String, String> r = open(portal, String.valueOf(params.get("EmpCode")).trim());
            String role = String.valueOf(params.get("Role"));
            if (r == null || !r.get("ReqNo").equals(params.get("ReviewID")) || !r.get("Approver").equals(params.get("SubmittedBy"))
                    || !(role.equals("Manager") ? MANAGER_STEP : role.equals("PlantHR") ? HR_STEP : "").equals(r.get("DisplayStatus"))) {
                HrPortalServer.reply(exchange, 200, HrPortalServer.map("status", "failed", "params", "Request is not pending with you"));
                return;
            }
            String prefix = role.equals("Manager") ? "Manager" : "HR";
            r.put(prefix + "ReleivingDate", String.valueOf(params.getOrDefault("ReleivingDate", "")));
            r.put(prefix + "Comment", String.valueOf(params.getOrDefault("Comment", "")));
            r.put(prefix.equals("HR") ? "HROn" : "ManagerSignoffOn", iso(new Date()));
            if (role.equals("Manager")) {
                r.put("DisplayStatus", HR_STEP);
                r.put("Approver", portal.employees.get(r.get("EmpCode")).get("HOD"));
            } else {
                r.put("DisplayStatus", "Approved");
                r.put("Status", "Approved");
            }
            HrPortalServer.reply(exchange, 200, HrPortalServer.map("status", "Success", "params", "Request updated successfully"));
        });
    }

    /** The employee's resignation still pending, or null. */
    private static Map<String, String> open(HrPortalServer portal, String empCode) {
        Map<String, String> r = latest(portal, empCode);
        return r != null && "Pending".equals(r.get("Status")) ? r : null;
    }

    private static Map<String, String> latest(HrPortalServer portal, String empCode) {
        Map<String, String> found = null;
        for (Map<String, String> r : portal.records) {
            if (TASK.equals(r.get("TaskName")) && r.get("EmpCode").equals(empCode)) {
                found = r;
            }
        }
        return found;
    }

    /** The employee's DETEmpInfo: every key, the resignation's fields when there is one (ExpectedResignDate "" when none). */
    private static Map<String, Object> info(HrPortalServer portal, Map<String, String> e, Map<String, String> r) {
        Map<String, Object> info = new LinkedHashMap<>();
        for (String key : INFO_KEYS) {
            info.put(key, "");
        }
        info.putAll(HrPortalServer.map("EmpCode", e.get("EmpCode"), "EmpName", e.get("DisplayName"), "GalaxyId", e.get("GalaxyId"),
                "BirthDate", e.get("Birthdate"), "DateOfJoining", e.get("DateOfJoining"), "EmailId", e.get("EmailId"), "PerEmail", e.get("PerEmailId"),
                "ActualDateOfJoining", portalDate(e.get("DateOfJoining")), "Grade", e.get("Grade"), "Category", e.get("CatCode"),
                "Designation", e.get("Designation"), "Department", e.get("DeptCode"), "Plant", e.get("Unit"), "CompCode", e.get("CompCode"),
                "ManagerEmpCode", e.get("Manager"), "ManagerName", name(portal, e.get("Manager")), "HODEmpCode", e.get("HOD"),
                "HODName", name(portal, e.get("HOD")), "PlantHRId", e.get("HOD"), "IsExist", r == null ? "0" : "1",
                "ManagerSignoffOn", NEVER, "HODSignoffOn", NEVER, "HROn", NEVER, "PADOn", NEVER));
        if (r != null) {
            for (String key : new String[] {"NoticePeriod", "ASperPolicyResignDate", "ExpectedResignDate", "ResignationContent", "FileName",
                    "DisplayStatus", "SubmitedOn", "ManagerSignoffOn", "ManagerComment", "ManagerReleivingDate", "HROn", "HRComment", "HRReleivingDate"}) {
                info.put(key, r.getOrDefault(key, String.valueOf(info.get(key))));
            }
            info.putAll(HrPortalServer.map("ReviewID", r.get("ReqNo"), "Review_ID", r.get("ReqNo"), "Status", r.get("DisplayStatus"),
                    "ResignDate", r.get("SubmitedOn"), "ActualResignDate", r.get("RequestDate"), "SubmitedBy", r.get("SubmittedBy"),
                    "SelfRequest", "1", "SeparationRequestType", "Resignation", "Employee_Status", r.get("Status")));
        }
        return info;
    }

    private static String name(HrPortalServer portal, String empCode) {
        Map<String, String> e = portal.employees.get(empCode);
        return e == null ? "" : e.get("DisplayName");
    }

    private static String iso(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(date);
    }

    /** The directory's "2023-08-01T00:00:00" as the portal writes its dates: "08/01/2023 12:00:00 AM". */
    private static String portalDate(String iso) {
        try {
            return new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(iso));
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(iso, e);
        }
    }
}
