/*
 * Wraps the aa_button layout, whose root is an AppCompatImageButton, and exposes only that root;
 * both inflate overloads build the view and pass it to bind, which null-checks and casts it.
 */
package com.pelrotia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.R;

import unnamed.ThrowNullPointer;

public final class AaButtonBinding implements ViewBinding {
  private final AppCompatImageButton rootView;

  private AaButtonBinding(AppCompatImageButton rootView) {
    this.rootView = rootView;
  }

  @Override
  public AppCompatImageButton getRoot() {
    return rootView;
  }

  public static AaButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only so the root gets layout params suited to it;
   * attaching happens separately and only when attachToParent is true, which then requires a
   * non-null parent.
   */
  public static AaButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aa_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AaButtonBinding bind(View rootView) {
    if (rootView == null) {
      ThrowNullPointer.fail("rootView");
      return null;
    }

    return new AaButtonBinding((AppCompatImageButton) rootView);
  }
}
