/*
 * Binds the activity_new_vod layout, whose only required child is a SuperPlayerView, under a
 * RelativeLayout root. inflate builds the layout and passes its root to bind. bind looks up that
 * one view and either returns the binding or throws NullPointerException naming its id.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;
import com.tencent.liteav.demo.play.SuperPlayerView;

public final class ActivityNewVodBinding implements ViewBinding {
    /**
     * getRoot returns this root typed as RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SuperPlayerView videoPlayerItem1;

    private ActivityNewVodBinding(@NonNull RelativeLayout rootView, @NonNull SuperPlayerView videoPlayerItem1) {
        this.rootView = rootView;
        this.videoPlayerItem1 = videoPlayerItem1;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewVodBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewVodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Attaching is done by the addView below rather than by the inflater; a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_new_vod, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewVodBinding bind(@NonNull View rootView) {
        // With only one view to find, a single if check replaces the labeled block, and id still
        // feeds getResourceName for the error text.
        int id = R.id.video_player_item_1;
        SuperPlayerView videoPlayerItem1 = rootView.findViewById(id);
        if (videoPlayerItem1 == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast throws ClassCastException unless the root is a RelativeLayout.
        return new ActivityNewVodBinding((RelativeLayout) rootView, videoPlayerItem1);
    }
}
