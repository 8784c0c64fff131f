package fm.lele.app.model;

import java.io.Serializable;

/**
 * A member of a note thread as the thread list shows it: the member's user id and avatar id.
 * Thread extends it with the membership details.
 */
public class Participant implements Serializable {
    private String userId;
    private String avatar;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

}
