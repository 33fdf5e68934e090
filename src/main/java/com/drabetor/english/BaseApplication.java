/*
 * Application class of the app, with all its behaviour inherited from G3Application.
 */
package com.drabetor.english;

import com.mitanix.g3.G3Application;

public class BaseApplication extends G3Application {
}
