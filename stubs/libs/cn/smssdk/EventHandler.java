// Stand-in for SMSSDK's EventHandler: told how an SMS request went.
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
