/*
 * Base fragment that gives subclasses a root view and a context field to set and reuse.
 */
package com.torbetix.brickie.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment {

    protected View rootView;
    protected Context context;
}
