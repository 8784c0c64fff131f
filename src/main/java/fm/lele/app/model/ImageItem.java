package fm.lele.app.model;

import java.io.Serializable;

/**
 * One photo on the phone as the photo picker and the publish screen show it: the path of its
 * thumbnail (title), the path of the photo itself (path) and whether it is selected. The fields
 * are public because the adapters read them directly and fastjson writes and reads them when the
 * draft list is kept in preferences.
 */
public class ImageItem implements Serializable {
    public String title;
    public String path;
    public boolean selected;
}
