/*
 * Serializable value holding an id and a credit count, compared and hashed on both fields.
 */
package fm.lele.app.model;

import java.io.Serializable;

public class UserCredit implements Serializable {

    private String id;

    private int credits;

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Requires the exact same class, so a subclass instance never equals a UserCredit.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj){
            return true;
        }
        if (obj == null){
            return false;
        }
        if (getClass() != obj.getClass()){
            return false;
        }
        UserCredit other = (UserCredit) obj;
        if (credits != other.credits){
            return false;
        }
        // Two null ids count as equal; a null id never equals a non-null one.
        if (id == null) {
            if (other.id != null){
                return false;
            }
        } else if (!id.equals(other.id)){
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int hash = 1;
        // Combines credits, then id, with multiplier 31; e.g. credits 5 and a null id give
        // 31*(31+5)+0 = 1116.
        hash = prime * hash + credits;
        return prime * hash + ((id == null) ? 0 : id.hashCode());
    }

    @Override
    public String toString() {
        return "User [id=" + id + ", credits=" + credits + "]";
    }

}
