/*
 * Callback told when an OkHttp WebSocket opens, with its handshake response.
 */
package com.ralvovio.hollow.interfaxx;

import okhttp3.Response;
import okhttp3.WebSocket;

public interface SocketConnectionListener {

    void open(WebSocket webSocket, Response response);

}
