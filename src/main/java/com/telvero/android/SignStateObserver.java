/*
 * Switches the online screen between the sign-out and sign-in bars as the signed-in value changes,
 * and loads saved data through the callback after sign-in.
 */
package com.telvero.android;

import android.util.Log;

import androidx.lifecycle.Observer;

final class SignStateObserver implements Observer
{
    private final OnlineFragment fragment;

    SignStateObserver(OnlineFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o)
    {
        // A null value throws when it is unboxed in the if.
        Boolean signedIn = (Boolean) o;
        if (signedIn)
        {
            fragment.showSignOutBar();
            try
            {
                fragment.mCallback.LOAD();
            }
            catch (Exception e)
            {
                fragment.getActivity().finish();
                Log.e("TAG", "The exception caught while executing the process. (error1)");
                e.printStackTrace();
            }
        }
        else
        {
            fragment.showSignInBar();
        }
    }
}
