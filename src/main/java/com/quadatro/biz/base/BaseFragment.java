package com.quadatro.biz.base;

import android.support.v4.app.Fragment;

/**
 * Fragment that loads its data lazily: userVisible follows the user-visible hint (true, as the
 * framework's, until a pager says otherwise) and lazyLoad runs each time the fragment becomes
 * visible. Subclasses also call lazyLoad once their view exists and check both conditions there.
 */
public abstract class BaseFragment extends Fragment {
    protected boolean userVisible = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
