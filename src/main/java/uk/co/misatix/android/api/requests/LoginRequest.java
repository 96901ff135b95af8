package uk.co.misatix.android.api.requests;

public class LoginRequest {

    public String email;
    public String password;

    /**
     * The email and password are stored exactly as passed.
     */
    public LoginRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
