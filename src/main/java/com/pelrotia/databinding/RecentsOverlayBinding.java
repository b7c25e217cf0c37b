/*
 * Binds recents_overlay. inflate creates a tree with a ConstraintLayout root, and bind looks up a
 * RecyclerView and two TextViews by id, in list, hint and title order, storing them in public
 * fields. A missing child stops binding, and its resource name goes into the failure message.
 */
package com.pelrotia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrotia.R;

import unnamed.ThrowNullPointer;

public final class RecentsOverlayBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView rvRecentTask;

  public final TextView tvRecentHint;

  public final TextView tvRecentTitle;

  private RecentsOverlayBinding(ConstraintLayout rootView, RecyclerView rvRecentTask,
      TextView tvRecentHint, TextView tvRecentTitle) {
    this.rootView = rootView;
    this.rvRecentTask = rvRecentTask;
    this.tvRecentHint = tvRecentHint;
    this.tvRecentTitle = tvRecentTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RecentsOverlayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only for layout params; the root is attached afterwards
   * and only when attachToParent is true, which then needs a non-null parent.
   */
  public static RecentsOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.recents_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set again before each lookup, so it always holds the id being searched when the block is
   * left by break.
   */
  public static RecentsOverlayBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.rv_recent_task;
      RecyclerView rvRecentTask = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRecentTask == null) {
        break missingId;
      }

      id = R.id.tv_recent_hint;
      TextView tvRecentHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRecentHint == null) {
        break missingId;
      }

      id = R.id.tv_recent_title;
      TextView tvRecentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRecentTitle == null) {
        break missingId;
      }

      return new RecentsOverlayBinding((ConstraintLayout) rootView, rvRecentTask, tvRecentHint,
          tvRecentTitle);
    }
    // If rv_recent_task and tv_recent_hint are found but tv_recent_title is not, the message ends
    // with tv_recent_title's resource name; null follows only if fail returns.
    ThrowNullPointer.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
