// Stands in for the HR portal server's calls of iRefer, IJP, DET referral and On The Spot Recognition (new, status, approval) (see HrPortalServer).
package hrportal;

final class ReferralCalls {
    private ReferralCalls() {
    }

    static void register(HrPortalServer portal) {
    }
}
