// Stands in for the HR portal server's calls of the home screen (today's birthdays, birthday wishes, new joinings, star
// performers; its open positions card is answered by ReferralCalls), the profile update, and the employee search (see
// HrPortalServer). Birthdays and new joinings come from the directory, wishes from what the app posted (kept in
// `records`), star performers from home-awardees.tsv beside the directory.
// "Today" is the server's date, or -Dhrportal.today=yyyy-MM-dd when set.
package hrportal;

import static hrportal.HrPortalServer.map;
import static hrportal.HrPortalServer.refused;
import static hrportal.HrPortalServer.reply;
import static hrportal.HrPortalServer.table;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeCalls {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    /** New joinings are those who joined in this many days up to today. */
    private static final int NEW_JOINING_DAYS = 30;

    private HomeCalls() {
    }

    static void register(HrPortalServer portal) throws IOException {
        Map<String, Map<String, String>> employees = portal.employees;
        List<Map<String, String>> awardees = table("home-awardees.tsv");

        portal.routes.put("/api/askhrapi/todaybirthday", (exchange, params, caller) -> {
            if (refused(exchange, caller)) {
                return;
            }
            String me = String.valueOf(params.get("empcode")).trim();
            List<Object> list = new ArrayList<>();
            for (Map<String, String> e : employees.values()) {
                LocalDate born = LocalDate.parse(e.get("Birthdate").substring(0, 10));
                if (born.getMonth() == today().getMonth() && born.getDayOfMonth() == today().getDayOfMonth()) {
                    list.add(map("EmpCode", e.get("EmpCode"), "DisplayName", e.get("DisplayName"), "DOB", born.format(DAY),
                            "IsReceived", String.valueOf(!wishes(portal, me, e.get("EmpCode")).isEmpty())));
                }
            }
            reply(exchange, 200, map("status", "Success", "Message", "GetToDayBirthday", "EmpInfo", list));
        });

        portal.routes.put("/api/askhrapi/submitbirthdaywishes", (exchange, params, caller) -> {
            if (refused(exchange, caller)) {
                return;
            }
            String sender = String.valueOf(params.get("SenderBy")).trim();
            String receiver = String.valueOf(params.get("ReceiverBy")).trim();
            String message = String.valueOf(params.get("Message")).trim();
            if (!employees.containsKey(sender) || !employees.containsKey(receiver) || message.isEmpty() || "null".equals(message)) {
                reply(exchange, 200, map("status", "failed", "Message", "The wish needs its sender, receiver and message"));
                return;
            }
            Map<String, String> wish = new LinkedHashMap<>();
            wish.put("ReceiverBy", receiver);
            wish.put("Message", message);
            wish.put("WishDate", today().format(DAY));
            wish.put("Approver", "");
            wish.put("Status", "Sent");
            portal.submit("Birthday Wish", sender, wish);
            reply(exchange, 200, map("status", "Success", "Message", "Birthday wish posted"));
        });

        portal.routes.put("/api/askhrapi/getallbirthdaywishes", (exchange, params, caller) -> {
            if (refused(exchange, caller)) {
                return;
            }
            List<Object> list = new ArrayList<>();
            for (Map<String, String> wish : wishes(portal, null, String.valueOf(params.get("empcode")).trim())) {
                list.add(map("SenderBy", wish.get("EmpCode"), "SenderName", employees.get(wish.get("EmpCode")).get("DisplayName"),
                        "Message", wish.get("Message")));
            }
            reply(exchange, 200, map("status", "Success", "Message", "BirthdayWishes", "BirthdayWishes", list));
        });

        portal.routes.put("/api/askhrapi/getallnewjoiningsnewjoinings", (exchange, params, caller) -> {
            if (refused(exchange, caller)) {
                return;
            }
            List<Object> list = new ArrayList<>();
            for (Map<String, String> e : employees.values()) {
                LocalDate joined = LocalDate.parse(e.get("DateOfJoining").substring(0, 10));
                if (!joined.isAfter(today()) && joined.isAfter(today().minusDays(NEW_JOINING_DAYS + 1))) {
                    list.add(map("EmpCode", e.get("EmpCode"), "DisplayName", e.get("DisplayName"), "Designation", e.get("Designation"),
                            "PlantName", e.get("Unit"), "DOJ", joined.format(DAY), "Location", e.get("Location")));
                }
            }
            reply(exchange, 200, map("status", "Success", "Message", "NewJoiningsInfo", "NewJoiningsInfo", list));
        });

        portal.routes.put("/api/askhrapi/getallawardee", (exchange, params, caller) -> {
            if (refused(exchange, caller)) {
                return;
            }
            List<Object> list = new ArrayList<>();
            for (Map<String, String> award : awardees) {
                list.add(map("DisplayName", employees.get(award.get("EmpCode")).get("DisplayName"), "AwardType", award.get("AwardType"),
                        "EmpCode", award.get("EmpCode")));
            }
            reply(exchange, 200, map("status", "Success", "Message", "AllAwardee", "AllAwardee", list));
        });

        // The profile update (multipart): the employee's addresses and mobile number change in the directory at once.
        portal.routes.put("/api/askhrapi/updateprofileinfo", (exchange, params, caller) -> {
            if (refused(exchange, caller)) {
                return;
            }
            Map<String, String> e = employees.get(String.valueOf(params.get("empcode")).trim());
            String present = String.valueOf(params.get("address")).trim();
            String permanent = String.valueOf(params.get("PermanentAddress")).trim();
            String mobile = String.valueOf(params.get("phonenumber")).trim();
            if (e == null || !e.get("EmpCode").equals(caller)) {
                reply(exchange, 200, map("status", "failed", "params", "Only the employee may update this profile"));
                return;
            }
            if (present.isEmpty() || permanent.isEmpty() || !mobile.matches("\\d{10}")) {
                reply(exchange, 200, map("status", "failed", "params", "Addresses and a 10-digit mobile number are required"));
                return;
            }
            e.put("PresentAddress", present);
            e.put("PermanentAddress", permanent);
            e.put("Mobile", mobile);
            e.put("ProfileAttachment", params.getOrDefault("Files.filename", e.getOrDefault("ProfileAttachment", "")));
            reply(exchange, 200, map("status", "Success", "params", "Profile update successfully"));
        });

        // Employee search: a bare array of those whose name contains the text (any case), or whose code it is.
        portal.routes.put("/api/empinfo/get", (exchange, params, caller) -> {
            String term = String.valueOf(params.get("EmpName")).trim().toLowerCase();
            List<Object> list = new ArrayList<>();
            for (Map<String, String> e : employees.values()) {
                if (!term.isEmpty() && (e.get("DisplayName").toLowerCase().contains(term) || e.get("EmpCode").equals(term))) {
                    list.add(map("EmpCode", e.get("EmpCode"), "DisplayName", e.get("DisplayName"), "DeptCode", e.get("DeptCode"),
                            "Manager", employees.get(e.get("Manager")).get("DisplayName"), "Mobile", e.get("Mobile"), "PhoneNo", e.get("PhoneNo"),
                            "EmailId", e.get("EmailId"), "Birthdate", e.get("Birthdate")));
                }
            }
            HrPortalServer.send(exchange, 200, "application/json; charset=utf-8", HrPortalServer.json(list).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
    }

    static LocalDate today() {
        String day = System.getProperty("hrportal.today");
        return day == null ? LocalDate.now() : LocalDate.parse(day);
    }

    /** The birthday wishes sent today to the receiver, by the sender (or by anyone when null). */
    private static List<Map<String, String>> wishes(HrPortalServer portal, String sender, String receiver) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> r : portal.records) {
            if ("Birthday Wish".equals(r.get("TaskName")) && receiver.equals(r.get("ReceiverBy")) && today().format(DAY).equals(r.get("WishDate"))
                    && (sender == null || sender.equals(r.get("EmpCode")))) {
                list.add(r);
            }
        }
        return list;
    }
}
