/*
 * Holds an SDK user's id, login name and password; only the id has a setter here, and the other
 * two start as empty strings.
 */
package com.alnevio.online.domain;

public class SdkUser extends Domain {
    private long sdkUserId = 0;
    private String loginName = "";
    private String password = "";

    public long getSdkUserId() {
        return sdkUserId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setSdkUserId(long sdkUserId) {
        this.sdkUserId = sdkUserId;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public String toString() {
        // The label reads "Session" though the class is SdkUser.
        return "Session [sdkUserId=" + sdkUserId + ", loginName=" + loginName + ", password="
                + password + "]";
    }

}
