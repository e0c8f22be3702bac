// Stands in for the HR portal server's calls of eSeperation: DET resignation, its status and approval (see HrPortalServer).
package hrportal;

final class SeparationCalls {
    private SeparationCalls() {
    }

    static void register(HrPortalServer portal) {
    }
}
