/*
 * Plays one video from an address given to the constructor and leaves the screen when the video
 * ends, fails or the close icon is tapped. On view creation the bottom menu is hidden and playback
 * is requested. A progress dialog covers the screen until the player reports the video's size.
 * Playback continues through the callbacks: prepared, then size changed, then completed or failed.
 * The close, error and completion paths all dismiss the dialog and go back through the main
 * activity.
 */
package com.velrivex.customer.view.fragments;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velrivex.customer.R;
import com.velrivex.customer.utils.MainActivityContext;
import com.velrivex.customer.view.activities.MainActivity;
import com.velrivex.customer.widgets.CustomProgressBar;

public class BannerFragment extends Fragment {

    View view;
    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it as declared.
     */
    String currentVideoUrl = "";
    private CustomProgressBar progressBar = new CustomProgressBar();
    /**
     * Created anew in each onPrepared call and attached to the VideoView as its playback controls.
     */
    private MediaController ctlr;

    public BannerFragment() {

    }

    @SuppressLint("ValidFragment")
    public BannerFragment(String videoUrl) {

        // Kept in a plain field, not in the arguments Bundle.
        currentVideoUrl = videoUrl;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_banner, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hidden as soon as the view exists, so the video has the screen without the bottom menu.
        MainActivity.bottomMenuVisible(false);
        initView();
    }

    private void initView() {

        ImageView imgClose = view.findViewById(R.id.imgClose);
        final VideoView videoView = view.findViewById(R.id.videoView);

        Log.e("videoUrl","videoUrl==>"+currentVideoUrl);
        Uri uri = Uri.parse(currentVideoUrl);
        // VideoView prepares the player asynchronously; start() below records the request and
        // playback begins once preparation finishes.
        videoView.setVideoURI(uri);
        Log.e("uri","uri==>"+uri);
        videoView.requestFocus();
        videoView.start();

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog was shown in initView before this listener could fire, so it is
                // dismissed here before leaving.
                progressBar.getDialog().dismiss();
                MainActivityContext.getMainActivity().onBackPressed();
            }
        });


        // Shown before the listeners are set; onVideoSizeChanged, onError, onCompletion or the
        // close tap dismiss it.
        progressBar.show(getActivity(), "");
        // Set on the VideoView, not on the player of onPrepared, so that an error before
        // preparation (a bad address, no network) also closes the dialog and leaves. It returns
        // true, so the completion listener does not run too and go back a second time.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                progressBar.getDialog().dismiss();
                MainActivityContext.getMainActivity().onBackPressed();
                return true;
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                // Built only once the player is prepared, and anchored to the VideoView so the
                // controls appear over the video.
                ctlr = new MediaController(getActivity());
                ctlr.setMediaPlayer(videoView);
                videoView.setMediaController(ctlr);
                ctlr.setAnchorView(videoView);
                mp.start();

                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
                        // The first size report means frames are ready to draw, so the loading
                        // dialog closes here and not in onPrepared.
                        progressBar.getDialog().dismiss();
                        player.start();
                    }
                });

                // Replaces any completion listener on the prepared player; when playback ends the
                // screen closes the same way as a close tap.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        progressBar.getDialog().dismiss();
                        MainActivityContext.getMainActivity().onBackPressed();
                    }
                });

            }
        });
    }
}
