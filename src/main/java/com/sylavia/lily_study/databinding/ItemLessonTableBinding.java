/*
 * Binds the item_lesson_table layout, whose root is a LinearLayout rather than a ConstraintLayout,
 * to six typed child views, including a RecyclerViewAtRecycleView and a CircleImageView. The
 * inflate overloads inflate the layout and pass its root to bind. bind looks each child up by ID
 * and either builds the binding or throws a NullPointerException naming the first ID it could not
 * find.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_base.viewutils.CircleImageView;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.view.RecyclerViewAtRecycleView;

public final class ItemLessonTableBinding implements ViewBinding {
  /**
   * getRoot returns this as a LinearLayout, so callers can use LinearLayout methods on the root
   * without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivLessonHeader;

  @NonNull
  public final ProgressBar pbLesson;

  @NonNull
  public final RecyclerViewAtRecycleView rvStory;

  @NonNull
  public final TextView tvLessonPb;

  @NonNull
  public final TextView tvLessonTitle;

  @NonNull
  public final TextView tvStudyState;

  private ItemLessonTableBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivLessonHeader, @NonNull ProgressBar pbLesson,
      @NonNull RecyclerViewAtRecycleView rvStory, @NonNull TextView tvLessonPb,
      @NonNull TextView tvLessonTitle, @NonNull TextView tvStudyState) {
    this.rootView = rootView;
    this.ivLessonHeader = ivLessonHeader;
    this.pbLesson = pbLesson;
    this.rvStory = rvStory;
    this.tvLessonPb = tvLessonPb;
    this.tvLessonTitle = tvLessonTitle;
    this.tvStudyState = tvStudyState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLessonTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout root for bind; attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.item_lesson_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonTableBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each ID is assigned before its lookup, so on a break id still names the view that was not
    // found. For example, it holds rv_story when that view is absent but the header and progress
    // bar exist.
    missingId: {
      id = R.id.iv_lesson_header;
      CircleImageView ivLessonHeader = rootView.findViewById(id);
      if (ivLessonHeader == null) {
        break missingId;
      }

      id = R.id.pb_lesson;
      ProgressBar pbLesson = rootView.findViewById(id);
      if (pbLesson == null) {
        break missingId;
      }

      id = R.id.rv_story;
      RecyclerViewAtRecycleView rvStory = rootView.findViewById(id);
      if (rvStory == null) {
        break missingId;
      }

      id = R.id.tv_lesson_pb;
      TextView tvLessonPb = rootView.findViewById(id);
      if (tvLessonPb == null) {
        break missingId;
      }

      id = R.id.tv_lesson_title;
      TextView tvLessonTitle = rootView.findViewById(id);
      if (tvLessonTitle == null) {
        break missingId;
      }

      id = R.id.tv_study_state;
      TextView tvStudyState = rootView.findViewById(id);
      if (tvStudyState == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a layout whose root is any other class passes every
      // lookup and then fails here with a ClassCastException.
      return new ItemLessonTableBinding((LinearLayout) rootView, ivLessonHeader, pbLesson, rvStory,
          tvLessonPb, tvLessonTitle, tvStudyState);
    }
    // Reached only through a break; the numeric ID is resolved to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
