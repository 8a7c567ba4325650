/*
 * Static helpers for a shop app's screens. They show themed dialogs that report choices through
 * the small listener interfaces declared here, format prices, dates and status labels, and build
 * barcodes and multipart image uploads. They also start external apps through intents and check
 * runtime permissions. No state is kept between calls: each dialog method builds its views, wires
 * its buttons to the given listener and shows the dialog at once. The helpers use one another in a
 * few places, for example encodeHtmlPage and showProductInfo call unescapeHtml, and
 * shareCartSummary calls formatPrice.
 */
package com.zaldanix.lapy.tools;

import app.di.view.CustomDatePickerDialog;
import app.mvp.BaseActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentActivity;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.BreedsItem;
import com.zaldanix.lapy.models.CartParam;
import com.zaldanix.lapy.models.Checkout;
import com.zaldanix.lapy.models.GoodsItem;
import com.zaldanix.lapy.models.PayTypeItem;
import com.zaldanix.lapy.models.PersonalOffer;
import com.zaldanix.lapy.models.PetsCategory;
import com.zaldanix.lapy.models.Product;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.models.Store;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.shawnlin.numberpicker.NumberPicker;
import com.vk.sdk.VKSdk;
import com.vk.sdk.dialogs.VKShareDialogBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ShopUiUtils {

  /**
   * Wraps the unescaped body in a styled HTML page and returns it Base64-encoded with
   * Base64.DEFAULT, which breaks the output into lines. headerHeight becomes padding-top and
   * overrides the general padding for the top edge only. The table rule goes through
   * String.format, so its width needs "%%" to produce a literal percent. The img rule is plain
   * concatenation, so a single "%" is already literal there.
   */
  @SuppressLint("DefaultLocale")
  public static String encodeHtmlPage(Context context, String autb, int headerHeight, int paddingLeftPx, int fontSizePx) {
    // Entity-encoded markup such as "&lt;p&gt;" must become real tags before it goes into the
    // body, or it would be shown as text.
    autb = unescapeHtml(autb);
    int tableFontSize = context.getResources().getDimensionPixelSize(R.dimen.html_default_table_font);
    String colorString = "#484747";

    String htmlTemplateString = "<html><head><style type=\"text/css\">" +
            "a {color:#ff712c;}" +
            String.format(
                    "body {padding:%dpx; padding-top:%dpx; font-family:Roboto-Regular;color: %s;font-size:%dpx}",
                    paddingLeftPx,
                    headerHeight,
                    colorString,
                    fontSizePx
            ) +
            String.format(
                    "table {width:100%%; font-family:Roboto-Regular;color: %s; font-size:%dpx}",
                    colorString,
                    tableFontSize
            ) +
            "img {width:100%; height:auto; display:block;}" +
            "</style></head>" +
            "<body>" +
            autb +
            "</body>" +
            "</html>";
    String ret = null;
    try {
      // The method returns null only if encoding to bytes fails. UTF-8 is a charset every Java
      // platform must support.
      ret = Base64.encodeToString(htmlTemplateString.getBytes("UTF-8"), Base64.DEFAULT);

    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return ret;
  }

  public static String formatStoreInfo(Store store) {
    // Produces three lines: address, working hours and phone.
    return String.format("%s\nГрафик работы: %s\n%s", store.getAddress(), store.getWorktime(), store.getFormattedPhone());
  }

  /**
   * Passes false so no permission dialog is shown. Without the write-settings permission this does
   * nothing and says nothing. Before Android M the check always passes, but setBrightnessMode then
   * skips the write, so the call has no effect there either.
   */
  public static void enableAutoBrightness(Context context) {
    if (checkWriteSettingsPermission(context, false)) {
      setBrightnessMode(context, 1);
    }
  }

  private static void setBrightnessMode(Context context, int mode) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // Mode 1 is the value of Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC. The write needs
      // the write-settings permission that enableAutoBrightness checks first.
      Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
    }
  }

  public static void shareText(Context context, String text) {
    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
    sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    sharingIntent.setType("text/plain");
    // Wraps the send intent in a chooser titled in Russian, so the user picks a target app every
    // time instead of a remembered default.
    context.startActivity(Intent.createChooser(sharingIntent, "Выберите способ отправки"));
  }

  public static void showAddPetDialog(Context context, final AddItemListener listener) {
    AlertDialog.Builder valueDialog = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
    final View v = LayoutInflater.from(context).inflate(R.layout.add_pet_dialog, null);
    valueDialog.setView(v);

    final View accept = v.findViewById(R.id.btn_add_pet);
    final View cancel = v.findViewById(R.id.close);


    // The dialog is created before the click handlers are attached because both handlers capture
    // it in order to dismiss it. The listener is told first and the dialog is dismissed
    // afterwards, and the listener must not be null.
    final AlertDialog dialog = valueDialog.create();
    accept.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onAddClicked();
        dialog.dismiss();
      }
    });
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onCloseClicked();
        dialog.dismiss();
      }
    });
    dialog.show();
  }

  public static void showAddProtectionDialog(Context context, final AddItemListener listener) {
    AlertDialog.Builder valueDialog = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
    final View v = LayoutInflater.from(context).inflate(R.layout.add_protection_dialog, null);
    valueDialog.setView(v);

    final View accept = v.findViewById(R.id.btn_add_protection);
    final View cancel = v.findViewById(R.id.close);


    // Same flow as showAddPetDialog with the protection layout: create first so the handlers can
    // dismiss the dialog, then notify and dismiss.
    final AlertDialog dialog = valueDialog.create();
    accept.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onAddClicked();
        dialog.dismiss();
      }
    });
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onCloseClicked();
        dialog.dismiss();
      }
    });
    dialog.show();
  }

  /**
   * The picker counts whole packs when the product is pack-only and single units otherwise. The
   * same unit choice runs through the initial value, the savings text, the formatter and the value
   * handed to the listener. The positive button builds a fresh GoodsItem with the chosen quantity
   * in units. It then calls onAddToCart and onBuyNow in that order.
   */
  public static void showAddToCartDialog(final GoodsItem product, final Context context, final CartActionListener listener) {
    View view = LayoutInflater.from(context).inflate(R.layout.add_to_cart_dialog, null);
    final NumberPicker picker = view.findViewById(R.id.numPicker);
    final TextViewFontExt txtRound = view.findViewById(R.id.txtRound);
    final TextViewFontExt txtDiscount = view.findViewById(R.id.txtDiscount);
    final ProductSimple cartProduct = product.getProduct();

    // For pack-only products the stored quantity is in units and is turned into packs by integer
    // division. For example, qty 12 with inPack 6 shows 2, and qty 7 shows 1. A quantity of 1 is
    // left as 1 pack.
    int valueToDisplay = product.getQty();
    if (cartProduct.getPackOnly() && valueToDisplay > 1) {
      valueToDisplay = (int) product.getQty() / cartProduct.getInPack();
    }
    // The maximum is set before the value, which the picker's default maximum of 100 would clamp.
    picker.setMinValue(1);
    picker.setMaxValue(300);
    picker.setValue(valueToDisplay);

    // Pack-only products hide the round-to-pack button, because the picker already moves in whole
    // packs.
    if (cartProduct.getPackOnly()) {
      txtRound.setVisibility(View.GONE);
      if (cartProduct.getPrice().getOld() != 0) {
        // The initial savings are for one pack: (old − actual) × inPack, truncated to int. For
        // example, old 100, actual 80 and inPack 6 give 120. Nothing is shown when the old price
        // is 0, meaning there is no discount.
        String discount = String.format(
                context.getString(R.string.youll_save_),
                (int) (cartProduct.getPrice().getOld() * cartProduct.getInPack().intValue() - cartProduct.getPrice().getActual() * cartProduct.getInPack().intValue())
        );
        txtDiscount.setText(discount);
      }

      picker.setFormatter(new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
          // Each row reads as a pack count with the pack size, for example value 3 with inPack 6.
          return String.format((context.getString(R.string.package_count_)), value, cartProduct.getInPack());
        }
      });

    } else {
      // Products sold singly but packed in groups show the round button and a formatter that marks
      // exact pack multiples. The initial savings text covers one unit.
      if (cartProduct.getInPack() > 1) {
        txtRound.setVisibility(View.VISIBLE);

        if (cartProduct.getPrice().getOld() != 0) {
          txtDiscount.setText(
                  String.format(context.getString(R.string.youll_save_), ((int) (cartProduct.getPrice().getOld() - cartProduct.getPrice().getActual())))
          );
        }

        picker.setFormatter(new NumberPicker.Formatter() {
          @Override
          public String format(int value) {
            // Only exact multiples get the pack label. For example, with inPack 6, value 12 gives
            // the label with 12 and 2 packs, while 13 is shown as plain "13". The value == 0
            // branch cannot be reached because the minimum is 1.
            if (value % cartProduct.getInPack() == 0 || value == 0) {
              return String.format((context.getString(R.string.count_package_)), value, value / cartProduct.getInPack());
            } else {
              return String.valueOf(value);
            }
          }
        });

      } else {
        if (cartProduct.getPrice().getOld() != 0) {
          txtDiscount.setText(
                  String.format(context.getString(R.string.youll_save_), ((int) (cartProduct.getPrice().getOld() - cartProduct.getPrice().getActual())))
          );
        }

        txtRound.setVisibility(View.GONE);
      }
    }

    // Recomputes the savings on every scroll. The pack-only branch multiplies by units per pack.
    // For example, newVal 3 packs, inPack 6, old 100 and actual 80 give (1800 − 1440) = 360. The
    // other branch multiplies by units only. The text stays as it was when the old price is 0.
    picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
      @Override
      public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (cartProduct.getPrice().getOld() != 0) {
          if (cartProduct.getPackOnly()) {
            Double price = (
                    cartProduct.getPrice().getOld() * cartProduct.getInPack().intValue() * newVal
            ) - (
                    cartProduct.getPrice().getActual() * cartProduct.getInPack().intValue() * newVal
            );
            txtDiscount.setText(String.format(context.getString(R.string.youll_save_), price.intValue()));
          } else {
            Double price = (
                    cartProduct.getPrice().getOld() * newVal
            ) - (
                    cartProduct.getPrice().getActual() * newVal
            );
            txtDiscount.setText(String.format(context.getString(R.string.youll_save_), price.intValue()));
          }
        }
      }
    });
    // Rounding to packs applies only to products that are not pack-only and hold more than one
    // unit per pack, the same condition that made txtRound visible above.
    if (!cartProduct.getPackOnly() && cartProduct.getInPack() > 1) {
      txtRound.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // onBeforeSubmit fires on the round tap before the picker value is changed. The submit
          // button never calls it.
          listener.onBeforeSubmit();
          int value = picker.getValue();
          // Values above one pack snap to the nearest multiple. For example, with inPack 6, 8 →
          // 1.33 → 6 and 10 → 1.67 → 12. Any value up to one pack becomes exactly one pack, so 3 →
          // 6.
          if (value > cartProduct.getInPack()) {
            // round to the nearest whole number of packs
            value = cartProduct.getInPack() * (int) Math.round(value / cartProduct.getInPack().doubleValue());
          } else {
            value = cartProduct.getInPack();
          }

          // Setting the value from code does not go through the scroll handler used above, so the
          // savings text is refreshed by hand just below.
          picker.setValue(value);


          if (cartProduct.getPrice().getOld() != 0) {
            // Each price is truncated to int before subtracting. For example, old 99.9 and actual
            // 79.5 for 6 units give 599 − 477 = 122.
            txtDiscount.setText(
                    String.format(
                            context.getString(R.string.youll_save_), ((int) (cartProduct.getPrice().getOld() * value) - (int) (cartProduct.getPrice().getActual() * value))
                    )
            );
          }
        }
      });
    }
    AlertDialog dialog = new AlertDialog.Builder(context, R.style.AlertDialogTheme)
            .setView(view)
            .setPositiveButton(R.string.choose, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {
                // The value the listener receives is always in units. For pack-only products the
                // pack count is multiplied by inPack, so 2 packs of 6 give qty 12.
                int value = picker.getValue();
                if (cartProduct.getPackOnly()) {
                  value = picker.getValue() * cartProduct.getInPack();
                }
                // A new item is built rather than mutating the argument. It keeps the original
                // basket item id, so the listener can tell an edit from a new line.
                GoodsItem goodsItem = new GoodsItem();
                goodsItem.setProduct(cartProduct);
                goodsItem.setBasketItemId(product.getBasketItemId());
                goodsItem.setQty(value);
                // Both callbacks get the same GoodsItem instance, first onAddToCart and then
                // onBuyNow.
                listener.onAddToCart(goodsItem);
                listener.onBuyNow(goodsItem);
                dialogInterface.dismiss();
              }
            })
            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {
                listener.cancel();
                dialogInterface.dismiss();
              }
            })
            .create();
    dialog.show();
  }

  /**
   * Wraps a bare product in a GoodsItem whose starting quantity is one full pack for pack-only
   * products and 1 otherwise. showAddToCartDialog then shows this as 1 on the picker in both
   * cases. The basket item id is whatever a new GoodsItem holds.
   */
  public static void showAddSimpleToCartDialog(final ProductSimple product, final Context context, final CartActionListener listener) {
    final GoodsItem searchItem = new GoodsItem();
    searchItem.setProduct(product);
    int qty = product.getPackOnly() ? product.getInPack() : 1;
    searchItem.setQty(qty);
    showAddToCartDialog(searchItem, context, listener);
  }


  /**
   * Each part is optional: a null title, message or label leaves that part or button out. A null
   * listener still lets the buttons dismiss the dialog. For the positive button, which is the
   * framework's DialogInterface.BUTTON_POSITIVE.
   */
  public static void showAlertDialog(
          Context context,
          String title,
          String message,
          String positiveLabel,
          String neganiveLabel,
          final ChoiceListener listener
  ) {
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
    if (title != null) {
      // The custom title layout's root view is itself the font text view, so the inflated view is
      // cast directly.
      final View customTitleView = LayoutInflater.from(context).inflate(R.layout.alert_title, null);
      ((TextViewFontExt) customTitleView).setText(title);
      alertDialog.setCustomTitle(customTitleView);
    }

    if (message != null) {
      alertDialog.setMessage(message);
    }

    if (positiveLabel != null) {
      alertDialog.setPositiveButton(positiveLabel, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          if (listener != null) {
            listener.onPositiveChosen(which);
          }
          dialog.dismiss();
        }
      });

    }
    if (neganiveLabel != null) {
      alertDialog.setNegativeButton(neganiveLabel, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          if (listener != null) {
            listener.onNegativeChosen();
          }
          dialog.dismiss();
        }
      });
    }
    alertDialog.create().show();
  }

  /**
   * Shows the product's info text, which may hold HTML, under the product title.
   */
  public static void showProductInfo(Context context, ProductSimple product) {
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
    final View customTitleView = LayoutInflater.from(context).inflate(R.layout.alert_title, null);
    ((TextViewFontExt) customTitleView).setText(product.getTitle());
    alertDialog.setCustomTitle(customTitleView);
    // unescapeHtml also strips inline font-size declarations before legacy HTML parsing, so the
    // info text keeps the dialog's text size.
    alertDialog.setMessage(HtmlCompat.fromHtml(unescapeHtml(product.getInfo()), HtmlCompat.FROM_HTML_MODE_LEGACY));
    alertDialog.setPositiveButton(R.string.good, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    alertDialog.create().show();
  }

  /**
   * A fixed two-button prompt with the same shape as showAlertDialog, using the favourites-sign-in
   * texts. The listener is optional.
   */
  public static void showFavoriteAuthDialog(
          Context context,
          final ChoiceListener listener
  ) {
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AlertDialogTheme);

    final View customTitleView = LayoutInflater.from(context).inflate(R.layout.alert_title, null);
    ((TextViewFontExt) customTitleView).setText(context.getString(R.string.favorite_auth_popap_title));
    alertDialog.setCustomTitle(customTitleView);

    alertDialog.setMessage(context.getString(R.string.favorite_auth_popap_text));


    alertDialog.setPositiveButton(context.getString(R.string.enter), new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
          listener.onPositiveChosen(which);
        }
        dialog.dismiss();
      }
    });

    alertDialog.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
          listener.onNegativeChosen();
        }
        dialog.dismiss();
      }
    });

    alertDialog.create().show();
  }

  /**
   * initialDate is read as dd.MM.yyyy. A null or unparseable value falls back to today, with the
   * parse error only logged. The lenient parser rolls an out-of-range day such as 32 into the next
   * month instead of failing. The OK button writes the picked year, month and day back into the
   * same Calendar and reports them in the same dd.MM.yyyy pattern, so the time of day from the
   * start value never shows.
   */
  public static void showDatePickerDialog(
          boolean isLimitedToToday,
          Context context,
          String initialDate,
          final DateSelectListener listener
  ) {
    final SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

    final Calendar calendar = Calendar.getInstance();

    Date date_birth = new Date();
    boolean firstInit = true;
    if (initialDate != null) {
      try {
        date_birth = formatter.parse(initialDate);
        firstInit = false;
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }

    calendar.setTime(date_birth);

    int startYear;

    if (firstInit) {
      startYear = calendar.get(Calendar.YEAR);
    } else {
      startYear = calendar.get(Calendar.YEAR);
    }

    // Calendar.MONTH is zero-based, and date pickers use the same zero-based month, so it is
    // passed through unchanged.
    int month = calendar.get(Calendar.MONTH);
    int day = calendar.get(Calendar.DAY_OF_MONTH);

    final CustomDatePickerDialog datePickerDialog;

    // KitKat and older get theme 0 with a transparent window background. Newer versions use the
    // app's dialog theme.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
      datePickerDialog = new CustomDatePickerDialog(
              context,
              0,
              startYear, month, day
      );
      datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    } else {
      datePickerDialog = new CustomDatePickerDialog(context, R.style.AlertDialogTheme,
              startYear, month, day
      );
    }

    datePickerDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.close), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    datePickerDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        calendar.set(Calendar.YEAR, datePickerDialog.getYear());
        calendar.set(Calendar.MONTH, datePickerDialog.getMonth());
        calendar.set(Calendar.DAY_OF_MONTH, datePickerDialog.getDayOfMonth());
        listener.onDateSelected(formatter.format(calendar.getTime()));
        dialog.dismiss();
      }
    });

    if (isLimitedToToday) {
      // Limiting to today blocks future dates by capping the picker at the current moment. There
      // is no minimum date.
      datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    }
    datePickerDialog.show();
  }

  /**
   * Reuses the add-to-cart layout with its round button hidden and no formatter, so the plain
   * numbers min..max are shown. Cancel only closes the dialog and does not notify the listener.
   */
  public static void showQuantityPicker(
          Context context,
          int min,
          int max,
          int initialValue,
          QuantityListener listener
  ) {
    View view = LayoutInflater.from(context).inflate(R.layout.add_to_cart_dialog, null);
    final View txtRound = view.findViewById(R.id.txtRound);
    txtRound.setVisibility(View.GONE);
    final NumberPicker picker = view.findViewById(R.id.numPicker);
    picker.setMinValue(min);
    picker.setValue(initialValue);
    picker.setMaxValue(max);

    AlertDialog dialog = new AlertDialog.Builder(context, R.style.AlertDialogTheme)
            .setView(view)
            .setPositiveButton(R.string.choose, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {
                listener.onQuantitySelected(picker.getValue());
                dialogInterface.dismiss();
              }
            })
            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
              }
            })
            .create();
    dialog.show();
  }

  public static void showCouponDialog(final Context context, PersonalOffer promocode) {
    View view = LayoutInflater.from(context).inflate(R.layout.coupon_dialog, null);

    TextViewFontExt txtPromocode = view.findViewById(R.id.txtPromocode);
    TextViewFontExt txtDiscount = view.findViewById(R.id.txtDiscount);
    TextViewFontExt txtDescription = view.findViewById(R.id.txtDescription);
    TextViewFontExt txtDate = view.findViewById(R.id.txtDate);

    // Fills the four coupon fields straight from the offer. The discount reads as the localized
    // label, a colon, then the raw discount value.
    txtPromocode.setText(promocode.getPromocode());
    txtDiscount.setText(String.format("%s: %s", context.getString(R.string.discount), promocode.getDiscount()));
    txtDescription.setText(promocode.getText());
    txtDate.setText(promocode.getDate_active());

    AlertDialog dialog = new AlertDialog.Builder(context, R.style.AlertDialogTheme)
            .setView(view)
            .setPositiveButton(
                    "Ok",
                    new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                      }
                    }
            )
            .create();
    dialog.show();
  }

  /**
   * initialValue must not be null, because its length is used to put the cursor after the
   * prefilled text. A null title or message is left out. The listener is optional, and it gets the
   * typed text as a String, empty when the field is empty.
   */
  public static void showTextInputDialog(
          Context context,
          String title,
          String message,
          String hint,
          String initialValue,
          final TextInputCallback listener
  ) {
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
    if (title != null) {
      final View customTitleView = LayoutInflater.from(context).inflate(R.layout.alert_title, null);
      ((TextViewFontExt) customTitleView).setText(title);
      alertDialog.setCustomTitle(customTitleView);
    }

    final View view = LayoutInflater.from(context).inflate(R.layout.text_input_dialog, null);
    final EditText input = view.findViewById(R.id.input);
    input.setHint(hint);
    input.setText(initialValue);
    input.setSelection(initialValue.length());
    alertDialog.setView(view);

    if (message != null) {
      alertDialog.setMessage(message);
    }

    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
          listener.onConfirmed(input.getText().toString());
        }
        dialog.dismiss();
      }
    });
    alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
          listener.onCancelled();
        }
        dialog.dismiss();
      }
    });
    alertDialog.create().show();
  }

  /**
   * Same flow as showTextInputDialog with the email layout. No hint is set and the cursor is not
   * moved.
   */
  public static void showEmailInputDialog(
          Context context,
          String title,
          String message,
          String initialValue,
          final TextInputCallback listener
  ) {
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
    if (title != null) {
      final View customTitleView = LayoutInflater.from(context).inflate(R.layout.alert_title, null);
      ((TextViewFontExt) customTitleView).setText(title);
      alertDialog.setCustomTitle(customTitleView);
    }

    final View view = LayoutInflater.from(context).inflate(R.layout.email_input_dialog, null);
    final EditText input = view.findViewById(R.id.input);
    input.setText(initialValue);
    alertDialog.setView(view);

    if (message != null) {
      alertDialog.setMessage(message);
    }

    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
          listener.onConfirmed(input.getText().toString());
        }
        dialog.dismiss();
      }
    });
    alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
          listener.onCancelled();
        }
        dialog.dismiss();
      }
    });
    alertDialog.create().show();
  }

  /**
   * Same flow with the name layout. The field starts empty and shows only the hint.
   */
  public static void showNameInputDialog(
          Context context,
          String title,
          String message,
          String hint,
          final TextInputCallback listener
  ) {
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
    if (title != null) {
      final View customTitleView = LayoutInflater.from(context).inflate(R.layout.alert_title, null);
      ((TextViewFontExt) customTitleView).setText(title);
      alertDialog.setCustomTitle(customTitleView);
    }

    final View view = LayoutInflater.from(context).inflate(R.layout.name_input_dialog, null);
    final EditText input = view.findViewById(R.id.input);
    input.setHint(hint);
    alertDialog.setView(view);

    if (message != null) {
      alertDialog.setMessage(message);
    }

    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
          listener.onConfirmed(input.getText().toString());
        }
        dialog.dismiss();
      }
    });
    alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
          listener.onCancelled();
        }
        dialog.dismiss();
      }
    });
    alertDialog.create().show();
  }

  /**
   * Uses the same string resources as showGpsDisabledDialog but leaves the button handling to the
   * caller's listener.
   */
  public static void showPermissionRationale(Context context, ChoiceListener choiceListener) {
    Resources res = context.getResources();
    ShopUiUtils.showAlertDialog(
            context,
            res.getString(R.string.we_dont_know),
            res.getString(R.string.go_to_settings),
            res.getString(R.string.go_to_settings_),
            res.getString(R.string.no),
            choiceListener
    );
  }

  /**
   * Offers to turn location on. Choosing settings asks for the system location dialog; its result
   * reaches the activity's onActivityResult with request code 109, which hands it to listener.
   */
  public static void showGpsDisabledDialog(final BaseActivity activity, BaseActivity.ResultListener listener) {
    // The listener is stored on the activity before the dialog appears, so it is already in place
    // by the time a settings result can arrive.
    activity.setResultListener(listener);
    Resources res = activity.getResources();
    showAlertDialog(
            activity,
            res.getString(R.string.we_dont_know),
            res.getString(R.string.go_to_settings),
            res.getString(R.string.go_to_settings_),
            res.getString(R.string.no),
            new ChoiceListener() {
              @Override
              public void onPositiveChosen(int which) {
                // The activity serves both as the client context and as the activity that launches
                // the resolution.
                requestLocationSettings(activity, activity);
              }

              @Override
              public void onNegativeChosen() {
              }
            }
    );
  }

  /**
   * Asks Play services whether the current settings satisfy a high-accuracy request. Only the
   * RESOLUTION_REQUIRED status leads anywhere: it opens the system dialog with request code 109.
   * Any other status, a failed intent send or any exception ends quietly without a callback.
   */
  public static void requestLocationSettings(final Context context, final Activity activity) {
    try {
      // connect() is asynchronous. The settings check is queued on the client and its callback
      // disconnects the client once the status is known.
      final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
              .addApi(LocationServices.API).build();
      googleApiClient.connect();

      LocationRequest locationRequest = LocationRequest.create();
      locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
      // The 10 s and 5 s intervals only describe the request being checked. No location updates
      // are started here.
      locationRequest.setInterval(10000);
      locationRequest.setFastestInterval(5000);
      LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
              .addLocationRequest(locationRequest);
      // setAlwaysShow(true) asks for the dialog to be offered without a "never" choice.
      builder.setAlwaysShow(true);

      PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
              .checkLocationSettings(googleApiClient, builder.build());
      result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
        @Override
        public void onResult(final LocationSettingsResult result) {
          final Status status = result.getStatus();
          googleApiClient.disconnect();
          switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
              try {
                status.startResolutionForResult(activity, 109);
              } catch (IntentSender.SendIntentException e) {
              }
              break;
          }
        }
      });
    } catch (Exception e) {
    }
  }

  /**
   * Same as showAlertDialog except for the orange dialog theme. Null parts are left out and the
   * listener is optional.
   */
  public static void showOrangeAlertDialog(
          Context context,
          String title,
          String message,
          String positiveLabel,
          String neganiveLabel,
          final ChoiceListener listener
  ) {
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AlertOrangeDialogTheme);
    if (title != null) {
      final View customTitleView = LayoutInflater.from(context).inflate(R.layout.alert_title, null);
      ((TextViewFontExt) customTitleView).setText(title);
      alertDialog.setCustomTitle(customTitleView);
    }

    if (message != null) {
      alertDialog.setMessage(message);
    }

    if (positiveLabel != null) {
      alertDialog.setPositiveButton(positiveLabel, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          if (listener != null) {
            listener.onPositiveChosen(which);
          }
          dialog.dismiss();
        }
      });

    }
    if (neganiveLabel != null) {
      alertDialog.setNegativeButton(neganiveLabel, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          if (listener != null) {
            listener.onNegativeChosen();
          }
          dialog.dismiss();
        }
      });
    }
    alertDialog.create().show();
  }

  /**
   * In the button dialogs, which is the framework button id. In showPayTypeChooser and
   * showSingleChoiceDialog it is the index of the selected row instead.
   */
  public interface ChoiceListener {
    void onPositiveChosen(int which);

    void onNegativeChosen();
  }

  public interface DateSelectListener {
    /**
     * Receives the date as dd.MM.yyyy.
     */
    void onDateSelected(String fromFormatted);
  }

  public interface QuantityListener {
    void onQuantitySelected(int value);
  }

  public interface AddItemListener {
    void onAddClicked();

    void onCloseClicked();
  }

  /**
   * In the shown code, onBeforeSubmit comes from the round-to-pack tap and cancel comes from the
   * negative button.
   */
  public interface CartActionListener {
    void onAddToCart(GoodsItem item);

    void onBuyNow(GoodsItem item);

    void onBeforeSubmit();

    void cancel();
  }

  public interface TextInputCallback {
    void onConfirmed(String text);

    void onCancelled();
  }

  public interface DismissListener {
    void onDismissed();
  }

  /**
   * Shows a borderless message dialog and dismisses it 1.5 s later. The listener is called only
   * after the timed dismissal.
   */
  public static void showAutoDismissToast(
          Context context,
          String message,
          DismissListener listener
  ) {
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
    final View toast = LayoutInflater.from(context).inflate(R.layout.paw_toast, null);

    final TextViewFontExt title = toast.findViewById(R.id.txtAlertMessage);
    title.setText(message);

    alertDialog.setView(toast);
    final AlertDialog dialog = alertDialog.create();

    // Asking for the decor view creates it, so the delayed dismissal can be posted before show().
    dialog.getWindow().getDecorView().postDelayed(new Runnable() {
      @Override
      public void run() {
        dialog.dismiss();
        if (listener != null) {
          listener.onDismissed();
        }
      }
    }, 1500);

    // The fixed width is applied before show() so the window opens at the toast size, with its
    // height following the content.
    dialog.getWindow().setLayout((int) context.getResources().getDimension(R.dimen.alert_toast_width), ViewGroup.LayoutParams.WRAP_CONTENT);
    dialog.show();
  }

  public static void showPayTypeChooser(
          Context context,
          List<PayTypeItem> payTypeItems,
          int checkedItem,
          final ChoiceListener listener
  ) {
    // Names are placed by the item's list index, so row i of the dialog matches
    // payTypeItems.get(i). The index OK reports can therefore be looked up in the same list.
    final String[] ar = new String[payTypeItems.size()];
    for (PayTypeItem item : payTypeItems) {
      ar[payTypeItems.indexOf(item)] = item.name;
    }
    // A one-element array lets the anonymous handlers update the choice. A row tap only records
    // the index, and OK reports it. A checkedItem of −1 starts with no row checked, and OK then
    // reports −1.
    final int[] selected = {checkedItem};
    new AlertDialog.Builder(context, R.style.AlertDialogTheme)
            .setTitle(R.string.choose_pay_type)
            .setSingleChoiceItems(ar, checkedItem, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {
                selected[0] = i;
              }
            })
            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {
                listener.onPositiveChosen(selected[0]);
                dialogInterface.dismiss();
              }
            })
            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {
                listener.onNegativeChosen();
                dialogInterface.dismiss();
              }
            })
            .create()
            .show();
  }


  public static void showSingleChoiceDialog(
          Context context,
          String[] ar,
          int checkedItem,
          String title,
          String desc,
          final ChoiceListener listener
  ) {
    // Same record-then-confirm flow as showPayTypeChooser. A null or empty title or description is
    // left out.
    final int[] selected = {checkedItem};
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
    if (!TextUtils.isEmpty(title)) {
      alertDialog.setTitle(title);
    }

    if (!TextUtils.isEmpty(desc)) {
      alertDialog.setMessage(desc);
    }

    alertDialog
            .setSingleChoiceItems(ar, checkedItem, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {
                selected[0] = i;
              }
            })
            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {
                listener.onPositiveChosen(selected[0]);
                dialogInterface.dismiss();
              }
            })
            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {
                listener.onNegativeChosen();
                dialogInterface.dismiss();
              }
            })
            .create()
            .show();
  }

  public static void openTelegram(Context context) {
    String chatLink = context.getString(R.string.telegram_chat);
    Intent telegramIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(chatLink));
    // Fixing the package keeps the chat link out of browsers. When the app is not installed,
    // resolveActivity returns null and a toast is shown instead.
    telegramIntent.setPackage("org.telegram.messenger");
    if (telegramIntent.resolveActivity(context.getPackageManager()) != null) {
      context.startActivity(telegramIntent);
    } else {
      Toast.makeText(context, R.string.telegram_not_found, Toast.LENGTH_LONG).show();
    }
  }

  public static void openViber(Context context) {
    Intent viberIntent;
    Uri uri = Uri.parse("tel:" + Uri.encode(context.getString(R.string.viber_phone)));
    viberIntent = new Intent(Intent.ACTION_VIEW);
    // The intent is bound to one package, so the toast appears whenever that app is missing.
    viberIntent.setPackage("com.viber.voip");
    viberIntent.setData(Uri.parse("viber://chat?number=70001234567"));
    if (viberIntent.resolveActivity(context.getPackageManager()) != null) {
      context.startActivity(viberIntent);
    } else {
      Toast.makeText(context, R.string.viber_not_found, Toast.LENGTH_LONG).show();
    }
  }

  public static void openWhatsApp(Context context) {
    // An https link resolves to the app or to any browser, so the toast only appears when no
    // handler exists at all.
    Intent wa = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://wa.me/70001234567"));
    if (wa.resolveActivity(context.getPackageManager()) != null) {
      context.startActivity(wa);
    } else {
      Toast.makeText(context, R.string.whatsapp_not_found, Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Builds the list in display order: cash (courier or pickup only), then cashless, which is
   * always added, then Google Pay when requested. For example, pickup with the flag set gives
   * [cash, cashless, google_pay], and any other delivery type with it cleared gives [cashless].
   * Each item carries both the checkout and the cart pay type so either side can use it.
   */
  public static List<PayTypeItem> getPayTypesForDelivery(Checkout.DeliveryType deliveryType, Context context, boolean displayAndroidPay) {
    List<PayTypeItem> payTypeItems = new ArrayList<>();

    switch (deliveryType) {
      case courier:
        PayTypeItem cashPayType = new PayTypeItem();
        cashPayType.payTypeCart = Checkout.PayType.cash;
        cashPayType.payType = CartParam.PayType.cash;
        cashPayType.name = context.getString(R.string.cash_or_card);
        payTypeItems.add(cashPayType);
        break;
      case pickup:
        PayTypeItem cashPayType1 = new PayTypeItem();
        cashPayType1.payTypeCart = Checkout.PayType.cash;
        cashPayType1.payType = CartParam.PayType.cash;
        cashPayType1.name = context.getString(R.string.cash_or_card);
        payTypeItems.add(cashPayType1);
        break;
    }

    PayTypeItem cashlessPayType = new PayTypeItem();
    cashlessPayType.payTypeCart = Checkout.PayType.cashless;
    cashlessPayType.payType = CartParam.PayType.cashless;
    cashlessPayType.name = context.getString(R.string.cashless_card);

    payTypeItems.add(cashlessPayType);

    if (displayAndroidPay) {
      PayTypeItem androidPayPayType = new PayTypeItem();
      androidPayPayType.payTypeCart = Checkout.PayType.google_pay;
      androidPayPayType.payType = CartParam.PayType.android;
      androidPayPayType.name = context.getString(R.string.google_pay);


      payTypeItems.add(androidPayPayType);
    }

    return payTypeItems;
  }

  public static String getAppVersionName(Context context) {
    // "not_set" is returned when the package lookup fails.
    String versionName = "not_set";
    try {
      PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      versionName = pInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return versionName;
  }

  public static String formatLabelValue(String label, String value) {
    // The label is made bold with HTML tags, so the result must go through an HTML parser to show
    // as intended.
    return String.format("<font><b>%s</b></font> %s", label, value);
  }

  public static void dialPhone(Activity activity, String phone) {
    // The number is also stored on the activity's own intent, so it is still there after a
    // permission round trip.
    activity.getIntent().putExtra("phone", phone);
    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
    // Uses request code 1. Without the permission the request is started and no dial screen opens
    // in this call.
    if (ShopUiUtils.checkAndRequestPermission(Manifest.permission.CALL_PHONE, activity, 1)) {
      activity.startActivity(callIntent);
    }
  }

  /**
   * Returns true before Android M or when already granted. False means a request with code 444 was
   * just started and the caller must wait for the permission result.
   */
  public static boolean requestCameraPermission(Activity activity) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
        activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 444);
        return false;
      }
    }
    return true;
  }

  /**
   * Same contract as requestCameraPermission for any permission and request code.
   */
  public static boolean checkAndRequestPermission(String permission, Activity activity, int request) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
        activity.requestPermissions(new String[]{permission}, request);
        return false;
      }
    }
    return true;
  }

  /**
   * Before Android M it always returns true. Otherwise it returns false at once whenever settings
   * cannot be written, even when the dialog is shown. The user's answer arrives later, so the
   * caller has to check again afterwards.
   */
  public static boolean checkWriteSettingsPermission(final Context context, boolean showDialog) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
      if (showDialog) {
        showAlertDialog(
                context,
                context.getString(R.string.get_permission),
                context.getString(R.string.brightness_permission),
                context.getString(R.string.allow),
                context.getString(R.string.cancel),
                new ChoiceListener() {
                  @Override
                  public void onPositiveChosen(int which) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    // The package URI opens this app's own entry on the write-settings screen
                    // instead of the full list.
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                      context.startActivity(intent);
                    }
                  }

                  @Override
                  public void onNegativeChosen() {

                  }
                }
        );
      }
      return false;
    }
    return true;
  }

  public static String unescapeHtml(String source) {
    // Each call is a regular-expression replace. The entity patterns have no special characters,
    // so they match literally. The doubly escaped "&amp;quot;" and "&amp;nbsp;" are handled as
    // separate patterns. Example: "&lt;b&gt;x&lt;/b&gt;" becomes "<b>x</b>". A bare "&amp;" is
    // left as it is.
    return source
            .replaceAll("&lt;", "<")
            .replaceAll("&gt;", ">")
            .replaceAll("&quot;", "\"")
            .replaceAll("&amp;quot;", "\"")
            .replaceAll("&nbsp;", " ")
            .replaceAll("&nbsp", " ")
            .replaceAll("&amp;nbsp;", " ")
            .replaceAll("font-size:[^;]*;", "");
  }

  /**
   * Encodes "a" followed by content as Code 128 into a width × height bitmap and returns null when
   * encoding fails. For example, content "123" is drawn as the string "a123".
   */
  public static Bitmap createPrefixedBarcode(String content, int width, int height) throws WriterException {
    Writer codeWriter = new Code128Writer();
    // unescapeHtml applies these patterns one after another. The "&nbsp;" pattern must run before
    // "&nbsp". Otherwise "&nbsp;" would become " ;" and leave a stray semicolon. Every inline
    // "font-size:...;" declaration is removed, so the sizes set in encodeHtmlPage's style block
    // win. A declaration with no closing semicolon is kept. A null source throws
    // NullPointerException.
    Hashtable<EncodeHintType, Object> hintMap = new Hashtable<EncodeHintType, Object>();
    hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
    // A margin of 0 removes the blank quiet zone the writer would otherwise add around the bars.
    hintMap.put(EncodeHintType.MARGIN, 0);
    try {
      BitMatrix bitMatrix = codeWriter.encode("a" + content, BarcodeFormat.CODE_128, width, height, hintMap);
      Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      // Copies the matrix pixel by pixel, black for set modules and white for the rest. Only the
      // requested width × height area is read.
      for (int x = 0; x < width; x++) {
        for (int y = 0; y < height; y++) {
          bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
        }
      }
      return bmp;
    } catch (WriterException ex) {
      ex.printStackTrace();
    }
    return null;
  }
  /**
   * Same as createPrefixedBarcode but encodes content unchanged.
   */
  public static Bitmap createBarcode(String content, int width, int height) throws WriterException {
    Writer codeWriter = new Code128Writer();
    Hashtable<EncodeHintType, Object> hintMap = new Hashtable<EncodeHintType, Object>();
    hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
    hintMap.put(EncodeHintType.MARGIN, 0);
    try {
      BitMatrix bitMatrix = codeWriter.encode(content, BarcodeFormat.CODE_128, width, height, hintMap);
      Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      for (int x = 0; x < width; x++) {
        for (int y = 0; y < height; y++) {
          bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
        }
      }
      return bmp;
    } catch (WriterException ex) {
      ex.printStackTrace();
    }
    return null;
  }

  /**
   * Converts two dd.MM.yyyy strings into "dd MMMM yyyy – dd MMMM yyyy", with month names in the
   * default locale. If either side is null or fails to parse, the whole result is the empty
   * string.
   */
  public static String formatDateRange(String minDate, String maxDate) {
    SimpleDateFormat urlDateFormat = new SimpleDateFormat("dd.MM.yyyy");
    String dateFinal = new String();
    try {
      Date _minDate = urlDateFormat.parse(minDate);
      Date _maxDate = urlDateFormat.parse(maxDate);
      SimpleDateFormat dateFormatBack = new SimpleDateFormat("dd MMMM yyyy");

      dateFinal = String.format("%s - %s", dateFormatBack.format(_minDate), dateFormatBack.format(_maxDate));

    } catch (Exception e) {
      e.printStackTrace();
    }
    return dateFinal;
  }
  /**
   * Each end is converted on its own. An unparseable value is kept as given, not dropped. Both
   * present gives "c X - до Y", only one gives "c X" or "до Y", and neither gives an empty string.
   */
  public static String formatDateRangeLabel(String minDate, String maxDate) {
    SimpleDateFormat urlDateFormat = new SimpleDateFormat("dd.MM.yyyy");

    if (!TextUtils.isEmpty(minDate)) {
      try {
        Date _minDate = urlDateFormat.parse(minDate);
        SimpleDateFormat dateFormatBack = new SimpleDateFormat("dd MMMM yyyy");
        minDate = dateFormatBack.format(_minDate);

      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    if (!TextUtils.isEmpty(maxDate)) {
      try {
        Date _maxDate = urlDateFormat.parse(maxDate);
        SimpleDateFormat dateFormatBack = new SimpleDateFormat("dd MMMM yyyy");
        maxDate = dateFormatBack.format(_maxDate);

      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    String dateFinal = new String();
    if (!TextUtils.isEmpty(minDate) && !TextUtils.isEmpty(maxDate)) {
      dateFinal = String.format("c %s - до %s", minDate, maxDate);
    } else if (!TextUtils.isEmpty(minDate) && TextUtils.isEmpty(maxDate)) {
      dateFinal = String.format("c %s", minDate);
    } else if (TextUtils.isEmpty(minDate) && !TextUtils.isEmpty(maxDate)) {
      dateFinal = String.format("до %s", maxDate);
    }
    return dateFinal;
  }

  /**
   * Always two decimals, '.' as the decimal point and a space between thousands groups. For
   * example, 1234.5 gives "1 234.50". DecimalFormat rounds half-even by default, so 0.125 gives
   * "0.12".
   */
  public static String formatPrice(Double price) {
    DecimalFormat df = new DecimalFormat();
    df.setMinimumFractionDigits(2);
    df.setMaximumFractionDigits(2);
    DecimalFormatSymbols symbols = new DecimalFormatSymbols();
    symbols.setDecimalSeparator('.');
    symbols.setGroupingSeparator(' ');

    df.setGroupingUsed(true);
    df.setDecimalFormatSymbols(symbols);
    String cost = "0.00";
    try {
      cost = new StringBuilder(df.format(price)).toString();
    } catch (NumberFormatException ex) {
      ex.printStackTrace();
    }
    return cost;
  }

  /**
   * Searches every category's breeds in list order and returns the first title whose id equals
   * breedId. If none matches, "not_set" is returned.
   */
  public static String findBreedTitle(List<PetsCategory> petTypes, String breedId) {
    String breedTitle = "not_set";
    for (PetsCategory petsCategory : petTypes) {
      for (BreedsItem breedLvl2 : petsCategory.getBreedsItemList()) {
        if (breedLvl2.getId().equals(breedId)) {
          return breedLvl2.getTitle();
        }
      }
    }
    return breedTitle;
  }

  public static String getDeviceInfo() {
    String deviceInfo = new String();
    try {
      String manufacturer = Build.MANUFACTURER;
      String model = Build.MODEL;
      String currentapiVersion = Build.VERSION.RELEASE;
      int sdkInt = Build.VERSION.SDK_INT;
      // For example, "ACME X1\nAndroid: 29(10)": the manufacturer in upper case, the model, then
      // the SDK level with the release name in brackets.
      deviceInfo = manufacturer.toUpperCase() + " " + model +
              "\nAndroid: " + sdkInt + "(" + currentapiVersion + ")";
    } catch (Exception e) {
      e.printStackTrace();
    }
    return deviceInfo;
  }

  public static MultipartBody.Part createImagePart(Context context, Bitmap bitmap, String serverImagePart) throws IOException {
    // Every call reuses the same cache file "temp", so a new call overwrites the data of any
    // earlier part.
    File file = new File(context.getCacheDir(), "temp");
    file.createNewFile();

    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
    byte[] bitmapdata = bos.toByteArray();

    FileOutputStream fos = new FileOutputStream(file);
    fos.write(bitmapdata);
    fos.flush();
    fos.close();

    // OkHttp's file body reads the file when the request is written. The file must therefore stay
    // unchanged until the upload has been sent.
    RequestBody reqFile = RequestBody.create(MediaType.parse("image/*"), file);
    MultipartBody.Part body = MultipartBody.Part.createFormData(serverImagePart, "temp.jpg", reqFile);
    return body;
  }

  /**
   * Returns a color resource id, not a color value, so callers must resolve it. Matching ignores
   * case. Null maps to the cancel color, and any unknown status maps to green.
   */
  public static int getStatusColor(String status) {
    if (status == null) {
      return R.color.status_cancel;
    }
    switch (status.toLowerCase()) {
      case "перезвонить":
        return R.color.red_not_available;
      case "в пункте выдачи":
        return R.color.colorAccent;
      case "исполнен":
        return R.color.navBarTextColor;
      case "отменен":
      case "отменяется":
        return R.color.status_cancel;
      default:
        return R.color.green_status;
    }
  }

  public static MultipartBody buildImagesBody(Context context, List<Bitmap> bitmaps) throws IOException {
    MultipartBody.Builder builder = new MultipartBody.Builder();
    builder.setType(MultipartBody.FORM);
    // An empty list still gets one "null"="null" field, because OkHttp refuses to build a
    // multipart body with no parts.
    if (isNullOrEmpty(bitmaps)) {
      builder.addFormDataPart("null", "null");
    }
    for (Bitmap bitmap : bitmaps) {
      // Files are named temp0.jpg, temp1.jpg and so on, by list position. Each is compressed as
      // JPEG at quality 90 and sent as an "images[]" part.
      File file = new File(context.getCacheDir(), String.format("temp%s.jpg", bitmaps.indexOf(bitmap)));
      file.createNewFile();

      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
      byte[] bitmapdata = bos.toByteArray();

      FileOutputStream fos = new FileOutputStream(file);
      fos.write(bitmapdata);
      fos.flush();
      fos.close();

      builder.addFormDataPart("images[]", "image.jpg", RequestBody.create(MediaType.parse("image/jpeg"), file));
    }
    return builder.build();
  }

  public static int measureTextHeight(TextView textView) {
    WindowManager windowManager = (WindowManager) textView.getContext().getSystemService(Context.WINDOW_SERVICE);
    windowManager.getDefaultDisplay();
    int screenWidth = textView.getContext().getResources().getDisplayMetrics().widthPixels;
    // Measures with the screen width as the most the text may take and no height limit. The height
    // returned is what the text needs after wrapping at that width.
    textView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0,
            View.MeasureSpec.UNSPECIFIED));
    int textHeight = textView.getMeasuredHeight();
    return textHeight;
  }

  public static void hideKeyboard(Activity activity) {
    // The window flag keeps the keyboard hidden when the window regains focus. The direct hide
    // below only works when some view has focus.
    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    InputMethodManager inputMethodManager = (InputMethodManager)
            activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
    View currentFocus = activity.getCurrentFocus();
    if (currentFocus != null) {
      inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(),
              InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  public static boolean isNullOrEmpty(Collection<?> arr) {
    return arr == null || arr.isEmpty();
  }

  public static void openAppInStore(Context context) {
    final String appPackageName = context.getPackageName();
    try {
      // Tries the store app's market: link first. If no activity handles it, the same listing
      // opens as a web link.
      context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
    } catch (ActivityNotFoundException anfe) {
      context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
    }
  }

  public static void openMap(Context context, Store store) {
    // Builds a turn-by-turn navigation URI from the store's latitude and longitude. Nothing
    // happens when no app handles it.
    String mapUri = String.format("google.navigation:q=%s,%s", store.getLat(), store.getLon());
    Intent intentMap = new Intent(Intent.ACTION_VIEW, Uri.parse(mapUri));
    if (intentMap.resolveActivity(context.getPackageManager()) != null) {
      context.startActivity(intentMap);
    }
  }

  public static void openUrl(String url, Context context) {
    // Does nothing when no app can open the URL.
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    if (intent.resolveActivity(context.getPackageManager()) != null) {
      context.startActivity(intent);
    }
  }


  public static void shareProduct(Context context, Product prod) {
    try {
      // Shares the title and web page on two lines. Any failure is only logged.
      String shareBody = String.format("%s\n%s", prod.getTitle(), prod.getWebpage());
      shareText(context, shareBody);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void shareCartSummary(Context context, List<GoodsItem> cartItemList) {
    try {
      // Lists each item with its position, quantity and unit price, then a total of actual price ×
      // quantity. For example, 2 × 150 and 1 × 99.9 give "Итого: 399.90 ₽".
      StringBuilder sb = new StringBuilder();
      Double sum = 0d;
      for (GoodsItem item : cartItemList) {
        int qty = item.getQty();
        sb.append(cartItemList.indexOf(item) + 1)
                .append(". ")
                .append(item.getProduct().getTitle())
                .append("\n")
                .append(qty)
                .append(" шт.")
                .append("\n")
                .append("Цена: ")
                .append(ShopUiUtils.formatPrice(item.getProduct().getPrice().getActual()))
                .append(" ₽")
                .append("\n")
                .append("\n");
        sum += (item.getProduct().getPrice().getActual() * qty);

      }
      sb.append("Итого: ")
              .append(ShopUiUtils.formatPrice(sum))
              .append(" ₽");

      shareText(context, sb.toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void shareToVk(FragmentActivity activity, Store store) {
    try {
      // A signed-in user gets the share dialog with the store text. Otherwise only login with the
      // wall scope is started, and sharing has to be triggered again afterwards.
      boolean isLoggedIn = VKSdk.isLoggedIn();
      if (isLoggedIn) {
        VKShareDialogBuilder builder = new VKShareDialogBuilder();
        builder.setText(formatStoreInfo(store));
        // The SDK's support-library overload cannot take AndroidX's FragmentManager, so the
        // framework one is used.
        builder.show(activity.getFragmentManager(), "VK_SHARE_DIALOG");
      } else {
        VKSdk.login(activity, "wall");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
