/*
 * Keeps fourteen of the eighteen views its constructor receives from the user_info_frg layout.
 * These are four TextInputLayouts, five TextInputEditText fields, a MaskedPhoneEditText, a
 * checkbox and three TextViewFontExt views. The inflate methods load the layout through
 * ViewDataBinding and return the binding, whose constructor stores the chosen views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.MaskedPhoneEditText;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

/**
 * Binding for the user_info_frg layout: the profile form (name, phone, email, birth date) and the
 * promotions consent. The title, divider and the family/patronymic wrappers are not exposed.
 */
public abstract class UserInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextInputLayout birthdateLayout;

  @NonNull
  public final TextViewFontExt btnSave;

  @NonNull
  public final TextViewFontExt btnVerifyEmail;

  @NonNull
  public final AppCompatCheckBox checkAgree;

  @NonNull
  public final TextInputEditText editBirthdate;

  @NonNull
  public final TextInputEditText editEmail;

  @NonNull
  public final TextInputEditText editLastName;

  @NonNull
  public final TextInputEditText editFirstName;

  @NonNull
  public final TextInputEditText editMiddleName;

  @NonNull
  public final MaskedPhoneEditText editPhone;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final TextViewFontExt txtPromotions;

  /**
   * Several fields take differently named arguments: btnVerify fills btnVerifyEmail, chkSpam fills
   * checkAgree, edtFamily fills editLastName, edtName fills editFirstName, edtPatronymic fills
   * editMiddleName and txtAllowSpam fills txtPromotions. A subclass must still pass views in the
   * parameter order shown.
   */
  protected UserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout birthdateLayout, TextViewFontExt btnSave, TextViewFontExt btnVerify,
      AppCompatCheckBox chkSpam, TextInputEditText edtBirthdate, TextInputEditText edtEmail,
      TextInputEditText edtFamily, TextInputEditText edtName, TextInputEditText edtPatronymic,
      MaskedPhoneEditText edtPhone, TextInputLayout emailLayout, TextInputLayout familyLayout,
      TextInputLayout nameLayout, TextInputLayout patronymicLayout, TextInputLayout phoneLayout,
      TextViewFontExt title, TextViewFontExt txtAllowSpam, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.birthdateLayout = birthdateLayout;
    this.btnSave = btnSave;
    this.btnVerifyEmail = btnVerify;
    this.checkAgree = chkSpam;
    this.editBirthdate = edtBirthdate;
    this.editEmail = edtEmail;
    this.editLastName = edtFamily;
    this.editFirstName = edtName;
    this.editMiddleName = edtPatronymic;
    // Typed as MaskedPhoneEditText rather than TextInputEditText, so code reading the phone works
    // through that class's API.
    this.editPhone = edtPhone;
    this.emailLayout = emailLayout;
    this.nameLayout = nameLayout;
    this.phoneLayout = phoneLayout;
    this.txtPromotions = txtAllowSpam;
  }

  @NonNull
  public static UserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.user_info_frg; attachToRoot only has an effect when root is not null.
    return ViewDataBinding.<UserInfoBinding>inflateInternal(
        inflater, R.layout.user_info_frg, root, attachToRoot, component);
  }
}
