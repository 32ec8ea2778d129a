package com.cmic.sso.wy.activity;

import android.app.Activity;

/**
 * Stand-in for the carrier one-tap login SDK's authorization screen (proprietary, not served). The
 * app only names the class, to keep it out of screen-size adaptation; the carrier-login stand-in
 * answers as a phone without a carrier number, so this screen is never opened.
 */
public class LoginAuthActivity extends Activity {
}
