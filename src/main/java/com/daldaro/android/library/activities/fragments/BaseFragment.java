package com.daldaro.android.library.activities.fragments;

import android.app.Fragment;

/**
 * Base of the library's fragments.
 */
public class BaseFragment extends Fragment {
}
