package fm.lele.app.model;

import java.io.Serializable;

/**
 * The administrative region a point of interest lies in: its id, its caption and the region that
 * contains it (null at the top).
 */
public class Region implements Serializable {
    private String id;
    private String caption;
    private Region parent;

    public void a(String id) {
        this.id = id;
    }

    public void b(String caption) {
        this.caption = caption;
    }

    public void a(Region parent) {
        this.parent = parent;
    }

}
