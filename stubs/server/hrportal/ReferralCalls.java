// Stands in for the HR portal server's calls of iRefer (and its sharing of an opening by mail), IJP, DET referral and On The
// Spot Recognition (new, status, approval) (see HrPortalServer).
// Open positions come from referral-positions.tsv beside the employee directory.
package hrportal;

import static hrportal.HrPortalServer.refused;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

final class ReferralCalls {
    static final String ON_THE_SPOT = "On The Spot Recognition";
    /** Approval stages of an award, by LastStatus; the app sends each stage's decision in these key groups. */
    private static final String[] STAGES = {null, "HOD", "Manager2", "FAA", "HR"};
    private static final String NO_DATE = "0001-01-01T00:00:00";

    private ReferralCalls() {
    }

    /** What the server kept under this task name. */
    private static List<Map<String, String>> kept(HrPortalServer portal, String task) {
        return portal.records.stream().filter(r -> task.equals(r.get("TaskName"))).collect(Collectors.toList());
    }

    static void register(HrPortalServer portal) throws IOException {
        List<Map<String, String>> positions = HrPortalServer.table("referral-positions.tsv");

        portal.routes.put("/api/askhrapi/getpositioni_referijp", (exchange, params, caller) -> {
            if (refused(exchange, caller)) {
                return;
            }
            Map<String, String> e = portal.employees.get(String.valueOf(params.get("empcode")).trim());
            List<Map<String, String>> open = positions.stream().filter(p -> e != null && e.get("CompCode").equals(p.get("CompCode"))).collect(Collectors.toList());
            HrPortalServer.reply(exchange, 200, HrPortalServer.map("status", "Success", "Message", "PositionDetails", "PositionDetails", open));
        });
        portal.routes.put("/api/email/sendemail", (exchange, params, caller) -> {
            if (refused(exchange, caller)) {
                return;
            }
            Map<String, String> p = position(positions, params.get("PositionID"), null);
            String to = String.valueOf(params.get("ToEmail")).trim();
            boolean sent = p != null && to.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
            if (sent) {
                System.out.println("Mail to " + to + ": " + name(portal, caller) + " shares the opening " + p.get("NamePosition") + " (" + p.get("PositionID") + ")");
            }
            HrPortalServer.reply(exchange, 200, HrPortalServer.map("status", "Success", "messsage", sent));
        });
        // iRefer referrals, and DET referrals, which name a DET grade as the position.
        portal.routes.put("/api/askhrapi/submitirefer", (exchange, params, caller) -> {
            String id = String.valueOf(params.get("PositionID"));
            Map<String, String> p = position(positions, id, "iRefer");
            boolean det = Arrays.asList("DET,DET-1,DET-2".split(",")).contains(id);
            apply(portal, exchange, params, caller, det ? "DET Referral" : "iRefer", det ? id : p == null ? null : String.valueOf(p.get("NamePosition")));
        });
        portal.routes.put("/api/askhrapi/submitijp", (exchange, params, caller) -> {
            Map<String, String> p = position(positions, params.get("PositionID"), "IJP");
            apply(portal, exchange, params, caller, "IJP", p == null ? null : String.valueOf(p.get("NamePosition")));
        });

        portal.routes.put("/api/askhrapi/submitonthespotrec", (exchange, params, caller) -> {
            if (refused(exchange, caller)) {
                return;
            }
            Map<String, String> model = object(String.valueOf(params.get("model")));
            if ("0".equals(model.getOrDefault("ReqId", "0"))) {
                nominate(portal, exchange, model, params.get("NomineeEmpCode"), caller);
            } else {
                decide(portal, exchange, model, caller);
            }
        });
        portal.routes.put("/api/askhrapi/getonthespotrecapproval", (exchange, params, caller) -> {
            if (refused(exchange, caller)) {
                return;
            }
            List<Object> list = new ArrayList<>();
            for (Map<String, String> r : kept(portal, ON_THE_SPOT)) {
                if ("Pending".equals(r.get("Status")) && r.get("Approver").equals(String.valueOf(params.get("empcode")).trim())) {
                    list.add(award(portal, r));
                }
            }
            HrPortalServer.reply(exchange, 200, HrPortalServer.map("status", "Success", "Message", "GetOntheSpotRecApproval", "OntheSpotRecApproval", list));
        });
        // Each row names the nominees (EmpCode, EmpName) of one of the caller's nominations.
        portal.routes.put("/api/askhrapi/getonthespotreccheckstatus", (exchange, params, caller) -> {
            if (refused(exchange, caller)) {
                return;
            }
            List<Object> list = new ArrayList<>();
            for (Map<String, String> r : kept(portal, ON_THE_SPOT)) {
                if (r.get("EmpCode").equals(String.valueOf(params.get("empcode")).trim())) {
                    Map<String, Object> a = award(portal, r);
                    list.add(HrPortalServer.map("ReqId", r.get("ReqNo"), "EmpCode", r.get("NomineeEmpCode"), "EmpName", a.get("NomineeEmpName"),
                            "Designation", a.get("NomineeDesignation"), "Department", a.get("NomineeDepartment"), "PendingFor", a.get("PendingFor"),
                            "Status", r.get("Status"), "Amount", r.get("Amount"), "NextStatus", r.get("NextStatus"), "Description", r.get("Description"),
                            "Appln_Type", ON_THE_SPOT));
                }
            }
            HrPortalServer.reply(exchange, 200, HrPortalServer.map("status", "Success", "Message", "GetOntheSpotRecCheckStatus", "OntheSpotRecCheckStatus", list));
        });
    }

    private static Map<String, String> position(List<Map<String, String>> positions, String id, String type) {
        for (Map<String, String> p : positions) {
            if (p.get("PositionID").equals(String.valueOf(id).trim()) && (type == null || type.equals(p.get("Type")))) {
                return p;
            }
        }
        return null;
    }

    private static String name(HrPortalServer portal, String code) {
        Map<String, String> e = code == null ? null : portal.employees.get(code);
        return e == null ? "" : e.get("DisplayName");
    }

    /**
     * Keeps the caller's referral or IJP application (multipart: Files, PositionID, CandidateName, MobileNo, Emailid, fileName),
     * with the names of every Files part under fileName.
     */
    private static void apply(HrPortalServer portal, HttpExchange exchange, Map<String, String> params, String caller, String task, String positionName)
            throws IOException {
        if (refused(exchange, caller)) {
            return;
        }
        String file = params.get("Files");
        String refusal = positionName == null ? "Position not found" : file == null || file.isEmpty() ? "Please attach the CV" : null;
        for (String key : new String[]{"CandidateName", "MobileNo", "Emailid"}) {
            refusal = refusal == null && String.valueOf(params.getOrDefault(key, "")).isBlank() ? key + " is required" : refusal;
        }
        if (refusal != null) {
            HrPortalServer.reply(exchange, 200, HrPortalServer.map("status", "Failed", "params", refusal));
            return;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (String key : new String[]{"PositionID", "CandidateName", "MobileNo", "Emailid"}) {
            fields.put(key, String.valueOf(params.get(key)).trim());
        }
        fields.put("fileName", params.get("Files.filename"));
        fields.put("NamePosition", positionName);
        fields.put("FileSize", String.valueOf(file.length()));
        fields.put("Approver", "");
        portal.submit(task, caller, fields);
        HrPortalServer.reply(exchange, 200, HrPortalServer.map("status", "Success", "params", "Request submit successfully"));
    }

    private static void nominate(HrPortalServer portal, HttpExchange exchange, Map<String, String> model, String nominees, String caller) throws IOException {
        LinkedHashSet<String> codes = new LinkedHashSet<>(Arrays.asList(String.valueOf(nominees).trim().split("\\s*,\\s*")));
        String refusal = !Arrays.asList("300", "400", "500").contains(model.get("Amount")) ? "Please select an amount"
                : String.valueOf(model.get("Description")).isBlank() ? "Please describe the achievement"
                : codes.contains(caller) || !portal.employees.keySet().containsAll(codes) ? "Please select a valid nominee" : null;
        if (refusal != null) {
            HrPortalServer.reply(exchange, 200, HrPortalServer.map("status", "Failed", "Message", refusal));
            return;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("Amount", model.get("Amount"));
        fields.put("Description", model.get("Description"));
        fields.put("NomineeEmpCode", String.join(",", codes));
        fields.put("Month_of_EOM", new SimpleDateFormat("MMM yyyy", Locale.US).format(new Date()));
        fields.put("LastStatus", "0");
        fields.put("NextStatus", "0");
        Map<String, String> record = portal.submit(ON_THE_SPOT, caller, fields);
        advance(portal, record, 0);
        HrPortalServer.reply(exchange, 200, HrPortalServer.map("status", "Success", "Message", "Request Submit successfully"));
    }

    /** The decision of the award's current approver, sent in the key group of its stage. */
    private static void decide(HrPortalServer portal, HttpExchange exchange, Map<String, String> model, String caller) throws IOException {
        Map<String, String> r = portal.records.stream().filter(x -> ON_THE_SPOT.equals(x.get("TaskName")) && x.get("ReqNo").equals(model.get("ReqId")))
                .findFirst().orElse(null);
        String stage = r == null ? null : STAGES[Integer.parseInt(r.get("LastStatus"))];
        boolean approve = "true".equals(model.get(stage + "Approve"));
        String refusal = r == null ? "Request not found"
                : !"Pending".equals(r.get("Status")) || !r.get("Approver").equals(caller) || !r.get("LastStatus").equals(model.get("LastStatus"))
                ? "This request is not pending with you"
                : approve == "true".equals(model.get(stage + "Reject")) ? "Please approve or reject the request" : null;
        if (refusal != null) {
            HrPortalServer.reply(exchange, 200, HrPortalServer.map("status", "Failed", "Message", refusal));
            return;
        }
        r.put(stage + "Approve", String.valueOf(approve));
        r.put(stage + "Reject", String.valueOf(!approve));
        r.put(stage + "Comment", String.valueOf(model.getOrDefault(stage + "Comment", "")));
        r.put(stage + "By", caller);
        r.put(stage + "On", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date()));
        if (approve) {
            advance(portal, r, Integer.parseInt(r.get("LastStatus")));
        } else {
            r.put("Status", "Rejected");
            r.put("Approver", "");
        }
        HrPortalServer.reply(exchange, 200, HrPortalServer.map("status", "Success", "Message", "Request update successfully"));
    }

    /**
     * Moves the award to its next stage that has an approver: the nominator's HOD, then the HR manager of the company
     * (DeptCode HR); a stage whose approver is the nominator or approved before is skipped. With none left it is Completed.
     */
    private static void advance(HrPortalServer portal, Map<String, String> r, int from) {
        Map<String, String> nominator = portal.employees.get(r.get("EmpCode"));
        for (int stage = from + 1; stage < STAGES.length; stage++) {
            String approver = stage == 1 ? nominator.get("HOD") : stage == 4 ? portal.employees.values().stream()
                    .filter(e -> e.get("DeptCode").equals("HR") && e.get("CompCode").equals(nominator.get("CompCode")))
                    .map(e -> e.get("EmpCode")).findFirst().orElse(null) : null;
            if (approver != null && !approver.equals(r.get("EmpCode")) && Arrays.stream(STAGES).noneMatch(s -> approver.equals(r.get(s + "By")))) {
                r.put("LastStatus", String.valueOf(stage));
                r.put("NextStatus", String.valueOf(stage + 1));
                r.put("Approver", approver);
                return;
            }
        }
        r.put("NextStatus", "0");
        r.put("Status", "Completed");
        r.put("Approver", "");
    }

    /** One award as the approval list reads it. */
    private static Map<String, Object> award(HrPortalServer portal, Map<String, String> r) {
        Map<String, String> nominator = portal.employees.get(r.get("EmpCode"));
        List<Map<String, String>> nominees = Arrays.stream(r.get("NomineeEmpCode").split(",")).map(portal.employees::get).collect(Collectors.toList());
        Map<String, Object> a = HrPortalServer.map("ReqId", Integer.parseInt(r.get("ReqNo")), "EmpCode", r.get("EmpCode"), "EmpName", nominator.get("DisplayName"),
                "Department", nominator.get("DeptCode"), "Designation", nominator.get("Designation"), "Role", "", "Amount", r.get("Amount"),
                "Description", r.get("Description"), "LastStatus", Integer.parseInt(r.get("LastStatus")), "NextStatus", Integer.parseInt(r.get("NextStatus")));
        for (String stage : Arrays.asList(STAGES).subList(1, STAGES.length)) {
            a.put(stage + "Approve", Boolean.parseBoolean(r.get(stage + "Approve")));
            a.put(stage + "Reject", Boolean.parseBoolean(r.get(stage + "Reject")));
            a.put(stage + "Comment", r.getOrDefault(stage + "Comment", ""));
            a.put(stage + "By", r.getOrDefault(stage + "By", ""));
            a.put(stage + "On", r.getOrDefault(stage + "On", NO_DATE));
        }
        for (String key : new String[]{"FinanceComment", "FinanceBy", "PaymentDate", "AmountPaid"}) {
            a.put(key, r.getOrDefault(key, ""));
        }
        a.put("FinanceOn", r.getOrDefault("FinanceOn", NO_DATE));
        a.put("NomineeEmpCode", r.get("NomineeEmpCode"));
        for (String key : new String[]{"DisplayName", "Grade", "DeptCode", "Designation"}) {
            a.put(key.equals("DisplayName") ? "NomineeEmpName" : key.equals("DeptCode") ? "NomineeDepartment" : "Nominee" + key,
                    nominees.stream().map(e -> e.get(key)).collect(Collectors.joining(",")));
        }
        a.put("Month_of_EOM", r.get("Month_of_EOM"));
        // The status list fails on an empty PendingFor, so a closed award names nobody as "-".
        a.put("PendingFor", r.get("Approver").isEmpty() ? "-" : name(portal, r.get("Approver")));
        a.put("Status", r.get("Status"));
        a.put("PendingForEmpCode", r.get("Approver"));
        a.put("Appln_Type", ON_THE_SPOT);
        return a;
    }

    /** The keys and values of a flat JSON object (strings, numbers, booleans), as text. */
    static Map<String, String> object(String json) {
        Map<String, String> values = new LinkedHashMap<>();
        java.util.regex.Matcher pair = java.util.regex.Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^,}\\s]+))").matcher(json);
        while (pair.find()) {
            values.put(unescape(pair.group(1)), pair.group(2) != null ? unescape(pair.group(2)) : pair.group(3));
        }
        return values;
    }

    private static String unescape(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\') {
                c = text.charAt(++i);
                if (c == 'u') {
                    c = (char) Integer.parseInt(text.substring(i + 1, i + 5), 16);
                    i += 4;
                } else {
                    c = c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c;
                }
            }
            out.append(c);
        }
        return out.toString();
    }
}
