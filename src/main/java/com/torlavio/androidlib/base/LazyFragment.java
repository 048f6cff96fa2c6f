package com.torlavio.androidlib.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment that loads its data lazily, the first time it is visible to the user
 */
public abstract class LazyFragment extends Fragment {

  private boolean mIsVisible = false;
  private boolean mIsViewCreated = false;
  private boolean mFirstIn = true;

  /**
   * Final so subclasses cannot skip the flag; loading here covers a fragment that became visible
   * before its view existed.
   */
  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    this.mIsViewCreated = true;
    if (this.mIsVisible) {
      loadData(view);
    }
  }

  /**
   * A pager detaches a page's fragment when its pages are rebuilt; loading then waits for the new
   * view.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.mIsViewCreated = false;
  }

  @Override
  public final void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // mFirstIn keeps later visibility changes from loading again; mIsVisible stays true so
    // onViewCreated can load instead when the view is not there yet.
    if (isVisibleToUser && mFirstIn) {
      mFirstIn = false;
      this.mIsVisible = true;
      if (this.mIsViewCreated) {
        loadData(getView());
      }
    }

    onUserVisible(isVisibleToUser);
  }

  /**
   * Called whenever the user visible hint is set, after loadData if that ran for this call
   * @param visible is visible to user
   */
  protected void onUserVisible(boolean visible) {

  }

  /**
   * Called once, when the fragment is first visible and its view has been created
   * @param view fragment view
   */
  protected abstract void loadData(View view);

}
