// Stand-in for the Bmob SDK's save callback (cn.bmob.v3.listener.SaveListener).
package cn.bmob.v3.listener;

/**
 * Told when a new row was stored.
 */
public abstract class SaveListener {
    public abstract void onSuccess();

    public abstract void onFailure(int code, String msg);
}
