/*
 * Binds the draggable floating window layout, whose root must be a DragScaleView, and exposes its
 * back image and its folder RecyclerView. bind finds both children by id and returns one immutable
 * holder, or throws, naming the first id it could not find.
 */
package com.sylavia.lily_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_base.R;
import com.sylavia.lily_base.viewutils.DragScaleView;

/**
 * 可拖动的浮窗
 *
 */
public final class FloatViewBinding implements ViewBinding {
  @NonNull
  private final DragScaleView rootView;

  @NonNull
  public final ImageView folderBack;

  @NonNull
  public final RecyclerView folderList;

  private FloatViewBinding(@NonNull DragScaleView rootView, @NonNull ImageView folderBack,
      @NonNull RecyclerView folderList) {
    this.rootView = rootView;
    this.folderBack = folderBack;
    this.folderList = folderList;
  }

  @Override
  @NonNull
  public DragScaleView getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the view is inflated unattached and
    // then added to the parent by hand.
    View root = inflater.inflate(R.layout.float_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // folder_back is resolved before folder_list, so if both are absent, folder_back is the name
      // reported.
      id = R.id.folder_back;
      ImageView folderBack = rootView.findViewById(id);
      if (folderBack == null) {
        break missingId;
      }

      id = R.id.folder_list;
      RecyclerView folderList = rootView.findViewById(id);
      if (folderList == null) {
        break missingId;
      }

      // The cast succeeds only when the root is a DragScaleView; any other root type throws
      // ClassCastException even if both children exist.
      return new FloatViewBinding((DragScaleView) rootView, folderBack, folderList);
    }
    // id still holds the lookup that failed, which turns into a readable resource name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
