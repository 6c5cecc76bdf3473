package com.renbevia.velderioModule.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Device and formatting helpers: the app locale, money and odds formats, stake input filters,
 * dp conversion and the toolbar margin under a translucent status bar.
 */
public class UtilsDevice {

    /**
     * An amount with up to two decimals; a comma is accepted as the decimal separator.
     */
    public static final InputFilter CURRENCY_FORMAT_INPUT_FILTER = decimalInputFilter(10, 2);
    /**
     * The total stake of the slip, in the same form as an amount.
     */
    public static final InputFilter STAKE_FORMAT_INPUT_FILTER = decimalInputFilter(10, 2);

    /**
     * Sets the default locale and the locale of the context's and the application's resources,
     * so texts loaded afterwards are in that language. Screens already shown keep their texts.
     */
    public static void setLocale(Context context, String localeCode) {
        // The code is taken as a language, such as "en"; it is not split into language and
        // country.
        Locale locale = new Locale(localeCode);
        Locale.setDefault(locale);
        updateLocale(context.getResources(), locale);
        updateLocale(context.getApplicationContext().getResources(), locale);
    }

    private static void updateLocale(Resources resources, Locale locale) {
        // A copy, so the live configuration is only changed through updateConfiguration.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Money as plain text with two decimals and a point, e.g. "1234.50", so it parses back with
     * Float.valueOf.
     */
    public static String balanceWithFormat(float value) {
        return moneyFormat().format(value);
    }

    public static String balanceWithFormat(BigDecimal value) {
        return moneyFormat().format(value);
    }

    /**
     * Rounds odds before they are formatted: to three decimals for Hong Kong odds, which show
     * three, and to two otherwise.
     */
    public static float balanceWithFormatInFloat(float value, boolean isHongKong) {
        // Rounding the float's shortest decimal text, not its exact binary value, keeps ties like
        // 1.455 rounding up: 1.46 at two places.
        return new BigDecimal(Float.toString(value)).setScale(isHongKong ? 3 : 2, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * Parses a typed number, taking a comma as the decimal separator.
     */
    public static float replaceSemicolonFloatValue(String value) {
        return Float.parseFloat(value.replace(',', '.'));
    }

    public static int dp2px(Context context, int dp) {
        // Rounded to the nearest pixel: 10 dp at density 1.5 gives 15 px, 3 dp gives 5 (4.5 rounds
        // up).
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Returns the toolbar's layout params with a top margin of the status bar's height when the
     * activity's status bar is translucent (the toolbar would be drawn under it), and none
     * otherwise.
     */
    public static ViewGroup.LayoutParams setStatusBar(Toolbar toolbar, Context context) {
        // Throws ClassCastException if the toolbar's params carry no margins.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        boolean isTranslucent = context instanceof Activity
                && (((Activity) context).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        // Any top margin from the layout is replaced, with 0 when the bar is not translucent.
        params.topMargin = isTranslucent ? getStatusBarHeight(context) : 0;
        return params;
    }

    private static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // A missing platform dimension gives id 0, and so no margin.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    private static DecimalFormat moneyFormat() {
        // US symbols keep the point as separator whatever the default locale, which setLocale may
        // change.
        DecimalFormat format = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        // Ties round away from zero: 0.125 gives "0.13", where the default HALF_EVEN would give
        // "0.12".
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format;
    }

    /**
     * Accepts an edit only if the whole text stays a number with at most maxDigits digits before
     * the separator and maxDecimals after it.
     */
    private static InputFilter decimalInputFilter(int maxDigits, int maxDecimals) {
        // The first branch allows empty or digits only; the second needs a digit before the
        // separator. With 10 and 2, "5," and "5.25" pass, ",5", "1.234" and eleven digits fail.
        final Pattern pattern = Pattern.compile("\\d{0," + maxDigits + "}|\\d{1," + maxDigits + "}[.,]\\d{0," + maxDecimals + "}");
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
                // Returning "" drops the whole insertion, so a paste with one bad character is
                // refused entirely.
                return pattern.matcher(result).matches() ? null : "";
            }
        };
    }
}
