// Stands in for the HR portal server's calls of Make Request: the library, LTA, route change, safety shoes/uniform, stationery, visiting card and voluntary PF forms (see HrPortalServer).
// The lists come from the data files beside this class: requestform-stationery.tsv (stationery catalogue), requestform-books.tsv
// (library books), requestform-routes.tsv (bus routes of each location). LTA / Employee Transfer makes no call.
// Each submission is kept with portal.submit(task, empCode, fields) under the drawer label of its form; the fields carry the
// keys the status and approval lists read (Reasonforrequest, Comment, TotalDays, RecoveryMonth), plus the form's own values.
package hrportal;

import static hrportal.HrPortalServer.map;
import static hrportal.HrPortalServer.reply;
import static hrportal.HrPortalServer.signedIn;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class RequestFormCalls {
    private RequestFormCalls() {
    }

    static void register(HrPortalServer portal) throws IOException {
        List<Map<String, String>> items = HrPortalServer.table("requestform-stationery.tsv"), books = HrPortalServer.table("requestform-books.tsv"),
                routes = HrPortalServer.table("requestform-routes.tsv");
        // The stationery catalogue is asked for without a token (ApiCall).
        portal.routes.put("/api/askhrapi/getstationarylist", (exchange, p, caller) ->
                reply(exchange, 200, map("status", "Success", "Message", "GetStationaryItemList", "StationaryList", items)));
        portal.routes.put("/api/askhrapi/getbooklist", signedIn((exchange, p, caller) -> reply(exchange, 200, map("status", "Success",
                "Message", "GetBookList", "BookList", books.stream().filter(b -> b.get("Category").equals(p.get("category"))).collect(Collectors.toList())))));
        portal.routes.put("/api/askhrapi/getnewroutelist", signedIn((exchange, p, caller) -> {
            String location = portal.employees.get(caller).get("Location");
            reply(exchange, 200, map("status", "Success", "Message", "GetNewRouteList", "GetNewRouteList", routes.stream()
                    .filter(r -> r.get("Location").equals(location)).map(r -> map("RouteName", r.get("RouteName"))).collect(Collectors.toList())));
        }));
        submission(portal, "/api/askhrapi/submitlibrary", p -> "Library", p -> map("Reasonforrequest", p.get("listbook"), "TotalDays", p.get("dateofreturn")));
        submission(portal, "/api/askhrapi/submitroutechange", p -> "Route Change", p -> map("NewRoute", p.get("newroute"), "RequestFor", p.get("requestFor"),
                "Reasonforrequest", "Other Reason".equals(p.get("requestFor")) ? p.get("otherreason") : p.get("requestFor"), "OtherReason", p.get("otherreason"),
                "Comment", p.get("comment")));
        submission(portal, "/api/askhrapi/submitsafetyshoes", p -> "Uniform".equals(p.get("reasonfor")) ? "Uniform" : "Safety Shoes/ Apron", p -> map(
                "RequestFor", p.get("reasonfor"), "Size", "Shoes".equals(p.get("reasonfor")) ? p.get("shoesno") : p.get("appronsize"),
                "Reasonforrequest", "Other Reason".equals(p.get("reason")) ? p.get("otherreason") : p.get("reason"), "Comment", p.get("comment")));
        submission(portal, "/api/askhrapi/submitstationary", p -> "Office Stationary", p -> map("Type", p.get("Type"), "Reasonforrequest", p.get("item"),
                "Comment", p.get("comment")));
        submission(portal, "/api/askhrapi/submitvisitingcard", p -> "Visiting Card", p -> map("Type", p.get("Type"), "Reasonforrequest", p.get("officialreason"),
                "IsHodOffline", p.get("ishodoffline"), "Comment", p.get("comment")));
        submission(portal, "/api/askhrapi/submitvpf", p -> "Voluntary PF", p -> map("Reasonforrequest", p.get("vpfcontrirange") + "%",
                "Contribution", p.get("vpfcontrirange"), "RecoveryMonth", p.get("effectivefrom"), "IsUnderSigned", p.get("isundersinged")));
    }

    /**
     * A form's submit: the values come in the query string; empcode must be an employee of the directory (else 400). The
     * reply is the text every form takes for success.
     */
    private static void submission(HrPortalServer portal, String path, java.util.function.Function<Map<String, String>, String> task,
                                   java.util.function.Function<Map<String, String>, Map<String, Object>> fields) {
        portal.routes.put(path, signedIn((exchange, p, caller) -> {
            String empCode = String.valueOf(p.get("empcode")).trim();
            if (!portal.employees.containsKey(empCode)) {
                reply(exchange, 400, map("status", "failed", "Message", "Employee " + empCode + " not found"));
                return;
            }
            Map<String, String> kept = new LinkedHashMap<>();
            fields.apply(p).forEach((key, value) -> kept.put(key, String.valueOf(value == null ? "" : value)));
            kept.put("SubmittedBy", caller);
            portal.submit(task.apply(p), empCode, kept);
            reply(exchange, 200, map("status", "Success", "Message", "Request submit successfully"));
        }));
    }
}
