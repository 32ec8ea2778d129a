/*
 * Gives typed access to the layout_message_item layout: three image views, three text views, a
 * button and messageItem, all held in final fields assigned once by the private constructor. The
 * inflate overloads create the tree and pass its root to bind. bind resolves seven children by id
 * in a fixed order and throws on the first absent one. messageItem is not looked up; it is the
 * root itself, so messageItem and getRoot() return the same RelativeLayout.
 */
package com.sylavia.lily_login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_login.R;

public final class LayoutMessageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final Button messageGostudy;

  @NonNull
  public final ImageView messageImg;

  @NonNull
  public final RelativeLayout messageItem;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final TextView messagedetail;

  @NonNull
  public final ImageView messagesHint;

  private LayoutMessageItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCheck,
      @NonNull TextView messageContent, @NonNull Button messageGostudy,
      @NonNull ImageView messageImg, @NonNull RelativeLayout messageItem,
      @NonNull TextView messageTime, @NonNull TextView messagedetail,
      @NonNull ImageView messagesHint) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.messageContent = messageContent;
    this.messageGostudy = messageGostudy;
    this.messageImg = messageImg;
    this.messageItem = messageItem;
    this.messageTime = messageTime;
    this.messagedetail = messagedetail;
    this.messagesHint = messagesHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params only. When attachToParent
    // is true, the check below adds the view, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMessageItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in field order and stop at the first null, so no binding exists with a null
    // field.
    missingId: {
      id = R.id.iv_check;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.message_content;
      TextView messageContent = rootView.findViewById(id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.message_gostudy;
      Button messageGostudy = rootView.findViewById(id);
      if (messageGostudy == null) {
        break missingId;
      }

      id = R.id.message_img;
      ImageView messageImg = rootView.findViewById(id);
      if (messageImg == null) {
        break missingId;
      }

      // Taking messageItem from the root cannot fail for a missing id. The cast runs before the
      // remaining lookups, so a root of another type throws a ClassCastException here rather than
      // at the constructor.
      RelativeLayout messageItem = (RelativeLayout) rootView;

      id = R.id.message_time;
      TextView messageTime = rootView.findViewById(id);
      if (messageTime == null) {
        break missingId;
      }

      id = R.id.messagedetail;
      TextView messagedetail = rootView.findViewById(id);
      if (messagedetail == null) {
        break missingId;
      }

      id = R.id.messages_hint;
      ImageView messagesHint = rootView.findViewById(id);
      if (messagesHint == null) {
        break missingId;
      }

      return new LayoutMessageItemBinding((RelativeLayout) rootView, ivCheck, messageContent,
          messageGostudy, messageImg, messageItem, messageTime, messagedetail, messagesHint);
    }
    // If message_time and messages_hint are both absent, the walk stops at message_time and only
    // that name reaches the message; messages_hint is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
