/*
 * Base fragment with the same startup order as BaseActivity, plus a visibility callback for pager
 * pages. onCreateView captures the host activity and builds shareUtils before inflating.
 * onViewCreated then runs initViews, setLisener and initDatas and marks the view as ready.
 * setUserVisibleHint and onViewCreated both lead into onFragmentVisibleChange, but only while
 * isViewCreated is true. Loading dialogs are forwarded to the host screen.
 */
package com.lg.zsb.aginlivehelp.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lg.zsb.aginlivehelp.utils.ShareUtils;

/**
 * Fragment 基类：onCreateView 加载 setLayoutId()，视图建好后 initViews() -> setLisener() -> initDatas()
 */
public abstract class BaseFragment extends Fragment {
    protected Activity activity;
    protected ShareUtils shareUtils;
    /**
     * Left to the subclasses; the base never reads or sets it.
     */
    protected boolean isFirst;

    /**
     * True between initViews and onDestroyView, so onFragmentVisibleChange never reaches views
     * that are not found yet.
     */
    private boolean isViewCreated;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set only here, so activity stays null until the first onCreateView. Before then the
        // loading methods below do nothing, because instanceof is false for null.
        activity = getActivity();
        shareUtils = new ShareUtils(activity);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(setLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setLisener();
        initDatas();
        // Set after initDatas, so a visibility hint that arrives during the init calls is ignored
        // and only the check below reports it.
        isViewCreated = true;
        // A pager page made visible before its view existed gets its call now.
        if (getUserVisibleHint()) {
            onFragmentVisibleChange(true);
        }
    }

    /**
     * Called by FragmentPagerAdapter(fm) when its page is shown (true) or left (false).
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewCreated) {
            onFragmentVisibleChange(isVisibleToUser);
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared first, so visibility changes that come while the fragment has no view are
        // dropped until onViewCreated runs again.
        isViewCreated = false;
        super.onDestroyView();
    }

    protected abstract int setLayoutId();

    protected abstract void initViews();

    protected abstract void setLisener();

    protected abstract void initDatas();

    /**
     * 页面可见/不可见时调用，默认不做事
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    /**
     * The loading dialog is the host screen's, shared by all its fragments.
     */
    public void showLoadingDialog() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoadingDialog();
        }
    }

    public void showLoadingDialog(String msg) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoadingDialog(msg);
        }
    }

    public void hideLoadingDialog() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoadingDialog();
        }
    }
}
