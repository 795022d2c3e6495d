package com.ralvovio.hollow.interfaxx;

public interface CountdownListener {

    /**
     * Called when the countdown ends, by running out or by being stopped, with the seconds that
     * were still left (0 when time ran out).
     */
    void CountdownFinish(int remainSeconds);
}
