// Stands in for the HR portal server's calls of Ask Queries, Raise Call Log and Give Us Suggestion (HR application): new, status and approval (see HrPortalServer).
package hrportal;

final class QueryCalls {
    private QueryCalls() {
    }

    static void register(HrPortalServer portal) {
    }
}
