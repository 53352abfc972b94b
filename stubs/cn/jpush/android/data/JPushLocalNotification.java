/*
 * Stand-in for JPush's local notification (not served): what to show.
 */
package cn.jpush.android.data;

public class JPushLocalNotification {

    long builderId;
    String content;
    String title;
    long notificationId;
    long broadcastTime;
    String extras;

    public void setBuilderId(long builderId) {
        this.builderId = builderId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public void setBroadcastTime(long broadcastTime) {
        this.broadcastTime = broadcastTime;
    }

    /** JSON handed to the app's receiver as EXTRA_EXTRA. */
    public void setExtras(String extras) {
        this.extras = extras;
    }

    public String getExtras() {
        return extras;
    }

    public long getNotificationId() {
        return notificationId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
