package fm.lele.app.model;

import java.io.Serializable;

/**
 * A point of interest: its id, where its data came from ("amap" for the map provider's places,
 * "" for the app's own), its caption (name), landscape and synopsis, its street address, phone,
 * email and web address, the agent that manages it, its distance from the user, how many users
 * and issues it has, its latitude and longitude, its kind and its region.
 */
public class Poi implements Serializable {
    private String id;
    private String source;
    private String caption;
    private String landscape;
    private String synopsis;
    private String street;
    private String tel;
    private String email;
    private String url;
    private Agent agent;
    private double distance;
    private int users;
    private int issues;
    private double lat;
    private double lng;
    private PoiKind kind;
    private Region region;

    public void setSource(String source) {
        this.source = source;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLandscape(String landscape) {
        this.landscape = landscape;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public void setAgent(Agent agent) {
        this.agent = agent;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setUsers(int users) {
        this.users = users;
    }

    public void setIssues(int issues) {
        this.issues = issues;
    }

    public void setKind(PoiKind kind) {
        this.kind = kind;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCaption() {
        return caption;
    }

    /** The place's name, the same as getCaption(). */
    public String getName() {
        return caption;
    }

    public String getStreet() {
        return street;
    }

    public String getTel() {
        return tel;
    }

    public double getDistance() {
        return distance;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    /** The same as getLat(). */
    public double getLatitude() {
        return lat;
    }

    /** The same as getLng(). */
    public double getLongitude() {
        return lng;
    }

}
