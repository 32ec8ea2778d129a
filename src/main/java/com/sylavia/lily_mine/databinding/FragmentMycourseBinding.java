/*
 * Binds the fragment_mycourse layout, rooted in a RelativeLayout, to six child views, one of them
 * the project's own CircleImageView. inflate builds the tree and hands it to bind. bind looks each
 * ID up in order and either constructs the object with every reference filled in or throws naming
 * the first ID it could not find.
 */
package com.sylavia.lily_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_mine.R;
import com.sylavia.lily_mine.utils.CircleImageView;

public final class FragmentMycourseBinding implements ViewBinding {
  /**
   * Kept for getRoot; bind casts the root to RelativeLayout, so a layout with another root class
   * fails there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout lyAccountDefult;

  @NonNull
  public final LinearLayout lyAccountWhite;

  @NonNull
  public final TextView teacherDetail;

  @NonNull
  public final ImageView teacherId;

  /**
   * Typed CircleImageView, so the layout must declare that class or a subclass for this ID, not a
   * plain ImageView.
   */
  @NonNull
  public final CircleImageView teacherImg;

  @NonNull
  public final TextView teacherName;

  private FragmentMycourseBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout lyAccountDefult, @NonNull LinearLayout lyAccountWhite,
      @NonNull TextView teacherDetail, @NonNull ImageView teacherId,
      @NonNull CircleImageView teacherImg, @NonNull TextView teacherName) {
    this.rootView = rootView;
    this.lyAccountDefult = lyAccountDefult;
    this.lyAccountWhite = lyAccountWhite;
    this.teacherDetail = teacherDetail;
    this.teacherId = teacherId;
    this.teacherImg = teacherImg;
    this.teacherName = teacherName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMycourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMycourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to derive layout params; attachment is handled separately, so the
    // returned root is always the layout's root.
    View root = inflater.inflate(R.layout.fragment_mycourse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMycourseBinding bind(@NonNull View rootView) {
    int id;
    // Stops at the first null lookup, leaving id on that view. For example, if teacher_id is
    // missing, the message names teacher_id and teacher_img is never searched.
    missingId: {
      id = R.id.ly_account_defult;
      LinearLayout lyAccountDefult = (LinearLayout) rootView.findViewById(id);
      if (lyAccountDefult == null) {
        break missingId;
      }

      id = R.id.ly_account_white;
      LinearLayout lyAccountWhite = (LinearLayout) rootView.findViewById(id);
      if (lyAccountWhite == null) {
        break missingId;
      }

      id = R.id.teacher_detail;
      TextView teacherDetail = (TextView) rootView.findViewById(id);
      if (teacherDetail == null) {
        break missingId;
      }

      id = R.id.teacher_id;
      ImageView teacherId = (ImageView) rootView.findViewById(id);
      if (teacherId == null) {
        break missingId;
      }

      id = R.id.teacher_img;
      // A view with this ID that is not a CircleImageView makes this cast throw ClassCastException
      // rather than report a missing view.
      CircleImageView teacherImg = (CircleImageView) rootView.findViewById(id);
      if (teacherImg == null) {
        break missingId;
      }

      id = R.id.teacher_name;
      TextView teacherName = (TextView) rootView.findViewById(id);
      if (teacherName == null) {
        break missingId;
      }

      // Every lookup returned non-null; only the root's class can still make this fail, through
      // the cast.
      return new FragmentMycourseBinding((RelativeLayout) rootView, lyAccountDefult,
          lyAccountWhite, teacherDetail, teacherId, teacherImg, teacherName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
