/*
 * Plain Service with no work of its own; onBind returns null, so clients cannot bind to it.
 */
package com.obtaro.hot.desi.romantic.video;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MyFirebaseInstanceIDService extends Service {
    public MyFirebaseInstanceIDService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
