/*
 * Binds the fragment_record layout to typed fields. Those fields cover two ImageViews, a TextView,
 * a nested LinearLayout and a RecyclerView under a LinearLayout root. inflate creates the tree
 * from the layout and passes its root to bind, which finds each child by ID and builds the object
 * only when all five are present. Otherwise it throws, naming the first missing ID.
 */
package com.pritarel.air_doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.air_doctor.R;

public final class FragmentRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView recordLeftDel;

  @NonNull
  public final TextView recordMonth;

  @NonNull
  public final LinearLayout recordRecyLeft;

  @NonNull
  public final RecyclerView recordRecyView;

  @NonNull
  public final ImageView recordRightAdd;

  /**
   * Private; bind is the only caller, so every field is non-null by construction.
   */
  private FragmentRecordBinding(@NonNull LinearLayout rootView, @NonNull ImageView recordLeftDel,
      @NonNull TextView recordMonth, @NonNull LinearLayout recordRecyLeft,
      @NonNull RecyclerView recordRecyView, @NonNull ImageView recordRightAdd) {
    this.rootView = rootView;
    this.recordLeftDel = recordLeftDel;
    this.recordMonth = recordMonth;
    this.recordRecyLeft = recordRecyLeft;
    this.recordRecyView = recordRecyView;
    this.recordRightAdd = recordRightAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root, which bind expects. Attaching
    // through addView afterwards needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // The first lookup that returns null breaks here with id still set to that view's ID; the code
    // after the block turns it into the exception.
    missingId: {
      id = R.id.record_left_del;
      ImageView recordLeftDel = ViewBindings.findChildViewById(rootView, id);
      if (recordLeftDel == null) {
        break missingId;
      }

      id = R.id.record_month;
      TextView recordMonth = ViewBindings.findChildViewById(rootView, id);
      if (recordMonth == null) {
        break missingId;
      }

      id = R.id.record_recy_left;
      // findChildViewById is generic, so the result is cast to LinearLayout at this assignment; a
      // view with this ID of another type would throw ClassCastException instead of returning
      // null.
      LinearLayout recordRecyLeft = ViewBindings.findChildViewById(rootView, id);
      if (recordRecyLeft == null) {
        break missingId;
      }

      id = R.id.record_recy_view;
      RecyclerView recordRecyView = ViewBindings.findChildViewById(rootView, id);
      if (recordRecyView == null) {
        break missingId;
      }

      id = R.id.record_right_add;
      ImageView recordRightAdd = ViewBindings.findChildViewById(rootView, id);
      if (recordRightAdd == null) {
        break missingId;
      }

      // The cast requires the bound view to be the LinearLayout root of fragment_record.
      return new FragmentRecordBinding((LinearLayout) rootView, recordLeftDel, recordMonth,
          recordRecyLeft, recordRecyView, recordRightAdd);
    }
    // Reached only when some child was missing; the message carries the resource name of the ID
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
