/*
 * Mutable pair of extra request values. Both start as "" rather than null, so readers can test
 * isEmpty() without a null check. LoginViewModel replaces passport after a login that returns one,
 * and clears verifyCode after each success.
 */
package unnamed;

/**
 * Extra values sent with the next login request: the NAS passport kept from an earlier login
 * (cleared after error 5001) and the two-step verification code (cleared after error 6200).
 */
public final class LoginRequest {
    public String passport = "";
    public String verifyCode = "";

    public String getPassport() { return passport; }
    public void setPassport(String passport) { this.passport = passport; }
    public String getVerifyCode() { return verifyCode; }
    public void setVerifyCode(String verifyCode) { this.verifyCode = verifyCode; }
}
