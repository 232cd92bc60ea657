package unnamed;

import org.json.JSONObject;

/** An update file that was read: the release it describes (version, APK address). */
public final class Success extends Release {
    public final JSONObject value;

    public Success(JSONObject value) {
        this.value = value;
    }
}
