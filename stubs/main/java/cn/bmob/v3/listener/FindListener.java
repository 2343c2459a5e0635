// Stand-in for the Bmob SDK's query callback (cn.bmob.v3.listener.FindListener).
package cn.bmob.v3.listener;

import java.util.List;

/**
 * Receives the rows a query found, or the error that ended it. A subclass names the row class as
 * its type argument, which picks the table.
 */
public abstract class FindListener<T> {
    public abstract void onSuccess(List<T> list);

    public abstract void onError(int code, String msg);
}
