package fm.lele.app.model;

import java.io.Serializable;

/**
 * The newest build of the app offered for update: its version code, its major, minor and patch
 * numbers, its change log and the URL to download it from.
 */
public class Build implements Serializable {
    private int versionCode;
    private int major;
    private int minor;
    private int patch;
    private String changeLog;
    private String downloadUrl;

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    public void setPatch(int patch) {
        this.patch = patch;
    }

    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

}
