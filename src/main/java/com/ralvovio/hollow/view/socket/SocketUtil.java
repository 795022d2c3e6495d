/*
 * Holds one process-wide OkHttp WebSocket and routes its events to whichever listeners were passed
 * most recently. instance opens the connection lazily and keeps returning the same socket until it
 * closes, fails or close is called. After that, the next call opens a fresh one. Text frames are
 * logged and forwarded to the message listener; binary frames are only logged.
 */
package com.ralvovio.hollow.view.socket;

import android.util.Log;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.App;
import com.ralvovio.hollow.interfaxx.SocketConnectionListener;
import com.ralvovio.hollow.interfaxx.SocketMessageListener;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class SocketUtil {

    /**
     * Null means there is no live connection; onClosing, onFailure (through close) and close reset
     * it, so the next instance call reconnects.
     */
    private static WebSocket mWebSocket;
    private static SocketMessageListener mMessageListener;
    private static SocketConnectionListener mConnectionListener;

    /**
     * Both listeners are overwritten on every call, even when the socket already exists, so the
     * last caller receives all later events.
     */
    public static WebSocket instance(SocketConnectionListener listener, SocketMessageListener messageListener) {
        mConnectionListener = listener;
        mMessageListener = messageListener;
        if (mWebSocket == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
            Request request = new Request.Builder()
                    .url(System.getProperty("hollow.socket.url", App.getInstance().getString(R.string.socket_url)))
                    .build();
            mWebSocket = client.newWebSocket(request, new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    Log.i("web_socket", "onOpen");
                    if (mConnectionListener != null)
                        mConnectionListener.open(webSocket, response);
                    super.onOpen(webSocket, response);
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    Log.i("web_socket", "onMessage_text:" + text);
                    if (mMessageListener != null)
                       mMessageListener.onMessage(webSocket,text);

                    super.onMessage(webSocket, text);
                }

                @Override
                public void onMessage(WebSocket webSocket, ByteString bytes) {
                    Log.i("web_socket", "onMessage_bytes:" + bytes.toString());
                    super.onMessage(webSocket, bytes);
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    Log.i("web_socket", "onClosing");
                    // Clears the field only when it still points at this socket, so the closing of
                    // an older socket cannot drop a newer one.
                    if (mWebSocket == webSocket)
                        mWebSocket = null;
                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    Log.i("web_socket", "onClosed");
                    super.onClosed(webSocket, code, reason);
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    Log.i("web_socket", "onFailure");
                    super.onFailure(webSocket, t, response);
                    // Drops the failed socket so that the next instance call builds a new
                    // connection.
                    SocketUtil.close();
                }
            });
        }
        return mWebSocket;
    }

    public static void close() {
        if (mWebSocket != null)
            mWebSocket.close(1000, "拜拜ヾ(￣▽￣)Bye~Bye~");
        mWebSocket = null;
    }
}
