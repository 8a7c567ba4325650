/*
 * Address list screen. onCreate injects the presenter and reads the isOrder flag from the
 * arguments. onCreateView builds the list once, with header and button views, and attaches the
 * presenter, which loads addresses and calls back showAddresses or showEmptyState. Tapping a row
 * posts the address on the bus and asks the presenter to save it; the presenter then calls
 * onAddressSelected, which leaves the screen. Each row's options menu either opens the edit screen
 * or asks the presenter to delete the address, and the add button opens the same screen with no
 * address.
 */
package app.ui.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.core.LapyApplication;
import com.zaldanix.lapy.models.Address;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

import app.adapters.AddressListAdapter;
import app.mvp.BaseFragment;
import app.ui.address.AddDeliveryAddressFragment;

import java.util.List;

import javax.inject.Inject;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class DeliveryAddressFragment extends BaseFragment implements DeliveryAddressView,
        View.OnClickListener, AddressListAdapter.AddressOptionsListener, AdapterView.OnItemClickListener {

    @Inject
    DeliveryAddressPresenter presenter;

    ListView     listView;
    View         rootView;
    AddressListAdapter adapter;
    View         emptyView;
    /**
     * Read from the arguments in onCreate; when true it turns on the presenter's city filter, and
     * it is forwarded to the add and edit screens.
     */
    boolean isOrder;

    /**
     * The arguments must not be null, because onCreate reads from getArguments without a check.
     */
    public static SupportAppScreen newScreen(Bundle arguments) {
        final DeliveryAddressFragment fragment = new DeliveryAddressFragment();
        fragment.setArguments(arguments);
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    @Override
    public boolean onBackPressed() {
        getRouter6().exit();
        return true;
    }

    @Override
    public void onAddressSelected() {
        // Selecting an address closes the screen the same way back does, by exiting through the
        // router.
        onBackPressed();
    }

    @Override
    public void onOptionsClicked(final Address address, View anchor) {
        PopupMenu editMenu = new PopupMenu(getContext(), anchor);
        final PopupMenu popupMenu = editMenu;
        editMenu.inflate(R.menu.addresses_menu);
        editMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.edit) {
                    popupMenu.dismiss();
                    Bundle args = new Bundle();
                    args.putBoolean("isOrder", isOrder);
                    args.putSerializable("address", address);
                    getRouter6().navigateTo(AddDeliveryAddressFragment.createScreen(args));
                } else if (itemId == R.id.delete) {
                    popupMenu.dismiss();
                    presenter.deleteAddress(address);
                }
                // Returns false for both items, so the click is reported to PopupMenu as not
                // consumed.
                return false;
            }
        });
        editMenu.show();
    }

    @Override
    public void showAddresses(List<Address> addresses) {
        // A null or empty list shows the empty state, which also clears the list adapter; a
        // non-empty list gets a fresh adapter every time.
        if (!ShopUiUtils.isNullOrEmpty(addresses)) {
            adapter = new AddressListAdapter(this);
            adapter.setItems(addresses);
            listView.setAdapter(adapter);
            showEmptyState(false);
        } else {
            showEmptyState(true);
        }
    }

    @Override
    public void onClick(View v) {
        // The id check keeps clicks from any other view registered with this listener from
        // navigating.
        if (v.getId() == R.id.btnFooter) {
            Bundle args = new Bundle();
            args.putBoolean("isOrder", isOrder);
            // No address is put in the arguments, so the screen opens to create a new address
            // rather than edit one.
            getRouter6().navigateTo(AddDeliveryAddressFragment.createScreen(args));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LapyApplication.Companion.getInstance()
                .createComponent("main", "profile_root").injectDeliveryAddressFragment(this);
        Address address = (Address) getArguments().getSerializable("address");
        // getBoolean returns false when the key is missing, so arguments without the flag mean the
        // screen is not part of an order.
        isOrder = getArguments().getBoolean("isOrder");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is cached, so the list, its header views and the city filter are set up once
        // per fragment instance, even when the view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.delivery_address_frg, null);
            listView = (ListView) rootView.findViewById(R.id.lv);
            findTitleView(rootView).setText(R.string.my_addresses);
            View listViewHeader = inflater.inflate(R.layout.address_list_header, null);
            emptyView = listViewHeader.findViewById(R.id.txtNoAddresses);
            View listViewFooter = inflater.inflate(R.layout.btn_solid, null);
            TextView btn = (TextViewFontExt) listViewFooter.findViewById(R.id.btnFooter);
            btn.setText(R.string.add_new_address);
            btn.setOnClickListener(this);
            listView.addHeaderView(listViewHeader, null, false);
            listView.addHeaderView(listViewFooter, null, false);
            listView.setOnItemClickListener(this);
            // Set before attachView because attaching triggers the first load, which needs the
            // filter already in place.
            presenter.setUseCityFilter(isOrder);
        }
        presenter.attachView(this, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions include the header views, so their count is subtracted: with the two
        // headers added above, position 2 is the first address.
        Address address = adapter.getItem(position - listView.getHeaderViewsCount());
        // Posted before the presenter saves the address, so bus subscribers receive it before the
        // screen exits.
        bus.post(address);
        presenter.selectAddress(address);
    }

    @Override
    public void showEmptyState(boolean show) {
        if (show) {
            // Removing the adapter clears old rows, so a list that has just become empty does not
            // keep showing stale entries.
            listView.setAdapter(null);
        }
        // emptyView sits inside the list header, so it is shown or hidden within the list instead
        // of replacing it.
        emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
