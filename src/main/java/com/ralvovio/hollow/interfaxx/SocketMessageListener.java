/*
 * Callback that receives a text message from an OkHttp WebSocket.
 */
package com.ralvovio.hollow.interfaxx;

import okhttp3.WebSocket;

public interface SocketMessageListener {

    void onMessage(WebSocket webSocket, String text);

}
