// Stands in for the HR portal server's calls of Ask Queries, Raise Call Log and Give Us Suggestion (HR application): new, status and approval (see HrPortalServer).
// Who answers, from the stages the screens compare: a query waits for the Plant HR (the HR person of the requester's company, or the
// company's head where it has none), then, when assigned on, for the HR person of the directory; a call log waits for the company's HR
// person, then, when assigned to IT, for the keeper of its application (query-applications.tsv); an HR application suggestion waits for the
// company's HR person. While it waits, a record's screen status is its Stage; call logs and suggestions stay "Pending" then, counted by
// NotificationCount under the TaskNames NotificationListFragment opens, while a waiting query keeps its Stage as Status (that list has no
// query task).
package hrportal;

import static hrportal.HrPortalServer.refused;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class QueryCalls {
    /** TaskNames; NotificationListFragment compares the last two. */
    static final String QUERY = "Ask HR - Queries", CALL_LOG = "Ask HR - CallLogs", SUGGESTION = "Ask HR - Suggestions";
    private static final String PLANT_HR = "Waiting for Plant HR approval", HR = "Waiting for HR approval",
            HR_COMMENTS = "Waiting for HR Comments", IT_COMMENTS = "Waiting for IT Comments", DONE = "Completed", NOT_FEASIBLE = "Not Feasible";
    private static final String[] TEXTS = {"ReqNo", "EmpCode", "EmpName", "Grade", "Designation", "MobileNo", "ExtNo", "Unit", "Plant",
            "Department", "Requestlettertype", "Reasonforrequest", "PendingFor", "Status", "ServiceNo", "TotalDays", "DaysToServe", "Feedback",
            "Comment1", "RequestDate", "CompleteDate", "RequestType", "SelectType", "AttendanceType", "SubType", "PayrollType",
            "AdministrationType", "RetiralsBenefitsType", "Requester", "LeadTime", "Resolution", "loginEmpCode", "Query", "HRComment", "HRBy",
            "Attachment", "IRPayrollMonth", "IRComment", "IRBy", "PayrollMonth", "NameOfApplication", "Issue", "ScreenShot", "ITComment",
            "CompleteBy", "ApproveBy", "PolicyName", "Suggestions", "Queries"};
    private static final String[] FLAGS = {"IsSolved", "IsForwarded", "IsNotFeasible", "PayrollInputYes", "PayrollInputNo", "PayrollInputTBD",
            "IsResolved", "IRNotFeasible", "IRPayrollInputYes", "IRPayrollInputNo", "HRIsResolved", "HRIsForwarded", "ITIsResolved", "NotFeasible"};
    private static final String[] DATES = {"HROn", "IROn", "CompleteOn", "ApproveOn"};

    private QueryCalls() {
    }

    static void register(HrPortalServer portal) throws IOException {
        List<Map<String, String>> applications = HrPortalServer.table("query-applications.tsv");
        portal.routes.put("/api/askhrapi/applicationlist", (ex, p, caller) -> {
            if (!refused(ex, caller)) {
                List<Object> list = new ArrayList<>();
                applications.forEach(a -> list.add(HrPortalServer.map("ID", a.get("ID"), "ApplicationName", a.get("ApplicationName"))));
                HrPortalServer.reply(ex, 200, HrPortalServer.map("status", "Success", "Message", "GetApplicationList", "ApplicationList", list));
            }
        });
        portal.routes.put("/api/askhrapi/submitquery", (ex, p, caller) -> submit(portal, ex, p, caller, QUERY, "/UploadedFiles/Queries",
                "SelectType", p.get("Category"), "Query", p.get("Query"), "RequestType", "Query"));
        portal.routes.put("/api/askhrapi/submitcalllog", (ex, p, caller) -> submit(portal, ex, p, caller, CALL_LOG, "/UploadedFiles/CallLogs/",
                "NameOfApplication", p.get("ApplicationName"), "Issue", p.get("Query"), "Queries", p.get("Query"), "RequestType", p.get("ApplicationName")));
        portal.routes.put("/api/askhrapi/submitsuggestion", (ex, p, caller) -> submit(portal, ex, p, caller, SUGGESTION, "/UploadedFiles/Suggestions",
                "SelectType", p.get("Category"), "NameOfApplication", p.get("ApplicationName"), "Suggestions", p.get("Suggestion"), "RequestType", "Suggestion"));
        list(portal, "/api/askhrapi/getquerylist", QUERY, false, "GetQueriesList", "QueriesList");
        list(portal, "/api/askhrapi/getqueriesselflist", QUERY, true, "GetQueriesList", "QueriesList");
        list(portal, "/api/askhrapi/getcallloglist", CALL_LOG, false, "GetCallLogList", "CallLogList");
        list(portal, "/api/askhrapi/getcalllogselflist", CALL_LOG, true, "GetCallLogList", "CallLogList");
        list(portal, "/api/askhrapi/getsuggestionlist", SUGGESTION, false, "GetSuggestionList", "SuggestionList");
        list(portal, "/api/askhrapi/getsuggestionselflist", SUGGESTION, true, "GetSuggestionSelfList", "SuggestionList");
        portal.routes.put("/api/askhrapi/updatequery", (ex, p, caller) -> {
            Map<String, String> m = ReferralCalls.object(String.valueOf(p.get("model")));
            Map<String, String> r = waiting(portal, ex, caller, QUERY, m.get("ReqNo"), m.get("Status"));
            if (r == null) {
                return;
            }
            if (PLANT_HR.equals(m.get("Status"))) {
                copy(m, r, "IsSolved", "IsNotFeasible", "PayrollInputYes", "PayrollInputNo", "PayrollInputTBD", "PayrollMonth", "HRComment", "HRBy");
                r.put("HROn", now());
                if (!decide(r, m.get("IsSolved"), m.get("IsNotFeasible"), m.get("HRComment"))) {
                    // "Assign query" travels as neither solved nor not feasible: the query goes on to HR.
                    r.put("IsForwarded", "true");
                    stage(r, HR, hr(portal, null));
                }
            } else {
                copy(m, r, "IsResolved", "IRNotFeasible", "IRPayrollInputYes", "IRPayrollInputNo", "IRPayrollMonth", "IRComment", "IRBy");
                r.put("IROn", now());
                decide(r, m.get("IsResolved"), m.get("IRNotFeasible"), m.get("IRComment"));
            }
            updated(ex);
        });
        portal.routes.put("/api/askhrapi/updatecalllog", (ex, p, caller) -> {
            Map<String, String> m = ReferralCalls.object(String.valueOf(p.get("model")));
            boolean hrStage = HR_COMMENTS.equals(m.get("Status"));
            Map<String, String> r = waiting(portal, ex, caller, CALL_LOG, m.get("ReqNo"), m.get("Status"));
            if (r == null) {
                return;
            }
            if (hrStage) {
                copy(m, r, "HRIsResolved", "HRIsForwarded", "HRComment", "ApproveBy");
                r.put("ApproveOn", now());
                if (!decide(r, m.get("HRIsResolved"), "false", m.get("HRComment")) && "true".equals(m.get("HRIsForwarded"))) {
                    stage(r, IT_COMMENTS, applications.stream().filter(a -> a.get("ApplicationName").equals(r.get("NameOfApplication")))
                            .map(a -> a.get("Keeper")).findFirst().orElse(r.get("Approver")));
                }
            } else {
                copy(m, r, "ITIsResolved", "NotFeasible", "ITComment", "CompleteBy");
                r.put("CompleteOn", now());
                decide(r, m.get("ITIsResolved"), m.get("NotFeasible"), m.get("ITComment"));
            }
            updated(ex);
        });
        portal.routes.put("/api/askhrapi/updatesuggestion", (ex, p, caller) -> {
            Map<String, String> r = waiting(portal, ex, caller, SUGGESTION, p.get("ReqNo"), null);
            if (r == null) {
                return;
            }
            copy(p, r, "AssignITYes", "AssignITNo", "CompletedOn");
            r.put("HRComment", String.valueOf(p.get("Comment")));
            // A Not feasible pick later changed to Feasible sends both flags true: Feasible is the one still picked.
            if ("true".equals(p.get("Feasible"))) {
                decide(r, "true", "false", r.get("HRComment"));
                r.put("CompleteDate", p.get("CompletedOn") == null || p.get("CompletedOn").isEmpty() ? r.get("CompleteDate") : p.get("CompletedOn"));
            } else {
                decide(r, "false", String.valueOf(p.get("NotFeasible")), r.get("HRComment"));
            }
            updated(ex);
        });
        HrPortalServer.Route other = portal.routes.get("/api/askhrapi/submitfeedback");
        portal.routes.put("/api/askhrapi/submitfeedback", (ex, p, caller) -> {
            Map<String, String> r = portal.records.stream().filter(x -> x.get("ReqNo").equals(p.get("ReqNo"))
                    && List.of(QUERY, CALL_LOG, SUGGESTION).contains(x.get("TaskName"))).findFirst().orElse(null);
            if (r == null && other != null) {
                other.answer(ex, p, caller);
            } else if (!refused(ex, caller)) {
                if (r == null || !r.get("EmpCode").equals(p.get("empcode")) || !DONE.equals(r.get("Status"))) {
                    HrPortalServer.reply(ex, 200, HrPortalServer.map("status", "failed", "Message", "No completed request " + p.get("ReqNo") + " of yours"));
                    return;
                }
                r.put("Feedback", String.valueOf(p.get("Feedback")));
                r.put("Comment1", String.valueOf(p.get("Comment")));
                updated(ex);
            }
        });
    }

    /** The HR person of the company (HR department), else its head; with no company, the HR person of the directory. */
    private static String hr(HrPortalServer portal, String company) {
        for (Map<String, String> e : portal.employees.values()) {
            if ("HR".equals(e.get("DeptCode")) && (company == null || company.equals(e.get("CompCode")))) {
                return e.get("EmpCode");
            }
        }
        return portal.employees.values().stream().filter(e -> e.get("CompCode").equals(company) && e.get("Manager").equals(e.get("EmpCode")))
                .map(e -> e.get("EmpCode")).findFirst().orElse(hr(portal, null));
    }

    /** A multipart submission: keeps the fields and the attached files (each served back under folder + ReqNo + "/" + name). */
    private static void submit(HrPortalServer portal, HttpExchange ex, Map<String, String> p, String caller, String task, String folder,
                               String... fields) throws IOException {
        if (refused(ex, caller)) {
            return;
        }
        Map<String, String> employee = portal.employees.get(String.valueOf(p.get("empcode")));
        Map<String, String> kept = new LinkedHashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            kept.put(fields[i], fields[i + 1] == null ? "" : fields[i + 1].trim());
        }
        if (employee == null || kept.containsValue("")) {
            HrPortalServer.reply(ex, 200, HrPortalServer.map("status", "failed", "params", "Fill in every field"));
            return;
        }
        String file = p.get("Files.filename");
        kept.put("Attachment", file == null ? "" : file);
        kept.put("Stage", task.equals(QUERY) ? PLANT_HR : task.equals(CALL_LOG) ? HR_COMMENTS : HR);
        kept.put("Status", task.equals(QUERY) ? PLANT_HR : "Pending");
        kept.put("Approver", hr(portal, employee.get("CompCode")));
        Map<String, String> r = portal.submit(task, employee.get("EmpCode"), kept);
        portal.serve(folder + r.get("ReqNo") + "/", p);
        HrPortalServer.reply(ex, 200, HrPortalServer.map("status", "Success", "params", "Request submit successfully"));
    }

    /** A list of the task's records, newest first: the employee's own (mine), or those waiting for the employee. */
    private static void list(HrPortalServer portal, String path, String task, boolean mine, String message, String key) {
        portal.routes.put(path, (ex, p, caller) -> {
            if (refused(ex, caller)) {
                return;
            }
            String who = String.valueOf(p.get("empcode")).trim();
            List<Object> rows = new ArrayList<>();
            for (Map<String, String> r : portal.records) {
                if (task.equals(r.get("TaskName")) && (mine ? who.equals(r.get("EmpCode")) : waits(r) && who.equals(r.get("Approver")))) {
                    rows.add(0, row(portal, r, who));
                }
            }
            HrPortalServer.reply(ex, 200, HrPortalServer.map("status", "Success", "Message", message, key, rows));
        });
    }

    private static Map<String, Object> row(HrPortalServer portal, Map<String, String> r, String viewer) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : TEXTS) {
            row.put(key, r.getOrDefault(key, ""));
        }
        for (String key : FLAGS) {
            row.put(key, Boolean.parseBoolean(r.get(key)));
        }
        for (String key : DATES) {
            row.put(key, r.getOrDefault(key, "0001-01-01T00:00:00"));
        }
        Map<String, String> e = portal.employees.get(r.get("EmpCode"));
        boolean pending = waits(r);
        Map<String, String> approver = portal.employees.get(r.get("Approver"));
        row.putAll(HrPortalServer.map("EmpName", e.get("DisplayName"), "Requester", e.get("DisplayName"), "Grade", e.get("Grade"),
                "Designation", e.get("Designation"), "MobileNo", e.get("Mobile"), "ExtNo", e.get("PhoneNo"), "Unit", e.get("Unit"),
                "Plant", e.get("Location"), "Department", e.get("DeptCode"), "Status", pending ? r.get("Stage") : r.get("Status"),
                "PendingFor", pending && approver != null ? approver.get("DisplayName") : "", "loginEmpCode", viewer));
        return row;
    }

    /** The record of the task that waits at this stage (any stage when null) for the caller; else replies a refusal and gives null. */
    private static Map<String, String> waiting(HrPortalServer portal, HttpExchange ex, String caller, String task, String reqNo, String stage)
            throws IOException {
        if (refused(ex, caller)) {
            return null;
        }
        for (Map<String, String> r : portal.records) {
            if (task.equals(r.get("TaskName")) && r.get("ReqNo").equals(reqNo) && waits(r)
                    && (stage == null || stage.equals(r.get("Stage"))) && caller.equals(r.get("Approver"))) {
                return r;
            }
        }
        HrPortalServer.reply(ex, 200, HrPortalServer.map("status", "failed", "Message", "Request " + reqNo + " is not waiting for you"));
        return null;
    }

    /** Whether the record waits for its Approver. */
    private static boolean waits(Map<String, String> r) {
        return "Pending".equals(r.get("Status")) || r.get("Status").equals(r.get("Stage"));
    }

    /** Moves the waiting record on to the next stage and approver. */
    private static void stage(Map<String, String> r, String stage, String approver) {
        if (!"Pending".equals(r.get("Status"))) {
            r.put("Status", stage);
        }
        r.put("Stage", stage);
        r.put("Approver", approver);
    }

    /** Closes the record as Completed (solved) or Not Feasible; false when neither was chosen. */
    private static boolean decide(Map<String, String> r, String solved, String notFeasible, String comment) {
        if (!"true".equals(solved) && !"true".equals(notFeasible)) {
            return false;
        }
        r.put("Status", "true".equals(solved) ? DONE : NOT_FEASIBLE);
        r.put("CompleteDate", new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).format(new Date()));
        r.put("Resolution", String.valueOf(comment));
        return true;
    }

    private static void copy(Map<String, String> from, Map<String, String> to, String... keys) {
        for (String key : keys) {
            to.put(key, String.valueOf(from.get(key)));
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    private static void updated(HttpExchange ex) throws IOException {
        HrPortalServer.reply(ex, 200, HrPortalServer.map("status", "Success", "Message", "Request update successfully"));
    }
}
