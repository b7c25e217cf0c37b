/*
 * Binds the activity_base_root_2 layout. inflate builds a tree with a CoordinatorLayout root, and
 * bind finds the AppBarLayout, FrameLayout, RelativeLayout and Toolbar children by id and holds
 * them in public final fields. Lookup stops at the first missing child, and that child's id names
 * the failure message.
 */
package com.pelrotia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.pelrotia.R;

import unnamed.ThrowNullPointer;

public final class ActivityBaseRoot2Binding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final AppBarLayout rootAbl;

  public final CoordinatorLayout rootCl;

  public final FrameLayout rootFl;

  public final RelativeLayout rootRl;

  public final Toolbar rootTb;

  private ActivityBaseRoot2Binding(CoordinatorLayout rootView, AppBarLayout rootAbl,
      CoordinatorLayout rootCl, FrameLayout rootFl, RelativeLayout rootRl, Toolbar rootTb) {
    this.rootView = rootView;
    this.rootAbl = rootAbl;
    this.rootCl = rootCl;
    this.rootFl = rootFl;
    this.rootRl = rootRl;
    this.rootTb = rootTb;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityBaseRoot2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only for layout params; the root is attached separately
   * and only when attachToParent is true, which then requires a non-null parent.
   */
  public static ActivityBaseRoot2Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_base_root_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup must succeed before a binding is built. id is set before each search, so on
   * failure it holds the first child that was absent.
   */
  public static ActivityBaseRoot2Binding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.root_abl;
      AppBarLayout rootAbl = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootAbl == null) {
        break missingId;
      }

      // rootCl is the root view itself, so it is cast from rootView rather than searched for among
      // the children, and this step cannot fail.
      CoordinatorLayout rootCl = (CoordinatorLayout) rootView;

      id = R.id.root_fl;
      FrameLayout rootFl = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootFl == null) {
        break missingId;
      }

      id = R.id.root_rl;
      RelativeLayout rootRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootRl == null) {
        break missingId;
      }

      id = R.id.root_tb;
      Toolbar rootTb = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (rootTb == null) {
        break missingId;
      }

      return new ActivityBaseRoot2Binding((CoordinatorLayout) rootView, rootAbl, rootCl, rootFl,
          rootRl, rootTb);
    }
    // If root_abl is found but root_fl is not, id is R.id.root_fl here and the message ends with
    // that id's full resource name; null is returned only if fail returns.
    ThrowNullPointer.fail("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
