package com.neusoft.cooventure.fragment.base;

import android.support.v4.app.Fragment;

/**
 * Base of the home pages.
 */
public class BaseFragment extends Fragment {
}
