/*
 * Final quest screen with a single close control. The close icon and the back key both finish the
 * hosting activity directly, without asking first. It reads no arguments and inflates a fresh view
 * on each onCreateView.
 */
package app.quest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;

import app.mvp.BaseFragment;
import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class QuestCompleteFragment extends BaseFragment {

    View closeButton;

    private void closeScreen(){
        getBaseActivity().finish();
    }

    /**
     * The returned screen hands out the same fragment instance on each getFragment call.
     */
    public static SupportAppScreen newScreen(){

        final QuestCompleteFragment fragment = new QuestCompleteFragment();

        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    @Override
    public boolean onBackPressed() {
        closeScreen();
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated anew every time, with no cached root view, so nothing carries over between view
        // creations.
        View view = inflater.inflate(R.layout.quest_complete_frg, null);
        closeButton = view.findViewById(R.id.imgClose);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeScreen();
            }
        });
        return view;
    }
}
