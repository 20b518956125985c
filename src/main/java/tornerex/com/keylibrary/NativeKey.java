package tornerex.com.keylibrary;

public class NativeKey {

    // GetMyKey 라는 이름으로 로드한다.
    static {
        // Runs once at class load; a missing library throws UnsatisfiedLinkError.
        System.loadLibrary("GetMyKey");
    }

    // 구현은 GetMyKey 네이티브 라이브러리에 있다.
    public native String decryptFromNative(String cipherText);

    public native String getMyKeyFromNative();
}
