/*
 * Binds window_controller. inflate builds a tree with a FrameLayout root, and bind looks up eleven
 * children by id: a CountdownSquircleView, a plain grab View, three icon ImageViews, a pill
 * FrameLayout, a pill_glyph ImageView, three row FrameLayouts and a sheet LinearLayout. Each is
 * stored in a public final field. Lookups run in that order and stop at the first absent child,
 * whose resource name becomes the failure message.
 */
package com.pelrotia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrotia.R;
import com.pelrotia.ui.window.CountdownSquircleView;

import unnamed.ThrowNullPointer;

public final class WindowControllerBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final CountdownSquircleView countdown;

  public final View grab;

  public final ImageView iconExit;

  public final ImageView iconPush;

  public final ImageView iconView;

  public final FrameLayout pill;

  public final ImageView pillGlyph;

  public final FrameLayout rowExit;

  public final FrameLayout rowPush;

  public final FrameLayout rowView;

  public final LinearLayout sheet;

  private WindowControllerBinding(FrameLayout rootView, CountdownSquircleView countdown, View grab,
      ImageView iconExit, ImageView iconPush, ImageView iconView, FrameLayout pill,
      ImageView pillGlyph, FrameLayout rowExit, FrameLayout rowPush, FrameLayout rowView,
      LinearLayout sheet) {
    this.rootView = rootView;
    this.countdown = countdown;
    this.grab = grab;
    this.iconExit = iconExit;
    this.iconPush = iconPush;
    this.iconView = iconView;
    this.pill = pill;
    this.pillGlyph = pillGlyph;
    this.rowExit = rowExit;
    this.rowPush = rowPush;
    this.rowView = rowView;
    this.sheet = sheet;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static WindowControllerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only for layout params; the root is added to it
   * afterwards and only when attachToParent is true, so a null parent is allowed only when that
   * flag is false.
   */
  public static WindowControllerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.window_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All eleven lookups must succeed. id tracks the one being tried, so a partial layout fails at
   * the earliest missing id in this order rather than producing a binding with null fields.
   */
  public static WindowControllerBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.countdown;
      // The cast ties the layout's countdown element to CountdownSquircleView; if the layout
      // declares another class under this id, the cast throws ClassCastException.
      CountdownSquircleView countdown = (CountdownSquircleView) ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.grab;
      // grab is kept as a plain View, so no cast is applied and any view class with this id is
      // accepted.
      View grab = ViewBindings.findChildViewById(rootView, id);
      if (grab == null) {
        break missingId;
      }

      id = R.id.icon_exit;
      ImageView iconExit = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconExit == null) {
        break missingId;
      }

      id = R.id.icon_push;
      ImageView iconPush = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconPush == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.pill;
      FrameLayout pill = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (pill == null) {
        break missingId;
      }

      id = R.id.pill_glyph;
      ImageView pillGlyph = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pillGlyph == null) {
        break missingId;
      }

      id = R.id.row_exit;
      FrameLayout rowExit = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowExit == null) {
        break missingId;
      }

      id = R.id.row_push;
      FrameLayout rowPush = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowPush == null) {
        break missingId;
      }

      id = R.id.row_view;
      FrameLayout rowView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowView == null) {
        break missingId;
      }

      id = R.id.sheet;
      LinearLayout sheet = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sheet == null) {
        break missingId;
      }

      return new WindowControllerBinding((FrameLayout) rootView, countdown, grab, iconExit,
          iconPush, iconView, pill, pillGlyph, rowExit, rowPush, rowView, sheet);
    }
    // If the views from countdown through pill_glyph exist but row_exit does not, id equals
    // R.id.row_exit and the message names it; row_push, row_view and sheet are never checked. Null
    // is returned only if fail returns.
    ThrowNullPointer.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
