// Stand-in for Google Play services' ConnectionResult: the Play services app is on no machine here.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
