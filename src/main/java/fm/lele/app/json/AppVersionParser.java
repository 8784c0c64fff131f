/*
 * Turns a JSON object describing an app build into a Build, copying the version code, major, minor
 * and patch numbers, change log and download URL. Each key is read only when it is present and not
 * JSON null, so an absent field keeps whatever value a new Build starts with.
 */
package fm.lele.app.json;

import fm.lele.app.model.Build;
import org.json.JSONException;
import org.json.JSONObject;

public class AppVersionParser {

    public static Build parse(JSONObject json) throws JSONException {
        Build build = new Build();

        if (json.has("version_code") && !json.isNull("version_code")) {
            int versionCode = json.getInt("version_code");
            build.setVersionCode(versionCode);
        }

        if (json.has("major") && !json.isNull("major")) {
            int major = json.getInt("major");
            build.setMajor(major);
        }

        if (json.has("minor") && !json.isNull("minor")) {
            int minor = json.getInt("minor");
            build.setMinor(minor);
        }

        if (json.has("patch") && !json.isNull("patch")) {
            int patch = json.getInt("patch");
            build.setPatch(patch);
        }

        if (json.has("changelog") && !json.isNull("changelog")) {
            String changelog = json.getString("changelog");
            build.setChangeLog(changelog);
        }

        // The JSON key is "url" but its value lands in the download URL field. A value of the
        // wrong type at any key makes the getter throw JSONException, and no partial Build is
        // returned.
        if (json.has("url") && !json.isNull("url")) {
            String url = json.getString("url");
            build.setDownloadUrl(url);
        }

        return build;
    }

}
