/*
 * Abstract binding for a verification dialog. It exposes a close image, an email field, a progress
 * bar, the dialog's root layout and a verify button, and is filled in by a concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.ui.views.TextViewFontExt;

public abstract class VerifyDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final EditText emailEdit;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ConstraintLayout dialogLayout;

  @NonNull
  public final TextViewFontExt verifyButton;

  /**
   * Stores five of the eight views it receives: mainProgress becomes progress and verify becomes
   * verifyButton, while dialog, participate and txtEmail are not kept.
   */
  protected VerifyDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeImage, ConstraintLayout dialog, EditText emailEdit, ProgressBar mainProgress,
      ConstraintLayout dialogLayout, TextViewFontExt participate, TextViewFontExt txtEmail,
      TextViewFontExt verify) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImage = closeImage;
    this.emailEdit = emailEdit;
    this.progress = mainProgress;
    this.dialogLayout = dialogLayout;
    this.verifyButton = verify;
  }
}
