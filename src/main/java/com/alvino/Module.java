/*
 * Answers licence and feature questions through static calls. checkLicense, and validate through
 * it, always report failure, and isBetaInstallation is always false. The version 7 feature switch
 * comes from ServerStudioUtils, so any change to it there shows here. The map and the four key
 * objects are shared public statics. Each key is a distinct plain Object, so it can only ever be
 * matched by identity.
 */
package com.alvino;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.util.ServerStudioUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The licence module. There is no licence key and no licence server here, so no check ever passes
    and the licence map holds no module entries. */
public class Module
{
    /**
     * The synchronized wrapper makes single get and put calls safe across threads. Iterating over
     * it still needs a lock on the map itself.
     */
    public static final Map licenseMap = Collections.synchronizedMap(new HashMap());
    public static final Object lmKey = new Object();
    public static final Object moduleKey = new Object();
    public static final Object entryKey = new Object();
    public static final Object actionKey = new Object();

    public static boolean checkLicense(DatabaseAccessor accessor, boolean showDialog)
    {
        return false;
    }

    public static boolean validate(DatabaseAccessor accessor, boolean showDialog)
    {
        // validate has no logic of its own and returns whatever checkLicense gives, so changing
        // checkLicense changes both.
        return checkLicense(accessor, showDialog);
    }

    public static boolean isBetaInstallation()
    {
        return false;
    }

    public static boolean isVersion7FeaturesEnabled()
    {
        return ServerStudioUtils.isVersion7FeaturesEnabled();
    }
}
