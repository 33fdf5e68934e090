// Stand-in for PictureSelector v2's PictureBaseActivity: the base of its screens.
package com.luck.picture.lib;

import android.support.v4.app.FragmentActivity;

public class PictureBaseActivity extends FragmentActivity {
}
