package fm.lele.app.model;

import java.io.Serializable;

/**
 * A user's credit count as MainActivity's title shows it.
 */
public class UserInfo implements Serializable {
    private int credits;

    public int getCredits() {
        return credits;
    }

}
