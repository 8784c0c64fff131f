/*
 * Serializable record of one up or down vote: issue, user, vote time and direction. equals and
 * hashCode both use all four fields, so votes equal in every field also hash alike.
 */
package fm.lele.app.model;

import java.io.Serializable;

public class Vote implements Serializable{
    private String issue;
    private String user;
    private long votedAt;
    private boolean up;

    public void setVotedAt(long votedAt) {
        this.votedAt = votedAt;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setUp(boolean up) {
        this.up = up;
    }

    public boolean isUp() {
        return up;
    }

    public void setUser(String user) {
        this.user = user;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj){
            return true;
        }
        if (obj == null){
            return false;
        }
        // An exact class match is required, so subclass instances are never equal to a Vote.
        if (getClass() != obj.getClass()){
            return false;
        }
        Vote other = (Vote) obj;
        // A null issue or user field matches only another null.
        if (issue == null){
            if (other.issue != null){
                return false;
            }
        } else if (!issue.equals(other.issue)) {
            return false;
        }
        if (up != other.up){
            return false;
        }
        if (user == null){
            if (other.user != null){
                return false;
            }
        } else if (!user.equals(other.user)){
            return false;
        }
        if (votedAt != other.votedAt){
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int hash = 1;
        hash = prime * hash + ((issue == null) ? 0 : issue.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        hash = prime * hash + (up ? 1231 : 1237);
        hash = prime * hash + ((user == null) ? 0 : user.hashCode());
        // Folds the long into an int by xoring its high and low halves; e.g. votedAt 2^32 gives
        // (2^32 ^ 1) cast to int, which is 1.
        hash = prime * hash + (int) (votedAt ^ (votedAt >>> 32));
        return hash;
    }

    @Override
    public String toString() {
        return "Vote [issue=" + issue + ", user=" + user + ", votedAt="
                + votedAt + ", up=" + up + "]";
    }

}
