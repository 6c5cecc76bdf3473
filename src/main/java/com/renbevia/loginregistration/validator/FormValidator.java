/*
 * Static checks for form input: a password against a regex supplied by the caller, which must
 * match the whole string; a minimum password length of six characters; and an email against
 * Android's built-in address pattern, where null gives false.
 */
package com.renbevia.loginregistration.validator;

import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormValidator {

    public static boolean isValidPassword(String password, String pattern) {
        Pattern patternBase = Pattern.compile(pattern);
        Matcher matcher = patternBase.matcher(password);
        return matcher.matches();
    }

    public static boolean isValidPasswordLength(String password) {//password length must be > 5  default
        return password.length() >= 6;
    }

    public static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }
}
