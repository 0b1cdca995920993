package com.lorvodex.redlinker;

import java.util.Arrays;

import unnamed.WindowInsetsHelper;
import unnamed.AppHelpers;

/**
 * Unchecked, so callers along the library-loading path are not forced to declare or catch it.
 */
public class MissingLibraryException extends RuntimeException {

    /**
     * Creates an exception signaling that it was not possible to find a given dynamic library.
     *
     * @param lib name of the library that was looked for
     * @param triedLibNames names that were looked for
     * @param actualLibNames names that were found instead
     */
    public MissingLibraryException(
            String lib, String[] triedLibNames, String[] actualLibNames) {

        // Arrays.toString renders a null array as "null", so null name lists still yield a message
        // instead of throwing.
        super(
                AppHelpers.appendTwoStrings(
                        WindowInsetsHelper.newBuilderWithThree("Could not find '", lib, "'. Looked for: ").append(Arrays.toString(triedLibNames))
                                .append(", but only found: "),
                        Arrays.toString(actualLibNames),
                        "."));
    }
}
