/*
 * Background thread started after user info is saved. It reads the last known location from the
 * dialog's userManager and, when one exists, sends its longitude and latitude with the current
 * user id and the saved info to the server. Either way it then posts UploadSuccessRunnable through
 * the dialog's fragment, so the dialog finishes even when no location is known.
 */
package com.alnevio.online.widget;

import com.baidu.location.BDLocation;
import com.alnevio.online.app.AppContext;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.util.ServerApi;

class LocationUploadThread extends Thread {
    final UserInfoDialog dialog;
    private UserInfo userInfo;

    public LocationUploadThread(UserInfoDialog userInfoDialog,
            UserInfo userInfo) {
        dialog = userInfoDialog;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        BDLocation lastLocation = dialog.userManager
                .getLastLocation();
        if (lastLocation != null) {
            // Longitude is passed before latitude.
            ServerApi.updateUserLocation(lastLocation.getLongitude(),
                    lastLocation.getLatitude(), AppContext
                            .getInstance().getCurrentUserId(), userInfo);
        }

        dialog.fragment.post(new UploadSuccessRunnable(this));
    }
}
