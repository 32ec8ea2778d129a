/*
 * Binds the item_point_novel_video_notice layout: a LinearLayout root with a Button and two
 * TextViews. It looks up the same btn_go_study and tv_name IDs as ItemPointNovelBinding, plus
 * tv_content. Its root type is LinearLayout, where that binding's is RelativeLayout.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_study.R;

public final class ItemPointNovelVideoNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGoStudy;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  private ItemPointNovelVideoNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnGoStudy, @NonNull TextView tvContent, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnGoStudy = btnGoStudy;
    this.tvContent = tvContent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPointNovelVideoNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPointNovelVideoNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout root rather than parent;
    // attaching with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_point_novel_video_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPointNovelVideoNoticeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run btn_go_study, then tv_content, then tv_name. id tracks the current one, so a
    // break reports the first absent view in that order.
    missingId: {
      id = R.id.btn_go_study;
      Button btnGoStudy = rootView.findViewById(id);
      if (btnGoStudy == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Arguments follow the constructor, which takes tvContent before tvName; a root that is not
      // a LinearLayout throws a ClassCastException at the cast.
      return new ItemPointNovelVideoNoticeBinding((LinearLayout) rootView, btnGoStudy, tvContent,
          tvName);
    }
    // Only a break reaches here; the numeric ID becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
