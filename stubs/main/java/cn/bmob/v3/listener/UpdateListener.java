// Stand-in for the Bmob SDK's update callback (cn.bmob.v3.listener.UpdateListener).
package cn.bmob.v3.listener;

/**
 * Told whether a row was updated.
 */
public abstract class UpdateListener {
    public abstract void onSuccess();

    public abstract void onFailure(int code, String msg);
}
