/*
 * Exercises Preferences built from a two-option set: a level validated to the range 0 to 6 and a
 * boolean flag. The tests cover refusal of invalid values, notification of registered appliers and
 * a save and load round trip through ConfigFile on a file-backed store in a temporary folder.
 */
package com.a.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.a.prefs.validators.RangeValidator;
import com.core.storage.FileStorageSource;
import com.core.storage.LicenseStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PreferencesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Default "3"; RangeValidator bounds it to 0–6, and 6 itself is accepted in the file test.
     */
    private static final Option LEVEL = new Option("logLevel", "3", new RangeValidator(0, 6));
    private static final Option FLAG = Option.booleanOption("logToFile", false);

    private static Preferences newPreferences() {
        OptionSetBuilder builder = new OptionSetBuilder();
        builder.add(LEVEL);
        builder.add(FLAG);
        return new Preferences(builder.build());
    }

    @Test
    public void outOfRangeValueIsRefusedAndValueKept() {
        Preferences prefs = newPreferences();
        prefs.setInt(LEVEL, 5);
        // Too high, too low, not a number and null must each throw IllegalArgumentException.
        String[] bad = {"7", "-1", "five", null};
        for (int i = 0; i < bad.length; i++) {
            try {
                prefs.setString(LEVEL, bad[i]);
                fail("accepted " + bad[i]);
            } catch (IllegalArgumentException expected) {
            }
        }
        // Every refused set leaves the earlier value 5 in place.
        assertEquals(5, prefs.getInt(LEVEL));
    }

    @Test
    public void appliersHearEachChange() {
        Preferences prefs = newPreferences();
        final List heard = new ArrayList();
        PreferenceApplier applier = new PreferenceApplier() {
            // Each entry records the value passed in and the stored value read back, so both
            // halves match only if the value is stored before appliers run.
            public void apply(Preferences p, Option option, String value) {
                heard.add(option.key + "=" + value + "/" + p.getString(option));
            }
        };
        prefs.addApplier(applier);
        prefs.setBoolean(FLAG, true);
        // Setting the same value again adds no second logToFile entry to the expected list.
        prefs.setBoolean(FLAG, true);
        prefs.setInt(LEVEL, 1);
        prefs.removeApplier(applier);
        // Set after the applier is removed, so it must not appear.
        prefs.setInt(LEVEL, 2);
        assertEquals("[logToFile=true/true, logLevel=1/1]", heard.toString());
    }

    @Test
    public void configFileSavesAndLoadsValues() throws IOException {
        LicenseStore store = new LicenseStore(new FileStorageSource(folder.getRoot()));
        Preferences saved = newPreferences();
        saved.setInt(LEVEL, 6);
        saved.setBoolean(FLAG, true);
        new ConfigFile(store, "config.bin").save(saved);

        Preferences loaded = newPreferences();
        new ConfigFile(store, "config.bin").load(loaded);
        assertEquals(6, loaded.getInt(LEVEL));
        assertEquals(true, loaded.getBoolean(FLAG));

        // The file now holds a level of 9, outside 0–6: load keeps 6 for that option but still
        // applies the valid flag value false.
        store.write("config.bin", "{\"logLevel\":\"9\",\"logToFile\":\"false\"}".getBytes());
        new ConfigFile(store, "config.bin").load(loaded);
        assertEquals(6, loaded.getInt(LEVEL));
        assertEquals(false, loaded.getBoolean(FLAG));
    }
}
