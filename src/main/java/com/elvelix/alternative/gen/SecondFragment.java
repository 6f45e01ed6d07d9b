/*
 * Gives a fragment whose view is the fragment_second layout. It is inflated unattached, so the
 * fragment manager adds it to the container itself.
 */
package com.elvelix.alternative.gen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hra.com.iqro.R;

public class SecondFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_second, container, false);
    }
}
