/*
 * Read-only holder for update data: min and max strings, a message and a download URL, each
 * exposed by a getter.
 */
package com.zalnemex.lordeto.views.home;

public class UpdateInfo {
    private String min;

    private String max;

    private String message;

    private String downloadURL;

    private String status;


    public String getDownloadURL() {
        return downloadURL;
    }

    public String getMax() {
        return max;
    }

    public String getMessage() {
        return message;
    }

    public String getMin() {
        return min;
    }


}
