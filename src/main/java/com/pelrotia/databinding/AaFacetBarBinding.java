/*
 * Wraps the aa_facet_bar layout, whose root is a ConstraintLayout; no child views are looked up,
 * so bind only null-checks the root and casts it, and inflate feeds its new view into bind.
 */
package com.pelrotia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.R;

import unnamed.ThrowNullPointer;

public final class AaFacetBarBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  private AaFacetBarBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AaFacetBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only for layout params; the root is added to it afterwards
   * only when attachToParent is true, so parent must be non-null in that case.
   */
  public static AaFacetBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aa_facet_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AaFacetBarBinding bind(View rootView) {
    if (rootView == null) {
      ThrowNullPointer.fail("rootView");
      return null;
    }

    return new AaFacetBarBinding((ConstraintLayout) rootView);
  }
}
