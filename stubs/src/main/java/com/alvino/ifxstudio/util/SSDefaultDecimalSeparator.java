// Plain stand-in for the host IDE: the number format of a login profile, here the default locale's separators.
package com.alvino.ifxstudio.util;

import com.alvino.global.SSDecimalFormat;
import com.alvino.ifxstudio.api.db.LoginProfile;

import java.text.DecimalFormatSymbols;

public class SSDefaultDecimalSeparator
{
    public static SSDecimalFormat createDefaultDecimalFormat(LoginProfile profile)
    {
        return new SSDecimalFormat(DecimalFormatSymbols.getInstance());
    }
}
