/*
 * Click handler that records the checkpoint "c1b" through the fragment's callback and then calls
 * load_narrower on the held ChooseFragment, always in that order.
 */
package com.telvero.android;

import android.view.View;

public final class ChooseFragmentNarrowerClickListener implements
        View.OnClickListener {
    public final ChooseFragment fragment;

    public ChooseFragmentNarrowerClickListener(final ChooseFragment chooseFragment) {
        this.fragment = chooseFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(final View view) {
        this.fragment.mCallback.c1_checkpoint("c1b");
        this.fragment.load_narrower();
    }
}
