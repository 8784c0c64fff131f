/*
 * A plain serializable holder: each of its four string fields is filled through its own setter,
 * and id, name and district are read back through getters; a field left unset stays null.
 */
package fm.lele.app.model;

import java.io.Serializable;

/**
 * One place suggestion shown while searching: its id, name, district and area code (adcode).
 */
public class Tip implements Serializable {
    private String id;
    private String name;
    private String district;
    private String adcode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

}
