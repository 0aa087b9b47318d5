/*
 * Runs under Robolectric and checks the app's generated resource table against the resources it
 * actually loads. It confirms the manifest label, icon and theme, then walks the nested R classes
 * by reflection. Each id must name its own entry, and every layout, animation, string, drawable
 * and colour must load. It also checks the sign-in text colour lists against their per-state
 * colours, and the styleable indexes and map attribute parsing. The shared helper id looks up a
 * resource id by field name, so colours and attributes can be built from strings.
 */
package com.nortetec.vehiclehoardingphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupMenu;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app under the Android host and asks it for every resource that R names. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * JUnit creates a new instance for each test, so each test reads the Robolectric application
     * and its resources afresh.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    /**
     * Reads a public static int field by name; a missing name throws NoSuchFieldException and
     * fails the calling test.
     */
    private static int id(Class<?> type, String name) throws Exception {
        return type.getField(name).getInt(null);
    }

    @Test
    public void startsFromTheManifestWithItsLabelIconAndTheme() {
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals(app.getString(R.string.app_name), info.loadLabel(app.getPackageManager()).toString());
        assertEquals(R.drawable.ic_launcher, info.icon);
        assertEquals(R.style.AppTheme, info.theme);
    }

    @Test
    public void everyIdNamesItsResourceInThePackage() throws Exception {
        int count = 0;
        for (Class<?> type : R.class.getClasses()) {
            // Styleable is skipped because its fields are int arrays and attribute indexes, not
            // resource ids, so getResourceName does not apply.
            if (type == R.styleable.class) continue;
            for (Field field : type.getFields()) {
                String name = app.getPackageName() + ":" + type.getSimpleName() + "/" + field.getName();
                assertEquals(name, res.getResourceName(field.getInt(null)));
                count++;
            }
        }
        // The expected total is fixed, so adding or removing any non-styleable resource fails this
        // test until the number is updated.
        assertEquals(283, count);
    }

    @Test
    public void layoutsMenuAndAnimationsLoad() throws Exception {
        for (Field field : R.layout.class.getFields()) {
            // Inflates with a null root, so each layout must stand alone without parent layout
            // params.
            assertNotNull(field.getName(), LayoutInflater.from(app).inflate(field.getInt(null), null));
        }
        for (Field field : R.anim.class.getFields()) {
            assertNotNull(field.getName(), AnimationUtils.loadAnimation(app, field.getInt(null)));
        }
        // Menu is an interface, so a PopupMenu anchored to a bare View supplies a concrete
        // instance to inflate into.
        Menu menu = new PopupMenu(app, new View(app)).getMenu();
        new MenuInflater(app).inflate(R.menu.activity_main, menu);
        assertEquals(1, menu.size());
        assertEquals(R.id.menu_settings, menu.getItem(0).getItemId());
        assertEquals(app.getString(R.string.menu_settings), menu.getItem(0).getTitle().toString());
    }

    @Test
    public void valuesResolve() throws Exception {
        for (Field field : R.string.class.getFields()) {
            assertTrue(field.getName(), app.getString(field.getInt(null)).length() > 0);
        }
        for (Field field : R.drawable.class.getFields()) {
            assertNotNull(field.getName(), app.getDrawable(field.getInt(null)));
        }
        for (Field field : R.color.class.getFields()) {
            // There is no assertion here; getColor throws for an unresolvable id, and that alone
            // fails the test.
            app.getColor(field.getInt(null));
        }
        res.getInteger(R.integer.google_play_services_version);
        TypedArray theme = app.obtainStyledAttributes(R.style.AppTheme, new int[] {android.R.attr.isLightTheme});
        // The default is false, so the test also fails if the theme does not define isLightTheme.
        assertTrue(theme.getBoolean(0, false));
    }

    @Test
    public void signInTextColoursFollowTheViewState() throws Exception {
        int enabled = android.R.attr.state_enabled;
        String[] names = {"pressed", "focused", "disabled", "default"};
        // Each row matches names by position; the empty set lacks state_enabled and so stands for
        // "disabled", while "default" carries state_enabled alone.
        int[][] states = {{enabled, android.R.attr.state_pressed}, {enabled, android.R.attr.state_focused}, {}, {enabled}};
        for (String shade : new String[] {"dark", "light"}) {
            ColorStateList list = app.getColorStateList(id(R.color.class, "common_signin_btn_text_" + shade));
            for (int i = 0; i < names.length; i++) {
                int colour = app.getColor(id(R.color.class, "common_signin_btn_" + shade + "_text_" + names[i]));
                assertEquals(shade + " " + names[i], colour, list.getColorForState(states[i], 0));
            }
        }
    }

    @Test
    public void styleableIndexesPointAtTheirAttributes() throws Exception {
        for (Field field : R.styleable.class.getFields()) {
            if (field.getType() != int.class) continue;
            // Splits at the first underscore only, so MapAttrs_cameraZoom gives the array MapAttrs
            // and the attribute cameraZoom.
            String[] parts = field.getName().split("_", 2);
            int[] array = (int[]) R.styleable.class.getField(parts[0]).get(null);
            // The eight-character "android_" prefix marks a platform attribute, so it is stripped
            // and the name is looked up in android.R.attr instead of R.attr.
            int attr = parts[1].startsWith("android_")
                    ? id(android.R.attr.class, parts[1].substring(8)) : id(R.attr.class, parts[1]);
            assertEquals(field.getName(), attr, array[field.getInt(null)]);
        }
        String[] mapTypes = {"none", "normal", "satellite", "terrain", "hybrid"};
        // The loop index is the integer each enum name must parse to, so "hybrid" at position 4
        // must read back as 4.
        for (int value = 0; value < mapTypes.length; value++) {
            TypedArray map = app.obtainStyledAttributes(Robolectric.buildAttributeSet()
                    .addAttribute(R.attr.mapType, mapTypes[value]).addAttribute(R.attr.cameraZoom, "12.5").build(),
                    R.styleable.MapAttrs);
            assertEquals(mapTypes[value], value, map.getInt(R.styleable.MapAttrs_mapType, -1));
            // A zero delta demands an exact match, which holds because 12.5 is exactly
            // representable as a float.
            assertEquals(12.5f, map.getFloat(R.styleable.MapAttrs_cameraZoom, 0), 0f);
        }
    }
}
