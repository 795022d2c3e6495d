/*
 * Callback invoked when a countdown finishes, given the related position.
 */
package com.ralvovio.hollow.interfaxx;

public interface CountdownListener {

    void CountdownFinish(int position);
}
