/*
 * Binds the dialog_lesson_table layout, whose root is a ConstraintLayout, to a close image, a
 * RecyclerView and a week-title text view. The inflate overloads and direct calls all end in bind,
 * which looks up the three IDs in order. bind then either constructs the binding or throws for the
 * first ID it does not find.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_study.R;

public final class DialogLessonTableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTableClose;

  @NonNull
  public final RecyclerView rvLesson;

  @NonNull
  public final TextView tvWeekTitle;

  private DialogLessonTableBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTableClose, @NonNull RecyclerView rvLesson,
      @NonNull TextView tvWeekTitle) {
    this.rootView = rootView;
    this.ivTableClose = ivTableClose;
    this.rvLesson = rvLesson;
    this.tvWeekTitle = tvWeekTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLessonTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLessonTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand afterwards, so the returned view is the layout root itself; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_lesson_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLessonTableBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out here, so if rv_lesson is absent, id remains R.id.rv_lesson and
    // tv_week_title is never looked up.
    missingId: {
      id = R.id.iv_table_close;
      ImageView ivTableClose = (ImageView) rootView.findViewById(id);
      if (ivTableClose == null) {
        break missingId;
      }

      id = R.id.rv_lesson;
      RecyclerView rvLesson = (RecyclerView) rootView.findViewById(id);
      if (rvLesson == null) {
        break missingId;
      }

      id = R.id.tv_week_title;
      TextView tvWeekTitle = (TextView) rootView.findViewById(id);
      if (tvWeekTitle == null) {
        break missingId;
      }

      // rootView has to be a ConstraintLayout; otherwise this cast throws even though all three
      // children exist.
      return new DialogLessonTableBinding((ConstraintLayout) rootView, ivTableClose, rvLesson,
          tvWeekTitle);
    }
    // Only reached after a break, and it converts the failing int ID into its full resource name
    // for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
