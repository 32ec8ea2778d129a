/*
 * Wraps an inflated activity_live_testing layout so callers reach its 45 named child views through
 * typed final fields instead of repeated lookups. Either inflate overload turns the layout
 * resource into a view tree and hands it to bind. bind finds every required child by id, casts it
 * to its declared type, and then calls the private constructor, which stores them all. If any id
 * has no match, bind throws instead of returning a binding with null fields. After that, the
 * object only holds references; it keeps no other state and has no required call order.
 */
package com.sylavia.lily_study.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavia.lily_base.viewutils.RoundProgressBarWidthNumber;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.livetesting.audiorecord.LiveRecordView;

/**
 * Instances come only from bind, since the constructor is private, so every public field below has
 * already passed bind's null check and refers to a view inside getRoot()'s tree.
 */
public final class ActivityLiveTestingBinding implements ViewBinding {
  /**
   * Root of the whole tree, kept private and exposed only through getRoot; it is the exact view
   * bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * First of seven Button fields (btnLook through btnSound). Each comes from its own btn_* id, and
   * because all are final they keep pointing at the same view objects for the binding's lifetime.
   */
  @NonNull
  public final Button btnLook;

  @NonNull
  public final Button btnNextstep;

  @NonNull
  public final Button btnNolook;

  @NonNull
  public final Button btnNosound;

  @NonNull
  public final Button btnResults;

  @NonNull
  public final Button btnRetest;

  @NonNull
  public final Button btnSound;

  /**
   * First of eleven ImageView fields, split between img_*, iv_* and ivm_* ids; the ivm_ prefix is
   * used only as the resource names spell it.
   */
  @NonNull
  public final ImageView imgDefaultimg;

  @NonNull
  public final ImageView imgNonetwork;

  @NonNull
  public final ImageView imgResults;

  @NonNull
  public final ImageView ivEquipmentBack;

  @NonNull
  public final ImageView ivmCameraDetection;

  @NonNull
  public final ImageView ivmLinkCamera;

  @NonNull
  public final ImageView ivmLinkMicophones;

  @NonNull
  public final ImageView ivmLinkPoints;

  @NonNull
  public final ImageView ivmLinkSoundpainting;

  @NonNull
  public final ImageView ivmMicrophonesDetection;

  @NonNull
  public final ImageView ivmNetworkDetection;

  @NonNull
  public final ImageView ivmSoundpaintingDetection;

  /**
   * First of four LinearLayout fields, read from the lin_* ids.
   */
  @NonNull
  public final LinearLayout linResults;

  @NonNull
  public final LinearLayout linRoundprossbar;

  @NonNull
  public final LinearLayout linSound;

  @NonNull
  public final LinearLayout linTesting;

  /**
   * Typed as the project's own LiveRecordView, so bind's cast fails if the layout puts a different
   * view class under live_recordview.
   */
  @NonNull
  public final LiveRecordView liveRecordview;

  /**
   * A plain SurfaceView held by reference only; this class does nothing with its surface.
   */
  @NonNull
  public final SurfaceView msurfaceview;

  @NonNull
  public final TextView nestspeedTv;

  /**
   * First of five RelativeLayout fields taken from the rl_* ids; they are distinct from rootView,
   * which is never found by id.
   */
  @NonNull
  public final RelativeLayout rlEquipmentTesting;

  @NonNull
  public final RelativeLayout rlNetworkDetection;

  @NonNull
  public final RelativeLayout rlNonetwork;

  @NonNull
  public final RelativeLayout rlSurfaceView;

  @NonNull
  public final RelativeLayout rlVideoview;

  /**
   * Typed as RoundProgressBarWidthNumber from the base module, so the layout must declare that
   * exact class or a subclass under round_progress.
   */
  @NonNull
  public final RoundProgressBarWidthNumber roundProgress;

  @NonNull
  public final TextView tvCameraDetection;

  @NonNull
  public final TextView tvConnections;

  @NonNull
  public final TextView tvMicrophonesDetection;

  @NonNull
  public final TextView tvNetworkDetection;

  @NonNull
  public final TextView tvNonetwork;

  @NonNull
  public final TextView tvResults;

  @NonNull
  public final TextView tvSound;

  @NonNull
  public final TextView tvSoundpaintingDetection;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTipsResults;

  @NonNull
  public final TextView tvVideoview;

  /**
   * Last field in bind's lookup order, so it is checked only after every other id has matched.
   */
  @NonNull
  public final VideoView videoview;

  /**
   * Plain field assignment in the same order as bind passes its arguments. The constructor does no
   * checks of its own and relies on bind having rejected nulls.
   */
  private ActivityLiveTestingBinding(@NonNull RelativeLayout rootView, @NonNull Button btnLook,
      @NonNull Button btnNextstep, @NonNull Button btnNolook, @NonNull Button btnNosound,
      @NonNull Button btnResults, @NonNull Button btnRetest, @NonNull Button btnSound,
      @NonNull ImageView imgDefaultimg, @NonNull ImageView imgNonetwork,
      @NonNull ImageView imgResults, @NonNull ImageView ivEquipmentBack,
      @NonNull ImageView ivmCameraDetection, @NonNull ImageView ivmLinkCamera,
      @NonNull ImageView ivmLinkMicophones, @NonNull ImageView ivmLinkPoints,
      @NonNull ImageView ivmLinkSoundpainting, @NonNull ImageView ivmMicrophonesDetection,
      @NonNull ImageView ivmNetworkDetection, @NonNull ImageView ivmSoundpaintingDetection,
      @NonNull LinearLayout linResults, @NonNull LinearLayout linRoundprossbar,
      @NonNull LinearLayout linSound, @NonNull LinearLayout linTesting,
      @NonNull LiveRecordView liveRecordview, @NonNull SurfaceView msurfaceview,
      @NonNull TextView nestspeedTv, @NonNull RelativeLayout rlEquipmentTesting,
      @NonNull RelativeLayout rlNetworkDetection, @NonNull RelativeLayout rlNonetwork,
      @NonNull RelativeLayout rlSurfaceView, @NonNull RelativeLayout rlVideoview,
      @NonNull RoundProgressBarWidthNumber roundProgress, @NonNull TextView tvCameraDetection,
      @NonNull TextView tvConnections, @NonNull TextView tvMicrophonesDetection,
      @NonNull TextView tvNetworkDetection, @NonNull TextView tvNonetwork,
      @NonNull TextView tvResults, @NonNull TextView tvSound,
      @NonNull TextView tvSoundpaintingDetection, @NonNull TextView tvTips,
      @NonNull TextView tvTipsResults, @NonNull TextView tvVideoview, @NonNull VideoView videoview) {
    this.rootView = rootView;
    this.btnLook = btnLook;
    this.btnNextstep = btnNextstep;
    this.btnNolook = btnNolook;
    this.btnNosound = btnNosound;
    this.btnResults = btnResults;
    this.btnRetest = btnRetest;
    this.btnSound = btnSound;
    this.imgDefaultimg = imgDefaultimg;
    this.imgNonetwork = imgNonetwork;
    this.imgResults = imgResults;
    this.ivEquipmentBack = ivEquipmentBack;
    this.ivmCameraDetection = ivmCameraDetection;
    this.ivmLinkCamera = ivmLinkCamera;
    this.ivmLinkMicophones = ivmLinkMicophones;
    this.ivmLinkPoints = ivmLinkPoints;
    this.ivmLinkSoundpainting = ivmLinkSoundpainting;
    this.ivmMicrophonesDetection = ivmMicrophonesDetection;
    this.ivmNetworkDetection = ivmNetworkDetection;
    this.ivmSoundpaintingDetection = ivmSoundpaintingDetection;
    this.linResults = linResults;
    this.linRoundprossbar = linRoundprossbar;
    this.linSound = linSound;
    this.linTesting = linTesting;
    this.liveRecordview = liveRecordview;
    this.msurfaceview = msurfaceview;
    this.nestspeedTv = nestspeedTv;
    this.rlEquipmentTesting = rlEquipmentTesting;
    this.rlNetworkDetection = rlNetworkDetection;
    this.rlNonetwork = rlNonetwork;
    this.rlSurfaceView = rlSurfaceView;
    this.rlVideoview = rlVideoview;
    this.roundProgress = roundProgress;
    this.tvCameraDetection = tvCameraDetection;
    this.tvConnections = tvConnections;
    this.tvMicrophonesDetection = tvMicrophonesDetection;
    this.tvNetworkDetection = tvNetworkDetection;
    this.tvNonetwork = tvNonetwork;
    this.tvResults = tvResults;
    this.tvSound = tvSound;
    this.tvSoundpaintingDetection = tvSoundpaintingDetection;
    this.tvTips = tvTips;
    this.tvTipsResults = tvTipsResults;
    this.tvVideoview = tvVideoview;
    this.videoview = videoview;
  }

  /**
   * Satisfies ViewBinding with the narrower RelativeLayout return type; it is the view an activity
   * would pass to setContentView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the root gets no parent-derived layout parameters and is
   * not attached anywhere.
   */
  @NonNull
  public static ActivityLiveTestingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null, LayoutInflater uses it to build the root's layout parameters even
   * though attachment is handled separately below.
   */
  @NonNull
  public static ActivityLiveTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here so inflate returns the layout's own root rather than the parent,
    // which bind needs in order to search and cast it.
    View root = inflater.inflate(R.layout.activity_live_testing, parent, false);
    // attachToParent=true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so a missing view throws only after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree, not just one made by inflate, but it needs the
   * RelativeLayout root of this layout. findViewById searches rootView and all its descendants, so
   * nesting depth does not matter.
   */
  @NonNull
  public static ActivityLiveTestingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Labeled block: a break jumps past the return straight to the error code, which then needs
    // only the last value written to id.
    missingId: {
      // id is set before each lookup, not after, so when a break fires it still holds the id that
      // failed.
      id = R.id.btn_look;
      // The cast is unchecked at compile time; a view of another class under this id throws
      // ClassCastException here rather than breaking out to the missing-view error.
      Button btnLook = (Button) rootView.findViewById(id);
      if (btnLook == null) {
        break missingId;
      }

      id = R.id.btn_nextstep;
      Button btnNextstep = (Button) rootView.findViewById(id);
      if (btnNextstep == null) {
        break missingId;
      }

      id = R.id.btn_nolook;
      Button btnNolook = (Button) rootView.findViewById(id);
      if (btnNolook == null) {
        break missingId;
      }

      id = R.id.btn_nosound;
      Button btnNosound = (Button) rootView.findViewById(id);
      if (btnNosound == null) {
        break missingId;
      }

      id = R.id.btn_results;
      Button btnResults = (Button) rootView.findViewById(id);
      if (btnResults == null) {
        break missingId;
      }

      id = R.id.btn_retest;
      Button btnRetest = (Button) rootView.findViewById(id);
      if (btnRetest == null) {
        break missingId;
      }

      id = R.id.btn_sound;
      Button btnSound = (Button) rootView.findViewById(id);
      if (btnSound == null) {
        break missingId;
      }

      id = R.id.img_defaultimg;
      ImageView imgDefaultimg = (ImageView) rootView.findViewById(id);
      if (imgDefaultimg == null) {
        break missingId;
      }

      id = R.id.img_nonetwork;
      ImageView imgNonetwork = (ImageView) rootView.findViewById(id);
      if (imgNonetwork == null) {
        break missingId;
      }

      id = R.id.img_results;
      ImageView imgResults = (ImageView) rootView.findViewById(id);
      if (imgResults == null) {
        break missingId;
      }

      id = R.id.iv_equipment_back;
      ImageView ivEquipmentBack = (ImageView) rootView.findViewById(id);
      if (ivEquipmentBack == null) {
        break missingId;
      }

      id = R.id.ivm_camera_detection;
      ImageView ivmCameraDetection = (ImageView) rootView.findViewById(id);
      if (ivmCameraDetection == null) {
        break missingId;
      }

      id = R.id.ivm_link_camera;
      ImageView ivmLinkCamera = (ImageView) rootView.findViewById(id);
      if (ivmLinkCamera == null) {
        break missingId;
      }

      id = R.id.ivm_link_micophones;
      ImageView ivmLinkMicophones = (ImageView) rootView.findViewById(id);
      if (ivmLinkMicophones == null) {
        break missingId;
      }

      id = R.id.ivm_link_points;
      ImageView ivmLinkPoints = (ImageView) rootView.findViewById(id);
      if (ivmLinkPoints == null) {
        break missingId;
      }

      id = R.id.ivm_link_soundpainting;
      ImageView ivmLinkSoundpainting = (ImageView) rootView.findViewById(id);
      if (ivmLinkSoundpainting == null) {
        break missingId;
      }

      id = R.id.ivm_microphones_detection;
      ImageView ivmMicrophonesDetection = (ImageView) rootView.findViewById(id);
      if (ivmMicrophonesDetection == null) {
        break missingId;
      }

      id = R.id.ivm_network_detection;
      ImageView ivmNetworkDetection = (ImageView) rootView.findViewById(id);
      if (ivmNetworkDetection == null) {
        break missingId;
      }

      id = R.id.ivm_soundpainting_detection;
      ImageView ivmSoundpaintingDetection = (ImageView) rootView.findViewById(id);
      if (ivmSoundpaintingDetection == null) {
        break missingId;
      }

      id = R.id.lin_results;
      LinearLayout linResults = (LinearLayout) rootView.findViewById(id);
      if (linResults == null) {
        break missingId;
      }

      id = R.id.lin_roundprossbar;
      LinearLayout linRoundprossbar = (LinearLayout) rootView.findViewById(id);
      if (linRoundprossbar == null) {
        break missingId;
      }

      id = R.id.lin_sound;
      LinearLayout linSound = (LinearLayout) rootView.findViewById(id);
      if (linSound == null) {
        break missingId;
      }

      id = R.id.lin_testing;
      LinearLayout linTesting = (LinearLayout) rootView.findViewById(id);
      if (linTesting == null) {
        break missingId;
      }

      id = R.id.live_recordview;
      // Same lookup pattern with a custom class: a match of the wrong type fails on the cast,
      // while an absent id takes the break.
      LiveRecordView liveRecordview = (LiveRecordView) rootView.findViewById(id);
      if (liveRecordview == null) {
        break missingId;
      }

      id = R.id.msurfaceview;
      SurfaceView msurfaceview = (SurfaceView) rootView.findViewById(id);
      if (msurfaceview == null) {
        break missingId;
      }

      id = R.id.nestspeed_tv;
      TextView nestspeedTv = (TextView) rootView.findViewById(id);
      if (nestspeedTv == null) {
        break missingId;
      }

      id = R.id.rl_equipment_testing;
      RelativeLayout rlEquipmentTesting = (RelativeLayout) rootView.findViewById(id);
      if (rlEquipmentTesting == null) {
        break missingId;
      }

      id = R.id.rl_network_detection;
      RelativeLayout rlNetworkDetection = (RelativeLayout) rootView.findViewById(id);
      if (rlNetworkDetection == null) {
        break missingId;
      }

      id = R.id.rl_nonetwork;
      RelativeLayout rlNonetwork = (RelativeLayout) rootView.findViewById(id);
      if (rlNonetwork == null) {
        break missingId;
      }

      id = R.id.rl_surfaceView;
      RelativeLayout rlSurfaceView = (RelativeLayout) rootView.findViewById(id);
      if (rlSurfaceView == null) {
        break missingId;
      }

      id = R.id.rl_videoview;
      RelativeLayout rlVideoview = (RelativeLayout) rootView.findViewById(id);
      if (rlVideoview == null) {
        break missingId;
      }

      id = R.id.round_progress;
      // The long cast line only changes the type; null handling is the same as for every other
      // lookup.
      RoundProgressBarWidthNumber roundProgress = (RoundProgressBarWidthNumber) rootView.findViewById(id);
      if (roundProgress == null) {
        break missingId;
      }

      id = R.id.tv_camera_detection;
      TextView tvCameraDetection = (TextView) rootView.findViewById(id);
      if (tvCameraDetection == null) {
        break missingId;
      }

      id = R.id.tv_connections;
      TextView tvConnections = (TextView) rootView.findViewById(id);
      if (tvConnections == null) {
        break missingId;
      }

      id = R.id.tv_microphones_detection;
      TextView tvMicrophonesDetection = (TextView) rootView.findViewById(id);
      if (tvMicrophonesDetection == null) {
        break missingId;
      }

      id = R.id.tv_network_detection;
      TextView tvNetworkDetection = (TextView) rootView.findViewById(id);
      if (tvNetworkDetection == null) {
        break missingId;
      }

      id = R.id.tv_nonetwork;
      TextView tvNonetwork = (TextView) rootView.findViewById(id);
      if (tvNonetwork == null) {
        break missingId;
      }

      id = R.id.tv_results;
      TextView tvResults = (TextView) rootView.findViewById(id);
      if (tvResults == null) {
        break missingId;
      }

      id = R.id.tv_sound;
      TextView tvSound = (TextView) rootView.findViewById(id);
      if (tvSound == null) {
        break missingId;
      }

      id = R.id.tv_soundpainting_detection;
      TextView tvSoundpaintingDetection = (TextView) rootView.findViewById(id);
      if (tvSoundpaintingDetection == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = (TextView) rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_tips_results;
      TextView tvTipsResults = (TextView) rootView.findViewById(id);
      if (tvTipsResults == null) {
        break missingId;
      }

      id = R.id.tv_videoview;
      TextView tvVideoview = (TextView) rootView.findViewById(id);
      if (tvVideoview == null) {
        break missingId;
      }

      id = R.id.videoview;
      VideoView videoview = (VideoView) rootView.findViewById(id);
      if (videoview == null) {
        break missingId;
      }

      // Reached only if all 45 lookups succeed. The cast of rootView itself is the one check that
      // bind makes last, so a non-RelativeLayout root fails only after its children were all
      // found.
      return new ActivityLiveTestingBinding((RelativeLayout) rootView, btnLook, btnNextstep,
          btnNolook, btnNosound, btnResults, btnRetest, btnSound, imgDefaultimg, imgNonetwork,
          imgResults, ivEquipmentBack, ivmCameraDetection, ivmLinkCamera, ivmLinkMicophones,
          ivmLinkPoints, ivmLinkSoundpainting, ivmMicrophonesDetection, ivmNetworkDetection,
          ivmSoundpaintingDetection, linResults, linRoundprossbar, linSound, linTesting,
          liveRecordview, msurfaceview, nestspeedTv, rlEquipmentTesting, rlNetworkDetection,
          rlNonetwork, rlSurfaceView, rlVideoview, roundProgress, tvCameraDetection, tvConnections,
          tvMicrophonesDetection, tvNetworkDetection, tvNonetwork, tvResults, tvSound,
          tvSoundpaintingDetection, tvTips, tvTipsResults, tvVideoview, videoview);
    }
    // Turns the failing integer id into its entry name. For example, if img_results were absent,
    // id would still be R.id.img_results and the message would end with the package:id/img_results
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown instead of returning null, so callers never get a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
