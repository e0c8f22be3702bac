// Stands in for the HR portal server's calls of BrainWave/eSuggestion (new, status, approval) and Drop CV (see HrPortalServer).
// An eSuggestion is kept as task "eSuggestion" with Status "Pending" while someone must act and its stage text under Stage
// (what the app shows as Status); it goes Stage-I coordinator -> Lean -> the HODs Lean names (or straight on) -> Review
// Meeting -> "Completed", or "Rejected". Who acts at each stage: suggestion-stages.tsv; Drop CV's expertise areas:
// suggestion-departments.tsv.
package hrportal;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class SuggestionCalls {
    static final String STAGE_I = "Waiting for ESS Coordinator Stage-I", LEAN = "Waiting for Lean", HODS = "Waiting for HODs",
            REVIEW = "Waiting for Review Meeting", DONE = "Completed";
    private static final List<String> STAGES = List.of(STAGE_I, LEAN, HODS, REVIEW, DONE);

    private SuggestionCalls() {
    }

    static void register(HrPortalServer portal) throws IOException {
        List<Map<String, String>> stages = HrPortalServer.table("suggestion-stages.tsv"),
                departments = HrPortalServer.table("suggestion-departments.tsv");
        Map<String, HrPortalServer.Route> routes = new LinkedHashMap<>();
        routes.put("getdepartmentlist", (x, p, caller) ->
                HrPortalServer.reply(x, 200, HrPortalServer.map("status", "Success", "Message", "GetDepartmentList", "DepartmentList", departments)));
        routes.put("submitdropcv", (x, p, caller) -> {
            if (blank(p.get("Name")) || p.get("Files") == null || !portal.employees.containsKey(p.get("empcode"))) {
                HrPortalServer.reply(x, 200, HrPortalServer.map("status", "failed", "params", "Name, CV file and employee code are required"));
                return;
            }
            Map<String, String> cv = fields(p, "Name", "AdditinalInfo", "fileName", "Function", "Experience");
            cv.put("Status", "Received");
            cv.put("Approver", "");
            portal.submit("Drop CV", p.get("empcode"), cv);
            HrPortalServer.reply(x, 200, HrPortalServer.map("status", "Success", "params", "Request submit successfully"));
        });
        routes.put("submitesuggestion", (x, p, caller) -> {
            Map<String, String> employee = portal.employees.get(p.get("empcode"));
            if (employee == null || blank(p.get("SuggestionType")) || blank(p.get("Suggestion"))) {
                HrPortalServer.reply(x, 200, HrPortalServer.map("status", "failed", "params", "Suggestion type, suggestion and employee code are required"));
                return;
            }
            Map<String, String> fields = fields(p, "SuggestionType", "Suggestion", "ImplementSuggestion", "BenefitSuggestion",
                    "SuggestionBelongsTo", "FileName");
            if (p.get("Files.filename") != null) {
                fields.put("FileName", p.get("Files.filename"));
            }
            Map<String, String> record = portal.submit("eSuggestion", employee.get("EmpCode"), fields);
            portal.serve("/UploadedFiles/eSuggestions" + record.get("ReqNo") + "/", p);
            moveTo(record, STAGE_I, actor(stages, employee, STAGE_I));
            HrPortalServer.reply(x, 200, HrPortalServer.map("status", "Success", "params", "Request Submit successfully"));
        });
        routes.put("getesuggestioncheckstatus", (x, p, caller) -> list(portal, x, "GetOpenSuggestion", "eSuggestionCheckStatus",
                r -> r.get("EmpCode").equals(p.get("empcode"))));
        routes.put("getesuggestionapproval", (x, p, caller) -> list(portal, x, "GetApprovalSuggestion", "eSuggestionApproval",
                r -> "Pending".equals(r.get("Status")) && Arrays.asList(r.get("Approver").split(",")).contains(p.get("empcode"))));
        routes.put("updateesuggestion", (x, p, caller) -> decide(portal, x, p, "Status", r -> {
            Map<String, String> employee = portal.employees.get(r.get("EmpCode"));
            r.put(r.get("Stage").equals(STAGE_I) ? "StageIComment" : "LeanComment", p.get("Comment"));
            String hods = Arrays.stream(String.valueOf(p.get("HODs")).split(",")).filter(portal.employees::containsKey).distinct()
                    .collect(Collectors.joining(","));
            if (!"true".equals(p.get("Approve"))) {
                moveTo(r, "Rejected", "");
            } else if (r.get("Stage").equals(STAGE_I)) {
                moveTo(r, LEAN, actor(stages, employee, LEAN));
            } else if ("Yes".equals(p.get("IsRedirect")) && !hods.isEmpty()) {
                moveTo(r, HODS, hods);
            } else {
                moveTo(r, REVIEW, actor(stages, employee, REVIEW));
            }
        }));
        routes.put("updatehod", (x, p, caller) -> decide(portal, x, p, "HODStatus", r -> {
            r.putAll(fields(p, "Saving", "WorkingOfSaving", "ActivitySuggestion", "Reason", "FunctionDepartment", "Timelines",
                    "NameOfOtherEmp", "Leader"));
            r.put("HOD", p.get("empcode"));
            moveTo(r, REVIEW, actor(stages, portal.employees.get(r.get("EmpCode")), REVIEW));
        }));
        routes.put("updatereviewmeeting", (x, p, caller) -> decide(portal, x, p, "Status", r -> {
            r.putAll(fields(p, "OverallComment", "ReviewStatus", "ReviewLeader", "reason", "Appreciation", "Amount"));
            moveTo(r, DONE, "");
        }));
        routes.forEach((name, route) -> portal.routes.put("/api/askhrapi/" + name, HrPortalServer.signedIn(route)));
    }

    /** Sets the stage, who must act on it (codes, comma-joined; "" = nobody) and the record's Status. */
    private static void moveTo(Map<String, String> record, String stage, String approvers) {
        record.put("Stage", stage);
        record.put("Approver", approvers);
        record.put("Status", STAGES.indexOf(stage) < 0 || stage.equals(DONE) ? stage : "Pending");
    }

    /** Who acts at this stage for the employee's company, per suggestion-stages.tsv; "" when nobody is named. */
    private static String actor(List<Map<String, String>> stages, Map<String, String> employee, String stage) {
        return stages.stream().filter(s -> s.get("CompCode").equals(employee.get("CompCode")) && s.get("Stage").equals(stage))
                .map(s -> s.get("Approver")).findFirst().orElse("");
    }

    /** A decision on eSuggestion RequestId by empcode, taken only while it waits at the stage the app names with that empcode. */
    private static void decide(HrPortalServer portal, HttpExchange x, Map<String, String> p, String stageParam,
                               java.util.function.Consumer<Map<String, String>> step) throws IOException {
        Map<String, String> record = portal.records.stream().filter(r -> "eSuggestion".equals(r.get("TaskName"))
                && r.get("ReqNo").equals(p.get("RequestId")) && "Pending".equals(r.get("Status")) && r.get("Stage").equals(p.get(stageParam))
                && Arrays.asList(r.get("Approver").split(",")).contains(p.get("empcode"))).findFirst().orElse(null);
        if (record == null) {
            HrPortalServer.reply(x, 200, HrPortalServer.map("status", "failed", "Message", "The suggestion is not waiting for you at this stage"));
            return;
        }
        step.accept(record);
        HrPortalServer.reply(x, 200, HrPortalServer.map("status", "Success", "Message", "Request update successfully"));
    }

    private static void list(HrPortalServer portal, HttpExchange x, String message, String key,
                             java.util.function.Predicate<Map<String, String>> which) throws IOException {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> r : portal.records) {
            if ("eSuggestion".equals(r.get("TaskName")) && which.test(r)) {
                Map<String, String> e = portal.employees.get(r.get("EmpCode"));
                String pending = "Pending".equals(r.get("Status")) ? Arrays.stream(r.get("Approver").split(",")).map(portal.employees::get)
                        .filter(a -> a != null).map(a -> a.get("DisplayName")).collect(Collectors.joining(", ")) : "";
                int next = STAGES.indexOf(r.get("Stage")) + 1;
                list.add(HrPortalServer.map("Review_ID", r.get("ReqNo"), "EmpCode", e.get("EmpCode"), "EmpName", e.get("DisplayName"),
                        "Grade", e.get("Grade"), "Designation", e.get("Designation"), "MobileNo", e.get("Mobile"), "Plant", e.get("Unit"),
                        "Department", e.get("DeptCode"), "PendingFor", pending, "Status", r.get("Stage"), "SubmitedOn", r.get("RequestDate"),
                        "NextStatus", next > 0 && next < STAGES.size() ? STAGES.get(next) : "", "Suggestion", r.get("Suggestion"),
                        "FileName", r.get("FileName"), "ESSID", "ESS-" + r.get("ReqNo")));
            }
        }
        HrPortalServer.reply(x, 200, HrPortalServer.map("status", "Success", "Message", message, key, list));
    }

    /** The named parameters, trimmed ("" when absent). */
    private static Map<String, String> fields(Map<String, String> p, String... names) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String name : names) {
            out.put(name, p.getOrDefault(name, "").trim());
        }
        return out;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
