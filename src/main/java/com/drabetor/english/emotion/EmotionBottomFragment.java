package com.drabetor.english.emotion;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabetor.english.R;

import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

/**
 * Emoji panel: the emojicon library's emoji grid and a backspace key. Picks and backspaces go to
 * the host activity, which must implement OnEmojiconClickedListener and
 * OnEmojiconBackspaceClickedListener.
 */
public class EmotionBottomFragment extends Fragment implements EmojiconGridFragment.OnEmojiconClickedListener {

    public static EmotionBottomFragment newInstance() {
        return new EmotionBottomFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.emotion_bottom_frag, container, false);
        if (savedInstanceState == null) {
            // Without arguments the grid shows the "people" emojis and reports picks to this parent.
            getChildFragmentManager().beginTransaction().replace(R.id.emotion_grid, new EmojiconGridFragment()).commit();
        }
        view.findViewById(R.id.emotion_backspace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnEmojiconBackspaceClickedListener) getActivity()).onEmojiconBackspaceClicked(v);
            }
        });
        return view;
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        ((OnEmojiconClickedListener) getActivity()).onEmojiconClicked(emojicon);
    }
}
