package fm.lele.app.model;

import java.io.Serializable;

/**
 * One image attached to an issue: its id on the server, which is also the local file path when
 * the image is still on the phone, and its width and height in pixels (0 when unknown).
 */
public class IssueImage implements Serializable {
    private String id;
    private int width;
    private int height;

    public void setId(String id) {
        this.id = id;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getId() {
        return id;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

}
