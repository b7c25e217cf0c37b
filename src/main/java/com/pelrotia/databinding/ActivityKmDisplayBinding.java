/*
 * Binds activity_km_display. inflate builds a tree with a ConstraintLayout root, and bind locates
 * the one required FragmentContainerView child by id, failing with the child's resource name when
 * it is absent.
 */
package com.pelrotia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrotia.R;

import unnamed.ThrowNullPointer;

public final class ActivityKmDisplayBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FragmentContainerView fragmentContainerView;

  private ActivityKmDisplayBinding(ConstraintLayout rootView,
      FragmentContainerView fragmentContainerView) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityKmDisplayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params to the inflater only; the root is added to it afterwards
   * only when attachToParent is true, so a null parent is allowed just when that flag is false.
   */
  public static ActivityKmDisplayBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_km_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityKmDisplayBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.fragment_container_view;
      // The lookup searches the root's children and their descendants, not the root itself, and
      // the cast assumes the view with this id is a FragmentContainerView.
      FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      return new ActivityKmDisplayBinding((ConstraintLayout) rootView, fragmentContainerView);
    }
    // Reached only when the child is missing. The message gives the resource name of
    // fragment_container_view, and null is returned only if fail returns.
    ThrowNullPointer.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
