package com.a.prefs;

import com.common.util.ErrorReporter;
import com.common.util.CollectionUtils;

import java.util.Vector;

/**
 * Simple class allows to create your own scheme
 */
public final class OptionSetBuilder {

    private final Vector options = new Vector();

    public OptionSetBuilder() {
    }

    /**
     * Build scheme from collected options
     */
    public final OptionSet build() {
        // The built set keeps options in the order they were added.
        Option[] result = new Option[options.size()];
        CollectionUtils.copyInto(options, result);
        return new OptionSet(result);
    }

    /**
     * Adds given options into own vector
     */
    public final void addAll(OptionSet schemes) {
        // Stops at the first option whose key is already present; options added before it stay in
        // the builder.
        Option[] arr = schemes.getOptions();
        for (int i = 0; i < arr.length; i++) {
            this.add(arr[i]);
        }
    }

    /**
     * Adds preferences scheme into scheme
     *
     * @param scheme - scheme to add
     */
    public final void add(Option scheme) {
        ErrorReporter.checkNotNull(scheme, "Preference scheme");
        // Option equality is by key alone, so a second option with an existing key is rejected
        // even if its default or validator differ.
        if (options.contains(scheme)) {
            throw new IllegalArgumentException(scheme.key + " already in scheme");
        }
        options.addElement(scheme);
    }
}
