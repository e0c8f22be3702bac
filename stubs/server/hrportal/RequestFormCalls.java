// Stands in for the HR portal server's calls of Make Request: the library, LTA, route change, safety shoes/uniform, stationery, visiting card and voluntary PF forms (see HrPortalServer).
package hrportal;

final class RequestFormCalls {
    private RequestFormCalls() {
    }

    static void register(HrPortalServer portal) {
    }
}
