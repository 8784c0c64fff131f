package fm.lele.app.model;

import java.io.Serializable;

/**
 * A place the user has saved (pinned): its id, the name the user gave it, when it was saved, the
 * owner's user id, and its latitude and longitude.
 */
public class Pin implements Serializable {
    private String id;
    private String name;
    private long createdAt;
    private String userId;
    private double lat;
    private double lng;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

}
