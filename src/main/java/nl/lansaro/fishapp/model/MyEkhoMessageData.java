/*
 * Mutable record of one chat message: nickname, text, send date as a string, and three flags.
 * Either constructor can be used; the empty one leaves the strings null and the flags false for
 * the setters to fill.
 */
package nl.lansaro.fishapp.model;

public class MyEkhoMessageData {

    private String nickName;
    private String message;
    private String dateSent;
    private boolean wasSent;
    private boolean showFromUser;
    private boolean showFromClient;

    public MyEkhoMessageData() {}

    public MyEkhoMessageData(String nickName, String message, String dateSent, boolean wasSent,
            boolean showFromUser, boolean showFromClient) {
        this.nickName = nickName;
        this.message = message;
        this.dateSent = dateSent;
        this.wasSent = wasSent;
        this.showFromUser = showFromUser;
        this.showFromClient = showFromClient;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDateSent() {
        return dateSent;
    }

    public void setDateSent(String dateSent) {
        this.dateSent = dateSent;
    }

    /**
     * Getter of the wasSent flag. Unlike the other two flags it has no is prefix, so tools that
     * look for isX getters will not pair it with setWasSent.
     */
    public boolean wasSent() {
        return wasSent;
    }

    public void setWasSent(boolean wasSent) {
        this.wasSent = wasSent;
    }

    public boolean isShowFromUser() {
        return showFromUser;
    }

    public void setShowFromUser(boolean showFromUser) {
        this.showFromUser = showFromUser;
    }

    public boolean isShowFromClient() {
        return showFromClient;
    }

    public void setShowFromClient(boolean showFromClient) {
        this.showFromClient = showFromClient;
    }
}
