/*
 * Binds recent_app_card. inflate builds the tree, and bind collects the icon, snapshot and name
 * views under a ConstraintLayout root into public fields. clItem and the root are the same view.
 * Lookups run in order, and the first missing one ends binding with its id in the message.
 */
package com.pelrotia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.pelrotia.R;

import unnamed.ThrowNullPointer;

public final class RecentAppCardBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout clItem;

  public final ImageView ivIcon;

  public final AppCompatImageView ivSnapshot;

  public final MaterialTextView tvName;

  private RecentAppCardBinding(ConstraintLayout rootView, ConstraintLayout clItem,
      ImageView ivIcon, AppCompatImageView ivSnapshot, MaterialTextView tvName) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.ivIcon = ivIcon;
    this.ivSnapshot = ivSnapshot;
    this.tvName = tvName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RecentAppCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only for layout params; the root is added to it
   * afterwards only when attachToParent is true, which then requires a non-null parent.
   */
  public static RecentAppCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.recent_app_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecentAppCardBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // clItem is the root itself. It is cast rather than searched for because child lookup never
      // matches the root view, and this step cannot fail.
      ConstraintLayout clItem = (ConstraintLayout) rootView;

      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_snapshot;
      // Each cast assumes the id resolves to the declared type; a view of another class with the
      // same id throws ClassCastException rather than taking the missing-view path.
      AppCompatImageView ivSnapshot = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSnapshot == null) {
        break missingId;
      }

      id = R.id.tv_name;
      MaterialTextView tvName = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new RecentAppCardBinding((ConstraintLayout) rootView, clItem, ivIcon, ivSnapshot,
          tvName);
    }
    // If iv_icon exists but iv_snapshot does not, id is R.id.iv_snapshot when the block is left,
    // so the message names it and tv_name is never searched.
    ThrowNullPointer.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
