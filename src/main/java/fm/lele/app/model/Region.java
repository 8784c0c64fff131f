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

    public void setId(String id) {
        this.id = id;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setParent(Region parent) {
        this.parent = parent;
    }

}
