/*
 * Mutable holder of six strings: access and refresh tokens, client id and secret, grant type and
 * dev key. Each is set and read through a plain accessor with no checking or defaults.
 */
package nl.lansaro.fishapp.model.youtube;

public class YouTubeRefreshToken {

    /**
     * All fields start null; nothing here fills or validates them, so callers must set each one
     * they rely on before use.
     */
    private String accessToken;
    private String refreshToken;
    private String clientId;
    private String clientSecret;
    /**
     * A free string; this class does not restrict which values it may hold.
     */
    private String grantType;
    private String devKey;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public String getGrantType() {
        return grantType;
    }

    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    public String getDevKey() {
        return devKey;
    }

    public void setDevKey(String devKey) {
        this.devKey = devKey;
    }
}
