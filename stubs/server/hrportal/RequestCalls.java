// Stands in for the HR portal server's calls of Make Request: its status and approval lists and the forms of bank details, cashless, company loan, data card, education, employment letters, I card, salary advance, marriage gift and the e-Mediclaim card (see HrPortalServer).
//
// The Make Request lists (GetRequestSelfList for the requester, GetRequestList for the approver) show every record kept
// by HrPortalServer.submit(task, empCode, fields) whose task is one of TASKS (the drawer labels of Make Request). Each
// row is the record's own keys, plus these common keys filled in where the record has none:
//   ReqNo, EmpCode, RequestType (= TaskName), Status ("Pending"; an Update* call makes it "Completed" when approved,
//   "Cancel" when rejected), RequestDate, CompleteDate (dd-MM-yyyy, set by the decision), PendingFor (the approver's
//   name while Pending, else ""), Feedback (set by SubmitFeedback), EmpName, Grade, Designation, MobNo, ExtnNo, Unit,
//   Plant, Department (from directory.tsv), and "" for Requestlettertype, Reasonforrequest, Comment, Attachment,
//   ServiceNo, TotalDays, DaysToServe, RecoveryMonth.
// So a form keeps its reason under Reasonforrequest, its comment under Comment, the uploaded files' names (a,b) under
// Attachment and a letter type under Requestlettertype. The Approver of a record is the requester's manager; only the
// approver may decide it, once.
// Once the approver gives a remark (kept as HRComment), the rows serve it as Comment, which the status screen shows.
package hrportal;

import static hrportal.HrPortalServer.map;
import static hrportal.HrPortalServer.refused;
import static hrportal.HrPortalServer.reply;
import static hrportal.HrPortalServer.table;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class RequestCalls {
    static final List<String> TASKS = List.of("Employment Letters", "Safety Shoes/ Apron", "Uniform", "Data Card/Sim Card", "I Card",
            "Visiting Card", "Employee Transfer", "Education/Certification Updation", "Office Stationary", "Library", "Salary Advance",
            "Company Loan", "LTA", "Bank Account Details", "Voluntary PF", "Marriage Gift", "Route Change");
    private static final String API = "/api/askhrapi/";
    private static final String SUBMITTED = "Request submit successfully";

    private RequestCalls() {
    }

    /** Fills a new record's fields from the call's parameters; returns a refusal text, or null to keep it. */
    private interface Form {
        String fill(Map<String, String> p, Map<String, String> employee, Map<String, String> fields);
    }

    static void register(HrPortalServer portal) throws IOException {
        portal.routes.put(API + "getrequestselflist", (x, p, caller) -> list(portal, x, p, caller, "EmpCode", "GetRequestSelfList"));
        portal.routes.put(API + "getrequestlist", (x, p, caller) -> list(portal, x, p, caller, "Approver", "GetRequestList"));
        Map<String, String> updates = Map.ofEntries(Map.entry("updatestationary", "Office Stationary"),
                Map.entry("updateemploymentletter", "Employment Letters"), Map.entry("updateeducation", "Education/Certification Updation"),
                Map.entry("updatevisitingcard", "Visiting Card"), Map.entry("updateicard", "I Card"),
                Map.entry("updatesafetyshoes", "Safety Shoes/ Apron,Uniform"), Map.entry("updatelibrary", "Library"),
                Map.entry("updatedatacard", "Data Card/Sim Card"), Map.entry("updatebankdetailsrequest", "Bank Account Details"),
                Map.entry("updatemarriagegiftrequest", "Marriage Gift"), Map.entry("updatetransportrouterequest", "Route Change"),
                Map.entry("updatevpfrequest", "Voluntary PF"));
        updates.forEach((path, tasks) -> portal.routes.put(API + path, (x, p, caller) -> decide(portal, x, p, caller, List.of(tasks.split(",")))));
        portal.routes.put(API + "submitfeedback", (x, p, caller) -> feedback(portal, x, p, caller));
        portal.routes.put(API + "getbanklist", (x, p, caller) -> {
            if (refused(x, caller)) {
                return;
            }
            List<Object> banks = new ArrayList<>();
            table("request-banks.tsv").forEach(row -> banks.add(map("BankName", row.get("BankName"))));
            reply(x, 200, map("status", "Success", "Message", "GetBankList", "StationaryList", banks));
        });
        portal.routes.put(API + "downloadfile", (x, p, caller) -> card(x, String.valueOf(p.get("fileName"))));

        form(portal, "submitbankaccountdetailstrequest", "Bank Account Details", true, (p, e, f) -> {
            f.put("Reasonforrequest", p.get("reason"));
            f.put("Attachment", p.get("filename"));
            return java.util.Objects.equals(p.get("bankAccountNo"), p.get("ConfbankAccountNo")) ? null : "Bank account numbers do not match";
        });
        form(portal, "submitcompanyloan", "Company Loan", false, (p, e, f) -> {
            f.put("Reasonforrequest", p.get("Reason"));
            for (String surety : List.of(p.get("Surety1"), p.get("Surety2"))) {
                if (!portal.employees.containsKey(surety) || surety.equals(e.get("EmpCode"))) {
                    return "Surety " + surety + " is not a colleague";
                }
            }
            return null;
        });
        form(portal, "submitdatacard", "Data Card/Sim Card", false, (p, e, f) -> {
            f.put("Reasonforrequest", p.get("Type") + " - " + reason(p.get("reason"), p.get("otherreason")));
            f.put("Comment", p.get("comment"));
            return null;
        });
        form(portal, "submiteducationalqualification", "Education/Certification Updation", true, (p, e, f) -> {
            f.put("Reasonforrequest", p.get("Type") + " - " + p.get("education"));
            f.put("Comment", p.get("comment"));
            f.put("Attachment", p.get("fileName"));
            return null;
        });
        form(portal, "submitemploymentletter", "Employment Letters", true, (p, e, f) -> {
            f.put("Requestlettertype", p.get("requestlettertype"));
            f.put("Reasonforrequest", reason(p.get("reasonforrequest"), p.get("otherreason")));
            f.put("Comment", p.get("comment"));
            f.put("Attachment", p.get("fileName"));
            return "Address Proof".equals(p.get("requestlettertype")) && !p.containsKey("Files") ? "Attach an address proof" : null;
        });
        form(portal, "submiticard", "I Card", true, (p, e, f) -> {
            f.put("Reasonforrequest", reason(p.get("reason"), p.get("otherreason")));
            f.put("Comment", p.get("comment"));
            f.put("Attachment", p.get("fileName"));
            return null;
        });
        form(portal, "submitsalaryadvance", "Salary Advance", false, (p, e, f) -> {
            f.put("Reasonforrequest", p.get("Reason"));
            long count = Long.parseLong(e.get("SalaryAdvCnt")) + portal.records.stream()
                    .filter(r -> "Salary Advance".equals(r.get("TaskName")) && e.get("EmpCode").equals(r.get("EmpCode"))).count();
            return count > 3 ? "You have already applied three times in this financial year" : null;
        });
        form(portal, "submitmarriagegiftrequest", "Marriage Gift", true, (p, e, f) -> {
            f.put("Comment", p.get("spousename") + ", " + p.get("dateofmarriage"));
            f.put("Attachment", p.get("fileName"));
            return null;
        });
    }

    /** Rows of the Make Request records whose `who` key (EmpCode or Approver) is the employee asked for. */
    private static void list(HrPortalServer portal, HttpExchange x, Map<String, String> p, String caller, String who, String message) throws IOException {
        if (refused(x, caller)) {
            return;
        }
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> r : portal.records) {
            if (TASKS.contains(r.get("TaskName")) && String.valueOf(p.get("empcode")).trim().equals(r.get(who))) {
                rows.add(0, row(portal, r));
            }
        }
        reply(x, 200, map("status", "Success", "Message", message, "StationaryList", rows));
    }

    private static Map<String, Object> row(HrPortalServer portal, Map<String, String> r) {
        Map<String, Object> row = new LinkedHashMap<>(r);
        Map<String, String> e = portal.employees.getOrDefault(r.get("EmpCode"), Map.of());
        Map<String, String> approver = portal.employees.getOrDefault(r.get("Approver"), Map.of());
        String[] directory = {"EmpName", "DisplayName", "Grade", "Grade", "Designation", "Designation", "MobNo", "Mobile", "ExtnNo", "PhoneNo",
                "Unit", "Unit", "Plant", "Location", "Department", "DeptCode"};
        for (int i = 0; i < directory.length; i += 2) {
            row.putIfAbsent(directory[i], e.getOrDefault(directory[i + 1], ""));
        }
        row.putIfAbsent("RequestType", r.get("TaskName"));
        row.put("PendingFor", "Pending".equals(r.get("Status")) ? approver.getOrDefault("DisplayName", "") : "");
        if (!r.getOrDefault("HRComment", "").isEmpty()) {
            row.put("Comment", r.get("HRComment"));
        }
        for (String key : List.of("Requestlettertype", "Reasonforrequest", "Comment", "Attachment", "ServiceNo", "TotalDays", "DaysToServe",
                "Feedback", "CompleteDate", "RecoveryMonth")) {
            row.putIfAbsent(key, "");
        }
        return row;
    }

    /** Update*?ReqNo=&Approve=true|false&HRComment=&empcode=: the approver's decision on a pending request of these tasks. */
    private static void decide(HrPortalServer portal, HttpExchange x, Map<String, String> p, String caller, List<String> tasks) throws IOException {
        if (refused(x, caller)) {
            return;
        }
        Map<String, String> r = find(portal, p.get("ReqNo"));
        String refusal = r == null || !tasks.contains(r.get("TaskName")) ? "No such request"
                : !caller.equals(r.get("Approver")) ? "Request is not pending with you"
                : !"Pending".equals(r.get("Status")) ? "Request already updated"
                : !List.of("true", "false").contains(String.valueOf(p.get("Approve"))) ? "Approve or reject the request" : null;
        if (refusal != null) {
            reply(x, 200, map("status", "failed", "Message", refusal));
            return;
        }
        r.put("HRComment", String.valueOf(p.getOrDefault("HRComment", "")));
        r.put("CompleteDate", new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new java.util.Date()));
        r.put("Status", "true".equals(p.get("Approve")) ? "Completed" : "Cancel");
        reply(x, 200, map("status", "Success", "Message", "Request update successfully"));
    }

    /** SubmitFeedback?empcode=&Type=&Feedback=&Comment=&ReqNo=: the requester rates a completed request of theirs, once. */
    private static void feedback(HrPortalServer portal, HttpExchange x, Map<String, String> p, String caller) throws IOException {
        if (refused(x, caller)) {
            return;
        }
        Map<String, String> r = find(portal, p.get("ReqNo"));
        if (r == null || !caller.equals(r.get("EmpCode")) || !"Completed".equals(r.get("Status")) || !r.getOrDefault("Feedback", "").isEmpty()
                || !List.of("Poor", "Average", "Good", "Very Good", "Excellent").contains(p.get("Feedback"))) {
            reply(x, 200, map("status", "failed", "Message", "Feedback not accepted"));
            return;
        }
        r.put("Feedback", p.get("Feedback"));
        r.put("FeedbackComment", String.valueOf(p.getOrDefault("Comment", "")));
        reply(x, 200, map("status", "Success", "Message", "Feedback Submit successfully"));
    }

    /**
     * A Make Request form: keeps the call's text fields (and the mapped common keys) as a record of the task, and
     * replies as the app reads it: {status, params} to a multipart upload (Retrofit), {status, Message} otherwise.
     */
    private static void form(HrPortalServer portal, String path, String task, boolean upload, Form form) {
        portal.routes.put(API + path, (x, p, caller) -> {
            if (refused(x, caller)) {
                return;
            }
            Map<String, String> fields = new LinkedHashMap<>();
            p.forEach((key, value) -> {
                if (!key.matches("(?i)Files(/.*)?")) {
                    fields.put(key, value);
                }
            });
            Map<String, String> employee = portal.employees.get(caller);
            String refusal = !caller.equals(p.get("empcode")) ? "Employee code does not match the signed-in user" : form.fill(p, employee, fields);
            fields.put("Attachment", p.getOrDefault("Files.filename", fields.get("Attachment")));
            fields.values().removeIf(java.util.Objects::isNull);
            if (refusal == null) {
                Map<String, String> kept = portal.submit(task, caller, fields);
                // The approver downloads each attachment from UploadedFiles/<ReqNo>/<file name>.
                portal.serve("/UploadedFiles/" + kept.get("ReqNo") + "/", p);
            }
            String text = refusal == null ? SUBMITTED : refusal;
            reply(x, 200, map("status", refusal == null ? "Success" : "failed", upload ? "params" : "Message", text));
        });
    }

    private static String reason(String reason, String other) {
        return "Other Reason".equals(reason) && other != null && !other.isEmpty() ? other : String.valueOf(reason);
    }

    private static Map<String, String> find(HrPortalServer portal, String reqNo) {
        return portal.records.stream().filter(r -> r.get("ReqNo").equals(String.valueOf(reqNo).trim())).findFirst().orElse(null);
    }

    /** DownloadFile?fileName=wwwroot/Mediclaim/<EmpCode>.pdf: the e-Mediclaim card of an insured employee, made as a one-page PDF. */
    private static void card(HttpExchange x, String fileName) throws IOException {
        for (Map<String, String> row : table("request-mediclaim.tsv")) {
            if (fileName.equalsIgnoreCase("wwwroot/Mediclaim/" + row.get("EmpCode") + ".pdf")) {
                HrPortalServer.send(x, 200, "application/pdf", pdf("e-Mediclaim card", "Employee: " + row.get("EmpCode") + " " + row.get("Name"),
                        "Policy: " + row.get("Policy"), "Insurer: " + row.get("Insurer"), "Sum insured: " + row.get("SumInsured"),
                        "Valid till: " + row.get("ValidTill")));
                return;
            }
        }
        System.out.println("404 " + x.getRequestMethod() + " " + x.getRequestURI());
        HrPortalServer.send(x, 404, "text/plain; charset=utf-8", ("No such file: " + fileName).getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 20 150 Td 16 TL");
        for (String line : lines) {
            text.append(" (").append(line.replaceAll("[()\\\\]", "")).append(") '");
        }
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 340 200] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        out.writeBytes("%PDF-1.4\n".getBytes(StandardCharsets.ISO_8859_1));
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            out.writeBytes(((i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n").getBytes(StandardCharsets.ISO_8859_1));
        }
        int start = out.size();
        out.writeBytes((xref + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n")
                .getBytes(StandardCharsets.ISO_8859_1));
        return out.toByteArray();
    }
}
