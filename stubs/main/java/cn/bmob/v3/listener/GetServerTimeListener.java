// Stand-in for the Bmob SDK's server time callback (cn.bmob.v3.listener.GetServerTimeListener).
package cn.bmob.v3.listener;

/**
 * Receives the server's time in seconds since the epoch.
 */
public interface GetServerTimeListener {
    void onSuccess(long timestamp);

    void onFailure(int code, String msg);
}
