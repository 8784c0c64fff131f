package fm.lele.app.model;

import java.io.Serializable;

/**
 * The features answer: the user's credit count.
 */
public class Feature implements Serializable {
    private int credits;

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public int getCredits() {
        return credits;
    }

}
