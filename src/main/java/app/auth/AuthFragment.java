/*
 * Drives a phone-number sign-in screen that requests an SMS code and verifies it, acting as the
 * AuthView for an injected AuthPresenter. The user enters a phone number, then requestSmsCode
 * swaps the phone panel for the code panel, starts the Play Services SMS Retriever and asks the
 * presenter to send a code. An incoming SMS reaches onSmsReceived through the injected broadcast
 * receiver, and four typed or extracted digits trigger verifyCode. The presenter answers through
 * the AuthView callbacks. The isLoginFlow flag, read from the arguments in onCreate, decides
 * whether leaving the screen finishes the host activity or exits through the router.
 */
package app.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.User;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.info.info_activity.InfoActivity;
import com.zaldanix.lapy.ui.info.notify_permission.NotifyPermissionsActivity;
import com.zaldanix.lapy.ui.login.greetings.AuthGreetingsActivity;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;

import app.databinding.AuthFragmentBinding;
import app.mvp.InjectedFragment;
import app.ui.common.AnalyticsManager;
import app.ui.common.ResponseCache;
import app.ui.feedback.FeedbackFragment;

import javax.inject.Inject;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class AuthFragment extends InjectedFragment implements AuthView {

    /**
     * Registered as a broadcast receiver for SMS_RETRIEVED_ACTION between onResume and onPause;
     * requestSmsCode sets its callback to onSmsReceived.
     */
    @Inject
    ResponseCache smsListener;
    @Inject
    AuthPresenter presenter;

    @Inject
    AnalyticsManager analytics;

    /**
     * View binding created in onCreateView; every method that touches views reads it, so none of
     * them can run before the view exists.
     */
    private AuthFragmentBinding b; // binding shortcut
    /**
     * True when the "isLogin" argument is set; then back, the dialog's next action and auth
     * success finish the host activity instead of exiting through the router.
     */
    private boolean isLoginFlow=false;

    public AuthFragment() {
    }

    /**
     * Starts with the phone panel shown, the code panel hidden and the get-code button disabled
     * until the phone is valid. It forces the soft keyboard open, fills two HTML-formatted texts
     * and wires watchers on both inputs.
     */
    private void setupViews() {
        b.textView1.setEnabled(false);
        b.linearLayout1.setVisibility(View.VISIBLE);
        b.linearLayout2.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        Spanned result = Html.fromHtml(getString(R.string.allow_spam));
        b.textView5.setText(result);
        Spanned register_uslov_text = Html.fromHtml(getString(R.string.agree_register_conditions));
        b.textView4.setText(register_uslov_text);

        b.maskedPhoneEditText.requestFocus();
        b.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit of the code field comes back through here, including the truncating
                // setText in onCodeTextChanged.
                onCodeTextChanged();
            }
        });
        b.maskedPhoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An invalid phone clears any pending code in the presenter and disables the
                // get-code button; becoming valid re-enables it.
                if (!b.maskedPhoneEditText.isValid()) {
                    presenter.clearCode();
                    b.textView1.setEnabled(false);
                } else b.textView1.setEnabled(true);
            }
        });
        // checkBox2's state goes to the presenter, while checkBox1 is the one requestSmsCode
        // requires.
        b.checkBox2.setOnCheckedChangeListener((buttonView, isChecked) -> onAgreementChecked(buttonView, isChecked));
    }

    /**
     * Keeps only the digit characters and returns the first four, or all of them if there are
     * fewer; for example "ab12-34 56" gives "1234" and "x7y8" gives "78".
     */
    private String extractDigits(final String number) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            char symbol = number.charAt(i);
            if (Character.isDigit(symbol)) result.append(symbol);
        }
        if (result.toString().length() >= 4) {
            return result.substring(0, 4);
        } else return result.toString();
    }

    /**
     * Gate for requestSmsCode based on checkBox1; it shows a toast and returns false when the box
     * is unchecked.
     */
    private boolean isAgreementChecked() {
        if (!b.checkBox1.isChecked()) {
            showToast(R.string.agreement_needed);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds a dialog from its own layout with three actions: open feedback, re-enter the phone,
     * or leave the screen. Each action does its work and then dismisses the dialog.
     */
    private void showSmsNotReceivedDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sms_does_not_come_popap, null);
        final AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setView(view)
                .create();
        TextViewFontExt reportError = view.findViewById(R.id.reportError);
        TextViewFontExt changePhone = view.findViewById(R.id.change_phone);
        TextViewFontExt next = view.findViewById(R.id.next);
        reportError.setOnClickListener(v -> onReportErrorClick(dialog, v));
        changePhone.setOnClickListener(v -> onChangePhoneClick(dialog, v));
        next.setOnClickListener(v -> onNextClick(dialog, v));
        dialog.show();
    }

    /**
     * From the phone panel this leaves the screen via onBackPressed; from the code panel it
     * returns to the phone panel.
     */
    private void toggleCodeInput() {
        if (b.linearLayout1.getVisibility() == View.VISIBLE) {
            onBackPressed();
        } else {
            b.linearLayout1.setVisibility(View.VISIBLE);
            b.linearLayout2.setVisibility(View.GONE);
        }
    }

    private void onNavigateClick(View view) {
        getRouter6().navigateTo(FeedbackFragment.Companion.createScreen());
    }

    private void onTermsClick(View view) {
        openTermsScreen();
    }

    private void onPermissionsClick(View view) {
        openNotifyPermissions();
    }

    /**
     * Hides textView2 first, then requestSmsCode decides whether the request actually goes out.
     */
    private void onGetCodeClick(View view) {
        b.textView2.setVisibility(View.GONE);
        requestSmsCode();
    }

    private void onNotReceivedClick(View view) {
        showSmsNotReceivedDialog();
    }

    private void onToggleClick(View view) {
        toggleCodeInput();
    }

    /**
     * Clears and refocuses the phone field, then toggles; from the code panel this brings back the
     * phone panel.
     */
    private void onEditPhoneClick(View view) {
        b.maskedPhoneEditText.clear();
        b.maskedPhoneEditText.requestFocus();
        toggleCodeInput();
    }

    private void onReportErrorClick(AlertDialog dialog, View view) {
        Bundle args = new Bundle();
        args.putBoolean("isLogin", isLoginFlow);
        getRouter6().navigateTo(FeedbackFragment.Companion.createScreen());
        dialog.dismiss();
    }

    /**
     * Same steps as onEditPhoneClick, followed by closing the dialog.
     */
    private void onChangePhoneClick(AlertDialog dialog, View view) {
        b.maskedPhoneEditText.clear();
        b.maskedPhoneEditText.requestFocus();
        toggleCodeInput();
        dialog.dismiss();
    }

    private void onNextClick(AlertDialog dialog, View view) {
        onBackPressed();
        dialog.dismiss();
    }

    /**
     * Receives the SMS text from smsListener; writing the extracted digits into the code field
     * fires onCodeTextChanged, so four digits start verification without typing.
     */
    private void onSmsReceived(String sms) {
        b.editText.setText(extractDigits(sms));
    }

    /**
     * A failure to start the SMS Retriever only shows a toast; the code field still accepts typed
     * input.
     */
    private void onSmsError(Exception e) {
        showToast(R.string.sms_retriever_error);
    }

    private void onAgreementChecked(CompoundButton buttonView, boolean isChecked) {
        presenter.onAgreementChanged(b.checkBox2.isChecked());
    }

    /**
     * Wraps one pre-built fragment that carries args in a router screen; getFragment returns that
     * same instance on every call. args are read in onCreate, where a missing "isLogin" key counts
     * as false.
     */
    public static SupportAppScreen newInstance(Bundle args) {
        final AuthFragment fragment = new AuthFragment();
        fragment.setArguments(args);
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    @Override
    public void showTimer(String formattedLeftTime) {
        // Inserts the presenter's preformatted remaining time into the sms_timer format string.
        b.textView8.setText(String.format(getString(R.string.sms_timer), formattedLeftTime));
    }

    @Override
    public void saveUser(User user) {
        // Hands the user to analytics for identification; nothing is kept in this fragment.
        analytics.identifyUser(user);
    }

    @Override
    public void setCodeInputVisible(boolean codeInputVisible) {
        b.textView1.setVisibility(codeInputVisible ? View.VISIBLE : View.GONE);
        b.textView8.setVisibility(codeInputVisible ? View.GONE : View.VISIBLE);
        b.textView2.setVisibility(codeInputVisible ? View.VISIBLE : View.GONE);
        if (!codeInputVisible) {
            b.editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(b.editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public boolean onBackPressed() {
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
        this.analytics.logSimpleEvent("Registration_Back_Go");
        if (isLoginFlow) requireActivity().finish();
        else getRouter6().exit();
        return true;
    }

    @Override
    public void setAgreementChecked(boolean value) {
        b.checkBox2.setChecked(value);
    }

    public void openNotifyPermissions() {
        startActivity(new Intent(getContext(), NotifyPermissionsActivity.class));
    }

    @Override
    public void showMessage(String s) {
        // Clearing the code first lets a rejected code be retyped; the empty text re-enters
        // onCodeTextChanged but does nothing below four characters.
        b.editText.setText("");
        ShopUiUtils.showAutoDismissToast(getContext(), s, null);
    }

    /**
     * Proceeds only for a valid phone and a checked checkBox1, otherwise it only shows a toast.
     * The retriever is started and the callback set before presenter.requestCode, so listening is
     * already in place when the code is requested.
     */
    public void requestSmsCode() {
        if (!b.maskedPhoneEditText.isValid()) showToast(R.string.phone_invalid);
        else if (isAgreementChecked()) {
            b.linearLayout1.setVisibility(View.GONE);
            b.linearLayout2.setVisibility(View.VISIBLE);
            Task<Void> task = SmsRetriever.getClient(requireContext()).startSmsRetriever();
            smsListener.setCallback(this::onSmsReceived);
            task.addOnFailureListener(this::onSmsError);
            this.analytics.logSimpleEvent("Registration_GetCode_Go");
            this.presenter.requestCode(b.maskedPhoneEditText.getTenDigits());
            b.textView9.setText(String.format(getString(R.string.we_send_sms), b.maskedPhoneEditText.getText()));
        }
    }

    @Override
    public void onAuthSuccess() {
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
        if (isLoginFlow) {
            startActivity(new Intent(requireContext(), AuthGreetingsActivity.class));
            requireActivity().setResult(Activity.RESULT_OK);
            requireActivity().finish();
        } else {
            getRouter6().exit();
        }
    }

    /**
     * Trims input longer than four characters to four. The trimming setText re-enters this method
     * through the watcher with exactly four characters, which logs and calls verifyCode; pasting
     * "12345" becomes "1234" and is verified once, on that second pass.
     */
    public void onCodeTextChanged() {
        if (b.editText.getText().length() > 4)
            b.editText.setText(b.editText.getText().subSequence(0, 4));
        else if (b.editText.getText().length() == 4) {
            this.analytics.logSimpleEvent("Registration_SignIn_Go");
            presenter.verifyCode(b.editText.getText().toString());
        }
    }

    public void openTermsScreen() {
        Intent intent = new Intent(getContext(), InfoActivity.class);
        intent.putExtra("type", "register_terms");
        startActivity(intent);
    }

    @Override
    public void trackView() {
        this.analytics.logAppsFlyerLogin();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // getBoolean yields false when the key is absent, which selects the router-based flow.
        isLoginFlow = args.getBoolean("isLogin");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Click listeners are attached before setupViews sets the initial panel state.
        b = AuthFragmentBinding.inflate(inflater, container, false);
        b.textView6.setOnClickListener(this::onEditPhoneClick);
        b.textView2.setOnClickListener(this::onToggleClick);
        b.textView7.setOnClickListener(this::onNotReceivedClick);
        b.textView1.setOnClickListener(this::onGetCodeClick);
        b.textView5.setOnClickListener(this::onPermissionsClick);
        b.textView4.setOnClickListener(this::onTermsClick);
        b.textView3.setOnClickListener(this::onNavigateClick);
        setupViews();
        return b.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is torn down with the view; a later onResume attaches it again.
        presenter.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        setFooterVisible(false);
        // Attaching on every resume keeps the presenter bound while the screen is in front.
        presenter.attachView(this,null);
        this.analytics.logSimpleEvent("Registration_No_View");
        // Pairs with unregisterReceiver in onPause; the two must stay balanced, because
        // unregistering a receiver that is not registered throws.
        requireContext().registerReceiver(smsListener, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION));
    }

    @Override
    public void onPause() {
        requireContext().unregisterReceiver(smsListener);
        super.onPause();
    }
 }
