/*
 * Lets the user pick metro stations for a MetroFilter passed in the arguments under "metroFilter".
 * onCreate injects the presenter and reads the filter. onCreateView wires the clear and apply
 * buttons, attaches the presenter and asks it to load lines for the filter, which come back
 * through showStations. Apply writes the checked station ids into the filter object and leaves the
 * screen; clear unchecks every row. Both buttons do nothing until the first load has created the
 * adapter.
 */
package solveria;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.adapters.MetroLineAdapter;
import app.mvp.BaseFragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.core.LapyApplication;
import com.zaldanix.lapy.models.MetroFilter;
import com.zaldanix.lapy.models.MetroLine;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

import java.util.List;

import javax.inject.Inject;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class SolveRiaListFragment extends BaseFragment implements SolveRiaView {

    @Inject
    SolveRiaPresenter presenter;
    /**
     * applySelection writes the result into this object instead of returning it through the
     * router.
     */
    MetroFilter filter;
    ListView listView;
    MetroLineAdapter adapter;


    public static SupportAppScreen newScreen(Bundle b) {
        SolveRiaListFragment frg = new SolveRiaListFragment();
        frg.setArguments(b);
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return frg;
            }
        };
    }

    @Override
    public boolean onBackPressed() {
        getRouter6().exit();
        return true;
    }

    @Override
    public void showStations(List<MetroLine> metroLines, List<String> selectedStationIds) {
        // Built only on the first call; later calls keep the first adapter, with its lines and
        // initial selection.
        if (adapter == null) {
            adapter = new MetroLineAdapter(metroLines, selectedStationIds);
        }
        // Set on every call so a recreated listView still gets the adapter that was already built.
        listView.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LapyApplication.Companion.getInstance().createComponent("main", "metro").inject(this);
        filter = (MetroFilter) getArguments().getSerializable("metroFilter");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.solveria_list_frg, null);

        TextViewFontExt applyButton = view.findViewById(R.id.apply);
        TextViewFontExt clearButton = view.findViewById(R.id.clear);

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
            }
        });
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applySelection();
            }
        });

        listView = (ListView) view.findViewById(R.id.lv);
        // Attached before loading so the response callback finds a view; a load starts every time
        // the view is created.
        presenter.attachView(this, savedInstanceState);
        presenter.loadMetroLines(filter);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the attach in onCreateView; the next view creation attaches again and
        // reloads.
        presenter.destroy();

    }

    public void applySelection() {
        if (adapter == null) {
            return;
        }
        // Taken from the adapter's current checked state, so an apply after clear stores no
        // stations.
        List<String> ids = adapter.getCheckedStationIds();

        this.filter.selectedStationIds = ids;
        // The screen closes right after the filter is updated, so the selection is handed back
        // only on apply.
        onBackPressed();
    }

    public void clearSelection() {
        if (adapter == null) {
            return;
        }
        adapter.uncheckAll();
    }
}
