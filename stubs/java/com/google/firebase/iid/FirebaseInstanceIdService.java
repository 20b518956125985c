// Stand-in for Firebase's FirebaseInstanceIdService: served firebase-iid versions lack it, and Firebase needs the maker's project.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    // 토큰이 바뀌었을 때 (하위 클래스가 구현)
    public void onTokenRefresh() {
    }

    // 서비스를 시작하는 것이 토큰 갱신 알림이다
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start calls this, unlike Firebase.
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
