/*
 * Renders one guide page: the image chosen by the page index passed through newInstance. On the
 * final index only, it adds a button that starts LoginActivity and closes the hosting activity.
 */
package com.belvoto.landawang.activity.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.belvoto.landawang.R;
import com.belvoto.landawang.activity.login.LoginActivity;

/**
 * One guide page: an image, and on the last page a button that opens the login screen.
 */
public class GuideFragment extends Fragment {

    /**
     * Indexed by page position; its length decides which page is last, so adding an image moves
     * the button to the new last page.
     */
    private static final int[] IMAGES = {R.mipmap.welcome_guide_1, R.mipmap.welcome_guide_2, R.mipmap.welcome_guide_3};

    private ImageView imageView;
    private Button start;

    public static GuideFragment newInstance(int position) {
        GuideFragment fragment = new GuideFragment();
        Bundle args = new Bundle();
        // Kept in the arguments Bundle, which the framework restores with the fragment, so the
        // index survives recreation.
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.welcome_guide_fragment, container, false);
        int position = getArguments().getInt("position");
        imageView = (ImageView) v.findViewById(R.id.welcome_guide_fragment_image);
        start = (Button) v.findViewById(R.id.welcome_guide_fragment_start);
        imageView.setImageResource(IMAGES[position]);
        // With three images only position 2 gets the button; positions outside 0..2 throw at the
        // array lookup above.
        if (position == IMAGES.length - 1) {
            start.setVisibility(View.VISIBLE);
            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    // Finishing the host means Back from the login screen does not return to the
                    // guide.
                    getActivity().finish();
                }
            });
        }
        return v;
    }
}
