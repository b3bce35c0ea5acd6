// Stand-in for Play Core's own Task (not the gms Task): a result handed to success listeners
// through the given executor.
package com.google.android.play.core.tasks;

import java.util.concurrent.Executor;

public abstract class Task<ResultT> {
    public abstract Task<ResultT> addOnSuccessListener(Executor executor,
                                                       OnSuccessListener<? super ResultT> listener);
}
