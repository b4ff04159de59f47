/*
 * Checks under Robolectric that the packaged resources match what the app expects: the manifest's
 * label, icons and theme, that every generated R id maps back to its own type and name, which
 * resources the splash theme resolves, and the values of settings looked up by name. The tests
 * share the application and Resources that the field initializers fetch.
 */
package com.welvoria.app;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void startsFromManifest() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("Welvoria", info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.string.app_name, info.labelRes);
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void everyIdNamesItsResource() throws Exception {
    int count = 0;
    for (Class<?> type : R.class.getClasses()) {
      for (Field field : type.getFields()) {
        String name = field.getName();
        // Resource names of styles contain dots, which become underscores in R field names, so
        // Theme_App_SplashScreen is turned back into Theme.App.SplashScreen before comparing.
        if (type == R.style.class) {
          name = name.replace('_', '.');
        }
        assertEquals(app.getPackageName() + ":" + type.getSimpleName() + "/" + name,
            res.getResourceName(field.getInt(null)));
        count++;
      }
    }
    // Pins how many ids R declares, so adding or removing a resource means updating this count.
    assertEquals(48, count);
  }

  @Test
  public void themesSetTheirItems() {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    assertEquals(R.color.colorPrimary, item(theme, android.R.attr.colorPrimary));
    assertEquals(R.drawable.rn_edit_text_material, item(theme, android.R.attr.editTextBackground));
    assertEquals(R.color.splashscreen_background, item(theme, android.R.attr.windowSplashScreenBackground));
    assertEquals(R.drawable.splashscreen_logo, item(theme, android.R.attr.windowSplashScreenAnimatedIcon));
    // windowActionBar resolves to a boolean, so item returns its data; 0 means false.
    assertEquals(0, item(theme, android.R.attr.windowActionBar));
  }

  @Test
  public void settingsReadByName() {
    String pkg = app.getPackageName();
    // getIdentifier returns 0 for an unknown name, which makes these getters throw instead of
    // returning a value.
    assertEquals(8081, res.getInteger(res.getIdentifier("react_native_dev_server_port", "integer", pkg)));
    assertEquals("localhost", res.getString(res.getIdentifier("react_native_dev_server_ip", "string", pkg)));
    assertEquals("automatic", res.getString(res.getIdentifier("expo_system_ui_user_interface_style", "string", pkg)));
  }

  /**
   * Resolves attr through the theme, following references; a boolean yields its data, any other
   * value the resource id it resolved to, or 0 if nothing resolved.
   */
  private static int item(Resources.Theme theme, int attr) {
    TypedValue value = new TypedValue();
    theme.resolveAttribute(attr, value, true);
    return value.type == TypedValue.TYPE_INT_BOOLEAN ? value.data : value.resourceId;
  }
}
