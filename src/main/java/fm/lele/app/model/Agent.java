package fm.lele.app.model;

import java.io.Serializable;

/**
 * The agent that manages a point of interest, known only by its numeric id.
 */
public class Agent implements Serializable {
    private int id;

    public void setId(int id) {
        this.id = id;
    }

}
