/*
 * Robolectric tests that check the app's generated resource table, styleable attribute parsing and
 * manifest permissions against what the build packages. The first test walks the nested classes of
 * R except styleable, checks that each field's id resolves back to its own qualified name, and
 * loads the value. The second test feeds a synthetic attribute set to two styleables. The third
 * test reads permission protection levels from the package manager.
 */
package com.peldevex.medimmune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The Robolectric application context, shared by all three tests for resources and the package
     * manager.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyIdNamesItsResource() throws Exception {
        Resources res = context.getResources();
        int count = 0;
        // styleable is skipped because its fields hold int arrays and attribute indices rather
        // than resource ids, so getInt would not yield an id for them.
        for (Class<?> type : R.class.getClasses()) {
            String typeName = type.getSimpleName();
            if (typeName.equals("styleable")) continue;
            for (Field field : type.getFields()) {
                // R fields are static, so the receiver passed is null.
                int id = field.getInt(null);
                assertEquals("com.peldevex.medimmune:" + typeName + "/" + field.getName(), res.getResourceName(id));
                switch (typeName) {
                    case "string": res.getString(id); break;
                    case "color": res.getColor(id, null); break;
                    case "integer": res.getInteger(id); break;
                    case "xml":
                        XmlResourceParser xml = res.getXml(id);
                        // This advances to the first start tag, and reaching END_DOCUMENT first
                        // fails the test, so every xml resource must have a root element.
                        for (int event = xml.next(); event != XmlPullParser.START_TAG; event = xml.next()) {
                            assertTrue(event != XmlPullParser.END_DOCUMENT);
                        }
                        break;
                    case "drawable": case "mipmap": assertNotNull(res.getDrawable(id, null)); break;
                }
                count++;
            }
        }
        // This counts every field in every non-styleable type, so adding or removing any resource
        // changes the expected total.
        assertEquals(83, count);
        assertEquals("Medimmune", res.getString(R.string.app_name));
        // When the text_dark color is resolved with no theme, it must equal its default color.
        assertEquals(res.getColor(R.color.common_google_signin_btn_text_dark_default, null),
                res.getColor(R.color.common_google_signin_btn_text_dark, null));
    }

    @Test
    public void styleablesReadAttributes() {
        AttributeSet set = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.buttonSize, "icon_only")
                .addAttribute(R.attr.colorScheme, "light")
                .addAttribute(R.attr.scopeUris, "profile")
                .addAttribute(R.attr.circleCrop, "true")
                .addAttribute(R.attr.imageAspectRatio, "1.5")
                .addAttribute(R.attr.imageAspectRatioAdjust, "adjust_width")
                .build();
        TypedArray button = context.obtainStyledAttributes(set, R.styleable.SignInButton);
        // The expected numbers are the enum values bound to "icon_only" and "light", not positions
        // in the attribute list.
        assertEquals(2, button.getInt(R.styleable.SignInButton_buttonSize, -1));
        assertEquals(1, button.getInt(R.styleable.SignInButton_colorScheme, -1));
        assertEquals("profile", button.getString(R.styleable.SignInButton_scopeUris));
        TypedArray image = context.obtainStyledAttributes(set, R.styleable.LoadingImageView);
        assertTrue(image.getBoolean(R.styleable.LoadingImageView_circleCrop, false));
        assertEquals(1.5f, image.getFloat(R.styleable.LoadingImageView_imageAspectRatio, 0f), 0f);
        // "adjust_width" must map to the enum value 1.
        assertEquals(1, image.getInt(R.styleable.LoadingImageView_imageAspectRatioAdjust, -1));
    }

    @Test
    public void permissionsAreDeclared() throws Exception {
        for (String name : new String[] {Manifest.permission.C2D_MESSAGE, Manifest.permission.PushHandlerActivity}) {
            PermissionInfo info = context.getPackageManager().getPermissionInfo(name, 0);
            // getProtection strips the protection flags, so only the base level is compared, and
            // each listed permission must be signature-level.
            assertEquals(PermissionInfo.PROTECTION_SIGNATURE, info.getProtection());
        }
    }
}
