package com.elvavio.bmob;

/**
 * Told when a query has ended: status 0 when it answered, -1 when it failed.
 */
public interface SearchListener {
    void searchEnd(int status);
}
