/*
 * Binds the activity_standard_relative_medias layout to typed fields: a back ImageButton, three
 * LinearLayout containers (loAudio, loStandardClass, loVideo) and three RecyclerViews (rvAudio,
 * rvStandardClass, rvVideo) under a LinearLayout root. Both inflate overloads end in bind. bind
 * resolves the seven ids in a fixed order and throws on the first one it cannot find, so a binding
 * that is returned has every field set.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

@SuppressWarnings("all")
public final class ActivityStandardRelativeMediasBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final LinearLayout loAudio;

  @NonNull
  public final LinearLayout loStandardClass;

  @NonNull
  public final LinearLayout loVideo;

  @NonNull
  public final RecyclerView rvAudio;

  @NonNull
  public final RecyclerView rvStandardClass;

  @NonNull
  public final RecyclerView rvVideo;

  private ActivityStandardRelativeMediasBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull LinearLayout loAudio,
      @NonNull LinearLayout loStandardClass, @NonNull LinearLayout loVideo,
      @NonNull RecyclerView rvAudio, @NonNull RecyclerView rvStandardClass,
      @NonNull RecyclerView rvVideo) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.loAudio = loAudio;
    this.loStandardClass = loStandardClass;
    this.loVideo = loVideo;
    this.rvAudio = rvAudio;
    this.rvStandardClass = rvStandardClass;
    this.rvVideo = rvVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStandardRelativeMediasBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater derives no layout params from any container for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStandardRelativeMediasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. With attachToParent true the root is
    // added afterwards by parent.addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_standard_relative_medias, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStandardRelativeMediasBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    // Lookups run in declaration order: btn_back, lo_audio, lo_standard_class, lo_video, rv_audio,
    // rv_standard_class, rv_video. If both lo_video and rv_audio were absent, the error names
    // lo_video, because rv_audio is never looked up.
    missingId: {
      id = R.id.btn_back;
      // findViewById searches rootView and its descendants. The cast throws ClassCastException if
      // the view with that id is not an ImageButton; a null result is left to the check below.
      ImageButton btnBack = (ImageButton) rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.lo_audio;
      LinearLayout loAudio = (LinearLayout) rootView.findViewById(id);
      if (loAudio == null) {
        break missingId;
      }

      id = R.id.lo_standard_class;
      LinearLayout loStandardClass = (LinearLayout) rootView.findViewById(id);
      if (loStandardClass == null) {
        break missingId;
      }

      id = R.id.lo_video;
      LinearLayout loVideo = (LinearLayout) rootView.findViewById(id);
      if (loVideo == null) {
        break missingId;
      }

      id = R.id.rv_audio;
      RecyclerView rvAudio = (RecyclerView) rootView.findViewById(id);
      if (rvAudio == null) {
        break missingId;
      }

      id = R.id.rv_standard_class;
      RecyclerView rvStandardClass = (RecyclerView) rootView.findViewById(id);
      if (rvStandardClass == null) {
        break missingId;
      }

      id = R.id.rv_video;
      RecyclerView rvVideo = (RecyclerView) rootView.findViewById(id);
      if (rvVideo == null) {
        break missingId;
      }

      // The root cast happens only here, after all seven children were found.
      return new ActivityStandardRelativeMediasBinding((LinearLayout) rootView, btnBack, loAudio,
          loStandardClass, loVideo, rvAudio, rvStandardClass, rvVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
