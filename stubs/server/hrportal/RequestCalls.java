// Stands in for the HR portal server's calls of Make Request: its status and approval lists and the forms of bank details, cashless, company loan, data card, education, employment letters, I card, salary advance, marriage gift and the e-Mediclaim card (see HrPortalServer).
package hrportal;

final class RequestCalls {
    private RequestCalls() {
    }

    static void register(HrPortalServer portal) {
    }
}
