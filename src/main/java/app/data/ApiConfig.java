package app.data;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import app.ui.common.PreferenceStorage;

/**
 * The params every request carries besides its own: the session token from start/, which the
 * server uses to find the session. Read on every call, so a token saved later applies to the
 * next request. No token is sent before start/ has handed one out.
 */
public class ApiConfig {

    private final PreferenceStorage preferences;

    @Inject
    public ApiConfig(PreferenceStorage preferences) {
        this.preferences = preferences;
    }

    public Map<String, String> getSecureParams() {
        Map<String, String> params = new HashMap<>();
        String token = preferences.getToken();
        if (token != null) {
            params.put("token", token);
        }
        return params;
    }

    /**
     * Returns a new map with the request's own params plus the secure params; a param of the same
     * name is replaced by the secure one.
     */
    public Map<String, String> withSecureParams(Map<String, String> params) {
        Map<String, String> all = new HashMap<>(params);
        all.putAll(getSecureParams());
        return all;
    }
}
