/*
 * Shows promotions filtered by offer type. On the first view build, it logs a screen-view
 * analytics event and attaches itself to the injected presenter. The presenter then fetches the
 * offer types, calls showActionTypes, and loads the actions of the first type through showActions.
 * Tapping a type button asks the presenter for that type's actions and moves the highlight to it.
 * Tapping a list row opens the detail screen for that action's id.
 */
package home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.core.LapyApplication;
import com.zaldanix.lapy.models.FullInfo;
import com.zaldanix.lapy.models.Info;
import com.zaldanix.lapy.models.OfferType;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import app.action.ActionsFragment;
import app.adapters.ActionDiscountAdapter;
import app.mvp.BaseFragment;
import app.ui.common.AnalyticsManager;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class ActionListFragment extends BaseFragment implements ActionListView, AdapterView.OnItemClickListener {
	/**
	 * The fragment is created here, not inside getFragment, so every getFragment call on the
	 * returned screen hands back this one instance.
	 */
	public static SupportAppScreen newInstance() {
		ActionListFragment fragment = new ActionListFragment();
		return new SupportAppScreen() {
			@Override
			public Fragment getFragment() {
				return fragment;
			}
		};
	}

	@Override
	public boolean onBackPressed() {
		getRouter().exit();
		return true;
	}

	@Inject
	ActionListPresenter presenter;
	@Inject
	AnalyticsManager analyticsHelper;
	ListView listView;
	ActionDiscountAdapter adapter;
	ViewGroup actionTypesView;
	View rootView;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection has to happen here, before onCreateView, because presenter and analyticsHelper
		// are both used there.
		LapyApplication.Companion.getInstance().createComponent("main", "action_list").inject(this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The view is inflated once and reused on later calls
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.action_list_fragment, null);
			listView = rootView.findViewById(R.id.lv);
			actionTypesView = rootView.findViewById(R.id.actionTypesView);

			findTitleView(rootView).setText(R.string.actions);

			HashMap<String, Object> parameters = new HashMap<>();
			parameters.put("screen_type", "promotions_list");
			parameters.put("screen_name", "Акции");
			analyticsHelper.trackDorsalinEvent(parameters, "screen_view");

			// Attaching the presenter starts the whole loading chain. Because this sits inside the
			// null check, it runs only when the view is first built, not when the cached view is
			// returned again.
			loadActions();
		}


		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		presenter.destroy();
	}

	@Override
	public void showActions(List<FullInfo> items) {
		// One adapter is kept and refilled, so switching offer type swaps the items of the same
		// adapter.
		if (adapter == null) {
			adapter = new ActionDiscountAdapter();
		}
		adapter.setItems(items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	private void loadActions() {
		presenter.attachView(this, null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row's item is cast to FullInfo, and its id string is parsed as a long. A non-numeric
		// id makes Long.parseLong throw NumberFormatException.
		Info action = (FullInfo) adapter.getItem(position);
		getRouter().navigateTo(ActionsFragment.ScreenFactory.screenWithId(Long.parseLong(action.getId())));
	}

	@Override
	public void showActionTypes(List<OfferType> offerTypes) {
		for (OfferType offerType : offerTypes) {
			View itemView = View.inflate(getContext(), R.layout.action_listitem, null);
			actionTypesView.addView(itemView);

			TextView buttonText = (TextViewFontExt) itemView.findViewById(R.id.txtActionType);
			StringBuilder stringBuilder = new StringBuilder(offerType.getName());
			// This upper-cases only the first character, so "sale" is shown as "Sale". An empty
			// name makes charAt(0) throw.
			stringBuilder.setCharAt(0, Character.toUpperCase(stringBuilder.charAt(0)));
			buttonText.setText(stringBuilder.toString());
			// Only the entry at index 0 starts highlighted, matching the presenter, which loads
			// the first type's actions. indexOf compares with equals, so an entry equal to the
			// first one is also highlighted.
			if (offerTypes.indexOf(offerType) == 0) {
				itemView.setSelected(true);
			}

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.loadActions(offerType.getCode());
					// All buttons are cleared before the tapped one is selected, which keeps at
					// most one type highlighted.
					clearSelection();
					itemView.setSelected(true);
				}
			});
		}
	}

	private void clearSelection() {
		for (int i = 0; i < actionTypesView.getChildCount(); i++) {
			actionTypesView.getChildAt(i).setSelected(false);
		}
	}
}
