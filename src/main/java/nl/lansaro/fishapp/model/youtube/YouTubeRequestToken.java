/*
 * Mutable holder of a single code string, null until setCode is called.
 */
package nl.lansaro.fishapp.model.youtube;

public class YouTubeRequestToken {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
