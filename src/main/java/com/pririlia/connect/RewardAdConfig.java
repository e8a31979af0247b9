package com.pririlia.connect;

/**
 * Holds one public static two-dimensional string table in which each row has two entries; the
 * array and its rows are public and mutable, so any caller can replace entries.
 */
public class RewardAdConfig {
    public static final String[][] adPackageTable = {
            { "fwk_myads_xhdpi_with_correct_dimensions_based_on_width", "" },
            { "fwk_myads_xhdpi_with_correct_dimensions_based_on_width_rubysquare",
                    "com.pririlia.rubysquare.release"
            },
            { "fwk_myads_xhdpi_with_correct_dimensions_based_on_width_areatrimino",
                     "com.pririlia.area.trimino.free.release"
            }
    };
}
