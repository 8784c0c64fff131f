package fm.lele.app.model;

import java.io.Serializable;

/**
 * A category of points of interest: its id, caption, a short description (synopsis) and its open
 * flag.
 */
public class PoiKind implements Serializable {
    private String id;
    private String caption;
    private String synopsis;
    private boolean open;

    public void setId(String id) {
        this.id = id;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getId() {
        return id;
    }

    public String getCaption() {
        return caption;
    }

    public String getSynopsis() {
        return synopsis;
    }

}
