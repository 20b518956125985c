/*
 * Socket factory for the Apache HttpClient stack that makes its TLS sockets from its own
 * SSLContext rather than the superclass's. The key store goes only to the superclass constructor,
 * and both createSocket overrides ask mSSLContext's factory.
 */
package com.tornerex.u00660.network;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class OpenSSLSocketFactory extends SSLSocketFactory {
    /**
     * getInstance may throw NoSuchAlgorithmException in this field initializer, which is why the
     * constructor declares it.
     */
    private SSLContext mSSLContext = SSLContext.getInstance("TLS");

    public OpenSSLSocketFactory(KeyStore keyStore) throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        super(keyStore);

        // 플랫폼 기본 신뢰 저장소로 서버 인증서를 검증한다.
        mSSLContext.init(null, null, null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException,
            UnknownHostException {
        return mSSLContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        return mSSLContext.getSocketFactory().createSocket();
    }

}
