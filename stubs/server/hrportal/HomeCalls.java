// Stands in for the HR portal server's calls of the home screen, profile, notifications and employee search (see HrPortalServer).
package hrportal;

final class HomeCalls {
    private HomeCalls() {
    }

    static void register(HrPortalServer portal) {
    }
}
