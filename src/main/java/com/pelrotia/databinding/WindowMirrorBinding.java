/*
 * Binds window_mirror. inflate builds a tree with a RelativeLayout root, and bind looks up eight
 * children by id: a MaterialCardView, three ImageButtons, an inner RelativeLayout, a SurfaceView,
 * a TextView and a plain View. Each is stored in a public final field. Lookups follow that order,
 * and the first absent one ends binding with its resource name in the failure message.
 */
package com.pelrotia.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.pelrotia.R;

import unnamed.ThrowNullPointer;

public final class WindowMirrorBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final MaterialCardView cvApp;

  public final ImageButton ibBack;

  public final ImageButton ibHome;

  public final ImageButton ibRecentTask;

  public final RelativeLayout rlLayout;

  public final SurfaceView svMirror;

  public final TextView tvVirtualDisplayInfo;

  public final View vHeightUmbrella2;

  private WindowMirrorBinding(RelativeLayout rootView, MaterialCardView cvApp,
      ImageButton ibBack, ImageButton ibHome, ImageButton ibRecentTask, RelativeLayout rlLayout,
      SurfaceView svMirror, TextView tvVirtualDisplayInfo, View vHeightUmbrella2) {
    this.rootView = rootView;
    this.cvApp = cvApp;
    this.ibBack = ibBack;
    this.ibHome = ibHome;
    this.ibRecentTask = ibRecentTask;
    this.rlLayout = rlLayout;
    this.svMirror = svMirror;
    this.tvVirtualDisplayInfo = tvVirtualDisplayInfo;
    this.vHeightUmbrella2 = vHeightUmbrella2;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static WindowMirrorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only for layout params; attaching happens afterwards and
   * only when attachToParent is true, which then requires a non-null parent.
   */
  public static WindowMirrorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.window_mirror, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup must find its view before the binding is built. id holds the id being searched, so
   * the failure message can name the first one missing.
   */
  public static WindowMirrorBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.cv_app;
      MaterialCardView cvApp = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cvApp == null) {
        break missingId;
      }

      id = R.id.ib_back;
      ImageButton ibBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.ib_home;
      ImageButton ibHome = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ibHome == null) {
        break missingId;
      }

      id = R.id.ib_recent_task;
      ImageButton ibRecentTask = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ibRecentTask == null) {
        break missingId;
      }

      id = R.id.rl_layout;
      // rlLayout is found among the children and so is a different view from the root, because
      // child lookup never matches the root view itself.
      RelativeLayout rlLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlLayout == null) {
        break missingId;
      }

      id = R.id.sv_mirror;
      SurfaceView svMirror = (SurfaceView) ViewBindings.findChildViewById(rootView, id);
      if (svMirror == null) {
        break missingId;
      }

      id = R.id.tv_virtual_display_info;
      TextView tvVirtualDisplayInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVirtualDisplayInfo == null) {
        break missingId;
      }

      id = R.id.v_height_umbrella2;
      // vHeightUmbrella2 is kept as a plain View, so no cast is applied and any view class with
      // this id passes.
      View vHeightUmbrella2 = ViewBindings.findChildViewById(rootView, id);
      if (vHeightUmbrella2 == null) {
        break missingId;
      }

      return new WindowMirrorBinding((RelativeLayout) rootView, cvApp, ibBack, ibHome, ibRecentTask,
          rlLayout, svMirror, tvVirtualDisplayInfo, vHeightUmbrella2);
    }
    // If sv_mirror is missing, the ids through rl_layout have already been found, id equals
    // R.id.sv_mirror, and the message ends with that name; null follows only if fail returns.
    ThrowNullPointer.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
