package fm.lele.app.model;

import java.io.Serializable;

/**
 * The answer to a sign-in, sign-up or device registration: the token the app sends with its
 * later requests.
 */
public class User implements Serializable {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
