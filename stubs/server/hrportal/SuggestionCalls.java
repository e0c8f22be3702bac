// Stands in for the HR portal server's calls of BrainWave/eSuggestion (new, status, approval) and Drop CV (see HrPortalServer).
package hrportal;

final class SuggestionCalls {
    private SuggestionCalls() {
    }

    static void register(HrPortalServer portal) {
    }
}
