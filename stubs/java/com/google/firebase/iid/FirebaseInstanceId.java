// Stand-in for Firebase's FirebaseInstanceId (firebase-iid): a real token needs the maker's Firebase project.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId sInstance;

    private final String mToken = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseInstanceId();
        }
        return sInstance;
    }

    // 이 설치의 토큰 (처음 쓸 때 한 번 만들어 둔다)
    public String getToken() {
        return mToken;
    }
}
