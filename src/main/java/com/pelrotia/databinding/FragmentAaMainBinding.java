/*
 * Binds fragment_aa_main, a FrameLayout root holding one required TextureView. inflate creates the
 * tree and passes it to bind, which finds the TextureView by id or reports it as missing.
 */
package com.pelrotia.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrotia.R;

import unnamed.ThrowNullPointer;

public final class FragmentAaMainBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextureView tvDisplay;

  private FragmentAaMainBinding(FrameLayout rootView, TextureView tvDisplay) {
    this.rootView = rootView;
    this.tvDisplay = tvDisplay;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentAaMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used by the inflater only for layout params; attaching happens afterwards and
   * only when attachToParent is true, which then needs a non-null parent.
   */
  public static FragmentAaMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_aa_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAaMainBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.tvDisplay;
      // A view with this id that is not a TextureView makes the cast throw ClassCastException
      // instead of reaching the missing-view path.
      TextureView tvDisplay = (TextureView) ViewBindings.findChildViewById(rootView, id);
      if (tvDisplay == null) {
        break missingId;
      }

      return new FragmentAaMainBinding((FrameLayout) rootView, tvDisplay);
    }
    // Reached only when tvDisplay is absent; the message ends with that id's resource name, and
    // null follows only if fail returns.
    ThrowNullPointer.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
