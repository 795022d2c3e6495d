// Stand-in for the unserved SMSSDK: the callback an SMS verification result is handed to.
package cn.smssdk;

public abstract class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
