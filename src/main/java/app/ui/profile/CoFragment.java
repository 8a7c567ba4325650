/*
 * Screen fragment that injects its presenter and link handler in onCreate, inflates its layout
 * once and reuses it across view recreation, and attaches to the presenter on every onCreateView.
 * On resume it triggers the presenter's resume. Content loaded there comes back through
 * showContent, which reveals the banner and text, fills the segment pager and wires the action
 * button. Navigation goes through getRouter6: back exits, while onDone and onShare push other
 * screens. The presenter is destroyed in onDestroyView, but the cached view is kept.
 */
package app.ui.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.adapters.SectorPagerAdapter;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.core.LapyApplication;
import com.zaldanix.lapy.models.Segment;
import com.zaldanix.lapy.models.SomeKind;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

import app.action.ActionsFragment;
import app.mvp.BaseFragment;
import app.ui.common.DeepLinkHandler;
import app.ui.screens.PersonalOffersFragment;

import java.util.List;

import javax.inject.Inject;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class CoFragment extends BaseFragment implements CoView, SectorPagerAdapter.SectorListener {
    /**
     * Kept between onCreateView calls, so the layout is inflated and initViews runs only on the
     * first call.
     */
    View view;
    @Inject
    CoPresenter presenter;
    @Inject
    DeepLinkHandler linkNavigator;
    SectorPagerAdapter adapter;
    ImageView bannerImage;
    TextViewFontExt lookActionButton;
    ViewPager segmentsPager;
    View textContainer;

    /**
     * Of the lookups below, only segmentsPager, lookActionButton, bannerImage and textContainer
     * are stored in fields, for later use by showContent and setSegments.
     */
    private void initViews() {
        findTitleView(view).setText(R.string.Caring_owner);
        TextViewFontExt titleView = (TextViewFontExt) view.findViewById(R.id.txtTitle);
        TextViewFontExt descriptionView = (TextViewFontExt) view.findViewById(R.id.txtDescription);
        segmentsPager = (ViewPager) view.findViewById(R.id.viewPagerSegments);
        ViewPager competitionPager = (ViewPager) view.findViewById(R.id.viewPagerCompetition);
        lookActionButton = (TextViewFontExt) view.findViewById(R.id.btn_look_action);
        ImageView banner = (ImageView) view.findViewById(R.id.banner);
        TextViewFontExt chanceCountText = (TextViewFontExt) view.findViewById(R.id.chance_count);
        bannerImage = (ImageView) view.findViewById(R.id.imgBanner);

        View chanceContainer = view.findViewById(R.id.chanceContainer);
        textContainer = view.findViewById(R.id.textContainer);
    }

    private void onLookActionClick(View view) {
        linkNavigator.handleUrl("https://shop.example/zabota/");
    }

    /**
     * The fragment is created once, when the screen is built, and every getFragment call returns
     * that same instance.
     */
    public static SupportAppScreen newScreen() {
        final CoFragment fragment = new CoFragment();
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    @Override
    public boolean onBackPressed() {
        // Returns true to tell the caller the back press was handled here.
        getRouter6().exit();
        return true;
    }

    @Override
    public void showContent(SomeKind kind) {
        // These views are made visible only when content arrives; what they show before that
        // depends on the layout.
        bannerImage.setVisibility(View.VISIBLE);
        textContainer.setVisibility(View.VISIBLE);
        setSegments(kind.getSegments());
        // The listener is set only after content arrives, so this code wires no click action
        // before the first successful load.
        lookActionButton.setOnClickListener(this::onLookActionClick);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onCreateView uses presenter; moving it later would
        // leave presenter null at that point.
        LapyApplication.Companion.getInstance()
                .createComponent("main", "co").injectCoFragment(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.co_fragment, null);
            initViews();
        }
        // Runs on every onCreateView to match the destroy in onDestroyView, so the presenter is
        // bound whenever a view exists, even though the view itself is reused.
        presenter.attachView(this, null);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter's resume starts a load, so the content is requested again each time the
        // fragment returns to the foreground.
        presenter.resume();
    }

    @Override
    public void onDone() {
        getRouter6().navigateTo(PersonalOffersFragment.createScreen());
    }

    @Override
    public void onShare(String countryISOCode) {
        // The country code is passed unchanged as the string id of the actions screen.
        getRouter6().navigateTo(ActionsFragment.ScreenFactory.screenWithStringId(countryISOCode));
    }

    public void setSegments(List<Segment> segments) {
        // The adapter is built again for each new list, so a reload on resume shows its segments.
        // The same list reattaches the same adapter.
        if (adapter == null || adapter.getItems() != segments) {
            // The check compares references, so a new list with equal contents still gets a new
            // adapter.
            adapter = new SectorPagerAdapter(segments, this);
        }
        // Runs even when the adapter is reused, so a pager that was recreated gets the adapter
        // back.
        segmentsPager.setAdapter(adapter);
    }
}
