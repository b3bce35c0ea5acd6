// Stand-in for Play Core's own OnSuccessListener (not the gms one).
package com.google.android.play.core.tasks;

public interface OnSuccessListener<ResultT> {
    void onSuccess(ResultT result);
}
