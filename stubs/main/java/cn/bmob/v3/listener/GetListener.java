// Stand-in for the Bmob SDK's fetch-by-id callback (cn.bmob.v3.listener.GetListener).
package cn.bmob.v3.listener;

/**
 * Receives the row fetched by its objectId, or the failure when none has it.
 */
public abstract class GetListener<T> {
    public abstract void onSuccess(T object);

    public abstract void onFailure(int code, String msg);
}
