package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stands in for com.google.firebase.iid.FirebaseInstanceIdService (Firebase instance id): a plain
 * Service. No token is ever issued here, so onTokenRefresh is only called if something calls it.
 */
public class FirebaseInstanceIdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onTokenRefresh() {
    }
}
